/*
 * Feedback screen that inflates its view binding and wires only the back icon, which finishes the
 * activity; actionStart opens it from any context with a plain intent.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity {
    private ActivityFeedbackBinding mFeedbackBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedbackBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(mFeedbackBinding.getRoot());
        initListener();
    }

    private void initListener() {
        mFeedbackBinding.ivFback.setOnClickListener(v-> finish());
    }
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}

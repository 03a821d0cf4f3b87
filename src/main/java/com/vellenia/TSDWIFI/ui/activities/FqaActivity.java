/*
 * Shows the ActivityFqaBinding layout, and its only behavior is a back icon that finishes the
 * activity; actionStart launches it with a plain intent from any context.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.databinding.ActivityFqaBinding;

public class FqaActivity extends BaseActivity {
    private ActivityFqaBinding mFqaBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFqaBinding = ActivityFqaBinding.inflate(getLayoutInflater());
        setContentView(mFqaBinding.getRoot());
        mFqaBinding.ivBack.setOnClickListener(v -> finish());
    }
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FqaActivity.class);
        context.startActivity(intent);
    }
}

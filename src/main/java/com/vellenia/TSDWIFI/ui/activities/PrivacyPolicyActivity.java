package com.vellenia.TSDWIFI.ui.activities;

import android.os.Bundle;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.R;

/**
 * Privacy policy screen: the policy text and a back button.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Back only closes this screen; it does not touch the stored privacy_policy_state.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

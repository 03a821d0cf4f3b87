/*
 * Instructions screen with three expandable rows. Tapping a row's header flips that row's flag,
 * shows or hides its text, and swaps its arrow icon between up and down. The rows are independent,
 * so any number can be open at once. The back icon finishes the activity.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.ActivityInstructionsBinding;

public class InstructionsActivity extends BaseActivity {
    private ActivityInstructionsBinding mInstructionsBinding;
    /**
     * Each flag starts false, so the first tap on a row shows its text; if the layout already
     * shows a row's text at start, that first tap leaves it visible.
     */
    private boolean isShow01 = false, isShow02 = false, isShow03 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstructionsBinding = ActivityInstructionsBinding.inflate(getLayoutInflater());
        setContentView(mInstructionsBinding.getRoot());
        initListener();
    }

    private void initListener() {
        mInstructionsBinding.ivFback.setOnClickListener(v -> finish());

        // The flag is flipped before it is tested, so the branch taken matches the new state: open
        // shows the text with the up arrow.
        mInstructionsBinding.llProblem1.setOnClickListener(v -> {
            isShow01 = !isShow01;
            if (isShow01) {
                mInstructionsBinding.tvContent1.setVisibility(View.VISIBLE);
                mInstructionsBinding.img1.setImageResource(R.mipmap.ic_up_black);
            } else {
                // GONE rather than INVISIBLE, so a closed row's text takes no space and the rows
                // below move up.
                mInstructionsBinding.tvContent1.setVisibility(View.GONE);
                mInstructionsBinding.img1.setImageResource(R.mipmap.ic_down_black);
            }
        });

        mInstructionsBinding.llProblem2.setOnClickListener(v -> {
            isShow02 = !isShow02;
            if (isShow02) {
                mInstructionsBinding.tvContent2.setVisibility(View.VISIBLE);
                mInstructionsBinding.img2.setImageResource(R.mipmap.ic_up_black);
            } else {
                mInstructionsBinding.tvContent2.setVisibility(View.GONE);
                mInstructionsBinding.img2.setImageResource(R.mipmap.ic_down_black);
            }

        });

        mInstructionsBinding.llProblem3.setOnClickListener(v -> {
            isShow03 = !isShow03;
            if (isShow03) {
                mInstructionsBinding.tvContent3.setVisibility(View.VISIBLE);
                mInstructionsBinding.img3.setImageResource(R.mipmap.ic_up_black);
            } else {
                mInstructionsBinding.tvContent3.setVisibility(View.GONE);
                mInstructionsBinding.img3.setImageResource(R.mipmap.ic_down_black);
            }
        });
    }

}

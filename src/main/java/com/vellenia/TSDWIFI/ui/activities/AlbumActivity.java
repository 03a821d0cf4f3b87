/*
 * Album screen with two ViewPager2 tabs, photos at position 0 and videos at position 1, each
 * backed by a MediaFragment. The toolbar's select, check-all, cancel, delete and share buttons
 * call the fragments directly. Select and check-all act only on the current tab, while cancel,
 * delete and share cover both tabs. Every page change turns select mode off on both tabs and
 * resets the toolbar. The screen opens on the videos tab.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.ActivityAlbumBinding;
import com.vellenia.TSDWIFI.ui.fragments.MediaFragment;
import com.vellenia.TSDWIFI.util.BaseUtils;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity {
    private TabLayout mTabLayout;
    /**
     * Tab labels; their count, 2, is the pager's item count, so it must match the length of
     * mTabFragments.
     */
    private String[] mTabTitles;
    private ViewPager2 mViewPager2;
    /**
     * The fragments are created with the activity, and the adapter hands back these same
     * instances (after a recreation, the ones restored in onCreate); that is why the click
     * handlers can call them directly.
     */
    MediaFragment mPhotoFragment = MediaFragment.newInstance(0);
    MediaFragment mVideoFragment = MediaFragment.newInstance(1);
    private ActivityAlbumBinding mAlbumBinding;

    /**
     * Declared after the two fragment fields so this initializer sees them already set; index i is
     * the page at position i.
     */
    private final MediaFragment[] mTabFragments = new MediaFragment[]{mPhotoFragment, mVideoFragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlbumBinding = ActivityAlbumBinding.inflate(getLayoutInflater());
        setContentView(mAlbumBinding.getRoot());
        // After a recreation the pager shows the fragments restored under its tags "f0" and "f1".
        MediaFragment restoredPhoto = (MediaFragment) getSupportFragmentManager().findFragmentByTag("f0");
        MediaFragment restoredVideo = (MediaFragment) getSupportFragmentManager().findFragmentByTag("f1");
        // Assigned to both the array and the field, so createFragment and the click handlers keep
        // pointing at the same objects.
        if (restoredPhoto != null) mTabFragments[0] = mPhotoFragment = restoredPhoto;
        if (restoredVideo != null) mTabFragments[1] = mVideoFragment = restoredVideo;
        // Must be set before initViewPager, whose item count and tab views read it.
        mTabTitles = new String[]{getString(R.string.images), getString(R.string.videos)};
        initListener();
        initViewPager();
    }

    private void initListener() {
        mAlbumBinding.ivBack.setOnClickListener(v -> finish());
        // Select mode is turned on only in the visible tab; position 1 is videos, and any other
        // position is photos.
        mAlbumBinding.tvSelect.setOnClickListener(v -> {
            mAlbumBinding.tvSelect.setVisibility(View.INVISIBLE);
            mAlbumBinding.tvCancel.setVisibility(View.VISIBLE);
            mAlbumBinding.tvCheckAll.setVisibility(View.VISIBLE);
            mAlbumBinding.clBottomAction.setVisibility(View.VISIBLE);
            int currentItem = mViewPager2.getCurrentItem();
            if (currentItem == 1) {
                mVideoFragment.setOpenSelectMode(true);
            } else {
                mPhotoFragment.setOpenSelectMode(true);
            }
        });
        // Acts only on the tab currently shown.
        mAlbumBinding.tvCheckAll.setOnClickListener(v -> {
            if (mViewPager2.getCurrentItem() == 0) {
                mPhotoFragment.checkAll();
            } else {
                mVideoFragment.checkAll();
            }
        });
        // Turns select mode off on both tabs, because the button does not track which tab turned
        // it on.
        mAlbumBinding.tvCancel.setOnClickListener(v -> {
            mAlbumBinding.tvSelect.setVisibility(View.VISIBLE);
            mAlbumBinding.tvCancel.setVisibility(View.INVISIBLE);
            mAlbumBinding.tvCheckAll.setVisibility(View.INVISIBLE);
            mAlbumBinding.clBottomAction.setVisibility(View.INVISIBLE);
            mVideoFragment.setOpenSelectMode(false);
            mPhotoFragment.setOpenSelectMode(false);
        });
        mAlbumBinding.ivDelete.setOnClickListener(v -> {
            Log.e("TEST", "mAlbumBinding.ivDelete");
            // Counts are read from both tabs, and the confirm dialog appears when either count is
            // above zero.
            int photoCheckNum = mPhotoFragment.getCheckNum();
            int videoCheckNum = mVideoFragment.getCheckNum();
            if (photoCheckNum == 0 && videoCheckNum == 0) {
                Toast.makeText(this, getString(R.string.please_choose_media_for_delete), Toast.LENGTH_SHORT).show();
            } else {
                BaseUtils.showDialog(this, getString(R.string.hint_title), getString(R.string.hint_delete_message), getString(R.string.delete), getString(R.string.cancel),
                        new BaseUtils.OnPositiveClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // Each fragment is passed the other tab's count, so neither
                                // says that nothing was chosen.
                                mPhotoFragment.delete(videoCheckNum);
                                mVideoFragment.delete(photoCheckNum);
                                dialog.dismiss();
                            }
                        });
            }
        });

        // URIs from both tabs go into one list, and the photo fragment shares the whole list,
        // videos included.
        mAlbumBinding.ivShare.setOnClickListener(v -> {
            ArrayList<Uri> shareImageUris = new ArrayList<>();
            ArrayList<Uri> photoUris = mPhotoFragment.getShareUris();
            ArrayList<Uri> videoUris = mVideoFragment.getShareUris();
            shareImageUris.addAll(photoUris);
            shareImageUris.addAll(videoUris);
            if (shareImageUris.isEmpty()) {
                Toast.makeText(this, getString(R.string.please_choose_media_for_share), Toast.LENGTH_SHORT).show();
            } else {
                mPhotoFragment.share(shareImageUris);
            }
        });
    }

    private void initViewPager() {
        mTabLayout = mAlbumBinding.tabLayout;
        mViewPager2 = mAlbumBinding.viewPager;
        // OFFSCREEN_PAGE_LIMIT_DEFAULT leaves it to ViewPager2 to decide how many pages to keep
        // beside the visible one.
        mViewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        mViewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return mTabFragments[position];
            }

            @Override
            public int getItemCount() {
                return mTabTitles.length;
            }
        });
        mViewPager2.registerOnPageChangeCallback(mPageChangeCallback);

        // Each tab gets a TextView; onPageSelected casts the custom view back to TextView, so this
        // must stay a TextView.
        new TabLayoutMediator(mTabLayout, mViewPager2, (tab, position) -> {
            tab.setCustomView(makeTabView(position));
        }).attach();
        // Posted to the view's message queue, so the jump to the videos tab happens after this
        // setup finishes, and false makes it jump without animation.
        mViewPager2.post(() -> mViewPager2.setCurrentItem(1, false));
    }

    private View makeTabView(int position) {
        TextView textView = new TextView(this);
        textView.setText(mTabTitles[position]);
        // 16 is only the starting size; onPageSelected sets 18 on the selected tab and 17 on the
        // others.
        textView.setTextSize(16);
        return textView;
    }

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Any page change leaves select mode on both tabs and hides the selection controls, so
            // select mode never carries over a tab switch.
            mAlbumBinding.tvSelect.setVisibility(View.VISIBLE);
            mAlbumBinding.tvCancel.setVisibility(View.INVISIBLE);
            mAlbumBinding.tvCheckAll.setVisibility(View.INVISIBLE);
            mAlbumBinding.clBottomAction.setVisibility(View.INVISIBLE);
            mVideoFragment.setOpenSelectMode(false);
            mPhotoFragment.setOpenSelectMode(false);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                TextView tabView = (TextView) tab.getCustomView();
                if (tab.getPosition() == position) {
                    tabView.setTextSize(18);
                } else {
                    tabView.setTextSize(17);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mViewPager2 is set by initViewPager during onCreate, so it is non-null here once
        // onCreate has completed.
        mViewPager2.unregisterOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Launches the screen from any context with a plain intent and no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }
}

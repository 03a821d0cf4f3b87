/*
 * Lists either photos or videos from the app's external files directory in a grid and lets the
 * user check items to share or delete. The type given to newInstance picks the source: 0 reads
 * Pictures into mPhotoList, and any other value reads Movies into mVideoList. onCreateView builds
 * that list and onViewCreated hands the same list object to MediaAdapter. Loading, toggles and
 * file deletions each post MSG_WHAT_LOAD to redraw. Selection is each Media's checked flag (1
 * checked, 0 not), which getCheckNum, getShareUris and delete all read.
 */
package com.vellenia.TSDWIFI.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.FragmentMediaBinding;
import com.vellenia.TSDWIFI.model.Media;
import com.vellenia.TSDWIFI.ui.adapters.MediaAdapter;
import com.vellenia.TSDWIFI.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MediaFragment extends Fragment implements
        MediaAdapter.OnItemClickListener {

    public static final String TAG = "浏览:";
    public static final String ARG_KEY = "TYPE";
    private FragmentMediaBinding mMediaBinding;

    private MediaAdapter mMediaAdapter;

    /**
     * 0 selects photos and any other value selects videos; it stays 0 when the fragment has no
     * arguments.
     */
    private int mType;

    /**
     * Only the list for mType is created. The adapter holds the same object, so additions and
     * removals here appear after the next MSG_WHAT_LOAD.
     */
    private ArrayList<Media> mPhotoList;
    private ArrayList<Media> mVideoList;

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    public void setOpenSelectMode(boolean isOpenSelectMode) {
        if (mMediaAdapter != null) {
            mMediaAdapter.setOpenSelectMode(isOpenSelectMode);
        }
    }

    /**
     * Unlike setOpenSelectMode, this reaches the adapter without a null check, so onViewCreated
     * must have run first.
     */
    public void checkAll() {
        mMediaAdapter.checkAll();
    }

    /**
     * Counts entries with checked flag 1 in the current type's list; the copies are used only for
     * their size. For example, 5 photos with 2 checked return 2.
     */
    public int getCheckNum() {
        int i;
        ArrayList<Media> photoList = new ArrayList<>();
        ArrayList<Media> videoList = new ArrayList<>();
        if (mType == 0) {
            for (i = 0; i < mPhotoList.size(); i++) {
                Media media = mPhotoList.get(i);
                if (media.getChecked() == 1) {
                    photoList.add(media);
                }
            }
            return photoList.size();
        } else {
            for (i = 0; i < mVideoList.size(); i++) {
                Media media = mVideoList.get(i);
                if (media.getChecked() == 1) {
                    videoList.add(media);
                }
            }
            return videoList.size();
        }
    }

    /**
     * Removes the checked entries from the current list in place through the iterator, which keeps
     * the loop free of ConcurrentModificationException, then deletes their files and posts a
     * refresh. Only mType's list is scanned, so at most one of the two local lists is non-empty.
     */
    public void delete(int num) {
        ArrayList<Media> photoList = new ArrayList<>();
        ArrayList<Media> videoList = new ArrayList<>();
        if (mType == 0) {
            Iterator<Media> iterator = mPhotoList.iterator();
            while (iterator.hasNext()) {
                Media media = iterator.next();
                if (media.getChecked() == 1) {
                    photoList.add(media);
                    iterator.remove();
                }
            }
        } else {
            Iterator<Media> iterator = mVideoList.iterator();
            while (iterator.hasNext()) {
                Media media = iterator.next();
                if (media.getChecked() == 1) {
                    videoList.add(media);
                    iterator.remove();
                }
            }
        }
        // The toast appears only when nothing was checked and num is 0; with nothing checked and
        // any other num, the else branch runs with an empty list.
        if (photoList.size() == 0 && videoList.size() == 0 && num == 0) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.please_choose_media_for_delete), Toast.LENGTH_SHORT).show();
        } else if (photoList.size() != 0) {
            deleteFile(photoList, 0);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);

        } else {
            // Reached for videos, and also for photos when nothing is checked and num is not 0;
            // there the empty list deletes no file and only a refresh is posted.
            deleteFile(videoList, 1);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        }
    }

    /**
     * Matches by file name only. Every file in Pictures (type 0) or Movies whose name equals a
     * listed Media name is deleted, checking each file against each entry, so 20 files and 3
     * entries make 60 comparisons. Names with no file are skipped, and a null listing deletes
     * nothing.
     */
    private void deleteFile(ArrayList<Media> deleteList, int type) {
        File[] files;
        if (type == 0) {
            files = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        } else {
            files = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        }
        if (files != null) {
            for (File file : files) {
                for (Media media : deleteList) {
                    if (TextUtils.equals(file.getName(), media.getName())) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Turns the checked entries of the current list into content URIs through FileProvider; the
     * authority string has to match the provider the app declares. With nothing checked the list
     * is empty.
     */
    public ArrayList<Uri> getShareUris() {
        int i;
        ArrayList<Uri> filesUri = new ArrayList<>();
        if (mType == 0) {
            for (i = 0; i < mPhotoList.size(); i++) {
                Media m = mPhotoList.get(i);
                if (m.getChecked() == 1) {
                    Uri uri = FileProvider.getUriForFile(requireContext(), "com.vellenia.TSDWIFI.fileprovider", new File(m.getAbsolutePath()));
                    filesUri.add(uri);
                }
            }
        } else {
            for (i = 0; i < mVideoList.size(); i++) {
                Media m = mVideoList.get(i);
                if (m.getChecked() == 1) {
                    Uri uri = FileProvider.getUriForFile(requireContext(), "com.vellenia.TSDWIFI.fileprovider", new File(m.getAbsolutePath()));
                    filesUri.add(uri);
                }
            }
        }
        return filesUri;
    }

    /**
     * Sends every URI in one ACTION_SEND_MULTIPLE through a chooser and grants receivers read
     * access; an empty list starts nothing.
     */
    public void share(ArrayList<Uri> uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");

        if (uri.size() > 0) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "share"));
        }
    }

    /**
     * MSG_WHAT_LOAD refreshes the grid and shows the empty label when it has no items. Posting to
     * the main looper lets the background loader trigger it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.MSG_WHAT_LOAD:
                    mMediaAdapter.notifyDataSetChanged();
                    if (mMediaAdapter.getItemCount() == 0) {
                        mMediaBinding.noDataTv.setVisibility(View.VISIBLE);
                    } else {
                        mMediaBinding.noDataTv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("unused")
    public static MediaFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mMediaBinding = FragmentMediaBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = (int) bundle.get("Type");
        }
        // Runs before onViewCreated, so the list exists when the adapter is built. The refreshes
        // it queues run later on the main looper, once the adapter is set.
        loadFiles();
        return mMediaBinding.getRoot();
    }

    /**
     * Replaces the current type's list with a new one, one Media per file holding its name, path,
     * absolute path and 0 for photos or 1 for videos. The order is whatever listFiles returns,
     * which is unsorted.
     */
    private void loadFiles() {
        File[] files;
        if (mType == 0) {
            mPhotoList = new ArrayList<>();
            files = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                for (File file : files) {
                    Log.d(TAG, "loadImages: " + file.getPath());
                    Media media = new Media(file.getName(), file.getPath(), file.getAbsolutePath(), 0);
                    mPhotoList.add(media);
                    // One refresh is queued per file, so 10 photos queue 10 MSG_WHAT_LOAD
                    // messages, and an empty or null listing queues none.
                    mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
                }
            }
        } else {
            mVideoList = new ArrayList<>();
            // Videos are listed on the calling thread too, like every other use of the list the
            // adapter reads, with one refresh posted per file.
            File[] files1 = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
            if (files1 != null) {
                for (File file : files1) {
                    Log.d(TAG, "loadLocalVideos: " + file.getPath());
                    Media media = new Media(file.getName(), file.getPath(), file.getAbsolutePath(), 1);
                    mVideoList.add(media);
                    mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
                }
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A vertical staggered grid of three columns, so the cells need not share a height.
        mMediaBinding.rvMedia.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        if (mType == 0) {
            mMediaAdapter = new MediaAdapter(mPhotoList, mType, requireContext());
        } else {
            mMediaAdapter = new MediaAdapter(mVideoList, mType, requireContext());
        }
        mMediaAdapter.setOnItemClickListener(this);
        mMediaBinding.rvMedia.setAdapter(mMediaAdapter);
    }


    /**
     * Flips the checked flag of the item at position between 0 and 1 and posts a refresh. A
     * position outside the list changes nothing but still refreshes, and a second tap on the same
     * item clears it again.
     */
    @Override
    public void onItemClick(int position) {
        Log.d(TAG, "onItemClick: " + position);
        if (mType == 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (i == position) {
                    Media media = mPhotoList.get(i);
                    if (media.getChecked() == 1) {
                        media.setChecked(0);
                    } else {
                        media.setChecked(1);
                    }
                }
            }
        } else {
            for (int i = 0; i < mVideoList.size(); i++) {
                if (i == position) {
                    Media media = mVideoList.get(i);
                    if (media.getChecked() == 1) {
                        media.setChecked(0);
                    } else {
                        media.setChecked(1);
                    }
                }
            }
        }
        mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
    }
}

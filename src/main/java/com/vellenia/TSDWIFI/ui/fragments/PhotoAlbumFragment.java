/*
 * Shows the photos and videos stored in the app's external Pictures and Movies folders as a
 * three-column grid, with two tabs, a select mode, delete and share. loadFiles reads each folder
 * into mPhotoList or mVideoList, and the main-thread handler copies the list for the current mType
 * into mShowList, which the adapter displays, then redraws. Taps toggle the checked flag on items
 * in the source lists, and the counts, delete and share read those flags across both lists, not
 * just the visible tab. The lists are first filled when onHiddenChanged reports the page shown, so
 * the grid stays empty until then.
 */
package com.vellenia.TSDWIFI.ui.fragments;

import android.app.Dialog;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.FragmentPhotoAlbumBinding;
import com.vellenia.TSDWIFI.model.Media;
import com.vellenia.TSDWIFI.ui.adapters.MediaAdapter;
import com.vellenia.TSDWIFI.util.BaseUtils;
import com.vellenia.TSDWIFI.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * @desc: Photo Album Page
 */
public class PhotoAlbumFragment extends Fragment implements MediaAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and used by every later UI step.
     */
    private FragmentPhotoAlbumBinding mAlbumBinding;
    /**
     * Created in updateMedia around mShowList; tab type, select mode and check-all changes all go
     * through it.
     */
    private MediaAdapter mMediaAdapter;

    /**
     * Null until loadFiles first runs for that type; after that each is cleared and refilled in
     * place, so one instance lasts for the fragment's life.
     */
    private ArrayList<Media> mPhotoList, mVideoList;
    // 0: 照片  1: 视频
    private int mType = 0;
    public static final String TAG = "浏览:";
    /**
     * The only list handed to the adapter; it holds a copy of mPhotoList or mVideoList in the same
     * order, so an adapter position is also an index into that source list.
     */
    private ArrayList<Media> mShowList = new ArrayList<>();

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread after the current work
     * finishes; each sendEmptyMessage queues a separate full rebuild, even when several are sent
     * in a row.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSG_WHAT_LOAD rebuilds mShowList from the list for the current mType and toggles
                // the empty-state text. mShowList is the same instance held by the adapter, so it
                // is cleared and refilled, never replaced.
                case Constants.MSG_WHAT_LOAD:
                    if (mType == 0) {
                        if (mShowList != null && mShowList.size() > 0) {
                            mShowList.clear();
                        }

                        if (mPhotoList != null && mPhotoList.size() > 0) {
                            mShowList.addAll(mPhotoList);
                        }
                    } else {
                        if (mShowList != null && mShowList.size() > 0) {
                            mShowList.clear();
                        }
                        if (mVideoList != null && mVideoList.size() > 0) {
                            mShowList.addAll(mVideoList);
                        }
                    }
                    // The whole data set is reported changed because mShowList was refilled
                    // wholesale, not edited item by item.
                    mMediaAdapter.notifyDataSetChanged();
                    // The empty label follows the adapter's count, so switching to an empty tab
                    // shows it and a tab with items hides it.
                    if (mMediaAdapter.getItemCount() == 0) {
                        mAlbumBinding.noDataTv.setVisibility(View.VISIBLE);
                    } else {
                        mAlbumBinding.noDataTv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    public static PhotoAlbumFragment newInstance() {
        return new PhotoAlbumFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAlbumBinding = FragmentPhotoAlbumBinding.inflate(inflater, container, false);
        return mAlbumBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns, scrolling vertically.
        mAlbumBinding.rvMedia.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // updateMedia must run first: it creates mMediaAdapter, which the next two lines use.
        updateMedia();
        mMediaAdapter.setOnItemClickListener(this);
        mAlbumBinding.rvMedia.setAdapter(mMediaAdapter);
        initListener();
    }

    /**
     * Fills mShowList from the list chosen by mType, skipping a null or empty source, then wraps
     * it in a new adapter; mType 0 picks photos and any other value picks videos.
     */
    private void updateMedia() {
        if (mType == 0) {
            if (mShowList != null && mShowList.size() > 0) {
                mShowList.clear();
            }
            if (mPhotoList != null && mPhotoList.size() > 0) {
                mShowList.addAll(mPhotoList);
            }
        } else {
            if (mShowList != null && mShowList.size() > 0) {
                mShowList.clear();
            }
            if (mVideoList != null && mVideoList.size() > 0) {
                mShowList.addAll(mVideoList);
            }
        }
        // The adapter receives mShowList itself, which is why later rebuilds only clear and refill
        // that list.
        mMediaAdapter = new MediaAdapter(mShowList, mType, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each time the page is shown, both folders are reloaded on the main thread, and the view
     * resets to the photo tab while the loader posts its own updates. When hidden, select
     * mode is turned off and the selection controls are reset.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.e(TAG, "===onHiddenChanged: " + mType);
            // loadFiles clears and refills mPhotoList and mVideoList on the main thread, where
            // MSG_WHAT_LOAD and the taps read them.
            loadFiles(0);
            loadFiles(1);
            // The photo tab is set before the handler runs, so every rebuild queued by the two
            // loads reads mType 0.
            mType = 0;
            mMediaAdapter.setType(mType);
            mAlbumBinding.v0.setVisibility(View.VISIBLE);
            mAlbumBinding.v1.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        } else {
            // Same reset as cancelView, so a page hidden in select mode comes back with the Select
            // button showing.
            mAlbumBinding.tvSelect.setVisibility(View.VISIBLE);
            mAlbumBinding.tvCancel.setVisibility(View.INVISIBLE);
            mAlbumBinding.tvCheckAll.setVisibility(View.INVISIBLE);
            mAlbumBinding.clBottomAction.setVisibility(View.INVISIBLE);
            setOpenSelectMode(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        Log.d(TAG, "onItemClick: " + position);
        // Only the item whose index equals position is toggled, in the list for the current tab; a
        // position past the end toggles nothing. For example, tapping position 2 on the video tab
        // flips mVideoList item 2 between checked 1 and 0.
        if (mType == 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (i == position) {
                    Media p = mPhotoList.get(i);
                    if (p.getChecked() == 1) {
                        p.setChecked(0);
                    } else {
                        p.setChecked(1);
                    }
                }
            }
        } else {
            for (int i = 0; i < mVideoList.size(); i++) {
                if (i == position) {
                    Media p = mVideoList.get(i);
                    if (p.getChecked() == 1) {
                        p.setChecked(0);
                    } else {
                        p.setChecked(1);
                    }
                }
            }
        }

        // The rebuild copies the list again so the grid shows the new check state.
        mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
    }


    private void initListener() {
        // Entering select mode swaps Select for Cancel and Check all and shows the bottom delete
        // and share bar.
        mAlbumBinding.tvSelect.setOnClickListener(view -> {
            mAlbumBinding.tvSelect.setVisibility(View.INVISIBLE);
            mAlbumBinding.tvCancel.setVisibility(View.VISIBLE);
            mAlbumBinding.tvCheckAll.setVisibility(View.VISIBLE);
            mAlbumBinding.clBottomAction.setVisibility(View.VISIBLE);
            setOpenSelectMode(true);
        });

        mAlbumBinding.tvCheckAll.setOnClickListener(view -> {
            // Check all acts only on the list of the visible tab; the adapter does the marking.
            if (mType == 0) {
                checkAll(mPhotoList);
            } else {
                checkAll(mVideoList);
            }
        });

        mAlbumBinding.tvCancel.setOnClickListener(view -> {
            cancelView();
        });

        mAlbumBinding.ivDelete.setOnClickListener(view -> {
            Log.e("TEST", "mAlbumBinding.ivDelete");
            int photoNum, videoNum;
            // Both counts cover both lists, so items still checked on the other tab are counted
            // and later deleted too.
            photoNum = getCheckNum(0);
            videoNum = getCheckNum(1);
            Log.e(TAG, "===initListener删除:photoNum " + photoNum + "---videoNum---" + videoNum);
            // With nothing checked in either list, the toast is shown instead of the confirm
            // dialog.
            if (photoNum == 0 && videoNum == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_choose_media_for_delete), Toast.LENGTH_SHORT).show();
                return;
            } else {
                BaseUtils.showDialog(
                        getActivity(),
                        getString(R.string.hint_title),
                        getString(R.string.hint_delete_message),
                        getString(R.string.delete),
                        getString(R.string.cancel),
                        new BaseUtils.OnPositiveClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // Photos and videos are deleted in two separate calls, one per
                                // list, each removing its checked items; each is passed the other
                                // list's count, so neither says that nothing was chosen.
                                delete(videoNum, 0);
                                delete(photoNum, 1);
                                dialog.dismiss();
                            }
                        }
                );
            }
        });

        // Photo URIs come first, then video URIs; one share sends every checked item from both
        // tabs at once.
        mAlbumBinding.ivShare.setOnClickListener(view -> {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<Uri> filesP = getShareUris(0);
            ArrayList<Uri> filesV = getShareUris(1);
            uris.addAll(filesP);
            uris.addAll(filesV);
            for (Uri file : uris) {
                Log.e(TAG, "===initListener:分享 " + file.toString());
            }
            if (uris.isEmpty()) {
                Log.e(TAG, "===initListener:isEmpty " + uris.size());
                Toast.makeText(getActivity(), getResources().getString(R.string.please_choose_media_for_share), Toast.LENGTH_SHORT).show();
            } else {
                share(uris);
            }
        });

        mAlbumBinding.rlPhoto.setOnClickListener(view -> {
            // Switching tabs first leaves select mode, then points the adapter at the new type,
            // moves the tab indicator and queues a rebuild from the other list.
            cancelView();
            mType = 0;
            mMediaAdapter.setType(mType);
            mAlbumBinding.v0.setVisibility(View.VISIBLE);
            mAlbumBinding.v1.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        });

        mAlbumBinding.rlVideo.setOnClickListener(view -> {
            cancelView();
            mType = 1;
            mMediaAdapter.setType(mType);
            mAlbumBinding.v0.setVisibility(View.INVISIBLE);
            mAlbumBinding.v1.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        });
    }

    /**
     * Restores the non-select state: Select visible, Cancel, Check all and the bottom bar hidden,
     * and select mode off in the adapter.
     */
    private void cancelView() {
        mAlbumBinding.tvSelect.setVisibility(View.VISIBLE);
        mAlbumBinding.tvCancel.setVisibility(View.INVISIBLE);
        mAlbumBinding.tvCheckAll.setVisibility(View.INVISIBLE);
        mAlbumBinding.clBottomAction.setVisibility(View.INVISIBLE);
        setOpenSelectMode(false);
    }

    public void setOpenSelectMode(boolean openModel) {
        mMediaAdapter.setOpenSelectMode(openModel);
    }

    public void checkAll(ArrayList<Media> list) {
        mMediaAdapter.checkAll(list);
    }

    /**
     * Counts items whose checked flag is 1, in the photo list for type 0 and in the video list for
     * any other type; the collected items are used only for their count.
     */
    public int getCheckNum(int type) {
        ArrayList<Media> checkedPhoto = new ArrayList<>();
        ArrayList<Media> checkedVideo = new ArrayList<>();
        if (type == 0) {
            for (Media p : mPhotoList) {
                if (p.getChecked() == 1) {
                    checkedPhoto.add(p);
                }
            }
            return checkedPhoto.size();
        } else {
            for (Media p : mVideoList) {
                if (p.getChecked() == 1) {
                    checkedVideo.add(p);
                }
            }
            return checkedVideo.size();
        }
    }

    /**
     * Removes the checked items of one list, chosen by type, from memory through the iterator,
     * which avoids ConcurrentModificationException, then deletes their files and queues a rebuild.
     */
    public void delete(int num, int type) {
        ArrayList<Media> checkedPhoto = new ArrayList<>();
        ArrayList<Media> checkedVideo = new ArrayList<>();
        if (type == 0) {
            Iterator<Media> photoIterator = mPhotoList.iterator();
            while (photoIterator.hasNext()) {
                Media p = photoIterator.next();
                if (p.getChecked() == 1) {
                    checkedPhoto.add(p);
                    photoIterator.remove();
                }
            }
        } else {
            Iterator<Media> videoIterator = mVideoList.iterator();
            while (videoIterator.hasNext()) {
                Media v = videoIterator.next();
                if (v.getChecked() == 1) {
                    checkedVideo.add(v);
                    videoIterator.remove();
                }
            }
        }

        // num is the other list's checked count. With 0 photos and 2 videos checked, delete(2, 0)
        // finds no photos, skips the toast because num is 2, and calls deleteFile with the empty
        // video list, which removes nothing; delete(0, 1) then finds the 2 videos and takes the
        // last branch.
        if (checkedPhoto.size() == 0 && checkedVideo.size() == 0 && num == 0) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.please_choose_media_for_delete), Toast.LENGTH_SHORT).show();
        } else if (checkedPhoto.size() != 0) {
            deleteFile(checkedPhoto, 0);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        } else {
            deleteFile(checkedVideo, 1);
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
        }
    }

    /**
     * Lists the app-specific Pictures folder for type 0 and Movies otherwise, and deletes each
     * file whose name equals a checked item's name; matching is by file name only, comparing every
     * file with every item.
     */
    private void deleteFile(ArrayList<Media> checkedList, int type) {
        File[] files;
        if (type == 0) {
            files = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        } else {
            files = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        }

        if (files != null) {
            for (File file : files) {
                for (Media p : checkedList) {
                    if (TextUtils.equals(file.getName(), p.getName())) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Builds content URIs through the FileProvider registered under this authority, so the
     * receiving app opens the files without raw paths; the authority string has to match the
     * provider the app declares.
     */
    public ArrayList<Uri> getShareUris(int type) {
        ArrayList<Uri> checkedUris = new ArrayList<>();
        if (type == 0) {
            for (Media p : mPhotoList) {
                if (p.getChecked() == 1) {
                    Uri uri = FileProvider.getUriForFile(requireContext(), "com.vellenia.TSDWIFI.fileprovider", new File(p.getAbsolutePath()));
                    checkedUris.add(uri);
                }
            }
        } else {
            for (Media p : mVideoList) {
                if (p.getChecked() == 1) {
                    Uri uri = FileProvider.getUriForFile(requireContext(), "com.vellenia.TSDWIFI.fileprovider", new File
                            (p.getAbsolutePath()));
                    checkedUris.add(uri);
                }
            }
        }
        return checkedUris;
    }

    public void share(ArrayList<Uri> imageUris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // The read-permission flag lets the chosen app open the content URIs, and the wildcard
        // type covers a mix of photos and videos.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("*/*");
        // An empty list starts no chooser; the share button already checks for this before
        // calling.
        if (imageUris.size() > 0) {
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(Intent.createChooser(shareIntent, "share"));
        }
    }

    /**
     * 加载本地文件列表
     *
     * @param type 0: 照片  1: 视频
     */
    private void loadFiles(int type) {
        // Runs on the main thread; the list is cleared and rebuilt in place, and a redraw is
        // posted after each file, so a folder of 20 files posts 20 updates. New items start
        // unchecked (0).
        if (type == 0) {
            if (mPhotoList == null) {
                mPhotoList = new ArrayList<>();
            }

            mPhotoList.clear();
            // File.listFiles gives entries in no guaranteed order, so the grid follows whatever
            // order the file system returns; a null result skips the loop and leaves the list
            // empty.
            File[] imgFiles = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
            if (imgFiles != null) {
                for (File file : imgFiles) {
                    Log.e(TAG, "===loadImages: " + file.getPath());
                    Media p = new Media(file.getName(), file.getPath(), file.getAbsolutePath(), 0);
                    mPhotoList.add(p);
                    mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
                }
            }
        } else {
            if (mVideoList == null) {
                mVideoList = new ArrayList<>();
            }
            mVideoList.clear();
            // Same steps as the photo branch, reading the Movies folder into mVideoList.
            File[] videoFiles = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
            if (videoFiles != null) {
                for (File file : videoFiles) {
                    Log.e(TAG, "loadLocalVideos: " + file.getPath());
                    Media v = new Media(file.getName(), file.getPath(), file.getAbsolutePath(), 1);
                    mVideoList.add(v);
                    mHandler.sendEmptyMessage(Constants.MSG_WHAT_LOAD);
                }
            }
        }
    }
}

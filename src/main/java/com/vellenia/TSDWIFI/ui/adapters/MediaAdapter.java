/*
 * Binds each Media of a list it does not own to a grid cell. For photos it decodes the file into a
 * bitmap, and for videos it builds a mini thumbnail with a play icon. Selection lives on the Media
 * objects themselves: checkAll sets every checked flag to 1, and leaving select mode resets them
 * all to 0. Each call ends with notifyDataSetChanged. Because the list is kept by reference, the
 * owner's later additions or removals show after any notify call.
 */
package com.vellenia.TSDWIFI.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.RvItemMediaBinding;
import com.vellenia.TSDWIFI.model.Media;
import com.vellenia.TSDWIFI.ui.activities.PlayerActivity;

import java.util.ArrayList;

/**
 * Grid of the album's photos (type 0) or videos (type 1) over the list it is given. In select
 * mode a tap goes to the listener; outside it a tap on a video plays it.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private final ArrayList<Media> mList;
    private final Context mContext;
    /**
     * A single kind for the whole adapter, not read from each Media, so the list must hold only
     * photos or only videos.
     */
    private int mType;
    private boolean mOpenSelectMode;
    private OnItemClickListener mOnItemClickListener;

    public MediaAdapter(ArrayList<Media> list, int type, Context context) {
        mList = list;
        mType = type;
        mContext = context;
    }

    /**
     * Does not notify, so cells already on screen keep the old kind until the caller refreshes the
     * adapter.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Leaving select mode clears every check, so no selection carries over.
     */
    public void setOpenSelectMode(boolean openSelectMode) {
        mOpenSelectMode = openSelectMode;
        if (!openSelectMode) {
            for (Media media : mList) {
                media.setChecked(0);
            }
        }
        notifyDataSetChanged();
    }

    public void checkAll() {
        checkAll(mList);
    }

    /**
     * Marks whatever list it is given, which need not be mList, yet it still refreshes only this
     * adapter.
     */
    public void checkAll(ArrayList<Media> list) {
        for (Media media : list) {
            media.setChecked(1);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RvItemMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Media media = mList.get(position);
        RvItemMediaBinding binding = holder.mBinding;
        // Decodes the whole file on every bind. BitmapFactory returns null for a file it cannot
        // decode, which leaves the cell empty.
        if (mType == 0) {
            binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(media.getAbsolutePath()));
            binding.ivPlayIc.setVisibility(View.GONE);
        } else {
            binding.ivPhoto.setImageBitmap(ThumbnailUtils.createVideoThumbnail(media.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
            binding.ivPlayIc.setVisibility(View.VISIBLE);
        }
        binding.ivCheck.setVisibility(mOpenSelectMode ? View.VISIBLE : View.GONE);
        binding.ivCheck.setImageResource(media.getChecked() == 1 ? R.mipmap.ic_checked : R.mipmap.ic_unchecked);
        // The listener is set on every bind and reads the position at tap time through
        // getAdapterPosition. After deletions it therefore reports the cell's current index rather
        // than the one from binding.
        binding.getRoot().setOnClickListener(v -> {
            if (mOpenSelectMode) {
                if (mOnItemClickListener != null) {
                    // RecyclerView reports NO_POSITION (-1) here if the item was removed before
                    // the tap is handled.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            } else if (mType == 1) {
                PlayerActivity.actionStart(mContext, media);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RvItemMediaBinding mBinding;

        ViewHolder(RvItemMediaBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

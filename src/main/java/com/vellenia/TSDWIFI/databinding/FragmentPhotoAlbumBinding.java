/*
 * Binds the fragment_photo_album layout to final typed fields for its RecyclerView, six TextViews,
 * two ImageViews, two RelativeLayouts, a ConstraintLayout and two View-typed children. The inflate
 * overloads build the view tree and pass its root to bind. bind resolves fourteen IDs in a fixed
 * order against that root, then either constructs the binding through the private constructor or
 * throws at the first ID that is absent. getRoot returns the root as a LinearLayout, so bind only
 * accepts a root of that class.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class FragmentPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomAction;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View v0;

  @NonNull
  public final View v1;

  /**
   * Private, so the only way to obtain an instance is bind, which supplies each argument only
   * after a successful lookup.
   */
  private FragmentPhotoAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBottomAction, @NonNull ImageView ivDelete,
      @NonNull ImageView ivShare, @NonNull TextView noDataTv, @NonNull RelativeLayout rlPhoto,
      @NonNull RelativeLayout rlVideo, @NonNull RecyclerView rvMedia, @NonNull TextView tvCancel,
      @NonNull TextView tvCheckAll, @NonNull TextView tvPhoto, @NonNull TextView tvSelect,
      @NonNull TextView tvVideo, @NonNull View v0, @NonNull View v1) {
    this.rootView = rootView;
    this.clBottomAction = clBottomAction;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.noDataTv = noDataTv;
    this.rlPhoto = rlPhoto;
    this.rlVideo = rlVideo;
    this.rvMedia = rvMedia;
    this.tvCancel = tvCancel;
    this.tvCheckAll = tvCheckAll;
    this.tvPhoto = tvPhoto;
    this.tvSelect = tvSelect;
    this.tvVideo = tvVideo;
    this.v0 = v0;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned tree is detached and its root's layout_ attributes are
    // not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns this layout's root, not the parent. The
    // parent still lets layout parameters be generated. Attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_photo_album, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_bottom_action;
      ConstraintLayout clBottomAction = (ConstraintLayout) rootView.findViewById(id);
      if (clBottomAction == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      TextView noDataTv = (TextView) rootView.findViewById(id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.rl_photo;
      RelativeLayout rlPhoto = (RelativeLayout) rootView.findViewById(id);
      if (rlPhoto == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = (RecyclerView) rootView.findViewById(id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView tvCheckAll = (TextView) rootView.findViewById(id);
      if (tvCheckAll == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = (TextView) rootView.findViewById(id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = (TextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = (TextView) rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.v_0;
      // Stored as a plain View with no cast, so this lookup accepts whatever view class carries
      // the ID; only its absence stops binding.
      View v0 = rootView.findViewById(id);
      if (v0 == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. Casting the root throws
      // ClassCastException if bind is handed a view other than a LinearLayout.
      return new FragmentPhotoAlbumBinding((LinearLayout) rootView, clBottomAction, ivDelete,
          ivShare, noDataTv, rlPhoto, rlVideo, rvMedia, tvCancel, tvCheckAll, tvPhoto, tvSelect,
          tvVideo, v0, v1);
    }
    // id still holds the last ID tried. For example, a tree with everything up to rl_video but no
    // rv_media breaks with id equal to R.id.rv_media, and that name goes into the message.
    // getResourceName throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

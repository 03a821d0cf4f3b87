/*
 * Binds the rv_item_preview layout, a FrameLayout root with two ImageViews, to final fields. The
 * inflate overloads build the tree and hand it to bind. bind looks up both children and builds the
 * instance, or throws naming whichever ID is absent first.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class RvItemPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPvPlayIc;

  @NonNull
  public final ImageView ivPvPlayPhoto;

  private RvItemPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPvPlayIc,
      @NonNull ImageView ivPvPlayPhoto) {
    this.rootView = rootView;
    this.ivPvPlayIc = ivPvPlayIc;
    this.ivPvPlayPhoto = ivPvPlayPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, without layout parameters from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root comes back; attaching happens separately below.
    View root = inflater.inflate(R.layout.rv_item_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_pv_play_ic;
      ImageView ivPvPlayIc = (ImageView) rootView.findViewById(id);
      if (ivPvPlayIc == null) {
        break missingId;
      }

      id = R.id.iv_pv_play_photo;
      ImageView ivPvPlayPhoto = (ImageView) rootView.findViewById(id);
      if (ivPvPlayPhoto == null) {
        break missingId;
      }

      // Reached only if both lookups succeeded; the root cast throws ClassCastException unless the
      // view is a FrameLayout.
      return new RvItemPreviewBinding((FrameLayout) rootView, ivPvPlayIc, ivPvPlayPhoto);
    }
    // If iv_pv_play_ic is missing, the break happens before iv_pv_play_photo is tried, so the
    // message names iv_pv_play_ic even if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

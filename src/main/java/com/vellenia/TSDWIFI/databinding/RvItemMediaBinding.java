/*
 * Binds the rv_item_media layout, a FrameLayout root holding three ImageViews, so code can reach
 * those views through final fields. An inflate overload builds the tree and passes it to bind.
 * bind finds the three children in order, then constructs the instance or throws for the first one
 * not found.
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

public final class RvItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayIc;

  private RvItemMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPlayIc) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivPhoto = ivPhoto;
    this.ivPlayIc = ivPlayIc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the item root, not the parent, is returned; the parent
    // is used only to generate layout parameters.
    View root = inflater.inflate(R.layout.rv_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMediaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = (ImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_play_ic;
      ImageView ivPlayIc = (ImageView) rootView.findViewById(id);
      if (ivPlayIc == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a non-FrameLayout root throws
      // ClassCastException at this cast.
      return new RvItemMediaBinding((FrameLayout) rootView, ivCheck, ivPhoto, ivPlayIc);
    }
    // id holds the failed lookup. For example, if iv_check and iv_photo exist but iv_play_ic does
    // not, the message names R.id.iv_play_ic's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

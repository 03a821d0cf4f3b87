/*
 * Binds the activity_main tree to typed references for twelve views (four ImageViews, four
 * LinearLayouts and four TextViews) plus the root. Either inflate builds the tree and passes it to
 * bind, or bind is called on an existing tree; both paths end in the same single lookup pass,
 * after which the fields are read directly.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

/**
 * Holds the views of R.layout.activity_main that the code uses.
 * The root must be a LinearLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumImg;

  @NonNull
  public final ImageView ivEarImg;

  @NonNull
  public final ImageView ivFaqImg;

  @NonNull
  public final ImageView ivMoreImg;

  @NonNull
  public final LinearLayout llEarVisible;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llProjectAlbum;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvEar;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvMore;

  /**
   * Called only from bind after all twelve lookups have succeeded, so every stored reference is
   * non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbumImg,
      @NonNull ImageView ivEarImg, @NonNull ImageView ivFaqImg, @NonNull ImageView ivMoreImg,
      @NonNull LinearLayout llEarVisible, @NonNull LinearLayout llFaq, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llProjectAlbum, @NonNull TextView tvAlbum, @NonNull TextView tvEar,
      @NonNull TextView tvFaq, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivAlbumImg = ivAlbumImg;
    this.ivEarImg = ivEarImg;
    this.ivFaqImg = ivFaqImg;
    this.ivMoreImg = ivMoreImg;
    this.llEarVisible = llEarVisible;
    this.llFaq = llFaq;
    this.llMore = llMore;
    this.llProjectAlbum = llProjectAlbum;
    this.tvAlbum = tvAlbum;
    this.tvEar = tvEar;
    this.tvFaq = tvFaq;
    this.tvMore = tvMore;
  }

  /**
   * Returns the same LinearLayout that bind received, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element do not become LayoutParams.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater uses parent only to build
    // LayoutParams; the explicit addView does the attaching, which means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the exception can name the view that failed.
    int id;
    // The first null breaks out of this block, skips the constructor and lands on the exception;
    // the remaining ids are never looked up.
    missingId: {
      id = R.id.iv_album_img;
      ImageView ivAlbumImg = rootView.findViewById(id);
      if (ivAlbumImg == null) {
        break missingId;
      }

      id = R.id.iv_ear_img;
      ImageView ivEarImg = rootView.findViewById(id);
      if (ivEarImg == null) {
        break missingId;
      }

      id = R.id.iv_faq_img;
      ImageView ivFaqImg = rootView.findViewById(id);
      if (ivFaqImg == null) {
        break missingId;
      }

      id = R.id.iv_more_img;
      ImageView ivMoreImg = rootView.findViewById(id);
      if (ivMoreImg == null) {
        break missingId;
      }

      id = R.id.ll_ear_visible;
      LinearLayout llEarVisible = rootView.findViewById(id);
      if (llEarVisible == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = rootView.findViewById(id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_project_album;
      LinearLayout llProjectAlbum = rootView.findViewById(id);
      if (llProjectAlbum == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      // R.id.tv_ear is also used in activity_live, but the search covers only rootView's subtree,
      // so a tv_ear in another tree is never returned here.
      id = R.id.tv_ear;
      TextView tvEar = rootView.findViewById(id);
      if (tvEar == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = rootView.findViewById(id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, ivAlbumImg, ivEarImg, ivFaqImg,
          ivMoreImg, llEarVisible, llFaq, llMore, llProjectAlbum, tvAlbum, tvEar, tvFaq, tvMore);
    }
    // Example: with iv_album_img present and iv_ear_img missing, id is R.id.iv_ear_img and the
    // message ends with that resource's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

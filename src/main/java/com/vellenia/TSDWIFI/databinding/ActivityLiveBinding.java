/*
 * Wraps one inflated activity_live view tree and gives typed references to twenty-five of its
 * descendant views plus the root. A caller either uses inflate, which builds the tree from the
 * layout resource and then hands it to bind, or calls bind on a tree it already has. bind does all
 * the searching once, so later code reads the public final fields instead of searching the tree
 * again. An instance holds nothing but these references, which the constructor sets and nothing
 * changes afterwards.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

/**
 * Holds the views of R.layout.activity_live that the code uses.
 * The root must be a RelativeLayout.
 */
public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is RelativeLayout because bind casts the
   * root to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null once an instance exists, because bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivEar;

  @NonNull
  public final ImageView ivFrames;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivRecordVideo;

  @NonNull
  public final ImageView ivScreenOrientation;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final LinearLayout llSrc;

  @NonNull
  public final LinearLayout llTr1;

  @NonNull
  public final LinearLayout llTr2;

  @NonNull
  public final LinearLayout llTt2;

  @NonNull
  public final LinearLayout llTv1;

  @NonNull
  public final LinearLayout llTv2;

  @NonNull
  public final LinearLayout llViews;

  @NonNull
  public final TextView tvAblum;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvEar;

  @NonNull
  public final TextView tvOverturn;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordVideo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor does no checking and only stores the references.
   */
  private ActivityLiveBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivBack, @NonNull ImageView ivBattery,
      @NonNull ImageView ivEar, @NonNull ImageView ivFrames, @NonNull ImageView ivLock,
      @NonNull ImageView ivRecordVideo, @NonNull ImageView ivScreenOrientation,
      @NonNull ImageView ivTakePhoto, @NonNull LinearLayout llRecordTime,
      @NonNull LinearLayout llSrc, @NonNull LinearLayout llTr1, @NonNull LinearLayout llTr2,
      @NonNull LinearLayout llTt2, @NonNull LinearLayout llTv1, @NonNull LinearLayout llTv2,
      @NonNull LinearLayout llViews, @NonNull TextView tvAblum, @NonNull TextView tvBattery,
      @NonNull TextView tvCamera, @NonNull TextView tvEar, @NonNull TextView tvOverturn,
      @NonNull TextView tvRecordTime, @NonNull TextView tvRecordVideo) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivEar = ivEar;
    this.ivFrames = ivFrames;
    this.ivLock = ivLock;
    this.ivRecordVideo = ivRecordVideo;
    this.ivScreenOrientation = ivScreenOrientation;
    this.ivTakePhoto = ivTakePhoto;
    this.llRecordTime = llRecordTime;
    this.llSrc = llSrc;
    this.llTr1 = llTr1;
    this.llTr2 = llTr2;
    this.llTt2 = llTt2;
    this.llTv1 = llTv1;
    this.llTv2 = llTv2;
    this.llViews = llViews;
    this.tvAblum = tvAblum;
    this.tvBattery = tvBattery;
    this.tvCamera = tvCamera;
    this.tvEar = tvEar;
    this.tvOverturn = tvOverturn;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordVideo = tvRecordVideo;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * LayoutParams until the root is added somewhere.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent's type without adding it; the add happens below and only when asked for, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by id in a fixed order and stops at the first one that is not
   * found; the order decides only which missing id gets reported.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block, skips construction and falls through to
    // the exception below; reaching the return means every view was found.
    missingId: {
      id = R.id.fl_container;
      // findViewById searches rootView and all of its descendants, so a view nested at any depth
      // is found; if an id occurs more than once, the first match found is used.
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_ear;
      ImageView ivEar = rootView.findViewById(id);
      if (ivEar == null) {
        break missingId;
      }

      id = R.id.iv_frames;
      ImageView ivFrames = rootView.findViewById(id);
      if (ivFrames == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_record_video;
      ImageView ivRecordVideo = rootView.findViewById(id);
      if (ivRecordVideo == null) {
        break missingId;
      }

      id = R.id.iv_screen_orientation;
      ImageView ivScreenOrientation = rootView.findViewById(id);
      if (ivScreenOrientation == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = rootView.findViewById(id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = rootView.findViewById(id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_src;
      LinearLayout llSrc = rootView.findViewById(id);
      if (llSrc == null) {
        break missingId;
      }

      id = R.id.ll_tr1;
      LinearLayout llTr1 = rootView.findViewById(id);
      if (llTr1 == null) {
        break missingId;
      }

      id = R.id.ll_tr2;
      LinearLayout llTr2 = rootView.findViewById(id);
      if (llTr2 == null) {
        break missingId;
      }

      id = R.id.ll_tt2;
      LinearLayout llTt2 = rootView.findViewById(id);
      if (llTt2 == null) {
        break missingId;
      }

      id = R.id.ll_tv1;
      LinearLayout llTv1 = rootView.findViewById(id);
      if (llTv1 == null) {
        break missingId;
      }

      id = R.id.ll_tv2;
      LinearLayout llTv2 = rootView.findViewById(id);
      if (llTv2 == null) {
        break missingId;
      }

      id = R.id.ll_views;
      LinearLayout llViews = rootView.findViewById(id);
      if (llViews == null) {
        break missingId;
      }

      id = R.id.tv_ablum;
      TextView tvAblum = rootView.findViewById(id);
      if (tvAblum == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_ear;
      TextView tvEar = rootView.findViewById(id);
      if (tvEar == null) {
        break missingId;
      }

      id = R.id.tv_overturn;
      TextView tvOverturn = rootView.findViewById(id);
      if (tvOverturn == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_video;
      TextView tvRecordVideo = rootView.findViewById(id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here even though every child lookup succeeded.
      return new ActivityLiveBinding((RelativeLayout) rootView, flContainer, ivAlbum, ivBack,
          ivBattery, ivEar, ivFrames, ivLock, ivRecordVideo, ivScreenOrientation, ivTakePhoto,
          llRecordTime, llSrc, llTr1, llTr2, llTt2, llTv1, llTv2, llViews, tvAblum, tvBattery,
          tvCamera, tvEar, tvOverturn, tvRecordTime, tvRecordVideo);
    }
    // Example: if fl_container and iv_album are found but iv_back is not, id still holds
    // R.id.iv_back, and getResourceName turns it into a package:id/iv_back name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once with a message naming the missing id rather than returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_album layout. inflate builds the layout and
 * hands its root to bind, which looks up nine child views by id and passes them, with the
 * LinearLayout root, to the private constructor. If any id is absent, bind throws instead of
 * returning a partly filled binding, so every public field is non-null on any instance that
 * exists. getRoot returns that root view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vellenia.TSDWIFI.R;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomAction;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBottomAction, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull ImageView ivShare, @NonNull TabLayout tabLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvCheckAll, @NonNull TextView tvSelect,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clBottomAction = clBottomAction;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvCheckAll = tvCheckAll;
    this.tvSelect = tvSelect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done by the
    // explicit addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which the exception message uses.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw; lookups
    // run in field order, so only the first absent id is reported.
    missingId: {
      id = R.id.cl_bottom_action;
      ConstraintLayout clBottomAction = rootView.findViewById(id);
      if (clBottomAction == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView tvCheckAll = rootView.findViewById(id);
      if (tvCheckAll == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, the root type of activity_album; any
      // other view type throws ClassCastException.
      return new ActivityAlbumBinding((LinearLayout) rootView, clBottomAction, ivBack, ivDelete,
          ivShare, tabLayout, tvCancel, tvCheckAll, tvSelect, viewPager);
    }
    // Example: if iv_delete is absent, id was last set to R.id.iv_delete, so the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

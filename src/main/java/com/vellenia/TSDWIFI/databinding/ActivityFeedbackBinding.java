/*
 * Holds typed references to the views of the activity_feedback layout, a RelativeLayout root with
 * six children looked up by id. inflate builds the layout and forwards its root to bind, which
 * either returns a binding with every field set or throws naming the first missing id. tvFeedback
 * is bound as a FrameLayout, not a TextView, so callers treat it as a container.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView ivFback;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEmil;

  @NonNull
  public final FrameLayout tvFeedback;

  @NonNull
  public final TextView tvTitle;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView ivFback, @NonNull TextView tvCompany, @NonNull TextView tvEmil,
      @NonNull FrameLayout tvFeedback, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.description = description;
    this.ivFback = ivFback;
    this.tvCompany = tvCompany;
    this.tvEmil = tvEmil;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is description, iv_fback, tv_company, tv_emil, tv_feedback, tv_title; if only
    // description and iv_fback resolve, id is left at R.id.tv_company and that name is reported.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_fback;
      ImageView ivFback = rootView.findViewById(id);
      if (ivFback == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_emil;
      TextView tvEmil = rootView.findViewById(id);
      if (tvEmil == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      FrameLayout tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, matching the layout's root type.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, description, ivFback,
          tvCompany, tvEmil, tvFeedback, tvTitle);
    }
    // Turns the last id tried into its full resource name so the exception identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

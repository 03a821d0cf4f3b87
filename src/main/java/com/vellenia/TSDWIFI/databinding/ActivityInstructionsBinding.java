/*
 * Holds typed references to the views of the activity_instructions layout: a LinearLayout root
 * with thirteen children, namely three images, ivFback, three llProblem containers, three
 * tvContent texts, tvFaqC, the tvFeedback FrameLayout and tvTitle. inflate builds the layout and
 * forwards its root to bind, which resolves each child by id in field order. bind either returns a
 * binding with all thirteen fields set or throws naming the first id it could not find, so callers
 * never see a partly filled instance.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class ActivityInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView ivFback;

  @NonNull
  public final LinearLayout llProblem1;

  @NonNull
  public final LinearLayout llProblem2;

  @NonNull
  public final LinearLayout llProblem3;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvFaqC;

  @NonNull
  public final FrameLayout tvFeedback;

  @NonNull
  public final TextView tvTitle;

  private ActivityInstructionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView ivFback,
      @NonNull LinearLayout llProblem1, @NonNull LinearLayout llProblem2,
      @NonNull LinearLayout llProblem3, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvFaqC, @NonNull FrameLayout tvFeedback,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.ivFback = ivFback;
    this.llProblem1 = llProblem1;
    this.llProblem2 = llProblem2;
    this.llProblem3 = llProblem3;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvFaqC = tvFaqC;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the missing view for the
    // exception message.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw; each snake_case
    // resource id maps to the camelCase field of the same name, for example R.id.ll_problem_2 to
    // llProblem2.
    missingId: {
      id = R.id.img_1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.iv_fback;
      ImageView ivFback = rootView.findViewById(id);
      if (ivFback == null) {
        break missingId;
      }

      id = R.id.ll_problem_1;
      LinearLayout llProblem1 = rootView.findViewById(id);
      if (llProblem1 == null) {
        break missingId;
      }

      id = R.id.ll_problem_2;
      LinearLayout llProblem2 = rootView.findViewById(id);
      if (llProblem2 == null) {
        break missingId;
      }

      id = R.id.ll_problem_3;
      LinearLayout llProblem3 = rootView.findViewById(id);
      if (llProblem3 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_faq_c;
      TextView tvFaqC = rootView.findViewById(id);
      if (tvFaqC == null) {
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

      // The cast requires rootView to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityInstructionsBinding((LinearLayout) rootView, img1, img2, img3, ivFback,
          llProblem1, llProblem2, llProblem3, tvContent1, tvContent2, tvContent3, tvFaqC,
          tvFeedback, tvTitle);
    }
    // Example: if the three images and ivFback resolve but ll_problem_1 does not, id still holds
    // R.id.ll_problem_1 and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_faq tree, which repeats one pattern three times: an ImageView, a LinearLayout
 * and a TextView numbered 1 to 3, plus the LinearLayout root. bind finds the views once by id in a
 * fixed order and stores them in final fields for direct access. inflate is a wrapper that builds
 * the tree from the layout and passes it to bind.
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
 * Holds the views of R.layout.fragment_faq that the code uses.
 * The root must be a LinearLayout.
 */
public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field n maps to the ids img_n, ll_problem_n and tv_contentn; tv_content has no underscore
   * before its digit, so any renamed id must keep its exact form or the lookup in bind fails.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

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

  /**
   * Parameters arrive in the same order that bind looks them up: images first, then layouts, then
   * text views.
   */
  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull LinearLayout llProblem1,
      @NonNull LinearLayout llProblem2, @NonNull LinearLayout llProblem3,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvContent3) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.llProblem1 = llProblem1;
    this.llProblem2 = llProblem2;
    this.llProblem3 = llProblem3;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the non-null parent receives the tree through addView; with false,
   * parent only supplies the root's LayoutParams.
   */
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Holds whichever lookup is in progress, so a break leaves it at the one that failed.
    int id;
    missingId: {
      // Images are checked first, then the problem layouts, then the content texts; if img_2 and
      // tv_content1 are both missing, only img_2 is reported, because the block exits at the first
      // null.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentFaqBinding((LinearLayout) rootView, img1, img2, img3, llProblem1,
          llProblem2, llProblem3, tvContent1, tvContent2, tvContent3);
    }
    // getResourceName reports the id's full resource name, so the message identifies the missing
    // view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

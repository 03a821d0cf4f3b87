/*
 * Holds typed references to the views of the fragment_more layout so callers do not need their own
 * findViewById lookups. Both inflate overloads create the layout and hand its root to bind. bind
 * looks up every required child and builds the instance through the private constructor, or throws
 * naming the first ID it cannot find. The root is cast to LinearLayout and returned by getRoot.
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivInstructions;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final ImageView ivVersionCode;

  @NonNull
  public final RelativeLayout llFeedback;

  @NonNull
  public final RelativeLayout llInstructions;

  @NonNull
  public final RelativeLayout llPrivacyPolicy;

  @NonNull
  public final RelativeLayout llVersionCode;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found non-null.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFeedback,
      @NonNull ImageView ivInstructions, @NonNull ImageView ivPrivacyPolicy,
      @NonNull ImageView ivVersionCode, @NonNull RelativeLayout llFeedback,
      @NonNull RelativeLayout llInstructions, @NonNull RelativeLayout llPrivacyPolicy,
      @NonNull RelativeLayout llVersionCode, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.ivFeedback = ivFeedback;
    this.ivInstructions = ivInstructions;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.ivVersionCode = ivVersionCode;
    this.llFeedback = llFeedback;
    this.llInstructions = llInstructions;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llVersionCode = llVersionCode;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and its layout_ attributes from the
    // XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent. The parent is still passed so that layout parameters can be built for it. Attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, addView is called on null and
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_feedback;
      ImageView ivFeedback = (ImageView) rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_instructions;
      ImageView ivInstructions = (ImageView) rootView.findViewById(id);
      if (ivInstructions == null) {
        break missingId;
      }

      id = R.id.iv_privacy_policy;
      ImageView ivPrivacyPolicy = (ImageView) rootView.findViewById(id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_version_code;
      ImageView ivVersionCode = (ImageView) rootView.findViewById(id);
      if (ivVersionCode == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      RelativeLayout llFeedback = (RelativeLayout) rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_instructions;
      RelativeLayout llInstructions = (RelativeLayout) rootView.findViewById(id);
      if (llInstructions == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      RelativeLayout llPrivacyPolicy = (RelativeLayout) rootView.findViewById(id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_version_code;
      RelativeLayout llVersionCode = (RelativeLayout) rootView.findViewById(id);
      if (llVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = (TextView) rootView.findViewById(id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new FragmentMoreBinding((LinearLayout) rootView, ivFeedback, ivInstructions,
          ivPrivacyPolicy, ivVersionCode, llFeedback, llInstructions, llPrivacyPolicy,
          llVersionCode, tvVersionCode);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // iv_feedback is found but iv_instructions is not, id is R.id.iv_instructions and the message
    // carries that entry's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

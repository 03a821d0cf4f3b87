/*
 * Wraps the privacy_policy_know layout, whose root is a RelativeLayout, in final typed fields for
 * two Buttons, two TextViews and two View-typed children. Both inflate overloads go through bind.
 * bind finds the six children in order and builds the instance, or throws naming the first missing
 * ID.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

public final class PrivacyPolicyKnowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnTrue;

  @NonNull
  public final TextView content;

  @NonNull
  public final View indicat;

  @NonNull
  public final View indicat1;

  @NonNull
  public final TextView title;

  private PrivacyPolicyKnowBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDismiss,
      @NonNull Button btnTrue, @NonNull TextView content, @NonNull View indicat,
      @NonNull View indicat1, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnTrue = btnTrue;
    this.content = content;
    this.indicat = indicat;
    this.indicat1 = indicat1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyKnowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root's layout_ attributes get no layout parameters
    // until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the layout root is what gets returned. The
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.privacy_policy_know, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyKnowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = (Button) rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_true;
      Button btnTrue = (Button) rootView.findViewById(id);
      if (btnTrue == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicat;
      // No cast is applied, so the lookup accepts any view class with this ID, as does the one for
      // indicat1 below.
      View indicat = rootView.findViewById(id);
      if (indicat == null) {
        break missingId;
      }

      id = R.id.indicat1;
      View indicat1 = rootView.findViewById(id);
      if (indicat1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only if all six children were found; the root must actually be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new PrivacyPolicyKnowBinding((RelativeLayout) rootView, btnDismiss, btnTrue, content,
          indicat, indicat1, title);
    }
    // id still names the lookup that broke out. For example, if title is missing, the message
    // carries the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

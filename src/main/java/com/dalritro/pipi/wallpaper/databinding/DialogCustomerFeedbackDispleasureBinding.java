/*
 * Holds the views of a feedback dialog layout in one object, so callers reach its close icon,
 * option radio group, two text actions and title through typed fields. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each child by id and throws on the
 * first one it cannot find. Otherwise it returns a binding whose getRoot is the layout's top
 * ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class DialogCustomerFeedbackDispleasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  private DialogCustomerFeedbackDispleasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull RadioGroup optionGroup, @NonNull TextView moreText,
      @NonNull TextView submitText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.optionGroup = optionGroup;
    this.moreText = moreText;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerFeedbackDispleasureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerFeedbackDispleasureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that the root gets layout params from it
    // without being added. Adding happens below, and only when asked. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_customer_feedback_displeasure,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerFeedbackDispleasureBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break carries the first missing id to
    // the code after the block. For example, if ivClose is found but radioGroup is not, the
    // message names radioGroup and tvMore is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(R.id.ivClose);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup optionGroup = rootView.findViewById(R.id.radioGroup);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView moreText = rootView.findViewById(R.id.tvMore);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = rootView.findViewById(R.id.tvSubmit);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new DialogCustomerFeedbackDispleasureBinding(((ConstraintLayout) rootView), closeImage,
          optionGroup, moreText, submitText, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which is appended to the decoded prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

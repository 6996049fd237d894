/*
 * Holds typed references to the views of the custom_push_layout_1 layout, whose root is a
 * RelativeLayout. inflate creates the tree detached, optionally adds it to a parent, and delegates
 * to bind. bind checks five child ids in order, stops at the first missing one and reports its
 * resource name in a NullPointerException. The root field is not looked up; it is the passed view
 * itself, so it and getRoot return the same object.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class CustomPushLayout1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView copywritingContent;

  @NonNull
  public final ImageView copywritingImage;

  @NonNull
  public final ImageView layoutBackground;

  /**
   * Same object as rootView, exposed so callers can reach the root through a named field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private CustomPushLayout1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView copywritingContent, @NonNull ImageView copywritingImage,
      @NonNull ImageView layoutBackground, @NonNull RelativeLayout root,
      @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.copywritingContent = copywritingContent;
    this.copywritingImage = copywritingImage;
    this.layoutBackground = layoutBackground;
    this.root = root;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPushLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPushLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the imported wallpaper R. In bind, the first three ids come from that
    // R and the last two from com.norvetra.shoot.R.
    View root = inflater.inflate(R.layout.custom_push_layout_1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPushLayout1Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.copywritingContent;
      TextView copywritingContent = (TextView) rootView.findViewById(id);
      if (copywritingContent == null) {
        break missingId;
      }

      id = R.id.copywritingImage;
      ImageView copywritingImage = (ImageView) rootView.findViewById(id);
      if (copywritingImage == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      ImageView layoutBackground = (ImageView) rootView.findViewById(id);
      if (layoutBackground == null) {
        break missingId;
      }

      // No lookup is needed for the root, so it cannot trigger the missing-view path. A root that
      // is not a RelativeLayout fails this cast with ClassCastException before tvMore is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = com.norvetra.shoot.R.id.tvMore;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomPushLayout1Binding((RelativeLayout) rootView, copywritingContent,
          copywritingImage, layoutBackground, root, tvMore, tvTitle);
    }
    // id holds the first lookup that returned null. For example, it is R.id.layoutBackground if
    // the background image is absent while both copywriting views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

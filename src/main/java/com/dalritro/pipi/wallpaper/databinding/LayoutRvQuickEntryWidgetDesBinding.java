/*
 * Wraps the inflated quick-entry widget row so callers get its root LinearLayout and two preview
 * ImageViews as typed fields instead of looking them up by id. Both inflate overloads inflate the
 * layout and hand the root to bind, and bind can also be called on an already inflated view; it
 * checks that both children exist before building the binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class LayoutRvQuickEntryWidgetDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPreView1;

  @NonNull
  public final ImageView imgPreView2;

  private LayoutRvQuickEntryWidgetDesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPreView1, @NonNull ImageView imgPreView2) {
    this.rootView = rootView;
    this.imgPreView1 = imgPreView1;
    this.imgPreView2 = imgPreView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so calling with attachToParent true and a null parent throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_rv_quick_entry_widget_des,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetDesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just searched, so
    // the exception names the first missing view.
    missingId: {
      id = R.id.imgPreView1;
      ImageView imgPreView1 = rootView.findViewById(id);
      if (imgPreView1 == null) {
        break missingId;
      }

      id = R.id.imgPreView2;
      ImageView imgPreView2 = rootView.findViewById(id);
      if (imgPreView2 == null) {
        break missingId;
      }

      return new LayoutRvQuickEntryWidgetDesBinding((LinearLayout) rootView, imgPreView1,
          imgPreView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

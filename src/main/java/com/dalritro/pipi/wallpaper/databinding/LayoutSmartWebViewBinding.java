/*
 * Binds the smart web view layout: a ConstraintLayout root holding a WebView and a no-network
 * panel made of a container, an image and a hint text. inflate creates the view tree and passes it
 * to bind. bind finds the four children by id, stops at the first one that is absent, and
 * otherwise stores them in final fields for the caller to show or hide.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class LayoutSmartWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoNetRoot;

  @NonNull
  public final ImageView imgNoNet;

  @NonNull
  public final TextView tvNoNetHint;

  @NonNull
  public final WebView webView;

  private LayoutSmartWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoNetRoot, @NonNull ImageView imgNoNet,
      @NonNull TextView tvNoNetHint, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clNoNetRoot = clNoNetRoot;
    this.imgNoNet = imgNoNet;
    this.tvNoNetHint = tvNoNetHint;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The root is added with addView after inflation,
    // not by the inflater, which only uses the parent to build layout params.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_smart_web_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, image, hint text, web view. The first one that returns
    // null ends the block with id left at that view's id.
    missingId: {
      id = R.id.clNoNetRoot;
      ConstraintLayout clNoNetRoot = rootView.findViewById(id);
      if (clNoNetRoot == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.imgNoNet;
      ImageView imgNoNet = rootView.findViewById(id);
      if (imgNoNet == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNoNetHint;
      TextView tvNoNetHint = rootView.findViewById(id);
      if (tvNoNetHint == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.wb;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutSmartWebViewBinding((ConstraintLayout) rootView, clNoNetRoot, imgNoNet,
          tvNoNetHint, webView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

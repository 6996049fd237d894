/*
 * Holds typed references into the cartoon-change screen: the save TextView, the cartoon
 * RecyclerView, the bottom ConstraintLayout and the preview and close images. inflate creates the
 * tree and passes it to bind. bind finds each child by id, casts the root to ConstraintLayout and
 * passes everything to the private constructor. A failed lookup skips construction and throws with
 * the failed view's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ActCartoonChangeExecuteBinding implements ViewBinding {
  /**
   * Kept private. Outside code reaches the root only through getRoot, while the child views are
   * public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final RecyclerView cartoonList;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  private ActCartoonChangeExecuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btSave, @NonNull RecyclerView cartoonList,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView imgPreView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.cartoonList = cartoonList;
    this.clBottom = clBottom;
    this.imgPreView = imgPreView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCartoonChangeExecuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates without a parent and returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCartoonChangeExecuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which always gets false. The explicit
    // addView below needs parent to be non-null.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.act_cartoon_change_execute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCartoonChangeExecuteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so breaking out of the labeled block
      // leaves id naming the view that was not found.
      id = R.id.btSave;
      TextView btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cartoonList;
      RecyclerView cartoonList = rootView.findViewById(id);
      if (cartoonList == null) {
        break missingId;
      }

      // Resolved through the wallpaper package's R class, while the other four ids come from
      // com.norvetra.shoot.R.
      id = com.dalritro.pipi.wallpaper.R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown here.
      return new ActCartoonChangeExecuteBinding((ConstraintLayout) rootView, btSave, cartoonList,
          clBottom, imgPreView, ivClose);
    }
    // Executed only after a break. For example, a layout lacking cartoonList stops at the second
    // lookup, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

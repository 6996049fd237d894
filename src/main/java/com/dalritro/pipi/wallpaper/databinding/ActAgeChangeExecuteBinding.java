/*
 * Wraps the age-change screen's view tree and exposes typed references to its root
 * ConstraintLayout, the age RecyclerView, the save Button, the bottom ConstraintLayout and two
 * ImageViews. Both inflate overloads build the tree and pass it to bind, and bind can also be
 * called on a tree built elsewhere. Every path ends in the private constructor, so each public
 * field is assigned once and is non-null. If any view is absent, construction is abandoned and an
 * exception names that view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ActAgeChangeExecuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ageList;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  private ActAgeChangeExecuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ageList, @NonNull Button btSave, @NonNull ConstraintLayout clBottom,
      @NonNull ImageView imgPreView, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ageList = ageList;
    this.btSave = btSave;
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
  public static ActAgeChangeExecuteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the new tree gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAgeChangeExecuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the tree, and the parent only supplies
    // layout params. When attachToParent is true the parent must be non-null, or the addView call
    // below throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.act_age_change_execute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAgeChangeExecuteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that was not found.
      // For example, if ageList is found but btSave is not, id still equals R.id.btSave when the
      // resource name is resolved.
      id = R.id.ageList;
      RecyclerView ageList = rootView.findViewById(id);
      if (ageList == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      // This id comes from the wallpaper package's R class, while the other ids come from
      // com.norvetra.shoot.R. The lookup finds the view only if the layout uses the value that
      // class holds.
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

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // all five children were found.
      return new ActAgeChangeExecuteBinding((ConstraintLayout) rootView, ageList, btSave, clBottom,
          imgPreView, ivClose);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

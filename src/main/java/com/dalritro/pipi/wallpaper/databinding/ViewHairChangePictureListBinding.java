/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * becomes the binding's root and its RecyclerView is found inside it. There is no parentless
 * inflate: a parent is required.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ViewHairChangePictureListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView listView;

  private ViewHairChangePictureListBinding(@NonNull View rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHairChangePictureListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is added to it and the parent becomes the root;
    // null fails here before inflating.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.view_hair_change_picture_list, parent);
    // bind runs on parent rather than on an inflated root, so the list view is searched among all
    // of parent's views.
    return bind(parent);
  }

  @NonNull
  public static ViewHairChangePictureListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any parent type works.
      return new ViewHairChangePictureListBinding(rootView, listView);
    }
    // The id of the RecyclerView that was not found is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

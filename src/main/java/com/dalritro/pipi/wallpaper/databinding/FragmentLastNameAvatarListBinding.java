/*
 * Binds the fragment_last_name_avatar_list layout, a FrameLayout root holding a paging refresh
 * layout and a RecyclerView. Both inflate overloads end in bind, which looks up the two children
 * in a fixed order and wraps them with the root in final fields. If a lookup fails, the binding is
 * not built, and the exception names the missing view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageRefreshLayout pageLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentLastNameAvatarListBinding(@NonNull FrameLayout rootView,
      @NonNull PageRefreshLayout pageLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.pageLayout = pageLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and the parent only lends layout params.
    // When attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The page view is checked first. If both views are missing, only page is reported, because
      // its break skips the rv_list lookup.
      id = R.id.page;
      PageRefreshLayout pageLayout = (PageRefreshLayout) rootView.findViewById(id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout would throw ClassCastException at this cast.
      return new FragmentLastNameAvatarListBinding((FrameLayout) rootView, pageLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Wraps the home header layout, whose SuperFrameLayout root contains one required RecyclerView,
 * exposed as topBannerList. inflate creates the tree and hands it to bind, which looks the list up
 * by its id and fails with a NullPointerException naming that id if it is not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimelor.wallpaper.base.custom.SuperFrameLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final RecyclerView topBannerList;

  private LayoutHomeHeaderBinding(@NonNull SuperFrameLayout rootView,
      @NonNull RecyclerView topBannerList) {
    this.rootView = rootView;
    this.topBannerList = topBannerList;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the only way to reach the error path is when rvTopBanner is absent from
    // the tree.
    missingId: {
      id = R.id.rvTopBanner;
      RecyclerView topBannerList = rootView.findViewById(id);
      if (topBannerList == null) {
        break missingId;
      }

      // The cast requires the root to be a SuperFrameLayout.
      return new LayoutHomeHeaderBinding((SuperFrameLayout) rootView, topBannerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

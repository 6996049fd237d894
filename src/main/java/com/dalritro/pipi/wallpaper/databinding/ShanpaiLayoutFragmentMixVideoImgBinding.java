/*
 * Binds the back image, RecyclerView and SmartRefreshLayout of the
 * shanpai_layout_fragment_mix_video_img layout to typed fields. The inflate overloads load the
 * layout and pass its root to bind. bind finds the three children in order and builds the binding
 * only if all of them are present. Otherwise it throws a NullPointerException naming the first
 * view it could not find.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class ShanpaiLayoutFragmentMixVideoImgBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlHomeTab;

  private ShanpaiLayoutFragmentMixVideoImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlHomeTab) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rvList = rvList;
    this.srlHomeTab = srlHomeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShanpaiLayoutFragmentMixVideoImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShanpaiLayoutFragmentMixVideoImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Whether the view is added to it is decided by
    // the attachToParent check below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.shanpai_layout_fragment_mix_video_img, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShanpaiLayoutFragmentMixVideoImgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before each search, so after a break it names the view that was not found.
    // For example, with imgBack present but rvList absent, it holds R.id.rvList and srlHomeTab is
    // never looked up.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srlHomeTab;
      SmartRefreshLayout srlHomeTab = rootView.findViewById(id);
      if (srlHomeTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a
      // ConstraintLayout.
      return new ShanpaiLayoutFragmentMixVideoImgBinding((ConstraintLayout) rootView, imgBack,
          rvList, srlHomeTab);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}

/*
 * Binds a screen layout whose root is a ConstraintLayout holding a back ImageView, a RecyclerView
 * list and a SmartRefreshLayout. bind resolves the three children in that order and builds the
 * binding; the inflate overloads only create the view first. The binding attaches no listeners,
 * adapters or refresh handlers, so all wiring of imgBack, rvList and refreshLayout is up to the
 * caller.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class NatureLayoutFragmentMixVideoImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private NatureLayoutFragmentMixVideoImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootView;
    this.imgBack = imgBack;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NatureLayoutFragmentMixVideoImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureLayoutFragmentMixVideoImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is decided by attachToParent and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.nature_layout_fragment_mix_video_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureLayoutFragmentMixVideoImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked as imgBack, rvList and then the refresh layout, and the first null
      // one ends the block with id still set to it.
      id = com.norvetra.shoot.R.id.imgBack;
      ImageView imgBack = (ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rvList;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The refresh layout is found by the id srlHomeTab and exposed under the field name
      // refreshLayout, so searching the layout resource for refreshLayout will not find it.
      id = com.norvetra.shoot.R.id.srlHomeTab;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the inflated root has another
      // type, even when all three children were found.
      return new NatureLayoutFragmentMixVideoImgBinding((ConstraintLayout) rootView, imgBack,
          rvList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

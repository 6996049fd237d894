/*
 * Binds the nature_fragment_img_sticker view tree, a FrameLayout root, to six typed views. These
 * are an app bar, two banner images, a SmartRefreshLayout, a MinAbleTabLayout of categories and a
 * ViewPager2 of category pages. inflate builds the tree and passes the root to bind, which looks
 * up each view in field order. If all six views are present, bind returns an immutable holder.
 * Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

public final class NatureFragmentImgStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView banner1Image;

  @NonNull
  public final ImageView banner2Image;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MinAbleTabLayout categoryTabs;

  @NonNull
  public final ViewPager2 categoryPager;

  private NatureFragmentImgStickerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView banner1Image,
      @NonNull ImageView banner2Image, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MinAbleTabLayout categoryTabs, @NonNull ViewPager2 categoryPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner1Image = banner1Image;
    this.banner2Image = banner2Image;
    this.refreshLayout = refreshLayout;
    this.categoryTabs = categoryTabs;
    this.categoryPager = categoryPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureFragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached with no parent layout params. This form suits a caller that supplies
    // no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureFragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container with attach false gives the root the container's layout params but
    // keeps it detached. A fragment can return it from its view creation step and leave attaching
    // to the framework. Attach true needs a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.nature_fragment_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureFragmentImgStickerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set.
    int id;
    missingId: {
      // appBarLayout is resolved through the app's R class, and the other five ids through
      // com.norvetra.shoot.R. Matching is by numeric value, so each must equal the id used in this
      // layout.
      id = R.id.appBarLayout;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivBanner1;
      ImageView banner1Image = (ImageView) rootView.findViewById(id);
      if (banner1Image == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivBanner2;
      ImageView banner2Image = (ImageView) rootView.findViewById(id);
      if (banner2Image == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.srlImgSticker;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tbCategory;
      // The view under tbCategory must be a MinAbleTabLayout or a subclass of it. A different
      // widget with that id throws ClassCastException instead of reaching the missing-view path.
      MinAbleTabLayout categoryTabs = (MinAbleTabLayout) rootView.findViewById(id);
      if (categoryTabs == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.vpCategory;
      ViewPager2 categoryPager = (ViewPager2) rootView.findViewById(id);
      if (categoryPager == null) {
        break missingId;
      }

      // Unlike the other bindings, this root is cast to FrameLayout, so the layout's top element
      // must be a FrameLayout.
      return new NatureFragmentImgStickerBinding((FrameLayout) rootView, appBar, banner1Image,
          banner2Image, refreshLayout, categoryTabs, categoryPager);
    }
    // Reached only after a lookup returned null. For example, if vpCategory is absent, id holds
    // that pager id and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the views of the fragment_img_sticker layout into one object with a fixed set of fields.
 * Either inflate overload builds the layout and passes its root to bind; bind can also be called
 * on a root that already exists. bind looks up five child views by id and stores them, with the
 * root, in public final fields, so callers reach the app bar, banner, refresh layout, tab strip
 * and pager without searching the tree again. If any child is absent, bind throws a
 * NullPointerException that names that child's resource.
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

public final class FragmentImgStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final SmartRefreshLayout srlImgSticker;

  @NonNull
  public final MinAbleTabLayout tbCategory;

  @NonNull
  public final ViewPager2 vpCategory;

  private FragmentImgStickerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBanner,
      @NonNull SmartRefreshLayout srlImgSticker, @NonNull MinAbleTabLayout tbCategory,
      @NonNull ViewPager2 vpCategory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBanner = ivBanner;
    this.srlImgSticker = srlImgSticker;
    this.tbCategory = tbCategory;
    this.vpCategory = vpCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater takes layout params from it but still
    // returns the layout root, which bind needs. Attaching is then done by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgStickerBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it holds the first id that was not
    // found, and later lookups are not run. For example, with no ivBanner view the exception names
    // ivBanner's resource.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivBanner;
      ImageView ivBanner = (ImageView) rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.srlImgSticker;
      SmartRefreshLayout srlImgSticker = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlImgSticker == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tbCategory;
      MinAbleTabLayout tbCategory = (MinAbleTabLayout) rootView.findViewById(id);
      if (tbCategory == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.vpCategory;
      ViewPager2 vpCategory = (ViewPager2) rootView.findViewById(id);
      if (vpCategory == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new FragmentImgStickerBinding((FrameLayout) rootView, appBarLayout, ivBanner,
          srlImgSticker, tbCategory, vpCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Gives typed, final access to a RecyclerView and the refresh layout around it in the
 * fragment_home_item_list layout. inflate inflates the layout detached, attaches the root by hand
 * when asked and calls bind. bind finds both children in order and throws, naming the first
 * missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class FragmentHomeItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeTabList;

  @NonNull
  public final SmartRefreshLayout homeTabRefreshLayout;

  /**
   * Only bind calls this, after both views have been found.
   */
  private FragmentHomeItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeTabList, @NonNull SmartRefreshLayout homeTabRefreshLayout) {
    this.rootView = rootView;
    this.homeTabList = homeTabList;
    this.homeTabRefreshLayout = homeTabRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_home_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeItemListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its resource.
    int id;
    // If listHomeTab is missing, id stays R.id.listHomeTab and srlHomeTab is never looked up.
    missingId: {
      id = R.id.listHomeTab;
      RecyclerView homeTabList = rootView.findViewById(id);
      if (homeTabList == null) {
        break missingId;
      }

      id = R.id.srlHomeTab;
      SmartRefreshLayout homeTabRefreshLayout = rootView.findViewById(id);
      if (homeTabRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHomeItemListBinding((ConstraintLayout) rootView, homeTabList,
          homeTabRefreshLayout);
    }
    String missingId = StringDecoder.decode("");
    // The message appends the resource name of the missing id, so a failure points straight at the
    // view that was not found.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}

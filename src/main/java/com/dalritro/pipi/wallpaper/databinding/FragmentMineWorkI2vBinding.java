/*
 * Binds the fragment_mine_work_i2v layout: a ConstraintLayout root holding an empty-state group,
 * an image, a paging refresh layout, a RecyclerView and three text views. The inflate overloads
 * build the tree and pass its root to bind. bind looks up the seven children by id in a fixed
 * order and keeps them, with the root, in final fields. If a lookup fails, no binding is made, and
 * a NullPointerException names the first missing view.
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

import com.drake.brv.PageRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentMineWorkI2vBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final PageRefreshLayout pageLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBtnConfirmDelete;

  @NonNull
  public final TextView tvBtnEmpty;

  @NonNull
  public final TextView tvEmptyTips;

  private FragmentMineWorkI2vBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslEmpty, @NonNull ImageView ivEmpty,
      @NonNull PageRefreshLayout pageLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvBtnConfirmDelete, @NonNull TextView tvBtnEmpty,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.cslEmpty = cslEmpty;
    this.ivEmpty = ivEmpty;
    this.pageLayout = pageLayout;
    this.rvList = rvList;
    this.tvBtnConfirmDelete = tvBtnConfirmDelete;
    this.tvBtnEmpty = tvBtnEmpty;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the call returns the layout root, and the parent only supplies layout params.
    // When attachToParent is true, the code below adds the root to the parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so whichever lookup fails first is the one whose
    // resource name is reported. For example, if page is missing, the lookups for rv_list and the
    // three text views are skipped.
    int id;
    missingId: {
      id = R.id.csl_empty;
      ConstraintLayout cslEmpty = (ConstraintLayout) rootView.findViewById(id);
      if (cslEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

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

      id = R.id.tv_btn_confirm_delete;
      TextView tvBtnConfirmDelete = (TextView) rootView.findViewById(id);
      if (tvBtnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.tv_btn_empty;
      TextView tvBtnEmpty = (TextView) rootView.findViewById(id);
      if (tvBtnEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = (TextView) rootView.findViewById(id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentMineWorkI2vBinding((ConstraintLayout) rootView, cslEmpty, ivEmpty,
          pageLayout, rvList, tvBtnConfirmDelete, tvBtnEmpty, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds the fragment_mine_work layout: a ConstraintLayout root with an empty-state group, an
 * image, a RecyclerView and four text views. Inflating creates the tree and passes its root to
 * bind, which finds seven children by id in a fixed order and stores them in final fields. The
 * first child that is not found stops the lookups and leads to a NullPointerException that names
 * that child.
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

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class FragmentMineWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyTips;

  private FragmentMineWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivEmpty,
      @NonNull RecyclerView rvWork, @NonNull TextView tv1, @NonNull TextView tvDelete,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.rvWork = rvWork;
    this.tv1 = tv1;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done by the addView call
    // below, so the returned view is always the layout root.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_mine_work, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so a break leaves id at the view that was
    // missing. For example, if tvDelete is absent after the first four views are found, the
    // message names tvDelete and tvEmpty is never looked up.
    int id;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = (ConstraintLayout) rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivEmpty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvWork;
      RecyclerView rvWork = (RecyclerView) rootView.findViewById(id);
      if (rvWork == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvEmptyTips;
      TextView tvEmptyTips = (TextView) rootView.findViewById(id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // Only reached once all seven lookups are non-null, so every field of the binding is set.
      // The cast requires a ConstraintLayout root.
      return new FragmentMineWorkBinding((ConstraintLayout) rootView, clEmpty, ivEmpty, rvWork,
          tv1, tvDelete, tvEmpty, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

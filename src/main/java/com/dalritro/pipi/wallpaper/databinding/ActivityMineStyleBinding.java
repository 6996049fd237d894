/*
 * Binds the mine-style screen to eleven typed references: the root plus ten children of several
 * view kinds, one of them a RecyclerView. inflate builds the tree from activity_mine_style and
 * defers to bind, which checks the ten children one after another and constructs the holder only
 * if each one is found. The public final fields are fixed after construction, so callers can read
 * them without null checks. The first absent child ends binding with a NullPointerException built
 * from that id's resource name.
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

public final class ActivityMineStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView workList;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind constructs instances, and only after confirming that all ten children exist.
   */
  private ActivityMineStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView closeImage,
      @NonNull ImageView emptyImage, @NonNull RecyclerView workList,
      @NonNull TextView primaryText, @NonNull TextView deleteText, @NonNull TextView editText,
      @NonNull TextView emptyText, @NonNull TextView emptyTipsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.closeImage = closeImage;
    this.emptyImage = emptyImage;
    this.workList = workList;
    this.primaryText = primaryText;
    this.deleteText = deleteText;
    this.editText = editText;
    this.emptyText = emptyText;
    this.emptyTipsText = emptyTipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: the inflated root keeps no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent alone decides whether the root is added to parent below; a true flag with a
    // null parent throws in addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_mine_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineStyleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: any null result breaks out with id still set to the
    // failing lookup, which skips the remaining searches and the constructor call.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivEmpty;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.rvWork;
      // findViewById searches the root and all its descendants, so this RecyclerView may sit at
      // any depth; a view of another class under this id throws ClassCastException.
      RecyclerView workList = rootView.findViewById(id);
      if (workList == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvEmptyTips;
      TextView emptyTipsText = rootView.findViewById(id);
      if (emptyTipsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All ten children are present here, and the one check left is the root cast, which throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ActivityMineStyleBinding((ConstraintLayout) rootView, emptyLayout, closeImage,
          emptyImage, workList, primaryText, deleteText, editText, emptyText, emptyTipsText,
          titleText);
    }
    // getResourceName gives the id's package:type/name for the message, and throws
    // Resources.NotFoundException instead when the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

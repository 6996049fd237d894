/*
 * Gives typed access to the dialog_mine_work_delete layout, whose root is a RelativeLayout holding
 * three TextViews. The inflate overloads create the tree and hand it to bind, which resolves tv1,
 * tvCancel and tvDelete in that order. bind throws at the first id it cannot find, and on success
 * builds an immutable binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogMineWorkDeleteBinding implements ViewBinding {
  /**
   * Unlike the other dialogs, this root is a RelativeLayout, so getRoot returns that type.
   */
  private final @NonNull RelativeLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  private DialogMineWorkDeleteBinding(@NonNull RelativeLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMineWorkDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMineWorkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_mine_work_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMineWorkDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Setting id ahead of each lookup keeps the failing id available once the block is left by
    // break.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // Taken from com.norvetra.shoot.R, unlike tv1 above; the view matches whenever the integer
      // value matches.
      id = com.norvetra.shoot.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast requires the inflated root to really be a RelativeLayout.
      return new DialogMineWorkDeleteBinding((RelativeLayout) rootView, tv1, tvCancel, tvDelete);
    }
    // After a break, the resource name of the missing id is added to the decoded prefix and thrown
    // as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Gives typed access to the four TextViews of the dialog_making_retain layout under a
 * ConstraintLayout root. The inflate overloads build the tree and delegate to bind, which resolves
 * each child by id in a fixed order. bind fails at the first missing view, naming its id. A
 * successful bind returns a binding whose fields are final and non-null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogMakingRetainBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind; getRoot returns it without copying.
   */
  private final @NonNull ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRetain;

  private DialogMakingRetainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tvExit, @NonNull TextView tvMessage, @NonNull TextView tvRetain) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvExit = tvExit;
    this.tvMessage = tvMessage;
    this.tvRetain = tvRetain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMakingRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMakingRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params without
    // attaching; the addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_making_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMakingRetainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is updated before every lookup, so the code after the block can report which view was
    // absent.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // tv1 uses the app's R, while this and the later ids use com.norvetra.shoot.R; only the
      // integer values matter to findViewById.
      id = com.norvetra.shoot.R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvRetain;
      TextView tvRetain = rootView.findViewById(id);
      if (tvRetain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogMakingRetainBinding((ConstraintLayout) rootView, tv1, tvExit, tvMessage,
          tvRetain);
    }
    // Runs only after a break. getResourceName turns the last id tried into its full resource
    // name, which is added after the decoded prefix in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

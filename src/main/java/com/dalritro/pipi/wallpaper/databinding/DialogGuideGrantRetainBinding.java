/*
 * Binds the root of the dialog_guide_grant_retain layout and its three children, cl1, tvBack and
 * tvSave, into final fields. inflate builds the tree and passes its root to bind. bind finds the
 * children in that order and throws a NullPointerException naming the first one not found, so a
 * returned binding always holds all four views.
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

public final class DialogGuideGrantRetainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSave;

  private DialogGuideGrantRetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull TextView tvBack, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.tvBack = tvBack;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogGuideGrantRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() in a window or
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideGrantRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide_grant_retain, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideGrantRetainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks past the return, keeping id set to the missing view for the error
    // below.
    missingId: {
      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when all
      // three children were found.
      return new DialogGuideGrantRetainBinding((ConstraintLayout) rootView, cl1, tvBack, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

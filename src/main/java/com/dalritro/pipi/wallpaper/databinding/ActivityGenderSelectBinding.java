/*
 * Holds the views of the activity_gender_select layout, which are two radio buttons and two text
 * views. The layout is named through com.dalritro.pipi.wallpaper.R, while all four view ids come
 * from the imported com.norvetra.shoot.R. inflate builds the layout and hands its root to bind,
 * which can also be called on a view already inflated from that layout. bind looks the views up in
 * field order and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding has every field set.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ActivityGenderSelectBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton imgBoy;

  @NonNull
  public final RadioButton imgGirl;

  @NonNull
  public final TextView tvEntrance;

  @NonNull
  public final TextView tvPass;

  private ActivityGenderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton imgBoy, @NonNull RadioButton imgGirl, @NonNull TextView tvEntrance,
      @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.imgBoy = imgBoy;
    this.imgGirl = imgGirl;
    this.tvEntrance = tvEntrance;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_gender_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenderSelectBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imgBoy;
      // The lookup is typed as RadioButton, so the view behind this id must be a RadioButton or a
      // subclass, or the assignment throws ClassCastException.
      RadioButton imgBoy = rootView.findViewById(id);
      if (imgBoy == null) {
        break missingId;
      }

      id = R.id.imgGirl;
      RadioButton imgGirl = rootView.findViewById(id);
      if (imgGirl == null) {
        break missingId;
      }

      id = R.id.tvEntrance;
      TextView tvEntrance = rootView.findViewById(id);
      if (tvEntrance == null) {
        break missingId;
      }

      id = R.id.tvPass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new ActivityGenderSelectBinding((ConstraintLayout) rootView, imgBoy, imgGirl,
          tvEntrance, tvPass);
    }
    // id holds the id that failed; for example, if imgGirl is missing, imgBoy passed first and the
    // message ends with the name of imgGirl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}

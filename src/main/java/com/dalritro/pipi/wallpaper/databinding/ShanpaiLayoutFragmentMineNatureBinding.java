/*
 * Binds the views of the shanpai_layout_fragment_mine_nature layout to typed public fields, so
 * callers can reach them without their own findViewById calls. Either inflate overload loads the
 * layout and passes its root to bind. bind looks up the twelve child views by id, in field order,
 * and then hands all of them to the private constructor. Callers may also call bind directly on a
 * view they inflated themselves. If any child cannot be found, binding ends with a
 * NullPointerException that names that view's resource, so a returned binding never holds a null
 * field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.brimelor.wallpaper.base.custom.CaseNumberTextView;

import unnamed.StringDecoder;

public final class ShanpaiLayoutFragmentMineNatureBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaseNumberTextView appCodeView;

  @NonNull
  public final ConstraintLayout clAgreement;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ImageView img101;

  @NonNull
  public final ImageView img102;

  @NonNull
  public final ImageView img111;

  @NonNull
  public final ImageView img112;

  @NonNull
  public final ImageView img51;

  @NonNull
  public final ImageView img52;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ShanpaiLayoutFragmentMineNatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaseNumberTextView appCodeView, @NonNull ConstraintLayout clAgreement,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clPrivacy, @NonNull ImageView img101, @NonNull ImageView img102,
      @NonNull ImageView img111, @NonNull ImageView img112, @NonNull ImageView img51,
      @NonNull ImageView img52, @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.appCodeView = appCodeView;
    this.clAgreement = clAgreement;
    this.clContainer = clContainer;
    this.clFeedback = clFeedback;
    this.clPrivacy = clPrivacy;
    this.img101 = img101;
    this.img102 = img102;
    this.img111 = img111;
    this.img112 = img112;
    this.img51 = img51;
    this.img52 = img52;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShanpaiLayoutFragmentMineNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShanpaiLayoutFragmentMineNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build layout params from
    // the parent without adding the view to it. Attaching is done separately below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.shanpai_layout_fragment_mine_nature, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShanpaiLayoutFragmentMineNatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the id of the
    // view that failed. The order of lookups therefore decides which view is reported when several
    // are absent.
    missingId: {
      id = R.id.appCodeView;
      CaseNumberTextView appCodeView = rootView.findViewById(id);
      if (appCodeView == null) {
        break missingId;
      }

      id = R.id.clAgreement;
      ConstraintLayout clAgreement = rootView.findViewById(id);
      if (clAgreement == null) {
        break missingId;
      }

      // This id and the image and title ids are read from the com.dalritro.pipi.wallpaper R class,
      // while the other ids come from the imported R class. Each must resolve to an id that exists
      // in this layout.
      id = com.dalritro.pipi.wallpaper.R.id.clContainer;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clFeedback;
      ConstraintLayout clFeedback = rootView.findViewById(id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = rootView.findViewById(id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img101;
      ImageView img101 = rootView.findViewById(id);
      if (img101 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img102;
      ImageView img102 = rootView.findViewById(id);
      if (img102 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img111;
      ImageView img111 = rootView.findViewById(id);
      if (img111 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img112;
      ImageView img112 = rootView.findViewById(id);
      if (img112 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img51;
      ImageView img51 = rootView.findViewById(id);
      if (img51 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img52;
      ImageView img52 = rootView.findViewById(id);
      if (img52 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ShanpaiLayoutFragmentMineNatureBinding((ConstraintLayout) rootView, appCodeView,
          clAgreement, clContainer, clFeedback, clPrivacy, img101, img102, img111, img112, img51,
          img52, llTitle);
    }
    // Turns the failing numeric id into its full resource name so the exception message identifies
    // the view. For example, a layout lacking llTitle gets past the eleven earlier lookups and
    // then reports llTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the resource name to form the message. On this path the
    // method never returns normally.
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}

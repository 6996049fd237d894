/*
 * Gives typed access to the main screen's views. inflate creates the layout, and bind resolves
 * five children by id, in order, before building the holder. The root itself serves as mainLayout,
 * so that field and getRoot return the same ConstraintLayout. If any id lookup comes back empty,
 * bind stops there and throws a NullPointerException carrying that id's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norvetra.shoot.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final LinearLayout changeHairLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View changeHairView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Invoked only from bind once every view is found; rootView and mainLayout receive the same
   * object.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hintImage,
      @NonNull LinearLayout changeHairLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull TabLayout tabLayout, @NonNull View changeHairView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.hintImage = hintImage;
    this.changeHairLayout = changeHairLayout;
    this.mainLayout = mainLayout;
    this.tabLayout = tabLayout;
    this.changeHairView = changeHairView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the id of the most recent lookup, and the error path after the
    // block reports that id.
    missingId: {
      id = R.id.imgChangeHairHint;
      ImageView hintImage = rootView.findViewById(id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.llChangeHair;
      LinearLayout changeHairLayout = rootView.findViewById(id);
      if (changeHairLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot fail and leaves id unchanged; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vChangeHair;
      // Typed as plain View, so any view with this id is accepted without a type check.
      View changeHairView = rootView.findViewById(id);
      if (changeHairView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findViewById infers its type from the variable, so a view of a different class under this
      // id fails with ClassCastException rather than reaching the null branch.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, hintImage, changeHairLayout,
          mainLayout, tabLayout, changeHairView, viewPager);
    }
    // Reached only by a break, with id naming the failed lookup; getResourceName throws
    // Resources.NotFoundException if that id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

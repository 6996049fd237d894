/*
 * Gives typed, final access to a frame container and two images in the fragment_change_face
 * layout, whose root is cast to ConstraintLayout. inflate inflates the layout detached, attaches
 * the root by hand when asked and then calls bind. bind looks up the three children in order and
 * throws, naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentChangeFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView grantVipImage;

  @NonNull
  public final ImageView tagImage;

  /**
   * Private; only bind builds an instance, and it does so after all three views are found.
   */
  private FragmentChangeFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ImageView grantVipImage,
      @NonNull ImageView tagImage) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.grantVipImage = grantVipImage;
    this.tagImage = tagImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; any attaching happens below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeFaceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its resource.
    int id;
    // If flContainer is missing, id stays R.id.flContainer and neither image is looked up.
    missingId: {
      id = R.id.flContainer;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      // imgGrantVip and imgTag are read from the fully qualified R class, while flContainer comes
      // from the imported one.
      id = com.norvetra.shoot.R.id.imgGrantVip;
      ImageView grantVipImage = rootView.findViewById(id);
      if (grantVipImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgTag;
      ImageView tagImage = rootView.findViewById(id);
      if (tagImage == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new FragmentChangeFaceBinding((ConstraintLayout) rootView, containerLayout,
          grantVipImage, tagImage);
    }
    String missingId = StringDecoder.decode("");
    // Reached only through a break; the resource name of the missing id ends the message.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}

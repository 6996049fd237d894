/*
 * Binds the view_comment_title layout's title bar to typed fields: its root, a back-title
 * container, a divider view and a title text. The inflate overloads load the layout and pass its
 * root to bind. bind takes the root itself as titleRoot, then finds the other three views by id in
 * order. It either builds the binding or throws a NullPointerException naming the first view it
 * could not find.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ViewCommentTitleBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. The binding stores the same object in titleRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind passes one cast root for both fields.
   */
  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final LinearLayout llBackTitle;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvTitle;

  private ViewCommentTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout titleRoot, @NonNull LinearLayout llBackTitle,
      @NonNull View titleLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleRoot = titleRoot;
    this.llBackTitle = llBackTitle;
    this.titleLine = titleLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is decided by the check below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.view_comment_title, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTitleBinding bind(@NonNull View rootView) {
    // The root view itself serves as titleRoot with no id lookup. This cast runs before any
    // search, so a root that is not a RelativeLayout throws ClassCastException before any missing
    // view could be reported.
    RelativeLayout titleRoot = (RelativeLayout) rootView;

    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each search, so after a break it names the view that failed. For example,
    // with llBackTitle present and titleLine absent, it holds titleLine's id and tvTitle is
    // skipped.
    missingId: {
      id = R.id.llBackTitle;
      LinearLayout llBackTitle = rootView.findViewById(id);
      if (llBackTitle == null) {
        break missingId;
      }

      // titleLine's id comes from the com.dalritro.pipi.wallpaper R class, while the other two ids
      // come from the imported R class.
      id = com.dalritro.pipi.wallpaper.R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. rootView is cast again here and passed
      // alongside titleRoot, which is the same view.
      return new ViewCommentTitleBinding((RelativeLayout) rootView, titleRoot, llBackTitle,
          titleLine, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}

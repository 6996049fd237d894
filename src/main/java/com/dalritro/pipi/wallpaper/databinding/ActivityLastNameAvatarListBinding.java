/*
 * Holds final references to the views of the activity_last_name_avatar_list layout: an ImageView,
 * a TabLayout, a ViewPager2, a plain View and a FrameLayout under a LinearLayout root. inflate
 * produces the view tree, then bind looks each view up by id in that order. bind either builds the
 * binding or throws a NullPointerException naming the first id with no view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;
import unnamed.StringDecoder;

/**
 * activity_last_name_avatar_list 的绑定
 */
public final class ActivityLastNameAvatarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The binding only holds the ViewPager2; it sets no adapter and makes no link to tabLayout.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Typed as plain View, so any view class under R.id.placeholderView satisfies the lookup.
     */
    @NonNull
    public final View placeholderView;

    /**
     * Typed as FrameLayout; a view of another class under this id fails with ClassCastException in
     * bind.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Private; bind is the only caller.
     */
    private ActivityLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull View placeholderView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.placeholderView = placeholderView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params here, and attachToParent
        // decides whether the addView below runs.
        View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // After any break, id holds the failing lookup. If tabLayout is absent, id is
        // R.id.tabLayout, and viewPager, placeholderView and fragmentContainer are never looked
        // up.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.placeholderView;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Reached once all five views are found; the LinearLayout cast is the last check.
            return new ActivityLastNameAvatarListBinding((LinearLayout) rootView, backButton, tabLayout, viewPager, placeholderView, fragmentContainer);
        }
        // The message ends with the missing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Wraps the fragment_wallpaper_list layout and exposes only its root, with no child lookups. Both
 * inflate overloads go through bind, which just checks the root and casts it to ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentWallpaperListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentWallpaperListBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand, so bind gets the layout's own
        // root and not the parent.
        View root = inflater.inflate(R.layout.fragment_wallpaper_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWallpaperListBinding bind(@NonNull View rootView) {
        // A null root fails here with a decoded message before the cast would be reached.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("RF1YRGVRU0I="));
        }

        // Throws ClassCastException if the layout's root is any other view type.
        return new FragmentWallpaperListBinding((ConstraintLayout) rootView);
    }
}

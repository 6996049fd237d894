/*
 * Binds the include_wallpaper_detail_ad layout, which is inflated straight into a parent that the
 * caller must supply. The binding's root is that parent, not a view of the layout's own, so the
 * root type is plain View. bind then finds the two frame containers under it and throws on the
 * first one that is missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class IncludeWallpaperDetailAdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flDetailAd;

    @NonNull
    public final FrameLayout flDetailVideoAd;

    private IncludeWallpaperDetailAdBinding(@NonNull View rootView,
            @NonNull FrameLayout flDetailAd, @NonNull FrameLayout flDetailVideoAd) {
        this.rootView = rootView;
        this.flDetailAd = flDetailAd;
        this.flDetailVideoAd = flDetailVideoAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeWallpaperDetailAdBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is required here, because the layout is always attached to it and it becomes
        // the binding's root.
        if (parent == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // The two-argument inflate attaches the views to parent. bind therefore runs on parent,
        // where the new children now sit.
        inflater.inflate(R.layout.include_wallpaper_detail_ad, parent);
        return bind(parent);
    }

    @NonNull
    public static IncludeWallpaperDetailAdBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The lookups run in order, so if both frames are missing only flDetailAd is named in the
        // exception.
        missingId: {
            id = R.id.flDetailAd;
            FrameLayout flDetailAd = rootView.findViewById(id);
            if (flDetailAd == null) {
                break missingId;
            }

            id = R.id.flDetailVideoAd;
            FrameLayout flDetailVideoAd = rootView.findViewById(id);
            if (flDetailVideoAd == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any parent type passed through inflate is
            // accepted.
            return new IncludeWallpaperDetailAdBinding(rootView, flDetailAd, flDetailVideoAd);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the include_wallpaper_detail_progress layout, which is inflated directly into a required
 * parent that then serves as the binding's root. bind looks up three RelativeLayout children under
 * that root in a fixed order. It throws on the first one that is absent, so a returned binding
 * always holds all three.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class IncludeWallpaperDetailProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout flLoadDetailAd;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final RelativeLayout rlProgress;

    private IncludeWallpaperDetailProgressBinding(@NonNull View rootView,
            @NonNull RelativeLayout flLoadDetailAd, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlProgress) {
        this.rootView = rootView;
        this.flLoadDetailAd = flLoadDetailAd;
        this.rl1 = rl1;
        this.rlProgress = rlProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeWallpaperDetailProgressBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent cannot be optional here, because it becomes both the inflation target and the
        // binding's root.
        if (parent == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // Attaches the inflated children to parent, and the inflate call's return value is not
        // needed.
        inflater.inflate(R.layout.include_wallpaper_detail_progress, parent);
        // The binding is built from parent, so getRoot returns the caller's container and not a
        // view from the layout.
        return bind(parent);
    }

    @NonNull
    public static IncludeWallpaperDetailProgressBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Order of lookup: flLoadDetailAd, then rl1, then rlProgress. Only the first missing one
        // is reported.
        missingId: {
            id = R.id.flLoadDetailAd;
            RelativeLayout flLoadDetailAd = rootView.findViewById(id);
            if (flLoadDetailAd == null) {
                break missingId;
            }

            id = R.id.rl1;
            RelativeLayout rl1 = rootView.findViewById(id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.rlProgress;
            RelativeLayout rlProgress = rootView.findViewById(id);
            if (rlProgress == null) {
                break missingId;
            }

            // No cast is made, so unlike the fragment bindings this accepts a root of any View
            // type.
            return new IncludeWallpaperDetailProgressBinding(rootView, flLoadDetailAd, rl1, rlProgress);
        }
        // The exception message ends with the missing view's full resource name, for example the
        // name of rl1 if only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the item_activity_i2v_result_share_media layout, a FrameLayout root around a single
 * ImageView. The inflate overloads create the view, optionally adding it to a parent, and pass it
 * to bind. bind finds the image by id and casts the root, throwing if the image is missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemActivityI2vResultShareMediaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivMediaLogo;

    private ItemActivityI2vResultShareMediaBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivMediaLogo) {
        this.rootView = rootView;
        this.ivMediaLogo = ivMediaLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActivityI2vResultShareMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller decides where the view goes and
        // what layout params it gets.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActivityI2vResultShareMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params. Adding the view happens separately, so the
        // result is the FrameLayout root itself.
        View root = inflater.inflate(R.layout.item_activity_i2v_result_share_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActivityI2vResultShareMediaBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The block has a single lookup, so any failure reports iv_media_logo.
        missingId: {
            id = R.id.iv_media_logo;
            ImageView ivMediaLogo = rootView.findViewById(id);
            if (ivMediaLogo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new ItemActivityI2vResultShareMediaBinding((FrameLayout) rootView, ivMediaLogo);
        }
        // Builds the exception message from a decoded prefix followed by the missing id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the shanpai_item_art_filter_1 layout, exposing the root, an inner ConstraintLayout, two
 * ImageViews and a TextView. inflate builds the tree and calls bind. bind checks the four children
 * in a fixed order and passes them, in that same order, to the private constructor. The fields are
 * final and assigned once, so the binding always reflects the views found at bind time. A missing
 * child makes bind throw, naming that child's resource id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ShanpaiItemArtFilter1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final ImageView selectImage;

    @NonNull
    public final TextView info;

    private ShanpaiItemArtFilter1Binding(@NonNull ConstraintLayout root,
                                         @NonNull ConstraintLayout contentLayout, @NonNull ImageView photo,
                                         @NonNull ImageView selectImage, @NonNull TextView info) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.photo = photo;
        this.selectImage = selectImage;
        this.info = info;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiItemArtFilter1Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. The attach step below requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.shanpai_item_art_filter_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiItemArtFilter1Binding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // The order of the checks decides which id gets reported: clRootView is checked first,
            // then imgPhoto, imgSelect and tvInfo. If both imgSelect and tvInfo are missing, only
            // imgSelect is named.
            id = R.id.clRootView;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.imgPhoto;
            ImageView photo = rootView.findViewById(id);
            if (photo == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.imgSelect;
            ImageView selectImage = rootView.findViewById(id);
            if (selectImage == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.tvInfo;
            TextView info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top element is not a
            // ConstraintLayout fails here with a ClassCastException.
            return new ShanpaiItemArtFilter1Binding((ConstraintLayout) rootView, contentLayout, photo,
                    selectImage, info);
        }
        // id holds the last id assigned before the break. getResourceName turns it into the full
        // name that ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

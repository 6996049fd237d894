/*
 * Binds the shanpai_item_sticker_list layout, exposing an ImageView and a RelativeLayout beneath
 * the ConstraintLayout root. inflate builds the tree and calls bind. bind checks the two children
 * in order and then builds the binding. A missing child makes bind throw with that child's
 * resource name. In this file the plain R name refers to com.norvetra.shoot.R, which is why the
 * layout id is written with its full package.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ShanpaiItemStickerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView sticker;

    @NonNull
    public final RelativeLayout stickerContainer;

    private ShanpaiItemStickerListBinding(@NonNull ConstraintLayout root, @NonNull ImageView sticker,
                                          @NonNull RelativeLayout stickerContainer) {
        this.root = root;
        this.sticker = sticker;
        this.stickerContainer = stickerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiItemStickerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiItemStickerListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The fully qualified R is needed because the imported R is a different class. The parent
        // supplies layout params only, and the attach below requires a non-null parent.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.shanpai_item_sticker_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiItemStickerListBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // Resolved through the imported com.norvetra.shoot R class. A missing imgSticker stops
            // the lookup before the container is checked.
            id = R.id.imgSticker;
            ImageView sticker = rootView.findViewById(id);
            if (sticker == null) {
                break missingId;
            }

            // This id comes from the com.kwad.sdk R class. The view found under it is stored as
            // stickerContainer and must be a RelativeLayout, because findViewById casts to the
            // declared type.
            id = com.kwad.sdk.R.id.root;
            RelativeLayout stickerContainer = rootView.findViewById(id);
            if (stickerContainer == null) {
                break missingId;
            }

            // rootView itself is cast to ConstraintLayout, so the layout's top element must be one
            // or this line throws a ClassCastException.
            return new ShanpaiItemStickerListBinding((ConstraintLayout) rootView, sticker,
                    stickerContainer);
        }
        // id still holds whichever of the two ids failed. Its full resource name ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

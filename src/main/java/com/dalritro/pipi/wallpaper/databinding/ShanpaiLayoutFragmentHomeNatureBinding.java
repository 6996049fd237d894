/*
 * Binds the shanpai_layout_fragment_home_nature layout, exposing three ImageViews under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind checks the three children in
 * a fixed order and builds the immutable binding only when all are present. All three ids come
 * from the imported com.norvetra.shoot R class, while the layout id comes from this app's R class.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ShanpaiLayoutFragmentHomeNatureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView artFilterImage;

    @NonNull
    public final ImageView mixImage;

    @NonNull
    public final ImageView stickerImage;

    private ShanpaiLayoutFragmentHomeNatureBinding(@NonNull ConstraintLayout root,
                                                   @NonNull ImageView artFilterImage, @NonNull ImageView mixImage,
                                                   @NonNull ImageView stickerImage) {
        this.root = root;
        this.artFilterImage = artFilterImage;
        this.mixImage = mixImage;
        this.stickerImage = stickerImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiLayoutFragmentHomeNatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiLayoutFragmentHomeNatureBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The fully qualified R picks this app's layout, not the imported class. The parent gives
        // layout params only, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.shanpai_layout_fragment_home_nature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiLayoutFragmentHomeNatureBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // The checks run in the order imgArtFilter, imgMix, imgSticker. If several are
            // missing, only the first in that order is reported.
            id = R.id.imgArtFilter;
            ImageView artFilterImage = rootView.findViewById(id);
            if (artFilterImage == null) {
                break missingId;
            }

            id = R.id.imgMix;
            ImageView mixImage = rootView.findViewById(id);
            if (mixImage == null) {
                break missingId;
            }

            // The same imgSticker id is also looked up by the sticker-list item binding.
            id = R.id.imgSticker;
            ImageView stickerImage = rootView.findViewById(id);
            if (stickerImage == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout as the layout's top element. Otherwise this
            // line throws a ClassCastException rather than the NullPointerException below.
            return new ShanpaiLayoutFragmentHomeNatureBinding((ConstraintLayout) rootView,
                    artFilterImage, mixImage, stickerImage);
        }
        // Example: if imgMix is absent, id holds the imgMix id and imgSticker is never looked up.
        // That id's full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

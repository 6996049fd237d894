/*
 * Binds the views of the shanpai_act_img_sticker_detail layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and then pass
 * its root to bind. bind finds the eight children by id in a fixed order and hands them, together
 * with the root, to the private constructor. Once built, the binding never changes, and getRoot
 * returns the same ConstraintLayout that bind received. If any of the eight ids is missing from
 * the tree, bind throws instead of returning a binding with a null field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimelor.base.view.stickerview.ImageMattingView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ShanpaiActImgStickerDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout optionsLayout;

    @NonNull
    public final FrameLayout backgroundFrame;

    @NonNull
    public final FrameLayout stickerRootFrame;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageMattingView mattingView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView confirmText;

    private ShanpaiActImgStickerDetailBinding(@NonNull ConstraintLayout root,
                                              @NonNull ConstraintLayout optionsLayout, @NonNull FrameLayout backgroundFrame,
                                              @NonNull FrameLayout stickerRootFrame, @NonNull ImageView backImage,
                                              @NonNull ImageView backgroundImage, @NonNull ImageMattingView mattingView,
                                              @NonNull RecyclerView list, @NonNull TextView confirmText) {
        this.root = root;
        this.optionsLayout = optionsLayout;
        this.backgroundFrame = backgroundFrame;
        this.stickerRootFrame = stickerRootFrame;
        this.backImage = backImage;
        this.backgroundImage = backgroundImage;
        this.mattingView = mattingView;
        this.list = list;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params are applied and nothing is attached, so
        // the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the inflater build layout params from the parent,
        // but attaching is done separately below. This way one code path serves both flag values.
        View root = inflater.inflate(R.layout.shanpai_act_img_sticker_detail, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiActImgStickerDetailBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        // Each lookup writes its id into id before calling findViewById. When a break leaves the
        // block, id still names the view that was not found. Reaching the return below means all
        // eight views were found.
        missingId:
        {
            id = R.id.clOptions;
            ConstraintLayout optionsLayout = rootView.findViewById(id);
            if (optionsLayout == null) {
                break missingId;
            }

            // The first id came from this app's R class, while this one and the rest come from the
            // com.norvetra.shoot R class. Each must match an id that is actually present in this
            // layout's tree.
            id = com.norvetra.shoot.R.id.flBackground;
            FrameLayout backgroundFrame = rootView.findViewById(id);
            if (backgroundFrame == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.flStickerRoot;
            FrameLayout stickerRootFrame = rootView.findViewById(id);
            if (stickerRootFrame == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.imgBack;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.imgBgView;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.imgMattingView;
            ImageMattingView mattingView = rootView.findViewById(id);
            if (mattingView == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.rcvList;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.tvConfirm;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout. Any other root
            // type fails here with a ClassCastException rather than the NullPointerException
            // below.
            return new ShanpaiActImgStickerDetailBinding((ConstraintLayout) rootView, optionsLayout,
                    backgroundFrame, stickerRootFrame, backImage, backgroundImage, mattingView, list,
                    confirmText);
        }
        // Example: if imgBgView is absent, id still holds that view's id here. getResourceName
        // then returns its full name in package:type/entry form, and that name is appended to the
        // end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Holds final references to the item_dual_face_user_img_lib layout: its ConstraintLayout root,
 * exposed both privately and as cslUserImg, plus two ImageViews and a plain View. inflate passes
 * the inflated root to bind, which looks up iv_user_img, view_selected and iv_btn_delete in that
 * order. It throws a NullPointerException naming the first id with no view.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

/**
 * 双人换脸照片库条目 item_dual_face_user_img_lib 的绑定
 */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView; bind assigns it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout cslUserImg;

    @NonNull
    public final ImageView ivUserImg;

    @NonNull
    public final View viewSelected;

    @NonNull
    public final ImageView ivBtnDelete;

    private ItemDualFaceUserImgLibBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cslUserImg, @NonNull ImageView ivUserImg,
            @NonNull View viewSelected, @NonNull ImageView ivBtnDelete) {
        this.rootView = rootView;
        this.cslUserImg = cslUserImg;
        this.ivUserImg = ivUserImg;
        this.viewSelected = viewSelected;
        this.ivBtnDelete = ivBtnDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout params; the addView below attaches the root when asked.
        View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        missingId: {
            // Needs no lookup because this view is the root itself, so it can never trigger a
            // break. A root that is not a ConstraintLayout throws ClassCastException here, before
            // any lookup.
            ConstraintLayout cslUserImg = (ConstraintLayout) rootView;

            // The snake_case ids map to the camelCase fields; each lookup searches the root and
            // all its descendants.
            id = R.id.iv_user_img;
            ImageView ivUserImg = rootView.findViewById(id);
            if (ivUserImg == null) {
                break missingId;
            }

            id = R.id.view_selected;
            View viewSelected = rootView.findViewById(id);
            if (viewSelected == null) {
                break missingId;
            }

            id = R.id.iv_btn_delete;
            ImageView ivBtnDelete = rootView.findViewById(id);
            if (ivBtnDelete == null) {
                break missingId;
            }

            return new ItemDualFaceUserImgLibBinding((ConstraintLayout) rootView, cslUserImg, ivUserImg,
                    viewSelected, ivBtnDelete);
        }
        // Only a break reaches this; the message ends with the failing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

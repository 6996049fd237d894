/*
 * Binds the item_activity_i2v_list layout, whose root is a ConstraintLayout holding two images and
 * a text label. Callers inflate it, optionally into a parent, or bind an existing root. bind finds
 * the three children by their snake_case ids and stores them in camelCase fields, or throws with
 * the first missing id's name.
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

public final class ItemActivityI2vListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcVip;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvName;

    private ItemActivityI2vListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcVip, @NonNull ImageView ivImg, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcVip = ivIcVip;
        this.ivImg = ivImg;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped, and the view is left detached
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false at inflation. When attachToParent is true the view is added
        // afterwards, so bind still receives the inflated root.
        View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The lookups run in the order iv_ic_vip, iv_img, tv_name. If several are missing, the
        // exception names only the first.
        missingId: {
            id = R.id.iv_ic_vip;
            ImageView ivIcVip = rootView.findViewById(id);
            if (ivIcVip == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new ItemActivityI2vListBinding((ConstraintLayout) rootView, ivIcVip, ivImg,
                    tvName);
        }
        // Converts the int id held at the failed step into a readable resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

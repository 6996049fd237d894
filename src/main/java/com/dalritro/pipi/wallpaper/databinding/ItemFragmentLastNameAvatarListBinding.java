/*
 * Holds final references to the item_fragment_last_name_avatar_list layout: a ConstraintLayout
 * root with two ImageViews, ivAvatar and ivVip. inflate passes the inflated root to bind, which
 * looks both views up by id in that order. bind throws a NullPointerException naming the first one
 * missing.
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
 * item_fragment_last_name_avatar_list 的绑定
 */
public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivVip;

    /**
     * Private; instances come only from bind.
     */
    private ItemFragmentLastNameAvatarListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivVip) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivVip = ivVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is attached below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // If ivAvatar is missing, id stays R.id.ivAvatar and ivVip is never looked up, so only the
        // first miss is reported.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            // Reached after both lookups succeed; the ConstraintLayout cast can still throw
            // ClassCastException.
            return new ItemFragmentLastNameAvatarListBinding((ConstraintLayout) rootView, ivAvatar, ivVip);
        }
        // The message ends with the missing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the item_age_list_adapter_0 layout, a ConstraintLayout root holding a nested
 * ConstraintLayout, a selection image and a text label. The inflate overloads create the view and
 * pass it to bind. bind looks up the three children in order and either builds the binding or
 * throws with the first missing id's name.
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

public final class ItemAgeListAdapter0Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id through findViewById, which also checks rootView itself. It equals the root only
     * if the root carries this id, and otherwise it is a separate descendant.
     */
    @NonNull
    public final ConstraintLayout clRootView;

    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final TextView tvInfo;

    private ItemAgeListAdapter0Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRootView, @NonNull ImageView imgSelect,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.clRootView = clRootView;
        this.imgSelect = imgSelect;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAgeListAdapter0Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the caller has to add the view to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAgeListAdapter0Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, and adds the view afterwards only when asked, so bind
        // receives the inflated root.
        View root = inflater.inflate(R.layout.item_age_list_adapter_0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAgeListAdapter0Binding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Checks clRootView, then imgSelect, then tvInfo, stopping at the first null.
        missingId: {
            id = R.id.clRootView;
            ConstraintLayout clRootView = rootView.findViewById(id);
            if (clRootView == null) {
                break missingId;
            }

            // These two ids come from the imported R class rather than the one used for the layout
            // and clRootView, but both are searched under the same rootView.
            id = com.norvetra.shoot.R.id.imgSelect;
            ImageView imgSelect = rootView.findViewById(id);
            if (imgSelect == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout, even once all three
            // children are found.
            return new ItemAgeListAdapter0Binding((ConstraintLayout) rootView, clRootView, imgSelect,
                    tvInfo);
        }
        // The name comes from the id of the failed step, so the message names the single view that
        // broke the binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

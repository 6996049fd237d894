/*
 * Binds the shanpai_layout_art_filter_tab layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout, to a single TextView field. inflate builds the tree and calls bind. bind
 * checks for the one child and then returns an immutable binding, throwing if the child is
 * missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ShanpaiLayoutArtFilterTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView tabText;

    private ShanpaiLayoutArtFilterTabBinding(@NonNull RelativeLayout root,
                                             @NonNull TextView tabText) {
        this.root = root;
        this.tabText = tabText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The return type is narrowed to RelativeLayout, so callers get the concrete root type
        // without casting.
        return root;
    }

    @NonNull
    public static ShanpaiLayoutArtFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiLayoutArtFilterTabBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id is fully qualified because the imported R is com.norvetra.shoot.R. The
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.shanpai_layout_art_filter_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiLayoutArtFilterTabBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // There is only one lookup, so a break always means tvTabItem was not found under
            // rootView.
            id = R.id.tvTabItem;
            TextView tabText = rootView.findViewById(id);
            if (tabText == null) {
                break missingId;
            }

            // The root is cast without a check, so the layout's top element must be a
            // RelativeLayout or this line throws a ClassCastException.
            return new ShanpaiLayoutArtFilterTabBinding((RelativeLayout) rootView, tabText);
        }
        // The tvTabItem id is the only value id can hold here. Its full resource name ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Binds the shanpai_item_mix_list layout, giving callers a CardView and the ImageView under the
 * ConstraintLayout root. inflate builds the tree and calls bind. bind looks up the card first and
 * the image second, then builds the immutable binding. If either is missing, bind throws instead
 * of returning a partial binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ShanpaiItemMixListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView cover;

    @NonNull
    public final ImageView coverImage;

    private ShanpaiItemMixListBinding(@NonNull ConstraintLayout root, @NonNull CardView cover,
                                      @NonNull ImageView coverImage) {
        this.root = root;
        this.cover = cover;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiItemMixListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiItemMixListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params but not attached here. The check below attaches the
        // root only when the flag is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.shanpai_item_mix_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiItemMixListBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // cdCover comes from this app's R class, while ivCover below comes from the
            // com.norvetra.shoot R class. Both lookups search rootView and all of its descendants.
            id = R.id.cdCover;
            CardView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = com.norvetra.shoot.R.id.ivCover;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a ConstraintLayout. Otherwise this
            // line throws a ClassCastException instead of the NullPointerException below.
            return new ShanpaiItemMixListBinding((ConstraintLayout) rootView, cover, coverImage);
        }
        // Example: if cdCover is present but ivCover is not, id holds the ivCover id here. Its
        // full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

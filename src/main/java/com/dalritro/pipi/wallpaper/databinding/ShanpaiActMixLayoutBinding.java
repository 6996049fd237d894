/*
 * Binds the shanpai_act_mix_layout tree to a single FrameLayout field next to its ConstraintLayout
 * root. The inflate overloads build the tree and defer to bind, which checks for the one required
 * child and then builds the immutable binding. If that child is missing, bind throws instead of
 * returning.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ShanpaiActMixLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout container;

    private ShanpaiActMixLayoutBinding(@NonNull ConstraintLayout root,
                                       @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShanpaiActMixLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanpaiActMixLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens just below, and only when
        // attachToParent is true, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.shanpai_act_mix_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanpaiActMixLayoutBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId:
        {
            // Only one lookup exists, so a break always means flContainer was not found under
            // rootView.
            id = R.id.flContainer;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The root is cast without a check, so the layout's top element must be a
            // ConstraintLayout or this line throws a ClassCastException.
            return new ShanpaiActMixLayoutBinding((ConstraintLayout) rootView, container);
        }
        // id still holds the flContainer id at this point. Its full resource name ends the message
        // of the thrown exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

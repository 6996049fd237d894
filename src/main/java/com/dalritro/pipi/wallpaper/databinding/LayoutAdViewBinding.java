/*
 * Gives typed access to the views of the layout_ad_view layout, so callers do not have to look
 * each one up by id. Both inflate overloads build the view tree and then pass it to bind. bind
 * checks the two required children and throws a NullPointerException that names the first one it
 * could not find. getRoot returns the top-level ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutAdViewBinding implements ViewBinding {
    /**
     * Holds the same object as rootView, because bind passes the root layout for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout adContainer;
    @NonNull
    public final ConstraintLayout adVipEntry;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvProgress;

    private LayoutAdViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.adVipEntry = constraintLayout2;
        this.adContainer = constraintLayout3;
        this.tvProgress = textView;
    }

    @NonNull
    public static LayoutAdViewBinding bind(@NonNull View view) {
        // i holds the id of the lookup being tried, so the error message can name the missing
        // child; if adVipEntry is absent, i is still adVipEntry.
        int i = R.id.adVipEntry;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.adVipEntry);
        if (constraintLayout != null) {
            // The root is cast before tvProgress is checked, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of reaching the missing-view
            // error.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
            TextView textView = (TextView) view.findViewById(R.id.tvProgress);
            if (textView != null) {
                return new LayoutAdViewBinding(constraintLayout2, constraintLayout, constraintLayout2, textView);
            }
            // Reached only when adVipEntry was found but tvProgress was not, so the message then
            // names tvProgress.
            i = R.id.tvProgress;
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }

    @NonNull
    public static LayoutAdViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params; addView below does the
        // attaching and needs a non-null parent whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.layout_ad_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

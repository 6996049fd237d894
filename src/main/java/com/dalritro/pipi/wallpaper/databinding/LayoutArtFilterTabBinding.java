/*
 * Gives typed access to layout_art_filter_tab, whose root is a RelativeLayout that holds a
 * TextView and a plain View. bind checks both children in turn and throws a NullPointerException
 * with the resource name of the first one that is missing. Both inflate overloads finish by
 * calling bind.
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

public final class LayoutArtFilterTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvTabItem;
    @NonNull
    public final View vTabItem;

    /**
     * Private, so instances come only from bind, which has already checked each view for null.
     */
    private LayoutArtFilterTabBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull View view) {
        this.rootView = relativeLayout;
        this.tvTabItem = textView;
        this.vTabItem = view;
    }

    @NonNull
    public static LayoutArtFilterTabBinding bind(@NonNull View view) {
        // i is updated before each lookup; when tvTabItem is found but vTabItem is not, i already
        // holds vTabItem's id and the message names it.
        int i = R.id.tvTabItem;
        TextView textView = (TextView) view.findViewById(R.id.tvTabItem);
        if (textView != null) {
            i = R.id.vTabItem;
            View findViewById = view.findViewById(R.id.vTabItem);
            if (findViewById != null) {
                // The root is cast only after both children are found, so a root of another type
                // throws ClassCastException here.
                return new LayoutArtFilterTabBinding((RelativeLayout) view, textView, findViewById);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }

    @NonNull
    public static LayoutArtFilterTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutArtFilterTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, if given, only supplies layout params; bind runs on the new view whether or
        // not z added it.
        View inflate = layoutInflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_art_filter_tab, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

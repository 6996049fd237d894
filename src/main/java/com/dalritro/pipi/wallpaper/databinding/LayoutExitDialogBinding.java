/*
 * Gives typed handles for the exit dialog layout: a RelativeLayout root holding an ad FrameLayout,
 * a close ImageView and three TextViews. bind looks up the five children in a fixed order and
 * stops at the first null, throwing a NullPointerException that carries that child's resource
 * name. Both inflate overloads create the tree and then delegate to bind, so every instance has
 * passed all five checks.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class LayoutExitDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flAd;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvExit;

    /**
     * The arguments follow the order of bind's constructor call; swapping the three TextView
     * arguments would still compile but would bind tv1, tvCancel and tvExit to the wrong views.
     */
    private LayoutExitDialogBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.flAd = frameLayout;
        this.imgClose = imageView;
        this.tv1 = textView;
        this.tvCancel = textView2;
        this.tvExit = textView3;
    }

    @NonNull
    public static LayoutExitDialogBinding bind(@NonNull View view) {
        // The lookup order is flAd, imgClose, tv1, tvCancel, tvExit, and i is set before each
        // lookup. For example, if the first three exist but tvCancel does not, i holds tvCancel's
        // id when control falls through the nested ifs to the throw.
        int i = R.id.flAd;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.flAd);
        if (frameLayout != null) {
            i = R.id.imgClose;
            ImageView imageView = (ImageView) view.findViewById(R.id.imgClose);
            if (imageView != null) {
                i = com.dalritro.pipi.wallpaper.R.id.tv1;
                TextView textView = (TextView) view.findViewById(com.dalritro.pipi.wallpaper.R.id.tv1);
                if (textView != null) {
                    i = R.id.tvCancel;
                    TextView textView2 = (TextView) view.findViewById(R.id.tvCancel);
                    if (textView2 != null) {
                        i = R.id.tvExit;
                        TextView textView3 = (TextView) view.findViewById(R.id.tvExit);
                        if (textView3 != null) {
                            return new LayoutExitDialogBinding((RelativeLayout) view, frameLayout, imageView, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if the id is unknown.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }

    @NonNull
    public static LayoutExitDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutExitDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only provides layout params here; the view is added to it only when z is
        // true, which then requires a non-null parent.
        View inflate = layoutInflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_exit_dialog, viewGroup, false);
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

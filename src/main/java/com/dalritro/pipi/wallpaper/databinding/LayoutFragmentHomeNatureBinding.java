/*
 * Gives typed access to layout_fragment_home_nature, whose ConstraintLayout root holds an
 * ImageView banner, a Guideline, an ImageView iv1, a RecyclerView and a plain View v1. bind looks
 * up these five children in turn and throws a NullPointerException with the resource name of the
 * first one missing. The inflate overloads create the view tree and hand it to bind, so every
 * binding returned has non-null fields.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutFragmentHomeNatureBinding implements ViewBinding {
    @NonNull
    public final ImageView banner;
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final ImageView iv1;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final View v1;

    /**
     * The arguments follow bind's call order: root, banner, guideline, iv1, recycler, v1. Swapping
     * banner and iv1 would compile but exchange the two ImageViews.
     */
    private LayoutFragmentHomeNatureBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull Guideline guideline, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull View view) {
        this.rootView = constraintLayout;
        this.banner = imageView;
        this.guideline1 = guideline;
        this.iv1 = imageView2;
        this.rvList = recyclerView;
        this.v1 = view;
    }

    @NonNull
    public static LayoutFragmentHomeNatureBinding bind(@NonNull View view) {
        // Lookup order is banner, guideline1, iv1, rvList, v1. For example, with the first three
        // present and rvList absent, i holds rvList's id when the nested ifs fall through, so the
        // message names rvList.
        int i = R.id.banner;
        ImageView banner = (ImageView) view.findViewById(R.id.banner);
        if (banner != null) {
            i = R.id.guideline1;
            // A Guideline is a View in the hierarchy, so it must be present like the others; a
            // missing guideline stops the bind just as a missing widget would.
            Guideline guideline = (Guideline) view.findViewById(R.id.guideline1);
            if (guideline != null) {
                i = R.id.iv1;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv1);
                if (imageView != null) {
                    i = com.norvetra.shoot.R.id.rvList;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(com.norvetra.shoot.R.id.rvList);
                    if (recyclerView != null) {
                        i = R.id.v1;
                        // v1 is taken as a plain View with no cast, so any view type at that id is
                        // accepted.
                        View v1 = view.findViewById(R.id.v1);
                        if (v1 != null) {
                            return new LayoutFragmentHomeNatureBinding((ConstraintLayout) view, banner, guideline, imageView, recyclerView, v1);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }

    @NonNull
    public static LayoutFragmentHomeNatureBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutFragmentHomeNatureBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so the parent's layout params still apply; z controls whether the
        // view is then added to the parent.
        View inflate = layoutInflater.inflate(R.layout.layout_fragment_home_nature, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // The root is the same ConstraintLayout that bind received and cast.
        return this.rootView;
    }
}

/*
 * Gives typed access to the home fragment layout: a ConstraintLayout root holding a
 * CategoryPopLayout, a no-network group (ConstraintLayout, ImageView and two TextViews), an
 * ImageView imgHomeMore, a MinAbleTabLayout and a ViewPager2. bind resolves all eight children by
 * id in a fixed order before building the binding. It aborts at the first missing one with a
 * NullPointerException naming that id. The inflate overloads create the view tree and then call
 * bind, and getRoot returns the root ConstraintLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norvetra.shoot.R;
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

public final class LayoutFragmentHomeBinding implements ViewBinding {
    @NonNull
    public final CategoryPopLayout categoryPopLayout;
    @NonNull
    public final ConstraintLayout clNoNetRoot;
    @NonNull
    public final ImageView imgHomeMore;
    @NonNull
    public final ImageView imgNoNet;
    /**
     * Private and exposed only through getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MinAbleTabLayout tbHome;
    @NonNull
    public final TextView tvNoNet1;
    @NonNull
    public final TextView tvNoNet2;
    @NonNull
    public final ViewPager2 vpHome;

    /**
     * Parameter order differs from field declaration order; bind's call must match this order, and
     * a mismatch between the two ImageView or two TextView arguments would compile but swap the
     * views.
     */
    private LayoutFragmentHomeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CategoryPopLayout popLayout, @NonNull ConstraintLayout clNoNetRoot, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull MinAbleTabLayout tabLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.categoryPopLayout = popLayout;
        this.clNoNetRoot = clNoNetRoot;
        this.imgHomeMore = imageView;
        this.imgNoNet = imageView2;
        this.tbHome = tabLayout;
        this.tvNoNet1 = textView;
        this.tvNoNet2 = textView2;
        this.vpHome = viewPager2;
    }

    @NonNull
    public static LayoutFragmentHomeBinding bind(@NonNull View view) {
        // There are eight lookups, each preceded by setting i. For example, if the first five
        // resolve but tvNoNet1 is missing, i holds tvNoNet1's id and the thrown message ends with
        // its resource name.
        int i = R.id.categoryPopLayout;
        // A null result passes the cast, but a view of another type at this id throws
        // ClassCastException rather than taking the missing-view path; the same holds for the
        // MinAbleTabLayout and ViewPager2 casts below.
        CategoryPopLayout popLayout = (CategoryPopLayout) view.findViewById(R.id.categoryPopLayout);
        if (popLayout != null) {
            i = R.id.clNoNetRoot;
            ConstraintLayout clNoNetRoot = (ConstraintLayout) view.findViewById(R.id.clNoNetRoot);
            if (clNoNetRoot != null) {
                i = R.id.imgHomeMore;
                ImageView imgHomeMore = (ImageView) view.findViewById(R.id.imgHomeMore);
                if (imgHomeMore != null) {
                    i = com.dalritro.pipi.wallpaper.R.id.imgNoNet;
                    ImageView imgNoNet = (ImageView) view.findViewById(com.dalritro.pipi.wallpaper.R.id.imgNoNet);
                    if (imgNoNet != null) {
                        i = R.id.tbHome;
                        MinAbleTabLayout tabLayout = (MinAbleTabLayout) view.findViewById(R.id.tbHome);
                        if (tabLayout != null) {
                            i = com.dalritro.pipi.wallpaper.R.id.tvNoNet1;
                            TextView tvNoNet1 = (TextView) view.findViewById(com.dalritro.pipi.wallpaper.R.id.tvNoNet1);
                            if (tvNoNet1 != null) {
                                i = com.dalritro.pipi.wallpaper.R.id.tvNoNet2;
                                TextView tvNoNet2 = (TextView) view.findViewById(com.dalritro.pipi.wallpaper.R.id.tvNoNet2);
                                if (tvNoNet2 != null) {
                                    i = R.id.vpHome;
                                    ViewPager2 vpHome = (ViewPager2) view.findViewById(R.id.vpHome);
                                    if (vpHome != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight children are found.
                                        return new LayoutFragmentHomeBinding((ConstraintLayout) view, popLayout, clNoNetRoot, imgHomeMore, imgNoNet, tabLayout, tvNoNet1, tvNoNet2, vpHome);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; i names the first child that findViewById could not
        // find.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }

    @NonNull
    public static LayoutFragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutFragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // When z is false the inflated tree is not added to the parent, and the caller must add
        // getRoot itself.
        View inflate = layoutInflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_fragment_home, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind received, not a copy, so it is the view to pass to
        // setContentView or to return from a fragment.
        return this.rootView;
    }
}

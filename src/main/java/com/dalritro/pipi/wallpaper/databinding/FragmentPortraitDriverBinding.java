/*
 * Binds the fragment_portrait_driver layout's views to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind also accepts a root that
 * was inflated elsewhere. bind looks up eleven child views in a fixed order and throws on the
 * first one it cannot find, so a returned binding has every field set. The root must be a
 * ConstraintLayout, because bind casts it before calling the private constructor.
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

public final class FragmentPortraitDriverBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CategoryPopLayout categoryPopLayout;

    @NonNull
    public final ConstraintLayout clNoNetRoot;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgGrantVip;

    @NonNull
    public final ImageView imgHomeMore;

    @NonNull
    public final ImageView imgNoNet;

    @NonNull
    public final MinAbleTabLayout tbHome;

    @NonNull
    public final TextView tvNoNet1;

    @NonNull
    public final TextView tvNoNet2;

    @NonNull
    public final ViewPager2 vpHome;

    /**
     * Private, so instances come only from bind, and only after every lookup has returned a
     * non-null view.
     */
    private FragmentPortraitDriverBinding(@NonNull ConstraintLayout rootView,
            @NonNull CategoryPopLayout categoryPopLayout, @NonNull ConstraintLayout clNoNetRoot,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView imgBack,
            @NonNull ImageView imgGrantVip, @NonNull ImageView imgHomeMore,
            @NonNull ImageView imgNoNet, @NonNull MinAbleTabLayout tbHome,
            @NonNull TextView tvNoNet1, @NonNull TextView tvNoNet2, @NonNull ViewPager2 vpHome) {
        this.rootView = rootView;
        this.categoryPopLayout = categoryPopLayout;
        this.clNoNetRoot = clNoNetRoot;
        this.clTitle = clTitle;
        this.imgBack = imgBack;
        this.imgGrantVip = imgGrantVip;
        this.imgHomeMore = imgHomeMore;
        this.imgNoNet = imgNoNet;
        this.tbHome = tbHome;
        this.tvNoNet1 = tvNoNet1;
        this.tvNoNet2 = tvNoNet2;
        this.vpHome = vpHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortraitDriverBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortraitDriverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching. The parent only supplies layout params
        // here, so the returned view is the inflated root rather than the parent, and bind can
        // cast it.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_portrait_driver, parent, false);
        if (attachToParent) {
            // A caller that asks to attach must also pass a parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortraitDriverBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // A labelled block lets each failed lookup skip the return and fall through to the error
        // path, with id still holding the id that failed.
        missingId: {
            id = R.id.categoryPopLayout;
            CategoryPopLayout categoryPopLayout = rootView.findViewById(id);
            if (categoryPopLayout == null) {
                break missingId;
            }

            id = R.id.clNoNetRoot;
            ConstraintLayout clNoNetRoot = rootView.findViewById(id);
            if (clNoNetRoot == null) {
                break missingId;
            }

            // Some ids come from the app's own R class and others from the imported R class.
            // Either way, findViewById searches rootView and its descendants for the int value.
            id = com.dalritro.pipi.wallpaper.R.id.clTitle;
            ConstraintLayout clTitle = rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgGrantVip;
            ImageView imgGrantVip = rootView.findViewById(id);
            if (imgGrantVip == null) {
                break missingId;
            }

            id = R.id.imgHomeMore;
            ImageView imgHomeMore = rootView.findViewById(id);
            if (imgHomeMore == null) {
                break missingId;
            }

            id = com.dalritro.pipi.wallpaper.R.id.imgNoNet;
            ImageView imgNoNet = rootView.findViewById(id);
            if (imgNoNet == null) {
                break missingId;
            }

            id = R.id.tbHome;
            MinAbleTabLayout tbHome = rootView.findViewById(id);
            if (tbHome == null) {
                break missingId;
            }

            id = com.dalritro.pipi.wallpaper.R.id.tvNoNet1;
            TextView tvNoNet1 = rootView.findViewById(id);
            if (tvNoNet1 == null) {
                break missingId;
            }

            id = com.dalritro.pipi.wallpaper.R.id.tvNoNet2;
            TextView tvNoNet2 = rootView.findViewById(id);
            if (tvNoNet2 == null) {
                break missingId;
            }

            id = R.id.vpHome;
            ViewPager2 vpHome = rootView.findViewById(id);
            if (vpHome == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // even when all eleven lookups succeeded.
            return new FragmentPortraitDriverBinding((ConstraintLayout) rootView, categoryPopLayout,
                    clNoNetRoot, clTitle, imgBack, imgGrantVip, imgHomeMore, imgNoNet, tbHome,
                    tvNoNet1, tvNoNet2, vpHome);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, if
        // tbHome is absent, the exception message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

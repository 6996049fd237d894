/*
 * Holds final references to the fourteen views of the activity_i2v_make layout, whose root is a
 * ConstraintLayout. inflate turns the layout into a view tree and passes its root to bind. bind
 * looks every view up by id in field order and builds the binding only when all fourteen are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import unnamed.StringDecoder;

/**
 * activity_i2v_making 的绑定
 */
public final class ActivityI2vMakingBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView hintText;

    /**
     * A ConstraintLayout Group has no children of its own; it applies its visibility to the views
     * it references in the layout.
     */
    @NonNull
    public final Group inputGroup;

    @NonNull
    public final View invisibleView;

    /**
     * Typed as LottieAnimationView, so the view under this id must be that class or a subclass.
     */
    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final TextView makeButton;

    @NonNull
    public final LinearLayout makingView;

    /**
     * A StyledPlayerView shows whatever player is set on it; this binding only holds the reference
     * and attaches no player.
     */
    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final TextView timeText;

    /**
     * Private, so a binding exists only once bind has found all fourteen views.
     */
    private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView coverImage, @NonNull ImageView secondImage, @NonNull View maskView, @NonNull TextView hintText, @NonNull Group inputGroup, @NonNull View invisibleView, @NonNull LottieAnimationView loadingView, @NonNull TextView makeButton, @NonNull LinearLayout makingView, @NonNull StyledPlayerView playerView, @NonNull ProgressBar progressBar, @NonNull ImageView thumbImage, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.secondImage = secondImage;
        this.maskView = maskView;
        this.hintText = hintText;
        this.inputGroup = inputGroup;
        this.invisibleView = invisibleView;
        this.loadingView = loadingView;
        this.makeButton = makeButton;
        this.makingView = makingView;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.thumbImage = thumbImage;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout params here; the view is added to it
        // after inflating only if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Any break leaves this block with id set to the lookup that returned null, and every
        // later lookup is skipped. The code after the block runs only on such a break, since the
        // block otherwise returns.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.coverImage;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.maskView;
            // maskView and invisibleView are typed as plain View, so any view class under these
            // ids passes. A typed field throws ClassCastException if its id names a view of
            // another class.
            View maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.inputGroup;
            Group inputGroup = rootView.findViewById(id);
            if (inputGroup == null) {
                break missingId;
            }

            id = R.id.invisibleView;
            View invisibleView = rootView.findViewById(id);
            if (invisibleView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LottieAnimationView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.makeButton;
            TextView makeButton = rootView.findViewById(id);
            if (makeButton == null) {
                break missingId;
            }

            id = R.id.makingView;
            LinearLayout makingView = rootView.findViewById(id);
            if (makingView == null) {
                break missingId;
            }

            id = R.id.playerView;
            // findViewById searches rootView itself and all its descendants, not only its direct
            // children.
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView thumbImage = rootView.findViewById(id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all lookups succeed; a root of another
            // class throws ClassCastException here instead of the NullPointerException below.
            return new ActivityI2vMakingBinding((ConstraintLayout) rootView, backButton, coverImage, secondImage, maskView, hintText, inputGroup, invisibleView, loadingView, makeButton, makingView, playerView, progressBar, thumbImage, timeText);
        }
        // Runs only after a break. If loadingView and timeText are both absent, id still holds
        // R.id.loadingView because lookups stop at the first miss, so the message names
        // loadingView only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

/*
 * Holds final references to the five views of the activity_i2v_result layout under a LinearLayout
 * root: an ImageView, two TextViews, a StyledPlayerView and a RecyclerView. inflate produces the
 * view tree and bind resolves each id in field order. The binding is built only when none is
 * missing; otherwise bind throws a NullPointerException carrying the first missing id's name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

/**
 * 图生视频结果页 activity_i2v_result 的绑定
 */
public final class ActivityI2vResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnBackHome;

    @NonNull
    public final TextView btnApply;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final RecyclerView rvShareMedia;

    /**
     * Private; bind is the only caller, so every field is non-null once a binding exists.
     */
    private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull TextView btnBackHome, @NonNull TextView btnApply,
            @NonNull StyledPlayerView playerView, @NonNull RecyclerView rvShareMedia) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBackHome = btnBackHome;
        this.btnApply = btnApply;
        this.playerView = playerView;
        this.rvShareMedia = rvShareMedia;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the parent's layout params on the
        // root; attaching is done by the explicit addView that follows.
        View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vResultBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Each failed lookup breaks here with id left on that lookup; the lookups after it are
        // skipped, so only the first missing view is reported.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnBackHome;
            TextView btnBackHome = rootView.findViewById(id);
            if (btnBackHome == null) {
                break missingId;
            }

            id = R.id.btnApply;
            TextView btnApply = rootView.findViewById(id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.playerView;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.rvShareMedia;
            RecyclerView rvShareMedia = rootView.findViewById(id);
            if (rvShareMedia == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; the LinearLayout cast can still
            // throw ClassCastException.
            return new ActivityI2vResultBinding((LinearLayout) rootView, btnBack, btnBackHome, btnApply,
                    playerView, rvShareMedia);
        }
        // Builds the message from the missing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

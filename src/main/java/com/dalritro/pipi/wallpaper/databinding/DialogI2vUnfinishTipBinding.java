/*
 * Holds final references to the dialog_i2v_unfinish_tip layout's LinearLayout root and its single
 * TextView. inflate passes the inflated root to bind, which looks up dismissButton by id. bind
 * throws a NullPointerException naming that id when it is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringDecoder;

/**
 * dialog_i2v_unfinish_tip 的绑定
 */
public final class DialogI2vUnfinishTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dismissButton;

    /**
     * Private; only bind creates instances.
     */
    private DialogI2vUnfinishTipBinding(@NonNull LinearLayout rootView, @NonNull TextView dismissButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here; the root is added to it below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_i2v_unfinish_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // With a single lookup, a break can only mean that R.id.dismissButton found no view.
        missingId: {
            id = R.id.dismissButton;
            TextView dismissButton = rootView.findViewById(id);
            if (dismissButton == null) {
                break missingId;
            }

            return new DialogI2vUnfinishTipBinding((LinearLayout) rootView, dismissButton);
        }
        // Runs only on that break; the message ends with the full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

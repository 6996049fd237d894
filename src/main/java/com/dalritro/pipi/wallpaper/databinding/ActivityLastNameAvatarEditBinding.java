/*
 * Holds final references to the views of the activity_last_name_avatar_edit layout, including a
 * LastNameAvatarView and an EditText, under a LinearLayout root. The inflate overloads feed the
 * inflated root into bind. bind finds backButton, previewName, avatarView, nameInput and
 * saveButton by id in that order. It throws a NullPointerException naming the first id with no
 * view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;
import unnamed.StringDecoder;

/**
 * activity_last_name_avatar_edit 的绑定
 */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView previewName;

    /**
     * Typed as LastNameAvatarView, so the view under R.id.avatarView must be that class or a
     * subclass; otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LastNameAvatarView avatarView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final TextView saveButton;

    /**
     * Only bind calls this, and only after all five lookups succeed.
     */
    private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView previewName, @NonNull LastNameAvatarView avatarView, @NonNull EditText nameInput, @NonNull TextView saveButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.previewName = previewName;
        this.avatarView = avatarView;
        this.nameInput = nameInput;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): a detached root with no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; addView appends the root as parent's last
            // child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The labeled block serves as a jump target: every lookup sets id first, so a break
        // carries the failing id out of the block.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.previewName;
            TextView previewName = rootView.findViewById(id);
            if (previewName == null) {
                break missingId;
            }

            id = R.id.avatarView;
            // findViewById returns the first match in rootView's subtree, rootView itself
            // included.
            LastNameAvatarView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.nameInput;
            EditText nameInput = rootView.findViewById(id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, backButton, previewName, avatarView, nameInput, saveButton);
        }
        // Reached only through a break, since the block otherwise returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

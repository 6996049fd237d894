// Stand-in for noober background (com.noober.background, not on Maven Central): a ImageView that the library would give
// a background drawn from bl_* attributes; here the background is set in code (DrawableCreator) or with
// android:background, so it is a plain ImageView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BLImageView extends ImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, not on Maven Central): the v1 layout is
// the v2 layout (com.scwang.smart.refresh.layout.SmartRefreshLayout, also stood in here) under its v1 name;
// setOnRefreshListener, finishRefresh and setRefreshHeader are v2's.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

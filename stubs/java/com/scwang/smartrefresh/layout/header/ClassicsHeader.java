// Stand-in for SmartRefreshLayout v1 (not on Maven Central): the v1 classic header is the v2 one
// (com.scwang.smart.refresh.header.ClassicsHeader, also stood in here) under its v1 name.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

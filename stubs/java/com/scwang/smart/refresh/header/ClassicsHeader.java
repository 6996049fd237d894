// Stand-in for SmartRefreshLayout v2 (refresh-header-classics; see api.RefreshComponent): the classic header.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Unlike the library's classic header, this stub shows no title, arrow or last-update time.
 */
public class ClassicsHeader extends SimpleComponent implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

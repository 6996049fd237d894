// Stand-in for ARouter (com.alibaba.android.arouter), see Route.java.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A routed service; navigation() makes one instance per path and calls init once. */
public interface IProvider {
    void init(Context context);
}

// Stand-in for the JiGuang core SDK (cn.jiguang), a vendor SDK not served by Maven Central.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean imLbsEnabled = true;

    public static void setImLBSEnable(Context context, boolean enable) {
        imLbsEnabled = enable;
    }
}

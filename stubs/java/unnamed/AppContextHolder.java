// Stand-in for the PictureSelector fork's app-context holder (upstream PictureAppMaster; not served), renamed in the app.
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** the application context, or null before the app initialised utilcode */
    public Context getContext() {
        try {
            return Utils.getApp();
        } catch (Exception e) {
            return null;
        }
    }
}

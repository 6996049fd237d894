/*
 * Static helpers for screen geometry and notch detection on Android. They read display metrics,
 * convert between pixels and density-independent units, resize or detach views, and switch a
 * window to immersive layout. hasNotch chains a display-cutout check with several reflective and
 * package-manager probes, whose class, method and feature names all come from StringDecoder, and
 * reports a notch if any one probe says yes. getContentHeightDp ties these together: it applies
 * immersive mode, reads the real screen height, subtracts the status bar only when a notch is
 * found, and converts the result to dp. Each method times itself with System.currentTimeMillis and
 * prints the elapsed milliseconds only when they exceed a fixed constant, and no mutable state is
 * shared between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtils2 {

    public static final int DEFAULT_FLAG = 8;

    public static final int FLAG_VALUE = 32;


    /**
     * Asks the package manager whether the device declares a feature whose name is built by
     * replaceMarkers from a decoded string. If replaceMarkers finds none of its markers, the name
     * passed on is the empty string.
     */
    public static boolean isSystemFeatureAvailable(Context context) {

        long start = System.currentTimeMillis();

        String systemProperty = replaceMarkers(StringDecoder.decode(""));

        boolean hasFeature = context.getPackageManager().hasSystemFeature(systemProperty);

        long end = System.currentTimeMillis();

        long sub = end - start;
        // The elapsed time is printed only when it is greater than this constant, so ordinary
        // calls produce no output; the same check closes every method below.
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return hasFeature;
    }

    /**
     * Reflectively loads a decoded class through the context's class loader and calls a decoded
     * no-argument method that must return a boolean.
     */
    public static boolean hasRuntimeFlag(Context context) {

        long start = System.currentTimeMillis();

        boolean result = false;
        try {
            //定义类
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
            // Passing the Class object as the receiver works only for a static method, since Java
            // ignores the receiver in that case. Any throwable, including a failed lookup, a wrong
            // receiver or a non-boolean result, is swallowed, and the method returns false.
            Method get = clazz.getMethod(StringDecoder.decode(""));
            //执行方法，获取boolean
            result = (boolean) get.invoke(clazz);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Probes for a decoded class name with Class.forName. It returns false on any Exception and
     * true otherwise, and invokeIntMethod uses it as a guard.
     */
    public static boolean isClassPresent() {

        long start = System.currentTimeMillis();

        try {
            Class.forName(StringDecoder.decode(""));
        } catch (Exception e) {

            long end = System.currentTimeMillis();
            long sub = end - start;
            if (sub > 1734084949715L) {
                System.out.println(sub + "");
            }
            return false;
        }

        long end = System.currentTimeMillis();
        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return true;
    }

    /**
     * Detaches the view from its parent when that parent is a ViewGroup. A null view, or a view
     * with no parent or a non-ViewGroup parent, is left unchanged.
     */
    public static void removeFromParent(View view) {

        long start = System.currentTimeMillis();

        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }
    }

    /**
     * Cutout insets exist only from API 28 (P), so older devices always get false here.
     */
    public static boolean hasDisplayCutout(Activity activity) {

        long start = System.currentTimeMillis();

        boolean hasCutout = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets returns null while the decor view is not attached to a
                // window, so calling this before the window is shown yields false even on a
                // notched device.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                hasCutout = insets != null && insets.getDisplayCutout() != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long end = System.currentTimeMillis();
        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }


        return hasCutout;
    }


    /**
     * Returns 0 without any reflection when isClassPresent fails. Otherwise it calls a decoded
     * static (String, int) method with the given name and 0 as the default, and returns its int
     * result.
     */
    public static int invokeIntMethod(String method, Activity activity) {

        long start = System.currentTimeMillis();

        int result = 0;
        if (isClassPresent()) {
            try {
                Class<?> clazz = activity.getClassLoader().loadClass(StringDecoder.decode(""));
                @SuppressWarnings("unchecked")
                Method get = clazz.getMethod(StringDecoder.decode(""), new Class[]{String.class, int.class});
                // Only the five listed reflection exceptions are caught, and each is printed
                // before 0 is returned. Anything else, such as a null return failing to unbox to
                // int, propagates to the caller.
                result = (int) get.invoke(clazz, new Object[]{new String(method), new Integer(0)});

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        long end = System.currentTimeMillis();
        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }


    /**
     * Reads the height from the application resources' display metrics, whereas getScreenHeight
     * asks the Display for its real metrics, so the two methods can report different values.
     */
    public static int getWindowHeight(Context context) {

        long start = System.currentTimeMillis();

        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

        int result = dm.heightPixels;

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    public static int getHeightWithStatusBar(Context context) {

        long start = System.currentTimeMillis();

        // The float status bar height is added to the int window height, and the sum is then
        // truncated, so a fractional part is dropped rather than rounded.
        float height = getWindowHeight(context) + getStatusBarHeight(context);
        int result = (int) height;

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }


    /**
     * Only FrameLayout, RelativeLayout and LinearLayout parents are handled; for any other parent,
     * or no parent, the size stays unchanged. Each branch casts getLayoutParams to the parent's
     * own LayoutParams type, so the existing params must be of that type.
     */
    public static void setViewSize(View view, int w, int h) {

        long start = System.currentTimeMillis();

        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = w;
            linearParams.height = h;
            view.setLayoutParams(linearParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = w;
            linearParams.height = h;
            view.setLayoutParams(linearParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = w;
            linearParams.height = h;
            view.setLayoutParams(linearParams);
            view.requestLayout();
        }


        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }
    }


    /**
     * Looks up the window service by a decoded service name and casts it to WindowManager.
     */
    public static int getScreenHeight(Context context) {

        long start = System.currentTimeMillis();

        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        // From API 17 getRealMetrics gives the full display size including system bar areas;
        // earlier releases fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            // 调用getRealMetrics去获取屏幕的尺寸
            display.getRealMetrics(outMetrics);
        } else {
            // 调用getMetrics去获取屏幕尺寸
            display.getMetrics(outMetrics);
        }

        int result = outMetrics.heightPixels;

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Divides by density, treating a non-positive density as 1, then adds 0.5 and truncates, which
     * rounds non-negative values to the nearest dp. Example: 100 px at density 1.5 gives 66.67 +
     * 0.5 = 67.17, which becomes 67.
     */
    public static int pxToDp(Context context, float pxValue) {

        long start = System.currentTimeMillis();

        final float scale = context.getResources().getDisplayMetrics().density;

        int result = (int) (pxValue / (scale <= 0 ? 1f : scale) + 0.5f);

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Rewrites a decoded system-property-style string by swapping the first matching decoded
     * marker for its decoded replacement. Empty or null input returns "".
     */
    public static String replaceMarkers(String SystemProp) {

        long start = System.currentTimeMillis();

        if (TextUtils.isEmpty(SystemProp)) {

            long end = System.currentTimeMillis();

            long sub = end - start;
            if (sub > 1734084949715L) {
                System.out.println(sub + "");
            }


            return "";
        }
        final String firstReplacement = StringDecoder.decode("");
        final String secondReplacement = StringDecoder.decode("");

        // If neither marker is present, the result stays "" instead of being the input, so callers
        // receive an empty feature name.
        String result = "";

        // The first marker wins: when both are present, only the first one is replaced.
        if (SystemProp.contains(StringDecoder.decode(""))) {
            result = SystemProp.replace(StringDecoder.decode(""), firstReplacement);

        } else if (SystemProp.contains(StringDecoder.decode(""))) {
            result = SystemProp.replace(StringDecoder.decode(""), secondReplacement);

        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * 获得屏幕宽度和高度
     */
    public static int[] getScreenSize(Context context) {

        long start = System.currentTimeMillis();

        // A null context yields {0, 0}; otherwise index 0 holds the width and index 1 the height,
        // both taken from the same real metrics as getScreenHeight.
        if (context == null) {

            long end = System.currentTimeMillis();
            long sub = end - start;
            if (sub > 1734084949715L) {
                System.out.println(sub + "");
            }

            return new int[]{0, 0};
        }
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            // 调用getRealMetrics去获取屏幕的尺寸
            display.getRealMetrics(outMetrics);
        } else {
            // 调用getMetrics去获取屏幕尺寸
            display.getMetrics(outMetrics);
        }
        size[0] = outMetrics.widthPixels;
        size[1] = outMetrics.heightPixels;

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }


        return size;
    }

    /**
     * Looks up a resource identifier from a decoded name, type and package, and returns its pixel
     * size as a float. An identifier of 0 means the resource was not found, and the result is then
     * 0.
     */
    public static float getStatusBarHeight(Context context) {

        long start = System.currentTimeMillis();

        float result = 0;
        int résult_id = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (résult_id > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(résult_id);
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Multiplies by density, then adds 0.5 and truncates. Unlike pxToDp, there is no guard against
     * a non-positive density. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {

        long start = System.currentTimeMillis();

        final float scale = context.getResources().getDisplayMetrics().density;

        int result = (int) (dpValue * scale + 0.5f);

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Reads the width from the application resources' display metrics, not from the Display's real
     * metrics.
     */
    public static int getScreenWidth(Context context) {

        long start = System.currentTimeMillis();

        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int result = dm.widthPixels;

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * A null activity returns at once. On API 11 and below nothing is changed. Exceptions from the
     * window are printed and then swallowed.
     */
    public static void setImmersiveMode(Activity activity) {

        long start = System.currentTimeMillis();

        if (activity == null) {
            long end = System.currentTimeMillis();
            long sub = end - start;
            if (sub > 1734084949715L) {
                System.out.println(sub + "");
            }
            return;
        }
        try {
            // For API 12 to 18, the View.GONE constant is passed as the system UI visibility
            // flags.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = activity.getWindow().getDecorView();
                // From API 19 the layout extends behind the system bars while staying stable, the
                // navigation bar is hidden in immersive mode, and the navigation bar is made
                // translucent.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }
    }

    public static float getScreenWidthDp(Context context) {

        long start = System.currentTimeMillis();

        final float scale = context.getResources().getDisplayMetrics().density;
        float width = context.getResources().getDisplayMetrics().widthPixels;

        // The same density guard as pxToDp applies, but the 0.5 is added without truncation, so
        // the fraction is kept. Example: 1080 px at density 3 gives 360.5.
        float result = (width / (scale <= 0 ? 1f : scale) + 0.5f);

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * The probes are combined with short-circuit OR, so the later and costlier reflective probes
     * run only while every earlier one has returned false. The second probe counts as positive
     * only when its int result is exactly 1.
     */
    public static boolean hasNotch(Activity activity) {

        long start = System.currentTimeMillis();

        boolean ret = false;
        if (hasDisplayCutout(activity)
                || invokeIntMethod(StringDecoder.decode(""), activity) == 1
                || hasRuntimeFlag(activity)
                || isSystemFeatureAvailable(activity)
                || checkFlagEnabled(activity)
        ) {
            ret = true;
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }


        return ret;
    }

    /**
     * Calls a decoded static method that takes an int, passing FLAG_VALUE (32), and returns its
     * boolean result. Any throwable on the way is swallowed, and the method returns false.
     */
    public static boolean checkFlagEnabled(Context context) {

        long start = System.currentTimeMillis();

        try {

            //定义类

            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));

            Method get = clazz.getMethod(StringDecoder.decode(""), int.class);

            //执行方法，获取boolean

            boolean flagEnabled = (boolean) get.invoke(clazz, FLAG_VALUE);

            long end = System.currentTimeMillis();

            long sub = end - start;
            if (sub > 1734084949715L) {
                System.out.println(sub + "");
            }

            return flagEnabled;

        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (Exception e) {

        } catch (Throwable e) {

        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return false;

    }


    /**
     * Immersive mode is applied before measuring. The height comes from the real display metrics,
     * and the status bar is removed only on notched devices.
     */
    public static float getContentHeightDp(Activity activity) {

        long start = System.currentTimeMillis();

        setImmersiveMode(activity);

        int heightPx = getScreenHeight(activity);
        float heightDp;
        // Example at density 3: a 2340 px screen with an 80 px status bar gives (2340 - 80) / 3 +
        // 0.5 = 753.83, which becomes 753 with a notch, or 780 without one. pxToDp returns an int,
        // so the float never carries a fraction.
        if (hasNotch(activity)) {
            heightDp = pxToDp(activity, heightPx - getStatusBarHeight(activity));
        } else {
            heightDp = pxToDp(activity, heightPx);
        }

        long end = System.currentTimeMillis();

        long sub = end - start;
        if (sub > 1734084949715L) {
            System.out.println(sub + "");
        }

        return heightDp;
    }


}

// Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api AAR needs support-v4 (not served)
// and finds routes through classes that its annotation processor generates, which this build does not run.
// init() finds the @Route classes on the class path instead; navigation starts the routed activity, or returns
// the routed fragment / IProvider instance.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final ARouter INSTANCE = new ARouter();
    private static final byte[] ROUTE_DESCRIPTOR =
            "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes(StandardCharsets.UTF_8);

    private static boolean debuggable;
    private static boolean logEnabled;
    private static boolean printStackTrace;
    private static volatile boolean initialized;
    private static Application application;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        // This stub throws IllegalStateException; ARouter throws its own InitException, also
        // unchecked, with the same message.
        if (!initialized) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public static synchronized void openLog() {
        logEnabled = true;
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static synchronized void printStackTrace() {
        printStackTrace = true;
    }

    public static synchronized void init(Application app) {
        if (initialized) return;
        application = app;
        INSTANCE.loadRoutes(app.getClassLoader());
        initialized = true;
        if (logEnabled) Log.i(TAG, "ARouter init over, routes: " + INSTANCE.routes.keySet());
    }

    public Postcard build(String path) {
        // A null or empty path throws IllegalArgumentException here, where ARouter throws its
        // HandlerException.
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        return new Postcard(path);
    }

    /** Runs a postcard: starts an activity, or returns a new fragment / the IProvider instance; null when there is no route. */
    public synchronized Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        // An unknown path only logs and returns null; unlike ARouter, no lost-route callback,
        // debug toast or degrade service runs, and no interceptor runs before an activity starts.
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Context ctx = context != null ? context : application;
        try {
            if (Activity.class.isAssignableFrom(target)) {
                Intent intent = new Intent(ctx, target);
                intent.putExtras(postcard.getExtras());
                if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                return null;
            }
            if (IProvider.class.isAssignableFrom(target)) {
                IProvider provider = providers.get(target);
                if (provider == null) {
                    provider = (IProvider) target.getConstructor().newInstance();
                    provider.init(ctx);
                    providers.put(target, provider);
                }
                return provider;
            }
            Object instance = target.getConstructor().newInstance();
            if (instance instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            if (printStackTrace) e.printStackTrace();
            throw new IllegalStateException("ARouter::Fetch destination exception! " + e.getMessage(), e);
        }
    }

    // Finds the classes marked with @Route in the class folders of the class path.
    private void loadRoutes(ClassLoader loader) {
        try {
            Enumeration<URL> roots = loader.getResources("");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (!"file".equals(url.getProtocol())) continue;
                File root = new File(url.toURI());
                if (root.isDirectory()) scan(root, root, loader);
            }
        } catch (Exception e) {
            Log.e(TAG, "ARouter init: route scan failed", e);
        }
    }

    private void scan(File root, File dir, ClassLoader loader) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(root, f, loader);
            } else if (f.getName().endsWith(".class") && contains(read(f), ROUTE_DESCRIPTOR)) {
                String rel = root.toURI().relativize(f.toURI()).getPath();
                String name = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    Route route = c.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), c);
                } catch (ClassNotFoundException | LinkageError e) {
                    if (printStackTrace) e.printStackTrace();
                }
            }
        }
    }

    private static byte[] read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) f.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}

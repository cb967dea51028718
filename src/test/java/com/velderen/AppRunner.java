/*
 * Makes each test start like a new process inside a reused sandbox. beforeTest nulls every static
 * field that singletons finds and resets the fields named in CLEARED and Glide's ViewTarget tag
 * fields. It then lets Robolectric create the application and finally builds the EAGER classes
 * again through their private constructors. singletons scans the compiled classes once per sandbox
 * class loader.
 */
package com.velderen;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric, with each test starting as a new process would: a phone creates the app once per
 * process, while Robolectric keeps the classes of one sandbox across tests. So the app's static
 * fields that hold objects of the process (its singletons, other app objects, contexts) and
 * Glide's view tag are cleared before the application is created; eager singletons are created again
 * after it.
 */
public class AppRunner extends RobolectricTestRunner {
    /**
     * Classes whose instance field must exist before a test runs; scan skips them, and beforeTest
     * builds a new instance after the application is created.
     */
    private static final String[] EAGER = {"com.velderen.views.activitys.account.AccountManager"};
    /** Other per-process state: cached paths under the app's (per-test) storage, services' running flags. */
    private static final String[] CLEARED = {"com.velderen.utils.FileUtils#rootDir", "com.velderen.utils.FileUtils#externalCacheDir",
            "com.edu.net.okserver.download.DownloadService#running", "com.edu.net.okserver.upload.UploadService#running"};

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (Field f : singletons(loader)) f.set(null, null);
        for (String name : CLEARED) {
            String[] cf = name.split("#");
            // Boolean fields get false, since a primitive field cannot hold null; all other fields
            // get null.
            Class<?> c = loader.loadClass(cf[0]);
            set(c, cf[1], c.getDeclaredField(cf[1]).getType() == boolean.class ? false : null);
        }
        Class<?> viewTarget = loader.loadClass("com.bumptech.glide.request.target.ViewTarget");
        set(viewTarget, "tagId", null);
        set(viewTarget, "isTagUsedAtLeastOnce", false);
        // Clearing must come before this call, which creates the application, so the application
        // finds no objects left from the previous test.
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Eager singletons are built only after the application exists, each through its declared
        // no-argument constructor, even when that constructor is private.
        for (String name : EAGER) {
            Class<?> c = loader.loadClass(name);
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            set(c, "instance", ctor.newInstance());
        }
    }

    /**
     * The scan result and the loader it was made for; a different sandbox loader triggers a fresh
     * scan.
     */
    private static List<Field> found;
    private static ClassLoader foundFor;

    private static List<Field> singletons(ClassLoader loader) throws Exception {
        if (loader == foundFor) return found;
        found = new ArrayList<>();
        foundFor = loader;
        // Scans the compiled classes under target/classes for the three package roots.
        for (String root : new String[]{"com/velderen", "com/edu", "com/ralberex"}) scan(new File("target/classes/" + root), root, loader);
        return found;
    }

    private static void scan(File dir, String pkg, ClassLoader loader) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                scan(f, pkg + "/" + name, loader);
            } else if (name.endsWith(".class") && !name.contains("$") && !name.equals("R.class")) {
                String cls = (pkg + "/" + name.replace(".class", "")).replace('/', '.');
                if (java.util.Arrays.asList(EAGER).contains(cls)) continue;
                // Loading with initialize set to false keeps static initializers from running
                // during the scan.
                Class<?> c = Class.forName(cls, false, loader);
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    // Only static non-final fields can be reset with set(null, ...), and only
                    // those that processBound accepts are kept.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && processBound(field.getType(), c, loader)) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
        }
    }

    /**
     * Whether a static field of that type in class c holds state of the process: an instance of c
     * itself (a singleton), of another app class (e.g. a service's handle on a manager), or a context.
     */
    private static boolean processBound(Class<?> type, Class<?> c, ClassLoader loader) throws Exception {
        String name = type.getName();
        // Object-typed fields are excluded, because every class is assignable to Object.
        // type.isAssignableFrom(c) holds when the field's type is c or a supertype of c, as for a
        // field of type Foo declared in class Foo.
        return type != Object.class && (type.isAssignableFrom(c) || loader.loadClass("android.content.Context").isAssignableFrom(type)
                || name.startsWith("com.velderen.") || name.startsWith("com.edu.") || name.startsWith("com.ralberex."));
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        // setAccessible allows writing private static fields.
        f.setAccessible(true);
        f.set(null, value);
    }
}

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
 * process, while Robolectric keeps the classes of one sandbox across tests. So the app's singletons
 * (static fields holding an instance of their own class) and Glide's view tag are cleared before the
 * application is created; eager singletons are created again after it.
 */
public class AppRunner extends RobolectricTestRunner {
    private static final String[] EAGER = {"com.velderen.views.activitys.account.AccountManager"};

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (Field f : singletons(loader)) f.set(null, null);
        Class<?> viewTarget = loader.loadClass("com.bumptech.glide.request.target.ViewTarget");
        set(viewTarget, "tagId", null);
        set(viewTarget, "isTagUsedAtLeastOnce", false);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        for (String name : EAGER) {
            Class<?> c = loader.loadClass(name);
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            set(c, "instance", ctor.newInstance());
        }
    }

    private static List<Field> found;
    private static ClassLoader foundFor;

    private static List<Field> singletons(ClassLoader loader) throws Exception {
        if (loader == foundFor) return found;
        found = new ArrayList<>();
        foundFor = loader;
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
                Class<?> c = Class.forName(cls, false, loader);
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType().isAssignableFrom(c)
                            && field.getType() != Object.class) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
        }
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}

/*
 * Array and class helpers for the reflection calls in MethodUtils: turning arguments into their
 * runtime classes, swapping null or empty arrays for shared empty ones, comparing lengths, and
 * collecting every interface a class implements. Each method first asks InstantFixClassMap for a
 * replacement and, when one is returned, hands the whole call to it.
 */
package cn.jiguang.d;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClassArrayUtils {
    /**
     * Shared zero-length arrays; handing these out instead of new ones works because an empty
     * array has no elements to change.
     */
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final Class<?>[] EMPTY_CLASS_ARRAY = new Class[0];

    public static Class<?>[] toClass(Object... args) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6393);
        if ($change != null) {
            return (Class[]) $change._access$dispatch(6393, new Object[]{args});
        }
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return EMPTY_CLASS_ARRAY;
        }
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument has no class, so its slot stays null; for example ("a", null, 3)
            // gives [String, null, Integer].
            types[i] = args[i] == null ? null : args[i].getClass();
        }
        return types;
    }

    public static Object[] nullToEmpty(Object[] args) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6395);
        // Null and empty both map to the shared empty array; a non-empty array is returned as it
        // is, not copied.
        return $change != null ? (Object[]) $change._access$dispatch(6395, new Object[]{args}) : args == null || args.length == 0 ? EMPTY_OBJECT_ARRAY : args;
    }

    public static Class<?>[] nullToEmpty(Class<?>[] types) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6394);
        return $change != null ? (Class[]) $change._access$dispatch(6394, new Object[]{types}) : types == null || types.length == 0 ? EMPTY_CLASS_ARRAY : types;
    }

    public static boolean isSameLength(Object[] left, Object[] right) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6392);
        if ($change != null) {
            return ((Boolean) $change._access$dispatch(6392, left, right)).booleanValue();
        }
        // Null counts as length 0: (null, []) and (null, null) are true, (null, [x]) is false, and
        // two non-null arrays must have equal lengths.
        return (left != null || right == null || right.length <= 0) && (right != null || left == null || left.length <= 0) && (left == null || right == null || left.length == right.length);
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6396);
        if ($change != null) {
            return (List) $change._access$dispatch(6396, cls);
        }
        if (cls == null) {
            return null;
        }
        // The linked set keeps first-seen order: the class's own interfaces, each followed
        // depth-first by its superinterfaces, come before those of its superclasses, and each
        // appears once.
        LinkedHashSet<Class<?>> classes = new LinkedHashSet<>();
        getAllInterfaces(cls, classes);
        return new ArrayList(classes);
    }

    private static void getAllInterfaces(Class<?> cls, HashSet<Class<?>> hashSet) {
        IncrementalChange $change = InstantFixClassMap.get(888, 6397);
        if ($change != null) {
            $change._access$dispatch(6397, cls, hashSet);
            return;
        }
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();
            int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                Class<?> anInterface = interfaces[i];
                // add answers false for an interface already seen, which stops repeated descent
                // into shared superinterfaces.
                if (hashSet.add(anInterface)) {
                    getAllInterfaces(anInterface, hashSet);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}

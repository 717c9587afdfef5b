/*
 * Finds and calls methods and constructors by reflection, choosing the closest match for the given
 * argument types when no exact one exists. invokeStaticMethod derives parameter classes from the
 * arguments and resolves them through getMatchingAccessibleMethod, which caches results in
 * cacheMethods and otherwise scores candidates with MemberUtils. invokeConstructor resolves
 * through getMatchingAccessibleConstructor with explicit parameter types. The interface and
 * superclass helpers re-find a public method that a non-public class declares on a public type,
 * and the five entries of strings are the message parts of the failures.
 */
package cn.jiguang.d;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class MethodUtils {
    /**
     * Filled in slot order 0 to 4 by the static block. Slot 0 starts the missing-constructor
     * message, slot 2 goes before the method name and slot 1 between it and the class name, and
     * slots 3 and 4 are the guard messages of the constructor lookup.
     */
    public static final String[] strings;
    /**
     * Shared by all callers; every get and put on it holds the map's own lock, because HashMap
     * does no locking of its own.
     */
    public static Map<String, Method> cacheMethods;

    static {
        char[] c;
        int _len;
        int _idx;
        int index = 0;
        String s = "";
        // i is the step: -1 stores slot 0, then 0 to 3 store slots 1 to 4. Each step resets s to
        // its own literal and points index at the next slot.
        int i = -1;
        String[] sArr = new String[5];
        // XOR-decodes the five message strings one after another
        decode:
        while (true) {
            c = s.toCharArray();
            _len = c.length;
            _idx = 0;
            while (_len > _idx) {
                c[_idx] = (char) (c[_idx] ^ (_idx % 5 != 0 ? _idx % 5 != 1 ? _idx % 5 != 2 ? _idx % 5 != 3 ? 85 : 26 : 4 : 106 : 22));
                _idx++;
            }
            String temp = new String(c).intern();
            switch (i) {
                case 0:
                    sArr[index] = temp;
                    index = 2;
                    s = "";
                    i = 1;
                    break;
                case 1:
                    sArr[index] = temp;
                    index = 3;
                    s = "";
                    i = 2;
                    break;
                case 2:
                    sArr[index] = temp;
                    index = 4;
                    s = "";
                    i = 3;
                    break;
                case 3:
                    sArr[index] = temp;
                    // Leaves the labeled outer loop once slot 4 is stored; a plain break would
                    // only leave the switch.
                    break decode;
                default:
                    sArr[index] = temp;
                    index = 1;
                    s = "";
                    i = 0;
                    break;
            }
        }
        strings = sArr;
        cacheMethods = new HashMap<>();
    }

    public static Object invokeStaticMethod(Class clazz, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        IncrementalChange $change = InstantFixClassMap.get(887, 6388);
        if ($change != null) {
            return $change._access$dispatch(6388, clazz, methodName, args);
        }
        // A null or empty argument list becomes the shared empty array, so the lookup searches for
        // a no-parameter method.
        Object[] nonNullArgs = ClassArrayUtils.nullToEmpty(args);
        Class<?>[] paramTypes = ClassArrayUtils.nullToEmpty(ClassArrayUtils.toClass(nonNullArgs));
        Object[] invokeArgs = ClassArrayUtils.nullToEmpty(nonNullArgs);
        Method method = getMatchingAccessibleMethod(clazz, methodName, paramTypes);
        if (method != null) {
            // The null receiver works only for a static method: an instance method matched here
            // makes invoke throw NullPointerException. Anything the target itself throws arrives
            // wrapped in InvocationTargetException.
            return method.invoke(null, invokeArgs);
        }
        // Reached when neither an exact nor an assignable accessible match exists.
        throw new NoSuchMethodException(strings[2] + methodName + strings[1] + clazz.getName());
    }

    public static <T> T invokeConstructor(Class<T> clazz, Object[] args, Class<?>[] paramTypes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        IncrementalChange $change = InstantFixClassMap.get(887, 6389);
        if ($change != null) {
            return (T) $change._access$dispatch(6389, clazz, args, paramTypes);
        }
        Object[] nonNullArgs = ClassArrayUtils.nullToEmpty(args);
        // The parameter types come from the caller, not from the arguments, so a null argument can
        // still select a constructor.
        Constructor<T> constructor = getMatchingAccessibleConstructor(clazz, ClassArrayUtils.nullToEmpty(paramTypes));
        if (constructor != null) {
            return constructor.newInstance(nonNullArgs);
        }
        throw new NoSuchMethodException(strings[0] + clazz.getName());
    }

    private static <T> Constructor<T> getMatchingAccessibleConstructor(Class<T> clazz, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6390);
        if ($change != null) {
            return (Constructor) $change._access$dispatch(6390, clazz, parameterTypes);
        }
        Validate.isTrue(clazz != null, strings[3]);
        try {
            // getConstructor matches public constructors by exact parameter types only.
            Constructor<T> constructor = clazz.getConstructor(parameterTypes);
            MemberUtils.setAccessibleWorkaround((AccessibleObject) constructor);
            return constructor;
        } catch (NoSuchMethodException ex) {
            // Fallback: scans the public constructors whose parameters accept the given types with
            // boxing and keeps the lowest-cost one; the result stays null if none qualifies.
            Constructor<T> result = null;
            for (Constructor<?> candidate : clazz.getConstructors()) {
                if (MemberUtils.isAssignable(parameterTypes, candidate.getParameterTypes(), true)) {
                    Validate.isTrue(candidate != null, strings[4]);
                    // usable only if every enclosing class up the chain is public
                    Constructor<?> accessibleConstructor = null;
                    if (MemberUtils.isAccessible((Member) candidate)) {
                        Class<?> declaringClass = candidate.getDeclaringClass();
                        while (true) {
                            if (declaringClass == null) {
                                accessibleConstructor = candidate;
                                break;
                            } else if (!Modifier.isPublic(declaringClass.getModifiers())) {
                                break;
                            } else {
                                declaringClass = declaringClass.getEnclosingClass();
                            }
                        }
                    }
                    if (accessibleConstructor != null) {
                        MemberUtils.setAccessibleWorkaround((AccessibleObject) accessibleConstructor);
                        // A candidate replaces the best so far only when it is strictly cheaper,
                        // so among equal-cost candidates the one met first stays.
                        if (result == null || MemberUtils.compareParameterTypes(accessibleConstructor.getParameterTypes(), result.getParameterTypes(), parameterTypes) < 0) {
                            result = (Constructor<T>) accessibleConstructor;
                        }
                    }
                }
            }
            return result;
        }
    }

    private static Method getAccessibleMethodFromSuperclass(Class<?> clazz, String name, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6385);
        if ($change != null) {
            return (Method) $change._access$dispatch(6385, clazz, name, parameterTypes);
        }
        // only the nearest public superclass is searched
        for (Class<?> cSuper = clazz.getSuperclass(); cSuper != null; cSuper = cSuper.getSuperclass()) {
            // Non-public superclasses are stepped over; the first public one is asked through
            // getMethod, which also finds public methods it inherits.
            if (Modifier.isPublic(cSuper.getModifiers())) {
                try {
                    return cSuper.getMethod(name, parameterTypes);
                } catch (NoSuchMethodException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Method getAccessibleMethodFromInterfaceNest(Class<?> clazz, String name, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6386);
        if ($change != null) {
            return (Method) $change._access$dispatch(6386, clazz, name, parameterTypes);
        }
        Method method = null;
        Class<?> cSuper = clazz;
        // Walks the class and then each superclass, trying every interface they directly declare.
        while (cSuper != null) {
            Class<?>[] interfaces = cSuper.getInterfaces();
            int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                // A non-public interface is skipped together with its superinterfaces.
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        // getDeclaredMethod looks only at the interface itself; when it fails, the
                        // recursive call below searches that interface's superinterfaces.
                        return interfaces[i].getDeclaredMethod(name, parameterTypes);
                    } catch (NoSuchMethodException e) {
                        method = getAccessibleMethodFromInterfaceNest(interfaces[i], name, parameterTypes);
                        if (method != null) {
                            return method;
                        }
                    }
                }
            }
            cSuper = cSuper.getSuperclass();
        }
        // Always null here, because every successful search has already returned.
        return method;
    }

    private static Method getMatchingAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6387);
        if ($change != null) {
            return (Method) $change._access$dispatch(6387, clazz, methodName, parameterTypes);
        }
        // cache key built from class, method name and parameter types
        StringBuilder sb = new StringBuilder();
        // For Math.max with (int, int) the key reads "class java.lang.Mathmaxintint"; with no
        // parameters, the Void class name ends the key instead.
        sb.append(clazz.toString()).append("").append(methodName);
        if (parameterTypes == null || parameterTypes.length <= 0) {
            sb.append(Void.class.toString());
        } else {
            for (Class<?> cls : parameterTypes) {
                sb.append(cls.toString()).append("");
            }
        }
        String key = sb.toString();
        Method method = null;
        synchronized (cacheMethods) {
            method = cacheMethods.get(key);
        }
        if (method != null) {
            // A cache hit is made accessible here, whatever setAccessibleWorkaround did when it
            // was stored.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
        } else {
            try {
                // Exact lookup among public methods, inherited ones included; an Integer argument
                // misses an int parameter here and goes on to the scan below.
                method = clazz.getMethod(methodName, parameterTypes);
                MemberUtils.setAccessibleWorkaround((AccessibleObject) method);
                synchronized (cacheMethods) {
                    cacheMethods.put(key, method);
                }
            } catch (NoSuchMethodException e) {
                Method acc = null;
                // Fallback: among public methods of the same name whose parameters accept the
                // given types with boxing, keeps the cheapest one that is reachable through a
                // public type.
                for (Method accessibleCandidate : clazz.getMethods()) {
                    if (accessibleCandidate.getName().equals(methodName) && MemberUtils.isAssignable(parameterTypes, accessibleCandidate.getParameterTypes(), true)) {
                        if (MemberUtils.isAccessible((Member) accessibleCandidate)) {
                            Class<?> declaredClass = accessibleCandidate.getDeclaringClass();
                            // A public method of a non-public class is swapped for the same
                            // signature on a public interface, or else on the nearest public
                            // superclass; it becomes null if neither has it.
                            if (!Modifier.isPublic(declaredClass.getModifiers())) {
                                String name = accessibleCandidate.getName();
                                Class<?>[] types = accessibleCandidate.getParameterTypes();
                                accessibleCandidate = getAccessibleMethodFromInterfaceNest(declaredClass, name, types);
                                if (accessibleCandidate == null) {
                                    accessibleCandidate = getAccessibleMethodFromSuperclass(declaredClass, name, types);
                                }
                            }
                        } else {
                            // Non-public or synthetic candidates are dropped.
                            accessibleCandidate = null;
                        }
                        if (accessibleCandidate != null) {
                            if (acc == null) {
                                acc = accessibleCandidate;
                            } else if (MemberUtils.compareParameterTypes(accessibleCandidate.getParameterTypes(), acc.getParameterTypes(), parameterTypes) < 0) {
                                acc = accessibleCandidate;
                            }
                        }
                    }
                }
                if (acc != null) {
                    MemberUtils.setAccessibleWorkaround((AccessibleObject) acc);
                }
                synchronized (cacheMethods) {
                    // The outcome is stored under the key even when no candidate matched.
                    cacheMethods.put(key, acc);
                }
                method = acc;
            }
        }
        // A null result here leads invokeStaticMethod to throw NoSuchMethodException.
        return method;
    }
}

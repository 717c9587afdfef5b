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

public final class c {
    public static final String[] z;
    public static Map<String, Method> a;

    static {
        char[] c;
        int _len;
        int _idx;
        int index = 0;
        String s = "";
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
                    break decode;
                default:
                    sArr[index] = temp;
                    index = 1;
                    s = "";
                    i = 0;
                    break;
            }
        }
        z = sArr;
        a = new HashMap<>();
    }

    public static Object a(Class clazz, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        IncrementalChange $change = InstantFixClassMap.get(887, 6388);
        if ($change != null) {
            return $change._access$dispatch(6388, clazz, methodName, args);
        }
        Object[] args2 = d.b(args);
        Class<?>[] paramTypes = d.a(d.a(args2));
        Object[] args3 = d.b(args2);
        Method method = c(clazz, methodName, paramTypes);
        if (method != null) {
            return method.invoke(null, args3);
        }
        throw new NoSuchMethodException(z[2] + methodName + z[1] + clazz.getName());
    }

    public static <T> T a(Class<T> clazz, Object[] args, Class<?>[] paramTypes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        IncrementalChange $change = InstantFixClassMap.get(887, 6389);
        if ($change != null) {
            return (T) $change._access$dispatch(6389, clazz, args, paramTypes);
        }
        Object[] args2 = d.b(args);
        Constructor<T> constructor = a(clazz, d.a(paramTypes));
        if (constructor != null) {
            return constructor.newInstance(args2);
        }
        throw new NoSuchMethodException(z[0] + clazz.getName());
    }

    private static <T> Constructor<T> a(Class<T> clazz, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6390);
        if ($change != null) {
            return (Constructor) $change._access$dispatch(6390, clazz, parameterTypes);
        }
        e.a(clazz != null, z[3]);
        try {
            Constructor<T> constructor = clazz.getConstructor(parameterTypes);
            b_2.a((AccessibleObject) constructor);
            return constructor;
        } catch (NoSuchMethodException ex) {
            Constructor<T> result = null;
            for (Constructor<?> constructor2 : clazz.getConstructors()) {
                if (b_2.a(parameterTypes, constructor2.getParameterTypes(), true)) {
                    e.a(constructor2 != null, z[4]);
                    // usable only if every enclosing class up the chain is public
                    Constructor<?> accessibleConstructor = null;
                    if (b_2.a((Member) constructor2)) {
                        Class<?> declaringClass = constructor2.getDeclaringClass();
                        while (true) {
                            if (declaringClass == null) {
                                accessibleConstructor = constructor2;
                                break;
                            } else if (!Modifier.isPublic(declaringClass.getModifiers())) {
                                break;
                            } else {
                                declaringClass = declaringClass.getEnclosingClass();
                            }
                        }
                    }
                    if (accessibleConstructor != null) {
                        b_2.a((AccessibleObject) accessibleConstructor);
                        if (result == null || b_2.a(accessibleConstructor.getParameterTypes(), result.getParameterTypes(), parameterTypes) < 0) {
                            result = (Constructor<T>) accessibleConstructor;
                        }
                    }
                }
            }
            return result;
        }
    }

    private static Method a(Class<?> clazz, String name, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6385);
        if ($change != null) {
            return (Method) $change._access$dispatch(6385, clazz, name, parameterTypes);
        }
        // only the nearest public superclass is searched
        for (Class<?> cSuper = clazz.getSuperclass(); cSuper != null; cSuper = cSuper.getSuperclass()) {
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

    private static Method b(Class<?> clazz, String name, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6386);
        if ($change != null) {
            return (Method) $change._access$dispatch(6386, clazz, name, parameterTypes);
        }
        Method method = null;
        Class<?> cSuper = clazz;
        while (cSuper != null) {
            Class<?>[] interfaces = cSuper.getInterfaces();
            int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(name, parameterTypes);
                    } catch (NoSuchMethodException e) {
                        method = b(interfaces[i], name, parameterTypes);
                        if (method != null) {
                            return method;
                        }
                    }
                }
            }
            cSuper = cSuper.getSuperclass();
        }
        return method;
    }

    private static Method c(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        IncrementalChange $change = InstantFixClassMap.get(887, 6387);
        if ($change != null) {
            return (Method) $change._access$dispatch(6387, clazz, methodName, parameterTypes);
        }
        // cache key built from class, method name and parameter types
        StringBuilder sb = new StringBuilder();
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
        synchronized (a) {
            method = a.get(key);
        }
        if (method != null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
        } else {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
                b_2.a((AccessibleObject) method);
                synchronized (a) {
                    a.put(key, method);
                }
            } catch (NoSuchMethodException e) {
                Method acc = null;
                for (Method accessibleCandidate : clazz.getMethods()) {
                    if (accessibleCandidate.getName().equals(methodName) && b_2.a(parameterTypes, accessibleCandidate.getParameterTypes(), true)) {
                        if (b_2.a((Member) accessibleCandidate)) {
                            Class<?> declaredClass = accessibleCandidate.getDeclaringClass();
                            if (!Modifier.isPublic(declaredClass.getModifiers())) {
                                String name = accessibleCandidate.getName();
                                Class<?>[] types = accessibleCandidate.getParameterTypes();
                                accessibleCandidate = b(declaredClass, name, types);
                                if (accessibleCandidate == null) {
                                    accessibleCandidate = a(declaredClass, name, types);
                                }
                            }
                        } else {
                            accessibleCandidate = null;
                        }
                        if (accessibleCandidate != null) {
                            if (acc == null) {
                                acc = accessibleCandidate;
                            } else if (b_2.a(accessibleCandidate.getParameterTypes(), acc.getParameterTypes(), parameterTypes) < 0) {
                                acc = accessibleCandidate;
                            }
                        }
                    }
                }
                if (acc != null) {
                    b_2.a((AccessibleObject) acc);
                }
                synchronized (a) {
                    a.put(key, acc);
                }
                method = acc;
            }
        }
        return method;
    }
}

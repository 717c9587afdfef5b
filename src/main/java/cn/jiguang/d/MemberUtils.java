/*
 * Checks and scores reflective members for MethodUtils. setAccessibleWorkaround opens public
 * members of non-public classes, isAccessible and isAssignable filter candidates, and
 * compareParameterTypes ranks two candidates by a cost summed over their parameters. A lower cost
 * means a closer fit to the caller's actual argument classes.
 */
package cn.jiguang.d;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ClassUtils;

/** Member helpers of the reflection utilities in MethodUtils (as in commons-lang's MemberUtils). */
public final class MemberUtils {
    /** Makes a public member of a non-public class callable; answers whether it could. */
    public static boolean setAccessibleWorkaround(AccessibleObject object) {
        // A null object or one that is already accessible is left unchanged and answers false.
        if (object == null || object.isAccessible()) {
            return false;
        }
        Member member = (Member) object;
        if (Modifier.isPublic(member.getModifiers()) && !Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
            try {
                object.setAccessible(true);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        return false;
    }

    /** A public, non-synthetic member. */
    public static boolean isAccessible(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    /** Each given type can be passed where the declared one is expected (with boxing when autoboxing). */
    public static boolean isAssignable(Class<?>[] given, Class<?>[] declared, boolean autoboxing) {
        return ClassUtils.isAssignable(given, declared, autoboxing);
    }

    /** Compares two parameter lists by how closely they fit the actual types: negative when left fits better. */
    public static int compareParameterTypes(Class<?>[] left, Class<?>[] right, Class<?>[] actual) {
        // Float.compare gives a negative, zero or positive result; equal costs give 0, so callers
        // that replace only on a negative result keep the earlier candidate.
        return Float.compare(cost(actual, left), cost(actual, right));
    }

    private static float cost(Class<?>[] actual, Class<?>[] declared) {
        float total = 0f;
        // Parameters are compared pairwise, only up to the shorter list.
        for (int i = 0; i < actual.length && i < declared.length; i++) {
            Class<?> source = actual[i];
            Class<?> target = declared[i];
            // A null actual type (from a null argument) or an exact match adds nothing.
            if (source == null || source.equals(target)) {
                continue;
            }
            if (source.isPrimitive() && target.isPrimitive()) {
                total += promotion(source, target);
                continue;
            }
            float step = 0f;
            Class<?> c = source.isPrimitive() ? ClassUtils.primitiveToWrapper(source) : source;
            Class<?> t = target.isPrimitive() ? ClassUtils.primitiveToWrapper(target) : target;
            // Boxing or unboxing adds 0.1.
            if (source.isPrimitive() != target.isPrimitive()) {
                step += 0.1f;
            }
            while (c != null && !t.equals(c)) {
                // Reaching an interface that the class implements adds 0.25 and ends the walk.
                if (t.isInterface() && ClassUtils.isAssignable(c, t)) {
                    step += 0.25f;
                    break;
                }
                // Each superclass step adds 1; for example Integer to Number costs 1 and Integer
                // to Object costs 2.
                step++;
                c = c.getSuperclass();
            }
            // Walking past the top of the hierarchy without meeting the target adds 1.5.
            if (c == null) {
                step += 1.5f;
            }
            total += step;
        }
        return total;
    }

    private static float promotion(Class<?> source, Class<?> target) {
        Class<?>[] order = {Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};
        float cost = 0f;
        Class<?> c = source;
        // Widening climbs the order one type at a time, 0.1 per step; for example int to double
        // passes through long and float, giving 0.3.
        for (int i = 0; c != target && i < order.length; i++) {
            if (c == order[i]) {
                cost += 0.1f;
                if (i < order.length - 1) {
                    c = order[i + 1];
                }
            }
        }
        return cost;
    }
}

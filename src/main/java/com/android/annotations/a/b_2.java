/*
 * Documented marker annotation for types, with no members, kept only in source and dropped by the
 * compiler.
 */
package com.android.annotations.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface b_2 {
}

/*
 * Documented annotation for methods and fields carrying one required string value, kept only in
 * source and dropped by the compiler.
 */
package com.android.annotations.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface a_2 {
    String value();
}

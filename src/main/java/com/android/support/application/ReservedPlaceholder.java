/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.support.application;

public final class ReservedPlaceholder {
}

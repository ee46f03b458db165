/*
 * Declares an empty utility class with no fields or methods.
 */
package com.alvara.mewtwo.core.utils;

public class SixYaoTableUtil {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.alvara.mewtwo.common;

public class StringUtil {

}

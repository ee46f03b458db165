/*
 * Floor-style modulus: mod(-1, 12) gives 11 where Java's -1 % 12 gives -1.
 */
package com.alvara.mewtwo.core.utils;

public class StepUtil {

    /** 取模运算 */
    public static int mod(int a, int b) {
        return (a%b+b)%b;
    }

}

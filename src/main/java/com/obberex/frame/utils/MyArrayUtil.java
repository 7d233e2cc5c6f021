package com.obberex.frame.utils;

/**
 * Array helpers.
 */
public class MyArrayUtil {

    /**
     * The number of non-null entries of array; 0 for a null array. For example {a, b, null}
     * gives 2.
     */
    public static int valueSize(Object[] array) {
        if (array == null) {
            return 0;
        }
        int size = 0;
        for (Object o : array) {
            if (o != null) {
                size++;
            }
        }
        return size;
    }
}

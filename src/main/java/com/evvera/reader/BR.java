/*
 * Assigns the fixed int ids 0 through 10 to eleven names, with _all at 0; as compile-time
 * constants, the values are inlined wherever they are used.
 */
package com.evvera.reader;

public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int big = 2;
    public static final int bookInfo = 3;
    public static final int item = 4;
    public static final int month = 5;
    public static final int pay = 6;
    public static final int presenter = 7;
    public static final int str = 8;
    public static final int vipConfig = 9;
    public static final int vipInfo = 10;
}

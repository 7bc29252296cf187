/*
 * Declares a public class in this package with no fields or methods.
 */
package com.evvera.reader.newreader.util;

public class BookUtil2 {
}

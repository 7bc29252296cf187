// Stand-in for the flexbox library's direction constants (only the one the app sets).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}

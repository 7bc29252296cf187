// Stand-in for the flexbox library's justify constants (only the one the app sets).
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}

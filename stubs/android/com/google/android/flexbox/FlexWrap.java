// Stand-in for the flexbox library's wrap constants (only the one the app sets).
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}

// Stand-in for the Umeng share SDK's image media (a drawable resource to share).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}

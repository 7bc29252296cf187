/*
 * Activity that receives share results, with all behaviour taken unchanged from
 * ShareCallbackActivity.
 */
package com.evvera.reader.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}

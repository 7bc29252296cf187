/*
 * Handles taps on push notifications by parsing the raw push body handed over by the
 * notification's broadcast and choosing where to go. For "go_app" it only brings the app's
 * launcher activity forward. For "go_custom" it parses the custom JSON and, if the app process is
 * alive, opens the native page or web page it names on top of MainActivity. If the process is not
 * alive, it hands the parsed message to the launcher activity instead. Every outcome, even a
 * failed parse, ends with the click being reported to the push tracker.
 */
package com.evvera.reader.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.evvera.reader.beans.push.PushCustomMessage;
import com.evvera.reader.beans.push.PushExtra;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.ui.launch.activity.MainActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String PACKAGE_NAME = "com.evvera.reader";

    private static final String TAG = NotificationReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        // Kept null outside the try so the finally block can still report the click when the body
        // fails to parse.
        UMessage msg = null;
        try {
            msg = new UMessage(new JSONObject(message));
            // Any other after_open value falls through: nothing is opened and only the click is
            // tracked.
            if (msg.after_open.equals("go_app")) {
                AntLog.i("NotificationReceiver", "after_open is go_app");
                Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            } else if (msg.after_open.equals("go_custom")) {
                // The custom field is parsed only in this branch, so "go_app" messages never need
                // a custom payload.
                PushCustomMessage pushCustomMessage = new Gson().fromJson(msg.custom, PushCustomMessage.class);
                if (AppUtil.isAppAlive(context, PACKAGE_NAME)) {
                    AntLog.i("NotificationReceiver", "the app process is alive");
                    Intent actionIntent = null;
                    if(pushCustomMessage.getActionType().equals("native")) {
                        // For native actions the page field must hold a fully qualified activity
                        // class name; an unknown name throws ClassNotFoundException and is
                        // swallowed by the catch below.
                        actionIntent = new Intent(context, Class.forName(pushCustomMessage.getPage()));
                        List<PushExtra> extras = pushCustomMessage.getExtras();
                        if(extras != null) {
                            for(PushExtra extra:extras) {
                                if(extra.getKey().equals("BOOK_ID")) {
                                    // BOOK_ID is stored as a long extra, so "42" becomes 42L; a
                                    // non-numeric value throws and no activity starts. Every other
                                    // key is passed on as a string.
                                    actionIntent.putExtra("BOOK_ID",Long.valueOf(extra.getValue()));
                                }else 	{
                                    actionIntent.putExtra(extra.getKey(),extra.getValue());
                                }
                            }
                        }

                    }else if(pushCustomMessage.getActionType().equals("h5")) {
                        actionIntent = new Intent(context, WebViewActivity.class);
                        WebViewActivity.Property property = new WebViewActivity.Property();
                        property.setLoadUrl(pushCustomMessage.getPage());
                        actionIntent.putExtra("MY_H5_INFO", property);
                    }
                    if(actionIntent != null) {
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starting both intents together puts MainActivity under the target page,
                        // so pressing back from the page returns to the main screen. An unknown
                        // action type leaves actionIntent null and nothing is started.
                        Intent[] intents = {mainIntent,actionIntent};
                        context.startActivities(intents);
                    }
                } else {
                    AntLog.i("NotificationReceiver", "the app process is dead");
                    Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A cold start cannot open the target page directly, so the parsed message
                    // rides on the launch intent for the launcher activity to act on.
                    startIntent.putExtra("PUSH_MESSAGE_EXTRA", pushCustomMessage);
                    context.startActivity(startIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the click is reported whether the branch succeeded or threw; msg
            // is null here when parsing failed.
            UTrack.getInstance(context).trackMsgClick(msg);
        }

    }
}

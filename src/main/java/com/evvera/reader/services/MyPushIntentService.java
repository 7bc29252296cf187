/*
 * Turns each incoming push message into a system notification. Tapping the notification broadcasts
 * the raw push body to NotificationReceiver, which decides what to open.
 */
package com.evvera.reader.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evvera.reader.R;
import com.evvera.reader.receivers.NotificationReceiver;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送 Service
 */
public class MyPushIntentService extends UmengMessageService {
	private static final String TAG = MyPushIntentService.class.getName();

	/**
	 * Used as both the PendingIntent request code and the notification id, then incremented. Each
	 * message therefore gets its own pending intent and does not replace the previous
	 * notification.
	 */
	private int messageId = 1;

	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			Intent mIntent=new Intent(context, NotificationReceiver.class);
			// The raw body is passed on unchanged, so NotificationReceiver parses it again when
			// the notification is tapped.
			mIntent.putExtra("body", message);
			PendingIntent broadcast = PendingIntent.getBroadcast(context, messageId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		    NotificationCompat.Builder builder=new NotificationCompat.Builder(context);

			builder.setContentTitle(msg.title)
					  .setContentText(msg.text)
					  .setTicker(msg.text)
					  .setContentIntent(broadcast)
					  .setSmallIcon(R.mipmap.ic_launcher);
		     NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		     Notification build = builder.build();
			// Both fields are overwritten: only the default sound is used, and auto-cancel removes
			// the notification once tapped.
			build.defaults=Notification.DEFAULT_SOUND;
			build.flags=Notification.FLAG_AUTO_CANCEL;
			manager.notify(messageId, build);
			messageId++;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

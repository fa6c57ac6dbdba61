/*
 * Posts an ongoing status-bar notification that reopens MainActivity when tapped. The
 * NotificationManager is looked up once in the constructor; each dispatch builds a fresh
 * notification under the same fixed id, so it replaces any earlier one rather than stacking.
 */
package com.prisafen.brightnesscontrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisafen.brightnesscontrol.ui.MainActivity;

public class NotificationControl {
	public static final int BRIGHTNESS_CONTROL_NOTIFICATION = 1;
	
	private final Context context;
	private final NotificationManager manager;

	public NotificationControl(Context context) {
		this.context = context;	
		manager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void dispatchNotification(){
		// notification intent
		Intent notificationIntent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// build the notification
		Notification notification = new Notification(R.drawable.notification, null, System.currentTimeMillis());
		notification.setLatestEventInfo(context, context.getString(R.string.main_title), context.getString(R.string.notifiaction_message), contentIntent);
		// Assigning rather than OR-ing makes FLAG_NO_CLEAR the only flag, so clear-all leaves the
		// notification in place.
		notification.flags = Notification.FLAG_NO_CLEAR;
		
		manager.notify(BRIGHTNESS_CONTROL_NOTIFICATION, notification);
	}
}

/*
 * Keeps one shared instance that holds a Context and a NotificationControl made from it, and shows
 * toast messages on the main thread. getInstance(Context) must be called before the no-argument
 * getInstance, which throws otherwise; toasts also fetch their context through that singleton.
 */
package com.prisafen.brightnesscontrol;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class Control {
	private static Control instance;

	private final Context context;
	private final NotificationControl notificationControl;
	
	public Control(Context context) {
		this.context = context;
		notificationControl = new NotificationControl(this.context);
	}
	
    public static synchronized Control getInstance() { 
        if (instance==null) {
            throw new IllegalStateException("Please call getInstance(context) first");
        } else {
            return instance;
        }
    }

    public static synchronized Control getInstance(Context context) {
        if (context==null) {
            throw new IllegalArgumentException("Context cannot be null");
        } else {
            // The first non-null context wins; later calls return the existing instance and ignore
            // their argument.
            if (instance==null) {
                instance = new Control(context);
            }
        }
        return instance;
    }
    
    public Context getContext() {
    	return context;
    }
    
    public NotificationControl getNotificationControl() {
    	return notificationControl;
    }

	public void showToastMessage(final String message) {
		showToastMessage(message, Toast.LENGTH_LONG, false);
	}

	public void showToastMessage(final String message, final int toastDuration, boolean calledFromUIThread) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Control.getInstance().getContext(), message, toastDuration).show();
			}
		};

		// Toasts must be shown on the main thread, so other callers post the runnable to a handler
		// on the context's main looper.
		if (calledFromUIThread) {
			runnable.run();
		} else {
			Handler uiHandler = new Handler(getContext().getMainLooper());
			uiHandler.post(runnable);
		}
	}
}

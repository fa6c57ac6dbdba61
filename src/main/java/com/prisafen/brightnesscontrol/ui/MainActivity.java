/*
 * Acts as a launcher trampoline: it creates the singleton with the long-lived application context,
 * posts the persistent notification, opens the system display settings and finishes without
 * showing a screen of its own.
 */
package com.prisafen.brightnesscontrol.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.prisafen.brightnesscontrol.Control;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Control control = Control.getInstance(getApplicationContext());
        control.getNotificationControl().dispatchNotification();
        
        startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
        finish();
    }
}

package com.rm.brokenmenu.launcher.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rm.brokenmenu.launchercode.CircularMain;

/**
 * The home activity. It keeps the context that the drawer's screen opens its databases and
 * settings with, and shows the gravity drawer each time home comes to the front.
 */
public class Launcher extends Activity {
    public static Context context;
    public static boolean refreshrequired;
    public static final int DATABASEMODE = Context.MODE_PRIVATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startActivity(new Intent(this, CircularMain.class));
    }
}

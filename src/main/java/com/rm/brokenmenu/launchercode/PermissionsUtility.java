package com.rm.brokenmenu.launchercode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the storage permission that the icon files need. A refusal opens the app's details
 * settings for result 101, where the user can grant it.
 */
public class PermissionsUtility {
    static final int REQUEST_STORAGE = 100;
    private final Activity activity;
    private boolean granted = false;

    public PermissionsUtility(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the permission is held; otherwise asks for it and answers false.
     */
    public boolean getPermissions() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    public void OnPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * True once after a grant was recorded, so the caller builds what needed the permission.
     */
    public boolean onPostResume() {
        boolean result = granted;
        granted = false;
        return result;
    }
}

/*
 * Test helper that registers fake launchable apps with Robolectric's package manager and locates
 * the icon files the program writes. install adds an activity named after the package plus .Main,
 * gives it a label and a MAIN/LAUNCHER filter so launcher queries find it, and sets its icon. icon
 * and decode build paths under .box2dlauncher in external storage from an effect folder and a
 * label.
 */
package com.rm.brokenmenu.launchercode;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Test helper: installs launchable apps with one-colour 48x48 icons, and reads icon files. */
class Apps {
    static void install(String packageName, String label, int color) {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // One colour lets tests compare pixels of drawn icons with it, for example RED at the
        // centre of Mail's box icon.
        icon.eraseColor(color);
        install(packageName, label, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
    }

    /**
     * Accepts any Drawable, so a test can give an icon that is not a BitmapDrawable.
     */
    static void install(String packageName, String label, Drawable icon) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // Because of IfNotPresent, installing the same package again reuses its activity and
        // overwrites the label, filter and icon.
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setUnbadgedApplicationIcon(packageName, icon);
    }

    static File icon(String effect, String label) {
        // Files are named by label, not by package, so two apps with the same label share one
        // file.
        return new File(Environment.getExternalStorageDirectory(), ".box2dlauncher/" + effect + "/" + label + ".png");
    }

    static Bitmap decode(String effect, String label) {
        return BitmapFactory.decodeFile(icon(effect, label).getPath());
    }
}

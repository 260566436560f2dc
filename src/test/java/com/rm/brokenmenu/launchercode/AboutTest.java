/*
 * Robolectric tests of the About activity the program starts with. They check that it opens from
 * the launcher intent, writes an icon file per installed app into six effect folders once storage
 * permission is held, and routes its NEXT button by which home app is the default. Two apps are
 * installed before each test, and AsyncTask work runs on the calling thread so icon writing ends
 * inside the test. The permission tests drive the request, refusal and settings-return paths by
 * passing results to the activity directly.
 */
package com.rm.brokenmenu.launchercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.rm.brokenmenu.launcher.free.Launcher;
import com.rm.brokenmenu.launcher.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Folder names under the icon directory, in effect-number order; index 3 is hexagon, the
     * folder DrawerTest expects for stored effect 3.
     */
    private static final String[] EFFECTS = {"simple", "box", "pentagon", "hexagon", "octagon", "circle"};

    @Before
    public void setUp() {
        Apps.install("com.example.mail", "Mail", Color.RED);
        Apps.install("com.example.maps", "Maps", Color.GREEN);
        // Runs AsyncTask bodies inline, so icon files exist once the work is queued rather than
        // after a background thread finishes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<About> start() {
        // setup runs create, start and resume, so the permission check and any icon writing begin
        // inside this call.
        return Robolectric.buildActivity(About.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    private void assertIconsWritten(boolean written) {
        // Work posted to the main looper, such as AsyncTask results, must run before the files are
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        for (String effect : EFFECTS) {
            // In every folder both apps must match the expected state; the folder name is the
            // failure message.
            assertEquals(effect, written, Apps.icon(effect, "Mail").exists() && Apps.icon(effect, "Maps").exists());
        }
    }

    @Test
    public void launcherIntentOpensAboutWithNextButton() throws Exception {
        Activity activity = Start.launch();
        assertTrue(activity instanceof About);
        Button next = (Button) activity.findViewById(R.id.button1);
        assertEquals("NEXT", next.getText().toString());
        assertTrue(next.isShown());
    }

    @Test
    public void heldPermissionWritesEveryIconIntoTheSixFolders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        assertIconsWritten(true);
        Bitmap simple = Apps.decode("simple", "Mail");
        // The simple folder keeps the 48 px source size, while the shaped effects are 200 by 200
        // and filled with the app's colour at the centre; the circle leaves its corner pixel at
        // (2, 2) transparent.
        assertEquals(48, simple.getWidth());
        Bitmap box = Apps.decode("box", "Mail");
        assertEquals(200, box.getWidth());
        assertEquals(200, box.getHeight());
        assertEquals(Color.RED, box.getPixel(100, 100));
        Bitmap circle = Apps.decode("circle", "Maps");
        assertEquals(Color.GREEN, circle.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, circle.getPixel(2, 2));
    }

    @Test
    public void appsNamedInListOfAppsGetNoIcons() {
        // Seeds the exclusion table that About reads, so Maps, named there, must get no icon even
        // with permission held.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("LISTDATABASE", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS LISTOFAPPS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT);");
        db.execSQL("INSERT INTO LISTOFAPPS (NAME) VALUES (?)", new Object[]{"Maps"});
        db.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Apps.icon("box", "Mail").exists());
        assertFalse(Apps.icon("box", "Maps").exists());
    }

    @Test
    public void grantAfterTheRequestWritesIconsOnResume() {
        ActivityController<About> controller = start();
        // Without the permission, setup makes the request and writes nothing.
        assertIconsWritten(false);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 100 is PermissionsUtility.REQUEST_STORAGE. The grant is only recorded here; files appear
        // after the pause and resume that follow, when onPostResume reports it once.
        controller.get().onRequestPermissionsResult(100,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        assertIconsWritten(true);
    }

    @Test
    public void refusalOpensDetailsSettingsAndAGrantThereWritesIcons() {
        About about = start().get();
        // A denial opens the app details settings for result instead of writing anything.
        about.onRequestPermissionsResult(100,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(about).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + about.getPackageName(), settings.getData().toString());
        assertIconsWritten(false);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returning from settings leads to icons once the permission is held, even though the
        // result code is RESULT_CANCELED.
        shadowOf(about).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertIconsWritten(true);
    }

    private AlertDialog showNextWithHome(String packageName, String label) {
        // A fake app registered for CATEGORY_HOME; its package decides the dialog title and where
        // OK leads.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = packageName;
        home.activityInfo.name = packageName + ".Home";
        home.activityInfo.nonLocalizedLabel = label;
        home.activityInfo.applicationInfo = new ApplicationInfo();
        home.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        About about = start().get();
        about.findViewById(R.id.button1).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void nextWithoutDefaultHomeAsksToSelectAndOkOpensLauncher() {
        // The package named android is treated as no default home; the title is matched character
        // for character.
        AlertDialog dialog = showNextWithHome("android", "Android System");
        assertEquals("SELECT LAUNHER", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nextWithAnotherDefaultHomeOpensItsDetails() {
        // Any other package counts as the chosen home: OK opens that package's details and closes
        // the dialog.
        AlertDialog dialog = showNextWithHome("com.example.home", "Other Home");
        assertEquals("Current Launcher is Other Home", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.home", details.getData().toString());
        assertFalse(dialog.isShowing());
    }
}

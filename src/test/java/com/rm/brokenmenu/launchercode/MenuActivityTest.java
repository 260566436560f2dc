/*
 * Drives MenuActivity under Robolectric through its views, dialogs and spinners, then reads the
 * outcome back from AppSettings, from the last row of the activity's SQLite tables, from the
 * intents it started and from the dialogs and toasts it showed. Most tests act, then idle the main
 * looper so that callbacks posted by the action run before anything is asserted. Persistence is
 * checked by building a second MenuActivity and reading the restored state from it. pickGreen,
 * saved and shown serve the colour test, and openIconSize with findSeekBar serve the icon-size
 * test.
 */
package com.rm.brokenmenu.launchercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.rm.brokenmenu.launcher.free.R;
import com.vs.api.AppSettings;
import com.vs.api.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Builds the activity through setup (create, start, resume, visible), then idles so that work
     * it posted while starting has run before the test looks at it.
     */
    private MenuActivity open() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        return menu;
    }

    private static void idle() {
        // Runs every task already due on the main looper; without it, selection listeners and
        // dialogs posted by a click would not yet have acted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the int in the second column (index 1) of the table's last row in query order, or -1
     * when the table is empty; for rows whose second column holds 1 then 3, it returns 3. Mode 0
     * is Context.MODE_PRIVATE, and the cursor and the database are both closed before returning.
     */
    private static int lastRow(String database, String table) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, 0, null);
        Cursor cr = db.query(table, null, null, null, null, null, null);
        int value = cr.moveToLast() ? cr.getInt(1) : -1;
        cr.close();
        db.close();
        return value;
    }

    private static void touch(View view, int action, float x, float y) {
        // Sends one MotionEvent of the given action at (x, y), relative to the view, straight to
        // its dispatchTouchEvent, with down and event time both set to now and no meta state, so
        // no hit testing chooses the target.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Opens the swatch's dialog, checks it shows the saved colour, picks pure green. */
    private Dialog pickGreen(MenuActivity menu, int swatch, int saved) {
        // The click shows the colour dialog through the main looper, so the idle must run before
        // the dialog is taken as the latest one.
        menu.findViewById(swatch).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // warnaLama previews the colour the dialog opened with, which must match what AppSettings
        // has stored.
        assertEquals(saved, ((ColorDrawable) dialog.findViewById(R.id.ambilwarna_warnaLama).getBackground()).getColor());
        ((SeekBar) dialog.findViewById(R.id.ambilwarna_viewHue)).setProgress(120);
        View satBri = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        // Pressing the top-right corner of the saturation and brightness square asks for full
        // saturation and full brightness; with the hue bar at 120, the warnaBaru preview must then
        // show pure green.
        touch(satBri, MotionEvent.ACTION_DOWN, satBri.getWidth(), 0);
        assertEquals(Color.GREEN, ((ColorDrawable) dialog.findViewById(R.id.ambilwarna_warnaBaru).getBackground()).getColor());
        // The dialog comes back still open, and the caller closes it with its OK or Cancel button.
        return dialog;
    }

    /**
     * Maps a swatch id to the AppSettings getter for that colour; any id other than the first
     * three reads the folder background. The test relies on these getters returning values written
     * after this AppSettings was built.
     */
    private static int saved(AppSettings settings, int swatch) {
        if (swatch == R.id.AllAppsBackground) {
            return settings.getAllAppsBackgroundColor();
        } else if (swatch == R.id.threedBackground) {
            return settings.getThreedBackground();
        } else if (swatch == R.id.textcolor) {
            return settings.getTextColorValue();
        }
        return settings.getFolderBackground();
    }

    /**
     * Reads the colour the swatch paints; a background that is not a ColorDrawable makes the cast
     * throw.
     */
    private static int shown(MenuActivity menu, int swatch) {
        return ((ColorDrawable) menu.findViewById(swatch).getBackground()).getColor();
    }

    @Test
    public void colourSwatchesSaveThePickedColourOnOkOnly() {
        MenuActivity menu = open();
        AppSettings settings = new AppSettings(menu);
        // Each swatch is cancelled first, so that before is still the stored value when the second
        // pick is compared, and then confirmed; every swatch has its own setting, so the green
        // kept from one pass does not change the next swatch's before.
        for (int swatch : new int[]{R.id.AllAppsBackground, R.id.threedBackground, R.id.textcolor, R.id.folderbackground}) {
            int before = saved(settings, swatch);
            ((AlertDialog) pickGreen(menu, swatch, before)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            // Cancel must leave both the stored and the displayed colour as they were.
            assertEquals(before, saved(settings, swatch));
            assertEquals(before, shown(menu, swatch));

            ((AlertDialog) pickGreen(menu, swatch, before)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Color.GREEN, saved(settings, swatch));
            assertEquals(Color.GREEN, shown(menu, swatch));
        }
    }

    @Test
    public void effectChoiceIsAppendedAndReopensWithAToastForTheUserOnly() {
        Spinner spinner = (Spinner) open().findViewById(R.id.spinner);
        // Opening alone has shown no toast, so the toast counted below belongs to the selection.
        assertNull(ShadowToast.getLatestToast());
        // Passing false selects without animation; the idle below runs the posted selection
        // listener, which appends position 3 to effectstable and shows a toast.
        spinner.setSelection(3, false);
        idle();
        assertEquals(3, lastRow("LISTDATABASE", "effectstable"));
        assertEquals(1, ShadowToast.shownToastCount());
        // A second activity restores position 3 from the table; the unchanged toast count shows
        // that this restored selection shows no toast, only the user's choice does.
        assertEquals(3, ((Spinner) open().findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rangeSeekBarSavesColumnsAndRowsInsideTheRange() {
        MenuActivity menu = open();
        RangeSeekBar<?> bar = (RangeSeekBar<?>) ((LinearLayout) menu.findViewById(R.id.rowsandcolumnscont)).getChildAt(0);
        // Every touch position below is derived from the width, so a bar that is not yet laid out
        // would send them all to x = 0.
        assertTrue(bar.getWidth() > 0);
        AppSettings settings = new AppSettings(menu);
        // both thumbs start at 3 from the stored 0s; a press at the right end takes the upper one
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 1);
        // The press moved the upper thumb to the top of the range: rows store the upper value, 10,
        // and columns the lower one, still 3.
        assertEquals(3, settings.getColumns());
        assertEquals(10, settings.getRows());

        // A press at x = 0 takes the lower thumb, and values are saved while it moves, before any
        // ACTION_UP.
        touch(bar, MotionEvent.ACTION_DOWN, 0, 1);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 1);
        // Half the width gives 7, between the range ends 3 and 10.
        assertEquals(7, settings.getColumns());
        // Dragging 50 pixels past the end clamps at 10, and the lower thumb may reach the upper
        // one, so columns and rows are both 10.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() + 50, 1);
        assertEquals(10, settings.getColumns());
        assertEquals(10, settings.getRows());
        // Past the left end the lower thumb clamps at the minimum, 3.
        touch(bar, MotionEvent.ACTION_MOVE, -50, 1);
        touch(bar, MotionEvent.ACTION_UP, -50, 1);
        assertEquals(3, settings.getColumns());
    }

    @Test
    public void animationAndTextStyleAreSavedAndShownInTheirFont() {
        MenuActivity menu = open();
        ((Spinner) menu.findViewById(R.id.animations)).setSelection(4, false);
        Spinner styles = (Spinner) menu.findViewById(R.id.spinnertextstyle);
        styles.setSelection(2, false);
        // Both selections are made before a single idle, which runs both posted listeners.
        idle();
        AppSettings settings = new AppSettings(menu);
        // The animation position is stored under the key "transition", and the text style has its
        // own getter.
        assertEquals(4, settings.getIntValue("transition"));
        assertEquals(2, settings.getTextStyle());

        // A fresh activity must restore both spinner positions from the saved values.
        MenuActivity again = open();
        assertEquals(4, ((Spinner) again.findViewById(R.id.animations)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnertextstyle)).getSelectedItemPosition());
        // The selected row of the first activity's style spinner, position 2, shows its style's
        // name in a typeface other than the default.
        TextView row = (TextView) styles.getSelectedView().findViewById(R.id.textviewspinnertextstyle);
        assertEquals("DancingScriptOT", row.getText().toString());
        assertNotEquals(Typeface.DEFAULT, row.getTypeface());
    }

    @Test
    public void threeDSwitchSavesModeAndShowsItsRows() {
        MenuActivity menu = open();
        Switch mode = (Switch) menu.findViewById(R.id.switch3dmode);
        // The switch opens checked, which pairs with a stored threedmode of 0, as the second click
        // below shows; checked hides the all-apps colour row and shows the 3D background row.
        assertTrue(mode.isChecked());
        assertEquals(View.GONE, menu.findViewById(R.id.llallappscolor).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll3dviewbackground).getVisibility());

        // performClick toggles the switch and runs its listener at once, so the setting and the
        // visibilities are checked without idling. Unchecked stores 1, shows the all-apps colour
        // and animation rows, and hides the 3D background row, the effects row and the settings
        // button.
        mode.performClick();
        assertEquals(1, new AppSettings(menu).getIntValue("threedmode"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llallappscolor).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll3dviewbackground).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llanimation).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lleffects).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.settings).getVisibility());

        // Checking again stores 0, hides the animation row and brings back the settings button.
        mode.performClick();
        assertEquals(0, new AppSettings(menu).getIntValue("threedmode"));
        assertEquals(View.GONE, menu.findViewById(R.id.llanimation).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.settings).getVisibility());
    }

    /**
     * Clicks the settings view, idles so that its dialog shows, and returns the first SeekBar
     * found in that dialog's view tree.
     */
    private SeekBar openIconSize(MenuActivity menu) {
        menu.findViewById(R.id.settings).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return findSeekBar(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first, each parent before its children and children in index order, and
     * returns the first SeekBar met, or null when the tree has none.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void iconSizeDialogAppendsTheSize() {
        MenuActivity menu = open();
        SeekBar seekBar = openIconSize(menu);
        // The dialog opens at progress 30.
        assertEquals(30, seekBar.getProgress());
        seekBar.setProgress(57);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After OK, the row appended to iconsize holds 5 for progress 57, and reopening shows 50;
        // these numbers fit a size kept as the progress in tenths, rounded down, and shown times
        // ten.
        assertEquals(5, lastRow("gravitylauncher", "iconsize"));
        assertEquals(50, openIconSize(menu).getProgress());
    }

    @Test
    public void rateShareAndPrivacyPolicyStartTheirIntents() {
        MenuActivity menu = open();
        menu.findViewById(R.id.rateme).performClick();
        // Each click starts one intent, and getNextStartedActivity returns intents in the order
        // they were started, so each read matches the click just made.
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.rm.brokenmenu.launcher.free", rate.getDataString());

        menu.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with the
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BROKEN MENU LAUNCHER"));

        menu.findViewById(R.id.privacypolicy).performClick();
        Intent policy = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/p/policy.html", policy.getDataString());
    }

    @Test
    public void saveDataWritesTheCurrentEffectsIcons() throws Exception {
        // Two apps are installed through Apps, one with a colour and one with a ColorDrawable,
        // before the activity opens.
        Apps.install("com.example.mail", "Mail", Color.RED);
        Apps.install("com.example.notes", "Notes", new ColorDrawable(Color.BLUE));
        MenuActivity menu = open();
        ((Spinner) menu.findViewById(R.id.spinner)).setSelection(1, false);
        idle();
        // Position 1 of the effects spinner is saved first, and the icons are then read back under
        // "box".
        menu.SaveData();
        // the icons are written off the UI thread, so the dialog shows until they are done
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so
        // that the dismissal posted when the background work ends can run.
        for (int wait = 0; wait < 500 && dialog.isShowing(); wait++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(dialog.isShowing());
        Bitmap box = Apps.decode("box", "Mail");
        // Mail's icon is written 200 pixels wide, and its centre keeps the red it was installed
        // with.
        assertEquals(200, box.getWidth());
        assertEquals(Color.RED, box.getPixel(100, 100));
        // An icon is also written for SETTINGS, which the test never installed.
        assertTrue(Apps.icon("box", "SETTINGS").exists());
        assertEquals(Color.BLUE, Apps.decode("box", "Notes").getPixel(100, 100));
    }

    @Test
    public void hideAppsListsEveryAppCheckedAndUncheckingHidesIt() {
        Apps.install("com.example.mail", "Mail", Color.RED);
        MenuActivity menu = open();
        ArrayList<View> buttons = new ArrayList<>();
        // The hide-apps button is found by its text, and buttons.get(0) takes the first match.
        menu.getWindow().getDecorView().findViewsWithText(buttons, "HIDE APPS", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent tabs = shadowOf(menu).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), tabs.getComponent().getClassName());
        // Robolectric starts nothing by itself, so the started intent is built into its own
        // TabMainActivity.
        TabMainActivity tabMain = Robolectric.buildActivity(TabMainActivity.class, tabs).setup().get();
        TabHost.TabSpec spec = shadowOf(tabMain.getTabHost()).getCurrentTabSpec();
        // The current tab's content is an intent, and that intent is built into the
        // AllAppsCheckList the tab would host.
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        assertEquals(AllAppsCheckList.class.getName(), content.getComponent().getClassName());
        AllAppsCheckList checkList = Robolectric.buildActivity(AllAppsCheckList.class, content).setup().get();
        idle();
        ListView list = (ListView) checkList.findViewById(R.id.listView1);
        // Three entries are listed, including the installed Mail.
        assertEquals(3, list.getCount());
        CheckBox mail = null;
        // Only laid-out children are visited, and each must be checked, that is, visible. If no
        // child reads Mail, mail stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            assertTrue(box.isChecked());
            if (box.getText().toString().equals("Mail")) {
                mail = box;
            }
        }
        AppSettings settings = new AppSettings(menu);
        // Unchecking Mail hides it in AppSettings at once and leaves SETTINGS visible; checking it
        // again makes Mail visible.
        mail.performClick();
        assertFalse(settings.getAppVisibility("Mail"));
        assertTrue(settings.getAppVisibility("SETTINGS"));
        mail.performClick();
        assertTrue(settings.getAppVisibility("Mail"));
    }

    @Test
    public void actionResolverShowsAlertBoxAndOpensUri() {
        MenuActivity menu = open();
        ActionResolverAndroid resolver = new ActionResolverAndroid(menu);
        resolver.showAlertBox("Title", "Message", "Close");
        // The idle comes before the dialog is read, so a show posted to the main looper has run.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // openUri must start an ACTION_VIEW intent whose data is the given string.
        resolver.openUri("https://example.org/page");
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/page", view.getDataString());
    }
}

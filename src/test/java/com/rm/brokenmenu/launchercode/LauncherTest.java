/*
 * Starts Launcher the way the system starts a home screen, with a MAIN intent in the HOME
 * category, and checks that setup leaves its static context set and has already started
 * CircularMain.
 */
package com.rm.brokenmenu.launchercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rm.brokenmenu.launcher.free.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void homeSetsTheContextAndOpensTheGravityDrawer() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        assertNotNull(Launcher.context);
        // getNextStartedActivity takes the earliest intent the launcher started, so the drawer
        // must be the first activity launched.
        Intent drawer = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CircularMain.class.getName(), drawer.getComponent().getClassName());
    }
}

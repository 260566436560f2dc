package com.rm.brokenmenu.launchercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.GLThreadStandIn;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.rm.brokenmenu.launcher.free.Launcher;
import com.rm.brokenmenu.launcher.free.R;
import com.vs.api.AppSettings;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private CircularMain main;
    private CircularScreen screen;
    private GLThreadStandIn gl;

    @Before
    public void setUp() {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("libGDX 0.9.9 ships its natives, Box2D among them, for x86 only",
                arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86") || arch.equals("i386"));
        Apps.install("com.example.mail", "Mail", Color.RED);
        Apps.install("com.example.maps", "Maps", Color.GREEN);
    }

    private static void store(String database, String table, String column, int value) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, 0, null);
        // Creates a one-column integer table when missing, then appends a row, so repeated calls
        // add rows instead of replacing one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT, " + column + " INTEGER );");
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.insert(table, null, values);
        db.close();
    }

    /** Home opens the drawer as the program does; the GL stand-in creates the screen. */
    private void open() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The drawer is built from the exact intent Launcher fired in onResume, so this fails if
        // Launcher stops starting CircularMain.
        main = Robolectric.buildActivity(CircularMain.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        gl = new GLThreadStandIn(main, 480, 800);
        screen = (CircularScreen) main.getApplicationListener();
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each call advances the screen one frame; idling the looper afterwards runs what the
            // frames posted to the UI thread, such as toasts and started activities.
            gl.frame();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T field(String name) throws Exception {
        // Private screen fields are looked up by name, so renaming them in CircularScreen breaks
        // these tests.
        Field field = CircularScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private List<Body> icons() throws Exception {
        Array<Body> bodies = new Array<>();
        this.<World>field("world").getBodies(bodies);
        List<Body> icons = new ArrayList<>();
        for (Body body : bodies) {
            // Only bodies carrying SpriteInformations count as icons; every other body in the
            // world is skipped.
            if (body.getUserData() instanceof CircularScreen.SpriteInformations) {
                icons.add(body);
            }
        }
        return icons;
    }

    private List<String> labels() throws Exception {
        List<String> labels = new ArrayList<>();
        for (Body body : icons()) {
            // The id on each icon body is an index into listofapps.
            labels.add(CircularMain.listofapps.get(((CircularScreen.SpriteInformations) body.getUserData()).getId())
                    .loadLabel(main.getPackageManager()).toString());
        }
        return labels;
    }

    private View glView() {
        // Child 1 is the GL view and child 0 the search view, as the first test checks.
        return ((LinearLayout) main.findViewById(R.id.mainLayout)).getChildAt(1);
    }

    private void touch(int action, Vector2 at) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are screen pixels with y pointing down.
        glView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
    }

    /** The screen point, y down, of a world point. */
    private Vector2 onScreen(Vector2 world) throws Exception {
        Vector3 point = new Vector3(world.x, world.y, 0);
        this.<OrthographicCamera>field("camera").project(point);
        // project gives y measured up from the bottom, so it is flipped against the 800 px height.
        return new Vector2(point.x, 800 - point.y);
    }

    @Test
    public void drawerWritesTheEffectsIconsOfVisibleAppsAndShowsSearchAboveTheView() throws Exception {
        // Effect 3 selects the hexagon folder; Maps, hidden below, must get no file there.
        store("LISTDATABASE", "effectstable", "EFFECTS", 3);
        new AppSettings(RuntimeEnvironment.getApplication()).setAppVisibility("Maps", false);
        open();
        assertEquals(3, CircularMain.effects);
        assertTrue(Apps.icon("hexagon", "Mail").exists());
        assertFalse(Apps.icon("hexagon", "Maps").exists());
        assertEquals(200, Apps.decode("hexagon", "Mail").getWidth());
        assertEquals(3, CircularMain.getappssize());
        LinearLayout layout = (LinearLayout) main.findViewById(R.id.mainLayout);
        assertTrue(layout.getChildAt(0) instanceof SearchView);
        assertTrue(layout.getChildAt(1) == ((AndroidGraphics) main.getGraphics()).getView());
    }

    @Test
    public void everyListedAppFallsOntoTheGroundBetweenTheWalls() throws Exception {
        // an icon that is no bitmap, as adaptive ones are, falls like the others
        Apps.install("com.example.notes", "Notes", new ColorDrawable(Color.BLUE));
        // Alpha 200 and RGB 10, 20, 30 should come back as separate channel fields on the screen.
        new AppSettings(RuntimeEnvironment.getApplication()).setThreedBackground(Color.argb(200, 10, 20, 30));
        open();
        // 600 frames give every icon time to fall and settle before positions are checked.
        frames(600);
        List<Body> icons = icons();
        assertEquals(CircularMain.getappssize(), icons.size());
        assertTrue(labels().contains("Notes"));
        for (Body body : icons) {
            // held up by the ground (y 0.16) by at least most of its half size of 0.6, under the ceiling
            assertTrue(body.getPosition().y > 0.16f + 0.5f && body.getPosition().y < 20f);
            assertTrue(body.getPosition().x > -1.2f && body.getPosition().x < 10.9f);
        }
        // The toast text is matched character for character.
        assertEquals("Tap screen to open !AlertBox!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, screen.red);
        assertEquals(20, screen.green);
        assertEquals(30, screen.blue);
        assertEquals(200, screen.alpha);
    }

    @Test
    public void storedIconSizeSizesTheBodies() throws Exception {
        // Icon size 5 together with box effect 1 should give a square body whose first corner lies
        // 1 unit from the centre on x.
        store("gravitylauncher", "iconsize", "ICON", 5);
        store("LISTDATABASE", "effectstable", "EFFECTS", 1);
        open();
        frames(1);
        Vector2 corner = new Vector2();
        ((PolygonShape) icons().get(0).getFixtureList().get(0).getShape()).getVertex(0, corner);
        assertEquals(1f, Math.abs(corner.x), 1e-4f);
    }

    @Test
    public void tapLaunchesTheAppAndADragLaunchesNothing() throws Exception {
        open();
        frames(300);
        // Looks the body up by label, because icons() follows world order, not list order.
        Body mail = icons().get(labels().indexOf("Mail"));
        Vector2 at = onScreen(mail.getPosition());

        // A 40 px drag between down and up must count as a drag: nothing starts and the drawer
        // stays open.
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_MOVE, new Vector2(at.x + 40, at.y - 40));
        touch(MotionEvent.ACTION_UP, new Vector2(at.x + 40, at.y - 40));
        frames(1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // The wait lets the dragged icon settle before its position is read again for the tap.
        frames(120);
        at = onScreen(mail.getPosition());
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
        frames(1);
        // A tap starts testingActivity with the icon's list index in extra id and finishes the
        // drawer; testingActivity then starts the app's own launcher activity.
        Intent testing = shadowOf(main).getNextStartedActivity();
        assertEquals(testingActivity.class.getName(), testing.getComponent().getClassName());
        int id = testing.getIntExtra("id", -1);
        assertEquals("Mail", CircularMain.listofapps.get(id).loadLabel(main.getPackageManager()).toString());
        assertTrue(main.isFinishing());

        testingActivity launch = Robolectric.buildActivity(testingActivity.class, testing).setup().get();
        Intent app = shadowOf(launch).getNextStartedActivity();
        assertEquals("com.example.mail", app.getComponent().getPackageName());
        assertEquals("com.example.mail.Main", app.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void tapInsideARoundIconAndItsNeighboursBoundsLaunchesTheIcon() throws Exception {
        store("LISTDATABASE", "effectstable", "EFFECTS", 5);
        open();
        frames(10);
        List<Body> icons = icons();
        List<String> labels = labels();
        // circles of radius 0.63 whose bounding boxes overlap diagonally; each point lies in one
        // circle and in the other's box but not its circle, so one tap meets a wrong candidate first
        String[] targets = {"Mail", "Maps"};
        // Mail is centred at (3, 5) and Maps at (3.9, 5.9). The first point is 0.55 from Mail and
        // 0.72 from Maps, yet inside Maps' box, which starts at 3.27. The second is 0.55 from Maps
        // and 0.72 from Mail, inside Mail's box, which reaches 3.63.
        Vector2[] points = {new Vector2(3.39f, 5.39f), new Vector2(3.51f, 5.51f)};
        for (int tap = 0; tap < 2; tap++) {
            for (int i = 0; i < icons.size(); i++) {
                // Every icon is first parked in a row from x 5.5 in steps of 1.4, then the two
                // tested ones are placed, and this repeats before each tap.
                icons.get(i).setTransform(5.5f + 1.4f * i, 5f, 0f);
            }
            icons.get(labels.indexOf("Mail")).setTransform(3f, 5f, 0f);
            icons.get(labels.indexOf("Maps")).setTransform(3.9f, 5.9f, 0f);
            Vector2 at = onScreen(points[tap]);
            touch(MotionEvent.ACTION_DOWN, at);
            touch(MotionEvent.ACTION_UP, at);
            frames(1);
            Intent testing = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[tap], CircularMain.listofapps.get(testing.getIntExtra("id", -1)).loadLabel(main.getPackageManager()).toString());
        }
    }

    @Test
    public void disposeReleasesTheSpriteBatchsMesh() throws Exception {
        open();
        frames(1);
        // The managed-mesh status must differ after dispose, which shows the sprite batch's mesh
        // was released.
        String before = Mesh.getManagedStatus();
        screen.dispose();
        assertNotEquals(before, Mesh.getManagedStatus());
    }

    @Test
    public void searchKeepsOnlyMatchingIconsAndClearingBringsAllBack() throws Exception {
        open();
        frames(10);
        assertEquals(CircularMain.getappssize(), icons().size());
        SearchView search = (SearchView) ((LinearLayout) main.findViewById(R.id.mainLayout)).getChildAt(0);

        // Matching ignores case: "aIL" leaves only Mail.
        search.setQuery("aIL", false);
        frames(10);
        assertEquals(List.of("Mail"), labels());

        // An empty query brings back every listed app.
        search.setQuery("", false);
        frames(10);
        assertEquals(CircularMain.getappssize(), icons().size());
    }
}

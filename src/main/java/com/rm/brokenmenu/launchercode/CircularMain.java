/*
 * Lists the apps that appear in a launcher, keeps those the visibility setting allows, and writes
 * each one's icon as a PNG under an external-storage folder chosen by a stored effect number. For
 * effects 1 to 5 the icon is masked with a shape image first. It then hosts a libGDX view that
 * draws these icons, with a search field above it. Static fields carry the app list, labels,
 * effect and query between the activity and getTexture, so onCreate must run loadApps and then
 * CreateApplist before any texture is requested. When a PNG cannot be read, getBitmapArray
 * rebuilds the same image in memory.
 */
package com.rm.brokenmenu.launchercode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.rm.brokenmenu.launcher.free.R;
import com.vs.api.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds its state in static fields so that static getappssize and the rendering code can reach the
 * app list without a reference to the activity.
 */
public class CircularMain extends AndroidApplication {
    /**
     * Raw result of the launcher query; listofapps keeps only the entries whose label passes
     * isAppVisible.
     */
    private static List<ResolveInfo> mApps;
    /**
     * Index i here matches index i in filename and packagename.
     */
    public static ArrayList<ResolveInfo> listofapps;
    /**
     * Scratch slot reused by CreateApplist and getBitmapArray for the entry being processed.
     */
    private static ResolveInfo app;
    /**
     * Stream for the PNG currently being written; kept in a field so the catch block can still
     * reach it after a failed write.
     */
    private FileOutputStream output;
    /**
     * Current search text, set on every change of the search field and read by getTexture; empty
     * means no filter.
     */
    public static String QUERY = "";
    Context thisContext;
    /**
     * Folder under external storage for the icon files, named after the effect so icons made with
     * different masks never share a folder; for effect 3 it is "/.box2dlauncher/hexagon/".
     */
    static String dirname = "/.box2dlauncher/simple/";
    /**
     * Trimmed labels, which are also the PNG file names, indexed like listofapps.
     */
    private static String[] filename;
    private static String[] packagename;
    /**
     * Selects the table name in onCreate; it is forced to 2 there, so tablename is always
     * "LISTOFAPPS" in the code above.
     */
    int menuval = 2;
    String tablename = "LISTOFAPPS";
    /**
     * Effect number read from the database: 0 means plain icons, 1 to 5 choose a mask shape, and
     * any other value falls back to the simple folder and image.
     */
    static int effects = 0;

    /**
     * Throws if called before onCreate has created the list.
     */
    public static int getappssize() {
        return listofapps.size();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static query so that a filter typed in an earlier instance does not hide
        // icons now.
        QUERY = "";
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.circularmain);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A fresh list each time avoids duplicate entries when the activity is created again,
        // because loadApps only appends.
        listofapps = new ArrayList<>();
        this.thisContext = this;
        this.menuval = 2;
        switch (this.menuval) {
            case 0:
                this.tablename = "TOOLSAPPS";
                break;
            case 1:
                this.tablename = "FAVOURITEAPPS";
                break;
            case 2:
                this.tablename = "LISTOFAPPS";
                break;
            case 3:
                this.tablename = "GAMEAPPS";
                break;
            default:
                this.tablename = "LISTOFAPPS";
        }

        SQLiteDatabase db = this.openOrCreateDatabase("LISTDATABASE", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "effectstable" + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER );");
        Cursor cr = db.query("effectstable", null, null, null, null, null, null);
        // Reads column 1 (EFFECTS) of the last row the cursor returns; with an empty table,
        // effects keeps its previous static value, which is 0 on first load.
        if (cr.moveToLast()) {
            effects = cr.getInt(1);
        }

        cr.close();
        db.close();
        // Chooses the icon folder before CreateApplist uses it to build file paths.
        if (effects == 0) {
            dirname = "/.box2dlauncher/simple/";
        } else if (effects == 1) {
            dirname = "/.box2dlauncher/box/";
        } else if (effects == 2) {
            dirname = "/.box2dlauncher/pentagon/";
        } else if (effects == 3) {
            dirname = "/.box2dlauncher/hexagon/";
        } else if (effects == 4) {
            dirname = "/.box2dlauncher/octagon/";
        } else if (effects == 5) {
            dirname = "/.box2dlauncher/circle/";
        } else {
            dirname = "/.box2dlauncher/simple/";
        }

        // Order matters: CreateApplist sizes its arrays from the list that loadApps fills, and the
        // screen reads those arrays.
        this.loadApps();
        this.CreateApplist();
        ActionResolverAndroid actionResolver = new ActionResolverAndroid(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Eight bits per channel including alpha, so the translucent surface set below can show
        // through.
        cfg.a = 8;
        cfg.b = 8;
        cfg.g = 8;
        cfg.r = 8;
        cfg.useGL20 = false;
        View view = this.initializeForView(new CircularScreen(actionResolver, this), cfg);
        if (this.graphics.getView() instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) this.graphics.getView();
            // Placing the surface on top keeps its transparent pixels from being covered.
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }

        // Sets the layout again, then adds the search field before the render view in mainLayout,
        // so the search field comes first.
        this.setContentView(R.layout.circularmain);
        SearchView searchView = new SearchView(this);
        searchView.setBackgroundColor(Color.LTGRAY);
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.mainLayout);
        ll.addView(searchView);
        ll.addView(view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Returning false leaves default handling to the SearchView; the new text takes effect
            // on the next getTexture call.
            public boolean onQueryTextChange(String newText) {
                CircularMain.QUERY = newText;
                return false;
            }
        });
    }

    /**
     * Fills filename and packagename for every listed app and writes a PNG only when the file is
     * missing, so existing icons are never redrawn here; a new effect gets fresh files because it
     * uses a different folder.
     */
    public void CreateApplist() {
        filename = new String[listofapps.size()];
        packagename = new String[listofapps.size()];
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + dirname);
        // Creates the folder and any missing parents; if that fails, each icon write below throws
        // and is caught.
        dir.mkdirs();
        int size = listofapps.size();

        for (int i = 0; i < size; ++i) {
            app = listofapps.get(i);
            String temppackage = app.activityInfo.packageName;
            // The trimmed label is the file name, so two apps with the same label share one PNG,
            // and the first one written stays.
            String appname = app.activityInfo.loadLabel(this.getPackageManager()).toString().trim();
            filename[i] = appname;
            packagename[i] = temppackage;
            File file = new File(dir, appname + ".png");
            if (!file.exists()) {
                try {
                    Drawable icon = app.activityInfo.loadIcon(this.getPackageManager());
                    icon = About.asBitmapDrawable(icon, this.getResources());
                    this.output = new FileOutputStream(file);
                    // Scaling to 200 by 200 makes the icon match the mask, so pixel index k means
                    // the same point in both arrays; that is 40000 pixels.
                    Bitmap scaledicon = Bitmap.createScaledBitmap(((BitmapDrawable) icon).getBitmap(), 200, 200, true);
                    Bitmap outputbitmap;
                    // Effect 0 writes the icon bitmap as loaded, without scaling or mask.
                    if (effects == 0) {
                        outputbitmap = ((BitmapDrawable) icon).getBitmap();
                    } else {
                        Bitmap effectimage;
                        if (effects == 1) {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.box);
                        } else if (effects == 2) {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.pentagon);
                        } else if (effects == 3) {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.hexagon);
                        } else if (effects == 4) {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.octagon);
                        } else if (effects == 5) {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle);
                        } else {
                            effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.simpleimage);
                        }

                        effectimage = Bitmap.createScaledBitmap(effectimage, 200, 200, true);
                        int width = scaledicon.getWidth();
                        int height = scaledicon.getHeight();
                        // Row-major buffers with stride width: pixel (x, y) sits at y * width + x.
                        int[] iconimagevalues = new int[width * height];
                        int[] effectimagevalues = new int[width * height];
                        int[] resultvalues = new int[width * height];
                        scaledicon.getPixels(iconimagevalues, 0, width, 0, 0, width, height);
                        effectimage.getPixels(effectimagevalues, 0, width, 0, 0, width, height);

                        // black mask pixels keep the icon, blue ones keep the mask colour, the rest is transparent
                        for (int index = 0; index < width * height; ++index) {
                            // Colours must match exactly, so an opaque pixel that is almost black,
                            // such as one with a blue value of 1, counts as neither and becomes
                            // transparent.
                            if (effectimagevalues[index] == Color.BLACK) {
                                resultvalues[index] = iconimagevalues[index];
                            } else if (effectimagevalues[index] == Color.BLUE) {
                                resultvalues[index] = effectimagevalues[index];
                            } else {
                                resultvalues[index] = Color.TRANSPARENT;
                            }
                        }

                        // ARGB_8888 keeps the alpha channel that the transparent pixels need.
                        outputbitmap = Bitmap.createBitmap(resultvalues, 0, width, width, height, Bitmap.Config.ARGB_8888);
                    }

                    // PNG is lossless, so Android ignores the quality value of 100.
                    outputbitmap.compress(Bitmap.CompressFormat.PNG, 100, this.output);
                    this.output.flush();
                    this.output.close();
                } catch (Exception e) {
                    // the icon is built in memory by getBitmapArray when the file cannot be loaded
                    About.deletePartialIcon(this.output, file);
                }
            }
        }

    }

    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns the activities that answer the main intent in the launcher category, which are
        // the entries a home screen shows.
        mApps = this.getPackageManager().queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);

        for (int i = 0; i < mApps.size(); ++i) {
            ResolveInfo appinfo = mApps.get(i);
            String name = appinfo.activityInfo.loadLabel(this.getPackageManager()).toString().trim();
            // Visibility is looked up by the trimmed label, the same string that is used as the
            // file name.
            if (this.isAppVisible(name)) {
                listofapps.add(appinfo);
            }
        }

    }

    /**
     * Builds a new AppSettings on each call, so loadApps creates one per launcher entry.
     */
    public boolean isAppVisible(String appname) {
        AppSettings settings = new AppSettings(this);
        return settings.getAppVisibility(appname);
    }

    /**
     * Returns null when a non-empty query does not appear in the label, compared
     * case-insensitively, and when the icon can be neither read nor built. i must be below
     * getappssize().
     */
    public Texture getTexture(int i) {
        // Stays null for labels that do not match a non-empty query, so the caller must handle
        // null.
        Texture texture = null;

        try {
            // Example: with QUERY "cal", the label "Calendar" matches because both sides are
            // lower-cased, while "Camera" gives null.
            if (QUERY.length() == 0) {
                // If the file is missing or unreadable, the exception sends control to the
                // in-memory path below.
                texture = new Texture(Gdx.files.absolute("sdcard" + dirname + filename[i] + ".png"));
            } else if (QUERY.length() > 0 && filename[i].toLowerCase().contains(QUERY.toLowerCase())) {
                texture = new Texture(Gdx.files.absolute("sdcard" + dirname + filename[i] + ".png"));
            }
        } catch (Exception e) {
            if (QUERY.length() == 0) {
                byte[] bytes = this.getBitmapArray(i);
                // An empty array is how getBitmapArray signals failure, and it yields null instead
                // of a Pixmap decoded from no data.
                texture = bytes.length == 0 ? null : new Texture(new Pixmap(bytes, 0, bytes.length));
            } else if (QUERY.length() > 0 && filename[i].toLowerCase().contains(QUERY.toLowerCase())) {
                byte[] bytes = this.getBitmapArray(i);
                texture = bytes.length == 0 ? null : new Texture(new Pixmap(bytes, 0, bytes.length));
            }
        }

        return texture;
    }

    /**
     * Produces the same image that CreateApplist would write, as PNG bytes in memory, and
     * refreshes filename[i] and packagename[i] from the current label. CreateApplist must have
     * sized those arrays first.
     */
    public byte[] getBitmapArray(int i) {
        app = listofapps.get(i);
        String temppackage = app.activityInfo.packageName;
        String appname = app.activityInfo.loadLabel(this.getPackageManager()).toString().trim();
        filename[i] = appname;
        packagename[i] = temppackage;

        try {
            Drawable icon = app.activityInfo.loadIcon(this.getPackageManager());
            icon = About.asBitmapDrawable(icon, this.getResources());
            Bitmap scaledicon = Bitmap.createScaledBitmap(((BitmapDrawable) icon).getBitmap(), 200, 200, true);
            Bitmap outputbitmap;
            // Same rule as in CreateApplist: effect 0 uses the loaded bitmap without scaling or
            // masking.
            if (effects == 0) {
                outputbitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                Bitmap effectimage;
                if (effects == 1) {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.box);
                } else if (effects == 2) {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.pentagon);
                } else if (effects == 3) {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.hexagon);
                } else if (effects == 4) {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.octagon);
                } else if (effects == 5) {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle);
                } else {
                    effectimage = BitmapFactory.decodeResource(this.getResources(), R.drawable.simpleimage);
                }

                effectimage = Bitmap.createScaledBitmap(effectimage, 200, 200, true);
                int width = scaledicon.getWidth();
                int height = scaledicon.getHeight();
                int[] iconimagevalues = new int[width * height];
                int[] effectimagevalues = new int[width * height];
                int[] resultvalues = new int[width * height];
                scaledicon.getPixels(iconimagevalues, 0, width, 0, 0, width, height);
                effectimage.getPixels(effectimagevalues, 0, width, 0, 0, width, height);

                // black mask pixels keep the icon, blue ones keep the mask colour, the rest is transparent
                for (int index = 0; index < width * height; ++index) {
                    if (effectimagevalues[index] == Color.BLACK) {
                        resultvalues[index] = iconimagevalues[index];
                    } else if (effectimagevalues[index] == Color.BLUE) {
                        resultvalues[index] = effectimagevalues[index];
                    } else {
                        resultvalues[index] = Color.TRANSPARENT;
                    }
                }

                outputbitmap = Bitmap.createBitmap(resultvalues, 0, width, width, height, Bitmap.Config.ARGB_8888);
            }

            // These PNG bytes are what getTexture decodes into a Pixmap.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            outputbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        } catch (Exception e) {
            // Any failure while loading, masking or encoding the icon is logged and reported as an
            // empty array.
            Log.e("graity launcher", e.getMessage());
            return new byte[0];
        }
    }
}

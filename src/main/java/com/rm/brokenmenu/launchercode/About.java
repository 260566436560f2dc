/*
 * Activity behind an about page that sends the user toward making this launcher the default home
 * and builds icon files for the launcher. After storage permission is granted, prepareIcons runs
 * on a background thread. It lists the launchable apps whose labels are not stored in a local
 * SQLite table, then writes one PNG per app for each of six effects into a separate directory
 * under external storage. The fields effects, dirname, listofapps and filename are shared between
 * the background loop, CreateApplist and getTexture, so the last pass decides which directory
 * getTexture reads. The button's shownext checks which app answers HOME and opens a dialog to pick
 * this launcher or to clear the current one's defaults.
 */
package com.rm.brokenmenu.launchercode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.MobileAds;
import com.rm.brokenmenu.launcher.free.Launcher;
import com.rm.brokenmenu.launcher.free.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class About extends Activity  {
	Button nextbutton;
    ResolveInfo app;
    /**
     * Filled by loadApps and walked by every CreateApplist pass.
     */
    public ArrayList <ResolveInfo> listofapps = new ArrayList<ResolveInfo>();
    int menuval=2;
    /**
     * Table that checkApp reads excluded app labels from.
     */
    String tablename="LISTOFAPPS";
    /**
     * Directory under external storage that CreateApplist writes into and getTexture reads from;
     * prepareIcons reassigns it on each pass, so after a full run it names the circle directory.
     */
    String dirname="/.box2dlauncher/simple/";
    /**
     * Effect index 0..5 set by prepareIcons; CreateApplist reads it to choose the mask.
     */
    int effects = 0;
	// Filestream OutputStream
	private FileOutputStream output;
	// Array of String to store apps & packages
	private String filename[], packagename[];
	private List<ResolveInfo> mApps;
	private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	/**
	 * Its answers decide when prepareIcons may run.
	 */
	PermissionsUtility permissionsUtility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	//STARTAPP ADS CODE
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
    	//ADMOB ADS CODE
		MobileAds.initialize(this, AD_UNIT_ID);
        setContentView(R.layout.aboutpage);
        nextbutton=(Button)findViewById(R.id.button1);
        // Hides the button while it is pressed and shows it again on release; returning false
        // leaves the event unconsumed, so normal click handling still fires.
        nextbutton.setOnTouchListener(new View.OnTouchListener(){
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		if(event.getAction()==MotionEvent.ACTION_DOWN)
        		{
        			nextbutton.setVisibility(View.INVISIBLE);
        		}
        		if(event.getAction()==MotionEvent.ACTION_UP)
        		{
        			nextbutton.setVisibility(View.VISIBLE);
        		}
        		return false;
        	}
        });

		permissionsUtility = new PermissionsUtility(this);
		// Icons are built at once only if permission is already held; otherwise onActivityResult
		// or onPostResume starts them later.
		if(permissionsUtility.getPermissions()) {
			prepareIcons();
		}
    }
	
public void shownext(View v)
{
	
	Intent intent = new Intent(Intent.ACTION_MAIN);
	intent.addCategory(Intent.CATEGORY_HOME);
	// Asks which activity answers HOME by default; a package of "android" means the system chooser
	// answered, so no home app is set as default.
	final ResolveInfo resolveinfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
	final String currentHomePackage = resolveinfo.activityInfo.packageName;
	String currentHomeName=resolveinfo.activityInfo.loadLabel(getPackageManager()).toString();
	if (currentHomePackage.equalsIgnoreCase("android")) 
	{
		showNormalAlertBox();
	} 
	else 
	{
	    showClearDefaultsAlertDialog(currentHomePackage, currentHomeName);
	}
	
}


/**
 * Opens the system details screen for packageName: API 9 and up uses the public settings action
 * with a package: URI, older releases open the settings class directly, with extra key "pkg" on
 * API 8 and the longer key below that.
 */
public void showAppDetails(String packageName) {
	int apiLevel = Build.VERSION.SDK_INT;
	Intent intent = new Intent();

	if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
		intent
				.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.parse("package:" + packageName);
		intent.setData(uri);
	} else {
		final String extraName = apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
				: "com.android.settings.ApplicationPkgName";

		intent.setAction(Intent.ACTION_VIEW);
		intent.setClassName("com.android.settings",
				"com.android.settings.InstalledAppDetails");
		intent.putExtra(extraName, packageName);
	}

	startActivity(intent);
}

/**
 * Used when no default home is set: OK starts Launcher directly and CANCEL only dismisses.
 */
public void showNormalAlertBox() {
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	alertDialogBuilder.setTitle("SELECT LAUNHER");
	alertDialogBuilder.setMessage("Press HOME button and select BROKEN MENU LAUNCHER to use it");
	alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() 
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		    Intent i = new Intent(getApplicationContext(),Launcher.class);
		    startActivity(i);
		   
		}
	});

	alertDialogBuilder.setNegativeButton("CANCEL",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {


				}
			});
	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();

}

/**
 * Used when another app is the default home: OK opens that app's details screen, where its
 * defaults can be cleared.
 */
public void showClearDefaultsAlertDialog(final String packagename,
		String appName) {
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	alertDialogBuilder.setTitle("Current Launcher is " + appName);
	
	alertDialogBuilder.setMessage("Press \"Clear defaults\" button and then press HOME button of android device to select this Launcher");
	alertDialogBuilder.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showAppDetails(packagename);
					
				}
			});

	alertDialogBuilder.setNegativeButton("CANCEL",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				

				}
			});
	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();

}
public void prepareIcons()
{
	// Runs loadApps once, then CreateApplist once per effect 0..5, each pass writing into its own
	// directory; for example, i=3 sets the hexagon directory and hexagon-masked icons go there.
	new AsyncTask<Void, Void, Void>(){
		@Override
		protected Void doInBackground(Void... params) {
			loadApps();
			
			for(int i=0;i<=5;i++)
			{
				// effects and dirname are fields, so they must be set before CreateApplist is
				// called for this pass to see them.
				effects=i;
				if(effects == 0)
				{
					dirname="/.box2dlauncher/simple/";
				}
				else if(effects == 1)
				{
					dirname="/.box2dlauncher/box/";
				}
				else if(effects == 2)
				{
					dirname="/.box2dlauncher/pentagon/";
				}
				else if(effects == 3)
				{
					dirname="/.box2dlauncher/hexagon/";
				}
				else if(effects == 4)
				{
					dirname="/.box2dlauncher/octagon/";
				}
				else if(effects == 5)
				{
					dirname="/.box2dlauncher/circle/";
				}
				else
				{
					dirname="/.box2dlauncher/simple/";
				}
				System.out.println(" creating apps in directory : "+dirname);
				CreateApplist();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}.execute();
}
	// Write a PNG icon with the current effect for every listed app into dirname
	public void CreateApplist() {
		// Sized by the current list, so index i matches listofapps index i and getTexture(i).
		filename = new String[listofapps.size()];
		packagename = new String[listofapps.size()];
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File(filepath.getAbsolutePath()+dirname);
		// The mkdirs result is not checked; if the directory is missing, opening a file throws and
		// the catch skips that app.
		dir.mkdirs();
		int size=listofapps.size();
		for (int i = 0; i < size; i++) {
		
			app = listofapps.get(i);
			String temppackage = app.activityInfo.packageName;
			String appname = app.activityInfo.loadLabel(getPackageManager())
					.toString().trim();
			// The trimmed label is both the array entry and the file name, so two apps with the
			// same label share one file.
			filename[i] = appname;
			packagename[i] = temppackage;
			File file = new File(dir,appname+".png");
			// Existing files are kept, so a later run only fills in missing icons.
			if (!file.exists()) {

				// Any failure skips only this app.
				try {
					// Load the icon of the application
					Drawable d = app.activityInfo.loadIcon(getPackageManager());
					// Converting first keeps the BitmapDrawable casts below valid for adaptive or
					// vector icons.
					d = asBitmapDrawable(d, getResources());
					output = new FileOutputStream(file);
					// Scaled to 200x200 so its pixels line up with the scaled mask; effect 0
					// writes the unscaled bitmap instead.
					Bitmap iconimage = Bitmap
							.createScaledBitmap(((BitmapDrawable) d).getBitmap(),
									200, 200, true);
					Bitmap effectimage = null, resultbitmap;
					if (effects == 0)
						// use the original icon unchanged
						resultbitmap = ((BitmapDrawable) d).getBitmap();
					else {
						// load the mask bitmap for the chosen effect
						if (effects == 1)
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.box);
						else if (effects == 2)
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.pentagon);
						else if (effects == 3)
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.hexagon);
						else if (effects == 4)
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.octagon);
						else if (effects == 5)
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.circle);
						else
							effectimage = BitmapFactory.decodeResource(
									getResources(), R.drawable.simpleimage);

						// Matching the icon size lets one index address the same pixel in both
						// arrays.
						effectimage = Bitmap.createScaledBitmap(effectimage,
								200, 200, true);

						// Both bitmaps are 200 by 200 here, so each array holds 40000 pixels.
						int width = iconimage.getWidth();
						int height = iconimage.getHeight();
						int[] iconimagevalues = new int[width * height];
						int[] effectimagevalue = new int[width * height];
						int[] resultvalues = new int[width * height];
						// get pixel data from each bitmap file into an array to
						// perform bitwise operation
						iconimage.getPixels(iconimagevalues, 0, width, 0, 0,
								width, height);
						effectimage.getPixels(effectimagevalue, 0, width, 0, 0,
								width, height);
						// The comparisons are exact, so any mask pixel that is not exactly opaque
						// black or blue, such as a filtered edge from scaling, ends up
						// transparent.
						for (int temp = 0; temp < width * height; temp++) {

							// if black pixel then equate to icon image pixel
							if (effectimagevalue[temp] == Color.BLACK) {

								resultvalues[temp] = iconimagevalues[temp];
							}
							// if blue pixel then equate to effect image pixel
							else if (effectimagevalue[temp] == Color.BLUE) {

								resultvalues[temp] = effectimagevalue[temp];
							}
							// else make it transparent
							else {

								resultvalues[temp] = Color.TRANSPARENT;
							}

						}
						// create a new bitmap
						resultbitmap = Bitmap.createBitmap(resultvalues, 0,
								width, width, height, Bitmap.Config.ARGB_8888);
					}
					// The quality value has no effect for PNG, which is lossless.
					resultbitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.flush();
					output.close();
				} catch (Exception e) {
					deletePartialIcon(output, file);
				}
			}
		} 
	}

	/**
	 * Returns the icon itself if it is a BitmapDrawable; an adaptive, vector or other icon is drawn
	 * into a 200x200 bitmap first. The icon builders of About, CircularMain and MenuActivity use it.
	 */
	static Drawable asBitmapDrawable(Drawable icon, Resources resources) {
		if (icon instanceof BitmapDrawable) {
			return icon;
		}
		// Non-bitmap icons are always drawn at 200x200, whatever their own size.
		Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, 200, 200);
		icon.draw(new Canvas(drawn));
		return new BitmapDrawable(resources, drawn);
	}

	/**
	 * Closes the stream of an icon that failed and deletes its file, so the next run writes it
	 * again. The icon builders of About, CircularMain and MenuActivity use it.
	 */
	static void deletePartialIcon(FileOutputStream output, File file) {
		// A failed close is ignored so the delete still runs.
		try {
			output.close();
		} catch (Exception closing) {
		}
		file.delete();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only forwards the grant result; icon building is started from onActivityResult or
		// onPostResume.
		permissionsUtility.OnPermissionsResult(requestCode , permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the screen started with request code 101 returns, icons are built only if
		// write-storage permission is now granted.
		if (requestCode == 101) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				prepareIcons();
			}
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Checked on every resume, so prepareIcons runs each time permissionsUtility reports true.
		if (permissionsUtility.onPostResume()){
			prepareIcons();
		}

	}
	/**
	 * Method to load the apps
	 */
	private void loadApps() {

		// Launcher-category activities are the ones with home-screen icons; each whose trimmed
		// label is absent from the table is appended to listofapps.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		mApps = getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

		for (int i = 0; i < mApps.size(); i++) {
			ResolveInfo appinfo = mApps.get(i);
			String name = appinfo.activityInfo.loadLabel(getPackageManager())
					.toString().trim();
			// True means the label is stored in the table, so that app is left out.
			boolean status = checkApp(name);

			if (!status)

				listofapps.add(appinfo);

		}

	}
	/**
	 * Creates the table if it is absent, then compares column 1, NAME, with appname for each row,
	 * case-sensitively; returns true on the first match and false for an empty table or no match,
	 * closing the cursor and database on both paths.
	 */
	public boolean checkApp(String appname) {
		String stmt = "CREATE TABLE IF NOT EXISTS " + tablename
				+ " ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT);";

		SQLiteDatabase db = openOrCreateDatabase("LISTDATABASE", MODE_PRIVATE, null);
		db.execSQL(stmt);
		Cursor cr = db.query(tablename, null, null, null, null, null, null);
		if (cr.moveToFirst()) {
			do {
				String currentname = cr.getString(1);
				if (currentname.equals(appname)) {
					cr.close();
					db.close();
					return (true);
				}

			} while (cr.moveToNext());
		}
		cr.close();

		db.close();
		return (false);
	}

	/**
	 * Loads the PNG for app i from the current dirname; any failure, including an index out of
	 * range or filename not built yet, is caught and gives null.
	 */
	public Texture getTexture(int i) {
		Texture texture = null;
		try {
			texture = new Texture(Gdx.files.absolute("sdcard"+dirname+filename[i]+".png"));
		} catch (Exception e) {
		}
		return texture;
	}

}

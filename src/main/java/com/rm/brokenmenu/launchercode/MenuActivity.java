/*
 * Runs the launcher's settings screen. onCreate binds the colour buttons and the grid-size,
 * effect, transition, text-style and 3D-mode controls to their stored values, and most controls
 * write a change back through AppSettings as soon as it happens. The icon effect is stored
 * differently: rows are appended to an effectstable in a private SQLite database, and the newest
 * row counts as current. onItemSelected appends those rows, while onCreate and SaveData read the
 * last one. SaveData turns that effect into a shape mask and, on a worker thread, writes one
 * masked PNG per launchable app into an effect-specific folder on external storage.
 */
package com.rm.brokenmenu.launchercode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rm.brokenmenu.launcher.free.Launcher;
import com.rm.brokenmenu.launcher.free.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.vs.api.AmbilWarnaDialog;
import com.vs.api.AmbilWarnaDialog.OnAmbilWarnaListener;
import com.vs.api.AppSettings;
import com.vs.api.RangeSeekBar;
import com.vs.api.RangeSeekBar.OnRangeSeekBarChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility") 
public class MenuActivity extends Activity implements OnItemSelectedListener{
    /**
     * Holds the launchable activities found by the last SaveData run. It is static, so it outlives
     * this activity instance and is overwritten on each run.
     */
    private static List<ResolveInfo> mApps;
    private static ResolveInfo app;
    /**
     * Filled in parallel by SaveData: entry i holds the trimmed label of mApps entry i, and
     * packagename entry i holds its package name.
     */
    private static String[] filename;
    private static String[] packagename;
    /**
     * Names the folder under external storage that receives generated icons. SaveData reassigns it
     * from the stored effect before starting its worker thread, and the initial value matches
     * effect 0.
     */
    static String dirname ="/.box2dlauncher/simple/";
    AdView adView;
    private SpinnerTextStyleCustomAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	// Has to run before setContentView, because a window feature cannot be requested once content
	// is set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);  
	// Set each time the menu opens, so the static flag on Launcher is raised whether or not any
	// setting changes here.
	Launcher.refreshrequired=true;
	  StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		 StartAppAd.disableSplash();
		 setContentView(R.layout.menupage);
	// Kept as a field because onResume and the grid listener read it again, while the other
	// listeners create fresh AppSettings instances.
	appSettings=new AppSettings(this);
	allAppsBackground=(Button) findViewById(R.id.AllAppsBackground);
	  appsLabelColor =(Button) findViewById(R.id.textcolor);
      folderBackground=(Button) findViewById(R.id.folderbackground);
      settings=(Button) findViewById(R.id.settings);
      // threedBackground is looked up a few lines below, and its colour is applied only in
      // onResume.
      allAppsBackground.setBackgroundColor(appSettings.getAllAppsBackgroundColor());
      appsLabelColor.setBackgroundColor(appSettings.getTextColorValue());
      folderBackground.setBackgroundColor(appSettings.getFolderBackground());
      threedBackground=(Button) findViewById(R.id.threedBackground);
	  ll3dviewbackground=(LinearLayout) findViewById(R.id.ll3dviewbackground);
	  llallappsbackground=(LinearLayout) findViewById(R.id.llallappscolor);
	  llfolderbackground=(LinearLayout) findViewById(R.id.llfolderbackground);
	  llappstextcolor=(LinearLayout) findViewById(R.id.lltextcolor);
	  llfontstyle=(LinearLayout) findViewById(R.id.llfontstyle);
	  llanimations=(LinearLayout) findViewById(R.id.llanimation);
	  lleffects=(LinearLayout)findViewById(R.id.lleffects);
	  
	  
	  
		// The banner is built in code and added to the admobAD container, and onPause, onResume
		// and onDestroy pass the lifecycle on to it.
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);

	    LinearLayout layout = (LinearLayout)findViewById(R.id.admobAD);
        layout.addView(adView);
        
	    AdRequest adRequest = new AdRequest.Builder()	        
	      .build();
	    adView.loadAd(adRequest);
	
		


		//re initializing the global variables
		size=3;
		
		settings=(Button) findViewById(R.id.settings);
		// Each of the three touch listeners hides its button while pressed and returns false.
		// Because the event is not consumed, the button's normal click handling still runs.
		settings.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The button is hidden while pressed and shown again on release.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					  {
					  
				settings.setVisibility(View.INVISIBLE);
					  
					  }else if(event.getAction()==MotionEvent.ACTION_UP)
					  {
					  settings.setVisibility(View.VISIBLE);
					  }
				return false;
			}
			
		});
		rateme=(Button) findViewById(R.id.rateme);
		rateme.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					  {
					  
					  rateme.setVisibility(View.INVISIBLE);
					  
					  }else if(event.getAction()==MotionEvent.ACTION_UP)
					  {
					  rateme.setVisibility(View.VISIBLE);
					  }
				return false;
			}
			
		});
		
		share=(Button) findViewById(R.id.share);
		share.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					  {
					  
					  share.setVisibility(View.INVISIBLE);
					  
					  }else if(event.getAction()==MotionEvent.ACTION_UP)
					  {
					  share.setVisibility(View.VISIBLE);
					  }
				return false;
			}
			
		});
		

		 
		   
	
		 
			// Positions 0 to 5 of this list are the effect codes stored in effectstable, and
			// SaveData maps them to folders and masks, so the order must stay in step with those
			// branches.
			Spinner spinner = (Spinner) findViewById(R.id.spinner);

			// Spinner click listener
			spinner.setOnItemSelectedListener(this);

			// Spinner Drop down elements
			List<String> categories = new ArrayList<String>();
			categories.add("SIMPLE");
			categories.add("BOX");
			categories.add("PENTAGON");
			categories.add("HEXAGON");
			categories.add("OCTAGON");
			categories.add("CIRCLE");
			
			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, categories);

			// Drop down layout style - list view with radio button
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			spinner.setAdapter(dataAdapter);
			
			final String DBNAME="LISTDATABASE";
			final String stmt="CREATE TABLE IF NOT EXISTS effectstable ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER );";
			SQLiteDatabase db=openOrCreateDatabase(DBNAME, MODE_PRIVATE,null);
			db.execSQL(stmt);      
			// Rows are only ever appended, so the last row holds the current effect. Column 1 is
			// EFFECTS because column 0 is ID. With an empty table the spinner starts at 0, SIMPLE.
			Cursor cr = db.query("effectstable", null, null, null, null, null, null);
			int effects=0;
			if(cr.moveToLast())
					{
					effects=cr.getInt(1);
					}
			cr.close();
			db.close();
			spinner.setSelection(effects);
			// Cleared here, where the spinner is set up, so its automatic first callback does not
			// show the icon refresh toast.
			init=false;
			// One bar carries two settings: the lower thumb is the column count and the upper
			// thumb the row count, both between 3 and 10. For example, thumbs at 4 and 6 store 4
			// columns and 6 rows.
			final RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<Integer>(this);
			rangeSeekBar.setRangeValues(3, 10);
			rangeSeekBar.setSelectedMinValue(appSettings.getColumns());
			rangeSeekBar.setSelectedMaxValue(appSettings.getRows());
			 LinearLayout seekbarlayout=(LinearLayout)findViewById(R.id.rowsandcolumnscont);
			 seekbarlayout.addView(rangeSeekBar);
			 rangeSeekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>()
			 {

				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
					// Stores every change the bar reports, with no confirm step.
					appSettings.setColumns(minValue);
					appSettings.setRows(maxValue);
				}
		
			
			 });
			
			 Spinner spinner2 = (Spinner) findViewById(R.id.animations);
			 // Stores the raw position as the transition code, so the list order below defines
			 // each stored value, from 0 for SIMPLE up to 10 for FAN 2.
			 spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					AppSettings appSettings=new AppSettings(MenuActivity.this);
					appSettings.setIntValue("transition" ,position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				 
			 });
			 

				// Spinner Drop down elements
				ArrayList<String> animations = new ArrayList<String>();
				animations.add("SIMPLE");
				animations.add("ROTATION X CLOCKWISE");
				animations.add("ROTATION Y CLOCKWISE");
				animations.add("ROTATION XY CLOCKWISE");
				animations.add("ROTATION X ANTI CLOCKWISE");
				animations.add("ROTATION Y ANTI CLOCKWISE");
				animations.add("ROTATION XY ANTI CLOCKWISE");
				animations.add("TRANSLATE UP");
				animations.add("TRANSLATE DOWN");
				animations.add("FAN");
				animations.add("FAN 2");
				

				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, animations);

				// Drop down layout style - list view with radio button
				dataAdapter2
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				spinner2.setAdapter(dataAdapter2);
			
		// Restores the stored transition only after the adapter is attached, since the spinner has
		// no items to select before that.
		spinner2.setSelection(new AppSettings(this).getIntValue("transition"));	
		Spinner spinnertextstyle = (Spinner) findViewById(R.id.spinnertextstyle);
		spinnertextstyle.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			// Like the transition spinner, this stores the raw position, so the meaning depends on
			// the order returned by Constants.getTextStyles.
			new AppSettings(MenuActivity.this).setTextStyle(position);	
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			 
		 });
		 
		 this.adapter = new SpinnerTextStyleCustomAdapter(this, R.layout.spinnertextstyleitem, new Constants().getTextStyles(),getResources());
		 spinnertextstyle.setAdapter(adapter);
		 spinnertextstyle.setSelection(new AppSettings(this).getTextStyle());
				
				Switch switchmode=(Switch) findViewById(R.id.switch3dmode);
				
				// A stored mode of 0 means the switch is on and 1 means off, and refreshViews
				// takes the same code.
				mode=new AppSettings(this).getIntValue("threedmode");
				if(mode==0)
				{
					switchmode.setChecked(true);
				}else{
					switchmode.setChecked(false);
				}
				// Runs before the listener is attached, so setting the initial checked state does
				// not write the mode back.
				refreshViews(mode);
				switchmode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Saves first and then refreshes, mapping checked to 0 and unchecked to 1.
						if(isChecked)
						   {
							new AppSettings(MenuActivity.this).setIntValue("threedmode",0);   
							refreshViews(0);
						   }else{
							   new AppSettings(MenuActivity.this).setIntValue("threedmode",1);
							   refreshViews(1);
						   }
						
					}
				});
		
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		final String DBNAME="LISTDATABASE";
		
		final String stmt="CREATE TABLE IF NOT EXISTS effectstable ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER );";
		SQLiteDatabase db=openOrCreateDatabase(DBNAME, MODE_PRIVATE,null);
		db.execSQL(stmt);      
		ContentValues val=new ContentValues();
		val.put("EFFECTS",position);
		db.insert("effectstable",null, val);
		db.close();
		// The first callback after onCreate comes from the spinner's initial selection, not from
		// the user, so the toast is skipped for it.
		if(init)
		{
		Toast tstobj=Toast.makeText(this, "Next launch of apps may take just few seconds as it will refresh app icons", Toast.LENGTH_LONG);
    	tstobj.setGravity(Gravity.CENTER, 0, 0);
    	tstobj.show();
		}
		init=true;
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
   
	AppSettings appSettings;
    Button allAppsBackground;
    Button appsLabelColor;
    Button folderBackground;
    Button threedBackground;
	@SuppressWarnings("unused")
	private StartAppAd startAppAd = new StartAppAd(this);
  
	/**
	 * Rows of the screen that refreshViews shows or hides according to the mode.
	 */
	LinearLayout ll3dviewbackground,llfolderbackground,llappstextcolor,llallappsbackground,llfontstyle,llanimations,lleffects;
	int mode;
    /**
     * Opens a colour picker starting at the stored 3D background. Only OK updates the swatch and
     * the stored value; cancelling changes nothing.
     */
    public void threedBackground(View v)
    {
  AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, new AppSettings(this).getThreedBackground(), new OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				threedBackground.setBackgroundColor(color);
				new AppSettings(MenuActivity.this).setThreedBackground(color);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		});
		dialog.show();
    }
    /**
     * Works the same way as threedBackground, but for the all-apps background colour.
     */
    public void AllappsColor(View v)
    {
    
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, new AppSettings(this).getAllAppsBackgroundColor(), new OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				allAppsBackground.setBackgroundColor(color);
				new AppSettings(MenuActivity.this).setAllAppsBackgroundColor(color);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		});
		dialog.show();
    }
    
    /**
     * Works the same way as threedBackground, but for the app label colour.
     */
    public void textcolor(View v)
    {
    	AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, new AppSettings(this).getTextColorValue(), new OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				appsLabelColor.setBackgroundColor(color);
				new AppSettings(MenuActivity.this).setTextColorValue(color);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		});
		dialog.show();
    }
    /**
     * Works the same way as threedBackground, but for the folder background colour.
     */
    public void folderbackground(View v)
    {
    	  AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, new AppSettings(this).getFolderBackground(), new OnAmbilWarnaListener() {
  			
  			@Override
  			public void onOk(AmbilWarnaDialog dialog, int color) {
  				folderBackground.setBackgroundColor(color);
				new AppSettings(MenuActivity.this).setFolderBackground(color);
  				
  			}
  			
  			@Override
  			public void onCancel(AmbilWarnaDialog dialog) {
  				
  			}
  		});
  		dialog.show();
    }
    /**
     * Mode 0 shows the 3D background, effects and settings rows and hides the all-apps background
     * and animation rows, and any other mode reverses those five. Folder background, font style
     * and text colour stay visible in both modes.
     */
    public void refreshViews(int mode)
    {
    	if(mode==0)
 	   {
 	    llallappsbackground.setVisibility(View.GONE);
 	    ll3dviewbackground.setVisibility(View.VISIBLE);
		llfolderbackground.setVisibility(View.VISIBLE);
		llfontstyle.setVisibility(View.VISIBLE);
		llappstextcolor.setVisibility(View.VISIBLE);
		llanimations.setVisibility(View.GONE);
		settings.setVisibility(View.VISIBLE);
		lleffects.setVisibility(View.VISIBLE);
 	   }else
 	   {
 	    llallappsbackground.setVisibility(View.VISIBLE);
 	    ll3dviewbackground.setVisibility(View.GONE);
		llfolderbackground.setVisibility(View.VISIBLE);
		llfontstyle.setVisibility(View.VISIBLE);
		llappstextcolor.setVisibility(View.VISIBLE);
		llanimations.setVisibility(View.VISIBLE);
		settings.setVisibility(View.GONE);
		lleffects.setVisibility(View.GONE);
 	   }
    }
    /**
     * Passes the policy address to whichever activity can view it.
     */
    public void privacyPolicy(View v)
    {
    	String url="https://privacy.example/p/policy.html";
    	Intent i=new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	startActivity(i);
    }
    /**
     * Opens TabMainActivity on top of this screen.
     */
    public void tabs(View v)
    {
    	Intent i=new Intent(this,TabMainActivity.class);
    	startActivity(i);
    }
    Button settings;
    Button rateme;
    Button share;
    /**
     * Opens the app's store listing, identified by its package name.
     */
    public void rateme(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rm.brokenmenu.launcher.free"));
        startActivity(intent);
    }
    
    /**
     * Offers a plain-text message containing the store link through the system chooser, so the
     * user picks the target app each time.
     */
    public void share(View v)
    {
    	Intent share = new Intent(Intent.ACTION_SEND);
    	share.setType("text/*");
    	share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	share.putExtra(Intent.EXTRA_TITLE,   "TILES LAUNCHER VS");
    	share.putExtra(Intent.EXTRA_SUBJECT, "TILES LAUNCHER VS");
    	share.putExtra(Intent.EXTRA_TEXT,    "  Hi this is BROKEN MENU LAUNCHER, I liked it. Plz Check it Once...\n https://play.google.com/store/apps/details?id=com.rm.brokenmenu.launcher.free");
    	startActivity(Intent.createChooser(share,"share"));
    }
    
    /**
     * Shared by iconsize and its OK handler, which reassign them on each use.
     */
    Cursor cr;
    SQLiteDatabase db;
   
 /**
  * A separate database from LISTDATABASE that holds only the iconsize table, appended to in the
  * same way as effectstable.
  */
 final String DBNAME="gravitylauncher";
 final String stmt2="CREATE TABLE IF NOT EXISTS iconsize ( ID INTEGER PRIMARY KEY AUTOINCREMENT,ICON INTEGER);";
SeekBar sk;
 int size;
    EditText et;
    /**
     * Reads the last stored size, seeding the table with the current size when it is empty, then
     * shows a seek bar whose progress is ten times the size. With the seek bar's default maximum
     * of 100 this gives sizes 0 to 10. For example, a stored 3 shows progress 30, and dragging to
     * 57 sets size to 5 by integer division.
     */
    public void iconsize(View v)
    {
    	db=openOrCreateDatabase(DBNAME, MODE_PRIVATE,null);
		db.execSQL(stmt2);      
		cr=db.query("iconsize", null, null, null, null,null, null); 
		if(cr.getCount()<1)
		{
			ContentValues val=new ContentValues();
			val.put("ICON", size);
			db.insert("iconsize",null, val);
			db.close();
		}
		// On a first run the cursor was counted before the seed row went in, so it holds no row
		// and size keeps its current value.
		if(cr.moveToLast())
		{
			size=cr.getInt(1);
		}
		cr.close();
		db.close();
    	
    	AlertDialog.Builder al=new AlertDialog.Builder(this);
    	al.setMessage("Set icon Size");
    	et=new EditText(this);
    	sk=new SeekBar(this);
    	sk.setProgress(size*10);
    	
    	sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Changes the field as the thumb moves, but only OK writes the value to the
				// database.
				size=progress/10;
				
			}
		});
    	al.setView(sk);
    	al.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            	// Appends the chosen size as a new row, which the next call to iconsize reads back
            	// as the last one.
            	db=openOrCreateDatabase(DBNAME, MODE_PRIVATE,null);
	    		db.execSQL(stmt2);      
	    		cr=db.query("iconsize", null, null, null, null,null, null);
            	ContentValues val=new ContentValues();
    			val.put("ICON", size);
    			db.insert("iconsize",null, val);
    			cr.close();
    			db.close();
            }
    	});
    	  al.show();	
    }
    /**
     * Starts false for each new activity instance, so each opening of the screen skips exactly one
     * toast.
     */
    boolean init=false;
    @Override
    public void onPause() {
    // Pauses the banner before the activity pauses, and onResume resumes it after super.onResume.
    adView.pause();
    super.onPause();
    }
    @Override
    protected void onResume() {
    super.onResume();
    adView.resume();
    
    // Colours are reloaded here as well as in onCreate, so returning from another screen shows the
    // stored values.
    allAppsBackground.setBackgroundColor(appSettings.getAllAppsBackgroundColor());
	threedBackground.setBackgroundColor(appSettings.getThreedBackground());
	appsLabelColor.setBackgroundColor(appSettings.getTextColorValue());
	folderBackground.setBackgroundColor(appSettings.getFolderBackground());
	
	// Setting the text colour equal to the background colour means each button shows only a swatch
	// of its setting.
	allAppsBackground.setTextColor(appSettings.getAllAppsBackgroundColor());
	threedBackground.setTextColor(appSettings.getThreedBackground());
	appsLabelColor.setTextColor(appSettings.getTextColorValue());
	folderBackground.setTextColor(appSettings.getFolderBackground());
	}
    
    @Override
    protected void onDestroy() {
    // Releases the banner created in onCreate.
    adView.destroy();
    super.onDestroy();
    }
    
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private FileOutputStream output;
    /**
     * Effect code read by SaveData and then used by its worker thread. Unlike the static dirname,
     * it is an instance field.
     */
    int effects=0;
    /**
     * Reads the latest effect and picks the folder for it. It then builds the icons on a new
     * thread while a non-cancellable progress dialog stays up, and the dialog is dismissed from
     * the UI thread when the loop ends.
     */
    public void SaveData()
    {
    	final ProgressDialog pdialog=new ProgressDialog(this);
    	pdialog.setCancelable(false);
    	pdialog.setMessage("SAVING....");
    	pdialog.show();
    	final String DBNAME="LISTDATABASE";
    	
		final String stmt="CREATE TABLE IF NOT EXISTS effectstable ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER );";
		SQLiteDatabase db=openOrCreateDatabase(DBNAME, MODE_PRIVATE,null);
		db.execSQL(stmt);      
		final Cursor cr = db.query("effectstable", null, null, null, null, null, null);
		
		if(cr.moveToLast())
				{
				effects=cr.getInt(1);
				}
		cr.close();
		db.close();
		// Codes 0 to 5 match the effect spinner's positions, and any other code falls back to the
		// simple folder. For example, effect 3, HEXAGON, writes to /.box2dlauncher/hexagon/ under
		// external storage.
		if(effects==0){
		  dirname ="/.box2dlauncher/simple/";
		}else if(effects==1){
			dirname ="/.box2dlauncher/box/";
		}else if(effects==2){
			dirname ="/.box2dlauncher/pentagon/";
		}else if(effects==3){
			dirname ="/.box2dlauncher/hexagon/";
		}else if(effects==4){
			dirname ="/.box2dlauncher/octagon/";
		}else if(effects==5){
			dirname ="/.box2dlauncher/circle/";
	    }else
	    {
	    dirname ="/.box2dlauncher/simple/";
	    	
	    }
		pdialog.setMessage("CREATING NEW ICONS....");
		// The icons are written off the UI thread, so the dialog shows while they are made.
		new Thread(new Runnable() {
		@Override
		public void run() {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Lists every activity declared as a launcher entry point, giving one ResolveInfo per
			// app-drawer icon.
			mApps = getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
			filename=new String[mApps.size()];
			packagename=new String[mApps.size()];
			File filepath = Environment.getExternalStorageDirectory();
			File dir = new File (filepath.getAbsolutePath() + dirname);
			// mkdirs creates any missing parent folders and leaves an existing folder as it is.
			dir.mkdirs();
			int size = mApps.size();
			for (int i = 0; i < size; i++)
			{	
				app = mApps.get(i);
				String temppackage=app.activityInfo.packageName;
				String appname=app.activityInfo.loadLabel(getPackageManager()).toString().trim();
				filename[i]=appname;
				packagename[i]=temppackage;
				// Files are named by the trimmed label, so two apps with the same label share one
				// file and the second one is skipped.
				File file = new File(dir, appname+".png");

		        // Existing files are kept, so icons already made for this effect are not rebuilt
		        // and only apps without a file get one.
		        if(!file.exists()){
		            try {
		            	Drawable d = app.activityInfo.loadIcon(getPackageManager());
		            	// Converted to a BitmapDrawable so its bitmap can be read, and the casts
		            	// below depend on that.
		            	d=About.asBitmapDrawable(d, getResources());
		            	output = new FileOutputStream(file);
			            // Scaled to 200 by 200 to match the mask, so both pixel arrays have the
			            // same length.
			            Bitmap iconimage=Bitmap.createScaledBitmap(((BitmapDrawable)d).getBitmap(), 200, 200, true); 
			            Bitmap resultbitmap;
			            if(effects==0)
			            {
			            	// Effect 0 writes the icon unmasked and at its own size, not the 200
			            	// by 200 copy.
			            	resultbitmap=((BitmapDrawable)d).getBitmap();
			            }else{  
                           Bitmap effectimage;
                           if(effects==1)
                           {
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.box);
                           }         
                           else if(effects==2)
                           {
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.pentagon);
                           }else if(effects==3)
                           {
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.hexagon); 
                           }else if(effects==4)
                           {
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.octagon); 
                           }else if(effects==5)
                           {
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.circle); 
                           }else{
                           
                        	   effectimage = BitmapFactory.decodeResource(getResources(), R.drawable.simpleimage);
                           }
                           // Scaled to the same 200 by 200 as the icon, so one width value serves
                           // both getPixels calls.
                           effectimage=Bitmap.createScaledBitmap(effectimage, 200, 200, true);
                                    int width=iconimage.getWidth();
                                    int height=iconimage.getHeight();
                                    int[] iconimagevalues=new int[width*height];
                                    int[] effectimagevalue=new int[width*height];
                                    int[] resultvalues=new int[width*height];
                                    iconimage.getPixels(iconimagevalues, 0, width, 0, 0, width, height);
                                    effectimage.getPixels(effectimagevalue, 0, width, 0, 0, width, height);
                                    System.out.println("width:"+width+" \theight: "+height);
                                    System.out.println("width2:"+effectimage.getWidth()+" \theight2: "+effectimage.getHeight());             
                                    // black mask pixels show the icon, blue ones are kept, the rest is transparent
                                    for(int temp=0;temp<width*height;temp++)
                                    {
                                    	// The comparisons are exact equality against opaque black
                                    	// and opaque blue, so anti-aliased mask edges with other
                                    	// values become transparent.
                                    	if(effectimagevalue[temp]==Color.BLACK)
                                    	{
                                    		resultvalues[temp]=iconimagevalues[temp];
                                    	}else if(effectimagevalue[temp]==Color.BLUE)
                                    	{
                                    		resultvalues[temp]=effectimagevalue[temp];
                                    	}else
                                    	{
                                    		resultvalues[temp]=Color.TRANSPARENT;
                                    	}
                                    }
                                    // Builds an ARGB_8888 bitmap so transparent pixels keep their
                                    // alpha in the PNG.
                                    resultbitmap= Bitmap.createBitmap(resultvalues, 0, width, width, height, Bitmap.Config.ARGB_8888);
                                }
			            
			            // PNG is lossless, so the quality value of 100 has no effect on the
			            // output.
			            resultbitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			            output.flush();
			        	output.close();
					} catch (Exception e) {
						// Any exception for one app hands the stream and file to
						// About.deletePartialIcon, and the loop then continues with the next app.
						About.deletePartialIcon(output, file);
					}
		        }
		        
			}
		// The dialog belongs to the UI thread, so it is updated and dismissed through
		// runOnUiThread once the loop finishes.
		runOnUiThread(new Runnable() {
		@Override
		public void run() {
		pdialog.setMessage("FINISHED....");
		pdialog.dismiss();
		}
		});
		}
		}).start();
    }
    
}

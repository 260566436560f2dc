package com.rm.brokenmenu.launchercode;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.rm.brokenmenu.launcher.free.R;

public class TabMainActivity extends TabActivity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabmain);
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab
		intent = new Intent().setClass(this, AllAppsCheckList.class);
		// The indicator gets an empty label, so the tab shows only its icon.
		spec = tabHost.newTabSpec("allApps").setIndicator("", res.getDrawable(R.drawable.mobileicon))
				.setContent(intent);
		tabHost.addTab(spec);
		// Only one tab is added above, so index 0 is the sole tab here.
		tabHost.setCurrentTab(0);
	}
}

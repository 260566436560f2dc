/*
 * Lists every activity that answers a launcher intent as a row of check boxes and ties each box to
 * AppSettings under that app's trimmed label. Each change is stored as it happens, with no save
 * step. Because the list recycles check boxes, each row's listener is removed before its stored
 * state is applied and then replaced by one bound to the new label.
 */
package com.rm.brokenmenu.launchercode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.rm.brokenmenu.launcher.free.R;
import com.vs.api.AppSettings;

/**
 * Every launchable app with a check box: checked apps are shown in the drawer. Visibility is
 * kept under the trimmed label, the key CircularMain.loadApps reads.
 */
public class AllAppsCheckList extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checklist);
        final AppSettings settings = new AppSettings(this);
        // ACTION_MAIN with CATEGORY_LAUNCHER returns one entry per launcher activity, so an app
        // with two such activities gets two rows that share one label key.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ListView list = (ListView) findViewById(R.id.listView1);
        // Resource id 0 is passed because getView builds its own check boxes and never inflates a
        // layout.
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, 0, getPackageManager().queryIntentActivities(mainIntent, 0)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckBox box = convertView == null ? new CheckBox(getContext()) : (CheckBox) convertView;
                final String label = getItem(position).loadLabel(getPackageManager()).toString().trim();
                // A recycled box still holds the listener of its previous row, so without this
                // step setChecked below would write this row's value under that row's label.
                box.setOnCheckedChangeListener(null);
                box.setText(label);
                box.setChecked(settings.getAppVisibility(label));
                // The listener captures this row's label, and a later recycle replaces it rather
                // than sharing it.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        settings.setAppVisibility(label, isChecked);
                    }
                });
                return box;
            }
        });
    }
}

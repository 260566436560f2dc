/*
 * Android implementation of ActionResolver built around one Context. Alerts and toasts are posted
 * to a Handler, so they run on that handler's thread whatever thread calls them. openUri and
 * showIntent start activities directly from the caller's thread.
 */
package com.rm.brokenmenu.launchercode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

public class ActionResolverAndroid implements ActionResolver {
	Context appContext;

	// Get  a handler that can be used to post to the main thread
	Handler uiThread = new Handler();

	public ActionResolverAndroid(Context appContext) {
		this.appContext = appContext;
	}	

	@Override
	public void showAlertBox(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText) 
	{
		uiThread.post(new Runnable() {		
			public void run() {
		       		// The neutral button only dismisses the dialog.
		       		new AlertDialog.Builder(appContext).setTitle(alertBoxTitle)
		      		.setMessage(alertBoxMessage)
			      	.setNeutralButton(alertBoxButtonText, new DialogInterface.OnClickListener() 
			      	{
			      		public void onClick(DialogInterface dialog, int whichButton) 
			      		{
							
			      		}
			      	}).create().show();
		    }
		});
	}	

	@Override
	public void openUri(String uri) {
		Uri myUri = Uri.parse(uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
		appContext.startActivity(intent);
	}

	@Override
	public void showToast(final CharSequence toastMessage, final int toastDuration) {
		uiThread.post(new Runnable() {
			public void run() {
				Toast.makeText(appContext, toastMessage, toastDuration).show();
			}
		});
	}

	@Override
	public void showMyList() {
		
	}

	@Override
	public void showIntent(int i) {
		// Starts testingActivity with the index under the extra key "id".
		Intent intent = new Intent(appContext,testingActivity.class);
		intent.putExtra("id", i);
		appContext.startActivity(intent);
	}
	
	
}

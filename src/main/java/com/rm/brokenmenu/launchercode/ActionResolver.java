/*
 * Declares the UI actions (alert box, toast, opening a URI, a list, an activity by index) that
 * callers can request.
 */
package com.rm.brokenmenu.launchercode;

public interface ActionResolver 
{
			public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText);	
			public void openUri(String uri);
			public void showToast(CharSequence toastMessage, int toastDuration);
			public void showMyList();
			public void showIntent(int i);
}

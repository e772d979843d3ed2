package com.norritec.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

public class MyDialog {

	/**
	 * A message with one OK button that only closes it.
	 */
	public static void MessageBox(Context context, String strTitle, String strMessage) {
		new AlertDialog.Builder(context).setTitle(strTitle).setMessage(strMessage)
				.setPositiveButton(context.getString(R.string.OK), null).show();
	}

	/**
	 * Exit confirmation of the main screen: OK finishes the calling activity, Cancel only closes
	 * the dialog.
	 */
	public static void ExitDialog(Myapp app, final Context context) {
		new AlertDialog.Builder(context).setTitle(app.getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher).setMessage("Exit ?")
				.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).finish();
					}
				})
				.setNegativeButton(context.getString(R.string.CANCEL), null).show();
	}
}

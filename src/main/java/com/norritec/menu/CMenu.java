/*
 * Static menu actions that each take a Context and start an activity or show a dialog from it,
 * keeping no state of their own. Rate and the tap handler of MoreApp both open links through
 * Goto_Market, which turns a launch failure into a toast and a false result. Only Rate acts on
 * that result, by setting the rated flag in Pref_common. AboutDialog reads the version name from
 * the package manager, and Share sends plain text through a chooser.
 */
package com.norritec.menu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.norritec.ads.data.AdsAppData;
import com.norritec.discount.Activity_about;
import com.norritec.misc.CMyConst;
import com.norritec.misc.Pref_common;
import com.norritec.more_app.MoreAppData;
import com.norritec.number2048.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu actions shared by the screens: rate, about, more apps and share.
 */
public class CMenu {

	/**
	 * Opens this app's store page; only a page that opened counts the app as rated.
	 */
	public static void Rate(Context context) {
		// The store address is built from this app's own package name; when Goto_Market returns
		// false the rated flag is not touched.
		if (Goto_Market(context, "market://details?id=" + context.getPackageName())) {
			Pref_common.Set_RatedApp(context, true);
		}
	}

	public static void About(Context context) {
		context.startActivity(new Intent(context, Activity_about.class));
	}

	/**
	 * The app name and its version, as the about screen shows them.
	 */
	public static void AboutDialog(Context context) {
		// Stays empty when the package lookup fails, so the message then ends with " : " and no
		// version.
		String app_ver = "";
		try {
			app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(context.getString(R.string.VERSION) + " : " + app_ver)
				.setPositiveButton(context.getString(R.string.OK), null).show();
	}

	/**
	 * The list of AdsAppData with icon, name and description; a tap opens the entry's store link.
	 */
	public static void MoreApp(final Context context) {
		// Final so the click listener can read it; dialog rows follow this list's order, which is
		// how which maps back to an entry's strURL.
		final ArrayList<MoreAppData> array = new AdsAppData(CMyConst.b_ENGLISH_APP).array;
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (MoreAppData data : array) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			// These keys must match the from-array given to SimpleAdapter, which binds each key to
			// the view id at the same index: icon to imageView1, name to moreapp_title, desc to
			// moreapp_desc_tv.
			row.put("icon", data.drawableID);
			row.put("name", data.strName);
			row.put("desc", data.strDesc);
			rows.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, rows, R.layout.listadapter_discount,
				new String[] { "icon", "name", "desc" },
				new int[] { R.id.imageView1, R.id.moreapp_title, R.id.moreapp_desc_tv });

		new AlertDialog.Builder(context).setTitle("More apps")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A failed launch only shows the toast here; unlike Rate, nothing is
						// recorded.
						Goto_Market(context, array.get(which).strURL);
					}
				})
				.setNegativeButton(context.getString(R.string.CANCEL), null).show();
	}

	public static void Share(Context context) {
		String strAppName = context.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, strAppName);
		// The text is the app name, a space, then the same store address Rate opens for this
		// package.
		intent.putExtra(Intent.EXTRA_TEXT, strAppName + " market://details?id=" + context.getPackageName());
		// The chooser is titled with the app name and lets the user pick the sending app each
		// time.
		context.startActivity(Intent.createChooser(intent, strAppName));
	}

	/**
	 * Returns false, with a toast, when no app opens market: links.
	 */
	private static boolean Goto_Market(Context context, String strURL) {
		try {
			// ActivityNotFoundException is the only failure caught; startActivity throws it when
			// no installed activity handles a view intent for this address.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strURL)));
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.MOREAPP_CANNOT_LAUNCH_GOOGLE_PLAY), Toast.LENGTH_LONG).show();
			return false;
		}
	}
}

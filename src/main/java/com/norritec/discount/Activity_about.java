/*
 * Shows the app name and version with share, rate and more-apps buttons, and hides a maintenance
 * menu behind a long press on the name. The long press asks for a code equal to the current hour
 * and minute; a matching entry opens a dialog that deletes discount.json from the private folder,
 * copies it to the SD app folder, or restores it. Restore starts fileManager_activity for a
 * result, and onActivityResult passes the chosen path to Restore_DB_Handler2, which copies that
 * file over the private discount.json.
 */
package com.norritec.discount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norritec.fm.fileManager_activity;
import com.norritec.menu.CMenu;
import com.norritec.misc.CMyConst;
import com.norritec.misc.CSDCard;
import com.norritec.misc.Util;
import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

import java.io.File;
import java.util.Calendar;

public class Activity_about extends Activity {
	Context context = this;
	Myapp app;
	TextView tv_appver;
	TextView tv_appname;
	/**
	 * Request code for the file picker started by Restore_JSON_Handler and matched again in
	 * onActivityResult.
	 */
	final int ACTIVITY_LOADFILE_SELECTION = 1000;

	/**
	 * Must run after setContentView, since findViewById looks only in the layout already set.
	 */
	public void GetViews() {
		tv_appver = (TextView) findViewById(R.id.tv_appver);
		tv_appname = (TextView) findViewById(R.id.tv_appname);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		GetViews();
		app = (Myapp) context.getApplicationContext();

		// show version
		String app_ver = "";
		try {
			// If the package lookup fails the version stays empty and the label shows only the
			// prefix and colon.
			app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.v("get version", e.getMessage());
		}
		tv_appver.setText(context.getString(R.string.VERSION) + " : " + app_ver);

		// Returning true consumes the long press so no ordinary click follows it.
		tv_appname.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AskPassword();
				return true;
			}
		});
	}

	/** Called when the user clicks the btnShare */
	public void OnBtnShare_Click(View v) {
		CMenu.Share(context);
	}

	/** Called when the user clicks the OnBtnRate */
	public void OnBtnRate_Click(View v) {
		CMenu.Rate(context);
	}

	/** Called when the user clicks the OnBtnMoreApp */
	public void OnBtnMoreApp_Click(View v) {
		CMenu.MoreApp(context);
	}

	// ---------------------------------------------------------------------
	// developer information
	// ---------------------------------------------------------------------
	/**
	 * ask password (current time as HHmm)
	 */
	public void AskPassword() {
		View myView = getLayoutInflater().inflate(R.layout.dialog_password, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.app_name));
		builder.setView(myView);

		final EditText et_password = (EditText) myView.findViewById(R.id.et_password);

		builder.setPositiveButton(//
				context.getResources().getString(R.string.OK), //
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The expected code is built from the time at the moment OK is pressed,
						// zero-padded to four digits; at 9:05 the entry must be 0905, and a
						// mismatch just closes the dialog with nothing shown.
						long lTime = System.currentTimeMillis();
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(lTime);
						int hr = c.get(Calendar.HOUR_OF_DAY);
						int min = c.get(Calendar.MINUTE);
						String strPassword = String.format("%02d%02d", hr, min);
						// Surrounding spaces in the entry are dropped by trim before the exact
						// string comparison.
						if (et_password.getText().toString().trim().compareTo(strPassword) == 0) {
							ShowAlert_Menu();
						}
					}
				});

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void ShowAlert_Menu() {
		View myView = getLayoutInflater().inflate(R.layout.dialog_json, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.app_name));
		builder.setView(myView);

		final Button btn_delete = (Button) myView.findViewById(R.id.btn_delete);
		final Button btn_copyto_SD = (Button) myView.findViewById(R.id.btn_copyto_SD);
		final Button btn_restore_from_SD = (Button) myView.findViewById(R.id.btn_restore_from_SD);

		// The dialog is created before the listeners so each button can cancel it first, closing
		// the menu before its action runs.
		final AlertDialog alertDialog = builder.create();

		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				// The file is the fixed name discount.json in the folder from getPrivateFolder; a
				// missing file only shows a toast.
				String str = app.getPrivateFolder(context) + "/" + "discount.json";
				if (!CSDCard.IsSDFile_Exist_FullPath(str)) {
					Toast.makeText(context, "Json file not found !", Toast.LENGTH_SHORT).show();
				} else {
					File f = new File(str);
					boolean bDeleted = f.delete();
					Toast.makeText(context, "Json file is deleted --> " + (bDeleted ? "ok" : "fail"), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_copyto_SD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				Backup_JSON_Handler(context);
			}
		});

		btn_restore_from_SD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				Restore_JSON_Handler(context);
			}
		});

		alertDialog.show();
	}

	/**
	 * Copies the private discount.json to the same name in the SD app folder; a nonzero result
	 * from Util.CopyFile_Stream counts as failure and returns before the media scan.
	 */
	public void Backup_JSON_Handler(Context context) {

		String strSrc = app.getPrivateFolder(context) + "/" + "discount.json";
		String strDst = app.getSD_AppFolder() + "/" + "discount.json";
		if (!CSDCard.IsSDFile_Exist_FullPath(strSrc)) {
			Toast.makeText(context, "discount.json not in private folder", Toast.LENGTH_SHORT).show();
		} else {
			File file_src = new File(strSrc);
			File file_dst = new File(strDst);
			if (Util.CopyFile_Stream(file_src, file_dst) != 0) {
				Toast.makeText(context, "Fail in copy process", Toast.LENGTH_SHORT).show();
				return;
			}

			// The copied path is handed to the media scanner so the new file gets indexed by the
			// media store.
			String[] filelist = { strDst, strDst };
			callMediaScanner(filelist);
			Toast.makeText(context, "discount.json is copied to SD ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens fileManager_activity as an open-file dialog limited to json files, starting in the SD
	 * app folder; the choice comes back through onActivityResult under
	 * ACTIVITY_LOADFILE_SELECTION.
	 */
	public void Restore_JSON_Handler(Context context) {
		Intent detailIntent = new Intent(context, fileManager_activity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", CMyConst.FILEMANAGER_TYPE_OPENDIALOG);
		bundle.putString("FILTER", "json");
		bundle.putString("TITLE", getString(R.string.app_name));
		bundle.putString("DEF_FILE_OR_PATH", app.getSD_AppFolder());
		bundle.putInt("FLAG", 1);
		bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
		bundle.putString("APP_NAME", getString(R.string.app_name));
		bundle.putString("SDCARD_FOLDER", "Number2048");
		detailIntent.putExtras(bundle);
		startActivityForResult(detailIntent, ACTIVITY_LOADFILE_SELECTION);
	}

	public void onActivityResult(int requestCode, //
			int resultCode, Intent data) {

		// get data from child activity (none when the picker is left with Back)
		String strPathname = (data == null) ? "" : data.getStringExtra("FILENAME");
		// An Intent without the FILENAME extra yields null, so it is turned into an empty string
		// and the path check below never meets null.
		if (strPathname == null)
			strPathname = "";

		switch (requestCode) {
		case ACTIVITY_LOADFILE_SELECTION:

			// Only an OK result with a non-empty path triggers a restore; cancelled or empty picks
			// do nothing.
			if (resultCode == Activity.RESULT_OK) {
				if (!strPathname.equals("")) {
					Restore_DB_Handler2(strPathname);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks that the SD card exists and the chosen file is present before copying it over the
	 * private discount.json; a zero return from Util.CopyFile_Stream means success, any other
	 * value shows the failure toast.
	 */
	public void Restore_DB_Handler2(String strSrcPathname) {

		if (!CSDCard.isSDExist()) {
			Toast.makeText(context, com.norritec.fm.R.string.SDCardNotFound, Toast.LENGTH_LONG).show();
			return;
		}

		if (!CSDCard.IsSDFile_Exist_FullPath(strSrcPathname)) {
			Toast.makeText(context, "JSON file is not found in SDcard", Toast.LENGTH_SHORT).show();
			return;
		}

		File file_src = new File(strSrcPathname);
		File file_dst = new File(app.getPrivateFolder(context) + "/" + "discount.json");

		int iRet = Util.CopyFile_Stream(file_src, file_dst);
		if (iRet == 0) {
			Toast.makeText(context, "DB file is restored", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "Fail in restore process", Toast.LENGTH_SHORT).show();
		}
	}

	public void callMediaScanner(String[] paths) {
		// The scan runs asynchronously; the listener only logs each scanned path and the URI the
		// scanner gave it.
		MediaScannerConnection.scanFile(this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {

			public void onScanCompleted(String path, Uri uri) {
				Log.i("scanner", "scanned" + path + ":");
				Log.i("scanner", "->uri=" + uri);
			}

		});
	}

}

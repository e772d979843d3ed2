/*
 * Lists discount offers from the app-wide discountArray and opens the store page of a tapped item.
 * A menu action downloads the remote discount list on a background task into the private
 * discount.json, then passes its text to Util_json and refreshes the adapter. Back is intercepted
 * so that, if the checkbox is ticked, the promotion preference is set to false and a notice must
 * be confirmed before the screen closes.
 */
package com.norritec.discount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.norritec.misc.CSDCard;
import com.norritec.misc.MyDialog;
import com.norritec.misc.Pref;
import com.norritec.misc.Util;
import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Activity_discount extends Activity {
	ListView listView1;
	CheckBox checkBox1;

	Context context = this;
	listadapter_discount adapter;
	Myapp app;
	ProgressDialog mProgressDialog;

	public void GetViews() {
		listView1 = (ListView) findViewById(R.id.listView1);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		GetViews();

		app = (Myapp) context.getApplicationContext();
		// The adapter is built over app.discountArray and app.appArray;
		// Finish_Download_JSON_Handler2 calls notifyDataSetChanged after reloading so the list
		// shows the new contents.
		adapter = new listadapter_discount(this, app.discountArray, app.appArray);
		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Goto_GooglePlay(position);
			}
		});

		// Created once here and reused by each DownloadTask for its show and dismiss.
		mProgressDialog = new ProgressDialog(context);

		if (app.discountArray.size() == 0) {
			MyDialog.MessageBox(context, getString(R.string.app_name), getString(R.string.NO_PROMOTION));
		}

		// back_handler stores false through Set_ShowSalesPromption when the box is ticked; when
		// Get_ShowSalesPromption returns false the checkbox is hidden.
		if (!Pref.Get_ShowSalesPromption(app, context)) {
			checkBox1.setVisibility(View.GONE);
		}
	}

	/**
	 * goto google play to purchase the application
	 * 
	 * @param position
	 */
	public void Goto_GooglePlay(int position) {
		// position indexes app.discountArray, the list the adapter shows; the market URI comes
		// from that entry's strPackage, and a device with no handler for it gets a toast instead
		// of a crash.
		DiscountData r = app.discountArray.get(position);
		Uri uri = Uri.parse("market://details?id=" + r.strPackage);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, getString(R.string.MOREAPP_CANNOT_LAUNCH_GOOGLE_PLAY), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_discount, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = false;
		switch (item.getItemId()) {
		case R.id.menu_update:
			CheckUpdate_Handler();
			bRet = true;
			break;
		default:
			bRet = super.onOptionsItemSelected(item);
			break;
		}
		return bRet;
	}

	/**
	 * Without a connection only a message is shown; otherwise a fresh DownloadTask is started each
	 * time, since an AsyncTask can execute only once.
	 */
	public void CheckUpdate_Handler() {
		if (!Util.IsInternetAvailable(context)) {
			MyDialog.MessageBox(context, getString(R.string.app_name), getString(R.string.NO_INTERNET));
		} else {
			DownloadTask task = new DownloadTask();
			task.execute("");
		}
	}

	/**
	 * handler of the 'Finish Download Remote JSON File' message
	 */
	public void Finish_Download_JSON_Handler2() {
		// Only reloads when the private discount.json exists; onPostExecute has already deleted it
		// if it was empty, so a failed first download leaves the list unchanged.
		String strPrivateJSONFile = app.getPrivateFolder(context) + "/" + "discount.json";

		if (CSDCard.IsSDFile_Exist_FullPath(strPrivateJSONFile)) {
			String strData = Util_json.ReadString_FromJSON_File(strPrivateJSONFile);
			Util_json.Put_JSON_toArrayList(app, strData);
			adapter.notifyDataSetChanged();

			// Checked after the reload so the user learns when the downloaded list holds no
			// offers.
			if (app.discountArray.size() == 0) {
				MyDialog.MessageBox(context, getString(R.string.app_name), getString(R.string.NO_PROMOTION));
			}
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			// Consuming the key-down means back_handler alone decides when the screen finishes.
			case KeyEvent.KEYCODE_BACK:
				back_handler();
				return true;
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	public void back_handler() {
		if (checkBox1.isChecked()) {
			Pref.Set_ShowSalesPromption(app, context, false);
			// The dialog is not cancelable, so the screen closes only through its OK button.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(getString(R.string.app_name)) //
					.setIcon(R.drawable.ic_launcher) //
					.setMessage(getString(R.string.PROMOTION_METHOD)) //
					.setPositiveButton(context.getResources().getString(R.string.OK), //
							new DialogInterface.OnClickListener() //
							{
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									finish();
								}
							}) // setPositive Button
					.setCancelable(false).show();
		} else { // not checked
			finish();
		}
	}

	/**
	 * AsyncTask for download remote JSON file
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Void> {
		/**
		 * sbJSON collects the remote text line by line and is emptied in onPreExecute, so a second
		 * run starts from a clear buffer.
		 */
		int size = 0;
		int idx = 0;
		int totalIdx = 0;

		long lStart;
		long lElapse;

		StringBuilder sbJSON = new StringBuilder();

		@Override
		protected void onPreExecute() {
			size = 0;

			mProgressDialog.setTitle("Loading ...");
			mProgressDialog.setMessage("");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

			lStart = System.currentTimeMillis();
			sbJSON.delete(0, sbJSON.length());
		}

		@Override
		protected Void doInBackground(String... params) {
			Read_Remote_JSON_File();

			// An empty buffer skips the write, so Util_File.WriteFile runs only with downloaded
			// text.
			if (sbJSON.length() == 0) {
				return null;
			}

			// save JSON to private folder
			String strPathname = app.getPrivateFolder(context) + "/" + "discount.json";
			Util_File.WriteFile(context, strPathname, sbJSON);
			return null;
		}

		/**
		 * read remote JSON file
		 */
		public void Read_Remote_JSON_File() {
			try {
				URL url = new URL("https://apps-author.example/uploads/6/7/6/9/6769822/discount.json");
				// Each line gets CRLF appended, so the saved text ends with a line break even if
				// the remote text does not.
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

				String line;
				while ((line = in.readLine()) != null) {
					sbJSON.append(line + "\r\n");
				}
				in.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// A read that breaks off keeps no partial text, so the saved file stays.
				sbJSON.delete(0, sbJSON.length());
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			// A zero-length file left in the private folder is removed before reloading, so
			// Finish_Download_JSON_Handler2 never reads an empty file.
			lElapse = (System.currentTimeMillis()) - lStart;
			mProgressDialog.dismiss();
			Log.v("puzzle", "Download JSON completed !");
			String strFile = app.getPrivateFolder(context) + "/" + "discount.json";
			if (CSDCard.IsSDFile_Exist_FullPath(strFile)) {
				File f = new File(strFile);
				if (f.length() == 0) {
					f.delete();
				}
			}

			Finish_Download_JSON_Handler2();
		}
	}
}

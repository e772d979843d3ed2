package com.norritec.fm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.misc.CSDCard;
import com.norritec.misc.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Open-file screen: lists a folder's subfolders and the files with the FILTER extension, and
 * returns the chosen file's full path in the "FILENAME" extra.
 */
public class fileManager_activity extends Activity {
	TextView tv_path;
	ListView lv_filelist;
	String strPath;
	String strFilter;
	/**
	 * Full paths of the rows below the up entry, in the order shown.
	 */
	ArrayList<String> pathList = new ArrayList<String>();

	public void GetViews() {
		tv_path = (TextView) findViewById(R.id.tv_path);
		lv_filelist = (ListView) findViewById(R.id.lv_filelist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_listfile);
		GetViews();

		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("TITLE"));
		strFilter = bundle.getString("FILTER");

		lv_filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position == 0) {
					List_Folder(Util.Up_Folder(strPath));
					return;
				}
				String strPathname = pathList.get(position - 1);
				if (CSDCard.IsDirectory(strPathname)) {
					List_Folder(strPathname);
				} else {
					Intent data = new Intent();
					data.putExtra("FILENAME", strPathname);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		List_Folder(bundle.getString("DEF_FILE_OR_PATH"));
	}

	/**
	 * Shows "..", then the subfolders (ending in "/") and the matching files, by name.
	 */
	public void List_Folder(String path) {
		strPath = path;
		tv_path.setText(path);
		pathList.clear();
		ArrayList<String> nameList = new ArrayList<String>();
		nameList.add("..");

		File[] files = new File(path).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.isDirectory()) {
					nameList.add(f.getName() + "/");
				} else if (Util.GetFileExtension(f.getName()).equalsIgnoreCase(strFilter)) {
					nameList.add(f.getName());
				} else {
					continue;
				}
				pathList.add(f.getAbsolutePath());
			}
		}
		lv_filelist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameList));
	}
}

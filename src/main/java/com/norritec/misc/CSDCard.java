/*
 * Static helpers over external storage and java.io.File: a mounted check, folder creation relative
 * to the storage root or by full path, a newest-first name listing, delete, rename with coded
 * results, existence and folder tests, and a media scanner request. Delete_File and RenameFile
 * first test existence through IsSDFile_Exist_FullPath, and RenameFile reports its outcome with
 * the ERROR_ codes from CMyConst.
 */
package com.norritec.misc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CSDCard 
{
	
	/****************************************************
	 * check if sdcard exist
	 *****************************************************/
	public static boolean isSDExist(){
		boolean bExist;
		
		String strState=Environment.getExternalStorageState();
		
		// Only the fully mounted state counts; a read-only mount or a removed card gives false.
		bExist=strState.equals(Environment.MEDIA_MOUNTED);
		return bExist;
	}
	
	/**************************************************************************
	 * create any directory if no exist in path, relative path to sdcard root
	 *************************************************************************/
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;
		File file;
		
		// The path is relative to the external storage root, so "Number2048" becomes root +
		// "/Number2048". False comes back only when the folder is missing and mkdirs fails; the
		// log line below fires whenever the folder exists, whether just made or already there.
		file = new File(Environment.getExternalStorageDirectory().toString() + "/" + path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e(CMyConst.TAG, "Problem creating folder");
				ret = false;
			}
		}
		if ((file.exists()) && (file.isDirectory())) {
			Log.v(CMyConst.TAG, "Folder created =" + file.getAbsolutePath());
		}
		
		return ret;
	}	
	
	
	/*********************************************************************
	 * Create Directory
	 *********************************************************************/
	public static boolean createDirIfNotExists_fullPath(String path) {
		boolean ret = true;
		File file;
		
		// Unlike createDirIfNotExists the path is used as given; anything already at that path
		// leaves ret true.
		file = new File(path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				ret = false;
			} else
				Log.v("", "Create a folder " + path);
		}
		return ret;
	}	
	
	
	/*************************************************************************
	 * get filename list of a directory. last modified date sorted.
	 ************************************************************************/
	public static String[] getDirectoryList_Array_LastModifiSorted(String path)
	{
		// Making the folder first lets a new path list as an empty array instead of failing.
		CSDCard.createDirIfNotExists_fullPath(path);
		
		File dir =new File(path);
		File[] fileList=dir.listFiles();
		// listFiles gives null when the path is not a readable directory, which also maps to an
		// empty array.
		if(fileList==null) {
			
			return new String[0];
		}
	
		Arrays.sort(fileList, new Comparator(){
			public int compare(Object o1, Object o2) {
				
				// A larger lastModified sorts first, so the newest entry leads; equal times
				// compare as 0.
				if(((File)o1).lastModified()>((File)o2).lastModified()) {
					
					return -1;
				} else if (((File)o1).lastModified()<((File)o2).lastModified()) {
					
					return +1;
				} else {
					
					return 0;					
				}
			}					
		});
		
		ArrayList<String> arraylist=new ArrayList<String>();
		// Only bare names are returned, not full paths, and subfolders are listed alongside files.
		for(File f:fileList)
		{
			String s = f.getName();
			arraylist.add(s);
			
		}
		String mString[]=arraylist.toArray(new String[arraylist.size()]);
		return mString;
	}
	
	
	/*************************************************************************
	 * delete a file from sdcard.  using fullpath name.
	 ************************************************************************/	
	public static boolean Delete_File(String strFullPath)
	{
		boolean bDeleted;
		
		// A missing path returns false without calling delete; otherwise the result is
		// File.delete's, which for a folder succeeds only when it is empty.
		if(IsSDFile_Exist_FullPath(strFullPath)==false) {
			
			return false;
		}
		File file=new File(strFullPath);
		bDeleted=file.delete();
		return bDeleted;
	}
	
	
	/***************************************************************
	 * rename file in the same directory
	 * =  0  success
	 * = -1  file not exist
	 * = -2  new filename already exist
	 * = -3  rename failed
	 **************************************************************/
	public static int RenameFile(String strOldFullPath, String strNewFilename)
	{
		if(IsSDFile_Exist_FullPath(strOldFullPath)==false) {
			
			return CMyConst.ERROR_SRC_FILE_NOT_EXIST;
		}
		// A relative new name is placed in the old file's folder: "/sdcard/x/a.txt" with "b.txt"
		// targets "/sdcard/x/b.txt". An absolute name is used as is and can point to another
		// folder.
		if(new File(strNewFilename).isAbsolute()==false) {
			
			strNewFilename=new File(strOldFullPath).getParent()+"/"+strNewFilename;
		}
		
		// Checks run in order, so a missing source reports -1 even when the target also exists.
		if(IsSDFile_Exist_FullPath(strNewFilename)==true) {
			
			return CMyConst.ERROR_DST_FILE_ALREADY_EXIST;
		}
		
		File oldFile=new File(strOldFullPath);
		File newFile=new File(strNewFilename);
		
		if(oldFile.renameTo(newFile)==false) {
			
			return CMyConst.ERROR_RENAME_FAILED;
		}
		return CMyConst.ERROR_SUCCESS;		
	}
	
	/***************************************************************
	 * Check if file in sdcard exist (fullpath)
	 * input  : fullPath  full path name
	 * 
	 * return:  true exist
	 *          false not exist
	 **************************************************************/
	public static boolean IsSDFile_Exist_FullPath(String fullPath)
	{
		File file=new File(fullPath);
		return file.exists();
		
	}
	
	
	/*************************************************************************
	 * return if directory or not
	 ************************************************************************/
	public static boolean IsDirectory(String strpath) 
	{
		File path = new File(strpath);
		return path.isDirectory();
	}
	
	
	/***************************************************************************
	 * Update the media database for the full pathname 
	 **************************************************************************/
	public static void UpdateDB_scanfile(Context context, String strPathname) {

		File myFile = new File(strPathname);
		
		// Asks the media scanner to index this one file; the existence check after it only feeds
		// the log line.
		Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri fileContentUri = Uri.fromFile(myFile);
		mediaScannerIntent.setData(fileContentUri);
		context.sendBroadcast(mediaScannerIntent);
		boolean bExist = myFile.exists();
		Log.v("UpdateDB", "File:" + strPathname + " exist=" + bExist);
	}
	
}

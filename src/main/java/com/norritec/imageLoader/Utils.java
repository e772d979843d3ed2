/*
 * Small static helpers: one copies every byte from an input stream to an output stream, and the
 * rest cut a path string at its last '.' or '/' to get an extension, a name without extension, a
 * file name, a parent path or the folder one level up. The string helpers only work on characters
 * and never touch the file system.
 */
package com.norritec.imageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	public static void CopyStream(InputStream is, OutputStream os)
	{
		final int buffer_size=1024;		
		// Any exception from read or write is caught and dropped, so the method returns normally
		// whether or not the copy finished; neither stream is closed here.
		try
		{
			// Up to 1024 bytes are read per pass and exactly the count read is written, so a short
			// final read is not padded; the loop ends when read returns -1.
			byte[] bytes=new byte[buffer_size];
			while(true)
			{
				int count=is.read(bytes, 0, buffer_size);
				if(count==-1)
					return;
				os.write(bytes, 0, count);				
			}			
		}
		catch(Exception ex){}
	}	
	/************************************************************
	 * Get file extension. Example "c:/aaa/file.txt" -> "txt"
	 ***********************************************************/
	public static String GetFileExtension(String strFilename)
	{
		String strExt="";
		// The last dot is used, so "a.tar.gz" gives "gz"; with no dot the result is empty.
		int idx=strFilename.lastIndexOf(".");
		
		if(idx!=-1)
		{
			strExt=strFilename.substring(idx+1);
		}
		return strExt;
	}
	
	public static String GetFileNameWOExtension(String strFilename)
	{
		String filenameWOExt=strFilename;
		// Without a dot the name comes back unchanged; "a.tar.gz" gives "a.tar".
		int idx=strFilename.lastIndexOf(".");
		
		if(idx!=-1)
		{
			filenameWOExt=strFilename.substring(0,idx);
		}
		return filenameWOExt;
		
	}
	
	public static String GetFilenameFromPathname(String strPathname)
	{
		String strFilename = "";

		// A path with no '/' gives an empty string rather than the input; "/sdcard/a.txt" gives
		// "a.txt".
		int pos = strPathname.lastIndexOf("/");
		if (pos != -1) {
			strFilename = strPathname.substring(pos + 1, strPathname.length());
		}
		return strFilename;
	}
	
	/********************************************************************************
	 * Remove the filename & extension from full path name.
	 * "c:/abc/dir/filename.ext" -> "c:/abc/dir".
	 ********************************************************************************/
	public static String GetPathFromFullPathname(String strFilename) {
		String strPath = "";
		int idx = strFilename.lastIndexOf("/");
		if (idx != -1) {
			strPath = strFilename.substring(0, idx);
		}
		return strPath;
	}
	
	
	
	/**************************************************************************************
	 * Change directory to "Up Directory". Return original path if cannot be changed.
	 **************************************************************************************/
	public static String Up_Folder(String strPath) {
		String strReturnPath=strPath;
		int idx = strPath.lastIndexOf("/");

		if (idx != -1) {
			// A slash at index 0 keeps the root: "/abc" gives "/", "/abc/dir" gives "/abc", and
			// "abc" comes back unchanged.
			if(idx!=0)
				strReturnPath = strPath.substring(0, idx);
			else
				strReturnPath = strPath.substring(0,1);
		}
		return strReturnPath;
	}
}

/*
 * Keeps typed settings in a text file encoded as UTF-16LE that begins with the two bytes 0xFF
 * 0xFE, one "key=type,value" line per setting, each ended by CRLF. Each GetValue_ method checks
 * that storage is mounted and the file exists, reads the raw text after the key with ReadKeyValue,
 * and returns the value only when the type tag before the comma matches, otherwise the caller's
 * default. Each SetValue_ method prefixes its tag and goes through SetValue_common, which makes
 * the file if needed, then rewrites it through config.tmp when the key is present or appends a new
 * line. DeleteKey rewrites through the same temporary file, and I/O errors are shown as a Toast
 * rather than thrown.
 */
package com.norritec.misc;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ConfigFile {
	
	static int eString=0,eInt=1,eBoolean=2,eLong=3, eFloat=4;
	
	/**********************************************************************
	 * read the value of strKey from configfile. (UTF-16LE, key=value lines)
	 **********************************************************************/
	private static String ReadKeyValue(Context context, String strFullConfigFile,String strKey)
	{
		// The empty string comes back when the key is absent or an error occurs, and callers treat
		// it as no value.
		String strTemp="";
		
		byte[] bom=new byte[2];
		
		try
		{
			File myFile=new File(strFullConfigFile);
			FileInputStream iStream =new FileInputStream(myFile);
			// The first two bytes are skipped without being checked, so the file is expected to
			// start with the mark that AppendConfigFile writes.
			iStream.read(bom, 0, 2);		//discard bom 0xff 0xfe
			BufferedReader myReader=new BufferedReader(new InputStreamReader(iStream,"UTF-16LE"));
			while(true)
			{
				String strLine=myReader.readLine();
				if(strLine==null) {
					
					break;
				}
				
				// Only the text between the first and second '=' is kept: "k=string,a=b" yields
				// "string,a". A line like "k=" splits into one piece, since trailing empty pieces
				// are dropped, and is skipped.
				String[] items = strLine.split("=");
				int itemCount = items.length;
				if (itemCount < 2) {
					
					continue;
				}
				String strFileKey = items[0].trim();
				// Keys compare without regard to case and the first matching line wins.
				if (strKey.compareToIgnoreCase(strFileKey) == 0) {
					
					strTemp = items[1].trim();
					break;					
				}				
			}
			myReader.close();
			iStream.close();
			return strTemp;
		}catch(Exception ex)
		{
			Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
		}			
		return strTemp;		
	}	
	

	/************************************************
	 * read string value
	 ************************************************/
	public static String GetValue_String(Context context, String strFullConfigFile,String strKey, String strDefault)
	{
		String strReturn=strDefault;
		
		// Both checks return the default before any read, so a missing file never reaches
		// ReadKeyValue's Toast.
		if(CSDCard.isSDExist()==false) {
			
			return strDefault;
		}
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false) {
			
			return strDefault;			
		}
		
		String strValue=ReadKeyValue(context, strFullConfigFile, strKey);
		// An absent key yields "" and a single piece, so the default stands; "string,hello" gives
		// type "string" and value "hello", while "string,a,b" has three pieces and also keeps the
		// default.
		String[] items = strValue.split(",");
		if(items.length==2) {
			
			String strType=items[0].trim();
			strValue=items[1].trim();
			if(strType.compareToIgnoreCase("string")==0) {
				
				strReturn=strValue;
			}
		}						
		return strReturn;
	}
	
	/****************************************************************
	 * Read int value
	 *****************************************************************/
	public static int GetValue_Int(Context context, String strFullConfigFile,String strKey, int iDefault)
	{
		int iReturn=iDefault;
		
		if(CSDCard.isSDExist()==false) {
			
			return iDefault;
		}
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false) {
			
			return iDefault;			
		}
		
		String strValue=ReadKeyValue(context, strFullConfigFile, strKey);
		String[] items = strValue.split(",");
		if(items.length==2) {
			
			String strType=items[0].trim();
			strValue=items[1].trim();
			// A line saved by another setter, such as "float,1.5", fails the tag test and the
			// default is returned; the number itself comes from Util.TryParse, which is handed the
			// default as well.
			if(strType.compareToIgnoreCase("int")==0) {
				
				iReturn=Util.TryParse(strValue,iDefault);
			}			
		}				
		return iReturn;
	}
	
	/****************************************************************
	 * Read boolean value
	 *****************************************************************/
	public static boolean GetValue_boolean(Context context, String strFullConfigFile,String strKey, boolean bDefault)
	{
		boolean bReturn=bDefault;
		
		if(CSDCard.isSDExist()==false) {
			
			return bDefault;
		}
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false) {
			
			return bDefault;			
		}
		
		String strValue=ReadKeyValue(context, strFullConfigFile, strKey);
		String[] items = strValue.split(",");
		if(items.length==2) {
			
			String strType=items[0].trim();
			strValue=items[1].trim();
			if(strType.compareToIgnoreCase("boolean")==0) {
				
				// Only "true" or "false", in any case, change the result; other text such as "yes"
				// keeps the default.
				if(strValue.compareToIgnoreCase("true")==0) {
					
					bReturn=true;
				} 
				else if(strValue.compareToIgnoreCase("false")==0) {
					
					bReturn=false;
				}
			}
		}							
		return bReturn;
	}
	
	/************************************************
	 * read long value
	 ************************************************/
	public static long GetValue_long(Context context, String strFullConfigFile,String strKey, long lDefault)
	{
		long lReturn=lDefault;
		
		if(CSDCard.isSDExist()==false) {
			
			return lDefault;
		}
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false) {
			
			return lDefault;			
		}
		
		String strValue=ReadKeyValue(context, strFullConfigFile, strKey);
		String[] items = strValue.split(",");
		if(items.length==2) {
			
			String strType=items[0].trim();
			strValue=items[1].trim();
			if(strType.compareToIgnoreCase("long")==0) {
				
				lReturn=Util.TryParse(strValue,lDefault);
			}
		}						
		return lReturn;
	}
	
	/************************************************************************
	 * read float value from file
	 ***********************************************************************/
	public static float GetValue_float(Context context, String strFullConfigFile,String strKey, float fDefault)
	{
		float fReturn=fDefault;
		
		if(CSDCard.isSDExist()==false) {
			
			return fDefault;
		}
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false) {
			
			return fDefault;			
		}
		
		String strValue=ReadKeyValue(context, strFullConfigFile, strKey);
		String[] items = strValue.split(",");
		if(items.length==2) {
			
			String strType=items[0].trim();
			strValue=items[1].trim();
			if(strType.compareToIgnoreCase("float")==0) {
				
				fReturn=Util.TryParse(strValue,fDefault);
			}
		}						
		return fReturn;
	}
	
	/************************************************************************
	 * if configfile does not exist, create configfile
	 ***********************************************************************/
	private static void CreateConfigFileIfNotExist(Context context, String strFullConfigFile)
	{
		// The program's own folder under the storage root is made each time, whatever directory
		// strFullConfigFile names.
		CSDCard.createDirIfNotExists(CMyConst.SZ_SDCARD_FOLDER);
		if(CSDCard.IsSDFile_Exist_FullPath(strFullConfigFile)==false)
		{
			// The new file stays at zero bytes so AppendConfigFile sees it as empty and writes the
			// mark first.
			byte[] bom=new byte[0];		//no bom for empty file.
					
			try
			{
				File myFile=new File(strFullConfigFile);
				myFile.createNewFile();	
				FileOutputStream fOut=new FileOutputStream(myFile);
				fOut.write(bom);
				fOut.close();							
			}				
			catch(Exception ex)
			{
				Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
			}				
		}				
	}
	
	/**********************************************************************
	 * try to find strKey from configfile. (UTF-16LE, key=value lines)
	 **********************************************************************/
	private static boolean IsKeyFound(Context context, String strFullConfigFile,String strKey)
	{
		byte[] bom=new byte[2];		
		boolean bFound=false;
		
		try
		{
			File myFile=new File(strFullConfigFile);
			FileInputStream iStream =new FileInputStream(myFile);
			// Lines are parsed exactly as in ReadKeyValue, so the two agree on which lines hold a
			// key; a missing file ends in a Toast and false.
			iStream.read(bom, 0, 2);		//discard bom 0xff 0xfe
			BufferedReader myReader=new BufferedReader(new InputStreamReader(iStream,"UTF-16LE"));
			while(true)
			{
				String strLine=myReader.readLine();
				if(strLine==null) {
					
					break;
				}
				
				String[] items = strLine.split("=");
				int itemCount = items.length;
				if (itemCount < 2) {
					
					continue;
				}
				String strFileKey = items[0].trim();
				if (strKey.compareToIgnoreCase(strFileKey) == 0) {
					
					bFound=true;
					break;					
				}				
			}
			myReader.close();
			iStream.close();
			return bFound;
		}catch(Exception ex)
		{
			Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
		}			
		return false;		
	}
	
	/**************************************************************
	 * Save a string key=value pair, no need quotes, legal char [a-zA-Z0-9_]+
	 **************************************************************/
	public static void SetValue_string(Context context, String strFullConfigFile,String strKey, String strValue)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}
		// Value "bob" for key "name" is saved as "name=string,bob"; a value holding a comma splits
		// into three pieces on reading, and the getter returns its default.
		strValue= "string," + strValue;
		SetValue_common(context,strFullConfigFile,strKey,strValue);		
	}

	/**************************************************************
	 * Save a int key=value pair, no need quotes, legal char [a-zA-Z0-9_]+
	 **************************************************************/
	public static void SetValue_int(Context context, String strFullConfigFile,String strKey, int value)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}
		String strValue;
		// For 42 this gives "42", saved as "int,42".
		strValue=String.format("%s", value);
		strValue= "int," + strValue;
		SetValue_common(context,strFullConfigFile,strKey,strValue);
	}
	
	/**************************************************************
	 * Save a boolean key=value pair, no need quotes, legal char [a-zA-Z0-9_]+
	 **************************************************************/
	public static void SetValue_boolean(Context context, String strFullConfigFile,String strKey, boolean value)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}
		String strValue;
		strValue=String.format("%s", value? "true":"false");
		strValue= "boolean," + strValue;
		SetValue_common(context,strFullConfigFile,strKey,strValue);		
	}
	
	/**************************************************************
	 * Save a float key=value pair, no need quotes, legal char [a-zA-Z0-9_]+
	 **************************************************************/
	public static void SetValue_float(Context context, String strFullConfigFile,String strKey, float value)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}
		String strValue;
		// %s uses the number's toString, so 1.5f is saved as "float,1.5".
		strValue=String.format("%s", value);
		strValue= "float," + strValue;
		SetValue_common(context,strFullConfigFile,strKey,strValue);		
	}
	
	/**************************************************************
	 * Save a long key=value pair, no need quotes, legal char [a-zA-Z0-9_]+
	 **************************************************************/
	public static void SetValue_long(Context context, String strFullConfigFile,String strKey, long value)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}
		String strValue;
		strValue=String.format("%s", value);
		strValue= "long," + strValue;
		SetValue_common(context,strFullConfigFile,strKey,strValue);		
	}	
	
	/**************************************************************
	 * common function for saving parameters
	 **************************************************************/
	private static void SetValue_common(Context context, String strFullConfigFile,String strKey, String strValue)
	{
		if(CSDCard.isSDExist()==false) {
			
			return;
		}		
		
		
		// The file must exist before IsKeyFound runs, or opening it would fail and raise a Toast;
		// a found key is changed by a full rewrite, otherwise a new line is appended.
		CreateConfigFileIfNotExist(context, strFullConfigFile);
		boolean bKeyFound=IsKeyFound(context, strFullConfigFile, strKey);
		if(bKeyFound==true)
		{
			CreateTempConfigFile(context,strFullConfigFile,strKey,strValue);
		}
		else
		{
			AppendConfigFile(context,strFullConfigFile,strKey,strValue);
		}		
	}
	
	/*******************************************************
	 *  Append Key value to config file.  UTF-16 LE 
	 *******************************************************/
	private static void AppendConfigFile(Context context, String strFullConfigFile,String strKey, String strValue)
	{
		byte[] bom=new byte[2];				
		bom[0]=(byte) 0xff;
		bom[1]=(byte) 0xfe;
		
		try
		{
			File myFile=new File(strFullConfigFile);
			// The length is taken before opening in append mode; only an empty file gets the mark,
			// so it appears once, at the very start.
			boolean bEmpty=myFile.length()==0;
			FileOutputStream fOut=new FileOutputStream(myFile,true);
			if(bEmpty) {
				
				fOut.write(bom);		//readers skip the first two bytes
			}
			// The UTF-16LE encoder writes no mark of its own, and each entry ends with CRLF, which
			// readLine accepts.
			OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut,"UTF-16LE");
			myOutWriter.append(strKey + "=" + strValue+"\r\n");	
			myOutWriter.close();
			fOut.close();			
		}
		catch(Exception ex)
		{
			Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
		}								
	}
	
	private static void CreateTempConfigFile (Context context,String strFullConfigFile,String strKey ,String strValue)
	{
		
		// The temporary copy is named config.tmp under the path Util.GetPathFromFullPathname gives
		// for the config file; a leftover copy is truncated when the output stream opens.
		String strTemp=Util.GetPathFromFullPathname(strFullConfigFile)+"/config.tmp";
		byte[] bom={(byte) 0xff, (byte) 0xfe};
		FileInputStream iStream ;
		BufferedReader myReader;
		
		try
		{
			 File fDst=new File(strTemp);						//create temp file
			 fDst.createNewFile();
			 FileOutputStream fOut=new FileOutputStream(fDst);
			 fOut.write(bom);
			 OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut,"UTF-16LE");
			 
			 File fSrc=new File(strFullConfigFile);					//open original file
			 iStream =new FileInputStream(fSrc);
			 // The mark is already written to the copy, so the same array can be reused to skip
			 // the source's first two bytes.
			 iStream.read(bom, 0, 2);		//discard bom 0xff 0xfe
			 myReader=new BufferedReader(new InputStreamReader(iStream,"UTF-16LE"));
			 while(true)
			 {
				 String strLine=myReader.readLine();				//copy line by line to tempfile.
				 if(strLine==null) {
					 
					break;
				 }				 
				 String[] strItems=strLine.split("=");
				 int iItemCount=strItems.length;
				 // Lines with no '=' or nothing after it are not copied, so blank lines disappear
				 // from the rewritten file.
				 if(iItemCount<2) {
					 
					continue;
				 }

				 String strFileKey=strItems[0].trim();
				 // Every line whose key matches is replaced, using the caller's spelling of the
				 // key.
				 if(strKey.compareToIgnoreCase(strFileKey)==0)
				 {
					 strLine=strKey+"="+strValue;
				 }
				 myOutWriter.append(strLine+"\r\n");				 
			 }
			 myReader.close();
			 iStream.close();			//close file
			 myOutWriter.close();
			 fOut.close();
			 
			 // The original is deleted before the rename because RenameFile refuses an existing
			 // target; if the delete fails, the original is kept and config.tmp stays behind.
			 boolean bDeleted=CSDCard.Delete_File(strFullConfigFile);
			 
			 if(bDeleted==true) {
				 
				 CSDCard.RenameFile(strTemp, strFullConfigFile);
			 }			 
		}
		catch(Exception ex)
		{
			Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
		}								
	}
	
	
	/**************************************************************
	 * Delete a key in config file
	 **************************************************************/
	public static boolean DeleteKey(Context context, String strFullConfigFile,String strKey)
	{
		// A missing file also ends here with false, after IsKeyFound's Toast.
		boolean bKeyFound=IsKeyFound(context,strFullConfigFile,strKey);
		if(bKeyFound==false) {
			
			return false;
		}
		
		String strTemp=Util.GetPathFromFullPathname(strFullConfigFile)+"/config.tmp";
		byte[] bom={(byte) 0xff, (byte) 0xfe};
		FileInputStream iStream ;
		BufferedReader myReader;
		
		try
		{
			 File fDst=new File(strTemp);						//create temp file
			 fDst.createNewFile();
			 FileOutputStream fOut=new FileOutputStream(fDst);
			 fOut.write(bom);
			 OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut,"UTF-16LE");
			 
			 File fSrc=new File(strFullConfigFile);					//open original file
			 iStream =new FileInputStream(fSrc);
			 iStream.read(bom, 0, 2);		//discard bom 0xff 0xfe
			 myReader=new BufferedReader(new InputStreamReader(iStream,"UTF-16LE"));
			 
			 while(true)
			 {
				 String strLine=myReader.readLine();				//copy line by line to tempfile.
				 if(strLine==null) {
					 
					break;
				 }
				 
				 String[] strItems=strLine.split("=");
				 int iItemCount=strItems.length;
				 if(iItemCount<2) {
					 
					continue;
				 }

				 String strFileKey=strItems[0].trim();
				 // Matching lines are left out, and lines with fewer than two '=' pieces are
				 // dropped as well.
				 if(strKey.compareToIgnoreCase(strFileKey)!=0) {
					 
					 myOutWriter.append(strLine+"\r\n");
				 }
			 }
			 myReader.close();
			 iStream.close();
			 myOutWriter.close();
			 fOut.close();
			 
			 boolean bDeleted=CSDCard.Delete_File(strFullConfigFile);
			 
			 if(bDeleted==true) {
				 
				 CSDCard.RenameFile(strTemp, strFullConfigFile);
			 }
			 // True is returned once the copy is written, whether or not the delete and rename
			 // succeed.
			 return true;
		}
		catch(Exception ex)
		{
			Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
		}										
		return false;
	}
	
	/***********************************************************
	 * Load UTF-16LE text file (with bom) into StringBuilder
	 */
	public static StringBuilder LoadTextFile(Context context, String strFullConfigFile)
	{
		StringBuilder sb = new StringBuilder();
		
		byte[] bom = new byte[2];
		FileInputStream iStream;
		BufferedReader myReader;

		try {
			File fSrc = new File(strFullConfigFile); 				// open original file
			iStream = new FileInputStream(fSrc);
			// The whole file after the two mark bytes is read, with CRLF added after every line
			// including the last; on error the text read so far is returned.
			iStream.read(bom, 0, 2); 								// discard bom 0xff 0xfe
			myReader = new BufferedReader(new InputStreamReader(iStream, "UTF-16LE"));

			while (true) {
				String strLine = myReader.readLine(); 				// copy line by line to StringBuilder
				if (strLine == null) {
					break;
				}

				sb.append(strLine +"\r\n");
			}
			myReader.close();
			iStream.close();
			
		} catch (Exception ex) {
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}	
		return sb;
	}
	
	
}

package com.norritec.more_app;

/**
 * One entry of the more-apps list: its icon, name, description and store link.
 */
public class MoreAppData {
	public int drawableID;
	public String strName;
	public String strDesc;
	public String strURL;
	public String strPackage;

	public MoreAppData(int drawableID, String strName, String strDesc, String strURL, String strPackage) {
		this.drawableID = drawableID;
		this.strName = strName;
		this.strDesc = strDesc;
		this.strURL = strURL;
		this.strPackage = strPackage;
	}
}

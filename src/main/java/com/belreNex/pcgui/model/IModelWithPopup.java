/*
 * Contract for models that show a titled popup with a check box that lets the user suppress later
 * popups.
 */
package com.belreNex.pcgui.model;

public interface IModelWithPopup{
		
	public void callShowPopup();
		
	public void setIgnoreFuturePopups(boolean ignoreFuturePopups);
	public boolean getIgnoreFuturePopups();
	public String getPopupMessage();
	public String getPopupCheckBoxMessage();
	public void popupWindowClosed(boolean ignoreFuturePopups);
	
	public String getTitle();
	
}

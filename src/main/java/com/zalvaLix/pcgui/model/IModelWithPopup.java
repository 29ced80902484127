/*
 * Contract for a model driving a popup with a message, check box and title.
 */
package com.zalvaLix.pcgui.model;

public interface IModelWithPopup
{
	void callShowPopup();
	void setIgnoreFuturePopups(boolean ignore);
	boolean getIgnoreFuturePopups();
	String getPopupMessage();
	String getPopupCheckBoxMessage();
	void popupWindowClosed(boolean checkBoxChecked);
	String getTitle();
}

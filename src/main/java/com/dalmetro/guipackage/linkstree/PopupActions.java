package com.dalmetro.guipackage.linkstree;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.GlobalResources;

/**
 * Links Tree menu option enumeration.
 */
class PopupActions extends StringEnumeration {

	/**
	 * Creates an instance
	 *
	 * @param value the enumeration value
	 */
	PopupActions(String value) {
		super(value);
	}

	/**
	 * Adds a new NE option
	 */
	static PopupActions ADD_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.AddNe"));

	/**
	 * Deletes an existing NE option
	 */
	static PopupActions DELETE_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.DeleteNe"));

	/**
	 * Connects to an existing NE option
	 */
	static PopupActions CONNECT_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"));

	/**
	 * Disconnects from an existing NE option
	 */
	static PopupActions DISCONNECT_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"));

	/**
	 * AutoLogin to an existing NE option
	 */
	static PopupActions AUTO_LOGIN_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.Login"));

	/**
	 * Stop tring to Connect to an disconnected NE option
	 */
	static PopupActions STOP_TRY_CONNECT_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.StopTryingToConnect"));

	/**
	 * Connects a set of NEs option
	 */
	static PopupActions GROUP_CONNECT = new PopupActions("Group Connect");

	/**
	 * Disconnects a set of NEs option
	 */
	static PopupActions GROUP_DISCONNECT = new PopupActions("Group DisConnect");
	
	static PopupActions LAUNCH_NEW_MAV = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.LaunchNewMAV"));
	
	static PopupActions BROWSE_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.Browse"));
	
	static PopupActions CONFIGURE_NE = new PopupActions(GlobalResources.getLocalString("TopFrameMenu.Connect.Configure"));
}

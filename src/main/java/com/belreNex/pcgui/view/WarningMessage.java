package com.belreNex.pcgui.view;

/**
 * A warning or notification that a dialog content hands to ControlDialog before an edit: ControlDialog
 * shows the message text, and a null WarningMessage means there is nothing to show.
 */
public class WarningMessage {

	/**
	 * Null until setMessage is called.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

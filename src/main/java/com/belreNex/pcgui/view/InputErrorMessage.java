package com.belreNex.pcgui.view;

import java.awt.Component;

/**
 * An input error that a dialog content hands to ControlDialog: ControlDialog shows the message and then
 * puts the focus on the field that holds the error. A null InputErrorMessage means the input is valid.
 */
public class InputErrorMessage {

	/**
	 * Null until setMessage is called.
	 */
	private String message;
	private Component focusComp;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFocusComp(Component focusComp) {
		this.focusComp = focusComp;
	}

	/**
	 * Focuses the field given by setFocusComp; without one the focus stays where it is.
	 */
	public void setFocusOnErrorField() {
		// Without a field, the focus is not moved.
		if (focusComp != null) {
			focusComp.requestFocus();
		}
	}
}

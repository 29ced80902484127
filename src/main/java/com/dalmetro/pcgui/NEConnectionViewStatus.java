/*
 * Defines the four connection states shown for a network element, each with a name handed to the
 * enumeration base type and a level from 0 (not connected) to 3 (logged in). The private
 * constructor keeps these constants the only instances.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.ObjectEnumerationType;

public class NEConnectionViewStatus extends ObjectEnumerationType {
	public static final NEConnectionViewStatus NOT_CONNECTED = new NEConnectionViewStatus(0, "NOT_CONNECTED");
	public static final NEConnectionViewStatus COM_TRYING_TO_CONNECT = new NEConnectionViewStatus(1, "COM_TRYING_TO_CONNECT");
	public static final NEConnectionViewStatus VER_TRYING_TO_CONNECT = new NEConnectionViewStatus(2, "VER_TRYING_TO_CONNECT");
	public static final NEConnectionViewStatus LOGGED_IN = new NEConnectionViewStatus(3, "LOGGED_IN");

	private int level;

	private NEConnectionViewStatus(int level, String value) {
		super(value);

		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}

/*
 * Enumerates serial port interface types for TL1. Each constant gets its wire text and a localized
 * display label during construction.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerialPort implements ITL1Enumeration {

	RS232,
	V24,
	/**
	 * Identifiers cannot hold hyphens, so these constants pass their text explicitly; for example,
	 * RS422_2W sends "RS422-2W". RS232 and V24 use their own names.
	 */
	RS422_2W("RS422-2W"),
	RS422_4W("RS422-4W"),
	RS485_2W("RS485-2W"),
	RS485_4W("RS485-4W");

	private final String tl1Value;

	private final String displayName;

	SerialPort() {
		this.tl1Value = this.name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	SerialPort(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value() {
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}

}

/*
 * Normalizes a DMT mode CSV field: a value containing the text of DMTXTSMode.ADSL2 becomes the
 * ADSL2X TL1 value, and any other value is returned unchanged.
 */
package com.belreNex.util.csvParser;

import com.dalmetro.util.IParseCSVData;
import com.belreNex.mlenum.DMTXTSMode;

/**
 * Return DMT-DS mode
 *
 */
public class ParseDMTMode implements IParseCSVData {

	public enum DMTMode {
		ADSL2("ADSL2"),
		ADSL2_PLUS(""),
		VDSL2("VDSL2");

		private final String mode;

		DMTMode(String mode) {
			this.mode = mode;
		}


		public String getMode() {
			return mode;
		}
	};


	/* (non-Javadoc)
	 * @see com.dalmetro.util.IParseCSVData#getData(java.lang.String)
	 */
	@Override
	public String getData(String value) {
		// This is a substring test, so a longer value that embeds that text also maps to ADSL2X,
		// and a null value throws NullPointerException.
		if (value.contains(DMTXTSMode.ADSL2.toString()))
			return DMTXTSMode.ADSL2X.getTl1value();
		return value;
	}

}

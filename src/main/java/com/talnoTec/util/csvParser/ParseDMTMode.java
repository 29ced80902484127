/*
 * Rewrites a CSV line-mode value: any value containing the DMTXTSMode.ADSL2 text is replaced by
 * the TL1 value of ADSL2X.
 */
package com.talnoTec.util.csvParser;

import com.dalmetro.util.IParseCSVData;
import com.talnoTec.mlenum.DMTXTSMode;

public class ParseDMTMode implements IParseCSVData {

	/*
	 * DMT line mode.
	 */
	public static enum DMTMode {
		ADSL2("ADSL2"), ADSL2_PLUS(""), VDSL2("VDSL2");

		private final String mode;

		private DMTMode(String mode) {
			this.mode = mode;
		}

		public String getMode() {
			return mode;
		}
	}

	@Override
	public String getData(String value) {
		// Anything without that text is returned unchanged, and a null value throws
		// NullPointerException at contains.
		if (value.contains(DMTXTSMode.ADSL2.toString())) {
			return DMTXTSMode.ADSL2X.getTl1value();
		}
		return value;
	}

}

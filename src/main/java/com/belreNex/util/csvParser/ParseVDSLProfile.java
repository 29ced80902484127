/*
 * Prefixes each &-separated part of a profile field with "profile", so "8a&17a" becomes
 * "profile8a&profile17a"; an empty or single-space field becomes AIDPrefix.NONE instead.
 */
package com.belreNex.util.csvParser;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.IParseCSVData;

/**
 * Return VDSL Profile
 *
 */
public class ParseVDSLProfile implements IParseCSVData {

	/*Profile constant*/
	public final String PROFILE = "profile";
	/* (non-Javadoc)
	 * @see com.dalmetro.util.IParseCSVData#getData(java.lang.String)
	 */
	@Override
	public String getData(String value) {
		if ("".equals(value) || " ".equals(value))
			return AIDPrefix.NONE.toString();
		StringBuilder result = new StringBuilder();
		if (value.contains("&")) {
			// split drops trailing empty parts, so "8a&" gives just "profile8a", while "&8a" gives
			// "profile&profile8a".
			String[] values =  value.split("&");
			for (int i=0; i < values.length; i++) {
				result.append(PROFILE).append(values[i]);
				if (i != values.length-1)
					result.append("&");
			}
		}else {
			result.append(PROFILE).append(value);
		}
		return result.toString();
	}
}

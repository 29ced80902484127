/*
 * Turns a CSV profile list into prefixed names, putting "profile" before each '&'-separated part
 * and mapping empty or single-space input to AIDPrefix.NONE.
 */
package com.talnoTec.util.csvParser;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.IParseCSVData;

public class ParseVDSLProfile implements IParseCSVData {
	public final String PROFILE = "profile";

	public ParseVDSLProfile() {
		super();
	}

	@Override
	public String getData(String value) {
		if ("".equals(value) || " ".equals(value)) {
			return AIDPrefix.NONE.toString();
		}
		StringBuilder result = new StringBuilder();
		if (value.contains("&")) {
			// For example, "8a&17a" becomes "profile8a&profile17a", while "8a&" gives "profile8a"
			// because split drops trailing empty parts.
			String[] values = value.split("&");
			for (int i = 0; i < values.length; i++) {
				result.append(PROFILE);
				result.append(values[i]);
				if (i != values.length - 1) {
					result.append("&");
				}
			}
		} else {
			result.append(PROFILE);
			result.append(value);
		}
		return result.toString();

	}
}

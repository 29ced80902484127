/*
 * Passes a CSV value through only if ParseUtil.valueOfTl1Enum resolves it against DMTUS0Mask, and
 * otherwise returns null.
 */
package com.talnoTec.util.csvParser;

import com.dalmetro.util.IParseCSVData;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.mlenum.DMTUS0Mask;

public class ParseUsoMask implements IParseCSVData {

	@Override
	public String getData(String value) {
		String temp = null;
		// Empty input yields null without any lookup.
		if (!"".equals(value)) {
			Enum<?> tempRes = ParseUtil.valueOfTl1Enum(DMTUS0Mask.class, value);
			if (tempRes != null) {
				temp = value;
			}
		}
		return temp;
	}

}

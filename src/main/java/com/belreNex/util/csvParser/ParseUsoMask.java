/*
 * Checks a mask field against DMTUS0Mask through ParseUtil.valueOfTl1Enum and returns the input
 * unchanged when the lookup gives a non-null result, or null when the field is empty or the lookup
 * gives null.
 */
package com.belreNex.util.csvParser;

import com.dalmetro.util.IParseCSVData;
import com.dalmetro.util.ParseUtil;
import com.belreNex.mlenum.DMTUS0Mask;

public class ParseUsoMask implements IParseCSVData {

	/* (non-Javadoc)
	 * @see com.dalmetro.util.IParseCSVData#getData(java.lang.String)
	 */
	@Override
	public String getData(String value) {
		String temp = null;
		if (! "".equals(value)) {
			Object obj = ParseUtil.valueOfTl1Enum(DMTUS0Mask.class, value);
			/*is inside enum?*/
			if(obj != null)
				temp = value;
				
		}
		
		return temp;
	}
}

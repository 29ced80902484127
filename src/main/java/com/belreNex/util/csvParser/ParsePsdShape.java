/*
 * Strips every hyphen from a PSD shape field, so "A-B-C" becomes "ABC"; a null value yields an
 * empty string, not null.
 */
package com.belreNex.util.csvParser;

import com.dalmetro.util.IParseCSVData;

/**
 * Parser of PSD Shape
 *
 */
public class ParsePsdShape implements IParseCSVData {

	/* (non-Javadoc)
	 * @see com.dalmetro.util.IParseCSVData#getData(java.lang.String)
	 */
	@Override
	public String getData(String value) {
		String temp = "";
		if(value != null)
			temp = value.replaceAll("-", "");
		return temp;
	}
}

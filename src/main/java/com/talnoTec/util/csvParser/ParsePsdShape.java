/*
 * Strips every hyphen from a CSV value and turns null into an empty string.
 */
package com.talnoTec.util.csvParser;

import com.dalmetro.util.IParseCSVData;

public class ParsePsdShape implements IParseCSVData {

	@Override
	public String getData(String value) {
		String temp = "";
		if (value != null) {
			temp = value.replaceAll("-", "");
		}
		return temp;
	}

}

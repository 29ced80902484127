/*
 * Pulls a TL1 command out of a larger text with a regex and can blank the fields that start with
 * "GB" while keeping their colons.
 */
package com.dalmetro.formatter;

import com.dalmetro.util.RegexParser;

public class TL1CommandParser extends RegexParser
{
	/**
	 * Matches a name made of letters, digits, '|' and '-', then three to five ':' fields that
	 * contain no whitespace, ':', ';', '?' or '^', ending in ';'.
	 */
	private static final String REGEX="[0-9a-zA-Z|-]+(:[^\\s^\\n^:^;^?]*){3,5};";
	
	public TL1CommandParser()
	{
		super(REGEX);
	}

	public String getCommand(String s)
	{
		if(isMatch(s, CONTAINS)) {
			// we dont need the trailing semicolon
			return s.substring(getMatchStartIndex(), getMatchEndIndex()-1);
		}
		return null;
	}

	/**
	 * With no regex match the whole input is split instead; fields starting with "GB" are emptied,
	 * e.g. "RTRV-COND-ETH:TID::GB0019" becomes "RTRV-COND-ETH:TID:::", and every field, the last
	 * one included, gets a trailing colon.
	 */
	public String getCommandWithoutCtag(String s)
	{
		String commandWithCtag = getCommand(s);
		if(commandWithCtag == null && s == null)
			return null;
		if(commandWithCtag == null)
				commandWithCtag = s;
		StringBuffer buff = new StringBuffer();
		for(String string:commandWithCtag.split(":"))
		{
			if(!string.startsWith("GB"))buff.append(string);
			buff.append(":");
		}

		return buff.toString();
	}

	public static void main(String[] args) {
		String s = "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n;\nMetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;\n\n   MetaLIGHT_CO 2002-10-09 16:15:33\n";
		TL1CommandParser p = new TL1CommandParser();
		System.out.println("Match?"+p.isMatch(s, CONTAINS));
		System.out.println(p.getCommand(s));
	}
}

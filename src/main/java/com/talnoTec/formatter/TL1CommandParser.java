package com.talnoTec.formatter;

import com.talnoTec.util.RegexParser;

/**
 * Parses out a command from a given input. This is used to parse commands from
 * pre-formatted strings, thus this can only return TL1 command substrings that
 * are terminated by a semi-colon, with the minimum acceptable length 2. <br>
 * Since this is a parser, this does <b>not</b> check the validity of the
 * command itself. This only checks the format of the input; thus strings like
 * [IGNORED_DATA]ABCD-1:[STUFF];[IGNORED_DATA] will be parsed as input strings
 * for this parser.<br>
 * This is the most permissive parser for possible TL1 commands. Other than TL1
 * characters and the semicolon there are no restrictions on this parser.
 * 
 * 
 */
public class TL1CommandParser extends RegexParser {
	/**
	 * Inside a character class "|" and "^" are literal, so this accepts letters, '-' and '|'
	 * before the first colon, then 3 to 5 colon-led blocks that exclude whitespace, newline,
	 * ':', ';', '?' and '^'.
	 */
	private static final String REGEX = "[A-Z|a-z|-]+(:[^\\s^\\n^:^;^?]*){3,5};"; // Permissive;
																				// any
																				// command
	// of 3-5
	// subparts

	public TL1CommandParser() {
		super(REGEX);
	}

	public String getCommand(String input) { // Note, excludes the ';' at the
												// end of the command
		if (isMatch(input, CONTAINS)) {
			// The end index is exclusive and points past the ';', so subtracting one drops the
			// terminator. For "A-1:x:y:z;" at index 0 the result is "A-1:x:y:z".
			return input.substring(getMatchStartIndex(), getMatchEndIndex() - 1);
		} else {
			return null;
		}
	}

	/**
	 * Cuts everything after the last ':' and appends ';'. If no command matches, the raw input is
	 * cut instead, and input without any ':' makes substring(0, -1) throw.
	 */
	public String getCommandWithoutCtag(String input) { // Note, includes ';' at
														// the end of the
														// command
		String commandWithCtag = getCommand(input);
		if (commandWithCtag == null && input == null)
			return null;
		if (commandWithCtag == null)
			commandWithCtag = input;
		int ctagIndex = commandWithCtag.lastIndexOf(":");
		return commandWithCtag.substring(0, ctagIndex) + ";";
	}

	public static void main(String args[]) {
		// The first line in the sample holds only two colon blocks and a newline before its ';',
		// so the match found is the RTRV-COND-ETH line.
		String s = "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n" + ";\n"
				+ "MetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;\n\n" + "   MetaLIGHT_CO 2002-10-09 16:15:33\n";
		TL1CommandParser p = new TL1CommandParser();
		System.out.println("Match?" + p.isMatch(s, CONTAINS));
		System.out.println(p.getCommand(s));
	}
}

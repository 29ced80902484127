package com.zalvaLix.formatter;

import com.dalmetro.util.RegexParser;

/**
 * @brief Pattern for regular expression to parse TL1 command.
 * @details Description of the expression:
 * A TL-1 command has the following format:
 * [A-Z|a-z|-]+: Verb
 * (:[^s^\n^:^;^?]*){3,5} Blocks: At least 3 (maximum 5) are required.
 * ;: Command end
 * 
 * Example:
 * MetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;
 */
public class TL1CommandParser extends RegexParser {
    /**
     * The verb must be followed by 3 to 5 ':' blocks and a ';'. The character class also excludes
     * whitespace and the '^' character.
     */
    private static final String REGEX = "[A-Z|a-z|-]+(:[^\\s^\\n^:^;^?]*){3,5};";

    public TL1CommandParser() {
        super(REGEX);
    }

    public String getCommand(String data) {
        if (isMatch(data, 2)) {
            // The trailing ';' of the match is left out.
            return data.substring(getMatchStartIndex(), (getMatchEndIndex()-1));
        } else {
            return null;            
        }
    }

    /**
     * Everything after the last ':' (the ctag) is cut off and ';' is appended. If there is no
     * match, the raw data is used instead; data with no ':' makes substring throw.
     */
    public String getCommandWithoutCtag(String data) {
    	String commandWithCtag = getCommand(data);
    	if (commandWithCtag == null && data == null) {
    		return null;
    	}
    	if (commandWithCtag == null) {
    		commandWithCtag = data;
    	}
        int ctagIndex = commandWithCtag.lastIndexOf(":");
        return commandWithCtag.substring(0,ctagIndex) + ";";
    }
    
    public static void main(String[] args) {
        String s = 
          "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n" +
          ";\n" +
          "MetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;\n" +
          "\n" + 
          "   MetaLIGHT_CO 2002-10-09 16:15:33\n";
        TL1CommandParser p = new TL1CommandParser();
        System.out.println("Match?" + p.isMatch(s, 2));
        System.out.println(p.getCommand(s));
    }
}

package com.belreNex.formatter;

import com.belreNex.util.RegexParser;

/**
 * Finds and parses a TL1 Command string of format: <br>
 *     cmdcode:tid:aid:ctag[:defs][::parameters];
 * where, [x] means x is optional,
 *        cmdcode = letters,
 *        defs = one or more char sequence (no specific order)<p>
 * examples:
 * <ul>
 * <li>
 *     ED-DAT:TID1:::ctag1:::yyyy-mm-dd,hh-mm-ss,enddst,daylight;
 *
 * </ul>
 *
 * Invocation of getCommand method on the parsed string returns the command itself without
 * the terminating ';', or null if there is no command in the string.
 */

public class TL1CommandParser extends RegexParser {

    /**
     * The trailing ';' is part of the match, and three to five ':' blocks must follow the letters
     * and hyphens of the verb.
     */
    private static final String REGEX = "[A-Z|a-z|-]+(:[^\\s^\\n^:^;^?]*){3,5};";

public TL1CommandParser() {
        super(REGEX);
    }

    public String getCommand(String s) {
        if (isMatch(s,2)) {
            // Subtracting one drops the terminating ';' from the returned text.
            return s.substring(getMatchStartIndex(),getMatchEndIndex() - 1);
        }
        return null;
    }
    
    public String getCommandWithoutCtag(String s){
    	
    	String commandWithCtag= getCommand(s);
    	// When no command matches, the raw input is used as is; it must then contain ':' or
    	// lastIndexOf returns -1 and substring throws.
    	if(commandWithCtag==null&&s==null) return null;
    	if (commandWithCtag==null)
    		commandWithCtag = s;
    	// Everything after the last ':' counts as the ctag, e.g. "RTRV-COND-ETH:TID::GB0019" gives
    	// "RTRV-COND-ETH:TID:;".
    	int ctagIndex= commandWithCtag.lastIndexOf(":");
    	return commandWithCtag.substring(0,ctagIndex) + ";";
    	
    }


    public static void main(String[] args) {
        String s = "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n;\nMetaLIGHT_CO>RTRV-COND-ETH:" +
            "MetaLIGHT_CO::GB0019;\n\n   MetaLIGHT_CO 2002-10-09 16:15:33\n";
        TL1CommandParser p = new TL1CommandParser();
        System.out.println("Match?" + p.isMatch(s,2));
        System.out.println(p.getCommand(s));
    }
}

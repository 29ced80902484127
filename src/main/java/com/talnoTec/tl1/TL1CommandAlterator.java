package com.talnoTec.tl1;

import com.dalmetro.util.Tokenizer;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that helps deal with a TL1 command.
 * It is used to set the CTAG and TID without having to search over and over
 * again for the colon fields.
 */
class TL1CommandAlterator {

    public static final String BLOCK_DELIM = ":";
    public static final String TL1_QUOTE = "\"";
    public static final String TL1_OPEN_REMARK = "/*";
    public static final String TL1_CLOSE_REMARK = "*/";

    //
    // Member vars
    //
    String cmd;
    Tokenizer t;
    /**
     * Holds all colon-separated fields, with at least seven slots; missing fields are null.
     */
    String[] blocks = new String[7];

    /**
     * Field 1 holds the TID and field 3 the CTAG, counting from zero.
     */
    private static final int TID_BLOCK = 1;
    private static final int CTAG_BLOCK = 3;

    public TL1CommandAlterator(String command) {
        cmd = command;
        // Quotes and remarks are passed so colons inside them do not split fields.
        t = new Tokenizer(command, BLOCK_DELIM, TL1_QUOTE,
                TL1_OPEN_REMARK, TL1_CLOSE_REMARK);

        List<String> found = new ArrayList<String>();
        while (t.hasMoreElements()) {
            found.add(t.nextToken());
        }
        blocks = found.toArray(new String[Math.max(blocks.length, found.size())]);
    }

    //
    //returns command with the new tid and ctag
    //
    String toCommand() {
        StringBuffer buff = new StringBuffer(256);
        // If every block is null this stays -1 and the final append throws an index error.
        int lastNotNullBlock = -1;

        //find the last block that is not null
        for (int i = blocks.length - 1; i >= 0; i--) {
            if (blocks[i] != null) {
                lastNotNullBlock = i;
                break;
            }
        }

        //build the command
        for (int i = 0; i < lastNotNullBlock; i++) {
            // Gaps left by missing middle fields are written as empty fields, so their colons are
            // kept.
            buff.append(blocks[i] != null ? blocks[i] : "");
            buff.append(BLOCK_DELIM);
        }

        // Can't use a string here since we risk losing trailing
        // whitespace.  Just take the token that we found
        buff.append(blocks[lastNotNullBlock]);

        //create a command from the buff
        return buff.toString();
    }

    /**
     * An empty field counts as missing just like an absent one.
     */
    boolean hasCtag() {
        return (blocks[CTAG_BLOCK] != null &&
                blocks[CTAG_BLOCK].length() != 0);
    }

    boolean hasTid() {
        return (blocks[TID_BLOCK] != null &&
                blocks[TID_BLOCK].length() != 0);
    }

    /**
     * Setting a field past the last parsed one extends the rebuilt command up to it.
     */
    void setCtag(String ctag) {
        blocks[CTAG_BLOCK] = ctag;
    }

    String getCtag() {
        return blocks[CTAG_BLOCK];
    }

    void setTid(String tid) {
        blocks[TID_BLOCK] = tid;
    }
}

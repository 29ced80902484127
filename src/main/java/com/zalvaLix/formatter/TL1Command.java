package com.zalvaLix.formatter;

import java.util.ArrayList;

/**
 * Simple implementation of TL1 command. This class does not aid in verifying
 * the validity of the parameters, it will report only problems in syntax.
 */
public class TL1Command {
    /**
     * StringBuffer[] class variable, blocks is an array of 7 StringBuffer
     * objects
     */
    StringBuffer[] blocks = new StringBuffer[7];

    /** List class variable, an empty list of parameters */
    private ArrayList parameters = new ArrayList();

    /**
     * These indexes fix the order of the blocks in the output; block 0 is the verb. Blocks 4 to 6
     * are reached only through addParameter.
     */
    private static final int CMD_BLOCK = 0;
    private static final int TID_BLOCK = 1;
    private static final int AID_BLOCK = 2;
    private static final int CTAG_BLOCK = 3;

    /**
     * The blocks are joined with ':' up to the last non-empty block, so trailing empty blocks are
     * dropped, while empty blocks in the middle still produce "::". Example: a verb, a null TID
     * and an AID give "VERB::AID". If every block is empty, lastNonEmptyBlock stays -1 and
     * blocks[-1] throws.
     */
    public String getCommand() {
        StringBuffer buff = new StringBuffer(256);
        int lastNonEmptyBlock = -1;

        for (int i = blocks.length - 1; i >= 0; i--) {
            if ((blocks[i] != null) && (blocks[i].length() != 0)) {
                lastNonEmptyBlock = i;
                break;
            }
        }

        for (int i = 0; i < lastNonEmptyBlock; i++) {
            buff.append((blocks[i] != null) ? blocks[i].toString() : "");
            buff.append(':');
        }

        buff.append(blocks[lastNonEmptyBlock].toString());

        return buff.toString();
    }

    public String toString() {
        return getCommand();
    }
    
    /**
     * Method setCommand, sets the command. Create new StringBuffer object and
     * append command
     * 
     * @param String
     *            cmdVerb
     * @return void
     */
    public void setCommand(String cmdVerb) {
        blocks[CMD_BLOCK] = new StringBuffer();
        blocks[CMD_BLOCK].append(cmdVerb);
    }

    /**
     * Method setTid. If the tid contains a ':' character, a ';' character, a ',' character
     * or a space, a '"' (double quotes) character is added at the start and end of the TID.
     * 
     * @param String
     *            tid
     * @return void
     */
    public void setTid(String tid) {
        blocks[TID_BLOCK] = new StringBuffer();
        // Quoting keeps separators inside the TID from splitting it into several blocks.
        if (needsQuotes(tid)) {
        	blocks[TID_BLOCK].append('\"');
        	blocks[TID_BLOCK].append(tid);
        	blocks[TID_BLOCK].append('\"');
        } else {
        	blocks[TID_BLOCK].append(tid);
        }
    }

    /**
     * Method setAid, append new StringBuffer object to blocks and append aid
     * 
     * @param aid
     *            The aid to set
     */
    public void setAid(String aid) {
        blocks[AID_BLOCK] = new StringBuffer();
        blocks[AID_BLOCK].append(aid);
    }

    /**
     * Method setCtag sets the ctag
     * 
     * @param String
     *            ctag
     * @return void
     */
    public void setCtag(String ctag) {
        blocks[CTAG_BLOCK] = new StringBuffer();
        blocks[CTAG_BLOCK].append(ctag);
    }

    /**
     * Method addParameter Append a new parameter to the given block and append
     * the parameter value. If block does not exists create new StringBuffer and
     * put it in the blocks array
     * 
     * @param TL1Parameter
     *            param
     * @return void
     */
    public void addParameter(TL1Parameter p, int block) {
        // A second parameter in the same block is separated from the first by ','.
        if (blocks[block] != null) {
            blocks[block].append(',');
        } else {
            blocks[block] = new StringBuffer();
        }

        // A null parameter still creates the block, or adds a ',' to an existing one, so it leaves
        // an empty slot.
        if (p != null) {
            appendParameter(p, blocks[block]);
        }
    }

    /**
     * Adds the parameter to the TID block with no ',' separator and no quoting.
     */
    public void addPeerName(TL1Parameter p) {
        if (blocks[TID_BLOCK] == null) {
            blocks[TID_BLOCK] = new StringBuffer();
        }

        appendParameter(p, blocks[TID_BLOCK]);
    }

    /**
     * Method getTid
     * 
     * @return String
     */
    public String getTid() {
        return (blocks[TID_BLOCK] != null) ? blocks[TID_BLOCK].toString()
                                           : null;
    }

    /**
     * Method getAid
     * 
     * @return String
     */
    public String getAid() {
        return (blocks[AID_BLOCK] != null) ? blocks[AID_BLOCK].toString()
                                           : null;
    }

    /**
     * Method getCtag
     * 
     * @return String
     */
    public String getCtag() {
        return (blocks[CTAG_BLOCK] != null) ? blocks[CTAG_BLOCK].toString()
                                            : null;
    }

    // / Private methods
    // //////////////////////////////////////////////////////////////
    private void appendParameter(TL1Parameter p, StringBuffer block) {
        // A named parameter is always written as name=value, and a null value gives "name="; a
        // positional null parameter writes nothing.
        if (!p.isPositional()) {
            block.append(p.name);
            block.append('=');
            block.append((p.value != null) ? p.value : "");
        } else {
            if (p.value != null) {
                block.append(p.value);
            }
        }
    }
    
    
    private static boolean needsQuotes(String tid) {
    	return (tid.indexOf(':') != -1 || tid.indexOf(';') != -1 ||
    			tid.indexOf(',') != -1 || tid.indexOf(' ') != -1); 
    }
}

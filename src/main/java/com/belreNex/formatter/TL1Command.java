package com.belreNex.formatter;

public class TL1Command {
    /**
     * Each block is one of the 7 blocks (at most) of a command.
     * Blocks corresponding to their indices are written adjacently with ":" as separator.
     * It is legal to have blocks that are left empty. 
     * Empty blocks before the last non-empty block are written as empty strings;
     * empty blocks after it are omitted.
     */
    StringBuffer[] blocks = new StringBuffer[7];
    private static final int CMD_BLOCK = 0;
    private static final int TID_BLOCK = 1;
    private static final int AID_BLOCK = 2;
    private static final int CTAG_BLOCK = 3;
    
    public String getCommand() {
        StringBuffer buff = new StringBuffer(256);
        int lastNonEmptyBlock = -1;
        // find last non empty block.
        for (int i=blocks.length-1; i >= 0; i--) {
        	if (blocks[i] != null && blocks[i].length() != 0){
        		lastNonEmptyBlock = i;
        		break;
        	}
        }

        // write an empty string for each null block before the last non empty block
        for (int i=0; i < lastNonEmptyBlock; i++) {
            buff.append(blocks[i] != null ? blocks[i].toString() : "");
            buff.append(':');
        }
        // When every block is null or empty, lastNonEmptyBlock stays -1 and this index throws, so
        // at least one block must hold text before the command is read.
        buff.append(blocks[lastNonEmptyBlock].toString());
        return buff.toString();
    }
    
    

    public String toString() {
        return getCommand();
    }
    
    public void setCommand(String cmdVerb) {
        blocks[CMD_BLOCK] = new StringBuffer();
        blocks[CMD_BLOCK].append(cmdVerb);
    }
    
    public void setTid(String tid) {
        blocks[TID_BLOCK] = new StringBuffer();
		// if the tid contains any of the following characters (:;, or space) we will enclose it with
		// double quotes.
		if (needsQuotes(tid)) {
			blocks[TID_BLOCK].append('"');
			blocks[TID_BLOCK].append(tid);
			blocks[TID_BLOCK].append('"');
		} else {
			blocks[TID_BLOCK].append(tid);
		}
    }

    public void setAid(String aid) {
        blocks[AID_BLOCK] = new StringBuffer();
        blocks[AID_BLOCK].append(aid);
    }

    public void setCtag(String ctag) {
        blocks[CTAG_BLOCK] = new StringBuffer();
        blocks[CTAG_BLOCK].append(ctag);
    }
 
    /**
     * The block index must be 0 to 6. A second parameter in the same block is comma-separated, and
     * a null parameter still leaves the comma or empty buffer behind, keeping later positions
     * aligned.
     */
    public void addParameter(TL1Parameter p, int block)  {
        // if block is not null append a comma at its end.
        // otherwise, create a new StringBuffer by allocating a new one.
        if (blocks[block] != null) {
            blocks[block].append(',');
        } else {
            blocks[block] = new StringBuffer();
        }
        if (p != null)
        	appendParameter(p, blocks[block]);
    }
    
    /**
     * Unlike setTid, this appends to an existing tid block without a separator and without
     * quoting.
     */
    public void addPeerName(TL1Parameter p) {
        if(blocks[TID_BLOCK]==null)
            blocks[TID_BLOCK] = new StringBuffer();
        appendParameter(p,blocks[TID_BLOCK]);
        
    }
    
    public String getTid() {
    	return blocks[TID_BLOCK] != null ? blocks[TID_BLOCK].toString() : null;
    }
    
    public String getAid() {
    	return blocks[AID_BLOCK] != null ? blocks[AID_BLOCK].toString() : null;
    }
    
	public String getCtag() {
		return blocks[CTAG_BLOCK] != null ? blocks[CTAG_BLOCK].toString() : null;
	}
    
    /**
     * A named parameter with a null value is written as "name=", while a positional one with a
     * null value writes nothing.
     */
    private void appendParameter(TL1Parameter p, StringBuffer block) {
        if (!p.isPositional()) {
            block.append(p.name);
            block.append('=');
            block.append(p.value != null ? p.value : "");
        } else if (p.value != null) {
        	block.append(p.value);
        }
    }
    
    /**
     * These are the TL1 separators and space; a tid with one of them unquoted would split into
     * extra blocks.
     */
    private static boolean needsQuotes(String tid) {
    	return tid.indexOf(':')!= -1 || tid.indexOf(';')!= -1 || tid.indexOf(',')!= -1 || tid.indexOf(' ')!= -1;
    }
    
}

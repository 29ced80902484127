package com.talnoTec.formatter;

/**
 * This class is used to represent a TL1 command in string form. This is needed, instead of only a StringBuffer, because the command must have a special ordering for the blocks that is dictated by the command. This class holds some hints of the location of each block and returns a String representation handling the case that some blocks are not filled (meaning a whole ':') should be set.
 */
public class TL1Command {
	/**
	 * Seven colon-separated blocks; the verb is at 0, TID at 1, AID at 2 and CTAG at 3, and the
	 * rest hold parameters.
	 */
	StringBuffer[] blocks = new StringBuffer[7];

	// These are the positions of the blocks for the command
	private final static int	CMD_BLOCK						= 0;
	private final static int	TID_BLOCK						= 1;
	private final static int	AID_BLOCK						= 2;

	private final static int	CTAG_BLOCK						= 3;

	/**
	 * Returns the TL1 command String representation (without the ';').
	 */
	public String getCommand() {
		// First, let's find the last non-empty block
		StringBuffer buff = new StringBuffer(256);
		// Trailing empty blocks are dropped so the command ends at its last filled block, not with
		// a run of colons.
		int lastNonEmptyBlock = -1;
		for (int i = (blocks.length - 1); i >= 0; i--) {
			if ((blocks[i] != null) && (blocks[i].length() != 0)) {
				lastNonEmptyBlock = i;
				break;
			}
		}
		// Now run through the blocks and insert them into the buffer
		for (int i = 0; i < lastNonEmptyBlock; i++) {
			buff.append(blocks[i] != null ? blocks[i].toString() : "");
			buff.append(':');
		}
		// Finally add the last non-empty block
		buff.append(blocks[lastNonEmptyBlock].toString());
		return buff.toString();
	}

	/**
	 * Returns the String representation of the TL1Command.
	 */
	@Override
	public String toString() {
		return getCommand();
	}

	/**
	 * Sets the command (cmd) block to this command.
	 * 
	 * @param cmdVerb
	 *            - The command (cmd) verb to set. No parameters here.
	 */
	public void setCommand(final String cmdVerb) {
		blocks[CMD_BLOCK] = new StringBuffer();
		blocks[CMD_BLOCK].append(cmdVerb);
	}

	/**
	 * Sets the TID to the command.
	 * 
	 * @param tid
	 *            - The tid to set.
	 */
	public void setTid(final String tid) {
		blocks[TID_BLOCK] = new StringBuffer();
		// A TID with a separator or space is quoted so it is not split into extra blocks.
		if (needsQuotes(tid)) {
			// append the id into the block in quotes
			blocks[TID_BLOCK].append('"');
			blocks[TID_BLOCK].append(tid);
			blocks[TID_BLOCK].append('"');
		} else {
			blocks[TID_BLOCK].append(tid);
		}
	}

	/**
	 * Sets the AID to the command.
	 * 
	 * @param aid
	 *            - The aid to set.
	 */
	public void setAid(final String aid) {
		blocks[AID_BLOCK] = new StringBuffer();
		blocks[AID_BLOCK].append(aid);
	}

	/**
	 * Sets the CTAG block to the command.
	 * 
	 * @param ctag
	 *            - The ctag to set.
	 */
	public void setCtag(final String ctag) {
		blocks[CTAG_BLOCK] = new StringBuffer();
		blocks[CTAG_BLOCK].append(ctag);
	}

	/**
	 * Adds a parameter to the command, to the block specified.
	 * 
	 * @param p
	 *            - The parameter to add.
	 * @param block
	 *            - The block number to add it to.
	 */
	public void addParameter(final TL1Parameter p, final int block) {
		// Later parameters in the same block are comma-separated; a null parameter still opens the
		// block or adds a comma, leaving an empty slot.
		if (blocks[block] != null) {
			blocks[block].append(',');
		} else {
			blocks[block] = new StringBuffer();
		}
		if (p != null) {
			appendParameter(p, blocks[block]);
		}
	}

	/**
	 * Adds a TA data to the command, to the block number 1 (TID).
	 * 
	 * @param p
	 *            - The TA data to add.
	 */
	public void addPeerName(final TL1Parameter p) {
		// Appends to the TID block without a comma, right after any existing content.
		if (blocks[TID_BLOCK] == null) {
			// Is first used - set the buffer
			blocks[TID_BLOCK] = new StringBuffer();
		}
		appendParameter(p, blocks[TID_BLOCK]);
	}

	/**
	 * Gets the TID block.
	 * 
	 * @return The TID block, or null if not set
	 */
	public String getTid() {
		return blocks[TID_BLOCK] != null ? blocks[TID_BLOCK].toString() : null;
	}

	/**
	 * Gets the AID block.
	 * 
	 * @return The AID block, or null if not set
	 */
	public String getAid() {
		return blocks[AID_BLOCK] != null ? blocks[AID_BLOCK].toString() : null;
	}

	/**
	 * Gets the CTAG block.
	 * 
	 * @return The CTAG block, or null if not set
	 */
	public String getCtag() {
		return blocks[CTAG_BLOCK] != null ? blocks[CTAG_BLOCK].toString() : null;
	}

	// Internal method to append a parameter correctly to a block (in place)
	private void appendParameter(final TL1Parameter p, final StringBuffer block) {
		// Named parameters are written as name=value and keep the name even when the value is
		// null; positional ones write only the value, or nothing.
		if (!p.isPositional()) {
			// is a non-positional parameter - add it's key and '=' sign
			block.append(p.name);
			block.append('=');
			// Add the value (if exists)
			block.append((p.value != null) ? p.value : "");
		} else if (p.value != null) {
			// Is a positional parameter - add the value only
			block.append(p.value);
		}
	}

	/**
	 * Returns true if the string contains ':', ';', ',' or a space and so must be quoted.
	 */
	private static boolean needsQuotes(final String tid) {
		// Throws on a null tid.
		return (tid.indexOf(':') != -1) || (tid.indexOf(';') != -1) || (tid.indexOf(',') != -1) || (tid.indexOf(' ') != -1);
	}

}

/*
 * Holds a TL1 command as colon-separated text blocks: fixed slots for command, TID, AID and ctag,
 * followed by parameter blocks. Setters replace a whole block, addParameter appends
 * comma-separated values, and getCommand joins the blocks up to the last non-empty one.
 */
package com.dalmetro.formatter;

public class TL1Command
{
	StringBuffer[] blocks = new StringBuffer[MetaLightCommand.MAX_NUMBER_OF_BLOCKS_IN_COMMAND];
	
	private static final int CMD_BLOCK=0;
	private static final int TID_BLOCK=1;
	private static final int AID_BLOCK=2;
	private static final int CTAG_BLOCK=3;
	
	public String getCommand()
	{
		StringBuffer buff = new StringBuffer(256);
		int lastNonEmptyBlock=-1;
		// Trailing empty blocks are dropped, while empty inner blocks still get their colon, e.g.
		// command "RTRV-COND-ETH" and AID "ETH-2" with no TID give "RTRV-COND-ETH::ETH-2".
		for(int i=blocks.length-1; i>=0; i--)
			if(blocks[i] != null && blocks[i].length() != 0) {
				lastNonEmptyBlock = i;
				break;
			}
		for(int i=0; i<lastNonEmptyBlock; i++) {
			buff.append((blocks[i] != null)?blocks[i].toString():"");
			buff.append(':');
		}
		buff.append(blocks[lastNonEmptyBlock].toString());
		return buff.toString();
	}
	public String toString()
	{
		return getCommand();
	}
	public void setCommand(String cmdVerb)
	{
		blocks[CMD_BLOCK]=new StringBuffer();
		blocks[CMD_BLOCK].append(cmdVerb);
	}
	
	public void setTid(String tid)
	{
		blocks[TID_BLOCK]=new StringBuffer();
		// A TID containing a colon, semicolon, comma or space is wrapped in double quotes so those
		// characters are not read as separators.
		if(needsQuotes(tid)) {
			blocks[TID_BLOCK].append('\"');
			blocks[TID_BLOCK].append(tid);
			blocks[TID_BLOCK].append('\"');
		}
		else
			blocks[TID_BLOCK].append(tid);
	}
	
	public void setAid(String aid)
	{
		blocks[AID_BLOCK]=new StringBuffer();
		blocks[AID_BLOCK].append(aid);
	}

	public void setCtag(String ctag)
	{
		blocks[CTAG_BLOCK]=new StringBuffer();
		blocks[CTAG_BLOCK].append(ctag);
	}
	
	/**
	 * Every call after the first on a block adds a comma, even for a null parameter, which leaves
	 * an empty positional slot.
	 */
	public void addParameter(TL1Parameter p, int block)
	{
		if(blocks[block] != null)
			blocks[block].append(',');
		else
			blocks[block] = new StringBuffer();

		if(p!=null)
			appendParameter(p, blocks[block]);
	}
	
	//Getters for the parts of command
	public String getTid()
	{
		return (blocks[TID_BLOCK]!=null)? blocks[TID_BLOCK].toString():null;
	}
	
	public String getAid()
	{
		return (blocks[AID_BLOCK]!=null)? blocks[AID_BLOCK].toString():null;
	}

	public String getCtag()
	{
		return (blocks[CTAG_BLOCK]!=null)? blocks[CTAG_BLOCK].toString():null;
	}
	
	/**
	 * Named parameters are written as name=value, with an empty value when it is null; positional
	 * ones are written as the bare value.
	 */
	private void appendParameter(TL1Parameter p, StringBuffer block)
	{
		if(!p.isPositional()) 	{
			block.append(p.name);
			block.append('=');
			block.append((p.value != null)? p.value:"");
		}
		else{
			if(p.value!=null)
				block.append(p.value);
		}

	}
	
	//Static functions:
	private static boolean needsQuotes(String tid)
	{
		return ((tid.indexOf(':')!=-1) || (tid.indexOf(';')!=-1) || (tid.indexOf(',')!=-1) || (tid.indexOf(' ')!=-1));
	}

}

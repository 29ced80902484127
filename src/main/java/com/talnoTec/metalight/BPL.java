/*
 * Represents the card at the fixed EQPTAid.BPL address, which can never be disabled and reports an
 * MLP count of zero.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class BPL extends Card
{

	public BPL(MetaLightNE ne)
	{
		super(EQPTAid.BPL(), ne);
	}
	
	public boolean canBeDisabled()
	{
		return false;
	}
	
	public String toString()
	{
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
	
	@Override
	public int getMLPCount()
	{
		return 0;
	}
}

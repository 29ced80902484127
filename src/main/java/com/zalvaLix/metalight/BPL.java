/*
 * Models the BPL card: a card that can never be disabled, reports zero MLPs and prints its AID
 * with its state.
 */
package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/*
 * BPL class Holding/Managing the BPL Card
 */


public class BPL extends Card
{

	public BPL(MetaLightNE ne)
	{
		super(EQPTAid.BPL(),ne);
	}


	public boolean canBeDisabled()
	{
		return false;
	}

	public String toString()
	{
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
	
	public int getMLPCount()
	{
		return 0;
	}
}

package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

/**
 * This class represent the BPL card
 */
public class BPL extends Card
{
	/**
	 * Constructor
	 *
	 * @param ne
	 */
	public BPL(MetaLightNE ne)
	{
		super(EQPTAid.BPL(), ne);
	}

	/**
	 * The BPL card can never be disabled.
	 */
	public boolean canBeDisabled()
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.belreNex.metalight.Card#toString()
	 */
	public String toString()
	{
		return getAid() + ": " + ((isDisabled())? "DISABLED": super.toString());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.belreNex.metalight.Card#getMLPCount()
	 */
	public int getMLPCount()
	{
		// A BPL card carries no MLPs.
		return 0;
	}

}

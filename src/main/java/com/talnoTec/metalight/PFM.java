/*
 * Represents the PFM card at its fixed aid; it reports no MLPs and can be disabled only on a
 * dual-SDU NE that is not the master.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class PFM extends Card
{

	public PFM(MetaLightNE ne)
	{
		super(EQPTAid.PFM(), ne);
	}
	
	
	public int getMLPCount()
	{
		return 0;
	}

	public boolean canBeDisabled()
	{
		if (getMetaLightNE().isDualSDU())
			return !getMetaLightNE().getSystemParams().isMaster();
		return false;
	}
	
	
	public String toString()
	{
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}

}

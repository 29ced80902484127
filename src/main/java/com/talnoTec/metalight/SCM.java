/*
 * Models the SCM card at its fixed AID; it reports no MLPs and shows DISABLED in its text when
 * disabled.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class SCM extends Card
{
	public SCM(MetaLightNE metaLightNE)
	{
		super(EQPTAid.SCM(), metaLightNE);
	}

	@Override
	public boolean canBeDisabled()
	{
		// Disabling is allowed only when dual SDU is both supported and configured, and then only
		// on the non-master side.
		if(getMetaLightNE().getProductSupport().isSupportedDualSDU() && getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
			return !getMetaLightNE().getSystemParams().isMaster();
		return false;
	}
	
	@Override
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

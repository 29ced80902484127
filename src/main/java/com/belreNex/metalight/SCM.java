/*
 * Models the SCM card. It can be disabled only on a dual-SDU element in dual mode that is not
 * master, shows DISABLED when disabled, and reports zero MLPs.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class SCM extends Card {


	public SCM(MetaLightNE ne) {
		
		    super(EQPTAid.SCM(), ne);
	    }

	  @Override
	  public boolean canBeDisabled() {
		if (getMetaLightNE().getProductSupport().isSupportedDualSDU()&& getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
				return !getMetaLightNE().getSystemParams().isMaster();
		  }
		  return false;
	  }
	

	
	@Override
	public String toString() {
		return getAid()+": "+(isDisabled()?"DISABLED":super.toString());
	}

	
	
	@Override
	public int getMLPCount()
	{
		return 0;
	}
}

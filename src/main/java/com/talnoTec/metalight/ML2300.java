/*
 * Builds an MLxx card for a MetaLightNE with the EQPTAid.ML2300() identifier.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class ML2300 extends MLxx
{
	ML2300(MetaLightNE mln)
	{
		super(mln,EQPTAid.ML2300());
	}	
}

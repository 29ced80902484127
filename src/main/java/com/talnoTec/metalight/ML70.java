/*
 * Builds an MLxx card for a MetaLightNE with the EQPTAid.ML70() identifier.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class ML70 extends MLxx
{
	ML70(MetaLightNE mln)
	{
		super(mln,EQPTAid.ML70());
	}

}

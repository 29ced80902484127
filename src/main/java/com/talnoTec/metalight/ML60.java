/*
 * Builds an MLxx card for a MetaLightNE with the EQPTAid.ML60() identifier.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class ML60 extends MLxx
{
	ML60(MetaLightNE mln)
	{
		super(mln,EQPTAid.ML60());
	}

}

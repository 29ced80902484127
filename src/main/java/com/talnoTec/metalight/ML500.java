/*
 * Builds an MLxx card for a MetaLightNE with the EQPTAid.ML500() identifier.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class ML500 extends MLxx
{
	ML500(MetaLightNE mln)
	{
		super(mln,EQPTAid.ML500());
	}
}

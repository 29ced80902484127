/*
 * Builds an MLxx card for a MetaLightNE with the EQPTAid.ML50() identifier.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class ML50 extends MLxx
{
	ML50(MetaLightNE mln)
	{
		super(mln,EQPTAid.ML50());
	}
}

/*
 * Equipment model built on MLxx with the ML50 equipment AID.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class ML50 extends MLxx{

	ML50(MetaLightNE ne) {
		super(ne, EQPTAid.ML50());
	}

}

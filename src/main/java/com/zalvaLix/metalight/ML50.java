package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/**
 * The ML50 is an agent entity the produces, manages and destroys the ML50
 * object. At the present time it can only be created by the IMetaLightNE Set.
 */
public class ML50 extends MLxx {

	/**
	 * Creates the ML50 object.
	 */
	ML50( MetaLightNE ne ) {
		// Binds this card to the ML50 equipment AID.
		super( ne, EQPTAid.ML50() );
	}

}

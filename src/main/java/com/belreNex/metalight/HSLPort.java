package com.belreNex.metalight;

import com.dalmetro.mlenum.CEthAid;

/**
 * The local HSL element correspondent
 */
public class HSLPort extends EthernetPort {
	/**
	 * Kept so isEnabled can look up the matching HSL entry on the owning NE by the same index
	 * passed to CEthAid.Hsl.
	 */
	private int id;
	
	/**
	 * Constructor based on the HSL index.
	 * @param idx the HSL index
	 * @param ne the ne it belongs to
	 */
	public HSLPort(int idx, MetaLightNE ne) {
		super(CEthAid.Hsl(idx), ne);
		id =idx;
	}

	@Override
	/**
	 *  Find out if the HSL is enabled
	 */
	public boolean isEnabled() {
		return getMetaLightNE().getHSL(id).isEnabled();
	}
}

package com.belreNex.metalight;

import com.dalmetro.mlenum.CAid;

/**
 * The TDR of an NE below TL1 6.0, as the 5.2 TDR dialog uses it: the same test and samples as
 * TDR, read once at creation. (This part's NEs speak TL1 6.12 and up, so MLPView opens the newer
 * dialog; the 5.2 one stays for its hidden command button.)
 */
public class TDR5_2 extends TDR {

	public TDR5_2(MetaLightNE ne, CAid aid, boolean isMlU32) {
		super(ne, aid);
		// Creating one starts a test with the current parameters and reads the samples at once; on
		// the Swing thread the read goes to the TL1 worker.
		initTDR();
		refresh();
	}

	public int getMaxYBetwwenX(double minX, double maxX) {
		return getMaxYBetweenX(minX, maxX);
	}

	public int getMinYBetwwenX(double minX, double maxX) {
		return getMinYBetweenX(minX, maxX);
	}
}

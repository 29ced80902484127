package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * BYLMMLMR = Counts everything but the CCMs, and counts only the Down MEP’s
 * CCMs as they were not sent but their absence was detected.<br>
 * BYCCMNOSEQ = Counts CCMs sent by the other MEP’s and detected by the
 * loopback.<br>
 * BYCCMSEQ = Counts CCMs detected with a consecutive Sequence number.<br>
 */
public enum FlCount implements ITL1Enumeration {
	BYCCMNOSEQ, BYCCMSEQ, BYLMMLMR;

	/**
	 * The TL1 string is the constant name, so renaming a constant changes what is sent over TL1.
	 */
	private final String tl1Value = name();
	/**
	 * The display name is looked up once per constant while the enum is built; when the lookup
	 * gives null, toString falls back to name().
	 */
	private final String displayName = GlobalResources.getLocalString(this);

	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}

}

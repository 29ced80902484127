package com.talnoTec.formatter;

import com.dalmetro.formatter.TL1Header;

/**
 * This class represents valid TL1 output:<br>
 * -Separates out the TL1Header.
 * 
 */
public abstract class TL1Output {
	/**
	 * The header must be non-null, because every getter dereferences it. The sid and tag fields
	 * are never assigned; the getters read from the header.
	 */
	protected TL1Header hdr;
	private String sid, tag;

	public TL1Output(TL1Header hdr) {
		this.hdr = hdr;
	}

	public String getSid() {
		return hdr.getSID();
	}

	public String getTag() {
		return hdr.getTag();
	}

	@Override
	public String toString() {
		return hdr.getAsString();
	}

	
}

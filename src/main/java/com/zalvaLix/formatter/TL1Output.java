package com.zalvaLix.formatter;

import com.dalmetro.formatter.TL1Header;

/**
 * Base class for the Parsing APIs. It represents a common parsing operation
 * for a TL-1 commands, built around the parsed TL-1 header.
 */

public abstract class TL1Output {
	/**
	 * The header is required; every getter dereferences it.
	 */
	protected TL1Header hdr; // The TL-1 header

	/**
	 * The sid and tag fields are never assigned; the getters read from the header instead.
	 */
	private String sid; // The TL-1 SID (System ID)

	private String tag; // The TL-1 Tag number

	/**
	 * Constructor for TL1Output
	 * 
	 * @param header
	 *            The TL-1 parsed header
	 */
	public TL1Output(TL1Header header) {
		hdr = header;
	}

	/**
	 * Method getSid.
	 * 
	 * @return Returns the SID (System ID) of the TL-1 header
	 */
	public String getSid() {
		return hdr.getSID();
	}

	/**
	 * Method getTag
	 * 
	 * @return Returns the TL-1 command Tag number
	 */
	public String getTag() {
		return hdr.getTag();
	}

	public String toString() {
		return hdr.getAsString();
	}
}

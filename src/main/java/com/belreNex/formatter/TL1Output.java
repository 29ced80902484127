/*
 * Base for parsed TL1 output that reads its sid, tag and text from the held TL1Header. A null
 * header makes each of these calls throw NullPointerException.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.TL1Header;

public abstract class TL1Output {

    protected TL1Header hdr;

	public TL1Output(TL1Header hdr) {
		this.hdr = hdr;
	}

    public String getSid() {
        return hdr.getSID();
    }

    public String getTag() {
        return hdr.getTag();
    }

    public String toString() {
	    return hdr.getAsString();
	}

}

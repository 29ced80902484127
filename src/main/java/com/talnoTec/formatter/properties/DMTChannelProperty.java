/*
 * Defines a fixed set of named channel properties, each a shared constant that ties a value type
 * to TL1 positions for a command and a response. The constructors are private and only forward to
 * Property, so no code outside this class can create more instances, and callers pick one of the
 * fields instead.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.Property;

public class DMTChannelProperty extends Property {
	/**
	 * The two identifier fields use numeric positions, and each gives the same position for
	 * command and response. MLPAid sits at (0, 0) and is typed CAid, and LOCATION sits at (0, 1)
	 * and is typed Location, so they differ only in the second number.
	 */
	public final static DMTChannelProperty		MLPAid = new DMTChannelProperty(new TL1Position(0, 0), new TL1Position(0, 0), CAid.class);
	public final static DMTChannelProperty		LOCATION = new DMTChannelProperty(new TL1Position(0, 1), new TL1Position(0, 1), Location.class);
	/**
	 * From here on, every constant is built through the two-argument constructor with one
	 * position, (1, keyword), whose keyword equals its field name. No command position is passed,
	 * and every one is Integer except INPREPORT.
	 */
	public final static DMTChannelProperty		CURRATE = new DMTChannelProperty(new TL1Position(1, "CURRATE"), Integer.class);
	public final static DMTChannelProperty		ACTDELAY = new DMTChannelProperty(new TL1Position(1, "ACTDELAY"), Integer.class);
	public final static DMTChannelProperty		ACTINP = new DMTChannelProperty(new TL1Position(1, "ACTINP"), Integer.class);
	/**
	 * INPREPORT is the one keyword value here typed as String, not Integer.
	 */
	public final static DMTChannelProperty		INPREPORT = new DMTChannelProperty(new TL1Position(1, "INPREPORT"), String.class);
	public final static DMTChannelProperty		NFEC = new DMTChannelProperty(new TL1Position(1, "NFEC"), Integer.class);
	public final static DMTChannelProperty		RFEC = new DMTChannelProperty(new TL1Position(1, "RFEC"), Integer.class);
	public final static DMTChannelProperty		LSYMB = new DMTChannelProperty(new TL1Position(1, "LSYMB"), Integer.class);
	public final static DMTChannelProperty		INTLVDEPTH = new DMTChannelProperty(new TL1Position(1, "INTLVDEPTH"), Integer.class);
	public final static DMTChannelProperty		INTLVBLK = new DMTChannelProperty(new TL1Position(1, "INTLVBLK"), Integer.class);
	public final static DMTChannelProperty		LPATH = new DMTChannelProperty(new TL1Position(1, "LPATH"), Integer.class);
	public final static DMTChannelProperty		CURDRATE = new DMTChannelProperty(new TL1Position(1, "CURDRATE"), Integer.class);
	public final static DMTChannelProperty		PREVDRATE = new DMTChannelProperty(new TL1Position(1, "PREVDRATE"), Integer.class);
	
	private DMTChannelProperty(TL1Position commandPos,
            TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
	    super(commandPos, responsePos, type, isResponseOnly);
    }

	private DMTChannelProperty(TL1Position commandPos,
            TL1Position responsePos, Class<?> type) {
	    super(commandPos, responsePos, type);
    }

	/**
	 * Supplies only a response position, the form used by the keyword constants above; how the
	 * command side is then handled is decided by Property.
	 */
	private DMTChannelProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}

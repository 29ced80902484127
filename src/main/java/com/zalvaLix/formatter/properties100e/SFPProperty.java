package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Dist;
import com.zalvaLix.mlenum.Encoding;
import com.zalvaLix.mlenum.Speed;
import com.zalvaLix.mlenum.TxMedia;
import com.zalvaLix.mlenum.TxType;

/**
 * Positions of the SFP fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SFPProperty extends Property {

    /**
     * Every SFP field has only a response position, all in block 1. This class has no constructor
     * that takes a command position, so none of these fields can be written in a command.
     */
    public static final SFPProperty DIST = new SFPProperty(new TL1Position(1, "DIST"), // when
																						// response
			Dist.class);
    public static final SFPProperty TXTYPE = new SFPProperty(new TL1Position(1, "TXTYPE"), // when
																							// response
			TxType.class);
    public static final SFPProperty TXMEDIA = new SFPProperty(new TL1Position(1, "TXMEDIA"), // when
																								// response
			TxMedia.class);
    public static final SFPProperty SPEED = new SFPProperty(new TL1Position(1, "SPEED"), // when
																							// response
			Speed.class);
    public static final SFPProperty ENCODING = new SFPProperty(new TL1Position(1, "ENCODING"), // when
																								// response
			Encoding.class);
    public static final SFPProperty BITRATE = new SFPProperty(new TL1Position(1, "BITRATE"), // when
																								// response
			String.class);
    public static final SFPProperty LENGTH = new SFPProperty(new TL1Position(1, "LENGTH"), // when
																							// response
			Integer.class);

    /**
     * Only a response position is accepted here, so SFP fields are read-only.
     */
    private SFPProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}

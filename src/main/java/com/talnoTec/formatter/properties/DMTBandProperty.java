/*
 * Defines per-band DMT properties: an aid and a band id read by index, and line attenuation,
 * signal attenuation and SNR read by keyword as Integers. Private constructors forward everything
 * to Property.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DMTBandID;

public class DMTBandProperty extends Property { 
	/**
	 * MLPAid uses index 0 of position 0 for both command and response. BANDAID reads index 1 of
	 * that same response position, right after the aid.
	 */
	public static final DMTBandProperty MLPAid = new DMTBandProperty(new TL1Position(0, 0), new TL1Position(0, 0), CAid.class);
	public static final DMTBandProperty BANDAID = new DMTBandProperty(new TL1Position(0, 1), DMTBandID.class);
	/**
	 * LNATTN, SIGATTN and SNR are response-only keywords at position 1.
	 */
	public static final DMTBandProperty LNATTN = new DMTBandProperty(new TL1Position(1, "LNATTN"), Integer.class);
	public static final DMTBandProperty SIGATTN = new DMTBandProperty(new TL1Position(1, "SIGATTN"), Integer.class);
	public static final DMTBandProperty SNR = new DMTBandProperty(new TL1Position(1, "SNR"), Integer.class);
	
	/**
	 * This constructor also forwards a quoted flag to Property along with the two positions and
	 * the type.
	 */
	private DMTBandProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz, boolean quoted) {
		super(commandPos, responsePos, clazz, quoted);
	}
	
	private DMTBandProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}

	private DMTBandProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}
}

package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

/**
 * Bandwidth Statistics Service properties
 * 
 * 
 */
public class BWStatisticServiceProperty extends Property {
	// BWStatisticService properties mapping

	public static final BWStatisticServiceProperty SERV_ID = new BWStatisticServiceProperty(new TL1Position(2, 0),
			new TL1Position(1, 0), String.class); // Service Identifier
	/**
	 * The record identifier sits at different response positions depending on the device family.
	 * RECORD_ID_NGN reads block 0, field 1, while RECORD_ID_SDU_6XX reads block 1, field 0.
	 */
	public static final BWStatisticServiceProperty RECORD_ID_NGN = new BWStatisticServiceProperty(
			new TL1Position(0, 1), Integer.class); // Record Identifier
	public static final BWStatisticServiceProperty RECORD_ID_SDU_6XX = new BWStatisticServiceProperty(
			new TL1Position(1, 0), Integer.class); // Record Identifier
	/**
	 * The per-direction averages are read as keyword fields in response block 3 and typed Long.
	 */
	public static final BWStatisticServiceProperty FROMHSLPASSAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "FROMHSLPASSAVRBW"), Long.class); // From
																	// HSL Pass
																	// Avr.
																	// Bw.
	public static final BWStatisticServiceProperty TOHSLPASSAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "TOHSLPASSAVRBW"), Long.class); // To HSL Pass
																// Avr. Bw.
	public static final BWStatisticServiceProperty TOHSLDISCARDAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "TOHSLDISCARDAVRBW"), Long.class); // To HSL
																	// Discard
																	// Avr. Bw.
	public static final BWStatisticServiceProperty TOHSLDROPAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "TOHSLDROPAVRBW"), Long.class); // To HSL
																// Drop Avr
																// Bw.
	public static final BWStatisticServiceProperty PASSAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "PASSAVRBW"), Long.class); // Pass Avr. Bw.
	public static final BWStatisticServiceProperty DISCARDAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "DISCARDAVRBW"), Long.class); // Discard Avr.
																// Bw.
	public static final BWStatisticServiceProperty DROPAVRBW = new BWStatisticServiceProperty(
			new TL1Position(3, "DROPAVRBW"), Long.class); // Drop Avr
															// Bw.
	// Composite
	public static final BWStatisticServiceProperty GRXAVRBW = new BWStatisticServiceProperty(new TL1Position(1,
			"GRXAVRBW"), Long.class); // Green Rx Avr. Bw.
	public static final BWStatisticServiceProperty GTXAVRBW = new BWStatisticServiceProperty(new TL1Position(1,
			"GTXAVRBW"), Long.class); // Green Tx Avr. Bw.
	public static final BWStatisticServiceProperty YRXAVRBW = new BWStatisticServiceProperty(new TL1Position(1,
			"YRXAVRBW"), Long.class); // Yellow Rx Avr. Bw.
	public static final BWStatisticServiceProperty YTXAVRBW = new BWStatisticServiceProperty(new TL1Position(1,
			"YTXAVRBW"), Long.class); // Yellow Tx Avr. Bw.
	public static final BWStatisticServiceProperty RRXAVRBW = new BWStatisticServiceProperty(new TL1Position(1,
			"RRXAVRBW"), Long.class); // Red Rx Avr. Bw.

	/**
	 * Two timestamps exist: one is the TIMESTAMP keyword in block 1, and the other is positional
	 * field 0 of block 4.
	 */
	public static final BWStatisticServiceProperty ISERV_TIME_STAMP = new BWStatisticServiceProperty(new TL1Position(1,
			"TIMESTAMP"), String.class); // General Time Stamp
	public static final BWStatisticServiceProperty TIME_STAMP = new BWStatisticServiceProperty(
			new TL1Position(4, 0), String.class); // General Time Stamp

	// Constructors
	private BWStatisticServiceProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private BWStatisticServiceProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}

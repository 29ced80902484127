/*
 * Defines the BWStatisticServiceProperty constants that locate per-service bandwidth statistics,
 * each pairing TL1Position data with a value class passed on to Property. SERV_ID is the only one
 * with both a command and a response position. The other constants use the response-only
 * constructor.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class BWStatisticServiceProperty extends Property
{
	public static final BWStatisticServiceProperty SERV_ID= new BWStatisticServiceProperty
	(
			new TL1Position (2, 0), new TL1Position (1, 0), String.class
	);
	/**
	 * The four average-bandwidth values all sit under response position 3, found by keyword, and
	 * are typed Long rather than Integer.
	 */
	public static final BWStatisticServiceProperty FROMHSLPASSAVRBW= new BWStatisticServiceProperty
	(
			new TL1Position (3, "FROMHSLPASSAVRBW"), Long.class
	);
	public static final BWStatisticServiceProperty TOHSLPASSAVRBW= new BWStatisticServiceProperty
	(
			new TL1Position (3, "TOHSLPASSAVRBW"), Long.class
	);
	public static final BWStatisticServiceProperty TOHSLDISCARDAVRBW= new BWStatisticServiceProperty
	(
			new TL1Position (3, "TOHSLDISCARDAVRBW"), Long.class
	);
	public static final BWStatisticServiceProperty TOHSLDROPAVRBW= new BWStatisticServiceProperty
	(
			new TL1Position (3, "TOHSLDROPAVRBW"), Long.class
	);
	/**
	 * TIME_STAMP is positional, at index 0 of response position 4, rather than found by keyword.
	 */
	public static final BWStatisticServiceProperty TIME_STAMP= new BWStatisticServiceProperty
	(
			new TL1Position (4, 0), String.class
	);
	private BWStatisticServiceProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private BWStatisticServiceProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}

package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TotalRateType extends StringEnumeration {

	/**
	 * EnumerationElement : Value56x89 Definition, 4.928 Mbps (56 kbps/channel)
	 * -->Total of 89 channel = 7CH's 12 DS1 x 24 DS0/DS1.
	 */
	public static final TotalRateType _56x89 = new TotalRateType("56x89");
	/**
	 * EnumerationElement : Value64x80 Definition, 5.120 Mbps (64 kbps/channel)
	 * -->Total of 80 channels = 8CH's (2 DS1 x 24 DS0/DS1) + 21 CH x 1 DS1 x
	 * 24 DS0/FT1.
	 */
	public static final TotalRateType _64x80 = new TotalRateType("64x80");
	/**
	 * EnumerationElement : Value64x89 Definition, 5.696 Mbps (64 kbps/channel)
	 * -->Total of 89 channels = 7CH's (12 DS1 x 24 DS0/DS1) + 25 CH x 1 DS1 x
	 * 24 DS0/FT1.
	 */
	public static final TotalRateType _64x89 = new TotalRateType("64x89");

	/**
	 * Values are rate codes written as kbps per channel x channel count, e.g. "64x80" is 64 × 80 =
	 * 5120 kbps, matching 5.120 Mbps.
	 */
	private TotalRateType(String value) {
		super(value);
	}

	/**
	 * Returns new or existing TotalRateType instance.
	 * 
	 * @param s
	 * @return TotalRateType
	 */
	public static TotalRateType valueOf(String s) {
		// The lookup needs the exact code text, such as "56x89" with no leading underscore.
		return (TotalRateType) getByValue(s, TotalRateType.class);
	}
}

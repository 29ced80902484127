package com.zalvaLix.mlenum;

import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

public class Aid extends CAid {
	/**
	 * Lookup registry from an aid's toString() form to the Aid. Entries are added only in
	 * setPrefix, so an Aid whose prefix is never set cannot be found by valueOf.
	 */
	private static Map stringToAID = new HashMap();
	/**
	 * This field is declared after stringToAID, so the map already exists when the static block
	 * below registers NONE.
	 */
	private static final Aid NONE=new Aid(AIDType.NONE);
	private AIDPrefix aidPrefix;

	/**
	 * Create an AID with a complex address.
	 * @param prefix AID type
	 * @param pShelfAddress shelf index
	 * @param pSlotAddress slot index
	 * @param pPortAddress port index
	 * @param serial fourth address component
	 */
	public Aid(AIDType prefix, int pShelfAddress, int pSlotAddress,
			int pPortAddress, int serial) {
		super(prefix, pShelfAddress,pSlotAddress, pPortAddress,serial);
	}

	/**
	 * @param prefix AID type
	 * @param pIndex1 first address component
	 * @param pIndex2 second address component
	 */
	public Aid(AIDType prefix,int pIndex1,int pIndex2) {
		super(prefix,pIndex1,pIndex2);

	}

	protected Aid(AIDType prefix) {
		super(prefix,0,0);
	}
	public Aid(AIDType prefix,int pIndex1) {
		super(prefix,pIndex1,0);

	}

	/**
	 * Create an AID with a complex address
	 * @param prefix the aid type
	 * @param pShelfAddress shelf index
	 * @param pSlotAddress slot index
	 * @param pPortAddress port index
	 */
	public Aid(AIDType prefix, int pShelfAddress, int pSlotAddress,
			int pPortAddress) {
		super(prefix, pShelfAddress, pSlotAddress, pPortAddress);

	}

	@Override
	public void setPrefix(AIDPrefix prefix) {
		super.setPrefix(prefix);
		aidPrefix = prefix;
		// Registers under the string formed with the new prefix. A later aid with the same string
		// replaces the earlier entry, and the entry under the old string is not removed.
		stringToAID.put(toString(), this);
	}

	// =======================================================================
	//  public & package static methods
	// =======================================================================
	static {
		NONE.setPrefix(AIDPrefix.NONE);
	}

	/**
	 * @param aid the aid string to look up
	 * @return the aid
	 */
	public static CAid valueOf(String aid) {
		// Input is upper-cased before lookup. An unregistered string returns null.
		return (CAid)stringToAID.get(aid.toUpperCase());
	}

	public static Aid NONE() {
		return NONE;
	}

	public static CAid[] aidRangeToArray(String aidRange) {
		return aidRangeToArray(aidRange, false);

	}

	public static CAid[] aidRangeToArray(String aidRange, boolean isEth) {
		String AID_LIST_DELIM = "&";
		String AID_RANGE_DELIM = "&&";
		// "&&" contains "&", so the range form must be tested first. A list is recognised only
		// when no "&&" is present.
		boolean isAidRange = aidRange.indexOf(AID_RANGE_DELIM) >= 0;
		boolean isAidList = aidRange.indexOf(AID_LIST_DELIM) >= 0 && !isAidRange;
		if (isAidList && isAidRange)
			return null;
		String range = aidRange.toUpperCase();
		if (isAidList) {

			Tokenizer t = new Tokenizer(range, AID_LIST_DELIM);
			CAid[] aids = new CAid[t.countTokens()];
			for (int i = 0; i < aids.length; i++) {
				aids[i] = valueOf(t.nextToken());

			}
			return aids;
		}
		if (isAidRange) {
			Tokenizer t = new Tokenizer(range, AID_RANGE_DELIM);
			if (t.countTokens() != 2)
				return null;
			CAid firstAid = valueOf(t.nextToken());
			CAid lastAid = valueOf(t.nextToken());
			if (firstAid == null || lastAid == null)
				return null;
			int[] aid1 = firstAid.getIndexes();
			int[] aid2 = lastAid.getIndexes();
			// mlp range
			if (firstAid.getAIDType() == AIDType.MLP) {
				// MLP second index runs 1..64 within each first index. For example, MLP 1-63 to
				// 2-2 gives 1-63, 1-64, 2-1, 2-2, which is 4 aids.
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2, 64)];
				int index = 0;
				for (int i = aid1[0]; i <= aid2[0]; i++) {
					for (int j = ((i == aid1[0]) ? aid1[1] : 1); j <= ((i == aid2[0]) ? aid2[1]
							: 64); j++) {
						aids[index] = MLPAid.MLP(i, j);
						index++;
					}
				}
				return aids;
			}
			// Only a T1 with a nonzero second index is expanded here, with the second index
			// running 1..28. Others fall through to the single-index case below.
			if (firstAid.getAIDType() == AIDType.T1 && aid1[1] != 0) {
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2, 28)];
				int index = 0;
				for (int i = aid1[0]; i <= aid2[0]; i++) {
					for (int j = ((i == aid1[0]) ? aid1[1] : 1); j <= ((i == aid2[0]) ? aid2[1]
							: 28); j++) {
						aids[index] = DSFacilityAid.T1(i, j);
						index++;
					}
				}
				return aids;

			}
			// follow order of ifs matter !!!!!

			if (aid1[0] > 0 && aid1[1] == 0) {
				// Single-index range, e.g. X-3&&X-5 gives 3 entries. An entry is null when that
				// string was never registered.
				CAid[] aids = new CAid[aid2[0] - aid1[0] + 1];
				for (int i = aid1[0]; i <= aid2[0]; i++) {

					aids[i - aid1[0]] = valueOf(firstAid.getPrefix() + "-" + i);

				}
				return aids;
			}
		}
		// A list or range that matched no form above is rejected rather than treated as one aid.
		if (isAidRange || isAidList)
			throw new TL1ParseException("Invalid Aid range: " + aidRange);
		else {
			CAid aid;

			if (isEth) {
				aid = CEthAid.valueOf(Aid.class.getPackage(), range);
			} else {

				aid = valueOf(range);
			}
			// An unknown single aid yields null, not an empty array.
			return aid == null ? null : new CAid[] { aid };
		}

	}

	/**
	 * Counts the aids from aid1 to aid2 inclusive.
	 * @param aid1 indexes of the first aid
	 * @param aid2 indexes of the last aid
	 * @param maxIndex2 highest second index within one first index
	 * @return the number of aids in the range
	 */
	private static int calcNumberOfAids(int[] aid1, int[] aid2, int maxIndex2) {
		// Uses the same loop bounds as the filling loops, so the array size matches the number of
		// aids written.
		int result = 0;
		for (int i = aid1[0]; i <= aid2[0]; i++) {
			for (int j = ((i == aid1[0]) ? aid1[1] : 1); j <= ((i == aid2[0]) ? aid2[1]
					: maxIndex2); j++) {
				result++;
			}
		}
		return result;
	}

}

/*
 * Access identifiers for network entities, with a static registry from an identifier's string form
 * to its instance. An instance is registered only when setPrefix is called, so valueOf finds only
 * identifiers that have had a prefix set. aidRangeToArray parses a single identifier, an
 * "&"-separated list or an "&&" range into an array, expanding ranges over their index pairs with
 * calcNumberOfAids.
 */
package com.belreNex.mlenum;

import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

public class Aid extends CAid
{
	/**
	 * This must be declared before NONE, so the map already exists when the static block below
	 * registers NONE. A later identifier with the same string form replaces the earlier entry.
	 */
	private static Map<String, CAid> stringToAID = new HashMap<String, CAid>();
	private static final Aid NONE = new Aid(AIDType.NONE);
	private AIDPrefix aidPrefix;
	static { NONE.setPrefix(AIDPrefix.NONE); };

	protected Aid(AIDType type)
	{
		super(type, 0, 0);
	}

	public Aid(AIDType type, int index1)
	{
		super(type, index1, 0);
	}

	public Aid(AIDType type, int index1, int index2)
	{
		super(type, index1, index2);
	}

	public Aid(AIDType type, int index1, int index2, int index3, int index4)
	{
		super(type, index1, index2, index3, index4);
	}

	public Aid(AIDType type, int index1, int index2, int index3)
	{
		super(type, index1, index2, index3);
	}

	@Override
	public void setPrefix(AIDPrefix prefix)
	{
		super.setPrefix(prefix);
		this.aidPrefix = prefix;
		// The registry key is the string form computed after the prefix has been stored.
		stringToAID.put(toString(), this);
	}

	public static CAid valueOf(String aid_str)
	{
		// The input is upper-cased before lookup, so only upper-case keys can ever match; an
		// unknown string gives null.
		return stringToAID.get(aid_str.toUpperCase());
	}

	public static Aid NONE()
	{
		return NONE;
	}

	public static CAid[] aidRangeToArray(String aidRange)
	{
		return aidRangeToArray(aidRange, false);
	}

	public static CAid[] aidRangeToArray(String aidRange, boolean isEth)
	{
		final String AID_LIST_DELIM = "&";
		final String AID_RANGE_DELIM = "&&";
		// "&&" also contains "&", so the range test comes first, and the input is treated as a
		// list only when "&" is present without "&&".
		boolean isAidRange = aidRange.indexOf(AID_RANGE_DELIM) >= 0;
		boolean isAidList = aidRange.indexOf(AID_LIST_DELIM) >= 0 && !isAidRange;
		if (isAidList && isAidRange) return null;

		String range = aidRange.toUpperCase();

		if (isAidList)
		{
			// Each list token goes through valueOf, so an unknown entry becomes a null element
			// instead of an error.
			Tokenizer t = new Tokenizer(range, AID_LIST_DELIM);
			CAid[] aids = new CAid[t.countTokens()];
			for (int i = 0; i < aids.length; i++)
			{
				aids[i] = valueOf(t.nextToken());
			}
			return aids;
		}
		else if (isAidRange)
		{
			Tokenizer t = new Tokenizer(range, AID_RANGE_DELIM);
			// A range needs exactly two endpoints, and both must be registered.
			if (t.countTokens() != 2) return null;
			CAid firstAid = valueOf(t.nextToken());
			CAid lastAid = valueOf(t.nextToken());

			if (firstAid == null || lastAid == null) return null;

			int[] aid1 = firstAid.getIndexes();
			int[] aid2 = lastAid.getIndexes();

			if (firstAid.getAIDType() == AIDType.MLP)
			{
				// The second index runs from 1 to 64 within each first index. For example, from
				// (1,63) to (2,2) the loop yields (1,63), (1,64), (2,1) and (2,2), which is four
				// identifiers and matches the count.
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2, 64)];
				for (int i = aid1[0], index = 0; i <= aid2[0]; ++i)
				{
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : 64); ++j)
					{
						aids[index++] = MLPAid.MLP(i, j);
					}
				}
				return aids;
			}
			else if (firstAid.getAIDType() == AIDType.T1 && (aid1[1] != 0))
			{
				// T1 ranges wrap the second index at 28 instead of 64. This branch is taken only
				// when the first endpoint has a non-zero second index.
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2, 28)];
				for (int i = aid1[0], index = 0; i <= aid2[0]; ++i)
				{
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : 28); ++j)
					{
						aids[index++] = DSFacilityAid.T1(i, j);
					}
				}

				return aids;
			}
			else if ((aid1[0] > 0) && (aid1[1] == 0))
			{
				// For single-index identifiers, each member is looked up as prefix + "-" + i. A
				// range from 3 to 5 therefore makes three lookups, and any unregistered string
				// becomes a null element.
				CAid[] aids = new CAid[aid2[0] - aid1[0] + 1];
				for (int i = aid1[0]; i <= aid2[0]; ++i)
				{
					aids[i - aid1[0]] = valueOf(firstAid.getPrefix() + "-" + i);
				}
				return aids;
			}
		}
		else if (!isAidRange && !isAidList)
		{
			CAid aid;
			// Without delimiters, an Ethernet identifier is resolved through CEthAid within this
			// package; any other identifier is resolved through the registry.
			if (isEth) aid = CEthAid.valueOf(Aid.class.getPackage(), range);
			else aid = valueOf(range);
			return aid == null ? null : new CAid[] { aid };
		}
		// This is reached when a range's endpoints fit none of the three index shapes handled
		// above.
		throw new TL1ParseException("Invalid Aid range: " + aidRange);
	}

	/**
	 * Counts the index pairs that the expansion loops visit. For (1,63) to (2,2) with a maximum of
	 * 64, the count is 2 + 2 = 4, and it is 0 when the first endpoint's first index is larger than
	 * the last's.
	 */
	public static int calcNumberOfAids(int[] aid1, int[] aid2, int maxIndex2)
	{
		int result = 0;
		for (int i = aid1[0]; i <= aid2[0]; ++i)
		{
			for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : maxIndex2); ++j)
			{
				result++;
			}
		}
		return result;
	}
}

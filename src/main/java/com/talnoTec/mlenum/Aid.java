/*
 * Builds access identifiers and keeps a static registry that maps each one's printed form to the
 * instance. An entry is added whenever a prefix is set, and valueOf reads the registry after
 * upper-casing its input. aidRangeToArray turns a TL1 identifier string into an array; the string
 * can be a single identifier, an "&"-separated list, or a "&&"-separated first-to-last range. A
 * range is expanded index by index, and calcNumberOfAids sizes the result.
 */
package com.talnoTec.mlenum;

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
	 * Keys come from toString, and valueOf upper-cases its argument, so a key that holds
	 * lower-case letters can never be found.
	 */
	private static Map<String,CAid> stringToAID = new HashMap<String,CAid>();
	private static final  Aid NONE=new Aid(AIDType.NONE);
	private AIDPrefix aidPrefix;
	static{NONE.setPrefix(AIDPrefix.NONE);}
	protected Aid(AIDType type) {
		super(type, 0, 0);
	}
	
	public Aid(AIDType type,int index1) {
		super(type, index1, 0);
	}
	
	public Aid(AIDType type,int index1,int index2) {
		super(type, index1, index2);
	}
	
	public Aid(AIDType type,int index1,int index2,int index3,int index4) {
		super(type,index1,index2,index3,index4);
	}
	public Aid(AIDType type,int index1,int index2,int index3) {
		super(type,index1,index2,index3);
	}
	
	
	
	/**
	 * This stores the instance under its current printed form; an entry stored under an earlier
	 * form is not removed.
	 */
	public void setPrefix(AIDPrefix prefix){
		super.setPrefix(prefix);
		aidPrefix=prefix;
		stringToAID.put(toString(),this);
	}
	
	public static CAid valueOf(String aid_str){
		return stringToAID.get(aid_str.toUpperCase());
	}
	

	public static Aid NONE(){
		return NONE;
	}
	
	public static CAid[] aidRangeToArray(String aidRange) {
		return (aidRangeToArray(aidRange, false));
	}

	/**
	 * Returns null for a malformed range or an unknown identifier, but throws TL1ParseException
	 * when a range matches none of the expansion cases below.
	 */
	public static CAid[] aidRangeToArray(String aidRange,boolean isEth) {
		final String AID_LIST_DELIM = "&";
		final String AID_RANGE_DELIM = "&&";

		// The string "&&" contains "&", so the range test must run first, and a list is assumed
		// only when no "&&" is present.
		boolean isAidRange = aidRange.indexOf(AID_RANGE_DELIM) >= 0;
		boolean isAidList = !isAidRange && aidRange.indexOf(AID_LIST_DELIM) >= 0;
		if (isAidList && isAidRange) {
			return null;
		}
		// The input is upper-cased once here so that tokens match the registry keys.
		String range = aidRange.toUpperCase();
		if (isAidList) {
			Tokenizer t = new Tokenizer(range, AID_LIST_DELIM);
			CAid[] aids = new CAid[t.countTokens()];
			if (aids[0]!=null){//only a list of regular Aids
				for (int i = 0; i < aids.length; i++) {
					aids[i]=valueOf(t.nextToken());
				}
				return aids;
			}
			MLPAid[] mlps = new MLPAid[t.countTokens()];
			for (int i = 0; i < mlps.length; i++) {
				aids[i] =MLPAid.valueOf(Aid.class.getPackage(), t.nextToken());
			}
			return aids;			
		}
		if (isAidRange) {
			Tokenizer t = new Tokenizer(range, AID_RANGE_DELIM);
			// Anything other than exactly a first token and a last token returns null.
			if (t.countTokens() != 2) {
				return null;
			}
			CAid firstAid = valueOf(t.nextToken());
			CAid lastAid = valueOf(t.nextToken());
			if (firstAid == null || lastAid == null) {
				return null;
			}
			// Element 0 of an index array is walked as the outer index and element 1 as the inner
			// index.
			int[] aid1 = firstAid.getIndexes();
			int[] aid2 = lastAid.getIndexes();
			// MLP ranges run the inner index up to 64 on every outer index except the last. For
			// example, (1,63) to (2,2) gives (1,63), (1,64), (2,1) and (2,2), which is four
			// identifiers.
			if (firstAid.getAIDType()==AIDType.MLP) {
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2,64)];
				int index = 0;
				for (int i = aid1[0]; i <= aid2[0]; i++) {
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1]
							: 64); j++, index++) {
						aids[index] = MLPAid.MLP(i, j);
					}
				}
				return aids;
			}
			// T1 ranges with a nonzero inner index wrap the same way, but at 28.
			if (firstAid.getAIDType()==AIDType.T1 && aid1[1]!=0) {
				CAid[] aids = new CAid[calcNumberOfAids(aid1, aid2,28)];
				int index = 0;
				for (int i = aid1[0]; i <= aid2[0]; i++) {
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1]
							: 28); j++, index++) {
						aids[index] = DSFacilityAid.T1(i, j);
					}
				}
				return aids;
			}
			// Single-index identifiers are expanded by building the prefix text, a hyphen and the
			// index, then looking each string up in the registry. An unregistered index leaves
			// null in its slot; indexes 3 to 5 give a three-element array.
			if (aid1[0]>0 && aid1[1]==0) {
				CAid[] aids = new CAid[aid2[0]-aid1[0]+1];
				for (int i = aid1[0]; i <= aid2[0]; i++) {
					aids[i-aid1[0]]=valueOf(firstAid.getPrefix()+"-"+i);
				}
				return aids;
			}
		}
		// This is reached only by a range that fits none of the cases above, because the list
		// branch always returns.
		if (isAidRange || isAidList) {
			throw new TL1ParseException("Invalid Aid range: " + aidRange);
		}
		// A plain single identifier: an Ethernet one is resolved through CEthAid against this
		// package, and any other through the registry. An unknown identifier gives null rather
		// than an empty array.
		CAid aid=null;
		if(isEth)
			aid=CEthAid.valueOf(Aid.class.getPackage(),range);
		else
			aid = valueOf(range);
		return (aid == null ? null : new CAid[] { aid });
	}

	
	/**
	 * Counts the same (outer, inner) pairs that the expansion loops visit, so the array size and
	 * the number of filled slots agree. For example, (1,63) to (2,2) with maxIndex2 64 gives 2 + 2
	 * = 4, and a last identifier before the first gives 0.
	 */
	public static int calcNumberOfAids(int[] aid1, int[] aid2,int maxIndex2) {
		int result = 0;
		for (int i = aid1[0]; i <= aid2[0]; i++)
			for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1]
					: maxIndex2); j++)
				result++;
		return result;
	}
}

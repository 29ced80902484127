/*
 * Builds all 2048 rule aids once, at class initialization, numbered 1 to 2048 with the RULE
 * prefix, and hands out these shared instances by number or by string form.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class RuleAid extends CAid {
	public static final int NOF_RULE = 2048;

	private static RuleAid[] Rules = new RuleAid[NOF_RULE];

	static {
		// instantiate RuleAids objects for all the possible rules
		for (int i = 0; i < NOF_RULE; ++i) {
			Rules[i] = new RuleAid(AIDType.RULE, (i + 1));
			Rules[i].setPrefix(AIDPrefix.RULE);
		}
	}

	public static RuleAid Rules(int index) {
		try {
			// The index is 1-based: Rules(1) gives slot 0 and Rules(2048) slot 2047, while 0 or
			// 2049 leave the array and become an InternalSoftwareException.
			return (Rules[index - 1]);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(new StringBuilder().append("RULE-").append(index).append(" is not a valid Aid").toString());
		}
	}

	public static RuleAid Rules(String ruleAid) {
		try {
			
			// Scans all entries comparing toString exactly, so matching is case-sensitive; returns
			// null when none match.
			for (RuleAid aid : Rules) {
				if (aid.toString().equals(ruleAid)) {
					return aid;
				}
			}
			return null;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(new StringBuilder().append(ruleAid).append(" is not a valid Aid").toString());
		}
	}

	private RuleAid(AIDType type, int index1) {
		super(type, index1);
	}
}

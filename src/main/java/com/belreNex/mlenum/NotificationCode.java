/*
 * Defines alarm notification codes, each holding a code string, a description and an integer
 * severity level from 0 to 4, and orders them by that level. fromAgentEntityStatus maps four
 * AgentEntityStatus values onto these codes.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AgentEntityStatus;

public class NotificationCode extends StringEnumeration implements Comparable<Object> {
	public static final NotificationCode CL = new NotificationCode(0, "CL", "Cleared");
	public static final NotificationCode CR = new NotificationCode(4, "CR", "Critical");
	/**
	 * The field MG stores the code "MJ".
	 */
	public static final NotificationCode MG = new NotificationCode(3, "MJ", "Major");
	public static final NotificationCode MN = new NotificationCode(2, "MN", "Minor");
	public static final NotificationCode NA = new NotificationCode(1, "NA", "Not alarm");
	/**
	 * CL, NR and TC all share level 0, and NA and SC share level 1, so comparisons rank each group
	 * as equal.
	 */
	public static final NotificationCode NR = new NotificationCode(0, "NR", "Not reported");
	public static final NotificationCode SC = new NotificationCode(1, "SC", "Not alarm");
	public static final NotificationCode TC = new NotificationCode(0, "TC", "Transient Condition");

	private int level;

	private NotificationCode(int level, String value , String desc) {
		super(value, desc);
		this.level = level;
	}


	public static NotificationCode valueOf(String s) {
		return ((NotificationCode)getByValue(s,NotificationCode.class));
	}

	public int compare(NotificationCode otherCode) {
		// Returns the level difference: CR against MN gives 4 - 2 = 2, a positive result because
		// CR is more severe.
		return this.level - otherCode.level;
	}

	/**
	 * Compare the severity level of this code to another NotificationCode.
	 */
	@Override
	public int compareTo(Object o) {
		// A null argument ranks below any code and returns 1. Any argument that is not a
		// NotificationCode throws IllegalArgumentException.
		if (o == null)
			return 1;

		if (!(o instanceof NotificationCode))
			throw new IllegalArgumentException();

		return this.level - ((NotificationCode) o).level;
	}

	/**
	 * Create a NotificationCode from a AgentEntityStatus
	 * 
	 * @return the corresponding NotificationCode or null if no corresponding status
	 */
	public static NotificationCode fromAgentEntityStatus(AgentEntityStatus status) {
		// A null status throws NullPointerException at this first equals call. Statuses other than
		// the four tested fall through to the end.
		if(status.equals(AgentEntityStatus.Critical))
			return CR;
		else if(status.equals(AgentEntityStatus.Major))
			return MG;
		else if(status.equals(AgentEntityStatus.Minor))
			return MN;
		else if(status.equals(AgentEntityStatus.NonAlarmed))
			return NA;

		return null;
	}
}

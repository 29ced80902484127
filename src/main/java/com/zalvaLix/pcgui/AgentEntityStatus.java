/*
 * Defines a fixed set of status constants, each carrying an integer alarm level used for ranking.
 * The alarm severities run from Critical (3) down to NonAlarmed (0). Every non-alarm state
 * (Disabled, Enabled, Accessible, Inaccessible, Unchanging, Maintenance) shares level -1, so the
 * level-based methods rank these states below NonAlarmed and cannot tell them apart from each
 * other.
 */
package com.zalvaLix.pcgui;

import com.zalvaLix.metalight.AlarmStatus;

/**
 * <b>Description: Agent entity status, ordered by alarm level </b><br>
 */
public class AgentEntityStatus {

	public static final AgentEntityStatus Critical = new AgentEntityStatus(3, "Critical");
	public static final AgentEntityStatus Major = new AgentEntityStatus(2, "Major");
	public static final AgentEntityStatus Minor = new AgentEntityStatus(1, "Minor");
	public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0, "NonAlarmed");

	/**
	 * The constructor does not keep the description, so these -1 constants differ from one another
	 * only by identity.
	 */
	public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1, "Disabled");
	public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1, "Enabled");

	public static final AgentEntityStatus Accessible = new AgentEntityStatus(-1, "Accessible");
	public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(-1, "Inaccessible");

	public static final AgentEntityStatus Unchanging = new AgentEntityStatus(-1, "Unchanging");

	public static final AgentEntityStatus Maintenance = new AgentEntityStatus(-1, "Maintenance");

	private final int alarmLevel;

	private AgentEntityStatus(int alarmLevel, String desc) {

		this.alarmLevel = alarmLevel;
	}

	/**
	 * Returns -1, 0 or 1 from the levels alone; for example, Minor.compareByLevel(Critical)
	 * compares 1 with 3 and returns -1.
	 */
	public int compareByLevel(AgentEntityStatus other) {

		return (alarmLevel < other.alarmLevel) ?
				-1 :
				alarmLevel == other.alarmLevel ?
						0 :
						1;
	}

	public boolean equalsByLevel(AgentEntityStatus other) {

		return alarmLevel == other.alarmLevel;
	}

	/**
	 * A null argument returns this, and on equal levels this is also kept; for example,
	 * Minor.maxByLevel(Major) returns Major, while Disabled.maxByLevel(Enabled) returns Disabled.
	 */
	public AgentEntityStatus maxByLevel(AgentEntityStatus other) {

		if(other == null) return this;
		try {
			return (other.alarmLevel > alarmLevel) ? other : this;
		} catch(NullPointerException e) {
			e.printStackTrace();
			return Unchanging;
		}
	}

	/**
	 * Any status other than CRITICAL, MAJOR or MINOR, including null, maps to NonAlarmed.
	 */
	public static AgentEntityStatus fromAlarmStatus(AlarmStatus status) {

		if(status == AlarmStatus.CRITICAL)
			return Critical;
		if(status == AlarmStatus.MAJOR)
			return Major;
		if(status == AlarmStatus.MINOR)
			return Minor;
		return NonAlarmed;
	}
}

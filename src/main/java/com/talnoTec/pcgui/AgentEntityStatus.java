package com.talnoTec.pcgui;

import com.talnoTec.metalight.AlarmStatus;

/**
 * Status of an Entity of Agent.
 */
public class AgentEntityStatus {

	/* Constants for standard alarm statuses */
	public static final AgentEntityStatus Critical = new AgentEntityStatus(3, "Critical");
	/**
	 * Only the four alarm severities carry distinct levels, from 0 to 3; a higher level is more
	 * severe.
	 */
	public static final AgentEntityStatus Major = new AgentEntityStatus(2, "Major");
	public static final AgentEntityStatus Minor = new AgentEntityStatus(1, "Minor");
	public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0, "NonAlarmed");

	/**
	 * Constants for additional statuses
	 */
	public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1, "Disabled");
	/**
	 * All additional statuses share level -1, so compareByLevel and equalsByLevel treat them as
	 * equal and rank them below NonAlarmed.
	 */
	public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1, "Enabled");
	public static final AgentEntityStatus Accessible = new AgentEntityStatus(-1, "Accessible");
	public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(-1, "Inaccessible");
	public static final AgentEntityStatus Unchanging = new AgentEntityStatus(-1, "Unchanging");
	public static final AgentEntityStatus Maintenance = new AgentEntityStatus(-1, "Maintenance");


	/**
	 * Numeric level of the alarm status.  Alarms with higher levels are more severe.
	 * <br>Alarms with the same level probably still need not be equal.
	 */
	private final int alarmLevel;

//---------------------------------------------------
//	Constructor(s) for alarm status.
//---------------------------------------------------

	private AgentEntityStatus(int alarmLevel, String desc) {
		// The description is not stored; the statuses can only be told apart by identity.
		this.alarmLevel = alarmLevel;
	}


//---------------------------------------------------
//	Auxiliary methods for alarm levels
//---------------------------------------------------

	public int compareByLevel(AgentEntityStatus as2) {
		return (alarmLevel < as2.alarmLevel) ? -1 : (alarmLevel == as2.alarmLevel) ? 0 : 1;
	}

	public boolean equalsByLevel(AgentEntityStatus as2) {
		return alarmLevel == as2.alarmLevel;
	}

	/**
	 * Returns the more severe of the two; on a tie this instance wins, and a null argument yields
	 * this.
	 */
	public AgentEntityStatus maxByLevel(AgentEntityStatus s2) {
		if(s2 == null) return this;
		try {
			return (s2.alarmLevel > this.alarmLevel) ? s2 : this;
		} catch(NullPointerException e) {
			e.printStackTrace();
			return Unchanging;
		}
	}

	/**
	 * Any AlarmStatus other than CRITICAL, MAJOR or MINOR, null included, maps to NonAlarmed.
	 */
	public static AgentEntityStatus fromAlarmStatus(AlarmStatus alarmStatus) {
		if(alarmStatus == AlarmStatus.CRITICAL) {
			return Critical;
		}else if(alarmStatus == AlarmStatus.MAJOR) {
			return Major;
		} else if(alarmStatus == AlarmStatus.MINOR) {
			return Minor;
		} else {
			// No other pre-defined statuses
			return NonAlarmed;
		}
	}
}

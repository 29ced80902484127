package com.belreNex.pcgui;

import com.belreNex.metalight.AlarmStatus;

/**
 * Simple agent object status/severity enumeration.
 * Defines the comparison, maximization and mapping operations.
 * Holds an attribute of Severity (comparable) or other status-code
 *
 */
public class AgentEntityStatus
{
    public static final AgentEntityStatus Critical = new AgentEntityStatus(3, "Critical");
    public static final AgentEntityStatus Major = new AgentEntityStatus(2, "Major");
    public static final AgentEntityStatus Minor = new AgentEntityStatus(1, "Minor");
    public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0, "NonAlarmed");
    public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1, "Disabled");
    public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1, "Enabled");
    public static final AgentEntityStatus Accessible = new AgentEntityStatus(-1, "Accessible");
    public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(-1, "Inaccessible");
    public static final AgentEntityStatus Unchanging = new AgentEntityStatus(-1, "Unchanging");
    public static final AgentEntityStatus Maintenance = new AgentEntityStatus(-1, "Maintenance");
    private final int alarmLevel;

    /**
     * desc is accepted but not stored, so instances have no readable name. Identity comparison
     * against the constants is the only way to tell the -1 statuses apart.
     */
    private AgentEntityStatus(int alarmLevel, String desc)
    {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Returns only -1, 0 or 1. For example, Major (2) compared with Minor (1) gives 1.
     */
    public int compareByLevel(AgentEntityStatus other)
    {
        return (alarmLevel < other.alarmLevel) ? -1 : (alarmLevel == other.alarmLevel ? 0 : 1);
    }

    public boolean equalsByLevel(AgentEntityStatus other)
    {
        return alarmLevel == other.alarmLevel;
    }

    /**
     * Max will return the instance with the 'highest' alarm status level.
     * Status could be some non-alarm status (e.g. Unchanging)
     * @param other AgentEntityStatus
     * @return Max AgentEntityStatus or Unchanging on error
     */
    public AgentEntityStatus maxByLevel(AgentEntityStatus other)
    {
        if (other == null)
            return this;
        try
        {
            // On a tie, this instance is returned, not other. For example,
            // Disabled.maxByLevel(Enabled) returns Disabled.
            return other.alarmLevel > alarmLevel ? other : this;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            return Unchanging;
        }
    }

    /**
     * Utility to map alarmStatus into AgentEntityStatus.
     * Anything other than Critical, Major or Minor maps to NonAlarmed.
     * @param status AlarmStatus
     * @return AgentEntityStatus
     */
    public static AgentEntityStatus fromAlarmStatus(AlarmStatus status)
    {
        // Matching is by reference. A null status, or any status that is not identical to one of
        // the three constants, maps to NonAlarmed.
        if (status == AlarmStatus.CRITICAL)
            return Critical;

        if (status == AlarmStatus.MAJOR)
            return Major;

        if (status == AlarmStatus.MINOR)
            return Minor;

        return NonAlarmed;
    }
}

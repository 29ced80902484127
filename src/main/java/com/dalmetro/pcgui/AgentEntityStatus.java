/*
 * Defines a fixed set of status constants, each with a numeric alarm level, and compares them by
 * that level alone. Critical, Major, Minor and NonAlarmed rank 3 down to 0. The other six
 * constants all share level -1, so they count as equal to each other and below every alarm state.
 */
package com.dalmetro.pcgui;

import com.dalmetro.metalight.AlarmStatus;

public class AgentEntityStatus
{
   public static final AgentEntityStatus Critical = new AgentEntityStatus(3, "Critical");
   public static final AgentEntityStatus Major = new AgentEntityStatus(2,"Major");
   public static final AgentEntityStatus Minor = new AgentEntityStatus(1,"Minor");
   public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0,"NonAlarmed");
   public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1,"Disabled");
   public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1,"Enabled");
   public static final AgentEntityStatus Accessible = new AgentEntityStatus(-1,"Accessible");
   public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(-1,"Inaccessible");
   public static final AgentEntityStatus Unchanging = new AgentEntityStatus(-1,"Unchanging");
   public static final AgentEntityStatus Maintenance = new AgentEntityStatus(-1,"Maintenance");

   private AgentEntityStatus(int alarmLevel, String desc)
   {
      this.desc = desc;
      this.alarmLevel = alarmLevel;
   }

   public int compareByLevel(AgentEntityStatus other)
   {
      return ((alarmLevel < other.alarmLevel) ? -1 : ((alarmLevel == other.alarmLevel) ? 0 : 1));
   }
   
   public boolean equalsByLevel(AgentEntityStatus other)
   {
      return (alarmLevel == other.alarmLevel);
   }
   
   /**
    * Returns the status with the higher level, and keeps this one on a tie or when other is null;
    * for example, Minor.maxByLevel(Major) gives Major, and Disabled.maxByLevel(Enabled) gives
    * Disabled.
    */
   public AgentEntityStatus maxByLevel(AgentEntityStatus other)
   {
      if (other == null) 
         return this;
      try {
         return ((other.alarmLevel > alarmLevel) ? other : this);
      }
      catch (NullPointerException e) {
         e.printStackTrace();
         return Unchanging;
      }
   }

    /**
     * Maps only CRITICAL, MAJOR and MINOR to their matching constants; any other value, null
     * included, gives NonAlarmed.
     */
    public static AgentEntityStatus fromAlarmStatus(AlarmStatus as)
   {
      if (as == AlarmStatus.CRITICAL)
           return Critical;
      if (as == AlarmStatus.MAJOR)
           return Major;
      if (as == AlarmStatus.MINOR)
          return Minor;
         return NonAlarmed;
   }

   private int alarmLevel;
   private String desc;
}

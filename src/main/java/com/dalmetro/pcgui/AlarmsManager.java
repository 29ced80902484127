/*
 * Keeps current alarm conditions in two places: grouped per tid in a map, and in one combined list
 * that getAllAlarms, getAlarmsCount and getAlarmConditionAt read. One shared instance is created
 * on the first getInstance call. Adding updates both collections, but the removal methods differ
 * in which collection they touch. removeAllAlarms sets both fields to null and addAlarms recreates
 * them, which is why most methods check for null first.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.util.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmsManager
{
   protected static AlarmsManager instance;
   private List<IAlarmCondition> multiNeAlarms = new ArrayList<IAlarmCondition>();
   protected Map<String, List<IAlarmCondition>> mapAlarms = new HashMap<String, List<IAlarmCondition>>();
   
   public static AlarmsManager getInstance()
   {
      if (instance == null)
      {
         instance = new AlarmsManager();
      }
      return instance;
   }
   
   /**
    * For a tid already present, each new alarm not yet in its list goes into that list and the
    * combined list, so repeats for that tid are skipped. For a new tid, the caller's list object
    * itself is stored and all its entries are appended unchecked. An empty list changes nothing.
    */
   public void addAlarms(String tid, List<IAlarmCondition> newAlarms)
   {
      if (mapAlarms == null)
      {
         mapAlarms = new HashMap<String, List<IAlarmCondition>>();
      }
      if (multiNeAlarms == null)
      {
         multiNeAlarms = new ArrayList<IAlarmCondition>();
      }
      List<IAlarmCondition> temp;
      if (mapAlarms.get(tid) !=  null)
      {
         temp = mapAlarms.get(tid);
         if (!newAlarms.isEmpty()) 
         {
            for (IAlarmCondition renewAlarm : newAlarms)
            {
               if (!(temp.contains(renewAlarm)))
               {
                  temp.add(renewAlarm);
                  multiNeAlarms.add(renewAlarm);
               }
            }
            mapAlarms.put(tid, temp);
         }
      }
      else
      {
         if (!newAlarms.isEmpty()) 
         {
            multiNeAlarms.addAll(newAlarms);
            mapAlarms.put(tid, newAlarms);
         }
      }
   }

   public void removeAlarms(String tid, List<IAlarmCondition> oldAlarms)
   {
      if (multiNeAlarms != null)
         multiNeAlarms.removeAll(oldAlarms);
      List<IAlarmCondition> tempAlarms = (mapAlarms != null) ? mapAlarms.get(tid) : null;
      if (tempAlarms != null)
      {
         tempAlarms.removeAll(oldAlarms);
      }
   }
   
   /**
    * Removes by position from the tid's list only; the combined list keeps the entry.
    */
   public void removeAlarms(String tid, int index)
   {
      List<IAlarmCondition> tempAlarms = mapAlarms.get(tid);
      if (tempAlarms != null)
      {
         tempAlarms.remove(index);
      }
   }

   public void removeAlarm(String tid, IAlarmCondition cond)
   {
      if (multiNeAlarms != null)
      {
       multiNeAlarms.remove(cond);
       try 
       {
          if (mapAlarms != null) 
          {
            List<IAlarmCondition> tempAlarms = mapAlarms.get(tid);
            if (tempAlarms != null)
            {
               tempAlarms.remove(cond);
            }
          }
       } catch (Exception e) 
       {
          e.printStackTrace();
       }
      }
   }   
   
   public List<IAlarmCondition> getAllAlarms()
   {
      return multiNeAlarms;
   }
   
   public void removeAlarms(List<IAlarmCondition> oldAlarms)
   {
      if (multiNeAlarms == null)
         return;
      // Each entry of oldAlarms removes one matching occurrence from the combined list; the
      // per-tid lists stay as they are.
      for (int i=oldAlarms.size()-1; i >= 0;i--)
         multiNeAlarms.remove(oldAlarms.get(i));
   }
   
   /**
    * Takes the tid's alarms out of the combined list, empties the tid's list and removes its map
    * entry; runtime errors are logged rather than thrown.
    */
   public void clearAlarms(String tid)
   {
      if (mapAlarms == null)
         return;
      try
      {
         List<IAlarmCondition> tempAlarms = mapAlarms.get(tid);
         if (tempAlarms != null)
         {
            removeAlarms(tempAlarms);
            tempAlarms.clear();
            tempAlarms = null;
         } 

         mapAlarms.remove(tid);
      }
      catch (RuntimeException e)
      {
         DebugUtil.printStackTrace(e,0);
      }
   }
      
   public void removeAllAlarms()
   {
      if (multiNeAlarms != null)
      {
         for (int i=0; i < multiNeAlarms.size(); i++)
         {
            multiNeAlarms.remove(i);
         } 
         multiNeAlarms.clear();
         multiNeAlarms = null;
      } 
      
      if (mapAlarms != null) 
      {
        mapAlarms.clear();
        mapAlarms = null;
      }
   }
   
   public int getAlarmsCount()
   {
      if (multiNeAlarms != null)
      {
         return multiNeAlarms.size();
      }
      else return 0;
   }
   
   /**
    * Reads the combined list directly, so the index must be below getAlarmsCount, and after
    * removeAllAlarms the list is null until the next addAlarms.
    */
   public IAlarmCondition getAlarmConditionAt(int index)
   {
      return multiNeAlarms.get(index);
   }
  
}

/*
 * Retrieves performance-monitoring threshold settings from a network element for one or more
 * ports, and tells callers which threshold types, locations and directions a port kind allows. A
 * static table lists the allowed types. It is picked by the Java type of the wrapped entity and,
 * for MLP, by an element capability. getPMThresholdData moves work off the Swing event thread and
 * sends one to four RTRV TH commands, depending on which of location and period are given. It then
 * merges the replies into PMThresholdData objects, one per line of the first port's block. Each
 * object keeps a level only where all queried ports agree.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.PMThresholdProperty;
import com.zalvaLix.mlenum.MonTypeThreshold;
import com.zalvaLix.mlenum.TimePer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PerformanceMonitoringThreshold extends AgentEntity
{
   /**
    * Port or unit whose Java type decides which threshold table applies; it is only read through
    * instanceof in getMonTypeKey.
    */
   private ConfigurableAgentEntity entity;
   /**
    * Plain Object instances used as table keys; HashMap compares them by reference, so only these
    * constants can find a table.
    */
   private static final Object E1_MODEL_MLP_PORT__KEY = new Object();
   private static final Object E1_NODEL_E1_PORT_KEY = new Object();
   private static final Object ML_50_KEY = new Object();
   private static final Object DSX1_KEY = new Object();
   /**
    * Maps each key above to its own HashMap from threshold type to the MonTypeParams (allowed
    * locations and directions) for that port kind. It is filled once in the static block and only
    * read afterwards.
    */
   private static final Map availableMonThresholdTypes = new HashMap();
   
   static{
      // Each block registers an empty map under its key, then fetches it back into the shared
      // local variable before filling it. The puts that follow therefore land in that key's table,
      // and a put moved above the next block's get would be filed under the wrong key.
      availableMonThresholdTypes.put(E1_MODEL_MLP_PORT__KEY, new HashMap());
      HashMap<MonTypeThreshold, MonTypeParams> map = (HashMap<MonTypeThreshold, MonTypeParams>)availableMonThresholdTypes.get(E1_MODEL_MLP_PORT__KEY);
      // Every entry in every table allows only Location.NEND; only the direction arrays vary by
      // type.
      map.put(MonTypeThreshold.T_ALL, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_ESL, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SESL, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_UASL, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_LOSWSL,      new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_CVL,         new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      
      availableMonThresholdTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap());
      map = (HashMap)availableMonThresholdTypes.get(E1_NODEL_E1_PORT_KEY);
      map.put(MonTypeThreshold.T_ALL, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_CV_L, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_ES_L, 		  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SES_L, 	  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_UAS_L, 	  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      // Unlike the rest of this table, this type allows both RCV and TRMT, and the next one allows
      // TRMT only.
      map.put(MonTypeThreshold.T_UCSS_L,      new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
      map.put(MonTypeThreshold.T_SUSS_L,      new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.TRMT}));
      
      
      
      
      availableMonThresholdTypes.put(DSX1_KEY, new HashMap());
      map = (HashMap)availableMonThresholdTypes.get(DSX1_KEY);
      map.put(MonTypeThreshold.T_ALL,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_CVL,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_ESL,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      // Same RCV/TRMT split as T_UCSS_L and T_SUSS_L in the E1 port table; every other DSX1 type
      // allows RCV only.
      map.put(MonTypeThreshold.T_UCSSL, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
      map.put(MonTypeThreshold.T_SUSSL, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.TRMT}));
      map.put(MonTypeThreshold.T_CVP,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_ESP,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SESP, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SASP, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_FCP,  new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_UASP, new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      
      
      
      
      // Holds the same six types and params as the E1-model MLP table; getMonTypeKey picks this
      // one instead when the element supports ML50_PM_THRESHOLD.
      availableMonThresholdTypes.put(ML_50_KEY, new HashMap());
      map = (HashMap)availableMonThresholdTypes.get(ML_50_KEY);
      map.put(MonTypeThreshold.T_ALL,       new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_ESL, 	    new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_SESL, 	 new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_UASL, 	 new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_LOSWSL,    new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));
      map.put(MonTypeThreshold.T_CVL,       new MonTypeParams(new Location[] {Location.NEND}, new Direction[]{Direction.RCV}));      
   };
      
	/**
	 * Keeps the entity for table selection; the network element goes to the superclass, which the
	 * query code reaches through getMetaLightNE and getNetworkElement.
	 */
	public  PerformanceMonitoringThreshold(ConfigurableAgentEntity entity,
			MetaLightNE ne) {
				super( ne);
				this.entity=entity;
		setTcpTimeout(new int[]{120000});
	}
      
      /**
       * Looks up this entity's table and returns its threshold types sorted by natural order, so
       * the result does not depend on HashMap iteration order. Example: an E1Port entity yields
       * the seven types of the E1 port table.
       */
      public MonTypeThreshold[] getAvailableMonTypesThreshold(){
         Map montypeMap = (Map)availableMonThresholdTypes.get(getMonTypeKey());
         MonTypeThreshold[] types = new MonTypeThreshold[montypeMap.size()];
         montypeMap.keySet().toArray(types);
         Arrays.sort(types);
         return types;
      }
      
      /**
       * Checks E1Port first, then MLP (ML50 table when the element reports ML50_PM_THRESHOLD
       * support, otherwise the E1-model MLP table), then DSx1Port. Any other entity type gives
       * null, and the static map holds no table under null.
       */
      private Object getMonTypeKey(){
         if(entity instanceof E1Port) return E1_NODEL_E1_PORT_KEY;
            else if(entity instanceof MLP){
         	   if(getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
         		   return ML_50_KEY;
         	   else
         		   return E1_MODEL_MLP_PORT__KEY;
            }
            else if(entity instanceof DSx1Port) return DSX1_KEY;
            return null;
      }
      
      /**
       * Returns the allowed locations and directions for one type in this entity's table, or null
       * when the type is not in it, e.g. T_CVP for an E1Port.
       */
      public MonTypeParams getMonTypeValidParams(MonTypeThreshold type){
         Map montypeMap = (Map)availableMonThresholdTypes.get(getMonTypeKey());
         return (MonTypeParams)montypeMap.get(type);
      }
      
      /**
       * Does nothing because no threshold data is kept here; each getPMThresholdData call queries
       * the element again.
       */
      public void refresh(){}
      
      public PMThresholdData[] getPMThresholdData(MonTypeThreshold type, Location loc, TimePer period, CAid[] aids){       
     	 return refreshPMThresholdData(type, loc, period, aids);
      }
      
      /**
       * On the Swing event thread it re-queues itself on the element's TL1 worker and returns null
       * at once. The re-run's array is not passed back, so callers on that thread get null. Off
       * that thread it builds one RTRV TH command and reuses it, changing only period and location
       * between sends.
       */
      private PMThresholdData[] refreshPMThresholdData(final MonTypeThreshold type, final Location loc, final TimePer period, final CAid[] aids){
         
         if(SwingUtilities.isEventDispatchThread())
         {
  
            getNetworkElement().getTL1Worker().
            invokeLater(new Runnable(){
               public void run(){
                  refreshPMThresholdData(type, loc, period, aids);
               }
            });
            return null;
         }
         
         MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TH);
         cmd.setProperty(PMThresholdProperty.T_RTRV_MONTYPE, type);
         // All aids go into one command, so each reply holds lines for every port;
         // createPMThresholdDataFromLines relies on that layout.
         cmd.setAID(aids);
         

         CLine[] lines1tmp;
         CLine[] lines2tmp;
         CLine[] lines3tmp;
         CLine[] lines4tmp;
         // Both given: one query. Unused slots get empty arrays so the merge can treat all four
         // alike.
         if(period!=null && loc!=null){
            
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
            cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();  
            lines2tmp = new CLine[0];
            lines3tmp = new CLine[0];
            lines4tmp = new CLine[0];
         }
         else if(period!=null && loc==null){ 
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
            cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
               cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
               lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            }else{
               lines2tmp = new CLine[0];
            }
            lines3tmp = new CLine[0];
            lines4tmp = new CLine[0];
         }
         else if(period==null && loc!=null){ 
            cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
            lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            lines3tmp = new CLine[0];
            lines4tmp = new CLine[0];
         }
         else{
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
            cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
               cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
               lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            }else{
               lines2tmp = new CLine[0];
            }
            cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
            // Location must be reset to NEND here because the FEND query above may have left FEND
            // set on the shared command.
            cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
            lines3tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
               cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
               lines4tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),getTimout()).getLines();
            }else{
               lines4tmp = new CLine[0];
            }
         }
    
         // Slot order fixes the order of the entries in the returned array.
         return analyzeLinesAndCreateData(lines1tmp, lines2tmp, lines3tmp, lines4tmp,aids);
      }

      /**
       * Concatenates the parsed entries of the four replies in order. Each part's length is its
       * line count divided by the number of aids, computed as in createPMThresholdDataFromLines,
       * so the copies fill the array exactly. Example: 3 aids with 12, 12, 0 and 0 lines give 4 +
       * 4 = 8 entries. An empty aids array makes the division throw ArithmeticException.
       */
      private PMThresholdData[] analyzeLinesAndCreateData(CLine[] lines1, CLine[] lines2, CLine[] lines3, CLine[] lines4, CAid[] aids){
 
         PMThresholdData[] pmDataThreshold = new PMThresholdData[(lines1.length / aids.length) + (lines2.length / aids.length)  + (lines3.length / aids.length)  + (lines4.length / aids.length)];
         PMThresholdData[] pmDataThresholdTemp1 = createPMThresholdDataFromLines(lines1,aids);
         PMThresholdData[] pmDataThresholdTemp2 = createPMThresholdDataFromLines(lines2,aids);
         PMThresholdData[] pmDataThresholdTemp3 = createPMThresholdDataFromLines(lines3,aids);
         PMThresholdData[] pmDataThresholdTemp4 = createPMThresholdDataFromLines(lines4,aids);
         
         System.arraycopy(pmDataThresholdTemp1,0,pmDataThreshold,0,pmDataThresholdTemp1.length);
         System.arraycopy(pmDataThresholdTemp2,0,pmDataThreshold,pmDataThresholdTemp1.length,pmDataThresholdTemp2.length);
         System.arraycopy(pmDataThresholdTemp3,0,pmDataThreshold,pmDataThresholdTemp1.length+pmDataThresholdTemp2.length,pmDataThresholdTemp3.length);
         System.arraycopy(pmDataThresholdTemp4,0,pmDataThreshold,pmDataThresholdTemp1.length+pmDataThresholdTemp2.length+pmDataThresholdTemp3.length,pmDataThresholdTemp4.length);
         
         return pmDataThreshold;
      }
      
      /**
       * Treats the reply as aids.length blocks of equal length, matched by position. One entry is
       * created per line of the first block, each holding all aids. Its level stays only where
       * every other block has an equal level at the same position, and otherwise becomes null.
       */
      private PMThresholdData[] createPMThresholdDataFromLines(CLine[] lines, CAid[] aids){
         // Integer division drops lines past the last full block; e.g. 7 lines for 2 aids give 3
         // entries.
         int numOfDataLines = lines.length / aids.length;
         PMThresholdData[] pmDataThreshold = new PMThresholdData[numOfDataLines];
         int numOfEntities = aids.length;
         for(int i =0 ; i < numOfDataLines ; i++){
        	 pmDataThreshold[i] = new PMThresholdData(getMetaLightNE(), aids);
        	 pmDataThreshold[i].assignPropertiesFromResponseLine(lines[i]);
         }
         
         int indexInFirstEntity ;
         
         // The scan ends at the first entry whose parsed level is null; entries after it keep the
         // first block's level without comparison.
         for(indexInFirstEntity = 0 ; indexInFirstEntity< numOfDataLines ; indexInFirstEntity++){
            if(pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null){
               for(int entityNumber = 1 ; entityNumber < numOfEntities ; entityNumber++){
                  // Once the level has been set to null, the remaining blocks are no longer
                  // compared for this entry.
                  if(pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null){
                     // This is the same position in the entityNumber-th block. Example: 2 aids and
                     // 6 lines make numOfDataLines 3, so entry 1 is compared with lines[4]. Levels
                     // 10 and 10 keep 10, while 10 and 20 set it to null.
                     int lineIndex = entityNumber * numOfDataLines + indexInFirstEntity;
                     if(!pmDataThreshold[indexInFirstEntity].getThresholdLevel().equals(((Integer)lines[lineIndex].getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL))))
                        pmDataThreshold[indexInFirstEntity].setThresholdLevel(null);
                  }
               }
            }
            else
               break;
         }

         return pmDataThreshold;
      }
}

package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.properties.DMTSCSegProperty;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTFilter;
import com.talnoTec.mlenum.DMTXTSE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A bag object to hold MlpDMT SCSeg data
 * every filter(Key) will be able to get more than on segment of DMT Seg data
 * 
 *
 */
public class MLPDMTSegData extends AgentEntity
{
  /**
   * The default data type me requested
   */
  public static final DMTFilter DEFAULT_FILTER = DMTFilter.BITSALLOC;
  /**
   * value of each segment in DMT SC Seg table
   */
  public static final int SEGMENT_SIZE = 512;
  /**
   * the min data value in SCSeg data
   */
  public static final int MIN_DATA_VALUE = 0;//256-256
  /**
   * the max data value in SCSeg data
   */
  public static final int MAX_DATA_VALUE = 255;//256-1
  /**
   * larger time out needed for Segment TL1 command
   */
  private static final int COMMAND_TIMEOUT = 60*1000;
  /**
   * value marking sub carriers with no data
   */
  private static final double HOLE_VALUE = Double.MAX_VALUE;
  /**
   * Up or down direction
   */
  private DMTDirection direction;
  /**
   * a different list for each filter
   */
  private Map<DMTFilter, List<MLPDMTSeg>> segMap = new HashMap<>();
  /**
   * when map data was changed last - used for refresh
   */
  private Date lastRefresh;
  /**
   * sorte of Flag - true if TX Mode is VDSL
   */
  private boolean isVdsl = false;

  /**
   * @param aid
   * @param ne
   */
  public MLPDMTSegData(CAid aid, MetaLightNE ne) {
    super(aid, ne);
    
  }

  /**
   * Reads the line's transmit mode; isVdsl is only ever set true here, never reset, and a null
   * mode leaves it unchanged.
   */
  private void initTransmitMode() {
    MLP mlp = (MLP) ne.getEntity(getAid());
    MLPDMT mlpDmt = mlp.getMlpDmt();
    DMTXTSE mode = mlpDmt.getDmtLineAXts();
    if(mode!=null ){
      if(DMTXTSE.isVdsl2Technology(mode)){
        isVdsl = true;
      }
    }
  }
  
  /* (non-Javadoc)
   * @see com.talnoTec.metalight.AgentEntity#refresh()
   */
  @Override
  public void refresh() {
    // Re-queued off the Swing event thread because refreshFilter issues blocking TL1 commands.
    if (SwingUtilities.isEventDispatchThread()) { 
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        @Override
        public void run() {
          refresh();
        }
      });
      return;
    }
    
    initTransmitMode();

    for (Map.Entry<DMTFilter, List<MLPDMTSeg>> entry : segMap.entrySet()) {
      refreshFilter(entry.getKey(), entry.getValue());
    }
  }

  /**
   * refreshes all Values of given Filter 
   * useful for when only to refresh 1 filter of DMT SCSeg
   * @param filter filter to refresh
   * @param scsegList the list associated with {@code filter} attribute
   */
  private void refreshFilter(DMTFilter filter, List<MLPDMTSeg> scsegList) {
    if(scsegList==null)
      scsegList = new ArrayList<>();
    else{
      for (MLPDMTSeg scseg : scsegList) {
        scseg.destroy();
      }
      scsegList.clear();//Clear the old data regardless if the list already existed
    }

    try {
      //Create the appropriate command and set its parameters
      MetaLightCommand cmd;
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTSCSEG);

      cmd.setAidWithoutChangeModifier(getAid());

      if(direction != null)
        cmd.setProperty(DMTSCSegProperty.DIRECTION, direction);
      // The segment ID is sent with a null value so all segments of the filter are requested in
      // one command.
      cmd.setProperty(DMTSCSegProperty.SEGMENTID, null);
      cmd.setProperty(DMTSCSegProperty.FILTER, filter);

      // get and execute DMT SCSeg Command
      CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{COMMAND_TIMEOUT}).getLines();

      //Loop over the response received
      if(resp.length>0){
        // Walks the response lines from last to first; order is irrelevant since getDataArr sorts
        // by segment ID.
        for (int i = resp.length; i-- >0;) {
          MLPDMTSeg scseg = new MLPDMTSeg(getAid(), getMetaLightNE());
          //Apply the properties
          resp[i].applyProperties(scseg, scseg.getProperties());
          scsegList.add(scseg);
        }
      }

      // Stores the list even when empty, so a loaded filter with no data is told apart from a null
      // (not loaded) entry.
      segMap.put(filter, scsegList);
      lastRefresh = new Date();
      entityChanged = true;
      //Activate the traps management
      manageEvents();
    } catch (TL1ErrorException e) {
      e.printStackTrace();
      // On TL1 error the filter's old segments are already destroyed, so it is left empty but
      // still marked refreshed.
      lastRefresh = new Date();
      entityChanged = true;
      manageEvents();
    }

  }

  /**
   * Clears all segment data and registered filters,
   * then registers only the given {@code filter} (not yet loaded)
   * @param filter the filter to init
   * @see #clearMapData() 
   */
  public void setFilter(DMTFilter filter) {
    clearMapData();
    segMap.put(filter, null);
  }

  /**
   * A much convenient method, same as {@link #addFilter(DMTFilter)}
   * but gets another argument specifying whether to use the <code>setFilter</code> method instead
   * @param filter
   * @param initAll signals weather to use {@link #setFilter(DMTFilter)} method or ():
   *  if true use <code>setFilter</code> else use <code>addFilter</code>
   * @see #addFilter(DMTFilter)
   * @see #setFilter(DMTFilter)
   */
  public void addFilter(DMTFilter filter, boolean initAll) {
    if(initAll)
      setFilter(filter);
    else
      addFilter(filter);
  }

  /**
   * Add the given filter to map but initi it to null (which mark not inited)
   * @param filter
   */
  public void addFilter(DMTFilter filter) {
    segMap.put(filter, null);

  }

  /**
   * Clear the segment data and the registered filters, leaving an empty map
   * @see #clearAllData()
   */
  private void clearMapData() {
    if(segMap != null){
      for (Map.Entry<DMTFilter, List<MLPDMTSeg>> entry : segMap.entrySet()) {
        List<MLPDMTSeg> scsegList = entry.getValue();
        if(scsegList != null){
          for (MLPDMTSeg seg : scsegList) 
            seg.destroy();

          scsegList.clear();
        }
      }
      segMap.clear();
    }
    // Always ends with a fresh empty map.
    segMap = new HashMap<>();
  }

  /**
   * Clear all data - all registered filters, direction and last refresh will be set to null
   * @see #clearMapData()
   */
  public void clearAllData(){
    clearMapData();
    direction = null;
    lastRefresh = null;
  }



  /**
   * get band size of 512 or 4096 according to the transmit mode
   * @return the bandsize according to the data
   */
  public int getBandSize(){
    // Band size 4096 for VDSL2, 512 otherwise; 512 equals one SEGMENT_SIZE.
    if(isVdsl)
      return 4096;
    return 512;
  }

  /**
   * Get an array arranged from 0 to Band Size
   * @return the double array 
   */
  public double[] getScIndexesArr() {
    final int size = getBandSize();
    // Size+1 entries so the last index equals the band size, e.g. 0..512 gives 513 values.
    double []array = new double[size+1];

    for (int i = 0; i <= size; i++) {
      array[i] = i;
    }
    return array;
  }

  /**
   * return the array of the given filter and direction
   * first the array is created according to max size of range
   * then for every segmentID of current segment
   * copies its data to desired location in final array
   * 
   * @param filter MLPDMTSegData filter
   * @param direction ATUX or ATUC to determine which segments to add
   * @param isGraph used for handling {@link Double#MAX_VALUE} values for graphic management
   * @return the data Array
   */
  public double[] getDataArr(DMTFilter filter, DMTDirection direction,boolean isGraph){
    double array[] = null;

    try {
      if(segMap!=null){
        List<MLPDMTSeg> scsegList = segMap.get(filter);
        if(scsegList != null && scsegList.size() > 0){
          array = new double[getBandSize()+1];
          // Sub-carriers covered by no segment keep HOLE_VALUE.
          Arrays.fill(array, HOLE_VALUE);

          Collections.sort(scsegList);
          
          int srcPoint =0;
          for (MLPDMTSeg scseg : scsegList) {

            if(direction != null){
              if(!direction.equals(scseg.getDirection()))
                continue;
            }

            try {
              //  1 base to 0 base
              int segmentId = scseg.getSegmentID()-1;

              int bitLocation = segmentId*SEGMENT_SIZE;
              double []segArr = scseg.getDataArr();

              // check if segment is within range of array
              if(segArr!=null && bitLocation+segArr.length <= array.length){
                arrayCopy(segArr,0,array,bitLocation,segArr.length,isGraph);
                srcPoint+=segArr.length + 1; 
              }
            } catch (RuntimeException e) { 
              e.printStackTrace();
            }
          }
        }
      }
    } catch (RuntimeException e) { 
      e.printStackTrace();
    }
     
    return array;
  }

  /**
   * Copy array from src to dest
   * does not check whether source or destination are initialized
   * @param src
   * @param srcPos
   * @param dest
   * @param destPos
   * @param length
   * @param isGraph
   * @see System#arraycopy(Object, int, Object, int, int)
   */
  private static void arrayCopy(double[] src, int srcPos, double[] dest, int destPos, int length,boolean isGraph) {
    // Copies all of src from index 0 regardless of srcPos and length.
    int lenSrc = src.length;

    for (int i = 0; i < lenSrc; i++) {
      if(src[i]!=0){
        // Double.MAX_VALUE is written as 0 for graphs and as MAX_DATA_VALUE (255) otherwise; all
        // other values, including 0, are copied as is.
        if(src[i] == Double.MAX_VALUE){
          if(isGraph){
            dest[destPos++] = 0;
          }
          else
            dest[destPos++] = MAX_DATA_VALUE;
        }
        else
          dest[destPos++] = src[i];
      }
      else
        dest[destPos++] = src[i];
    }
  }

  /**
   * @return the lastRefresh
   */
  public Date getLastRefresh() {
    return lastRefresh;
  }

  public void setDirection(DMTDirection direction2) {
    direction = direction2;
  }

  /**
   * Set Vdsl flag
   * @param isVdsl the isVdsl to set
   */
  public void setVdsl(boolean isVdsl) {
    this.isVdsl = isVdsl;
  }


}

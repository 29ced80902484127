/*
 * Caches line data for a network element: TL1 retrieve commands for MLP line and inventory line
 * properties are sent, and their responses are merged into mapEntity, keyed by MLP AID, with one
 * SRULine per termination point. Public methods that talk to the element re-queue themselves onto
 * the TL1 worker when called on the Swing thread, and parsed results are applied back on the Swing
 * thread before manageEvents notifies listeners. The query methods read the same map to return
 * lines per AID or aggregates across MLPs: minimum and average SNR, the median EWL and erates
 * support. Line test start, continuity and stop commands go through the same worker hop.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LineProperty;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.TerminationPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class SRULineSet extends AgentEntity implements AgentChangeListener {

  /**
   * AID to its lines; parseData merges by termination point, so each list holds at most one line
   * per point it has seen. The concurrent map lets the TL1 worker and the Swing thread both read
   * it, but the lists inside are plain ArrayLists.
   */
  protected Map<CAid, ArrayList<SRULine>> mapEntity = new ConcurrentHashMap<CAid, ArrayList<SRULine>>();

  /**
   * Orders lines by termination point; if either argument or either termination point is null it
   * reports the first as greater instead of throwing.
   */
  public static final Comparator<Object> LINE_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if (! ((o1 == null) || (o2 == null) || ((SRULine) o1 == null) || ((SRULine) o2 == null))) {
        TerminationPoint terPoint1 = ((SRULine) o1).getTerPoint();
        TerminationPoint terPoint2 = ((SRULine) o2).getTerPoint();
        if (! ((terPoint1 == null) || (terPoint2 == null))) {
          return terPoint1.compareTo(terPoint2);
        }
      }

      return 1;
    };

    // Reports this comparator as unequal to every object, itself included.
    public boolean equals(Object obj) {
      return false;
    };
  };

  public SRULineSet(MetaLightNE ne) {
    super(ne);
  }

  /**
   * Convenience form that also prunes AIDs absent from both responses.
   */
  public void refreshLineData(final CAid[] aids, final boolean isDispatch) {
    refreshLineData(aids, isDispatch, true);
  }

  public void refreshLineData(final CAid[] aids, final boolean isDispatch, final boolean removeMlps) {
    // RTRV-MLP-LINE is not sent when DMT is supported

    if (getMetaLightNE().isSupported(SupportItem.DMT))
      return;

    // TL1 calls block, so a call made on the Swing thread is handed to the worker with the same
    // arguments and returns at once; the recursive call then runs on the worker and passes this
    // check.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          refreshLineData(aids, isDispatch, removeMlps);
        }
      });
      return;
    }

    try {
      // MLP Properties
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
      // A null or empty AID array sends the command without AIDs, which refreshDataLine treats as
      // a full refresh.
      if (aids != null && aids.length > 0)
        cmd.setAIDWithoutChangeModifier(aids);
      final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

      // Inventory Properties

      MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
      if (aids != null && aids.length > 0)
        cmd1.setAIDWithoutChangeModifier(aids);
      final CLine[] resp1 = getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command()).getLines();

      // With isDispatch the map is updated on the Swing thread and this thread waits for it; if
      // that hand-off throws, the same update runs here instead so the responses are not lost.
      if (isDispatch) {
        try {
          SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
              refreshDataLine(aids, resp, resp1, removeMlps);

            }
          });
        } catch (Exception e) {
          refreshDataLine(aids, resp, resp1, removeMlps);
        }
      }

      else {
        refreshDataLine(aids, resp, resp1, removeMlps);
      }
    } catch (Exception exc) {
      exc.printStackTrace();
      new ExcHandler().handle(exc);
    }
  }

  // clear MLP properties from line
  private void clearMLPLineData(CAid[] aids) {
    if (null == aids)
      return;

    for (CAid cAid : aids) {
      ArrayList<SRULine> sruList = mapEntity.get(cAid);

      if (sruList != null) {

        for (int j = 0; j < sruList.size(); j++) {
          SRULine sruLine = sruList.get(j);
          sruLine.clearMlpLineValues();
        }
      }
    }

  }
  // clear Inventory properties from line, except for the NEND line

  private void clearInventoryLineData(CAid[] aids) {
    if (null == aids)
      return;

    for (CAid cAid : aids) {
      ArrayList<SRULine> sruList = mapEntity.get(cAid);
      if (sruList != null) {
        for (int j = 0; j < sruList.size(); j++) {
          SRULine sruLine = sruList.get(j);
          if (!TerminationPoint.NEND.equals(sruLine.getTerPoint()))
            sruLine.clearInvValues();
        }
      }
    }

  }

  /**
   * Merges both responses into the map in a fixed order: clear MLP values, parse MLP lines, clear
   * inventory values, parse inventory lines, prune whole AIDs, prune lines, then notify. Clearing
   * right before each parse means a value the element no longer reports does not survive on a line
   * that stays.
   */
  private void refreshDataLine(final CAid[] aids, final CLine[] respMlpLine, final CLine[] respInventoryLine, final boolean removeMlps) {

    // Null aids means everything was retrieved, so the cache is rebuilt from scratch.
    if (aids == null)
      mapEntity.clear();

    int linesMlpLength = respMlpLine.length;
    ArrayList<CAid> tempAids = new ArrayList<CAid>();

    clearMLPLineData(aids);
    // load values for MLP type properties
    for (int i = 0; i < linesMlpLength; i++) {

      CLine line = respMlpLine[i];

      CAid aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
      if (!tempAids.contains(aid)) {
        tempAids.add(aid);
      }
      TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
      // Response lines with no termination point are skipped and cannot create a line.
      if (terPoint != null) {
        // parseData returns the list already stored for the AID, or a new one, so this put either
        // reinstalls the same list or registers the new one.
        ArrayList<SRULine> agentsList = parseData(line, aid, terPoint, false);
        mapEntity.put(aid, agentsList);
      }
    }

    // load value for Inventory type properties
    int linesInvLength1 = respInventoryLine.length;

    clearInventoryLineData(aids);
    for (int i = 0; i < linesInvLength1; i++) {

      CLine line = respInventoryLine[i];

      CAid aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
      TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
      if (terPoint != null) {
        // Inventory properties go into each line's separate inventory property set, so MLP values
        // parsed above stay in place on the same SRULine.
        ArrayList<SRULine> agentsList = parseData(line, aid, terPoint, true);
        mapEntity.put(aid, agentsList);
      }
    }

    // An AID is dropped only when it appears in neither response; the MLP scan runs only after the
    // inventory scan finds no match.
    if (removeMlps) {
      if (null == aids) { // refresh all MLP's
        // Iterators of a ConcurrentHashMap are weakly consistent, so removing keys from the map
        // during this loop does not throw.
        for (Iterator<CAid> iterator = mapEntity.keySet().iterator(); iterator.hasNext();) {
          CAid aid = iterator.next();
          boolean needToRemoveAidInv = true;
          boolean needToRemoveAidAccordingMLP = true;

          for (int i = 0; i < linesInvLength1; i++) { // verify if MLP not
                                                      // exists in inv
            CLine line = respInventoryLine[i];
            CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
            if (aidLine.equals(aid)) {
              needToRemoveAidInv = false;
              break;
            }
          }

          if (needToRemoveAidInv){
            for (int i = 0; i < linesMlpLength; i++) { // verify if MLP not exists in mlp
              CLine line = respMlpLine[i];
              CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
              if (aidLine.equals(aid)) {
                needToRemoveAidAccordingMLP = false;
                break;
              }
            }
            if (needToRemoveAidAccordingMLP && needToRemoveAidInv) {
              mapEntity.remove(aid);
            }
          }

        }
      } else if (null != aids) { // refresh selected MLP's according aids
        for (int a = 0; a < aids.length; a++) {
          CAid reqAid = aids[a];
          boolean needToRemoveAidInv = true;
          boolean needToRemoveAidAccordingMLP = true;

          for (int i = 0; i < linesInvLength1; i++) { // verify if MLP not
                                                      // exists in inv

            CLine line = respInventoryLine[i];
            CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
            if (aidLine.equals(reqAid)) {
              needToRemoveAidInv = false;
              break;
            }
          }
          if (needToRemoveAidInv) {

            for (int i = 0; i < linesMlpLength; i++) { // verify if MLP not exists in mlp

              CLine line = respMlpLine[i];

              CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);

              if (aidLine.equals(reqAid)) {
                needToRemoveAidAccordingMLP = false;
                break;
              }

            }

            if (needToRemoveAidAccordingMLP && needToRemoveAidInv) {
              mapEntity.remove(reqAid);
            }
          }

        }
      }
    }

    // After whole AIDs are pruned, lines within each remaining AID whose termination point no
    // longer appears in either response are removed.
    if (null != aids) {
      for (int a = 0; a < aids.length; a++) {
        CAid reqAid = aids[a];
        removeSruLines(respMlpLine, respMlpLine.length, respInventoryLine, respInventoryLine.length, reqAid);
      }
    } else {
      for (Iterator<CAid> iterator = mapEntity.keySet().iterator(); iterator.hasNext();) {
        CAid aid = iterator.next();
        removeSruLines(respMlpLine, respMlpLine.length, respInventoryLine, respInventoryLine.length, aid);
      }
    }

    // Marks the entity dirty before manageEvents so listeners see the change.
    entityChanged = true;
    manageEvents();
  }

  /**
   * Builds the set of lines to keep for one AID: each cached line whose termination point matches
   * a response line for that AID, inventory first, then MLP, without duplicates. Every other line
   * except NEND is then removed from the same list object. For example, cached NEND, FEND and X
   * with only FEND in the responses leaves NEND and FEND.
   */
  private void removeSruLines(final CLine[] mlpresp, int mlplinesLength, final CLine[] invresp1, int invlinesLength1, CAid aid) {

    // removing of MLP
    ArrayList<SRULine> sruList = mapEntity.get(aid);
    ArrayList<SRULine> sruListTemp = new ArrayList<SRULine>();
    // save references
    for (int i = 0; i < invlinesLength1; i++) {

      CLine line = invresp1[i];
      CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);

      TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
      // Response lines for other AIDs are ignored; the whole response arrays are passed in and
      // filtered here.
      if (aidLine.equals(aid)) {

        try {

          for (SRULine sruLine : sruList) {
            if (sruLine.getTerPoint().equals(terPoint) && !sruListTemp.contains(sruLine))
              sruListTemp.add(sruLine);

          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    } // inventory Loop end

    for (int i = 0; i < mlplinesLength; i++) {

      CLine line = mlpresp[i];
      CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
      TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);

      if (aidLine.equals(aid)) {

        try {

          for (SRULine sruLine : sruList) {
            if (sruLine.getTerPoint().equals(terPoint) && !sruListTemp.contains(sruLine)) {
              sruListTemp.add(sruLine);
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (null != sruList) {
      // Walking backward keeps the remaining indexes valid while elements are removed.
      for (int index = sruList.size() - 1; index >= 0; index--) {
        SRULine temp = sruList.get(index);
        if (!sruListTemp.contains(temp)) {
          if (!TerminationPoint.NEND.equals(temp.getTerPoint())) { // NEND line is kept even if not in the responses
            try {
              sruList.remove(temp);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
      }
    }

    // When the AID has no list, nothing is removed and nothing is put back.
    if (null != sruList) {
      mapEntity.put(aid, sruList);
    }
  }

  /**
   * Inventory-only merge: unlike refreshDataLine it clears no old values and removes no AIDs or
   * lines, so it only adds or overwrites inventory data.
   */
  public void refreshLineInvData(final CAid[] aids) {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          refreshLineInvData(aids);

        }
      });
      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
    if (aids != null && aids.length > 0)
      cmd.setAIDWithoutChangeModifier(aids);
    // This command runs outside the try, so its failure propagates to the caller instead of going
    // to ExcHandler.
    final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

    try {
      // The map update and listener notification run on the Swing thread while the worker waits.
      SwingUtilities.invokeAndWait(new Runnable() {

        public void run() {
          int linesLength = resp.length;
          for (int i = 0; i < linesLength; i++) {

            CLine line = resp[i];
            CAid aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
            TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
            if (terPoint != null) {
              ArrayList<SRULine> agentsList = parseData(line, aid, terPoint, true);
              mapEntity.put(aid, agentsList);
            }
          }
          entityChanged = true;
          manageEvents();
        }
      });
    } catch (Exception exc) {
      new ExcHandler().handle(exc);
    }
  }

  /**
   * Finds the line in the AID's list with the same termination point and applies the response to
   * its inventory or MLP property set, marking it as an inventory or MLP line. If none matches, a
   * new SRULine is created, filled and appended. The list is returned for the caller to store; a
   * new list is not put into the map here.
   */
  private ArrayList<SRULine> parseData(CLine line, CAid aid, TerminationPoint terPoint, boolean inventoryProp) {
    ArrayList<SRULine> sruList = mapEntity.get(aid);
    if (sruList == null) {
      sruList = new ArrayList<SRULine>();
    }

    boolean wasFound = false;
    for (int j = 0; j < sruList.size(); j++) {

      SRULine sruLine = sruList.get(j);
      if (sruLine.getTerPoint().equals(terPoint)) {
        if (inventoryProp) {
          line.applyProperties(sruLine, sruLine.getInvProperties());
          sruLine.setInventoryLine(true);
        } else {
          line.applyProperties(sruLine, sruLine.getProperties());
          sruLine.setMlpLine(true);
        }
        wasFound = true;
      }
    }
    if (!wasFound) {
      SRULine temp = new SRULine(aid, getMetaLightNE());
      if (inventoryProp) {
        line.applyProperties(temp, temp.getInvProperties());
        temp.setInventoryLine(true);
      } else {
        line.applyProperties(temp, temp.getProperties());
        temp.setMlpLine(true);
      }
      sruList.add(temp);
    }

    Arrays.sort(sruList.toArray(), LINE_COMPARATOR);
    return sruList;
  }

  /**
   * 
   * Refresh data of Line
   */
  public void refresh() {
    // A full refresh with isDispatch true, so the map and the listeners are updated on the Swing
    // thread.
    refreshLineData(null, true);
    // When this runs on the Swing thread, refreshLineData only queues the work, so the flag is set
    // before the new data has arrived.
    setEntityRefreshed(true);
  }

  /**
   * Agent change events are received and ignored.
   */
  public void agentChanged(AgentChangeEvent evt) {

  }

  /**
   * Copies the list into a new array and sorts that by termination point; an unknown AID gives an
   * empty array, never null.
   */
  public SRULine[] getSRULine(CAid aid) {
    ArrayList<SRULine> entities = mapEntity.get(aid);
    if (entities != null) {
      SRULine[] lines = new SRULine[entities.size()];
      entities.toArray(lines);
      Arrays.sort(lines, LINE_COMPARATOR);
      return lines;
    }

    return new SRULine[0];
  }

  /**
   * Only lines flagged as MLP lines by an MLP response, in stored list order.
   */
  public SRULine[] getPMSRULine(CAid aid) {
    ArrayList<SRULine> entities = mapEntity.get(aid);
    ArrayList<SRULine> tempentities = new ArrayList<SRULine>();

    if (entities != null) {
      for (SRULine line : entities) {
        if (line.isMlpLine()) {
          tempentities.add(line);
        }
      }
      SRULine[] lines = new SRULine[tempentities.size()];
      tempentities.toArray(lines);
      return lines;
    }

    return new SRULine[0];
  }

  /**
   * Every line for the AID, including any NEND line, copied in stored list order without sorting.
   */
  public SRULine[] getSRULineNoNend(CAid aid) {
    ArrayList<SRULine> entities = mapEntity.get(aid);
    if (entities != null) {
      SRULine[] lines = new SRULine[entities.size()];
      entities.toArray(lines);
      return lines;
    }

    return new SRULine[0];
  }

  /**
   * First line at the NEND termination point, or null if the AID or that line is absent.
   */
  public SRULine getNendSRULine(CAid aid) {
    ArrayList<SRULine> entities = mapEntity.get(aid);
    if (entities != null) {
      for (SRULine line : entities) {
        if (TerminationPoint.NEND.equals(line.getTerPoint()))
          return line;
      }
    }
    return null;
  }

  /**
   * First line at the FEND termination point, or null if the AID or that line is absent.
   */
  public SRULine getFendSRULine(CAid mlpAid) {

    ArrayList<SRULine> entities = mapEntity.get(mlpAid);
    if (entities != null) {
      for (SRULine line : entities) {
        if (TerminationPoint.FEND.equals(line.getTerPoint()))
          return line;
      }
    }

    return null;
  }

  /**
   * Minimum SNR margin over every cached line of every AID; 0 doubles as "not set yet" and is also
   * returned when there is no value. For values 5, 3 and 7 the result is 3; a line reporting 0
   * resets the search, so the next value replaces it.
   */
  public Integer getMinimumSNR() {
    int minSnr = 0;
    Collection<ArrayList<SRULine>> entities = mapEntity.values();
    for (Iterator<ArrayList<SRULine>> iterator = entities.iterator(); iterator.hasNext();) {
      ArrayList<SRULine> entityList = iterator.next();
      for (SRULine sruLine : entityList) {

        if (sruLine.getSnrm() != null && (minSnr > sruLine.getSnrm() || minSnr == 0)) {
          minSnr = sruLine.getSnrm();
        }
      }
    }

    return minSnr;
  }

  /**
   * Same minimum, restricted to lines of active MLPs; returns null unless the result is above 0,
   * so both no data and a 0 minimum give null.
   */
  public Integer getMinimumSNR(MLP[] mlps) {

    int minSnr = 0;
    for (MLP mlp : mlps) {
      // Only active MLPs are counted; an active MLP with no entry in the map is skipped.
      if (MLPStatus.getInformationStatus(mlp) != null && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)){

        ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
        if (entityList == null)
          continue;
        for (SRULine sruLine : entityList) {

          if (sruLine.getSnrm() != null && (minSnr > sruLine.getSnrm() || minSnr == 0)) {
            minSnr = sruLine.getSnrm();
          }
        }
      }

    }

    if (minSnr > 0)
      return new Integer(minSnr);
    else
      return null;

  }

  /**
   * Integer mean SNR margin over every line of active MLPs that reports one, truncated: 7 and 8
   * give 15 / 2 = 7. Returns null when no line reports a value.
   */
  public Integer getAvgSNRActiveMLP(MLP[] mlps) {
    int sum = 0;
    int numOfModems = 0;

    for (MLP mlp : mlps) {

      if (MLPStatus.getInformationStatus(mlp) != null && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)){

        ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
        if (entityList == null)
          continue;
        for (SRULine sruLine : entityList) {
          if (sruLine.getSnrm() != null) {

            sum = sum + sruLine.getSnrm().intValue();
            numOfModems++;
          }
        }
      }

    }

    if (numOfModems > 0)
      return new Integer(sum / numOfModems);
    else
      return null;

  }

  /**
   * Disabled MLPs are skipped; an enabled MLP with no cached lines counts as 0. For even counts
   * the upper middle value is taken: sums 10, 30, 20 and 40 sort to 10, 20, 30, 40 and index 4 / 2
   * = 2 returns 30.
   */
  public int getEWLTotal(MLP[] mlps) {
    // Sum EWL's of LINE to CPE per enabled MLP and return the median
    int[] ewlTotal = new int[mlps.length];
    int index = 0;
    for (MLP mlp : mlps) {
      if (mlp.isEnabled()) {
        int ewl = 0;
        ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
        if (entityList == null)
          entityList = new ArrayList<SRULine>();
        for (SRULine sruLine : entityList) {
          if (sruLine.isLineToCpe()) {
            Integer tempEwl = sruLine.getEwl();
            if (tempEwl != null) {
              ewl = ewl + tempEwl.intValue();
            }
          }
        }

        ewlTotal[index] = ewl;
        index++;
      }
    }

    // Trims the slots left unused by disabled MLPs so the zeros they hold do not enter the median;
    // no enabled MLP gives 0.
    ewlTotal = Arrays.copyOf(ewlTotal, index);
    Arrays.sort(ewlTotal);
    int median = ewlTotal.length / 2;
    return (ewlTotal.length > 0) ? ewlTotal[median] : 0;
  }

  /**
   * False as soon as any cached line of the given AIDs reports erates with the NONE value; AIDs
   * without lines and lines without erates are ignored, so an empty array gives true.
   */
  public boolean isEratesSupportedByXR(CAid[] mlpAids) {
    for (CAid mlpAid : mlpAids) {
      ArrayList<SRULine> entityList = mapEntity.get(mlpAid);
      if (null != entityList) {
        for (SRULine sruLine : entityList) {
          if (sruLine.getErates() != null && Erates.NONE.getValue().equals(sruLine.getErates().getValue())) {
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Sends START TEST LINE for the given AIDs from the TL1 worker; the response lines are read and
   * discarded.
   */
  public void startTest(final CAid[] aids) {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          startTest(aids);
        }
      });

      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE);
    cmd.setAIDWithoutChangeModifier(aids);

    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
  }
  
  /**
   * Sends the continuity test command for the given AIDs from the TL1 worker, discarding the
   * response.
   */
  public void continuityTest(final CAid[] aids) {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          continuityTest(aids);
        }
      });

      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE);
    cmd.setAIDWithoutChangeModifier(aids);

    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
  }

  /**
   * Sends STOP TEST LINE for the given AIDs from the TL1 worker, discarding the response.
   */
  public void stopTest(final CAid[] aids) {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          stopTest(aids);
        }
      });

      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE);
    cmd.setAIDWithoutChangeModifier(aids);

    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
  }
}

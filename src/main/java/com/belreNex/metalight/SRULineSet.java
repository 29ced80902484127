/*
 * Keeps, for each MLP AID, a list of SRULine objects, one per termination point, built from two
 * TL1 retrievals: MLP line data and inventory line data. Refresh and test methods called on the
 * Swing event thread re-post themselves to the NE's TL1 worker, so the blocking commands run
 * there. Merging happens through parseData, which updates or creates the line for a termination
 * point. Old values are cleared first, and afterwards AIDs and non-NEND lines that neither
 * response mentions are pruned. The entity is then flagged as changed and manageEvents is called.
 * Query methods read the map to pick lines by termination point and to derive SNR minimum and
 * average and an EWL median across MLPs.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LineProperty;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.TerminationPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class SRULineSet extends AgentEntity implements AgentChangeListener {
    /**
     * Keyed by MLP AID. parseData looks for an existing line with the same termination point
     * before adding one, so each termination point gets one entry per list. A ConcurrentHashMap
     * lets refreshDataLine call mapEntity.remove while iterating keySet without a
     * ConcurrentModificationException.
     */
    protected Map<CAid, ArrayList<SRULine>> mapEntity = new ConcurrentHashMap<CAid, ArrayList<SRULine>>();

    /**
     * Orders lines by TerminationPoint.compareTo. When either argument or either termination point
     * is null, it returns 1 and reports the first argument as greater.
     */
    public static final Comparator<Object> LINE_COMPARATOR = new Comparator<Object>() {
	public int compare(Object o1, Object o2) {
	    if (o1 == null || o2 == null || (SRULine) o1 == null || (SRULine) o2 == null) {
		return 1;
	    }
	    TerminationPoint terPoint1 = ((SRULine) o1).getTerPoint();
	    TerminationPoint terPoint2 = ((SRULine) o2).getTerPoint();
	    if (terPoint1 == null || terPoint2 == null) {
		return 1;
	    }
	    return terPoint1.compareTo(terPoint2);
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    public SRULineSet(MetaLightNE ne) {
	super(ne);
    }

    /**
     * Uses removeMlps true, so AIDs and lines absent from both responses are pruned after the
     * merge.
     */
    public void refreshLineData(final CAid[] aids, final boolean isDispatch) {
	refreshLineData(aids, isDispatch, true);
    }

    /**
     * Returns at once when the NE supports DMT. Otherwise it issues RTRV MLP LINE and then RTRV
     * INVENTORY LINE, both limited to the given AIDs. Any exception from either command is printed
     * and passed to ExcHandler, and the map is left untouched.
     */
    @SuppressWarnings("deprecation")
    public void refreshLineData(final CAid[] aids, final boolean isDispatch, final boolean removeMlps) {
	if (getMetaLightNE().isSupported(SupportItem.DMT)) {
	    return;
	}
	// On the event thread this only hands the same call to the TL1 worker and returns, so callers
	// must not expect the data to be refreshed when it returns.
	if (SwingUtilities.isEventDispatchThread()) {
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    refreshLineData(aids, isDispatch, removeMlps);
		}
	    });
	} else {
	    try {
		// lines
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
		// An empty array, like null, leaves the command unrestricted. Unlike null, it does not
		// make refreshDataLine clear the whole map first.
		if (aids != null && aids.length > 0) {
		    cmd.setAIDWithoutChangeModifier(aids);
		}
		final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

		// inventory lines
		MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
		if (aids != null && aids.length > 0) {
		    cmd1.setAIDWithoutChangeModifier(aids);
		}
		final CLine[] resp1 = getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command()).getLines();

		// With isDispatch the merge runs on the event thread and this worker waits for it. If
		// invokeAndWait throws, the merge runs on the worker thread instead.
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
		} else {
		    refreshDataLine(aids, resp, resp1, removeMlps);
		}
	    } catch (Exception exc) {
		exc.printStackTrace();
		new ExcHandler().handle(exc);
	    }
	}
    }

    /**
     * Blanks the MLP-line values of every non-NEND line under the requested AIDs before new rows
     * are applied, so a termination point missing from the new response keeps no old MLP values. A
     * null array does nothing here, because refreshDataLine has already cleared the whole map in
     * that case.
     */
    private void clearMLPLineData(CAid[] aids) {
	if (aids == null) {
	    return;
	} else {
	    for (CAid cAid : aids) {
		ArrayList<SRULine> sruList = mapEntity.get(cAid);
		if (sruList != null) {
		    for (int j = 0; j < sruList.size(); j++) {
			SRULine sruLine = sruList.get(j);
			if (!TerminationPoint.NEND.equals(sruLine.getTerPoint())) {
			    sruLine.clearMlpLineValues();
			}
		    }
		}
	    }
	}
    }

    /**
     * Inventory counterpart of clearMLPLineData, with the same NEND exception. It runs only after
     * the MLP rows have been applied, so it never blanks values that the first pass just wrote.
     */
    private void clearInventoryLineData(CAid[] aids) {
	if (aids == null) {
	    return;
	} else {
	    for (CAid cAid : aids) {
		ArrayList<SRULine> sruList = mapEntity.get(cAid);
		if (sruList != null) {
		    for (int j = 0; j < sruList.size(); j++) {
			SRULine sruLine = sruList.get(j);
			if (!TerminationPoint.NEND.equals(sruLine.getTerPoint())) {
			    sruLine.clearInvValues();
			}
		    }
		}
	    }
	}
    }

    /**
     * Expects both arrays to be non-null. The steps run in a fixed order: reset (the whole map for
     * null AIDs, per-AID values otherwise), MLP rows, inventory rows, AID pruning, line pruning,
     * then notification.
     */
    private void refreshDataLine(final CAid[] aids, final CLine[] respMlpLine,
	    final CLine[] respInventoryLine, final boolean removeMlps) {
	if (aids == null) {
	    mapEntity.clear();
	}
	int linesMlpLength = respMlpLine.length;
	CAid aid;
	TerminationPoint terPoint;
	ArrayList<SRULine> agentsList;
	ArrayList<CAid> tempAids = new ArrayList<CAid>();
	clearMLPLineData(aids);
	for (int i = 0; i < linesMlpLength; i++) {
	    CLine line = respMlpLine[i];
	    aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
	    if (!tempAids.contains(aid)) {
		tempAids.add(aid);
	    }
	    terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
	    // A row without a termination point is not stored. Its AID still counts as reported in the
	    // pruning below, which compares MLP_AID alone.
	    if (terPoint != null) {
		agentsList = parseData(line, aid, terPoint, false);
		mapEntity.put(aid, agentsList);
	    }
	}
	int linesInvLength1 = respInventoryLine.length;
	clearInventoryLineData(aids);
	for (int i = 0; i < linesInvLength1; i++) {
	    CLine line = respInventoryLine[i];
	    aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
	    terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
	    if (terPoint != null) {
		agentsList = parseData(line, aid, terPoint, true);
		mapEntity.put(aid, agentsList);
	    }
	}

	// An AID leaves the map only when neither response holds a row with that AID. Example: AID A
	// has no inventory rows but one MLP row, so needToRemoveAidInv stays true, the MLP scan sets
	// needToRemoveAidAccordingMLP to false, and A is kept.
	if (removeMlps) {
	    if (aids == null) {
		Iterator<CAid> iterator = mapEntity.keySet().iterator();
		while (iterator.hasNext()) {
		    aid = iterator.next();
		    boolean needToRemoveAidInv = true;
		    boolean needToRemoveAidAccordingMLP = true;
		    for (int i = 0; i < linesInvLength1; i++) {
			CLine line = respInventoryLine[i];
			CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
			if (aidLine.equals(aid)) {
			    needToRemoveAidInv = false;
			    break;
			}
		    }
		    if (needToRemoveAidInv) {
			for (int i = 0; i < linesMlpLength; i++) {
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
	    } else if (aids != null) {
		// For a partial refresh, only the requested AIDs are checked, so an MLP that now reports
		// no line at all is dropped, while other AIDs stay untouched.
		for (int a = 0; a < aids.length; a++) {
		    CAid reqAid = aids[a];
		    boolean needToRemoveAidInv = true;
		    boolean needToRemoveAidAccordingMLP = true;
		    for (int i = 0; i < linesInvLength1; i++) {
			CLine line = respInventoryLine[i];
			CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
			if (aidLine.equals(reqAid)) {
			    needToRemoveAidInv = false;
			    break;
			}
		    }
		    if (needToRemoveAidInv) {
			for (int i = 0; i < linesMlpLength; i++) {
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
	// Line-level pruning covers only the requested AIDs on a partial refresh and every remaining
	// key on a full one.
	if (aids != null) {
	    for (int a = 0; a < aids.length; a++) {
		CAid reqAid = aids[a];
		removeSruLines(respMlpLine, respMlpLine.length, respInventoryLine, respInventoryLine.length, reqAid);
	    }
	} else {
	    Iterator<CAid> iterator = mapEntity.keySet().iterator();
	    while (iterator.hasNext()) {
		aid = iterator.next();
		removeSruLines(respMlpLine, respMlpLine.length, respInventoryLine, respInventoryLine.length, aid);
	    }
	}

	// Runs last so that manageEvents sees the map with merging and pruning both finished.
	entityChanged = true;
	manageEvents();
    }

    /**
     * First collects the lines whose termination point matches a row with this AID in either
     * response. It then walks the list backwards, removing the others except NEND; going backwards
     * keeps the indexes of entries not yet visited valid. Example: the list holds NEND, FEND and
     * X, and the responses for this AID only mention FEND, so X is removed and NEND and FEND
     * remain. The length arguments limit how many rows of each array are scanned.
     */
    private void removeSruLines(CLine[] mlpresp, int mlplinesLength, CLine[] invresp1, int invlinesLength1, CAid aid) {
	ArrayList<SRULine> sruList = mapEntity.get(aid);
	ArrayList<SRULine> sruListTemp = new ArrayList<SRULine>();
	for (int i = 0; i < invlinesLength1; i++) {
	    CLine line = invresp1[i];
	    CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
	    TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
	    if (aidLine.equals(aid)) {
		try {
		    // When the AID has no list, iterating the null list throws. The exception is printed
		    // and scanning continues with the next row.
		    for (SRULine sruLine : sruList) {
			if (sruLine.getTerPoint().equals(terPoint)) {
			    if (!sruListTemp.contains(sruLine)) {
				sruListTemp.add(sruLine);
			    }
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
	for (int i = 0; i < mlplinesLength; i++) {
	    CLine line = mlpresp[i];
	    CAid aidLine = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
	    TerminationPoint terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
	    if (aidLine.equals(aid)) {
		try {
		    for (SRULine sruLine : sruList) {
			if (sruLine.getTerPoint().equals(terPoint)) {
			    if (!sruListTemp.contains(sruLine)) {
				sruListTemp.add(sruLine);
			    }
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
	if (sruList != null) {
	    for (int index = sruList.size() - 1; index >= 0; index--) {
		SRULine temp = sruList.get(index);
		if (!sruListTemp.contains(temp) && !TerminationPoint.NEND.equals(temp.getTerPoint())) {
		    try {
			sruList.remove(temp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}

	    }
	}
	if (sruList != null) {
	    mapEntity.put(aid, sruList);	    
	}

    }

    /**
     * Inventory-only refresh with the same worker hand-off. It merges RTRV INVENTORY LINE rows
     * through parseData on the event thread without clearing old values or pruning anything.
     * Exceptions from executeCommand are not caught here; only failures of invokeAndWait reach
     * ExcHandler.
     */
    @SuppressWarnings("deprecation")
    public void refreshLineInvData(final CAid[] aids) {
	if (SwingUtilities.isEventDispatchThread()) {
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    refreshLineInvData(aids);
		}
	    });
	} else {
	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
	    if (aids != null && aids.length > 0) {
		cmd.setAIDWithoutChangeModifier(aids);
	    }
	    final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	    try {
		SwingUtilities.invokeAndWait(new Runnable() {
		    public void run() {
			int linesLength = resp.length;
			CAid aid;
			TerminationPoint terPoint;
			ArrayList<SRULine> agentsList;
			for (int i = 0; i < linesLength; i++) {
			    CLine line = resp[i];
			    aid = (CAid) line.getPropertyValue(LineProperty.MLP_AID);
			    terPoint = (TerminationPoint) line.getPropertyValue(LineProperty.TER_POINT);
			    if (terPoint != null) {
				agentsList = parseData(line, aid, terPoint, true);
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
    }
    
    /**
     * Applies one response row to every line in the AID's list whose termination point matches.
     * Inventory rows go into getInvProperties and set the inventory flag; MLP rows go into
     * getProperties and set the MLP flag. If nothing matches, a new SRULine is created for the AID
     * and added. When the AID has no list yet, a new one is created but not stored, so the caller
     * must put the returned list into the map.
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
	    final SRULine temp = new SRULine(aid, getMetaLightNE());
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
     * Reloads the line data and marks the entity as refreshed.
     * 
     */
    public void refresh() {
	// Starts a full refresh with null AIDs, which clears the map and dispatches the merge to the
	// event thread. On the event thread the retrieval may still be pending when the entity is
	// marked refreshed.
	refreshLineData(null, true);
	setEntityRefreshed(true);
    }

    /**
     * Agent change events are ignored.
     */
    public void agentChanged(AgentChangeEvent evt) {
    }

    /**
     * Returns a new array sorted with LINE_COMPARATOR, or an empty array for an unknown AID, so it
     * never returns null.
     */
    public SRULine[] getSRULine(CAid aid) {
	ArrayList<SRULine> entities = mapEntity.get(aid);
	if (entities != null) {
	    SRULine[] lines = new SRULine[entities.size()];
	    entities.toArray(lines);
	    Arrays.sort(lines, LINE_COMPARATOR);
	    return lines;
	} else {
	    return new SRULine[0];
	}
    }
    
    /**
     * Keeps only lines that have had an MLP-line row applied, in list order and unsorted.
     */
    public SRULine[] getPMSRULine(CAid aid) {
   	ArrayList<SRULine> entities = mapEntity.get(aid);
   	ArrayList<SRULine> tempentities = new ArrayList<SRULine>();
   	if (entities != null) {
   	    
   	    for (SRULine line : entities) {
   		if(line.isMlpLine()){
   		    tempentities.add(line);
   		}
   	    }	   
   	    SRULine[] lines = new SRULine[tempentities.size()];
   	    tempentities.toArray(lines);
   	    return lines;
   	} else {
   	    return new SRULine[0];
   	}
    }

    /**
     * Copies every line for the AID in list order, unsorted. It returns an empty array when the
     * AID is unknown.
     */
    public SRULine[] getSRULineNoNend(CAid aid) {
	ArrayList<SRULine> entities = mapEntity.get(aid);
	if (entities != null) {
	    SRULine[] lines = new SRULine[entities.size()];
	    entities.toArray(lines);
	    return lines;
	} else {
	    return new SRULine[0];
	}
    }

    /**
     * Returns the first NEND line for the AID, or null when the AID is unknown or has no such
     * line.
     */
    public SRULine getNendSRULine(CAid aid) {
	ArrayList<SRULine> entities = mapEntity.get(aid);
	if (entities != null) {
	    for (SRULine line : entities) {
		if (TerminationPoint.NEND.equals(line.getTerPoint())) {
		    return line;
		}
	    }
	}
	return null;
    }

    /**
     * Returns the first FEND line for the MLP AID, or null.
     */
    public SRULine getFendSRULine(CAid mlpAid) {
	ArrayList<SRULine> entities = mapEntity.get(mlpAid);
	if (entities != null) {
	    for (SRULine line : entities) {
		if (TerminationPoint.FEND.equals(line.getTerPoint())) {
		    return line;
		}
	    }
	}
	return null;
    }

    /**
     * Returns the smallest non-null SNRM across all AIDs. Because 0 also means "none yet", a line
     * with SNRM 0 is overwritten by the next value: for values 0, 7 and 3 the result is 3. When no
     * line has an SNRM, the result is 0 rather than null.
     */
    public Integer getMinimumSNR() {
	int minSnr = 0;
	Iterator<ArrayList<SRULine>> iterator = mapEntity.values().iterator();
	while (iterator.hasNext()) {
	    ArrayList<SRULine> entityList = iterator.next();
	    for (SRULine sruLine : entityList) {
		if (sruLine.getSnrm() != null) {
		    if (minSnr > sruLine.getSnrm() || minSnr == 0) {
			minSnr = sruLine.getSnrm();
		    }
		}
	    }
	}
	return minSnr;
    }

    /**
     * Counts only MLPs whose information status is ACTIVE. The result is null unless the minimum
     * found is positive, so all-negative or missing values give null.
     */
    public Integer getMinimumSNR(MLP[] mlps) {
	int minSnr = 0;
	for (MLP mlp : mlps) {
	    if ((MLPStatus.getInformationStatus(mlp) != null)
		    && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))) {
		ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
		// An active MLP with no entry in the map is skipped.
		if (entityList == null) {
		    continue;
		}
		for (SRULine sruLine : entityList) {
		    if (sruLine.getSnrm() != null) {
			if (minSnr > sruLine.getSnrm() || minSnr == 0) {
			    minSnr = sruLine.getSnrm();
			}
		    }
		}
	    }
	}
	if (minSnr > 0) {
	    return new Integer(minSnr);
	} else {
	    return null;
	}
    }

    /**
     * Integer mean over every non-null SNRM on lines of active MLPs. Each line weighs equally, so
     * an MLP with more lines counts more. Division truncates: values 10, 11, 12 and 13 sum to 46,
     * and 46/4 gives 11. The result is null when no value is found.
     */
    public Integer getAvgSNRActiveMLP(MLP[] mlps) {
	int sum = 0;
	int numOfModems = 0;
	for (MLP mlp : mlps) {
	    if ((MLPStatus.getInformationStatus(mlp) != null)
		    && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))) {
		ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
		if (entityList == null) {
		    continue;
		}
		for (SRULine sruLine : entityList) {
		    if (sruLine.getSnrm() != null) {
			sum = sum + sruLine.getSnrm();
			numOfModems++;
		    }
		}
	    }
	}
	if (numOfModems > 0) {
	    return new Integer(sum / numOfModems);
	} else {
	    return null;
	}

    }

    /**
     * For each enabled MLP, sums the non-null EWL of its lines to the CPE. An enabled MLP without
     * a list contributes 0, and disabled MLPs get no slot. The array is trimmed to the filled
     * slots before sorting, so unused zero slots never enter the median. With no enabled MLP the
     * result is 0.
     */
    public int getEWLTotal(MLP[] mlps) {
	int[] ewlTotal = new int[mlps.length];
	int index = 0;
	for (MLP mlp : mlps) {
	    if (mlp.isEnabled()) {
		int ewl = 0;
		ArrayList<SRULine> entityList = mapEntity.get(mlp.getAid());
		if (entityList == null) {
		    entityList = new ArrayList<SRULine>();
		}
		for (SRULine sruLine : entityList) {
		    if (sruLine.isLineToCpe()) {
			Integer tempEwl = sruLine.getEwl();
			if (tempEwl != null) {
			    ewl += tempEwl;
			}
		    }
		}
		ewlTotal[index] = ewl;
		index++;
	    }
	}
	ewlTotal = Arrays.copyOf(ewlTotal, index);
	Arrays.sort(ewlTotal);
	// The median is taken over the slots filled for enabled MLPs only. For example, with four
	// MLPs, two of them disabled and totals of 5 and 9, the sorted array is [5,9] and index 1 gives 9.
	int median = ewlTotal.length / 2;
	return (ewlTotal.length > 0 ? ewlTotal[median] : 0);
    }

    /**
     * Returns false as soon as any line under the given AIDs has erates whose value equals that of
     * Erates.NONE. AIDs without a list and lines without erates are skipped, so an empty array
     * gives true.
     */
    public boolean isEratesSupportedByXR(CAid[] mlpAids) {
	for (CAid mlpAid : mlpAids) {
	    ArrayList<SRULine> entityList = mapEntity.get(mlpAid);
	    if (entityList != null) {
		for (SRULine sruLine : entityList) {
		    if (sruLine.getErates() != null) {
			if (Erates.NONE.getValue().equals(sruLine.getErates().getValue())) {
			    return false;
			}
		    }
		}
	    }
	}
	return true;
    }

    /**
     * Sends START TEST LINE for the given AIDs, using the same hand-off to the TL1 worker as the
     * refresh methods. The response lines are read and discarded, and the map is not changed.
     */
    @SuppressWarnings("deprecation")
    public void startTest(final CAid[] aids) {
	if (SwingUtilities.isEventDispatchThread()) {
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    startTest(aids);
		}
	    });
	} else {
	    // lines
	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE);
	    cmd.setAIDWithoutChangeModifier(aids);
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	}
    }

    /**
     * Sends CONT TEST LINE in the same way as startTest.
     */
    @SuppressWarnings("deprecation")
    public void continuityTest(final CAid[] aids) {
	if (SwingUtilities.isEventDispatchThread()) {
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    continuityTest(aids);
		}
	    });
	} else {
	    // lines
	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE);
	    cmd.setAIDWithoutChangeModifier(aids);
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	}
    }

    /**
     * Sends STOP TEST LINE in the same way as startTest.
     */
    @SuppressWarnings("deprecation")
    public void stopTest(final CAid[] aids) {
	if (SwingUtilities.isEventDispatchThread()) {
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    stopTest(aids);
		}
	    });
	} else {
	    // lines
	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE);
	    cmd.setAIDWithoutChangeModifier(aids);
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	}
    }
}

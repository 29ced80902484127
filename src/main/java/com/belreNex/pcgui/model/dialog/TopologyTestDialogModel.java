/*
 * Backs a test dialog for the MLPs (lines) assigned to one HSL: it builds line tables with hop
 * serial numbers, starts and stops line tests, and reads or sets PFU port state. initFromView must
 * run first, because it sets hslAid, hsl, sruLineSet and handler, which nearly every other method
 * reads. It resolves the HSL from the opening view and registers this model as a change listener
 * on the enabled assigned MLPs and on the SRU line set. The table builders take the enabled
 * assigned MLPs, refresh their line data, and place each MLP's SRU lines by termination point.
 * destroy removes those listeners.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.SRULineSet;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.model.config.MLPListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.view.config.HSLListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This model is responsible for getting model information and
 * performing all relevant action on the dialog data.
 * It is also the link between the dialog itself (the view) 
 * and the real and relevant model
 * 
 */


public class TopologyTestDialogModel extends DialogModel
{	
	/**
	 * Public string keys; the eight HOP keys match, in count, the eight hop slots that
	 * updateTableHops and getEntryTableInfo fill.
	 */
	public static final String SELECT="Select";
	public static final String TEST_STATUS="TestStatus";
	public static final String PORT_ID="PortId";
	public static final String CPE_PORT_ID="CPEportId";
	public static final String TERMINATION_POINT="TerPoint";
	public static final String LOCATION="Location";
	public static final String SN="SerialNumber";
	public static final String CLEI="CleiCode";
	public static final String MODEL="Model";
	public static final String HW_VERSION="HwVersion";
	public static final String SW_VERSION="SwVersion";
	public static final String DATAVALIDITY="DataValidity";
	public static final String HOP1="Hop1";
	public static final String HOP2="Hop2";
	public static final String HOP3="Hop3";
	public static final String HOP4="Hop4";
	public static final String HOP5="Hop5";
	public static final String HOP6="Hop6";
	public static final String HOP7="Hop7";
	public static final String HOP8="Hop8";
	public static final String PFU_PORT = "PfuPort";
	public static final String PFU_CPE_PORT = "PfuCpePort";
		
	EntityTableData tableData;
	/**
	 * Rows of the MLP list screen. setPfuDevice and setAIDs index it by row, so their row numbers
	 * follow that screen's order, not the order of getAssignedMlps.
	 */
	EntityTableData viewTableData;
	/**
	 * Stays null if the view is neither a COHSLView nor an HSLListView; every method that calls
	 * hslAid.getIndexes() depends on it having been set.
	 */
	HSLAid hslAid;
	private COHSL hsl;
	private int hslId;
	/**
	 * Collects AIDs, a PFU port and duo settings, and pushes them to the NE when update is called.
	 */
	private MLPsGroup handler;
	SRULineSet sruLineSet;
	/**
	 * Row index to checkbox state; a missing key reads as false, and getEntryTableInfo ORs this
	 * value with the MLP's tested flag.
	 */
	private Map<Integer, Boolean> mapSelectedCheckbox = new HashMap<Integer, Boolean>();

	/**
     * {@inheritDoc}
     */
	@Override
	public void initFromView(ConfigView view) {
		// Superclass setup runs first; all the lookups below go through ne.
		super.initFromView(view);
		// Finds this NE's MLP list screen model through the pair tree, so viewTableData holds the
		// same rows that screen shows.
		ConfigScreenModel model = ((PairTreeModel) view.getModel().getINetworkElement().getPairModel()
				.getPairTreeModel()).getConfigScreenModel(ne, MLPListModel.class);
		viewTableData = ((MLPListModel) model).getTableData();
		hslAid =null;
		// For a COHSLView the HSL index comes from the view model's own aid, not from the selected
		// aid.
		if (view instanceof COHSLView) {
			hslAid = ((COHSLView) view).getSelectedHslAid();
			hslId =  view.getModel().getAid().getIndexes()[0];
		}

		if (view instanceof HSLListView) {
			// Only the first selected entity is used; an empty selection would throw
			// ArrayIndexOutOfBoundsException here.
			hslAid = (HSLAid) ((COHSL) ((HSLListView) view).getSelectedEntities()[0]).getAid();
			hslId =hslAid.getIndexes()[0];
		}
		
		// hsl must be looked up after hslId is set, and sruLineSet must be set before
		// addListeners, which registers on it.
		sruLineSet = getMetaLightNE().getSruLineSet();
		hsl = (COHSL) ne.getHSL(hslId);
		handler = new MLPsGroup(ne);
		// Registers on the MLPs assigned right now; destroy later detaches from whatever MLPs are
		// assigned when it runs.
		addListeners();
    }
    
	private void addListeners() {
		// Only enabled assigned MLPs get a listener, because getAssignedMlps drops missing and
		// disabled ones.
		MLP[] mlps = getAssignedMlps();
		for (MLP mlp : mlps) {
			mlp.addAgentChangeListener(this);
		}
		sruLineSet.addAgentChangeListener(this);
	}
	
	@Override
	public boolean performEdit() {
		// Enables the group before pushing its collected settings; the method always reports
		// success.
		handler.setEnabled(true);		
		handler.update(true);
		return true;
	}
	
	@Override
	public void performRefresh() {
		refreshMLPAndLines();
	}
	
	public CAid[] getAssignedMlpsAids(){
		// Reads the HSL from the NE again on each call instead of using the cached hsl field, so
		// the result follows the current assignment.
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		return hsl.getAssignMlpAids();
	}
	
    public MLP[] getAssignedMlps() {
    	// Resolves each aid to an MLP and skips missing or disabled ones. The result can be
    	// shorter than the aid array: for aids [A,B,C] with B disabled it returns [A,C], so the
    	// two arrays' indexes don't line up.
    	CAid[] mlpAidList = getAssignedMlpsAids();
    	ArrayList<MLP> list = new ArrayList<MLP>();
    	int count = mlpAidList.length;
    	for (int i = 0; i < count; i++){
    		MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAidList[i]);
    		if (mlp != null && mlp.isEnabled()){
    			list.add(mlp);
    		}
    	}
    	MLP[] ret = new MLP[list.size()];
    	list.toArray(ret);
    	return ret;
	}
    
    /**
     * Same filter for a single aid: null if the entity is missing or disabled.
     */
    public MLP getMlp(CAid mlpAid) {
    	MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAid);
    	if (mlp != null && mlp.isEnabled()){
    		return mlp;
    	}
    	return null;
    }
    
    /**
     * Returns the CPE-side HSL aid only when the HSL exists and the operational status derived
     * from its SST is not DOWN; otherwise null.
     */
    public CAid getCpeHSL(){
    	COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
    	if (hsl != null && (!HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))){
    			return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getHslAid();
    	}
		return null;
	}
    
    /**
     * On the CPE NE, HSL index 1 is always used.
     */
    public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE){
		COHSL hsl = (COHSL) ((MetaLightNE) cpeNE).getHSL(1);
		return hsl.getAssignMlpAids();
	}
    
    /**
     * Same missing-or-disabled filter as getAssignedMlps, applied to the CPE NE's entities.
     */
    public MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE) {
    	CAid[] mlpAidList = getCpeAssignedMlpsAids(cpeNE);
    	ArrayList<MLP> list = new ArrayList<MLP>();
    	int count = mlpAidList.length;
    	for (int i = 0; i < count; i++){
    		MLP mlp = (MLP) ((MetaLightNE) cpeNE).getEntity(mlpAidList[i]);
    		if (mlp != null && mlp.isEnabled()){
    			list.add(mlp);
    		}
    	}
    	MLP[] ret = new MLP[list.size()];
    	list.toArray(ret);
    	return ret;
	}
    
    @Override
	public boolean needsInitialization() {
		return true;
	}
    
    @Override
    public Object[] getTitleParams() {
    	// The dialog title gets the HSL aid's string form as its only parameter.
    	return new Object[] {hslAid.toString()};
    }
    
    @Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
    
    public NEModel getCPEModel() {
    	COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
    	// Same gate as getCpeHSL: a DOWN or missing HSL gives null.
    	if (hsl != null && (!HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))){
			return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();
		}
    	return null;
    }
    
    public NEModel getCOModel() {
    	// Only requires that the HSL exists; the model comes from the NE's system parameters.
    	COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
    	if (hsl!= null) {
    		return getMetaLightNE().getSystemParams().getModel();
    	}
    	return null;
    }
    
    public HSLAid getHSLAid() {
    	return hslAid;
    }
    
    /**
     * Takes the maximum over MLPs. An in-service MLP contributes its current SRU count; any other
     * MLP contributes its max SRU count if known, otherwise the HSL's configured CO-fed repeater
     * count. An in-service MLP with a null SRU count adds nothing. Example: one MLP IS with 3 SRUs
     * and one out of service with max 5 gives 5. With no MLPs the result is 0.
     */
    public int getMaxRepeaters(){
    	int maxRepeater=0;
    	MLP mlp[]= getAssignedMlps();
    	for (int i = 0; i < mlp.length; i++) {
    		if ((mlp[i] != null) && (mlp[i].getPrimaryState() == PrimaryState.IS)){
    			if (mlp[i]!= null && mlp[i].getSruNum()!=null) {
    				maxRepeater=Math.max(mlp[i].getSruNum(), maxRepeater);
    			}
    		} else if ((mlp[i] != null) && (mlp[i].getMaxSruNum() != null)) {
    			maxRepeater=Math.max(mlp[i].getMaxSruNum(), maxRepeater);
    		} else {
    			maxRepeater = Math.max(COfedRepeatersType.valueToInt(hsl.getCofedrepn().getTl1value()),maxRepeater); 
    		}
    	}
    	return maxRepeater;
    }
    
    /**
     * Null for a null aid or an unknown entity; otherwise the MLP's last recorded location.
     */
    public TerminationPoint getFltLocation(MLPAid mlpAid) {
    	if (mlpAid == null) {
    		return null;
    	}
    	MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAid);
    	if (mlp == null) {
    		return null;
    	}
		return mlp.getLastLocation();
	}
    
    public SRULine[] getTableInfo(boolean fromAutoRefresh) {	
    	MLP[] mlp = getAssignedMlps();
    	CAid[] aids = getAssignedMlpsAids();
    	if (mlp == null) 
    		return null;
    	// Returns null when no enabled MLP is assigned or the line set is missing, so callers must
    	// handle null as well as an array.
    	if (((mlp != null && mlp.length == 0)) || sruLineSet == null) {
    		return null;
    	}
    	// The refresh covers every assigned aid, including disabled MLPs that have no table row.
    	getMetaLightNE().refreshEntities(aids, false);
    	if (sruLineSet == null) {
    		return null;
    	}		
		if (aids != null) {
			// On TL1 7.3 and up, auto refresh does not reload the line data
			if (!getProductSupport().isTl1VerSupport_7_3_0andUp() || !fromAutoRefresh)
				sruLineSet.refreshLineData(aids, false, false);
		}
		return updateTableHops(mlp);
    }
    
    /**
     * Builds one row per MLP in two passes over its SRU lines. The first pass sets the termination
     * point and takes the CPE port from the FEND line. The second pass maps LINE_2, LINE_4 …
     * LINE_16 to hops 1 to 8; for example, a line at LINE_6 with serial S gives hop3 = S. Lines at
     * other termination points fill no hop.
     */
    public SRULine[] updateTableHops(MLP[] mlp) {
    	SRULine[] ret;
    	ret = new SRULine[mlp.length];
		for (int row = 0; row < mlp.length; row++) {
			ret[row] = new SRULine(mlp[row].getAid(), ne);
			SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
			if (line !=null) {
				if (line.length > 0) { 
					for (int j = 0; j < line.length;j++) {
						if (line[j] != null){
							// Each non-null line overwrites this value, so the row keeps the
							// termination point of the last non-null line.
							ret[row].setTerPoint(line[j].getTerPoint());
							if (line[j].getTerPoint().equals(TerminationPoint.FEND) && line[j].getPortId() != null) {
								ret[row].setCPEportId(line[j].getPortId());
							}
						}
					}
				}
			}
			if (line !=null && line.length > 0) {
				for (int col = 0; col < line.length; col++) {
					if (line[col] != null) {
						// LINE_2 is the first hop, and only there is the row's PFU port copied
						// from the MLP.
						if (line[col].getTerPoint().equals(TerminationPoint.LINE_2)) {
							ret[row].setPfuPort(mlp[row].getPFUPort());
							ret[row].setHop1(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_4)) {
							ret[row].setHop2(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_6)) {
							ret[row].setHop3(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_8)) {
							ret[row].setHop4(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_10)) {
							ret[row].setHop5(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_12)) {
							ret[row].setHop6(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_14)) {
							ret[row].setHop7(line[col].getSerialNumber());
						} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_16)) {
							ret[row].setHop8(line[col].getSerialNumber());
						}
					}
				}
			}
		}
		return ret;
    }
    
    /**
     * Unlike updateTableHops, entries in the line array are not null-checked here.
     */
    public SRULine[] getEntryTableInfo(CAid[] aids) {	
    	MLP[] mlp = getAssignedMlps();
    	if (((mlp == null) || (mlp != null && mlp.length == 0))) {
    		return null;
    	}
    	SRULine[] ret;
    	ret = new SRULine[mlp.length];
    	// Only the given aids are refreshed; rows for other MLPs use the line data already cached.
    	sruLineSet.refreshLineData(aids, false, false);
		for (int row = 0; row < mlp.length; row++) {
			ret[row] = new SRULine(mlp[row].getAid(), ne);
			// Example: the map holds {2:true}, MLP 2 is not tested, and aids is empty, so row 2 is
			// still selected.
			boolean isSelectedAlready = mapSelectedCheckbox.get(row) == null? false :mapSelectedCheckbox.get(row);
			// An empty aids array lets every row take a selection; otherwise only rows whose aid
			// is in aids are set.
			if (aids.length == 0) {
				ret[row].setSelect(mlp[row].isTested() || isSelectedAlready);
			}
			else {
				for (int count = 0; count < aids.length; count++) {
					if(ret[row].getAid().equals(aids[count])){
						ret[row].setSelect(mlp[row].isTested() || isSelectedAlready);
					}
				}
			}
			SRULine[] mlpLine = sruLineSet.getSRULine(mlp[row].getAid());
			if (mlpLine !=null && mlpLine.length > 0) { 
				for (int j = 0; j < mlpLine.length;j++) {
					if (mlpLine[j].getTerPoint().equals(TerminationPoint.FEND)) {
						ret[row].setCPEportId(mlpLine[j].getPortId());
					}
				}
			}
			SRULine[] line = mlpLine;
			if (line !=null && line.length > 0) {
				for (int col = 0; col < line.length; col++) {
					if (line[col].getTerPoint().equals(TerminationPoint.LINE_2)) {
						ret[row].setPfuPort(mlp[row].getPFUPort());
						ret[row].setHop1(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_4)) {
						ret[row].setHop2(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_6)) {
						ret[row].setHop3(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_8)) {
						ret[row].setHop4(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_10)) {
						ret[row].setHop5(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_12)) {
						ret[row].setHop6(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_14)) {
						ret[row].setHop7(line[col].getSerialNumber());
					} else if (line[col].getTerPoint().equals(TerminationPoint.LINE_16)) {
						ret[row].setHop8(line[col].getSerialNumber());
					}
				}
			}
		}
		return ret;
    }
    
    /**
     * Returns a [location][MLP] matrix with a placeholder SRULine in every cell. Each line is
     * placed at its position in the line array, except FEND, which goes to the last location row;
     * with N location values, a line at index 2 lands at ret[2][row] and FEND at ret[N-1][row]. A
     * line array longer than N would overflow.
     */
    public SRULine[][] getAllTableInfo() {	
    	MLP[] mlp = getAssignedMlps();
    	if (((mlp == null) || (mlp != null && mlp.length == 0))) {
    		return null;
    	}
    	CAid[] mlpAid = getAssignedMlpsAids();
    	int size = Location.getAllValues().length;
    	SRULine[][] ret = new SRULine[size][mlp.length];
    	for (int i = 0; i < size; i++) {
    		for (int j = 0; j < mlp.length; j++) {
    			ret[i][j] = new SRULine(mlp[j].getAid(), ne);
    		}
    	}
    	// Refreshes with the second flag true, unlike the table builders above, and refreshes each
    	// MLP entity before reading its lines.
    	sruLineSet.refreshLineData(mlpAid, true, false);
			for (int row = 0; row < mlp.length; row++) {
				mlp[row].refresh();
					SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
					if (line !=null && line.length > 0) {
						for (int col = 0; col < line.length; col++) {
							if (line[col].getTerPoint().equals(TerminationPoint.FEND)) {
								ret[size-1][row] = line[col];
							}else {
								ret[col][row] = line[col];
							}
						}
					}
			}
		return ret;
    }
    
    /**
     * Same layout as getAllTableInfo, but only MLPs whose index appears in rows are filled; the
     * others keep their placeholders. rows[k] is unboxed for the comparison, so a null entry
     * throws.
     */
    public SRULine[][] getDataForSelectedPorts(Integer[] rows) {	
    	MLP[] mlp = getAssignedMlps();
    	if (((mlp == null) || (mlp != null && mlp.length == 0))) {
    		return null;
    	}
    	CAid[] mlpAid = getAssignedMlpsAids();
    	int size = Location.getAllValues().length;
    	SRULine[][] ret = new SRULine[size][mlp.length];
    	for (int i = 0; i < size; i++) {
    		for (int j = 0; j < mlp.length; j++) {
    			ret[i][j] = new SRULine(mlp[j].getAid(), ne);
    		}
    	}
    	sruLineSet.refreshLineData(mlpAid, true, false);
    		for (int row = 0; row < mlp.length; row++) {
    			for (int k = 0;k < rows.length;k++) {
    				if (rows[k] == row) {
    					mlp[row].refresh();
    					SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
    					if (line !=null && line.length > 0) {
    						for (int col = 0; col < line.length; col++) {
    							if (line[col].getTerPoint().equals(TerminationPoint.FEND)) {
    								ret[size-1][row] = line[col];
    							}else {
    								ret[col][row] = line[col];
    							}
    						}
    					}
    				}
    			}
    		}
    	
    	return ret;
    }
    
    public void StartTest(CAid[] aids){
    	// Test control passes the aids straight to the line set.
    	sruLineSet.startTest(aids);
    }
    public void ContinuityTest(CAid[] aids){
    	sruLineSet.continuityTest(aids);
    }
    
    public void StopTest(CAid[] aids){
    	sruLineSet.stopTest(aids);
    }
    
    /**
     * Null-safe when the line set is missing, unlike getLineInvData.
     */
    public SRULine[] getLineData(CAid aid){
		if(sruLineSet != null){
			return sruLineSet.getSRULine(aid);
		}
		return null;		
    }
    
    public SRULine[] getLineInvData(CAid aid){
    	return sruLineSet.getSRULine(aid);    	
    }
    
    /**
     * Checks PFU 1 only; any exception, such as a missing PFU, reads as false.
     */
    public boolean isFpuEnabled() {
    	try {
    		return getMetaLightNE().getPFU(1).isEnabled();
    	}
    	catch (Exception e) {
    		return false;
    	}
    }
    
    /**
     * Same check as isFpuEnabled.
     */
    public boolean getFpuStatus() {
    	try {
    		return getMetaLightNE().getPFU(1).isEnabled();
    	}
    	catch (Exception e) {
    		return false;
    	}
    }
    
    /**
     * True when no enabled MLP on the whole NE, not only on this HSL, has a PFU port other than
     * NONE; also true when the NE has no MLPs.
     */
    public boolean isPFUAutoAssigned() {
    	MLP[] mlps = getMetaLightNE().getMlps();
    	for (int i = 0; i < mlps.length; i++) {
    		if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Both strings are parsed as integers; a non-numeric value throws NumberFormatException.
     */
    public String getPfuStatus(String pfuNumber,String pfuPort) {
    	return getMetaLightNE().getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
    }
    
    /**
     * Same lookup on a caller-given NE instead of this model's NE.
     */
    public String getPfuStatus(MetaLightNE ne, String pfuNumber,String pfuPort) {
    	return ne.getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
    }
    
    public Integer getRemoteControlDipswitch(String pfuNumber) {
    	return getMetaLightNE().getPFU(new Integer(pfuNumber)).getRemoteControlDipswitch();
    }
    
    public String getDipswitches(String pfuNumber,String pfuPort) {
    	return getMetaLightNE().getPFU(new Integer(pfuNumber)).getDipswitches(new Integer(pfuPort));
    }
    
    public String getCommands(String pfuNumber,String pfuPort) {
    	return getMetaLightNE().getPFU(new Integer(pfuNumber)).getCommands(new Integer(pfuPort).intValue());
    }
    
    public void setCommand(String pfuNumber,String port,String command) {
    	getMetaLightNE().getPFU(new Integer(pfuNumber)).setCommand(new Integer(port).intValue(), command);
			
    }
    
    public void sendCommandPFUPortStatus(String pfuNumber,String port) {
    	getMetaLightNE().getPFU(new Integer(pfuNumber)).sendCommandPFUPortStatus();
			
    }
    
    public String getDesc() {
    	return hsl.getLongDescr();
    }
    
    /**
     * Takes the second '-'-separated field: "PFU-2-5" gives 2. A string with fewer fields throws.
     */
    public int getPfuNumber(String st_pfu){
    	String[] splitPFU = st_pfu.split("-");
    	String pfuNumber = splitPFU[1];
    	int number = new Integer(pfuNumber);
    	return number;
    }
    
    /**
     * Takes the third field: "PFU-2-5" gives 5.
     */
    public int getPfuPort(String st_pfu){
    	String[] splitPFU = st_pfu.split("-");
    	String pfuPort = splitPFU[2];
    	int number = new Integer(pfuPort);
    	return number;
    }
    
    /**
     * Decrements the second field and prefixes "PFU-": "PFU-2-5" gives "PFU-1".
     */
    public String WaitForPFU(String st_pfu){
    	String[] splitPFU = st_pfu.split("-");
    	String pfuNumber = splitPFU[1];
    	int number = new Integer(pfuNumber);
    	String ret_pfu = "PFU-"+(--number);    		
    	return ret_pfu;
    }
    
    public String getCpeKey() {
    	COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
    	// Same DOWN or missing gate as getCpeHSL.
    	if (hsl != null && (!HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))){
    		return hsl.getCpeKey();
    	}
    	return null;
    }
    
    /**
     * row indexes viewTableData, the MLP list screen's rows.
     */
    public void setPfuDevice(int row) {
    	((MLP)viewTableData.getEntityAt(row)).updateAgent();
	}
    
    /**
     * True if any enabled MLP from getMlpsForPFU is mapped to exactly this eqpt and port.
     */
    public boolean isPFUPortUsed(int eqpt, int port) {
    	MLP[] mlps = ne.getMlpsForPFU();
    	for (int i = 0; i < mlps.length; i++) {
    		if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
    			PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
    			if (pfuport.equals(PFUPortAid.MLP(eqpt, port))) {
    				return true;
    			}
    		}
    	}
		return false;
	}
    
    /**
     * used is indexed by port numbers 1 to 8, so slot 0 stays unused. The method returns true only
     * when all eight ports of eqpt are taken by enabled MLPs. Port strings are parsed before the
     * enabled check, so disabled MLPs' strings still go through valueOf.
     */
    public boolean isPFUfull(int eqpt) {
    	MLP[] mlps = ne.getMlps();
    	boolean[] used = new boolean[9];
		for (int i = 0; i < mlps.length; i++) {
			if (mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
				continue;
			}
			else {
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (mlps[i].isEnabled()) {
					for (int port = 1; port <= 8; port++) {
						if (pfuport.equals(PFUPortAid.MLP(eqpt, port))) {
							used[port] = true;
						}
					}
				}
			}
		}
		for (int port = 1; port <= 8; port++) {
			if (!used[port]) {
				return false;
			}
		}
		return true;
	}
    
    /**
     * Points the handler at the single MLP in this row of the list screen.
     */
    public void setAIDs(int row) {
    	CAid[] aid = new CAid[1];
    	aid[0] = ((MLP)viewTableData.getEntityAt(row)).getAid();
    	handler.setAIDs(aid);
	}
    
    public void setPFUPort(String pfuport) {
    	handler.setPFUPort(pfuport);
	}
    
    /**
     * Toggles each entity's maintenance flag and pushes it with updateAgent(true), so a second
     * call restores the first state. Every aid must resolve to an AlarmedAgentEntity.
     */
    public void RemoveRestore(CAid[] aids){
		for (int i = 0; i < aids.length; i++) {
			((AlarmedAgentEntity)ne.getEntity(aids[i])).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aids[i])).getMaintenance());
			((AlarmedAgentEntity)ne.getEntity(aids[i])).updateAgent(true);
		}
    }
    
    public void RemoveRestore(CAid aid){
    	((AlarmedAgentEntity)ne.getEntity(aid)).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aid)).getMaintenance());
			((AlarmedAgentEntity)ne.getEntity(aid)).updateAgent(true);
    }
    
    public boolean isTDRSupported(MLU mlu, MLP mlp){
    	// TDR needs three things: an x300 model with an MLU32 card, or any card on model 60; the
    	// MLP in maintenance; and NE support for TDR.
    	return  (((getMetaLightNE().getProductSupport().isModelx300() && CardType.isMLU32(mlu.getCTypeConfig())) ||
        		getMetaLightNE().getProductSupport().isModel60()) &&
        		isMaintenance(mlp) && getMetaLightNE().isSupported(SupportItem.TDR));
    }
    
    /**
     * A null MLP or a null flag reads as false.
     */
    public Boolean isMaintenance(MLP mlp){
    	if(mlp != null && mlp.getMaintenance() != null){
    		return mlp.getMaintenance();
    	}
    	else{
    		return false;
    	}
    }
    
    public boolean isCardMlt(MLP mlp) {
    	// A 2300-only model with 32-MLP card support answers true for every MLP. Otherwise, with
    	// switch test access support, the MLP's own flag decides; without either, the answer is
    	// false.
    	if (getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
    			&& getMetaLightNE().getProductSupport().isModel2300Only()) {
    		return true;
    	}
    	if (getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS)) {
    	    return mlp.isRlmCardMlt();
        }
    	
    	return false;
    }
    
    /**
     * Saves the handler's enabled state, enables it, pushes the duo of each assigned MLP listed in
     * aids one aid at a time, then restores the saved state. MLPs without a duo are skipped.
     */
    public void setMLPDuo(CAid[] aids) {
    	MLP[] mlps =  getAssignedMlps();
    	CAid[] aid = new CAid[1];
    	boolean enabled = handler.isEnabled();
    	handler.setEnabled(true);
    	for (int i = 0; i < mlps.length; i++){ 
    		for (int j = 0; j < aids.length; j++) {
    			if (mlps[i].getAid().equals(aids[j])) {
    				aid[0] = aids[j];
    				handler.setAIDs(aid);
    				MLPAid mlpAid = mlps[i].getAduo();
    				if ((mlpAid != null)) {
    					handler.setDuo(mlps[i].getAduo().toString());
    					handler.update();
    				}
    			}
    		}
    	}
    	handler.setEnabled(enabled);
    }

    /**
     * Refreshes all assigned MLP entities first, then their line data.
     */
    public void refreshMLPAndLines(){
    	CAid[] aids = getAssignedMlpsAids();
    	getMetaLightNE().refreshEntities(aids);
    	sruLineSet.refreshLineData(aids, false, false);
    }
    
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// Only forwards to the superclass.
		super.agentChanged(evt);	
	}
	
	/**
	 * Detaches from the currently assigned MLPs, from each one's PFU, and from the line set. For
	 * the PFU, the second '-'-separated field of the MLP's port string is used as the PFU number,
	 * and ports set to NONE are skipped.
	 */
	public void destroy() {
		MLP[] mlps =  getAssignedMlps();
		for (MLP mlp : mlps) {
			mlp.removeAgentChangeListener(this);
			String st_pfu = mlp.getPFUPort();
			if (!st_pfu.equalsIgnoreCase("NONE")) {
				String[] splitPFU = st_pfu.split("-");
		    	String pfuNumber = splitPFU[1];
		    	int number = new Integer(pfuNumber);
		    	PFU pfu = getMetaLightNE().getPFU(number);
				if (pfu != null) {
					pfu.removeAgentChangeListener(this);
				}
			}
		}
		sruLineSet.removeAgentChangeListener(this);
	}
	
	/**
	 * Keys are table row indexes, the same indexes getEntryTableInfo uses.
	 */
	public void setMapSelectedCheckbox(Integer key, Boolean isSelected) {
		mapSelectedCheckbox.put(key, isSelected);
	}
	
	/**
	 * A row never set reads as false.
	 */
	public boolean isCheckBoxSelected(Integer row) {
		return mapSelectedCheckbox.get(row) == null? false :mapSelectedCheckbox.get(row);
	}
}

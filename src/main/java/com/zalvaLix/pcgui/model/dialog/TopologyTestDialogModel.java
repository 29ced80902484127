/*
 * Backs a dialog that runs topology tests on the MLPs assigned to one HSL of a network element.
 * initFromView finds the HSL from the launching view and creates an MLPsGroup handler and a
 * TopologyTest; later calls read the HSL's enabled assigned MLPs and build SRULine rows, filling
 * hop columns from line inventory data by termination point. The test commands hand the chosen
 * AIDs to the shared TopologyTest before triggering it, and destroy releases it. Other helpers
 * query and command PFU ports from parsed strings and toggle maintenance on entities.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.TopologyTest;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.PFUPortAid;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.model.config.MLPListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.HSLListView;

import java.util.ArrayList;

public class TopologyTestDialogModel extends DialogModel {

	/**
	 * Public key constants for callers; none of them is read inside this class.
	 */
	public static final String SELECT = "Select";
	public static final String TEST_STATUS = "TestStatus";
	public static final String PORT_ID = "PortId";
	public static final String CPE_PORT_ID = "CPEportId";
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String SN = "SerialNumber";
	public static final String CLEI = "CleiCode";
	public static final String MODEL = "Model";
	public static final String HW_VERSION = "HwVersion";
	public static final String SW_VERSION = "SwVersion";
	public static final String DATAVALIDITY = "DataValidity";
	public static final String HOP1 = "Hop1";
	public static final String HOP2 = "Hop2";
	public static final String HOP3 = "Hop3";
	public static final String HOP4 = "Hop4";
	public static final String HOP5 = "Hop5";
	public static final String HOP6 = "Hop6";
	public static final String HOP7 = "Hop7";
	public static final String HOP8 = "Hop8";
	public static final String PFU_PORT = "PfuPort";
    public static final String PFU_CPE_PORT = "PfuCpePort";

	EntityTableData tableData;
	/**
	 * Rows of the MLP list screen of the same NE; setPfuDevice and setAIDs pick MLPs from it by
	 * row index.
	 */
	EntityTableData viewTableData;
	/**
	 * Stays null when the launching view is neither a COHSLView nor an HSLListView; getTitleParams
	 * and the HSL getters dereference it.
	 */
	HSLAid hslAid;
	private COHSL hsl;
    /**
     * Used once in initFromView to fetch the cached hsl.
     */
    private int hslId;
	/**
	 * Collects settings from setAIDs and setPFUPort, which take effect when performEdit runs.
	 */
	private MLPsGroup handler;
	/**
	 * Set to null by destroy, after which getLineData and getTableInfo return null.
	 */
	TopologyTest test;
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Reaches the MLP list config model of this NE through the pair tree model, so dialog rows
		// can refer to the same MLP table the main view shows.
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne, MLPListModel.class);
		viewTableData = ((MLPListModel)model).getTableData();
        // Reset so that a view of another type cannot leave a value from an earlier
        // initialization.
        hslAid = null;
		if (view instanceof COHSLView) {
			hslAid = ((COHSLView)view).getSelectedHsl();
            // For a COHSLView the HSL id comes from the first index of the view model's aid, not
            // from the selected HSL.
            hslId = view.getModel().getAid().getIndexes()[0];
        }
		if (view instanceof HSLListView) {
			// For an HSL list only the first selected entity is used; it must be a COHSL.
			hslAid = (HSLAid)((COHSL)((HSLListView)view).getSelectedEntities()[0]).getAid();
            hslId = hslAid.getIndexes()[0];
        }

        // Cached once here; getMaxRepeaters and getDesc use this copy, while the other getters
        // fetch the HSL again through hslAid.
        hsl = (COHSL)ne.getHSL(hslId);


		// A new handler and test are built on every initialization, since needsInitialization
		// returns true.
		handler= new MLPsGroup(ne);
        test = new TopologyTest(ne);
	}

	@Override
	public boolean performEdit() {
		
		// Enables the group and pushes whatever setAIDs and setPFUPort queued; the result is
		// always true.
		handler.setEnabled(true);
		handler.update(true);
		return true;
	}
	
	
	/**
	 * Nothing to do: every table getter pulls fresh data when it is called.
	 */
	@Override
	public void performRefresh() {
	}
	

	public CAid[] getAssignedMlpsAids() {
		// Looks the HSL up again on each call, by the first index of hslAid.
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
 		return hsl.getAssignMlpAids();
	}

	/**
	 * Drops aids that resolve to no entity or to a disabled MLP, so the result can be shorter than
	 * the aid list; e.g. four aids with one disabled MLP give three. Row numbers in the other
	 * getters index this filtered array.
	 */
	public MLP[] getAssignedMlps(){
		CAid[] mlpAidList = getAssignedMlpsAids();
        ArrayList<MLP> list = new ArrayList<MLP>();
        int count = mlpAidList.length;
        for (int i = 0; i < count; i++) {
        	MLP mlp = (com.zalvaLix.metalight.MLP)getMetaLightNE().getEntity(mlpAidList[i]);
            if ((null != mlp) && (mlp.isEnabled())) list.add(mlp);
        }
        MLP[] ret = new MLP[list.size()];
        list.toArray(ret);
        return ret;
	}

    /****************************************************************
	 * Obtains the HSL CAid of the detected CPE attached to this HSL
	 * @return The detected CPE's HSL CAid if the HSL is not down, null otherwise
	 */
	 public CAid getCpeHSL() {
		// Null when the HSL is missing or its operational status, derived from the SST, is DOWN;
		// otherwise the detected CPE entry for this HSL supplies the aid.
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if ((hsl == null) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) return null;
		return ((getMetaLightNE().getDetectedCPEsList()).getDetectedCPEByHSL(hsl)).getHslAid();
	 }

	public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE) {
		// On the CPE's NE the HSL is always looked up as index 1.
		COHSL hsl = (COHSL)((MetaLightNE)cpeNE).getHSL(1);
 		return hsl.getAssignMlpAids();
	}

	/**
	 * Same filtering as getAssignedMlps, but the entities are resolved on the CPE's NE.
	 */
	public com.zalvaLix.metalight.MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE){
		CAid[] mlpAidList = getCpeAssignedMlpsAids(cpeNE);
        ArrayList<com.zalvaLix.metalight.MLP> list = new ArrayList<com.zalvaLix.metalight.MLP>();
        int count = mlpAidList.length;
        for (int i = 0; i < count; i++) {
        	com.zalvaLix.metalight.MLP mlp = (com.zalvaLix.metalight.MLP)((MetaLightNE)cpeNE).getEntity(mlpAidList[i]);
            if ((null != mlp) && (mlp.isEnabled())) list.add(mlp);
        }
        com.zalvaLix.metalight.MLP[] ret = new com.zalvaLix.metalight.MLP[list.size()];
        list.toArray(ret);
        return ret;
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { hslAid.toString() };
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * Same DOWN check as getCpeHSL; the model comes from the detected CPE entry.
	 */
	public NEModel getCPEModel(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if ((hsl == null) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) return null;
		return (getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl)).getDetectedCpeCardModel();
    }

    /**
     * Only a missing HSL gives null; the HSL status is not checked, and the model is the NE's own
     * system model.
     */
    public NEModel getCOModel(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if (hsl == null)
			return null;
		return getMetaLightNE().getSystemParams().getModel();
    }

    public HSLAid getHSLAid(){
        return hslAid;
    }

	/**
	 * An MLP that is not in service (IS) counts the HSL's configured CO-fed repeater value, and an
	 * in-service MLP counts its reported SRU number when present. E.g. one IS MLP with SRU 3 and
	 * one out-of-service MLP with a configured 2 give 3. No MLPs give 0.
	 */
	public int getMaxRepeaters() {
		int maxRepeater = 0;
        MLP[] mlp =  getAssignedMlps();
		for (int i=0; i<mlp.length; i++)
			if((mlp[i] == null) || (mlp[i].getPrimaryState() != PrimaryState.IS)){
				maxRepeater = Math.max(COfedRepeatersType.valueToInt(hsl.getCofedrepn()), maxRepeater);
			}else{
				if((mlp[i] != null) && (mlp[i].getSruNum() != null)){
					maxRepeater = Math.max(mlp[i].getSruNum().intValue(), maxRepeater);
				}
			}
		return maxRepeater;
	}


	/**
	 * 
	 * @return     Last location of the given MLP, or null if it is not found
	 */
	public TerminationPoint getFltLocation(MLPAid mlpAid){
		// Null aid or unknown entity both yield null.
		if (mlpAid == null) return null;
		MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAid);
		if (mlp == null) return null;
		return mlp.getLastLocation();
	}	
		

	/**
	 * One row per filtered MLP; null when there are none or the test was destroyed. The entities
	 * are refreshed, then the test maps are sized to the MLP count by initMaps before
	 * refreshLineData and refreshLineInvData fill them.
	 */
	public SRULine[] getTableInfo(){
       	MLP[] mlp  = getAssignedMlps();
		// Unfiltered aids of the same HSL, so this array can be longer than mlp.
		CAid[] aids = getAssignedMlpsAids();
		if (mlp == null) return null;
		if ((mlp != null) && (mlp.length == 0)) return null;
		if (test == null) return null;
		SRULine[] ret = new SRULine[mlp.length];
		getMetaLightNE().refreshEntities(aids);
		if (mlp != null) test.initMaps(mlp.length);
		if (aids != null){
			test.refreshLineData(aids);
			test.refreshLineInvData(aids);
		}
		for (int row =0; row < mlp.length; row++){
			ret[row] = new SRULine(mlp[row].getAid(), ne);
			// The far end (FEND) entry gives the CPE port id; if several appear, the last one
			// wins.
			SRULine[] mlpLine = test.getLineData(mlp[row].getAid());
			if ((mlpLine != null) && (mlpLine.length > 0))
				for (int j = 0; j < mlpLine.length; j++){
					if ((mlpLine[j] != null) && (mlpLine[j].getTerPoint().equals(TerminationPoint.FEND)))
						ret[row].setCPEportId(mlpLine[j].getPortId());
				}
			// Even termination points LINE_2 to LINE_16 map to hops 1 to 8 (LINE_2n goes to hop n,
			// e.g. LINE_6 sets Hop3); LINE_2 also copies the MLP's PFU port. Other points are
			// ignored.
			SRULine[] line = test.getLineInvData(mlp[row].getAid());
			if ((line != null) && (line.length > 0)){
				for (int col1 = 0; col1 < line.length; col1++){
					if (line[col1] != null){
						if (line[col1].getTerPoint().equals(TerminationPoint.LINE_2)){
							ret[row].setPfuPort(mlp[row].getPFUPort());
							ret[row].setHop1(line[col1].getSerialNumber());
						}else{
							if (line[col1].getTerPoint().equals(TerminationPoint.LINE_4)){
								ret[row].setHop2(line[col1].getSerialNumber());
							}else{
								if (line[col1].getTerPoint().equals(TerminationPoint.LINE_6)){
									ret[row].setHop3(line[col1].getSerialNumber());
								}else{
									if (line[col1].getTerPoint().equals(TerminationPoint.LINE_8)){
										ret[row].setHop4(line[col1].getSerialNumber());
									}else{
										if (line[col1].getTerPoint().equals(TerminationPoint.LINE_10)){
											ret[row].setHop5(line[col1].getSerialNumber());
										}else{
											if (line[col1].getTerPoint().equals(TerminationPoint.LINE_12)){
												ret[row].setHop6(line[col1].getSerialNumber());
											}else{
												if (line[col1].getTerPoint().equals(TerminationPoint.LINE_14)){
													ret[row].setHop7(line[col1].getSerialNumber());
												}else{
										 			if (line[col1].getTerPoint().equals(TerminationPoint.LINE_16))
										 				ret[row].setHop8(line[col1].getSerialNumber());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}



	/**
	 * Builds the same rows as getTableInfo, but from each MLP's own line monitoring instead of the
	 * test. With an empty aids array, selection follows the MLP's tested flag; otherwise a row is
	 * selected when its aid is in aids. aids must not be null.
	 */
	public SRULine[] getEntryTableInfo(CAid[] aids){
       	MLP[] mlp  = getAssignedMlps();
		if ((mlp == null) || (mlp.length == 0)) return null;
		SRULine[] ret = new SRULine[mlp.length];
		getMetaLightNE().refreshEntities(aids);
		for (int row =0; row < mlp.length; row++){
			ret[row] = new SRULine(mlp[row].getAid(), ne);

			if(aids.length == 0){
				ret[row].setSelect(mlp[row].isTested());
			}else{
				for (int count = 0; count < aids.length; count++)
					if (ret[row].getAid().equals(aids[count]))
						ret[row].setSelect(true);
			}
			// Unlike getTableInfo, the entries here are not checked for null before use.
			SRULine[] mlpLine = mlp[row].getLineMonitoring().getLineData();
			if ((mlpLine != null) && (mlpLine.length > 0))
				for (int j = 0; j < mlpLine.length; j++)
					if (mlpLine[j].getTerPoint().equals(TerminationPoint.FEND))
						ret[row].setCPEportId(mlpLine[j].getPortId());
			SRULine[] line = mlp[row].getLineMonitoring().getLineInvData();

			if ((line != null) && (line.length > 0)){
				for (int col = 0; col < line.length; col++){
					if (line[col].getTerPoint().equals(TerminationPoint.LINE_2)){
						ret[row].setPfuPort(mlp[row].getPFUPort());
						ret[row].setHop1(line[col].getSerialNumber());
					}else{
						if (line[col].getTerPoint().equals(TerminationPoint.LINE_4)){
							ret[row].setHop2(line[col].getSerialNumber());
						}else{
							if (line[col].getTerPoint().equals(TerminationPoint.LINE_6)){
								ret[row].setHop3(line[col].getSerialNumber());
							}else{
								if (line[col].getTerPoint().equals(TerminationPoint.LINE_8)){
									ret[row].setHop4(line[col].getSerialNumber());
								}else{
									if (line[col].getTerPoint().equals(TerminationPoint.LINE_10)){
										ret[row].setHop5(line[col].getSerialNumber());
									}else{
										if (line[col].getTerPoint().equals(TerminationPoint.LINE_12)){
											ret[row].setHop6(line[col].getSerialNumber());
										}else{
											if (line[col].getTerPoint().equals(TerminationPoint.LINE_14)){
												ret[row].setHop7(line[col].getSerialNumber());
											}else{
									 			if (line[col].getTerPoint().equals(TerminationPoint.LINE_16))
									 				ret[row].setHop8(line[col].getSerialNumber());
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return ret;
	}


	/**
	 * Matrix indexed [location][mlp], with one row per Location value, pre-filled with empty
	 * SRULines so every cell is non-null. Each MLP is refreshed, then each entry goes to the row
	 * of its position in the line array, except FEND, which goes to the last row; e.g. with 10
	 * locations FEND lands in ret[9][row].
	 */
	public SRULine[][] getAllTableInfo(){
       	MLP[] mlp = getAssignedMlps();
		if ((mlp == null) || (mlp.length == 0)) return null;
		int size = Location.getAllValues().length;
		SRULine[][] ret = new SRULine[size][mlp.length];
		for (int i = 0; i < size; ++i)
			for (int j = 0; j < mlp.length; j++)
				ret[i][j] = new SRULine(mlp[j].getAid(), ne);
		for (int row =0; row < mlp.length; row++){
			mlp[row].refresh();
			SRULine[] line = mlp[row].getLineMonitoring().getLineAllData();
			if ((line != null) && (line.length > 0)){
				for (int col = 0; col < line.length; col++){
					if (line[col].getTerPoint().equals(TerminationPoint.FEND)){
						ret[size-1][row] = line[col];
					}else{
						ret[col][row] = line[col];
					}
				}
			}
		}
		return ret;

	}

	/**
	 * Same layout as getAllTableInfo, but only MLP indexes listed in rows are refreshed and
	 * filled; other columns stay blank. A row listed twice is refreshed twice.
	 */
	public SRULine[][] getDataForSelectedPorts(Integer[] rows){
       	MLP[] mlp  = getAssignedMlps();
		if ((mlp == null) || (mlp.length == 0)) return null;
		int size = Location.getAllValues().length;
		SRULine[][] ret = new SRULine[size][mlp.length];
		for (int i = 0; i < size; ++i)
			for (int j = 0; j < mlp.length; j++)
				ret[i][j] = new SRULine(mlp[j].getAid(), ne);
		for (int row =0; row < mlp.length; row++){
			for (int index4test = 0; index4test < rows.length; index4test++){
				if (rows[index4test].intValue() == row){
					mlp[row].refresh();
					SRULine[] line = mlp[row].getLineMonitoring().getLineAllData();
					if ((line != null) && (line.length > 0)){
						for (int col = 0; col < line.length; col++){
							if (line[col].getTerPoint().equals(TerminationPoint.FEND)){
								ret[size-1][row] = line[col];
							}else{
								ret[col][row] = line[col];
							}
						}
					}
				}
			}
		}
		return ret;
	}



	/**
	 * Each command sets the aids on the shared test first, so the last call's aids replace earlier
	 * ones.
	 */
	public void StartTest(CAid[] aids){
		test.setAids(aids);
		test.StartTest();
	}

	public void ContinuityTest(CAid[] aids){
		test.setAids(aids);
		test.ContinuityTest();
	}


	public void StopTest(CAid[] aids){
		test.setAids(aids);
		test.StopTest();
	}


	/**
	 * Guards the destroyed state; without a test the result is null.
	 */
	public SRULine[] getLineData(CAid aid){
		if (test != null)
			return test.getLineData(aid);
		else
			return null;
	}


	public SRULine[] getLineInvData(CAid aid){
		return test.getLineInvData(aid);
	}

	/**
	 * Checks PFU 1 only; any exception counts as disabled. getFpuStatus below does the same.
	 */
	public boolean isFpuEnabled()
	{
		try {
			return getMetaLightNE().getPFU(1).isEnabled();
		}
		catch (Exception e)
		{
			return false;
		}
	}
	public boolean getFpuStatus()
	{
		try {
			return getMetaLightNE().getPFU(1).isEnabled();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * True only when no enabled MLP has a PFU port other than "NONE" (case ignored); an empty MLP
	 * list also gives true.
	 */
	public boolean isPFUAutoAssigned(){
		MLP[] mlps = getMetaLightNE().getMlps();
		for(int i = 0; i<mlps.length; i++){
			if (mlps[i].isEnabled() && (!mlps[i].getPFUPort().equalsIgnoreCase("NONE")))
				return false;
		}
		return true;
	}


	/**
	 * Both strings are parsed as integers, so text that is not numeric throws
	 * NumberFormatException.
	 */
	public String getPfuStatus(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}
	
	
	/**
	 * Same as the overload above, but against the given NE instead of this dialog's.
	 */
	public String getPfuStatus(MetaLightNE ne, String pfuNumber, String pfuPort) {
		return ne.getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}

    public Integer getRemoteControlDipswitch(String pfuNumber) {
        return getMetaLightNE().getPFU(new Integer(pfuNumber)).getRemoteControlDipswitch();
    }


    public String getDipswitches(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getDipswitches(new Integer(pfuPort));
	}
	public String getCommands(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getCommands(new Integer(pfuPort).intValue());
	}
	public void setCommand(String pfuNumber, String port, String command) {
		getMetaLightNE().getPFU(new Integer(pfuNumber)).setCommand(new Integer(port).intValue(), command);
	}

	public String getDesc(){
		return hsl.getLongDescr();
	}

    /**
     * Takes the single character after the first dash, so "PFU-2-5" gives 2; a two-digit number
     * would be cut to its first digit.
     */
    public int getPfuNumber(String st_pfu) {
		int shiftNumber = st_pfu.indexOf("-");
		String pfuNumber = st_pfu.substring(shiftNumber+1, shiftNumber+2);
		return new Integer(pfuNumber);

	}


    /**
     * Parses everything after the last dash: "PFU-2-5" gives 5.
     */
    public int getPfuPort(String st_pfu) {
	int shiftPort = st_pfu.lastIndexOf("-");
            String pfuPort = st_pfu.substring(shiftPort + 1);
            return new Integer(pfuPort);

    }

    /**
     * Decrements the digit after the first dash: "PFU-2-5" gives "PFU-1".
     */
    public String WaitForPFU(String st_pfu) {
		int shiftNumber = st_pfu.indexOf("-");
		String pfuNumber = st_pfu.substring(shiftNumber+1, shiftNumber+2);
		int number = (new Integer(pfuNumber));
		String ret_pfu = "PFU-" + (--number);
		return ret_pfu;

	}


    /**
	 * Obtains the current CPE's key of this HSL
	 * @return The String with current CPE's key of this HSL
	 */

	 public String getCpeKey() {
		// Same DOWN check as getCpeHSL, but the key is read from the HSL itself.
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if ((hsl == null) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) return null;
		return hsl.getCpeKey();
	 }


	/**
	 * Pushes the MLP at this row of the view's table to the agent.
	 */
	public void setPfuDevice(int row){
		((MLP)viewTableData.getEntityAt(row)).updateAgent();
	}


	/**
	 * Parses each enabled MLP's PFU port string into a PFUPortAid and compares it with the aid for
	 * the given equipment and port.
	 */
	public boolean isPFUPortUsed(int eqpt, int port){
		MLP[] mlps = ne.getMlpsForPFU();
		for(int i = 0; i<mlps.length; i++){
			if (mlps[i].isEnabled() && (!mlps[i].getPFUPort().equalsIgnoreCase("NONE"))){
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (pfuport.equals(PFUPortAid.MLP(eqpt, port))) return true;
			}
		}
		return false;
	}


	/**
	 * Returns false as soon as an MLP has no PFU port. Otherwise, with an enabled MLP, ports 1 to
	 * 8 of the given equipment must all be used.
	 */
	public boolean isPFUfull(int eqpt){
        MLP[] mlps = ne.getMlps();
		for(int i = 0; i<mlps.length; i++){
            if (mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
				return false;
            PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
			if (mlps[i].isEnabled()){
				// This port scan does not depend on mlps[i], so it is repeated unchanged for every
				// enabled MLP reached.
				for(int port = 1; port <= 8 ; port++){
					if (!isPFUPortUsed(eqpt, port)) return false;
				}
			}
		}
        return true;
	}


	/**
	 * Queues the single MLP at this view row on the handler; it is applied on performEdit.
	 */
	public void setAIDs(int row){
		CAid[] aid = new CAid[1];
		aid[0] = ((MLP)viewTableData.getEntityAt(row)).getAid();
		handler.setAIDs(aid);
	}

	public void setPFUPort(String pfuport){
		handler.setPFUPort(pfuport);


	}
	
	/**
	 * Flips each entity's maintenance flag and pushes it, so calling twice with the same aids
	 * restores the original state.
	 */
	public void RemoveRestore(CAid[] aids){
		for(int i=0; i<aids.length; i++){
			((AlarmedAgentEntity)ne.getEntity(aids[i])).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aids[i])).getMaintenance());
			((AlarmedAgentEntity)ne.getEntity(aids[i])).updateAgent(true);
		}
	}
	
	
	/**
	 * Single-entity form of the toggle above.
	 */
	public void RemoveRestore(CAid aid){
			((AlarmedAgentEntity)ne.getEntity(aid)).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aid)).getMaintenance());
			((AlarmedAgentEntity)ne.getEntity(aid)).updateAgent(true);
	}
	
	/**
	 * True when the product is x300 with an MLU configured as MLU32, or is model 60, and in
	 * addition the MLP is in maintenance and the NE supports TDR.
	 */
	public boolean isTDRSupported(MLU mlu, MLP mlp){
		return (((getMetaLightNE().getProductSupport().isModelx300()) && (CardType.isMLU32(mlu.getCTypeConfig()))) ||
				(getMetaLightNE().getProductSupport().isModel60()))&&
				isMaintenance(mlp)  && (getMetaLightNE().isSupported(SupportItem.TDR));
	}

    /**
     * A null MLP or a null flag both give false.
     */
    public Boolean isMaintenance(MLP mlp)
	{
		if((mlp != null) && (mlp.getMaintenance() != null))
			return mlp.getMaintenance();
		else
			return false;
	}

	public boolean isCardMlt(MLP mlp)
	{
		// Returns true for any MLP when the NE supports 32-MLP MLU cards and is 2300-only;
		// otherwise the answer needs switch test access support and the MLP's own flag.
		if(getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) &&
            getMetaLightNE().getProductSupport().isModel2300Only())
			return true;
			if(getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS))
				return (mlp.isRlmCardMlt());
			return false;

	}

	
	/**
	 * Releases the test and clears the field, so the getters that check for it return null
	 * afterwards.
	 */
	public void destroy()
	{
        if (test != null) {
            test.destroy();
            test = null;
        }
	}


}

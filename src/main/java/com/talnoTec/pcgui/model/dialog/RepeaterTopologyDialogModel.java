/*
 * Backs a dialog that shows one HSL with its assigned MLPs and their repeater lines, and edits the
 * HSL description and the PFU port of an MLP. initFromView must run first: it takes the HSL and
 * CPE flags from either a COHSLView or an HSLListView, takes the MLP table from the pair tree's
 * MLPListModel, and caches the COHSL and an MLPsGroup handler. Several queries re-fetch the HSL by
 * hslAid on each call, so they see its current state, while performEdit, getDesc, hasRepeaters and
 * setHslDescription use the cached hsl. PFU edits pass a row's MLP aid to the handler with setAIDs
 * and a port with setPFUPort.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.HSLListView;
import com.talnoTec.util.SystemMeasurment;

import java.util.ArrayList;
import java.util.Date;

public class RepeaterTopologyDialogModel extends DialogModel {
	/**
	 * Starts as the same object as viewTableData; getEntityTableData returns it.
	 */
	private EntityTableData tableData;
	/**
	 * holds the table data with the relevant MLP rows which displayed over the view
	 */
	private EntityTableData viewTableData;
	private HSLAid hslAid;
	/**
	 * Both flags are set only in initFromView, and isHslOneAccess and isHslML40 unbox them, so
	 * those getters need a COHSLView or HSLListView to have been passed first.
	 */
	private Boolean isHslOneAccess;
	private Boolean isHslML40;
	private COHSL hsl;
	private int hslId;
	private	MLPsGroup handler;
	/**
	 * Set by setHslDescription, cleared by initFromView and performEdit.
	 */
	private	boolean isHslDescrChanged;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.isHslDescrChanged = false;
		ConfigScreenModel model = ((PairTreeModel) view.getModel().getINetworkElement()
				.getPairModel().getPairTreeModel())
				.getConfigScreenModel(this.ne,MLPListModel.class);
		this.viewTableData = ((MLPListModel) model).getTableData();
		this.tableData = this.viewTableData;
		this.hslAid = null;
		
		if (view instanceof COHSLView) {
			// Any CPE string other than the two compared here leaves both flags false.
			if (((COHSLView)view).getCpe().equals("ATNW1")) {
				this.isHslOneAccess = false;
				this.isHslML40 = true;
			} else if (((COHSLView)view).getCpe().equals("ONEACCES")) {
				this.isHslOneAccess = true;
				this.isHslML40 = false;
			} else {
				this.isHslOneAccess = false;
				this.isHslML40 = false;
			}
			this.hslAid = ((COHSLView)view).getSelectedHslAid();
			// For a COHSLView the index comes from the view model's aid, not from the selected
			// hslAid.
			this.hslId = view.getModel().getAid().getIndexes()[0];
		}
		if (view instanceof HSLListView) {
			// Only the first selected entity is read, and it must be a COHSL.
			this.isHslOneAccess = ((COHSL)((HSLListView)view).getSelectedEntities()[0]).isOneAccessCpe();
			this.isHslML40 = ((COHSL)((HSLListView)view).getSelectedEntities()[0]).isML40Cpe();
			this.hslAid = (HSLAid)((COHSL)((HSLListView)view).getSelectedEntities()[0]).getAid();
			this.hslId = this.hslAid.getIndexes()[0];
		}
		
		// If the view was neither kind, hslAid stays null and hslId keeps its earlier value, 0 on
		// a new instance.
		this.hsl = (COHSL) this.ne.getHSL(this.hslId);
		this.handler = new MLPsGroup(this.ne);
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	@Override
	public boolean performEdit() {
		// Writes the cached HSL, including any description and cleared fields from
		// setHslDescription.
		this.hsl.updateAgent();
		this.isHslDescrChanged = false;
		return true;
	}
	
	@Override
	public void performRefresh() {
	}
	
	public CAid[] getAssignedMlpsAids() {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		return hsl.getAssignMlpAids(); 
	}
	
	/**
	 * Resolves each assigned aid and keeps only MLPs that exist and are enabled, in aid order; for
	 * example three aids with one disabled MLP give an array of two.
	 */
	public MLP[] getAssignedMlps() {
		CAid[] mlpAidList = this.getAssignedMlpsAids();
		ArrayList <MLP> list = new ArrayList <MLP> ();
		
		int count = mlpAidList.length;
		for (int i = 0 ; i < count ; i++) {	
			MLP mlp = (MLP)this.getMetaLightNE().getEntity(mlpAidList[i]);
			if (mlp != null && mlp.isEnabled()){  // one of the mlps is maybe disabled 
				list.add(mlp);
			}
		}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		
		return ret;
	}
	
	public Integer getCpeHSL() {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		// An HSL that is DOWN is treated like a missing one, so the peer id is only reported for
		// an HSL that is not DOWN; getCPEModel, getCpeKey and getCpeTID follow the same rule.
		if (hsl == null || HSLOperationStatus.getOperationalStatus(
				hsl.getSST()).equals(HSLOperationStatus.DOWN)) {
			return null; 
		} else {
			return hsl.getPeerHslID();			
		}
	}
	
	public boolean isCpeHSLSSTDSSMis() {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		if (hsl != null && hsl.getSSTSet().contains(HSLSecondaryState.DSSCAPMIS)) 
			return true;
		else
			return false;
	}
	
	/**
	 * True as soon as any given state is in the HSL's secondary state set; no arguments or a
	 * missing HSL give false.
	 */
	public boolean isCpeHSLSSTMis(HSLSecondaryState ... secondaryState) {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		
		for (HSLSecondaryState state : secondaryState) {
			if (hsl != null && hsl.getSSTSet().contains(state)) 
				return true;
		}
		return false;
	}
	
	
	public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE) {
		 return this.hsl.getAssignMlpAids(); 
	}
	
	public MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE) {
		CAid[] mlpAidList = this.getCpeAssignedMlpsAids(cpeNE);
		ArrayList <MLP> list = new ArrayList <MLP> ();
		
		int count = mlpAidList.length;
		for (int i = 0 ; i < count ; i++) {	
			// MLPs are looked up on the cached HSL's own network element.
			MLP mlp = (MLP)this.hsl.getMetaLightNE().getEntity(mlpAidList[i]);
			if (mlp != null && mlp.isEnabled()){  // one of the mlps is maybe disabled 
				list.add(mlp);
			}
		}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		
		return ret;
	}
	
	@Override
	public boolean needsInitialization() {
		return false;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{this.hslAid.toString()};
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}

	public NEModel getCPEModel() {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		if (hsl == null || HSLOperationStatus.getOperationalStatus(
				hsl.getSST()).equals(HSLOperationStatus.DOWN)) {
			return null; 
		} else {
			return this.getMetaLightNE().getDetectedCPEsList()
					.getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();			
		}		
	}

	/**
	 * Unlike the CPE queries, this only needs the HSL to exist, not to be up.
	 */
	public NEModel getCOModel() {
		COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		if (hsl == null) {
			return null;
		} else {
			return this.getMetaLightNE().getSystemParams().getModel();
		}
	}

	public HSLAid getHSLAid() {
		return this.hslAid;
	}

	public COHSL getHSL() {
		return this.hsl;
	}

	/**
	 * Largest max SRU number over the enabled assigned MLPs, skipping MLPs that report none; for
	 * example values 4 and 6 give 6, and no MLPs give 0.
	 */
	public int getMaxRepeaters() {
		int maxRepeater = 0;
		MLP[] mlp = this.getAssignedMlps();
		for (int i = 0; i < mlp.length; i++) {
			Integer maxSruNum = mlp[i].getMaxSruNum();
			if(mlp[i] != null && maxSruNum != null ) {
				maxRepeater = Math.max(maxSruNum, maxRepeater);
			}
		}
		return maxRepeater;
	}
	
	
	public TerminationPoint getFltLocation(MLPAid mlpAid) {
		if (mlpAid == null)
			return null;
		
		MLP mlp = (MLP)this.getMetaLightNE().getEntity(mlpAid);

		if (mlp == null) 
			return null;
		else
			return mlp.getLastLocation();
	}
	
	/**
	 * Builds a grid with one row per Location value and one column per enabled assigned MLP, first
	 * filling each cell with a fresh SRULine for that column's MLP. Each MLP's refreshed lines
	 * then overwrite its column by position, except a FEND line, which goes to the last row. For
	 * example, with lines at positions 0, 1 and 2 where position 2 is FEND, cells 0 and 1 are set
	 * and the FEND line lands in row size-1. Returns null when no enabled MLP is assigned.
	 */
	public SRULine[][] getAllTableInfo() {
		MLP[] mlp = this.getAssignedMlps();
		// Taken unfiltered, so the refresh below also covers disabled assigned MLPs.
		CAid[] aids = this.getAssignedMlpsAids();
		if (mlp == null || mlp.length == 0) return null;
		
		int size = Location.getAllValues().length;
		SRULine[][] ret = new SRULine[size][mlp.length];
		
		for (int i = 0 ; i < size ; i++)
			for (int j = 0 ; j < mlp.length ; j++)
				ret[i][j] = new SRULine(mlp[j].getAid(),this.ne);
		
		// first refresh the MLP's screens
		this.getMetaLightNE().refreshEntities(aids,false);
		// now, refresh the lines data 
		this.getMetaLightNE().getSruLineSet().refreshLineData(aids,false);
		for (int row = 0 ; row < mlp.length ; row++) {
			SRULine[] line = this.getMetaLightNE().getSruLineSet().getSRULine(mlp[row].getAid());
			if (line != null && line.length > 0) {
				for (int col= 0 ; col < line.length ; col++){
					if (line[col] != null && line[col].getTerPoint().equals(TerminationPoint.FEND))  // save the Remote APE in the last row
						ret[size-1][row] = line[col];
					else
						ret[col][row] = line[col];
				}
			}
		}
		return ret;
	}

	public void refreshMLPInventoryData(CAid[] aids) {
	}
	
	public SRULine[] getSRULines(CAid aid) {
		return this.getMetaLightNE().getSruLineSet().getSRULine(aid);
	}
	
	public boolean isFpuEnabled(){
		try{
			// Only PFU 1 is checked; any exception, such as a missing PFU, yields false.
			// getFpuStatus does the same.
			return getMetaLightNE().getPFU(1).isEnabled();
		} catch (Exception e){
			return false;
		}
	}
	
	public boolean getFpuStatus(){
		try{
			return getMetaLightNE().getPFU(1).isEnabled();
		} catch (Exception e){
			return false;
		}
	}
	
	public boolean isPFUAutoAssigned(){
		// True only when no enabled MLP carries a PFU port other than "NONE", compared ignoring
		// case; an empty MLP list gives true.
		MLP[] mlps=MetalightAdditional.getInstance().getMlps(getMetaLightNE());
		final int mlpsCount=mlps.length;
		for(int i=0; i<mlpsCount; i++){
			MLP mlp = mlps[i];
			if (mlp.isEnabled() && !"NONE".equalsIgnoreCase(mlp.getPFUPort())){
				return false;
			}
		}
		return true;
	}
	
	public String getPfuStatus(String pfuNumber, String pfuPort){
		// Both strings are parsed as integers, so non-numeric text throws NumberFormatException.
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}
	
	public  String getPfuStatus(IMetaLightNE ne, String pfuNumber, String pfuPort){
		return ne.getIPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}
	
	 public boolean hasRepeaters(){
		 return hsl.getRepeater().booleanValue();	 
	 }	
	 public Integer getRemoteControlDipswitch(String pfuNumber){
		 return getMetaLightNE().getPFU(new Integer(pfuNumber)).getRemoteControlDipswitch();
	 }
	 public String getDipswitches(String pfuNumber,String pfuPort){
		 return getMetaLightNE().getPFU(new Integer(pfuNumber)).getDipswitches(new Integer(pfuPort));
	 }
	 
	 public void setCPWR(String pfuNumber,String command){
		 
	 }
	 
	 public String getDesc(){
		 	
		 return hsl.getLongDescr();
	 }
	 
	 /**
	  * Splits on dashes and parses the second field; for example "PFU-2-5" gives 2, and getPfuPort
	  * gives the third field, 5.
	  */
	 public int getPfuNumber(String st_pfu){
		 
		 String[] splitPFU=st_pfu.split("-");
		 String pfuNumebr=splitPFU[1];
		 return new Integer(pfuNumebr);
	 }
	 
	 public int getPfuPort(String st_pfu){
		 String[] splitPFU=st_pfu.split("-");
		 String pfuNumebr=splitPFU[2];
		 return new Integer(pfuNumebr);
	 }
	 
	 public String WaitForPFU(String st_pfu){
		 String[] splitPFU=st_pfu.split("-");
		 String pfuNumebr=splitPFU[1];
		 int number= new Integer(pfuNumebr);
		 // The number is decremented before concatenation, so "PFU-2-5" gives "PFU-1".
		 String ret_pfu="PFU-"+--number;
		 return ret_pfu;
	 }
	 
	 public String getCpeKey() {
		 COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
			if (hsl == null || HSLOperationStatus.getOperationalStatus(
					hsl.getSST()).equals(HSLOperationStatus.DOWN)) {
				return null; 
			} else {
				return hsl.getCpeKey();			
			}
		}
		
	 public String getCpeTID() {
		 COHSL hsl = (COHSL) this.getMetaLightNE().getHSL(this.hslAid.getIndexes()[0]);
		 if (hsl == null || HSLOperationStatus.getOperationalStatus(
				hsl.getSST()).equals(HSLOperationStatus.DOWN)) {
			return null; 
		 } else {
			return hsl.getCpeTid();			
		 }
	 }
	 
	
	
	/**
	 * sets pfuPort according the selected port number
	 * @param row - the selected port (row number in the view)
	 */
	public void setPfuDevice(int row){
		// now set the requested port as a PFU port 
		((MLP)this.viewTableData.getEntityAt(row)).updateAgent();
	}

	
	/**
	 * check if a given pfu port is used : return true
	 * @param eqpt - the PFU number
	 * @param port - the PFU port number 
	 * @return true or false
	 */
	public boolean isPFUPortUsed(int eqpt ,int port){
		// An MLP counts only if it is enabled, has a PFU port other than "NONE", and that port
		// equals PFUPortAid.MLP(eqpt, port).
		MLP mlps[] = MetalightAdditional.getInstance().getMlpsForPFU(this.ne);
		for (int i=0 ; i< mlps.length ; i++)
			if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")){
				PFUPortAid pfuport=PFUPortAid.valueOf(mlps[i].getPFUPort());
			if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
				return true;
			}
		return false;
	}
	
	
	/**
	 * returns true if the pfu is full
	 */
	public boolean isPFUfull(int eqpt){
		MLP[] mlps = MetalightAdditional.getInstance().getMlps(this.ne);
		final int mlpsCount=mlps.length;
		// One slot per port 1 to 8 of the given PFU; the PFU is full only when an enabled MLP
		// claims every slot, so seven claimed ports give false.
		boolean[] usedPorts = new boolean[8];
		for(int i=0; i<mlpsCount; i++){
			MLP mlp = mlps[i];
			// An MLP with no PFU port is skipped.
			if ("NONE".equalsIgnoreCase(mlp.getPFUPort()))
				continue;
			PFUPortAid pfuport=PFUPortAid.valueOf(mlps[i].getPFUPort());
			if (mlp.isEnabled()){
				for (int port=1; port<=8; port++){
					if (pfuport.equals(PFUPortAid.MLP(eqpt, port))){
						// Port numbers are 1-based, slots 0-based: port 1 marks slot 0.
						usedPorts[port-1] = true;
					}
				}
			}
		}
		for (int port=0; port<usedPorts.length; port++){
			if (!usedPorts[port])
				return false;
		}
		return true;
	}
	
	/**
	 * Wraps the MLP aid of the given view row in a one-element array for the handler.
	 */
	public void setAIDs(int row){
		CAid[] aid = new CAid[1];
		aid[0] = ((MLP)this.viewTableData.getEntityAt(row)).getAid();
		this.handler.setAIDs(aid);	
	}
	
	public void setPFUPort(String pfuport){
		this.handler.setPFUPort(pfuport);
	}
	
	 public boolean isHslML40(){
		 return this.isHslML40;	 
	}

	public boolean isHSLOneAccess() {
		return this.isHslOneAccess;
	}
	
	public Date getDate() {
		return this.getMetaLightNE().getSystemDate().getDate();
	}
	
	public void setHslDescription(String description) {
		if (hsl != null) {
			this.hsl.setLongDescr(description);
			// These four fields are nulled together with the description, so the next performEdit
			// sends the HSL with them unset.
			this.hsl.setMinPbo(null);
			this.hsl.setDrbLvl(null);
			this.hsl.setSf(null);
			this.hsl.setRateadjust(null);
			this.isHslDescrChanged  =  true;
		}
	}
	public int getEwlIndex() {
		// Index of the length unit currently selected for measurements.
		return SystemMeasurment.getLengthUnit().getIndexValue();
	}
}

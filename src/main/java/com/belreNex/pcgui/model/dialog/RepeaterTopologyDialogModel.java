/*
 * Backs the repeater topology dialog for one HSL, in the manner of other dialog models.
 * initFromView must run before any other method. It resolves the HSL from either a COHSLView or an
 * HSLListView selection and records whether the CPE is ML-40 or One Access. It takes the MLP table
 * data from the NE's MLPListModel and creates an MLPsGroup handler. Most queries fetch the HSL
 * again by the index of hslAid. They filter its assigned MLPs to the enabled ones and report PFU
 * port use across the NE's MLPs. performEdit pushes the held HSL to the agent.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.model.config.MLPListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.view.config.HSLListView;
import com.belreNex.util.SystemMeasurment;

import java.util.ArrayList;
import java.util.Date;

/** A document object for the repeater topology dialog of an HSL.
 */
public class RepeaterTopologyDialogModel extends DialogModel{
	/**
	 * Points at the same table object as viewTableData once initFromView has run.
	 */
	private EntityTableData tableData;
	private EntityTableData viewTableData;
	private HSLAid hslAid;
	private Boolean isHslOneAccess;
	private Boolean isHslML40;
	private COHSL hsl;
	/**
	 * First index of the HSL aid; initFromView uses it to look up the held hsl.
	 */
	private int hslId;
	/**
	 * Created per initialization; setAIDs and setPFUPort feed it the selected MLP and PFU port.
	 */
	private MLPsGroup handler;
	/**
	 * Set by setHslDescription and cleared again by performEdit.
	 */
	private boolean isHslDescrChanged;

	public RepeaterTopologyDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
        isHslDescrChanged=false;
		// The MLP table is taken from the NE's MLPListModel screen model in the pair tree, not
		// from the dialog's own view.
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getINetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne, MLPListModel.class);
		viewTableData =  ((MLPListModel) model).getTableData();		
		tableData = viewTableData;
		hslAid = null;
		if(view instanceof COHSLView) {
			// The CPE string picks the device family: "ATNW1" marks ML-40, "ONEACCES" marks One
			// Access, and anything else clears both flags.
			if(((COHSLView) view).getCpe().equals("ATNW1")) {
				isHslOneAccess =  false;
				isHslML40 = true;
			}
			else if(((COHSLView) view).getCpe().equals("ONEACCES")) {
				isHslOneAccess =  true;
				isHslML40 = false;
			}
			else {
				isHslOneAccess = false;
				isHslML40 = false;
			}
			
			hslAid = ((COHSLView) view).getSelectedHslAid();
			// For a COHSLView the index comes from the view model's aid, not from the selected HSL
			// aid read just above.
			hslId = view.getModel().getAid().getIndexes()[0];
		}
		if(view instanceof HSLListView) {
			// Only the first selected entity is used, and it must be a COHSL.
			isHslOneAccess = (((COHSL)((HSLListView) view).getSelectedEntities()[0])).isOneAccessCpe();
			isHslML40 = (((COHSL)((HSLListView) view).getSelectedEntities()[0])).isML40Cpe();
			hslAid = (HSLAid)(((COHSL)((HSLListView) view).getSelectedEntities()[0])).getAid();
			hslId = hslAid.getIndexes()[0];
		}
		
		hsl = (COHSL) ne.getHSL(hslId);
		handler = new MLPsGroup(ne);
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	@Override
	public boolean performEdit() {
		// This pushes whatever setHslDescription left on the HSL, including its fields cleared to
		// null.
		hsl.updateAgent();
        isHslDescrChanged = false;
		return true;
	}
	
	@Override
	public void performRefresh() {
	}
	
	public CAid[] getAssignedMlpsAids() {
		// This looks up a fresh HSL from the NE instead of reusing the one cached in initFromView.
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		
		return hsl.getAssignMlpAids();
	}
	
	
	public MLP[] getAssignedMlps() {
		CAid[] mlpAidList = getAssignedMlpsAids();
		ArrayList<MLP> list = new ArrayList<>();
		for(int i = 0, count = mlpAidList.length; i < count; i++){
				MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAidList[i]);
				// Null lookups and disabled MLPs are dropped, so the result can be shorter than
				// the aid list.
				if(mlp != null && mlp.isEnabled())
					list.add(mlp);
			}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		return ret;	
	}
	
	public Integer getCpeHSL() {
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);

		// Returns null when the HSL is missing or its SST maps to the operational status DOWN;
		// otherwise returns the peer HSL id.
		if(hsl != null && !HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN)) 
			return hsl.getPeerHslID();
		return null;
	}
	
	public boolean isCpeHSLSSTDSSMis() {
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		
		if(hsl != null && hsl.getSSTSet().contains(HSLSecondaryState.DSSCAPMIS)) 
			return true;
		return false;
	}
	public boolean isCpeHSLSSTMis(HSLSecondaryState...secondaryState) {
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		// True as soon as any one of the given secondary states is in the HSL's SST set; with no
		// arguments it returns false.
		for(HSLSecondaryState state :secondaryState){
		if(hsl != null && hsl.getSSTSet().contains(state)) 
			return true;
		}
		return false;
	}
	
	public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE) {
		return hsl.getAssignMlpAids();
	}
		
	public MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE) {
		CAid[] mlpAidList = getCpeAssignedMlpsAids(cpeNE);
		ArrayList<MLP> list = new ArrayList<>();
			for(int i = 0, count = mlpAidList.length; i < count; i++){
				// The lookup uses the NE that owns the cached HSL rather than this model's NE.
				MLP mlp = (MLP)(hsl.getMetaLightNE().getEntity(mlpAidList[i]));
				if(mlp != null && mlp.isEnabled())
					list.add(mlp);
			}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	@Override
	public boolean needsInitialization(){
		return false;
	}
	
	@Override
	public Object[] getTitleParams(){
		return new Object[] {hslAid.toString()};
	}
	
	@Override
	public MetaLightNE getMetaLightNE(){
		return ne;
	}
	
	public NEModel getCPEModel(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);

		// The CPE card model is read from the detected CPE list only while the HSL is not DOWN.
		if(hsl != null && !HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))
			return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();
		return null;	
	}
	
	public NEModel getCOModel(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		// A missing HSL gives null; otherwise the model comes from the NE's system parameters, not
		// from the HSL.
		if(hsl == null)
			return null;
		return getMetaLightNE().getSystemParams().getModel();	
	}
	
	public HSLAid getHSLAid(){
		return hslAid;	
	}
	public COHSL getHSL(){
		return hsl;	
	}
	
	/**
	 * Returns the largest SRU count over enabled assigned MLPs that report one, or 0 when there
	 * are none.
	 */
	public int getMaxRepeaters() {
		int maxRepeater = 0;
		
		MLP[] mlp= getAssignedMlps();
		for(int i=0; i<mlp.length;i++){
			Integer maxSruNum = mlp[i].getMaxSruNum();
			if(mlp[i] != null && maxSruNum != null)
				maxRepeater = Math.max(maxSruNum.intValue(), maxRepeater);
		}
		
		return maxRepeater;
	}
	
	public TerminationPoint getFltLocation(MLPAid mlpAid) {
		if(mlpAid == null)
			return null;
		
		MLP mlp= (MLP)getMetaLightNE().getEntity(mlpAid);
		if(mlp == null)
			return null;
		return mlp.getLastLocation();
	}
	
	public SRULine[][] getAllTableInfo() {
		MLP[] mlp= getAssignedMlps();
		CAid[] aids = getAssignedMlpsAids();
		
		// Null, not an empty table, when no enabled assigned MLP exists.
		if(mlp == null || mlp.length == 0)
			return null;
		// The table has one row per Location value and one column per enabled assigned MLP. Every
		// cell starts as a blank SRULine for that MLP, so unfilled positions are never null.
		int size = Location.getAllValues().length;
		SRULine[][] ret = new SRULine[size][mlp.length];
		for(int i=0; i<size; i++){
			for(int j=0; j<mlp.length;j++)
				ret[i][j] = new SRULine(mlp[j].getAid(),ne);
		}
		
		// Both the entities and the SRU line data are refreshed for all assigned aids, including
		// disabled ones, before the lines are read.
		getMetaLightNE().refreshEntities(aids, false);
		getMetaLightNE().getSruLineSet().refreshLineData(aids , false);
		
		for(int row=0; row<mlp.length;row++) {
			// The outer index selects a column. Line k of that MLP fills row k, except far-end
			// lines.
			SRULine[] line = getMetaLightNE().getSruLineSet().getSRULine(mlp[row].getAid());
			if(line != null && line.length > 0)
				for(int col=0; col < line.length; col++) {
					// far-end lines always go to the last row
					if(line[col] != null && line[col].getTerPoint().equals(TerminationPoint.FEND))
						ret[ret.length-1][row] = line[col];
					else
						ret[col][row] = line[col];
				}
		}
		
		return ret;
	}
	
	public void refreshMLPInventoryData(CAid [] aids) {
	}
	
	public SRULine[] getSRULines(CAid aid) {
		return getMetaLightNE().getSruLineSet().getSRULine(aid);
	}
	
	public boolean isFpuEnabled() {
		try{
			return getMetaLightNE().getPFU(Integer.valueOf(1)).isEnabled();
		}catch(Exception e){
			return false;
		}
	}
	
	public boolean getFpuStatus() {
		try{
			return getMetaLightNE().getPFU(Integer.valueOf(1)).isEnabled();
		}catch(Exception e){
			return false;
		}
	}
	
	public boolean isPFUAutoAssigned() {
		MLP[] mlps = getMetaLightNE().getMlps();
		for (int i=0; i< mlps.length; i++) {
			if(mlps[i].isEnabled()) {			
				// True only if every enabled MLP has the port "NONE", ignoring case; disabled MLPs
				// are skipped, and an NE with no MLPs gives true.
				if(!mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
					return false;
			}
		}
		return true;
	}
	
	public String getPfuStatus(String pfuNumber, String pfuPort) {
		// Both strings are parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException.
		return getMetaLightNE().getPFU(Integer.valueOf(pfuNumber)).getStatus(Integer.valueOf(pfuPort));
	}
	
	public String getPfuStatus(IMetaLightNE ne ,String pfuNumber, String pfuPort) {
		return ne.getIPFU(Integer.valueOf(pfuNumber)).getStatus(Integer.valueOf(pfuPort));
	}
	
	public boolean hasRepeaters() {
		return hsl.getRepeater().booleanValue();
	}
	
	public Integer getRemoteControlDipswitch(String pfuNumber) {
		return getMetaLightNE().getPFU(Integer.valueOf(pfuNumber)).getRemoteControlDipswitch();
	}
	
	public String getDipswitches(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(Integer.valueOf(pfuNumber)).getDipswitches(Integer.valueOf(pfuPort));
	}
	public void setCPWR(String pfuNumber, String command) {
	}
	public String getDesc(){
		return hsl.getLongDescr();
	}

	public int getPfuNumber(String st_pfu){
		// For "PFU-2-5", split gives ["PFU", "2", "5"], so the number is 2 and the port (next
		// method) is 5. A name with fewer parts throws ArrayIndexOutOfBoundsException.
		String []splitPFU =st_pfu.split("-");
		String pfuNumber= splitPFU[1];
		return (Integer.valueOf(pfuNumber));
	}
	
	public int getPfuPort(String st_pfu){
		String []splitPFU =st_pfu.split("-");
		String pfuPort= splitPFU[2];
		
		return (Integer.valueOf(pfuPort));
	}
	
	/** Returns "PFU-" followed by the PFU number of the given name minus one. */
	public String WaitForPFU(String st_pfu){
		String []splitPFU=st_pfu.split("-");
		String pfuNumber = splitPFU[1];
		 int number = (Integer.valueOf(pfuNumber));
		 String ret_pfu = "PFU-"+(--number);
		 return ret_pfu;
		
		
	}

	public String getCpeKey(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);

		// Like getCpeHSL, this yields null for a missing or DOWN HSL.
		if(hsl != null && !HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN)) 
			return hsl.getCpeKey();
		return null;
		
	}
	
	public String getCpeTID(){
		COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);

		if(hsl != null && !HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN)) 
			return hsl.getCpeTid();	
			return null;
	}

	public void setPfuDevice(int row) {
		((MLP)viewTableData.getEntityAt(row)).updateAgent();
	}
	
	public boolean isPFUPortUsed(int eqpt, int port){
		MLP[] mlps = ne.getMlpsForPFU();
		for(int i=0; i< mlps.length; i++){
			if(mlps[i].isEnabled())
				if(!mlps[i].getPFUPort().equalsIgnoreCase("NONE")){
					// The stored port text is parsed back to a PFUPortAid and compared with the
					// slot built from eqpt and port.
					PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
					if(pfuport.equals(PFUPortAid.MLP(eqpt, port)))
						return true;
		
				}
			
		}
		return false;
	}
	public boolean isPFUfull(int eqpt){
		MLP[] mlps = ne.getMlps();
		// Nine entries, so ports 1 to 8 index directly; entry 0 is never read.
		boolean[] used = new boolean[9];
        for(int i=0; i<mlps.length; i++){					
			if(mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
				continue;		
               PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
               if(mlps[i].isEnabled())
            	   for(int port=1;port <= 8; port++){ 
					if(pfuport.equals(PFUPortAid.MLP(eqpt, port)))
                    	   used[port] = true;
               }
		}
		// The PFU counts as full only when all eight ports of eqpt are taken by enabled MLPs. For
		// example, seven used ports return false.
		for(int port=1;port <= 8; port++){
			if(!used[port])
				return false;
		}
		return true;
		
	}
	
	public void setAIDs(int row){
		CAid[] aid = new CAid[1];
		// The handler always receives exactly one aid, taken from the given table row.
		aid[0] = ((MLP)viewTableData.getEntityAt(row)).getAid();
		handler.setAIDs(aid);
		
	}
	
	public void setPFUPort(String pfuport){
		handler.setPFUPort(pfuport);
	}

	
	/** Return is the HSL CPE Device is ML -40.
	 * @return - boolean is the CPE is ML-40
	 */
	public boolean isHslML40(){
		return isHslML40;
	}
	
	/** Return is the HSL CPE Device is One Access.
	 * @return - boolean is the CPE is One Access
	 */
	public boolean isHSLOneAccess(){
		return isHslOneAccess;
	}
	
	public Date getDate(){
		return getMetaLightNE().getSystemDate().getDate();
	}
	
	public void setHslDescription(String description){
		if( hsl != null){
			hsl.setLongDescr(description);
			// Besides the description, four HSL settings are cleared to null before the next
			// performEdit sends the HSL.
			hsl.setMinPbo(null);
			hsl.setDrbLvl(null);
			hsl.setSf(null);
			hsl.setRateadjust(null);
			isHslDescrChanged = true;
		}
			
	}
	
	public int getEwlIndex(){
		// Reads the length unit's index from the global SystemMeasurment setting, independent of
		// this NE.
		return SystemMeasurment.getLengthUnit().getIndexValue();	
	}

}

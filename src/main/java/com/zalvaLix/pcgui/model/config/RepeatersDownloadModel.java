/*
 * Screen model for the repeater software download screen: it collects the enabled MLPs assigned
 * either to one selected HSL or to the whole element, builds a location-by-MLP grid of SRU lines
 * for display, and forwards download, commit, invoke and cancel requests to the shared
 * CopyRepeatersProgress agent. The selection held in hslAid drives getAssignedMlpsAids, which
 * feeds getAssignedMlps, which in turn feeds getMaxRepeaters, the self status and the line grid.
 * The per-MLP queries each resolve an MLP from the first two indexes of a CAid and read its state
 * or its line inventory.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.CopyRepeatersProgress;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class RepeatersDownloadModel extends ConfigScreenModel {

	// The PC-GUI "version agent" of the network element that is
	// associated with this screen-model:
	//
	private	CopyRepeatersProgress copyRep;
	/**
	 * Taken from the agent at construction and never reassigned; the per-aid queries and the blank
	 * grid cells read the element through it.
	 */
	private final MetaLightNE ne;
	/**
	 * Null means every MLP of the element is in scope; otherwise only the first index is used to
	 * look up one HSL.
	 */
	private CAid hslAid;

	// Constructor :
	// --------------
	public RepeatersDownloadModel(CopyRepeatersProgress newCopyRep, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD, newCopyRep.getMetaLightNE(), newNetworkElement );

		this.treeLabelFormat = MessageFormatResources.RepeatersDownloadModel;
		
		this.copyRep = newCopyRep;
		// Registering here lets the model receive change notifications from the agent it forwards
		// commands to.
		copyRep.addAgentChangeListener(this);
		this.ne = newCopyRep.getMetaLightNE();
	}
	
	@Override
	public void doRefreshFromNE(){
		copyRep.refresh();
	}

	@Override
	protected void recalculateSelfStatus(){
		// The screen is accessible only when at least one assigned
		//  MLP supports repeaters:
		//
		if(getMaxRepeaters() > 0) {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}else{
			setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}
	
	public void setHslSelected(Object hslSelect) {
		// A selection that is not an HSLAid makes this cast throw before the field changes.
		hslAid = (HSLAid) hslSelect;
		getAssignedMlps();
	}
	
	public void setAllHsl(Object hslSelect) {
		// The argument is not read; clearing the selection widens the scope to all MLPs.
		hslAid = null;
		getAssignedMlps();
	}
	public int getMaxRepeaters() {
    	// Maximum of getMaxSruNum over assigned MLPs, skipping null entries and null counts;
    	// values 2, null, 4 give 4. A null array from getAssignedMlps throws on length, is caught,
    	// and 0 is returned.
    	int maxRepeater = 0;
    	try {
    		MLP[] mlp = getAssignedMlps();
			for (int i = 0; i < mlp.length; i++) {
				if(mlp[i] != null && mlp[i].getMaxSruNum() != null)
				   maxRepeater =  Math.max(mlp[i].getMaxSruNum().intValue() , maxRepeater);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return maxRepeater;
    }
	
	public MLP[] getAssignedMlps() {
		// Aids whose entity is missing or disabled are dropped, so the result may be empty; any
		// exception yields null instead.
		ArrayList list = new ArrayList<>();
		try {
			MLPAid[] mlpAidList = getAssignedMlpsAids(); 
			for (int i = 0; i < mlpAidList.length; i++) {
				MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAidList[i]);
				if(mlp != null && mlp.isEnabled()) {
					list.add(mlp);
				}
			}
			MLP[] ret = new MLP[list.size()];
			list.toArray(ret);
			return ret;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public MLP[] getAllMlps() {
		// Unlike getAssignedMlps, this ignores the HSL selection and only filters out disabled
		// MLPs.
		MLP[] mlps =  ((MetaLightNE) getMetaLightNE()).getMlps();
		ArrayList<MLP> allMlpsEnableList = new ArrayList<>();
		for (int i = 0; i < mlps.length; i++) {
			if(mlps[i].isEnabled())
				allMlpsEnableList.add(mlps[i]);
		}
		MLP[] allMlpsEnable = new MLP[allMlpsEnableList.size()];
		allMlpsEnableList.toArray(allMlpsEnable);
		return allMlpsEnable;
	}
	
	public MLPAid[] getAssignedMlpsAids() {
		if(hslAid != null) {
		  // The HSL is looked up by the first index of the selected aid only, and its assigned MLP
		  // aids are returned as the HSL reports them.
		  COHSL hsl = (COHSL) ((MetaLightNE)getMetaLightNE()).getHSL(hslAid.getIndexes()[0]);
		  return hsl.getAssignMlpAids();
		}
		else {
			// With no HSL selected, every MLP aid of the element is returned in element order,
			// with no enabled check; getAssignedMlps filters later.
			MLP[] mlps =  ((MetaLightNE) getMetaLightNE()).getMlps();
			ArrayList<MLPAid> allMlpsEnableList = new ArrayList<>();
			for (int i = 0; i < mlps.length; i++) {
				allMlpsEnableList.add((MLPAid)mlps[i].getAid());
			}
			MLPAid[] allMlps = new MLPAid[allMlpsEnableList.size()];
			allMlpsEnableList.toArray(allMlps);
			return allMlps;
		}
	}
	
	public void refreshLines() {
		getAllSRULineTableInfo();
	}
	
	public SRULine[][] getAllSRULineTableInfo() {
    	try {
    		MLP[] mlp = getAssignedMlps();
    		MLPAid[] aids = getAssignedMlpsAids();
    		
    		if(mlp == null || mlp.length == 0) {
    			return null;
    		}
    		// One row per Location value and one column per assigned MLP.
    		int size = Location.getAllValues().length;
    		SRULine[][] ret = new SRULine[size][mlp.length];
    		for (int i = 0; i < size; i++) {
    			for (int j = 0; j < mlp.length; j++) {
					// Every cell is pre-filled with a blank line for its column's MLP, so cells no
					// inventory line reaches are never null.
					ret[i][j] = new SRULine(mlp[j].getAid(), ne);
				}
			}
    		
    		for (int row = 0; row < mlp.length ; row++) {
				SRULine[] line = mlp[row].getLineMonitoring().getLineInvData();
				if(line != null && line.length > 0) {
					int colTemp = 0;
					for (int col = 0; col < line.length; col++) {
						if(!TerminationPoint.isOddNumber((line[col].getLocation())) ) {
							ret[colTemp][row] = line[col];
							colTemp++;
						}
					}
				}
			}
    		((MetaLightNE) getMetaLightNE()).refreshEntities(aids);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
	
	/**
	 * A pair is found only when an earlier MLP's duo string equals a later MLP's aid string; both
	 * strings are then added, so [A with duo B, B with duo A] yields ["A", "B"] once.
	 */
	public String[] ifSelectedDuoMlp(MLP[] mlp) {
		ArrayList listDuo = new ArrayList<>();
		for (int i = 0; i < mlp.length; i++) {
			for (int j = i+1; j < mlp.length; j++) {
				if(mlp[i].getDuo().equals(mlp[j].getAid().toString())) {
					listDuo.add(mlp[i].getAid().toString());
					listDuo.add(mlp[i].getDuo().toString());
				}
			}
		}
		String[] strDuo = new String[listDuo.size()];
		listDuo.toArray(strDuo);
		return strDuo;
    }
	
	public static final String MLP_AID = "Aid";
	public static final String MLP_STATE = "MlpState";
	public static final String MLP_HSL = "MlpHsl"; 
	public static final String MLP_DUO = "MlpDuo";
	public static final String MLP_STATUS = "MlpSSTState";
	public static final String SN = "SerialNumber";
	public static final String SWVER = "SwVersion";
	public static final String SWST = "SwState";
	public static final String PROGCO = "ProgCount";
	public static final String NEWVER = "NewSW";
	
	public void downloadRepPeerMLP(String mlpsAid) {
		// The target is stored on the shared agent before each action, so the action applies to
		// that MLP; this one calls updateAgent and, unlike the other three, does not refresh
		// afterwards.
		copyRep.setMlpsAid(mlpsAid);
		copyRep.updateAgent();
	}
		
	 public void commitSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
	    copyRep.commitSW();
	    copyRep.refresh();
	  }
	 
	 public void invokeSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
	    copyRep.invokeSW();
	    copyRep.refresh();
	}
	 
	 public void cancelSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
	    copyRep.cancelSW();
	    copyRep.refresh();
	  }
	 
	 public boolean isToneOperated(CAid aid){
		 // These lookups build an MLPAid from the first two indexes of the given aid and return
		 // false, an empty string or null when no such MLP exists; a null aid throws here, except
		 // in isXRLoadIp.
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			 return mlp.isToneOperated();
		 return false;
	 }
	 
	 public boolean isLoopbackOperated(CAid aid){
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			 return mlp.isLoopbackOperated();
		 return false;
	 }
	 
	 public boolean isMlpTested(CAid aid){
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			 return mlp.isTested();
		 return false;
	 }
	 
	 public boolean isTDROperated(CAid aid){
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			 return mlp.isTDROperated();
		 return false;
	 }
	 
	 public String getDuo(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			return mlp.getDuo();
		 return "";
	 }
	 
	 public CAid getDuoAid(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			return mlp.getDuoAid();
		 return null;
	 }
	 
	 public MLPAid getADuo(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			return mlp.getAduo();
		 return null;
	 }
	 
	 /**
	  * True when the MLP is missing or has no lines; false as soon as any line's version fails the
	  * check.
	  */
	 public boolean SWVerRepeaters_2_00_39(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null) {
			 SRULine[] line = mlp.getLineMonitoring().getLineInvData();
			 for (int i = 0; line != null && i < line.length; i++) {
				 String ver = line[i].getSwVersion();
				 if(line[i].isSWVerRepeaters_2_00_39(ver) == false)
					 return false;
			 }
		 }
		 return true;
	 }
	 
	 public boolean isXRLoadIp(CAid aid){
		 if(aid != null) {
			 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
			 if(mlp != null)
				 return mlp.isXRLoadIp();
		 }
		 return false;
	 }
	 
	 public boolean isXRLoadPend(CAid aid){
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			 return mlp.isXRLoadPend();
		 return false;
	 }
	 
	 public boolean isAsru(CAid aid){
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 // True only when the MLP exists and reports a positive SRU count.
		 if(mlp != null && mlp.getSruNum() != null && mlp.getSruNum().intValue() > 0)
			 return true;
		 return false;
	 }
	 
	 public boolean isNewSwVer(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 // Unlike the helpers above, the queries from here on do not check for a missing MLP.
		 // Their loops test indexes 0, 2, 4 and stop before the last index, so with 5 lines only 0
		 // and 2 are checked. Here a checked line with an empty new SW string gives false.
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 if(lines[i].getNewSW() != null && lines[i].getNewSW().equals(""))
				 return false;
		 }
		 return true;
	 }
	 
	 public boolean isInvoke(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // States are compared by string form; INVOKED or INVOKE_FAILED on any checked line
			 // gives true.
			 if(lines[i].getSwState() != null && (lines[i].getSwState().toString().equals(SWStatus.INVOKED.toString()) || lines[i].getSwState().toString().equals(SWStatus.INVOKE_FAILED.toString())))
				 return true;
		 }
		 return false;
	 }
	 
	 public boolean isLoad(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // LOADED or LOADING on any checked line gives true.
			 if(lines[i].getSwState() != null && (lines[i].getSwState().toString().equals(SWStatus.LOADED.toString()) || lines[i].getSwState().toString().equals(SWStatus.LOADING.toString())))
				 return true;
		 }
		 return false;
	 }
	 
	 public boolean isSwVer(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 // Every non-null version must equal the first line's; if the first is null, any later
		 // non-null version gives false, and no lines gives true.
		 String swVer = lines.length > 0 ? lines[0].getSwVersion() : null;
		 for (int i=1; i < lines.length; i++) {
			 if(lines[i].getSwVersion() != null && (swVer == null || !swVer.equals(lines[i].getSwVersion())))
				 return false;
		 }
		 return true;
	 }
	 
	 public boolean isAllInCommited(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 int countInvoke = 0;
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.INVOKED))
				 countInvoke++;
		 }
		 if(countInvoke == lines.length/2)
			 return true;
		 return false;
	 }
	 
	 public boolean isInvoked(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // True unless a checked line has a non-null state other than INVOKED; null states are
			 // ignored.
			 if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.INVOKED))
				 return false;
		 }
		 return true;
	 }
	 
	 public boolean isCommitedOrInvoked(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // Allowed states are COMMITED, COMMITING and INVOKED; null states pass.
			 if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.COMMITED) && !lines[i].getSwState().equals(SWStatus.COMMITING) && !lines[i].getSwState().equals(SWStatus.INVOKED))
				 return false;
		 }
		 return true;
	 }
	 
	 public boolean isCommited(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // Allowed states are COMMITED and COMMITING; null states pass.
			 if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.COMMITED) && !lines[i].getSwState().equals(SWStatus.COMMITING))
				 return false;
		 }
		 return true;
	 }
	 
	 public boolean isDownloaded(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 SRULine[] lines = mlp.getLineMonitoring().getLineInvData();
		 for (int i = 0; i < lines.length-1; i+= 2) {
			 // Any checked line still LOADED gives false; every other state, null included,
			 // passes.
			 if(lines[i].getSwState() != null && lines[i].getSwState().equals(SWStatus.LOADED))
				 return false;
		 }
		 return true;
	 }
	 
	 public MLPStatus getOperationalStatus(CAid aid) {
		 MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		 if(mlp != null)
			return MLPStatus.getOperationalStatus(mlp);
		 return null;
	 }
	 
	 public String getNewSWVer() {
		 // Read from the element's software copy progress entity, not from the repeater agent held
		 // by this model.
		 return ne.getCopySWProgressRep().getSwIssue();
	 }
	 
	 
}

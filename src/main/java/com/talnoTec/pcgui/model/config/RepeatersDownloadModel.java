/*
 * Backs a screen that shows the SRU lines of a network element's MLPs and drives software
 * download, invoke, commit and cancel through the copy-repeaters progress agent. The constructor
 * registers the model as a change listener on accessible MLPs, and on each MLU when there is more
 * than one; destroy removes the same registrations. The fields ne, copyRep and sruLineSet are set
 * only in initAgents, so every method that uses them depends on initAgents having run, and
 * clearAgents unregisters the agents and nulls copyRep. An optional HSL selection narrows the set
 * of MLPs used for the line table. The aid-based queries look up the MLP or its SRU lines and read
 * flags or software states from them.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.CopyRepeatersProgress;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.SRULineSet;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class RepeatersDownloadModel extends ConfigScreenModel {

	/**
	 * Set only by initAgents and nulled by clearAgents; every software action below calls through
	 * it, so it must be set first.
	 */
	private CopyRepeatersProgress copyRep;
	/**
	 * The same network element as metaLightNE, cast once in initAgents; the aid-based queries read
	 * MLPs through it.
	 */
	private MetaLightNE ne;
	
	/**
	 * Selected HSL filter; null means no filter, so getAssignedMlpsAids falls back to all enabled
	 * MLPs.
	 */
	private CAid hslAid;
	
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
	/**
	 * Source of the per-MLP SRU lines that the table and the state queries read; set in
	 * initAgents.
	 */
	private SRULineSet sruLineSet;
	
	public RepeatersDownloadModel(CopyRepeatersProgress newCopyRep, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD, newCopyRep.getMetaLightNE(), newNetworkElement);
		treeLabelFormat = MessageFormatResources.RepeatersDownloadModel;
		// A single-MLU card counts as one MLU whatever getMLUsCount reports.
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		int mlpCount = metaLightNE.getMLPCount();

		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		// Both bounds are inclusive, and MLPAid.MLP(i, j) takes an MLU index and a one-based MLP
		// index; only accessible MLPs get the listener, and destroy repeats these bounds to remove
		// it.
		for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP)metaLightNE.getEntity(MLPAid.MLP(i,j));
				if (mlp!=null && mlp.isAccessible())mlp.addAgentChangeListener(this);
			}
		}		
		// MLUs get their own listener only when there is more than one.
		if (mluCount > 1) {
			for (int i = firstMLU; i <= mluCount; i++) {
				metaLightNE.getIMLU(i).addAgentChangeListener(this);
			}
		}
	}

	protected void recalculateSelfStatus() {
		
		// The screen counts as usable only when some enabled MLP reports a positive maximum SRU
		// number.
		if (getMaxRepeaters() > 0) setSelfStatus(AgentEntityStatus.Unchanging);
		else setSelfStatus(AgentEntityStatus.Inaccessible);
	}
	
	/**
	 * Stores the chosen HSL (the argument must be an HSLAid or the cast throws) and recomputes the
	 * assigned MLPs, whose result is not kept.
	 */
	public void setHslSelected(Object  hslSelect) {
		
		hslAid = (HSLAid )hslSelect;
		getAssignedMlps(true);
	}
	
	/**
	 * Clears the HSL filter so later lookups with accordingHSL true use all enabled MLPs.
	 */
	public void setAllHsl(Object  hslSelect) {
		
		hslAid = null;
		getAssignedMlps(true);
	}
	
	/**
	 * Takes the largest getMaxSruNum over all enabled MLPs, ignoring the HSL filter; null entries
	 * and null maxima are skipped. With MLPs reporting 2, null and 5 the result is 5; no MLPs, a
	 * null array or an exception give 0.
	 */
	public int getMaxRepeaters() {
		int maxRepeater = 0;
		try {
			MLP[] mlp = getAssignedMlps(false);
			if (mlp != null) {
				for (int i =0; i <mlp.length; i++) {
					if (mlp[i] != null && mlp[i].getMaxSruNum() != null) 
						maxRepeater = Math.max(mlp[i].getMaxSruNum().intValue(),maxRepeater);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return maxRepeater;
	}

	/**
	 * Resolves each assigned aid to its MLP and keeps only non-null, enabled ones, so an HSL's
	 * assignment list is filtered here too. Returns an empty array when none qualify and null if
	 * any step throws.
	 */
	public MLP[] getAssignedMlps(boolean accordingHSL) {
		
		ArrayList<MLP> list = new  ArrayList<MLP>();
		try {
			MLPAid[] mlpAidList = getAssignedMlpsAids(accordingHSL);
			
			for (int i =0; i < mlpAidList.length; i++) {
				MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAidList[i]);
				if (mlp!=null && mlp.isEnabled()) list.add(mlp);
			}
			MLP[]  ret = new MLP[list.size()];
			list.toArray(ret);
			return ret;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Filters the MLPs from MetalightAdditional down to non-null, enabled ones, keeping their
	 * order.
	 */
	public MLP[] getAllMlps(){
		MLP[] mlps = MetalightAdditional.getInstance().getMlps(getMetaLightNE());
		ArrayList<MLP> allMlpsEnableList = new ArrayList<MLP>();
		int mlpsCount = mlps.length;
		
		for (int i = 0; i < mlpsCount; i++) {
			MLP mlp = mlps[i];
			if (mlp != null && mlp.isEnabled()) allMlpsEnableList.add(mlp);
		}
		
		MLP[] allMlpsEnable= new MLP[allMlpsEnableList.size()];
		allMlpsEnableList.toArray(allMlpsEnable);
		
		return allMlpsEnable;
	}
	
	public MLPAid[] getAssignedMlpsAids(boolean accordingHSL) {
		// Without a selected HSL, or when accordingHSL is false, the aids come from getAllMlps;
		// otherwise the HSL is looked up by the first index of hslAid and its assignment list is
		// returned as is, possibly including disabled MLPs.
		if (hslAid == null || (accordingHSL == false) ) {
			
			MLP[] mlps = getAllMlps();
			ArrayList<MLPAid> allMlpsEnableList = new ArrayList<MLPAid>();

			for (int i = 0; i < mlps.length; i++) {
				allMlpsEnableList.add((MLPAid)mlps[i].getAid());
			}
			
			MLPAid[] allMlps= new MLPAid[allMlpsEnableList.size()];
			allMlpsEnableList.toArray(allMlps);
			return allMlps;
		}
		else {
			COHSL hsl = (COHSL)getMetaLightNE().getIHSL(hslAid.getIndexes()[0]);
			return hsl.getAssignMlpAids();
		}
	}

	/**
	 * Runs the table build for its refresh step; the table itself is discarded.
	 */
	public void refreshLines(boolean refresh){
		
		getAllSRULineTableInfo(refresh);
	}
	
	/**
	 * Builds a grid whose rows follow Location.getAllValues() and whose columns are the enabled
	 * MLPs under the current HSL filter. Returns null when there are no such MLPs or when anything
	 * throws.
	 */
	public SRULine[][] getAllSRULineTableInfo(boolean refresh) {
		
		try {
			MLP[] mlp = getAssignedMlps(true);
			MLPAid[] aids;
			SRULine[][] ret;
			
			if (mlp == null || mlp.length == 0) return null;
			// The aids are taken from the enabled mlps, so each aid position matches its column.
			aids = new MLPAid[mlp.length];
			for (int k = 0; k < mlp.length; k++)
				aids[k] = (MLPAid) mlp[k].getAid();
			
			int size = Location.getAllValues().length;
			ret = new SRULine[size][mlp.length];
			
			// Every cell starts as an empty SRULine for its column's MLP, so rows that receive no
			// line still hold an object rather than null.
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < mlp.length; j++) {
					ret[i][j] = new SRULine(mlp[j].getAid(), ne);
				}
			}
			// With refresh set, entities and SRU line data are reloaded before reading, so the
			// lines below reflect the element's current state.
			if (refresh)
			{		
				((MetaLightNE)getMetaLightNE()).refreshEntities(aids);
				sruLineSet.refreshLineData(aids, true);	
			}
		
			// Each row here is one MLP; it indexes the second dimension of ret, which is sized
			// by mlp.length.
			for (int row = 0; row < aids.length; row++) {

						SRULine[] line = sruLineSet.getSRULine(aids[row]);
						SRULine nendLine = sruLineSet.getNendSRULine(aids[row]);

						// row 0 always holds the near-end line, a placeholder if none exists
						if (nendLine != null) {
							ret[0][row] = nendLine;
						}
						else {						
							SRULine fakeNend = new SRULine(aids[row], (MetaLightNE)getMetaLightNE());
							fakeNend.setTerPoint(TerminationPoint.NEND);
							ret[0][row] = fakeNend;
						}
						
					if (line != null && line.length > 0) {
						// Qualifying lines fill rows from 1 upward in their array order. For an
						// MLP with a near-end entry, two odd-location entries and two
						// even-location entries, the two even ones go to rows 1 and 2 and later
						// rows keep their placeholder. More qualifying lines than rows minus one
						// would overrun the array and make the method return null.
						int colTemp = 1;
						
						for (int col = 0; col < line.length; col++) {
							// skip odd locations and near-end entries
							if (!TerminationPoint.isOddNumber(line[col].getLocation()) && (!TerminationPoint.NEND.equals(line[col].getTerPoint()))
								) {
							
								ret[colTemp][row] = line[col];
								colTemp++;
							}	
						}		
					}
				}
			
			return ret;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * For each pair i<j where mlp[i]'s duo string equals mlp[j]'s aid string, appends mlp[i]'s aid
	 * and its duo, giving a flat array of pairs. For A with duo B and B with duo A, only the (A,
	 * B) check matches, so the result is [A, B].
	 */
	public String[] ifSelectedDuoMlp(MLP[] mlp){
		ArrayList<String> listDuo = new ArrayList<String>();
		
		for (int i=0; i<mlp.length; i++){
			for (int j=i+1; j<mlp.length; j++){	
			
					if (mlp[i].getDuo().equals(mlp[j].getAid().toString())){
					
					listDuo.add(mlp[i].getAid().toString());
					listDuo.add(mlp[i].getDuo().toString());					
					}	
				}
			}
		
		String[] strDuo = new String[listDuo.size()];
		listDuo.toArray(strDuo);
		return strDuo;
	}
	
	/**
	 * Targets the copy agent at the given MLP aid string, then updates the agent.
	 */
	public void downloadRepPeerMLP(String mlpsAid){
		copyRep.setMlpsAid(mlpsAid);
		copyRep.updateAgent();
	}

	/**
	 * Each software action sets the target aid before acting and refreshes the agent afterward.
	 */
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
	
	/**
	 * The aid-based queries rebuild an MLPAid from the first two indexes of the given aid (MLU,
	 * then MLP, as in the constructor) and return false, empty or null when no such MLP exists.
	 */
	public boolean isToneOperated(CAid aid){
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null)
			return mlp.isToneOperated();
		else
			return false;
	}
	
	public boolean isLoopbackOperated(CAid aid){
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null)
			return mlp.isLoopbackOperated();
		else
			return false;
	}
	
	public boolean isMlpTested(CAid aid){
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null)
			return mlp.isTested();
		else
			return false;
	}
	
	public boolean isTDROperated(CAid aid){
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null)
			return mlp.isTDROperated();
		else
			return false;	
	}
	
	public String getDuo(CAid aid){
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null)
			return mlp.getDuo();
		else
			return "";
	}
	
	public CAid getDuoAid(CAid aid) {
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if (mlp != null) return mlp.getDuoAid();
		else return null;
	}
	
	public MLPAid getADuo(CAid aid) {
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if (mlp != null) return mlp.getAduo();
		else return null;
	}
	
	/**
	 * Returns true when the MLP is absent; otherwise each of its SRU lines must pass
	 * isSWVerRepeaters_2_00_39 for its own version, and the first failure returns false.
	 */
	public boolean SWVerRepeaters_2_00_39(CAid aid){
		
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));

			if(mlp!=null)
			{
				SRULine[] line = sruLineSet.getSRULine(aid);
				
				for (int i = 0; i < line.length; i++) 
				{
					String ver = line[i].getSwVersion();
					if(line[i].isSWVerRepeaters_2_00_39(ver)==false)
						return false;
				}
			}
		return true;
	}
	
	/**
	 * Unlike its neighbours, this one also accepts a null aid and returns false.
	 */
	public boolean isXRLoadIp(CAid aid){	
		
		if(aid!= null)
		{

			MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
			
			if(mlp!=null)
				return mlp.isXRLoadIp();
		}
		
		return false;
	}
	
	public boolean isXRLoadPend(CAid aid){
		
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
			
		if(mlp!=null)
			return mlp.isXRLoadPend();
		else
			return false;
	}
	
	/**
	 * True only when the MLP reports a non-null SRU number above zero.
	 */
	public boolean isAsru(CAid aid){
		
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp!=null){
				
			if(mlp.getSruNum() != null && mlp.getSruNum().intValue() > 0)
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	/**
	 * The state loops from here step by two and stop before the last element, checking indexes 0,
	 * 2, 4 and so on only where a next line exists: with 5 lines, indexes 0 and 2. Here any
	 * checked line whose new-software string is empty gives false; a null one does not.
	 */
	public boolean isNewSwVer(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getNewSW() != null && lines[i].getNewSW().equals(""))
			return false;
		}
		
		return true;
	}
	
	/**
	 * True if any checked line is INVOKED or INVOKE_FAILED, compared by their string forms.
	 */
	public boolean isInvoke(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
			
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && (lines[i].getSwState().toString().equals(SWStatus.INVOKED.toString())|| lines[i].getSwState().toString().equals(SWStatus.INVOKE_FAILED.toString())) )
			return true;
		}
		return false;
	}
	
	/**
	 * True if any checked line is LOADED, LOADING or LOAD_FAILED, compared by string form.
	 */
	public boolean isLoad(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
			
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && (lines[i].getSwState().toString().equals(SWStatus.LOADED.toString())||lines[i].getSwState().toString().equals(SWStatus.LOADING.toString())||lines[i].getSwState().toString().equals(SWStatus.LOAD_FAILED.toString())) )
			return true;
		}
		return false;
	}
	
	public boolean isSwVer(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);	
		
		// The first line's version is the reference, and later lines with a null version are
		// ignored. An empty array has no lines to compare.
		String swVer = lines.length > 0 ? lines[0].getSwVersion() : null;
		for(int i=1; i<lines.length; i++){
			if(lines[i].getSwVersion() != null && (swVer == null || !swVer.equals(lines[i].getSwVersion())))
				return false;
		}
		return true;
	}
	
	/**
	 * Counts checked lines whose state is set and not INVOKED and compares the count with
	 * lines.length / 2. With 4 lines, indexes 0 and 2 are checked and both must qualify; with no
	 * lines the count 0 matches and the result is true.
	 */
	public boolean isAllInCommited(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
		int countInvoke = 0; 
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.INVOKED))
				countInvoke++;
		}
		if(countInvoke == (lines.length/2)){
			return true; 
		}
		else
			return false;
	}
	
	/**
	 * False as soon as a checked line has a state other than INVOKED; lines with no state are
	 * skipped, so an empty array gives true.
	 */
	public boolean isInvoked(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
		
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && !lines[i].getSwState().equals(SWStatus.INVOKED))
				return false;
		}
		return true;
	}
	
	/**
	 * Like isInvoked, but COMMITED and COMMITING are accepted as well.
	 */
	public boolean isCommitedOrInvoked (CAid aid){
			
		SRULine[] lines = sruLineSet.getSRULine(aid);
			
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && !(lines[i].getSwState().equals(SWStatus.COMMITED)||
					lines[i].getSwState().equals(SWStatus.COMMITING)||lines[i].getSwState().equals(SWStatus.INVOKED)))
				return false;
		}
		return true;
	}
	
	/**
	 * Accepts only COMMITED or COMMITING among the checked lines that have a state.
	 */
	public boolean isCommited(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
			
		for(int i=0; i<lines.length-1; i+=2){
			if(lines[i].getSwState() != null && !(lines[i].getSwState().equals(SWStatus.COMMITED)||lines[i].getSwState().equals(SWStatus.COMMITING))){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A null line array gives true; otherwise any checked line still in LOADED state gives false.
	 */
	public boolean isDownloaded(CAid aid){
		
		SRULine[] lines = sruLineSet.getSRULine(aid);
				
		if(lines!=null)
		{
			for(int i=0; i<lines.length-1; i+=2){
					if(lines[i].getSwState() != null && lines[i].getSwState().equals(SWStatus.LOADED))
						return false;
			}
		}
		return true;
	}
	
	/**
	 * Delegates to MLPStatus; null when the MLP does not exist.
	 */
	public MLPStatus getOperationalStatus(CAid aid) {
		
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp != null)
			return MLPStatus.getOperationalStatus(mlp);
		else
			return null;
	}
	
	/**
	 * Reads the software issue of the XR239 non-ML entry held by the copy-software progress.
	 */
	public String getNewSWVer(){
		return ne.getCopySWProgress().getSwNonML(SWType.XR239).getSwIssue();
	}
	
	/**
	 * destroy
	 */
	protected void destroy() {
		// Repeats the constructor's loops and accessibility check so the listeners it registered
		// are removed before the superclass tears down.
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		int mlpCount = metaLightNE.getMLPCount();

		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP)metaLightNE.getEntity(MLPAid.MLP(i,j));
				if (mlp!=null && mlp.isAccessible())mlp.removeAgentChangeListener(this);
			}
		}		
		if (mluCount > 1) {
			for (int i = firstMLU; i <= mluCount; i++) {
				metaLightNE.getIMLU(i).removeAgentChangeListener(this);
			}
		}	 
		super.destroy();
	}

	/**
	 * A file counts as present only when the XR239 entry has both an issue and a model.
	 */
	public boolean hasFile() {
		if( ((MetaLightNE)getMetaLightNE()).getCopySWProgress().getSwNonML(SWType.XR239).getSwIssue() != null &&
			((MetaLightNE)getMetaLightNE()).getCopySWProgress().getSwNonML(SWType.XR239).getModel() != null)
			return true;
		else
			return false;
	}

	public void doRefreshFromNE() {

		// MLUs are refreshed one by one only when the MLxx card is not supported and there is more
		// than one MLU; the alarmed-MLP refresh and the superclass refresh always follow.
		if (!getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
			int firstMLU = metaLightNE.getFirstIndexOfMLU();
			if (mluCount > 1) {
				for (int i = firstMLU; i <= mluCount; i++) {
					metaLightNE.getIMLU(i).refresh();
				}
			}
		}
		
		metaLightNE.refreshAlarmedEntity(AIDType.MLP);		
		super.doRefreshFromNE();
	}	
	
	/**
	 * Unregisters the agents added by initAgents and nulls copyRep; ne and sruLineSet stay set,
	 * and software actions need initAgents again before use.
	 */
	public void clearAgents() {
		removeAgent(copyRep);
		removeAgent(ne.getCopySWProgress().getSwNonML(SWType.XR239));	
		removeAgent(sruLineSet);
		removeAgent(ne.getCopySWProgress());
		copyRep = null;
	}


	/**
	 * Caches the network element, its copy-repeaters progress and its SRU line set, then registers
	 * these with the copy-software progress and its XR239 entry. The copy-software progress is
	 * removed just before it is added.
	 */
	public void initAgents() {
		ne = (MetaLightNE)metaLightNE;
		copyRep = ne.getCopyRepProgress();
		sruLineSet = ne.getSruLineSet();
		addAgent(sruLineSet);
		addAgent(copyRep);
		removeAgent(ne.getCopySWProgress());
		addAgent(ne.getCopySWProgress());
		addAgent(ne.getCopySWProgress().getSwNonML(SWType.XR239));
	}

	/**
	 * Reloads SRU line data for the given aids with the same true flag the table refresh passes.
	 */
	public void refreshInventoryData(CAid[] aids ) {
		sruLineSet.refreshLineData(aids, true);
	}

}

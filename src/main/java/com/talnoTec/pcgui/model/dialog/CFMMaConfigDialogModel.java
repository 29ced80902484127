/*
 * Backs the dialog that creates or edits a CFM maintenance association (MA). initFromView takes
 * the domain and MA from whichever view opened the dialog. The dialog's setters then store the
 * entered AID, name, type, VLAN list and CCM interval, and performEdit sends them through the MA
 * set's addEditCfmMA. In edit mode only the existing MA's AID and the new VLAN list are sent; in
 * create mode all entered values are. initFromView must run before any getter that reads cfmMA or
 * cfmDomain without a null check.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.CFMDomainView;
import com.talnoTec.pcgui.view.config.CFMMaView;
import com.talnoTec.pcgui.view.config.MEGView;

import java.util.List;

public class CFMMaConfigDialogModel extends DialogModel {
	
	/**
	 * Domain that owns the MA. The name, free-AID and duplicate checks below are all limited to
	 * this domain.
	 */
	protected ICFMDomain cfmDomain;
	/**
	 * MA being edited or shown. It stays null when the view has no selection, and then only the
	 * null-guarded getters can be called.
	 */
	protected ICFMMA cfmMA;
	/**
	 * This field and the four after it hold what the user entered, stored by the setters before
	 * performEdit. In edit mode only vlanList is read.
	 */
	private CAid maAID;
	private String vlanList;
	private String maName;
	private CCMInterval ccmInterval;
	private String maType;
	@Override
	public void initFromView(ConfigView configView) {
		// For a domain view, each field is replaced only when the view has a selection, so an
		// earlier value is kept otherwise.
		if (configView instanceof CFMDomainView) {
			if(((CFMDomainView)configView).getSelectedCFMDomain() != null) {
				cfmDomain = ((CFMDomainView)configView).getSelectedCFMDomain();
			}
			if(((CFMDomainView)configView).getSelectedCfmMA() != null) {
				cfmMA = ((CFMDomainView)configView).getSelectedCfmMA();
			}
		}
		
		// View CFMMaView
		else if (configView instanceof CFMMaView) {
			// The domain is taken from the MA's own parent, so both fields stay unchanged when no
			// tree node is selected.
			if(((CFMMaView)configView).getTreeNodeCFMMa() != null) {
				cfmMA = ((CFMMaView)configView).getTreeNodeCFMMa(); 
			}	
			if(((CFMMaView)configView).getTreeNodeCFMMa() != null){
				cfmDomain = ((CFMMaView)configView).getTreeNodeCFMMa().getDomainParent();
			}
		}
		
		// View MEGView
		else if (configView instanceof MEGView) {
			// MEGView selections are copied as they are, so either field may become null here.
			cfmDomain = ((MEGView)configView).getSelectedCFMDomain();
			cfmMA = ((MEGView)configView).getSelectedCfmMA(); 
		}
		
		// View CFMDomainListView
		else if (configView instanceof CFMDomainListView) {
			// This view must have a selected MA, because its parent is read on the next line.
			cfmMA = ((CFMDomainListView)configView).getSelectedCFMMA();
			cfmDomain = cfmMA.getDomainParent();
		}
			
		// The superclass initialization runs after both fields are set.
		super.initFromView(configView);
	}
	
	@Override
	public boolean performEdit(){
		try{
			if (isEdit()) {
				// Editing sends the existing AID and the new VLAN list; every other argument is
				// null.
				ICFMMA ma = cfmMA;
				((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(ma.getCfmMAAid(), null,null,vlanList,null, null, null);
			}else{		
				// Creation sends every entered value. ccmInterval must be set, or getTl1value
				// throws NullPointerException, which the generic catch turns into a false result.
				if(getProductSupport().isTl1VerSupport_7_1_0andUp()){
					((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, new Integer(ccmInterval.getTl1value()),maName,vlanList,maType, null, null);
				}else{
					((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, new Integer(ccmInterval.getTl1value()),maName,vlanList,maType, null, null);
				}
			}
		}
		catch(TL1ErrorException ex){
			// A rejected or timed-out request goes to the dialog, which shows the error.
			throw ex;
		}
		catch(TimeoutException ex){
			// Timeouts are rethrown, like TL1 errors, so the dialog can report them.
			throw ex;
		}
		catch(Exception ex){
			// Any other failure is printed, and false tells the caller the request did not
			// complete.
			ex.printStackTrace();
			return false;
		}		
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// Requires a selected MA; the second title parameter is left empty.
		return new Object[] {cfmMA.getCfmMAAid(),""};
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		// The base flag is set first, then mirrored onto the MA; the mirroring is skipped when
		// there is no MA.
		super.setIsEdit(isEdit);
		if (cfmMA != null) {
			cfmMA.setEdit(isEdit);
		}
	}
	
	public ICFMMA getCFMMA(){
		return cfmMA;
	}
	
	public ICFMDomain getCFMDomain(){
		return cfmDomain;
	}
	
	public void setCfmMAId(CAid maAid){
		this.maAID = maAid;
	}
	
	public void setCfmMAVlans(String vlans){
		this.vlanList = vlans;
	}
	
	public void setCfmMAName(String name){
		this.maName = name;
	}
	
	public void setCfmMAType(String type){
		this.maType = type;
	}
	
	public void setCfmMACCMInterval(CCMInterval interval){
		this.ccmInterval = interval;
	}
	
	public CFMAid getCfmDomainAid() {
		return (CFMAid) cfmDomain.getCfmDomainAid();
	}

	public String getCFMDomainName() {
		return cfmDomain.getCFMDomainName();
	}
	public CFMAid getCFMMaAid() {
		return (CFMAid) cfmMA.getAid();
	}
	
	public Integer getCfmMaCCMInterval() {
		return cfmMA.getMACCMInterval();
	}
	
	public BoolYN getCfmMaCCMSeqNum(){
		return ((CfmMA)cfmMA).getMACCMSeqNum();
	}
	
	public String getCfmMAName() {
		return cfmMA.getStrMAName();
	}

	public String getCfmMaAssocaiteVlans() {
		return cfmMA.getMAVlans();
	}
	
	/**
	 * Returns null instead of failing when no MA is selected; the next three getters behave the
	 * same way.
	 */
	public Integer[] getCFMMaVlansListArray(){
		if(cfmMA != null ){
			return cfmMA.getCFMMaVlansListArray();
		}
		return null;
	}
	
	public Integer[] getAssociatedVlan(){
		if(cfmMA != null){
			return cfmMA.getAssociatedVlan();
		}
		return null;
	}
	
	public String getCfmMAType(){
		if (cfmMA != null){
			return cfmMA.getMAType();
		}
		else{
			return null;
		}
	}
	
	public String getCfmMAStrName() {
		if (cfmMA != null){
			return cfmMA.getStrMAName();
		}
		else{
			return null;
		}
	}

	public FlCount getCfmMAFlCount() {
		return ((CfmMA)cfmMA).getMAFlCount();
	}
	
	/**
	 * return true if the MA name is duplicate in the domain, otherwise false
	 */
	public boolean isCFMMAExistOnDomain(String name){
		// Delegates to the domain set, scoped to the current domain.
		return getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain,name);
	}
	
	/**
	 * returning all free CFM MA AIDs of the domain
	 */
	public List<CAid> getAllFreeCFMMAAids(){
		return getMetaLightNE().getCfmMASet().getAllFreeCFMMaAid(cfmDomain);
	}
	
	/**
	 * verify if the selected vlan of MA already used in its MEP
	 */
	public boolean isVlanUsedInMEP(Integer selectedVlan){
		// Returns true at the first MEP of this MA whose primary VID equals the selected VLAN. For
		// example, with MEPs on VIDs 100 and 200 and a selected VLAN of 200, the second MEP
		// matches. Returns false when there is no MA or no MEPs.
		ICFMMA tempMa =  getCFMMA();
		if(tempMa != null){
			ICFMMep[] meps = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if (meps != null){
				for(int z = 0; z < meps.length;z ++){
					if(meps[z].getMEPPrimaryVid().intValue() == selectedVlan.intValue()){
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	public boolean isMaNameExist(String strVid){
		// Compares the name exactly and case-sensitively against every MA in the domain. The name
		// must be non-null, because equals is called on it.
		ICFMMA[] allCfmMa = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());
		if(allCfmMa != null){
			for(int i = 0 ; i < allCfmMa.length; i ++){
				if(strVid.equals(allCfmMa[i].getStrMAName())){
						return true;
					}
				}
			}
		return false;
	}
}

/*
 * Backs the dialog that creates or edits a CFM maintenance association on the network element.
 * initFromView captures the selected domain and MA from the calling view. The setters both buffer
 * each field and copy it onto that MA when one exists. performEdit then sends either an edit of
 * the existing MA or a create from the buffered values through the element's MA set. The remaining
 * queries (free AIDs, name clashes, VLANs used by MEPs) read the same domain and MA, so
 * initFromView must run first.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.zalvaLix.metalight.CfmMA;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMDomainView;
import com.zalvaLix.pcgui.view.config.CFMMaView;

import java.util.List;

/**
 * CFMMaConfigDialogModel class - responsible on CFM MA config dialog
 *
 */
public class CFMMaConfigDialogModel extends DialogModel {
	
	protected ICFMDomain cfmDomain;
	protected ICFMMA cfmMA;
	
	private CAid maAID;
	private String vlanList;
	private Integer maName;
	private CCMInterval ccmInterval;
	
	
	
	public CFMMaConfigDialogModel(){
		
	}

	
	@Override
	public void initFromView(ConfigView v) {
		// A domain view supplies both domain and MA from its selection, while an MA view gives
		// only the MA and its parent domain. Null selections leave the previous values untouched.
		if(v instanceof CFMDomainView){
			if(((CFMDomainView) v).getSelectedCFMDomain() !=null) {
				cfmDomain = ((CFMDomainView) v).getSelectedCFMDomain();
			}
			if(((CFMDomainView) v).getSelectedCfmMA() !=null) {
				cfmMA =((CFMDomainView) v).getSelectedCfmMA();
			}
			
		} else if(v instanceof CFMMaView){
			if(((CFMMaView) v).getTreeNodeCFMMa() != null) {
				cfmMA = ((CFMMaView) v).getTreeNodeCFMMa();
			}
			
			if(((CFMMaView) v).getTreeNodeCFMMa() != null) {
				cfmDomain = ((CFMMaView) v).getTreeNodeCFMMa().getDomainParent();
			}
		}

		
		// Called after the fields are set, so the base class initialises with domain and MA
		// already known.
		super.initFromView(v);
	}

	@Override
	public boolean performEdit() {
		
		try {
			// An edit reuses the existing MA's AID and name and sends only the VLAN list, with a
			// null CCM interval. A create uses the buffered AID, name and interval. If no interval
			// was chosen, the dereference throws and the generic catch returns false.
			if(isEdit()) {
				ICFMMA ma = cfmMA;
				((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(ma.getCfmMAAid(),ma.getMAName(),null, vlanList,null);
			}else {
				((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, new Integer((String) ccmInterval.getValue()),maName,vlanList,null);	
			}
			
		} catch (TL1ErrorException e) {
			// A rejected or timed-out request goes to the dialog, which shows the error.
			throw e;
		} catch (TimeoutException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is printed and reported as unsuccessful.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
		
	
	@Override
	public Object [] getTitleParams()
	{
		return(new Object[] { getMetaLightNE().getISystemParams().getNodeConfig(),""}); 
	}
	
	@Override
	public void setIsEdit(boolean isEdit){
		super.setIsEdit(isEdit);
		// Keeps the MA's own edit flag in step with the dialog's mode.
		if(cfmMA != null) {
			cfmMA.setEdit(isEdit);
		}
	}

	public ICFMMA getCFMMA(){
		return cfmMA;
	}
	
	public ICFMDomain getCFMDomain(){
		return cfmDomain;
	}

	//****************************************************************
	// setters
	//****************************************************************
	
	public void setCfmMAId(CAid maAid){
		// The field feeds the create path, while the copy on the MA feeds the edit path and the
		// view.
		maAID = maAid;
		if(cfmMA != null) {
			cfmMA.setTl1CfmMAId(maAid);
		}
	}
	
	public void setCfmMAVlans(String vlans){
		vlanList = vlans;
		if(cfmMA != null) {
			cfmMA.setTl1CfmMAVlans(vlans);
		}
	}
	
	public void setCfmMAName(Integer name){
		maName = name;
		if(cfmMA != null) {
			((CfmMA)cfmMA).setTl1CfmMAName(name);
		}
	}
	
	public void setCfmMAType(String type){
		
	}
	
	public void setCfmMACCMInterval(CCMInterval interval){
		ccmInterval = interval;
		if(cfmMA != null) {
			if(interval !=null) {
				// The interval's value is cast to String and parsed, so a non-numeric value throws
				// NumberFormatException.
				cfmMA.setTl1CfmMACCMInterval(new Integer((String) interval.getValue()));
			}else {
				cfmMA.setTl1CfmMACCMInterval(null);
			}

		}
	}
	
	//****************************************************************
	// getters
	//****************************************************************
	public CFMAid getCfmDomainAid(){
		// These getters dereference the domain or MA without a null check, so they require a
		// selection from initFromView.
		return (CFMAid)cfmDomain.getCfmDomainAid();
	}
	
	public CFMAid getCFMMaAid(){
		return (CFMAid)cfmMA.getAid();
	}
	
	public Integer getCfmMaCCMInterval(){
		return cfmMA.getMACCMInterval();
	}
	
	public Integer getCfmMAName(){
		return cfmMA.getMAName();
	}
	
	public String getCfmMaAssocaiteVlans(){
		return cfmMA.getMAVlans();
	}
	
	public Integer[] getCFMMaVlansListArray(){
		if(cfmMA !=null) {
			return cfmMA.getCFMMaVlansListArray();
		}
		// Returns null when no MA is selected.
		return null;
		
	}
	
	public Integer[] getAssociatedVlan(){
		if(cfmMA !=null) {
			return cfmMA.getAssociatedVlan();
		}
		
		return null;
	}
	
	public boolean isVlanUsedInMEP(Integer selectedVlan) {
		
		ICFMMA  tempMa = getCFMMA();
		
		if(tempMa !=null) {
			// Compares each MEP's primary VID under this MA. For example, MEPs on VIDs 10 and 20
			// give true for 20 and false for 30. selectedVlan must not be null.
			ICFMMep[] meps = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if(meps !=null) {
				for (int z = 0;z<meps.length;z++ ) {
					if(meps[z].getMEPPrimaryVid().intValue() == selectedVlan.intValue()) {
						return true;
					}
				}
			}
			
		}
		return false;
		
	}
	
	
	public List<CAid> getAllFreeCFMMAAids(){
		// Free AIDs are scoped to the current domain.
		return getMetaLightNE().getCfmMASet().getAllFreeCFMMaAid(cfmDomain);
	}
	
	
	public boolean isMaNameExist(String strVid) {
		// Exact, case-sensitive match against every MA name in the current domain; it needs
		// cfmDomain set.
		ICFMMA [] allCfmMa = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());
		
		if(allCfmMa !=null) {
			for(int i=0; i < allCfmMa.length ; i++) {
				if(strVid.equals(allCfmMa[i].getStrMAName())) {
					return true;
				}
			}
		}
			
		return false;
		
	}
	
}

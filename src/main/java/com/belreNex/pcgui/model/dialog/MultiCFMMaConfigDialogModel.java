/*
 * Dialog model for one CFM maintenance association (MA) across several NEs. initFromView picks the
 * domain and MA from either a domain view or an MA tree view. The setters keep each edited id,
 * VLAN list and CCM interval in a field and also write it into the selected MA object.
 * performEdit, the title and delete work on an NE: performEdit and the title use the inherited
 * iMetaLightNE, while delete uses the NE passed to it. Most getters read cfmMA or cfmDomain
 * directly, so they need initFromView to have set those fields first.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.pcgui.model.MultiNeDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MultiCFMDomainView;
import com.belreNex.pcgui.view.config.MultiCFMMaView;

import java.util.Map;

public class MultiCFMMaConfigDialogModel extends MultiNeDialogModel {
	
	//data to edit model from em by deffault the values as from EM
	
	protected ICFMDomain cfmDomain;
	protected ICFMMA cfmMA;
	
	private CAid maAID;
	private String vlanList;
	private Integer maName;
	private CCMInterval ccmInterval;
	
	
	/**
	 * Initializes the model from the relevant view.
	 * This method is optional and used only in the case in which the model refers to an individual service object
	 * @param view the view to extract the information from
	 */
	@Override
	public void initFromView(ConfigView view) {

		// In a domain view the domain and the MA are read separately, and a null selection leaves
		// that field's previous value in place.
		if (view instanceof MultiCFMDomainView)
		{
			if (((MultiCFMDomainView)view).getSelectedCFMDomain() != null) {
				cfmDomain = ((MultiCFMDomainView)view).getSelectedCFMDomain();
			}
			if (((MultiCFMDomainView)view).getSelectedCfmMA() != null) {
				cfmMA = ((MultiCFMDomainView)view).getSelectedCfmMA();
			}
		}//Requested when double clicked on MA 
		else if (view instanceof MultiCFMMaView)
		{
			// In an MA tree view both fields come from the same tree node, with the domain taken
			// as the MA's parent; if the node is null, neither field changes.
			if (((MultiCFMMaView)view).getTreeNodeCFMMa() != null) {
				cfmMA = ((MultiCFMMaView)view).getTreeNodeCFMMa();
			}
			if (((MultiCFMMaView)view).getTreeNodeCFMMa() != null) {
				cfmDomain = ((MultiCFMMaView)view).getTreeNodeCFMMa().getDomainParent();
			}
		}
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		
		try{
			// The lookup runs only in edit mode and uses the TID of iMetaLightNE. Any exception,
			// including one from a null iMetaLightNE, is printed, and the method still returns
			// true.
			if(isEdit()){
				CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
				cfm.getCfmMAPerNE(iMetaLightNE.getTID(), cfmDomain, cfmMA);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		

		return true;
	}
	
	@Override
	public  Object[] getTitleParams() {
		// Throws NullPointerException if iMetaLightNE has not been set; the second title parameter
		// is always empty.
		return new Object[] { iMetaLightNE.getISystemParams().getNodeConfig(),"" };
	}
	
	@Override
	public void setIsEdit(boolean isEdit){
		 // Besides the inherited flag, the selected MA object gets the same edit state; with no
		 // MA, only the inherited flag changes.
		 super.setIsEdit(isEdit);
		 if(cfmMA!=null){
			 cfmMA.setEdit(isEdit);
		 }
	 }
	
	public ICFMMA getCFMMA() {
		return cfmMA;
	}
	
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}
	
	public void setCfmMAId(CAid maAid) {
		maAID = maAid;
		// Each setter writes through to the MA object when one is selected, so the MA holds the
		// dialog's values before any update is sent.
		if (cfmMA != null) {
			cfmMA.setTl1CfmMAId(maAid);
		}
	}
	
	public void setCfmMAVlans(String vlans) {
		vlanList = vlans;
		if (cfmMA != null) {
			cfmMA.setTl1CfmMAVlans(vlans);
		}
	}

	
	public void setCfmMAName(Integer name) {
		maName = name;
		if (cfmMA != null) {
		}
	}
	
	public void setCfmMAType(String type) {
	}
	
	public void setCfmMACCMInterval(CCMInterval interval) {
		ccmInterval  = interval;
		if (cfmMA != null) {
			if (interval != null) {
				// The interval's string form is parsed as an integer, so a value printing as "100"
				// becomes 100. A string that is not a number throws NumberFormatException, and a
				// null interval clears the MA value.
				cfmMA.setTl1CfmMACCMInterval( new Integer(interval.toString()));
			} else {
				cfmMA.setTl1CfmMACCMInterval(null);
			}
		}
	}
	
	public CFMAid getCfmDomainAid() {
		return (CFMAid) cfmDomain.getCfmDomainAid();
	}
	
	
	public String[] getCfmDomainParticepateNes() {
		return cfmDomain.getAllNesCFMDomains();
	}
	
	public String[] getCFMMAParticepateNEs() {
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Asks the shared CFM multi-agent which NEs hold this MA within this domain.
		return cfm.getNesExistMA(cfmDomain, cfmMA);
	}
	
	public CFMAid getCFMMaAid() {
		return (CFMAid) cfmMA.getAid();
	}
	
	public Integer getCfmMaCCMInterval() { 
		return cfmMA.getMACCMInterval();
	}
	
	public Integer getCfmMAName() { 
		return cfmMA.getMAName();
	}
	
	public String getCfmMaAssocaiteVlans() { 
		return cfmMA.getMAVlans();
	}
		
	public Integer[] getCFMMaVlansListArray() {
		// Unlike the getters above, this and getAssociatedVlanToNE return null when no MA is
		// selected instead of throwing.
		return cfmMA!=null ? cfmMA.getCFMMaVlansListArray():null;
	}	
	
	public Map getAssociatedVlanToNE() {
		return cfmMA!=null ? cfmMA.getAssociatedVlanToNE():null;
	}
	
	@Override
	public void delete(IMetaLightNE newMetaLightNE) throws TL1ErrorException{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Finds this domain's MA on the given NE by its TID. If it exists, it is deleted from that
		// NE's MA set by its own aid; otherwise nothing happens. TL1ErrorException passes to the
		// caller.
		ICFMMA maNe = cfm.getCfmMAPerNE(newMetaLightNE.getTID(), cfmDomain, cfmMA);
		if(maNe!=null){
			newMetaLightNE.getICFMMASet().deleteCfmMA((CFMAid)maNe.getAid(), true);
		}
	}
	
}

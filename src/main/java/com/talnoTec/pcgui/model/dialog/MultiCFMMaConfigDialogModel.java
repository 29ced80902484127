/*
 * Handles one CFM maintenance association (MA) and its parent domain across several network
 * elements. initFromView takes both from either a domain view or an MA tree view. The setters
 * record values and, except for the name and type, forward them to the MA. performEdit and delete
 * use the CFM multi-agent to find each element's own copy of the MA.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.model.MultiNeDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MultiCFMDomainView;
import com.talnoTec.pcgui.view.config.MultiCFMMaView;

import java.util.Map;

public class MultiCFMMaConfigDialogModel extends MultiNeDialogModel {

	protected ICFMMA	 			cfmMA;				//	handle to the MA in CFM
	protected ICFMDomain 			cfmDomain;			//	handle to the Domain in CFM
	
	
	public void initFromView(ConfigView cv ){
		 
			// In a domain view the domain and the MA are taken independently, each only when the
			// view returns one, so either may keep an older value.
			if(cv instanceof com.talnoTec.pcgui.view.config.MultiCFMDomainView)
			 {
				 
				if (((MultiCFMDomainView)cv).getSelectedCFMDomain() != null) {
						 cfmDomain =  ((MultiCFMDomainView)cv).getSelectedCFMDomain();
				   }
				 
				if (((MultiCFMDomainView)cv).getSelectedCfmMA() != null) {
						 cfmMA =  ((MultiCFMDomainView)cv).getSelectedCfmMA();
				   }
			 
			 }
			else if(cv instanceof com.talnoTec.pcgui.view.config.MultiCFMMaView )
			 {
				// In an MA tree view only the MA is selected directly; the domain is always its
				// parent, so the two stay consistent.
				if (((MultiCFMMaView)cv).getTreeNodeCFMMa() != null) {
						cfmMA =   ((MultiCFMMaView)cv).getTreeNodeCFMMa();
						
					}
				
				if (((MultiCFMMaView)cv).getTreeNodeCFMMa() != null) {
					cfmDomain =   ((MultiCFMMaView)cv).getTreeNodeCFMMa().getDomainParent();
				}
			 }
			 
			super.initFromView(cv);
			
		}
	
	@Override
	public boolean performEdit() {
		
		// Any exception is printed and swallowed, and true is returned whether or not the lookup
		// succeeded.
		try{
			if(isEdit()){	
				
				CFMMultiAgent cfmMultiAgent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
				// The per-element MA is located by the TID of iMetaLightNE for the current domain
				// and MA.
				cfmMultiAgent.getCfmMAPerNE(this.iMetaLightNE.getTID(), cfmDomain, cfmMA);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	/**
	 * Needs iMetaLightNE to be set; there is no null branch here.
	 */
	public Object[] getTitleParams() {
		return new Object[]{ iMetaLightNE.getISystemParams().getNodeConfig(),"" };
				
	}

	public void setIsEdit(boolean isEdit) {
		// The superclass flag is set first, then the MA, if present, is put into the same mode.
		super.setIsEdit(isEdit);

		if(cfmMA != null){
			cfmMA.setEdit(isEdit);
		}
	}
	
		
	public ICFMMA getCFMMA() {return cfmMA;}
	public ICFMDomain getCFMDomain(){return cfmDomain;}	
	
	/**
	 * Each setter keeps the value in a private field and forwards it to the MA only when one is
	 * selected.
	 */
	public void setCfmMAId(CAid value) {
		maAID = value;
		if( cfmMA != null ) cfmMA.setTl1CfmMAId( value );
	}
	public void setCfmMAVlans(String value) {
		vlanList = value;		
		if( cfmMA != null )cfmMA.setTl1CfmMAVlans( value );
	}
	public void setCfmMAName(Integer value) {
		maName = value;		
		if( cfmMA != null ) {}
	}
	public void setCfmMAType(String value) {
				
	}	
	public void setCfmMACCMInterval(CCMInterval	value) {
		ccmInterval = value;
		if( cfmMA != null ){
			// The interval is turned into an Integer by parsing its text, so its toString must be
			// a decimal integer or a NumberFormatException is thrown. Null clears the MA's
			// interval.
			if(value != null)
				cfmMA.setTl1CfmMACCMInterval(new Integer(ccmInterval.toString()));
			else
				cfmMA.setTl1CfmMACCMInterval(null);
		}		
	}

	public CFMAid getCfmDomainAid(){
		return (CFMAid)cfmDomain.getCfmDomainAid();
	}
	public String[] getCfmDomainParticepateNes(){
		return cfmDomain.getAllNesCFMDomains();
	}
	
	
	/**
	 * Asks the multi-agent which elements hold this MA in this domain.
	 */
	public String[] getCFMMAParticepateNEs(){
		CFMMultiAgent cfmMultiAgent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			
		return cfmMultiAgent.getNesExistMA(cfmDomain,cfmMA);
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
	/**
	 * Both this method and getAssociatedVlanToNE return null when no MA is selected.
	 */
	public Integer[] getCFMMaVlansListArray(){
		if(cfmMA != null)
			return cfmMA.getCFMMaVlansListArray();
		
		return null;
	}
	
	public Map getAssociatedVlanToNE(){
		if(cfmMA != null)
			return cfmMA.getAssociatedVlanToNE();
		
		return null;
	}
	
	/* 
	 * 	Deletion of the MA from the given NE
	 */
	public void delete(IMetaLightNE ne) throws TL1ErrorException  {
		
		CFMMultiAgent cfmMultiAgent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Looks up this element's own copy of the MA; the element is left unchanged when it has
		// none, and a TL1 failure propagates to the caller.
		ICFMMA maNe = cfmMultiAgent.getCfmMAPerNE(ne.getTID(), cfmDomain, cfmMA);
		
		if(maNe != null){
			ne.getICFMMASet().deleteCfmMA((CFMAid)maNe.getAid(), true);
		}
	
		
	}
	
	private CAid maAID;
	private String vlanList;
	private Integer maName;
	private CCMInterval ccmInterval;
}

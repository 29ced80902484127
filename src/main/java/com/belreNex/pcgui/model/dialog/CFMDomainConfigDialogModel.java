/*
 * Backs the dialog that creates or edits a CFM domain, or a MEG when it is opened from the MEG
 * view. initFromView picks the domain, and for a MEG also the MA, out of the calling view. The
 * getters read current values from that domain or MA. The setters only stage new values, which
 * performEdit sends together to the domain set. The other helpers check a chosen port against
 * mirror status and MEP and MIP use, test the domain limit and list unused domain AIDs.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.CFMDomainView;
import com.belreNex.pcgui.view.config.MEGView;

import java.util.ArrayList;
import java.util.List;

public class CFMDomainConfigDialogModel extends DialogModel {

	/**
	 * Staged by the setters and sent by performEdit; any value never set is passed as null.
	 */
	protected CAid cfmDomainAid;
	protected String cfmDomainName;
	protected String cfmDomainNameType;
	protected Integer cfmDomainLevel;
	protected String cfmDomainMipList;
	
	protected ICFMDomain cfmDomain; //this is the CFMDomain which is actually being edited
	protected ICFMMA cfmMA;
	/**
	 * Set only when the dialog is opened from a MEG view; it switches the name source and hides
	 * the note.
	 */
	private boolean isY1731=false;
	
	private boolean isEdit = false;

	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	
	
	@Override
	public void initFromView(ConfigView view) {
		
			try {
				// The selected domain is taken before super.initFromView runs; if reading the list
				// view's selection fails, the error is printed and cfmDomain stays as it was.
				if(view instanceof CFMDomainListView && ((CFMDomainListView) view).getSelectedCFMDomain()!=null)
					cfmDomain = ((CFMDomainListView) view).getSelectedCFMDomain();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A domain view or MEG view overwrites any domain set above, and the MEG view also
			// supplies the MA.
			if(view instanceof CFMDomainView)
				cfmDomain = ((CFMDomainView) view).getSelectedCFMDomain();
			else if(view instanceof MEGView){
				isY1731=true;
				cfmDomain =((MEGView)view).getSelectedCFMDomain();
				cfmMA =((MEGView)view).getSelectedCfmMA();
			}
		
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		ne.getICFMDomainSet().addEditCFMDomain(cfmDomainAid, cfmDomainNameType, cfmDomainName, cfmDomainLevel, cfmDomainMipList);
		return true;
	}
	@Override
	public Object[] getTitleParams()
	{
		// Gives the node configuration and an empty second argument, or two empty strings when no
		// element is attached.
		if (ne != null)
			return  new Object[] {
				ne.getSystemParams().getNodeConfig(), "" };
		else
			return  new Object[] { "", "" };

	}
	

//CFMDomainAid
	public void setCFMDomainAid(CAid newValue)
	{
		cfmDomainAid = newValue;
	}
	
	public void setCFMDomainLevel(Integer level){
		cfmDomainLevel=level;
		
	}
	
	public void setCFMDomainNameType(String type){
		cfmDomainNameType=type;
	}
	
	public void setCFMDomainName(String name){
		cfmDomainName=name;
	}
	
	public void setCFMDomainMipList(String mipList){
		cfmDomainMipList=mipList; 
	}

	
	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// The edit flag is also passed on to the domain being edited, once one has been selected.
		if (cfmDomain!=null)
			cfmDomain.setEdit(isEdit);
	}
	
	
// CFM Domain Aid
    public CFMAid getCFMDomainAId()
    {
    	return (CFMAid) cfmDomain.getCfmDomainAid();
    }
// CFM Domain Level
	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}
// CFM Domain Name Type
	public String getCFMDomainNameType() {
		return cfmDomain.getCFMDomainNameType();
	}
// CFM Domain Name 
	public String getCFMDomainName() {
		// In a MEG dialog on versions below 7.3.0, the MA name is shown in place of the domain
		// name.
		if(isY1731 && !this.getProductSupport().isTl1VerSupport_7_3_0andUp())return cfmMA.getStrMAName();
		return cfmDomain.getCFMDomainName();
	}
// CFM Domain MA Name	
	public String getCFMMAName() {
		return cfmMA.getStrMAName();
	}
//CFM Domain MIP
	public String [] getCFMDomainMIPList() {
		return cfmDomain.getCFMMipStringArray();
	}
	public String [] getAssociatedMIps() {
		return cfmDomain.getCFMMipStringArray();
	}
	public boolean isPortAssignedToMirror(CAid aid,ObjectEnumerationType enumarationObj) {
		boolean mirrorVal = false;
		// The port is resolved by AID prefix (ETH, HSL or COLAN); any other prefix, or no element,
		// leaves the result false.
		if(getMetaLightNE()!=null){
			IEthernetPort port = null;
			if(aid.getPrefix().equals(AIDPrefix.ETH))
				port = getMetaLightNE().getIEthernetPort(aid);
			else if(aid.getPrefix().equals(AIDPrefix.HSL))
				port = getHslAsEthernetPort(aid);
			else if(aid.getPrefix().equals(AIDPrefix.COLAN))
				port = getMetaLightNE().getICOLanPort();
			
			if(port!=null && port.getSST()!=null  ) {
				ObjectEnumerationType portStatus = EthernetPortStatus.getEthernetPortMirrorStatus(aid,getMetaLightNE());
				if(portStatus!=null){
					// Matches when the port's mirror status has the same enumeration value as the
					// one asked for.
					return  portStatus.getValue()==enumarationObj.getValue();
				}
			}
		}
		return mirrorVal;
	}
	
	
	public IEthernetPort getHslAsEthernetPort(CAid aid) {
		if(aid instanceof CAid) {
			int numOfHslPorts=getMetaLightNE().getHSLCount();
			// Scans HSL indexes from the first HSL index up to the HSL count and returns the first
			// port whose AID equals aid; a null aid fails the instanceof test and gives null.
			for(int i=getMetaLightNE().getFirstIndexOfHSL();i<=numOfHslPorts;i++) {
				if(getMetaLightNE().getIHSLPort(i)!=null && aid.equals(getMetaLightNE().getIHSLPort(i).getAid()))
					return getMetaLightNE().getIHSLPort(i);
			}
		}
		return null;
	}
// check if port selected from user is MEP
	public boolean isPortUsedAsMEP(CEthAid aid,String tid)
	{
		// Walks every MA of the current domain and every MEP of each MA, matching the MEP port
		// string to aid's text ignoring case; cfmDomain must already be set.
		ICFMMA[] cfmMAs= ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid()) ;
		if(cfmMAs != null)
		{
			for(int z = 0 ; z<cfmMAs.length ; z++)
			{
				ICFMMA cfmMA = cfmMAs [z];
				if(cfmMA != null)
				{
					ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
					if (allMEPs != null) 
					{
						for (int i = 0; i < allMEPs.length; i++) 
						{
							if(allMEPs[i].getMEPPort().equalsIgnoreCase(aid.toString()))
							{
								return true ;
							}
						}
					}
				}
			}
		}
			return false ;		
	}
	
// check if port is a MIP of the current domain
	public boolean isPortMip(String port)
	{
		boolean exist = false ;
		if(cfmDomain != null )
		{
			Package packageAid = cfmDomain.getDomainPackage() ; 
			String [] mipsPort = cfmDomain.getCFMMipStringArray() ;  
			if(mipsPort != null)
			{
				for(int i= 0 ; i<mipsPort.length ; i++)
				{
					// Each MIP string and the given port are both parsed with the domain's package
					// before they are compared; null entries are skipped.
					if(mipsPort[i] != null && port != null)
					if(CAid.valueOf(packageAid,mipsPort[i])== CAid.valueOf(packageAid,port))
					{
						return true ;
					}
				}
			}
		}
		return exist;
	}

	public boolean isDomainReachLimit() {
		// true when the number of domains has reached the maximum
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getCFMDomainSet();
		// True only when the count equals the maximum; a missing domain set gives false.
		if (cfmDomainSet != null && ((CFMDomainsSet) cfmDomainSet).getAllCfmDomainCount() == getMaxDomains()) {
			return true;
		}
		return false;
	}

	public int getMaxDomains() {
		return getMetaLightNE().getMaxCFMDomain();
	}
	
	public String getTitleArg() {
		// Unlike getCFMDomainName, these choose by the element's isY1731() result, not by the view
		// the dialog was opened from.
		if(getMetaLightNE().isY1731())return cfmMA.getStrMAName();
		else return cfmDomain.getCFMDomainName();
	}
	
	public String getTitleFormat() {
		if(getMetaLightNE().isY1731())return GlobalResources.getLocalString("CFMDomainEditDialogContent.EditMeg.TitleFormat");
		else return GlobalResources.getLocalString("CFMDomainEditDialogContent.Edit.TitleFormat");
	}
	
	public List<CAid> getAllAvailableCFMDomainAid(){
		List<CAid> allAvailableDomainAid=new ArrayList<CAid>();
		// Candidates run id by id over ids 1 to the maximum id and levels 1 to the maximum level,
		// so 2 ids and 3 levels give 6 AIDs; only those with no existing domain are kept.
		for(int i =1;i<=getMetaLightNE().getMaxCFMDomainId();i++) {
			for(int j=1;j<=getMetaLightNE().getMaxCFMDomainLevels();j++) {
				CFMAid domainAid=new CFMAid(AIDType.CFM_DOMAIN,i,j);
				domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
				if(getCFMDomain(domainAid)==null) {
					allAvailableDomainAid.add(domainAid);
				}
			}
		}
		
		return allAvailableDomainAid;
	}
	
	public ICFMDomain getCFMDomain(CAid cfmDomainAid) {
		return (ICFMDomain) getMetaLightNE().getCFMDomainSet().getEntity(cfmDomainAid);		
	}

	public boolean isNoteVisible() {
		return !isY1731;
	}
	
}

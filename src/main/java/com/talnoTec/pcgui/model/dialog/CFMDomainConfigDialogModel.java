/*
 * Backs the dialog that adds or edits a CFM maintenance domain, or a Y.1731 MEG when opened from
 * the MEG view. initFromView takes the selected domain, and for a MEG also the maintenance
 * association, from whichever view opened the dialog. The dialog stages the new values through the
 * setters, and performEdit sends them to the element's domain set in one add-or-edit call. The
 * getters read the selected domain, so they need initFromView to have found one. The other helpers
 * answer dialog questions: whether a port is mirrored, a MEP, or a MIP; whether the domain limit
 * is reached; and which domain aids are still free.
 */
package com.talnoTec.pcgui.model.dialog;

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
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.CFMDomainView;
import com.talnoTec.pcgui.view.config.MEGView;

import java.util.ArrayList;
import java.util.List;

public class CFMDomainConfigDialogModel extends DialogModel {

	/**
	 * Values staged by the setters, which performEdit reads; they stay null until set.
	 */
	protected CAid cfmDomainAid;
	protected String cfmDomainName;
	protected String cfmDomainNameType;
	protected Integer cfmDomainLevel;
	protected String cfmDomainMipList;
	/**
	 * The selected domain and MA come from the view in initFromView. cfmMA is set only for the MEG
	 * view.
	 */
	protected ICFMDomain cfmDomain;
	protected ICFMMA cfmMA; // Used by y.1731;
	private boolean isY1731 = false;
	private boolean isEdit = false;

	public CFMDomainConfigDialogModel() {

	}

	public ICFMDomain getCFMDomain() {
		return this.cfmDomain;
	}


	@Override
	public void initFromView(ConfigView view) {
		// A selection from the list view is taken only if it is non-null. The domain and MEG views
		// below then overwrite cfmDomain unconditionally, even with null.
		try {
			if (view instanceof CFMDomainListView && ((CFMDomainListView) view).getSelectedCFMDomain() != null)
				this.cfmDomain = ((CFMDomainListView) view).getSelectedCFMDomain();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (view instanceof CFMDomainView) {
			this.cfmDomain = ((CFMDomainView) view).getSelectedCFMDomain();
		} else if (view instanceof MEGView) {
			isY1731 = true;
			this.cfmDomain = ((MEGView) view).getSelectedCFMDomain();
			this.cfmMA = ((MEGView) view).getSelectedCfmMA();

		}

		// Called after the domain fields are set, so anything the parent does during init already
		// sees them.
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		// The same call serves both add and edit, keyed by the staged aid.
		this.ne.getICFMDomainSet().addEditCFMDomain(this.cfmDomainAid, this.cfmDomainNameType,
				this.cfmDomainName, this.cfmDomainLevel, this.cfmDomainMipList);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		if (this.ne != null)
			return new Object[] { this.ne.getSystemParams().getNodeConfig(), "" };
		else
			return new Object[] { "", "" };
	}

	public void setCFMDomainAid(CAid newValue) {
		this.cfmDomainAid = newValue;
	}

	public void setCFMDomainLevel(Integer level) {
		this.cfmDomainLevel = level;
	}

	public void setCFMDomainNameType(String type) {
		this.cfmDomainNameType = type;
	}

	public void setCFMDomainName(String name) {
		this.cfmDomainName = name;
	}

	public void setCFMDomainMipList(String mipList) {
		this.cfmDomainMipList = mipList;
	}

	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		if (cfmDomain != null)
			cfmDomain.setEdit(isEdit);
	}

	public CFMAid getCFMDomainAId() {
		return (CFMAid) this.cfmDomain.getCfmDomainAid();
	}

	public Integer getCFMDomainLevel() {
		return this.cfmDomain.getCFMDomainLevel();
	}

	public String getCFMDomainNameType() {
		return this.cfmDomain.getCFMDomainNameType();
	}

	public String getCFMDomainName() {
		// For a MEG on versions before 7.3, the displayed domain name is the MA's name.
		if (isY1731 && !getProductSupport().isTl1VerSupport_7_3_0andUp())
			return cfmMA.getStrMAName();
		return this.cfmDomain.getCFMDomainName();
	}

	public String getCFMMAName() {

		return cfmMA.getStrMAName();

	}

	public String[] getCFMDomainMIPList() {
		return this.cfmDomain.getCFMMipStringArray();
	}

	public String[] getAssociatedMIps() {
		return this.cfmDomain.getCFMMipStringArray();
	}	

    /**
     * Resolves the port by aid prefix: ETH uses the Ethernet ports, HSL uses the HSL scan, and
     * COLAN uses the COLAN port. Any other prefix, a port without SST, or no mirror status gives
     * false. Otherwise it compares the mirror status value with the expected one.
     */
    public boolean isPortAssignedToMirror(CAid aid, ObjectEnumerationType enumarationObj)
    {
        if (getMetaLightNE() != null) {
            IEthernetPort port = null;
            if (aid.getPrefix().equals(AIDPrefix.ETH)) {
                //ethernet ports
                port = getMetaLightNE().getIEthernetPort(aid);
            } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
                // if hsl port - handle it as an eth port
                port = getHslAsEthernetPort(aid);
            } else if (aid.getPrefix().equals(AIDPrefix.COLAN)) {
            	port = getMetaLightNE().getICOLanPort();
            }

            if (port != null && port.getSST() != null) {
                ObjectEnumerationType portStatus = EthernetPortStatus.getEthernetPortMirrorStatus(aid, getMetaLightNE());

                if (portStatus != null) {
                    return portStatus.getValue() == enumarationObj.getValue();
                }
            }
        }
        return false;
    }
    
    public IEthernetPort getHslAsEthernetPort(CAid aid) {
        // This check only rejects a null aid. Indexes run from the first HSL index up to the HSL
        // count, and the method returns null when nothing matches.
        if (aid instanceof CAid) {
            // try to get port as hsl port
            int numOfHslPorts = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
                if (getMetaLightNE().getIHSLPort(i) != null && aid.equals(getMetaLightNE().getIHSLPort(i).getAid()))
                    return getMetaLightNE().getIHSLPort(i);
            }
        }
        return null;
    }
    
    public boolean isPortUsedAsMEP(CEthAid aid, String tid) {
    	// Checks every MEP of every MA in the current domain. A MEP whose port string equals the
    	// aid text, ignoring case, counts as a use. This needs cfmDomain to be non-null.
    	ICFMMA[] cfmMAs = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(this.cfmDomain.getAid());
    	if (cfmMAs != null) {
    	for (int z = 0; z < cfmMAs.length; z++) {
			ICFMMA cfmMA = cfmMAs[z];
		
	    	if(cfmMA != null) {
	    		ICFMMep [] allMEPs= getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		    	if (allMEPs != null)
		    	for (int i =0; i < allMEPs.length; i++) {
		    		if (allMEPs[i].getMEPPort().equalsIgnoreCase(aid.toString())) {
		    			return true;
		    		}
		    	}
	    	}
    	}
    	}
    		return false;    	
    }
    
    public boolean isPortMip(String port) {
    	if (this.cfmDomain != null) {
    	   // Both the MIP entries and the port are parsed with CAid.valueOf in the domain's
    	   // package. A match needs the two results to be the same object (==). Null entries, or a
    	   // null port, never match.
    	   Package packageAid = this.cfmDomain.getDomainPackage();
	       String[] mipsPort = cfmDomain.getCFMMipStringArray();
	       if (mipsPort != null) {
	    	   for (int i = 0; i < mipsPort.length; i++) {
	    		   if (mipsPort[i] !=  null && port != null)
	    		    if (CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port))
	    			  return true;
	    	    }
	        }
    	 }
    	 return false;
    }
    
    
    public boolean isDomainReachLimit(){
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getCFMDomainSet();
		// Exact equality with the maximum: a count above the limit returns false.
		if (cfmDomainSet != null && ((CFMDomainsSet) cfmDomainSet).getAllCfmDomainCount() == getMaxDomains()) {
			return true; 
		}
    	return false; 
    }
    
    public int getMaxDomains(){
    	return getMetaLightNE().getMaxCFMDomain();
    }
    
    public String getTitleArg() {
    	// The title choice follows the element's Y.1731 mode, not the view that opened the dialog.
    	if (getMetaLightNE().isY1731())
    		return this.cfmMA.getStrMAName();
    	return this.cfmDomain.getCFMDomainName();
    }
    
    public String getTitleFormat() {
    	if (getMetaLightNE().isY1731())
    		return GlobalResources.getLocalString("CFMDomainEditDialogContent.EditMeg.TitleFormat");
    	return GlobalResources.getLocalString("CFMDomainEditDialogContent.Edit.TitleFormat");
    }
    
    /**
     * Tries every domain id from 1 to the maximum and every level from 1 to the maximum, grouped
     * by id. With 2 ids and 8 levels, for example, 16 aids are built, and those with no existing
     * domain are returned.
     */
    public List<CAid> getAllAvailableCFMDomainAid() {
		List<CAid> allAvailableDomainAid = new ArrayList<CAid>();
		int i, j;
		for (i = 1; i <= getMetaLightNE().getMaxCFMDomainId(); ++i) {
			for (j = 1; j <= getMetaLightNE().getMaxCFMDomainLevels(); ++j) {
				CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, i, j);
				domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
				if (getCFMDomain(domainAid) == null)
					allAvailableDomainAid.add(domainAid);
			}
		}
		return allAvailableDomainAid;
	}
    
	public ICFMDomain getCFMDomain(CAid cfmDomainAid) {
		return  (ICFMDomain) getMetaLightNE().getCFMDomainSet().getEntity(cfmDomainAid);
	}    
}

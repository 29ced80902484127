/*
 * Edits the MIP list of one CFM domain on one NE. initFromView takes the selected port MIP from a
 * MIP list view, with its domain and the NE of its agent; setKey and setCFMDomainMipList supply
 * the lookup key and the new list. performEdit finds the domain under that key and sends only the
 * MIP list. The IMultiDialogModel entry points swap in another NE before calling performEdit, so
 * the same edit can be repeated per NE.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MultiCFMMIPListView;

public class MultiCFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel
{

	protected CFMAid cfmDomainAid;
	protected String cfmDomainMipList;
	protected String cfmDomainName;
	protected String selectedPort;

	protected ICFMMips cfmDomainMIPs;
	protected ICFMDomain cfmDomain;
	/**
	 * NE used by getTitleParams, getNEKey and getNETid; set by initFromView or by the
	 * IMultiDialogModel entry points.
	 */
	private IMetaLightNE metaLightNE;
	protected IMetaLightNE iMetaLightNE;
	/**
	 * Key that performEdit passes to the multi-agent to find the domain; set only through setKey.
	 */
	private String neKey;
	public ICFMDomain getCFMDomain()
	{
		return cfmDomain;
	}
	public ICFMMips getCFMMIPs()
	{
		return cfmDomainMIPs;
	}
    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        neKey = key;
    }
    /**
     * @return the key
     */
    public String getKey() {
        return neKey;
    }
	public void initFromView(ConfigView view)
	{
		// Without a selection in a MIP list view, cfmDomainMIPs and cfmDomain keep earlier values,
		// and metaLightNE is set only if a MIP exists.
		if (view instanceof MultiCFMMIPListView)
			if (((MultiCFMMIPListView)view).getSelectedCFMPortMIP() != null)
			{
				cfmDomainMIPs = ((MultiCFMMIPListView)view).getSelectedCFMPortMIP();
				this.cfmDomain = cfmDomainMIPs.getCfmDomain();
			}

		if (cfmDomainMIPs!=null) {
			metaLightNE = cfmDomainMIPs.getAgentEntity().getIMetaLightNE();
		}
		super.initFromView(view);
	}
	public boolean performEdit()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// select the agent layer of current I/F
		ICFMDomain domain = cfm.getCFMDomain(this.getKey(),this.cfmDomain);
		if(domain != null)
			cfm.getAgentCFMSet(this.getTID()).addEditCFMDomain(domain.getCfmDomainAid(), null, null, null, cfmDomainMipList);

		// Returns true even when no domain was found under the key.
		return true;
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// The cast means newMetaLightNE must be a MetaLightNE, or ClassCastException is thrown.
		metaLightNE = (MetaLightNE) newMetaLightNE;
		performEdit();
	}


	public Object[] getTitleParams()
	{
		if (metaLightNE != null)
			return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(),""};
		else
			return new Object[] {"",""};
	}
	public void setIsEdit(boolean isEdit)
	{
		super.setIsEdit(isEdit);
		if(cfmDomain!=null)
			cfmDomain.setEdit(isEdit);
	}

	/**
	 * Both NE accessors throw NullPointerException until metaLightNE has been set.
	 */
	public String getNEKey()
	{
		return this.metaLightNE.getNEKey();
	}

	public String getNETid()
	{
		return this.metaLightNE.getTID();
	}

	public void setCFMDomainAid(CFMAid newValue)
	{
		this.cfmDomainAid = newValue;
	}

	public void setSelectedPort(String port)
	{
		this.selectedPort = port;
	}

	public void setCFMDomainMipList(String mipList)
	{
		this.cfmDomainMipList = mipList;
	}

	public void setCFMDomainName(String name)
	{
		this.cfmDomainName = name;
	}
	

	/**
	 * These getters dereference cfmDomain and need a domain taken from a selected MIP.
	 */
	public CFMAid getCFMDomainAId()
	{
		return (CFMAid)cfmDomain.getCfmDomainAid();
	}

	public Integer getCFMDomainLevel()
	{
		return cfmDomain.getCFMDomainLevel();
	}

	public String getCFMDomainName()
	{
		return cfmDomain.getCFMDomainName();
	}

	public String[] getCFMDomainMIPList()
	{
		return cfmDomain.getCFMMipStringArray();
	}

	public String[] getCFMDomainParticepateNEs()
	{
		return cfmDomain.getAllNesCFMDomains();
	}

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return (MetaLightNE)metaLightNE;
	}
	
	public void delete(IMetaLightNE newMetaLightNE)
	{
		
	}
	
	public boolean isContainCfmMA ()
	{
		return cfmDomain.isContainCfmMA();
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Stores the NE in iMetaLightNE and metaLightNE, so performEdit uses this NE's TID.
		this.iMetaLightNE = newMetaLightNE;
		metaLightNE = newMetaLightNE;
		performEdit();
	}
}

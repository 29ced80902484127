/*
 * Exposes one MetaLightNE's CES clock and system parameters to a CES DSx1 configuration screen.
 * The model registers itself as an agent change listener on those two NE objects. setNE moves that
 * registration from the old NE to the new one, and destroy undoes it before the parent teardown
 * runs. Each getter reads through to the NE's current clock or parameter object on every call, so
 * it returns whatever the NE last loaded. doRefreshFromNE asks the clock object to reload.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.CESStatus;
import com.zalvaLix.mlenum.ClkSourceQuality;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.SWReason;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class CESDsx1Model extends ConfigScreenModel {
	public CESDsx1Model(MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.CESDSX1,newCoMetaLightNE,newNetworkElement);
		// Listener registration happens only in setNE, so without this call the model would never
		// hear changes to the clock or system parameters.
		setNE(newCoMetaLightNE);
		treeLabelFormat = MessageFormatResources.CESDsx1Model;
	}
	
	/**
	 * destroying model and removing listeners
	 */
	@Override
	public void destroy()
	{
		// The clock and the parameters are null-checked separately, so teardown also works for an
		// NE that lacks one of them.
		if (metaLightNE != null)
		{
			if (((MetaLightNE)metaLightNE).getICesClock() != null)
			{
				((MetaLightNE)metaLightNE).getICesClock().removeAgentChangeListener(this);
			}
			if (((MetaLightNE)metaLightNE).getISystemParams() != null)
			{
				((MetaLightNE)metaLightNE).getISystemParams().removeAgentChangeListener(this);
			}
		}
		// The parent teardown runs last, after this model has detached from both NE objects.
		super.destroy();
	}
	
	public void setNE(MetaLightNE newMetaLightNE)
	{
		// The model detaches from the previous NE first, so after switching NEs it is never still
		// registered on the old NE's clock or parameters.
		if (this.metaLightNE != null)
		{
			if (((MetaLightNE)this.metaLightNE).getICesClock() != null)
			{
				((MetaLightNE)this.metaLightNE).getICesClock().removeAgentChangeListener(this);
			}
			if (((MetaLightNE)this.metaLightNE).getISystemParams() != null)
			{
				((MetaLightNE)this.metaLightNE).getISystemParams().removeAgentChangeListener(this);
			}
		}
		this.metaLightNE = newMetaLightNE;
		
		// A null NE leaves the model unregistered. A non-null NE must supply both a system
		// parameter object and a clock object, because these two calls are not null-checked.
		if (this.metaLightNE != null)
		{
			((MetaLightNE)metaLightNE).getISystemParams().addAgentChangeListener(this);
			((MetaLightNE)metaLightNE).getICesClock().addAgentChangeListener(this);
		}
		
	}
	@Override
	protected void recalculateSelfStatus() {
		// The model is Accessible only when an NE is set and its connection status is LOGGED_IN.
		// Any other status, or no NE, gives Inaccessible.
		setSelfStatus((((MetaLightNE)metaLightNE) != null) && (((MetaLightNE)metaLightNE).getConnectionStatus() == NEConnectionStatus.LOGGED_IN) ? 
					AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
	}
	
	/**
	 * Returns true when the NE supports CES and at least one DSx1 port is enabled. Ports are
	 * addressed 1-based as (CES port, DSx1 port): with 2 CES ports and 4 DSx1 ports, the loops
	 * check (1,1) through (2,4). Without CES support no port is inspected and the result is false.
	 */
	public boolean hasAvailableSources()
	{
		boolean ret = false;
		 if(((MetaLightNE)metaLightNE).isSupported(SupportItem.CES)) {
             for (int i=0; i<((MetaLightNE)metaLightNE).getCESPortCount(); i++)
             {
            	 for (int j=0; j<((MetaLightNE)metaLightNE).getDSx1PortCount(); j++)
            	 {
            		if (((MetaLightNE)metaLightNE).getDSx1Port(i+1,j+1).isEnabled())
            		  {
            			ret = true;
            			// The break leaves only the inner loop. The outer loop goes on, but
            			// nothing resets ret, so the result stays true.
            			break;
            		  }
            	 }
             }
		}
		return ret;
	}
	
	public CAid getPrimarySource()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getPrimarySource();
	}
	public CAid getSecondarySource()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSecondarySource();
	}
	public TimingReference getSelectedSource()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSelected();
	}
	
	public Date getSwitchDate()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSwitchDate();
	}
	
	public Boolean getPrimaryOK()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getPrimaryOK();
	}
	public Boolean getSecondaryOK()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getSecondaryOK();
	}
	public Boolean getClkLock()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getClkLock();
	}
	public DSx1TimingReference getReferenceType(CAid aid)
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getReferenceType(aid);
	}
	/**
	 * The acquisition and jump values are read through the getICesClock accessor, while most other
	 * clock values use getCesClock.
	 */
	public Integer getAcqfrq()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getAcqfrq();
	}
	public Integer getApsthfrqJump()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getApsthfrqJump();
	}
	public Integer getApsthfrqoFFSet()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getApsthfrqoFFSet();
	}
	public SWReason getSWReason()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSWReason();
	}
	public CESStatus getStatus()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getStatus();
	}
	public Long getTime()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getTime();

	}
	public ClkSourceQuality getCesClkSourceQuality()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getClkSrcQuality();
	}
	public DSX1TYPE getDsx1Type()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getDsx1Type();
	}
	public Integer getCesJBufSize()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesJBufSize();
	}
	public Integer getCesLoadByFrames()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesLoadByFrames();

	}
	public Integer getCesLoadByBytes()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesLoadByBytes();
	}

	/**
	 * Scans HSL indices from getFirstIndexOfHSL through getHSLCount inclusive and returns true at
	 * the first HSL whose site is STU_C. Each HSL is cast to COHSL, and an HSL with a null site is
	 * skipped rather than compared.
	 */
	public boolean isSiteCo()
	{
		for (int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); i<=((MetaLightNE)metaLightNE).getHSLCount(); i++)
		{
			if(((COHSL)((MetaLightNE)metaLightNE).getIHSL(i)).getSite() != null && ((COHSL)((MetaLightNE)metaLightNE).getIHSL(i)).getSite().equals(Site.STU_C))
			{
				return true;
			}
		}
		return false;
	
	}
	@Override
	public void doRefreshFromNE() {
		
		// With no NE set, nothing is refreshed.
		if ((MetaLightNE)metaLightNE != null)
		{
			((MetaLightNE)metaLightNE).getCesClock().refresh();
		}
	}


	@Override
	public Object[] getTitleLabelArgs() {
		// The title arguments are the node configuration followed by the TID. Swapping them
		// changes which value fills each placeholder of the title format.
		return new Object[]{((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
	}
	
}

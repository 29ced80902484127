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

/**
 * Config screen model for the CES clock; it listens to the clock and system params of one network
 * element and reads all its values from them.
 */
public class CESClockModel extends ConfigScreenModel {
	public CESClockModel(MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.CESCLOCK,newCoMetaLightNE,newNetworkElement);
		// Registers this model as a listener on the new element; the cast is needed because the
		// base constructor takes a wider type.
		setNE(newCoMetaLightNE);
		treeLabelFormat = MessageFormatResources.CESClockModel;
	}
	
	/**
	 * destroying model and removing listeners
	 */
	@Override
	public void destroy()
	{
		if (metaLightNE != null)
		{
			// Each part is checked for null on its own, so teardown still works when an element
			// has only one of them.
			if (((MetaLightNE)metaLightNE).getCesClock() != null)
			{
				((MetaLightNE)metaLightNE).getCesClock().removeAgentChangeListener(this);
			}
			if (((MetaLightNE)metaLightNE).getSystemParams() != null)
			{
				((MetaLightNE)metaLightNE).getSystemParams().removeAgentChangeListener(this);
			}
		}
		// Listeners are removed before the base teardown so no change event reaches a
		// half-destroyed model.
		super.destroy();
	}
	
	public void setNE(MetaLightNE newMetaLightNE)
	{
		// Listeners are detached from the old element first, so switching elements never leaves
		// this model registered twice.
		if (this.metaLightNE != null)
		{
			if (((MetaLightNE)this.metaLightNE).getCesClock() != null)
			{
				((MetaLightNE)this.metaLightNE).getCesClock().removeAgentChangeListener(this);
			}
			if (((MetaLightNE)this.metaLightNE).getSystemParams() != null)
			{
				((MetaLightNE)this.metaLightNE).getSystemParams().removeAgentChangeListener(this);
			}
		}
		this.metaLightNE = newMetaLightNE;
		
		// A null element is allowed and leaves the model unregistered, but a non-null one must
		// have both system params and CES clock, as they are not null-checked here.
		if (this.metaLightNE != null)
		{
			((MetaLightNE)metaLightNE).getSystemParams().addAgentChangeListener(this);
			((MetaLightNE)metaLightNE).getCesClock().addAgentChangeListener(this);
		}
		
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// Accessible only while an element is set and logged in; any other connection state, or no
		// element, counts as inaccessible.
		setSelfStatus((((MetaLightNE)metaLightNE) != null) && (((MetaLightNE)metaLightNE).getConnectionStatus() == NEConnectionStatus.LOGGED_IN) ? 
					AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
	}
	

/**
 * true if there is at least one available clock source
 * @return true if there is at least one available clock source, false otherwise
 */
	public boolean hasAvailableSources()
	{
		boolean ret = false;
		 // Elements without CES support report no sources without reading any port.
		 if(((MetaLightNE)metaLightNE).isSupported(SupportItem.CES)) 
		 {
             for (int i=0; i<((MetaLightNE)metaLightNE).getCESPortCount(); i++)
             {
            	 for (int j=0; j<((MetaLightNE)metaLightNE).getDSx1PortCount(); j++)
            	 {
            		// Ports are addressed 1-based, so loop index i=0, j=0 reads port (1,1).
            		if (((MetaLightNE)metaLightNE).getDSx1Port(i+1,j+1).isEnabled())
            		  {
            			ret = true;
            			// This break leaves only the inner loop; the outer loop keeps scanning,
            			// which changes nothing because ret stays true.
            			break;
            		  }
            	 }
             }
		}
		return ret;
	}
/**
 * getting the ICesClock primary source
 * @return the ICesClock primary source
 */
	public CAid getPrimarySource()
	{
		// Primary and secondary sources come from getICesClock, while most other values here come
		// from getCesClock.
		return ((MetaLightNE)metaLightNE).getICesClock().getPrimarySource();
	}
/**
 * getting ICesClock secondary source
 * @return the ICesClock secondary source
 */
	public CAid getSecondarySource()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getSecondarySource();
	}
/**
 * getting the selected CesClock source
 * @return the selected CesClock source
 */
	public TimingReference getSelectedSource()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSelected();
	}

/**
 * getting last switch date 
 * @return last switch date
 */
	public Date getSwitchDate()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSwitchDate();
	}
/**
 * true if primary source is OK and can be used 
 * @return primary source flag
 */
	public Boolean getPrimaryOK()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getPrimaryOK();
	}
/**
 * true if secondary source is OK and can be used 
 * @return secondary source flag
 */
	public Boolean getSecondaryOK()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSecondaryOK();
	}
/**
 * true if the clock is synchronized with the current source
 * @return synchronized with current source flag
 */
	public Boolean getClkLock()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getClkLock();
	}
/**
 * get the reference type according to DSx1TimingReference value
 * @param aid
 * @return reference type
 */
	public DSx1TimingReference getReferenceType(CAid aid)
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getReferenceType(aid);
	}
/**
 * Frequency acquisition interval 
 * @return frequency acquisition interval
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
/**
 * get SW_Reason according to SWReason value
 * @return SW_Reason
 */
	public SWReason getSWReason()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getSWReason();
	}
/**
 * get CESStatus
 * @return CESStatus
 */
	public CESStatus getStatus()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getStatus();
	}
/**
 * last switch time
 * @return last switch time 
 */
	public Long getTime()
	{
		return ((MetaLightNE)metaLightNE).getICesClock().getTime();

	}
/**
 * timing quality information
 * @return ClkSourceQuality
 */
	public ClkSourceQuality getCesClkSourceQuality()
	{
		return ((MetaLightNE)metaLightNE).getCesClock().getClkSrcQuality();
	}
/**
 * getting according to DSX1TYPE value
 * @return DSX1TYPE
 */
	public DSX1TYPE getDsx1Type()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getDsx1Type();
	}
/**
 * getting CES Jitter Buffer size 
 * @return CES Jitter Buffer size
 */
	public Integer getCesJBufSize()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesJBufSize();
	}
/**
 *  the ces packet loss threshold as frames per second 
 * @return ces packet loss threshold as frames per second 
 */
	public Integer getCesLoadByFrames()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesLoadByFrames();

	}
/**
 *  the ces packet loss threshold as Bytes per second
 * @return the ces packet loss threshold as Bytes per second
 */
	public Integer getCesLoadByBytes()
	{
		return ((MetaLightNE)metaLightNE).getSystemParams().getCesLoadByBytes();
	}
	
	/**
	 * @return whether the instance has STU-C module or no
	 */
	public boolean isSiteCo()
	{
		// HSL indexes run from getFirstIndexOfHSL up to and including getHSLCount, so the upper
		// bound is inclusive.
		for (int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); i<=((MetaLightNE)metaLightNE).getHSLCount(); i++)
		{
			// Each HSL is cast to COHSL; a null site is skipped rather than compared.
			if(((COHSL)((MetaLightNE)metaLightNE).getIHSL(i)).getSite() != null && 
					((COHSL)((MetaLightNE)metaLightNE).getIHSL(i)).getSite().equals(Site.STU_C))
			{
				return true;
			}
		}
		return false;
	
	}
	
	@Override
	public void doRefreshFromNE() {
		// Only the CES clock is re-read; system params are not refreshed here.
		if ((MetaLightNE)metaLightNE != null)
		{
			((MetaLightNE)metaLightNE).getCesClock().refresh();
		}
	}
	


	@Override
	public Object[] getTitleLabelArgs() {
		// Title arguments are the node config and the TID, in that order; metaLightNE must be set.
		return new Object[]{((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
	}
	
}

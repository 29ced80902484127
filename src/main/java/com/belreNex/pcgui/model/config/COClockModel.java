/*
 * Backs the network element's clock/timing config screen by reading the primary and secondary
 * sources, the selected reference, the OK and lock flags and the switch date from the element's
 * clock. `initAgents` registers that clock as the only agent when an element is present, and
 * `clearAgents` removes every agent. Status is Inaccessible with no element, otherwise Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

@SuppressWarnings("serial")
public class COClockModel extends ConfigScreenModel
{
	public COClockModel(COMetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.COTIMING, newCoMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.COClockModel;
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
	}

	@Override
	public void recalculateSelfStatus()
	{
		setSelfStatus(null==metaLightNE
						  ?AgentEntityStatus.Inaccessible
						  :AgentEntityStatus.Unchanging);
	}

	public boolean hasAvailableSources()
	{
		boolean ret = false;
		
		// Result is true only when external clocks are supported and at least one is enabled; with
		// two clocks where clock 1 is disabled and clock 2 enabled, the loop checks index 2 on its
		// second pass and returns true.
		if(metaLightNE.isSupported(SupportItem.EXT_CLK))
		{
			// external clocks are numbered from 1
			for(int i = 0; i< ((COMetaLightNE)metaLightNE).getExternlaClockCount(); i++)
			{
				if(((COMetaLightNE)metaLightNE).getExternalClock(i+1).isEnabled())
				{
					ret = true;
					// Stops at the first enabled clock, since one is enough.
					break;
				}
				
			}
		}

		
		return ret;
		
	}
	public Aid getPrimarySource()
	{
		return ((MetaLightNE)metaLightNE).getClock().getPrimarySource();
	}
	
	public Aid getSecondarySource()
	{
		return ((MetaLightNE)metaLightNE).getClock().getSecondarySource();
	}
	
	public TimingReference getSelectedSource()
	{
		return ((MetaLightNE)metaLightNE).getClock().getSelected();
	}
	
	public Date getSwitchDate()
	{
		// The clock must be a `COClock` for the switch date to be read.
		return ((COClock)((MetaLightNE)metaLightNE).getClock()).getSwitchDate();
	}
	
	
	public Boolean getPrimaryOK()
	{
		return ((MetaLightNE)metaLightNE).getClock().getPrimaryOK();
	}
	
	
	public Boolean getSecondaryOK()
	{
		return ((MetaLightNE)metaLightNE).getClock().getSecondaryOK();
	}
	
	
	public Boolean getClkLock()
	{
		return ((MetaLightNE)metaLightNE).getClock().getClkLock();
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		// Label arguments are the node configuration first and the TID second, matching the label
		// format's placeholders by position.
		Object[] array = { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
		return array;
	}
	
	@Override
	public void clearAgents()
	{
		removeAllAgents();
	}
	@Override
	public void initAgents()
	{
		
		// With no network element there is no clock to watch, so no agent is added.
		if (metaLightNE != null)
		{
			addAgent(((MetaLightNE)metaLightNE).getClock());
		}
	}
}

/*
 * Exposes the element's system protection trigger settings to a dialog: block time and the all-
 * and any-trigger strings are read and written straight on SystemParams, so each setter changes
 * that object at once. performEdit then commits through doEditSystemProten(false). The port and
 * LAG checks tell the view whether an Ethernet port or LAG exists, is enabled, is up, or belongs
 * to a LAG, and answer false for anything not found.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.SystemParams;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.pcgui.model.DialogModel;

public class RedundantTriggerConfigDialogModel extends DialogModel
{
	private boolean refresh = true;
	
	
	public Integer getBlockTime()
	{
		// A null block time falls back to SystemParams.DEFAULT_BLOCK_TIME.
		if(getMetaLightNE().getSystemParams().getBlkTime() != null)
			return getMetaLightNE().getSystemParams().getBlkTime();
		
		return SystemParams.DEFAULT_BLOCK_TIME;
	}
	
	public void setBlockTime(Integer value)
	{
		// No copy is staged in this model; the value goes straight into SystemParams.
		getMetaLightNE().getSystemParams().setBlkTime(value);
	}
	
	public String getApsTriggerAll()
	{
		return getMetaLightNE().getSystemParams().getApsTriggerAll();
	}
	
	public void setApsTriggerAll(String value)
	{
		getMetaLightNE().getSystemParams().setApsTriggerAll(value);
	}

	
	public String getApsTriggerAny()
	{
		return getMetaLightNE().getSystemParams().getApsTriggerAny();
	}
	
	public void setApsTriggerAny(String value)
	{
		getMetaLightNE().getSystemParams().setApsTriggerAny(value);
	}
	
	
	public boolean isContainsAnyPort(CAid port)
	{
		// Membership in the any and all trigger lists is decided by SystemParams.
		return getMetaLightNE().getSystemParams().isPortInAny(port);
	}
	
	public boolean isContainsAllPort(CAid port)
	{
		return getMetaLightNE().getSystemParams().isPortInAll(port);
	}
	
	
	public boolean isPortEnable(CEthAid ethAid)
	{
		if (getMetaLightNE().getEthernetPort(ethAid) != null)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
			// A port counts as enabled only when it is enabled and not in maintenance.
			return (port.isEnabled() && !port.isMaintenance());
		}
		else
		{
			return false;
		}
	}

	public boolean isLagEnable(CAid ethAid)
	{
		if (getMetaLightNE().getLAG(ethAid) != null)
		{
			ILAG lag = getMetaLightNE().getLAG(ethAid);
			return lag.isEnabled();
		}
		else
		{
			return false;
		}
	}

	public boolean isPortUp(CEthAid ethAid)
	{
		if (getMetaLightNE().getEthernetPort(ethAid) != null)
		{			
			// Compares status values rather than instances; a missing port or a null status counts
			// as not up.
			EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus(ethAid, getMetaLightNE());
			if(status != null)
			{
    			return status.getValue().equals(EthernetPortStatus.UP.getValue());
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		
	}
	
	public boolean isLagUp(CAid ethAid)
	{
		if (getMetaLightNE().getLAG(ethAid) != null)
		{
			// Same rule as isPortUp, applied to the LAG status.
			LAGStatus status = LAGStatus.getLAGStatus(ethAid, getMetaLightNE());
			if(status != null)
			{
				return status.getValue().equals(LAGStatus.UP.getValue());
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		
	}
	
	public boolean isPortLAGmember(CEthAid ethAid)
	{
		if (getMetaLightNE().getEthernetPort(ethAid) != null)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
			// A port is a LAG member only when its LAG AID is set and its prefix is not NONE.
			if(port.getLAG() == null || port.getLAG().getPrefix().equals(AIDPrefix.NONE))
			{
				return false;
			}
			else
			{
				return true;
			}
			
		}
		else
		{
			return false;
		}
	}

	@Override
	public String getTID()
	{
		return getMetaLightNE().getSystemParams().getTID();
	}
	
	@Override
	public boolean performEdit()
	{
		// Commits the trigger settings already written into SystemParams.
		getMetaLightNE().getSystemParams().doEditSystemProten(false);
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		// Passes node configuration and TID as title arguments; the TID is read through ne here
		// but through SystemParams in getTID.
		return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(),ne.getTID()};
	}
}

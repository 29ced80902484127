/*
 * Reads and writes the element's spanning tree settings for a configuration dialog and reports the
 * L2CP handler states that bear on them. The setters write straight into the STP object and its
 * first instance; nothing reaches the element until performEdit pushes and refreshes both. The
 * L2CP helpers scan the ports of an L2CP MAC for a handler type and return that MAC's address
 * string, or null when nothing matches. isSTPPortAndIsolatedPort checks whether any STP-enabled
 * port is also a protected one.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSLPort;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.logic.ProviderBridgeRenderer;

public class StpConfigDialogModel extends DialogModel
{

	 public BoolYN getStpEnable()
	{
		 return ne.getSTP().getEnabled();
	}


	 public STPTypes getStpType()
	{
		 return ne.getSTP().getStpType();
	}
	 
	 // Define if the NE is in preset configuration
	 public boolean isPresetOn() {
	     // A missing element, missing system params or missing preset value each count as not
	     // preset.
	     if (getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null  && getMetaLightNE().getSystemParams().getPreset() != null)
	     	return getMetaLightNE().getSystemParams().getPreset().booleanValue();
	     else 
	     	return false ;
	 }
	 
	 public Integer getMaxAge()
	{
		 return ne.getSTP().getMaxAge();
		
	}

	 public Integer getHelloTime()
	{
		 return ne.getSTP().getHelloTime();
		
	}

	 public Integer getFrwdDelay()
	{
		 return ne.getSTP().getFrwdDelay();
		
	}

	 public Integer getBridgePrio()
	{
		 // Bridge priority is read from and written to index 0 of the STP instances only; no other
		 // instance is touched.
		 return ne.getSTP().getSTPInstances()[0].getBridgePrio();
		
	}
	 
	 public ProviderBridgeType getBpduaddr()
	{
		 return ne.getSTP().getBpduaddr();
		
	}

	 public void setStpEnable(BoolYN enable)
	{
		 ne.getSTP().setEnabled(enable);
	}

	 public void setStpType(STPTypes type)
	{
		 ne.getSTP().setStpType( type);
	}

	 public void setMaxAge(Integer maxAge)
	{
		 ne.getSTP().setMaxAge(maxAge);
	}

	 public void setHelloTime(Integer helloTime)
	{
		 ne.getSTP().setHelloTime(helloTime);
	}

	 public void setFrwdDelay(Integer frwdDelay)
	{
		 ne.getSTP().setFrwdDelay(frwdDelay);
	}

	 public void setBridgePrio(Integer bridgePrio)
	{
		 ne.getSTP().getSTPInstances()[0].setBridgePrio(bridgePrio);
	}


	  
	 public void setBpduaddr(ProviderBridgeType bpduaddr) {
		 ne.getSTP().setBpduaddr(bpduaddr);
	 }


	public ProviderBridgeType getBpduaddrForChange() {
		// Returns the other of BRIDGE and PBRIDGE: BRIDGE gives PBRIDGE, and any other value,
		// PBRIDGE included, gives BRIDGE.
		if (ne.getSTP().getBpduaddr().equals(ProviderBridgeType.BRIDGE))
			return ProviderBridgeType.PBRIDGE;
		else
			return ProviderBridgeType.BRIDGE;
	}

	public boolean isPEERhandler() {
		// Checks the L2CP MAC that the renderer picks for the current bpduaddr. Returns true as
		// soon as any of its ports has the PEER handler, and false for a null or empty port list.
		L2CPPort[] portList = ne.getL2CP().getL2CPMAC(ProviderBridgeRenderer.getRenderer(getBpduaddr())).getPorts();
		if (portList != null) {
			for (int i =0 ; i<portList.length ;i++) {
				if (portList[i].getBehaviorType().equals(L2CPHandlerType.PEER))
						return true;
			}
		}
		
		return false;
	}
	
	/**
	 * function to check type transparent to relevant MAC
	 * @param l2cpmac
	 * @return transparent mac adress or null
	 */
	public String checkTRANSPARENThandler(L2CPMAC l2cpmac)
	{
		// A null MAC or a null port list yields null; otherwise the first TRANSP port ends the
		// scan and the MAC's address is returned.
		if(l2cpmac != null)
		{
			L2CPPort[] portListISL = l2cpmac.getPorts();
			if (portListISL != null) {
				for (int i =0 ; i < portListISL.length ;i++) {
					if (portListISL[i].getBehaviorType().equals(L2CPHandlerType.TRANSP))
						return l2cpmac.getMACAddressString();
				}
			}
		}
		return null;
	}
	
	/**
	 * function to get if there is transparent type to cisco Protocls 
	 * @return transparent mac adress or null
	 */
	public String isTRANSPARENThandler()
	{
		String ret = null;
		// Any exception below is caught and ignored, and the method then returns ret, which is
		// null unless the PVST check set it.
		try
		{
			// With tunnelling by MAC supported, ISL, CDP and PVST are checked in that order and
			// the first match wins; the PVST result is returned whether or not it is null.
			if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			{
				//Get l2cp cisco mac of ISL
				ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacISL());
				if(ret != null)
					return ret;
	
				//Get l2cp cisco mac of CDP
				ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacCDP());
				if(ret != null)
					return ret;
				
				//Get l2cp cisco mac of PVST
				ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacPVST());
	
			}
			else if(ne.getProductSupport().isSDU4xx())
			{
				//For SDU4xx we have 3 l2pcCiscoMac. Only check if there is Transparent type
				L2CPMAC[] l2cpmac = new L2CPMAC[3];
				// Uses the same ISL, CDP, PVST order as above, but the scan is written inline with
				// its own null checks.
				l2cpmac[0] = ne.getL2CP().getL2CpCiscoMacISL();
				l2cpmac[1] = ne.getL2CP().getL2CpCiscoMacCDP();
				l2cpmac[2] = ne.getL2CP().getL2CpCiscoMacPVST();
				for (int i = 0; i < l2cpmac.length; i++)
				{
					if (l2cpmac[i] != null)
					{
						L2CPPort[] portList = l2cpmac[i].getPorts();
						if (portList != null)
						{
							for (int j =0 ; j<portList.length ;j++) 
							{
								if (portList[j].getBehaviorType().equals(L2CPHandlerType.TRANSP))
									return l2cpmac[i].getMACAddressString();
							}
						}
					}
				}
			}
			else
			{
				//Get l2cp cisco mac
				L2CPMAC l2cpmac = ne.getL2CP().getL2CpCiscoMAC();
				// Other products have a single L2CP Cisco MAC, which is not null-checked here; a
				// null would land in the catch block and the method would return null.
				L2CPPort[] portList = l2cpmac.getPorts();
				if (portList != null) {
					for (int i =0 ; i<portList.length ;i++) {
						if (portList[i].getBehaviorType().equals(L2CPHandlerType.TRANSP))
								return l2cpmac.getMACAddressString();
					}
				}
			}
			
		}
		catch (Exception e) 
		{
	
		}
		return ret;
	}
	
	public String checkMacTunnellingHandler (L2CPMAC l2cpmac)
	{
		if(l2cpmac != null)
		{
			L2CPPort[] portListISL = l2cpmac.getPorts();
			if (portListISL != null) {
				for (int i =0 ; i<portListISL.length ;i++) {
					// Either TUNNELBYMACANDVID or TUNNELBYMACANDCS counts as a match; the first
					// such port returns the MAC's address.
					if (portListISL[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID) ||
							portListISL[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDCS))
						return l2cpmac.getMACAddressString();
				}
			}
		}
		return null;
	}
	
	public String isMacTunnellingHandler()
	{
		// Unlike isTRANSPARENThandler, this checks ISL, CDP and then PVST with no support check
		// and no exception handling.
		String ret = null;
		//Get l2cp cisco mac of ISL
		ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacISL());
		if(ret != null)
			return ret;
		//Get l2cp cisco mac of CDP
		ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacCDP());
		if(ret != null)
			return ret;
		//Get l2cp cisco mac of PVST
		ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacPVST());
		return ret;
	}


	public boolean isL2CPSupported() {
		return ne.isSupported(SupportItem.L2CP);
	}



	@Override
	public boolean performEdit() {
		// The setters only changed local objects, so this is where the values reach the element:
		// the global settings are sent and refreshed before the instances, which carry the bridge
		// priority.
		ne.getSTP().updateAgent(false); //commit flag in STP = update to NE
		ne.getSTP().refreshSTP();
		ne.getSTP().getSTPInstances()[0].updateAgent(false); //commit flag in STP VA = update to NE
		ne.getSTP().refreshStpInstances();
		return true;
	}	
	
	//check if some port in STP ports list is an isolated port
	public boolean isSTPPortAndIsolatedPort()
	{
		// Only one branch runs, chosen by product support: per-port protection on Ethernet ports,
		// or bridge-wide protection checked against HSL ports. The flag is set by any enabled,
		// STP-enabled port that qualifies, and the loop keeps going after a match.
		boolean isIsolatedPort = false;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH))
		{
			// Ethernet ports are numbered from 1 to getEthPortCount inclusive.
			for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++)
			{
				if(getMetaLightNE().getEthernetPort(i).getProtectedPorts() != null && getMetaLightNE().getEthernetPort(i).getProtectedPorts().booleanValue())
				{
					EthernetPort ethPort = getMetaLightNE().getEthernetPort(i);
					if(ethPort != null && ethPort.isEnabled() && getMetaLightNE().getSTP().getSTPPort(ethPort.getAid()).getStpEnabled().booleanValue())
						isIsolatedPort = true;
				}
			}
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE))
		{
			// Here protection is a single bridge setting, so when it is on, every enabled HSL port
			// with STP enabled counts.
			if(getMetaLightNE().getBridge().getProtectedPorts() != null && getMetaLightNE().getBridge().getProtectedPorts().booleanValue())
			{
				// This loop runs from index 1 through getHSLCount inclusive.
				for (int i = 1; i <=getMetaLightNE().getHSLCount(); i++)
				{
					HSLPort hslPort = getMetaLightNE().getHSLPort(i);
					if(hslPort != null && hslPort.isEnabled() && getMetaLightNE().getSTP().getSTPPort(hslPort.getAid()).getStpEnabled().booleanValue())
						isIsolatedPort = true;
				}	
			}
		}
		
		return isIsolatedPort;
	}
}

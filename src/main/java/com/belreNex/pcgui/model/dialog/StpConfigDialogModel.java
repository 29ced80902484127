/*
 * Backs an STP settings dialog by reading and writing the NE's STP object directly, then pushing
 * the changes in performEdit. Bridge priority lives on the first STP instance, so its getter, its
 * setter and performEdit all use getSTPInstances()[0]. The other queries inspect L2CP MAC entries
 * for ports in PEER, TRANSP or TUNNELBYMACANDVID mode and return a flag or a MAC address string.
 * One more query checks whether an enabled protected port also has STP enabled.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.HSLPort;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.logic.ProviderBridgeRenderer;

public class StpConfigDialogModel extends DialogModel {

	public StpConfigDialogModel() {
		super();
	}

	public BoolYN getStpEnable() {
		return ne.getSTP().getEnabled();
	}

	public STPTypes getStpType() {
		return ne.getSTP().getStpType();
	}

	/**
	 * Each link of the chain is null-checked, so a missing NE, system parameters or preset value
	 * yields false.
	 */
	public boolean isPresetOn() {
		if (getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null
				&& getMetaLightNE().getSystemParams().getPreset() != null)
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
			
		return false;
	}

	public Integer getMaxAge() {
		return ne.getSTP().getMaxAge();
	}

	public Integer getHelloTime() {
		return ne.getSTP().getHelloTime();
	}

	public Integer getFrwdDelay() {
		return ne.getSTP().getFrwdDelay();
	}

	/**
	 * Needs at least one STP instance.
	 */
	public Integer getBridgePrio() {
		return ne.getSTP().getSTPInstances()[0].getBridgePrio();
	}

	public ProviderBridgeType getBpduaddr() {
		return ne.getSTP().getBpduaddr();
	}

	/**
	 * The setters write into the NE's STP object; performEdit then calls updateAgent and refreshes
	 * it.
	 */
	public void setStpEnable(BoolYN enable) {
		ne.getSTP().setEnabled(enable);
	}

	public void setStpType(STPTypes type) {
		ne.getSTP().setStpType(type);
	}

	public void setMaxAge(Integer maxAge) {
		ne.getSTP().setMaxAge(maxAge);
	}

	public void setHelloTime(Integer helloTime) {
		ne.getSTP().setHelloTime(helloTime);
	}

	public void setFrwdDelay(Integer frwdDelay) {
		ne.getSTP().setFrwdDelay(frwdDelay);
	}

	public void setBridgePrio(Integer bridgePrio) {
		ne.getSTP().getSTPInstances()[0].setBridgePrio(bridgePrio);
	}

	public void setBpduaddr(ProviderBridgeType bpduaddr) {
		ne.getSTP().setBpduaddr(bpduaddr);
	}
	
	/**
	 * Returns the other BPDU address type: BRIDGE gives PBRIDGE, and any other value gives BRIDGE.
	 */
	public ProviderBridgeType getBpduaddrForChange(){
		if (ne.getSTP().getBpduaddr().equals(ProviderBridgeType.BRIDGE)){
			return ProviderBridgeType.PBRIDGE;
		}
		return ProviderBridgeType.BRIDGE;
	}
	
	/**
	 * ProviderBridgeRenderer picks the L2CP MAC from the current BPDU address type. The result is
	 * true as soon as one of its ports is in PEER mode, and false for a null port list.
	 */
	public boolean isPEERhandler(){
		
		L2CPPort[] portList = ne.getL2CP().getL2CPMAC(ProviderBridgeRenderer.getRenderer(getBpduaddr())).getPorts();			
		
		if(portList != null){
			for (int i = 0; i < portList.length; i++) {
				if(portList[i].getBehaviorType().equals(L2CPHandlerType.PEER)){
					return true;
				}  

			}
		}
		return false;
		
	}
	

	/**
	 * Returns the MAC address string if any port of l2cpmac is TRANSP. Otherwise it returns null,
	 * including for a null MAC or a null port list.
	 */
	public String checkTRANSPARENThandler(L2CPMAC  l2cpmac){
		if(l2cpmac!=null){
			L2CPPort[] portListISL = l2cpmac.getPorts();
			if(portListISL != null){
				for (int i = 0; i < portListISL.length; i++) {
					if(portListISL[i].getBehaviorType().equals(L2CPHandlerType.TRANSP)){
						return l2cpmac.getMACAddressString()  ;
					}  
		
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Three paths are tried in order. With L2CP_TUNNEL_BY_MAC support, the ISL, CDP and PVST MACs
	 * are checked and the first hit wins. On an SDU4xx the same three are checked inline.
	 * Otherwise only the single Cisco MAC is checked. Ret becomes non-null only just before it is
	 * returned, so any exception yields null.
	 */
	public String isTRANSPARENThandler(){
		String ret = null;
		try{
			if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
				ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacISL());
				if (ret != null) return ret;
				 ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacCDP());
				if (ret != null) return ret;
				ret = checkTRANSPARENThandler(ne.getL2CP().getL2CpCiscoMacPVST());
				return ret;
			}
			if(ne.getProductSupport().isSDU4xx()){
				L2CPMAC [] l2cpmac = new L2CPMAC[3];
				l2cpmac[0] = ne.getL2CP().getL2CpCiscoMacISL();
				l2cpmac[1] = ne.getL2CP().getL2CpCiscoMacCDP();
				l2cpmac[2] = ne.getL2CP().getL2CpCiscoMacPVST();
				for (int i = 0; i < l2cpmac.length; i++) {
					if(l2cpmac [i]!=null){
						L2CPPort[] portList = l2cpmac[i].getPorts();
						if(portList != null){
							for (int j = 0; j < portList.length; j++) {
								if(portList[j].getBehaviorType().equals(L2CPHandlerType.TRANSP)){
									return l2cpmac[i].getMACAddressString()  ;
								}  
				
							}
						}
					}
				}
				return ret;
			}
			
			// Unlike the paths above, l2cpmac is not null-checked here; a null value throws, and
			// the catch returns null.
			L2CPMAC  l2cpmac = ne.getL2CP().getL2CpCiscoMAC();
			L2CPPort[] portList = l2cpmac.getPorts();
			if(portList != null){
				for (int i = 0; i < portList.length; i++) {
					if(portList[i].getBehaviorType().equals(L2CPHandlerType.TRANSP)){
						return l2cpmac.getMACAddressString()  ;
					}  
		
				}
			}
			else
				return ret;
		}catch (Exception e) {
			return ret;
		}
		return ret;
	}
	
	
	public String checkMacTunnellingHandler(L2CPMAC  l2cpmac){
		if(l2cpmac!=null){
			L2CPPort[] portListISL = l2cpmac.getPorts();
			if(portListISL != null){
				for (int i = 0; i < portListISL.length; i++) {
					if(portListISL[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID)){
						return l2cpmac.getMACAddressString()  ;
					}  
		
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Uses the same ISL, CDP, PVST order as isTRANSPARENThandler, but looks for TUNNELBYMACANDVID
	 * ports and has no support check or exception handling.
	 */
	public String isMacTunnellingHandler(){
		String ret = null;
		ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacISL());
		if (ret != null) return ret;
		 ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacCDP());
		if (ret != null) return ret;
		ret = checkMacTunnellingHandler(ne.getL2CP().getL2CpCiscoMacPVST());
		return ret;
	}
	
	
	public boolean isL2CPSupported() {
		return ne.isSupported(SupportItem.L2CP);
	}
	
	/**
	 * Pushes and refreshes the bridge-level STP settings before doing the same for the first
	 * instance.
	 */
	@Override
	public boolean performEdit() {
		ne.getSTP().updateAgent(false);
		ne.getSTP().refreshSTP();
		ne.getSTP().getSTPInstances()[0].updateAgent(false);
		ne.getSTP().refreshStpInstances();
		return true;
	}

	/**
	 * Returns true if any enabled protected port also has STP enabled. When PROTECTED_PORT_ETH is
	 * supported, each Ethernet port from 1 through getEthPortCount is checked. Otherwise, with
	 * PROTECTED_PORT_BRIDGE, the HSL ports are checked only if the bridge-level protected flag is
	 * true. The loops do not stop at the first hit.
	 */
	public boolean isSTPPortAndIsolatedPort(){
		boolean isIsolatedPort = false; 
		if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)){
			for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
				if(getMetaLightNE().getEthernetPort(i).getProtectedPorts() != null && getMetaLightNE().getEthernetPort(i).getProtectedPorts().booleanValue() == true){
					EthernetPort ethPort = getMetaLightNE().getEthernetPort(i);
					if(ethPort != null && ethPort.isEnabled() && getMetaLightNE().getSTP().getSTPPort(ethPort.getAid()).getStpEnabled().booleanValue()){
						isIsolatedPort = true;
					}
				}
			}
		}else if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
			if(getMetaLightNE().getBridge().getProtectedPorts() != null && getMetaLightNE().getBridge().getProtectedPorts().booleanValue() == true){
				// HSL indexes run from 1 through getHSLCount inclusive.
				for (int i = 1; i <= getMetaLightNE().getHSLCount(); i++) {
					HSLPort hslPort = getMetaLightNE().getHSLPort(i);
					if(hslPort != null && hslPort.isEnabled() && getMetaLightNE().getSTP().getSTPPort(hslPort.getAid()).getStpEnabled().booleanValue()){
						isIsolatedPort = true;
					}
				}
			}
		}
		
		return isIsolatedPort;
	}
}

/*
 * Edits one LAG through a dialog: initFromView looks up the LAG on the node element by the first
 * index of an AID, after which the setters write to that LAG and performEdit pushes it to the
 * agent and refreshes its ports. Most getters and defaults read the first selected entity instead,
 * and many predicates query node-wide state from getMetaLightNE() (Ethernet, COLAN, HSL and GBE
 * ports, the VLAN set and the bridge) to decide which controls the dialog may offer, such as L3
 * priority, LLCF triggers and 1000-only speed. initFromView must run before any setter,
 * getIfalias, isPortAssign, setEnabled or performEdit, since these all dereference the looked-up
 * LAG.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.LAGView;

/**
 * Dialog model for LAG Edit properties 
 * @see com.zalvaLix.pcgui.view.config.LAGView
 */
public class LAGDialogModel extends MultipleEntitiesDialogModel {
    
    /**
     * Set only in initFromView; it is the target of every setter, of setEnabled and of
     * performEdit.
     */
    private LAG lag;
    private static final String EMPTY = "";
    
    
    /**
     * Init model by edit LAGView entity
     * @see com.zalvaLix.pcgui.view.config.LAGView
     */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		int LAGId;
		// A LAGView supplies the AID of its own model, while any other view falls back to the
		// first selected entity; only the first index of that AID is used as the LAG number, e.g.
		// indexes [3] selects LAG 3.
		if (view instanceof LAGView)
			LAGId  = view.getModel().getAid().getIndexes()[0];
		else
			LAGId = this.entities[0].getAid().getIndexes()[0];
		
		// The cast assumes the node element returns a LAG for this number; a null result would
		// make every later setter throw.
		lag = (LAG) ne.getLAG(LAGId);

	}
    
    public void setMode(EthMode mode) {
        lag.setMode(mode);
    }
    
    public void setBalnce(BalanceType balance) {
        lag.setBalance(balance);
    }
    
    public void setPriority(EthPriority priority) {
        lag.setPriority(priority);
    }
    
    public void setLLCF(BoolYN llcf) {
        lag.setLLCF(llcf);
    }
    
    public void setWred(BoolYN wred) {
        lag.setWred(wred);
    }
    
    public void setQos(QoSType qos) {
        lag.setQos(qos);
    }
    
    public void setLlcfTrigger(String list) {
        lag.setLlcfTrigger(list);
    }
    
    
    public void setEthLearning(EthLearningType learning) {
        lag.setEthLearning(learning);
    }
    
    
    public void setIfalias(String ifalias){
    	lag.setIfalias(ifalias);
		
	}
	public String getIfalias() {
		return lag.getIfalias();	
	}
    
    
    /**
     * Reads the first selected entity, whereas the setters above write to lag, which initFromView
     * looks up separately on the node element.
     */
    private LAG getEntity(){
        return (LAG) entities[0];
    }

  

	public BalanceType getDefaultBalance() {
		return getEntity().getDefaultBalance();
	}
	
	public EthMode getDefaultMode() {
		return getEntity().getDefaultMode();
	}
	
	public StringEnumeration getDefaultPrority() {
		return getEntity().getDefaultPriority();
	}
	
	public BoolYN getDefaultLLCF() {
		return getEntity().getDefaultLLCF();
	}
	
	public BoolYN getDefaultWred() {
		return getEntity().getDefaultWred();
	}
	
	public SchedulerType getDeafultSchedule() {
		return getEntity().getDeafultSchedule();
	}
	
	public QoSType getDeafultQos() {
		return getEntity().getDeafultQos();
	}
	
	public String getLlcfTrigger() {
		return getEntity().getLlcfTrigger();
	}
	
	public EthLearningType getEthLearning() {
		return getEntity().getEthLearning();
	}
	
	public String getPorts() {
		return getEntity().getPorts();
	}
	
	public EthMode getMode() {
		return getEntity().getMode();
	}
	
	public CAid getAid() {
		return getEntity().getAid();
	}
	
	
	
	 /**
	  * Any exception while reading the AID or its prefix, such as a missing AID, is reported as
	  * not COLAN.
	  */
	 public boolean isColan(){
			try{
			return getAid().getPrefix().equals(AIDPrefix.COLAN);}
			catch(Exception e ){ return false; }
			
		}
	 
	 public boolean isEnabled(){
		 return getEntity().isEnabled();
		 
	 }
	 
	 public boolean isHslAid(){
		 return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
	 }
	 
	 /**
	  * Only a null array means no assignment; an empty but non-null array still counts as
	  * assigned.
	  */
	 public boolean isPortAssign(){
		 CEthAid [] aid= lag.getAssignEthPortAids();
		 if (aid == null)
			 return false;
		 else 
				 return true;
		 
			 } 

	/**
	 * Keeps the LAG's own flag and the inherited enabled field in step.
	 */
	@Override
	public void setEnabled(Boolean b) {
		this.lag.setEnabled(b);
		this.enabled = b;
	}
	
	
	  @Override
	public boolean performEdit() {
		// Sends the edited LAG to the agent, then refreshes its port membership; the result is
		// true whenever neither call throws.
		lag.updateAgent();
		lag.refreshLAGports();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { lag.getAid() };
	}
	
	
	
	
		
	public CEthAid[] getAssignEthPortAids(){
		return lag.getAssignEthPortAids();
		
	}
	
	/**
	 * Check whether the given port is a GigaOptical port
	 * 
	 * 
	 * @param portsAid
	 *            port AID
	 * @return TRUE if the port is a GigaOptical port
	 */
	public boolean isPortGigaOptic(CEthAid portsAid) {
		// An ETH port counts as optical only at the first Gigabit Ethernet index or the one after
		// it, e.g. with getFirstGigaEth() = 5 the ETH port must match the first index of Eth(5) or
		// Eth(6).
		boolean conditions1 = portsAid.getPrefix() == AIDPrefix.ETH
				&& (portsAid.getIndexes()[0] == CEthAid.Eth(
						getMetaLightNE().getFirstGigaEth()).getIndexes()[0]
						|| (portsAid.getIndexes()[0]) == CEthAid
								.Eth((getMetaLightNE().getFirstGigaEth() + 1))
								.getIndexes()[0]);
		// Any port sharing the GBE prefix also qualifies, whatever its index.
		boolean conditions2 = portsAid.getPrefix() == CEthAid.GBE(1).getPrefix();

		if (conditions1) {
			return true;
		}
		if (conditions2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check whether the given port is a GigaCopper port
	 * 
	 * 
	 * @param portsAid
	 *            port AID
	 * @return TRUE if the port is a GigaCopper port
	 */
	public boolean isPortGigaCopper(CEthAid portsAid) {
		if (portsAid.getPrefix() == AIDPrefix.GBE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check whether the ports support only 1000 speed (ML638 or ML_68G card)
	 * 
	 * @return TRUE if only 1000 speed is supported
	 */
	public boolean isPortSupportOnly1000() {
		// Needs both ML60 card support and a configured ML60 card type of ML638 or ML_68G.
		if (isSupported(SupportItem.ML60_CARD)
				&& (getMetaLightNE().getML60().getCTypeConfig()
						.equals(CardType.ML638) || getMetaLightNE().getML60()
						.getCTypeConfig().equals(CardType.ML_68G))) {
			return true;
		}
		return false;
	}

	/**
	 * check if the current port support Layer 3
	 * 
	 * @return true if supported and false otherwise
	 */
	public boolean isPortSupportL3() {
		// Any node with MLxx card support allows L3; otherwise only a CPE AID does.
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			return true;
		}
		if (getAid().getPrefix() == AIDPrefix.CPE) {
			return true;
		}
		return false;
	}

	/**
	 * Check if current port is port #2 of a CPE.
	 * 
	 * @return true for port #2 of a CPE.
	 */
	public boolean isPort2OfCPE() {
		// The second index must be 2, e.g. an ETHCPE AID with indexes [4, 2] gives true and [4, 1]
		// gives false.
		if (getAid().getPrefix() == AIDPrefix.ETHCPE
				&& getAid().getIndexes()[1] == 2) {
			return true;
		}
		return false;
	}

	/**
	 * Check if L3 priority may be used on this port: no other enabled port is
	 * already in L3 mode and the port's VLAN membership allows it.
	 */
	public boolean isL3PriorityAvailable() {
		// The one-L3-port rule applies only when the node supports other bridge encapsulation: any
		// other enabled port with priority OFF and QoS L3 blocks this one, while this AID itself
		// in that state does not.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			int numOfEthPorts = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < numOfEthPorts; i++) {
				if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null
						&& getMetaLightNE().getEthernetPort(
								CEthAid.Eth(i + 1)).isEnabled()) {
					if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
							.getPriority().equals(EthPriority.OFF)
							&& getMetaLightNE().getEthernetPort(
									CEthAid.Eth(i + 1)).getQos()
									.equals(QoSType.L3)) {
						if (!getAid().equals(CEthAid.Eth(i + 1)))
							return false;
					}
				}
			}
			// need to check also COLAN
			if (getMetaLightNE().getCOLanPort() != null
					&& getMetaLightNE().getCOLanPort().isEnabled()) {
				if (getMetaLightNE().getCOLanPort().getPriority()
						.equals(EthPriority.OFF)
						&& getMetaLightNE().getCOLanPort().getQos()
								.equals(QoSType.L3)) {
					if (!getAid().equals(CEthAid.COLAN())) {
						return false;
					}
				}
			}
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			// HSL indexes run from getFirstIndexOfHSL() up to and including getHSLCount().
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
				if (getMetaLightNE().getHSLPort(i) != null
						&& getMetaLightNE().getHSLPort(i).isEnabled()) {
					if (getMetaLightNE().getHSLPort(i).getPriority()
							.equals(EthPriority.OFF)
							&& getMetaLightNE().getHSLPort(i).getQos()
									.equals(QoSType.L3)) {
						if (!getAid().equals(CEthAid.Hsl(i)))
							return false;
					}
				}
			}
		}

		// The VLAN rule applies in every case: tagged or stacked membership blocks L3, and
		// untagged membership is allowed only where HSL port 1 is a tagged member of the same
		// VLAN; an AID in no VLAN passes.
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs(
				(CEthAid) getAid());
		for (int i = 0; i < vlansOfPort.length; i++) {
			if (vlansOfPort[i].isTagged(getAid())
					|| vlansOfPort[i].isStacked(getAid())) {
				return false;
			}
			boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1) != null
					&& vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())
					&& vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1)
							.getAid());
			if (vlansOfPort[i].isUntagged(getAid()) && !hslTaggedInVlan) {
				return false;
			}
		}
		return true;
	}

	

	public boolean isBridgePppMode() {
		// Without other-encapsulation support the bridge is never treated as PPP.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			return getMetaLightNE().getBridge().getOtherEncapsulation()
					.equals(BridgeEncapsulationMode.PPP);
		}
		return false;
	}

	/**
	 * Check if the L3 configuration need to be removed from current port
	 * 
	 * @return true if the configuration need to be removed and the user need to
	 *         go to VLAN tab
	 */
	public boolean isRemoveL3fromPort() {
		// True when HSL port 1 is present and enabled and shares any VID with this LAG, e.g. HSL 1
		// in VLANs 10 and 20 and the LAG in VLAN 20 gives true; nodes without
		// FORMATER_PROPERTY_640 support always give false.
		if (isSupported(SupportItem.FORMATER_PROPERTY_640)
				&& getMetaLightNE().getHSLPort(1) != null
				&& getMetaLightNE().getHSLPort(1).isEnabled()) {
			IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(
					CEthAid.Hsl(1));
			IVLAN[] vlansLAG = getMetaLightNE().getVLANSet().getVLANs(
					(CEthAid) getAid());
			for (int j = 0; j < vlansHSL.length; j++) {
				for (int i = 0; i < vlansLAG.length; i++) {
					if (vlansHSL[j].getVID().equals(vlansLAG[i].getVID())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Get maximum number of VLANs that can be configured
	 * 
	 * @return integer
	 */
	public int getMaxVLAN() {
		return getMetaLightNE().getVLANSet().getMaxVLAN();
	}

	/**
	 * Get the current number of VLANs that were configured
	 * 
	 * @return integer
	 */
	public int getVLANsCount() {
		// Counts every VLAN in the node's set, not just those holding this LAG.
		return getMetaLightNE().getVLANSet().getVLANs().length;
	}

	/**
	 * Returns true when this AID's text occurs inside the LLCF trigger list of the COLAN port, any
	 * Ethernet port, any LAG, any HSL port or GBE port 1; the match is a plain indexOf substring
	 * search, and the empty-string test just skips ports with no list.
	 */
	public boolean isMyselfTrigger() {
		try {
			String myself = getAid().toString();
			// A null COLAN port, or any other null on the way, ends the whole search with false
			// through the catch below.
			if (!getMetaLightNE().getCOLanPort().getLlcftrigger().equals("")
					&& getMetaLightNE().getCOLanPort().getLlcftrigger()
							.indexOf(myself) != -1) {
				return true;
			}
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (!getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
						.getLlcftrigger().equals("")
						&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
								.getLlcftrigger().indexOf(myself) != -1) {
					return true;
				}
			}
			int maxlag = getMetaLightNE().getLAGCount();
			for (int i = 0; i < maxlag; i++) {
				if (!getMetaLightNE().getLAG(i + 1).getLlcfTrigger().equals("")
						&& getMetaLightNE().getLAG(i + 1).getLlcfTrigger()
								.indexOf(myself) != -1) {
					return true;
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("")
						&& getMetaLightNE().getHSLPort(i).getLlcftrigger()
								.indexOf(myself) != -1) {
					return true;
				}
			}
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// The loop runs once, so only GBE port 1 is checked; when GBE ports are supported
				// a miss returns false here rather than at the end.
				for (int i = 0; i < 1; i++) {
					if (!getMetaLightNE().getGBEPort(i + 1).getLlcftrigger()
							.equals("")
							&& getMetaLightNE().getGBEPort(i + 1)
									.getLlcftrigger().indexOf(myself) != -1) {
						return true;
					}
				}
				return false;

			}
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	/**
	 * Returns true when the given AID names a COLAN, Ethernet, LAG, HSL or GBE 1 port whose own
	 * LLCF trigger list is empty; LAGs are checked only with LAG_ETH_PORTS support, and any null
	 * on the way gives false.
	 */
	public boolean isTriggerDisabled(CEthAid aid) {
		try {
			if (aid.equals(CEthAid.COLAN())
					&& getMetaLightNE().getCOLanPort().getLlcftrigger()
							.equals("")) {
				return true;
			}
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (aid.equals(CEthAid.Eth(i + 1))
						&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
								.getLlcftrigger().equals("")) {
					return true;
				}
			}
			if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				int maxlag = getMetaLightNE().getLAGCount();
				for (int i = 0; i < maxlag; i++) {
					if (aid.equals(CEthAid.Lag(i + 1))
							&& getMetaLightNE().getLAG(i + 1)
									.getLlcfTrigger().equals("")) {
						return true;
					}
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (aid.equals(CEthAid.Hsl(i))
						&& getMetaLightNE().getHSLPort(i).getLlcftrigger()
								.equals("")) {
					return true;
				}
			}
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 0; i < 1; i++) {
					if (aid.equals(CEthAid.GBE(i + 1))
							&& getMetaLightNE().getGBEPort(i + 1)
									.getLlcftrigger().equals("")) {
						return true;
					}
				}
				return false;

			}
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	public boolean isBridgeDOT1DMode() {
		return getMetaLightNE().getBridge().getVlanMode()
				.equals(VlanMode.DOT1D);

	}

}

/*
 * Backs the detail screen for a single LAG. The constructor stores the LAG, registers it as an
 * agent and sets the tree label format. Nearly every getter then forwards to that LAG on each
 * call, so values reflect its current state. There are two computed exceptions. getStatus is
 * derived from the LAG's aid and the element, and getAssignEthPorts joins the assigned port aids
 * into one display string.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.LAG;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.QoSType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

public class LAGModel extends AlarmedScreenModel {

	private LAG lag;

	public LAGModel(LAG newLAG, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAG,newLAG, newNetworkElement);
		lag = newLAG;
		addAgent(lag);
		treeLabelFormat = MessageFormatResources.LAGModel;	
	}

	public void destroy() {
		// Nothing to do
		super.destroy();
	}

	public void refreshPort() {
		lag.refresh();
	}
	
	public boolean isEnabled() {
		return this.lag.isEnabled();
	}

	public LAG getLAG() {
		return lag;
	}
	public EthMode getMode() {
		return lag.getMode();
	}
	public BoolYN getFlowControl() {
		return lag.getFlowControl();
	}
	public BoolYN getLLCF() {
		return lag.getLLCF();
	}
    public  QoSType getQos() {
		return lag.getQos();
    	
    }
    public Boolean isMaintenance() {
    	// Passes the LAG's wrapper Boolean through unchanged, without unboxing.
    	return lag.getMaintenance();
    }
	public EthPriority getPriority() {
		return this.lag.getPriority();
	}
	public LAGStatus getStatus() {
		return LAGStatus.getLAGStatus((CEthAid)lag.getAid(), metaLightNE);
	}
	public void init() {
		this.lag.init();
	}

	public boolean needRemoveRestoreWarning() {
		// Returns false unconditionally for LAG screens.
		return false;
	}

	/**
	 *  Returns 3 properties: Aid, NodeConfig and TID
	 */
	public Object[] getTitleLabelArgs() {
		// aid is an inherited field; getTreeLabelArgs below returns the same three values in the
		// same order.
		return new Object[]{aid, metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	/**
	 *  Returns 3 properties: Aid, NodeConfig and TID
	 */
	public Object[] getTreeLabelArgs() {
		return new Object[]{aid, metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	public String getMac() {
		return this.lag.getMac();
	}
	public BoolYN getWred() {
		return this.lag.getWred();
	}
	public BalanceType getBalance() {
		return this.lag.getBalance();
	}
	public String getPorts() {
		return this.lag.getPorts();
	}
	public String getLlcfTrigger() {
		return this.lag.getLlcfTrigger();
	}
	public EthLearningType getEthLearning() {
		return this.lag.getEthLearning();
	}
	public String getIfalias() {
		return lag.getIfalias();
	}
	public Integer getPvidCOS() {
		return this.lag.getPvidCOS();
	}	
	public String getAssignEthPorts() {
		// Builds a comma-separated list. For aids A and B, the first pass adds A with no separator
		// because the string is still empty, and the second adds ", B", giving "A, B". A null
		// array gives "None" and an empty array gives an empty string.
		String portsList = "";
		CEthAid[] portsAid = lag.getAssignEthPortAids();
		if (portsAid == null)
			return "None";
		for(int i = 0; i < portsAid.length; i++) {
			if(!portsList.equals(""))
				portsList += ", ";
			portsList += portsAid[i].toString();
		}

		return portsList;
	}
}

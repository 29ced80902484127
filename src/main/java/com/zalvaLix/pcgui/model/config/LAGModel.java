/*
 * Backs the screen for a single LAG. It wraps one LAG entity, listens for its changes, and exposes
 * its settings through getters that read directly from the entity. Refresh and init are passed on
 * to the entity. The title and tree labels share the same three arguments: aid, node config and
 * TID. getAssignEthPorts joins the assigned port aids into one comma-separated string.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.metalight.logic.LAGStatus;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

public class LAGModel extends AlarmedScreenModel 
{
	private LAG lag;

	///////////////////////////////////////////////  
	// Constructor 
	/////////////////////////////////////////////// 
	public LAGModel(LAG newLAG, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.LAG,newLAG,newNetworkElement);
		lag = newLAG;
		// The listener added here is removed in destroy. newLAG must be non-null or construction
		// fails at this call.
		lag.addAgentChangeListener(this);
		treeLabelFormat = MessageFormatResources.LAGModel;
	}

	///////////////////////////////////////////////  
	// Methods 
	/////////////////////////////////////////////// 
  public void destroy(){
  	if (lag != null)
  		lag.removeAgentChangeListener(this);
		super.destroy();
	}

	public void doRefreshFromNE()
  {
  	lag.refresh();
  }
  
  /**
   * Same effect as doRefreshFromNE: both refresh the whole LAG.
   */
  public void refreshPort(){
  	lag.refresh();
  }
  
  public boolean isEnabled()
  {
  	return lag.isEnabled();
  }
  
  public LAG getLAG()
  {
  	return lag;
  }

  public EthMode getMode()
  {
  	return lag.getMode();
  }
  
  public BoolYN getFlowControl()
  {
  	return lag.getFlowControl();
  }
  
  public BoolYN getLLCF(){
  	return lag.getLLCF();
  }
  
	public QoSType getQos()
	{
		return lag.getQos();
	}

	public Boolean isMaintenance() {
		return lag.getMaintenance();
}
	public EthPriority getPriority() {
		return lag.getPriority();
	}
	
	public LAGStatus getStatus()
	{
		// The status is derived from the LAG's aid and the element rather than read from a LAG
		// field.
		return LAGStatus.getLAGStatus((CEthAid)lag.getAid(), metaLightNE);
	}
	
	public void init()
	{
  	lag.init();
	}
	
	/**
	 * Returns the same three arguments as getTreeLabelArgs.
	 */
	public Object[] getTitleLabelArgs() {
	 	//Implemented localy 
		return new Object[] { aid, metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}
	
	public Object[] getTreeLabelArgs() {
	 	//Implemented localy 
		return new Object[] { aid, metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}
	
	public String getMac()
	{
		return lag.getMac();
	}
	
	public BoolYN getWred() {
		return lag.getWred();
	}
	
	public BalanceType getBalance() {
		return lag.getBalance();
	}
	
	public String getPorts()
	{
		return lag.getPorts();
	}
	
	public String getLlcfTrigger() {
		return lag.getLlcfTrigger();
	}
	public EthLearningType getEthLearning() {
		return lag.getEthLearning();
	}

	public String getIfalias() {
		return lag.getIfalias();
	}

	public String getAssignEthPorts() {
		// A null aid array gives "None" and an empty one gives an empty string. For ports A and B
		// the result is "A, B".
		String portsList = "";
		CEthAid[] portsAid = lag.getAssignEthPortAids (); 
		if (portsAid == null) return "None";
		
		for (int i = 0 ; i < portsAid.length ; i++) {
			// The separator goes before every port except the first, so the result has no trailing
			// comma.
			if (!portsList.equals("")) portsList += ", ";
			portsList += portsAid[i].toString();
		}
		
    return portsList;
  }
}

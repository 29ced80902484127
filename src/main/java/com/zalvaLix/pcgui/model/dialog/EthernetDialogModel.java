/*
 * Backs a dialog that edits one Ethernet port or several at once. initFromView has to run first:
 * it builds the PortsGroup handler over the same entities array. Each set* call forwards to that
 * handler. Most getters merge the ports' values: the first non-null value wins, while a disabled
 * port or a differing value gives a fallback. performEdit applies the handler's changes and then
 * refreshes related SFP, LAG and OAM objects. The remaining methods answer capability and limit
 * questions from the network element's support flags, model checks and VLAN, LAG and STP state.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.metalight.STPPort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.Feature;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Every entity is cast to EthernetPort throughout, so the inherited entities array must hold only
 * such ports, or a ClassCastException follows.
 */
public class EthernetDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * Returned by getLlcfTrigger as its marker for a disabled port or for triggers that differ
	 * between the selected ports.
	 */
	static final String EMPTY = "";				//$NON-NLS-1$

	/**
	 * Created in initFromView and null before it, so any setter, setEnabled or performEdit called
	 * earlier throws a NullPointerException.
	 */
	private PortsGroup handler;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The handler receives the very array this model reads, so the getters below and the
		// handler work on the same port objects.
		handler = new PortsGroup(ne);
		handler.setEntities(this.entities);
	}
	
	/**
	 * Returns true only for two or more entities; a single port, or an empty array, gives false.
	 */
	public boolean isPortsGroup(){
		if(entities.length>1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Like every set* method here that calls handler, this keeps no copy of the value; the getters
	 * read the ports themselves.
	 */
	public void setMode(EthMode mode) {
		handler.setMode(mode);
		
	}

	public void setPriority(EthPriority priority) {
		handler.setPriority(priority);
		
	}


	public void setMDI(MDIType mdi) {
		handler.setMDI(mdi);
		
	}

	public void setLearning(BoolYN learn) {
		handler.setLearning(learn);	
	}

	public void setGpi(BoolYN gpi) {
		handler.setGpi(gpi);
		
	}

	public void setFlowControl(BoolYN flowControl) {
		handler.setFlowControl(flowControl);
		
	}

	public void setLLCF(BoolYN llcf) {
		handler.setLLCF(llcf);		
	}

	public void setSchedule(SchedulerType schedule) {
		handler.setSchedule(schedule);		
	}

	public void setQos(QoSType qos) {
		handler.setQos(qos);
		
	}

	public void setOutLimitSize(Integer outLimitSize) {
		handler.setOutLimitSize(outLimitSize);
		
	}

	public void setInLimitSize(Integer inLimitSize) {
		handler.setInLimitSize(inLimitSize);
		
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		handler.setInLimitType(inLimitType);
		
	}

	public void setLowBwSize(Integer lowBwSize) {
		handler.setLowBwSize(lowBwSize);
		
	}

	public void setLAG(CEthAid id) {
		handler.setLAG(id);
		
	
	}
	public void setLlcfTrigger(String list) {
		handler.setLlcfTrigger(list);		
	}
	public void setEthLearning(EthLearningType learning){
		handler.setEthLearning(learning);
	}
	/**
	 * Forwards to the handler's setEthIfalias, whose name differs from this method's.
	 */
	public void setIfalias(String ifalias){
		handler.setEthIfalias(ifalias);
	}
	/**
	 * Merges the trigger across ports: the first non-null value is kept, and any later value must
	 * equal it. For example, "A","A" gives "A", "A","B" gives EMPTY, and null,"A" gives "A". A
	 * null after a value counts as different, because "A".equals(null) is false. A disabled port
	 * returns EMPTY at once, even when earlier ports matched. An empty array returns null.
	 */
	public String getLlcfTrigger(){
		String ret=null;
		for (int i=0; i<entities.length; i++){						
			EthernetPort eth=(EthernetPort)entities[i];
			String cid= eth.getLlcftrigger();
			if (!eth.isEnabled()){
				ret= EMPTY;
				return ret;
			}
			if (ret == null){
				if (cid!=null){					
					ret=cid;
				}
					
			}else if(!ret.equals(cid)){
				ret= EMPTY;
				return ret;
			}
		}
		return ret;
	}
	/**
	 * Same merge as getLlcfTrigger, with AUTO as the fallback for a disabled port or differing
	 * learning types.
	 */
	public EthLearningType getEthLearning(){
		EthLearningType ret=null;
		for (int i=0; i<entities.length; i++){			
			EthernetPort eth=(EthernetPort)entities[i];
			EthLearningType type= eth.getEthLearning();
			if (!eth.isEnabled()){
				ret= EthLearningType.AUTO;
				return ret;
			}
			if (ret == null){
				if (type!=null)
					ret=type;	
			}else if(!ret.equals(type)){
				ret= EthLearningType.AUTO;
				return ret;
			}
		}
		return ret;		
	}
	/**
	 * Unlike the other merges, a null LAG on the first port returns null at once without looking
	 * at the rest. After that, a disabled port or a differing LAG gives CEthAid.NONE().
	 */
	public CEthAid getLAG() {
		CEthAid ret=null;
		for (int i=0; i<entities.length; i++){						
			EthernetPort eth=(EthernetPort)entities[i];
			CEthAid cid=eth.getLAG();
			if (!eth.isEnabled()){
				ret= CEthAid.NONE();
				return ret;
			}
			if (ret == null){
				if (cid==null)
					return ret;
				ret=cid;		
			}else if(!ret.equals(cid)){
				ret= CEthAid.NONE();
				return ret;
			}
		}
		return ret;		
	}

	/**
	 * Every default getter and several checks below read only the first entity, so with several
	 * ports they reflect entities[0] alone. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	private EthernetPort getEntity() {
		return  (EthernetPort)entities[0];
	}

	public MDIType getDefaultMDI() {
		return getEntity().getDefaultMDI();
	}

	public EthMode getDefaultMode() {
		return getEntity().getDefaultMode();
	}

	public CEthAid getDefaultLAG() {
		return getEntity().getDefaultLAG();
	}

	public StringEnumeration getDefaultPrority() {
		return getEntity().getDefaultPriority();
	}

	public BoolYN getDefaultFlowControl() {
		return getEntity().getDefaultFlowControl();
	}

	public BoolYN getDefaultLLCF() {
		
		return getEntity().getDefaultLLCF();
	}

	public SchedulerType getDeafultSchedule() {
		
		return getEntity().getDeafultSchedule();
	}

	public QoSType getDeafultQos() {
		
		return getEntity().getDeafultQos();
	}

	public BoolYN getDeafultLearning() {
		
		return getEntity().getDeafultLearning();
	}



	/**
	 * Return the In Queue size of the Port
	 */
	public Integer getInLimitSize() {
		return getValueLimitSise("in");
	}
	
	/**
	 * get the value of in/out limite size
	 * @param inOrOut
	 * @return in/out size
	 */
	public Integer getValueLimitSise(String inOrOut){
		// The string picks which size is read. Any string other than "in" or "out" leaves cid at 0
		// for every port, so the result is 0. A disabled port or differing sizes also give 0. For
		// example, 100 and 100 give 100, while 100 and 200 give 0. Integer.equals compares values,
		// not identity.
		Integer ret=null;
		for (int i=0; i<entities.length; i++){
			EthernetPort eth=(EthernetPort)entities[i];
			Integer cid=0;
			if(inOrOut.equals("in")){
				cid =eth.getInLimitSize();
			}else if(inOrOut.equals("out")){
				cid =eth.getOutLimitSize();
			}
			if (!eth.isEnabled()){
				ret=0;
				return ret;
			}
				
			if (ret == null){
				if (cid!=null)
					ret=cid;					
			}else if(!ret.equals(cid)){
				ret=0;
				return ret;
			}
		}
		return ret;		
	}

	/**
	 * Same merge pattern, with ALL as the fallback for a disabled port or differing types.
	 */
	public EthInLimitType getInLimitType() {
		EthInLimitType ret=null;
		for (int i=0; i<entities.length; i++){
			EthernetPort eth=(EthernetPort)entities[i];
			EthInLimitType cid =eth.getInLimitType();
			if (!eth.isEnabled()){
				ret=EthInLimitType.ALL;
				return ret;
			}
				
			if (ret == null){
				if (cid!=null)
					ret=cid;
						
			}else if(!ret.equals(cid)){
				ret=EthInLimitType.ALL;
				return ret;
			}
		}
		return ret;		
	}

	/**
	 * Return the OutQueue size of the Port
	 */
	public Integer getOutLimitSize() {
		return getValueLimitSise("out");
	}

	/**
	 * Not merged: the value comes from the first port only.
	 */
	public BoolYN getGpi() {
		return getEntity().getGpi();
	}

	public CAid getAid() {
		return getEntity().getAid();
	}
	public EthLearningType getDefaultEthLearning() {
		return getEntity().getDefaultEthLearning();
	}
	/**
	 * Same merge pattern as getLlcfTrigger, with "" as the fallback.
	 */
	public String getIfalias() {
		String ret=null;
		for (int i=0; i<entities.length; i++){
			EthernetPort eth=(EthernetPort)entities[i];
			String cid =eth.getIfalias();
			if (!eth.isEnabled()){
				ret="";
				return ret;
			}
				
			if (ret == null){
				if (cid!=null)
					ret=cid;			
			}else if(!ret.equals(cid)){
				ret="";
				return ret;
			}
		}
		return ret;		
	}
	/**
	 * First port only; the matching setter still goes through the handler to every port.
	 */
	public BoolYN getProtectedPorts() {
		return getEntity().getProtectedPorts();
	}

	public void setProtectedPorts(BoolYN protectedPorts) {
		handler.setProtectedPorts(protectedPorts);
	}

	public BoolYN getDefaultRed() {
		return getEntity().getDefaultRed();
	}

	/**
	 * Any exception, such as a null AID or prefix, is turned into false. isHslAid and isEthAid
	 * have no such guard.
	 */
	public boolean isColan() {
		try {
			return getAid().getPrefix().equals(AIDPrefix.COLAN)?true:false;
		}catch(Exception e) {
			return false;
		}

	}
	public boolean isEnabled() {
		return getEntity().isEnabled();
	}

	public boolean isHslAid() {
		return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
	}	
	
	public boolean isEthAid() {
		return getEntity().getAid().getPrefix().equals(AIDPrefix.ETH);
	}
	/**
	 * Merges the ports' Boolean OAM flags. Any disabled port or any disagreement returns false.
	 * Note that getOamEfm() is called before the port's enabled check.
	 */
	public boolean isOamEnable(){
		Boolean ret=null;
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			Boolean enabled=eth.getOamEfm().isOamEfmEnabled();
			if(!eth.isEnabled())
				return false;
			if(ret==null){
				if(enabled!=null)
					ret=enabled;
			}else
				if(!ret.equals(enabled))
					return false;			
		}
		return ret;
	}
	/**
	 * Same merge as isOamEnable, and the result is also ANDed with the first port's enabled state.
	 */
	public boolean isOamEfmLoopbackActivated() {
		Boolean ret=null;
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			Boolean enabled=eth.getOamEfm().isOamEfmLoopbackActivated();
			if(!eth.isEnabled())
				return false;
			if(ret==null){
				if(enabled!=null)
					ret=enabled;
			}else
				if(!ret.equals(enabled))
					return false;			
		}
		return isEnabled() && ret;
	}
	public boolean isOamEfmActive(){
		Boolean ret=null;
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			// Boxed from a boolean comparison with ACTIVE, so this value is never null and the
			// null check below never skips it.
			Boolean enabled=eth.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE);			
			if(!eth.isEnabled())
				return false;
			if(ret==null){
				if(enabled!=null)
					ret=enabled;
			}else
				if(!ret.equals(enabled))
					return false;			
		}
		return ret;		
	}
	/**Passes the enabled state to the ports and keeps it for performEdit**/
	@Override
	public void setEnabled(Boolean b){
		// The value is also kept in the inherited enabled field, because performEdit reads it to
		// decide the SFP and OAM steps.
		handler.setEnabled(b);
		this.enabled=b;		
	}
	
	/**
	 * Works in three stages. First, for ports that need an SFP, it sets the SFP's enabled state
	 * and, when enabling, pushes it to the agent if it still reads as disabled. Then
	 * handler.update applies the port changes. Last, for each port, it refreshes its assigned LAG,
	 * updates OAM only when enabling, and pushes a still-enabled SFP when disabling, which happens
	 * after the ports were updated. The return value is true on every path shown.
	 */
	@Override
	public boolean performEdit() {		
		// perform update agent
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			if(eth.needSFP()){			
				eth.getSFP().setEnabled(enabled);
				if(enabled && !((EthernetPort)entities[i]).getSFP().isEnabled())
					eth.getSFP().updateAgent();
			}
		}
		handler.update();
		// handle update cross-entity connections
		for (int i=0; i<entities.length; i++){			
			EthernetPort eth=(EthernetPort)entities[i];
			//LAG
			if(isSupported(SupportItem.LAG_ETH_PORTS)){
				if(eth.getLAG()!=null){
					if (!eth.getLAG().equals(CEthAid.NONE())){
						ne.getLAG(eth.getLAG()).refresh();
					}	
				}				
			}
			if(isSupported(SupportItem.LAG_ETH_PORTS)){
				if(eth.getLAG()!=null){
					if (!eth.getLAG().equals(CEthAid.NONE())){
						ne.getLAG(eth.getLAG()).refresh();
					}					
				}				
			}
			// OAM settings are pushed only when the dialog's state is enabled.
			if(isSupported(SupportItem.OAM_EFM_ETH_PORT) && enabled){
		        eth.updateOamEfm();					
			}
			if(eth.needSFP() && !enabled){
				if(eth.getSFP().isEnabled()){
					eth.getSFP().updateAgent();					
				}
			}
		}
		return true;
	}
	/**
	 * Both connection checks return a constant false and look at no port state.
	 */
	public boolean hasActiveConnections(){
		return false;
	}
	public boolean hasConnections(){
		return false;
	}
	public Object[] getInnerTitleParams() {
		// With several ports the title gets only the TID; with one port it also gets that port's
		// AID.
		return this.isMultiple() ?new Object[]{ne.getTID()}:new Object[]{ne.getTID(),entities[0].getAid()};
	}
	@Override
	public Object[] getTitleParams() {
		// Any prefix other than ETH, GBE, HSL or COLAN gets a CPE-style title. It is built from
		// the local "CPEUnit" string and a CPE equipment AID made from the port AID's first index.
		// The four listed prefixes use the superclass title.
		if ((getAid().getPrefix()!=AIDPrefix.ETH)&&(getAid().getPrefix()!=AIDPrefix.GBE)&&(getAid().getPrefix()!=AIDPrefix.HSL)
				&&(getAid().getPrefix()!=AIDPrefix.COLAN)){
			String s1=GlobalResources.getLocalString("CPEUnit");
			EQPTAid aid=EQPTAid.CPE(getAid().getIndexes()[0]);
			return new Object[] {"Ethernet","Port",s1,aid};
		}
		return super.getTitleParams();
	}
	public boolean isPortGigaOptic(){
		// True for an ETH port whose first index equals that of CEthAid.Eth(firstGigaEth) or of
		// CEthAid.Eth(firstGigaEth+1). That is, the two ports starting at the network element's
		// first giga Ethernet number qualify. Any GBE-prefixed port is also true.
		if(getAid().getPrefix()==AIDPrefix.ETH&&(getAid().getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]||
				getAid().getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])){
			return true;
		}
		if(getAid().getPrefix()==CEthAid.GBE(1).getPrefix())
			return true;
		return false;
	}
	/**
	 * Any GBE port is true here and also in isPortGigaOptic, so both checks agree on GBE ports in
	 * getEthPortCoarseLimit.
	 */
	public boolean isPortGigaCopper(){
		if(getAid().getPrefix()==AIDPrefix.GBE)
			return true;
		return false;
	}
	public boolean isPortSupportOnly1000(){
		try{
			// Requires the ML60_CARD flag and a model whose toString equals that of ML638, ML688
			// or ML668. A NullPointerException anywhere in the chain is printed and gives false.
			if(isSupported(SupportItem.ML60_CARD)&&(getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML638.toString())||
					getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML688.toString())||
							getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML668.toString())))
				return true;
			return false;
		}catch(NullPointerException e){
			e.printStackTrace();
			return false;
		}
	}
	public boolean isPortSupportMDI(){
		// Same conditions as isPortGigaOptic with the result inverted: the giga optic ETH pair and
		// GBE ports give false, and all other ports give true.
		if(getAid().getPrefix()==AIDPrefix.ETH&&(getAid().getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]||
				getAid().getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])){
			return false;
		}
		if(getAid().getPrefix()==CEthAid.GBE(1).getPrefix())
			return false;
		return true;
	}
	public boolean isPortSupportL3(){
		// True when the network element supports MLxx_CARD, whatever the port, or when the port
		// has a CPE prefix.
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return true;
		if (getAid().getPrefix()==AIDPrefix.CPE)
			return true;
		return false;
	}
	public boolean isPort2OfCPE(){
			// Needs an ETHCPE prefix and a second index equal to 2, so the AID must carry at least
			// two indexes.
			if (getAid().getPrefix()==AIDPrefix.ETHCPE&&getAid().getIndexes()[1]==0x02)
				return true;
			return false;

	}
	public boolean isL3PriorityAvailable(){
		// When other bridge encapsulations are supported, this scans all ports: ETH ports 1 to the
		// count, the COLAN port, and HSL ports from the first index up to the count inclusive. If
		// any other enabled port already has priority OFF with L3 QoS, it returns false, so at
		// most one port can hold that pairing. For example, if ETH 2 has OFF and L3, checking ETH
		// 3 gives false, but checking ETH 2 itself does not.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			int numOfEthPorts=getMetaLightNE().getEthPortCount();
			for(int i=0;i<numOfEthPorts;i++){

				if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null)
					if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled())
						if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF))
							if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3))
								if(!getAid().equals(CEthAid.Eth(i+1)))
									return false;
			}
			if(getMetaLightNE().getCOLanPort()!=null){				
				if(getMetaLightNE().getCOLanPort().isEnabled())
					if(getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF))
						if(getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3))
							if(!getAid().equals(CEthAid.COLAN()))
								return false;
			}
			int numOfHslPorts=getMetaLightNE().getHSLCount();
			for(int i=getMetaLightNE().getFirstIndexOfHSL();i<=numOfHslPorts;i++){
				if(getMetaLightNE().getHSLPort(i)!=null)
					if(getMetaLightNE().getHSLPort(i).isEnabled())
						if(getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF))
							if(getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3))
								if(!getAid().equals(CEthAid.Hsl(i)))
									return false;
			}
		}
		// The VLAN part runs whether or not the feature is supported. A port tagged or stacked in
		// any of its VLANs gives false.
		IVLAN[] vlansOfPort=getMetaLightNE().getVLANSet().getVLANs((CEthAid)this.getAid());
		for(int i=0;i<vlansOfPort.length;i++){

			if(vlansOfPort[i].isTagged(this.getAid())||vlansOfPort[i].isStacked(this.getAid()))
				return false;
			// A missing HSL port 1 counts as not tagged in the VLAN.
			boolean hslTaggedInVlan=getMetaLightNE().getHSLPort(1)!=null&&vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())&&vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid());
			// An untagged membership is allowed only in a VLAN where HSL port 1 is a tagged
			// member.
			if(vlansOfPort[i].isUntagged(this.getAid())&&!hslTaggedInVlan)
				return false;
		}
		return true;

	}
	/**
	 * False without the encapsulation support item; otherwise compares the bridge's other
	 * encapsulation with PPP.
	 */
	public boolean isBridgePppMode(){
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		return false;

	}
	public boolean isEgressUnlimitedAvailable(){
		// False only for an HSL port on a network element with the ML130_HSL_PORT_LIMIT_5_2 flag.
		if(isHslAid() && isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
			return false;
		return true;
	}
	public int getMaxEgressMode(){
		// The first match wins. ML130_ETH_PORT_LIMIT overrides the rest. Next, ETH ports split on
		// isPortGigaOptic, and HSL ports are chosen by card flags. Any other prefix gets 250000.
		// For example, an HSL port with ML130_CARD and the 5_2 flag, but without
		// ML130_ETH_PORT_LIMIT, gets 95000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT)){
			if (isHslAid())
				return 70000;
			else
				return 250000;
		}
		if (isEthAid()){
			if(isPortGigaOptic())
				return 250000;
			else
				return 80000;
		}
		else if(isHslAid()){
			if(isSupported(SupportItem.ML60_CARD))
				return 40000;
			if(isSupported(SupportItem.ML130_CARD)){
				if(isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
					return 95000;
				else
					return 80000;
			}else
				return 40000;
		}
		return 250000;
	}
	public int getMaxEgressIngressHslAndEth(boolean isHsl, Boolean isIngress){
		// isIngress is unboxed only when isHsl is true, so callers may pass null for Ethernet
		// ports.
		if(!isHsl){
			return getEthPortCoarseLimit();
		}else{
			if(isIngress)
				return getHslPortIngressCoarseLimit();
			else
				return getHslPortEgressCoarseLimit();
		}
	}
	public int getHslPortEgressCoarseLimit(){
		// Checks go in order and the first match wins. The two ML130 flags come first. Then, on
		// TL1 6.1 and later, a network element without ML60_CARD gets 45000. An ML60 one with
		// known Erates uses one model table for Erates NONE and another for other Erates. For
		// example, ML622 gets 10000 with NONE and 30000 otherwise. In the NONE table an unlisted
		// model gets 95000; elsewhere, including missing system params, the result falls to 40000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
			return 70000;	
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1))
			return 100000;	
		if(ne.getProductSupport().isTl1VerSupport_6_1andUp()){
			if(!ne.getProductSupport().isSupported(SupportItem.ML60_CARD))
				return 45000;
			else //ML60 card
				if(ne.getSystemParams()!=null&&ne.getSystemParams().getErates()!=null)
				{
					if(ne.getSystemParams().getErates().equals(Erates.NONE))//max bandwidth is NONE
					{
						if(ne.getProductSupport().isML621())
							return 5000;
						if(ne.getProductSupport().isML622())
							return 10000;
						if(ne.getProductSupport().isML624())
							return 20000;
						if(ne.getProductSupport().isML688())
							return 20000;
						if(ne.getProductSupport().isML628Or658Or654())//28, 58, 54 
							return 45000;
						if(ne.getProductSupport().isML638())//38
							return 45000;
						if(ne.getProductSupport().isML648())//48
							return 45000;
						if(ne.getProductSupport().isModel58R())
							return 45000;
						if(ne.getProductSupport().isModel1300Only()||ne.getProductSupport().isModel2300Only())
							return 45000;
						return 95000;//other ML60
					}

				    //max bandwidth is not NONE
					if(ne.getProductSupport().isML621())
						return 5000;
					if(ne.getProductSupport().isML622())
						return 30000;
					if(ne.getProductSupport().isML624())
						return 55000;
					if(ne.getProductSupport().isML688())
						return 55000;
					if(ne.getProductSupport().isML628Or658Or654())//28, 58, 54 
						return 100000;
					if(ne.getProductSupport().isML638())//38
						return 100000;
					if(ne.getProductSupport().isML688())//88
						return 100000;
					if(ne.getProductSupport().isModel58R())
						return 100000;
				}				
		}
		return 40000;		
	}
	public int getHslPortIngressCoarseLimit(){
		// Same order as the egress limit, but a non-ML60 network element on 6.1 and later gets no
		// separate value. Unlisted models in either Erates table fall through to 40000. For
		// example, ML624 gets 20000 with Erates NONE and 50000 otherwise.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
			return 70000;	
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1))
			return 100000;	
		if(ne.getProductSupport().isTl1VerSupport_6_1andUp())
		{
			if(ne.getProductSupport().isSupported(SupportItem.ML60_CARD))
			{
				if(ne.getSystemParams()!=null&&ne.getSystemParams().getErates()!=null)
				{
					if(ne.getSystemParams().getErates().equals(Erates.NONE))//max bandwidth is NONE
					{
						if(ne.getProductSupport().isML621())
							return 5000;
						if(ne.getProductSupport().isML622())
							return 10000;
						if(ne.getProductSupport().isML624())
							return 20000;
						if(ne.getProductSupport().isML688())
							return 20000;
						if(ne.getProductSupport().isML628Or658Or654())//28, 58, 54 
							return 40000;
						if(ne.getProductSupport().isML638())//38
							return 40000;
						if(ne.getProductSupport().isML648())//48
							return 40000;
						if(ne.getProductSupport().isModel58R())
							return 40000;
					}
					else//max bandwidth is not NONE
					{
						if(ne.getProductSupport().isML621())
							return 5000;
						if(ne.getProductSupport().isML622())
							return 30000;
						if(ne.getProductSupport().isML624())
							return 50000;
						if(ne.getProductSupport().isML688())
							return 50000;
						if(ne.getProductSupport().isML628Or658Or654())//28, 58, 54 
							return 80000;
						if(ne.getProductSupport().isML638())//38
							return 80000;
						if(ne.getProductSupport().isML668())//68
							return 80000;
						if(ne.getProductSupport().isModel58R())
							return 80000;
					}
				}
			}				
		}
		return 40000;		
	}
	public int getEthPortCoarseLimit(){
		// On TL1 6.1 and later, giga optic or copper ports get 250000, ML60 network elements
		// 80000, and others 100000. Older versions get 80000.
		if(ne.getProductSupport().isTl1VerSupport_6_1andUp()){
			if(isPortGigaOptic()||isPortGigaCopper())
				return 250000;
			if(ne.getProductSupport().isSupported(SupportItem.ML60_CARD))
				return 80000;
			return 100000;
		}
		return 80000;
	}
	public boolean isEgressSizeLimitSupported(){
		// ML622 with known Erates other than NONE is supported outright, and so is any network
		// element with ML60_HSL_EGRESS_LIMIT.
		if(ne.getProductSupport().isML622())
		{
			if(ne.getSystemParams()!=null&&ne.getSystemParams().getErates()!=null)
				if(!ne.getSystemParams().getErates().equals(Erates.NONE))
					return true;
		}
		if(isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
			return true;
		boolean isSupported=isSupported(SupportItem.OUT_SIZE_LIMIT);
		boolean isHsl=isHslAid();
		boolean isMl50=isSupported(SupportItem.ML50_CARD);
		boolean isModel60=isSupported(SupportItem.ML60_CARD);		
		// The expression reduces to OUT_SIZE_LIMIT && (!isMl50 || isHsl) && (!isModel60 ||
		// !isHsl). An ETH port on ML50 therefore gives false. If both card flags are set, no port
		// qualifies, since it would have to be HSL and not HSL at once.
		return isSupported&&((isMl50 && isHsl) || !isMl50)&&(!isModel60||!isHsl);	// only should be supported on MLx  but not MLx6x.
	}
	public boolean isFineLimitIngressSupported(){
		return isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
	}
	public boolean isFineLimitEgressRateSupported(){
		// Egress fine limits copy the ML622 Erates rule and allow HSL ports with
		// ML60_HSL_EGRESS_LIMIT. Otherwise they follow the ingress flag ETH_FINE_RATE_LIMIT.
		if(ne.getProductSupport().isML622())
		{
			if(ne.getSystemParams()!=null&&ne.getSystemParams().getErates()!=null)
				if(!ne.getSystemParams().getErates().equals(Erates.NONE))
					return true;
		}
		if(isHslAid() && isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
			return true;
		return isFineLimitIngressSupported();		
	}
	/* Ethernet OAM EFM Enable/Disable*/
	public BoolYN getOamEfmEnabled(){
		// Same merge pattern as getLlcfTrigger, with NO as the fallback.
		BoolYN ret=null;
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			BoolYN enabled=eth.getOamEfmEnabled();
			if(!eth.isEnabled()){
				ret=BoolYN.NO;
				return ret;
			}
			if(ret==null){
				if (enabled!=null)
					ret=enabled;						
			}else{
				if(!ret.equals(enabled)){
					ret=BoolYN.NO;
					return ret;
				}
			}			
		}
		return ret;
	}
	public void setOamEfmEnabled(BoolYN oamEfmEnabled){
		// Writes to every port directly instead of through the handler.
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			eth.setOamEfmEnabled(oamEfmEnabled);
		}
	}
	public Object getDefaultOamEfmEnabled(){
		// A constant NO, whatever the ports hold; it is typed as Object.
		return BoolYN.NO;
	}
	public boolean isLAGExist(CEthAid idLAG){
		// Only compares with NONE; it never looks the LAG up, and a null idLAG throws.
		if (idLAG.equals(CEthAid.NONE())){// NONE LAG
			return false;
		}else{
			return true;
		}	
	}
	/**
	 * checks if port is LAG member
	 * @return
	 */

	public boolean isPortLAGmember(){
		// Re-fetches the first entity's port from the network element by AID; if the lookup finds
		// nothing, the result is false. It is true when that port's LAG is set and its prefix is
		// not NONE.
		if(getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!=null){//for hsl port
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());
			if (port.getLAG()!=null)
				if (!port.getLAG().getPrefix().equals(AIDPrefix.NONE)){
					return true;
				}
		}
		return false;
		
	}
	/**
	 * checks if LAG have eth or gbe ports 
	 * @return
	 */
	public boolean isLAGAssignPort(CEthAid idLAG){
		// Null or NONE gives false. Otherwise the LAG is looked up by the first index. A missing
		// LAG, or one whose port list string is "NONE", gives false.
		if ((idLAG==null)||idLAG.equals(CEthAid.NONE())){// NONE LAG
			return false;
		}else{
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null){
				if (lag.getPorts().equals("NONE")){
					return false;
				}else{
					return true;
				}			
			}
		}	
		return false;
	}
	/**
	 * Refreshes the VLANs in which the port is tagged or stacked
	 */
	public void refreshVLAN(){
		IVLAN[] vlansOfPort=getMetaLightNE().getVLANSet().getVLANs((CEthAid)this.getAid());
		for(int i=0;i<vlansOfPort.length;i++)
		{
			// Untagged memberships are not refreshed.
			if(vlansOfPort[i].isTagged(this.getAid())||vlansOfPort[i].isStacked(this.getAid()))
					vlansOfPort[i].refresh();
		}
	}
	/**
	 * True if any one selected port has an STP entry with STP enabled; the other ports are not
	 * required to match.
	 */
	public boolean isPortSTP(){
		STPPort port=null;		
		for(int i=0;i<entities.length;i++){
			port=getMetaLightNE().getSTP().getSTPPort(entities[i].getAid());
			if(port!=null&&port.getStpEnabled().booleanValue())				
				return true;
		}
		return false;
	}
	public boolean isModeCorrect(EthMode mode){
		// Accepts every mode except AUTO, HALF_10, HALF_100 and HALF_1000.
		if (!mode.equals(EthMode.AUTO)&&!mode.equals(EthMode.HALF_10)&&
				!mode.equals(EthMode.HALF_100)&&!mode.equals(EthMode.HALF_1000))
			return true;
		return false;
	}
	/**
	 * The LAG helpers from here to getLagEthPriority share one lookup: a non-NONE id is resolved
	 * by its first index. If the LAG or the field being checked is missing, the is* checks return
	 * true and the get* helpers return the value the caller passed, or null.
	 */
	public boolean isLagMode(CEthAid idLAG,EthMode mode){
		if (idLAG.equals(CEthAid.NONE())){// NONE LAG
			return true;
		}else{
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null){
				if (lag.getMode()!=null){
					// With a LAG mode set, the requested mode must equal it.
					return lag.getMode().equals(mode);
				}else{
					return true;
				}			
			}
		}	
		return true;
	}
	public boolean isLagRed(CEthAid idLAG,BoolYN red){
		if (idLAG.equals(CEthAid.NONE())){// NONE LAG
			return true;
		}else{
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null){
				if (lag.getWred()!=null){
					return lag.getWred().equals(red);
				}else{
					return true;
				}			
			}
		}	
		return true;
	}
	public BoolYN getLagRed(CEthAid idLAG,BoolYN red){
		if (!idLAG.equals(CEthAid.NONE())){// NONE LAG
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null&&lag.getWred()!=null){
					// The LAG's value overrides the port-level red passed in.
					return lag.getWred();
			}		
		}
		return red;
	}
	
	public BoolYN getLagLLCF(CEthAid idLAG,BoolYN llcf){
		if (!idLAG.equals(CEthAid.NONE())){// NONE LAG
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null&&lag.getLLCF()!=null){
					// The LAG's LLCF overrides the llcf argument.
					return lag.getLLCF();
			}			
		}
		return llcf;
	}
	
	/**
	 * Returns the mode of the assigned LAG, or the given mode when no LAG is assigned
	 * @param idLAG 
	 * @param mode
	 * @return
	 */	
	public EthMode getLAGMode(CEthAid idLAG,EthMode mode){		
		if (!idLAG.equals(CEthAid.NONE())){
			// Held as ILAG but cast to LAG; the mode is cast to EthMode on return.
			ILAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);	
			
	        if(lag!=null&&lag.getMode()!=null)
	            return (EthMode)lag.getMode();
	    }
	    return mode;
	}
	/**
	 * Returns the LLCF trigger of the assigned LAG, or the given trigger when no LAG is assigned
	 * @param idLAG
	 * @param trigger
	 * @return
	 */
	
	 public String getLAGLlcfTrigger(CEthAid idLAG,String trigger){
	        if (!idLAG.equals(CEthAid.NONE())){
	            LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
	            if(lag!=null&&lag.getLlcfTrigger()!=null){
	                // The LAG's trigger overrides the trigger argument.
	                return lag.getLlcfTrigger();
	            }
	        }  
	        return trigger;
	}
	
	 /**
	  * Returns the learning type of the assigned LAG, or the given learning type when no LAG is assigned
	  */
	public EthLearningType getLAGEthLearning(CEthAid idLAG,EthLearningType learning){
		
		if (!idLAG.equals(CEthAid.NONE())){// NONE LAG
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null&&lag.getEthLearning()!=null){
					// The LAG's learning type overrides the learning argument.
					return lag.getEthLearning();
			}		
		}
		return learning;
	}
	public boolean isLagQoS(CEthAid idLAG,QoSType qos){
		if (idLAG.equals(CEthAid.NONE())){// NONE LAG
			return true;
		}else{
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// Checks QoS only when both the LAG's QoS and priority are set. With priority OFF the
			// QoS must match; with any other priority the result is false whatever qos is.
			if(lag!=null&&lag.getQos()!=null&&lag.getPriority()!=null){
					if(lag.getPriority().equals(EthPriority.OFF))
						return lag.getQos().equals(qos);
					else
						return false;
			}					
		}	
		return true;
	}
	public QoSType getLagQoS(CEthAid idLAG){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// Returns the LAG's QoS only while its priority is OFF; otherwise null.
			if(lag!=null&&lag.getQos()!=null&&lag.getPriority()!=null){
			 if(lag.getPriority().equals(EthPriority.OFF))
				return lag.getQos();
			}
		}
		return null;
	}
	
	public boolean isLAGPriorityOFF(CEthAid idLAG){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// False for NONE, a missing LAG or an unset priority.
			if(lag!=null&&lag.getPriority()!=null)
				if(lag.getPriority().equals(EthPriority.OFF))
					return true;
		}
		return false;
	}
	public boolean isLagEthPriority(CEthAid idLAG,EthPriority priority){	
		if (idLAG.equals(CEthAid.NONE())){// NONE LAG
			return true;
		}else{
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null&&lag.getPriority()!=null){
					// With a LAG priority set, the requested priority must equal it.
					return lag.getPriority().equals(priority);
			}						
		}	
		return true;
	}
	public EthPriority getLagEthPriority(CEthAid idLAG){
		if (!idLAG.equals(CEthAid.NONE())){// NONE LAG
			LAG lag=(LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag!=null&&lag.getPriority()!=null){
					// Null when no LAG priority applies, so callers must handle null.
					return lag.getPriority();
			}						
		}	
		return null;
	}
	public boolean checkLAG(CEthAid idLAG){
		// Compares LAG ids by toString. The answer is true when the first port has no LAG, is
		// assigned NONE, or the requested id is NONE. Otherwise the ids must match. For example, a
		// port in LAG 1 asked about LAG 2 gives false.
		if(getEntity().getLAG()==null)
			return true;
		if(!getEntity().getLAG().toString().equals(CEthAid.NONE().toString())&&!idLAG.equals(CEthAid.NONE())){
			return getEntity().getLAG().toString().equals(idLAG.toString());
		}	
		return true;
	}
	public boolean isPortAssignVLANs(){
		// Looks up VLANs by the first port's AID only; a null or empty array both count as none.
		IVLAN[] vlansOfPort=getMetaLightNE().getVLANSet().getVLANs((CEthAid)this.getAid());
		if(vlansOfPort!=null && vlansOfPort.length!=0)
			return true;
		return false;	
	}
	public IVLAN[] getPortAssignVLANs(){
		IVLAN[] vlansOfPort=getMetaLightNE().getVLANSet().getVLANs((CEthAid)this.getAid());
		// Returns null instead of an empty array when the port has no VLANs.
		if(vlansOfPort!=null && vlansOfPort.length!=0)
			return vlansOfPort;
		return null;	
	}
	public OamEfmMode getDefaultOamEfmMode(){
		return getEntity().getOamEfm().getDefaultOamEfmMode();
	}
	public OamEfmMode getOamEfmMode(){
		// Same merge pattern, with the first port's default mode as the fallback.
		OamEfmMode ret=null;
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			OamEfmMode enabled=eth.getOamEfm().getEfmMode();
			if(!eth.isEnabled()){
				ret=getDefaultOamEfmMode();
				return ret;
			}
			if(ret==null){
				if (enabled!=null)
					ret=enabled;						
			}else{
				if(!ret.equals(enabled)){
					ret=getDefaultOamEfmMode();
					return ret;
				}
			}			
		}
		return ret;
	}
	public void setOamEfmMode(OamEfmMode oamEfmMode){
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			eth.getOamEfm().setEfmMode(oamEfmMode);
		}
	}
	public Integer getOamEfmTimeout(){
		Integer ret=null;
		for(int i=0;i<entities.length;i++){		
			EthernetPort eth=(EthernetPort)entities[i];
			// A null timeout is read as 0, so no value is null here. For example, timeouts 5 and
			// null compare as 5 against 0, which mismatch, so the fallback applies.
			Integer enabled=eth.getOamEfm().getTimeOut()==null?new Integer(0):eth.getOamEfm().getTimeOut();
			if(!eth.isEnabled()){
				// The fallback for a disabled port or differing timeouts is the first port's
				// minimum limit, not 0.
				ret=getMinOamEfmTimeoutLimit();
				return ret;
			}
			if(ret==null){
				if (enabled!=null)
					ret=enabled;					
			}else{
				if(!ret.equals(enabled)){
					ret=null;
					ret=getMinOamEfmTimeoutLimit();
					return ret;
				}
			}			
		}
		return ret;
	}
	public void setOamEfmTimeout(Integer oamEfmTimeout){
		// Writes each port's OAM timeout directly, bypassing the handler.
		for(int i=0;i<entities.length;i++){
			EthernetPort eth=(EthernetPort)entities[i];
			eth.getOamEfm().setTimeOut(oamEfmTimeout);
		}
	}
	public int getMaxOamEfmTimeoutLimit(){
		return getEntity().getOamEfm().getMaxOamEfmTimeout();
	}
	public int getMinOamEfmTimeoutLimit(){
		return getEntity().getOamEfm().getMinOamEfmTimeout();
	}
	public BoolYN getRandomEarlyDrop(){
		// A null value from the first port is reported as NO.
		return getEntity().getRandomEarlyDrop()==null ? BoolYN.NO :getEntity().getRandomEarlyDrop();
	}
	public void setRandomEarlyDrop(BoolYN red){
		handler.setRandomEarlyDrop(red);
	}
	/**returns true if the port shares a VLAN with an enabled HSL port 1*/
	public boolean isRemoveL3fromPort(){
		// Runs only with FORMATER_PROPERTY_640 and an enabled HSL port 1. It compares every HSL 1
		// VLAN with every VLAN of this port by VID using ==.
		if(isSupported(SupportItem.FORMATER_PROPERTY_640))
			if(getMetaLightNE().getHSLPort(1)!=null&&getMetaLightNE().getHSLPort(1).isEnabled()){
				IVLAN[] vlansHSL=getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
				IVLAN[] vlansETH=getMetaLightNE().getVLANSet().getVLANs((CEthAid)this.getAid());
				for(int j=0;j<vlansHSL.length;j++)
					for(int i=0;i<vlansETH.length;i++){						
						if(vlansHSL[j].getVID()==vlansETH[i].getVID()){
								return true;
						}
					}
			}
		
		return false;
	}
	
	public int getMaxVLAN(){
		return getMetaLightNE().getVLANSet().getMaxVLAN();
	}
	public int getVLANsCount(){
		return getMetaLightNE().getVLANSet().getVLANs().length;		
	}

	 public boolean isMyselfTrigger(){
		try{
			// Matching uses indexOf on each trigger list, so the port's AID string only has to
			// appear inside a trigger. The search covers the COLAN port, ETH ports 1 to the count,
			// HSL ports from the first index to the count inclusive, and GBE port 1 when
			// ETH_GBE_PORTS is supported.
			String myself=getAid().toString();
			if(!getMetaLightNE().getCOLanPort().getLlcftrigger().equals("")&&getMetaLightNE().getCOLanPort().getLlcftrigger().indexOf(myself)!=-1)
					return true;
			int maxEth=getMetaLightNE().getEthPortCount();
			for(int i=0;i<maxEth;i++){
				if(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals("")&&getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().indexOf(myself)!=-1)
						return true;
			}
			int maxhsl=getMetaLightNE().getHSLCount();
			for(int i=getMetaLightNE().getFirstIndexOfHSL();i<=maxhsl;i++)
			{
				if(!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("")&&getMetaLightNE().getHSLPort(i).getLlcftrigger().indexOf(myself)!=-1)
						return true;
			}
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
			{
				// The loop runs once, for i = 0, so only GBE port 1 is checked.
				for(int i=0;i<1;i++){
					if(!getMetaLightNE().getGBEPort(i+1).getLlcftrigger().equals("")&&getMetaLightNE().getGBEPort(i+1).getLlcftrigger().indexOf(myself)!=-1)
							return true;
				}		
			}
			return false;
		}catch(NullPointerException  e){
			return false;
		}
		
	}
	   public boolean isTriggerDisabled(CEthAid aid){
		try{
			
			// True when the port named by aid has an empty trigger. It checks the COLAN port, ETH
			// ports by number, GBE port 1 when supported, then HSL ports. An AID matching none of
			// these, or a NullPointerException, gives false.
			if(aid.equals(CEthAid.COLAN()))
			{
				if(getMetaLightNE().getCOLanPort().getLlcftrigger().equals(""))
					return true;
			}
			int maxEth=getMetaLightNE().getEthPortCount();
			for(int i=0;i<maxEth;i++){
				if(aid.equals(CEthAid.Eth(i+1))&&getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals(""))
						return true;
			}
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
			{
				for(int i=0;i<1;i++){
					if(aid.equals(CEthAid.GBE(i+1))&&getMetaLightNE().getGBEPort(i+1).getLlcftrigger().equals(""))
						return true;
				}		
			}
			int hslCount=getMetaLightNE().getHSLCount();
			for(int i=getMetaLightNE().getFirstIndexOfHSL();i<=hslCount;i++){
				if(aid.equals(CEthAid.Hsl(i))&&getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(""))
					return true;
			}
			return false;
		}catch(NullPointerException e){
			return false;
		}
		
	}
	    /**
	     * @return Return true if mode DOT1D, otherwise return false 
	     */
	    public boolean isBridgeDOT1DMode(){
	        return getMetaLightNE().getBridge().getVlanMode().equals(VlanMode.DOT1D);
	    }
	    
	    public boolean isAssignedAsSrcMirrorPort(){
			Boolean ret=null;
			for(int i=0;i<entities.length;i++){				
				// Stays null when the port lookup finds nothing. A null first value leaves ret
				// unset, but a null after a set value counts as a mismatch and returns false.
				Boolean enabled=null;
				if(getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid())!=null){	//check if HSL
					EthernetPort port=getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid());				
					enabled=(EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE())==EthernetPortStatus.MIRRORSRC);
				}
				// Any disabled selected port makes the whole answer false.
				if(!((EthernetPort)entities[i]).isEnabled())
					return false;
				if(ret==null){
					if (enabled!=null)
						ret=enabled;						
				}else{
					if(!ret.equals(enabled))
						return false;						
				}			
			}
		return ret;
		}
	    public boolean isAssignedAsDstMirrorPort(){
			Boolean ret=null;
			for(int i=0;i<entities.length;i++){				
				Boolean enabled=null;
				if(getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid())!=null){					
					EthernetPort port=getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid());				
					// Same merge as the source check, comparing each port's mirror status with
					// MIRRORDST.
					enabled=(EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE())==EthernetPortStatus.MIRRORDST);
				}
				if(!((EthernetPort)entities[i]).isEnabled())
					return false;
				if(ret==null){
					if (enabled!=null)
						ret=enabled;						
				}else{
					if(!ret.equals(enabled))
						return false;						
				}			
			}
		return ret;
		}
	    /* Port mirroring: get boolean value whether port is assigned as mirror destination
	     * */
		public boolean isAssignedAsDstMirrorPort(CEthAid aid) {
			// Needs one of the two port-mirror support items and an existing port for aid;
			// otherwise false.
			if ((this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) &&  this.getMetaLightNE().getEthernetPort(aid) != null){ 
				return (EthernetPortStatus.getEthernetPortMirrorStatus(aid, getMetaLightNE()))==EthernetPortStatus.MIRRORDST;
			}
			return false;
		}
	    
		public boolean isAutoSep() {
			return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.AUTOSFP );
		}
		public boolean getProtectedAtPort(CAid port){
			// HSL ports are looked up by first index, the COLAN port directly, and all other
			// prefixes as an Ethernet port by first index. Only YES gives true.
			if(port.getPrefix().equals(AIDPrefix.HSL)){
				if(getMetaLightNE().getHSLPort(port.getIndexes()[0]).getProtectedPorts()==BoolYN.YES)
					return true;
			}else if(port.getPrefix().equals(AIDPrefix.COLAN)){
				if(getMetaLightNE().getCOLanPort().getProtectedPorts()==BoolYN.YES)
					return true;
			}else if(getMetaLightNE().getEthernetPort(port.getIndexes()[0]).getProtectedPorts()==BoolYN.YES)
					return true;
			return false;
		}
		public boolean isSTPEnabled(){			
			// Needs at least one selected port with STP enabled and STP enabled on the network
			// element as a whole.
			if(isPortSTP() && getMetaLightNE().getSTP().getEnabled().booleanValue())
				return true;
			return false;
		}
		
}

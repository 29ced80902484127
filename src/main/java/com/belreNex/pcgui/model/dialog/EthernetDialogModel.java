/*
 * Backs a dialog that edits one or several Ethernet-style ports (ETH, GBE, HSL, COLAN, CPE) at
 * once. initFromView wraps the selected entities in a PortsGroup handler, and most setters write
 * through it. Merge getters scan every selected port and return a fallback when a port is disabled
 * or the ports disagree; other getters read only the first port. performEdit applies the handler,
 * then refreshes LAGs, OAM EFM and SFP per port. The remaining helpers query the network element
 * for capabilities, rate limits, LAG, VLAN, trigger and mirror state. initFromView must run before
 * any handler-based setter, setEnabled or performEdit, because handler is null until then.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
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
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.metalight.LAG;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.metalight.STPPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.XMLVerParamsUtil;

import java.util.ArrayList;
import java.util.List;

public class EthernetDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Fallback returned by the String merge getters when a selected port is disabled or the ports
	 * hold different values; getLlcfMepTrigger also treats a value equal to it as absent.
	 */
	static final String EMPTY = "";
	
	/**
	 * Created in initFromView over the same entities array this model holds; the setters forward
	 * to it, setEnabled passes the flag to it, and performEdit calls its update once for all
	 * ports.
	 */
	private PortsGroup handler;
	//Parameter per param Types For ports Ingress and Egress
	private static final String DEVICE_PORT_INGRESS = "PortIngress";
	private static final String DEVICE_PORT_EGRESS = "PortEgress";
	 
	
	/**
	 * super.initFromView must run first so that ne and entities are set before the handler is
	 * built from them.
	 */
	@Override
	public void initFromView( ConfigView view )
	{
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);;
	}	

	/**
	 * A single selected entity means single edit; the first-entity getters then describe exactly
	 * the port being edited.
	 */
	public boolean isPortsGroup()
	{
		if(entities.length > 1)
			return true;
		return false;
	}
	
	/**
	 * This and the following setters only forward to the handler, which covers every selected
	 * port; performEdit is what calls handler.update.
	 */
	public void setMode( EthMode mode ) {
		handler.setMode(mode);
	}
	
	public void setPriority( EthPriority priority ) {
		handler.setPriority(priority);
	}
	
	public void setMDI( MDIType mdi ) {
		handler.setMDI(mdi);
	}
	
	public void setLearning( BoolYN learn ) {
		handler.setLearning(learn);
	}
	
	public void setGpi( BoolYN gpi ) {		
		handler.setGpi(gpi);
	}
	
	public void setFlowControl( BoolYN flowControl ) {
		handler.setFlowControl(flowControl);
	}
	public void setLLCF( BoolYN llcf ) {
		handler.setLLCF(llcf);
	}
	public void setSchedule( SchedulerType schedule ){
		handler.setSchedule(schedule);
	}
	public void setQos(QoSType qos){
		handler.setQos(qos);
	}
	public void setOutLimitSize(Integer outLimitSize) {
		handler.setOutLimitSize(outLimitSize);
	}
	public void setInLimitSize(Integer inLimitSize){
		handler.setInLimitSize(inLimitSize);
	}
	public void setInLimitType(EthInLimitType inLimitType){
		handler.setInLimitType(inLimitType);
	}	
	public void setLowBwSize(Integer lowBwSize) {
		handler.setLowBwSize(lowBwSize);
	}
	public void setLAG(CEthAid id){
		handler.setLAG(id);			
	}
	public void setL2InOutInst(Integer l2InOutInst)
	{
		handler.setL2InOutInst(l2InOutInst);
	}
	
	public void setLlcfTrigger(String list)
	{
		handler.setLlcfTrigger(list);
	}
	
	public void setLlcfMepTrigger(String list)
	{
		handler.setLlcfMepTrigger(list);
	}
	public void setEthLearning(EthLearningType learning) {
		handler.setEthLearning(learning);
	}
	public void setIfalias(String ifalias) {
		handler.setEthIfalias(ifalias);
	}
	public void setPvidCOS(Integer pvidCOS)
	{
		handler.setPvisCOS(pvidCOS);
	}
	
	/**
	 * Reads only the first selected port, unlike the merge getters below.
	 */
	public Integer getPvidCOS() {
		return getEntity().getPvidCOS(); 
	}
	public Integer getDefaultPVICos()
	{
		return getEntity().getDefaultPVICos();
	}
	/**
	 * Merge rule: a disabled port ends the scan with EMPTY; nulls before the first non-null value
	 * are skipped; that value becomes the reference, and any later different value, null included,
	 * gives EMPTY. Example: [null, "A", "A"] gives "A", ["A", null] gives EMPTY, and all nulls
	 * give null.
	 */
	public String getLlcfTrigger() 
	{
		String ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			String cid = eth.getLlcftrigger();
			if(!eth.isEnabled())
				return EMPTY;
			// The inner if/else is complete, so the following else-if pairs with the outer ret ==
			// null test.
			if ( ret == null )
				if ( cid == null )
					continue;
				else
					ret = cid;
			else if ( !ret.equals( cid ) )
				return EMPTY;
		}
		return ret;
	}
	
	/**
	 * Unlike the other merges this does not require agreement: it returns the first non-null value
	 * that is not EMPTY. A disabled port reached before such a value gives EMPTY. Example: ["",
	 * "M1", "M2"] gives "M1".
	 */
	public String getLlcfMepTrigger()
	{
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			String llcf = eth.getLlcfMepTrigger();
			if(!eth.isEnabled())
				return EMPTY;
			if(llcf!=null && !EMPTY.equals(llcf))
				return llcf;
		}
		return EMPTY;
	}
	
	
	/**
	 * Same merge as getLlcfTrigger, with EthLearningType.AUTO as the fallback for a disabled port
	 * or a disagreement.
	 */
	public EthLearningType getEthLearning() {
		EthLearningType ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			EthLearningType type = eth.getEthLearning();
			if(!eth.isEnabled())
				return EthLearningType.AUTO;
			if ( ret == null ) {
				if ( type == null )
					continue;
				else
					ret = type;
			}
			else if ( !ret.equals( type ) )
				return EthLearningType.AUTO;
		}
		return ret;
	}
	
	/**
	 * Differs from the other merges: a null LAG met before any non-null LAG returns null at once
	 * instead of being skipped. A disabled port or a disagreement gives CEthAid.NONE(). Example:
	 * [null, LAG1] gives null, and [LAG1, LAG2] gives NONE.
	 */
	public CEthAid getLAG() 
	{
		CEthAid ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			CEthAid cid = eth.getLAG();
			if(!eth.isEnabled())
				return CEthAid.NONE();
			if ( ret == null ) {
				if ( cid == null )
					return ret;
				else
					ret = cid;
			}
			else if ( !ret.equals( cid ) )
				return CEthAid.NONE();
		}
		return ret;
	}
	
	public Integer getL2InOutInst()
	{
		// The first port's instance is used, and 1 stands in when it has none set.
		return getEntity().getL2InOutInst() == null? new Integer(1)
			: getEntity().getL2InOutInst();
	}
		
	/**
	 * Helper method to get the entity in single edit for easy assignment
	 */
	private EthernetPort getEntity() {
		// Index 0 is the port being edited in single edit; an empty entities array throws
		// ArrayIndexOutOfBoundsException here.
		return ((EthernetPort)entities[0]);
	}

	
	/*
	 * Getter modules utilized by controller for initial view
	 */

	public MDIType getDefaultMDI() {
		return getEntity().getDefaultMDI();
	}

	public EthMode getDefaultMode() {
		return getEntity().getDefaultMode();
	}
	
	public EthMode getActualMode() {
		// Returns the first port's auto mode; isAbove100MB reads it when the chosen mode is AUTO.
		return getEntity().getAutoMode();
	}
	
	public CEthAid getDefaultLAG() {
		return getEntity().getDefaultLAG();
	}
	
	public StringEnumeration getDefaultPrority(){
		return getEntity().getDefaultPriority();
	}
	public BoolYN getDefaultFlowControl(){
		return getEntity().getDefaultFlowControl();
	}
	public BoolYN getDefaultLLCF(){
		return getEntity().getDefaultLLCF();
	}
	public SchedulerType getDeafultSchedule(){
		return getEntity().getDeafultSchedule();
	}
	public QoSType getDeafultQos(){
		return getEntity().getDeafultQos();
	}
	public BoolYN getDeafultLearning(){
		return getEntity().getDeafultLearning();
	}
	
	public Integer getInLimitSize(){
		return getValueLimitSise("in");
	}
	
	/**
	 * inOrOut selects the port's in or out limit. With any other string cid stays 0 for every
	 * port, so an all-enabled selection yields 0. A disabled port or differing limits give 0.
	 * Nulls are skipped as in the other merges. Example: in limits [null, 500, 500] give 500, and
	 * [500, 600] give 0.
	 */
	public Integer getValueLimitSise( String inOrOut )
	{
		Integer ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			
			Integer cid = 0;
			if(inOrOut.equals("in")){
				cid = eth.getInLimitSize();
			}
			else if(inOrOut.equals("out")){
				cid = eth.getOutLimitSize();
			}
			if(!eth.isEnabled())
				return 0;
			if ( ret == null ) {
				if ( cid == null )
					continue;
				else
					ret = cid;
			}
			else if ( !ret.equals( cid ) )
				return 0;
		}
		return ret;
	}
	
	/**
	 * Same merge, with EthInLimitType.ALL as the fallback for a disabled port or a disagreement.
	 */
	public EthInLimitType getInLimitType()
	{
		EthInLimitType ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			EthInLimitType cid = eth.getInLimitType();
			if(!eth.isEnabled())
				return EthInLimitType.ALL;
			if ( ret == null ) {
				if ( cid == null )
					continue;
				else
					ret = cid;
			}
			else if ( !ret.equals( cid ) )
				return EthInLimitType.ALL;
		}
		return ret;
	}

	public Integer getOutLimitSize() {
		return getValueLimitSise("out");	
	}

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
	 * Same merge rule as getLlcfTrigger, applied to the ifalias of each port.
	 */
	public String getIfalias() {
		String ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			String cid = eth.getIfalias();
			if(!eth.isEnabled())
				return EMPTY;
			if ( ret == null )
				if ( cid == null )
					continue;
				else
					ret = cid;
			else if ( !ret.equals( cid ) )
				return EMPTY;
		}
		return ret;
	}
	
	public BoolYN getProtectedPorts() {
		return getEntity().getProtectedPorts();
		
	}
	
	public void setProtectedPorts(BoolYN protectedPorts) {
		handler.setProtectedPorts(protectedPorts);
	}
	public BoolYN getDefaultRed()
	{
		return getEntity().getDefaultRed();
	}
	
	public boolean isColan()
	{
		// A missing aid or prefix, or any other exception, is reported as not COLAN.
		try
		{
			return getAid().getPrefix().equals(AIDPrefix.COLAN);
		}
		catch (Exception e) 
		{
			return false;
		}
	}
	
	public boolean isEnabled()
	{
		return getEntity().isEnabled();
	}
	
	public boolean isHslAid()
	{
		        return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
	}
	
	public boolean isSfp()
	{
		
		// The port must have the ETH prefix and a first index greater than the NE's first SFP
		// offset. Example: with an offset of 4, ETH index 5 is SFP and index 4 is not.
		return (getEntity().getAid().getPrefix().equals(AIDPrefix.ETH)
                && getEntity().getAid().getIndexes()[0] > getMetaLightNE().getFirstSfpOffset());
	}
	
	public boolean isEthAid()
	{
		
		return getEntity().getAid().getPrefix().equals(AIDPrefix.ETH);
	}

	/**
	 * Merges the per-port OAM EFM enabled flags; a disabled port or a disagreement gives false.
	 */
	public boolean isOamEnable() 
	{
		Boolean ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			Boolean enabled = eth.getOamEfm().isOamEfmEnabled();
			if(!eth.isEnabled())
				return false;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return false;
		}
		return ret;
	}
	
	/**
	 * Same merge over the loopback flags; the result is also ANDed with the first port's enabled
	 * state.
	 */
	public boolean isOamEfmLoopbackActivated()
	{
		Boolean ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			Boolean enabled = eth.getOamEfm().isOamEfmLoopbackActivated();
			if(!eth.isEnabled())
				return false;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return false;
		}
		return isEnabled() && ret;
	}
	public boolean isOamEfmActive()
	{
		Boolean ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			// The Boolean comes from equals, so it is never null and the first port always sets
			// the reference.
			Boolean enabled = eth.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE);
			if(!eth.isEnabled())
				return false;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return false;
		}
		return ret;
	}
	
	public boolean isModel400(){
		
		return getMetaLightNE().getProductSupport().isSDU4xx();
	}

	/**
	 * The flag is passed to the handler and also kept in the inherited enabled field, which
	 * performEdit reads for its SFP and OAM EFM steps.
	 */
	@Override
	public void setEnabled(Boolean b) 
	{
		handler.setEnabled(b);
		enabled = b;
	}
	
	@Override
	public boolean performEdit() 
	{
		// First pass, before handler.update: each port that needs an SFP gets the dialog's enabled
		// flag on its SFP, and the enabling path may push the SFP to the agent here.
		for ( int i=0; i<entities.length; i++ ){
			EthernetPort eth =  ((EthernetPort)entities[i]);
			 if(eth.needSFP()){
				 eth.getSFP().setEnabled(enabled);
				 if(enabled == true && !((EthernetPort)entities[i]).getSFP().isEnabled())
				 {
					 eth.getSFP().updateAgent();
				 }
			 }
		}
		// Applies the handler's values for all ports once, between the two per-port passes.
		handler.update();
		for ( int i=0; i<entities.length; i++ )
		{
			EthernetPort eth = ((EthernetPort)entities[i]);
			// When LAGs are supported and the port belongs to a real LAG, the NE's copy of that
			// LAG is refreshed after the port change.
			if ( isSupported(SupportItem.LAG_ETH_PORTS) && eth.getLAG() != null && !eth.getLAG().equals(CEthAid.NONE()))
				 ne.getLAG(eth.getLAG()).refresh();
			if ( isSupported(SupportItem.LAG_ETH_PORTS) && eth.getLAG() != null && !eth.getLAG().equals(CEthAid.NONE()))
				 ne.getLAG(eth.getLAG()).refresh();
			// OAM EFM settings, staged directly on each port by the OAM setters, are sent only
			// when the feature is supported and the dialog is enabling.
			if ( isSupported(SupportItem.OAM_EFM_ETH_PORT) && enabled)
				eth.updateOamEfm();
			// On the disabling path the SFP agent update happens after handler.update, and only
			// while the SFP still reports enabled.
			if(eth.needSFP()){
				 if(!enabled && eth.getSFP().isEnabled())
				 	eth.getSFP().updateAgent();
			}

		
		}

		// Always reports success; failures from the calls above are not turned into false here.
		return true;
	}

	public boolean hasActiveConnections() {
		return false;
	}

	public boolean hasConnections() {
		return false;
	}
	
	public Object[] getInnerTitleParams()
	{
		
		// Multiple edit shows only the TID; single edit adds the first port's aid.
		return isMultiple()? 
				new Object[] { ne.getTID() } : new Object[] { ne.getTID() , entities[0].getAid()};
	}
	
	@Override
	public Object[] getTitleParams()
	{
		// ETH, GBE, HSL and COLAN ports use the superclass title. Any other prefix is titled as a
		// CPE port: the first aid index becomes EQPTAid.CPE(index) next to the localized CPEUnit
		// text. Example: first index 3 gives CPE(3).
		if( getAid().getPrefix() == AIDPrefix.ETH ||
			getAid().getPrefix() == AIDPrefix.GBE ||
			getAid().getPrefix() == AIDPrefix.HSL || 
			getAid().getPrefix() == AIDPrefix.COLAN)
				return super.getTitleParams();
		else
		{
			String s1 = GlobalResources.getLocalString("CPEUnit");
			EQPTAid aid = EQPTAid.CPE(getAid().getIndexes()[0]);
			return new Object[]{"Ethernet", "Port", s1, aid };
		}
	}
	
	public boolean isPortGigaOptic()
	{
		// An ETH port counts when its first index is at least that of
		// CEthAid.Eth(getFirstGigaEth()). Example: if that index is 5, ETH ports 5 and 6 match and
		// port 4 does not. A GBE prefix always matches.
		if(getAid().getPrefix() == AIDPrefix.ETH 
				&& (getAid().getIndexes()[0] >= CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]))
			return true;
		if(getAid().getPrefix() == CEthAid.GBE(1).getPrefix())
			return true;
		else
			return false;
	}
	
	public boolean isPortSupport2000Mode()
	{	
		return handler.isPortSupport2000Mode(getAid());
	}
	
	public boolean isPortGigaCopper()
	{
		// Only the GBE prefix counts, so GBE ports are treated as both giga optic and giga copper.
		if(getAid().getPrefix() == AIDPrefix.GBE )
			return true;
		else
			return false;
	}
	
	public boolean isPortSupportOnly1000()
	{
		try{
			 // True only when ML60_CARD is supported and the NE model's string equals one of four
			 // listed NEModel constants. A null anywhere in the chain is printed and yields false.
			 if(isSupported(SupportItem.ML60_CARD)  && 
								(getMetaLightNE().getProductSupport().getModel().toString()
										.equals(NEModel.ML638.toString())||
								getMetaLightNE().getProductSupport().getModel().toString()
								.equals(NEModel.ML688.toString()) ||
								getMetaLightNE().getProductSupport().getModel().toString()
								 .equals(NEModel.ML668.toString())||
								getMetaLightNE().getProductSupport().getModel().toString().
								equals(NEModel.ML684.toString())) )
						return true;
			 else
					return false;
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean isPortSupportOnly100And1000()
	{
		try{
			 // Same pattern as isPortSupportOnly1000, with two other NEModel constants.
			 if(isSupported(SupportItem.ML60_CARD)  && 
								(getMetaLightNE().getProductSupport().getModel().toString()
										.equals(NEModel.ML658S.toString())||
								getMetaLightNE().getProductSupport().getModel().toString()
								.equals(NEModel.ML654S.toString())))
						return true;
			 else
				 return false;
			 
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	
	public boolean isPortSupportMDI()
	{
		// Exactly the opposite of isPortGigaOptic's two conditions: giga optic ETH and GBE ports
		// get false, and every other port gets true.
		if(getAid().getPrefix() == AIDPrefix.ETH
				&& (getAid().getIndexes()[0] >= CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]))
			return false;
		if(getAid().getPrefix() == CEthAid.GBE(1).getPrefix())
			return false;
		else
			return true;
	}
	
	public boolean isPortSupportL3()
	{
		// Any port qualifies when the NE supports MLxx_CARD; otherwise only the CPE prefix does.
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return true;
		if(getAid().getPrefix() == AIDPrefix.CPE)
			return true;
		else
			return false;
	}
	
	public boolean isPort2OfCPE()
	{
		// Matches an ETHCPE aid whose second index is 2.
		if(getAid().getPrefix() == AIDPrefix.ETHCPE && getAid().getIndexes()[1] == 2)
			return true;
		else
			return false;
	}
	
	/**
	 * method checks if selcted port is avilabe to be ethernet priority
	 * @return true in case of evailabe port
	 */
	
	public boolean isL3PriorityAvailable()
	{
		 
		 // With BRIDGE_OTHER_ENCAPSULATION, the port is unavailable if any other enabled port
		 // already has priority OFF with L3 QoS. The ports checked are ETH, COLAN and HSL, and
		 // this port's own aid is excluded from each check.
		 if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
		 {
			 
			 int numOfEthPorts = getMetaLightNE().getEthPortCount();
			 
			 // ETH ports are addressed as Eth(1) through Eth(getEthPortCount()); ports the NE
			 // lacks are skipped by the null test.
			 for(int i = 0; i  < numOfEthPorts; i++)
			 {
				 
				if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null && 
						getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() &&
						 getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority()
								.equals(EthPriority.OFF) && 
								getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos()
								.equals(QoSType.L3) && 
						 !getAid().equals(CEthAid.Eth(i+1)))
				 return false;
			 }
			 
			 if(getMetaLightNE().getCOLanPort() != null && getMetaLightNE()
					 			.getCOLanPort().isEnabled() &&
					 getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) &&
					 getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3) && 
					 !getAid().equals(CEthAid.COLAN()))
			 return false;
						 
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			// The bound is inclusive, so getHSLCount is used as the last index. Example: a first
			// index of 1 and a count of 2 check HSL 1 and 2.
			for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++)
			 {
				if(getMetaLightNE().getHSLPort(i)  != null && 
						getMetaLightNE().getHSLPort(i).isEnabled() && 
						 	getMetaLightNE().getHSLPort(i).getPriority()
						 		.equals(EthPriority.OFF) && 
						 getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3) && 
						 !getAid().equals(CEthAid.Hsl(i)))
				return false;
			 }
		}
		 
		// Always checked: the port may not be tagged or stacked in any of its VLANs. Every VLAN
		// where it is untagged must also carry HSL port 1 tagged. Example: untagged in a VLAN with
		// HSL 1 tagged passes; untagged in a VLAN without HSL 1 returns false.
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());

		for ( int i = 0; i < vlansOfPort.length; i++ )
		{
			if((vlansOfPort[i].isTagged(getAid())) || vlansOfPort[i].isStacked(getAid()))
				return false;
			// A missing HSL port 1 counts as not tagged in the VLAN.
			boolean hslTaggedInVlan = (getMetaLightNE().getHSLPort(1) != null) && (vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())) && (vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid()));
			if(vlansOfPort[i].isUntagged(getAid()) && !hslTaggedInVlan)
				return false;
		}
		return true;		 
	}

	public boolean isBridgePppMode() {
		// Without BRIDGE_OTHER_ENCAPSULATION support the bridge is not queried and the answer is
		// false.
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		return false;
	}
	
	public boolean isEgressUnlimitedAvailable(){
		// Only HSL ports under ML130_HSL_PORT_LIMIT_5_2 lose the unlimited egress choice.
		if(isHslAid() && isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
			return false;
		return true;
		
	}
	
	public int getMaxEgressMode(){
		
		// Checks run in order and the first match wins. ML130_ETH_PORT_LIMIT gives 70000 for HSL
		// and 250000 otherwise. Next, ETH ports give 250000 if giga optic, else 80000. HSL then
		// depends on the card; every other prefix gives 250000. Example: an HSL port on ML130_CARD
		// with ML130_HSL_PORT_LIMIT_5_2, no ML130_ETH_PORT_LIMIT, and no ML60 or ML70 card gives
		// 95000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
		{
			if (isHslAid())
				return 70000;
			else
				return 250000;
		}
		if(isEthAid()){
			if(isPortGigaOptic()){
				return 250000;
				}
			return 80000;
		}
		if(isHslAid()){
			if(isSupported(SupportItem.ML60_CARD)||
					ne.getProductSupport().isSupported(SupportItem.ML70_CARD))
					return 40000;
			 if(isSupported(SupportItem.ML130_CARD)){
				 if(isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
					 return 95000;
				 return 80000;
			 }
			return 40000;
		}
		
		return 250000;
	}
	
	public int getMaxEgressIngressHslAndEth(boolean isHsl,Boolean isIngress){
		// Non-HSL ports share one limit whatever the direction; isIngress picks between the two
		// HSL limits only for HSL ports.
		if(!isHsl)
			return getEthPortCoarseLimit();
		else{
			if(isIngress)
				return getHslPortIngressCoarseLimit();
			else
				return getHslPortEgressCoarseLimit();
		}
		
		
	}
	
	public int getHslPortEgressCoarseLimit(){
		// Precedence: TL1 6.1.2 fix and up together with isSDU4xx gives 95000, then
		// ML130_ETH_PORT_LIMIT gives 70000. Otherwise the version XML value is parsed with
		// Integer.parseInt, so non-numeric text throws NumberFormatException; with no value the
		// result is 40000.
		if(ne.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && ne.getProductSupport().isSDU4xx()){
			return 95000;
		}
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
		{
			return 70000;
		}
		String iPortEgress = XMLVerParamsUtil.getInstance().getEthernetParams(DEVICE_PORT_EGRESS, ne);
		if(iPortEgress != null)
			return Integer.parseInt(iPortEgress);
		else
			return 40000;
	}
	
	public int getHslPortIngressCoarseLimit(){
		// Precedence: ML130_ETH_PORT_LIMIT gives 70000, ML130_ETH_PORT_LIMIT_5_1 gives 100000,
		// then the parsed XML value, and otherwise 40000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
		{
			return 70000;
		}
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1))
		{
			return 100000;
		}
		String iPortIngress = XMLVerParamsUtil.getInstance().getEthernetParams(DEVICE_PORT_INGRESS, ne);
		if(iPortIngress != null)
			return Integer.parseInt(iPortIngress);
		else
			return 40000;
	}
	
	public int getEthPortCoarseLimit(){
		// TL1 6.1.2 fix and up together with isSDU4xx gives 1000000. From TL1 6.1 up, giga ports
		// give 250000, ML60 or ML70 cards give 80000, and all others give 100000. Older versions
		// give 80000.
		if(ne.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && ne.getProductSupport().isSDU4xx()){
			return 1000000;
		}	
		if(ne.getProductSupport().isTl1VerSupport_6_1andUp())
		{
			if(isPortGigaOptic() || isPortGigaCopper())
				return 250000;
			if(ne.getProductSupport().isSupported(SupportItem.ML60_CARD) 
					|| ne.getProductSupport().isSupported(SupportItem.ML70_CARD))
				return 80000;
			return 100000;
		}
		return 80000;	
	}

	public boolean isEgressSizeLimitSupported()
	{
		// Two short-cuts give true: an ML622 whose system erates are set and not NONE, and any
		// port when ML60_HSL_EGRESS_LIMIT is supported.
		if(ne.getProductSupport().isML622() && ne.getSystemParams() != null && ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE))
			return true;
		
		if(isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
		{
			return true;
		}
		boolean isSupported = isSupported(SupportItem.OUT_SIZE_LIMIT) ;
		boolean isHsl = isHslAid();
		boolean isMl50 = isSupported(SupportItem.ML50_CARD);
		boolean isModel60 = (isSupported(SupportItem.ML60_CARD)
						|| isSupported(SupportItem.ML70_CARD));
		// Otherwise OUT_SIZE_LIMIT is required. On ML50 only HSL ports qualify, and HSL ports
		// never qualify on ML60 or ML70. Example: an ML50 ETH port gives false, and an ML50 HSL
		// port without an ML60 or ML70 card gives true.
		return isSupported && (((isMl50 && isHsl) || (!isMl50))) 
							&& (!(isModel60 && isHsl));
	}
	
	public boolean isFineLimitIngressSupported()
	{
		return isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
	}
	
	public boolean isFineLimitEgressRateSupported()
	{
		// Fine egress shares the ML622 erates short-cut, allows HSL ports under
		// ML60_HSL_EGRESS_LIMIT, and otherwise follows fine ingress support.
		if(ne.getProductSupport().isML622() && ne.getSystemParams() != null && ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE))
			return true;
		
		if(isHslAid() && isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
		{
			return true;
		}
		return isFineLimitIngressSupported();
	}


	/**
	 * Same merge over BoolYN, with NO as the fallback for a disabled port or a disagreement.
	 */
	public BoolYN getOamEfmEnabled() {
		BoolYN ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			BoolYN enabled = eth.getOamEfmEnabled();
			if(!eth.isEnabled())
				return BoolYN.NO;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return BoolYN.NO;
		}
		return ret;
	}

	public void setOamEfmEnabled(BoolYN oamEfmEnabled) {
		// Written straight to each port rather than through the handler; performEdit sends OAM EFM
		// through updateOamEfm only when the dialog is enabling.
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			eth.setOamEfmEnabled(oamEfmEnabled);
		}
			
	}
	
	public Object getDefaultOamEfmEnabled() {
		return BoolYN.NO;
	}

	

	public boolean isLAGExist(CEthAid idLAG)
	{
		// Any value other than CEthAid.NONE() counts as existing; idLAG must not be null.
		if(idLAG.equals(CEthAid.NONE()))
			return false;
		return true;
	}
	
	public boolean isPortLAGmember()
	{
		// Looks up the first port's aid in the NE rather than using the entity itself, and true
		// means that port's LAG prefix is not NONE.
		if (getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid()) != null)
		{
			EthernetPort port =  getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());
			if(port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE))
				return true;
			return false;	
		}
		return false;
	}
	
	public boolean isLAGAssignPort(CEthAid idLAG)
	{
		// The LAG is fetched by the first aid index. The port counts as assigned when the LAG
		// exists and its ports string differs from the string of AIDPrefix.NONE.
		if(idLAG == null || idLAG.equals(CEthAid.NONE()))
			return false;
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag != null && !lag.getPorts().equals(AIDPrefix.NONE.toString()))
			return true;
		return false;
	}
	
	public void refreshVLAN() 
	{
		// Only VLANs where the port is tagged or stacked are refreshed; untagged memberships are
		// left alone.
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());

		for ( int i = 0; i < vlansOfPort.length; i++ )
		{
			if(vlansOfPort[i].isTagged(getAid()) || vlansOfPort[i].isStacked(getAid()))
			{
				vlansOfPort[i].refresh();
			}
		}
	}
	
	public boolean isPortSTP()
	{
		STPPort port = null;
		// True as soon as any selected port has an STP record with STP enabled; ports without a
		// record are skipped.
		for (int i = 0 ; i < entities.length ; i++) {
			port = getMetaLightNE().getSTP().getSTPPort(entities[i].getAid());
			if ( port!=null)
				if(port.getStpEnabled().booleanValue())
					return true;
		}
			
		return false;
	}
	
	public boolean isModeCorrect(EthMode mode)
	{
		// AUTO and every HALF mode count as incorrect; all other modes pass.
		if(mode.equals(EthMode.AUTO) || mode.equals(EthMode.HALF_10) || mode.equals(EthMode.HALF_100) || mode.equals(EthMode.HALF_1000))
				return false;
		return true;
	}
	
	public boolean isHalfMode(EthMode mode)
	{
		if(mode.equals(EthMode.HALF_10) || mode.equals(EthMode.HALF_100) || mode.equals(EthMode.HALF_1000))
				return true;
		return false;
	}
	
	public boolean isAutoMode(EthMode mode)
	{
		if(mode.equals(EthMode.AUTO))
				return true;
		return false;
	}
	
	public boolean isLagMode(CEthAid idLAG,EthMode mode)
	{
		// LAG compatibility: no LAG, a LAG the NE lacks, or a LAG without a mode all pass, and
		// otherwise the modes must be equal.
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag != null )
		{
			if(lag.getMode() != null)
				return lag.getMode().equals(mode);
			return true;
		}
		return true;
	}
	
	public boolean isLagRed(CEthAid idLAG,BoolYN red)
	{
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag != null &&lag.getWred() != null)
			return lag.getWred().equals(red);
		return true;
	}
	
	/**
	 * This and the following getLAG* methods return the LAG's own value when the LAG exists and
	 * has one set, and otherwise return the caller's fallback unchanged.
	 */
	public BoolYN getLagRed(CEthAid idLAG,BoolYN red)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null &&lag.getWred() != null)
				return lag.getWred();
		}
		return red;
	}
	
	public BoolYN getLagLLCF(CEthAid idLAG,BoolYN llcf)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null &&lag.getLLCF() != null)
				return lag.getLLCF();
		}
		return llcf;
	}
	public EthMode getLAGMode(CEthAid idLAG,EthMode mode)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			ILAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null &&lag.getMode() != null)
				return (EthMode)lag.getMode();
		}
		return mode;
	}
	
	public String getLAGLlcfTrigger(CEthAid idLAG, String trigger)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null &&lag.getLlcfTrigger() != null)
				return lag.getLlcfTrigger();
		}
		return trigger;
	}
	
	public EthLearningType getLAGEthLearning(CEthAid idLAG,EthLearningType learning)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null &&lag.getEthLearning() != null)
				return lag.getEthLearning();
		}
		return learning;
	}
	
	public boolean isLagQoS(CEthAid idLAG,QoSType qos)
	{
		// A LAG with both QoS and priority set passes only when its priority is OFF and its QoS
		// equals qos; any other priority fails. A LAG with missing data passes.
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag != null && lag.getQos() != null && lag.getPriority() != null)
		{
			if(lag.getPriority().equals(EthPriority.OFF))
				return lag.getQos().equals(qos);
			else
				return false;
		}
		return true;
	}
	
	public QoSType getLagQoS(CEthAid idLAG)
	{
		// Returns the LAG's QoS only when its priority is OFF, matching isLagQoS; otherwise
		// returns null.
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null && lag.getQos() != null && lag.getPriority() != null)
			{
				if(lag.getPriority().equals(EthPriority.OFF))
					return lag.getQos();
			}
		}
		return null;
	}
	
	public boolean isLAGPriorityOFF(CEthAid idLAG)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null && lag.getPriority() != null )
			{
				if(lag.getPriority().equals(EthPriority.OFF))
					return true;
			}
		}
		return false;
	}
	
	public boolean isLagEthPriority(CEthAid idLAG,EthPriority priority)
	{
		// Missing LAG data passes; otherwise the LAG priority must equal the given one.
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag != null && lag.getPriority() != null)
			return lag.getPriority().equals(priority);
		return true;
	}
	
	public EthPriority getLagEthPriority(CEthAid idLAG)
	{
		if(!idLAG.equals(CEthAid.NONE()))
		{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag != null && lag.getPriority() != null)
				return lag.getPriority();
		}
		return null;
	}
	
	public boolean checkLAG(CEthAid idLAG)
	{
		// Passes when the first port has no LAG, when either side is NONE, or when both LAG aids
		// have the same string form.
		if(getEntity().getLAG() == null)
			return true;
		if(getEntity().getLAG().toString().equals(CEthAid.NONE().toString()) || idLAG.equals(CEthAid.NONE()))
			return true;
		return getEntity().getLAG().toString().equals(idLAG.toString());
	}
	
	public boolean isPortAssignVLANs()
	{
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());
		if(vlansOfPort != null && vlansOfPort.length != 0)
			return true;
		return false;
	}

	public IVLAN[] getPortAssignVLANs()
	{
		// An empty VLAN list is returned as null, not as an empty array.
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());
		if(vlansOfPort != null && vlansOfPort.length != 0)
		return vlansOfPort;
		return null;
	}
	
	public  OamEfmMode getDefaultOamEfmMode() {
		return getEntity().getOamEfm().getDefaultOamEfmMode();
	}



	public OamEfmMode getOamEfmMode() {
		// Same merge, with the first port's default OAM EFM mode as the fallback.
		OamEfmMode ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			OamEfmMode enabled = eth.getOamEfm().getEfmMode();
			if(!eth.isEnabled())
				return getDefaultOamEfmMode();
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return getDefaultOamEfmMode();
		}
		return ret;
	}



	public void setOamEfmMode(OamEfmMode oamEfmMode) {
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			eth.getOamEfm().setEfmMode(oamEfmMode);
		}
	}

	public Integer getOamEfmTimeout() {
		Integer ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			// A null timeout is read as 0 before merging, so every port takes part. A disabled
			// port or a disagreement gives 0, and an empty selection gives null. Example: [30, 30]
			// gives 30, and [30, null] gives 0.
			Integer enabled = eth.getOamEfm().getTimeOut() == null?
					new Integer(0) : eth.getOamEfm().getTimeOut();
			if(!eth.isEnabled())
				return new Integer(0);
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
			{
				ret = null;
				return new Integer(0);
			}
		}
		return ret;
	}
	public void setOamEfmTimeout(Integer oamEfmTimeout) {
		for ( int i = 0; i < entities.length; i++ )
		{
			EthernetPort eth = (EthernetPort)entities[i];
			eth.getOamEfm().setTimeOut(oamEfmTimeout);
		}		
	}

	public int getMaxOamEfmTimeoutLimit() {
		return getEntity().getOamEfm().getMaxOamEfmTimeout();
	}

	public int getMinOamEfmTimeoutLimit() {
		return getEntity().getOamEfm().getMinOamEfmTimeout();
	}
	
	
	public BoolYN getRandomEarlyDrop() {
		// A port with no value set is shown as NO.
		return getEntity().getRandomEarlyDrop() == null?
				BoolYN.NO : getEntity().getRandomEarlyDrop();
	}

	public void setRandomEarlyDrop(BoolYN red) {
		handler.setRandomEarlyDrop(red);
	}

	public boolean isRemoveL3fromPort()
	{
		// Applies only with FORMATER_PROPERTY_640 support and an existing, enabled HSL port 1. The
		// result is true if this port shares any VID with HSL 1. Example: HSL 1 in VIDs {10, 20}
		// and the port in {20} gives true.
		if(isSupported(SupportItem.FORMATER_PROPERTY_640) && getMetaLightNE().getHSLPort(1) != null && getMetaLightNE().getHSLPort(1).isEnabled())
		{
			IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
			IVLAN[] vlansETH = getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());
			for ( int j = 0; j < vlansHSL.length; j++ )
			{
				for ( int i = 0; i < vlansETH.length; i++ )
				{
					if(vlansHSL[j].getVID().equals(vlansETH[i].getVID()))
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isL3OnEthSupported() {
		// True for the model families checked here; model 700 also needs TL1 6.2.0 or later.
		if (getMetaLightNE().getProductSupport().isModel65xOrG())
			return true;
		else if (getMetaLightNE().getProductSupport().isModel640())
			return true;
		else if (getMetaLightNE().getProductSupport()
				.isModel700() && getMetaLightNE().getProductSupport().isTl1VerSupport_6_2_0andUp())
			return true;
		return false;
	}
	public int getMaxVLAN()
	{
		
		
		return getMetaLightNE().getVLANSet().getMaxVLAN();
	}
	
	public int getVLANsCount()
	{
		return getMetaLightNE().getVLANSet().getVLANs().length; 
	}
	
	
	private ArrayList<String> convertLLCPToArray(String llcpTriger)
	{
		 
		// Triggers are an ampersand-separated list of aid strings. Example: "A&B" gives [A, B].
		// String.split drops trailing empty pieces.
		String[]  spliter = llcpTriger.split("&");
		ArrayList<String> temp = new ArrayList<String>(spliter.length);
		for (int i = 0 ; i < spliter.length ; i++)
			temp.add(spliter[i]);
		return temp;		
	}
	
	private boolean isInLLCF(ArrayList<String> arrString)
	{
		// Matches the whole token against this port's aid string, so a partial match does not
		// count.
		return arrString.contains(this.getAid().toString());
	}
	
	public boolean isMyselfTrigger()
	{
		// Searches the trigger lists of COLAN, ETH 1..count, HSL first..count, and GBE 1 if
		// supported, for this port's aid. Any NullPointerException, from a missing port or a null
		// trigger, ends the search with false, even if a later port would have matched.
		try
		{
			this.getAid().toString();
			
			if(!getMetaLightNE().getCOLanPort().getLlcftrigger().equals("")) 
				if(isInLLCF(convertLLCPToArray(getMetaLightNE().getCOLanPort().getLlcftrigger())))
					return true;
			
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0 ; i  < maxEth ; i++)
			{
				if(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals(""))
					if(isInLLCF(convertLLCPToArray(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger())))
						return true;
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL() ; i  <= maxhsl ; i++)
			{
				if(!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(""))
					if(isInLLCF(convertLLCPToArray(getMetaLightNE().getHSLPort(i).getLlcftrigger())))
						return true;
			}
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
			{
				// The loop runs once, so only GBE port 1 is checked.
				for (int i = 0 ; i  < 1 ; i++)
				{
					if(!getMetaLightNE().getGBEPort(i+1).getLlcftrigger().equals(""))
						if(isInLLCF(convertLLCPToArray(getMetaLightNE().getGBEPort(i+1).getLlcftrigger())))
							return true;
				}
			}
		}
		catch (NullPointerException e) {			return false;		}
		
		return false;
	}
	
	public boolean isTriggerDisabled(CEthAid aid)
	{
		// True when the port matching aid has an empty trigger. COLAN, ETH, GBE 1 and HSL are
		// checked in that order. An aid matching none of them gives false, and so does any
		// NullPointerException.
		try
		{
			if (aid.equals(CEthAid.COLAN()))
				if(getMetaLightNE().getCOLanPort().getLlcftrigger().equals(""))	return true;

			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0 ; i  < maxEth ; i++)
			{
				if(aid.equals(CEthAid.Eth(i+1)))
					if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals("")) return true;
			}
			
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
			{
				for (int i = 0 ; i  < 1 ; i++)
				{
					if(aid.equals(CEthAid.GBE(i+1)))
						if(getMetaLightNE().getGBEPort(i+1).getLlcftrigger().equals("")) return true;
				}
			}
			int hslCount = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL() ; i <= hslCount ; i++)
			{
				if(aid.equals(CEthAid.Hsl(i)))if(getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("")) return true;
			}
		}
		catch (NullPointerException e) {return false;}
		return false;
	}
	
	/**
	 * check if bridge is Dot1D mode
	 * @return true in case of dot1D Mode
	 */
	public boolean isBridgeDOT1DMode()
	{
		return this.getMetaLightNE().getBridge().getVlanMode().equals(VlanMode.DOT1D);
	}
	/**
	 * A port's mirror status is read only if the NE has an Ethernet port for its aid; other ports
	 * give null and are skipped. A disabled port or a disagreement gives false.
	 */
	public boolean isAssignedAsSrcMirrorPort() {
		Boolean ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			Boolean enabled = null;
			if (getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid()) != null) {		
				EthernetPort port =  getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid());
				enabled = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORSRC;
			}
			if(!((EthernetPort)entities[i]).isEnabled())
				return false;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return false;
		}
		return ret;
	}
	
	public boolean isAssignedAsDstMirrorPort() {
		Boolean ret = null;
		for ( int i = 0; i < entities.length; i++ )
		{
			Boolean enabled = null;
			if (getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid()) != null) {		
				EthernetPort port =  getMetaLightNE().getEthernetPort((CEthAid)entities[i].getAid());
				enabled = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
			}
			if(!((EthernetPort)entities[i]).isEnabled())
				return false;
			if ( ret == null ) {
				if ( enabled == null )
					continue;
				else
					ret = enabled;
			}
			else if ( !ret.equals( enabled ) )
				return false;
		}
		return ret;
	}
	
	public boolean isAssignedAsDstMirrorPort(CEthAid aid)
	{
		// Requires one of the two port mirror support items, and an Ethernet port for aid in the
		// NE, before the mirror status is read.
		if((!isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) && (!isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)))
			return false;
		if (getMetaLightNE().getEthernetPort(aid) == null)
			return false;
		return EthernetPortStatus.getEthernetPortMirrorStatus(aid, getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
	}

	public boolean isAutoSep() {
		return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.AUTOSFP);
	}

	public boolean getProtectedAtPort(CAid port) 
	{
		
		// HSL aids use the HSL port at the first index, COLAN uses the COLAN port, and any other
		// prefix uses the Ethernet port at the first index. Only YES gives true.
		if ( port.getPrefix().equals(AIDPrefix.HSL))
		{
			if(getMetaLightNE().getHSLPort(port.getIndexes()[0]).getProtectedPorts() == BoolYN.YES)
				return true;
		}
		else if  ( port.getPrefix().equals(AIDPrefix.COLAN))
		{
			if(getMetaLightNE().getCOLanPort().getProtectedPorts() == BoolYN.YES)
				return true;
		}
		else
		{
		
			if(getMetaLightNE().getEthernetPort(port.getIndexes()[0]).getProtectedPorts() == BoolYN.YES)
			return true;
		}
		
		return false;
	}
	
	/**
	 * method make sure that STP is enabled 
	 * for selected port and in the bridge
	 * @return true if STP is enabled on port and in Bridge(global)
	 */
	public boolean isSTPEnabled()
	{
		// Requires STP on at least one selected port and STP enabled globally.
		if(isPortSTP() && getMetaLightNE().getSTP().getEnabled().booleanValue())
			return true;
		return false;
	}

	public boolean isPortInRules() {
		try{
			// Any exception while reaching the rule set is reported as not in rules.
			return getMetaLightNE().getMEFSet().getARuleSet().isPortInRules(getEntity().getAid().toString());
		}
			catch (Exception e) {
			return false;
		}
	}
	
	public String getDesc(String l2InOut)
	{
		// A linear search compares each ingress marking entry's instance aid string with l2InOut.
		// Entries without an instance aid are skipped, and no match gives a single space.
		L2PriorityMarkingIngressSet.L2PriorityMarkingEntry[] l2PriorityMarkingsIngress = getMetaLightNE().getL2PriorityMarkingIngressSet().getL2PriorityMarkingEntry();
		for (int i = 0; i < l2PriorityMarkingsIngress.length ; i++)
		{
			if(l2PriorityMarkingsIngress[i].getInstanceAID()!= null && l2PriorityMarkingsIngress[i].getInstanceAID().toString().equals(l2InOut))
				return l2PriorityMarkingsIngress[i].getDesc();
		}
		return " ";
	}

	public boolean isInRule() {
		return getEntity().isInRule();
	}

	public boolean isPortAsClock()
	{
		return getEntity().isUsedAsClock();
	}

	public boolean isSupport10Mode() {
		// Ports at index 3 or 4 on isModel650S or isModel700 NEs lack 10 Mb modes;
		// isPortNotSupport10M is the exact negation of this.
		if((getProductSupport().isModel650S() || getProductSupport().isModel700())
				&&(getAid().getIndexes()[0] == 3 || getAid().getIndexes()[0] == 4))
			return false;
		return true;
	}
	
	public boolean isSupport2000FullMode()
	{
		// True only on isSDU450G for first indexes 7 and up.
		if(getProductSupport().isSDU450G() && getAid().getIndexes()[0] >= 7)
			return true;
		return false;
	}
	
	public boolean isAbove100MB(boolean isInit,EthMode selectedMode)
	{
		// The stored "Mode" value is used, or the default mode when none is stored.
		EthMode mode = (EthMode)getEnumerationValue("Mode") != null? 
				(EthMode)getEnumerationValue("Mode") : getDefaultMode();
		
		// At init the stored mode is judged, and later the selected one; selectedMode is not
		// dereferenced when isInit is true. AUTO counts as above 100 Mb when the actual mode is.
		// Example: isInit false, selectedMode AUTO, and an actual mode above 100 Mb give true.
		if((isInit) && (mode.isAbove100MB() || (mode.equals(EthMode.AUTO) && (getActualMode() != null && getActualMode().isAbove100MB()))) ||
				(isInit == false) && (selectedMode.isAbove100MB() || (selectedMode.equals(EthMode.AUTO) && (getActualMode() != null && getActualMode().isAbove100MB()))))
			return true;
		
		return false;
	}
	
	public boolean isPortEthX(int ...aids)
	{
		for (int i = 0; i < aids.length ; i++)
		{
			// Compares only the first aid index, so ports of different prefixes with the same
			// index also match. Example: isPortEthX(3, 4) is true for index 3.
			if(getAid().getIndexes()[0] == aids[i])
				return true;
		}
		return false;
	}
	
	public boolean isPortColan()
	{
		// Only the first index is compared with COLAN's first index; the prefix is not checked.
		if(getAid().getIndexes()[0] == CEthAid.COLAN().getIndexes()[0])
			return true;
		
		return false;
	}

	public boolean isPortNotSupport10M() {
		return (getProductSupport().isModel650S() || getProductSupport().isModel700())
				&&(getAid().getIndexes()[0] == 3 || getAid().getIndexes()[0] == 4);
	}
	
	public List<String> getMeps()
	{
		// Collects the aid string of every entity in the NE's CFM MEP set, in the set's list
		// order.
		List<IAgentEntity> meps = ne.getCFMMEPSet().getEntitiesAsList();
		List<String> mepsAids = new ArrayList<String>();
		for(IAgentEntity mep : meps)
			mepsAids.add(mep.getAid().toString());
		return mepsAids;
	}
}

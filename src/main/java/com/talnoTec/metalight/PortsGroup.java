/*
 * Manages a group of port entities on one network element as a unit. Setters stage property values
 * in a shared MetaLightCommand, and the property key is chosen by the class of the first entity.
 * update() then either applies that command to every port or, when the group is disabled, releases
 * clock sources and connections before deleting each port. setEntities must run first, because
 * nearly every other method reads entities[0] or walks the array. When several ports fail, the
 * failures are gathered into one TL1MultiErrorsException that is thrown after every port has been
 * tried; a one-port group rethrows its TL1ErrorException directly.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.formatter.properties.DSx1Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.formatter.properties.T3PortProperty;
import com.talnoTec.formatter.properties.V35PortProperty;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.mlenum.TimingReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class PortsGroup extends AlarmedEntitiesGroup{
	/**
	 * Staging command that the setters below fill in. It keeps its values across calls, and
	 * update() sends a clone of it per port rather than this object itself.
	 */
	protected MetaLightCommand cmd = new MetaLightCommand();
	/**
	 * Ports handled by this group. The setters pick property keys from the first element, so the
	 * array must be set and non-empty before any setter runs.
	 */
	protected IAgentEntity[] entities;
	/**
	 * Receives the same ports as this group, with channelized DS3 ports expanded into T1 channels.
	 * It is disabled and updated when this group is disabled on a COMetaLightNE.
	 */
	private ConnectionsGroup connHandler;
	/**
	 * Target maintenance state, recorded by setMaintenance and applied to T1 channels by
	 * updateMaintenance.
	 */
	private boolean maintenance;
    /**
     * First AID indexes that isPortSupport2000Mode accepts when the first product check on
     * getIProductSupport() matches.
     */
    private int[] sdu450G_2000Mode = {7,8,9,10};
    /**
     * First AID indexes that isPortSupport2000Mode accepts when the second product check matches.
     */
    private int[] sdu455_2000Mode = {3,4,5,6};

	public PortsGroup(MetaLightNE ne){
		super(ne);
		connHandler = new ConnectionsGroup(ne);
	}

	public void setEntities(IAgentEntity[] entities) {
		this.entities = entities;
		IAgentEntity[] connEntities = null;
		boolean isDS3Chann = false;
		int i = entities.length;
		int t3Count = 0;
		// Counts T3 ports only while the element's DS3 type is CHANN; otherwise isDS3Chann stays
		// false and the connection handler receives the array unchanged.
		while(i-- > 0)
			if(entities[i] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.CHANN){
				isDS3Chann = true;
				t3Count++;
			}
		if(isDS3Chann){
			// a channelized DS3 port is replaced by its 28 T1 channels
			connEntities = new ConfigurableAgentEntity[entities.length + 27 * t3Count];
			int index = 0;
			// Walks the source array from its end, so ports land in reverse order. Each T3 port
			// fills the next 28 slots, with channel n at offset n-1, and index then moves past
			// them.
			for(int t = entities.length ; t-- > 0;)
				if(entities[t] instanceof T3Port){
					for(int j = 28 ; j-- > 0;)
						connEntities[j + index] = ((T3Port)entities[t]).getT1Channel(j + 1);
					index += 28;
				}
				else connEntities[index++] = entities[t];
						
		}else connEntities = entities;
		connHandler.setEntities(connEntities);
	}

	@Override
	public void update(){
		update(true);
	}
	
	public void update(boolean refresh){
		if(enabled){
			MetaLightCommand tempCmd = new MetaLightCommand();
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			// The MDI value already staged in cmd, if any, is read once and handed to
			// removeProperty for every port.
			MDIType mdi = (MDIType)cmd.getPropertyValue(EthPortProperty.MDI, MDIType.class);
			for(int i = entities.length ; i-- > 0 ;){
				// Each port gets its own clone, so dropping MDI for an SFP port leaves it in place
				// for the other ports.
				tempCmd = removeProperty(entities[i], mdi);
				try{
					// One call per port, from last to first, so a failure on one port does not
					// stop the rest from being updated.
					updateEntities(new CAid[]{entities[i].getAid()},tempCmd,new int[]{45000},false);
				}catch (Exception e){
					if(e instanceof TL1ErrorException){
						tl1Err = (TL1ErrorException)e;
						// A one-port group rethrows the TL1 error as is instead of wrapping it.
						if(entities.length == 1) throw tl1Err;
					}
					// Created only on the first failure, so it stays null and nothing is thrown
					// when every port succeeds.
					if(tl1MultiErr == null) tl1MultiErr = new TL1MultiErrorsException(5);
					if(e instanceof TL1MultiErrorsException){
						TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e;
						// A nested multi-error is flattened into this one. CPE and AID are then
						// taken from fields 1 and 2 of each colon-separated command; for example,
						// "A:B:C" gives CPE "B" and AID "C".
						tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
						tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
						tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
						List<String> arrayCommand = tl1MErr.getArrayCommand();
						for(Iterator<String> iterator = arrayCommand.iterator(); iterator.hasNext();){
							String stringCommand = iterator.next();
							String[] parts = stringCommand.split(":");
							tl1MultiErr.getArrayCPEs().add(parts[1]);
							tl1MultiErr.getArrayAid().add(parts[2]);
						}						
					}
					else{
						if(e instanceof TL1ErrorException){
							tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
							tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
							tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
							String[] parts = tl1Err.getCommand().split(":");
							// Commands with fewer than three colon fields are kept in the command
							// list without a CPE or AID entry.
							if(parts.length >= 3){
								tl1MultiErr.getArrayCPEs().add(parts[1]);
								tl1MultiErr.getArrayAid().add(parts[2]);
							}
						}else
							tl1MultiErr.getArrayCommand().add(e.getMessage());
					}
						
				}
			}				
			// Thrown only after every port has been tried.
			if(tl1MultiErr != null) throw tl1MultiErr;
		}else{
			// No clock or connection handling for V35 and ethernet ports
			if(ne instanceof COMetaLightNE && !(entities[0] instanceof V35Port) && !(entities[0] instanceof EthernetPort)){
				// DSx1 ports release the CES clock sources they hold; the other port types that
				// reach here release the main clock sources.
				if(!(entities[0] instanceof DSx1Port))
					handleClock();
				else
				{
					handleCesClock();	
				}
				// The connection handler is disabled and updated before the deletions below, so it
				// runs on these ports, or their T1 channels, while they still exist.
				connHandler.setEnabled(false);
				connHandler.update();
			}

			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			for(int i = entities.length ; i-- > 0 ;){
			try{
				// Each port is deleted with its own call, so one failure does not stop the
				// remaining deletions.
				deleteEntities(new CAid[]{entities[i].getAid()}, false);
			}catch (Exception e){
				if(e instanceof TL1ErrorException){
					tl1Err = (TL1ErrorException)e;
					if(entities.length == 1) throw tl1Err;
				}
				if(entities.length == 1) throw tl1Err;
				if(tl1MultiErr == null) tl1MultiErr = new TL1MultiErrorsException(5);
				// Only a TL1ErrorException has details to record.
				if(e instanceof TL1ErrorException){
				tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
				tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
				tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
				String[] parts = tl1Err.getCommand().split(":");
				tl1MultiErr.getArrayCPEs().add(parts[1]);
				tl1MultiErr.getArrayAid().add(parts[2]);
				}
			}
		}
			// Thrown only after every deletion has been attempted.
			if(tl1MultiErr != null) throw tl1MultiErr;
		}
	}
	
	/**
	 * Clones the command for the given entity: drops MDI for ethernet ports
	 * that need an SFP, otherwise fills in the given MDI if it is missing.
	 */
	public MetaLightCommand removeProperty(IAgentEntity entity, MDIType mdi){
		MetaLightCommand tempCmd = (MetaLightCommand)cmd.clone();
		// Only ethernet ports whose AID prefix is ETH are changed; any other entity receives an
		// unaltered clone.
		if(entity instanceof EthernetPort && ((EthernetPort)entity).getAid().getPrefix().equals(AIDPrefix.ETH)){
			if(((EthernetPort)entity).needSFP()) tempCmd.removeProperty(EthPortProperty.MDI);
			else{
				if(tempCmd.getPropertyValue(EthPortProperty.MDI,MDIType.class) == null && mdi != null)
					tempCmd.setProperty(EthPortProperty.MDI, mdi);
			}
		}
		return tempCmd;
	}

	public void setLBO(Object lbo) {
		// The first match wins, in the order T1, T3, DSx1; a group of any other port type leaves
		// cmd unchanged. setLineCode and setFMT below use the same dispatch.
		if(entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LBOSET, lbo);
		else if(entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.LBOSET, lbo);
		else if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LBOLONG, lbo);
	}

	public void setLineCode(Object lineCode) {
		if(entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LINECODE, lineCode);
		else if(entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.LINECODE, lineCode);
		else if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LINECODE, lineCode);
	}

	public void setFMT(Object fmt) {
		if(entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.FMT, fmt);
		else if(entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.FMT, fmt);
		else if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.FMT, fmt);
	}
	
	public void setLineMode(Object lineMode) {
		// The DSx1 setters from here to setPweCid pass the value to setProperty without a null
		// check.
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LINEMODE, lineMode);
	}	
	
	public void setClockOnly(Object clockOnly) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.CLKONLY, clockOnly);
	}

	public void setFractional(Object setFractional) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.FRACTIONAL, setFractional);
	}
	
	public void setVlan(Object vlan) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.VLAN, vlan);
	}
	
	public void setChannels(Object channels) {
		if(entities[0] instanceof DSx1Port && channels != null)
		{
			// Any value other than the ALL prefix text must be a String, because it is cast below.
			if(!channels.equals(AIDPrefix.ALL.toString()))
			{
				// Only one replacement runs: "1-24" becomes "1&&24" and "1,3,5" becomes "1&3&5",
				// but "1-3,5" becomes "1&&3,5".
				if(((String)channels).indexOf("-") != -1)
					channels = ((String)channels).replace("-", "&&");
				else
					channels = ((String)channels).replace(",", "&");

				cmd.setProperty(DSx1Property.CHANNELS, channels);
			}
			else
			{
				// Matching the ALL prefix text stores the literal "All".
				cmd.setProperty(DSx1Property.CHANNELS, "All");
			}
		}
	}
	
	public void setLboShort(Object lboShort) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LBOSHORT, lboShort);
	}
	
	/**
	 * DSx1 counterpart of setSsmql, which stages the ethernet SSMQL key.
	 */
	public void setSsmQl(SSMQLevel ssmQl) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.SSMQL, ssmQl);
	}
	
	public void setPweCid(String pweCid) {
		if(entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.PWECID, pweCid);
	}

	public void setPwePeerMac(String pwePeerMac) {
		// A null MAC or IP is skipped, so any value staged earlier stays in cmd.
		if(pwePeerMac != null && (entities[0] instanceof DSx1Port))
			cmd.setProperty(DSx1Property.PWEPEERMAC, pwePeerMac);
	}
	
	public void setPwePeerIp(String pwePeerIp) {
		if(pwePeerIp != null && (entities[0] instanceof DSx1Port))
			cmd.setProperty(DSx1Property.PWEPEERIP, pwePeerIp);
	}
	
	public void setATMScrambler(Boolean value) {
		// Staged only for a T3 first port while the DS3 type is ATM. The Boolean is unboxed, so it
		// must not be null in that case; setATMHECCOSet follows the same rule.
		if(entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM)
			cmd.setProperty(T3PortProperty.ATMSCRAMBLER, BoolYN.valueOf(value.booleanValue()));
	}
	
	public void setATMHECCOSet(Boolean value) {
		if(entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM)
			cmd.setProperty(T3PortProperty.ATMHECCOSET, BoolYN.valueOf(value.booleanValue()));
	}
	
	public void setMode(EthMode mode) {
		// setMode, setLearning, setFlowControl and setLLCF pass null through to setProperty. Most
		// of the ethernet setters after them skip null, which keeps any earlier value.
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.MODE, mode);
	}
	
	public void setLearning(BoolYN learn) {
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LEARN, learn);
	}
	
	public void setFlowControl(BoolYN flowControl)  {
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.FLOWCTRL, flowControl);
	}
	
	public void setLLCF(BoolYN llcf) { 
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LLCF, llcf);
	}
	
	public void setMDI(MDIType mdi) {
		if(entities[0] instanceof EthernetPort && mdi != null)
			cmd.setProperty(EthPortProperty.MDI, mdi);
	}
	
	public void setCascadeMaster(BoolYN cascadeMaster) { 
		if(entities[0] instanceof EthernetPort && cascadeMaster != null)
			cmd.setProperty(EthPortProperty.CASCADEMASTER, cascadeMaster);
	}
	
	public void setPriority(EthPriority priority) { 
		if(entities[0] instanceof EthernetPort && priority != null)
			cmd.setProperty(EthPortProperty.PRIORITY, priority);
	}
	
	public void setSchedule(SchedulerType schedule) { 
		// Stages an ethernet bridge property key, not a port key, even though it is gated on
		// ethernet ports.
		if(entities[0] instanceof EthernetPort && schedule != null)
			cmd.setProperty(EthBridgeProperty.SCHEDULE, schedule);
	}
	
	public void setQos(QoSType qos) {
		if(entities[0] instanceof EthernetPort && qos != null)
			cmd.setProperty(EthPortProperty.QOS, qos);
	}
	
	public void setOutLimitSize(Integer outLimitSize) {
		if(entities[0] instanceof EthernetPort && outLimitSize != null)
			cmd.setProperty(EthPortProperty.OUTLMTSIZE, outLimitSize);
	}
	
	public void setInLimitSize(Integer inLimitSize) { 
		if(entities[0] instanceof EthernetPort && inLimitSize != null)
			cmd.setProperty(EthPortProperty.INLMTSIZE, inLimitSize);	}
	
	public void setInLimitType(EthInLimitType inLimitType) { 
		if(entities[0] instanceof EthernetPort && inLimitType != null)
			cmd.setProperty(EthPortProperty.INLMTTYPE, inLimitType);
	}
	
	public void setLowBwSize(Integer lowBwSize) { 
		if(entities[0] instanceof EthernetPort && lowBwSize != null)
			cmd.setProperty(EthPortProperty.LOWBWTH, lowBwSize);
	}
	
	public void setGpi(BoolYN gpi) { 
		if(entities[0] instanceof EthernetPort && gpi != null)
			cmd.setProperty(EthPortProperty.GPI, gpi);
	}
	
	public void setLAG(CEthAid lag) { 
		if(entities[0] instanceof EthernetPort && lag != null)
			cmd.setProperty(EthPortProperty.LAG, lag);
	}
	
	public void setL2InOutInst(Integer l2InOutInst){
		if(entities[0] instanceof EthernetPort && l2InOutInst != null)
			cmd.setProperty(EthPortProperty.L2INOUTINST, l2InOutInst);
			
	}
	
	public void setRandomEarlyDrop(BoolYN red) {
		if(red != null && (entities[0] instanceof EthernetPort))
			cmd.setProperty(EthPortProperty.RED, red);
	}
	
	public void setLlcfTrigger(String trigger) { 
		if(entities[0] instanceof EthernetPort && trigger != null)
			cmd.setProperty(EthPortProperty.LLCFTRIGGER, trigger);
	}
	
	public void setLlcfMepTrigger(String trigger) { 
		if(entities[0] instanceof EthernetPort && trigger != null)
			cmd.setProperty(EthPortProperty.LLCFMEPTRIGGER, trigger);	}
	
	public void setEthLearning(EthLearningType learning) { 
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LEARNING, learning);
	}
	
	public void setEthIfalias(String ifalias) { 
		// No port-type check, so IFALIAS is staged for a group of any port type.
		cmd.setProperty(EthPortProperty.IFALIAS, ifalias);
	}
	
	public void setProtectedPorts(BoolYN protectedPorts){
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.PROTECTEDPORTS, protectedPorts);
	}
	
	public void setSsmql(SSMQLevel ssmql) { 
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.SSMQL, ssmql);
	}
	
	public void setAllowSSMOut(BoolYN allowSSMOut) { 
		if(entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.ALLOWSSMOUT, allowSSMOut);
	}
	
	public void setPvisCOS(Integer pvidCOS) { 
		// setPvisCOS through setProbeVid, and also setCmByDei, setPseEnable and setMacSec, check
		// only for null and not for the port type.
		if(pvidCOS != null)
			cmd.setProperty(EthPortProperty.PVIDCOS, pvidCOS);
	}
	
	public void setLldpState(BoolYN lldpState) { 
		if(lldpState != null)
			cmd.setProperty(EthPortProperty.LLDP_STATE, lldpState);
	}
	
	public void setVlantrans(BoolYN vlanMap) {
		if (vlanMap != null)
			cmd.setProperty(EthPortProperty.VLANTRANS, vlanMap);
	}
	
	public void setOuterTagId(Integer outerTagId) {
		if (outerTagId != null)
			cmd.setProperty(EthPortProperty.OUTERTAGID, outerTagId);
	}	
	
	public void setInnerTagId(Integer innerTagId) {
		if (innerTagId != null)
			cmd.setProperty(EthPortProperty.INNERTAGID, innerTagId);
	}
	
	public void setAutoWeight(BoolYN autoWeight) {
		if (autoWeight != null){
			cmd.setProperty(EthPortProperty.AWFQ, autoWeight);
		}
	}
	
	public void setProbeIp(String ip) {
		if (ip != null){
			cmd.setProperty(EthPortProperty.PROBEIP, ip);
		}
	}
	
	public void setProbeSubnet(String subnet) {
		if (subnet != null){
			cmd.setProperty(EthPortProperty.PROBESUBNET, subnet);
		}
	}
	
	public void setProbeVid(String vid) {
		if (vid != null){
			cmd.setProperty(EthPortProperty.PROBEVID, vid);
		}
	}
	
	public void setqClusterProfileAid(String aid) {
		if (entities[0] instanceof EthernetPort && aid != null){
			cmd.setProperty(EthPortProperty.QCPROFILE, aid);
		}
	}
	
	public void setCmByDei(BoolYN cmByDei) {
		if (cmByDei != null){
			cmd.setProperty(EthPortProperty.CMBYDEI, cmByDei);
		}
	}
	
	public void setPseEnable(BoolYN pseEnable) {
		if (pseEnable != null){
			cmd.setProperty(EthPortProperty.PSEENABLE, pseEnable);
		}
	}
	
	public void setPseMode(PoEMode pseMode) {
		if (entities[0] instanceof EthernetPort){
			cmd.setProperty(EthPortProperty.PSEMODE, pseMode);
		}
	}
	
    public void setRate(int rate){
    	// Only V35 groups stage the rate; the int is boxed when stored.
    	if(entities[0] instanceof V35Port)
    		cmd.setProperty(V35PortProperty.RATE, rate);    	
    }
    
    public void setV35PwePeerMac(String pwepeermac){
    	if(entities[0] instanceof V35Port)
    		cmd.setProperty(V35PortProperty.PWEPEERMAC, pwepeermac);    	
    }

	public void setMacSec(BoolYN macsec){
		if(macsec != null){
			cmd.setProperty(EthPortProperty.MACSEC, macsec);
		}
	}
	
	public void setMacSecKey(String key){
		if(entities[0] instanceof EthernetPort){
			cmd.setProperty(EthPortProperty.MACSECKEY, key);
		}
	}

	public void setMacSecVlanTagsInClear(Integer macsecvlaninclear) {
		// Staged without a null or port-type check.
		cmd.setProperty(EthPortProperty.MACSECVLANTAGSINCLEAR, macsecvlaninclear); 
		}

	private void handleClock(){
		if(ne instanceof COMetaLightNE){
			// clks holds {primary, secondary} from this group's enabled ports, with null where the
			// group holds none.
			CAid[] clks = getSelectedClockSources();
			COClock clock = (COClock)ne.getClock();
			// Nothing is changed or sent when the group holds neither source.
			if(clks[0] != null || clks[1] != null){
				// The group holds only the primary: the secondary is promoted. For example,
				// primary P in the group and secondary S elsewhere ends as primary S and no
				// secondary.
				if(clks[0] != null && clks[1] == null){
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				}else if(clks[0] == null && clks[1] != null){
					clock.setSecondarySource(null);
				}else if(clks[0] != null && clks[1] != null){
					// The group holds both sources, so both are cleared.
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				// Pushes the changed clock settings once, after both sources are set.
				clock.updateAgent();
			}
		}		
	}
	
	/**
	 * Returns {primary, secondary} among the enabled entities, with null where none. For
	 * channelized DS3 the T1 channels are checked too. That check compares the clock sources with
	 * channel AIDs by equality. Every entity must be
	 * an EnabledAgentEntity, or the cast fails.
	 */
	public CAid[] getSelectedClockSources(){
		COClock clock = (COClock)ne.getClock();
		CAid[] refs = new CAid[2];
		// Walks from last to first, so when several enabled ports have the same reference type,
		// the lowest-indexed port is the one left in refs.
		for(int i = entities.length ; i-- >0;){
			if(((EnabledAgentEntity)entities[i]).isEnabled()){
				TimingReference tr = clock.getReferenceType(entities[i].getAid());
				// The dangling else binds to the inner if: a null type is ignored, and any non-PRI
				// type counts as the secondary.
				if(tr != null)
					if(tr == TimingReference.PRI)
						refs[0] = entities[i].getAid();
					else
						refs[1] = entities[i].getAid();
				// The channel scan runs only for enabled T3 ports. It can overwrite a value found
				// by reference type above.
				if(entities[i] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.CHANN){
					for(int j = 28 ; j-- > 0; ){
						T1Channel channel = ((T3Port)entities[i]).getT1Channel(j + 1);
						if(channel.getAid().equals(clock.getPrimarySource()))
							refs[0] = channel.getAid();
						else if(channel.getAid().equals(clock.getSecondarySource()))
							refs[1] = channel.getAid();
					}
				}
			}
		}
		return refs;
	}
	
	private void handleCesClock() {
		if(ne instanceof COMetaLightNE){
			// With a null CES clock this returns two nulls, so the branch that uses clock is
			// skipped.
			CAid[] clks = getSelectedCesClockSources();
			CESClock clock = ne.getCesClock();
			// Same three cases as handleClock, applied to the CES clock.
			if(clks[0] != null || clks[1] != null){
				if(clks[0] != null && clks[1] == null){
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				}else if(clks[0] == null && clks[1] != null){
					clock.setSecondarySource(null);
				}else if(clks[0] != null && clks[1] != null){
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				clock.updateAgent();
			}
		}
	}
	
	public CAid[] getSelectedCesClockSources(){
		CESClock clock = ne.getCesClock();
		CAid[] refs = new CAid[2];
		// Unlike getSelectedClockSources, there is no T1 channel scan, and a null clock yields
		// {null, null}.
		if (clock != null) {
			for(int i = entities.length ; i-- >0;){
				if(((EnabledAgentEntity)entities[i]).isEnabled()){
					DSx1TimingReference tr = clock.getReferenceType(entities[i].getAid());
					if(tr != null)
						if(tr == DSx1TimingReference.PRI)
							refs[0] = entities[i].getAid();
						else
							refs[1] = entities[i].getAid();
				}
			}
		}
		return refs;
	}
	
	@Override
	public void setMaintenance(boolean flag){
		// Only records the flag; nothing is sent until updateMaintenance runs.
		maintenance = flag;
	}
	
	@Override
	public void updateMaintenance(){
		CAid[] aids = null;
		try{
			ArrayList<CAid> channelList = new ArrayList<CAid>();
			for(int i = entities.length ; i-- > 0 ;){
				// Collects only T1Channel entries whose maintenance state differs from the flag. A
				// repeated call with the same flag therefore sends nothing, and other entity types
				// are skipped.
				if(entities[i] instanceof T1Channel && maintenance != ((T1Channel)entities[i]).getMaintenance().booleanValue()){
					channelList.add(entities[i].getAid());
				}
			}
			aids = new CAid[channelList.size()];
			channelList.toArray(aids); 
			if(aids.length > 0){
				// This local command shadows the staging field. One RMV when entering maintenance,
				// or one RST when leaving it, carries all collected AIDs.
				MetaLightCommand cmd = new MetaLightCommand(maintenance ? CommandVerb.RMV :CommandVerb.RST);
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}finally {
			// The refresh runs even when the command throws; aids is still null if the failure
			// came before the array was built.
			ne.refreshEntities(aids);
		}
	}

	public boolean isPortSupport2000Mode(CAid aid) {
		// Compares the AID's first index with the list for the matching product. For example,
		// index 8 returns true only under the first check and index 4 only under the second; any
		// other product returns false.
		if (ne.getIProductSupport().isSDU450G()) {
			for (int i = 0; i < sdu450G_2000Mode.length; i++) {
				if (sdu450G_2000Mode[i] == aid.getIndexes()[0])
					return true;
			}
		} else if(ne.getIProductSupport().isSDU455G()){
			for (int i = 0; i < sdu455_2000Mode.length; i++) {
				if (sdu455_2000Mode[i] == aid.getIndexes()[0])
					return true;
			}
		}
		return false;
	}

	/**
	 * Every entity is cast to EthernetPort and receives the same props. Errors are gathered the
	 * same way as in the enabled path of update.
	 */
	public void editIpProbe(Properties props){
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		for(int i = entities.length ; i-- > 0 ;) 
			try{
				((EthernetPort)entities[i]).edPortIPProbe(props);
			}catch (Exception e){
				if(e instanceof TL1ErrorException){
					tl1Err = (TL1ErrorException)e;
					// A one-port group rethrows the TL1 error unwrapped.
					if(entities.length == 1) throw tl1Err;
				}
				if(tl1MultiErr == null) tl1MultiErr = new TL1MultiErrorsException(5);
				if(e instanceof TL1MultiErrorsException){
					TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e;
					tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
					tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
					tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
					List<String> arrayCommand = tl1MErr.getArrayCommand();
					for(Iterator<String> iterator = arrayCommand.iterator(); iterator.hasNext();){
						String stringCommand = iterator.next();
						String[] parts = stringCommand.split(":");
						tl1MultiErr.getArrayCPEs().add(parts[1]);
						tl1MultiErr.getArrayAid().add(parts[2]);
					}						
				}
				else{
					if(e instanceof TL1ErrorException){
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
						String[] parts = tl1Err.getCommand().split(":");
						if(parts.length >= 3){
							tl1MultiErr.getArrayCPEs().add(parts[1]);
							tl1MultiErr.getArrayAid().add(parts[2]);
						}					}
				}
					
			}
	// Thrown only after every port has been tried.
	if(tl1MultiErr != null) throw tl1MultiErr;
	}

    public IAgentEntity[] getEntities()
    {
        // Returns the array itself, so changes a caller makes to it reach this group.
        return entities;
    }

}

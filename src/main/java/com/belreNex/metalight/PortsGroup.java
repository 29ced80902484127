/*
 * Configures a group of port entities as one unit. The setters write group-wide values into one
 * shared command, choosing the property family from the type of the first entity. update() then
 * either sends each port its own copy of that command, or, when the group is disabled, releases
 * clock references and connections and deletes the ports one at a time, collecting TL1 failures
 * into one exception. setEntities must run before any setter or update, since they all index
 * entities. Maintenance works in two steps: setMaintenance stores the target state and
 * updateMaintenance applies it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.belreNex.formatter.properties.T1PortProperty;
import com.belreNex.formatter.properties.T3PortProperty;
import com.belreNex.formatter.properties100e.DSx1Property;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.mlenum.TimingReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortsGroup extends AlarmedEntitiesGroup {

	/**
	 * Builds up across setter calls. update() never sends it directly; removeProperty clones it
	 * for each entity, so per-port MDI changes do not leak into the group command.
	 */
	protected MetaLightCommand cmd = new MetaLightCommand(); //commands and properties
	/**
	 * Assumed to be non-empty and of one port type, because every setter and the disabled branch
	 * of update look only at element 0.
	 */
	protected IAgentEntity[] entities;//Ports and cards
	private ConnectionsGroup connHandler; //Handler connection changes in ports - just disconnecting all connections when the state changes (disable/maintenance)
	private boolean maintenance; // If this parameter == true - means all ports in maintenance state

	/**
	 * The channel separators used by setChannels. The constant named COLON holds a dash.
	 */
	private static final String COMMA     = ",";
	private static final String AMPERSENT = "&";
	private static final String AMPERSENT_2 = "&&";
	private static final String COLON     = "-";
	
	public PortsGroup(MetaLightNE ne) {
		super(ne);
		connHandler = new ConnectionsGroup(ne);	
	}
	
	/**
	 * Sets entities array and creates array of entities for connection group
	 */
	public void setEntities(IAgentEntity[] entities ) {	
		this.entities = entities;
		IAgentEntity[] connEntities = null;
		
		boolean isDS3Chann = false;
		int t3Count = 0;
		
		// This scan only counts T3 ports. The channelized check reads a system-wide DS3 type, so
		// it gives the same answer for every T3 in the group.
		int i = entities.length;
		while (i-- > 0) {
			if (entities[i] instanceof T3Port) {
			if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
				isDS3Chann = true;
				t3Count++;
			}
			}
		}
		
		if (isDS3Chann) {
			//In case of DS3 port in Channelized mode we have 28 channels
			connEntities = new ConfigurableAgentEntity[entities.length+27*t3Count];
			int index=0;
			i = entities.length;
			while (i-- > 0) {
				if (entities[i] instanceof T3Port) {
					// The entities are walked from last to first, so connEntities is in reverse
					// order. Within each T3, channels 1..28 fill slots index..index+27 in
					// ascending order.
					int j = 28;
					while (j-- > 0) {
						//As a connection entities we have channels
						connEntities[index+j] = ((T3Port)entities[i]).getT1Channel(j+1);
					}
					index +=28;
				} else {
					connEntities[index] = entities[i];
					index++;
				}
			}
		} else {
			//In simple case all ports are just ports
			connEntities = entities;
		}

		// The connection handler gets channels instead of T3 ports, so disabling the group later
		// tears down connections at the channel level.
		connHandler.setEntities(connEntities);
	}
	
	/**
	 * This function handles changes of the whole group of entities (disable/maintenance for example).
	 */
	@Override
	public  void  update(){
		
		// This branch pushes the accumulated properties port by port. A failure on one port does
		// not stop the others; all failures are reported together after the loop.
		if (enabled == true) { // Entities are enabled 
			MetaLightCommand tempCmd = new MetaLightCommand();
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			// The group MDI is read once from the shared command and passed to removeProperty for
			// each entity.
			MDIType mdi = (MDIType)cmd.getPropertyValue(EthPortProperty.MDI, MDIType.class);
			
			int i = entities.length;
			 while (i-- > 0) {
				 tempCmd = removeProperty (  entities[i], mdi);
				 try {
						// Each port is updated with its own single-AID command, so a TL1 failure
						// can be tied to one port.
						updateEntities(new CAid[] {entities[i].getAid()},tempCmd,new int[]{45000});
					} catch(Exception e) {
						if (e instanceof TL1ErrorException) {
							tl1Err = (TL1ErrorException)e;
							// With a single entity, its TL1ErrorException is rethrown as is
							// instead of being wrapped.
							if (entities.length == 1) 
								throw tl1Err;
						}
						
						if (tl1MultiErr == null) {
					    	tl1MultiErr = new TL1MultiErrorsException(5);
						}
						
						//Check if e is TL1MultiErrorException or TL1ErrorException - then use the existing arrays
						if (e instanceof TL1MultiErrorsException) {
							// Merges a nested multi-error. For each command it records field 1 as
							// the CPE and field 2 as the AID, splitting on ':'.
							TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e;
							tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
							tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
							tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
							List<String> arrayCommand = tl1MErr.getArrayCommand(); 
							Iterator<String> iterator= arrayCommand.iterator(); 
							while(iterator.hasNext()) { 
								String stringCommand= iterator.next();
								String st[] = stringCommand.split(":");
								tl1MultiErr.getArrayCPEs().add(st[1]);
								tl1MultiErr.getArrayAid().add (st[2]);
							}
						} else if (e instanceof TL1ErrorException) { 
							tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
							tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
							tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
							// A single TL1 error contributes its command, source and message. CPE
							// and AID are recorded only when the command has at least three
							// ':'-separated fields.
							String st[] = tl1Err.getCommand().split(":");
							if (st.length >=3) {
								tl1MultiErr.getArrayCPEs().add(st[1]);
								tl1MultiErr.getArrayAid().add (st[2]);
							}
						}
					}
				}
			// The combined exception is thrown only after every entity has been tried.
			if (tl1MultiErr != null) 
				throw tl1MultiErr;
		} else { // Entities are disabled - just removing them
			// On a COMetaLightNE with non-Ethernet ports, clock references are released first:
			// DSx1 ports use the CES clock and the others use the main clock. Connections are then
			// disabled, and all of this happens before any port is deleted.
			if ((ne instanceof COMetaLightNE) && !(entities[0] instanceof EthernetPort)) {
				if (!(entities[0] instanceof DSx1Port))
					handleClock();
				else
					handleCesClock();
				connHandler.setEnabled(false);
				connHandler.update();
			}
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			//Deleting the entities one by one
			int i = entities.length;
			 // Ports are deleted one AID at a time, using the same collection scheme as the
			 // enabled branch.
			 while (i-- > 0) {
				 try {
				 	deleteEntities(new CAid[]{entities[i].getAid()});
				 } catch(Exception e) {
						if (e instanceof TL1ErrorException) {
							tl1Err = (TL1ErrorException)e;
							if (entities.length == 1) 
								throw tl1Err;
						}
						
						if (entities.length == 1) 
							throw tl1Err;
						
						if (tl1MultiErr == null) {
					    	tl1MultiErr = new TL1MultiErrorsException(5);
						}
						
						// Only TL1ErrorException details are recorded here; a failure of another
						// type records no details.
						if (e instanceof TL1ErrorException) {
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
						// Field 1 of the ':'-split command becomes the CPE and field 2 becomes the
						// AID.
						String st[] = tl1Err.getCommand().split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add (st[2]);
						}
					}
				}
			if (tl1MultiErr != null)
				throw tl1MultiErr;
			 } 
	}

	/**
	 * Returns a copy of the group command adjusted to the MDI handling of the given entity
	 */
	
	public MetaLightCommand removeProperty (IAgentEntity entity, MDIType mdi) {
		
		// Cloning keeps the shared group command unchanged for the next entity.
		MetaLightCommand tempCmd = (MetaLightCommand)cmd.clone();
		// Only Ethernet ports with the ETH prefix get MDI handling. Any other entity receives an
		// unchanged copy.
		if (entity instanceof EthernetPort && (((EthernetPort)entity).getAid().getPrefix().equals(AIDPrefix.ETH) )) {
			// Ports whose first index is above the NE's first SFP offset have MDI stripped. At or
			// below that offset, a missing MDI is filled from the mdi argument when that argument
			// is non-null.
			if (((EthernetPort)entity).getAid().getIndexes()[0] > entity.getIMetaLightNE().getFirstSfpOffset()) // Not allow change MLP Port MDI 
				tempCmd.removeProperty(EthPortProperty.MDI);
			else // If the command has no MDI, use the group MDI
				if (tempCmd.getPropertyValue(EthPortProperty.MDI, MDIType.class) == null && mdi != null)
					tempCmd.setProperty(EthPortProperty.MDI, mdi);
			
		}
		return tempCmd;
	} 
	/**
	 * Functions to set group wide properties
	 * This functions assume that group wide properties don't come with normal properties
	 * - all are changed in mass or no one.
	 */
	
	public void setLBO (Object lbo){
		// A group whose first entity is none of these three types leaves the command unchanged.
		// The same silent-ignore rule applies to every type-gated setter below.
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LBOSET, lbo);
		else
			if (entities[0] instanceof T3Port)
				cmd.setProperty(T3PortProperty.LBOSET, lbo);
			else if (entities[0] instanceof DSx1Port)
				cmd.setProperty(DSx1Property.LBOLONG, lbo);
	}

	public void setLineCode (Object lc) {
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LINECODE, lc);
		else
			if (entities[0] instanceof T3Port)
				cmd.setProperty(T3PortProperty.LINECODE, lc);
			else if (entities[0] instanceof DSx1Port)
				cmd.setProperty(DSx1Property.LINECODE, lc);
	}

	public void setFMT(Object fs) {
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.FMT, fs);
		else
			if (entities[0] instanceof T3Port)
				cmd.setProperty(T3PortProperty.FMT, fs);
			else if (entities[0] instanceof DSx1Port)
				cmd.setProperty(DSx1Property.FMT, fs);
	}

	public void setLineMode(Object lc) {
		if (entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LINEMODE, lc);
	}

	public void setClockOnly(Object clockOnly) {
		if (entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.CLKONLY, clockOnly);
	}
	
	/**
	 * lc must be a String when not null, because it is cast. A null value sets nothing.
	 */
	public void setChannels(Object lc) {
		if (entities[0] instanceof DSx1Port)
			if (lc != null)
				if (!lc.equals(AIDPrefix.ALL.toString())) { 
					// A dash range becomes "&&", for example "1-5" becomes "1&&5". Without a dash,
					// commas become "&", for example "1,3,5" becomes "1&3&5". When both appear,
					// only the dash is replaced: "1-3,5" becomes "1&&3,5".
					if (((String)lc).indexOf(COLON) != -1)
						lc = ((String)lc).replace(COLON, AMPERSENT_2);
					else
						lc = ((String)lc).replace(COMMA, AMPERSENT);
					cmd.setProperty(DSx1Property.CHANNELS, lc);
				} else {
					// The ALL prefix string is stored as the literal "All".
					cmd.setProperty(DSx1Property.CHANNELS, "All");
				}
	}

	public void setLboShort(Object lc) {
		if (entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.LBOSHORT, lc);
	}

	public void setSsmQl(SSMQLevel ssmQl) {
		if (entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.SSMQL, ssmQl);
	}

	public void setPweCid(String pweCid) {
		if (entities[0] instanceof DSx1Port)
			cmd.setProperty(DSx1Property.PWECID, pweCid);
	}

	public void setPwePeerMac(String pwePeerMac) {
		if (pwePeerMac != null)
			if (entities[0] instanceof DSx1Port)
				cmd.setProperty(DSx1Property.PWEPEERMAC, pwePeerMac);
	}

	public void setPwePeerIp(String pwePeerIp) {
		if (pwePeerIp != null)
			if (entities[0] instanceof DSx1Port)
				cmd.setProperty(DSx1Property.PWEPEERIP, pwePeerIp);
	}
	
	public void setATMScrambler(Boolean b) {
		// This applies only when the system DS3 type is ATM. b is unboxed, so it must not be null.
		if (entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM )
			cmd.setProperty(T3PortProperty.ATMSCRAMBLER, BoolYN.valueOf(b.booleanValue()));
	}

	public void setATMHECCOSet(Boolean b) {
		if (entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM )
			cmd.setProperty(T3PortProperty.ATMHECCOSET, BoolYN.valueOf(b.booleanValue()));
	}
	
	public void setMode(EthMode mode) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.MODE, mode);
	}

	public void setLearning(BoolYN learn) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LEARN, learn);
	}

	public void setFlowControl(BoolYN flowControl) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.FLOWCTRL, flowControl);
	}

	public void setLLCF(BoolYN llcf) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LLCF, llcf);
	}

	/**
	 * A null MDI leaves any earlier MDI in the command in place. The later setters that skip null
	 * values follow the same rule.
	 */
	public void setMDI(MDIType mdi) {
		if (entities[0] instanceof EthernetPort)
			if (mdi != null)
				cmd.setProperty(EthPortProperty.MDI, mdi);
	}

	public void setPriority(EthPriority priority) {
		if (entities[0] instanceof EthernetPort)
			if (priority != null)
				cmd.setProperty(EthPortProperty.PRIORITY, priority);
	}

	public void setSchedule(SchedulerType schedule) {
		if (entities[0] instanceof EthernetPort)
			if (schedule != null)
				cmd.setProperty(EthBridgeProperty.SCHEDULE, schedule);
	}

	public void setQos(QoSType qos) {
		if (entities[0] instanceof EthernetPort)
			if (qos != null)
				cmd.setProperty(EthPortProperty.QOS, qos);
	}

	public void setOutLimitSize(Integer outLimitSize) {
		if (entities[0] instanceof EthernetPort)
			if (outLimitSize != null)
				cmd.setProperty(EthPortProperty.OUTLMTSIZE, outLimitSize);
	}

	public void setInLimitSize(Integer inLimitSize) {
		if (entities[0] instanceof EthernetPort)
			if (inLimitSize != null)
				cmd.setProperty(EthPortProperty.INLMTSIZE, inLimitSize);
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		if (entities[0] instanceof EthernetPort)
			if (inLimitType != null)
				cmd.setProperty(EthPortProperty.INLMTTYPE, inLimitType);
	}
	
	public void setLowBwSize(Integer lowBwSize) {
		if (entities[0] instanceof EthernetPort)
			if (lowBwSize != null)
				cmd.setProperty(EthPortProperty.LOWBWTH, lowBwSize);
	}

	public void setGpi(BoolYN gpi) {
		if (entities[0] instanceof EthernetPort)
			if (gpi != null)
				cmd.setProperty(EthPortProperty.GPI, gpi);
	}

	public void setLAG(CEthAid lag) {
		if (entities[0] instanceof EthernetPort)
			if (lag != null)
				cmd.setProperty(EthPortProperty.LAG, lag);
	}
	
	public void setL2InOutInst(Integer l2InOutInst) {
		if (entities[0] instanceof EthernetPort)
			if (l2InOutInst != null)
				cmd.setProperty(EthPortProperty.L2INOUTINST, l2InOutInst);
	}
	
	public void setRandomEarlyDrop(BoolYN red) {
		if (red != null && entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.RED, red);
	}
	
	public void setLlcfTrigger(String trigger) {
		if (entities[0] instanceof EthernetPort)
			if (trigger != null)
				cmd.setProperty(EthPortProperty.LLCFTRIGGER, trigger);
	}
	
	public void setLlcfMepTrigger(String trigger) {
		if (entities[0] instanceof EthernetPort)
			if (trigger != null)
				cmd.setProperty(EthPortProperty.LLCFMEPTRIGGER, trigger);
	}

	public void setEthLearning(EthLearningType learning) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.LEARNING, learning);
	}
	
	/*
	 * Sets the interface alias regardless of the port type.
	 */
	public void setEthIfalias(String ifalias) {
		cmd.setProperty(EthPortProperty.IFALIAS, ifalias);
	}

	public void setProtectedPorts(BoolYN protectedPorts) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.PROTECTEDPORTS, protectedPorts);
	}

	public void setSsmql(SSMQLevel ssmql) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.SSMQL, ssmql);
	}

	public void setAllowSSMOut(BoolYN allowSSMOut) {
		if (entities[0] instanceof EthernetPort)
			cmd.setProperty(EthPortProperty.ALLOWSSMOUT, allowSSMOut);
	}
	
	/**
	 * Unlike most setters, this one does not check the port type.
	 */
	public void setPvisCOS(Integer pvidCOS) {
		if (pvidCOS != null) 
			cmd.setProperty(EthPortProperty.PVIDCOS, pvidCOS);
	}

	/*
	 * Handles Clock sources when disabling ports
	 */
	private void handleClock() {

		if (ne instanceof COMetaLightNE) {
			CAid[] clks = getSelectedClockSources();
			COClock clock = (COClock)ne.getClock();
			
			// clks[0] is set when a port in this group is the primary reference, and clks[1] when
			// one is the secondary. The agent is updated only if at least one of them is set.
			if (clks[0] != null || clks[1]!=null)
			{	
				if (clks[0] != null && clks[1] == null) //if Secondary Clock wasn't ticked
				{
					// When the primary is being removed, the secondary moves up to primary so one
					// reference remains.
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				}
				else if (clks[0] == null && clks[1] != null) //if Primary Clock wasn't ticked
					clock.setSecondarySource(null);
				else if (clks[0] != null && clks[1] != null) {//both are ticked
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
			clock.updateAgent();
			}
		}	
	}

	
	/**
	 * Get selected clocks for handleClock function
	 */
	public CAid[] getSelectedClockSources()
	{
		// Every entity must be an EnabledAgentEntity, because of the cast below. Only enabled
		// ports can hold a clock reference here.
		COClock clock = (COClock)ne.getClock();
		CAid[] refs = new CAid[2];
		int i = entities.length;
		
		// Scanning runs from last to first, so when several ports share a role, the lowest-index
		// port is written last and wins.
		while (i-- > 0) 
		{
			if (((EnabledAgentEntity)entities[i]).isEnabled()) 
			{
				TimingReference tr = clock.getReferenceType(entities[i].getAid());
				if (tr != null)
				{
					// Any non-null reference type other than PRI goes into the secondary slot.
					if (tr == TimingReference.PRI)
						refs[0] = entities[i].getAid();
					else
						refs[1] = entities[i].getAid();
				}
				// In channelized DS3 mode the reference may sit on a channel rather than on the T3
				// port. Each of the 28 channels is compared against the clock's current primary
				// and secondary sources.
				if (entities[i] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.CHANN) 
				{
					int j = 28;
					
					while (j-- > 0) 
					{
						T1Channel channel = ((T3Port)entities[i]).getT1Channel(j+1);
						// Channel AIDs are compared by equals.
						if (channel.getAid().equals(clock.getPrimarySource()))
								refs[0] = channel.getAid();
						else if (channel.getAid().equals(clock.getSecondarySource()))
							   refs[1] = channel.getAid();
					}
				}
			}
		}
		return refs;
	}
	
	/*
	 * Handles Ces Clock sources when disabling DSx1 Ports
	 */
	private void handleCesClock(){
		if (ne instanceof COMetaLightNE)
		{
			// This follows the same promote-or-clear rule as handleClock, applied to the CES
			// clock.
			CAid[] clks = getSelectedCesClockSources();
			CESClock clock = ne.getCesClock();
			
			if (clks[0] != null || clks[1]!=null)
			{	
				if (clks[0] != null && clks[1] == null) //if Secondary Clock wasn't ticked
				{
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				}
				else if (clks[0] == null && clks[1] != null) //if Primary Clock wasn't ticked
					clock.setSecondarySource(null);
				else if (clks[0] != null && clks[1] != null) {//both are ticked
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
			clock.updateAgent();
			}
		}
	}
	
	/**
	 * Get selected clocks for handleCesClock function
	 */
	public CAid[] getSelectedCesClockSources() {
		CESClock clock = ne.getCesClock();
		// Uses the same slot layout as getSelectedClockSources: 0 for PRI, 1 for any other
		// reference type. There is no channel scan here.
		CAid[] refs = new CAid[2];
		int i = entities.length;
		
		while (i-- > 0) 
		{
			if (((EnabledAgentEntity)entities[i]).isEnabled()) 
			{
				DSx1TimingReference tr = clock.getReferenceType(entities[i].getAid());
				if (tr != null) {
					if (tr == DSx1TimingReference.PRI)
						refs[0] = entities[i].getAid();
					else
						refs[1] = entities[i].getAid();
				}
			}
		}
		return refs;
	}
			
	@Override
	public void setMaintenance(boolean maintenance) {
		// Only stored here; nothing is sent until updateMaintenance runs.
		this.maintenance = maintenance;
	}
	
	
	/**
	 * Updates maintenance state of the ports list.
	 */
	
	@Override
	public void updateMaintenance() { //Meta-aid command for rmv and rst channels
		
		CAid[] aids = null;
		try 
		{
			ArrayList<CAid> channelList = new ArrayList<CAid>();
			//Gets all T1 channels whose maintenance state differs from the requested one
			int i = entities.length;
			// Only T1Channel entities take part, and channels already in the requested state are
			// skipped.
			while (i-- > 0) {
				if ((entities[i] instanceof T1Channel) && 
					(this.maintenance != ((T1Channel)entities[i]).getMaintenance().booleanValue()))
					channelList.add(entities[i].getAid());
			}

			aids = new CAid[channelList.size()];
			channelList.toArray(aids);
			if (aids.length > 0) {
				// This local cmd shadows the group command field, so the group's accumulated
				// properties are not affected. All selected channels are sent in one command: RMV
				// when entering maintenance, RST when leaving it.
				MetaLightCommand cmd = new MetaLightCommand(this.maintenance ? CommandVerb.RMV : CommandVerb.RST);
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally 
		{
			// The refresh runs in finally, so the entities are refreshed even when the command
			// fails.
			ne.refreshEntities(aids);
		}
	}
	
	/**
	 * check if Port support 2000Mode Length
	 * 
	 */
	private int[] sdu450G_2000Mode = {7,8,9,10};
	private int[] sdu455_2000Mode = {3,4,5,6};
	/**
	 * The result depends on the product and the AID's first index. For example, first index 8
	 * returns true on an SDU450G but false on an SDU455G. Any other product always returns false.
	 */
	public boolean isPortSupport2000Mode(CAid aid) {
		if (ne.getIProductSupport().isSDU450G()) {
			for (int i = 0; i < sdu450G_2000Mode.length; i++) {
				if (sdu450G_2000Mode[i] == aid.getIndexes()[0]) {
					return true;
				}
			}
		} else if (ne.getIProductSupport().isSDU455G()) {
			for (int i = 0; i < sdu455_2000Mode.length; i++) {
				if (sdu455_2000Mode[i] == aid.getIndexes()[0]) {
					return true;
				}
			}
		} 
		return false;
	}
	
	public IAgentEntity[] getEntities() {
		return entities;
	}
}

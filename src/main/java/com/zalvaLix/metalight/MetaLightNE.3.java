package com.zalvaLix.metalight;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;

/**
 * Base for one managed network element: holds its per-feature model objects and routes each DBCHG
 * autonomous message to the object that must refresh.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{

	/** NE revision number */
	private String rev;

	/** Current user session */
	private Session session;

	/** system date/time */
	private SystemDate systemDate;
	
	/** user DB */
	private UserDB userDB;
	
	/** communication */
	private Communication communication;
	
	/** bridge configuration */
	private Bridge bridge;
	
	/** bridge traces */
	private BridgeTracer bridgeTracer;
	
	/** log set */
	private LogSet logs;
	
	/** L2 QoS Priority mapping */
	private L2PrioSet l2PrioSet;

	/** L3 QoS Priority set */
	private L3PrioSet l3PrioSet;
	
	/** system parameters */
	private SystemParams systemParams;
	
	/** NE S/W Replacement Repository Progress */
	private CopySWProgress copySwRep;
	
	/** NE S/W Replacement PC Progress */
	private CopySWProgress copySwMavPc;

	/** NE S/W Replacement Local Unix Progress */
	private CopySWProgress copySwMavUnix;

	/** NE S/W Replacement Local OLH, ML Progress */
	private CopySWProgress copySwMlOlh;

	/** NE Repeaters Replacement Progress */
	private CopyRepeatersProgress copyRep;
	
	/** STPs */
	private STP stp;

	/** MEF set */
	private MEFSet mefSet;

	/** CFM domain set */
	private CFMDomainsSet cfmDomainsSet;

	/** Port Mirroring */
	private PortMirroring portMirroring;
	
	/** Radius */
	private Radius radius;
	
	private LLDP lldp;

	/** Detected SDU */
	private DetectedSDU detectedSDU;
	
	/** CES Clock */
	private CESClock cesClock;


	/**
	 * handle DBCHG auto message
	 * @param message DBCHG message
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message) {

		// DBCHG_AIDS may be null or empty; aids then stays null and the code falls back to the
		// command-only branches at the end.
		String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);		
		// The command is upper-cased once so every indexOf test below matches regardless of the
		// case the NE sent. A missing DBCHG_COMMAND value throws here.
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

		CAid[] aids = null;
		if (range != null && range.length() > 0) {
			// Commands carrying "-ETH" parse the range in the Ethernet form, so later casts to
			// CEthAid hold only for those commands.
			if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 ) {
				aids = (CAid[]) Aid.aidRangeToArray(range, true);
			} else {
				aids = (CAid[]) Aid.aidRangeToArray(range);
			}
		}

		// Branch order matters: the first match wins, and several tests are substring checks that
		// a later, wider modifier could also satisfy.
		if (Command.isUserSecuRelatedCommand(cmd)) {

			// The session is refreshed before the privilege check so a privilege change in the
			// same message is seen; only RWA users update the user DB.
			session.refresh();

			if (session.getPrivilege() == UserPrivilege.RWA) {
				userDB.handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.TACC.toString()) > 0) {
			refreshAlarmedEntity(AIDType.MLP);

			if (getRLM() != null)
			{
				getRLM().entityChanged = true;
				getRLM().refresh();
			}
		} else if (cmd.indexOf(CommandModifier.FRWDB.toString()) > 0) {
			getForwardDB().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.MACSPOOF.toString()) > 0) {
			getDuplicateMacDB().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.TRIGGER.toString()) > 0) {
			bridgeTracer.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
			getVLANSet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
			session.refresh();
			if(session.getPrivilege() == UserPrivilege.RWA) {
				getSSHServer().handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
			session.refresh();
			if(session.getPrivilege() == UserPrivilege.RWA) {
				getACL().handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.SNMP.toString()) > 0 || cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0) {
			getSNMP().handleDBCHG(message);
		} else if (cmd.indexOf("-"+CommandModifier.ATTR+"-"+AIDType.ENV) > 0) {
			getEnvironmentalAlarmSet().handleDBCHG(message);
		} else if (cmd.indexOf("-"+AIDType.CONT) > 0) {
			getExternalControlSet().handleDBCHG(message);
		} else if (cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.SID)) { // general configuration
			systemParams.handleDBCHG(message);
		} else if (cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.PMDAY)) { // general configuration
			systemParams.handleDBCHG(message);
		} else if (cmd.indexOf("-"+CommandModifier.L2PRIO) > 0) {
			l2PrioSet.handleDBCHG(aids);
		} else if (cmd.indexOf("-"+CommandModifier.L3PRIO) > 0) {
			// An L3 priority change also refreshes the L2 mapping, since both sets are updated
			// from the same aids.
			l3PrioSet.handleDBCHG(aids);
			l2PrioSet.handleDBCHG(aids);
		} else if (cmd.indexOf(CommandModifier.STP.toString()) > 0) {
			stp.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0
				|| cmd.indexOf(CommandModifier.EVC.toString()) > 0
				|| cmd.indexOf(CommandModifier.SERVICE.toString()) > 0
				|| cmd.indexOf(CommandModifier.RULE.toString()) > 0
				|| cmd.indexOf(CommandModifier.QOS.toString()) > 0) {
			mefSet.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.L2CP.toString()) > 0){
			// nothing to do here
		} else if (cmd.indexOf(CommandModifier.CFMMA.toString()) >= 0) {
			getCfmMASet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.CFMMEP.toString()) >= 0) {
			getCFMMEPSet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.CFM.toString()) >= 0) {
			cfmDomainsSet.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.RADIUS.toString()) > 0) {
			radius.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.LLDP.toString()) > 0) {
			lldp.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.TDR.toString()) > 0) {
			// Only the first aid is used; a null or empty result skips the update.
			if ( aids != null && aids[0]!=null && getTDR(aids[0])!=null )
				getTDR(aids[0]).handleDBCHG(aids);
		} else if (cmd.indexOf(CommandModifier.MIRROR.toString()) > 0) {
			portMirroring.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
			// Only on dual-SDU products: the message source id decides whether the detected SDU or
			// this NE's own communication is refreshed. A null sid counts as "" and matches
			// neither unless a TID is empty.
			if ( getProductSupport().isSupportedDualSDU() ) {
				if ( detectedSDU != null ) {
					String tidSDU = "";
					if (message.getSid() != null){
						tidSDU = message.getSid();
					}
					if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
						detectedSDU.refreshComm();
					} else if (tidSDU.equals(getInterface().getTID())) {
						getCommunication().refresh();
					}
				}
			}
		} else if (cmd.indexOf(CommandModifier.CLK.toString()) > 0){
			cesClock.refresh();
		} else if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
			
			// refresh SW replacement
			if (copySwRep != null) {
				copySwRep.refresh();
				copySwRep.refreshAval();
			}
			
			// refresh SW copy Repeaters
			if (copyRep != null) {
				copyRep.refresh();
			}

			if (copySwMlOlh != null) {
				copySwMlOlh.refresh();
				copySwMlOlh.refreshAval();
			}
			// refresh SW copy from PC
			if (copySwMavPc != null) {
				copySwMavPc.refresh();
				copySwMavPc.refreshAval();
			}	
		
			// refresh SW copy from Local Unix repository
			if (copySwMavUnix != null) {
				copySwMavUnix.refresh();
				copySwMavUnix.refreshAval();
			}
			
		} else {

			// Per-entity handling needs at least one aid; aids[0] is the target in every branch
			// below.
			if (aids != null && aids.length > 0) {
				if (cmd.indexOf("-"+CommandModifier.ATTR+"-"+CommandModifier.LOG) > 0) {
					
					// Logs are reloaded only for local RWA sessions.
					if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess()) {
						logs.refresh((EQPTAid)message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
					}

				} else if (cmd.indexOf("-"+CommandModifier.ATTR+"-") > 0) {
					// refresh entity
					AgentEntity ent = getEntity(aids[0]);

					if (ent != null) {
						if (ent instanceof AlarmedAgentEntity) {
							((AlarmedAgentEntity)ent).refreshAlarms();
						}
					}
				} else if (cmd.indexOf(CommandModifier.PMMODE.toString()) > 0) {
					((PerformanceMonitoredEntity) getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);
				} else if (cmd.indexOf("-"+CommandModifier.LAG) >= 0
						&& aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.LAG.toString())) {


					// The first index of the aid is the LAG number.
					getLAG(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
						&& ((CEthAid) aids[0]).isPrefixHSL()) {
					// Tested before the GBE branch; an ETH aid with the HSL prefix is always
					// treated as an HSL port.
					getHSLPort(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
						&& aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
					getGBEPort(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf(CommandModifier.PFU.toString()) > 0) {
					getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);	
				} else if (cmd.indexOf("-"+CommandModifier.DSX1) >= 0) {
					// DSX1 aids carry two indexes, passed in order to locate the port.
					getDSx1Port(
									aids[0].getIndexes()[0],
									aids[0].getIndexes()[1]).handleDBCHG();
				} else {
					// refresh entities
					refreshEntities(aids);
					// refresh related things to the entities.
					if (Command.isConnectionRelatedCommand(cmd)) {	// refresh connections for the entities.
						// Connection and VLAN commands also refresh the connections attached to
						// the refreshed entities.
						refreshConnections(aids);
					} else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
						refreshConnections(aids);
					} else if (cmd.indexOf(CommandVerb.DLT.toString()+"-"+CommandModifier.HSL.toString()) >= 0  && (aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))){
						int id = aids[0].getIndexes()[0];
						if (getHSLPort(id) != null){
							getHSLPort(id).refresh();
						}
						   
					} else if (cmd.indexOf(CommandVerb.ENT.toString()+"-"+CommandModifier.HSL.toString()) >= 0   && (aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))){
						int id = aids[0].getIndexes()[0];
						if (getHSLPort(id) != null){
							getHSLPort(id).refresh();
						}
					
					} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
							&& cmd.indexOf(""+CommandVerb.DLT) >= 0) {
						// Deleting an Ethernet entity changes STP membership; ports and instances
						// are reloaded first, and only the last call is passed true.
						getSTP().refreshStpPort(false);
						getSTP().refreshStpInstances(false);
						getSTP().refreshStpInstancesPorts(true);
					}
				}
			} else {
				// With no aids the command alone chooses what to refresh.
				AIDType aidType = null;
				if (Command.isClkRelatedCommand(cmd)) {
					refreshClock(message);
				} else if (Command.isSystemRelatedCommand(cmd)) {
					systemParams.refresh();
				} else if (Command.isConnectionRelatedCommand(cmd)) {
					refreshEnabledEntities();
				} else if (Command.isBridgeRelatedCommand(cmd)) {
					bridge.refresh();
				} else 	if (cmd.equalsIgnoreCase(Command.SET_DAT.toString()) ||
						cmd.equalsIgnoreCase(Command.SET_TMZONE.toString()) ||
						cmd.equalsIgnoreCase(Command.SET_DST.toString()) ||
						cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString())){
					systemDate.refresh();	
				} else 	if (cmd.equalsIgnoreCase(Command.ED_COMM.toString())){
					communication.refresh();
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType != AIDType.ALL && aidType != AIDType.LOG) {
					// refresh entities of this type
					refreshAlarmedEntity(aidType);
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.LOG) { 
					if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess()) {
						logs.refresh();
					}
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.ALL) 
				{
				}
			} 
		}
	}
	
	public String getRevision(){
		return rev;
	}


}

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
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEthsList;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.AudioAlarms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import javax.swing.Timer;

/**
 * Network-element model that owns the per-NE agents and routes TL1 autonomous alarm and DB Change
 * messages to them; destroyMetaLightNE must be called once the NE is no longer shown.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {


	//-------------------------------------------------------------------------------
	// Attributes
	//-------------------------------------------------------------------------------

	/*
	 * Whether filtering of dbchg messages by user is enabled
	 */
	private boolean DBCHFileterOnUserEnabled = true;

	/*
	 * Used for accessing the TL1 interface
	 */
	private TL1NEInterface iface;

	private Session session;
	private SystemDate systemDate;
	private UserDB userDB;
	private Communication communication;
	private Bridge bridge;
	private ForwardDB forwardDB;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private SNMP snmp;
	private VLANSet vlans;
	private TCASet tca;
	private LogSet logs;
	private L2PrioSet l2PrioSet;
	private L3PrioSet l3PrioSet;
	private ACL acl;
	private SSHServer sshServer;

	private SystemParams systemParams;
	private CopyRevProgress copyRev;
	private CopySWProgress copySwRep;
	private CopySWProgress copySwMavPc;
	private CopySWProgress copySwMavUnix;
	private CopySWProgress copySwMlOlh;
	private CopyRepeatersProgress copyRep;
	private SetupBackup setupBackup;
	private EnvironmentalAlarmSet envAlmSet;
	private ExternalControlSet extContSet;
	private STP stp;
	private BWStatistics bwStats;
	
	private List alarms;
	private EventBuffer eventBuffer;
	
	private DetectedCPEsList detectedCPEsList;
	private DetectedEthsList detectedEthsList;

	private BwProfile bwProfile;
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	private HSLProfile hslProfile;
	private L2CP l2cp;
	private MEFSet mefSet;	
	private CFMDomainsSet cfmDomainsSet;
	private CfmMASet cfmMASet;
	private CfmMEPSet cfmMEPSet;
	private PortMirroring portMirroring;
	private Radius radius;
	private LLDP lldp;
	private Hashtable<CAid,TDR> tdrAgents;
	private DetectedSDU detectedSDU;
	private CESClock cesClock;
	// Refreshes the alarmed MLP entities every 210 seconds while running
	private Timer mlpsInitStateTimer = new Timer(3 * 70000, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			refreshAlarmedEntity(AIDType.MLP, false);
		}
	});
	
	/*
	 * A Map with all the entities of this NE
	 */
	protected Map aidToEntity;

	/*
	 * An ArrayList of AIDType's entities that should be refreshed when
	 * receiving an ALM Change message
	 */
	protected ArrayList alarmedEntitiesForRefresh;


	/*
	 * An ArrayList of AIDType's entities that should be refreshed when
	 * receiving a DB Change message
	 */
	protected ArrayList configurableEntitiesForRefresh;

	/*
	 * An ArrayList of AIDType's entities that should be refreshed when
	 * refreshing the performance monitoring data
	 */
	protected ArrayList performanceMonitoredEntitiesForRefresh;

	//-------------------------------------------------------------------------------
	// Destroy functions
	//-------------------------------------------------------------------------------

	/**
	 * Remove all referenced objects from this NE and its children
	 */
	public void destroyMetaLightNE() {
		// Unregister from the TL1 interface first, so that no activity or autonomous message
		// reaches this object while its agents are being torn down and set to null.
		if (iface != null) {
			iface.removeTL1ActivityListener(this);
			if(iface.getAutonomousDispatcher()!=null){
				iface.getAutonomousDispatcher().deleteClient(alarmsClient);
				iface.getAutonomousDispatcher().deleteClient(dbchgClient);
			}
		}
		// The timer keeps a reference to this NE through its listener, so it must be stopped or it
		// keeps firing refreshAlarmedEntity on a destroyed object.
		if (mlpsInitStateTimer != null) {
			mlpsInitStateTimer.stop();
		}
		if (userDB != null) {
			userDB.destroy();
		}
		if (configurableEntitiesForRefresh != null) {
			// Iterates backwards from size-1 to 0; each element is cast to AgentEntity, so this
			// list must hold only agents or nulls.
			for (int i = configurableEntitiesForRefresh.size(); i-- > 0; ) {
				if(((AgentEntity)configurableEntitiesForRefresh.get(i))!=null)
					((AgentEntity)configurableEntitiesForRefresh.get(i)).destroy();
			}
		}
		// The alarmed list holds AIDType values rather than agents, so each type is expanded to
		// its AIDs and the entity behind each AID is destroyed; entities not yet created are
		// skipped.
		if (alarmedEntitiesForRefresh != null) {
			CAid[] aids;
			for (int i = alarmedEntitiesForRefresh.size(); i-- > 0; ) {
				aids = getAidList((AIDType) alarmedEntitiesForRefresh.get(i));
				for (int j = aids.length; j-- > 0; ) {
					if(getEntity(aids[j])!=null)
						getEntity(aids[j]).destroy();
				}		
			}
		}

		if(copyRev!=null)
			copyRev.destroy();
		if(copySwRep!=null)
			copySwRep.destroy();
		if(copySwMavPc!=null)
			copySwMavPc.destroy();
		if(copySwMavUnix!=null)
			copySwMavUnix.destroy();
		if(copySwMlOlh!=null)
			copySwMlOlh.destroy();
		if(copyRep!=null)
			copyRep.destroy();

		if (acl != null) {
			acl.destroy();
		}
		if (sshServer != null) {
			sshServer.destroy();
		}

		destroyEnabledEntities();
		destroyClock();
		AudioAlarms.destroy(this);

		// The log set is destroyed only for a non-RWA session; with no session at all it is left
		// alone. logs is not null-checked here, so it must exist whenever such a session does.
		if (getSession() != null && getSession().getPrivilege() != UserPrivilege.RWA) {
			logs.destroy();
		}
		if(tdrAgents!=null){
			// Copy the values to an array before destroying them, so the loop does not walk the
			// live Hashtable view while agents are destroyed.
			Object[] agents=tdrAgents.values().toArray();
			for (Object agent : agents) {
				((TDR)agent).destroy();
			}
			tdrAgents.clear();
			tdrAgents=null;
		}
		// The subclass hook runs after the shared agents are destroyed but before the fields are
		// nulled, so it can still reach them through the getters.
		destroy();

		bridge = null;
		session = null;
		systemDate = null;
		userDB = null;
		communication = null;
		systemParams=null;
		copyRev=null;
		copySwRep=null;
		copySwMavPc=null;
		copySwMavUnix=null;
		copySwMlOlh=null;
		copyRep=null;
		setupBackup=null;
		acl = null;
		sshServer = null;
		alarms=null;
		eventBuffer=null;

		bridgeTracer = null;
		duplicateMacDB = null;
		forwardDB = null;
		snmp = null;
		vlans = null;
		logs = null;
		envAlmSet=null;
		extContSet=null;

		l2PrioSet = null;
		l3PrioSet = null;
		tca = null;
		stp = null;
		bwStats = null;
		detectedCPEsList = null;
		detectedEthsList = null;

		bwProfile = null;
		l2PriorityMarkingIngressSet=null;
		l2PriorityMarkingEgressSet = null;
		if(l2cp!=null){
			l2cp.destroy();
			l2cp =null;
		}
		hslProfile = null;
		mefSet=null;
		cfmDomainsSet=null;
		if(detectedSDU!=null){
			detectedSDU.destroy();
			detectedSDU=null;
		}
		if(cfmMASet!=null){
			cfmMASet.destroy();
			cfmMASet=null;
		}
		if(cfmMEPSet!=null){
			cfmMEPSet.destroy();
			cfmMEPSet=null;
		}
		radius=null;
		lldp=null;
		// Clearing the array copy does not release anything in the map; the map itself is emptied
		// below.
		if(aidToEntity!=null){
			Object[] agents=aidToEntity.values().toArray();
			for (int i = 0; i < agents.length; i++) {
				agents[i]=null;
			}
			agents=null;
		}
		portMirroring=null;
		cesClock=null;
		if (aidToEntity != null)
			aidToEntity.clear();
		if (configurableEntitiesForRefresh != null)
			configurableEntitiesForRefresh.clear();
		if (performanceMonitoredEntitiesForRefresh != null)
			performanceMonitoredEntitiesForRefresh.clear();
		if (alarmedEntitiesForRefresh != null)
			alarmedEntitiesForRefresh.clear();



	}


	/**
	 * Enables or disables filtering of DB Change messages by user
	 */
	@Override
	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
		this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
	}


	/**
	 * Called each time a DB Change message is received and it is initiated by
	 * the user to enable the object perform needed operations required.
	 *
	 * @param message The event that occurred
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message) {
		// The AID range is optional; when it is missing or empty, aids stays null and only the
		// branches that do not need AIDs below can run.
		String range = (String) (message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
		// The command is upper-cased so the modifier searches below match regardless of the case
		// in the message.
		String cmd=((String) (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))).toUpperCase();
		CAid[] aids=null;
		if (range!=null && range.length()>0) {
			// ETH commands parse the range with the Ethernet flag, which the CEthAid cast below
			// depends on.
			if( cmd.indexOf("-"+CommandModifier.ETH)>=0 ){
				aids = (CAid[]) Aid.aidRangeToArray(range,true);
			}else{
				aids = (CAid[]) Aid.aidRangeToArray(range);
			}
		}
		// Most tests use > 0 rather than >= 0, so a modifier found at the very start of the
		// command does not match; only the verb can come first.
		if(cmd.indexOf(CommandModifier.SSH.toString())>0){
			session.refresh();			
		}else if(cmd.indexOf(CommandModifier.ACL.toString())>0){
			session.refresh();		
		}else if(cmd.indexOf("-"+CommandModifier.L3PRIO)>0){
			l2PrioSet.handleDBCHG(aids);			
		}else if (aids != null && aids.length> 0) {                
			// Only the first AID of the range picks the port to refresh; the rest of the range is
			// ignored on these branches.
			if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && ((CEthAid)aids[0]).isPrefixHSL() ){
				getHSLPort(aids[0].getIndexes()[0]).refresh();
			}
			else if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())){
				getGBEPort(aids[0].getIndexes()[0]).refresh();
				
			}else if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && cmd.indexOf(CommandVerb.DLT+"")>=0 ){
				getSTP().refreshStpPort(false);
				getSTP().refreshStpInstances(false);
				getSTP().refreshStpInstancesPorts(true);				
			}
			else if(cmd.indexOf(CommandModifier.PFU.toString())>0){				
				getPFU( aids[0].getIndexes()[0]).handleDBCHG(aids);				
			}
			else if(cmd.indexOf("-"+CommandModifier.DSX1) >=0 ){
				// DSX1 AIDs must carry at least two indexes.
				getDSx1Port(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).handleDBCHG();		

			}
			else if (cmd.indexOf(CommandModifier.HSL.toString())>0) {                     
				// HSL changes also affect MLP alarm state, so MLP entities are refreshed right
				// away after the connections.
				refreshConnections(aids);
				refreshAlarmedEntity(AIDType.MLP, true);
			}else if (cmd.indexOf(CommandModifier.VLAN.toString())>0) {                     
				refreshConnections(aids);
			}
		} else if(!Command.isBridgeRelatedCommand(cmd)){
			// CFMMA and CFM must start the command (== 0), while CFMMEP must not. CFMMA is tested
			// before CFM so the longer name wins.
			if( cmd.indexOf(CommandModifier.CFMMA.toString()) ==0 ){
				getCfmMASet().handleDBCHG(message);
			}else if(cmd.indexOf(CommandModifier.CFMMEP.toString())>0 ){
				getCFMMEPSet().handleDBCHG(message);		
			}else if(cmd.indexOf(CommandModifier.CFM.toString())==0 ){
					cfmDomainsSet.handleDBCHG(message);
			}else if( cmd.indexOf(CommandModifier.RADIUS.toString()) >0  ){
					radius.refresh();
			}else if( cmd.indexOf(CommandModifier.MIRROR.toString()) >0  ){
				portMirroring.refresh();
			}else if( cmd.indexOf(CommandModifier.LLDP.toString()) >0  ){
					lldp.refresh();
			}else if( cmd.indexOf(CommandModifier.COMM.toString()) >0  ){
				// With dual SDU, the source TID decides whether the detected SDU or this NE's own
				// communication agent is refreshed; a missing SID compares as an empty TID.
				if(getProductSupport().isSupportedDualSDU() && detectedSDU!=null){
					String tidSDU="";
					if(message.getSid()!=null){
						tidSDU=message.getSid();							
					}
					if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
						detectedSDU.refreshComm();
					else if(tidSDU.equals(getInterface().getTID()))										
						getCommunication().refresh();
					if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
						detectedSDU.refreshComm();
					else if(tidSDU.equals(getInterface().getTID()))										
						getCommunication().refresh();

				}
			}else if( cmd.indexOf(CommandModifier.CLK.toString()) >0  ){
				cesClock.refresh();
			}
		}

	}

}

package com.belreNex.metalight;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import java.util.Map;

/**
 * Base for one managed network element: holds the per-feature components and routes autonomous
 * database-change messages to whichever of them must reload, keeping the client view in step with
 * changes made by other sessions.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{
    private Session session;
    private SystemDate systemDate;
    private UserDB userDB;
    private Communication communication;
    private Bridge bridge;
    private IGMP igmp;
    private IGMPMcastForwardDB igmpMcastForwardDB;
    private BridgeTracer bridgeTracer;
    private VLANTranslationSet vlansTranslation;
    private LogSet logs;
    private L2PrioSet l2PrioSet;
    private L3PrioSet l3PrioSet;
    private SystemParams systemParams;
    private CopySWProgress copySwRep;
    private CopySWProgress copySwMavPc;
    private CopySWProgress copySwMavUnix;
    private CopySWProgress copySwMlOlh;
    private CopyRepeatersProgress copyRep;
    private SetupBackup setupBackup;
    private STP stp;
    private MEFSet mefSet;
    private CFMDomainsSet cfmDomainsSet;
    private PortMirroring portMirroring;
    private Radius radius;
    private LLDP lldp;
    private DetectedSDU detectedSDU;
    private CESClock cesClock;
    private SysProtectionSwitchSet sysProtectionSwitchSet;
    private DMTTemplateSet dmtTemplateSet;
    private DMTINMProfilesSet dmtINMProfilesSet;
    private DMTRateProfilesSet dmtRateProfilesSet;
    private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
    private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
    private DMTUPBOProfilesSet dmtUPBOProfilesSet;
    private DMTDPBOProfilesSet dmtDPBOProfilesSet;
    private DMTRfiProfilesSet dmtRfiProfilesSet;
    private DMTVirtualNoiseProfilesSet dmtVirtualNoiseProfilesSet;
    private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
    private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
    private EThMapSet ethMapSet;
    private ERPSRingSet erpsRingSet;
    protected Map<Object, IAgentEntity> aidToEntity; 

    /**
     * Routes a remote database-change (DBCHG) message to the component that must refresh.
     */
    public void handleRemoteUserDBCHG(TL1Autonomous message) {
    	String range = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
    	// Upper-casing here lets every following test compare against upper-case modifier and verb
    	// names.
    	String cmd = (((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase());
    	
        // Convert the range to an array of aids
    	CAid[] aids = null; 
    	// Most branches below find a modifier with indexOf(...) > 0, so a match at position 0 does
    	// not count. The verb always comes first, as in "ED-VLAN", so only the text after it is
    	// searched. Branch order matters because an earlier, shorter token would swallow a longer
    	// one.
    	if (range != null && range.length() > 0){
	        // The flagged conversion is tried first and the plain one only when it returns null.
	        // When the range is null or empty, aids stays null and only the branches that do not
	        // need AIDs can act.
	        aids = (CAid[])Aid.aidRangeToArray(range.toString(), true);
    		if(aids == null)
	    		aids = (CAid[])Aid.aidRangeToArray(range.toString());
    	}
    	
        // Handle users related command
        if(Command.isUserSecuRelatedCommand(cmd))
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU)))
                userDB.handleDBCHG(message);
        }
    	
        // Handle TACCess related command
        else if (cmd.indexOf(CommandModifier.TACC.toString())> 0)
        {
            // A TACC change reloads the MLP alarmed entities and, when present, the RLM.
            // entityChanged is set before refresh() is called.
            refreshAlarmedEntity(AIDType.MLP);
        	if(getRLM() != null)
        	{
        		getRLM().entityChanged = true;
        		getRLM().refresh();
        	}
        }
    	
        // Handle Bridge DB related command
        else if (cmd.indexOf(CommandModifier.FRWDB.toString())> 0)
            getForwardDB().handleDBCHG(message);
        else if (cmd.indexOf(CommandModifier.MACSPOOF.toString())> 0)
        	getDuplicateMacDB().handleDBCHG(message);

        
        // Handle triggers related event
        else if (cmd.indexOf(CommandModifier.TRIGGER.toString())> 0)
            bridgeTracer.handleDBCHG(message);
        
        
        // VLAN translation
        else if (cmd.indexOf(CommandModifier.VLANMAP.toString())> 0)
            getVLANTranslationSet().handleDBCHG(message);
        
        // VLAN
        else if (cmd.indexOf(CommandModifier.VLAN.toString())> 0)
        {
            // Every VLAN change reloads the VLAN set. The MEF rule set is reloaded only for
            // VLAN-PWE, VLAN-MGMT and VLAN-MGMTVLAN, and only when a rule set exists.
            getVLANSet().handleDBCHG(message);
            
            if((cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.PWE.toString().toUpperCase()) ||
                    cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.MGMT.toString().toUpperCase()) ||
                    cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.MGMTVLAN.toString().toUpperCase())) && mefSet.getRuleSet() != null)
                    mefSet.getRuleSet().refresh();
        }
        
        
        // Mac filtering
        else if (cmd.indexOf(CommandModifier.ALLOWFILTER.toString())> 0)
            getMacFilterSet().handleDBCHG(message);

        // SSH server related command
        else if(cmd.indexOf(CommandModifier.SSH.toString()) > 0)
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH)))
                getSSHServer().handleDBCHG(message);
        }

        // ACL server related command
        else if(cmd.indexOf(CommandModifier.ACL.toString()) > 0)
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
            		Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOSTALL), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL)))
                getACL().handleDBCHG(message);
        }

        // SNMP trap destination and community
        else if(cmd.indexOf(CommandModifier.SNMP.toString()) > 0 || cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0)
            getSNMP().handleDBCHG(message);

        // Environmental alarm
        else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" +AIDType.ENV) > 0)
            getEnvironmentalAlarmSet().handleDBCHG(message);

        // Contact closure
        else if (cmd.indexOf("-" +AIDType.CONT) > 0)
            getExternalControlSet().handleDBCHG(message);
        
        // System ID
        else if(cmd.equalsIgnoreCase(CommandVerb.SET + "-"+ CommandModifier.SID))
            systemParams.handleDBCHG(message, cmd);
        
        // PM day
        else if(cmd.equalsIgnoreCase(CommandVerb.SET + "-"+ CommandModifier.PMDAY))
            systemParams.handleDBCHG(message, cmd);
        
        // Layer2 priority mapping
        else if (cmd.indexOf("-" + CommandModifier.L2PRIO)>0)
        	
        	l2PrioSet.handleDBCHG(aids);
        
        // Layer3 priority mapping
        else if (cmd.indexOf("-" + CommandModifier.L3PRIO)>0)
        {
            l3PrioSet.handleDBCHG(aids);
            l2PrioSet.handleDBCHG(aids);
        }
        
        // STP
        else if (cmd.indexOf(CommandModifier.STP.toString())>0)
            stp.handleDBCHG(message);
        

        else if (cmd.indexOf(CommandModifier.BWPROFILE.toString())>0 ||
                cmd.indexOf(CommandModifier.EVC.toString())>0	 ||
                cmd.indexOf(CommandModifier.SERVICE.toString())>0 ||
                cmd.indexOf(CommandModifier.RULE.toString())>0 ||
                cmd.indexOf(CommandModifier.QOS.toString())>0 ||
                cmd.indexOf(CommandModifier.ARULE.toString())>0 ||
                cmd.indexOf(CommandModifier.ASERVICE.toString())>0){
            
            // SWAP is a verb, so the test uses >= 0 and also matches at position 0. A swap reloads
            // only the MEF rule set, not the whole MEF set.
            if (cmd.indexOf(CommandVerb.SWAP.toString()) >= 0)
            {
            	if(mefSet.getRuleSet() != null)
            	  mefSet.getRuleSet().refresh();
            }
            else {
            	mefSet.handleDBCHG(message);
            }
            
        }
        else if (cmd.indexOf(CommandModifier.L2CP.toString())>0)
        {
        }

        // This starts a second, independent if/else chain, so a command matched in the chain above
        // is tested again here. The final else below (clock refresh) runs only for commands
        // containing CLK or SYNCSW that match none of SYSLOG, CFM*, RADIUS, LLDP, TDR, SWKEY,
        // MIRROR or COMM.
        if (cmd.indexOf("-" + CommandModifier.SYSLOG) >= 0)
            logs.refreshSyslogHost();
        // CFM MA
        else if(cmd.indexOf(CommandModifier.CFMMA.toString()) >= 0)
        	getCfmMASet().handleDBCHG(message);
	        // CFM MEP
	    else if(cmd.indexOf(CommandModifier.CFMMEP.toString()) >= 0)
	        getCFMMEPSet().handleDBCHG(message);
	
	        // CFM domains
	    else if(cmd.indexOf(CommandModifier.CFM.toString()) >= 0)
	        cfmDomainsSet.handleDBCHG(message);
	
	    // Radius
	    else if (cmd.indexOf(CommandModifier.RADIUS.toString())> 0)
	        radius.handleDBCHG(message);
	
	    // LLDP
	    else if (cmd.indexOf(CommandModifier.LLDP.toString())> 0)
	        lldp.handleDBCHG(message);
	
	    // TDR
	    else if (cmd.indexOf(CommandModifier.TDR.toString())> 0)
	    {
	        // Only the first AID selects the TDR object, and nothing happens when there are no
	        // AIDs.
	        if(aids != null && aids[0] != null)
	        {
	        	if(getTDR(aids[0]) != null)
	        		getTDR(aids[0]).handleDBCHG(aids);
	       }
	    }

	    // Software key
	    else if (cmd.indexOf(CommandModifier.SWKEY.toString())> 0){
	    }
        
        else if (cmd.indexOf(CommandModifier.MIRROR.toString())> 0)
     	   portMirroring.handleDBCHG(message);

        // Communication
        else if(cmd.indexOf(CommandModifier.COMM.toString()) > 0)
        {
            // With dual-SDU support, the message's SID picks what to reload: the detected SDU or
            // this element's own interface. The CWMP and DHCPCLIENT split applies only without
            // dual-SDU support.
            if(getProductSupport().isSupportedDualSDU())
            {
            	if (detectedSDU != null)
            	{
            		// An empty default keeps equals() below from failing when the message has no
            		// SID. An empty TID then matches neither target unless one of them also
            		// returns "".
            		String tidSDU = "";
            		
            		if(message.getSid() != null )
            			tidSDU = message.getSid();
            		
            		if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
                	{
            			detectedSDU.refreshComm();
                	}
                	else if(tidSDU.equals(getInterface().getTID()))
                	{
                		getCommunication().refresh();
                	}
            	}
            }
            else
            {
                if(cmd.indexOf(CommandModifier.CWMP.toString()) > 0){
                    communication.refreshCwmp();
                }
                else if(cmd.indexOf(CommandModifier.DHCPCLIENT.toString()) > 0){
                    communication.refreshDhcpClient();
                }
                else{
                    communication.refresh();
                }
            }
        }
	    else if (!(cmd.indexOf(CommandModifier.CLK.toString())> 0) && !(cmd.indexOf(CommandModifier.SYNCSW.toString())> 0)){
	       // Software copy progress
	       if(cmd.indexOf(CommandModifier.SW.toString()) >= 0){
	    	   if(copySwRep != null){
	    		   copySwRep.refresh();
	    		   copySwRep.refreshAval();
	    	   }
	    	   if(copyRep != null) {
		    	  copyRep.refresh();
	    	   	}
	    	   if(copySwMlOlh != null){
	    		   copySwMlOlh.refresh();
	    		   copySwMlOlh.refreshAval();
	    	   }
	    	   if(copySwMavPc != null){
		    	   copySwMavPc.refresh();
		    	   copySwMavPc.refreshAval();
	    	   }
	    	   if(copySwMavUnix != null){
		    	   copySwMavUnix.refresh();
		    	   copySwMavUnix.refreshAval();
	    	   }
	       } else if (cmd.indexOf(CommandModifier.PS.toString()) > 0 && cmd.indexOf(CommandModifier.ERPS.toString()) <= 0){
	    	   sysProtectionSwitchSet.handleDBCHG(message);

		    }
	       else if (cmd.indexOf(CommandModifier.ETHMAP.toString()) > 0){
	    	   ethMapSet.refresh();
		    }
		       else if (cmd.indexOf(CommandModifier.PROTN.toString()) > 0){
		    	   systemParams.handleDBCHG(message, cmd);

	       }
		       else if (cmd.indexOf(CommandModifier.LICENSE.toString()) > 0){
		    	   systemParams.handleDBCHG(message, cmd);
	       }
	       else if(cmd.indexOf("-" + CommandModifier.IGMP) >= 0){
	    	   igmp.refresh();
	    	   
	       }
	       else if(cmd.indexOf("-" + CommandModifier.MCAST) >= 0){
	    	   igmpMcastForwardDB.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMTTEMPLATE.toString()) > 0)
	       {
	    	   dmtTemplateSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_INMPROFILE.toString()) > 0)
	       {
	    	   dmtINMProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_RATEPROFILE.toString()) > 0)
	       { 	   
	    	   dmtRateProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_LNSPECPROFILE.toString()) > 0)
	       {
	    	   dmtLineSpecProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_MODESPECPROFILE.toString()) > 0)
	       {
	    	   dmtModeSpecProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_UPBOPROFILE.toString()) > 0)
	       {
	    	   dmtUPBOProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_DPBOPROFILE.toString()) > 0)
	       {
	    	   dmtDPBOProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_RFIPROFILE.toString()) > 0)
	       {
	    	   dmtRfiProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_VNPROFILE.toString()) > 0)
	       {
	    	   dmtVirtualNoiseProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.DMT_SNRMPROFILE.toString()) > 0)
	       {
	    	   dmtSNRMarginProfilesSet.refresh();
	       }
	         else if (cmd.indexOf(CommandModifier.DMT_INPDELAYPROFILE.toString()) > 0)
	       {
	    	   dmtInpDelayProfilesSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.ERPS.toString()) > 0)
	       {
	    	   erpsRingSet.refresh();
	       }
	       else if (cmd.indexOf(CommandModifier.LOG_ALARM.toString()) > 0){
	    	   clearEventBuffer();
	    	 
	       }
	       
	       else if (cmd.indexOf(CommandModifier.CAP.toString()) > 0){
	    	   userDB.refreshUsersProfiles();

	       }
	       
	       else if(aids != null && aids.length > 0)
	       {

	               // Log alarms
	              if(cmd.indexOf("-" + CommandModifier.ATTR + "-" + CommandModifier.LOG) > 0)
	               {
	                   // Logs are reloaded only when log access is permitted and remote access
	                   // does not support all TL1.
	                   if(isLogPermmited() && !isRemoteAccessSupportAllTl1())
	                   	  logs.refresh((EQPTAid)message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
	               }
	               // Alarmed entities
	               else if(cmd.indexOf("-" + CommandModifier.ATTR + "-") > 0)
	               {
	                       // Only alarmed entities have alarms to reload. Any other entity type is
	                       // ignored.
	                       AgentEntity ent = getEntity(aids[0]);
	                       if(ent != null && ent instanceof AlarmedAgentEntity)
	                           ((AlarmedAgentEntity)ent).refreshAlarms();
	               }
	              else if (cmd.indexOf(CommandModifier.PMMODE.toString())> 0)
	               {
	            	   ((PerformanceMonitoredEntity)getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);

	               }
	              else if (cmd.indexOf("-"+CommandModifier.LAG) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.LAG.toString())){
		               getLAG(aids[0].getIndexes()[0]).refresh();

	              }
	              else if (cmd.indexOf("-"+CommandModifier.ETH) >=0 && ((CEthAid)aids[0]).isPrefixHSL())
	               {
	            	   getHSLPort(aids[0].getIndexes()[0]).refresh();
	            	   
	               }
	              else if (cmd.indexOf("-"+CommandModifier.ETH) >=0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())){
		               getGBEPort(aids[0].getIndexes()[0]).refresh();
	              }
	              else if (cmd.indexOf("-"+CommandModifier.ETH) >=0)
	              {

	            	  // Index 0 stands for the COLAN port rather than a numbered Ethernet port.
	            	  if (aids[0].getIndexes()[0] ==0){
	            		  getEthernetPort(CEthAid.COLAN()).refresh();
	            	  }
	            	  else{
	            		  getEthernetPort(aids[0].getIndexes()[0]).refresh();
	            		  
	            	  }
	            	  
	                
	              }
	              else if (cmd.indexOf(CommandModifier.PFU.toString())> 0){
	            	  getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);
	            	  
	              }
	              else if (cmd.indexOf("-"+CommandModifier.DSX1) >=0){
	            	  // A DSx1 AID carries two indexes, and both are passed through. With PWE
	            	  // support the MEF rule set is reloaded too.
	            	  getDSx1Port(aids[0].getIndexes()[0],aids[0].getIndexes()[1]).handleDBCHG();
	            	  if (isSupported(SupportItem.PWE))	            		  
	            		  mefSet.getRuleSet().refresh();
	              }

	               // To the entity command
	               else
	               {
	                   // Refresh the entities
	                   refreshEntities(aids);
	                   
	                   // Handle connection command
	                   if(Command.isConnectionRelatedCommand(cmd))
	                       refreshConnections(aids);
	                   // VLAN
	                   else if (cmd.indexOf(CommandModifier.VLAN.toString())> 0)
	                       refreshConnections(aids);

	                   // HSL protection
	                   else if(cmd.indexOf(CommandModifier.HSL.toString())> 0)
	                   {
	                       refreshConnections(aids);
	                       // After an HSL command other than DLT-HSL, the MLPs assigned to each
	                       // HSL in the range are reloaded, since they follow the HSL's state.
	                       if(!cmd.equals(CommandVerb.DLT.toString()+"-"+ CommandModifier.HSL.toString()) && aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))
	                       {
	                          for(int i=0; i<aids.length; i++)
	                          {
	                        	  IHSL entity =  (HSL)aidToEntity.get(aids[i]);
	                        	  if(entity != null)
	                        	  {
	                        	      CAid[] mlps = entity.getAssignMlpAids();
              						  if (mlps != null && mlps.length > 0)
              						  {
              						      refreshEntities(mlps, true);
              						  }
	                        	  }
	                          }
	                       }
	                   }
	                   else if(cmd.indexOf("-"+CommandModifier.ETH) >=0 && cmd.indexOf(CommandVerb.DLT + "")>= 0)
	                   {
	                	   // Deleting an Ethernet port reloads the STP ports, then the instances,
	                	   // then the instance ports, in that order.
	                	   getSTP().refreshStpPort(false);
	                	   getSTP().refreshStpInstances(false);
	                       getSTP().refreshStpInstancesPorts(true);
	                   }
	               }
	         }
	        else
 	    	{
                // Set of general commands
	               AIDType aidType = null;
	               // Clock
	               if(Command.isClkRelatedCommand(cmd))
	                   refreshClock(message);
	               // SET-* - parameters
	               else if(Command.isSystemRelatedCommand(cmd))
	               {
	                   systemParams.refreshOnlyParams();
	                   systemParams.refreshAlm();
	               }
	               // SET-SID command
	               else if(Command.isSetSidRelatedCommand(cmd))
	               {
	                   systemParams.refreshOnlyParams();
	               }
	               // Connection
	               else if(Command.isConnectionRelatedCommand(cmd))
	                   refreshEnabledEntities();
	               // Bridge
	               else if(Command.isBridgeRelatedCommand(cmd))
	               {
	                   // Refresh the Bridge
	                   bridge.refresh();
	                   // The VLAN translation set is reloaded only when the element supports it.
	                   if(isSupported(SupportItem.VLANS_TRANSLATION))
	                       vlansTranslation.refresh();
	               }
	               // Set date
	               else if(cmd.equalsIgnoreCase(Command.SET_DAT.toString()))
	               {
	                   systemDate.refresh();
	               }
	               // Timezone/DST
	               else if(cmd.equalsIgnoreCase(Command.SET_TMZONE.toString()))
	                   systemDate.refreshTimeZone();
	               else if(cmd.equalsIgnoreCase(Command.SET_DST.toString()))
	                   systemDate.refreshDST();
	               else if(cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString()))
	                   systemDate.refreshSNTPClient();
	               // ED-COMM-* command
	               else if(cmd.equalsIgnoreCase(Command.ED_COMM.toString()))
	                   communication.refresh();
	               // General ED-* commands without ALL or LOG AID
	               else if((aidType = Command.getAIDTypeFromCommand(cmd)) != null && !(aidType == AIDType.ALL || aidType == AIDType.LOG))
	                   refreshAlarmedEntity(aidType);
	               // Log handling
	               else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.LOG)
	               {
	                   if(isLogPermmited() && !isRemoteAccessSupportAllTl1())
	                       logs.refresh();
	               }
	               // Commands with ALL AID are ignored
	               else if((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.ALL)
	               {
	               }   
	               else if(cmd.equalsIgnoreCase(Command.SET_DAT.toString()))
	               {
	                   systemDate.refresh();
	               }
	               // Other commands
	               else if(cmd.indexOf(CommandModifier.ASETUP.toString()) > 0)
	                   setupBackup.rtrvASetup();
	               else if(cmd.indexOf(CommandModifier.SETUP.toString()) > 0)
	                   setupBackup.refresh();
	               else if(cmd.indexOf(CommandModifier.SYS.toString()) > 0)
	                   systemParams.refresh();
	           }
        }
        // Clock or sync switch
        else
            cesClock.refresh();
  }
}

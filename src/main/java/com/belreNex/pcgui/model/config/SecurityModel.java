/*
 * Configuration-screen model for an element's security settings. It reads password rules, ACL and
 * SSH state, log enables, session counts, and account and trap capacities from the element's user
 * database, ACL, SSH server, logs and SNMP objects. initAgents always registers the user database,
 * and registers the SNMP, ACL and SSH server agents only when the element supports each one;
 * clearAgents removes all agents. Status is Unchanging when isAdminable accepts the retrieval
 * commands built by getTl1Commands, and Inaccessible otherwise.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityModel extends ConfigScreenModel {


    public SecurityModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SECURITY, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SecurityModel;
    }

    public void destroy() {
        super.destroy();
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(isAdminable(getTl1Commands()) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible );
    }

    private String[] getTl1Commands()
    {
           // Builds seven RTRV commands, one per security area the screen reads, and returns them
           // in insertion order.
           List<String> listCommands = new ArrayList<String>();

        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.ATTR,CommandModifier.LOG));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.ACL,CommandModifier.HOST));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.ACL));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.SSH));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.USER,CommandModifier.SECU));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.SSH,CommandModifier.AUTHKEY));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.CAP,CommandModifier.SECU));

        // Sizing the array to the list lets toArray fill it in place instead of allocating a new
        // one.
        String[] commands = new String[listCommands.size()];

        listCommands.toArray(commands);

        return commands;

    }


    public Object[] getTitleLabelArgs() {
        return new Object[]{ metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public boolean getPasswordComplex() {
        return ((MetaLightNE)metaLightNE).getUserDB().getPasswordComplex();
    }
    
    public Integer getMaxInvalid() 
    {
        return ((MetaLightNE)metaLightNE).getUserDB().getMaxInvalid(); 
    }

    public boolean isACLEnabled() {
        return ((MetaLightNE)metaLightNE).getACL().isEnabled();
    }
    

    public boolean isAuthEnabled() {
        return ((MetaLightNE)metaLightNE).getSSHServer().isAuthenEnabled();
    }

    
    
    public boolean isCommandLogEnabled() 
    {
        return ((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).getEnabled();
    }
    
    public boolean isAuditLogEnabled() 
    {
        return ((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).getEnabled(); 
    }
    

    public Integer getNumCurrentSessions()
    {
        // The session count is the length of the channel-details array; for example, three open
        // channels give 3.
        return new Integer(((MetaLightNE)metaLightNE).getUserDB().getAllChannelDetails().length);
    }
    
    public Integer getNumUsedAccounts()
    {
    	// Any failure while reading user details is reported as zero used accounts instead of
    	// being propagated.
    	try
    	{
    		return new Integer (((MetaLightNE)metaLightNE).getUserDB().getAllUserDetails().length);
    	}
    	catch(Exception e)
    	{
    		return new Integer (0);
    	}
    }
    
    public Integer getNumFreeAccounts()
    {
    	// Free accounts are the maximum minus the used accounts; for example, a maximum of 10 with
    	// 4 users gives 6. If the user read fails, used counts as 0, so the full maximum is
    	// reported as free.
    	return new Integer (getMaxUsers().intValue() - getNumUsedAccounts().intValue());
    }
    
    public Integer getMaxUsers()
    {
        return new Integer (((MetaLightNE)metaLightNE).getUserDB().getMaxUsers());    	
    }
    

    public Integer getNumUsedTraps()
    {
    	try
    	{
    		// Any failure while counting trap destinations is reported as zero instead of being
    		// propagated.
    		return new Integer ( ((MetaLightNE)metaLightNE).getSNMP().getTrapDestinationCount());
    	}
    	catch(Exception e)
    	{
    		return new Integer (0);
    	}
    	
    }
    
    /**
     * Free slots are the fixed capacity minus the used count. For example, one configured
     * destination gives 3, and a failed count read gives 4.
     */
    public Integer getNumFreeTraps()
    {
    	((MetaLightNE)metaLightNE).getSNMP();
    	// the agent allows at most 4 trap destinations
    	return new Integer (4 - getNumUsedTraps().intValue());
    }
    

    @Override
    public void clearAgents() {
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        // The user database is registered unconditionally; the remaining agents depend on the
        // element's support flags.
        addAgent(((MetaLightNE)metaLightNE).getUserDB());
        if(metaLightNE.isSupported(SupportItem.SNMP))
            addAgent(((MetaLightNE)metaLightNE).getSNMP());
        if(metaLightNE.isSupported(SupportItem.ACL))
            addAgent(((MetaLightNE)metaLightNE).getACL());    
        if(metaLightNE.isSupported(SupportItem.SSH)){
            // The SSH server is added only when it is supported and actually present, so addAgent
            // never receives null from this branch.
            if(((MetaLightNE)metaLightNE).getSSHServer()!= null)
                addAgent(((MetaLightNE)metaLightNE).getSSHServer());
        }    
    }
}

/*
 * Backs a security screen for a network element. It reads user-database limits, ACL, SSH
 * authentication, audit and command logs, and SNMP trap usage from the NE each time a getter is
 * called. initAgents always registers the user database. It registers SNMP, ACL and the SSH server
 * only when the NE supports them. Status depends on whether the TL1 retrieve commands from
 * getTl1Commands pass isAdminable.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityModel extends ConfigScreenModel {

    /**
     * Instantiates a new security model.
     *
     * @param newMetaLightNE the new Meta Light NE
     * @param newNetworkElement the new network element
     */
    public SecurityModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SECURITY, newMetaLightNE, newNetworkElement);

        treeLabelFormat = MessageFormatResources.SecurityModel;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void recalculateSelfStatus() {
        // The status is Unchanging when isAdminable accepts the command set, otherwise
        // Inaccessible.
        setSelfStatus(isAdminable(getTl1Commands()) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
    }

    /**
     * Builds the seven RTRV command strings this screen depends on: log attributes, host ACL, ACL,
     * SSH, user security, SSH auth keys and security capabilities.
     */
    private String[] getTl1Commands() {
        List<String> listCommands = new ArrayList<String>();
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY));
        listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU));

        // Converted to an array because isAdminable takes String[].
        String[] commands = new String[listCommands.size()];
        listCommands.toArray(commands);
        return commands;
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    // User DATABASE
    public boolean getPasswordComplex() {
        // The user-database getters read the NE's user database on every call and cache nothing.
        return ((MetaLightNE) metaLightNE).getUserDB().getPasswordComplex();
    }

    public boolean getLogininfo() {
        return ((MetaLightNE) metaLightNE).getUserDB().getLogininfo();
    }

    public PswdCmplx getPasswordComplexEnum() {
        return ((MetaLightNE) metaLightNE).getUserDB().getPasswordComplexEnum();
    }

    public Integer getUserSessions() {
        return ((MetaLightNE) metaLightNE).getUserDB().getUserSessions();
    }

    public Integer getMaxInvalid() {
        return ((MetaLightNE) metaLightNE).getUserDB().getMaxInvalid();
    }

    public Integer getInactUserDisable() {
        return ((MetaLightNE) metaLightNE).getUserDB().getInactUserDisable();
    }

    // ACL - IP ADDRESS FILTER
    public boolean isACLEnabled() {
        return ((MetaLightNE) metaLightNE).getACL().isEnabled();
    }

    // ssh auth
    public boolean isAuthEnabled() {
        return ((MetaLightNE) metaLightNE).getSSHServer().isAuthenEnabled();
    }

    // AUDIT LOG
    public boolean isCommandLogEnabled() {
        // Each log is looked up by its access identifier, command here and audit below, and the
        // enabled flag is read from it.
        return ((MetaLightNE) metaLightNE).getLog(LogAid.COMMAND_SDU()).getEnabled();
    }

    /**
     * Checks whether the audit log is enabled.
     * 
     * @return true if logging is enabled.
     */
    public boolean isAuditLogEnabled() {
        return ((MetaLightNE) metaLightNE).getLog(LogAid.AUDIT_SDU()).getEnabled();
    }

    public Integer getNumCurrentSessions() {
        // Counts current sessions as the number of channel-detail entries in the user database.
        return new Integer(((MetaLightNE) metaLightNE).getUserDB().getAllChannelDetails().length);
    }

    public Integer getNumUsedAccounts() {
        // Any exception while reading the user details is reported as zero used accounts.
        try {
            return new Integer(((MetaLightNE) metaLightNE).getUserDB().getAllUserDetails().length);
        } catch (Exception e) {
            return new Integer(0);
        }
    }

    public Integer getNumFreeAccounts() {
        // Free accounts are the maximum minus the used count; for example a maximum of 10 with 3
        // used gives 7. If reading the used accounts fails, the result equals the maximum.
        return new Integer((getMaxUsers()).intValue() - getNumUsedAccounts().intValue());
    }

    public Integer getMaxUsers() {
        return new Integer(((MetaLightNE) metaLightNE).getUserDB().getMaxUsers());
    }

    public Integer getNumUsedTraps() {
        try {
            // Any exception while reading the trap destinations counts as zero used.
            return new Integer(((MetaLightNE) metaLightNE).getSNMP().getTrapDestinationCount());
        } catch (Exception e) {
            return new Integer(0);
        }
    }

    /**
     * Free traps are four minus the used count; for example 1 used gives 3.
     */
    public Integer getNumFreeTraps() {
        ((MetaLightNE) metaLightNE).getSNMP();
        // up to four trap destinations
        return new Integer(4 - getNumUsedTraps().intValue());
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        // The user database is registered unconditionally, unlike the agents below.
        addAgent(((MetaLightNE) metaLightNE).getUserDB());
        if (metaLightNE.isSupported(SupportItem.SNMP)) {
            addAgent(((MetaLightNE) metaLightNE).getSNMP());
        }
        if (metaLightNE.isSupported(SupportItem.ACL)) {
            addAgent(((MetaLightNE) metaLightNE).getACL());
        }
        // The SSH server is registered only when SSH is supported and the NE actually returns a
        // server.
        if (metaLightNE.isSupported(SupportItem.SSH) && ((MetaLightNE) metaLightNE).getSSHServer() != null) {
            addAgent(((MetaLightNE) metaLightNE).getSSHServer());
        }
    }
}

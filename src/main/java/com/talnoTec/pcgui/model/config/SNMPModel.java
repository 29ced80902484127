/*
 * Backs the SNMP configuration screen of one network element. It reads agent settings such as
 * communities, location, trap flags, engine-id format and supported MIBs straight from the
 * element's SNMP object. It also keeps two table models in step with the agents: one for trap
 * destinations and one for SNMP users. initAgents must run before any change event reaches
 * doAgentChanged, because it registers both agents and creates tableData, which doAgentChanged
 * uses without a null check. clearAgents unregisters the agents and empties both tables.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.ISNMPUser;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SNMP;
import com.talnoTec.metalight.SNMPUsers;
import com.talnoTec.mlenum.SnmpTrapSourceOid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class SNMPModel extends ConfigScreenModel {
    /**
     * Mib group MibVarObject name
     */
    public static final String IP = "Destination";
    public static final String READ_COMMUNITY = "CommunityStr";
    public static final String SNMPVER = "SNMPVersion";
    public static final String STATE = "State";
    public static final String PORT = "Port";
    public static final String SNMPV3_USER = "V3UserName";
    public static final String SNMPV3_USER_NAME = "SnmpV3UserName";
    public static final String SNMPV3_FLAGS = "SnmpV3Flags";
    public static final String SNMPV3_AUTH = "SnmpV3Auth";
    public static final String SNMPV3_AUTHKEY_L = "SnmpV3AuthKeyL";
    public static final String SNMPV3_PRIVKEY_L = "SnmpV3PrivKeyL";
    public static final String SNMPV3_PRIVILEGE = "SnmpV3UserPrivilege";
    public static final String SNMPV3_PRIVACY_PROTOCOL = "SnmpV3PrivacyProtocl";

    /**
     * tableData holds the trap destinations and tableDataUser holds the filtered users; both are
     * built in initAgents, and tableDataUser can also be created lazily by setUsersEntities.
     */
    private EntityTableData tableData, tableDataUser;

    /**
     * The users kept by the last setUsersEntities call, rebuilt on every call; its length is what
     * filterEntities returns.
     */
    private ConfigurableAgentEntity[] entitiesUsers;

    /**
     *
     * @param newMetaLightNE
     *            ne object.
     * @param newNetworkElement
     *            the folder or null for direct child folders of network
     */
    public SNMPModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {

        super(ConfigViewTypeSpecifier.SNMP, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SNMPModel;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void recalculateSelfStatus() {
        // The SNMP screen has no alert state of its own, so its self status stays Unchanging
        // whatever the agent data holds.
        this.setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * @return the tableData
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    /**
     * @return the users tableData
     */
    public EntityTableData getEntityUsersTableData() {
        return tableDataUser;
    }

    @Override
    public Object[] getTitleLabelArgs() {
        // Node configuration comes first and TID second, the order the title label format receives
        // them.
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public String getReadCommunity() {

        return metaLightNE.getISNMP().getReadCommunityStr();
    }

    public String getWriteCommunity() {

        return metaLightNE.getISNMP().getWriteCommunityStr();
    }

    /**
     * @return physical location
     */
    public String getPhyLocation() {

        return metaLightNE.getISNMP().getPhyLocation();
    }

    /**
     * @return contact name
     */
    public String getContactName() {

        return metaLightNE.getISNMP().getContact();
    }

    /**
     * @return system name
     */
    public String getSysName() {

        return metaLightNE.getISNMP().getSysName();
    }

    /**
     * @return accept incoming only SNMPv3 packets
     */
    public BoolYN isSNMPv3Only() {
        // Casts the interface to the concrete SNMP class; any other implementation returned by
        // getISNMP would throw ClassCastException here and in the cast getters below.
        return ((SNMP) metaLightNE.getISNMP()).isSNMPv3Only();
    }

    /**
     * @return the trap source OID
     */
    public SnmpTrapSourceOid getTrapSourceOid() {
        return ((SNMP) metaLightNE.getISNMP()).getTrapSourceOid();
    }

    /**
     * @return authentication failure trap
     */
    public BoolYN getAuthtrap() {

        return ((SNMP) metaLightNE.getISNMP()).getAuthenticationFailureTrap();
    }

    /**
     * @return Link up or down trap status
     */
    public BoolYN getIflinktrap() {

        return ((SNMP) metaLightNE.getISNMP()).getLinkUpDownTrap();
    }

    /**
     * @return Configuration change trap status
     */
    public BoolYN getEntchgtrap() {

        return ((SNMP) metaLightNE.getISNMP()).getEntConfigChangeTrap();
    }

    /**
     * @return cold start trap status
     */
    public BoolYN getColdstarttrap() {

        return ((SNMP) metaLightNE.getISNMP()).getColdStartTrap();
    }

    /**
     * @return warm start trap status
     */
    public BoolYN getWarmstarttrap() {

        return ((SNMP) metaLightNE.getISNMP()).getWarmStartTrap();
    }

    /**
     * @return new root trap status
     */
    public BoolYN getNewroottrap() {

        return ((SNMP) metaLightNE.getISNMP()).getNewRootTrap();
    }

    /**
     * @return topology change trap status
     */
    public BoolYN getTopologychnagetrap() {

        return ((SNMP) metaLightNE.getISNMP()).getTopologyChangeTrap();
    }

    /**
     * @return true if the max number of allowed trap destinations is reached.
     */
    public boolean isMaxEntriesReached() {
        // The trap destination limit is fixed at four: with counts 0 to 3 another may be added,
        // and at 4 or more this returns true.
        return ((SNMP) metaLightNE.getISNMP()).getTrapDestinationCount() >= 4;

    }

    /**
     * @return comma separated list of the MIBS supported.
     */
    public String getSupportedMibs() {
        return ((SNMP) metaLightNE.getISNMP()).getSupportedMibs();

    }

    /**
     * Only the agent is changed here; the user table is rebuilt when setUsersEntities next runs,
     * for example from doAgentChanged on an SNMPUsers event.
     */
    public void deleteSNMPUser(String username) {
        ((SNMPUsers) metaLightNE.getISNMPUsers()).deleteSNMPUser(username);
    }

    public SnmpEngineIdFormat getEngineidformat() {

        return metaLightNE.getISNMP().getEngineidformat();
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // Routes by event source: SNMP events reload trap destinations, SNMPUsers events rebuild
        // the filtered user list, and any other source only reaches the super call.
        if (evt.getSource() instanceof SNMP) {
            tableData.setEntities(((SNMP) metaLightNE.getISNMP()).getTrapDestinations());
        } else if (evt.getSource() instanceof SNMPUsers) {
            setUsersEntities();
        }
        // Base handling runs after both tables are refreshed, so it sees the new rows.
        super.doAgentChanged(evt);
    }

    @Override
    public void initAgents() {
        // Registering both agents is what routes their change events into doAgentChanged.
        addAgent((SNMP) metaLightNE.getISNMP());
        addAgent((SNMPUsers) metaLightNE.getISNMPUsers());
        // Each initAgents call creates fresh tables, replacing any left from an earlier cycle.
        tableData = new EntityTableData();
        tableDataUser = new EntityTableData();
        tableData.setEntities(((SNMP) metaLightNE.getISNMP()).getTrapDestinations());

        setUsersEntities();
    }

    /**
     * Rebuilds the user table from the users agent, skipping null slots and every user for which
     * toDisplay returns true.
     */
    public void setUsersEntities() {
        ISNMPUser[] users = ((SNMPUsers) metaLightNE.getISNMPUsers()).getSNMPUsers();
        ArrayList<ISNMPUser> ret = new ArrayList<ISNMPUser>();
        ISNMPUser user;

        for (int i = 0, length = users.length; i < length; i++) {
            user = users[i];
            if (user != null) {
                // Note the negation: a user is kept only when toDisplay is false. For example,
                // with users [A, null, B] and toDisplay(B) true, the result is [A].
                if (user != null && !toDisplay(user)) {
                    ret.add(user);

                }
            }
        }

        // The array is sized to the kept count, and toArray fills it in place; each kept user must
        // also be a ConfigurableAgentEntity, or toArray throws ArrayStoreException.
        entitiesUsers = new ConfigurableAgentEntity[ret.size()];

        ret.toArray(entitiesUsers);
        // Lazy creation lets this run before initAgents, for example when filterEntities is called
        // first.
        if (tableDataUser == null) {
            tableDataUser = new EntityTableData();
        }
        tableDataUser.setEntities(entitiesUsers);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int filterEntities() {
        // Counts only the filtered users, not trap destinations; three users with one marked by
        // toDisplay give 2.
        setUsersEntities();
        return entitiesUsers.length;

    }

    @Override
    public void clearAgents() {
        // The tables are null until initAgents runs, so clearAgents must tolerate being called
        // first.
        removeAllAgents();
        if (tableData != null)
            tableData.setEntities(null);
        if (tableDataUser != null)
            tableDataUser.setEntities(null);
    }
}

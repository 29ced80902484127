/*
 * Builds the table model for the port list of a network element: Ethernet, HSL, GBE and CO LAN
 * ports, as the product supports them. The constructor listens for changes on the VLAN set, the
 * STP object, the CO's Ethernet connection when the CO is logged in, and each port, then installs
 * per-column retrieve logic on EntityTableData that derives VLAN lists, priority, mode, status,
 * connection status and STP state from each port and its NE. Several columns give null or an empty
 * string for ports whose Gpi flag is true. destroy undoes these registrations before the
 * superclass cleanup, and the node's own status is fixed at Unchanging.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.StpPortState;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;

import java.text.MessageFormat;
import java.util.Arrays;

public class EthernetPortListModel extends ConfigScreenModel {

    public static final String AID_PROPERTY = "Aid";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String STATUS_PROPERTY = "Status";
    public static final String MODE_PROPERTY = "Mode";
    public static final String VLANS_PROPERTY = "VLans";
    public static final String CONNSTATUS_PROPERTY = "ConnStatus";
    public static final String PRIO_PROPERTY = "Priority";
    public static final String SCHEDULE_PROPERTY = "Schedule";
    public static final String STPSTATE_PROPERTY = "StpState";

    /**
     * Shared with tableData; slots that no supported port kind fills remain null in the array.
     */
    private ConfigurableAgentEntity[] entities;

    private EntityTableData tableData;

    /**
     * Set only when the CO was logged in at construction; otherwise it stays null, which destroy
     * checks before detaching.
     */
    private IConnection conn;

    private IVLANSet vlans;

    public EthernetPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ETHERNETPORTS, newMetaLightNE, newNetworkElement);
        // The VLAN set and the STP object are listened to as well as the ports, since the VLAN and
        // STP state columns read from them.
        vlans = newMetaLightNE.getVLANSet();
        vlans.addAgentChangeListener(this);
        newMetaLightNE.getSTP().addAgentChangeListener(this);
        if (isCOAccessible()) {
            conn = ((MetaLightPair) newMetaLightNE.getPair()).getCO().getEthernetConnection();
            conn.addAgentChangeListener(this);
        }
        // Slots: Ethernet ports, HSL ports from the first HSL index up to getHSLCount inclusive,
        // plus one for the CO LAN port. For example, 4 Ethernet ports and HSL indexes 1 to 8 give
        // 4 + 8 + 1 = 13 slots. GBE ports, when supported, get one slot each; slots that are
        // never filled stay null.
        entities = new ConfigurableAgentEntity[metaLightNE.getEthPortCount()
                + (metaLightNE.getHSLCount() - metaLightNE.getFirstIndexOfHSL() + 1)
                + (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS) ? metaLightNE.getGBEPortCount() : 0) + 1];
        int index = 0;
        // Order matters: Ethernet ports first, then HSL and GBE ports, then the CO LAN port.
        // destroy detaches every filled slot.
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
            // Ethernet and GBE ports are fetched by 1-based number, hence i + 1; HSL ports are
            // fetched by their own index, starting at getFirstIndexOfHSL.
            for (int i = 0; i < metaLightNE.getEthPortCount(); i++) {
                entities[index] = ((MetaLightNE) metaLightNE).getEthernetPort(i + 1);
                entities[index++].addAgentChangeListener(this);
            }
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
                entities[index] = ((MetaLightNE) metaLightNE).getHSLPort(i);
                entities[index++].addAgentChangeListener(this);
            }
        }
        // GBE ports are added whenever GBE is supported, independent of the ETH_PORTS check around
        // the Ethernet and HSL ports.
        if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 0; i < metaLightNE.getGBEPortCount(); i++) {
                entities[index] = ((MetaLightNE) metaLightNE).getGBEPort(i + 1);
                entities[index++].addAgentChangeListener(this);
            }
        }
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
            // The CO LAN port takes the next free slot, which is the last one only when every
            // counted kind was filled.
            entities[index] = ((MetaLightNE) metaLightNE).getCOLanPort();
            entities[index++].addAgentChangeListener(this);
        }
        tableData = new EntityTableData(entities);
        // The Alarms column uses the shared alarm-status logic from EntityTableData.
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

        tableData.setRetrieveLogic(VLANS_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Produces the VIDs with the PVID first, the management VLAN second and the rest
                // in ascending order; a null or disabled port gives an empty array.
                EthernetPort port = (EthernetPort) ent;
                if (port != null && port.isEnabled()) {
                    IVLAN[] vlans = ((MetaLightNE)metaLightNE).getVLANSet().getVLANs((CEthAid) port.getAid());
                    IVLAN pvid = ((MetaLightNE)metaLightNE).getVLANSet().getPVID((CEthAid) port.getAid());
                    IVLAN mgmt = null;
                    //searching for management vlan
                    int i = vlans.length;
                    // Scans from the end, so if several VLANs are of type MGMT the one placed last
                    // in the array is chosen.
                    while (i-- > 0) {
                        if (vlans[i].getType() == VLANType.MGMT) {
                            mgmt = vlans[i];
                            break;
                        }
                    }
                    // Ordinary VLANs are all but the PVID and, when it differs from the PVID, the
                    // management VLAN. Example: VLANs 10 (PVID), 1 (MGMT), 30 and 20 give 4 - 1 -
                    // 1 = 2 slots.
                    Integer simpleVlans[] = new Integer[vlans.length 
                            - (pvid != null ? 1 : 0) 
                            - (mgmt != null && !mgmt.equals(pvid) ? 1 : 0)];
                 
                    
                    int index = 0;
                    i = vlans.length;
                    while (i-- > 0) {
                        // Copies every VID that is neither the PVID nor the management VLAN; in
                        // the example this yields 20 then 30, since the scan runs backwards.
                        if (!vlans[i].equals(pvid) && !vlans[i].equals(mgmt) ) {
                            simpleVlans[index++] = vlans[i].getVID();
                        }
                    }

                    // Sorting puts the ordinary VIDs in ascending order, here [20, 30], regardless
                    // of the scan order above.
                    Arrays.sort(simpleVlans);

                    Integer ret[] = new Integer[vlans.length];

                    index = 0;
                    for (i = 0; i < ret.length; i++) {
                        // Slot 0 holds the PVID unless it is also the management VLAN, in which
                        // case it holds the management VID; slot 1 holds the management VID only
                        // when the PVID took slot 0 separately. The example gives [10, 1, 20, 30];
                        // if VLAN 1 were both PVID and MGMT, ret would be 1 followed by the sorted
                        // rest.
                        if (i == 0) {
                            if (pvid != null && !(pvid.equals(mgmt))) {
                                ret[i] = pvid.getVID();
                            } else if (mgmt != null) {
                                ret[i] = mgmt.getVID();
                            }
                        }
                        if (i == 1) {
                            if (pvid != null && !(pvid.equals(mgmt))) {
                                if (mgmt != null) {
                                    ret[i] = mgmt.getVID();
                                }
                            }
                        }
                        // Any slot still empty takes the next sorted VID, so with neither PVID nor
                        // management VLAN the result is just the sorted list.
                        if (ret[i] == null) {
                            ret[i] = simpleVlans[index++];
                        }
                    }
                    return ret;
                } else {
                    return new Integer[]{};
                }
            }

        });

        tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Returns the port entity itself rather than a derived value.
                return ent;
            }
        });

        tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Gpi ports get a null priority; otherwise EthPriorityLogic computes it, told
                // whether the product supports L2PRIO.
                if ((EthernetPort) ent != null && ((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue()) {
                    return null;
                } else {
                    return EthPriorityLogic.getPriority((EthernetPort) ent, ((MetaLightNE)getMetaLightNE()).getProductSupport().isSupported(SupportItem.L2PRIO));
                }
            }
        });

        // A second logic for the Mode column: it returns null for Gpi ports and the port entity
        // itself otherwise.
        tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue()) {
                    return null;
                } else {
                    return ent;
                }
            }
        });

        tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue()) {
                    return null;
                } else {
                    EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus(((CEthAid) ((EthernetPort) ent).getAid()),(MetaLightNE) metaLightNE);
                    // A SLAVE port shows its localized status text formatted with the aid of the
                    // detected SDU.
                    if (portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE)) {
                        return java.text.MessageFormat.format(GlobalResources.getLocalString(portStatus), ((MetaLightNE)getMetaLightNE()).getDetectedSDU().getSDUAid());
                    }  else if (portStatus != null) {
                        // With per-port protection support, a port flagged as protected gets its
                        // localized status wrapped in the ProtectedPorts.Y text; with bridge-level
                        // protection support, only HSL ports get that wrapping, and only when the
                        // bridge's protected flag is true. All other cases return the raw status.
                        if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH)){
                        if (((EthernetPort) ent).getProtectedPorts() != null && ((EthernetPort) ent).getProtectedPorts().booleanValue()){
                            return java.text.MessageFormat.format(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"),  GlobalResources.getLocalString(portStatus));
                        } else {
                            return portStatus;
                        }
                        } else if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
                            if (((EthernetPort) ent).getAid().getPrefix().equals(AIDPrefix.HSL) && ((MetaLightNE)getMetaLightNE()).getBridge().getProtectedPorts() != null && ((MetaLightNE)getMetaLightNE()).getBridge().getProtectedPorts().booleanValue()){
                                return java.text.MessageFormat.format(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"), GlobalResources.getLocalString(portStatus));
                            } else {
                                return portStatus;
                            }
                        } else {
                            return portStatus;
                        }
                    } else {
                            // No status found for the port's aid leaves the cell null.
                            return null;
                    }
                }
            }
        });

        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Enabled ports show the Ethernet connection status: the NE's own on a CO, the
                // paired CO's on a CPE when the peer is accessible, and null otherwise; disabled
                // ports show null.
                if (((EthernetPort) ent).isEnabled()) {
                    if (metaLightNE instanceof COMetaLightNE) {
                        return ((COMetaLightNE) metaLightNE).getEthernetConnection().getStatus();
                    } else /* cpe */ if (isPeerAccessible()) {
                        return ((MetaLightPair) metaLightNE.getPair()).getCO().getEthernetConnection().getStatus();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        });
        tableData.setRetrieveLogic(STPSTATE_PROPERTY, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                EthernetPort port = (EthernetPort) ent;
                // Disabled ports and Gpi ports show an empty cell.
                if (port.isDisabled() || (port.getGpi() != null && port.getGpi().booleanValue())) {
                    return "";
                }
                // With STP turned off on the NE, every remaining port reads ALWAYSFORWARDING.
                if (!port.getMetaLightNE().getSTP().getEnabled().booleanValue()) {
                    return StpPortState.ALWAYSFORWARDING;
                }
                // Only STP instance 0 is consulted; a missing instance, port map or map entry for
                // this port's aid leaves the cell empty.
                if (port.getMetaLightNE().getSTP().getSTPInstances()[0] == null
                        || port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() == null
                        || port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) == null) {
                    return "";
                }
                // When instance 0 has no actual state for the port, a DOWN port shows empty and
                // any other port status, including none, shows ALWAYSFORWARDING.
                if (((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState() == null) {
                    EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus(((CEthAid) port.getAid()),(MetaLightNE) metaLightNE);
                    if (status != null && status.equals(EthernetPortStatus.DOWN)) {
                        return "";
                    } else {
                        return StpPortState.ALWAYSFORWARDING;
                    }
                } else {
                    return ((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState();
                }
            }
        });
        treeLabelFormat = MessageFormatResources.EthCpePortListModel;
    }

    @Override
    public void destroy() {
        // Undoes the constructor's registrations: VLAN set, CO connection if it was taken, port
        // slots and STP object.
        if (vlans != null) {
            ((AgentEntity) vlans).removeAgentChangeListener(this);
        }
        if (conn != null) {
            conn.removeAgentChangeListener(this);
        }
        // The loop over all but the last slot runs only when an NE is present; the last slot is
        // detached whenever it is non-null, even without an NE.
        if (metaLightNE != null) {
            // Every filled slot before the last is detached here; the last slot is handled below.
            for (int i = 0; i < entities.length - 1; i++) {
                if (entities[i] != null) {
                    entities[i].removeAgentChangeListener(this);
                }
            }
        }
        if (entities[entities.length - 1] != null) {
            entities[entities.length - 1].removeAgentChangeListener(this);
        }
        // The STP listener is removed only when both the NE and its STP object are present.
        if ((MetaLightNE) metaLightNE != null && ((MetaLightNE) metaLightNE).getSTP() != null) {
            ((MetaLightNE) metaLightNE).getSTP().removeAgentChangeListener(this);
        }
        super.destroy();
    }

    public boolean isMGMTVLAN(Integer vid) {
        // Looks up the VLAN for vid and dereferences the result directly, so vid must name a VLAN
        // in the set.
        return ((MetaLightNE)metaLightNE).getVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
    }

    @Override
    protected void recalculateSelfStatus() {
        // Port state never feeds the node's status; it is always Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public boolean isCOAccessible() {
        // False when the pair has no CO; otherwise true only while the CO's connection status is
        // LOGGED_IN.
        return ((MetaLightPair) metaLightNE.getPair()).getCO() == null ? false
                : ((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    public boolean isEntityInCO() {
        return metaLightNE instanceof COMetaLightNE;
    }

    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void doRefreshFromNE() {
        // Refreshes the alarm-bearing ETH entities on the NE, then reloads the VLAN set.
        metaLightNE.refreshAlarmedEntity(AIDType.ETH);
        vlans.refresh();
    }

    @Override
    public Object[] getTitleLabelArgs() {
        // Three title arguments, in order: the active SDU aid, the node configuration, then the
        // TID.
        return new Object[]{((MetaLightNE)metaLightNE).getActiveSDU().getAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public Aid getPeerAID(Aid localAid) {
        // The peer port uses the same aid as the local one; null means the peer cannot be reached.
        return isPeerAccessible() ? localAid : null;
    }

    public VlanMode getVlanMode() {
        return ((MetaLightNE)metaLightNE).getBridge().getVlanMode();
    }

    public boolean isPresetEnabled() {
        // A null preset in the ISystemParams view counts as disabled; otherwise the value is read
        // through getSystemParams.
        if (getMetaLightNE().getISystemParams().getPreset() != null) {
            return ((MetaLightNE)getMetaLightNE()).getSystemParams().getPreset().booleanValue();
        }
        return false;
    } 
}

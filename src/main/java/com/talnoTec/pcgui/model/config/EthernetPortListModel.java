/*
 * Builds the table model behind the Ethernet port configuration screen of one network element. The
 * constructor gathers the element's Ethernet, HSL, GBE and CO LAN ports into an array. It
 * registers those ports as agents, along with the VLAN, ring, STP, CO connection, priority and
 * queue-profile sets, then wraps the ports in an EntityTableData. initAgents attaches one
 * RetrieveLogic per column key, so each table cell is computed on demand from the port and element
 * state. filterEntities rebuilds the port array in the same order, keeping only ports for which
 * toDisplay returns false, and hands it back to the table, while clearAgents detaches the ports
 * from the table.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.EthernetStatistics;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.metalight.ServiceSet;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Model for maintaining the MetaLight NE Ethernet port screen changes<BR>
 * 
 */
public class EthernetPortListModel extends ConfigScreenModel {
    /**
     * Column keys for the table; initAgents registers a RetrieveLogic under some of these keys to
     * compute that column's cell value per port.
     */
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
    public static final String IFALIAS_PROPERTY = "Ifalias";
    public static final String ENABLED_PROTOCOLS_PROPERTY = "EnabledProtocols";
    public static final String QCLUSTER_PROFILE_PROPERTY = "qCluserProfile";

    // array of ethernet port entities
    private ConfigurableAgentEntity[] entities;
    //table model
    private EntityTableData tableData;
    /**
     * Assigned only when the CO was accessible when the constructor ran; it stays null otherwise.
     */
    private IConnection conn;
    private IVLANSet vlans;
    /**
     * Assigned only inside the status column logic, and only on a COMetaLightNE; on other elements
     * it keeps its default null.
     */
    private CESClock clock;
    /**
     * May be null on elements without rings, so it is registered as an agent only when present.
     */
    private IErpsRingSet rings;

    /**
     * The steps before the entity loops register shared sets first, so the ports are added as
     * agents after the VLAN, ring and STP sets.
     */
    public EthernetPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ETHERNETPORTS, newMetaLightNE, newNetworkElement);
        this.treeLabelFormat = MessageFormatResources.EthCpePortListModel;
        // Kept in a field so doRefreshFromNE can refresh the same VLAN set.
        vlans = getMetaLightNE().getIVLANSet();
     
        rings = getMetaLightNE().getIErpsRingSet();
        if (rings != null) {				
        	addAgent(rings);
        } 
        addAgent(vlans);
        addAgent(((MetaLightNE) getMetaLightNE()).getSTP());
        // The CO connection is registered only if the CO is logged in at construction; a later
        // login does not add it here.
        if (isCOAccessible()) {
            conn = ((MetaLightPair) getMetaLightNE().getPair()).getCO().getEthernetConnection();
            addAgent(conn);
        }
        //intialize array of entities and then iterate that array to
        //acquire system's Ethernet Ports.
        entities = new ConfigurableAgentEntity[metaLightNE.getTotalEthPortCount() +
                                               (metaLightNE.getHSLCount()- metaLightNE.getFirstIndexOfHSL() + 1)];

        // The array above is sized as the Ethernet port total plus the number of HSL indices from
        // first to last inclusive, e.g. first index 1 and HSL count 3 give 3 slots; index counts
        // the slots actually filled.
        int index = 0;
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
            // Ethernet ports are numbered from 1, hence i + 1.
            for (int i = 0; i < metaLightNE.getEthPortCount(); i++) {
                entities[index] = ((MetaLightNE) metaLightNE).getEthernetPort(i + 1);
                addAgent(entities[index++]);
            }
            // Both ends are inclusive: HSL indices run from getFirstIndexOfHSL up to getHSLCount.
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
                entities[index] = (ConfigurableAgentEntity) metaLightNE.getIHSLPort(i);
                addAgent(entities[index++]);
            }
        }
        if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 0; i < metaLightNE.getGBEPortCount(); i++) {
                entities[index] = ((MetaLightNE) metaLightNE).getGBEPort(i + 1);
                addAgent(entities[index++]);
            }
        }
        // The CO LAN port is added last, after the GBE ports, and only when ETH_PORTS is
        // supported.
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
            entities[index] = ((MetaLightNE) metaLightNE).getCOLanPort();
            addAgent(entities[index++]);
        }
        // compress the entities
        ConfigurableAgentEntity[] tempentities = new ConfigurableAgentEntity[index];
        // Copies just the first index slots, so unused trailing slots are dropped before the table
        // is built.
        for (int i = 0; i < index; i++) {
            tempentities[i] = entities[i];
        }
        // add L2 Priority Marking Ingress Set 
        if (((MetaLightNE)getMetaLightNE()).getL2PriorityMarkingIngressSet() != null) {
            addAgent(((MetaLightNE)getMetaLightNE()).getL2PriorityMarkingIngressSet());
        }
        // add QueuesClustersProfiles 
        if (isSupported(SupportItem.QCLUSTERPROFILES)) {
            addAgent(((MetaLightNE)getMetaLightNE()).getQClusterProfileSet());
        }
        // Registered under its own support item; the queue-cluster column falls back to this set
        // when the cluster profile set has no match.
        if (isSupported(SupportItem.QCSETPROFILE)){
        addAgent(((MetaLightNE)getMetaLightNE()).getQCSetProfileSet());
        }
        // The compacted copy replaces the oversized array only after all other agents are
        // registered, so the table at the next step sees just the filled slots.
        entities = tempentities;

        // create table data
        tableData = new EntityTableData(entities);
        }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Check is it Management VLAN
     * @param vid VLAN ID
     * @return True when VLAN is in of management type in another case false
     */
    public boolean isMGMTVLAN(Integer vid) {
        // The result of getVLAN is used without a null check, so vid must be present in the
        // element's VLAN set.
        return metaLightNE.getIVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
    }

    @Override
    protected void recalculateSelfStatus() {
        // The screen's own status is fixed at Unchanging, whatever the state of its ports.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * Returns true if the CO exists AND connection with CO
     * is established
     * 
     * @return true if CO is accessible through GUI
     */
    public boolean isCOAccessible() {
        // False when the pair has no CO; otherwise true only while the CO's connection status is
        // LOGGED_IN.
        return (((MetaLightPair) metaLightNE.getPair()).getCO() == null)?false:
            (((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() ==
                NEConnectionStatus.LOGGED_IN);
    }
    
    /**
     * Returns true if this model is associated with COMetaLightNE.
     * 
     * @return true if the model is associated with Central office
     */
    public boolean isEntityInCO() {
        return metaLightNE instanceof COMetaLightNE;
    }

    /**
     * Returns the table data of the Ethernet ports for tabular view.
     * 
     * @return EntityTableData
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void doRefreshFromNE() {
       // Refreshes only the alarmed ETH entities and the VLAN set; the port list itself is rebuilt
       // through filterEntities.
       metaLightNE.refreshAlarmedEntity(AIDType.ETH);
        vlans.refresh();
    }

    @Override
    public Object[] getTitleLabelArgs() {
        // Arguments, in this order: the active SDU aid, the node configuration and the TID.
        return new Object[] { ((MetaLightNE) metaLightNE).getActiveSDU().getAid(), metaLightNE.getISystemParams().getNodeConfig(),
                metaLightNE.getTID() };
    }

    public VlanMode getVlanMode() {
        return ((MetaLightNE) metaLightNE).getBridge().getVlanMode();
    }

    public boolean isPresetEnabled() {
    	// A missing preset value counts as disabled.
    	if (getMetaLightNE().getISystemParams().getPreset() != null)
    		return getMetaLightNE().getISystemParams().getPreset().booleanValue();
    	else
    		return false;
    }

    @Override
    public void clearAgents() {
        // Only detaches the ports from the table; they stay registered as agents, and initAgents
        // attaches them again.
        if (tableData != null) {
            tableData.setEntities(null);
        }
    }

    @Override
    public void initAgents() {
        // Re-attaches the current array, which may be the filtered one set by setEntities.
        tableData.setEntities(entities);

        // The alarm column uses the shared alarm status logic of EntityTableData.
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

        // this method does not relay any information from the NE.
        // so, it can be executed regardless of the entity's connectionstatus
        tableData.setRetrieveLogic(VLANS_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                // Orders the port's VLAN ids as PVID first, then the management VLAN if it differs
                // from the PVID, then the rest in ascending order.
                EthernetPort port = (EthernetPort) ent;
                if (port != null && port.isEnabled()) {
                    IVLAN[] vlans = metaLightNE.getIVLANSet().getVLANs((CEthAid) port.getAid());
                    IVLAN pvid = metaLightNE.getIVLANSet().getPVID((CEthAid) port.getAid());
                    IVLAN mgmt = null;
                    // Scans from the end and stops at the first MGMT VLAN found, so with several
                    // MGMT VLANs the one with the highest array position wins.
                    for (int i = vlans.length; i-- > 0;) {
                        if (vlans[i].getType() == VLANType.MGMT) {
                            mgmt = vlans[i];
                            break;
                        }
                    }
                    
                    // Leaves room for every VLAN except the PVID and the management VLAN; when the
                    // two are the same VLAN only one slot is subtracted.
                    Integer[] simpleVlans = new Integer[vlans.length - ((pvid != null)?1:0) -
                                                        ((mgmt != null && !mgmt.equals(pvid))?1:0)];
                    // Collects the remaining ids in reverse array order; the sort below makes
                    // their order ascending.
                    for (int vlanIdx = vlans.length, index = 0; vlanIdx-- > 0;) {
                        if (!vlans[vlanIdx].equals(pvid) && !vlans[vlanIdx].equals(mgmt)) {
                            simpleVlans[index++] = vlans[vlanIdx].getVID();
                        }
                    }
                    Arrays.sort(simpleVlans);
                    
                    // Example: VLANs [10, 20 (MGMT), 5] with PVID 10 give simpleVlans [5] and ret
                    // [10, 20, 5]; if the PVID were 20, ret would be [20, 5, 10].
                    Integer[] ret = new Integer[vlans.length];
                    for (int retIdx = 0, index = 0; retIdx < ret.length; retIdx++) {
                        if (retIdx == 0) {
                            if (pvid != null && !pvid.equals(mgmt)) {
                                ret[retIdx] = pvid.getVID();
                            } else if (mgmt != null) {
                                ret[retIdx] = mgmt.getVID();
                            }
                        }
                        // Slot 1 holds the management VLAN only when both a PVID and a distinct
                        // management VLAN exist.
                        if (retIdx == 1 && pvid != null && !pvid.equals(mgmt) && mgmt != null) {
                            ret[retIdx] = mgmt.getVID();
                        }
                        // Every slot not taken by the PVID or the management VLAN takes the next
                        // sorted id.
                        if (ret[retIdx] == null) {
                            ret[retIdx] = simpleVlans[index++];
                        }
                    }
                    return ret;
                }
                // A null or not-enabled port shows an empty list.
                return new Integer[0];                
            }
        });

        // the mode is a property of the entity.
        // this logic is replaced by the mode logic registered below.
        tableData.setRetrieveLogic(MODE_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                return ent;
            }
        });
        tableData.setRetrieveLogic(PRIO_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                // if entity is a GPI return null
                if (((EthernetPort) ent).getGpi()!= null && ((EthernetPort) ent).getGpi().booleanValue())
                    return null;
                // A null Gpi counts as not GPI; whether L2PRIO is supported is passed on to
                // EthPriorityLogic.
                return EthPriorityLogic.getPriority((EthernetPort) ent, getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));
            }
        });
        tableData.setRetrieveLogic(MODE_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                // if entity is a GPI return null
                if (((EthernetPort) ent).getGpi()!= null && ((EthernetPort) ent).getGpi().booleanValue())
                    return null;
                
                // Like the priority column, a GPI port shows nothing; otherwise the port object
                // itself is the cell value.
                return ent;
            }
        });

        tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                // if entity is a GPI return null
                if (((EthernetPort) ent).getGpi()!= null && ((EthernetPort) ent).getGpi().booleanValue())
                    return null;
                
                // Builds a comma-separated list: the base status, then any slave, protected-port,
                // ERPS, mirror and DSX1 items. The trailing comma is removed at the end, so a base
                // status plus a mirror source yields two items with one comma between them.
                StringBuilder stringBuilder = new StringBuilder();
                EthernetPortStatus portStatus =
                        EthernetPortStatus.getEthernetPortStatus(((CEthAid) ((EthernetPort) ent).getAid()), (MetaLightNE) metaLightNE);
                    if (portStatus != null) {
                        stringBuilder.append(GlobalResources.getLocalString(portStatus)).append(",");
                        // For SLAVE, the same localized text is appended again, formatted with the
                        // detected SDU aid.
                        if (portStatus.equals(EthernetPortStatus.SLAVE)) {
                            stringBuilder.append(MessageFormat.format(GlobalResources.getLocalString(portStatus),
                                    ((MetaLightNE) getMetaLightNE()).getDetectedSDU().getSDUAid())).append(",");
                        }
                        // protected port
                        if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH)
                                && ((EthernetPort) ent).getProtectedPorts() != null && ((EthernetPort) ent).getProtectedPorts().booleanValue()) {
                            stringBuilder.append(
                                    GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y")).append(",");
                        }
                        // Bridge-level protection is shown only on ports whose aid prefix is HSL.
                        if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)
                                && ((EthernetPort) ent).getAid().getPrefix().equals(AIDPrefix.HSL)
                                && getMetaLightNE().getIBridge().getProtectedPorts() != null
                                && getMetaLightNE().getIBridge().getProtectedPorts().booleanValue()) {
                            stringBuilder.append(
                                    GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y")).append(",");
                        }
                        // ERPS
                        if (getMetaLightNE().isSupported(SupportItem.ERPS)
                                && EthernetPortStatus.isEthernetPortErps(((CEthAid) ((EthernetPort) ent).getAid()), metaLightNE)) {
                            //V8_2
                            if (metaLightNE.getIProductSupport().isTl1VerSupport_8_2_0andUp())
                            {
                                // Each nonzero entry is formatted with the ErpsEring text, and the
                                // ErpsBlocked label is written once before the first one; e.g. [0,
                                // 3, 0, 7] gives the label followed by two ring entries, and an
                                // all-zero array adds nothing.
                                int[] erings = EthernetPortStatus.getEthernetPortErpsBlocks(((CEthAid) ((EthernetPort) ent).getAid()), metaLightNE);
                                boolean erpsBlocked = false;
                                for (int i = 0; i <= erings.length-1; i++)
                                {
                                    if (erings[i] != 0)
                                    {
                                        //append erps block message first
                                        if (!erpsBlocked)
                                        {
                                            stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ErpsBlocked")).append(" ");
                                            erpsBlocked = true;
                                        }    
                                        // append eringIds
                                        stringBuilder.append(MessageFormat.format(GlobalResources.getLocalString("EthernetPortListModel.ErpsEring"), erings[i]));
                                        stringBuilder.append(",");
                                    }
                                }
                            }
                            else {
                                stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.Erps"));
                            }
                            stringBuilder.append(",");
                        }
                        // port mirroring
                    EthernetPortStatus mirror =
                            EthernetPortStatus.getEthernetPortMirrorStatus( ((CEthAid) ((EthernetPort) ent).getAid()), (MetaLightNE) metaLightNE);
                    if (mirror != null) {
                            // Compares the enum's string form; any mirror status other than
                            // MIRRORSRC is shown as a destination.
                            if ((mirror.toString()).equals("MIRRORSRC")) {
                                stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorSrc")).append(",");
                            } else {
                                stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorDst")).append(",");
                            }
                    }
                        if (metaLightNE.isSupported(SupportItem.CES)) {
                            // Only a CO element refreshes the clock; elsewhere
                            // getDSX1SecondaryState receives the field's current value.
                            if (metaLightNE instanceof COMetaLightNE)
                                clock = ((MetaLightNE)metaLightNE).getCesClock();
                          DSX1SecondaryState dsx1SecondaryState =
                                  DSX1SecondaryState.getDSX1SecondaryState(clock, ((EthernetPort) ent));
                          // A state whose string form is empty adds no item.
                          if (dsx1SecondaryState != null && dsx1SecondaryState.toString().length() > 0) {
                              stringBuilder.append(GlobalResources.getLocalString(dsx1SecondaryState)).append(",");
                          }
                      }
                        // Strips the single trailing comma left by the last appended item.
                        if (stringBuilder.toString().endsWith(",")) {
                            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                        }
                        return stringBuilder.toString();
                    }
                    // A port with no base status shows an empty cell, even if mirror or DSX1 items
                    // would apply.
                    return null;

                    }

        });
        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
                // the connection status is only known on the CO side
                if (((EthernetPort) ent).isEnabled()) {
                    // Returns the CO connection status for enabled ports on CO elements, and null
                    // otherwise.
                    if (metaLightNE instanceof COMetaLightNE)
                        return ((COMetaLightNE) metaLightNE).getEthernetConnection().getStatus();
                }
                return null;
            }
        });
        tableData.setRetrieveLogic(STPSTATE_PROPERTY, new RetrieveLogic() {
            @Override
			public Object getEntityProperty(IAgentEntity ent) {
            	// The cell value is either a localized string or an StpPortState, depending on
            	// which branch returns.
            	boolean isPortEastLinkOnErps = false;
            	boolean isPortWestLinkOnErps = false;
            	EthernetPort port = ((EthernetPort) ent);
            	if (((EthernetPort)ent).isDisabled())
                    return "";
            	else if (((EthernetPort)ent).getGpi() != null && ((EthernetPort)ent).getGpi().booleanValue())
                    return "";
            	
            	// The ERPS east/west flags are only looked up when ERPS is supported and at least
            	// one ring exists; otherwise both stay false.
            	if (isSupported(SupportItem.ERPS))
            	{
            		if (getMetaLightNE().getIErpsRingSet().getEntities().length > 0)
            		{
            			isPortEastLinkOnErps = ((EthernetPort) ent).getMetaLightNE().getIErpsRingSet().isPortEastLinkOnERPS(((EthernetPort) ent).getAid());
            			isPortWestLinkOnErps = ((EthernetPort) ent).getMetaLightNE().getIErpsRingSet().isPortWestLinkOnERPS(((EthernetPort) ent).getAid());
            		}
            	}
                // With STP disabled, the port shows an ERPS east label, then a west label, and
                // otherwise ALWAYSFORWARDING.
                STP stpPort = port.getMetaLightNE().getSTP();
                if (!stpPort.getEnabled().booleanValue()) {
                	if (isPortEastLinkOnErps)
                		return GlobalResources.getLocalString("EthernetPortListModel.ERPSEastLink");
                	if (isPortWestLinkOnErps)
                		return GlobalResources.getLocalString("EthernetPortListModel.ERPSWestLink");
                    return StpPortState.ALWAYSFORWARDING;
                }
                // Only the first STP instance is consulted; a port with no entry in its port map
                // shows an empty string.
                if (stpPort.getSTPInstances().length > 0) {
                    if ((stpPort.getSTPInstances()[0] != null) && (stpPort.getSTPInstances()[0].getSTPInstancePortsMap() != null)
                    		&& (stpPort.getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()))!=null) {
                    	// With no actual state reported, a port that has STP enabled and status
                    	// DOWN shows empty; all other ports fall back to the ERPS labels or
                    	// ALWAYSFORWARDING.
                    	if ((stpPort.getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()).getActualState()) == null) {                    		
                    		if (stpPort.getSTPPort(port.getAid()).getStpEnabled().booleanValue()) {
                    			EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(), (MetaLightNE) metaLightNE) ; 
                    			if (status != null && status.equals(EthernetPortStatus.DOWN))
                    					return "";
                    		}
                    		if (isPortEastLinkOnErps)
                        		return GlobalResources.getLocalString("EthernetPortListModel.ERPSEastLink");
                        	if (isPortWestLinkOnErps)
                        		return GlobalResources.getLocalString("EthernetPortListModel.ERPSWestLink");
                            return StpPortState.ALWAYSFORWARDING;
                    	} else {
                    		// Otherwise the actual state reported for the port in the first
                    		// instance is shown.
                    		return stpPort.getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()).getActualState();
                    	}
                    }
                }
                return "";
                }
            });
        // The queue-cluster column is registered only when cluster profiles are supported.
        if (isSupported(SupportItem.QCLUSTERPROFILES)) {
            tableData.setRetrieveLogic(QCLUSTER_PROFILE_PROPERTY, new RetrieveLogic() {
                @Override
				public Object getEntityProperty(IAgentEntity ent) {
                	if (((EthernetPort) ent).isEnabled()) {
                    EthernetPort port = (EthernetPort) ent;
                    if (port.isDisabled())
                    	return "";
                    // The port's profile name is looked up first in the cluster profile set, then
                    // in the QC set profile set; the cell is empty if neither matches or the port
                    // is not enabled.
                    String qCluster = port.getqCluserProfile();
                    IAgentEntity entity = ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet().getEntity(qCluster) ;
                    if (entity != null) { 
                    	return entity.toString();
                    } else {
                    	entity = ((MetaLightNE) getMetaLightNE()).getQCSetProfileSet().getEntity(qCluster) ;
                    	if (entity!=null)
                    		return entity.toString();
                    }
                    	return "";
                }
                	else return "";
    }

            });
        }
}
    @Override
    public boolean isRefreshModel(){
    	// Always true, for every element and state.
    	return true;
    }

    @Override
    public int filterEntities() {
        // Rebuilds the port array and returns how many ports remain after filtering.
        setEntities();
        return entities.length;
    }

    /**
     * Walks the ports in the same order as the constructor (Ethernet, HSL, GBE, CO LAN) and skips
     * null ports and ports for which toDisplay returns true.
     */
    private void setEntities() {
        ConfigurableAgentEntity tempEntity =null;
        ArrayList<ConfigurableAgentEntity> arrEntities = new ArrayList<ConfigurableAgentEntity>();
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
            int ethCount = metaLightNE.getEthPortCount();
            for (int i = 0; i < ethCount; i++) {
                tempEntity = ((MetaLightNE) metaLightNE).getEthernetPort(i + 1);
                if (tempEntity!=null && !toDisplay(tempEntity))
                    arrEntities.add(tempEntity);
            }
            int firstIndex = getMetaLightNE().getFirstIndexOfHSL();
            int hslCount = metaLightNE.getHSLCount();
            for (int i = firstIndex; i <= hslCount; i++) {
                tempEntity = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getIHSLPort(i);
                if (tempEntity!=null && !toDisplay(tempEntity))
                    arrEntities.add(tempEntity);
            }
        }
        if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
            int gbeCount = metaLightNE.getGBEPortCount();
            for (int i = 0; i < gbeCount; i++) {
                tempEntity = ((MetaLightNE) metaLightNE).getGBEPort(i + 1);
                if (tempEntity!=null && !toDisplay(tempEntity))
                    arrEntities.add(tempEntity);
            }
        }
        if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
        	tempEntity = ((MetaLightNE) metaLightNE).getCOLanPort();
            if (tempEntity!=null && !toDisplay(tempEntity))
                arrEntities.add(tempEntity);
        }
		entities = new ConfigurableAgentEntity[arrEntities.size()];
        int size = arrEntities.size();
        for (int i = 0; i < size; i++) {
            entities[i] = arrEntities.get(i);
            // Each kept port is removed and then added again as an agent; ports that are filtered
            // out are not removed here.
            removeAgent(entities[i]);
            addAgent(entities[i]);
        }
        // The table now shows only the filtered ports.
        tableData.setEntities(entities);
		
    }
    /**
     * Clear the statistics of the ethernet ports, the bridge and the services
     */
    public void clearAllStatistics() {
        MetaLightNE ne = (MetaLightNE) getMetaLightNE();
        // Ethernet statistics are always cleared; bridge statistics only with MTU_ON_BRIDGE, and
        // service statistics when SERVICE or ISERVICE is supported.
        EthernetStatistics.clearEthStatistics(ne);
        if (ne.isSupported(SupportItem.MTU_ON_BRIDGE)) {
            ne.getBridge().initBridgeStatistics();
        }
        if (ne.isSupported(SupportItem.SERVICE) || ne.isSupported(SupportItem.ISERVICE)){
            ((ServiceSet)ne.getMEFSet().getServiceSet()).clearAllStats();
        }
    }

    public boolean isQueuesClustersProfilesExists() {
        // True when the cluster profile set holds at least one profile.
        return ((MetaLightNE)getMetaLightNE()).getQClusterProfileSet().getEntities().length> 0;
    }
}

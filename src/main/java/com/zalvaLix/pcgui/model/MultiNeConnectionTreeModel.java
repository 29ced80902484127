/*
 * Serves a logical-connectivity screen that reads the state of the network elements chosen as NE1
 * and NE2. The constructor subscribes this model to the MEF and VLAN multi-agents and to each
 * Ethernet port and HSL of the attached elements on the tree. While the screen is showing,
 * agentChanged passes multi-agent events on to the superclass. Nearly every public accessor takes
 * a TID key and gates it through LogicalResource.isKeyExist. It then resolves the element with
 * GlobalResources, usually branches on the AID prefix (ETH or COLAN, HSL, LAG), and reads one
 * attribute from the element's MetaLight model. A miss yields a fixed default, such as null,
 * false, zero, empty, BoolYN.NO or -1. destroy removes the subscriptions to the two multi-agents.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.VLANMultiAgent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.LoginDialogLogic;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.BWStatisticServ;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MEFMultiAgent;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.model.dialog.BWServMonitorDialogModel;
import com.zalvaLix.pcgui.view.dialog.BWServMonitorDialogContent;

import java.text.MessageFormat;

/**
 * Screen model of type LOGICAL_CONNECTIVITY whose accessors serve more than one element, each
 * chosen by its TID argument. Because of that, most methods look up getNE(key) instead of using
 * the single element passed to the superclass.
 */
public class MultiNeConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener, AgentChangeListener {

    /**
     * Four fixed indexes from 0 to 3. They pair an external and an internal component with each of
     * the two NEs, NE1 first and then NE2.
     */
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;

    /**
     * Registration order is MEF multi-agent, then per-port and per-HSL agents, then the VLAN
     * multi-agent. The MEF agent is used without a null check, while the VLAN multi-agent is
     * registered only when the manager returns one.
     */
    public MultiNeConnectionTreeModel(IVersionNetworkElement versionNetworkElement, IMetaLightNE metalightNe) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY, metalightNe, versionNetworkElement);
        // The pattern comes from the localized resource key. toString later fills it with
        // getTreeLabelArgs() to build the tree node label.
        treeLabelFormat = new MessageFormat(GlobalResources.
                getLocalString("LogicalConnectionTabView.TreeLabelFormat"));
        IMultiAgent mef = MultiAgentManager.getInstance().
                getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
        mef.addAgentChangeListener(this);
        // Subscribes only to elements attached at construction time. Ports or HSLs of elements
        // attached later are not picked up by this call.
        addAgentChangeListeners();
        IMultiAgent vlanMulti = MultiAgentManager.getInstance().
                getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
        if (vlanMulti != null) {
            vlanMulti.addAgentChangeListener(this);
        }
    }

    @Override
    public UserPrivilege getPrivilege() {
        // Reports full RWA privilege whatever the session holds. The real session privilege of the
        // selected NEs is checked separately in isReadOnly.
        return UserPrivilege.RWA;
    }


    @Override
    public void doRefreshFromNE() {
        // Writes a trace line to standard output on every refresh before refreshing the selected
        // NEs.
        System.out.println("MultiNeConnectionTreeModel doRefreshFromNE");
        refreshSelectedNEs();
    }

    /**
     * Reads both selected TIDs from LogicalResource and handles each on its own. A TID that
     * LogicalResource does not know, or whose element is detached or has no MetaLight model, is
     * skipped, and the other TID is still refreshed.
     */
    private void refreshSelectedNEs() {
        String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID();
        String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
        if (isKeyExist(ne1Tid)) {
            IVersionNetworkElement verElement = getNE(ne1Tid);
            // An element counts only when it is attached and has a MetaLight model. The calls
            // below would dereference that model, so this check must come first.
            if ((verElement != null) && (verElement.getAttached() != null) && (verElement.getMetaLightNE() != null)) {
                // Alarmed ETH, LAG and HSL entities are refreshed, followed by the bridge and the
                // VLAN set, so the tree sees current port, aggregation and VLAN data.
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
                verElement.getMetaLightNE().getIBridge().refresh();
                verElement.getMetaLightNE().getIVLANSet().refresh();
            }
        }
        if (isKeyExist(ne2Tid)) {
            IVersionNetworkElement verElement = getNE(ne2Tid);
            if ((verElement != null) && (verElement.getAttached() != null) && (verElement.getMetaLightNE() != null)) {
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
                verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
                verElement.getMetaLightNE().getIBridge().refresh();
                verElement.getMetaLightNE().getIVLANSet().refresh();
            }
        }
    }

    private void refreshAllAgents() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < verElement.length; i++) {
            if (verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null) {
                for (int z = 1; z <= verElement[i].getMetaLightNE().getEthPortCount(); z++) {
                    verElement[i].getMetaLightNE().getIEthernetPort(z).refresh();
                }
                for (int z = 1; z <= verElement[i].getMetaLightNE().getHSLCount(); z++) {
                    verElement[i].getMetaLightNE().getIHSL(z).refresh();
                }
                verElement[i].getMetaLightNE().getIBridge().refresh();
                verElement[i].getMetaLightNE().getIVLANSet().refresh();
            }
        }
    }

    /**
     * Walks every element on the tree, not just the two selected ones. Port and HSL indexes are
     * 1-based, so each loop runs from 1 to the count inclusive; for example, an Ethernet port
     * count of 4 visits ports 1, 2, 3 and 4. A null port or HSL at an index is skipped.
     */
    private void addAgentChangeListeners() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < verElement.length; i++) {
            // Detached elements or elements without a MetaLight model contribute no listeners.
            if (verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null) {
                for (int z = 1; z <= verElement[i].getMetaLightNE().getEthPortCount(); z++) {
                    if (verElement[i].getMetaLightNE().getIEthernetPort(z) != null) {
                        verElement[i].getMetaLightNE().getIEthernetPort(z).addAgentChangeListener(this);
                    }
                }
                for (int z = 1; z <= verElement[i].getMetaLightNE().getHSLCount(); z++) {
                    if (verElement[i].getMetaLightNE().getIHSL(z) != null) {
                        verElement[i].getMetaLightNE().getIHSL(z).addAgentChangeListener(this);
                    }
                }
            }
        }
    }

    private void removeAgentChangeListeners() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < verElement.length; i++) {
            if (verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null) {
                for (int z = 1; z <= verElement[i].getMetaLightNE().getEthPortCount(); z++) {
                    if (verElement[i].getMetaLightNE().getIEthernetPort(z) != null) {
                        verElement[i].getMetaLightNE().getIEthernetPort(z).removeAgentChangeListener(this);
                    }
                }
                for (int z = 1; z <= verElement[i].getMetaLightNE().getHSLCount(); z++) {
                    if (verElement[i].getMetaLightNE().getIHSL(z) != null) {
                        verElement[i].getMetaLightNE().getIHSL(z).removeAgentChangeListener(this);
                    }
                }
            }
        }
    }

    /**
     * Builds the tree node label. When either the format or the argument array is missing it
     * returns an empty string, so the node never shows the text "null" or throws.
     */
    @Override
    public String toString() {
        if (getTreeLabelFormat() != null && getTreeLabelArgs() != null) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
        } else {
            return "";
        }
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);

    }

    /**
     * Fixes this node's own status to Unchanging whatever agent events have arrived.
     */
    @Override
    protected void recalculateSelfStatus() {

        setSelfStatus(AgentEntityStatus.Unchanging);


    }

    /**
     * return the NE that key represents the TID of the NE tha we want to get.
     *
     * @param key - the TID of the NE
     * @return the NE that represents by the TID
     */
    @Override
    public IVersionNetworkElement getNE(String key) {
        // Resolves the TID through the global element table and does not consult LogicalResource.
        // Callers that need the selection check call isKeyExist before this.
        return GlobalResources.getNEByTID(key);
    }

    /**
     * test is key, that represents a TID, exist in the table that holds the
     * TID.
     *
     * @param key - the TID of the NE
     * @return true if the key represents a TID of the table that the
     * LogicalResource holds
     */
    public boolean isKeyExist(String key) {
        // This check gates almost every accessor below. When it is false, the accessor skips the
        // element lookup and returns its default value.
        return LogicalResource.getInstance().isKeyExist(key);
    }

    /**
     * return the metalightNe that key represents the TID of the NE tha we want
     * to get.
     *
     * @param key - the TID of the NE
     * @return the NE that represents by the TID
     */
    public IMetaLightNE getIMetaLightNe(String key) {
        // Looks the TID up twice: once to test for null, and once to fetch the MetaLight model. An
        // unknown TID yields null.
        if (GlobalResources.getNEByTID(key) != null) {
            return GlobalResources.getNEByTID(key).getMetaLightNE();
        }
        return null;
    }

    /**
     * Once the key passes isKeyExist, the element and its MetaLight model are dereferenced
     * directly, with no null check.
     */
    public NEModel getNEModel(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getModel();
        }
        return null;
    }

    /**
     * An unknown TID yields an empty string rather than null, so callers can put the result
     * straight into a label.
     */
    public String getVLANName(String key, Integer vId) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getName();
        }
        return "";
    }

    public com.dalmetro.mlenum.StringEnumeration  getVLANType(String key, Integer vId) {
        // Unlike getVLANName, this also checks that the VLAN ID exists and returns null when it
        // does not.
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId) != null) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getType();
        }
        return null;
    }

    /**
     * Returns the member port AIDs of the given VLAN, or null when the TID is not known.
     */
    public CAid[] getVLANPorts(String key, Integer vId) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getPorts();
        }
        return null;
    }

    /**
     * Asks the element's VLAN set which VLAN holds the port; null for an unknown TID.
     */
    public IVLAN getVLANContainsPort(String key, CAid aid) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
        }
        return null;
    }

    /**
     * Branches on the AID prefix. ETH and COLAN entities are cast to IEthernetPort, and HSL AIDs
     * are matched to their Ethernet-port view. Any other prefix, including LAG, returns false.
     */
    public boolean isPortEnable(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) { 
            
            // getHslAsEthernetPort does its own key check and returns null on any miss. A null
            // portHsl therefore covers an unknown TID, a missing entity and an HSL AID that
            // matches no HSL port.
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.isEnabled();
            }    
        }
        return false;
    }
 
    /**
     * The same three-way prefix dispatch is used by many accessors below. ETH and COLAN read the
     * port entity, HSL reads the matching HSL port, and LAG reads the ILAG whose number is the
     * first AID index. Anything else gives null.
     */
    public com.dalmetro.mlenum.StringEnumeration getPortMode(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getMode();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getMode();
            }    
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                // The first AID index is taken as the LAG number; for example, a LAG AID with
                // indexes {2} reads LAG 2 of that element. A null ILAG falls through to the null
                // default.
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getMode();
                }
            }
        }
        return null;
    }

    /**
     * Follows the dispatch of getPortMode but reads the auto-negotiation mode instead of the
     * configured mode.
     */
    public com.dalmetro.mlenum.StringEnumeration getPortAutoMode(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getAutoMode();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getAutoMode();
            }    
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getAutoMode();
                }
            }
        }
        return null;
    }

    /**
     * Returns the MDI setting as the pinout. There is no LAG branch, so LAG AIDs get null.
     */
    public com.dalmetro.mlenum.StringEnumeration getPortPinout(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getMDI();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getMDI();
            }    
        }
        return null;
    }

    /**
     * In the HSL branch the entity itself is tested, with no mapping to the HSL port. It may be an
     * IEthernetPort or an IHSL, and both give their enabled flag. An entity of any other type
     * falls through to false.
     */
    public boolean getPortAdminState(String key, CAid aid) {
       if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                if (getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort) {
                     return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
                }
                else if (getNE(key).getMetaLightNE().getEntity(aid) instanceof IHSL) {
                     return ((IHSL) getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
                }
            }
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.isEnabled();
                }
            }
        }
        return false;
    }

    /**
     * Auto-MDI read through the shared three-way prefix dispatch; null on any miss.
     */
    public com.dalmetro.mlenum.StringEnumeration  getPortAutoMDI(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getAutoMDI();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getAutoMDI();
            }    
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getAutoMDI();
                }
            }
        }
        return null;
    }

    /**
     * Only ETH, COLAN and LAG are handled. HSL AIDs and all misses report BoolYN.NO, not null.
     */
    public BoolYN getPortFlowControl(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getFlowControl();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getFlowControl();
                }
            }
        }
        return BoolYN.NO;
    }

    /**
     * For ETH and COLAN, the port's LAG membership is reported only when the element supports
     * LAG_ETH_PORTS; otherwise the result is null even for a valid port. HSL ports report their
     * LAG with no support check.
     */
    public CAid getPortConnectToLAG(String key, CAid aid) {
         if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                if (getNE(key).getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
                    return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getLAG();
                else
                    return null;
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getLAG();
            }    
        }
        return null;
    }
    
    /**
     * Maps an HSL AID to the HSL port object. The entity must exist, and then HSL port indexes 1
     * to getHSLCount() are scanned, comparing AIDs with equals. The first match wins; for example,
     * with a count of 2 and an AID equal to port 2's AID, port 2 is returned on the second pass.
     * It returns null when nothing matches.
     */
    public IEthernetPort getHslAsEthernetPort(String key, CAid aid) {
        if (aid instanceof CAid) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();
                for (int i = 1; i <= numOfHslPorts; i++) {
                    // Null ports are skipped before their AID is read, so gaps in the HSL port
                    // numbering do not stop the scan.
                    if ((getNE(key).getMetaLightNE().getIHSLPort(i)!= null) && (aid.equals(getNE(key).getMetaLightNE().getIHSLPort(i).getAid()))) {
                        return getNE(key).getMetaLightNE().getIHSLPort(i);
                    }
                }
                
            }
        }
        return null;
    }

    /**
     * Link-loss carry-forward flag through the three-way prefix dispatch. Misses give BoolYN.NO so
     * a checkbox can always be filled.
     */
    public BoolYN getPortLLCF(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getLLCF();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getLLCF();
            }  
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getLLCF();
                }
            }
        }
        return BoolYN.NO;
    }

    /**
     * LLCF trigger through the three-way prefix dispatch. The LAG getter name differs in case from
     * the port one, and misses give null.
     */
    public String getPortLLCFTrigger(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getLlcftrigger();
            }
        }else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
             IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getLlcftrigger();
            }  
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return lag.getLlcfTrigger();
                }
            }
        }
        return null;
    }

    /**
     * Only LAG AIDs produce a value. The entity must exist, and the LAG balance is returned as a
     * plain Object; every other case gives null.
     */
    public Object getPortLAGBalance(String key, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
            if (aid.getPrefix().equals(AIDPrefix.LAG)) {
                if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null &&
                        getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]) != null) {
                    return getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]).getBalance();
                }
            }
        }
        return null;
    }

    /**
     * The entity may be an Ethernet port or a COHSL, and both expose Ethernet statistics. Any
     * other entity type yields null.
     */
    public IEthernetStatistics getEthernetStatistics(String key, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
            if (getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
            else if (getNE(key).getMetaLightNE().getEntity(aid) instanceof COHSL)
                return ((COHSL) getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
        }
        return null;
    }
    
    /**
     * Clears the Ethernet statistics of the whole element in one call, not of one port; an unknown
     * key does nothing.
     */
    public final void clearEthStatistics(String key)
    {
        if (isKeyExist(key)) {
            getNE(key).getMetaLightNE().clearEthernetStatistics();
        }
    }
    
    public IServiceStatistics getServiceStatistics(String key, String service) {
        
        // The service set and the named service are both checked before the statistics are read,
        // so a missing service gives null rather than an exception.
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIMEFSet().
                    getServiceSet() != null && getNE(key).getMetaLightNE().getIMEFSet().
                    getServiceSet().getService(service) != null) {
            return getNE(key).getMetaLightNE().getIMEFSet().getServiceSet().
                    getService(service).getServiceStatistics();
        }
        return null;
    }
    
   /**
    * Resets the named service's statistics with initStatistics. It does nothing when the key, the
    * service set or the service is missing.
    */
   public final void clearServiceStatistics(String key,String service) {
        
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIMEFSet().
                    getServiceSet() != null && getNE(key).getMetaLightNE().getIMEFSet().
                    getServiceSet().getService(service) != null) {
            getNE(key).getMetaLightNE().getIMEFSet().getServiceSet().
                    getService(service).getServiceStatistics().initStatistics();
        }
    }

    /**
     * Membership test on a VLAN ID. A missing VLAN ID or an unknown key gives false, so false does
     * not tell "no such VLAN" apart from "port not a member".
     */
    public boolean isVLANContainsPort(String key, Integer vid, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(aid);
        }
        return false;
    }

    /**
     * Tagged membership of the port in the given VLAN; false when the key or VLAN is missing.
     */
    public boolean isPortTagged(String key, Integer vid, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isTagged(aid);
        }
        return false;
    }

    /**
     * Untagged membership of the port in the given VLAN; false when the key or VLAN is missing.
     */
    public boolean isPortUnTagged(String key, Integer vid, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isUntagged(aid);
        }
        return false;
    }

    /**
     * Stacked membership of the port in the given VLAN; false when the key or VLAN is missing.
     */
    public boolean isPortStacked(String key, Integer vid, CAid aid) {
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isStacked(aid);
        }
        return false;
    }

    /**
     * Scans HSLs 1 to getHSLCount() and returns the AID of the first one that belongs to VLAN vid.
     * For example, if the VLAN holds HSL 2 but not HSL 1, HSL 2's AID is returned. It returns null
     * when no HSL belongs or the VLAN is absent.
     */
    public CAid getNEHSL(String key, Integer vid) {
        IHSL hsl = null;
        if (isKeyExist(key)) {
            for (int i = 1; i <= getNE(key).getMetaLightNE().getHSLCount(); i++) {
                hsl = getNE(key).getMetaLightNE().getIHSL(i);
                if (getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
                    if (getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(hsl.getAid())) {
                        return hsl.getAid();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The loop counts from 0 and asks for port i + 1, which covers the same 1-based range as the
     * other scans. Null ports are skipped, and the first Ethernet port found in VLAN vid is
     * returned.
     */
    public CAid getNEPort(String key, Integer vid) {
        IEthernetPort port = null;
        if (isKeyExist(key)) {
            for (int i = 0; i < getNE(key).getMetaLightNE().getEthPortCount(); i++) {
                port = getNE(key).getMetaLightNE().getIEthernetPort(i + 1);
                if (port != null) {
                    if (getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
                        if (getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port.getAid())) {
                            return port.getAid();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a two-element array. Element 0 is the HSL's CPE key and element 1 is its peer HSL
     * AID, with the HSL chosen by the first index of the given AID.
     */
    public Object[] getNEsConnectivity(String key, CAid hsl) {
        if (isKeyExist(key)) {
            IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
            return new Object[]{coHsl.getCpeKey(), coHsl.getPeerHslAsAid()};
        }
        return null;
    }

    /**
     * Status is computed by the MetaLight model for each kind. ETH and COLAN use
     * getEthernetPortStatus, HSL converts the HSL's SST with getHslOperationalStatus, and LAG uses
     * getLAGStatus. The element's own model is passed back in for the ETH and LAG cases.
     */
    public com.dalmetro.mlenum.StringEnumeration getPortStatus(String  key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return getNE(key).getMetaLightNE().getEthernetPortStatus(aid, getNE(key).getMetaLightNE());
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(key)) {
                IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if (coHsl != null) {
                    return getNE(key).getMetaLightNE().getHslOperationalStatus(coHsl.getSST());
                }
            }
        } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
            if (isKeyExist(key)) {
                ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                if (lag != null) {
                    return getNE(key).getMetaLightNE().getLAGStatus(lag.getAid(), getNE(key).getMetaLightNE());
                }
            }
        }
        return null;
    }

    /**
     * Maintenance is reported only for ETH and COLAN ports. Other prefixes and misses give
     * Boolean.FALSE, never null.
     */
    public Boolean isPortInMaintenance(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return getNE(key).getMetaLightNE().isPortInMaintenace(aid, getNE(key).getMetaLightNE());
            }
        }
        return Boolean.FALSE;
    }

    public com.dalmetro.mlenum.StringEnumeration  getPortMirrorStatus(String key, CAid aid) {
        // There is no prefix check here. Any existing entity qualifies as long as the element
        // supports either port-mirror mode, single-to-multi or single-to-single.
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null &&
                (getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
                getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))) {
            return getNE(key).getMetaLightNE().getEthernetPortMirrorStatus(aid, getNE(key).getMetaLightNE());
        }
        return null;
    }

    /**
     * An ETH or COLAN port reports its loopback status only while enabled, and a disabled port
     * gives null. HSL ports are read without that check.
     */
    public com.dalmetro.mlenum.StringEnumeration getPortOamEfmLoopbackStatus(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                if(((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).isEnabled()){
                    return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getOamEfm().getLoopbackStatus();                
                }
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getOamEfm().getLoopbackStatus(); 
            }
        }
        return null;
    }

    /**
     * Returns null unless an ETH or COLAN port is enabled. When STP is disabled, every port
     * reports the always-forwarding state. When STP is enabled, the port must appear in the ports
     * map of STP instance 0; if its actual state there is null, always-forwarding is used again.
     */
    public com.dalmetro.mlenum.StringEnumeration  getPortSTPState(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                IEthernetPort port = (IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid);
                // getMetaLightNE() here is the screen's own element from the superclass, not the
                // one found for key, so the check does not depend on the key.
                if (port.isEnabled()  && getMetaLightNE() != null) {
                    if (!getNE(key).getMetaLightNE().getISTP().isEnabled()) {
                         return  getNE(key).getMetaLightNE().getISTP().getStpPortStateAlwaysFRWD(); 
                    } else if (getNE(key).getMetaLightNE().getISTP().getISTPInstances()[0] != null
                              && getNE(key).getMetaLightNE().getISTP().getISTPInstances()[0].getSTPInstancePortsMap() != null
                               && getNE(key).getMetaLightNE().getISTP().getISTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null) {
                        if (getNE(key).getMetaLightNE().getISTP().getISTPInstances()[0].getPortActualState(aid) == null) {
                             return  getNE(key).getMetaLightNE().getISTP().getStpPortStateAlwaysFRWD(); 
                        } else
                        return getNE(key).getMetaLightNE().getISTP().getISTPInstances()[0].getPortActualState(aid);
                    }
                }
            }
        }
        return null;
    }

    /**
     * MAC learning flag for ETH, COLAN or HSL ports; LAG AIDs and misses give BoolYN.NO.
     */
    public BoolYN getPortMACLearning(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getLearning();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
           IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getLearning();
            }    
        }
        return BoolYN.NO;
    }

    /**
     * Bridge ageing time of the element; an unknown key gives 0, not null.
     */
    public Integer getBridgeAgeingTime(String key) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIBridge().getAgeingTime();
        }
        return 0;
    }

    /**
     * The bridge's VLAN mode for the element, or null for an unknown TID.
     */
    public VlanMode getVlanMode(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getIBridge().getVlanMode();
        }
        return null;
    }

    /**
     * All VLANs of the element, or null rather than an empty array when the TID is not known.
     */
    public IVLAN[] getAllVLANsFromNE(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getIVLANSet().getVLANs();
        }
        return null;
    }

    /**
     * Port count used as the upper bound of 1-based port loops; 0 for an unknown TID, so such
     * loops do not run.
     */
    public int getEthCount(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getEthPortCount();
        }
        return 0;
    }

    /**
     * HSL count used as the upper bound of 1-based HSL loops; 0 for an unknown TID.
     */
    public int getHslCount(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getHSLCount();
        }
        return 0;
    }

    /**
     * Looks the port up by AID rather than by index; null for an unknown TID.
     */
    public IEthernetPort getIEthernetPort(String neTid, CAid aid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getIEthernetPort(aid);
        }
        return null;
    }

    public com.dalmetro.mlenum.StringEnumeration  getEthLearning(String key, CAid port) {
        // An AID qualifies when its type is ETH or its prefix is COLAN. The port is then
        // dereferenced directly, with no null check.
        if (isKeyExist(key) && (port.getAIDType().equals(AIDType.ETH)|| port.getPrefix().equals(AIDPrefix.COLAN)) )  {
            return getNE(key).getMetaLightNE().getIEthernetPort(port).getEthLearning();
        }
        return null;
    }

    /**
     * Forwarding-learning flag of the bridge; an unknown key gives BoolYN.NO.
     */
    public BoolYN getBridgeMACLearning(String key) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIBridge().getFrwdLearning();
        }
        return BoolYN.NO;
    }

    

    /**
     * Ingress limit size for ETH, COLAN or HSL ports; a miss gives 0 rather than null.
     */
    public Integer getIngressLimitSize(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getInLimitSize();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
             IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getInLimitSize();
            }  
        }
        return 0;
    }

    /**
     * Ingress limit type returned as a plain Object; null on a miss, unlike the size accessors,
     * which give 0.
     */
    public Object getIngressLimitType(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getInLimitType();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
             IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getInLimitType();
            }  
        }
        return null;
    }

    /**
     * Egress limit size for ETH, COLAN or HSL ports; a miss gives 0.
     */
    public Integer getEgressLimitSize(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getOutLimitSize();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getOutLimitSize();
            }  
        } 
        return 0;
    }

    /**
     * ETH and COLAN ports report OAM EFM only on elements that support OAM_EFM_ETH_PORT, and they
     * report NO otherwise. HSL ports are read without the support check.
     */
    public BoolYN isOamEfmEnable(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                if (getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)){
                    return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getOamEfmEnabled();
                }
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getOamEfmEnabled();
            }  
        }
        return BoolYN.NO;
    }

    /**
     * The EFM mode of an ETH or COLAN port needs OAM_EFM_PARAMETERS support. Without it, and for
     * LAG AIDs, the result is null.
     */
    public com.dalmetro.mlenum.StringEnumeration  getOamEfmMode(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                if (getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS))
                    return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getOamEfm().getEfmMode();
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getOamEfm().getEfmMode(); 
            }
        }
        return null;
    }

    /**
     * There are three outcomes. A supported ETH or COLAN port gives its timeout, and an HSL port
     * gives its timeout. A known ETH or COLAN port on an element without OAM_EFM_PARAMETERS gives
     * null, while an unknown key or another prefix gives 0.
     */
    public Integer getOamEfmTimeout(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
            {
                if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                    if (getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS))
                        return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getOamEfm().getTimeOut();
                    else
                        return null;
                }
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getOamEfm().getTimeOut();
            }
        }
        return new Integer(0);
    }

    /**
     * MEF_SCHEDULE_IN_BRIDGE is tested first and wins, which returns the flex schedule. Only when
     * it is absent does SCHEDULE_IN_BRIDGE give the plain schedule, and with neither the result is
     * null.
     */
    public com.dalmetro.mlenum.StringEnumeration getBridgeScheduleType(String key) {
        if (isKeyExist(key)) {
            if (getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
                return getNE(key).getMetaLightNE().getIBridge().getFlexSchedule();
            } else if (getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE)) {
                return getNE(key).getMetaLightNE().getIBridge().getSchedule();
            }
        }
        return null;
    }

    /**
     * Random-early-drop flag for ETH, COLAN or HSL ports; misses give BoolYN.NO.
     */
    public BoolYN getRandomEarlyDrop(String key, CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {

            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getRandomEarlyDrop();
            }


        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                return portHsl.getRandomEarlyDrop();
            }
        }
        return BoolYN.NO;
    }

    public String getPortPriority(String key, CAid aid) {
        // For ETH, COLAN and LAG AIDs the entity is cast to IEthernetPort. It is passed with the
        // element's L2PRIO support flag to getEthPriorityLogic, which builds the priority text.
        if (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN) || aid.getPrefix().equals(AIDPrefix.LAG))  {
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                return getNE(key).getMetaLightNE().getEthPriorityLogic((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid), getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));
            }
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if (isKeyExist(key) && portHsl != null) {
                
            }
        } 
        return null;
    }

    /**
     * An element counts as supporting rules when it has either RULE or RULE_EXTENDED.
     */
    public boolean isNESupportRule(String key) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.RULE) || getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.RULE_EXTENDED);
        }
        return false;
    }

    /**
     * True only when the element supports BW_SERV_MONITOR; getDialog and getGraphModel apply the
     * same test.
     */
    public boolean isNESupportServiceStatistics(String key) {
        if (isKeyExist(key)) {
            return getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.BW_SERV_MONITOR);
        }
        return false;
    }

    /**
     * Finds the element's own VLAN with the same VID as the given one, then the EVC that VLAN
     * points to by AID. The result is true only when that EVC equals evc, and it is false when EVC
     * is unsupported or the VLAN has no EVC.
     */
    public boolean isVLANHasEVC(String tid, IVLAN vlan, IEVC evc) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.EVC)) {
            IVLAN vlanTemp = getNE(tid).getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
            IEVC evcTemp = getNE(tid).getMetaLightNE().getIMEFSet().getEVCSet().getEVC(vlanTemp.getEvcAid());
            if (evcTemp != null) {
                return evcTemp.equals(evc);
            }
        }
        return false;
    }

    /**
     * Linear scan of the element's EVCs using equals; the matching EVC's ID is returned, or null
     * when none matches.
     */
    public String getEVCIdDescription(String tid, IEVC evc) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.EVC)) {
            IEVC[] evcs = getNE(tid).getMetaLightNE().getIMEFSet().getEVCSet().getEVCs();
            for (int i = 0; i < evcs.length; i++) {
                if (evcs[i].equals(evc)) {
                    return evcs[i].getEvcId();
                }
            }
        }
        return null;
    }

    /**
     * The service accessors below share one scan. Each finds the element's service equal to the
     * given one with equals and reads one field, and gives null when SERVICE is unsupported or
     * nothing matches.
     */
    public String getServiceDescription(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    return servs[i].getDescription();
                }
            }
        }
        return null;
    }

    public String getServiceQueueID(String tid, IService service) {
        // The queue rule is read only for elements where isModel640() or isModel658SameAs640() is
        // true, in addition to SERVICE support.
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE) &&
                (getNE(tid).getMetaLightNE().getIProductSupport().isModel640() ||
                getNE(tid).getMetaLightNE().getIProductSupport().isModel658SameAs640())) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    return servs[i].getQueueRule();
                }
            }
        }
     return null;   
    }
    
    

    public BoolYN getServiceShaper(String tid, IService service) {
        // The shaper flag also needs SHAPING support; without it the result is null.
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)
                && getNE(tid).getMetaLightNE().isSupported(SupportItem.SHAPING)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    return servs[i].getShaper();
                }
            }
        }
        return null;
    }

    /**
     * Returns the service's connection strings as its rules, or null when nothing matches.
     */
    public String[] getServiceRules(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    return servs[i].getServiceConnection();
                }
            }
        }
        return null;
    }

    /**
     * Joins the rules with ", ". A null entry adds no text, but the separator is still written
     * once the buffer is non-empty, so {"a", null, "b"} gives "a, , b" while {null, "b"} gives
     * "b". When there are no rules the result is an empty string.
     */
    public String getServiceRulesAsString(String tid, IService service) {
        String[] servRules = getServiceRules(tid, service);
        if (servRules != null) {
            String[] stringArray = servRules;
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < stringArray.length; i++) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }
                if (stringArray[i] != null) {
                    buff.append(stringArray[i].toString());
                }
            }
            return buff.toString();
        }
        return "";
    }

    /**
     * The four BW-profile accessors share one path: find the matching service, take its BW profile
     * ID, look that profile up in the element's BW profile set and return one field. The result is
     * -1 when SERVICE is unsupported or no service matches.
     */
    public int getBWProfileCIR(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    String bwProfileID = servs[i].getBWProfileId();
                    IBWProfile profile = getNE(tid).getMetaLightNE().getIMEFSet().getBWProfileSet().getBWProfile(bwProfileID);
                    return profile.getCir();
                }
            }
        }
        return -1;
    }

    /**
     * Same path as getBWProfileCIR, returning the profile's CBS.
     */
    public int getBWProfileCBS(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    String bwProfileID = servs[i].getBWProfileId();
                    IBWProfile profile = getNE(tid).getMetaLightNE().getIMEFSet().getBWProfileSet().getBWProfile(bwProfileID);
                    return profile.getCbs();
                }
            }
        }
        return -1;
    }

    /**
     * Same path as getBWProfileCIR, returning the profile's EBS.
     */
    public int getBWProfileEBS(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    String bwProfileID = servs[i].getBWProfileId();
                    IBWProfile profile = getNE(tid).getMetaLightNE().getIMEFSet().getBWProfileSet().getBWProfile(bwProfileID);
                    return profile.getEbs();
                }
            }
        }
        return -1;
    }

    /**
     * Same path as getBWProfileCIR, returning the profile's EIR.
     */
    public int getBWProfileEIR(String tid, IService service) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.SERVICE)) {
            IService[] servs = getNE(tid).getMetaLightNE().getIMEFSet().getServiceSet().getServices();
            for (int i = 0; i < servs.length; i++) {
                if (servs[i].equals(service)) {
                    String bwProfileID = servs[i].getBWProfileId();
                    IBWProfile profile = getNE(tid).getMetaLightNE().getIMEFSet().getBWProfileSet().getBWProfile(bwProfileID);
                    return profile.getEir();
                }
            }
        }
        return -1;
    }
// Statistics of service

    public BWServMonitorDialogContent getDialog(String tid, String serviceId) {
        // Each call builds a new service-statistics source for the service ID, cast to the
        // concrete MetaLightNE. It adds a dialog model initialized from this screen model and a
        // dialog bound to this screen's element. The dialog is returned hidden at 500 by 570, so
        // the caller decides when to show it; null when monitoring is unsupported.
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.BW_SERV_MONITOR)) {
            IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE) (getNE(tid).getMetaLightNE()));
            BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
            dialogModel.initFromModel(this);
            dialogModel.setService(service);
            BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(getNetworkElement());
            dialog.setModelObject(dialogModel);
            dialog.setVisible(false);
            dialog.setSize(500, 570);
            return dialog;
        }
        return null;
    }

    /**
     * Number of service monitors currently running on the element, or 0 when the key is unknown or
     * monitoring is unsupported.
     */
    public int getCurrNumberOfMonitorsInSystem(String tid) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.BW_SERV_MONITOR)) {
            return getNE(tid).getMetaLightNE().getIBWStat().getCurrNumberOfServMonitorsInSystem();
        }
        return 0;
    }

    /**
     * A fixed limit of four, the same for every element; nothing is asked of the element.
     */
    public int getMaxNumberOfServMonitors() {
        return 4;
    }

    /**
     * Builds the same model as getDialog without the dialog. Every call makes a new statistics
     * source and model, so two calls do not share state.
     */
    public BWServMonitorDialogModel getGraphModel(String tid, String serviceId) {
        if (isKeyExist(tid) && getNE(tid).getMetaLightNE().isSupported(SupportItem.BW_SERV_MONITOR)) {
            IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE) (getNE(tid).getMetaLightNE()));
            BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
            dialogModel.initFromModel(this);
            dialogModel.setService(service);
            return dialogModel;
        }
        return null;
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Events arriving while the screen is hidden are dropped. Among visible events, only those
        // from the VLAN or MEF multi-agent reach the superclass, and events from any other source
        // are ignored here.
        if (isShowing()) {
            if (evt.getSource() instanceof VLANMultiAgent) {
                super.agentChanged(evt);
            } else if (evt.getSource() instanceof MEFMultiAgent) {
                IMultiAgent mef = MultiAgentManager.getInstance().
                        getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
                // The MEF agents are refreshed before the event is forwarded, so the superclass
                // works with updated MEF data.
                mef.refreshMEFAgents();
                super.agentChanged(evt);
            }
        }
    }


    /**
     * Java picks this overload at compile time when the argument's static type is
     * StringEnumeration. There is no key check, so the TID must resolve to an element.
     */
    public String getStringEnumerationDescription(String tid, com.dalmetro.mlenum.StringEnumeration strinEnum) {
        return getNE(tid).getDescriptionStringEnumartion(strinEnum);
    }

    /**
     * Overload for values whose static type is Object, such as the results of getIngressLimitType
     * or getPortLAGBalance.
     */
    public String getStringEnumerationDescription(String tid, Object strinEnum) {
            return getNE(tid).getDescriptionStringEnumartion(strinEnum);
    }

    public String getNotAvailableString() {
        // Localized placeholder text shown where a value cannot be obtained.
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }

    /**
     * DSX1 type from the element's system parameters, returned as an Object; null for an unknown
     * TID.
     */
    public Object getDSX1TypeSystem(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Type();
        }
        return null;
    }

    /**
     * Prefers the load size measured in bytes and falls back to the frame-based value when that is
     * null. The result is null for an unknown TID or when both are null.
     */
    public Integer getCESSystemLoadSize(String neTid) {
        Integer loadSize = null;
        if (isKeyExist(neTid)) {
            loadSize = getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByBytes();
            if (loadSize != null) {
                return loadSize;
            }
            return getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByFrames();

        }
        return null;
    }

    public String getPortIfalias(String key, CAid aid) {
        // The outer test on AID type gates all three prefix branches, so any AID whose type is not
        // ETH returns null whatever its prefix.
        if (aid.getAIDType().equals(AIDType.ETH)) {
                if  (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN))  {
                    if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
                        return ((IEthernetPort) getNE(key).getMetaLightNE().getEntity(aid)).getIfalias();   
                    }
                } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
                    IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
                    // The HSL alias is returned only when the HSL port found by AID exists and the
                    // alias itself is non-null; otherwise the result is null.
                    if (isKeyExist(key) && getNE(key).getMetaLightNE().getIHSLPort(aid) != null && portHsl.getIfalias() != null) {
                         return  portHsl.getIfalias();
                    }   
                } else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
                    if (isKeyExist(key)) {
                        ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
                        if (lag != null) {
                            return lag.getIfalias();
                            }
                        }
                    }

        }
        return null;
    }

    @Override
    public void destroy() {
        // Removes this model from the MEF multi-agent, and from the VLAN multi-agent only if the
        // manager returns one, matching the guard used at registration.
        IMultiAgent mef = MultiAgentManager.getInstance().
                getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
        mef.removeAgentChangeListener(this);
        IMultiAgent vlanMulti = MultiAgentManager.getInstance().
                getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
        if (vlanMulti != null) {
            vlanMulti.removeAgentChangeListener(this);
        }


    }

    /**
     * NE2 is checked first. If it is selected, attached and has a MetaLight model, its session
     * privilege alone decides, and only R means read-only; otherwise NE1 decides in the same way.
     * With neither usable the result is true. For example, an attached NE2 with RWA gives false
     * whatever NE1 holds.
     */
    public boolean isReadOnly() {
        
        IVersionNetworkElement verElement;
        String ne1Tid = LogicalResource.getInstance().getSelectedNE1TID();
        String ne2Tid = LogicalResource.getInstance().getSelectedNE2TID();
         
        if (isKeyExist(ne2Tid)) {
            
            verElement = GlobalResources.getNEByTID(ne2Tid);
            if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null) {
                 
                 return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
            }
        }
        if (isKeyExist(ne1Tid)) {
                
                verElement = GlobalResources.getNEByTID(ne1Tid);
                if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null) {
                     
                     return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
                }    
        }
        return true;
    }

    /**
     * Maps the element's TL1 version string to a jar version through LoginDialogLogic. The key is
     * not checked first, so it must resolve to an element that has a MetaLight model.
     */
    public String getJarVersion(String neKey) {
        IMetaLightNE selectedNe = getNE(neKey).getMetaLightNE();
        String tl1Ver = selectedNe.getTl1Ver();
        return LoginDialogLogic.tl1VersionToJar(tl1Ver);
    }
    
    
}

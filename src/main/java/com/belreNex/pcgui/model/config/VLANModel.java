/*
 * Backs the VLAN screen by listing the node's VLANs in an EntityTableData, optionally limited to
 * those containing one port. It also reports the VLAN mode, counts and limits from the node. The
 * bridge is registered as an agent at construction and the VLAN set in initAgents, which also
 * builds the table; filter rebuilds the rows for a chosen port. Helper checks report whether any
 * enabled port uses LIMIT learning and whether a VLAN appears among the static IGMP forwarding
 * entries.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.BridgeStatus;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

/**
 * <p>Title: VLANModel</p>
 * <p>Description: DataModel for VLAN screen displaying nodes vlan properties and nodes vlan list</p>
 */
public class VLANModel extends ConfigScreenModel {

    public static final String VID = "VID";
    public static final String TYPE = "Type";
    public static final String NAME = "Name";
    public static final String PORT = "Ports";
    public static final String UNTAGGED_PORT = "UntaggedPorts";
    public static final String STACKED_PORT = "StackedPorts";
    public static final String EVC_AID = "EvcAid";
    public static final String ISOALTED_PORTS = "IsolatedPorts";
    public static final String IGMP_SNOOP = "IgmpSnooping";

    private EntityTableData tableData;
    /**
     * Null means no port filter. It is set through filter or setFilterPort and applied on the next
     * getEntities call.
     */
    private CEthAid filterPort = null;

    public VLANModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.VLAN, newMetaLightNE, newNetworkElement);
        addAgent(((MetaLightNE) getMetaLightNE()).getBridge());
        treeLabelFormat = MessageFormatResources.VLANModel;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public int getVLANsCount() {
        return metaLightNE.getIVLANSet().getVLANs().length;
    }
    
    public int getMaxVLAN() {
        return metaLightNE.getIVLANSet().getMaxVLAN();
    }

    public EntityTableData getTableData() {
        return tableData;
    }

    public boolean isCo() {
        // instanceof is already false for null, so this is true only for a CO network element.
        return (metaLightNE != null && metaLightNE instanceof COMetaLightNE);
    }
 
    @Override
    protected void recalculateSelfStatus() {
        // In DOT1D mode the VLAN screen is marked Inaccessible; any other mode leaves it usable.
        if (getVlanMode() == VlanMode.DOT1D) {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        } else {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }
    
    public VlanMode getVlanMode() {
        return ((Bridge)metaLightNE.getIBridge()).getVlanMode();
    }
    
    public BridgeStatus getVlanModeStatus() {
        return (BridgeStatus) ((Bridge)metaLightNE.getIBridge()).getStatus();
    }
      
    public EntityTableData getEntityTableData() {
        return tableData;
    }
    
    public void setFilterPort(CEthAid filterPort) {
        this.filterPort = filterPort;
    }
    
    public CEthAid getFilterPort() {
        return filterPort;
    }
    
    private ConfigurableAgentEntity[] getEntities() {
        ArrayList<VLAN> list = new ArrayList<VLAN>();
        int count= getVLANsCount();
         
        // getVLANs() is read again for both the bound and the element on each step. If an index
        // error occurs it is caught, logged with the count taken before the loop, and the loop
        // continues.
        for(int i = 0; i< metaLightNE.getIVLANSet().getVLANs().length; i++) {
            try {
            VLAN vlan = (VLAN) metaLightNE.getIVLANSet().getVLANs()[i];
            // A VLAN is kept when no filter is set or when it contains the filter port.
            if (vlan != null && (filterPort == null || vlan.isContainsPort(filterPort))) {
                list.add(vlan);
            }
            } catch(ArrayIndexOutOfBoundsException e)
            {
                System.out.println("ArrayIndexOutOfBoundsException -  getVLANsCount() = "+ count);
            }
        }
        ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }
    
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        try{
        // Exceptions from the base handling are printed and not rethrown, so the caller of
        // doAgentChanged never sees them.
        super.doAgentChanged(evt);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void filter(CEthAid port) {
        setFilterPort(port);
        // Needs tableData from initAgents; the table object is kept and only its rows are
        // replaced.
        tableData.setEntities(getEntities());
    }
    
    public boolean isLimit() {
        try {
            // The CO LAN port is checked first, then Ethernet ports numbered 1 through
            // getEthPortCount inclusive. The first enabled port with LIMIT learning returns true.
            if (getMetaLightNE().getICOLanPort().isEnabled() && getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) {
                return true;
            } 
            
            for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
            if (getMetaLightNE().getIEthernetPort(i).isEnabled() && getMetaLightNE().getIEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT)) {
                return true;
              }
             }
        } catch(NullPointerException e){e.getStackTrace();
        
    }
      // Reached when no port qualifies, or when a NullPointerException from a missing port or
      // learning value ended the scan.
      return false;
}
    
    public boolean isVLANInIGMP(VLAN vlan)
    {
        // Without IGMP support, or with no forwarding database, the VLAN is reported as not in
        // IGMP.
        if(isSupported(SupportItem.IGMP)) {
            IGMPMcastForwardDB igmpMcastFRWDB = ((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB();
            if(igmpMcastFRWDB != null) {
                IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();
                for(int i = 0; i < staticMcastFRDBEntries.length; ++i) {
                    // VIDs are compared with equals, and only against the static monitor entries.
                    if(	staticMcastFRDBEntries[i].getVID().equals(vlan.getVID())) return true;
                }
            }
        }

        return false;
    }
    
    @Override
    public void initAgents() {
        IVLANSet set = ((MetaLightNE)getMetaLightNE()).getVLANSet();
        addAgent(set); 
        
            // The table starts from the set's full agent list with no port filter applied.
            tableData = new EntityTableData(((MetaLightNE) getMetaLightNE()).getVLANSet().getVLANsAgents());
    }
    
    @Override
    public void clearAgents() {
       removeAllAgents();
        if (tableData != null) {
            tableData.setEntities(null);
        }
    }
    
     public int getVLANsErpsCount() {
        return metaLightNE.getIVLANSet().getVLANsErpsCount();
    }
     
     public int getMaxVlanErps() {
        return metaLightNE.getIVLANSet().getMaxVlanErps();
    }
}

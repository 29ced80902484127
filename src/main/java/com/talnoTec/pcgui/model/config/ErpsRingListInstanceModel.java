/*
 * Builds the configuration-screen model for an element's ERPS rings: it registers ring slots 1 to
 * 10 and the ring set as agents, and feeds the rings to an EntityTableData whose per-column
 * retrieve logic reads each ring's settings. Call initAgents before anything that refilters,
 * because setEntities writes into tableData, which stays null until then. Accessibility events
 * about rings, filterEntities and refresh all push the current ring list back into the table.
 * Helpers around it look up the element's ERPS VLAN, cached in vlanErps, and report VLAN counts,
 * learning mode and alarm counts.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.metalight.event.AccessibilityListener;
import com.talnoTec.mlenum.ERPSStatus;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**Representation of the list of ERPS rings.
 */
public class ErpsRingListInstanceModel extends ConfigScreenModel implements AccessibilityListener {


    /**
     * Property keys under which initAgents registers column retrieval logic; a table asks
     * tableData for a value by one of these names.
     */
    public final static String ERPS_RING_ID_PROPERTY = "ErpsRingId";
    public final static String ERPS_RING_VID_PROPERTY = "Vid";
    public final static String ERPS_RING_MEL_PROPERTY = "Mel";
    public final static String ERPS_RING_EASTLINK_PROPERTY = "EastLink";
    public final static String ERPS_RING_WESTLINK_PROPERTY = "WestLink";
    public final static String ERPS_RING_HOLDOFF_PROPERTY = "HoldOff";
    public final static String ERPS_RING_GUARD_PROPERTY = "Guard";
    public final static String ERPS_RING_WTR_PROPERTY = "Wtr";
    public final static String ERPS_RING_RPLROLE_PROPERTY = "RplRole";
    public final static String ERPS_RING_RPLPORT_PROPERTY = "RplPort";
    public final static String ERPS_RING_PROTECTEDVLANS_PROPERTY = "ProtectedVlans";
    public final static String ERPS_VLAN_VID_PROPERTY = "VID";
    public final static String ERPS_VLAN_NAME_PROPERTY = "Name";
    public final static String ERPS_VLAN_PORT_PROPERTY = "Ports";
    public final static String ERPS_RING_ERPSSTATUS_AND_RPLROLE_PROPERTY = "ErpsStatusAndRplRole";
    public final static String ERPS_RING_MAJORRING_PROPERTY = "MajorRing";
    /**
     * Null until initAgents runs, so clearAgents is the only method here that checks it before
     * use.
     */
    private EntityTableData tableData = null;
    private IErpsRingSet erpsRingSet;
    /**
     * Built by the constructor as ten slots with the found rings packed at the front, then
     * replaced by setEntities with an exact-size filtered array.
     */
    private ConfigurableAgentEntity[] entities;
    private IVLAN vlanErps;
    /**
     * Held only for the view: this class stores and returns it and never reads it itself.
     */
    private Object filterPort = null;

    
    

    public ErpsRingListInstanceModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ERPS_LIST_RING, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.ErpsRingListInstanceModel;
        entities = new ConfigurableAgentEntity[10];
        int idx = 0;
        // Probes ring numbers 1 to 10 and compacts the hits. For example, if only rings 1 and 3
        // exist, entities[0] is ring 1, entities[1] is ring 3, and slots 2 to 9 stay null.
        for (int i = 0; i < 10; i++) {
            ERPSRing ring = newMetaLightNE.getERPS(i + 1);
            if (ring != null) {
                entities[idx] = ring;
                addAgent(entities[idx++]);
            }
        }
        // The ring set is also registered as an agent, but only when the element reports one.
        erpsRingSet = (ERPSRingSet) metaLightNE.getIErpsRingSet();
        if (erpsRingSet != null)
            addAgent(erpsRingSet);

    }

    /**Releases the ring entities. */
    protected void destroy() {
        // Clears every slot and drops the array before the superclass teardown runs.
        if(entities != null) {
            for(int i=0;i < entities.length;i++) {
                entities[i] = null;
            }
            entities = null;
        }
        super.destroy();     
    }
    public void accessibilityChanged(AccessibilityEvent evt) {
       // Because && binds tighter than ||, this passes when the single entity is a ring, or when
       // the entity array is non-empty and its first element is a ring. Any other accessibility
       // change leaves the list unchanged.
       if (evt.getEntity() != null && evt.getEntity() instanceof ERPSRing || evt.getEntities() != null && evt.getEntities().length > 0 && evt.getEntities()[0] instanceof ERPSRing) 
        {
            setEntities();
        }
    }
    /**
     * Always reports Unchanging for this list node; changes to the rings show up through
     * accessibility events instead.
     */
    @Override
    protected void recalculateSelfStatus() {
        //This is high level module for ErpsRingSet, accessibility changes will show
        //the changes
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public IErpsRingSet getErpsRingSet() {
        return erpsRingSet;
    }

    /**
     * Looks up the ring by its id in the ring set and returns that ring's status.
     */
    public ERPSStatus getErpsStatus(String erpsRingId) {
        ERPSRing ring = (ERPSRing)getErpsRingSet().getEntity(erpsRingId);
        return ring.getErpsStatus();
    }

    @Override
    public void doRefreshFromNE() {
        // Any exception from the superclass refresh or from refresh() is printed and swallowed, so
        // callers never see a failure.
        try {
            super.doRefreshFromNE();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void clearAgents() {
        // Empties the table without discarding it; initAgents must run again for a new table.
        if(tableData != null) {
            tableData.setEntities(null);       
        }
    }
    public void initAgents() {
        tableData = new EntityTableData();
        tableData.setEntities(entities);

        // The id column returns the ring's AID whether or not the ring is enabled. Every other
        // column below yields null for a disabled ring, so those cells stay blank.
        tableData.setRetrieveLogic(ERPS_RING_ID_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    ERPSRing ring = (ERPSRing)ent;
                    if (ring != null) {
                        return ring.getAid();
                    }
                    return null;
                }
            });
        // Each retriever casts the entity to ERPSRing, so the table must hold only ring entities.
        tableData.setRetrieveLogic(ERPS_RING_ERPSSTATUS_AND_RPLROLE_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getErpsStatusAndRplRole();
                        }
                    }
                    return null;
                }
            });

        tableData.setRetrieveLogic(ERPS_RING_VID_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getVid();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_MEL_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getMel();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_EASTLINK_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getEastLink();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_WESTLINK_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getWestLink();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_RPLPORT_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getRplPort();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_MAJORRING_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getMajorRing();
                        }
                    }
                    return null;
                }
            });
        tableData.setRetrieveLogic(ERPS_RING_WTR_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getWtr();
                        }
                    }
                    return null;
                }
            }); //end WTR
        tableData.setRetrieveLogic(ERPS_RING_GUARD_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getGuard();
                        }
                    }
                    return null;
                }
            }); //end Guard
        tableData.setRetrieveLogic(ERPS_RING_HOLDOFF_PROPERTY, new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    if(ent == null) return null;
                    if (((ERPSRing)ent).isEnabled()) {
                        ERPSRing ring = (ERPSRing)ent;
                        if (ring != null) {
                            return ring.getHoldOff();
                        }
                    }
                    return null;
                }
            }); //end Holdoff
        // Replaces the constructor's padded array with the filtered, exact-size one and hands it
        // to the table.
        setEntities();//filter entities

    }
    
    public int getVLANsErpsCount(){
             // Both counts come straight from the element's VLAN set and are not cached.
             return metaLightNE.getIVLANSet().getVLANsErpsCount();
    }

    
    public int getMaxVlanErps(){
          return metaLightNE.getIVLANSet().getMaxVlanErps();
    }
    
    
  public VlanMode getVlanMode() {
      // Assumes the element's bridge is the concrete Bridge type.
      return ((Bridge) metaLightNE.getIBridge()).getVlanMode();
  }

    public void setFilterPort(Object filterPort) {
        this.filterPort = filterPort;
    }

    public Object getFilterPort() {
        return filterPort;
    }
    
    public void deleteVlanErps(Integer vid) throws TL1ErrorException {
             // Removes the VLAN with this VID from the element. A TL1 error from the element
             // reaches the caller unchanged.
             getMetaLightNE().getIVLANSet().deleteVLAN(vid);
    }
    
  /**true if the CO LAN port or any enabled Ethernet port uses LIMIT learning */
  public boolean isLimit(){
     
        // Checks the CO LAN port first, then Ethernet ports 1 through getEthPortCount() inclusive,
        // and returns on the first enabled port with LIMIT learning. A NullPointerException from
        // any lookup makes the answer false.
        try {
            if (getMetaLightNE().getICOLanPort().isEnabled() && getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) {
                return true;
            }
            
            for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
                if (getMetaLightNE().getIEthernetPort(i).isEnabled() && getMetaLightNE().getIEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT)){
                    return true;
                }
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
            return false;
        }
        return false;
    }
    /*keeps the last VLAN of type ERPS or R*/
    public void setCurrentVlanErps() {
        // Walks the VLAN array in order and overwrites vlanErps at each ERPS or R match, so the
        // last match wins. For example, with [ERPS vid 10, data, R vid 20], the VLAN with vid 20
        // is kept. With no match, the previous value stays.
        for (int i = 0; i < metaLightNE.getIVLANSet().getVLANs().length; i++) {
            if (metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.ERPS) || metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.R)) {
                vlanErps = (VLAN) metaLightNE.getIVLANSet().getVLANs()[i];
            }
        }
    }
    
     public IVLAN getVLANErps() {
        // Also refreshes the cached vlanErps, which getNameVlanErps and getPortsVlanErps read.
        return vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();   
    }
    
     /**
      * Refreshes the cache, then returns the VID as text, or "" when there is no ERPS VLAN or it
      * has no VID.
      */
     public String getVidErps() {
        vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
        return vlanErps != null && vlanErps.getVID() != null ? vlanErps.getVID().toString() : "";
    }
     /**
      * Same lookup as getVidErps, but it yields 0 instead of "" when no VID is available.
      */
     public Integer getIntVidErps() {
        vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
        return vlanErps != null && vlanErps.getVID() != null ? vlanErps.getVID() : 0;
    }
    /*obtain the used vlans for all erpsring instances*/
    public ArrayList<Integer> getERPSVlansUsed(){
        // Collects the VID of each ring 1 to 10 that exists and has one. Duplicate VIDs are all
        // kept, in ring order.
        ArrayList<Integer> list = new ArrayList<Integer>();
        ERPSRing erpsRing;
        for(int i =0; i < 10; i++){
            erpsRing  = (ERPSRing)getMetaLightNE().getEntity(EringAid.ERING(i + 1));
            if(erpsRing != null)
            if(erpsRing.getVid() != null)
                list.add(erpsRing.getVid());
        }
        return list;
    }
    
    /**
     * Reads whatever vlanErps was last set to, so call one of the lookup methods first to get
     * current data.
     */
    public String getNameVlanErps() {
        return vlanErps != null ? vlanErps.getName() : "";
    }
    
    public String getPortsVlanErps() {
        return vlanErps != null ? toStringFromArrayCAid(vlanErps.getPorts()) : "";
    }
    /**
     * Joins the ports with ", " and trims the final separator. For example, [A, B] builds "A, B, "
     * and then cuts two characters to give "A, B". An empty array gives "".
     */
    public String toStringFromArrayCAid(CAid []array) {
        String newStr = "";
        for (int i = 0; i < array.length; i++) {
            newStr = newStr + array[i].toString() + ", ";
        }
        return newStr.equals("") ? newStr : newStr.substring(0, newStr.length() - 2);
    }

    /**
     * Only MANUALSWITCH and PENDING count as operation mode; every other status, including null,
     * gives false.
     */
    public boolean isInOperationMode(ERPSStatus erpsStatus) {
        if (ERPSStatus.MANUALSWITCH.equals(erpsStatus) || ERPSStatus.PENDING.equals(erpsStatus)) {
            return true;
        }
        return false;
    }
    
    public int getAlarmsCount() {
        IAlarmedAgentEntity entity = null;
        // With no rows in the table the count is 0 without any lookup. Otherwise the entity found
        // under aid supplies the condition count, and 0 is returned when none is found.
        if(getTableData().getEntityCount() != 0) {
                if (erpsRingSet.getEntities().length  > 0) {
                    IAgentEntity firstEntity = erpsRingSet.getEntities()[0];
                }
           
            entity = (IAlarmedAgentEntity)getMetaLightNE().getEntity(aid);
            return entity == null ? 0 : entity.getConditionsCount();
        } else {
            return 0;
        }
    }

    /**
     * Alarm listeners share the inherited listenerList, keyed by the AlarmListListener class.
     */
    public void addAlarmListListener(AlarmListListener listener) {
        listenerList.add(AlarmListListener.class, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }

    /**
     * An alarm change only recomputes this node's tree status.
     */
    public void alarmListChanged(AlarmListEvent event) {
        calculateNewTreeStatus();
    }

    /**
     * Refilters through setEntities and returns how many rings the table now shows.
     */
    public int filterEntities() {
        setEntities();
        return entities.length;
    }

    public int getEnabledCount() {
        int ret = 0;
        // Counts down from the end of the array; the order does not affect the total.
        for (int i = entities.length; i-- > 0; ) {
            if (((ERPSRing)entities[i]).isEnabled()) {
                ++ret;
            }
        }
        return ret;
    }

    /**
     * Keeps each ring 1 to 10 that exists and for which toDisplay returns false. Each kept ring is
     * removed and then added again as an agent, in the same order it appears.
     */
    public void setEntities() {
        ArrayList<ERPSRing> ret = new ArrayList<ERPSRing>();
        for (int i = 0; i < 10; i++) {
            ERPSRing ring = ((MetaLightNE)metaLightNE).getERPS(i + 1);
            if (ring != null && !toDisplay(ring)) {
                removeAgent(ring);
                ret.add(ring);
                addAgent(ring);
            }
        }
        // The new array is sized exactly to the kept rings, so it has no null slots, unlike the
        // constructor's array.
        entities = new ConfigurableAgentEntity[ret.size()];
        ret.toArray(entities);
        tableData.setEntities(entities);

    }
    public EntityTableData getTableData() {
        return tableData;
    }

    /**
     * Events of this type are ignored; only the overload above refilters the list.
     */
    public void accessibilityChanged(com.talnoTec.metalight.event.AccessibilityEvent evt) {
    }
    
    public void refresh(){
        // The ring set refresh and table reset run once per child node, so with no children
        // nothing is refreshed.
        for(int i = 0; i < getChildCount(); i++){
            DefaultMutableTreeNode node= (DefaultMutableTreeNode)getChildAt(i);
            if(node instanceof ErpsRingInstanceModel){
            }
            ((ERPSRingSet)erpsRingSet).refresh(true);
            tableData.setEntities(entities);
        }
    }
}

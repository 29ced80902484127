/*
 * Collects, for every network element on the tree, the TDM/DSx1, clock-synchronization and PWE
 * data that a connectivity view shows, reading it through each element's metalight object. Almost
 * every query works the same way. It checks the TID with isKeyExist, resolves the element through
 * getNE, then reads one port, HSL, VLAN, system-parameter or CES clock entity. When the TID is
 * unknown it returns null, false, zero or an empty string. The constructor chosen fixes the view
 * type and tree label pattern, and listener registration follows a lifecycle: the int constructor
 * and initAgents register this model on qualifying elements, and destroy unregisters it.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.config.LogicalResource;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Acts both as a tree node, whose label comes from toString, and as an agent-change listener that
 * the int constructor and initAgents attach to element entities.
 */
public class MultiNeDSx1ConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener,AgentChangeListener {

    /**
     * Component indexes 0 to 3, pairing an external and an internal component for each of two
     * network elements.
     */
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;
    /**
     * Role codes returned by getClockRole; CLK_ROLE_NONE is the default there, and also the result
     * for Ethernet ports and unknown prefixes.
     */
    public static final int CLK_ROLE_NONE = 1;
    public static final int CLK_ROLE_ACTIVE = 2;
    public static final int CLK_ROLE_STANDBY = 3;

    /**
     * Creates a new instance of MultiNeDSx1ConnectionTreeModel
     */
    public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement ne, IMetaLightNE metalightNE) {
        // Selects the DSx1 connectivity view; the label arguments that this pattern formats come
        // from the base class through getTreeLabelArgs in toString.
        super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY, metalightNE,(VersionNetworkElement)ne);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));
    }
   /**
     * Creates a new instance of MultiNeDSx1ConnectionTreeModel
     */
    public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement ne, IMetaLightNE metalightNE,boolean isPwe) {
        // Selecting this overload gives the clock-synchronization view type and label pattern; no
        // listeners are registered here, so registration waits for initAgents.
        super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY, metalightNE,(VersionNetworkElement) ne);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ClockSynchConnectionTabView.TreeLabelFormat"));
    }

    /**
     * Selects the TDM connectivity view, and unlike the other two constructors it registers
     * listeners at once.
     */
    public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement ne, IMetaLightNE metalightNE,int isPwe) {
        super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY, metalightNE,(VersionNetworkElement)ne);
        // getMetaLightNE is the element passed to super, so the label pattern depends on this
        // model's own element and not on the other elements on the tree.
        if(getMetaLightNE().isSupported(SupportItem.PWE)) {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TreeLabelFormat.PWE"));
        }
        else {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TreeLabelFormat"));
        }
        // Registration covers only the elements on the tree at this moment; elements added later
        // are reached only when initAgents runs addAgentChangeListeners again.
        addAgentChangeListeners();
    }
    /**
     * Returns RWA for every caller, because no user or element is consulted.
     */
    public  UserPrivilege getPrivilege() {
        return UserPrivilege.RWA;                
    }
    
    /**
     * Refreshes every tree element that is attached, has a metalight object, and supports CES or
     * EXTCLOCK_SDU or is a 69xxES model. It skips all other elements without error.
     */
    @Override
    public void doRefreshFromNE() {
        IVersionNetworkElement []verElement=GlobalResources.getAllElementsOnTree();
        for (int i=0;i<verElement.length;i++) {
            // The null checks come first so that the short-circuit && stops before any call on a
            // missing element, attachment or metalight object.
            if (verElement[i]!=null&&verElement[i].getAttached()!=null&&verElement[i].getMetaLightNE()!=null&&
                (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)||isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.EXTCLOCK_SDU)||verElement[i].getMetaLightNE().getIProductSupport().isModel69xxES())) {
                // System parameters and the CES clock are refreshed for every qualifying element,
                // including 69xxES models that have neither CES nor EXTCLOCK_SDU.
                verElement[i].getMetaLightNE().getISystemParams().refresh();
                verElement[i].getMetaLightNE().getICesClock().refresh();
                // DSx1 ports are refreshed only on CES elements. Both indexes are 1-based, CES
                // port first and DSx1 port second, so 2 CES ports with 4 DSx1 ports each gives 8
                // refresh calls.
                if(isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)) {
                    for (int z=1;z<=verElement[i].getMetaLightNE().getCESPortCount();z++)
                        for(int j=1;j<=verElement[i].getMetaLightNE().getDSx1PortCount();j++) {
                                verElement[i].getMetaLightNE().getIDSx1Port(z,j).refresh();
                        }
                }
            }
        }
    }
    
    /**
     * Reads feature support from a given element, so the loops can test each tree element rather
     * than this model's own element.
     */
    public boolean  isSupportedFeat(IMetaLightNE meatNe,SupportItem item) {
        return meatNe.isSupported(item);
    }
    @Override
    public String toString() {
       // Returns an empty label when either the pattern or its arguments are missing, so format is
       // called only when both exist.
       if ((getTreeLabelFormat() == null) || (getTreeLabelArgs() == null)) {
           return "";
        }
        return getTreeLabelFormat().format(getTreeLabelArgs());
    }
    
    /**
     * Agent changes reach the base handling only while this model is shown; events that arrive
     * while it is hidden are dropped rather than queued.
     */
    @Override
    protected void doAgentChanged(final AgentChangeEvent evt) {
        //Perform refresh only if this model is shown
        if (isShowing()) {
            super.doAgentChanged(evt);
        }
    }
    /**
     * Overriding base class. This method is called each time we need to recalculate
     * model status.  
     */
    @Override
    protected void recalculateSelfStatus() {
        // The status is fixed to Unchanging, so this node never reports a status of its own,
        // whatever its elements report.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    @Override
    public IVersionNetworkElement getNE(String tid) {
       // Resolves the TID through the global element registry without checking isKeyExist, so most
       // callers below run isKeyExist first.
       return GlobalResources.getNEByTID(tid);
    }
    
    public boolean isKeyExist(String tid) {
        // Existence in the LogicalResource singleton is the gate for nearly every TID query in
        // this class; a false result makes them fall back to their default value.
        return LogicalResource.getInstance().isKeyExist(tid);
    }
    
    /**
     * Returns null for an unknown TID, so callers must handle a missing model.
     */
    public NEModel getNEModel(String tid) {
        NEModel model=null;
        if (isKeyExist(tid)) {
            model=getNE(tid).getMetaLightNE().getModel();
        }
        return model;
    }
    
    /**
     * Returns 0 for an unknown TID, so a caller's port loop over 1..count simply does not run.
     */
    public int getEthCount(String tid) {
        int count=0;
        if (isKeyExist(tid)) {
            count=getNE(tid).getMetaLightNE().getEthPortCount();
        }
        return count;
    }
    
    public int getHslCount(String tid) {
        int count=0;
        if (isKeyExist(tid)) {
            count=getNE(tid).getMetaLightNE().getHSLCount();
        }
        return count;
    }
    
    public IEthernetPort getIEthernetPort(String tid,CAid aid) {
        IEthernetPort port=null;
        if (isKeyExist(tid)) {
            port=getNE(tid).getMetaLightNE().getIEthernetPort(aid);
        }
        return port;
    }
    
    /**
     * Returns an empty string for an unknown TID. For a known TID the vid must name a VLAN on that
     * element, because the getVLAN result is used directly. The same holds for getVLANType and
     * getVLANPorts.
     */
    public String getVLANName(String tid,Integer vid) {
        String vlanName="";
        if (isKeyExist(tid))
            vlanName=getNE(tid).getMetaLightNE().getIVLANSet().getVLAN( vid ).getName();
        return vlanName;
    }
    
    public StringEnumeration getVLANType(String tid,Integer vid) {
        StringEnumeration vlanType=null;
        if (isKeyExist(tid)) 
            vlanType=getNE(tid).getMetaLightNE().getIVLANSet().getVLAN( vid ).getType();
        return vlanType;
    }
    
     public CAid[] getVLANPorts(String tid,Integer vid) {
        CAid[] aid=null;
        if (isKeyExist(tid)) 
            aid=getNE(tid).getMetaLightNE().getIVLANSet().getVLAN( vid ).getPorts();
        return aid;
   }
    
    /**
     * Returns the VLAN that holds the given port, or null when the TID is unknown.
     */
    public IVLAN getVLANContainsPort(String tid,CAid portAid) {
        IVLAN vlan=null;
        if (isKeyExist(tid)) 
            vlan=getNE(tid).getMetaLightNE().getIVLANSet().getVLANContainsPort(portAid);
        return vlan;
    }
    
    /**
     * Returns the element's PWE VLAN, or null when the TID is unknown.
     */
    public IVLAN getPWEVLAN(String tid) {
        IVLAN vlan=null;
        if (isKeyExist(tid)) 
            vlan=getNE(tid).getMetaLightNE().getIVLANSet().getPWEVLAN();
        return vlan;
    }
    
    /**
     * ETH and COLAN ports report their own enabled flag. An HSL aid is mapped to its Ethernet-port
     * view by getHslAsEthernetPort. Any other prefix, a missing entity or an unknown TID gives
     * false.
     */
    public boolean isPortEnable(String tid,CAid aid) {
        if(aid.getPrefix().equals(AIDPrefix.ETH)||aid.getPrefix().equals(AIDPrefix.COLAN))  {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                return ((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).isEnabled();
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
           IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
           if (isKeyExist(tid)&&portHsl!=null) {
                return  portHsl.isEnabled();
           }
        }
        return false;
    }
    
    /**
     * Maps an HSL aid to the element's HSL port entry that has the same aid, and returns it as an
     * Ethernet port.
     */
    public  IEthernetPort getHslAsEthernetPort(String tid, CAid aid) {
        IEthernetPort port=null;
        // The instanceof test on a CAid parameter is true for every non-null aid, so it works only
        // as a null guard. The entity must also exist before the scan runs.
        if (aid instanceof CAid&&isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
            int numOfHslPorts =getNE( tid ).getMetaLightNE().getHSLCount();
            // Scans the HSL ports from 1 to getHSLCount, skipping null slots, and stops at the
            // first aid match; with no match the result stays null.
            for ( int i=1; i<=numOfHslPorts; i++ ) {
                if (getNE( tid ).getMetaLightNE().getIHSLPort(i)!=null&&aid.equals(getNE( tid ).getMetaLightNE().getIHSLPort(i).getAid())) {
                        port=getNE( tid ).getMetaLightNE().getIHSLPort(i);
                        break;
                }
            }
        }
        return port;
    }
    
    /**
     * Finds the first Ethernet port, in index order, that belongs to VLAN vid. It returns null
     * when the TID is unknown, the VLAN is missing or the VLAN has no Ethernet port.
     */
    public CAid getNEPort(String tid,Integer vid ) {
        CAid aid=null;
        IEthernetPort port=null;
        if (isKeyExist(tid)) {
            // The loop index is zero-based but the port lookup is 1-based, hence i+1. The cast
            // needs the element's metalight object to be a COMetaLightNE.
            for (int i=0;i<((COMetaLightNE)getNE(tid).getMetaLightNE()).getEthPortCount();i++) {
                port=((COMetaLightNE)getNE(tid).getMetaLightNE()).getIEthernetPort(i+1);
                if (port!=null&& getNE(tid).getMetaLightNE().getIVLANSet().getVLAN(vid)!=null&&getNE(tid).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port.getAid())) {
                        aid=port.getAid();
                        break;
                }
            }
        }
        return aid;
    }
    
    public Object[] getNEsConnectivity(String tid,CAid hsl) {
        Object obj[]=null;
        if (isKeyExist(tid)) {
            // The first index of the HSL aid selects the HSL; for example, an HSL aid with index 2
            // reads getIHSL(2).
            IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
            // Returns a two-element array: the HSL's CPE key at position 0 and its peer HSL as an
            // aid at position 1. The result is null for an unknown TID.
            obj=new Object[]{coHsl.getCpeKey(),coHsl.getPeerHslAsAid()};
        }
    return obj;
    }
    
    /**
     * Converts a port's state into a display status, with a different source for each prefix.
     * Prefixes other than ETH, HSL and DSX1 give null.
     */
    public StringEnumeration getPortStatus(String tid,CAid aid) {
        StringEnumeration portStatus=null;
        if(aid.getPrefix().equals(AIDPrefix.ETH)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                portStatus= getNE(tid).getMetaLightNE().getEthernetPortStatus(aid,getNE(tid).getMetaLightNE());
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(tid)) {
               // HSL status is derived from the HSL's SST through the element's operational-status
               // mapping; a missing HSL leaves the result null.
               IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
               if (coHsl!=null)
                portStatus= getNE(tid).getMetaLightNE().getHslOperationalStatus(coHsl.getSST());
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                // A DSX1 aid carries two indexes, CES port then DSx1 port, which is the same order
                // used by the refresh and listener loops.
                IDSX1Port dsx1Port = getNE(tid).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                portStatus= getNE(tid).getMetaLightNE().getDSX1PortStatus(dsx1Port.getSST());
            }          
        }         
        return portStatus;
    }
    
    /**
     * Returns the raw SST string, using the same prefix dispatch as getPortStatus; unknown
     * prefixes, missing entities and unknown TIDs give null.
     */
    public String getPortSST(String tid,CAid aid) {
        String portSST=null;
        if(aid.getPrefix().equals(AIDPrefix.ETH)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                 portSST= ((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getSST();
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(tid)) {
               IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
               if (coHsl!=null)
                portSST=  coHsl.getSST();
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)) {           
           if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                portSST= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getSST();
           }
                 
        }
        return portSST;
    }
    
    /**
     * Starts at FALSE, so HSL and other prefixes, missing entities and unknown TIDs all report
     * "not in maintenance".
     */
    public Boolean isPortInMaintenance(String tid,CAid aid) {
        Boolean isMaintenance=Boolean.FALSE;
        if(aid.getPrefix().equals(AIDPrefix.ETH)||aid.getPrefix().equals(AIDPrefix.COLAN)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                 isMaintenance= ((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getMaintenance();
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                 isMaintenance= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getMaintenance();
            }
        }
        return isMaintenance;
    }
    
    public StringEnumeration getPortMirrorStatus(String tid,CAid aid) {
        StringEnumeration portMirrorSatatus=null;
        // Mirror status is read only when the entity exists and the element supports
        // single-to-multi or single-to-single port mirroring; otherwise the result is null.
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&(getNE(tid).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)||getNE(tid).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))) {
            portMirrorSatatus= getNE(tid).getMetaLightNE().getEthernetPortMirrorStatus(aid,getNE(tid).getMetaLightNE());
        }
        return portMirrorSatatus;
    }
    
    /**
     * Delegates the description lookup to the element's version wrapper, without the isKeyExist
     * check that the other queries make.
     */
    public String getStringEnumerationDescription(String tid, Object obj)  {
        return getNE(tid).getDescriptionStringEnumartion(obj);
    }
    
    public boolean isSupportPWE(String tid) {
        boolean isSupport=false;
         if (isKeyExist(tid)) {
             // An element counts as PWE-capable if it supports either PWE or EXTCLOCK_SDU.
             isSupport=  getNE(tid).getMetaLightNE().isSupported(SupportItem.PWE)||getNE(tid).getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU);
         }
        return isSupport;
    }
    
    public  boolean isSupportCESClock(String tid) {
        boolean isSupport=false;
         if (isKeyExist(tid)) {
             // Uses the same three-way test as doRefreshFromNE: CES, EXTCLOCK_SDU or a 69xxES
             // model.
             isSupport=  getNE(tid).getMetaLightNE().isSupported(SupportItem.CES)||getNE(tid).getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU)||getNE(tid).getMetaLightNE().getIProductSupport().isModel69xxES();
         }
        return isSupport;
    }
    
    public  boolean isSupportSSM(String tid) {
        boolean isSupport=false;
         if (isKeyExist(tid)) {
             // Returns false for an unknown TID, or else the element's SSM support flag.
             isSupport=  getNE(tid).getMetaLightNE().isSupported(SupportItem.SSM);
         }
        return isSupport;
    }
    
    @Override
    public void agentChanged( AgentChangeEvent evt ) {
        super.agentChanged(evt);
    }
    
    /**
     * Attaches this model to the system parameters, the CES clock and, where applicable, the DSx1
     * ports of each qualifying tree element.
     */
    private void addAgentChangeListeners() {
        IVersionNetworkElement []verElement=GlobalResources.getAllElementsOnTree();
        // Removing first means that calling this again, first from the constructor and then from
        // initAgents, does not leave earlier registrations on those elements in place.
        removeAgentChangeListeners();
        for (int i=0;i<verElement.length;i++) {
            // Unlike doRefreshFromNE, this test does not admit 69xxES models that lack both CES
            // and EXTCLOCK_SDU, so those elements are refreshed but not listened to.
            if (verElement[i]!=null&&verElement[i].getAttached()!=null&&verElement[i].getMetaLightNE()!=null&&
                (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)||isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.EXTCLOCK_SDU))) {
                verElement[i].getMetaLightNE().getISystemParams().addAgentChangeListener(this);
                verElement[i].getMetaLightNE().getICesClock().addAgentChangeListener(this);
                // Per-port DSx1 listeners are attached only on elements without EXTCLOCK_SDU, over
                // CES ports 1..n and DSx1 ports 1..m.
                if(!isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.EXTCLOCK_SDU)) {
                    for (int z=1;z<=verElement[i].getMetaLightNE().getCESPortCount();z++)
                        for(int j=1;j<=verElement[i].getMetaLightNE().getDSx1PortCount();j++) {
                                verElement[i].getMetaLightNE().getIDSx1Port(z,j).addAgentChangeListener(this);
                        }
                }
            }
        }
    }
    
    /**
     * Uses the same element test and EXTCLOCK_SDU exclusion as addAgentChangeListeners, so it
     * detaches from the same entities that registration reached.
     */
    private  void  removeAgentChangeListeners() {
        IVersionNetworkElement []verElement=GlobalResources.getAllElementsOnTree();
        for (int i=0;i<verElement.length;i++) {
            if (verElement[i]!=null&&verElement[i].getAttached()!=null&&verElement[i].getMetaLightNE()!=null&&
                (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)||isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.EXTCLOCK_SDU))) {
                verElement[i].getMetaLightNE().getISystemParams().removeAgentChangeListener(this);
                verElement[i].getMetaLightNE().getICesClock().removeAgentChangeListener(this);
                for (int z=1;z<=verElement[i].getMetaLightNE().getCESPortCount();z++) {
                    // The EXTCLOCK_SDU check sits inside the CES-port loop here rather than
                    // outside it, but it selects the same set of DSx1 ports.
                    if(!isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.EXTCLOCK_SDU)) {
                        for(int j=1;j<=verElement[i].getMetaLightNE().getDSx1PortCount();j++) {
                            verElement[i].getMetaLightNE().getIDSx1Port(z,j).removeAgentChangeListener(this);
                        }
                    }
                }
            
            }
        }
     }
    
    /**
     * Returns the localized text for an incapable state.
     */
    public String   getIncapableString() {
        return  GlobalResources.getLocalString("GeneralState.Uncapable");
    }
    
    /**
     * Returns the localized "not available" text.
     */
    public String   getNotAvailableString() {
        return  GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }
    
    /**
     * Returns the localized "not supported" text only when the TID is known and the element lacks
     * the item; in every other case it returns an empty string.
     */
    public  String getNotSupportedString(String tid,SupportItem item) {
        String notSupport="";
        if (isKeyExist(tid)) {
            if(!getNE(tid).getMetaLightNE().isSupported(item))
                notSupport= GlobalResources.getLocalString("GeneralState.NotSupported");
        }
        return notSupport;
    } 
          
    /**
     * Derives one of four DSX1TYPE values. Elements without SYS_STANDARD report a single dsx1Type;
     * otherwise the type comes from the system standard combined with the framer. The result is
     * null for an unknown TID or when no combination matches.
     */
    public  Object  getDSX1TypeSystem(String tid) {
        StringEnumeration standard = null;
        StringEnumeration framer = null;
        StringEnumeration dsx1Type = null;
        Object type = null;
        if (isKeyExist(tid)) {
            if (!getNE(tid).getMetaLightNE().isSupported(SupportItem.SYS_STANDARD)) {
                dsx1Type = getNE(tid).getMetaLightNE().getISystemParams().getDsx1Type();
                // Values are compared through getValue rather than by identity, so an enumeration
                // instance returned by the agent still matches the DSX1TYPE constant.
                if (DSX1TYPE.T1F.getValue().equals(dsx1Type.getValue()))
                    type = DSX1TYPE.T1F;
                else if (DSX1TYPE.T1UNF.getValue().equals(dsx1Type.getValue()))
                    type = DSX1TYPE.T1UNF;
                else if (DSX1TYPE.E1F.getValue().equals(dsx1Type.getValue()))
                    type = DSX1TYPE.E1F;
                else if (DSX1TYPE.E1UNF.getValue().equals(dsx1Type.getValue()))
                    type = DSX1TYPE.E1UNF;
            } else {
                standard = getNE(tid).getMetaLightNE().getISystemParams().getStandard();
                framer = getNE(tid).getMetaLightNE().getISystemParams().getDsx1Framer();
                // With no framer only the standard decides, and the first matching branch wins, so
                // ANSI yields T1F and ETSI yields E1F.
                if (framer == null) {
                    if (Standard.ANSI.getValue().equals(standard.getValue()))
                        type = DSX1TYPE.T1F;
                    else if (Standard.ANSI.getValue().equals(standard.getValue()))
                        type = DSX1TYPE.T1UNF;
                    else if (Standard.ETSI.getValue().equals(standard.getValue()))
                        type = DSX1TYPE.E1F;
                    else if (Standard.ETSI.getValue().equals(standard.getValue()))
                        type = DSX1TYPE.E1UNF;
                } else {
                    // With a framer both values must match. For example, ANSI with FRM gives T1F
                    // and ETSI with UNFRM gives E1UNF.
                    if (Standard.ANSI.getValue().equals(standard.getValue()) && SSMFramer.FRM.getValue().equals(framer.getValue()))
                        type = DSX1TYPE.T1F;
                    else if (Standard.ANSI.getValue().equals(standard.getValue()) && SSMFramer.UNFRM.getValue().equals(framer.getValue()))
                        type = DSX1TYPE.T1UNF;
                    else if (Standard.ETSI.getValue().equals(standard.getValue()) && SSMFramer.FRM.getValue().equals(framer.getValue()))
                        type =  DSX1TYPE.E1F;
                    else if (Standard.ETSI.getValue().equals(standard.getValue()) && SSMFramer.UNFRM.getValue().equals(framer.getValue()))
                        type = DSX1TYPE.E1UNF;
                }
            } 
        }
        return type;
    }
    
    public  Object  getCESJBufSize(String tid) {
        Object jBufSize=null;
        if (isKeyExist(tid)) {
         // Returns the CES JBuf size value from the system parameters, or null when the TID is
         // unknown.
         jBufSize=getNE(tid).getMetaLightNE().getISystemParams().getCesJBufSize();
        }
        return jBufSize;
    }
    
    public String getPriClkSsmQualityLevel(String tid) {
        String PriClkSsmQualityLevel=null;
        if (isKeyExist(tid)) {
            // Returns the CES clock's primary Fdn string, or null when the TID is unknown.
            PriClkSsmQualityLevel=getNE(tid).getMetaLightNE().getICesClock().getPrimaryFdn();
        }
        return PriClkSsmQualityLevel;
    }
    
    public String getSecClkSsmQualityLevel(String tid) {
        String SecClkSsmQualityLevel=null;
        if (isKeyExist(tid)) {
            // Returns the CES clock's secondary Fdn string, or null when the TID is unknown.
            SecClkSsmQualityLevel=getNE(tid).getMetaLightNE().getICesClock().getSecondaryFdn();
        }
        return SecClkSsmQualityLevel;
    }
    
    public Integer getCESSystemLoadSizeBytes(String tid) {
        Integer loadSize=null;
        if (isKeyExist(tid)) {
            // Returns the CES load size in bytes from the system parameters, or null when the TID
            // is unknown.
            loadSize=getNE(tid).getMetaLightNE().getISystemParams().getCesLoadByBytes();
        }
        return loadSize;
    }
    
    public Integer getCESSystemLoadSizeFrames(String tid) {
        Integer loadSizeFrames=null;
        if (isKeyExist(tid)) {
            // Returns the CES load size in frames from the system parameters, or null when the TID
            // is unknown.
            loadSizeFrames=getNE(tid).getMetaLightNE().getISystemParams().getCesLoadByFrames();
        }
        return loadSizeFrames;
    }
    
    /**
     * Returns the aid of the primary CES clock source, which getClockRole compares against HSL and
     * DSX1 ports; it is null when the TID is unknown.
     */
    public CAid getCESClkPrimarySource(String tid) {
        CAid primeSource=null;
        if (isKeyExist(tid)) {
            primeSource=getNE(tid).getMetaLightNE().getICesClock().getPrimarySource();
        }
        return primeSource;
    }
    
    /**
     * Returns the aid of the secondary CES clock source, used in the same way as the primary in
     * getClockRole.
     */
    public CAid getCESClkSecondarySource(String tid) {
        CAid secondarySource=null;
        if (isKeyExist(tid)) {
            secondarySource=getNE(tid).getMetaLightNE().getICesClock().getSecondarySource();
        }
        return secondarySource;
    }
    
    /**
     * On TL1 7.0 and later, an HSL that hslConsiderCO does not treat as CO reports E1_PWE. In
     * every other case the clock's own source quality is used.
     */
    public Object getCESClkSrcQuality(String tid,CAid aid) {
        Object srcQuality=null;
        if (isKeyExist(tid) ) {
            if(getNE(tid).getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
                // The aid's first index is taken as an HSL index whatever its prefix; if no HSL
                // exists at that index, the code falls through to the clock value.
                IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if (coHsl!=null&&!hslConsiderCO(tid,coHsl))
                    srcQuality=ClkSourceQuality.E1_PWE;
            } 
            if (srcQuality==null)
                srcQuality=getNE(tid).getMetaLightNE().getICesClock().getClkSrcQuality();
        }
        return srcQuality;
    }
    
    public Object getCESClkSelectedSource(String tid) {
        Object selectedSource=null;
        if (isKeyExist(tid)) {
            // Returns the currently selected clock source, or null when the TID is unknown.
            selectedSource=getNE(tid).getMetaLightNE().getICesClock().getSelected();
        }
        return selectedSource;
    }
    
    public Boolean getCESClkPrimaryOK(String tid) {
        Boolean primaryOK=null;
        if (isKeyExist(tid)) {
            // Returns the primary source's OK flag as a Boolean, so an unknown TID gives null
            // rather than false.
            primaryOK=getNE(tid).getMetaLightNE().getICesClock().getPrimaryOK();
        }
        return primaryOK;
    }
    
    public Boolean getCESClkSecondaryOK(String tid) {
        Boolean secondaryOK=null;
        if (isKeyExist(tid)) {
            // Returns the secondary source's OK flag, with the same null for an unknown TID.
            secondaryOK=getNE(tid).getMetaLightNE().getICesClock().getSecondaryOK();
        }
        return secondaryOK;
    }
    
    public  Boolean getCESClkLock(String tid) {
        Boolean clkLock=null;
        if (isKeyExist(tid)) {
            // Returns the clock lock flag, or null when the TID is unknown.
            clkLock=getNE(tid).getMetaLightNE().getICesClock().getClkLock();
        }
        return clkLock;
    }
    
     public  Object getCESClkReferenceType(String tid,CAid aid) {
        Object referenceType=null;
        if (isKeyExist(tid)) {
            // The reference type is looked up per aid on the CES clock.
            referenceType=getNE(tid).getMetaLightNE().getICesClock().getReferenceType(aid);
        }
        return referenceType;
     }

     public  Integer getCESClkAcqfrq(String tid) {
        Integer cesClkAcqfrq=null;
        if (isKeyExist(tid)) {
            // The remaining clock getters below each read one field of the CES clock and return
            // null for an unknown TID.
            cesClkAcqfrq=getNE(tid).getMetaLightNE().getICesClock().getAcqfrq();
        }
        return cesClkAcqfrq;
     }

     public  Integer getCESClkApsthfrqJump(String tid) {
        Integer cesClkApsthfrqJump=null;
        if (isKeyExist(tid)) {
            cesClkApsthfrqJump=getNE(tid).getMetaLightNE().getICesClock().getApsthfrqJump();
        }
        return cesClkApsthfrqJump;
     }

    public  Integer getCESClkApsthfrqoFFSet(String tid) {
        Integer cesClkApsthfrqoFFSet=null;
        if (isKeyExist(tid)) {
            cesClkApsthfrqoFFSet=getNE(tid).getMetaLightNE().getICesClock().getApsthfrqoFFSet();
        }
        return cesClkApsthfrqoFFSet;
     }
    
    public  Object     getCESClkSWReason(String tid) {
        Object cesClkReason=null;
        if (isKeyExist(tid)) {
            cesClkReason=getNE(tid).getMetaLightNE().getICesClock().getSWReason();
        }
        return cesClkReason;
     }
    
    public  Object     getCESClkStatus(String tid) {
        Object cesClkStatus=null;
        if (isKeyExist(tid)) {
            cesClkStatus=getNE(tid).getMetaLightNE().getICesClock().getStatus();
        }
        return cesClkStatus;
     }
    
    public  Date getCESClkSwitchDate(String tid) {
        Date switchDate=null;
        if (isKeyExist(tid)) {
            // Returns the date of the last switch as reported by the CES clock.
            switchDate=getNE(tid).getMetaLightNE().getICesClock().getSwitchDate();
        }
        return switchDate;
     }

    public  StringEnumeration getCESClkPllTrkBW(String tid) {
        StringEnumeration pllTrk=null;
        if (isKeyExist(tid)) {
            pllTrk=getNE(tid).getMetaLightNE().getICesClock().getClkPLLTrackingBW();
        }
        return pllTrk;
     }

    public  Long getCESClkTime(String tid) {
        Long cesClkTime=null;
        if (isKeyExist(tid)) {
            cesClkTime=getNE(tid).getMetaLightNE().getICesClock().getTime();
        }
        return cesClkTime;
     }
    
    public StringEnumeration getCESClkQualityLevel(String tid) {
        StringEnumeration qualityQL=null;
        if (isKeyExist(tid)) {
            // Returns the same getClkSrcQuality value that getCESClkSrcQuality falls back to,
            // without the HSL-specific E1_PWE override.
            qualityQL=getNE(tid).getMetaLightNE().getICesClock().getClkSrcQuality();
        }
        return qualityQL;
    }
    
    /**
     * Refreshes only the CES clock of the one element; doRefreshFromNE refreshes all elements.
     */
    public void refreshAgentCESClk(String tid) {
        if (isKeyExist(tid)) {
            getNE(tid).getMetaLightNE().getICesClock().refresh();
        }
    }
    
    /**
     * A null aid fails every branch and gives false. HSL, DSX1 and other prefixes are handled
     * separately, and unknown prefixes also give false.
     */
    public boolean getPortAdminState(String tid,CAid aid) {
        boolean enable=false;
        if(aid!=null&&(aid.getPrefix().equals(AIDPrefix.ETH)||aid.getPrefix().equals(AIDPrefix.COLAN))) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                enable= ((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).isEnabled();
            }
        }
        else if(aid!=null&&aid.getPrefix().equals(AIDPrefix.HSL)) {
           if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                // An HSL aid may resolve to either an Ethernet port or an IHSL entity, so both
                // types are tested before casting.
                if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                    enable= ((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).isEnabled();
                else if(getNE(tid).getMetaLightNE().getEntity(aid) instanceof IHSL)
                    enable=((IHSL)getNE(tid).getMetaLightNE().getEntity(aid)).isEnabled();
           }
        }
        else if(aid!=null&&aid.getPrefix().equals(AIDPrefix.DSX1)) {
           if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
                enable= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).isEnabled();
           }
        }
        return enable;
    }  
    
    /**
     * Like the DSX1 getters that follow, this returns its default unless the TID is known and the
     * entity is an IDSX1Port. The instanceof test also rules out null.
     */
    public boolean  isDSX1Loopback(String tid, CAid aid) {
        boolean isLoopback=false;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            isLoopback= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).isLoopback();
        }
        return isLoopback;
    }
        
     /**
      * The format value is returned as a plain Object from the DSX1 port.
      */
     public  Object getDSX1FMT(String tid,CAid aid) {
        Object  fmt=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            fmt= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getFMT();
        }
        return  fmt;
     }
    
    public  StringEnumeration getDSX1LineCode(String tid,CAid aid) {
        StringEnumeration lineCode=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            lineCode= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getLineCode();
        }
        return lineCode;
    }
    
     public  StringEnumeration getDSX1LineMode(String tid,CAid aid) {
        StringEnumeration lineMode=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            lineMode= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getLineMode();
        }
        return  lineMode;
    }
     
    public  String getDSX1Channels(String tid,CAid aid) {
        String channels=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            channels= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getChannels();
        }
        return channels;
    }
    
    /**
     * Unlike getDSX1Channels, this returns the port's channels through getChannelsAsString.
     */
    public  String getDSX1ChannelsAsStr(String tid,CAid aid) {
        String channels=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
           channels= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getChannelsAsString();
        }
        return channels;
    }
    
    public  StringEnumeration getDSX1LBOLongSet(String tid,CAid aid) {
        StringEnumeration lboLong=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            lboLong= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getLboLong();
        }
        return  lboLong;
    }
    
     public  Object getDSX1LBOShortSet(String tid,CAid aid) {
        Object  lboShort=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            lboShort= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getLboShort();
        }
        return  lboShort;
     }
    
    /**
     * Elements supporting PWE report the port's PWE cid; all others report its ECID. Both paths
     * need an IDSX1Port entity.
     */
    public  Integer  getDSX1ECId(String tid,CAid aid) {
        Integer ecId=null;
        if (isKeyExist(tid)) {
            if(getNE(tid).getMetaLightNE().isSupported(SupportItem.PWE)) {
                if (getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
                    ecId=((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getPweCid();
                }
            }
            else if(getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
                ecId=((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getECID();
            }
         }   
    return ecId;
    }
    
    public StringEnumeration getDSX1TimingReference(String tid, CAid aid) {
        StringEnumeration timingReference = null;
        // Requires the element to have a CES clock; the timing reference is read from the clock
        // per aid rather than from the port.
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getICesClock()!=null) {             
             timingReference = getNE(tid).getMetaLightNE().getICesClock().getTimingReference(aid);
        }
        return timingReference;
    }
    
    public BoolYN getClockOnly(String tid, CAid aid) {
        BoolYN clockonly = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            // After the interface check, the entity is cast to the concrete DSx1Port class,
            // because getClockOnly is read from that class.
            clockonly = ((DSx1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getClockOnly();
        }
        return clockonly;
    }
    
    public boolean  isDSX1UsedInClock(String tid, CAid aid) {
        boolean isUsedInClock=false;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            isUsedInClock= ((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).isUsedInClock();
        }
        return isUsedInClock;
    }
    
    /**
     * HSL ports report the HSL's available bandwidth. DSX1 ports report a fixed line rate chosen
     * by whether the port is E1 or T1. Other prefixes, or a port that is neither, give null.
     */
    public Object getBandwidth(String tid, CAid aid) {
        Object bandwidth=null;
        if(aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(tid)) {
               IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
               if (coHsl!=null)
                  bandwidth= coHsl.getBWAvailable();
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                IDSX1Port dsx1Port = getNE(tid).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                // Line rate in Mbps
                if(dsx1Port.isDSX1PortE1())
                    bandwidth= new Double(2.048);
                else if (dsx1Port.isDSX1PortT1())
                    bandwidth= new Double(1.544);
            }
        }
        return bandwidth;
     }
    
    /**
     * An HSL counts as CO when the TID is known, the element is on TL1 7.0 or later, and the HSL's
     * site is missing or STU_C; otherwise the HSL's own isCo flag decides.
     */
    public  boolean hslConsiderCO(String tid,IHSL hsl) {
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()&&(hsl.getSite()==null||Site.STU_C.getValue().equals(hsl.getSite().getValue())))
            return true;
        return hsl.isCo();
    }
    
    /**
     * Maps a port to one of the CLK_ROLE constants. Ethernet ports and unknown prefixes give NONE.
     * HSL and DSX1 ports are compared with the CES clock's primary and secondary sources.
     */
    public int getClockRole(String tid, CAid aid) {
        int type=CLK_ROLE_NONE;
        if (aid.getPrefix().equals(AIDPrefix.ETH))
           type=CLK_ROLE_NONE;
        else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
            if (isKeyExist(tid)) {
               IHSL coHsl=getNE(tid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
               if (coHsl!=null) {
                    // A CO HSL never gets a clock role. Any other HSL is ACTIVE when it is
                    // assigned to the primary or the secondary source, and NONE otherwise.
                    if (hslConsiderCO(tid,coHsl))
                        type= CLK_ROLE_NONE;
                    else if(coHsl.isCesCLKMLPAssignd(getCESClkPrimarySource(tid))||coHsl.isCesCLKMLPAssignd(getCESClkSecondarySource(tid)))
                        type= CLK_ROLE_ACTIVE;
                    else 
                        type= CLK_ROLE_NONE;
               }
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)) {
            if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
                IDSX1Port dsx1Port = getNE(tid).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                // A DSX1 port whose SST shows clock state is ACTIVE. For example, a port that is
                // the secondary source but not in clock state is STANDBY, and any other port is
                // NONE.
                if (getNE(tid).getMetaLightNE().isDSX1CLKState(dsx1Port.getSST()))
                    type=CLK_ROLE_ACTIVE;
                else if(dsx1Port.getAid().equals(getCESClkPrimarySource(tid))||dsx1Port.getAid().equals(getCESClkSecondarySource(tid)))
                    type=CLK_ROLE_STANDBY;
                else
                    type=CLK_ROLE_NONE;
            }
        }
        return type;
     }
        
    public  StringEnumeration  getDSX1LoopbackType(String tid,CAid aid) {
         StringEnumeration loopbackType=null;
         // Returns the port's loopback type, or null when the entity is not a DSX1 port or the TID
         // is unknown.
         if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null&&getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
            loopbackType=((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getLoopbackType();
         }
         return loopbackType;
    }
    
    public boolean isLineModeLong(String tid, CAid aid) {
        boolean isLong=false;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getEntity(aid)!=null) {
            // The line-mode test is delegated to the element, which gets both the aid and itself.
            isLong= getNE(tid).getMetaLightNE().isDSX1PortLineModeLong(aid,getNE(tid).getMetaLightNE());
        }
        return isLong;
    }
    
    /**
     * The PWE getters below read system parameters; each needs the TID to be known and the system
     * parameters to be non-null, and gives null otherwise.
     */
    public  StringEnumeration    getPweProtocol(String tid) {
        StringEnumeration pweProtocol=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            pweProtocol=  getNE(tid).getMetaLightNE().getISystemParams().getPweProtocol();
        }
        return pweProtocol;
    }
     
    public  StringEnumeration    getPweRetiming(String tid) {
        StringEnumeration pweRetiming=null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            pweRetiming=  getNE(tid).getMetaLightNE().getISystemParams().getPweRetiming();
        }
        return  pweRetiming;
    }
    
    public String getPweOwnIp(String tid) {
        String ip = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            ip=  getNE(tid).getMetaLightNE().getISystemParams().getPweOwnIp();
        }
        return ip;
    }
    
    public Integer getPweCos(String tid) {
        Integer pweCoss = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            pweCoss=  getNE(tid).getMetaLightNE().getISystemParams().getPweCos();
        }
        return pweCoss;
    }
    
     public Integer getPweTos(String tid) {
        Integer pweTos = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            pweTos=  getNE(tid).getMetaLightNE().getISystemParams().getPweTos();
        }
        return pweTos;
    }
     
      public Integer getPweUdpSa(String tid) {
        Integer pweUdpSa = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
            pweUdpSa=  getNE(tid).getMetaLightNE().getISystemParams().getPweUdpSa();
        }
        return pweUdpSa;
    }
      
      public String getPweOwnAMac(String tid) {
        String mac = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
           mac = getNE(tid).getMetaLightNE().getISystemParams().getPweOwnAMac();
        }
        return mac;
    }
    
     public StringEnumeration getSSMStandard(String tid) {
        StringEnumeration standard = null;
        // Returns the same standard value that getDSX1TypeSystem combines with the framer.
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
           standard = getNE(tid).getMetaLightNE().getISystemParams().getStandard();
        }
        return standard;
    }
     
    public StringEnumeration getDsx1Framer(String tid) {
        StringEnumeration framer = null;
        // Returns the same framer value that getDSX1TypeSystem uses; a null framer there means the
        // type comes from the standard alone.
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
           framer = getNE(tid).getMetaLightNE().getISystemParams().getDsx1Framer();
        }
        return framer;
    }
    
     public BoolYN getSSMASSMQLIN(String tid) {
        BoolYN assqlin = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
           assqlin = getNE(tid).getMetaLightNE().getISystemParams().getSSM();
        }
        return assqlin;
    }
    
    public BoolYN getSSM(String tid) {
        BoolYN SSM = null;
        if (isKeyExist(tid)&&getNE(tid).getMetaLightNE().getISystemParams()!=null) {
           SSM = getNE(tid).getMetaLightNE().getISystemParams().getSSM();
        }
        return SSM;
    }
    
    /**
     * Detaches this model from the entities that addAgentChangeListeners reached, so a destroyed
     * model no longer receives their events.
     */
    @Override
    public void destroy(){
       removeAgentChangeListeners();
    }
    /**
     * Dispatches on the entity's runtime type first: Ethernet, then DSX1, then external clock. The
     * HSL prefix check runs only when none of these types match.
     */
    public StringEnumeration getPortSsmql(String tid,CAid aid) {
        StringEnumeration ssmql=null;
        if(aid!=null&&isKeyExist(tid)) {
            if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                ssmql=((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getSsmql();
            else if(getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) {
                ssmql =((IDSX1Port)getNE(tid).getMetaLightNE().getEntity(aid)).getSsmQl();
            }
            else if(getNE(tid).getMetaLightNE().getEntity(aid) instanceof IExteranlClock) {
                ssmql =((IExteranlClock)getNE(tid).getMetaLightNE().getEntity(aid)).getSsmQL();
            }
           else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
                if (portHsl!=null) 
                    ssmql=  portHsl.getSsmql();
            }
        }
        return ssmql;
    }
    
    /**
     * Only Ethernet ports and HSL ports have this value; every other entity type gives null.
     */
    public Object getPortAssmqlin(String tid,CAid aid) {
        Object assmqlin=null;
        if(aid!=null&&isKeyExist(tid)) {
            if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                assmqlin=((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getAssmqlin();
            else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
                if (portHsl!=null) 
                    assmqlin=  portHsl.getAssmqlin();
            }
        }
        return assmqlin;
    }
    
    /**
     * DSX1 ports and external clocks always report NO. Ethernet ports report their own flag, and
     * HSL ports report it through their Ethernet-port view.
     */
    public BoolYN getPortSynceincap(String tid,CAid aid) {
        BoolYN synceincap=null;
        if(aid!=null&&isKeyExist(tid)) {
            if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                synceincap=((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getSynceincap();
            else if(getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port||getNE(tid).getMetaLightNE().getEntity(aid) instanceof IExteranlClock)
                synceincap=BoolYN.NO;
            else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
                if (portHsl!=null) 
                    synceincap=  portHsl.getSynceincap();
            }
        }
        return synceincap;
    }
    
    /**
     * Uses the same dispatch as getPortSynceincap, but for the outgoing capability.
     */
    public BoolYN getPortSynceoutcap(String tid,CAid aid) {
        BoolYN synceoutcap=null;
        if(aid!=null&&isKeyExist(tid)) {
            if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                synceoutcap=((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getSynceoutcap();
            else if(getNE(tid).getMetaLightNE().getEntity(aid) instanceof IDSX1Port||getNE(tid).getMetaLightNE().getEntity(aid) instanceof IExteranlClock)
                synceoutcap=BoolYN.NO;
            else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
                if (portHsl!=null) 
                    synceoutcap=  portHsl.getSynceoutcap();
            }
        }
        return synceoutcap;
    }
    
    /**
     * Like getPortAssmqlin, this covers only Ethernet and HSL ports.
     */
    public BoolYN getPortAllowssmout(String tid,CAid aid) {
        BoolYN allowssmout=null;
        if(aid!=null&&isKeyExist(tid)) {
            if (getNE(tid).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                allowssmout=((IEthernetPort)getNE(tid).getMetaLightNE().getEntity(aid)).getAllowssmout();
            else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
                IEthernetPort portHsl=getHslAsEthernetPort(tid,aid);
                if (portHsl!=null) 
                    allowssmout=  portHsl.getAllowssmout();
            }
        }
        return allowssmout;
    }

     public StringEnumeration getClockSsmQualityOut(String tid) {
        StringEnumeration ssmQualityOut=null;
        if(isKeyExist(tid)) {
          // Reads the outgoing SSM quality from the CES clock; unlike the PWE getters, there is no
          // null check on the clock.
          ssmQualityOut=getNE(tid).getMetaLightNE().getICesClock().getSsmQualityOut();
        }
       return ssmQualityOut;
     }
    
     public StringEnumeration getPrimarySSMQualityIn(String tid) {
        StringEnumeration primarySSMql=null;
        if(isKeyExist(tid)) {
          // Returns the SSM quality level of the primary clock input, read from the CES clock.
          primarySSMql=getNE(tid).getMetaLightNE().getICesClock().getPriamarySSMQLevel();
        }
        return primarySSMql;
     }
     public StringEnumeration getSecondarySSMQualityIn(String tid) {
        StringEnumeration secondarySSMql=null;
        if(isKeyExist(tid)) {
          // Returns the SSM quality level of the secondary clock input, read from the CES clock.
          secondarySSMql=getNE(tid).getMetaLightNE().getICesClock().getSecondarySSMQLevel();
        }
        return secondarySSMql;
     }
     
     /**
      * Delegates to the base removeAllAgents; listener detachment is handled separately by
      * destroy.
      */
     @Override
     public void clearAgents() {
        removeAllAgents();
    }
    /**
     * Re-runs registration, which first detaches and then attaches again, so it can be called
     * repeatedly.
     */
    @Override
    public  void initAgents() {
        addAgentChangeListeners();
    }
    /**
     * Always requests an agent refresh, whatever the current state.
     */
    @Override
    public  boolean needToRefreshAgents() {
        return true;
    }
}

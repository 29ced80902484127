package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MEFMultiAgent;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.ArrayList;

/**
 * LogicalResource is a singleton class. Its main goal is to determinate the logical
 * connectivity between NEs in the system using TIDs as a base unique key
 * for every NE in the system. It support few major logical connectivity types:
 * 1)HSL <-> ETH
 * 2)ETH <-> HSL
 * 3)HSL <-> HSL
 * 4)VLAN(Stacked) <-> VLAN(Normal)
 *
 * LogicalResource is also storing the actual logical connectivity data found by
 * this class. Later any other class in the system can use it, the order of saving
 * the connectivity is based on which NE, the click process started. Example,
 * the order will be:
 * 1)NE1,ETH,HSL,NE2
 * 2)NE1,HSL,ETH,NE2 or NE1,HSL,HSL,NE2
 *
 * Note: Stacked VLAN will cause few ETH ports connectivity in one click action.
 */
public class LogicalResource {

    //Singleton members
    protected static LogicalResource instance = new LogicalResource();

    //Last selection aid
    private Object selectedAid = null;

    //Element type were selected for showing connectivity
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;
    /**
     * EXTERNAL/INTERNAL share values 0 and 1 for both NEs; only the *_COMPONENT constants tell NE1
     * from NE2.
     */
    public static final int EXTERNAL_NE1 = 0;
    public static final int INTERNAL_NE1 = 1;
    public static final int INTERNAL_NE2 = 1;
    public static final int EXTERNAL_NE2 = 0;
    public static final int NE1_DEVICE = 1;
    public static final int NE2_DEVICE = 2;

    private int selectedTab = 0;

    //Flag to know if refresh is needed
    private boolean isRefresh = false;

    //VLANs of the connectivity on both ETH and HSL
    private IVLAN ne1VlanPort = null;
    private IVLAN ne2VlanPort = null;
    private IVLAN ne1VlanHsl = null;
    private IVLAN ne2VlanHsl = null;

    //Actual AID found by the connectivity logic
    private CAid ne1Port = null;
    private CAid ne2Port = null;
    private CAid ne1HSL = null;
    private CAid ne2HSL = null;
    private String neEntityKey = "";
    private String tid = "";

    private String leftTid = "";
    private String rightTid = "";

    //AID of LAGs in listed ETH ports (or null of does not participate in lag).
    private ILAG lagPort = null;

    private String noteMessage = "";

    /**
     * Describes only the most recent getNEsConnectivity call.
     */
    private boolean foundConnectivtyByHSL = false;

    private String selectedNE1TID = "";
    private String selectedNE2TID = "";

    /**
     * One-shot value: getAddedVlan clears it when read.
     */
    private Integer addedVlan = null;

    //Protected singleton
    protected LogicalResource() {
    }

    public static LogicalResource getInstance() {
        return instance;
    }

    /**
     * A key exists when it resolves to a loaded network element by TID.
     */
    public boolean isKeyExist(String key) {
        return (getNE(key) != null);
    }

    public String getSelectedNE1TID() {
        return selectedNE1TID;
    }

    public String getSelectedNE2TID() {
        return selectedNE2TID;
    }

    public void setSelectedNE1TID(String value) {
        selectedNE1TID = value;
    }

    public void setSelectedNE2TID(String value) {
        selectedNE2TID = value;
    }

    //Return the entity key for the last action
    public String getNEEntityKey() {
        return neEntityKey;
    }

    /**
     * Converts the peer key found by the last search to a TID. Most peer lookups in this class go
     * through it.
     */
    public String getNeEntityTid() {
        return GlobalResources.convertNeKeyToTid(neEntityKey);
    }

    public String getSelectedTID() {
        return tid;
    }

    public String getRightTID() {
        return rightTid;
    }

    public void setRightTid(String tid) {
        this.rightTid = tid;
    }

    public String getLeftTID() {
        return leftTid;
    }

    public void setLeftTid(String tid) {
        this.leftTid = tid;
    }

    /**
     * Reading the added VID consumes it: the field is reset to null, so a second call returns null
     * until setAddedVlan is called again.
     */
    public Integer getAddedVlan() {
        Integer temp = this.addedVlan;
        this.addedVlan = null;
        return temp;

    }

    public void setAddedVlan(Integer vid) {
        this.addedVlan = vid;
    }

    public Object getSelectedAid() {
        return selectedAid;
    }

    public void setSelectedAid(Object aidSel) {
        selectedAid = aidSel;
    }

    public int getSelecetedTab() {
        return selectedTab;
    }

    public void setSelecetedTab(int tab) {
        selectedTab = tab;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public IVLAN getNE1VLANOfEth() {
        return ne1VlanPort;
    }

    public IVLAN getNE2VLANOfEth() {
        return ne2VlanPort;
    }

    public IVLAN getNE1VLANOfHSL() {
        return ne1VlanHsl;
    }

    public IVLAN getNE2VLANOfHSL() {
        return ne2VlanHsl;
    }

    public CAid getNE1Eth() {
        return ne1Port;
    }

    public CAid getNE2Eth() {
        return ne2Port;
    }

    public CAid getNE1HSL() {
        return ne1HSL;
    }

    public CAid getNE2HSL() {
        return ne2HSL;
    }

    public IVersionNetworkElement getNE(String selectedKey) {
        return GlobalResources.getNEByTID(selectedKey);
    }

    public String convertTidToKey(String tid) {
        return GlobalResources.convertNeTidToVerKey(tid);
    }

    public void setNoteMessage(String note) {
        noteMessage = note;
    }

    public String getNoteMessage() {
        return noteMessage;
    }

    /**
     * Return VLAN which contains the port.
     *
     * @param selectedKey - the ne has this VLAN.
     * @param aid - the port.
     * @return VLAN which contains the port.
     */
    public IVLAN getVLANContainsPort(String selectedKey, CAid aid) {
        if (isKeyExist(selectedKey)) {
            return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
        }
        return null;
    }

    /**
     * Return VLAN which contains the EVC.
     *
     * @param selectedKey - the ne has this VLAN.
     * @param evcAid - the EVC AID.
     * @return VLAN which contains the EVC.
     */
    public IVLAN getVLANContainsEVC(String selectedKey, String evcAid) {
        if (isKeyExist(selectedKey)) {
            return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANContainsEVC(evcAid);
        }
        return null;
    }

    /**
     * Return VLAN by its VID.
     *
     * @param selectedKey - the ne has this VLAN.
     * @param vid - the VLAN ID.
     * @return VLAN with the given VID.
     */
    public IVLAN getVLANByVID(String selectedKey, Integer vid) {
        if (isKeyExist(selectedKey)) {
            return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
        }
        return null;
    }

    /**
     * Only Ethernet AIDs on a known NE with an existing entity can report enabled. Every other
     * case reads as disabled.
     */
    public boolean isPortEnable(String selectedKey, CAid aid) {
        if ((aid instanceof CEthAid) && isKeyExist(selectedKey) && getNE(selectedKey).getMetaLightNE().getEntity(aid) != null) {
            return ((IEthernetPort) (getNE(selectedKey).getMetaLightNE().getEntity(aid))).isEnabled();
        }
        return false;
    }

    /**
     * Check if VLAN contains the port. If necessary it check if it contains the port
     * from IVLAN(Stacked) instance.
     *
     * @param selectedKey - the ne has this VLAN.
     * @param vid - if only one VLAN was given, it will return it.
     * @param aid - port to find.
     * @return IVLAN which contains the port.
     */
    public IVLAN isVLANContainsPort(String selectedKey, Integer vid, CAid aid) {
        if (isKeyExist(selectedKey) && aid != null) {
            if (getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
                if (getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(aid)) {
                    return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
                }
                //Check if exist IVLAN(general) which contains this port from IVLAN(Stacked).
                else {
                    // Stacked VLANs can carry a port under another VID, so any stacked VLAN
                    // holding the port is accepted as the match.
                    IVLAN[] vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);
                    for (int i = 0; i < vlans.length; i++) {
                        if (vlans[i].isStacked()) {
                            return vlans[i];
                        }
                    }
                }
            } else {
                // An unknown VID still gets the stacked-VLAN fallback, so a stacked match can be
                // returned for a VID the NE does not have.
                IVLAN[] vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);
                for (int i = 0; i < vlans.length; i++) {
                    if (vlans[i].isStacked()) {
                        return vlans[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Check if the given VLAN is a IVLAN(Stacked) and contains the port.
     *
     * @param selectedKey - the ne has this VLAN.
     * @param vid - if only one VLAN was given, it will return it.
     * @param aid - to find.
     * @return IVLAN which contains the port.
     */
    public IVLAN isVLANStackedContainPort(String selectedKey, Integer vid, CAid aid) {
        if (isKeyExist(selectedKey)) {
            if (getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid) != null) {
                IVLAN[] vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs((CEthAid) aid);
                for (int i = 0; i < vlans.length; i++) {
                    if (vlans[i].isStacked()) {
                        return vlans[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Return first HSL of NE given the VLAN.
     *
     * @param selectedKey - the ne has the VLAN and HSL.
     * @param vid - VLAN.
     * @return HSL or null.
     */
    public HSLAid getNEHSL(String selectedKey, Integer vid) {
        IHSL hsl = null;
        if (isKeyExist(selectedKey)) {
            IVLAN vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
            CAid[] aids = vlan.getHSLsPorts();
            for (CAid aid : aids) {
                hsl = getNE(selectedKey).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if (hsl != null && aid.toString().equals(hsl.getAid().toString())) {
                    return (HSLAid) hsl.getAid();
                }
            }
        }
        return null;
    }

    /**
     * Return HSLs of NE associated to the VLAN.
     *
     * @param selectedKey - the ne has the VLAN and HSLs.
     * @param vid - VLAN.
     * @return array of HSLs that are associated with the given VLAN.
     */
    public CAid[] getNEHSLs(String selectedKey, Integer vid) {
        ArrayList<CAid> hsls = new ArrayList<CAid>();
        IHSL hsl = null;
        IVLAN vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);

        if (isKeyExist(selectedKey)) {
            return vlan.getHSLsPorts();
        }
        return new CAid[]{};
    }

    /**
     * Return HSLs of NE. without consider the VLANs.
     *
     * @param selectedKey - the ne has the VLAN and HSLs.
     * @return array of HSLs that are associated with the given VLAN.
     */
    public CAid[] getNEHSLs(String selectedKey) {
        ArrayList<CAid> hsls = new ArrayList<CAid>();
        IHSL hsl = null;
        int hslCount;

        if (isKeyExist(selectedKey)) {
            hslCount = getNE(selectedKey).getMetaLightNE().getHSLCount();
            // Loop through all the HSL indexes from the first HSL index up to the HSL count
            for (int i = getNE(selectedKey).getMetaLightNE().getFirstIndexOfHSL(); i <= hslCount; i++) {
                hsl = getNE(selectedKey).getMetaLightNE().getIHSL(i);
                if (hsl != null) {
                    hsls.add(hsl.getAid());
                }
            }
        }
        // Returns an empty array, never null, when the key is unknown or no HSL exists.
        CAid[] vidHsl = new CAid[hsls.size()];
        hsls.toArray(vidHsl);
        return vidHsl;
    }

    /**
     * Return ETHERNET first port of NE from the VLAN.
     *
     * @param selectedKey - the ne has the VLAN and PORT.
     * @param vid - VLAN.
     * @return Port of NE or null.
     */
    public CAid getNEPort(String selectedKey, Integer vid) {
        CAid port = null;
        if (isKeyExist(selectedKey)) {
            int portCount = getNE(selectedKey).getMetaLightNE().getEthPortCount();
            for (int i = 0; i < portCount; i++) {
                port = CEthAid.Eth(i + 1);
                if (port != null && getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid) != null && getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port)) {
                    return port;
                }
            }

            // COLAN is checked only after all numbered ports, so it is returned only when no
            // numbered port is in the VLAN.
            port = CEthAid.COLAN();
            if (getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid) != null && getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port)) {
                return port;
            }
        }
        return null;
    }

    /**
     * Return ETHERNET ports of NE from the VLAN.
     *
     * @param selectedKey - the ne has the VLAN and PORT.
     * @param vid - VLAN.
     * @return all Ports of NE.
     */
    public CAid[] getNEPorts(String selectedKey, Integer vid) {
        CAid port = null;
        ArrayList<CAid> aids = new ArrayList<CAid>();
        if (isKeyExist(selectedKey)) {
            int portCount = getNE(selectedKey).getMetaLightNE().getEthPortCount();
            for (int i = 0; i < portCount; i++) {
                port = CEthAid.Eth(i + 1);
                if (port != null && getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid) != null && getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port)) {
                    aids.add(port);
                }
            }
        }
        CAid[] vidPorts = new CAid[aids.size()];
        aids.toArray(vidPorts);
        return vidPorts;
    }

    /**
     * Return Co HSL port (other NE) and it's key.
     *
     * @param selectedKey - the ne unique.
     * @param hsl - other NE AID we looked for.
     * @return other NE and HSL AID or null.
     */
    public Object[] getNEsConnectivity(String selectedKey, CAid hsl) {
        // Records the NE being examined even when no peer is found. getSelectedTID reports it
        // afterwards.
        tid = selectedKey;
        if (isKeyExist(selectedKey) && hsl != null) {
            // Only the first index of the AID selects the HSL. The peer is returned as {CPE key,
            // peer HSL AID}, and callers cast element 0 to String and element 1 to CAid.
            IHSL coHsl = getNE(selectedKey).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
            // The flag read by isFoundHslConnectivity is reset on every call, so it only describes
            // the most recent lookup.
            if (coHsl == null) {
                foundConnectivtyByHSL = false;
                return null;
            } else {
                foundConnectivtyByHSL = true;
                return new Object[]{coHsl.getCpeKey(), coHsl.getPeerHslAsAid()};
            }
        }
        foundConnectivtyByHSL = false;
        return null;
    }

    public boolean isFoundHslConnectivity() {
        return foundConnectivtyByHSL;
    }

    /**
     * Return Services for this given EVC.
     *
     * @param key - the ne.
     * @param evc - EVC.
     * @return List of services.
     */
    public IService[] getNEService(String key, IEVC evc) {
        if (isKeyExist(key)) {
            IEVC tempEvc = getNE(key).getMetaLightNE().getIMEFSet().getEVCSet().getEVC(evc.getEvcAid());
            if (tempEvc != null && tempEvc.getEvcId().equals(evc.getEvcId())) {
                return tempEvc.getEVCServices();
            }
        }
        return null;
    }

    public String getNotAvailableString(){
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }
    
    public ILAG getPortAssignedToLag(String key,CAid aid){
        CAid aids[];
        ILAG lag=null;
         IVersionNetworkElement verElement = getNE(key);
        
        if (verElement == null) {
            return null;
        }
        if(!isKeyExist(key) || !verElement.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)){
            return null;
        }
        
        int maxlag=verElement.getMetaLightNE().getLAGCount();
        // LAG indexes are 1-based, so i + 1 runs from 1 to getLAGCount. The first LAG containing
        // the AID wins.
        for (int i=0;i<maxlag;i++){
            if(verElement.getMetaLightNE().getILAG(i+1) != null){
                aids = verElement.getMetaLightNE().getILAG(i+1).getAssignEthPortAids();
                if (aids != null){
                    for(int z=0;z<aids.length;z++)
                        if(aids[z].equals(aid))
                            return verElement.getMetaLightNE().getILAG(i+1);
                }
            }
        } 
        return lag;
    }
    
    /**
     * Find connectivity by given ETH port and it's VLAN.
     * 
     * @param isNE1 represent the first box , in the logical element view.
     * @param selectedKey identifies the NE on which the vlans sit on. 
     * @param selectedAid - port selected with right mouse click on MEF. 
     * @param vlan - VLAN's ID.
     * @param locate_comp  element type which were selected
     */
    public void initLogicalByPortAndVLAN(String selectedKey, boolean isNE1, Object selectedAid, IVLAN vlan, int locate_comp) {
        clearAllValues();

        tid = selectedKey;

        // INTERNAL components are HSLs and are stored as HSL AIDs. Any other value is sorted by
        // the AID prefix, HSL or Ethernet.
        switch (locate_comp) {
            case INTERNAL_NE1_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE1_DEVICE
                    ne1HSL = (CAid) selectedAid;
                }
                break;
            case INTERNAL_NE2_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE2_DEVICE.
                    ne2HSL = (CAid) selectedAid;
                }
                break;
            default:
                if (isNE1) {
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne1HSL = (CAid) selectedAid;
                    } else {
                        ne1Port = (CAid) selectedAid;
                    }
                } else {    //NE2
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne2HSL = (CAid) selectedAid;
                    } else {
                        ne2Port = (CAid) selectedAid;
                    }
                }
                break;
        }

        // The given VLAN is taken as the VLAN of the HSL on the selected side. The Ethernet port
        // is then the first port in that VID.
        if (isNE1) {		//NE1
            ne1VlanHsl = vlan;
            if (ne1VlanHsl != null) {
                ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
                if (ne1Port != null) {
                    ne1VlanPort = ne1VlanHsl;
                }
                Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                if (neCOnnections != null) {
                    neEntityKey = (String) neCOnnections[0];
                    ne2HSL = (CAid) neCOnnections[1];
                    // The membership test runs before the NE checks below. It returns null for an
                    // unknown TID instead of failing.
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

                    //Can't find the connectivity for the HSL selected, so can't show connectivity.
                    if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {
                        setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
                        return;
                    }
                    if (getNE(getNeEntityTid()).getMetaLightNE() == null) {
                        setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
                        return;
                    }

                    //Find the VLAN of the second connection.
                    ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

                    // If the peer HSL is neither in the VID nor in a stacked VLAN, its VLAN is
                    // taken from its LAG when it belongs to one, otherwise directly from the HSL.
                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                        if (lagPort != null) {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                        }
                    }
                }

                // Until here ne1VlanHsl was non-null, so this fallback uses the far VLAN's VID on
                // the selected NE.
                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                //If we found another HSL, so we search the ETH by the HSL' VLAN, if it has any Port.
                if (ne1VlanHsl != null) {
                    // The NE2 Ethernet port is searched on the peer NE by the NE1 VID, because the
                    // same VID is assumed end to end.
                    ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                }
                if (ne2Port != null) {
                    ne2VlanPort = ne1VlanHsl;
                }
            }
        } else {	//NE2
            ne2VlanHsl = vlan;
            if (ne2VlanHsl != null) {
                ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
                if (ne2Port != null) {
                    ne2VlanPort = ne2VlanHsl;
                }
                Object[] neCOnnections = null;
                // When NE2's HSL is unset, no peer lookup is made and only the NE2 port and VLAN
                // are filled.
                if (ne2HSL != null) {	//Might be also ETH
                    if (ne2HSL.getAIDType().equals(AIDType.HSL)) {
                        neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                    } else {
                        neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);	//Stacked.
                    }
                }
                if (neCOnnections != null) {
                    neEntityKey = (String) neCOnnections[0];	//NE
                    ne1HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);//Check first connection.

                    //Find the VLAN of the second connection.
                    ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                        if (lagPort != null) {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                        }
                    }
                }
                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                // The NE1 port is first searched under NE2's VID. A stacked NE1 VLAN with another
                // VID overrides that with a search under its own VID.
                if (ne1VlanHsl != null) {
                    ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                    if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) {
                        if (ne1VlanHsl.isStacked()) {
                            ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                        }
                    }
                }
                if (ne1Port != null) {
                }

            }
        }
    }

    /**
     * Find connectivity by given HSL.
     *
     * @param selectedKey identify the NE we are looking at via Map.
     * @param isNE1 represent the first box , in the logical element view.
     * @param selectedAid - port selected with right mouse click on MEF.
     * @param locate_comp element type which were selected
     */
    public void initLogicalHSLLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
        clearAllValues();

        tid = selectedKey;

        switch (locate_comp) {
            case EXTERNAL_NE1_COMPONENT: {
                if (isKeyExist(selectedKey)) {	//NE1
                    ne1Port = (CAid) selectedAid;
                }
                break;
            }
            case INTERNAL_NE1_COMPONENT: {
                if (isKeyExist(selectedKey)) {	//NE1
                    ne1HSL = (CAid) selectedAid;
                }
                break;
            }
            case EXTERNAL_NE2_COMPONENT: {
                if (isKeyExist(selectedKey)) {	//NE2
                    ne2Port = (CAid) selectedAid;
                }
                break;
            }
            case INTERNAL_NE2_COMPONENT: {
                if (isKeyExist(selectedKey)) {	//NE2
                    ne2HSL = (CAid) selectedAid;
                }
                break;
            }
            default: {
                if (isNE1) {
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne1HSL = (CAid) selectedAid;
                    } else {
                        ne1Port = (CAid) selectedAid;
                    }
                } else {
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne2HSL = (CAid) selectedAid;
                    } else {
                        ne2Port = (CAid) selectedAid;
                    }
                }
                break;
            }
        }

        if (isNE1) {	//NE1
            // A port in a LAG carries its VLAN membership on the LAG, so the LAG AID is used for
            // the VLAN lookup.
            lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
            if (lagPort != null) {
                ne1VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
            } else {
                ne1VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);
            }

            if (ne1VlanHsl != null) {
                ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
                if (ne1Port != null) {
                    ne1VlanPort = ne1VlanHsl;
                }
                // Only ne1HSL is used for the peer lookup. If the selection was an Ethernet port,
                // ne1HSL stays null and no peer is found.
                Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);	//The HSL we received.
                if (neCOnnections != null) {
                    neEntityKey = (String) neCOnnections[0];
                    ne2HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

                    //No connection to the other side NE.
                    if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {
                        setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
                        return;
                    }
                    if (getNE(getNeEntityTid()).getMetaLightNE() == null) {
                        setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
                        return;
                    }

                    ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                        if (lagPort != null) {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                        }
                    }
                }

                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                if (ne1VlanHsl != null) {
                    ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                }
                if (ne2Port != null) {
                    ne2VlanPort = ne1VlanHsl;
                }
            }

        } else {		//NE2
            lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
            if (lagPort != null) {
                ne2VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
            } else {
                ne2VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);	//Using the port that we received.
            }

            if (ne2VlanHsl != null) {
                ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
                if (ne2Port != null) {
                    ne2VlanPort = ne2VlanHsl;
                }
                Object[] neCOnnections = null;
                //neCOnnections - Might be also ETH
                if (ne2HSL != null && ne2HSL.getAIDType().equals(AIDType.HSL)) {
                    neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                } else {
                    neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);	//Stacked.
                }

                if (neCOnnections != null) {
                    neEntityKey = (String) neCOnnections[0];
                    ne1HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);//Check first connection.

                    ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);	//Check IVLAN(Stacked).

                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                        if (lagPort != null) {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                        }
                    }
                }
                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                // When the two ends use different VIDs, a stacked NE1 VLAN selects the NE1 port by
                // its own VID. Otherwise the NE2 HSL VLAN is looked up again under NE1's VID.
                if (ne1VlanHsl != null) {
                    ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                    if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) {
                        if (ne1VlanHsl.isStacked()) {
                            ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                        } else {
                            ne2VlanHsl = isVLANContainsPort(selectedKey, ne1VlanHsl.getVID(), ne2HSL);
                        }
                    }
                }
                if (ne1Port != null) {
                }

            }
        }
    }
    
    /**
     * Return ETH to ETH connectivity.
     * 
     * Scenario:
     *	Conditions: ETH Stacked+
     *  1)Find port1 to HSL1 connectivity (VLAN1).
     *  2)Because of <port1 <-> HSL1> have stacked VLAN(VLAN1) we assume that HSL1 is connected
     *    to more then one port.
     *  3)Search the HSL1 connectivity to HSL2.
     *  4)Find the connectivity of HSL2 by the VLAN(from step1) and using the LAG logic on HSL2
     *    geting port2 from it(disregarding the step1 port).
     *  5)Find the VLAN of HSL2 connectivity.
     *  6)Find port1 from the VLAN from step5 and we have connectivity:1)use step1 VLAN.
     *  7)port1 <-> HSL1 <-> HSL2 <-> port2 is the ETH <-> ETH connectivity.
     * 
     * @param isNE1 represent the first box , in the logical element view.
     * @param selectedKey identifies the NE on which the vlans sit on. 
     * @param selectedAid - port selected with right mouse click on MEF. 
     * @param locate_comp  element type which were selected
     */
    public void initLogicalETHLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
        clearAllValues();

        tid = selectedKey;

        switch (locate_comp) {
            case INTERNAL_NE1_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE1_DEVICE
                    ne1HSL = (CAid) selectedAid;
                }
                break;
            case INTERNAL_NE2_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE2_DEVICE.
                    ne2HSL = (CAid) selectedAid;
                }
                break;
            case EXTERNAL_NE1_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE1
                    ne1Port = (CAid) selectedAid;
                }
                break;
            case EXTERNAL_NE2_COMPONENT:
                if (isKeyExist(selectedKey)) {  //NE2
                    ne2Port = (CAid) selectedAid;
                }
                break;
            default:
                if (isNE1) {
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne1HSL = (CAid) selectedAid;
                    } else {
                        ne1Port = (CAid) selectedAid;
                    }
                } else {    //NE2
                    if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                        ne2HSL = (CAid) selectedAid;
                    } else {
                        ne2Port = (CAid) selectedAid;
                    }
                }
                break;
        }

        if (isNE1) {	//NE1
            // With an HSL selected, the VLAN comes from the HSL or its LAG, exactly as in the HSL
            // search.
            if (locate_comp == INTERNAL_NE1_COMPONENT) {	//Used VLANs from the HSL.
                lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
                if (lagPort != null) {
                    ne1VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne1VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);
                }
                if (ne1VlanHsl != null) {
                    ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
                    if (ne1Port != null) {
                        ne1VlanPort = ne1VlanHsl;
                    }
                    Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                    if (neCOnnections != null) {
                        neEntityKey = (String) neCOnnections[0];
                        ne2HSL = (CAid) neCOnnections[1];
                        IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
                        ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
                        if (isVlanContain == null) {
                            lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                            if (lagPort != null) {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                            } else {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                            }
                        }
                    }

                    if (ne1VlanHsl != null) {
                        ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                    }
                    if (ne2Port != null) {
                        ne2VlanPort = ne1VlanHsl;
                    }
                }

            } else {	//ETH component.
                // With a port selected, the port's VLAN, via its LAG if any, becomes the NE1 port
                // VLAN, and the HSL is then looked up in that VID.
                lagPort = getPortAssignedToLag(selectedKey, ne1Port);
                if (lagPort != null) {
                    ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
                }

                if (ne1VlanPort != null) {
                    ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
                    if (ne1HSL != null) {	//ETH+ scenario- one port to one HSL only.
                        Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                        if (neCOnnections != null) {
                            ne1VlanHsl = ne1VlanPort;
                            neEntityKey = (String) neCOnnections[0];
                            ne2HSL = (CAid) neCOnnections[1];
                            IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
                            // The peer HSL VLAN defaults to the NE1 port VLAN and is replaced only
                            // when the peer HSL is not found in that VID.
                            ne2VlanHsl = ne1VlanPort;
                            if (isVlanContain == null) {
                                lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                                if (lagPort != null) {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                                } else {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                                }
                            }
                        }

                        // If no VLAN was found on the peer HSL, the peer NE's VLAN with the same
                        // VID is used, guarded against a missing NE, model or VLAN set.
                        if (ne2VlanHsl == null) {
                            if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanPort.getVID());
                            }
                        }
                        if (ne2VlanHsl != null) {
                            ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());	//One HSL match to one Port, we can take assume it's the last port.
                        }
                        if (ne2Port != null) {
                            ne2VlanPort = ne2VlanHsl;
                        }
                    } else if (ne2VlanHsl != null) {
                        ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                        if (ne2Port != null) {
                            ne2VlanPort = ne2VlanHsl;
                        }
                    } else if (ne1VlanHsl != null) {
                        ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());	//Try from VLAN that was in the HSLs for the first NE.
                        if (ne2Port != null) {
                            ne2VlanPort = ne1VlanHsl;
                        }
                    }

                }
            }

        } //------------------------------------------------------------------------//
        else {		//NE2
            if (locate_comp == INTERNAL_NE2_COMPONENT) {	//Used VLANs from the HSL.
                lagPort = getPortAssignedToLag(selectedKey, ne2HSL);
                if (lagPort != null) {
                    ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne2VlanPort = getVLANContainsPort(selectedKey, ne2HSL);
                }

                if (ne2VlanPort != null) {
                    ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
                    if (ne2HSL != null) {
                        ne2VlanHsl = ne2VlanPort;
                        Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                        // The result of getNEsConnectivity is indexed without a null check, so
                        // this branch needs the HSL to have a peer.
                        neEntityKey = (String) neCOnnections[0];
                        ne1HSL = (CAid) neCOnnections[1];
                        IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
                        ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

                        if (isVlanContain == null) {
                            lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                            if (lagPort != null) {
                                ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                            } else {
                                ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                            }
                        }
                        if (ne1VlanHsl == null) {
                            ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
                        }
                        if (ne1VlanHsl != null) {
                            ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                        }
                        if (ne1Port != null) {
                            ne1VlanPort = ne1VlanHsl;
                        }
                    } else {
                        ne1Port = getNEPort(getNeEntityTid(), ne2VlanPort.getVID());
                        if (ne1Port != null) {
                            ne1VlanPort = ne2VlanPort;
                        }
                    }
                }
            } else {	//ETH component.
                lagPort = getPortAssignedToLag(selectedKey, ne2Port);
                if (lagPort != null) {
                    ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
                }

                if (ne2VlanPort != null) {
                    ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
                    if (ne2HSL != null) {	//ETH+ scenario- one port to one HSL only.
                        Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                        neEntityKey = (String) neCOnnections[0];
                        ne1HSL = (CAid) neCOnnections[1];
                        ne2VlanHsl = ne2VlanPort;
                        IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
                        ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
                        if (isVlanContain == null) {
                            lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                            if (lagPort != null) {
                                ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                            } else {
                                ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                            }
                        }

                        if (ne1VlanHsl == null) {
                            ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
                        }
                        if (ne1VlanHsl != null) {
                            ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());	//One HSL match to one Port, we can take assume it's the last port.
                        }
                        if (ne1Port != null) {
                            ne1VlanPort = ne1VlanHsl;
                        }
                    } else {
                        ne1Port = getNEPort(getNeEntityTid(), ne2VlanPort.getVID());
                        if (ne1Port != null) {
                            ne1VlanPort = ne2VlanPort;
                        }
                    }
                }
            }
        }

        // Sides that found no port-level VLAN reuse their HSL VLAN, so the view always has a VLAN
        // when either was found.
        if (ne1VlanPort == null) {
            ne1VlanPort = ne1VlanHsl;
        }
        if (ne2VlanPort == null) {
            ne2VlanPort = ne2VlanHsl;
        }
    }

    /**
     * Find connectivity by given selected VLAN. * Find the HSL by the VLAN. *
     * Find the connectivity of the HSL to other HSL/PORT. * Get all VLANs of
     * other NEs HSLs/PORTs. * Search for the VLAN of the selected entity (find
     * it according to aid+vlan).
     *
     * @param isNE1 represent the first box , in the logical element view.
     * @param selectedKey identifies the NE on which the vlans sit on.
     * @param selectedAid - port selected with right mouse click on MEF.
     * @param locate_comp element type which were selected
     */
    public void initLogicalVLANsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
        clearAllValues();
        // The selected object must be an IVLAN; its VID drives every lookup below on both NEs.
        tid = selectedKey;
        // The selection must be an IVLAN; any other type throws ClassCastException.
        int vid = ((IVLAN) selectedAid).getVID();

        boolean foundConnection = false;

        if (isNE1) {
            if (isKeyExist(selectedKey)) {
                ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
            }
        } else {
            if (isKeyExist(selectedKey)) {
                ne2VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
            }
        }

        if (isNE1) {		//NE1
            CAid[] hsls = getNEHSLs(selectedKey, ne1VlanHsl.getVID());
            // HSLs are tried in array order until one leads to a known far NE. Later HSLs are
            // never examined once foundConnection is set.
            for (int hIdx = 0; hIdx < hsls.length && !foundConnection; hIdx++) {
                ne1HSL = hsls[hIdx];
                ne1Port = getNEPort(selectedKey, vid);

                if (ne1HSL != null) {
                    Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                    // The peer array is used without a null check. Each HSL carrying the VLAN is
                    // expected to have a peer.
                    neEntityKey = (String) neCOnnections[0];
                    ne2HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);

                    ne1VlanPort = ne1VlanHsl;

                    // The connection counts as found only when the peer key from the HSL resolves
                    // to a known NE. Otherwise the loop moves to the next HSL with the NE1 fields
                    // already overwritten.
                    if (isKeyExist(getNeEntityTid())) {
                        foundConnection = true;

                        ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);
                        if (isVlanContain == null) {
                            lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                            if (lagPort != null) {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                            } else {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                                // For a stacked VLAN on NE1 the far side may carry the traffic in
                                // a different VID, so the far VLAN is taken from whichever VLAN
                                // holds the peer HSL.
                                if (ne1VlanHsl.isStacked()) {
                                    if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                        ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLANContainsPort(ne2HSL);
                                    }
                                }
                                if (ne2VlanHsl == null) {
                                    // No VLAN on the far HSL means this HSL does not carry the
                                    // selection. foundConnection is already true, though, so the
                                    // loop condition stops after this continue.
                                    continue;
                                }
                            }
                        }

                        if (ne2VlanHsl == null) {
                            if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
                            }
                        }
                        if (ne1VlanHsl != null) {
                            ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                        }
                        // The NE2 port VLAN is set to the NE1 VLAN, so the peer port is reported
                        // under NE1's VLAN even when the peer HSL VLAN differs.
                        ne2VlanPort = ne1VlanHsl;
                    }
                } else if (ne1Port != null) {
                    lagPort = getPortAssignedToLag(selectedKey, ne1Port);
                    if (lagPort != null) {
                        ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                    } else {
                        ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
                    }

                    ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
                    if (ne1HSL != null) {	//ETH+ scenario- one port to one HSL only.
                        Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                        neEntityKey = (String) neCOnnections[0];
                        ne2HSL = (CAid) neCOnnections[1];
                        IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);

                        if (isKeyExist(getNeEntityTid())) {
                            foundConnection = true;

                            ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);

                            if (isVlanContain == null) {
                                lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                                if (lagPort != null) {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                                } else {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                                }
                            }

                            if (ne2VlanHsl == null) {
                                if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                    ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanPort.getVID());
                                }
                            }
                            if (ne2VlanHsl != null) {
                                ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                            }
                            ne2VlanPort = ne2VlanHsl;
                        }
                    } else {	//No HSLs was configured for this port.
                        // Without an HSL the search goes directly to a port in the same VID, on
                        // whatever NE neEntityKey last named.
                        ne2Port = getNEPort(getNeEntityTid(), vid);
                        if (ne2Port != null) {
                            ne2VlanPort = ne1VlanPort;
                        }
                    }
                }
            }

        } else {		//NE2
            // The HSL and the port are both looked up under the selected VID before branching.
            ne2HSL = getNEHSL(selectedKey, vid);
            ne2Port = getNEPort(selectedKey, vid);
            // On NE2 a selected VLAN resolves to its HSL first. A port is used only when the VLAN
            // has no HSL.
            if (ne2HSL != null) {	//ETH+ scenario- one port to one HSL only.
                Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                neEntityKey = (String) neCOnnections[0];
                ne1HSL = (CAid) neCOnnections[1];
                IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne1HSL);

                if (isKeyExist(selectedKey) && ne2VlanHsl != null) {
                    ne2VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
                }
                ne2VlanPort = ne2VlanHsl;

                if (isKeyExist(getNeEntityTid()) && getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                    ne1VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }

                if (isVlanContain == null) {
                    lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                    if (lagPort != null) {
                        ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                    } else {
                        ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                    }
                }
                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                if (ne2VlanHsl != null) {
                    ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());	//One HSL match to one Port, we can take assume it's the last port.
                }
                // Both port VLANs are set to the NE2 HSL VLAN, which shows the connection as a
                // single VID.
                ne1VlanPort = ne2VlanHsl;
            } else if (ne2Port != null) {
                lagPort = getPortAssignedToLag(selectedKey, ne2Port);
                if (lagPort != null) {
                    ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
                }

                ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
                if (ne2HSL != null) {	//ETH+ scenario- one port to one HSL only.
                    Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                    neEntityKey = (String) neCOnnections[0];
                    ne1HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
                    ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                        if (lagPort != null) {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                        }
                    }

                    if (ne1VlanHsl == null) {
                        ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
                    }
                    if (ne1VlanHsl != null) {
                        ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());	//One HSL match to one Port, we can take assume it's the last port.
                    }
                    ne1VlanPort = ne1VlanHsl;
                } else {
                    ne1Port = getNEPort(getNeEntityTid(), vid);
                    ne1VlanPort = ne2VlanPort;
                }
            }
        }
        if (ne1VlanPort == null) {
            ne1VlanPort = ne1VlanHsl;
        }
        if (ne2VlanPort == null) {
            ne2VlanPort = ne2VlanHsl;
        }
    }

    /**
     * Resets all computed connectivity before a new search. The selected TIDs, tab, note, refresh
     * flag and added VID are not touched here and keep their values.
     */
    private void clearAllValues() {
        ne1VlanPort = null;
        ne2VlanPort = null;
        ne1VlanHsl = null;
        ne2VlanHsl = null;

        this.ne1Port = null;
        this.ne2Port = null;
        ne1HSL = null;
        ne2HSL = null;
        // An empty string, not null, marks "no peer NE", so getNEEntityKey never returns null
        // after a reset.
        neEntityKey = "";
        lagPort = null;
    }

    /**
     * Find connectivity by given selected Service. First try to find the Service
     * connectivity from the NE of the given service (use EVC/Service aid as
     * VLAN). And then second NE by using the one side VLAN (convert EVC-vlan to
     * VLAN).
     *
     * @param isNE1 represent the first box , in the logical element view.
     * @param selectedKey identifies the NE on which the vlans sit on.
     * @param selectedAid - port selected with right mouse click on MEF.
     * @param locate_comp element type which were selected
     */
    public void initLogicalEVCsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
        // A selection whose text equals the NONE prefix carries no EVC, so nothing is computed and
        // the stored connectivity from the previous call is kept.
        if (selectedAid.toString().equals(AIDPrefix.NONE.toString())) {
            return;
        }

        // The EVC is looked up again on the selected NE by its AID, so the stored values below
        // come from that NE's own copy.
        IEVC evc = getNE(selectedKey).getMetaLightNE().getIMEFSet().getEVCSet().getEVC(((IEVC) selectedAid).getEvcAid());
        tid = selectedKey;
        // An EVC not found on this NE ends the call before clearAllValues, so the previous
        // connectivity values stay in place.
        if (evc == null) {
            return;
        }

        boolean foundConnection = false;
        clearAllValues();

        // The VLAN comes from the EVC, not from a port, and is treated as the HSL VLAN of the
        // selected side.
        if (isNE1) {
            if (isKeyExist(selectedKey)) {
                ne1VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
            }
        } else {
            if (isKeyExist(selectedKey)) {
                ne2VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
            }
        }

        if (isNE1) {		//NE1
            // All HSLs of the NE are tried, not only those in the EVC's VLAN. The peer must also
            // carry the EVC.
            CAid[] hsls = getNEHSLs(selectedKey);
            for (int hIdx = 0; hIdx < hsls.length && !foundConnection; hIdx++) {
                ne1HSL = hsls[hIdx];
                // An HSL is tried only when the EVC's VLAN was found. A null VLAN lets no HSL
                // match, so only the final fallbacks run.
                if (ne1HSL != null && ne1VlanHsl != null) {
                    Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                    neEntityKey = (String) neCOnnections[0];
                    ne2HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

                    ne1VlanPort = ne1VlanHsl;

                    IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
                    // The peer reached through this HSL counts only if the MEF agent lists it
                    // among the NEs carrying the EVC. Keys are converted to TIDs and compared
                    // ignoring case.
                    String[] nes = mefAgent.getNEsHasEVC(evc);
                    boolean isEVCNe = false;
                    for (int n = 0; n < nes.length; n++) {
                        if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
                            isEVCNe = true;
                            break;
                        }
                    }
                    // Setting foundConnection ends the HSL loop after this pass, so the first HSL
                    // whose peer exists and carries the EVC wins.
                    if (isKeyExist(getNeEntityTid()) && isEVCNe) {
                        foundConnection = true;

                        ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
                        if (isVlanContain == null) {
                            lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                            if (lagPort != null) {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                            } else {
                                ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                            }
                        }

                        if (ne2VlanHsl == null) {
                            if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
                            }
                        }

                        if (ne1VlanHsl != null) {
                            ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                        }
                        ne2VlanPort = ne1VlanHsl;
                    }
                } else if (ne1Port != null) {
                    lagPort = getPortAssignedToLag(selectedKey, ne1Port);
                    if (lagPort != null) {
                        ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                    } else {
                        ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
                    }

                    ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
                    if (ne1HSL != null) {	//ETH+ scenario- one port to one HSL only.
                        Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
                        neEntityKey = (String) neCOnnections[0];
                        ne2HSL = (CAid) neCOnnections[1];
                        IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
                        // The agent is cast to MEFMultiAgent here; the NE2 branch does the same.
                        MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
                        String[] nes = mefAgent.getNEsHasEVC(evc);
                        boolean isEVCNe = false;
                        for (int n = 0; n < nes.length; n++) {
                            if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
                                isEVCNe = true;
                                break;
                            }
                        }
                        if (isKeyExist(getNeEntityTid()) && isEVCNe) {
                            foundConnection = true;

                            ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);

                            if (isVlanContain == null) {
                                lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                                if (lagPort != null) {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                                } else {
                                    ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                                }
                            }

                            if (ne2VlanHsl == null) {
                                if (getNE(getNeEntityTid()) != null && getNE(getNeEntityTid()).getMetaLightNE() != null && getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) {
                                    ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanPort.getVID());
                                }
                            }
                            if (ne2VlanHsl != null) {
                                ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                            }
                            ne2VlanPort = ne2VlanHsl;
                        }
                    } else {	//No HSLs was configured for this port.
                        if (ne2VlanHsl != null) {
                            ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                            if (ne2Port != null) {
                                ne2VlanPort = ne1VlanPort;
                            }
                        }
                    }
                }

            }

        } else {		//NE2
            if (ne2VlanHsl != null) {
                ne2HSL = getNEHSL(selectedKey, ne2VlanHsl.getVID());
                ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
            }
            // On NE2 the EVC's VLAN gives an HSL first. A port in that VID is used only when there
            // is no HSL.
            if (ne2HSL != null && ne2VlanHsl != null) {	//ETH+ scenario- one port to one HSL only.
                Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                neEntityKey = (String) neCOnnections[0];
                ne1HSL = (CAid) neCOnnections[1];
                IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

                ne2VlanPort = ne2VlanHsl;

                ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

                MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
                String[] nes = mefAgent.getNEsHasEVC(evc);
                boolean isEVCNe = false;
                for (int n = 0; n < nes.length; n++) {
                    if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
                        isEVCNe = true;
                        break;
                    }
                }
                // When the HSL peer does not carry the EVC, the method returns here. Only the NE2
                // side and the HSL pair are filled, and the final VLAN fallbacks are skipped.
                if (!isEVCNe) {
                    return;
                }

                if (isVlanContain == null) {
                    lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                    if (lagPort != null) {
                        ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                    } else {
                        ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                    }
                }
                if (ne1VlanHsl == null) {
                    ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                }
                if (ne2VlanHsl != null) {
                    ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                }
                // The NE1 port VLAN mirrors the NE2 HSL VLAN, as in the VLAN search.
                ne1VlanPort = ne2VlanHsl;
            } else if (ne2Port != null) {
                lagPort = getPortAssignedToLag(selectedKey, ne2Port);
                if (lagPort != null) {
                    ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
                } else {
                    ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
                }

                ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
                if (ne2HSL != null) {	//ETH+ scenario- one port to one HSL only.
                    Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
                    neEntityKey = (String) neCOnnections[0];
                    ne1HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

                    ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
                        if (lagPort != null) {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
                        }
                    }

                    if (ne1VlanHsl == null) {
                        ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
                    }
                    if (ne1VlanHsl != null) {
                        ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());	//One HSL match to one Port, we can take assume it's the last port.
                    }
                    ne1VlanPort = ne1VlanHsl;
                } else {
                    ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
                    ne1VlanPort = ne2VlanPort;
                }
            }
        }

        // Same fallback as in the other searches: a missing port VLAN takes the HSL VLAN of its
        // side.
        if (ne1VlanPort == null) {
            ne1VlanPort = ne1VlanHsl;
        }
        if (ne2VlanPort == null) {
            ne2VlanPort = ne2VlanHsl;
        }

        // The far NE is kept only if it also carries this EVC. Otherwise neEntityKey becomes empty
        // and getNeEntityTid no longer points at an unrelated peer, while the VLAN and AID fields
        // stay as computed.
        IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
        String[] nes = mefAgent.getNEsHasEVC(evc);
        boolean isEVCNe = false;
        for (int n = 0; n < nes.length; n++) {
            if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
                isEVCNe = true;
                break;
            }
        }
        if (!isEVCNe) {
            neEntityKey = "";
        }
    }

    /**
     * Find connectivity by given selected EntityView. * Show the LOC of the
     * given TIDs. *
     *
     * @param selectedKey identifies the NE on which the vlans sit on.
     * @param ne2Key NE that connected to selectedKey.
     */
    public void initLogicalLinkNEs(String selectedKey, String ne2Key) {
        clearAllValues();

        tid = selectedKey;

        // This local shadows the lagPort field, so the LAG found here is never exposed to other
        // classes.
        ILAG lagPort = null;
        IVersionNetworkElement verElement = getNE(selectedKey);
        // An unknown selected NE leaves everything cleared.
        if (verElement == null) {
            return;
        }
        IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();

        // The outer loop order decides which VLAN wins when several reach ne2Key.
        for (int i = 0; i < vlans.length; i++) {
            CAid[] hsls = getNEHSLs(selectedKey, vlans[i].getVID());
            for (int hIdx = 0; hIdx < hsls.length; hIdx++) {
                // Every HSL carrying each VLAN of the selected NE is tried. The first HSL whose
                // peer key matches ne2Key fills the result and returns.
                Object[] neCOnnections = getNEsConnectivity(selectedKey, hsls[hIdx]);
                neEntityKey = (String) neCOnnections[0];

                //This HSL has the NEs.
                if (neEntityKey.equalsIgnoreCase(convertTidToKey(ne2Key))) {
                    ne1HSL = hsls[hIdx];
                    ne2HSL = (CAid) neCOnnections[1];
                    IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vlans[i].getVID(), ne2HSL);

                    // A null result means the peer HSL is neither in this VID nor in any stacked
                    // VLAN on the peer.
                    if (isVlanContain == null) {		//isVlanContain = IVLAN(Stacked) of "regular" VLAN.
                        if (vlans[i].isStacked()) {
                            ne2VlanHsl = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLANContainsPort(ne2HSL);
                        }
                        if (ne2VlanHsl != null) {
                            ;
                        } else {	//There is more then one VLAN that can be connection to this other NE(by HSL).
                            // While more VLANs remain, a VLAN that the peer HSL does not carry is
                            // skipped so that a later VLAN can match. The last VLAN is accepted
                            // anyway so that something is shown.
                            if (i < vlans.length - 1) {
                                continue;
                            }
                        }
                    }

                    if (isKeyExist(selectedKey)) {
                        ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vlans[i].getVID());		//VLAN of HSL.
                    }
                    // ne1Port is never set in this method after clearAllValues, so the NE1 port
                    // VLAN stays unset here.
                    if (ne1Port != null) {
                        ne1VlanPort = ne1VlanHsl;
                    }

                    if (ne2VlanHsl == null) {
                        ne2VlanHsl = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());		//VLAN of ETH.
                    }

                    // If the peer HSL is outside the VID, the LAG or HSL VLAN on the peer replaces
                    // the VLAN found above.
                    if (isVlanContain == null) {
                        lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
                        if (lagPort != null) {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
                        } else {
                            ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
                        }
                    }

                    if (ne1VlanHsl != null) {
                        ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
                    }
                    // The NE2 port VLAN is looked up by the NE1 VID on ne2Key. This assumes both
                    // ends use the same VID.
                    if (ne2Port != null) {
                        ne2VlanPort = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
                    }
                    // Returns after the first match, so further HSLs and VLANs are not examined.
                    return;
                }
            }
        }
    }
}

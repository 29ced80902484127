package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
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
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MEFMultiAgent;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;

/**
 * The LogicalResource class is responsible for providing a connectivity map
 * for logical view. When status change occurs to any of the aid (e.g. port,
 * VLAN, HSL), this class will find related source and destination.
 */
public class LogicalResource {

	/**
	 * Shared singleton: every init call overwrites the connectivity fields, so callers must read
	 * the getters before the next init runs.
	 */
	protected static LogicalResource instance = new LogicalResource();


	private Object selectedAid = null;

	/**
	 * external device with NE1 port.
	 */
	public static final int EXTERNAL_NE1_COMPONENT = 0;

	/**
	 * internal device of NE1 HSLs
	 */
	public static final int INTERNAL_NE1_COMPONENT = 1;
	/**
	 * external device with NE2 port.
	 */
	public static final int EXTERNAL_NE2_COMPONENT = 2;
	/**
	 * internal device of NE2 HSLs
	 */
	public static final int INTERNAL_NE2_COMPONENT = 3;

	/**
	 * NE1 external device component.
	 */
	public static final int EXTERNAL_NE1 = 0;
	/**
	 * NE1 internal device component.
	 */
	public static final int INTERNAL_NE1 = 1;
	/**
	 * NE2 internal device component.
	 */
	public static final int INTERNAL_NE2 = 1;
	/**
	 * NE2 external device component.
	 */
	public static final int EXTERNAL_NE2 = 0;
	/**
	 * NE1 device identified.
	 */
	public static final int NE1_DEVICE = 1;
	/**
	 * NE2 device identified.
	 */
	public static final int NE2_DEVICE = 2;

	private int selectedTab = 0;
	private boolean isRefresh = false;
	private IVLAN ne1VlanPort = null;
	private IVLAN ne2VlanPort = null;
	private IVLAN ne1VlanHsl = null;
	private IVLAN ne2VlanHsl = null;
	private CAid ne1Port = null;
	private CAid ne2Port = null;
	private CAid ne1HSL = null;
	private CAid ne2HSL = null;
	private String neEntityKey = "";
	private String tid = "";
	private String leftTid = "";
	private String rightTid = "";
	private ILAG lagPort = null;
	private String noteMessage = "";
	/**
	 * Set by every getNEsConnectivity call, so it reflects only the most recent probe, not the
	 * whole init.
	 */
	private boolean foundConnectivtyByHSL = false;
	private String selectedNE1TID= "";
	private String selectedNE2TID= "";
	private Integer addedVlan=null;

	/**
	 * Protected constructor so singleton access is used.
	 */
	protected LogicalResource() {
	}

	/**
	 * Retrieves instance of this singleton resource.
	 *
	 * @return Singleton resource.
	 */
	public static LogicalResource getInstance() {

		return LogicalResource.instance;
	}


	/**
	 * isKeyExist method is for checking if specific key is existed in current
	 *
	 * @param key identified to be checked of containing within current configuration.
	 * @return true if key existed in configuration, otherwise return false.
	 */
	public boolean isKeyExist(String key) {

		return getNE(key) != null;
	}

	public String getSelectedNE1TID(){
		return selectedNE1TID;
	}
	public String getSelectedNE2TID(){
		return selectedNE2TID;
	}
	public void setSelectedNE1TID(String value){
		selectedNE1TID=value;
	}
	public void setSelectedNE2TID(String value){
		selectedNE2TID=value;
	}
	/**
	 * Get last key after init link done.
	 *
	 * @return String NE key for linked NE to another NE.
	 */
	public String getNEEntityKey() {

		return neEntityKey;
	}


	/**
	 * getNeEntityTid method
	 *
	 * @return String
	 */
	public String getNeEntityTid() {

		// neEntityKey is "" until an init call finds a peer, so this conversion is then done on an
		// empty key.
		return GlobalResources.convertNeKeyToTid(neEntityKey);
	}


	/**
	 * Get selected NE TID.
	 *
	 * @return String return NE TID of selected Port in NE1.
	 */
	public String getSelectedTID() {

		return tid;
	}


	/**
	 * this method returns the right tid.
	 *
	 * @return String Right TID
	 */
	public String getRightTID() {
		return rightTid;
	}


	/**
	 * setRightTid method sets the right tid of dialog.
	 * 
	 * @param tid String
	 */
	public void setRightTid(String tid) {
		this.rightTid=tid;
	}



	/**
	 * getLeftTID method return the left tid which is external device.
	 *
	 * @return String Left TID
	 */
	public String getLeftTID() {

		return leftTid;
	}


	/**
	 * setLeftTid method sets the left tid of dialog which is external device.
	 *
	 * @param tid String
	 */
	public void setLeftTid(String tid) {
		this.leftTid=tid;
	}
	/**
	 * this method returns the vlan id that is added to existing vlan and clears it
	 *
	 * @return Integer
	 */
	public Integer getAddedVlan() {
		// Read-once value: the getter clears it, so a second call returns null until setAddedVlan
		// is called again.
		Integer temp=addedVlan;
		addedVlan=null;
		return temp;

	}
	/**
	 * this method sets the vlan id that is added to existing vlan
	 *
	 * @param vid Integer
	 */
	public void setAddedVlan(Integer vid) {
		addedVlan=vid;
	}


	/**
	 * Get selected NE Port AID.
	 *
	 * @return Object return NE Port AID of selected Port in NE1.
	 */
	public Object getSelectedAid() {

		return selectedAid;
	}


	/**
	 * Set selected NE Port AID.
	 *
	 * @param aidSel set NE Port AID of selected Port in NE1.
	 */
	public void setSelectedAid(Object aidSel) {
		this.selectedAid = aidSel;
	}

	/**
	 * Get selected Tab.
	 *
	 * @return Selected table in Logical view.
	 */
	public int getSelecetedTab() {

		return this.selectedTab;
	}


	/**
	 * Set selected Tab.
	 *
	 * @param tab Selected table in Logical view. 0 for Source is Ethernet port
	 *            and 1 from HSL.
	 */
	public void setSelecetedTab(int tab) {
		this.selectedTab = tab;
	}


	/**
	 * Get refresh status of other tab. If tab needs to update other tab in map it
	 * fires true.
	 *
	 * @return Is tab refresh.
	 */
	public boolean isRefresh() {

		return isRefresh;
	}


	/**
	 * Set state for other tab which requires refresh each time. For example if tab1
	 * is active and user selects a VLAN from tab2, to update the tab1 this method
	 * should fire true.
	 *
	 * @param refresh Set refresh on state of other tab.
	 */
	public void setIsRefresh(boolean refresh) {
		this.isRefresh = refresh;
	}


	/**
	 * getNE1VLANOfEth method gets a IVLAN that is found for selected in selectedKey
	 *
	 * @return IVLAN
	 */
	public IVLAN getNE1VLANOfEth() {

		return ne1VlanPort;
	}


	/**
	 * getNE2VLANOfEth method gets a IVLAN that is found for internal device of HSL connection.
	 * same number of VLAN as Ethernet device port.
	 *
	 * @return IVLAN
	 */
	public IVLAN getNE2VLANOfEth() {

		return ne2VlanPort;
	}

	/**
	 * getNE1VLANOfHSL method for getting selected VLAN of External device on NE under own tid.
	 *
	 * @return IVLAN
	 */
	public IVLAN getNE1VLANOfHSL() {

		return ne1VlanHsl;
	}


	/**
	 * getNE2VLANOfHSL method for getting internal device HSL vlan which connected to NE2.
	 *
	 * @return IVLAN
	 */
	public IVLAN getNE2VLANOfHSL() {

		return ne2VlanHsl;
	}


	/**
	 * getNE1Eth returning Ethernet port of NE1
	 *
	 * @return CAid
	 */
	public CAid getNE1Eth() {

		return ne1Port;
	}


	/**
	 * getNE2Eth returning Ethernet port of NE2
	 *
	 * @return CAid
	 */
	public CAid getNE2Eth() {

		return ne2Port;
	}


	/**
	 * getNE1HSL returning HSL of NE1
	 *
	 * @return CAid
	 */
	public CAid getNE1HSL() {

		return ne1HSL;
	}


	/**
	 * getNE2HSL returning HSL of NE2
	 *
	 * @return CAid
	 */
	public CAid getNE2HSL() {

		return ne2HSL;
	}


	/**
	 * getNE method returns the NE according to the given key
	 *
	 * @param selectedKey is the key to the NE to return
	 * @return VersionNetworkElement business object of NE.
	 */
	public IVersionNetworkElement getNE(String selectedKey) {

		return GlobalResources.getNEByTID(selectedKey);
	}

	public String convertTidToKey(String tid){
		return GlobalResources.convertNeTidToVerKey(tid);
	}

	/**
	 * setNoteMessage method sets that last check message before retrun to user.
	 *
	 * @param note message of last check before return to user.
	 */
	public void setNoteMessage(String note) {
		this.noteMessage = note;
	}


	/**
	 * getNoteMessage method retruns that last check message before return to user.
	 *
	 * @return note message of last check before return to user.
	 */
	public String getNoteMessage() {

		return noteMessage;
	}


	/**
	 * getVLANContainsPort method gets a VLAN that contains the port in the given
	 * key.
	 *
	 * @param selectedKey Number of NE.
	 * @param aid Port AID to be checked within NE.
	 *
	 * @return VLAN object which is containing that port
	 */
	public IVLAN getVLANContainsPort(String selectedKey, CAid aid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet()
					.getVLANContainsPort(aid);
		} else {
			return null;
		}
	}


	/**
	 * getVLANContainsEVC method returns a vlan which contains the specify evc id
	 * within selected NE with key.
	 *
	 * @param selectedKey key of NE to get VLAN.
	 * @param evcAid evc id to find vlan which it is associated.
	 * @return IVLAN  returning a vlan which it is associated with the evc
	 *         id aid
	 */
	public IVLAN getVLANContainsEVC(String selectedKey, String evcAid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet()
					.getVLANContainsEVC(evcAid);
		} else {
			return null;
		}
	}


	/**
	 * getVLANByVID method gets a vlan that contained within selected Entity with
	 * provided vid
	 *
	 * @param selectedKey Selected network element that vlan belongs to it.
	 * @param vid VLAN id for getting.
	 * @return IVLAN returns vlan with provided vid.
	 */
	public IVLAN getVLANByVID(String selectedKey, Integer vid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
		} else {
			return null;
		}
	}


	/**
	 * isPortEnable method gets true/false for port is available under provided NE.
	 *
	 * @param selectedKey Selected key of network element.
	 * @param aid Port AID that should be checked.
	 * @return boolean is port contains the NE port.
	 */
	public boolean isPortEnable(String selectedKey, CAid aid) {

		boolean isEnable = false;

		// Only Ethernet AIDs can be enabled ports; any other AID reports disabled, as does an
		// unknown key or a missing entity.
		if (!(aid instanceof CEthAid)) {
			return false;
		}

		if (isKeyExist(selectedKey)) {
			CAgentEntity entity = getNE(selectedKey).getMetaLightNE()
					.getEntity(aid);

			if (entity != null) {
				isEnable = ((IEthernetPort) entity).isEnabled();
			}
		}

		return isEnable;
	}


	/**
	 * gets the VLAN containing the selected port.
	 *
	 * @param selectedKey Selected key of network element.
	 * @param vid VLAN id of vlan where it is existed Stacking within.
	 * @param aid Port AId which can be found already within provided vlan.
	 * @return the VLAN with the vid if it contains the port, otherwise the first stacked VLAN
	 *         containing the port, or null.
	 */
	public IVLAN isVLANContainsPort(String selectedKey, Integer vid, CAid aid) {

		// Returns the VLAN with the given VID when it contains the port; otherwise falls back to
		// the first stacked VLAN holding the port, in the set's order. A null aid or an unknown
		// key gives null.
		if (isKeyExist(selectedKey) && aid != null) {
			IVersionNetworkElement verNet = getNE(selectedKey);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if (vlan != null) {
				if (vlan.isContainsPort(aid)) {
					return vlan;
				} else { //vlan does not contain the provided port, go thru VLANs containing the port for a stacked one.
					IVLAN vlans[] = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);

					for (int i = 0; i < vlans.length; i++) {
						if (vlans[i].isStacked()) {
							return vlans[i];
						}
					}
				}
			} else {
				IVLAN vlans[] = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);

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
	 * isVLANStackedContainPort method is for getting stacked vlan which contains
	 * port.
	 *
	 * @param selectedKey Selected key of network element.
	 * @param vid VLAN id of vlan where it is existed Stacking within.
	 * @param aid Port AId which can be found already within provided vlan.
	 * @return the first stacked VLAN containing the port, or null.
	 */
	@Deprecated
	public IVLAN isVLANStackedContainPort(String selectedKey, Integer vid, CAid aid) {

		if (isKeyExist(selectedKey)) {
			IVersionNetworkElement verNet = getNE(selectedKey);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if (vlan != null) {
				// The cast requires an Ethernet AID, so any other CAid throws ClassCastException;
				// an unknown VID returns null without searching.
				IVLAN vlans[] = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs((CEthAid) aid);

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
	 * getNEHSL method return HSL AID of Selected NE.
	 *
	 * @param selectedKey NO of NE which we want to get port from it.
	 * @param vid VLAN id which contains HSL vlan.
	 * @return HSLAid
	 */
	public HSLAid getNEHSL(String selectedKey, Integer vid) {

		IHSL hsl = null;
		if (isKeyExist(selectedKey)) {
			IVLAN vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);

			// Repeats the outer check; a null vlan (unknown VID) still reaches getHSLsPorts and
			// throws.
			if (isKeyExist(selectedKey)) {
				CAid[] aids = vlan.getHSLsPorts();
				for(CAid aidx:aids) {
					// HSL entities are fetched by their first index and accepted only if their AID
					// text matches the VLAN member exactly, which filters out non-HSL AIDs sharing
					// the index.
					hsl = getNE(selectedKey).getMetaLightNE().getIHSL(aidx.getIndexes()[0]);

					if (hsl != null) {
						if (aidx.toString().equals(hsl.getAid().toString()))
							return (HSLAid) hsl.getAid();
					}
				}
			}
		}
		return null;
	}


	/**
	 * get NE HSL AIDs.
	 *
	 * @param selectedKey KEY of NE.
	 * @param vid VLAN id which should include required HSL.
	 * @return CAid[] HSL AIDs contains within supplied VID.
	 */
	public CAid[]getNEHSLs(String selectedKey, Integer vid){
		ArrayList<CAid> hsls=new ArrayList<CAid>();
		if (isKeyExist(selectedKey)) {
			IVLAN vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
			{

				// The empty list is never used; the VLAN's own array is returned, and an unknown
				// VID throws instead of giving an empty array.
				return vlan.getHSLsPorts();
			}
		}

		return new CAid[0];
	}


	/**
	 * Get all HSL AIDs of selected NE.
	 * 
	 * @param selectedKey KEY of NE to return HSL from it.
	 * @return CAid[] HSL AIDs of network element.
	 */
	public CAid[] getNEHSLs(String selectedKey) {
		ArrayList<CAid> hsls = new ArrayList<CAid>();
		IHSL hsl = null;
		if (isKeyExist(selectedKey)) {
			IVersionNetworkElement verNet = getNE(selectedKey);
			IMetaLightNE ne = verNet.getMetaLightNE();

			int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		    // The bound is inclusive and counts from the first index, so the scan assumes HSL
		    // indices run from firstHsl up to hslCount. Null entries (absent HSLs) are skipped.
		    for(int i=firstHsl;i<=hslCount;i++){
		    	hsl = ne.getIHSL(i);
		    	if(hsl!=null){
				   hsls.add(hsl.getAid());
		    	}
		    }
		}
		CAid[] vidHsl=new CAid[hsls.size()];
		hsls.toArray(vidHsl);
		return vidHsl;
	}


	/**
	 * get NE Ethernet port.
	 * @param selectedKey KEY of NE to get Ethernet port from it.
	 * @param vid VLAN id which contains vlan to find port in it.
	 * @return Ethernet port connected to VLAN id vid provided.
	 */
	public CAid getNEPort(String selectedKey, Integer vid) {

		CAid port = null;
		if (isKeyExist(selectedKey)) {
			IVersionNetworkElement verNet = getNE(selectedKey);
			IMetaLightNE ne = verNet.getMetaLightNE();
			// Ethernet ports are numbered from 1, so index i maps to Eth(i+1). The COLAN port is
			// checked only after every numbered port fails, so a numbered port always takes
			// precedence.
			int portCount = ne.getEthPortCount();
			for (int i = 0; i < portCount; i++) {
				port = CEthAid.Eth(i + 1);

				if (port != null) {
					IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
					if (vlan != null)

					{
						if (vlan.isContainsPort(port)) {
							return port;
						}
					}
				}
			}
			port = CEthAid.COLAN();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if (vlan != null)

			{
				if (vlan.isContainsPort(port)) {
					return port;
				}
			}
		}

		return null;
	}


	/**
	 * get NE Ethernet port.
	 *
	 * @param selectedKey KEY of NE to get Ethernet port from it.
	 * @param vid VLAN id which contains vlan to find port in it.
	 * @return Ethernet ports contains within vlan id vid provided.
	 */
	public CAid[] getNEPorts(String selectedKey, Integer vid) {

		CAid port = null;
		ArrayList<CAid> aids = new ArrayList<CAid>();
		if (isKeyExist(selectedKey)) {
			IVersionNetworkElement verNet = getNE(selectedKey);
			IMetaLightNE ne = verNet.getMetaLightNE();

			// Unlike getNEPort, COLAN is never included in this list.
			int portCount = getNE(selectedKey).getMetaLightNE().getEthPortCount();
			for (int i = 0; i < portCount; i++) {
				port = CEthAid.Eth(i + 1);

				if (port != null) {
					IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
					if (vlan != null)

					{
						if (vlan.isContainsPort(port)) {
							aids.add(port);
						}
					}
				}
			}
		}

		CAid[] vidPorts = new CAid[aids.size()];
		aids.toArray(vidPorts);
		return vidPorts;
	}


	/**
	 * get two connected NEs by HSL AIDs.
	 *
	 * @param selectedKey KEY OF NE1 to find connected NEs via supplied HSL.
	 * @param hsl to be searched on NEs and return destination key and destination
	 *            HSL if found.
	 * @return Object[] which contais NE key and connected CAid HSL as last object.
	 */
	public Object[] getNEsConnectivity(String selectedKey, CAid hsl) {

		// tid is overwritten on every call, including failed ones, so getSelectedTID follows the
		// last connectivity probe.
		tid = selectedKey;
		if (isKeyExist(selectedKey) && hsl != null) {

			// Only the first index of the HSL AID is used, so AIDs with different prefixes but the
			// same index resolve to the same HSL entity.
			IHSL coHsl = getNE(selectedKey).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);

			if (coHsl == null) {
				foundConnectivtyByHSL = false;
				return null;
			}
			foundConnectivtyByHSL = true;
			// Element 0 is the peer NE's key (not TID), and element 1 is the peer side's HSL AID.
			return new Object[] { coHsl.getCpeKey(), coHsl.getPeerHslAsAid() };
		}
		foundConnectivtyByHSL = false;
		return null;
	}


	/**
	 * Is HSL Connectivity successful.
	 *
	 * @return Boolean return {@code true} if HSL connectivity can be established.
	 */
	public boolean isFoundHslConnectivity() {

		return foundConnectivtyByHSL;
	}


	public IService[] getNEService(String key,IEVC evc){

		if(isKeyExist(key)){
			// A matching AID is not enough: the EVC id must also match before its services are
			// returned; otherwise null.
			IEVC tempEvc = (IEVC)getNE(key).getMetaLightNE().getIMEFSet().getEVCSet().getEntity(evc.getEvcAid());
			if(tempEvc!=null && tempEvc.getEvcId().equals(evc.getEvcId()))
				return tempEvc.getEVCServices();
		}
		return null;
	}


	public String getNotAvailableString(){

		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}

	public ILAG getPortAssignedToLag(String key,CAid aid){
		IVersionNetworkElement verElement = getNE(key);
		ILAG lag = null;
		if(verElement!=null && isKeyExist(key)) {
			IMetaLightNE ne = verElement.getMetaLightNE();
			// LAGs are numbered from 1. A port belonging to no LAG, or an NE without LAG support,
			// gives null.
			if(ne.isSupported(SupportItem.LAG_ETH_PORTS)){//lag is supported.
				int maxlag = ne.getLAGCount();
				for(int i=0;i<maxlag;i++){
					lag = verElement.getMetaLightNE().getILAG(i+1);
					if(lag!=null) {
						CAid[] ethAids = lag.getAssignEthPortAids();
						if(ethAids!=null) {
							for(int z=0;z<ethAids.length;z++){
								if(ethAids[z].equals(aid))
									return lag;
							}
						}
					}
				}
			}
		}
		return null;
	}


	/**
	 * Inits the logical by port and vlan.
	 *
	 * @param selectedKey the selected key
	 * @param isNE1 the is ne1
	 * @param selectedAid the selected aid
	 * @param vlan the vlan
	 * @param locate_comp the locate comp
	 */
	public void initLogicalByPortAndVLAN(String selectedKey, boolean isNE1, Object selectedAid, IVLAN vlan, int locate_comp) {

		//FIRST STEP: get the port and vlan.
		clearAllValues();
		tid = selectedKey;
		// Only INTERNAL components are handled here; external values fall to default, where the
		// AID prefix decides whether the selection is an HSL or a port.
		switch (locate_comp) {
			case INTERNAL_NE1_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne1HSL = (CAid) selectedAid;
				}
				break;
			case INTERNAL_NE2_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne2HSL = (CAid) selectedAid;
				}
				break;
			default:
				if (isNE1) {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL))
						ne1HSL = (CAid) selectedAid;
					else {
						ne1Port = (CAid) selectedAid;
					}
				} else {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL))
						ne2HSL = (CAid) selectedAid;
					else {
						ne2Port = (CAid) selectedAid;
					}
				}
				break;
		}

		if (isNE1) {
			ne1VlanHsl = vlan;
			if (ne1VlanHsl != null) {
				ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
				if (ne1Port != null) {
					ne1VlanPort = ne1VlanHsl;
				}

				//only when NE1 selected.
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];
					// isVlanContain and ne2VlanHsl hold the same lookup; the copy decides below
					// whether the same-VID match failed and the LAG or any-VLAN fallback is
					// needed.
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
					if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {
						this.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}
					if (getNE(getNeEntityTid()).getMetaLightNE() == null) {
						this.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}
					ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
					if (isVlanContain == null) {
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
						if (lagPort != null) {
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);

					}

				}

				if (ne1VlanHsl == null) { //get vlan if is stacked.
					// ne1VlanHsl was checked non-null above, so this stacked fallback never runs
					// in this branch.
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}
				if (ne1VlanHsl != null) {
					ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
				}
				if (ne2Port != null) {
					ne2VlanPort = ne1VlanHsl;
				}
			}
		} else {
			ne2VlanHsl = vlan;
			if (ne2VlanHsl != null) {
				ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
				if (ne2Port != null) {
					ne2VlanPort = ne2VlanHsl;
				}

				Object[] neCOnnections = null;
				if (ne2HSL != null) {
					if (ne2HSL.getAIDType().equals(AIDType.HSL))
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					else
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				}
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);
					ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);
					if (isVlanContain == null) { // add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
						if (lagPort != null) {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
					}
				}
				if (ne1VlanHsl == null) { //get vlan if is stacked.
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}

				if (ne1VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
					if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) {
						if (ne1VlanHsl.isStacked())
							ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
					}
				}
			}
		}
	}


	/**
	 * Inits the logical h sl link n es.
	 *
	 * @param selectedKey the selected key
	 * @param isNE1 the is ne1
	 * @param selectedAid the selected aid
	 * @param locate_comp the locate comp
	 */
	public void initLogicalHSLLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {

		clearAllValues();
		tid = selectedKey;
		switch (locate_comp) {
			case EXTERNAL_NE1_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne1Port = (CAid) selectedAid;
				}
				break;
			case INTERNAL_NE1_COMPONENT:
				if (isKeyExist(selectedKey)) {
					// An HSL selection is normalised to an Ethernet-style HSL AID built from its
					// first index, so later equals checks compare like with like.
					CEthAid temp = CEthAid.Hsl(((CAid) selectedAid).getIndexes()[0]);
					ne1HSL = temp;
				}
				break;
			case EXTERNAL_NE2_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne2Port = (CAid) selectedAid;
				}
				break;
			case INTERNAL_NE2_COMPONENT:
				if (isKeyExist(selectedKey)) {
					CEthAid temp = CEthAid.Hsl(((CAid) selectedAid).getIndexes()[0]);
					ne2HSL = temp;
				}
				break;
			default:
				if (isNE1) {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
						CEthAid temp = CEthAid.Hsl(((CAid) selectedAid).getIndexes()[0]);
						ne1HSL = temp;
					} else
						ne1Port = (CAid) selectedAid;
				} else {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
						CEthAid temp = CEthAid.Hsl(((CAid) selectedAid).getIndexes()[0]);
						ne2HSL = temp;
					} else {
						ne2Port = (CAid) selectedAid;
					}
				}
				break;
		}

		// The VLAN is found through the LAG when the selected port belongs to one, because a VLAN
		// lists the LAG's virtual port rather than its member ports.
		if (isNE1) {
			//get port and vlan port is not assigned to lag.. this is because the provided port can be not lag port
			//while another port that assinged in vlan is lag port itself.
			lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
			if (lagPort != null) { //if selected port is member of lag,so get VLAN that containng Virtual port of lag.
				ne1VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
			} else { //user selected one of vlan port.
				ne1VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);
			}

			if (ne1VlanHsl != null) {
				ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
				if (ne1Port != null) {
					ne1VlanPort = ne1VlanHsl;
				}

				//only when NE1 selected.
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];
					// Computed before the null checks below; if the peer TID is unknown,
					// isVLANContainsPort returns null instead of throwing.
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
					if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {
						this.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}
					if (getNE(getNeEntityTid()).getMetaLightNE() == null) {
						this.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}
					ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
					if (isVlanContain == null) {// add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
						if (lagPort != null) {
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
					}

				}

				// ne1VlanHsl was checked non-null at line 1014, so this fallback never runs.
				if (ne1VlanHsl == null) { //get vlan if is stacked.
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}
				if (ne1VlanHsl != null) {
					ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
				}
				if (ne2Port != null) {
					ne2VlanPort = ne1VlanHsl;
				}
			}
		} else {
			//get port and vlan port is not assigned to lag. - same as above comment
			lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
			if (lagPort != null) { //if selected port is member of lag,so get VLAN that containng Virtual port of lag.
				ne2VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
			} else { //user selected one of vlan port.
				ne2VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);
			}

			if (ne2VlanHsl != null) {
				ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
				if (ne2Port != null) {
					ne2VlanPort = ne2VlanHsl;
				}

				Object[] neCOnnections = null;
				if (ne2HSL != null) {
					// Both branches make the same call, so the AID type check has no effect on the
					// result.
					if (ne2HSL.getAIDType().equals(AIDType.HSL))
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					else
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				}

				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);
					ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

					if (isVlanContain == null) {// add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
						if (lagPort != null) {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
					}
				}

				if (ne1VlanHsl == null) { //get vlan if is stacked.
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}

				if (ne1VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
					// Different VIDs on the two sides mean VLAN stacking or translation. A stacked
					// remote VLAN gives its own port; otherwise NE2's HSL VLAN is realigned to the
					// remote VID.
					if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) { //it not in same vlan
						if (ne1VlanHsl.isStacked())
							ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
						else {
							ne2VlanHsl = isVLANContainsPort(selectedKey, ne1VlanHsl.getVID(), ne2HSL);
						}
					}
				}
			}
		}
	}


	/**
	 * Inits the logical e th link n es.
	 *
	 * @param selectedKey the selected key
	 * @param isNE1 the is ne1
	 * @param selectedAid the selected aid
	 * @param locate_comp the locate comp
	 */
	public void initLogicalETHLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
		clearAllValues();
		tid = selectedKey;

		switch (locate_comp) {
			case EXTERNAL_NE1_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne1Port = (CAid) selectedAid;
				}
				break;
			case INTERNAL_NE1_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne1HSL = (CAid) selectedAid;
				}
				break;
			case EXTERNAL_NE2_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne2Port = (CAid) selectedAid;
				}
				break;
			case INTERNAL_NE2_COMPONENT:
				if (isKeyExist(selectedKey)) {
					ne2HSL = (CAid) selectedAid;
				}
				break;
			default:
				if (isNE1) {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL))
						ne1HSL = (CAid) selectedAid;
					else {
						ne1Port = (CAid) selectedAid;
					}
				} else {
					if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL))
						ne2HSL = (CAid) selectedAid;
					else {
						ne2Port = (CAid) selectedAid;
					}
				}
				break;
		}

		if (isNE1) {
			// An internal NE1 component is an HSL: the VLAN is found from the HSL (or the LAG it
			// belongs to), and the Ethernet port is derived from that VLAN.
			if (locate_comp == INTERNAL_NE1_COMPONENT) { //its HSL.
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

					//only when NE1 selected.
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
					if (neCOnnections != null) {
						neEntityKey = (String) neCOnnections[0];
						ne2HSL = (CAid) neCOnnections[1];
						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
						ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
						if (isVlanContain == null) {// add if null

							lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
							if (lagPort != null) {
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
							} else
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
						}
					}

					if (ne1VlanHsl != null) {
						ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
					}
					if (ne2Port != null) {
						ne2VlanPort = ne1VlanHsl;
					}
				}
			} else {
				// For an external selection the port itself drives the search. If it is in a LAG,
				// the LAG's virtual port is what the VLAN lists as its member.
				lagPort = getPortAssignedToLag(selectedKey, ne1Port);
				if (lagPort != null) {
					ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
				}

				if (ne1VlanPort != null) {
					ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
					if (ne1HSL != null) {
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
						if (neCOnnections != null) {
							ne1VlanHsl = ne1VlanPort;
							neEntityKey = (String) neCOnnections[0];
							ne2HSL = (CAid) neCOnnections[1];
							IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
							ne2VlanHsl = ne1VlanPort;
							if (isVlanContain == null) {
								lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
								if (lagPort != null) {
									ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
								} else
									ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
							}
						}

						// The remote NE, its MetaLight model and its VLAN set are each checked
						// before the same-VID fallback, because the peer may not be loaded.
						if (ne2VlanHsl == null && getNE(getNeEntityTid()) != null &&
								getNE(getNeEntityTid()).getMetaLightNE() != null
								&& getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) { //get vlan if is stacked.
							ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanPort.getVID());
						}
						if (ne2VlanHsl != null) {
							ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
						}
						if (ne2Port != null) {
							ne2VlanPort = ne2VlanHsl;
						}
					} else {
						if (ne2VlanHsl != null) {
							ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
							if (ne2Port != null) {
								ne2VlanPort = ne2VlanHsl;
							}
						} else if (ne1VlanHsl != null) {
							ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							if (ne2Port != null) {
								ne2VlanPort = ne1VlanHsl;
							}
						}
					}
				}
			}
		} else {

			// INTERNAL_NE2 follows the same path as external, but the VLAN lookup starts from the
			// selected HSL (or the LAG it belongs to).
			if (locate_comp == INTERNAL_NE2_COMPONENT) {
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
						// getNEsConnectivity result is used without a null check, so a missing HSL
						// entity throws here, unlike the NE1 branches.
						neEntityKey = (String) neCOnnections[0];
						ne1HSL = (CAid) neCOnnections[1];
						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
						ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

						if (isVlanContain == null) {// add if null
							lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
							if (lagPort != null) {
								// Looks the VLAN up by the TID, like the neighbouring calls;
								// isKeyExist resolves by TID.
								ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
							} else {
								ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
							}
						}

						if (ne1VlanHsl == null) { //get vlan if is stacked.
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
			} else { //similar to NE1
				lagPort = getPortAssignedToLag(selectedKey, ne2Port);
				if (lagPort != null) {
					ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
				}

				if (ne2VlanPort != null) {
					ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
					if (ne2HSL != null) {
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
						neEntityKey = (String) neCOnnections[0];
						ne1HSL = (CAid) neCOnnections[1];
						ne2VlanHsl = ne2VlanPort;
						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
						ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
						if (isVlanContain == null) {// add if null
							lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
							if (lagPort != null) {
								ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
							} else {
								ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
							}
						}

						if (ne1VlanHsl == null) { //get vlan if is stacked.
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
			}
		}

		// Ensures the port-side VLAN getters return the HSL-side VLAN when no Ethernet port was
		// matched.
		if (ne1VlanPort == null)
			ne1VlanPort = ne1VlanHsl;
		if (ne2VlanPort == null)
			ne2VlanPort = ne2VlanHsl;

	}


	/**
	 * Inits the logical v lan s link n es.
	 *
	 * @param selectedKey the selected key
	 * @param isNE1 the is ne1
	 * @param selectedAid the selected aid
	 * @param locate_comp the locate comp
	 */
	public void initLogicalVLANsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {

		clearAllValues();
		this.tid = selectedKey;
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

		if (isNE1) {
			// ne1VlanHsl is null when the key is unknown or the VID is absent, and getVID then
			// throws.
			CAid hsls[] = getNEHSLs(selectedKey, ne1VlanHsl.getVID());
			// Tries each HSL carried by the VLAN in turn and stops at the first one whose peer NE
			// is known locally. With no HSLs in the VLAN, only ne1VlanHsl is set, and ne1VlanPort
			// falls back to it at the end.
			for (int hIdx = 0; hIdx < hsls.length && !foundConnection; hIdx++) {
				ne1HSL = hsls[hIdx];
				ne1Port = getNEPort(selectedKey, vid);
				if (ne1HSL != null) {
					//only when NE1 selected.
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);
					ne1VlanPort = ne1VlanHsl;

					if (isKeyExist(getNeEntityTid())) {
						foundConnection = true;
						ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);
						if (isVlanContain == null) { // add if null

							lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
							if (lagPort != null) {
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
							} else {
								// The peer HSL is in neither the same-VID VLAN nor a stacked one,
								// so any VLAN holding it is taken. For a stacked NE1 VLAN, this is
								// narrowed again below.
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
								//this snippet for NE1 gets (512 for example) but the vlan is stacked
								//and available for appearing at first place at remote device
								//as the port not used in vlan or the port in not stackted.
								//so the new sutiable vlan of hsl of remote device is stacked vlan.
								//vid for VLAN hsl.
								//find suitable VLAN of HSL for remote device by two ways either
								//1.internal port. which is port in vlan of hsl that is not used
								//in corssing VLAN.
								//2.stacked VLAN which exist within same port that contains
								//external device port this port is at remote device.
								if (ne1VlanHsl.isStacked()) {
									String tid = getNeEntityTid();
									IVersionNetworkElement verNe = getNE(tid);
									if (verNe != null) {
										IMetaLightNE ne = getNE(getNeEntityTid()).getMetaLightNE();
										if (ne != null && ne.getIVLANSet() != null) {
											ne2VlanHsl = ne.getIVLANSet().getVLANContainsPort(ne2HSL);
										}
									}

								}
								// Skips to the next HSL when the remote NE has no VLAN for its
								// HSL. foundConnection is already true, though, so the loop
								// condition ends the search after this pass.
								if (ne2VlanHsl == null) {
									continue;
								}
							}
						}
						// Last fallback: the remote VLAN with the same VID as the local one.
						if (ne2VlanHsl == null) {
							String tid = getNeEntityTid();
							IVersionNetworkElement verNe = getNE(tid);
							if (verNe != null) {
								IMetaLightNE ne = getNE(getNeEntityTid()).getMetaLightNE();
								if (ne != null && ne.getIVLANSet() != null) {
									ne2VlanHsl = ne.getIVLANSet().getVLAN(ne1VlanHsl.getVID());
								}
							}
						}
						//get same VLAN of NE2.
						if (ne1VlanHsl != null) {
							ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
						}
						// ne2VlanPort mirrors the NE1 VLAN rather than ne2VlanHsl; the display
						// treats both ends of the port path as the same VID.
						ne2VlanPort = ne1VlanHsl;
					}
				} else { //get hsl from port.

					if (ne1Port != null) {
						lagPort = getPortAssignedToLag(selectedKey, ne1Port);
						if (lagPort != null) {
							ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
						} else {
							ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
						}

						ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
						if (ne1HSL != null) {
							Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
							neEntityKey = (String) neCOnnections[0];
							ne2HSL = (CAid) neCOnnections[1];
							IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
							if (isKeyExist(getNeEntityTid())) {
								foundConnection = true;
								ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
								if (isVlanContain == null) { // add if null

									lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
									if (lagPort != null) {
										ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
									} else
										ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
								}
								if (ne2VlanHsl == null) { //get vlan if is stacked.
									String tid = getNeEntityTid();
									IVersionNetworkElement verNe = getNE(tid);
									if (verNe != null) {
										IMetaLightNE ne = verNe.getMetaLightNE();
										if (ne != null && ne.getIVLANSet() != null) {
											ne2VlanHsl = ne.getIVLANSet().getVLAN(ne1VlanPort.getVID());
										}
									}
								}
								if (ne2VlanHsl != null) {
									ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
								}
								ne2VlanPort = ne2VlanHsl;
							}
						} else {
							ne2Port = getNEPort(getNeEntityTid(), vid);
							if (ne2Port != null) {
								ne2VlanPort = ne1VlanPort;
							}
						}
					}
				}
			}
		} else {
			ne2HSL = getNEHSL(selectedKey, vid);
			ne2Port = getNEPort(selectedKey, vid);
			if (ne2HSL != null) {
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				neEntityKey = (String) neCOnnections[0];
				ne1HSL = (CAid) neCOnnections[1];
				IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne1HSL);
				// ne2VlanHsl was only set for an existing key, so this refresh runs only when it
				// is already non-null; for an unknown key ne2VlanHsl stays null and line 1511
				// throws.
				if (isKeyExist(selectedKey) && ne2VlanHsl != null) {
					ne2VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
				}
				ne2VlanPort = ne2VlanHsl;
				String tid = getNeEntityTid();
				if (isKeyExist(tid)) {
					IVersionNetworkElement verNe = getNE(tid);
					if (verNe != null) {
						IMetaLightNE ne = verNe.getMetaLightNE();
						if (ne != null && ne.getIVLANSet() != null) {
							ne1VlanHsl = ne.getIVLANSet().getVLAN(ne2VlanHsl.getVID());
						}
					}
				}

				// Both the LAG branch and the NE1 HSL branch below store the remote VLAN in
				// ne1VlanHsl.
				if (isVlanContain == null) {
					lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
					if (lagPort != null) {
						ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
					} else
						ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
				}
				if (ne1VlanHsl == null) {
					// This fallback reads the VLAN from the selected (NE2) element using NE2's own
					// VID, not from the remote NE.
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}
				if (ne2VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
				}
				ne1VlanPort = ne2VlanHsl;
			} else if (ne2Port != null) {
				lagPort = getPortAssignedToLag(selectedKey, ne2Port);
				if (lagPort != null) {
					ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
				}

				ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
				if (ne2HSL != null) {
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
					ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
					if (isVlanContain == null) {// add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
						if (lagPort != null) {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
						}
					}

					if (ne1VlanHsl == null) { //get vlan if is stacked.
						ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
					}
					if (ne1VlanHsl != null) {
						ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
					}
					ne1VlanPort = ne1VlanHsl;
				} else {
					ne1Port = getNEPort(getNeEntityTid(), vid);
					ne1VlanPort = ne2VlanPort;
				}
			}
		}
		if (ne1VlanPort == null)
			ne1VlanPort = ne1VlanHsl;
		if (ne2VlanPort == null)
			ne2VlanPort = ne2VlanHsl;
	}


	/**
	 * Clear all values.
	 */
	private void clearAllValues() {

		ne1VlanPort = null;
		ne2VlanPort = null;
		ne1VlanHsl = null;
		ne2VlanHsl = null;
		ne1Port = null;
		ne2Port = null;
		ne1HSL = null;
		ne2HSL = null;
		neEntityKey = "";
		lagPort = null;
	}


	/**
	 * Inits the logical e v cs link n es.
	 *
	 * @param selectedKey the selected key
	 * @param isNE1 the is ne1
	 * @param selectedAid the selected aid
	 * @param locate_comp the locate comp
	 */
	public void initLogicalEVCsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {

		// Returns before any state is touched, so every field (tid, ports, VLANs, neEntityKey)
		// keeps the values left by the previous init call; callers must not assume this call
		// cleared them.
		if (selectedAid.toString().equals(AIDPrefix.NONE.toString())) {
			return;
		}

		// The NE lookup happens before isKeyExist is checked, so an unknown selectedKey throws
		// NullPointerException here instead of returning quietly.
		IEVC evc = (IEVC) getNE(selectedKey).getMetaLightNE().getIMEFSet().getEVCSet().getEntity(
				((IEVC) selectedAid).getEvcAid());
		// tid is updated even when the EVC lookup below fails and the method returns, so
		// getSelectedTID can report this key while the other fields still describe the previous
		// selection.
		tid = selectedKey;
		if (evc == null) {
			return;
		}

		boolean foundConnection = false;

		// Clearing happens only after the EVC is known to exist; moving it above the early returns
		// would blank the map whenever the selected EVC is missing.
		clearAllValues();

		if (isNE1) {
			if (isKeyExist(selectedKey)) {
				ne1VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
			}
		} else {
			if (isKeyExist(selectedKey)) {
				ne2VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
			}
		}

		if (isNE1) {
			CAid hsls[] = getNEHSLs(selectedKey);
			// Stops at the first HSL whose peer NE exists and carries the EVC. If none qualifies,
			// the fields hold whatever the last HSL tried left in them.
			for (int hIdx = 0; hIdx < hsls.length && !foundConnection; hIdx++) {
				ne1HSL = hsls[hIdx];
				if (ne1HSL != null && ne1VlanHsl != null) {

					//only when NE1 selected.
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
					// getNEsConnectivity returns null when the HSL entity is missing, so this line
					// throws for an HSL listed on the NE that has no entity.
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
					ne1VlanPort = ne1VlanHsl;

					// the connected NE counts only if it also carries the EVC
					IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
					String nes[] = mefAgent.getNEsHasEVC(evc);
					boolean isEVCNe = false;
					for (int n = 0; n < nes.length; n++) {
						// Keys from the agent are converted to TIDs and compared ignoring case,
						// because getNeEntityTid returns a TID, not a key.
						if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
							isEVCNe = true;
							break;
						}
					}

					if (isKeyExist(getNeEntityTid()) && isEVCNe) {
						foundConnection = true;
						ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);
						if (isVlanContain == null) { // add if null

							lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
							if (lagPort != null) {
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
							} else
								ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
						}

						if (ne2VlanHsl == null && getNE(getNeEntityTid()) != null &&
								getNE(getNeEntityTid()).getMetaLightNE() != null
								&& getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) { //get vlan if is stacked.
							ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
						}

						//get same VLAN of NE2.
						if (ne1VlanHsl != null) {
							ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
						}
						ne2VlanPort = ne1VlanHsl;
					}
				} else { //get hsl from port.

					// In this class ne1Port is never set before this point (clearAllValues nulled
					// it), so this branch only runs when ne1VlanHsl is null.
					if (ne1Port != null) {
						lagPort = getPortAssignedToLag(selectedKey, ne1Port);
						if (lagPort != null) {
							ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
						} else {
							ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
						}

						ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
						if (ne1HSL != null) {
							Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
							neEntityKey = (String) neCOnnections[0];
							ne2HSL = (CAid) neCOnnections[1];
							IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);

							MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
							String nes[] = mefAgent.getNEsHasEVC(evc);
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
								if (isVlanContain == null) { // add if null

									lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
									if (lagPort != null) {
										ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
									} else
										ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
								}
								if (ne2VlanHsl == null && getNE(getNeEntityTid()) != null &&
										getNE(getNeEntityTid()).getMetaLightNE() != null
										&& getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null) { //get vlan if is stacked.
									ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanPort.getVID());
								}
								if (ne2VlanHsl != null) {
									ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
								}
								ne2VlanPort = ne2VlanHsl;
							}
						} else {
							if (ne2VlanHsl != null) {
								ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
								if (ne2Port != null) {
									ne2VlanPort = ne1VlanPort;
								}
							}
						}
					}
				}
			}
		} else {
			if (ne2VlanHsl != null) {
				ne2HSL = getNEHSL(selectedKey, ne2VlanHsl.getVID());
				ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID()); //get port of NE2 if VLAN available on it.
			}
			if (ne2HSL != null && ne2VlanHsl != null) {
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				neEntityKey = (String) neCOnnections[0];
				ne1HSL = (CAid) neCOnnections[1];
				IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);
				ne2VlanPort = ne2VlanHsl;
				ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

				MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
				String nes[] = mefAgent.getNEsHasEVC(evc);
				boolean isEVCNe = false;
				for (int n = 0; n < nes.length; n++) {
					if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
						isEVCNe = true;
						break;
					}
				}
				// Returns before the NE2 VLAN fallback at the end of the method, so ne1VlanPort
				// and ne2VlanPort stay as set so far and may be null.
				if (!isEVCNe) {
					return;
				}
				if (isVlanContain == null) {
					lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
					if (lagPort != null) {
						ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
					} else
						ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
				}

				if (ne1VlanHsl == null) {
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}
				if (ne2VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
				}
				ne1VlanPort = ne2VlanHsl;
			} else if (ne2Port != null) {
				lagPort = getPortAssignedToLag(selectedKey, ne2Port);
				if (lagPort != null) {
					ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
				}

				ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
				if (ne2HSL != null) {
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
					ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);
					if (isVlanContain == null) {// add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
						if (lagPort != null) {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else {
							ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
						}
					}

					if (ne1VlanHsl == null) { //get vlan if is stacked.
						ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanPort.getVID());
					}

					if (ne1VlanHsl != null) {
						ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
					}
					ne1VlanPort = ne1VlanHsl;
				} else {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
					ne1VlanPort = ne2VlanPort;
				}
			}
		}
		if (ne1VlanPort == null)
			ne1VlanPort = ne1VlanHsl;
		if (ne2VlanPort == null)
			ne2VlanPort = ne2VlanHsl;

		// Final gate on the connected NE: if it does not carry the EVC, neEntityKey is reset to ""
		// so getNeEntityTid no longer points at it, while the port and VLAN fields found above
		// keep their values.
		MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
		String nes[] = mefAgent.getNEsHasEVC(evc);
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
	 * Inits the logical link n es.
	 *
	 * @param selectedKey the selected key
	 * @param ne2Key the ne2 key
	 */
	public void initLogicalLinkNEs(String selectedKey, String ne2Key) {

		clearAllValues();

		tid = selectedKey;
		// This local variable shadows the lagPort field, so getPortAssignedToLag results here
		// never reach the singleton state.
		ILAG lagPort = null;
		IVersionNetworkElement verElement = getNE(selectedKey);
		if (verElement == null)
			return;
		IVLAN vlans[] = verElement.getMetaLightNE().getIVLANSet().getVLANs();
		for (int i = 0; i < vlans.length; i++) {
			CAid hsls[] = getNEHSLs(selectedKey, vlans[i].getVID());
			for (int hIdx = 0; hIdx < hsls.length; hIdx++) {
				Object[] neCOnnections = getNEsConnectivity(selectedKey, hsls[hIdx]);
				// Scans every VLAN's HSLs and stops at the first HSL whose peer key matches
				// ne2Key, compared ignoring case after converting the TID to a key. neEntityKey is
				// overwritten on every try, so when no HSL matches it keeps the last peer seen.
				neEntityKey = (String) neCOnnections[0];
				if (neEntityKey.equalsIgnoreCase(this.convertTidToKey(ne2Key))) {
					ne1HSL = hsls[hIdx];
					ne2HSL = (CAid) neCOnnections[1];
					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vlans[i].getVID(), ne2HSL);
					if (isVlanContain == null) { // add if null

						if (vlans[i].isStacked()) {
							ne2VlanHsl = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLANContainsPort(ne2HSL);
						}

						// A stacked VLAN whose remote side has no matching VLAN is skipped so that
						// a later VLAN can match; the last VLAN is always accepted, so something
						// is always shown if the peer was found.
						if (ne2VlanHsl == null && i < vlans.length - 1) {
							continue;
						}
					}
					if (isKeyExist(selectedKey)) {
						ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vlans[i].getVID());
					}
					// ne1Port is always null here (cleared above and never set in this method), so
					// ne1VlanPort stays null.
					if (ne1Port != null) {
						ne1VlanPort = ne1VlanHsl;
					}

					//fall back to the NE2 VLAN with the same VID as NE1.
					if (ne2VlanHsl == null) {
						ne2VlanHsl = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
					}

					if (isVlanContain == null) { // add if null
						lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
						if (lagPort != null) {
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
						} else
							ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);
					}

					if (ne1VlanHsl != null) {
						ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
					}
					if (ne2Port != null) {
						ne2VlanPort = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
					}
					return;
				}
			}

		}
	}


}

/*
 * Holds one shared object that describes a logical link between two network elements: the selected
 * Ethernet port or HSL on one side, the VLAN carrying it, and the peer element, peer HSL, VLAN and
 * port reached across that HSL. Each init method clears the shared link state, records the
 * selected key, then goes from the selection to a VLAN, from the VLAN to an HSL, from the HSL to
 * its peer through getNEsConnectivity, and from the peer HSL to the peer VLAN and port. When the
 * direct VLAN lookup fails, it falls back through LAG membership and stacked VLANs. The view reads
 * the results through the getters, so an init call must come first, and each init call replaces
 * the previous results. Every element lookup goes through GlobalResources by TID and through the
 * element's VLAN set.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.MEFMultiAgent;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;

public class LogicalResource {

	/**
	 * Created once when the class loads, and getInstance returns this same object, so every caller
	 * shares the link state held in the fields below.
	 */
	protected static LogicalResource instance = new LogicalResource();

	/**
	 * Only getSelectedAid and setSelectedAid touch this field; the init methods take their
	 * selection as a parameter and leave it unchanged.
	 */
	private Object selectedAid = null;

	/**
	 * Codes for the locate_comp parameter of the init methods: 0 and 2 are the external side (an
	 * Ethernet port) of NE1 and NE2, and 1 and 3 are the internal side (an HSL). Any other value
	 * goes to the default case, which decides between port and HSL by the aid prefix.
	 */
	public final static int EXTERNAL_NE1_COMPONENT = 0;
	public final static int INTERNAL_NE1_COMPONENT = 1;
	public final static int EXTERNAL_NE2_COMPONENT = 2;
	public final static int INTERNAL_NE2_COMPONENT = 3;

	public final static int EXTERNAL_NE1 = 0;
	public final static int INTERNAL_NE1 = 1;
	public final static int INTERNAL_NE2 = 1;
	public final static int EXTERNAL_NE2 = 0;

	public final static int NE1_DEVICE = 1;
	public final static int NE2_DEVICE = 2;

	private int selectedTab = 0;
	private boolean isRefresh = false;

	/**
	 * The *VlanPort fields hold the VLAN that links a side's Ethernet port, and the *VlanHsl
	 * fields hold the VLAN that carries its HSL. Often both refer to the same object, and several
	 * init methods end by copying the HSL VLAN into the port VLAN when the port VLAN is still
	 * null.
	 */
	private IVLAN ne1VlanPort = null;
	private IVLAN ne2VlanPort = null;
	private IVLAN ne1VlanHsl = null;
	private IVLAN ne2VlanHsl = null;

	/**
	 * ne1Port and ne2Port are the Ethernet or COLAN port that getNEPort finds in a side's VLAN;
	 * ne1HSL and ne2HSL are the HSL on each end of the link.
	 */
	private CAid ne1Port = null;
	private CAid ne2Port = null;
	private CAid ne1HSL = null;
	private CAid ne2HSL = null;

	/**
	 * neEntityKey is the peer element's key as returned by getNEsConnectivity, and getNeEntityTid
	 * turns it into the TID used for every peer lookup. tid holds the key last passed to an init
	 * method or to getNEsConnectivity.
	 */
	private String neEntityKey = "";
	private String tid = "";
	private String leftTid = "";
	private String rightTid = "";
	/**
	 * Holds the last LAG found by getPortAssignedToLag during an init call; later steps overwrite
	 * it, and clearAllValues resets it.
	 */
	private ILAG lagPort = null;

	/**
	 * Set to the localized NoHSL text when the peer element or its data is missing. clearAllValues
	 * does not reset it, so it stays until setNoteMessage is called again.
	 */
	private String noteMessage = "";
	/**
	 * Reflects only the most recent getNEsConnectivity call, including the calls made inside the
	 * init methods.
	 */
	private boolean foundConnectivtyByHSL = false;

	private String selectedNE1TID = "";
	private String selectedNE2TID = "";

	/**
	 * A null value means no VLAN is pending; getAddedVlan hands the value out once.
	 */
	private Integer addedVlan = null;

	protected LogicalResource() {

	}

	public static LogicalResource getInstance() {
		return instance;
	}

	/**
	 * Succeeds only when getNE resolves the string, and getNE looks elements up by TID, so the key
	 * must be in the form getNEByTID accepts.
	 */
	public boolean isKeyExist(String key) {
		if (getNE(key) == null)
			return false;

		return true;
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

	public String getNEEntityKey() {
		return neEntityKey;
	}

	/**
	 * Converts the stored peer key on each call, so the result follows the most recent init call
	 * or assignment of neEntityKey.
	 */
	public String getNeEntityTid() {
		return GlobalResources.convertNeKeyToTid(neEntityKey);
	}

	/**
	 * Returns the string last stored in tid, which getNEsConnectivity also overwrites with its own
	 * argument.
	 */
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

	// Returns the pending added VLAN once, then clears it.
	public Integer getAddedVlan() {
		Integer temp = addedVlan;
		addedVlan = null;
		
		return temp;
	}

	public void setAddedVlan(Integer vid) {
		addedVlan = vid;
	}

	public Object getSelectedAid() {
		return selectedAid;
	}

	public void setSelectedAid(Object aidSel) {
		this.selectedAid = aidSel;
	}

	public int getSelecetedTab() {
		return selectedTab;
	}

	public void setSelecetedTab(int tab) {
		this.selectedTab = tab;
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

	/**
	 * Every element-specific method here starts from this lookup, so a string that GlobalResources
	 * does not know as a TID makes those methods return null, false or an empty array.
	 */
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
	 * Returns null for an unknown element; otherwise the element's VLAN set picks the VLAN that
	 * holds the aid.
	 */
	public IVLAN getVLANContainsPort(String selectedKey, CAid aid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
		}

		return null;
	}

	public IVLAN getVLANContainsEVC(String selectedKey, String evcAid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANContainsEVC(evcAid);
		}

		return null;
	}

	public IVLAN getVLANByVID(String selectedKey, Integer vid) {
		if (isKeyExist(selectedKey)) {
			return getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
		}

		return null;
	}

	/**
	 * Only a CEthAid can count as enabled. The entity found for it is cast to IEthernetPort, and
	 * an unknown element or a missing entity gives false.
	 */
	public boolean isPortEnable(String selectedKey, CAid aid) {
		if (!(aid instanceof CEthAid)) {
			return false;
		}

		if (isKeyExist(selectedKey)) {
			CAgentEntity entity = getNE(selectedKey).getMetaLightNE().getEntity(aid);
			if (entity != null) {
				return ((IEthernetPort) entity).isEnabled();
			}
		}

		return false;
	}

	// Returns the VLAN with the given VID if it contains the port, otherwise a stacked VLAN holding the port.
	public IVLAN isVLANContainsPort(String selectedKey, Integer vid, CAid aid) {
		IVersionNetworkElement verNet = null;
		IMetaLightNE ne = null;
		IVLAN[] vlans = null;

		if (isKeyExist(selectedKey)) {
			// A null aid skips every lookup and returns null. The init methods call this twice
			// with the same arguments, once to test the result and once to keep it.
			if (aid != null) {
				verNet = getNE(selectedKey);
				ne = verNet.getMetaLightNE();

				IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
				if (vlan != null) {
					if (vlan.isContainsPort(aid)) {
						return vlan;
					}

					// If the VLAN with this VID exists but lacks the port, the first stacked VLAN
					// that getVLANs lists for the port is returned. For example, VID 100 without
					// the port, with the port in VLAN 200 (not stacked) and VLAN 300 (stacked),
					// returns VLAN 300.
					vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);
					for (int i = 0; i < vlans.length; i++) {
						if (vlans[i].isStacked()) {
							return vlans[i];
						}
					}
				} else {
					// If no VLAN has this VID, the same stacked-VLAN search runs, so a port in a
					// stacked VLAN is still found.
					vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs(aid);
					for (int i = 0; i < vlans.length; i++) {
						if (vlans[i].isStacked()) {
							return vlans[i];
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Requires aid to be a CEthAid, because it is cast. Whenever the VID exists it returns a
	 * stacked VLAN holding the port, without first checking whether the VID's own VLAN holds it.
	 */
	@Deprecated
	public IVLAN isVLANStackedContainPort(String selectedKey, Integer vid, CAid aid) {
		IVersionNetworkElement verNet = null;
		IMetaLightNE ne = null;
		IVLAN[] vlans = null;

		if (isKeyExist(selectedKey)) {
			verNet = getNE(selectedKey);
			ne = verNet.getMetaLightNE();

			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if (vlan != null) {
				vlans = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLANs((CEthAid) aid);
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
	 * Walks the HSL ports of the VLAN with this VID and looks up each element HSL by the aid's
	 * first index. It returns the first one whose aid prints the same as the VLAN's entry, so the
	 * index lookup must resolve to that very HSL. For example, a VLAN listing HSL index 2 returns
	 * that HSL's aid when getIHSL(2) reports the same aid text; if none matches, the result is
	 * null.
	 */
	public HSLAid getNEHSL(String selectedKey, Integer vid) {
		IHSL hsl = null;
		IVLAN vlan = null;

		if (isKeyExist(selectedKey)) {
			vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);

			if (isKeyExist(selectedKey)) {
				CAid[] aids = vlan.getHSLsPorts();
				for (CAid aid : aids) {
					hsl = getNE(selectedKey).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
					if (hsl != null) {
						if (aid.toString().equals(hsl.getAid().toString())) {
							return (HSLAid) hsl.getAid();
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns the VLAN's own HSL array; the empty array comes only from an unknown key.
	 */
	public CAid[] getNEHSLs(String selectedKey, Integer vid) {
		ArrayList<CAid> aids = new ArrayList<CAid>();
		IVLAN vlan = null;

		if (isKeyExist(selectedKey)) {
			vlan = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);

			return vlan.getHSLsPorts();
		}

		return new CAid[0];
	}

	/**
	 * Scans HSL indexes from getFirstIndexOfHSL up to getHSLCount inclusive and skips indexes with
	 * no HSL. With a first index of 1 and a count of 4, indexes 1 to 4 are read; with a first
	 * index of 0, indexes 0 to 4 are read.
	 */
	public CAid[] getNEHSLs(String selectedKey) {
		ArrayList<CAid> hsls = new ArrayList<CAid>();
		IHSL hsl = null;
		IVersionNetworkElement verNet = null;
		IMetaLightNE ne = null;

		if (isKeyExist(selectedKey)) {
			verNet = getNE(selectedKey);
			ne = verNet.getMetaLightNE();

			int hslCount = ne.getHSLCount();
			int firstHsl = ne.getFirstIndexOfHSL();
			for (int i = firstHsl; i <= hslCount; i++) {
				hsl = ne.getIHSL(i);
				if (hsl != null) {
					hsls.add(hsl.getAid());
				}
			}
		}

		CAid[] vidHsl = new CAid[hsls.size()];
		hsls.toArray(vidHsl);

		return vidHsl;
	}

	/**
	 * Tries Eth(1) through Eth(portCount) in order and returns the first port the VLAN contains;
	 * COLAN is tried only after every Ethernet port misses. With a count of 3, the order is Eth1,
	 * Eth2, Eth3, then COLAN.
	 */
	public CAid getNEPort(String selectedKey, Integer vid) {
		CAid port = null;
		IVersionNetworkElement verNet = null;
		IMetaLightNE ne = null;

		if (isKeyExist(selectedKey)) {
			verNet = getNE(selectedKey);
			ne = verNet.getMetaLightNE();

			int portCount = ne.getEthPortCount();
			for (int i = 0; i < portCount; i++) {
				port = CEthAid.Eth(i + 1);
				if (port != null) {
					IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
					if (vlan != null) {
						if (vlan.isContainsPort(port)) {
							return port;
						}
					}
				}
			}

			port = CEthAid.COLAN();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if (vlan != null) {
				if (vlan.isContainsPort(port)) {
					return port;
				}
			}
		}

		return null;
	}

	/**
	 * Collects every Ethernet port the VLAN holds, in ascending order. Unlike getNEPort, it never
	 * adds COLAN, and it returns an empty array when the key or the VLAN is unknown.
	 */
	public CAid[] getNEPorts(String selectedKey, Integer vid) {
		CAid port = null;
		ArrayList<CAid> aids = new ArrayList<CAid>();
		IVersionNetworkElement verNet = null;
		IMetaLightNE ne = null;
		IVLAN vlan = null;

		if (isKeyExist(selectedKey)) {
			verNet = getNE(selectedKey);
			ne = verNet.getMetaLightNE();

			int portCount = getNE(selectedKey).getMetaLightNE().getEthPortCount();
			for (int i = 0; i < portCount; i++) {
				port = CEthAid.Eth(i + 1);
				if (port != null) {
					vlan = ne.getIVLANSet().getVLAN(vid);
					if (vlan != null) {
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

	// Returns { peer CPE key, peer HSL aid } for the given HSL, or null when no peer is known.
	public Object[] getNEsConnectivity(String selectedKey, CAid hsl) {
		// Storing the key here changes getSelectedTID as a side effect of each call, including the
		// calls made from inside the init methods.
		tid = selectedKey;

		if (isKeyExist(selectedKey) && hsl != null) {
			// The HSL is looked up by the aid's first index. After this method returns, the flag
			// is true exactly when the result is non-null, because every null return clears it.
			IHSL coHsl = getNE(selectedKey).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
			if (coHsl == null) {
				foundConnectivtyByHSL = false;
				return null;
			}

			foundConnectivtyByHSL = true;
			String cpeKey = coHsl.getCpeKey();
			CAid peerHsl = coHsl.getPeerHslAsAid();

			if (cpeKey != null && peerHsl != null) {
				return new Object[] { cpeKey, peerHsl };
			} else {
				foundConnectivtyByHSL = false;
				return null;
			}
		}

		foundConnectivtyByHSL = false;
		return null;
	}

	public boolean isFoundHslConnectivity() {
		return foundConnectivtyByHSL;
	}

	/**
	 * The EVC is re-read from the element by its aid, and its services are returned only if its
	 * EVC ID equals the given one; otherwise the result is null. evc must not be null.
	 */
	public IService[] getNEService(String key, IEVC evc) {
		IService[] services = null;

		if (isKeyExist(key)) {
			IEVC tempEvc = (IEVC) this.getNE(key).getMetaLightNE().getIMEFSet().getEVCSet()
					.getEntity(evc.getEvcAid());

			if (tempEvc != null) {
				if (tempEvc.getEvcId().equals(evc.getEvcId())) {
					return tempEvc.getEVCServices();
				}
			}
		}

		return services;
	}

	public String getNotAvailableString() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}

	/**
	 * Works only on elements that support LAG_ETH_PORTS. It scans LAG indexes 1 to getLAGCount and
	 * returns the first LAG whose assigned Ethernet aids equal aid. For example, with two LAGs
	 * where LAG 2 holds Eth3, aid Eth3 returns LAG 2. The init methods then look up VLAN
	 * membership by the LAG's aid instead of the port's.
	 */
	public ILAG getPortAssignedToLag(String key, CAid aid) {
		IVersionNetworkElement verElement = getNE(key);
		if ((verElement == null) || !isKeyExist(key)) {
			return null;
		}

		IMetaLightNE ne = verElement.getMetaLightNE();

		if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
			ILAG lag = null;
			CAid[] ethAids = null;
			int maxlag = ne.getLAGCount();

			for (int i = 0; i < maxlag; i++) {
				lag = verElement.getMetaLightNE().getILAG(i + 1);
				if (lag != null) {
					ethAids = lag.getAssignEthPortAids();
					if (ethAids != null) {
						for (int z = 0; z < ethAids.length; z++) {
							if (ethAids[z].equals(aid)) {
								return lag;
							}
						}
					}
				}
			}
		}

		return null;
	}

	public void initLogicalByPortAndVLAN(String selectedKey, boolean isNE1, Object selectedAid, IVLAN vlan,
			int locate_comp) {
		// Clearing first means fields this call does not reach stay null rather than keeping the
		// previous link's values.
		clearAllValues();
		tid = selectedKey;

		// Only the internal codes have their own case here and just set the HSL; both external
		// codes fall to the default case, which decides by prefix.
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
			// The default case casts selectedAid to CAid: an HSL prefix fills the HSL field, and
			// any other prefix fills the port field.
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

		// The caller supplies the VLAN, so this branch starts from it instead of looking it up
		// from the selection.
		if (isNE1) {
			ne1VlanHsl = vlan;
			if (ne1VlanHsl != null) {
				ne1Port = getNEPort(selectedKey, ne1VlanHsl.getVID());
				if (ne1Port != null) {
					ne1VlanPort = ne1VlanHsl;
				}

				// When the selection was a port, ne1HSL is still null and getNEsConnectivity
				// returns null, so the peer side stays empty.
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];

					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

					// A missing peer element or missing peer data ends the call with a note,
					// leaving NE1's fields and ne2HSL already filled.
					if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {

						setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}

					if (getNE(getNeEntityTid()).getMetaLightNE() == null) {

						setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}

					ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

					// When the peer HSL is neither in the VLAN with this VID nor in a stacked
					// VLAN, the peer VLAN is taken from whichever VLAN holds the HSL's LAG, or
					// else the HSL itself.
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
					// The peer port is searched on the peer element using NE1's VID, that is, the
					// peer port in the VLAN with the same number.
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

				// Connectivity is looked up only when the switch above set ne2HSL, that is, only
				// for an HSL selection.
				if (ne2HSL != null) {
					if (ne2HSL.getAIDType().equals(AIDType.HSL)) {
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					} else {
						neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
					}
				}

				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];

					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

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

				// If the peer gave no VLAN, NE1's VLAN falls back to the VLAN with NE2's VID on
				// the selected element.
				if (ne1VlanHsl == null) {
					ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
				}

				// ne1Port is first searched on the peer with NE2's VID. When the two VIDs differ
				// and NE1's VLAN is stacked, it is searched again with NE1's VID. For example, NE2
				// VID 100 and a stacked peer VLAN 300 end with the peer's port in VLAN 300, or
				// null.
				if (ne1VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
					if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) {
						if (ne1VlanHsl.isStacked()) {
							ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
						}
					}
				}
			}
		}

	}

	public void initLogicalHSLLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
		clearAllValues();
		tid = selectedKey;

		// Internal and HSL-prefixed selections are rebuilt as CEthAid.Hsl from the aid's first
		// index, so the HSL fields hold that type whatever aid subtype the caller passed in.
		switch (locate_comp) {
		case EXTERNAL_NE1_COMPONENT:
			if (isKeyExist(selectedKey)) {

				ne1Port = (CAid) selectedAid;
			}
			break;

		case INTERNAL_NE1_COMPONENT:
			if (isKeyExist(selectedKey)) {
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
				} else {
					ne1Port = (CAid) selectedAid;
				}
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

		// This branch finds the VLAN from the selection itself, through its LAG when the selection
		// belongs to one.
		if (isNE1) {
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
				// ne1HSL is set only by an HSL selection; for a port selection this call finds no
				// peer.
				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);

				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne2HSL = (CAid) neCOnnections[1];

					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

					if (getNeEntityTid() == null || getNE(getNeEntityTid()) == null) {

						setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}

					if (getNE(getNeEntityTid()).getMetaLightNE() == null) {

						setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSL"));
						return;
					}

					// The peer VLAN is kept when it is the VLAN with NE1's VID or a stacked VLAN
					// holding the peer HSL; otherwise the LAG or direct fallback below replaces
					// it.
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
		} else {
			// The same steps as the NE1 branch, in mirror order, with NE2 as the selected side.
			lagPort = getPortAssignedToLag(selectedKey, (CAid) selectedAid);
			if (lagPort != null) {
				ne2VlanHsl = getVLANContainsPort(selectedKey, lagPort.getAid());
			} else {
				ne2VlanHsl = getVLANContainsPort(selectedKey, (CAid) selectedAid);
			}

			if (ne2VlanHsl != null) {
				ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
				if (ne2Port != null) {
					ne2VlanPort = ne2VlanHsl;
				}

				Object[] neCOnnections = null;

				// ne2HSL is null for a port selection, and then getNEsConnectivity finds no peer.
				// An HSL selection or the switch above sets it.
				if (ne2HSL != null && ne2HSL.getAIDType().equals(AIDType.HSL)) {
					neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				} else {
					neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				}

				// The peer's HSL becomes ne1HSL, and the peer's VLAN is searched by NE2's VID.
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];

					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanHsl.getVID(), ne1HSL);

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

				if (ne1VlanHsl != null) {
					ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());

					// When the VIDs differ, a stacked NE1 VLAN moves the NE1 port search to NE1's
					// VID. Otherwise NE2's VLAN is re-read on the selected element with NE1's VID,
					// if ne2HSL is in it, or else as a stacked VLAN holding ne2HSL.
					if (!ne1VlanHsl.getVID().equals(ne2VlanHsl.getVID())) {
						if (ne1VlanHsl.isStacked()) {
							ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
						} else {
							ne2VlanHsl = isVLANContainsPort(selectedKey, ne1VlanHsl.getVID(), ne2HSL);
						}
					}
				}
			}
		}
	}

	public void initLogicalETHLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
		clearAllValues();
		tid = selectedKey;

		// Stores the selection exactly as given, without rebuilding HSL aids as
		// initLogicalHSLLinkNEs does.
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

		if (isNE1) {
			// Only an internal NE1 selection starts from an HSL; every other code with isNE1 set
			// starts from ne1Port, which is set only by an external NE1 selection or by a non-HSL
			// aid in the default case.
			if (locate_comp == INTERNAL_NE1_COMPONENT) {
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
			} else {
				// Port path: port, then its VLAN (through its LAG if any), then the HSL in that
				// VLAN, then the peer.
				lagPort = getPortAssignedToLag(selectedKey, ne1Port);
				if (lagPort != null) {
					ne1VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne1VlanPort = getVLANContainsPort(selectedKey, ne1Port);
				}
				if (ne1VlanPort != null) {
					// getNEHSL picks the first HSL of the port's VLAN; if the VLAN has no HSL, the
					// link ends on this side.
					ne1HSL = getNEHSL(selectedKey, ne1VlanPort.getVID());
					if (ne1HSL != null) {
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);

						if (neCOnnections != null) {
							ne1VlanHsl = ne1VlanPort;
							neEntityKey = (String) neCOnnections[0];
							ne2HSL = (CAid) neCOnnections[1];

							IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);
							// The peer VLAN defaults to the selected element's VLAN object and is
							// replaced only when the peer HSL is neither in the VID's VLAN nor in
							// a stacked one.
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

						// If no VLAN was found, the peer's VLAN with the same VID is used,
						// checking the element, its data and its VLAN set for null first.
						if (ne2VlanHsl == null) {
							if ((getNE(getNeEntityTid()) != null) && (getNE(getNeEntityTid()).getMetaLightNE() != null)
									&& (getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null)) {

								ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet()
										.getVLAN(ne1VlanPort.getVID());
							}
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
			if (locate_comp == INTERNAL_NE2_COMPONENT) {
				// Internal NE2 path: the selected HSL's VLAN is found first, then getNEHSL
				// re-picks ne2HSL as the first matching HSL in that VLAN, which can differ from
				// the selection.
				lagPort = getPortAssignedToLag(selectedKey, ne2HSL);
				if (lagPort != null) {
					ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
				} else {
					ne2VlanPort = getVLANContainsPort(selectedKey, ne2HSL);
				}
				if (ne2VlanPort != null) {
					// Sets ne2HSL again, so every later step uses the HSL that getNEHSL picked.
					ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());
					if (ne2HSL != null) {
						ne2VlanHsl = ne2VlanPort;
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);

						if (neCOnnections != null) {
							neEntityKey = (String) neCOnnections[0];
							ne1HSL = (CAid) neCOnnections[1];

							IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

							ne1VlanHsl = isVLANContainsPort(getNeEntityTid(), ne2VlanPort.getVID(), ne1HSL);

							if (isVlanContain == null) {
								lagPort = getPortAssignedToLag(getNeEntityTid(), ne1HSL);
								if (lagPort != null) {
									// This lookup passes the TID, like the calls around it.
									ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
								} else {
									ne1VlanHsl = getVLANContainsPort(getNeEntityTid(), ne1HSL);
								}
							}

							// Falls back to the VLAN with NE2's VID on the selected element.
							if (ne1VlanHsl == null) {
								ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet()
										.getVLAN(ne2VlanPort.getVID());
							}

							if (ne1VlanHsl != null) {
								ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}

							if (ne1Port != null) {
								ne1VlanPort = ne1VlanHsl;
							}
						}
					} else {
						ne1Port = getNEPort(getNeEntityTid(), ne2VlanPort.getVID());
						if (ne1Port != null) {
							ne1VlanPort = ne2VlanPort;
						}
					}
				}
			} else {
				// External NE2 path: the same steps as the internal path, but starting from the
				// selected port.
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

						if (neCOnnections != null) {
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
								ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet()
										.getVLAN(ne2VlanPort.getVID());
							}

							if (ne1VlanHsl != null) {
								ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}

							if (ne1Port != null) {
								ne1VlanPort = ne1VlanHsl;
							}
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

		// Sides reached only through their HSL report the HSL's VLAN as their port VLAN too.
		if (ne1VlanPort == null) {
			ne1VlanPort = ne1VlanHsl;
		}

		if (ne2VlanPort == null) {
			ne2VlanPort = ne2VlanHsl;
		}
	}

	public void initLogicalVLANsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
		clearAllValues();
		this.tid = selectedKey;

		CAid[] hsls = null;

		// selectedAid must be an IVLAN; only its VID is used, and the VLAN is re-read from the
		// selected element.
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

		if (isNE1)
		{
			// Requires ne1VlanHsl, which is set only when the key exists and the element defines
			// this VID.
			hsls = getNEHSLs(selectedKey, ne1VlanHsl.getVID());


			// Tries each HSL of the VLAN until one leads to a peer that GlobalResources knows;
			// foundConnection then breaks the loop at the start of the next pass.
			for (int hIdx = 0; hIdx < hsls.length; hIdx++) {

				if (foundConnection) {
					break;
				}

				ne1HSL = hsls[hIdx];
				// The same port is searched on each pass, since the VID does not change.
				ne1Port = getNEPort(selectedKey, vid);

				if (ne1HSL != null) {
					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);

					if (neCOnnections != null) {
						neEntityKey = (String) neCOnnections[0];
						ne2HSL = (CAid) neCOnnections[1];

						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);

						ne1VlanPort = ne1VlanHsl;

						// The peer counts as found only when its TID resolves; otherwise the next
						// HSL is tried.
						if (isKeyExist(getNeEntityTid())) {
							foundConnection = true;
							ne2VlanHsl = isVLANContainsPort(getNeEntityTid(), vid, ne2HSL);

							if (isVlanContain == null) {
								lagPort = getPortAssignedToLag(getNeEntityTid(), ne2HSL);
								if (lagPort != null) {
									ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), lagPort.getAid());
								} else {
									ne2VlanHsl = getVLANContainsPort(getNeEntityTid(), ne2HSL);

									// For a stacked selected VLAN, any peer VLAN holding the peer
									// HSL replaces the result of the direct lookup.
									if (ne1VlanHsl.isStacked()) {
										String tid = getNeEntityTid();
										IVersionNetworkElement verNe = getNE(tid);
										if (verNe != null) {
											IMetaLightNE ne = getNE(getNeEntityTid()).getMetaLightNE();
											if ((ne != null) && (ne.getIVLANSet() != null)) {
												ne2VlanHsl = ne.getIVLANSet().getVLANContainsPort(ne2HSL);
											}
										}
									}

									// foundConnection is already true, so continue ends the loop
									// at the next check, skipping the port steps below with
									// ne2VlanHsl still null.
									if (ne2VlanHsl == null) {
										continue;
									}
								}
							}

							// Falls back to the peer's VLAN with the same VID.
							if (ne2VlanHsl == null) {
								String tid = getNeEntityTid();
								IVersionNetworkElement verNe = getNE(tid);
								if (verNe != null) {
									IMetaLightNE ne = getNE(getNeEntityTid()).getMetaLightNE();
									if ((ne != null) && (ne.getIVLANSet() != null)) {
										ne2VlanHsl = ne.getIVLANSet().getVLAN(ne1VlanHsl.getVID());
									}
								}
							}

							if (ne1VlanHsl != null) {
								ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}

							ne2VlanPort = ne1VlanHsl;
						}
					}
				} else {
					// A null HSL entry switches to the port path: port, then VLAN, then the HSL in
					// that VLAN, then the peer. It requires the port's VLAN to exist, because its
					// VID is read.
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

							if (neCOnnections != null) {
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
										String tid = getNeEntityTid();
										IVersionNetworkElement verNe = getNE(tid);
										if (verNe != null) {
											IMetaLightNE ne = verNe.getMetaLightNE();
											if ((ne != null) && (ne.getIVLANSet() != null)) {
												ne2VlanHsl = ne.getIVLANSet().getVLAN(ne1VlanPort.getVID());
											}
										}
									}

									if (ne2VlanHsl != null) {
										ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
									}

									ne2VlanPort = ne2VlanHsl;
								}
							}
						} else {
							// The port's VLAN has no HSL, so the peer port is searched with the
							// selected VID and shares NE1's port VLAN.
							ne2Port = getNEPort(getNeEntityTid(), vid);
							if (ne2Port != null) {
								ne2VlanPort = ne1VlanPort;
							}
						}
					}
				}
			}
		}
		else
		{
			// NE2 path: the first matching HSL and the first port in the selected VLAN decide
			// which route is taken.
			ne2HSL = getNEHSL(selectedKey, vid);
			ne2Port = getNEPort(selectedKey, vid);

			if (ne2HSL != null) {

				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					ne1HSL = (CAid) neCOnnections[1];

					IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vid, ne1HSL);

					// Re-reads ne2VlanHsl only when it is already set, replacing it with the
					// same-VID VLAN from the selected element.
					if (isKeyExist(selectedKey)) {
						if (ne2VlanHsl != null) {
							ne2VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vid);
						}
					}
					ne2VlanPort = ne2VlanHsl;
					String tid = getNeEntityTid();
					if (isKeyExist(tid)) {
						IVersionNetworkElement verNe = getNE(tid);
						if (verNe != null) {
							IMetaLightNE ne = verNe.getMetaLightNE();
							if ((ne != null) && (ne.getIVLANSet() != null)) {
								// The peer VLAN starts as the one with NE2's VID and is replaced
								// below when the peer HSL is not in it or in a stacked VLAN.
								ne1VlanHsl = ne.getIVLANSet().getVLAN(ne2VlanHsl.getVID());
							}
						}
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

					ne1VlanPort = ne2VlanHsl; 
				}
			} else {
				// With no HSL in the VLAN, the link is traced from the selected port instead,
				// through its LAG if any. It requires that the port's VLAN exists.
				if (ne2Port != null) {
					lagPort = getPortAssignedToLag(selectedKey, ne2Port);
					if (lagPort != null) {
						ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
					} else {
						ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
					}

					ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());

					if (ne2HSL != null) {
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);

						if (neCOnnections != null) {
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
								ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet()
										.getVLAN(ne2VlanPort.getVID());
							}

							if (ne1VlanHsl != null) {
								ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}

							ne1VlanPort = ne1VlanHsl;
						}
					} else {
						ne1Port = getNEPort(getNeEntityTid(), vid);
						ne1VlanPort = ne2VlanPort;
					}
				}
			}
		}


		// The same defaults as initLogicalETHLinkNEs: a side's port VLAN falls back to its HSL
		// VLAN.
		if (ne1VlanPort == null) {
			ne1VlanPort = ne1VlanHsl;
		}

		if (ne2VlanPort == null) {
			ne2VlanPort = ne2VlanHsl;
		}
	}

	/**
	 * Resets only the link fields. tid, noteMessage, the connectivity flag, the selected and
	 * left/right TIDs, the tab, the refresh flag and addedVlan keep their values.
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

	public void initLogicalEVCsLinkNEs(String selectedKey, boolean isNE1, Object selectedAid, int locate_comp) {
		CAid[] hsls = null;
		IEVC evc = null;

		// A NONE selection returns before anything is cleared, so the previous link stays readable
		// through the getters.
		if (selectedAid.toString().equals(AIDPrefix.NONE.toString())) {
			return;
		}

		// The EVC is re-read from the selected element by its aid; when it is missing, the call
		// returns with only tid updated and the previous link fields kept.
		evc = (IEVC) this.getNE(selectedKey).getMetaLightNE().getIMEFSet().getEVCSet()
				.getEntity(((IEVC) selectedAid).getEvcAid());
		tid = selectedKey;
		if (evc == null) {
			return;
		}

		boolean foundConnection = false;
		clearAllValues();

		if (isNE1) {
			if (isKeyExist(selectedKey)) {

				// The VLAN is the one that holds the EVC, not one chosen by VID.
				ne1VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
			}
		} else {
			if (isKeyExist(selectedKey)) {
				ne2VlanHsl = getVLANContainsEVC(selectedKey, evc.getEvcAid());
			}
		}

		if (isNE1) {
			// Scans every HSL on the element, not only those in the EVC's VLAN. The peer is
			// accepted only when it is known and is among the elements that carry the EVC.
			hsls = getNEHSLs(selectedKey);

			for (int hIdx = 0; hIdx < hsls.length; hIdx++) {
				
				if (foundConnection) {
					break;
				}

				ne1HSL = hsls[hIdx];
				if (ne1HSL != null && ne1VlanHsl != null) {

					Object[] neCOnnections = getNEsConnectivity(selectedKey, ne1HSL);

					if (neCOnnections != null) {
						neEntityKey = (String) neCOnnections[0];
						ne2HSL = (CAid) neCOnnections[1];

						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanHsl.getVID(), ne2HSL);

						ne1VlanPort = ne1VlanHsl;

						IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
						String[] nes = mefAgent.getNEsHasEVC(evc);
						boolean isEVCNe = false;
						// Keys from the MEF agent are converted to TIDs and compared without
						// regard to case against the peer TID.
						for (int n = 0; n < nes.length; n++) {
							if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
								isEVCNe = true;
								break;
							}
						}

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
								if ((getNE(getNeEntityTid()) != null)
										&& (getNE(getNeEntityTid()).getMetaLightNE() != null)
										&& (getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null)) {

									ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet()
											.getVLAN(ne1VlanHsl.getVID());
								}
							}

							// The peer port is searched with NE1's VID, and the peer's port VLAN
							// is set to NE1's VLAN object.
							if (ne1VlanHsl != null) {
								ne2Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}
							ne2VlanPort = ne1VlanHsl;
						}
					}
				} else {
					// Port path, used when no EVC VLAN was found; ne1Port was cleared above, so it
					// is filled only if set elsewhere before this point.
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

							if (neCOnnections != null) {
								neEntityKey = (String) neCOnnections[0];
								ne2HSL = (CAid) neCOnnections[1];
								IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), ne1VlanPort.getVID(), ne2HSL);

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
										if ((getNE(getNeEntityTid()) != null)
												&& (getNE(getNeEntityTid()).getMetaLightNE() != null)
												&& (getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet() != null)) {

											ne2VlanHsl = getNE(getNeEntityTid()).getMetaLightNE().getIVLANSet()
													.getVLAN(ne1VlanPort.getVID());
										}
									}

									if (ne2VlanHsl != null) {
										ne2Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
									}

									ne2VlanPort = ne2VlanHsl;
								}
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
		} else 
		{
			// The NE2 side's HSL and port are both taken from the EVC's VLAN.
			if (ne2VlanHsl != null) {
				ne2HSL = getNEHSL(selectedKey, ne2VlanHsl.getVID());
				ne2Port = getNEPort(selectedKey, ne2VlanHsl.getVID());
			}

			if (ne2HSL != null && ne2VlanHsl != null) {

				Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);
				if (neCOnnections != null) {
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

					// A peer that does not carry the EVC ends the call here, before the defaults
					// and the final check below, so neEntityKey keeps the peer key on this path.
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

					ne1VlanPort = ne2VlanHsl;
				}
			} else {

				// With no HSL in the EVC's VLAN, the link is traced from NE2's port instead.
				if (ne2Port != null) {
					lagPort = getPortAssignedToLag(selectedKey, ne2Port);
					if (lagPort != null) {
						ne2VlanPort = getVLANContainsPort(selectedKey, lagPort.getAid());
					} else {
						ne2VlanPort = getVLANContainsPort(selectedKey, ne2Port);
					}

					ne2HSL = getNEHSL(selectedKey, ne2VlanPort.getVID());

					if (ne2HSL != null) {
						Object[] neCOnnections = getNEsConnectivity(selectedKey, ne2HSL);

						if (neCOnnections != null) {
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
								ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet()
										.getVLAN(ne2VlanPort.getVID());
							}

							if (ne1VlanHsl != null) {
								ne1Port = getNEPort(getNeEntityTid(), ne1VlanHsl.getVID());
							}

							ne1VlanPort = ne1VlanHsl;
						}
					} else {
						ne1Port = getNEPort(getNeEntityTid(), ne2VlanHsl.getVID());
						ne1VlanPort = ne2VlanPort;
					}
				}
			}
		}

		if (ne1VlanPort == null) {
			ne1VlanPort = ne1VlanHsl;
		}

		if (ne2VlanPort == null) {
			ne2VlanPort = ne2VlanHsl;
		}

		// Drop the peer when it does not carry this EVC.
		MEFMultiAgent mefAgent = (MEFMultiAgent) MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
		// The membership query is repeated so that paths which set neEntityKey without checking
		// the EVC, such as the NE2 port path, are covered too.
		String[] nes = mefAgent.getNEsHasEVC(evc);
		boolean isEVCNe = false;
		for (int n = 0; n < nes.length; n++) {
			if (GlobalResources.convertNeKeyToTid(nes[n]).equalsIgnoreCase(getNeEntityTid())) {
				isEVCNe = true;
				break;
			}
		}

		if (!isEVCNe) {
			this.neEntityKey = "";
		}
	}

	/**
	 * ne2Key is a TID, since it is passed to convertTidToKey and getNE. The method fills both
	 * sides from the first VLAN and HSL on the selected element whose peer matches ne2Key, then
	 * returns.
	 */
	public void initLogicalLinkNEs(String selectedKey, String ne2Key) {
		clearAllValues();
		tid = selectedKey;

		ILAG lagPort = null;
		CAid[] hsls = null;
		IVersionNetworkElement verElement = getNE(selectedKey);
		if (verElement == null) {
			return;
		}

		// VLANs are tried in the order the VLAN set lists them, and within each VLAN its HSLs in
		// array order.
		IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
		for (int i = 0; i < vlans.length; i++) {
			hsls = getNEHSLs(selectedKey, vlans[i].getVID());
			for (int hIdx = 0; hIdx < hsls.length; hIdx++) {
				Object[] neCOnnections = getNEsConnectivity(selectedKey, hsls[hIdx]);

				if (neCOnnections != null) {
					neEntityKey = (String) neCOnnections[0];
					// Keys are compared without regard to case. If nothing matches, neEntityKey
					// keeps the last peer key seen and the other link fields stay cleared.
					if (neEntityKey.equalsIgnoreCase(convertTidToKey(ne2Key))) {
						ne1HSL = hsls[hIdx];
						ne2HSL = (CAid) neCOnnections[1];
						IVLAN isVlanContain = isVLANContainsPort(getNeEntityTid(), vlans[i].getVID(), ne2HSL);

						// If the peer HSL is not in this VID's VLAN, a stacked VLAN is searched
						// directly on the peer. If that also fails, the loop skips to the next HSL
						// of the same VLAN, unless this is the last VLAN.
						if (isVlanContain == null) {
							if (vlans[i].isStacked()) {
								IVersionNetworkElement peerVersion = getNE(ne2Key);
								ne2VlanHsl = peerVersion.getMetaLightNE().getIVLANSet().getVLANContainsPort(ne2HSL);
							}

							if (ne2VlanHsl == null) {
								if (i < vlans.length - 1) {
									continue;
								}
							}
						}
						if (isKeyExist(selectedKey)) {
							ne1VlanHsl = getNE(selectedKey).getMetaLightNE().getIVLANSet().getVLAN(vlans[i].getVID());
						}
						if (ne1Port != null) {
							ne1VlanPort = ne1VlanHsl;
						}

						// Falls back to the peer's VLAN with the same VID as NE1's VLAN.
						if (ne2VlanHsl == null) {
							ne2VlanHsl = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
						}

						// When the peer HSL was outside the VID's VLAN, the LAG or direct lookup
						// replaces the peer VLAN found above.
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

						if (ne2Port != null) {
							// The peer's port VLAN is re-read from the peer with NE1's VID rather
							// than copied from ne2VlanHsl.
							ne2VlanPort = getNE(ne2Key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
						}

						return;
					}
				}
			}
		}
	}
}

/*
 * Supplies the bridge configuration screen with its data: bridge settings, spanning tree values,
 * LLDP settings, duplicate-MAC alarm state and a port-filterable table of forwarding entries. The
 * constructor takes the bridge, forwarding database, STP, duplicate-MAC and LLDP objects from the
 * network element, caches them and registers this model as a change listener on each. Every agent
 * change re-runs the port filter, so the table follows both database updates and filter changes. A
 * login event on the paired connection re-registers the listener on the peer's bridge, and destroy
 * detaches from all of these sources before calling the superclass.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Bridge;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.DuplicateMacDB;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.metalight.LLDP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.STP;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.BridgeStatus;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Class that extracts the data that will be displayed in the BridgeView section
 * of the GUI.
 */
public class BridgeModel extends ConfigScreenModel {

	public static final String MAC = "MACAddress";
	public static final String PORT = "Port";
	public static final String TYPE = "EntryType";
	/**
	 * Used by getLimitPorts to test whether the port list is still empty before a separator is
	 * added.
	 */
	private static final String SPACE = "";
	private static final String COMMA = ",";

	private Bridge bridge;
	private ForwardDB db;
	private EntityTableData tableData;
	/**
	 * Port the forwarding table is narrowed to; null means the table shows every entry.
	 */
	private CAid filterPort;

	private DuplicateMacDB duplicateMacDB;

	private STP stp;

	private LLDP lldp;

	/**
	 * The duplicate-MAC database and LLDP object are null-checked before a listener is added, but
	 * the bridge, forwarding database and STP are used without a check. The table starts out
	 * holding every forwarding entry because no port filter is set yet.
	 */
	public BridgeModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.BRIDGE, newMetaLightNE, newNetworkElement);
		bridge = ((MetaLightNE) metaLightNE).getBridge();
		db = ((MetaLightNE) metaLightNE).getForwardDB();
		bridge.addAgentChangeListener(this);
		this.db.addAgentChangeListener(this);
		this.tableData = new EntityTableData(this.db.getForwardEntries());
		((MetaLightNE) metaLightNE).getPair().addConnectionStatusListener(this);

		duplicateMacDB = ((MetaLightNE) metaLightNE).getDuplicateMacDB();
		stp = ((MetaLightNE) metaLightNE).getSTP();
		stp.addAgentChangeListener(this);
		if (duplicateMacDB != null) {
			duplicateMacDB.addAgentChangeListener(this);
		}
		lldp = ((MetaLightNE) metaLightNE).getLLDP();
		if (lldp != null) {
			lldp.addAgentChangeListener(this);
		}

		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TreeLabelFormat"));
	}

	@Override
	protected void destroy() {
		// Removes the listener that doConnectionStatusChanged placed on the peer's bridge. The
		// element, its peer and the peer's bridge are each checked first because any of them can
		// be missing.
		if ((MetaLightNE) metaLightNE != null
				&& ((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE) != null
				&& ((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge() != null) {
			((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge()
					.removeAgentChangeListener(this);
		}

		if (this.bridge != null)
			this.bridge.removeAgentChangeListener(this);

		if (this.db != null)
			this.db.removeAgentChangeListener(this);

		if (stp != null) {
			stp.removeAgentChangeListener(this);
		}

		if (duplicateMacDB != null) {
			duplicateMacDB.removeAgentChangeListener(this);
		}

		if (lldp != null) {
			lldp.removeAgentChangeListener(this);
		}

		this.bridge = null;
		this.db = null;

		duplicateMacDB = null;
		stp = null;

		// The superclass call comes last, after this model has left every listener list.
		super.destroy();
	}

	/**
	 * Returns the table data to be used for the forward entries.
	 */
	public EntityTableData getEntityTableData() {
		return this.tableData;
	}

	public int getForwardEntriesCount() {
		return (db.getForwardEntries()).length;
	}

	/**
	 * Shows forward entries filtered by Port. A null port removes filtering.
	 *
	 * @param aid
	 *            the port to filter by, or null
	 */
	public void filterByPort(CAid aid) {
		// Passing the same reference again does no work. Any other value, including null, stores
		// the new port and rebuilds the table.
		if (this.filterPort != aid) {
			this.filterPort = aid;
			applyFilter();
		}
	}

	/**
	 * Applies port filtering to entries.
	 *
	 */
	private void applyFilter() {
		// Without a filter the full entry array is handed to the table. Otherwise a new array is
		// built holding only the entries whose getPort() is the same object as filterPort.
		if (this.filterPort == null) {
			this.tableData.setEntities(db.getForwardEntries());
		} else {
			// This local array hides the db field, so this.db is needed to reach the database.
			ForwardDB.ForwardEntry[] db = this.db.getForwardEntries();
			ArrayList<ForwardDB.ForwardEntry> list = new ArrayList<ForwardDB.ForwardEntry>();
			for (int i = 0; i < db.length; i++) {
				if (db[i].getPort() == this.filterPort) {
					list.add(db[i]);
				}
			}
			ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[list.size()];
			list.toArray(entities);
			this.tableData.setEntities(entities);
		}
	}

	public CAid getFilterPort() {
		return filterPort;
	}

	public Integer getAgeingTime() {
		return bridge.getAgeingTime();
	}

	public SchedulerType getSchedule() {
		return bridge.getSchedule();
	}

	public BoolYN getIngBurst() {
		return bridge.getIngBurst();
	}

	public SchedulerType getFlexSchedule() {
		return bridge.getFlexSchedule();
	}

	public String getWFQ() {
		return bridge.getWFQ();
	}

	public VlanMode getVlanMode() {
		return bridge.getVlanMode();
	}

	public String getTagType() {
		return bridge.getTagType();
	}

	public BoolYN getWred() {
		return bridge.getWred();
	}

	public BridgeStatus getStatus() {
		return bridge.getStatus();
	}

	public Integer getLimitsize() {
		return bridge.getLimitSize();
	}

	public BridgeLimitHdlr getLimitHdlr() {
		return (BridgeLimitHdlr) bridge.getLimitHdlr();
	}

	public Integer getMgmtVid() {
		return bridge.getMgmtVid();
	}

	public BridgeEncapsulationMode getOtherEncapsulation() {
		return (BridgeEncapsulationMode) bridge.getOtherEncapsulation();
	}

	public BoolYN getFrwdLearning() {
		return bridge.getFrwdLearning();
	}

	/**
	 * STP Methods
	 */

	public BoolYN getStpEnabled() {
		return stp.getEnabled();
	}

	public STPTypes getStpType() {
		return stp.getStpType();
	}

	public Integer getStpMaxAge() {
		return stp.getMaxAge();
	}

	public Integer getStpHelloTime() {
		return stp.getHelloTime();
	}

	public Integer getStpFrwdDelay() {
		return stp.getFrwdDelay();
	}

	public Integer getStpActualHoldCount() {
		return stp.getActualHoldCount();
	}

	public Integer getBridgePrio() {
		// Reads the first STP instance, as do the other getActual* methods below. They assume
		// getSTPInstances() returns at least one element.
		return stp.getSTPInstances()[0].getBridgePrio();
	}

	public ProviderBridgeType getBpduaddr() {
		return stp.getBpduaddr();
	}

	public String getActualRootId() {
		return stp.getSTPInstances()[0].getActualRootId();
	}

	public String getActualRootPort() {
		return stp.getSTPInstances()[0].getActualRootPort();
	}

	public Integer getActualPathCost() {
		return stp.getSTPInstances()[0].getActualPathCost();
	}

	public Integer getActualMaxAge() {
		return stp.getSTPInstances()[0].getActualMaxAge();
	}

	public Integer getActualHelloTime() {
		return stp.getSTPInstances()[0].getActualHelloTime();
	}

	public Integer getActualFrwdDelay() {
		return stp.getSTPInstances()[0].getActualFrwdDelay();
	}

	/**
	 * Whether the ETH1 port is used as management
	 */
	public boolean isEthUsedForMgmt() {
		// Returns false when there is no management VLAN or it has no port string. Otherwise it
		// does a plain substring search for the text of CEthAid.Eth(1) in the comma-joined ports.
		if (((MetaLightNE) metaLightNE).getVLANSet().getMGMTVLAN() == null) {
			return false;
		} else {
			String ports = ((MetaLightNE) metaLightNE).getVLANSet().getMGMTVLAN().getPortsString();
			if (ports == null) {
				return false;
			}
			return ports.indexOf(CEthAid.Eth(1).toString()) != -1;
		}
	}

	public boolean isDuplicateMacAlarmOn() {
		// Returns false when the element has no duplicate-MAC database.
		if (((MetaLightNE) metaLightNE).getDuplicateMacDB() != null) {
			return ((MetaLightNE) metaLightNE).getDuplicateMacDB().isDuplicateAlarmOn();
		} else {
			return false;
		}
	}

	public void resetDuplicateMacAlarm() {
		if (((MetaLightNE) metaLightNE).getDuplicateMacDB() != null) {
			((MetaLightNE) metaLightNE).getDuplicateMacDB().resetDuplicateAlert();
		}
	}

	@Override
	public void doRefreshFromNE() {
		// The bridge, the forwarding database and STP are refreshed on every call. The
		// duplicate-MAC alert status is updated only when the element reports support for
		// DUPLICATE_MAC_ADDR.
		this.bridge.refresh();
		this.db.refresh();
		stp.refreshSTP(false);
		stp.refreshStpInstances(true);
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
			((MetaLightNE) metaLightNE).getDuplicateMacDB().updateAlertStatus();
		}
	}

	@Override
	public void recalculateSelfStatus() {
		// Critical only if the element supports duplicate-MAC detection, has the database, and its
		// alarm is on. Otherwise the status is Unchanging.
		if ((MetaLightNE) metaLightNE != null
				&& ((MetaLightNE) metaLightNE).isSupported(SupportItem.DUPLICATE_MAC_ADDR)
				&& ((MetaLightNE) metaLightNE).getDuplicateMacDB() != null
				&& ((MetaLightNE) metaLightNE).getDuplicateMacDB().isDuplicateAlarmOn()) {
			setSelfStatus(AgentEntityStatus.Critical);
		} else {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
	}

	@Override
	public Object[] getTitleLabelArgs() {
		// Title arguments in order: the node config from the system params, then the TID.
		return new Object[] { ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(),
				((MetaLightNE) metaLightNE).getTID() };
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
		// Rebuilding with the current filter keeps the table in step with the forwarding database
		// after any change event.
		this.applyFilter();
	}

	/**
	 * Returns the peer's VLAN mode, or null if the peer is not accessible
	 */
	public VlanMode getPeerVlanMode() {
		// Returns null when isPeerAccessible() is false, so callers must handle a missing value.
		if (isPeerAccessible()) {
			return ((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge().getVlanMode();
		} else {
			return null;
		}
	}

	/**
	 * Returns true if the element is CO
	 */
	public boolean isCo() {
		return (MetaLightNE) metaLightNE != null && (MetaLightNE) metaLightNE instanceof COMetaLightNE;
	}

	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
			// Acts only on LOGGED_IN events that come from the other side of the pair. That means
			// an attached element hearing from a non-local NE, or a detached element hearing from
			// the local NE. The listener is removed before it is added, so repeated logins never
			// register it twice.
			if (((MetaLightNE) metaLightNE).isAttached() && !((TL1NEInterface) event.getSource()).isLocalNE()
					|| !((MetaLightNE) metaLightNE).isAttached() && ((TL1NEInterface) event.getSource()).isLocalNE()) {
				if (((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE) != null
						&& ((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge() != null) {
					((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge()
							.removeAgentChangeListener(this);
					((MetaLightNE) metaLightNE).getPair().getPeer((MetaLightNE) metaLightNE).getIBridge()
							.addAgentChangeListener(this);
				}
			}
		}
		super.doConnectionStatusChanged(event);
	}

	/**
	 * Get the actual root Mac
	 */
	public String getActualRootMAC() {
		// Returns the root ID from index 6 onward, or an empty string when the ID is null or
		// empty.
		String s = getActualRootId();
		String ret = "";
		if (s != null && !(s.length() == 0)) {
			ret = s.substring(6);// Actual MAC
		}
		return ret;
	}

	/**
	 * Get the actual root priority
	 */
	public Integer getActualRootPrio() {
		String s = getActualRootId();
		Integer ret = null;

		// Joins characters 0–1 and 3–4 into a hex literal. For example, "80:00:…" becomes
		// "0x8000", which Integer.decode turns into 32768. Returns null when the ID is null or
		// empty.
		if (s != null && !(s.length() == 0)) {
			String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
			ret = Integer.decode(toHex);// Actual priority
		}
		return ret;
	}

	public boolean mlIsRootBridge() {
		// Returns false when there is no root MAC. Otherwise the root MAC is compared with the
		// MLxx card's MAC when the element supports that card, and with the MAC of the SDU at
		// getSDUIndex() when it does not.
		if (getActualRootMAC() != null && !(getActualRootMAC().length() == 0)) {
			MACAddress rootBridge = new MACAddress(getActualRootMAC());
			if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
				return ((MetaLightNE) metaLightNE).getMLxx().getMACAddress().equals(rootBridge);
			} else {
				return ((MetaLightNE) metaLightNE).getSDU(((MetaLightNE) metaLightNE).getSDUIndex()).getMACAddress()
						.equals(rootBridge);
			}
		}
		return false;
	}

	public boolean isLimit() {
		// Checks the CO LAN port first, then Ethernet ports 1 through getEthPortCount(). The first
		// enabled port with LIMIT learning returns true. LAGs are not checked here, unlike in
		// getLimitPorts. A NullPointerException anywhere in the scan ends it and returns false.
		try {
			if (((MetaLightNE) metaLightNE).getCOLanPort().isEnabled()) {
				if (((MetaLightNE) metaLightNE).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) {
					return true;
				}
			}
			for (int i = 1; i <= ((MetaLightNE) metaLightNE).getEthPortCount(); i++) {
				if (((MetaLightNE) metaLightNE).getEthernetPort(i).isEnabled()) {

					if (((MetaLightNE) metaLightNE).getEthernetPort(i).getEthLearning()
							.equals(EthLearningType.LIMIT)) {
						return true;
					}
				}
			}
		} catch (NullPointerException e) {
			e.getStackTrace();

		}
		return false;
	}

	public String getLimitPorts() {
		// Builds a comma-separated list in this order. First comes the CO LAN AID. Next come
		// enabled Ethernet ports with LIMIT learning whose LAG has prefix AIDPrefix.NONE. Last
		// come enabled LAGs with LIMIT learning whose port string is neither null nor "NONE". For
		// example, two matching ports with AIDs A and B give "A,B". The CO LAN AID is assigned
		// rather than appended, which is correct only because it is the first item added.
		String portList = "";
		try {
			if (((MetaLightNE) metaLightNE).getCOLanPort().isEnabled()) {
				if (((MetaLightNE) metaLightNE).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) {
					portList = CEthAid.COLAN().toString();
				}
			}
			for (int i = 1; i <= ((MetaLightNE) metaLightNE).getEthPortCount(); i++) {
				if (((MetaLightNE) metaLightNE).getEthernetPort(i).isEnabled()) {
					if (((MetaLightNE) metaLightNE).getEthernetPort(i).getEthLearning()
							.equals(EthLearningType.LIMIT)) {
						if (((MetaLightNE) metaLightNE).getEthernetPort(i).getLAG() != null && ((MetaLightNE) metaLightNE)
								.getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE)) {
							if (portList.equals(SPACE)) {
								portList = portList + ((MetaLightNE) metaLightNE).getEthernetPort(i).getAid();
							} else {
								portList = portList + COMMA + ((MetaLightNE) metaLightNE).getEthernetPort(i).getAid();
							}

						}
					}
				}
			}
			for (int i = 1; i <= ((MetaLightNE) metaLightNE).getLAGCount(); i++) {
				if (((MetaLightNE) metaLightNE).getLAG(i) != null) {
					if (((MetaLightNE) metaLightNE).getLAG(i).getPorts() != null
							&& !((MetaLightNE) metaLightNE).getLAG(i).getPorts().equals("NONE")) {
						if (((MetaLightNE) metaLightNE).getLAG(i).isEnabled()) {
							if (((MetaLightNE) metaLightNE).getLAG(i).getEthLearning().equals(EthLearningType.LIMIT)) {
								if (portList.equals(SPACE)) {
									portList = portList + ((MetaLightNE) metaLightNE).getLAG(i).getAid();
								} else {
									portList = portList + COMMA + ((MetaLightNE) metaLightNE).getLAG(i).getAid();
								}

							}

						}
					}
				}
			}
		} catch (NullPointerException e) {
			// A NullPointerException stops the scan and returns whatever AIDs were gathered before
			// it.
			e.getStackTrace();

		}

		return portList;
	}

	public BoolYN getEnable() {
		// lldp can be null (see the constructor), and this getter and getTxPeriod read it without
		// a check.
		return lldp.getEnable();
	}

	public Integer getTxPeriod() {
		return lldp.getTxPeriod();
	}

	/**
	 * This methods checks if the ports attribute is setted for Protected Ports 
	 * Disjoint sub-domain capability
	 * 
	 * @return the value of the protected ports
	 */
	public BoolYN getProtectedPort() {
		return bridge.getProtectedPorts();
	}

}

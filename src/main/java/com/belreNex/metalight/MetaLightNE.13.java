package com.belreNex.metalight;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.EquipmentProperty;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Represents a Network Element and holds the methods that work with
 * Metalight.
 *
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private boolean isSDUPeer;
	private boolean isHSLPeer=false;

	private boolean isLoginSDU=false;

	private boolean isSDURedundent;
	private boolean isSFPRedundent;

	private ArrayList<String> hslsPeerList;

	private IMetaLightPair pair;
	private TL1NEInterface iface;
	private SystemDate systemDate;
	private UserDB userDB;
	private SNMP snmp;

	private ACL acl;
	private SSHServer sshServer;
	private CopyRevProgress copyRev;
	private ProductSupport productSupport;
	private String key;
	private CardType chasiType;

	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

	private DetectedSDU detectedSDU;

	private DetectedCPEsList createDetectedCPEsList() {
		return new DetectedCPEsList(this);
	}

	private DetectedEthsList createDetectedEthsList() {
		return new DetectedEthsList(this);
	}

	private BwProfile createBwProfile() {
		return new BwProfile(this);
	}

	private HSLProfile createHslProfile() {
		return new HSLProfile(this);
	}

	@Override
	public IMetaLightPair getMetaLightPair() {
		return this.pair;
	}

	@Override
	public com.dalmetro.metalight.TL1Worker getTL1Worker() {
		return pair.getNetworkElement().getTL1Worker();
	}

	@Override
	public String getNEKey() {
		// This returns an empty string, not null, while no pair or network element is attached.
		if (this.getMetaLightPair() != null && this.getMetaLightPair().getNetworkElement() != null) {
			return this.getMetaLightPair().getNetworkElement().getKey();
		} else {
			return "";
		}
	}

	@Override
	public IUserDB getIUserDB() {
		return this.userDB;
	}

	@Override
	public IACL getIACL() {
		return this.acl;
	}

	@Override
	public ISNMP getISNMP() {
		return this.snmp;
	}

	@Override
	public ISystemDate getISystemDate() {
		return this.systemDate;
	}

	@Override
	public IUpgradeAgent getUpgradeAgent() {
		return this.copyRev;
	}

	@Override
	public ISSHServer getISSHServer() {
		return this.sshServer;
	}

	@Override
	public void clearEthernetStatistics() {
		EthernetStatistics.clearEthStatistics(this);
	}

	@Override
	public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
		return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
	}

	@Override
	public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
		// This check uses the ne argument, while the status methods above use this NE.
		return ne.getIEthernetPort(aid).getMaintenance();
	}

	@Override
	public StringEnumeration getHslOperationalStatus(String hslSst) {
		return HSLOperationStatus.getOperationalStatus(hslSst);
	}

	@Override
	public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {
		return EthPriorityLogic.getPriority((EthernetPort) ethPort, isSupportL2_3);
	}

	@Override
	public StringEnumeration getEthernetPortMirrorStatus(CAid aid, IMetaLightNE ne) {
		return EthernetPortStatus.getEthernetPortMirrorStatus(aid, this);
	}

	@Override
	public StringEnumeration getLAGStatus(CAid aid, IMetaLightNE ne) {
		return LAGStatus.getLAGStatus(aid, ne);
	}

	@Override
	public StringEnumeration getDSX1PortStatus(String sst) {
		return DSX1SecondaryState.getDSX1SecondaryState(sst);
	}

	@Override
	public StringEnumeration getPFUStatus(ICard pfu) {
		return CardStatus.getCardStatus((Card) pfu);
	}

	@Override
	public boolean isDSX1CLKState(String sst) {
		return DSX1SecondaryState.isCLKState(sst);
	}

	@Override
	public int getFirstIndexOfMLU() {
		// On a dual-SDU-capable model, a node seen as SDU 2 numbers its MLU slots from 3.
		// Otherwise they start at 1.
		if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	public int getFirstIndexOfHSL() {
		// HSL numbering is shifted only when dual SDU is both supported and in use. On SDU 2 it
		// starts at 33; in every other case it starts at 1.
		if (productSupport.isSupportedDualSDU() && isDualSDU()) {
			if (getSDUIndex() == 2) {
				return 33;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int getFirstIndexOfSDU() {
		// The first SDU index equals this node's SDU index when that is 2. Every other case gives
		// 1.
		if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
			return 2;
		} else {
			return 1;
		}
	}

	private CardType retrieveChasiType(TL1NEInterface iface) {
		CardType type = null;

		ProductSupport ps = new ProductSupport(this.getModel(), this.getMajorVersion(), 0, null, null);

		// Models that support MLxx cards skip the query and get a null chassis type. A BPL
		// retrieval that returns no lines also gives null.
		if (!ps.isSupported(SupportItem.MLxx_CARD)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
			cmd.setAID(EQPTAid.BPL());

			TL1Response resp = iface.executeCommand(cmd.createTL1Command());

			if (resp.getLines().length > 0) {
				type = (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
			}
		}

		return type;
	}

	private int retrieveSDUIndex(TL1NEInterface iface) {
		int sduIndex = 1;

		ProductSupport ps = new ProductSupport(this.getModel(), this.getMajorVersion(), 0, null, null);

		// Models that support MLxx cards send no command here and keep the default SDU index 1.
		if (!ps.isSupported(SupportItem.MLxx_CARD)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);

			TL1Response resp = iface.executeCommand(cmd.createTL1Command());

			// This loop does not affect the returned index. It records the chassis type from the
			// first BPL line in the chasiType field, then stops scanning.
			for (int i = 0, lengthLines = resp.getLines().length; i < lengthLines; i++) {
				CLine line = resp.getLines()[i];

				CAid aid = (CAid) line.getPropertyValue(EquipmentProperty.ENTITY);

				if (aid != null) {
					if (aid.getPrefix() != null) {
						if (aid.getPrefix().equals(AIDPrefix.BPL)) {
							chasiType = (CardType) line.getPropertyValue(EquipmentProperty.CTYPE);
							break;
						}
					}
				}
			}

			// The SDU index is the first index of the ENTITY_VER AID on the first response line,
			// so this assumes RTRV-EQPT returns at least one line. For example, an AID with
			// indexes {2} gives index 2.
			sduIndex = ((CAid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY_VER)).getIndexes()[0];
		}

		return sduIndex;
	}

	/**
	 * Tells whether this NE is the slave of a dual SDU pair.
	 *
	 * @return true, if dual SDU is in use and the NE is not the master
	 */
	@Override
	public boolean isSlave() {
		// A node counts as a slave only when dual SDU is supported and enabled and the system
		// params do not mark it as master.
		if (this.getProductSupport().isSupportedDualSDU() && this.getSystemParams().isDualSDU().booleanValue())
			return !this.getSystemParams().isMaster();
		else
			return false;
	}

	@Override
	public synchronized void createDualSDU() {

		ConnectionParameters sduCP = new ConnectionParameters();

		try {
			// The detected SDU is always the other slot of the pair: SDU 1 detects SDU 2, and any
			// other index detects SDU 1.
			if (getSDUIndex() == 1)
				detectedSDU = new DetectedSDU(this, getSDU(2));
			else
				detectedSDU = new DetectedSDU(this, getSDU(1));

		} catch (Exception e) {
			e.printStackTrace();
			detectedSDU.setSDULogInActive(false);
		}
	}

	public void logInDetectedSDU() {

		// Login runs on its own thread, so the blocking TL1 login never holds up the caller.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				ConnectionParameters sduCP = new ConnectionParameters();
				try {
					sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters()
							.clone();

					sduCP.setAtt_user(
							getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
					sduCP.setAtt_pass(
							getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

					boolean timeout = true;

					// The loop retries only after a TimeoutException, which sets timeout back to
					// true. Any other failure clears it, and the loop ends with the SDU still
					// logged out. A successful login also ends the loop.
					while (!detectedSDU.isSDULogInActive() && timeout) {
						try {
							timeout = false;
							iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
							detectedSDU.setSDULogInActive(true);
							// Once logged in, the detected SDU joins the entities that are
							// refreshed with this NE.
							configurableEntitiesForRefresh.add(detectedSDU);
						} catch (TimeoutException e) {
							timeout = true;
							detectedSDU.setSDULogInActive(false);
						} catch (Exception e) {
							timeout = false;
							detectedSDU.setSDULogInActive(false);
						}
					}
					// A refresh is only requested after a successful login.
					if (detectedSDU.isSDULogInActive()) {
						refreshDetectedSDU();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (detectedSDU != null) {
						detectedSDU.setSDULogInActive(false);
					}
				}
			}
		});
		t.start();

	}

	public void logInByReportDetectedSDU() {

		// Called on the Swing event thread, the work is moved to the TL1 worker instead. That call
		// waits 15 seconds and then re-enters this method, and because the worker is not the event
		// thread, it goes on to the login below.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {

					try {
						Thread.sleep(15000);
					} catch (Exception ex) {
						// ignore
					}

					logInByReportDetectedSDU();
				}
			});
			return;
		}

		ConnectionParameters sduCP = new ConnectionParameters();
		try {
			sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();

			sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
			sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

			boolean timeout = true;

			// This loop has the same retry rule as logInDetectedSDU: only timeouts repeat. Every
			// failed attempt also resets the detected SDU to its default values.
			while (!detectedSDU.isSDULogInActive() && timeout) {
				try {
					iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
					timeout = false;
					detectedSDU.setSDULogInActive(true);
					configurableEntitiesForRefresh.add(detectedSDU);
				} catch (TimeoutException e) {
					timeout = true;
					detectedSDU.setSDULogInActive(false);
					detectedSDU.setDefaultValues();
				} catch (Exception e) {
					timeout = false;
					detectedSDU.setSDULogInActive(false);
					detectedSDU.setDefaultValues();
				}
			}
			// Unlike logInDetectedSDU, this refresh runs whether or not the login succeeded.
			refreshDetectedSDU();

		} catch (Exception e) {
			detectedSDU.setSDULogInActive(false);
			detectedSDU.setDefaultValues();
		}
	}

	public void refreshDetectedSDU() {
		// As with login, a call from the event thread is handed to the TL1 worker so the refresh
		// never blocks the UI.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshDetectedSDU();
				}
			});
			return;
		}

		ConnectionParameters sduCP = new ConnectionParameters();
		try {
			// Any refresh failure marks the SDU as logged out and resets it to defaults.
			detectedSDU.refresh();
		} catch (Exception e) {
			detectedSDU.setSDULogInActive(false);
			detectedSDU.setDefaultValues();
		}
	}

	public void updateDetectedSDUParameters() {

		// Detected SDU parameters are only updated when the first element of the common links tree
		// is a CO.
		if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
			return;
		}

		ConnectionParameters sduCP = new ConnectionParameters();
		// The connection parameters are a clone of the NE's common parameters, with the same user
		// and password, so changes here do not touch the NE's own settings.
		sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();

		sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
		sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

		detectedSDU.getDetectedSDUOldIdentifier();

		sduCP.setName(detectedSDU.toString());

		// Without a reported IP, the SDU's name is used as its address. This branch also never
		// sets the parameters or opens a login.
		if (detectedSDU.getDetectedSDUIp() == null) {
			sduCP.setIp_address(sduCP.getName());
			NeMng.getInstance().getNe(sduCP.getName());
		} else {
			if (detectedSDU.getDetectedSDUIp().equals("0.0.0.0")) {
				sduCP.setIp_address("");
			} else {

				sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

				sduCP.setName(detectedSDU.toString());
				if (detectedSDU.getDetectedSDUIp() == null) {
					sduCP.setIp_address(sduCP.getName());
				} else {
					sduCP.setIp_address(detectedSDU.getDetectedSDUIp());
				}

			}

			detectedSDU.setConnectionParameters(sduCP);
			// A login dialog opens only when the SDU's IP is new or unchanged, no NE is already
			// registered under its name or address, and the connection is not serial.
			if (detectedSDU.getDetectedSDUOldIP() == null
					|| detectedSDU.getDetectedSDUOldIP().equals(detectedSDU.getDetectedSDUIp())) {
				NetworkElement networkElement = NeMng.getInstance().getNe(sduCP.getName());
				if (networkElement == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null) {
					if (!sduCP.isSerial() && !"".equals(sduCP.getIp_address())) {
						LoginDialog.getInstance().loginDualSDUDevice(sduCP);
						// This flag is only ever set to true here; setIsLoginSDU is the only way
						// to clear it.
						isLoginSDU = true;
					}
				}
			}
		}
	}

	private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
		if (oldNetworkElement != null) {
			oldNetworkElement.getTopFrame().getLinksTreePanel()
					.removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
		}
	}

	public void removeDetectedSDU() {
		// The SDU's links entry is removed before the SDU is destroyed. After this, detectedSDU is
		// null until createDualSDU runs again.
		NetworkElement networkElement = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
		if (networkElement != null) {
			networkElement.getTopFrame().getLinksTreePanel()
					.removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
		}

		detectedSDU.destroy();
		detectedSDU = null;
	}

	@Override
	public String getTl1Ver() {
		return productSupport.getTl1Ver();
	}

	@Override
	public void setIsSDUPeer(boolean isPeer) {
		this.isSDUPeer = isPeer;
	}

	public void setIsHSLPeer(boolean isPeer) {
		this.isHSLPeer = isPeer;
	}

	public ArrayList<String> getHSLPeerList() {
		return hslsPeerList;
	}

	public void setHSLPeerList(ArrayList<String> hslsPeerList) {
		this.hslsPeerList = hslsPeerList;
	}

	public boolean isSDUPeer() {
		return this.isSDUPeer;
	}

	@Override
	public boolean isHSLPeer() {
		return this.isHSLPeer;
	}
	
	@Override
	public void setIsSDURedundent(boolean isPeer) {
		isSDURedundent = isPeer;
	}

	public boolean isSDURedundent() {
		return isSDURedundent;
	}

	@Override
	public void setIsSFPRedundent(boolean isPeer) {
		isSFPRedundent = isPeer;
	}

	public boolean isSFPRedundent() {
		return isSFPRedundent;
	}


	@Override
	public boolean isLogInSDU() {
		return isLoginSDU;
	}

	public void setIsLoginSDU(boolean login) {
		isLoginSDU = login;
	}

	@Override
	public boolean isDSX1PortLineModeLong(CAid aid, IMetaLightNE ne) {
		// A missing entity, a non-DSX1 entity or an unset line mode all count as not LONG.
		if (ne.getEntity(aid) != null && ne.getEntity(aid) instanceof IDSX1Port
				&& ((IDSX1Port) ne.getEntity(aid)).getLineMode() != null) {
			return ((IDSX1Port) ne.getEntity(aid)).getLineMode().equals(DSx1LineMode.LONG);
		}
		return false;
	}

	@Override
	public String toString() {
		return key;
	}

	@Override
	public boolean isDualSDU() {
		if (this.getProductSupport().isSupportedDualSDU() && this.getSystemParams().isDualSDU().booleanValue()) {
			return true;
		}

		return false;
	}

	@Override
	public CAid getOpositeSDU(CAid aid) {
		// Index 1 maps to 2, and any other index maps to 1. Passing a non-SDU AID throws
		// InternalSoftwareException.
		if (aid.getPrefix().equals(AIDPrefix.SDU)) {
			if (aid.getIndexes()[0] == 1) {
				return EQPTAid.SDU(2);
			} else {
				return EQPTAid.SDU(1);
			}
		} else {
			throw new InternalSoftwareException("getOpositeSDU( " + aid + " ) is not SDU card");
		}
	}

	public int getOpositeIntSDU(CAid aid) {
		if (aid.getPrefix().equals(AIDPrefix.SDU)) {
			if (aid.getIndexes()[0] == 1) {
				return 2;
			} else {
				return 1;
			}
		} else {
			throw new InternalSoftwareException("getOpositeIntSDU( " + aid + " ) is not SDU card");
		}
	}

	public CAid getOpositeSFP(CAid aid) {
		if (aid.getPrefix().equals(AIDPrefix.SFP)) {
			if (aid.getIndexes()[0] == 1) {
				// Only the first index is swapped; the second index is kept. For example, SFP
				// (1,3) maps to (2,3).
				return EQPTAid.SFP(2, aid.getIndexes()[1]);
			} else {
				return EQPTAid.SFP(1, aid.getIndexes()[1]);
			}
		} else {
			throw new InternalSoftwareException("getOpositeSFP( " + aid + " ) is not SFP card");
		}
	}

	/**
	 * This returns {opposite first index, same second index}. For example, (2,5) gives {1,5}.
	 */
	public int[] getOpositeIntSFP(CAid aid) {
		int sfp[] = new int[2];
		if (aid.getPrefix().equals(AIDPrefix.SFP)) {
			if (aid.getIndexes()[0] == 1) {
				sfp[0] = 2;
				sfp[1] = aid.getIndexes()[1];
			} else {
				sfp[0] = 1;
				sfp[1] = aid.getIndexes()[1];
			}
		} else {
			throw new InternalSoftwareException("getOpositeIntSFP( " + aid + " ) is not SFP card");
		}
		return sfp;
	}

	/**
	 * The result holds one entry per detected CPE, in list order: the string form of its HSL AID.
	 */
	public ArrayList<String> createHSLPeerList() {
		ArrayList<String> hslPeerList = new ArrayList<String>();
		int cpesLength = this.getDetectedCPEsList().getDetectedCPEs().length;
		for (int i = 0; i < cpesLength; i++) {
			hslPeerList.add(this.getDetectedCPEsList().getDetectedCPEs()[i].getHslAid().toString());
		}

		return hslPeerList;
	}

	public void actUserHslPeer(IDetectedCPE detectedCpe) {
		try {
			if (!getPair().isSerialConnection()) {
				String userName = this.getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
				String pass = this.getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
				String hslID = detectedCpe.getHslAid().toString();

				if (!detectedCpe.isIpEmpty()) {
					// The command has the form act-user:<hsl aid>:<user>:::<password>. It is sent
					// only over a non-serial connection, for a CPE with an IP that is already
					// IP-logged-in.
					String cmd = "act-user:" + hslID + ":" + userName + ":::" + pass;
					if (detectedCpe.isIPLoggedIn()) {
						// Any failure is printed and swallowed, so callers never see an exception
						// from this method.
						this.getInterface().executeCommand(cmd, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

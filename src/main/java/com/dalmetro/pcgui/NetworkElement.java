package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.connection.AutoConnectManager;
import com.dalmetro.connection.RemoteConnectManager;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.TL1Worker;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.AutoConnManagerExecutor;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The common side of one network element in the tree, kept by NeMng under its key (the name of
 * its link). It holds what the element has before and apart from any version: its connection
 * manager, login logic and TL1 worker thread, its status, and, for an element reached through
 * a peer, the proxy it is reached by. Once a version part is logged in, that part's element is
 * set here (setVerNetworkElement) and what concerns the NE itself is handed on to it.
 */
public class NetworkElement {

	protected String key;

	protected ConnectionManager connectionManager;

	private final LoginDialogLogic loginDialogLogic;

	private final TL1Worker tL1Worker;

	private IVersionNetworkElement verNetworkElement;

	private IGroupVersionNetworkElement groupVerNetworkElement;

	private NEConnectionStatus currStatus;

	private String neModel;

	private String chassis;

	private boolean dualSDU;

	/** The pair model of the proxy that reaches this element, or null when reached directly. */
	private Object proxyPairModel;

	private int proxyPeerIndex;

	private String proxyJarName;

	public NetworkElement(String newKey, ConnectionParameters cp) {
		key = newKey;
		tL1Worker = new TL1Worker(newKey);
		connectionManager = new ConnectionManager(this);
		connectionManager.setConnectionParameters(cp);
		loginDialogLogic = new LoginDialogLogic(this);
	}

	public String getKey() {
		return key;
	}

	/**
	 * Gives the element a new key, under which NeMng keeps it from now on.
	 */
	public void setKey(String newKey) {
		NeMng.getInstance().changeNetworkElementKey(key, newKey);
		key = newKey;
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public LoginDialogLogic getLoginDialogLogic() {
		return loginDialogLogic;
	}

	public TL1Worker getTL1Worker() {
		return tL1Worker;
	}

	public TopFrame getTopFrame() {
		return GlobalResources.getTopFrame();
	}

	public ConnectionParameters getConnectionParameters() {
		return connectionManager.getConnectionParameters();
	}

	public void setConnectionParameters(ConnectionParameters cp) {
		connectionManager.setConnectionParameters(cp);
	}

	public NEConnectionViewStatus getConnectionViewStatus() {
		return connectionManager.getConnectionViewStatus();
	}

	public IVersionNetworkElement getVerNetworkElement() {
		return verNetworkElement;
	}

	public void setVerNetworkElement(IVersionNetworkElement newVerNetworkElement) {
		verNetworkElement = newVerNetworkElement;
	}

	public IGroupVersionNetworkElement getGroupVerNetworkElement() {
		return groupVerNetworkElement;
	}

	public void setGroupVerNetworkElement(IGroupVersionNetworkElement newGroupVerNetworkElement) {
		groupVerNetworkElement = newGroupVerNetworkElement;
	}

	/**
	 * @return the last status that the TL1 interface of this element reported, or null
	 */
	public NEConnectionStatus getCurrStatus() {
		return currStatus;
	}

	public void setNEConnectionStatusCommon(NEConnectionStatus status) {
		currStatus = status;
	}

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String newNeModel) {
		neModel = newNeModel;
	}

	public String getChassis() {
		return chassis;
	}

	public void setChassis(String newChassis) {
		chassis = newChassis;
	}

	public boolean isDualSDU() {
		return dualSDU;
	}

	public void setDualSDU(boolean newDualSDU) {
		dualSDU = newDualSDU;
	}

	public String getHslPeer() {
		ConnectionParameters cp = getConnectionParameters();
		return cp != null ? cp.getPeerHSL() : null;
	}

	public String getTitle() {
		return verNetworkElement != null ? verNetworkElement.getTitle() : key;
	}

	public String getSeverity() {
		return verNetworkElement != null ? verNetworkElement.getSeverity() : "";
	}

	/**
	 * Keeps the proxy through which this element is reached: the pair model of the element
	 * that reaches it, the peer index behind that proxy and the jar name of its version.
	 */
	public void setProxyParameters(Object pairModel, String name, ConnectionParameters cp, int peerIndex,
			String jarName) {
		proxyPairModel = pairModel;
		proxyPeerIndex = peerIndex;
		proxyJarName = jarName;
		setConnectionParameters(cp);
	}

	public int getProxyPeerIndex() {
		return proxyPeerIndex;
	}

	public String getProxyJarName() {
		return proxyJarName;
	}

	/*
	 * Kind of link
	 */

	/**
	 * True when the element is reached through another one: by a proxy peer, by an IP-less
	 * name ("HSL-...", "SDU-..."), or as an ML40 CPE behind its CO.
	 */
	public boolean isLinkRemote() {
		return proxyPairModel != null || isIpLess() || isLinkML40Cpe();
	}

	public boolean isLinkSDURemote() {
		ConnectionParameters cp = getConnectionParameters();
		return (cp != null && Boolean.TRUE.equals(cp.getIsSdu())) || key.startsWith("SDU");
	}

	/**
	 * True for a remote SDU whose address is a real, non-empty IP address.
	 */
	public boolean isLinkSDURemoteHasIP() {
		ConnectionParameters cp = getConnectionParameters();
		if (!isLinkSDURemote() || cp == null || cp.getIp_address() == null)
			return false;
		try {
			return !new IPAddress(cp.getIp_address(), false, true).isEmpty();
		} catch (RuntimeException exc) {
			return false;
		}
	}

	public boolean isLink3RdCPEParty() {
		ConnectionParameters cp = getConnectionParameters();
		return cp != null && cp.isCpe3rdParty();
	}

	public boolean isLinkML40Cpe() {
		ConnectionParameters cp = getConnectionParameters();
		return cp != null && cp.isML40Cpe();
	}

	/**
	 * True when this element is the first child of the tree's root.
	 */
	public boolean isFirstElement() {
		TopFrame topFrame = getTopFrame();
		if (topFrame == null || topFrame.getLinksTreePanel() == null)
			return false;
		DefaultMutableTreeNode first = topFrame.getLinksTreePanel().getFirstElementNode();
		return first != null && first.getUserObject() instanceof Link
				&& key.equals(((Link) first.getUserObject()).getName());
	}

	public boolean isLinkFirstElement() {
		return isFirstElement();
	}

	/**
	 * Without a version element logged in the first element is taken as the CO.
	 */
	public boolean isFirstElementCO() {
		return verNetworkElement == null || verNetworkElement.isFirstElementCO();
	}

	public boolean isNetworkElementCo() {
		return verNetworkElement != null && verNetworkElement.isMetalightAttached()
				&& verNetworkElement.isCoNetworkElement();
	}

	public boolean isSupported3RdCPEParty() {
		return verNetworkElement != null && verNetworkElement.isSupported3RdCPEParty();
	}

	private boolean isIpLess() {
		ConnectionParameters cp = getConnectionParameters();
		String ip = cp != null ? cp.getIp_address() : null;
		return ip != null && (ip.startsWith("HSL") || ip.startsWith("SDU"));
	}

	/*
	 * Panels and menu of the version element
	 */

	public JPanel getVersionConfigScreenPanel() {
		return verNetworkElement != null ? verNetworkElement.getConfigScreenPanel() : null;
	}

	public JPanel getVersionPairTreePanel() {
		return verNetworkElement != null ? verNetworkElement.getPairTreePanel() : null;
	}

	public JPanel getVersionAlarmsPanel() {
		return verNetworkElement != null ? verNetworkElement.getAlarmsPanel() : null;
	}

	public JPanel getVersionStatusbar() {
		return verNetworkElement != null ? verNetworkElement.getStatusbar() : null;
	}

	public IWizardPanel getVersionWizardPanel() {
		return verNetworkElement != null ? verNetworkElement.getWizardPanel() : null;
	}

	public JMenuBar getVersionTopMenu() {
		return verNetworkElement != null ? verNetworkElement.getMenu() : null;
	}

	/*
	 * What is handed on to the version element
	 */

	public void mouseClicked() {
		if (verNetworkElement != null)
			verNetworkElement.mouseClicked();
	}

	public void nodeDisconnected() {
		if (verNetworkElement != null)
			verNetworkElement.nodeDisconnected();
	}

	public void removeAllChildren() {
		if (verNetworkElement != null)
			verNetworkElement.removeAllChildren();
	}

	public void initiatedSDUDisconnect() {
		if (verNetworkElement != null)
			verNetworkElement.initiatedSDUDisconnect();
	}

	/**
	 * Opens the configure dialog of the third-party CPE at the given address, which the
	 * selected link of the tree shows.
	 */
	public void configure3RdParty(String ip) {
		if (verNetworkElement != null)
			verNetworkElement.configure3RdParty();
	}

	/**
	 * Opens the configure dialog of the ML40 CPE at the given address, which the selected link
	 * of the tree shows.
	 */
	public void configureML40Cpe(String ip) {
		if (verNetworkElement != null)
			verNetworkElement.configureML40Cpe();
	}

	public void changeIP(String newIP) {
		if (verNetworkElement != null)
			verNetworkElement.changeIP(newIP);
	}

	public void changeURL(String newURL) {
		if (verNetworkElement != null)
			verNetworkElement.changeURL(newURL);
		else
			connectionManager.changeURL(newURL);
	}

	public void initiatedDisconnect() {
		initiatedDisconnect(true);
	}

	/**
	 * Ends the session of this element. With stopTrying the login logic also stops trying to
	 * connect again; without it (the element is to reconnect, e.g. at a new address) it goes on.
	 */
	public void initiatedDisconnect(boolean stopTrying) {
		if (verNetworkElement != null)
			verNetworkElement.initiatedDisconnect();
		else if (stopTrying)
			connectionManager.disconnect();
		if (stopTrying)
			loginDialogLogic.setTryToConnect(false);
	}

	/**
	 * Connects again after the connection was lost: through the proxy where the element is
	 * reached by one, else through the reconnect timer.
	 */
	public void reconnectRemote() {
		ConnectionParameters cp = getConnectionParameters();
		if (proxyPairModel != null)
			connectionManager.continueTryLogin(cp, proxyPairModel, proxyPeerIndex, cp.getName(), proxyJarName);
		else
			connectionManager.continueTryLogin(true);
	}

	/**
	 * An element reached through a peer that got an address of its own is from now on reached
	 * at that address: its session through the peer ends and it logs in at the new address.
	 */
	public void changeToAttachedNetworkElement(String newIP, String hslPeer) {
		initiatedDisconnect(false);
		proxyPairModel = null;
		proxyPeerIndex = 0;
		proxyJarName = null;
		final ConnectionParameters cp = getConnectionParameters();
		cp.setIp_address(newIP);
		cp.setPeerHSL(hslPeer);
		tL1Worker.invokeLater(new Runnable() {
			public void run() {
				loginDialogLogic.doOK(cp, true, NetworkElement.this);
			}
		});
	}

	/**
	 * Keeps the element's entry in the stored NE list up to date (for the root's children).
	 */
	public void updateElementInDB(ConnectionParameters cp) {
		getTopFrame().getLinksTreePanel().updateElementInDB(cp);
	}

	/**
	 * A child of the root that is not in the stored NE list was added by the program, not by
	 * the user, and goes once it is disconnected.
	 */
	public boolean shouldBeRemoved() {
		for (NEPersistency ne : NEPersistencyManager.getInstance().getNEList()) {
			if (key.equals(ne.getIpAddress()))
				return false;
		}
		return true;
	}

	public void incomingTL1Activity(int bytes) {
		TopFrame topFrame = getTopFrame();
		if (topFrame != null)
			topFrame.incomingTL1Activity(this, bytes);
	}

	public void outgoingTL1Activity(int bytes) {
		TopFrame topFrame = getTopFrame();
		if (topFrame != null)
			topFrame.outgoingTL1Activity(this, bytes);
	}

	/*
	 * Elements found by this one
	 */

	public void connectToDevice(String parentKey, String ip, String tid) {
		connectToDevice(parentKey, ip, tid, "");
	}

	/**
	 * Adds the element at the given address under parentKey ("" for the root) and logs in to it
	 * with this element's connection parameters, on the automatic connection pool.
	 */
	public void connectToDevice(String parentKey, String ip, String tid, String hslPeer) {
		ConnectionParameters cp = childParameters();
		cp.setTid(tid);
		cp.setPeerHSL(hslPeer);
		final AutoConnectManager manager = new AutoConnectManager(parentKey, ip, cp);
		AutoConnManagerExecutor.getInstance().executorAutoConnManager(new Thread(new Runnable() {
			public void run() {
				manager.connectToDevice();
			}
		}));
	}

	/**
	 * Adds the element that this one reaches by its pair model at peerIndex, under parentKey
	 * ("" for the root), and logs in to it through that proxy with the version of tl1Ver (this
	 * element's version when tl1Ver is empty).
	 */
	public void connectToRemoteDevice(IPairModel pairModel, String parentKey, String tidToConnect, int peerIndex,
			String tl1Ver, String tid) {
		connectToRemote(pairModel, parentKey, tidToConnect, peerIndex, tl1Ver, tid, false);
	}

	public void connectToSDURemoteDevice(IPairModel pairModel, String parentKey, String tidToConnect, int sduIndex) {
		connectToRemote(pairModel, parentKey, tidToConnect, sduIndex, "", "", true);
	}

	private void connectToRemote(Object pairModel, final String parentKey, String tidToConnect, int peerIndex,
			String tl1Ver, String tid, boolean isSdu) {
		final ConnectionParameters cp = childParameters();
		cp.setIp_address(tidToConnect);
		cp.setName(tidToConnect);
		cp.setParentIp(key);
		cp.setTid(tid);
		cp.setTl1_version(tl1Ver);
		cp.setIsSdu(isSdu);
		String jarName = (tl1Ver == null || tl1Ver.isEmpty()) ? loginDialogLogic.getRunningVersion()
				: LoginDialogLogic.tl1VersionToJar(tl1Ver);
		final RemoteConnectManager manager = new RemoteConnectManager(parentKey, tidToConnect, cp, pairModel,
				peerIndex, jarName);
		AutoConnManagerExecutor.getInstance().executorAutoConnManager(new Thread(new Runnable() {
			public void run() {
				getTopFrame().getLinksTreePanel().addElementToTree(parentKey, new Link(cp));
				manager.connectToDevice();
			}
		}));
	}

	/**
	 * Adds the third-party CPE at ip, named "tid (ip)", under parentKey.
	 */
	public void connectTo3RDPartyDevice(String tidToConnect, String parentKey, String ip, String url) {
		ConnectionParameters cp = childParameters();
		cp.setUrl(url);
		new AutoConnectManager(tidToConnect, parentKey, ip, cp, true).connectTo3RDPartyDevice();
	}

	/**
	 * Adds the ML40 CPE at ip behind the HSL port hslToConnect, named "tid (ip)", under
	 * parentKey.
	 */
	public void connectToML40CpeDevice(String hslToConnect, String parentKey, String ip, String tid) {
		ConnectionParameters cp = childParameters();
		cp.setPeerHSL(hslToConnect);
		new AutoConnectManager(tid, parentKey, ip, cp).connectToML40CpeDevice();
	}

	/**
	 * The parameters of an element found by this one start as a copy of this one's.
	 */
	private ConnectionParameters childParameters() {
		ConnectionParameters cp = (ConnectionParameters) getConnectionParameters().clone();
		cp.setParentIp(key);
		return cp;
	}

	/**
	 * Ends this element: its version element, connection manager, login logic and TL1 worker.
	 */
	public void destory() {
		if (verNetworkElement != null) {
			verNetworkElement.destroy();
			verNetworkElement = null;
		}
		groupVerNetworkElement = null;
		connectionManager.destroy();
		loginDialogLogic.destroy();
		tL1Worker.stopWorking(false);
		synchronized (tL1Worker) {
			tL1Worker.notify();
		}
	}
}

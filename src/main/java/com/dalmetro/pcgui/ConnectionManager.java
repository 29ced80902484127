/*
 * Tracks the connection state of one network element and reacts to the status events the TL1 layer
 * reports. connectionStatusChanged is the entry point: it routes each event into a disconnect or
 * connect path, forwards it to the top frame and menu, stores the new raw status, and refreshes
 * the status bar when the selected tree node matches. Two statuses are kept: the raw
 * NEConnectionStatus taken from events, and a view status that drives tooltips, the status bar and
 * tree updates. The attachedCloseForced flag suppresses automatic reconnect after deliberate
 * closes. udpNeDiscovery and serialNeDiscovery probe a device and parse its reply into a Product.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.guipackage.linkstree.TreeChangeEvent;
import com.dalmetro.guipackage.linkstree.TreeChangeEventType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Manage all connection changes status
 */
public class ConnectionManager implements ConnectionStatusListener {

	/**
	 * The managed element. destroy sets it to null, and most methods dereference it, so nothing
	 * should be called on this manager after destroy.
	 */
	private NetworkElement networkElement = null;

	/**
	 * Drives reconnect attempts. It is built with this manager as its owner and is released and
	 * nulled by destroy.
	 */
	private EventTimer eventTimer;

	/**
	 * Replaced in changeIP by the parameters object held by the element's tree link.
	 */
	private ConnectionParameters currentParameters;
	/**
	 * Raw status from the last event. It is written only by setConnectionStatus, after the event
	 * has been propagated.
	 */
	private NEConnectionStatus neConnectionStatus = NEConnectionStatus.NOT_CONNECTED;
	/**
	 * Status shown to the user. setConnectionViewStatus ignores repeats, so tree and status-bar
	 * updates fire only on real changes.
	 */
	private NEConnectionViewStatus neConnectionViewStatus = NEConnectionViewStatus.NOT_CONNECTED;

	/**
	 * When true, disconnect events skip handleLocalDisconnect, so no reconnect starts. disconnect,
	 * destroy and rebootAttached set it; handleLocalConnect clears it.
	 */
	private boolean attachedCloseForced;

	/**
	 * Set to true when serial discovery returns a product and to false when a UDP reply is
	 * accepted. It is left unchanged when discovery fails.
	 */
	private boolean isCraft = false;

	/**
	 * The forced flag starts false, so the first lost connection after creation does trigger a
	 * reconnect.
	 */
	public ConnectionManager(final NetworkElement newNetworkElement) {
		networkElement = newNetworkElement;
		attachedCloseForced = false;
		eventTimer = new EventTimer(this);
	}

	public boolean isCraft() {
		return isCraft;
	}

	public void setConnectionParameters(ConnectionParameters cp) {
		currentParameters = cp;
	}

	public ConnectionParameters getConnectionParameters() {
		return currentParameters;

	}

	/**
	 * Retries the connection with currentParameters. On a serial link whose element key contains
	 * SDU-1 or SDU-2, while a second CO exists in the tree, it refreshes the detected SDU of the
	 * first tree element instead of connecting. Otherwise it connects through the login dialog
	 * logic, unless the view status is already LOGGED_IN.
	 */
	public void reconnectAttached() {
		GlobalResources.getTopFrame().refresh();
		// Called on the Swing thread, it reposts itself to the element's TL1 worker and returns,
		// so the connect work runs off the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			networkElement.getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
						reconnectAttached();
					}
			});
			return;
		}
		// The timer is stopped before any branch is chosen, so the SDU refresh and the early
		// return both leave it stopped too.
		eventTimer.stopReconnectTimer();
		String key = networkElement.getKey();
		boolean isSdu1 = key.contains("SDU-1");
		boolean isSdu2 = key.contains("SDU-2");
		if (currentParameters.isSerial() && (isSdu1 || isSdu2)
				&& GlobalResources.getLinksTreePanel().getSecondCO() != null) {
			DefaultMutableTreeNode firstNode = GlobalResources.getLinksTreePanel().getFirstElementNode();
			Link link = (Link) firstNode.getUserObject();
			GlobalResources.getLinksTreePanel().getNetworkElement(link).getVerNetworkElement().getMetaLightNE()
					.getIDetectedSDU().refresh();

		} else if (!NEConnectionViewStatus.LOGGED_IN
				.equals(networkElement.getConnectionManager().getConnectionViewStatus())) {
			// The view status can lag the raw status. For example, raw NETWORK_OK with view
			// COM_TRYING_TO_CONNECT returns here without starting a second login.
			if (networkElement != null && networkElement.getCurrStatus() != null
					&& (NEConnectionStatus.LOGGED_IN.equals(networkElement.getCurrStatus())
							|| NEConnectionStatus.NETWORK_OK.equals(networkElement.getCurrStatus()))) {
				DebugUtil
						.println("connectVersion: stop try to connect Network element is connected already "
								+ networkElement.getKey() + " "
								+ networkElement.getConnectionManager().getConnectionStatus());
				return;
			}
			networkElement.getLoginDialogLogic().connect(currentParameters, networkElement);
		}
	}

	/**
	 * Closes the version element's manager first, then marks the close as forced, so the resulting
	 * disconnect event will not start a reconnect. For the status line it tries the view-status
	 * message first and falls back to the raw NOT_CONNECTED message when showStatus returns false.
	 */
	public void disconnect() {
		eventTimer.stopReconnectTimer();
		if (networkElement != null && networkElement.getVerNetworkElement() != null
				&& networkElement.getVerNetworkElement().getConnectionManager() != null) {
			networkElement.getVerNetworkElement().getConnectionManager().disconnect();
		}

		attachedCloseForced = true;
		if (networkElement != null) {
			networkElement.getLoginDialogLogic().setTryToConnect(false);
		}
		setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
		MessageDialog.showToolTip(GlobalResources.getLocalString("NEConnectionViewStatus.NOT_CONNECTED"),
				networkElement);
		MessageDialog.clearStatus(networkElement);
		if (!MessageDialog.showStatus(NEConnectionViewStatus.NOT_CONNECTED, networkElement)) {
			MessageDialog.showStatus(NEConnectionStatus.NOT_CONNECTED, networkElement);
		}
	}

	/**
	 * After this call, eventTimer and networkElement are null. The forced flag is set first, so a
	 * late disconnect event does not enter the reconnect path.
	 */
	public void destroy() {
		attachedCloseForced = true;
		eventTimer.destroy();
		eventTimer = null;
		networkElement = null;
	}

	/**
	 * The forced flag keeps the reboot's disconnect event out of handleLocalDisconnect. The
	 * reconnect timer is started here directly instead.
	 */
	public void rebootAttached() {
		attachedCloseForced = true;
		eventTimer.startReconnectTimer(true);
	}

	/**
	 * A null IP only logs. For a non-first, non-serial element, an empty IP clears the link's peer
	 * HSL field, and any other IP reapplies the element's HSL peer through changePeerPort. For a
	 * first, non-serial element the peer field is cleared. The link is then renamed to the IP,
	 * this manager adopts the link's parameters, and the stored entry is renamed.
	 */
	public void changeIP(IPAddress newIP) {
		DebugUtil.println("changeIP::: old IP is: " + currentParameters.getIp_address() + " new IP is: " + newIP);
		LinksTreePanel linksTreePanel = networkElement.getTopFrame().getLinksTreePanel();
		Link link = linksTreePanel.getLinkByNetworkElement(networkElement);
		if (newIP != null) {
			if (!networkElement.isFirstElement() && !networkElement.getConnectionParameters().isSerial()) {
				if (newIP.isEmpty()) {
					link.getConnectionParameters().setPeerHSL("");
				} else {
					changePeerPort(networkElement, networkElement.getHslPeer());
				}

			} else if (!networkElement.getConnectionParameters().isSerial()) { // if primary CO then reset the peer
																				// port field
				link.getConnectionParameters().setPeerHSL("");
			}
			networkElement.initiatedDisconnect(false);
			eventTimer.stopReconnectTimer();
			// The old name is captured before setName, so changeNameInDB can still find the
			// existing entry.
			String oldName = link.getName();
			link.setIP(newIP.toString());
			link.setName(newIP.toString());
			setConnectionParameters(link.getConnectionParameters());
			linksTreePanel.changeNameInDB(oldName, currentParameters);
			setConnectionViewStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT);
		}
	}

	/**
	 * A null URL is ignored, and the link stays unchanged.
	 */
	public void changeURL(final String newURL) {
		LinksTreePanel linksTreePanel = networkElement.getTopFrame().getLinksTreePanel();
		Link link = linksTreePanel.getLinkByNetworkElement(networkElement);
		if (newURL != null) {
			link.setURL(newURL);
		}
	}

	/**
	 * A null peer returns at once. The tree is repainted even when the peer field was not written.
	 */
	public void changePeerPort(NetworkElement peerNetworkElement, String peerPort) {
		if (peerNetworkElement == null) {
			return;
		}
		LinksTreePanel linksTreePanel = peerNetworkElement.getTopFrame().getLinksTreePanel();
		Link link = linksTreePanel.getLinkByNetworkElement(peerNetworkElement);
		// The first-element check reads the peer element, but the serial check reads this
		// manager's own element.
		if (!peerNetworkElement.isFirstElement() && !networkElement.getConnectionParameters().isSerial()) { 
			link.getConnectionParameters().setPeerHSL(peerPort);
		}
		linksTreePanel.repaint();
	}

	/**
	 * Clears queued TL1 tasks, then handles three cases. On a lost connection, remote links call
	 * reconnectRemote and other links start the reconnect timer in silent mode. SESSION_CANCELED
	 * and NETWORK_OK stop the timer, turn silent mode off and show NOT_CONNECTED. Any other status
	 * only clears the tasks.
	 */
	private void handleLocalDisconnect(ConnectionStatusEvent event) {
		DebugUtil.println(networkElement.getKey() + " CommonConnectionManager ::: handleLocalDisconnect " + event);
		networkElement.getTL1Worker().removeAllTasks();
		if (disconnected(event)) { // Try to reconnect in case of Time OUT/Connection Lost
			if (networkElement.isLinkRemote()) {
				networkElement.reconnectRemote();
			} else {
				eventTimer.startReconnectTimer(true);
				networkElement.getLoginDialogLogic().setIsSilentReconnect(true);
			}
			setConnectionViewStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT);
		} else if (event.getNewStatus() == NEConnectionStatus.SESSION_CANCELED) {
			eventTimer.stopReconnectTimer();
			networkElement.getLoginDialogLogic().setIsSilentReconnect(false);
			setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
		} else if (event.getNewStatus() == NEConnectionStatus.NETWORK_OK) { // local disconnect was successful
			eventTimer.stopReconnectTimer();
			networkElement.getLoginDialogLogic().setIsSilentReconnect(false);
			setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
		}
	}

	/**
	 * Returns true for TIMEOUT_DISCONNECT, for NETWORK_ERROR, or for NOT_CONNECTED coming straight
	 * from LOGGED_IN. For example, NOT_CONNECTED after NETWORK_OK gives false. The new status must
	 * be non-null, and so must the old status whenever the new one is NOT_CONNECTED.
	 */
	public boolean disconnected(ConnectionStatusEvent event) {
		if (event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)
				|| event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR)
				|| (event.getNewStatus().equals(NEConnectionStatus.NOT_CONNECTED)
						&& event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))) {
			return true;
		}
		return false;
	}

	/**
	 * Runs on every disconnect event, whether forced or not, so no command, password or control
	 * dialog is left open without a session.
	 */
	private void closeDialogsForLocalDisconnect() {
		TL1CommandDialog.hideDialog();
		EditPasswordDialog.hideDialog();
		if (ControlDialog.getCurrentInstance() != null) {
			ControlDialog.getCurrentInstance().dispose();
		}
	}

	private void setConnectionStatus(NEConnectionStatus newConnectionStatus) {
		// Repeats return early, so the tree is notified only when the raw status really changes.
		if (neConnectionStatus.equals(newConnectionStatus)) {
			return;
		}
		neConnectionStatus = newConnectionStatus;
		informTreeStatusChanged();
	}

	public NEConnectionStatus getConnectionStatus() {
		return neConnectionStatus;
	}

	/**
	 * Sets new view state of connection. Additionally sets status bar in
	 * according with newConnectionViewStatus.
	 */
	public void setConnectionViewStatus(NEConnectionViewStatus newConnectionViewStatus) {
		if (neConnectionViewStatus.equals(newConnectionViewStatus)) {
			return;
		}
		neConnectionViewStatus = newConnectionViewStatus;
		// Only the two trying states push a tooltip and a status message here. Callers such as
		// disconnect show other states themselves.
		if (neConnectionViewStatus.equals(NEConnectionViewStatus.COM_TRYING_TO_CONNECT)
				|| neConnectionViewStatus.equals(NEConnectionViewStatus.VER_TRYING_TO_CONNECT)) {
			MessageDialog.showToolTip(
					GlobalResources.getLocalString("NEConnectionViewStatus." + neConnectionViewStatus.toString()),
					networkElement);
			MessageDialog.showStatus(neConnectionViewStatus, networkElement);
		}
		informTreeStatusChanged();
	}

	/**
	 * Delivered only while the element, its frame and its links panel exist. After destroy, the
	 * event is built but never sent.
	 */
	private void informTreeStatusChanged() {
		TreeChangeEvent event = new TreeChangeEvent(TreeChangeEventType.CONNECTION_STATUS_CHANGED, networkElement);
		if (networkElement != null && networkElement.getTopFrame() != null
				&& networkElement.getTopFrame().getLinksTreePanel() != null) {
			networkElement.getTopFrame().getLinksTreePanel().treeChanged(event);
		}
	}

	public NEConnectionViewStatus getConnectionViewStatus() {
		return neConnectionViewStatus;
	}

	private void handleDisconnectEvent(ConnectionStatusEvent event) {
		if (!attachedCloseForced) {
			handleLocalDisconnect(event);
		}
		// Dialogs are closed even when the forced flag skipped the reconnect handling.
		closeDialogsForLocalDisconnect();
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		DebugUtil.println(
				networkElement.getKey() + " Common - ConnectionManager :: connectionStatusChanged " + event);

		if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
			handleDisconnectEvent(event);
		} else if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
			handleConnectEvent(event);
		}

		// A failure in the frame or menu handlers is logged and swallowed, so the new raw status
		// is still stored.
		try {
			propagateEvent(event);
		} catch (Throwable thr) {
			DebugUtil.printStackTrace(thr, (byte) 1);
		}
		setConnectionStatus(event.getNewStatus());

		// refresh the status bar only when the selected node belongs to the
		// network element of this event
		DefaultMutableTreeNode node = GlobalResources.getTopFrame().getLinksTreePanel().getSelectedNode();
		// The class must match exactly, so a user object of a Link subclass does not trigger a
		// refresh.
		if (node != null && Link.class.equals(node.getUserObject().getClass())) {
			Link link = ((Link) node.getUserObject());
			if (link != null && link.getName() != null) {
				// The link name is used as the element key.
				NetworkElement ne = GlobalResources.getTopFrame().getLinksTreePanel()
						.getElementByKey(link.getName());
				if (ne != null && ne.getKey() != null && event.getNetworkElement() != null) {
					if (ne.getKey().equals(event.getNetworkElement().getKey())) {
						if (networkElement != null) {
							DebugUtil.println("NE " + networkElement.getKey() + " refreshing status bar");
						}
						GlobalResources.getTopFrame().getDefaultStatusbarPanel().getNeStatus().refresh();
					}
				}
			}
		}
	}

	private void propagateEvent(ConnectionStatusEvent event) {
		DebugUtil.println(networkElement.getKey() + " CommonConnectionManager --> propagateEvent : " + event);
		// The event is stamped with this manager's element before listeners see it. The key
		// comparison in connectionStatusChanged reads this stamped value.
		event.setNetworkElement(networkElement);
		GlobalResources.getTopFrame().connectionStatusChanged(event); // display status bar and tree
		GlobalResources.getTopFrame().getMenu().connectionStatusChanged(event); // display specific menu
	}

	private void handleConnectEvent(ConnectionStatusEvent event) {
		handleLocalConnect(event);
	}

	/**
	 * Clearing the forced flag re-arms automatic reconnect for the next lost connection.
	 */
	private void handleLocalConnect(final ConnectionStatusEvent event) {
		attachedCloseForced = false;
		eventTimer.stopReconnectTimer();
		setConnectionViewStatus(NEConnectionViewStatus.LOGGED_IN);
	}

	public boolean isLocalReconnect() {
		return eventTimer.isLocalReconnectTimerRunning();
	}

	/**
	 * Sends a fixed probe datagram to UDP port 3087 of the given address and waits up to 5 seconds
	 * for one reply of at most 128 bytes. The reply is accepted only if it comes from that same
	 * address, and it is then parsed by getTl1Version. If the first attempt throws, one retry runs
	 * with a new socket while networkElement is set. It returns null on a reply from another host
	 * or on repeated failure.
	 */
	public Product udpNeDiscovery(final String ipAddress) {
		String BROADCAST_MSG = "qwe3afgzjxcvb";

		DatagramSocket sock = null;
		DatagramPacket rpack = null;
		byte buf[] = new byte[128];
		byte sendMsg[] = BROADCAST_MSG.getBytes();

		rpack = new DatagramPacket(buf, buf.length);
		if (rpack == null) {
			return null;
		}
		try {
			sock = new DatagramSocket();
			if (sock == null) {
				return null;
			}
			sock.send(new DatagramPacket(sendMsg, 0, InetAddress.getByName(ipAddress), 3087));
			// The timeout applies to the receive that follows. Sending does not wait for it.
			sock.setSoTimeout(5000);
			sock.receive(rpack);
			DebugUtil.println("ConnectionManager connect rpack HostAddress " + rpack.getAddress().getHostAddress()
					+ " InetAddress.getByName(ipAddress).getHostAddress() "
					+ InetAddress.getByName(ipAddress).getHostAddress());
			// Both sides are reduced to host-address text, so a host name given as ipAddress still
			// matches a reply from its resolved address.
			if (rpack.getAddress().getHostAddress().equals(InetAddress.getByName(ipAddress).getHostAddress())) {
				try {
					byte[] data = rpack.getData();
					isCraft = false;
					return getTl1Version(data);
				} catch (Exception ex) {
					DebugUtil.println(ex, (byte) 0);

				} finally {
					if (sock != null) {
						sock.close();
						sock = null;
					}
				}
			}
		} catch (Exception exc) {
			// A single retry, repeating the same send, receive and address check as the first
			// attempt.
			if (networkElement != null) {
				DebugUtil.println("UDP not in use try again" + networkElement.getKey());
				try {
					sock = new DatagramSocket();
					if (sock == null) {
						return null;
					}
					sock.send(new DatagramPacket(sendMsg, 0, InetAddress.getByName(ipAddress), 3087));
					sock.setSoTimeout(5000);
					sock.receive(rpack);
					if (rpack.getAddress().getHostAddress()
							.equals(InetAddress.getByName(ipAddress).getHostAddress())) {
						try {
							byte[] data = rpack.getData();
							isCraft = false;
							return getTl1Version(data);
						} catch (Exception ex) {
							DebugUtil.println(ex, (byte) 0);

						} finally {
							if (sock != null) {
								sock.close();
								sock = null;
							}
						}
					}

				} catch (SocketException e) {
					DebugUtil.println("SocketException UDP not in use failed twice " + networkElement.getKey());
					DebugUtil.println(e, (byte) 0);

				} catch (UnknownHostException e) {
					DebugUtil.println("UnknownHostException UDP not in use failed twice " + networkElement.getKey());
					DebugUtil.println(e, (byte) 0);

				} catch (IOException e) {
					DebugUtil.println("IOException UDP not in use failed twice " + ((networkElement != null) ? 
							networkElement.getKey() : "ne is null"));
					DebugUtil.println(e, (byte) 0);

				} catch (Exception e) {
					DebugUtil.println(" Exception UDP not in use failed twice "+ ((networkElement != null) ?
							networkElement.getKey() : "ne is null"));
					DebugUtil.println(e, (byte) 0);
				}
			}
		}
		 finally {
			 if (sock != null) {
				 sock.close();
				 sock = null;
			 }
		 }	 
		return null;
	}

	/**
	 * Opens the serial port at the given rate and stops with null if the interface reports that it
	 * should not continue. It sends LF, a cancel-user command and another LF, clearing input
	 * before each LF, then reads the reply and parses it with getSerialTl1Version. Exceptions go
	 * to ExcHandler, after which the interface is closed and null is returned.
	 */
	Product serialNeDiscovery(final String comPort, final CraftRate comRate) {
		TL1SerialInterface netIface = null;
		try {
			netIface = new TL1SerialInterface(comPort, comRate, null);
			if (netIface == null) {
				return null;
			}
			if (!netIface.getContinueWithConnection()) {
				netIface.close();
				return null;
			}
			netIface.cleanInputBuffer();
			netIface.sendLF();
			netIface.sendTL1Command("canc-user;");
			netIface.cleanInputBuffer();
			netIface.sendLF();
			String lfResponse = netIface.getResponseFromCPE();

			DebugUtil.println("serialNeDiscovery lfResponse is " + lfResponse);
			netIface.close();
			isCraft = true;
			return getSerialTl1Version(lfResponse);
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		if (netIface != null) {
			netIface.close();

		}
		return null;
	}

	/**
	 * The reply holds fields separated by semicolons: config, tid, peer tid, revision, type, TL1
	 * version and radius timeout. The first three scans stop only at a semicolon, so each of those
	 * fields must be followed by one. For example, "C;T1;T2;R;TX;V3;30" followed by zero bytes
	 * yields tid T1, type TX, tl1Ver V3 and radius timeout 30.
	 */
	private Product getTl1Version(final byte[] buf) {
		int start = 0;
		int end = 0;
		for (end = start; buf[end] != ';'; end++);
		String config = new String(buf, start, end - start);
		start = end + 1;
		for (end = start; buf[end] != ';'; end++);
		String tid = new String(buf, start, end - start);
		start = end + 1;
		for (end = start; buf[end] != ';'; end++);
		String peerTid = new String(buf, start, end - start);
		start = end + 1;
		// The last four fields also end at a zero byte, which marks the unused tail of the
		// 128-byte buffer.
		for (end = start; end < buf.length & buf[end] != ';' & buf[end] != 0; end++);
		String revision = new String(buf, start, end - start);
		start = end + 1;
		for (end = start; end < buf.length & buf[end] != ';' & buf[end] != 0; end++);
		String type = new String(buf, start, end - start);
		start = end + 1;
		for (end = start; end < buf.length & buf[end] != ';' & buf[end] != 0; end++);
		String tl1Ver = new String(buf, start, end - start);
		start = end + 1;
		for (end = start; end < buf.length & buf[end] != ';' & buf[end] != 0; end++);
		String radiusTmo = new String(buf, start, end - start);

		DebugUtil.println("Discovered system string: ''" + config + " " + tid + " " + peerTid + " " + revision + " "
				+ type + " " + tl1Ver + " '' ", networkElement.getKey(), (byte) 2);
		Product product = networkElement.getLoginDialogLogic().createProduct();
		product.type = type;
		product.tl1Ver = tl1Ver;
		product.tid = tid;
		// An empty last field leaves the product's default radius timeout in place.
		if (radiusTmo != null && !"".equals(radiusTmo)) {
			product.setRadiusTmo(radiusTmo);
		}
		return product;
	}

	/**
	 * Parses KEY=value text. The type runs from "TYPE=" to the next comma; if either is missing or
	 * the type is empty, only the DEFAULT type is returned. For example,
	 * "TYPE=AB,TL1VER=3.1\r\nRTMO=30" gives type AB, tl1Ver 3.1 (it ends at the CR because no
	 * comma follows) and radius timeout 30.
	 */
	private Product getSerialTl1Version(final String buf) {
		final String TYPE = "TYPE=";
		final String TYPE_STOP_DELIMETER = ",";
		final String TL1VER = "TL1VER=";
		final String RTMO = "RTMO=";
		final int TL1VER_CR_STOP_DELIMETER = 13;
		final int TL1VER_CR_STOP_DELIMETER_LINUX = 10;
		final String TL1VER_COMMA_STOP_DELIMETER = ",";
		final String DEFAULT_TYPE = "DEFAULT";
		Product product = networkElement.getLoginDialogLogic().createProduct();
		int typeIndex = buf.indexOf(TYPE);
		int typeIndexStart = typeIndex + TYPE.length();
		int typeIndexStop = buf.indexOf(TYPE_STOP_DELIMETER, typeIndexStart);
		if (typeIndex < 0 || typeIndexStop < 0) {
			product.type = DEFAULT_TYPE;
			return product;
		}

		String type = buf.substring(typeIndexStart, typeIndexStop);
		if (type == null || type.length() == 0 || type.equals("")) {
			product.type = DEFAULT_TYPE;
			return product;
		}

		int tl1IndexStart = buf.indexOf(TL1VER) + TL1VER.length();
		int tl1IndexStop = -1;
		// CR is searched first. LF is used only when no CR follows, so a CRLF line end stops at
		// the CR.
		int tl1CrIndexStop = buf.indexOf(TL1VER_CR_STOP_DELIMETER, tl1IndexStart);
		if (tl1CrIndexStop < 0) {
			tl1CrIndexStop = buf.indexOf(TL1VER_CR_STOP_DELIMETER_LINUX, tl1IndexStart);
		}
		int tl1CommaIndexStop = buf.indexOf(TL1VER_COMMA_STOP_DELIMETER, tl1IndexStart);
		DebugUtil.println("tl1CrIndexStop = " + tl1CrIndexStop + "tl1CommaIndexStop = " + tl1CommaIndexStop,
				(byte) 2);
		// Takes the nearer of comma and line end. When only one is present, that one is used.
		if (tl1CommaIndexStop < 0) {
			tl1IndexStop = tl1CrIndexStop;
		} else if (tl1CrIndexStop < 0) {
			tl1IndexStop = tl1CommaIndexStop;
		} else {
			tl1IndexStop = (tl1CrIndexStop < tl1CommaIndexStop) ? tl1CrIndexStop : tl1CommaIndexStop;
		}
		// Without an end for the version, the product gets the type only, with no version and no
		// radius timeout.
		if (tl1IndexStart < 0 || tl1IndexStop < 0) {
			product.type = type;
			return product;
		}

		String tl1Ver = buf.substring(tl1IndexStart, tl1IndexStop);

		int rtmoIndex = buf.indexOf(RTMO);
		// The radius timeout runs from after RTMO= to the end of the reply; an empty value, or
		// no RTMO= at all (old systems), falls back to "45".
		String rtmo = (rtmoIndex < 0) ? "" : buf.substring(rtmoIndex + RTMO.length(), buf.length());
		if (rtmo == null || rtmo.length() == 0 || "".equals(rtmo)) {
			product.setRadiusTmo("45"); // default value
		} else {
			product.setRadiusTmo(rtmo);
		}

		product.type = type;
		product.tl1Ver = tl1Ver;
		return product;
	}

	/**
	 * The view status is set before the thread check, so it changes at once even on the Swing
	 * thread. The reposted call then finds it unchanged. On the worker thread it waits 5 seconds
	 * and calls okRemote, but only if destroy has not nulled the element during the wait.
	 */
	void continueTryLogin(final ConnectionParameters cp, final Object pairModel, final int peerIndex, final String tid, final String jarName) {

		setConnectionViewStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT);
		if (SwingUtilities.isEventDispatchThread()) {
				networkElement.getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
						continueTryLogin(cp, pairModel, peerIndex, tid, jarName);
					}
			});
			return;
		}

		try {
			DebugUtil.println(networkElement != null ? networkElement.getKey()
					: " Going to try login to remote in 5 sec.");
			Thread.sleep(5000);
			if (networkElement != null) {
				networkElement.getLoginDialogLogic().okRemote(cp, pairModel, peerIndex, tid, jarName, networkElement);
			}
		} catch (Exception e2) {
			new ExcHandler().handle(e2);
		}
	}

	/**
	 * True starts the reconnect timer at once and shows the trying state. False stops the timer
	 * and shows NOT_CONNECTED.
	 */
	void continueTryLogin(boolean continueTrying) {
		DebugUtil.println("Connecitionmanger try toLogin " + continueTrying);
		if (continueTrying) {
			eventTimer.startReconnectTimerNow();
			setConnectionViewStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT);
		} else {
			eventTimer.stopReconnectTimer();
			setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
		}
	}

	public void stopReconnectTimer() {
		eventTimer.stopReconnectTimer();
	}

	
	/**
	 * Returns null once destroy has run.
	 */
	public EventTimer getEventTimer() {
		return this.eventTimer;
	}
}

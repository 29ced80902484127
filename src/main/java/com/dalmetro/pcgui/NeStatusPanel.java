/*
 * Shows a one-line status text for the network element currently selected in the links tree, built
 * from connection-status events, login-status updates and a cache of both per element key. The
 * static map is filled by setLoginStatus and emptied by clearNeStatus. setConnectionStatus reads
 * it to decide whether a cached login message should replace the connection text. refresh first
 * tries the connection-view status and falls back to the connection status. For not-connected and
 * trying-to-connect states, a ping check is queued on the element's TL1 worker, or run on the
 * calling thread when there is none, and its result can overwrite the label later.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.BrowserControl;

import java.awt.FlowLayout;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public class NeStatusPanel extends JPanel implements ConnectionStatusListener {

    /**
     * The only child component; every status message ends up as its text.
     */
    private final DialogPlainLabel l_status = new DialogPlainLabel();
    /**
     * Message pattern filled by setStatus with the element key as argument 0 and the status text
     * as argument 1.
     */
    private static final String statusFormat = GlobalResources
            .getLocalString("StatusBar.NeStatus.Format");
    private static final String ROOT_MESSAGE = GlobalResources
            .getLocalString("StatusBar.NeStatus.RootMsg");
    private static final String UNREACHABLE_IP_MSG = " ,"
            + GlobalResources.getLocalString("StatusBar.NeStatus.UnReachableIP");
    /**
     * Slot positions inside each two-element array stored in map: the connection status at the
     * time of the login update, then the login status.
     */
    private static final int CONNECTION_STATUS_INDEX = 0;
    private static final int LOGIN_STATUS_INDEX = 1;
    private static final String BROADCAST_MSG = "qwe3afgzjxcvb";
    /**
     * Passed as the timeout to BrowserControl.ping and used as the socket read timeout, in
     * milliseconds, in isIPReachable.
     */
    private static final int TIMEOUT = 1000;
    /**
     * Static, so every panel instance shares one cache keyed by element key, each value being a
     * [NEConnectionStatus, LoginStatus] pair written by setLoginStatus.
     */
    private static Map<String, Object[]> map = new HashMap<String, Object[]>();

    public NeStatusPanel() {
        // Exceptions from building the layout go to ExcHandler rather than out of the constructor,
        // so the panel is still created.
        try {
            jbInit();
        }
        catch (Exception e) {
            (new ExcHandler()).handle(e);
        }
    }

    private void jbInit() throws Exception {
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        this.setLayout(flowLayout);
        l_status.setText(ROOT_MESSAGE);
        this.add(l_status);
    }

    /**
     * The label stays empty afterwards unless the tree root is selected, in which case
     * showRootStatusMsg puts the root message back.
     */
    public void clearStatus() {
        l_status.setText("");
        showRootStatusMsg();
    }

    /**
     * Dropping the cached pair and re-rendering from the selected element's current connection
     * status removes a stale login message; setConnectionStatus ignores the call unless ip is the
     * selected element's key.
     */
    public void clearNeStatus(String ip) {
        if (map.containsKey(ip)) {
            map.remove(ip);
            NetworkElement selectedNe = getSelectedNe();
            if (selectedNe != null) {
                setConnectionStatus(ip, selectedNe.getConnectionManager().getConnectionStatus());
            }
        }
    }

    /**
     * Shows the given status in the status bar if the given ip belongs to the selected NE.
     */
    private void setStatus(String ip, String status) {
        NetworkElement selectedNe = getSelectedNe();
        if (selectedNe != null && ip.equals(selectedNe.getKey())) {
            String message = MessageFormat.format(statusFormat, ip, status);
            l_status.setText(message);
        }
    }

    /**
     * Caches the login status alongside the element's current connection status, so
     * setConnectionStatus can later tell whether the connection status has changed since this
     * login update. Nothing is cached for an unknown key or an element without a connection
     * manager, but the label is still updated when ip is the selected element.
     */
    public void setLoginStatus(final String ip, final LoginStatus loginStatus) {
        NetworkElement selectedNe = getSelectedNe();
        NetworkElement ne = getNE(ip);
        if (ne != null && ne.getConnectionManager() != null) {
            NEConnectionStatus currentConStatus = ne.getConnectionManager().getConnectionStatus();
            map.put(ip, new Object[] { currentConStatus, loginStatus });
        }
        if (selectedNe != null && ip.equals(selectedNe.getKey()) && loginStatus != null
                && !loginStatus.equals("")) {
            setStatus(ip, loginStatus.getStatus());
        }
    }

    /**
     * Chooses the text by precedence. A cached login message wins when the cached connection
     * status equals the new one, or when the cached login is TIMEOUT_DISCONNECT_EXCEPTION. With no
     * cache entry, the element's own current status wins. Otherwise the new connection status text
     * is shown. Example: cache holds [LOGGED_IN, X] and the event brings NOT_CONNECTED with X not
     * a timeout, so the NOT_CONNECTED text is shown and, as X is non-null, no ping check starts.
     */
    public void setConnectionStatus(String ip, NEConnectionStatus neConnectionStatus) {
        NetworkElement selectedNe = getSelectedNe();
        if (selectedNe != null && ip.equals(selectedNe.getKey())) {
            String status = getConnectionStatusStr(neConnectionStatus);
            LoginStatus loginStatus = null;
            if (map.containsKey(ip)) {
                NEConnectionStatus oldNeConnectionStatus = (NEConnectionStatus) map.get(ip)[CONNECTION_STATUS_INDEX];
                loginStatus = (LoginStatus) map.get(ip)[LOGIN_STATUS_INDEX];
                if (loginStatus != null && (oldNeConnectionStatus.equals(neConnectionStatus)
                        || LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.equals(loginStatus))) {
                    // A null cached loginStatus leaves the connection status text in place.
                    status = loginStatus.getStatus();
                }
            }
            else if (selectedNe.getCurrStatus() != null) {
                // In case there is no relevant event we want to display the old status
                if (selectedNe.isLinkRemote()
                        && NEConnectionStatus.NETWORK_OK.equals(selectedNe.getCurrStatus())) {
                    status = GlobalResources.getLocalString("NEConnectionStatus.IPLess."
                            + selectedNe.getCurrStatus().getValue());
                }
                else {
                    status = GlobalResources.getLocalString("NEConnectionStatus."
                            + selectedNe.getCurrStatus().getValue());
                }
            }

            // If we did not receive any login status, check again whether the NE is reachable
            // and set the label accordingly.
            if (loginStatus == null && NEConnectionStatus.NOT_CONNECTED.equals(neConnectionStatus)) {
                startCheckNotConnectedStatusRunner(selectedNe);
            }

            // setStatus checks the selection again, so a selection change during this method
            // leaves the label alone.
            setStatus(ip, status);
        }
    }

    /*
     * start a runnable to verify and check NE connection status
     */
    private void startCheckNotConnectedStatusRunner(final NetworkElement ne) {
        // On the event dispatch thread the ping is handed to the element's worker so it does not
        // block the UI. With no worker it runs on the calling thread.
        if (ne.getTL1Worker() != null) {
            if (SwingUtilities.isEventDispatchThread()) {
                ne.getTL1Worker().invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        checkNotConnectedStatus(ne);
                    }
                });
            }
        }
        else {
            checkNotConnectedStatus(ne);
        }
    }

    /**
     * Pings the address with TIMEOUT. A reachable local link becomes NETWORK_OK, and a reachable
     * remote link of the isLinkML40Cpe kind becomes EOC_CONNECTED. Any other remote link, or an
     * unreachable or null address, stays NOT_CONNECTED.
     */
    private void checkNotConnectedStatus(NetworkElement ne) {
        NEConnectionStatus neConnectionStatus = NEConnectionStatus.NOT_CONNECTED;
        String ip = ne.getKey();
        // in case of ML40 cpe - the ne.getKey() may not be the ip address
        if (ne.isLinkML40Cpe() && ne.getConnectionParameters() != null) {
            // For this link type the ping target comes from the connection parameters, but the
            // result is still published under ne.getKey().
            ip = ne.getConnectionParameters().getIp_address();
        }
        if (ip != null) {
            boolean reachableIP = false;
            if (BrowserControl.ping(ip, TIMEOUT)) {
                reachableIP = true;
            }
            if (reachableIP) {
                if (!ne.isLinkRemote()) {
                    // local link - NETWORK_OK
                    neConnectionStatus = NEConnectionStatus.NETWORK_OK;
                }
                else if (ne.isLinkML40Cpe()) {
                    // remote ML40 cpe - EOC_CONNECTED
                    neConnectionStatus = NEConnectionStatus.EOC_CONNECTED;
                }

            }
        }
        // Publishing NOT_CONNECTED again could start another check through setConnectionStatus
        // when no login is cached, so only an improved status is published.
        if (!NEConnectionStatus.NOT_CONNECTED.equals(neConnectionStatus)) {
            this.setConnectionStatus(ne.getKey(), neConnectionStatus);
        }
    }

    /**
     * Maps the ping result and the serial flag to one of three texts. Reachable and serial gives
     * not connected, and reachable non-serial gives network OK. Unreachable and serial gives not
     * connected, and unreachable non-serial gives the IP-unreachable login message.
     */
    private void checkConnectionViewStatus(NetworkElement ne,
            NEConnectionViewStatus connectionviewStatus) {
        if (BrowserControl.ping(ne.getKey(), TIMEOUT)) {
            if (ne.getConnectionParameters() != null
                    && ne.getConnectionParameters().isSerial()) {
                // if Network OK but wrong com port selected display Not connected status
                setStatus(ne.getKey(), getConnectionStatusStr(NEConnectionStatus.NOT_CONNECTED));
            }
            else
                setStatus(ne.getKey(), getConnectionStatusStr(NEConnectionStatus.NETWORK_OK));
        }
        else {
            if (ne != null && ne.getConnectionParameters() != null
                    && ne.getConnectionParameters().isSerial())
                setStatus(ne.getKey(), getConnectionStatusStr(NEConnectionStatus.NOT_CONNECTED));
            else
                setStatus(ne.getKey(), LoginStatus.CONNECTING_IP_UNREACHABLE.getMessage());
        }
    }

    /**
     * Returns true when it has put a text on the label for a trying-to-connect view status;
     * refresh uses false to fall back to setConnectionStatus. While already LOGGED_IN, the
     * CONNECTING message is shown without any ping.
     */
    public boolean setConnectionViewStatus(String ip,
            NEConnectionViewStatus neConnectionViewStatus, NEConnectionStatus currStatus) {
        if (((NEConnectionViewStatus.COM_TRYING_TO_CONNECT.equals(neConnectionViewStatus)) || (NEConnectionViewStatus.VER_TRYING_TO_CONNECT
                .equals(neConnectionViewStatus)))
                && NEConnectionStatus.LOGGED_IN.equals(currStatus)) {
            setStatus(ip, LoginStatus.CONNECTING.getMessage());
            return true;
        }
        // Show Status:
        else if (((NEConnectionViewStatus.COM_TRYING_TO_CONNECT.equals(neConnectionViewStatus)) || (NEConnectionViewStatus.VER_TRYING_TO_CONNECT
                .equals(neConnectionViewStatus)))) {
            // Ping the ip: if OK then put "Network OK"
            // If not, check if serial. If yes --> "Disconnected", if no --> IP Unreachable

            NetworkElement ne = getNE(ip);
            // An unknown key returns false so the caller falls back to the connection status.
            if (ne == null)
                return false;

            // The view-status text shows right away as an interim message until the ping result
            // from checkConnectionViewStatus replaces it.
            setStatus(ip, getConnectionViewStatusStr(neConnectionViewStatus));

            if (ne.getTL1Worker() != null) {
                if (SwingUtilities.isEventDispatchThread()) {
                    ne.getTL1Worker().invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            checkConnectionViewStatus(ne, neConnectionViewStatus);
                        }
                    });
                }
            }
            else {
                checkConnectionViewStatus(ne, neConnectionViewStatus);
            }
            return true;
        }
        else
            return false;
    }

    /**
     * A null status yields an empty string rather than a resource lookup.
     */
    private String getConnectionStatusStr(NEConnectionStatus neConnectionStatus) {
        if (neConnectionStatus != null) {
            return GlobalResources.getLocalString("NEConnectionStatus."
                    + neConnectionStatus.getValue());
        }
        return "";
    }

    /**
     * Reached only from the trying-to-connect branch of setConnectionViewStatus, so the argument
     * is one of two non-null values there.
     */
    private String getConnectionViewStatusStr(NEConnectionViewStatus neConnectionViewStatus) {
        return GlobalResources.getLocalString("NEConnectionViewStatus."
                + neConnectionViewStatus.getValue());
    }

    /**
     * May return null when no tree element has this key.
     */
    private NetworkElement getNE(String ip) {
        return GlobalResources.getTopFrame().getLinksTreePanel().getElementByKey(ip);
    }

    /**
     * Returns an element only when the selected node's user object is exactly of class Link, not a
     * subclass. The link's name serves as the lookup key. The root node and other node kinds give
     * null.
     */
    private NetworkElement getSelectedNe() {
        DefaultMutableTreeNode node = GlobalResources.getTopFrame().getLinksTreePanel()
                .getSelectedNode();
        if (node != null && Link.class.equals(node.getUserObject().getClass())) {
            Link link = (Link) node.getUserObject();
            if (link != null && link.getName() != null) {
                NetworkElement ne = GlobalResources.getTopFrame().getLinksTreePanel()
                        .getElementByKey(link.getName());
                return ne;
            }
        }
        return null;
    }

    /**
     * Called with no arguments to redraw the status for whatever is selected. Without a selected
     * element or connection manager, only a selected root node changes the label.
     */
    public void refresh() {
        NetworkElement ne = getSelectedNe();
        if (ne != null && ne.getConnectionManager() != null) {
            boolean connectionViewStatus = setConnectionViewStatus(ne.getKey(), ne
                    .getConnectionManager().getConnectionViewStatus(), ne.getCurrStatus());
            if (!connectionViewStatus)
                setConnectionStatus(ne.getKey(), ne.getConnectionManager().getConnectionStatus());
        }
        else {
            showRootStatusMsg();
        }
    }

    /**
     * Any selection other than the root leaves the current text untouched.
     */
    private void showRootStatusMsg() {
        DefaultMutableTreeNode node = GlobalResources.getTopFrame().getLinksTreePanel()
                .getSelectedNode();
        DefaultMutableTreeNode rootNode = GlobalResources.getTopFrame().getLinksTreePanel()
                .getRootNode();
        if (node != null && node.equals(rootNode))
            l_status.setText(ROOT_MESSAGE);
    }

    /**
     * Sends one datagram to UDP port 80 and waits up to TIMEOUT milliseconds for any reply. It
     * returns true only if a datagram arrives. Any exception, including the receive timeout,
     * yields false, and the socket is closed in the finally block on every path.
     */
    private boolean isIPReachable(String ipAddress) {
        DatagramSocket sock = null;
        DatagramPacket rpack = null;
        int timeout = TIMEOUT;
        int broadCastServerPort = 80;
        byte[] buf = new byte[128];
        byte[] sendMsg = BROADCAST_MSG.getBytes();
        // Prepare packet to receive the reply
        rpack = new DatagramPacket(buf, buf.length);
        if (rpack == null) {
            return false;
        }
        try {
            // Create new datagram socket using ephemeral port
            sock = new DatagramSocket();
            if (sock == null) {
                return false;
            }
            sock.send(new DatagramPacket(sendMsg, 0, InetAddress.getByName(ipAddress),
                    broadCastServerPort));
            // Wait for response(s)
            sock.setSoTimeout(timeout);
            sock.receive(rpack);
        }
        catch (Exception exc) {

            return false;
        }
        finally {
            if (sock != null) {
                try {
                    sock.close();
                }
                catch (Exception ignore) {
                }
            }
        }
        return true;
    }

    /**
     * Listener entry point. Events for elements that are not selected are dropped inside
     * setConnectionStatus.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        if (event != null && event.getNetworkElement() != null) {
            setConnectionStatus(event.getNetworkElement().getKey(), event.getNewStatus());
        }
    }
}

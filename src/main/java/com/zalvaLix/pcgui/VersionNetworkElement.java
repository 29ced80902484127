/*
 * Connects a shared network element record to its version-specific GUI and to the TL1 connection
 * of one element pair. The constructor builds a PairModel, a Controller and a ConnectionManager,
 * registers this object back on the NetworkElement, and subscribes to connection status and TL1
 * traffic. Connection status events drive the rest: reaching LOGGED_IN stores version data and
 * asks for detected CPEs, and leaving it drops pending TL1 tasks and unloads the TopFrame. The
 * many common* methods forward work to the shared top frame and its links tree panel. Group
 * operations turn any failure into a GroupException, and destroy tears down every owned object in
 * a fixed order.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.guipackage.linkstree.TreeChangeEvent;
import com.dalmetro.guipackage.linkstree.TreeChangeEventType;
import com.dalmetro.metalight.TL1Worker;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IConnectionManager;
import com.dalmetro.pcgui.IController;
import com.dalmetro.pcgui.IWizardPanel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.upgrade.interfaces.IVersionUpgrader;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiAction;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEView;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.model.config.HSLListModel;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.pcgui.model.config.NetworkPTPModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMainModel;
import com.zalvaLix.pcgui.model.config.SWReleaseModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.wizard.WizardManager;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.Persistency;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This is the intermediary class between the common {@link NetworkElement} and
 * the version specific GUI ({@link TopFrame}).
 * <p>
 * While connected, this class holds a reference to the TopFrame of the element.
 * See also - {@link NetworkElement} which is the common class.
 */
public final class VersionNetworkElement implements IVersionNetworkElement,
        IGroupVersionNetworkElement, ConnectionStatusListener, TL1ActivityListener, IVersionUpgrader {

    /** "com.zalvaLix."; */
    private static final String VERSION_CLASS_PREFIX = "com.zalvaLix.";
    /**
     * Persistency key of the version of the last connected element.
     **/
    public static final String LAST_CONNECT_VERSION_NAME = "ConnectionManager.last_connect";
    /**
     * Persistency key for the minor version of the last element to reach LOGGED_IN.
     * connectionStatusChanged writes it right after LAST_CONNECT_VERSION_NAME and saves after each
     * of the two writes.
     */
    static final String     LAST_CONNECT_MINOR_BUILD    = "ConnectionManager.last_connect_minor_build";

    /** The key of this connection */
    private String                 key;
    /** The connection manager */
    private ConnectionManager      connectionManager;
    /** The TL1Worker */
    private TL1Worker              tL1Worker;
    /** The top frame */
    private TopFrame               topFrame;
    /**
     * Panel for a detected ML42 CPE. loadML40Cpe builds it lazily, and unloadML40Cpe or destroy
     * drops it. It is held apart from topFrame, so each has its own lifetime.
     */
    private DetectedML42CPEView    topFrameCpe;
    /** The pair model */
    private IPairModel             pairModel;
    /** The alarms status */
    private String                 severity          = "";
    /** The automatic connection flag */
    private boolean                automaticConnection;
    /**
     * The reference for the common Network Element of the pair.
     */
    private NetworkElement         commonNetworkElement;

    /**
     * Latest dialog registered through setControlDialog. disposeCurrentDialogs and destroy dispose
     * it and reset the field to null, so only one control dialog is tracked at a time.
     */
    private ControlDialog          currentControlDialog;

    /**
     * Created anew on every connectAndLogin call. getTl1NetworkInterface reads through this field,
     * so it needs an earlier connectAndLogin.
     */
    private LoginDialogLogic       loginDialogLogic;

    /**
     * Tracked like currentControlDialog, but set through setModalDialog.
     */
    private ModalDialog            currentModalDialog;

    /**
     * Starts at -1 and is changed only by the remote-access constructor. isRemoteAccess counts
     * only values above zero as remote, so both -1 and 0 read as a local element.
     */
    private int                    remoteAccessPeerIndex;
    /**
     * Key of the proxy pair's element, copied in the remote-access constructor and cleared by
     * destroy.
     */
    private String                 proxyIpAddress;
    /**
     * TL1 network interface of the proxy pair's element. It stays null for elements built by the
     * two-argument constructor and is cleared by destroy.
     */
    private TL1NetworkInterface    proxyTL1TCPInterface;
    /**
     * Communication interface reached through the proxy pair's TL1NEInterface, exposed by
     * getProxyTL1CommunicationInterface.
     */
    private TL1CommunicationInterface proxyTL1CommunicationInterface;
    private boolean                isSDURemote;

    /**
     * Returned by getIController. The one-argument doInvokeDialog sends dialogs through it, while
     * the two-argument overload uses the top frame's controller instead.
     */
    private IController controller;

    /**
     * Constructs a new instance of the version representation of the element.
     * 
     * @param newCommonNe
     *            the common representation of the element.
     * @param newAutomaticConnection
     *            the automatic connection flag.
     */
    VersionNetworkElement(NetworkElement newCommonNe, boolean newAutomaticConnection) {
        // The PairModel is created and this object subscribed to its TL1 activity before the
        // common element is told about this version element. The ConnectionManager, with this
        // object as its status listener, is made last so its events reach connectionStatusChanged.
        commonNetworkElement = newCommonNe;
        automaticConnection = newAutomaticConnection;
        // The key comes from the common element. Other methods compare it with links tree IPs and
        // with the global first-element and CO SDU2 keys.
        key = newCommonNe.getKey();
        pairModel = new PairModel(this);
        pairModel.addTL1ActivityListener(this);
        // The TL1 worker is shared with the common element, not created here. destroy clears its
        // tasks and stops it.
        tL1Worker = newCommonNe.getTL1Worker();
        currentControlDialog = null;
        currentModalDialog = null;
        remoteAccessPeerIndex = -1;
        controller = new Controller(this);
        commonNetworkElement.setVerNetworkElement(this);
        commonNetworkElement.setGroupVerNetworkElement(this);

        connectionManager = new ConnectionManager(this);
        connectionManager.addConnectionStatusListener(this);
    }

    /**
     * Constructs a new instance of the version representation of the element.
     * 
     * @param newCommonNe
     *            the common representation of the element.
     * @param peerIndex
     *            the peerIndex of the new Network Element for remote access
     * @param pair
     *            the proxy pair for remote access
     */
    VersionNetworkElement(NetworkElement newCommonNe, int peerIndex, IPairModel pair) {
        // Chains to the plain constructor with automatic connection on. It then records the proxy
        // pair's key and interfaces, through which the remote peer at peerIndex is reached.
        this(newCommonNe, true);
        remoteAccessPeerIndex = peerIndex;
        proxyIpAddress = pair.getINetworkElement().getKey();
        proxyTL1TCPInterface = pair.getINetworkElement().getTl1NetworkInterface();
        controller = new Controller(this);
        TL1NEInterface proxyTL1NEInterface = pair.getPair().getTL1NEInterface();
        proxyTL1CommunicationInterface = proxyTL1NEInterface.getTL1CommunicationInterface();
    }

    private LoginDialogLogic getLoginDialogLogic() {
        return loginDialogLogic;
    }

    String getProxyIpAddress() {
        return proxyIpAddress;
    }

    @Override
    public TL1CommunicationInterface getProxyTL1CommunicationInterface() {
        return proxyTL1CommunicationInterface;
    }

    public TL1NetworkInterface getProxyTL1TCPInterface() {
        return proxyTL1TCPInterface;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getRemoteAccessPeerIndex() {
        return remoteAccessPeerIndex;
    }

    @Override
    public boolean isRemoteAccess() {
        return remoteAccessPeerIndex > 0;
    }

    @Override
    public IConnectionManager getConnectionManager() {
        return connectionManager;
    }

    @Override
    public TL1Worker getTL1Worker() {
        return tL1Worker;
    }

    @Override
    public IPairModel getPairModel() {
        return pairModel;
    }

    @Override
    public IMetaLightNE getAttached() {
        if (pairModel != null) {
            return pairModel.getAttached();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasPairModel() {
        if (pairModel == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isMetalightAttached() {
        if (pairModel == null || pairModel.getAttached() == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasTopFrame() {
        if (topFrame == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasTopFrameMenu() {
        if (getTopFrameMenu() != null) {
            return true;
        }
        return false;
    }

    public boolean hasTopFrameML40Cpe() {
        if (topFrameCpe == null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the attached element's own text when one exists, and falls back to the key
        // otherwise.
        if (getMetaLightNE() != null) {
            return getMetaLightNE().toString();
        }
        return key;
    }

    @Override
    public IMetaLightNE getMetaLightNE() {
        // Goes through getPair() with no null checks, unlike getAttached, so it needs a live pair
        // model that has a pair.
        return getPairModel().getPair().getAttached();
    }

    /**
     * Synchronized on this object, while other methods read the topFrame field directly.
     */
    public synchronized TopFrame getTopFrame() {
        return topFrame;
    }

    public TopFrameMenu getTopFrameMenu() {
        if (topFrame == null) {
            return null;
        }
        return topFrame.getMenu();
    }

    @Override
    public boolean isPeriodicRefreshSelected() {
        // Without a top frame there is no menu, so the result is false. Otherwise the menu's
        // periodic refresh setting decides.
        return hasTopFrameMenu() && getTopFrameMenu().getPeriodicRefresh();
    }

    @Override
    public JMenuBar getMenu() {
        return getTopFrameMenu();
    }

    @Override
    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String newSeverity) {
        severity = newSeverity;
    }

    @Override
    public String getTid() {
        // Returns an empty string, not null, when there is no pair model, attached element or
        // interface. getTitle treats that empty result as no TID.
        if (pairModel == null || pairModel.getAttached() == null
                || pairModel.getAttached().getInterface() == null) {
            return "";
        }
        return pairModel.getAttached().getTID();
    }

    void exit() {
        // Disconnects the pair first. It then closes the attached element's network interface only
        // when that interface is SSH or TCP. Any failure in the close step is swallowed, so the
        // process still ends with System.exit(0).
        pairModel.disconnect(true);
        try {
            if (pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface
                    || pairModel.getAttached().getInterface()
                            .getTL1NetworkInterface() instanceof TL1TCPInterface)
                pairModel.getAttached().getInterface().getTL1NetworkInterface().close();
        } catch (Exception e) {
        }
        System.exit(0);
    }

    @Override
    public boolean getAutomaticConnection() {
        return automaticConnection;
    }

    @Override
    public void setAutomaticConnection(boolean connect) {
        automaticConnection = connect;
    }

    @Override
    public com.dalmetro.pcgui.TopFrame getCommonTopFrame() {
        // This and the other common* accessors reach shared objects through commonNetworkElement,
        // so they fail once destroy has set that field to null.
        return commonNetworkElement.getTopFrame();
    }

    @Override
    public LinksTreePanel getCommonLinksTreePanel() {
        return getCommonTopFrame().getLinksTreePanel();
    }

    public com.dalmetro.pcgui.Controller getCommonController() {
        return getCommonTopFrame().getController();
    }

    @Override
    public ConnectionParameters getCommonConnectionParameters() {
        return commonNetworkElement.getConnectionParameters();
    }

    @Override
    public com.dalmetro.pcgui.ConnectionManager getCommonConnectionManager() {
        return commonNetworkElement.getConnectionManager();
    }

    @Override
    public void setCommonNetworkElementProductNeModel(String neModel, String chassis) {
        commonNetworkElement.setNeModel(neModel);
        commonNetworkElement.setChassis(chassis);
    }

    @Override
    public void setCommonConnectionParameters(ConnectionParameters cp) {
        commonNetworkElement.setConnectionParameters(cp);
    }

    public String getCommonRunningVersion() {
        return commonNetworkElement.getLoginDialogLogic().getRunningVersion();
    }

    public void commonTreeChanged(TreeChangeEventType eventType) {
        // Tells the links tree that this element's severity status changed, with the common
        // element as the event source. A NullPointerException, such as when there is no common top
        // frame or links panel, is printed and swallowed.
        TreeChangeEvent event = new TreeChangeEvent(
                TreeChangeEventType.SEVERITY_STATUS_CHANGED, commonNetworkElement);
        try {
            getCommonTopFrame().getLinksTreePanel().treeChanged(event);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public NetworkElement getCommmonNetworkElement() {
        return commonNetworkElement;
    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, String tid) {
        // Passes this element's key, the new IP and an empty string to the common element.
        commonNetworkElement.connectToDevice(key, newIPToConnect, "");
    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, boolean isSDU) {
        // Same call as the overload above, but with an empty key in place of this element's key.
        commonNetworkElement.connectToDevice("", newIPToConnect, "");
    }

    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int peerIndex, String tl1Ver,
            String tid) {
        // Does nothing when no element is attached. Otherwise it hands over the pair model, this
        // element's key, the remote TID, the peer index and the TL1 version.
        if (pairModel.getAttached() == null) {
            return;
        }
        commonNetworkElement.connectToRemoteDevice(pairModel, key, tidToConnect, peerIndex, tl1Ver,
                "");
    }

    public void commonConnectTo3RdPartyDevice(String newIPToConnect) {
        commonNetworkElement.connectToDevice(key, newIPToConnect, "");
    }

    @Override
    public void commonLoginDialog(String ipToLogin) {
        // This method and the change, set and remove methods that follow forward their arguments
        // to the common links tree panel, so each needs the common top frame to exist.
        getCommonLinksTreePanel().connectToElementWithIP(key, ipToLogin);
    }

    @Override
    public void commonChangeIP(String oldIP, String newIP) {
        getCommonLinksTreePanel().changeIP(oldIP, newIP);
    }

    @Override
    public void commonChangeIP(String tid, String oldIP, String newIP) {
        getCommonLinksTreePanel().changeIP(tid, oldIP, newIP);
    }

    @Override
    public void commonChangeML40CpeIP(String oldIP, String newIP) {
        getCommonLinksTreePanel().changeIP(oldIP, newIP);
    }

    @Override
    public void commonChangeML40CpeIP(String tid, String oldIP, String newIP) {
        getCommonLinksTreePanel().changeML40CpeIP(tid, oldIP, newIP);
    }

    @Override
    public void commonChangeURL(String oldURL, String newURL, String parentKey, String ip) {
        getCommonLinksTreePanel().changeURL(oldURL, newURL, parentKey, ip);
    }

    @Override
    public void commonSetNewIpFromEmpty(String tid, String newIP) {
        getCommonLinksTreePanel().setNewIpFromEmpty(tid, newIP);
    }

    @Override
    public void commonRemoveNodeByIP(String ipToRemove) {
        getCommonLinksTreePanel().removeNodeByIP(ipToRemove);
    }

    @Override
    public void commonRemoveNodeByIPAndPort(String ipToRemove, String port) {
        getCommonLinksTreePanel().removeNodeByIPAndPort(ipToRemove, port);
    }

    @Override
    public void commonRemove3RdPartyNodeByIP(String tid, String ipToRemove) {
        getCommonLinksTreePanel().removeNode3RdPartyByIP(tid, ipToRemove);
    }

    @Override
    public void commonRemoveML40CpeNodeByIP(String tid, String ipToRemove) {
        getCommonLinksTreePanel().removeNodeML40CpeByIP(tid, ipToRemove);
    }

    @Override
    public void removeNodeTinetCpeByIP(String tid, String hslToConnect, String ipToRemove) {
    }

    public void removeNodeIfTcpConnection(boolean remove) {
        // Acts only when the pair uses a TCP connection. It stops the periodic refresh timer, then
        // disconnects the pair. The tree node, looked up with this element's key as its IP, is
        // removed only when remove is true.
        if (pairModel.getPair().isTCPConnection()) {
            DebugUtil.println(key + " removeNodeIfTcpConnection ");
            connectionManager.getEventTimer().stopPeriodicRefreshTimer();
            pairModel.disconnect(false);
            if (remove) {
                getCommonLinksTreePanel().removeNodeByIP(key);
            }
        }
    }

    @Override
    public void commonConnectTo3RdPartyDevice(String tidToConnect, String newIPToConnect,
            String urlToConnect, int peerIndex) {
        commonNetworkElement.connectTo3RDPartyDevice(tidToConnect, key, newIPToConnect, urlToConnect);
    }

    @Override
    public void commonConnectToML40CpeDevice(String hslToConnect, String newIPToConnect, String tid,
            int peerIndex) {
        commonNetworkElement.connectToML40CpeDevice(hslToConnect, key, newIPToConnect, hslToConnect);
    }
    
    public void removeNodeIfTcpConnection() {
        // Disconnects a TCP pair but keeps its node in the links tree.
        removeNodeIfTcpConnection(false);
    }

    void commonRepaintTopFrame() {
        getCommonTopFrame().repaint();
    }

    @Override
    public boolean commonIsIPTryingToConnect(String ip) {
        return getCommonLinksTreePanel().isIPTryingToConnect(ip);
    }

    @Override
    public boolean commonIsIPLoggedIn(String ip) {
        try {
            // A NullPointerException from a missing frame or panel is logged, and the IP is then
            // treated as not logged in.
            return getCommonLinksTreePanel().isIPLinkLoggedIn(ip);
        } catch (NullPointerException exp) {
            DebugUtil.printStackTrace(exp, 2);
            return false;
        }
    }

    public boolean commonIPAlreadyExists(String sourceIP, String ipToCheck) {
        return getCommonLinksTreePanel().isIPAlreadyExists(sourceIP, ipToCheck);
    }

    public void commonTopFrameRefresh() {
        getCommonTopFrame().refresh();
    }

    @Override
    public boolean isFirstElementCO() {
        // Starts true, so a missing CO element, or one whose HSLs carry no site, counts as CO. The
        // first HSL with a site sets the result to false. An STU_C site sets it back to true and
        // stops the scan. Example: sites null, a non-STU_C site, then STU_C give true, then false,
        // then true.
        boolean result = true;
        IMetaLightNE ne = pairModel.getCO();
        if (ne != null) {
            // HSL indexes run from getFirstIndexOfHSL up to and including getHSLCount.
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (ne.getIHSL(i).getSite() != null) {
                    result = false;
                    if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void childStatusChanged() {
        // Refreshes the detected CPE list only when a pair model, an attached element and the list
        // all exist. Otherwise it does nothing.
        if (pairModel != null && pairModel.getAttached() != null
                && pairModel.getAttached().getIDetectedCPEsList() != null) {
            pairModel.getAttached().getIDetectedCPEsList().refresh();
        }
    }

    @Override
    public void load() {
        DebugUtil.println(key + " loading");
        // A new TopFrame is built when none exists or when the wizard is in selection mode.
        // Otherwise the existing frame is kept and only initialised again.
        if (topFrame == null || WizardManager.getInstance().getWizardSelectionMode()) {
            topFrame = new TopFrame(this);
        }
        topFrame.init();
        // Tab 1 of the common frame, the logical view, is enabled only outside wizard mode and
        // only when this element is the common frame's first element network version. In every
        // other case it is disabled.
        if (topFrame.isWizardMode()) {
            // disable logical view
            GlobalResources.getComTopFrame().setTabEnabled(1, false);
        } else {
            if (GlobalResources.getComTopFrame()
                    .getFirstElementNetworkVersion() != null
                    && GlobalResources.getComTopFrame()
                            .getFirstElementNetworkVersion().getKey().equals(getKey())) {
                // enable logical view
                GlobalResources.getComTopFrame().setTabEnabled(1, true);
            } else {
                // disable logical view
                GlobalResources.getComTopFrame().setTabEnabled(1, false);
            }
        }
        // The root status is recomputed only after the frame has been initialised and the tab
        // state set.
        pairModel.calculateRootStatus();
    }

    @Override
    public JPanel loadML40Cpe() {
        DebugUtil.println(key + " loading ML40 cpe");
        // Follows the same reuse rule as load: a new CPE view is made when none exists or the
        // wizard is in selection mode.
        if (topFrameCpe == null || WizardManager.getInstance().getWizardSelectionMode()) {
            topFrameCpe = new DetectedML42CPEView(this);
        }
        topFrameCpe.initValues();
        return topFrameCpe;
    }

    @Override
    public void unload() {
        // Destroys and drops the frame when one exists. The connection manager, TL1 worker and
        // pair model are left in place.
        if (hasTopFrame()) {
            topFrame.destroy();
            topFrame = null;
        }
    }

    @Override
    public void unloadML40Cpe() {
        if (hasTopFrameML40Cpe()) {
            topFrameCpe.destroy();
            topFrameCpe = null;
        }
    }

    @Override
    public JPanel getConfigScreenPanel() {
        if (hasTopFrame()) {
            return topFrame.getConfigScreenPanel();
        } else {
            return null;
        }
    }

    @Override
    public JPanel getPairTreePanel() {
        if (hasTopFrame()) {
            return topFrame.getTreePanel();
        } else {
            return null;
        }
    }

    @Override
    public JPanel getAlarmsPanel() {
        if (hasTopFrame()) {
            return topFrame.getAlarmStatusPanel();
        } else {
            return null;
        }
    }

    @Override
    public JPanel getStatusbar() {
        if (hasTopFrame()) {
            return topFrame.getStatusBar();
        } else {
            return null;
        }
    }

    @Override
    public IWizardPanel getWizardPanel() {
        if (hasTopFrame()) {
            return topFrame.getWizardPanel();
        } else {
            return null;
        }
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println(key + " VersionNetworkElement connectionStatusChanged .. " + event);
        // When the element reaches LOGGED_IN, its ML version and its minor build are stored under
        // the two persistency keys, and each write is saved at once.
        if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            Persistency.setProperty(LAST_CONNECT_VERSION_NAME,
                    pairModel.getAttached().getMLVersion().toString());
            Persistency.save();

            Persistency.setProperty(LAST_CONNECT_MINOR_BUILD,
                    pairModel.getAttached().getIProductSupport().getMinorVersion());
            Persistency.save();
        }

        ((PairTreeModel) pairModel.getPairTreeModel()).connectionStatusChanged(event);
        ((PairModel) pairModel).getAlarmStatusModel().connectionStatusChanged(event);

        // The tree and alarm models are told first, then the transition is handled. Leaving
        // LOGGED_IN unloads the frame and, if the selected link's IP equals this key, may disable
        // the logical tab. Reaching LOGGED_IN asks for detected CPEs. The old status is checked
        // first, so a LOGGED_IN to LOGGED_IN event takes the disconnect path.
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
            handleDisconnect(event);
            // When nothing is selected in the links tree, node is null and the tab is left as is.
            DefaultMutableTreeNode node = getCommonLinksTreePanel().getSelectedNode();
            if (node != null && node.getUserObject() instanceof Link
                    && ((Link) node.getUserObject()).getIP().equals(getKey())) {

                loadTabbedPanel(false);
            }
        } else if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            handleConnect(event);
        }
    }

    public void loadTabbedPanel(boolean toLoad) {
        // Changes tab 1 only while that tab is not on screen, so a logical view being shown keeps
        // its state. When there is no common frame, nothing happens.
        if (GlobalResources.getComTopFrame() != null
                && !GlobalResources.getComTopFrame().getTabbedPanel()
                        .getComponentAt(1).isShowing())
            GlobalResources.getComTopFrame()
                    .setTabEnabled(1, toLoad);
    }

    /**
     * Call this method when the status moves to LOGGED_IN.
     * 
     * @param event
     *            - the event describing the new situation
     */
    private void handleConnect(ConnectionStatusEvent event) {
        DebugUtil.println(key + " VersionNetworkElement handleConnect .. ");
        // ask for the detected CPEs list
        if (!isRemoteAccess() && getMetaLightNE() != null
                && getMetaLightNE().getIDetectedCPEsList() != null) {
            getMetaLightNE().getIDetectedCPEsList().connectRemotly();
        }
    }

    /**
     * Call this method when the status moves from LOGGED_IN.
     * 
     * @param event
     *            - the event describing the new situation
     */
    private void handleDisconnect(ConnectionStatusEvent event) {
        DebugUtil.println(key + " VersionNetworkElement handleDisconnect .. " + event);
        // Pending TL1 tasks are dropped before the frame is unloaded. Unlike destroy, this keeps
        // the connection manager and the pair model.
        if (tL1Worker != null) {
            tL1Worker.removeAllTasks();
        }
        unload();
    }

    @Override
    public IUpgradeAgent getUpgradeAgent() {
        // Follows pair model, pair and attached element with no null checks, so it needs an
        // attached element.
        return getPairModel().getPair().getAttached().getUpgradeAgent();
    }

    @Override
    public boolean isSsh() {
        return pairModel.getAttached().getIProductSupport().isSupported(SupportItem.SSH);
    }

    @Override
    public void navigateToSwRealease() {
        // TL1 version 6.1 and later opens the SWReleaseMainModel screen, and older versions open
        // SWReleaseModel. Both need a loaded top frame and an attached MetaLightNE.
        if (getPairModel().getAttached().getIProductSupport().isTl1VerSupport_6_1andUp()) {
            topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel())
                    .getConfigScreenModel((MetaLightNE) getPairModel().getAttached(),
                            SWReleaseMainModel.class),
                    true);
        } else {
            topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel())
                    .getConfigScreenModel((MetaLightNE) getPairModel().getAttached(),
                            SWReleaseModel.class),
                    true);
        }
    }

    @Override
    public void navigateToHSLList() {
        topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel())
                .getConfigScreenModel((MetaLightNE) getPairModel().getAttached(), HSLListModel.class),
                true);
    }

    @Override
    public void nodeDisconnected() {
        DebugUtil.println(key + " VersionNetworkElement nodeDisconnected .. ");
        // Leaves wizard mode when either the common frame or this element's own frame is in it. It
        // then clears the popup alert and process window, unregisters from the connection manager
        // and runs destroy.
        if ((getCommonTopFrame() != null && getCommonTopFrame().isWizardMode())
                || (hasTopFrame() && getTopFrame().isWizardMode())) {
            exitWizardMode();
        }

        PopupDialogFromModel.destoryPopupAlert();
        ProcessWindow.reset();
        if (connectionManager != null)
            connectionManager.removeConnectionStatusListener(this);
        destroy();
    }

    @Override
    public void initiatedDisconnect() {

        DebugUtil.println(key + " HEY !!!! VersionNetworkElement disconnect .. ");
        // Returns without disconnecting when no first element key is set and a different element
        // holds the CO SDU2 key.
        if (GlobalResources.getFirstElemntkey() == null && GlobalResources.getCOSDU2key() != null
                && !GlobalResources.getCOSDU2key().equals(getKey())) {
            return;
        }

        // When this element is the first element or the CO SDU2 element, the physical tab is
        // selected before disconnecting.
        if (GlobalResources.getFirstElemntkey() != null
                && GlobalResources.getFirstElemntkey().equals(key)) {
            selectPhysicalTab(false);
        }

        if (GlobalResources.getCOSDU2key() != null
                && GlobalResources.getCOSDU2key().equals(key)) {
            selectPhysicalTab(false);
        }

        // Tasks are cleared before the manager disconnects. The calling thread then sleeps for one
        // second, and an interrupt only ends the sleep early.
        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
    }

    @Override
    public void configure3RdParty() {

        // doInvokeDialog adds the com.zalvaLix. prefix to this relative class name before it
        // reaches the controller.
        doInvokeDialog(new String[] { "pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent" });
    }

    @Override
    public void configureML40Cpe() {
        doInvokeDialog(new String[] { "pcgui.detectedCpes.view.DetectedML42CPEConfigureContent" });
    }

    @Override
    public void initiatedSDUDisconnect() {
        if (pairModel != null && pairModel.getAttached() != null
                && pairModel.getAttached().getIProductSupport().isSupportedDualSDU()) {
        }
    }

    @Override
    public void removeAllChildren() {
        if (pairModel != null && pairModel.getAttached() != null
                && pairModel.getAttached().getIProductSupport().isSupportedDualSDU()) {
        }

    }

    @Override
    public void changeIP(String newIP) {
        changeIP(new IPAddress(newIP));
    }

    @Override
    public void changeIP(IPAddress newIP) {
        // Stops the periodic refresh, disconnects the pair and stores the new address on the pair
        // model. Only then is the common connection manager told, with a fresh IPAddress built
        // from the text form.
        DebugUtil.println(key + " changing to -" + newIP.toString() + "-");
        connectionManager.getEventTimer().stopPeriodicRefreshTimer();
        pairModel.disconnect(true);
        pairModel.setIPAddress(newIP);
        getCommonConnectionManager().changeIP(new IPAddress(newIP.toString()));
    }

    @Override
    public void changeURL(String newURL) {
        getCommonConnectionManager().changeURL(newURL);
    }

    @Override
    public int getTimeOutMinutes() {
        // Multiplies the session's minute value by 60000, so the result is in milliseconds: a
        // 5-minute timeout gives 300000.
        return pairModel.getAttached().getISession().getTimeOutMinutes() * 60000;
    }

    void checkTl1VerMismatch(boolean showMessage) {
        // Runs only when a pair exists and reports a TL1 version mismatch. invokeAndWait runs the
        // question on the Swing event thread and blocks the caller until it finishes. It throws an
        // Error if called from that thread itself. Exceptions from the wait are dropped.
        if (pairModel.getPair() != null && pairModel.getPair().isTl1VerMismatch()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        boolean isContinue = true; // ask whether the user wants to
                                                   // continue
                        if (showMessage) {
                            isContinue = MessageDialog.showQuestionDialog(
                                    topFrame,
                                    GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedTL1Ver"), // text
                                    GlobalResources.getLocalString("WarningDialog.Title")); // title
                        }
                        // Without showMessage, isContinue stays true and the pair stays connected.
                        // With it, a negative answer disconnects the pair.
                        if (!isContinue) {
                            pairModel.getPair().disconnect(true);
                        }
                    }
                });
            } catch (InvocationTargetException ex) {
            } catch (InterruptedException ex) {
            }
        }

    }

    @Override
    public void disposeCurrentDialogs() {
        // Each dialog is disposed in its own try block, so a failure with the first still lets the
        // second be disposed. Both fields are set to null regardless.
        try {
            if (currentControlDialog != null)
                currentControlDialog.dispose();
        } catch (Exception exp) {
            DebugUtil.printStackTrace(exp, 2);
        }

        currentControlDialog = null;

        try {
            if (currentModalDialog != null)
                currentModalDialog.dispose();
        } catch (Exception exp) {
            DebugUtil.printStackTrace(exp, 2);
        }

        currentModalDialog = null;
    }

    void setModalDialog(ModalDialog newModalDialog) {
        currentModalDialog = newModalDialog;
    }

    void setControlDialog(ControlDialog newControlDialog) {
        currentControlDialog = newControlDialog;

    }

    @Override
    public void connectAndLogin(ConnectionParameters cp) {
        // A serial connection on the existing pair is closed before a new login logic is built.
        if (pairModel != null && pairModel.getPair() != null
                && pairModel.getPair().isSerialConnection()) {
            pairModel.getPair().closeConnection();
        }
        // create a new Login dialog logic
        loginDialogLogic = new LoginDialogLogic(this);
        // allow normal tasks to pass
        tL1Worker.setRefreshHandler(null);
        // refresh the common top frame
        commonTopFrameRefresh();
        // try to create a logged in pair
        MetaLightPair metaLightPair = (cp == null ? loginDialogLogic.createMetaLightPair()
                : loginDialogLogic.createMetaLightPair(cp));
        // When no pair or no TL1 interface results, the menu availability is rechecked (only
        // outside wizard mode) and login stops. The refresh handler is left null.
        if (metaLightPair == null || metaLightPair.getTL1NEInterface() == null) {
            if (topFrame != null && !topFrame.isWizardMode()) {
                ((TopFrameMenu) topFrame.getJMenuBar()).checkAvailability();
            }
            return;
        }

        // Expired password: the user sets a new one in a blocking dialog, then the connection is
        // dropped, the common manager is told of a user disconnect, and the user is asked to log
        // in again.
        if (metaLightPair.isNeUserExpired()) {
            // in case of login when user password is expired
            EditPasswordDialog editPasswordDialog = new EditPasswordDialog(metaLightPair);
            editPasswordDialog.showDialogAndWait();
            connectionManager.disconnect();
            reportDisconnectByUserToCom();
            MessageDialog
                    .showNotificationDialog("Please login again with the new password");
            return;
        } else {
            // start filtering unneeded tasks
            DebugUtil.println("This is the pairModel in connectAndLogin " + pairModel);
            // The pair model becomes the refresh handler only after a usable, non-expired pair
            // exists.
            tL1Worker.setRefreshHandler((PairModel) pairModel);
            // Read-only means the attached side is LOGGED_IN with privilege R. The notice is shown
            // only for manual logins. It formats the user ID, the application version and the TID,
            // in that order, into the localized text.
            boolean isReadOnly = (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && metaLightPair
                    .getAttached().getISession().getPrivilege() == UserPrivilege.R);
            // post message if user privilege is readonly but not during automatic
            // connection
            if (isReadOnly && !automaticConnection) {
                String tid = metaLightPair.getAttached().getTID();
                String uname = metaLightPair.getAttached().getISession().getUID();
                MessageDialog.showNotificationDialog(topFrame,
                                                     MessageFormat.format(GlobalResources
                                                                                  .getLocalString("ConnectionManager.LoginROFormat"),
                                                                          uname,
                                                                          VersionSupport
                                                                                  .getMetaASSISTVersion(),
                                                                          tid));
            }
        }
    }

    @Override
    public String getTitle() {
        String tid = getTid();
        if (tid != null && (!tid.equals(""))) {
            return "<" + tid + "> " + "(" + key + ")";
        } else {
            return key;
        }
    }

    private void reportDisconnectByUserToCom() {
        // Builds a LOGGED_IN to NETWORK_OK event tagged with the TID and passes it straight to the
        // common connection manager.
        ConnectionStatusEvent comEvent = new ConnectionStatusEvent(
                getTid(),
                NEConnectionStatus.LOGGED_IN,
                NEConnectionStatus.NETWORK_OK);
        getCommonConnectionManager().connectionStatusChanged(comEvent);
    }

    public boolean isCurrentViewBelongsToModel(ConfigScreenModel checkedModel) {
        // Returns false without a frame or a current view. A view with no model counts as
        // belonging to any model. Otherwise the view's model must equal checkedModel.
        if (topFrame == null) {
            return false;
        }
        if (topFrame.getConfigScreenPanel().getCurrentConfigView() == null) {
            return false;
        }
        if (topFrame.getConfigScreenPanel().getCurrentConfigView().getModel() != null
                && !topFrame.getConfigScreenPanel().getCurrentConfigView().getModel()
                        .equals(checkedModel)) {
            return false;
        }
        return true;
    }

    // ///////////////////////MULTI METHODS///////////////
    @Override
    public void performEdit(IMultiDialogModel multiDialogModel) throws GroupException {
        // Applies the edit to this element's attached element. Any exception is printed and
        // rethrown as a GroupException. It carries the TL1 error description when the cause is a
        // TL1ErrorException, and no message otherwise.
        DebugUtil.println(key + " performEdit " + multiDialogModel);

        try {
            multiDialogModel.initAndPerformEdit(pairModel.getAttached());
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error()
                        .getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void performEdit(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel)
            throws GroupException {
        // Uses the same exception wrapping as the method above, but the target element is passed
        // in and nothing is printed.
        DebugUtil.println(key + " performEdit " + multiDialogModel);

        try {
            multiDialogModel.initAndPerformEditIMetalighNE(metaLight);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error()
                        .getErrorDescription());
            } else {
                throw new GroupException();
            }
        }

    }

    @Override
    public void editAllSelected(IMultiDialogModel multiDialogModel) {
        // Runs over the nodes selected in the common links tree. The tree panel decides which
        // elements receive the edit.
        getCommonLinksTreePanel().performEditAllSelected(multiDialogModel);
    }

    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel) {
        return getCommonLinksTreePanel().isSelectedNodesSameNEModel(multiDialogModel);
    }

    @Override
    public void delete(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel)
            throws GroupException {
        // Deletes through the dialog model, using the same exception wrapping as performEdit: the
        // stack trace is printed first, then a GroupException is thrown.
        DebugUtil.println(key + " delete " + multiDialogModel);

        try {
            multiDialogModel.delete(metaLight);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error()
                        .getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void performAction(IMultiAction action) throws GroupException {
        DebugUtil.println(key + " performAction " + action);

        try {
            // The action is committed with this element as its argument. Its failures are wrapped
            // like those of performEdit, with no trace printed.
            action.commit(this);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error()
                        .getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void actionOnAllSelected(IMultiAction action) {
        getCommonLinksTreePanel().performActionOnAllSelected(action);
    }

    @Override
    public void doInvokeDialog(String[] args, Component src) {
        // The caller's array is changed in place: "pcgui.x" becomes "com.zalvaLix.pcgui.x".
        // Passing the same array twice adds the prefix twice. An empty array is passed on
        // unchanged.
        if (args.length >= 1) {
            args[0] = VERSION_CLASS_PREFIX + args[0];
        }
        // Uses the top frame's controller, so a loaded frame is needed. The one-argument form uses
        // this element's own controller and passes a null source.
        topFrame.getController().doInvokeDialogMultiNetworkElements(args, src);
    }

    public void doInvokeDialog(String[] args) {
        if (args.length >= 1) {
            args[0] = VERSION_CLASS_PREFIX + args[0];
        }
        getIController().doInvokeDialog(args, null);
    }

    private void changeAccessInMultiMenu(boolean enabled, String viewTypeName) {
        // Without a frame the menu change is skipped, so enterView and exitView then do nothing.
        if (topFrame != null) {
            getTopFrameMenu().changeAccessInMultiMenu(enabled, viewTypeName);
        }
    }

    @Override
    public void enterView(String viewTypeName) {
        changeAccessInMultiMenu(true, viewTypeName);
    }

    @Override
    public void exitView(String viewTypeName) {
        changeAccessInMultiMenu(false, viewTypeName);
    }

    // ///////////////////////TL1 Acivity Listener//////////////////////////

    @Override
    public void incomingTL1Activity(int bytes) {
        // TL1 byte counts reported by the pair model are passed on unchanged to the common
        // element.
        commonNetworkElement.incomingTL1Activity(bytes);
    }

    @Override
    public void outgoingTL1Activity(int bytes) {
        commonNetworkElement.outgoingTL1Activity(bytes);
    }

    @Override
    public void mouseClicked() {
        // A mouse click resets the connection manager's timeout. After destroy the manager is null
        // and clicks are ignored.
        if (connectionManager != null)
            connectionManager.resetTimeOuter();
    }

    @Override
    public IMetaLightNE getCO() {
        // getCO, getCOkey and getCOMetaLightNE all rely on getCOVersion and return null when it
        // finds no CO.
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null) {
            return verNE.getAttached();
        }
        return null;
    }

    @Override
    public String getCOkey() {
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null) {
            return verNE.getKey();
        }
        return null;
    }

    public IMetaLightNE getCOMetaLightNE() {
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null) {
            return verNE.getAttached();
        }
        return null;
    }

    /**
     * Walks every Link on the common links tree and returns the version element of the pair whose
     * attached element has an STU_C HSL. When several match, the first one wins. When none match,
     * the result is null. Any
     * exception thrown during the scan produces null.
     */
    public IVersionNetworkElement getCOVersion() {

        IMetaLightNE ne = null;
        IVersionNetworkElement ver = null;

        try {
            DefaultMutableTreeNode[] linkObj = GlobalResources.getComTopFrame()
                    .getLinksTreePanel().getAllElementsOnTree();

            for (int j = 0; j < linkObj.length; j++) {
                if (linkObj[j].getUserObject() instanceof Link) {
                    Link link = (Link) linkObj[j].getUserObject();
                    // The link's name is the lookup key in NeMng. Links without a registered
                    // element, version element or attached element are skipped.
                    NetworkElement networkElement = NeMng.getInstance().getNe(
                            link.getName());
                    if (networkElement != null) {
                        ver = networkElement.getVerNetworkElement();
                        if (ver != null) {
                            ne = ver.getAttached();
                            if (ne != null) {
                                for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                                    if (ne.getIHSL(i).getSite() != null) {
                                        if (ne.getIHSL(i).getSite().getValue()
                                                .equals(Site.STU_C.getValue())) {
                                            // The returned value is the network element of the
                                            // attached element's pair, not the version element
                                            // found through the link.
                                            ver = ne.getPair().getNetworkElement();
                                            return ver;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public boolean isCoNetworkElement() {
        // True as soon as any HSL has an STU_C site. It is also true for a dual SDU system in
        // which no HSL is enabled.
        boolean isDualSDUWithHslsEnabled = false;
        MetaLightNE ne = (MetaLightNE) getPairModel().getAttached();
        try {
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (ne.getHSL(i).getSite() != null
                        && ne.getHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                    return true;
                }
                // An HSL counts here only when the system is dual SDU and that HSL is enabled.
                if (ne.getSystemParams().isDualSDU().booleanValue()
                        && ne.getHSL(i).isEnabled()) {
                    isDualSDUWithHslsEnabled = true;
                }
            }
        } catch (Exception e) {
            // Any exception during the scan, including one from a missing attached element, gives
            // false.
            return false;
        }
        if (ne.getSystemParams().isDualSDU().booleanValue() && !isDualSDUWithHslsEnabled) {
            return true;
        }
        return false;
    }

    public void selectPhysicalTab(boolean enableLogic) {
        // Selects the physical tab on the common frame. The enableLogic argument has no effect on
        // that call.
        GlobalResources.getComTopFrame().selectPhysicalTab();
    }

    public void selectLogicalTab() {
        // Tab index 1 is the logical view throughout this class. This needs an existing common
        // frame.
        GlobalResources.getComTopFrame().getTabbedPanel()
                .setSelectedIndex(1);
    }

    public boolean isLogicalTabShowing() {
        // Returns false when there is no common frame or tabbed panel. Otherwise it reports
        // whether tab 1 is currently on screen.
        if (GlobalResources.getComTopFrame() == null) {
            return false;
        }
        if (GlobalResources.getComTopFrame().getTabbedPanel() == null) {
            return false;
        }
        return GlobalResources.getComTopFrame().getTabbedPanel()
                .getComponentAt(1).isShowing();
    }

    @Override
    public void navigateBackFromLogicalTree() {
        topFrame.getTreePanel().navigateBackFromLogicalTree();
    }

    @Override
    public void clearSelectionLogicalTree() {
        GlobalResources.getCommonMultiNeTreePanel().getTree().clearSelection();
    }

    @Override
    public void createLogicTree(boolean toSelectedNode) {
    }

    public void destroyLogicTree() {
    }

    public void selectStatisticsTab(int tabIndex) {
        // Does nothing when there is no common frame.
        if (GlobalResources.getComTopFrame() != null) {
            GlobalResources.getComTopFrame().getTabbedPanel().setSelectedIndex(tabIndex);
        }
    }

    public void navigateConnectivityTab() {
    }

    @Override
    public void navigate(DefaultTreeModel treeModel, IMetaLightNE ne, Object key,
            boolean physicalPane, boolean closeOtherBranches) {
        // treeModel must be a PairTreeModel and ne a MetaLightNE, since both are cast. The screen
        // found under key is shown in this element's own frame.
        ConfigScreenModel model = ((PairTreeModel) treeModel).getConfigScreenModel(
                (MetaLightNE) ne, key);
        getTopFrame().navigate(model, physicalPane, closeOtherBranches);
    }

    @Override
    public void destroy() {
        // Teardown order: frame, then connection manager (unregistered before its own destroy),
        // then TL1 worker (tasks cleared, then stopped), pair model, login logic, dialogs, proxy
        // references, and last the link to the common element.
        if (topFrame != null) {
            topFrame.destroy();
            topFrame = null;
        }
        if (connectionManager != null) {
            connectionManager.removeConnectionStatusListener(this);
            connectionManager.destroy();
            connectionManager = null;
        }
        if (tL1Worker != null) {
            tL1Worker.removeAllTasks();
            tL1Worker.stopWorking(true);

            tL1Worker = null;
        }
        if (pairModel != null) {
            pairModel.removeTL1ActivityListener(this);
            pairModel.destroy();
            pairModel = null;
        }
        if (loginDialogLogic != null) {
            loginDialogLogic.destroy();
            loginDialogLogic = null;
        }
        // After destroy, getSeverity returns null rather than the empty string.
        severity = null;

        if (currentControlDialog != null) {
            currentControlDialog.dispose();
            currentControlDialog = null;
        }
        if (currentModalDialog != null) {
            currentModalDialog.dispose();
            currentModalDialog = null;
        }

        if (proxyIpAddress != null) {
            proxyIpAddress = null;
        }

        proxyTL1TCPInterface = null;
        proxyTL1CommunicationInterface = null;

        if (commonNetworkElement != null) {
            // If the common frame is currently showing this element, it tears down its version
            // element view first.
            if (getCommonTopFrame() != null
                    && getCommonTopFrame().getCurrentNetworkElement() != null
                    && getCommonTopFrame().getCurrentNetworkElement().getKey().equals(key)) {
                getCommonTopFrame().destroyVersionNetworkElement();
            }

            // Turns off modal mode on the common frame and clears the common element's version
            // element link before dropping the reference.
            getCommonTopFrame().setModalMode(false);
            commonNetworkElement.setVerNetworkElement(null);
            commonNetworkElement.setGroupVerNetworkElement(this);
            commonNetworkElement = null;
        }

    }

    public boolean isCO() {
        // True in three cases. The first is a NetworkPTPModel view on a CO attached element. The
        // second is any view under the CO's SystemModel node. The third is a NetworkModel or
        // NetworkPTPModel view on a CO attached element.
        ConfigScreenPanel configScreenPanel = (ConfigScreenPanel) getConfigScreenPanel();
        if (configScreenPanel != null
                && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null
                && configScreenPanel.getCurrentConfigView().getModel().equals(NetworkPTPModel.class)
                && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {
            return true;
        } else if (configScreenPanel != null
                && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null
                && hasPairModel()
                && ((PairModel) getPairModel()).getCO() != null
                && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel(
                        ((PairModel) getPairModel()).getCO(), SystemModel.class) != null
                && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel(
                        ((PairModel) getPairModel()).getCO(), SystemModel.class).isNodeDescendant(
                        configScreenPanel.getCurrentConfigView().getModel())) {

            return true;
        } else if (configScreenPanel != null
                && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null
                && (configScreenPanel.getCurrentConfigView().getModel().equals(NetworkModel.class) || configScreenPanel
                        .getCurrentConfigView().getModel().equals(NetworkPTPModel.class))
                && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {
            return true;
        }

        return false;
    }

    @Override
    public String getPeerFixedString(String strBeforeEdit, boolean changePeerString) {
        // Replaces "local node" and "local only", matched without regard to case, with CO. The
        // text is returned unchanged when changing is off, no frame is loaded, no such phrase
        // occurs, it contains "MetaLIGHT Node", it equals the localized peer label, or the config
        // panel has no title.
        if (!changePeerString) {
            return strBeforeEdit;
        }
        if (!hasTopFrame()) {
            return strBeforeEdit;
        }

        int index1 = -1;
        int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
        int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
        TopFrame frame = getTopFrame();
        if (notNeedConvertion(strBeforeEdit)) {
            return strBeforeEdit;
        }
        if (strBeforeEdit.indexOf("MetaLIGHT Node") != -1) {
            return strBeforeEdit;
        }

        if (strBeforeEdit.equals(GlobalResources.getLocalString("PingDialogContent.Peer"))) {
            return strBeforeEdit;
        }
        boolean isPTP = false;
        boolean isCO = false;
        if (frame.getConfigPanelTitle() == null) {
            return strBeforeEdit;
        }
        // Under the empty network title, the CO flag comes from the attached element's type, and a
        // missing or disconnected element returns the text unchanged. Under any other title, isCO
        // decides.
        if (frame.getConfigPanelTitle().trim()
                .equals(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"))) {
            if (!hasPairModel() || !isMetalightAttached()
                    || !getPairModel().getAttached().isConnected()) {
                return strBeforeEdit;
            }

            if (getPairModel().getAttached() instanceof COMetaLightNE)
                isCO = true;
        } else {
            isCO = isCO();
        }

        String newString1 = strBeforeEdit;
        String newString2 = strBeforeEdit;

        if (index2 == -1 && index3 == -1) {
            if (notNeedConvertion(newString1)) {
                return newString1;
            }
            return getPeerFixedString(newString1, changePeerString);
        }

        // "local node" is handled first when both phrases occur. Only its first five characters
        // are replaced, so "Local node 2" becomes "CO node 2".
        if (index2 != -1) {
            if (isPTP) {
                newString2 = newString1.substring(0, index2) + (isCO ? "CO" : "RT")
                        + newString1.substring(index2 + 5, newString1.length());
            } else {
                newString2 = newString1.substring(0, index2) + "CO"
                        + newString1.substring(index2 + 5, newString1.length());
            }
        } else {
            // For "local only" all ten characters are replaced, so "Link local only" becomes "Link
            // CO".
            if (isPTP) {
                newString2 = newString1.substring(0, index3) + (isCO ? "CO" : "RT")
                        + newString1.substring(index3 + 10, newString1.length());
            } else {
                newString2 = newString1.substring(0, index3) + "CO"
                        + newString1.substring(index3 + 10, newString1.length());
            }
        }

        // Each call rewrites one occurrence and then recurses while any phrase remains, so every
        // occurrence is converted in the end.
        if (notNeedConvertion(newString2)) {
            return newString2;
        }
        return getPeerFixedString(newString2, changePeerString);
    }

    private final boolean notNeedConvertion(String strBeforeEdit) {
        int index1 = -1;
        // Both phrases are searched in the lower-cased text, so "Local Node" and "LOCAL ONLY" also
        // match.
        int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
        int index3 = strBeforeEdit.toLowerCase().indexOf("local only");

        if (index2 == -1 && index3 == -1) {
            return true;
        }
        return false;
    }

    @Override
    public void setWizardModeEnabled(boolean isEnabled) {
        if (getTopFrame() != null) {
            getTopFrame().setWizardModeEnabled(isEnabled);
        }
    }

    @Override
    public void exitWizardMode() {

        // With its own frame, this element turns wizard mode off, refreshes the current view,
        // makes the pair tree sensitive again and rechecks the menu. Runtime errors in those steps
        // are printed and swallowed.
        if (hasTopFrame()) {
            getTopFrame().setWizardModeEnabled(false);
            try {
                if (getConfigScreenPanel() != null
                        && ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView() != null) {
                    ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView()
                            .refreshFromModel();
                }

                if (getPairTreePanel() != null) {
                    ((PairTreePanel) getPairTreePanel()).setSensitive(true);
                }

                if (getTopFrameMenu() != null) {
                    getTopFrameMenu().checkAvailability();
                }

            } catch (RuntimeException exc) {
                exc.printStackTrace();
            }
        } else if (getCommonTopFrame() != null) {
            // Without its own frame, a click goes either to the CO elements or to the root of the
            // links tree, based on this key and the first element key. Then the common menu is
            // rechecked.
            if (getKey() != GlobalResources.getFirstElemntkey()) {
                getCommonTopFrame().getLinksTreePanel().sendMouseClickToCOElements();
            } else {
                getCommonTopFrame().getLinksTreePanel().sendMouseClickToRoot();
            }

            ((com.dalmetro.pcgui.TopFrameMenu) getCommonTopFrame().getJMenuBar())
                    .checkAvailability();
        }
        // In every case the common frame leaves wizard mode and gets this element's menu back.
        // That menu is null when no own frame exists.
        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setWizardMode(false);
        }
        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setJMenuBar(getMenu());
        }
    }

    public void setWizardMode(String wizardName) {

        // Reverses exitWizardMode: it moves off the logical tab and disables it, refreshes the
        // current view, puts the common frame into wizard mode with this element selected and no
        // menu bar, and makes the pair tree insensitive.
        if (hasTopFrame()) {
            getTopFrame().setWizardModeEnabled(true);
        }
        try {
            // Tab 1 is disabled on both paths. The physical tab is selected first only if the
            // logical tab was showing. A runtime error here or in the view refresh is printed, and
            // the later steps still run.
            if (isLogicalTabShowing()) {
                selectPhysicalTab(false);
                getCommonTopFrame().setTabEnabled(1, false);
            } else {
                getCommonTopFrame().setTabEnabled(1, false);
            }
            ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView()
                    .refreshFromModel();
        } catch (RuntimeException exc) {
            exc.printStackTrace();
        }

        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setWizardMode(true);
            getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(getKey());
            getCommonTopFrame().setJMenuBar(null);
        }
        if (hasTopFrame()) {
            // The wizard panel receives the wizard name and this element, and runs only when a
            // frame exists.
            getTopFrame().getWizardPanel().setWizard(wizardName, this);
        }
        if (getPairTreePanel() != null) {
            ((PairTreePanel) getPairTreePanel()).setSensitive(false);
        }
    }

    @Override
    public void disconnectConnectionManager() {
        getConnectionManager().disconnect();
    }

    @Override
    public void disconnectPeerConnectionManager() {
    }

    public String getDescriptionStringEnumartion(StringEnumeration stringEnum) {
        return GlobalResources.getLocalString(stringEnum);
    }

    @Override
    public String getDescriptionStringEnumartion(Object stringEnum) {
        // StringEnumeration values are looked up as localized text. Any other object uses its
        // toString, so a null argument is not accepted.
        if (stringEnum instanceof StringEnumeration) {
            return GlobalResources.getLocalString(stringEnum);
        }
        return stringEnum.toString();
    }

    @Override
    public void commonAddDualSDUToTree(ConnectionParameters connectionParameters) {
        // Wraps the parameters in a new Link and adds it to the common links tree.
        getCommonLinksTreePanel().addElementToTree(new Link(connectionParameters));
    }

    @Override
    public boolean isSDURemoteAccess() {
        return isSDURemote;
    }

    @Override
    public int getRemoteAccessSDUIndex() {
        // Returns -1 when no element is attached. Otherwise it returns the attached element's SDU
        // index.
        if (isMetalightAttached()) {
            return getMetaLightNE().getSDUIndex();
        } else {
            return -1;
        }
    }

    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int sduIndex, boolean sdu,
            String tl1Ver) {
        // A TID containing "SDU" goes through the SDU remote path with the index as an SDU index.
        // Other TIDs use the regular remote path with the same index as a peer index. Both pass an
        // empty key.
        if (tidToConnect.contains("SDU")) {
            commonNetworkElement.connectToSDURemoteDevice(pairModel, "", tidToConnect, sduIndex);
        } else {
            commonNetworkElement.connectToRemoteDevice(pairModel, "", tidToConnect, sduIndex,
                    tl1Ver, "");
        }
    }

    @Override
    public void initiatedSDUConnect() {
        DebugUtil.println(key + " HEY !!!! VersionNetworkElement disconnect .. ");
        // Follows the same steps as initiatedDisconnect, but without the CO SDU2 checks or the
        // one-second pause. It needs a first element key to be set.
        if (GlobalResources.getFirstElemntkey().equals(key)) {
            selectPhysicalTab(false);
        }

        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
    }

    public void invokeDialog(String[] args, Component src) {
        // src must be a ConfigView, since it is cast. A new ControlDialog is created with the
        // common frame, that view and the arguments.
        ConfigView view = (ConfigView) src;
        new ControlDialog(getCommonTopFrame(), view, args, true);
    }

    @Override
    public IController getIController() {
        return controller;
    }

    @Override
    public boolean isSupported3RdCPEParty() {
        // Returns false unless a pair model, a pair and an attached element all exist. Otherwise
        // the attached element's CPE_3RD_PARTY support decides.
        if (getPairModel() != null && getPairModel().getPair() != null
                && getPairModel().getPair().getAttached() != null) {
            return getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY);
        } else {
            return false;
        }
    }

    @Override
    public void performEditIMetalight(IMetaLightNE metaLight,
            IMultiDialogModel multiDialogModel) throws GroupException {
        // Uses the same exception wrapping as performEdit(IMetaLightNE, IMultiDialogModel): TL1
        // errors keep their description.
        DebugUtil.println(key + " performEdit " + multiDialogModel);

        try {
            multiDialogModel.initAndPerformEditIMetalighNE(metaLight);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error()
                        .getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void navigateAlarm(CAid aid) {
        // Needs a loaded top frame, since getTopFrame is used without a check.
        getTopFrame().navigateAlarm(aid);
    }

    @Override
    public TL1NetworkInterface getTl1NetworkInterface() {
        return loginDialogLogic.getTl1NetworkInterface();
    }

    @Override
    public void setNEConnectionStatusCommon(NEConnectionStatus currStatus) {
        commonNetworkElement.setNEConnectionStatusCommon(currStatus);
    }

    @Override
    public void initiatedRemoteDisconnect() {
        // Like initiatedDisconnect, but with no early return and no tab handling, followed by the
        // same one-second pause.
        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
    }

    public IVersionNetworkElement getLowestVersion() {
        // Uses the links tree's lowest version element, or this element when the tree reports
        // none.
        return getCommonLinksTreePanel().getLowestIVersionNetworkElement() == null ? this
                : getCommonLinksTreePanel().getLowestIVersionNetworkElement();
    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    public void commonChangeTID(String oldIP, String newTID) {
    }

    @Override
    public void commonChangeML40CpeTID(String oldIP, String newTID) {
    }

    @Override
    public void checkMenusValidity() {
        // getTopFrameMenu returns null without a frame, so this needs a loaded top frame.
        getTopFrameMenu().checkAvailability();

    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, String tid, String hslPeer) {
        // Delegates to the two-argument form.
        commonConnectToDevice(newIPToConnect, tid);
    }

    public void changeTid(String newTid) {
    }

    @Override
    public void commonChangeML40CpeStatus(String oldIP) {
    }
}

/*
 * Ties one common, version-independent network element to this version's models, views and TL1
 * connection. The constructor builds a PairModel, a Controller and a ConnectionManager, registers
 * this object with the common element, and subscribes it to connection-status and TL1-activity
 * events. connectionStatusChanged is the hub: on login it saves the version, and on logout it
 * clears worker tasks and unloads the per-element TopFrame. Most common-prefixed methods forward
 * to the common NetworkElement or the shared links tree panel. The group-operation methods run
 * multi-dialog edits and actions against the attached element and turn failures into
 * GroupException. destroy tears everything down in a fixed order and nulls each reference.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.guipackage.linkstree.TreeChangeEvent;
import com.dalmetro.guipackage.linkstree.TreeChangeEventType;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.TL1Worker;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IConnectionManager;
import com.dalmetro.pcgui.IController;
import com.dalmetro.pcgui.IWizardPanel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.VersionSupport;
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
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.detectedCpes.view.DetectedML42CPEView;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.HSLListModel;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.pcgui.model.config.NetworkPTPModel;
import com.talnoTec.pcgui.model.config.SWReleaseMainModel;
import com.talnoTec.pcgui.model.config.SWReleaseModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.wizard.WizardManager;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Version-specific peer of a common NetworkElement.
 *
 */

public final class VersionNetworkElement implements IVersionNetworkElement,
        IGroupVersionNetworkElement,
        ConnectionStatusListener,
        TL1ActivityListener,
        IVersionUpgrader {

    /**
     * doInvokeDialog prepends this to the first argument, so a short class name such as "pcgui.X"
     * resolves inside this version's package tree.
     */
    private static final String VERSION_CLASS_PREFIX = "com.talnoTec.";
    /**
     * Persistency keys that connectionStatusChanged writes on every transition into LOGGED_IN.
     * They hold the attached element's ML version and its minor build.
     */
    public static final String LAST_CONNECT_VERSION_NAME = "ConnectionManager.last_connect";
    static final String LAST_CONNECT_MINOR_BUILD = "ConnectionManager.last_connect_minor_build";
    /**
     * Copied from the common element at construction. This is the identity compared against other
     * elements' keys in exit, load, destroy, exitWizardMode and the first-element checks.
     */
    private String key;
    private ConnectionManager connectionManager;
    private TL1Worker tL1Worker;
    private TopFrame topFrame;
    private DetectedML42CPEView topFrameCpe;
    private IPairModel pairModel;
    /**
     * Starts as an empty string but is set to null by destroy, so getSeverity can return null
     * afterwards.
     */
    private String severity = "";
    private boolean automaticConnection;
    private NetworkElement commonNetworkElement;
    private ControlDialog currentControlDialog;
    private LoginDialogLogic loginDialogLogic;
    private ModalDialog currentModalDialog;
    /**
     * -1 marks a directly connected element. isRemoteAccess counts only strictly positive values
     * as remote.
     */
    private int remoteAccessPeerIndex;
    /**
     * This and the two proxy interfaces below are set only by the remote-access constructor and
     * are cleared by destroy.
     */
    private String proxyIpAddress;
    private TL1NetworkInterface proxyTL1TCPInterface;
    private TL1CommunicationInterface proxyTL1CommunicationInterface;
    private boolean isSDURemote;
    private IController controller;
    /**
     * Read once from the common connection parameters at construction. Later changes to those
     * parameters do not update it.
     */
    private String hslPeer;

    VersionNetworkElement(NetworkElement newCommonNe, boolean newAutomaticConnection) {
        commonNetworkElement = newCommonNe;
        automaticConnection = newAutomaticConnection;
        key = newCommonNe.getKey();
        hslPeer = newCommonNe.getConnectionParameters().getPeerHSL();
        // The pair model gets this element as its owner. This element then listens for its TL1
        // traffic, so byte counts reach the common element through incomingTL1Activity and
        // outgoingTL1Activity.
        pairModel = new PairModel(this);
        pairModel.addTL1ActivityListener(this);
        tL1Worker = newCommonNe.getTL1Worker();
        currentControlDialog = null;
        currentModalDialog = null;
        remoteAccessPeerIndex = -1;
        controller = new Controller(this);
        // The element registers itself as both the version peer and the group peer, so the common
        // element can call back into it before the connection manager exists.
        commonNetworkElement.setVerNetworkElement(this);
        commonNetworkElement.setGroupVerNetworkElement(this);
        
        // The connection manager is built last and subscribed at once, so connectionStatusChanged
        // sees every status transition from its first event onward.
        connectionManager = new ConnectionManager(this);
        connectionManager.addConnectionStatusListener(this);
    }

    /**
     * Creates remote access peer.
     *
     */
    VersionNetworkElement(NetworkElement newCommonNe, int peerIndex, IPairModel pair) {
        // Delegates with automatic connection set to true. It then overrides the peer index and
        // records, as proxy, the key and TL1 interfaces of the pair through which this peer is
        // reached.
        this(newCommonNe, true);
        remoteAccessPeerIndex = peerIndex;
        proxyIpAddress = pair.getINetworkElement().getKey();
        proxyTL1TCPInterface = pair.getINetworkElement().getTl1NetworkInterface();
        // Replaces the Controller made by the delegated constructor. The new one is created after
        // the peer index and proxy key hold their remote values.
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
        // Both -1 (direct) and 0 give false; only an index of 1 or more is treated as remote
        // access.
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
        // Returns null rather than throwing when the pair model is gone, which is the case after
        // destroy.
        if (pairModel != null) {
            return pairModel.getAttached();
        }
        return null;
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
        if (pairModel != null && pairModel.getAttached() != null) {
            return true;
        }
        return false;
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
        // Shows the attached element's own text when one exists and falls back to the key
        // otherwise. getMetaLightNE dereferences the pair model, so this needs a live element.
        if (getMetaLightNE() != null) {
            return getMetaLightNE().toString();
        }
        return key;
    }

    @Override
    public IMetaLightNE getMetaLightNE() {
        // Unlike getAttached, this goes through getPair() and has no null guard. It must not be
        // called after destroy has nulled the pair model.
        return getPairModel().getPair().getAttached();
    }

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
        // The short-circuit keeps getTopFrameMenu from being dereferenced when there is no frame
        // or no menu.
        return (hasTopFrameMenu() && getTopFrameMenu().getPeriodicRefresh());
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
        // An empty string, not null, comes back when nothing is attached or the attached element
        // has no interface. getTitle relies on this to fall back to the bare key.
        if (pairModel == null || pairModel.getAttached() == null
                || pairModel.getAttached().getInterface() == null) {
            return "";
        }
        return pairModel.getAttached().getTID();
    }

    /**
     * Disconnects every other element on the tree first, skipping null entries and the element
     * whose key equals this one's. Then it disconnects this pair and closes its SSH or TCP
     * socket before ending the JVM. Any failure while closing is ignored, because the process
     * exits next.
     */
    void exit() {
        // Every element on the common tree is collected. Null entries and this element's own key
        // are skipped, so this pair is disconnected last.
        IVersionNetworkElement[] versions = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < versions.length; i++) {
            if (versions[i] != null && !this.getKey().equals(versions[i].getKey())) {
                versions[i].getPairModel().disconnect(true);
            }

        }
        pairModel.disconnect(true);
        try {
            // closing the TCP socket
            if (pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface
                    || pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1TCPInterface) {
                pairModel.getAttached().getInterface().getTL1NetworkInterface().close();
            }
        } catch (Exception e) {
            // Ignore... If there is a problem - we are exiting .. and hope the OS will close the socket.
        }
        // Exits with status 0 whether or not the socket close succeeded.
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
        // May return null. Many methods below call getCommonLinksTreePanel without checking, so
        // they need the common top frame to exist.
        return commonNetworkElement.getTopFrame();
    }

    @Override
    public LinksTreePanel getCommonLinksTreePanel() {
        // Throws NullPointerException when the common top frame is absent. commonIsIPLoggedIn
        // catches exactly that case.
        return getCommonTopFrame().getLinksTreePanel();
    }

    public com.dalmetro.pcgui.Controller getCommonController() {
        return com.dalmetro.pcgui.TopFrame.getController();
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
        // Whatever eventType is passed in, the event sent is SEVERITY_STATUS_CHANGED, carrying the
        // common element as its source.
        TreeChangeEvent event = new TreeChangeEvent(
                TreeChangeEventType.SEVERITY_STATUS_CHANGED, commonNetworkElement);
        try {
            if ((getCommonTopFrame() != null)
                    && (getCommonTopFrame().getLinksTreePanel() != null)) {
                getCommonTopFrame().getLinksTreePanel().treeChanged(event);
            }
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
        commonNetworkElement.connectToDevice(key, newIPToConnect, tid, "");
    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, String tid, String hslPeer) {
        commonNetworkElement.connectToDevice(key, newIPToConnect, tid, hslPeer);
    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, boolean isSDU) {
        // Neither this element's key nor the isSDU flag is forwarded. The connection request
        // carries only the IP, with an empty key and an empty tid.
        commonNetworkElement.connectToDevice("", newIPToConnect, "");
    }

    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int peerIndex, String tl1Ver, String tid) {

        // Without an attached element the call returns and no remote connection is requested.
        if (pairModel.getAttached() == null) {
            return;
        }
        // The remote target is tagged with its parent's key. For example, tidToConnect "NODE2" on
        // an element keyed "K1" becomes "NODE2@K1".
        String tidToConnectAndParent = tidToConnect + "@" + key;
        commonNetworkElement.connectToRemoteDevice(pairModel, key, tidToConnectAndParent, peerIndex, tl1Ver, tid);
    }

    public void commonConnectTo3RdPartyDevice(String newIPToConnect) {
        commonNetworkElement.connectToDevice(key, newIPToConnect, "");
    }

    @Override
    public void commonLoginDialog(String ipToLogin) {
        getCommonLinksTreePanel().connectToElementWithIP(key, ipToLogin);
    }

    @Override
    public synchronized void commonChangeIP(String oldIP, String newIP) {
        getCommonLinksTreePanel().changeIP(oldIP, newIP);
    }

    @Override
    public void commonChangeTID(String oldIP, String newTID) {
        getCommonLinksTreePanel().updateNewTidInNetworkElement(oldIP, newTID);
    }

    @Override
    public void commonChangeML40CpeTID(String oldIP, String newTID) {
        getCommonLinksTreePanel().updateNewTidML40CpeInNetworkElement(oldIP, newTID);
    }

    @Override
    public void commonChangeML40CpeStatus(String oldIP) {
        getCommonLinksTreePanel().updateStatusML40CpeInNetworkElement(oldIP);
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
        getCommonLinksTreePanel().removeNodeTinetCpeByIP(tid, hslToConnect, ipToRemove);
    }

    public void removeNodeIfTcpConnection(boolean remove) {
        // Acts only when the pair reports a TCP connection. The periodic refresh timer is stopped
        // before disconnecting. The tree node keyed by this element is removed only when remove is
        // true.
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
    public void commonConnectTo3RdPartyDevice(String tidToConnect, String newIPToConnect, String urlToConnect, int peerIndex) {
        commonNetworkElement.connectTo3RDPartyDevice(tidToConnect, key, newIPToConnect, urlToConnect);
    }

    @Override
    public void commonConnectToML40CpeDevice(String hslToConnect, String newIPToConnect, String tid, int peerIndex) {
        commonNetworkElement.connectToML40CpeDevice(hslToConnect, key, newIPToConnect, tid);
    }

    /**
     * This overload disconnects a TCP pair but keeps its node on the tree.
     */
    public void removeNodeIfTcpConnection() {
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
            // Returns false instead of failing when the common frame or its tree panel is missing.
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
        // result starts true, so with no CO element the answer is true. The loop covers HSL
        // indexes from getFirstIndexOfHSL up to and including getHSLCount.
        boolean result = true;
        IMetaLightNE ne = pairModel.getCO();
        int hslDown = 0;
        int hslR = 0;
        if (ne != null) {
            int hslCount = ne.getHSLCount();
            int firstHsl = ne.getFirstIndexOfHSL();
            for (int i = firstHsl; i <= hslCount; i++) {
                IHSL hsl = ne.getIHSL(i);
                if (hsl.getSite() != null) {
                    // Any HSL with a site clears result. An STU_C site sets it back to true and
                    // ends the scan at once.
                    result = false;
                    if (hsl.getSite().getValue().equals(Site.STU_C.getValue())) {
                        result = true;
                        break;
                    }
                    // STU_R HSLs are counted in hslR, and those whose SST maps to DOWN are also
                    // counted in hslDown.
                    if (hsl.getSite().getValue().equals(Site.STU_R.getValue())) {
                        hslR++;
                        HSLOperationStatus hslStatus = HSLOperationStatus.getOperationalStatus(hsl.getSST());
                        if (hslStatus == HSLOperationStatus.DOWN) {
                            hslDown++;
                        }
                    }
                }
            }
        }
        if (result) {
            return true;
        } else if (hslR == hslDown) {
            result = true;
        }
        return result;
    }

    @Override
    public void childStatusChanged() {
        // Each guard is needed because any link of the chain may be absent. The refresh runs only
        // when a detected-CPE list exists.
        if (pairModel != null && pairModel.getAttached() != null && pairModel.getAttached().getIDetectedCPEsList() != null) {
            pairModel.getAttached().getIDetectedCPEsList().refresh();

        }

    }

    @Override
    public void load() {
        DebugUtil.println(key + " TopFrame load " + topFrame);
        // A new TopFrame is built when none exists or whenever wizard selection mode is on, so
        // wizard selection always starts from a fresh frame. Otherwise the existing frame is
        // re-initialised.
        if (topFrame == null || WizardManager.getInstance().getWizardSelectionMode()) {
            topFrame = new TopFrame(this);
        }
        topFrame.init();
        if (topFrame.isWizardMode()) {
            // In wizard mode tabs 1 and 2 are disabled. This branch needs
            // GlobalResources.getComTopFrame() to be non-null.
            GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
        } else if (GlobalResources.getComTopFrame() != null) {
            // Tab 1 is enabled only when this element is the common frame's first network element,
            // and disabled for every other element.
            if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null
                    && this.getKey().equals(GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey())) {
                GlobalResources.getComTopFrame().setTabEnabled(1, true);
            } else {
                GlobalResources.getComTopFrame().setTabEnabled(false, 1);
            }

            // Product support can then disable tab 1 (no ML support connectivity) or tab 2 (no
            // ERPS), even for the first element.
            if (pairModel.getAttached() != null && pairModel.getAttached().getIProductSupport() != null) {
                if (!pairModel.getAttached().getIProductSupport().isMLSupportConnectivity()) {
                    GlobalResources.getComTopFrame().setTabEnabled(1, false);
                }
                if (!pairModel.getAttached().getIProductSupport().isSupported(SupportItem.ERPS)) {
                    GlobalResources.getComTopFrame().setTabEnabled(false, 2);
                }
            }
        }
        // The root status is recalculated after the frame and tabs are set up, on every load.
        pairModel.calculateRootStatus();
    }

    @Override
    public JPanel loadML40Cpe() {
        // Follows the same rule as load: the CPE view is rebuilt when absent or in wizard
        // selection mode, then its values are re-initialised.
        if (topFrameCpe == null || WizardManager.getInstance().getWizardSelectionMode()) {
            topFrameCpe = new DetectedML42CPEView(this);
        }
        topFrameCpe.initValues();
        return topFrameCpe;
    }

    @Override
    public void unload() {
        // Nulling the frame makes hasTopFrame false, so the panel getters return null and the next
        // load builds a new frame.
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
        // Like the getters below, this returns null when no frame is loaded instead of failing.
        if (hasTopFrame()) {
            return topFrame.getConfigScreenPanel();
        }
        return null;
    }

    @Override
    public JPanel getPairTreePanel() {
        if (hasTopFrame()) {
            return topFrame.getTreePanel();
        }
        return null;
    }

    @Override
    public JPanel getAlarmsPanel() {
        if (hasTopFrame()) {
            return topFrame.getAlarmStatusPanel();
        }
        return null;
    }

    @Override
    public JPanel getStatusbar() {
        if (hasTopFrame()) {
            return topFrame.getStatusBar();
        }
        return null;
    }

    @Override
    public IWizardPanel getWizardPanel() {
        if (hasTopFrame()) {
            return topFrame.getWizardPanel();
        }
        return null;
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println(key + " VersionNetworkElement connectionStatusChanged .. " + event);
        // On entering LOGGED_IN, the version and minor build are stored. Persistency is saved
        // after each property, so the version is written even if reading the minor build fails.
        if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            Persistency.setProperty(LAST_CONNECT_VERSION_NAME, pairModel.getAttached().getMLVersion().toString());
            Persistency.save();
            Persistency.setProperty(LAST_CONNECT_MINOR_BUILD, pairModel.getAttached().getIProductSupport().getMinorVersion());
            Persistency.save();
        }
        ((PairModel) pairModel).getAlarmStatusModel().connectionStatusChanged(event);
        ((PairTreeModel) pairModel.getPairTreeModel()).connectionStatusChanged(event);

        // The old status is checked first. Leaving LOGGED_IN clears tasks and unloads the frame,
        // and in that case handleConnect is not reached.
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
            handleDisconnect(event);
            if (getCommonTopFrame() != null) {
                DefaultMutableTreeNode node = getCommonLinksTreePanel().getSelectedNode();
                // Tab 1 is disabled only when the node selected on the common tree is a Link whose
                // IP equals this element's key.
                if (node != null && node.getUserObject() instanceof Link && ((Link) node.getUserObject()).getIP().equals(this.getKey())) {
                    this.loadTabbedPanel(false);
                }
            }
        } else if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            handleConnect(event);
        }
    }

    public void loadTabbedPanel(boolean toLoad) {
        // Tab 1's enabled state changes only while it is not showing, so the tab the user is
        // looking at is never toggled.
        if (GlobalResources.getComTopFrame() != null && !GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(1).isShowing()) {
            GlobalResources.getComTopFrame().setTabEnabled(1, toLoad);
        }

    }

    private void handleConnect(ConnectionStatusEvent event) {
        // Only direct elements start a remote connection to their detected CPE list. Remote-access
        // peers skip this step.
        if (!isRemoteAccess()) {
            if (getMetaLightNE() != null && getMetaLightNE().getIDetectedCPEsList() != null) {
                getMetaLightNE().getIDetectedCPEsList().connectRemotly();
            }
        }
    }

    private void handleDisconnect(ConnectionStatusEvent event) {
        DebugUtil.println(key + " VersionNetworkElement handleDisconnect .. " + event);
        // Queued worker tasks are removed before the frame is unloaded, so none of them run
        // against views that are being destroyed.
        if (tL1Worker != null) {
            tL1Worker.removeAllTasks();
        }
        unload();
    }

    @Override
    public IUpgradeAgent getUpgradeAgent() {
        return getPairModel().getPair().getAttached().getUpgradeAgent();
    }

    @Override
    public boolean isSsh() {
        // Needs an attached element with product support, which means it is only valid while
        // connected.
        return pairModel.getAttached().getIProductSupport().isSupported(SupportItem.SSH);
    }

    @Override
    public void navigateToSwRealease() {
        // Elements that support TL1 6.1 and up open the SWReleaseMainModel screen; older ones open
        // SWReleaseModel. Both navigate with the second argument true.
        if (getPairModel().getAttached().getIProductSupport().isTl1VerSupport_6_1andUp()) {
            topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel()).getConfigScreenModel((MetaLightNE) getPairModel().getAttached(), SWReleaseMainModel.class),
                    true);
        } else {
            topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel()).getConfigScreenModel((MetaLightNE) getPairModel().getAttached(), SWReleaseModel.class),
                    true);
        }
    }

    @Override
    public void navigateToHSLList() {
        topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel()).getConfigScreenModel((MetaLightNE) getPairModel().getAttached(), HSLListModel.class),
                true);
    }

    @Override
    public void navigate(DefaultTreeModel treeModel, IMetaLightNE ne, Object key, boolean physicalPane,
            boolean closeOtherBranches) {
        // The key picks the config screen model within the given tree model. The casts require
        // PairTreeModel and MetaLightNE.
        ConfigScreenModel model = ((PairTreeModel) treeModel).getConfigScreenModel((MetaLightNE) ne, key);
        getTopFrame().navigate(model, physicalPane, closeOtherBranches);
    }

    @Override
    public void nodeDisconnected() {
        DebugUtil.println(key + " VersionNetworkElement nodeDisconnected .. ");
        // Wizard mode is left if either the common frame or this element's own frame is in it.
        // This happens before popups and the process window are reset.
        if ((getCommonTopFrame() != null && getCommonTopFrame().isWizardMode()) || (hasTopFrame() && getTopFrame().isWizardMode())) {
            exitWizardMode();
        }
        PopupDialogFromModel.destoryPopupAlert();
        ProcessWindow.reset();
        // Unsubscribing before destroy means no status event reaches this element while it is
        // being torn down.
        if (connectionManager != null) {
            connectionManager.removeConnectionStatusListener(this);
        }
        destroy();
    }

    @Override
    public void initiatedDisconnect() {
        DebugUtil.println(key + "VersionNetworkElement disconnect .. ");
        // Returns early when no first-element key exists and a CO SDU2 key belongs to a different
        // element.
        if (GlobalResources.getFirstElemntkey() == null
                && (GlobalResources.getCOSDU2key() != null && !GlobalResources.getCOSDU2key().equals(getKey()))) {
            return;
        }
        // If this element is the first element or the CO SDU2 element, the physical tab is
        // selected before disconnecting.
        if (GlobalResources.getFirstElemntkey() != null && GlobalResources.getFirstElemntkey().equals(key)) {
            selectPhysicalTab(false);
        }
        if (GlobalResources.getCOSDU2key() != null && GlobalResources.getCOSDU2key().equals(key)) {
            selectPhysicalTab(false);
        }

        // The attached element is marked as destroyed before the worker's tasks are removed and
        // the connection is closed.
        if ((MetaLightNE) getAttached() != null) {
            ((MetaLightNE) getAttached()).setWasDestory(true);
        }

        tL1Worker.removeAllTasks();

        // After disconnecting, the caller blocks for one second. An interrupt during that sleep is
        // swallowed and the interrupt flag is not restored.
        connectionManager.disconnect();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
    }

    @Override
    public void configure3RdParty() {
        // A fresh array is passed on each call, so doInvokeDialog's in-place prefixing happens
        // once. The dialog class becomes
        // "com.talnoTec.pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent".
        doInvokeDialog(new String[]{
            "pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent"
        });
    }

    @Override
    public void configureML40Cpe() {
        doInvokeDialog(new String[]{
            "pcgui.detectedCpes.view.DetectedML42CPEConfigureContent"
        });
    }

    @Override
    public void initiatedSDUDisconnect() {
        if (pairModel != null && pairModel.getAttached() != null && pairModel.getAttached().getIProductSupport().isSupportedDualSDU()) {
        }
    }

    @Override
    public void removeAllChildren() {
        if (pairModel != null && pairModel.getAttached() != null && pairModel.getAttached().getIProductSupport().isSupportedDualSDU()) {
        }
    }

    @Override
    public void changeIP(String newIP) {
        // Builds the address with the flags false and true, the same values changeIP(IPAddress)
        // uses when it rebuilds the address for the common manager.
        changeIP(new IPAddress(newIP, false, true));
    }

    @Override
    public void changeIP(IPAddress newIP) {
        DebugUtil.println(key + " changing to -" + newIP.toString() + "-");
        if (connectionManager != null) {
            // The refresh timer stops before the pair is disconnected. The pair then takes the new
            // address, and the common connection manager receives a new IPAddress rebuilt from its
            // text form.
            connectionManager.getEventTimer().stopPeriodicRefreshTimer();
        }
        pairModel.disconnect(true);
        pairModel.setIPAddress(newIP);
        getCommonConnectionManager().changeIP(new IPAddress(newIP.toString(), false, true));
    }

    @Override
    public void changeURL(String newURL) {

        getCommonConnectionManager().changeURL(newURL);
    }

    public void changeTID(String newTid) {
    }

    @Override
    public int getTimeOutMinutes() {
        // Returns the session timeout multiplied by 60000; for example, 15 gives 900000. The int
        // product overflows for timeouts above 35791.
        return pairModel.getAttached().getISession().getTimeOutMinutes() * 60000;
    }

    void checkTl1VerMismatch(final boolean showMessage) {
        // Acts only when a pair exists and reports a TL1 version mismatch.
        if (pairModel.getPair() != null && pairModel.getPair().isTl1VerMismatch()) {
            try {
                // Runs the check on the Swing event thread and waits for it. It must not be called
                // from the event dispatch thread, where SwingUtilities.invokeAndWait throws an
                // Error.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        boolean isContinue = true;
                        // When showMessage is false, isContinue stays true and nothing happens.
                        // Only a declined question disconnects the pair.
                        if (showMessage) {
                            isContinue = MessageDialog.showQuestionDialog((Component) VersionNetworkElement.this.topFrame,
                                    GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedTL1Ver"),
                                    GlobalResources.getLocalString("WarningDialog.Title"));
                        }
                        if (!isContinue) {
                            VersionNetworkElement.this.pairModel.getPair().disconnect(true);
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
        // Each dialog is disposed inside its own try, so a failure on the control dialog does not
        // stop the modal one. Both fields are nulled either way.
        try {
            if (currentControlDialog != null) {
                currentControlDialog.dispose();
            }
        } catch (Exception exp) {
            DebugUtil.printStackTrace(exp, 2);
        }
        currentControlDialog = null;
        try {
            if (currentModalDialog != null) {
                currentModalDialog.dispose();
            }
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
        // A serial connection is closed before logging in again over new parameters.
        if (pairModel != null && pairModel.getPair() != null && pairModel.getPair().isSerialConnection()) {
            pairModel.getPair().closeConnection();
        }
        // Each call creates a new LoginDialogLogic, and getTl1NetworkInterface reads from it. The
        // refresh handler is cleared for the duration of the login.
        loginDialogLogic = new LoginDialogLogic(this);
        tL1Worker.setRefreshHandler(null);
        commonTopFrameRefresh();
        // For the first element the peer HSL is cleared before the parameters are stored on the
        // common element.
        if (cp != null && (getCommmonNetworkElement() != null) && getCommmonNetworkElement().isFirstElement()) {
            cp.setPeerHSL("");
        }
        setCommonConnectionParameters(cp);
        // With null parameters the pair is created from the login logic's defaults; otherwise it
        // uses cp.
        MetaLightPair metaLightPair = cp == null ? loginDialogLogic.createMetaLightPair()
                : loginDialogLogic.createMetaLightPair(cp);
        if ((metaLightPair != null)
                && (metaLightPair.getTL1NEInterface() != null)) {

            // An expired user must change the password, is then disconnected and reported to the
            // common side as logged out, and is asked to log in again. The refresh handler stays
            // null on this path.
            if (metaLightPair.isNeUserExpired()) {
                EditPasswordDialog editPasswordDialog = new EditPasswordDialog(metaLightPair);
                editPasswordDialog.showDialogAndWait();
                connectionManager.disconnect();
                // Reporting to COM that we are disconnected from the first network element
                reportDisconnectByUserToCom();
                MessageDialog.showNotificationDialog("Please login again with the new password");
                return;
            }

            // The pair model becomes the refresh handler again only after a pair with a TL1
            // interface exists.
            if (tL1Worker != null) {
                tL1Worker.setRefreshHandler((PairModel) pairModel);
            }
            SessionPrivilegeInstance privInstance = metaLightPair.getAttached().getISession().getSessionPrivilege();
            // isReadOnly requires the attached status to be LOGGED_IN and read permission, and
            // excludes custom privileges. The notice is shown only for manual connections.
            boolean isReadOnly = ((metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
                    && (privInstance.isReadPermitted())) && !privInstance.getIsCustom();
            if (isReadOnly && (!automaticConnection)) {
                String tid = metaLightPair.getAttached().getTID();
                String uname = metaLightPair.getAttached().getISession().getUID();

                MessageDialog.showNotificationDialog(topFrame,
                        MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.LoginROFormat"),
                        uname, VersionSupport.getMetaASSISTVersion(), tid));
            }
        } else if (topFrame != null && !topFrame.isWizardMode()) {
            ((TopFrameMenu) topFrame.getJMenuBar()).checkAvailability();
        }

    }

    @Override
    public String getTitle() {
        String tid = getTid();
        // Examples with TID "T1": key "HSL2" with peer "HSL5" gives "<T1> (HSL2)". Key "K1" with
        // peer "HSL5" gives "<T1> (K1-HSL5)". A missing or empty peer, a peer equal to the key, or
        // the first element gives "<T1> (K1)". An empty TID gives just the key.
        if ((tid != null) && (!tid.equals(""))) {
            String peerPort = commonNetworkElement.getConnectionParameters().getPeerHSL();
            if ((peerPort != null) && !key.equals(peerPort) && !peerPort.isEmpty() && !commonNetworkElement.isFirstElement()) {
                if (key.startsWith("HSL") && peerPort.startsWith("HSL")) {
                    return "<" + tid + "> " + "(" + key + ")";
                } else {
                    return "<" + tid + "> " + "(" + key + "-" + peerPort + ")";
                }
            }
            return "<" + tid + "> " + "(" + key + ")";
        } else {
            return key;
        }
    }

    private void reportDisconnectByUserToCom() {
        // The logout is reported as a synthetic LOGGED_IN to NETWORK_OK event sent straight to the
        // common manager's listener.
        ConnectionStatusEvent comEvent = new ConnectionStatusEvent(getTid(), NEConnectionStatus.LOGGED_IN, NEConnectionStatus.NETWORK_OK);
        getCommonConnectionManager().connectionStatusChanged(comEvent);
    }

    public boolean isCurrentViewBelongsToModel(ConfigScreenModel checkedModel) {
        if (topFrame == null) {
            return false;
        }
        // Returns false without a frame or current view. A view whose model is null counts as
        // belonging; otherwise the models must be equal.
        if (topFrame.getConfigScreenPanel().getCurrentConfigView() == null) {
            return false;
        }
        if ((topFrame.getConfigScreenPanel().getCurrentConfigView().getModel() != null)
                && (!topFrame.getConfigScreenPanel().getCurrentConfigView().getModel().equals(checkedModel))) {
            return false;
        }
        return true;
    }

    /**
     * A TL1 error becomes a GroupException carrying the device's error description. Any other
     * exception is printed and reported as an empty GroupException.
     */
    @Override
    public void performEdit(IMultiDialogModel multiDialogModel) throws GroupException {
        DebugUtil.println(key + " performEdit " + multiDialogModel);
        try {
            multiDialogModel.initAndPerformEdit(pairModel.getAttached());
        } catch (Exception ex) {
            // The stack trace is printed for every failure, TL1 or not, before the exception is
            // translated.
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException((((TL1ErrorException) ex).getTL1Error().getErrorDescription()));
            } else {
                try {
                    throw ex;
                } catch (Exception e) {
                    throw new GroupException();
                }
            }

        }
    }

    @Override
    public void performEdit(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException {
        DebugUtil.println(key + " performEdit " + multiDialogModel);
        try {
            // Runs the same translation as the other overload, but on the given element rather
            // than this pair's attached one, and prints nothing.
            multiDialogModel.initAndPerformEditIMetalighNE(metaLight);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException((((TL1ErrorException) ex).getTL1Error().getErrorDescription()));
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void editAllSelected(IMultiDialogModel multiDialogModel) {
        // The common links tree panel applies the edit to whichever nodes are selected there.
        getCommonLinksTreePanel().performEditAllSelected(multiDialogModel);
    }

    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel) {
        return getCommonLinksTreePanel().isSelectedNodesSameNEModel(multiDialogModel);
    }

    public boolean isSelectedNodesVersionHigher(double tl1Rev) {
        return getCommonLinksTreePanel().isSelectedNodesVersionHigher(tl1Rev);
    }

    @Override
    public void delete(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException {
        DebugUtil.println(key + " delete " + multiDialogModel);
        try {
            // Prints the stack trace, then maps a TL1 error to its device description and any
            // other failure to an empty GroupException.
            multiDialogModel.delete(metaLight);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException((((TL1ErrorException) ex).getTL1Error().getErrorDescription()));
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void performAction(IMultiAction action) throws GroupException {
        DebugUtil.println(key + " performAction " + action);
        try {
            // The action commits against this element. Failures are translated the same way as in
            // the edit methods.
            action.commit(this);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException((((TL1ErrorException) ex).getTL1Error().getErrorDescription()));
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void actionOnAllSelected(IMultiAction action) {
        getCommonLinksTreePanel().performActionOnAllSelected(action);
    }

    /**
     * The first argument is prefixed in place with the version package, so the caller's array is
     * modified. Passing the same array twice prefixes it twice. For example, "pcgui.X" becomes
     * "com.talnoTec.pcgui.X".
     */
    @Override
    public void doInvokeDialog(String[] args, java.awt.Component src) {
        if (args.length >= 1) {
            args[0] = VERSION_CLASS_PREFIX + args[0];
        }
        topFrame.getController().doInvokeDialogMultiNetworkElements(args, src);
    }

    /**
     * Prefixes in place like the two-argument overload but routes through this element's
     * IController with no source component. An empty array passes through unchanged.
     */
    public void doInvokeDialog(String[] args) {
        if (args.length >= 1) {
            args[0] = VERSION_CLASS_PREFIX + args[0];
        }
        getIController().doInvokeDialog(args, null);
    }

    private void changeAccessInMultiMenu(boolean enabled, String viewTypeName) {
        // Without a loaded frame, enterView and exitView change nothing.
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

    @Override
    public void incomingTL1Activity(int bytes) {
        // TL1 byte counts from the pair model are passed on to the common element.
        commonNetworkElement.incomingTL1Activity(bytes);
    }

    @Override
    public void outgoingTL1Activity(int bytes) {
        commonNetworkElement.outgoingTL1Activity(bytes);
    }

    @Override
    public void mouseClicked() {
        // Each click calls resetTimeOuter on the connection manager. The call is skipped once
        // destroy has nulled the manager.
        if (connectionManager != null) {
            connectionManager.resetTimeOuter();
        }
    }

    @Override
    public IMetaLightNE getCO() {
        // Like getCOkey and getCOMetaLightNE, this runs a full tree scan through getCOVersion and
        // yields null when no CO is found.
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
     * Scans every Link node on the common links tree for an element that has an HSL whose site is
     * STU_C; the first one on the tree wins. Any exception during the scan, such as a missing
     * common top frame, yields null instead of propagating.
     */
    public IVersionNetworkElement getCOVersion() {
        IMetaLightNE ne = null;
        IVersionNetworkElement ver = null;
        try {
            DefaultMutableTreeNode[] linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().getAllElementsOnTree();
            for (int j = 0; j < linkObj.length; ++j) {
                if (linkObj[j].getUserObject() instanceof Link) {
                    Link link = (Link) linkObj[j].getUserObject();
                    // Tree links are resolved to elements through NeMng by link name. Names with
                    // no element or no version peer are skipped.
                    NetworkElement networkElement = NeMng.getInstance().getNe(link.getName());
                    if (networkElement == null || networkElement.getVerNetworkElement() == null) {
                        continue;
                    }
                    ne = networkElement.getVerNetworkElement().getAttached();

                    if (ne != null) {
                        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                            if (ne.getIHSL(i).getSite() != null) {
                                if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                                    // What is returned is the network element owning the matching
                                    // pair, found through the attached element.
                                    ver = ne.getPair().getNetworkElement();
                                    return ver;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return ver;
    }

    @Override
    public boolean isCoNetworkElement() {
        boolean isDualSDUWithHslsEnabled = false;

        // A null attached element makes the first call inside the try fail, so the method returns
        // false.
        MetaLightNE ne = (MetaLightNE) getPairModel().getAttached();
        try {
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                // An STU_C site on any HSL answers true at once. Meanwhile the loop records
                // whether dual SDU mode has at least one enabled HSL.
                if (ne.getHSL(i).getSite() != null) {
                    if (ne.getHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                        return true;
                    }
                }
                if (ne.getSystemParams().isDualSDU().booleanValue() && ne.getHSL(i).isEnabled()) {
                    isDualSDUWithHslsEnabled = true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        // Check if CO was assigned to this network element in dual sdu mode.
        if (ne.getSystemParams().isDualSDU().booleanValue() && !isDualSDUWithHslsEnabled) {
            return true;
        }
        return false;
    }

    public void selectPhysicalTab(boolean enableLogic) {
        // The common frame selects its physical tab, whatever enableLogic holds.
        GlobalResources.getComTopFrame().selectPhysicalTab();
    }

    public void selectLogicalTab() {
        // Tab index 1 is the one isLogicalTabShowing checks.
        GlobalResources.getComTopFrame().getTabbedPanel().setSelectedIndex(1);

    }

    public void selectConnectivityTab() {
        GlobalResources.getComTopFrame().getTabbedPanel().setSelectedIndex(2);
    }

    /**
     * Like the two checks below, this returns false when the common frame or its tabbed panel is
     * missing, rather than failing.
     */
    public boolean isPhysicalTabShowing() {
        if (GlobalResources.getComTopFrame() == null) {
            return false;
        }
        if (GlobalResources.getComTopFrame().getTabbedPanel() == null) {
            return false;
        }
        return GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(0).isShowing();
    }

    public boolean isLogicalTabShowing() {
        if (GlobalResources.getComTopFrame() == null) {
            return false;
        }
        if (GlobalResources.getComTopFrame().getTabbedPanel() == null) {
            return false;
        }
        return GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(1).isShowing();
    }

    public boolean isERPSTabShowing() {
        if (GlobalResources.getComTopFrame() == null) {
            return false;
        }
        if (GlobalResources.getComTopFrame().getTabbedPanel() == null) {
            return false;
        }
        return GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(2).isShowing();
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
        if (GlobalResources.getComTopFrame() != null) {
            GlobalResources.getComTopFrame().getTabbedPanel().setSelectedIndex(tabIndex);
        }
    }

    public void navigateConnectivityTab() {
    }

    @Override
    public void destroy() {
        // Teardown order is frame, connection manager, worker, pair model, login logic and then
        // dialogs. Each reference is nulled, so a repeated call skips what is already gone.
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
            // Queued tasks are removed before the worker is stopped with stopWorking(true).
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
            // If the common frame is currently showing this element's key, its version view is
            // destroyed. Modal mode is turned off in every case where the frame exists.
            if (getCommonTopFrame() != null) {
                if (getCommonTopFrame().getCurrentNetworkElement() != null) {
                    if (getCommonTopFrame().getCurrentNetworkElement().getKey().equals(key)) {
                        getCommonTopFrame().destroyVersionNetworkElement();
                    }
                }
                getCommonTopFrame().setModalMode(false);
            }
            // The version peer link is cleared while the group peer still points at this instance.
            // The common reference is then dropped.
            commonNetworkElement.setVerNetworkElement(null);
            commonNetworkElement.setGroupVerNetworkElement(this);
            commonNetworkElement = null;
        }
    }

    public boolean isCO() {
        // Needs a loaded frame's config panel. Any missing frame, view or model gives false.
        ConfigScreenPanel configScreenPanel = (ConfigScreenPanel) getConfigScreenPanel();
        // First case: the current view shows a NetworkPTPModel and the attached element is a
        // COMetaLightNE.
        if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null && configScreenPanel.getCurrentConfigView().getModel() != null
                && configScreenPanel.getCurrentConfigView().getModel() instanceof NetworkPTPModel && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {
            return true;
        } else if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null && configScreenPanel.getCurrentConfigView().getModel() != null
                && hasPairModel() && ((PairModel) getPairModel()).getCO() != null
                && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel(((PairModel) getPairModel()).getCO(), SystemModel.class) != null
                && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel(((PairModel) getPairModel()).getCO(), SystemModel.class).isNodeDescendant(configScreenPanel.getCurrentConfigView().getModel())) {
            return true;
        } else if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null && configScreenPanel.getCurrentConfigView().getModel() != null && ((configScreenPanel.getCurrentConfigView().getModel() instanceof NetworkModel) || (configScreenPanel.getCurrentConfigView().getModel() instanceof NetworkPTPModel)) && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getPeerFixedString(String strBeforeEdit, boolean changePeerString) {
        if (changePeerString && hasTopFrame()) {
            int index1 = -1;
            // Both phrases are searched case-insensitively, but the indexes are applied to the
            // original string. This works because the two strings have the same length.
            int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
            int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
            if (index2 == -1 && index3 == -1) {
                return strBeforeEdit;
            }
            // Strings that contain "MetaLIGHT Node" or equal the localized peer label are returned
            // unchanged, as is any string when no config panel title exists.
            if (strBeforeEdit.indexOf("MetaLIGHT Node") != -1) {
                return strBeforeEdit;
            }
            if (strBeforeEdit.equals(GlobalResources.getLocalString("PingDialogContent.Peer"))) {
                return strBeforeEdit;
            }
            boolean isCO = false;
            TopFrame frame = topFrame;
            if (frame.getConfigPanelTitle() == null) {
                return strBeforeEdit;
            }
            // Under the empty network view title, an attached and connected element is required,
            // and it counts as CO only when it is a COMetaLightNE. Any other title uses isCO().
            if (frame.getConfigPanelTitle().trim().equals(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"))) {
                if (!hasPairModel() || !isMetalightAttached() || !getPairModel().getAttached().isConnected()) {
                    return strBeforeEdit;
                }
                if (getPairModel().getAttached() instanceof COMetaLightNE) {
                    isCO = true;
                }
            } else {
                isCO = isCO();
            }
            boolean isPTP = false;
            String newString1 = strBeforeEdit;
            String newString2 = strBeforeEdit;
            while (!(index2 == -1 && index3 == -1)) {
                // "local node" takes priority over "local only". Five characters are replaced in
                // the first case and ten in the second; with isPTP false, "Ping Local node"
                // becomes "Ping CO node" and "Local only" becomes "CO".
                if (index2 != -1) {
                    if (isPTP) {
                        newString2 = newString1.substring(0, index2) + (isCO ? "CO" : "RT") + newString1.substring(index2 + 5, newString1.length());
                    } else {
                        newString2 = newString1.substring(0, index2) + "CO" + newString1.substring(index2 + 5, newString1.length());
                    }
                } else if (isPTP) {
                    newString2 = newString1.substring(0, index3) + (isCO ? "CO" : "RT") + newString1.substring(index3 + 10, newString1.length());
                } else {
                    newString2 = newString1.substring(0, index3) + "CO" + newString1.substring(index3 + 10, newString1.length());
                }
                if (notNeedConvertion(newString2)) {
                    break;
                }
                // While another occurrence remains, the method recurses on the new string,
                // recomputing the indexes and isCO. Otherwise the loop breaks and the single
                // replacement is returned.
                return getPeerFixedString(newString2, changePeerString);
            }
            return newString2;
        }
        return strBeforeEdit;
    }

    private final boolean notNeedConvertion(String strBeforeEdit) {
        // True once neither phrase remains, which ends the recursion in getPeerFixedString.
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
        if (hasTopFrame()) {

            // Runtime failures while refreshing the view, the tree sensitivity or the menu are
            // printed. This lets the common frame still leave wizard mode below.
            getTopFrame().setWizardModeEnabled(false);
            try {
                if (getConfigScreenPanel() != null && ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView() != null) {
                    ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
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
            // Without an own frame, a click goes to the CO elements on the common tree, or to the
            // root when this element is the first element.
            if (!this.getKey().equals(GlobalResources.getFirstElemntkey())) {
                getCommonTopFrame().getLinksTreePanel().sendMouseClickToCOElements();
            } else {
                getCommonTopFrame().getLinksTreePanel().sendMouseClickToRoot();
            }
            ((com.dalmetro.pcgui.TopFrameMenu) getCommonTopFrame().getJMenuBar()).checkAvailability();
        }

        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setWizardMode(false);
        }
        if (getCommonTopFrame() != null) {
            // The menu bar that setWizardMode removed is restored as this element's menu. It is
            // null when no own frame is loaded.
            getCommonTopFrame().setJMenuBar(getMenu());
        }
    }

    public void setWizardMode(String wizardName) {
        if (hasTopFrame()) {
            getTopFrame().setWizardModeEnabled(true);
        }
        try {
            // Tabs 1 and 2 are disabled either way. The physical tab is selected first if it isn't
            // already showing.
            if (!isPhysicalTabShowing()) {
                selectPhysicalTab(false);
                GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
            } else {
                GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
            }

            ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
        } catch (RuntimeException exc) {
            exc.printStackTrace();
        }
        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setWizardMode(true);
            getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(getKey());
            // The common frame enters wizard mode, jumps to this element's node and loses its menu
            // bar until exitWizardMode restores it.
            getCommonTopFrame().setJMenuBar(null);

        }
        if (hasTopFrame()) {
            getTopFrame().getWizardPanel().setWizard(wizardName, this);
        }
        // The pair tree is made insensitive last; exitWizardMode sets it back to sensitive.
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
        // Localizes StringEnumeration values and falls back to toString for anything else, so a
        // null argument throws.
        if (stringEnum instanceof StringEnumeration) {
            return GlobalResources.getLocalString(stringEnum);
        }
        return stringEnum.toString();
    }

    @Override
    public void commonAddDualSDUToTree(ConnectionParameters connectionParameters) {
        getCommonLinksTreePanel().addElementToTree(new Link(connectionParameters));
    }

    @Override
    public boolean isSDURemoteAccess() {
        return isSDURemote;
    }

    @Override
    public int getRemoteAccessSDUIndex() {
        // Returns the attached element's SDU index, or -1 when nothing is attached.
        if (isMetalightAttached()) {
            return getMetaLightNE().getSDUIndex();

        }
        return -1;
    }

    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int sduIndex, boolean sdu, String tl1Ver) {
        // Only the TID and SDU index are forwarded; key, version and tid go through as empty
        // strings. The sdu flag and tl1Ver are not passed on.
        commonNetworkElement.connectToRemoteDevice(pairModel, "", tidToConnect, sduIndex, "", "");
    }

    @Override
    public void initiatedSDUConnect() {
        DebugUtil.println("NE " + key + " is  disconnecting");
        // Unlike initiatedDisconnect, this dereferences the first-element key without a null
        // check, so that key must already be set.
        if (GlobalResources.getFirstElemntkey().equals(key)) {
            selectPhysicalTab(false);
        }
        // Clears queued worker tasks and disconnects without the one-second wait used in the other
        // disconnect paths.
        tL1Worker.removeAllTasks();

        connectionManager.disconnect();
    }

    public void invokeDialog(String[] args, java.awt.Component src) {
        // src must be a ConfigView or the cast throws. The ControlDialog is opened on the common
        // top frame and no reference to it is kept here.
        ConfigView view = (ConfigView) src;
        new ControlDialog(getCommonTopFrame(), view, args, true);

    }

    @Override
    public IController getIController() {
        return controller;

    }

    @Override
    public boolean isSupported3RdCPEParty() {
        if (getPairModel() != null && getPairModel().getPair() != null && getPairModel().getPair().getAttached() != null) {
            // The guards cover the pair and its attached element. The support check itself goes
            // through getMetaLightNE.
            return (getMetaLightNE()).isSupported(SupportItem.CPE_3RD_PARTY);
        }
        return false;
    }

    @Override
    public void performEditIMetalight(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException {
        DebugUtil.println(key + " performEdit " + multiDialogModel);
        try {
            // Translates failures as performEdit does: a TL1 error carries its device description,
            // anything else becomes an empty GroupException.
            multiDialogModel.initAndPerformEditIMetalighNE(metaLight);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException((((TL1ErrorException) ex).getTL1Error().getErrorDescription()));
            } else {
                throw new GroupException();
            }
        }
    }

    @Override
    public void navigateAlarm(CAid aid) {
        if (getTopFrame() != null) {
            getTopFrame().navigateAlarm(aid);
        }
    }

    @Override
    public TL1NetworkInterface getTl1NetworkInterface() {
        // loginDialogLogic is set only by connectAndLogin and cleared by destroy, so this call
        // needs a prior login attempt on a live element.
        return loginDialogLogic.getTl1NetworkInterface();
    }

    @Override
    public void setNEConnectionStatusCommon(NEConnectionStatus currStatus) {
        commonNetworkElement.setNEConnectionStatusCommon(currStatus);
    }

    @Override
    public void initiatedRemoteDisconnect() {
        // Same as initiatedDisconnect minus the first-element and CO SDU2 checks. It includes the
        // one-second blocking wait with any interrupt swallowed.
        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
    }
    
    public IVersionNetworkElement getLowestVersion() {
        // Falls back to this element when the tree panel reports no lowest element. The panel is
        // queried twice.
        return getCommonLinksTreePanel().getLowestIVersionNetworkElement() == null ? this : getCommonLinksTreePanel().getLowestIVersionNetworkElement();
    }

    @Override
    public void updateTitle(String title) {
        if (getTopFrame() != null) {
            getTopFrame().setTitle(title);
        }
    }

    @Override
    public void checkMenusValidity() {
        // Does nothing when no frame or menu is loaded.
        if(getTopFrameMenu() != null)
            getTopFrameMenu().checkAvailability();
    }

    public void changeTid(String newTid) {
    }

    /**
     * Needs a loaded frame; without one getConfigScreenPanel returns null and the cast call fails.
     */
    public void switchView(ConfigScreenModel model) {
        ((ConfigScreenPanel) getConfigScreenPanel()).navigate(model);

    }
}

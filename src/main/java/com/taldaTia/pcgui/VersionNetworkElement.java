package com.taldaTia.pcgui;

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
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.ProductSupport;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * responsible for holding and handling all the versioned GUI objects
 * that belong to a NetworkElement (the common GUI).
 *
 * One VersionNetworkElement per NetworkElement
 */
public final class VersionNetworkElement implements IVersionNetworkElement, IGroupVersionNetworkElement, ConnectionStatusListener, TL1ActivityListener, IVersionUpgrader
{
    private static final String VERSION_CLASS_PREFIX = "com.taldaTia.";

    public static final String LAST_CONNECT_VERSION_NAME = "ConnectionManager.last_connect";
    static final String LAST_CONNECT_MINOR_BUILD = "ConnectionManager.last_connect_minor_build";

    /**
     * The IP of the Network element
     */
    private String key;

    /**
     * The Connection manager
     */
    private ConnectionManager connectionManager;

    /**
     * The TL1worker that will be used for all the communication.
     */
    private TL1Worker tL1Worker;

    /**
     * The GUI.
     */
    private TopFrame topFrame;

    /**
     * The data structure.
     */
    private IPairModel pairModel;
    /**
     * the worse alarm Severity
     */
    private String severity = "";

    /**
     * When true the logout and logoff will not ask confirm quiestions.
     */
    private boolean automaticConnection;

    /**
     * the element in the common
     */
    private NetworkElement commonNetworkElement;

    /**
     * The current Dialog
     */
    private ControlDialog currentControlDialog;

    /**
     * The login dialog logic
     */
    private LoginDialogLogic loginDialogLogic;

    /**
     * The current Dialog
     */
    private ModalDialog currentModalDialog;

    /**
     * remote access index, if -1 then this object is a better to a direct connection
     */
    private int remoteAccessPeerIndex;

    /**
     * in case of remote connection,
     * holds the Proxy Ip address
     */
    private String proxyIpAddress;

    /**
     * holds the proxy TL1NetworkInterface
     */
    private TL1NetworkInterface proxyTL1TCPInterface;

    /**
     * holds the proxy TL1CommunicationInterface
     */
    private TL1CommunicationInterface proxyTL1CommunicationInterface;

    private IController controller;

    /**
     * Constructor
     * @param newCommonNe the element in the common
     * @param newAutomaticConnection true to skip confirmation questions
     */
    VersionNetworkElement(NetworkElement newCommonNe, boolean newAutomaticConnection)
    {
        this.commonNetworkElement = newCommonNe;
        this.automaticConnection = newAutomaticConnection;
        this.key = newCommonNe.getKey();
        this.pairModel = new PairModel(this);
        this.pairModel.addTL1ActivityListener(this);
        this.tL1Worker = newCommonNe.getTL1Worker();
        this.currentControlDialog = null;
        this.currentModalDialog = null;
        this.remoteAccessPeerIndex = -1;
        // Registers this object with the common element before the connection manager is created.
        this.commonNetworkElement.setVerNetworkElement(this);
        this.connectionManager = new ConnectionManager(this);
        this.connectionManager.addConnectionStatusListener(this);

        controller = new Controller(this);
    }

    VersionNetworkElement(NetworkElement newCommonNe, int peerIndex, IPairModel pair)
    {
        this(newCommonNe, true);
        this.remoteAccessPeerIndex = peerIndex;
        // The proxy's key and interfaces come from the pair that hosts the remote node; they stay
        // null for direct connections.
        this.proxyIpAddress = pair.getINetworkElement().getKey();//(Ip Address of proxy device)
        this.proxyTL1TCPInterface = pair.getINetworkElement().getTl1NetworkInterface();

        TL1NEInterface proxyTL1NEInterface = pair.getPair().getTL1NEInterface();
        this.proxyTL1CommunicationInterface = proxyTL1NEInterface.getTL1CommunicationInterface();
        // The controller is created again after the delegated constructor, so it is built once the
        // remote fields are set.
        controller = new Controller(this);
    }

    /**
     *
     * @return LoginDialogLogic
     */
    private LoginDialogLogic getLoginDialogLogic()
    {
        return this.loginDialogLogic;
    }

    /**
     * Returns the proxy Ip Address. In case it is a direct connection (not a remote access),
     * returns <code></code> a null
     * @return proxyIpAddress
     */
    String getProxyIpAddress()
    {
        return proxyIpAddress;
    }

    /**
     * Returns the proxy TL1CommunicationInterface. In case it is a direct connection (not a remote access),
     * returns <code></code> a null
     * @return proxyTL1CommunicationInterface
     */
    @Override
    public TL1CommunicationInterface getProxyTL1CommunicationInterface()
    {
        return proxyTL1CommunicationInterface;
    }

    /**
     * Returns the proxy TL1TCPInterface. In case it is a direct connection (not a remote access),
     * returns <code></code> a null
     * @return proxyTL1TCPInterface
     */
    public TL1NetworkInterface getProxyTL1TCPInterface()
    {
        return proxyTL1TCPInterface;
    }

    /**
     * The key is the IP of the Network Point (the proxy node).
     *
     * @return the node Key (the IP of the proxy node)
     */
    @Override
    public String getKey()
    {
        return this.key;
    }

    /**
     * Returns the remote access peer index. -1 in case this object is not a remote access.
     * @return int
     */
    @Override
    public int getRemoteAccessPeerIndex()
    {
        return remoteAccessPeerIndex;
    }

    /**
     * Returns true if this object is a better to a remote access.
     * @return boolean
     */
    @Override
    public boolean isRemoteAccess()
    {
        // Only an index above zero counts as remote access, so a peer index of 0 reads the same as
        // the direct-connection value -1.
        return (remoteAccessPeerIndex > 0);
    }

    /**
     * Returns the connection manager.
     *
     * @return connection manager
     */
    @Override
    public IConnectionManager getConnectionManager()
    {
        return this.connectionManager;
    }

    /**
     * Returns the TL1Worker.
     *
     * @return TL1Worker
     */
    @Override
    public TL1Worker getTL1Worker()
    {
        return this.tL1Worker;
    }

    /**
     * Returns the data structure.
     *
     * @return IPairModel
     */
    @Override
    public IPairModel getPairModel()
    {
        return this.pairModel;
    }

    /**
     * Returns the central MetaLight Particular.
     *
     * @return MetaLightNE in {@link IPairModel}
     */
    @Override
    public IMetaLightNE getMetaLightNE()
    {
        return getPairModel().getPair().getAttached();
    }

    /**
     * Returns the top frame.
     *
     * @return top frame
     */
    public synchronized TopFrame getTopFrame()
    {
        return this.topFrame;
    }

    /**
     * Returns the menu.
     *
     * @return menu
     */
    public TopFrameMenu getTopFrameMenu()
    {
        if (this.topFrame == null)
        {
            return null;
        }
        else
        {
            return (TopFrameMenu) this.getMenu();
        }
    }

    /**
     * Returns the top frame menu.
     *
     * @return top frame menu
     */
    @Override
    public JMenuBar getMenu()
    {
        if (topFrame != null)
        {
            return topFrame.getMenu();
        }
        return null;
    }

    /**
     *
     * @return severity
     */
    @Override
    public String getSeverity()
    {
        return this.severity;
    }

    /**
     *
     * @param newSeverity - severity
     */
    public void setSeverity(String newSeverity)
    {
        this.severity = newSeverity;
    }

    /**
     * Returns the target ID (that is the bust name).
     *
     * @return tid
     */
    @Override
    public String getTid()
    {
        if (pairModel != null && (pairModel.getAttached() != null))
        {
            return pairModel.getAttached().getTID();
        }
        return "";
    }

    /**
     * Disconnects, closes the TCP/SSH network interface and exits the application.
     */
    void exit()
    {
        pairModel.disconnect(true);
        try
        {
            // Only SSH and TCP interfaces are closed explicitly here.
            if (pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface
                    || pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1TCPInterface)
            {
                pairModel.getAttached().getInterface().getTL1NetworkInterface().close();
            }

        }
        catch (Exception ex)
        {
        }
        // Exits the JVM even if closing the network interface failed; close errors are ignored.
        System.exit(0);
    }

    /**
     * get the status of automatic connection
     * @return automaticConnection
     */
    @Override
    public boolean getAutomaticConnection()
    {
        return automaticConnection;
    }

    /**
     * set the automatic connection status
     * @param connect
     */
    @Override
    public void setAutomaticConnection(boolean connect)
    {
        automaticConnection = connect;
    }

    /**
     * returns the corresponding common topframe
     * @return common topframe
     */
    @Override
    public com.dalmetro.pcgui.TopFrame getCommonTopFrame()
    {
        if (commonNetworkElement != null)
        {
            return commonNetworkElement.getTopFrame();
        }
        return null;
    }

    /**
     * return the links tree panel
     * @return LinksTreePanel
     */
    @Override
    public LinksTreePanel getCommonLinksTreePanel()
    {
        return getCommonTopFrame().getLinksTreePanel();
    }

    /**
     * Returns the corresponding controller.
     *
     * @return common controller in com.dalmetro.pcgui
     */
    public com.dalmetro.pcgui.Controller getCommonController()
    {
        return com.dalmetro.pcgui.TopFrame.getController();
    }

    /**
     * returns the connection parameters
     * @return connection parameters
     */
    @Override
    public ConnectionParameters getCommonConnectionParameters()
    {
        return commonNetworkElement.getConnectionParameters();
    }

    /**
     * returns the common connection manager
     * @return connectionManager
     */
    @Override
    public com.dalmetro.pcgui.ConnectionManager getCommonConnectionManager()
    {
        return commonNetworkElement.getConnectionManager();
    }

    /**
     *
     * @param neModel -
     * @param chassis -
     */
    @Override
    public void setCommonNetworkElementProductNeModel(String neModel, String chassis)
    {
        commonNetworkElement.setNeModel(neModel);
        commonNetworkElement.setChassis(chassis);
    }

    /**
     * set the connection parameters
     * @param cp
     */
    @Override
    public void setCommonConnectionParameters(ConnectionParameters cp)
    {
        commonNetworkElement.setConnectionParameters(cp);
    }

    /**
     * get the running version
     * @return running version String
     */
    public String getCommonRunningVersion()
    {
        return commonNetworkElement.getLoginDialogLogic().getRunningVersion();
    }

    /**
     * Notifies the common links tree that the severity status of this element changed.
     */
    public void commonTreeChanged(TreeChangeEventType eventType)
    {
        // The event type is always SEVERITY_STATUS_CHANGED, whatever eventType is passed in.
        TreeChangeEvent event = new TreeChangeEvent(TreeChangeEventType.SEVERITY_STATUS_CHANGED, this.commonNetworkElement);

        if ((getCommonTopFrame() != null) && (getCommonTopFrame().getLinksTreePanel() != null))
        {
            getCommonTopFrame().getLinksTreePanel().treeChanged(event);
        }
    }

    /**
     *
     * @return NetworkElement
     */
    @Override
    public NetworkElement getCommmonNetworkElement()
    {
        return this.commonNetworkElement;
    }

    /**
     *
     * @param newIPToConnect IPAddress
     * @param tid String
     */
    @Override
    public void commonConnectToDevice(String newIPToConnect, String tid)
    {
        commonNetworkElement.connectToDevice(this.key, newIPToConnect, "");
    }

    /**
     *
     * @param tidToConnect the tid to connect to
     * @param peerIndex the peer index
     * @param tl1Ver the TL1 version
     * @param tid String
     */
    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int peerIndex, String tl1Ver, String tid)
    {
        if (pairModel.getAttached() == null)
        {
            return;
        }
        commonNetworkElement.connectToRemoteDevice(pairModel, this.key, tidToConnect, peerIndex, tl1Ver, "");
    }

    /**
     * calls connectToElementWithIP in LinksTreePanel
     * @param ipToLogin IPAddress
     */
    @Override
    public void commonLoginDialog(String ipToLogin)
    {
        getCommonLinksTreePanel().connectToElementWithIP(this.key, ipToLogin);
    }

    /**
     * calls changeIP in LinksTreePanel
     * @param oldIP IPAddress
     * @param newIP IPAddress
     */
    @Override
    public void commonChangeIP(String oldIP, String newIP)
    {
        getCommonLinksTreePanel().changeIP(oldIP, newIP);
    }

    /**
     * calls setNewIpFromEmpty in Linkstreepanel
     * @param tid String
     * @param newIP the new ip
     */
    @Override
    public void commonSetNewIpFromEmpty(String tid, String newIP)
    {
        getCommonLinksTreePanel().setNewIpFromEmpty(tid, newIP);
    }

    /**
     * calls removeNodeByIP in LinksTreePanel
     * @param ipToRemove IPAddress
     */
    @Override
    public void commonRemoveNodeByIP(String ipToRemove)
    {
        getCommonLinksTreePanel().removeNodeByIP(ipToRemove);
    }

    /**
     * calls removeNodeByIPAndPort in LinksTreePanel
     * @param ipToRemove IPAddress
     * @param port the port
     */
    @Override
    public void commonRemoveNodeByIPAndPort(String ipToRemove, String port)
    {
        getCommonLinksTreePanel().removeNodeByIPAndPort(ipToRemove, port);
    }

    /**
     * Checks for a tcp connection in case of down hsl link; currently takes no action.
     * @param cpetid the peer tid
     */
    public void commonRemoveNodeHslDown(String cpetid)
    {
        // Checks the pair's TCP state but takes no action either way.
        if (pairModel.getPair().isTCPConnection())
        {
        }

    }

    /**
     * remove the current node if tcp connection
     * @param remove true to also remove the node from the links tree
     */
    public void removeNodeIfTcpConnection(boolean remove)
    {
        // Only TCP connections are stopped and disconnected; remove additionally drops this node
        // from the links tree by its key.
        if (pairModel.getPair().isTCPConnection())
        {
            DebugUtil.println(this.key + " removeNodeIfTcpConnection ");
            connectionManager.getEventTimer().stopPeriodicRefreshTimer();
            pairModel.disconnect(false);
            if (remove)
            {
                getCommonLinksTreePanel().removeNodeByIP(this.key);
            }
        }
    }

    /**
     * remove the current node if tcp connection
     */
    public void removeNodeIfTcpConnection()
    {
        removeNodeIfTcpConnection(false);
    }

    /**
     * Repaints the common top frame.
     */
    void commonRepaintTopFrame()
    {
        getCommonTopFrame().repaint();
    }

    /**
     * calls isIPTryingToConnect in LinksTreePanel
     * @return boolean
     * @param ip IPAddress
     */
    @Override
    public boolean commonIsIPTryingToConnect(String ip)
    {
        return getCommonLinksTreePanel().isIPTryingToConnect(ip);
    }

    /**
     * calls isIPLinkLoggedIn in LinksTreePanel
     * @param ip String
     * @return boolean
     */
    @Override
    public boolean commonIsIPLoggedIn(String ip)
    {
        try
        {
            return getCommonLinksTreePanel().isIPLinkLoggedIn(ip);
        }
        catch (NullPointerException exp)
        {
            DebugUtil.printStackTrace(exp, 2);
            return false;
        }
    }

    /**
     * calls isIPAlreadyExists in LinksTreePanel
     * @param sourceIP String - cant be a remote node
     * @param ipToCheck String - can be anything
     * @return boolean
     *
     * if sourceIP is a remote node, ipToCheck can be anything
     * example: sourceIP = "10.0.1.9", ipToCheck = "Empty"
     * else its the original method
     */
    public boolean commonIPAlreadyExists(String sourceIP, String ipToCheck)
    {
        return getCommonLinksTreePanel().isIPAlreadyExists(sourceIP, ipToCheck);
    }

    /**
     * refresh the topframe
     */
    public void commonTopFrameRefresh()
    {
        getCommonTopFrame().refresh();
    }

    /**
     * Refreshes the detected CPEs list of the attached element.
     */
    @Override
    public void childStatusChanged()
    {
        if (pairModel.getAttached() != null)
        {
            pairModel.getAttached().getIDetectedCPEsList().refresh();
        }
    }

    /**
     * Loads the GUI.
     */
    @Override
    public void load()
    {
        DebugUtil.println(this.key + " loading");
        // A new top frame is made when none exists or when the common frame is in wizard selection
        // mode; otherwise the existing one is initialised again.
        if ((this.topFrame == null) || getCommonTopFrame().getWizardSelectionMode())
        {
            this.topFrame = new TopFrame(this);
        }
        this.topFrame.init();
        this.pairModel.calculateRootStatus();
    }

    /**
     * Unloads the GUI.
     */
    @Override
    public void unload()
    {
        DebugUtil.println(this.key + " unloading");
        if (this.topFrame != null)
        {
            this.topFrame.destroy();
            this.topFrame = null;
        }
    }

    /**
     * Class TopFrame holds getConfigPanel.
     * @return ConfigScreenPanel
     */
    @Override
    public JPanel getConfigScreenPanel()
    {
        if (this.topFrame != null)
        {
            return this.topFrame.getConfigScreenPanel();
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the pair tree panel of the top frame, or null if there is no top frame
     */
    @Override
    public JPanel getPairTreePanel()
    {
        if (this.topFrame != null)
        {
            return this.topFrame.getTreePanel();
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the alarm status panel of the top frame, or null if there is no top frame
     */
    @Override
    public JPanel getAlarmsPanel()
    {
        if (this.topFrame != null)
        {
            return this.topFrame.getAlarmStatusPanel();
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the status bar of the top frame, or null if there is no top frame
     */
    @Override
    public JPanel getStatusbar()
    {
        if (this.topFrame != null)
        {
            return this.topFrame.getStatusBar();
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the wizard panel of the top frame, or null if there is no top frame
     */
    @Override
    public IWizardPanel getWizardPanel()
    {
        if (this.topFrame != null)
        {
            return this.topFrame.getWizardPanel();
        }
        else
        {
            return null;
        }
    }

    /**
     * Implementation of the ConnectionStatusListener interface.
     * Stores the last connected version on login, forwards the event to the models
     * and handles the connect or disconnect.
     *
     * @param event
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        DebugUtil.println(this.key + " VersionNetworkElement connectionStatusChanged .. " + event);

        // On login the ML version is saved, and for ProductSupport elements the minor build as
        // well, before the models are told, so the saved values already reflect this session.
        if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
        {
            Persistency.setProperty(LAST_CONNECT_VERSION_NAME,
                    pairModel.getAttached().getMLVersion().toString());
            Persistency.save();

            if (pairModel.getAttached().getIProductSupport() instanceof ProductSupport)
            {
                Persistency.setProperty(LAST_CONNECT_MINOR_BUILD,
                        ((ProductSupport) pairModel.getAttached().getIProductSupport()).getMinorVersion());
            }
            // Saved again so the minor build is written as well; the first save covers only the
            // version name.
            Persistency.save();
        }

        ((PairTreeModel) pairModel.getPairTreeModel()).connectionStatusChanged(event);
        ((PairModel) pairModel).getAlarmStatusModel().connectionStatusChanged(event);

        // The old status is checked first: a change that leaves LOGGED_IN is handled as a
        // disconnect, and only a change into LOGGED_IN is handled as a connect.
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN)
        {
            handleDisconnect(event);
        }
        else if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN)
        {
            handleConnect(event);
        }
    }

    /**
     *
     * @param event
     */
    private void handleConnect(ConnectionStatusEvent event)
    {
        DebugUtil.println(this.key + " VersionNetworkElement handleConnect .. ");
        // Only a direct connection asks its detected CPE list to connect remotely; a remote access
        // element skips this.
        if (isRemoteAccess() == false)
        {
            ((MetaLightNE) this.getMetaLightNE()).getDetectedCPEsList().connectRemotly();
        }
    }

    /**
     *
     * @param event
     */
    private void handleDisconnect(ConnectionStatusEvent event)
    {
        DebugUtil.println(this.key + " VersionNetworkElement handleDisconnect .. " + event);

        // Pending TL1 tasks are removed before the GUI is unloaded, so queued work does not run
        // against frames that are being destroyed.
        tL1Worker.removeAllTasks();
        unload();
    }

    /**
     * @return the upgrade agent of the attached element
     */
    @Override
    public IUpgradeAgent getUpgradeAgent()
    {
        return getPairModel().getPair().getAttached().getUpgradeAgent();
    }

    /**
     * Returns true if the attached element supports SSH.
     */
    @Override
    public boolean isSsh()
    {
        return pairModel.getAttached().getIProductSupport().isSupported(SupportItem.SSH);
    }

    /**
     * Selects the software release subtab.
     */
    @Override
    public void navigateToSwRealease()
    {
        if (this.topFrame != null)
        {
            this.topFrame.navigate(((PairTreeModel) this.getPairModel().getPairTreeModel())
                    .getConfigScreenModel((MetaLightNE) getPairModel().getAttached(), SWReleaseModel.class), true);
        }
    }

    /**
     * Navigates the top frame to the config screen model of the given element and key.
     */
    @Override
    public void navigate(DefaultTreeModel treeModel, IMetaLightNE ne, Object key, boolean physicalPane, boolean closeOtherBranches)
    {
        ConfigScreenModel model = ((PairTreeModel) treeModel).getConfigScreenModel((MetaLightNE) ne, key);
        getTopFrame().navigate(model, physicalPane, closeOtherBranches);
    }

    /**
     * Releases the connection manager, the models and the TL1 worker of this element.
     */
    @Override
    public void nodeDisconnected()
    {
        // Tears down in order: the status listener is removed before the connection manager is
        // destroyed, and the TL1 listener before the pair model, so no callbacks reach
        // half-destroyed parts. After this the connection manager, pair model, TL1 worker and
        // common element are null, and most methods of this object will fail.
        DebugUtil.println(this.key + " VersionNetworkElement nodeDisconnected .. ");
        PopupDialogFromModel.destoryPopupAlert();
        ProcessWindow.reset();

        this.connectionManager.removeConnectionStatusListener(this);

        this.connectionManager.destroy();
        this.connectionManager = null;

        this.pairModel.removeTL1ActivityListener(this);

        this.pairModel.destroy();
        this.pairModel = null;

        this.tL1Worker.stopWorking(true);
        this.tL1Worker = null;

        // Clears the common element's link back to this object before dropping our own reference.
        this.commonNetworkElement.setVerNetworkElement(null);
        this.commonNetworkElement = null;

    }

    @Override
    public void initiatedDisconnect()
    {

        DebugUtil.println(this.key + " HEY !!!! VersionNetworkElement disconnect .. ");

        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
    }

    /**
     *
     * @param newIP - new IP
     */
    @Override
    public void changeIP(String newIP)
    {
        changeIP(new IPAddress(newIP));
    }

    /**
     *
     * @param newIP IPAddress
     */
    @Override
    public void changeIP(IPAddress newIP)
    {
        DebugUtil.println(this.key + " changing to -" + newIP.toString() + "-");
        // Refresh is stopped and the pair disconnected before the address is changed, so no
        // refresh runs against the old address.
        connectionManager.getEventTimer().stopPeriodicRefreshTimer();
        pairModel.disconnect(true);

        pairModel.setIPAddress(newIP);

        // A new IPAddress is built from the string form and passed to the common connection
        // manager instead of the same object.
        getCommonConnectionManager().changeIP(new IPAddress(newIP.toString()));
    }

    @Override
    public int getTimeOutMinutes()
    {
        // Converts the session timeout from minutes to milliseconds despite the method name; for
        // example 15 minutes gives 15 * 60 * 1000 = 900000.
        return pairModel.getAttached().getISession().getTimeOutMinutes() * 60 * 1000;
    }

    void checkTl1VerMismatch(final boolean showMessage)
    {

        // Does nothing unless the pair reports a TL1 version mismatch; with showMessage false the
        // user is not asked and the connection is kept.
        if (pairModel.getPair().isTl1VerMismatch() == true)
        {
            try
            {

                // invokeAndWait blocks until the user answers, so this must not be called on the
                // event dispatch thread, where invokeAndWait throws an Error.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        boolean isContinue = true;

                        if (showMessage)
                        {
                            isContinue = MessageDialog.showQuestionDialog(topFrame,
                                    GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedTL1Ver"),
                                    GlobalResources.getLocalString("WarningDialog.Title"));
                        }

                        if (isContinue == false)
                        {
                            pairModel.getPair().disconnect(true);
                        }
                    }
                });

            }
            catch (InvocationTargetException ex)
            {
            }
            catch (InterruptedException ex)
            {
            }
        }

    }

    /**
     * force disposal of both current Control and Modal dialogs
     * used to clear problems with the dialog layers stacking up
     */
    @Override
    public void disposeCurrentDialogs()
    {
        // Each dialog is disposed in its own try block and its field is cleared either way, so a
        // failure on the control dialog still lets the modal dialog be disposed.
        try
        {
            if (this.currentControlDialog != null)
            {
                this.currentControlDialog.dispose();
            }
        }
        catch (Exception exp)
        {
            DebugUtil.printStackTrace(exp, 2);
        }
        this.currentControlDialog = null;
        try
        {
            if (this.currentModalDialog != null)
            {
                this.currentModalDialog.dispose();
            }
        }
        catch (Exception exp)
        {
            DebugUtil.printStackTrace(exp, 2);
        }
        this.currentModalDialog = null;
    }

    /**
     * Adds a modal dialog to the current dialog.
     *
     * @param newModalDialog - new modal dialog
     */
    void setModalDialog(ModalDialog newModalDialog)
    {
        this.currentModalDialog = newModalDialog;
    }

    /**
     * Adds a control dialog to the current dialog.
     *
     * @param newControlDialog - new control dialog
     */
    void setControlDialog(ControlDialog newControlDialog)
    {
        this.currentControlDialog = newControlDialog;
    }

    /**
     * Connects and logs in using the given connection parameters, or the login dialog if none are given.
     */
    @Override
    public void connectAndLogin(ConnectionParameters cp)
    {
        //close the serial connection if exsist and try to connect on tcp
        if (pairModel != null && pairModel.getPair() != null)
        {
            // A serial connection is closed first, so the login below can connect over the
            // network.
            if (pairModel.getPair().isSerialConnection() == true)
            {
                pairModel.getPair().closeConnection();
            }
        }
        this.loginDialogLogic = new LoginDialogLogic(this);
        // The refresh handler is cleared during login and set to the pair model again only after a
        // pair was created; a cancelled login leaves it null.
        tL1Worker.setRefreshHandler(null);
        commonTopFrameRefresh();

        // A null cp shows the login dialog; otherwise the given parameters are used without
        // asking.
        MetaLightPair metaLightPair = (cp == null) ? loginDialogLogic.createMetaLightPair() : loginDialogLogic.createMetaLightPair(cp);
        if (metaLightPair != null)
        {
            // The user's password has expired, require a new one
            if (metaLightPair.isNeUserExpired())
            {
                // With an expired password the user must set a new one, then the session is
                // dropped and the common connection manager is told of a user disconnect; the user
                // has to log in again.
                EditPasswordDialog editPasswordDialog = new EditPasswordDialog(metaLightPair);
                editPasswordDialog.showDialogAndWait();

                // disconnect and ask the user to login again
                this.connectionManager.disconnect();
                reportDisconnectByUserToCom();
                MessageDialog.showNotificationDialog("Please login again with the new password");
                return;
            }

            DebugUtil.println("This is the pairModel in connectAndLogin " + this.pairModel);
            tL1Worker.setRefreshHandler((PairModel) this.pairModel);

            // Read-only means logged in with privilege R; the notice is shown only when the
            // connection was not automatic.
            boolean isReadOnly = (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
                    && (metaLightPair.getAttached().getISession().getPrivilege() == UserPrivilege.R);
            if (isReadOnly && (!automaticConnection))
            {
                String tid = metaLightPair.getAttached().getTID();
                String uname = metaLightPair.getAttached().getISession().getUID();
                MessageDialog.showNotificationDialog(topFrame, MessageFormat.format(
                        GlobalResources.getLocalString("ConnectionManager.LoginROFormat"), uname,
                        VersionSupport.getMetaASSISTVersion(), tid));
            }
        }
        else
        {
            //just call validate on the menu: the login was canceled and
            //the menu is now invalid as we are now not connected
            if (this.topFrame != null && this.topFrame.isWizardMode() == false)
            {
                ((TopFrameMenu) this.topFrame.getJMenuBar()).checkAvailability();
            }
        }
    }

    /**
     * Returns the title for this element.
     *
     * @return title
     */
    @Override
    public String getTitle()
    {
        String tid = this.getTid();
        if (tid != null && tid.equals("") == false)
        {
            return "<" + tid + "> (" + this.key + ")";
        }
        else
        {
            return this.key;
        }
    }

    /**
     * report the main com that disconnect by user from this node
     */
    private void reportDisconnectByUserToCom()
    {
        // Reports a change from LOGGED_IN to NETWORK_OK so the common side sees the user-initiated
        // logout.
        ConnectionStatusEvent comEvent = new ConnectionStatusEvent(getTid(), NEConnectionStatus.LOGGED_IN,
                NEConnectionStatus.NETWORK_OK);
        this.getCommonConnectionManager().connectionStatusChanged(comEvent);
    }

    /**
     * Returns true if the current view belongs to the received
     * {@link ConfigScreenModel}.
     *
     * @param checkedModel
     * @return true if the current view belongs to the received model
     */
    public boolean isCurrentViewBelongsToModel(ConfigScreenModel checkedModel)
    {
        if (this.topFrame == null)
        {
            return false;
        }
        if (this.topFrame.getConfigScreenPanel().getCurrentConfigView() == null)
        {
            return false;
        }
        // A current view without a model counts as belonging to any model; only a non-null model
        // that differs gives false.
        if (this.topFrame.getConfigScreenPanel().getCurrentConfigView().getModel() != null
                && (this.topFrame.getConfigScreenPanel().getCurrentConfigView().getModel().equals(checkedModel) == false))
        {
            return false;
        }
        return true;
    }

    @Override
    public void performEdit(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException
    {
    }

    @Override
    public void performEditIMetalight(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException
    {
    }

    /**
     *
     * @param multiDialogModel
     * @throws GroupException
     */
    @SuppressWarnings("deprecation")
    @Override
    public void performEdit(IMultiDialogModel multiDialogModel) throws GroupException
    {
        DebugUtil.println(this.key + " performEdit " + multiDialogModel);

        try
        {
            // Any failure becomes a GroupException; a TL1 error keeps its error description and
            // every other failure gives an empty one.
            multiDialogModel.initAndPerformEdit(pairModel.getAttached());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException)
            {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error().getErrorDescription());
            }
            else
            {
                throw new GroupException();
            }
        }
    }

    /*
     * @param multiDialogModel
     */
    @Override
    public void editAllSelected(IMultiDialogModel multiDialogModel)
    {
        getCommonLinksTreePanel().performEditAllSelected(multiDialogModel);
    }

    /**
     * Check if by the IMultiDialogModel. all the selected node are from the same Network element type <code>false</code>
     * or not. return true / false.
     * The purpose is to prevent the user from selecting a few machines from different types and opens the
     * corresponding dialog which will cause an error in run time and maybe crash the system.
     * @return <code>boolean</code> not enabled (false) or enabled (true)
     */
    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel)
    {
        return getCommonLinksTreePanel().isSelectedNodesSameNEModel(multiDialogModel);
    }

    /**
     *
     * @param action
     * @throws GroupException
     */
    @Override
    public void performAction(IMultiAction action) throws GroupException
    {
        DebugUtil.println(this.key + " performAction " + action);

        try
        {
            action.commit(this);
        }
        catch (Exception ex)
        {
            if (ex instanceof TL1ErrorException)
            {

                throw new GroupException(((TL1ErrorException) ex).getTL1Error().getErrorDescription());
            }
            else
            {
                throw new GroupException();
            }
        }
    }

    /*
     * @param action
     */
    @Override
    public void actionOnAllSelected(IMultiAction action)
    {
        getCommonLinksTreePanel().performActionOnAllSelected(action);
    }

    @Override
    public void delete(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException
    {
    }

    /**
     * called by com.dalmetro.pcgui.ControlActionListener.doInvokeDialogMultiNetworkElements
     * shouls execute re-flection 'inner class' to run an appropriate Dialog
     * like com.taldaTia.pcgui.dialogs.ediControl.EditControlPortBasePwr
     *
     * @param args
     * @param src
     */
    @Override
    public void doInvokeDialog(String[] args, Component src)
    {
        // An empty array skips the prefix and is still passed on to the controller.
        if (args.length >= 1)
        {
            // Prefixes the first argument with this package root so the dialog class name resolves
            // inside this versioned package; this rewrites the caller's array in place.
            args[0] = VERSION_CLASS_PREFIX + args[0];
        }
        if (topFrame != null)
        {
            topFrame.getController().doInvokeDialogMultiNetworkElements(args, src);
        }
    }

    /**
     *
     * @param enabled
     * @param viewTypeName
     */
    private void changeAccessInMultiMenu(boolean enabled, String viewTypeName)
    {
        if (topFrame != null)
        {

            // Uses getTopFrameMenu, which casts the frame's menu bar to TopFrameMenu.
            getTopFrameMenu().changeAccessInMultiMenu(enabled, viewTypeName);
        }
    }

    @Override
    public void enterView(String viewTypeName)
    {
        changeAccessInMultiMenu(true, viewTypeName);
    }

    @Override
    public void exitView(String viewTypeName)
    {
        changeAccessInMultiMenu(false, viewTypeName);
    }

    /**
     * forward TL1 (Binary) activity forward by common NetworkElement
     */
    @Override
    public void incomingTL1Activity(int bytes)
    {
        this.commonNetworkElement.incomingTL1Activity(bytes);
    }

    /**
     * Forward TL1 (Binary) activity forward by common NetworkElement
     */
    @Override
    public void outgoingTL1Activity(int bytes)
    {
        this.commonNetworkElement.outgoingTL1Activity(bytes);
    }

    /**
     * mouse clicked on the application
     * calls resetTimeOuter() on the corresponding connection manager object
     */
    @Override
    public void mouseClicked()
    {
        this.connectionManager.resetTimeOuter();
    }

    /**
     * Gets the IMetalight Ne of the parent (CO) of the current selected node.
     *
     * @return MetaLight CO
     */
    @Override
    public IMetaLightNE getCO()
    {
        IVersionNetworkElement verNE = getCOVersionNE();
        if (verNE != null)
        {
            return verNE.getAttached();
        }
        return null;
    }

    /**
     * @return IVersionNetworkElement (CO)
     */
    public IVersionNetworkElement getCOVersionNE()
    {
        try
        {

            // The CO is taken as the parent of the selected node in the links tree; any failure
            // along the way, such as no selection, gives null.
            LinksTreePanel linksTreePanel = getCommonTopFrame().getLinksTreePanel();
            DefaultMutableTreeNode node = linksTreePanel.getSelectedNode();
            TreeNode parent = node.getParent();
            Link link = (Link) ((DefaultMutableTreeNode) parent).getUserObject();
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());
            IVersionNetworkElement verNE = networkElementThatChanged.getVerNetworkElement();
            return verNE;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public String getCOkey()
    {
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null)
        {
            return verNE.getKey();
        }
        return null;
    }

    /**
     * Gets the IMetalight Ne of the first node in the links tree.
     *
     * @return MetaLight CO
     */
    public IMetaLightNE getCOMetaLightNE()
    {
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null)
        {
            return verNE.getAttached();
        }
        return null;
    }

    public IVersionNetworkElement getCOVersion()
    {
        try
        {

            // Here the CO is taken as the first child of the links tree root, which can differ
            // from the parent of the selected node used by getCOVersionNE.
            LinksTreePanel linksTreePanel = getCommonTopFrame().getLinksTreePanel();
            DefaultMutableTreeNode rootNode = linksTreePanel.getRootNode();
            TreeNode co = rootNode.getChildAt(0);
            Link link = (Link) ((DefaultMutableTreeNode) co).getUserObject();
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());
            IVersionNetworkElement verNE = networkElementThatChanged.getVerNetworkElement();
            return verNE;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void destroy()
    {
    }

    /**
     * Returns true if the current view belongs to the CO.
     *
     * @return true if the current view belongs to the CO
     */
    public boolean isCO()
    {
        // The CO view is recognised three ways: a PTP network view on a CO element, any descendant
        // of the CO SystemModel, or a network or PTP network view on a CO element.
        ConfigScreenPanel configScreenPanel = (ConfigScreenPanel) getConfigScreenPanel();
        //for PTP
        if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null
                && configScreenPanel.getCurrentConfigView().getModel().equals(NetworkPTPModel.class) && this.hasPairModel()
                && this.getPairModel().getAttached() instanceof COMetaLightNE)
        {
            return true;
        }
        //for PMP check if the currnet selectetd node is a son of SystemModel
        if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null && this.hasPairModel()
                && ((PairModel) this.getPairModel()).getCO() != null
                && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel(
                        (MetaLightNE) ((PairModel) this.getPairModel()).getCO(), SystemModel.class) != null
                && ((PairTreeModel) pairModel.getPairTreeModel())
                .getConfigScreenModel((MetaLightNE) ((PairModel) this.getPairModel()).getCO(), SystemModel.class)
                .isNodeDescendant(configScreenPanel.getCurrentConfigView().getModel()) == true)
        {

            return true;
        }
        if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null
                && configScreenPanel.getCurrentConfigView().getModel() != null
                && (configScreenPanel.getCurrentConfigView().getModel().equals(NetworkModel.class)
                || configScreenPanel.getCurrentConfigView().getModel().equals(NetworkPTPModel.class)) && this.hasPairModel()
                && this.getPairModel().getAttached() instanceof COMetaLightNE)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the tail from this string after CO or RT deviation.
     * @param changePeerString true in case its Edit Control.
     * @return the tail after the string fix.
     */
    @Override
    public String getPeerFixedString(String strBeforeEdit, boolean changePeerString)
    {
        // In case we don't have top frame (Editing control from the tree panel)
        // dont change the CO and RT.
        if ((changePeerString = (changePeerString) && (hasTopFrame())) == true)
        {

            // index1 is always -1, so the branch that rewrites a four-character token below never
            // runs, and isPTP is always false.
            int index1 = -1;
            int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
            int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
            TopFrame frame = this.getTopFrame();

            if (notNeedConvertion(strBeforeEdit))
            {
                return strBeforeEdit;
            }

            if (strBeforeEdit.indexOf("MetaLIGHT Node") != -1)
            {
                return strBeforeEdit;
            }

            if (strBeforeEdit.equals(GlobalResources.getLocalString("PingDialogContent.Peer")))
            {
                return strBeforeEdit;
            }
            // It could be PTP , PC or any other configuration packet is used to bring version node.
            // dont change the CO and RT.
            boolean isCO = false;
            if (frame.getConfigPanelTitle() == null)
            {
                return strBeforeEdit;
            }

            if (frame.getConfigPanelTitle().trim().equals(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty")))
            {
                //check if is CO
                if ((this.hasPairModel() == false) || (this.isMetalightAttached() == false)
                        || (this.getPairModel().getAttached().isConnected()) == false)
                {
                    return strBeforeEdit;
                }
                else if (this.getPairModel().getAttached() instanceof COMetaLightNE)
                {
                    isCO = true;
                }
            }
            else
            {
                isCO = this.isCO();
            }
            boolean isPTP = false;
            String newString1 = strBeforeEdit;
            String newString2 = strBeforeEdit;

            if (index1 != -1)
            {
                if (isPTP == true)
                {
                    newString1 = strBeforeEdit.substring(0, index1) + (isCO ? "RT" : "CO")
                            + strBeforeEdit.substring(index1 + 4, strBeforeEdit.length());
                }
                else
                {
                    newString1 = strBeforeEdit.substring(0, index1) + "CPE"
                            + strBeforeEdit.substring(index1 + 4, strBeforeEdit.length());
                }
            }

            // Reached only when neither index was found; notNeedConvertion then holds, so
            // newString1 is returned unchanged.
            if (index2 == -1 && index3 == -1)
            {

                if (notNeedConvertion(newString1) == true)
                {
                    return newString1;
                }
                else
                {
                    return getPeerFixedString(newString1, changePeerString);
                }
            }
            if (index2 != -1)
            {
                if (isPTP == true)
                {
                    newString2 = newString1.substring(0, index2) + (isCO ? "CO" : "RT")
                            + newString1.substring(index2 + 5, newString1.length());
                }
                else
                {
                    // Replaces the five characters that start at "local node" with "CO", so "local
                    // node 3" becomes "CO node 3"; the search was done on the lowercased text, so
                    // the original casing does not matter.
                    newString2 = newString1.substring(0, index2) + "CO" + newString1.substring(index2 + 5, newString1.length());
                }
            }
            else
            {
                if (isPTP == true)
                {
                    newString2 = newString1.substring(0, index3) + (isCO ? "CO" : "RT")
                            + newString1.substring(index3 + 10, newString1.length());
                }
                else
                {
                    // Replaces the ten characters "local only" with "CO"; for example "local only"
                    // becomes "CO".
                    newString2 = newString1.substring(0, index3) + "CO" + newString1.substring(index3 + 10, newString1.length());
                }
            }

            if (notNeedConvertion(newString2) == true)
            {
                return newString2;
            }
            else
            {
                // Recurses while another "local node" or "local only" remains; each pass replaces
                // one of them, so the recursion ends once none is left.
                return getPeerFixedString(newString2, changePeerString);
            }

        }
        return strBeforeEdit;
    }

    /**
     *
     * @param strBeforeEdit
     * @return boolean
     */
    private boolean notNeedConvertion(String strBeforeEdit)
    {
        int index1 = -1;
        int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
        int index3 = strBeforeEdit.toLowerCase().indexOf("local only");

        if ((index1 == -1) && (index2 == -1) && (index3 == -1))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the first element is the CO, judged by the sites of its HSLs.
     * @return true if the first element CO
     */
    @Override
    public boolean isFirstElementCO()
    {
        // Stays true when there is no CO element, or when none of its HSLs reports a site; once
        // any site is found the answer is true only if some site equals STU_C.
        boolean result = true;
        IMetaLightNE ne = this.pairModel.getCO();
        if (ne != null)
        {
            // True if any HSL with a site has site STU_C, or if no HSL has a site at all
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
            {
                if (ne.getIHSL(i).getSite() != null)
                {
                    result = false;
                    if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue()))
                    {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * returns the pairmodel toplogical IMetaLightNE
     * @return IMetaLightNE
     */
    @Override
    public IMetaLightNE getAttached()
    {
        if (this.pairModel != null)
        {
            return this.pairModel.getAttached();
        }
        return null;
    }

    /**
     * check if this.pairmodel is initialized
     * @return boolean
     */
    @Override
    public boolean hasPairModel()
    {
        if (this.pairModel == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     *check if the metalight is attached
     * @return boolean
     */
    @Override
    public boolean isMetalightAttached()
    {
        if (this.pairModel.getAttached() == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * check if top frame initialized
     * @return boolean
     */
    @Override
    public boolean hasTopFrame()
    {
        if (this.topFrame == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * check if top frame menu initialized
     * @return boolean
     */
    @Override
    public boolean hasTopFrameMenu()
    {
        if (getTopFrameMenu() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * checks if the periodic refresh is enabled
     *
     * @return true if the periodic refresh is selected
     */
    @Override
    public boolean isPeriodicRefreshSelected()
    {
        // False whenever there is no top frame menu, so callers need not check for the menu first.
        return hasTopFrameMenu() && getTopFrameMenu().getPeriodicRefresh();
    }

    /**
     * set the wizard mode enable/disable
     * @param isEnabled
     */
    @Override
    public void setWizardModeEnabled(boolean isEnabled)
    {
        if (getTopFrame() != null)
        {
            getTopFrame().setWizardModeEnabled(isEnabled);
        }
    }

    /**
     * get the string description according the local resources
     * @param stringEnum StringEnumeration
     * @return String
     */
    public String getDescriptionStringEnumartion(StringEnumeration stringEnum)
    {
        return GlobalResources.getLocalString(stringEnum);
    }

    /**
     *get the string description according local resources
     * @param stringEnum Object
     * @return String
     */
    @Override
    public String getDescriptionStringEnumartion(Object stringEnum)
    {
        if (stringEnum instanceof StringEnumeration)
        {
            // Non-StringEnumeration values fall back to toString(); a null argument throws a
            // NullPointerException.
            return GlobalResources.getLocalString(stringEnum);
        }
        else
        {
            return stringEnum.toString();
        }
    }

    @Override
    public void navigateBackFromLogicalTree()
    {
    }

    public void createLogicTree()
    {
    }

    public void selectConnectivityRootNode()
    {
    }

    @Override
    public void clearSelectionLogicalTree()
    {
    }

    @Override
    public void disconnectConnectionManager()
    {
        this.getConnectionManager().disconnect();
    }

    @Override
    public void disconnectPeerConnectionManager()
    {
    }

    @Override
    public void exitWizardMode()
    {
        if (hasTopFrame())
        {
            this.getTopFrame().setWizardModeEnabled(false); //exit the wizard mode menu
            try
            {
                if (this.getConfigScreenPanel() != null && ((ConfigScreenPanel) this.getConfigScreenPanel()).getCurrentConfigView() != null)
                {

                    ((ConfigScreenPanel) this.getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
                }
            }
            catch (RuntimeException exc)
            {
                exc.printStackTrace();
            }

        }
        if (this.getCommonTopFrame() != null)
        {
            this.getCommonTopFrame().setJMenuBar(this.getMenu());
        }
        if (this.hasTopFrame())
        {
            this.getTopFrame().getMenu().checkAvailability(); //exit the wizard mode menu
        }

        if (this.getPairTreePanel() != null)
        {
            ((PairTreePanel) this.getPairTreePanel()).setSensitive(true);
        }

        if (this.getCommonTopFrame() != null)
        {
            this.getCommonTopFrame().setWizardMode(false);
        }
        // These two calls are made even when the common top frame is null, unlike the guarded
        // calls above.
        this.getCommonTopFrame().setTabEnabled(1, true);
        this.getCommonTopFrame().selectPhysicalTab();
    }

    /**
     * @param toSelectedNode
     */
    @Override
    public void createLogicTree(boolean toSelectedNode)
    {
    }

    @Override
    public void commonAddDualSDUToTree(ConnectionParameters connectionParameters)
    {
    }

    @Override
    public boolean isSDURemoteAccess()
    {
        return false;
    }

    @Override
    public int getRemoteAccessSDUIndex()
    {
        return 0;
    }

    @Override
    public void commonConnectToRemoteDevice(String tidToConnect, int sduIndex, boolean sdu, String tl1Ver)
    {
    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, boolean isSDU)
    {
    }

    @Override
    public void initiatedSDUConnect()
    {
    }

    @Override
    public void initiatedSDUDisconnect()
    {
    }

    @Override
    public void removeAllChildren()
    {
    }

    @Override
    public IController getIController()
    {
        return controller;
    }

    public void commonConnectTo3RdPartyDevice(String newIPToConnect, String urlToConnect, int peerIndex)
    {
    }

    @Override
    public void configure3RdParty()
    {
    }

    @Override
    public void changeURL(String newURL)
    {
        getCommonConnectionManager().changeURL(newURL);
    }

    @Override
    public void commonRemove3RdPartyNodeByIP(String tid, String ipToRemove)
    {
    }

    @Override
    public void commonChangeIP(String tid, String oldIP, String newIP)
    {
    }

    @Override
    public void commonConnectTo3RdPartyDevice(String tidToConnect, String newIPToConnect, String urlToConnect, int peerIndex)
    {
    }

    @Override
    public void commonChangeURL(String oldURL, String newURL, String parentKey, String ip)
    {
        getCommonLinksTreePanel().changeURL(oldURL, newURL, parentKey, ip);
    }

    @Override
    public boolean isSupported3RdCPEParty()
    {
        return false;
    }

    @Override
    public boolean isCoNetworkElement()
    {
        return false;
    }

    @Override
    public void navigateToHSLList()
    {
    }

    @Override
    public void commonConnectToML40CpeDevice(String hslToConnect, String newIPToConnect, String tid, int peerIndex)
    {
    }

    @Override
    public void configureML40Cpe()
    {
    }

    @Override
    public void commonRemoveML40CpeNodeByIP(String tid, String ipToRemove)
    {
    }

    @Override
    public void removeNodeTinetCpeByIP(String tid, String hslToConnect, String ipToRemove)
    {
    }

    @Override
    public void commonChangeML40CpeIP(String tid, String oldIP, String newIP)
    {
    }

    @Override
    public void commonChangeML40CpeIP(String oldIP, String newIP)
    {
    }

    @Override
    public JPanel loadML40Cpe()
    {
        return null;
    }

    @Override
    public void unloadML40Cpe()
    {
    }

    @Override
    public void navigateAlarm(CAid aid)
    {
        getTopFrame().navigateAlarm(aid);
    }

    @Override
    public TL1NetworkInterface getTl1NetworkInterface()
    {
        // Valid only after connectAndLogin has created the login dialog logic; before that this
        // throws a NullPointerException.
        return this.loginDialogLogic.getTl1NetworkInterface();
    }

    @Override
    public void setNEConnectionStatusCommon(NEConnectionStatus currStatus)
    {
        this.commonNetworkElement.setNEConnectionStatusCommon(currStatus);
    }

    @Override
    public void initiatedRemoteDisconnect()
    {

        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
        try
        {
            // Waits one second after requesting the disconnect; an interrupt cuts the wait short
            // and the interrupt flag is not restored.
            Thread.sleep(1000);
        }

        catch (InterruptedException ex)
        {
        }
    }

    public IVersionNetworkElement getLowestVersion()
    {
        // Falls back to this element when the links tree reports no lowest version element.
        return getCommonLinksTreePanel().getLowestIVersionNetworkElement() == null ? this : getCommonLinksTreePanel()
                .getLowestIVersionNetworkElement();

    }

    @Override
    public void updateTitle(String title)
    {
    }

    @Override
    public void commonChangeTID(String oldIP, String newTID)
    {
    }

    @Override
    public void commonChangeML40CpeTID(String oldIP, String newTID)
    {
    }

    @Override
    public void checkMenusValidity()
    {
        this.getTopFrameMenu().checkAvailability();

    }

    @Override
    public void commonConnectToDevice(String newIPToConnect, String tid, String hslPeer)
    {
        commonConnectToDevice(newIPToConnect, tid);
    }

    public void changeTid(String newTid)
    {
    }

    @Override
    public void commonChangeML40CpeStatus(String oldIP)
    {
    }

}

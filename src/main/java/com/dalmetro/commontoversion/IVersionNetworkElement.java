/*
 * Broad contract through which shared code drives a network element. It groups connection control
 * (connect, login, disconnect, IP, TID and URL changes, node removal), the Swing pieces the
 * element supplies (menu bar, panels, wizard, top frame), tree navigation, and remote-access and
 * SDU state. Many operations come as overloads whose parameter order differs, so callers must
 * match arguments to the exact signature.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.metalight.TL1Worker;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionManager;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IConnectionManager;
import com.dalmetro.pcgui.IController;
import com.dalmetro.pcgui.IWizardPanel;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

public interface IVersionNetworkElement {

    /**
     * Returns the IConnectionManager interface type, while getCommonConnectionManager returns the
     * concrete ConnectionManager; pick the one whose type the caller needs.
     */
    public IConnectionManager getConnectionManager() ;

    public boolean commonIsIPTryingToConnect(String ip);

    public void setCommonNetworkElementProductNeModel(String productname, String chassistType) ;

    public JMenuBar getMenu() ;

    public void initiatedDisconnect() ;

    public void configure3RdParty() ;

    public void configureML40Cpe() ;

    public String getSeverity() ;

    public String getTid() ;

    public String getTitle() ;

    public boolean getAutomaticConnection() ;

    public void childStatusChanged();

    /**
     * Overloaded with changeIP(IPAddress), so a call passing a bare null literal is ambiguous and
     * will not compile.
     */
    public void changeIP(String ip);

    public void changeURL(String url);

    public void load();

    public JPanel loadML40Cpe();

    public void unload();

    /**
     * Although it has no modifier, this method is public and abstract like every interface method,
     * as are connectAndLogin, isCoNetworkElement, updateTitle and navigate, so implementations
     * must declare them public.
     */
    void nodeDisconnected();

    public JPanel getConfigScreenPanel();

    public JPanel getPairTreePanel();

    public JPanel getAlarmsPanel();

    public JPanel getStatusbar() ;

    public IWizardPanel getWizardPanel();

    public void mouseClicked();

    public boolean isRemoteAccess() ;

    public void destroy();

    public boolean hasTopFrame();

    public boolean hasPairModel() ;

    public boolean hasTopFrameMenu() ;

    public boolean isMetalightAttached() ;

    public boolean isPeriodicRefreshSelected() ;

    public String getKey();

    public void createLogicTree(boolean flag);

    public void clearSelectionLogicalTree();

    public void navigateBackFromLogicalTree();

    public String getPeerFixedString(String uid,boolean callingTantz);
    
    /**
     * getCO, getAttached and getMetaLightNE all return IMetaLightNE, so the compiler cannot catch
     * a call to the wrong one.
     */
    public IMetaLightNE getCO();

    public IMetaLightNE getAttached() ;

    public IMetaLightNE  getMetaLightNE();

    public ConnectionParameters getCommonConnectionParameters() ;
    
    public LinksTreePanel getCommonLinksTreePanel();

    public void setWizardModeEnabled(boolean b) ;

    public IPairModel getPairModel() ;
    
    public NetworkElement getCommmonNetworkElement();
    
    public TL1CommunicationInterface getProxyTL1CommunicationInterface();
    
    public String getCOkey();
    
    public int getRemoteAccessPeerIndex();
    
    public TL1Worker getTL1Worker();
    
    public void changeIP(IPAddress ipAddr);
    
    public void exitWizardMode() ;
    
    public void disposeCurrentDialogs();

    public ConnectionManager getCommonConnectionManager();
    
    /**
     * Returns void, unlike ILLDPNetworkElement.connectAndLogin, which returns an int, so no result
     * code comes back through this contract.
     */
    void connectAndLogin(ConnectionParameters cp);

    public int getTimeOutMinutes();
    
    public void setCommonConnectionParameters(ConnectionParameters cp);
    
    public void disconnectConnectionManager();
    
    public void disconnectPeerConnectionManager() ;

    public void commonSetNewIpFromEmpty(String newTid, String newIP) ;

    public void commonRemoveNodeByIP(String ip);
    
    public void commonRemoveNodeByIPAndPort(String ip, String port);

    /**
     * Takes a TID and a URL rather than a single IP, the same shape as
     * commonRemoveML40CpeNodeByIP.
     */
    public void commonRemove3RdPartyNodeByIP(String tid, String url);

    public void commonRemoveML40CpeNodeByIP(String tid, String url) ;

    public void removeNodeTinetCpeByIP(String AID, String IP, String SID);

    /**
     * One of three overloads, (ip, tid, cardType), (ip, tid) and (tid, isSDUAttached); in the last
     * the first String is a TID, not an IP.
     */
    public void commonConnectToDevice(String ip, String tid, String cardType);

    public void commonConnectToDevice(String ip, String tid) ;

    /**
     * jarName is third here but fourth in the isSDUAttached overload, and since jarName and newIP
     * are both Strings, swapping them here still compiles.
     */
    public void commonConnectToRemoteDevice(String tid, int peerIndex, String jarName, String newIP);

    public void commonLoginDialog(String name);
    
    /**
     * The new address comes first here, (newIp, oldIp), but second in the three-argument overload
     * (oldTid, newIp, cardType).
     */
    public void commonChangeIP(String newIp,String oldIp);

    public void commonChangeTID(String newTid,String oldTid) ;

    public void commonChangeML40CpeTID(String newTid,String oldTid);

    public void commonChangeIP(String oldTid ,String newIp,String cardType);

    /**
     * Same (oldTid, newIp) order as its cardType overload, which only appends one more String.
     */
    public void commonChangeML40CpeIP(String oldTid, String newIp) ;

    public void commonChangeML40CpeIP(String oldTid, String newIp, String cardType);

    public boolean commonIsIPLoggedIn(String ip) ;

    /**
     * Accepts any Object, so nothing at compile time limits what is passed as the enumeration.
     */
    public String getDescriptionStringEnumartion(Object enumarayion);

    public void commonAddDualSDUToTree(ConnectionParameters newConnectionParams) ;

    public boolean isSDURemoteAccess();

    public int getRemoteAccessSDUIndex();

    public void commonConnectToRemoteDevice(String tid, int peerIndex, boolean isSDUAttached, String jarName);

    public void commonConnectToDevice(String tid, boolean isSDUAttached);

    public void initiatedSDUConnect() ;

    public void initiatedSDUDisconnect() ;

    public void removeAllChildren() ;

    public IController getIController() ;

    public boolean isFirstElementCO();

    /**
     * url, proxyIP and proxyURL are adjacent Strings, so a misordered call compiles without
     * warning.
     */
    public void commonConnectTo3RdPartyDevice(String url, String proxyIP, String proxyURL, int peerIndex);

    /**
     * url, tid and timeZone are adjacent Strings, so argument order is checked only by the caller.
     */
    public void commonConnectToML40CpeDevice(String url, String tid, String timeZone, int peerIndex) ;

    /**
     * Four String parameters in a row: oldUrl, newIp, newUrl, cardType.
     */
    public void commonChangeURL(String oldUrl, String newIp, String newUrl, String cardType);

    public boolean isSupported3RdCPEParty();
    
    boolean isCoNetworkElement();

    public TopFrame getCommonTopFrame();

    public void navigateAlarm(CAid theCAID);

    public void unloadML40Cpe() ;

    public TL1NetworkInterface getTl1NetworkInterface();

    public void setNEConnectionStatusCommon(NEConnectionStatus connected);

    public void initiatedRemoteDisconnect()  ;

    public void doInvokeDialog(String[] strings, Component button);

    public void setAutomaticConnection(boolean flag) ;
    
    void updateTitle(String text);
    
    public void checkMenusValidity() ;
    
    /**
     * The trailing booleans are positional, clearSelection then parent, and swapping them still
     * compiles.
     */
    void navigate(DefaultTreeModel treeModelArg, IMetaLightNE entity, Object dest, boolean clearSelection, boolean parent);

    public void  commonChangeML40CpeStatus(String ipaddress);

}

/*
 * Wraps one TL1NetworkInterface for a network element and answers questions about the connection
 * by testing the interface's runtime type (serial, TCP, file or SSH). Where the type does not
 * apply, it returns null or ignores the call. It also stores peer and attached login credentials.
 * As a ConnectionStatusListener, it relays each status event it receives to its own listeners,
 * which are kept in a ListenerList and registered through addConnectionStatusListener.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.MetaAssistPrs;

import java.util.ArrayList;
import java.util.List;

public class MetaLightPair implements ConnectionStatusListener {
  /**
   * Must be non-null, since isConnected, closeConnection and reconnect dereference it directly; it
   * is assigned only in the constructor.
   */
  private TL1NetworkInterface net_iface;

  /**
   * Peer credentials, written only by setPeerLoginInfo and editPeerPasswordAfterExpired.
   */
  private String p_user;
  private String p_pass;

  /**
   * Attached credentials; a_pass is replaced by reconnect when an assistant account is found and
   * by editAttachedPasswordAfterExpired.
   */
  private String a_user;
  private String a_pass;

  /**
   * Stores listeners as alternating class and instance entries, which connectionStatusChanged
   * walks two slots at a time.
   */
  private ListenerList listenerList;

  private boolean is_Tl1VerMismatch = false;

  private boolean is_NeUserExpired = false;

  /**
   * Raw list created empty in the constructor; getAlarmsCount reports its size.
   */
  private List alarms;

  public MetaLightPair(NetworkElement newNE, TL1NetworkInterface networkIfc, ConnectionLogger connectionLogger) {
    net_iface = networkIfc;
    alarms = new ArrayList();
    listenerList = new ListenerList();
  }

  /**
   * @return connection port
   */
  public String getConnectionPort() {
    // Only a serial interface has a port name; any other interface yields null.
    return (net_iface instanceof TL1SerialInterface) ? ((TL1SerialInterface) net_iface).getPortName() : null;
  }

  /**
   * @return craft rate of a serial connection
   */
  public CraftRate getCraftRate() {
    return (net_iface instanceof TL1SerialInterface) ? ((TL1SerialInterface) net_iface).getCraftRate() : null;
  }

  /**
   * @return connection ip
   */
  public IPAddress getConnectionIP() {
    // Null for any interface that is not a TL1TCPInterface.
    return (net_iface instanceof TL1TCPInterface) ? ((TL1TCPInterface) net_iface).getHostIP() : null;
  }

  public boolean isDNSNameUsed() {
    // The && short-circuits, so the cast runs only after the instanceof test passes; the result is
    // true only when a host name is set.
    return net_iface instanceof TL1TCPInterface && ((TL1TCPInterface) net_iface).getHostName() != null;
  }

  /**
   * @return connection name, used only when connected using host name
   */
  public String getConnectionName() {
    return (net_iface instanceof TL1TCPInterface) ? ((TL1TCPInterface) net_iface).getHostName() : null;
  }

  /**
   * @return connection address, works for serial, tcp, and file
   */
  public String getConnectionAddress() {
    // Checks serial, then TCP, then file, and the first match wins; any other interface type
    // leaves ret as null.
    String ret = null;

    if (net_iface instanceof TL1SerialInterface)
      ret = ((TL1SerialInterface) net_iface).getPortName();
    else if (net_iface instanceof TL1TCPInterface)
      ret = ((TL1TCPInterface) net_iface).getHostAddress();
    else if (net_iface instanceof TL1FileInterface)
      ret = ((TL1FileInterface) net_iface).getHostAddress();

    return ret;
  }

  public String getPeerUser() {
    return p_user;
  }

  public String getPeerPassword() {
    return p_pass;
  }

  public String getAttachedUser() {
    return a_user;
  }

  public String getAttachedPassword() {
    return a_pass;
  }

  public void disconnect(boolean logout) {
  }

  public void closeAttached(boolean logout) {
  }

  public void destroy(boolean logout) {
    disconnect(logout);
  }

  public void setIPAddress(IPAddress newIPAddress) {
    // Non-TCP interfaces ignore the call; the address is passed on as its toString form, so a null
    // newIPAddress throws only when the interface is TCP.
    if (net_iface instanceof TL1TCPInterface)
      ((TL1TCPInterface) net_iface).setHostParams(newIPAddress.toString());
  }

  public void setCraftRate(CraftRate newRate) {
    // Only a serial interface takes a craft rate; for any other type the call has no effect.
    if (net_iface instanceof TL1SerialInterface)
      ((TL1SerialInterface) net_iface).setCraftRate(newRate);
  }

  /**
   * Calls nothing that opens the interface: it logs the current state, and in an EMS launch it
   * reloads the attached password from MetaAssistPrs when that holds an account.
   */
  public void reconnect() {
    DebugUtil.println("MetaLightPair: reconnect (Attached) ... (net_iface.isConnected() = " + net_iface.isConnected() + ")", DebugUtil.MEDIUM);
    try {
      DebugUtil.println("MetaLightPair: Calling createNE (Attached) ... ", DebugUtil.MEDIUM);
      if (GlobalResources.getTopFrame().isEMSLaunch()) {
        MetaAssistPrs prs = new MetaAssistPrs();
        // getMaAccount is called twice, and the null check guards the second call, so a_pass
        // changes only when an account is present.
        if (prs.getMaAccount() != null) {
          a_pass = prs.getMaAccount().getPasswordCo();
          DebugUtil.println("MetaLightPair: file found", DebugUtil.MEDIUM);
        }
      }
      DebugUtil.println("MetaLightPair: reconnect (Attached): OK", DebugUtil.MEDIUM);
    } catch (CommunicationException exc) {
      DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet", DebugUtil.MEDIUM);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Overwrites both peer fields together with no validation, so nulls are stored as given.
   */
  public void setPeerLoginInfo(String p_user, String p_pass) {
    this.p_user = p_user;
    this.p_pass = p_pass;
  }

  /**
   * getUser and getPassword return the same attached fields as getAttachedUser and
   * getAttachedPassword.
   */
  public String getUser() {
    return a_user;
  }

  public String getPassword() {
    return this.a_pass;
  }

  /**
   * Replaces the attached password with newPassword through the private setter.
   */
  public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword) {
    setAttachedPassword(newPassword);
  }

  public void editPeerPasswordAfterExpired(String oldPassword, String newPassword) {
    setPeerPassword(newPassword);
  }

  private void setAttachedPassword(String newPass) {
    this.a_pass = newPass;
  }

  private void setPeerPassword(String newPass) {
    this.p_pass = newPass;
  }

  public int getAlarmsCount() {
    return alarms.size();
  }

  public boolean isNeUserExpired() {
    return this.is_NeUserExpired;
  }

  @Override
  public void connectionStatusChanged(ConnectionStatusEvent evt) {
    DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt, DebugUtil.MEDIUM);

    // getListenerList returns class and listener entries side by side, hence the paired indexing
    // below.
    Object[] listeners = listenerList.getListenerList();

    // scan our listeners backwards

    DebugUtil.println("MetaLightPair: forwarding to all listeners", DebugUtil.MEDIUM);

    // Any Throwable from a listener ends the loop, so listeners not yet visited miss the event,
    // and the error goes to ExcHandler instead of back to the caller.
    try {
      // Starts at length-2 and steps back by two, so the most recently added listener is called
      // first; with two listeners the array has four slots and i visits 2, then 0.
      for (int i = listeners.length - 2; i >= 0; i -= 2)
        if (listeners[i] == ConnectionStatusListener.class)
          ((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
    } catch (Throwable exc) {
      new ExcHandler().handle(exc);
    }

    DebugUtil.println("MetaLightPair: forwarding finished", DebugUtil.MEDIUM);
  } // connectionStatusChanged

  public void addConnectionStatusListener(ConnectionStatusListener listener) {
    // Registering under ConnectionStatusListener.class is what lets connectionStatusChanged find
    // the listener, because it matches on that class slot.
    listenerList.add(ConnectionStatusListener.class, listener);
  }

  public void removeConnectionStatusListener(ConnectionStatusListener listener) {
    listenerList.remove(ConnectionStatusListener.class, listener);
  }

  public boolean isTCPConnection() {
    // A file interface also counts as a TCP connection here.
    return net_iface instanceof TL1TCPInterface || net_iface instanceof TL1FileInterface;
  }

  public boolean isSSHConnection() {
    return net_iface instanceof TL1SSHInterface;
  }

  public boolean isSerialConnection() {
    return net_iface instanceof TL1SerialInterface;
  }

  public boolean isConnected() {
    return net_iface.isConnected();
  }

  public void closeConnection() {
    // close is skipped whenever the interface reports it is not connected.
    if (net_iface.isConnected())
      net_iface.close();
  }

  public boolean isTl1VerMismatch() {
    return is_Tl1VerMismatch;
  }

}

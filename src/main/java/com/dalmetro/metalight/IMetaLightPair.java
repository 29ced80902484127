package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import java.util.List;

/**
 * A pair of NEs, attached and peer, that share one TL1 connection, with credentials kept for each
 * NE.
 */
public interface IMetaLightPair {

    public IVersionNetworkElement getNetworkElement();

    public IMetaLightNE getAttached();

    public String getPassword();

    public IMetaLightNE getPeer();

    /**
     * Looks up the credential for the given NE, whereas the no-argument form gives the attached
     * one.
     */
    public String getPassword(IMetaLightNE ne);

    public String getUser();

    public String getUser(IMetaLightNE ne);

    public void setPassword(IMetaLightNE ne, String password);

    /**
     * Convenient function to retrieve the other NE in the Pair
     */
    public IMetaLightNE getPeer(IMetaLightNE attached);

    /**
     * Receives notification from a member that it is will be disconnecting.
     * Depending on the argument this function may close the contained
     * connection to one or both NEs of the MetaLightPair.
     *
     * @param justDisconnect if this is true reduce the count of users in the
     * connection, if false requests force disconnect.
     */
    public void disconnect(boolean justDisconnect);

    /**
     * Receives a notification from an ILightNE object that it should refresh.
     * This function is called by an ILightNE object to notify the
     * MetaLightPair that one of the NEs is requesting a complete refresh. It is
     * really not a directive but just a notification. Any object which needs to
     * perform the full refresh should register as a user of the MetaLightPair
     * and do the refresh when this call arrives.
     *
     */
    public void doRefreshHandle();

    /**
     * @return true if the connection to the NE is a TCP connection.
     */
    public boolean isTCPConnection();

    /**
     * Every status listener added must be removed when its user ends, or the pair keeps a
     * reference to it.
     */
    public String getAttachedUser();

    public String getPeerUser();

    /**
     * Returns the status of the peer link only. Mainly intended to scan for
     * presence of any link.
     *
     * @return The NEConnectionStatus enumeration object.
     */
    public NEConnectionStatus getPeerStatus();

    /**
     * Retrieve interface to communication object.
     * @return TL1NEInterface object.
     */
    public TL1NEInterface getTL1NEInterface();

    /**
     * Removes all named connection status listeners that are
     * supplied in the argument. Should be used when the object that is using
     * this connection terminates.
     *
     * @param statusListener The object requesting to listen for TL1
     * connection changes.
     */
    public void removeConnectionStatusListener(ConnectionStatusListener statusListener);

    /**
     * Adds a named connection status listener and will notify status with current connection
     * status.
     *
     * @param statusListener The object requesting to listen for TL1
     * connection changes.
     */
    public void addConnectionStatusListener(ConnectionStatusListener statusListener);

    /**
     * Returns the status of the CO link to the NE.
     *
     * @return The NEConnectionStatus enumeration object.
     */
    public NEConnectionStatus getCOStatus();

    /**
     * Returns the ML-6xx NE that is local for the CO TL1 connection (Mode A).
     * For Mode B the value has no meaning.
     *
     * @return MetaLigntNE object.
     */
    public ICOMetaLightNE getCO();

    /**
     * Executes a raw tl1 command by selecting the identified NEs in a TL1 loop.
     * This function executes the command and accumulates the various responses,
     * possibly not verifying completion (depends on command configuration).
     * Once all responses to the command have arrived a single response is
     * generated which aggregate all responses.
     *
     * @param tl1Command The command to execute.
     * @param selectedNEs Indexes of the NEs that this command should be
     * executed on.
     * @return The complete response (single response).
     */
    String executeRawTL1Command(String tl1Command, int[] selectedNEs);

    /**
     * The function performs the same operations as executeRawTL1Command with an
     * array but uses the index of 0 always (to have an interface similar to
     * getCO).
     *
     * @param tl1Command The command to execute.
     * @return Response to command.
     */
    String executeRawTL1Command(String tl1Command);

    /**
     * Returns the status of the ppp link to the ports on the NE.
     *
     * @param ne
     * @return The NEConnectionStatus enumeration object.
     */
    public NEConnectionStatus getPeerStatus(IMetaLightNE ne);

    /**
     * The the rate locator to be used.
     *
     * @param craftRate
     */
    public void setCraftRate(CraftRate craftRate);

    /**
     * Attach an animator whch can be used to supply visual feedback for TL1 activity
     * @param animator
     */
    void setAnimator(Animator animator);

    /**
     * listen for TL1 activity
     * @param activityListener
     */
    void addTL1ActivityListener(TL1ActivityListener activityListener);
    
    /**
     * remove TL1 activity listener
     * @param activityListener
     */
    void removeTL1ActivityListener(TL1ActivityListener activityListener);

    /**
     * Send warning message if mismatch experienced for TL1 version between client and server.
     * @param intf
     */
    String retrieveBannerWarning(TL1NEInterface intf);
    
    /**
     * Sets and removes the CO ALMLIST listener on the current connection
     * The CO listener needs to be set before the connectivity is complete, and the peer alarmlist is needed only after this.
     * so the procedure is to attached the connected listener to the co
     */
    void addAlarmListListener(AlarmListListener alarmListener);

    /**
     * Must be given the same listener that was added.
     */
    void removeAlarmListListener(AlarmListListener alarmListener);

    /**
     * Maintains the alarm list from the alarms reported at the CO on behalf of the calling entity.
     */
    void maintainAlarmsList(List atCOAlarmsArray, CAgentEntity caller);

    String getConnectionPort();

    CraftRate getCraftRate();

    /**
     * Tells whether the connection was addressed by DNS name instead of an IP address.
     */
    boolean isDNSNameUsed();

    String getConnectionName();

    String getConnectionRemote();

    /**
     * return true off connection is serial, incase 9600L or COM2 used.
     * @return
     */
    boolean isSerialConnection();

    /**
     * Re-establishes the connection; closeConnection only closes it and destroy releases the pair.
     */
    void reconnect();

    void setIPAddress(IPAddress ipAddress);

    void destroy();

    NEConnectionStatus getAttachedStatus();

    void closeConnection();

    String getPeerPassword();

    /**
     * True when the client and server TL1 versions differ; retrieveBannerWarning returns the
     * matching message.
     */
    boolean isTl1VerMismatch();

    IPAddress getConnectionIP();
}

/*
 * Manages one TL1 network element reached over a single transport (serial, TCP, SSH or file),
 * through a TL1NEInterface session built on that transport. createMetaLightNe and reconnect log
 * in, then query password expiry, version, revision, features and card type, and build a
 * COMetaLightNE from the replies. The pair then serves as that element's alarm container: it
 * merges per-entity alarm lists into one shared list, reports changes to AlarmsManager and
 * notifies AlarmListListeners. It also receives the session's status events and passes them on to
 * its own ConnectionStatusListeners; when the session leaves LOGGED_IN, the held element and its
 * alarms are torn down. Most peer accessors return null, an empty string or NOT_CONNECTED, while
 * getPeerStatus(other) reports the attached session's status.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MLVersionUtil;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.EditPassword;
import com.belreNex.formatter.properties.EquipmentProperty;
import com.belreNex.formatter.properties.SWUpgradeProperty;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.RevType;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.TL1VersionSupport;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.VersionSupport;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.ListenerList;
import com.belreNex.util.MetaAssistPrs;
import com.belreNex.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class MetaLightPair implements IMetaLightPair, AlarmsContainer, ConnectionStatusListener, RefreshHandler {

	/**
	 * Stores ConnectionStatusListener and AlarmListListener registrations as class/listener pairs,
	 * which the dispatch loops read two slots at a time; destroy sets it to null.
	 */
	private ListenerList listenerList;

	/**
	 * The concrete subclass of this transport decides which of the connection accessors below
	 * return a value and which return null.
	 */
	private TL1NetworkInterface tL1NetworkInterface;
	/**
	 * Stays null unless all three constructor arguments are non-null; the many methods that use it
	 * without a null check need the full constructor and must not run after destroy.
	 */
	private TL1NEInterface tL1NEInterface;

	/**
	 * Set during each build from the user query; when true, createMetaLightNE returns null instead
	 * of building an element.
	 */
	private boolean isNeUserExpired = false;
	/**
	 * Reset on every build that gets far enough; set only when the model supports the TL1 version
	 * check and TL1VersionSupport rejects the reported TL1 version.
	 */
	private boolean isTl1VerMismatch = false;

	/**
	 * The single element this pair holds; replaced by each build and set to null by destroyNE when
	 * that element is torn down.
	 */
	private MetaLightNE metaLightNe;
	
	/**
	 * Login credentials, also returned by getUser/getPassword; automatic connection replaces them
	 * with the session's own values, and reconnect may replace the password with the saved
	 * account.
	 */
	private String attachedUser;
	private String attachedPassword;

	/**
	 * Holds the alarm conditions of all entities together; maintainAlarmsList keeps it in sync,
	 * and listeners read it by index.
	 */
	@SuppressWarnings("rawtypes")
	private List alarms;

	/**
	 * Set as a side effect of retrieveFeatures and passed into the COMetaLightNE constructor; if
	 * features are not supported it keeps its previous value.
	 */
	private Integer hslDensity;

	private IVersionNetworkElement versionNetworkElement;

	/**
	 * Registers the pair for the new session's status events so that connectionStatusChanged can
	 * tear down the element when the session logs out.
	 */
	@SuppressWarnings("rawtypes")
	public MetaLightPair(TL1NetworkInterface iface, ConnectionLogger logger, IVersionNetworkElement newVersionNetworkElement) {

		this.tL1NetworkInterface = iface;
		this.versionNetworkElement = newVersionNetworkElement;

		alarms = new ArrayList();
		listenerList = new ListenerList();

		if (tL1NetworkInterface != null && logger != null && versionNetworkElement != null) {
			tL1NEInterface = new TL1NEInterface(tL1NetworkInterface, logger, versionNetworkElement);
			tL1NEInterface.addConnectionStatusListener(this);
		}
	}

	/**
	 * This delegate and the two that follow pass straight to the session, so they need
	 * tL1NEInterface to exist.
	 */
	@Override
	public void addTL1ActivityListener(TL1ActivityListener l) {
		tL1NEInterface.addTL1ActivityListener(l);
	}

	@Override
	public void removeTL1ActivityListener(TL1ActivityListener l) {
		tL1NEInterface.removeTL1ActivityListener(l);
	}

	@Override
	public void setAnimator(Animator animator) {
		tL1NEInterface.setAnimator(animator);
	}

	/**
	 * Returns the port name only for a serial transport; any other transport gives null.
	 */
	@Override
	public String getConnectionPort() {
		return tL1NetworkInterface instanceof TL1SerialInterface
				? ((TL1SerialInterface) tL1NetworkInterface).getPortName() : null;
	}

	@Override
	public CraftRate getCraftRate() {
		return tL1NetworkInterface instanceof TL1SerialInterface
				? ((TL1SerialInterface) tL1NetworkInterface).getCraftRate() : null;
	}

	@Override
	public IPAddress getConnectionIP() {
		return tL1NetworkInterface instanceof TL1TCPInterface ? ((TL1TCPInterface) tL1NetworkInterface).getHostIP()
				: null;
	}

	/**
	 * True only for a TCP transport that was given a host name, not just an IP address.
	 */
	@Override
	public boolean isDNSNameUsed() {
		return tL1NetworkInterface instanceof TL1TCPInterface
				&& ((TL1TCPInterface) tL1NetworkInterface).getHostName() != null;
	}

	@Override
	public String getConnectionName() {
		return tL1NetworkInterface instanceof TL1TCPInterface ? ((TL1TCPInterface) tL1NetworkInterface).getHostName()
				: null;
	}

	/**
	 * Returns the same host name as getConnectionName.
	 */
	@Override
public String getConnectionRemote() {
		return tL1NetworkInterface instanceof TL1TCPInterface ? ((TL1TCPInterface) tL1NetworkInterface).getHostName()
				: null;
	}

	/**
	 * Picks the address form by transport: the port name for serial, the host address for TCP or
	 * file; any other type gives null.
	 */
	public String getConnectionAddress() {
		String ret = null;
		if (tL1NetworkInterface instanceof TL1SerialInterface) {
			ret = ((TL1SerialInterface) tL1NetworkInterface).getPortName();
		} else if (tL1NetworkInterface instanceof TL1TCPInterface) {
			ret = ((TL1TCPInterface) tL1NetworkInterface).getHostAddress();
		} else if (tL1NetworkInterface instanceof TL1FileInterface) {
			ret = ((TL1FileInterface) tL1NetworkInterface).getHostAddress();
		}
		return ret;
	}

	/**
	 * Sends the text unformatted and returns the raw reply; when the session is not LOGGED_IN
	 * nothing is sent and null is returned.
	 */
	@Override
	public String executeRawTL1Command(String command) {
		if (tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			return tL1NEInterface.directExecuteCommand(command);
		}
		return null;
	}

	/**
	 * Same as the overload above, with the timeouts array passed through to the session.
	 */
	@Override
	public String executeRawTL1Command(String command, int[] timeouts) {
		if (tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			return tL1NEInterface.directExecuteCommand(command, timeouts);
		}
		return null;
	}

	/**
	 * No peer session is held, so both peer credentials are empty strings.
	 */
	@Override
	public String getPeerUser() {
		return "";
	}

	@Override
	public String getPeerPassword() {
		return "";
	}

	@Override
	public String getAttachedUser() {
		return attachedUser;
	}

	public String getAttachedPassword() {
		return attachedPassword;
	}

	/**
	 * Steps run in a fixed order: logout (only when requested and logged in), then close in every
	 * case, then any deferred logout error is thrown, so the session is always closed before an
	 * error escapes.
	 */
	@Override
	public void disconnect(boolean logout) {
		DebugUtil.println("MetaLightPair :: disconnect started");
		InternalSoftwareException logoutExc = null;
		if (logout) {
			try {
				if (tL1NEInterface != null && tL1NEInterface.getConnectionStatus() != null
						&& tL1NEInterface.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)) {
					// With SDU remote access and the second CO selected in the tree, logout
					// targets the SDU opposite the detected one: a detected "SDU-1" logs out
					// "SDU-2", and any other name logs out "SDU-1".
					if (tL1NEInterface.isSDURemoteAccess()
							&& GlobalResources.getCommonLinksTreePanel().getSecondCO() != null
							&& GlobalResources.getCommonLinksTreePanel().getSecondCO()
									.equals(GlobalResources.getCommonLinksTreePanel().getSelectedNode())) {
						if (getAttached().getIDetectedSDU().getDetectedSDUName().equals("SDU-1"))
							tL1NEInterface.logout("SDU-2");
						else
							tL1NEInterface.logout("SDU-1");
					} else
						tL1NEInterface.logout();
				}
			} catch (TL1ErrorException exc) {
				// A PLNA error on logout is tolerated; any other TL1 error becomes an
				// InternalSoftwareException, thrown after the close below.
				if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA) {
					logoutExc = new InternalSoftwareException("Failed to logout from attached: " + exc);
				}
			} catch (Exception exc) {
				// Other logout failures are printed and swallowed; the close below still runs.
				exc.printStackTrace();
			}
		}

		try {
			if (tL1NEInterface != null) {
				tL1NEInterface.close();
			}
			DebugUtil.println("MetaLightPair::disconnect -  tL1NEInterface.close()");
		} catch (Exception exc) {
			DebugUtil.println("MetaLightPair::disconnect - Exception :: ");
			exc.printStackTrace();
		}
		// Thrown only after close has run, so the caller sees the logout failure with the session
		// already released.
		if (logoutExc != null) throw logoutExc;
	}

	public void closeAttached(final boolean logout) {
		DebugUtil.println("MetaLightPair::closeAttached", versionNetworkElement.getKey(), DebugUtil.LOW);
		// On the Swing event thread the call re-posts itself to the element's TL1 worker and
		// returns, which keeps the blocking TL1 logout or close off the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					closeAttached(logout);
				}
			});
			return;
		}
		// A logout failure is ignored; without logout the session is closed directly.
		if (logout) {
			try {
				tL1NEInterface.logout();
			} catch (Exception exc) {
			}
		} else {
			tL1NEInterface.close();
		}
	}

	/**
	 * Follows the same thread hop as closeAttached: when called on the event thread it re-posts
	 * itself to the TL1 worker.
	 */
	public void closePeer(final boolean logout) {
		if (SwingUtilities.isEventDispatchThread()) {
			versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					closePeer(logout);
				}
			});
			return;
		}
	}

	/**
	 * Only a TCP transport accepts the address, passed in string form; other transports ignore it.
	 */
	@Override
	public void setIPAddress(IPAddress newIPAddress) {
		if (tL1NetworkInterface instanceof TL1TCPInterface) {
			((TL1TCPInterface) tL1NetworkInterface).setHostParams(newIPAddress.toString());
		}
	}

	@Override
	public void setCraftRate(CraftRate newRate) {
		if (tL1NetworkInterface instanceof TL1SerialInterface) {
			((TL1SerialInterface) tL1NetworkInterface).setCraftRate(newRate);
		}
	}

	@Override
	public TL1NEInterface getTL1NEInterface() {
		return tL1NEInterface;
	}

	/**
	 * Reports the session status only when the held element is a COMetaLightNE, which is what
	 * getCO returns; otherwise returns null.
	 */
	@Override
	public NEConnectionStatus getCOStatus() {
		ICOMetaLightNE co = getCO();
		if (co != null && co == metaLightNe) {
			return tL1NEInterface.getConnectionStatus();
		}

		return null;
	}

	/**
	 * No peer is held, so the peer is always reported as not connected.
	 */
	@Override
	public NEConnectionStatus getPeerStatus() {
		return NEConnectionStatus.NOT_CONNECTED;
	}

	/**
	 * Ignores the argument and reports the attached session's status.
	 */
	@Override
	public NEConnectionStatus getPeerStatus(IMetaLightNE other) {
		return tL1NEInterface.getConnectionStatus();
	}

	@Override
	public NEConnectionStatus getAttachedStatus() {
		return tL1NEInterface.getConnectionStatus();
	}

	/**
	 * Credentials are stored first because the build logs in with them. If the build throws
	 * (unsupported version, cancelled banner), no refresh runs and no thread starts. If the build
	 * returns null because the password expired, neither refresh runs.
	 */
	public MetaLightNE createMetaLightNe(String a_user, String a_pass) {

		this.attachedUser = a_user;
		this.attachedPassword = a_pass;

		metaLightNe = createMetaLightNE(tL1NEInterface, a_user, a_pass);
		if (metaLightNe != null) {
			metaLightNe.refreshOnStartup();
		}
		// With automatic connection the stored credentials are replaced by the ones the session
		// actually used.
		if (versionNetworkElement != null && versionNetworkElement.getAutomaticConnection()) {
			attachedUser = tL1NEInterface.getUser();
			attachedPassword = tL1NEInterface.getPassword();
		}

		 // The thread reads the metaLightNe field when it runs, so it refreshes whatever element
		 // is held at that moment, or does nothing if the field has since been cleared.
		 Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					if (metaLightNe != null) {
						metaLightNe.refreshLater();
					}

				}
			});
			t.start();
		return metaLightNe;
	}

	/**
	 * Always true, because this pair holds only the attached element.
	 */
	public boolean isAttached() {
		return true;
	}

	/**
	 * Rebuilds the element with the stored credentials. A CommunicationException means the element
	 * is not reachable yet and is only logged, leaving metaLightNe as it was. Unlike
	 * createMetaLightNe, no startup refresh follows.
	 */
	@Override
	public void reconnect() {
		DebugUtil.println("MetaLightPair: reconnect (Attached) ... (net_iface.isConnected() = "
				+ this.tL1NetworkInterface.isConnected() + ")", versionNetworkElement.getKey(), 2);
		try {
			DebugUtil.println("MetaLightPair: Calling createNE (Attached) ... ", versionNetworkElement.getKey(),
					2);

			// The cast requires the network element to be a VersionNetworkElement; when launched
			// this way, the password comes from the saved account if one is found.
			if (((VersionNetworkElement) versionNetworkElement).getTopFrame().isEMSLaunch()) {
				MetaAssistPrs prs = new MetaAssistPrs();
				// read set file
				if (prs.getMaAccount() != null) {
					this.attachedPassword = prs.getMaAccount().getPasswordCo();
					DebugUtil.println("MetaLightPair: file found", versionNetworkElement.getKey(),
							2);
				}
			}
			metaLightNe = createMetaLightNE(tL1NEInterface, attachedUser, attachedPassword);
			DebugUtil.println("MetaLightPair: reconnect (Attached): OK", versionNetworkElement.getKey(),
					2);
		} catch (CommunicationException exc) {
			DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet", versionNetworkElement.getKey(),
					2);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private MetaLightNE createMetaLightNE(TL1NEInterface iface, String user, String passwd) {
		// Clears buffered events and re-registers the pair, so a session reused across rebuilds
		// keeps reporting status to it.
		iface.clearEventBuffer();
		iface.removeConnectionSttausListener(this);
		iface.addConnectionStatusListener(this);

		// Reopens the transport if it was closed before login is attempted.
		if (!iface.isConnected()) {
			iface.reconnect();
		}

		ConnectionParameters connectionParameters = versionNetworkElement.getCommmonNetworkElement()
				.getConnectionParameters();

		String rev = null;
		String tl1Ver = null;
		MLVersion mlVer = null;
		String feat = null;
		CardType sduType = null;

		// An already logged-in session is reused as is: no login, no banner, and the reconnect
		// timer is left running.
		if (iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {

			iface.login(user, passwd);

			// Show the banner warning with TL1 7.0.5 and above.
			if (versionNetworkElement != null) {
				// The banner is handled only for the first element in the tree; on serial links
				// the TID read from the session is also recorded.
				if (versionNetworkElement.getCommmonNetworkElement().isFirstElement()) {
					String tl1_ver = connectionParameters.getTl1_version();
					if (connectionParameters.isSerial()) {
						connectionParameters.setTid(iface.getTID());
					}

					// The shown-once flag is kept per element key, so the banner appears at most
					// once for each element under these connection parameters.
					boolean warningWasLoaded = connectionParameters.isWarnLoaded(versionNetworkElement.getKey());
					if (isTl1VerSupport_7_0_5andUp(tl1_ver) && !warningWasLoaded) {
						String banner = retrieveBannerWarning(iface);

						// An empty banner, which is also what a failed retrieval returns, skips
						// the dialog and leaves the flag unset.
						if (!"".equals(banner)) {
							connectionParameters.setLoadedWarn(versionNetworkElement.getKey());
							if (!MessageDialog.showQuestionDialog(banner,
									GlobalResources.getLocalString("BannerWarning.Title"), false)) {
								try {
									iface.logout();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Declining the banner logs out, turns automatic connection on and
								// aborts the build with CancelWarningException.
								versionNetworkElement.setAutomaticConnection(true);
								throw new VersionSupport.CancelWarningException();
							}
						}
					}
				}

				if (((VersionNetworkElement) versionNetworkElement).getConnectionManager() != null) {
					((VersionNetworkElement) versionNetworkElement).getConnectionManager().stopReconnectTimer();
				}
			}

		}

		// The queries run in a fixed order, and every one after the expiry check depends on the
		// mlVer returned by retrieveVersion.
		try {
			isNeUserExpired = isPasswordExpired(iface);
			// Returns with the session still logged in, which is what
			// editAttachedPasswordAfterExpired needs in order to send the new password.
			if (isNeUserExpired) {
				return null;
			}

			// Any version failure closes the session and reports an unsupported version; rev is
			// still null at this point.
			try {
				mlVer = retrieveVersion(iface);
			} catch (Exception e) {
				iface.close();
				iface.clearEventBuffer();
				throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), null,
						false);
			}
			// If retrieveRevision returns null, this line throws NullPointerException, which the
			// RuntimeException handler below turns into a closed session and a rethrow.
			String[] response = retrieveRevision(mlVer, iface);
			rev = response[0];
			tl1Ver = response[1];
			feat = retrieveFeatures(mlVer, iface);
			sduType = retrieveCType(mlVer, iface);
			// Any non-null card type marks the connection as an SDU connection.
			if (sduType != null && connectionParameters != null) {
				connectionParameters.setIsSdu(true);
			}
		} catch (RuntimeException exc) {
			// Runtime errors close the session and are rethrown; checked exceptions are only
			// printed, which leaves the decision to the version check below.
			exc.printStackTrace();
			DebugUtil.printStackTrace(exc, DebugUtil.MEDIUM);
			iface.close();
			iface.clearEventBuffer();
			throw exc;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A revision that is null or not supported closes the session and aborts the build.
		if (!VersionSupport.isSupportedVersion(rev)) {
			iface.close();
			iface.clearEventBuffer();
			throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), null,
					false);
		}

		MetaLightNE ne = null;

		// Every build yields a COMetaLightNE, which is why getCO and getCOStatus recognize the
		// held element.
		ne = new COMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver, hslDensity);

		// The chassis label follows the first matching model check, and unmatched models fall back
		// to "50".
		String chassis;
		if (((COMetaLightNE) ne).getProductSupport().isModel50()) {
			chassis = "50";
		} else if (((COMetaLightNE) ne).getProductSupport().isModel1000()) {
			chassis = "1000";
		} else if (((COMetaLightNE) ne).getProductSupport().isModel2300()) {
			chassis = "2000";
		} else if (((COMetaLightNE) ne).getProductSupport().isModel100()) {
			chassis = "100";
		} else {
			chassis = "50";
		}

		try {
			if (versionNetworkElement != null && ne != null) {
				versionNetworkElement.setCommonNetworkElementProductNeModel(((COMetaLightNE) ne).getModel().toString(),
						chassis);
				ne.allowNonStandardReports();

				ne.refreshCFM();
				
				// LLDP is enabled only for the first tree element, and only when the connection
				// parameters allow it and the element supports it.
				boolean isCO = GlobalResources.getFirstElemntkey().equals(ne.toString());
				if(isCO && connectionParameters.getAllowLLDP() && ne.isSupported(SupportItem.LLDP)) {
					ne.enableLLDP();

				}
				ne.updateVersionToMetaLIGHTLog();

			}
			
		} catch (RuntimeException exc) {
			// The half-built element is destroyed, which clears its alarms and unregisters the
			// pair; the session is closed only for local access, so a remote-access session stays
			// open.
			exc.printStackTrace();
			destroyNE(ne);

			if (!ne.isRemoteAccess()) {
				iface.close();
				iface.clearEventBuffer();
			}

			throw exc;
		}

		isTl1VerMismatch = false;
		// Check TL1 version
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (ps.isSupported(SupportItem.TL1_VER)) {
			if (!TL1VersionSupport.isSupportedVersion(mlVer, tl1Ver)) {
				isTl1VerMismatch = true;
			}
		}

		return ne;
	}

	/**
	 * 
	 * @param tl1Ver
	 * @return true if version tl1 greater or equal to 7.05
	 */
	public boolean isTl1VerSupport_7_0_5andUp(String tl1Ver) {
		// The value is parsed as a double and compared with 7.05: "7.05" and "7.1" pass, "7.0"
		// fails. A dotted value such as "7.0.5" is not a valid double and throws
		// NumberFormatException, and a null value throws NullPointerException.
		double dTl1Ver = new Double(tl1Ver);

		return (dTl1Ver >= 7.05);
	}

	public void createMetaLightNEDetectedSDU() {
		try {
			// Logs in to the detected SDU only when the product supports dual SDU and the system
			// reports both dual SDU and an SDU mate; any failure, including no held element, is
			// printed and ignored.
			if (metaLightNe.getProductSupport().isSupportedDualSDU()
					&& metaLightNe.getSystemParams().isDualSDU().booleanValue()
					&& metaLightNe.getSystemParams().hasSDUMate().booleanValue()) {
				// is dual SDU, login to Detected SDU
				metaLightNe.logInDetectedSDU();
				
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Alarms are cleared before the element is destroyed, then the pair stops listening to its
	 * session, and the field is cleared only if it still refers to this element.
	 */
	private void destroyNE(MetaLightNE ne) {
		if (ne != null) {
			destroyAlarmsList(ne);

			ne.destroyMetaLightNE();
			if (ne != null && ne.getInterface() != null) {
				ne.getInterface().removeConnectionSttausListener(this);
			}

			if (ne == metaLightNe) {
				metaLightNe = null;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void destroyAlarmsList(MetaLightNE ne) {

		if (ne != null && ne.getInterface() != null && alarms != null) {
			// Always clears this element's alarms; global multi-element alarm state is also reset
			// when no first element is known, when this is the first element, or when it is the
			// only element in the tree.
			AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
			if (GlobalResources.getFirstElemntkey() == null || (ne.getNEKey().equals(GlobalResources.getFirstElemntkey())) 
					|| GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() == 1){
				AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
				GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel().destroyAlarms();
				com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
				AlarmsManager.getInstance().removeAllAlarms();
			}

			// While a different, still logged-in element is held, only alarms belonging to that
			// element are kept; otherwise the whole list is emptied.
			if (!ne.isAttached() && metaLightNe != null
					&& metaLightNe.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
				for (int i = 0; i < alarms.size(); ++i) {
					IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
					if (((ConfigurableAgentEntity) cond.getEntity()).getMetaLightNE() != metaLightNe) {
						// Stepping i back after a removal keeps the next item from being skipped:
						// after removing index 2, the item that moved into index 2 is checked
						// next.
						alarms.remove(i--);
					}
				}
			} else {
				alarms.clear();
			}
		}

		// The table model refresh and the alarm event run even when the guard above skipped the
		// list work.
		IMultiNeAlarmsTableModel multiNeAlarmsModel = GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
		if (multiNeAlarmsModel != null) {
			GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();

		}
		fireAlarmEvent();
	}

	@Override
	public IMetaLightNE getAttached() {
		return metaLightNe;
	}

	@Override
	public IMetaLightNE getPeer() {
		return null;
	}

	/**
	 * Always null, since getPeer returns null.
	 */
	@Override
	public IMetaLightNE getPeer(IMetaLightNE other) {

		return (MetaLightNE) this.getPeer();
	}

	@Override
	public ICOMetaLightNE getCO() {
		if (metaLightNe instanceof COMetaLightNE) {
			return (COMetaLightNE) metaLightNe;
		} else {
			return null;
		}
	}

	/**
	 * The session's periodic state step runs on every call; file-backed transports stop there, and
	 * others refresh the element only while logged in.
	 */
	@Override
	public void doRefreshHandle() {
		if (tL1NEInterface != null) {
			tL1NEInterface.maintainInrernalStateIteration();
			if (this.tL1NetworkInterface instanceof TL1FileInterface) {
				return;
			}
		}
		if (metaLightNe != null && tL1NEInterface != null
				&& NEConnectionStatus.LOGGED_IN.equals(tL1NEInterface.getConnectionStatus())) {
			metaLightNe.doRefreshHandle();
		}
	}

	/**
	 * Credentials are returned only for the held element; any other element gets null.
	 */
	@Override
	public String getUser(IMetaLightNE ne) {
		if (ne == metaLightNe) {
			return attachedUser;
		} else {
			return null;
		}
	}

	@Override
	public String getUser() {
		return attachedUser;
	}

	@Override
	public String getPassword(IMetaLightNE ne) {
		if (ne == metaLightNe) {
			return attachedPassword;
		} else {
			return null;
		}
	}

	@Override
	public String getPassword() {
		return attachedPassword;
	}

	public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword) {

		MetaLightCommand cmd = new EditPassword(getAttachedUser(), oldPassword, newPassword);

		// If the command throws, neither the session's password nor the stored one changes.
		tL1NEInterface.executeCommand(cmd.createTL1Command());

		// Both copies are updated so that later logins and getPassword use the new password.
		tL1NEInterface.setPassword(newPassword);

		setAttachedPassword(newPassword);
	}

	public void editPeerPasswordAfterExpired(String oldPassword, String newPassword) {
	}

	@Override
	public void setPassword(IMetaLightNE ne, String newPass) {
		if (ne == metaLightNe) {
			attachedPassword = newPass;
		}
	}

	void setAttachedPassword(String newPass) {
		attachedPassword = newPass;
	}

	// AlarmsContainer


	@SuppressWarnings("unchecked")
	@Override
	public void maintainAlarmsList(List alarms, CAgentEntity entity) {
		// Compares the incoming list for one entity with the shared list: a held condition of that
		// entity that is missing from the input is removed, and an incoming condition not yet held
		// is added, with matching done by contains. Example: holding A and B of entity e and
		// receiving B and C gives added C and removed A, leaving B and C. AlarmsManager is then
		// updated under the element key and listeners are notified.
		ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
		ArrayList<IAlarmCondition> removed = new ArrayList<IAlarmCondition>();

		for (int i = 0; i < this.alarms.size(); ++i) {
			IAlarmCondition cond = (IAlarmCondition) this.alarms.get(i);
			if (cond.getEntity() == entity && !alarms.contains(cond)) {
				removed.add(cond);
			}
		}
		// Incoming conditions are added whatever their entity; only removal is limited to the
		// given entity.
		for (int i = 0; i < alarms.size(); ++i) {
			IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
			if (!this.alarms.contains(cond)) {
				added.add(cond);
			}
		}

		this.alarms.addAll(added);
		this.alarms.removeAll(removed);

		// Fire Update Alarms.
		AlarmsManager.getInstance().addAlarms(this.getNetworkElement().getKey(), added);
		AlarmsManager.getInstance().removeAlarms(this.getNetworkElement().getKey(), removed);
		
		
		if (added.size() != 0 || removed.size() >= 0) {
			fireAlarmEvent();
		}

	}

	private void fireAlarmEvent() {
		Object[] listeners;

		AlarmListEvent evt = new AlarmListEvent(this);

		if (listenerList != null) {
			listeners = listenerList.getListenerList();

			// Walks the class/listener pairs from last to first and notifies only
			// AlarmListListener entries, on the calling thread; once destroy has cleared the list,
			// nothing is fired.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {

				if (listeners[i] == AlarmListListener.class) {
					((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
				}
			}
		}

	}

	@Override
	public int getAlarmsCount() {
		return alarms.size();
	}

	/**
	 * The index must be within 0 to getAlarmsCount()-1; otherwise the list throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public IAlarmCondition getAlarmConditionAt(int index) {
		return (IAlarmCondition) alarms.get(index);
	}

	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}

	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	/**
	 * Sends the RTRV command with the USER modifier and reads the expiry flag from the first reply
	 * line. An empty reply, or a NullPointerException while reading the flag, means not expired;
	 * failures of the command itself reach the build's handlers.
	 */
	private boolean isPasswordExpired(TL1NEInterface iface) {

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);

		TL1Response resp = iface.executeCommand(cmd.createTL1Command());
		boolean passwordExpired = false;
		try {
			if(resp.getLines().length > 0) {
				passwordExpired = ((BoolYN)resp.getLines()[0].getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue();
			}
			return passwordExpired;
		} catch (NullPointerException ex) {
			return false;
		}	
	}

	public boolean isNeUserExpired() {
		return isNeUserExpired;
	}

	private MLVersion retrieveVersion(TL1NEInterface iface) throws Exception {

		String ver;
		MLVersion mlVer;
		String model;

		// The first reply line gives the revision, cut to its first four characters, and the
		// model; a revision shorter than four characters throws StringIndexOutOfBoundsException.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
		TL1Response resp = iface.executeCommand(cmd.createTL1Command());
		ver = (String) resp.getLines()[0].getPropertyValue(SystemProperty.REV);
		ver = ver.substring(0, 4);
		model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();

		mlVer = MLVersionUtil.getMLVersion(model, ver);

		// For ML58N a second NETYPE query with the MA modifier replaces both values. If it fails,
		// an MLVersion is built from whatever model and revision values are held at that moment,
		// and the null check below is skipped.
		if (model.equals(NEModel.ML58N.getValue())) {
			try {

				// RISK if command MA fail -> will use ML58N MLVersion
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE, CommandModifier.MA);
				resp = iface.executeCommand(cmd.createTL1Command());
				ver = (String) resp.getLines()[0].getPropertyValue(SystemProperty.REV);
				ver = ver.substring(0, 4);
				model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
				mlVer = MLVersionUtil.getMLVersion(model, ver);
			} catch (Exception e) {
				return new MLVersion(model, ver);
			}
		}

		// An unknown model and revision pair from the first query ends the build with
		// UnsupportedVersionException.
		if (mlVer == null) {
			throw new VersionSupport.UnsupportedVersionException(MLVersion.createMLVersionString(model, ver),
					VersionSupport.getMetaASSISTRelease(), null, false);
		}

		return mlVer;
	}

	@Override
	public String retrieveBannerWarning(final TL1NEInterface iface) {
		StringBuffer banner = new StringBuffer();
		CLine line = null;
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR,
					CommandModifier.SECULOG);
			TL1Response resp;
			// A null argument falls back to the pair's own session.
			if (iface != null)
				resp = iface.executeCommand(cmd.createTL1Command());
			else
				resp = tL1NEInterface.executeCommand(cmd.createTL1Command());
			int rows = resp.getLines().length;
			if (rows > 0) {
				String temp = (String) resp.getLines()[0].getPropertyValue(SecurityProperty.WARN_FIRST);
				if (temp != null) {
					// Example: a first value of \"Authorized followed by users only on the next
					// line yields Authorized, a newline, then users only; a lone backslash or a
					// first value of two characters or fewer adds nothing.
					if (rows > 1) { // will ignore first \", this is only a
									// marker for single or begin of list
						if (!"\\".equals(temp) && temp.length() > 2)
							banner.append(temp.substring(2, temp.length()));
					} else
						banner.append(temp);
				}
				for (int i = 1; i < rows; ++i) {
					try {
						// The newline is added before the value is read, so a line whose value
						// fails is still separated and is then added in its toString form.
						if (banner.length() > 0) {
							banner.append("\n");
						}
						line = resp.getLines()[i];
						temp = (String) line.getPropertyValue(SecurityProperty.WARN_NEXT);
						banner.append(temp);
					} catch (Exception e) {
						e.printStackTrace();
						banner.append(line.toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		String tempStr = banner.toString();
		// the string might contain also the tl1 ending, remove it!
		int indexStr = tempStr.indexOf("\\\"");
		// Cuts the text at the first backslash-quote; a match at position 0 is left in place.
		if (indexStr > 0) {
			tempStr = tempStr.substring(0, indexStr);
		}
		return tempStr;
	}

	/**
	 * Only models and versions that support feature queries are asked; this also sets hslDensity
	 * from the same reply line, and other models get null.
	 */
	private String retrieveFeatures(MLVersion mlVer, TL1NEInterface iface) {
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (ps.isSupported(SupportItem.SUPPORTED_FEATURES)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
			TL1Response resp = iface.executeCommand(cmd.createTL1Command());
			hslDensity = (Integer)resp.getLines()[0].getPropertyValue(SystemProperty.HSLDENSITY);
			return (String) resp.getLines()[0].getPropertyValue(SystemProperty.FEAT);
		}
		return null;
	}

	/**
	 * Returns software version first and TL1 version second, read from one of two reply formats
	 * depending on product support.
	 */
	private String[] retrieveRevision(MLVersion mlVer, TL1NEInterface iface) {
		TL1Response resp;
		String[] response = new String[2];
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		// In the REV format the first line whose type is RUNNING gives the version and the TL1
		// version stays null; with no RUNNING line the method returns null.
		if (ps.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
			resp = iface.executeCommand(cmd.createTL1Command());
			for (int i = 0; i < resp.getLines().length; i++) {
				if (resp.getLines()[i].getPropertyValue(SWUpgradeProperty.REV_TYPE) == RevType.RUNNING) {

					response[0] = (String) resp.getLines()[i].getPropertyValue(SWUpgradeProperty.SWVER);
					response[1] = null;
					return response;
				}
			}
		} else {
			// The older SW format gives the current software and TL1 version from its first reply
			// line.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
			resp = iface.executeCommand(cmd.createTL1Command());
			response[0] = (String) resp.getLines()[0]
					.getPropertyValue(com.belreNex.formatter.properties210.SWUpgradeProperty.CURRENTSW);
			response[1] = (String) resp.getLines()[0]
					.getPropertyValue(com.belreNex.formatter.properties210.SWUpgradeProperty.TL1VER);
			return response;
		}
		return null;
	}

	/**
	 * The card type is queried only for products without MLxx card support; all others get null,
	 * which the build treats as a non-SDU connection.
	 */
	private CardType retrieveCType(MLVersion mlVer, TL1NEInterface iface) {
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
			TL1Response resp = iface.executeCommand(cmd.createTL1Command());
			return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}

		return null;
	}

	@SuppressWarnings("unused")
	private CardType retrieveChasiType(MLVersion mlVer, TL1NEInterface iface) {
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
			// Same query as retrieveCType, aimed at the AID from EQPTAid.BPL().
			cmd.setAID(EQPTAid.BPL());
			TL1Response resp = iface.executeCommand(cmd.createTL1Command());
			return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}

		return null;
	}

	
	/**
	 * Splits mlVer's string at the last hyphen and looks up the text before it as an NEModel
	 * constant name, so "ML58N-3.1" gives ML58N; a string with no hyphen throws
	 * StringIndexOutOfBoundsException.
	 */
	private NEModel getModel(MLVersion mlVer) {
		String modelAndMajorBuild = mlVer.toString();
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
	}

	/**
	 * Parses the text after the last hyphen, so "ML58N-3.1" gives 3.1; with no hyphen the whole
	 * string is parsed.
	 */
	private double getMajorVersion(MLVersion mlVer) {
		String modelAndMajorBuild = mlVer.toString();
		int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
	}

	/**
	 * Parses the text after the first slash as an integer, so "3.1/25" gives 25; with no slash the
	 * whole string is parsed.
	 */
	private int getMinorVersion(String rev) {
		int minorLoc = rev.indexOf("/");

		return Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));
	}

	@SuppressWarnings("unused")
	private NodeConfig retrieveConfig(TL1NEInterface iface) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		TL1Response resp = iface.executeCommand(cmd.createTL1Command());
		return (NodeConfig) resp.getLines()[0].getPropertyValue(SystemProperty.NODECONFIG);
	}

	@Override
	public void connectionStatusChanged(final ConnectionStatusEvent evt) {
		DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt, versionNetworkElement.getKey(),
				2);

		// Events are passed on to this pair's own listeners first, whatever their source or
		// transition.
		Object[] listeners = listenerList.getListenerList();

		try {
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ConnectionStatusListener.class) {
					((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
				}
			}
		} catch (Throwable exc) {
			// A listener that throws stops notification of the remaining listeners, but the
			// teardown below still runs.
			new ExcHandler().handle(exc);
		}

		// Leaving LOGGED_IN on this pair's session destroys the held element; the same transition
		// reported by another source only gets passed on.
		if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
			if (evt.getSource() == tL1NEInterface) {
				destroyNE(metaLightNe);
			}

			
		} else {

			if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {

				
			}
		}
	}

	@Override
	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	/**
	 * The null check lets this run after destroy; addConnectionStatusListener has no such check.
	 */
	@Override
	public void removeConnectionStatusListener(ConnectionStatusListener listener) {
		if (listenerList != null) {
			listenerList.remove(ConnectionStatusListener.class, listener);
		}
	}

	/**
	 * A file-backed transport also counts as TCP here.
	 */
	@Override
	public boolean isTCPConnection() {
		return tL1NetworkInterface instanceof TL1TCPInterface || tL1NetworkInterface instanceof TL1FileInterface;
	}
	
	public boolean isSSHConnection() {
		return tL1NetworkInterface instanceof TL1SSHInterface;
	}

	@Override
	public boolean isSerialConnection() {
		return tL1NetworkInterface instanceof TL1SerialInterface;
	}

	public boolean isConnected() {
		return tL1NetworkInterface.isConnected();
	}

	/**
	 * Closes only the transport, and only if it is connected; the session object is left as it is.
	 */
	@Override
	public void closeConnection() {
		if (tL1NetworkInterface.isConnected()) {
			tL1NetworkInterface.close();
		}
	}

	@Override
	public boolean isTl1VerMismatch() {
		return isTl1VerMismatch;
	}

	/**
	 * Teardown order: tree and tab reset when this is the only element, then the element and its
	 * alarms, then the alarm list, the session, the transport, the listeners and the network
	 * element. An exception is printed and skips the steps after it.
	 */
	@Override
	public void destroy() {
		try {
			if (getConnectionIP() != null)
				DebugUtil.println(getConnectionIP().toString() + " - MetalightPair Destroy");

			// With a single element in the tree, the shared alarm model is cleared and the UI
			// returns to the physical tab with tabs 1 and 2 disabled.
			if (GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() == 1) {
				com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
				GlobalResources.getComTopFrame().selectPhysicalTab();
				GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);

			}

			if (metaLightNe != null) {
				AlarmsManager.getInstance().clearAlarms(metaLightNe.getNEKey());
				destroyNE(metaLightNe);
			}

			if (alarms != null) {
				alarms.clear();
				alarms = null;
			}
			hslDensity = null;
			// The pair stops listening before the session is destroyed, so no status event from
			// the destroy reaches connectionStatusChanged.
			if (tL1NEInterface != null) {
				tL1NEInterface.removeConnectionSttausListener(this);
				tL1NEInterface.destroy();
				tL1NEInterface = null;
			}

			// Once the remaining fields are null, most methods in this class throw
			// NullPointerException, so the pair cannot be used again.
			tL1NetworkInterface = null;

			if (listenerList != null) {
				listenerList.removeAll();
				listenerList = null;
			}
			versionNetworkElement = null;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public IVersionNetworkElement getNetworkElement() {
		return this.versionNetworkElement;
	}

}

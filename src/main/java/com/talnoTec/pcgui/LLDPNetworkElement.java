/*
 * Models a network element reached over TL1, either by plain TCP on port 3082 when the telnet flag
 * is set or by SSH on port 22. connectAndLogin builds the transport, wraps it in a TL1NEInterface
 * that reports status changes back to this element, logs in with loginLLDP and then retrieves the
 * ERPS rings. refresh reuses that interface, reconnecting and logging in again only as needed.
 * Each retrieval replaces the ring set's contents and fires its events. destroy tears down the
 * ring set, logs out, closes the interface and runs the superclass cleanup.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.ILLDPNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.talnoTec.formatter.properties.ERPSRingProperty;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import javax.swing.SwingUtilities;

public class LLDPNetworkElement extends NetworkElement implements ILLDPNetworkElement, ConnectionStatusListener,RefreshHandler {
	private boolean continueTrying;
	private boolean automaticConnection;

	private TL1NetworkInterface tL1NetworkInterface;
	private TL1NEInterface tL1NEInterface;
    
	private String attachedUser;
	private String attachedPassword;
	private ERPSRingSet erpsRingSet;


	/**
	 * The ring set is created here, so getErpsRingSet returns a set from construction until
	 * destroy.
	 */
	public LLDPNetworkElement(String newKey,ConnectionParameters cp) {
		super(newKey,cp);
		this.key = newKey;
		this.erpsRingSet = createErpsSet();
	}

	/**
	 * A null argument leaves any earlier tL1NEInterface in place rather than clearing it.
	 */
	public void createTl1NeInterface(TL1NetworkInterface iface) {
		this.tL1NetworkInterface = iface;
		if (tL1NetworkInterface != null){
			this.tL1NEInterface = new TL1NEInterface(tL1NetworkInterface, null, this);
			this.tL1NEInterface.addConnectionStatusListener(this);
		}
	} 



	/**
	 * Needs tL1NEInterface to exist, so call it only after connectAndLogin or createTl1NeInterface
	 * and before destroy.
	 */
	public com.dalmetro.mlenum.NEConnectionStatus getAttachedStatus() {
		return(this.tL1NEInterface.getConnectionStatus());
	}



	/**
	 * The order matters: createTCPConnection fills the tL1NetworkInterface field that
	 * createTl1NeInterface reads, and logIn needs the resulting interface. Transport exceptions
	 * propagate to the caller; otherwise the result is always 1.
	 */
	public int connectAndLogin(ConnectionParameters cp) {

		this.attachedUser=cp.getAtt_user();
		this.attachedPassword = cp.getAtt_pass();
		this.createTCPConnection(cp.getIp_address(), cp.isTelnet(), cp.getPassphrase(), cp.getPrivatekeyfile(), cp.getAtt_user());
		this.createTl1NeInterface(this.tL1NetworkInterface);

		this.logIn(this.attachedUser, this.attachedPassword);

		this.rtrvData();


		return 1;
	}

	/**
	 * The first call, or a call after destroy, runs the full connectAndLogin. Later calls
	 * reconnect only when disconnected and log in only when not already LOGGED_IN, then retrieve
	 * again.
	 */
	public void refresh() {
		if(this.tL1NEInterface==null){
			connectAndLogin(getConnectionParameters());
			return;
		}
		if (!this.tL1NEInterface.isConnected()) {
			this.tL1NEInterface.reconnect();
		}
		if(this.tL1NEInterface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			this.tL1NEInterface.loginLLDP(this.attachedUser, this.attachedPassword);
			if(connectionManager!=null){
				connectionManager.stopReconnectTimer();
			}
		}
		this.rtrvData();
	}


	/**
	 * The telnet flag chooses TL1TCPInterface on port 3082; otherwise SSH on port 22 uses the
	 * passphrase, key file and user. The caught exceptions are rethrown unchanged to
	 * connectAndLogin's caller.
	 */
	private void createTCPConnection(String host, boolean isTelnet, String passphrase, String publicKeyFile, String user) {
		this.continueTrying = true;

		if (this.continueTrying) {
			try {
				if (isTelnet)
					this.tL1NetworkInterface =
							new TL1TCPInterface(host, 3082);
				else
					this.tL1NetworkInterface =
							new TL1SSHInterface(host, 22, passphrase,
									publicKeyFile, user);


			} catch (com.dalmetro.tl1.CommunicationException exc) {
				throw(exc);
			} catch (com.dalmetro.tl1.FileNotFoundRunTimeException exc) {
				throw(exc);
			}
			catch (com.dalmetro.tl1.FileNotValidRunTimeException exc) {
				throw(exc);
			}
			catch (com.dalmetro.tl1.SSHException exc) {
				throw(exc);

			}

		}
	}
	/**
	 * Logout is attempted only when requested and the status is LOGGED_IN. A PLNA error is ignored
	 * and any other TL1 error becomes an InternalSoftwareException, which also skips the close
	 * step below. Other exceptions are only printed.
	 */
	public void disconnect(boolean logout) {
		DebugUtil.println("LLDPNetworkElement :: disconnect started");

		try {
			if (logout)
				if (this.tL1NEInterface != null && this.tL1NEInterface.getConnectionStatus()!= null && this.tL1NEInterface.getConnectionStatus().equals((NEConnectionStatus.LOGGED_IN)))
					this.tL1NEInterface.logout();
		}catch (TL1ErrorException exc) {

			if (exc.getTL1Error().getErrorCode() == ErrorCode.PLNA) {
				// ignore
			} else {
				throw new InternalSoftwareException ("Failed to logout from attached: " + exc);
			}
		}
		catch (java.lang.Exception exc) {
			exc.printStackTrace();
		}

		try {
			if(this.tL1NEInterface != null)
				this.tL1NEInterface.close();

			DebugUtil.println("LLDPNetworkElement::disconnect -  tL1NEInterface.close()");
		}
		catch (java.lang.Exception exc) {
			DebugUtil.println("LLDPNetworkElement::disconnect - Exception :: ");
			exc.printStackTrace();
		}
	}

	/**
	 * Start connection to remote entity. 
	 */
	public void logIn(String user, String pass) {

		this.tL1NEInterface.clearEventBuffer();

		// Removing before adding keeps this element from being registered twice when
		// createTl1NeInterface has already added it.
		this.tL1NEInterface.removeConnectionSttausListener(this);
		this.tL1NEInterface.addConnectionStatusListener(this);

		if (!this.tL1NEInterface.isConnected()) {
			this.tL1NEInterface.reconnect();
		}

		if (this.tL1NEInterface.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){

		}else{
			this.tL1NEInterface.loginLLDP(user, pass);

			if(connectionManager!=null){
				connectionManager.stopReconnectTimer();
			}
		}
	}
	/**
	 * Rings are fetched only when logged in; any failure is printed and not passed on.
	 */
	private void rtrvData() {

		try {
			if (this.tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
				retrieveERPS(this.tL1NEInterface);
			}

		}
		catch (java.lang.Exception exc) {
			exc.printStackTrace();
		}

	}
	private void retrieveERPS(final TL1NEInterface iface) throws Exception {
		try {
			// On the event dispatch thread the method queues itself on the TL1 worker and returns
			// at once, so the TL1 command is issued from the worker instead.
			if (SwingUtilities.isEventDispatchThread()) {
				// run the retrieval off the event dispatch thread
				getTL1Worker().invokeLater(new Runnable() {
					public void run() {
						try {
							retrieveERPS(iface);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
				return;
			}

			try {
				// destroy sets the ring set to null, so a retrieval after it builds a new one.
				if (this.erpsRingSet == null) {
					this.erpsRingSet = createErpsSet();
				}
				MetaLightCommand cmd =new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
				TL1Response resp = iface.executeCommand(cmd.createTL1Command());

				//clear the entity map!
				this.erpsRingSet.getEntityMap().clear();
				
				// Each response line becomes one ring keyed by its ERPSRING_ID. For example, lines
				// with ids A, B, A leave two entries, and A keeps the first line's properties.
				for (int i = 0; i < resp.getLines().length; i++) {
					CLine l = resp.getLines()[i];
					String aid = (String)l.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
					ERPSRing erpsRing = new ERPSRing(null, aid);
					l.applyProperties(erpsRing, erpsRing.getProperties());
					
					// Each ring is put under its own aid; a ring whose aid is already present is
					// not stored again.
					if(erpsRing!=null&&this.erpsRingSet.getEntityMap().get(aid)==null) {
						synchronized(this) {
							this.erpsRingSet.getEntityMap().put(aid, erpsRing);
						}
					}
				}						
				
				//send erps with erps events!
				this.erpsRingSet.entityChanged = true;
				this.erpsRingSet.manageEvents();

			}catch (Exception exc) {
				exc.printStackTrace();
			}
		}catch(Exception e){

		}
	}




	public TL1NEInterface getTL1NEInterface() {
		return this.tL1NEInterface;
	}

	public void setTL1NEInterface(TL1NEInterface tL1NEInterface) {
		this.tL1NEInterface = tL1NEInterface;
	}

	public boolean getAutomaticConnection() {
		return automaticConnection;
	}
	public void connectionStatusChanged(ConnectionStatusEvent event) {
	}

	public void doRefreshHandle() {
	}


	public ERPSRingSet createErpsSet() {
		return new ERPSRingSet();
	}

	/**
	 * The ring set goes first, then a logout and close. The fields are then nulled, so a later
	 * refresh starts over through connectAndLogin.
	 */
	public void destroy() {
		
		if(erpsRingSet!=null){
			this.erpsRingSet.destroy();
			this.erpsRingSet = null;
		}
		disconnect(true);
		this.tL1NetworkInterface = null;
		this.tL1NEInterface = null;
		
		
		
		super.destory();
		
		
		
	}

	/**
	 * Returns null after destroy until a retrieval builds a new set.
	 */
	public IErpsRingSet getErpsRingSet() {
		return erpsRingSet;
	}



	
}

/*
 * Manages a TL1 session to a network element and keeps a set of ERPS rings filled from the
 * element's responses. connectAndLogin opens a telnet or SSH transport, wraps it in a
 * TL1NEInterface that reports status changes back to this object, logs in and retrieves the rings;
 * refresh repeats login and retrieval on the existing session, or runs the full sequence if there
 * is none. A retrieval started on the Swing event thread is handed to the TL1 worker, so the
 * blocking command runs off that thread. The ring set is created in the constructor, refilled in
 * place on each retrieval, and destroyed together with the interfaces in destroy.
 */
package com.belreNex.pcgui;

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
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.FileNotFoundRunTimeException;
import com.dalmetro.tl1.FileNotValidRunTimeException;
import com.dalmetro.tl1.SSHException;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.belreNex.formatter.properties.ERPSRingProperty;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.metalight.ERPSRingSet;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import javax.swing.SwingUtilities;

/**
 * This class represents a Network Element that supports TL1.
 * It handles the network interface to a TL1 NE
 * and retrieves its ERPS rings.
 */
public class LLDPNetworkElement 
extends NetworkElement implements ILLDPNetworkElement,
    ConnectionStatusListener, RefreshHandler 
{
    private boolean continueTrying;
    private boolean automaticConnection;
    /**
     * Transport under the TL1 session; set by createTCPConnection or createTl1NeInterface and
     * cleared in destroy.
     */
    private TL1NetworkInterface tL1NetworkInterface;
    /**
     * Stays null until a session is created or set; refresh treats null as "never connected" and
     * runs connectAndLogin.
     */
    private TL1NEInterface tL1NEInterface;
    /**
     * Kept together with attachedPassword by connectAndLogin so refresh can log in again without
     * the connection parameters.
     */
    private String attachedUser;
    private String attachedPassword;
	/**
	 * Shared with callers through getErpsRingSet; set to null by destroy and recreated lazily by
	 * retrieveERPS.
	 */
	private ERPSRingSet erpsRingSet;
	
    /**
     * Creates an LLDP attached Network Element.
     * @param newKey the access key to the Network Element
     * @param cp the ConnectionParameters for this Element
     */
    public LLDPNetworkElement(String newKey, ConnectionParameters cp)
    {
        super(newKey, cp);
        key = newKey;
        // Created at construction, so getErpsRingSet returns a non-null set before the first
        // retrieval.
        erpsRingSet = createErpsSet();
    }

    /**
     * Sets the given TL1NetworkInterface and, if it is not null, creates a TL1NEInterface on it.
     * @param iface the network interface to use
     */
    public void createTl1NeInterface(TL1NetworkInterface iface)
    {
        // A null transport is still stored, but no session is built and tL1NEInterface keeps its
        // previous value.
        tL1NetworkInterface = iface;
        if (tL1NetworkInterface != null)
        {			    	
            tL1NEInterface =new TL1NEInterface(tL1NetworkInterface, null, this);
            // Registers this object so the session reports status changes to
            // connectionStatusChanged.
            tL1NEInterface.addConnectionStatusListener(this);
        }    	
    }



    /**
     * returns the connection status of the attached Network Element.
     * @return the NEConnctionStatus of the attached Network Element
     */
    public NEConnectionStatus getAttachedStatus()
    {
        // Requires a session from createTl1NeInterface or setTL1NEInterface; while tL1NEInterface
        // is null this call throws NullPointerException.
        return tL1NEInterface.getConnectionStatus();
    }
    
    /**
     * Runs credentials, transport, session, login and retrieval in that order, and returns 1 when
     * all steps finish; connection errors reach the caller as exceptions.
     */
    public int connectAndLogin(ConnectionParameters cp)
    {
        attachedUser = cp.getAtt_user();
        attachedPassword = cp.getAtt_pass();
        // For SSH, the attached user is passed as the key owner. If the key file is missing or
        // invalid, the exception is passed on to the caller.
        createTCPConnection(cp.getIp_address(), cp.isTelnet(), cp.getPassphrase(), cp.getPrivatekeyfile(), cp.getAtt_user());
        // Builds the session on the transport that createTCPConnection just stored in the field.
        createTl1NeInterface(tL1NetworkInterface);
        logIn(attachedUser, attachedPassword);
        // Retrieval happens only if the login reached LOGGED_IN, and its failures are printed
        // rather than thrown.
        rtrvData();
        return 1;
    }
    
    @Override
    public void refresh() 
    {
    	if (tL1NEInterface == null)
    	{
    		// Uses the connection parameters held by the base class.
    		connectAndLogin(getConnectionParameters());
    		return;
    	}
        if (!tL1NEInterface.isConnected())
        {
            // The transport is reopened before the status check, because login needs a live
            // connection.
            tL1NEInterface.reconnect();
        }
        if (tL1NEInterface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN)
        {
            tL1NEInterface.loginLLDP(attachedUser, attachedPassword);
            // When a connection manager exists, its reconnect timer is stopped after the login
            // attempt.
            if (connectionManager != null)
            {                    	
                connectionManager.stopReconnectTimer();
            }
        }    				
        rtrvData();    			
    }
    /**
     * Create a TCP connection to the Network Element,
     * using telnet or SSH.
     */
    private void createTCPConnection(
            String host, 
            boolean isTelnet, 
            String passphrase, 
            String publicKeyFile, 
            String user)
    {
        continueTrying = true;
        if (continueTrying)
        {
            try
            {
                if (isTelnet)
                {
                    // Telnet connects on TCP port 3082.
                    tL1NetworkInterface = new TL1TCPInterface(host, 3082);
                } else
                {
                    // SSH connects on port 22; the publicKeyFile parameter receives the private
                    // key file path passed by connectAndLogin.
                    tL1NetworkInterface = new TL1SSHInterface(
                            host,
                            22,
                            passphrase,
                            publicKeyFile,
                            user);
                            
                }

            } catch (CommunicationException exc)
            {
                throw exc;
            } catch (FileNotFoundRunTimeException e)
            {
                throw e;
            } catch (FileNotValidRunTimeException e)
            {
                throw e;
            } catch (SSHException e)
            {
                throw e;

            }
        } 

    }

    /**
     * Disconnects this Network Element, optionally logging out first,
     * and closes the interface if one exists.
     */
    public void disconnect(boolean logout)
    {
        DebugUtil.println("LLDPNetworkElement :: disconnect started");
        if (logout)
        {
            try
            {
                // Logs out only when the session reports LOGGED_IN; the status is null-checked
                // before equals is called on it.
                if (tL1NEInterface!=null && tL1NEInterface.getConnectionStatus() != null 
                        && tL1NEInterface.getConnectionStatus().
                        equals(NEConnectionStatus.LOGGED_IN))
                {
                    tL1NEInterface.logout();
                }
            } catch (TL1ErrorException exc)
            {
                // A PLNA error code is tolerated; any other TL1 error becomes an
                // InternalSoftwareException, which leaves the method before the close step below.
                if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA)
                {
                    throw new InternalSoftwareException("Failed to logout from attached: " + exc);
                }
            }catch (Exception exc)
            {   
                // Other logout failures are only printed, so the close step below still runs.
                exc.printStackTrace();
            }
        }
        try
        {
            if (tL1NEInterface!=null)
            {
                tL1NEInterface.close();
            }
            DebugUtil.println("LLDPNetworkElement::disconnect -  tL1NEInterface.close()");
        } catch (Exception exc)
        {
        	DebugUtil.println("LLDPNetworkElement::disconnect - Exception :: " );
           exc.printStackTrace();
        }
    }

    /**
     * Login with the given user name and password.
     * @param user the user name
     * @param pass the password.
     */
    public void logIn(String user, String pass)
    {
        // logIn repeats the steps of refresh, but with credentials passed in instead of the stored
        // ones.
        tL1NEInterface.clearEventBuffer();
        tL1NEInterface.removeConnectionSttausListener(this);
        tL1NEInterface.addConnectionStatusListener(this);
        if (!tL1NEInterface.isConnected())
        {
            tL1NEInterface.reconnect();
        }
        if (tL1NEInterface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN)
        {
            tL1NEInterface.loginLLDP(user, pass);
            if (connectionManager != null)
            {                    	
                connectionManager.stopReconnectTimer();
            }
        }    				
    }
    
    private void rtrvData() 
    {
    	try
		{    			
			// Does nothing unless the session is logged in.
			if (tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
            {
                retrieveERPS(tL1NEInterface);
            }
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
    
    private void retrieveERPS(final TL1NEInterface iface) throws Exception
    {
		try 
		{
			// On the event thread, the method queues itself on the TL1 worker and returns at once,
			// so the ring set changes later; the queued call runs off the event thread and takes
			// the else branch.
			if (SwingUtilities.isEventDispatchThread())
            {
                getTL1Worker().invokeLater(new Runnable()
                {
                    public void run()
                    {
						try 
						{
							retrieveERPS(iface);
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
                    }
                });
            } else
            {
            	try
            	{
            		// Each retrieval reuses the existing ring set, so a reference taken
            		// earlier from getErpsRingSet stays current.
            		if (erpsRingSet == null)
            		{
            			erpsRingSet = createErpsSet();
            		}
                    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
                    TL1Response resp = iface.executeCommand(cmd.createTL1Command());                    		
                    // The map is cleared before it is filled, so rings missing from this response
                    // disappear from the set.
                    erpsRingSet.getEntityMap().clear();
                    for (int i = 0; i < resp.getLines().length; i++)
                    {
                        CLine line = resp.getLines()[i];
                        // Each response line carries the ring id that keys the map.
                        String aid = (String) line.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
                        ERPSRing erpsRing = new ERPSRing(null, aid);
                        
                        // Copies the line's property values into the new ring.
                        line.applyProperties(erpsRing, erpsRing.getProperties());
                        
                        // If an id repeats within one response, the first ring is kept and later
                        // ones are dropped.
                        if(erpsRing!=null && erpsRingSet.getEntityMap().get(aid) == null)
                        {
                            synchronized (this)
                            {
                                // Puts run while holding this object's lock.
                                erpsRingSet.getEntityMap().put(aid, erpsRing);
                            } 
                        }                        
                    }
                    // Marks the set as changed and fires its events even when the response had no
                    // lines, which leaves callers with an empty set.
                    erpsRingSet.entityChanged = true;
                    erpsRingSet.manageEvents();
            	} catch (Exception exc)
                {
                    exc.printStackTrace();
                }
            }    
		} catch (Exception e) 
		{
		}
        
        
	}

	public TL1NEInterface getTL1NEInterface()
    {
        return tL1NEInterface;
    }
    
    public void setTL1NEInterface(TL1NEInterface tL1NEInterface)
    {
        this.tL1NEInterface = tL1NEInterface;
    }

    public boolean getAutomaticConnection()
    {
        return automaticConnection;
    }

    /**
     * Status events from the session are accepted but not acted on.
     */
    public void connectionStatusChanged(ConnectionStatusEvent ce)
    {
    }

    public void doRefreshHandle()
    {
    }

    /**
     * Called by the constructor and by retrieveERPS when the set is null; a subclass overriding it
     * changes the set type used.
     */
    public ERPSRingSet createErpsSet()
    {
        return new ERPSRingSet();
    }
    
    @Override
    public void destroy() 
    {
        // The ring set is destroyed first, then the session is logged out and closed; with both
        // interfaces nulled, a later refresh runs the full connectAndLogin.
        if(erpsRingSet!=null)
        {
        	erpsRingSet.destroy();
            erpsRingSet = null;
        }
        disconnect(true);
        tL1NetworkInterface = null;
        tL1NEInterface = null;
        super.destory();
    }

	@Override
	public IErpsRingSet getErpsRingSet() 
    {
		// The same instance is refilled by each retrieval; after destroy this returns null until
		// the next retrieval creates a new set.
		return erpsRingSet;
	}

}

/*
 * Opens a TL1 connection to a network element, builds a MetaLightPair on it and logs the attached
 * user in, reporting each failure as a tool tip, a status and, for manual connections, an error
 * dialog. createMetaLightPair(cp) calls connect, which picks the transport and then calls
 * createPair and logInAttached in that order. The transport is a simulation file, a serial port, a
 * proxy interface for remote access, or TCP through the pipe, telnet or SSH. The state shared
 * between these methods is current_params, tl1NetworkInterface and metaLightPair. destroyPair and
 * destroy reset them, and isPairCreated and isAttachedCreated read them to decide which steps to
 * skip.
 */
package com.talnoTec.pcgui;

import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.VersionSupport;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.FileNotFoundRunTimeException;
import com.dalmetro.tl1.FileNotValidRunTimeException;
import com.dalmetro.tl1.LoginFailedException;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.SSHException;
import com.dalmetro.tl1.SessionCanceledByAdminException;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.tl1.TL1TCPWindowInterface;
import com.dalmetro.tl1.TimeoutDisconnectException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.tl1.TooManyUsersException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.util.DebugUtil;

import javax.swing.SwingUtilities;

/**
 * Connection and login logic behind the LoginDialog: opens the TL1
 * connection to an NE, creates the pair and logs in the attached user,
 * reporting failures through tool tips, status and error dialogs.
 */
public class LoginDialogLogic {

  // /////////////////////////////////////////////////////////////////
  // Attributes
  // ////////////////////////////////////////////////////////////////

  /**
   * Indicates whether TCP connections go through the pipe (window) interface
   */
  public static boolean pipe_enabled = false;
  
  
  /**
   * loginDialog kept as reference
   */  
  private LoginDialog loginDialog;

  
  /**
   * The version network element kept as reference
   */  
  private VersionNetworkElement versionNetworkElement;

  /**
   * Keeps track of the current connection.
   */
  private ConnectionParameters current_params;
  /**
   * the current TL1 connection
   */
  private TL1NetworkInterface tl1NetworkInterface;
  /**
   * Null until createPair runs and reset by destroyPair and destroy; isPairCreated also needs it
   * to be non-null.
   */
  private MetaLightPair metaLightPair;

  /**
   * Indicates whether we should continue trying to connect in the create*Connection methods
   */
  private boolean continueTrying;

  // /////////////////////////////////////////////////////////////////
  // Constructor Methods
  // /////////////////////////////////////////////////////////////////

  /**
   * Creates the login logic for the given NE, using the shared LoginDialog instance.
   *
   * @param newVersionNetworkElement the NE to attach to
   */
  public LoginDialogLogic(VersionNetworkElement newVersionNetworkElement) {
    super();

    versionNetworkElement = newVersionNetworkElement;
    
    loginDialog = LoginDialog.getInstance();
  }
  
  /**
   * Getter of the attribute loginDialog
   * 
   * @return loginDialog
   */

	public LoginDialog getLoginDialog() {
		return loginDialog;
	}
	
	
	  /**
	   * Returns the TL1 connection being used by this logic, or null if one
	   * has not been created.
	   */
	TL1NetworkInterface getTl1NetworkInterface() {
	    return tl1NetworkInterface;
	  }


	/**
	 * Returns the pair even when its NE user is expired, or null if no pair was built; only the
	 * dispose of the dialog depends on the expiry check.
	 */
	public MetaLightPair createMetaLightPair() {
		loginDialog.setVisible(true);
		// The dialog is shown first, so any login happens while it is visible. Afterwards the dialog
		// is closed if the pair exists and its NE user is not expired. In that case the connected
		// pair is returned.
		if(metaLightPair!=null && !metaLightPair.isNeUserExpired()) {
			loginDialog.dispose();
			
		}
		return metaLightPair;
	}


	/**
	 * Connects only while no pair exists, so a later call with other parameters returns the
	 * existing pair unchanged. Exceptions from connect reach the caller.
	 */
	public MetaLightPair createMetaLightPair(ConnectionParameters cp) {  
		if(metaLightPair==null)
			  connect(cp);	  
		return metaLightPair;
	}

	
	
  private void connect(ConnectionParameters cp) {
	// Only the first parameters object is kept; later calls reuse it, and the create*Connection
	// methods overwrite its address, port and serial fields.
	if (current_params == null) {
	  current_params = cp;
	}

		  try {
		      // isSameAttached compares the recorded user with the dialog's user field, not with
		      // cp, so typing a new user forces the old attached login to close.
		      if (isAttachedCreated() && !isSameAttached()) {
		        destroyAttached();
		      }

		      // The dialog's current craft or TCP selection is compared with current_params; a
		      // mismatch tears down the pair so that a new transport is opened below.
		      if (isPairCreated() && !isSamePair()) {
		        destroyPair();
		      }

		      if (!isPairCreated()) {
		        if (!com.dalmetro.pcgui.TopFrame.isSimulateMode()) {
		          if (cp.isSerial()) {
		            
		            // Remote access reuses the proxy's TCP interface instead of opening the COM
		            // port, but still records serial mode together with the proxy address.
		            if (versionNetworkElement.isRemoteAccess()) {
		              tl1NetworkInterface = versionNetworkElement.getProxyTL1TCPInterface();
		              current_params.setIp_address(versionNetworkElement.getProxyIpAddress());
		              current_params.setSerial(true);

		            } else {
		              // The rate is sent through its number as text and parsed back into the enum;
		              // for example, a rate whose getRate() is 9600 becomes "9600" and then the
		              // matching CraftRate.
		              CraftRate craftRate = ParseUtil.valueOfTl1Enum(
		            		  CraftRate.class, cp.getCraftRate().getRate() + "");
		            
		              createSerialConnection(cp.getCom_port(), craftRate);
		            }
		          } else {

		            if (versionNetworkElement.isRemoteAccess()) {
		              tl1NetworkInterface = versionNetworkElement.getProxyTL1TCPInterface();
		              current_params.setIp_address(versionNetworkElement.getProxyIpAddress());
		              current_params.setSerial(false);
		            } else {
		              createTCPConnection(cp.getIp_address(), cp.isTelnet(),
		            		  cp.getPassphrase(), cp.getPrivatekeyfile(), cp.getAtt_user());
		            }
		          }
		        } else {
		          // In simulate mode the serial and TCP choices are ignored, and the TL1 exchange
		          // is read from the file named in cp.
		          createSimulatedConnection(cp.getIp_address(), cp.getFileName());
		        }
		        createPair();
		      }
		      // This is skipped when the attached user is already logged in, so repeating the call
		      // with the same user sends no second login.
		      if (isPairCreated() && !isAttachedCreated() ) {
		    	    	  logInAttached(cp.getAtt_user(), cp.getAtt_pass());
		    	          // An expired password closes the dialog without an exception;
		    	          // createMetaLightPair() then keeps the pair but leaves the dialog open.
		    	          if (isAttachedPasswordExpired()) {
		    	        	  loginDialog.dispose();
		    	        }
		    	      }
		  } catch (CommunicationException e) {
		    // Each catch shows a status, disconnects the pair unless the attached user is logged
		    // in, and rethrows. Exceptions rethrown by logInAttached land here too; if handleError
		    // already destroyed the pair, metaLightPair is null and the disconnect is skipped.
		    MessageDialog.showToolTip(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(), versionNetworkElement);
		    MessageDialog.showStatus(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, versionNetworkElement);
		    if (!isAttachedCreated() && metaLightPair != null) {
		      metaLightPair.disconnect(true);
		    }
		    throw e;

		  } catch (SSHException e) {
		    MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(), versionNetworkElement);
		    MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, versionNetworkElement);
		    if (!isAttachedCreated() && metaLightPair != null) {
		      metaLightPair.disconnect(true);
		    }
		    throw e;
		  } catch (TL1ErrorException e) {
		    if (metaLightPair != null && !isAttachedCreated()) {
		      metaLightPair.disconnect(true);
		    }
		    MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(),versionNetworkElement);
		    MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, versionNetworkElement);
		    throw e;
		  } catch (TL1ParseException e) {
		    if (metaLightPair != null && !isAttachedCreated()) {
		      metaLightPair.disconnect(true);
		    }
		    MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(), versionNetworkElement);
		    MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, versionNetworkElement);
		    throw e;
		  } 
        catch (RuntimeException e) {
  		  if (metaLightPair != null && !isAttachedCreated()) {
		      metaLightPair.disconnect(true);
		    }
		    throw e;
		  }
  } 
  
  /**
   * Errors from disconnect are only logged, so the fields are always cleared; isPairCreated is
   * false afterwards and the next connect builds a new interface.
   */
  private void destroyPair(){
	  if (metaLightPair != null) {
		  try {
			  metaLightPair.disconnect(true);
	    } catch (Exception exc) {
	      DebugUtil.printStackTrace(exc, 2);
	    }
	  }
	    metaLightPair = null;
	    tl1NetworkInterface = null;
  }
  /**
   * Any Throwable is swallowed, including the NullPointerException when metaLightPair is null, so
   * that callers go on to their status display.
   */
  private void destroyAttached(){
	    try {
	    	metaLightPair.closeAttached(true);
	    } catch (Throwable exc) {
	      // ignore
	    }
	  
	  }
  
  
  
  
  private void createPair() {
	    metaLightPair = ((PairModel)versionNetworkElement.getPairModel()).createPair(tl1NetworkInterface, GlobalResources.getLogger());
	  }
  
  /**
   * The pipe and telnet interfaces use port 3082 and SSH uses port 22. The SSH interface receives
   * the passphrase, key file and user from the parameters.
   */
  private void createTCPConnection(String host, boolean isTelnet, String passphrase, String publicKeyFile, String user) {

		    continueTrying = true;
		    // The loop runs only once. Success clears continueTrying, and the communication, file
		    // and SSH errors leave by rethrowing.
		    while (continueTrying) {
		      try {
		        // Check if we want to go through Pipe
		        if (pipe_enabled) {
		          tl1NetworkInterface = new TL1TCPWindowInterface(host, 3082);
		        } // Telnet or SSH?
		        else if (isTelnet) {
		          tl1NetworkInterface = new TL1TCPInterface(host, 3082);
		        } else {
		          // Otherwise use SSH connection
		          tl1NetworkInterface = new TL1SSHInterface(host, 22, passphrase, publicKeyFile, user);
		        }
		        // Through connect, current_params has already been set, so the else branch is only
		        // reached when this method is called before connect.
		        if(current_params!=null){
		        	current_params.setIp_address(host);
		            current_params.setSerial(false);
		        }
		        else
		        	System.out.println("LoginDialogLogic.createTCPConnection() current_params is null");
		        continueTrying = false;
		      } catch (CommunicationException exc) {
		        MessageDialog.showToolTip(LoginStatus.FAILED.getMessage(), versionNetworkElement);
			    MessageDialog.showStatus(LoginStatus.FAILED, versionNetworkElement);
		        throw exc;
		      }
		      catch (FileNotFoundRunTimeException e) {
		        MessageDialog.showToolTip(LoginStatus.FILE_NOT_FOUND.getMessage(), versionNetworkElement);
			    MessageDialog.showStatus(LoginStatus.FILE_NOT_FOUND, versionNetworkElement);
			    throw e;
		      } catch (FileNotValidRunTimeException e) {
		    	MessageDialog.showToolTip(LoginStatus.FILE_NOT_VALID.getMessage(), versionNetworkElement);
			    MessageDialog.showStatus(LoginStatus.FILE_NOT_VALID, versionNetworkElement);
			    throw e;
		      } catch (SSHException e) {
		    	MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(), versionNetworkElement);
			    MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, versionNetworkElement);
		        throw e;
		      }
		    }
		  }
  
  /**
   * When the serial interface reports that the connection should not continue, it is closed but
   * left in tl1NetworkInterface, and connect still calls createPair with it.
   */
  private void createSerialConnection(String port, CraftRate rate) {

	    continueTrying = true;

	    // continueTrying has just been set, so this block always runs once.
	    if (continueTrying) {
	      try {
	        tl1NetworkInterface = new TL1SerialInterface(port, rate);
	        if (((TL1SerialInterface) tl1NetworkInterface).getContinueWithConnection()) {
	          current_params.setCom_port(port);
	          CraftRate craftRate = ParseUtil.valueOfTl1Enum(
	          CraftRate.class,
	          rate.getRate() + "");
	          // The rate is stored as decimal text because isSamePair compares it as a string with
	          // the rate selected in the dialog.
	          current_params.setCom_rate("" + craftRate.getRate());
	          current_params.setSerial(true);
	        } else {
	          tl1NetworkInterface.close();
	        }
	      } catch (CommunicationException exc) {
	        MessageDialog.showToolTip(LoginStatus.CONNECT_FAILED_ERROR.getMessage(), versionNetworkElement);
		    MessageDialog.showStatus(LoginStatus.CONNECT_FAILED_ERROR, versionNetworkElement);
	        throw exc;
	      }
	    }
	  }
  private void createSimulatedConnection(String host, String fileName) {

	    continueTrying = true;
	    // The file interface is built once; a CommunicationException is passed on to the caller.
	    tl1NetworkInterface = new TL1FileInterface(host.toString(), fileName);
	    current_params.setIp_address(host);
	    current_params.setSerial(false);
	    continueTrying = false;
	  }

  
  /**
   * The steps run in this order: NE login, TL1 version check, recording of the user, then the
   * detected-SDU setup. A failure in any of the first two leaves att_user unchanged, so
   * isSameAttached still compares against the previous user.
   */
  private void logInAttached(String user, String pass) {

	    try {
	      metaLightPair.createMetaLightNe(user, pass);
	      versionNetworkElement.checkTl1VerMismatch(true);
	      current_params.setAtt_user(user);
	      metaLightPair.createMetaLightNEDetectedSDU();
	    } catch (LoginFailedException exc) {
	      // The credential fields are cleared so that a refused login must be typed again.
	      loginDialog.tf_attuser.setText("");
	      loginDialog.tf_attpass.setText("");
	      
	      // A refused login, an admin cancel and a version problem keep the pair for a retry.
	      // Failures at the transport level pass destroyPair=true, and a plain timeout closes only
	      // the attached login.
	      handleError(LoginStatus.FAILED, false, false);
	      throw exc;
	    } catch (SessionCanceledByAdminException exc) {
	      handleError(LoginStatus.CANCELLED_ERROR, false, false);
	      throw exc;
	    } catch (VersionSupport.UnsupportedVersionException exc) {
	      handleError(LoginStatus.UNSUPPORTED_VERSION, false, false);
	      throw exc;
	    } catch (NoOutputFromTL1Exception exc) {
	      handleError(LoginStatus.NO_OUTPUT_FROM_TL1_EXCEPTION, true, false);
	      throw exc;
	    } catch (TimeoutException exc) {
	      handleError(LoginStatus.TIMEOUT_EXCEPTION, false, true);
	      throw exc;
	    } catch (TimeoutDisconnectException exc) {
	      handleError(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, true, false);
	      throw exc;
	    } catch (CommunicationException exc) {
	      handleError(LoginStatus.COMMUNICATION_EXCEPTION, true, false);
	      throw exc;
	    } catch (TooManyUsersException exc) {
	      handleError(LoginStatus.TOO_MANY_USERS,true, false);
	      throw exc;
	    } catch (FileNotFoundRunTimeException exc) {
	      handleError(LoginStatus.FILE_NOT_FOUND,true, false);
	      throw exc;
	    } catch (FileNotValidRunTimeException exc) {
	      handleError(LoginStatus.FILE_NOT_VALID,true, false);

	      throw exc;
	    }catch (SSHException exc) {
	      handleError(LoginStatus.AUTHENTICATION_FAILED , true, false);

	      throw exc;
	    }catch (VersionSupport.CancelWarningException exc) {
	      handleError(LoginStatus.FAILED, false, false);

	      throw exc;
	    }
	  }
  /**
   * Variant that takes text keys: both messages are looked up through GlobalResources, and unlike
   * the LoginStatus overload it shows no status.
   */
  private void handleError(final String messageErrorDialog, String messageToolTip, boolean destroyPair, boolean destroyAttached) {
	    if (destroyPair) {
	      destroyPair();
	    }
	    if (destroyAttached) {
	      destroyAttached();
	    }
	    MessageDialog.showToolTip(GlobalResources.getLocalString(messageToolTip), versionNetworkElement);

	    // The error dialog appears only for manual connections and is queued on the Swing event
	    // thread. versionNetworkElement is checked again inside because destroy may clear it
	    // before the runnable runs.
	    if (versionNetworkElement !=null && !versionNetworkElement.getAutomaticConnection()) {
	      SwingUtilities.invokeLater(new Runnable() {
	        @Override
	        public void run() {
	          if (versionNetworkElement != null) {

	            MessageDialog.showErrorDialog(loginDialog, versionNetworkElement.getTitle(), GlobalResources.getLocalString(messageErrorDialog), null);
	          }
	        }
	      });
	    }
	 
	  }
  /**
   * Teardown happens before any message is shown, so the tool tip and the status already reflect
   * the closed pair.
   */
  private void handleError(final LoginStatus loginStatus, boolean destroyPair, boolean destroyAttached) {
	    if (destroyPair) {
	      destroyPair();
	    }
	    if (destroyAttached) {
	      destroyAttached();
	    }
	    
	    MessageDialog.showToolTip(loginStatus.getMessage(), versionNetworkElement);
	    MessageDialog.showStatus(loginStatus, versionNetworkElement);

	    if (versionNetworkElement  !=null && !versionNetworkElement.getAutomaticConnection()) {
	      SwingUtilities.invokeLater(new Runnable() {
	        @Override
	        public void run() {
	        	if (versionNetworkElement != null) {

		            MessageDialog.showErrorDialog(loginDialog, versionNetworkElement.getTitle(), loginStatus.getMessage(), null);
		          }
	       }
	      });
	    }
	 
	  }

  private boolean isPairCreated() {
    // All three must hold: an interface exists, it is still connected, and a pair was built on it.
    return (tl1NetworkInterface != null && tl1NetworkInterface.isConnected() && metaLightPair != null);
  }

  private boolean isAttachedCreated() {
    // An attached object whose status is anything other than LOGGED_IN counts as not created, so
    // connect will try to log in again.
    return metaLightPair != null && metaLightPair.getAttached() != null && metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
  }

  private boolean isAttachedPasswordExpired() {
    // True only when the login produced no attached object and the pair reports the NE user as
    // expired.
    return metaLightPair != null && metaLightPair.getAttached() == null && metaLightPair.isNeUserExpired();
  }

  private boolean isSamePair() {
    // In craft mode the port and the rate text must both match the dialog. Example: a stored com
    // rate of "9600" matches a selected rate whose getRate() is 9600. In TCP mode the trimmed
    // address text must match.
    if (loginDialog.rb_craft.isSelected()) {
      return (current_params.isSerial() &&
    		  current_params.getCom_port().equals(loginDialog.port_box.getSelectedItem()) &&
    		  current_params.getCom_rate().equals(
    				  "" + ((CraftRate) loginDialog.rate_box.getSelectedItem()).getRate()));
    } else {
      return (!current_params.isSerial() &&
    		  current_params.getIp_address().equals(loginDialog.tcpaddr_field.getSelectedItem().toString().trim()));
    }
  }

  private boolean isSameAttached() {
    // An exact, case-sensitive comparison with the dialog text, so a user name differing only in
    // case forces a re-login.
    return current_params.getAtt_user().equals(loginDialog.tf_attuser.getText());
  }
  public boolean isPeerAttemptFailed() {
	    // Always reports false; this class keeps no state about peer attempts.
	    return false;
	  }

  
  /**
   * Closes the dialog before tearing down the pair, so that a failed disconnect, which destroyPair
   * only logs, cannot keep the dialog open.
   */
  private void dispose() {
	  loginDialog.dispose();
	  destroyPair();
  }
  /**
   * Closes the dialog and drops every reference without disconnecting the pair. Error dialogs
   * still queued by handleError then see a null element and are skipped.
   */
  public void destroy() {
	    if (loginDialog != null) {
	    	loginDialog.dispose();
	    	loginDialog = null;
	    }
	    current_params = null;
	    tl1NetworkInterface = null;
	    metaLightPair = null;
	    versionNetworkElement = null;
	  }
}

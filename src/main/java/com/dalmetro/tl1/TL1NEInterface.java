package com.dalmetro.tl1;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Error;
import com.dalmetro.formatter.TL1Header;
import com.dalmetro.formatter.TL1Output;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.formatter.properties.FaultProperty;
import com.dalmetro.formatter.properties.LogProperty;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Queue;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import java.io.IOException;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class TL1NEInterface implements AutonomousClient {

	private static final String ADMIN = "admin";
	private static final String WRITE = "write";
	private static final String READ = "read";
	private int[] cancUserTimeout = {5000};
	private int[] actUserTimeout = {50000};

	private String user;
	private String password;
	private TL1NetworkInterface net;
	private TL1CommunicationInterface tL1CommunicationInterface;
	private String tid;
	private String defaultTID;
	/**
	 * This flag will be true if the NetworkElementTL1Interface files were not received 
	 * from the Agent and therefore we can execute locally the TL1 commands
	 */
	private boolean isLocalNE;
	private NEConnectionStatus prevStatus;
	private NEConnectionStatus currStatus = NEConnectionStatus.NOT_CONNECTED;
	private Vector<ConnectionStatusListener> connStatusListeners;
	private int timeoutExceptionCount = 0;
	private long timeoutExceptionTimestamp = -1;

	private Queue eventQueue;

	private IVersionNetworkElement versionNetworkElement;

	private AutonomousDispatcher autonomousDispatcher;

	private ConnectionLogger logger;

	private NetworkElement commonNetworkElement;

	public TL1NEInterface(TL1NetworkInterface net, ConnectionLogger logger, IVersionNetworkElement newNetworkElement) {
		versionNetworkElement = newNetworkElement;
		this.commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
		if (isRemoteAccess()) {
			this.tL1CommunicationInterface = versionNetworkElement.getProxyTL1CommunicationInterface();
		} else {
			this.tL1CommunicationInterface = new TL1CommunicationInterface(net, logger, versionNetworkElement);
			if (this.tL1CommunicationInterface != null)
				this.tL1CommunicationInterface.setMainTL1NEInterface(this);
		}
		autonomousDispatcher = new AutonomousDispatcher();
		if (this.tL1CommunicationInterface != null)
			this.tL1CommunicationInterface.addTl1NeInterface(this);
		this.logger = logger;
		this.net = net;
		isLocalNE = true;
		createQueues();
		setConnStatus(NEConnectionStatus.NETWORK_OK);
		defaultTID = "";
		setTID(defaultTID);
	}

	public TL1NEInterface(TL1NetworkInterface net, ConnectionLogger logger, NetworkElement newNetworkElement) {

		this.commonNetworkElement = newNetworkElement;
		this.tL1CommunicationInterface = new TL1CommunicationInterface(net, logger);
		if (this.tL1CommunicationInterface != null)
			this.tL1CommunicationInterface.setMainTL1NEInterface(this);
		autonomousDispatcher = new AutonomousDispatcher();
		if (this.tL1CommunicationInterface != null)
			this.tL1CommunicationInterface.addTl1NeInterface(this);
		this.logger = logger;
		this.net = net;
		isLocalNE = true;
		createQueues();
		setConnStatusLLDP(NEConnectionStatus.NETWORK_OK);
		defaultTID = "";
		setTID(defaultTID);
	}

	public TL1CommunicationInterface getTL1CommunicationInterface() {
		return tL1CommunicationInterface;
	}


	private void createQueues() {
		eventQueue = new Queue();
		connStatusListeners = new Vector<>();
	}
	

	/**
	 * Sets the animator on the communication interface.
	 * 
	 * @param animator
	 */
	public void setAnimator(Animator animator) {
		if (tL1CommunicationInterface != null)
			tL1CommunicationInterface.setAnimator(animator);
	}

	public void addTL1ActivityListener(TL1ActivityListener l) {
		if (tL1CommunicationInterface != null)
			tL1CommunicationInterface.addTL1ActivityListener(l);
	}

	public void removeTL1ActivityListener(TL1ActivityListener l) {
		if (tL1CommunicationInterface != null)
			tL1CommunicationInterface.removeTL1ActivityListener(l);
	}

	/**
	 * This method allows to execute a TL1 command. The command execution is
	 * communicated over the connected network, with the default timeouts. If the
	 * connection state is different than LOGGED_IN an IllegalStateException is
	 * thrown. Other possible exceptions are: CommunicationException,
	 * TL1ParseException, TL1ErrorException.
	 * 
	 * @return TL1Response, if for some reason the network object can't be found
	 *         null is returned.
	 */
	public TL1Response executeCommand(TL1Command command) {
		if (net != null && net.getDefaultTimeouts() != null) {
			return executeCommand(command, net.getDefaultTimeouts());
		} else {
			return null;
		}
	}
	
	public TL1Response executeCommand(TL1Command command, boolean bannerWarning) {
		if (net != null && net.getDefaultTimeouts() != null) {
			return executeCommand(command, net.getDefaultTimeouts(), 0, true, bannerWarning);
		} else {
			return null;
		}
	}

	/**
	 * This method allows to execute a TL1 command. The command execution is
	 * communicated over the connected network. If the connection state is different
	 * than LOGGED_IN an IllegalStateException is thrown. Other possible exceptions
	 * are: CommunicationException, TL1ParseException, TL1ErrorException.
	 * 
	 * @param updateTid The second parameter defines should we modify TID after
	 *                  command execution or not.
	 * @return TL1Response
	 */
	public TL1Response executeCommand(TL1Command command, int[] timeouts, boolean updateTid) {
		return executeCommand(command, timeouts, 0, updateTid);
	}

	/**
	 * This method allows to execute a TL1 command. The command execution is
	 * communicated over the connected network. If the connection state is different
	 * than LOGGED_IN an IllegalStateException is thrown. Other possible exceptions
	 * are: CommunicationException, TL1ParseException, TL1ErrorException.
	 * 
	 * @return TL1Response
	 */
	public TL1Response executeCommand(TL1Command command, int[] timeouts) {
		return executeCommand(command, timeouts, 0, true);
	}

	/**
	 * This method allows to execute a TL1 command. The command execution is
	 * communicated over the connected network. If the connection state is different
	 * than LOGGED_IN an IllegalStateException is thrown. In the case the command
	 * results ends in an exception, the same command is tried once more. Other
	 * possible exceptions are: CommunicationException, TL1ParseException,
	 * TL1ErrorException.
	 * 
	 * @return TL1Response
	 */
	public TL1Response executeCommand(TL1Command command, int[] timeouts, int recLevel, boolean updateTid,
			boolean bannerWarning) {

		// This only warns and dumps the stack; the command still runs and blocks the Swing thread
		// for up to the full timeout.
		if (SwingUtilities.isEventDispatchThread()) {
			System.out.println("This is Event dispatcher thread. Plase don't do it again !!!  :" + command.getCommand());
			Thread.dumpStack();
		}


		// Commands are refused unless the status is exactly LOGGED_IN. NETWORK_OK alone is not
		// enough.
		if (getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
			throw new IllegalStateException("Cannot execute TL1 command while not logged in ");
		}

		if (command.getTid() == null) {
			// if the command doesn't have a TID, we put here
			// the default TID of this NE to reach only this NE
			// and no possible subtended NEs.
			command.setTid(defaultTID);
		}
		// Remote access always overrides the TID set above with the peer name and forces a single
		// 35000 ms timeout, whatever the caller passed in.
		if (isRemoteAccess()) {
			String peerName = getPeerName();
			command.setTid(peerName);
			int[] TIMEOUTS_FOR_PEER_COMM = { 35000 };
			timeouts = TIMEOUTS_FOR_PEER_COMM;
		}
		
		// A fresh CTAG is taken on every attempt, retries included, so a late reply to the first
		// try does not match the retry.
		command.setCtag(CTAGFactory.getNextCTAG());
		String command_str = command.getCommand();
		
		

		try {

			// On the retry (recLevel 1), Ctrl-X (0x18) is sent first to abort any half-entered
			// line on the serial link, so the command is not appended to leftovers.
			if (recLevel == 1) {
				// Send an Ctrl-X Hex to abort the current command line.
				DebugUtil.println("TL1NEInterface executeCommand: Sending Ctrl X",versionNetworkElement.getKey(),DebugUtil.MEDIUM);
				char CTRLX[] = new char[1];
				CTRLX[0] = 0x18;
				String x = new String(CTRLX);
				net.sendTL1Command(x);
			}

			Object resp = buildResponseBannerWarning(tL1CommunicationInterface.executeCommand(command_str, timeouts,
					this));

			// Update the new active TL1 SID
			String tid = command.getTid();
			// The cast assumes the response is a TL1Output. The SID is taken from the reply even
			// when the reply is a TL1Error.
			if (tid != null && updateTid) {

				setTID(((TL1Output) resp).getSid());
			}
			// Any reply at all, error or not, counts as success for the timeout run.
			resetTimeoutCount();

			boolean tidIsPeer = ((tid != null) ? tidIsPeer(tid) : false);
			if (resp instanceof TL1Error) {
				// On a serial link, STNA for a non-peer TID is turned into a
				// CommunicationException. The disconnect handling is skipped when an SDU mate is
				// present or an SDU name is detected.
				if ((net instanceof TL1SerialInterface)
						&& ((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA) && !tidIsPeer) {

					// We got STNA on TL1-Serial-Interface therefore
					// we must disconnect.
					IOException e = new IOException();
					CommunicationException e1 = new CommunicationException(e);
					resetTimeoutCount();
					e1.setSourceInterface(this);
					e1.setCommand(command_str);
					if(!isSDURemoteAccess() && getSDUName().equals("")){
						handleCommError(e1);
					}
					throw e1;
				}
				// Serial links get exactly one retry, because the retry passes recLevel 1 and
				// every retry branch checks for recLevel 0. Peer TIDs are not retried on a
				// TL1Error.
				if ((net instanceof TL1SerialInterface) && (recLevel == 0) && !tidIsPeer) {

					System.out.println("TL1Error: retrying");
					return executeCommand(command, timeouts, 1, updateTid);
				}

				// Show a dialog if the new software does not support this hardware
				handleTL1Error((TL1Error) resp);
				// For this one SNVS description the user sees a dialog instead of an exception,
				// and the error response is then returned as if it were a normal response.
				if (((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.SNVS)
						&& ((TL1Error) resp).getErrorDescription().trim().equalsIgnoreCase("New S/W does not support H/W")) {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
							GlobalResources.getLocalString("TL1NEInterface.Error"));
				} else {
					throw new TL1ErrorException(this, command.getCommand(), (TL1Error) resp);
				}
			}
			return (TL1Response) resp;

		} catch (TL1ParseException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TL1ParseException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}
			throw e;
		} catch (CommunicationException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("CommunicationException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}

			resetTimeoutCount();
			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TimeoutException: retrying");
				// Only the first timeout value is kept for the retry, so a multi-stage timeout
				// list shrinks to one stage. Example: {5000, 30000} becomes {5000}. An empty array
				// throws here.
				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}

			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}

			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleNoOutputFromTL1Error(e);
			throw e;
		}
	}

	boolean isRemoteAccess() {	
		if(versionNetworkElement!= null){	
			return versionNetworkElement.isRemoteAccess();
		}
		return false;
	}
	
	public IVersionNetworkElement getVersionNetworkElement(){
		return versionNetworkElement;
	}

	ConnectionLogger getLogger() {
		return logger;
	}

	public TL1Response executeCommand(String strCommand, int recLevel) {
		return executeCommand(strCommand, recLevel, false);
	}

	/**
	 * This method allows to execute a raw TL1 command string. The command execution
	 * is communicated over the connected network. In the case the command
	 * results ends in an exception, the same command is tried once more. Possible
	 * exceptions are: CommunicationException, TL1ParseException,
	 * TL1ErrorException.
	 * 
	 * @return TL1Response
	 */
	public TL1Response executeCommand(String strCommand, int recLevel, boolean fromFile) {
		try {
			StringBuffer buff = new StringBuffer();
			// For HSL default TIDs, the TID is spliced in right after the first colon. Example:
			// "RTRV-HDR:::1" with TID "HSL-1" becomes "RTRV-HDR:HSL-1::1". With no colon, indexOf
			// gives -1 and the TID is put in front of the whole string.
			if (this.defaultTID.startsWith("HSL")) {

				int index = strCommand.indexOf(":", 0);
				String temp = strCommand.substring(0, index + 1);
				buff.append(temp);
				buff.append(this.defaultTID);
				buff.append(strCommand.substring(index + 1, strCommand.length()));
			} else {
				buff.append(strCommand);
			}
			// continue command
			Object resp = buildResponse(tL1CommunicationInterface.executeCommand(buff.toString(),
					net.getDefaultTimeouts(), this));
			resetTimeoutCount();
			// tid is the current session TID field, not a TID parsed from the raw string. A null
			// tid here throws NullPointerException.
			boolean tidIsPeer = tidIsPeer(tid);

			if (resp instanceof TL1Error) {
				if ((net instanceof TL1SerialInterface)
						&& ((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA) && !tidIsPeer) {

					// We got STNA on TL1-Serial-Interface therefore
					// we must disconnect.
					IOException e = new IOException();
					CommunicationException e1 = new CommunicationException(e);
					resetTimeoutCount();
					e1.setSourceInterface(this);
					e1.setCommand(strCommand);
					handleCommError(e1);
					throw e1;
				}
				if ((net instanceof TL1SerialInterface) && (recLevel == 0) && !tidIsPeer) {

					System.out.println("TL1Error: retrying");
					// The retry goes through the two-argument overload, so the fromFile flag is
					// dropped. No Ctrl-X is sent on this path.
					return executeCommand(strCommand, 1);
				} else {
					handleTL1Error((TL1Error) resp);
					throw new TL1ErrorException(this, strCommand, (TL1Error) resp);
				}
			}
			return (TL1Response) resp;
		} catch (TL1ParseException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TL1ParseException: retrying");
				return executeCommand(strCommand, 1);
			}
			throw e;
		} catch (CommunicationException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("CommunicationException: retrying");
				return executeCommand(strCommand, 1);
			} else {
				resetTimeoutCount();
				e.setSourceInterface(this);
				e.setCommand(strCommand);
				handleCommError(e);
				throw e;
			}
		} catch (TimeoutException e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TimeoutException: retrying");
				return executeCommand(strCommand, 1);
			} else {
				e.setSourceInterface(this);
				e.setCommand(strCommand);
				handleTimeoutError(e);
				throw e;
			}
		} catch (NoOutputFromTL1Exception e) {

			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				return executeCommand(strCommand, 1);
			} else {
				e.setSourceInterface(this);
				e.setCommand(strCommand);
				handleNoOutputFromTL1Error(e);
				throw e;
			}
		}
	}

	/**
	 * This method allows to execute a TL1 command. The command execution is
	 * communicated over the connected network. If the connection state is different
	 * than LOGGED_IN an IllegalStateException is thrown. In the case the command
	 * results ends in an exception, the same command is tried once more. Other
	 * possible exceptions are: CommunicationException, TL1ParseException,
	 * TL1ErrorException.
	 * 
	 * @return TL1Response
	 */
	private TL1Response executeCommand(TL1Command command, int[] timeouts, int recLevel, boolean updateTid) {
		
		if (SwingUtilities.isEventDispatchThread()) {
			System.out.println("This is Event dispatcher thread. Plase don't do it again !!!  :" + command.getCommand());
			Thread.dumpStack();
		}
		
		if (getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
			throw new IllegalStateException("Cannot execute TL1 command while not logged in ");
		}

		if (command.getTid() == null) {
			// if the command doesn't have a TID, we put here
			// the default TID of this NE to reach only this NE
			// and no possible subtended NEs.
			command.setTid(defaultTID);
		}
		if (isRemoteAccess()) {
			String peerName = getPeerName();
			command.setTid(peerName);
			int[] TIMEOUTS_FOR_PEER_COMM = { 35000 };
			timeouts = TIMEOUTS_FOR_PEER_COMM;
		}
		
		command.setCtag(CTAGFactory.getNextCTAG());
		String command_str = command.getCommand();

		try {

			if (recLevel == 1) {
				// Send an Ctrl-X Hex to abort the current command line.
				DebugUtil.println("TL1NEInterface executeCommand: Sending Ctrl X",versionNetworkElement.getKey(), DebugUtil.MEDIUM);
				char CTRLX[] = new char[1];
				CTRLX[0] = 0x18;
				String x = new String(CTRLX);
				net.sendTL1Command(x);
			}

			// continue command
			Object resp = buildResponse(tL1CommunicationInterface.executeCommand(command_str, timeouts, this));

			// Update the new active TL1 SID
			String tid = command.getTid();
			if (tid != null && updateTid) {

				setTID(((TL1Output) resp).getSid());
			}
			resetTimeoutCount();

			boolean tidIsPeer = (tid != null) ? tidIsPeer(tid) : false;
			if (resp instanceof TL1Error) {
				if ((net instanceof TL1SerialInterface)
						&& ((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA) && !tidIsPeer) {

					// We got STNA on TL1-Serial-Interface therefore
					// we must disconnect.
					IOException e = new IOException();
					CommunicationException e1 = new CommunicationException(e);
					resetTimeoutCount();
					e1.setSourceInterface(this);
					e1.setCommand(command_str);
					if(!isSDURemoteAccess() && getSDUName().equals("")){
						handleCommError(e1);
					}
					throw e1;
				}
				if ((net instanceof TL1SerialInterface) && (recLevel == 0) && !tidIsPeer) {

					System.out.println("TL1Error: retrying");
					return executeCommand(command, timeouts, 1, updateTid);
				}
				// Show a dialog if the new software does not support this hardware
				handleTL1Error((TL1Error) resp);
				if (((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.SNVS)
						&& ((TL1Error) resp).getErrorDescription().trim().equalsIgnoreCase("New S/W does not support H/W")) {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
							GlobalResources.getLocalString("TL1NEInterface.Error"));
				} else {
					throw new TL1ErrorException(this, command.getCommand(), (TL1Error) resp);
				}
			}
			return (TL1Response) resp;

		} catch (TL1ParseException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TL1ParseException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}
			throw e;
		} catch (CommunicationException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("CommunicationException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}

			resetTimeoutCount();
			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TimeoutException: retrying");

				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}
			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleTimeoutError(e);

			throw e;
		} catch (NoOutputFromTL1Exception e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}

			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleNoOutputFromTL1Error(e);

			throw e;
		}
	}
	/** Executes the command against the SDU with the given index. **/
	public TL1Response executeCommand(TL1Command command, int[] timeouts, int recLevel, int sduIndex, boolean updateTid) {

		if (SwingUtilities.isEventDispatchThread()) {
			System.out.println("This is Event dispatcher thread. Plase don't do it again !!!  :" + command.getCommand());
			Thread.dumpStack();
		}
		
		if (getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
			throw new IllegalStateException("Cannot execute TL1 command while not logged in " + command.getTid());
		}

		if (command.getTid() == null) {
			// if the command doesn't have a TID, we put here
			// the default TID of this NE to reach only this NE
			// and no possible subtended NEs.
			command.setTid(defaultTID);
		}
		String peerName = getSDUName(sduIndex);
		command.setTid(peerName);
		int[] TIMEOUTS_FOR_PEER_COMM = { 35000 };
		timeouts = TIMEOUTS_FOR_PEER_COMM;
		
		command.setCtag(CTAGFactory.getNextCTAG());
		String command_str = command.getCommand();

		try {

			if (recLevel == 1) {
				// Send an Ctrl-X Hex to abort the current command line.
				DebugUtil.println("TL1NEInterface executeCommand: Sending Ctrl X",versionNetworkElement.getKey(), DebugUtil.MEDIUM);
				char CTRLX[] = new char[1];
				CTRLX[0] = 0x18;
				String x = new String(CTRLX);
				net.sendTL1Command(x);
			}

			// continue command
			Object resp = buildResponse(tL1CommunicationInterface.executeCommand(command_str, timeouts, this));

			// Update the new active TL1 SID
			String tid = command.getTid();
			if (tid != null && updateTid) {

				setTID(((TL1Output) resp).getSid());
			}
			resetTimeoutCount();

			boolean tidIsPeer = (tid != null) ? tidIsPeer(tid) : false;
			// Unlike the other overloads, TL1 errors here skip handleTL1Error, so the connection
			// status never changes because of them.
			if (resp instanceof TL1Error) {
				if ((net instanceof TL1SerialInterface)
						&& ((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA) && !tidIsPeer) {

					// We got STNA on TL1-Serial-Interface therefore
					// we must disconnect.
					IOException e = new IOException();
					CommunicationException e1 = new CommunicationException(e);
					resetTimeoutCount();
					e1.setSourceInterface(this);
					e1.setCommand(command_str);
					throw e1;
				}
				if ((net instanceof TL1SerialInterface) && (recLevel == 0) && !tidIsPeer) {

					System.out.println("TL1Error: retrying");
					return executeCommand(command, timeouts, 1, updateTid);
				}
				// New S/W does not support H/W
				if (((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.SNVS)
						&& ((TL1Error) resp).getErrorDescription().trim().equalsIgnoreCase("New S/W does not support H/W")) {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
							GlobalResources.getLocalString("TL1NEInterface.Error"));
				} else {
					throw new TL1ErrorException(this, command.getCommand(), (TL1Error) resp);
				}
			}
			return (TL1Response) resp;

		} catch (TL1ParseException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TL1ParseException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}
			throw e;
		} catch (CommunicationException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("CommunicationException: retrying");
				return executeCommand(command, timeouts, 1, updateTid);
			}

			resetTimeoutCount();
			e.setSourceInterface(this);
			e.setCommand(command_str);
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				System.out.println("TimeoutException: retrying");

				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}
			e.setSourceInterface(this);
			e.setCommand(command_str);

			throw e;
		} catch (NoOutputFromTL1Exception e) {
			if ((net instanceof TL1SerialInterface) && (recLevel == 0)) {

				int[] singleTimeout = { timeouts[0] };
				return executeCommand(command, singleTimeout, 1, updateTid);
			}

			e.setSourceInterface(this);
			e.setCommand(command_str);

			throw e;
		}
	}
	
	/**
	 * The prefix depends on whether the NE key contains "SDU". Example: index 2 gives "SDU-2" or
	 * "HSL-2".
	 */
	private String getPeerName() {
		int remoteAccessPeerIndex = versionNetworkElement.getRemoteAccessPeerIndex();
		if(versionNetworkElement.getKey().contains("SDU")){
			String sduName = "SDU-" + String.valueOf(remoteAccessPeerIndex);
			return sduName;
		}
		else{
			String peerName = "HSL-" + String.valueOf(remoteAccessPeerIndex);
			return peerName;
		}
	}
	
	private String getSDUName(int sduIndex) {
		String sduName = "SDU-" + String.valueOf(sduIndex);
		return sduName;
	}

	/**
	 * A TID with one of these prefixes addresses a peer or mate. STNA from such a TID does not
	 * cause a disconnect or a retry.
	 */
	private boolean tidIsPeer(String tid) {
		return tid.startsWith("PEER-") || tid.startsWith("HSL-") || tid.startsWith("SDU-");

	}

	/**
	 * Needs only a working network, not a login. The raw reply text is returned with the echo
	 * first, and no error parsing is done.
	 */
	public String directExecuteCommand(String command, int[] timeouts) {
		if (!isNetworkOK()) {
			throw new IllegalStateException("Cannot execute TL1 command while no connection to agent is established");
		}

		try {
			TL1Header response = tL1CommunicationInterface.executeCommand(command, timeouts, this);
			resetTimeoutCount();
			return response.getEcho() + response.getAsString();
		} catch (CommunicationException e) {
			resetTimeoutCount();
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			handleNoOutputFromTL1Error(e);
			throw e;
		}
	}

	public String directExecuteCommand(String command) {
		return directExecuteCommand(command, net.getDefaultTimeouts());
	}

	/**
	 * Going through NOT_CONNECTED on purpose makes listeners see a drop and a recovery even if the
	 * status was already NETWORK_OK.
	 */
	public void reconnect() {

		if (tL1CommunicationInterface != null)
			tL1CommunicationInterface.reconnect();
		setConnStatus(NEConnectionStatus.NOT_CONNECTED);
		setConnStatus(NEConnectionStatus.NETWORK_OK);

	}

	public boolean isConnected() {
		return isNetworkOK();
	}

	public void close() {
		DebugUtil.println("TL1NEInterface close() ");
		
		// The TID goes back to the default before the status changes, so the status event logs the
		// default TID.
		setTID(defaultTID);
		if (isLocalNE()) {
			// Remote access shares the communication interface with its owner, so only a direct
			// connection closes it.
			if (!isRemoteAccess() && tL1CommunicationInterface != null) {
				tL1CommunicationInterface.close();
			}
			setConnStatus(NEConnectionStatus.NOT_CONNECTED);
		} else {
			setConnStatus(NEConnectionStatus.NETWORK_OK);
		}
	}

	public String getTID() {
		return this.tid;
	}

	public String getDefaultTID() {
		return this.defaultTID;
	}

	private void setTID(String newTid) {
		tid = newTid;
	}

	// ///////////////////////////////////////////////////////////////
	// AutonomousClient
	// //
	// //////////////////////////////////////////////////////////

	public AutonomousDispatcher getAutonomousDispatcher() {
		return autonomousDispatcher;
	}

	public boolean isLocalNE() {
		return isLocalNE;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous auto) {
		// A SET-SID database change on our current TID renames the session. The new SID is carried
		// in the AIDS field.
		if (auto.getReport() == com.dalmetro.mlenum.AutonomousReport.DBCHG) {

			if (auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString()
					.equalsIgnoreCase(com.dalmetro.mlenum.Command.SET_SID.toString())
                    && auto.getSid().equals(getTID())) {

                this.setTID(((String) auto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS)));
			}
		}
		// Any alarm reaching a logged-in client is taken as loss of the peer. accept() only lets
		// through the HSL and system-mismatch alarms for non-local NEs.
		if(auto.getReport() == AutonomousReport.ALM){
			if(getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
				setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);
			}
		}
	}

	/**
	 * A Session is interested in the SID change messages of the specific TID it is
	 * logged-in The SID would be set only upon a ACT-USER command. Therefore we
	 * must accept only messages coming from the desired TID, which is the default
	 * one.
	 */
	@Override
	public boolean accept(TL1Autonomous auto) {
		if (auto.getReport() == com.dalmetro.mlenum.AutonomousReport.DBCHG) {
			if (auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString()
					.equalsIgnoreCase(com.dalmetro.mlenum.Command.SET_SID.toString()) && auto.getSid().equals(getTID())) {

				return true;
			}
		}
		if( auto.getReport() == com.dalmetro.mlenum.AutonomousReport.ALM )
		{
			ConditionType cond = null;
			try {
				// Unknown condition names leave cond null, and such alarms are then rejected
				// below.
				cond = ConditionType.valueOf((String)auto.getLine().getPropertyValue(FaultProperty.REPT_CONDITION));
			}
			catch (InternalSoftwareException e) {
				//we reach here in case some new type of alarm have arrived
				//we want to continue with the rest of the method and not to have an exception
			}
			NotificationCode nc = (NotificationCode )auto.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
			// Cleared notifications (CL) never count as a peer loss.
			if(nc != NotificationCode.CL && (cond == ConditionType.HSLDWN || cond == ConditionType.HSLFLT ||
												cond == ConditionType.SYSMISMATCH || cond == ConditionType.SYSMIS) && !isLocalNE()){
				return true;
			}
		}
		return false;
	}

	public void maintainInrernalStateIteration() {
		if (getAutonomousDispatcher() != null)
			getAutonomousDispatcher().doAutonomousDispatchIteration();

		try {
			// invokeAndWait blocks the calling thread until delivery finishes. This method must
			// therefore not be called on the event dispatch thread, because invokeAndWait throws
			// when called from that thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						if (eventQueue != null) {
							// At most 5 events are delivered per iteration, and the bound is
							// re-read every pass. A burst of events drains over several
							// iterations, so one call cannot hold the Swing thread for long.
							for (int j = 0; j < Math.min(5, eventQueue.size()); j++) {
								ConnectionStatusEvent event = (ConnectionStatusEvent) eventQueue.get();
								if (connStatusListeners != null) {
									int size = connStatusListeners.size();
									// Listeners are walked from the last to the first, so a
									// listener that removes itself during the callback does not
									// shift the ones still to be called.
									for (int i = size - 1; i >= 0; i--) {
										ConnectionStatusListener element = connStatusListeners
												.elementAt(i);
										if (element != null) {
											element.connectionStatusChanged(event);
										}
									}
								}
								// destroy() may null the queue while this loop runs; stopping here
								// avoids calling into a queue that is gone.
								if (eventQueue == null)
									return;
							}
						}
					}
					// This can be caused if someone calls Destroy while we try to 
					// send a message. We can ignore it.
					catch(NullPointerException e){
						e.printStackTrace();
					}
				}

			});
		}catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		if (connStatusListeners != null)
			connStatusListeners.addElement(listener);
	}

	public void removeConnectionSttausListener(ConnectionStatusListener listener) {
		if (connStatusListeners != null)
			connStatusListeners.removeElement(listener);
	}

	// ///////////////////////////////////////////////////////////////
	// Connection status
	// ////
	// //////////////////////////////////////////////////////////

	public NEConnectionStatus getConnectionStatus() {
		return this.currStatus;
	}

	public void login(String newuser, String newpassword) {
		if (!isNetworkOK()) {
			throw new IllegalStateException("Cannot login while no connection to agent is established");
		}

		this.user = newuser;
		this.password = newpassword;

		// For remote access the default TID is the peer TID
		// i.e. HSL-1 etc...
		if (isRemoteAccess()) {
			this.defaultTID = getPeerName();
		} else if (isSDURemoteAccess()) {
			this.defaultTID = getSDUName();
		}

		// In case of SerialConnection we must disconnect first.
		if (!isLocalNE || this.tL1CommunicationInterface.getTL1NetworkInterface() instanceof TL1SerialInterface) {
			try {
				logout();
			} catch (TL1ErrorException e) {
				// Can happen - do nothing.
			}
		}

		// Credentials are quoted only when the verifier requires it, and the quoted form is what
		// getUser/getPassword return afterwards.
		if (TL1InputVerifier.getInstance().needQuotes(this.user)) {
			this.user = "\"" + this.user + "\"";
		}
		if (TL1InputVerifier.getInstance().needQuotes(this.password)) {
			this.password = "\"" + this.password + "\"";
		}
		
		// For remote access try RTRV-HDR first; if it succeeds the session is
		// already logged in, so set the status and return.
		if (isRemoteAccess()) {
			try{
				// If RTRV-HDR succeeds, the session is already active, so act-user is skipped. Any
				// failure falls through to a normal login.
				Object respHdr = buildResponse(tL1CommunicationInterface.executeCommand("RTRV-HDR:" + this.defaultTID + "::" + CTAGFactory.getNextCTAG(),this));
				if(!(respHdr instanceof TL1Error) && respHdr!=null){
					setConnStatus(NEConnectionStatus.LOGGED_IN);
					return;
				}
			}catch(Exception e){
				//need to continue and to login to parent drop
			}
		}

		String radiusTmo = versionNetworkElement.getCommonConnectionParameters().getRadiusTmo();
		if (radiusTmo != null && !"".equals(radiusTmo)) {
			try {
				// The RADIUS timeout is configured in seconds. Example: "30" gives 30000 ms. An
				// unparsable value keeps the previous timeout.
				actUserTimeout = new int[] {Integer.parseInt(radiusTmo) * 1000};
			} catch (Exception e) {
			}
		}
		// continue command
		Object resp = buildResponse(tL1CommunicationInterface.executeCommand(
				"act-user" + ":" + this.defaultTID + ":" + this.user + ":" + CTAGFactory.getNextCTAG() + "::" + this.password,
				actUserTimeout, this));

		Object resp1 = null;
		IMetaLightNE ne = null;

		if (resp instanceof TL1Error) {
			// if logging in failed, try to login with the
			// ADMIN, WRITE or READ user matching the session privilege
			if (versionNetworkElement.getAutomaticConnection()) {

				ne = versionNetworkElement.getAttached();
				if (ne != null) {
					// The fallback applies only to PICC while the status is still NETWORK_OK. The
					// fixed user is picked to match the attached session's privilege. If the
					// privilege matches none of the three, the quoted original credentials are
					// sent again.
					if (((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PICC)
							&& currStatus.equals(NEConnectionStatus.NETWORK_OK)) {
						String privilegeString = ne.getISession().getPrivilegeString();

						if (privilegeString.equals(UserPrivilege.RWA.toString())) {

							this.user = ADMIN;
							this.password = ADMIN;
						} else if (privilegeString.equals(UserPrivilege.RW.toString())) {

							this.user = WRITE;
							this.password = WRITE;
						} else if (privilegeString.equals(UserPrivilege.R.toString())) {
							this.user = READ;
							this.password = READ;
						}
						DebugUtil.println("Connecting to new user = " + this.user);
						resp1 = buildResponse(tL1CommunicationInterface.executeCommand("act-user" + ":" + this.defaultTID + ":"
								+ this.user + ":" + CTAGFactory.getNextCTAG() + "::" + this.password, actUserTimeout, this));
						if (resp1 != null && resp1 instanceof TL1Error) {
							try {
								logout();
							} catch (TL1ErrorException e) {

								DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
							}
							// handleTL1Error is expected to throw here, for example
							// LoginFailedException on PICC with NETWORK_OK. If it returns, the
							// login is still refused below.
							handleTL1Error((TL1Error) resp1);
							DebugUtil.println("going to throw .... !!!!");

						}
					} else {
						try {
							logout();
						} catch (TL1ErrorException e) {
							DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
						}
						handleTL1Error((TL1Error) resp);
					}
				} else {
					try {

						logout();
					} catch (TL1ErrorException e) {
						DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
					}

					handleTL1Error((TL1Error) resp);
					DebugUtil.println("going to throw .... !!!!");
				}
			} else {
				try {

					logout();
				} catch (TL1ErrorException e) {
					DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
				}
				handleTL1Error((TL1Error) resp);
				DebugUtil.println("goping to throw .... !!!!");
			}
		}

		Object lastResp = (resp1 != null) ? resp1 : resp;
		if (lastResp instanceof TL1Error) {
			throw new LoginFailedException(lastResp.toString(), this.getUser());
		}
		// The session TID comes from the SID of whichever act-user reply was accepted last.
		if (resp1 != null)
			setTID(((TL1Response) resp1).getSid());
		else
			setTID(((TL1Response) resp).getSid());
		setConnStatus(NEConnectionStatus.LOGGED_IN);
	}

	/** Login connection for LLDP with the default (empty) TID **/
	public void loginLLDP(String newuser, String newpassword) {
		if (!isNetworkOK()) {
			throw new IllegalStateException("Cannot login while no connection to agent is established");
		}

		this.user = newuser;
		this.password = newpassword;

		// In case of SerialConnection we must disconnect first.
		if (!isLocalNE || this.tL1CommunicationInterface.getTL1NetworkInterface() instanceof TL1SerialInterface) {
			try {
				logout();
			} catch (TL1ErrorException e) {
				// Can happen - do nothing.
			}
		}
		if (TL1InputVerifier.getInstance().needQuotes(this.user)) {
			this.user = "\"" + this.user + "\"";
		}
		if (TL1InputVerifier.getInstance().needQuotes(this.password)) {
			this.password = "\"" + this.password + "\"";
		}
		// continue command
		Object resp = buildResponse(tL1CommunicationInterface.executeCommand(
				"act-user" + ":" + this.defaultTID + ":" + this.user + ":" + CTAGFactory.getNextCTAG() + "::" + this.password,
				actUserTimeout, this));

		if (resp instanceof TL1Error) {
			{
				try {
					// The status is set to LOGIN_FAILED before logout, so a successful canc-user
					// then moves it on to NETWORK_OK.
					setConnStatusLLDP(NEConnectionStatus.LOGIN_FAILED);
					logout();
				} catch (TL1ErrorException e) {
					DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
				}
			}
		} else {
			setTID(((TL1Response) resp).getSid());
			setConnStatusLLDP(NEConnectionStatus.LOGGED_IN);
		}
	}

	/**
	 * This is used to perform login onto nodes on which a session was not done.
	 * It is used to login into nodes beyond the ones on which the new window
	 * session was issued on.
	 * 
	 * Note: The user must be logged in the node on which the new session was
	 * issued.
	 */
	public void login(String newuser, String newpassword, String neTid) {
		if (!isNetworkOK()) {
			throw new IllegalStateException("Cannot login while no connection to agent is established");
		}

		this.user = newuser;
		this.password = newpassword;

		// In case of SerialConnection we must disconnect first.
		if (!isLocalNE || this.tL1CommunicationInterface.getTL1NetworkInterface() instanceof TL1SerialInterface) {
			try {
				logout(neTid);
			} catch (TL1ErrorException e) {
				// Can happen - do nothing.
			}
		}

		// not verifying since used to connect to other nodes
		// than the ones initially connected

		this.user = "\"" + this.user + "\"";
		this.password = "\"" + this.password + "\"";

		// defaultTID points at the target NE only for the duration of this call. Every exit path
		// resets it to "", so later commands go back to the local NE.
		this.defaultTID = neTid;

		try {

			// continue command
			Object resp = null;
			if (tL1CommunicationInterface.getTL1NetworkInterface() instanceof TL1SerialInterface) {
				// Serial links get 65000 ms for act-user and other links get 60000 ms.
				int[] timeout = { 65000 };
				resp = buildResponse(tL1CommunicationInterface.executeCommand(
						"act-user" + ":" + neTid + ":" + this.user + ":" + CTAGFactory.getNextCTAG() + "::" + this.password,
						timeout, this));
			} else {
				int[] timeout = { 60000 };
				resp = buildResponse(tL1CommunicationInterface.executeCommand(
						"act-user" + ":" + neTid + ":" + this.user + ":" + CTAGFactory.getNextCTAG() + "::" + this.password,
						timeout, this));
			}

			Object resp1 = null;
			IMetaLightNE ne = null;

			if (resp instanceof TL1Error) {
				// if logging in failed, try to login with the
				// ADMIN, WRITE or READ user matching the session privilege
				if (versionNetworkElement.getAutomaticConnection()) {

					ne = versionNetworkElement.getAttached();
					if (ne != null) {
						if (((TL1Error) resp).getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PICC)
								&& currStatus.equals(NEConnectionStatus.NETWORK_OK)) {
							String privilegeString = ne.getISession().getPrivilegeString();

							if (privilegeString.equals(UserPrivilege.RWA.toString())) {
								this.user = ADMIN;
								this.password = ADMIN;
							} else if (privilegeString.equals(UserPrivilege.RW.toString())) {
								this.user = WRITE;
								this.password = WRITE;
							} else if (privilegeString.equals(UserPrivilege.R.toString())) {
								this.user = READ;
								this.password = READ;
							}
							DebugUtil.println("Connecting to new user = " + this.user);
							resp1 = buildResponse(tL1CommunicationInterface.executeCommand(
									"act-user" + ":" + neTid + ":" + this.user + ":" + CTAGFactory.getNextCTAG() + "::"
											+ this.password, this));
							if (resp1 != null && resp1 instanceof TL1Error) {
								try {
									logout(neTid);
								} catch (TL1ErrorException e) {
									DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
									throw new TL1ErrorException(this, "act-user" + neTid, (TL1Error) resp);
								}
								DebugUtil.println("goping to throw .... !!!!");
								throw new LoginFailedException("Failed to login", this.user);
							}
						}
					} else {
						try {

							logout(neTid);
						} catch (TL1ErrorException e) {
							DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
						}

						DebugUtil.println("goping to throw .... !!!!");
						throw new LoginFailedException("Failed to login", this.user);
					}
				} else {
					try {
						logout(neTid);
					} catch (TL1ErrorException e) {
						DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
						throw new TL1ErrorException(this, "canc-user", (TL1Error) resp);
					}
					DebugUtil.println("goping to throw .... !!!!");
					throw new LoginFailedException("Failed to login", this.user);
				}
			}

		} catch (Exception e) {

			try {
				logout(neTid);
			} catch (TL1ErrorException ex) {
				// Log the exception but throw another one
				this.defaultTID = "";
				DebugUtil.printStackTrace(ex, DebugUtil.MEDIUM);
				throw new TL1ErrorException(this, "act-user" + neTid, null);
			}
			// Log the original exception
			this.defaultTID = "";
			DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
		}
		this.defaultTID = "";
	}

	public void logout() {
		TL1Command cmd = new TL1Command();
		cmd.setCommand("canc-user");
		cmd.setCtag(CTAGFactory.getNextCTAG());
		cmd.setTid(this.defaultTID);

		Object resp = null;
		try {
			resp = buildResponse(
					tL1CommunicationInterface.executeCommand(cmd.getCommand(), cancUserTimeout, this));
		} catch (CommunicationException e) {
			resetTimeoutCount();
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			handleNoOutputFromTL1Error(e);
			throw e;
		}

		if (resp instanceof TL1Error) {

			throw new TL1ErrorException(this, cmd.getCommand(), (TL1Error) resp);
		}
		// A successful canc-user drops the status back to NETWORK_OK. This also removes the client
		// from the autonomous dispatcher.
		setConnStatus(NEConnectionStatus.NETWORK_OK);
		return;
	}

	/**
	 * This is used to perform logout from nodes on which a session was not
	 * done. It is used to logout from nodes beyond the ones on which the new window
	 * session was issued on.
	 * 
	 * Note: The user must be logged in the node on which the session was done.
	 */
	public void logout(String tid) {
		TL1Command cmd = new TL1Command();
		cmd.setCommand("canc-user");
		cmd.setCtag(CTAGFactory.getNextCTAG());
		cmd.setTid(tid);

		Object resp = null;
		try {
			resp = buildResponse(
					tL1CommunicationInterface.executeCommand(cmd.getCommand(), cancUserTimeout, this));
		} catch (CommunicationException e) {
			this.defaultTID = "";
			resetTimeoutCount();
			throw e;
		} catch (TimeoutException e) {
			this.defaultTID = "";
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			this.defaultTID = "";
			throw e;
		}

		if (resp instanceof TL1Error) {
			this.defaultTID = "";
			throw new TL1ErrorException(this, cmd.getCommand(), (TL1Error) resp);
		}
		this.defaultTID = "";
	}

	public String getUser() {
		return this.user;
	}

	public String getPassword() {
		return this.password;
	}
	
	public NetworkElement getCommonNetworkElement(){
		return this.commonNetworkElement;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	protected Object buildResponse(TL1Header hdr) {
		if (hdr.isError()) {
			return new TL1Error(hdr);
		} else {
			return new TL1Response(hdr);
		}
	}

	protected Object buildResponseBannerWarning(TL1Header hdr) {
		if (hdr.isError()) {
			return new TL1Error(hdr);
		}
		else {
			TL1Response resp = new TL1Response(hdr, true);
			return resp;
		}
	}

	private void handleTL1Error(TL1Error error) {
		if (isHSLApplyToPeer()) {
			return;
		}

		// With remote or SDU access, STNA means the target is gone. It is raised as a
		// TimeoutException that carries a single 10 ms timeout value.
		if ((isRemoteAccess() && error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA))
				|| (isSDURemoteAccess() && error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA))) {
			setConnStatus(NEConnectionStatus.NOT_CONNECTED);
			throw new TimeoutException(versionNetworkElement.getTid() + " Remote Access - Target Not Available (STNA)", new int [] {10});
		}
		if((isSDURemoteAccess() && (error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PLNA) ||
				error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PICC) ))    ) {
			
			throw new TimeoutException(versionNetworkElement.getTid() + " Remote Access - Target Not Available (STNA)", new int [] {10});
		}
		// PLNA while logged in means another session cancelled ours.
		if (error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PLNA) && currStatus.equals(NEConnectionStatus.LOGGED_IN)) {
			setConnStatus(NEConnectionStatus.SESSION_CANCELED);
			// The current session was canceled by an admin running canc-user
			throw new SessionCanceledByAdminException();
		}
		if (error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.PICC) && currStatus.equals(NEConnectionStatus.NETWORK_OK)) {
			setConnStatus(NEConnectionStatus.LOGIN_FAILED);
			throw new LoginFailedException(error.toString(), this.getUser());

		}
		// IITA or STNA on a non-local NE means the peer is no longer reachable
		if((error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.IITA) || error.getErrorCode().equals(com.dalmetro.mlenum.ErrorCode.STNA)) ){
			// On a local NE, IITA and STNA fall through with no status change, and the caller
			// decides what to do.
			if(!isLocalNE){
				setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);
				throw new NoAccessToPeerException();
			}
		}
	}

	private void handleCommError(CommunicationException e) {
		DebugUtil.println("... handleCommError ...");

		setConnStatus(NEConnectionStatus.NETWORK_ERROR);

	}

	private void handleNoOutputFromTL1Error(NoOutputFromTL1Exception e) {
		// A local NE without output is treated as a timeout disconnect. A non-local one is treated
		// as a lost peer.
		if (isLocalNE) {
			setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
		} else {

			setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);

		}
	}

	private void handleTimeoutError(TimeoutException e) {
		timeoutExceptionCount++;
		if (timeoutExceptionCount == 1) {
			// The window starts at the first timeout of a run, not the most recent one, so the
			// 60000 ms is measured from when trouble began.
			timeoutExceptionTimestamp = System.currentTimeMillis();
		}
		// A disconnect needs both at least three timeouts in a row and at least 60000 ms since the
		// first one. Example: three timeouts within 10 s only count up; a fourth at 61 s past the
		// first triggers TIMEOUT_DISCONNECT. Any successful command resets the count, so only an
		// unbroken run of timeouts qualifies.
		if ((timeoutExceptionCount >= 3) && (System.currentTimeMillis() - timeoutExceptionTimestamp >= 60000)) {

			setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
			resetTimeoutCount();
			throw new TimeoutDisconnectException();
		}
	}

	/**
	 * LOGIN_FAILED, SESSION_CANCELED and CONNECTION_TO_PEER_LOST still count as network OK, so a
	 * new login is allowed.
	 */
	private boolean isNetworkOK() {
		return ((getConnectionStatus() != NEConnectionStatus.NETWORK_ERROR)
				&& (getConnectionStatus() != NEConnectionStatus.NOT_CONNECTED)
				&& (getConnectionStatus() != NEConnectionStatus.TIMEOUT_DISCONNECT));
	}

	private void resetTimeoutCount() {
		timeoutExceptionCount = 0;
		timeoutExceptionTimestamp = -1;
	}

	public void clearEventBuffer() {
		if (eventQueue != null)
			eventQueue.clear();
	}

	/**
	 * Does nothing once destroy() has cleared versionNetworkElement, and also does nothing on an
	 * instance built with the NetworkElement constructor. That constructor uses setConnStatusLLDP
	 * instead.
	 */
	public void setConnStatus(NEConnectionStatus status) {
		if (versionNetworkElement == null) {

			return;
		}
		// Setting the same status twice is a no-op, so no duplicate event is queued and the
		// dispatcher registration is not touched again.
		if (currStatus == status) {
			return;// no need for double set
		}

		// Leaving LOGGED_IN removes this client from the autonomous dispatcher and entering it
		// adds the client back. This keeps exactly one registration while logged in and none
		// otherwise.
		if (currStatus != null && currStatus.equals(NEConnectionStatus.LOGGED_IN)) {
			this.getAutonomousDispatcher().deleteClient(this);
		}
		if (status != null && status.equals(NEConnectionStatus.LOGGED_IN)) {
			this.getAutonomousDispatcher().addClient(this);
		}
		// This line runs after the null guard on status, so passing null here throws before any
		// state changes.
		if (status.equals(NEConnectionStatus.NETWORK_ERROR)) {
			if (versionNetworkElement != null) {
				DebugUtil.println(versionNetworkElement.getKey() + " NETWORK_ERROR !!! " + this.getTID());
			}
		}

		// prevStatus and currStatus change together before the event is queued, so listeners see
		// the pair that was actually left and entered.
		prevStatus = currStatus;
		currStatus = status;

		if (versionNetworkElement != null && prevStatus != null && currStatus != null) {
			DebugUtil.println("TL1NEInterface#setConnStatus  for TID :" + this.getTID() + ": " + prevStatus + " -> " + currStatus, versionNetworkElement.getKey(), DebugUtil.MEDIUM);
			versionNetworkElement.setNEConnectionStatusCommon(currStatus);
		}
		if (eventQueue != null) {

			// Events are only queued here. Listeners are called later on the Swing thread by
			// maintainInrernalStateIteration.
			eventQueue.put(new ConnectionStatusEvent(this, prevStatus, currStatus));
		}
		// Every status change resets the timeout run, so a run never carries over into a new
		// connection state.
		resetTimeoutCount();
	}
	/** set connection status for LLDP **/
	public void setConnStatusLLDP(NEConnectionStatus status) {
		if (commonNetworkElement == null) {

			return;
		}
		if (currStatus == status) {
			return;// no need for double set
		}

		if (currStatus != null && currStatus.equals(NEConnectionStatus.LOGGED_IN)) {
			this.getAutonomousDispatcher().deleteClient(this);
		}
		if (status != null && status.equals(NEConnectionStatus.LOGGED_IN)) {
			this.getAutonomousDispatcher().addClient(this);
		}
		if (status.equals(NEConnectionStatus.NETWORK_ERROR)) {
			if (commonNetworkElement != null) {
				DebugUtil.println(commonNetworkElement.getKey() + " NETWORK_ERROR !!! " + this.getTID());
			}
		}

		prevStatus = currStatus;
		currStatus = status;

		if (commonNetworkElement != null && prevStatus != null && currStatus != null) {
			DebugUtil.println("TL1NEInterface#2setConnStatus LLDP  for TID :" + this.getTID() + ": " + prevStatus + " -> " + currStatus, commonNetworkElement.getKey(), DebugUtil.MEDIUM);
			commonNetworkElement.setNEConnectionStatusCommon(currStatus);
		}
		if (eventQueue != null) {

			eventQueue.put(new ConnectionStatusEvent(this, prevStatus, currStatus));
		}
		resetTimeoutCount();
	}

	public TL1NetworkInterface getTL1NetworkInterface() {
		return net;
	}

	public boolean isCommandAvailable() {
		return net != null;
	}

	public void destroy() {

		if ((versionNetworkElement != null) && versionNetworkElement.getKey() != null) {
			DebugUtil.println(versionNetworkElement.getKey() + " TL1NEInterface :: destroy");
		}

		// Remote access and HSL only detach from the shared communication interface;
		// otherwise the network interface is closed as well.
		if (isRemoteAccess() || defaultTID.contains("HSL")) {
			if (tL1CommunicationInterface != null) {
				tL1CommunicationInterface.removeTl1NeInterface(this);
				tL1CommunicationInterface = null;
			}
		}

		else {
			if (net != null) {
				net.close();
				net = null;
			}
			if (tL1CommunicationInterface != null) {
				tL1CommunicationInterface.removeTl1NeInterface(this);
				tL1CommunicationInterface.close();
				tL1CommunicationInterface = null;
			}
		}
		prevStatus = null;
		currStatus = null;
		if (connStatusListeners != null) {

			connStatusListeners.removeAllElements();
			connStatusListeners = null;
		}
		if (eventQueue != null) {

			eventQueue.clear();
			eventQueue = null;

		}
		versionNetworkElement = null;
		commonNetworkElement = null;
		logger = null;
		// The dispatcher is detached last. Any later setConnStatus returns early because
		// versionNetworkElement is now null.
		if (autonomousDispatcher != null) {

			autonomousDispatcher.deleteClient(this);
			autonomousDispatcher = null;
		}
	}

	public void addToLog(String message) {
		if (logger != null) {
			logger.addToLog(message, this.commonNetworkElement);
		}
	}

	public void addToLog(String message, int type) {
		if (logger != null) {
			logger.addToLog(message, type, this.commonNetworkElement);

		}
	}
	
	public boolean isSDURemoteAccess(){
		
		if(versionNetworkElement != null && versionNetworkElement.getPairModel() != null
				&& versionNetworkElement.getPairModel().getAttached()!= null && 
				versionNetworkElement.getMetaLightNE() != null && 
				versionNetworkElement.getMetaLightNE().getISystemParams() != null &&
				versionNetworkElement.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()){
			
			return true;
		}
		return false;
		
		
	}
	
	private String getSDUName(){
		if(versionNetworkElement != null && versionNetworkElement.getMetaLightNE() != null
				&& versionNetworkElement.getMetaLightNE().getIDetectedSDU() != null){
			// Returns "" when no SDU is detected. Callers compare against "" to tell that no SDU
			// name is known.
			return versionNetworkElement.getMetaLightNE().getIDetectedSDU().getSDUAid().toString();
		}
		return "";
		
	}

	public boolean isHSLApplyToPeer() {
		// Applies only when the pair model is attached and the meta light NE is known
		if (versionNetworkElement != null && versionNetworkElement.getPairModel() != null
				&& versionNetworkElement.getPairModel().getAttached() != null
				&& versionNetworkElement.getMetaLightNE() != null) {
			return versionNetworkElement.getMetaLightNE().isHSLPeer();
		}
		return false;
	}

	public NEConnectionStatus getCurrStatus(){
		return this.currStatus;
	}
}

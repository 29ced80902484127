package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * The Class RemoteConnectionLogic.
 */
public class RemoteConnectionLogic 
{
	/**
	 * Each TL1 command to the peer waits up to 35000 ms (35 s).
	 */
	private static final int[] TIMEOUTS_FOR_PEER_COMM = {35000};
	/**
	 * Because the counter is incremented before it is compared, at most 4 attempts run. For
	 * example, attempts 1 to 4 pass 1..4 < 5, and the fifth call stops the timer instead.
	 */
	public static final int NUM_OF_RETRIES = 5;
	private transient int retriesCounter;
	
	private final transient TimerGetPeerData timerGetPeerData;
	private final transient AbstractRemoteConnectionManager remoteConnectionManager;
	private transient MetaLightCommand[] commandsSet;

	/**
	 * Instantiates a new remote connection logic.
	 *
	 * @param newRemoteConnection the new remote connection manager, instance of response
	 */
	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection) 
	{
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new TimerGetPeerData(this);
		 // The counter is never reset, so retries stay capped across every call made on this
		 // instance.
		 retriesCounter = 0;
	}
	
	/**
	 * Instantiates a new remote connection logic.
	 *
	 * @param newRemoteConnection the new remote connection manager, instance of response
	 * @param retriesCounte the retries counter
	 */
	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection, int retriesCounte) 
	{
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new TimerGetPeerData(this);
		retriesCounter = retriesCounte;
	}	
	
	/**
	 * set the array of the commands.
	 *
	 * @param newCommMetaLightCommandsSet the comm metalight commands set
	 */
	public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet) 
	{
		commandsSet = newCommMetaLightCommandsSet;	
	}

	/**
	 * perform RemoteConnection.
	 */
	private void performRemoteConnection()
	{
		// Slots for commands that are skipped stay null, because the interface is null or the
		// command is null. receivedResponses must allow for null entries.
		TL1Response [] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try
		{	
			retriesCounter++;
			if(retriesCounter < NUM_OF_RETRIES)
			{
				for (int i = 0; i < commandsSet.length ; i++) 
				{
					timerGetPeerData.startCommandTimer();
					// If the interface is null, that command is skipped and its timer is left
					// running; the timer is stopped only after a command has actually executed.
					if (remoteConnectionManager.getMetaLightNE().getInterface() != null)
					{
						if(remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && remoteConnectionManager.getMetaLightNE().getInterface() != null &&
								commandsSet != null && commandsSet[i] != null)
						{
						tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
						}
						timerGetPeerData.stopCommandTimer();
					}
					
				}
				// This is reached only when every command returned; any exception jumps to a catch
				// and skips it.
				remoteConnectionManager.receivedResponses(tl1ResponsesSet);
			}
			else
			{
				timerGetPeerData.stopCommandTimer();
			}
			
		}
		catch (TimeoutException timeoutException) 
		{
			remoteConnectionManager.timeOutException(timeoutException);
		}
		catch (TL1ErrorException tl1ErrorException)
		{
			// if its SAOP we'll retry
			if (!ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())) {
				remoteConnectionManager.tl1ErrorException(tl1ErrorException);
			}
			else
			{
				try {
					Thread.sleep(5000);
				} catch (Exception e){
				}
				performRemoteConnection();
			}
		}
		catch (NoOutputFromTL1Exception noOutputFromTL1Exception) 
		{
			remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
		}
		catch (IllegalStateException illegalStateException) 
		{
			remoteConnectionManager.illegalStateException(illegalStateException);
		}
	}
	
	/**
	 * perform RemoteConnection.
	 *
	 * @param retiresCount defines number of retries to send the command.
	 * @param showError if show error please send 'true'.
	 */
	private void performRemoteConnection(int retiresCount, boolean showError) 
	{
		TL1Response [] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try
		{	
			retriesCounter++;
			// Here the limit comes from the caller rather than NUM_OF_RETRIES, but the same
			// counter is shared with the other overload.
			if (retriesCounter < retiresCount)
			{
				for (int i = 0; i < commandsSet.length ; i++) 
				{
					timerGetPeerData.startCommandTimer();
					if (remoteConnectionManager.getMetaLightNE().getInterface() != null)
					{
						tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
						timerGetPeerData.stopCommandTimer();
					}
					
				}
				remoteConnectionManager.receivedResponses(tl1ResponsesSet);
			}
			else
			{
				timerGetPeerData.stopCommandTimer();
			}
			
		}
		catch (TimeoutException timeoutException) 
		{
			if(showError)
			{
				remoteConnectionManager.timeOutException(timeoutException);
			}
		}
		catch (TL1ErrorException tl1ErrorException)
		{
			if(showError)
			{
				// if its SAOP we'll retry
				if (!ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())) {
					remoteConnectionManager.tl1ErrorException(tl1ErrorException);
				}
				else
				{
					try {
						Thread.sleep(5000);
					} catch (Exception e){
					}
					// A SAOP retry here goes to the no-argument overload, so from then on it uses
					// NUM_OF_RETRIES and reports errors no matter what showError was.
					performRemoteConnection();
				}
			}
		}
		catch (NoOutputFromTL1Exception noOutputFromTL1Exception) 
		{
			if(showError)
			{
				remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
			}
		}
		catch (IllegalStateException illegalStateException) 
		{
			if(showError)
			{
				remoteConnectionManager.illegalStateException(illegalStateException);
			}
		}
	}
	/**
	 * Start Rtrv Comm Timer.
	 */
	void startRtrvCommTimer() 
	{
		timerGetPeerData.startCommandTimer();
	}
	
	/**
	 * Stop Rtrv Comm Timer.
	 */
	void stopRtrvCommTimer() 
	{
		timerGetPeerData.stopCommandTimer();
	}
	
	/**
	 * execute commands.
	 */
	void executeCommands()
	{
		// TL1 I/O must not block the Swing event thread, so the call is handed to the element's
		// TL1 worker and runs again there. If any link in that chain is null, nothing happens at
		// all.
		if (SwingUtilities.isEventDispatchThread())
		{
			if(remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
					&& remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null)
			{	
				remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					executeCommands();
				}
			});
			}
		}
		else
		{
			performRemoteConnection();
		}
	}
	
	/**
	 * execute commands.
	 *
	 * @param retiresCount defines number of retries to send the command.
	 * @param showError if show error please send 'true'.
	 */
	void executeCommands(final int retiresCount, final boolean showError)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			if (remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
					&& remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null) {
				remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					executeCommands(retiresCount, showError);
				}
			});
			}
		}
		else
		{
			// showError is passed through, so failures that arrive through this path are
			// reported only when the caller asks for it.
			performRemoteConnection(retiresCount, showError);
		}
	}
	
	
}

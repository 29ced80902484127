/*
 * Runs one manager's TL1 commands against the peer's interface away from the Swing event thread
 * and routes the outcome back to that manager. On the event dispatch thread, executeCommands
 * queues itself on the network element's TL1 worker; on any other thread it calls
 * performRemoteConnection directly. performRemoteConnection runs the commands in order, starting
 * and stopping a TimerGetPeerData around each call. It passes all responses together to
 * receivedResponses, and any of the four caught exceptions goes to the matching manager handler
 * instead.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

public class RemoteConnectionLogic 
{
	/**
	 * A one-element timeout list, 35000, passed with every executeCommand call.
	 */
	private final static int[] TIMEOUTS_FOR_PEER_COMM = {35000};
	private final static int NUM_OF_RETRIES = 5;
	private transient MetaLightCommand[] commandsSet;
	/**
	 * Counts calls to performRemoteConnection on this object and is never reset, so only the first
	 * four calls send commands.
	 */
	private transient int retriesCounter;
	private final transient TimerGetPeerData timerGetPeerData;
	private final transient AbstractRemoteConnectionManager remoteConnectionManager;

	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection) 
	{
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new TimerGetPeerData(this);
		retriesCounter = 0;
	}

	
	public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet) 
	{
		commandsSet = newCommMetaLightCommandsSet;
	}

	
	private void performRemoteConnection() 
	{
		TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try 
    	{
			retriesCounter++;
			// With NUM_OF_RETRIES at 5, calls one through four run the commands. The fifth and
			// later calls, or any call while the interface is null, only stop the timer.
			if ( retriesCounter < NUM_OF_RETRIES   && 
					remoteConnectionManager.getMetaLightNE().getInterface() != null)
			{	
	    		for(int i = 0 ; i < commandsSet.length ; i++)
	    		{
					timerGetPeerData.startCommandTimer();
	       			tl1ResponsesSet[i]= remoteConnectionManager.getMetaLightNE().getInterface().
									executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
	       			timerGetPeerData.stopCommandTimer();
	    		}
	       		
	       		// Responses reach the manager only when every command has completed. An exception
	       		// midway skips this call and also skips stopCommandTimer for the failing command.
	       		remoteConnectionManager.receivedResponses(tl1ResponsesSet);
			}
			else
			{
				timerGetPeerData.stopCommandTimer();
			}
    	} 
	    catch (TimeoutException timeoutException){
	    	remoteConnectionManager.timeOutException(timeoutException);
	    }catch (TL1ErrorException tl1ErrorException) {
	    	remoteConnectionManager.tl1ErrorException(tl1ErrorException);
	    }catch (NoOutputFromTL1Exception noOutputFromTL1Exception) 
	    {
	    	remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
	    } catch (IllegalStateException illegalStateException) 
	    {
			remoteConnectionManager.illegalStateException(illegalStateException);
		} 
	}


	void startRtrvCommTimer() {
		timerGetPeerData.startCommandTimer();
		
	}

	void stopRtrvCommTimer() {
		timerGetPeerData.stopCommandTimer();
		
	}


	void executeCommands() 
	{
		// Off the event dispatch thread, the commands run synchronously on the caller's thread.
		if(!SwingUtilities.isEventDispatchThread())
		{
			performRemoteConnection();
		}
		else
		{
			// Commands must not run on the event dispatch thread; hand them to the TL1 worker.
			if(remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && 
					remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null &&
					remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null &&
					remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null)
			{
				// The runnable calls executeCommands again on the worker's thread, where the check
				// above is false and the commands run. If any link in this chain is null, nothing
				// is sent and no error is reported.
				remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run()
					{
						executeCommands();
					}});
			}
		}
	}

	
}

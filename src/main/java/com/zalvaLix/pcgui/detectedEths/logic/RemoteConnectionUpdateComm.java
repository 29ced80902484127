package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.util.DebugUtil;

/**
 * RemoteConnectionUpdateComm is the remote connection used to set attributes
 * of a host device that we use for remote connection from our device to remote CPE
 * This class gathers the relevant definitions from the various classes using it 
 * and adds logic code when needed
 *
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager{

	private static final String EMPTY_LIST_VAL = "NONE";
	private static final String DEFAULT_TAG = "COLAN";
	/**
	 * Built once at construction from the detected peer's AID, so the superclass must have set
	 * detectedEth before this initializer runs; a null detectedEth here fails construction.
	 */
	private final transient String hslTag =  String.valueOf(detectedEth.getAid().toString());

	public RemoteConnectionUpdateComm(DetectedEth newDetectedEth) {
		super(newDetectedEth);
	}
	
	/**
	 * Appends the HSL tag to an '&'-separated port list, adding the separator only when the list
	 * is non-empty: "" gives the tag alone, "A" gives "A&" plus the tag.
	 */
	private String concatHslTagToPortList(String portList){
		String ret = portList;
		if (!(ret.equals("")))
			ret += "&";
		ret+=hslTag;
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.detectedEths.logic.AbstractRemoteConnectionManager#timeOutException(com.dalmetro.tl1.TimeoutException)
	 */
	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedEth.getChassisid());
		// Each failure path stops the retrieve timer before delegating, so a failed command does
		// not leave periodic retrieval running.
		remoteConnectionLogic.stopRtrvCommTimer();
		super.timeOutException(timeoutException);
	}
	/**
	 * Called when we receive exception from opsys to indicate that a failure happened
	 */
	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException SET-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription().trim());
		remoteConnectionLogic.stopRtrvCommTimer();
		
		super.tl1ErrorException(tl1ErrorException);
	}

	/**
	 * Called when we receive exception from opsys to indicate that a No output happened
	 */
	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + noOutputFromTL1Exception.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
		
		super.noOutputFromTL1Exception(noOutputFromTL1Exception);
	}

	/**
	 * Called when we receive exception from opsys to indicate that a failure happened
	 */
	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException SET-COMM: " + illegalStateException.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
		
		super.illegalStateException(illegalStateException);
	}
	
		
	public void setValuesToSend2(){
			
		}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.detectedEths.logic.AbstractRemoteConnectionManager#receivedResponses(com.dalmetro.formatter.TL1Response[])
	 */
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		
		// Wait 3 seconds before refreshing the detected peer
		try {
			// Blocks the calling thread for 3 seconds; an interrupt is swallowed and the refresh
			// still runs.
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
		}
		detectedEth.refresh();
	}

}

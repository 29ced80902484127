/*
 * Handles the result of an update operation for one detected Ethernet peer, built on
 * AbstractRemoteConnectionManager around the DetectedEth given to the constructor. Each failure
 * hook (timeout, TL1 error, no output, illegal state) logs the problem, stops the
 * remote-connection retrieve timer and then passes the exception to the superclass handler. On
 * success it waits three seconds and calls detectedEth.refresh(), which runs a new retrieve so the
 * peer's values are read back.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.util.DebugUtil;

public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {
    
    private static final String EMPTY_LIST_VAL = "NONE";
    
    private static final String DEFAULT_TAG = "COLAN";

    /**
     * Field initializers run after super(...) returns, so detectedEth must already be assigned by
     * the superclass constructor, or this line throws NullPointerException.
     */
    private final transient String hslTag = String.valueOf(detectedEth.getAid().toString());
    
    public RemoteConnectionUpdateComm(DetectedEth newDetectedEth) {
        super(newDetectedEth);
    }
    
    
    /**
     * Appends hslTag to an '&'-separated list: "" gives just hslTag, and "P1" gives "P1&" followed
     * by hslTag. A null portList throws at the equals call.
     */
    private String concatHslTagToPortList(String portList){

        String ret = portList;
        
        if (!ret.equals("")) {
            ret += "&";
        }
        ret += hslTag;

        return ret;
    }

    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: "+detectedEth.getChassisid());
        // The retrieve timer is stopped first and the superclass handles the exception afterwards;
        // the three other failure hooks keep the same order.
        remoteConnectionLogic.stopRtrvCommTimer();
        super.timeOutException(timeoutException);
    }

    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException SET-COMM: "+ tl1ErrorException.getTL1Error().getErrorDescription().trim() );
        remoteConnectionLogic.stopRtrvCommTimer();
        super.tl1ErrorException(tl1ErrorException);
    }

    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception SET-COMM: "+ noOutputFromTL1Exception.getMessage() );
        remoteConnectionLogic.stopRtrvCommTimer();
        super.noOutputFromTL1Exception(noOutputFromTL1Exception);
    }

    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException SET-COMM: "+ illegalStateException.getMessage() );
        remoteConnectionLogic.stopRtrvCommTimer();
        super.illegalStateException(illegalStateException);
    }
    
    public void setValuesToSend2() {
        
        // No 2nd operation
    }
    
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        try {
            // Blocks the calling thread for three seconds before re-reading the peer; an interrupt
            // only ends the wait early.
            Thread.sleep(3000L);
        } catch (InterruptedException ex) {
        }
        detectedEth.refresh();
    }

}

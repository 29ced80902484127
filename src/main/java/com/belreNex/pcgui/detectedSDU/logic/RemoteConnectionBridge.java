/*
 * Retrieves bridge and Ethernet data for one detected SDU with two RTRV commands and hands the
 * responses to the SDU's rtrvBridgeReceived. Errors are logged through DebugUtil rather than shown
 * in dialogs, and they drive the logic's retrieve timer. A timeout always restarts it. A TL1 error
 * restarts it unless its code is STNA or SNVS, in which case the timer stops and the error goes to
 * the SDU. No output and illegal state stop the timer.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

 public class RemoteConnectionBridge extends AbstractRemoteConnectionManager {
    
    public RemoteConnectionBridge(DetectedSDU newDetectedSDU) {
       super(newDetectedSDU);
       // The commands run in this order: bridge retrieval with the BRIGDE modifier as named, then
       // Ethernet retrieval.
       commandsSet = new MetaLightCommand[2];
       commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
       commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH);
    }

    protected void timeOutException (TimeoutException timeoutException)
    {
       DebugUtil.println("timeOutException... in RTRV-BRIDGE: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
       // Unlike the base handler, no dialog is shown; the retrieve timer is restarted every time.
       remoteConnectionLogic.startRtrvCommTimer();                                                     // retrive again - try forever
    }
    
    protected void tl1ErrorException (TL1ErrorException tl1ErrorException)
    {
       DebugUtil.println("TL1ErrorException RTRV-BRIDGE: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
       if (shouldContinueRetreive(tl1ErrorException)) remoteConnectionLogic.startRtrvCommTimer();         // retrive again
       else 
      {
         // The timer is stopped before the SDU receives the error, so no retry is pending while
         // the SDU handles it.
         remoteConnectionLogic.stopRtrvCommTimer();                                                 // stop timer
         detectedSDU.errorRetrive(tl1ErrorException);
      }
    }

    protected void noOutputFromTL1Exception (NoOutputFromTL1Exception noOutputFromTL1Exception)
   {
      DebugUtil.println("NoOutputFromTL1Exception RTRV-BRIDGE: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());
      // No output ends retrieval without a retry and without notifying the SDU.
      remoteConnectionLogic.stopRtrvCommTimer();
    }

   protected void illegalStateException (IllegalStateException illegalStateException)
   {
      DebugUtil.println("IllegalStateException RTRV-BRIDGE: " + illegalStateException.getMessage() + " " + illegalStateException.toString());
      remoteConnectionLogic.stopRtrvCommTimer();
   }

   /**
    * Passes the whole response array to the SDU unchanged.
    */
   void receivedResponses(TL1Response[] responses) {
      detectedSDU.rtrvBridgeReceived(responses);  
   }
   
   // STNA and SNVS errors stop retrieving, anything else retries
   private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption)
   {
      // Starts as true, so any exception that is not a TL1ErrorException, or a TL1 error with any
      // other code, keeps retrying.
      boolean retContinueRtrv = true;

      if (theRuntimeExeption instanceof TL1ErrorException)
      {
         ErrorCode errorCode = ((TL1ErrorException)theRuntimeExeption).getTL1Error().getErrorCode();

         if (errorCode.equals(ErrorCode.STNA) ||
             errorCode.equals(ErrorCode.SNVS))
            retContinueRtrv = false;
      }

      return retContinueRtrv;
   }
   
   /**
    * Always returns false, whatever responses are given.
    */
   boolean receivedResponsesExist(TL1Response[] responses) {
      return false;     // no useful meaning 
   }
   
   /**
    * Does the same as the base method: hands commandsSet to the logic, then executes it.
    */
   public void perfromCommands() {
      remoteConnectionLogic.setMetaLightCommands(commandsSet);
      remoteConnectionLogic.executeCommands();
   }
}

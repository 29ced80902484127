/*
 * Base class for objects that run a fixed command set against one detected SDU and handle the
 * outcome. The constructor stores the SDU and creates a RemoteConnectionLogic bound to this
 * manager. Subclasses fill commandsSet in their constructors, and perfromCommands or
 * perfromCommandsWithAid hand that array to the logic and execute it. Static factories build the
 * concrete subclasses. The default exception handlers funnel into errorInAction, which shows an
 * error dialog; subclasses can override them to retry or stop instead.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

import java.util.StringTokenizer;

public abstract  class AbstractRemoteConnectionManager {
   protected transient MetaLightCommand[] commandsSet;          
   protected transient RemoteConnectionLogic remoteConnectionLogic;
   protected transient DetectedSDU detectedSDU;
   
   /**
    * The logic is created with this manager, so subclass fields are not yet set when it is built.
    */
   public AbstractRemoteConnectionManager(DetectedSDU newDetectedCpe) {
      detectedSDU = newDetectedCpe; 
      remoteConnectionLogic = new RemoteConnectionLogic(this); 
   }
   
   MetaLightNE getMetaLightNE() {
      return detectedSDU.getMetaLightNE();
   }

   
   
   public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(DetectedSDU newDetectedSDU){
      return  new RemoteConnectionUpdateComm(newDetectedSDU);      
   }
   
   public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(DetectedSDU newDetectedSDU) {
      return new RemoteConnectionRtrvComm(newDetectedSDU);
   }
   
   public static RemoteConnectionBridge getRemoteConnectionBridge(DetectedSDU newDetectedSDU) {
      return new RemoteConnectionBridge(newDetectedSDU);
   }
   
   public static RemoteConnectionVLAN getRemoteConnectionVLAN(DetectedSDU newDetectedSDU) {
      return new RemoteConnectionVLAN(newDetectedSDU);
   }
   
   /**
    * Returns a RemoteConnectionPFU built without an aid; the factory below builds the same type
    * with a given aid.
    */
   public static RemoteConnectionPFU getRemoteConnectionRtrvEqpt(DetectedSDU newDetectedSDU) {
      return new RemoteConnectionPFU(newDetectedSDU);
   }

   public static RemoteConnectionPFU getRemoteConnectionRtrvPFU(DetectedSDU newDetectedSDU, CAid aid) {
      return new RemoteConnectionPFU(newDetectedSDU, aid);
   }
   
   /**
    * Hooks each subclass implements to receive responses and to report whether responses exist.
    */
   abstract void receivedResponses(TL1Response[] responses);
   abstract boolean receivedResponsesExist(TL1Response[] responses);
      
   /**
    * commandsSet must already be filled by the subclass constructor; it is passed to the logic
    * again on each call before executing.
    */
   public void perfromCommands() {
      remoteConnectionLogic.setMetaLightCommands(commandsSet);
      remoteConnectionLogic.executeCommands();
   }
   
   /**
    * Returns the logic's boolean result of executing with an aid.
    */
   public boolean perfromCommandsWithAid() {
      remoteConnectionLogic.setMetaLightCommands(commandsSet);
      return remoteConnectionLogic.executeWithAidCommands();
   }
   
   /**
    * A null or empty description shows the generic localized failure message. A description
    * containing "Not In Maintenance" shows nothing. Any other description is shown as is.
    */
   private void errorInAction (String ErrorDescription) {                                                                               //some problem, the message should be written
      DebugUtil.println("errorInAction: " + ErrorDescription);
      if (ErrorDescription==null) MessageDialog.showErrorDialog (GlobalResources.getLocalString ("DetectedSDU.ErrorMsg.OperationFailed"));
      else if (ErrorDescription.equals(""))
         MessageDialog.showErrorDialog (GlobalResources.getLocalString ("DetectedSDU.ErrorMsg.OperationFailed"));
      else {
         // "Not In Maintenance" errors are not shown
         if (ErrorDescription.indexOf("Not In Maintenance") >= 0) return;
         MessageDialog.showErrorDialog (ErrorDescription);
      }
   }

   protected void timeOutException (TimeoutException timeoutException)                                                                         //if by any chance the response wasn't received from the NE
   {
      // Shows only the text after the last '-' of the exception's toString.
      errorInAction (parseException(timeoutException.toString()));
   }

   protected void tl1ErrorException (TL1ErrorException tl1ErrorException)
   {
      // The description is trimmed and compared ignoring case. The tag-type conflict gets a
      // localized message; every other description goes to errorInAction trimmed.
      if (tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration"))
      {
         MessageDialog.showErrorDialog (GlobalResources.getLocalString ("DetectedSDU.ErrorMsg.TagTypeContradict"));       
      }
      else 
         errorInAction (tl1ErrorException.getTL1Error().getErrorDescription().trim());
   }

   protected void noOutputFromTL1Exception (NoOutputFromTL1Exception noOutputFromTL1Exception)
   {
      errorInAction (noOutputFromTL1Exception.getMessage());
   }

   protected void illegalStateException (IllegalStateException illegalStateException)
   {
      errorInAction (illegalStateException.getMessage());
   }


   // returns the text after the last '-' of the error
   private String parseException(String error)
   {
      // For example, "a-b-c" yields "c", and a string with no '-' yields the whole string. Spaces
      // around the last token are kept, and an empty or all-dash string yields "", which
      // errorInAction turns into the generic message.
      StringTokenizer stToken = new StringTokenizer(error,"-");
      String reason = "";

      while (stToken.hasMoreTokens())
         reason = stToken.nextToken();

      return (reason);
   }

}

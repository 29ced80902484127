/*
 * Models the IEEE 802.3ah link OAM state of one Ethernet port and drives its remote loopback. A
 * static map links each formatter property to a private field through reflection, and the
 * inherited machinery works with those fields using the RTRV and ED commands built here; setters
 * hand the field and new value to addSetCall instead of assigning them. An autonomous client
 * registered in the constructor and removed in destroy watches for OAM reports about this port and
 * refreshes the entity. performOamEfmLoopback starts or releases loopback depending on the current
 * loopbackStatus, sending the TL1 command off the Swing event thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.OamEfmProperty;
import com.zalvaLix.mlenum.Lpbk;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.OamEfmOperateStatus;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * IEEE 802.3ah OAM Agent entity
 */
public final class OamEfm extends ConfigurableAgentEntity implements IOamEfm {
   
	// enable                        Enable or disable OAM 
	private BoolYN enabled;
	// operateStatus
	private OamEfmOperateStatus operateStatus;
	// loopbackStatus
	private LpbkStatus loopbackStatus;
	// peerVendor
	private String peerVendor;
	// peerUid
	private String peerUid;
	// peerVersion
	private Integer peerVersion; 
	// peerMaxPdu
	private Integer peerMaxPdu; 
	// peerMode
	private OamEfmMode peerMode; 
	// peerMac
	private String peerMac; 
	// peerCapabilityUni
	private BoolYN peerCapabilityUni; 
	// peerCapabilityLoopback
	private BoolYN peerCapabilityLoopback; 
	// peerCapabilityEvent
	private BoolYN peerCapabilityEvent; 
	// peerCapabilityVar
	private BoolYN peerCapabilityVar; 
	// mode                        Set the OAM module behavior
	private OamEfmMode efmMode;
	// tmo                         OAM activation timeout
	private Integer timeOut;

   // listener for IEEE 802.3ah OAM autonomous events on this port
   private AutonomousClient clientOamEfm = new AutonomousClient() {
      
      @Override
      public void notifyNewAutonomous(TL1Autonomous msg) {
         // The report's contents are not read; the entity is marked changed and its whole state is
         // re-read with refresh.
         entityChanged = true;
         refresh();
      }

      @Override
      public boolean accept(TL1Autonomous msg) {
         // Accepts only OAM reports whose SID equals this NE's TID and whose ENTITY property
         // equals this port's aid. Example: an OAM report from the same NE about another port
         // fails the aid check and returns false.
         if ((msg.getSid().equals(getMetaLightNE().getTID())) && 
             (msg.getReport().equals(AutonomousReport.OAM))) {
            CAid reportAid = ((CAid)msg.getLine().getPropertyValue(Property.ENTITY));
            if (getAid().equals(reportAid)) {
               return true;
            }
         }
         return false;
      }
   };
   
   public OamEfm(CEthAid aid, MetaLightNE ne) {
      super(aid, ne);
      // Registration happens at construction, so the NE, its interface and its dispatcher must
      // already exist when an OamEfm is built.
      getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(clientOamEfm);
   }
   
   @Override
   public void destroy() {
      // Each step of the chain is checked so destroy still completes when the NE, its interface or
      // its dispatcher is null; once removed, the client no longer triggers refreshes.
      if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) &&
          (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
         getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(clientOamEfm);
      super.destroy();
   }

   // get the refresh command
   @Override
   protected MetaLightCommand getRefreshCommand() {
      // Built from the RTRV verb with the OAM and PORT modifiers and addressed to this port; the
      // aid is set without altering those modifiers.
      MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
      metalightCommand.setAidWithoutChangeModifier(getAid());
      return metalightCommand;
   }
   
   // get the update command
   @Override
   protected MetaLightCommand getUpdateCommand() {
      // The edit counterpart of getRefreshCommand: same modifiers and addressing, but with the ED
      // verb.
      MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.OAM, CommandModifier.PORT);
      metalightCommand.setAidWithoutChangeModifier(getAid());
      return metalightCommand;
      
   }
   
   // properties
   private static final Map properties;
   // initialize the properties
   static {
      properties = new HashMap();
      // Each entry ties a formatter property to the private field holding it; field names are
      // resolved at class load, so a misspelled name throws NoSuchFieldException and OamEfm fails
      // to initialise with InternalSoftwareException.
      try {
         associateProperty(properties, OamEfmProperty.ENABLE, "enabled");
         associateProperty(properties, OamEfmProperty.OPERATE_STATUS, "operateStatus");
         associateProperty(properties, OamEfmProperty.LPBKSTATUS, "loopbackStatus");
         associateProperty(properties, OamEfmProperty.PEERVENDOR, "peerVendor");
         associateProperty(properties, OamEfmProperty.PEERUID, "peerUid");
         associateProperty(properties, OamEfmProperty.PEERVER, "peerVersion");
         associateProperty(properties, OamEfmProperty.PEERMAXPDU, "peerMaxPdu");
         associateProperty(properties, OamEfmProperty.PEERMODE, "peerMode");
         associateProperty(properties, OamEfmProperty.PEERMAC, "peerMac");
         associateProperty(properties, OamEfmProperty.PCPBLUNI, "peerCapabilityUni");
         associateProperty(properties, OamEfmProperty.PCPBLLPBK, "peerCapabilityLoopback");
         associateProperty(properties, OamEfmProperty.PCPBLEVENT, "peerCapabilityEvent");
         associateProperty(properties, OamEfmProperty.PCPBLVAR, "peerCapabilityVar");
         associateProperty(properties, OamEfmProperty.MODE, "efmMode");
         associateProperty(properties, OamEfmProperty.TMO, "timeOut");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the EthernetPort fields not found");
      }
   }
   
   // associate the property with the field
   private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
      // getDeclaredField finds private fields declared in this class, and setAccessible lets
      // reflection read and write them.
      AccessibleObject ao = OamEfm.class.getDeclaredField(fieldName);
      ao.setAccessible(true);
      map.put(prop, ao);
   }

   // get the properties
   @Override
   public Map getProperties() {
      // Returns the single static map shared by every OamEfm instance.
      return properties;
   }

   // set the enable
	public void setEnabled(BoolYN enabled) {
      // Each setter passes the reflected field, looked up by name, and the new value to
      // addSetCall; the name string must equal the declared field name.
      addSetCall(getField("enabled"), enabled);
   }
	
	// set the loopback status
	public void setLoopbackStatus(LpbkStatus loopbackStatus) {
	   addSetCall(getField("loopbackStatus"), loopbackStatus);
	}
	
   // set the operate status
   public void setOperateStatus(OamEfmOperateStatus operateStatus) {
      addSetCall(getField("operateStatus"),operateStatus);
   }
   
   public void setPeerCapabilityLoopback(BoolYN peerCapabilityLoopback) { 
	   addSetCall(getField("peerCapabilityLoopback"), peerCapabilityLoopback );
   }
   
	public void setPeerCapabilityUni( BoolYN peerCapabilityUni) {
	   addSetCall(getField("peerCapabilityUni"), peerCapabilityUni);
	}
	
	public void setPeerCapabilityVar( BoolYN peerCapabilityVar) {
	   addSetCall(getField("peerCapabilityVar"), peerCapabilityVar);
	}
	
	public void setPeerMac( String peerMac) {
	   addSetCall(getField("peerMac"), peerMac);
	}
	
	public void setPeerMaxPdu( Integer peerMaxPdu) {
	   addSetCall(getField("peerMaxPdu"), peerMaxPdu);
	}
	
	public void setPeerMode( OamEfmMode peerMode) {
	   addSetCall(getField("peerMode"), peerMode);
	}

	public void setPeerUid( String peerUid) {
	   addSetCall(getField("peerUid"), peerUid);
	}
	
	public void setPeerVendor( String peerVendor) {
	   addSetCall(getField("peerVendor"), peerVendor);
	}
	
	public void setPeerVersion( Integer peerVersion) {
	   addSetCall(getField("peerVersion"), peerVersion);
	}
	
	public void setPeerCapabilityEvent( BoolYN peerCapabilityEvent) {
	   addSetCall(getField("peerCapabilityEvent"), peerCapabilityEvent);
	}
	
	 /**
    * Set the OAM module behavior
    * @param mode Enumeration for this command.
    */
	@Override
   public void setEfmMode(StringEnumeration mode)
   {
	   addSetCall(getField("efmMode"), mode);

   }
	
	 /**
    * setting activation timeout of OAM
    * @param timeOut - Numeric value.
    */
   @Override
   public void setTimeOut(Integer timeOut)
   {
	   addSetCall(getField("timeOut"), timeOut);

   }

   // get the enabled
   @Override
   public BoolYN getEnabled() {
      // An unset enabled is reported as NO, so isOamEfmEnabled and both loopback checks see false
      // instead of failing on null.
      return (enabled == null)? BoolYN.NO : enabled;
   }

   // get the loopback status
   @Override
   public LpbkStatus getLoopbackStatus() {
      return loopbackStatus;
   }
   
   // get the operate status
   @Override
   public OamEfmOperateStatus getOperateStatus() {
      return operateStatus;
   }

   @Override
   public BoolYN getPeerCapabilityEvent() {
      return peerCapabilityEvent;
   }

   @Override
   public BoolYN getPeerCapabilityLoopback() {
      return peerCapabilityLoopback;
   }

   @Override
   public BoolYN getPeerCapabilityUni() {
      return peerCapabilityUni;
   }

   @Override
   public BoolYN getPeerCapabilityVar() {
      return peerCapabilityVar;
   }

   @Override
   public String getPeerMac() {
      return peerMac;
   }

   @Override
   public Integer getPeerMaxPdu() {
      return peerMaxPdu;
   }

   @Override
   public OamEfmMode getPeerMode() {
      return peerMode;
   }

   @Override
   public String getPeerUid() {
      return peerUid;
   }

   @Override
   public String getPeerVendor() {
      return peerVendor;
   }

   @Override
   public Integer getPeerVersion() {
      return (peerVersion);
   }
   
	/**
	 * OAM EFM Mode
	 */
   @Override
   public OamEfmMode getEfmMode()
   {
      return efmMode;
   }
   
	/**
	 * OAM activation timeout
	 */
   @Override
   public Integer getTimeOut()
   {
      return (timeOut);
   }

   @Override
   public OamEfmMode getDefaultOamEfmMode() {
      return OamEfmMode.PASSIVE;
   }

   // perform the remote loopback action
   private void remoteLoopbackAction(final MetaLightCommand metalightCommand) {
      // On the Swing event thread the same call is re-posted to the NE's TL1 worker and this
      // invocation returns, so executeCommand runs on the worker rather than on the event dispatch
      // thread.
      if (SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            @Override
            public void run() {
               remoteLoopbackAction(metalightCommand);
            }
         });
         return;
      }
      // The port's aid is added here, after the thread switch, so both the start and the release
      // command are addressed the same way.
      metalightCommand.setAidWithoutChangeModifier(getAid());
      try
      {
         getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
      }
      catch (TL1ErrorException e)
      {
         // A TL1 error is shown as a localised error dialog and not rethrown; other exceptions
         // propagate to the caller.
         MessageDialog.showErrorDialog(GlobalResources.getLocalString("OamEfm.ErrorMsg"));
      }
   }
   
   // perform the OAM EFM loopback action
   @Override
   public void performOamEfmLoopback(){ 
      // With no loopback active the call starts one with OPR and RLPBK; in any other state it
      // releases the current one with RLS and RLPBK, adding the LPBK direction.
      if(getLoopbackStatus().equals(LpbkStatus.NOLPBK))
      {
         //Perform OAM Loopback
         MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.OPR, CommandModifier.RLPBK);
         remoteLoopbackAction(metalightCommand);
      }
      else
      {
         //Release OAM loopback
         MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RLS, CommandModifier.RLPBK);
         metalightCommand.setProperty(OamEfmProperty.LPBK, getReleaseLoopback());
         remoteLoopbackAction(metalightCommand);
      }
      // A refresh follows the request so that loopbackStatus and the other fields are read again
      // from the device.
      refresh();
   }
   
   // get the release loop back condition
   private Lpbk getReleaseLoopback()
   {
      // The release names which side owns the loopback: RLPBKFROMPEER when the peer started it,
      // and RLPBKONPEER for any other status, for example RLPBKTOPEER.
      if(getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER))
      {
         //The current loopback is perform by peer
         return Lpbk.RLPBKFROMPEER;
      }
      else
      {
         //The current loopback is perform by me
         return Lpbk.RLPBKONPEER;
      }
   } 
   
   /**
    * check if the OamEfm is enabled
    * @return oamEFM enabled
    */
   @Override
   public boolean isOamEfmEnabled() {
      return getEnabled().booleanValue();
   }

   /**
    * It is OK to run loopback on this OamEfm if there exists an operational 
    * OAM (802.3ah) session on the port and the peer device supports 
    * remote loopback. 
    * @return the OamEfm loop is available
    */
   @Override
   public boolean isOamEfmLoopbackEnabled() {
      
      // An unknown peer loopback capability counts as not supported.
      boolean peerCapability = (getPeerCapabilityLoopback() == null)?false:getPeerCapabilityLoopback().booleanValue();
      // All four conditions must hold. Example: enabled YES, peer capability YES, OPERATIONAL and
      // status RLPBKTOPEER give true, so loopback stays available for releasing an active session;
      // a status outside the three listed gives false.
      return getEnabled().booleanValue() &&
             peerCapability &&
             (getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)) && 
             (getLoopbackStatus().equals(LpbkStatus.NOLPBK) || 
              getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) ||
              getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
   }

   @Override
   public boolean isOamEfmLoopbackActivated()
   {
      // Unlike isOamEfmLoopbackEnabled this ignores the peer capability and accepts only the two
      // active loopback states, so NOLPBK gives false.
      return getEnabled().booleanValue() && 
         (getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)) &&
         (getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) ||
          getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
      
   }

   @Override
   public int getMaxOamEfmTimeout() {
      // Fixed upper bound for the timeOut value; getMinOamEfmTimeout gives the lower bound of 5.
      return 30;
   }

   @Override
   public int getMinOamEfmTimeout() {
      return 5;
   }
}

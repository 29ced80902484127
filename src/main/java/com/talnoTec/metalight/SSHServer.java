/*
 * Mirrors one element's SSH server settings and its authorized keys, and keeps them in step with
 * TL1 commands and autonomous reports. Reports whose SID matches this element's TID drive updates.
 * A key-generation report copies its status and progress into gen_status and gen_progress and
 * refreshes once the status is COMPLETED; any other SSH report just refreshes. refresh re-reads
 * the server, lists every authorized key off the Swing event thread, and reconciles keyIdToKey on
 * the event thread. Key edits and deletes go through the nested Key entity, and the server listens
 * to key changes to drop disabled keys or re-fire its own change event.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SSHProperty;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SSHServer extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, ISSHServer {

   public static final int MAX_KEYS = 20;

//************************************************************************
//            Constructors etc
//************************************************************************

   private Map<String, Key> keyIdToKey = new HashMap<String, Key>();

   /**
    * Registers with the element's autonomous dispatcher so that notifyNewAutonomous receives
    * reports; destroy deletes this registration.
    */
   SSHServer(MetaLightNE ne) {
      super(null, ne);
      getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
   }

   //****************************************************************************
   // Implement AutonomousClient
   //****************************************************************************
   public void notifyNewAutonomous(TL1Autonomous msg) {
      // accept returns true for every message, so filtering by element happens here through the
      // SID check.
      if (msg.getSid().equals(getMetaLightNE().getTID())) {
         if (msg.getReport() == AutonomousReport.SSH_KEYGEN) {
            // rept_properties maps only REPT_STATUS and REPT_PROG, so only gen_status and
            // gen_progress are written here; a true result sets entityChanged so that manageEvents
            // notifies listeners.
            entityChanged = msg.getLine().
                    applyValues(this, rept_properties, false);
            manageEvents();
            try {
               // Any failure to read or cast the status is printed and ignored, and the values
               // applied above stay in place.
               ProgStatus status = (ProgStatus) msg.getLine().getPropertyValue(SSHProperty.REPT_STATUS);
               if (status == ProgStatus.COMPLETED) {
                  refresh();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (msg.getReport() == AutonomousReport.SSH) {
            // A plain SSH report carries no fields this class copies, so the server and its keys
            // are re-read in full.
            refresh();
         }
      }
   }

   public boolean accept(TL1Autonomous msg) {
      // accept this SSHServer as SID is checked in notifyNewAutonomous
      return true;
   }

   public void handleDBCHG(TL1Autonomous msg) {
      // A database-change notice is handled by a full re-read.
      refresh();
   }

   protected com.dalmetro.formatter.MetaLightCommand getRefreshCommand() {
      // refresh builds this command only to ask the session whether RTRV-SSH is permitted.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
              CommandModifier.SSH);
      return cmd;
   }

   protected com.dalmetro.formatter.MetaLightCommand getUpdateCommand() {
      // Null until edit has run, so updateAgent depends on edit setting this first.
      return updateCommand;
   }

   public void edit() {
      updateCommand = new MetaLightCommand(CommandVerb.ED,
              CommandModifier.SSH);
      // Only the edit map is applied, which sends authen_enabled as EDIT_AUTHEN_ENABLED, taken
      // from the value queued by setAuthenEnabled.
      updateAgent(false, getEditProperties());
   }

   public void genKey() {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT,
              CommandModifier.SSH, CommandModifier.KEYGEN);
      // Sends the raw key_size field, not getkeySize, so the 768 default is not applied here;
      // progress comes back later as SSH_KEYGEN autonomous reports.
      cmd.setProperty(SSHProperty.KEY_SIZE, key_size);

      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
   }

   static void associatePropertyToField(Map<Property, String> properties,
           Property prop, String fieldName) throws NoSuchFieldException {
      // Only stores the property-to-field-name pair; the body itself never throws the declared
      // NoSuchFieldException.
      properties.put(prop, fieldName);
   }
   /**
    * Shared by all SSHServer instances and built lazily by getProperties; edit_properties is built
    * the same way by getEditProperties.
    */
   private static Map<Property, String> properties;
   private static Map<Property, String> edit_properties;

   private void initProperties() {
      // Each entry pairs a TL1 property with the name of a field below, so a renamed field must be
      // renamed here too.
      properties = new HashMap<Property, String>();
      try {
         associatePropertyToField(properties, SSHProperty.AUTHEN_ENABLED,
                 "authen_enabled");
         associatePropertyToField(properties, SSHProperty.KEY_TYPE,
                 "key_type");
         associatePropertyToField(properties, SSHProperty.KEY_SIZE,
                 "key_size");
         associatePropertyToField(properties, SSHProperty.KEY_SIGN,
                 "sign");
         associatePropertyToField(properties, SSHProperty.KEY_GEN_STATUS,
                 "gen_status");
         associatePropertyToField(properties, SSHProperty.KEY_GEN_PROG,
                 "gen_progress");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the SSHServer fields not found");
      }
   }

   private void initEditProperties() {
      edit_properties = new HashMap<Property, String>();
      try {
         associatePropertyToField(edit_properties, SSHProperty.EDIT_AUTHEN_ENABLED,
                 "authen_enabled");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the SSHServer edit fields not found");
      }
   }
   //****************************************************************************
   // Autonomous messages
   //****************************************************************************
   private static Map<Property, String> rept_properties = new HashMap<Property, String>();

   static {
      try {
         associatePropertyToField(rept_properties, SSHProperty.REPT_STATUS,
                 "gen_status");
         associatePropertyToField(rept_properties, SSHProperty.REPT_PROG,
                 "gen_progress");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the SSHServer fields not found");
      }
   }
   //****************************************************************************
   // Properties
   //****************************************************************************
   private BoolYN authen_enabled;
   private KeyType key_type;
   private Integer key_size;
   private String sign;
   private String public_Key;
   /**
    * Written by key-generation reports and by refreshes; percentDone parses gen_progress.
    */
   private ProgStatus gen_status;
   private String gen_progress;
   private MetaLightCommand updateCommand;

   public boolean isAuthenEnabled() {
      // A value not yet read, which is null, counts as disabled.
      return authen_enabled != null ? authen_enabled.booleanValue() : false;
   }

   public void setAuthenEnabled(boolean authen_enabled) {
      // Does not write the field; it queues a set call on "authen_enabled" as a BoolYN, which edit
      // then sends.
      addSetCall("authen_enabled", BoolYN.valueOf(authen_enabled));
   }

   public KeyType getkeyType() {
      return key_type != null ? key_type : KeyType.DSA;
   }

   public void setKeyType(KeyType key_type) {
      // Writes the field directly without queuing a set call.
      this.key_type = key_type;
   }

   public Integer getkeySize() {
      // Falls back to 768 while the size is unset; genKey does not use this getter.
      return key_size != null ? key_size : new Integer(768);
   }

   public void setKeySize(Integer key_size) {
      this.key_size = key_size;
   }

   public String getSign() {
      return sign;
   }

   public ProgStatus getGenStatus() {
      return gen_status;
   }

   public String getGenProgress() {
      return gen_progress;
   }

   /**
    * Drops a trailing non-digit character, e.g. "45%" and "45" give 45; an empty string or a
    * non-numeric body throws NumberFormatException.
    */
   public Integer percentDone() {
      return gen_progress == null ? null
              : new Integer(gen_progress.replaceFirst("\\D$", ""));
   }

   public Key getKey(String name) {
      // Returns null for an unknown key ID.
      return keyIdToKey.get(name);
   }

   public Map<Property, String> getProperties() {
      if (properties == null) {
         initProperties();
      }
      return properties;
   }

   public Map<Property, String> getEditProperties() {
      if (edit_properties == null) {
         initEditProperties();
      }
      return edit_properties;
   }
//************************************************************************
//            Public methods
//************************************************************************

   public Key[] getAllKeyDetails() {
      // The array order follows HashMap iteration, not key ID.
      Key[] keys = new Key[keyIdToKey.size()];
      keyIdToKey.values().toArray(keys);
      return keys;
   }

   //************************************************************************
   // Life cycle methods
   //************************************************************************

   /**
    * Refresh this SSHServer and its keys from MetaLight.
    *
    */
   public void refresh() {
      // A call on the Swing event thread is re-posted to the element's TL1 worker and returns at
      // once; the re-run is off the event thread and passes this check.
      if (SwingUtilities.isEventDispatchThread()) {
         this.getMetaLightNE().getPair().getNetworkElement().
                 getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                       SSHServer.this.refresh();
                    }
                 });
         return;
      }

      // If RTRV-SSH is not permitted, neither the server nor its keys are read.
      if (
              !this.getMetaLightNE().getSession().
              isCommandPermitted(this.getRefreshCommand().createTL1Command().
              toString())) {
         return;
      }

      // The base refresh runs first, and only after the permission check passes.
      super.refresh();

      final MetaLightCommand cmd =
              new MetaLightCommand(CommandVerb.RTRV,
              CommandModifier.SSH,
              CommandModifier.AUTHKEY);

      // Listing keys needs its own permission for RTRV-SSH-AUTHKEY; if it is denied, the server
      // settings are already re-read but keyIdToKey is left unchanged.
      if (
              !this.getMetaLightNE().getSession().
              isCommandPermitted(cmd.createTL1Command().
              toString())) {
         return;
      }

      // Runs as a blocking call on the current thread, which the check above keeps off the Swing
      // event thread.
      final TL1Response resp = this.getMetaLightNE().getInterface().
              executeCommand(cmd.createTL1Command());

      try {
         // The map is changed and events are fired on the event thread, and invokeAndWait holds
         // the worker until that is done; any exception, including one thrown inside run, goes to
         // ExcHandler.
         SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {

               Key key;

               // put in a map all the keys found in the response
               HashMap<String, Key> map = new HashMap<String, Key>();

               // loop in the lines
               for (int i = resp.getLines().length; i-- > 0;) {
                  // try to find the Key (by key id)
                  String keyId = (String) resp.getLines()[i].
                          getPropertyValue(SSHProperty.KEYID);

                  // An unseen ID gets a new Key marked enabled and counts as a change to the
                  // server itself.
                  if ((key = keyIdToKey.get(keyId)) == null) {
                     // if it doesn't exist
                     key = new Key(keyId, getMetaLightNE());
                     key.updateEnabledState(true);

                     keyIdToKey.put(keyId, key);
                     entityChanged = true;
                  }
                  // apply properties
                  if (resp.getLines()[i].
                          applyProperties(key, key.getProperties())) {
                     // applyProperties returned true, so the key fires its own change events in
                     // addition to the server's.
                     key.entityChanged = true;
                     key.manageEvents();
                  }
                  // map collects every ID seen in this response for the removal pass below.
                  map.put(key.getKeyId(), key);
               }
               // Now check the list of keys and remove the ones we didn't get

               Object[] keys = keyIdToKey.keySet().toArray();

               // The key set is copied to an array first so that entries can be removed during the
               // loop; for example, known {A,B,C} and a response of {A,C} removes B and sets
               // entityChanged.
               for (int i = 0; i < keys.length; i++) {
                  Object knownKeyId = keys[i];
                  if (map.get(knownKeyId) == null) {
                     keyIdToKey.remove(knownKeyId);
                     entityChanged = true;
                  }
               }

               // A single dispatch covers every addition and removal made above.
               manageEvents();
            }
         });
      } catch (Exception exc) {
         new ExcHandler().handle(exc);
      }
   }


   //************************************************************************
   // Key Management
   //************************************************************************
   /**
    * Add or set the Key.
    *
    */
   public void updateKey(String keyId, String authenKey) {
      Key key;

      // An unknown ID gets a new Key that is sent as ENT, because Key.getUpdateCommand uses ENT
      // while the key is not enabled and ED once it is.
      if ((key = keyIdToKey.get(keyId)) == null) {
         key = new Key(keyId, getMetaLightNE());
      }
      key.setAuthKey(authenKey);
      try {
         key.updateAgent();
         // Only an enabled key is added, and addKey does nothing when the ID is already in the
         // map.
         if (key.isEnabled()) {
            addKey(key);
         }
      } catch (Exception exc) {
         new ExcHandler().handle(exc);
      }
   }

   /**
    * Delete the Key.
    *
    */
   public void deleteKey(String keyId) {
      Key key;

      // An unknown ID is ignored.
      if ((key = keyIdToKey.get(keyId)) != null) {
         try {
            key.delete();
            // delete always refreshes the key, and an IENE error during that refresh marks it not
            // enabled, so the key is dropped from the map only in that case.
            if (!key.isEnabled()) {
               removeKey(keyId);
            }
         } catch (Exception exc) {
            new ExcHandler().handle(exc);
         }
      }
   }
//************************************************************************
//            Protected methods
//************************************************************************

   //************************************************************************
   // Overridden java.lang.Object methods
   //************************************************************************
   /**
    * Lists the count of keys and each key.
    */
   public String toString() {
      Key[] keys = getAllKeyDetails();

      // With two keys the text is "SSHServer (2 keys):\n" followed by one tab-indented line for
      // each key.
      StringBuffer ret = new StringBuffer("SSHServer (").
              append(keys.length).
              append(" keys):\n");

      for (int i = 0; i < keys.length; i++) {
         ret.append("\t").append(keys[i]).append("\n");
      }

      return ret.toString();
   }


//************************************************************************
//            Private methods
//************************************************************************

   //************************************************************************
   // Private Key management
   //************************************************************************
   private void addKey(Key key) {
      addKey(key, true);
   }

   private void addKey(Key key, boolean dispatchEvent) {
      // if it doesn't already exist
      if (keyIdToKey.get(key.getKeyId()) == null) {
         // listen to its events
         key.addAgentChangeListener(this);

         // add it to the list
         keyIdToKey.put(key.getKeyId(), key);
         // With dispatchEvent true, the change flag is set and listeners are told of the addition.
         if (dispatchEvent) {
            entityChanged = true;
            super.manageEvents();
         }
      }
   }

   private void removeKey(String uid) {
      removeKey(uid, true);
   }

   private void removeKey(String uid, boolean dispatchEvent) {
      Key key;
      if ((key = keyIdToKey.get(uid)) != null) {

         // The listener is removed before the entry so the server stops hearing from a key it no
         // longer holds.
         key.removeAgentChangeListener(this);
         keyIdToKey.remove(uid);
         if (dispatchEvent) {
            entityChanged = true;
            super.manageEvents();
         }
      }
   }

   //************************************************************************
   // Implement AgentChangeListener
   //************************************************************************
   public void agentChanged(AgentChangeEvent e) {
      // if the key is no longer enabled
      if (!((Key) e.getEntity()).isEnabled()) {
         // A key that is no longer enabled, for example after an IENE error on refresh, is dropped
         // and a change event is fired.
         removeKey(((Key) e.getEntity()).getKeyId());
      } else {
         // Dispatch the event
         entityChanged = true;
         super.manageEvents();
      }
   }

   public void destroy() {
      // The null checks let destroy run even when the element or its interface is already gone.
      if (
              this.getMetaLightNE() != null &&
              this.getMetaLightNE().getInterface() != null &&
              this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
         this.getMetaLightNE().getInterface().getAutonomousDispatcher().
                 deleteClient(this);
      }
      super.destroy();
   }

   protected final void updateAgent(boolean refresh, Map properties) {
      try {
         MetaLightCommand cmd = getUpdateCommand();
         // The pending set calls are applied to the command through the given property map; the
         // refresh argument is not read.
         applyTransaction(cmd, properties);

         getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      } finally {
         // Runs whether or not execution throws, so the transaction is cancelled and the server
         // re-read even on a TL1 error, which still propagates.
         cancelTransaction();
         refresh();
      }
   }

   /**
    * One authorized key, identified by keyId with its authKey text; its enabled state follows
    * whether the element still has it.
    */
   public static class Key extends EnabledAgentEntity {

      private void initProperties() {
         // This map is static, so every Key shares it, and it is built lazily by getProperties.
         properties = new HashMap<Property, String>();
         try {
            associateProperty(properties, SSHProperty.KEYID,
                    "keyId");
            associateProperty(properties, SSHProperty.AUTHKEY,
                    "authKey");
         } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Key fields not found");
         }
      }

//****************************************************************************
// private methods
//****************************************************************************
      private static void associateProperty(Map<Property, String> properties,
              Property prop, String fieldName) throws NoSuchFieldException {
         properties.put(prop, fieldName);
      }


      private static Map<Property, String> rept_prop = new HashMap<Property, String>();

      /**
       * Create a Key with specified keyId.
       *
       */
      private Key(String keyId, MetaLightNE ne) {
         // The constructor is private, so only SSHServer creates keys.
         super(null, ne);
         this.keyId = keyId;
      }

      public String getKeyId() {
         return keyId;
      }

      public String getAuthKey() {
         return authKey;
      }

      public void setAuthKey(String authKey) {
         if (!isEnabled()) {
            // Queues a set call on "authKey" rather than writing the field directly.
            addSetCall("authKey", authKey);
         } else {
            addSetCall("authKey", authKey);
         }
      }

//****************************************************************************
// Properties
//****************************************************************************
      private String keyId;
      private String authKey;
      private static Map<Property, String> properties;

//****************************************************************************
// overriden methods
//****************************************************************************
      public Map<Property, String> getProperties() {
         if (properties == null) {
            initProperties();
         }
         return properties;
      }


      public MetaLightCommand getRefreshCommand() {
         MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                 CommandModifier.SSH, CommandModifier.AUTHKEY);
         cmd.setProperty(SSHProperty.KEYID, keyId);
         return cmd;
      }

      public MetaLightCommand getUpdateCommand() {
         // ENT creates a key that is not yet enabled, and ED edits an existing one; both name it
         // by keyId.
         MetaLightCommand cmd = new MetaLightCommand(
                 isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
                 CommandModifier.SSH, CommandModifier.AUTHKEY);
         cmd.setProperty(SSHProperty.KEYID, keyId);
         return cmd;
      }

      protected void completeTransaction(MetaLightCommand cmd) {
      }

      /**
       * Delete the Key from MetaLight.
       *
       */
      private void delete() {
         // The finally block re-reads the key even when DLT fails, so its enabled state follows
         // what the element reports.
         try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                    CommandModifier.SSH, CommandModifier.AUTHKEY);
            cmd.setProperty(SSHProperty.KEYID, keyId);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
         } finally {
            refresh();
         }
      }

      /**
       * Refresh this Key from MetaLight.
       *
       * @exception TL1ErrorException
       *		 if the property cannot be read.
       */
      public void refresh() {
         try {
            super.refresh();
         } catch (TL1ErrorException e) {
            // IENE means the key no longer exists, so it is marked not enabled and its listeners
            // are told; SSHServer, when subscribed through addKey, then removes it, and any other
            // TL1 error is rethrown.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
               updateEnabledState(false);
               super.manageEvents();
            } else {
               throw e;
            }
         }
      }
   }
}

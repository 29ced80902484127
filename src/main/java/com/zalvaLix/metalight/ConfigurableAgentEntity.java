package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;
import com.dalmetro.util.InternalSoftwareException;

/** This is the parent class for all MetaLight Agent entities that need to support the notion of
* "ED" command.<br>
*/
public abstract class ConfigurableAgentEntity extends AgentEntity implements EntityWithProperties {

   /**
    * Map of field values, to be set upon ED (modify) call.
    */
   private Map transaction = new HashMap();

   /**
    * Default constructor for ConfigurableAgentEntity.<br>
    * @param aid - The Logical Identity used for updating this entity.
    * @param ne - The container NetWork Element.
    */
   public ConfigurableAgentEntity(CAid aid, MetaLightNE ne) {

      // Communication passes a null aid, so nothing here may assume an aid is present.
      super(aid, ne);
   }

   /**
    * Get the transaction value of a field
    * @param field
    */
   protected Object getTransactionFieldValue(Field field)
   {
	   return transaction.get(field);
   }

   /**
    * Remove a field from the transaction
    * @param field
    */
   protected void removeTransactionField(Field field)
   {
	   transaction.remove(field);
   }

   /**
    * Get the number of fields in the transaction
    * @return transaction size
    */
   protected int getTransactionLength()
   {
	   return transaction.size();
   }

   /**
    * Get the transactions map
    * @return transaction
    */
   protected Map getTransaction()
   {
	   return transaction;
   }

   /**
    * Cancel all ED calls
    */
   protected void cancelTransaction()
   {
	   transaction.clear();
   }

   /**
    * Updates the properties of this agent entity.<br>
    * After successful update, will refresh this entity so that the updated properties are fetched
    * from the agent.
    *
	*/
   public final void updateAgent() {

      updateAgent(true);
   }

   /**
    * This method finds the specified field.
    * It is public for easier testing by scripts.
    *
    * @param fieldname - the field name to find.
    * @return the found field.
    */
   public Field getField(String fieldname) {

      // The lookup climbs from the runtime class up to AgentEntity, so private fields declared in
      // any intermediate class are found.
      Field f = getField(fieldname, getClass());
      if (f == null) {
         throw new com.dalmetro.util.InternalSoftwareException("Field " + fieldname +
               " of class " + getClass().getName() + " not found");
      }
      return f;
   }

   private static Field getField(String fieldname, Class c) {

      Field f = null;

      try {
         f = c.getDeclaredField(fieldname);
      } catch (NoSuchFieldException e) {

         // The search stops at AgentEntity; fields of its superclasses are never returned.
         if (c == AgentEntity.class) {
            return null;
         }

         return getField(fieldname, c.getSuperclass());
      }

      return f;
   }

   /**
    * Updates the properties of this agent entity.<br>
    * After successful update, will refresh this entity so that the updated properties are fetched
    * from the agent.
    * @param refresh - check to see whether to refresh the metadata afterwrite.
    */
   public final void updateAgent(boolean refresh) {

      // TODO: add mechanism to prevent another Dialog while this is being processed

      try {
         // Marked as changed before sending, so the flag is set even if the command throws.
         entityChanged = true;

         doUpdateAgent();
      } finally {
         // The transaction is always cleared, even on failure, so queued edits never leak into the
         // next update; refresh then reloads the device's actual values.
         cancelTransaction();

         if (refresh) {
            refresh();
         }
      }
   }

   /**
    * Updates the properties of this agent entity.<br>
    * After successful update, will refresh this entity so that the updated properties are fetched
    * from the agent.
    * @param refresh - check to see whether to refresh the metadata after write.
    * @param properties - the properties
    */
   protected void updateAgent(boolean refresh, Map properties) {

      // TODO: add mechanism to prevent another Dialog while this is being processed
      try {
         entityChanged = true;
         MetaLightCommand command = getUpdateCommand();

         applyTransaction(command, properties);

         completeTransaction(command);

         // The edit goes first to the primary target; for an SDU peer the same command is then
         // re-sent with the SDU index as TID, so both ends get the change.
         getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

         // Support for changing SDU properties
         if (getMetaLightNE().isSDUPeer() && (getMetaLightNE().getDetectedSDU() != null)) {

            // We need to tweak the TL1Command to use the SDU Index
            TL1Command tl1Command = command.createTL1Command();
            tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
            getMetaLightNE().getInterface().executeCommand(tl1Command);
         }

      } finally {
         cancelTransaction();

         if (refresh) {
            refresh();
         }
      }
   }

   /**
    * Adds a property change field to the update transaction.<br>
    * @param field - the field to be changed.
    * @param value - the new field value.
    */
   protected void addSetCall(Field field, Object value) {

      // A later call for the same field overwrites the earlier value; a null value is kept as
      // "explicitly cleared", which completeTransaction honours.
      transaction.put(field, value);
   }

   /**
    * This method is used before sending the field value to a writable data set. Default
    * implementation is no effect.
    * @param fieldname - the name of the field to be compressed.
    * @param value - the value of the field before compressed.
    * @return the value of the field after compressed.
    */
   public Object compressValue(String fieldname, Object value) {

      return value;
   }

   /**
    * This method is used after reading field names from a data set, but before assigning the value
    * to the transaction. Default implementation is no effect.
    * @param fieldname - the name of the field to be decompressed.
    * @param value - the value of the field before decompressed.
    * @return the value of the field after decompressed.
    */
   public Object decompressValue(String fieldname, Object value) {

      return value;
   }

   /**
    * Copies the queued values into the fields locally without contacting the agent; a value of the
    * wrong type fails here with IllegalArgumentException.
    */
   protected void applyAllSetCalls() {

      Iterator keys = transaction.keySet().iterator();

      while (keys.hasNext()) {
         Field field = (Field) keys.next();
         Object value = transaction.get(field);

         try {
            field.set(this, value);
         } catch (IllegalAccessException exc) {
            throw new com.dalmetro.util.InternalSoftwareException("Failed to set field value: " +
                  field.getName());
         }
      }

   }

   /**
    * Actual implementation to update the agent entity.
    */
   protected void doUpdateAgent() {

      MetaLightCommand command = getUpdateCommand();

      applyTransaction(command);

      completeTransaction(command);

      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

      // Support for changing SDU properties
      if (getMetaLightNE().isSDUPeer() && (getMetaLightNE().getDetectedSDU() != null)) {

         // We need to tweak the TL1Command to use the SDU Index
         TL1Command tl1Command = command.createTL1Command();
         tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
         getMetaLightNE().getInterface().executeCommand(tl1Command);
      }
   }

   /**
    * Clear properties of this Agent Entity (by setting each field to null).<br>
    * Will be called directly after RTRV command with an empty returned dataset indicating that no
    * agent entity of this type exists.<br>
    */
   protected void clearProperties() {

      // Clear all properties
      Map properties = getProperties();
      // Only mapped property fields are reset; any other state is left unchanged.
      Iterator fields = properties.values().iterator();

      while (fields.hasNext()) {

         Field f = (Field) fields.next();

         try {
            f.set(this, null);
         } catch (IllegalAccessException exc) {
            throw new com.dalmetro.util.InternalSoftwareException("Failed to clear field");
         }
      }
   }

   /**
    * Refresh the Details of a specific AgentEntity
    */
   public void refresh() {

      // Make sure that we are not running on the EDT
      if (SwingUtilities.isEventDispatchThread()) {

         // Uses getMetaLightPair here whereas Communication uses getPair; both re-queue the
         // refresh on the TL1 worker.
         getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() {

               public void run() {

                  refresh();
               }
            });

         return;
      }

      TL1Response response = getMetaLightNE().getInterface().executeCommand(
            getRefreshCommand().createTL1Command());

      final CLine[] lines = response.getLines();

      try {
         // The response is read on the worker thread, but fields are applied and events fired on
         // the Swing thread, blocking until done, so the GUI never sees half-applied properties.
         SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {

               // An empty response means that no entity of this type exists
               if (lines.length > 0) {

                  // Apply properties from TL1Response on this entity
                  if (lines[0].applyProperties(ConfigurableAgentEntity.this, getProperties())) {
                     // Only the first response line is applied; further lines are ignored.
                     entityChanged = true;
                  }
               } else {

                  // no enities found
                  clearProperties();
               }

               manageEvents();
            }
         });

      } catch (Exception exc) {

         // Handle exception during refresh
         (new ExcHandler()).handle(exc);
      }

   }

   /**
    * Translate properties (field. value) of this AgentEntity into a TL1 modify command.
    * @param command - The MetaLightCommand to be sent.
    * @param properties - the properties
    * @return the command to be send.
    */
   protected MetaLightCommand applyTransaction(MetaLightCommand command, Map properties) {

      Iterator props = properties.keySet().iterator();

      while (props.hasNext()) {
         Property property = (Property) props.next();
         if (property.isCommandProperty()) {

            Field field = (Field) properties.get(property);
            Object value = transaction.get(field);
            // Only non-null queued values are sent; a queued null removes the property from the
            // command.
            if (transaction.containsKey(field) && (value != null)) {
            	com.zalvaLix.util.DebugUtil.println("Transaction - "
            			+ getClass().getName() + "." + field.getName()  + ": " +  value, this.ne.getPair().getNetworkElement()
            			.getKey(), 5);

               command.setProperty(property, value);
            }
         }
      }

      return command;
   }

   /**
    * Translate properties (field. value) of this AgentEntity into a TL1 modify command.
    * @param command - The MetaLightCommand to be sent.
    * @return the command to be send.
    */
   protected MetaLightCommand applyTransaction(MetaLightCommand command) {

      return applyTransaction(command, getProperties());
   }

   /**
    * Complete Command modify properties with current property values, in
    * case transaction does not hold a new value
    * @param cmd MetaLightCommand
    */
   protected void completeTransaction(MetaLightCommand cmd) {

      Iterator props = getProperties().keySet().iterator();

      while (props.hasNext()) {
         Property property = (Property) props.next();

         if (property.isCommandProperty()) {

            Field field = (Field) getProperties().get(property);
            Object value = transaction.get(field);

            // Only properties left untouched by the transaction are filled in from current field
            // values, so the edit command carries the complete current configuration rather than
            // just the changes.
            if ((value == null) && !transaction.containsKey(field)) {
               try {
                  value = field.get(this);
                  if (value != null) {
                     cmd.setProperty(property, value);
                  }
               } catch (IllegalAccessException exc) {
                  throw new com.dalmetro.util.InternalSoftwareException(
                        "Failed to get value for field '" +
                        field.getName() + "'");
               }
            }
         }
      }
   }

   /**
    * (Abstract) This method returns the specific Command to use for creating a modify command.<br>
    * @return the modify command.
    */
   protected abstract MetaLightCommand getUpdateCommand();

   /**
    * (Abstract) This method returns the specific Command to use for refreshing this entity.
    * @return the refresh command for this entity.
    */
   protected abstract MetaLightCommand getRefreshCommand();
}

package com.dalmetro.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class implements the common configuration/modifications methods. All OSS's entities have fields that can either
 * be modified, or monitored for change. Many commands are constructed in the following way: First there is one command
 * to modified the entity. This command controls the ADMIN STATE of an entity. Then there is a second command to
 * retrieve the entity's additional information. This information includes data such as IS STATE etc. Subsequently in
 * order to execute a change in the state of an entity at least 2 commands must be executed. The OSS pattern is for an
 * event to occur that causes the state of an entity to change. After which the OSS will send the first command.It will
 * then retrieve the additional data about the entity i.e. this includes IS STATE.
 */

public abstract class ConfigurableAgentEntity extends CAgentEntity {
	/**
	 * transaction buffer for the fields that need to be updated on the physical entity
	 *
	 * @see #updateAgent
	 * @see #addSetCall
	 */
	private HashMap transaction;

	/**
	 * the agent's AID.
	 *
	 * @see #getAID
	 */
	private CAid aid;

	/**
	 * Get the AID field from this object.
	 *
	 * @return <code>aid</code>
	 * @see #aid
	 */
	public CAid getAID() {
		return this.aid;
	}

	/**
	 * creates an ConfigurableAgentEntity with the given aid and parent pair
	 *
	 * @param aid the type of entity this object represents
	 * @param ne  the parent MetaLightPair
	 */
	public ConfigurableAgentEntity(CAid aid, MetaLightNE ne) {
		super(ne);
		this.aid = aid;
		// Keys are Field objects and values are the pending new values; a later call for the same
		// field overwrites the earlier one.
		transaction = new HashMap();
	}

	/**
	 * Gets the value of a field assosiated to a transaction
	 *
	 * @param field the field to obtain the value of
	 * @return the value of a field assosiated to a transaction
	 */
	protected Object getTransactionFieldValue(Field field) {
		return transaction.get(field);
	}

	/**
	 * Remove a field from the transaction
	 *
	 * @param field the field to remove
	 */
	protected void removeTransactionField(Field field) {
		transaction.remove(field);
	}

	/**
	 *
	 * @return the number of elements in a transaction
	 */
	protected int getTransactionLength() {
		return transaction.size();
	}

	/**
	 *
	 * @return the transaction
	 */
	protected Map getTransaction() {
		return transaction;
	}

	/**
	 * clear transaction.
	 *
	 * @see #transaction
	 */
	protected void cancelTransaction() {
		transaction.clear();
	}

	/**
	 * Instruct the IMetaLightAgent object to update the physical entity that it is an image of, then refresh.
	 *
	 * @see #doUpdateAgent
	 */
	public final void updateAgent(){
		updateAgent(true);
	}

	/**
	 *
	 * @param fieldname name of the field to retrieve
	 * @return the field with the given name in this class or one of its superclasses
	 * @throws InternalSoftwareException if no such field exists
	 */
	public Field getField(String fieldname) {
		Field f = getField(fieldname, getClass());
		if (f == null)
			throw new InternalSoftwareException(
					"Field " + fieldname + " of class " + getClass().getName() + " not found");
		return f;
	}

	/**
	 * Walks up the superclass chain and stops at CAgentEntity, so fields declared there or higher
	 * are never found.
	 */
	private static Field getField(String fieldname, Class<? extends Object> c) {
		Field f = null;
		try {
			f = c.getDeclaredField(fieldname);
			return f;
		} catch (NoSuchFieldException e) {
			if (c == CAgentEntity.class) {
				return null; // not thrown, simply not found
			} else {
				return getField(fieldname, c.getSuperclass());
			}
		}
	}

	/**
	 * Instruct the IAgentEntity to call its refresh method after all updates are done.
	 *
	 * @param refresh false - no refresh, true refresh
	 */
	public final void updateAgent(boolean refresh) {
		try {
			// Marks the entity as changed before the update so the refresh that follows fires
			// events. The transaction is cleared even if the update throws.
			entityChanged = true;
			doUpdateAgent();
		} finally {
			cancelTransaction();
			if (refresh) {
				refresh();
			}
		}
	}

	/**
	 * Assumes getUpdateCommand returns a command; subclasses that return null make this throw
	 * NullPointerException.
	 */
	protected void updateAgent(boolean refresh, Map properties) {
		try {
			entityChanged = true;
			MetaLightCommand command = getUpdateCommand();
			applyTransaction(command, properties);
			getIMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			cancelTransaction();
			if (refresh) {
				refresh();
			}
		}
	}
	/**
	 * Store a field and its new value in the transaction buffer.
	 *
	 * @param field the field that should be updated when the entity is updated.
	 * @param value the new value of the field.
	 * @see #updateAgent
	 */
	protected void addSetCall(Field field, Object value) {
		transaction.put(field, value);
	}

	// compressing of properties
	public Object compressValue(String fieldname, Object value) {
		return value;
	}

	public Object decompressValue(String fieldname, Object value) {
		return value;
	}

	/**
	 * Apply all values stored in the transaction buffer to the fields of this object.
	 *
	 * @throws InternalSoftwareException if a field cannot be set.
	 */
	protected void applyAllSetCalls() {
		Field field;
		Object value;
		// Writes every pending value by reflection. A field that is not accessible throws
		// InternalSoftwareException, leaving earlier fields already set.
		for (Iterator keys = transaction.keySet().iterator(); keys.hasNext();) {
			field = (Field) keys.next();
			value = transaction.get(field);
			try {
				field.set(this, value);
			} catch (IllegalAccessException exc) {
				throw new InternalSoftwareException("Failed to set field value: " + field.getName());
			}
		}
	}

	/**
	 * By default it builds the update command, then executes it. The concrete method should use applyAllSetCalls() to
	 * apply the changes into the local cache The default action usually fits the configurable entity that has 1 command
	 * of adding or deleting it. In case theat entity has enable and disable commands than this method
	 * should be overriden
	 *
	 * @see #updateAgent
	 */
	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		this.getIMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	}

	/**
	 * Instruct the IAgentEntity object to update its cache from the physical device and manage events on the event
	 * dispatch thread.
	 */
	public void refresh() {
		this.getIMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
		try {
			// Blocks until the event dispatch thread has delivered the events. Calling this from
			// the event dispatch thread itself throws an Error, which goes to the handler.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	protected MetaLightCommand applyTransaction(MetaLightCommand command, Map propertyMap) {
		Field field;
		Object value;
		for (Iterator props = propertyMap.keySet().iterator(); props.hasNext();) {
			Property property = (Property) props.next();
			if (property.isCommandProperty()) {
				field = (Field) propertyMap.get(property);
				value = transaction.get(field);
				// Only command properties with a non-null pending value are copied into the
				// command.
				if (transaction.containsKey(field) && value != null) {
					command.setProperty(property, value);
				}
			}
		}
		return command;
	}

	/**
	 * Create the TL1 command object that will be used to update the physical entity.
	 *
	 * @return the update command.
	 */
	protected abstract MetaLightCommand getUpdateCommand();

	/**
	 * Create the appropriate TL1 command and returns it.
	 *
	 * @return a MetaLightCommand object that when executed on the physical device cause it to refresh this object.
	 */
	protected abstract MetaLightCommand getRefreshCommand();
}

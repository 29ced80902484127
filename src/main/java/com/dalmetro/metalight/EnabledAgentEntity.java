package com.dalmetro.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * This class represents an entity that is can be enabled or disabled.
 *
 *
 */

public abstract class EnabledAgentEntity extends ConfigurableAgentEntity {

	/**
	 * boolean that marks that this object is enabled.
	 */
	protected boolean is_enabled;

	// --------------------------------------------------------------------------------------------
	// ---- Fields & Field objects ----
	// ---- Declare all fields of this class here statically ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Field object representing the enabled/disabled state of the agent.
	 */
	protected static Field enabledField;

	// --------------------------------------------------------------------------------------------
	// ---- Static -------
	// --------------------------------------------------------------------------------------------
	/**
	 * Handle the getters/setters of the fields
	 */
	static {
		try {
			// Look up the is_enabled field declared in this class; a failed lookup makes class
			// initialisation fail with InternalSoftwareException.
			enabledField = EnabledAgentEntity.class.getDeclaredField("is_enabled");
			enabledField.setAccessible(true);
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("'is_enabled' Field not found");
		}
	}

	// --------------------------------------------------------------------------------------------
	// ---- Constructor ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Build an EnabledAgentEntity object for a given entity of the physical device.
	 *
	 * @param aid the AID of the entity.
	 * @param ne  a reference to the parent network element.
	 */
	public EnabledAgentEntity(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	// --------------------------------------------------------------------------------------------
	// ---- Getters / Bool tests ----
	// --------------------------------------------------------------------------------------------
	/**
	 * checks if the object is enabled
	 *
	 * @return true if the entity is enabled, otherwise false
	 * @see #is_enabled
	 */
	public boolean isEnabled() {
		return is_enabled;
	}

	/**
	 * checks if the object is NOT enabled
	 *
	 * @return true if the entity is not enabled, otherwise false
	 * @see #isEnabled
	 */
	public boolean isDisabled() {
		return (!is_enabled);
	}

	// --------------------------------------------------------------------------------------------
	// ---- Setters ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Store (in memory) the new isEnabled state of the physical entity that has is represented by this object.
	 *
	 * @param enabled <code>true</code> if the entity should be enabled, <code>false</code> otherwise.
	 * @see #refresh
	 * @see #doUpdateAgent
	 */
	public void setEnabled(boolean enabled) {
		super.addSetCall(enabledField, enabled ? Boolean.TRUE : Boolean.FALSE);
	}

	// --------------------------------------------------------------------------------------------
	// ---- Update/Refresh ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Update the isEnabled state of this object according to the response returned from refresh. The entity is
	 * considered enabled if the response contains at least one line.
	 * 
	 * @param response response returned from refresh.
	 */
	protected void updateEnabledState(TL1Response response) {

		// A refresh response with at least one line means enabled; zero lines means disabled.
		updateEnabledState(response.getLines().length > 0);
	}

	protected void updateEnabledState(boolean isEnabled) {

		// Raises the change flag only on an actual transition, so repeated refreshes stay silent.
		if (isEnabled != is_enabled) {
			entityChanged = true;
			is_enabled = isEnabled;
		}
	}
	// --------------------------------------------------------------------------------------------
	// ---- Refresh common methods ----
	// --------------------------------------------------------------------------------------------

	/**
	 * Instruct the IAgentEntity object to update its cache from the physical device and manage events.
	 */
	public void refresh() {
		TL1Response response = this.getIMetaLightNE().getInterface()
				.executeCommand(getRefreshCommand().createTL1Command());
		try {
			// The state is changed and events are fired on the event dispatch thread, keeping
			// listener calls on the Swing thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					updateEnabledState(response);
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	// --------------------------------------------------------------------------------------------
	// ---- Update/Refresh ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Build the update command and execute it on the physical entity that this object is an image of.
	 *
	 * @see #updateAgent
	 */
	protected void doUpdateAgent() {

		MetaLightCommand cmd = getUpdateCommand();
		this.getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
}

/*
 * Tracks whether an agent on the element is enabled, counting it as enabled when the refresh
 * command returns at least one line. refresh must not block the Swing event thread. When called
 * there, it requeues itself on the element's TL1 worker, runs the command off that thread and then
 * applies the result on the event thread with invokeAndWait. setEnabled only records a pending
 * value, which doUpdateAgent later reads to decide whether to apply transaction fields.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

public abstract class EnabledAgentEntity extends ConfigurableAgentEntity {
	/**
	 * addSetCall and getTransactionFieldValue both use this key, so they must stay matched.
	 */
	protected static final String enabledField = "isEnabled";

	protected boolean isEnabled;

	public EnabledAgentEntity(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isDisabled() {
		return !isEnabled;
	}

	boolean canBeDisabled() {
		return true;
	}

	public void setEnabled(boolean enabled) {
		super.addSetCall(enabledField, enabled ? Boolean.TRUE : Boolean.FALSE);
	}

	protected void updateEnabledState(TL1Response response) {
		// Example: a response with zero lines means disabled, and one or more lines means enabled.
		updateEnabledState((response.getLines().length > 0));
	}

	protected void updateEnabledState(boolean isEnabled) {
		// entityChanged is set only on a real change, so repeated refreshes with the same state
		// flag nothing.
		if (isEnabled != this.isEnabled) {
			entityChanged = true;
			this.isEnabled = isEnabled;
		}
	}

	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		} // else not in event dispatch thread

		final TL1Response response = getMetaLightNE().getInterface().executeCommand(
				getRefreshCommand().createTL1Command());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					updateEnabledState(response);

					if (isEnabled()) {
						// applyProperties is evaluated first so it always runs, and the OR keeps a
						// change already flagged by updateEnabledState; only the first line is
						// applied.
						entityChanged = (response.getLines()[0].applyProperties(EnabledAgentEntity.this,
								getProperties()) || entityChanged);
					} else {
						clearProperties(EnabledAgentEntity.this);
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	protected void doUpdateAgent() {
		MetaLightCommand cmd = getUpdateCommand();
		Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
		// Only an explicit FALSE counts as delete; with no pending value the fields are applied
		// and the transaction completed before the command is sent.
		boolean delete = (enable_obj != null && !enable_obj.booleanValue());
		if (!delete) {
			applyTransaction(cmd);
			completeTransaction(cmd);
		}

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
}

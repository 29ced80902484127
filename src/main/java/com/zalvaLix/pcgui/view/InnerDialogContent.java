/*
 * Base for content nested inside another dialog content: it keeps the outer ControlDialog but
 * ignores the argument array, and supplies defaults of allowing deletion, supporting the enabled
 * check box, skipping edits without user input and rethrowing handled exceptions unchanged.
 */
package com.zalvaLix.pcgui.view;

import com.zalvaLix.pcgui.ControlDialog;
import com.dalmetro.util.InternalSoftwareException;

public class InnerDialogContent extends DialogContent {

	public InnerDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}
	
	public InnerDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
	}

	/**
	 * enable or disable the content; must be implemented by subclasses
	 */
	public void changeEnabled(Boolean enabled) {
		throw new InternalSoftwareException("unimplemented method changeEnabled");
	}

	protected boolean canDelete() {
	  return true;
	}
	
	/**
	 * Rethrows the given exception, so it never returns normally unless overridden.
	 */
	public boolean handleException(RuntimeException exc){
		throw exc;
	}

	public boolean isSupportEnabledCheckBox() {
		return true;
	}
	
	public boolean skipEditWhenNoUserInput () {
	      return true;
	}

	/**
	 * update the apply-to-peer state; default does nothing
	 */
	public void updateApplyToPeer() {
	}
}

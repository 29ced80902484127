/*
 * Base panel for wizard start dialogs: by default it allows entry, returns an empty wizard name,
 * no aid and no alternate title, and does nothing on OK or Cancel, so subclasses override only
 * what they need. The protected helpers work out login and privilege state for the attached, peer
 * and CO elements from the PairModel the dialog sets before asking anything.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.talnoTec.pcgui.model.PairModel;

import javax.swing.JPanel;

public class WizardDialogContent extends JPanel {
	private PairModel model;
	private boolean skip = false;

	public WizardDialogContent() {

	}
	
	/**
	 * Only the first array element is read. An empty array throws ArrayIndexOutOfBoundsException,
	 * and a null element throws on unboxing.
	 */
	public WizardDialogContent(Boolean [] skip) {
		this.skip = skip[0].booleanValue();
	}
	
	public void setModel(PairModel model) {
		this.model = model;
	}

	public PairModel getModel() {
		return model;
	}

	public String getWizardName() {
		return "";
	}

	public CAid getSelectedAid() {
		return null;
	}

	public boolean checkState() {
		return true;
	}

	public String getDenyText() {
		return null;
	}
	
	public boolean canBeSkipped() {
		return skip;
	}
	public void setSkip(boolean skip) {
		this.skip = skip;
	}

	/**
	 * The login check runs first and short-circuits, so the attached element's first HSL is only
	 * looked up when the element is logged in and non-null.
	 */
	protected boolean isHSLUP() {
		return isLocalAccessible() && model.getAttached().getIHSL(model.getAttached().getFirstIndexOfHSL()).isUp();
	}

	protected boolean isLocalAccessible() {
		// The status is tested before the null check. Both must hold, and the model must already
		// be set or this call throws.
		return model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && model.getAttached() != null;
	}

	protected boolean isLocalEditable() {
		// Editable is reported only when the session privilege's isReadPermitted returns false.
		return isLocalAccessible() && !model.getAttached().getISession().getSessionPrivilege().isReadPermitted();
	}

	protected boolean isLocalAdminable() {
		return isLocalAccessible() && model.getAttached().getISession().getSessionPrivilege().isAdminPermitted();
	}

	protected boolean isPeerAccessible() {
		return model.getPeerStatus() == NEConnectionStatus.LOGGED_IN && model.getPeer() != null;
	}

	protected boolean isPeerEditable() {
		return isPeerAccessible() && !model.getPeer().getISession().getSessionPrivilege().isReadPermitted();
	}

	protected boolean isPeerAdminable() {
		return isPeerAccessible() && model.getPeer().getISession().getSessionPrivilege().isAdminPermitted();
	}

	protected boolean isCOAccessible() {
		// Only the CO status is tested here. The CO editable and adminable checks below then call
		// getCO() directly.
		return model.getCOStatus() == NEConnectionStatus.LOGGED_IN;
	}

	protected boolean isCOEditable() {
		return isCOAccessible() && !model.getCO().getISession().getSessionPrivilege().isReadPermitted();
	}

	protected boolean isCOAdminable() {
		return isCOAccessible() && model.getCO().getISession().getSessionPrivilege().isAdminPermitted();
	}

	protected boolean isCPEEnabled(CAid aid) {
		// Only the first index of the aid is used. There is no login check, so the model must
		// already hold a CO.
		return model.getCO().getICPE(aid.getIndexes()[0]).isEnabled();
	}

	public boolean shouldUseAnotherTitle() {
		return false;
	}

	public String getAnotherTitle() {
		return null;
	}

	public void doOk() {

	};

	public void doCancel() {

	};
}

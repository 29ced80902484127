package com.zalvaLix.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.pcgui.model.PairModel;

import javax.swing.JPanel;

/**
 * Class <b>WizardDialogContent</b> provides a super class for contents of a
 * Wizard dialog (instances of <CODE>WizardDialog</CODE>).
 */
public class WizardDialogContent extends JPanel
{

	/*
	 * ===============================================================================
	 * Members
	 * ===============================================================================
	 */

	/**
	 * Currently selected object that this dialog applies to (attached or peer).
	 */
	private PairModel model;
	/**
	 * False by default, so a step is shown unless a subclass or setSkip says otherwise.
	 */
	private boolean skip = false;

	// /////////////////////////////////////////////////////////////////////////////
	// Constructor:
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new instance of this class.
	 */
	public WizardDialogContent()
	{
		
	}
	
	/**
	 * Only the first element of the array is read; an empty array throws, and a null element
	 * throws on unboxing.
	 */
	public WizardDialogContent (Boolean[] skip)
	{
		this.skip = skip[0];
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Model:
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the model for this dialog.
	 * @param model The model that this dialog is applied on (CO or RT).
	 */
	public void setModel(PairModel model)
	{
		this.model = model;
	}

	/**
	 * Returns the model associated with this dialog (the CO or RT).
	 * @return The model for this dialog.
	 */
	public PairModel getModel()
	{
		return model;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Wizard and content:
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the name of the relevant Wizard for this dialog's content.
	 * @return A string that can be used to retrieve a wizard from the global resources.
	 */
	public String getWizardName()
	{
		// Base content names no wizard; subclasses override this to pick the wizard that
		// WizardDialog then opens.
		return "";
	}

	/**
	 * Returns the CA ID of the selected object (e.g. ETH ID, CPE interface ID).
	 * @return The aid of the selected object (if any), null if no object was selected.
	 */
	public CAid getSelectedAid()
	{
		return null;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// General
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Called when the user presses the OK button.
	 * Use this function as a CALLBACK to save user changes or take action otherwise.
	 */
	public void doOk()
	{
	}

	/**
	 * Called when the user presses the Cancel button.
	 * Use this function as a CALLBACK to do any clean-up required.
	 */
	public void doCancel()
	{
	}

	/**
	 * Checks whether the conditions for proceeding are met.
	 * Called before opening the first dialog.
	 * @return <CODE>true</CODE> if OK to show the dialog, or <CODE>false</CODE> if
	 *         not (then message will be displayed to user).
	 */
	public boolean checkState()
	{
		return true;
	}

	/**
	 * If <CODE>checkState()</CODE> returns <CODE>false</CODE>, this function
	 * will be called to get a message from this dialog (which will be displayed to
	 * the user in a pop-up <CODE>MessageDialog</CODE>.
	 * @return The message text.
	 */
	public String getDenyText ()
	{
		return null;
	}

	/**
	 * Checks if this step can be skipped.
	 * If the step can be skipped it will be counted and the wizard will move on without showing anything.
	 * If skipped and it should return to the previous step, some code logic will have to be written for handling the return.
	 * @return <CODE>true</CODE> if can be skipped, <CODE>false</CODE> if not.
	 */
	
	public boolean canBeSkipped ()
	{
		// Default is that no dialog can be skipped...
		return skip;
	}
	
	public void setSkip(boolean skip)
	{
		this.skip = skip;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Core entity accessibility services:
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns <TT>true</TT> if HSL of Attached entity is accessible.
	 * @return Access state of Attached HSL.
	 */
	protected boolean isHSLUP ()
	{
		// The accessibility test runs first; the && short-circuit keeps HSL lookup off a missing
		// or logged-out attached NE.
		return isLocalAccessible() && model.getAttached().getIHSL(model.getAttached().getFirstIndexOfHSL()).isUp();
	}

	/**
	 * Returns <TT>true</TT> if Attached entity is accessible.
	 * @return Access state of Attached NE.
	 */
	protected boolean isLocalAccessible ()
	{
		// The status is compared before the null check, so a null model throws here even though
		// the attached NE itself is null-checked.
		return model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && model.getAttached() != null;
	}

	protected boolean isLocalEditable()
	{
		// Editable means logged in with any privilege other than read-only R.
		return isLocalAccessible() && model.getAttached().getISession().getPrivilege() != UserPrivilege.R;
	}
	
	protected boolean isLocalAdminable()
	{
		// Admin needs exactly RWA; other non-R privileges pass isLocalEditable but fail this.
		return isLocalAccessible() && model.getAttached().getISession().getPrivilege() == (UserPrivilege.RWA);
	}

	/**
	 * Returns <TT>true</TT> if Peer entity is accessible.
	 * @return Access state of Peer NE.
	 */
	protected boolean isPeerAccessible ()
	{
		return model.getPeerStatus() == NEConnectionStatus.LOGGED_IN && model.getPeer() != null;
	}

	protected boolean isPeerEditable()
	{
		return isPeerAccessible() && model.getPeer().getISession().getPrivilege() != UserPrivilege.R;
	}
	
	protected boolean isPeerAdminable()
	{
		return isPeerAccessible() && model.getPeer().getISession().getPrivilege() == (UserPrivilege.RWA);
	}

	/**
	 * Returns <TT>true</TT> if CO entity is accessible.
	 * @return Access state of CO NE.
	 */
	protected boolean isCOAccessible ()
	{
		// Unlike the attached and peer checks, this one tests only the status, not whether getCO
		// returns non-null.
		return model.getCOStatus() == NEConnectionStatus.LOGGED_IN;
	}

	protected boolean isCOEditable()
	{
		return isCOAccessible() && model.getCO().getISession().getPrivilege() != UserPrivilege.R;
	}

	protected boolean isCOAdminable()
	{
		return isCOAccessible() && model.getCO().getISession().getPrivilege() == (UserPrivilege.RWA);
	}

	/**
	 * Returns <TT>true</TT> if RT entity is accessible.
	 * @return Access state of RT NE.
	 */
	protected boolean isRTAccessible ()
	{
		return model.getRTStatus() == NEConnectionStatus.LOGGED_IN;
	}

	protected boolean isRTEditable()
	{
		return isRTAccessible() && model.getRT().getISession().getPrivilege() != UserPrivilege.R;
	}
	
	protected boolean isRTAdminable()
	{
		return isRTAccessible() && model.getRT().getISession().getPrivilege() == (UserPrivilege.RWA);
	}

	protected boolean isCOMultiPoint ()
	{
		return true;
	}
	
	protected boolean isCPEEnabled(CAid aid)
	{
		// The first index of the aid is taken as the CPE index on the CO; an aid with no indexes
		// throws.
		int cpeIndex = aid.getIndexes()[0];
		return model.getCO().getICPE(cpeIndex).isEnabled();
	}

	public boolean shouldUseAnotherTitle()
	{
		return false;
	}

	public String getAnotherTitle()
	{
		return null;
	}
}

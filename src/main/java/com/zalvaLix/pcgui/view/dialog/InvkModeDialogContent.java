/*
 * Shows a choice between forced and normal invocation modes and writes the choice into an
 * InvkModeDialogModel. getFromModel disables the normal option when the model does not allow it
 * and selects forced in that case. performEdit copies the chosen mode and the invoke flag into the
 * model, then edits either the single selection or every selected element. The constructor that
 * takes an argument array keeps invoke behaviour only when its first element is "invoke" in any
 * case; otherwise no mode is written and the HSL warning is not raised.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.mlenum.InvkMode;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.InvkModeDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * This Class extend DialogContent and display the invocation mode dialog.
 * 
 */
public class InvkModeDialogContent extends DialogContent implements IMultiDialog
{
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private EnumerationRadioButton rb_frcd = new EnumerationRadioButton();
	private EnumerationRadioButton rb_norm = new EnumerationRadioButton();
	private JLabel label = new JLabel();

	/**
	 * Defaults to true, so the single-argument constructor always behaves as an invoke.
	 */
	private transient boolean invokeCommand = true;

	public InvkModeDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public InvkModeDialogContent(ControlDialog newControlDialog, String[] srgs)
	{
		this(newControlDialog);
		String actionType = srgs[0];
		// An empty array throws here; a null first element gives false because
		// equalsIgnoreCase(null) returns false.
		invokeCommand = "invoke".equalsIgnoreCase(actionType);
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		rb_frcd.setText(GlobalResources.getLocalString("InvkModeDialogContent.Forced"));
		rb_norm.setText(GlobalResources.getLocalString("InvkModeDialogContent.Normal"));
		// Normal starts selected, and the button group keeps the two options exclusive.
		rb_norm.setSelected(true);
		buttonGroup1.add(rb_frcd);
		buttonGroup1.add(rb_norm);
		this.add(rb_frcd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(rb_norm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The empty label spans both columns, and its right inset of 300 reserves horizontal space
		// for the panel.
		this.add(label, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	/**
	 * Get from model
	 */
	public void getFromModel()
	{
		InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel) model;

		rb_norm.setEnabled(invkModeDialogModel.isNORMEnabled());
		// When normal is disabled, forced becomes selected, so performEdit can only write FRCD.
		rb_frcd.setSelected(!rb_norm.isEnabled());
	}

	/**
	 * Get the model class for this Class.
	 * @return InvkModeDialogModel.class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return InvkModeDialogModel.class;
	}
	@Override
	public boolean skipEditWhenNoUserInput() { return false; }

	@Override
	public boolean performEdit()
	{
		InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel) model;

		// The mode is written only for an invoke; the invoke flag below is always written so the
		// model knows which action to run.
		if (invokeCommand)
			invkModeDialogModel.setInvkMode(rb_norm.isSelected() ? InvkMode.NORM : InvkMode.FRCD);
		invkModeDialogModel.setInvokeAction(invokeCommand);

		if (isSingleSelection())
			invkModeDialogModel.performEdit();
		else
			performMultiEdit();
		return true;
	}

	/**
	 * @return true while a CPE is loading, or when invoking with HSL active
	 */
	@Override
	public boolean needWarning()
	{
		// A loading CPE warns in both actions, while an active HSL warns only when invoking.
		return ((InvkModeDialogModel) model).isCpeLoading() || (invokeCommand && ((InvkModeDialogModel) model).isHSLActive());
	}

	/**
	 * Get the warning message if CPE Loading.
	 */
	@Override
	public String getWarningMessage()
	{
		// The CPE message takes priority; if needWarning was true without CPE loading, the cause
		// was HSL and the reboot message applies.
		if (((InvkModeDialogModel) model).isCpeLoading())
			return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.LoadingCpe");
		return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
	}

	@Override
	public void performMultiEdit()
	{
		// The cast requires the dialog model to also implement IMultiDialogModel.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}
}

/*
 * Lets the user choose normal or forced protection switching through two radio buttons whose group
 * is typed to ProtSwitchMode. getFromModel forces the forced mode when the model reports that a
 * manual switch is not possible. performEdit sends the chosen mode to the model and, for an
 * attached SDU, then reboots the attached connection. The warning, availability and deny-reason
 * methods all depend on the model's SDU flag.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.ProtSwitchMode;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ProtSwitchDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ProtSwitchDialogContent extends DialogContent
{
	private final EnumerationButtonGroup	group		= new EnumerationButtonGroup(ProtSwitchMode.class);
	private final EnumerationRadioButton	rb_normal	= new EnumerationRadioButton(ProtSwitchMode.NORM);
	private final EnumerationRadioButton	rb_forced	= new EnumerationRadioButton(ProtSwitchMode.FRCD);
	private final JLabel			label		= new JLabel();
	private final DialogBoldLabel	l_mode		= new DialogBoldLabel();
	private final GridBagLayout		layout		= new GridBagLayout();

	public ProtSwitchDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

	/**
	 * The model's performEdit result is ignored and true is always returned. The reboot runs only
	 * after the edit, and only when the model is both an SDU and attached.
	 */
	public boolean performEdit()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
		model.setProtectionSwitchMode((ProtSwitchMode) group.getSelectedValue());
		model.performEdit();
		if (model.isSDU() && model.isAttached())
		{
			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
		}
		return true;
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return ProtSwitchDialogModel.class;
	}

	/**
	 * When a manual switch is not possible, NORM is disabled and FRCD is selected; otherwise NORM
	 * is selected and both stay enabled.
	 */
	public void getFromModel()
	{
		if (!((ProtSwitchDialogModel) model).isManualSwitchPossible())
		{
			rb_normal.setEnabled(false);
			rb_forced.setSelected(true);
		} else
			rb_normal.setSelected(true);
	}
	/**
	 * Warns only for an SDU. The message depends on isAttached: local session when attached, which
	 * matches the reboot in performEdit, and peer session otherwise. Non-SDU cases fall back to
	 * the inherited message.
	 */
	public boolean needWarning()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
		return model.isSDU();
	}
	public String getWarningMessage()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
		if(model.isSDU())
		{
		if(model.isAttached())
			return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.LocalSessionWillBeLost");
		else
			return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.PeerSessionWillBeLost");
		}
		return super.getWarningMessage();
	}

	/**
	 * Blocks the switch on an SDU during download, invoke or restore. getDenyReason repeats these
	 * checks in the same order and returns null when none applies, so the two methods must change
	 * together.
	 */
	public boolean isOperationAvailable()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
		if(model.isSDU() && model.isDownloading())
			return false;
		if(model.isSDU() && model.isInvoking())
			return false;
		if(model.isSDU() && model.isRestoring())
			return false;
		return true;
	}
	public String getDenyReason()
	{
		if(((ProtSwitchDialogModel) this.model).isSDU() && ((ProtSwitchDialogModel) this.model).isDownloading())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
		if(((ProtSwitchDialogModel) this.model).isSDU() && ((ProtSwitchDialogModel) this.model).isInvoking())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		if(((ProtSwitchDialogModel) this.model).isSDU() && ((ProtSwitchDialogModel) this.model).isRestoring())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");

		return null;
	}

	/**
	 * Row 0 holds the heading and both options, and the forced option's column takes the extra
	 * width. Row 1 is an empty label spanning three columns whose 350-pixel right inset widens the
	 * content.
	 */
	private void jbInit() throws Exception
	{
		setLayout(layout);
		l_mode.setText(GlobalResources.getLocalString("ProtSwitchDialogContent.ProtectionMode"));
		group.add(rb_normal);
		group.add(rb_forced);
		rb_normal.setSelected(true);
		add(l_mode,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
				new Insets(0,0,0,0),0,0));
		add(rb_normal,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
				new Insets(0,5,0,0),0,0));
		add(rb_forced,new GridBagConstraints(2,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
				new Insets(0,5,0,0),0,0));
		add(label,new GridBagConstraints(0,1,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,
				new Insets(0,0,0,350),0,0));
	}
	public int getUpdateDelay()
	{
		return 2000;
	}
}

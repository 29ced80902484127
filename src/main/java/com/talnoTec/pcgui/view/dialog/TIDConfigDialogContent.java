/*
 * Edits a network element's TID through one text field and an SNMP checkbox, backed by a
 * TIDConfigDialogModel that every method reaches by casting the inherited model field.
 * getFromModel fills the field and enables the checkbox. hasInputErrors and getInputErrorMessage
 * apply the same two checks: the TL1 TID format, and that the TID differs from the peer's.
 * performEdit passes the text to the model, then records it in the persistency store and, if
 * ticked, sets SNMP. The TL1 commands reported are SET with SID and ED with SNMP and SYS.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.TIDConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class TIDConfigDialogContent extends DialogContent
{
	/**
	 * The same limit of 32 sets the document's maximum length and the field's visible column
	 * count.
	 */
	int  maxlength = 32;
	private final DialogTextField tf_TID = new DialogTextField();
	private final DialogBoldLabel l_TID = new DialogBoldLabel();
	private final MultiValueCheckBox snmp = new MultiValueCheckBox();
	
	/**
	 * Layout errors from jbInit are printed and construction carries on; the cast after it
	 * requires the field's document to be a TL1StringDocument.
	 */
	public TIDConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		((TL1StringDocument)tf_TID.getDocument()).setMaxLength(maxlength);
	}
	
	public boolean needWarning()
	{
		// This dialog never asks for confirmation before editing.
		return false;
	}
	
	public boolean hasInputErrors()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		// Both checks use the trimmed text, and the peer check ignores case, so "NODE-A" against a
		// peer TID of "node-a" counts as an error.
		return !TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim()) || tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID());
	}
	
	public String getInputErrorMessage()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		// The checks run in the same order as in hasInputErrors, so the message describes the
		// first rule that fails.
		if(!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim()))
		{
			return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"), tf_TID.getText());
		}
		if(tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID()))
		{
			// The message is filled with the peer's node config, not with the peer TID it was
			// compared against.
			return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeer"), model.getPeerNodeConfig());
		}
		return super.getInputErrorMessage();
	}
	
	public void setFocusOnErrorField()
	{
		tf_TID.requestFocus();
	}
	
	public boolean performEdit()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		model.setTID(tf_TID.getText());
		// The model edit is applied first. If it fails, nothing is stored and false is returned.
		if(!model.performEdit())
		{
			return false;
		}
		NEPersistency nePersistency = new NEPersistency();
		// The record is keyed by the NE key of the model's element, stored in the address slot,
		// and carries the new TID.
		nePersistency.setIpAddress(model.getMetaLightNE().getNEKey());
		nePersistency.setTid(tf_TID.getText());
		NEPersistencyManager.getInstance().updateNE(nePersistency);
		// The SNMP name is only changed after the model edit, and only when the box is ticked.
		if(snmp.isSelected())
		{
			model.setSnmpToTid(tf_TID.getText());
		}
		return true;
	}
	
	public Class<? extends DialogModel> getModelClass()
	{
		return TIDConfigDialogModel.class;
	}
	
	public void getFromModel()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		tf_TID.setText(model.getTID());
		l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TID"));
		// Only the enabled state follows isAdminable; the tick state is left as it was.
		snmp.setEnabled(model.isAdminable());
	}
	
	/**
	 * Row 0 holds the label and the field, and only the field takes horizontal weight. Row 1
	 * places a spacer label and the checkbox in the same two-column cell.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel1 = new JLabel();
		this.setLayout(gridBagLayout1);
		tf_TID.setColumns(maxlength);
		// A zero-height label fixed at 350 pixels wide holds the dialog's minimum width.
		jLabel1.setMaximumSize(new Dimension(350, 0));
		jLabel1.setMinimumSize(new Dimension(350, 0));
		jLabel1.setPreferredSize(new Dimension(350, 0));
		snmp.setText(GlobalResources.getLocalString("TIDConfigDialogContent.SNMP"));
		this.add(l_TID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_TID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(snmp, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}
	
	public String getTitleFormat()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		// The key is the full class name plus ".TitleFormat", e.g.
		// "com.talnoTec.pcgui.view.dialog.TIDConfigDialogContent.TitleFormat".
		return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
	}
	
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}
	
	/**
	 * This is static, so the command list can be read without building the dialog.
	 */
	public static String[] getTl1Command()
	{
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.SID), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNMP,
				CommandModifier.SYS)};
	}
}

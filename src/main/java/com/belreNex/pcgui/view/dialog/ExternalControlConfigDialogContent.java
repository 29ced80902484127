/*
 * Lets the user set an external control type, chosen from the ContType values or left blank. A
 * blank entry inserted at the top of the combo stands for "no type": getFromModel shows it when
 * the model's type is null, and performEdit turns it back into null before committing through the
 * model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.ContType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ExternalControlConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ExternalControlConfigDialogContent extends DialogContent {
	
	/**
	 * A single-space sentinel item; performEdit compares the selection to it with !=, so the item
	 * put in the combo must be this same constant.
	 */
	private static final String NULL_SELECTION = " ";
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel l_type = new DialogBoldLabel();
	private DialogComboBox cb_type = new DialogComboBox(ContType.class);
	private JLabel jLabel1 = new JLabel();
	
	public ExternalControlConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Inserted after jbInit at index 0, so the blank entry appears ahead of the ContType
		// values.
		cb_type.insertItemAt(NULL_SELECTION, 0);
	}

	public Class<? extends DialogModel> getModelClass() {
		return ExternalControlConfigDialogModel.class;
	}

	public void getFromModel() {
		ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
		ContType type = model.getControlType();
		cb_type.setSelectedItem((type != null) ? type : NULL_SELECTION);
	}

	public boolean performEdit() {
		ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
		Object selection = cb_type.getSelectedItem();
		// The blank entry maps to null; any other selection is cast to ContType.
		model.setControlType((selection!=NULL_SELECTION) ? (ContType) selection : null);
		return model.performEdit();
	}
	
	private void jbInit() throws Exception {
		l_type.setText(GlobalResources.getLocalString("ExternalControlConfigDialogContent.ControlType"));
		this.setLayout(gridBagLayout1);
		this.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// An empty label across both columns of row 0; its right inset of 350 makes that row at
		// least 350 pixels wide, which widens the dialog.
		this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
		// Built from verb SET and modifiers ATTR and CONT.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.CONT);
	}
}

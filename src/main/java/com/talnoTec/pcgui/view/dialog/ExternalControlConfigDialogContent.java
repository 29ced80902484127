/*
 * Edits one setting, the control type, through a combo box whose blank first entry means no type.
 * getFromModel copies the model's type into the combo and maps null to the blank entry.
 * performEdit maps the selection back, stores it in the model and returns the model's own edit
 * result. The dialog's TL1 identifier is built from SET, ATTR and CONT.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.ContType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ExternalControlConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ExternalControlConfigDialogContent extends DialogContent {
	/**
	 * Sentinel for the blank combo entry. performEdit compares it by reference, which works
	 * because it and the literal inserted in the constructor are the same interned string
	 * constant.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		cb_type.insertItemAt(" ", 0); // Blank first entry stands for no control type
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ExternalControlConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
		ContType type = model.getControlType();
		// A null type selects the blank sentinel; a non-null type is selected as it stands.
		cb_type.setSelectedItem(type != null ? type : NULL_SELECTION);
	}

	@Override
	public boolean performEdit() {
		ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
		Object selection = cb_type.getSelectedItem();
		// This is the inverse of getFromModel: the blank entry becomes null and anything else is
		// cast to ContType. The boolean returned here is whatever model.performEdit returns.
		model.setControlType(selection != NULL_SELECTION ? (ContType) selection : null);
		return model.performEdit();
	}

	private void jbInit() throws Exception {
		l_type.setText(GlobalResources.getLocalString("ExternalControlConfigDialogContent.ControlType")); //$NON-NLS-1$
		setLayout(gridBagLayout1);
		// Row 1 holds the caption in column 0 and the combo in column 1, with a 5-pixel gap to its
		// left.
		add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// Row 0 holds an empty label spanning both columns. Its 350-pixel right inset widens that
		// row, which sets a minimum width for the grid.
		add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 350), 0, 0));
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		// Constant false, whatever the combo currently holds.
		return false;
	}
	
	@Override
	public String[] getTl1OperationConmmands() { return new String[] { getTl1Command() }; }

	/**
 	 * @return TL1 command format string, which serves as an identifier for TL1 operations.
	 */
	public static String getTl1Command() { return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.CONT); }	
}

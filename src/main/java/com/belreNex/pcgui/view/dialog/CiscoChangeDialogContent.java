/*
 * Edits one yes/no setting through a combo box of BoolYN values, which are drawn by the L2CP Cisco
 * MAC renderer. getFromModel copies the model's current value into the combo box. performEdit
 * writes the selection back to the model, runs the model's edit and always returns true. The
 * single TL1 command reported is ED with the BRIGDE modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CiscoChangeDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.L2CPCiscoMacRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CiscoChangeDialogContent extends DialogContent {

	private GridBagLayout gridBagLayout = new GridBagLayout();

	/**
	 * The combo box is filled from BoolYN.class, so its selected item can be cast to BoolYN in
	 * performEdit.
	 */
	private DialogComboBox checkBoxCisco = new DialogComboBox(BoolYN.class);

	public CiscoChangeDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		setLayout(gridBagLayout);
		add(checkBoxCisco,			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0   ,GridBagConstraints.WEST	, GridBagConstraints.HORIZONTAL , new Insets(0, 0, 0, 0), 0, 0));
		checkBoxCisco.setRenderer(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer());
	}
	
	public String getTitleFormat(){
		return GlobalResources.getLocalString("L2CPMACListView.Button.Cisco");
	}
	
	public boolean performEdit(){
		CiscoChangeDialogModel model = (CiscoChangeDialogModel)this.model;
		// The selection is stored on the model before the model's edit runs, so the edit sees the
		// new value.
		model.setCiscoctrlby2cp((BoolYN)	checkBoxCisco.getSelectedItem());
		model.performEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass(){
		return CiscoChangeDialogModel.class;
	}

	public void getFromModel(){
		CiscoChangeDialogModel model = (CiscoChangeDialogModel)this.model;
		checkBoxCisco.setSelectedItem(model.getCiscoctrlby2cp());
	}

	@Override
	public String[] getTl1OperationConmmands() {
		String[] cmd = new String[1];
		cmd[0] = getTl1Command();
		return cmd;
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BRIGDE);
	}
}

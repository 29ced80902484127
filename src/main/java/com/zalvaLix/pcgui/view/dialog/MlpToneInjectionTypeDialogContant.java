/*
 * Lets the user pick a tone type for MLP tone injection and applies it through the dialog model.
 * The second constructor, when its first argument is "REGULAR", preselects the regular tone and
 * sets a flag. Once the model is attached, setModelObject then hides the dialog and runs the edit
 * at once inside a process window. performEdit sends the chosen type only on products that support
 * TL1 6.0 and up, and null otherwise.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.ToneType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MlpToneInjectionTypeDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class MlpToneInjectionTypeDialogContant extends DialogContent {
	/**
	 * Both constructors share this combo; the REGULAR path sets its selection before jbInit places
	 * it in the layout.
	 */
	private  final DialogComboBox comboboxToneType = new DialogComboBox(ToneType.class); 
	/**
	 * True only when the constructor received "REGULAR"; setModelObject reads it to start the edit
	 * without user input.
	 */
	private boolean regular=false;
	
	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// The match ignores case; a null or empty argument array leaves the combo at its default
		// selection.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("REGULAR")) {
			comboboxToneType.setSelectedItem(ToneType.REGULAR);
			regular=true;
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		if (regular) {
			// Static flag on ControlDialog, set before the background edit starts.
			ControlDialog.showDialog = false;
			ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
			// The edit runs through a ProcessWindow built from the model's network element, so the
			// model must be set, as super.setModelObject has just done.
			processWindow.start(new Runnable() {
						public void run() {
							performEdit();
						}
					}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),
					1500);
		}
	}
	
	
	public boolean performEdit() {
		MlpToneInjectionTypeDialogModel model = (MlpToneInjectionTypeDialogModel) this.model;
		// Older products get a null tone type, and the combo's value is ignored.
		if(model.getProductSupport().isTl1VerSupport_6_0andUp()) {
			model.setToneType((ToneType) comboboxToneType.getSelectedItem());
		} else {
			model.setToneType(null);
		}
		model.performEdit();
		// The model's edit result is not used, so this reports true every time.
		return true;
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return MlpToneInjectionTypeDialogModel.class;
	}
	

	/**
	 * Returning false opts out of skipping the edit when the user has changed nothing.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


	// Component initialization
	private void jbInit() throws Exception {
	    // The label sits in column 0 and the combo in column 1 of row 1; the combo's 140-pixel
	    // right inset pads the panel.
	    JPanel panelMain = new JPanel();
	    JPanel panelButtons=new JPanel();
		GridBagLayout panelMainLayout = new GridBagLayout();
		FieldLabel labelType = new FieldLabel();
		
		panelButtons.setLayout(new FlowLayout());
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtons.setOpaque(false);
		panelMain.setOpaque(false);
		panelMain.setLayout(panelMainLayout);
		panelMain.setOpaque(false);
		add(panelMain, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
		labelType.setText(GlobalResources.getLocalString("MlpToneInjectionTypeDialogContant.Type"));
		panelMain.add(comboboxToneType,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 140), 0, 0));
		panelMain.add(labelType,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}
	
	public void setVersionSupport() {
	}

	/**
	 * Fills the localized title pattern with the model's AID text.
	 */
	public String getTitleFormat() {
		MlpToneInjectionTypeDialogModel model = (MlpToneInjectionTypeDialogModel)this.model;
		return MessageFormat.format(
			GlobalResources.getLocalString("MlpToneInjectionTypeDialogContant.TitleFormat"),
			model.getAid().toString());
	}

	public void dispose() {
		super.dispose();
	}


	public void getFromModel() {
	}

	/**
	 * Close button handler: disposing is all it does.
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public void buttonCloseActionPerformed(ActionEvent evt) {
		dispose();
	}

	
}

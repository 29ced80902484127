package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.ToneType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MlpToneInjectionTypeDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * 
 * MlpToneInjectionTypeDialogContant - Select the type of tone to inject on
 * the given device
 * 
 */
public class MlpToneInjectionTypeDialogContant extends DialogContent {

	private final DialogComboBox comboboxToneType = new DialogComboBox(
			ToneType.class);
	/**
	 * Set only by the argument constructor; when true, setModelObject runs the edit at once
	 * without showing the dialog.
	 */
	private boolean regular = false;

	/**
	 * Constructor - calls DialogContent and JbInit()
	 * 
	 * @param newControlDialog
	 *            reference to ControlDialog
	 */
	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor - calls DialogContent and JbInit()
	 * 
	 * @param newControlDialog
	 *            reference to ControlDialog
	 * @param arg
	 *            "REGULAR" as first argument selects the regular tone and
	 *            performs the edit without showing the dialog
	 */
	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog,
			String[] arg) {
		super(newControlDialog);
		// The argument match ignores case; any other or missing first argument leaves the combo
		// box at its default and shows the dialog normally.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("REGULAR")) {
			// Selecting the tone before jbInit is fine because the combo box is a field created
			// before the constructor body runs.
			this.comboboxToneType.setSelectedItem(ToneType.REGULAR);
			this.regular = true;
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		if (regular) {
			// Setting this static flag hides the dialog for this call, and being static it affects
			// the ControlDialog class as a whole, not just this instance.
			ControlDialog.showDialog = false;
			// The edit must wait until the model is set, which is why it is started here rather
			// than in the constructor.
			ProcessWindow processWindow =new ProcessWindow(
					model.getMetaLightNE().getPair().getNetworkElement());
			
			processWindow
					.start(
							new Runnable() {
								@Override
								public void run() {
									// The return value is dropped; errors are not reported back
									// from this background run.
									performEdit();
								}
							},
							GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
							GlobalResources.getComTopFrame(),1000);
		}

	}

	/**
	 * Perform edit
	 * 
	 * @return boolean
	 */
	public boolean performEdit() {
		MlpToneInjectionTypeDialogModel model = (MlpToneInjectionTypeDialogModel) this.model;
		// The selected combo item must be a ToneType, since the combo box was built from that enum
		// class.
		model.setToneType((ToneType) comboboxToneType.getSelectedItem());
		model.performEdit();
		return true;
	}

	/**
	 * Returns the type of model to use with this dialog.
	 * 
	 * @return Class that uses the model class that works with this dialog and
	 *         its superclasses. Never <code>null</code>.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return MlpToneInjectionTypeDialogModel.class;
	}

	/**
	 * Always returns false, so the edit is performed even without user input
	 * 
	 * @return wether to skip edit when no user imput
	 */
	public boolean skipEditWhenNoUserInput() {
		// Must stay false so the REGULAR path, which has no user input, still performs the edit.
		return false;
	}

	/**
	 * Init screen.
	 * 
	 * @throws java.lang.Exception Object
	 */
	private void jbInit() throws Exception {
		JPanel mainPanel = new JPanel();
		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FieldLabel labelType = new FieldLabel();

		panelButtons.setLayout(new FlowLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtons.setOpaque(false);
		mainPanel.setOpaque(false);
		mainPanel.setLayout(gridBagLayout1);
		// Repeats the setOpaque call made two lines up.
		mainPanel.setOpaque(false);
		this.add(mainPanel, BorderLayout.CENTER);
		this.add(panelButtons, BorderLayout.SOUTH);

		labelType.setText(GlobalResources
				.getLocalString("MlpToneInjectionTypeDialogContant.Type"));

		// The large right inset keeps the combo box narrow and leaves room on its right side.
		mainPanel.add(comboboxToneType, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 140), 0, 0));

		mainPanel.add(labelType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
	}

	public void setVersionSupport() {

	}

	@Override
	public String getTitleFormat() {
		MlpToneInjectionTypeDialogModel model = (MlpToneInjectionTypeDialogModel) this.model;
		// Needs the model to be set with a non-null aid, otherwise this throws.
		return MessageFormat.format(
				GlobalResources
						.getLocalString("MlpToneInjectionTypeDialogContant.TitleFormat"),
				model.getAid().toString());
	}

	/**
	 * Disposes of this dialog.
	 */
	public void dispose() {

		super.dispose();
	}

	public void getFromModel() {
	}

	public void buttonCloseActionPerformed(ActionEvent evt) {
		this.dispose();
	}

	/*
	 * TL1 command
	 */

	/**
	 * Returns a list of the operations that can be issued by this dialog
	 * content.
	 * 
	 * @return A non-empty array containing the TL1 command(s) for this dialog
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns the TL1 commands for operating and releasing the tone
	 * 
	 * @return An array containing the TL1 command names for this dialog
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.TONE) ,
				Tl1CommandBuilder.getCommand(CommandVerb.RLS,
						CommandModifier.TONE) };
	}
}

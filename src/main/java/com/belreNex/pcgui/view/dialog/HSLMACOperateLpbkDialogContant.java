/*
 * Builds the panel for a MAC loopback operation. A three-item selector chooses whether the source
 * address, the destination address or both are given, two text fields hold the addresses, and a
 * yes/no combo holds an extra choice. getFromModel fills the fields from model defaults, and the
 * selector's listener switches which fields are enabled and resets their text.
 * getInputErrorMessageIfNeeded checks the text, then performEdit copies it into
 * HSLMACOperateLoopbackDialogModel and calls the model's performEdit. The enabled state of each
 * field decides what reaches the model: a disabled field is sent as AIDPrefix.ANY.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLMACOperateLoopbackDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListCellRenderer;

/**
 * <p>Title: HSLMACOperateLpbkDialogContant</p>
 * <p>Description: class to display HSL MAC loopback operation Dialog Content</p>
 */
public final class HSLMACOperateLpbkDialogContant extends DialogContent {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Selector with three string items; its action listener decides which address fields can be
	 * edited.
	 */
	private final DialogComboBox cb_MACs = new DialogComboBox();
	private final FieldLabel labelMACDA = new FieldLabel();
	private final DialogTextField tfMACDA = new DialogTextField();
	private final FieldLabel labelMACSA = new FieldLabel();
	private final DialogTextField tfMACSA = new DialogTextField();
    private final FieldLabel lblKeepMcastDa = new FieldLabel();
    /**
     * Combo built over the BoolYN values; jbInit sets rendererKeepMACDa as its renderer.
     */
    private final DialogComboBox comboKeepMcastDa = new DialogComboBox(BoolYN.class);

	private final NoteLabel note = new NoteLabel();

	/**
	 * These three strings are added as the selector's items and later compared by identity in
	 * cb_MACsActionPerformed, so each must stay the very object passed to addItem.
	 */
	public final String bothStr = GlobalResources
		.getLocalString("HSLMACOperateLpbkDialogContant.cb_MACs.BOTH");
	public final String macSa = GlobalResources
		.getLocalString("HSLMACOperateLpbkDialogContant.cb_MACs.MACSA");
	public final String macDsStr = GlobalResources
		.getLocalString("HSLMACOperateLpbkDialogContant.cb_MACs.MACDA");
    private ListCellRenderer rendererKeepMACDa = new BoolYesNoListCellRenderer(
        "HSLMACOperateLpbkDialogContant.comboItem.KeepMcastDS",
        "HSLMACOperateLpbkDialogContant.comboItem.SwapWithSa");

	/**
	 * Constructor
	 * @param newControlDialog ControlDialog
	 */
	public HSLMACOperateLpbkDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		// An exception while building is only printed, so the panel can be left partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * build the dialog frame and initialize componentes
	 * @throws Exception
	 */
	private void jbInit()
		throws Exception {

		note.setText(
			GlobalResources.getLocalString(
				"HSLMACOperateLpbkDialogContant.Not.Swap"));
		labelMACDA.setText(
			GlobalResources.getLocalString(
				"HSLMACOperateLpbkDialogContant.MACDALoopback"));
		labelMACSA.setText(
			GlobalResources.getLocalString(
				"HSLMACOperateLpbkDialogContant.MACSALoopback"));
        lblKeepMcastDa.setText(GlobalResources
                .getLocalString("HSLMACOperateLpbkDialogContant.Label.KeepMcastDS"));

        comboKeepMcastDa.setRenderer(rendererKeepMACDa);

		// The listener handles any item other than the two single-address ones as the both case.
		cb_MACs.addItem(bothStr);
		cb_MACs.addItem(macSa);
		cb_MACs.addItem(macDsStr);
		cb_MACs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cb_MACsActionPerformed(e);
				}
			});

		this.setLayout(gridBagLayout1);
		// Both constraint objects are reused and changed between add calls; GridBagLayout stores a
		// clone on each add, so components already added keep their cells. Labels start at column
		// 0 row 0 and fields at column 1 row 1.
		GridBagConstraints lConstraints = new GridBagConstraints(0, 0, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
			, new Insets(5, 0, 0, 0), 0, 0);
		GridBagConstraints tfConstraints = new GridBagConstraints(1, 1, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH
			, new Insets(5, 0, 0, 0), 0, 0);
		
		add(cb_MACs, lConstraints);

		lConstraints.gridy++;
		add(labelMACSA, lConstraints);
		add(tfMACSA, tfConstraints);

		lConstraints.gridy++;
		tfConstraints.gridy++;
		add(labelMACDA, lConstraints);
		// From the DA row on, fields get weightx 1, so column 1 takes the extra width when the
		// panel grows.
		tfConstraints.gridx = 1;
		tfConstraints.weightx = 1;
		add(tfMACDA, tfConstraints);

		lConstraints.gridy++;
		tfConstraints.gridy++;
        add(lblKeepMcastDa, lConstraints);
        add(comboKeepMcastDa, tfConstraints);

        
		// The note spans both columns in the last row (row 4): selector 0, SA 1, DA 2, keep choice
		// 3.
		lConstraints.gridy++;
		lConstraints.fill = GridBagConstraints.BOTH;
		lConstraints.gridwidth = 2;
		lConstraints.anchor = GridBagConstraints.SOUTHWEST;
		add(note, lConstraints);
	}

	/**
	 * Return the DialogModel class associated to this dialog frame
	 * @return HSLMACOperateLoopbackDialogModel.class
	 */
	public Class<? extends DialogModel> getModelClass() {
		return HSLMACOperateLoopbackDialogModel.class;
	}

	/**
	 * load the data from the model to the dialog frame
	 */
	public void getFromModel() {
		// Only the text is loaded; the enabled state of the fields is left unchanged.
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel)this.
			model;
		String defaultMACSA = model.getDefaultMACSA();
		String defaultMACDA = model.getDefaultMACDA();
		tfMACDA.setText(defaultMACDA);
		tfMACSA.setText(defaultMACSA);

	}
   
	/**
	 * handle the case when the user don't insert data in the dialog frame
	 * @return false
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


    /**
     * do the set operation when performEdit
     * @return  true if performEdit succeed
     */
	public boolean performEdit() {
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel)this.
			model;
		// A disabled field sends AIDPrefix.ANY's text instead of its contents, so the selector's
		// last state decides which addresses reach the model.
		if (tfMACSA.isEnabled())
			model.setMacSa(MACAddress.getStripMAC(tfMACSA.getText()));
		else
			model.setMacSa(AIDPrefix.ANY.toString());
		if (tfMACDA.isEnabled())
			model.setMacDa(MACAddress.getStripMAC(tfMACDA.getText()));
		else
			model.setMacDa(AIDPrefix.ANY.toString());
        // The keep choice is sent only while its combo is enabled; otherwise null is sent.
        if (comboKeepMcastDa.isEnabled()) {            
            model.setKeepMacDA((BoolYN)comboKeepMcastDa.getSelectedItem());
        } else model.setKeepMacDA(null);
        
		// Always returns true after delegating to the model.
		model.performEdit();
		return true;
	}

	/**
	 *event handler for setting enable/disable MAC_SA,MAC_DA text fields.
	 * @param evt event
	 */
	void cb_MACsActionPerformed(ActionEvent evt) {
        // Every selection change enables the keep combo, whatever item was picked.
        comboKeepMcastDa.setEnabled(true);
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel)this.
			model;
		String defaultMACSA = model.getDefaultMACSA();
		String defaultMACDA = model.getDefaultMACDA();
		// Identity comparison works because getSelectedItem returns the same String added in
		// jbInit. In each branch the enabled fields are reset to the model defaults, which
		// discards typed text. A disabled field shows the localized ANY text.
		if (cb_MACs.getSelectedItem() == macSa) {
			tfMACDA.setEnabled(false);
			tfMACDA.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
			tfMACSA.setEnabled(true);
			tfMACSA.setText(defaultMACSA);
		}
		else if (cb_MACs.getSelectedItem() == macDsStr) {
			tfMACDA.setEnabled(true);
			tfMACDA.setText(defaultMACDA);
			tfMACSA.setEnabled(false);
			tfMACSA.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
		}
		else {
			tfMACDA.setEnabled(true);
			tfMACSA.setEnabled(true);
			tfMACDA.setText(defaultMACDA);
			tfMACSA.setText(defaultMACSA);
		}

	}

 
	/**
	 * String array which represent the TL1 commands
	 * @return String[]
	 */
	public String[] getTl1OperationConmmands() {
		// Single-element array holding the command from getTl1Command.
		return new String[] {
			getTl1Command()};
	}
    
	/**
	 * generate TL1 command
	 * @return tl1 command
	 */
	public static String getTl1Command() {
        // Static, so the command can be built without a dialog instance: verb OPR with modifier
        // MACLPBK.
        return Tl1CommandBuilder.getCommand(CommandVerb.OPR,CommandModifier.MACLPBK);
	}

    /**
     * validate  tfMACDA, tfMACSA
     * @return error mesage
     */
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel)this.
			model;
		InputErrorMessage errorMessage = new InputErrorMessage();
		// Checks run in a fixed order and the first failure is returned: broadcast DA, broadcast
		// SA, DA format, SA format, then a clash with the network element's own address. The
		// broadcast checks read the text whether or not the field is enabled.
		if (model.isMacBroadcast(tfMACDA.getText())) {
			errorMessage.setMessage(GlobalResources.
									getLocalString("EthernetPortView.errorMsg.MacDaBroadcast"));
			errorMessage.setFocusComp(tfMACDA);
			return errorMessage;

		}
		if (model.isMacBroadcast(tfMACSA.getText())) {
			errorMessage.setMessage(GlobalResources.
									getLocalString("EthernetPortView.errorMsg.MacSaBroadcast"));
			errorMessage.setFocusComp(tfMACSA);
			return errorMessage;

		}

		// The MACAddress is built only so that its constructor throws IllegalArgumentException on
		// bad text; the result is discarded and disabled fields are skipped.
		try {
			if (tfMACDA.isEnabled())
				new MACAddress(tfMACDA.getText(), true);
		}
		catch (IllegalArgumentException exc) {

			errorMessage.setMessage(GlobalResources.
									getLocalString("EthernetPortView.errorMsg.MacDa"));
			errorMessage.setFocusComp(tfMACDA);
			return errorMessage;

		}
		try {
			if (tfMACSA.isEnabled())
				new MACAddress(tfMACSA.getText(), true);
		}
		catch (IllegalArgumentException exc) {

			errorMessage.setMessage(GlobalResources.
									getLocalString("EthernetPortView.errorMsg.MacSa"));
			errorMessage.setFocusComp(tfMACSA);
			return errorMessage;

		}
		// Compared as plain strings with this address's toString form, so only identical text
		// matches. Focus goes to the SA field even when the DA field matched.
		String mac = model.getMetaLightNE().getIMLxx().getMACAddress().
			toString();
		if (tfMACSA.getText().equals(mac) || tfMACDA.getText().equals(mac)) {
			errorMessage.setMessage(GlobalResources.
									getLocalString("EthernetPortView.errorMsg.MACAddress"));
			errorMessage.setFocusComp(tfMACSA);
			return errorMessage;

		}
		// null means the input passed every check.
		return null;
	}
}

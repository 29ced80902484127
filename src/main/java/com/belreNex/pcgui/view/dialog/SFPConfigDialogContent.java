/*
 * Edits an SFP's IP address, subnet mask, gateway and management VLAN id. getFromModel fills the
 * fields from the model, and the "set as local" checkbox swaps the three local fields between the
 * model's default values (locked) and its current values (editable). hasInputErrors checks the
 * VLAN id and stores a message and a focus target. getInputErrorMessage and setFocusOnErrorField
 * fall back to these when the superclass throws InternalSoftwareException, so hasInputErrors must
 * run first. performEdit parses the fields into the model and returns the model's own performEdit
 * result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.comp.DialogSubGroupPanel;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SFPConfigDialogModel;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * GUI for SFP Configuration.
 *
 */
public class SFPConfigDialogContent extends
		ParentNetworkConfigDialogContent {

	/**
	 * Accepts at most four digits, because jbInit gives it an IntegerDocumentDigitsLimit(4)
	 * document.
	 */
	protected DialogTextField txtMgmtVid = new DialogTextField();
	/**
	 * Reset to null at the start of each hasInputErrors call and set only when the VLAN id fails
	 * validation.
	 */
	private String errorMsg;
	/**
	 * Set by hasInputErrors when the VLAN id parses but is out of range; setFocusOnErrorField
	 * requests focus on it.
	 */
	private Component componentToFocusForError;
	/**
	 * Selecting it loads the model defaults into the gateway, subnet and VLAN fields and disables
	 * them; clearing it restores the model's current values.
	 */
	private MultiValueCheckBox cbIsLocal = new MultiValueCheckBox();

	public SFPConfigDialogContent(ControlDialog newControlDialog) {
		super (newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			ExcHandler excHandler = new ExcHandler();
			excHandler.handle(e);
		}
	}

	public String getTitle() {
		return GlobalResources.getLocalString("SFPConfigDialogContent.Title");
	}

	/**
	 * Component initialization.
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {

		int topMargin = 4;
		int leftMergin = 15;

		// The IP row goes on the inherited IP panel, while the fields the checkbox controls go on
		// the separate sub-panel below.
		getIpPanel().add(getIpLabel(),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, 5, 0, 0), 0, 0));

		getIpPanel().add(dialogTextFieldIpAddress,
				new GridBagConstraints(1, 0, 1, 1, 0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, 0, 0, 9), 0, 0));

		cbIsLocal.setText(GlobalResources.getLocalString("SFPConfigDialogContent.Label.SetAsLocal"));
		// Fires on every selection change, so each toggle overwrites whatever the user typed in
		// the three local fields.
		cbIsLocal.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setLocalValues(cbIsLocal.isSelected());
			}
		});

		// Groups the checkbox with the subnet, gateway and VLAN rows it enables and disables,
		// placed as one block at grid cell 0,0.
		DialogSubGroupPanel localSettingPanel = new DialogSubGroupPanel();
		localSettingPanel.setOpaque(false);
		localSettingPanel.setLayout(new GridBagLayout());
		localSettingPanel.setTitle("");
		localSettingPanel.add(cbIsLocal,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 6, 3), 0, 0));

		localSettingPanel.add(getSubnetMaskLabel(),
				new GridBagConstraints(0, 2, 1, 1, 0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, leftMergin, 0, 3), 0, 0));

		localSettingPanel.add(dialogTextFieldSubnetMask,
				new GridBagConstraints(1, 2, 1, 1, 0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, 0, 0, 3), 0, 0));

		localSettingPanel.add(getGwAddressLabel(),
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, leftMergin, 0, 3), 0, 0));

		localSettingPanel.add(dialogTextFieldGwAddress,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, 0, 0, 3), 0, 0));

		DialogBoldLabel lbMgmtVid = new DialogBoldLabel();
		lbMgmtVid.setText(GlobalResources.getLocalString(
				"SFPConfigDialogContent.Label.MgmtVid"));

		// Four digits allow up to 9999; hasInputErrors narrows the accepted range to 1..4094.
		txtMgmtVid.setDocument(new IntegerDocumentDigitsLimit(4));

		localSettingPanel.add(lbMgmtVid,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, leftMergin, 4, 3), 0, 0));

		localSettingPanel.add(txtMgmtVid,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(topMargin, 0, 4, 3), 0, 0));

		addComponentToDialog(localSettingPanel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * A null value from the model shows as an empty field rather than the text "null".
	 */
	private void setLocalValues(boolean setLocal) {
		IPAddress gwAddress, subnetAddress;
		Integer mgmtVId;

		SFPConfigDialogModel model = (SFPConfigDialogModel)this.model;

		if (setLocal) {
			gwAddress = model.getDefaultGwAddress();
			subnetAddress = model.getDefaultSubnetMask();
			mgmtVId = model.getDefaultMgmtVid();
			dialogTextFieldGwAddress.setEnabled(false);
			dialogTextFieldSubnetMask.setEnabled(false);
			txtMgmtVid.setEnabled(false);
		} else {
			gwAddress = model.getGatewayAddress();
			subnetAddress = model.getSubnetMask();
			mgmtVId = model.getMgmtVid();
			dialogTextFieldGwAddress.setEnabled(true);
			dialogTextFieldSubnetMask.setEnabled(true);
			txtMgmtVid.setEnabled(true);
		}

		dialogTextFieldGwAddress.setText(gwAddress != null ? gwAddress.toString() : "");
		dialogTextFieldSubnetMask.setText(subnetAddress != null ? subnetAddress.toString() : "");
		txtMgmtVid.setText(mgmtVId != null ? mgmtVId.toString() : "");
	}

	/**
	 * If the superclass throws InternalSoftwareException and errorMsg is set, the VLAN id message
	 * is returned. Otherwise the result of a second superclass call is returned.
	 */
	public String getInputErrorMessage() {
		try {
			super.getInputErrorMessage();
		} catch (InternalSoftwareException e) {
			if (errorMsg != null) {
				return errorMsg;
			}
		}

		return super.getInputErrorMessage();
	}

	/**
	 * Falls back to the component recorded by hasInputErrors only when the superclass throws
	 * InternalSoftwareException.
	 */
	public void setFocusOnErrorField() {
		try {
			super.setFocusOnErrorField();
		} catch (InternalSoftwareException e) {
			if (componentToFocusForError != null) {
				componentToFocusForError.requestFocus();
			}
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return SFPConfigDialogModel.class;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on empty or non-numeric text, so this relies
	 * on hasInputErrors having passed. All four values are written to the model before the model's
	 * performEdit runs.
	 */
	public boolean performEdit() {
		IPAddress ipAddress = new IPAddress(dialogTextFieldIpAddress.getText().trim());
		GWAddress gatewayAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
		SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
		Integer mgmtVid = Integer.parseInt(txtMgmtVid.getText().trim());

		SFPConfigDialogModel model = (SFPConfigDialogModel)this.model;

		model.setIPAddr(ipAddress);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gatewayAddress);
		model.setMgmtVid(mgmtVid);

		return model.performEdit();
	}

	/**
	 * Always shows the model's current values, not its defaults.
	 */
	public void getFromModel() {
		SFPConfigDialogModel model = (SFPConfigDialogModel)this.model;
		IPAddress ipAddress = model.getIPAddr();
		IPAddress gwAddress = model.getGatewayAddress();
		IPAddress subnetAddress = model.getSubnetMask();
		Integer mgmtVId = model.getMgmtVid();

		dialogTextFieldIpAddress.requestFocus();
		dialogTextFieldIpAddress.setText(ipAddress != null ? ipAddress.toString() : "");
		dialogTextFieldGwAddress.setText(gwAddress != null ? gwAddress.toString() : "");
		dialogTextFieldSubnetMask.setText(subnetAddress != null ? subnetAddress.toString() : "");
		txtMgmtVid.setText(mgmtVId != null ? mgmtVId.toString() : "");
	}

	/**
	 * The superclass check runs first regardless of the VLAN id result, and both results are
	 * combined. For example, "0" and "4095" each give the range message naming the typed value,
	 * while "" or "12a" fail parsing and give the generic invalid-id message.
	 */
	public boolean hasInputErrors() {
		boolean hasErrors = false;
		errorMsg = null;
		boolean superErrors = super.hasInputErrors();

		try {
			Integer mgmtVid = Integer.parseInt(txtMgmtVid.getText().trim());

			// Zero and values above 4094 are rejected; negative input is left to the digits-only
			// document limit.
			if (mgmtVid.intValue() < 1 || mgmtVid.intValue() > 4094) {
				componentToFocusForError = txtMgmtVid;
				errorMsg = MessageFormat.format(GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVidRange"), txtMgmtVid.getText().trim());
				hasErrors = true;
			}
		} catch (Exception e) {
			// Reached for any exception from parsing, for example NumberFormatException on empty
			// text. componentToFocusForError is not updated here.
			errorMsg = GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVid");
			hasErrors = true;
		}

		return superErrors || hasErrors;
	}

	public boolean needWarning() {
		// An edit from this dialog never asks for a confirmation warning.
		return false;
	}

	public String[] getTl1OperationConmmands() {
		// Each edit sends exactly one command.
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
		// Static, so the command can be built without a dialog instance; it combines the ED verb
		// with the COMM and SFP modifiers.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.SFP);
	}
}

/*
 * Shows a network settings form with IP address, subnet mask, gateway and a management VLAN ID
 * field, and edits an SFPConfigDialogModel. Two check boxes replace the gateway/subnet or VLAN
 * values with the model's defaults and lock those fields, or restore the model's current values
 * and unlock them. setModelObject must run first: it stores the model that the check-box handlers
 * and getFromModel cast, and it lays out the fields. Validation checks that the VLAN ID is a whole
 * number from 1 to 4094 and records a message and a field to focus, which the error-reporting
 * overrides use. performEdit copies the field values into the model, and the TL1 command is built
 * from the ED verb with the COMM and SFP modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.comp.DialogSubGroupPanel;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFPConfigDialogModel;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * 
 * the dialog panel for editing the SFP IP and management VLAN configuration
 *
 */
public class SFPConfigDialogContent extends ParentNetworkConfigDialogContent {

    /**
     * Holds the management VLAN ID as text; it is parsed to an Integer when validating and
     * editing.
     */
    protected DialogTextField txtMgmtVid = new DialogTextField();
    /**
     * Set by hasInputErrors to the VLAN error text, or null when the VLAN ID is valid; read by
     * getInputErrorMessage.
     */
    private String errorMsg;
    /**
     * The field to focus when the VLAN check fails; used by setFocusOnErrorField.
     */
    private Component componentToFocusForError;
    private MultiValueCheckBox cbIpLocal = new MultiValueCheckBox();
    private MultiValueCheckBox cbVlanLocal = new MultiValueCheckBox();

    /**
     * Builds the widgets at once, but the layout is only assembled in setModelObject. Any
     * exception from jbInit is passed to ExcHandler and not rethrown.
     */
    public SFPConfigDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);
	try {
	    jbInit();
	} catch (Exception e) {
	    new ExcHandler().handle(e);
	}
    }

    @Override
    public String getTitle() {
	return GlobalResources.getLocalString("SFPConfigDialogContent.Title");
    }

    private void jbInit() throws Exception {
	// Only the IPv4 fields are used by this dialog.
	setVisibleIPv6Panel(false);
	txtMgmtVid.setDocument(new IntegerDocumentDigitsLimit(4));
	cbVlanLocal.setText(GlobalResources.getLocalString("SFPConfigDialogContent.Label.SetVlanAsLocal"));
	cbIpLocal.setText(GlobalResources.getLocalString("SFPConfigDialogContent.Label.SetIpAsLocal"));
	// Each toggle swaps the gateway and subnet fields between the model's default values and its
	// current values.
	cbIpLocal.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent e) {
		setLocaIPValues(cbIpLocal.isSelected());
	    }
	});
	cbVlanLocal.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent e) {
		setLocalVlanValue(cbVlanLocal.isSelected());
	    }
	});
	DialogSubGroupPanel localSettingPanel = new DialogSubGroupPanel();
	localSettingPanel.setOpaque(false);
	localSettingPanel.setLayout(new GridBagLayout());
	localSettingPanel.setTitle("");
    }

    /**
     * When setLocal is true, the fields show the model defaults and are locked. When it is false,
     * they show the model's current values and can be edited. A null address shows as an empty
     * field.
     */
    private void setLocaIPValues(boolean setLocal) {
	SFPConfigDialogModel model = (SFPConfigDialogModel) this.model;
	IPAddress gwAddress, subnetAddress;
	if (setLocal) {
	    gwAddress = model.getDefaultGwAddress();
	    subnetAddress = model.getDefaultSubnetMask();
	} else {
	    gwAddress = model.getGatewayAddress();
	    subnetAddress = model.getSubnetMask();
	}
	dialogTextFieldGwAddress.setEnabled(!setLocal);
	dialogTextFieldSubnetMask.setEnabled(!setLocal);
	dialogTextFieldGwAddress.setText(gwAddress != null ? gwAddress.toString() : "");
	dialogTextFieldSubnetMask.setText(subnetAddress != null ? subnetAddress.toString() : "");
    }

    /**
     * Does the same as setLocaIPValues for the VLAN ID field, with a null ID shown as empty text.
     */
    private void setLocalVlanValue(boolean setLocal) {
	SFPConfigDialogModel model = (SFPConfigDialogModel) this.model;
	Integer mgmtVId;
	if (setLocal) {
	    mgmtVId = model.getDefaultMgmtVid();
	    txtMgmtVid.setEnabled(false);
	} else {
	    mgmtVId = model.getMgmtVid();
	    txtMgmtVid.setEnabled(true);
	}
	txtMgmtVid.setText(mgmtVId != null ? mgmtVId.toString() : "");
    }

    /**
     * If the parent throws InternalSoftwareException and hasInputErrors has recorded a VLAN error,
     * that text is returned. Otherwise the parent is called a second time and its result or
     * exception is passed on.
     */
    @Override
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
     * If the parent throws InternalSoftwareException, focus falls back to the field recorded by
     * hasInputErrors. The exception is swallowed, even if nothing was recorded.
     */
    @Override
    public void setFocusOnErrorField() {
	try {
	    super.setFocusOnErrorField();
	} catch (InternalSoftwareException e) {
	    if (componentToFocusForError != null) {
		componentToFocusForError.requestFocus();
	    }
	}

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
	return SFPConfigDialogModel.class;
    }

    /**
     * parseInt throws NumberFormatException on blank or non-numeric text, so this expects the VLAN
     * field to have passed validation first.
     */
    @Override
    public boolean performEdit() {
	IPAddress ipAddress = new IPAddress(dialogTextFieldIpAddress.getText());
	GWAddress gatewayAddress = new GWAddress(dialogTextFieldGwAddress.getText());
	SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText());
	Integer mgmtVid = Integer.parseInt(txtMgmtVid.getText().trim());

	SFPConfigDialogModel model = (SFPConfigDialogModel) this.model;
	model.setIPAddr(ipAddress);
	model.setSubnetMask(subnetMask);
	model.setGatewayAddr(gatewayAddress);
	model.setMgmtVid(mgmtVid);
	// The VLAN check-box state is stored as the model's add-to-VLAN flag.
	model.setAddToVlan(cbVlanLocal.isSelected());

	return model.performEdit();
    }

    @Override
    public void setModelObject(DialogModel model) {
	super.setModelObject(model);

	// Clears the IP panel so the rows below rebuild it each time a model is set.
	getIpPanel().removeAll();

	GridBagConstraints gridbag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 2, 5, 0), 0, 0);
	Insets insetsLabel = new Insets(4, 5, 0, 0);
	// IP address
	gridbag.gridx = 0;
	gridbag.gridwidth = 1;
	gridbag.fill = GridBagConstraints.NONE;
	gridbag.weightx = 0;
	gridbag.insets = insetsLabel;
	addComponentToIpSection(getIpLabel(), gridbag);

	// The IP field takes columns 1 and 2 of row 0 and stretches to fill the width.
	gridbag.gridx++;
	gridbag.insets = new Insets(4, 5, 0, 0);
	gridbag.gridwidth = 2;
	gridbag.weightx = 1;
	gridbag.fill = GridBagConstraints.BOTH;
	addComponentToIpSection(dialogTextFieldIpAddress, gridbag);

	// Ip local check box
	gridbag.gridx = 0;
	gridbag.gridy++;
	gridbag.insets = insetsLabel;
	gridbag.gridwidth = 2;
	gridbag.weightx = 0;
	gridbag.fill = GridBagConstraints.BOTH;
	// The check box spans two columns on row 1. The increment below moves the subnet row to gridy
	// 2, with gridx still 0.
	addComponentToIpSection(cbIpLocal, gridbag);
	gridbag.gridy++;

	// Subnetmask
	gridbag.gridwidth = 1;
	gridbag.weightx = 0;
	gridbag.fill = GridBagConstraints.NONE;
	addComponentToIpSection(getSubnetMaskLabel(), gridbag);

	gridbag.gridx++;
	gridbag.insets = new Insets(4, 5, 0, 0);
	gridbag.gridwidth = 2;
	gridbag.weightx = 1;
	gridbag.fill = GridBagConstraints.BOTH;
	addComponentToIpSection(dialogTextFieldSubnetMask, gridbag);

	// Gateway
	gridbag.gridx = 0;
	// The gateway goes on row 3, under the subnet mask.
	gridbag.gridy++;
	gridbag.insets = insetsLabel;
	gridbag.gridwidth = 1;
	gridbag.weightx = 0;
	gridbag.fill = GridBagConstraints.NONE;
	addComponentToIpSection(getGwAddressLabel(), gridbag);

	gridbag.gridx++;
	gridbag.insets = new Insets(4, 5, 0, 0);
	gridbag.gridwidth = 2;
	gridbag.weightx = 1;
	gridbag.fill = GridBagConstraints.BOTH;
	addComponentToIpSection(dialogTextFieldGwAddress, gridbag);

	// local setting
	DialogBoldLabel lbMgmtVid = new DialogBoldLabel();
	lbMgmtVid.setText(GlobalResources.getLocalString("SFPConfigDialogContent.Label.MgmtVid"));
	int topMargin = 4;
	int leftMergin = 15;

	DialogSubGroupPanel localSettingPanel = new DialogSubGroupPanel();
	localSettingPanel.setOpaque(false);
	localSettingPanel.setLayout(new GridBagLayout());

	localSettingPanel.setTitle("");
	// set VLAN as local
	localSettingPanel.add(cbVlanLocal, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, new Insets(0, 5, 6, 3), 0, 0));

	localSettingPanel.add(lbMgmtVid, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, new Insets(topMargin, leftMergin, topMargin, 3), 0, 0));

	localSettingPanel.add(txtMgmtVid, new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, new Insets(topMargin, 0, topMargin, 3), 0, 0));
	addComponentToDialog(localSettingPanel,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	// The "IP as local" option is disabled when the model reports an IPv6-capable network element.
	cbIpLocal.setEnabled(!model.isNEHasIPv6());

    }

    /**
     * Loads the model's current values, not its defaults, and leaves both check boxes as they are.
     */
    @Override
    public void getFromModel() {
	SFPConfigDialogModel model = (SFPConfigDialogModel) this.model;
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

    @Override
    public boolean hasInputErrors() {
	// Clears the previous message so that a valid VLAN ID leaves errorMsg null.
	errorMsg = null;
	// The parent checks run first, and the VLAN check runs even when they fail.
	boolean superErrors = super.hasInputErrors();
	boolean hasErrors = false;
	try {
	    Integer mgmtVid = Integer.parseInt(txtMgmtVid.getText().trim());
	    // Zero and values above 4094 are rejected. A negative value cannot reach this test
	    // because the field document limits input to at most four digits.
	    if (mgmtVid < 1 || mgmtVid > 4094) {
		componentToFocusForError = txtMgmtVid;
		errorMsg = MessageFormat.format(
			GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVidRange"),
			txtMgmtVid.getText().trim());
		hasErrors = true;
	    }
	} catch (Exception e) {
	    componentToFocusForError = txtMgmtVid;
	    errorMsg = GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVid");
	    hasErrors = true;
	}
	return superErrors || hasErrors;

    }

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
	InputErrorMessage inputErrorMesage = super.getInputErrorMessageIfNeeded();
	// An error from the parent takes precedence, so the VLAN ID is only checked when the parent
	// returns no message or an empty one.
	if (inputErrorMesage == null || inputErrorMesage.getMessage() == null
		|| inputErrorMesage.getMessage().isEmpty()) {
	    try {
		Integer mgmtVid = Integer.parseInt(txtMgmtVid.getText().trim());
		if (mgmtVid < 1 || mgmtVid > 4094) {
		    componentToFocusForError = txtMgmtVid;
		    inputErrorMesage = new InputErrorMessage();
		    inputErrorMesage.setMessage(MessageFormat.format(
			    GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVidRange"),
			    txtMgmtVid.getText().trim()));

		    // Points the dialog's focus at the VLAN field, for example after entering "4095".
		    inputErrorMesage.setFocusComp(txtMgmtVid);

		}
	    } catch (Exception e) {
		inputErrorMesage = new InputErrorMessage();

		inputErrorMesage.setMessage(GlobalResources.getLocalString("SFPConfigDialogContent.ErrorMsg.InvalidMgmtVid"));
		inputErrorMesage.setFocusComp(txtMgmtVid);

	    }
	}

	return inputErrorMesage;

    }

    @Override
    public WarningMessage getWarningMessageIfNeeded() {

	// This dialog never raises a warning.
	return null;
    }

    @Override
    public String[] getTl1OperationConmmands() {
	// The edit sends exactly one TL1 command.
	return new String[] { getTl1Command() };
    }

    public static String getTl1Command() {

	return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.SFP);
    }

}

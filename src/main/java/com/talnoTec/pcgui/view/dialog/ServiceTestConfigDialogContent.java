/*
 * Builds the add/edit form for a service test: the user picks a service and one of the rules
 * assigned to it, then sets throughput, traffic content and pass/fail objectives. These values are
 * copied into a ServiceTestConfigDialogModel, whose performEdit can fail with a TL1 error.
 * setModelObject fills the service combo and the range labels, and getFromModel loads the current
 * values into the fields. getInputErrorMessageIfNeeded validates the input, and performEdit writes
 * the fields back and submits them. Listeners installed in jbInit react to combo changes: a new
 * service reloads the rules and the bandwidth profile, and a new rule refreshes the rule details,
 * the protocol values and the MAC and ext fields. The isEdit flag decides whether the service is
 * fixed and whether saved values override the rule's defaults.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogIntegerTextField;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceTestConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

/**
 * Swing content for the service test dialog, working on a ServiceTestConfigDialogModel held in the
 * inherited model field.
 */
public class ServiceTestConfigDialogContent extends DialogContent
{

	private static final long serialVersionUID = 6267631077653689694L;


	//---- GUI components Declaration -----------------------------------------
	private final CustomScrollPane 		scrollPanel = new CustomScrollPane();

	
	/**
	 * Service selector; in edit mode it holds only the service being edited and is disabled,
	 * otherwise it lists every configured service.
	 */
	private final DialogPlainLabel labelServices = new DialogPlainLabel();
	private final DialogComboBox comboServices = new DialogComboBox();
	
	/**
	 * Rule selector, refilled from the rules assigned to the current service whenever the service
	 * changes.
	 */
	private final DialogPlainLabel labelRule = new DialogPlainLabel();
	private final DialogComboBox   comboRules = new DialogComboBox();
	
	/**
	 * Ext CoS controls; the combo offers "0" to "7", and the "from rule" box only shows state,
	 * because getRulesData always keeps it disabled.
	 */
	private final DialogPlainLabel     labelExtCos  = new DialogPlainLabel();
	private final DialogComboBox       comboExtCos  = new DialogComboBox();
	private final MultiValueCheckBox   checkBoxExtCosAny = new MultiValueCheckBox();
	private final MultiValueCheckBox   checkBoxExtCosIgnore = new MultiValueCheckBox();

	/**
	 * Ext VID entry (1-4094) and its "from rule" indicator box, handled like the ext CoS pair.
	 */
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogIntegerTextField               textFieldExtVid     = new DialogIntegerTextField(4);
	private final MultiValueCheckBox    checkBoxExtVidAny = new MultiValueCheckBox();

	/**
	 * Label/value pairs that show read-only protocol data from the selected rule;
	 * setRulesProtocolData fills the values and switches some captions between IPv4 and IPv6.
	 */
	private DialogBoldLabel labelIPVersion    = new DialogBoldLabel();
	private DialogPlainLabel valueIPVersion    = new DialogPlainLabel();
	private DialogBoldLabel labelDSCP       = new DialogBoldLabel();
	private DialogPlainLabel valueDSCP       = new DialogPlainLabel();
	private DialogBoldLabel labelTransport      = new DialogBoldLabel();
	private DialogPlainLabel valueTransport      = new DialogPlainLabel();
	private DialogBoldLabel labelTTL        = new DialogBoldLabel();
	private DialogPlainLabel valueTTL       = new DialogPlainLabel();
	private DialogBoldLabel labelIPSrc      = new DialogBoldLabel();
	private DialogPlainLabel valueIPSrc      = new DialogPlainLabel();
	private DialogBoldLabel labelIPDst      = new DialogBoldLabel();
	private DialogPlainLabel valueIPDst      = new DialogPlainLabel();
	private DialogBoldLabel labelL4PortSrc  = new DialogBoldLabel();
	private DialogPlainLabel valueL4PortSrc      = new DialogPlainLabel();
	private DialogBoldLabel labelL4PortDst  = new DialogBoldLabel();
	private DialogPlainLabel valueL4PortDst      = new DialogPlainLabel();
	

	/**
	 * Destination MAC entry; an empty or disabled field is sent as ANY by performEdit.
	 */
	private final  DialogPlainLabel labelDestMac = new DialogPlainLabel();
	private final  DialogTextField   textFieldDestMac = new DialogTextField();
	private final  MultiValueCheckBox checkBoxDestMacAny = new MultiValueCheckBox();
	
	/**
	 * Source MAC entry, handled like the destination MAC.
	 */
	private final  DialogPlainLabel     labelSrcMac  = new DialogPlainLabel();
	private final  DialogTextField      textFieldSrcMac  = new DialogTextField();
	private final  MultiValueCheckBox     checkBoxSrcMacAny  = new MultiValueCheckBox();
	 
	/**
	 * Read-only text showing the service's bandwidth profile as "id, description".
	 */
	private final DialogPlainLabel labelBWProfile = new DialogPlainLabel();
	private final DialogPlainLabel   textBWProfile = new DialogPlainLabel();

	/**
	 * Read-only meter overhead text, which setVersionSupport can hide.
	 */
	private final DialogPlainLabel labelMeterOh = new DialogPlainLabel();
	private final DialogPlainLabel   textMeterOh = new DialogPlainLabel();

	/**
	 * CIR and EIR entries; while the matching "from BW" box is checked they are disabled and hold
	 * the service's value.
	 */
	private DialogPlainLabel labelCir = new DialogPlainLabel();
	private DialogIntegerTextField textFiledCir = new DialogIntegerTextField(6);
	private DialogPlainLabel labelEir = new DialogPlainLabel();
	private DialogIntegerTextField textFiledEir = new DialogIntegerTextField(6);
	private DialogPlainLabel labelKbs = new DialogPlainLabel();
	private DialogPlainLabel labelKbs1 = new DialogPlainLabel();
	private DialogPlainLabel labelBytes = new DialogPlainLabel();
	private DialogPlainLabel labelBytes1 = new DialogPlainLabel();

	/**
	 * Range captions built in setModelObject from the model's min/max values.
	 */
	private final DialogPlainLabel labelRangeCir = new DialogPlainLabel();
	private final DialogPlainLabel   labelRangeEir = new DialogPlainLabel();

	/**
	 * "Value from BW" boxes; a checked box makes performEdit send 999999 instead of the typed
	 * value.
	 */
	private final MultiValueCheckBox   checkBoxCirAny = new MultiValueCheckBox();
	private final MultiValueCheckBox   checkBoxEirAny = new MultiValueCheckBox();
	/**
	 * IR entry; it is optional, and an empty field is sent as 0.
	 */
	private final DialogPlainLabel labelIR = new DialogPlainLabel();
	private final DialogIntegerTextField textFieldIR = new DialogIntegerTextField(6);
	private final DialogPlainLabel labelRangeIR = new DialogPlainLabel();
	
	/**
	 * Note shown only when the service's meter overhead is non-zero.
	 */
	private final DialogNoteLabel noteMeterOh = new DialogNoteLabel();
	private final DialogPlainLabel labelFramePattern = new DialogPlainLabel();
	
	/**
	 * Four frame pattern combos created in createTestStatsData; combos 1 to 3 get a localized NONE
	 * entry at index 0, combo 0 does not.
	 */
	private final   DialogComboBox[] comboFramePattern = new DialogComboBox[4];
	private final DialogPlainLabel label2WCa = new DialogPlainLabel();
	/**
	 * Objective fields built from DialogTextFieldDecimal; their constructor arguments are used as
	 * given, and getValue returns an Integer that is checked against the model's limits.
	 */
	private final DialogTextFieldDecimal textField2WCa = new DialogTextFieldDecimal(3,0.001,3);
	private final DialogPlainLabel label2WCu = new DialogPlainLabel();
	private final DialogTextFieldDecimal textField2WCu = new DialogTextFieldDecimal(3,0.001,3);
	private final DialogPlainLabel labelFlr2W = new DialogPlainLabel();
	private final DialogTextFieldDecimal textFieldFlr2W = new DialogTextFieldDecimal(3,0.001,3);

	private final DialogPlainLabel labelFtd2W = new DialogPlainLabel();
	/**
	 * A checked "None" box disables the FTD field and makes performEdit store 0, which
	 * getFromModel reads back as "None".
	 */
	private final MultiValueCheckBox   cbxFtd2W     = new MultiValueCheckBox();
	private final DialogTextFieldDecimal textFieldFtd2W    = new DialogTextFieldDecimal(5,0.1,1);
	private final DialogPlainLabel labelRangeFtd2W = new DialogPlainLabel();

	private final DialogPlainLabel labelFdv2W = new DialogPlainLabel();
	/**
	 * FDV counterpart of the FTD controls, with the same 0-means-None rule.
	 */
	private final MultiValueCheckBox   cbxFdv2W     = new MultiValueCheckBox();
	private final DialogTextFieldDecimal textFieldFdv2W    = new DialogTextFieldDecimal(5,0.1,1);
	private final DialogPlainLabel labelRangeFdv2W = new DialogPlainLabel();
	private final DialogPlainLabel labelSaObj   = new DialogPlainLabel();
	private final DialogTextFieldDecimal textFieldSaObj    = new DialogTextFieldDecimal(3,0.001,3);

	
	// ** Rule details panel
	private RuleDetailsPanel ruleDetaislPanel = new RuleDetailsPanel();
	
	/**
	 * Note under the form whose text is set in initFields.
	 */
	private DialogNoteLabel noteSwap = new DialogNoteLabel();
	// ** L3 network note
	private final DialogNoteLabel noteL3Network = new DialogNoteLabel(
			"          For L3 routed network use specific IP SA/DA rule, with valid, but non-equal values, auto-filled values may not traverse L3 network");
	/**
	 * Prefix for the CIR/EIR check box texts; the service's kbps value or the localized Unlimited
	 * text is appended to it.
	 */
	private final String cbxAnyStr = GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.ValueFromBW");

	// ---- Class Variables -----------------------------------------------------
	private boolean isEdit = false;

	/**
	 * Constructs a new ServiceTestConfigDialogContent dialog window.
	 * 
	 * @param newControlDialog
	 * the owning control dialog.
	 */
	public ServiceTestConfigDialogContent(ControlDialog newControlDialog)
	{
		// Add-mode constructor; isEdit stays false.
		super(newControlDialog);
		isEdit = false;
		try
		{
			// Any exception from building the components is printed and swallowed, so the object
			// is still returned.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ServiceTestConfigDialogContent(ControlDialog newControlDialog,String [] arg)
	{
		super(newControlDialog);
		// Only the first argument is checked, case-insensitively; a null array, an empty array or
		// any other word leaves the dialog in add mode.
		if(arg != null && arg.length > 0){
			if(arg[0].equalsIgnoreCase("EDIT")) isEdit = true;
			}
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Copies every field into the model and submits it. Returns true on success; on a TL1 error it
	 * shows the error and returns false. Assumes validation has passed, because it parses CIR, EIR
	 * and IR text with Integer.parseInt and casts the selected service and rule without null
	 * checks.
	 */
	@Override
	public boolean performEdit() {
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) this.model;
		setInit(false);
		model.setIsEdit(isEdit);
		// Needs a selected rule; getInputErrorMessageIfNeeded rejects an empty rule combo first.
		model.setRuleId(((IRule)comboRules.getSelectedItem()).getRuleId());
		model.set2WCu(textField2WCu.getValue());
		model.set2WCa(textField2WCa.getValue());
		model.setFlr2wobj(textFieldFlr2W.getValue());
		// A checked "None" box is stored as 0 rather than the field value; getFromModel turns 0
		// back into a checked box.
		if(cbxFdv2W.isSelected()) model.setFdv2wobj(0);
		else model.setFdv2wobj(textFieldFdv2W.getValue());
		if(cbxFtd2W.isSelected()) model.setFtd2wobj(0);
		else model.setFtd2wobj(textFieldFtd2W.getValue());
		model.setSaObj(textFieldSaObj.getValue());

		// Joins the non-NONE selections with "&", in combo order. Example: P1, NONE, P2, NONE
		// gives "P1&P2"; a single selection gives no separator.
		StringBuilder builder = new StringBuilder();
		for(DialogComboBox combo : comboFramePattern)
		{
			String selItem = combo.getSelectedItem().toString();
			if(!selItem.equalsIgnoreCase(AIDPrefix.NONE.toString()))
			{
				if(builder.length() >0) builder.append("&");
				
				builder.append(selItem);
			}
		}
		
		model.setfPattern(builder.toString());
		
		model.setServiceId(((IService)comboServices.getSelectedItem()).getServiceId());

		// The CIR text is used only when the "from BW" box is clear. For example, a checked box
		// with 5000 shown in the field still sends 999999.
		if(!checkBoxCirAny.isSelected()){
			model.setCir(Integer.parseInt(textFiledCir.getText()));
		}
		else{
			model.setCir(999999);
		}

		// Same rule for EIR: a checked box sends 999999.
		if(!checkBoxEirAny.isSelected()){
			model.setEir(Integer.parseInt(textFiledEir.getText()));
		}
		else{
			model.setEir(999999);
		}
		// An empty IR field is sent as 0; otherwise the text must already have passed the numeric
		// check.
		if(!textFieldIR.getText().isEmpty()){
			model.setIr(Integer.parseInt(textFieldIR.getText()));
		}
		else{
			model.setIr(0);
		}

		// A non-empty, enabled field is passed through MACAddress.getStripMAC. A disabled field,
		// such as one locked to the rule's MAC, sends ANY even when it shows a value.
		if(!textFieldDestMac.getText().isEmpty() && textFieldDestMac.isEnabled()){
			model.setMacDa(MACAddress.getStripMAC(textFieldDestMac.getText()));
		}
		else{
			model.setMacDa(AIDPrefix.ANY.toString());
		}
		
		if(!textFieldSrcMac.getText().isEmpty() && textFieldSrcMac.isEnabled()){
			model.setMacSa(MACAddress.getStripMAC(textFieldSrcMac.getText()));
		}
		else{
			model.setMacSa(AIDPrefix.ANY.toString());
		}
		
		// A disabled combo, for example one locked by the rule or by an NGN new ext VID, sends
		// ANY.
		if(!comboExtCos.isEnabled()) model.setExtCos(AIDPrefix.ANY.toString());
		else
		model.setExtCos((String) comboExtCos.getSelectedItem());
		// The ignore box maps straight to BoolYN.YES or BoolYN.NO.
		if(checkBoxExtCosIgnore.isSelected()){
			model.setExtCosIgnore(BoolYN.YES);
		}
		else{
			model.setExtCosIgnore(BoolYN.NO);
		}
		
		// Ext VID text is sent as a string only when the field is enabled and non-empty; otherwise
		// ANY.
		if(textFieldExtVid.isEnabled() && !textFieldExtVid.getText().isEmpty())
		{
			model.setExtVid(textFieldExtVid.getText());
		}
		else{
			model.setExtVid(AIDPrefix.ANY.toString());
		}
		
		
		// Only TL1ErrorException is caught here; any other exception from the model passes to the
		// caller.
		try {
			model.performEdit();
			return true;
		} catch (TL1ErrorException e) {
			TL1Error tl1Error = e.getTL1Error();
			// A TL1 error with lines is shown as a scrollable list, with the localized failure
			// header first and then each entry from getMultipleError; ProcessWindow.reset()
			// follows. A TL1 error without lines shows only its description.
			if  (tl1Error.getLines().length > 0) {
				ArrayList<String> arrayCommand = new ArrayList<String>();
				TL1MultiErrorsException multiErrer = new TL1MultiErrorsException();
				arrayCommand.add(GlobalResources.getLocalString("ServiceTestConfigDialogContent.MultiErrir.Failed"));
				arrayCommand.addAll(tl1Error.getMultipleError());
				multiErrer.setArrayCommand(arrayCommand);
				MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(), true);	
				ProcessWindow.reset();
			} else {
				MessageDialog.showErrorDialog(tl1Error.getErrorDescription());
			}
			return false;
		}
	}
	/**
	 * Checks the form in a fixed order and returns on the first problem, with the message and the
	 * component to focus: test running, no rules, destination MAC, source MAC, CIR/EIR/IR, FLR,
	 * FTD, FDV, SA, CA, CU, then ext VID. Returning null means every check passed.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) this.model;
		InputErrorMessage errorMessage = new InputErrorMessage();
		
		// While the service test is running, editing is refused before any field is looked at.
		boolean isTestInProgress = model.isServiceTestInProgress();
		if (isTestInProgress) {
				errorMessage.setFocusComp(textFieldDestMac);
				errorMessage
						.setMessage(GlobalResources.getLocalString("ServiceTestListView.ErrorMsg.TestServiceIsRunning.Edit"));
				return errorMessage;
			}
		
		// An empty rule combo is refused here so that performEdit can read the selected rule.
		if(comboRules.getItemCount() == 0) {
			errorMessage.setFocusComp(textFieldDestMac);
			errorMessage.setMessage(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Error.RuleMissing"));
			return errorMessage;
		}
		
		// Empty MAC text is allowed, since performEdit sends ANY for it. Non-empty text must build
		// a MACAddress with the true flag, and an IllegalArgumentException marks it invalid.
		String destMac_str = textFieldDestMac.getText().trim();
		if (destMac_str.length() != 0) {
		try {
			@SuppressWarnings("unused")
			MACAddress dest_mac = new MACAddress(destMac_str, true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setFocusComp(textFieldDestMac);
			errorMessage
					.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
			return errorMessage;
		}
		}
		
		String srcMac_str = textFieldSrcMac.getText().trim();
		if (srcMac_str.length() != 0) {
		try {
			@SuppressWarnings("unused")
			MACAddress dest_mac = new MACAddress(srcMac_str, true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setFocusComp(textFieldSrcMac);
			errorMessage
					.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
			return errorMessage;
		}
		}
		
		errorMessage = getInputErrorThroughputPanel(model, errorMessage);
		// A null result means the throughput fields passed; errorMessage is then null, so a fresh
		// InputErrorMessage is created before the objective checks use it.
		if(errorMessage != null) return errorMessage;
		
		
		//TEST DATA
		
		
		errorMessage = new InputErrorMessage();
		
		// FLR must be non-null and pass isNotInRange for 0..getMaxFLR2WObj(); the last format
		// argument is the decimal count shown in the message.
		Integer flr = textFieldFlr2W.getValue();
		
		if(flr == null || textFieldFlr2W.isNotInRange(0,model.getMaxFLR2WObj())){
			errorMessage.setFocusComp(textFieldFlr2W);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
					labelFlr2W.getText().replace(":", ""),
					0,
					model.getMaxFLR2WObj(),
					3));
			return errorMessage;
		}

		// FTD is checked only when "None" is clear, with 0.1 as the lower bound; a checked box
		// skips it, because performEdit then sends 0.
		if(!cbxFtd2W.isSelected()){
			Integer ftd = textFieldFtd2W.getValue();
			if(ftd == null || textFieldFtd2W.isNotInRange(0.1,model.getMaxFTD2WObj())){
				errorMessage.setFocusComp(textFieldFtd2W);
				errorMessage.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
						labelFtd2W.getText().replace(":", ""),
						0.1,
						model.getMaxFTD2WObj(),
						1));
				return errorMessage;
			}
		}

		// Same rule for FDV: skipped when "None" is checked, otherwise 0.1..getMaxFDV2WObj().
		if(!cbxFdv2W.isSelected()){
			Integer fdv = textFieldFdv2W.getValue();
			if(fdv == null|| textFieldFdv2W.isNotInRange(0.1, model.getMaxFDV2WObj())){
				errorMessage.setFocusComp(textFieldFdv2W);
				errorMessage.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
						labelFdv2W.getText().replace(":", ""),
						0.1,
						model.getMaxFDV2WObj(),
						1));
				return errorMessage;
			}


		}
		// SA, CA and CU are always required and checked against their model maximums.
		Integer sa = textFieldSaObj.getValue();
		if( sa == null || textFieldSaObj.isNotInRange( 0,model.getMaxSaObj())){
			errorMessage.setFocusComp(textFieldSaObj);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
					labelSaObj.getText().replace(":", ""),
					0.001,
					model.getMaxSaObj(),
					3));
			return errorMessage;
		}
		
		Integer ca = textField2WCa.getValue();
		if( ca == null ||  textField2WCa.isNotInRange(0.001, model.getMaxCA2WObj())){
			errorMessage.setFocusComp(textField2WCa);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
					label2WCa.getText().replace(":", ""),
					0.001,
					model.getMaxCA2WObj(),
					3));
			return errorMessage;
		}
			
		Integer cu = textField2WCu.getValue();
		if( cu == null ||  textField2WCu.isNotInRange(0.001, model.getMaxCU2WObj())){
			errorMessage.setFocusComp(textField2WCu);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue.Double"),
					label2WCu.getText().replace(":", ""),
					0.001,
					model.getMaxCU2WObj(),
					3));
			return errorMessage;
		}
		
		//End test Data
		
		//EXT VID
		String extVid = textFieldExtVid.getText();
		// Typed ext VID must parse as an int and lie in 1..4094. For example, "abc" fails the
		// parse and "5000" fails the range, and both show the same range message. Empty text is
		// accepted only while the "from rule" box is checked.
		if(extVid != null && !extVid.isEmpty())
		{
			
			try
			{
				Integer.parseInt(extVid);
			}catch(NumberFormatException e) {
				errorMessage.setFocusComp(textFieldExtVid);
				errorMessage.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.RangeValue"),
						labelExtVid.getText().replace(":", ""),
						1,
						4094));
				return errorMessage;
			}
		if (textFieldExtVid.isRangeInvalid(1,4094)) {
			errorMessage.setFocusComp(textFieldExtVid);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue"),
					labelExtVid.getText().replace(":", ""),
					1,
					4094));
			return errorMessage;
		}
		}
		else if(!checkBoxExtVidAny.isSelected())
		{
			errorMessage.setFocusComp(textFieldExtVid);
			errorMessage
					.setMessage(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ErrorMsg.ExtVidMissing"));
			return errorMessage;
		}
		
		
		return null;
	}

	/**
	 * Checks CIR, EIR and IR, reusing the given message object. It returns that object on the
	 * first failure and null when all pass. The CIR and EIR fields still hold the service value
	 * while their boxes are checked, so that text is range-checked too.
	 */
	private InputErrorMessage getInputErrorThroughputPanel(ServiceTestConfigDialogModel model,InputErrorMessage errorMessage)
	{
		if (!textFiledCir.getText().isEmpty())
		{
			String strCir = textFiledCir.getText();
			if (strCir.length() == 0)
			{
				errorMessage.setFocusComp(textFiledCir);
				errorMessage.setMessage(MessageFormat.format(GlobalResources
						.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
						new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
				return errorMessage;
			}
			try
			{
				// Parsing rejects non-numeric text and values beyond int range (for example
				// "99999999999") before the range check reads the field.
				Integer.parseInt(strCir);
			} catch (NumberFormatException e)
			{
				errorMessage.setFocusComp(textFiledCir);
				errorMessage.setMessage(MessageFormat.format(GlobalResources
						.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
						new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
				return errorMessage;
			}

			if (textFiledCir.isRangeInvalid(model.getMinCir(), model.getMaxCir()))
			{
				errorMessage.setFocusComp(textFiledCir);
				errorMessage.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
						new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
				return errorMessage;
			}
		}
		else if (!checkBoxCirAny.isSelected())
		{
			errorMessage.setFocusComp(textFiledCir);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ServiceTestConfigDialogContent.ErrorMsg.CirMissing"), new Integer(model.getMinCir()),
					new Integer(model.getMaxCir())));
			return errorMessage;
		}

		// EIR follows the same three steps as CIR: parse, range, then the empty-text rule.
		if (!textFiledEir.getText().isEmpty())
		{
			String strEir = textFiledEir.getText();
			if (strEir.length() == 0)
			{
				errorMessage.setFocusComp(textFiledEir);
				errorMessage.setMessage(MessageFormat.format(GlobalResources
						.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
						new Integer(model.getMinEir()), new Integer(model.getMinEir())));
				return errorMessage;
			}
			try
			{
				Integer.parseInt(strEir);
			} catch (NumberFormatException e)
			{
				errorMessage.setFocusComp(textFiledEir);
				errorMessage.setMessage(MessageFormat.format(GlobalResources
						.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
						new Integer(model.getMinEir()), new Integer(model.getMaxEir())));
				return errorMessage;
			}

			if (textFiledEir.isRangeInvalid(model.getMinEir(), model.getMaxEir()))
			{
				errorMessage.setFocusComp(textFiledEir);
				errorMessage.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
						new Integer(model.getMinEir()), new Integer(model.getMaxEir())));
				return errorMessage;
			}
		}
		else if (!checkBoxEirAny.isSelected())
		{
			errorMessage.setFocusComp(textFiledEir);
			errorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ServiceTestConfigDialogContent.ErrorMsg.EirMissing"), new Integer(model.getMinEir()),
					new Integer(model.getMaxEir())));
			return errorMessage;
		}

		// IR is optional; empty text skips these checks and performEdit sends 0.
		if (!textFieldIR.getText().isEmpty())
		{
			String strIr = textFieldIR.getText();
			if (!strIr.isEmpty())
			{
				try
				{
					Integer.parseInt(strIr);
				} catch (NumberFormatException e)
				{
					errorMessage.setFocusComp(textFieldIR);
					errorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelIR.getText().replace(":", ""), new Integer(model.getMinEir()),
							new Integer(model.getMaxEir())));
					return errorMessage;
				}

				if (textFieldIR.isRangeInvalid(model.getMinEir(), model.getMaxEir()))
				{
					errorMessage.setFocusComp(textFieldIR);
					errorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelIR.getText().replace(":", ""), new Integer(model.getMinEir()),
							new Integer(model.getMaxEir())));
					return errorMessage;
				}
			}
		}
		return null;
	}

	/**
	 * Tells the framework which model class this content needs; the other methods cast this.model
	 * to it.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return ServiceTestConfigDialogModel.class;
	}

	/**
	 * Prepares the model-dependent widgets before the values are loaded: the range captions, the
	 * DEI caption for the ignore box, and the service list. It then hands the rule details panel
	 * the model and calls the superclass.
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		ServiceTestConfigDialogModel myModel = (ServiceTestConfigDialogModel) model;

		// MessageFormat fills the localized caption with the model's min and max; the IR caption
		// reuses the EIR caption key and limits.
		labelRangeCir.setText(MessageFormat.format(
				GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir"), myModel.getMinCir(),
				myModel.getMaxCir()));

		labelRangeEir.setText(MessageFormat.format(
				GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), myModel.getMinEir(),
				myModel.getMaxEir()));
		
		labelRangeIR.setText(MessageFormat.format(
				GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), myModel.getMinEir(),
				myModel.getMaxEir()));
		// Built by hand, for example a maximum of 50 gives "(0.1-50 " plus the localized msec unit
		// and ")".
		labelRangeFtd2W.setText("(0.1-"+myModel.getMaxFTD2WObj()+" "+GlobalResources.getLocalString(MeasurementUnit.MSEC)+")");
		labelRangeFdv2W.setText("(0.1-"+myModel.getMaxFDV2WObj()+" " + GlobalResources.getLocalString(MeasurementUnit.MSEC)+")");

		// On color-aware support the ignore box gets the DEI caption instead of the one set in
		// createContentDataPanel.
		if(myModel.isSupported(SupportItem.COLOR_AWARE)){
			checkBoxExtCosIgnore.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.IgnoreCos.DEI"));
		}
		
		// The mode must be on the model before the service lookups below.
		model.setIsEdit(isEdit);
		
		if(isEdit){
			// In edit mode the model first loads the service from its stored id, and the combo
			// gets only that one entry.
			myModel.setService(myModel.getServiceId());
			comboServices.addItem(myModel.getService());
		}
		else{
			comboServices.setItems(myModel.getConfiguredServices());
		}
		
		ruleDetaislPanel.initDetails(model);
		
		super.setModelObject(model);
	}


	
	/**
	 * Loads the model's values into the form. It sets the service and rule, refreshes the
	 * rule-driven fields, then fills CIR/EIR (edit mode) or the profile view (add mode), the frame
	 * patterns and the objectives. In edit mode saved values win over service and rule defaults.
	 */
	@Override
	public void getFromModel()
	{
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) this.model;
		model.setIsEdit(isEdit);
		setInit(true);
		if(isEdit){
			// The edited service is fixed; its rule is selected by id through getSelectedRule.
			comboServices.setSelectedItem(model.getService());
			comboServices.setEnabled(false);
			comboRules.setSelectedItem(model.getSelectedRule(model.getRuleId()));
		}else{
			if(comboServices.getItemCount()>0){
				// Add mode selects the first service; the combo listener added in jbInit reacts to
				// selection changes and rebuilds the rules and profile.
				comboServices.setSelectedIndex(0); // on new select the first
			}
			}
		// Runs again here so the ext, VID and MAC fields match the rule selected above, even if no
		// listener fired.
		getRulesData();
		checkBoxExtCosIgnore.setEnabled(true);
		checkBoxExtCosIgnore.setSelected(false);
		Integer eirFromServ = model.getEirFromService();
		Integer cirFromServ = model.getCirFromService();
		// A service value of 999999 leaves nothing to take from BW, so the box is cleared and
		// locked and the field starts at "0".
		if(eirFromServ == 999999)
		{
			checkBoxEirAny.setSelected(false);
			checkBoxEirAny.setEnabled(false);
			textFiledEir.setText("0");
		}
		if(cirFromServ == 999999)
		{
			checkBoxCirAny.setSelected(false);
			checkBoxCirAny.setEnabled(false);
			textFiledCir.setText("0");
		}
		// Edit mode shows saved CIR and EIR. A saved 999999 is shown as the active BW profile
		// value, with the box locked and captioned Unlimited.
		if(isEdit){
			checkBoxExtCosIgnore.setSelected(model.getExtCosIgnore().toBoolean());
			if(model.getEir() != 999999)
			{
				// The box is cleared only when the saved EIR differs from the service's EIR; an
				// equal value leaves its state alone.
				if(!eirFromServ.equals(model.getEir()))
				 checkBoxEirAny.setSelected(false); ;
				textFiledEir.setText( (model.getEir() !=null ? model.getEir().toString():"0"));
			}
			else
			{
				checkBoxEirAny.setSelected(false);
				checkBoxEirAny.setEnabled(false);
				checkBoxEirAny.setText(cbxAnyStr+"("+GlobalResources.getLocalString("GeneralState.Unlimited")+" )");
				
				Integer eir  = model.getActBWProfileEir();
				textFiledEir.setText(eir != null ? eir.toString():"0");
			}
		
			if(model.getCir() != 999999)
			{
				textFiledCir.setText((model.getCir() !=null ? model.getCir().toString(): "0"));
				if(!cirFromServ.equals(model.getCir())){checkBoxCirAny.setSelected(false); }
			}
			else
			{
				checkBoxCirAny.setSelected(false);
				checkBoxCirAny.setEnabled(false);
				checkBoxCirAny.setText(cbxAnyStr+"("+GlobalResources.getLocalString("GeneralState.Unlimited")+" )");
				Integer cir = model.getActBWProfileCir();
				textFiledCir.setText(cir != null ? cir.toString() : "0");
			}
			
		}
		else{
			// Add mode takes CIR, EIR, IR and the profile text from the service instead.
			setBWProfilesItems();
		}
		
		
		// Every combo is reset first: NONE for combos that offer it, the default pattern for combo
		// 0. Then the "&" parts fill the combos in order. For example, "P1&P2" sets combo 0 to P1
		// and combo 1 to P2, and leaves 2 and 3 at NONE.
		String fPattern = model.getfPattern();
		if(fPattern != null && !fPattern.isEmpty()){
			for(DialogComboBox combo : comboFramePattern){
				if(combo.containsValue(GlobalResources.getLocalString(AIDPrefix.NONE))){
					combo.setSelectedIndex(0);
				}else{
					combo.setSelectedItem(ServiceTest.FramePattern.getDefault());
				}
			}
			String[] splStrings =  fPattern.split("&");
			
			for (int i=0; i < splStrings.length;i++)
			{
				try
				{
					comboFramePattern[i].setSelectedItem( 
										ParseUtil.valueOfDisplayName(ServiceTest.FramePattern.class,splStrings[i]));
				}catch(Exception e ){
					comboFramePattern[i].setSelectedItem(ServiceTest.FramePattern.getDefault());
				}
				
			}
		}else{
			for(DialogComboBox combo : comboFramePattern){
				if(combo.containsValue(GlobalResources.getLocalString(AIDPrefix.NONE))){
					combo.setSelectedIndex(0);
				}else{
					combo.setSelectedItem(ServiceTest.FramePattern.getDefault());
				}
			}
		}
		
		textFieldIR.setText(String.valueOf(model.getIr()));
		textField2WCa.setValue(model.get2WCa());
		textField2WCu.setValue(model.get2WCu());
		textFieldFlr2W.setValue(model.getFlr2wobj());
		Integer ftd = model.getFtd2wobj();
		// An objective stored as 0 means "None": the box is checked and the field emptied. The
		// box's item listener then disables the field.
		if(ftd == 0){
			cbxFtd2W.setSelected(true);
			textFieldFtd2W.setText("");
		}else{
			textFieldFtd2W.setValue(ftd);
		}
		Integer fdv = model.getFdv2wobj();
		if(fdv == 0){
			cbxFdv2W.setSelected(true);
			textFieldFdv2W.setText("");
		}else{
			textFieldFdv2W.setValue(fdv);
		}
		textFieldSaObj.setValue(model.getSaObj());
	
		
	}
	/**
	 * Sets the ext CoS, ext VID and MAC fields from the selected rule, or from an empty rule id
	 * when none is selected. A rule value of null or ANY leaves the field free and editable with
	 * "from rule" cleared. A concrete value checks "from rule", and the field stays editable only
	 * if the rule's mask is not FF. The "from rule" boxes are always disabled, so they only show
	 * state.
	 */
	private void getRulesData()
	{
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) this.model;
		String ruleId ="";
		if (comboRules.getSelectedItem() != null) {
			ruleId = ((IRule) comboRules.getSelectedItem()).getRuleId();
		}
		String cos = model.getExtCos(ruleId);
		boolean isModelNgn = model.getProductSupport().isModelNgn();
		Integer newExtVidOfRule = model.getRuleNewExtVid(ruleId);
		
					// Each setSelected may fire the item listeners from initFields, which set the
					// field's enabled state. The explicit setEnabled calls after them therefore
					// decide the final state.
					checkBoxExtCosAny.setEnabled(false);
					if (cos == null)
					{ 
						checkBoxExtCosAny.setSelected(false);
						comboExtCos.setSelectedIndex(0);
						comboExtCos.setEnabled(true);

					}
					else
					{
						if (AIDPrefix.ANY.toString().equalsIgnoreCase(cos)) { 
								checkBoxExtCosAny.setSelected(false);
							comboExtCos.setSelectedIndex(0);
							comboExtCos.setEnabled(true);
							}
						else
						{
							// Selecting the box here can disable the combo through its listener;
							// the next line re-enables it unless the rule's CoS mask is FF.
							checkBoxExtCosAny.setSelected(true);
							comboExtCos.setEnabled(!model.isRuleExtCosMaskFF(ruleId));
						}
						if(isEdit)
							if(!AIDPrefix.ANY.toString().equalsIgnoreCase(model.getExtCos())) cos = model.getExtCos();
								try {
								comboExtCos.setSelectedItem(cos);
							} catch (Exception e) {
							}
						}
					
					// On NGN models a rule with a new ext VID forces CoS to "from rule" and locks
					// the combo, overriding the choices above.
					if(isModelNgn && newExtVidOfRule != null)
					{
						checkBoxExtCosAny.setSelected(true) ;
						comboExtCos.setEnabled(false);
					}
	
		/**** Ext VID handle ***/
	
				String vidOfRule = model.getExtVid(ruleId);
				checkBoxExtVidAny.setEnabled(false);
				// Any exception while setting the VID fields is swallowed, and the MAC handling
				// below still runs.
				try{
				if (vidOfRule == null)
				{
					checkBoxExtVidAny.setSelected(false);
					textFieldExtVid.setText("");
					textFieldExtVid.setEnabled(true);
				}
				else {
						if (AIDPrefix.ANY.toString().equalsIgnoreCase(vidOfRule)) {
							checkBoxExtVidAny.setSelected(false);
							textFieldExtVid.setText("");
							textFieldExtVid.setEnabled(true);
						} else {
							checkBoxExtVidAny.setSelected(true);
							textFieldExtVid.setEnabled(!model.isRuleExtVidMaskFF(ruleId));
						}
						// In edit mode a saved non-ANY VID is shown and the field enabled, even
						// when the rule's mask would lock it.
						if (isEdit) {
							String vid = model.getExtVid();
							try {
								if (AIDPrefix.ANY.toString().equalsIgnoreCase(vid)) {
									textFieldExtVid.setText("");
								} else {
									textFieldExtVid.setText(vid);
									textFieldExtVid.setEnabled(true);
								}
							} catch (Exception e) {
							}
						}
					}
		// The NGN new-ext-VID rule also locks the VID field, overriding the edit-mode enable
		// above.
		if(isModelNgn && newExtVidOfRule != null)
		{
			checkBoxExtVidAny.setSelected(true) ;
			textFieldExtVid.setEnabled(false);
		}
		}
		catch (Exception e) { }

		
	/********** Mac SA Mac DA **********/
	String mac =model.getMacDa();
	// A rule DA of ANY shows the model's own DA in an editable field. Any other value shows the
	// rule's MAC, editable only when the rule's DA mask is not FF.
	String ruleMac = model.getRuleMacDa(ruleId);
	if(AIDPrefix.ANY.toString().equalsIgnoreCase(ruleMac)){
		textFieldDestMac.setText(mac);
		checkBoxDestMacAny.setSelected(false);
		checkBoxDestMacAny.setEnabled(false);
		textFieldDestMac.setEnabled(true);
	}else{
		checkBoxDestMacAny.setSelected(true);
		checkBoxDestMacAny.setEnabled(false);
		textFieldDestMac.setText(ruleMac);
		textFieldDestMac.setEnabled(!model.isRuleMacDestMaskFF(ruleId));
	}
	
	mac =model.getMacSa();
	ruleMac = model.getRuleMacSa(ruleId);
	// Source MAC uses the same rule as the destination, with the rule's SA and SA mask.
	if(AIDPrefix.ANY.toString().equalsIgnoreCase(ruleMac)){
		textFieldSrcMac.setText(mac);
		checkBoxSrcMacAny.setSelected(false);
		checkBoxSrcMacAny.setEnabled(false);
		textFieldSrcMac.setEnabled(true);
	}else{
		checkBoxSrcMacAny.setSelected(true);
		checkBoxSrcMacAny.setEnabled(false);
		textFieldSrcMac.setText(ruleMac);
		textFieldSrcMac.setEnabled(!model.isRuleMacSrcMaskFF(ruleId));
	}
	
	
	}

	/**
	 * Builds the layout. The service and rule selectors sit side by side on top, with the scroll
	 * pane below them. Inside it are the throughput group on the left, the rule details on the
	 * right spanning three rows, and the test objectives and content data under the throughput
	 * group. The two notes come last. Listeners and renderers are attached after the components
	 * exist.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(new GridBagLayout());
		final DialogSubGroupPanel panelGroupServConf = new DialogSubGroupPanel();
		panelGroupServConf.setLayout(new GridBagLayout());
		panelGroupServConf.setOpaque(false);
		panelGroupServConf.setTitle(GlobalResources
				.getLocalString("ServiceTestConfigDialogContent.Title.ThroughputData"));
		
		
		
		// Must run before the panels are built, because it sets texts and listeners on the shared
		// field components the panels add.
		initFields();
		
		
		
		
		labelServices.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ServiceId"));
		labelRule.setText(GlobalResources.getLocalString("ServiceTestTable.RuleId")+":");
		
		final JPanel panelMain = new JPanel();
		final JPanel panelServAid = new JPanel();
		final JPanel panelRuleAid = new JPanel();
		
		panelServAid.setLayout(new GridBagLayout());
		panelServAid.setOpaque(false);
		
		panelRuleAid.setLayout(new GridBagLayout());
		panelRuleAid.setOpaque(false);
		
		
		panelMain.setLayout(new GridBagLayout());
		panelMain.setOpaque(false);

		
		final JPanel panelContentDataPanel =createContentDataPanel();
		final JPanel paneleThroughputProfile =createThroughputProfileProfilePanel();
		final DialogSubGroupPanel panelRuleData =createRulesPane();
		final JPanel panelTestData =createTestStatsData();
		
		scrollPanel.setViewportView(panelMain);
		scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// The scroll pane is sized from the screen, for example 1920x1080 gives 1060x560 (half
		// width + 100, half height + 20).
		Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
		int height = (screan_size.height / 2 + 20);
		int width = (screan_size.width / 2 + 100);
		scrollPanel.setPreferredSize(new Dimension(width, height));
		
		// ---- panelGroupServConf section -------------------------

		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		panelGroupServConf.add(paneleThroughputProfile, grid);
		
		
		
		
		grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 0), 0, 0);
		panelServAid.add(labelServices,grid);
		grid.gridx++;
		
		grid.weightx = 1.0;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = new Insets(3, 5, 0, 0);
		
		panelServAid.add(comboServices,grid);
		
		grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 0), 0, 0);
		panelRuleAid.add(labelRule,grid);
		grid.gridx++;
		
		grid.weightx = 1.0;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = new Insets(3, 5, 0, 0);
		
		panelRuleAid.add(comboRules,grid);
			
		grid = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10), 0, 0);
		
		this.add(panelServAid, grid);
		grid.gridx++;
		this.add(panelRuleAid, grid);
		grid.gridx = 0;
		grid.gridy++;
		grid.anchor = GridBagConstraints.CENTER;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		
		this.add(scrollPanel, grid);
		grid.insets =   new Insets(5, 0, 0, 0);
		
		grid.gridx = 0;
		grid.gridy++;
		grid.gridheight = 1;
		grid.gridwidth = 1;
		grid.weightx = 0.0;
		grid.weighty = 0.0;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		
		panelMain.add(panelGroupServConf, grid);
		grid.gridx++;
		
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		grid.weightx = 1.0;
		grid.gridheight = 3;
		grid.weighty = 1;
		
		grid.anchor = GridBagConstraints.CENTER;
		
		panelMain.add(panelRuleData, grid);
		grid.gridx = 0;
		grid.gridy++;
		grid.gridheight = 1;
		grid.gridwidth = 1;
		grid.weightx = 0.0;
		grid.weighty = 0.0;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		panelMain.add(panelTestData, grid);
		
		grid.gridy++;
		panelMain.add(panelContentDataPanel, grid);
		
		
		grid.gridy++;
		grid.gridwidth = 3;
		grid.fill = GridBagConstraints.BOTH;
		grid.weightx = 1;
		
		this.add(noteSwap, grid);
		grid.gridy++;
		this.add(noteL3Network, grid);
		
		// Selection changes in the service combo rebuild the rules and the profile; in the rule
		// combo they refresh the rule-driven fields.
		comboServices.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboServices_actionPerformed();
			}
		});
		
		comboRules.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboRules_actionPerformed();
			}
		});
		
		comboServices.setRenderer(new ServiceNameCellRenderer());
		comboRules.setRenderer(new RuleNameCellRenderer());
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#setVersionSupport(com.talnoTec.version.MLSupport)
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
		// The support level is compared against 3: that level hides the meter overhead pair and
		// shows the L3 network note, and any other level does the opposite.
		int supportiservice = ver.getIServiceSupport();
		labelMeterOh.setVisible(supportiservice != 3 );
		labelMeterOh.setSupport(supportiservice == 3 ? 1:3);
		textMeterOh.setVisible(supportiservice != 3);
		textMeterOh.setSupport(supportiservice == 3 ? 1:3);
		
		int isNgn = ver.getIServiceSupport();
		this.noteL3Network.setVisible(isNgn == 3);
		this.noteL3Network.setSupport(isNgn);
	}
	
	/**
	 * Stores the chosen service id on the model, then rebuilds the rule list and the profile view
	 * from it. The null checks cover calls made while the combo is empty or before a model is set.
	 */
	private void comboServices_actionPerformed(){
		ServiceTestConfigDialogModel myModel = (ServiceTestConfigDialogModel)model;
		if(comboServices.getSelectedItem() != null && myModel != null){
			
			String servId = ((IService)comboServices.getSelectedItem()).getServiceId();
			myModel.setService(servId);
			setRulesItems();
			setBWProfilesItems();

		}
	
	}
	
	
	/**
	 * Refills the rule combo from the model's assigned rules. With rules present the first is
	 * selected and the combo enabled; the renderer marks that first entry as recommended. An empty
	 * list leaves the combo disabled.
	 */
	private void setRulesItems(){
		ServiceTestConfigDialogModel myModel = (ServiceTestConfigDialogModel) model;
		List<IRule> rules = myModel.getRulesEntitiesAssigned();
		comboRules.removeAllItems();
	    
		if(rules !=null && rules.size() >0){comboRules.setItems(rules);}
		if (rules.size()>0) { comboRules.setEnabled(true); comboRules.setSelectedIndex(0);}
	    else comboRules.setEnabled(false);
	    
	}
	
		/**
		 * Shows the service's bandwidth profile and presets CIR, EIR and IR from it. For example,
		 * profile "3" with description "gold" shows "3, gold", and EIR 5000 checks "from BW" with
		 * caption prefix "(5000 kbps)" and disables the field. A service value of 999999 instead
		 * clears and locks the box with the Unlimited caption and puts "0" in the field.
		 */
		private void setBWProfilesItems(){
			ServiceTestConfigDialogModel myModel = (ServiceTestConfigDialogModel)model;
			Integer eirFromServ = myModel.getEirFromService();
			Integer cirFromServ = myModel.getCirFromService();
			BWProfile profile = (BWProfile) myModel.getBWProfileEntity();
			Integer meterOhService = myModel.getMeterOhFromService();
			String desc = profile.getDescr();
			StringBuilder builder = new StringBuilder();
			builder.append(profile.getProfileId());
			
			if(desc !=null&&!desc.isEmpty()){
				builder.append(", ");
				builder.append(desc);
			}
			textBWProfile.setText(builder.toString());
			
			// Meter overhead null shows blank, 0 shows the localized None, and any other value
			// shows the single-tag text and makes the meter note visible.
			if(meterOhService == null){
				textMeterOh.setText("");
			}
			else if(meterOhService == 0){
				textMeterOh.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			}	else if(meterOhService !=null &&meterOhService != 0){
				textMeterOh.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag"));
			}
			if(meterOhService != null && meterOhService !=  0){
				noteMeterOh.setVisible(true);
				}
			else
				{noteMeterOh.setVisible(false);}
			
			if(eirFromServ == 999999) {
				checkBoxEirAny.setSelected(false);
				checkBoxEirAny.setEnabled(false);
				checkBoxEirAny.setText(cbxAnyStr+"("+GlobalResources.getLocalString("GeneralState.Unlimited")+" )");
				textFiledEir.setText("0");
				}
			else {
				checkBoxEirAny.setSelected(true);
				checkBoxEirAny.setEnabled(true)	;
				textFiledEir.setText( (eirFromServ !=null ? eirFromServ.toString():"0"));
				textFiledEir.setEnabled(false);
				checkBoxEirAny.setText(cbxAnyStr+"("+eirFromServ+" kbps)");
				}
			
			if(cirFromServ == 999999){
				checkBoxCirAny.setSelected(false)	;
				checkBoxCirAny.setEnabled(false);
				checkBoxCirAny.setText(cbxAnyStr+"("+GlobalResources.getLocalString("GeneralState.Unlimited")+" )");
				textFiledCir.setText("0");
				}
			else if(cirFromServ != 999999) {
				checkBoxCirAny.setSelected(true);
				checkBoxCirAny.setEnabled(true);
				textFiledCir.setText((cirFromServ !=null ? cirFromServ.toString(): "0"));
				textFiledCir.setEnabled(false);
				checkBoxCirAny.setText(cbxAnyStr+"("+cirFromServ+" kbps)");
			}
			textFieldIR.setText(String.valueOf(myModel.getIr()));
			
		}
		
		/**
		 * Fills the read-only protocol labels from the selected rule; a selected rule is required.
		 * Where the rule has ANY, a default is shown that depends on IPv6 vs IPv4 and on whether
		 * TL1 8.0 and up is supported. Concrete rule values then overwrite those defaults.
		 */
		private void setRulesProtocolData(){
			IRule rule = (IRule)comboRules.getSelectedItem();
			
			
			L3Template l3Template = (L3Template) rule.getL3Template();
			String ruleTransport = rule.getTransport();
			String ipSrc = rule.getIpSrc();
			String ipDest = rule.getIpDest();
			String l4PortDest = rule.getPortDstRange();
			String l4PortSrc = rule.getPortSrcRange();
			String [] ipTosMask = rule.getIpTosAndMask();
			
			
			if(L3Template.IPV6.equals(l3Template)) {
				valueIPVersion.setText(GlobalResources.getLocalString("IPv4v6Components.IPv6"));
				labelTTL.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.TTL.IPv6"));
				labelTransport.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.Transport.IPv6"));
				labelDSCP.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.DSCP.IPv6"));
				if(model.getProductSupport().isTl1VerSupport_8_0andUp()){
					// On IPv6 with TL1 8.0+, both ports ANY shows "59(No Next Header)"; otherwise
					// an ANY transport shows TCP. A concrete transport still replaces either value
					// further down.
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(l4PortDest) && AIDPrefix.ANY.toString().equalsIgnoreCase(l4PortSrc)){
						valueTransport.setText("59(No Next Header)");
					}
					else if(AIDPrefix.ANY.toString().equalsIgnoreCase(ruleTransport)){
						valueTransport.setText(Transport.TCP);
					}
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipSrc))valueIPSrc.setText("::1");
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipDest))valueIPDst.setText("::0");
				}
				else{
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ruleTransport))valueTransport.setText("59(No Next Header)");
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipSrc))valueIPSrc.setText("::0");
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipDest))valueIPDst.setText("::0");
				}
			}else{
				valueIPVersion.setText(GlobalResources.getLocalString("IPv4v6Components.IPv4"));
				labelTTL.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.TTL.IPv4"));
				labelTransport.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.Transport.IPv4"));
				labelDSCP.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.DSCP.IPv4"));
				if(AIDPrefix.ANY.toString().equalsIgnoreCase(ruleTransport))valueTransport.setText(Transport.TCP);
				if(model.getProductSupport().isTl1VerSupport_8_0andUp()){
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipSrc)){valueIPSrc.setText("0.0.0.1");}
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipDest))valueIPDst.setText("0.0.0.0");
				}else{
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipSrc))valueIPSrc.setText("0.0.0.0");
					if(AIDPrefix.ANY.toString().equalsIgnoreCase(ipDest))valueIPDst.setText("0.0.0.0");
				}
			}
			
			// A concrete transport always wins; for example, IPv6 with both ports ANY and
			// transport UDP ends up showing UDP, not 59. A null transport shows blank.
			if(!AIDPrefix.ANY.toString().equalsIgnoreCase(ruleTransport)){
				if(ruleTransport != null){
					valueTransport.setText(ruleTransport);
				}
				else{
					valueTransport.setText("");
				}
			}
			
			// TTL is always shown as 255, and DSCP is the first element of the rule's ToS/mask
			// pair.
			valueTTL.setText("255");
			valueDSCP.setText(ipTosMask[0]);
			if(!AIDPrefix.ANY.toString().equalsIgnoreCase(ipSrc)) valueIPSrc.setText(ipSrc);
			if(!AIDPrefix.ANY.toString().equalsIgnoreCase(ipDest))valueIPDst.setText(ipDest);
			// ANY ports show "0". Other port strings are expected to hold a range with "&&", and
			// only the part before it is shown: "80&&100" shows "80".
			if( l4PortDest != null && !l4PortDest.isEmpty()){
				if(AIDPrefix.ANY.toString().equalsIgnoreCase(l4PortDest)) {
					valueL4PortDst.setText("0");
				}
				else{
					int index = l4PortDest.indexOf("&&");
					String value = l4PortDest.substring(0, index);
					valueL4PortDst.setText(value);
				}
			}
			
			if( l4PortSrc != null && !l4PortSrc.isEmpty()){
				if(AIDPrefix.ANY.toString().equalsIgnoreCase(l4PortSrc)) {
					valueL4PortSrc.setText("0");
				}
				else{
					int index = l4PortSrc.indexOf("&&");
					String value = l4PortSrc.substring(0, index);
					valueL4PortSrc.setText(value);
				}
			}

		}
		
		/**
		 * With a rule selected, refreshes the details panel and the protocol labels. getRulesData
		 * runs even with no selection, using an empty rule id.
		 */
		private void comboRules_actionPerformed()
		{
			if (comboRules.getSelectedItem() != null){
			 IAgentEntity entity = ((ServiceTestConfigDialogModel) model)
			         .getSelectedRule(((IRule) comboRules.getSelectedItem()).getRuleId());
			 ruleDetaislPanel.refresh(entity);
			 
			 setRulesProtocolData();
			 
			 
			}
			getRulesData();
			
		}
		
		/**
		 * Sets the fixed captions and tooltips and wires each "any"/None box to enable its field
		 * only while the box is clear. It also fills the ext CoS combo.
		 */
		private void initFields(){
			labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
			labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
			labelCir.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.Cir"));
			labelEir.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.Eir"));
			labelBytes.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
			labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
			labelIR.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.IR"));
			labelFramePattern.setText(GlobalResources.getLocalString("ServiceTestTable.FramePattern")+":");
			label2WCa.setText(GlobalResources.getLocalString("ServiceTestTable.Ca2w"));
			label2WCa.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.2WCa"));
			label2WCu.setText(GlobalResources.getLocalString("ServiceTestTable.Cu2w"));
			label2WCu.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.2WCu"));
			labelFlr2W.setText(GlobalResources.getLocalString("ServiceTestTable.Flr2wobj")+"(% <=):");
			labelFlr2W.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.LessOrEqual"));
			labelFtd2W.setText(GlobalResources.getLocalString("ServiceTestTable.Ftd2wobj")+"(<=):");
			labelFtd2W.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.LessOrEqual"));
			labelFdv2W.setText(GlobalResources.getLocalString("ServiceTestTable.Fdv2wobj")+"(<=):");
			labelFdv2W.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.LessOrEqual"));
			// The "(%)" part is removed from the localized SA caption so the "(% >=):" suffix is
			// not doubled.
			final String saLbl = GlobalResources.getLocalString("ServiceTestTable.SaObj").replace("(%)", "");
			labelSaObj.setText(saLbl +"(% >=):");
			labelSaObj.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.EquaulOrMore"));
			noteSwap.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Note.Swap"));

			cbxFtd2W.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			cbxFdv2W.setText(GlobalResources.getLocalString(AIDPrefix.NONE));

			cbxFtd2W.addItemListener(new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFieldFtd2W.setEnabled(!cbxFtd2W.isSelected());	
				}
			});
			
			cbxFdv2W.addItemListener(new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFieldFdv2W.setEnabled(!cbxFdv2W.isSelected());
					
				}
			});
			
			checkBoxDestMacAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFieldDestMac.setEnabled(!checkBoxDestMacAny.isSelected());
				}
			});
			
			checkBoxSrcMacAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFieldSrcMac.setEnabled(!checkBoxSrcMacAny.isSelected());
				}
			});
			
			checkBoxExtCosAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					comboExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
				}
			});
			
			checkBoxExtVidAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
				}
			});
			
			checkBoxCirAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFiledCir.setEnabled(!checkBoxCirAny.isSelected());
				}
			});
			
			checkBoxEirAny.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent evt)
				{
					textFiledEir.setEnabled(!checkBoxEirAny.isSelected());
				}
			});
			
		
			// Adds "0" to "7"; index 0 ("0") is what getRulesData selects when CoS is free.
			for (int i =0 ;i<=7;i++)
				comboExtCos.addItem(Integer.toString(i));
		}
		
		/**
		 * Builds the content data group: the MAC rows, the ext VID/CoS rows and the protocol label
		 * grid, stacked in that order.
		 */
		private JPanel createContentDataPanel(){
			final DialogSubGroupPanel panel = new DialogSubGroupPanel();
			panel.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.ContentData"));
			panel.setLayout(new GridBagLayout());
			panel.setOpaque(false);
			
			JPanel panelExt = new JPanel();
			JPanel panelLayersProtocol = new JPanel();
			JPanel panelMac = new JPanel();
			panelLayersProtocol.setLayout(new GridBagLayout());
			panelLayersProtocol.setOpaque(false);
			
			panelExt.setLayout(new GridBagLayout());
			panelExt.setOpaque(false);
			
			panelMac.setLayout(new GridBagLayout());
			panelMac.setOpaque(false);
			
			DialogPlainLabel labelRangeVid = new DialogPlainLabel();
			labelRangeVid.setText(GlobalResources.getLocalString("CFMMADialogContent.MANameRange"));
			labelDestMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMac"));
			labelSrcMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMac"));
			labelExtVid.setText(GlobalResources.getLocalString("ServiceTestTable.ExtVid")+":");
			labelExtCos.setText(GlobalResources.getLocalString("ServiceTestTable.ExtCos")+":");
			checkBoxDestMacAny.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.ValueFromRule"));
			checkBoxExtCosAny.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.ValueFromRule"));
			checkBoxExtCosIgnore.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.IgnoreCos"));
			checkBoxExtVidAny.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.ValueFromRule"));
			checkBoxSrcMacAny.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.ValueFromRule"));
			
			labelIPVersion.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.IPVer"));
			labelDSCP.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.DSCP.IPv4"));
			labelTTL.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.TTL.IPv4"));
			labelL4PortSrc.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.L4PortSrc"));
			labelL4PortDst.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.L4PortDest"));
			labelTransport.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Label.Transport.IPv4"));
			labelIPDst.setText(GlobalResources.getLocalString("RuleExtendedTable.IpDest")+":");
			labelIPSrc.setText(GlobalResources.getLocalString("RuleExtendedTable.IpSrc")+":");
			
			
			textFieldDestMac.setPreferredSize(new Dimension(170,21));
			textFieldDestMac.setMinimumSize(new Dimension(170,21));
			
			textFieldExtVid.setPreferredSize(new Dimension(90,21));
			textFieldExtVid.setMinimumSize(new Dimension(90,21));
			
			comboExtCos.setPreferredSize(new Dimension(50,21));
			comboExtCos.setMinimumSize(new Dimension(50,21));
			
			// Both MAC fields get a MACAddressDocument as their text model.
			textFieldSrcMac.setDocument(new MACAddressDocument());
			textFieldDestMac.setDocument(new MACAddressDocument());

			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(2,5,0,0), 0, 0);

			panelMac.add(labelDestMac, grids);
			grids.gridx++;
			panelMac.add(checkBoxDestMacAny, grids);
			grids.gridy++;
			grids.fill = GridBagConstraints.NONE;
			grids.weightx = 1;
			
			grids.fill = GridBagConstraints.BOTH;
			grids.gridwidth = 2;
			panelMac.add(textFieldDestMac, grids);
			grids.weightx = 0;
			grids.gridx = 0;
			grids.gridwidth = 1;
			grids.gridy++;
			panelMac.add(labelSrcMac, grids);
			grids.gridx++;
			grids.fill = GridBagConstraints.NONE;
			panelMac.add(checkBoxSrcMacAny, grids);
			grids.gridy++;
			grids.weightx = 1;
			grids.fill = GridBagConstraints.HORIZONTAL;
			grids.fill = GridBagConstraints.BOTH;
			grids.gridwidth = 2;
			panelMac.add(textFieldSrcMac, grids);
			
			
			// Shared insets used only for the DSCP value cell.
			final Insets labelsInsets =  new Insets(2,2,3,0);
			
			
			// The CoS combo is placed one column right, under the "from rule" box, because gridx
			// steps back after the ignore box.
			grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(2,5,0,0), 0, 0);
			panelExt.add(labelExtVid, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelExt.add(checkBoxExtVidAny, grids);
			grids.gridy++;
			panelExt.add(textFieldExtVid, grids);
			grids.gridx++;
			grids.insets.left = 20;
			panelExt.add(labelRangeVid, grids);
			grids.insets.left = 0;
			grids.gridy++;
			panelExt.add(checkBoxExtCosAny, grids);
			grids.gridy++;
			grids.gridx = 0;
			grids.insets =  new Insets(2,5,0,0);
			panelExt.add(labelExtCos, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelExt.add(checkBoxExtCosAny, grids);
			grids.gridx++;
			grids.insets.left = 20;
			panelExt.add(checkBoxExtCosIgnore, grids);
			grids.insets.left = 0;
			
			grids.gridx--;
			grids.gridy++;
			panelExt.add(comboExtCos, grids);
			
			grids.gridy++;
			grids.gridx = 0;
			grids.insets =  new Insets(2,5,0,0);
			panelLayersProtocol.add(labelIPVersion, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueIPVersion, grids); 
			grids.weightx = 0.0;
			grids.gridx++;
			panelLayersProtocol.add(labelDSCP, grids);
			
			grids.gridx++;
			grids.weightx = 1.0;
			grids.insets = labelsInsets;
			panelLayersProtocol.add(valueDSCP, grids); 
			grids.insets =  new Insets(2,5,0,0);
			
			grids.gridy++;
			grids.gridx = 0;
			panelLayersProtocol.add(labelTransport, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueTransport, grids); 
			
			grids.gridx++;
			panelLayersProtocol.add(labelTTL, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueTTL, grids); 
			grids.insets =  new Insets(2,5,0,0);
			grids.gridy++;
			grids.gridx = 0;
			panelLayersProtocol.add(labelIPDst, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueIPDst, grids);
			
			grids.gridx++;
			panelLayersProtocol.add(labelIPSrc, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueIPSrc, grids);
			
			grids.insets =  new Insets(2,5,0,0);
			grids.gridy++;
			grids.gridx = 0;
			panelLayersProtocol.add(labelL4PortDst, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueL4PortDst, grids);
			
			grids.gridx++;
			panelLayersProtocol.add(labelL4PortSrc, grids);
			grids.gridx++;
			grids.weightx = 1.0;
			panelLayersProtocol.add(valueL4PortSrc, grids);
			
			
			grids.gridx = 0;
			grids.insets =  new Insets(0,0,0,0);
			panel.add(panelMac, grids);
			grids.gridy++;
			panel.add(panelExt, grids);
			grids.gridy++;
			panel.add(panelLayersProtocol, grids);
			
			return panel;
		}
		/**
		 * Builds the throughput grid: profile and meter overhead rows, then CIR, EIR and IR rows
		 * with their "from BW" boxes, entry fields and range captions, and the meter note.
		 */
		private JPanel createThroughputProfileProfilePanel(){
			final DialogSubGroupPanel panelServProfile = new DialogSubGroupPanel();
			panelServProfile.setLayout(new GridBagLayout());
			panelServProfile.setOpaque(false);
			panelServProfile.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.ThroughputData"));
			labelBWProfile.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
			labelMeterOh.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh"));
			
			
			noteMeterOh.setText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Note.MeterOh"));
			
			checkBoxCirAny.setText(cbxAnyStr);
			
			checkBoxEirAny.setText(cbxAnyStr);
			
			final JPanel panelbw = new JPanel();
			panelbw.setLayout(new GridBagLayout());
			panelbw.setOpaque(false);
			
			Insets insetsUnlimit = new Insets(5, 0, 0, 0);
			Insets insetslbl = new Insets(5, 12, 0, 0);
			
			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetslbl, 0, 0);
			
			panelbw.add(labelBWProfile, grids);
			grids.gridx++;
			grids.insets = insetsUnlimit;
			grids.gridwidth = 3;
			grids.fill = GridBagConstraints.BOTH;
			grids.weightx = 0.0;
			panelbw.add(textBWProfile, grids);
			
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = insetslbl;
			grids.gridwidth = 1;
			grids.weightx = 1.0;
			grids.fill = GridBagConstraints.NONE;
			panelbw.add(labelMeterOh, grids);
			grids.gridx++;
			
			grids.insets = insetsUnlimit;
			grids.gridwidth = 2;
			grids.fill = GridBagConstraints.BOTH;
			
			panelbw.add(textMeterOh, grids);
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = insetslbl;
			grids.gridwidth = 1;
			grids.weightx = 1.0;
			grids.fill = GridBagConstraints.NONE;
			panelbw.add(labelCir, grids);
			
			grids.gridx++;
			grids.insets = insetsUnlimit;
			grids.gridwidth = 2;
			grids.fill = GridBagConstraints.BOTH;
			panelbw.add(checkBoxCirAny, grids);
			grids.gridwidth = 1;
			
			grids.fill = GridBagConstraints.NONE;
			grids.gridy++;
			grids.insets = insetsUnlimit;
			panelbw.add(textFiledCir, grids);
			
			grids.gridx++;
			// The negative left inset pulls the range caption 23 pixels left, toward its entry
			// field two columns back.
			grids.insets = new Insets(0, -23, 0, 0);
			grids.gridx++;
			panelbw.add(labelRangeCir, grids);
			
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = insetslbl;
			panelbw.add(labelEir, grids);
			
			grids.gridx++;
			grids.insets = insetsUnlimit;
			grids.gridwidth = 2;
			grids.fill = GridBagConstraints.BOTH;
			panelbw.add(checkBoxEirAny, grids);
			grids.gridwidth = 1;
			grids.fill = GridBagConstraints.NONE;
			grids.gridy++;
			grids.gridy++;
			grids.insets = insetsUnlimit;
			panelbw.add(textFiledEir, grids);
			grids.gridx++;
			grids.insets = new Insets(0, -23, 0, 0);
			grids.gridx++;
			panelbw.add(labelRangeEir, grids);
			
			
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = insetslbl;
			panelbw.add(labelIR, grids);
			grids.gridwidth = 1;
			grids.fill = GridBagConstraints.NONE;
			grids.gridx = 1;
			grids.insets = insetsUnlimit;
			panelbw.add(textFieldIR, grids);
			grids.gridx++;
			grids.insets = new Insets(0, -23, 0, 0);
			grids.gridx++;
			panelbw.add(labelRangeIR, grids);
			
			
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = insetsUnlimit;
			grids.gridwidth = 3;
			grids.fill = GridBagConstraints.BOTH;
			panelbw.add(noteMeterOh, grids);
					
			return panelbw;
		}
		
		/**
		 * Builds the test objective group: a row of frame pattern combos, the FLR row, then the
		 * configuration criteria (FTD, FDV) and performance criteria (SA, CA, CU) subgroups.
		 */
		private JPanel createTestStatsData(){
			final DialogSubGroupPanel panel = new DialogSubGroupPanel();
			DialogSubGroupPanel panelConfigTestFail = new DialogSubGroupPanel();
			DialogSubGroupPanel panelPerfTestFail = new DialogSubGroupPanel();
			final JPanel panelFramePattern = new JPanel();
			
			panel.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.TestObjective"));
			panel.setLayout(new GridBagLayout());
			panel.setOpaque(false);
			
			panelFramePattern.setLayout(new GridBagLayout());
			panelFramePattern.setOpaque(false);
				
			panelConfigTestFail.setLayout(new GridBagLayout());
			panelConfigTestFail.setOpaque(false);
			panelConfigTestFail.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.ConfigTestCriteria"));
			
			panelPerfTestFail.setLayout(new GridBagLayout());
			panelPerfTestFail.setOpaque(false);
			panelPerfTestFail.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.PerfTestCriteria"));
			
			
			final Insets insetslbl = new Insets(5, 5, 0, 0);
			
			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetslbl, 0, 0);		
			
			final GridBagConstraints gridPattern = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetslbl, 0, 0);	
			
			panelFramePattern.add(labelFramePattern,gridPattern);
			gridPattern.fill = GridBagConstraints.HORIZONTAL;
			
			// Combo 0 has no NONE entry, so the pattern built by performEdit always starts with
			// its selection; each combo uses FramePatternCellRenderer.
			for(int i=0; i < comboFramePattern.length;i++)
			{
				DialogComboBox combo = new DialogComboBox(ServiceTest.FramePattern.class); 
				if(i>0){
					combo.insertItemAt(GlobalResources.getLocalString(AIDPrefix.NONE), 0);
				}
				combo.setRenderer(new FramePatternCellRenderer());
				comboFramePattern[i] = combo;
				gridPattern.gridx++;
				combo.setMinimumSize( new Dimension(60,21));
				
				panelFramePattern.add(combo, gridPattern);
				
			}
			
			grids.gridy++;
			grids.gridx = 0;
			grids.gridwidth = 1;
			grids.fill = GridBagConstraints.NONE;
			
			grids.insets = new Insets(2,5,0,0);
			grids.gridy = 0;
			grids.gridx =0;
			grids.fill = GridBagConstraints.NONE;
			panelConfigTestFail.add(labelFtd2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(cbxFtd2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(textFieldFtd2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(labelRangeFtd2W,grids);
			
			grids.gridy++;
			grids.gridx =0;
			grids.fill = GridBagConstraints.NONE;
			panelConfigTestFail.add(labelFdv2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(cbxFdv2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(textFieldFdv2W,grids);
			grids.gridx++;
			panelConfigTestFail.add(labelRangeFdv2W,grids);
			grids.gridy++;
			
			
			grids.gridx = 0;
			grids.gridwidth = 1;
			grids.fill = GridBagConstraints.NONE;
			grids.insets = new Insets(2,5,0,0);
			panelPerfTestFail.add(labelSaObj,grids);

			grids.gridx++;
			panelPerfTestFail.add(textFieldSaObj,grids);
			grids.gridy++;
			grids.gridx =0;
			grids.fill = GridBagConstraints.NONE;
			panelPerfTestFail.add(label2WCa,grids);
			// Extra relation captions: "(% <=)" before CA and "(% >)" before CU.
			DialogPlainLabel labelMore = new DialogPlainLabel("(% <=):");
			labelMore.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.LessOrEqual"));
			grids.gridx++;
			panelPerfTestFail.add(labelMore,grids);
			grids.gridx++;
			panelPerfTestFail.add(textField2WCa,grids);
			grids.gridy++;
			grids.gridx =0;
			grids.fill = GridBagConstraints.NONE;
			panelPerfTestFail.add(label2WCu,grids);
			labelMore = new DialogPlainLabel("(% >):");
			labelMore.setToolTipText(GlobalResources.getLocalString("ServiceTestConfigDialogContent.ToolTip.More"));
			grids.gridx++;
			panelPerfTestFail.add(labelMore,grids);
			grids.gridx++;
			panelPerfTestFail.add(textField2WCu,grids);
			
			JPanel panelFlr = new JPanel();
			panelFlr.setOpaque(false);
			panelFlr.setLayout(new GridBagLayout());
			grids.gridy = 0;
			grids.gridx = 0;
			grids.fill = GridBagConstraints.NONE;
			grids.gridwidth = 1;
			grids.insets = insetslbl;
			panelFlr.add(labelFlr2W,grids);
			grids.weightx = 4;
			grids.gridx++;
			grids.insets = new Insets(2, 0, 0, 0);
			panelFlr.add(textFieldFlr2W,grids);
			
			grids.weightx = 1;
			grids.gridwidth = 4;
			grids.fill = GridBagConstraints.BOTH;
			grids.gridy = 1;
			grids.gridx = 0;
			grids.insets = new Insets(2, 0, 0, 0);
			panel.add(panelFramePattern,grids);
			grids.gridwidth = 4;
			grids.fill = GridBagConstraints.BOTH;
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = new Insets(1, 0, 0, 0);
			panel.add(panelFlr,grids);
			grids.gridwidth = 4;
			grids.fill = GridBagConstraints.BOTH;
			grids.gridy++;
			grids.gridx = 0;
			grids.insets = new Insets(2, 0, 0, 0);
			panel.add(panelConfigTestFail,grids);
			grids.gridy++;
			panel.add(panelPerfTestFail,grids);
			
			return panel;
		}
		/**
		 * Wraps the rule details panel's scroll pane in a titled group that fills its grid cell.
		 */
		private DialogSubGroupPanel createRulesPane(){
			DialogSubGroupPanel panel = new DialogSubGroupPanel();
			panel.setLayout(new GridBagLayout());
			panel.setOpaque(false);
			
			final Insets insetslbl = new Insets(5, 5, 0, 0);
			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 2, 1, 1, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, insetslbl, 0, 0);
			
			panel.setTitle(GlobalResources.getLocalString("ServiceTestConfigDialogContent.Title.RulesData"));
			panel.add(ruleDetaislPanel.getScrollPane(),grids);
			return panel;
		}
		
		/**
		 * Edit mode passes getTitleFormat's result through MessageFormat again with the Edit text
		 * and the service id; add mode returns it unchanged.
		 */
		@Override
		public String getTitle()
		{
			if (isEdit)
			{
				ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) this.model;
				Object[] newTitle = { GlobalResources.getLocalString("Button.Edit"), model.getServiceId() };
				return MessageFormat.format(getTitleFormat(), newTitle);
			}
			else return getTitleFormat();
		}
		
		@Override
		public String getTitleFormat()
		{
			// Fills the localized template with Add or Edit and an empty second argument.
			String temp = GlobalResources.getLocalString("Button.Add");
			if(isEdit) temp = GlobalResources.getLocalString("Button.Edit");
			return MessageFormat.format(GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ServiceTestConfigDialogContent.TitleFormat"), temp, "");
		}
		@Override
		public boolean skipEditWhenNoUserInput()
		{
		return false;
		}
		@Override
		public String[] getTl1OperationConmmands()
		{
		return getTl1Command();
		}
		
		/**
		 * Static, so the two TL1 commands (ENT and ED with TEST and SERVICE modifiers) can be read
		 * without an instance.
		 */
		public static String[] getTl1Command(){
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.TEST, CommandModifier.SERVICE),
								Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TEST, CommandModifier.SERVICE)};
		}
		
		/**
		 * Shows a service as "id, description", or only the id when the description is null or
		 * empty; non-service values show blank.
		 */
		class ServiceNameCellRenderer extends DefaultListCellRenderer {
		
	        @Override
	        public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected,
	                                                      boolean cellHasFocus) {
	            final JLabel label = (JLabel)super.getListCellRendererComponent(list,
	                value, index, isSelected, cellHasFocus);
	            
	            if (value != null && value instanceof IService){
					IService service = (IService) value;
					String descr = service.getDescription();
					
					if(descr !=null &&!descr.isEmpty())
						label.setText(service.getServiceId()+", "+descr);
					else
						label.setText(service.getServiceId());
					
					
				}
				else
					label.setText("");
				
				return label;
	        }
	     }
		/**
		 * The entry equal to element 0 of the list model gets the localized Recommended suffix.
		 * Other rules show the id followed directly by the description and a trailing space, if
		 * there is one.
		 */
		class RuleNameCellRenderer extends DefaultListCellRenderer {
			
	        @Override
	        public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected,
	                                                      boolean cellHasFocus) {
	            final JLabel label = (JLabel)super.getListCellRendererComponent(list,
	                value, index, isSelected, cellHasFocus);
	            
	            String text = "";
	            if (value != null && value instanceof IRule){
	            	Object temp = list.getModel().getElementAt(0);
					IRule rule = (IRule) value;
					
					String description = "";
					if(rule.getDescription() != null)
						description = rule.getDescription()+" ";
					if(temp.equals(value)){
						 text = rule.getRuleId()
								+" " + description+ GlobalResources.getLocalString("GeneralState.Recommended");
					}else{
						text = rule.getRuleId()+description;
					}
						
				}else{
					text = "";}
	            
	            label.setText(text);
	            return label;
	        }
	     }
		
		/**
		 * Shows the MAX pattern with the model's system frame pattern size in parentheses. Other
		 * patterns show their toString, and plain strings such as the NONE entry show as they are.
		 */
		class FramePatternCellRenderer extends DefaultListCellRenderer {
			
	        @Override
	        public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected,
	                                                      boolean cellHasFocus) {
	            final JLabel label = (JLabel)super.getListCellRendererComponent(list,
	                value, index, isSelected, cellHasFocus);
	            
	            final ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel) getModelObject();
	            
	            if (value != null && value instanceof ServiceTest.FramePattern){
	            	ServiceTest.FramePattern pattern = (ServiceTest.FramePattern)value;
	            	if(ServiceTest.FramePattern.MAX.equals(pattern)){
	            		label.setText(pattern.toString() + " (" +  model.getSysFramePatternSize()+" )");
	            	}else{
	            		label.setText(pattern.toString());
	            	}
				}else if(value != null)
					label.setText(value.toString());
				else
					label.setText("");
	            
	            return label;
	        }
	     }

}

package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Component;
import java.text.MessageFormat;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class RuleExtendedML6xxDialogContent extends DialogContent {

	/*
	 * Renders an EC id together with its DSX1 port name
	 */
	private class ComboECIDRenderer extends BasicComboBoxRenderer {
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// Non-Integer values show as empty text; a null value leaves the text from the
			// previous cell unchanged.
			String id = "";

			if (value != null) {
				if (value instanceof Integer) {
					// For example, id 3 shows as "3 (DSX1-1-3)".
					id = value + " (DSX1-1-" + value + ")";
				}
				setText(id);
			}
			return this;
		}

	}

	// ################################ Constants ###################################
	private static final int MAX_DESCRIPTION_LENGTH = 32;
	private static final int MAX_IPV6_LENGTH = 40;
	private static final int MAX_IPV4_LENGTH = 15;
	// ################################ Constants ###################################
	private static final int WIDTH = 730, HIEGHT_ADVANCE = 670, HIEGHT_BASIC = 302;
	/**
	 * Upper limits for the CoS (3-bit, 0..7), TOS/DSCP (6-bit, 0..63) and VLAN id (1..4094)
	 * selectors.
	 */
	private static final int MAX_COS = 7, MAX_TOS = 63, MAX_VLAN = 4094;
	/**
	 * Keys handed to KeyComboBoxEditor for the transport and protocol port combos.
	 */
	private static final String TRANSPORT_STR = "Transport", PROT_DEST_STR = "ProtDest", PROT_SRC_STR = "ProtSrc";
	private static final int MAX_TRANSPORT_LENGTH = 3, MAX_PROT_LENGTH = 5;
	/**
	 * Outer VLAN id used for CES rules, together with the all-ones masks below, which match every
	 * bit of the IP, MAC or protocol field.
	 */
	private static final int EXT_VID_VALUE_FOR_CES = 4092;
	private static final String CESOPSN_IP_MASK = "255.255.255.255";
	private static final String CESOPSN_MAC_MASK = "FFFFFFFFFFFF";
	private static final String CESOPSN_PROT_MASK = "FFFF";
	// ############################# Strings #################################
	private static final String BASIC = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");
	private static final String ADVANCE = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");
	// ########################### External Boolean According to Dialog Control
	private boolean isInit = true, isEdit = false;
	// ############################ GUI Members #############################
	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel(),
			panelGroupExternalComplex = new DialogSubGroupPanel();
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel(),
			panelGroupL2 = new DialogSubGroupPanel(),
			panelGroupBehavior = new DialogSubGroupPanel(),
			panelGroupL3 = new DialogSubGroupPanel(), panelGroupL4 = new DialogSubGroupPanel();

	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel(),
			panelBasicFilters = new DialogSubGroupPanel(), panelGroupL3new = new DialogSubGroupPanel();
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton(),
			radioButtonByL3 = new EnumerationRadioButton();
	private final DialogPlainLabel labelRuleId = new DialogPlainLabel(), labelDescription = new DialogPlainLabel();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogPlainLabel labelServiceId = new DialogPlainLabel();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogPlainLabel labelL2Template = new DialogPlainLabel(), labelL3Template = new DialogPlainLabel(),
			labelEncaptemplate = new DialogPlainLabel(), labelPassToMetter = new DialogPlainLabel();
	private final DialogComboBox comboL2Template = new DialogComboBox(), comboL3Template = new DialogComboBox(),
			comboEncaptemplate = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelMarking = new DialogPlainLabel();
	private final DialogComboBox comboMarking = new DialogComboBox();
	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel(),
			labelExtVid = new DialogPlainLabel();
	private final DialogComboBox comboExtVid = new DialogComboBox(),
			comboExtVidMask = new DialogComboBox();
	private final DialogPlainLabel labelExtTagType = new DialogPlainLabel();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntTagType = new DialogPlainLabel();
	private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();
	private final DialogTextField textFieldIntTagType = new DialogTextField();
	private final DialogPlainLabel labelDestMac = new DialogPlainLabel();
	private final DialogTextField textFieldDestMac = new DialogTextField();
	private final DialogPlainLabel labelDestMacMask = new DialogPlainLabel();
	private final DialogTextField textFieldDestMacMask = new DialogTextField();
	private final DialogPlainLabel labelSrcMac = new DialogPlainLabel();
	private final DialogTextField textFieldSrcMac = new DialogTextField();
	private final DialogPlainLabel labelSrcMacMask = new DialogPlainLabel();
	private final DialogTextField textFieldSrcMacMask = new DialogTextField();
	private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();
	private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();
	private final DialogPlainLabel labelTransport = new DialogPlainLabel();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();
	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	private final DialogComboBox comboTransportMask = new DialogComboBox();
	private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogPlainLabel labelProtSrc = new DialogPlainLabel();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	// ############################## Continuing GUI Member #########################
	private final DialogPlainLabel labelECId = new DialogPlainLabel();
	private final DialogComboBox comboECId = new DialogComboBox();
	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton(),
			rbOverwriteExt = new DialogRadioButton(), rbOverwriteExtAndInt = new DialogRadioButton();
	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewExtTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagType = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagType = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

	/**
	 * Track whether the CoS and CoS-mask "any" selections are active for the outer and inner tags.
	 */
	private boolean isExtCosCheBoxSelected = false, isExtCosMaskCheBoxSelected = false;
	private boolean isIntCosCheBoxSelected = false, isIntCosMaskCheBoxSelected = false;

	private DialogNoteLabel labelNote = new DialogNoteLabel();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
	
	final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();

	private boolean isAdvance = false;
	private Action SIZE_ACTION;
	private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();

	public RuleExtendedML6xxDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		
		// arg[0] equal to "EDIT", in any case, opens the dialog in edit mode; a null or short
		// array falls back to add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		else
			isEdit = false;
		// arg[1] equal to "Complex" selects the advanced layout; only checked when at least two
		// arguments are given.
		if (arg != null && arg.length > 1 && arg[1].equalsIgnoreCase("Complex"))
			isAdvance = true;
		else
			isAdvance = false;

		// The dialog is fixed-size; its height is switched between the basic and advanced layouts,
		// so user resizing is turned off.
		getControlDialog().setResizable(false);

		// A failure while building the components is only printed, so the constructor still
		// finishes and the steps below run on whatever was built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TL1StringDocument) textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
        // Set after jbInit() so the renderer and editors are installed on fully built combo boxes.
        comboECId.setRenderer(new ComboECIDRenderer());
        
		comboTransport.setEditor(new KeyComboBoxEditor(TRANSPORT_STR, comboTransport));
		comboProtDest.setEditor(new KeyComboBoxEditor(PROT_DEST_STR, comboProtDest));
		comboProtSrc.setEditor(new KeyComboBoxEditor(PROT_SRC_STR, comboProtSrc));
		
		// Limits the new VLAN id fields to 4 digits, enough for ids up to MAX_VLAN (4094).
		txtNewExtTagVid.setDocument(new IntegerDocument(4));
		txtNewIntTagVid.setDocument(new IntegerDocument(4));
	}
	
	@Override
	public boolean needWarning() {

		// Assumes the dialog model is always a RuleML6xxDialogModel; any other model type throws
		// ClassCastException.
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		// When the network element lacks this support item no CIR check runs and no warning is
		// ever raised.
		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
			// The bandwidth profile aid of the service is passed twice here; a null or empty
			// result means no port conflict.
			CAid[] aidsIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsIng != null && aidsIng.length > 0)
				return true;
	
			// Checks run in a fixed order and the first hit returns true; getWarningMessage()
			// repeats the same order so the message matches the first condition that fired.
			CAid[] aidsSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsSumIng != null && aidsSumIng.length > 0)
				return true;
			
			// A service with no egress port counts as a warning by itself, so the two egress CIR
			// checks after it are only reached when an egress port exists.
			if(!model.isEgressPortExist(model.getServiceId())){
				return true;
			}
	
			CAid[] aidsSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsSumEg != null &&  aidsSumEg.length > 0)
				return true;
	
			CAid[] aidsEg = model.getEgressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()));
			if(aidsEg != null && aidsEg.length > 0)
				return true;
	
			return false;
		}
		return false;
	}

	@Override
	public String getWarningMessage() {

		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
			CAid[] aidsIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsIng != null && aidsIng.length > 0){
				// Joins the aids with ", " and no trailing separator, e.g. three aids give "a, b,
				// c"; this string fills the message's only argument.
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidsIng.length; z++) {
					buff.append(aidsIng[z]);
					if ( z != aidsIng.length - 1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
			}
			
			CAid[] aidsSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsSumIng != null && aidsSumIng.length > 0){
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidsSumIng.length; z++) {
					buff.append(aidsSumIng[z]);
					if ( z != aidsSumIng.length - 1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
			}
	
			// With no egress port the fixed message is returned before either egress CIR check
			// runs, matching the same early exit in needWarning().
			if(!model.isEgressPortExist(model.getServiceId())){
				return GlobalResources.getLocalString("BWCIRWarning.NOEgressPorts");
			}
			
			CAid[] aidsSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsSumEg != null && aidsSumEg.length > 0){
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidsSumEg.length; z++) {
					buff.append(aidsSumEg[z]);
					if ( z != aidsSumEg.length - 1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
			}
	
			CAid[] aidsEg = model.getEgressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()));
			if(aidsEg != null && aidsEg.length > 0){
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidsEg.length; z++) {
					buff.append(aidsEg[z]);
					if ( z != aidsEg.length - 1)
						buff.append(", ");
				}
				// Egress ports found here are reported with the ingress-port message key, not an
				// egress key; the check order must stay the same as in needWarning() so each true
				// case there has its message here.
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
			}
		}
		
		// Only reached when no check below yields a message, or when BW_PROFILE_CIR_WARNINGS is
		// unsupported; callers must call this only after needWarning() returned true.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered"); 
	}

}

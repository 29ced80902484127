/*
 * Builds and drives the Swing form that adds or edits an extended classification rule, reading
 * values from a RuleML6xxDialogModel and writing them back. getFromModel fills the value lists
 * through initCombos and, for an edit or a paste, copies the stored rule into the controls, while
 * template combos and their listeners enable or disable whole groups of filter fields. Before the
 * edit runs, the validation methods check value/mask pairs and numeric ranges in a fixed order,
 * and performEdit turns each control into the model's string form, deriving masks from binary
 * strings. A basic layout and an advanced layout share many components, so rebuilding one layout
 * moves those components from one panel to another.
 */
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
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.IPAddressV6;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.MessageDialog;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.version.MLSupport;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.ListCellRenderer;
import java.awt.FlowLayout;
import javax.swing.ButtonGroup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.util.MissingResourceException;
import javax.swing.AbstractAction;
import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import javax.swing.DefaultListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * The rule being edited lives in the inherited model field, which is cast to RuleML6xxDialogModel
 * wherever it is used. isEdit and isAdvance are fixed in the constructor before jbInit runs:
 * isEdit chooses the title pattern and is passed to the model in performEdit, and isAdvance
 * chooses which layout is built last and therefore owns the shared controls.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {

	/*
	 * Renders an EC id together with its DSX1 port name
	 */
	private class ComboECIDRenderer extends BasicComboBoxRenderer {
		
		/**
		 * An Integer value renders as the number followed by a DSX1 port name built from the same
		 * number, so 3 shows as "3 (DSX1-1-3)". A non-null value of another type renders as empty
		 * text, and a null value skips setText, leaving whatever text the renderer showed before.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			String id = "";

			if (value != null) {
				if (value instanceof Integer) {
					id = value + " (DSX1-1-" + value + ")";
				}
				setText(id);
			}
			return this;
		}

	}

	// ################################ Constants ###################################
	private static final int MAX_DESCRIPTION_LENGTH = 32;
	/**
	 * Character limits for the four IP text fields.
	 * setConfigurationAccordingTemplatesDifferentUnkown switches the fields' TL1StringDocument
	 * limits between these values when the L3 template changes, 15 for IPv4 and 40 for IPv6, and
	 * sets the column counts to match.
	 */
	private static final int MAX_IPV6_LENGTH = 40;
	private static final int MAX_IPV4_LENGTH = 15;
	// ################################ Constants ###################################
	private static final int WIDTH = 730, HIEGHT_ADVANCE = 670, HIEGHT_BASIC = 302;
	/**
	 * Inclusive upper bounds. CoS lists run from 0 to 7, plain ToS numbers from 1 to 63 fill the
	 * gaps between DSCP entries, and internal VIDs and new tag VIDs are checked against 4094; the
	 * VID mask lists are also computed with 4094 as bound.
	 */
	private static final int MAX_COS = 7, MAX_TOS = 63, MAX_VLAN = 4094;
	/**
	 * Field keys handed to each KeyComboBoxEditor and passed on to checkKey, which compares them
	 * against the same literal texts to choose which combo receives the typed value and which
	 * length limit applies.
	 */
	private static final String TRANSPORT_STR = "Transport", PROT_DEST_STR = "ProtDest", PROT_SRC_STR = "ProtSrc";
	/**
	 * Digit limits enforced by checkKey: three for transport, enough for the validated range
	 * 0..254, and five for ports, enough for 0..65534. Text longer than the limit loses its last
	 * character.
	 */
	private static final int MAX_TRANSPORT_LENGTH = 3, MAX_PROT_LENGTH = 5;
	/**
	 * VLAN id that the CESOETH template may use even when the element has no such VLAN. Validation
	 * lets a missing VLAN pass only with this id and that template, and the CES layout without PWE
	 * support adds this id to the VID combo and selects it.
	 */
	private static final int EXT_VID_VALUE_FOR_CES = 4092;
	private static final String CESOPSN_IP_MASK = "255.255.255.255";
	private static final String CESOPSN_MAC_MASK = "FFFFFFFFFFFF";
	private static final String CESOPSN_PROT_MASK = "FFFF";
	// ############################# Strings #################################
	private static final String BASIC = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");
	/**
	 * Labels for the size toggle action. In the advanced layout the action shows BASIC, offering
	 * the way back, and in the basic layout ADVANCE; b_advance_actionPerformed swaps the name each
	 * time it switches.
	 */
	private static final String ADVANCE = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");
	// ########################### External Boolean According to Dialog Control
	private boolean isInit = true, isEdit = false;
	// ############################ GUI Members #############################
	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel(),
			panelGroupExternalComplex = new DialogSubGroupPanel();
	/**
	 * Plain panel for the basic external rows. It takes the port, external VID, CoS and ToS
	 * controls that the advanced panels also use, so every layout rebuild removes them from the
	 * other panels before adding them here.
	 */
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel(),
			panelGroupL2 = new DialogSubGroupPanel(),
			panelGroupBehavior = new DialogSubGroupPanel(),
			panelGroupL3 = new DialogSubGroupPanel(), panelGroupL4 = new DialogSubGroupPanel();

	/**
	 * The two filter panels are added to the same grid cell of the content and only one is
	 * visible, chosen by isAdvance. panelGroupL3new replaces panelGroupL3 inside the advanced
	 * filters when the element reports isTl1VerSupport_8_2_0andUp.
	 */
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel(),
			panelBasicFilters = new DialogSubGroupPanel(), panelGroupL3new = new DialogSubGroupPanel();
	/**
	 * In the basic layout these choose whether the priority filter is taken from the external CoS
	 * (L2) or from the IP ToS (L3). Both sit in one EnumerationButtonGroup, and their listeners
	 * enable the matching pair of combos and disable the other pair.
	 */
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
	/**
	 * Built with BoolYN.class and rendered with pass and drop resource keys. YES requires a
	 * service id other than NONE, and NO requires the no-modification VLAN action when those
	 * buttons are visible; validation casts the selection to BoolYN.
	 */
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelMarking = new DialogPlainLabel();
	private final DialogComboBox comboMarking = new DialogComboBox();
	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel(),
			labelExtVid = new DialogPlainLabel();
	/**
	 * The VID combo holds the localized ANY string followed by Integer VIDs; the mask combo holds
	 * Integers computed by the model, the localized ANY, or the marker "*****" when a loaded value
	 * and mask could not be shown as list entries.
	 */
	private final DialogComboBox comboExtVid = new DialogComboBox(),
			comboExtVidMask = new DialogComboBox();
	private final DialogPlainLabel labelExtTagType = new DialogPlainLabel();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	/**
	 * Checked means the external tag type matches any value. Its listener clears or refills the
	 * text field and leaves the field editable only while the box is enabled and unchecked.
	 */
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	/**
	 * Checked means the internal VID matches any value. Its listener rebuilds the internal VID
	 * mask list, and initComboIntVidMaskItem keeps the VID field editable only while this box is
	 * unchecked.
	 */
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
	/**
	 * The three VLAN action choices: no change, overwrite the external tag (VLANAction.S) or
	 * overwrite both tags (VLANAction.D). setLabelsResources places them in one ButtonGroup, and
	 * rbVlanModification_ActionItem enables the new-tag fields that the chosen action needs.
	 */
	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton(),
			rbOverwriteExt = new DialogRadioButton(), rbOverwriteExtAndInt = new DialogRadioButton();
	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	/**
	 * The new VID fields receive IntegerDocument(4) in the constructor, so at most four digits can
	 * be typed; getInputErrorMessageIfNeeded then limits the value to 0..4094 before performEdit
	 * parses it.
	 */
	private final DialogTextField txtNewExtTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagType = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagType = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

	/**
	 * Re-entry guards for the CoS value and mask handlers. Each handler sets its own flag while it
	 * changes the partner combo, and the partner's handler skips its work while that flag is set,
	 * so a change to ANY does not bounce back and forth between the two combos.
	 */
	private boolean isExtCosCheBoxSelected = false, isExtCosMaskCheBoxSelected = false;
	private boolean isIntCosCheBoxSelected = false, isIntCosMaskCheBoxSelected = false;

	private DialogNoteLabel labelNote = new DialogNoteLabel();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
	
	/**
	 * Label passed as a parameter to every template layout method, which enables or disables it
	 * together with the external VID combos.
	 */
	final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();

	/**
	 * True while the advanced layout is shown. Set from the constructor argument and flipped by
	 * b_advance_actionPerformed; many enable decisions, the validation of the external tag type
	 * and the sending of tag types all read it.
	 */
	private boolean isAdvance = false;
	/**
	 * The size toggle built by getActions. b_advance_actionPerformed renames it through putValue,
	 * so getActions has to have been called before the toggle can be used.
	 */
	private Action SIZE_ACTION;
	/**
	 * Note shown above the IP rows only while the L3 template is IPv6; the IPv4 branch of the
	 * template handler hides it.
	 */
	private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();

	/**
	 * Reads the mode from arg: arg[0] equal to "EDIT", ignoring case, selects edit mode, and
	 * arg[1] equal to "Complex", ignoring case, selects the advanced layout. A null array or a
	 * shorter one means add mode and the basic layout. Both flags must be set before jbInit,
	 * because jbInit decides the build order from isAdvance.
	 */
	public RuleExtendedML6xxDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		else
			isEdit = false;
		if (arg != null && arg.length > 1 && arg[1].equalsIgnoreCase("Complex"))
			isAdvance = true;
		else
			isAdvance = false;

		// The dialog's size changes only through b_advance_actionPerformed, which sets a fixed
		// size for each layout.
		getControlDialog().setResizable(false);

		// An exception from jbInit is printed and swallowed, so construction continues with
		// whatever part of the layout was built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TL1StringDocument) textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
        // The DSX1 renderer is the default for EC ids; getFromModel replaces it with
        // ComboPWECIDRenderer when the element supports PWE, because that renderer asks the model
        // for each id's DSX1 AID.
        comboECId.setRenderer(new ComboECIDRenderer());
        
		// The three editable combos get a text editor that sends every key press to checkKey,
		// which keeps only digits and editing keys and applies a length limit per field.
		comboTransport.setEditor(new KeyComboBoxEditor(TRANSPORT_STR, comboTransport));
		comboProtDest.setEditor(new KeyComboBoxEditor(PROT_DEST_STR, comboProtDest));
		comboProtSrc.setEditor(new KeyComboBoxEditor(PROT_SRC_STR, comboProtSrc));
		
		// Four-digit integer documents keep the new VID fields numeric, so performEdit can call
		// Integer.parseInt on them once validation has confirmed a value in 0..4094.
		txtNewExtTagVid.setDocument(new IntegerDocument(4));
		txtNewIntTagVid.setDocument(new IntegerDocument(4));
	}
	
	/**
	 * Tells whether a bandwidth-profile CIR warning applies, only when the element supports
	 * BW_PROFILE_CIR_WARNINGS; otherwise false. Five checks run in order: ingress ports above the
	 * CIR, ingress ports above the summed CIR, no egress port, summed egress above the CIR, egress
	 * ports above the CIR. The first one that finds ports, or the missing egress port, returns
	 * true. getWarningMessage walks the same checks in the same order.
	 */
	@Override
	public boolean needWarning() {

		// The local variable hides the inherited field with its concrete type for the model calls
		// below.
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
			CAid[] aidsIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsIng != null && aidsIng.length > 0)
				return true;
	
			CAid[] aidsSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsSumIng != null && aidsSumIng.length > 0)
				return true;
			
			// A service with no egress port is a warning on its own, before the egress CIR
			// comparisons.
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

	/**
	 * Builds the text for the first warning that needWarning detects, repeating the same queries
	 * in the same order. Each port list is joined with ", " and inserted into a localized
	 * MessageFormat pattern; the missing-egress case uses a fixed message. When nothing matches,
	 * it throws InternalSoftwareException, so callers are expected to call this only after
	 * needWarning has returned true.
	 */
	@Override
	public String getWarningMessage() {

		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
			CAid[] aidsIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBwProfileAid(model.getServiceId()),model.getBwProfileAid(model.getServiceId()));
			if(aidsIng != null && aidsIng.length > 0){
				// The separator is appended after every AID except the one at the last index, so
				// ports A, B and C give "A, B, C" and a single port gives just its name.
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
	
			// This warning needs no port list, so the plain localized text is returned.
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
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
			}
		}
		
		// Reached when no check matched, including when the element does not support CIR warnings
		// at all.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered"); 
	}

	/** Returns InputErrorMessage if needed, else returns null. */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() 
	{
		// Runs the checks in a fixed order and returns on the first failure, carrying the
		// localized message and the component that should receive focus; null means everything
		// passed. The order is: service id for pass to meter, VLAN action, external VID and port
		// membership, external tag type, internal VID, MAC pairs, IP pairs for IPv4 or IPv6,
		// transport, destination and source ports, internal tag type characters, and finally the
		// new-tag values. The same errMsg object is filled only once, just before returning.
		InputErrorMessage errMsg = new InputErrorMessage();
		
		// PassToMeter = N and VlanAction = None - The user has to choose
		// another value (Extend Rule)
		if (comboPassToMeter.isEnabled()) 
		{
			// The selection is cast to BoolYN, which holds because the combo is built from
			// BoolYN.class. YES with the NONE service entry fails, since a metered rule needs a
			// service.
			if (((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue()) 
			{
				// PassToMeter set to Yes and Service Id empty
				if (comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) 
				{					
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingServiceId"));
					errMsg.setFocusComp(comboServiceId);
					return errMsg;
				}	
			}
			else if (rbNoModificationVlan.isVisible())  
			{
				// With pass to meter set to NO, only the no-modification VLAN action is accepted.
				// The test runs only while the buttons are visible, which setVersionSupport ties
				// to a support level of 3.
				if(!rbNoModificationVlan.isSelected())
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ErrorMsg.VlanActionNoneWhenPassToMeterIsNone"));
					errMsg.setFocusComp(rbNoModificationVlan);
					return errMsg;
				}
			}
		}
		
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;			
		// ANY is a localized string while real VIDs are Integers, so comparing the string form
		// excludes ANY before the Integer casts below; a null selection skips the whole block.
		if (comboExtVid.getSelectedItem() != null &&
			!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) 
		{
				// A VID that the element does not have fails unless the L2 template is CESOETH and
				// the VID equals 4092. For example, VID 4092 with CESOETH passes, while VID 4092
				// with SINGLETAG, or any other missing VID with CESOETH, fails with the same
				// message.
				if (!model.isVlanExist((Integer)comboExtVid.getSelectedItem())) 
				{
					// With the CESOETH template only VLAN 4092 may be missing
					if ((EXT_VID_VALUE_FOR_CES != ((Integer)comboExtVid.getSelectedItem()).intValue()) &&
					     (comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
						errMsg.setFocusComp(comboExtVid);
						return errMsg;
					}
					else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)){						
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
						errMsg.setFocusComp(comboExtVid);
						return errMsg;
					}
					
				}			
	
				// With a specific port chosen, the port's text must occur in the VLAN's port list
				// text, tested with String.contains; ANY as port skips the test.
				if (comboPort.getSelectedItem() != null &&
					!String.valueOf(comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) 
				{
					// Check if the port selected is a member in the VLAN list
					String strPortsPerVlan = model.getMetaLightNE().getVLANSet().
						getVLAN((Integer)comboExtVid.getSelectedItem()).getPortsString();	
					
					if (!strPortsPerVlan.contains(comboPort.getSelectedItem().toString())) 
					{					
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotContainsPortSelected"));
						errMsg.setFocusComp(comboPort);
						return errMsg;
					}	
				}
			}
		

			// Only in the advanced layout, where the tag type field is shown: an explicit external
			// tag type must equal the bridge tag type, ignoring case. An empty field, the text ANY
			// or a checked Any box all pass.
			if (isAdvance &&
				(!checkBoxExtTagTypeAny.isSelected() && 
					textFieldExtTagType.getText().length() > 0 &&
					!textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.toString()) &&
					!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText()))) 
			{					
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtTagTypeNotEqualsBridgeTagType"),
						model.getBridgeTagType()));
				errMsg.setFocusComp(textFieldExtTagType);
				return errMsg;
			}

			// Int Vid
			if (labelIntVid.isEnabled() && !checkBoxIntVidAny.isSelected()) 
			{
				// Missing
				String strIntVid = textFieldIntVid.getText();
				if (strIntVid.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
					errMsg.setFocusComp(textFieldIntVid);
					return errMsg;
				}
				// "*****" is the marker getEditFromModel writes when a stored internal VID and
				// mask could not be shown. It skips parsing so that performEdit can write the
				// stored value back unchanged.
				if (!strIntVid.equals("*****") &&
					strIntVid.length() != 0) 
				{
					int intIntVid = 0;
					try 
					{
						Integer ret = Integer.valueOf(strIntVid);
						intIntVid = ret.intValue();
						// Values from 0 to 4094 pass; text that is not an integer takes the
						// NumberFormatException path and receives the same message, whose bounds
						// are filled in by MessageFormat.
						if (intIntVid < 0 || intIntVid > MAX_VLAN)
						{
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"), new Integer (1), new Integer(MAX_VLAN)));
							errMsg.setFocusComp(textFieldIntVid);
							return errMsg;
						}
					}				
					catch (NumberFormatException exc) 
					{					
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"), new Integer (1), new Integer(MAX_VLAN)));
						errMsg.setFocusComp(textFieldIntVid);
						return errMsg;
					} 
				}		
			}

			// Dest Mac
			String destMac_str = textFieldDestMac.getText().trim();
			String destMaskMac_str = textFieldDestMacMask.getText().trim();

			if (destMac_str.length() == 0 &&
				destMaskMac_str.length() != 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
			else if (destMac_str.length() != 0 &&
					 destMaskMac_str.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
			else 
			{
				if (destMac_str.length() != 0) 
				{
					try 
					{
						new MACAddress(destMac_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
						errMsg.setFocusComp(textFieldDestMac);
						return errMsg;
					}
				}
				if (destMaskMac_str.length() != 0) 
				{
					try 
					{
						new MACAddress(destMaskMac_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
						errMsg.setFocusComp(textFieldDestMacMask);
						return errMsg;
					}
				}
			}		

			// Src Mac
			String macSrc_str = textFieldSrcMac.getText().trim();
			String macSrcMask_str = textFieldSrcMacMask.getText().trim();

			if(macSrc_str.length() == 0 &&
			   macSrcMask_str.length() != 0 ) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
			else if(macSrc_str.length() != 0 &&
					macSrcMask_str.length() == 0)
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
			else 
			{
				if (macSrc_str.length() != 0) 
				{
					try 
					{
						new MACAddress (macSrc_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
						errMsg.setFocusComp(textFieldSrcMac);
						return errMsg;
					}	
				}

				if (macSrcMask_str.length() != 0) 			
				{
					try 
					{
						new MACAddress(macSrcMask_str, true);	
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
						errMsg.setFocusComp(textFieldSrcMacMask);
						return errMsg;
					}	
				}
			}

			// Dest IP/mask
			if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()) )
			{
				// IP fields are validated only for the IPv4 or IPv6 L3 templates. For UNKNOWN they
				// are skipped; setConfigurationAccordingTemplatesDifferentUnkown clears and
				// disables them in that case. In the IPv4 branch the address must construct an
				// IPAddress and the mask a SubnetMask.
				String ipDestStr  = textFieldIpDest.getText().trim();
				String ipDestMaskStr = textFieldIpDestMask.getText().trim();
				
				if(ipDestStr.length() == 0 &&
						ipDestMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}

				else if(ipDestStr.length() != 0 &&
						ipDestMaskStr.length() == 0 ) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
				else 
				{
					if(ipDestStr.length() != 0) 
					{
						try 
						{
							new IPAddress(ipDestStr);							
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
							errMsg.setFocusComp(textFieldIpDest);
							return errMsg;
						}	
					}
					if(ipDestMaskStr.length() != 0) 
					{
						try 
						{
							new SubnetMask (ipDestMaskStr, true);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
							errMsg.setFocusComp(textFieldIpDestMask);
							return errMsg;
						}	
					}							
				}
			}
			else if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()) )
			{
				// In the IPv6 branch both address and mask must construct an IPAddressV6, so a
				// mask has to be written in address form here rather than as a prefix length.
				String ipDestStr  = textFieldIpDest.getText().trim();
				String ipDestMaskStr = textFieldIpDestMask.getText().trim();
				
				if(ipDestStr.length() == 0 &&
						ipDestMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}

				else if(ipDestStr.length() != 0 &&
						ipDestMaskStr.length() == 0 ) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
				else 
				{
					if(ipDestStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6(ipDestStr);							
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
							errMsg.setFocusComp(textFieldIpDest);
							return errMsg;
						}	
					}
					if(ipDestMaskStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6(ipDestMaskStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
							errMsg.setFocusComp(textFieldIpDestMask);
							return errMsg;
						}	
					}							
				}
			}

			// Src IP/mask 
			if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
				// The source address and mask follow the same pairing and parsing rules as the
				// destination pair, chosen by the same L3 template.
				String ipSrcStr  = textFieldIpSrc.getText().trim();
				String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
				if(ipSrcStr.length() == 0 &&
						ipSrcMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else if(ipSrcStr.length() != 0 &&
						ipSrcMaskStr.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else 
				{
					if(ipSrcStr.length() != 0) 
					{
						try 
						{
							new IPAddress (ipSrcStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
							errMsg.setFocusComp(textFieldIpSrc);
							return errMsg;
						}	
					}
					if(ipSrcMaskStr.length() != 0) 
					{
						try 
						{
							new SubnetMask (ipSrcMaskStr, true);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
							errMsg.setFocusComp(textFieldIpSrcMask);
							return errMsg;
						}	
					}
				}

			}else if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
			{
				String ipSrcStr  = textFieldIpSrc.getText().trim();
				String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
				
				if(ipSrcStr.length() == 0 &&
						ipSrcMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else if(ipSrcStr.length() != 0 &&
						ipSrcMaskStr.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else 
				{
					if(ipSrcStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6 (ipSrcStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
							errMsg.setFocusComp(textFieldIpSrc);
							return errMsg;
						}	
					}
					if(ipSrcMaskStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6 (ipSrcMaskStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
							errMsg.setFocusComp(textFieldIpSrcMask);
							return errMsg;
						}
					}
				}
			}

			// Transport is checked only while its combo is enabled. getValueFromCombobox reduces a
			// named entry to its leading number and maps ANY to the ANY text, which passes; any
			// other value must be an integer from 0 to 254.
			if (comboTransport.isEnabled()) 
			{
				// Transport
				String strTransport = getValueFromCombobox(comboTransport);
				// Both tests match an empty string; either one alone rejects a blank transport.
				if (strTransport.equals("") ||
					strTransport.length() == 0) 
				{					
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
					errMsg.setFocusComp(comboTransport);
					return errMsg;
				}
				else if (strTransport.length() != 0 &&
						 !strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) 
				{
					int intTransport = 0;
					try 
					{
						Integer ret = Integer.valueOf(strTransport);
						intTransport = ret.intValue();
						if (intTransport < 0 || intTransport > 254) 
						{
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0), new Integer(254)));
							errMsg.setFocusComp(comboTransport);
							return errMsg;
						}
					}	
					catch (NumberFormatException exc) 
					{
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0), new Integer(254)));
						errMsg.setFocusComp(comboTransport);
						return errMsg;
					}
				}				
			}						

			// Prot dest
			String strProtDest = getValueDestPorts();
			// getValueDestPorts returns an empty string for ANY, so an empty port with a chosen
			// mask is an error, as is a port with no mask. A present port must be an integer from
			// 0 to 65534, and every port error puts the focus on the mask combo.
			String strProtDestMask = "";
			if (comboProtDestMask.getSelectedItem() != null)
				strProtDestMask = comboProtDestMask.getSelectedItem().toString();			

			if (strProtDest.length() == 0 &&
				strProtDestMask.length() != 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
			else if (strProtDest.length() != 0 &&
					 strProtDestMask.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
			else if (strProtDest.length() != 0) 
			{
				int intProtDest = 0;
				try 
				{
					Integer ret = Integer.valueOf(strProtDest);
					intProtDest = ret.intValue();
					if (intProtDest < 0 || intProtDest > 65534) 
					{					
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"), new Integer(0), new Integer(65534)));
						errMsg.setFocusComp(comboProtDestMask);
						return errMsg;
					}	
				}
				catch (NumberFormatException exc) 
				{					
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"), new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtDestMask);
					return errMsg;
				}
			}			

			// Prot src
			String strProtSrc = getValueSrcPorts();	
			// The source port follows the same rules as the destination port, with a null mask
			// selection treated as empty.
			String strProtSrcMask = (comboProtSrcMask.getSelectedItem() != null) ?
					comboProtSrcMask.getSelectedItem().toString() : "";
			
			if (strProtSrc.length() == 0 &&
				strProtSrcMask.length() != 0) 
			{					
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			} 
			else if (strProtSrc.length() != 0 &&
					 strProtSrcMask.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			}
			else if (strProtSrc.length() != 0) 
			{
				int intProtSrc = 0;
				try 
				{
					Integer ret = Integer.valueOf(strProtSrc);
					intProtSrc = ret.intValue();
					if (intProtSrc < 0 || intProtSrc > 65534) 
					{
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"), new Integer(0), new Integer(65534)));
						errMsg.setFocusComp(comboProtSrcMask);
						return errMsg;					
					} 
				}
				catch (NumberFormatException exc) 
				{														
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"), new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtSrcMask);
					return errMsg;									
				}
			}
	
		// Each byte of the text's default-charset encoding is compared with 0x66, the ASCII code
		// of 'f'; any greater byte, such as the one for 'g', rejects the internal tag type.
		byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()];
		byteIntTagType = textFieldIntTagType.getText().getBytes();
		byte fByte = 0x66;
		for(int i=0; i<byteIntTagType.length; i++)
		{
			if(byteIntTagType[i] > fByte)
			{
				 errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntTagType"));
				 errMsg.setFocusComp(textFieldIntTagType);				
				 return errMsg;
			}
		}		
		
		// New-tag values are checked only while the VLAN action buttons are visible. Overwriting
		// both tags needs a new internal tag type and a new internal VID; overwriting the external
		// tag, alone or with the internal one, needs a new external VID. VIDs must lie in 0..4094,
		// written as "4,094" in the message arguments.
		if(rbNoModificationVlan.isVisible()){
			if(rbOverwriteExtAndInt.isSelected()){
				if("".equals(txtNewIntTagType.getText())){
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.NewIntTagType.isEmpty"));
					errMsg.setFocusComp(textFieldIntTagType);				
					 return errMsg;
				}
				else if(txtNewIntTagVid.getText().isEmpty()){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"),
							labelNewIntTagType.getText().replace(":", ""),"0","4,094"));
					errMsg.setFocusComp(txtNewIntTagVid);
					return errMsg;
				}
				else if(!txtNewIntTagVid.getText().isEmpty() && txtNewIntTagVid.isInvalidRange(0, MAX_VLAN)){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelNewIntTagVid.getText(),0,"4,094"));
					errMsg.setFocusComp(txtNewIntTagVid);
					return errMsg;
				}
			}
			
			// This check also runs for the overwrite-both action, after the internal checks above
			// have passed.
			if(rbOverwriteExt.isSelected() || rbOverwriteExtAndInt.isSelected()){
				if(txtNewExtTagVid.getText().isEmpty()){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"),
							labelNewExtTagVid.getText().replace(":", ""),"0","4,094"));
					errMsg.setFocusComp(txtNewExtTagVid);
					return errMsg;
				}
				else if(!txtNewExtTagVid.getText().isEmpty() && txtNewExtTagVid.isInvalidRange(0, MAX_VLAN)){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelNewExtTagVid.getText(),0,"4,094"));
					errMsg.setFocusComp(txtNewExtTagVid);
					return errMsg;
				}
			}
		}
		
			
		// Every check passed, so no message is returned.
		return null;
	}


  /**
   * Implement validation field requirements
   *
   * @return error message if there is an error, otherwise the result of the
   *     superclass validation
   */
  @Override
  public String getInputErrorMessage() {
    // String form of the same checks as getInputErrorMessageIfNeeded, in the same order, but
    // without focus targets, without the VLAN action checks and without the new-tag checks. The
    // first failure returns its localized text; a full pass returns the superclass result.
    if (comboPassToMeter.isEnabled() &&
            ((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue() &&
            (comboServiceId.getSelectedItem().toString().
            equals(AIDPrefix.NONE.toString())))  {

      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.MissingServiceId"));
    }
  RuleML6xxDialogModel model =  (RuleML6xxDialogModel)this.model;

    // validate vlan
    if ((comboExtVid.getSelectedItem()!=null) 
            && (!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString()))) 
      {
        // The nested ifs have no braces: the if/else pair belongs to the missing-VID test, so an
        // existing VID skips both messages, and a missing VID passes only as 4092 with the CESOETH
        // template. The port test below then runs in either case.
        if ((!model.isVlanExist((Integer)comboExtVid.getSelectedItem())) )
            if ((EXT_VID_VALUE_FOR_CES != ((Integer)comboExtVid.getSelectedItem()).intValue())
                    && (comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
            }
            else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
            }
        if ((comboPort.getSelectedItem()!=null) && (!String.valueOf(comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())))
        {    
            if (!model.getMetaLightNE().getVLANSet().getVLAN((Integer)comboExtVid.getSelectedItem()).
                                 getPortsString().contains(comboPort.getSelectedItem().toString()))
              return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotContainsPortSelected"));
        }              
    }

      int intProtSrc;

      // bridge binds
     if (
         // show the user the ETHERTYPE field is the Advanced view && the text field not Any
         (isAdvance) &&
         (!checkBoxExtTagTypeAny.isSelected())&&
          (textFieldExtTagType.getText().length() > 0) &&
          (!textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.
             toString())) &&
        (!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText()))) {
        return (MessageFormat.format( // should be equals to the bridge ethertype
            GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.ExtTagTypeNotEqualsBridgeTagType"),
            model.getBridgeTagType()));
     }
    if ((labelIntVid.isEnabled()) && (!checkBoxIntVidAny.isSelected())) {

      final String strIntVid = textFieldIntVid.getText();
      if (strIntVid.length() == 0) { // intVid is missing
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
      }
      else if (!strIntVid.equals("*****")&& (strIntVid.length() != 0)) {        
          // Reached only for text other than the "*****" marker, so an internal VID kept from a
          // stored out-of-range rule is not parsed.
          int intIntVid = 0;
          try {
              intIntVid = Integer.parseInt(strIntVid);
          } catch (NumberFormatException e) {
              return (MessageFormat.format(GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
                    new Integer(1), new Integer(MAX_VLAN)));
          }

          if ( (intIntVid < 0) || (intIntVid >
              MAX_VLAN)) { // intVid is invalid
            return (MessageFormat.format(GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
                    new Integer(1), new Integer(MAX_VLAN)));
          }      
      }
    }
    
    // mac part
    String destMac_str = textFieldDestMac.getText().trim();
    String destMaskMac_str = textFieldDestMacMask.getText().trim();
    if ( (destMac_str.length() == 0) && (destMaskMac_str.length() != 0)) { // destMac is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));    
    }

    if ( (destMac_str.length() != 0) && (destMaskMac_str.length() == 0)) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
    }
  
    if (destMac_str.length() != 0) {
      try {
          new MACAddress(destMac_str, true);
      }
      catch (IllegalArgumentException exc) { // destMac is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
      }
    }

    if (destMaskMac_str.length() != 0) {
      try {
          new MACAddress(destMaskMac_str, true);
      }
      catch (IllegalArgumentException exc) { // destMacMask is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
      }
    }
    
    String macSrc_str = textFieldSrcMac.getText().trim();
    String macSrcMask_str = textFieldSrcMacMask.getText().trim();
    if ( (macSrc_str.length() == 0) && (macSrcMask_str.length() != 0)) { // srcMac is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));    
    }

    if ( (macSrc_str.length() != 0) && (macSrcMask_str.length() == 0)) { // srcmacMask is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));    
    }

    if (macSrc_str.length() != 0) {
      try {
          new MACAddress(macSrc_str, true);
      }
      catch (IllegalArgumentException exc) { // srcMac is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
      }
    }

    if (macSrcMask_str.length() != 0) {
      try {
          new MACAddress(macSrcMask_str, true);
      }
      catch (IllegalArgumentException exc) { // srcMacMask is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
      }
    }
    
    // ip part
    if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
        String ipDestStr = textFieldIpDest.getText().trim();
        String ipDestMaskStr = textFieldIpDestMask.getText().trim();
        if ( (ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) { // dstIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
        }
        if ( (ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
        }

        if (ipDestStr.length() != 0) {        
            try {
                new IPAddress(ipDestStr);
            } catch (IllegalArgumentException exc) { // destIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
            }
        }

        if (ipDestMaskStr.length() != 0) {
            try {
                new SubnetMask(ipDestMaskStr,true);
            } catch (IllegalArgumentException exc) { // destIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
            }
        }        
    }else if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
        
        String ipDestStr = textFieldIpDest.getText().trim();
        String ipDestMaskStr = textFieldIpDestMask.getText().trim();
        if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) { // dstIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
        }
        if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
        }

        if (ipDestStr.length() != 0) {        
            try {
                new IPAddressV6(ipDestStr);
            } catch (IllegalArgumentException exc) { // destIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
            }
        }

        if (ipDestMaskStr.length() != 0) {
            try {
                new IPAddressV6(ipDestMaskStr);
            } catch (IllegalArgumentException exc) { // destIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
            }
        }        
    }    

    if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
        String ipSrcStr = textFieldIpSrc.getText().trim();
        String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
        if ( (ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) { // srcIP is missing
             return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
        }
        if ( (ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
        }

        if (ipSrcStr.length() != 0) {        
            try {
                new IPAddress(ipSrcStr);
            } catch (IllegalArgumentException exc) { // srcIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
            }
        }

        if (ipSrcMaskStr.length() != 0) {
            try {
                new SubnetMask(ipSrcMaskStr,true);
            } catch (IllegalArgumentException exc) { // srcIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
            }
       }        
    }else if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
        
        String ipSrcStr = textFieldIpSrc.getText().trim();
        String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
        if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) { // srcIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
        }
        if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
        }

        if (ipSrcStr.length() != 0) {        
            try {
                new IPAddressV6(ipSrcStr);
            } catch (IllegalArgumentException exc) { // srcIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
            }
        }

        if (ipSrcMaskStr.length() != 0) {
            try {
                new IPAddressV6(ipSrcMaskStr);
            } catch (IllegalArgumentException exc) { // srcIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
            }
        }        
    }

    // Same transport rule as above: checked only while enabled, ANY accepted, otherwise an integer
    // from 0 to 254.
    if (comboTransport.isEnabled()) {
    /* Transport validation */
        String strTransport = getValueFromCombobox(comboTransport);
        int intTransport;

        if ((strTransport.equals("")) || (strTransport.length() == 0)) {//protocol is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
        }else if ((strTransport.length() != 0) &&
                   (!strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString()))  ) {        
            try {
                intTransport = Integer.valueOf(strTransport).intValue();
                if ((intTransport < 0) || (intTransport > 254)) { // transport is invalid
                    return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0),
                         new Integer(254)));
                }
            }
            catch (NumberFormatException e) {
              return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0),
                         new Integer(254)));
            }
        }
    }

    // transport destination
    String strProtDest = getValueDestPorts();
    String strProtDestMask = "";
    if (comboProtDestMask.getSelectedItem()!=null)
        strProtDestMask = comboProtDestMask.getSelectedItem().toString();
    if (strProtDest.length() == 0 && strProtDestMask.length() != 0) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
    } else if (strProtDest.length() != 0 && strProtDestMask.length() == 0) {
        return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
    }    
    if (strProtDest.length() != 0) {
        int intProtDest;
        try {
            intProtDest = Integer.valueOf(strProtDest).intValue();
            if ((intProtDest < 0) ||
                (intProtDest > 65534)) { // port is invalid
                return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
                                             new Integer(0),
                                             new Integer(65534)));
            }
        }
        catch (NumberFormatException e) {
            return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
                                             new Integer(0),
                                             new Integer(65534)));
        }
    }
    
    // transport from source
    String strProtSrc = getValueSrcPorts();
    String strProtSrcMask = comboProtSrcMask.getSelectedItem()!=null?comboProtSrcMask.getSelectedItem().toString():"";

    if (strProtSrc.length() == 0 && strProtSrcMask.length() != 0) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
    }else if (strProtSrc.length() != 0 && strProtSrcMask.length() == 0) {
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
    }    
    if (strProtSrc.length() != 0) {
        
      try {
          intProtSrc = Integer.valueOf(strProtSrc).intValue();
          if ((intProtSrc < 0) ||
              (intProtSrc > 65534)) { // port is invalid
              return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
                                           new Integer(0),
                                           new Integer(65534)));
          }
       }
       catch (NumberFormatException e) {

          return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
                                           new Integer(0),
                                           new Integer(65534)));
       }
       
    }
    // internal tag type must not contain characters above 'f'
    byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()]; 
    // Same byte test as in getInputErrorMessageIfNeeded: any byte above 0x66 rejects the internal
    // tag type.
    byteIntTagType = textFieldIntTagType.getText().getBytes();
    byte fByte = 0x66;
    for (int i=0; i<byteIntTagType.length;i++){
        if ((byteIntTagType[i])>fByte)
            return GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntTagType");
    }
    // The superclass validation runs only after every local check has passed.
    return super.getInputErrorMessage();
  }

	
	
	/**
	 * Repeats the validation conditions and calls requestFocus on each field whose condition
	 * fails. It never returns early, so one call can issue several focus requests for different
	 * fields; it only moves focus and reports nothing.
	 */
	@Override
	public void setFocusOnErrorField() {
		
		// check - pass to meter is selected while no service id is chosen
		if (comboPassToMeter.isEnabled()) {
			if (((BoolYN) comboPassToMeter.getSelectedItem()).booleanValue()) { 
				if (comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					comboServiceId.requestFocus();
				}
			}
		}
		// External VLAN must exist
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		if (comboExtVid.getSelectedItem() != null) {					
			if (!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				// An existing VID needs no action; the empty block keeps the else branch for the
				// missing case, where any VID other than 4092 with CESOETH requests focus.
				if (model.isVlanExist((Integer) comboExtVid.getSelectedItem())) {
				} else {
					// an unknown VLAN is accepted only as 4092 with the CESOETH template
					if ((EXT_VID_VALUE_FOR_CES) == ((Integer) comboExtVid.getSelectedItem())
						&& (this.comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
				
						} else if (!(this.comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {					
							comboExtVid.requestFocus();	
						} else {	
							comboExtVid.requestFocus();
						}
				}
				// check if the VLAN has the selected port into its ports list
				if (this.comboPort.getSelectedItem() != null) {
					if (!String.valueOf(this.comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) {
						if (!model.getMetaLightNE().getVLANSet().getVLAN((Integer) comboExtVid.getSelectedItem())
								.getPortsString().contains(this.comboPort.getSelectedItem().toString())) {
							comboPort.requestFocus();
						}
					}
				}
			} 
		}
		// External Tag Type is not empty
		// 1. isAdvance
		// 2. Tag Type is not checked 
		//'Ext Tag Type' field is not empty and is different to ext. bridge tag type
		if (isAdvance && !checkBoxExtTagTypeAny.isSelected()) {
			if (textFieldExtTagType.getText().length()>0
				 && !textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				// 'Ext Tag Type' is different to ext. bridge tag type
				if (!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText())) {
					textFieldExtTagType.requestFocus();	
				}
			}
		}
		// Internal VLAN ID is empty	
		if (labelIntVid.isEnabled() && checkBoxIntVidAny.isSelected() == false) {					
			String strIntVid = textFieldIntVid.getText();
			if (strIntVid.length() == 0) {
				textFieldIntVid.requestFocus();	
			}
			// Internal VLAN ID out of range
			if (strIntVid.length() != 0) {
				// intIntVid stays 0 when parsing fails, and 0 lies inside 0..4094, so a
				// non-numeric entry requests focus once through the catch and not again through
				// the range test.
				int intIntVid = 0;
				try {
					intIntVid = Integer.parseInt(strIntVid);
				} catch (NumberFormatException e) {	
					textFieldIntVid.requestFocus();	
				}
			
				if (intIntVid < 0 || intIntVid > MAX_VLAN) {
					textFieldIntVid.requestFocus();
				}
			}
		}
		
		// --- MAC ---		
		String macDest_str = textFieldDestMac.getText().trim();
		String macDestMask_str = textFieldDestMacMask.getText().trim();
				
		if (macDest_str.length() != 0 && macDestMask_str.length() == 0) {
			textFieldDestMacMask.requestFocus();
		}
	
		if (macDest_str.length() == 0 && macDestMask_str.length() != 0) {
			textFieldDestMac.requestFocus();
		}
		
		if (macDest_str.length() != 0) {
			try {
				new MACAddress(macDest_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldDestMac.requestFocus();
			}
		}
		if (macDestMask_str.length() != 0) {
			try {
				new MACAddress(macDestMask_str, true);	
			} catch (IllegalArgumentException exc) {
				textFieldDestMacMask.requestFocus();
			}
		}
		

		String macSrc_str = textFieldSrcMac.getText().trim();
		String macSrcMask_str = textFieldSrcMacMask.getText().trim();
			
		if (macSrc_str.length() != 0 && macSrcMask_str.length() == 0) {
			textFieldSrcMacMask.requestFocus();
		}
		
		if (macSrc_str.length() == 0  &&  macSrcMask_str.length() != 0){
			textFieldSrcMac.requestFocus();
		}

		if (macSrc_str.length() != 0) {
			try {
				new MACAddress(macSrc_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldSrcMac.requestFocus();
			}
		}
		if (macSrcMask_str.length() != 0) {
			try {
				new MACAddress(macSrcMask_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldSrcMacMask.requestFocus();
			}
		}
		// --- End MAC ---
		// --- IP Dest ---
		
		
		// L3Template = IPv4
		if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV4.toString())) {
			String ipDestStr      = textFieldIpDest.getText().trim();
			String ipDestMaskStr  = textFieldIpDestMask.getText().trim();

				if (ipDestStr.length() == 0 && ipDestMaskStr.length() != 0) {
					textFieldIpDest.requestFocus();
				}
				
				if (ipDestStr.length() != 0 && ipDestMaskStr.length() == 0) {
					textFieldIpDestMask.requestFocus();
				}
				
				if (ipDestStr.length() != 0) {
					try {
						new IPAddress(ipDestStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDest.requestFocus();
					}
				}
				
				if (ipDestMaskStr.length() != 0) {
					try {
						new SubnetMask(ipDestMaskStr, true);
					} catch (IllegalArgumentException exc) {
						textFieldIpDestMask.requestFocus();
					}
				}
			
		// L3Template = IPv6		
		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
						
			String ipSrcStr = textFieldIpDest.getText().trim();
			String ipSrcMaskStr = textFieldIpDestMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcMaskStr.length() != 0) {
					textFieldIpDest.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcMaskStr.length() == 0) {
					textFieldIpDestMask.requestFocus();
				}
				if (ipSrcStr.length() != 0 ){
					try {
						IPAddressV6.valueOf(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDest.requestFocus();
					}
				}
				if ( ipSrcMaskStr.length() != 0) {
					try {
						IPAddressV6.valueOf(ipSrcMaskStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDestMask.requestFocus();
					}
				}
		}			
		// --- IP Source ---
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			String ipSrcStr  	    = textFieldIpSrc.getText().trim();
			String ipSrcmaskStr   = textFieldIpSrcMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcmaskStr.length() != 0) {
					textFieldIpSrc.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcmaskStr.length() == 0) {
					textFieldIpSrcMask.requestFocus();
				}
				
				if (ipSrcStr.length() != 0) {
					try {
						new IPAddress(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrc.requestFocus();
					}
				}
				if (ipSrcmaskStr.length() != 0) {
					try {
						new SubnetMask(ipSrcmaskStr, true);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrcMask.requestFocus();
					}
				}
		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
			String ipSrcStr 	    = textFieldIpSrc.getText().trim();
			String ipSrcmaskStr   = textFieldIpSrcMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcmaskStr.length() != 0) {
					textFieldIpSrc.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcmaskStr.length() == 0) {
					textFieldIpSrcMask.requestFocus();
				}		
				if (ipSrcStr.length() != 0) {
					try {
						new IPAddressV6(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrc.requestFocus();
					}
				}
				if (ipSrcmaskStr.length() != 0) {
					try {
						new IPAddressV6(ipSrcmaskStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrcMask.requestFocus();
					}
				}
		}
		
		// --- Transport, Protocol ---
		if (comboTransport.isEnabled()) {					
			String strTransport = getValueFromCombobox(comboTransport);
			if (strTransport.equals("") || strTransport.length() == 0) {
				comboTransport.requestFocus();
			}
			if (strTransport.length() != 0 && !strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				int intTransport = 0;
				try {
					intTransport = Integer.valueOf(strTransport);
					if (intTransport < 0 || intTransport > 254) {
						comboTransport.requestFocus();
					}
				} catch (NumberFormatException e) {	
					comboTransport.requestFocus();
				}
			}
		}
		// Port (Dest)
		String strProtDest = getValueDestPorts();
		String strProtDestMask = comboProtDestMask.getSelectedItem() != null ? comboProtDestMask.getSelectedItem().toString() : "";	
		if (strProtDest.length() != 0 && strProtDestMask.length() == 0) {
			comboProtDestMask.requestFocus();
		}
		if ( strProtDest.length() == 0 && strProtDestMask != null &&  strProtDestMask.length() != 0) {
			comboProtDest.requestFocus();
		}
		if ( strProtDest.length() != 0) {
			int intProtDest = 0;
			try {
				intProtDest = Integer.valueOf(strProtDest);
				if (intProtDest < 0 || intProtDest > 65534) {
					comboProtDest.requestFocus();
				}
			} catch (NumberFormatException e) {	
				comboProtDest.requestFocus();
			}
		}
		// Port (Source)		
		String strProtSrc = getValueSrcPorts();
		String strProtSrcMask = comboProtSrcMask.getSelectedItem() != null ? comboProtSrcMask.getSelectedItem().toString() : "";	
		if (strProtSrc.length() != 0 && strProtSrcMask.length() == 0) {
			comboProtSrcMask.requestFocus();
		}			
		if ( strProtSrc.length() == 0 && strProtSrcMask.length() != 0) {
			comboProtSrc.requestFocus();
		}
		if ( strProtSrc.length() != 0) {
			int intProtSrc = 0;
			try {
				intProtSrc = Integer.valueOf(strProtSrc);
				if (intProtSrc < 0 || intProtSrc > 65534) {
					comboProtSrc.requestFocus();
				}
			} catch (NumberFormatException e) {	
				comboProtSrc.requestFocus();
			}
		}
		// --- End Transport, Protocol ---
		
		// Internal Tag Type: no character above 'f' is allowed
		byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()];
		byteIntTagType = textFieldIntTagType.getText().getBytes();
		// 102 is the same value as the 0x66 bound used by the validators, the ASCII code of 'f'.
		byte fByte = 102;
		for (int i = 0; i < byteIntTagType.length; i++) {
			if (byteIntTagType[i] > fByte ) {				
				textFieldIntTagType.requestFocus();	
			}
		}
	}


	/**
	 * Action when the user pressed the edit/create button
	 *
	 * @return true to leave dialog
	 */
	 @Override
	public boolean performEdit() {

		 // Copies the controls into the model and runs the model's edit; the return value tells
		 // the dialog whether to close. CES templates drop most filter fields, while other
		 // templates write every filter, using ANY for an empty value and NONE for an empty mask,
		 // and sending masks derived from binary strings. A TL1 error from the model is shown in
		 // an error dialog and yields false, which keeps the dialog open.
		 RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		setInit(false);
		
		// The EC id is cleared first, so that only the CES branch below can set it.
		model.setCESECId(null);

		model.setEnable(true);

		// RuleID
		model.setRuleId(comboRuleId.getSelectedItem().toString());

			// Port and encapsulation are written only from enabled controls. When the
			// encapsulation combo is disabled or hidden in add mode, the template falls back to
			// UNKNOWN for CESOETH and to NONE otherwise; in edit mode the stored value stays.
			if(comboPort.isEnabled())
				model.setPort(comboPort.getSelectedItem().toString());
			if (comboEncaptemplate.isEnabled() && comboEncaptemplate.isVisible())
				model.setEnCaptemPlate((EncapTemplate) comboEncaptemplate.getSelectedItem());
			else if (model.isEdit() == false) {
				if (isCESOETHTemplate())
					model.setEnCaptemPlate(EncapTemplate.UNKNOWN);
				else model.setEnCaptemPlate(EncapTemplate.NONE);
			}
			// With isTl1VerSupport_7_0andUp, a CES rule carries no templates and no port, so all
			// four fields are set to null; every other rule takes both template combos as
			// selected.
			if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
				if(isCESOETHTemplate() || isCESPSNTemplate()){
					model.setEnCaptemPlate(null);	
					model.setL2Template(null);	
					model.setL3Template(null);		
					model.setPort(null);
				}
				else{
					model.setL2Template((L2Template) comboL2Template.getSelectedItem());
					model.setL3Template((L3Template) comboL3Template.getSelectedItem());						

				}			
			}
			// Templates
			else{
				model.setL2Template((L2Template) comboL2Template.getSelectedItem());
				model.setL3Template((L3Template) comboL3Template.getSelectedItem());		
			}		

			model.setPassToMeter((BoolYN) comboPassToMeter.getSelectedItem());
			model.setMarking((Marking) comboMarking.getSelectedItem());
			model.setServiceId(comboServiceId.getSelectedItem().toString());

		// isOptional marks the CES cases, which skip the general filter section further down.
		boolean isOptional = false;
		// A CES template on an element that supports CES nulls every filter field. The EC id comes
		// from the combo only when isTl1VerSupport_7_0andUp is false; from that level on it stays
		// null.
		if (model.isSupported(SupportItem.CES) && (isCESOETHTemplate() || isCESPSNTemplate())) {		
			isOptional = true;
			if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
				model.setCESECId(null);
			}
			else {
				model.setCESECId((Integer) comboECId.getSelectedItem()); 
			}
			
			model.setDescription(textFieldDescription.getText());

			model.setExtCos(null);
			model.setExtCosMask(null);
			model.setExtTagType(null);
			model.setExtVid(null);
			model.setExtVidMask(null);
			model.setIntTagCosMask(null);
			model.setIntTagCos(null);
			model.setIntTagType(null);
			model.setIntTagVid(null);
			model.setIntTagVidMask(null);
			model.setIpDst(null);
			model.setIpDstMask(null);
			model.setIpSrc(null);
			model.setIpSrcMask(null);
			model.setIpTos(null);
			model.setIpTosMask(null);
			model.setMacDest(null);
			model.setMacDestMask(null);
			model.setMacSrc(null);
			model.setMacSrcMask(null);
			model.setProtDst(null);
			model.setProtDstMask(null);
			model.setProtSrc(null);
			model.setProtSrcMask(null);
			model.setTransPort(null);
			model.setTrasnMask(null);

		}
		// CESOPSN also skips the filter section, even without CES support, and never sends an EC
		// id.
		if (isCESPSNTemplate()) {
			isOptional = true;
			model.setCESECId(null);
			model.setDescription(textFieldDescription.getText());
		}
		// Non-CES rules write each enabled filter; empty values become ANY and empty masks become
		// NONE, matching what getEditFromModel turns back into empty fields.
		if (isOptional == false) {
			model.setDescription(textFieldDescription.getText());
			// MAC Address
			if(textFieldDestMac.isEnabled()){
				if(textFieldDestMac.getText().length() == 0)
					model.setMacDest(AIDPrefix.ANY.toString());
				else{
					// The MAC text, already checked by validation, is parsed and written in the
					// form MACAddress.getStripMAC returns.
					MACAddress destMAC = new MACAddress(textFieldDestMac.getText(), true);
					model.setMacDest(MACAddress.getStripMAC(destMAC));
				}
			}			

			if(textFieldDestMacMask.isEnabled()){
				if(textFieldDestMacMask.getText().length() == 0)
					model.setMacDestMask(AIDPrefix.NONE.toString());
				else{
					MACAddress destMACMask = new MACAddress(textFieldDestMacMask.getText(), true);
					model.setMacDestMask(MACAddress.getStripMAC(destMACMask));
				}
			}
			if (textFieldSrcMac.isEnabled()) {
				if (textFieldSrcMac.getText().length() == 0)
					model.setMacSrc(AIDPrefix.ANY.toString());
				else {
					MACAddress srcMAC = new MACAddress(textFieldSrcMac.getText(),
							true);
					model.setMacSrc(MACAddress.getStripMAC(srcMAC));
				}
			}

			if(textFieldSrcMacMask.isEnabled()){
				if(textFieldSrcMacMask.getText().length() == 0) 
					model.setMacSrcMask(AIDPrefix.NONE.toString());
				else {
					MACAddress srcMACMask = new MACAddress(textFieldSrcMacMask.getText(), true);
					model.setMacSrcMask(MACAddress.getStripMAC(srcMACMask));
				}
			}


			// Tag types are sent only from the advanced layout, where their fields are shown; the
			// basic layout sends null for both.
			if(isAdvance){
				if(checkBoxExtTagTypeAny.isSelected())
					model.setExtTagType(AIDPrefix.ANY.toString());
				else if (textFieldExtTagType.isEnabled()){
					if(textFieldExtTagType.getText().length() == 0)
						model.setExtTagType(AIDPrefix.ANY.toString());
					else
						model.setExtTagType(textFieldExtTagType.getText());
				}
			}			
			else model.setExtTagType(null);
			
			// control of extVid and extVidMask
			if (comboExtVid.isEnabled() && comboExtVidMask.isEnabled()) {
				// "*****" means the stored value could not be shown, so the model's own value is
				// written back unchanged. Every "*****" test below follows the same rule, using
				// the model's stored value or its out-of-range mask.
				if (comboExtVid.getSelectedItem().equals("*****"))
					model.setExtVid(model.getExtVid());
				else
					model.setExtVid(String.valueOf(comboExtVid.getSelectedItem()));
				
				// An ANY mask means no mask and is written as NONE.
				if(comboExtVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setExtVidMask(AIDPrefix.NONE.toString());
				
				else if (comboExtVidMask.getSelectedItem().equals("*****"))
					model.setExtVidMask(model.getExtVidMaskOutOfRange());
				else
				{
					// Both the VID and the chosen mask number become binary strings in the 12-bit
					// format, the model's doCalculationXORandNOT combines them, and the binary
					// result is parsed in base 2 and sent as hex; a result of "000011111111" is
					// sent as "ff".
					String strToBinary = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboExtVidMask.getSelectedItem()));
					String newExtVidMaskBin = model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboExtVid.getSelectedItem())),strToBinary);
					model.setExtVidMask(Integer.toHexString(Integer.parseInt(newExtVidMaskBin, 2)));
				}
			}else {
				model.setExtVid(AIDPrefix.ANY.toString());
				model.setExtVidMask(AIDPrefix.NONE.toString());
			}
			
			// here need to calculate the value
			if(comboExtCos.isEnabled()){
				// ANY passes through, the marker keeps the model's value, and a number is sent as
				// its text, for example "5"; a disabled combo sends ANY.
				if(comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setExtCos(AIDPrefix.ANY.toString());
				else if (comboExtCos.getSelectedItem().equals("*****"))
					model.setExtCos(model.getExtCos());
				else
					model.setExtCos(comboExtCos.getSelectedItem().toString());
			}else
				model.setExtCos(AIDPrefix.ANY.toString());
			
			// The CoS mask is combined like the VID mask but from 3-bit strings, and the string
			// the model returns is sent as it is rather than converted to hex. A null selection
			// sends null, and a disabled combo sends NONE.
			if(comboExtCosMask.isEnabled()){
				if(comboExtCosMask.getSelectedItem() != null) {
					if(comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
						model.setExtCosMask(AIDPrefix.NONE.toString());
					else if (comboExtCosMask.getSelectedItem().equals("*****"))
						model.setExtCosMask(model.getExtCosMaskOutOfRange());
					else 
						model.setExtCosMask(model.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_3_BIT,
								Integer.toBinaryString(Integer
										.valueOf((String) comboExtCos
												.getSelectedItem()))),
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_3_BIT, Integer
										.toBinaryString((Integer) comboExtCosMask
												.getSelectedItem()))));
				} else model.setExtCosMask(null);
			}else
				model.setExtCosMask(AIDPrefix.NONE.toString());
			if(isAdvance){
				if(checkBoxIntTagTypeAny.isSelected())
					model.setIntTagType(AIDPrefix.ANY.toString());
				else if (textFieldIntTagType.isEnabled()){
					if(textFieldIntTagType.getText().length() == 0)
						model.setIntTagType(AIDPrefix.ANY.toString());
					else
						model.setIntTagType(textFieldIntTagType.getText());
				}else model.setIntTagType(AIDPrefix.ANY.toString());			
			}			
			else model.setIntTagType(null);
			
			
			// The internal VID and its mask are read only while both controls are enabled;
			// otherwise they are sent as ANY and NONE. A checked Any box sends ANY.
			if(textFieldIntVid.isEnabled() && comboIntVidMask.isEnabled()){
				if(checkBoxIntVidAny.isSelected())
					model.setIntTagVid(AIDPrefix.ANY.toString());
				else if (textFieldIntVid.getText().equals("*****"))
					model.setIntTagVid(model.getIntTagVid());
				else
					model.setIntTagVid(textFieldIntVid.getText());
				
				
				if(comboIntVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setIntTagVidMask(AIDPrefix.NONE.toString());
				
				else if (comboIntVidMask.getSelectedItem().equals("*****"))
					model.setIntTagVidMask(model.getIntTagVidMaskOutOfRange());
				else{
					
					// The typed VID and the mask number become 12-bit binary strings, the model
					// combines them, and the base-2 result is sent as hex, as for the external VID
					// mask.
					String newIntVidMaskBin =  model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldIntVid.getText()))),
									ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboIntVidMask.getSelectedItem())));
							
					
					model.setIntTagVidMask(Integer.toHexString(Integer.parseInt(newIntVidMaskBin, 2)));
						
				}
			}else{
				model.setIntTagVid(AIDPrefix.ANY.toString());
				model.setIntTagVidMask(AIDPrefix.NONE.toString());
			}
			
			 
			if(comboIntCos.isEnabled()){
				if(comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					model.setIntTagCos(AIDPrefix.ANY.toString());
				}else if (comboIntCos.getSelectedItem().equals("*****"))
					model.setIntTagCos(model.getIntTagCos());
				else
					model.setIntTagCos(comboIntCos.getSelectedItem().toString());
				}else
				model.setIntTagCos(AIDPrefix.ANY.toString());
			
			
			// The internal CoS mask is combined from 3-bit strings and sent as the model's string,
			// as for the external CoS mask.
			if(comboIntCosMask.isEnabled() && comboIntCosMask.getSelectedItem() != null) {
				if(comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setIntTagCosMask(AIDPrefix.NONE.toString());
				else if (comboIntCosMask.getSelectedItem().equals("*****"))
					model.setIntTagCosMask(model.getIntTagCosMaskOutOfRange());
				else
					model.setIntTagCosMask(model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
									Integer.toBinaryString(Integer
											.valueOf((String)comboIntCos.getSelectedItem()))),
									ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
											Integer.toBinaryString((Integer) comboIntCosMask
															.getSelectedItem()))));
			}else
				model.setIntTagCosMask(AIDPrefix.NONE.toString());

			// here need to calculate the value
			if (comboIpTos.isEnabled()	&& !(comboIpTos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
				// ToS entries are plain numbers or DSCP values; either one is multiplied by 4 and
				// sent as hex, so a plain 10 becomes 40, sent as "28". temp keeps the unmultiplied
				// number for the mask calculation; tos and dscp hold the same item.
				Object tos = comboIpTos.getSelectedItem();
				Object dscp = comboIpTos.getSelectedItem();
				int temp = 0;
				int tempMask = 0;
				if (comboIpTos.getSelectedItem().equals("*****"))
					model.setIpTos(model.getIpTos());
				else if (!(tos instanceof com.talnoTec.mlenum.DSCP)) {
					int tosint = Integer.valueOf(tos + "");
					temp = tosint;
					model.setIpTos(Integer.toHexString(tosint * 4));
				} 
				else {
					int dscpInt = Integer.parseInt(((com.talnoTec.mlenum.DSCP) dscp).getTl1value());
					temp = dscpInt;
					model.setIpTos(Integer.toHexString(temp * 4));
				}

				// mask
				if (comboIpTosMask.getSelectedItem().equals("*****"))
					model.setIpTosMask(model.getIpTosMaskOutOfRange());
				else {

					// The mask combines 8-bit strings of value×4 and mask×4 through the model;
					// with value 10 and mask 63 the inputs are the strings for 40 and 252.
					String tosDscpFromStr = ParseUtil.getBinaryStringFormat(
							ParseUtil.BINARY_8_BIT,
							Integer.toBinaryString(temp * 4));
					Integer temppppp = (Integer) comboIpTosMask.getSelectedItem();
					tempMask = temppppp
							.intValue();
					String tosDscpToStr = ParseUtil.getBinaryStringFormat(
							ParseUtil.BINARY_8_BIT,
							Integer.toBinaryString(tempMask * 4));
					String ipTosMaskStr = model.doCalculationXORandNOT(
							tosDscpFromStr, tosDscpToStr);
					int decimalMask = Integer.parseInt(ipTosMaskStr, 2);
					// AND with 252, binary 11111100, clears the two lowest bits; a combined 255
					// becomes 252 and is sent as "fc".
					decimalMask = (decimalMask & 252); // clear the two lowest bits
					String hexMask = Integer.toHexString(decimalMask);
					model.setIpTosMask(hexMask);
				}
			} else {
				model.setIpTos(AIDPrefix.ANY.toString());
				model.setIpTosMask(AIDPrefix.NONE.toString());
			}

			// IP addresses and masks are sent as typed, without reparsing; an empty address means
			// ANY and an empty mask NONE.
			if(textFieldIpDest.getText().length() == 0 )
				model.setIpDst(AIDPrefix.ANY.toString());
			else
				model.setIpDst(textFieldIpDest.getText());

			if(textFieldIpDestMask.getText().length() == 0 )
				model.setIpDstMask(AIDPrefix.NONE.toString());
			else
				model.setIpDstMask(textFieldIpDestMask.getText());

			if(textFieldIpSrc.getText().length() == 0 )
				model.setIpSrc(AIDPrefix.ANY.toString());
			else
				model.setIpSrc(textFieldIpSrc.getText());

			if(textFieldIpSrcMask.getText().length() == 0)
				model.setIpSrcMask(AIDPrefix.NONE.toString());
			else
				model.setIpSrcMask(textFieldIpSrcMask.getText());

			// Transport takes the number extracted by getValueFromCombobox; ANY stays ANY and the
			// marker keeps the model's value.
			String valueTransport = getValueFromCombobox(comboTransport);
			if (valueTransport
					.equalsIgnoreCase(AIDPrefix.ANY.toString()))
				model.setTransPort(AIDPrefix.ANY.toString());
			else {
				if (comboTransport.getSelectedItem().equals("*****"))
					model.setTransPort(model.getTransport());
				else
					model.setTransPort(valueTransport);

			}

			// No mask, an empty mask or an ANY transport all send NONE; otherwise the mask is the
			// 8-bit combination of transport number and mask number, sent as hex.
			if (comboTransportMask.getSelectedItem() == null
					|| comboTransportMask.getSelectedItem().toString()
							.length() == 0
					|| AIDPrefix.ANY.toString().equalsIgnoreCase(
							valueTransport))
				model.setTrasnMask(AIDPrefix.NONE.toString());
			else if (comboTransportMask.getSelectedItem().equals("*****"))
				model.setTrasnMask(model.getTransMaskOutOfRange());
			else {

				String transMask = model.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT,
								Integer.toBinaryString(Integer
										.valueOf(valueTransport))),
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_8_BIT, Integer
										.toBinaryString((Integer) comboTransportMask
												.getSelectedItem())));
				model.setTrasnMask(Integer
						.toHexString(Integer.parseInt(transMask, 2)));

			}

			// Ports are the numbers returned by getValueDestPorts; an empty result means ANY.
			String destPorts = getValueDestPorts();
			if (destPorts.length() == 0)
				model.setProtDst(AIDPrefix.ANY.toString());
			else {
				if (comboProtDest.getSelectedItem().equals("*****"))
					model.setProtDst(model.getProtDst());
				else
					model.setProtDst(destPorts);
			}

			if (comboProtDestMask.getSelectedItem() == null)
				model.setProtDstMask(AIDPrefix.NONE.toString());
			else if (comboProtDestMask.getSelectedItem().equals("*****"))
				model.setProtDstMask(model.getProtDestMaskOutOfRange());

			else {
				// The 16-bit combination of port and mask is sent as hex; a binary result of
				// sixteen ones is sent as "ffff". A null mask selection sends NONE.
				String destPortsFromStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT,
						Integer.toBinaryString(Integer.parseInt(destPorts)));
				String destPortsToStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT, Integer
								.toBinaryString(Integer
										.parseInt(comboProtDestMask
												.getSelectedItem().toString())));
				String destPortsMaskStr = model.doCalculationXORandNOT(
						destPortsFromStr, destPortsToStr);
				model.setProtDstMask(Integer.toHexString(Integer.parseInt(
						destPortsMaskStr, 2)));
			}

			String srcPorts = getValueSrcPorts();
			if (srcPorts.length() == 0)
				model.setProtSrc(AIDPrefix.ANY.toString());
			else {
				if (comboProtSrc.getSelectedItem().equals("*****"))
					model.setProtSrc(model.getProtSrc());
				else
					model.setProtSrc(srcPorts);
			}
			if (comboProtSrcMask.getSelectedItem() == null)
				model.setProtSrcMask(AIDPrefix.NONE.toString());
			else if (comboProtSrcMask.getSelectedItem().equals("*****"))
				model.setProtSrcMask(model.getProtSrcMaskOutOfRange());

			else {
				String srcPortsFromStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT,
						Integer.toBinaryString(Integer.parseInt(srcPorts)));
				String srcPortsToStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT, Integer
								.toBinaryString(Integer
										.parseInt(comboProtSrcMask
												.getSelectedItem().toString())));
				String srcPortsMaskStr = model.doCalculationXORandNOT(
						srcPortsFromStr, srcPortsToStr);
				model.setProtSrcMask(Integer.toHexString(Integer.parseInt(
						srcPortsMaskStr, 2)));
			}
			// VLAN action fields are sent only when VLAN_MODIFICATION_STACKING is supported: NONE
			// for no change, S for the external overwrite, and D otherwise. Each new-tag field is
			// sent only while enabled and is null when disabled.
			if(model.isSupported(SupportItem.VLAN_MODIFICATION_STACKING))
			{
				if (rbNoModificationVlan.isSelected())
					model.setVlanaction(VLANAction.NONE);
				else if (rbOverwriteExt.isSelected())
					model.setVlanaction(VLANAction.S);
				else
					model.setVlanaction(VLANAction.D);

				if (txtNewIntTagType.isEnabled())
					model.setNewinttagtype(txtNewIntTagType.getText());
				else
					model.setNewinttagtype(null);
				if (txtNewExtTagVid.isEnabled()) {

					// Parsed without a guard, since validation has already required a value in
					// 0..4094 whenever this field is enabled.
					model.setNewexttagvid(Integer.parseInt(txtNewExtTagVid
							.getText()));
				} else
					model.setNewexttagvid(null);
				if (txtNewIntTagVid.isEnabled()) {
					model.setNewinttagvid(Integer.parseInt(txtNewIntTagVid
							.getText()));
				} else
					model.setNewinttagvid(null);
				if (comboNewIntTagCos.isEnabled()) {
					model.setNewinttagcos((Integer) comboNewIntTagCos
							.getSelectedItem());
				} else
					model.setNewinttagcos(null);

			}
			else model.setNewinttagtype(null);
				
		}
		
		// The dialog's edit flag reaches the model just before its edit runs.
		model.setEnable(true);
		model.setIsEdit(isEdit); // more check for edit mode
		// A TL1ErrorException is shown as an error dialog with its description, and false keeps
		// the dialog open for correction.
		try{
			return model.performEdit();		
		}catch(TL1ErrorException e){
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
			return false;
		}
	}



	/**
	 * Renderer used when PWE is supported. An Integer EC id shows with the DSX1 AID the model maps
	 * it to, as "3 (aid)", or alone when the model returns null; a null value shows the localized
	 * "Rule.NA" text.
	 */
	@SuppressWarnings("rawtypes")
	private class ComboPWECIDRenderer extends BasicComboBoxRenderer {

		/**
		 * Model queried for each id's DSX1 AID every time a cell is rendered.
		 */
		final RuleML6xxDialogModel model;

		public ComboPWECIDRenderer(RuleML6xxDialogModel model) {
			this.model = model;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			String id="";
			if(value!=null) {
				if(value instanceof Integer) {
					CAid aid = model.getDsx1AidOfECID((Integer)value);
					if(aid!=null) {
						id = value + " (" + aid + ")";
					} else {
						id = value + "";
					}
				}
				setText(id);
			} else {
				setText(GlobalResources.getLocalString("Rule.NA"));
			}
			return this;
		}
	}




	@Override //Make the Description text field get focus
	public void setModelObject(final DialogModel model) {
		super.setModelObject(model);
		textFieldDescription.requestFocus();
	}



	/**
	 * Refills the value lists from the model and the element's support items, then attaches
	 * listeners and builds each dependent mask list from the current selections. isInit is true
	 * for the whole fill and false again at the end. The mask lists are built after their value
	 * combos have a selection, since each mask list is computed from that selection.
	 */
	private void initCombos (final RuleML6xxDialogModel model){

		isInit = true;
		// The lists are cleared first because getFromModel runs this method on every non-paste
		// load.
		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboServiceId.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();
		comboL2Template.removeAllItems();
		comboL3Template.removeAllItems();
		comboEncaptemplate.removeAllItems();
		comboMarking.removeAllItems();
		comboECId.removeAllItems();
		comboExtVid.removeAllItems();

		IAgentEntity[] allServices = model.getServiceSet().getEntities();
		// NONE comes first, so a rule without a service selects index 0; validation compares
		// against its text.
		comboServiceId.addItem(AIDPrefix.NONE);

		for (int i=0; i<allServices.length; i++){
			comboServiceId.addItem(((IService)allServices[i]).getServiceId());
		}

		comboL2Template.addItem(L2Template.UNTAGGED);
		comboL2Template.addItem(L2Template.SINGLETAG);
		comboL2Template.addItem(L2Template.DOUBLETAG);


		// CESOETH and CESOPSN appear only when the element supports CES or PWE, between the tag
		// templates and UNKNOWN, which is always last.
		if(model.isSupported(SupportItem.CES)) {
			comboL2Template.addItem(L2Template.CESOETH);
		}

		if(model.isSupported(SupportItem.PWE)) {
			comboL2Template.addItem(L2Template.CESOPSN);
		}

		comboL2Template.addItem(L2Template.UNKNOWN);

		comboL3Template.addItem(L3Template.IPV4);
		comboL3Template.addItem(L3Template.IPV6);
		comboL3Template.addItem(L3Template.UNKNOWN);

		comboEncaptemplate.addItem(EncapTemplate.NONE);
		comboEncaptemplate.addItem(EncapTemplate.PPPOE);
		comboEncaptemplate.addItem(EncapTemplate.UNKNOWN);

		comboMarking.addItem(Marking.NONE);
		comboMarking.addItem(Marking.CLASS_TO_COS);
		comboMarking.addItem(Marking.COS_TO_COS);

		comboExtCos.addItem(AIDPrefix.ANY);
		comboIntCos.addItem(AIDPrefix.ANY);

		// CoS values 0 to 7 go to the two CoS combos as Strings and to the new-tag CoS combo as
		// Integers, which performEdit casts back.
		for (int i=0; i<=MAX_COS; i++) {
			comboExtCos.addItem(Integer.toString(i));
			comboIntCos.addItem(Integer.toString(i));
			comboNewIntTagCos.addItem(i);
		}

		comboIpTos.addItem(AIDPrefix.ANY);
		comboIpTos.addItem(DSCP.CS0);

		// DSCP entries from index 1 are appended after CS0, and their numeric TL1 values are
		// collected so that plain ToS numbers fill only the gaps.
		final DSCP[] dscpList = DSCP.getAllAsList();
		final List<Integer> tempArr = new ArrayList<Integer>();
		// the first entry is already added above
		for (int z=1; z<dscpList.length; z++) {
			final DSCP dcpInt = dscpList[z];
			comboIpTos.addItem(dcpInt);
			tempArr.add(Integer.parseInt(dcpInt.getTl1value()));
		}
		
		// Each number from 1 to 63 that is not a DSCP value is inserted at index i+1. When 1 and 2
		// are both missing, "1" lands at index 2 after ANY and CS0, then "2" at index 3 right
		// after it.
		for (int i=1; i<=MAX_TOS; i++)	{
			if(!(tempArr.contains(i))){
				comboIpTos.insertItemAt(Integer.toString(i), i+1);
			}
		}

		// The port list starts with the localized ANY only when RULE_EXTENDED is supported.
		if (model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
			comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

		// At most ten Ethernet ports, Eth(1) up to Eth(n), where n is the smaller of 10 and the
		// element's port count.
		for (int i=0; i<10 && i<model.getMetaLightNE().getEthPortCount(); i++)
			comboPort.addItem(CEthAid.Eth(i+1).toString());


		final Transport[] transportList = Transport.getAllAsList();
		for (int i=0; i<transportList.length; i++)
			comboTransport.addItem(transportList[i]);

		// USER_DEFINITION is removed from the transport and port lists, and ANY is preselected in
		// each.
		comboTransport.removeItem(Transport.USER_DEFINITION);
		comboTransport.setSelectedItem(Transport.ANY);
		final TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
		for (int i=0; i<tcpList.length; i++){
			comboProtDest.addItem(tcpList[i]);
			comboProtSrc.addItem(tcpList[i]);
		}

		comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);

		comboProtDest.setSelectedItem(TCPProtocols.ANY);
		comboProtSrc.setSelectedItem(TCPProtocols.ANY);


		comboRuleId.addItem(model.getRuleId());

		// With PWE the only EC id is the model's; with CES support alone, ids 1 to 4 are offered.
		if (model.isSupported(SupportItem.PWE)) {
			comboECId.addItem(model.getCESECId());
		} else if (model.isSupported(SupportItem.CES)) {
			for (int i=1; i<=4 ; i++) {
				comboECId.addItem(new Integer(i));
			}
		}

		// VIDs are sorted ascending and listed after the localized ANY.
		final IVLAN[] vlans = model.getVlans();
		final Integer[] vlanId = new Integer[vlans.length];
		for (int i=0;i <vlans.length; i++) {
			vlanId[i] = vlans[i].getVID();
		}
		Arrays.sort(vlanId);
		comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		for (int i=0;i <vlanId.length; i++) {
			comboExtVid.addItem(vlanId[i]);
		}

		// Listeners are attached after the lists are filled; then each mask list is derived in
		// turn from the selection it depends on.
		addEventsToCompenents();
		initComboExtCosMaskItem();
		initComboIpTosMaskItem();
		initComboExtVidMaskItem();
		initComboIntCosMaskItem();
		initComboIntVidMaskItem();
		initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
		comboTransportItemStateChanged();
		initComboProtDestMaskItem();
		initComboProtSrcMaskItem();

		isInit = false;
	}


	/**
	 * Shows the EC id controls only when CES support is reported as 3, and the VLAN action buttons
	 * and new-tag fields only when VLAN modification stacking support is 3; any other level hides
	 * them. Validation tests rbNoModificationVlan.isVisible(), so this visibility also decides
	 * whether the VLAN action and new-tag values are checked.
	 */
	@Override
	public void  setVersionSupport(final MLSupport sup){
		labelECId.setSupport(sup.getCESSupport());
		comboECId.setSupport(sup.getCESSupport());
		labelECId.setVisible(sup.getCESSupport()==3);
		comboECId.setVisible(sup.getCESSupport()==3);
		final int vlanModificationSupport = sup.getVlanModificationStackingSupport();
		rbNoModificationVlan.setSupport(vlanModificationSupport);
		rbNoModificationVlan.setVisible(vlanModificationSupport==3);
		rbOverwriteExt.setSupport(vlanModificationSupport);
		rbOverwriteExt.setVisible(vlanModificationSupport==3);
		rbOverwriteExtAndInt.setSupport(vlanModificationSupport);
		rbOverwriteExtAndInt.setVisible(vlanModificationSupport==3);
		labelNewExtTagVid.setSupport(vlanModificationSupport);
		labelNewExtTagVid.setVisible(vlanModificationSupport==3);
		txtNewExtTagVid.setSupport(vlanModificationSupport);
		txtNewExtTagVid.setVisible(vlanModificationSupport==3);
		labelNewIntTagVid.setSupport(vlanModificationSupport);
		labelNewIntTagVid.setVisible(vlanModificationSupport==3);
		txtNewIntTagVid.setSupport(vlanModificationSupport);
		txtNewIntTagVid.setVisible(vlanModificationSupport==3);

		labelNewIntTagType.setSupport(vlanModificationSupport);
		labelNewIntTagType.setVisible(vlanModificationSupport==3);
		txtNewIntTagType.setSupport(vlanModificationSupport);
		txtNewIntTagType.setVisible(vlanModificationSupport==3);

		labelNewIntTagCos.setSupport(vlanModificationSupport);
		labelNewIntTagCos.setVisible(vlanModificationSupport==3);
		comboNewIntTagCos.setSupport(vlanModificationSupport);
		comboNewIntTagCos.setVisible(vlanModificationSupport==3);
	}


	
	/**
	 * Replaces both port lists with the TCP or the UDP protocol list, removes USER_DEFINITION,
	 * selects ANY and enables both combos; comboTransportItemStateChanged calls it when TCP or UDP
	 * is chosen.
	 */
	private void initProtocolPortsCombos(final boolean isTCP){
		comboProtDest.removeAllItems();
		comboProtSrc.removeAllItems();

		if (isTCP)	{
			final TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
			for (int i=0; i<tcpList.length; i++){
				comboProtSrc.addItem(tcpList[i]);
				comboProtDest.addItem(tcpList[i]);
			}
			comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(TCPProtocols.ANY);
			comboProtDest.setSelectedItem(TCPProtocols.ANY);
		}	else {
			final UDPProtocols[] udpList = UDPProtocols.getAllAsList();
			for (int i=0; i<udpList.length; i++) {
				comboProtSrc.addItem(udpList[i]);
				comboProtDest.addItem(udpList[i]);
			}
			comboProtDest.removeItem(UDPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(UDPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(UDPProtocols.ANY);
			comboProtDest.setSelectedItem(UDPProtocols.ANY);
		}

		comboProtSrc.setEnabled(true);
		comboProtDest.setEnabled(true);
	}


	@Override
	public Class<? extends DialogModel> getModelClass() {
		return RuleML6xxDialogModel.class;
	}


	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


	/**
	 * Loads the model into the controls. The lists are rebuilt except during a paste, when they
	 * already exist. For an edit or a paste the stored rule is copied in and the CES layouts are
	 * reapplied; for a new rule defaults are selected. The EC id renderer and selection are
	 * applied in every case, and the description field requests focus last.
	 */
	@Override
	public void getFromModel() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;
		setInit(true);

		// Edit mode in the advanced layout on isTl1VerSupport_8_2_0andUp switches to the newer L3
		// panel before values are loaded.
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && isEdit && isAdvance)
			initL3NewGroupPanel();
		// A paste keeps the lists that the previous load built.
		if (!model.isPasteData()) {
			initCombos(model);
		}

		if (isEdit || model.isPasteData()) {
			getEditFromModel(model);
			if(isCESOETHTemplate())
				setCesTemplateComponents(labelExtVidHex);
			else if(isCESPSNTemplate())
				setCesOpsnTemplateComponent(labelExtVidHex);
		} else {
			
			// For a rule that is not a CES rule, CES templates leave the L2 list: both of them
			// with PWE, or CESOETH alone with CES support on 7.0.5 and up.
			if(model.isSupported(SupportItem.PWE) && !model.isCesRule()) {
				comboL2Template.removeItem(L2Template.CESOETH);
				comboL2Template.removeItem(L2Template.CESOPSN);
			}
			if(model.isSupported(SupportItem.CES) && !model.isCesRule() && model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
				comboL2Template.removeItem(L2Template.CESOETH);
			}
			// A new rule's id is fixed to the model's id and cannot be changed.
			comboRuleId.setEnabled(false);
			comboRuleId.setSelectedItem(model.getRuleId());

			checkBoxIntVidAny.setSelected(true);

			textFieldDescription.requestFocus();


			// New-rule defaults: pass to meter YES, encapsulation NONE, SINGLETAG, L3 UNKNOWN,
			// internal VID any, external tag type any with the bridge type shown, and no VLAN
			// modification. Selecting the templates fires their listeners, which enable the
			// matching fields.
			comboPassToMeter.setSelectedItem(BoolYN.YES);
			comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);

			comboL2Template.setSelectedItem(L2Template.SINGLETAG);


			comboL3Template.setSelectedItem(L3Template.UNKNOWN);


			// The service combo is enabled whenever it has items, and after initCombos it holds at
			// least NONE.
			if (comboServiceId.getItemCount() > 0)
				comboServiceId.setEnabled(true);
			else
				comboServiceId.setEnabled(false);
			if (!isCESOETHTemplate()){
				labelPort.setEnabled(true);
				comboPort.setEnabled(true);
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}

			textFieldExtTagType.setText(model.getBridgeTagType());
			checkBoxExtTagTypeAny.setSelected(true);

			rbNoModificationVlan.setSelected(true);
		}

		// With PWE, EC ids show with their DSX1 AIDs in a combo fixed at 125 by 20 pixels.
		if (model.isSupported(SupportItem.PWE)) {
			comboECId.setRenderer(new ComboPWECIDRenderer(model));
			comboECId.setPreferredSize(new Dimension(125, 20));
			comboECId.setMinimumSize(new Dimension(125, 20));
		}
		// A stored EC id is selected when CES is supported.
		if (model.isSupported(SupportItem.CES) && model.getCESECId()!=null) {
			comboECId.setSelectedItem(model.getCESECId());
		}
		textFieldDescription.requestFocus();
	}


	/**
	 * Lists the id of every rule in the model as a possible source for copying.
	 */
	@Override
	public List<Object> getCopyAids(){
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;
		List<Object> aids = new ArrayList<Object>();
		IRule[] allRules = model.getRules();
		for(IRule iAgentEntity:allRules) {
			aids.add(iAgentEntity.getRuleId());
		}
		return aids;
	}


	/**
	 * Renders a copy source as "id, description", or just the id when the rule has no description.
	 * A value that matches no rule renders as empty text, and the tooltip repeats whatever text is
	 * shown.
	 */
	class RuleNameCellRenderer extends BasicComboBoxRenderer {
		@SuppressWarnings("rawtypes")
		@Override
		public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if(value!=null) {
				final IRule rule = ((RuleML6xxDialogModel)model).getRuleByAid(value.toString().trim());
				if(rule!=null) {
					final String descr = rule.getDescription();
					if(descr!=null) {
						label.setText(rule.getRuleId()+", "+descr);
					} else {
						label.setText(rule.getRuleId());
					}
				} else {
					label.setText("");
				}
			} else {
				label.setText("");
			}
			label.setToolTipText(label.getText());
			return label;
		}
	}

	
	@SuppressWarnings("rawtypes")
	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		return new RuleNameCellRenderer();
	}


    /**
     * Copies a stored rule into the controls. For each masked field, NONE as mask selects ANY, a
     * mask that the model's isValueInRange accepts is selected as its number, and any other mask
     * puts "*****" into the value and mask combos so performEdit can write the stored values back
     * unchanged. The L2 template is applied before the values, because its layout method resets
     * fields.
     */
    private void getEditFromModel(RuleML6xxDialogModel model) {
        comboRuleId.setEnabled(false);
        comboRuleId.setSelectedItem(model.getRuleId());
        //L2TEMPLATE
        if (model.isSupported(SupportItem.PWE) && !model.isCesRule()) {
            comboL2Template.removeItem(L2Template.CESOETH);
            comboL2Template.removeItem(L2Template.CESOPSN);
        }
        if (model.isSupported(SupportItem.CES) && !model.isCesRule() && model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
            comboL2Template.removeItem(L2Template.CESOETH);
        }

        if (model.getDescription() != null) {
            textFieldDescription.setText(model.getDescription());
        }
        if (model.getServiceId() != null) {
            comboServiceId.setSelectedItem(model.getServiceId());
        }
        comboPort.setSelectedItem(model.getPort());
        comboEncaptemplate.setSelectedItem(model.getEnCaptemPlate());
        comboL2Template.setSelectedItem(model.getL2Template());
        // The L2 layout is applied here so that its resets happen before the stored values are
        // selected below.
        setConfigurationAccordingL2Templates();
        comboL3Template.setSelectedItem(model.getL3Template());
        // In the basic layout the L3 button is chosen when the external CoS is ANY and a ToS is
        // set; otherwise the L2 button, unless the template is CESOETH, where the L3 button is
        // only cleared.
        if (!isAdvance) {
            if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()) && !model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                radioButtonByL3.setSelected(true);
            } else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
                radioButtonByL2.setSelected(true);
            } else {
                radioButtonByL3.setSelected(false);
            }
        }
        comboMarking.setSelectedItem(model.getMarking());
        comboPassToMeter.setSelectedItem(model.getPassToMeter());

        comboExtCos.setSelectedItem(model.getExtCos());
        String extCosMask = model.getExtCosMask();
        if (!extCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // Stored CoS masks are parsed in base 2, so a stored "101" is selected as 5 when the
            // model finds it in range.
            if (isValueInRange(comboExtCos.getSelectedItem().toString(), MAX_COS, Integer.parseInt(model.getExtCosMaskOutOfRange(), 2), Integer.parseInt(extCosMask, 2))) {
                comboExtCosMask.setSelectedItem(Integer.parseInt(extCosMask, 2));
            } else {
                comboExtCos.addItem("*****");
                comboExtCos.setSelectedItem("*****");
                comboExtCosMask.addItem("*****");
                comboExtCosMask.setSelectedItem("*****");
            }
        } else {
            comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
        }

        // A CESOETH rule without PWE always shows VID 4092 with mask 4092, whatever value is
        // stored.
        if (model.getL2Template().getValue().equals(L2Template.CESOETH.getValue()) && !model.isSupported(SupportItem.PWE)) {
            comboExtVid.addItem(EXT_VID_VALUE_FOR_CES);
            comboExtVid.setSelectedItem(EXT_VID_VALUE_FOR_CES);
            comboExtVidMask.addItem(4092);
            comboExtVidMask.setSelectedItem(4092);
        } else { //ExtVid
            // A stored VID that the list lacks is added first, so it can be selected.
            if (!model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                if (!comboExtVid.containsValue(Integer.valueOf(model.getExtVid()))) {
                    comboExtVid.addItem(Integer.valueOf(model.getExtVid()));
                }
                comboExtVid.setSelectedItem(Integer.valueOf(model.getExtVid()));
            }
            String extVidMask = model.getExtVidMask();
            if (!extVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                // The range test receives the shown VID, the bound 4094, the model's out-of-range
                // mask parsed as hex and the stored mask parsed as binary.
                if (isValueInRange(comboExtVid.getSelectedItem().toString(), MAX_VLAN, Integer.parseInt(model.getExtVidMaskOutOfRange(), 16), Integer.parseInt(extVidMask, 2))) {
                    comboExtVidMask.setSelectedItem(Integer.parseInt(extVidMask, 2));
                } else {
                    comboExtVid.addItem("*****");
                    comboExtVid.setSelectedItem("*****");
                    comboExtVidMask.addItem("*****");
                    comboExtVidMask.setSelectedItem("*****");
                }
            } else {
                comboExtVidMask.setSelectedItem(AIDPrefix.ANY);
            }
        }
        //IntTagVid
        if (model.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIntVid.setText("");
            checkBoxIntVidAny.setSelected(true);
        } else {
            textFieldIntVid.setText(model.getIntTagVid());
        }
        // The internal VID mask follows the same three-way rule as the external masks; the
        // out-of-range case writes the marker into the VID field itself.
        String intVidMask = model.getIntTagVidMask();
        if (!intVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if (isValueInRange(model.getIntTagVid(), MAX_VLAN, Integer.parseInt(model.getIntTagVidMaskOutOfRange(), 16), Integer.parseInt(intVidMask, 2))) {
                comboIntVidMask.setSelectedItem(Integer.parseInt(intVidMask, 2));
            } else {
                textFieldIntVid.setText("*****");
                comboIntVidMask.addItem("*****");
                comboIntVidMask.setSelectedItem("*****");
            }
        } else {
            comboIntVidMask.setSelectedItem(AIDPrefix.ANY);
        }

        //ExtTagType
        if (model.getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // For CESOETH an ANY external tag type shows the bridge tag type with the Any box
            // unchecked; for other templates it shows an empty field with the box checked.
            if (isCESOETHTemplate()) {
                textFieldExtTagType.setText(model.getBridgeTagType());
                checkBoxExtTagTypeAny.setSelected(false);
            } else {
                textFieldExtTagType.setText("");
                checkBoxExtTagTypeAny.setSelected(true);
            }
        } else {
            textFieldExtTagType.setText(model.getExtTagType());
        }

        //IntTagType
        if (model.getIntTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // For CESOETH an ANY internal tag type shows the literal "0x88D8" with the Any box
            // unchecked.
            if (isCESOETHTemplate()) {
                textFieldIntTagType.setText("0x88D8");
                checkBoxIntTagTypeAny.setSelected(false);
            } else {
                textFieldIntTagType.setText("");
                checkBoxIntTagTypeAny.setSelected(true);
            }
        } else {
            textFieldIntTagType.setText(model.getIntTagType());
        }

        //IntTagCos
        comboIntCos.setSelectedItem(model.getIntTagCos());
        String intCosMask = model.getIntTagCosMask();
        if (!intCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if (isValueInRange(model.getIntTagCos(), MAX_COS, Integer.parseInt(model.getIntTagCosMaskOutOfRange(), 2), Integer.parseInt(intCosMask, 2))) {
                comboIntCosMask.setSelectedItem(Integer.parseInt(intCosMask, 2));
            } else {
                comboIntCos.addItem("*****");
                comboIntCos.setSelectedItem("*****");
                comboIntCosMask.addItem("*****");
                comboIntCosMask.setSelectedItem("*****");
            }
        } else {
            comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
        }

        //macDest
        if (model.getMacDest().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // Stored ANY addresses and NONE masks show as empty fields; any other text is shown as
            // stored.
            textFieldDestMac.setText("");
        } else {
            textFieldDestMac.setText(model.getMacDest());
        }
        if (model.getMacDestMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldDestMacMask.setText("");
        } else {
            textFieldDestMacMask.setText(model.getMacDestMask());
        }
        //macSrc
        if (model.getMacSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldSrcMac.setText("");
        } else {
            textFieldSrcMac.setText(model.getMacSrc());
        }
        if (model.getMacSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldSrcMacMask.setText("");
        } else {
            textFieldSrcMacMask.setText(model.getMacSrcMask());
        }

        //IpTos
        if (model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            comboIpTos.setSelectedIndex(0);
        } else {
            // A ToS that matches a DSCP TL1 value selects that enum entry; any other value is
            // selected as its raw text.
            String dscp = model.getIpTos();
            DSCP dscpSelect = ParseUtil.valueOfTl1Enum(DSCP.class, dscp);
            if (dscpSelect != null) {
                comboIpTos.setSelectedItem(dscpSelect);
            } else {
                comboIpTos.setSelectedItem(dscp);
            }
        }
        String ipTosMask = model.getIpTosMask();
        if (!ipTosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // The ToS mask is parsed in base 10 here, and the range test is the model's
            // isIpTosInRange rather than isValueInRange.
            if (model.isIpTosInRange()) {
                comboIpTosMask.setSelectedItem(Integer.parseInt(ipTosMask));
            } else {
                comboIpTos.addItem("*****");
                comboIpTos.setSelectedItem("*****");
                comboIpTosMask.addItem("*****");
                comboIpTosMask.setSelectedItem("*****");
            }
        } else {
            comboIpTosMask.setSelectedItem(AIDPrefix.ANY);
        }

        //IpDst
        if (model.getIpDst().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIpDest.setText("");
        } else {
            textFieldIpDest.setText(model.getIpDst());
        }
        if (model.getIpDstMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldIpDestMask.setText("");
        } else {
            textFieldIpDestMask.setText(model.getIpDstMask());
        }
        //ipSrc
        if (model.getIpSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIpSrc.setText("");
        } else {
            textFieldIpSrc.setText(model.getIpSrc());
        }
        if (model.getIpSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldIpSrcMask.setText("");
        } else {
            textFieldIpSrcMask.setText(model.getIpSrcMask());
        }
        //transport
        if (model.getTransport().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            comboTransport.setSelectedItem(Transport.ANY);
            comboTransportMask.setEnabled(false);
            labelTransportMask.setEnabled(false);
        } else {
            // A transport that is not a Transport enum value is added as raw text and selected.
            Transport trans = ParseUtil.valueOfTl1Enum(Transport.class, model.getTransport());
            if (trans != null) {
                comboTransport.setSelectedItem(trans);
            } else {
                comboTransport.addItem(model.getTransport());
                comboTransport.setSelectedItem(model.getTransport());
            }
        }
        //TransMask
        String transMask = model.getTransMask();
        // A raw transport number takes its stored binary mask directly; an enum value goes through
        // the range test with a bound of 254.
        if (!transMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if (!(comboTransport.getSelectedItem() instanceof ITL1Enumeration)) {
                comboTransportMask.addItem(Integer.parseInt(transMask, 2));
                comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
            } else if (isValueInRange(((ITL1Enumeration) comboTransport.getSelectedItem()).getTl1value(), 254, Integer.parseInt(model.getTransMaskOutOfRange(), 16), Integer.parseInt(transMask, 2))) {
                comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
            } else {
                comboTransport.addItem("*****");
                comboTransport.setSelectedItem("*****");
                comboTransportMask.addItem("*****");
                comboTransportMask.setSelectedItem("*****");
            }
        }
        // NGN models on 8.2.0 and up load ports from the range getters; the others use the
        // protocol loader, which loads the masks as well.
        if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && model.getProductSupport().isModelNgn()) {
            setRangeCombosFromModel(model.getPortDstFromRange(), model.getProtDstMaskFromRange(), comboProtDest, false);
            setRangeCombosFromModel(model.getPortSrcFromRange(), model.getProtSrcMaskFromRange(), comboProtSrc, true);
        } else {
            setProtoclCombosFromModel(model.getProtDst(), model.getProtDstMask(), comboProtDest, comboProtDestMask, model.getProtDestMaskOutOfRange());
            setProtoclCombosFromModel(model.getProtSrc(), model.getProtSrcMask(), comboProtSrc, comboProtSrcMask, model.getProtSrcMaskOutOfRange());
        }

        // A null or NONE action selects no modification, S and D select the overwrite buttons.
        // Their listeners enable the new-tag fields before the values below are written into them.
        if (model.isSupported(SupportItem.VLAN_MODIFICATION_STACKING)) {
            Object vlanAction = model.getVlanaction();
            if (vlanAction == null) {
                rbNoModificationVlan.setSelected(true);
            } else if (VLANAction.NONE.equals(vlanAction)) {
                rbNoModificationVlan.setSelected(true);
            } else if (VLANAction.S.equals(vlanAction)) {
                rbOverwriteExt.setSelected(true);
            } else if (VLANAction.D.equals(vlanAction)) {
                rbOverwriteExtAndInt.setSelected(true);
            }

            txtNewIntTagType.setText(model.getNewinttagtype());

            Integer temp = model.getNewinttagvid();
            if (txtNewIntTagVid.isEnabled()) {
                txtNewIntTagVid.setText(temp == null ? "" : temp.toString());
            }
            temp = model.getNewinttagcos();
            // An unset new CoS selects the first entry, 0, when the combo is enabled; otherwise
            // the stored value is selected.
            if (comboNewIntTagCos.isEnabled() && (temp == null || "".equals(temp))) {
                comboNewIntTagCos.setSelectedIndex(0);
            } else {
                comboNewIntTagCos.setSelectedItem(temp);
            }
            temp = model.getNewexttagvid();
            if (txtNewExtTagVid.isEnabled()) {
                txtNewExtTagVid.setText(temp == null ? "" : temp.toString());
            }
        }
    }


    /**
     * Selects a loaded port in a port combo. ANY selects index 0. With TCP or UDP transport a
     * known protocol selects its enum, and any other value is added as text when missing and then
     * selected; with any other transport the TCP list is tried first, then UDP, then raw text.
     */
    private void setRangeCombosFromModel(String value, String valueMask, DialogComboBox comboFrom, boolean isSrc) {
        RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
        if (value != null) {
            if (AIDPrefix.ANY.toString().equalsIgnoreCase(value)) {
                comboFrom.setSelectedIndex(0);
            } else {
                if (comboTransport.getSelectedItem() == Transport.TCP) {
                    if (value != TCPProtocols.USER_DEFINITION.getTl1value()) {
                        TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value));
                        if (trans != null) {
                            comboFrom.setSelectedItem(trans);
                        } else {
                            if (!comboFrom.containsValue(value)) {
                                comboFrom.addItem(value);
                            }
                            comboFrom.setSelectedItem(value);
                        }
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            comboFrom.addItem(model.getPortSrcFromRange());
                        }
                        comboFrom.setSelectedItem(value);
                    }
                } else if (comboTransport.getSelectedItem() == Transport.UDP) {
                    UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value));
                    if (udp != UDPProtocols.USER_DEFINITION) {
                        if (udp != null) {
                            comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
                        } else {
                            if (!comboFrom.containsValue(value)) {
                                comboFrom.addItem(value);
                            }
                            comboFrom.setSelectedItem(value);
                        }
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            comboFrom.addItem(value);
                        }
                        comboFrom.setSelectedItem(value);
                    }
                } else {
                    if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value)) != null) {
                        comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value)));
                    } else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value)) != null) {
                        comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value)));
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            comboFrom.addItem(value);
                        }
                        comboFrom.setSelectedItem(value);
                    }
                }
            }
        }
    }



	/**
	 * Same value selection as setRangeCombosFromModel, followed by the mask. A raw number takes
	 * its binary stored mask directly, an enum value in range against 65534 selects the mask
	 * number, and any other case puts "*****" into both combos for performEdit to recognise.
	 */
	private void setProtoclCombosFromModel (String value, String valueMask, DialogComboBox comboFrom,
											DialogComboBox comboTo, String protOutOfRange)
	{
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		if (value != null)
		{
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value))
			{
				comboFrom.setSelectedIndex(0);
			}
			else if (comboTransport.getSelectedItem() == Transport.TCP)
			{
				if (value != TCPProtocols.USER_DEFINITION.getTl1value())
				{
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null)
					{
						comboFrom.setSelectedItem(trans);

					}
					else
					{
						if (!comboFrom.containsValue(value))
							comboFrom.addItem(value);
						comboFrom.setSelectedItem(value);
					}
				}
				else
				{
					if (!comboFrom.containsValue(value))
						comboFrom.addItem(model.getProtSrc());

					comboFrom.setSelectedItem(value);
				}
			}
			else if (comboTransport.getSelectedItem() == Transport.UDP)
			{
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				if (udp != UDPProtocols.USER_DEFINITION)
				{
					if (udp != null)
					{
						comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
					}
					else
					{
						if (!comboFrom.containsValue(value))
							comboFrom.addItem(value);
						comboFrom.setSelectedItem(value);
					}
				}
				else
				{
					if (!comboFrom.containsValue(value))
						comboFrom.addItem(value);
					comboFrom.setSelectedItem(value);
				}
			}
			else if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, value) != null)
			{
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, value));
			}
			else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, value) != null)
			{
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value));
			}
			else
			{
				if (!comboFrom.containsValue(value))
					comboFrom.addItem(value);
				comboFrom.setSelectedItem(value);
			}
		}
		// A missing mask or NONE leaves the mask combo as it is.
		if (valueMask != null && !valueMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
		{
			if (!(comboFrom.getSelectedItem() instanceof ITL1Enumeration))
			{
				comboTo.addItem(Integer.parseInt(valueMask, 2));
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			}
			else if (comboFrom.getSelectedItem() instanceof ITL1Enumeration &&
					 isValueInRange(((ITL1Enumeration) comboFrom.getSelectedItem()).getTl1value(),
									65534, Integer.parseInt(protOutOfRange, 16), Integer.parseInt(valueMask, 2)))
			{
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));

			}
			else
			{
				comboFrom.addItem("*****");
				comboFrom.setSelectedItem("*****");
				comboTo.addItem("*****");
				comboTo.setSelectedItem("*****");
			}
		}
	}


	/*
	 * VLAN actions are selectable only with template 'EncapTemplate::=UNKNOWN'.
	 */
	protected void setVlanActionAccordingEncapTemplate()
	{

		// Applies only below the 7.4.5 support level; from that level on the encapsulation
		// template does not restrict the VLAN action. A disabled set of choices falls back to no
		// modification.
		if (model != null && !model.getIProductSupport().isTl1VerSupport_7_4_5andUp())
		{
			boolean shouldEnable = ((EncapTemplate) comboEncaptemplate.getSelectedItem()).
					toString().
					equalsIgnoreCase(EncapTemplate.UNKNOWN.toString());
			rbNoModificationVlan.setEnabled(shouldEnable);
			rbOverwriteExt.setEnabled(shouldEnable);
			rbOverwriteExtAndInt.setEnabled(shouldEnable);
			if (!shouldEnable)
			{
				rbNoModificationVlan.setSelected(true);
			}
		}
	}


	/*
	 * VLAN actions are selectable only with template 'L3Template::=UNKNOWN'.
	 */
	protected void setVlanActionAccordingL3Template()
	{
		// Same rule keyed on the L3 template: only UNKNOWN leaves the VLAN actions selectable
		// below 7.4.5.
		if (model != null && !model.getIProductSupport().isTl1VerSupport_7_4_5andUp())
		{
			boolean shouldEnable = ((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.UNKNOWN.toString());
			rbNoModificationVlan.setEnabled(shouldEnable);
			rbOverwriteExt.setEnabled(shouldEnable);
			rbOverwriteExtAndInt.setEnabled(shouldEnable);
			if (!shouldEnable)
			{
				rbNoModificationVlan.setSelected(true);
			}
		}
	}


	/**
	 * Enables the L3 and L4 filters only when none of the L2, L3 and encapsulation templates is
	 * UNKNOWN, and sizes the IP fields for IPv4 or IPv6. Otherwise it disables and clears those
	 * filters and resets transport and ports to their first entries. All three template listeners
	 * call it.
	 */
	private void setConfigurationAccordingTemplatesDifferentUnkown ()
	{
		if ((!((L2Template) comboL2Template.getSelectedItem()).
				toString().
				equalsIgnoreCase(L2Template.UNKNOWN.toString())) &&
			(!((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.UNKNOWN.toString())) &&
			(!((EncapTemplate) comboEncaptemplate.getSelectedItem()).
					toString().
					equalsIgnoreCase(EncapTemplate.UNKNOWN.toString())))
		{

			labelIpTos.setEnabled(true);
			comboIpTos.setEnabled(true);
			labelIpTosMask.setEnabled(true);
			comboIpTosMask.setEnabled(true);
			labelDscpTosNote.setEnabled(true);
			labelIpDest.setEnabled(true);
			textFieldIpDest.setEnabled(true);
			labelIpDestMask.setEnabled(true);
			textFieldIpDestMask.setEnabled(true);
			labelIpSrc.setEnabled(true);
			textFieldIpSrc.setEnabled(true);
			labelIpSrcMask.setEnabled(true);
			textFieldIpSrcMask.setEnabled(true);

			noteTransport.setEnabled(true);
			labelTransport.setEnabled(true);
			comboTransport.setEnabled(true);
			// The transport mask is enabled only for a transport other than ANY.
			if (!comboTransport.getSelectedItem().equals(Transport.ANY))
			{
				labelTransportMask.setEnabled(true);
				comboTransportMask.setEnabled(true);
			}
			noteProtDest.setEnabled(true);
			labelProtDest.setEnabled(true);
			comboProtDest.setEnabled(true);

			// The port handlers then decide, from each port's selection, whether its mask is
			// enabled.
			comboDestPortsItemStateChanged();

			noteProtSrc.setEnabled(true);
			labelProtSrc.setEnabled(true);
			comboProtSrc.setEnabled(true);

			comboSrcPortsItemStateChanged();
			if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
			{
				labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
				labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
				labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
				labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
				((TL1StringDocument) textFieldIpSrcMask.getDocument()).setMaxLength(MAX_IPV4_LENGTH);
				((TL1StringDocument) textFieldIpSrc.getDocument()).setMaxLength(MAX_IPV4_LENGTH);
				((TL1StringDocument) textFieldIpDestMask.getDocument()).setMaxLength(MAX_IPV4_LENGTH);
				((TL1StringDocument) textFieldIpDest.getDocument()).setMaxLength(MAX_IPV4_LENGTH);
				textFieldIpSrcMask.setColumns(15);
				textFieldIpSrc.setColumns(15);
				textFieldIpDestMask.setColumns(15);
				textFieldIpDest.setColumns(15);

				radioButtonByL3.setEnabled(true);
				labelIpTos.setEnabled(true);
				labelIpDestNote.setVisible(false);


			}
			else if (((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.IPV6.toString()))
			{
				// On 8.2.0 and up the IPv6 labels come from the "New" resource keys.
				if (model.getProductSupport().isTl1VerSupport_8_2_0andUp())
				{
					labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
					labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
					labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
					labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
				}
				else
				{
					labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6"));
					labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHex"));
					labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6"));
					labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHex"));
				}
				((TL1StringDocument) textFieldIpSrcMask.getDocument()).setMaxLength(MAX_IPV6_LENGTH);
				((TL1StringDocument) textFieldIpSrc.getDocument()).setMaxLength(MAX_IPV6_LENGTH);
				((TL1StringDocument) textFieldIpDestMask.getDocument()).setMaxLength(MAX_IPV6_LENGTH);
				((TL1StringDocument) textFieldIpDest.getDocument()).setMaxLength(MAX_IPV6_LENGTH);

				textFieldIpSrcMask.setColumns(40);
				textFieldIpSrc.setColumns(40);
				textFieldIpDestMask.setColumns(40);
				textFieldIpDest.setColumns(40);
				radioButtonByL3.setEnabled(true);
				labelIpTos.setEnabled(true);
				labelIpDestNote.setVisible(true);
			}
		}
		else
		{
			radioButtonByL3.setEnabled(false);

			labelIpTos.setEnabled(false);

			// ToS stays enabled only in the basic layout, and its selection returns to the first
			// entry, ANY, in either layout.
			labelIpTos.setEnabled(!isAdvance);
			comboIpTos.setEnabled(!isAdvance);
			// reset even if isAdvance is false
			comboIpTos.setSelectedIndex(0);

			labelIpTosMask.setEnabled(!isAdvance);
			comboIpTosMask.setEnabled(!isAdvance);
			labelDscpTosNote.setEnabled(!isAdvance);

			labelIpDest.setEnabled(false);
			textFieldIpDest.setEnabled(false);
			textFieldIpDest.setText("");
			labelIpDestMask.setEnabled(false);
			textFieldIpDestMask.setEnabled(false);
			textFieldIpDestMask.setText("");
			labelIpSrc.setEnabled(false);
			textFieldIpSrc.setEnabled(false);
			textFieldIpSrc.setText("");
			labelIpSrcMask.setEnabled(false);
			textFieldIpSrcMask.setEnabled(false);
			textFieldIpSrcMask.setText("");

			noteTransport.setEnabled(false);
			comboTransport.setSelectedIndex(0);
			labelTransport.setEnabled(false);
			comboTransport.setEnabled(false);
			labelTransportMask.setEnabled(false);
			comboTransportMask.setEnabled(false);
			if (comboTransportMask.getItemCount() > 0)
			{
				comboTransportMask.setSelectedIndex(0);
			}
			labelProtDest.setEnabled(false);
			noteProtDest.setEnabled(false);
			comboProtDest.setEnabled(false);
			labelProtDestMask.setEnabled(false);
			comboProtDestMask.setEnabled(false);
			if (comboProtDest.getItemCount() > 0)
			{
				comboProtDest.setSelectedIndex(0);
			}
			labelProtSrc.setEnabled(false);
			noteProtSrc.setEnabled(false);
			comboProtSrc.setEnabled(false);
			labelProtSrcMask.setEnabled(false);
			comboProtSrcMask.setEnabled(false);
			if (comboProtSrc.getItemCount() > 0)
			{
				comboProtSrc.setSelectedIndex(0);
			}
		}
	}


	/**
	 * Lays out the filter fields for the selected L2 template. COS_TO_COS marking is removed
	 * first, and only the double-tag layout adds it back. UNKNOWN and UNTAGGED enable only the MAC
	 * fields and reset every tag field to any; SINGLETAG, DOUBLETAG, CESOETH and CESOPSN use their
	 * own methods; any other template takes the internal tag type from the model.
	 */
	private void setConfigurationAccordingL2Templates ()
	{
		comboMarking.removeItem(Marking.COS_TO_COS);

		labelPort.setEnabled(true);
		comboPort.setEnabled(true);

		// The encapsulation template can be chosen only in the advanced layout.
		comboEncaptemplate.setEnabled(isAdvance);
		comboL3Template.setEnabled(true);

		comboPassToMeter.setEnabled(true);

		if (((L2Template) comboL2Template.getSelectedItem()).
				toString().
				equalsIgnoreCase(L2Template.UNKNOWN.toString()) ||
			((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.UNTAGGED.toString()))
		{
			labelDestMac.setEnabled(true);
			textFieldDestMac.setEnabled(true);
			labelDestMacMask.setEnabled(true);
			textFieldDestMacMask.setEnabled(true);

			labelSrcMac.setEnabled(true);
			textFieldSrcMac.setEnabled(true);
			labelSrcMacMask.setEnabled(true);
			textFieldSrcMacMask.setEnabled(true);

			labelExtCos.setEnabled(false);
			comboExtCos.setEnabled(false);
			// reset even if isAdvance is false
			comboExtCos.setSelectedIndex(0);
			labelExtCosBitsMask.setEnabled(false);
			comboExtCosMask.setEnabled(false);
			labelExtVidBitsMask.setEnabled(false);
			labelExtVid.setEnabled(false);
			comboExtVid.setEnabled(false);
			comboExtVid.setSelectedIndex(0);
			comboExtVidMask.setEnabled(false);
			labelExtVidHex.setEnabled(false);

			labelExtTagType.setEnabled(false);
			textFieldExtTagType.setEnabled(false);
			textFieldExtTagType.setText("");
			checkBoxExtTagTypeAny.setSelected(true);
			checkBoxIntTagTypeAny.setSelected(true);
			checkBoxExtTagTypeAny.setEnabled(false);

			labelIntCos.setEnabled(false);
			comboIntCos.setEnabled(false);
			// reset even if isAdvance is false
			comboIntCos.setSelectedIndex(0);
			labelIntCosMask.setEnabled(false);
			comboIntCosMask.setEnabled(false);
			labelIntVidMask.setEnabled(false);
			labelIntVidMask.setEnabled(false);
			labelIntVid.setEnabled(false);
			textFieldIntVid.setEnabled(false);
			textFieldIntVid.setText("");
			checkBoxIntVidAny.setSelected(true);
			checkBoxIntVidAny.setEnabled(false);
			// Emptying the internal VID mask list leaves nothing selectable while the VID field is
			// disabled.
			comboIntVidMask.removeAllItems();
			comboIntVidMask.setEnabled(false);
			labelIntTagType.setEnabled(false);
			textFieldIntTagType.setEnabled(false);
			checkBoxIntTagTypeAny.setEnabled(false);
			textFieldIntTagType.setText("");
			labelECId.setEnabled(false);
			comboECId.setEnabled(false);
			comboMarking.setEnabled(true);
		}
		else
		{
			if (((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.SINGLETAG.toString()))
			{
				setSingleTagTemplateComponents(labelExtVidHex);
			}

			else if (((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.DOUBLETAG.toString()))
			{
				setDoubleTagTemplateComponents(labelExtVidHex);
			}
			else if (isCESOETHTemplate())
			{
				setCesTemplateComponents(labelExtVidHex);
			}
			else if (isCESPSNTemplate())
			{
				setCesOpsnTemplateComponent(labelExtVidHex);
			}
			else
			{
				// Without a model only the external tag type is cleared.
				if (model != null)
				{
					if (((RuleML6xxDialogModel) model).getIntTagType() != null &&
						((RuleML6xxDialogModel) model).getIntTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
						textFieldIntTagType.setText("");
						checkBoxIntTagTypeAny.setSelected(true);

					}
					else
					{
						textFieldIntTagType.setText(((RuleML6xxDialogModel) model).getIntTagType());
					}
				}
				else
				{
					textFieldExtTagType.setText("");

				}
			}
		}
	}

    
    /**
     * Single tag: the external tag filters are enabled after rebuilding the VID list for the
     * current port and its mask list, the internal tag filters are disabled and cleared, the MAC
     * fields are enabled and the VLAN actions are selectable.
     */
    private void setSingleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
        initComboExtVIDItem();
        initComboExtVidMaskItem();
        labelExtCos.setEnabled(true);
        comboExtCos.setEnabled(true);
        comboExtCosMask.setEnabled(true);
        labelExtCosBitsMask.setEnabled(true);
        labelExtVidBitsMask.setEnabled(true);
        labelExtVid.setEnabled(true);
        comboExtVid.setEnabled(true);
        comboExtVidMask.setEnabled(true);
        labelExtVidHex.setEnabled(true);
        labelExtTagType.setEnabled(true);
        // The tag type field is editable only while its Any box is unchecked.
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        checkBoxExtTagTypeAny.setEnabled(true);
        
        labelIntCos.setEnabled(false);
        comboIntCos.setEnabled(false);
        comboIntCos.setSelectedIndex(0);
        labelIntCosMask.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        labelIntVidMask.setEnabled(false);
        comboIntVidMask.setEnabled(false);
        labelIntVid.setEnabled(false);
        textFieldIntVid.setEnabled(false);
        textFieldIntVid.setText("");
        checkBoxIntVidAny.setEnabled(false);
        comboIntVidMask.removeAllItems();
        labelIntTagType.setEnabled(false);
        textFieldIntTagType.setEnabled(false);
        textFieldIntTagType.setText("");
        checkBoxIntTagTypeAny.setEnabled(false);
        labelDestMac.setEnabled(true);
        textFieldDestMac.setEnabled(true);
        labelDestMacMask.setEnabled(true);
        textFieldDestMacMask.setEnabled(true);
        
        labelSrcMac.setEnabled(true);
        textFieldSrcMac.setEnabled(true);
        labelSrcMacMask.setEnabled(true);
        textFieldSrcMacMask.setEnabled(true);
        
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        comboMarking.setEnabled(true); 
        
        rbNoModificationVlan.setEnabled(true);
        rbOverwriteExt.setEnabled(true);
        rbOverwriteExtAndInt.setEnabled(true);
    }

    
    /**
     * Double tag: both external and internal tag filters are enabled, the MAC fields are enabled,
     * COS_TO_COS marking is added when missing, and the VLAN actions are selectable.
     */
    private void setDoubleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
        initComboExtVIDItem();
        initComboExtVidMaskItem();
        labelExtCos.setEnabled(true);
        comboExtCos.setEnabled(true);
        labelExtCosBitsMask.setEnabled(true);
        comboExtCosMask.setEnabled(true);
        labelExtVidBitsMask.setEnabled(true);
        labelExtVid.setEnabled(true);
        comboExtVid.setEnabled(true);
        comboExtVidMask.setEnabled(true);
        labelExtVidHex.setEnabled(true);
        labelExtTagType.setEnabled(true);
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        checkBoxExtTagTypeAny.setEnabled(true);
        labelIntCos.setEnabled(true);
        comboIntCos.setEnabled(true);
        labelIntCosMask.setEnabled(true);
        comboIntCosMask.setEnabled(true);
        labelIntVidMask.setEnabled(true);
        labelIntVid.setEnabled(true);
        textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
        comboIntVidMask.setEnabled(true);
        checkBoxIntVidAny.setEnabled(true);
        labelIntTagType.setEnabled(true);
        checkBoxIntTagTypeAny.setEnabled(true);
        
        labelDestMac.setEnabled(true);
        textFieldDestMac.setEnabled(true);
        labelDestMacMask.setEnabled(true);
        textFieldDestMacMask.setEnabled(true);
        
        labelSrcMac.setEnabled(true);
        textFieldSrcMac.setEnabled(true);
        labelSrcMacMask.setEnabled(true);
        textFieldSrcMacMask.setEnabled(true);
        
        // indexOf returns -1 when the entry is missing, so COS_TO_COS is added at most once
        // however often the template is chosen.
        if(comboMarking.indexOf(Marking.COS_TO_COS)==-1){
            comboMarking.addItem(Marking.COS_TO_COS);
        }
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        comboMarking.setEnabled(true); 
        // A null, empty or ANY stored internal tag type checks the Any box.
        RuleML6xxDialogModel myModel = (RuleML6xxDialogModel) model;
        // An empty or "any" interior tag type selects the "any" check box
        if(myModel != null && (myModel.getIntTagType() == null
                || myModel.getIntTagType().length()==0 || AIDPrefix.ANY.toString().equals(myModel.getIntTagType().toString()))){
            checkBoxIntTagTypeAny.setSelected(true);
        }

        rbNoModificationVlan.setEnabled(true);
        rbOverwriteExt.setEnabled(true);
        rbOverwriteExtAndInt.setEnabled(true);
    }

    
    /**
     * CESOPSN layout: the L2 template is locked on 7.0 and up, L3 is fixed to IPv4 and
     * encapsulation to NONE, marking, pass to meter, service and description stay editable, and
     * every filter is disabled. With PWE the stored CoS and ToS values are reselected; without it
     * they go to ANY.
     */
    private void setCesOpsnTemplateComponent(DialogPlainLabel labelExtVidHex) {
        if(model!=null){
            if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
                comboL2Template.setEnabled(false);
            }else{
                comboL2Template.setEnabled(isAdvance);
            }
        }else{
            comboL2Template.setEnabled(isAdvance);
        }
        
        comboL3Template.setSelectedItem(L3Template.IPV4);
        comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);
        comboMarking.setEnabled(true); 

        comboPassToMeter.setEnabled(true); 
        comboServiceId.setEnabled(true);
        textFieldDescription.setEnabled(true);
        labelDestMac.setEnabled(false);
        textFieldDestMac.setEnabled(false);
        labelDestMacMask.setEnabled(false);
        textFieldDestMacMask.setEnabled(false);
        labelSrcMac.setEnabled(false);
        textFieldSrcMac.setEnabled(false);
        labelSrcMacMask.setEnabled(false);
        textFieldSrcMacMask.setEnabled(false);
        
        labelExtCos.setEnabled(false);
        comboExtCos.setEnabled(false);
        if(model.isSupported(SupportItem.PWE)){
            comboExtCos.setSelectedItem(((RuleML6xxDialogModel)model).getExtCos());
            comboExtCosMask.setSelectedItem(((RuleML6xxDialogModel)model).getExtCosMask());
            comboIpTos.setSelectedItem(((RuleML6xxDialogModel)model).getIpTos());
            comboIpTosMask.setSelectedItem(((RuleML6xxDialogModel)model).getIpTosMask());
        }else{
            comboExtCos.setSelectedItem(AIDPrefix.ANY.toString());
            comboExtCosMask.setSelectedItem(AIDPrefix.ANY.toString());
            comboIpTos.setSelectedItem(AIDPrefix.ANY.toString());
            comboIpTosMask.setSelectedItem(AIDPrefix.ANY.toString());
        }
        labelExtCosBitsMask.setEnabled(false);
        comboExtCosMask.setEnabled(false);
        labelExtVidBitsMask.setEnabled(false);
        labelExtVid.setEnabled(false);
        comboExtVid.setEnabled(false);
        comboExtVidMask.setEnabled(false);
        comboExtVid.setSelectedItem(AIDPrefix.ANY.toString());
        comboExtVidMask.setSelectedItem(AIDPrefix.NONE.toString());
        labelExtVidHex.setEnabled(false);
        labelExtTagType.setEnabled(true);
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        
        checkBoxExtTagTypeAny.setSelected(true);
        checkBoxExtTagTypeAny.setEnabled(false);
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        if(model != null)
        {
            textFieldExtTagType.setText(((RuleML6xxDialogModel)model).getBridgeTagType());
        }else{
            textFieldExtTagType.setText("");
        }
        checkBoxIntTagTypeAny.setSelected(false);

        radioButtonByL2.setEnabled(false);
        radioButtonByL3.setEnabled(false);
        comboIntCos.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        comboIpTos.setEnabled(false);
        comboIpTosMask.setEnabled(false);
        labelIpTosMask.setEnabled(false);
        labelIpTos.setEnabled(false);
        
        labelIntCos.setEnabled(false);
        comboIntCos.setEnabled(false);
        comboIntCos.setSelectedIndex(0);
        labelIntCosMask.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        labelIntVidMask.setEnabled(false);
        comboIntVidMask.setEnabled(false);
        labelIntVid.setEnabled(false);
        textFieldIntVid.setEnabled(false);
        textFieldIntVid.setText("");
        checkBoxIntVidAny.setEnabled(false);
        comboIntVidMask.removeAllItems();
        labelIntTagType.setEnabled(false);
        textFieldIntTagType.setEnabled(false);
        checkBoxIntTagTypeAny.setEnabled(false);
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        
        comboL3Template.setSelectedItem(L3Template.IPV4);
        comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);

        comboEncaptemplate.setEnabled(false);
        comboL3Template.setEnabled(false);

        labelPort.setEnabled(false);
        comboPort.setSelectedItem(AIDPrefix.ANY);
        comboPort.setEnabled(false);
        
        labelPort.setEnabled(false);

        checkBoxExtTagTypeAny.setSelected(true);
        comboExtVidMask.setSelectedItem(AIDPrefix.ANY.toString());
        comboIntCosMask.setSelectedItem(AIDPrefix.ANY.toString());
        comboIntCos.setSelectedItem(AIDPrefix.ANY.toString());
        checkBoxIntTagTypeAny.setSelected(true);
        comboIntVidMask.setSelectedItem(AIDPrefix.ANY.toString());
                
        // Both IP masks receive the full host mask text, and without PWE both MAC fields receive
        // twelve F digits, before all of them are disabled.
        textFieldIpDestMask.setText("255.255.255.255");
        textFieldIpSrcMask.setText("255.255.255.255");
        if(!model.isSupported(SupportItem.PWE) ){
            textFieldDestMac.setText("FFFFFFFFFFFF");
            textFieldSrcMac.setText("FFFFFFFFFFFF");
            comboTransport.setSelectedItem(AIDPrefix.ANY.toString());
        }

        // Both port mask combos get the text "FFFF" as an extra string item, which is then
        // selected.
        String temp = "FFFF";
        comboProtDestMask.addItem(temp);
        comboProtDestMask.setSelectedItem(temp);
        comboProtSrcMask.addItem(temp);
        comboProtSrcMask.setSelectedItem(temp);
        comboTransportMask.setSelectedItem(AIDPrefix.ANY.toString());
        
        textFieldIpDestMask.setEnabled(false);
        textFieldIpSrcMask.setEnabled(false);
        comboIpTos.setEnabled(false);
        comboIpTosMask.setEnabled(false);
        textFieldDestMac.setEnabled(false);
        textFieldSrcMac.setEnabled(false);
        
        comboProtDestMask.setEnabled(false);
        comboProtDestMask.setEnabled(false);
        comboProtSrcMask.setEnabled(false);
        comboProtSrcMask.setEnabled(false);
        comboTransport.setEnabled(false);
        comboTransportMask.setEnabled(false);


// The rest of the method disables the filter controls again, so each one ends up disabled
// regardless of the earlier steps.
labelDestMac.setEnabled(false);  
textFieldDestMac.setEnabled(false); 
labelDestMacMask.setEnabled(false); 
textFieldDestMacMask.setEnabled(false);
 
labelSrcMac.setEnabled(false); 
textFieldSrcMac.setEnabled(false);
labelSrcMacMask.setEnabled(false); 
textFieldSrcMacMask.setEnabled(false);  
              

    labelExtCos.setEnabled(false); 
    comboExtCos.setEnabled(false);
    labelExtCosBitsMask.setEnabled(false); 
    comboExtCosMask.setEnabled(false);
    labelExtVidBitsMask.setEnabled(false);
    labelExtVid.setEnabled(false);
    comboExtVid.setEnabled(false); 
    comboExtVidMask.setEnabled(false);
    labelExtVidHex.setEnabled(false);
    radioButtonByL2.setEnabled(false); 
    radioButtonByL3.setEnabled(false);     
    comboExtCosMask.setEnabled(false);   
    comboIpTos.setEnabled(false); 
    comboIpTosMask.setEnabled(false);
     labelIpTosMask.setEnabled(false);
    labelIpTos.setEnabled(false);
        
    labelIntCos.setEnabled(false); 
    comboIntCos.setEnabled(false); 

    labelIpTos.setEnabled(false); 
    comboIpTos.setEnabled(false);
    labelIpTosMask.setEnabled(false); 
    comboIpTosMask.setEnabled(false);
    labelDscpTosNote.setEnabled(false); 

labelIpDest.setEnabled(false); 
textFieldIpDest.setEnabled(false);
labelIpDestMask.setEnabled(false);
textFieldIpDestMask.setEnabled(false);
                
labelIpSrc.setEnabled(false); 
textFieldIpSrc.setEnabled(false);
labelIpSrcMask.setEnabled(false); 
textFieldIpSrcMask.setEnabled(false);
 
noteTransport.setEnabled(false);  
labelTransport.setEnabled(false); 
comboTransport.setEnabled(false);  
labelProtDest.setEnabled(false);
comboProtDest.setEnabled(false);
        
noteProtDest.setEnabled(false); 

labelProtDestMask.setEnabled(false);
comboProtDestMask.setEnabled(false);

labelProtSrc.setEnabled(false); 
comboProtSrc.setEnabled(false);

noteProtSrc.setEnabled(false); 
labelProtSrcMask.setEnabled(false); 
comboProtSrcMask.setEnabled(false); 
    }

	
	/**
	 * CESOETH layout: the L2 template is locked on 7.0 and up, L3 and encapsulation go to UNKNOWN,
	 * the MAC, CoS, VID and internal tag filters are disabled, and the internal tag type gets
	 * fixed text. Without PWE, marking is forced to NONE and the external VID to 4092; the EC id
	 * combo is editable only below 7.0.
	 */
	private void setCesTemplateComponents(DialogPlainLabel labelExtVidHex) {
		
		if (model != null){
			if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
				comboL2Template.setEnabled(false);
			else
				comboL2Template.setEnabled(isAdvance);
		} else {
			comboL2Template.setEnabled(isAdvance);
		}
		comboL3Template.setSelectedItem(L3Template.UNKNOWN);
		comboEncaptemplate.setSelectedItem(EncapTemplate.UNKNOWN);
		labelDestMac.setEnabled(false);
		textFieldDestMac.setEnabled(false);
		labelDestMacMask.setEnabled(false);
		textFieldDestMacMask.setEnabled(false);
		labelSrcMac.setEnabled(false);
		textFieldSrcMac.setEnabled(false);
		labelSrcMacMask.setEnabled(false);
		textFieldSrcMacMask.setEnabled(false);
		labelExtCos.setEnabled(false);
		comboExtCos.setEnabled(false);
		// With PWE the stored CoS values are reselected and marking stays editable.
		if (model.isSupported(SupportItem.PWE) )
		{
			comboExtCos.setSelectedItem(((RuleML6xxDialogModel) model).getExtCos());
			comboExtCosMask.setSelectedItem(((RuleML6xxDialogModel) model).getExtCosMask()); 
		}
		else
		{
			comboExtCos.setSelectedItem(AIDPrefix.ANY.toString());
			comboExtCosMask.setSelectedItem(AIDPrefix.ANY.toString());
			comboMarking.setSelectedItem(Marking.NONE);
			comboMarking.setEnabled(false);
		}
		labelExtCosBitsMask.setEnabled(false);
		comboExtCosMask.setEnabled(false);
		labelExtVidBitsMask.setEnabled(false);
		labelExtVid.setEnabled(false);
		comboExtVid.setEnabled(false);
		comboExtVidMask.setEnabled(false);
		labelExtVidHex.setEnabled(false);
		
		labelExtTagType.setEnabled(true);
		checkBoxExtTagTypeAny.setSelected(true);
		checkBoxExtTagTypeAny.setEnabled(false);
		textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
		if (model != null)
		{
			textFieldExtTagType.setText(((RuleML6xxDialogModel) model).getBridgeTagType());
			// Without PWE the value 4092 is added to both VID combos and selected, so the VID
			// shows even when the element has no such VLAN.
			if (!model.getMetaLightNE().isSupported(SupportItem.PWE))
			{
				comboExtVid.addItem(EXT_VID_VALUE_FOR_CES);
				comboExtVid.setSelectedItem(EXT_VID_VALUE_FOR_CES);
				comboExtVidMask.addItem(4092);
				comboExtVidMask.setSelectedItem(4092);
					
			}
		}
		else
		{
			// Without a model the 4092 entries are added in the same way.
			textFieldExtTagType.setText("");
			comboExtVid.addItem(EXT_VID_VALUE_FOR_CES);
			comboExtVid.setSelectedItem(EXT_VID_VALUE_FOR_CES);
			comboExtVidMask.addItem(4092);
			comboExtVidMask.setSelectedItem(4092);
		}
		
		// The internal tag type text is fixed to "88D8" and its Any box unchecked, then both are
		// disabled below.
		textFieldIntTagType.setText("88D8");
		checkBoxIntTagTypeAny.setSelected(false);
		radioButtonByL2.setEnabled(false);
		radioButtonByL3.setEnabled(false);
		
		comboExtCos.setEnabled(false);
		comboExtCosMask.setEnabled(false);
		comboIpTos.setEnabled(false);
		comboIpTosMask.setEnabled(false);
		
		labelIpTosMask.setEnabled(false);
		labelIpTos.setEnabled(false);
		labelIntCos.setEnabled((false));
		comboIntCos.setEnabled(false);
		comboIntCos.setSelectedIndex(0);
		
		labelIntCosMask.setEnabled(false);
		comboIntCosMask.setEnabled(false);
		labelIntVidMask.setEnabled(false);
		comboIntVidMask.setEnabled(false);
		labelIntVid.setEnabled(false);
		textFieldIntVid.setEnabled(false);
		textFieldIntVid.setText("");
		checkBoxIntVidAny.setEnabled(false);
		comboIntVidMask.removeAllItems();
		labelIntTagType.setEnabled(false);
		textFieldIntTagType.setEnabled(false);
		checkBoxIntTagTypeAny.setEnabled(false);
		labelECId.setEnabled(true);
		// The EC id can be picked only when isTl1VerSupport_7_0andUp is false; performEdit sends
		// it only in that case too.
		if (model.getProductSupport().isTl1VerSupport_7_0andUp())
			comboECId.setEnabled(false);
		else
			comboECId.setEnabled(true);
		comboPassToMeter.setEnabled(true);
		comboEncaptemplate.setEnabled(false);
		comboL3Template.setEnabled(false);
		labelPort.setEnabled(false);
		comboPort.setSelectedItem(AIDPrefix.ANY);
		comboPort.setEnabled(false);
		labelPort.setEnabled(false);
		
	}


	/**
	 * Builds the whole form once. The port, external VID, CoS and ToS controls are shared between
	 * the basic and advanced panels, and Swing's Container.add removes a component from its
	 * previous parent, so the panel built last owns them. That is why the order of the init calls
	 * below depends on isAdvance.
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelIntExt = new JPanel();
		ListCellRenderer rendererHandlerYesNo =
				new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");
		EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();

		setLayout(gridBagLayout1);
		
		// Editable combos allow transport and ports to be typed; the editors installed in the
		// constructor filter the keys.
		comboTransport.setEditable(true);
		comboProtDest.setEditable(true);
		comboProtSrc.setEditable(true);
		
		buttonGroup.add(radioButtonByL2);
		buttonGroup.add(radioButtonByL3);

		setLabelsResources();
		labelDscpTosNote.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
		labelDscpTosNote.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));

		noteProtDest.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
		noteProtDest.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));

		noteProtSrc.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
		noteProtSrc.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));

		noteTransport.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
		noteTransport.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));

		panelGroupTemplate.setLayout(new GridBagLayout());
		panelGroupExternalComplex.setLayout(new GridBagLayout());
		panelGroupExternalBasic.setLayout(new GridBagLayout());
		panelGroupInternal.setLayout(new GridBagLayout());
		panelGroupL2.setLayout(new GridBagLayout());
		panelGroupBehavior.setLayout(new GridBagLayout());
		panelGroupL3.setLayout(new GridBagLayout());
		panelGroupL4.setLayout(new GridBagLayout());
		panelComplexFilters.setLayout(new GridBagLayout());
		panelBasicFilters.setLayout(new GridBagLayout());
		
		// buttonApply comes from the base class; here it is labelled with the "Button.Get"
		// resource.
		buttonApply.setText(GlobalResources.getLocalString("Button.Get"));

		comboExtVid.setEnabled(false);
		comboExtVidMask.setEnabled(false);
		
		textFieldIntVid.setColumns(5);
		
		// Set MAC documents
		textFieldDestMac.setDocument(new MACAddressDocument());
		// MAC fields use MACAddressDocument for their input.
		textFieldDestMacMask.setDocument(new MACAddressDocument());
		textFieldSrcMac.setDocument(new MACAddressDocument());
		textFieldSrcMacMask.setDocument(new MACAddressDocument());
		
		textFieldDescription.setColumns(32);
		
		comboExtCos.setMinimumSize(new Dimension(70, 20));
		comboExtCosMask.setMinimumSize(new Dimension(70, 20));
		
		comboIntCos.setMinimumSize(new Dimension(70, 20));
		comboIntCosMask.setMinimumSize(new Dimension(70, 20));
		
		comboServiceId.setMinimumSize(new Dimension(90, 20));
		comboPassToMeter.setMinimumSize(new Dimension(80, 20));
		comboMarking.setMinimumSize(new Dimension(160, 20));
		comboEncaptemplate.setMinimumSize(new Dimension(80, 20));
		comboL2Template.setMinimumSize(new Dimension(100, 20));
		comboL3Template.setMinimumSize(new Dimension(100, 20));
		comboPort.setMinimumSize(new Dimension(70, 20));
		comboRuleId.setMinimumSize(new Dimension(80, 20));
		comboExtVidMask.setMinimumSize(new Dimension(70, 20));
		comboExtVid.setMinimumSize(new Dimension(70, 20));  
		comboIntVidMask.setMinimumSize(new Dimension(70, 20));
		comboECId.setMinimumSize(new Dimension(100, 20));
		
		comboProtDest.setMinimumSize(new Dimension(100, 20));
		comboProtSrc.setMinimumSize(new Dimension(100, 20));
		comboProtDestMask.setMinimumSize(new Dimension(100, 20));
		comboProtSrcMask.setMinimumSize(new Dimension(100, 20));
		textFieldIpSrcMask.setMinimumSize(new Dimension(125, 20));
		textFieldIpSrc.setMinimumSize(new Dimension(125, 20));
		textFieldIpDestMask.setMinimumSize(new Dimension(125, 20));
		textFieldIpDest.setMinimumSize(new Dimension(125, 20));
		textFieldDescription.setMinimumSize(new Dimension(140, 20));
		textFieldSrcMacMask.setMinimumSize(new Dimension(125, 20));
		textFieldSrcMac.setMinimumSize(new Dimension(125, 20));
			
		textFieldDestMacMask.setMinimumSize(new Dimension(125, 20));
		textFieldDestMac.setMinimumSize(new Dimension(125, 20));
		comboTransport.setMinimumSize(new Dimension(100, 20));
		comboTransportMask.setMinimumSize(new Dimension(70, 20));
		comboIpTos.setMinimumSize(new Dimension(100, 20));
		comboIpTosMask.setMinimumSize(new Dimension(70, 20));
		comboExtVid.setMinimumSize(new Dimension(70, 20));

		panelIntExt.setLayout(new GridBagLayout());
		panelIntExt.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		comboPassToMeter.setRenderer(rendererHandlerYesNo);

		comboServiceId.setRenderer(new ServiceNameCellRenderer());

		// The L2, L4, internal and general panels are shared by both layouts and built once.
		initL2GroupPanel();
		initL4GroupPanel();
		initInternalGroupPanel();
		initGeneralPanel();
		createPanelCopy();
		
		// The advanced layout builds the basic panels first and the advanced ones last, so the
		// advanced panels own the shared controls; the basic layout does the reverse. Preferred
		// heights are 620 and 352.
		if (isAdvance)
		{
			setPreferredSize(new Dimension(WIDTH,620));
		
			//Basic
			initBasicFiltersGroupPanel();
			initExtBasicPanelGroup();
			//advanced
			initL3GroupPanel();
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
						
		}
		else
		{
			setPreferredSize(new Dimension(WIDTH,352)); // Resize dialog for Basic
			//advanced
			initL3GroupPanel();
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
			//Basic
			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();
		}
		
		// The L2 template can be changed only in the advanced layout.
		comboL2Template.setEnabled(isAdvance);

		//General
		add(panelGroupBehavior, new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		//Template
		add(panelGroupTemplate, new GridBagConstraints(0, 1, 8, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		//advanced
		add(panelComplexFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		//Basic
		add(panelBasicFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		
		//Copy
		add(panelCopy, new GridBagConstraints(0, 3, 8, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));

		// Both filter panels occupy grid row 2; exactly one of them is visible.
		panelComplexFilters.setVisible(isAdvance);
		panelBasicFilters.setVisible(!isAdvance);
		
	}


    /**
     * Sets every text from localized resources, including panel titles and the copy-from texts,
     * and groups the three VLAN action buttons.
     */
    private void setLabelsResources() {
        panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"), GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
        labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
        radioButtonByL2.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL2"));
        radioButtonByL3.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL3"));
        labelNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.Note"));
        labelDscpTosNote.setText(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNote"));
        labelRuleId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RuleId"));
        labelDescription.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Description"));
        labelServiceId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ServiceId"));
        labelPort.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RxPort"));
        labelL2Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L2Template"));
        labelL3Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L3Template"));
        labelEncaptemplate.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Encaptemplate"));
        
        labelPassToMetter.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PassToMetter"));
        labelMarking.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Marking"));

        labelExtVidBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVidMask"));
        labelExtCosBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosMask"));
        labelExtVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVid"));
        labelExtTagType.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtTagType"));
        // The Any boxes for tag types read as the localized ANY followed by " 0x", a prefix for
        // the hex text field beside them.
        checkBoxExtTagTypeAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY) + " 0x");

        labelIntCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCos"));
        labelIntCosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCosMask"));
        labelIntVidMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVidMask"));
        labelIntVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVid"));
        labelIntTagType.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntTagType"));

        labelDestMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMac"));
        labelDestMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMacMask"));
        labelSrcMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMac"));
        labelSrcMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMacMask"));

        checkBoxIntVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
        checkBoxIntTagTypeAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY) + " 0x");

        labelIpTosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosMask"));
        labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpDestV4"));
        labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpDestMaskDec"));
        labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpSrcV4"));
        labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpSrcMaskDec"));

        labelTransport.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Transport"));
        labelTransportMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.TransportMask"));
        noteTransport.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteTransport"));
        labelProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDest"));
        labelProtDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
        labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrc"));
        labelProtSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrcMask"));
        noteProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtDest"));
        noteProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtSrc"));

        panelGroupTemplate.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelTemplateTitle"));
        
        panelGroupExternalComplex.setTitle(GlobalResources.getLocalString(
                "RuleExtendedML6xxDialogContent.PanelExternalTitle.Advance"));
        panelGroupInternal.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelInternalTitle"));
        panelGroupL2.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL2Title"));
        panelGroupExternalBasic.setOpaque(false);
        panelGroupBehavior.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Behavior"));
        panelGroupL3.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
        panelGroupL3new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
        panelGroupL4.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));
        panelComplexFilters.setTitle(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.PanelComplexFilters"));
        panelBasicFilters.setTitle(GlobalResources
                .getLocalString("RuleExtendedML6xxDialogContent.PanelBasicFilters"));
        labelECId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.label.ECID"));
        
        /*MODIFICATION VLAN PARAMS*/
        ButtonGroup buttonGroupModificationVlan = new ButtonGroup();
        // The group makes the three buttons mutually exclusive; each selection change reaches
        // rbVlanModification_ActionItem through the listeners added in addEventsToCompenents.
        buttonGroupModificationVlan.add(rbNoModificationVlan);
        buttonGroupModificationVlan.add(rbOverwriteExt);
        buttonGroupModificationVlan.add(rbOverwriteExtAndInt);
        
        rbNoModificationVlan.setText(GlobalResources.getLocalString(VLANAction.NONE));
        rbOverwriteExt.setText(GlobalResources.getLocalString(VLANAction.S));
        rbOverwriteExtAndInt.setText(GlobalResources.getLocalString(VLANAction.D));
        labelNewExtTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newexttagvid")+":");
        labelNewIntTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagvid")+":");
        labelNewIntTagType.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagtype")+":");
        labelNewIntTagCos.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagcos")+":");
        /*END MODIFICATION VLAN PARAMS*/
    }

    
    /**
     * Lays out the behavior panel, with rule id, description and service on the first row, pass to
     * meter and marking on the second, and the VLAN action block below; it also fills the template
     * row. The new-tag fields start disabled until a VLAN action enables them.
     */
    private void initGeneralPanel() {
        /*INITIALIZATIONS*/
        comboNewIntTagCos.setEnabled(false);
        txtNewIntTagType.setEnabled(false);
        txtNewIntTagVid.setEnabled(false);
        labelNewIntTagCos.setEnabled(false);
        labelIntTagType.setEnabled(false);
        labelNewIntTagVid.setEnabled(false);
        txtNewExtTagVid.setEnabled(false);
        labelNewExtTagVid.setEnabled(false);
        /*END INITIALIZATIONS*/
        
        /*VLAN MODIFICATION SET*/
        JPanel panelVlanModification      = new JPanel();
        panelVlanModification.setLayout(new FlowLayout());
        JPanel panelVlanModificationValues  = new JPanel();
        panelVlanModificationValues.setLayout(new GridBagLayout());
        
        JPanel panelVlanModificationAll = new JPanel();
        panelVlanModificationAll.setLayout(new GridBagLayout());
        
        panelVlanModificationAll.setOpaque(false);
        panelVlanModificationValues.setOpaque(false);
        panelVlanModification.setOpaque(false);
        
        int rowGeneralLocation             = 0;
        int rowCount = 0;
        GridBagConstraints grids         = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);

        // The FlowLayout panel ignores the constraints passed with the buttons and places them in
        // one row.
        panelVlanModification.add(rbNoModificationVlan,    grids);
        panelVlanModification.add(rbOverwriteExt,grids);
        panelVlanModification.add(rbOverwriteExtAndInt,grids);
        
        // The value row reuses one GridBagConstraints object, moving gridx for each label and
        // field.
        grids.gridx = 0;
        grids.gridy++;
        grids.insets                   = new Insets(2, 7, 2, 0);
        grids.weightx                  = 0.0;
        grids.fill                    = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewExtTagVid,grids);
        grids.weightx                 = 1.0;
        grids.gridx++;
        panelVlanModificationValues.add(txtNewExtTagVid,grids);
        
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagType,grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        panelVlanModificationValues.add(txtNewIntTagType,grids);
        
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagVid,grids);
        grids.gridx += 1;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 1.0;
        grids.gridwidth                = 1;
        panelVlanModificationValues.add(txtNewIntTagVid,grids);
        
        grids.gridx += 1;
        grids.insets                   = new Insets(2, 5, 3, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelVlanModificationValues.add(labelNewIntTagCos,grids);
        grids.gridx += 1;
        grids.weightx                  = 1.0;
        panelVlanModificationValues.add(comboNewIntTagCos,grids);
        
        panelVlanModificationAll.add(panelVlanModification, new GridBagConstraints(0, 
                                                                                   0, 
                                                                                   1, 
                                                                                   1, 
                                                                                   1.0, 
                                                                                   0.0,
                                                                                   GridBagConstraints.WEST, 
                                                                                   GridBagConstraints.NONE, 
                                                                                   new Insets(2, 0, 0, 0),
                                                                                   0, 
                                                                                   0));
        
        panelVlanModificationAll.add(panelVlanModificationValues,
                                             new GridBagConstraints(0, 
                                                                    1, 
                                                                    1, 
                                                                    1, 
                                                                    1.0, 
                                                                    0.0,
                                                                    GridBagConstraints.WEST, 
                                                                    GridBagConstraints.HORIZONTAL, 
                                                                    new Insets(2, 0, 0, 0),
                                                                    0, 
                                                                    0));
        /*END VLAN MODIFICATION SET*/
        
        grids         = new GridBagConstraints(0, rowGeneralLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        panelGroupBehavior.add(labelRuleId, grids);
        grids.gridx++;
        panelGroupBehavior.add(comboRuleId, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 0.0;
        
        panelGroupBehavior.add(labelDescription, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 1.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.BOTH;
        panelGroupBehavior.add(textFieldDescription, grids);
        grids.gridx++;

        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 0.0;
        grids.gridwidth                = 1;
        grids.fill                     = GridBagConstraints.NONE;
        panelGroupBehavior.add(labelServiceId, grids);
        grids.gridx++;
        grids.insets                   = new Insets(2, 5, 0, 0);
        grids.weightx                  = 1.0;
        grids.fill                     = GridBagConstraints.BOTH;
        panelGroupBehavior.add(comboServiceId, grids);
        grids.gridx = 0;
        grids.gridy++;

        
        grids.insets                   = new Insets(2, 5, 2, 0);
        grids.weightx                  = 0.0;
        grids.fill                     = GridBagConstraints.NONE;
        panelGroupBehavior.add(labelPassToMetter, grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        panelGroupBehavior.add(comboPassToMeter, grids);
        grids.gridx++;
        grids.weightx                  = 0.0;
        grids.insets                   = new Insets(2, 5, 2, 0);
        panelGroupBehavior.add(labelMarking, grids);
        grids.gridx++;
        grids.weightx                  = 1.0;
        grids.insets                   = new Insets(2, 5, 2, 0);
        panelGroupBehavior.add(comboMarking, grids);
        
        grids.gridy++;
        grids.gridx = 0;
        grids.weightx = 1;
        grids.gridwidth = 6;
        grids.gridheight = 2;
        grids.insets                   = new Insets(2, 0, 2, 0);
        grids.fill                    = GridBagConstraints.BOTH;
        // The VLAN block spans six columns and two rows under the behavior rows.
        panelGroupBehavior.add(panelVlanModificationAll, grids);
        panelGroupTemplate.add(labelL2Template,
                               new GridBagConstraints(0, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboL2Template, new GridBagConstraints(1, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));
        
        panelGroupTemplate.add(labelL3Template,
                               new GridBagConstraints(2, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboL3Template, new GridBagConstraints(3, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));

        panelGroupTemplate.add(labelEncaptemplate,
                               new GridBagConstraints(4, 
                                                      0, 
                                                      1, 
                                                      1, 
                                                      0.0, 
                                                      0.0, 
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, 
                                                      new Insets(2, 5, 0, 0), 
                                                      0, 
                                                      0));
        panelGroupTemplate.add(comboEncaptemplate, new GridBagConstraints(5, 
                                                                       0, 
                                                                       1, 
                                                                       1, 
                                                                       1.0, 
                                                                       0.0, 
                                                                       GridBagConstraints.WEST, 
                                                                       GridBagConstraints.NONE, 
                                                                       new Insets(2, 5, 0, 0), 
                                                                       0, 
                                                                       0));
        
    }


    /**
     * Moves the external tag controls into the advanced external panel in one row: tag type, CoS
     * with mask, VID with mask. The basic external panel is emptied first so none of its children
     * stays there.
     */
    private void initExtComplexPanelGroup() {
        
        // getComponents returns an array, so removing children inside the loop does not disturb
        // the iteration.
        Component[] comps = panelGroupExternalBasic.getComponents();
        for(Component component : comps)
            panelGroupExternalBasic.remove(component);
        
        // The tag type field gets a fixed preferred size of 21 by 60.
        textFieldExtTagType.setPreferredSize(new Dimension(21, 60));
        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCos"));
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0);
        panelGroupExternalComplex.add(labelExtTagType, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(checkBoxExtTagTypeAny, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(textFieldExtTagType, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(labelExtCos, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(comboExtCos, grids);
        grids.gridx++;
        grids.insets = new Insets(2,5,0,0);
        panelGroupExternalComplex.add(labelExtCosBitsMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtCosMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(labelExtVid, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtVid, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(labelExtVidBitsMask, grids);
        grids.gridx++;
        panelGroupExternalComplex.add(comboExtVidMask, grids);
    }

    
    /**
     * Moves the port, external VID, CoS and ToS controls into the basic external panel in four
     * rows, with the L2 and L3 buttons beside CoS and ToS, after taking them out of the advanced
     * panels. CoS and ToS labels switch to their basic resource texts.
     */
    private void initExtBasicPanelGroup() {
        
        panelGroupExternalComplex.remove(labelExtCos);
        panelGroupExternalComplex.remove(comboExtCos);
        panelGroupExternalComplex.remove(labelExtCosBitsMask);
        panelGroupExternalComplex.remove(comboExtCosMask);
        panelGroupExternalComplex.remove(labelExtVid);
        panelGroupExternalComplex.remove(comboExtVid);
        panelGroupExternalComplex.remove(labelExtVidBitsMask);
        panelGroupExternalComplex.remove(comboExtVidMask);
        
        panelComplexFilters.remove(labelPort);
        panelComplexFilters.remove(comboPort);
        
        panelGroupL3.remove(labelIpTos);
        panelGroupL3.remove(comboIpTos);
        panelGroupL3.remove(labelIpTosMask);
        panelGroupL3.remove(comboIpTosMask);
        panelGroupL3.remove(labelDscpTosNote);

        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosFromBasic"));
        labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosFromBasic"));
        
        Insets insetsLabels = new Insets(2, 5, 0, 0);//top,left,bottom,right
        Insets insetsValues = new Insets(2, 5, 0, 5);//top,left,bottom,right
        
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0);
        
        //Row 1.
        panelGroupExternalBasic.add(labelPort, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboPort, grids);

        //Row 2.
        grids.gridx = 0;
        grids.gridy++;
        grids.insets = insetsLabels;
        grids.weightx = 0;
        panelGroupExternalBasic.add(labelExtVid, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboExtVid, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(labelExtVidBitsMask, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(comboExtVidMask, grids);
        
        //Row 3.
        grids.gridy++;
        grids.gridwidth = 2;
        grids.gridx = 0;
        panelGroupExternalBasic.add(radioButtonByL2, grids);
        grids.gridx+=2;
        grids.insets = insetsLabels;
        grids.gridwidth = 1;
        panelGroupExternalBasic.add(labelExtCos, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboExtCos, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        panelGroupExternalBasic.add(labelExtCosBitsMask, grids);
        grids.gridx++;
        panelGroupExternalBasic.add(comboExtCosMask, grids);
        
        //Row 4.
        grids.gridx = 0;
        grids.gridy++;
        grids.gridwidth = 2;
        panelGroupExternalBasic.add(radioButtonByL3, grids);
        grids.gridx+=2;
        grids.gridwidth = 1;
        panelGroupExternalBasic.add(labelIpTos, grids);
        grids.gridx++;
        grids.insets = insetsValues;
        panelGroupExternalBasic.add(comboIpTos, grids);
        grids.gridx++;
        grids.insets = insetsLabels;
        grids.weightx = 1.0;
        panelGroupExternalBasic.add(labelIpTosMask, grids);
        grids.gridx++;
        panelGroupExternalBasic.add(comboIpTosMask, grids);
        
        // DSCP/ToS note.
        grids.gridx += 2;
        // The DSCP/ToS note spans four columns and two rows beside the ToS row.
        grids.insets = new Insets(0, 10, 0, 0);
        grids.fill = GridBagConstraints.BOTH;
        grids.anchor = GridBagConstraints.CENTER;
        grids.gridwidth = 4;
        grids.gridheight = 2;
        panelGroupExternalBasic.add(labelDscpTosNote, grids);
    }

    
    /**
     * Places the internal tag controls in one row inside panelGroupInternal.
     */
    private void initInternalGroupPanel() {
        labelIntTagType.setEnabled(false);
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0);
        
        // panelInt holds the components of the Internal Tag in one row.
        JPanel panelInt = new JPanel();
        panelInt.setOpaque(false);
        panelInt.setLayout(new GridBagLayout());
        // Second panel, prepared but not filled here.
        JPanel panelNewInt = new JPanel();
        panelNewInt.setOpaque(false);
        panelNewInt.setLayout(new GridBagLayout());
        
        // Fill panelInt with the Internal Tag components.
        panelInt.add(labelIntTagType, grids);
        grids.gridx++;
        panelInt.add(checkBoxIntTagTypeAny, grids);
        grids.gridx++;
        panelInt.add(textFieldIntTagType, grids);
        grids.gridx++;
        panelInt.add(labelIntCos, grids);
        grids.gridx++;
        panelInt.add(comboIntCos, grids);
        grids.gridx++;
        panelInt.add(labelIntCosMask, grids);
        grids.gridx++;
        panelInt.add(comboIntCosMask, grids);
        grids.gridx++;
        panelInt.add(labelIntVid, grids);
        grids.gridx++;
        panelInt.add(checkBoxIntVidAny, grids);
        grids.gridx++;
        panelInt.add(textFieldIntVid, grids);
        grids.gridx++;
        panelInt.add(labelIntVidMask, grids);
        grids.gridx++;
        panelInt.add(comboIntVidMask, grids);
        
        // Fill panelGroupInternal with the JPanel containing the Components of Internal Tag.
        panelGroupInternal.add(panelInt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        
    }

    
    /**
     * Three rows: EC id, destination MAC with its mask, source MAC with its mask.
     */
    private void initL2GroupPanel() {
        
        int rowCount = 0;
        
        panelGroupL2.add(labelECId, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(comboECId, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        rowCount++;
        
        panelGroupL2.add(labelDestMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldDestMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        panelGroupL2.add(labelDestMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldDestMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        rowCount++;
        
        panelGroupL2.add(labelSrcMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldSrcMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
        panelGroupL2.add(labelSrcMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 5, 0, 0), 0, 0));
        panelGroupL2.add(textFieldSrcMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2,5,0,0), 0, 0));
    }

    
    // Initializes the new L3 group to enter Source and Destination entries.
    private void initL3NewGroupPanel() {
        // Remove the components that in this configuration are not needed.
        panelGroupExternalBasic.remove(labelIpTos);
        // Taking the ToS controls out of the basic panel lets the new L3 panel own them. The IP
        // labels follow the selected template: the IPv4 keys when IPv4 is chosen, otherwise the
        // "New" IPv6 keys.
        panelGroupExternalBasic.remove(comboIpTos);
        panelGroupExternalBasic.remove(labelIpTosMask);
        panelGroupExternalBasic.remove(comboIpTosMask);
        panelGroupExternalBasic.remove(labelDscpTosNote);
  
            // Set translatable labels.
            if(((L3Template) comboL3Template.getSelectedItem()) != null
                    && (((L3Template) comboL3Template.getSelectedItem()).toString()).equalsIgnoreCase(L3Template.IPV4.toString())) {
                    labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
                    labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
                    labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
                    labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
            } else {
                    labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
                    labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
                    labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
                    labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
            }
            labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));
            
            labelIpDestNote.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6.Note"));
            labelDscpTosNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNoteNew"));

        // Arrange the L3 group components.
        int rowCount = 1;
        panelGroupL3new.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1, 3, 0, 0), 0, 0));
        panelGroupL3new.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
          panelGroupL3new.add(labelDscpTosNote, new GridBagConstraints(4, rowCount, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(1, 10, 0, 0), 0, 0);

        // Row 2 carries the IPv6 note across eight columns.
        rowCount++;
        panelGroupL3new.add(labelIpDestNote, new GridBagConstraints(0, rowCount, 8, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(1,3,0,0), 0, 0));
        
        rowCount++;
        panelGroupL3new.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,6,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(1,3,0,3), 0, 0));
        
        rowCount++;
        panelGroupL3new.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,6,0,0), 0, 0));
        panelGroupL3new.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1, 3, 0, 3), 0, 0));
        
        // Transport field.
        rowCount++;
        panelGroupL3new.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1,3,0,0), 0, 0));
        panelGroupL3new.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0,6,0,0), 0, 0));
        
        // Set visible this new group and hide the old.
        panelGroupL3new.setVisible(true);
        // Both L3 panels share a grid cell in the advanced filters, so only the new one is shown.
        panelGroupL3.setVisible(false);
    }


	/**
	 * Moves the IP ToS controls from the basic external panel into the L3
	 * group and lays out the L3 filter rows.
	 */
	private void initL3GroupPanel() {
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));
		int rowCount = 1;
		panelGroupL3.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 0),0, 0));
		panelGroupL3.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 0),0, 0));
		panelGroupL3.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(8, 3, 0, 0), 0, 0)); 
		// The DSCP note spans rows 0 and 1 beside the ToS controls.
		panelGroupL3.add(labelDscpTosNote, new GridBagConstraints(4, 0, 3, 2, 1, 0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		rowCount++;
		panelGroupL3.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3,
				1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1,
				1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount,
				2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 3), 0, 0));
		rowCount++;

		panelGroupL3.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3,
						0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1,
				0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 3), 0, 0));
		rowCount++;
		panelGroupL3.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		panelGroupL3.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 6,
						0, 0), 0, 0));
		// The older L3 panel is shown and the new one hidden.
		panelGroupL3new.setVisible(false);
		panelGroupL3.setVisible(true);
	}


	/**
	 * Two rows, destination and source, each holding port, mask and note; the combos stretch
	 * horizontally while labels keep their size.
	 */
	private void initL4GroupPanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						5, 0, 0), 0, 0);
		panelGroupL4.add(labelProtDest, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtDest, grids);
		grids.gridx++;
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		panelGroupL4.add(labelProtDestMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtDestMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(noteProtDest, grids);
		grids.gridx = 0;
		grids.gridy++;
		panelGroupL4.add(labelProtSrc, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtSrc, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(labelProtSrcMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtSrcMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(noteProtSrc, grids);
	}


	/**
	 * Puts the basic external panel and the note into the basic filters panel; the note is taken
	 * out of the advanced panel first.
	 */
	private void initBasicFiltersGroupPanel() {
		panelComplexFilters.remove(labelNote);
		int rowCount = 0;
		panelBasicFilters.add(panelGroupExternalBasic,
				new GridBagConstraints(0, rowCount, 8, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 2, 0, 2), 0, 0));
		rowCount++;
		panelBasicFilters.add(labelNote, new GridBagConstraints(0, rowCount, 8, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 10, 0, 0), 0, 0));
	}


	/**
	 * Stacks port, external, internal, L2, L3 and L4 groups in the advanced filters panel, taking
	 * the port and the note from the basic side.
	 */
	private void initComplexFiltersGroupPanel() {
		panelGroupExternalBasic.remove(labelPort);
		panelGroupExternalBasic.remove(comboPort);
		panelBasicFilters.remove(labelNote);

		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10,
						0, 0), 0, 0);

		panelComplexFilters.add(labelPort, grids);
		grids.insets = new Insets(2, 5, 0, 0);
		grids.gridx++;
		panelComplexFilters.add(comboPort, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(0, 2, 0, 2);
		grids.gridwidth = 4;
		grids.weightx = 1.0;
		panelComplexFilters.add(panelGroupExternalComplex, grids);

		grids.gridy++;

		panelComplexFilters.add(panelGroupInternal, grids);
		grids.gridwidth = 5;
		grids.gridy++;
		panelComplexFilters.add(panelGroupL2, grids);
		grids.gridy++;
		grids.fill = GridBagConstraints.HORIZONTAL;

		panelComplexFilters.add(panelGroupL3, grids);
		// Both L3 panels go into the same cell; their visibility decides which one shows.
		panelComplexFilters.add(panelGroupL3new, grids);

		grids.gridy++;
		grids.gridwidth = 4;
		panelComplexFilters.add(panelGroupL4, grids);
		grids.gridy++;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(0, 10, 0, 0);
	}


	/**
	 * Wires listeners so each change updates what depends on it: the port rebuilds the VID list,
	 * each value rebuilds its mask list, the Any boxes refill their fields, and template changes
	 * rerun the layout methods. Each template listener runs the L3/L4 layout before the VLAN
	 * action or L2 layout.
	 */
	private void addEventsToCompenents() {
		comboPort.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				// A new port narrows the VID list to the VLANs that contain it.
				initComboExtVIDItem();
			}
		});

		comboExtCos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboExtCosMaskItem();
			}
		});
		comboIpTos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboIpTosMaskItem();
			}
		});

		comboExtVid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboExtVidMaskItem();
			}
		});

		comboIntCos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboIntCosMaskItem();
			}
		});

		checkBoxIntVidAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				initComboIntVidMaskItem();
			}
		});

		// For CESOETH the bridge tag type is always shown; otherwise checking Any clears the field
		// and unchecking fills in the bridge tag type.
		checkBoxExtTagTypeAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (isCESOETHTemplate())
					setCesExtTagType();

				else {
					if (checkBoxExtTagTypeAny.isSelected())
						textFieldExtTagType.setText("");
					else
						setCesExtTagType();
				}
				textFieldExtTagType.setEnabled(checkBoxExtTagTypeAny.isEnabled()
						&& !checkBoxExtTagTypeAny.isSelected());
			}
		});

		// For CESOETH the internal tag type is forced to "88D8"; otherwise checking Any clears the
		// field.
		checkBoxIntTagTypeAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (isCESOETHTemplate()){
					textFieldIntTagType.setText("88D8");
				} else {
					if (checkBoxIntTagTypeAny.isSelected())
						textFieldIntTagType.setText("");
				}
				textFieldIntTagType.setEnabled(checkBoxIntTagTypeAny.isEnabled()
						&& !checkBoxIntTagTypeAny.isSelected());
			}
		});
		// The mask list follows the typed internal VID on every key release.
		textFieldIntVid.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				initComboIntVidMaskItem();
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		// Encapsulation and L3 changes both rerun the L3/L4 layout and the VLAN action restriction
		// for their template.
		comboEncaptemplate.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setVlanActionAccordingEncapTemplate();
			}
		});
		comboL3Template.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setVlanActionAccordingL3Template();

			}
		});
		comboL2Template.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setConfigurationAccordingL2Templates();
			}
		});
		comboTransport.setName("comboTransport");
		comboTransport.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				// Only SELECTED events act, so a change runs the mask and port updates once rather
				// than again for the deselected item.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboTransport, comboTransportMask,
							labelTransportMask);
					comboTransportItemStateChanged();
				}
			}
		});
		comboProtDest.setName("comboProtDest");
		comboProtDest.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboProtDest, comboProtDestMask,
							labelProtDestMask);
				}
			}
		});
		comboProtSrc.setName("comboProtSrc");
		comboProtSrc.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboProtSrc, comboProtSrcMask,
							labelProtSrcMask);
				}
			}
		});

		// In the basic layout only one of CoS and ToS is editable at a time; ToS stays off in the
		// advanced layout whichever button is chosen.
		radioButtonByL2.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboExtCos.setEnabled(radioButtonByL2.isSelected());
				comboExtCosMask.setEnabled(radioButtonByL2.isSelected());

				comboIpTos.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance);
				comboIpTosMask.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance);
			}
		});

		// Same toggling, with ToS also kept off for CESOETH.
		radioButtonByL3.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboExtCos.setEnabled(radioButtonByL2.isSelected());
				comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
				comboIpTos.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance && !isCESOETHTemplate());
				comboIpTosMask.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance
						&& !isCESOETHTemplate());
			}
		});

		rbNoModificationVlan.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
		rbOverwriteExtAndInt.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
		rbOverwriteExt.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
	}


	/**
	 * Shows the bridge tag type in the external tag type field; does nothing without a model.
	 */
	private void setCesExtTagType() {
		if (model != null)
			textFieldExtTagType.setText(((RuleML6xxDialogModel) model)
					.getBridgeTagType());
	}


	/**
	 * Enables the new-tag fields for the chosen action. Overwriting both tags enables all four
	 * fields, with CoS reset to the first entry and the internal VID cleared; overwriting the
	 * external tag enables only the new external VID; no modification clears and disables them
	 * all.
	 */
	private void rbVlanModification_ActionItem() {
		if (rbOverwriteExtAndInt.isSelected()) {
			comboNewIntTagCos.setEnabled(true);
			comboNewIntTagCos.setSelectedIndex(0);
			txtNewIntTagType.setEnabled(true);
			txtNewIntTagVid.setEnabled(true);
			txtNewIntTagVid.setText("");
			labelNewIntTagCos.setEnabled(true);
			labelNewIntTagType.setEnabled(true);
			labelNewIntTagVid.setEnabled(true);
			labelNewExtTagVid.setEnabled(true);
			txtNewExtTagVid.setEnabled(true);
		} else {
			txtNewIntTagVid.setText("");
			comboNewIntTagCos.setSelectedItem(null);
			comboNewIntTagCos.setSelectedItem(null);
			txtNewExtTagVid.setText("");
			labelNewExtTagVid.setEnabled(false);
			txtNewExtTagVid.setEnabled(false);
			comboNewIntTagCos.setEnabled(false);
			txtNewIntTagType.setEnabled(false);
			txtNewIntTagType.setText("");
			txtNewIntTagVid.setEnabled(false);
			labelNewIntTagCos.setEnabled(false);
			labelNewIntTagType.setEnabled(false);
			labelNewIntTagVid.setEnabled(false);
			if(rbOverwriteExt.isSelected()){
				labelNewExtTagVid.setEnabled(true);
				txtNewExtTagVid.setEnabled(true);
				txtNewExtTagVid.setText("");
			}
		}
	}


	/**
	 * Inserts the rule id into the add or edit title pattern.
	 */
	public String getTitle() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		Object[] newTitle = new Object[] { model.getRuleId() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}


	/**
	 * The edit pattern is used only in edit mode.
	 */
	public String getTitleFormat() {
		if (!isEdit)
			return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Add");
		return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Edit");
	}


	/**
	 * Sets the CoS mask to ANY when CoS becomes ANY. Nothing happens while isInit is set or while
	 * the mask handler is changing the CoS.
	 */
	void comboExtCosItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isExtCosMaskCheBoxSelected == false) {
			isExtCosCheBoxSelected = true;
			if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
			}
			isExtCosCheBoxSelected = false;
		}
	}


	/**
	 * Mirror of the CoS handler: an ANY mask resets the CoS to ANY.
	 */
	void comboExtCosMaskItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isExtCosCheBoxSelected == false) {
			isExtCosMaskCheBoxSelected = true;
			if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboExtCos.setSelectedItem(AIDPrefix.ANY);
			}
			isExtCosMaskCheBoxSelected = false;
		}
	}


	/**
	 * Internal counterpart of the external CoS handler.
	 */
	void comboIntCosItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isIntCosMaskCheBoxSelected == false) {
			isIntCosCheBoxSelected = true;
			if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
			}
			isIntCosCheBoxSelected = false;
		}
	}


	/**
	 * Internal counterpart of the external CoS mask handler.
	 */
	void comboIntCosMaskItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isIntCosCheBoxSelected == false) {
			isIntCosMaskCheBoxSelected = true;
			if (comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboIntCos.setSelectedItem(AIDPrefix.ANY);
			}
			isIntCosMaskCheBoxSelected = false;
		}
	}


	/**
	 * Enables the destination mask unless the port is ANY. A String "any" selection is replaced by
	 * TCPProtocols.ANY, and the ANY test compares TL1 values so it works for both TCP and UDP
	 * entries. Returns at once for an empty list.
	 */
	void comboDestPortsItemStateChanged() {
		if (comboProtDest.getItemCount() == 0)
			return;

		if (comboProtDest.getSelectedItem() instanceof TCPProtocols || (comboProtDest.getSelectedItem() instanceof UDPProtocols)) {

			if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equals(TCPProtocols.ANY.getTl1value())) {
				comboProtDestMask.setEnabled(false);
				labelProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
			}
		} else {
			if (comboProtDest.getSelectedItem() instanceof String && comboProtDest.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboProtDest.setSelectedItem(TCPProtocols.ANY);
				labelProtDestMask.setEnabled(false);
				comboProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
			}
		}

	}


	/**
	 * Source counterpart of comboDestPortsItemStateChanged.
	 */
	void comboSrcPortsItemStateChanged() {
		if (comboProtSrc.getItemCount() == 0)
			return;

		if (comboProtSrc.getSelectedItem() instanceof TCPProtocols || (comboProtSrc.getSelectedItem() instanceof UDPProtocols)) {

			if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equals(TCPProtocols.ANY.getTl1value())) {
				labelProtSrcMask.setEnabled(false);
				comboProtSrcMask.setEnabled(false);
			} else {
				labelProtSrcMask.setEnabled(true);
				comboProtSrcMask.setEnabled(true);
			}
		} else {
			if (comboProtSrc.getSelectedItem() instanceof String && comboProtSrc.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboProtSrc.setSelectedItem(TCPProtocols.ANY);
				labelProtSrcMask.setEnabled(false);
				comboProtSrcMask.setEnabled(false);
			} else {
				labelProtSrcMask.setEnabled(true);
				comboProtSrcMask.setEnabled(true);
			}
		}

	}

	/**
	 * Returns the size toggle, OK and Cancel actions in that order. The toggle is created anew on
	 * each call and stored in SIZE_ACTION so that switching layouts can rename it.
	 */
	public Action[] getActions() {
		Action[] actions = new Action[3];
		if (isAdvance)
			SIZE_ACTION = new AbstractAction(BASIC) {
				public void actionPerformed(ActionEvent e) {
					b_advance_actionPerformed();
				}
			};
		else
			SIZE_ACTION = new AbstractAction(ADVANCE) {
				public void actionPerformed(ActionEvent e) {
					b_advance_actionPerformed();
				}
			};
		actions[0] = SIZE_ACTION;
		actions[1] = controlDialog.OK_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;
		return actions;
	}


	/**
	 * Switches layouts. Toward advanced, it enlarges and moves the dialog, rebuilds the advanced
	 * panels so they take the shared controls, picks the L3 panel by support level, and re-enables
	 * templates unless a CES template is chosen. Toward basic, it shrinks the dialog, rebuilds the
	 * basic panels and chooses the L2 or L3 button from the model's CoS and ToS.
	 */
	private void b_advance_actionPerformed() {
		if (isAdvance == false) {

			Point location = getControlDialog().getLocation();
			// The dialog moves to x 200 and 150 pixels up, then grows to 700 pixels high.
			getControlDialog().setLocation(200, location.y - 150);
			getControlDialog().setSize(new Dimension(WIDTH, 700));
			SIZE_ACTION.putValue(Action.NAME, BASIC);
			isAdvance = true;
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
			if (model != null){
				if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()){
					initL3NewGroupPanel();
				}
				else{
					initL3GroupPanel();
				}
			}
			else{
				initL3GroupPanel();
			}
			panelComplexFilters.setVisible(isAdvance);
			panelBasicFilters.setVisible(!isAdvance);

			if (isCESOETHTemplate() || isCESPSNTemplate()) {
				comboL3Template.setEnabled(false);
				if(model != null){
					if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
						comboL2Template.setEnabled(false);
					} else {
						comboL2Template.setEnabled(isAdvance);
					}
				}
				else{
					comboL2Template.setEnabled(isAdvance);
				}
				comboEncaptemplate.setEnabled(false);
				textFieldExtTagType.setText(((RuleML6xxDialogModel) model).getBridgeTagType());
				checkBoxExtTagTypeAny.setSelected(false);
			} else {
				comboL3Template.setEnabled(true);
				comboL2Template.setEnabled(isAdvance);
				comboEncaptemplate.setEnabled(isAdvance);
			}

			// ToS controls are enabled in the advanced layout only when every template is known
			// and none is a CES template.
			if (!(((L2Template) comboL2Template.getSelectedItem()).toString()).equalsIgnoreCase(L2Template.UNKNOWN.toString())
					&& !(((L3Template) comboL3Template.getSelectedItem()).toString()).equalsIgnoreCase(L3Template.UNKNOWN.toString())
					&& !(((EncapTemplate) comboEncaptemplate.getSelectedItem()).toString()).equalsIgnoreCase(EncapTemplate.UNKNOWN.toString()) ) {
				labelIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				comboIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				labelIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				comboIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				labelDscpTosNote.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
			}
		} else {

			// The basic layout uses a fixed position and a fixed size of 427 pixels high.
			getControlDialog().setLocation(200, 200);
			getControlDialog().setSize(new Dimension(WIDTH, 427));

			getControlDialog().setMaximumSize(new Dimension(WIDTH, 427));
			SIZE_ACTION.putValue(Action.NAME, ADVANCE);
			isAdvance = false;
			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();

			panelComplexFilters.setVisible(isAdvance);
			panelBasicFilters.setVisible(!isAdvance);
			comboL2Template.setEnabled(isAdvance);
			comboL3Template.setEnabled(true);
			comboEncaptemplate.setEnabled(isAdvance);
			// The L2 button is available only for single or double tag; the L3 button and the ToS
			// controls need known templates and no CES template.
			radioButtonByL2.setEnabled(!isAdvance && (comboL2Template.getSelectedItem().equals(L2Template.SINGLETAG) || comboL2Template.getSelectedItem().equals(L2Template.DOUBLETAG)));
			radioButtonByL3.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			comboIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			comboIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelDscpTosNote.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			// With both buttons available, CoS and ToS both ANY selects L2; otherwise a set CoS
			// selects L2, and L3 in the remaining case.
			if (radioButtonByL2.isEnabled() && radioButtonByL3.isEnabled()) {
				if (AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleML6xxDialogModel) model).getExtCos()) && AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleML6xxDialogModel) model).getIpTos())) {
					radioButtonByL2.setSelected(true);
					comboIpTos.setEnabled(radioButtonByL3.isSelected());
					comboIpTosMask.setEnabled(radioButtonByL3.isSelected());
				} else {
					if (((RuleML6xxDialogModel) model).getExtCos() != null  && !((RuleML6xxDialogModel) model).getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) 
						radioButtonByL2.setSelected(true);
					else
						radioButtonByL3.setSelected(true);
				}
			} else {
				if (radioButtonByL2.isEnabled()) {
					radioButtonByL2.setSelected(true);
				} else {
					radioButtonByL3.setSelected(true);
				}
			}
		}
	}


	/**
	 * Loads a copied rule. The paste flag makes getFromModel keep the current lists and copy the
	 * source rule's values in; it is cleared again afterwards. The source is the selected entry's
	 * text.
	 */
	public void buttonPasteApply_action() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		model.setPasteData(true);
		model.setCopyAid(comboPasteAid.getSelectedItem().toString());
		getFromModel();
		model.setPasteData(false);

	}


	/**
	 * Text field used as editor for the transport and port combos; each key press goes to checkKey
	 * with the field key, and the combo's item is the trimmed text.
	 */
	class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {
		String comboField = null;

		public KeyComboBoxEditor(String field, final DialogComboBox combo) {
			comboField = field;
			setEditable(true);
			setBorder(null);
			this.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					combo.getEditor().getEditorComponent();
					RuleExtendedML6xxDialogContent.this.checkKey(e, comboField);
				}

			});
		}

		/**
		 * Action listeners are ignored, so the editor fires no combo action when Enter is pressed.
		 */
		@Override
		public void addActionListener(ActionListener l) {
		}

		@Override
		public Component getEditorComponent() {
			return this;
		}

		/**
		 * The item is the trimmed text, so surrounding spaces never reach the value parsers.
		 */
		@Override
		public Object getItem() {
			return this.getText().trim();
		}

		@Override
		public void selectAll() {
		}

		/**
		 * Enum items show their toString, other items their localized resource text, or the item
		 * itself cast to String when no resource exists. A null item leaves the text unchanged.
		 */
		@Override
		public void setItem(Object object) {

			if (object == null) {
				return;
			}

			try {
				if (object instanceof ITL1Enumeration) {
					setText(object.toString());
				} else {
					setText(GlobalResources.getLocalString(object));
				}
			} catch (MissingResourceException e) {
				setText((String) object);
			}
		}

	}


	/**
	 * Returns the number a combo stands for. For transport, text containing a parenthesis yields
	 * the part before it minus one character, so "17 (x)" gives "17", and "-2" or ANY gives the
	 * ANY text; port combos defer to their helpers; anything else returns the item's text.
	 */
	public String getValueFromCombobox(DialogComboBox combobox) {
		String value = combobox.getSelectedItem().toString();
		if ("comboTransport".equals(combobox.getName())) {
			if (value.indexOf("(") != -1)
				return value != null ? value.substring(0, value.indexOf("(") - 1) : "";
			if (value.equals("-2") || value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				value = AIDPrefix.ANY.toString();
			}
		} else if ("comboProtDest".equals(combobox.getName())) {
			return getValueDestPorts();
		} else if ("comboProtSrc".equals(combobox.getName())) {
			return getValueSrcPorts();
		}
		return value;
	}


	/**
	 * Extracts the destination port. A named entry such as "name (80)" gives the text between "("
	 * and ")", here "80"; "-2" or ANY gives an empty string, which callers treat as no port; other
	 * text returns unchanged.
	 */
	public String getValueDestPorts() {
		String valueDestPortsStr = comboProtDest.getSelectedItem().toString();
		// Named entries carry the port number in parentheses
		int index = valueDestPortsStr.indexOf("(");
		if (index != -1) {
			String temp = valueDestPortsStr.substring(index + 1);
			StringTokenizer stToken = new StringTokenizer(temp, ")");
			String destProt = "";
			if (stToken.countTokens() >= 1) {
				destProt = stToken.nextToken();
				return destProt;
			} else
				return temp;
		}

		if ((valueDestPortsStr.equals("-2") || (valueDestPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())))) {
			return "";
		} else {
			return valueDestPortsStr;
		}
	}


	/**
	 * Same extraction for the source port.
	 */
	public String getValueSrcPorts() {
		String valueSrcPortsStr = comboProtSrc.getSelectedItem().toString();
		// Named entries carry the port number in parentheses
		int index = valueSrcPortsStr.indexOf("(");
		if (index != -1) {
			String temp = valueSrcPortsStr.substring(index + 1);
			StringTokenizer stToken = new StringTokenizer(temp, ")");
			String destProt = "";
			if (stToken.countTokens() >= 1) {
				destProt = stToken.nextToken();
				return destProt;
			} else
				return temp;
		}

		if ((valueSrcPortsStr.equals("-2") || (valueSrcPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())))) {
			return "";
		} else {
			return valueSrcPortsStr;
		}
	}


	/**
	 * Rebuilds the ToS mask list. ANY leaves only ANY; a plain number or a DSCP value gets the
	 * list the model calculates with 63 as the bound; a "*****" selection leaves the list as it
	 * is.
	 */
	public void initComboIpTosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		if (comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
			comboIpTosMask.removeAllItems();
			comboIpTosMask.addItem(AIDPrefix.ANY);
		} else if (!comboIpTos.getSelectedItem().toString().contains("*****")) {
			if (comboIpTos.getSelectedItem() instanceof String && !comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboIpTos.getSelectedItem()), 63));
				comboIpTosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++)
					comboIpTosMask.addItem(listTo.get(i));
			} else if (comboIpTos.getSelectedItem() instanceof DSCP) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(((DSCP) comboIpTos.getSelectedItem()).getTl1value()).intValue(), 63));
				comboIpTosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++)
					comboIpTosMask.addItem(listTo.get(i));
			}
		}
	}


	/**
	 * Rebuilds the external VID list after ANY: all VIDs sorted when the port is ANY, otherwise
	 * only the VLANs whose port text contains the selected port.
	 */
	public void initComboExtVIDItem() {
		IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
		ArrayList<Integer> valnsList = new ArrayList<Integer>();

		comboExtVid.removeAllItems();
		// ANY in the port combo is the localized string, so it is compared with the same localized
		// text.
		if (GlobalResources.getLocalString(AIDPrefix.ANY).equals(comboPort.getSelectedItem())) {
			Integer[] vlanId = new Integer[vlans.length];
			for (int i = 0; i < vlans.length; i++) {
				vlanId[i] = vlans[i].getVID();
			}
			Arrays.sort(vlanId);
			comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
			for (int i = 0; i < vlanId.length; i++)
				comboExtVid.addItem(vlanId[i]);
		} else

		{
			for (int i = 0; i < vlans.length; i++) {
				// A VLAN whose port text cannot be read is skipped.
				try {
					if (comboPort.getSelectedItem().toString() != null)
						if (vlans[i].getPortsString().contains(comboPort.getSelectedItem().toString()))
							valnsList.add(vlans[i].getVID());
				} catch (Exception e) {
					e.fillInStackTrace();
				}
			}

			comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
			for (int i = valnsList.size() - 1; i >= 0; i--)
				comboExtVid.addItem(valnsList.get(i));
		}
	}


	/**
	 * Rebuilds the external CoS mask list from the model with 7 as bound and selects its first
	 * entry; ANY leaves only ANY. A "*****" selection leaves the list untouched.
	 */
	public void initComboExtCosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

		// Refill the CoS mask list from the selected CoS value
		if (!(AIDPrefix.ANY).equals(comboExtCos.getSelectedItem())) {
			if (!comboExtCos.getSelectedItem().toString().contains("*****")) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboExtCos.getSelectedItem()), 7));
				comboExtCosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++) {
					comboExtCosMask.addItem(listTo.get(i));
				}
				comboExtCosMask.setSelectedIndex(0);
			}
		} else {
			// Clear all values from the CoS mask list except ANY
			comboExtCosMask.removeAllItems();
			comboExtCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}
	}


	/**
	 * ANY or any other non-Integer VID, and CESOETH without PWE, leave only ANY; otherwise the
	 * mask list is the model's list for the VID with 4094 as bound.
	 */
	public void initComboExtVidMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

		comboExtVidMask.removeAllItems();
		if (!(comboExtVid.getSelectedItem() instanceof Integer)) {
			// Clear all values from the Vid mask list except ANY
			comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		} else if (((comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) && (!myModel.isSupported(SupportItem.PWE)))) {
			comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}

		else {
			ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(((Integer) comboExtVid.getSelectedItem()).intValue(), MAX_VLAN));

			for (int i = 0; i < listTo.size(); i++) {
				comboExtVidMask.addItem(listTo.get(i));
			}
		}
	}


	/**
	 * A CoS value gives ANY followed by the model's list with bound 7, selecting the first
	 * computed entry at index 1; ANY gives ANY followed by 0 to 7.
	 */
	public void initComboIntCosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		if (!comboIntCos.getSelectedItem().equals(AIDPrefix.ANY)) {
			if (!comboIntCos.getSelectedItem().toString().contains("*****")) {
				comboIntCosMask.removeAllItems();
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboIntCos.getSelectedItem()), 7));
				comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

				for (int i = 0; i < listTo.size(); i++) {
					comboIntCosMask.addItem(listTo.get(i));
				}
				if (comboIntCosMask.getItemCount() > 1)
					comboIntCosMask.setSelectedIndex(1);
			}
		} else {
			// Reset the int CoS mask list to ANY and the values 0..7
			comboIntCosMask.removeAllItems();
			comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

			for (int i = 0; i <= MAX_COS; i++) {
				comboIntCosMask.addItem(i);
			}
		}
	}


	/**
	 * Builds the internal VID mask list from the typed VID or, when the field is empty, from the
	 * model's stored VID; with neither the mask combo is disabled. The VID field stays editable
	 * only while the Any box is unchecked.
	 */
	public void initComboIntVidMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		// Clear all values from the Vid list
		comboIntVidMask.removeAllItems();

		if (checkBoxIntVidAny.isSelected()) {
			// Clear all values from the Vid list except ANY
			comboIntVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

		} else {
			comboIntVidMask.setEnabled(true);
			if (textFieldIntVid.getText().length() > 0) {
				// Create a list of values to be added to the Vid list referring to an input value.
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(textFieldIntVid.getText()).intValue(), MAX_VLAN));

				for (int i = 0; i < listTo.size(); i++) {
					comboIntVidMask.addItem(listTo.get(i));
				}
			} else {
				if (myModel.getIntTagVid() != null && !myModel.getIntTagVid().equals("") && !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()).intValue(), MAX_VLAN));

					for (int i = 0; i < listTo.size(); i++) {
						comboIntVidMask.addItem(listTo.get(i));
					}
				} else {
					comboIntVidMask.setEnabled(false);
				}
			}
		}

		textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
	}


	/**
	 * Builds the mask list for a typed transport or port, using 254 as bound for transport and
	 * 65534 for ports. ANY disables the mask, an empty value clears and disables it, and a
	 * computed list replaces the items only when it is not empty. Parse failures are printed and
	 * leave the list as it was.
	 */
	public void initComboMaskFreeText(DialogComboBox combobox, DialogComboBox comboboxMask, DialogPlainLabel labelMask) {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		try {
			String value = getValueFromCombobox(combobox);
			int maxRange = 254;
			if ("comboProtDest".equals(combobox.getName()) || "comboProtSrc".equals(combobox.getName())) {
				maxRange = 65534;
			}

			if (value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboboxMask.setEnabled(false);
				labelMask.setEnabled(false);
			} else {
				comboboxMask.setEnabled(true);
				labelMask.setEnabled(true);

				if (value == null || "".equals(value)) {
					comboboxMask.removeAllItems();
					comboboxMask.setEnabled(false);
					labelMask.setEnabled(false);
				} else {
					try {
						ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(value), maxRange));
						if (listTo.size() != 0) {
							comboboxMask.removeAllItems();
							for (int i = 0; i < listTo.size(); i++) {
								comboboxMask.addItem(listTo.get(i));
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * For an enum selection, ANY clears and disables the mask; any other protocol enables it and
	 * fills it from the model's list for its TL1 port number with 65534 as bound, after which the
	 * enabling is re-evaluated. A raw text selection only prints a trace line.
	 */
	public void initComboProtDestMaskItem() {
		if (comboProtDest.getSelectedItem() instanceof ITL1Enumeration) {
			RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

			// Clear all values from the Destination port list
			if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
				comboProtDestMask.removeAllItems();
				comboProtDestMask.setEnabled(false);
				labelProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
				try {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value()), 65534));

					if (listTo.size() != 0) {
						comboProtDestMask.removeAllItems();

						for (int i = 0; i < listTo.size(); i++) {
							comboProtDestMask.addItem(listTo.get(i));
						}
					}
				} catch (NumberFormatException e) {
				}
			}
			comboDestPortsItemStateChanged();
		} else {
			System.out.println("RuleExtendedML6xxDialogContent.initComboProtDestMaskItem()");
		}

	}


	/**
	 * Source counterpart of initComboProtDestMaskItem, without the trace line.
	 */
	public void initComboProtSrcMaskItem() {
		if (comboProtSrc.getSelectedItem() instanceof ITL1Enumeration) {
			RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

			// Clear all values from the Source port list
			if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
				comboProtSrcMask.removeAllItems();
				comboProtSrcMask.setEnabled(false);
				labelProtSrcMask.setEnabled(false);
			} else {
				comboProtSrcMask.setEnabled(true);
				labelProtSrcMask.setEnabled(true);
				try {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value()), 65534));

					if (listTo.size() != 0) {
						comboProtSrcMask.removeAllItems();

						for (int i = 0; i < listTo.size(); i++) {
							comboProtSrcMask.addItem(listTo.get(i));
						}
					}
				} catch (NumberFormatException e) {
				}
			}
			comboSrcPortsItemStateChanged();
		}
	}


	/**
	 * Adjusts the port combos to the transport. USER_DEFINITION resets and disables both ports,
	 * TCP or UDP reloads them with that protocol list and enables them, ANY resets them to their
	 * first entries, and any other value disables them.
	 */
	void comboTransportItemStateChanged() {
		if (comboTransport.getSelectedItem().toString().equals(Transport.USER_DEFINITION.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Reset the protocol port selections to their first entry
			if (comboProtDest.getItemCount() > 0)
				comboProtDest.setSelectedIndex(0);
			if (comboProtSrc.getItemCount() > 0)
				comboProtSrc.setSelectedIndex(0);
			comboProtDest.setEnabled(false);
			comboProtSrc.setEnabled(false);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Fill the protocol port combos with the TCP protocols
			initProtocolPortsCombos(true);

			comboProtDest.setEnabled(true);
			comboProtSrc.setEnabled(true);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Fill the protocol port combos with the UDP protocols
			initProtocolPortsCombos(false);

			comboProtDest.setEnabled(true);
			comboProtSrc.setEnabled(true);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.ANY.toString())) {
			labelTransportMask.setEnabled(false);
			if (comboProtDest.getItemCount() > 0)
				comboProtDest.setSelectedIndex(0);

			if (comboProtSrc.getItemCount() > 0)
				comboProtSrc.setSelectedIndex(0);

		} else {
			comboProtDest.setEnabled(false);
			comboProtSrc.setEnabled(false);
		}
	}


	/**
	 * Filters keys typed into the editable combos. The work is deferred with invokeLater so it
	 * runs after the key has reached the text field. A digit, backspace, clear or delete keeps the
	 * text unless it exceeds 3 characters for transport or 5 for ports, which removes the last
	 * character; otherwise the text becomes the combo's selection, firing the mask update. Any
	 * other key removes the last character.
	 */
	void checkKey(KeyEvent evt, final String comboField) {
		final JTextField jtf = ((JTextField) evt.getSource());
		final KeyEvent eventLoc = evt;
		try {
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					if (((eventLoc.getKeyChar() >= '0') && (eventLoc.getKeyChar() <= '9')) || (eventLoc.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (eventLoc.getKeyCode() == KeyEvent.VK_CLEAR)
							|| (eventLoc.getKeyCode() == KeyEvent.VK_DELETE)) {

						if (comboField.equals("Transport")) {
							// Typing "1234" into transport gives length 4, above 3, so the text is
							// cut back to "123".
							if (jtf.getText().length() > MAX_TRANSPORT_LENGTH) {
								Integer.parseInt(eventLoc.getKeyChar() + "");
								jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
							} else {

								String text = jtf.getText();
								jtf.setText(text);
								comboTransport.setSelectedItem(text);
							}
						} else {
							if (comboField.equals("ProtDest")) {
								if (jtf.getText().length() > MAX_PROT_LENGTH) {
									Integer.parseInt(eventLoc.getKeyChar() + "");
									jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
								} else {

									String text = jtf.getText();
									jtf.setText(text);
									comboProtDest.setSelectedItem(text);
								}
							} else {
								if (comboField.equals("ProtSrc")) {
									if (jtf.getText().length() > MAX_PROT_LENGTH) {
										Integer.parseInt(eventLoc.getKeyChar() + "");
										jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
									} else {

										String text = jtf.getText();
										jtf.setText(text);
										comboProtSrc.setSelectedItem(text);
									}
								}
							}
						}
					} else {
						// A rejected key has already entered the field, so dropping the last
						// character removes it.
						if (jtf.getText().length() > 0) {
							jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
						}
					}
				}
			});
		} catch (Exception e) {
			// If scheduling fails, the user hears a beep.
			Toolkit.getDefaultToolkit().beep();
			return;
		}
	}


	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}


	/**
	 * The TL1 commands this dialog issues: the edit (ED) and entry (ENT) verbs on RULE, built by
	 * Tl1CommandBuilder.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RULE), Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RULE) };
	}


	/**
	 * Compares template values rather than object identity; the selection must be an L2Template,
	 * as the cast assumes.
	 */
	public boolean isCESOETHTemplate() {
		return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOETH.getValue());
	}


	/**
	 * Same comparison for CESOPSN.
	 */
	public boolean isCESPSNTemplate() {
		return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOPSN.getValue());
	}


	/**
	 * Delegates to the model; callers pass the shown value, its maximum, the model's out-of-range
	 * mask and the stored mask.
	 */
	public boolean isValueInRange(String fromValue, int valueMaxRange, int tl1MaskValue, int value) {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		return model.isValueInRange(fromValue, valueMaxRange, tl1MaskValue, value);
	}


	/**
	 * Renders a service entry as "id, description", or just the id when there is no description; a
	 * value that matches no service shows its own text, and the tooltip repeats the text.
	 */
	class ServiceNameCellRenderer extends DefaultListCellRenderer {

		/**
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String text = "";
			// The value's trimmed text is the lookup key into the model's services.
			if (value != null) {
				IService service = ((RuleML6xxDialogModel) model).getService(value.toString().trim());
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null) {
						text = service.getServiceId() + ", " + descr;
					} else {
						text = service.getServiceId();
					}
				} else {
					// Service not found in the list: show the raw value
					text = value.toString();
				}
			} else {
				text = "";
			}

			label.setText(text);
			label.setToolTipText(text);
			return label;
		}

	}
}

/*
 * Edits or adds one extended classification rule, the IRULE sent by the TL1 ED and INSERT
 * commands, in a Swing dialog with a basic layout and an advanced layout that the user can switch
 * between. getFromModel fills the components from a RuleMLNgnDialogModel: defaults for a new rule,
 * stored values for an edit or a paste. Item and key listeners then rebuild the dependent mask
 * lists and enable states as templates and values change. getInputErrorMessageIfNeeded checks the
 * entries, and performEdit writes them back and sends them through the model. Many components are
 * shared by both layouts and are moved between panels rather than duplicated, so the order of the
 * init panel calls decides where each one appears. Stored values that the combo lists cannot
 * express are shown as a "*****" item, which performEdit turns back into the value the model
 * already holds.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.IPAddressV6;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.view.InputErrorMessage;
import java.text.MessageFormat;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.dalmetro.metalight.IRule;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.comp.renderer.VLANActionValueRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.version.MLSupport;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import java.awt.Toolkit;
import javax.swing.SwingUtilities;

/**
 * Builds on DialogContent, which supplies the model field, controlDialog, setInit,
 * createPanelCopy, the copy panel (panelCopy, labelPasteAid, comboPasteAid) and the hooks
 * overridden here. Every access to the model casts it to RuleMLNgnDialogModel, the class that
 * getModelClass reports.
 */
public class RuleExtendedMLNgnDialogContent extends DialogContent {

	// ********************  Constants Start  ******************************//	
	private static final int MAX_DESCRIPTION_LENGTH = 32;
	/**
	 * Character limit for the four IP address and mask fields under the IPv6 template.
	 * setConfigurationAccordingTemplatesDifferentUnkown pairs it with a field width of 40 columns.
	 */
	private static final int MAX_IPV6_LENGTH = 40;
	private static final int MAX_IPV4_LENGTH = 15;

	/**
	 * Fixed dialog width, used for the preferred size in jbInit, for the minimum size, and for
	 * both sizes set when toggling between the basic and advanced layouts.
	 */
	private static final int WIDTH = 730;
	private static final int HIEGHT_ADVANCE = 700;
	private static final int HIEGHT_BASIC = 332;
	/**
	 * Highest CoS value. The CoS combos list "0" to "7", the new internal CoS combo lists 0 to 7,
	 * and the CoS mask lists are computed against this bound.
	 */
	private static final int MAX_COS = 7;
	/**
	 * Highest numeric TOS value. initCombos adds every number from 1 to 63 that is not already the
	 * value of one of the DSCP entries it added.
	 */
	private static final int MAX_TOS = 63;
	/**
	 * Highest VID accepted by validation, and the bound passed to the model when VID mask lists
	 * are built. The error texts show it as 4,094.
	 */
	private static final int MAX_VLAN = 4094;

	/**
	 * Field keys handed to each KeyComboBoxEditor. checkKey compares them with the literals
	 * "Transport", "ProtDest" and "ProtSrc", so these values and those literals must stay
	 * identical.
	 */
	private static final String TRANSPORT_STR = "Transport";
	private static final String PROT_DEST_STR = "ProtDest";
	private static final String PROT_SRC_STR = "ProtSrc";

	/**
	 * checkKey trims the transport editor once its text is longer than 3 characters, so a fourth
	 * digit typed after "254" is removed again.
	 */
	private static final int MAX_TRANSPORT_LENGTH = 3;
	/**
	 * The same limit for the two port editors: 5 digits cover the largest accepted port, 65534,
	 * and a sixth character is removed.
	 */
	private static final int MAX_PROT_LENGTH = 5;
	/**
	 * Captions of the layout toggle. The action always carries the caption of the layout it
	 * switches to, so BASIC is shown while the advanced layout is on screen, and ADVANCE
	 * otherwise.
	 */
	private static final String BASIC = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");
	private static final String ADVANCE = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");
	// ********************  Constants End  ******************************//	
	
	
	
	private boolean isInit = true;
	/**
	 * Set from arg[0] in the constructor. It picks the add or edit title, and in getFromModel it
	 * decides between filling defaults for a new rule and loading the stored one.
	 */
	private boolean isEdit=false;
	
	// ********************  Variable Start  ******************************//		

	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel();
	/**
	 * Holds the external tag DEI, CoS and VID rows in the advanced layout.
	 * initExtComplexPanelGroup refills it, taking the shared components back from
	 * panelGroupExternalBasic.
	 */
	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
	/**
	 * Plain transparent panel for the basic layout. It holds the Rx port row, the external VID row
	 * and the L2/L3 radio rows, and shares their components with the advanced panels.
	 */
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();

	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupBehavior = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	/**
	 * Alternative L3 panel laid out by initL3NewGroupPanel for TL1 8.2.0 and newer. It sits in the
	 * same grid cell as panelGroupL3; each of the two L3 init methods shows its own panel and
	 * hides the other.
	 */
	private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	/**
	 * Alternative L4 panel with well-known and custom radio pairs, built by initL4NewGroupPanel.
	 * It shares its grid cell with panelGroupL4, and the two L4 init methods swap their
	 * visibility.
	 */
	private final DialogSubGroupPanel panelGroupL4new = new DialogSubGroupPanel();

	/**
	 * Both filter panels are added to the same cell of this content, row 2. jbInit and
	 * b_advance_actionPerformed keep one of them visible: the complex panel in the advanced
	 * layout, the basic panel otherwise.
	 */
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();
	/**
	 * In the basic layout these choose whether the rule matches on external CoS (L2) or on IP TOS
	 * (L3). Their item listeners enable the matching combos and disable the others.
	 */
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();  
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	   
	private final DialogPlainLabel labelRuleId = new DialogPlainLabel();
	/**
	 * initCombos fills this combo with the model's rule ID alone, and getFromModel disables it on
	 * every path, so the ID is only shown here.
	 */
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogPlainLabel labelDescription = new DialogPlainLabel();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	/**
	 * Rx port choice. setRxPortAllVlans fills it with Any, COLAN, Ethernet and HSL ports;
	 * setRxPortAccordingVlan fills it with the conditional stacking ports of the chosen VLAN
	 * instead.
	 */
	private final DialogComboBox comboPort = new  DialogComboBox();
	
	private final DialogPlainLabel labelL2Template = new DialogPlainLabel();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogPlainLabel labelL3Template = new DialogPlainLabel();
	private final DialogComboBox comboL3Template = new  DialogComboBox();
	
	private final DialogPlainLabel labelPassToMetter = new DialogPlainLabel();
	/**
	 * Typed to BoolYN. jbInit renders its Yes and No values through a BoolYesNoListCellRenderer
	 * given the Rule.Pass and Rule.Drop keys, and validation forbids a VLAN modification when No
	 * is chosen.
	 */
	private final DialogComboBox comboPassToMeter = new  DialogComboBox(BoolYN.class);
	

	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	/**
	 * Holds AIDPrefix.ANY followed by the CoS digits as Strings. performEdit casts the selection
	 * to String when it computes the mask, so the numeric entries must stay Strings.
	 */
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	/**
	 * Mask choices for the external CoS, rebuilt by initComboExtCosMaskItem on every CoS change.
	 * It holds Integers from the model, a localized Any, or the "*****" item.
	 */
	private final DialogComboBox comboExtCosMask = new DialogComboBox();

	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	/**
	 * Mask choices for the external VID, rebuilt by initComboExtVidMaskItem on each key release
	 * and on each change of the Any box. Selected Integers are turned into a 12-bit mask in
	 * performEdit.
	 */
	private final DialogComboBox comboExtVidMask = new  DialogComboBox();
	/**
	 * When selected, the VID field and its mask are disabled, and the rule is saved with VID Any
	 * and mask None whatever the field still shows.
	 */
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	
	
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	/**
	 * Internal tag CoS, built like comboExtCos with Any and the digits as Strings. It is enabled
	 * only by the double tag template.
	 */
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new  DialogComboBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	/**
	 * Selected for a new rule and forced on by the untagged and unknown templates. Its item
	 * listener rebuilds the internal VID mask list and the field's enable state.
	 */
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	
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
	/**
	 * Note shown only under the IPv6 template. Its text is set when the TL1 8.2.0 L3 panel is
	 * built.
	 */
	private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();
	private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();	
	
	private final DialogPlainLabel labelTransport = new DialogPlainLabel();
	/**
	 * Editable transport choice. It holds Transport values, a typed number, or a stored value that
	 * matches no enumeration; its KeyComboBoxEditor accepts digits only.
	 */
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();
	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	/**
	 * Transport mask choices computed from the transport number within 254. The selected item is
	 * combined with the transport in an 8-bit calculation when the rule is saved.
	 */
	private final DialogComboBox comboTransportMask = new DialogComboBox();
	private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
	/**
	 * Editable port combo listing the TCP or UDP well-known ports, depending on the transport.
	 * getValueDestPorts extracts the numeric port from whatever entry is selected.
	 */
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogPlainLabel labelProtSrc = new DialogPlainLabel();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	
	private final DialogPlainLabel  labelProtSrcCustMask = new DialogPlainLabel(); 
	/**
	 * Caption for the VLAN translation state of the selected Rx port. The status label next to it
	 * is written by setPortVlanTranslationStatus.
	 */
	private final DialogPlainLabel labelVlanTranslationPort = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();
	
	private final DialogPlainLabel labelVlanModification = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.Label.VLANModifiction"));
	/**
	 * VLAN action of the rule, shown only when setVersionSupport receives level 3.
	 * comboVlanModification_ActionItem reacts to NONE, S and D by enabling the matching new-tag
	 * fields.
	 */
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);

	private final DialogPlainLabel labelStackedVlan = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.StackedVlan"));
	/**
	 * Stacked VID of the selected Rx port, or the localized None. Written by
	 * setPortVlanTranslationStatus.
	 */
	private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();

	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	/**
	 * New external tag VID. setNewExtVidValues fills it with the model's conditional stacking
	 * VLANs, or with a message drawn in red when there are none; its selection narrows the Rx port
	 * list.
	 */
	private final DialogComboBox comboboxNewExtTagVid = new  DialogComboBox();

	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	/**
	 * New internal tag VID. It is required and range-checked only when the VLAN action is D.
	 */
	private final DialogTextField txtNewIntTagVid = new DialogTextField();

	
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	/**
	 * Holds the Integers 0 to 7, matching the cast that performEdit applies when it saves the new
	 * internal CoS.
	 */
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();
		
	private final DialogPlainLabel labelExtTagDei = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.ExtTagDei") + ":");
	/**
	 * External tag DEI: Any, "0" or "1". It is saved only when the model supports colour
	 * awareness.
	 */
	private final DialogComboBox comboExtTagDei = new DialogComboBox();
	
	private final DialogPlainLabel labelExtInitColor = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.InitColor") + ":");
	/**
	 * Initial colour, holding the codes "G" and "Y", which ColorAwareListCellRenderer shows as
	 * localized texts.
	 */
	private final DialogComboBox comboExtInitColor = new DialogComboBox();
	/**
	 * Guard flags for the external CoS pair. Each handler raises its own flag while it changes the
	 * other combo, and each skips its work while the other's flag is up, so the two handlers never
	 * call each other back and forth.
	 */
	private boolean isExtCosCheBoxSelected=false;
	private boolean isExtCosMaskCheBoxSelected=false;
	
	/**
	 * The same pair of guard flags for the internal CoS handlers.
	 */
	private boolean isIntCosCheBoxSelected=false;
	private boolean isIntCosMaskCheBoxSelected=false;
	
	/**
	 * initBasicFiltersGroupPanel adds this note to panelBasicFilters. initComplexFiltersGroupPanel
	 * removes it from there without adding it elsewhere, so it appears only in the basic layout.
	 */
	private DialogNoteLabel labelNote = new DialogNoteLabel();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
	final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();
	
	/**
	 * Placed at the top of the Rx port area in both layouts. A Swing component has a single
	 * parent, so the last init method that adds it decides where it appears.
	 */
	private DialogNoteLabel noteVidRx = new DialogNoteLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Note.VidRxPortFilter"));
	
	private final String initColorG="G";
	private final String initColorY="Y";	
	private final ListCellRenderer rendererColorAware=new BoolYesNoListCellRenderer("Button.Apply", "Button.NotApply");
	// ********************  Variable End   ******************************//	

	//	  advance mode variable
	private boolean isAdvance;   //complex or basic mode
	private boolean isInitAdvance = false;
	/**
	 * Choose between the well-known port combo and a typed custom port in the TL1 8.2.0 L4 panel.
	 * The radio selected decides which fields performEdit reads.
	 */
	private final EnumerationRadioButton rbL4PortWellKnownDst = new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomDst = new EnumerationRadioButton();
	/**
	 * Groups the destination radios so that selecting one deselects the other;
	 * buttonGrouprbL4PortSrc does the same for the source pair.
	 */
	private final ButtonGroup buttonGrouprbL4PortDst = new ButtonGroup();
	private final EnumerationRadioButton rbL4PortWellKnownSrc = new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomSrc = new EnumerationRadioButton();
	private final ButtonGroup buttonGrouprbL4PortSrc = new ButtonGroup();
	private final DialogPlainLabel labelWellKnownDestMask = new DialogPlainLabel();
	/**
	 * Free text that performEdit joins to the well-known destination port as "port&&text" when it
	 * is neither empty nor Any.
	 */
	private final DialogTextField textFieldWellKnownDstMask = new DialogTextField();
	private final DialogPlainLabel labelProtDestCustMask = new DialogPlainLabel();
	/**
	 * Free text joined to the custom destination port in the same way as the well-known mask.
	 */
	private final DialogTextField textFieldCustomDstMask = new DialogTextField();
	private final DialogPlainLabel noteProtCustomDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcCust = new DialogPlainLabel();
	private final DialogPlainLabel labelWellKnownSrcMask = new DialogPlainLabel();
	/**
	 * Port typed by hand while the custom destination radio is selected. performEdit uses it in
	 * place of the port combo.
	 */
	private final DialogTextField textFieldL4PortCustomDst = new DialogTextField();
	/**
	 * Port typed by hand while the custom source radio is selected.
	 */
	private final DialogTextField textFieldL4PortCustomSrc = new DialogTextField();
	private final DialogTextField textFieldProtSrcMask = new DialogTextField();
	private final DialogTextField textFieldWellKnownSrcMask = new DialogTextField();
	private final DialogTextField textFieldCustomSrcMask = new DialogTextField();
	/**
	 * Hint beside the custom source row. It is enabled only while that row is in use.
	 */
	private final DialogPlainLabel noteProtCustomSrc = new DialogPlainLabel();

	// toggles between basic and advanced layout
	private Action SIZE_ACTION = new AbstractAction(BASIC) {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Every toggle goes through b_advance_actionPerformed, which flips isAdvance and
			// renames whichever action SIZE_ACTION holds at that moment.
			b_advance_actionPerformed();
		}
	};
	
	
	/**
	 * @param newControlDialog the dialog hosting this content
	 * @param arg arg[0] "EDIT" selects edit mode, arg[1] "Complex" selects advanced mode
	 */
	public RuleExtendedMLNgnDialogContent(ControlDialog newControlDialog,String[] arg) {
		// arg may be null or hold fewer than two entries; missing entries mean add mode and the
		// basic layout.
		super(newControlDialog);
		if(arg != null && arg.length > 0 &&  arg[0].equalsIgnoreCase("EDIT")){
			isEdit=true;
		}else{
			isEdit=false;
		}
		
		// isAdvance has to be known before jbInit runs, because jbInit picks the preferred size
		// and the order in which the basic and complex panels take the shared components.
		if(arg != null && arg.length > 1 &&  arg[1].equalsIgnoreCase("Complex")){	//  advance mode variable
			isAdvance = true;
		}else{
			isAdvance = false;
		}

		// The user cannot resize the dialog; b_advance_actionPerformed sets the size explicitly on
		// each toggle.
		getControlDialog().setResizable(false);
		try {
			// Any exception thrown while the layout is built is printed, and construction
			// continues with whatever was built.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		//	  advance mode variable
		this.buttonGrouprbL4PortDst.add(rbL4PortWellKnownDst);
		// Grouping each pair makes selecting one radio deselect the other. setRangeCombosFromModel
		// and the disabling paths still set both radios explicitly.
		this.buttonGrouprbL4PortDst.add(rbL4PortCustomDst);
		this.buttonGrouprbL4PortSrc.add(rbL4PortWellKnownSrc);
		this.buttonGrouprbL4PortSrc.add(rbL4PortCustomSrc);
		
		// The VID fields take an IntegerDocument with 4 as its argument; 4094, the largest VID,
		// has four digits.
		this.textFieldIntVid.setDocument(new IntegerDocument(4));
		this.textFieldExtVid.setDocument(new IntegerDocument(4));
		((TL1StringDocument)this.textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
		// These editors replace the default ones, so typed text is filtered by checkKey and read
		// back trimmed through getItem.
		this.comboTransport.setEditor(new KeyComboBoxEditor(TRANSPORT_STR,comboTransport));
		this.comboProtDest.setEditor(new KeyComboBoxEditor(PROT_DEST_STR,comboProtDest));
		this.comboProtSrc.setEditor(new KeyComboBoxEditor(PROT_SRC_STR,comboProtSrc));
		this.txtNewIntTagVid.setDocument(new IntegerDocument(4));
		
		
	}


	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		// Checks run in a fixed order, and the first failure returns its message together with the
		// component to focus. The null returned at the end means every check passed.
		final InputErrorMessage errMsg = new InputErrorMessage();

		// A rule that does not pass to the meter (No) may not carry a VLAN action other than NONE.
		// This is checked only while pass-to-meter is enabled and the VLAN action combo is
		// visible.
		if (comboPassToMeter.isEnabled()) {
			final boolean isPassToMeter = ((BoolYN) comboPassToMeter.getSelectedItem()).booleanValue();
			if (!isPassToMeter) {
				if (comboVlanModification.isVisible()) {
					final Object selectedMod = comboVlanModification.getSelectedItem();
					if (selectedMod != null && !(VLANAction.NONE.equals(selectedMod))) {
						errMsg.setMessage(GlobalResources.
								getLocalString("RuleExtendedML6xxDialogContent.ErrorMsg.VlanActionNoneWhenPassToMeterIsNone"));
						errMsg.setFocusComp(comboVlanModification);
						return errMsg;
					}
				}
			}
		}

		// The external VID is required unless Any is ticked, and must pass isInvalidRange for the
		// range 1 to 4094.
		if (!(checkBoxExtVidAny.isSelected())) {
			final String strExtVid = textFieldExtVid.getText();
			if (strExtVid.length() == 0) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtVidMissing"));
				errMsg.setFocusComp(textFieldExtVid);
				return errMsg;
			} else {
				if (textFieldExtVid.isInvalidRange(1, MAX_VLAN)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtVidInvalid"),
							new Integer(1), new Integer(MAX_VLAN)));
					errMsg.setFocusComp(textFieldExtVid);
					return errMsg;
				}
			}
		}

		// The internal VID is checked only while its label is enabled, which is the double tag
		// template, and Any is not ticked. The "*****" text shown for an out-of-range stored mask
		// passes unchanged; other text must parse to a number from 0 to 4094.
		if (labelIntVid.isEnabled() && !(checkBoxIntVidAny.isSelected())) {
			final String strIntVid = textFieldIntVid.getText();
			if (strIntVid.length() == 0) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
				errMsg.setFocusComp(textFieldIntVid);
				return errMsg;
			} else {
				if (!(strIntVid.equals("*****") || (strIntVid.length() == 0))) {
					int intIntVid = 0;
					try {
						intIntVid = Integer.parseInt(strIntVid);
						if ((intIntVid < 0) || (intIntVid > MAX_VLAN)) {
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
									new Integer(1), new Integer(MAX_VLAN)));
							errMsg.setFocusComp(textFieldIntVid);
							return errMsg;
						}
					} catch (NumberFormatException e) {
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
								new Integer(1), new Integer(MAX_VLAN)));
						errMsg.setFocusComp(textFieldIntVid);
						return errMsg;
					}
				}
			}
		}

		// A MAC and its mask must be entered together. An entry without its partner fails before
		// either one is parsed, and the focus goes to the MAC field.
		final String destMac_str = textFieldDestMac.getText().trim();
		final String destMaskMac_str = textFieldDestMacMask.getText().trim();

		if ((destMac_str.length() == 0) && (destMaskMac_str.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));
			errMsg.setFocusComp(textFieldDestMac);
			return errMsg;
		} else if ((destMac_str.length() != 0) && (destMaskMac_str.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
			errMsg.setFocusComp(textFieldDestMac);
			return errMsg;
		}

		// Each non-empty MAC value is parsed by the MACAddress constructor; an
		// IllegalArgumentException marks the entry invalid and focuses that field.
		if (destMac_str.length() != 0) {
			try {
				new MACAddress(destMac_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
		}

		if (destMaskMac_str.length() != 0) {
			try {
				new MACAddress(destMaskMac_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
				errMsg.setFocusComp(textFieldDestMacMask);
				return errMsg;
			}
		}

		// Source MAC and mask follow the same pair-then-parse rules as the destination.
		final String macSrc_str = textFieldSrcMac.getText().trim();
		final String macSrcMask_str = textFieldSrcMacMask.getText().trim();

		if ((macSrc_str.length() == 0) && (macSrcMask_str.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));
			errMsg.setFocusComp(textFieldSrcMac);
			return errMsg;
		} else if ((macSrc_str.length() != 0) && (macSrcMask_str.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));
			errMsg.setFocusComp(textFieldSrcMac);
			return errMsg;
		}

		if (macSrc_str.length() != 0) {
			try {
				new MACAddress(macSrc_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
		}

		if (macSrcMask_str.length() != 0) {
			try {
				new MACAddress(macSrcMask_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
				errMsg.setFocusComp(textFieldSrcMacMask);
				return errMsg;
			}
		}

		// IP checks depend on the L3 template. IPv4 parses the address with IPAddress and the mask
		// with SubnetMask, IPv6 parses both with IPAddressV6, and the Unknown template skips the
		// IP checks.
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			final String ipDestStr = textFieldIpDest.getText().trim();
			final String ipDestMaskStr = textFieldIpDestMask.getText().trim();

			// As with MACs, an address and its mask must both be present or both be empty.
			if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			} else if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			}

			if (ipDestStr.length() != 0) {
				try {

					new IPAddress(ipDestStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
			}

			if (ipDestMaskStr.length() != 0) {
				try {
					new SubnetMask(ipDestMaskStr, true);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
					errMsg.setFocusComp(textFieldIpDestMask);
					return errMsg;
				}
			}

		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
			final String ipDestStr = textFieldIpDest.getText().trim();
			final String ipDestMaskStr = textFieldIpDestMask.getText().trim();

			if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			} else if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			}

			if (ipDestStr.length() != 0) {
				try {
					new IPAddressV6(ipDestStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
			}

			if (ipDestMaskStr.length() != 0) {
				try {
					new IPAddressV6(ipDestMaskStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
					errMsg.setFocusComp(textFieldIpDestMask);
					return errMsg;
				}
			}

		}

		// Source IP and mask repeat the destination checks for the same template.
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			final String ipSrcStr = textFieldIpSrc.getText().trim();
			final String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();

			if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			} else if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			}

			if (ipSrcStr.length() != 0) {
				try {
					new IPAddress(ipSrcStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
			}

			if (ipSrcMaskStr.length() != 0) {
				try {
					new SubnetMask(ipSrcMaskStr, true);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
					errMsg.setFocusComp(textFieldIpSrcMask);
					return errMsg;
				}
			}

		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
			final String ipSrcStr = textFieldIpSrc.getText().trim();
			final String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();

			if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			} else if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			}

			if (ipSrcStr.length() != 0) {
				try {
					new IPAddressV6(ipSrcStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
			}

			if (ipSrcMaskStr.length() != 0) {
				try {
					new IPAddressV6(ipSrcMaskStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
					errMsg.setFocusComp(textFieldIpSrcMask);
					return errMsg;
				}
			}
		}

		// The transport is checked only while its combo is enabled. Empty text fails and Any is
		// accepted; anything else must parse to a number from 0 to 254, so "300" and "abc" both
		// fail.
		if (comboTransport.isEnabled()) {
			final String strTransport = getValueFromCombobox(comboTransport);
			if (strTransport.equals("") || (strTransport.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
				errMsg.setFocusComp(comboTransport);
				return errMsg;
			} else {
				if (!(strTransport.length() == 0 || strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
					int intTransport = 0;
					try {
						intTransport = Integer.valueOf(strTransport);
						if ((intTransport < 0) || (intTransport > 254)) {
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
									new Integer(0), new Integer(254)));
							errMsg.setFocusComp(comboTransport);
							return errMsg;
						}
					} catch (NumberFormatException e) {
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
								new Integer(0), new Integer(254)));
						errMsg.setFocusComp(comboTransport);
						return errMsg;
					}
				}
			}
		}

		// getValueDestPorts gives "" for Any and the number for other entries. Port and mask must
		// both be set or both be empty, and the port must parse to 0 to 65534.
		final String strProtDest = getValueDestPorts();
		final String strProtDestMask = comboProtDestMask.getSelectedItem() != null ? comboProtDestMask.getSelectedItem().toString() : "";

		if ((strProtDest.length() == 0) && (strProtDestMask.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
			errMsg.setFocusComp(comboProtDestMask);
			return errMsg;
		} else if ((strProtDest.length() != 0) && (strProtDestMask.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
			errMsg.setFocusComp(comboProtDestMask);
			return errMsg;
		}

		if (strProtDest.length() != 0) {
			int intProtDest = 0;
			try {
				intProtDest = Integer.valueOf(strProtDest);
				if ((intProtDest < 0) || (intProtDest > 65534)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
							new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtDestMask);
					return errMsg;
				}
			} catch (NumberFormatException e) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
						new Integer(0), new Integer(65534)));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
		}

		// The source port follows the same rules as the destination port, with the focus on the
		// source mask combo.
		final String strProtSrc = getValueSrcPorts();
		final String strProtSrcMask = comboProtSrcMask.getSelectedItem() != null ? comboProtSrcMask.getSelectedItem().toString() : "";

		if ((strProtSrc.length() == 0) && (strProtSrcMask.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
			errMsg.setFocusComp(comboProtSrcMask);
			return errMsg;
		} else if ((strProtSrc.length() != 0) && (strProtSrcMask.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
			errMsg.setFocusComp(comboProtSrcMask);
			return errMsg;
		}

		if (strProtSrc.length() != 0) {
			int intProtSrc = 0;
			try {
				intProtSrc = Integer.valueOf(strProtSrc);
				if ((intProtSrc < 0) || (intProtSrc > 65534)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
							new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtSrcMask);
					return errMsg;
				}
			} catch (NumberFormatException e) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
						new Integer(0), new Integer(65534)));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			}
		}

		// With the VLAN action D the new internal VID is required. Empty text fails with the
		// EmptyString message, and a value outside 0 to 4094 fails with the RangeValue message.
		if (comboVlanModification.isVisible() && VLANAction.D.equals(comboVlanModification.getSelectedItem())) {
			if (txtNewIntTagVid.getText().isEmpty()) {
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.EmptyString"),
						labelNewIntTagVid.getText().replace(":", ""), "0", "4,094"));
				errMsg.setFocusComp(txtNewIntTagVid);
				return errMsg;
			} else if (!txtNewIntTagVid.getText().isEmpty() && txtNewIntTagVid.isInvalidRange(0, MAX_VLAN)) {
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.RangeValue"),
						labelNewIntTagVid.getText(), 0, "4,094"));
				errMsg.setFocusComp(txtNewIntTagVid);
				return errMsg;
			}
		}

		// Reached only when no check has returned a message.
		return null;
	}


    /**
     * Copies the dialog's field values into the rule model and performs the edit.
     * A selection of "*****" keeps the value the model already holds.
     */
    @Override
    public boolean performEdit() {
       // Writes every enabled field into the model and then sends the rule through
       // model.performEdit. Empty values become AIDPrefix.ANY and empty masks become
       // AIDPrefix.NONE.
       RuleMLNgnDialogModel  model =(RuleMLNgnDialogModel)this.model;
        setInit(false);
        model.setEnable(true);
        // The rule ID combo holds only the model's ID, so this writes it back unchanged.
        model.setRuleId(comboRuleId.getSelectedItem().toString());       
        // While the port combo is disabled, the model keeps its previous port.
        if (comboPort.isEnabled()) {
            model.setPort(comboPort.getSelectedItem().toString());
        }

        model.setL2Template((L2Template) comboL2Template.getSelectedItem());
        model.setL3Template((L3Template) comboL3Template.getSelectedItem());
        model.setPassToMeter((BoolYN) comboPassToMeter.getSelectedItem());
        
        model.setDescription(textFieldDescription.getText());

        // MAC fields are written only while they are enabled. A typed MAC is normalized through
        // MACAddress.getStripMAC before it is stored.
        if (textFieldDestMac.isEnabled()) {
            if (textFieldDestMac.getText().length() == 0) {
                model.setMacDest(AIDPrefix.ANY.toString());
            } else {
                MACAddress destMAC = new MACAddress(textFieldDestMac.getText(), true);
                model.setMacDest(MACAddress.getStripMAC(destMAC));

            }
        }

        // An empty MAC mask is stored as None rather than Any.
        if (textFieldDestMacMask.isEnabled()) {
            if (textFieldDestMacMask.getText().length() == 0) {
                model.setMacDestMask(AIDPrefix.NONE.toString());
            } else {
                MACAddress destMACMask = new MACAddress(textFieldDestMacMask.getText(), true);
                model.setMacDestMask(MACAddress.getStripMAC(destMACMask));

            }
        }

        if (textFieldSrcMac.isEnabled()) {
            if (textFieldSrcMac.getText().length() == 0) {
                model.setMacSrc(AIDPrefix.ANY.toString());
            } else {
                MACAddress srcMAC = new MACAddress(textFieldSrcMac.getText(), true);
                model.setMacSrc(MACAddress.getStripMAC(srcMAC));

            }
        }

        if (textFieldSrcMacMask.isEnabled()) {
            if (textFieldSrcMacMask.getText().length() == 0) {
                model.setMacSrcMask(AIDPrefix.NONE.toString());
            } else {
                MACAddress srcMACMask = new MACAddress(textFieldSrcMacMask.getText(), true);
                model.setMacSrcMask(MACAddress.getStripMAC(srcMACMask));

            }
        }

         // External VID: "*****" keeps the model's VID. For the mask, Any becomes None, "*****"
         // restores the model's out-of-range mask, and an Integer item is combined with the VID.
         if (!checkBoxExtVidAny.isSelected()) {
        if (textFieldExtVid.getText().equals("*****")) {
                model.setExtVid(model.getExtVid());
            } else {
                model.setExtVid(textFieldExtVid.getText());
            }

            if (comboExtVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setExtVidMask(AIDPrefix.NONE.toString());
            } else if (  comboExtVidMask.getSelectedItem().equals("*****")) {
           model.setExtVidMask(model.getExtVidMaskOutOfRange());
        }else{
            // The mask item and the typed VID are both turned into binary, formatted with the
            // 12-bit format, and combined by the model's doCalculationXORandNOT; the binary result
            // is stored in hex. For example, VID 100 is "1100100" before formatting, and a result
            // of "111111111100" is stored as "ffc".
            String strToBinary = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboExtVidMask.getSelectedItem()));
             String newExtVidMaskBin = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldExtVid.getText()))), (strToBinary));
            model.setExtVidMask(Integer.toHexString(Integer.parseInt(newExtVidMaskBin, 2)));
            }
         } else {
            // With Any ticked, VID and mask are saved as Any and None regardless of what the
            // fields show.
            model.setExtVid(AIDPrefix.ANY.toString());
            model.setExtVidMask(AIDPrefix.NONE.toString());
        }
        
       

         // External CoS: a disabled combo or Any gives Any, "*****" keeps the stored value, and
         // otherwise the selected digit String is saved.
         if (comboExtCos.isEnabled()) {
            if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setExtCos(AIDPrefix.ANY.toString());
            } else if (comboExtCos.getSelectedItem().equals("*****")) {
                model.setExtCos(model.getExtCos()); 
            } else {
                model.setExtCos(comboExtCos.getSelectedItem().toString());
            }
         } else {
            model.setExtCos(AIDPrefix.ANY.toString());
        }
         

        // A null selection stores null as the mask. The computed CoS mask is stored as the binary
        // string the model returns, without the hex conversion used for VIDs.
        if (comboExtCosMask.isEnabled()) {
             if (comboExtCosMask.getSelectedItem() != null) {
                 if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString() )) {
                 model.setExtCosMask(AIDPrefix.NONE.toString());
            } else if (comboExtCosMask.getSelectedItem().equals("*****")) {
                 model.setExtCosMask(model.getExtCosMaskOutOfRange()); 
                
             } else {
                 // The CoS String and the Integer mask item are each formatted with the 3-bit
                 // format first; for example, CoS "5" is "101" before formatting.
                 String doCalculationXORandNOT = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf((String) comboExtCos.getSelectedItem()))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboExtCosMask.getSelectedItem()))));
            
                 
                 model.setExtCosMask(doCalculationXORandNOT);
            }
             } else {
                model.setExtCosMask(null);
            }
         } else {
            model.setExtCosMask(AIDPrefix.NONE.toString());
        }

        // The internal VID is saved only when both its field and its mask combo are enabled, which
        // setDoubleTagTemplateComponents allows; otherwise Any and None are saved.
        if (textFieldIntVid.isEnabled() && comboIntVidMask.isEnabled()) {
           if (checkBoxIntVidAny.isSelected()) {
                model.setIntTagVid(AIDPrefix.ANY.toString());
            } else if (textFieldIntVid.getText().equals("*****")) {
                model.setIntTagVid(model.getIntTagVid());
            } else {
                model.setIntTagVid(textFieldIntVid.getText());
            }
            if(comboIntVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                 model.setIntTagVidMask(AIDPrefix.NONE.toString());
            }else if (comboIntVidMask.getSelectedItem().equals("*****")) {
               model.setIntTagVidMask(model.getIntTagVidMaskOutOfRange()); 
             } else{
             // The same 12-bit calculation as for the external VID, using the internal VID text
             // and mask item, with the result stored in hex.
             String newIntVidMaskBin = model.doCalculationXORandNOT((ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldIntVid.getText())))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboIntVidMask.getSelectedItem()))));
            model.setIntTagVidMask(Integer.toHexString(Integer.parseInt(newIntVidMaskBin, 2)));

            
            }
        } else {
            model.setIntTagVid(AIDPrefix.ANY.toString());
            model.setIntTagVidMask(AIDPrefix.NONE.toString());
        }
        
        // Internal CoS follows the external CoS rules: Any, "*****" or the digit, and Any when the
        // combo is disabled.
        if (comboIntCos.isEnabled()) {
            if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIntTagCos(AIDPrefix.ANY.toString());
            } else if (comboIntCos.getSelectedItem().equals("*****")) {
                model.setIntTagCos(model.getIntTagCos()); 
                
            } else {
                model.setIntTagCos(comboIntCos.getSelectedItem().toString());
            }
        } else {
            model.setIntTagCos(AIDPrefix.ANY.toString());
        }

        
        // The internal CoS mask has the same three cases as the external one, and a disabled combo
        // or an empty selection gives None.
        if (comboIntCosMask.isEnabled() && (comboIntCosMask.getSelectedItem() != null)) {
            if (comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIntTagCosMask(AIDPrefix.NONE.toString());
            } else if (comboIntCosMask.getSelectedItem().equals("*****")) {
                model.setIntTagCosMask(model.getIntTagCosMaskOutOfRange()); 
            } else {
                 model.setIntTagCosMask(model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf((String) comboIntCos.getSelectedItem()))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboIntCosMask.getSelectedItem())))));
            }
        } else {
            model.setIntTagCosMask(AIDPrefix.NONE.toString());
        }
        
        // IP TOS: a disabled combo or Any gives Any with mask None. A plain number and a DSCP
        // entry are both saved in hex, multiplied by 4 when the model lacks SupportItem.ISERVICE.
        if (comboIpTos.isEnabled()) {
            if (comboIpTos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIpTos(AIDPrefix.ANY.toString());
                model.setIpTosMask(AIDPrefix.NONE.toString());
            } else {
                Object tos =  comboIpTos.getSelectedItem();
                Object dscp = comboIpTos.getSelectedItem();
                int tosDscpValueFrom = 0;
                if(comboIpTos.getSelectedItem().equals("*****")){
                    model.setIpTos(model.getIpTos());
                } else if (!(tos instanceof DSCP)) {
                    // A listed or typed number, e.g. 10, is stored as "a" with ISERVICE support,
                    // and as 10*4 = 40, hex "28", without it. tosDscpValueFrom keeps the
                    // unmultiplied value for the mask step.
                    int tosint = Integer.valueOf(tos + "");
                    tosDscpValueFrom = tosint;
                    int multiply = 1;
                    if (!model.isSupported(SupportItem.ISERVICE)) {
                        multiply = 4;
                    }
                    model.setIpTos(Integer.toHexString(tosint * multiply));                        
                } else {
                    // A DSCP entry uses its numeric TL1 value in the same way; a value of 46 would
                    // be stored as "2e", or as "b8" after multiplying by 4.
                    int dscpInt = Integer.parseInt(((DSCP) dscp).getTl1value());
                    tosDscpValueFrom = dscpInt;
                    int multiply = 1;
                    if (!model.isSupported(SupportItem.ISERVICE)) {
                        multiply = 4;
                    }
                    model.setIpTos(Integer.toHexString(dscpInt * multiply));
                }
                
                // The mask item "*****" restores the model's out-of-range mask. Otherwise both
                // ends get the same multiplier before the 6-bit formatting and the model's
                // calculation.
                if(comboIpTosMask.getSelectedItem().equals("*****")){
                    model.setIpTosMask(model.getIpTosMaskOutOfRange());
                } else {
                int multiply = 1;
                if (!model.isSupported(SupportItem.ISERVICE)) {
                    multiply = 4;
                }
                String tosDscpFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_6_BIT, Integer.toBinaryString(tosDscpValueFrom * multiply));
                Integer tempMask = (Integer) comboIpTosMask.getSelectedItem();
                String tosDscpToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_6_BIT, Integer.toBinaryString(tempMask * multiply));
                // The binary result is parsed in base 2 and saved in hex; for example, "111100"
                // gives 60 and is stored as "3c".
                String ipTosMaskStr = model.doCalculationXORandNOT(tosDscpFromStr, tosDscpToStr);
                int decimalMask = Integer.parseInt(ipTosMaskStr, 2 );
                String hexMask = Integer.toHexString(decimalMask);
                model.setIpTosMask(hexMask);
           
                }
            }
            
        } else {
            model.setIpTos(AIDPrefix.ANY.toString());
            model.setIpTosMask(AIDPrefix.NONE.toString());
        }
        
        // IP addresses and masks are stored as typed, since validation has already parsed them.
        // Empty fields become Any and None.
        if (textFieldIpDest.getText().length() == 0 ) {
            model.setIpDst(AIDPrefix.ANY.toString());
        } else {
           model.setIpDst(textFieldIpDest.getText());
        }
         if (textFieldIpDestMask.getText().length() == 0) {
            model.setIpDstMask(AIDPrefix.NONE.toString());
        } else {
            model.setIpDstMask(textFieldIpDestMask.getText());
        }
         
         if (textFieldIpSrc.getText().length() == 0) {
            model.setIpSrc(AIDPrefix.ANY.toString());
        } else {
           model.setIpSrc(textFieldIpSrc.getText());
        }
         if (textFieldIpSrcMask.getText().length() == 0) {
            model.setIpSrcMask(AIDPrefix.NONE.toString());
        } else {
            model.setIpSrcMask(textFieldIpSrcMask.getText());
        }

        	// getValueFromCombobox strips a " (name)" suffix and maps "-2" and Any to Any. "*****"
        	// keeps the stored transport.
        	String valueTransport =   getValueFromCombobox(comboTransport);      	
            if (valueTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setTransPort(AIDPrefix.ANY.toString());
              }else if(comboTransport.getSelectedItem().equals("*****")){
            	  model.setTransPort(model.getTransport());
              }else{
            	  model.setTransPort(valueTransport);
             }
       
         // Transport mask: with transport Any it is None, "*****" restores the stored mask, and
         // otherwise an 8-bit calculation is saved in hex. No selection or empty text also gives
         // None.
         if ((comboTransportMask.getSelectedItem() != null) && (comboTransportMask.getSelectedItem().toString().length()!=0)) {
             if(AIDPrefix.ANY.toString().equalsIgnoreCase(valueTransport)){
                 
                 model.setTrasnMask(AIDPrefix.NONE.toString());
             }else if(comboTransportMask.getSelectedItem().equals("*****")){
                 model.setTrasnMask(model.getTransMaskOutOfRange());
             }else{
             String transMask = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT,Integer.toBinaryString(Integer.valueOf( valueTransport))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString((Integer) comboTransportMask.getSelectedItem()))));
            
             model.setTrasnMask(Integer.toHexString(Integer.parseInt(transMask, 2)));
             }
         } else {
            model.setTrasnMask(AIDPrefix.NONE.toString());
        }  
          // Both port values are read once here; getValueDestPorts and getValueSrcPorts return ""
          // for Any.
          String destPorts = getValueDestPorts(); 
        String  srcPorts = getValueSrcPorts(); 
        // From TL1 8.2.0 on, ports are saved as ranges. The selected radio picks the combo or the
        // custom text, and a mask text that is neither empty nor Any is appended after "&&"; for
        // example, port 80 with text 90 gives "80&&90".
        if(model.getProductSupport().isTl1VerSupport_8_2_0andUp()){
        	if(rbL4PortWellKnownDst.isSelected()){
        	      if(destPorts.length()==0)
        	      model.setPortDstRange(AIDPrefix.ANY.toString());
	              else if(comboProtDest.getSelectedItem().equals("*****"))
	                  model.setPortDstRange(model.getProtDst());
	              else{
	            	  if(!textFieldWellKnownDstMask.getText().isEmpty()&&!textFieldWellKnownDstMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
	                      String range = destPorts+"&&"+textFieldWellKnownDstMask.getText();
	                      model.setPortDstRange(range);
	            	  }else{
	            	  model.setPortDstRange(destPorts);
	            	  }
	              }
                                
            }
        	// Custom destination: empty text means Any; otherwise the typed port is saved, with
        	// the custom mask appended in the same way.
        	if(rbL4PortCustomDst.isSelected()){
	              if(textFieldL4PortCustomDst.getText().isEmpty())
	            	  model.setPortDstRange(AIDPrefix.ANY.toString());                 
	              else{
	            	  if(!textFieldCustomDstMask.getText().isEmpty()&&!textFieldCustomDstMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = textFieldL4PortCustomDst.getText() + "&&" + textFieldCustomDstMask.getText();
                          model.setPortDstRange(range);
	            	  }else{
	            	  model.setPortDstRange(textFieldL4PortCustomDst.getText());
	              }
        		}
	        }
        	// Source ports repeat the destination rules with the source radios, combo and text
        	// fields.
        	if(rbL4PortWellKnownSrc.isSelected()){
      	      if(srcPorts.length()==0)
      	      model.setPortSrcRange(AIDPrefix.ANY.toString());
	              else if(comboProtSrc.getSelectedItem().equals("*****"))
	                  model.setPortSrcRange(model.getProtSrc());
	              else {
	            	  if(!textFieldWellKnownSrcMask.getText().isEmpty()&&!textFieldWellKnownSrcMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = srcPorts+"&&"+textFieldWellKnownSrcMask.getText();
                          model.setPortSrcRange(range);
	            	  }else{
	            	  model.setPortSrcRange(srcPorts);
	            	  }
	              }
        	}
        	if(rbL4PortCustomSrc.isSelected()){
	              if(textFieldL4PortCustomSrc.getText().isEmpty())
	            	  model.setPortSrcRange(AIDPrefix.ANY.toString());                 
	              else{ 
	            	  if(!textFieldCustomSrcMask.getText().isEmpty()&&!textFieldCustomSrcMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = textFieldL4PortCustomSrc.getText()+"&&"+textFieldCustomSrcMask.getText();
                          model.setPortSrcRange(range);
	            	  }else{
	             	    model.setPortSrcRange(textFieldL4PortCustomSrc.getText());
	              }
	            }
	        }
        	
            	}else {
			
	          // Before TL1 8.2.0, ports and masks are separate fields. An empty port gives Any,
	          // "*****" keeps the stored port, and otherwise the number is saved.
	          if(destPorts.length()==0)
	          model.setProtDst(AIDPrefix.ANY.toString());
	          else if(comboProtDest.getSelectedItem().equals("*****"))
	              model.setProtDst(model.getProtDst());
	          else
	              model.setProtDst(destPorts);
        
	          // A null mask selection gives None. Otherwise the port and the mask item are
	          // formatted with the 16-bit format, combined by the model and stored in hex.
	          if(comboProtDestMask.getSelectedItem()==null)
	        	  model.setProtDstMask(AIDPrefix.NONE.toString());
	          else if(comboProtDestMask.getSelectedItem().equals("*****"))
	              model.setProtDstMask(model.getProtDestMaskOutOfRange());
	          else {
	               String destPortsFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(destPorts)));
	               String destPortsToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(comboProtDestMask.getSelectedItem().toString())));
	               String destPortsMaskStr = model.doCalculationXORandNOT(destPortsFromStr, destPortsToStr);
	               model.setProtDstMask(Integer.toHexString(Integer.parseInt(destPortsMaskStr, 2 )));
	
	  		   }
	          
	          // The source port and mask use the same rules with the source combos.
	          if(srcPorts.length()==0)
	              model.setProtSrc(AIDPrefix.ANY.toString());
	          else if(comboProtSrc.getSelectedItem().equals("*****"))
	              model.setProtSrc(model.getProtSrc());
	          else
	              model.setProtSrc(srcPorts);
        
	          if(comboProtSrcMask.getSelectedItem()==null)
	        	  model.setProtSrcMask(AIDPrefix.NONE.toString());
	          else  if(comboProtSrcMask.getSelectedItem().equals("*****"))
	                  model.setProtSrcMask(model.getProtSrcMaskOutOfRange());              
	          else {
            	 String srcPortsFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(srcPorts)));
                 String srcPortsToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(comboProtSrcMask.getSelectedItem().toString())));
                 String srcPortsMaskStr = model.doCalculationXORandNOT(srcPortsFromStr, srcPortsToStr);
                 model.setProtSrcMask(Integer.toHexString(Integer.parseInt(srcPortsMaskStr, 2 )));
            }
        }
        
        // VLAN modification fields are written only when the model supports conditional stacking.
        // The new internal tag type is cleared here on every save.
        if(model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
        	model.setVlanaction((VLANAction)comboVlanModification.getSelectedItem());
                model.setNewinttagtype(null);
                // When the combo holds the no-VLAN message, Integer.parseInt throws, and null is
                // stored as the new external VID.
                if (comboboxNewExtTagVid.isEnabled())
                {
                    try
                    {
                        model.setNewexttagvid(Integer.parseInt(comboboxNewExtTagVid.getSelectedItem().toString()));
                    }
                    catch (NumberFormatException e)
                    {
                        model.setNewexttagvid(null);
                    }
                }
                else
                {
                    model.setNewexttagvid(null);
                }
                // An empty or disabled new internal VID field stores null; otherwise its digits
                // are parsed.
                if (txtNewIntTagVid.isEnabled() && (!txtNewIntTagVid.getText().isEmpty()))
                {                
                    model.setNewinttagvid(Integer.parseInt(txtNewIntTagVid.getText()));
                }
                else {
                    model.setNewinttagvid(null);
                }
                // The cast to Integer matches the Integers 0 to 7 that initCombos puts into this
                // combo.
                if (comboNewIntTagCos.isEnabled())
                {                
                    model.setNewinttagcos((Integer)comboNewIntTagCos.getSelectedItem());
                }
                else {
                    model.setNewinttagcos(null);
                }
        }
        // DEI and initial colour are written only when the model supports colour awareness.
        if(model.isSupported(SupportItem.COLOR_AWARE)){
    		model.setExtTagDei(comboExtTagDei.getSelectedItem().toString());
                model.setInitColor(comboExtInitColor.getSelectedItem().toString());
        }
        model.setEnable(true);  
        // Lets the model know whether this is an edit of a stored rule or a new one before it
        // sends the command.
        model.setIsEdit(isEdit);
        // A TL1 error raised by the model is shown in an error dialog and reported as false. Other
        // exceptions propagate to the caller.
        try {
            return model.performEdit();
        } catch (TL1ErrorException ex) {
           MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription());
        }
        return false;
    }


	@Override
	public void setModelObject(DialogModel model) {
		// Renderers are attached here rather than in jbInit because VLANActionValueRenderer needs
		// the product model, which is only available once the dialog model is set.
		super.setModelObject(model);

		textFieldDescription.requestFocus();
		comboVlanModification.setRenderer(new VLANActionValueRenderer(model.getIProductSupport().getModel()));

		// The new external VID combo draws the no-VLAN message in red, and the colour combo shows
		// localized texts instead of the codes.
		comboboxNewExtTagVid.setRenderer(new ComboExtTagRenderer());
		comboExtInitColor.setRenderer(new ColorAwareListCellRenderer());
	}


	private void initCombos(RuleMLNgnDialogModel model) {
		// isInit is raised while the lists are rebuilt and lowered at the end; the CoS handlers
		// that read it return early in the meantime.
		isInit = true;

		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();

		comboL2Template.removeAllItems();
		comboL3Template.removeAllItems();

		// L2 templates: CESOETH is added only with SupportItem.CES, CESOPSN only with PWE support
		// on models other than the two excluded ones, and Unknown always comes last.
		comboL2Template.addItem(L2Template.UNTAGGED);
		comboL2Template.addItem(L2Template.SINGLETAG);
		comboL2Template.addItem(L2Template.DOUBLETAG);
		if (model.isSupported(SupportItem.CES)) {
			comboL2Template.addItem(L2Template.CESOETH);
		}
		if (model.isSupported(SupportItem.PWE)) {
			if (!model.getProductSupport().isModel6916EN() && !model.getProductSupport().isModel2316()) { //Not offered on the 6916EN and 2316 models
				comboL2Template.addItem(L2Template.CESOPSN);
			}
		}
		comboL2Template.addItem(L2Template.UNKNOWN);

		// The L3 templates are fixed: IPv4, IPv6 and Unknown.
		comboL3Template.addItem(L3Template.IPV4);
		comboL3Template.addItem(L3Template.IPV6);
		comboL3Template.addItem(L3Template.UNKNOWN);

		// All init data for the CoS combos
		comboExtCos.addItem(AIDPrefix.ANY);
		comboIntCos.addItem(AIDPrefix.ANY);

		// External and internal CoS hold the Strings "0" to "7", and the new internal CoS holds
		// the Integers 0 to 7. performEdit relies on these types in its casts.
		for (int i = 0; i <= MAX_COS; i++) {
			comboExtCos.addItem(Integer.toString(i));
			comboIntCos.addItem(Integer.toString(i));
			comboNewIntTagCos.addItem(i);
		}

		// All init data for IP TOS
		comboIpTos.addItem(AIDPrefix.ANY);
		// The TOS list starts with Any and CS0, followed by the DSCP entries from index 1 of
		// DSCP.getAllAsList. The numeric value of each entry added in the loop is remembered in
		// tempArr.
		comboIpTos.addItem(DSCP.CS0);
		DSCP[] dscpList = DSCP.getAllAsList();
		ArrayList<Integer> tempArr = new ArrayList<Integer>();
		int dscpLength = dscpList.length;
		for (int z = 1; z < dscpLength; z++) {
			DSCP dcpInt = dscpList[z];
			comboIpTos.addItem(dcpInt);
			tempArr.add(Integer.parseInt(dcpInt.getTl1value()));
		}

		// Numbers from 1 to 63 that are not in tempArr are inserted at index i+1, among the DSCP
		// entries; for example, when 1 is not a DSCP value, "1" goes to index 2, after Any and
		// CS0.
		for (int i = 1; i <= MAX_TOS; i++) {
			if (!tempArr.contains(i)) {
				comboIpTos.insertItemAt(Integer.toString(i), i + 1);
			}
		}

		// All init data for the transport
		Transport[] transportList = Transport.getAllAsList();
		// The Transport list without USER_DEFINITION, with Any selected by default.
		for (int i = 0; i < transportList.length; i++) {
			comboTransport.addItem(transportList[i]);
		}
		comboTransport.removeItem(Transport.USER_DEFINITION);
		comboTransport.setSelectedItem(Transport.ANY);

		// All init data for TCP DST & SRC Ports
		TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
		// The port combos start with the TCP list; comboTransportItemStateChanged below reloads
		// them for the selected transport.
		for (int i = 0; i < tcpList.length; i++) {
			comboProtDest.addItem(tcpList[i]);
			comboProtSrc.addItem(tcpList[i]);
		}
		comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtDest.setSelectedItem(TCPProtocols.ANY);
		comboProtSrc.setSelectedItem(TCPProtocols.ANY);

		// Only the model's own rule ID is offered.
		comboRuleId.addItem(model.getRuleId());

		// DEI choices are Any, "0" and "1"; the colour choices are the codes "G" and "Y".
		comboExtTagDei.removeAllItems();
		comboExtTagDei.addItem(AIDPrefix.ANY);
		comboExtTagDei.addItem("0");
		comboExtTagDei.addItem("1");

		comboExtInitColor.removeAllItems();
		comboExtInitColor.addItem("G");
		comboExtInitColor.addItem("Y");

		// Set VLAN ID comboboxes from the RX port VLANs
		setRxPortAllVlans();

		// Filled against whichever VLAN action is selected now. getFromModel later selects the
		// action and calls comboVlanModification_ActionItem, which runs this again.
		setNewExtVidValues();
		// Add all event listeners
		addEventsToCompenents();
		//Build masks drop down lists for various parameter
		initComboExtCosMaskItem();
		// The mask lists are built after the value combos are filled and the listeners attached,
		// since each list is computed from the value selected at that moment.
		initComboIpTosMaskItem();
		initComboExtVidMaskItem();
		initComboIntCosMaskItem();
		initComboIntVidMaskItem();
		// The transport mask list uses the 254 bound. comboTransportItemStateChanged then sets the
		// port combos for the selected transport.
		initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
		comboTransportItemStateChanged();

		// The port mask lists are built last, once the port combos hold their final lists.
		initComboProtDestMaskItem();
		initComboProtSrcMaskItem();
		isInit = false;
	}


	/**
	 * Refills the new external VID combo. It stays empty for no action or NONE; otherwise it gets
	 * the model's conditional stacking VLANs, or the localized no-VLAN message when that list is
	 * null or empty.
	 */
	protected void setNewExtVidValues() {

		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;

		Object selectMod = comboVlanModification.getSelectedItem();
		comboboxNewExtTagVid.removeAllItems();
		if (selectMod != null && !VLANAction.NONE.equals(selectMod)) {
			// The list is asked for only when an action other than NONE is selected.
			List<Integer> vlansCS = model.getConditionalStackingVLANs();
			if (vlansCS != null && vlansCS.size() > 0) {
				comboboxNewExtTagVid.addItems(vlansCS);
			} else {
				comboboxNewExtTagVid.addItem(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
			}
		}
	}


	/**
	 * Renderer for comboboxNewExtTagVid. The no-VLAN message is drawn in red, with a tooltip
	 * saying the rule cannot be configured; every other value is drawn in black.
	 */
	private class ComboExtTagRenderer extends BasicComboBoxRenderer {

		/**
		 * Creates a new <code>ComboBoxRenderer</code> object.
		 */
		public ComboExtTagRenderer() {
			super();
		}

		/**
		 * Return a component that has been instantiated for use as a renderer.
		 *
		 * @param list
		 *            the list to be rendered
		 * @param value
		 *            represents state information of the component being rendered, and is either <code>List.ListCellState</code> or the value of the <code>Combo.ComboRenderState</code> property
		 * @param index
		 *            the item's index in the list box
		 * @param isSelected
		 *            the boolean value true if the specified item is selected
		 * @param cellHasFocus
		 *            the boolean value true if the specified value has keyboard focus
		 * @return The Component that will be used to draw the list's item
		 */
		public Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			String id = "";
			if (value != null) {
				// Compares with the same localized text that setNewExtVidValues and
				// setRxPortAccordingVlan add to their lists.
				if (value.toString().equals(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"))) { //No conditional stacking VLAN available
					setText(value.toString());
					setToolTipText(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.ToolTip.RuleCannotBeconfigure"));
					setForeground(Color.red);
				} else {
					setText(value.toString());
					setForeground(Color.BLACK);
				}
			}
			// For a null value neither text nor colour is set, so the label keeps what the
			// previous cell gave it.
			return this;
		}
	}


	/**
	 * Shows the colour codes of comboExtInitColor as localized texts instead of the raw letters.
	 */
	public final class ColorAwareListCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Get the default JLabel from DefaultListCellRenderer
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {

				// Looks up "RuleExtendedMLNgnDialogContent.renderer." followed by the upper-cased
				// value, so "g" and "G" both use the key that ends in ".G".
				label.setText(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.renderer." + value.toString().toUpperCase()));

			}
			return label;
		}
	}


	/**
	 * Applies the version support levels. The VLAN-modification and colour-aware components get
	 * their level through setSupport, and those whose visibility is set here are visible only at
	 * level 3.
	 */
	public void setVersionSupport(MLSupport sup) {

		// Set Supports at the UI elements according to operational versions
		int vlanModificationSupport = sup.getVlanModificationStackingSupport();
		// A single level from sup covers the VLAN action and the three new-tag label and field
		// pairs.
		labelVlanModification.setSupport(vlanModificationSupport);
		labelVlanModification.setVisible(vlanModificationSupport == 3);
		comboVlanModification.setSupport(vlanModificationSupport);
		comboVlanModification.setVisible(vlanModificationSupport == 3);
		labelNewExtTagVid.setSupport(vlanModificationSupport);
		labelNewExtTagVid.setVisible(vlanModificationSupport == 3);
		comboboxNewExtTagVid.setSupport(vlanModificationSupport);
		txtNewIntTagVid.setVisible(vlanModificationSupport == 3);
		labelNewIntTagVid.setSupport(vlanModificationSupport);
		labelNewIntTagVid.setVisible(vlanModificationSupport == 3);
		txtNewIntTagVid.setSupport(vlanModificationSupport);
		txtNewIntTagVid.setVisible(vlanModificationSupport == 3);

		labelNewIntTagCos.setSupport(vlanModificationSupport);
		labelNewIntTagCos.setVisible(vlanModificationSupport == 3);
		comboNewIntTagCos.setSupport(vlanModificationSupport);
		comboNewIntTagCos.setVisible(vlanModificationSupport == 3);

		// Color aware (DEI and initial color)
		int supportDei = sup.getColorAwareSupport();
		// A second level covers DEI and initial colour together.
		labelExtTagDei.setSupport(supportDei);
		labelExtTagDei.setVisible(supportDei == 3);
		comboExtTagDei.setSupport(supportDei);
		comboExtTagDei.setVisible(supportDei == 3);

		labelExtInitColor.setSupport(supportDei);
		labelExtInitColor.setVisible(supportDei == 3);
		comboExtInitColor.setSupport(supportDei);
		comboExtInitColor.setVisible(supportDei == 3);

	}


	/**
	 * Refills both port combos with the TCP or the UDP well-known list without USER_DEFINITION,
	 * selects Any in each, and enables them.
	 */
	private void initProtocolPortsCombos(boolean isTCP) {

		// Emptying first drops any stored or typed port that was added as a plain String.
		comboProtDest.removeAllItems();
		comboProtSrc.removeAllItems();

		if (isTCP) {
			TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
			for (int i = 0; i < tcpList.length; i++) {
				comboProtSrc.addItem(tcpList[i]);
				comboProtDest.addItem(tcpList[i]);
			}
			// Remove user definition from list.
			comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(TCPProtocols.ANY);
			comboProtDest.setSelectedItem(TCPProtocols.ANY);

		} else {
			UDPProtocols[] udpList = UDPProtocols.getAllAsList();

			for (int i = 0; i < udpList.length; i++) {
				comboProtSrc.addItem(udpList[i]);
				comboProtDest.addItem(udpList[i]);
			}

			// Remove user definition from list.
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
		// Every cast of the model in this class is to the class returned here.
		return RuleMLNgnDialogModel.class;
	}


	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


	@Override
	public void getFromModel() {
		// Loads the components from the model for a new rule, an edit, or a paste from another
		// rule.
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;

		setInit(true);

		// In edit mode, with the advanced layout on TL1 8.2.0 or newer, the new L3 and L4 panels
		// are built before loading, so setRangeCombosFromModel finds its radio buttons in place.
		// The port combos stop being editable in that case.
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && isEdit && isAdvance) {
			initL3NewGroupPanel();
			initL4NewGroupPanel();
			comboProtDest.setEditable(false);
			comboProtSrc.setEditable(false);
			labelProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L4PortDst"));
			labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L4PortSrc"));
			noteProtDest.setVisible(false);
			noteProtSrc.setVisible(false);
		}

		// A paste keeps the existing lists and only reloads values, so initCombos runs only for a
		// fresh load.
		if (!model.isPasteData()) {
			initCombos(model);
		}

		// New rule: CESOETH is not offered, both VIDs default to Any, pass-to-meter to Yes, both
		// templates to Unknown and the VLAN action to NONE, and the first Rx port, Any, is
		// selected.
		if (!isEdit && !model.isPasteData()) { // NEW
			comboL2Template.removeItem(L2Template.CESOETH);

			comboRuleId.setEnabled(false);
			comboRuleId.setSelectedItem(model.getRuleId());

			//Set "Any" VLANs  for both External and Internal VLANs
			checkBoxIntVidAny.setSelected(true);
			checkBoxExtVidAny.setSelected(true);

			textFieldDescription.requestFocus();

			comboPassToMeter.setSelectedItem(BoolYN.YES);

			comboL2Template.setSelectedItem(L2Template.UNKNOWN);
			comboL3Template.setSelectedItem(L3Template.UNKNOWN);

			// The template was just set to Unknown, which is not CESOETH, so this branch enables
			// the port and selects L2 matching.
			if (!isCESOETHTemplate()) {
				labelPort.setEnabled(true);
				comboPort.setEnabled(true);
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}

			comboVlanModification.setSelectedItem(VLANAction.NONE);
			// Calls the VLAN action handler directly, so the new-tag fields and the Rx port list
			// match NONE even when the selection did not change and no event fired.
			comboVlanModification_ActionItem();

			comboPort.setSelectedIndex(0);
		} else {
			// Edit and paste both load the stored values.
			getEditFromModel(model);
		}
		textFieldDescription.requestFocus();
	}


	@Override
	public List<Object> getCopyAids() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		// Collects the rule ID of every rule returned by model.getRules(), in that order.
		List<Object> aids = new ArrayList<Object>();
		IRule[] allRules = model.getRules();
		for (IRule iAgentEntity : allRules) {
			aids.add(iAgentEntity.getRuleId());
		}
		return aids;
	}


	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		// The paste combo shows each rule as "ID, description".
		return new RuleNameCellRenderer();
	}


	/**
	 * Fills every component from a stored rule. Each mask that the combo lists cannot show is
	 * replaced by "*****" in both the value and the mask combo.
	 */
	private void getEditFromModel(RuleMLNgnDialogModel model) {
		comboRuleId.setEnabled(false);
		comboRuleId.setSelectedItem(model.getRuleId());
		if (model.getDescription() != null) {
			textFieldDescription.setText(model.getDescription());
		} // description
		comboPort.setSelectedItem(model.getPort());
		comboL2Template.setSelectedItem(model.getL2Template());
		// Applies the L2 template's rules directly, because selecting the same item again fires no
		// item event; the L3 template is selected only afterwards.
		setConfigurationAccordingL2Templates();
		comboL3Template.setSelectedItem(model.getL3Template());
		// Selecting the most suitable radio button for L2 or L3
		if (!isAdvance) {
			// Basic layout only: a rule with external CoS Any and a TOS set is shown as L3
			// matching, and other rules that are not CESOETH are shown as L2 matching.
			if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())
					&& !model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				radioButtonByL3.setSelected(true);
			} else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}
		} // else will take selected from Advance mode
		comboPassToMeter.setSelectedItem(model.getPassToMeter());
		comboExtCos.setSelectedItem(model.getExtCos());
		String extCosMask = model.getExtCosMask();
		// The stored CoS mask is parsed as binary. If the model says it fits the CoS value within
		// 7, the mask item is selected; otherwise both combos get and show "*****".
		if (!extCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// 7 is maxRange of ExtCos
			if (isValueInRange(comboExtCos.getSelectedItem().toString(), MAX_COS,
					Integer.parseInt(model.getExtCosMaskOutOfRange(), 2), Integer.parseInt(extCosMask, 2))) {
				comboExtCosMask.setSelectedItem(Integer.parseInt(extCosMask, 2));
			} else {
				comboExtCos.addItem("*****");
				comboExtCos.setSelectedItem("*****");
				comboExtCosMask.addItem("*****");
				comboExtCosMask.setSelectedItem("*****");
			} // else
		} else {
			comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		// A stored VID of Any clears the field and ticks Any.
		if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldExtVid.setText("");
			checkBoxExtVidAny.setSelected(true);
		} else {
			textFieldExtVid.setText(model.getExtVid());
			checkBoxExtVidAny.setSelected(false);
		}
		String extVidMask = model.getExtVidMask();
		// The VID mask is parsed in base 2 and checked against the out-of-range mask parsed in
		// base 16. A fitting mask is added to the list if missing and selected; otherwise the VID
		// text and the mask show "*****".
		if (!extVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			Integer mask = Integer.parseInt(extVidMask, 2);
			// 4094 is maxRange of VID
			if (isValueInRange(model.getExtVid(), MAX_VLAN,
					Integer.parseInt(model.getExtVidMaskOutOfRange(), 16), mask)) {
				if (!comboExtVidMask.containsValue(mask)) {
					comboExtVidMask.addItem(mask);
				} // if
				comboExtVidMask.setSelectedItem(mask);
			} else {
				textFieldExtVid.setText("*****");
				comboExtVidMask.addItem("*****");
				comboExtVidMask.setSelectedItem("*****");
			} // else
		} else {
			comboExtVidMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		// The internal VID uses the same Any handling as the external one.
		if (model.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIntVid.setText("");
			checkBoxIntVidAny.setSelected(true);
		} else {
			textFieldIntVid.setText(model.getIntTagVid());
			checkBoxIntVidAny.setSelected(false);
		}
		String intVidMask = model.getIntTagVidMask();
		if (!intVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// The internal VID mask uses the same base-2 parse, range check and "*****" fallback
			// as the external VID mask.
			Integer mask = Integer.parseInt(intVidMask, 2);
			// 4094 is maxRange of VID
			if (isValueInRange(model.getIntTagVid(), MAX_VLAN,
					Integer.parseInt(model.getIntTagVidMaskOutOfRange(), 16), mask)) {
				if (!comboIntVidMask.containsValue(mask)) {
					comboIntVidMask.addItem(mask);
				} // if
				comboIntVidMask.setSelectedItem(Integer.parseInt(intVidMask, 2));
			} else {
				textFieldIntVid.setText("*****");
				comboIntVidMask.addItem("*****");
				comboIntVidMask.setSelectedItem("*****");
			} // else
		} else {
			comboIntVidMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		comboIntCos.setSelectedItem(model.getIntTagCos());

		// The internal CoS mask uses the same binary parse and "*****" fallback as the external
		// CoS mask.
		String intCosMask = model.getIntTagCosMask();
		if (!intCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// 7 is maxRange of IntCos
			if (isValueInRange(model.getIntTagCos(), MAX_COS,
					Integer.parseInt(model.getIntTagCosMaskOutOfRange(), 2), Integer.parseInt(intCosMask, 2))) {
				comboIntCosMask.setSelectedItem(Integer.parseInt(intCosMask, 2));
			} else {
				comboIntCos.addItem("*****");
				comboIntCos.setSelectedItem("*****");
				comboIntCosMask.addItem("*****");
				comboIntCosMask.setSelectedItem("*****");
			} // else
		} else {
			comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		// MAC fields: Any and None become empty fields, and other values are shown as stored.
		if (model.getMacDest().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldDestMac.setText("");
		} else {
			textFieldDestMac.setText(model.getMacDest());
		} // else
		if (model.getMacDestMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldDestMacMask.setText("");
		} else {
			textFieldDestMacMask.setText(model.getMacDestMask());
		} // else
		if (model.getMacSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldSrcMac.setText("");
		} else {
			textFieldSrcMac.setText(model.getMacSrc());
		} // else
		if (model.getMacSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldSrcMacMask.setText("");
		} else {
			textFieldSrcMacMask.setText(model.getMacSrcMask());
		} // else
		// TOS Any selects the first entry. A stored value matching a DSCP TL1 value selects that
		// DSCP, and any other string is selected as it stands.
		if (model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboIpTos.setSelectedIndex(0);
		} else {
			String dscp = model.getIpTos();
			DSCP dscpSelect = ParseUtil.valueOfTl1Enum(DSCP.class, dscp);
			if (dscpSelect != null) {
				comboIpTos.setSelectedItem(dscpSelect);
			} else { // custom value
				comboIpTos.setSelectedItem(dscp);
			}

		} // else
		String ipTosMask = model.getIpTosMask();
		// The TOS mask item is selected only when model.isIpTosInRange() holds; otherwise TOS and
		// mask both show "*****".
		if (!ipTosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			if (model.isIpTosInRange()) {
				comboIpTosMask.setSelectedItem(Integer.parseInt(ipTosMask));
			} else {
				comboIpTos.addItem("*****");
				comboIpTos.setSelectedItem("*****");
				comboIpTosMask.addItem("*****");
				comboIpTosMask.setSelectedItem("*****");
			} // else
		} else {
			comboIpTosMask.setSelectedItem(AIDPrefix.ANY);
		} // else
		// IP addresses: Any and None become empty fields, and other values are shown as stored.
		if (model.getIpDst().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIpDest.setText("");
		} else {
			textFieldIpDest.setText(model.getIpDst());
		} // else
		if (model.getIpDstMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldIpDestMask.setText("");
		} else {
			textFieldIpDestMask.setText(model.getIpDstMask());
		} // else
		if (model.getIpSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIpSrc.setText("");
		} else {
			textFieldIpSrc.setText(model.getIpSrc());
		} // else
		if (model.getIpSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldIpSrcMask.setText("");
		} else {
			textFieldIpSrcMask.setText(model.getIpSrcMask());
		} // else

		// Transport Any selects Transport.ANY and disables the mask. A known TL1 value selects its
		// enumeration, and anything else is added as a String and selected.
		if (model.getTransport().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboTransport.setSelectedItem(Transport.ANY);
			comboTransportMask.setEnabled(false);
			labelTransportMask.setEnabled(false);
		} else {
			Transport trans = ParseUtil.valueOfTl1Enum(Transport.class, model.getTransport());
			if (trans != null) { // Common transport
				comboTransport.setSelectedItem(trans);
			} else { // Non Well Knows
				comboTransport.addItem(model.getTransport());
				comboTransport.setSelectedItem(model.getTransport());
			} // else
		} // else

		// A stored transport mask: for a String transport the binary mask is added and selected.
		// For an enumeration it is selected only when it fits within 254; otherwise "*****" is
		// shown.
		String transMask = model.getTransMask();
		if (!transMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {

			if (!(comboTransport.getSelectedItem() instanceof ITL1Enumeration)) {
				// User defined
				comboTransportMask.addItem(Integer.parseInt(model.getTransMask(), 2));
				comboTransportMask.setSelectedItem(Integer.parseInt(model.getTransMask(), 2));
			} else if (isValueInRange(((ITL1Enumeration) comboTransport.getSelectedItem()).getTl1value(),
					254, Integer.parseInt(model.getTransMaskOutOfRange(), 16),
					Integer.parseInt(transMask, 2))) {// 254 is maxRange of CustomTransportValue
				comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
			} else {
				comboTransport.addItem("*****");
				comboTransport.setSelectedItem("*****");
				comboTransportMask.addItem("*****");
				comboTransportMask.setSelectedItem("*****");
			} // else
		} // if

		// Setting the Ranges
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
			// From TL1 8.2.0 on, the model's range getters supply the port and mask parts, which
			// go to the radio-based port fields.
			setRangeCombosFromModel(model.getPortDstFromRange(), model.getProtDstMaskFromRange(), comboProtDest, false);
			setRangeCombosFromModel(model.getPortSrcFromRange(), model.getProtSrcMaskFromRange(), comboProtSrc, true);
		} // if
		else {
			// Older TL1 versions load port and mask into the classic combos, with the out-of-range
			// mask needed for the fit check.
			setProtoclCombosFromModel(model.getProtDst(), model.getProtDstMask(), comboProtDest, comboProtDestMask,
					model.getProtDestMaskOutOfRange());
			setProtoclCombosFromModel(model.getProtSrc(), model.getProtSrcMask(), comboProtSrc, comboProtSrcMask,
					model.getProtSrcMaskOutOfRange());
		} // else

		// With conditional stacking support the action is selected, NONE when null. The action
		// handler runs before the new-tag values are filled, because it clears them.
		if (model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			Object vlanAction = model.getVlanaction();
			if (vlanAction == null) {
				comboVlanModification.setSelectedItem(VLANAction.NONE);
			} else {
				comboVlanModification.setSelectedItem(vlanAction);
			}
			comboVlanModification_ActionItem();
			Integer temp = model.getNewinttagvid();

			if (txtNewIntTagVid.isEnabled()) {
				txtNewIntTagVid.setText(temp == null ? "" : temp.toString());
			} // if
			temp = model.getNewinttagcos();
			// A missing new internal CoS selects the first item, 0, while the combo is enabled;
			// otherwise the stored value, possibly null, is selected.
			if (comboNewIntTagCos.isEnabled() && (temp == null || "".equals(temp)))
				comboNewIntTagCos.setSelectedIndex(0);

			else
				comboNewIntTagCos.setSelectedItem(temp);
			// The new external VID is selected only while its combo is enabled.
			temp = model.getNewexttagvid();
			if (comboboxNewExtTagVid.isEnabled())
				comboboxNewExtTagVid.setSelectedItem(temp);
		} // if
		// From TL1 8.1.0 on, DEI and initial colour are loaded, defaulting to Any and "G".
		if (model.getProductSupport().isTl1VerSupport_8_1_0andUp()) {
			Object temp = model.getExtTagDei();

			comboExtTagDei.setSelectedItem(temp == null ? AIDPrefix.ANY : temp);

			temp = model.getInitColor();
			comboExtInitColor.setSelectedItem(temp == null ? "G" : temp);
		} // if
	}


	/**
	 * Loads one port and its mask for TL1 versions before 8.2.0. The port is matched against the
	 * TCP or the UDP list of the selected transport, or against both for other transports; ports
	 * that match nothing are added as Strings.
	 */
	private void setProtoclCombosFromModel(String value, String valueMask, DialogComboBox comboFrom,
			DialogComboBox comboTo, String protOutOfRange) {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		if (value != null) {
			// Any selects the first entry of the port list.
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value)) {
				comboFrom.setSelectedIndex(0);
			} else if (comboTransport.getSelectedItem() == Transport.TCP) {
				if (value != TCPProtocols.USER_DEFINITION.getTl1value()) {
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null) { // Common port
						comboFrom.setSelectedItem(trans);
					} // if common port
					else {// Non well known port
						if (!comboFrom.containsValue(value)) {
							comboFrom.addItem(value);
						} // if
						comboFrom.setSelectedItem(value);
					} // else
				} // if
				else {
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(model.getProtSrc());
					} // if
					comboFrom.setSelectedItem(value);
				}

			} else if (comboTransport.getSelectedItem() == Transport.UDP) {
				// For UDP, a USER_DEFINITION match and a port that matches nothing are both added
				// as the raw String and selected.
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				if (udp == UDPProtocols.USER_DEFINITION) {
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} else if (udp != null) {// Common port
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
				} // if
				else {// Non well known port
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} // else
			} else {
				// For other transports, TCP is tried first, then UDP, and then the raw String.
				if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, value) != null) {
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, value));
				} // if
				else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, value) != null) {
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value));
				}
				else {
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} // else
			} // else for any
		} // if value not null
		// Mask: for a String port the binary mask is added and selected. For an enumeration port
		// it is selected when it fits within 65535 against the out-of-range mask parsed in base
		// 16; otherwise both combos show "*****".
		if (valueMask != null && !valueMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			if (!(comboFrom.getSelectedItem() instanceof ITL1Enumeration)) {
				// User defined
				if (!comboTo.containsValue(Integer.parseInt(valueMask, 2))) {
					comboTo.addItem(Integer.parseInt(valueMask, 2));
				} // if
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			} else if (comboFrom.getSelectedItem() instanceof ITL1Enumeration && isValueInRange(
					((ITL1Enumeration) comboFrom.getSelectedItem()).getTl1value(), 65535,
					Integer.parseInt(protOutOfRange, 16), Integer.parseInt(valueMask, 2))) {// 65535 is maxRange of port
																							// value
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			} else {
				comboFrom.addItem("*****");
				comboFrom.setSelectedItem("*****");
				comboTo.addItem("*****");
				comboTo.setSelectedItem("*****");
			} // else
		} // if mask not NONE
	}


	/**
	 * Loads one part of a TL1 8.2.0 port range. A well-known TCP or UDP port is selected in the
	 * combo with its radio; any other port goes to the custom text field with the custom radio.
	 * isSrc chooses the source or the destination set of components.
	 */
	private void setRangeCombosFromModel(String value, String valueMask, DialogComboBox comboFrom, boolean isSrc)
	{
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		//set port values
		if (value != null)
		{
			// Any selects the first entry and leaves the radios as they are.
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value))
			{
				comboFrom.setSelectedIndex(0);
			}
			else if (comboTransport.getSelectedItem() == Transport.TCP)
			{
				if (!value.equals(TCPProtocols.USER_DEFINITION.getTl1value()))
				{
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null)
					{
						//well known TCP protocol
						comboFrom.setSelectedItem(trans);
						// Selecting the well-known radio enables the combo, mask text and note and
						// disables the custom ones, the same states rbWellKnownSrcActionPerformed
						// sets.
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(true);
							comboProtSrc.setEnabled(true);
							labelWellKnownSrcMask.setEnabled(true);
							textFieldWellKnownSrcMask.setEnabled(true);
							noteProtSrc.setEnabled(true);
							
							rbL4PortCustomSrc.setSelected(false);
							textFieldL4PortCustomSrc.setEnabled(false);
							labelProtSrcCustMask.setEnabled(false);
							textFieldCustomSrcMask.setEnabled(false);
							
							noteProtCustomSrc.setEnabled(false);
						}
						else // dest
						{
							rbL4PortWellKnownDst.setSelected(true);
							comboProtDest.setEnabled(true);
							labelWellKnownDestMask.setEnabled(true);
							textFieldWellKnownDstMask.setEnabled(true);
							noteProtDest.setEnabled(true);
							
							rbL4PortCustomDst.setSelected(false);
							textFieldL4PortCustomDst.setEnabled(false);
							labelProtDestCustMask.setEnabled(false);
							textFieldCustomDstMask.setEnabled(false);
							noteProtCustomDest.setEnabled(false);
						}
					}
					else //not well known TCP protocol
					{
						// A TCP port that matches no enumeration switches that direction to the
						// custom radio and puts the port into the custom text field.
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(false);
							comboProtSrc.setEnabled(false);
							labelWellKnownSrcMask.setEnabled(false);
							textFieldWellKnownSrcMask.setEnabled(false);
							noteProtSrc.setEnabled(false);
							
							rbL4PortCustomSrc.setSelected(true);
							textFieldL4PortCustomSrc.setEnabled(true);
							labelProtSrcCustMask.setEnabled(true);
							textFieldCustomSrcMask.setEnabled(true);
							noteProtCustomSrc.setEnabled(true);
							
							textFieldL4PortCustomSrc.setText(value);
						}
						else // dest
						{
							rbL4PortWellKnownDst.setSelected(false);
							comboProtDest.setEnabled(false);
							labelWellKnownDestMask.setEnabled(false);
							textFieldWellKnownDstMask.setEnabled(false);
							noteProtDest.setEnabled(false);
							
							rbL4PortCustomDst.setSelected(true);
							textFieldL4PortCustomDst.setEnabled(true);
							labelProtDestCustMask.setEnabled(true);
							textFieldCustomDstMask.setEnabled(true);
							noteProtCustomDest.setEnabled(true);
							
							textFieldL4PortCustomDst.setText(value);
						}
					}
				}
				else //user defined
				{
					if (!comboFrom.containsValue(value))
					{
						comboFrom.addItem(model.getProtSrc());
					}
					comboFrom.setSelectedItem(value);
				}
			}
			else if (comboTransport.getSelectedItem() == Transport.UDP)
			{
				// For UDP, a port that matches no entry goes to the custom field, while a
				// USER_DEFINITION match is added to the combo as text.
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				if (udp != UDPProtocols.USER_DEFINITION)
				{
					if (udp != null)
					{
						comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(true);
							comboProtSrc.setEnabled(true);
							labelWellKnownSrcMask.setEnabled(true);
							textFieldWellKnownSrcMask.setEnabled(true);
							noteProtSrc.setEnabled(true);
							
							rbL4PortCustomSrc.setSelected(false);
							textFieldL4PortCustomSrc.setEnabled(false);
							labelProtSrcCustMask.setEnabled(false);
							textFieldCustomSrcMask.setEnabled(false);
							
							noteProtCustomSrc.setEnabled(false);
						}
						else
						{
							rbL4PortWellKnownDst.setSelected(true);
							comboProtDest.setEnabled(true);
							labelWellKnownDestMask.setEnabled(true);
							textFieldWellKnownDstMask.setEnabled(true);
							noteProtDest.setEnabled(true);
							
							rbL4PortCustomDst.setSelected(false);
							textFieldL4PortCustomDst.setEnabled(false);
							labelProtDestCustMask.setEnabled(false);
							textFieldCustomDstMask.setEnabled(false);
							noteProtCustomDest.setEnabled(false);
						}
					}
					else
					{
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(false);
							comboProtSrc.setEnabled(false);
							labelWellKnownSrcMask.setEnabled(false);
							textFieldWellKnownSrcMask.setEnabled(false);
							noteProtSrc.setEnabled(false);
							
							rbL4PortCustomSrc.setSelected(true);
							textFieldL4PortCustomSrc.setEnabled(true);
							labelProtSrcCustMask.setEnabled(true);
							textFieldCustomSrcMask.setEnabled(true);
							noteProtCustomSrc.setEnabled(true);
							
							textFieldL4PortCustomSrc.setText(value);
						}
						else
						{
							rbL4PortWellKnownDst.setSelected(false);
							comboProtDest.setEnabled(false);
							labelWellKnownDestMask.setEnabled(false);
							textFieldWellKnownDstMask.setEnabled(false);
							noteProtDest.setEnabled(false);
							
							rbL4PortCustomDst.setSelected(true);
							textFieldL4PortCustomDst.setEnabled(true);
							labelProtDestCustMask.setEnabled(true);
							textFieldCustomDstMask.setEnabled(true);
							noteProtCustomDest.setEnabled(true);
							
							textFieldL4PortCustomDst.setText(value);
						}
					}
				}
				else //user defined
				{
					if (!comboFrom.containsValue(value))
					{
						comboFrom.addItem(value);
					}
					comboFrom.setSelectedItem(value);
				}
			}
			else if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, value) != null)
			{
				// For other transports the port is matched against TCP first and then UDP, and
				// otherwise added as a String; the radios are left as they are.
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, value));
			}
			else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, value) != null)
			{
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value));
			}
			else
			{
				if (!comboFrom.containsValue(value))
				{
					comboFrom.addItem(value);
				}
				comboFrom.setSelectedItem(value);
			}
		}
		// The mask text goes to the mask field of the radio now selected, falling back to the
		// well-known field when neither radio is selected.
		if (valueMask != null)
		{
			if (isSrc)
			{
				if (rbL4PortWellKnownSrc.isSelected())
				{
					textFieldWellKnownSrcMask.setText(valueMask);
				}
				else if (rbL4PortCustomSrc.isSelected())
				{
					textFieldCustomSrcMask.setText(valueMask);
				}
				else
				{
					textFieldWellKnownSrcMask.setText(valueMask);
				}
			}
			else
			{
				if (rbL4PortWellKnownDst.isSelected())
				{
					textFieldWellKnownDstMask.setText(valueMask);
				}
				else if (rbL4PortCustomDst.isSelected())
				{
					textFieldCustomDstMask.setText(valueMask);
				}
				else
				{
					textFieldWellKnownDstMask.setText(valueMask);
				}
			}
		}
	}


    /**
     * Enables, disables and labels the layer 3 components according to the L3 template
     */
    private void setConfigurationAccordingTemplatesDifferentUnkown() {
        // Any L3 template other than Unknown enables the IP, TOS, transport and port components;
        // the transport mask is enabled only when the transport is not Any.
        if (!((L3Template) comboL3Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L3Template.UNKNOWN.toString())) {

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
            if (!comboTransport.getSelectedItem().equals(Transport.ANY)) {
                labelTransportMask.setEnabled(true);
                comboTransportMask.setEnabled(true);
            }
            noteProtDest.setEnabled(true);
            labelProtDest.setEnabled(true);
            comboProtDest.setEnabled(true);

            // Recomputes the destination mask state from the selected port before the source side
            // is handled.
            comboDestPortsItemStateChanged();
            noteProtSrc.setEnabled(true);
            labelProtSrc.setEnabled(true);
            comboProtSrc.setEnabled(true);
            comboSrcPortsItemStateChanged();
            // TL1 8.2.0 and newer
            if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                // On TL1 8.2.0 and newer, each radio pair decides which half is enabled: the
                // well-known combo with its mask text, or the custom text with its mask.
                labelProtDest.setEnabled(true);
                rbL4PortWellKnownDst.setEnabled(true);
                rbL4PortCustomDst.setEnabled(true);
                if (rbL4PortWellKnownDst.isSelected()) {
                    comboProtDest.setEnabled(true);
                    labelWellKnownDestMask.setEnabled(true);
                    textFieldWellKnownDstMask.setEnabled(true);
                    noteProtDest.setEnabled(true);

                    // disable custom
                    textFieldL4PortCustomDst.setEnabled(false);
                    labelProtDestCustMask.setEnabled(false);
                    textFieldCustomDstMask.setEnabled(false);
                    noteProtCustomDest.setEnabled(false);
                } else if (rbL4PortCustomDst.isSelected()) {
                    textFieldL4PortCustomDst.setEnabled(true);
                    labelProtDestCustMask.setEnabled(true);
                    textFieldCustomDstMask.setEnabled(true);
                    noteProtCustomDest.setEnabled(true);

                    // disable well known
                    comboProtDest.setEnabled(false);
                    labelWellKnownDestMask.setEnabled(false);
                    textFieldWellKnownDstMask.setEnabled(false);
                    noteProtDest.setEnabled(false);

                }
                labelProtSrc.setEnabled(true);
                rbL4PortWellKnownSrc.setEnabled(true);
                rbL4PortCustomSrc.setEnabled(true);
                if (rbL4PortWellKnownSrc.isSelected()) {
                    comboProtSrc.setEnabled(true);
                    labelWellKnownSrcMask.setEnabled(true);
                    textFieldWellKnownSrcMask.setEnabled(true);
                    noteProtSrc.setEnabled(true);

                    // disable custom
                    textFieldL4PortCustomSrc.setEnabled(false);
                    labelProtSrcCustMask.setEnabled(false);
                    textFieldCustomSrcMask.setEnabled(false);
                    noteProtCustomSrc.setEnabled(false);

                } else if (rbL4PortCustomSrc.isSelected()) {
                    textFieldL4PortCustomSrc.setEnabled(true);
                    labelProtSrcCustMask.setEnabled(true);
                    textFieldCustomSrcMask.setEnabled(true);
                    noteProtCustomSrc.setEnabled(true);

                    // disable well known
                    comboProtSrc.setEnabled(false);
                    labelWellKnownSrcMask.setEnabled(false);
                    textFieldWellKnownSrcMask.setEnabled(false);
                    noteProtSrc.setEnabled(false);
                }
            }
            // IPv4 limits the four fields to 15 characters and 15 columns and hides the IPv6 note.
            if (((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.IPV4.toString())) {
                labelIpDest.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
                labelIpDestMask.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
                labelIpSrc.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
                labelIpSrcMask.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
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
            } else if (((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.IPV6.toString())) {
                // IPv6 label texts depend on the TL1 version. The fields get 40 characters and 40
                // columns, and the IPv6 note is shown.
                if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                    labelIpDest.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
                    labelIpDestMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
                    labelIpSrc.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
                    labelIpSrcMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
                } else {
                    labelIpDest.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestV6"));
                    labelIpDestMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHex"));
                    labelIpSrc.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcV6"));
                    labelIpSrcMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHex"));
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
        } else {
            // Unknown: L3 matching is disabled, and TOS stays usable only in the basic layout,
            // reset to its first entry, Any. The IP fields are disabled and cleared, and the
            // transport is reset to its first entry and disabled.
            radioButtonByL3.setEnabled(false);
            labelIpTos.setEnabled(false);
            labelIpTos.setEnabled(!isAdvance);
            comboIpTos.setEnabled(!isAdvance);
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
            // The mask combo may be empty, so its selection is reset only when it has items.
            if (comboTransportMask.getItemCount() > 0) {
                comboTransportMask.setSelectedIndex(0);
            }

            // TL1 8.2.0 and newer
            if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                // On TL1 8.2.0 and newer, each port combo is reduced to the single entry
                // TCPProtocols.ANY, the well-known radios are selected, the mask texts are set to
                // Any's text and the custom fields are cleared, all disabled.
                labelProtDest.setEnabled(false);
                rbL4PortWellKnownDst.setSelected(true);
                rbL4PortWellKnownDst.setEnabled(false);
                comboProtDest.setEnabled(false);
                comboProtDest.removeAllItems();
                comboProtDest.addItem(TCPProtocols.ANY);
                comboProtDest.setSelectedIndex(0);
                labelWellKnownDestMask.setEnabled(false);
                textFieldWellKnownDstMask.setEnabled(false);
                textFieldWellKnownDstMask.setText(TCPProtocols.ANY.toString());
                noteProtDest.setEnabled(false);

                rbL4PortCustomDst.setEnabled(false);
                textFieldL4PortCustomDst.setEnabled(false);
                textFieldL4PortCustomDst.setText("");
                labelProtDestCustMask.setEnabled(false);
                textFieldCustomDstMask.setEnabled(false);
                textFieldCustomDstMask.setText("");
                noteProtCustomDest.setEnabled(false);

                labelProtSrc.setEnabled(false);
                rbL4PortWellKnownSrc.setEnabled(false);
                rbL4PortWellKnownSrc.setSelected(true);
                comboProtSrc.setEnabled(false);
                comboProtSrc.removeAllItems();
                comboProtSrc.addItem(TCPProtocols.ANY);
                comboProtSrc.setSelectedIndex(0);
                labelWellKnownSrcMask.setEnabled(false);
                textFieldWellKnownSrcMask.setEnabled(false);
                textFieldWellKnownSrcMask.setText(TCPProtocols.ANY.toString());
                noteProtSrc.setEnabled(false);

                rbL4PortCustomSrc.setEnabled(false);
                textFieldL4PortCustomSrc.setEnabled(false);
                textFieldL4PortCustomSrc.setText("");
                labelProtSrcCustMask.setEnabled(false);
                textFieldCustomSrcMask.setEnabled(false);
                textFieldCustomSrcMask.setText("");
                noteProtCustomSrc.setEnabled(false);
            }
            // TL1 older then 8.2.0
            else {
                // Protocol Destination ( combo + label )
                labelProtDest.setEnabled(false);
                // Older TL1 versions disable the port and mask combos and reset each port to its
                // first entry when its list is not empty.
                noteProtDest.setEnabled(false);
                comboProtDest.setEnabled(false);
                labelProtDestMask.setEnabled(false);
                comboProtDestMask.setEnabled(false);
                if (comboProtDest.getItemCount() > 0) {
                    comboProtDest.setSelectedIndex(0);
                }

                // Protocol Source ( combo + label )
                labelProtSrc.setEnabled(false);
                noteProtSrc.setEnabled(false);
                comboProtSrc.setEnabled(false);
                labelProtSrcMask.setEnabled(false);
                comboProtSrcMask.setEnabled(false);
                if (comboProtSrc.getItemCount() > 0) {
                    comboProtSrc.setSelectedIndex(0);
                }
            }
        }
    }


    /**
     * Enables and disables the layer 2 components according to the L2 template
     */
    private void setConfigurationAccordingL2Templates() {
        // Port, L3 template and pass-to-meter are enabled for every L2 template before the
        // template-specific rules run.
        labelPort.setEnabled(true);
        comboPort.setEnabled(true);
        comboL3Template.setEnabled(true);
        comboPassToMeter.setEnabled(true);

        // Unknown and Untagged: MACs, external VID, DEI and initial colour are enabled. The
        // internal tag fields are disabled, cleared and set to Any, and the internal VID mask list
        // is emptied.
        if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.UNKNOWN.toString())
                || ((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.UNTAGGED.toString())) {

            // Destination/Source MAC
            labelDestMac.setEnabled(true);
            textFieldDestMac.setEnabled(true);
            labelDestMacMask.setEnabled(true);
            textFieldDestMacMask.setEnabled(true);
            labelSrcMac.setEnabled(true);
            textFieldSrcMac.setEnabled(true);
            labelSrcMacMask.setEnabled(true);
            textFieldSrcMacMask.setEnabled(true);

            // External VID
            checkBoxExtVidAny.setEnabled(true);

            labelExtVid.setEnabled(true);
            // The VID field and mask follow the Any box, so a ticked Any keeps them disabled.
            textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
            comboExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
            labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
            labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());
            // Priority
            labelExtTagDei.setEnabled(true);
            labelExtInitColor.setEnabled(true);
            comboExtInitColor.setEnabled(true);
            comboExtTagDei.setEnabled(true);
            // Internal Vlan Tag
            labelIntCos.setEnabled(false);
            comboIntCos.setEnabled(false);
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
            comboIntVidMask.removeAllItems();
            comboIntVidMask.setEnabled(false);

        } else if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.SINGLETAG.toString())) {
            // Single and double tag each call their own helper. Other templates get only the
            // common settings made above.
            setSingleTagTemplateComponents(labelExtVidHex);
        } else if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.DOUBLETAG.toString())) {
            setDoubleTagTemplateComponents(labelExtVidHex);
        } else {
            if (model != null) {
            }
        }
    }


	/**
	 * Single tag: external CoS and VID are usable, while the internal tag fields are disabled,
	 * with the CoS reset to its first entry and the VID cleared; MACs and VLAN modification are
	 * enabled.
	 */
	private void setSingleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
		// Refreshes the port translation labels and rebuilds the external VID mask list before the
		// rows are enabled.
		setPortVlanTranslationStatus();
		initComboExtVidMaskItem();
		// External
		labelExtCos.setEnabled(true);
		comboExtCos.setEnabled(true);
		comboExtCosMask.setEnabled(true);
		labelExtCosBitsMask.setEnabled(true);

		labelExtVidBitsMask.setEnabled(true);
		labelExtVid.setEnabled(true);
		checkBoxExtVidAny.setEnabled(true);
		textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		comboExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());

		// Internal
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
		// Unlike the untagged path, the internal Any box keeps its state here; only the mask list
		// is emptied.
		comboIntVidMask.removeAllItems();

		labelDestMac.setEnabled(true);
		textFieldDestMac.setEnabled(true);
		labelDestMacMask.setEnabled(true);
		textFieldDestMacMask.setEnabled(true);
		labelSrcMac.setEnabled(true);
		textFieldSrcMac.setEnabled(true);
		labelSrcMacMask.setEnabled(true);
		textFieldSrcMacMask.setEnabled(true);
		comboVlanModification.setEnabled(true);
	}


	/**
	 * Double tag: both external and internal tag rows are enabled. The internal VID field, label
	 * and mask follow the internal Any box.
	 */
	private void setDoubleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
		setPortVlanTranslationStatus();
		initComboExtVidMaskItem();
		// External
		labelExtCos.setEnabled(true);
		comboExtCos.setEnabled(true);
		labelExtCosBitsMask.setEnabled(true);
		comboExtCosMask.setEnabled(true);

		labelExtVidBitsMask.setEnabled(true);
		labelExtVid.setEnabled(true);
		checkBoxExtVidAny.setEnabled(true);
		textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		comboExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());

		// Internal
		labelIntCos.setEnabled(true);
		comboIntCos.setEnabled(true);
		labelIntCosMask.setEnabled(true);
		comboIntCosMask.setEnabled(true);
		labelIntVidMask.setEnabled(!checkBoxIntVidAny.isSelected());
		labelIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
		textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
		comboIntVidMask.setEnabled(!checkBoxIntVidAny.isSelected());
		checkBoxIntVidAny.setEnabled(true);

		labelDestMac.setEnabled(true);
		textFieldDestMac.setEnabled(true);
		labelDestMacMask.setEnabled(true);
		textFieldDestMacMask.setEnabled(true);
		labelSrcMac.setEnabled(true);
		textFieldSrcMac.setEnabled(true);
		labelSrcMacMask.setEnabled(true);
		textFieldSrcMacMask.setEnabled(true);
		comboVlanModification.setEnabled(true);
	}


	/**
	 * Rebuilds the Rx port list for the new external VID. An Integer selection lists Any plus that
	 * VLAN's conditional stacking ports; any other selection, such as the no-VLAN message or
	 * nothing, lists only the no-VLAN message.
	 */
	private void setRxPortAccordingVlan() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		Object selectedObj = comboboxNewExtTagVid.getSelectedItem();
		comboPort.removeAllItems();

		if (selectedObj instanceof Integer) {
			// The VLAN is looked up in the network element's VLAN set. When it is not found, the
			// list stays empty before the stored port is selected.
			VLAN selectedVlan = (VLAN) model.getMetaLightNE().getVLANSet().getVLAN((Integer) selectedObj);
			if (selectedVlan != null) {
				CAid[] csPorts = selectedVlan.getConditionalStackPorts();
				comboPort.removeAllItems();
				comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
				if (csPorts != null && csPorts.length > 0) {
					for (CAid cAid : csPorts) {
						comboPort.addItem(cAid.toString());
					}
				} else {
					// A VLAN without conditional stacking ports gets the no-VLAN message after
					// Any.
					comboPort.addItem(GlobalResources.
						getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
				}
			}
			comboPort.setSelectedItem(model.getPort());
		} else {
			comboPort.addItem(GlobalResources.
				getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
			comboPort.setSelectedIndex(0);
		}
	}


	/**
	 * Lists every Rx port: Any, COLAN, the Ethernet ports, and the HSL ports from the first HSL
	 * index up to the HSL count; then selects the model's port.
	 */
	private void setRxPortAllVlans() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		comboPort.removeAllItems();
		comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		comboPort.addItem(CEthAid.COLAN().toString());
		int hslCount, hslFirst, ethCount;
		ethCount = model.getMetaLightNE().getEthPortCount();
		// Ethernet ports are numbered from 1, so a count of 4 adds Eth(1) to Eth(4).
		for (int i = 0; i < ethCount; i++) comboPort.addItem(CEthAid.Eth(i+1).toString());
		hslCount = model.getMetaLightNE().getHSLCount();
		hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
		// For example, a first HSL index of 3 and a count of 4 run i over 2 and 3, adding Hsl(3)
		// and Hsl(4).
		for (int i = hslFirst-1; i < hslCount; i++) comboPort.addItem(CEthAid.Hsl(i+1).toString());

		comboPort.setSelectedItem(model.getPort());
	}


	/**
	 * Builds all panels once. The order of the init calls near the end decides which layout ends
	 * up owning the components shared by the basic and advanced panels.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelIntExt = new JPanel();
		// Pass-to-meter Yes and No are displayed with the Rule.Pass and Rule.Drop texts.
		ListCellRenderer rendererHandlerYesNo = new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");
		EnumerationButtonGroup buttonGroup =  new EnumerationButtonGroup();

		setLayout(gridBagLayout1);
		// The transport and port combos are editable so that numbers outside the well-known lists
		// can be typed.
		comboTransport.setEditable(true);
		comboProtDest.setEditable(true);
		comboProtSrc.setEditable(true);

		// The L2 and L3 matching radios exclude each other.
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

		// Setup the group boxes manager and group boxes layouts
		panelGroupTemplate.setLayout(new GridBagLayout());
		panelGroupExternalComplex.setLayout(new GridBagLayout());
		panelGroupExternalBasic.setLayout(new GridBagLayout());
		panelGroupInternal.setLayout(new GridBagLayout());
		panelGroupL2.setLayout(new GridBagLayout());
		panelGroupBehavior.setLayout(new GridBagLayout());
		panelGroupL3.setLayout(new GridBagLayout());
		panelGroupL4.setLayout(new GridBagLayout());
		panelGroupL4new.setLayout(new GridBagLayout());
		panelComplexFilters.setLayout(new GridBagLayout());
		panelBasicFilters.setLayout(new GridBagLayout());

		// The external VID controls start disabled until a template enables them.
		checkBoxExtVidAny.setEnabled(false);
		textFieldExtVid.setEnabled(false);
		comboExtVidMask.setEnabled(false);

		textFieldIntVid.setColumns(5);
		// The MAC fields use MACAddressDocument as their text model.
		textFieldDestMac.setDocument(new MACAddressDocument());
		textFieldDestMacMask.setDocument(new MACAddressDocument());
		textFieldSrcMac.setDocument(new MACAddressDocument());
		textFieldSrcMacMask.setDocument(new MACAddressDocument());

		textFieldDescription.setColumns(32);

		// Set minimum size for all dialog components.
		Dimension minSize = new Dimension(70, 20);
		// Minimum sizes keep the combos readable, because GridBagLayout falls back to minimum
		// sizes when the preferred sizes do not fit.
		comboExtCos.setMinimumSize(minSize);
		comboExtCosMask.setMinimumSize(minSize);
		comboIntCos.setMinimumSize(minSize);
		comboIntCosMask.setMinimumSize(minSize);
		comboPassToMeter.setMinimumSize(new Dimension(80, 20));
		comboL2Template.setMinimumSize(new Dimension(100, 20));
		comboL3Template.setMinimumSize(new Dimension(100, 20));
		comboPort.setMinimumSize(new Dimension(160, 20));
		comboRuleId.setMinimumSize(new Dimension(80, 20));
		comboExtVidMask.setMinimumSize(minSize);
		textFieldExtVid.setMinimumSize(minSize);
		comboIntVidMask.setMinimumSize(minSize);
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
		comboTransportMask.setMinimumSize(minSize);
		comboIpTos.setMinimumSize(new Dimension(100, 20));
		comboIpTosMask.setMinimumSize(minSize);
		textFieldExtVid.setMinimumSize(minSize);
		comboboxNewExtTagVid.setMinimumSize(new Dimension(130, 20));
		comboboxNewExtTagVid.setPreferredSize(new Dimension(130, 20));

		panelIntExt.setLayout(new GridBagLayout());
		panelIntExt.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		comboPassToMeter.setRenderer(rendererHandlerYesNo);

		// Panels whose components are not shared between the layouts are built first.
		initL2GroupPanel();

		initL4GroupPanel();

		initInternalGroupPanel();

		initGeneralPanel();
		// createPanelCopy comes from DialogContent and builds the copy-from panel added in row 3
		// below.
		createPanelCopy();

		// Advanced layout: the basic panels are built first, then L3 and the complex panels, so
		// the complex ones take the shared components last. Basic layout: the reverse order leaves
		// them in the basic panels.
		if(isAdvance) {
			// Preferred height is 650 in the advanced layout and 382 in the basic layout.
			setPreferredSize(new Dimension(WIDTH, 650));
			initBasicFiltersGroupPanel();

			initExtBasicPanelGroup();
			initL3GroupPanel();

			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
		} else {
			setPreferredSize(new Dimension(WIDTH, 382));
			initL3GroupPanel();
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();

			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();
		}
		// Rows of this content: behaviour (0), templates (1), one of the two filter panels in the
		// same cell (2), and the copy panel (3).
		add(panelGroupBehavior, new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0,
													   GridBagConstraints.WEST, GridBagConstraints.BOTH,
													   new Insets(0, 0, 0, 0), 0, 0));

		add(panelGroupTemplate, new GridBagConstraints(0, 1, 8, 1, 1.0, 0.0,
													   GridBagConstraints.WEST, GridBagConstraints.BOTH,
													   new Insets(0, 0, 0, 0), 0, 0));

		add(panelComplexFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.BOTH,
														new Insets(0, 0, 0, 0), 0, 0));

		add(panelBasicFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.BOTH,
														new Insets(0, 0, 0, 0), 0, 0));

		add(panelCopy, new GridBagConstraints(0, 3, 8, 1, 1.0, 0.0,
											  GridBagConstraints.WEST, GridBagConstraints.BOTH,
											  new Insets(0, 0, 2, 0), 0, 0));

		// Only the filter panel of the current layout is visible.
		panelComplexFilters.setVisible(isAdvance);
		panelBasicFilters.setVisible(!isAdvance);

		// Both radio pairs use the same well-known and custom captions.
		rbL4PortWellKnownDst.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.wellknown"));
		rbL4PortCustomDst.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.custom"));

		rbL4PortWellKnownSrc.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.wellknown"));
		rbL4PortCustomSrc.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.custom"));
	}


	@Override
	public Dimension getMinimumSize() {
		// The minimum is the basic layout's size in both layouts.
		return (new Dimension(WIDTH, 382));
	}


	/**
	 * Initialize components with values from resource bundles
	 */
	private void setLabelsResources()
	{
		// The copy panel title and label use the generic Copy From formats filled in with the rule
		// text.
		panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"), GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));
		labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));

		
		radioButtonByL2.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL2"));
		radioButtonByL3.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RadioButton.ByL3"));
		
		labelNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.Note"));
		labelDscpTosNote.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Label.DscpTosNote"));

		// Dialog labels
		labelRuleId.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RuleId"));
		labelDescription.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Description"));
		labelPort.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.RxPort"));
		labelL2Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L2Template"));
		labelL3Template.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L3Template"));
		labelPassToMetter.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PassToMetter"));
		labelExtVidBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVidMask"));
		labelExtCosBitsMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosMask"));
		labelExtVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtVid"));
		labelIntCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCos"));
		labelIntCosMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntCosMask"));
		labelIntVidMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVidMask"));
		labelIntVid.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IntVid"));
		labelDestMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMac"));
		labelDestMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.DestMacMask"));
		labelSrcMac.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMac"));
		labelSrcMacMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.SrcMacMask"));
		checkBoxIntVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
		checkBoxExtVidAny.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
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
		
		// All three port mask labels reuse the destination mask text.
		labelWellKnownDestMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
		labelProtDestCustMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));
		
		labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrc"));
		labelProtSrcMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtSrcMask"));
		labelProtSrcCustMask.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ProtDestMask"));

		noteProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtDest"));
		noteProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.noteProtSrc"));
		

		// Panel titles
		panelGroupTemplate.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelTemplateTitle"));
		panelGroupExternalComplex.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelExternalTitle.Advance"));
		panelGroupInternal.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelInternalTitle"));
		panelGroupL2.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL2Title"));
		// The basic external panel has no title and is transparent, so it blends into
		// panelBasicFilters.
		panelGroupExternalBasic.setOpaque(false);

		panelGroupBehavior.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Behavior"));
		panelGroupL3.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
		panelGroupL3new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL3Title"));
		
		panelGroupL4.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));
		panelGroupL4new.setTitle(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.PanelL4Title"));

		panelComplexFilters.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelComplexFilters"));
		panelBasicFilters.setTitle(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.PanelBasicFilters"));

		// New-tag labels reuse the rule table's column texts followed by a colon.
		labelNewExtTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newexttagvid") + ":");
		labelNewIntTagVid.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagvid") + ":");
		labelNewIntTagCos.setText(GlobalResources.getLocalString("RuleExtendedTable.Newinttagcos") + ":");
		
	}

	
	
	/**
	 * Initialize Behavior panel
	 */
	private void initGeneralPanel()
	{

		// The new-tag fields start disabled; comboVlanModification_ActionItem enables them for the
		// S and D actions.
		comboNewIntTagCos.setEnabled(false);
		comboboxNewExtTagVid.setEnabled(false);
		txtNewIntTagVid.setEnabled(false);
		labelNewIntTagCos.setEnabled(false);
		labelNewIntTagVid.setEnabled(false);
		comboboxNewExtTagVid.setEnabled(false);
		labelNewExtTagVid.setEnabled(false);
		
		// panelVlanModificationValues holds the three new-tag label and field pairs in one row,
		// and sits inside panelVlanModificationAll, which spans the third row of the behaviour
		// panel.
		JPanel panelVlanModificationValues = new JPanel();
		panelVlanModificationValues.setLayout(new GridBagLayout());
		JPanel panelVlanModificationAll = new JPanel();
		panelVlanModificationAll.setLayout(new GridBagLayout());
		panelVlanModificationAll.setOpaque(false);
		panelVlanModificationValues.setOpaque(false);
		
		
		int rowGeneralLocation=0;
		int	rowCount					= 0;
		
		GridBagConstraints grids	= new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		grids.gridx=0;
		// gridy moves from 0 to 1 here; inside panelVlanModificationValues only gridx changes
		// afterwards.
		grids.gridy++;
		grids.insets = new Insets(2,7,2,0);
		grids.weightx=0;
		grids.fill = GridBagConstraints.NONE;
		panelVlanModificationValues.add(labelNewExtTagVid, 	 				grids);
		grids.weightx=1;
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelVlanModificationValues.add(comboboxNewExtTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=0;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		panelVlanModificationValues.add(labelNewIntTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=1;
		grids.gridwidth = 1;
		panelVlanModificationValues.add(txtNewIntTagVid, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,3,0);
		grids.weightx=0;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		panelVlanModificationValues.add(labelNewIntTagCos, 	 				grids);
		grids.gridx++;
		grids.weightx=1;
		panelVlanModificationValues.add(comboNewIntTagCos, 	 				grids);
		panelVlanModificationAll.add(panelVlanModificationValues, 	 				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,  0, 	0, 0), 0, 0));		
		// A fresh constraint starts the behaviour panel at row 0 with rule ID and description.
		grids = new GridBagConstraints(0, rowGeneralLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		panelGroupBehavior.add(labelRuleId, 	 				grids);
		grids.gridx++;
		panelGroupBehavior.add(comboRuleId, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,0,0);
		grids.weightx=0;
		panelGroupBehavior.add(labelDescription, 	 				grids);
		grids.gridx++;
		grids.insets = new Insets(2,5,0,0 );
		grids.weightx=1;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.BOTH;
		panelGroupBehavior.add(textFieldDescription, 					grids);
		grids.gridx=0;
		// Row 1 holds the pass-to-meter, initial colour and VLAN modification pairs.
		grids.gridy++;
		grids.insets = new Insets(2,5,2,0);
		grids.weightx=0;
		grids.fill = GridBagConstraints.NONE;
		panelGroupBehavior.add(labelPassToMetter, 	 				grids);
		grids.gridx++;
		grids.weightx=1;
		panelGroupBehavior.add(comboPassToMeter, 					grids);
		grids.gridx++;
		grids.weightx=0;
		grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(labelExtInitColor, 					grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets = new Insets(2,5,2,0);
	    panelGroupBehavior.add(comboExtInitColor, 					grids);
	    grids.gridx++;
	    grids.weightx=0;
	    grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(labelVlanModification, 					grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets = new Insets(2,5,2,0);
		panelGroupBehavior.add(comboVlanModification, 					grids);
		// Row 2 spans six columns and two rows for the new-tag panel.
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx=1;
		grids.gridwidth = 6;
		grids.gridheight = 2;
		grids.insets = new Insets(2,0,2,0);
		grids.fill = GridBagConstraints.BOTH;
		panelGroupBehavior.add(panelVlanModificationAll, 					grids);
		

				
		// Panel Template
		panelGroupTemplate.add(labelL2Template,				new GridBagConstraints(0, 0, 1, 1, 0.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
		// Template panel: the L2 and L3 template pairs on one row.
		panelGroupTemplate.add(comboL2Template, 	 		new GridBagConstraints(1, 0, 1, 1, 1.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
		panelGroupTemplate.add(labelL3Template, 	 		new GridBagConstraints(2, 0, 1, 1, 0.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));		
		panelGroupTemplate.add(comboL3Template,				new GridBagConstraints(3, 0, 1, 1, 1.0	, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  5, 	0, 0), 0, 0));
	}

	
	
	
	/**
	 * Initialize External Complex Panel Group
	 */
	private void initExtComplexPanelGroup()
	{
		// Empties panelGroupExternalBasic completely, including its port and VID sub-panels and
		// the radios, so the shared components can move into the advanced external panel.
		Component[] comps = panelGroupExternalBasic.getComponents();
        for (Component component : comps) {
            panelGroupExternalBasic.remove(component);
        }
        
        // Label text for the advanced layout; initExtBasicPanelGroup swaps in the basic one.
        labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCos"));
        
        // Row 0 holds DEI. Row 1 holds CoS, CoS mask, VID label, Any box, VID field and VID mask,
        // left to right.
        GridBagConstraints grids			= new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		panelGroupExternalComplex.add(labelExtTagDei,				    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtTagDei,				    grids);
		
		grids.gridx = 0;
		grids.gridy++;
		panelGroupExternalComplex.add(labelExtCos,				    grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 0);
		panelGroupExternalComplex.add(comboExtCos,					grids);
		grids.gridx ++ ;
		grids.insets = new Insets(2,5,0,0 );
		panelGroupExternalComplex.add(labelExtCosBitsMask,				grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtCosMask, grids);
		grids.gridx++;
		panelGroupExternalComplex.add(labelExtVid,				    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(checkBoxExtVidAny,			grids);
		grids.gridx++;
		panelGroupExternalComplex.add(textFieldExtVid,			    grids);
		grids.gridx++;
		panelGroupExternalComplex.add(labelExtVidBitsMask,	        grids);
		grids.gridx++;
		panelGroupExternalComplex.add(comboExtVidMask,				grids);
	}


	// Auxiliary

	private void initExtBasicPanelGroup() {
		// Moves the shared components into the basic layout. They are removed from the advanced
		// external panel, the complex filter panel and both L3 panels, then rebuilt as a port row,
		// a VID row and the L2/L3 radio rows.
		panelGroupExternalComplex.remove(labelExtCos);
		panelGroupExternalComplex.remove(comboExtCos);
		panelGroupExternalComplex.remove(labelExtCosBitsMask);
		panelGroupExternalComplex.remove(comboExtCosMask);
		panelGroupExternalComplex.remove(checkBoxExtVidAny);
		panelGroupExternalComplex.remove(labelExtVid);
		panelGroupExternalComplex.remove(textFieldExtVid);
		panelGroupExternalComplex.remove(labelExtVidBitsMask);
		panelGroupExternalComplex.remove(comboExtVidMask);

		panelComplexFilters.remove(labelPort);
		panelComplexFilters.remove(comboPort);
		panelComplexFilters.remove(labelVlanTranslationPort);
		panelComplexFilters.remove(labelVlanTranslationPortStatus);
		panelComplexFilters.remove(labelStackedVlan);
		panelComplexFilters.remove(labelStackedVlanValue);

		panelGroupL3.remove(labelIpTos);
		panelGroupL3.remove(comboIpTos);
		panelGroupL3.remove(labelIpTosMask);
		panelGroupL3.remove(comboIpTosMask);
		panelGroupL3.remove(labelDscpTosNote);

		panelGroupL3new.remove(labelIpTos);
		panelGroupL3new.remove(comboIpTos);
		panelGroupL3new.remove(labelIpTosMask);
		panelGroupL3new.remove(comboIpTosMask);
		panelGroupL3new.remove(labelDscpTosNote);

		// Label texts for the basic layout; initExtComplexPanelGroup and initL3GroupPanel set the
		// advanced ones.
		labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosFromBasic"));
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosFromBasic"));

		Insets insetsLabels = new Insets(2, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 5);

		GridBagConstraints grids = new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insetsLabels, 0, 0);

		// Fresh port and VID sub-panels are created on each call and made transparent.
		JPanel panelPort = new JPanel(new GridBagLayout());
		JPanel panelVlan = new JPanel(new GridBagLayout());
		panelPort.setOpaque(false);
		panelVlan.setOpaque(false);

		// The VID note spans eight columns above the port row.
		panelPort.add(noteVidRx, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsLabels;
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 1;
		panelPort.add(labelPort, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelPort.add(comboPort, grids);
		grids.gridx++;
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		panelPort.add(labelVlanTranslationPort, grids);
		grids.gridx++;
		panelPort.add(labelVlanTranslationPortStatus, grids);
		grids.gridx++;
		panelPort.add(labelStackedVlan, grids);
		grids.gridx++;
		panelPort.add(labelStackedVlanValue, grids);

		grids.gridx = 0;
		grids.gridy = 0;
		// The negative left inset pulls the VID label left inside its sub-panel.
		grids.insets = new Insets(5, -20, 0, 0);
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 1;
		panelVlan.add(labelExtVid, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelVlan.add(checkBoxExtVidAny, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelVlan.add(textFieldExtVid, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		panelVlan.add(labelExtVidBitsMask, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		panelVlan.add(comboExtVidMask, grids);

		grids.gridx = 0;
		grids.gridy = 0;
		grids.gridwidth = 8;
		grids.fill = GridBagConstraints.HORIZONTAL;
		// The port row spans eight columns and the VID row five; the radio rows follow, with CoS
		// on the L2 row and TOS on the L3 row.
		panelGroupExternalBasic.add(panelPort, grids);
		grids.gridy++;
		grids.gridwidth = 5;
		panelGroupExternalBasic.add(panelVlan, grids);
		grids.gridy++;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		panelGroupExternalBasic.add(radioButtonByL2, grids);
		grids.gridx += 2;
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

		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 2;
		panelGroupExternalBasic.add(radioButtonByL3, grids);
		grids.gridx += 2;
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
		grids.gridx += 2;
		grids.insets = new Insets(0, 10, 0, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.CENTER;
		grids.gridheight = 2;
		// The DSCP/TOS note spans two rows to the right of the TOS row.
		panelGroupExternalBasic.add(labelDscpTosNote, grids);
	}


	/**
	 * Lays out the internal tag row: CoS, CoS mask, VID label, Any box, VID field and VID mask,
	 * left to right on row 0.
	 */
	private void initInternalGroupPanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		JPanel panelInt = new JPanel();
		panelInt.setOpaque(false);
		panelInt.setLayout(new GridBagLayout());

		panelGroupInternal.add(labelIntCos, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntCos, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntCosMask, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntCosMask, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntVid, grids);
		grids.gridx++;
		panelGroupInternal.add(checkBoxIntVidAny, grids);
		grids.gridx++;
		panelGroupInternal.add(textFieldIntVid, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntVidMask, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntVidMask, grids);

	}


	/**
	 * Two rows: destination MAC and mask, then source MAC and mask.
	 */
	private void initL2GroupPanel() {
		int rowCount = 0;
		panelGroupL2.add(labelDestMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldDestMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(labelDestMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldDestMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		rowCount++;
		panelGroupL2.add(labelSrcMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldSrcMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(labelSrcMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldSrcMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	}


	/**
	 * Takes the TOS components back from the basic panel and lays out the classic L3 panel: the
	 * TOS row with its note, destination IP, source IP and transport rows. It then shows this
	 * panel instead of panelGroupL3new.
	 */
	private void initL3GroupPanel() {
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);

		// Label text for the advanced layout; the basic layout uses the FromBasic text.
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));

		int rowCount = 1;
		panelGroupL3.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		// The note sits at column 4 across rows 0 and 1, beside the TOS row at row 1.
		panelGroupL3.add(labelDscpTosNote, new GridBagConstraints(4, 0, 3, 2, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		rowCount++;
		panelGroupL3.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 3), 0, 0));

		rowCount++;
		panelGroupL3.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 3), 0, 0));

		rowCount++;
		panelGroupL3.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), 0, 0));

		panelGroupL3new.setVisible(false);
		panelGroupL3.setVisible(true);
	}


	/**
	 * Lays out the TL1 8.2.0 L3 panel and shows it in place of panelGroupL3. Labels follow the
	 * selected template, with IPv6 texts for anything but IPv4; the rows are TOS, an IP note,
	 * destination, source and transport.
	 */
	private void initL3NewGroupPanel() {

		// remove old elements
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);

		if ((comboL3Template.getSelectedItem() != null) &&
				(((L3Template) comboL3Template.getSelectedItem()).toString().
						equalsIgnoreCase(L3Template.IPV4.toString()))) {

			// IPV4 Configuration
			labelIpDest.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestV4"));
			labelIpDestMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestMaskDec"));
			labelIpSrc.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcV4"));
			labelIpSrcMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcMaskDec"));
		} else {

			// IPV6 Configuration
			labelIpDest.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestV6New"));
			labelIpDestMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
			labelIpSrc.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcV6New"));
			labelIpSrcMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
		}

		// Define new features
		labelIpTos.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.IpTos"));
		// Note texts specific to this layout.
		labelIpDestNote.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.IpDestV6.Note"));
		labelDscpTosNote.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.Label.DscpTosNoteNew"));

		//         label     x y w h wx wy   anchor fill       inset   padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 8, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(1, 10, 0, 0), 0, 0);

		grids = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpTos, grids);

		grids = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboIpTos, grids);

		grids = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpTosMask, grids);

		grids = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboIpTosMask, grids);

		grids = new GridBagConstraints(4, 1, 4, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelDscpTosNote, grids);

		grids = new GridBagConstraints(
				0, 2, 8, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(1, 3, 0, 0), 0, 0);
		// The IP note takes a full row of its own between TOS and the addresses.
		panelGroupL3new.add(labelIpDestNote, grids);

		grids = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpDest, grids);

		grids = new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(textFieldIpDest, grids);

		grids = new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 6, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpDestMask, grids);

		grids = new GridBagConstraints(5, 3, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 3), 0, 0);
		panelGroupL3new.add(textFieldIpDestMask, grids);

		grids = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpSrc, grids);

		grids = new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(textFieldIpSrc, grids);

		grids = new GridBagConstraints(4, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 6, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpSrcMask, grids);

		grids = new GridBagConstraints(5, 4, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 3), 0, 0);
		panelGroupL3new.add(textFieldIpSrcMask, grids);

		grids = new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelTransport, grids);

		grids = new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboTransport, grids);

		grids = new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelTransportMask, grids);

		grids = new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboTransportMask, grids);

		grids = new GridBagConstraints(4, 5, 3, 2, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(0, 6, 0, 0), 0, 0);
		panelGroupL3new.add(noteTransport, grids);
		
		// Makes this panel the one shown in the shared L3 cell.
		panelGroupL3new.setVisible(true);
		panelGroupL3.setVisible(false);
	}


	/**
	 * Classic L4 panel: destination port, mask and note on row 0, source on row 1.
	 */
	private void initL4GroupPanel() {

		//label x y w h weightx weighty anchor fill inset padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 5, 0, 0), 0, 0);
		panelGroupL4.add(labelProtDest, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4.add(labelProtDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(noteProtDest, grids);
		grids.gridx = 0; grids.gridy++;
		panelGroupL4.add(labelProtSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(labelProtSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(noteProtSrc, grids);
		// Makes the classic panel the one shown in the shared L4 cell.
		panelGroupL4.setVisible(true);
		panelGroupL4new.setVisible(false);
	}


	/**
	 * Lays out the TL1 8.2.0 L4 panel in four rows: well-known and custom destination, then
	 * well-known and custom source. Each custom row starts at column 1, under its well-known
	 * radio.
	 */
	private void initL4NewGroupPanel() {

		//label x y w h weightx weighty anchor fill inset padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 2, 0, 0), 0, 0);
		panelGroupL4new.add(labelProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(rbL4PortWellKnownDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(comboProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(labelWellKnownDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldWellKnownDstMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtDest, grids);
		// The custom row leaves column 0 empty under the direction label.
		grids.gridx = 0; grids.gridy++;
		grids.gridx++;
		panelGroupL4new.add(rbL4PortCustomDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldL4PortCustomDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(labelProtDestCustMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldCustomDstMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtCustomDest, grids);
		grids.gridx=0; grids.gridy++;
		panelGroupL4new.add(labelProtSrc, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(rbL4PortWellKnownSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(comboProtSrc, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(labelWellKnownSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldWellKnownSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtSrc, grids);
		grids.gridx=0; grids.gridy++;
		grids.gridx++;
		panelGroupL4new.add(rbL4PortCustomSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldL4PortCustomSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(labelProtSrcCustMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldCustomSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtCustomSrc, grids);


		// Minimum sizes for the free-text port and mask fields.
		textFieldL4PortCustomDst.setMinimumSize(new Dimension(140,20));
		textFieldL4PortCustomSrc.setMinimumSize(new Dimension(140,20));
		textFieldWellKnownDstMask.setMinimumSize(new Dimension(100,20));
		textFieldWellKnownSrcMask.setMinimumSize(new Dimension(100,20));
		textFieldCustomDstMask.setMinimumSize(new Dimension(100,20));
		textFieldCustomSrcMask.setMinimumSize(new Dimension(100,20));

		// Well-known is the default for both directions.
		rbL4PortWellKnownDst.setSelected(true);
		rbL4PortWellKnownSrc.setSelected(true);

		noteProtCustomDest.setFont(UIResources.getFontResource(
				"Dialog.NoteLabel.FONT"));
		noteProtCustomDest.setForeground(UIResources.getColorResource(
				"Dialog.NoteLabel.FG"));
		noteProtCustomDest.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.noteProtCustomNGN"));
		noteProtCustomDest.setEnabled(false);

		noteProtCustomSrc.setFont(UIResources.getFontResource(
				"Dialog.NoteLabel.FONT"));
		noteProtCustomSrc.setForeground(UIResources.getColorResource(
				"Dialog.NoteLabel.FG"));
		noteProtCustomSrc.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.noteProtCustomNGN"));
		noteProtCustomSrc.setEnabled(false);

		labelWellKnownDestMask.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.ProtDestMask"));
		labelWellKnownSrcMask.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.ProtDestMask"));

		// Each call adds another listener to the radios. The handlers only set enable states, so
		// repeated calls repeat the same settings.
		rbL4PortWellKnownDst.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter(this));

		rbL4PortCustomDst.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter(this));

		rbL4PortWellKnownSrc.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter(this));

		rbL4PortCustomSrc.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter(this));

		// Makes the radio-based panel the one shown in the shared L4 cell.
		panelGroupL4new.setVisible(true);
		panelGroupL4.setVisible(false);
		
		labelProtDest.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.L4PortDst"));

		labelProtSrc.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.L4PortSrc"));
		
		// The classic notes are hidden here; the custom notes carry the hint in this layout.
		noteProtDest.setVisible(false);
		noteProtSrc.setVisible(false);
	}


	/**
	 * Custom destination chosen: the typed port, its mask and its note become usable, and the
	 * well-known combo, its mask and its note are disabled.
	 */
	void rbCustomDstActionPerformed(ActionEvent evt) {
		
		textFieldL4PortCustomDst.setEnabled(true);        
		labelProtDestCustMask.setEnabled(true);
		textFieldCustomDstMask.setEnabled(true);
		noteProtCustomDest.setEnabled(true);
		comboProtDest.setEnabled(false);
		labelWellKnownDestMask.setEnabled(false);
		textFieldWellKnownDstMask.setEnabled(false);
		noteProtDest.setEnabled(false);
	}


	/**
	 * Forwards the custom destination radio's action to rbCustomDstActionPerformed.
	 */
	class RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter 
	implements ActionListener {
		private RuleExtendedMLNgnDialogContent adaptee;

		RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter(
				RuleExtendedMLNgnDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent evt) {
			adaptee.rbCustomDstActionPerformed(evt);
		}
	}

	
	/**
	 * Well-known destination chosen: the reverse of rbCustomDstActionPerformed.
	 */
	void rbWellKnownDstActionPerformed(ActionEvent evt) {
		
		comboProtDest.setEnabled(true);
		labelWellKnownDestMask.setEnabled(true);
		textFieldWellKnownDstMask.setEnabled(true);
		noteProtDest.setEnabled(true);
		textFieldL4PortCustomDst.setEnabled(false);        
		labelProtDestCustMask.setEnabled(false);
		textFieldCustomDstMask.setEnabled(false);
		noteProtCustomDest.setEnabled(false);
	}


	/**
	 * Forwards the well-known destination radio's action to rbWellKnownDstActionPerformed.
	 */
	class RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter 
	implements ActionListener {
		private RuleExtendedMLNgnDialogContent adaptee;

		RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter(
				RuleExtendedMLNgnDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent evt) {
			adaptee.rbWellKnownDstActionPerformed(evt);
		}
	}


	/**
	 * Custom source chosen: the same switch as for the destination, on the source components.
	 */
	void rbCustomSrcActionPerformed(ActionEvent evt) {
		
		textFieldL4PortCustomSrc.setEnabled(true);        
		labelProtSrcCustMask.setEnabled(true);
		textFieldCustomSrcMask.setEnabled(true);
		noteProtCustomSrc.setEnabled(true);
		comboProtSrc.setEnabled(false);
		labelWellKnownSrcMask.setEnabled(false);
		textFieldWellKnownSrcMask.setEnabled(false);
		noteProtSrc.setEnabled(false);
	}


    /**
     * Forwards the custom source radio's action to rbCustomSrcActionPerformed.
     */
    class RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter implements ActionListener {

        private RuleExtendedMLNgnDialogContent adaptee;

        RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter(RuleExtendedMLNgnDialogContent adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            adaptee.rbCustomSrcActionPerformed(evt);
        }
    }


    /**
     * Well-known source chosen: the reverse of rbCustomSrcActionPerformed.
     */
    void rbWellKnownSrcActionPerformed(ActionEvent evt) {
        comboProtSrc.setEnabled(true);
        labelWellKnownSrcMask.setEnabled(true);
        textFieldWellKnownSrcMask.setEnabled(true);
        noteProtSrc.setEnabled(true);
        textFieldL4PortCustomSrc.setEnabled(false);
        labelProtSrcCustMask.setEnabled(false);
        textFieldCustomSrcMask.setEnabled(false);
        noteProtCustomSrc.setEnabled(false);
    }


    /**
     * Forwards the well-known source radio's action to rbWellKnownSrcActionPerformed.
     */
    class RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter implements ActionListener {

        private RuleExtendedMLNgnDialogContent adaptee;

        RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter(RuleExtendedMLNgnDialogContent adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            adaptee.rbWellKnownSrcActionPerformed(evt);
        }
    }


    /**
     * Fills the basic filter panel: the basic external panel on row 0 and the note on row 1.
     */
    private void initBasicFiltersGroupPanel() {

        panelComplexFilters.remove(labelNote);

        int rowCount = 0;
        panelBasicFilters.add(panelGroupExternalBasic, new GridBagConstraints(0, rowCount, 8, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
        rowCount++;
        panelBasicFilters.add(labelNote, new GridBagConstraints(0, rowCount, 8, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 10, 0, 0), 0, 0));
    }


    /**
     * Moves the Rx port row into the complex panel and stacks the advanced filters: note, port
     * row, external, internal, L2, L3 and L4. The two L3 panels share one cell, as do the two L4
     * panels, and visibility picks one of each.
     */
    private void initComplexFiltersGroupPanel() {

        panelGroupExternalBasic.remove(labelPort);
        panelGroupExternalBasic.remove(comboPort);
        panelGroupExternalBasic.remove(labelVlanTranslationPort);
        panelGroupExternalBasic.remove(labelVlanTranslationPortStatus);
        panelGroupExternalBasic.remove(labelStackedVlan);
        panelGroupExternalBasic.remove(labelStackedVlanValue);

        panelBasicFilters.remove(labelNote);

        GridBagConstraints grids = new GridBagConstraints(0, 0, 8, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 10, 0, 0), 0, 0);
        panelComplexFilters.add(noteVidRx, grids);

        grids.gridy++;

        // 1st line
        grids.gridx = 0;
        grids.fill = GridBagConstraints.NONE;
        grids.insets = new Insets(2, 10, 0, 0);
        grids.gridwidth = 1;
        panelComplexFilters.add(labelPort, grids);
        grids.insets = new Insets(2, 5, 0, 0);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelComplexFilters.add(comboPort, grids);
        grids.gridx++;

        // Column 2 stays empty between the port combo and the translation labels.
        grids.gridx++;
        grids.fill = GridBagConstraints.NONE;
        panelComplexFilters.add(labelVlanTranslationPort, grids);
        grids.gridx++;
        panelComplexFilters.add(labelVlanTranslationPortStatus, grids);
        grids.gridx++;
        panelComplexFilters.add(labelStackedVlan, grids);
        grids.gridx++;
        panelComplexFilters.add(labelStackedVlanValue, grids);

        // External
        grids.gridy++;
        grids.gridx = 0;
        grids.fill = GridBagConstraints.BOTH;
        grids.insets = new Insets(0, 2, 0, 2);
        grids.gridwidth = 8;
        grids.weightx = 1;
        // The sub-panels below span eight columns and stretch with the dialog.
        panelComplexFilters.add(panelGroupExternalComplex, grids);

        // Internal
        grids.gridy++;
        panelComplexFilters.add(panelGroupInternal, grids);

        // layer 2
        grids.gridy++;
        panelComplexFilters.add(panelGroupL2, grids);

        // layer 3
        grids.gridy++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        // Both L3 panels go into the same cell; only the visible one takes space.
        panelComplexFilters.add(panelGroupL3, grids);
        panelComplexFilters.add(panelGroupL3new, grids);

        // layer 4
        grids.gridy++;
        // Both L4 panels also share a cell.
        panelComplexFilters.add(panelGroupL4, grids);
        panelComplexFilters.add(panelGroupL4new, grids);

        grids.gridy++;
        grids.fill = GridBagConstraints.BOTH;
        grids.insets = new Insets(0, 10, 0, 0);
    }


    /**
     * Attaches every listener that keeps dependent components in step; initCombos calls this after
     * filling the lists.
     */
    private void addEventsToCompenents() {
        // A port change refreshes the translation and stacked VID labels.
        comboPort.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setPortVlanTranslationStatus();
            }
        });

        // CoS and TOS changes rebuild their mask lists. These listeners react to both the deselect
        // and the select event of a change.
        comboExtCos.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboExtCosMaskItem();
            }
        });
        comboIpTos.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboIpTosMaskItem();
            }
        });
        comboIntCos.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboIntCosMaskItem();
            }
        });
        // Ticking Any on a VID rebuilds its mask list, which also sets the enable state of the VID
        // field.
        checkBoxIntVidAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                initComboIntVidMaskItem();
            }
        });
        checkBoxExtVidAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                initComboExtVidMaskItem();
            }
        });
        // Each key release rebuilds the VID mask list from the text typed so far.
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
        textFieldExtVid.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                initComboExtVidMaskItem();
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
        // Changing either template reapplies the L3 rules; the L2 listener then applies the L2
        // rules as well.
        comboL3Template.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setConfigurationAccordingTemplatesDifferentUnkown();
            }
        });
        comboL2Template.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setConfigurationAccordingTemplatesDifferentUnkown();
                setConfigurationAccordingL2Templates();
            }
        });
        // The names let getValueFromCombobox and initComboMaskFreeText tell the three editable
        // combos apart.
        comboTransport.setName("comboTransport");
        comboTransport.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                // Only the SELECTED event is handled, so one change runs the mask rebuild once
                // rather than again for the deselected item.
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
                    comboTransportItemStateChanged();
                }
            }
        });
        // A new transport mask re-evaluates whether the port combos apply.
        comboTransportMask.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    comboTransportMaskItemStateChanged();
                }
            }
        });
        comboProtDest.setName("comboProtDest");
        comboProtDest.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboProtDest, comboProtDestMask, labelProtDestMask);
                }
            }
        });
        comboProtSrc.setName("comboProtSrc");
        comboProtSrc.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboProtSrc, comboProtSrcMask, labelProtSrcMask);
                }
            }
        });
        // L2 radio: the external CoS pair is enabled while L2 is selected, and the TOS pair only
        // while L3 is selected in the basic layout.
        radioButtonByL2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboExtCos.setEnabled(radioButtonByL2.isSelected());
                comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
                comboIpTos.setEnabled(radioButtonByL3.isSelected() && !isAdvance);
                comboIpTosMask.setEnabled(radioButtonByL3.isSelected() && !isAdvance);
            }
        });
        radioButtonByL3.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboExtCos.setEnabled(radioButtonByL2.isSelected());
                comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
                // The L3 radio also keeps the TOS pair disabled under CESOETH.
                comboIpTos.setEnabled(radioButtonByL3.isSelected() && !isAdvance && (!isCESOETHTemplate()));
                comboIpTosMask.setEnabled(radioButtonByL3.isSelected() && !isAdvance && (!isCESOETHTemplate()));
            }
        });
        // A VLAN action change updates the new-tag fields and the Rx port list.
        comboVlanModification.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboVlanModification_ActionItem();
            }
        });
        // A new external VID choice narrows the Rx port list.
        comboboxNewExtTagVid.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setRxPortAccordingVlan();
            }
        });
    }


    /**
     * Applies the chosen VLAN action. D enables the new external VID, the new internal VID
     * (cleared) and the new internal CoS (first item). S enables only the new external VID and
     * limits the Rx ports to that VLAN. NONE or no selection clears and disables them and lists
     * all Rx ports.
     */
    private void comboVlanModification_ActionItem() {
        Object selectObj = comboVlanModification.getSelectedItem();
        // The new external VID list is rebuilt first, because the S branch reads its selection.
        setNewExtVidValues();

        if (selectObj != null && VLANAction.D.equals(selectObj)) {
            comboNewIntTagCos.setEnabled(true);
            comboNewIntTagCos.setSelectedIndex(0);
            txtNewIntTagVid.setEnabled(true);
            txtNewIntTagVid.setText("");
            labelNewIntTagCos.setEnabled(true);
            labelNewIntTagVid.setEnabled(true);
            labelNewExtTagVid.setEnabled(true);
            comboboxNewExtTagVid.setEnabled(true);

        } else {
            txtNewIntTagVid.setText("");
            comboNewIntTagCos.setSelectedItem(null);
            comboNewIntTagCos.setSelectedItem(null);
            labelNewExtTagVid.setEnabled(false);
            comboboxNewExtTagVid.setEnabled(false);
            comboNewIntTagCos.setEnabled(false);
            txtNewIntTagVid.setEnabled(false);
            labelNewIntTagCos.setEnabled(false);
            labelNewIntTagVid.setEnabled(false);

            if (selectObj != null && VLANAction.S.equals(selectObj)) {
                labelNewExtTagVid.setEnabled(true);
                comboboxNewExtTagVid.setEnabled(true);
                setRxPortAccordingVlan();
            } else {
                setRxPortAllVlans();
            }
        }
    }


    @Override
    public String getTitle() {
        RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
        Object[] newTitle = {model.getRuleId()};
        // Fills the add or edit title format with the rule ID.
        return MessageFormat.format(getTitleFormat(), newTitle);
    }


    @Override
    public String getTitleFormat() {

        if (!isEdit) { // isAdd
            return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Add");
        } else {
            return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Edit");
        }
    }


    /**
     * Selecting Any as external CoS also selects Any as its mask, unless this call was caused by
     * the mask handler. It returns at once while isInit is set.
     */
    void comboExtCosItemStateChanged(ItemEvent evt) {
        if (isInit) {
            return;
        }

        // isExtCosMaskCheBoxSelected is true while the mask handler is changing the CoS, so this
        // handler does not answer back.
        if (!isExtCosMaskCheBoxSelected) {
            isExtCosCheBoxSelected = true;

            if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
            }

            isExtCosCheBoxSelected = false;
        }
    }


    /**
     * Selecting Any as the mask also selects Any as the CoS, guarded the other way round.
     */
    void comboExtCosMaskItemStateChanged(ItemEvent evt) {
        if (isInit) {
            return;
        }

        if (!isExtCosCheBoxSelected) {
            isExtCosMaskCheBoxSelected = true;

            if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboExtCos.setSelectedItem(AIDPrefix.ANY);
            }

            isExtCosMaskCheBoxSelected = false;
        }
    }


    /**
     * The internal CoS pair of handlers works like the external pair, with their own flags.
     */
    void comboIntCosItemStateChanged(ItemEvent evt) {
        if (isInit) {
            return;
        }

        if (!isIntCosMaskCheBoxSelected) {
            isIntCosCheBoxSelected = true;

            if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
            }

            isIntCosCheBoxSelected = false;
        }
    }


    /**
     * Internal mask handler: Any as the mask selects Any as the CoS, unless the CoS handler caused
     * the change.
     */
    void comboIntCosMaskItemStateChanged(final ItemEvent evt) {
        if(isInit) {
            return;
        }
        if (!(isIntCosCheBoxSelected)) {
            isIntCosMaskCheBoxSelected = true;
            if (comboIntCosMask.getSelectedItem().toString()
                    .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboIntCos.setSelectedItem(AIDPrefix.ANY);
            }
            isIntCosMaskCheBoxSelected = false;
        }

    }


    /**
     * Sets the destination mask state from the selected port: Any, as an enumeration or as the
     * String Any, disables the mask, and any other port enables it.
     */
    void comboDestPortsItemStateChanged() {
        // An empty list has no selection to read.
        if (comboProtDest.getItemCount() == 0) {
            return;
        }

        if ((comboProtDest.getSelectedItem() instanceof TCPProtocols)
                || (comboProtDest.getSelectedItem() instanceof UDPProtocols)) {
            if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equals(
                    TCPProtocols.ANY.getTl1value())) {
                comboProtDestMask.setEnabled(false);
                labelProtDestMask.setEnabled(false);
                labelProtDestCustMask.setEnabled(false);
            } else {
                comboProtDestMask.setEnabled(true);
                labelProtDestMask.setEnabled(true);
                labelProtDestCustMask.setEnabled(true);
            }
        } else if (comboProtDest.getSelectedItem() instanceof String
                && comboProtDest.getSelectedItem().toString()
                .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // A typed Any is replaced by TCPProtocols.ANY, so later code finds the enumeration.
            comboProtDest.setSelectedItem(TCPProtocols.ANY);// SetDefault value to any.
            labelProtDestMask.setEnabled(false);
            labelProtDestCustMask.setEnabled(false);
            comboProtDestMask.setEnabled(false);
        } else {
            comboProtDestMask.setEnabled(true);
            labelProtDestMask.setEnabled(true);
            labelProtDestCustMask.setEnabled(true);
        }
    }


    /**
     * Same rules for the source port, without the custom mask label.
     */
    void comboSrcPortsItemStateChanged() {
        if (comboProtSrc.getItemCount() == 0) {
            return;
        }

        if ((comboProtSrc.getSelectedItem() instanceof TCPProtocols)
                || (comboProtSrc.getSelectedItem() instanceof UDPProtocols)) {
            if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equals(
                    TCPProtocols.ANY.getTl1value())) {
                comboProtSrcMask.setEnabled(false);
                labelProtSrcMask.setEnabled(false);
            } else {
                labelProtSrcMask.setEnabled(true);
                comboProtSrcMask.setEnabled(true);
            }
        } else if (comboProtSrc.getSelectedItem() instanceof String
                && comboProtSrc.getSelectedItem().toString()
                .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            comboProtSrc.setSelectedItem(TCPProtocols.ANY);// SetDefault value to any.
            labelProtSrcMask.setEnabled(false);
            comboProtSrcMask.setEnabled(false);
        } else {
            labelProtSrcMask.setEnabled(true);
            comboProtSrcMask.setEnabled(true);
        }
    }


    @Override
    public Action[] getActions() {
        // Three actions: the layout toggle, then the hosting dialog's OK and Cancel.
        final Action[] actions = new Action[3];
        // A new toggle action is created on each call, named after the layout it switches to.
        if (isAdvance) {
            SIZE_ACTION = new AbstractAction(BASIC) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    b_advance_actionPerformed();
                }
            };
        } else {
            SIZE_ACTION = new AbstractAction(ADVANCE) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    b_advance_actionPerformed();
                }
            };
        }
        actions[0] = SIZE_ACTION;
        actions[1] = controlDialog.OK_ACTION;
        actions[2] = controlDialog.CANCEL_ACTION;
        return actions;
    }


    private class ComboPWECIDRenderer extends BasicComboBoxRenderer {
        final RuleMLNgnDialogModel model;

        public ComboPWECIDRenderer(final RuleMLNgnDialogModel model) {
            this.model = model;
        }

        @Override
        public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") final JList list,
                                                      final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            String id = "";
            if (value != null) {
                if (value instanceof Integer) {
                    final CAid aid = model.getDsx1AidOfECID((Integer) value);
                    if (aid != null) {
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


    /**
     * Switches between the layouts: moves and resizes the dialog, rebuilds the panels for the new
     * layout, recomputes enable states, then revalidates, repaints and packs.
     */
    private void b_advance_actionPerformed() {
        if (!isAdvance) {
            final Point location = getControlDialog().getLocation();
            // Growing to a height of 720 moves the dialog up 150 pixels, or 80 when it sits less
            // than 250 pixels from the top; for example, y 200 becomes 120.
            int extraHeight = 150;
            if (location.y < 250) {
                extraHeight = 80;
            }
            getControlDialog().setLocation(location.x, location.y - extraHeight);
            getControlDialog().setSize(new Dimension(WIDTH, 720));
            getControlDialog().setPreferredSize(new Dimension(WIDTH, 720));
            SIZE_ACTION.putValue(Action.NAME, BASIC);
            isAdvance = true;
            // The complex panels take the shared components back from the basic ones.
            initExtComplexPanelGroup();
            initComplexFiltersGroupPanel();
            // TL1 8.2.0 and newer get the radio-based L3 and L4 panels; without a model the
            // classic ones are used.
            if (model != null) {
                if (model.getMetaLightNE().getIProductSupport()
                        .isTl1VerSupport_8_2_0andUp()) {
                    initL3NewGroupPanel();
                    initL4NewGroupPanel();
                } else {
                    initL3GroupPanel();
                    initL4GroupPanel();
                }
            } else {
                initL3GroupPanel();
                initL4GroupPanel();
            }

            panelComplexFilters.setVisible(isAdvance);
            panelBasicFilters.setVisible(!(isAdvance));
            // CES templates leave no L3 template choice.
            if (isCESOETHTemplate() || isCESPSNTemplate()) {
                comboL3Template.setEnabled(false);
            } else {
                comboL3Template.setEnabled(true);
            }
            // TOS is enabled in the advanced layout only when both templates are known and the L2
            // template is not a CES one.
            if (!(((L2Template) comboL2Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L2Template.UNKNOWN.toString()))
                    && !(((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.UNKNOWN.toString()))) {
                labelIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                comboIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                labelIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                comboIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());

                labelDscpTosNote.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
            }

        } else {
            final Point location = getControlDialog().getLocation();
            // Shrinking to a height of 432 moves the dialog down 100 pixels, or 130 when it sits
            // above y 110; for example, y 80 becomes 210.
            int extraHeight = 100;
            if (location.y < 110) {
                extraHeight = 130;
            }
            getControlDialog().setLocation(location.x, location.y + extraHeight);
            getControlDialog().setSize(new Dimension(WIDTH, 432));
            getControlDialog().setPreferredSize(new Dimension(WIDTH, 432));
            SIZE_ACTION.putValue(Action.NAME, ADVANCE);
            isAdvance = false;
            // The basic panels take the shared components back.
            initExtBasicPanelGroup();
            initBasicFiltersGroupPanel();
            panelComplexFilters.setVisible(isAdvance);
            panelBasicFilters.setVisible(!(isAdvance));
            comboL3Template.setEnabled(true);

            // L2 matching is possible unless the template is CESOETH. L3 matching also needs known
            // templates and no CES template, and the TOS components follow the same rule.
            radioButtonByL2.setEnabled(!isAdvance && !comboL2Template.getSelectedItem().equals(L2Template.CESOETH));
            radioButtonByL3.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN));
            labelIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !
                    comboL2Template.getSelectedItem().
                            equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            comboIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !
                    comboL2Template.getSelectedItem().
                            equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            labelIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            comboIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            labelDscpTosNote.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));

            // When both radios are enabled, a rule with both CoS and TOS Any, or with a CoS set,
            // selects L2; any other rule selects L3. When L2 alone is enabled it is selected, and
            // otherwise L3 is.
            if (radioButtonByL2.isEnabled() && radioButtonByL3.isEnabled()) {
                if (AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleMLNgnDialogModel) model).getExtCos())
                        && AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleMLNgnDialogModel) model).getIpTos())) {
                    radioButtonByL2.setSelected(true);
                    comboIpTos.setEnabled(radioButtonByL3.isSelected());
                    comboIpTosMask.setEnabled(radioButtonByL3.isSelected());
                } else if ((((RuleMLNgnDialogModel) model).getExtCos() != null) && !((RuleMLNgnDialogModel) model).getExtCos()
                        .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                    radioButtonByL2.setSelected(true);
                } else {
                    radioButtonByL3.setSelected(true);
                }
            } else if (radioButtonByL2.isEnabled()) {
                radioButtonByL2.setSelected(true);
            } else {
                radioButtonByL3.setSelected(true);
            }
        }

        // Each direct JPanel child is revalidated and repainted before the content and the dialog,
        // and pack() then applies the preferred sizes.
        final Component[] comps = this.getComponents();
        for (Component component : comps) {
            if (component instanceof JPanel) {
                component.revalidate();
                component.repaint();
            }

        }
        this.revalidate();
        this.repaint();
        getControlDialog().revalidate();
        getControlDialog().repaint();
        getControlDialog().pack();
    }


    @Override
    public void buttonPasteApply_action() {
        // Loads another rule's values. The copy AID is taken from the paste combo, and
        // getFromModel runs with the paste flag set, so it skips initCombos and takes the edit
        // path; the flag is then cleared.
        final RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
        model.setPasteData(true);
        model.setCopyAid(comboPasteAid.getSelectedItem().toString());
        getFromModel();
        model.setPasteData(false);

    }


    /**
     * Text-field editor for the editable transport and port combos. Key presses go to checkKey
     * with the combo's key, items are shown as enumeration text or localized text, and getItem
     * returns the trimmed text.
     */
    class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {
        String comboField;

        public KeyComboBoxEditor(final String field, final DialogComboBox combo) {
            this.comboField = field;
            setEditable(true);
            setBorder(null);

            // Each key press hands the event and this editor's field key to checkKey.
            addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    combo.getEditor().getEditorComponent();
                    checkKey(e, comboField);
                }
            });
        }

        @Override
        public Component getEditorComponent() {
            return this;
        }

        @Override
        public void setItem(final Object object) {
            // A null item leaves the current text in place.
            if (object == null) {
                return;
            } else {
                try {

                    // Enumerations show their own text. Other objects go through the resource
                    // lookup, and a MissingResourceException falls back to the object cast to
                    // String.
                    if (object instanceof ITL1Enumeration) {
                        setText(object.toString());
                    } else {
                        setText(GlobalResources.getLocalString(object));
                    }

                } catch (final MissingResourceException e) {
                    setText((String) object);
                }
            }
        }

        @Override
        public Object getItem() {
            // The combo reads the trimmed text, so surrounding blanks never reach validation.
            return this.getText().trim();
        }

        /**
         * Asking the editor to select all selects nothing.
         */
        @Override
        public void selectAll() {

        }

        /**
         * Listeners handed in are dropped, so this editor never notifies them of an action.
         */
        @Override
        public void addActionListener(final ActionListener actionListener) {

        }

    }


    /**
     * Returns the value behind a combo selection. For the transport combo it is the part before "
     * (", or Any for "-2" and Any; for the port combos it is the port number; for any other combo,
     * the selection's text.
     */
    public String getValueFromCombobox(final DialogComboBox combobox) {
        int index;
        String value = combobox.getSelectedItem().toString();

        if ("comboTransport".equals(combobox.getName())) {
            index = value.indexOf("(");
            if (index != -1) {
                // For example, "17 (name)" has "(" at index 3, and substring(0, 2) gives "17".
                return (value != null) ? value.substring(0, value.indexOf("(") - 1) : "";
            } else if (value.equals("-2") || value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                return AIDPrefix.ANY.toString();
            } else {
                return value;
            }

        } else if ("comboProtDest".equals(combobox.getName())) {
            // The port combos delegate to their own extractors, whichever combo is passed.
            return getValueDestPorts();
        } else if ("comboProtSrc".equals(combobox.getName())) {
            return getValueSrcPorts();
        } else {
            return value;
        }
    }


    /**
     * Extracts the destination port: the text between "(" and the next ")", so "name (80)" gives
     * "80". "-2" and Any give "", and any other text is returned whole.
     */
    public String getValueDestPorts() {
        int index;
        StringTokenizer stToken;
        final String valueDestPortsStr = comboProtDest.getSelectedItem().toString();
        index = valueDestPortsStr.indexOf("(");
        if (index != -1) {
            final String temp = valueDestPortsStr.substring(index + 1);
            stToken = new StringTokenizer(temp, ")");
            String destProt = "";
            if (stToken.countTokens() >= 1) {

                destProt = stToken.nextToken();
                return destProt;
            }
            return temp;

        } else {
            if (valueDestPortsStr.equals("-2")
                    || valueDestPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())) {

                return "";
            } else {
                return valueDestPortsStr;
            }
        }
    }


    /**
     * Source counterpart of getValueDestPorts, with the same parsing.
     */
    public String getValueSrcPorts() {
        String valueSrcPortsStr = comboProtSrc.getSelectedItem().toString();
        int index;
        StringTokenizer stToken;
        index = valueSrcPortsStr.indexOf("(");
        if (index != -1) {
            String temp = valueSrcPortsStr.substring(index + 1);
            stToken = new StringTokenizer(temp, ")");
            String destProt = "";
            if (stToken.countTokens() >= 1) {
                destProt = stToken.nextToken();
                return destProt;
            }
            return temp;

        } else {
            if (valueSrcPortsStr.equals("-2")
                    || valueSrcPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())) {

                return "";
            } else {
                return valueSrcPortsStr;
            }
        }
    }


    /**
     * Rebuilds the TOS mask list. Any gives just Any; a numeric String or a DSCP entry gives the
     * model's list computed against 63; "*****" leaves the list unchanged.
     */
    public void initComboIpTosMaskItem() {
        final RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
        if (comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
            comboIpTosMask.removeAllItems();
            comboIpTosMask.addItem(AIDPrefix.ANY);
        } else {
            if (!comboIpTos.getSelectedItem().toString().contains("*****")) {
                ArrayList<Integer> listTo;
                if ((comboIpTos.getSelectedItem() instanceof String)
                        && !(comboIpTos.getSelectedItem().equals(AIDPrefix.ANY))) {
                    // A numeric String entry is parsed directly; a DSCP entry uses its TL1 value
                    // instead.
                    listTo = new ArrayList<>(myModel.getCalculateCombo(
                            Integer.parseInt((String) comboIpTos.getSelectedItem()), 63));
                    comboIpTosMask.removeAllItems();
                    for (int i = 0; i < listTo.size(); i++) {
                        comboIpTosMask.addItem(listTo.get(i));
                    }
                } else if (comboIpTos.getSelectedItem() instanceof DSCP) {
                    listTo = new ArrayList<>(myModel.getCalculateCombo(
                            Integer.valueOf(((DSCP) comboIpTos.getSelectedItem()).getTl1value()), 63));
                    comboIpTosMask.removeAllItems();
                    for (int i = 0; i < listTo.size(); i++) {
                        comboIpTosMask.addItem(listTo.get(i));
                    }
                }

            }
        }
    }


    /**
     * Updates the two labels next to the Rx port. They are empty for no selection, Any or the
     * no-VLAN message; otherwise they show the port's VLAN translation state (Applied or Not
     * applied) and its stacked VID, or None.
     */
    public void setPortVlanTranslationStatus() {
        final RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
        if (comboPort.getSelectedItem() == null) {
            labelVlanTranslationPortStatus.setText("");
            labelStackedVlanValue.setText("");
            return;
        }
        if (AIDPrefix.ANY.toString().equalsIgnoreCase((comboPort.getSelectedItem().toString()))
                || comboPort.getSelectedItem().toString().equalsIgnoreCase(GlobalResources
                .getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"))) {

            labelVlanTranslationPortStatus.setText("");
            labelStackedVlanValue.setText("");

        } else {
            // The translation state and the stacked VID are both asked of the model by the port's
            // text.
            BoolYN applied = myModel
                    .getVlanTranslationStateForPort(comboPort.getSelectedItem().toString());
            String appliedPort = "";
            appliedPort = GlobalResources.getLocalString("GeneralState.NotApplied");
            if (applied.booleanValue()) {
                appliedPort = GlobalResources.getLocalString("GeneralState.Applied");
            }

            labelVlanTranslationPortStatus.setText(appliedPort);
            Integer stackVid = myModel
                    .getStackedVidPort(comboPort.getSelectedItem().toString());
            if (stackVid == null) {
                labelStackedVlanValue.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
            } else {
                labelStackedVlanValue.setText(stackVid.toString());
            }
        }

    }


  /**
   * Rebuilds the external CoS mask list. A digit CoS gives the model's list for that value within
   * 7, with its first item selected; Any gives a single localized Any; "*****" leaves the list
   * alone.
   */
  public void initComboExtCosMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    if (!(AIDPrefix.ANY.equals(comboExtCos.getSelectedItem()))) {
      if (!comboExtCos.getSelectedItem().toString().contains("*****") ) {
        // The cast to String holds because initCombos adds the CoS digits as Strings.
        ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt((String) comboExtCos.getSelectedItem()), 7));
        comboExtCosMask.removeAllItems();
        for (int i = 0; i < listTo.size(); i++) {
          comboExtCosMask.addItem(listTo.get(i));
        }
        comboExtCosMask.setSelectedIndex(0);
      }
    } else {
      comboExtCosMask.removeAllItems();
      comboExtCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    }

  }


  /**
   * Rebuilds the external VID mask list and the enable state of the VID row. A ticked Any gives a
   * single Any and disables the row; a typed VID gives the model's list within 4094.
   */
  public void initComboExtVidMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    comboExtVidMask.removeAllItems();
    comboExtVidMask.setEnabled(false);
    if (checkBoxExtVidAny.isSelected()) {
      comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    } else {
      {
        comboExtVidMask.setEnabled(true);

        if (textFieldExtVid.getText().length() > 0) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(textFieldExtVid.getText()), MAX_VLAN));
          for (int i = 0; i < listTo.size(); i++) {
            comboExtVidMask.addItem(listTo.get(i));
          }
        } else if (myModel.getIntTagVid() != null &&
            !myModel.getIntTagVid().equals("") &&
            !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()), MAX_VLAN));
          for (int i = 0; i < listTo.size(); i++) {
            comboExtVidMask.addItem(listTo.get(i));
          }
        } else {
          comboExtVidMask.setEnabled(false);
        }
      }
    }
    // The VID field and its labels always follow the Any box, whichever branch ran.
    textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());
  }



  /**CoS List**/
  public void initComboIntCosMaskItem() {
    // Internal CoS mask list: Any first, then the model's list for the chosen digit, with the
    // first value after Any selected. For CoS Any the list is Any plus 0 to 7.
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    {

      if (!comboIntCos.getSelectedItem().equals(AIDPrefix.ANY)) {
        if (!comboIntCos.getSelectedItem().toString().contains("*****")) {
          comboIntCosMask.removeAllItems();
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt((String) comboIntCos.getSelectedItem()), 7));
          comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntCosMask.addItem(listTo.get(i));
          }
          if (comboIntCosMask.getItemCount() > 1) {
            comboIntCosMask.setSelectedIndex(1);//one after Any
          }
        }
      } else {
        comboIntCosMask.removeAllItems();
        comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
        for (int i = 0; i <= MAX_COS; i++) {
          comboIntCosMask.addItem(i);
        }
      }
    }
  }


  /**
   * Same steps as the external VID mask, for the internal VID field and its Any box, falling back
   * to the model's internal VID when the field is empty.
   */
  public void initComboIntVidMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    comboIntVidMask.removeAllItems();
    comboIntVidMask.setEnabled(false);
    if (checkBoxIntVidAny.isSelected()) {
      comboIntVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    } else {
      {
        comboIntVidMask.setEnabled(true);

        if (textFieldIntVid.getText().length() > 0) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(textFieldIntVid.getText()), MAX_VLAN));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntVidMask.addItem(listTo.get(i));
          }
        } else if (myModel.getIntTagVid() != null &&
            !myModel.getIntTagVid().equals("") &&
            !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()), MAX_VLAN));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntVidMask.addItem(listTo.get(i));
          }
        } else {
          comboIntVidMask.setEnabled(false);
        }
      }
    }
    textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
    labelIntVidMask.setEnabled(!checkBoxIntVidAny.isSelected());
  }


  /**Port List**/
  public void initComboMaskFreeText(DialogComboBox combobox, DialogComboBox comboboxMask, DialogPlainLabel labelMask) {
    // Rebuilds a mask combo from the value of an editable combo, with bound 254 for the transport
    // and 65535 for the ports. Any disables mask and label, an empty value clears and disables
    // them, and a non-numeric value leaves the list as it was.
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    try {
      String value = getValueFromCombobox(combobox);
      int maxRange = 254;
      if ("comboProtDest".equals(combobox.getName()) || "comboProtSrc".equals(combobox.getName())) {
        maxRange = 0xffff;
      }
      if (!value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
        comboboxMask.setEnabled(true);
        labelMask.setEnabled(true);
        try {
          if (value != null && !"".equals(value)) {
            ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt(value), maxRange));
            // An empty computed list keeps the previous items.
            if (listTo.size() != 0) {
              comboboxMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboboxMask.addItem(listTo.get(i));
              }
            }
          }else{
                comboboxMask.removeAllItems();
                comboboxMask.setEnabled(false);
                labelMask.setEnabled(false);
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else {
        comboboxMask.setEnabled(false);
        labelMask.setEnabled(false);
      }
    } catch (Exception e) {
      // Any other exception is printed and ignored, so a listener calling this never fails.
      e.printStackTrace();
    }
  }


  /**
   * Handles only enumeration selections. A port other than Any gets its mask list within 65535;
   * Any empties and disables the mask. comboDestPortsItemStateChanged then settles the enable
   * state.
   */
  public void initComboProtDestMaskItem() {
    if (comboProtDest.getSelectedItem() instanceof ITL1Enumeration) {
      RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
      {
        if (!((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
          comboProtDestMask.setEnabled(true);
          labelProtDestMask.setEnabled(true);
          labelProtDestCustMask.setEnabled(true);
          try {
            // A TL1 value that is not a number leaves the list unchanged.
            ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value()), 65535));
            if (listTo.size() != 0) {
              comboProtDestMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboProtDestMask.addItem(listTo.get(i));
              }
            }
          } catch (NumberFormatException e) {
          }
        } else {
          comboProtDestMask.removeAllItems();
          comboProtDestMask.setEnabled(false);
          labelProtDestMask.setEnabled(false);
          labelProtDestCustMask.setEnabled(false);
        }

        comboDestPortsItemStateChanged();
      }
    }
  }


  /**
   * Source counterpart of initComboProtDestMaskItem.
   */
  public void initComboProtSrcMaskItem() {
    if (comboProtSrc.getSelectedItem() instanceof ITL1Enumeration) {
      RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
      {
        if (!((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
          comboProtSrcMask.setEnabled(true);
          labelProtSrcMask.setEnabled(true);
          labelProtSrcCustMask.setEnabled(true);
          try {
            ArrayList<Integer> listTo =
                new ArrayList(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value()), 65535));
            if (listTo.size() != 0) {
              comboProtSrcMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboProtSrcMask.addItem(listTo.get(i));
              }
            }
          } catch (NumberFormatException e) {
          }
        } else {
          comboProtSrcMask.removeAllItems();
          comboProtSrcMask.setEnabled(false);
          labelProtSrcMask.setEnabled(false);
          labelProtSrcCustMask.setEnabled(false);
        }
        comboSrcPortsItemStateChanged();
      }

    }
  }


  /**Transport List**/
  private void comboTransportItemStateChanged() {
    // Sets the port combos for the transport. USER_DEFINITION resets and disables them, TCP and
    // UDP reload their lists and enable them, Any resets them to their first entry, and any other
    // value disables them.
    String selectedObj = comboTransport.getSelectedItem().toString();
    if (selectedObj.toString().equals(Transport.USER_DEFINITION.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      if (comboProtDest.getItemCount() > 0) {
        comboProtDest.setSelectedIndex(0);
      }
      if (comboProtSrc.getItemCount() > 0) {
        comboProtSrc.setSelectedIndex(0);
      }
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    } else if (selectedObj.equals(Transport.TCP.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      initProtocolPortsCombos(true);
      comboProtDest.setEnabled(true);
      comboProtSrc.setEnabled(true);
    } else if (selectedObj.equals(Transport.UDP.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      initProtocolPortsCombos(false);
      comboProtDest.setEnabled(true);
      comboProtSrc.setEnabled(true);
    } else if (selectedObj.equals(Transport.ANY.toString())) {
      labelTransportMask.setEnabled(false);
      if (comboProtDest.getItemCount() > 0) {
        comboProtDest.setSelectedIndex(0);
      }
      if (comboProtSrc.getItemCount() > 0) {
        comboProtSrc.setSelectedIndex(0);
      }
    } else {
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    }
  }


  /**
   * Enables the port combos when the range from the transport number to the selected mask item
   * includes the UDP or the TCP TL1 value; for example, transport 10 with mask item 20 enables
   * them when the UDP value lies in 10 to 20.
   */
  private void comboTransportMaskItemStateChanged() {
    int udpValue, tcpValue;
    Integer intTranspMask, intTransp;
    Object transMask;
    String selectedObj;
    try {
      transMask = comboTransportMask.getSelectedItem();
      selectedObj = comboTransport.getSelectedItem().toString();
      if (transMask != null) {
        intTranspMask = Integer.parseInt(transMask.toString());
        intTransp = Integer.parseInt(selectedObj);
        udpValue = Integer.parseInt(Transport.UDP.getTl1value());
        tcpValue = Integer.parseInt(Transport.TCP.getTl1value());
        if ((((udpValue >= intTransp) && (udpValue <= intTranspMask)) || ((tcpValue >= intTransp) && (tcpValue <= intTranspMask)))) {
          comboProtDest.setEnabled(true);
          comboProtSrc.setEnabled(true);
        } else {
          comboProtDest.setEnabled(false);
          comboProtSrc.setEnabled(false);
        }
      }
    } catch (NumberFormatException e) {
      // A transport shown as enumeration text, or any other non-number, makes the parse fail and
      // disables the port combos.
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    }
  }


  /**
   * Filters keys typed into the transport and port editors. The work is queued with invokeLater,
   * so it sees the field's text after the current key event has been handled.
   */
  void checkKey(final KeyEvent evt, final String comboField) {
    final JTextField jtf = (JTextField) evt.getSource();
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // Digits, Backspace, Clear and Delete are accepted. Text longer than the field's limit
          // loses its last character; otherwise the text becomes the combo's selection.
          if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_CLEAR || evt.getKeyCode() == KeyEvent.VK_DELETE) {
            if (comboField.equals("Transport")) {
              if (jtf.getText().length() > MAX_TRANSPORT_LENGTH) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              // Selecting the typed text fires the transport listener, which rebuilds the mask
              // list for the new number.
              comboTransport.setSelectedItem(text);
            } else if (comboField.equals("ProtDest")) {
              if (jtf.getText().length() > MAX_PROT_LENGTH) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              comboProtDest.setSelectedItem(text);
            } else if (comboField.equals("ProtSrc")) {
              if (jtf.getText().length() > MAX_PROT_LENGTH) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              comboProtSrc.setSelectedItem(text);
            }
          } else {
            // Any other key removes the last character of the text.
            if (jtf.getText().length() > 0)
              jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
          }
        }
      });
    }
    catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();
    }
  }


  /**
   * Compares template values, so it is true only when the selected L2 template is CESOETH.
   */
  public boolean isCESOETHTemplate() {
    return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOETH.getValue());
  }


  /**
   * True only when the selected L2 template is CESOPSN.
   */
  public boolean isCESPSNTemplate() {
    return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOPSN.getValue());
  }



  class ServiceNameCellRenderer extends DefaultListCellRenderer {
    // This method finds the text corresponding
    // to the selected value and returns the label, set up
    // to display the text.
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // Get the renderer component from parent class
      JLabel label =
          (JLabel) super.getListCellRendererComponent(
              list, value, index, isSelected, cellHasFocus);
      String text = "";
      if (value != null) {
        RuleMLNgnDialogModel model = ((RuleMLNgnDialogModel) RuleExtendedMLNgnDialogContent.this.model);
        IService service = model.getService(value.toString().trim());
        if (service != null) {
          String descr = service.getDescription();
          if (descr != null) {
            text = service.getServiceId() + ", " + descr;
          } else {
            text = service.getServiceId();
          }
        } else {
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


  public boolean isValueInRange(String fromValue, int valueMaxRange, int tl1MaskValue,int value) {
    RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
    // Forwards all four arguments to the model's isValueInRange; the load paths use the answer to
    // choose between a mask item and "*****".
    return model.isValueInRange(fromValue, valueMaxRange, tl1MaskValue, value);
  }


  @Override
  public String[] getTl1OperationConmmands() {
    // Reports the same commands as the static getTl1Command.
    return getTl1Command();
  }


  public static String[] getTl1Command() {
    // The TL1 commands this dialog issues: ED and INSERT with the IRULE modifier. The method is
    // static, so callers need no instance.
    return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.IRULE),
        Tl1CommandBuilder.getCommand(CommandVerb.INSERT, CommandModifier.IRULE)};
  }


  /**
   * Renders rule AIDs in the paste combo as "ID, description", as the ID alone when there is no
   * description, and as empty text for unknown or null values.
   */
  class RuleNameCellRenderer extends BasicComboBoxRenderer {
    // This method finds the text corresponding
    // to the selected value and returns the label, set up
    // to display the text.
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // Get the renderer component from parent class
      JLabel label =
          (JLabel) super.getListCellRendererComponent(
              list, value, index, isSelected, cellHasFocus);

      if (value != null) {
        RuleMLNgnDialogModel model = ((RuleMLNgnDialogModel) RuleExtendedMLNgnDialogContent.this.model);
        // The AID text is trimmed before the rule is looked up.
        IRule rule = model.getRuleByAid(value.toString().trim());
        if (rule != null) {
          String descr = rule.getDescription();
          if (descr != null) {
            label.setText(rule.getRuleId() + ", " + descr);
          } else {
            label.setText(rule.getRuleId());
          }
        } else {
          label.setText("");
        }
      } else {
        label.setText("");
      }
      // The tooltip repeats the label text, so long descriptions stay readable.
      label.setToolTipText(label.getText());
      return label;
    }

  }
}

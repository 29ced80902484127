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

public class RuleExtendedMLNgnDialogContent extends DialogContent {

	// ********************  Constants Start  ******************************//	
	private static final int MAX_DESCRIPTION_LENGTH = 32;
	/**
	 * 40 is one more than the 39 characters of a full IPv6 address written as eight groups of four
	 * hex digits and seven colons.
	 */
	private static final int MAX_IPV6_LENGTH = 40;
	/**
	 * 15 characters fit the longest dotted IPv4 address: four 3-digit octets plus 3 dots, for
	 * example 255.255.255.255.
	 */
	private static final int MAX_IPV4_LENGTH = 15;

	/**
	 * The dialog width is the same in both layouts; only the height changes with the mode.
	 */
	private static final int WIDTH = 730;
	/**
	 * Height used when the dialog shows the advanced (complex) layout.
	 */
	private static final int HIEGHT_ADVANCE = 700;
	/**
	 * Height used when the dialog shows the basic layout.
	 */
	private static final int HIEGHT_BASIC = 332;
	/**
	 * COS values run from 0 to 7, which is the range of a 3-bit priority field.
	 */
	private static final int MAX_COS = 7;
	/**
	 * TOS values run from 0 to 63, which is the range of a 6-bit DSCP field.
	 */
	private static final int MAX_TOS = 63;
	/**
	 * 4094 is the highest usable 802.1Q VLAN id, because 4095 is reserved within the 12-bit field.
	 */
	private static final int MAX_VLAN = 4094;

	/**
	 * These keys are passed to KeyComboBoxEditor, so each one names the combo box it is bound to.
	 */
	private static final String TRANSPORT_STR = "Transport";
	private static final String PROT_DEST_STR = "ProtDest";
	private static final String PROT_SRC_STR = "ProtSrc";

	/**
	 * Three digits cover an IP protocol number, which goes up to 255.
	 */
	private static final int MAX_TRANSPORT_LENGTH = 3;
	/**
	 * Five digits cover an L4 port number, which goes up to 65535.
	 */
	private static final int MAX_PROT_LENGTH = 5;
	private static final String BASIC = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");
	private static final String ADVANCE = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");
	// ********************  Constants End  ******************************//	
	
	
	
	private boolean isInit = true;
	/**
	 * This flag is set only in the constructor from arg[0]; a null or empty arg leaves the dialog
	 * in add mode.
	 */
	private boolean isEdit=false;
	
	// ********************  Variable Start  ******************************//		

	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();

	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupBehavior = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4new = new DialogSubGroupPanel();

	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();  
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	   
	private final DialogPlainLabel labelRuleId = new DialogPlainLabel();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogPlainLabel labelDescription = new DialogPlainLabel();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new  DialogComboBox();
	
	private final DialogPlainLabel labelL2Template = new DialogPlainLabel();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogPlainLabel labelL3Template = new DialogPlainLabel();
	private final DialogComboBox comboL3Template = new  DialogComboBox();
	
	private final DialogPlainLabel labelPassToMetter = new DialogPlainLabel();
	private final DialogComboBox comboPassToMeter = new  DialogComboBox(BoolYN.class);
	

	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();

	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogComboBox comboExtVidMask = new  DialogComboBox();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	
	
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new  DialogComboBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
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
	private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();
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
	
	private final DialogPlainLabel  labelProtSrcCustMask = new DialogPlainLabel(); 
	private final DialogPlainLabel labelVlanTranslationPort = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();
	
	private final DialogPlainLabel labelVlanModification = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.Label.VLANModifiction"));
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);

	private final DialogPlainLabel labelStackedVlan = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.StackedVlan"));
	private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();

	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogComboBox comboboxNewExtTagVid = new  DialogComboBox();

	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();

	
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();
		
	private final DialogPlainLabel labelExtTagDei = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.ExtTagDei") + ":");
	private final DialogComboBox comboExtTagDei = new DialogComboBox();
	
	private final DialogPlainLabel labelExtInitColor = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.InitColor") + ":");
	private final DialogComboBox comboExtInitColor = new DialogComboBox();
	/**
	 * These COS checkbox states start unselected for every new dialog.
	 */
	private boolean isExtCosCheBoxSelected=false;
	private boolean isExtCosMaskCheBoxSelected=false;
	
	private boolean isIntCosCheBoxSelected=false;
	private boolean isIntCosMaskCheBoxSelected=false;
	
	private DialogNoteLabel labelNote = new DialogNoteLabel();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
	final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();
	
	private DialogNoteLabel noteVidRx = new DialogNoteLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Note.VidRxPortFilter"));
	
	/**
	 * These single-letter strings are the two initial color choices, G and Y.
	 */
	private final String initColorG="G";
	private final String initColorY="Y";	
	/**
	 * The renderer shows the Button.Apply and Button.NotApply resource texts in place of the raw
	 * yes/no values.
	 */
	private final ListCellRenderer rendererColorAware=new BoolYesNoListCellRenderer("Button.Apply", "Button.NotApply");
	// ********************  Variable End   ******************************//	

	//	  advance mode variable
	private boolean isAdvance;   //complex or basic mode
	/**
	 * This stays false until the advanced layout has been built for the first time.
	 */
	private boolean isInitAdvance = false;
	private final EnumerationRadioButton rbL4PortWellKnownDst = new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomDst = new EnumerationRadioButton();
	/**
	 * Each L4 port pair is placed in a ButtonGroup in the constructor, so the well-known and
	 * custom choices are mutually exclusive.
	 */
	private final ButtonGroup buttonGrouprbL4PortDst = new ButtonGroup();
	private final EnumerationRadioButton rbL4PortWellKnownSrc = new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomSrc = new EnumerationRadioButton();
	private final ButtonGroup buttonGrouprbL4PortSrc = new ButtonGroup();
	private final DialogPlainLabel labelWellKnownDestMask = new DialogPlainLabel();
	private final DialogTextField textFieldWellKnownDstMask = new DialogTextField();
	private final DialogPlainLabel labelProtDestCustMask = new DialogPlainLabel();
	private final DialogTextField textFieldCustomDstMask = new DialogTextField();
	private final DialogPlainLabel noteProtCustomDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcCust = new DialogPlainLabel();
	private final DialogPlainLabel labelWellKnownSrcMask = new DialogPlainLabel();
	private final DialogTextField textFieldL4PortCustomDst = new DialogTextField();
	private final DialogTextField textFieldL4PortCustomSrc = new DialogTextField();
	private final DialogTextField textFieldProtSrcMask = new DialogTextField();
	private final DialogTextField textFieldWellKnownSrcMask = new DialogTextField();
	private final DialogTextField textFieldCustomSrcMask = new DialogTextField();
	private final DialogPlainLabel noteProtCustomSrc = new DialogPlainLabel();

	// toggles between basic and advanced layout
	private Action SIZE_ACTION = new AbstractAction(BASIC) {
		@Override
		public void actionPerformed(ActionEvent e) {
			b_advance_actionPerformed();
		}
	};
	
	
	/**
	 * @param newControlDialog the dialog hosting this content
	 * @param arg arg[0] "EDIT" selects edit mode, arg[1] "Complex" selects advanced mode
	 */
	public RuleExtendedMLNgnDialogContent(ControlDialog newControlDialog,String[] arg) {
		super(newControlDialog);
		// A null arg, an empty arg, or a first element other than "EDIT" (case-insensitive) all
		// mean add mode.
		if(arg != null && arg.length > 0 &&  arg[0].equalsIgnoreCase("EDIT")){
			isEdit=true;
		}else{
			isEdit=false;
		}
		
		// Advanced mode needs at least two elements with arg[1] equal to "Complex". A
		// single-element arg always opens the basic layout.
		if(arg != null && arg.length > 1 &&  arg[1].equalsIgnoreCase("Complex")){	//  advance mode variable
			isAdvance = true;
		}else{
			isAdvance = false;
		}

		// The size is fixed per mode through the height constants, so the user is not allowed to
		// resize the dialog.
		getControlDialog().setResizable(false);
		// If jbInit throws, the stack trace is printed and construction still goes on. The
		// component setup below therefore runs in either case.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		//	  advance mode variable
		this.buttonGrouprbL4PortDst.add(rbL4PortWellKnownDst);
		this.buttonGrouprbL4PortDst.add(rbL4PortCustomDst);
		this.buttonGrouprbL4PortSrc.add(rbL4PortWellKnownSrc);
		this.buttonGrouprbL4PortSrc.add(rbL4PortCustomSrc);
		
		// The limit of 4 matches the digit count of MAX_VLAN (4094).
		this.textFieldIntVid.setDocument(new IntegerDocument(4));
		this.textFieldExtVid.setDocument(new IntegerDocument(4));
		((TL1StringDocument)this.textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
		// Each editable combo gets a KeyComboBoxEditor tied to its own key constant, so transport,
		// destination port and source port are edited separately.
		this.comboTransport.setEditor(new KeyComboBoxEditor(TRANSPORT_STR,comboTransport));
		this.comboProtDest.setEditor(new KeyComboBoxEditor(PROT_DEST_STR,comboProtDest));
		this.comboProtSrc.setEditor(new KeyComboBoxEditor(PROT_SRC_STR,comboProtSrc));
		// The new internal tag VID uses the same 4-digit limit as the other VID fields.
		this.txtNewIntTagVid.setDocument(new IntegerDocument(4));
		
		
	}


	
	
}

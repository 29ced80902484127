package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Dialog content for an extended ML6xx rule. Both the advanced and the basic filter panels are
 * built, and isAdvance chooses which one is shown.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {

	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel(); 
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupBehavior = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelComplexFilters =  new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters =  new DialogSubGroupPanel();
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboEncaptemplate = new DialogComboBox();
	
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	
	private final DialogComboBox comboMarking = new DialogComboBox();
	
	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogComboBox comboExtVid = new DialogComboBox();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();
	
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
	
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
		
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	
	private final DialogComboBox comboTransport = new DialogComboBox();
	
	private final DialogPlainLabel labelECId = new DialogPlainLabel();
	private final DialogComboBox comboECId = new DialogComboBox();
	
	private boolean isAdvance = false;
	
	/**
	 * Puts the dialog into the fixed CES template state. The MAC, external CoS/VID and internal
	 * CoS/VID controls are locked, and fixed values are preselected so the user can only edit what
	 * remains enabled.
	 */
	private void setCesTemplateComponents(DialogPlainLabel labelExtVidHex) {
		
		// On 7.0-and-up products the L2 template is always locked. Otherwise it is editable only
		// in advanced mode, which is also the rule when there is no model.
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
		// With PWE support the external CoS and mask are loaded from the model. Without it they
		// are forced to ANY, and marking is pinned to NONE and locked.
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
		// The checkbox is selected before the next lines run, so the external tag type field below
		// is always left disabled.
		checkBoxExtTagTypeAny.setSelected(true);
		checkBoxExtTagTypeAny.setEnabled(false);
		textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
		if (model != null)
		{
			textFieldExtTagType.setText(((RuleML6xxDialogModel) model).getBridgeTagType());
			// Without PWE, the external VID and its mask are added as items and selected, because
			// a combo cannot select a value it does not hold.
			if (!model.getMetaLightNE().isSupported(SupportItem.PWE))
			{
				comboExtVid.addItem(4092);
				comboExtVid.setSelectedItem(4092);
				comboExtVidMask.addItem(4092);
				comboExtVidMask.setSelectedItem(4092);
					
			}
		}
		else
		{
			textFieldExtTagType.setText("");
			comboExtVid.addItem(4092);
			comboExtVid.setSelectedItem(4092);
			comboExtVidMask.addItem(4092);
			comboExtVidMask.setSelectedItem(4092);
		}
		
		// The internal tag type is fixed here. Its field and checkbox are disabled further down,
		// so the user cannot change this value.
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
		// Index 0 requires the combo to already hold at least one item. For a JComboBox an empty
		// list makes this call throw IllegalArgumentException.
		comboIntCos.setSelectedIndex(0);
		
		labelIntCosMask.setEnabled(false);
		comboIntCosMask.setEnabled(false);
		labelIntVidMask.setEnabled(false);
		comboIntVidMask.setEnabled(false);
		labelIntVid.setEnabled(false);
		textFieldIntVid.setEnabled(false);
		textFieldIntVid.setText("");
		checkBoxIntVidAny.setEnabled(false);
		// Empties the internal VID mask choices, so no mask from an earlier template stays
		// selectable.
		comboIntVidMask.removeAllItems();
		labelIntTagType.setEnabled(false);
		textFieldIntTagType.setEnabled(false);
		checkBoxIntTagTypeAny.setEnabled(false);
		labelECId.setEnabled(true);
		// On 7.0-and-up products the ECId is shown but cannot be changed.
		if (model.getProductSupport().isTl1VerSupport_7_0andUp())
			comboECId.setEnabled(false);
		else
			comboECId.setEnabled(true);
		comboPassToMeter.setEnabled(true);
		comboEncaptemplate.setEnabled(false);
		comboL3Template.setEnabled(false);
		labelPort.setEnabled(false);
		// The port is reset to ANY before it is locked, so a port chosen earlier is not carried
		// into this template.
		comboPort.setSelectedItem(AIDPrefix.ANY);
		comboPort.setEnabled(false);
		labelPort.setEnabled(false);
		
	}

	/**
	 * Builds the whole layout. isAdvance must be set before this runs, because the preferred size,
	 * the panel init order and which filter panel is visible all read it.
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelIntExt = new JPanel();
		ListCellRenderer rendererHandlerYesNo =
				new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");
		EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();

		setLayout(gridBagLayout1);
		
		// These combos are editable so the user can type values that are not in their lists.
		comboTransport.setEditable(true);
		comboProtDest.setEditable(true);
		comboProtSrc.setEditable(true);
		
		// The group makes the L2 and L3 radio buttons mutually exclusive.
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
		
		// The apply button reads "Get" in this dialog instead of its default text.
		buttonApply.setText(GlobalResources.getLocalString("Button.Get"));

		comboExtVid.setEnabled(false);
		comboExtVidMask.setEnabled(false);
		
		textFieldIntVid.setColumns(5);
		
		// Set MAC documents
		textFieldDestMac.setDocument(new MACAddressDocument());
		// Each MAC field and mask gets its own MACAddressDocument. A document instance is not
		// shared between text fields.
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
		
		// The pass-to-meter combo holds BoolYN values, and this renderer shows them as the
		// Rule.Pass / Rule.Drop texts.
		comboPassToMeter.setRenderer(rendererHandlerYesNo);

		comboServiceId.setRenderer(new ServiceNameCellRenderer());

		// These panels do not depend on mode and are built first. createPanelCopy must run before
		// panelCopy is added below.
		initL2GroupPanel();
		initL4GroupPanel();
		initInternalGroupPanel();
		initGeneralPanel();
		createPanelCopy();
		
		// Both branches build the same panels. Only the order and the preferred height differ: 620
		// for advanced and 352 for basic, with the width staying at 730.
		if (isAdvance)
		{
			setPreferredSize(new Dimension(730,620));
		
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
			setPreferredSize(new Dimension(730,352)); // Resize dialog for Basic
			//advanced
			initL3GroupPanel();
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
			//Basic
			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();
		}
		
		// Runs after every init call, so in the end the L2 template is editable only in advanced
		// mode, whatever the init methods set.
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

		// Showing one filter panel and hiding the other has to stay paired with isAdvance. If both
		// were visible they would overlap in row 2.
		panelComplexFilters.setVisible(isAdvance);
		panelBasicFilters.setVisible(!isAdvance);
		
	}
}

package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Dialog content for an extended MLNgn rule: template, VLAN, MAC, IP and layer-4 fields
 * and their enabled states.
 */
@SuppressWarnings("serial")
public class RuleExtendedMLNgnDialogContent extends DialogContent {

	private final DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupBehavior = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4new = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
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
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();
	private final DialogComboBox comboTransportMask = new DialogComboBox();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);
	private final DialogComboBox comboboxNewExtTagVid = new DialogComboBox();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();

	/**
	 * Sets up a single-tag template: external CoS and VID fields are enabled, while every
	 * internal-tag field is disabled and reset, so no inner-tag value from an earlier template
	 * stays in the dialog.
	 */
	private void setSingleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
		// Port/VLAN translation status and the external VID mask items are refreshed before the
		// enabled states below are set.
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
		// While "any" external VID is selected, the VID value, its mask and the hex label stay
		// disabled; they follow the checkbox rather than the template.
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
		comboIntVidMask.removeAllItems();

		// MAC filters and VLAN modification are available for both single-tag and double-tag
		// templates.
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
	 * Sets up a double-tag template: both external and internal CoS and VID fields are enabled.
	 * Unlike the single-tag case, internal values are kept and the internal VID mask items are not
	 * removed.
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
		// Internal VID label, value and mask follow the internal "any" checkbox, the same way the
		// external ones follow theirs.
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
	 * Fills the port combo from the VLAN chosen in comboboxNewExtTagVid. Only an Integer selection
	 * is looked up as a VLAN ID; any other selection leaves just the "no conditional-stack VLAN"
	 * entry, selected.
	 */
	private void setRxPortAccordingVlan() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		Object selectedObj = comboboxNewExtTagVid.getSelectedItem();
		// The combo is emptied first, so if the VLAN lookup returns null it stays empty and
		// selecting the model port below has no entry to match.
		comboPort.removeAllItems();

		if (selectedObj instanceof Integer) {
			VLAN selectedVlan = (VLAN) model.getMetaLightNE().getVLANSet().getVLAN((Integer) selectedObj);
			if (selectedVlan != null) {
				CAid[] csPorts = selectedVlan.getConditionalStackPorts();
				comboPort.removeAllItems();
				// "Any" is always the first entry when a VLAN is found; its conditional-stack
				// ports follow. When the VLAN has none, a "no conditional-stack VLAN" entry
				// follows "Any" instead.
				comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
				if (csPorts != null && csPorts.length > 0) {
					for (CAid cAid : csPorts) {
						comboPort.addItem(cAid.toString());
					}
				} else {
					comboPort.addItem(GlobalResources.
						getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
				}
			}
			// Restores the model's port if it matches one of the entries just added.
			comboPort.setSelectedItem(model.getPort());
		} else {
			comboPort.addItem(GlobalResources.
				getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
			comboPort.setSelectedIndex(0);
		}
	}

	/**
	 * Fills the port combo with every port, independent of any VLAN, in this order: "Any", COLAN,
	 * Eth ports, then HSL ports.
	 */
	private void setRxPortAllVlans() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		comboPort.removeAllItems();
		comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		comboPort.addItem(CEthAid.COLAN().toString());
		int hslCount, hslFirst, ethCount;
		ethCount = model.getMetaLightNE().getEthPortCount();
		// Eth AIDs are 1-based: with ethCount = 4 this adds Eth1 to Eth4.
		for (int i = 0; i < ethCount; i++) comboPort.addItem(CEthAid.Eth(i+1).toString());
		hslCount = model.getMetaLightNE().getHSLCount();
		hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
		// HSL numbering starts at the first HSL index, which is itself 1-based: with hslFirst = 3
		// and hslCount = 4, the loop runs i = 2..3 and adds Hsl3 and Hsl4.
		for (int i = hslFirst-1; i < hslCount; i++) comboPort.addItem(CEthAid.Hsl(i+1).toString());

		comboPort.setSelectedItem(model.getPort());
	}

	/**
	 * Builds the layout. The group panels are filled in a different order depending on isAdvance,
	 * but the two filter panels always end up sharing the same grid cell.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelIntExt = new JPanel();
		ListCellRenderer rendererHandlerYesNo = new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");
		EnumerationButtonGroup buttonGroup =  new EnumerationButtonGroup();

		setLayout(gridBagLayout1);
		// The transport and L4 port combos are editable, so a value can be typed as well as picked
		// from the list.
		comboTransport.setEditable(true);
		comboProtDest.setEditable(true);
		comboProtSrc.setEditable(true);

		// Placing the L2 and L3 radio buttons in one group makes the two choices mutually
		// exclusive.
		buttonGroup.add(radioButtonByL2);
		buttonGroup.add(radioButtonByL3);

		// Label texts are set before the note-label fonts and the panel layouts below.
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

		// External VID controls start disabled; the template setters enable them once a template
		// is applied.
		checkBoxExtVidAny.setEnabled(false);
		textFieldExtVid.setEnabled(false);
		comboExtVidMask.setEnabled(false);

		textFieldIntVid.setColumns(5);
		// Each MAC field gets its own MACAddressDocument, which constrains what can be typed as a
		// MAC address; the four fields do not share one document.
		textFieldDestMac.setDocument(new MACAddressDocument());
		textFieldDestMacMask.setDocument(new MACAddressDocument());
		textFieldSrcMac.setDocument(new MACAddressDocument());
		textFieldSrcMacMask.setDocument(new MACAddressDocument());

		textFieldDescription.setColumns(32);

		// Set minimum size for all dialog components.
		Dimension minSize = new Dimension(70, 20);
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
		// The new external tag VID combo gets a fixed preferred width as well as a minimum, so its
		// width does not follow its content.
		comboboxNewExtTagVid.setMinimumSize(new Dimension(130, 20));
		comboboxNewExtTagVid.setPreferredSize(new Dimension(130, 20));

		panelIntExt.setLayout(new GridBagLayout());
		panelIntExt.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		comboPassToMeter.setRenderer(rendererHandlerYesNo);

		// The L2, L4 and internal panels and the general and copy panels are built the same way in
		// both modes; only the panels after them depend on isAdvance.
		initL2GroupPanel();

		initL4GroupPanel();

		initInternalGroupPanel();

		initGeneralPanel();
		createPanelCopy();

		// Advanced mode needs a taller preferred size (650 instead of 382) because it shows the
		// complex filters panel.
		if(isAdvance) {
			setPreferredSize(new Dimension(730, 650));
			initBasicFiltersGroupPanel();

			initExtBasicPanelGroup();
			initL3GroupPanel();

			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
		} else {
			setPreferredSize(new Dimension(730, 382));
			initL3GroupPanel();
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();

			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();
		}
		add(panelGroupBehavior, new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0,
													   GridBagConstraints.WEST, GridBagConstraints.BOTH,
													   new Insets(0, 0, 0, 0), 0, 0));

		add(panelGroupTemplate, new GridBagConstraints(0, 1, 8, 1, 1.0, 0.0,
													   GridBagConstraints.WEST, GridBagConstraints.BOTH,
													   new Insets(0, 0, 0, 0), 0, 0));

		// Complex and basic filter panels occupy the same cell (row 2). They are told apart only
		// by the setVisible calls below, so both must be added before that.
		add(panelComplexFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.BOTH,
														new Insets(0, 0, 0, 0), 0, 0));

		add(panelBasicFilters, new GridBagConstraints(0, 2, 8, 1, 1.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.BOTH,
														new Insets(0, 0, 0, 0), 0, 0));

		// A 2-pixel bottom inset separates the copy panel from the dialog edge.
		add(panelCopy, new GridBagConstraints(0, 3, 8, 1, 1.0, 0.0,
											  GridBagConstraints.WEST, GridBagConstraints.BOTH,
											  new Insets(0, 0, 2, 0), 0, 0));

		// Exactly one filter panel is visible: complex in advanced mode, basic otherwise.
		panelComplexFilters.setVisible(isAdvance);
		panelBasicFilters.setVisible(!isAdvance);

		// Destination and source L4 ports each offer a well-known or custom choice with the same
		// captions.
		rbL4PortWellKnownDst.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.wellknown"));
		rbL4PortCustomDst.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.custom"));

		rbL4PortWellKnownSrc.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.wellknown"));
		rbL4PortCustomSrc.setText(GlobalResources.
			getLocalString("RuleExtendedDetailsDialogContent.radiobutton.custom"));
	} // jbInit()

	/**
	 * Matches the non-advanced preferred size (730 x 382), so in advanced mode the dialog can
	 * shrink below its 650-pixel preferred height.
	 */
	@Override
	public Dimension getMinimumSize() {
		return (new Dimension(730, 382));
	} // getMinimumSize()

} // class RuleExtendedMLNgnDialogContent

/*
 * Builds and runs a Swing dialog panel that edits a profile held in a
 * DMTModeSpecProfileDialogModel: a transmit mode (VDSL2 or ADSL2X), a PSD mask class and standard,
 * a US0 mask or an ADSL2 mask, and three power limits. jbInit lays out the fixed widgets at
 * construction. setModelObject adds one radio button per class mask before handing the model to
 * the parent, and getFromModel copies model values into the widgets. Listeners chain the choices:
 * the transmit mode combo swaps the active panel and default limits, a class radio button refills
 * the standard combo, and the standard combo refills the US0 mask combo. The validation methods
 * share one set of range checks, performEdit writes the widgets back into the model, and static
 * helpers supply this profile type's TL1 command names.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.mlenum.ADSL2ModeProfPsdMask;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.renderer.DMTClassNameRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTModeSpecProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTClassLimitMaskUtil;
import com.talnoTec.util.DMTClassLimitMaskXml;
import com.talnoTec.util.DMTPSDShape;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Extends the parent profile content and reuses its aidAndNamePanel, comboProfileAid,
 * txtDescription, comboPasteAid, the isEdit and isView flags and the shared insets, all of which
 * the methods below read without declaring them.
 */
public class DMTModeSpecProfileDialogContent extends DMTParentProfileDialogContent {

	/**
	 * One button per entry of classLimitMaskUtil.getClassMasks(), created in setModelObject, so
	 * the array is null until then; element 0 is treated as the default and as the only class
	 * whose US0 mask is saved.
	 */
	private EnumerationRadioButton[] regionRadioButton;

	/**
	 * Groups the class radio buttons so that at most one is selected, which getSelectedRegoin()
	 * relies on when it returns the first selected button's text.
	 */
	private final ButtonGroup buttonGroupRegion = new ButtonGroup();
	private final DialogTextFieldDecimal txtMaxTXPowerDS = new DialogTextFieldDecimal(2, 0.1, 1);
	private final DialogTextFieldDecimal txtMaxTXPowerUS = new DialogTextFieldDecimal(2, 0.1, 1);
	private final DialogTextFieldDecimal txtMaxRXPowerUS = new DialogTextFieldDecimal(2, false, 0.1, 1);
	private final DialogComboBox comboTransmitMode = new DialogComboBox();
	private final DialogComboBox comboVDSL2PSDMaskSpecificStandard = new DialogComboBox();
	/**
	 * Rebuilt by changeVDSL2PSDMaskSpecific with NOT_INUSE as its first item, followed by the
	 * masks allowed for the chosen class and standard.
	 */
	private final DialogComboBox comboVDSL2USOMask = new DialogComboBox();

	// Labels
	private final DialogPlainLabel lblUS0PSDMaskSelected = new DialogPlainLabel();
	private final DialogPlainLabel lblMaxTXPowerUS = new DialogPlainLabel();
	private final DialogPlainLabel lblMaxRXPowerUS = new DialogPlainLabel();
	/**
	 * When selected, the upstream receive field is cleared and disabled, and performEdit stores
	 * the model's no-limit value instead of the field's contents.
	 */
	private final MultiValueCheckBox cbNoLimitRXPowerUS = new MultiValueCheckBox();

	// Examples of limit values
	private final DialogPlainLabel dsMaxNomatpExample = new DialogPlainLabel();
	/**
	 * Hints showing the allowed min and max for each limit; setLimitValuesExamples refills them
	 * whenever the transmit mode changes.
	 */
	private final DialogPlainLabel usMaxNomatpExample = new DialogPlainLabel();
	private final DialogPlainLabel usMaxAggrXPExample = new DialogPlainLabel();

	// ADSL2 Mask
	private final DialogComboBox comboADSL2Mask = new DialogComboBox(ADSL2ModeProfPsdMask.class);

	// Sub Groups
	private final DialogSubGroupPanel panelVDSL2 = new DialogSubGroupPanel();
	/**
	 * Only one of the two sub-panels is enabled at a time, chosen in changeXTSMode through
	 * changeComponentEnableState.
	 */
	private final DialogSubGroupPanel panelADSL2 = new DialogSubGroupPanel();

	/**
	 * Static, so every instance of this dialog content shares one lookup of class masks, standards
	 * and US0 masks.
	 */
	private static final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

	/**
	 * NOT_INUSE is the first US0 combo entry and is compared in performEdit to mark the US0 mask
	 * as disabled; UNAVAILABLE is shown when no US0 list exists.
	 */
	private final String UNAVAILABLE = GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Unavailable");
	private final String NOT_INUSE = GlobalResources.getLocalString("GeneralState.NotInUse");

	/**
	 * Visible width, in columns, for the three limit text fields.
	 */
	private static final int MAX_LIMIT_COLUMNS_TEXT = 4;

	/**
	 * jbInit reads isEdit, so that flag must already be set by the parent constructor; an
	 * exception from jbInit is only printed, which leaves a partly built panel.
	 */
	public DMTModeSpecProfileDialogContent(ControlDialog newControlDialog, String args[]) {
		super(newControlDialog, args);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTModeSpecProfileDialogModel.class;
	}

	/**
	 * Fills the three example labels with the localized LimitExample pattern, passing the minimum
	 * as the first argument and the maximum as the second.
	 */
	private void setLimitValuesExamples() {
		// Max NomTXPower examples
		DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
		// The strings start empty, so if a model getter throws, the example is still set with a
		// blank bound rather than failing.
		String dsMaxNomatp = "";
		String usMaxNomatp = "";
		String minNomatp = "";
		try {
			// Model limits are in tenths; a value of 205, for example, is divided by 10.0 to 20.5
			// before formatting.
			minNomatp = formatter_double10.format(myModel.getMinNomatp() / 10.0);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		DMTXTSMode selectedMode = (DMTXTSMode) comboTransmitMode.getSelectedItem();
		try {
			// The downstream maximum depends on the selected mode, while the upstream example
			// always uses the ADSL maximum and the same minimum as downstream.
			if (DMTXTSMode.VDSL2.equals(selectedMode)) {
				dsMaxNomatp = formatter_double10.format(myModel.getMaxDSVdslNomatp() / 10.0);
			} else {
				dsMaxNomatp = formatter_double10.format(myModel.getMaxDSAdslNomatp() / 10.0);
			}
			usMaxNomatp = formatter_double10.format(myModel.getMaxUSAdslNomatp() / 10.0);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		String example = GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.LimitExample");
		String maxDSNomatpEx = MessageFormat.format(example, minNomatp, dsMaxNomatp);
		String maxUSNomatpEx = MessageFormat.format(example, minNomatp, usMaxNomatp);

		dsMaxNomatpExample.setText(maxDSNomatpEx);
		usMaxNomatpExample.setText(maxUSNomatpEx);

		// Max Aggregate Rx Power Examples
		String aggrMax = "";
		String aggrMin = "";
		try {
			aggrMin = formatter_double10.format(myModel.getMinAggrXp() / 10.0);
			aggrMax = formatter_double10.format(myModel.getMaxAggrXp() / 10.0);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		String maxAggrEx = MessageFormat.format(example, aggrMin, aggrMax);
		usMaxAggrXPExample.setText(maxAggrEx);
	}

	/**
	 * The class radio buttons are built here rather than in jbInit because their number comes from
	 * the class mask list, and they must exist before the parent applies the model, since
	 * getFromModel indexes regionRadioButton[0].
	 */
	@Override
	public void setModelObject(DialogModel model) {
		List<String> classMasks = classLimitMaskUtil.getClassMasks();
		regionRadioButton = new EnumerationRadioButton[classMasks.size()];
		JPanel panelRegion = new JPanel();
		panelRegion.setLayout(new GridBagLayout());
		panelRegion.setOpaque(false);
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);

		for (int index = 0; index < classMasks.size(); index++) {
			regionRadioButton[index] = new EnumerationRadioButton();
			regionRadioButton[index].setText(classMasks.get(index));
			// The listener reacts to every item event, selection or deselection, and refills the
			// standard combo from the button's text.
			regionRadioButton[index].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeVDSL2PSDMaskClass(e);
				}
			});
			// Buttons sit side by side in one row; after the first, the left inset becomes -20, so
			// every later button is pulled 20 pixels closer to its neighbour.
			gridBag.gridx = index;
			gridBag.weightx = 17.0;
			panelRegion.add(regionRadioButton[index], gridBag);
			gridBag.weightx = 17.0;
			gridBag.insets = new Insets(5, -20, 0, 0);
			// Add radio button to the button group
			buttonGroupRegion.add(regionRadioButton[index]);
		}
		// Takes row 0, column 1 of the VDSL2 panel, which is why createVDSLPanel starts its own
		// rows at 1.
		panelVDSL2.add(panelRegion, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
		        GridBagConstraints.HORIZONTAL, new Insets(5, -20, 0, 0), 0, 0));

		super.setModelObject(model);
	}

	/**
	 * Order matters here: the mode listener is added before the saved mode is selected, so
	 * changeXTSMode first loads the mode defaults, and the saved values below then overwrite them.
	 */
	@Override
	public void getFromModel() {

		super.getFromModel();
		DMTModeSpecProfileDialogModel model = (DMTModeSpecProfileDialogModel) this.model;
		// Each time the mode selection changes, changeXTSMode swaps panels and resets the limit
		// fields to that mode's defaults.
		comboTransmitMode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeXTSMode();
			}
		});
		DMTXTSMode xtseMode = model.getXtsMode();
		ADSL2ModeProfPsdMask usPsdMaskSel = model.getUsPsdMaskSel();
		DMTPSDShape psdShape = model.getPsdShape();
		BoolYN us0Disable = model.getUs0Disable();
		String us0Mask = model.getUs0Mask();

		comboTransmitMode.setSelectedItem(xtseMode);
		Integer dsMaxNomatp = model.getDsMaxNomatp();
		Integer usMaxNomatp = model.getUsMaxNomatp();
		// if edit or view should insert saved values
		if (isEdit || isView || model.isPasteData()) {
			txtMaxTXPowerDS.setValue(dsMaxNomatp == null ? "" : dsMaxNomatp);
			txtMaxTXPowerUS.setValue(usMaxNomatp == null ? "" : usMaxNomatp);
			boolean isNoLimitUsMaxAggrXP = model.isNoLimitUsAggrXP();

			// A no-limit model value ticks the checkbox and leaves the receive field empty, which
			// performEdit later turns back into the no-limit value.
			if (isNoLimitUsMaxAggrXP) {
				cbNoLimitRXPowerUS.setSelected(true);
				txtMaxRXPowerUS.setText("");
			} else {
				cbNoLimitRXPowerUS.setSelected(false);
				Integer usMaxAggrXP = model.getUsMaxAggrXP();
				txtMaxRXPowerUS.setValue(usMaxAggrXP == null ? "" : usMaxAggrXP);
			}
		}

		// Insert pds mask if exists
		if (psdShape != null) {
			EnumerationRadioButton radioB = getSelectedRegoin(psdShape.getClassMask());
			if (radioB != null) {
				radioB.setSelected(true);
			}
			comboVDSL2PSDMaskSpecificStandard.setSelectedItem(psdShape.getLimitMask());
		} else {
			// Without a saved shape the first class is selected, which requires getClassMasks to
			// have returned at least one entry.
			regionRadioButton[0].setSelected(true);
		}
		// US0 Mask
		if (us0Disable != null) {
			if (BoolYN.YES.equals(us0Disable)) {

			}
			// Set after the standard, because choosing a standard rebuilds the US0 combo and would
			// discard an earlier selection.
			comboVDSL2USOMask.setSelectedItem(us0Mask);
			// check if state of us0mask is available
			if (comboVDSL2PSDMaskSpecificStandard.getSelectedItem() != null) {
				String standard = comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString();
				// The lookup is keyed by the selected class name and the standard, as in
				// changeVDSL2PSDMaskSpecific, and its result is used without a null check.
				DMTClassLimitMaskXml classLimitMaskXml = classLimitMaskUtil.getClassLimitMaskXml(getSelectedRegoin(), standard);
				// The same US0 state flag enables or disables both the label and the combo.
				boolean us0MaskState = classLimitMaskXml.isUS0State();
				lblUS0PSDMaskSelected.setEnabled(us0MaskState);
				comboVDSL2USOMask.setEnabled(us0MaskState);
			}
		} else {
			// With no saved US0 setting, the US0 combo is locked when editing and open when
			// creating.
			if (isEdit) {
				comboVDSL2USOMask.setEnabled(false);
			} else {
				comboVDSL2USOMask.setEnabled(true);
			}
		}
		// ADSL2 mask
		if (usPsdMaskSel != null) {
			comboADSL2Mask.setSelectedItem(usPsdMaskSel);
		}
	}

	/**
	 * Builds the layout of this dialog content.
	 *
	 * @throws Exception
	 */
	protected void jbInit() throws Exception {

		// Lays out the mode row and the ADSL2, VDSL2 and limits panels top to bottom; the class
		// radio buttons are added later in setModelObject.
		DialogBoldLabel lblTransmitMode = new DialogBoldLabel();
		lblTransmitMode.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.TransmitMode"));

		comboTransmitMode.addItem(DMTXTSMode.VDSL2);
		comboTransmitMode.addItem(DMTXTSMode.ADSL2X);

		// An existing profile cannot change its mode; performEdit likewise only writes the mode
		// for a new profile.
		if (isEdit) {
			comboTransmitMode.setEnabled(false);
		}

		int row = 0;
		createVDSLPanel();
		createADSLPanel();

		comboProfileAid.setMinimumSize(new java.awt.Dimension(170, 21));
		comboTransmitMode.setMinimumSize(new java.awt.Dimension(100, 21));
		// Add Transmit mode combo to panel
		aidAndNamePanelRowIndex++;
		aidAndNamePanel.add(lblTransmitMode, new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
		aidAndNamePanel.add(comboTransmitMode, new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, VALUE_INSETS, 0, 0));

		// Add main panel to this Panel
		this.setLayout(new GridBagLayout());
		this.add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, PANELAID_INSETS, 0, 0));

		// Add ADSL2 panel
		row++;
		this.add(panelADSL2, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		// Add VDSL2 panel
		row++;
		this.add(panelVDSL2, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		// Add Limits panel
		row++;
		this.add(getLimitsPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	}

	/**
	 * Builds a four-row grid: downstream transmit, upstream transmit, the receive label with the
	 * no-limit checkbox, then the receive field under the checkbox, each field followed by its
	 * example label.
	 */
	private DialogSubGroupPanel getLimitsPanel() {
		DialogPlainLabel lblMaxTXPowerDS = new DialogPlainLabel();
		lblMaxTXPowerDS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxTXPowerDS"));
		lblMaxTXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxTXPowerUS"));
		lblMaxRXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxRXPowerUS"));
		cbNoLimitRXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.CheckBox.NoLimitRXPowerUS"));
		// Toggling the checkbox immediately enables or clears the receive field through
		// enableRxPowerUs.
		cbNoLimitRXPowerUS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableRxPowerUs();
			}
		});

		// Set columns size for limits text fields
		txtMaxTXPowerDS.setColumns(MAX_LIMIT_COLUMNS_TEXT);
		txtMaxTXPowerUS.setColumns(MAX_LIMIT_COLUMNS_TEXT);
		txtMaxRXPowerUS.setColumns(MAX_LIMIT_COLUMNS_TEXT);

		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.Limit"));
		Insets insets = new Insets(5, 5, 0, 5);

		int row = 0;
		// First row of the panel
		panel.add(lblMaxTXPowerDS, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, insets, 0, 0));
		panel.add(txtMaxTXPowerDS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		panel.add(dsMaxNomatpExample, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// Second row of panel
		row++;
		panel.add(lblMaxTXPowerUS, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, insets, 0, 0));
		panel.add(txtMaxTXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		panel.add(usMaxNomatpExample, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// Third row of panel
		row++;
		panel.add(lblMaxRXPowerUS, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, insets, 0, 0));
		panel.add(cbNoLimitRXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// Forth row of panel
		row++;
		panel.add(txtMaxRXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));
		panel.add(usMaxAggrXPExample, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		        GridBagConstraints.HORIZONTAL, insets, 0, 0));

		return panel;
	}

	/**
	 * Unticking fills the field with the model's default rather than leaving it empty, so the user
	 * starts from a valid value.
	 */
	protected void enableRxPowerUs() {
		if (cbNoLimitRXPowerUS.isSelected()) {
			txtMaxRXPowerUS.setText("");
			txtMaxRXPowerUS.setEnabled(false);
		} else {
			txtMaxRXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultUsMaxAggrXP());
			txtMaxRXPowerUS.setEnabled(true);
		}
	}

	/**
	 * A single row: label in column 0 and the mask combo, fixed at 200 by 21 pixels, in column 1.
	 */
	private void createADSLPanel() {
		DialogPlainLabel lblASDL2PSDMask = new DialogPlainLabel();
		lblASDL2PSDMask
		        .setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.ADSL2.MaskSelected"));

		panelADSL2.setOpaque(false);
		panelADSL2.setLayout(new GridBagLayout());
		panelADSL2.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.ADSL2"));
		comboADSL2Mask.setPreferredSize(new java.awt.Dimension(200, 21));
		comboADSL2Mask.setMaximumSize(new java.awt.Dimension(200, 21));
		comboADSL2Mask.setMinimumSize(new java.awt.Dimension(200, 21));
		Insets insets = new Insets(5, 5, 2, 5);
		panelADSL2.add(lblASDL2PSDMask, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, insets, 0, 0));
		panelADSL2.add(comboADSL2Mask, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, insets, 0, 0));
	}

	/**
	 * Rows 1 to 3 hold the standard combo, the US0 mask combo and a note spanning both columns;
	 * row 0 is left for the class radio panel.
	 */
	private void createVDSLPanel() {

		DialogNoteLabel lblNote = new DialogNoteLabel();

		DialogPlainLabel lblPSDMaskClass = new DialogPlainLabel();
		DialogPlainLabel lblPSDMaskSpecific = new DialogPlainLabel();

		lblPSDMaskClass.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.PSDMaskClass"));

		lblPSDMaskSpecific
		        .setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.PSDMaskSpecific"));

		lblUS0PSDMaskSelected
		        .setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.US0PSDMaskSelected"));
		lblNote.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Note.CustomPSDMask"));
		// Changing the selected standard runs changeVDSL2PSDMaskSpecific, which rebuilds the US0
		// mask list for the current class and standard.
		comboVDSL2PSDMaskSpecificStandard.setRenderer(new DMTClassNameRenderer());
		comboVDSL2PSDMaskSpecificStandard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeVDSL2PSDMaskSpecific();
			}
		});

		comboVDSL2PSDMaskSpecificStandard.setPreferredSize(new java.awt.Dimension(230, 21));
		comboVDSL2PSDMaskSpecificStandard.setMaximumSize(new java.awt.Dimension(230, 21));
		comboVDSL2PSDMaskSpecificStandard.setMinimumSize(new java.awt.Dimension(230, 21));

		comboVDSL2USOMask.setPreferredSize(new java.awt.Dimension(230, 21));
		comboVDSL2USOMask.setMaximumSize(new java.awt.Dimension(230, 21));
		comboVDSL2USOMask.setMinimumSize(new java.awt.Dimension(230, 21));

		panelVDSL2.setOpaque(false);
		panelVDSL2.setLayout(new GridBagLayout());
		panelVDSL2.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.VDSL2"));

		Insets labelInsets = new Insets(5, 5, 0, 5);
		Insets valueInsets = new Insets(5, 5, 0, 5);
		// Starts at 1 because row 0 holds the class radio panel added in setModelObject.
		int row = 1;

		panelVDSL2.add(lblPSDMaskSpecific, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, labelInsets, 0, 0));
		panelVDSL2.add(comboVDSL2PSDMaskSpecificStandard, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));

		row++;
		panelVDSL2.add(lblUS0PSDMaskSelected, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, labelInsets, 0, 0));
		panelVDSL2.add(comboVDSL2USOMask, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, valueInsets, 0, 0));

		row++;
		panelVDSL2.add(lblNote, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.BOTH, new Insets(5, 5, 2, 5), 0, 0));
	}

	/**
	 * Returns the text of the first selected class button, or an empty string when none is
	 * selected.
	 */
	private String getSelectedRegoin() {
		for (int i = 0; i < regionRadioButton.length; i++) {
			if (regionRadioButton[i].isSelected()) {
				return regionRadioButton[i].getText();
			}
		}
		return "";
	}

	/**
	 * Finds the class button whose text equals maskClass, or null when no button matches, so
	 * callers must check the result.
	 */
	private EnumerationRadioButton getSelectedRegoin(String maskClass) {
		for (int i = 0; i < regionRadioButton.length; i++) {
			if (regionRadioButton[i].getText().equals(maskClass)) {
				return regionRadioButton[i];
			}
		}
		return null;
	}

	/**
	 * Change the us mask status depending of chosen standard.
	 */
	protected void changeVDSL2PSDMaskSpecific() {

		// The class name comes from the radio buttons, not from the standard combo.
		Object classMaskObj = getSelectedRegoin();

		Object selectedVdsl = comboVDSL2PSDMaskSpecificStandard.getSelectedItem();
		// The empty-string check skips the blank placeholder that changeXTSMode adds to this combo
		// in ADSL2X mode.
		if (selectedVdsl == null || classMaskObj == null || ("").equals(selectedVdsl)) {
			return;
		}

		String standard = comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString();
		DMTClassLimitMaskXml classLimitMaskXml = classLimitMaskUtil.getClassLimitMaskXml(classMaskObj.toString(), standard);

		// The US0 state decides both branches' enabled flags; the branches differ only in how they
		// handle a missing or disabled list.
		boolean us0MaskState = classLimitMaskXml.isUS0State();

		// When the mask does not use US0 and has no list, the combo shows NOT_INUSE and
		// UNAVAILABLE, with UNAVAILABLE selected.
		if (!classLimitMaskXml.isUseUS0()) {
			lblUS0PSDMaskSelected.setEnabled(us0MaskState);
			comboVDSL2USOMask.setEnabled(us0MaskState);

			List<String> us0Mask = classLimitMaskXml.getUs0Mask();
			comboVDSL2USOMask.removeAllItems();
			comboVDSL2USOMask.addItem(NOT_INUSE);

			if (us0Mask != null) {
				for (String mask : us0Mask) {
					comboVDSL2USOMask.addItem(mask);
				}
			} else {
				comboVDSL2USOMask.addItem(UNAVAILABLE);
				comboVDSL2USOMask.setSelectedItem(UNAVAILABLE);

			}

		} else {// Check list status

			lblUS0PSDMaskSelected.setEnabled(us0MaskState);
			comboVDSL2USOMask.setEnabled(us0MaskState);

			List<String> us0Mask = classLimitMaskXml.getUs0Mask();
			comboVDSL2USOMask.removeAllItems();
			comboVDSL2USOMask.addItem(NOT_INUSE);

			if (us0Mask != null) {
				for (String mask : us0Mask) {
					comboVDSL2USOMask.addItem(mask);
				}
				// A disabled combo with a list selects index 1, the first real mask after
				// NOT_INUSE; for masks A and B, the items are NOT_INUSE, A, B, so A is chosen.
				if (!comboVDSL2USOMask.isEnabled()) {

					comboVDSL2USOMask.setSelectedIndex(1);
				}
			}
		}
	}

	/**
	 * Insert options based on transmission mode.
	 */
	protected void changeXTSMode() {
		// VDSL2 clears the ADSL2 combo with a blank item and removes the blank items from the
		// VDSL2 combos; ADSL2X does the reverse, so the inactive panel always shows a blank
		// choice.
		if (DMTXTSMode.VDSL2.equals(comboTransmitMode.getSelectedItem())) {
			comboADSL2Mask.addItem("");
			comboADSL2Mask.setSelectedItem("");
			comboVDSL2USOMask.removeItem("");
			comboVDSL2PSDMaskSpecificStandard.removeItem("");
			changeComponentEnableState(panelVDSL2, true);
			changeComponentEnableState(panelADSL2, false);
			// In VDSL2 mode the upstream transmit field is disabled, so performEdit skips it and
			// clears the model's value instead.
			lblMaxTXPowerUS.setEnabled(false);
			txtMaxTXPowerUS.setEnabled(false);
			// Change default values
			txtMaxTXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultVdslUsMaxNomatp());
			txtMaxTXPowerDS.setValue(DMTModeSpecProfileDialogModel.getDefaultVdslDsAggrRXP());
			usMaxNomatpExample.setEnabled(false);
		} else if (DMTXTSMode.ADSL2X.equals(comboTransmitMode.getSelectedItem())) {
			comboADSL2Mask.removeItem("");
			comboVDSL2USOMask.addItem("");
			comboVDSL2USOMask.setSelectedItem("");
			comboVDSL2PSDMaskSpecificStandard.addItem("");
			comboVDSL2PSDMaskSpecificStandard.setSelectedItem("");
			changeComponentEnableState(panelVDSL2, false);
			changeComponentEnableState(panelADSL2, true);
			lblMaxTXPowerUS.setEnabled(true);
			txtMaxTXPowerUS.setEnabled(true);
			txtMaxTXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultUsMaxAggrTXP());
			txtMaxTXPowerDS.setValue(DMTModeSpecProfileDialogModel.getDefaultAdslDsAggrRXP());
			usMaxNomatpExample.setEnabled(true);
			// A new ADSL2X profile also gets the default ADSL2 mask; when editing, the mask comes
			// from the model in getFromModel.
			if (!isEdit) {
				comboADSL2Mask.setSelectedItem(DMTModeSpecProfileDialogModel.getDefaultAdslUsPsdMaskSel());
			}
		}

		// Both modes reset the upstream receive field to its default and enable it, then refresh
		// the examples because the downstream maximum depends on the mode.
		txtMaxRXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultUsMaxAggrXP());
		txtMaxRXPowerUS.setEnabled(true);
		setLimitValuesExamples();

		setVDSL2USODisableState();
	}

	/**
	 * Update the limit mask accordingly to the chosen class mask.
	 *
	 * @param e the item event of the class mask radio button
	 */
	protected void changeVDSL2PSDMaskClass(ItemEvent e) {
		// The source is cast to EnumerationRadioButton, so this handler only works for the class
		// radio buttons it is attached to.
		EnumerationRadioButton radioButton = (EnumerationRadioButton) e.getSource();
		Object selectedItem = radioButton.getText();
		if (selectedItem != null) {
			String classMask = selectedItem.toString();
			// The standards depend on the class and on the product's major version, passed as a
			// string.
			List<String> standards = classLimitMaskUtil.getStandards(classMask,
			        String.valueOf(model.getProductSupport().getMajorVersion()));
			// Clearing and refilling the combo changes its selection, which in turn drives
			// changeVDSL2PSDMaskSpecific through the combo's action listener.
			comboVDSL2PSDMaskSpecificStandard.removeAllItems();
			comboVDSL2PSDMaskSpecificStandard.addItems(standards);
		}
	}

	protected void setVDSL2USODisableState() {
		// Intentionally empty
	}

	/**
	 * Walks the component tree depth first and sets the flag on every child before the container
	 * itself; for panelVDSL2 this reaches the class radio panel and each radio button inside it.
	 */
	private void changeComponentEnableState(Component component, boolean enabled) {
		if (component instanceof Container) {
			Component[] subComponents = ((Container) component).getComponents();
			for (Component subComp : subComponents) {
				changeComponentEnableState(subComp, enabled);
			}

			component.setEnabled(enabled);
		} else {
			component.setEnabled(enabled);
		}
	}

	/**
	 * Returns the message for the first failing field in the order downstream transmit, upstream
	 * transmit, upstream receive, or the parent's message if all pass; an empty field or a value
	 * of 0 is never checked against the range.
	 */
	@Override
	public String getInputErrorMessage() {
		String errorMsg;
		DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
		if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				// The field value is compared directly with the model's minimum and maximum, while
				// the messages show the maximum divided by 10.0.
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
					errorMsg = MessageFormat.format(
					        GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerDS"),
					        myModel.getMinNomatp(),
					        formatter_double10.format(myModel.getMaxDSVdslNomatp() / 10.0));
					return errorMsg;
				}
			}
			if (txtMaxTXPowerUS.getText().length() > 0) {
				int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue());
				if (maxTXPowerUS != 0
				        && (maxTXPowerUS < myModel.getMinNomatp() || maxTXPowerUS > myModel.getMaxDSVdslNomatp())) {

					errorMsg = MessageFormat.format(
					        GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerUS"),
					        myModel.getMinNomatp(),
					        formatter_double10.format(myModel.getMaxDSVdslNomatp() / 10.0));
					return errorMsg;
				}
			}

		} else {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
					errorMsg = MessageFormat.format(
					        GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerDS"),
					        myModel.getMinNomatp(),
					        formatter_double10.format(myModel.getMaxDSAdslNomatp() / 10.0));
					return errorMsg;
				}
			}
			if (txtMaxTXPowerUS.getText().length() > 0) {
				int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue());
				if (maxTXPowerUS != 0
				        && (maxTXPowerUS < myModel.getMinNomatp() || maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {

					errorMsg = MessageFormat.format(
					        GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerUS"),
					        myModel.getMinNomatp(),
					        formatter_double10.format(myModel.getMaxUSAdslNomatp() / 10.0));
					return errorMsg;
				}
			}
		}

		// The receive limit uses its own aggregate bounds, the same in both modes, and both bounds
		// in the message are divided by 10.0.
		if (txtMaxRXPowerUS.getText().length() > 0) {
			int maxRXPowerUS = Integer.valueOf(txtMaxRXPowerUS.getValue().intValue());
			if (maxRXPowerUS != 0
			        && (maxRXPowerUS < myModel.getMinAggrXp() || maxRXPowerUS > myModel.getMaxAggrXp())) {

				errorMsg = MessageFormat.format(
				        GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxRXPowerUS"),
				        formatter_double10.format(myModel.getMinAggrXp() / 10.0),
				        formatter_double10.format(myModel.getMaxAggrXp() / 10.0));
				return errorMsg;
			}
		}
		return super.getInputErrorMessage();
	}

	/**
	 * Applies the same ranges as getInputErrorMessage, except that in VDSL2 mode the upstream
	 * transmit field is not checked; this method does not consult the parent's validation.
	 */
	@Override
	public boolean hasInputErrors() {
		DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;

		if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
					return true;
				}
			}

		} else {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
					return true;
				}
			}
			if (txtMaxTXPowerUS.getText().length() > 0) {
				int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue());
				if (maxTXPowerUS != 0
				        && (maxTXPowerUS < myModel.getMinNomatp() || maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {
					return true;
				}
			}
		}

		if (txtMaxRXPowerUS.getText().length() > 0) {
			int maxRXPowerUS = Integer.valueOf(txtMaxRXPowerUS.getValue().intValue());
			if (maxRXPowerUS != 0
			        && (maxRXPowerUS < myModel.getMinAggrXp() || maxRXPowerUS > myModel.getMaxAggrXp())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Focuses the first field that hasInputErrors would flag, in the same order, and does nothing
	 * when none fails.
	 */
	@Override
	public void setFocusOnErrorField() {
		DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
		if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
					txtMaxTXPowerDS.requestFocus();
					return;
				}
			}

		} else {
			if (txtMaxTXPowerDS.getText().length() > 0) {
				int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue());
				if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp()
				        || maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
					txtMaxTXPowerDS.requestFocus();
					return;
				}
			}
			if (txtMaxTXPowerUS.getText().length() > 0) {
				int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue());
				if (maxTXPowerUS != 0
				        && (maxTXPowerUS < myModel.getMinNomatp() || maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {
					txtMaxTXPowerUS.requestFocus();
					return;
				}
			}
		}

		if (txtMaxRXPowerUS.getText().length() > 0) {
			int maxRXPowerUS = Integer.valueOf(txtMaxRXPowerUS.getValue().intValue());
			if (maxRXPowerUS != 0
			        && (maxRXPowerUS < myModel.getMinAggrXp() || maxRXPowerUS > myModel.getMaxAggrXp())) {
				txtMaxRXPowerUS.requestFocus();
				return;
			}
		}
	}

	/**
	 * Stores the entered values in the model and performs the edit there.
	 *
	 * @return the result of the model's edit
	 */
	@Override
	public boolean performEdit() {
		// The parent's result is ignored; the return value comes only from the model's performEdit
		// at the end.
		super.performEdit();
		DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		if (!myModel.isEdit()) {
			myModel.setXtsMode((DMTXTSMode) comboTransmitMode.getSelectedItem());
		}
		myModel.setName(txtDescription.getText());
		// An empty field leaves the model's stored value unchanged rather than clearing it.
		if (!"".equals(txtMaxTXPowerDS.getText().trim())) {
			myModel.setDsMaxNomatp(txtMaxTXPowerDS.getValue());
		}
		// The upstream transmit value is read only while its field is enabled, that is, in ADSL2X
		// mode.
		if (txtMaxTXPowerUS.isEnabled()) {
			if (!"".equals(txtMaxTXPowerUS.getText().trim())) {
				myModel.setUsMaxNomatp(txtMaxTXPowerUS.getValue());
			}
		}
		// The checkbox wins over the receive field, so any text left in the field is ignored while
		// it is ticked.
		if (cbNoLimitRXPowerUS.isSelected()) {
			myModel.setUsMaxAggrXP(DMTModeSpecProfileDialogModel.getNoLimitUsMaxAggrXP());
		} else {
			if (!"".equals(txtMaxRXPowerUS.getText().trim())) {
				myModel.setUsMaxAggrXP(txtMaxRXPowerUS.getValue());
			}
		}

		if (DMTXTSMode.VDSL2.equals(comboTransmitMode.getSelectedItem())) {
			// Set Mask Shape
			DMTPSDShape psdShape = new DMTPSDShape(comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString());
			myModel.setPSDShape(psdShape);
			// Set US0 Mask
			if (regionRadioButton[0].isSelected()) {
				// If US0 mask is disabled
				if (NOT_INUSE.equalsIgnoreCase(comboVDSL2USOMask.getSelectedItem().toString())) {
					myModel.setUs0Disable(BoolYN.YES);
					myModel.setUs0Mask(AIDPrefix.NONE.toString());
				} else {// If US0 mask is enabled
					// A disabled combo clears both US0 values, even when a mask is displayed in
					// it.
					if (comboVDSL2USOMask.isEnabled()) {
						myModel.setUs0Mask(comboVDSL2USOMask.getSelectedItem().toString());
						myModel.setUs0Disable(BoolYN.NO);
					} else {
						myModel.setUs0Mask(null);
						myModel.setUs0Disable(null);
					}
				}

			} else {
				myModel.setUs0Mask(null);
				myModel.setUs0Disable(null);
			}
			// If changing between types
			myModel.setUsPsdMaskSel(null);
			myModel.setUsMaxNomatp(null);

		} else {// ADSL2+
			// ADSL2X stores the selected ADSL2 mask and clears only the US0 disable flag; the US0
			// mask and PSD shape are left as they were.
			myModel.setUsPsdMaskSel((ADSL2ModeProfPsdMask) comboADSL2Mask.getSelectedItem());
			myModel.setUs0Disable(null);
		}
		return myModel.performEdit();
	}

	@Override
	protected boolean isPasteData() {
		DMTModeSpecProfileDialogModel model = (DMTModeSpecProfileDialogModel) this.model;
		DMTModeSpecProfilesSet.DMTModeSpecProfileEntry entry = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry) comboPasteAid
		        .getSelectedItem();
		if (entry != null) {
			if (entry.getXtsMode().equals(model.getXtsMode())) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Lists the enter, edit and delete commands for this profile type, in that order.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_MODESPECPROFILE),
		        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_MODESPECPROFILE),
		        Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_MODESPECPROFILE) };
	}

	/**
	 * ADD maps to the enter command and EDIT to the edit command; any other option, including
	 * null, yields the delete command.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		if (ConfigView.ButtonOptions.ADD.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_MODESPECPROFILE) };
		} else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_MODESPECPROFILE) };
		} else {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_MODESPECPROFILE) };
		}
	}
}

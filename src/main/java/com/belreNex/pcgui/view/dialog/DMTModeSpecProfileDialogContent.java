/*
 * Swing dialog content for editing a mode-specific DMT profile. The user picks a transmit mode,
 * VDSL2 or ADSL2X, and that choice enables either a VDSL2 panel (PSD mask class radio buttons, a
 * specific standard and a US0 mask) or an ADSL2 mask panel, next to a shared limits panel of TX
 * and RX power fields. The constructor builds the fixed layout, setModelObject adds one radio
 * button per class mask, and getFromModel loads the stored values and hooks the mode combo.
 * Listeners then cascade: a class choice refills the standards, and a standard choice rebuilds the
 * US0 list. The three validation methods share the same range rules, and performEdit writes the
 * widgets back to the model and delegates the save to it.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.mlenum.ADSL2ModeProfPsdMask;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.renderer.DMTClassNameRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTModeSpecProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTClassLimitMaskUtil;
import com.belreNex.util.DMTClassLimitMaskXml;
import com.belreNex.util.DMTPSDShape;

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

public class DMTModeSpecProfileDialogContent extends DMTParentProfileDialogContent {

	/**
	 * One radio button per class mask, in the order given by classLimitMaskUtil. It stays null
	 * until setModelObject runs, and every method that loops over it needs that call to have
	 * happened first.
	 */
	private EnumerationRadioButton[] regionRadioButton;

    /**
     * Button group that holds the VDSL2 PSD mask class radio buttons
     */
    private final ButtonGroup buttonGroupRegion = new ButtonGroup();

    private final DialogTextFieldDecimal txtMaxTXPowerDS = new DialogTextFieldDecimal(2, .1, 1);

    private final DialogTextFieldDecimal txtMaxTXPowerUS = new DialogTextFieldDecimal(2, .1, 1);

    /**
     * Holds the upstream aggregate RX power. It is cleared and disabled while the no-limit box is
     * checked, and refilled with the model default when the box is unchecked or the mode changes.
     */
    private final DialogTextFieldDecimal txtMaxRXPowerUS = new DialogTextFieldDecimal(2, false, .1, 1);

    /**
     * Combo box that holds trans. mode (ADSL2X or VDSL2)
     */
    private final DialogComboBox comboTransmitMode = new DialogComboBox();

    /**
     * Combo box that holds the VDSL2 specific PSD mask
     */
    private final DialogComboBox comboVDSL2PSDMaskSpecificStandard = new DialogComboBox();

    /**
     * Combo box that holds the VDSL2 US O mask
     */
    private final DialogComboBox comboVDSL2USOMask = new DialogComboBox();


    private final DialogPlainLabel lblUS0PSDMaskSelected = new DialogPlainLabel();

    private final DialogPlainLabel lblMaxTXPowerUS = new DialogPlainLabel();

    private final DialogPlainLabel lblMaxRXPowerUS = new DialogPlainLabel();

    /**
     * When checked, performEdit stores the model's no-limit sentinel instead of the text field
     * value.
     */
    private final MultiValueCheckBox cbNoLimitRXPowerUS = new MultiValueCheckBox();

    /**
     * The three example labels show the allowed range beside each limit field and are rewritten by
     * setLimitValuesExamples on every mode change.
     */
    private final DialogPlainLabel dsMaxNomatpExample = new DialogPlainLabel();

    private final DialogPlainLabel usMaxNomatpExample = new DialogPlainLabel();

    private final DialogPlainLabel usMaxAggrXPExample = new DialogPlainLabel();
    /**
     * Combo box that holds DSL2+ PSD mask
     */
    private final DialogComboBox comboADSL2Mask = new DialogComboBox(ADSL2ModeProfPsdMask.class);

    private final DialogSubGroupPanel panelVDSL2 = new DialogSubGroupPanel();

    private final DialogSubGroupPanel panelADSL2 = new DialogSubGroupPanel();

    /**
     * Shared by all instances. It supplies the class mask list, the standards for a class and the
     * per-class, per-standard US0 settings.
     */
    private static final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
    
    /**
     * Unavailable field value
     */
    private final String UNAVAILABLE = GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Unavailable");
    /**
     * Not in use field value
     */
    private final String NOT_INUSE = GlobalResources.getLocalString("GeneralState.NotInUse");

    /**
     * Column width given to each of the three limit text fields.
     */
    private static final int MAX_LIMIT_COLUMNS_TEXT = 4;

    /**
     *
     * @param newControlDialog  control dialog that persists the data
     * @param compAccess component access
     */
    public DMTModeSpecProfileDialogContent(ControlDialog newControlDialog, String[] compAccess) {
        // The layout is built here, before any model is set, so jbInit uses only fixed items and
        // resources. An exception is printed and swallowed, which can leave the dialog partly
        // built.
        super(newControlDialog, compAccess);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() {
        // Every cast of model to DMTModeSpecProfileDialogModel in this class depends on this being
        // the model type.
        return DMTModeSpecProfileDialogModel.class;
    }

    /**
     * Sets the limit example labels from the model ranges
     */
    private void setLimitValuesExamples() {
        // Each range bound is stored in tenths and divided by 10.0 before formatting: a model
        // value of 145 becomes 14.5. A failed getter is printed and leaves its string empty, so
        // the example still shows, with a blank in that place. The downstream maximum follows the
        // selected mode, while the upstream maximum always comes from the ADSL getter.
        DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
        String dsMaxNomatp = "";
        String usMaxNomatp = "";
        String minNomatp = "";
        try {
            minNomatp = formatter_double10.format(myModel.getMinNomatp() / 10.0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        DMTXTSMode selectedMode = (DMTXTSMode) comboTransmitMode.getSelectedItem();
        try {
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

        // The same localized template is used for all three labels, with the minimum passed as
        // argument 0 and the maximum as argument 1.
        String maxDSNomatpEx = MessageFormat.format(example, minNomatp, dsMaxNomatp);
        String maxUSNomatpEx = MessageFormat.format(example, minNomatp, usMaxNomatp);
        dsMaxNomatpExample.setText(maxDSNomatpEx);
        usMaxNomatpExample.setText(maxUSNomatpEx);
        
        String aggrMax = "";
        String aggrMin = "";
        try {
        	aggrMin = formatter_double10.format(myModel.getMinAggrXp() / 10.0);
        	aggrMax = formatter_double10.format(myModel.getMaxAggrXp() / 10.0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        String maxAggrEx = MessageFormat.format(example, aggrMin, aggrMax );
        usMaxAggrXPExample.setText(maxAggrEx);
    }

    /**
     * The radio buttons depend on the class mask list, so they are built here rather than in
     * jbInit. They are created before super.setModelObject is called, so they already exist for
     * any loading that call starts.
     */
    @Override
    public void setModelObject(final DialogModel model) {
        // Get class to mask mapping
        List<String> classMasks = classLimitMaskUtil.getClassMasks();
        // Create the radio buttons
        regionRadioButton = new EnumerationRadioButton[classMasks.size()];

        JPanel panelRegion = new JPanel();
        panelRegion.setLayout(new GridBagLayout());
        panelRegion.setOpaque(false);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);

        // Every button goes in row 0 at its own column. With three masks they sit at gridx 0, 1
        // and 2. The first keeps a left inset of 0 and the ones after it get -20 to pull them
        // closer together. Joining the ButtonGroup keeps at most one button selected.
        for (int index = 0; index < classMasks.size(); index++) {
            // Get the region string
            regionRadioButton[index] = new EnumerationRadioButton();
            regionRadioButton[index].setText(classMasks.get(index));
            regionRadioButton[index].addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Fires on deselection as well as selection. Each run refills the standards
                    // for the event source's class.
                    changeVDSL2PSDMaskClass(e);
                }
            });
            gridBag.gridx = index;
            gridBag.weightx = 17;
            panelRegion.add(regionRadioButton[index], gridBag);
            gridBag.weightx = 17;
            gridBag.insets = new Insets(5, -20, 0, 0);
            buttonGroupRegion.add(regionRadioButton[index]);
        }
        // Goes into column 1 of row 0 of the VDSL2 panel, the cell that createVDSLPanel leaves
        // empty by starting its rows at 1.
        panelVDSL2.add(panelRegion, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, -20, 0, 0), 0, 0));
        super.setModelObject(model);
    }

    /**
     * Get the objects fields from the model
     */
    @Override
    public void getFromModel() {
        super.getFromModel();
        // The mode listener is registered before the mode is selected. When the combo fires its
        // action event, changeXTSMode resets the limit fields to mode defaults, and the saved
        // values written below then replace those defaults. Moving the field loading above this
        // selection would let the defaults overwrite them.
        DMTModeSpecProfileDialogModel model = (DMTModeSpecProfileDialogModel) this.model;
        comboTransmitMode.addActionListener(new ActionListener() {
            @Override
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

        // Stored limits are shown only when editing, viewing or pasting. A new profile keeps the
        // defaults from changeXTSMode. A null stored value shows as an empty field.
        if (isEdit || isView || model.isPasteData()) {
            txtMaxTXPowerDS.setValue(dsMaxNomatp == null ? "" : dsMaxNomatp);
            txtMaxTXPowerUS.setValue(usMaxNomatp == null ? "" : usMaxNomatp);
            boolean isNoLimitUsMaxAggrXP = model.isNoLimitUsAggrXP();
            if (isNoLimitUsMaxAggrXP) {
                cbNoLimitRXPowerUS.setSelected(true);
                txtMaxRXPowerUS.setText("");
            } else {
                cbNoLimitRXPowerUS.setSelected(false);
                Integer usMaxAggrXP = model.getUsMaxAggrXP();
                txtMaxRXPowerUS.setValue(usMaxAggrXP == null ? "" : usMaxAggrXP);
            }
        }
        // The stored class is matched to a button by its text. If nothing matches, the current
        // selection stays. With no PSD shape the first button is chosen, which needs at least one
        // class mask to exist.
        if (psdShape != null) {
            EnumerationRadioButton radioB = getSelectedRegoin(psdShape.getClassMask());
            if (radioB != null) {
                radioB.setSelected(true);
            }
            // This runs after the class button is selected, so the standards combo has already
            // been refilled for that class when the stored limit mask is selected in it.
            comboVDSL2PSDMaskSpecificStandard.setSelectedItem(psdShape.getLimitMask());
        } else {
            regionRadioButton[0].setSelected(true);// set the first as default
        }

        // A stored US0 setting restores the mask and then takes the enabled state of the US0 label
        // and combo from the entry for the chosen class and standard. Without one, editing locks
        // the US0 combo and a new profile leaves it open.
        if (us0Disable != null) {
            if (BoolYN.YES.equals(us0Disable)) {
            }
            comboVDSL2USOMask.setSelectedItem(us0Mask);

            if (comboVDSL2PSDMaskSpecificStandard.getSelectedItem() != null) {
                String standard = comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString();
                // The selected class name is passed, as in changeVDSL2PSDMaskSpecific, and the
                // returned entry is dereferenced without a null check.
                DMTClassLimitMaskXml classLimitMaskXml = classLimitMaskUtil.getClassLimitMaskXml(getSelectedRegoin(), standard);
                boolean us0MaskState = classLimitMaskXml.isUS0State();
                lblUS0PSDMaskSelected.setEnabled(us0MaskState);
                comboVDSL2USOMask.setEnabled(us0MaskState);
            }
        } else if (isEdit) {
            comboVDSL2USOMask.setEnabled(false);
        } else {
            comboVDSL2USOMask.setEnabled(true);
        }

        if (usPsdMaskSel != null) {
            comboADSL2Mask.setSelectedItem(usPsdMaskSel);
        }

    }

    /**
     * Builds the panel components
     *
     * @throws Exception
     */
    protected void jbInit() throws Exception {

        // transmit mode label
        final DialogBoldLabel lblTransmitMode = new DialogBoldLabel();
        // Both modes are always listed, VDSL2 first. In edit mode the combo is locked, matching
        // performEdit, which writes the mode only for new profiles.
        lblTransmitMode.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.TransmitMode"));

        // add both modes to combo
        comboTransmitMode.addItem(DMTXTSMode.VDSL2);
        comboTransmitMode.addItem(DMTXTSMode.ADSL2X);
        if (isEdit) {
            comboTransmitMode.setEnabled(false);
        }

        int row = 0;
        // create the vdsl panel
        createVDSLPanel();
        // create the adsl panel
        createADSLPanel();

        comboProfileAid.setMinimumSize(new Dimension(170, 21));
        comboTransmitMode.setMinimumSize(new Dimension(100, 21));

        // The transmit mode row is appended below the rows the parent already placed in
        // aidAndNamePanel, by pre-incrementing its shared row index.
        aidAndNamePanel.add(lblTransmitMode, new GridBagConstraints(0, ++aidAndNamePanelRowIndex, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
        aidAndNamePanel.add(comboTransmitMode, new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VALUE_INSETS, 0, 0));

        this.setLayout(new GridBagLayout());
        // Vertical order: AID and name panel on row 0 across two columns, then the ADSL2 panel,
        // the VDSL2 panel and the limits panel on rows 1 to 3.
        this.add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 1.0,
          1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, PANELAID_INSETS, 0, 0));
        this.add(panelADSL2,
                new GridBagConstraints(0, ++row, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        this.add(panelVDSL2,
                new GridBagConstraints(0, ++row, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(getLimitsPanel(),
                new GridBagConstraints(0, ++row, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

    }

    /**
     * Grid layout: row 0 is downstream TX, row 1 is upstream TX, row 2 is the RX label with the
     * no-limit box, and row 3 puts the RX field and its example under the box in columns 1 and 2.
     * Each example label sits in column 2 beside its field.
     */
    private DialogSubGroupPanel getLimitsPanel() {
        final DialogPlainLabel lblMaxTXPowerDS = new DialogPlainLabel();

        lblMaxTXPowerDS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxTXPowerDS"));
        lblMaxTXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxTXPowerUS"));
        lblMaxRXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.MaxRXPowerUS"));
        cbNoLimitRXPowerUS.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.CheckBox.NoLimitRXPowerUS"));

        cbNoLimitRXPowerUS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableRxPowerUs();
            }
        });

        txtMaxTXPowerDS.setColumns(MAX_LIMIT_COLUMNS_TEXT);
        txtMaxTXPowerUS.setColumns(MAX_LIMIT_COLUMNS_TEXT);
        txtMaxRXPowerUS.setColumns(MAX_LIMIT_COLUMNS_TEXT);

        DialogSubGroupPanel panel = new DialogSubGroupPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        panel.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.Limit"));

        Insets insets = new Insets(5, 5, 0, 5);

        int row = 0;

        panel.add(lblMaxTXPowerDS, new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        panel.add(txtMaxTXPowerDS, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panel.add(dsMaxNomatpExample,
                new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        row++;
        panel.add(lblMaxTXPowerUS, new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        panel.add(txtMaxTXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panel.add(usMaxNomatpExample,
                new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        row++;
        panel.add(lblMaxRXPowerUS, new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        panel.add(cbNoLimitRXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        row++;

        panel.add(txtMaxRXPowerUS, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panel.add(usMaxAggrXPExample,
                new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        return panel;
    }

    /**
     * Enables or disabled all the fields according to rx power us
     */
    protected void enableRxPowerUs() {
        // Checking the box discards any typed value. Unchecking it does not bring that value back;
        // it loads the model default.
        if (cbNoLimitRXPowerUS.isSelected()) {
            txtMaxRXPowerUS.setText("");
            txtMaxRXPowerUS.setEnabled(false);
        } else {

            txtMaxRXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultUsMaxAggrXP());
            txtMaxRXPowerUS.setEnabled(true);
        }
    }

    /**
     * Creates the ADSL panel
     */
    private void createADSLPanel() {
        // Panel label
        final DialogPlainLabel lblASDL2PSDMask = new DialogPlainLabel();

        lblASDL2PSDMask.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.ADSL2.MaskSelected"));

        panelADSL2.setOpaque(false);
        panelADSL2.setLayout(new GridBagLayout());
        panelADSL2.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.ADSL2"));

        // The same preferred, minimum and maximum width keeps the combo at 200 pixels whatever the
        // grid does.
        comboADSL2Mask.setPreferredSize(new Dimension(200, 21));
        comboADSL2Mask.setMaximumSize(new Dimension(200, 21));
        comboADSL2Mask.setMinimumSize(new Dimension(200, 21));

        Insets insets = new Insets(5, 5, 2, 5);

        panelADSL2.add(lblASDL2PSDMask, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        panelADSL2.add(comboADSL2Mask, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    }

    /**
     * Creates the VDSL2 panel
     */
    private void createVDSLPanel() {
        final DialogNoteLabel lblNote = new DialogNoteLabel();
        final DialogPlainLabel lblPSDMaskClass = new DialogPlainLabel();
        final DialogPlainLabel lblPSDMaskSpecific = new DialogPlainLabel();

        lblPSDMaskClass.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.PSDMaskClass"));
        lblPSDMaskSpecific.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.PSDMaskSpecific"));
        lblUS0PSDMaskSelected.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Label.VDSL2.US0PSDMaskSelected"));
        lblNote.setText(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Note.CustomPSDMask"));

        // Changing the chosen standard rebuilds the US0 list through changeVDSL2PSDMaskSpecific.
        comboVDSL2PSDMaskSpecificStandard.setRenderer(new DMTClassNameRenderer());
        comboVDSL2PSDMaskSpecificStandard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                changeVDSL2PSDMaskSpecific();
            }
        });

        comboVDSL2PSDMaskSpecificStandard.setPreferredSize(new Dimension(230, 21));
        comboVDSL2PSDMaskSpecificStandard.setMaximumSize(new Dimension(230, 21));
        comboVDSL2PSDMaskSpecificStandard.setMinimumSize(new Dimension(230, 21));

        comboVDSL2USOMask.setPreferredSize(new Dimension(230, 21));
        comboVDSL2USOMask.setMaximumSize(new Dimension(230, 21));
        comboVDSL2USOMask.setMinimumSize(new Dimension(230, 21));

        panelVDSL2.setOpaque(false);
        panelVDSL2.setLayout(new GridBagLayout());
        panelVDSL2.setTitle(GlobalResources.getLocalString("DMTModeSpecProfileDialogContent.Title.VDSL2"));

        Insets labelInsets = new Insets(5, 5, 0, 5);
        Insets valueInsets = new Insets(5, 5, 0, 5);
        // Rows start at 1 because row 0, column 1 is filled later by the region radio panel in
        // setModelObject.
        int row = 1;
        
        panelVDSL2.add(lblPSDMaskSpecific, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        panelVDSL2.add(comboVDSL2PSDMaskSpecificStandard, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        row++;
        panelVDSL2.add(lblUS0PSDMaskSelected, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        panelVDSL2.add(comboVDSL2USOMask, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        row++;
        panelVDSL2.add(lblNote, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 2, 5), 0, 0));

    }

    /**
     * Returns the text of the selected class button, or an empty string when none is selected. It
     * never returns null.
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
     * Overload that finds the button whose text equals the given class mask, or returns null when
     * there is no match.
     */
    private EnumerationRadioButton  getSelectedRegoin(String maskClass) {
        for (int i = 0; i < regionRadioButton.length; i++) {
            if (regionRadioButton[i].getText().equals(maskClass)) {
            	return regionRadioButton[i];
            }
        }
        return null;
    }

    /**
     * Sets the correct values according to PSD mask specific
     */
    protected void changeVDSL2PSDMaskSpecific() {
        // classMaskObj is never null, since getSelectedRegoin returns an empty string at worst.
        // The empty-string check on the standard skips the blank placeholder that ADSL2X mode adds
        // to this combo.
        Object classMaskObj = getSelectedRegoin();
        Object selectedVdsl = comboVDSL2PSDMaskSpecificStandard.getSelectedItem();

        if (selectedVdsl != null  && classMaskObj != null && !"".equals(selectedVdsl)) {
            String standard = comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString();
            DMTClassLimitMaskXml classLimitMaskXml = classLimitMaskUtil.getClassLimitMaskXml(classMaskObj.toString(), standard);
            boolean us0MaskState = classLimitMaskXml.isUS0State();

            // Both branches rebuild the US0 list with NOT_INUSE first and the class's masks after
            // it. When US0 is not used and there are no masks, UNAVAILABLE is added and selected.
            if (!classLimitMaskXml.isUseUS0()) {
		        lblUS0PSDMaskSelected.setEnabled(us0MaskState);
		        comboVDSL2USOMask.setEnabled(us0MaskState);
	            List<String> us0Mask = classLimitMaskXml.getUs0Mask();
	            comboVDSL2USOMask.removeAllItems();
	            comboVDSL2USOMask.addItem(NOT_INUSE);
	            if(us0Mask != null){
		            for(String mask : us0Mask){
		                comboVDSL2USOMask.addItem(mask);
		            }
	            } else{
	                comboVDSL2USOMask.addItem(UNAVAILABLE);
	                comboVDSL2USOMask.setSelectedItem(UNAVAILABLE);
	            }
            	
            }else{
		        lblUS0PSDMaskSelected.setEnabled(us0MaskState);
		        comboVDSL2USOMask.setEnabled(us0MaskState);
	            List<String> us0Mask = classLimitMaskXml.getUs0Mask();
	            comboVDSL2USOMask.removeAllItems();
	            comboVDSL2USOMask.addItem(NOT_INUSE);
	            if(us0Mask != null){
		            for(String mask : us0Mask){
		                comboVDSL2USOMask.addItem(mask);
		            }
		            // When US0 is used but its combo is disabled, the first real mask is forced.
		            // With masks A and B, the list is NOT_INUSE, A, B, and index 1 selects A.
		            if (!comboVDSL2USOMask.isEnabled()) {
		            	comboVDSL2USOMask.setSelectedIndex(1);
					}
	            }
            }
        }
    }

    /**
     * Sets the correct values according to the selected transmit mode
     */
    protected void changeXTSMode() {
        // Each mode adds a blank item to the combos of the other mode and selects it, so the
        // inactive panel shows nothing, and removes the blanks from its own combos. Every field of
        // the inactive panel is then disabled recursively.
        if (DMTXTSMode.VDSL2.equals(comboTransmitMode.getSelectedItem())) {
            // adsl2 -
            comboADSL2Mask.addItem("");
            comboADSL2Mask.setSelectedItem("");
            // vdsl2
            comboVDSL2USOMask.removeItem("");
            comboVDSL2PSDMaskSpecificStandard.removeItem("");
            changeComponentEnableState(panelVDSL2, true);
            changeComponentEnableState(panelADSL2, false);
            // In VDSL2 mode the upstream TX field is disabled. Because of that, performEdit skips
            // it and clears the upstream value in the model.
            lblMaxTXPowerUS.setEnabled(false);
            txtMaxTXPowerUS.setEnabled(false);
            txtMaxTXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultVdslUsMaxNomatp());
            txtMaxTXPowerDS.setValue(DMTModeSpecProfileDialogModel.getDefaultVdslDsAggrRXP());
            usMaxNomatpExample.setEnabled(false);
        } else if (DMTXTSMode.ADSL2X.equals(comboTransmitMode.getSelectedItem())) {
            // adsl2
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
            // The default ADSL2 mask is applied only for new profiles, so editing keeps the stored
            // mask.
            if (!isEdit) { // do not change value on edit mode
	            comboADSL2Mask.setSelectedItem(DMTModeSpecProfileDialogModel.getDefaultAdslUsPsdMaskSel());
            }
        }
        // Whatever the mode, the RX field is reset to the model default and enabled. The example
        // labels are then recomputed for the new mode.
        txtMaxRXPowerUS.setValue(DMTModeSpecProfileDialogModel.getDefaultUsMaxAggrXP());
        txtMaxRXPowerUS.setEnabled(true);
        setLimitValuesExamples();
        setVDSL2USODisableState();
    }

    /**
     * Sets the correct values according to the selected vdsl PSD mask class
     */
    protected void changeVDSL2PSDMaskClass(final ItemEvent e) {
        // The class comes from the button's text, not from the event's item. The standards list
        // depends on the product's major version as well as the class, and the whole combo is
        // replaced. Replacing it can change the selected standard, which then runs that combo's
        // listener.
        final EnumerationRadioButton radioButton = (EnumerationRadioButton) e.getSource();
        final Object selectedItem = radioButton.getText();
        if (selectedItem != null) {
            String classMask = selectedItem.toString();
            List<String> standards = classLimitMaskUtil.getStandards(classMask,
                    String.valueOf(model.getProductSupport().getMajorVersion()));
            comboVDSL2PSDMaskSpecificStandard.removeAllItems();
            comboVDSL2PSDMaskSpecificStandard.addItems(standards);
        }

    }

    /**
     * sets can enable US0 control.
     */
    protected void setVDSL2USODisableState() {

    }

    /**
     * Depth first: every descendant is set before the container itself, so a nested panel such as
     * the region radio panel is disabled along with its buttons.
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
     * Returns the error if any in the current inputs of the dialog.
     * 
     * @return The error message
     */
    @Override
    public String getInputErrorMessage() {
        // Checks run in the order downstream TX, upstream TX, then upstream RX, and the first
        // failure returns its message. An empty field or a value of 0 is never checked. With a
        // minimum of 100 and a maximum of 200, 250 fails while 0 and 150 pass. When everything
        // passes, the parent's checks decide.
        DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;

        // In VDSL2 mode both TX fields are bounded by the VDSL downstream maximum. In ADSL2X mode
        // each field has its own ADSL maximum.
        if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
            if (txtMaxTXPowerDS.getText().length() > 0) {
	            int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue()).intValue();
	            // do not check if 0
	            if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
	                    maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
	                return MessageFormat.format(GlobalResources.
	                        getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerDS"),
	                        myModel.getMinNomatp(), formatter_double10.format(myModel.getMaxDSVdslNomatp() / 10.0));
	            }
            }
            if (txtMaxTXPowerUS.getText().length() > 0) {
	            int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue()).intValue();
	            // do not check if 0
	            if (maxTXPowerUS != 0 && (maxTXPowerUS < myModel.getMinNomatp() ||
	                    maxTXPowerUS > myModel.getMaxDSVdslNomatp())) {
	                return MessageFormat.format(GlobalResources.
	                        getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerUS"),
	                        myModel.getMinNomatp(), formatter_double10.format(myModel.getMaxDSVdslNomatp() / 10.0));
	            }
            }
        } else {
            if (txtMaxTXPowerDS.getText().length() > 0) {
	            int maxTXPowerDS = Integer.valueOf(txtMaxTXPowerDS.getValue().intValue()).intValue();
	            // do not check if 0
	            if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
	                    maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
	                return MessageFormat.format(GlobalResources.
	                        getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerDS"),
	                        myModel.getMinNomatp(), formatter_double10.format(myModel.getMaxDSAdslNomatp() / 10.0));
	            }
            }
            if (txtMaxTXPowerUS.getText().length() > 0) {
	            int maxTXPowerUS = Integer.valueOf(txtMaxTXPowerUS.getValue().intValue()).intValue();
	            // do not check if 0
	            if (maxTXPowerUS != 0 && (maxTXPowerUS < myModel.getMinNomatp() ||
	                    maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {
	                return MessageFormat.format(GlobalResources.
	                        getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxTXPowerUS"),
	                        myModel.getMinNomatp(), formatter_double10.format(myModel.getMaxUSAdslNomatp() / 10.0));
	            }
            }
        }
        // The RX range applies in both modes. Both bounds in the message are shown in tenths.
        if (txtMaxRXPowerUS.getText().length() > 0) {
            int maxRXPowerUS = Integer.valueOf(txtMaxRXPowerUS.getValue().intValue()).intValue();
            // do not check if 0
            if (maxRXPowerUS != 0 && (maxRXPowerUS < myModel.getMinAggrXp() ||
                    maxRXPowerUS > myModel.getMaxAggrXp())) {
                return MessageFormat.format(GlobalResources.
                        getLocalString("DMTModeSpecProfileDialogContent.ErrorMsg.InvalidMaxRXPowerUS"),
                        formatter_double10.format(myModel.getMinAggrXp() / 10.0),
                        formatter_double10.format(myModel.getMaxAggrXp() / 10.0));
            }
        }
        return super.getInputErrorMessage();
    }

    @Override
    public boolean hasInputErrors() {
        // Uses the same ranges as getInputErrorMessage, skipping empty fields and zero values. In
        // VDSL2 mode only the downstream TX field and the RX field are checked, the same fields
        // setFocusOnErrorField tests in that mode.
        DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
        if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
            if (txtMaxTXPowerDS.getText().length() > 0) {
	            int maxTXPowerDS = txtMaxTXPowerDS.getValue().intValue();
	            // do not check if 0
	            if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
	                    maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
	                return true;
	            }
            }
            
        } else {
            if (txtMaxTXPowerDS.getText().length() > 0) {
                int maxTXPowerDS = txtMaxTXPowerDS.getValue().intValue();
                // do not check if 0
                if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
                        maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
                    return true;
                }
            }
            if (txtMaxTXPowerUS.getText().length() > 0) {
                int maxTXPowerUS = txtMaxTXPowerUS.getValue().intValue();
                // do not check if 0
                if (maxTXPowerUS != 0 && (maxTXPowerUS < myModel.getMinNomatp() ||
                        maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {
                    return true;
                }
            }
        }
        if (txtMaxRXPowerUS.getText().length() > 0) {
            int maxRXPowerUS = txtMaxRXPowerUS.getValue().intValue();
            // do not check if 0
            if (maxRXPowerUS != 0 && (maxRXPowerUS < myModel.getMinAggrXp() ||
                    maxRXPowerUS > myModel.getMaxAggrXp())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setFocusOnErrorField() {
        // Walks the fields in the same order as hasInputErrors and focuses only the first one out
        // of range.
        DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
        if (DMTXTSMode.VDSL2.equals((DMTXTSMode) comboTransmitMode.getSelectedItem())) {
            
            if (txtMaxTXPowerDS.getText().length() > 0) {
                int maxTXPowerDS = txtMaxTXPowerDS.getValue().intValue();
                // do not check if 0
                if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
                        maxTXPowerDS > myModel.getMaxDSVdslNomatp())) {
                    txtMaxTXPowerDS.requestFocus();
                    return;
                }
            }
        } else {
            if (txtMaxTXPowerDS.getText().length() > 0) {
                int maxTXPowerDS = txtMaxTXPowerDS.getValue().intValue();
                // do not check if 0
                if (maxTXPowerDS != 0 && (maxTXPowerDS < myModel.getMinNomatp() ||
                        maxTXPowerDS > myModel.getMaxDSAdslNomatp())) {
                    txtMaxTXPowerDS.requestFocus();
                    return;
                }
            }
            if (txtMaxTXPowerUS.getText().length() > 0) {
                int maxTXPowerUS = txtMaxTXPowerUS.getValue().intValue();
                // do not check if 0
                if (maxTXPowerUS != 0 && (maxTXPowerUS < myModel.getMinNomatp() ||
                        maxTXPowerUS > myModel.getMaxUSAdslNomatp())) {
                    txtMaxTXPowerUS.requestFocus();
                    return;

                }
            }
        }
        if (txtMaxRXPowerUS.getText().length() > 0) {
            int maxRXPowerUS = txtMaxRXPowerUS.getValue().intValue();
            // do not check if 0
            if (maxRXPowerUS != 0 && (maxRXPowerUS < myModel.getMinAggrXp() ||
                    maxRXPowerUS > myModel.getMaxAggrXp())) {
                txtMaxRXPowerUS.requestFocus();
                return;
            }
        }
    }

    @Override
    public boolean performEdit() {
    	super.performEdit();
        DMTModeSpecProfileDialogModel myModel = (DMTModeSpecProfileDialogModel) model;
        // The mode is written only for new profiles, since the mode combo is locked while editing.
        // A blank limit field leaves the model's value as it was.
        myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
        if (!myModel.isEdit()) {
            myModel.setXtsMode((DMTXTSMode) comboTransmitMode.getSelectedItem());
        }
        myModel.setName(txtDescription.getText());
        if (!"".equals(txtMaxTXPowerDS.getText().trim())) {
            myModel.setDsMaxNomatp(txtMaxTXPowerDS.getValue());
        }
        // The upstream TX value is stored only while its field is enabled, which happens only in
        // ADSL2X mode.
        if (txtMaxTXPowerUS.isEnabled() && !"".equals(txtMaxTXPowerUS.getText().trim())) {
            myModel.setUsMaxNomatp(txtMaxTXPowerUS.getValue());
        }
        // The no-limit box wins over any text in the RX field and stores the model's sentinel.
        if (cbNoLimitRXPowerUS.isSelected()) {
            myModel.setUsMaxAggrXP(DMTModeSpecProfileDialogModel.getNoLimitUsMaxAggrXP());
        } else if (!"".equals(txtMaxRXPowerUS.getText().trim())) {
            myModel.setUsMaxAggrXP(txtMaxRXPowerUS.getValue());
        }

        if (DMTXTSMode.VDSL2.equals(comboTransmitMode.getSelectedItem())) {
            // Builds the PSD shape from the selected standard's text, so VDSL2 mode needs a
            // standard to be selected here.
            DMTPSDShape psdShape = new DMTPSDShape(comboVDSL2PSDMaskSpecificStandard.getSelectedItem().toString());
            myModel.setPSDShape(psdShape);
            // The US0 settings are stored only when the first class button is selected, and
            // cleared for any other class. NOT_INUSE, compared without case, stores disable YES
            // with the NONE prefix. An enabled combo stores the chosen mask with disable NO. Any
            // other case clears both.
            if(regionRadioButton[0].isSelected()){
	            if (NOT_INUSE.equalsIgnoreCase(comboVDSL2USOMask.getSelectedItem().toString())) {
	                myModel.setUs0Disable(BoolYN.YES);
	                myModel.setUs0Mask(AIDPrefix.NONE.toString());
	            } else if(comboVDSL2USOMask.isEnabled()){
	                myModel.setUs0Mask(comboVDSL2USOMask.getSelectedItem().toString());
	                myModel.setUs0Disable(BoolYN.NO);
	            } else {
	                myModel.setUs0Mask(null);
	                myModel.setUs0Disable(null);
	            }
            } else {
            	myModel.setUs0Mask(null);
	            myModel.setUs0Disable(null);                
            }
        	// In VDSL2 mode the ADSL-only values are cleared. ADSL2X stores the ADSL2 mask and
        	// clears the US0 disable flag.
        	myModel.setUsPsdMaskSel(null);
        	myModel.setUsMaxNomatp(null);
        } else {
        	myModel.setUsPsdMaskSel((ADSL2ModeProfPsdMask) comboADSL2Mask.getSelectedItem());
            myModel.setUs0Disable(null);
        }
        return myModel.performEdit();
    }

    @Override
    protected boolean isPasteData(){
        // Pasting is allowed when no source profile is selected or when the source has the same
        // transmit mode as this model. A mode mismatch returns false.
        DMTModeSpecProfileDialogModel model = (DMTModeSpecProfileDialogModel) this.model;
        DMTModeSpecProfilesSet.DMTModeSpecProfileEntry entry = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry) comboPasteProfileAid.getSelectedItem();
        if (entry != null) {
            if (entry.getXtsMode().equals(model.getXtsMode())) {
                return true;
            }else{
            	return false;
            }
        }
        return true;
    }

    @Override
    public String[] getTl1OperationConmmands(){
        return getTl1Command(); 
    }
    
    /**
     * The TL1 commands for entering, editing and deleting a mode-specific profile, in that order.
     */
    public static String[] getTl1Command() {
    	return new String[]{
    		Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_MODESPECPROFILE),
    		Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_MODESPECPROFILE),
    		Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_MODESPECPROFILE)
    	};
    }
    
    /**
     * ADD maps to the enter command and EDIT to the edit command. Any other option, null included,
     * maps to the delete command.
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

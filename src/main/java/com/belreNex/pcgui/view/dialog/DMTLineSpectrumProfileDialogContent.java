/*
 * Provides the Swing form for adding or editing a DMT line spectrum profile, built on
 * DMTParentProfileDialogContent. It is laid out as three titled groups (VDSL2, ADSL2+, ADSL2), and
 * each group's title checkbox enables or disables everything inside that group. getFromModel
 * copies the model into the widgets and then sets isDataLoaded. It reads technology flags, annex
 * choices parsed out of the XTSE string, mode-profile choices and VDSL2 priority profiles.
 * performEdit does the reverse: it joins the chosen XTSE values with '&', trims trailing NONE
 * entries from the priority lists and hands off to the model's performEdit. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply the same checks in the same order, and the
 * two renderers grey out list entries that those checks would reject.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.mlenum.DMTVDSL2Profiles;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.DMTProfileDetailsFactory;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogRadioButton;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.DMTLineSpectrumProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTPSDShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Add/Edit Dialog for Line Spectrum profile.
 */
public class DMTLineSpectrumProfileDialogContent extends DMTParentProfileDialogContent {

    /**
     * VDSL2 group. cbxVdsl2 becomes its title in getVDSL2Panel, and cbxVdsl2_itemStateChanged
     * switches the enabled state of every component inside it.
     */
    private final DialogSubGroupPanel panelVdsl2Panel   = new DialogSubGroupPanel();
    /**
     * Title checkbox of the VDSL2 group. Its state decides whether performEdit writes a VDSL2 XTSE
     * value and keeps the chosen VDSL2 mode profiles.
     */
    private MultiValueCheckBox cbxVdsl2                 = new MultiValueCheckBox(true);
    /**
     * The Annex A and B radios share radioButtonGroup, so exactly one stays selected. Their
     * visible text is compared, ignoring case, with a PSD shape's class mask during validation and
     * rendering, so the localized label text is part of that rule.
     */
    private DialogRadioButton  rb_VdslAnnexA            = new DialogRadioButton(false);
    private DialogRadioButton  rb_VdslAnnexB            = new DialogRadioButton(false);
    private ButtonGroup        radioButtonGroup         = new ButtonGroup();
    /**
     * The three priority rows each pair a VDSL2 profile combo with a mode-profile combo. A mode
     * combo is enabled only while its row's profile combo holds something other than NONE.
     */
    private DialogBoldLabel    labelProfiles            = new DialogBoldLabel();
    private DialogBoldLabel    labelProfile1stPriority  = new DialogBoldLabel();
    /**
     * Filled in getFromModel with NONE followed by every mode spec entry, or with NOT_AVAILABLE
     * alone when the model has none.
     */
    private DialogComboBox     comboVDSL2ModeProfile1   = new DialogComboBox();
    /**
     * Filled once in addToCombo with NONE plus the fixed VDSL2 profile list, so it holds a mix of
     * AIDPrefix and DMTVDSL2Profiles items.
     */
    private DialogComboBox     comboVDSL2Profiles1      = new DialogComboBox();
    private DialogBoldLabel    labelProfile2stPriority  = new DialogBoldLabel();
    private DialogComboBox     comboVDSL2ModeProfile2   = new DialogComboBox();
    private DialogComboBox     comboVDSL2Profiles2      = new DialogComboBox();
    private DialogBoldLabel    labelProfile3stPriority  = new DialogBoldLabel();
    private DialogComboBox     comboVDSL2ModeProfile3   = new DialogComboBox();
    private DialogComboBox     comboVDSL2Profiles3      = new DialogComboBox();

    /**
     * ADSL2 group, titled by cbxAdsl2. Its two annex checkboxes can be ticked independently of
     * each other.
     */
    private final DialogSubGroupPanel panelAdsl2Panel   = new DialogSubGroupPanel();
    private MultiValueCheckBox cbxAdsl2                 = new MultiValueCheckBox(true);
    private MultiValueCheckBox cbx_Adsl2AnnexM          = new MultiValueCheckBox();
    private MultiValueCheckBox cbx_Adsl2AnnexA          = new MultiValueCheckBox();

    /**
     * ADSL2 mode profile. It is written to the model only while cbxAdsl2 is ticked; otherwise the
     * model receives NONE.
     */
    private DialogComboBox     comboADSL2ModeProfile     = new DialogComboBox();

    /**
     * ADSL2+ group, titled by cbxAdsl2Plus, with four independent annex checkboxes and one mode
     * profile combo.
     */
    private final DialogSubGroupPanel panelAdsl2PlusPanel   = new DialogSubGroupPanel();
    private MultiValueCheckBox cbxAdsl2Plus                 = new MultiValueCheckBox(true);
    private MultiValueCheckBox cbx_Adsl2PlusAnnexJ          = new MultiValueCheckBox();
    private MultiValueCheckBox cbx_Adsl2PlusAnnexM          = new MultiValueCheckBox();
    private MultiValueCheckBox cbx_Adsl2PlusAnnexA          = new MultiValueCheckBox();
    private MultiValueCheckBox cbx_Adsl2PlusAnnexB          = new MultiValueCheckBox();
    private DialogComboBox     comboADSL2PLUSModeProfile    = new DialogComboBox();

    /**
     * Sole item placed in the mode combos when the model reports no mode spec profiles. Because it
     * is a plain string and not an entry, validation skips it and performEdit stores it as NONE.
     */
    private static final String NOT_AVAILABLE = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.NotAvailable");
    /**
     * False until getFromModel finishes and cleared again by buttonPasteApply_action. While false,
     * preventTechnolgySelection resets a combo silently instead of showing an error dialog.
     */
    private boolean isDataLoaded = false;

    /**
     * Dialog constructor
     *
     * @param newControlDialog
     *            dialog controller
     * @param args
     *            dialog's arguments
     */
    public DMTLineSpectrumProfileDialogContent(ControlDialog newControlDialog, String[] args) {
        // The parent constructor runs before any of this class's layout or combo items exist.
        super(newControlDialog, args);
        try {
            // Layout and checkbox listeners come first, then addToCombo fills the VDSL2 profile
            // combos and adds their listeners. Any exception is printed, and the dialog keeps
            // whatever had been built up to that point.
            jbInit();
            addToCombo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        // Outer spacing for the three technology groups, in pixels: top 5, left 5, bottom 2, right
        // 5.
        Insets insets = new Insets(5, 5, 2, 5);

        setLayout(new GridBagLayout());
        DialogNoteLabel lblNoteOrder               = new DialogNoteLabel();
        DialogNoteLabel lblNoteMutilpleSelection   = new DialogNoteLabel();

        lblNoteOrder.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Note.VDSLFirst"));
        lblNoteMutilpleSelection.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Note.MultiLine"));

        int row = 0;
        // Each technology checkbox drives its own group handler, which enables or disables the
        // group's contents and resets them when unticked.
        cbxVdsl2.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                cbxVdsl2_itemStateChanged();
            }
        });
        cbxAdsl2Plus.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                cbxAdsl2Plus_itemStateChanged();
            }
        });
        cbxAdsl2.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                cbxAdsl2_itemStateChanged();
            }
        });

        row = 0;
        // Rows in the outer grid run: aid and name panel 0, VDSL2 1, ADSL2+ 2, ADSL2 3, then the
        // two notes.
        add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                PANELAID_INSETS, 0, 0));
        row++;
        add(getVDSL2Panel(), new GridBagConstraints(0, row, 2, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        row++;
        add(getADSL2PLUSPanel(), new GridBagConstraints(0, row, 2, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        row++;
        add(getADSL2Panel(), new GridBagConstraints(0, row, 2, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));


        row++;
        add(lblNoteOrder,  new GridBagConstraints(0, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 2, 0), 0, 0));
        // Skipping to row 6 leaves grid row 5 with no component between the two notes.
        row=row+2;
        add(lblNoteMutilpleSelection,  new GridBagConstraints(0, row, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 2, 0), 0, 0));
        // These calls come after the listeners are attached and the groups are built, so any state
        // change they cause goes through the group handlers, which disable and reset each group.
        cbxAdsl2Plus.setSelected(false);
        cbxAdsl2.setSelected(false);
        cbxVdsl2.setSelected(false);

    }

    /**
     * All three VDSL2 profile combos get the same list in the same order: NONE first, then eight
     * DMTVDSL2Profiles values. getProfileValue relies on this mix of exactly two item types.
     */
    private void addToCombo(){
        comboVDSL2Profiles1.addItem(AIDPrefix.NONE);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8A);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8B);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8C);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE8D);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE12A);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE12B);
        comboVDSL2Profiles1.addItem(DMTVDSL2Profiles.PROFILE17A);
        comboVDSL2Profiles2.addItem(AIDPrefix.NONE);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8A);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8B);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8C);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE8D);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE12A);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE12B);
        comboVDSL2Profiles2.addItem(DMTVDSL2Profiles.PROFILE17A);
        comboVDSL2Profiles3.addItem(AIDPrefix.NONE);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8A);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8B);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8C);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE8D);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE12A);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE12B);
        comboVDSL2Profiles3.addItem(DMTVDSL2Profiles.PROFILE17A);

        // Choosing NONE as a row's VDSL2 profile forces that row's mode combo to NONE and disables
        // it; any real profile enables it again. cbxVdsl2_itemStateChanged applies the same rule
        // after re-enabling the whole group.
        comboVDSL2Profiles1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles1.getSelectedItem());
                if(isNoneSelected){
                    comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile1.setEnabled(!isNoneSelected);
            }
        });
        comboVDSL2Profiles2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles2.getSelectedItem());
                if(isNoneSelected){
                    comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile2.setEnabled(!isNoneSelected);
            }
        });
        comboVDSL2Profiles3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles3.getSelectedItem());
                if(isNoneSelected){
                    comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
                }
                comboVDSL2ModeProfile3.setEnabled(!isNoneSelected);
            }
        });
    }


    /**
     * Returns the vdsl2 panel
     *
     * @return the vdsl2 panel
     */
    private DialogSubGroupPanel getVDSL2Panel() {
        // Builds the VDSL2 group. The first row holds the annex radios, the second a heading, and
        // the third a nested grid of three priority rows (label, profile combo, mode label, mode
        // combo).
        JPanel radioButtonPanel = new JPanel();
        JPanel panelProfiles    = new JPanel();
        DialogPlainLabel lblVDSL2PSDProfile1      = new DialogPlainLabel();
        DialogPlainLabel lblVDSL2PSDProfile2      = new DialogPlainLabel();
        DialogPlainLabel lblVDSL2PSDProfile3      = new DialogPlainLabel();

        radioButtonPanel.setOpaque(false);
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        radioButtonPanel.setLayout(flowLayout);

        panelProfiles.setOpaque(false);
        panelProfiles.setLayout(new GridBagLayout());

        radioButtonPanel.add(rb_VdslAnnexA);
        radioButtonPanel.add(rb_VdslAnnexB);
        radioButtonGroup.add(rb_VdslAnnexA);
        radioButtonGroup.add(rb_VdslAnnexB);
        // Annex A is the starting choice. cbxVdsl2_itemStateChanged restores it whenever VDSL2 is
        // unticked.
        rb_VdslAnnexA.setSelected(true);

        cbxVdsl2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.VDSL2Allowed"));
        rb_VdslAnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.RadioButton.AnnexA"));
        rb_VdslAnnexB.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.RadioButton.AnnexB"));
        labelProfiles.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2ProfilesAllowed"));
        labelProfile1stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles1St"));
        labelProfile2stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles2nd"));
        labelProfile3stPriority.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.VDSL2Profiles3rd"));

        lblVDSL2PSDProfile1.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
        lblVDSL2PSDProfile2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
        lblVDSL2PSDProfile3.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));

        panelVdsl2Panel.setOpaque(false);
        panelVdsl2Panel.setLayout(new GridBagLayout());
        // The checkbox becomes the group's title component. That lets the group handler enable or
        // disable the checkbox along with the contents, and it then re-enables the checkbox on its
        // own.
        panelVdsl2Panel.setComponentTitle(cbxVdsl2);

        Insets insets = new Insets(5, 5, 2, 0);
        // The negative left inset moves each combo 70 pixels left, toward the label column of its
        // row.
        Insets insetsPrio = new Insets(5, -70, 2, 0);
        int row = 0;

        panelVdsl2Panel.add(radioButtonPanel,       new GridBagConstraints(0, row, 2, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, insets, 0, 0));
        row++;
        panelVdsl2Panel.add(labelProfiles,          new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        row++;
        panelVdsl2Panel.add(panelProfiles,          new GridBagConstraints(0, row, 2, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, insets, 0, 0));

        int rowProfile = 0;
        // Columns of each priority row: 0 priority label, 1 VDSL2 profile combo, 2 mode label, 3
        // mode combo.
        panelProfiles.add(labelProfile1stPriority,  new GridBagConstraints(0, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelProfiles.add(comboVDSL2Profiles1,      new GridBagConstraints(1, rowProfile, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));
        panelProfiles.add(lblVDSL2PSDProfile1,      new GridBagConstraints(2, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        // The first mode combo spans two grid columns, while the second and third span one.
        panelProfiles.add(comboVDSL2ModeProfile1,   new GridBagConstraints(3, rowProfile, 2, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));

        rowProfile++;
        panelProfiles.add(labelProfile2stPriority,  new GridBagConstraints(0, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelProfiles.add(comboVDSL2Profiles2,      new GridBagConstraints(1, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));
        panelProfiles.add(lblVDSL2PSDProfile2,      new GridBagConstraints(2, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelProfiles.add(comboVDSL2ModeProfile2,   new GridBagConstraints(3, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));
        rowProfile++;
        panelProfiles.add(labelProfile3stPriority,  new GridBagConstraints(0, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelProfiles.add(comboVDSL2Profiles3,      new GridBagConstraints(1, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));
        panelProfiles.add(lblVDSL2PSDProfile3,      new GridBagConstraints(2, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelProfiles.add(comboVDSL2ModeProfile3,   new GridBagConstraints(3, rowProfile, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsPrio, 0, 0));


        // Minimum, maximum and preferred sizes are all pinned to 120 by 21, so the combo width
        // does not follow the length of its entries.
        comboVDSL2ModeProfile1.setMaximumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile2.setMaximumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile3.setMaximumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile1.setMinimumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile2.setMinimumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile3.setMinimumSize(new Dimension(120, 21));
        comboVDSL2ModeProfile1.setPreferredSize(new Dimension(120, 21));
        comboVDSL2ModeProfile2.setPreferredSize(new Dimension(120, 21));
        comboVDSL2ModeProfile3.setPreferredSize(new Dimension(120, 21));

        // Each mode combo gets its own renderer instance. The renderer reads the current annex
        // radio, so entries are greyed against whichever annex is selected when the list is drawn.
        DMTLineSpectrumProfileDialogContent.this.comboVDSL2ModeProfile1.setRenderer(new VdslModeProfileComboBoxRenderer());
        DMTLineSpectrumProfileDialogContent.this.comboVDSL2ModeProfile2.setRenderer(new VdslModeProfileComboBoxRenderer());
        DMTLineSpectrumProfileDialogContent.this.comboVDSL2ModeProfile3.setRenderer(new VdslModeProfileComboBoxRenderer());

        // VDSL2 profile combos are pinned to 50 by 21 in the same way.
        comboVDSL2Profiles1.setMaximumSize(new Dimension(50, 21));
        comboVDSL2Profiles2.setMaximumSize(new Dimension(50, 21));
        comboVDSL2Profiles3.setMaximumSize(new Dimension(50, 21));
        comboVDSL2Profiles1.setMinimumSize(new Dimension(50, 21));
        comboVDSL2Profiles2.setMinimumSize(new Dimension(50, 21));
        comboVDSL2Profiles3.setMinimumSize(new Dimension(50, 21));
        comboVDSL2Profiles1.setPreferredSize(new Dimension(50, 21));
        comboVDSL2Profiles2.setPreferredSize(new Dimension(50, 21));
        comboVDSL2Profiles3.setPreferredSize(new Dimension(50, 21));


        return panelVdsl2Panel;
    }

    /**
     * If source holds anything other than noneItem, it is switched back to noneItem; noneItem is
     * added first if the combo lacks it. A localized error naming the rejected item and the mode's
     * TL1 value is shown only once isDataLoaded is true.
     */
    protected void preventTechnolgySelection(DialogComboBox source, Object noneItem, DMTXTSMode mode){
        boolean isAllowed = false;

        // The mode's TL1 value fills the second placeholder of the error message.
        String modeStr = mode.getTl1value();
        if(!isAllowed){
            Object selectedObj = source.getSelectedItem();
            if(!noneItem.equals(selectedObj)){
                if(isDataLoaded){
                    String selectedObjStr = "";
                    try{
                        // The item's localized label is preferred. If the lookup throws, the
                        // item's toString is used instead, so the message is always built.
                        selectedObjStr = GlobalResources.getLocalString(selectedObj) ;
                    }catch(Exception e){
                        selectedObjStr = selectedObj.toString();
                    }
                    String errorMsg = MessageFormat.format(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.CannotSelectTechnology"), selectedObjStr, modeStr);
                    MessageDialog.showErrorDialog(errorMsg);
                }
                if(!source.isItemExists(noneItem)){
                    source.addItem(noneItem);
                }
                // Selecting noneItem last leaves the combo on NONE whether or not a dialog was
                // shown.
                source.setSelectedItem(noneItem);
            }
        }
    }

    /**
     * Returns the adsl2 panel
     *
     * @return the adsl2 panel
     */
    private DialogSubGroupPanel getADSL2Panel() {
        // Builds the ADSL2 group: row 0 holds the Annex M and A checkboxes, row 1 the mode label
        // and combo.
        DialogPlainLabel lblADSL2PSDProfile = new DialogPlainLabel();
        lblADSL2PSDProfile.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
        comboADSL2ModeProfile.setRenderer(new AdslModeProfileComboBoxRenderer());
        comboADSL2ModeProfile.setMaximumSize(new Dimension(120, 21));
        comboADSL2ModeProfile.setMinimumSize(new Dimension(120, 21));
        comboADSL2ModeProfile.setPreferredSize(new Dimension(120, 21));

        cbxAdsl2.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.ADSL2Allowed"));
        cbx_Adsl2AnnexM.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexM"));
        cbx_Adsl2AnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexA"));

        panelAdsl2Panel.setOpaque(false);
        panelAdsl2Panel.setLayout(new GridBagLayout());
        panelAdsl2Panel.setComponentTitle(cbxAdsl2);

        Insets insets = new Insets(5, 5, 2, 0);
        // The 160 pixel left inset pushes the mode combo past the label that shares its starting
        // column.
        Insets insetsValue = new Insets(5, 160, 2, 0);
        int row = 0;

        // Annex M sits at column 0 with a 175 pixel left inset, and Annex A at column 1 with a
        // negative inset (set just below) that pulls it back toward Annex M.
        panelAdsl2Panel.add(cbx_Adsl2AnnexM,        new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 175, 2, 0), 0, 0));
        insets = new Insets(5, -90, 2, 0);
        panelAdsl2Panel.add(cbx_Adsl2AnnexA,        new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

        row++;
        insets = new Insets(5, 5, 2, 0);
        panelAdsl2Panel.add(lblADSL2PSDProfile,     new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        // The combo starts in the same column as the label and spans four columns. insetsValue
        // keeps it from covering the label text.
        panelAdsl2Panel.add(comboADSL2ModeProfile,  new GridBagConstraints(0, row, 4, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));

        return panelAdsl2Panel;
    }

    /**
     * Returns the adsl2Plus panel
     *
     * @return the adsl2 plus panel
     */
    private DialogSubGroupPanel getADSL2PLUSPanel() {
        // Builds the ADSL2+ group: row 0 holds Annex J, M, A, B in columns 0 to 3, and row 1 the
        // mode label and combo.
        DialogPlainLabel lblADSL2PSDProfile = new DialogPlainLabel();
        lblADSL2PSDProfile.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.Label.ModeProfilesAID"));
        comboADSL2PLUSModeProfile.setRenderer(new AdslModeProfileComboBoxRenderer());
        comboADSL2PLUSModeProfile.setMaximumSize(new Dimension(120, 21));
        comboADSL2PLUSModeProfile.setMinimumSize(new Dimension(120, 21));
        comboADSL2PLUSModeProfile.setPreferredSize(new Dimension(120, 21));

        cbxAdsl2Plus.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.ADSL2PlusAllowed"));
        cbx_Adsl2PlusAnnexM.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexM"));
        cbx_Adsl2PlusAnnexA.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexA"));
        cbx_Adsl2PlusAnnexB.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexB"));
        cbx_Adsl2PlusAnnexJ.setText(GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.CheckBox.AnnexJ"));


        JPanel panelAnnex   = new JPanel();
        panelAnnex.setLayout(new GridBagLayout());

        panelAdsl2PlusPanel.setOpaque(false);
        panelAdsl2PlusPanel.setLayout(new GridBagLayout());
        panelAdsl2PlusPanel.setComponentTitle(cbxAdsl2Plus);

        Insets insets = new Insets(5, 0, 2, 0);
        Insets insetsValue = new Insets(5, 150, 2, 0);

        int row = 0;

        // Annex J gets a 30 pixel left inset and Annex M a negative one, pulling M toward J. A and
        // B use a zero left inset.
        panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexJ,    new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 30, 2, 0), 0, 0));
        panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexM,    new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, -50, 2, 0), 0, 0));
        panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexA,    new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        panelAdsl2PlusPanel.add(cbx_Adsl2PlusAnnexB,    new GridBagConstraints(3, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

        row++;
        panelAdsl2PlusPanel.add(lblADSL2PSDProfile,     new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        // As in the ADSL2 group, the combo shares column 0 with its label and is offset 150 pixels
        // so the label stays readable.
        panelAdsl2PlusPanel.add(comboADSL2PLUSModeProfile,  new GridBagConstraints(0, row, 4, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));

        return panelAdsl2PlusPanel;
    }

    @Override
    public void getFromModel() {
        // The parent loads its part first. Everything below casts model to
        // DMTLineSpectrumProfileDialogModel, the class named by getModelClass.
        super.getFromModel();

        DMTLineSpectrumProfileDialogModel myModel = (DMTLineSpectrumProfileDialogModel)model;

        // A non-null technology value ticks its checkbox, which fires the group handler and
        // enables the group. A null value leaves the checkbox as it was, unticked after jbInit.
        if(myModel.getVDSL2Technolgy() != null){
            cbxVdsl2.setSelected(true);
        }
        if(myModel.getADSL2Technolgy() != null){
            cbxAdsl2.setSelected(true);
        }
        if(myModel.getADSL2PLUSTechnolgy() != null){
            cbxAdsl2Plus.setSelected(true);
        }

        // The annex checks below call contains on this string whenever a technology is present, so
        // getXtse must not return null in that case.
        String xtseMode = myModel.getXtse();

        if(myModel.getVDSL2Technolgy()!=null){
            // This is a substring test against each TL1 value. If both VDSL2 annex values appear,
            // Annex A wins because of the else-if; if neither appears, the radio keeps its current
            // choice.
            if(xtseMode.contains(DMTXTSE.VDSL2_A_NA.getTl1value())){
                rb_VdslAnnexA.setSelected(true);
            }else if(xtseMode.contains(DMTXTSE.VDSL2_B_EU.getTl1value())){
                rb_VdslAnnexB.setSelected(true);
            }
        }
        // The ADSL2 and ADSL2+ annex boxes are only ever ticked here, never cleared. Each is
        // tested on its own, so any combination found in the string is shown.
        if(myModel.getADSL2Technolgy()!=null){
            if(xtseMode.contains(DMTXTSE.ADSL2_A_POTS_NOVLP.getTl1value())){
                cbx_Adsl2AnnexA.setSelected(true);
            }
            if(xtseMode.contains(DMTXTSE.ADSL2_M_POTS_NOVLP.getTl1value())){
                cbx_Adsl2AnnexM.setSelected(true);
            }
        }
        if(myModel.getADSL2PLUSTechnolgy()!=null){
            if(xtseMode.contains(DMTXTSE.ADSL2_PLUS_A_POTS_NOVLP.getTl1value())){
                cbx_Adsl2PlusAnnexA.setSelected(true);
            }
            if(xtseMode.contains(DMTXTSE.ADSL2_PLUS_B_ISDN_NOVLP.getTl1value())){
                cbx_Adsl2PlusAnnexB.setSelected(true);
            }
            if(xtseMode.contains(DMTXTSE.ADSL2_PLUS_M_POTS_NOVLP.getTl1value())){
                cbx_Adsl2PlusAnnexM.setSelected(true);
            }
            if(xtseMode.contains(DMTXTSE.ADSL2PLUS_J_ALLDIGITAL_NOVLP.getTl1value())){
                cbx_Adsl2PlusAnnexJ.setSelected(true);
            }
        }

        // The mode combos are rebuilt on every load. All three get NONE followed by every entry
        // from getAllProfiles, whatever its XTS mode, and the renderers grey out the unsuitable
        // ones.
        comboVDSL2ModeProfile1.removeAllItems();
        comboVDSL2ModeProfile2.removeAllItems();
        comboVDSL2ModeProfile3.removeAllItems();
        List<DMTModeSpecProfileEntry>vdsl2PsdProfiles = myModel.getAllProfiles();
        if (vdsl2PsdProfiles != null && vdsl2PsdProfiles.size() > 0) {
            comboVDSL2ModeProfile1.addItem(AIDPrefix.NONE);
            comboVDSL2ModeProfile2.addItem(AIDPrefix.NONE);
            comboVDSL2ModeProfile3.addItem(AIDPrefix.NONE);
            for (DMTModeSpecProfileEntry modeSpecProfileEntry : vdsl2PsdProfiles) {
                modeSpecProfileEntry.getPsdShape();
                comboVDSL2ModeProfile1.addItem(modeSpecProfileEntry);
                comboVDSL2ModeProfile2.addItem(modeSpecProfileEntry);
                comboVDSL2ModeProfile3.addItem(modeSpecProfileEntry);
            }
        }else{
            comboVDSL2ModeProfile1.addItem(NOT_AVAILABLE);
            comboVDSL2ModeProfile2.addItem(NOT_AVAILABLE);
            comboVDSL2ModeProfile3.addItem(NOT_AVAILABLE);
        }

        comboADSL2ModeProfile.removeAllItems();
        comboADSL2PLUSModeProfile.removeAllItems();
        // The ADSL combos are filled from the same getAllProfiles call as the VDSL2 ones, so all
        // five mode combos offer the same entries.
        List<DMTModeSpecProfileEntry>adsl2PsdProfiles = myModel.getAllProfiles();
        if (adsl2PsdProfiles != null && adsl2PsdProfiles.size() > 0) {
            comboADSL2ModeProfile.addItem(AIDPrefix.NONE);
            comboADSL2PLUSModeProfile.addItem(AIDPrefix.NONE);
            for (DMTModeSpecProfileEntry modeSpecProfileEntry : adsl2PsdProfiles) {
                comboADSL2ModeProfile.addItem(modeSpecProfileEntry);
                comboADSL2PLUSModeProfile.addItem(modeSpecProfileEntry);
            }
            // The stored ADSL2 mode entry is shown only when the model has one and the ADSL2 box
            // was ticked above; otherwise NONE is selected.
            DMTModeSpecProfileEntry modeEntry = myModel.getAdsl2ModeProfileIndex();
            if(modeEntry != null && cbxAdsl2.isSelected()){
                comboADSL2ModeProfile.setSelectedItem(modeEntry);
            }else{
                comboADSL2ModeProfile.setSelectedItem(AIDPrefix.NONE);
            }
        }else{
            comboADSL2ModeProfile.addItem(NOT_AVAILABLE);
            comboADSL2PLUSModeProfile.addItem(NOT_AVAILABLE);
        }
            // This runs after the if/else whatever the profile count. It uses the same rule as
            // ADSL2 but keys on cbxAdsl2Plus.
            DMTModeSpecProfileEntry modeEntry = myModel.getAdsl2PlusModeProfileIndex();
            if(modeEntry != null && cbxAdsl2Plus.isSelected()){
                comboADSL2PLUSModeProfile.setSelectedItem(modeEntry);
            }else{
                comboADSL2PLUSModeProfile.setSelectedItem(AIDPrefix.NONE);
            }



        // Each stored VDSL2 profile string is parsed into a DMTVDSL2Profiles value. Null, "NONE"
        // in any case, or a parse failure selects NONE instead. Setting the profile combo also
        // fires its listener, which may force the row's mode combo to NONE.
        try{
            String profile = myModel.getVdsl2Profile1();
            if (profile != null && !AIDPrefix.NONE.toString().equalsIgnoreCase(profile)) {
                comboVDSL2Profiles1.setSelectedItem(profile != null ? ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile) : AIDPrefix.NONE);
            }else{
                comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
            }
        }catch(Exception e){
            comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
        }


        try{
            String profile = myModel.getVdsl2Profile2();
            if (profile != null && !AIDPrefix.NONE.toString().equalsIgnoreCase(profile)) {
                comboVDSL2Profiles2.setSelectedItem(profile != null ? ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile) : AIDPrefix.NONE);
            }else{
                comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
            }
        }catch(Exception e){
            comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
        }

        try{
            String profile = myModel.getVdsl2Profile3();
            if (profile != null && !AIDPrefix.NONE.toString().equalsIgnoreCase(profile)) {
                comboVDSL2Profiles3.setSelectedItem(profile != null ? ParseUtil.valueOfEnum(DMTVDSL2Profiles.class, profile.toLowerCase()) : AIDPrefix.NONE);
            }else{
                comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);
            }
        }catch(Exception e){
            comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);
        }

        // Mode profiles are restored only after all three profile combos are set, because a row
        // whose profile is NONE must keep NONE and stay disabled. Example: if profile 1 is NONE, a
        // stored mode entry for row 1 is ignored.
        DMTModeSpecProfileEntry entry = myModel.getVdsl2ModeProfile1Index();
        if(entry != null &&  !comboVDSL2Profiles1.getSelectedItem().equals(AIDPrefix.NONE)){
            comboVDSL2ModeProfile1.setSelectedItem(myModel.getVdsl2ModeProfile1Index());
        }else{
            comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
        }

        entry = myModel.getVdsl2ModeProfile2Index();
        if(entry != null &&  !comboVDSL2Profiles2.getSelectedItem().equals(AIDPrefix.NONE)){
            comboVDSL2ModeProfile2.setSelectedItem(myModel.getVdsl2ModeProfile2Index());
        }else{
            comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
        }

        entry = myModel.getVdsl2ModeProfile3Index();
        if(entry != null &&  !comboVDSL2Profiles3.getSelectedItem().equals(AIDPrefix.NONE)){
            comboVDSL2ModeProfile3.setSelectedItem(myModel.getVdsl2ModeProfile3Index());
        }else{
            comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
        }
        // Set last, so combo changes made while loading never trigger the error dialog in
        // preventTechnolgySelection.
        isDataLoaded = true;
    }

    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() {
        return DMTLineSpectrumProfileDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        // The parent's edit step runs first. The profile AID is then taken from the combo's
        // toString and the name from the description field.
        super.performEdit();
        DMTLineSpectrumProfileDialogModel myModel = (DMTLineSpectrumProfileDialogModel) model;
        myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
        myModel.setName(txtDescription.getText());

        // Builds the XTSE value as an '&'-separated list in a fixed order: VDSL2 annex; ADSL2 A,
        // M; ADSL2+ A, B, J, M. Example: VDSL2 Annex B plus ADSL2+ A and J gives
        // VDSL2_B_EU&ADSL2_PLUS_A_POTS_NOVLP&ADSL2PLUS_J_ALLDIGITAL_NOVLP in TL1 values.
        StringBuffer buff = new StringBuffer();
        if(cbxVdsl2.isSelected()){
            // When VDSL2 is ticked, exactly one annex value is added: A if its radio is selected,
            // otherwise B.
            if(rb_VdslAnnexA.isSelected()){
                buff.append(DMTXTSE.VDSL2_A_NA.getTl1value());
                buff.append("&");
            }else{
                buff.append(DMTXTSE.VDSL2_B_EU.getTl1value());
                buff.append("&");
            }
        }
        if(cbxAdsl2.isSelected()){
            if(cbx_Adsl2AnnexA.isSelected()){buff.append(DMTXTSE.ADSL2_A_POTS_NOVLP.getTl1value());buff.append("&");}
            if(cbx_Adsl2AnnexM.isSelected()){buff.append(DMTXTSE.ADSL2_M_POTS_NOVLP.getTl1value());buff.append("&");}
        }
        if(cbxAdsl2Plus.isSelected()){
            if(cbx_Adsl2PlusAnnexA.isSelected()){buff.append(DMTXTSE.ADSL2_PLUS_A_POTS_NOVLP.getTl1value());buff.append("&");}
            if(cbx_Adsl2PlusAnnexB.isSelected()){buff.append(DMTXTSE.ADSL2_PLUS_B_ISDN_NOVLP.getTl1value());buff.append("&");}
            if(cbx_Adsl2PlusAnnexJ.isSelected()){buff.append(DMTXTSE.ADSL2PLUS_J_ALLDIGITAL_NOVLP.getTl1value());buff.append("&");}
            if(cbx_Adsl2PlusAnnexM.isSelected()){buff.append(DMTXTSE.ADSL2_PLUS_M_POTS_NOVLP.getTl1value());buff.append("&");}
        }
        // Removes the trailing '&' left by the last append. If nothing was selected, the value
        // stays empty.
        if(buff.length()>0){buff.deleteCharAt(buff.length()-1);}
        myModel.setXtseMode(buff.toString());

        // The three mode selections keep their priority order. An entry contributes its profile
        // AID, anything else (NONE or NOT_AVAILABLE) contributes "NONE", and a null selection is
        // skipped.
        List<Object> modeProfiles = new ArrayList<Object>();
        modeProfiles.add(comboVDSL2ModeProfile1.getSelectedItem());
        modeProfiles.add(comboVDSL2ModeProfile2.getSelectedItem());
        modeProfiles.add(comboVDSL2ModeProfile3.getSelectedItem());
        List<String> vdslModeProfiles = new ArrayList<String>();

        for (Object selectedVdslModeProfile : modeProfiles) {
            if(selectedVdslModeProfile != null){
                if(selectedVdslModeProfile instanceof DMTModeSpecProfileEntry){
                    vdslModeProfiles.add(((DMTModeSpecProfileEntry)selectedVdslModeProfile).getProfileAid());
                }else{
                    vdslModeProfiles.add(AIDPrefix.NONE.toString());
                }
            }
        }

        // When VDSL2 is unticked, its handler has already set all three combos to NONE, so this
        // gives [NONE, NONE, NONE, NONE], which the trim below reduces to [NONE]. The same append
        // covers the case where all selections were null.
        if(vdslModeProfiles.size() == 0 || !cbxVdsl2.isSelected()){
            vdslModeProfiles.add(AIDPrefix.NONE.toString());
        }

        // drop trailing NONE entries, keeping at least the first one
        if(vdslModeProfiles.size()>1){
            // Setting i to 0 ends the loop at the first non-NONE item found from the end. Index 0
            // is never removed. Example: [X, NONE, NONE] becomes [X], and [NONE, Y, NONE] becomes
            // [NONE, Y].
            for (int i=vdslModeProfiles.size()-1; i>0; i--) {
                if( vdslModeProfiles.get(i).equals(AIDPrefix.NONE.toString()) ){
                    vdslModeProfiles.remove(i);
                }else{
                    i=0;
                }
            }
        }
        myModel.setVdsl2ModeProfileIndex(vdslModeProfiles);

        // ADSL2 stores the chosen entry's AID only while ADSL2 is ticked; any other item, or ADSL2
        // unticked, stores "NONE". A null selection leaves the model's value unchanged. ADSL2+
        // below follows the same rule.
        Object selectedAdslModeProfile = comboADSL2ModeProfile.getSelectedItem();
        if(selectedAdslModeProfile != null){
            if(selectedAdslModeProfile instanceof DMTModeSpecProfileEntry && cbxAdsl2.isSelected()){
                myModel.setAdsl2ModeProfileIndex(((DMTModeSpecProfileEntry)selectedAdslModeProfile).getProfileAid());
            }else{
                myModel.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
            }
        }

        Object selectedAdslPlusModeProfile = comboADSL2PLUSModeProfile.getSelectedItem();
        if(selectedAdslPlusModeProfile != null){
            if(selectedAdslPlusModeProfile instanceof DMTModeSpecProfileEntry && cbxAdsl2Plus.isSelected()){
                myModel.setAdsl2PlusModeProfileIndex(((DMTModeSpecProfileEntry)selectedAdslPlusModeProfile).getProfileAid());
            }else{
                myModel.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
            }
        }

        // The three VDSL2 profile selections become TL1 strings in priority order. The trim that
        // follows leaves at least index 0.
        List<String> vdslProfiles = new ArrayList<String>();
        vdslProfiles.add(getProfileValue(comboVDSL2Profiles1.getSelectedItem()));
        vdslProfiles.add(getProfileValue(comboVDSL2Profiles2.getSelectedItem()));
        vdslProfiles.add(getProfileValue(comboVDSL2Profiles3.getSelectedItem()));

        // Like the mode-profile trim above, this loop stops at the first real profile found from
        // the end, so positions stay aligned. Example: [8a, NONE, 12a] is kept, and
        // [NONE, NONE, NONE] becomes [NONE].
        if(vdslProfiles.size()>1){
            for (int i=vdslProfiles.size()-1; i>0; i--) {
                if( vdslProfiles.get(i).equals(AIDPrefix.NONE.toString()) ){
                    vdslProfiles.remove(i);
                }else{
                    i=0;
                }
            }
        }
        // Guarantees the model never receives an empty profile list.
        if(vdslProfiles.size()==0){vdslProfiles.add(AIDPrefix.NONE.toString());}
        myModel.setVdsl2Profiles(vdslProfiles);

        // Whatever the model's own performEdit returns is the result of this dialog's edit.
        return myModel.performEdit();
    }

    /**
     * Maps a profile combo item to its TL1 string. NONE maps to its toString; any other item is
     * cast to DMTVDSL2Profiles. The item must therefore be non-null and one of those two types.
     */
    public String getProfileValue(Object selectedValue){
        if(!AIDPrefix.NONE.toString().equals(selectedValue.toString())){
            return ((DMTVDSL2Profiles)selectedValue).getTl1value();
        }
        return selectedValue.toString();
    }

    @Override
    public void buttonPasteApply_action() {
        // Cleared before the parent's paste handling, so preventTechnolgySelection stays silent
        // until getFromModel sets the flag again.
        isDataLoaded = false;
        super.buttonPasteApply_action();
    }

    @Override
    public boolean hasInputErrors() {
        // At least one technology must be ticked.
        if(!cbxVdsl2.isSelected() && !cbxAdsl2.isSelected() && !cbxAdsl2Plus.isSelected()){
            return true;
        }

        // Each VDSL2 mode combo holding an entry must satisfy two conditions: the entry's XTS mode
        // text equals VDSL2, and its PSD class mask equals the selected annex radio's text,
        // ignoring case. A null shape fails. NONE and NOT_AVAILABLE skip the check.
        if(comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }
            }else{
                return true;
            }
        }
        if(comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }
            }else{
                return true;
            }
        }
        if(comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return true;
                    }
                }
            }else{
                return true;
            }
        }
        // The ADSL combos reject only entries whose XTS mode is VDSL2; entries with any other or
        // null mode pass. The checks run in this order in hasInputErrors, getInputErrorMessage and
        // setFocusOnErrorField, so the three methods must change together.
        if(comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                return true;
            }
        }
        if(comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                return true;
            }
        }
        // No rule here failed. Unlike getInputErrorMessage, this does not consult the parent
        // class.
        return false;
    }

    @Override
    public String getInputErrorMessage() {

        // Returns the message for the first failing check, in the same order as hasInputErrors.
        if(!cbxVdsl2.isSelected() && !cbxAdsl2.isSelected() && !cbxAdsl2Plus.isSelected()){
            return GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.NeedToCheckTransmitMode");
        }

        // The message pattern is filled with the slot-specific text in both of its first two
        // placeholders.
        String errorMode = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.ModemProfileIsInvalid");
        if(comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            // Each slot has its own localized name, so the message says which priority row or ADSL
            // combo is at fault.
            String modeError = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex1Mode");
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }
            }else{
                return MessageFormat.format(errorMode, modeError, modeError) ;
            }
        }
        if(comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            String modeError = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex2Mode");
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }
            }else{
                return MessageFormat.format(errorMode, modeError, modeError) ;
            }
        }
        if(comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            String modeError = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLIndex3Mode");
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if(psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if(psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                        return MessageFormat.format(errorMode, modeError, modeError) ;
                    }
                }
            }else{
                return MessageFormat.format(errorMode, modeError, modeError) ;
            }
        }
        if(comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                String modeError = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.ADSLIndexMode");
                return MessageFormat.format(errorMode, modeError, modeError) ;
            }
        }
        if(comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                String modeError = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogContent.ErrorMsg.VDSLPlusIndexMode");
                return MessageFormat.format(errorMode, modeError, modeError) ;
            }
        }


        // If none of this class's checks fail, the parent supplies the message.
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        // Unlike the other two checks, this does not return after a match. Each failing field in
        // order issues its own requestFocus, so later failures follow earlier ones.
        if(!cbxVdsl2.isSelected() &&  !cbxAdsl2.isSelected() && !cbxAdsl2Plus.isSelected()){
            cbxVdsl2.requestFocus();
        }

        if(comboVDSL2ModeProfile1.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile1.getSelectedItem();
            // This is the negated form of the validation condition: a null or non-VDSL2 mode
            // requests focus at once, and otherwise the annex class mask is tested.
            if(entry.getXtsMode() == null || !DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                comboVDSL2ModeProfile1.requestFocus();
            }else{
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if((psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile1.requestFocus();
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if((psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile1.requestFocus();
                    }
                }
            }
        }
        if(comboVDSL2ModeProfile2.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile2.getSelectedItem();
            if(entry.getXtsMode() == null || !DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                comboVDSL2ModeProfile2.requestFocus();
            }else{
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if((psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile2.requestFocus();
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if((psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile2.requestFocus();
                    }
                }
            }
        }
        if(comboVDSL2ModeProfile3.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboVDSL2ModeProfile3.getSelectedItem();
            if(entry.getXtsMode() == null || !DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                comboVDSL2ModeProfile3.requestFocus();
            }else{
                DMTPSDShape psdShape = entry.getPsdShape();
                if(rb_VdslAnnexA.isSelected())
                {
                    if((psdShape == null || !rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile3.requestFocus();
                    }
                }else if(rb_VdslAnnexB.isSelected()){
                    if((psdShape == null || !rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask()))){
                        comboVDSL2ModeProfile3.requestFocus();
                    }
                }
            }
        }
        // An ADSL combo gets focus only when it holds a VDSL2 entry, matching the rule in
        // hasInputErrors.
        if(comboADSL2ModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2ModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                comboADSL2ModeProfile.requestFocus();
            }
        }
        if(comboADSL2PLUSModeProfile.getSelectedItem() instanceof DMTModeSpecProfileEntry){
            DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)comboADSL2PLUSModeProfile.getSelectedItem();
            if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                comboADSL2PLUSModeProfile.requestFocus();
            }
        }
    }

    /**
     * Method associated with changing the enumeration of vdsl2.
     */
    private void cbxVdsl2_itemStateChanged() {
        // Applies the checkbox state to every component in the group, including the title checkbox
        // itself. The next line re-enables the checkbox so the user can tick it again.
        SwingUtil.changeAllComponentState(panelVdsl2Panel, cbxVdsl2.isSelected());
        cbxVdsl2.setEnabled(true);
        // The blanket enable turned on all three mode combos. Here each is enabled only if its
        // row's profile is not NONE, the same rule the profile combo listeners apply.
        if(cbxVdsl2.isSelected()){
            boolean isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles1.getSelectedItem());
            comboVDSL2ModeProfile1.setEnabled(!isNoneSelected);
            isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles2.getSelectedItem());
            comboVDSL2ModeProfile2.setEnabled(!isNoneSelected);
            isNoneSelected = AIDPrefix.NONE.equals(comboVDSL2Profiles3.getSelectedItem());
            comboVDSL2ModeProfile3.setEnabled(!isNoneSelected);
        }else{
            // pre set the uncheck
            rb_VdslAnnexA.setSelected(true);
            // All six VDSL2 combos go back to NONE. The profile combos' listeners also disable
            // their mode combos, so performEdit later writes only NONE for VDSL2.
            comboVDSL2Profiles1.setSelectedItem(AIDPrefix.NONE);
            comboVDSL2Profiles2.setSelectedItem(AIDPrefix.NONE);
            comboVDSL2Profiles3.setSelectedItem(AIDPrefix.NONE);

            comboVDSL2ModeProfile1.setSelectedItem(AIDPrefix.NONE);
            comboVDSL2ModeProfile2.setSelectedItem(AIDPrefix.NONE);
            comboVDSL2ModeProfile3.setSelectedItem(AIDPrefix.NONE);
        }
    }

    /**
     * Method associated with changing the enumeration of adsl2.
     */
    private void cbxAdsl2_itemStateChanged() {
        // Same pattern for ADSL2: switch the group, re-enable its title checkbox, and clear both
        // annex boxes when unticked.
        SwingUtil.changeAllComponentState(panelAdsl2Panel, cbxAdsl2.isSelected());
        cbxAdsl2.setEnabled(true);
        if(!cbxAdsl2.isSelected()){
            // pre set the uncheck
            cbx_Adsl2AnnexA.setSelected(false);
            cbx_Adsl2AnnexM.setSelected(false);
        }
    }
    /**
     * Method associated with changing the enumeration of adsl2 plus.
     */
    private void cbxAdsl2Plus_itemStateChanged() {
        // Same pattern for ADSL2+, clearing all four annex boxes when unticked.
        SwingUtil.changeAllComponentState(panelAdsl2PlusPanel, cbxAdsl2Plus.isSelected());
        cbxAdsl2Plus.setEnabled(true);
        if(!cbxAdsl2Plus.isSelected()){
            // pre set the uncheck
            cbx_Adsl2PlusAnnexA.setSelected(false);
            cbx_Adsl2PlusAnnexB.setSelected(false);
            cbx_Adsl2PlusAnnexJ.setSelected(false);
            cbx_Adsl2PlusAnnexM.setSelected(false);
        }
    }

    /**
     * The cell renderer for the combo boxes to display the tool tip (state indicator) of the list items. <br>
     * <br>
     */
    protected class VdslModeProfileComboBoxRenderer extends BasicComboBoxRenderer {

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList,
         * java.lang.Object, int, boolean, boolean)
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // A selected cell uses selection colours. For a real list row (index above -1, since
            // the combo's closed display renders with -1), the list's tooltip is set to the chosen
            // entry's details. An empty tooltip leaves the previous one in place.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    Object selectedValue = list.getSelectedValue();
                    if (selectedValue != null && selectedValue instanceof DMTParentProfileEntry) {
                        DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedValue;
                        String profileAid = selectedEntity.getProfileAid();
                        String toolTip = getProfileToolTipText(profileAid);
                        if (toolTip != null && !"".equals(toolTip)) {
                            list.setToolTipText(toolTip);
                        }
                    }
                }
            } else if(value instanceof DMTModeSpecProfileEntry){
                DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)value;
                if(entry.getXtsMode() != null && DMTXTSMode.VDSL2.toString().equals(entry.getXtsMode().toString())){
                    DMTPSDShape psdShape = entry.getPsdShape();
                    if(rb_VdslAnnexA.isSelected())
                    {
                        if(psdShape != null  && rb_VdslAnnexA.getText().equalsIgnoreCase(psdShape.getClassMask())){
                            setBackground(list.getBackground());
                            setForeground(list.getForeground());
                        }else{
                            setForeground(Color.gray);
                            setBackground(list.getBackground());
                        }
                    }else if(rb_VdslAnnexB.isSelected()){
                        if(psdShape != null  && rb_VdslAnnexB.getText().equalsIgnoreCase(psdShape.getClassMask())){
                            setBackground(list.getBackground());
                            setForeground(list.getForeground());
                        }else{
                            setForeground(Color.gray);
                            setBackground(list.getBackground());
                        }
                    }
                }else{
                    setForeground(Color.gray);
                    setBackground(list.getBackground());
                }
            }else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());

            // Text comes from a null check, the localized label for ObjectEnumerationType values,
            // or toString for everything else, including the NOT_AVAILABLE string.
            if (value == null) {
                // set blank to empty
                setText("");
            } else if (value instanceof ObjectEnumerationType) {
                setText(GlobalResources.getLocalString(value));
            } else {
                setText(value.toString());
            }
            return this;
        }
    }

    /**
     * Same layout as the VDSL2 renderer, except the colour test: only entries whose XTS mode is
     * ADSL2X keep normal colours, and every other entry is greyed.
     */
    private class AdslModeProfileComboBoxRenderer extends BasicComboBoxRenderer {

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList,
         * java.lang.Object, int, boolean, boolean)
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    Object selectedValue = list.getSelectedValue();
                    if (selectedValue != null && selectedValue instanceof DMTParentProfileEntry) {
                        DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedValue;
                        String profileAid = selectedEntity.getProfileAid();
                        String toolTip = getProfileToolTipText(profileAid);
                        if (toolTip != null && !"".equals(toolTip)) {
                            list.setToolTipText(toolTip);
                        }
                    }
                }
            }else if(value instanceof DMTModeSpecProfileEntry){
                DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry)value;
                if(entry.getXtsMode() != null && DMTXTSMode.ADSL2X.toString().equals(entry.getXtsMode().toString())){
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }else{
                    setForeground(Color.gray);
                    setBackground(list.getBackground());
                }
            }else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());

            if (value == null) {
                // set blank to empty
                setText("");
            } else if (value instanceof ObjectEnumerationType) {
                setText(GlobalResources.getLocalString(value));
            } else {
                setText(value.toString());
            }
            return this;
        }
    }

    /**
     * Returns the tool tip text based profile aid
     *
     * @param profileAid
     *            profile aid
     * @return tool tip text
     */
    private String getProfileToolTipText(String profileAid) {
        // Derives the AID prefix from the profile AID, looks up that profile through the dialog
        // model, and lets the matching details object from DMTProfileDetailsFactory build the
        // tooltip. An empty string comes back if any step yields null.
        AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
        if (aidPrefix != null) {
            DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
            DMTParentProfileEntry entity = model.getProfileAgent(aidPrefix, profileAid);
            if (entity != null) {
                DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);
                if (details != null) {
                    // refresh loads the entity into the details object before getToolTip reads
                    // from it, so the two calls must stay in this order.
                    details.refresh(entity);
                    return details.getToolTip();
                }
            }
        }

        return "";
    }

    @Override
    public String[] getTl1OperationConmmands() {
        // The full command set for this dialog: create, edit and delete of the line spectrum
        // profile.
        return getTl1Command();
    }

    /**
     * Returns tl1 command.
     *
     * @return tl1 command.
     */
    public static String[] getTl1Command() {
        // Order is ENT, ED, DLT. Each command string is built by Tl1CommandBuilder from the verb
        // and the DMT_LNSPECPROFILE modifier.
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_LNSPECPROFILE),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_LNSPECPROFILE),
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_LNSPECPROFILE) };
    }

    /**
     * Returns tl1 command based on button option
     *
     * @param option
     *            button option
     * @return tl1 command
     */
    public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // ADD maps to ENT and EDIT to ED. Any other option, including null (the equals calls are
        // made on the constants), maps to DLT.
        if (ConfigView.ButtonOptions.ADD.equals(option)) {
            return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_LNSPECPROFILE) };
        } else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
            return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_LNSPECPROFILE) };
        } else {
            return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_LNSPECPROFILE) };
        }
    }

}

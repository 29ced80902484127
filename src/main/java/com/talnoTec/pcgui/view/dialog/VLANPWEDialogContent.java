/*
 * Builds and drives the Swing content of a dialog that adds, edits or views a VLAN on a network
 * element. It collects a VID or VID range, a name, optional EVC and ERING selections, and per-port
 * membership for a COLAN port, ten ETH ports, one GBE port and up to 128 HSL ports. The
 * constructor creates every row component and lays the fixed panels out. setModelObject builds the
 * HSL panel and wires listeners, setVersionSupport hides rows and fields the element lacks, and
 * getFromModel prunes membership choices and loads labels and existing VLAN state inside a
 * ProcessWindow. Row index i of each port array stands for AID number i+1 of its kind.
 * getInputErrorMessageIfNeeded and getWarningMessageIfNeeded check the input, and performEdit
 * turns the selected checkboxes into '&'-joined port lists on VLANPWEDialogModel and calls its
 * performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.PortVlanMember;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.VLANPWEDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class VLANPWEDialogContent extends DialogContent {

    /**
     * Mode flags parsed from the constructor argument; both false means add mode. They pick which
     * VID widgets are visible, the insets used in createGeneralPanel, the title format and how the
     * updateXUsedPort rules treat ports the model already holds.
     */
    private boolean isEdit = false, isView = false;
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
    private final JPanel panelHsls = new JPanel();  // used to let the scroll pane place its content on the panel
    private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();
    private final JPanel panelGeneral = new JPanel();
    private final JPanel panelPorts = new JPanel();
    private final MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
    private final DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();
    private final DialogBoldLabel labelVid = new DialogBoldLabel();
    private final DialogTextField textFieldVid = new DialogTextField();
    private final DialogBoldLabel labelName = new DialogBoldLabel();
    private final DialogTextField textFieldName = new DialogTextField();
    private final DialogTextField textFieldStartVid = new DialogTextField();
    private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
    private final DialogTextField textFieldEndVid = new DialogTextField();
    private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
    private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();
    private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();

    /**
     * Row arrays hold ten ETH rows, one GBE row and 128 HSL rows, each a checkbox plus a combo
     * over PortVlanMember. Row i stands for Eth, GBE or Hsl number i+1. The constructor fills
     * these arrays before jbInit, because the panel builders add their elements to layouts and
     * would fail on null entries.
     */
    private MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
    private DialogComboBox comboboxColan = new DialogComboBox(PortVlanMember.class);
    private DialogComboBox[] comboboxEthPort = new DialogComboBox[10];

    private DialogComboBox[] comboboxHsl = new DialogComboBox[128];
    private DialogComboBox[] comboboxGBE = new DialogComboBox[1];
    private MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];

    private MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];

    /**
     * Select-all box for the HSL rows; its action listener from jbInit copies its state only into
     * HSL checkboxes that are both visible and enabled.
     */
    private final MultiValueCheckBox checkboxSelectAllHSL = new MultiValueCheckBox(true);

    /**
     * Local and peer port pickers built from CEthAid.getEthPorts(); setVersionSupport may drop
     * Eth(2) from one of them, depending on whether the model is attached.
     */
    private final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();
    private final MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();
    private final DialogPlainLabel labelPeerName = new DialogPlainLabel();
    private final DialogPlainLabel labelPeerPort = new DialogPlainLabel();
    private final DialogTextField textFieldPeerName = new DialogTextField();
    /**
     * Although named like a checkbox, this is a port combo; portComboBoxListener copies the local
     * port selection into it, and untaggedCheckBoxListener reads its selection for the
     * peer-untagged check.
     */
    private final DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());

    private final MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();
    private final DialogNoteLabel labelNote = new DialogNoteLabel();
    private final JPanel panelPeerContent = new JPanel();
    private final JLabel dummyPort = new JLabel();
    private final JLabel dummyPort1 = new JLabel();


    private final DialogPlainLabel note = new DialogPlainLabel();
    private final GridBagLayout gridBagLayout2 = new GridBagLayout();
    private final DialogPlainLabel labelDstPort = new DialogPlainLabel();
    private final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final JPanel panelInnerTags = new JPanel(new GridBagLayout());
    private final DialogPlainLabel labelInnerTagVid = new DialogPlainLabel();
    private final DialogPlainLabel labelInnerTagCos = new DialogPlainLabel();
    /**
     * One inner VID field per HSL row, used only with DOUBLE_STACK membership. setVersionSupport
     * shows it only when double stacking support equals 3, and listeners enable it only while the
     * row's combo holds DOUBLE_STACK and the row checkbox is enabled.
     */
    private final DialogTextField[] textFieldInnerVid = new DialogTextField[128];
    /**
     * Double-stack toolbar above the HSL rows: ticking cbxVMemberApplyToAll or cbxVidApplyToAll
     * enables comboVlanMemeberAll or txtVidAll, and buttonApplyToAll copies those values into
     * every selected HSL row. The text of cbxVidApplyToAll also serves as the column heading and
     * as the field name in inner VID error messages.
     */
    private final MultiValueCheckBox cbxVidApplyToAll = new MultiValueCheckBox(GlobalResources.getLocalString("VLANConfigurationDialogContent.Cbx.VidApplyToAll"), true);
    private final MultiValueCheckBox cbxVMemberApplyToAll = new MultiValueCheckBox(GlobalResources.getLocalString("VLANConfigurationDialogContent.Cbx.VMemberApplyToAll"), true);
    private final DynamicButton buttonApplyToAll = new DynamicButton(GlobalResources.getLocalString("Button.SetToAll"));
    private final DialogTextField txtVidAll = new DialogTextField();
    private final DialogComboBox comboVlanMemeberAll = new DialogComboBox(PortVlanMember.class);
    private final DialogBoldLabel labelEringAid = new DialogBoldLabel();

    /**
     * Holds ERING aid strings plus the NONE text; its selection decides, through
     * comboEringAid_actionPerformed, whether eringNote is shown.
     */
    private final DialogComboBox comboEringAid = new DialogComboBox();
    private final DialogBoldLabel eringNote = new DialogBoldLabel();
    private final ListCellRenderer rendererIsolatedPortYesNo = new BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);

    /**
     * Mirrors the item reported by a local port combo into the peer port combo, so the peer side
     * follows the local choice.
     */
    ItemListener portComboBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            checkboxPeerPort.setSelectedItem(e.getItem());
        }
    };
    /**
     * Shows BoolYN.YES as the localized Enabled text and any other value, null included, as
     * Disabled.
     */
    ListCellRenderer igmpComboBoxRenderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
            return label;
        }
    };
    /**
     * Ticks the peer Untagged box only when the local box became selected and the model does not
     * report the chosen peer port as already untagged on the peer node. With no model set, the
     * peer check is skipped and only the selection state counts.
     */
    ItemListener untaggedCheckBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {

            boolean isAlreadyUntagged = false;
            if (model != null) {
                isAlreadyUntagged = ((VLANPWEDialogModel) model).isUntaggedOnPeerNode((CAid) checkboxPeerPort.getSelectedItem());
            }
            checkboxPeerUntagged.setSelected((e.getStateChange() == ItemEvent.SELECTED) && (!isAlreadyUntagged));

        }
    };
    /**
     * Clears the single VID field when its radio button is deselected; in edit mode any state
     * change clears it.
     */
    ItemListener singleListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if ((e.getStateChange() != ItemEvent.SELECTED) || isEdit) {
                textFieldVid.setText("");
            }
        }
    };
    /**
     * The end VID field is enabled only when the range button becomes selected in add mode. In
     * every other case it is disabled and both range fields are cleared, so switching back to a
     * single VID leaves no stale range behind.
     */
    ItemListener rangeListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if ((e.getStateChange() == ItemEvent.SELECTED) && (!isEdit)) {
                textFieldEndVid.setEnabled(true);
            } else {
                textFieldEndVid.setEnabled(false);
                textFieldStartVid.setText("");
                textFieldEndVid.setText("");

            }
        }
    };

    /**
     * Focusing the single VID field selects its radio button. The button group then deselects the
     * range button, and rangeListener disables the end field and clears both range fields.
     */
    FocusListener singleTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            radioButtonSingleVid.setSelected(true);

        }

        public void focusLost(FocusEvent focusEvent) {

        }
    };
    /**
     * Focusing the start VID field selects the range button, which deselects the single button and
     * lets singleListener clear the single VID field. The end field is enabled directly here as
     * well.
     */
    FocusListener rangeTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            radioButtonRangeVid.setSelected(true);
            textFieldEndVid.setEnabled(true);

        }

        public void focusLost(FocusEvent focusEvent) {

        }
    };
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Count of selected and enabled port rows, recomputed from zero on every
     * getInputErrorMessageIfNeeded call; zero there yields the no-port-selected error.
     */
    int countSelectedPortsForWarnErr = 0;


    /**
     * Add-mode constructor: a null argument array leaves both isEdit and isView false.
     */
    public VLANPWEDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    /**
     * The first argument chooses the mode, compared without case: "EDIT" sets isEdit, "VIEW" sets
     * isView, and anything else, including null or an empty array, keeps add mode.
     */
    public VLANPWEDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);


        if ((arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("EDIT")) {
            isEdit = true;
        } else if ((arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("VIEW")) {
            isView = true;
        }
        // All row components are created here, before jbInit, because createPortPanel adds the ETH
        // and GBE rows during jbInit. HSL rows are placed later by createHslPanel, once a model is
        // set.
        for (int i = 0; i < 10; i++) {
            checkboxPort[i] = new MultiValueCheckBox();
            comboboxEthPort[i] = new DialogComboBox(PortVlanMember.class);
        }
        for (int i = 0; i < 1; i++) {
            checkboxGbe[i] = new MultiValueCheckBox();
            comboboxGBE[i] = new DialogComboBox(PortVlanMember.class);
        }
        for (int i = 0; i < 128; i++) {
            checkboxHsl[i] = new MultiValueCheckBox();
            comboboxHsl[i] = new DialogComboBox(PortVlanMember.class);
            textFieldInnerVid[i] = new DialogTextField();
        }

        // A layout failure is only printed; construction continues, and the dialog may then lack
        // some components.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // IntegerDocument(4) is set after jbInit and limits each VID field to at most four
        // characters, covering the accepted 1 to 4094.
        textFieldVid.setDocument(new IntegerDocument(4));
        textFieldStartVid.setDocument(new IntegerDocument(4));
        textFieldEndVid.setDocument(new IntegerDocument(4));

    }

    /**
     * Shows or hides rows and fields according to the element's support levels and port counts. It
     * works only through the visibility flags, so every component stays in its layout and later
     * code can test isVisible(), as calculatePanelPortSize does.
     */
    public void setVersionSupport(MLSupport sup) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;

        // When Eth2 support equals 1, Eth(2) is removed from the local port combo for an attached
        // model, and otherwise from the peer port combo.
        if (sup.getEth2Support() == 1) {
            if (model.isAttached()) {
                comboboxPort.removeItem(CEthAid.Eth(2));
            } else {
                checkboxPeerPort.removeItem(CEthAid.Eth(2));
            }
        }
        // Every HSL row is hidden first, so only the range computed below becomes visible.
        for (int i = 0; i < 128; i++) {
            checkboxHsl[i].setVisible(false);
            comboboxHsl[i].setVisible(false);
            textFieldInnerVid[i].setVisible(false);
        }
        int doubleStackingSupport = sup.getDoubleStackingVlanSupport();
        int maxCpes = model.getMetaLightNE().getHSLCount();
        int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
        // Rows firstHsl through maxCpes-1 become visible; on the last pass, where i equals
        // maxCpes, nothing happens. Example: a first HSL index of 1 and an HSL count of 24 give
        // rows 0 to 23, that is Hsl(1) to Hsl(24).
        for (int i = firstHsl; i <= maxCpes; i++) {
            if (i < maxCpes) {
                checkboxHsl[i].setVisible(true);
                comboboxHsl[i].setVisible(true);
                // Inner VID fields appear only when double stacking support equals 3; otherwise a
                // visible HSL row shows just its checkbox and combo.
                textFieldInnerVid[i].setVisible(doubleStackingSupport == 3);
            }
        }


        for (int i = 0; i < 10; i++) {
            checkboxPort[i].setVisible(false);
            comboboxEthPort[i].setVisible(false);

        }
        int maxPorts = model.getMetaLightNE().getEthPortCount();

        // Shows the first getEthPortCount() ETH rows; a count of 10 or more shows all ten, and
        // zero shows none.
        for (int i = 0; i < 10; i++) {
            if (i < maxPorts) {
                checkboxPort[i].setVisible(true);
                comboboxEthPort[i].setVisible(true);
            }
        }

        // A GBE support value of 1 hides the GBE row; any other value leaves it as it was.
        if (sup.getGbeSupport() == 1) {
            for (int i = 0; i < 1; i++) {
                checkboxGbe[i].setVisible(false);
                comboboxGBE[i].setVisible(false);
            }
        }

        // EVC widgets are shown only when EVC support equals 3. The support value itself is also
        // passed to each widget's setSupport.
        labelEvcAid.setVisible(sup.getEVCSupport() == 3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport() == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());
        // The whole double-stack toolbar and its labels follow the same rule as the inner VID
        // fields: visible only when double stacking support equals 3.
        cbxVidApplyToAll.setVisible(doubleStackingSupport == 3);
        buttonApplyToAll.setVisible(doubleStackingSupport == 3);
        txtVidAll.setVisible(doubleStackingSupport == 3);
        labelInnerTagVid.setVisible(doubleStackingSupport == 3);
        labelInnerTagCos.setVisible(doubleStackingSupport == 3);
        panelInnerTags.setVisible(doubleStackingSupport == 3);
        comboVlanMemeberAll.setVisible(doubleStackingSupport == 3);
        cbxVMemberApplyToAll.setVisible(doubleStackingSupport == 3);

        cbxVidApplyToAll.setSupport(doubleStackingSupport);
        buttonApplyToAll.setSupport(doubleStackingSupport);
        txtVidAll.setSupport(doubleStackingSupport);
        labelInnerTagVid.setSupport(doubleStackingSupport);
        labelInnerTagCos.setSupport(doubleStackingSupport);
        comboVlanMemeberAll.setSupport(doubleStackingSupport);
        cbxVMemberApplyToAll.setSupport(doubleStackingSupport);


        // ERING widgets follow the element's TL1 version support here; getFromModel sets their
        // visibility again from ERPS_MULTI_INSTANCE support.
        if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
            labelEringAid.setVisible(true);
            comboEringAid.setVisible(true);
            comboEringAid.setVisible(true);
        } else {
            labelEringAid.setVisible(false);
            comboEringAid.setVisible(false);
            comboEringAid.setVisible(false);
        }
    }


    /**
     * Builds the fixed layout: panelGeneral for VID, name, EVC and ERING on top, panelPorts with
     * the COLAN, ETH and GBE rows beside the HSL scroll pane, and a note at the bottom. Text comes
     * from GlobalResources and fonts and colors from UIResources.
     */
    private void jbInit() throws Exception {

        this.setLayout(gridBagLayout1);
        panelGeneral.setLayout(gridBagLayout1);
        panelGeneral.setOpaque(false);


        panelPorts.setLayout(new GridBagLayout());
        panelPorts.setOpaque(false);
        panelHsls.setLayout(gridBagLayout2);

        // The border title "Title" is only a placeholder; setModelObject casts this border to
        // TitledBorder and replaces its title, so the border type must stay TitledBorder.
        scrollPanelHsls.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", 0, 0, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"), UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
        scrollPanelHsls.setOpaque(false);
        scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        scrollPanelHsls.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));

        panelPeer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
        radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
        labelVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
        radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        labelName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
        // The end VID field starts disabled because the single VID button is selected by default;
        // rangeListener and rangeTextListener enable it.
        textFieldEndVid.setEnabled(false);
        checkboxSelectAllHSL.setText("Select All");

        labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
        checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
        labelEringAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EthernetRing"));
        panelPorts.setMinimumSize(new Dimension(640, 505));
        panelPorts.setPreferredSize(new Dimension(640, 505));

        // Grouping makes the single and range buttons mutually exclusive. Selecting the single
        // button here fires no dialog listener yet, because those are added in setModelObject.
        buttonGroupVidGroup.add(radioButtonSingleVid);
        buttonGroupVidGroup.add(radioButtonRangeVid);
        radioButtonSingleVid.setSelected(true);
        for (int i = 0; i < 1; i++) {
            checkboxGbe[i].setText(CEthAid.GBE(i + 1).toString());
        }
        checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
        labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
        labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
        checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note.PortsDisable.LAG"));
        eringNote.setText(GlobalResources.getLocalString("VLANConfigurationDialogContent.eprsNote"));

        textFieldVid.setColumns(7);
        textFieldStartVid.setColumns(7);
        textFieldEndVid.setColumns(7);
        panelPeerContent.setLayout(gridBagLayout3);
        panelPeerContent.setOpaque(false);
        textFieldVid.setMinimumSize(new Dimension(80, 21));
        textFieldStartVid.setMinimumSize(new Dimension(80, 21));
        textFieldEndVid.setMinimumSize(new Dimension(80, 21));
        textFieldName.setMinimumSize(new Dimension(130, 21));
        comboEvcAid.setMinimumSize(new Dimension(312, 21));
        comboEvcAid.setMaximumSize(new Dimension(312, 21));
        comboEvcAid.setPreferredSize(new Dimension(312, 21));
        // Three stacked rows in this content: the general panel stretches horizontally, while the
        // port panel and the note share extra vertical space.
        add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(labelNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

        panelPorts.add(panelPort, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 0), 0, 0));
        // The HSL scroll pane sits in column 1, to the right of the COLAN, ETH and GBE rows;
        // getFromModel removes it when the product has no L1 support.
        panelPorts.add(scrollPanelHsls, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 0), 0, 0));


        // panelHsls becomes the scroll pane's view here, and createHslPanel fills it later;
        // panelPort is filled right now by createPortPanel.
        scrollPanelHsls.setViewportView(panelHsls);
        createGeneralPanel();
        createPortPanel();


        // Select-all skips hidden and disabled HSL rows, so rows outside the element's range, and
        // rows disabled as LAG members or by used-port rules, keep their state. Each setSelected
        // call fires that row's item listener, which updates the row's combo.
        checkboxSelectAllHSL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < 128; i++) {
                    if (checkboxHsl[i].isVisible()) {
                        if (checkboxHsl[i].isEnabled()) {
                            checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
                        }
                    }
                }
            }
        });

    }


    /**
     * Lays out the HSL rows in panelHsls. It reads support data from the model, so it runs from
     * setModelObject after the model is set and not from jbInit.
     */
    protected void createHslPanel() {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        boolean supportDoubleStack = model.isSupported(SupportItem.DOUBLE_STACKING_VLAN);

        // With double stacking, panelHsls holds the select-all box in row 0, the toolbar in row 1
        // spanning six columns, the inner VID heading in row 2, and then one row per HSL port with
        // checkbox, combo and inner VID field.
        if (supportDoubleStack) {
            txtVidAll.setDocument(new IntegerDocument(4));
            labelInnerTagVid.setText(cbxVidApplyToAll.getText());
            txtVidAll.setEnabled(false);
            comboVlanMemeberAll.setEnabled(false);
            txtVidAll.setColumns(4);
            // The two apply-to-all checkboxes gate their value widgets, which start disabled a few
            // lines above.
            cbxVidApplyToAll.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    txtVidAll.setEnabled(cbxVidApplyToAll.isSelected());
                }
            });
            cbxVMemberApplyToAll.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    comboVlanMemeberAll.setEnabled(cbxVMemberApplyToAll.isSelected());
                }
            });

            panelInnerTags.setOpaque(false);
            // One GridBagConstraints object is reused for every add; GridBagLayout copies the
            // constraints on add, so changing gridx, gridy or insets afterwards does not move
            // components already placed.
            GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
            panelInnerTags.add(cbxVMemberApplyToAll, grids);
            grids.gridx++;
            panelInnerTags.add(comboVlanMemeberAll, grids);
            grids.gridx++;
            panelInnerTags.add(cbxVidApplyToAll, grids);
            grids.gridx++;
            panelInnerTags.add(txtVidAll, grids);
            grids.gridx++;
            panelInnerTags.add(buttonApplyToAll, grids);

            // gridx is reset to 0 for the select-all box in panelHsls; the gridx steps above
            // applied only inside panelInnerTags.
            grids.gridx = 0;
            panelHsls.add(checkboxSelectAllHSL, grids);


            // The toolbar spans six columns and fills its cell, so it can be wider than a single
            // HSL row.
            grids.gridy++;
            grids.weightx = 1;
            grids.gridwidth = 6;
            grids.fill = GridBagConstraints.BOTH;
            grids.anchor = GridBagConstraints.WEST;
            grids.insets = new Insets(3, 0, 3, 0);
            panelHsls.add(panelInnerTags, grids);
            grids.gridwidth = 1;
            grids.fill = GridBagConstraints.NONE;
            grids.anchor = GridBagConstraints.WEST;

            // The heading sits in column 2, above the inner VID fields; the negative left inset
            // pulls it left to line up with them.
            grids.gridy++;
            grids.gridx = 2;
            grids.insets = new Insets(3, -45, 3, 0);
            grids.weightx = 1;
            panelHsls.add(labelInnerTagVid, grids);

            grids.gridx++;
            grids.insets = new Insets(3, 5, 3, 0);
            grids.anchor = GridBagConstraints.WEST;


            // Each HSL row takes the next grid row, so HSL row i lands in grid row i+3, below the
            // select-all box, toolbar and heading.
            for (int i = 0; i < 128; i++) {
                textFieldInnerVid[i].setDocument(new IntegerDocument(4));
                textFieldInnerVid[i].setColumns(4);
                grids.gridy++;
                grids.gridx = 0;
                grids.insets = new Insets(3, 5, 3, 0);
                panelHsls.add(checkboxHsl[i], grids);
                grids.gridx++;
                // The negative left insets pull the combo and inner VID field toward the checkbox
                // to keep the row compact.
                grids.insets = new Insets(3, -45, 3, 0);
                panelHsls.add(comboboxHsl[i], grids);
                grids.gridx++;
                grids.insets = new Insets(3, -45, 3, 0);
                panelHsls.add(textFieldInnerVid[i], grids);

            }
            grids.gridy++;
            grids.weighty = 1.0;
            grids.insets = new Insets(3, 5, 3, 0);

            // For each selected HSL row, the membership is set to the toolbar's choice. The inner
            // VID is copied only when the row then holds DOUBLE_STACK and the VID apply box is
            // ticked, so rows with other memberships keep their VID text.
            buttonApplyToAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    boolean applyVid = cbxVidApplyToAll.isSelected();
                    for (int i = 0; i < textFieldInnerVid.length; i++) {
                        if (checkboxHsl[i].isSelected()) {
                            comboboxHsl[i].setSelectedItem(comboVlanMemeberAll.getSelectedItem());
                            if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[i].getSelectedItem()) && applyVid) {
                                textFieldInnerVid[i].setText(txtVidAll.getText());
                            }
                        }
                    }
                }
            });
        } else {
            // Without double stacking, each row has only checkbox and combo: the select-all box is
            // in row 0 and HSL row i in grid row i+1.
            GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
            panelHsls.add(checkboxSelectAllHSL, grids);
            for (int i = 0; i < 128; i++) {
                grids.gridy++;
                grids.gridx = 0;
                grids.insets = new Insets(3, 5, 3, 0);
                panelHsls.add(checkboxHsl[i], grids);
                grids.gridx++;
                grids.insets = new Insets(3, 25, 3, 0);
                panelHsls.add(comboboxHsl[i], grids);
            }
            grids.gridy++;
            grids.weighty = 1.0;
            grids.insets = new Insets(3, 5, 3, 0);
            // An empty label with weighty 1 takes up the extra vertical space below the last row,
            // so the rows stay packed at the top.
            panelHsls.add(dummyPort1, grids);
        }
    }


    /**
     * Fills panelPort starting at grid row 1: COLAN, then ETH rows 1 to 10, then the GBE row, each
     * with a checkbox in column 0 and a membership combo in column 1.
     */
    protected void createPortPanel() {
        GridBagConstraints grids = new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
        panelPort.add(checkboxColan, grids);
        grids.gridx++;
        grids.insets = new Insets(3, 25, 3, 0);
        panelPort.add(comboboxColan, grids);


        for (int i = 0; i < 10; i++) {
            grids.gridy++;
            grids.gridx = 0;
            grids.insets = new Insets(3, 5, 3, 0);
            panelPort.add(checkboxPort[i], grids);
            grids.gridx++;
            grids.insets = new Insets(3, 25, 3, 0);
            panelPort.add(comboboxEthPort[i], grids);
        }
        for (int i = 0; i < 1; i++) {
            grids.gridy++;
            grids.gridx = 0;
            grids.insets = new Insets(3, 5, 3, 0);
            panelPort.add(checkboxGbe[i], grids);
            grids.gridx++;
            grids.insets = new Insets(3, 25, 3, 0);
            panelPort.add(comboboxGBE[i], grids);
        }


        // The filler label with weighty 1 takes up leftover height, so the port rows stay at the
        // top of the titled panel.
        grids.gridy++;
        grids.gridx = 0;
        grids.weighty = 1.0;
        panelPort.add(dummyPort, grids);

    }

    /**
     * Builds the VID, name, EVC and ERING rows. isEdit is already set here, because the
     * constructor parses its argument before jbInit.
     */
    protected void createGeneralPanel() {
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);

        // The single VID button and the plain VID label share one cell; getFromModel shows the
        // label in edit mode and the button in add mode, so only one of them is visible.
        panelGeneral.add(radioButtonSingleVid, grids);
        panelGeneral.add(labelVid, grids);
        grids.gridx++;
        panelGeneral.add(textFieldVid, grids);

        grids.gridx = 0;
        grids.gridy++;
        panelGeneral.add(radioButtonRangeVid, grids);
        grids.gridx++;
        panelGeneral.add(textFieldStartVid, grids);

        // labelEndVid, textFieldEndVid and the range note are all placed in the same cell as the
        // start field; growing left insets of 110, 160 and 255 lay them out side by side within
        // it.
        grids.insets = new Insets(0, 110, 0, 0);
        grids.weightx = 1.0;

        panelGeneral.add(labelEndVid, grids);
        grids.insets = new Insets(0, 160, 0, 0);
        panelGeneral.add(textFieldEndVid, grids);

        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.insets = new Insets(3, 255, 5, 80);

        panelGeneral.add(note, grids);

        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0;

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(0, 5, 0, 0);
        panelGeneral.add(labelName, grids);

        // The name field spans seven columns, so longer names are not clipped by the columns
        // above.
        grids.gridwidth = 7;
        grids.gridx++;
        grids.weightx = 1.0;
        panelGeneral.add(textFieldName, grids);

        grids.gridy++;
        grids.gridx = 0;
        grids.weightx = 0;
        panelGeneral.add(labelEvcAid, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        panelGeneral.add(comboEvcAid, grids);

        grids.gridy++;
        grids.gridx = 0;
        grids.weightx = 0;
        grids.fill = GridBagConstraints.NONE;
        grids.insets = new Insets(0, 5, 0, 0);
        grids.gridx++;
        grids.weightx = 1.0;

        // Edit mode uses a wider left inset than add mode, because in edit mode the plain VID
        // label replaces the wider radio buttons in column 0.
        if (isEdit) {
            grids.insets = new Insets(0, 55, 0, 0);
        } else {
            grids.insets = new Insets(0, 15, 0, 0);
        }

        grids.gridy++;
        grids.gridx = 0;
        grids.weightx = 0;
        grids.fill = GridBagConstraints.NONE;
        grids.insets = new Insets(0, 5, 0, 0);
        // The ERING label and combo go in their own grid row, with the same edit-dependent inset
        // as the rows above.
        panelGeneral.add(labelEringAid, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        if (isEdit) {
            grids.insets = new Insets(0, 55, 0, 0);
        } else {
            grids.insets = new Insets(0, 15, 0, 0);
        }
        panelGeneral.add(comboEringAid, grids);

        // eringNote shares the combo's cell, pushed right by a larger inset, and appears beside
        // the combo when comboEringAid_actionPerformed decides to show it.
        if (isEdit) {
            grids.insets = new Insets(0, 150, 0, 0);
        } else {
            grids.insets = new Insets(0, 110, 0, 0);
        }
        grids.weightx = 1.0;
        grids.fill = GridBagConstraints.NONE;
        panelGeneral.add(eringNote, grids);

        // Every change of the ERING selection re-runs the note check in
        // comboEringAid_actionPerformed.
        comboEringAid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboEringAid_actionPerformed(e);
            }
        });


    }

    /**
     * Finds which of ERING 1 to 10 matches the selected text, ignoring case, and hides the note
     * when that ring's ERPS is enabled or shows it when not. A NONE or null selection matches no
     * ring, so the note keeps its current visibility.
     */
    void comboEringAid_actionPerformed(ActionEvent e) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        int i = 0;
        while (i < 10) {
            if (EringAid.ERING(i + 1).toString().equalsIgnoreCase((String) comboEringAid.getSelectedItem())) {
                if (model.getMetaLightNE().getERPS(EringAid.ERING(i + 1)).isEnabled()) {
                    eringNote.setVisible(false);
                } else {
                    eringNote.setVisible(true);
                }
                break;
            }
            i++;
        }
    }

    /**
     * Prepares the dialog from the model. It first prunes membership choices and sizes the panels,
     * then fills labels, combos and existing VLAN state inside a ProcessWindow runnable. The
     * model's edit flag is set from this content's mode before any of the model's type checks run.
     */
    public void getFromModel() {


        final VLANPWEDialogModel myModel = (VLANPWEDialogModel) super.model;
        // setInit(true) marks the dialog as initializing; performEdit resets it to false before
        // sending the request.
        setInit(true);
        myModel.setIsEdit(isEdit);
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));
        // The toolbar's membership combo loses CONDITIONAL_STACK and DOUBLE_STACK when the element
        // lacks support for them, so the toolbar cannot apply an unsupported value.
        if (!model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
            comboVlanMemeberAll.removeItem(PortVlanMember.CONDITIONAL_STACK);

        }

        if (!model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
            comboVlanMemeberAll.removeItem(PortVlanMember.DOUBLE_STACK);

        }


        // Height comes from calculatePanelPortSize, which reads the visibility set by
        // setVersionSupport.
        int length = calculatePanelPortSize();

        // Without L1 support, the HSL scroll pane is removed and the port panel narrows to 296
        // pixels; otherwise the pane gets 340 of the 640 pixels.
        if (myModel.getProductSupport().isMLNotSupportL1()) {
            panelPorts.remove(scrollPanelHsls);
            panelPorts.setMaximumSize(new Dimension(296, length));
            panelPorts.setPreferredSize(new Dimension(296, length));
        } else {

            panelPorts.setMaximumSize(new Dimension(640, length));
            panelPorts.setPreferredSize(new Dimension(640, length));
            scrollPanelHsls.setPreferredSize(new Dimension(340, length));
            scrollPanelHsls.setMinimumSize(new Dimension(340, length));
        }


        // For a new VLAN or a traffic VLAN with double stacking, DOUBLE_STACK is removed from the
        // COLAN, ETH and GBE combos but kept on the HSL rows. In the other case it is also removed
        // from HSL rows hslFirst to getCPECount()-1.
        if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)
                && ((!myModel.isEdit()) || myModel.isTypeTraffic())) {
            /******************************************************************/
            /* SupportItem.DOUBLE_STACKING_VLAN                               */
            /******************************************************************/
            if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
                comboboxColan.removeItem(PortVlanMember.DOUBLE_STACK);
                for (int i = 0; i < 10; i++) {
                    comboboxEthPort[i].removeItem(PortVlanMember.DOUBLE_STACK);
                }
                for (int i = 0; i < 1; i++) {
                    comboboxGBE[i].removeItem(PortVlanMember.DOUBLE_STACK);
                }
            }
        } else {
            comboboxColan.removeItem(PortVlanMember.DOUBLE_STACK);
            int hslCount = model.getMetaLightNE().getCPECount();
            int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
            for (int i = hslFirst; i < hslCount; i++) {
                comboboxHsl[i].removeItem(PortVlanMember.DOUBLE_STACK);
            }
            for (int i = 0; i < 10; i++) {
                comboboxEthPort[i].removeItem(PortVlanMember.DOUBLE_STACK);
            }
            for (int i = 0; i < 1; i++) {
                comboboxGBE[i].removeItem(PortVlanMember.DOUBLE_STACK);
            }
        }


        model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK);
        myModel.isTypeTraffic();
        myModel.isTypeMGMT();
        NEModel nemodel = model.getMetaLightNE().getModel();
        NEModel.isModelNgn(nemodel);
        myModel.isTypePWE();

        /*****************************************/
        // Line Options - Co
        /*****************************************/
        comboboxColan.removeItem(PortVlanMember.STACKED);
        // After these removals the COLAN, ETH and GBE combos offer none of STACKED,
        // CONDITIONAL_STACK or DOUBLE_STACK, while HSL rows keep DOUBLE_STACK only if the branch
        // above left it in place.
        comboboxColan.removeItem(PortVlanMember.CONDITIONAL_STACK);
        comboboxColan.removeItem(PortVlanMember.DOUBLE_STACK);
        /*****************************************/
        // Line Options - CPE
        /*****************************************/
        int hslCount = model.getMetaLightNE().getCPECount();
        int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
        // Only rows from the first HSL index up to getCPECount()-1 are pruned, so rows outside
        // that range keep their full list.
        for (int i = hslFirst; i < hslCount; i++) {
            comboboxHsl[i].removeItem(PortVlanMember.STACKED);
            comboboxHsl[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
        }
        /*****************************************/
        // Line Options - Ports ETH
        /*****************************************/
        for (int i = 0; i < 10; i++) {
            comboboxEthPort[i].removeItem(PortVlanMember.STACKED);
            comboboxEthPort[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
            comboboxEthPort[i].removeItem(PortVlanMember.DOUBLE_STACK);
        }
        /*****************************************/
        // Line Options - Ports GBE
        /*****************************************/
        for (int i = 0; i < 1; i++) {
            comboboxGBE[i].removeItem(PortVlanMember.STACKED);
            comboboxGBE[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
        }
        /******************************************************************/
        /* SupportItem.VLAN_NAME_SUPPORT_32                               */
        /******************************************************************/
        if (model.isSupported(SupportItem.VLAN_NAME_SUPPORT_32)) {
            // VLAN_NAME_SUPPORT_32 allows 32-character names for the local and peer fields;
            // otherwise TL1StringDocument caps them at 16.
            textFieldName.setColumns(21);
            textFieldPeerName.setColumns(21);
            textFieldName.setDocument(new TL1StringDocument(32));
            textFieldPeerName.setDocument(new TL1StringDocument(32));
        } else {
            textFieldName.setColumns(16);
            textFieldPeerName.setColumns(16);
            textFieldName.setDocument(new TL1StringDocument(16));
            textFieldPeerName.setDocument(new TL1StringDocument(16));
        }
        // ERING widgets and the note are shown only with ERPS_MULTI_INSTANCE support, replacing
        // the visibility set in setVersionSupport.
        if (myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
            labelEringAid.setVisible(true);
            comboEringAid.setVisible(true);
            eringNote.setVisible(true);

        } else {
            labelEringAid.setVisible(false);
            comboEringAid.setVisible(false);
            eringNote.setVisible(false);

        }
        // The remaining setup runs as a Runnable passed to ProcessWindow.start with a localized
        // "preparing" message, and this content passed in as well.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
                                public void run() {
                                    controlDialog.setResizable(false);
                                    // Edit mode shows the plain VID label and hides the range
                                    // controls and both radio buttons, so the VID can no longer be
                                    // turned into a range.
                                    labelVid.setVisible(isEdit);
                                    labelEndVid.setVisible(!isEdit);
                                    textFieldStartVid.setVisible(!isEdit);
                                    textFieldEndVid.setVisible(!isEdit);
                                    radioButtonRangeVid.setVisible(!isEdit);
                                    radioButtonSingleVid.setVisible(!isEdit);
                                    note.setVisible(!isEdit);


                                    boolean isVlanTranslated = false;
                                    StringBuilder builder = null;

                                    // Port labels carry a " (VLAN Translation in use)" suffix when
                                    // the model reports translation on that port; addVlan later
                                    // strips it through getPortName before the names are sent.
                                    isVlanTranslated = myModel.isPortVlanTranslationEnable(CEthAid.COLAN());
                                    builder = new StringBuilder();
                                    builder.append(CEthAid.COLAN().toString());
                                    if (isVlanTranslated) {
                                        builder.append(" (VLAN Translation in use)");
                                    }
                                    checkboxColan.setText(builder.toString());

                                    for (int i = 0; i < 5; i++) {
                                        CEthAid ethAid = CEthAid.Lag(i + 1);
                                        isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
                                        builder = new StringBuilder();
                                        builder.append(ethAid.toString());
                                        if (isVlanTranslated) {
                                            builder.append(" (VLAN Translation in use)");
                                        }
                                    }

                                    for (int i = 0; i < 10; i++) {
                                        CEthAid ethAid = CEthAid.Eth(i + 1);
                                        isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
                                        builder = new StringBuilder();
                                        builder.append(ethAid.toString());
                                        if (isVlanTranslated) {
                                            builder.append(" (VLAN Translation in use)");
                                        }
                                        checkboxPort[i].setText(builder.toString());
                                    }

                                    // count starts at the first HSL index, and i equals count-1 on
                                    // every pass, so row i is labelled Hsl(i+1). Example: first
                                    // index 1 gives row 0 the label Hsl(1); rows below the first
                                    // index keep empty text.
                                    int count = model.getMetaLightNE().getFirstIndexOfHSL();
                                    for (int i = count - 1; i < 128; i++) {
                                        CEthAid ethAid = CEthAid.Hsl(count);
                                        isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
                                        builder = new StringBuilder();
                                        builder.append(ethAid.toString());
                                        if (isVlanTranslated) {
                                            builder.append(" (VLAN Translation in use)");
                                        }

                                        checkboxHsl[i].setText(builder.toString());
                                        count++;
                                    }

                                    // The EVC combo is rebuilt with NONE first, followed by the
                                    // aid of each EVC entity in the model's set, in set order.
                                    if (((VLANPWEDialogModel) model).getProductSupport().isSupported(SupportItem.EVC)) {
                                        IAgentEntity[] allEvcs =
                                                ((VLANPWEDialogModel) model).getMetaLightNE().getMEFSet().getEVCSet().getEntities();

                                        comboEvcAid.removeAllItems();
                                        comboEvcAid.addItem(AIDPrefix.NONE);
                                        for (int i = 0; i < allEvcs.length; i++) {
                                            comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());

                                        }
                                    }
                                    // ERING 1 to 10 are added as strings, followed by the NONE
                                    // text, which is how comboEringAid_actionPerformed compares
                                    // them.
                                    if (myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
                                        for (int i = 0; i < 10; i++) {
                                            comboEringAid.addItem(EringAid.ERING(i + 1).toString());
                                        }

                                        comboEringAid.addItem(AIDPrefix.NONE.toString());

                                    }


                                    // Without COLAN-on-traffic support, the COLAN checkbox is
                                    // disabled when adding, and when editing a TRFC VLAN.
                                    if (!myModel.isSupportColanOnTraffic()) {
                                        if (!isEdit ||
                                                (isEdit && (myModel.getType() == VLANType.TRFC))) {
                                            checkboxColan.setEnabled(false);
                                        }
                                    }


                                    if (isEdit) {
                                        textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");
                                        if (((VLANPWEDialogModel) model).getProductSupport().isSupported(SupportItem.EVC)) {
                                            // The EVC selection is restored only when the model's
                                            // aid differs from the NONE text; otherwise the combo
                                            // keeps its first entry.
                                            if (!(myModel.getEvcAid().equalsIgnoreCase(AIDPrefix.NONE.toString()))) {
                                                comboEvcAid.setSelectedItem(myModel.getEvcAid());
                                            }
                                        }

                                        if (myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
                                            comboEringAid.setSelectedItem(myModel.getErpsAid());
                                        }
                                    } else {
                                        textFieldName.setText("");
                                    }


                                    // Every membership combo starts as TAGGED; the COLAN, ETH and
                                    // HSL combos are also disabled until their checkbox is
                                    // selected. The GBE combo is set to TAGGED, but its enabled
                                    // state is left as it was.
                                    comboboxColan.setEnabled(false);
                                    comboboxColan.setSelectedItem(PortVlanMember.TAGGED);

                                    for (int i = 0; i < 10; i++) {
                                        comboboxEthPort[i].setEnabled(false);
                                        comboboxEthPort[i].setSelectedItem(PortVlanMember.TAGGED);
                                    }
                                    for (int i = 0; i < 1; i++) {
                                        comboboxGBE[i].setSelectedItem(PortVlanMember.TAGGED);
                                    }

                                    for (int i = 0; i < 128; i++) {
                                        comboboxHsl[i].setEnabled(false);
                                        comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
                                    }


                                    // Edit and view load the existing VLAN. Editing requires
                                    // permission for the ED VLAN MGMT or PWE command; without it,
                                    // the name, EVC, radio buttons and existing port rows are
                                    // disabled.
                                    if (isEdit || isView) {

                                        boolean isCommandPermmited = model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT),
                                                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE));

                                        textFieldVid.setText(((VLANPWEDialogModel) model).getVID().toString());

                                        // The VID stays editable only for non-PWE VLANs, and only
                                        // with permission.
                                        textFieldVid.setEnabled(!myModel.isTypePWE() && isCommandPermmited);
                                        textFieldStartVid.setEnabled(false);
                                        textFieldEndVid.setEnabled(false);
                                        textFieldName.setEnabled(isCommandPermmited);
                                        comboEvcAid.setEnabled(isCommandPermmited);
                                        // Selects the model's existing member ports and restores
                                        // their membership values; see enablePortsComponents.
                                        enablePortsComponents(isCommandPermmited);
                                        radioButtonSingleVid.setEnabled(isCommandPermmited);
                                        radioButtonRangeVid.setEnabled(isCommandPermmited);
                                        // For management VLANs this removes DOUBLE_STACK from the
                                        // HSL combos, and CONDITIONAL_STACK as well when the VLAN
                                        // is MGMT or the feature is unsupported.
                                        setVisibleHslPortsAccordingType(myModel.isTypeMGMT());

                                    }
                                    // Ports the model reports as LAG members are disabled, so they
                                    // can neither be chosen nor counted. Rows that are already
                                    // disabled are left as they are.
                                    if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
                                        for (int i = 0; i < 10; i++) {
                                            if ((checkboxPort[i].isEnabled()) && (((VLANPWEDialogModel) model).isPortLAGmember(CEthAid.Eth(i + 1)))) {
                                                checkboxPort[i].setEnabled(false);
                                            }

                                        }
                                    }
                                    if (model.isSupported(SupportItem.LAG_HSL_PORT)) {
                                        for (int i = 0; i < 128; i++) {
                                            if ((checkboxHsl[i].isEnabled()) && (((VLANPWEDialogModel) model).isPortLAGmember(CEthAid.Hsl(i + 1)))) {
                                                checkboxHsl[i].setEnabled(false);
                                            }

                                        }
                                    }

                                    // The used-port rules run after the existing state is loaded,
                                    // so in edit mode they can keep or override what
                                    // enablePortsComponents selected.
                                    updateColanUsedPort();
                                    for (int i = 0; i < 10; i++) {
                                        updateEthUsedPort(i);
                                    }
                                    for (int i = 0; i < 1; i++) {
                                        updateGBEUsedPort(i);
                                    }
                                    for (int i = 0; i < 128; i++) {
                                        updateCPEUsedPort(i);
                                    }
                                    // Fills inner VID fields for selected DOUBLE_STACK HSL rows,
                                    // which exist only after enablePortsComponents has run.
                                    setHslDoubleStackData();
                                    // The range note shows the model's maximum range, the same
                                    // limit getInputErrorMessageIfNeeded enforces.
                                    note.setText(MessageFormat.format(GlobalResources.getLocalString("VLANPWEDialogContent.RangeLimitNote"), new Integer(myModel.getMaxRange())));

                                    // View mode disables every port checkbox and combo at the end,
                                    // overriding all enabling done above.
                                    if (isView) {
                                        setEnabledAll(false);
                                    }

                                    // When adding on an ML50_CARD element, the first HSL row is
                                    // preselected if it is enabled.
                                    if (myModel.isSupported(SupportItem.ML50_CARD) && !isEdit) {
                                        if (checkboxHsl[0].isEnabled()) {
                                            checkboxHsl[0].setSelected(true);
                                        }
                                    }
                                }
                            }
                , GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);


    }

    /**
     * Copies the model's double-stack inner VIDs into the inner VID fields of HSL rows that are
     * selected and hold DOUBLE_STACK, enabling those fields.
     */
    private void setHslDoubleStackData() {
        String[] innerTagVid = ((VLANPWEDialogModel) model).getDoubleStackedInnerTagVIDs();
        List<Integer> selectedHslList = new ArrayList<Integer>();

        for (int j = 0; j < checkboxHsl.length; j++) {
            if (checkboxHsl[j].isSelected() && PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[j].getSelectedItem())) {
                selectedHslList.add(j);
            }
        }

        for (int j = 0; j < selectedHslList.size(); j++) {
            int selectedHsl = selectedHslList.get(j);
            textFieldInnerVid[selectedHsl].setEnabled(true);
            // The j-th such row, counted from row 0 upward, takes the j-th entry of the model's
            // array, so the entries must follow ascending HSL order and number at least as many as
            // those rows. Each entry is parsed and printed back, so "0100" becomes "100", and a
            // non-numeric entry throws NumberFormatException.
            textFieldInnerVid[selectedHsl].setText(Integer.parseInt(innerTagVid[j]) + "");
        }
    }

    private int calculatePanelPortSize() {
        int i;
        // Counts the leading visible ETH rows, stopping at the first hidden one, so hidden rows
        // must come after visible ones for the count to be correct.
        for (i = 0; (i < checkboxPort.length) && (checkboxPort[i].isVisible()); i++) ;
        int numOfPorts = i;
        numOfPorts += i + 1;
        // The HSL scan starts at the ETH count, not at zero. Example: 8 visible ETH rows give i =
        // 8 and numOfPorts = 17; if HSL rows 8 to 23 are visible, the scan stops at 24.
        for (; (i < checkboxHsl.length) && (checkboxHsl[i].isVisible()); i++) ;
        int numOfHsl = i;
        int length = 505;
        // With the numbers above, 17 is not greater than 24, so the height stays 505. If HSL row 8
        // were hidden, numOfHsl would be 8 and the height 40 + 17 × 21 = 397.
        if (numOfPorts > numOfHsl) {
            length = 40;
            length += numOfPorts * 21;
        }

        return length;
    }


    /**
     * Selects the rows of ports already in the VLAN and sets their enabled state to toEnable. It
     * then sets membership from the model's untagged, stacked, double-stacked and
     * conditional-stacked lists, in that order, so a port in more than one list ends with the last
     * list's value. Null entries and LAG ports are skipped.
     */
    private void enablePortsComponents(boolean toEnable) {
        final VLANPWEDialogModel myModel = (VLANPWEDialogModel) super.model;
        CAid[] ports = myModel.getPorts();
        int size = ports.length;
        for (int i = 0; i < size; i++) {
            if (ports[i] != null) {
                if (ports[i].getPrefix() == AIDPrefix.COLAN) {
                    checkboxColan.setSelected(true);
                    checkboxColan.setEnabled(toEnable);
                    comboboxColan.setEnabled(toEnable);

                } else if (ports[i].getPrefix() == AIDPrefix.ETH) {
                    // getIndexes()[0] is the one-based port number, so subtracting 1 gives the
                    // array row; a number above the array size would throw
                    // ArrayIndexOutOfBoundsException.
                    checkboxPort[ports[i].getIndexes()[0] - 1].setSelected(true);
                    checkboxPort[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                    comboboxEthPort[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                } else if (ports[i].getPrefix() == AIDPrefix.GBE) {
                    checkboxGbe[ports[i].getIndexes()[0] - 1].setSelected(true);
                    checkboxGbe[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                    comboboxGBE[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                } else if (ports[i].getPrefix() == AIDPrefix.LAG) {

                } else if (ports[i].getPrefix() == AIDPrefix.HSL) {
                    checkboxHsl[ports[i].getIndexes()[0] - 1].setSelected(true);
                    checkboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                    comboboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
                    // At this point the HSL combo still holds the TAGGED set in getFromModel. When
                    // the double-stacked loop below sets DOUBLE_STACK, the combo listener from
                    // setModelObject enables the inner VID field, as long as the row checkbox is
                    // enabled.
                    if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[ports[i].getIndexes()[0] - 1].getSelectedItem())) {
                        textFieldInnerVid[ports[i].getIndexes()[0] - 1].setEnabled(true);
                    }
                }


            }

        }

        // A port in the untagged list shows UNTAGGED. COLAN has no index and keeps index 0, which
        // its branch never uses.
        CAid[] uports = myModel.getUports();
        size = uports.length;


        for (int i = 0; i < size; i++) {
            if (uports[i] != null) {
                int index = 0;
                if (uports[i].getPrefix() != AIDPrefix.COLAN) {
                    index = uports[i].getIndexes()[0] - 1;
                }
                if (uports[i].getPrefix() == AIDPrefix.COLAN) {
                    comboboxColan.setSelectedItem(PortVlanMember.UNTAGGED);
                } else if (uports[i].getPrefix() == AIDPrefix.ETH) {
                    comboboxEthPort[index].setSelectedItem(PortVlanMember.UNTAGGED);
                } else if (uports[i].getPrefix() == AIDPrefix.GBE) {
                    comboboxGBE[index].setSelectedItem(PortVlanMember.UNTAGGED);
                } else if (uports[i].getPrefix() == AIDPrefix.LAG) {

                } else if (uports[i].getPrefix() == AIDPrefix.HSL) {
                    comboboxHsl[index].setSelectedItem(PortVlanMember.UNTAGGED);
                }
            }
        }

        // A port in the stacked list shows STACKED, overriding UNTAGGED when it also appears in
        // the untagged list.
        CAid[] sports = myModel.getSports();
        size = sports.length;

        for (int i = 0; i < size; i++) {
            if (sports[i] != null) {
                int index = 0;
                if (sports[i].getPrefix() != AIDPrefix.COLAN) {
                    index = sports[i].getIndexes()[0] - 1;
                }
                if (sports[i].getPrefix() == AIDPrefix.COLAN) {
                    comboboxColan.setSelectedItem(PortVlanMember.STACKED);
                } else if (sports[i].getPrefix() == AIDPrefix.ETH) {
                    comboboxEthPort[index].setSelectedItem(PortVlanMember.STACKED);
                } else if (sports[i].getPrefix() == AIDPrefix.GBE) {
                    comboboxGBE[index].setSelectedItem(PortVlanMember.STACKED);
                } else if (sports[i].getPrefix() == AIDPrefix.LAG) {

                } else if (sports[i].getPrefix() == AIDPrefix.HSL) {
                    comboboxHsl[index].setSelectedItem(PortVlanMember.STACKED);
                }
            }
        }

        // Only HSL ports take DOUBLE_STACK from this list; other prefixes in it are ignored.
        CAid[] dsports = myModel.getDSports();
        size = dsports.length;

        for (int i = 0; i < size; i++) {
            if (dsports[i] != null) {
                int index = 0;
                if (dsports[i].getPrefix() != AIDPrefix.COLAN) {
                    index = dsports[i].getIndexes()[0] - 1;
                }
                AIDPrefix prefix = dsports[i].getPrefix();
                if (prefix == AIDPrefix.HSL) {
                    comboboxHsl[index].setSelectedItem(PortVlanMember.DOUBLE_STACK);
                }
            }
        }
        // A port in the conditional-stacked list shows CONDITIONAL_STACK, the last value applied.
        CAid[] csports = myModel.getCSports();
        size = csports.length;

        for (int i = 0; i < size; i++) {
            if (csports[i] != null) {
                int index = 0;
                if (csports[i].getPrefix() != AIDPrefix.COLAN) {
                    index = csports[i].getIndexes()[0] - 1;
                }
                AIDPrefix prefix = csports[i].getPrefix();
                if (prefix == AIDPrefix.COLAN) {
                    comboboxColan.setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
                } else if (prefix == AIDPrefix.ETH) {
                    comboboxEthPort[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
                } else if (prefix == AIDPrefix.GBE) {
                    comboboxGBE[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
                } else if (prefix == AIDPrefix.LAG) {

                } else if (prefix == AIDPrefix.HSL) {
                    comboboxHsl[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
                }
            }
        }


    }

    /**
     * Removes the double stack option (for management VLANs) and the conditional stack option
     * (for management VLANs or when not supported) from the HSL combo boxes.
     *
     * @param isMgmt whether the VLAN is a management VLAN
     */
    private void setVisibleHslPortsAccordingType(boolean isMgmt) {
        VLANPWEDialogModel myModel = (VLANPWEDialogModel) super.model;
        // With no model there are no support flags or counts to read, so the combos are left
        // unchanged.
        if (myModel == null) {
            return;
        }
        if (isMgmt && myModel.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
            int hslCount = model.getMetaLightNE().getCPECount();
            int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
            for (int i = hslFirst; i < hslCount; i++) {
                comboboxHsl[i].removeItem(PortVlanMember.DOUBLE_STACK);
            }
        }
        if (isMgmt || !myModel.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
            int hslCount = model.getMetaLightNE().getCPECount();
            int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
            for (int i = hslFirst; i < hslCount; i++) {
                comboboxHsl[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
            }
        }
    }

    /**
     * Enables or disables only the port checkboxes and combos; the VID, name, EVC and ERING
     * widgets keep their state.
     */
    private void setEnabledAll(boolean isEnabled) {
        checkboxColan.setEnabled(isEnabled);
        comboboxColan.setEnabled(isEnabled);

        for (int i = 0; i < 10; i++) {

            checkboxPort[i].setEnabled(isEnabled);
            comboboxEthPort[i].setEnabled(isEnabled);
        }
        for (int i = 0; i < 1; i++) {
            checkboxGbe[i].setEnabled(isEnabled);
            comboboxGBE[i].setEnabled(isEnabled);
        }
        for (int i = 0; i < 128; i++) {
            checkboxHsl[i].setEnabled(isEnabled);
            comboboxHsl[i].setEnabled(isEnabled);
        }


    }

    public Class<? extends DialogModel> getModelClass() {
        return VLANPWEDialogModel.class;
    }

    /**
     * The end VID is stored on the model first, then the request goes through the single-VID
     * overload with forceEnter false.
     */
    private boolean addVlan(Integer startVid, Integer endVid) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        model.setEndVID(endVid);
        return addVlan(startVid, false);
    }

    /**
     * Removes every translation suffix from a joined list. Example: "A (VLAN Translation in
     * use)&B" becomes "A&B".
     */
    private String getPortName(String portName) {
        return portName.replace(" (VLAN Translation in use)", "");
    }

    /**
     * Sends the add or edit request. setInit(false) ends the initialization phase begun in
     * getFromModel.
     */
    public boolean performEdit() {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        setInit(false);

        Integer startVid = new Integer(0);
        Integer endVid = new Integer(0);
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, so the VID
        // fields must hold digits when this runs.
        if (radioButtonSingleVid.isSelected()) {
            startVid = Integer.valueOf(textFieldVid.getText());
            model.setIsRange(false);
            addVlan(startVid, false);
        } else {
            startVid = Integer.valueOf(textFieldStartVid.getText());
            endVid = Integer.valueOf(textFieldEndVid.getText());
            model.setIsRange(true);
            // setIsRange(true) holds only for this request: the finally block resets it even if
            // addVlan throws, so a later single-VID request does not carry the range flag.
            try {
                addVlan(startVid, endVid);
            } finally {
                model.setIsRange(false);
            }
        }
        return true;

    }


    /**
     * Builds "&"-separated lists of port names from the checkbox labels: ports for all selected
     * and enabled ports, uports for those whose membership is UNTAGGED. HSL rows go into ports
     * only. Label text may carry the translation suffix. An exception while building the lists is
     * printed, and the request is then not sent.
     */
    private boolean addVlan(Integer vid, boolean forceEnter) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        try {
            String ports = "";
            String uports = "";
            // Rows are added in the order COLAN, ETH 1 to 10, GBE, then HSL rows; only rows that
            // are both selected and enabled count. Example: COLAN selected as UNTAGGED and an ETH
            // row selected as TAGGED give ports "COLAN-label&ETH-label" and uports "COLAN-label".
            if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                if (ports.equals("")) {
                    ports += checkboxColan.getText();
                } else {
                    ports += "&" + checkboxColan.getText();
                }
                if (comboboxColan.getSelectedItem().equals(PortVlanMember.UNTAGGED)) {
                    if (uports.equals("")) {
                        uports += checkboxColan.getText();
                    } else {
                        uports += "&" + checkboxColan.getText();
                    }
                }
            }
            for (int i = 0; i < 10; i++) {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                    if (ports.equals("")) {
                        ports += checkboxPort[i].getText();
                    } else {
                        ports += "&" + checkboxPort[i].getText();
                    }
                    if (comboboxEthPort[i].getSelectedItem().equals(PortVlanMember.UNTAGGED)) {
                        if (uports.equals("")) {
                            uports += checkboxPort[i].getText();
                        } else {
                            uports += "&" + checkboxPort[i].getText();
                        }
                    }
                }
            }

            for (int i = 0; i < 1; i++) {
                if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                    if (ports.equals("")) {
                        ports += checkboxGbe[i].getText();
                    } else {
                        ports += "&" + checkboxGbe[i].getText();
                    }
                    if (comboboxGBE[i].getSelectedItem().equals(PortVlanMember.UNTAGGED)) {
                        if (uports.equals("")) {
                            uports += checkboxGbe[i].getText();
                        } else {
                            uports += "&" + checkboxGbe[i].getText();
                        }
                    }
                }
            }

            for (int i = 0; i < 128; i++) {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                    if (ports.equals("")) {
                        ports += checkboxHsl[i].getText();
                    } else {
                        ports += "&" + checkboxHsl[i].getText();
                    }
                }
            }


            // The model receives the VID, name, mode, both stripped port lists and forceEnter
            // before its own performEdit builds the request.
            model.setVID(vid);

            model.setName(textFieldName.getText());
            model.setIsEdit(isEdit);

            model.setPorts(getPortName(ports));
            model.setUports(getPortName(uports));
            model.setForceEnter(forceEnter);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only if building the lists succeeded; the model's result becomes this method's
        // result.
        return model.performEdit();
    }


    /**
     * Returns the first input problem found, or null when the input is acceptable. It resets the
     * selected-port count and sets the model's edit flag, because the type checks below depend on
     * that flag.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        boolean isRangeSelected = radioButtonRangeVid.isSelected();
        countSelectedPortsForWarnErr = 0;
        model.setIsEdit(isEdit);
        String vidStart_str;
        if (isRangeSelected) {
            vidStart_str = textFieldStartVid.getText();
        } else {
            vidStart_str = textFieldVid.getText();
        }

        String vidEnd_str = textFieldEndVid.getText();

        // VID checks run when adding, or when editing a VLAN whose type is set and is MGMT or PWE.
        // They never run for a PWE VLAN on an MLE16E_CARD element, nor for edits of other VLAN
        // types.
        if ((!isEdit || (isEdit && (model.getType() != null) && model.isTypeMGMTorPWE())) && (!(model.isTypePWE() && model.isSupported(SupportItem.MLE16E_CARD)))) {

            if (vidStart_str.length() == 0) {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
                errMsg.setFocusComp(textFieldEndVid);
                return errMsg;
            }
            int startVid = Integer.parseInt(vidStart_str);

            // The accepted range is 1 to 4094: both 0 and 4095 are rejected.
            if ((startVid < 1) || (startVid > 4094)) {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
                errMsg.setFocusComp(textFieldEndVid);
                return errMsg;
            }
            if (isRangeSelected) {
                if (vidEnd_str.length() == 0) {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID"));
                    errMsg.setFocusComp(textFieldEndVid);
                    return errMsg;

                }

            }

            if (isRangeSelected) {

                int endVid = Integer.parseInt(vidEnd_str);
                if ((endVid < 1) || (endVid > 4094)) {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
                    errMsg.setFocusComp(textFieldEndVid);
                    return errMsg;
                }

                if (startVid > endVid) {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID"));
                    errMsg.setFocusComp(textFieldEndVid);
                    return errMsg;
                }

                // The range size counts both ends. Example: 100 to 149 is 50 VLANs, rejected if
                // the model's maximum is 32.
                if (endVid - startVid + 1 > model.getMaxRange()) {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
                                    new Integer(model.getMaxRange())));
                    errMsg.setFocusComp(textFieldEndVid);
                    return errMsg;
                }
            }


            // Only a single VID is checked for existing on the local node; a range is not checked
            // here.
            if (!isRangeSelected) {
                if (model.existsOnLocalNode(new Integer(startVid))) {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists"));
                    errMsg.setFocusComp(textFieldEndVid);
                    return errMsg;
                }
            }

        }
        // Counts selected and enabled rows only, so rows disabled as LAG members or by used-port
        // rules do not satisfy the at-least-one-port rule.
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            countSelectedPortsForWarnErr++;
        }
        for (int i = 0; i < 10; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                countSelectedPortsForWarnErr++;
            }
        }
        for (int i = 0; i < 1; i++) {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                countSelectedPortsForWarnErr++;
            }
        }
        for (int i = 0; i < 128; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                countSelectedPortsForWarnErr++;

                // With double stacking, every counted DOUBLE_STACK HSL row needs an inner VID that
                // is non-empty and passes the field's range check with bounds 0 and 4095. The
                // first failing row returns its error and receives the focus.
                if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN) && comboboxHsl[i].getSelectedItem().equals(PortVlanMember.DOUBLE_STACK)) {
                    if (textFieldInnerVid[i].getText().isEmpty()) {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"), cbxVidApplyToAll.getText(), 0, 4095));
                        errMsg.setFocusComp(textFieldInnerVid[i]);
                        return errMsg;
                    }
                    if (textFieldInnerVid[i].isInvalidRange(0, 4095)) {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), cbxVidApplyToAll.getText(), 0, 4095));
                        errMsg.setFocusComp(textFieldInnerVid[i]);
                        return errMsg;
                    }
                }
            }
        }
        // No counted port at all fails, even when the VID checks passed or were skipped.
        if (countSelectedPortsForWarnErr == 0) {
            InputErrorMessage errMsg = new InputErrorMessage();
            errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected"));
            return errMsg;

        }


        // null means the input is accepted; the MITOP checks are done separately in
        // getWarningMessageIfNeeded.
        return null;
    }

    /**
     * Converts selected and enabled rows into AIDs in the same order as addVlan: COLAN, ETH, GBE,
     * HSL, with row i giving number i+1.
     */
    private CAid[] getSelectedAids() {
        try {
            ArrayList<CAid> selectedPorts = new ArrayList<CAid>();
            if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                selectedPorts.add(CEthAid.COLAN());
            }

            for (int i = 0; i < 10; i++) {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Eth(i + 1));
                }
            }

            for (int i = 0; i < 1; i++) {
                if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                    selectedPorts.add(CEthAid.GBE(i + 1));
                }
            }

            for (int i = 0; i < 128; i++) {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Hsl(i + 1));
                }
            }


            CAid[] selectedAids = new CAid[selectedPorts.size()];
            selectedPorts.toArray(selectedAids);
            return selectedAids;
        } catch (RuntimeException e) {
            // A runtime failure is passed to ExcHandler and null is returned instead of an array.
            new ExcHandler().handle(e);
            return null;
        }


    }

    /**
     * Returns the first warning the user should confirm, or null. It covers two cases: a VID that
     * already exists on the peer node, and, when editing with MITOP_SFP support, changes that
     * affect management VLAN ports tied to a MITOP SFP.
     */
    public WarningMessage getWarningMessageIfNeeded() {

        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        // The peer check parses the single VID field and runs only while the apply-to-peer box is
        // ticked.
        if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
            WarningMessage warnMsg = new WarningMessage();
            warnMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer"));
            return warnMsg;
        }
        if (isEdit && ((model.isSupported(SupportItem.MITOP_SFP)))) {


            // For a management VLAN whose VID text differs from the stored VID, the warning
            // depends on the model's isMitopSFPVidChanged result.
            if (VLANType.MGMT.getValue().equals(model.getType().getValue())) {
                if (!model.getVlan().getVID().toString().equals(textFieldVid.getText().trim())) {
                    boolean isMitop = model.isMitopSFPVidChanged();
                    if (isMitop) {
                        WarningMessage warnMsg = new WarningMessage();
                        warnMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ChangedMitopSfpMgmtVID"));
                        return warnMsg;
                    }
                }
            }
            // For each management VLAN with the entered VID, every port of that VLAN missing from
            // the current selection is checked. The first missing port that is an ETH-type AID
            // with an ETH or COLAN prefix and is assigned to a MITOP SFP produces a warning naming
            // that port.
            final IVLAN[] vlans = model.getVlans();
            for (int i = 0; i < vlans.length; i++) {
                IVLAN vlan = vlans[i];
                if ((textFieldVid.getText()).equals(vlan.getVID().toString())) {
                    if (VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {
                        CAid[] mgmtVlanAids = vlan.getAllPorts();
                        for (int j = 0; j < mgmtVlanAids.length; j++) {
                            boolean found = false;
                            CAid[] selectedAids = getSelectedAids();
                            for (int l = 0; (l < selectedAids.length) && (!found); l++) {
                                if (selectedAids[l].equals(mgmtVlanAids[j])) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                CAid missingAid = mgmtVlanAids[j];
                                if ((missingAid != null)
                                        && (missingAid.getAIDType() == AIDType.ETH)
                                        && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) {
                                    if (model.isVLANMGMTAssignedToMitopSFP(missingAid)) {
                                        WarningMessage warnMsg = new WarningMessage();
                                        warnMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.MgmtVIDAssignedToMiTOP"), missingAid.toString()));
                                        return warnMsg;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Any title parameter equal to the element's TID, ignoring case, is blanked before formatting;
     * only the first such match is blanked.
     */
    public String getTitle() {
        Object[] newTitle = model.getTitleParams();
        for (int i = 0; i < newTitle.length; i++) {
            if (newTitle[i] instanceof String) {
                if (((String) newTitle[i]).equalsIgnoreCase(model.getTID())) {
                    newTitle[i] = "";
                    break;
                }
            }
        }
        return MessageFormat.format(getTitleFormat(), newTitle);
    }


    public String getTitleFormat() {
        // When none of the listed ED or ENT VLAN commands is permitted, a view title chosen by
        // VLAN type is returned. Otherwise the title is the add title in add mode, or an edit
        // title chosen by type.
        if (model != null
                && !model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.PWE),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN))) {
            if (((VLANPWEDialogModel) model).getType().equals(VLANType.MGMT)) {
                return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
            } else if (((VLANPWEDialogModel) model).getType().equals(VLANType.PWE)) {
                return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewPWEVLANDialogContent.TitleFormat");
            } else {
                return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
            }
        } else if (!isEdit) {
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.AddVPWELANDialogContent.TitleFormat");
        } else if (model != null && ((VLANPWEDialogModel) model).getType().equals(VLANType.MGMT)) {
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
        } else if (model != null && ((VLANPWEDialogModel) model).getType().equals(VLANType.PWE)) {
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditPWEVLANDialogContent.TitleFormat");
        } else {
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
        }
    }

    /**
     * Binds the model, builds the HSL panel from its support flags and wires every listener. The
     * radio and focus listeners are added only here, so the default radio selection made in jbInit
     * triggers none of them.
     */
    public void setModelObject(DialogModel newModel) {
        super.setModelObject(newModel);
        createHslPanel();
        final VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
                                public void run() {
                                    // Hides this content while the model reports a refresh in
                                    // progress, polling every 100 ms, and then shows it. An
                                    // interrupt is printed and polling goes on.
                                    while (model.isRefreshInProgress()) {
                                        setVisible(false);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    setVisible(true);
                                }
                            }
                , GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

        radioButtonSingleVid.addItemListener(singleListener);
        radioButtonRangeVid.addItemListener(rangeListener);
        textFieldStartVid.addFocusListener(rangeTextListener);
        textFieldVid.addFocusListener(singleTextListener);

        // Panel titles depend on MLxx_CARD support; this is where the "Title" placeholder of the
        // HSL border is replaced.
        if (model.isSupported(SupportItem.MLxx_CARD)) {
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
            ((TitledBorder) scrollPanelHsls.getBorder()).setTitle((GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50")));
        } else {
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
            ((TitledBorder) scrollPanelHsls.getBorder()).setTitle((GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000")));
        }


        // Selecting COLAN enables its combo and clearing it disables the combo; the used-port rule
        // is then reapplied and may override the combo's value.
        checkboxColan.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    comboboxColan.setEnabled(true);
                } else {
                    comboboxColan.setEnabled(false);
                }
                updateColanUsedPort();
            }
        });

        for (int i = 0; i < 10; i++) {
            final int j = i;
            checkboxPort[i].addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        comboboxEthPort[j].setEnabled(true);
                    } else {
                        comboboxEthPort[j].setEnabled(false);
                    }

                    updateEthUsedPort(j);
                }
            });
        }
        for (int i = 0; i < 1; i++) {
            final int j = i;
            checkboxGbe[i].addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        comboboxGBE[j].setEnabled(true);
                    } else {
                        comboboxGBE[j].setEnabled(false);
                    }
                    updateGBEUsedPort(j);
                }
            });
        }


        // Each inner VID field starts disabled. j and cbx are captured per row, so each listener
        // acts on its own row.
        for (int i = 0; i < 128; i++) {
            textFieldInnerVid[i].setEnabled(false);
            final int j = i;
            final MultiValueCheckBox cbx = checkboxHsl[i];
            cbx.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {

                        // The combo is enabled or disabled only while the row checkbox is enabled,
                        // so rows disabled by LAG membership or used-port rules keep their combo
                        // state; updateCPEUsedPort runs in every case.
                        if (cbx.isEnabled()) {
                            comboboxHsl[j].setEnabled(true);
                        }


                    } else {
                        if (cbx.isEnabled()) {
                            comboboxHsl[j].setEnabled(false);
                        }
                    }

                    updateCPEUsedPort(j);
                }
            });
            // With double stacking, the inner VID field is editable only while its combo holds
            // DOUBLE_STACK and the row checkbox is enabled.
            if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {

                comboboxHsl[j].addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[j].getSelectedItem()) && cbx.isEnabled()) {
                            textFieldInnerVid[j].setEnabled(true);
                        } else {
                            textFieldInnerVid[j].setEnabled(false);
                        }
                    }
                });
            }
        }

        // Loads inner VIDs for rows that are already selected with DOUBLE_STACK when the model is
        // bound; getFromModel calls this again after loading the existing ports.
        if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
            setHslDoubleStackData();
        }


    }

    /**
     * Applies the model's used-port rules to HSL row i. Each test of the form (isEdit && !check)
     * || !isEdit acts in every add-mode case, but in edit mode only when the model's check for
     * this port is false.
     */
    public void updateCPEUsedPort(int i) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        CEthAid ethAid = CEthAid.Hsl(i + 1);

        // With VLAN_SPECIAL_STACK, a port in the untagged list has its combo disabled, and a port
        // in the double-stacked list is set to DOUBLE_STACK.
        if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK)) {
            if (model.isContainsUport(ethAid)) {
                if ((isEdit && !model.isUntagged(ethAid)) || !isEdit) {
                    comboboxHsl[i].setEnabled(false);
                }
            } else if (model.isContainsSport(ethAid)) {
                // Without VLAN_TRAFFIC_STACK_UNTAGGED, a stacked-list port is forced to TAGGED and
                // its whole row disabled. In edit mode this is skipped when the model says the
                // port is already stacked or the VLAN is MGMT or PWE.
                if (!model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
                    if ((isEdit && !model.isStacked(ethAid)) || !isEdit) {
                        if (!isEdit || !model.isTypeMGMTorPWE()) {
                            comboboxHsl[i].setEnabled(false);
                            comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
                            checkboxHsl[i].setEnabled(false);
                        }
                    }
                }
            } else if (model.isContainsDSport(ethAid)) {
                if ((isEdit && !model.isDoubleStacked(ethAid)) || !isEdit) {
                    comboboxHsl[i].setSelectedItem(PortVlanMember.DOUBLE_STACK);
                }
            }
        } else {
            // Without VLAN_SPECIAL_STACK, the combo is set by the first list the port is in:
            // untagged-list ports show TAGGED, and stacked, double-stacked and conditional-stacked
            // ports show STACKED, DOUBLE_STACK and CONDITIONAL_STACK.
            if (model.isContainsUport(ethAid)) {
                if ((isEdit && !model.isUntagged(ethAid)) || !isEdit) {
                    comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
                }
            } else if (model.isContainsSport(ethAid)) {
                if ((isEdit && !model.isStacked(ethAid)) || !isEdit) {
                    comboboxHsl[i].setSelectedItem(PortVlanMember.STACKED);
                }
            } else if (model.isContainsDSport(ethAid)) {
                if ((isEdit && !model.isDoubleStacked(ethAid)) || !isEdit) {
                    comboboxHsl[i].setSelectedItem(PortVlanMember.DOUBLE_STACK);
                }
            } else if (model.isContainsConditionalSport(ethAid)) {
                if ((isEdit && !model.isConditionalStacked(ethAid)) || !isEdit) {
                    comboboxHsl[i].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
                }

            }
        }
    }

    /**
     * Unlike the HSL rule, this ignores the mode: the combo changes only when the model's check
     * for the port's list is false. Example: a port in the untagged list that isUntagged rejects
     * is set to TAGGED.
     */
    public void updateEthUsedPort(int i) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        CEthAid ethAid = CEthAid.Eth(i + 1);

        boolean isPortAsStack = model.isContainsSport(ethAid);
        if (model.isContainsUport(ethAid)) {
            if (!model.isUntagged(ethAid)) {
                comboboxEthPort[i].setSelectedItem(PortVlanMember.TAGGED);
            }
        } else if (isPortAsStack) {
            if (!model.isStacked(ethAid)) {
                comboboxEthPort[i].setSelectedItem(PortVlanMember.STACKED);
            }
        } else if (model.isContainsConditionalSport(ethAid)) {
            if (!model.isConditionalStacked(ethAid)) {
                comboboxEthPort[i].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
            }
        }
    }

    public void updateLAGUsedPort(int i) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        CEthAid ethAid = CEthAid.Lag(i + 1);

        if (model.isContainsUport(ethAid)) {
            if ((isEdit && !model.isUntagged(ethAid)) || isEdit) {
            }
        } else if (model.isContainsSport(ethAid)) {
            if ((isEdit && !model.isStacked(ethAid)) || isEdit) {
            }
        } else if (model.isContainsConditionalSport(ethAid)) {
            if ((isEdit && !model.isStacked(ethAid)) || !isEdit) {
            }

        }
    }

    /**
     * Same rule as updateEthUsedPort, applied to the single COLAN row.
     */
    public void updateColanUsedPort() {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        CEthAid ethAid = CEthAid.COLAN();

        boolean isPortAsStack = model.isContainsSport(ethAid);


        if (model.isContainsUport(ethAid)) {
            if (!model.isUntagged(ethAid)) {
                comboboxColan.setSelectedItem(PortVlanMember.TAGGED);
            }
        } else if (isPortAsStack) {
            if (!model.isStacked(ethAid)) {
                comboboxColan.setSelectedItem(PortVlanMember.STACKED);
            }
        } else if (model.isContainsConditionalSport(ethAid)) {
            if (!model.isConditionalStacked(ethAid)) {
                comboboxColan.setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
            }
        }
    }

    /**
     * The GBE combo is reset to TAGGED on every call, and then set to STACKED for a stacked-list
     * port when adding, or when editing and the model says it is not yet stacked.
     */
    public void updateGBEUsedPort(int i) {
        VLANPWEDialogModel model = (VLANPWEDialogModel) super.model;
        CEthAid ethAid = CEthAid.GBE(i + 1);

        boolean isPortAsStack = model.isContainsSport(ethAid);
        comboboxGBE[i].setSelectedItem(PortVlanMember.TAGGED);
        if (isPortAsStack) {
            if ((isEdit && !model.isStacked(ethAid)) || !isEdit) {
                comboboxGBE[i].setSelectedItem(PortVlanMember.STACKED);
            }
        }
    }


    public boolean skipEditWhenNoUserInput() {

        return true;
    }


    /**
     * Renders EVC combo entries: null as empty text, an AIDPrefix as its localized string, and any
     * other value, taken as a String aid, as "aid(id)" using the model's EVC id.
     */
    class EVCComboBoxRenderer extends
            BasicComboBoxRenderer {
        VLANPWEDialogModel model;

        public EVCComboBoxRenderer(VLANPWEDialogModel model) {
            this.model = model;
        }

        public java.awt.Component getListCellRendererComponent(
                javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // Selection colors are taken from the list, as the default renderer does, since this
            // renderer sets its own text.
            if (value == null) {
                setText("");
            } else if (value instanceof AIDPrefix) {
                setText(value == null ? "" : GlobalResources.getLocalString(value));
            } else {
                String evcId = model.getEVCId((String) value);
                setText(value.toString() + "(" + evcId + ")");
            }

            setFont(list.getFont());
            setToolTipText(this.getText());
            setFont(list.getFont());
            // The tooltip shows the text just rendered, and the combo's own tooltip is set to that
            // same text, so it follows the last entry drawn.
            comboEvcAid.setToolTipText(this.getToolTipText());
            return this;
        }

    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Static so that the ENT and ED VLAN PWE command pair can be obtained without an instance;
     * getTl1OperationConmmands returns the same two commands.
     */
    public static String[] getTl1Command() {
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.PWE),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE)};
    }
}

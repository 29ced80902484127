package com.belreNex.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

public final class AddVLANDialogContent extends DialogContent {

    private Document nameDoc = new TL1StringDocument(16);
    private Document peernameDoc = new TL1StringDocument(16);

    private boolean isEdit = false;
    private boolean isView = false;

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    private final DialogSubGroupPanel panelPort =
            new DialogSubGroupPanel();

    private final JPanel panelHsls = new JPanel();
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
    private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
    private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();

    private final DialogBoldLabel labelPortTagged = new DialogBoldLabel();
    private final DialogBoldLabel labelPortUntagged = new DialogBoldLabel();
    private final DialogBoldLabel labelPortStacked = new DialogBoldLabel();
    private final DialogBoldLabel labelLAGTagged = new DialogBoldLabel();
    private final DialogBoldLabel labelLAGUntagged = new DialogBoldLabel();
    private final DialogBoldLabel labelLAGStacked = new DialogBoldLabel();

    private final DialogBoldLabel labelGbeTagged = new DialogBoldLabel();
    private final DialogBoldLabel labelGbeUntagged = new DialogBoldLabel();
    private final DialogBoldLabel labelGbeStacked = new DialogBoldLabel();


    private final DialogBoldLabel labelHslTagged = new DialogBoldLabel();
    private final DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
    private final DialogBoldLabel labelCpeStacked = new DialogBoldLabel();


    private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
    private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
    private final EnumerationButtonGroup colanGroup = new EnumerationButtonGroup();

    private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
    private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
    private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];
    private final EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
    private final EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];

    private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
    private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];

    private final EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];

    private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
    private final MultiValueCheckBox checkboxSelectAllHSL = new MultiValueCheckBox(true);

    private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];
    private final EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[128];

    private final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    private final DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
    private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();

    private final MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();
    private final DialogPlainLabel labelPeerName = new DialogPlainLabel();
    private final DialogPlainLabel labelPeerPort = new DialogPlainLabel();
    private final DialogTextField textFieldPeerName = new DialogTextField();
    private final DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());
    private final MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();

    private final DialogNoteLabel labelNote = new DialogNoteLabel();

    private final JPanel panelPeerContent = new JPanel();
    private final JLabel dummyPort = new JLabel();
    private final JLabel dummyPort1 = new JLabel();

    private final DialogPlainLabel note = new DialogPlainLabel();

    private final GridBagLayout gridBagLayout2 = new GridBagLayout();

    private final DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
    private final DialogPlainLabel labelDstPort = new DialogPlainLabel();
    private final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogBoldLabel labelIgmpSnoop = new DialogBoldLabel();
    private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
    private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
    private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
    private final ListCellRenderer rendererIsolatedPortYesNo = new
            BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);
    /**
     * Keeps the peer port selection matching whatever port item the event carries.
     */
    ItemListener portComboBoxListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    checkboxPeerPort.setSelectedItem(e.getItem());
                }
            };

    ListCellRenderer igmpComboBoxRenderer =
            new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Any value other than BoolYN.YES, null included, is shown as Disabled.
                    label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
                    return label;
                }
            };

    /**
     * Proposes peer-side untagged when the local untagged box is checked, but not if the model
     * reports that the selected peer port is already untagged on the peer node. Before a model is
     * set, the state simply follows the event.
     */
    ItemListener untaggedCheckBoxListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    boolean isAlreadyUntagged = false;
                    if (model != null) {
                        // getSelectedItem() is cast to CAid, so the peer port combo is expected to
                        // hold only CAid items.
                        isAlreadyUntagged = ((AddVLANDialogModel) model).isUntaggedOnPeerNode((CAid) checkboxPeerPort.getSelectedItem());
                    }
                    checkboxPeerUntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
                }
            };


    ItemListener singleListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The single VID text is cleared whenever the single option is deselected. In
                    // edit mode it is cleared even when the option is selected.
                    if ((e.getStateChange() != ItemEvent.SELECTED) || isEdit) {
                        textFieldVid.setText("");
                    }
                }
            };
    ItemListener rangeListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The end VID field is enabled only in the selected, non-edit case. In every
                    // other case both range fields are disabled and emptied, so turning range off
                    // discards the range that was typed.
                    if ((e.getStateChange() == ItemEvent.SELECTED) && !isEdit) {
                        textFieldEndVid.setEnabled(true);
                    } else {
                        textFieldEndVid.setEnabled(false);
                        textFieldStartVid.setText("");
                        textFieldEndVid.setText("");
                    }
                }
            };

    /**
     * Focusing a VID text field selects its matching radio button, which sets the mode by focus
     * alone.
     */
    FocusListener singleTextListener =
            new FocusListener() {
                @Override
                public void focusGained(FocusEvent focusEvent) {

                    radioButtonSingleVid.setSelected(true);
                }

                @Override
                public void focusLost(FocusEvent focusEvent) {

                }
            };
    FocusListener rangeTextListener =
            new FocusListener() {
                @Override
                public void focusGained(FocusEvent focusEvent) {
                    radioButtonRangeVid.setSelected(true);
                    // The end field is enabled here directly, even in edit mode, where the range
                    // listener would keep it disabled.
                    textFieldEndVid.setEnabled(true);
                }

                @Override
                public void focusLost(FocusEvent focusEvent) {

                }
            };


    GridBagLayout gridBagLayout3 = new GridBagLayout();
    public AddVLANDialogContent(ControlDialog newControlDialog) {


        this(newControlDialog, null);
    }

    public AddVLANDialogContent(ControlDialog newControlDialog, String[] arg) {

        super(newControlDialog);
        // The first argument selects the mode and is compared without regard to case. Anything
        // other than "EDIT" or "VIEW", or a null or empty array, leaves both flags false.
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
            isEdit = true;

        } else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("VIEW")) {

            isView = true;


        }

        // Initialize components
        for (int i = 0; i < 10; i++) {

            checkboxPort[i] = new MultiValueCheckBox();
            radioButtonPortUntagged[i] = new EnumerationRadioButton();
            radioButtonPortTagged[i] = new EnumerationRadioButton();
            radioButtonPortStacked[i] = new EnumerationRadioButton();
            portGroup[i] = new EnumerationButtonGroup();

        }
        for (int i = 0; i < 5; i++) {
            checkboxLAG[i] = new MultiValueCheckBox();
            radioButtonLAGUntagged[i] = new EnumerationRadioButton();
            radioButtonLAGTagged[i] = new EnumerationRadioButton();
            radioButtonLAGStacked[i] = new EnumerationRadioButton();

            lagGroup[i] = new EnumerationButtonGroup();
        }
        for (int i = 0; i < 1; i++) {
            checkboxGbe[i] = new MultiValueCheckBox();
            radioButtonGbeUntagged[i] = new EnumerationRadioButton();
            radioButtonGbeTagged[i] = new EnumerationRadioButton();
            radioButtonGbeStacked[i] = new EnumerationRadioButton();
            GBEGroup[i] = new EnumerationButtonGroup();
        }
        for (int i = 0; i < 128; i++) {
            checkboxHsl[i] = new MultiValueCheckBox();
            radioButtonHslTagged[i] = new EnumerationRadioButton();
            radioButtonHslUntagged[i] = new EnumerationRadioButton();
            radioButtonHslStacked[i] = new EnumerationRadioButton();
            CPEGroup[i] = new EnumerationButtonGroup();
        }
        // A failure in jbInit() is only printed, so construction carries on with whatever layout
        // was built up to that point.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Documents are attached after jbInit(), so they replace any document set during layout.
        // Name fields accept at most 16 characters, and VID fields at most 4 digits.
        textFieldName.setDocument(nameDoc);
        textFieldPeerName.setDocument(peernameDoc);
        textFieldVid.setDocument(new IntegerDocument(4));
        textFieldStartVid.setDocument(new IntegerDocument(4));
        textFieldEndVid.setDocument(new IntegerDocument(4));

    }

    @Override
    public void setVersionSupport(MLSupport sup) {
        int i;
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;

        // When getEth2Support() is 1, Eth 2 is taken out of only one combo box: the local port
        // list when the model is attached, otherwise the peer port list.
        if (sup.getEth2Support() == 1) {
            if (model.isAttached())
                comboboxPort.removeItem(CEthAid.Eth(2));
            else
                checkboxPeerPort.removeItem(CEthAid.Eth(2));

        }

        /* HSL
         * Hide them all first,
         * then show them according to the CPE count
         */
        for (i = 0; i < 128; i++) {
            checkboxHsl[i].setVisible(false);
            radioButtonHslTagged[i].setVisible(false);
            radioButtonHslUntagged[i].setVisible(false);
            radioButtonHslStacked[i].setVisible(false);
        }
        int maxCpes = model.getMetaLightNE().getHSLCount();
        // The loop bound allows i to reach getHSLCount(), one past the last valid slot, so the i <
        // maxCpes check is what keeps the index inside the shown range. HSL slots before
        // getFirstIndexOfHSL() - 1 are never shown; for example, a first index of 1 and a count of
        // 8 show slots 0 to 7.
        for (i = model.getMetaLightNE().getFirstIndexOfHSL() - 1; i <= model.getMetaLightNE().getHSLCount(); i++)
            if (i < maxCpes) {
                checkboxHsl[i].setVisible(true);
                radioButtonHslTagged[i].setVisible(true);
                // The stacked and untagged buttons appear only when support reports 3, while the
                // tagged button is shown for every HSL slot in range.
                radioButtonHslStacked[i].setVisible(sup.getVlanCpeStackingPortSupport() == 3);
                radioButtonHslUntagged[i].setVisible(sup.getVlanCpeUntaggedPortSupport() == 3);
            }

        // A support value of 1 hides the column header as well as the buttons. The loop runs to
        // 128 rather than the HSL count so that no slot from the first HSL index up is left
        // visible.
        if (sup.getVlanCpeStackingPortSupport() ==  1) {
            labelCpeStacked.setVisible(false);
            for (i = model.getMetaLightNE().getFirstIndexOfHSL() - 1; i < 128; i++) {
                radioButtonHslStacked[i].setVisible(false);
            }
        }
        if (sup.getVlanCpeUntaggedPortSupport() ==  1) {
            labelHslUntagged.setVisible(false);
            for (i = model.getMetaLightNE().getFirstIndexOfHSL() - 1; i < 128; i++) {
                radioButtonHslUntagged[i].setVisible(false);
            }
        }

        // Ports
        for (i = 0; i < 10; i++) {
            checkboxPort[i].setVisible(false);
            radioButtonPortUntagged[i].setVisible(false);
            radioButtonPortTagged[i].setVisible(false);
            radioButtonPortStacked[i].setVisible(false);
        }
        for (i = 0; i < 5; i++) {
            checkboxLAG[i].setVisible(false);
            radioButtonLAGUntagged[i].setVisible(false);
            radioButtonLAGTagged[i].setVisible(false);
            radioButtonLAGStacked[i].setVisible(false);
        }


        {
            // Only the first getEthPortCount() Ethernet rows are shown, capped at the 10 rows
            // built in the constructor.
            int maxPorts = model.getMetaLightNE().getEthPortCount();
            for (i = 0; i < 10; i++)
                if (i < maxPorts) {
                    checkboxPort[i].setVisible(true);
                    radioButtonPortUntagged[i].setVisible(true);
                    radioButtonPortTagged[i].setVisible(true);
                    radioButtonPortStacked[i].setVisible(true);
                }
        }
        // LAG rows stay hidden from the pass above unless LAG support is 3; at most the 5 rows
        // built in the constructor can be shown.
        if (sup.getLAGSupport() == 3) {
            int maxLAGs = model.getMetaLightNE().getLAGCount();
            for (i = 0; i < 5; i++)
                if (i < maxLAGs) {
                    checkboxLAG[i].setVisible(true);
                    radioButtonLAGUntagged[i].setVisible(true);
                    radioButtonLAGTagged[i].setVisible(true);
                    radioButtonLAGStacked[i].setVisible(true);
                }

        }
        // GBE widgets are hidden only when support is 1; for any other value they keep whatever
        // visibility they already had.
        if (sup.getGbeSupport() == 1) {
            for (i = 0; i < 1; i++) {

                checkboxGbe[i].setVisible(false);
                radioButtonGbeUntagged[i].setVisible(false);
                radioButtonGbeTagged[i].setVisible(false);
                radioButtonGbeStacked[i].setVisible(false);
                labelGbeTagged.setVisible(false);
                labelGbeUntagged.setVisible(false);
                labelGbeStacked.setVisible(false);

            }
        }

        // For each optional feature, visibility is set when support equals 3, and the raw support
        // value is also passed to the widget.
        labelEvcAid.setVisible(sup.getEVCSupport() == 3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport() == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());


        labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
        labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
        comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
        noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);

        // This runs after the untagged-support check above, so when the item is supported it turns
        // the untagged HSL column back on even if getVlanCpeUntaggedPortSupport() returned 1. Keep
        // it below that block or the override is lost.
        if(model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            labelHslUntagged.setVisible(true);
            int hslCount= model.getMetaLightNE().getHSLCount();
            // The bound is the HSL count, which stays within the 128-element arrays only while the
            // count is at most 128.
            for(i=model.getMetaLightNE().getFirstIndexOfHSL()-1;i<hslCount;i++)
                radioButtonHslUntagged[i].setVisible(true);
        }
        labelIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
        comboIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);


    }


}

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
import com.belreNex.pcgui.UIResources;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ProcessWindow;
import java.text.MessageFormat;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.dalmetro.metalight.IVLAN;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.Feature;
import java.util.ArrayList;
import com.belreNex.pcgui.ExcHandler;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.metalight.L2CPMAC;

/**
 * Every per-port array is indexed by port number minus one: checkboxPort[0] is Eth 1,
 * checkboxLAG[4] is LAG 5 and checkboxHsl[127] is HSL 128. Code that starts from an AID reverses
 * this with getIndexes()[0] - 1, so an AID numbered beyond an array's length throws
 * ArrayIndexOutOfBoundsException. The two mode flags isEdit and isView are fixed at construction
 * and never change afterwards.
 */
public final class AddVLANDialogContent extends DialogContent {

    /**
     * The constructor installs this document in textFieldName after jbInit has run, so the
     * VLAN.MAX_NAME_LEN limit applies to all names typed or set from the model.
     */
    private Document nameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN);
    /**
     * Installed in textFieldPeerName by the constructor, under the same VLAN.MAX_NAME_LEN limit as
     * the local name.
     */
    private Document peernameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN);

    /**
     * Set only by the constructor, and only when its first argument equals "EDIT" ignoring case.
     * Almost every method branches on it, and hasInputErrors and addVlan also copy it into the
     * model through setIsEdit.
     */
    private boolean isEdit = false;

    /**
     * Runs after the base class has stored the new model. It starts a progress window that keeps
     * this content hidden until the model finishes refreshing, then registers the VID-mode
     * listeners and one item listener per port check box. Each port listener first enables or
     * disables that row's radio buttons and then calls the matching update*UsedPort method, so the
     * model-based restrictions are applied on top of the plain enabling.
     */
    @Override
    public void setModelObject(DialogModel newModel) {
        super.setModelObject(newModel);
        // The cast requires the model to be an AddVLANDialogModel, the class getModelClass
        // reports; any other DialogModel throws ClassCastException here.
        final AddVLANDialogModel model = (AddVLANDialogModel)this.model;

        // The progress window is tied to the network element of the model's pair; the runnable
        // below is what it runs while showing the preparing message.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        // Keep the dialog hidden until the model has finished refreshing
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Polls the model every 100 milliseconds and hides the content on each pass; an
                // InterruptedException is printed and the loop keeps going, so it ends only once
                // isRefreshInProgress returns false.
                while(model.isRefreshInProgress()) {
                    setVisible(false);
                    try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                // Reached only after the refresh has ended, so the content becomes visible with
                // the model's data in place.
                AddVLANDialogContent.this.setVisible(true);
            }
        };
        // The runnable above is the task; the localized preparing message and this content are
        // passed to the window along with a trailing 0.
        processWindow.start(runnable, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

        // singleListener clears the single VID text when that button is deselected, and on every
        // change in edit mode; rangeListener enables the end VID field only when range mode is
        // selected in add mode.
        radioButtonSingleVid.addItemListener(singleListener);
        radioButtonRangeVid.addItemListener(rangeListener);
        // Giving focus to the start VID field selects range mode, and giving focus to the single
        // VID field selects single mode, so typing into a field also picks the matching mode.
        textFieldStartVid.addFocusListener(rangeTextListener);
        textFieldVid.addFocusListener(singleTextListener);

        // The MLxx_CARD support item picks which pair of localized titles the port group and the
        // HSL scroll pane get. The cast works because jbInit gives scrollPanelHsls a TitledBorder;
        // replacing that border with another type would make this line throw.
        if (model.isSupported(SupportItem.MLxx_CARD))
        {	
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
            ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
        }
        else
        {	
            panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
            ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
        }

        // The COLAN row's three radio buttons follow the check box: all enabled when it is
        // checked, all disabled when it is cleared. updateColanUsedPort runs afterwards, so any
        // button it disables stays disabled even right after the enabling.
        checkboxColan.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {

                // The comparison is against ItemEvent.SELECTED, so only a change to checked
                // enables the buttons; every other state change disables them.
                if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
                {
                    radioButtonColanUntagged.setEnabled(true);
                    radioButtonColanTagged.setEnabled(true);
                    radioButtonColanStacked.setEnabled(true);
                }
                else
                {
                    radioButtonColanUntagged.setEnabled(false);
                    radioButtonColanTagged.setEnabled(false);
                    radioButtonColanStacked.setEnabled(false);
                }
                updateColanUsedPort();
            }
        });

        // One listener per Ethernet row, for all 10 rows whether visible or not; each listener
        // touches only the components of its own row.
        for (int i = 0; i < 10; i++) {

            // The anonymous listener cannot read the changing loop variable, so each pass keeps
            // its own final copy; without it the listeners could not refer to their row index.
            final int j = i;
            checkboxPort[i].addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // A checked Ethernet row gets all three of its mode buttons enabled, a cleared
                    // row gets them disabled, and updateEthUsedPort then removes the modes the
                    // port may not take.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonPortUntagged[j].setEnabled(true);
                        radioButtonPortTagged[j].setEnabled(true);
                        radioButtonPortStacked[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonPortUntagged[j].setEnabled(false);
                        radioButtonPortTagged[j].setEnabled(false);
                        radioButtonPortStacked[j].setEnabled(false);
                    }
                    // Runs after the enabling above so its restrictions win; for example, a port
                    // that the model reports as stacked in another VLAN has its stacked button
                    // disabled again even though it was just enabled.
                    updateEthUsedPort(j);
                }
            });
        }

        // The GBE row differs from the other rows: checking it enables only the tagged and
        // untagged buttons, while clearing it disables all three, stacked included.
        for (int i = 0; i < 1; i++) {

            final int j = i;
            checkboxGbe[i].addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {

                    if (e.getStateChange() == ItemEvent.SELECTED )
                    {
                        radioButtonGbeUntagged[j].setEnabled(true);
                        radioButtonGbeTagged[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonGbeUntagged[j].setEnabled(false);
                        radioButtonGbeTagged[j].setEnabled(false);
                        radioButtonGbeStacked[j].setEnabled(false);
                    }
                    // updateGBEUsedPort applies the same model-based narrowing as for Ethernet
                    // ports, after the enabling above.
                    updateGBEUsedPort(j);
                }
            });
        }

        // One listener for each of the 128 HSL rows, including rows that setVersionSupport hides.
        for (int i = 0; i < 128; i++) {

            final int j = i;
            checkboxHsl[i].addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {

                    // Checking an HSL row enables its three mode buttons only while the check box
                    // itself is enabled.
                    if (e.getStateChange() == ItemEvent.SELECTED )
                    {
                        // A check box that was disabled, for example by updateCPEUsedPort or in
                        // view mode, can still change state by code; this guard leaves its radio
                        // buttons as they were in that case.
                        if (checkboxHsl[j].isEnabled())
                        {
                            radioButtonHslUntagged[j].setEnabled(true);
                            radioButtonHslTagged[j].setEnabled(true);
                            radioButtonHslStacked[j].setEnabled(true);
                        }
                    }
                    else
                    {
                        // The same enabled guard applies when the row is cleared, so a disabled
                        // row never has its radio buttons disabled by this listener.
                        if (checkboxHsl[j].isEnabled())
                        {
                            radioButtonHslUntagged[j].setEnabled(false);
                            radioButtonHslTagged[j].setEnabled(false);
                            radioButtonHslStacked[j].setEnabled(false);
                        }
                    }
                    // Called whether or not the check box is enabled, so the HSL restrictions are
                    // recomputed on every state change.
                    updateCPEUsedPort(j);
                }
            });
        }

        // One listener for each of the 5 LAG rows, with the same enable-then-restrict order as the
        // Ethernet rows.
        for (int i = 0; i < 5; i++) {

            final int j = i;
            checkboxLAG[i].addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {

                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonLAGUntagged[j].setEnabled(true);
                        radioButtonLAGTagged[j].setEnabled(true);
                        radioButtonLAGStacked[j].setEnabled(true);
                    }
                    else
                    {
                        radioButtonLAGUntagged[j].setEnabled(false);
                        radioButtonLAGTagged[j].setEnabled(false);
                        radioButtonLAGStacked[j].setEnabled(false);
                    }
                    // updateLAGUsedPort narrows the LAG row's modes according to how the model
                    // reports the LAG used elsewhere.
                    updateLAGUsedPort(j);
                }
            });
        }
    }
    /**
     * Set only by the constructor when its first argument equals "VIEW" ignoring case.
     * getFromModel then treats the dialog like edit mode for filling values, and finally disables
     * every port component through setEnabledAll(false).
     */
    private boolean isView = false;

    /**
     * jbInit installs this one layout instance on both this content and panelGeneral.
     */
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * The group that holds the header row, the COLAN row, the Ethernet, GBE and LAG rows and a
     * spacer; setModelObject sets its title according to the card support item.
     */
    private final DialogSubGroupPanel panelPort =
            new DialogSubGroupPanel();

    /**
     * Holds the HSL header and the 128 HSL rows; it is the viewport view of scrollPanelHsls.
     */
    private final JPanel panelHsls = new JPanel();
    /**
     * Scrolls the HSL rows. getFromModel removes it from panelPorts on model 500 elements, which
     * leaves only the port group shown.
     */
    private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();


    /**
     * Holds the VID, name, EVC, isolated-port and IGMP controls; it sits in the top row of this
     * content.
     */
    private final JPanel panelGeneral = new JPanel();
    /**
     * jbInit gives it a GridLayout so the port group and the HSL scroll pane sit side by side at
     * equal width; getFromModel resizes it.
     */
    private final JPanel panelPorts = new JPanel();
    /**
     * Read by needWarning and getWarningMessage; when it is selected and the typed VID already
     * exists on the peer node, a warning comes before every other check.
     */
    private final MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
    private final DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();

    private final DialogBoldLabel labelVid = new DialogBoldLabel();
    /**
     * The single VID field. In edit and view mode it shows the model's VID and is editable only
     * for MGMT or PWE VLANs with permission; the VID checks that compare other VLANs against
     * "this" VLAN use its text.
     */
    private final DialogTextField textFieldVid = new DialogTextField();
    private final DialogBoldLabel labelName = new DialogBoldLabel();
    /**
     * Its text becomes the VLAN name in addVlan; its document is nameDoc.
     */
    private final DialogTextField textFieldName = new DialogTextField();

    /**
     * Start VID of a range; performEdit, the validation methods and the PPP and CES VID checks
     * read it whenever range mode is selected.
     */
    private final DialogTextField textFieldStartVid = new DialogTextField();
    private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
    /**
     * End VID of a range; jbInit disables it, and the range listeners enable it when range mode is
     * picked in add mode.
     */
    private final DialogTextField textFieldEndVid = new DialogTextField();
    /**
     * Together with radioButtonRangeVid this button sits in buttonGroupVidGroup, so exactly one of
     * the two VID modes is selected; jbInit starts in single mode.
     */
    private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
    /**
     * The button group that makes the single and range VID modes exclusive.
     */
    private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();

    /**
     * Header labels above the tagged, untagged and stacked columns of the port group.
     */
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
    /**
     * Header of the HSL stacked column; setVisibleHslPortsAccordingType, disableStackedPorts and
     * setVersionSupport hide or show it with the stacked buttons.
     */
    private final DialogBoldLabel labelCpeStacked = new DialogBoldLabel();


    /**
     * The COLAN row's check box; its text comes from CEthAid.COLAN() and is what addVlan writes
     * into the port lists.
     */
    private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
    private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
    /**
     * Makes the three COLAN mode buttons exclusive, so the checks for untagged and stacked between
     * them decide the row's mode and anything else counts as tagged.
     */
    private final EnumerationButtonGroup colanGroup = new EnumerationButtonGroup();

    /**
     * Each element stays null until the constructor's loops fill it; listener wiring, layout and
     * validation dereference every element, so those loops must run before jbInit or
     * setModelObject.
     */
    private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
    private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
    /**
     * For each Ethernet row, the untagged, tagged and stacked buttons share portGroup[i], so at
     * most one of them is selected.
     */
    private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];
    /**
     * One exclusive button group per Ethernet row, filled by jbInit with that row's three mode
     * buttons.
     */
    private final EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
    /**
     * One exclusive button group per LAG row.
     */
    private final EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];

    /**
     * The single GBE row; validation and addVlan loop over it in the same way as the other port
     * types, with index 0 standing for GBE 1.
     */
    private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
    private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];

    /**
     * The exclusive button group of the GBE row.
     */
    private final EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];

    /**
     * The 128 HSL check boxes. setVersionSupport decides which rows are visible, and getFromModel
     * labels them from the element's first HSL index upward.
     */
    private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
    /**
     * Its action listener, added at the end of jbInit, copies its own selected state to every HSL
     * check box that is both visible and enabled.
     */
    private final MultiValueCheckBox checkboxSelectAllHSL = new MultiValueCheckBox(true);

    /**
     * Tagged buttons of the HSL rows; isAllHslsTagged checks them for every visible row.
     */
    private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];

    // --------------------------- Private --------------------------------------------------------------------------------------------------------------

    /** Returns the Selected ports (aids) list. */
    private CAid[] getSelectedAids() {
        // Collects the AIDs of ports whose check box is both selected and enabled, in the fixed
        // order COLAN, Eth 1-10, GBE 1, HSL 1-128, LAG 1-5; a box that is checked but disabled is
        // left out. With nothing selected it returns an empty array. A RuntimeException is passed
        // to ExcHandler and the method then returns null.
        try {
            ArrayList<CAid> selectedPorts = new ArrayList<CAid>();

            if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                selectedPorts.add(CEthAid.COLAN());
            }

            for (int i = 0; i < 10; i++) {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                    // The zero-based row index is turned back into a port number; for example i =
                    // 2 yields the AID of Eth 3.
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

            for (int i = 0; i < 5; i++) {
                if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Lag(i + 1));
                }
            }
            
            // The array is sized to the list first, so toArray fills it in place instead of
            // allocating a new one.
            final CAid[] selectedAids = new CAid[selectedPorts.size()];
            selectedPorts.toArray(selectedAids);
            return selectedAids;

        } catch (RuntimeException e) {
            new ExcHandler().handle(e);
        }

        return null;
    }

    // Return Port Associated To MEP
    private CAid isPortAssociateToMEP(ArrayList<CEthAid> selectedPorts) {
        // Used only in edit mode when CFM is supported. It returns the first port of the edited
        // VLAN that is tagged in it, is still checked in the new selection, and that the model
        // places in a MEP on this VLAN's VID; with a null or empty selection, or when none
        // qualifies, it returns null.
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;

        // The ports the model holds for the VLAN being edited; membership is tested against the
        // stored VLAN, not against the check boxes.
        final CAid[] existPorts = model.getPorts();
        VLAN vlan = model.getVlan();
        if ((selectedPorts != null) && !selectedPorts.isEmpty()) {
            for (int i = 0; i < existPorts.length; i++) {
                if (vlan.isTagged(existPorts[i])) {
                    // indexOf relies on equals between the stored AID and the CEthAid built from
                    // the check box; -1 means the port is no longer selected.
                    final int indexVlan = selectedPorts.indexOf(existPorts[i]);

                    // The MEP test is made only when the product supports TL1 6.0 and up, and the
                    // conditions are ordered so that the model's MEP query runs only for a port
                    // that is still selected.
                    if (model.getProductSupport().isTl1VerSupport_6_0andUp() && (indexVlan != -1) && model.isPortVlanInMep(model.getMetaLightNE().getTID(), vlan.getVID(), (CEthAid) existPorts[i])) {
                        return existPorts[i];
                    }
                }
            }
        }
        return null;
    }

    
    /**
     * True when any given AID is a port the model classifies as L3. On elements for which
     * isModel65xOrG, isModel640 or isModel740 is true it returns false without asking the model.
     * Each entry is cast to CEthAid, so every AID passed in must be one; an empty array yields
     * false.
     */
    private boolean checkPortsInL3(CAid[] aids) {
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;
        if(!model.getMetaLightNE().getIProductSupport().isModel65xOrG() && !model.getMetaLightNE().getIProductSupport().isModel640()
                && !model.getMetaLightNE().getIProductSupport().isModel740()) {
            for (int i = 0; i < aids.length; i++) {
                if(model.isPortL3Classification(((CEthAid) aids[i]))){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Fails a port only when its check box is selected and enabled and the model classifies it as
     * L3; such a port passes only if every visible HSL is tagged and its own untagged button is
     * selected. For example, an L3 Eth 2 set untagged with all visible HSLs tagged passes, while
     * the same port set tagged fails; a port that is not L3 passes.
     */
    private boolean isPortL3UntaggedHslTagged(boolean allHslsTagged, CEthAid ethAid, EnumerationRadioButton untaggedRadioButton, MultiValueCheckBox checkboxPort) {
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;
        
        if (checkboxPort.isSelected() && checkboxPort.isEnabled() && (model.isPortL3Classification(ethAid))){
            if(allHslsTagged == false) {
                return false;
            } else if (untaggedRadioButton.isSelected() == false) {
                return false;
            }
        } 
        return true;
    }
    
    /**
     * In bridge PPP mode an L3 port is accepted only as a single untagged member next to
     * all-tagged HSLs. When none of the AIDs is L3, the answer is true at once; otherwise each
     * COLAN, Eth, GBE and LAG AID is checked with isPortL3UntaggedHslTagged, and the result then
     * also needs numOfSelectedPorts to be exactly 1.
     */
    private boolean isPortLegalL3ForPPP(CAid[] aids) {
        if(!checkPortsInL3(aids)) {
            return true;
        }
        
        // Computed once before the loop since it depends only on the HSL rows, not on the port
        // being checked.
        boolean allHslsTagged = isAllHslsTagged();

        for (int i = 0; i < aids.length; i++) {
            
            // COLAN is tested by equality before the prefix tests; HSL AIDs match no branch and
            // are not checked one by one here.
            if (aids[i].equals(CEthAid.COLAN())) {
                if(!isPortL3UntaggedHslTagged(allHslsTagged, CEthAid.COLAN(), radioButtonColanUntagged, checkboxColan)) {
                    return false;
                }
            } else if (aids[i].getPrefix() == AIDPrefix.ETH) {
                // Turns the AID's port number back into the row index, e.g. Eth 4 becomes index 3.
                int idx = aids[i].getIndexes()[0] - 1;
                if(!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid) aids[i], radioButtonPortUntagged[idx], checkboxPort[idx])) {
                    return false;
                }
            } else if (aids[i].getPrefix() == AIDPrefix.GBE) {
                int idx = aids[i].getIndexes()[0] - 1;
                if(!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid) aids[i], radioButtonGbeUntagged[idx], checkboxGbe[idx])) {
                    return false;
                }
            } else if (aids[i].getPrefix() == AIDPrefix.LAG) {
                int idx = aids[i].getIndexes()[0] - 1;
                if(!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid) aids[i], radioButtonLAGUntagged[idx], checkboxLAG[idx])) {
                    return false;
                }
            }
        }
        // Reached only when all per-port checks passed. Example: an L3 Eth 1 set untagged with all
        // HSLs tagged, and nothing else among COLAN, Eth and LAG, gives a count of 1 and the
        // result true.
        return (numOfSelectedPorts() == 1);		
    }

    /**
     * Counts selected and enabled COLAN, Ethernet and LAG rows only; GBE and HSL rows do not add
     * to the count. For example, COLAN plus Eth 3 plus HSL 5 gives 2.
     */
    private int numOfSelectedPorts() {
        int numOfPorts = 0;
        
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            numOfPorts++;
        }

        for (int i = 0; i < 10; i++) {
            if ((checkboxPort[i].isSelected()) && (checkboxPort[i].isEnabled())) {
                numOfPorts++;
            }
        }
        for (int i = 0; i < 5; i++) {
            if ((checkboxLAG[i].isSelected()) && (checkboxLAG[i].isEnabled())){
                numOfPorts++;
            }
        }
        return numOfPorts;
    }
    
    /**
     * Looks only at visible HSL rows: each must be checked and marked tagged. Hidden rows are
     * skipped, so with no visible row the answer is true, and one visible row that is cleared or
     * untagged makes it false.
     */
    private boolean isAllHslsTagged() {
        for (int i = 0; i < checkboxHsl.length; i++) {
            if(checkboxHsl[i].isVisible()){
                if (!checkboxHsl[i].isSelected())
                    return false;
                if ( !radioButtonHslTagged[i].isSelected())
                    return false;
            }
        } return true;		
    }
    
    // VIDs 4093 and 4094 may not be used for PPP
    private boolean ilegalPortsForPpp() {
        // Each of the three VID fields that is not empty is parsed and compared on its own,
        // whichever VID mode is selected. The result feeds the bridge PPP check in both validation
        // methods.
        if (!textFieldVid.getText().equals("")){
            if ((Integer.parseInt(textFieldVid.getText())) == 4093){return true;}
            if ((Integer.parseInt(textFieldVid.getText())) == 4094){return true;}}
        if (!textFieldStartVid.getText().equals("")){
            if ((Integer.parseInt(textFieldStartVid.getText())) == 4093){return true;}
            if ((Integer.parseInt(textFieldStartVid.getText())) == 4094){return true;}}
        if (!textFieldEndVid.getText().equals("")){
            if ((Integer.parseInt(textFieldEndVid.getText())) == 4093){return true;}
            if ((Integer.parseInt(textFieldEndVid.getText())) == 4094){return true;}}
        return false;
    }
    
    /**
     * When the model is present and supports PWE the answer is false at once. Otherwise any
     * non-empty VID field, single, start or end, equal to 4092 makes it true.
     */
    private boolean illegalVlanForCES() {
        //CES with PW do not use vlan 4092
        if(model != null && model.isSupported(SupportItem.PWE)) {
        	return false;
        }
        
        if (!textFieldVid.getText().equals("")){
            if ((Integer.parseInt(textFieldVid.getText())) == 4092){return true;}}
        if (!textFieldStartVid.getText().equals("")){
            if ((Integer.parseInt(textFieldStartVid.getText())) == 4092){return true;}}
        if (!textFieldEndVid.getText().equals("")){
            if ((Integer.parseInt(textFieldEndVid.getText())) == 4092){return true;}}
        
        return false;
    }
    /**
     * Untagged buttons of the HSL rows; setVersionSupport and setVisibleHslPortsAccordingType
     * control which ones are visible.
     */
    private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
    /**
     * Stacked buttons of the HSL rows, visible only when the element supports CPE stacking and the
     * VLAN is not a management one.
     */
    private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];

//--------------------- Controller methods ----------------------------------

    /**
    * set focus on the VID field that failed validation
    */
    public void setFocusOnErrorField() {
        // Moves keyboard focus to the VID field that made validation fail, with the same VID
        // conditions as hasInputErrors. The VID checks run in add mode and when editing a MGMT or
        // PWE VLAN; editing a traffic VLAN skips them because its VID field is fixed.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        // Read once so the start value below comes from the field of the mode in use: the start
        // field in range mode, the single VID field otherwise.
        boolean isRangeSelected = radioButtonRangeVid.isSelected();
        if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE())) {
            String vidStart_str;
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();
            String vidEnd_str = textFieldEndVid.getText();
            int vidStart = 0;
            int vidEnd = 0;
            // The length test comes first so Integer.parseInt never sees an empty string, and
            // vidStart is assigned inside the condition for the later checks. Example: an empty
            // VID field in single mode moves the focus to textFieldVid.
            if ((vidStart_str.length() == 0) || ((vidStart = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID) ||
                (vidStart > VLAN.MAX_VID) || model.existsOnLocalNode(new Integer(vidStart))) {
                if (isRangeSelected)
                    textFieldStartVid.requestFocus();
                else
                    textFieldVid.requestFocus();
                return;
            }

            // Range mode sends the focus to the end field when it is empty, out of bounds or
            // smaller than the start; for example start 100 and end 99 fails because vidStart >
            // vidEnd.
            if (isRangeSelected && ((vidEnd_str.length() == 0) || ((vidEnd =  Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID) ||
                ((vidEnd) >  VLAN.MAX_VID) || (vidStart > vidEnd)) || (((vidEnd) - (vidStart) + 1) > model.getMaxRange())) {
                textFieldEndVid.requestFocus();
                return;
            }
        }

        if (isEdit && model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            String vidStart_str = textFieldVid.getText();
            int startVid = Integer.parseInt(vidStart_str);
            L2CPMAC l2CPMac = model.isVLANAssignedToL2CP(startVid);
            if (l2CPMac != null) {
                return;
            }
        }

        boolean selected = false;
        boolean rangeUntaggedOrStackedSelected = false;
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            selected = true;
            if (isRangeSelected) {
                if (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected()) {
                    rangeUntaggedOrStackedSelected = true;
                }
            }
        }

        for (int i = 0; i < 10; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 1; i++) {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 128; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        if (selected && !rangeUntaggedOrStackedSelected) {
            if (model.isSupported(SupportItem.CES)) {
                if (illegalVlanForCES()) {
                    return;
                }
            }
            return;
        }
    }


    /**
    * @return check if specific VLAN warring is required
    */
    public boolean needWarning () {
        // Tells the dialog whether to ask for confirmation; getWarningMessage walks the same
        // conditions in the same order and returns the text for the first one that holds, so the
        // two must change together. The checks are: VID already on the peer node, edit-mode
        // MITOP_SFP checks for management VLANs, edit-mode PWE interworking with detected CPEs,
        // and finally a single selected port.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        // new Integer parses the VID field, and this happens only when the apply-to-peer box is
        // checked, thanks to the && short circuit.
        if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
            return true;
        }
        // Counts the ports in the new VLAN. Each checked and enabled COLAN, Ethernet, GBE or HSL
        // row adds one, while a LAG adds the number of Ethernet ports the model reports for it.
        // Example: COLAN plus a LAG 2 with three ports gives 4, and a LAG with no ports adds 0.
        int count = 0 ;
        if(checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            count++ ;
        }
        for (int i = 0 ; i < 10 ; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 1 ; i++) {
            if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 128 ; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 5 ; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                count += model.getEthPortsCount(i + 1);
            }
        }
        // The MITOP_SFP and PWE checks apply only to editing an existing VLAN.
        if (isEdit) {
            if (model.isSupported(SupportItem.MITOP_SFP)) { // check MiTOP SFP issues
                // For a management VLAN, the stored VID is compared as a string with the trimmed
                // field text to tell whether the VID was changed; only a change leads to the
                // model's isMitopSFPVidChanged query.
                if (VLANType.MGMT.getValue().equals(model.getType().getValue())) {
                    if(! model.getVlan().getVID().toString().equals(textFieldVid.getText().trim())) { // VID was changed
                        boolean isMitop = model.isMitopSFPVidChanged();
                        if (isMitop) {
                            return true;
                        }
                    }
                }

                // Finds the VLAN whose VID text matches the VID field and whose type is MGMT; for
                // each of its ports that is no longer selected, the model is asked whether that
                // port is tied to the MITOP_SFP item.
                IVLAN[] vlans = model.getVlans();
                for (int i=0; i<vlans.length; i++) {
                    IVLAN vlan = vlans[i];
                    if (textFieldVid.getText().equals(vlan.getVID().toString()) &&
                    VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {

                        CAid[] mgmtVlanAids = vlan.getAllPorts();
                        for (int j=0; j<mgmtVlanAids.length; j++) { // we need to check we are not changing an existing port to a non management port this is not a standard warning.
                            boolean found = false;
                            // Rebuilt for every port of the management VLAN; it yields the same
                            // array each time, since the check boxes do not change during the
                            // call.
                            CAid[] selectedAids = getSelectedAids();
                            for (int l=0; l<selectedAids.length && !found; l++) {
                                if (selectedAids[l].equals(mgmtVlanAids[j]))
                                    found = true;
                            }
                            if (!found) { // port is not in the selection an we need to check if we need to display a warning.
                                CAid missingAid = mgmtVlanAids[j];
                                // Only an ETH-type AID whose prefix is ETH or COLAN is taken
                                // further; other missing ports raise no warning here.
                                if (missingAid != null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) {
                                if (model.isVLANMGMTAssignedToMitopSFP(missingAid))
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // For a PWE VLAN, counts the detected CPEs that do not support PWE. Without a
            // detected-CPE list the count stays 0 and nothing is raised.
            if (model.isSupported(SupportItem.PWE) && model.getType().equals(VLANType.PWE)) { // check PWE VLAN interop issues
                int noPweCounter = 0;
                int cpeSize = 0;
                if (model.getMetaLightNE().getDetectedCPEsList() != null) {
                    cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
                }
                for (int i=0; i<cpeSize; i++) {
                    IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
                    if (!detectedCpe.isSupported(SupportItem.PWE)) {
                        noPweCounter++;
                    }
                }
                // The VID is compared as text, so only the exact text "4092" avoids the warning
                // once a CPE without PWE support exists.
                if (noPweCounter != 0 && ! textFieldVid.getText().equals("4092")) { return true; }
            }
        }
        // A VLAN with exactly one port counts as a warning when adding, or when editing a VLAN
        // that is not MGMT or PWE. Example: adding with only Eth 1 checked gives count 1 and true;
        // a LAG with one member port also gives 1.
        if(count == 1 &&
            (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) {
            return true;
        }
        return false;
    }

    /**
    * @return specific VLAN warning message
    */
    public String getWarningMessage () {
        // Returns the text for the first condition that needWarning would report, in the same
        // order, and otherwise defers to the base class.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
            // The peer-node clash has priority over every other warning.
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
        }
        // Same port count as in needWarning, with a LAG weighted by its Ethernet port count from
        // the model.
        int count = 0 ;
        if(checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            count++ ;
        }
        for (int i = 0 ; i < 10 ; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 1 ; i++) {
            if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 128 ; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 5 ; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                count += model.getEthPortsCount(i + 1);
            }
        }
        if (isEdit) {
            if (model.isSupported(SupportItem.MITOP_SFP)) { // check MiTOP SFP issues
                // Unlike needWarning, a changed management VID returns this message without asking
                // the model about MITOP_SFP.
                if (VLANType.MGMT.getValue().equals(model.getType().getValue())) { // VID was changed
                    if (!model.getVlan().getVID().toString().equals(textFieldVid.getText().trim()))
                    return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ChangedMitopSfpMgmtVID");
                }
                IVLAN[] vlans = model.getVlans();
                for (int i=0; i<vlans.length; i++) {
                    IVLAN vlan = vlans[i];
                    if (textFieldVid.getText().equals(vlan.getVID().toString()) &&
                    VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {

                        CAid[] mgmtVlanAids = vlan.getAllPorts();
                        // The same scan as in needWarning: a port of the matching management VLAN
                        // that is not in the new selection and that the model ties to the
                        // MITOP_SFP item produces a message naming that port.
                        for (int j=0; j<mgmtVlanAids.length; j++) { // we need to check we are not changing an existing port to a non management port this is not a standard warning.
                            boolean found = false;
                            CAid[] selectedAids = getSelectedAids();
                            for (int l=0; l<selectedAids.length && !found; l++) {
                                if (selectedAids[l].equals(mgmtVlanAids[j]))
                                    found = true;
                            }
                            if (!found) { // port is not in the selection an we need to check if we need to display a warning.
                                CAid missingAid = mgmtVlanAids[j];
                                if (missingAid != null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) {
                                    // MessageFormat puts the missing AID's text into the localized
                                    // pattern as its first argument.
                                    if (model.isVLANMGMTAssignedToMitopSFP(missingAid))
                                        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.MgmtVIDAssignedToMiTOP"), new Object[] {missingAid.toString()});
                                }
                            }
                        }
                    }
                }
            }
            // The PWE interworking message follows the same CPE count and "4092" text test as
            // needWarning.
            if (model.isSupported(SupportItem.PWE) && model.getType().equals(VLANType.PWE)) { // check PWE VLAN interop issues
                int noPweCounter = 0;
                int cpeSize = 0;
                if (model.getMetaLightNE().getDetectedCPEsList() != null) {
                    cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
                }
                for (int i=0; i<cpeSize; i++) {
                    IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
                    if (!detectedCpe.isSupported(SupportItem.PWE))
                    noPweCounter++;
                }
                if (noPweCounter != 0 && ! textFieldVid.getText().equals("4092"))
                    return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.PWEVlanInterop658CPE");
            }
        }
        // The single-port message has the same condition as the last test in needWarning.
        if(count == 1 && (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) {
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
        }
        // When no condition matched, the base class decides the text.
        return super.getWarningMessage();
    }

    /**
    * return true of the port indicated by the AID is tagged
    * @param aid AID that identifies the port
    * @return true if the port is tagged
    */
    private boolean isTagged(CAid aid) {
        // Tagged is not read from the tagged button: a port counts as tagged when neither its
        // untagged nor its stacked button is selected. The AID's prefix picks the array and
        // getIndexes()[0] - 1 the row, e.g. HSL 5 reads index 4.
        if (aid.getPrefix() == AIDPrefix.COLAN) {
            return (!radioButtonColanUntagged.isSelected() && !radioButtonColanStacked.isSelected());
        }
        else if (aid.getPrefix() == AIDPrefix.ETH) {
            return (!radioButtonPortUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected());
        }
        else if (aid.getPrefix() == AIDPrefix.GBE) {
            return (!radioButtonGbeUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected());

        }
        else if (aid.getPrefix() == AIDPrefix.HSL) {
            return (!radioButtonHslUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected());

        }
        else if (aid.getPrefix() == AIDPrefix.LAG) {
            return (!radioButtonLAGUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected());
        }
        else {
            // Prefixes outside COLAN, ETH, GBE, HSL and LAG are reported as not tagged.
            return false; //error
        }

    }

    /**
    * return true of the port indicated by the AID is stacked
    * @param aid AID that identifies the port
    * @return true if the port is stacked
    */
    private boolean isStacked(CAid aid) {
        // Unlike isTagged, stacked is read straight from the row's stacked button.
        if (aid.getPrefix() == AIDPrefix.COLAN) {
            return radioButtonColanStacked.isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.ETH) {
            return radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.GBE) {
            return radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.HSL) {
            return radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.LAG) {
            return radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else {
            // Prefixes outside the five known ones are reported as not stacked.
            return false; //error
        }
    }

    /**
    * @return name of the dialog
    */
    public String getTitle() {
        // Takes the model's title parameters and blanks the first String parameter equal, ignoring
        // case, to the model's TID, so that value does not appear in the title; only the first
        // match is blanked.
        Object[] newTitle = model.getTitleParams();
        for (int i = 0; i < newTitle.length; i++) {
            if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
                newTitle[i] = "";
                break;
            }
        }
        // The blanked parameters are formatted into the pattern from getTitleFormat, so the title
        // text depends on the mode and the VLAN type.
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    /**
    * @return format to be used by the getTitle() method
    */
    public String getTitleFormat() {
        // When the model reports the listed ED and ENT VLAN commands as not permitted, a view
        // title is chosen by VLAN type: MGMT, PWE, or the plain one for every other type. With a
        // null model this branch is skipped.
        if (model != null && !model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN))) {
            // The model is known to be non-null here because the condition above tested it first.
            if (((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
            else if (((AddVLANDialogModel)model).getType().equals(VLANType.PWE))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewPWEVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
        }
        // With permission, add mode has one title and edit mode picks one by VLAN type, again
        // MGMT, PWE or plain.
        if(!isEdit)
            return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.AddVLANDialogContent.TitleFormat") ;
        else {
            if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
            else if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.PWE))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditPWEVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
        }
    }

    /**
     * Returns the localized message of the first failing check, or the base class's message when
     * all pass. The order is: VID fields, at least one port, range mode limits, mixing of stacked,
     * untagged and tagged members, stacked ports shared with other VLANs, card-specific sharing
     * rules, tag type, bridge PPP, LAG, configurable Ethernet type, L3 ports, CFM MEP, mirror
     * destination, CES VID, and rule membership. hasInputErrors has to follow the same order.
     */
    @Override
    public String getInputErrorMessage()
    {
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;
        String vidStart_str;
        // Range mode takes the start from textFieldStartVid; single mode takes it from
        // textFieldVid. The end field text is read in both modes but used only in range mode.
        boolean isRangeSelected = this.radioButtonRangeVid.isSelected();
        if (isRangeSelected)
        {
            vidStart_str = this.textFieldStartVid.getText();
        }
        else
        {
            vidStart_str = this.textFieldVid.getText();
        }
        String vidEnd_str = this.textFieldEndVid.getText();

        // VID checks run when adding or when editing a MGMT or PWE VLAN; getFromModel makes the
        // VID field editable only for those types, so editing a traffic VLAN skips them.
        if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE()))
        {

            // The empty test comes before parsing, so Integer.parseInt never runs on empty text.
            if (vidStart_str.length() == 0)
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");

            // The parsed start VID is used by the bound test, the range tests and the duplicate
            // test that follow.
            int startVid = Integer.parseInt(vidStart_str);
            // A start outside VLAN.MIN_VID..VLAN.MAX_VID fails, and the message is formatted with
            // VLAN.MAX_VID as its argument.
            if (startVid < VLAN.MIN_VID || startVid > VLAN.MAX_VID)
                return MessageFormat.format(
                        GlobalResources
                                .getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                        new Integer(VLAN.MAX_VID));

            // In range mode the end VID is required.
            if (isRangeSelected && vidEnd_str.length() == 0)
            {
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
            }

            if (isRangeSelected)
            {
                // The end VID gets the same bound test and message as the start VID.
                int endVid = Integer.parseInt(vidEnd_str);
                if (endVid < VLAN.MIN_VID || endVid > VLAN.MAX_VID)
                {
                    return MessageFormat.format(
                            GlobalResources
                                    .getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                            new Integer(VLAN.MAX_VID));
                }
                // A reversed range such as 200 to 150 fails with its own message.
                if (startVid > endVid)
                {
                    return GlobalResources
                            .getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
                }
                // The range is inclusive, so its size is endVid - startVid + 1; for example 100 to
                // 109 holds 10 VIDs and fails when model.getMaxRange() is 8.
                if (endVid - startVid + 1 > model.getMaxRange())
                {
                    return MessageFormat.format(
                            GlobalResources
                                    .getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
                            new Integer(model.getMaxRange()));
                }
            }

            // The duplicate test runs in single mode only; each VID of a range is not checked
            // here.
            if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid)))
            {
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
            }
        }
        // check if at least one port is selected
        boolean selected = false;
        // Range mode limits are tracked per side: this flag covers COLAN, Ethernet, GBE and LAG
        // rows, and the next one covers HSL rows, so each side gets its own message.
        boolean ethRangeUntaggedOrStackedSelected = false;
        boolean cpeRangeUntaggedOrStackedSelected = false;
        // Each checked and enabled row adds to exactly one of these three counters; the mixing
        // rules below are based on these counts.
        int numOfUntaggedMembersPerVlan = 0;
        int numOfTaggedMembersPerVlan = 0;
        int numOfStackedMembersPerVlan = 0;
        // Filled in the same order as getSelectedAids; the array built from it is what the later
        // per-port checks walk through.
        ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();

        if (checkboxColan.isSelected() && checkboxColan.isEnabled())
        {
            selected = true;
            selectedPorts.add(CEthAid.COLAN());
            if (isRangeSelected)
            {
                if (radioButtonColanUntagged.isSelected()
                        || radioButtonColanStacked.isSelected())
                {
                    ethRangeUntaggedOrStackedSelected = true;
                }
            }
            // Stacked is tested first, then untagged, and anything else counts as tagged, which
            // matches how isTagged reads a row; a row where no button is selected also counts as
            // tagged.
            if (radioButtonColanStacked.isSelected())
            {
                numOfStackedMembersPerVlan++;
            }
            else if (radioButtonColanUntagged.isSelected())
            {
                numOfUntaggedMembersPerVlan++;
            }
            else
            {
                numOfTaggedMembersPerVlan++;
            }
        }
        for (int i = 0; i < 10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Eth(i + 1));
                if (isRangeSelected)
                {
                    if (radioButtonPortUntagged[i].isSelected()
                            || radioButtonPortStacked[i].isSelected())
                    {
                        ethRangeUntaggedOrStackedSelected = true;
                    }
                }
                if (radioButtonPortStacked[i].isSelected())
                {
                    numOfStackedMembersPerVlan++;
                }
                else if (radioButtonPortUntagged[i].isSelected())
                {
                    numOfUntaggedMembersPerVlan++;
                }
                else
                {
                    numOfTaggedMembersPerVlan++;
                }
            }
        }
        for (int i = 0; i < 1; i++)
        {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.GBE(i + 1));
                if (isRangeSelected)
                {
                    if (radioButtonGbeUntagged[i].isSelected()
                            || radioButtonGbeStacked[i].isSelected())
                    {
                        ethRangeUntaggedOrStackedSelected = true;
                    }
                }
                if (radioButtonGbeStacked[i].isSelected())
                {
                    numOfStackedMembersPerVlan++;
                }
                else if (radioButtonGbeUntagged[i].isSelected())
                {
                    numOfUntaggedMembersPerVlan++;
                }
                else
                {
                    numOfTaggedMembersPerVlan++;
                }
            }
        }
        for (int i = 0; i < 128; i++)
        {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Hsl(i + 1));
                if (isRangeSelected)
                {
                    if (radioButtonHslUntagged[i].isSelected()
                            || radioButtonHslStacked[i].isSelected())
                    {
                        cpeRangeUntaggedOrStackedSelected = true;
                    }
                }
                if (radioButtonHslStacked[i].isSelected())
                {
                    numOfStackedMembersPerVlan++;
                }
                else if (radioButtonHslUntagged[i].isSelected())
                {
                    numOfUntaggedMembersPerVlan++;
                }
                else
                {
                    numOfTaggedMembersPerVlan++;
                }
            }
        }
        for (int i = 0; i < 5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
            {
                selected = true;
                selectedPorts.add(CEthAid.Lag(i + 1));
                if (isRangeSelected)
                {
                    if (radioButtonLAGUntagged[i].isSelected()
                            || radioButtonLAGStacked[i].isSelected())
                    {
                        ethRangeUntaggedOrStackedSelected = true;
                    }
                }
                if (radioButtonLAGStacked[i].isSelected())
                {
                    numOfStackedMembersPerVlan++;
                }
                else if (radioButtonLAGUntagged[i].isSelected())
                {
                    numOfUntaggedMembersPerVlan++;
                }
                else
                {
                    numOfTaggedMembersPerVlan++;
                }
            }
        }

        // No checked and enabled row at all stops validation here.
        if (selected == false)
            return GlobalResources
                    .getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");

        // different restriction for ETH ports and HSL ports in the "range" mode
        if (ethRangeUntaggedOrStackedSelected)
        {
            // The wording depends on VLAN_CPE_STACKING_PORT support: with it, the message names
            // both untagged and stacked as not allowed in a range; without it, only untagged.
            if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
            else
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeUntagged");
        }
        if (cpeRangeUntaggedOrStackedSelected)
        {
            // Same choice of wording for HSL rows.
            if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeStackOrUntagged");
            else
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeUntagged");
        }

        // no stacked and untagged members in the same VLAN
        if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0)
        {
            // One stacked member together with one or more untagged members is enough to fail.
            return GlobalResources
                    .getLocalString("AddVLANDialogContent.ErrorMsg.StackwithUntagged");
        }

        // no stacked and multi-tagged members in the same VLAN (unless supported or M97)
        if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN)
                && (!model.getProductSupport().isFeatureSupported(Feature.M97))
                && (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1))
            return GlobalResources
                    .getLocalString("AddVLANDialogContent.ErrorMsg.StackWithMoreThanOneTagged");

        // VLAN_SPECIAL_STACK narrows which other VLANs count when a stacked port is shared.
        boolean isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);

        // All VLANs the model knows; an entry whose VID text equals the VID field is taken to be
        // the VLAN being entered or edited and is skipped.
        IVLAN[] vlans = model.getVlans();
        CAid[] aids = new CAid[selectedPorts.size()];
        selectedPorts.toArray(aids);

        // validate that there is no stacked port in other vlans
        if (!model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            // Without VLAN_TRAFFIC_STACK_UNTAGGED, a stacked selected port fails if another VLAN
            // already contains it. With special stacking, that other VLAN counts only if it is a
            // traffic VLAN and the model's isMgmtContainsUport is false for the port.
            if (numOfStackedMembersPerVlan > 0)
            {
                for (int j = 0; j < aids.length; j++)
                {
                    if (isStacked(aids[j]))
                        for (int i = 0; i < vlans.length; i++)
                        {
                            // VLANs with a null VID are skipped before toString is called on the
                            // VID.
                            if ((vlans[i].getVID() != null)
                                    && (textFieldVid.getText()
                                            .equals(vlans[i].getVID().toString()) == false))
                            {
                                if (((isSpecialStacked == false)
                                        && vlans[i].isContainsPort(aids[j]))
                                        || ((isSpecialStacked == true)
                                                && vlans[i].isContainsPort(aids[j])
                                                && vlans[i].isTypeTraffic()
                                                && (model.isMgmtContainsUport(aids[j])
                                                        == false)))
                                    return GlobalResources
                                            .getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                            }
                        }
                }
            }
        }
        else
        {
            // With VLAN_TRAFFIC_STACK_UNTAGGED, membership of other VLANs is not looked at one by
            // one; a stacked port fails when the model counts it in more than one VLAN and special
            // stacking is off. Example: a stacked Eth 3 counted in 2 VLANs fails as soon as any
            // other VLAN with a VID is found.
            if (numOfStackedMembersPerVlan > 0)
            {
                for (int j = 0; j < aids.length; j++)
                {
                    if (isStacked(aids[j]))
                    {
                        for (int i = 0; i < vlans.length; i++)
                        {
                            // The count depends only on the port, so it is the same on every pass
                            // of the inner loop.
                            int portAppearence = model.getPortAppearence((CEthAid) aids[j]);
                            if ((vlans[i].getVID() != null)
                                    && (textFieldVid.getText()
                                            .equals(vlans[i].getVID().toString()) == false)
                                    && (isSpecialStacked == false) && portAppearence > 1)
                            {
                                return GlobalResources
                                        .getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                            }
                        }
                    }
                }
            }
        }

        /*
         * a stacked port may not be used in other VLANs; with special stacking only
         * MGMT/PWE VLANs in which the port is tagged count
         */

        if (numOfStackedMembersPerVlan > 0)
        {
            // This check runs whichever branch above was taken. A stacked port fails when another
            // VLAN contains it; with special stacking, only a MGMT or PWE VLAN in which the port
            // is tagged counts.
            for (int j = 0; j < aids.length; j++)
            {
                if (isStacked(aids[j]))
                {
                    for (int i = 0; i < vlans.length; i++)
                    {
                        if ((vlans[i].getVID() != null)
                                && (textFieldVid.getText()
                                        .equals(vlans[i].getVID().toString()) == false))
                        {
                            if (((isSpecialStacked == false)
                                    && vlans[i].isContainsPort(aids[j]))
                                    || ((isSpecialStacked == true)
                                            && vlans[i].isContainsPort(aids[j])
                                            && vlans[i].isTypeMGMTorPWE()
                                            && vlans[i].isTagged(aids[j])))
                                return GlobalResources
                                        .getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                        }
                    }
                }
            }
        }

        /*
         * a tagged port may not be stacked in another VLAN
         */
        if (numOfTaggedMembersPerVlan > 0)
        {
            // The reverse case: a port set tagged here fails when any other VLAN has it stacked.
            for (int j = 0; j < aids.length; j++)
            {
                if (isTagged(aids[j]))
                {
                    for (int i = 0; i < vlans.length; i++)
                    {
                        if (textFieldVid.getText().equals(vlans[i].getVID().toString()) == false)
                        {
                            if (vlans[i].isStacked(aids[j]))
                                return GlobalResources
                                        .getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
                        }
                    }
                }
            }
        }

        // The sharing rules of this block apply on MLxx_CARD elements without the M97 feature.
        if (model.isSupported(SupportItem.MLxx_CARD)
                && (model.getProductSupport().isFeatureSupported(Feature.M97) == false))
        {
            // These per-port tests run only when the new VLAN mixes stacked and tagged members.
            if ((numOfStackedMembersPerVlan > 0) && (numOfTaggedMembersPerVlan > 0))
            {
                // with stacked and tagged ports in the same VLAN, a tagged port may be shared
                // with another VLAN only if it is tagged there next to only stacked or only
                // untagged ports
                for (int j = 0; j < aids.length; j++)
                {
                    if (isTagged(aids[j]))
                    {
                        for (int i = 0; i < vlans.length; i++)
                        {
                            // Another VLAN is compared when it contains the port and either this
                            // is an edit of a MGMT or PWE VLAN and the model marks that VLAN as
                            // chosen, or this is an edit of a traffic VLAN or an add and that
                            // VLAN's VID differs from the VID field.
                            if (vlans[i].isContainsPort(aids[j])
                                    && (((isEdit == true) && (model.isTypeMGMTorPWE() == true)
                                            && model.isChosenVLAN(vlans[i].getVID()))
                                            || ((((isEdit == true)
                                                    && model.getType().equals(VLANType.TRFC))
                                                    || (isEdit == false))
                                                    && (textFieldVid.getText()
                                                            .equals(vlans[i].getVID()
                                                                    .toString()) == false))))
                            {
                                boolean isError = false;
                                CAid[] vlanPorts = vlans[i].getPorts();
                                // Sharing is allowed only if the port is tagged in the other VLAN
                                // and every other member there is stacked, or every other member
                                // there is untagged. Example: other VLAN {Eth 1 tagged, HSL 2
                                // stacked, HSL 3 stacked} has 3 ports = 2 stacked + 1, so it
                                // passes; with HSL 3 untagged, neither 1 + 1 nor 1 + 1 equals 3,
                                // so it fails.
                                if (((vlans[i].isTagged(aids[j]) == false)
                                        || (vlanPorts.length != vlans[i].getStackedPorts().length + 1))
                                        && ((vlans[i].isTagged(aids[j]) == false)
                                                || (vlanPorts.length != vlans[i].getUntaggedPorts().length + 1)))
                                {
                                    isError = true;
                                    // model 60 with TL1 6.2 and up allows the tagged+stacked
                                    // mix on HSL 1 and ETH 1-4
                                    if (model.getProductSupport().isModel60()
                                            && model.getProductSupport()
                                                    .isTl1VerSupport_6_2_0andUp())
                                    {
                                        // On a model 60 with TL1 6.2 and up, HSL 1 and Eth 1 to 4
                                        // are exempt from the rule above.
                                        if (AIDPrefix.HSL.equals(aids[j].getPrefix())
                                                && (aids[j].getIndexes()[0] == 1))
                                        {
                                            isError = false;
                                        }
                                        else if (AIDPrefix.ETH.equals(aids[j].getPrefix()))
                                        {
                                            if ((aids[j].getIndexes()[0] == 1)
                                                    || (aids[j].getIndexes()[0] == 2)
                                                    || (aids[j].getIndexes()[0] == 3)
                                                    || (aids[j].getIndexes()[0] == 4))
                                            {
                                                isError = false;
                                            }
                                        }
                                    }
                                    // The error is returned only if no exemption cleared it.
                                    if (isError == true)
                                        return GlobalResources
                                                .getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
                                }
                            }
                        }
                    }
                }
            }
            // in case of multiple members, no port may be part of another VLAN that has
            // both stacked and tagged ports
            int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan
                    + numOfStackedMembersPerVlan;
            /*
             * skipped for M97
             */
            if ((model.getProductSupport().isFeatureSupported(Feature.M97) == false))
            {
                // The member mix test does not depend on j: it holds when untagged members are not
                // all but one of the members, or the same for stacked members, or there is more
                // than one tagged member. Example: 1 tagged and 2 untagged gives 3 = 2 + 1, so the
                // test is false; 2 tagged makes it true.
                for (int j = 0; j < aids.length; j++)
                {
                    if (((numOfUntaggedMembersPerVlan > 0)
                            && (allPorts != (numOfUntaggedMembersPerVlan + 1)))
                            || ((numOfStackedMembersPerVlan > 0)
                                    && (allPorts != (numOfStackedMembersPerVlan + 1)))
                            || (numOfTaggedMembersPerVlan > 1))
                    {
                        // editing a MGMT/PWE VLAN compares the chosen VLANs, otherwise every
                        // VLAN other than the entered VID
                        for (int i = 0; i < vlans.length; i++)
                        {
                            if (((((isEdit == true) && (model.isTypeMGMTorPWE() == true)
                                    && model.isChosenVLAN(vlans[i].getVID()))
                                    || ((((isEdit == true)
                                            && model.getType().equals(VLANType.TRFC))
                                            || (isEdit == false)) && (textFieldVid.getText()
                                                    .equals(vlans[i].getVID().toString()) == false))))
                                    && vlans[i].isContainsPort(aids[j]))
                            {
                                // A shared VLAN that has both stacked and tagged ports fails the
                                // check.
                                if ((vlans[i].getStackedPorts().length > 0)
                                        && (vlans[i].getTaggedPortsCount() > 0))
                                {
                                    return GlobalResources
                                            .getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
                                }
                            }
                        }
                    }
                }
            }

            // a port that is not tagged should not be used in other VLANs that have stacked ports
            if (model.getProductSupport().isFeatureSupported(Feature.M97) == false)
            {
                // A port set untagged or stacked here may not also belong to another compared VLAN
                // that has any stacked port; the same VLAN selection as above decides which VLANs
                // are compared.
                for (int j = 0; j < aids.length; j++)
                {
                    if (!isTagged(aids[j]))
                    {
                        // editing a MGMT/PWE VLAN compares the chosen VLANs, otherwise every
                        // VLAN other than the entered VID
                        for (int i = 0; i < vlans.length; i++)
                        {
                            if (((((isEdit == true) && (model.isTypeMGMTorPWE() == true)
                                    && model.isChosenVLAN(vlans[i].getVID()))
                                    || ((((isEdit == true)
                                            && model.getType().equals(VLANType.TRFC))
                                            || (isEdit == false)) && (textFieldVid.getText()
                                                    .equals(vlans[i].getVID().toString()) == false))))
                                    && vlans[i].isContainsPort(aids[j]))
                            {
                                if (vlans[i].getStackedPorts().length > 0)
                                {
                                    return GlobalResources
                                            .getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
                                }
                            }
                        }
                    }
                }
            }
        }

        // check whether a COLAN or ETH port is tagged

        boolean isVlanTagged = false;
        // Marks the VLAN as tagged when any selected COLAN or Ethernet port is tagged; GBE, HSL
        // and LAG rows do not count here.
        if (numOfTaggedMembersPerVlan > 0)
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (aids[j].getPrefix().equals(AIDPrefix.COLAN)
                        || (aids[j].getPrefix().equals(AIDPrefix.ETH)))
                {
                    if (isTagged(aids[j]))
                    {
                        isVlanTagged = true;
                    }
                }
            }
        }

        // On ML50_CARD elements whose tag type is not "0x8100", any tagged COLAN or Ethernet
        // member, here or in the model's COLAN and Ethernet state, fails with the incompatible tag
        // type message.
        if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100"))
        {
            if (isVlanTagged || model.isColanTagged() || model.isEthTagged())
            {
                return GlobalResources.getLocalString(
                        "AddVLANDialogContent.ErrorMsg.IncomapatibleTagType");
            }
        }

        // In bridge PPP mode three checks run in order: illegal VIDs, an L3 port in the management
        // VLAN per the model, and the L3 port rule of isPortLegalL3ForPPP.
        if (model.isBridgePppMode())
        {
            if (ilegalPortsForPpp())
            {
                return GlobalResources
                        .getLocalString("AddVLANDialogContent.ErrorMsg.IllegalPortInPPP");
            }

            if (model.isPortL3ForPppManagementVlan(aids))
            {
                return GlobalResources.getLocalString(
                        "AddVLANDialogContent.ErrorMsg.MngmntPortInL3Classification");
            }

            if (!isPortLegalL3ForPPP(aids))
            {
                return GlobalResources.getLocalString(
                        "AddVLANDialogContent.ErrorMsg.L3PortNotUntaggedWithTaggedHsl");
            }
        }

        // With LAG support, a checked Ethernet port that is already a LAG member fails, and so
        // does a checked LAG to which the model assigns no port.
        if (model.isSupported(SupportItem.LAG_ETH_PORTS))
        {
            for (int i = 0; i < 10; i++)
            {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
                {
                    if (model.isPortLAGmember(CEthAid.Eth(i + 1)))
                    {
                        return GlobalResources.getLocalString(
                                "AddVLANDialogContent.ErrorMsg.PortIsLAGmember");
                    }
                }
            }

            for (int i = 0; i < 5; i++)
            {
                if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                {
                    if (!model.isPortAssign(i + 1))
                    {
                        return GlobalResources.getLocalString(
                                "AddVLANDialogContent.ErrorMsg.LAGisEmpty");
                    }
                }
            }
        }

        // When the Ethernet type is configurable and the tag type is not "0x8100", membership is
        // narrowed: editing a MGMT VLAN with more than one tagged member fails, a tagged VLAN may
        // not share any port with the management VLAN (ports compared by their text), and COLAN
        // untagged or any Ethernet, GBE or LAG row set untagged or tagged fails.
        if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
        {
            if (!model.isTagType("0x8100"))
            {
                VLAN mgmtVlan = model.getMgmtVlan();
                CAid[] aidPorts = mgmtVlan.getPorts();

                if ((this.isEdit) && model.getType().equals(VLANType.MGMT)
                        && (numOfTaggedMembersPerVlan > 1))
                {
                    return GlobalResources
                            .getLocalString("AddVLANDialogContent.ErrorMsg.MGMTvlan");
                }

                if (numOfTaggedMembersPerVlan > 0)
                {
                    for (int i = 0; i < aidPorts.length; i++)
                    {
                        for (int j = 0; j < aids.length; j++)
                        {
                            if (aids[j].toString().equals(aidPorts[i].toString()))
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                            }
                        }
                    }
                }

                // COLAN is tested by its untagged button alone, without looking at its check box.
                if (this.radioButtonColanUntagged.isSelected())
                {
                    return GlobalResources.getLocalString(
                            "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                }

                for (int i = 0; i < 10; i++)
                {
                    if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
                    {
                        if (radioButtonPortUntagged[i].isSelected())
                        {
                            return GlobalResources.getLocalString(
                                    "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                        }
                        else if (radioButtonPortTagged[i].isSelected())
                        {
                            return GlobalResources.getLocalString(
                                    "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                        }
                    }
                }

                if (model.isSupported(SupportItem.ETH_GBE_PORTS))
                {
                    for (int i = 0; i < 1; i++)
                    {
                        if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
                        {
                            if (radioButtonGbeUntagged[i].isSelected())
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                            }
                            else if (radioButtonGbeTagged[i].isSelected())
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                            }
                        }
                    }
                }

                if (model.isSupported(SupportItem.LAG_ETH_PORTS))
                {
                    for (int i = 0; i < 5; i++)
                    {
                        if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
                        {
                            if (radioButtonLAGUntagged[i].isSelected())
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                            }
                            else if (radioButtonLAGTagged[i].isSelected())
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.UnsupportedValue");
                            }
                        }
                    }
                }
            }
        }

        // With FORMATER_PROPERTY_640, selecting an HSL together with any Ethernet or LAG port
        // fails when any selected AID is an L3 port. The inner loops repeat the same
        // checkPortsInL3 call for each checked row, so the result does not depend on which row
        // triggered it.
        if (model.isSupported(SupportItem.FORMATER_PROPERTY_640))
        {
            for (int i = 0; i < 128; i++)
            {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
                {
                    for (int j = 0; j < 10; j++)
                    {
                        if (checkboxPort[j].isSelected() && checkboxPort[j].isEnabled())
                        {
                            if (checkPortsInL3(aids))
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.PortsInL3");
                            }
                        }
                    }

                    for (int j = 0; j < 5; j++)
                    {
                        if (checkboxLAG[j].isSelected() && checkboxLAG[j].isEnabled())
                        {
                            if (checkPortsInL3(aids))
                            {
                                return GlobalResources.getLocalString(
                                        "AddVLANDialogContent.ErrorMsg.PortsInL3");
                            }
                        }
                    }
                }
            }
        }

        // In edit mode with CFM support, a tagged port that is still selected and belongs to a MEP
        // on this VID fails, and the message names that port.
        if (model.isSupported(SupportItem.CFM))
        {
            if (isEdit)
            {
                CAid tempAid = isPortAssociateToMEP(selectedPorts);
                if (tempAid != null)
                {
                    return MessageFormat.format(GlobalResources
                            .getLocalString("AddVLANDialogContent.ErrMsg.AssocaiteCFMMepPort"),
                            tempAid.toString());
                }
            }
        }

        // With either port mirror item, a selected port that the model marks as a mirror
        // destination fails, and the message names that port.
        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
                || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (model.isAssignedAsDstMirrorPort(aids[j]))
                {
                    return MessageFormat
                            .format(GlobalResources.getLocalString(
                                    "AddVLANDialogContent.ErrMsg.PortMirrorDst"), aids[j]
                                            .toString());
                }
            }
        }

        // The CES check applies only when the element supports CES; illegalVlanForCES itself
        // returns false when PWE is supported.
        if (model.isSupported(SupportItem.CES) && illegalVlanForCES())
        {
            return GlobalResources.getLocalString(
                    "AddVLANDialogContent.ErrorMsg.IllegalVLANForCES");
        }

        // When the edited VLAN is used in rules, its membership is locked: each Ethernet or HSL
        // port it holds must stay checked, COLAN may be added only if the VLAN already contains it
        // (TL1 6.2 and up), and each checked Ethernet or HSL port must be one the model reports as
        // used in a rule. These tests read isSelected only, so disabled rows count too.
        if (isEdit && model.isVlanInRules())
        {
            CAid[] ports = model.getPorts();
            for (int i = 0; i < ports.length; i++)
            {
                if (ports[i].getPrefix().equals(AIDPrefix.ETH))
                {
                    if (!checkboxPort[ports[i].getIndexes()[0] - 1].isSelected())
                    {
                        return GlobalResources
                                .getLocalString("AddVLANDialogContent.ErrorMSG.DeletePort.Rule");
                    }
                }
                else if (ports[i].getPrefix().equals(AIDPrefix.HSL))
                {
                    if (!checkboxHsl[ports[i].getIndexes()[0] - 1].isSelected())
                    {
                        return GlobalResources
                                .getLocalString("AddVLANDialogContent.ErrorMSG.DeletePort.Rule");
                    }
                }
            }
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_2_0andUp())
            {
                if (checkboxColan.isSelected() && !model.isVlanContainsPort(CEthAid.COLAN()))
                {
                    return GlobalResources.getLocalString(
                            "AddVLANDialogContent.ErrorMSG.AddColan.Rule");
                }
            }
            for (int i = 0; i < checkboxPort.length; i++)
            {
                if (checkboxPort[i].isSelected() && !model.isUsedInRule(CEthAid.Eth(i + 1)))
                {
                    return GlobalResources.getLocalString(
                            "AddVLANDialogContent.ErrorMSG.AddPort.Rule");
                }
            }
            for (int i = 0; i < checkboxHsl.length; i++)
            {
                if (checkboxHsl[i].isSelected() && !model.isUsedInRule(CEthAid.Hsl(i + 1)))
                {
                    return GlobalResources.getLocalString(
                            "AddVLANDialogContent.ErrorMSG.AddPort.Rule");
                }
            }

        }
        // All checks passed, so the base class has the last word.
        return super.getInputErrorMessage();
    }

    @Override
    public boolean hasInputErrors() {
        // The boolean counterpart of getInputErrorMessage with the same checks in the same order;
        // any check added there must be added here, or the dialog could accept input it would
        // report as wrong.
        final AddVLANDialogModel model = (AddVLANDialogModel) this.model;
        final boolean isRangeSelected = radioButtonRangeVid.isSelected();
        // Copies the dialog mode into the model before any model query runs during the checks.
        model.setIsEdit(isEdit);
        if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE())) {
            String vidStart_str;
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();
            final String vidEnd_str = textFieldEndVid.getText();
            int startVid = 0;
            int endVid = 0;
            // A start VID that is empty, out of bounds, or in single mode already present on the
            // local node is an error; the empty test comes first so parseInt never sees empty
            // text.
            if (vidStart_str.length() == 0 || (startVid = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID ||
                startVid > VLAN.MAX_VID ||
                (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))))
                return true;

            // In range mode the end VID must be present, in bounds, not below the start, and the
            // range size endVid - startVid + 1 may not exceed model.getMaxRange(); for example 10
            // to 10 is one VID and passes, 10 to 9 fails.
            if (isRangeSelected &&
                (vidEnd_str.length() == 0 || (endVid = Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID ||
                 endVid > VLAN.MAX_VID || endVid < startVid || endVid - startVid + 1 > model.getMaxRange()))
                return true;
        }
        // When editing with L2CP tunnel by MAC support, a VLAN that the model reports as assigned
        // to an L2CP MAC counts as an error.
        if (isEdit && model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            String vidStart_str = textFieldVid.getText();
            int startVid = Integer.parseInt(vidStart_str);
            if (model.isVLANAssignedToL2CP(startVid) != null)
                return true;
        }
        {
            // The same tally as in getInputErrorMessage: each checked and enabled row adds to one
            // of the stacked, untagged or tagged counters, and its AID goes into selectedPorts in
            // the fixed row order.
            boolean selected = false;
            boolean rangeUntaggedOrStackedSelected = false;
            int numOfUntaggedMembersPerVlan = 0;
            int numOfTaggedMembersPerVlan = 0;
            int numOfStackedMembersPerVlan = 0;
            ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>(); // used for the MEP check
            {
                if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                    selected = true;
                    selectedPorts.add(CEthAid.COLAN());
                    // Range mode may not include untagged or stacked members; a single such row
                    // sets the flag that ends in an error below.
                    if (isRangeSelected && (radioButtonColanUntagged.isSelected() ||
                                            radioButtonColanStacked.isSelected()))
                        rangeUntaggedOrStackedSelected = true;
                    if (radioButtonColanStacked.isSelected())
                        numOfStackedMembersPerVlan++;
                    else if (radioButtonColanUntagged.isSelected())
                        numOfUntaggedMembersPerVlan++;
                    else
                        numOfTaggedMembersPerVlan++;
                }
                for (int i = 0; i < 10; i++) {
                    if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Eth(i + 1));
                        if (isRangeSelected &&
                            (radioButtonPortUntagged[i].isSelected() ||
                             radioButtonPortStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonPortStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonPortUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 1; i++) { // Gbe
                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.GBE(i + 1));
                        if (isRangeSelected &&
                            (radioButtonGbeUntagged[i].isSelected() ||
                             radioButtonGbeStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonGbeStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonGbeUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 128; i++) { // Hsl
                    if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Hsl(i + 1));
                        if (isRangeSelected &&
                            (radioButtonHslUntagged[i].isSelected() ||
                             radioButtonHslStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonHslStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonHslUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 5; i++) {
                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Lag(i + 1));
                        if (isRangeSelected &&
                            (radioButtonLAGUntagged[i].isSelected() ||
                             radioButtonLAGStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonLAGStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonLAGUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                // No selected row, or any range row set untagged or stacked, makes the two
                // trailing else branches return true.
                if (selected) {
                    // if any of the ranged ports are untagged or stacked then
                    // they are not allowed to be ranged
                    if (!rangeUntaggedOrStackedSelected) {
                        final IVLAN[] vlans = model.getVlans();
                        CAid[] selectedAids = new CAid[selectedPorts.size()];
                        selectedPorts.toArray(selectedAids);
                        {

                            // Stacked members may not be mixed with untagged members.
                            if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0)
                                return true;

                            // Unless tagged ports are allowed in stacked VLANs or the M97 feature
                            // is present, a stacked VLAN may have at most one tagged member.
                            if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN) &&
                                !model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1)
                                    return true;
                            }

                            {
                                final boolean isSpecialStacked = model
                                    .isSupported(SupportItem.VLAN_SPECIAL_STACK);
                                // With VLAN_TRAFFIC_STACK_UNTAGGED, a stacked selected port is an
                                // error when the model counts it in more than one VLAN and special
                                // stacking is off, provided another VLAN with a VID exists.
                                if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
                                    if (numOfStackedMembersPerVlan > 0) {
                                        for (int j = 0; j < selectedAids.length; j++) {
                                            if (isStacked(selectedAids[j])) {
                                                for (int i = 0; i < vlans.length; i++) {
                                                    if (vlans[i].getVID() == null)
                                                        continue;
                                                    // The appearance count is looked up for the
                                                    // selected port selectedAids[j] itself.
                                                    int portAppearence = model
                                                        .getPortAppearence((CEthAid) selectedAids[j]);
                                                    if (textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString()))
                                                        continue;
                                                    if (!isSpecialStacked && portAppearence > 1)
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Without that item, a stacked port may not be in another
                                    // VLAN; with special stacking, only traffic VLANs count, and
                                    // only when isMgmtContainsUport is false for the port.
                                    if (numOfStackedMembersPerVlan > 0) {
                                        for (int j = 0; j < selectedAids.length; j++) {
                                            if (isStacked(selectedAids[j])) {
                                                for (int i = 0; i < vlans.length; i++) {
                                                    if (textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString()))
                                                        continue;
                                                    if ((!isSpecialStacked &&
                                                         vlans[i].isContainsPort(selectedAids[j])) ||
                                                        (isSpecialStacked &&
                                                         vlans[i].isContainsPort(selectedAids[j]) &&
                                                         vlans[i].isTypeTraffic() &&
                                                         !model.isMgmtContainsUport(selectedAids[j])))
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Whichever branch ran, a stacked port also fails when another
                                // VLAN contains it, or with special stacking when that VLAN is
                                // MGMT or PWE and holds the port tagged.
                                if (numOfStackedMembersPerVlan > 0) {
                                    for (int j = 0; j < selectedAids.length; j++) {
                                        if (isStacked(selectedAids[j])) {
                                            for (int i = 0; i < vlans.length; i++) {
                                                if (vlans[i].getVID() == null)
                                                    continue;
                                                if (textFieldVid.getText().equals(
                                                    vlans[i].getVID().toString()))
                                                    continue;

                                                if ((!isSpecialStacked &&
                                                     vlans[i].isContainsPort(selectedAids[j])) ||
                                                    (isSpecialStacked &&
                                                     vlans[i].isContainsPort(selectedAids[j]) &&
                                                     vlans[i].isTypeMGMTorPWE() && vlans[i]
                                                         .isTagged(selectedAids[j])))
                                                    return true;
                                            }
                                        }
                                    }
                                }
                            }

                            // A port set tagged here fails when another VLAN with a VID holds it
                            // stacked.
                            if (numOfTaggedMembersPerVlan > 0) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if (isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].getVID() == null)
                                                continue;
                                            if (textFieldVid.getText().equals(
                                                vlans[i].getVID().toString()))
                                                continue;

                                            if (vlans[i].isStacked(selectedAids[j]))
                                                return true;
                                        }
                                    }
                                }
                            }
                        }
                        // On MLxx_CARD elements without M97, a tagged port shared with another
                        // VLAN is allowed only when it is tagged there next to only stacked or
                        // only untagged members, except HSL 1 and Eth 1 to 4 on a model 60 with
                        // TL1 6.2 and up. When editing a MGMT or PWE VLAN, a VLAN here counts if
                        // its VID differs from both the model's management and PWE VLAN VIDs.
                        if (model.isSupported(SupportItem.MLxx_CARD) &&
                            !model.getProductSupport().isFeatureSupported(Feature.M97)) {
                            if ((numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if (isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].isContainsPort(selectedAids[j])) {
                                                if (isEdit && model.isTypeMGMTorPWE() &&
                                                    !model.getMgmtVlan().getVID()
                                                        .equals(vlans[i].getVID()) &&
                                                    !model.getPweVlan().getVID()
                                                        .equals(vlans[i].getVID()) ||
                                                    (isEdit && model.getType()
                                                        .equals(VLANType.TRFC) || !isEdit) &&
                                                    !textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString())) {
                                                    boolean isError = false;
                                                    CAid[] vlanPorts = vlans[i].getPorts();
                                                    // Example: a shared VLAN with ports {Eth 2 tagged,
                                                    // HSL 1 untagged} has 2 ports = 1 untagged + 1, so
                                                    // it passes; adding a stacked HSL 3 makes neither
                                                    // sum equal 3, so it fails.
                                                    if (!(vlans[i]
                                                        .isTagged(selectedAids[j]) && vlanPorts.length == vlans[i]
                                                        .getStackedPorts().length + 1) &&
                                                        !(vlans[i].isTagged(selectedAids[j]) && vlanPorts.length == vlans[i]
                                                            .getUntaggedPorts().length + 1)) {
                                                        isError = true;

                                                        if (model.getProductSupport()
                                                            .isModel60() &&
                                                            model.getProductSupport()
                                                                .isTl1VerSupport_6_2_0andUp()) {
                                                            if (AIDPrefix.HSL.equals(selectedAids[j]
                                                                .getPrefix()) &&
                                                                selectedAids[j].getIndexes()[0] == 1)
                                                                isError = false;
                                                            else if (AIDPrefix.ETH.equals(selectedAids[j]
                                                                .getPrefix()) &&
                                                                (selectedAids[j].getIndexes()[0] == 1 ||
                                                                 selectedAids[j].getIndexes()[0] == 2 ||
                                                                 selectedAids[j].getIndexes()[0] == 3 || selectedAids[j]
                                                                    .getIndexes()[0] == 4))
                                                                isError = false;
                                                        }

                                                        if (isError)
                                                            return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Total members of the new VLAN, compared with the untagged and
                            // stacked counts to tell whether all but one member share a mode.
                            int allPorts = numOfTaggedMembersPerVlan +
                                           numOfUntaggedMembersPerVlan +
                                           numOfStackedMembersPerVlan;
                            // Without M97, a new VLAN whose members are not "one tagged plus the
                            // rest in one mode" may not share a port with a compared VLAN that has
                            // both stacked and tagged ports.
                            if (!model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if ((numOfUntaggedMembersPerVlan > 0 &&
                                         allPorts != numOfUntaggedMembersPerVlan + 1) ||
                                        (numOfStackedMembersPerVlan > 0 &&
                                         allPorts != numOfStackedMembersPerVlan + 1) ||
                                        numOfTaggedMembersPerVlan > 1) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if ((isEdit && model.isTypeMGMTorPWE() &&
                                                 model.isChosenVLAN(vlans[i].getVID()) ||
                                                 (isEdit && model.getType().equals(VLANType.TRFC) || !isEdit) &&
                                                 !textFieldVid.getText().equals(
                                                     vlans[i].getVID().toString())) &&
                                                vlans[i].isContainsPort(selectedAids[j])) {
                                                if (vlans[i].getStackedPorts().length > 0 &&
                                                    vlans[i].getTaggedPortsCount() > 0)
                                                    return true;
                                            }
                                        }
                                    }
                                }
                            }
                            // Without M97, a port set untagged or stacked may not be shared with a
                            // compared VLAN that has any stacked port; VLANs with a null VID are
                            // left out.
                            if (!model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if (!isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].getVID() != null &&
                                                ((isEdit && model.isTypeMGMTorPWE() &&
                                                  model.isChosenVLAN(vlans[i].getVID())) || (isEdit && model.getType()
                                                    .equals(VLANType.TRFC) || !isEdit) &&
                                                                                           !textFieldVid.getText()
                                                                                               .equals(vlans[i].getVID()
                                                                                                   .toString()))) {
                                                if (vlans[i].isContainsPort(selectedAids[j])) {
                                                    if (vlans[i].getStackedPorts().length > 0)
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // True when any selected COLAN or Ethernet port is tagged; it feeds the
                        // tag type check just below.
                        boolean isVlanTagged = false;
                        if (numOfTaggedMembersPerVlan > 0) {
                            for (int j = 0; j < selectedAids.length; j++) {
                                if ((selectedAids[j].getPrefix().equals(AIDPrefix.COLAN) ||
                                     selectedAids[j].getPrefix().equals(AIDPrefix.ETH)) &&
                                    isTagged(selectedAids[j]))
                                    isVlanTagged = true;
                            }
                        }
                        // On ML50_CARD elements with a tag type other than "0x8100", a tagged
                        // COLAN or Ethernet member, here or in the model's port state, is an
                        // error.
                        if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") &&
                            (isVlanTagged || model.isColanTagged() || model.isEthTagged()))
                            return true;

                        // The bridge PPP checks in the same order as in getInputErrorMessage.
                        if (model.isBridgePppMode()) {
                            if (ilegalPortsForPpp())
                                return true;
                            if (model.isPortL3ForPppManagementVlan(selectedAids))
                                return true;
                            if (!isPortLegalL3ForPPP(selectedAids)) {
                                return true;
                            }
                        }
                        // A checked Ethernet port that is a LAG member, or a checked LAG with no
                        // assigned port, is an error.
                        if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
                            for (int i = 0; i < 10; i++) {
                                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                                    if (model.isPortLAGmember(CEthAid.Eth(i + 1))) {
                                        return true;
                                    }
                                }
                            }
                            for (int i = 0; i < 5; i++) {
                                if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                                    if (!model.isPortAssign(i + 1)) {
                                        return true;
                                    }
                                }
                            }
                        }
                        // The configurable Ethernet type rules; here sharing with the management
                        // VLAN is tested only when more than one member is tagged, and a MGMT or
                        // PWE edit with more than one tagged member fails.
                        if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) &&
                            !model.isTagType("0x8100")) {
                            VLAN mgmtVlan = model.getMgmtVlan();
                            CAid aidPorts[] = mgmtVlan.getPorts();
                            if (isEdit && model.isTypeMGMTorPWE() && numOfTaggedMembersPerVlan > 1)
                                return true;
                            if (numOfTaggedMembersPerVlan > 1) {
                                for (int i = 0; i < aidPorts.length; i++) {
                                    for (int j = 0; j < selectedAids.length; j++) {
                                        if (selectedAids[j].toString().equals(aidPorts[i].toString()))
                                            return true;
                                    }
                                }
                            }
                            // With this tag type, COLAN untagged and Ethernet, GBE or LAG rows set
                            // untagged are errors.
                            if (radioButtonColanUntagged.isSelected())
                                return true;
                            for (int i = 0; i < 10; i++) {
                                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() &&
                                    radioButtonPortUntagged[i].isSelected())
                                    return true;
                            }
                            if (model.isSupported(SupportItem.ETH_GBE_PORTS)) {
                                for (int i = 0; i < 1; i++) {
                                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled() &&
                                        radioButtonGbeUntagged[i].isSelected())
                                        return true;
                                }
                            }
                            if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
                                for (int i = 0; i < 5; i++) {
                                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() &&
                                        radioButtonLAGUntagged[i].isSelected())
                                        return true;
                                }
                            }
                        }
                        // An HSL selected together with an Ethernet or LAG port is an error when
                        // any selected AID is an L3 port.
                        if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
                            for (int i = 0; i < 128; i++) { // Hsl
                                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                                    for (int j = 0; j < 10; j++) {
                                        if (checkboxPort[j].isSelected() && checkboxPort[j].isEnabled())
                                            if (checkPortsInL3(selectedAids))
                                                return true;
                                    }
                                    for (int j = 0; j < 5; j++) {
                                        if (checkboxLAG[j].isSelected() && checkboxLAG[j].isEnabled())
                                            if (checkPortsInL3(selectedAids))
                                                return true;
                                    }
                                }
                            }
                        }
                        // In edit mode with CFM support, a tagged member that is still selected
                        // and belongs to a MEP on this VID is an error.
                        if (model.isSupported(SupportItem.CFM) && isEdit &&
                            isPortAssociateToMEP(selectedPorts) != null)
                            return true;

                        // A port assigned as a mirror destination port can't be a member of the
                        // VLAN
                        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
                            for (int j = 0; j < selectedAids.length; j++) {
                                if (model.isAssignedAsDstMirrorPort(selectedAids[j]))
                                    return true;
                            }
                        }

                        // The CES VID check; illegalVlanForCES returns false when PWE is
                        // supported.
                        if (model.isSupported(SupportItem.CES)) {
                            if (illegalVlanForCES())
                                return true;
                        }

                        // The rule membership lock, in the same form as in getInputErrorMessage,
                        // reading isSelected only.
                        if (isEdit && model.isVlanInRules()) {
                            CAid[] ports = model.getPorts();
                            for (int i = 0; i < ports.length; i++) {
                                if (ports[i].getPrefix().equals(AIDPrefix.ETH)) {
                                    if (!checkboxPort[ports[i].getIndexes()[0] - 1].isSelected())
                                        return true;
                                } else if (ports[i].getPrefix().equals(AIDPrefix.HSL)) {
                                    if (!checkboxHsl[ports[i].getIndexes()[0] - 1].isSelected())
                                        return true;
                                }
                            }
                            if (model.getMetaLightNE().getProductSupport()
                                .isTl1VerSupport_6_2_0andUp() && checkboxColan.isSelected()) {
                                if (!model.isVlanContainsPort(CEthAid.COLAN()))
                                    return true;
                            }
                            for (int i = 0; i < checkboxPort.length; i++) {
                                if (checkboxPort[i].isSelected()) {
                                    if (!model.isUsedInRule(CEthAid.Eth(i + 1)))
                                        return true;
                                }
                            }
                            for (int i = 0; i < checkboxHsl.length; i++) {
                                if (checkboxHsl[i].isSelected()) {
                                    if (!model.isUsedInRule(CEthAid.Hsl(i + 1)))
                                        return true;
                                }
                            }
                        }
                    } else
                        return true;
                } else
                    return true;
            }
        }
        // Reached only when every check above passed.
        return false;
    }
    /**
     * One exclusive button group per HSL row, filled by jbInit with that row's tagged, untagged
     * and stacked buttons.
     */
    private final EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[128];

    /**
     * Its selected item is passed to model.setSrcAid by addVlan; setVersionSupport may remove Eth
     * 2 from it when the model is attached.
     */
    private final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    /**
     * Its selected item is passed to model.setLAG by addVlan.
     */
    private final DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
    /**
     * addVlan sends the opposite of this box to model.setSrcTag, so an unchecked box means a
     * tagged source.
     */
    private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();

    private final MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();

    // Builds the layout: general VLAN settings, port/GBE/LAG membership and the scrollable HSL rows.
    private void jbInit() throws Exception {
        // Expects every element of the per-port arrays to exist, which is why the constructor
        // allocates them all before calling this method.
        this.setLayout(gridBagLayout1);
        panelGeneral.setLayout(gridBagLayout1);
        panelGeneral.setOpaque(false);
        panelPorts.setLayout(new GridLayout());
        panelPorts.setOpaque(false);
        // gridBagLayout2 is declared further down, but all instance field initializers run before
        // the constructor body, so the field is already set here.
        panelHsls.setLayout(gridBagLayout2);
        // The IGMP combo shows localized enabled or disabled text instead of the raw yes or no
        // values.
        comboIgmpSnoop.setRenderer(igmpComboBoxRenderer);
        // The title "Title" is a placeholder that setModelObject replaces; setModelObject casts
        // the border to TitledBorder, so this border must stay a TitledBorder.
        scrollPanelHsls.setBorder(new TitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
            UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
        scrollPanelHsls.setOpaque(false);
        scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        // The string key equals the value of ScrollPaneConstants.UPPER_RIGHT_CORNER, so this
        // colours the corner above the vertical scroll bar.
        scrollPanelHsls.getCorner("UPPER_RIGHT_CORNER").setBackground(
            UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));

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
        // The end VID stays disabled until range mode is chosen through rangeListener or
        // rangeTextListener.
        textFieldEndVid.setEnabled(false);
        checkboxSelectAllHSL.setText("Select All");
        labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
        checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

        labelPortTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelPortUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelPortStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

        labelGbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelGbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelGbeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));


        labelHslTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelHslUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelCpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

        labelLAGTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
        labelLAGUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelLAGStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
        labelIgmpSnoop.setText(GlobalResources.getLocalString("AddVLANDialogContent.IgmpSnoop"));
        labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
        noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
        comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);
        // A starting size only; getFromModel sets the final size from calculatePanelPortSize.
        panelPorts.setMinimumSize(new Dimension(640, 505));
        panelPorts.setPreferredSize(new Dimension(640, 505));

        buttonGroupVidGroup.add(radioButtonSingleVid);
        buttonGroupVidGroup.add(radioButtonRangeVid);
        // Single VID mode is the default; the group makes range mode deselect it.
        radioButtonSingleVid.setSelected(true);

        final CEthAid colan = CEthAid.COLAN();

        // The check box texts come from the AID strings, and addVlan joins these texts to build
        // the port lists sent to the model, so the labels must stay identical to the AID text.
        checkboxColan.setText(colan.toString());

        for (int i = 0; i < 10; i++) {
            // Labels for Eth 1 to Eth 10, following the index plus one rule; HSL labels are set
            // later in getFromModel because they depend on the element's first HSL index.
            checkboxPort[i].setText(CEthAid.Eth(i + 1).toString());
        }

        for (int i = 0; i < 5; i++) {
            checkboxLAG[i].setText(CEthAid.Lag(i + 1).toString());
        }

        for (int i = 0; i < 1; i++) {
            checkboxGbe[i].setText(CEthAid.GBE(i + 1).toString());
        }

        checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
        labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
        labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
        checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
        labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));

        // Seven columns fit the four-digit VIDs allowed by the IntegerDocument the constructor
        // installs.
        textFieldVid.setColumns(7);
        textFieldStartVid.setColumns(7);
        textFieldEndVid.setColumns(7);

        textFieldName.setColumns(16);
        textFieldPeerName.setColumns(16);
        panelPeerContent.setLayout(gridBagLayout3);
        panelPeerContent.setOpaque(false);

        textFieldVid.setMinimumSize(new Dimension(80, 21));
        textFieldStartVid.setMinimumSize(new Dimension(80, 21));
        textFieldEndVid.setMinimumSize(new Dimension(80, 21));

        textFieldName.setMinimumSize(new Dimension(130, 21));

        comboEvcAid.setMinimumSize(new Dimension(312, 21));
        comboEvcAid.setMaximumSize(new Dimension(312, 21));
        comboEvcAid.setPreferredSize(new Dimension(312, 21));

        comboProtectedPort.setMinimumSize(new Dimension(100, 21));
        comboProtectedPort.setMaximumSize(new Dimension(100, 21));
        comboProtectedPort.setPreferredSize(new Dimension(100, 21));

        comboIgmpSnoop.setPreferredSize(new Dimension(100, 21));

        // Row 0 holds the general settings and stretches horizontally; row 1 holds the port tables
        // and takes all extra vertical space through weighty 1.0.
        this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // With the default GridLayout of one row, the port group and the HSL scroll pane get equal
        // halves of the width.
        panelPorts.add(panelPort, null);
        panelPorts.add(scrollPanelHsls, null);
        scrollPanelHsls.setViewportView(panelHsls);

        // radioButtonSingleVid and labelVid share cell (0,0); getFromModel shows the radio button
        // only in add mode and the label only in edit mode, so just one of them is visible.
        panelGeneral.add(radioButtonSingleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(labelVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(textFieldVid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The start field, the end label, the end field and the range note all share cell (1,1)
        // and are placed one after another by their left insets of 5, 110, 160 and 255 pixels.
        panelGeneral.add(radioButtonRangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(textFieldStartVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        panelGeneral.add(labelEndVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 110, 0, 0), 0, 0));

        panelGeneral.add(textFieldEndVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 160, 0, 0), 0, 0));

        panelGeneral.add(note, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 255, 5, 80), 0, 0));

        panelGeneral.add(labelName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The name field spans seven columns so it does not widen the VID column.
        panelGeneral.add(textFieldName, new GridBagConstraints(1, 2, 7, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        panelGeneral.add(labelEvcAid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(comboEvcAid, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        panelGeneral.add(labelProtectedPort, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelGeneral.add(comboProtectedPort, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelGeneral.add(noteProtectedPort, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

        panelGeneral.add(labelIgmpSnoop, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(comboIgmpSnoop, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // Row layout of the port group: row 0 headers, row 1 COLAN, rows 2-11 Eth 1-10, row 12 GBE
        // 1, rows 13-17 LAG 1-5 and row 18 a spacer.
        panelPort.add(labelPortTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelPort.add(labelPortUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelPort.add(labelPortStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

        // Column 0 holds the check box, and columns 1, 2 and 3 the tagged, untagged and stacked
        // buttons, in line with the headers above.
        panelPort.add(checkboxColan, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        panelPort.add(radioButtonColanTagged, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelPort.add(radioButtonColanUntagged, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelPort.add(radioButtonColanStacked, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

        // The group lets only one COLAN mode be selected, which isTagged and the validation
        // counters depend on.
        colanGroup.add(radioButtonColanTagged);
        colanGroup.add(radioButtonColanUntagged);
        colanGroup.add(radioButtonColanStacked);


        for (int i = 0; i < 10; i++) {
            // Ethernet row i goes to grid row i + 2, below the header and COLAN rows.
            panelPort.add(checkboxPort[i], new GridBagConstraints(0, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
            panelPort.add(radioButtonPortTagged[i], new GridBagConstraints(1, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
            panelPort.add(radioButtonPortUntagged[i], new GridBagConstraints(2, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
            panelPort.add(radioButtonPortStacked[i], new GridBagConstraints(3, (i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

            // Each Ethernet row's group holds exactly its own three buttons, so rows do not affect
            // one another.
            portGroup[i].add(radioButtonPortTagged[i]);
            portGroup[i].add(radioButtonPortUntagged[i]);
            portGroup[i].add(radioButtonPortStacked[i]);
        }

        // GBE rows follow the 10 Ethernet port rows
        for (int i = 0; i < 1; i++) {
            // GBE row i goes to grid row 10 + i + 2, which is 12 for the one GBE row.
            panelPort.add(checkboxGbe[i], new GridBagConstraints(0, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
            panelPort.add(radioButtonGbeTagged[i], new GridBagConstraints(1, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
            panelPort.add(radioButtonGbeUntagged[i], new GridBagConstraints(2, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
            panelPort.add(radioButtonGbeStacked[i], new GridBagConstraints(3, (10 + i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));
            GBEGroup[i].add(radioButtonGbeTagged[i]);
            GBEGroup[i].add(radioButtonGbeUntagged[i]);
            GBEGroup[i].add(radioButtonGbeStacked[i]);
        }

        // LAG rows follow the port and GBE rows
        for (int i = 0; i < 5; i++) {
            // LAG row i goes to grid row 11 + i + 2, giving rows 13 to 17.
            panelPort.add(checkboxLAG[i], new GridBagConstraints(0, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));

            panelPort.add(radioButtonLAGTagged[i], new GridBagConstraints(1, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));

            panelPort.add(radioButtonLAGUntagged[i], new GridBagConstraints(2, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));

            panelPort.add(radioButtonLAGStacked[i], new GridBagConstraints(3, (11 + i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

            lagGroup[i].add(radioButtonLAGTagged[i]);
            lagGroup[i].add(radioButtonLAGUntagged[i]);
            lagGroup[i].add(radioButtonLAGStacked[i]);
        }

        // The empty label with weighty 1.0 takes the leftover height, which keeps the port rows
        // packed at the top of the group.
        panelPort.add(dummyPort, new GridBagConstraints(0, 18, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));

        // The HSL panel uses row 0 for the select-all box and the column headers; HSL row i goes
        // to grid row i + 1.
        panelHsls.add(checkboxSelectAllHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        panelHsls.add(labelHslTagged, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelHsls.add(labelHslUntagged, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
        panelHsls.add(labelCpeStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

        // The four constraint objects are reused with only gridy changed; GridBagLayout stores a
        // copy of the constraints at add time, so changing them afterwards does not move rows
        // already added.
        GridBagConstraints cbxHslLayout = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
        GridBagConstraints rbHslTagLayout = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 35, 3, 0), 0, 0);
        GridBagConstraints rbUntagHslLayout = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0);
        GridBagConstraints rbStackHslLayout = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0);


        for (int i = 0; i < 128; i++) {
            cbxHslLayout.gridy = (i + 1);
            panelHsls.add(checkboxHsl[i], cbxHslLayout);
            rbHslTagLayout.gridy = (i + 1);
            panelHsls.add(radioButtonHslTagged[i], rbHslTagLayout);
            rbUntagHslLayout.gridy = (i + 1);
            panelHsls.add(radioButtonHslUntagged[i], rbUntagHslLayout);
            rbStackHslLayout.gridy = (i + 1);
            panelHsls.add(radioButtonHslStacked[i], rbStackHslLayout);
            // Each HSL row has its own button group, so each row keeps exactly one selected mode.
            CPEGroup[i].add(radioButtonHslTagged[i]);
            CPEGroup[i].add(radioButtonHslUntagged[i]);
            CPEGroup[i].add(radioButtonHslStacked[i]);
        }

        panelHsls.add(dummyPort1, new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        // Select-all applies only to HSL check boxes that are visible and enabled
        checkboxSelectAllHSL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only rows that are visible and enabled follow the select-all box, so hidden rows
                // and rows locked by the used-port rules keep their state.
                for (int i = 0; i < 128; i++) {
                    if (checkboxHsl[i].isVisible() && checkboxHsl[i].isEnabled()) {
                        checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
                    }
                }
            }
        });
    }
    /**
     * Peer-node labels, set in jbInit.
     */
    private final DialogPlainLabel labelPeerName = new DialogPlainLabel();
    private final DialogPlainLabel labelPeerPort = new DialogPlainLabel();
    private final DialogTextField textFieldPeerName = new DialogTextField();
    /**
     * A combo box despite its name, listing Ethernet ports for the peer node; portComboBoxListener
     * and untaggedCheckBoxListener read or set it, and setVersionSupport may remove Eth 2 from it.
     */
    private final DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());
    /**
     * untaggedCheckBoxListener sets it from the source untagged state and the peer node's current
     * untagged state.
     */
    private final MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();

    private final DialogNoteLabel labelNote = new DialogNoteLabel();

    /**
     * Uses gridBagLayout3, installed in jbInit.
     */
    private final JPanel panelPeerContent = new JPanel();
    /**
     * Spacer placed below the last port row to take the extra height.
     */
    private final JLabel dummyPort = new JLabel();
    private final JLabel dummyPort1 = new JLabel();

    /**
     * Holds the range limit note that getFromModel formats with the model's maximum range; it is
     * shown only in add mode.
     */
    private final DialogPlainLabel note = new DialogPlainLabel();

    private final GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Its selected item goes to model.setDstAid in addVlan.
     */
    private final DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
    private final DialogPlainLabel labelDstPort = new DialogPlainLabel();
    private final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    /**
     * getFromModel fills it with AIDPrefix.NONE followed by the EVC AIDs and gives it an
     * EVCComboBoxRenderer; addVlan sends the selected item's text to the model when EVC is
     * supported.
     */
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogBoldLabel labelIgmpSnoop = new DialogBoldLabel();
    /**
     * Holds BoolYN values and shows them through igmpComboBoxRenderer; in edit mode of a
     * non-traffic VLAN getFromModel disables it and selects NO.
     */
    private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
    /**
     * Holds BoolYN values shown through rendererIsolatedPortYesNo; shown only when
     * setVersionSupport finds isolated-port support at level 3.
     */
    private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
    
    /**
     * Selects the ports held by the model and enables / disables their components,
     * then selects the untagged and stacked radio buttons of the model's ports.
     * 
     * @param b true to enable the model's port components, false to disable them
     */
    private void enablePortsComponents(boolean b){
    
    // Loads an existing VLAN's membership into the table. First every stored port is checked and
    // its row enabled or disabled with the argument; then the untagged list and finally the
    // stacked list select their buttons. Because each row's buttons share a group, selecting
    // untagged or stacked drops the tagged default; a port found in both lists ends up stacked,
    // since the stacked list is applied last.
    AddVLANDialogModel myModel = (AddVLANDialogModel)model;
    
    CAid[] ports = myModel.getPorts();

    int size = ports.length;
    for(int i=0; i<size; i++){
        // Null entries in the model's port array are skipped.
        if(ports[i] == null){
        continue;
        }

        if(ports[i].getPrefix() == AIDPrefix.COLAN){
        checkboxColan.setSelected(true);
        checkboxColan.setEnabled(b);
        radioButtonColanUntagged.setEnabled(b);
        radioButtonColanTagged.setEnabled(b);
        radioButtonColanStacked.setEnabled(b);
        }else if(ports[i].getPrefix() == AIDPrefix.ETH){
        // The port number from the AID becomes the row index, e.g. Eth 6 sets index 5 in each
        // array.
        checkboxPort[ports[i].getIndexes()[0]-1].setSelected(true);
        checkboxPort[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonPortUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonPortTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonPortStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
        }else if(ports[i].getPrefix() == AIDPrefix.GBE){
        checkboxGbe[ports[i].getIndexes()[0]-1].setSelected(true);
        checkboxGbe[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonGbeUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonGbeTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonGbeStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
        }else if(ports[i].getPrefix() == AIDPrefix.LAG){
        checkboxLAG[ports[i].getIndexes()[0]-1].setSelected(true);
        checkboxLAG[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonLAGUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonLAGTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonLAGStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
        }else if(ports[i].getPrefix() == AIDPrefix.HSL){
        checkboxHsl[ports[i].getIndexes()[0]-1].setSelected(true);
        checkboxHsl[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonHslUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonHslTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
        radioButtonHslStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
        }
    }

    // Ports the model lists as untagged.
    CAid[] uports = myModel.getUports();

    size = uports.length;
    for(int i=0; i<size; i++){
        if(uports[i] == null){
        continue;
        }

        if(uports[i].getPrefix() == AIDPrefix.COLAN){
        radioButtonColanUntagged.setSelected(true);
        }else if(uports[i].getPrefix() == AIDPrefix.ETH){
        radioButtonPortUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
        }else if(uports[i].getPrefix() == AIDPrefix.GBE){
        radioButtonGbeUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
        }else if(uports[i].getPrefix() == AIDPrefix.HSL){
        radioButtonHslUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
        }else if(uports[i].getPrefix() == AIDPrefix.LAG){
        radioButtonLAGUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
        }
    }

    // Ports the model lists as stacked.
    CAid[] sports = myModel.getSports();

    size = sports.length;
    for(int i=0; i<size; i++){
        if(sports[i] == null){
        continue;
        }

        if(sports[i].getPrefix() == AIDPrefix.COLAN){
        radioButtonColanStacked.setSelected(true);
        }else if(sports[i].getPrefix() == AIDPrefix.ETH){
        radioButtonPortStacked[sports[i].getIndexes()[0]-1].setSelected(true);
        }else if(sports[i].getPrefix() == AIDPrefix.GBE){
        radioButtonGbeStacked[sports[i].getIndexes()[0]-1].setSelected(true);
        }else if(sports[i].getPrefix() == AIDPrefix.HSL){
        radioButtonHslStacked[sports[i].getIndexes()[0]-1].setSelected(true);
        }else if(sports[i].getPrefix() == AIDPrefix.LAG){
        radioButtonLAGStacked[sports[i].getIndexes()[0]-1].setSelected(true);
        }
    }
    }
    
    /**
     * This method sets the HSL visible properties according to isMgmt flag
     * @param isMgmt
     */
    private void setVisibleHslPortsAccordingType(boolean isMgmt){
    
    // Sets which HSL mode columns are visible for the VLAN type. It hides all untagged and stacked
    // HSL buttons, shows stacked buttons for non-management VLANs when CPE stacking is supported,
    // hides all stacked columns for management VLANs, and shows untagged buttons for management
    // VLANs with untagged-port support or whenever VLAN_TRAFFIC_STACK_UNTAGGED is supported.
    AddVLANDialogModel myModel = (AddVLANDialogModel)model;
    
    // Without a model nothing is changed.
    if (myModel == null){
        return;
    }
    
    labelHslUntagged.setVisible(false);
    labelCpeStacked.setVisible(false);

    for(int i=0; i<128 ; i++){
        radioButtonHslUntagged[i].setVisible(false);
        radioButtonHslStacked[i].setVisible(false);
    }
    
    if(!isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)){
        
        labelCpeStacked.setVisible(true);
        
        // The loop covers rows from first HSL index minus one up to the CPE count minus one; for
        // example first index 1 and count 8 show HSL 1 to 8.
        int hslCount = model.getMetaLightNE().getCPECount();
        int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
        
        for(int i = hslFirst; i < hslCount; i++){
        radioButtonHslStacked[i].setVisible(true);
        }
    }

    // Management VLANs lose the stacked column on all port types, not only on HSL.
    if(isMgmt){
        disableStackedPorts(myModel);
    }
    
    // For a management VLAN, untagged HSL buttons are shown only with the
    // VLAN_CPE_MGMT_UNTAGGED_PORT item.
    if(isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_MGMT_UNTAGGED_PORT)){
        
        labelHslUntagged.setVisible(true);
        
        for(int i = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1; i < myModel.getMetaLightNE().getCPECount(); i++){
        radioButtonHslUntagged[i].setVisible(true);
        }
        
    }
    
    // This runs last, so with VLAN_TRAFFIC_STACK_UNTAGGED the untagged HSL buttons are shown for
    // every VLAN type.
    if(myModel.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)){
        
        labelHslUntagged.setVisible(true);
        
        for(int i = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1; i < myModel.getMetaLightNE().getCPECount(); i++){
        radioButtonHslUntagged[i].setVisible(true);
        }
        
    }
    
    }
    
    /**
     * Hides the stacked ports radio buttons and labels for all port types.
     */
    private void disableStackedPorts(AddVLANDialogModel myModel){
    
        // Hides, rather than disables, the stacked column of every port type, covering as many
        // rows as the element reports for each type. getFromModel calls it for bridge PPP mode and
        // setVisibleHslPortsAccordingType calls it for management VLANs.
        labelPortStacked.setVisible(false);
        labelGbeStacked.setVisible(false);
        labelCpeStacked.setVisible(false);
        labelLAGStacked.setVisible(false);
        
        radioButtonColanStacked.setVisible(false);

        for(int i=0; i<myModel.getMetaLightNE().getEthPortCount(); i++){
            radioButtonPortStacked[i].setVisible(false);
        }
                
        for(int i=0; i<myModel.getMetaLightNE().getGBEPortCount(); i++){
            radioButtonGbeStacked[i].setVisible(false);
        }
        
        int hslCount = model.getMetaLightNE().getCPECount();
        for(int i=0; i<hslCount; i++){
            radioButtonHslStacked[i].setVisible(false);
        }
            
        for(int i=0; i<myModel.getMetaLightNE().getLAGCount(); i++){
            radioButtonLAGStacked[i].setVisible(false);
        }
    }

    /**
     * Enables or disables all the ports.
     * @param isEnabled
     */
    private void setEnabledAll(boolean isEnabled){
    
    // Used only for view mode in getFromModel, to lock every check box and mode button, hidden
    // rows included.
    checkboxColan.setEnabled(isEnabled);
    radioButtonColanUntagged.setEnabled(isEnabled);
    radioButtonColanTagged.setEnabled(isEnabled);
    radioButtonColanStacked.setEnabled(isEnabled);
    
    for(int i=0; i<10; i++){
        checkboxPort[i].setEnabled(isEnabled);
        radioButtonPortUntagged[i].setEnabled(isEnabled);
        radioButtonPortTagged[i].setEnabled(isEnabled);
        radioButtonPortStacked[i].setEnabled(isEnabled);
    }
    
    for(int i=0; i<1; i++){
        checkboxGbe[i].setEnabled(isEnabled);
        radioButtonGbeUntagged[i].setEnabled(isEnabled);
        radioButtonGbeTagged[i].setEnabled(isEnabled);
        radioButtonGbeStacked[i].setEnabled(isEnabled);
    }
    
    for(int i=0; i<128; i++){
        checkboxHsl[i].setEnabled(isEnabled);
        radioButtonHslUntagged[i].setEnabled(isEnabled);
        radioButtonHslTagged[i].setEnabled(isEnabled);
        radioButtonHslStacked[i].setEnabled(isEnabled);
    }
    
    for(int i=0; i<5; i++){	    
        checkboxLAG[i].setEnabled(isEnabled);
        radioButtonLAGUntagged[i].setEnabled(isEnabled);
        radioButtonLAGTagged[i].setEnabled(isEnabled);
        radioButtonLAGStacked[i].setEnabled(isEnabled);
    }
    }

    /**
     * Enables or disables all the stacked ports.
     * @param isEnabled
     */
    private void setEnabledAllOnStacked(boolean isEnabled){

    // Disables only the stacked buttons of every row, leaving tagged and untagged as they are;
    // getFromModel calls it when editing a MGMT or PWE VLAN.
    radioButtonColanStacked.setEnabled(isEnabled);

    for(int i=0; i<10; i++){
        radioButtonPortStacked[i].setEnabled(isEnabled);
    }

    for(int i=0; i<1; i++){
        radioButtonGbeStacked[i].setEnabled(isEnabled);
    }

    for(int i=0; i<128; i++){
        radioButtonHslStacked[i].setEnabled(isEnabled);
    }

    for(int i=0; i<5; i++){	    
        radioButtonLAGStacked[i].setEnabled(isEnabled);
    }
    }

    @Override
    public Class<? extends DialogModel> getModelClass(){
    // Tells the base class which model class this content needs; the casts throughout the class
    // depend on it.
    return AddVLANDialogModel.class;
    }

    /**
     * Reads the single VID or the VID range and submits the VLAN add or edit.
     * @return always true.
     */
    @Override
    public boolean performEdit(){

    // In single mode the VID field is parsed and submitted. In range mode the start and end are
    // parsed, the model is switched to range mode for the call, and the finally block switches it
    // back even when addVlan throws.
    AddVLANDialogModel	model = (AddVLANDialogModel)this.model;
    Integer endVid = new Integer(0);
    Integer startVid;

    if(radioButtonSingleVid.isSelected()){	// Add a single VID.
        // Integer.valueOf throws NumberFormatException on non-numeric text; the VID checks in
        // hasInputErrors test the same field.
        startVid = Integer.valueOf(textFieldVid.getText());
        model.setIsRange(false);
        addVlan(startVid, false);
    }else{							// Add a range.
        startVid = Integer.valueOf(textFieldStartVid.getText());
        endVid = Integer.valueOf(textFieldEndVid.getText());
        model.setIsRange(true);
        try{
        	addVlan(startVid, endVid);
        }finally{
        model.setIsRange(false);
        }
    }

    return true;
    }

    private boolean addVlan(Integer startVid, Integer endVid){

    // Stores the end VID first, then submits through the single-VID path with forceEnter false, so
    // one code path builds the request for both modes.
    AddVLANDialogModel	model = (AddVLANDialogModel)this.model;

    model.setEndVID(endVid);
    return addVlan(startVid, false);
    }

    // Collects the selected ports into the model and submits it.
    // forceEnter is passed on to the model. To add a range of VIDs call addVlan(startVid, endVid);
    private boolean addVlan(Integer vid, boolean forceEnter){
    
    AddVLANDialogModel	model = (AddVLANDialogModel)this.model;

    // Builds three '&'-joined lists from the check box texts in row order COLAN, Eth, GBE, HSL,
    // LAG: ports holds every checked and enabled row, uports the untagged ones, sports the stacked
    // ones; tagged rows appear only in ports. Example: Eth 1 tagged, Eth 3 untagged, HSL 2 stacked
    // gives ports "E1&E3&H2", uports "E3" and sports "H2", where each name is the row's check box
    // text.
    try{

        String ports = "";
        String uports = "";
        String sports = "";

        if(checkboxColan.isSelected() && checkboxColan.isEnabled()){
        	// The first entry is added without a separator and every later one gets a leading '&',
        	// so the lists never begin or end with '&'.
        	if(ports.equals("")){
            ports += checkboxColan.getText();
        } else{
            ports += "&"+checkboxColan.getText();
        }
        if(radioButtonColanUntagged.isSelected() && checkboxColan.isEnabled()){
            if(uports.equals("")){
            uports += checkboxColan.getText();
            }else{
            uports += "&"+checkboxColan.getText();
            }
    	    }else if(radioButtonColanStacked.isSelected() && checkboxColan.isEnabled()){
    		if(sports.equals("")){
    		    sports += checkboxColan.getText();
    		}else{
    		    sports += "&"+checkboxColan.getText();
    		}
    	    }
        }

        for(int i=0; i<10; i++){
        if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
            if(ports.equals("")){
            ports += checkboxPort[i].getText();
            }else{
            ports += "&"+checkboxPort[i].getText();
            }
    
            if(radioButtonPortUntagged[i].isSelected() && checkboxPort[i].isEnabled()){
            if(uports.equals("")){
                uports += checkboxPort[i].getText();
            }else{
                uports += "&"+checkboxPort[i].getText();
            }
            }else if(radioButtonPortStacked[i].isSelected() && checkboxPort[i].isEnabled()){
            if(sports.equals("")){
                sports += checkboxPort[i].getText();
            }else{
                sports += "&"+checkboxPort[i].getText();
            }
            }
        }
        }

        for(int i=0; i<1; i++){
        if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
            if(ports.equals("")){
            ports += checkboxGbe[i].getText();
            }else{
            ports += "&"+checkboxGbe[i].getText();
            }

            if(radioButtonGbeUntagged[i].isSelected() && checkboxGbe[i].isEnabled()){
            if(uports.equals("")){
                uports += checkboxGbe[i].getText();
            }else{
                uports += "&"+checkboxGbe[i].getText();
            }
            }else if(radioButtonGbeStacked[i].isSelected() && checkboxGbe[i].isEnabled()){
            if(sports.equals("")){
                sports += checkboxGbe[i].getText();
            }else{
                sports += "&"+checkboxGbe[i].getText();
            }
            }
        }
        }

        for(int i=0; i<128; i++){
        if(checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
            if(ports.equals("")){
            ports += checkboxHsl[i].getText();
            }else{
            ports += "&"+checkboxHsl[i].getText();
            }

            if(radioButtonHslUntagged[i].isSelected() && checkboxHsl[i].isEnabled()){
            if(uports.equals("")){
                uports += checkboxHsl[i].getText();
            }else{
                uports += "&"+checkboxHsl[i].getText();
            }
            }else if(radioButtonHslStacked[i].isSelected() && checkboxHsl[i].isEnabled()){
            if(sports.equals("")){
                sports += checkboxHsl[i].getText();
            }else{
                sports += "&"+checkboxHsl[i].getText();
            }
            }
        }
        }

        for(int i=0; i<5; i++){
        if(checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()){
            if(ports.equals("")){
            ports += checkboxLAG[i].getText();
            }else{
            ports += "&"+checkboxLAG[i].getText();
            }

            if(radioButtonLAGUntagged[i].isSelected() && checkboxLAG[i].isEnabled()){
            if(uports.equals("")){
                uports += checkboxLAG[i].getText();
            }else{
                uports += "&"+checkboxLAG[i].getText();
            }
            }else if(radioButtonLAGStacked[i].isSelected() && checkboxLAG[i].isEnabled()){
            if(sports.equals("")){
                sports += checkboxLAG[i].getText();
            }else{
                sports += "&"+checkboxLAG[i].getText();
            }
            }
        }
        }

        // Copies the VID, name, mode and selections into the model; the model builds and sends the
        // request in performEdit.
        model.setVID(vid);
        model.setName(textFieldName.getText());
        model.setIsEdit(isEdit);

        model.setSrcAid((CEthAid)comboboxPort.getSelectedItem());
        model.setDstAid((CEthAid)comboboxDstPort.getSelectedItem());

        // BoolYN.valueOf turns the unchecked untagged box into YES for a tagged source.
        model.setSrcTag(BoolYN.valueOf(!checkboxUntagged.isSelected()));

        model.setPorts(ports);
        model.setUports(uports);
        // For PWE VLANs the stacked list is not passed to the model.
        if(!model.getType().equals(VLANType.PWE)){
        model.setSports(sports);
        }
        model.setForceEnter(forceEnter);
        model.setLAG((CEthAid) comboboxLAG.getSelectedItem());
        
        // The EVC item's text is sent, which is the text of AIDPrefix.NONE when no EVC is chosen.
        if(model.getProductSupport().isSupported(SupportItem.EVC)){
        model.setEvcAid(comboEvcAid.getSelectedItem().toString());
        }
        
        // Isolated ports are set to null when the element lacks the item, so that field is cleared
        // in the model.
        if(model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT)){
        model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
        }else{
        model.setIsolatedPorts(null);
        }
        
        if(model.isSupported(SupportItem.IGMP)){
        model.setIgmpSnoop((BoolYN) comboIgmpSnoop.getSelectedItem());
        }

    } catch (Exception e){
        // An exception while collecting is printed and submission still goes ahead with whatever
        // the model received up to that point.
        e.printStackTrace();
    }

    // The result is the model's, not a fixed value.
    return model.performEdit();
    }

    
    
    /**
     * Draws the EVC combo items. A null item shows empty text, an AIDPrefix item (the NONE entry)
     * shows its localized name, and any other item is taken as an EVC AID string and shown with
     * the EVC id the model returns for it in brackets.
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer
    {
        /**
         * The model used to look up the EVC id for each AID.
         */
        AddVLANDialogModel model;

        public EVCComboBoxRenderer(AddVLANDialogModel model) {
            this.model=model;
        }

        /* (non-Javadoc)
         * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            // A selected row takes the list's selection colours, any other row its normal colours.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Swing renders the closed combo's display cell with index -1, so only rows in the
                // open list set the tooltip to the item's text.
                if (-1<index) {
                    // show the value as tool tip
                    list.setToolTipText(value.toString());
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // Set the text.
            if(value == null) setText ("");
            else if (value instanceof AIDPrefix)
            {setText(value == null ? "" : GlobalResources.getLocalString(value));}

            else 
            {		
                // A value that is neither null nor an AIDPrefix is cast to String; any other type
                // throws ClassCastException.
                String evcId = model.getEVCId((String)value);
                setText(value.toString()+"("+evcId+")");
            }  	     



            // Select the font.
            setFont(list.getFont());

            return this;   	  
        }

    }
    
    /**
     * Returning true tells the base dialog that it may skip the edit when the user made no change.
     */
    @Override
    public boolean skipEditWhenNoUserInput() { return true; }
    
    /**
     * The operation commands are the same ENT and ED VLAN pair that getTl1Command builds.
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    
    /**
     * Builds the ENT-VLAN and ED-VLAN command names through Tl1CommandBuilder; callers can use it
     * without an instance.
     */
    public static String[] getTl1Command() {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN)
        };
    }
    
    /**
     * Narrows HSL row j from the model's view of how that HSL is used in other VLANs. The rules
     * split on VLAN_SPECIAL_STACK, and both branches end with appearance-count limits on stacking.
     * The last test below disables stacking whenever a MGMT or PWE VLAN is being edited, whatever
     * the branches decided.
     */
    public void updateCPEUsedPort(int j)
    {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CEthAid hsl = CEthAid.Hsl(j+1);
        
        // With special stacking, an HSL that other VLANs hold untagged loses only its untagged
        // button, and one they hold stacked is locked to tagged only when
        // VLAN_TRAFFIC_STACK_UNTAGGED is not supported.
        if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK))
        {
            if (model.isContainsUport(hsl))
            {
                // The restriction does not apply when editing a VLAN in which this HSL is already
                // untagged; in add mode it always applies.
                if ((isEdit && model.isUntagged(hsl) == false) || isEdit == false) 
                {
                    radioButtonHslUntagged[j].setEnabled(false);
                }
            }
            else if (model.isContainsSport(hsl))
            {
                if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED) == false)
                {    
                    if ((isEdit && model.isStacked(hsl) == false) || isEdit == false) 
                    {
                        // When editing a MGMT or PWE VLAN the row is left as it is here.
                        if (!(isEdit && model.isTypeMGMTorPWE()))
                        {    
                            radioButtonHslStacked[j].setEnabled(false);
                            radioButtonHslTagged[j].setSelected(true);
                            checkboxHsl[j].setEnabled(false);
                        }
                    }
                }
            }
            if (model.isStacked())
            {
                // The expression is false only when editing a VLAN in which this HSL is stacked;
                // in every other case, add mode included, the untagged button is disabled when the
                // model reports stacking.
                if ((isEdit && model.isStacked(hsl) && isEdit) == false) 
                    radioButtonHslUntagged[j].setEnabled(false);
            }
            // With special stacking, editing without management untagged use allows stacking at
            // appearance 0, or at 1 when this VLAN holds the port; with management untagged use
            // each limit is one higher; in add mode a count of 2 or more blocks stacking. Example:
            // adding with HSL 3 counted in 1 VLAN leaves stacking enabled, counted in 2 disables
            // it.
            int iPortAppearence = model.getPortAppearence(hsl);
            if (isEdit && (model.isMgmtContainsUport(hsl) == false))
            {
                // The empty branch is the allowed case and keeps the button as it is.
                if ((model.isVlanContainsPort(hsl) && iPortAppearence == 1) || iPortAppearence == 0)
                {
                      
                }
                else
                    radioButtonHslStacked[j].setEnabled(false);
            }
            else if (isEdit && model.isMgmtContainsUport(hsl) )
            {
                if ((model.isVlanContainsPort(hsl) && iPortAppearence == 2) || iPortAppearence == 1)
                {
                    
                }
                else
                    radioButtonHslStacked[j].setEnabled(false);
            }
            else if (isEdit == false)
            {
                if (iPortAppearence >= 2)
                {
                    radioButtonHslStacked[j].setEnabled(false);
                }
            }
            // With VLAN_TRAFFIC_STACK_UNTAGGED, untagged is also blocked for a port counted in 2
            // VLANs while stacking is in use.
            if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
            {
                if (model.isStacked() && ((isEdit && model.isStacked(hsl) && isEdit) == false))
                {
                    if (iPortAppearence == 2)
                    {
                        radioButtonHslUntagged[j].setEnabled(false);
                    }
                }
                // The stacked button then simply follows the check box, which replaces whatever
                // the appearance rules above set.
                if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
                {
                    radioButtonHslStacked[j].setEnabled(checkboxHsl[j].isSelected());
                }
            }
        }
        else
        {
            // Without special stacking, an HSL that other VLANs hold untagged is forced to tagged,
            // with its untagged and stacked buttons disabled, unless the VLAN being edited already
            // holds it untagged.
            if (model.isContainsUport(hsl))
            {
                if ((isEdit && model.isUntagged(hsl) == false) || isEdit == false) 
                {
                    radioButtonHslUntagged[j].setEnabled(false);
                    radioButtonHslStacked[j].setEnabled(false);
                    radioButtonHslTagged[j].setSelected(true);						
                }
            }
            else if ((model.isContainsSport(hsl)))
            {
                // An HSL that other VLANs hold stacked is forced to tagged and its check box is
                // disabled, unless the VLAN being edited already holds it stacked.
                if ((isEdit && model.isStacked(hsl) == false) || isEdit == false) 
                {
                    radioButtonHslStacked[j].setEnabled(false);
                    radioButtonHslTagged[j].setSelected(true);
                    checkboxHsl[j].setEnabled(false);
                }
            }
            if (model.isStacked())
            {
                if ((isEdit && model.isStacked(hsl) && isEdit) == false) 
                    radioButtonHslUntagged[j].setEnabled(false);
            }
            // Without special stacking the limits are stricter: editing allows stacking only at
            // appearance 0, or 1 when this VLAN holds the port; adding blocks stacking once the
            // port is in any VLAN. Example: adding with HSL 4 counted in 1 VLAN disables its
            // stacked button.
            int iPortAppearence = model.getPortAppearence(hsl);           
            if (isEdit )
            {
                if ((model.isVlanContainsPort(hsl) && iPortAppearence == 1) || iPortAppearence == 0)
                {
                      
                }
                else
                    radioButtonHslStacked[j].setEnabled(false);
            }
            else
            {
                if (iPortAppearence >= 1)
                {
                    radioButtonHslStacked[j].setEnabled(false);
                }
            }			
        }
        // Stacking is never offered while editing a MGMT or PWE VLAN.
        if (isEdit && model.isTypeMGMTorPWE())
        {
            radioButtonHslStacked[j].setEnabled(false);
        }
        
    }
    public void updateEthUsedPort(int j)
    {
        // Applies to Ethernet row j the same rules as the HSL rows without special stacking: ports
        // used untagged or stacked elsewhere are forced to tagged, and stacking is limited by how
        // many VLANs use the port.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CEthAid eth = CEthAid.Eth(j+1);
        // Read once because both the else-if below and the untagged test after it need it.
        boolean isContainsSport = model.isContainsSport(eth);      
        if (model.isContainsUport(eth))
        {
            if ((isEdit && model.isUntagged(CEthAid.Eth(j+1)) == false) || isEdit == false) 
            {					
                radioButtonPortUntagged[j].setEnabled(false);
                radioButtonPortStacked[j].setEnabled(false);
                radioButtonPortTagged[j].setSelected(true);
            }
        }
        else if (isContainsSport)
        {
            if ((isEdit && model.isStacked(eth) == false) || isEdit == false) 
            {
                radioButtonPortStacked[j].setEnabled(false);
                radioButtonPortTagged[j].setSelected(true);
                checkboxPort[j].setEnabled(false);

            }
        }
        // A port stacked elsewhere also loses its untagged button, unless the VLAN being edited
        // holds it stacked.
        if (isContainsSport)
        {
            if ((isEdit && model.isStacked(eth) && isEdit) == false) 
                radioButtonPortUntagged[j].setEnabled(false);
        }
        // Example: adding while Eth 2 is counted in 1 VLAN disables its stacked button; editing
        // keeps the button enabled only at count 0, or 1 when this VLAN holds the port.
        int iPortAppearence = model.getPortAppearence(eth);
        
        if (isEdit )
        {
            if ((model.isVlanContainsPort(eth) && iPortAppearence == 1) || iPortAppearence == 0)
            {
                  
            }
            else
                radioButtonPortStacked[j].setEnabled(false);

        }
        else if (iPortAppearence >= 1)
        {
            radioButtonPortStacked[j].setEnabled(false);
        }
    	// Stacking is not offered while editing a MGMT or PWE VLAN.
    	if (isEdit && model.isTypeMGMTorPWE())
            radioButtonPortStacked[j].setEnabled(false);
    }
    public void updateLAGUsedPort(int j)
    {
        // The LAG row gets the same rules as an Ethernet row, with the LAG's AID built from row j
        // as LAG j + 1.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CEthAid lag = CEthAid.Lag(j+1);
        if (model.isContainsUport(lag))
        {
            if ((isEdit && model.isUntagged(lag) == false) || isEdit == false) 
            {
                radioButtonLAGUntagged[j].setEnabled(false);
                radioButtonLAGStacked[j].setEnabled(false);
                radioButtonLAGTagged[j].setSelected(true);							
            }
        }
        else if (model.isContainsSport(lag))
        {
            if((isEdit && model.isStacked(lag) == false) || isEdit == false) 
            {
                radioButtonLAGStacked[j].setEnabled(false);
                radioButtonLAGTagged[j].setSelected(true);
                checkboxLAG[j].setEnabled(false);
            }
        }
        if (model.isContainsSport(lag))
        {
            if ((isEdit && model.isStacked(lag) && isEdit) == false) 
                radioButtonLAGUntagged[j].setEnabled(false);

        }
        // Stacking limits by appearance count, as for Ethernet: adding blocks it once the LAG is
        // in any VLAN.
        int iPortAppearence = model.getPortAppearence(lag);
        if (isEdit )
        {
            if ((model.isVlanContainsPort(lag) && iPortAppearence == 1) || iPortAppearence == 0)
            {
                  
            }
            else
                radioButtonLAGStacked[j].setEnabled(false);
        	
        }
        else if (iPortAppearence >= 1)
        {
            radioButtonLAGStacked[j].setEnabled(false);
        }
    	if (isEdit && model.isTypeMGMTorPWE())
    		radioButtonLAGStacked[j].setEnabled(false);
    }
    public void updateColanUsedPort()
    {	
        // The COLAN row gets the same rules as an Ethernet row; it has no index because there is
        // one COLAN row.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CEthAid CoLAN = CEthAid.COLAN();
        boolean isContainsSport = model.isContainsSport(CoLAN);
            if (model.isContainsUport(CoLAN))
            {
                if ((isEdit && model.isUntagged(CoLAN) == false) || isEdit == false) 
                {
                    radioButtonColanUntagged.setEnabled(false);								
                    radioButtonColanStacked.setEnabled(false);
                    radioButtonColanTagged.setSelected(true);								
                }
            }
            else if (isContainsSport)
            {
                if ((isEdit && model.isStacked(CoLAN) == false ) || isEdit == false) 
                {
                    radioButtonColanStacked.setEnabled(false);
                    radioButtonColanTagged.setSelected(true);
                    checkboxColan.setEnabled(false);
                }
            }
            if (isContainsSport)
            {
                if ((isEdit && model.isStacked(CoLAN) && isEdit) == false) 
                    radioButtonColanUntagged.setEnabled(false);
            }
            // Adding blocks COLAN stacking once the model counts it in any VLAN; editing allows it
            // only at count 0, or 1 when this VLAN holds it.
            int iPortAppearence = model.getPortAppearence(CoLAN);
            
            if (isEdit )
            {
                if ((model.isVlanContainsPort(CoLAN) && iPortAppearence == 1) || iPortAppearence == 0)
                {
                      
                }
                else
                    radioButtonColanStacked.setEnabled(false);
                	
            }
            else if (iPortAppearence >= 1)
            {
                radioButtonColanStacked.setEnabled(false);
            }
        	if (isEdit && model.isTypeMGMTorPWE())
        		radioButtonColanStacked.setEnabled(false);
    }
    public void updateGBEUsedPort(int j)
    {
        // The GBE row gets the same rules as an Ethernet row, with the AID built as GBE j + 1.
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CEthAid gbe = CEthAid.GBE(j+1);                 
        boolean isContainsSport = model.isContainsSport(gbe);      
        if (model.isContainsUport(gbe))
        {
            if ((isEdit && model.isUntagged(gbe) == false) || isEdit == false) 
            {
                radioButtonGbeUntagged[j].setEnabled(false);
                radioButtonGbeStacked[j].setEnabled(false);
                radioButtonGbeTagged[j].setSelected(true);	
            }
        }
        else if (isContainsSport)
        {
            if ((isEdit && model.isStacked(gbe) == false) || isEdit == false) 
            {
                radioButtonGbeStacked[j].setEnabled(false);
                radioButtonGbeTagged[j].setSelected(true);
                checkboxGbe[j].setEnabled(false);
            }
        }
        if (isContainsSport)
        {
            if ((isEdit && model.isStacked(gbe) && isEdit) == false) 
                radioButtonGbeUntagged[j].setEnabled(false);

        }
        // Stacking limits by appearance count, as for the other ports.
        int iPortAppearence = model.getPortAppearence(gbe);
        
        if (isEdit )
        {
            if ((model.isVlanContainsPort(gbe) && iPortAppearence == 1) || iPortAppearence == 0)
            {
                  
            }
            else
                radioButtonGbeStacked[j].setEnabled(false);
        	
        }
        else if (iPortAppearence >= 1)
        {
            radioButtonGbeStacked[j].setEnabled(false);
        }
    	if (isEdit && model.isTypeMGMTorPWE())
        {
    		radioButtonGbeStacked[j].setEnabled(false);
        }
    }


    /**
     * A method for preparing the ENTIRE dialog for viewing from the model.
     * Each component is initialized and painted by different methods, but
     * they are invoked from this one ONLY.
     * <br>
     */
    public void getFromModel() {
        // Loads the model into the dialog. The renderer and panel size are set at once; the rest
        // runs inside a progress window in a fixed order where later steps override earlier ones:
        // mode visibility, HSL labels, EVC list, COLAN availability, field values, all mode
        // buttons reset to disabled and tagged, stored membership for edit or view, PPP and LAG
        // limits, used-port rules, the range note, view locking, stacked locking for MGMT or PWE
        // edits, the ML50 default and the IGMP lock.
        final AddVLANDialogModel myModel=(AddVLANDialogModel)this.model;
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));

        // The panel height comes from how many port rows are visible, so setVersionSupport's
        // visibility settings must already be in place for the size to fit.
        int length = calculatePanelPortSize();
        
        // On model 500 elements the HSL scroll pane is removed and the ports panel gets a width of
        // 34; every other model keeps the full 640 pixel width.
        if(myModel.getProductSupport().isModel500())
        {
            panelPorts.remove(scrollPanelHsls);
            panelPorts.setMaximumSize(new Dimension(34, length));
            panelPorts.setPreferredSize(new Dimension(34, length));
        }
        else
        {
            panelPorts.setMaximumSize(new Dimension(640, length));
            panelPorts.setPreferredSize(new Dimension(640, length));
        }


        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {         
                
                    // stop resize of the main dialog according to the components size
                    controlDialog.setResizable(false);
                        
                    // set components visible according to the type (ADD/EDIT. show/hide special components for edit)
                    labelVid.setVisible(isEdit);
                    // Range mode controls and the range note are shown only when adding; editing
                    // and viewing show a fixed VID.
                    labelEndVid.setVisible(!isEdit);
                    textFieldStartVid.setVisible(!isEdit);
                    textFieldEndVid.setVisible(!isEdit);
                    radioButtonRangeVid.setVisible(!isEdit);
                    radioButtonSingleVid.setVisible(!isEdit);
                    note.setVisible(!isEdit);
            
                    //init the name of hsl's according to the first HSL index
                    int count = model.getMetaLightNE().getFirstIndexOfHSL();
                    // Labels the rows from the element's first HSL index: with a first index of 3,
                    // checkboxHsl[2] shows HSL 3 and checkboxHsl[127] shows HSL 128; rows before
                    // it keep no label.
                    for(int i=count-1; i<128;i++)
                    {
                        checkboxHsl[i].setText(CEthAid.Hsl(count).toString());
                        count++;
                    }
                    
                    //fill the EVC combobox with its values if EVC is supported
                    if(model.getProductSupport()
                            .isSupported(SupportItem.EVC))
                    {
                        // The EVC list is rebuilt from scratch: NONE first, then each EVC AID from
                        // the model's EVC set.
                        IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
                        //clear the comboEvcAid menu.
                        comboEvcAid.removeAllItems();
                        comboEvcAid.addItem(AIDPrefix.NONE);
                        for(int i=0; i<allEvcs.length; i++)
                        {
                            comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());
                        }
                    }

                    
                    // When the model does not allow COLAN on traffic VLANs, COLAN is disabled in
                    // add mode and when editing a traffic VLAN.
                    if(!myModel.isSupportColanOnTraffic() && 
                            (!isEdit || 
                                    (isEdit && myModel.getType() == VLANType.TRFC)))
                        checkboxColan.setEnabled(false);

                    if(isEdit)
                    {
                        // A null name is shown as empty text.
                        textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");

                        // The stored EVC is selected unless it equals NONE, compared ignoring
                        // case, in which case the first entry, NONE, stays selected.
                        if (model.getProductSupport().isSupported(SupportItem.EVC) 
                                &&!myModel.getEvcAid().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            comboEvcAid.setSelectedItem(myModel.getEvcAid());

                        if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
                        {
                            // Missing values fall back to NO for isolated ports and YES for IGMP
                            // snooping.
                            if(myModel.getIsolatedPorts()!=null)
                                comboProtectedPort.setSelectedItem(myModel.getIsolatedPorts());
                            else
                                comboProtectedPort.setSelectedItem(BoolYN.NO);
                        }
                        if(model.isSupported(SupportItem.IGMP))
                        {
                            if(myModel.getIgmpSnoop()!=null)
                                comboIgmpSnoop.setSelectedItem(myModel.getIgmpSnoop());
                            else 
                                comboIgmpSnoop.setSelectedItem(BoolYN.YES);
                        }
                    }
                    else//add
                    {
                        // Add mode starts with an empty name and, when supported, isolated ports
                        // set to NO.
                        textFieldName.setText(""); 
                        if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
                            comboProtectedPort.setSelectedItem(BoolYN.NO);				
                    }      


                    
                    //init radio buttons of all ports: colan, ETH, GBE, HSL and LAG
                    radioButtonColanTagged.setEnabled(false);
                    // Every mode button starts disabled with tagged selected; the port check box
                    // listeners and enablePortsComponents enable them again for checked rows.
                    radioButtonColanUntagged.setEnabled(false);
                    radioButtonColanStacked.setEnabled(false);
                    radioButtonColanTagged.setSelected(true);
                    //radio buttons for ETH ports
                    for (int i=0 ; i < 10; i++) 
                    {
                        radioButtonPortTagged[i].setEnabled(false);
                        radioButtonPortUntagged[i].setEnabled(false);
                        radioButtonPortStacked[i].setEnabled(false);
                        radioButtonPortTagged[i].setSelected(true);
                    
                    }

                    //radio button for GBEs
                    for(int i=0; i<1;i++)
                    {
                        // The GBE stacked button is left out of this reset.
                        radioButtonGbeTagged[i].setSelected(true);
                        radioButtonGbeUntagged[i].setEnabled(false);
                        radioButtonGbeTagged[i].setEnabled(false);
                        radioButtonGbeTagged[i].setSelected(true);
                    }
                    //radiobuttons for HSLs
                    for (int i=0 ; i < 128; i++) 
                    {
                        radioButtonHslTagged[i].setEnabled(false);
                        radioButtonHslUntagged[i].setEnabled(false);
                        radioButtonHslStacked[i].setEnabled(false);
                        radioButtonHslTagged[i].setSelected(true);
                        
                    }
                    for (int i=0 ; i < 5; i++) 
                    {
                        radioButtonLAGTagged[i].setEnabled(false);
                        radioButtonLAGUntagged[i].setEnabled(false);
                        radioButtonLAGStacked[i].setEnabled(false);
                        radioButtonLAGTagged[i].setSelected(true);

                    }



                    if(isEdit ||
                            isView) {
                        // in edit/view - disable certain components according to commands permission
                        boolean isVlanPwePermitted=model.isTl1CommandPermmited(
                                Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.MGMT),
                                Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.PWE));
                        // in edit/view - fill components with value and disable components
                        textFieldVid.setText(myModel.getVID().toString());
                        // Of the VID field, only a MGMT or PWE VLAN with ED-VLAN-MGMT/PWE
                        // permission gets an editable field; start and end stay disabled in edit
                        // and view.
                        textFieldVid.setEnabled(myModel.isTypeMGMTorPWE() && isVlanPwePermitted);
                        textFieldStartVid.setEnabled(false);
                        textFieldEndVid.setEnabled(false);
                        textFieldName.setEnabled(isVlanPwePermitted);
                        comboEvcAid.setEnabled(isVlanPwePermitted);
                        comboIgmpSnoop.setEnabled(isVlanPwePermitted);
                        comboProtectedPort.setEnabled(isVlanPwePermitted);
                        // Checks the stored ports and enables them only with permission, then
                        // marks their untagged and stacked modes.
                        enablePortsComponents(isVlanPwePermitted);
                        
                        radioButtonSingleVid.setEnabled(isVlanPwePermitted);
                        radioButtonRangeVid.setEnabled(isVlanPwePermitted);
                        // HSL mode columns are set for the VLAN type; the argument is true only
                        // for management VLANs.
                        setVisibleHslPortsAccordingType(myModel.isTypeMGMT());
                    }

                    // in bridge PPP mode the stacked ports are disabled
                    if(myModel.isBridgePppMode()) disableStackedPorts(myModel);

                    // With LAG support, an enabled Ethernet port that is a LAG member is disabled
                    // so it cannot join the VLAN directly.
                    if(model.isSupported(SupportItem.LAG_ETH_PORTS))
                    {
                        // ports that are LAG members are disabled
                        for (int i=0 ; i < 10; i++)
                        {
                            if(checkboxPort[i].isEnabled())
                                if( myModel.isPortLAGmember(CEthAid.Eth(i+1)))
                                    checkboxPort[i].setEnabled(false);
                        }
                    }

                    // The used-port rules run after the membership and enabling steps, so their
                    // disabling is applied on top of them.
                    updateColanUsedPort();
                    // USED PORTS want texts, status and tool tips
                    for (int i=0 ; i < 10; i++) 
                    {
                        updateEthUsedPort(i);
                    }
                    for (int i=0 ; i < 1; i++) 
                    {
                        updateGBEUsedPort(i);
                    }
                    for (int i=0 ; i < 128; i++) 
                    {
                        updateCPEUsedPort(i);
                    }
                    
                    for (int i=0 ; i < 5; i++) 
                    {
                         updateLAGUsedPort(i);
                    }

                    // The note shows the model's maximum number of VIDs per range.
                    note.setText(MessageFormat.format(
                            GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),
                            new Integer(myModel.getMaxRange())));

                      if(isView)
                      {//must be after the condition we use isView
                        		// Done this late so view mode ends fully locked, including the
                        		// stacked buttons earlier steps may have enabled.
                        		setEnabledAll(false);//disable for view state, here because it make stack port disabled
                      }
                      
                      // make all components stacked port disabled on edit - in add it is enabled so need
                      // in order to enable adding the ports
                      if (isEdit && myModel.isTypeMGMTorPWE()) {
                        // Editing a MGMT or PWE VLAN locks every stacked button; add mode keeps
                        // them so stacked ports can be added.
                        setEnabledAllOnStacked(false);
                      }

                  
                  
                  		          //in ML50 model we need to make HSL 1 required for the add operation!
                  if(myModel.isSupported(SupportItem.ML50_CARD) && !isEdit && checkboxHsl[0].isEnabled())
                        		  checkboxHsl[0].setSelected(true);

                      	//internal behavior of igmpSnoop field. ON edit and NOT traffic vlan
                      if(isEdit && !myModel.isTypeTraffic())
                      {
                    	  // For a non-traffic VLAN being edited, IGMP snooping is shown as NO and
                    	  // cannot be changed.
                    	  labelIgmpSnoop.setEnabled(false);
                    	  comboIgmpSnoop.setEnabled(false);
                    	  comboIgmpSnoop.setSelectedItem(BoolYN.NO);
                      }

            }

        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

    }
    
    /**
     * Works out the ports panel height from the visible rows; the loops only count and have no
     * body.
     */
    private int calculatePanelPortSize() {
        int length;
        int i;
        // the counting stops on the first invisible port,
        // the LAG and HSL loops go on from the same index
        for (i=0; i<checkboxPort.length && checkboxPort[i].isVisible(); i++) {
        }
        int numOfPorts = i;
        
        for (; i<checkboxLAG.length && checkboxLAG[i].isVisible(); i++) {
        }
        numOfPorts += i + 1;
        
        for (; i<checkboxHsl.length && checkboxHsl[i].isVisible(); i++) {
        }
        int numOfHsl = i;
        
        //default length of panel ports when we have more hsl than ports
        length = 505;
        // The default height 505 is kept unless the port count exceeds the HSL count; then the
        // height is 40 plus 26 per port, e.g. 10 ports give 40 + 260 = 300.
        if (numOfPorts > numOfHsl) {
            // length of panel ports according to the number of ports
            length = 40;
            length += (numOfPorts * 26);
        } 
        
        return length;
    }
    /**
     * Note under the isolated-port combo, shown only when that feature has support level 3.
     */
    private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
    /**
     * Draws the isolated-port combo's yes and no values; built with a resource key and
     * AIDPrefix.NONE.
     */
    private final ListCellRenderer rendererIsolatedPortYesNo = new
            BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);
    /**
     * Keeps the peer port combo on the same item as the combo that fires the event.
     */
    ItemListener portComboBoxListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    checkboxPeerPort.setSelectedItem(e.getItem());
                }
            };

    /**
     * Shows the localized enabled text for BoolYN.YES and the disabled text for any other value,
     * null included.
     */
    ListCellRenderer igmpComboBoxRenderer =
            new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
                    return label;
                }
            };

    /**
     * Checks the peer untagged box when the source box becomes checked, unless the model reports
     * the peer port as already untagged on the peer node; without a model that state counts as
     * false.
     */
    ItemListener untaggedCheckBoxListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    boolean isAlreadyUntagged = false;
                    if (model != null) {
                        isAlreadyUntagged = ((AddVLANDialogModel) model).isUntaggedOnPeerNode((CAid) checkboxPeerPort.getSelectedItem());
                    }
                    checkboxPeerUntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
                }
            };


    /**
     * Clears the single VID text when single mode is left, and on any change in edit mode.
     */
    ItemListener singleListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if ((e.getStateChange() != ItemEvent.SELECTED) || isEdit) {
                        textFieldVid.setText("");
                    }
                }
            };
    /**
     * In add mode, picking range mode enables the end field; leaving it, or any event in edit
     * mode, disables the end field and clears both range fields.
     */
    ItemListener rangeListener =
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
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
     * Focus on the VID field selects single mode; losing focus does nothing.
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
    /**
     * Besides selecting range mode it enables the end field directly, since selecting a radio
     * button that is already selected fires no item event and rangeListener would not run.
     */
    FocusListener rangeTextListener =
            new FocusListener() {
                @Override
                public void focusGained(FocusEvent focusEvent) {
                    radioButtonRangeVid.setSelected(true);
                    textFieldEndVid.setEnabled(true);
                }

                @Override
                public void focusLost(FocusEvent focusEvent) {

                }
            };


    /**
     * Layout of panelPeerContent, installed in jbInit.
     */
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * A null argument list opens the dialog in add mode.
     */
    public AddVLANDialogContent(ControlDialog newControlDialog) {


        this(newControlDialog, null);
    }

    /**
     * The first argument chooses the mode, "EDIT" or "VIEW" ignoring case; null, an empty array or
     * any other word means add. All per-port components and groups are then created before jbInit,
     * because jbInit and the listeners dereference every array element.
     */
    public AddVLANDialogContent(ControlDialog newControlDialog, String[] arg) {

        super(newControlDialog);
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
        // A failure while building the layout is printed and construction goes on.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The documents are installed after jbInit: the name fields get their length-limited
        // documents and the three VID fields an IntegerDocument built with 4.
        textFieldName.setDocument(nameDoc);
        textFieldPeerName.setDocument(peernameDoc);
        textFieldVid.setDocument(new IntegerDocument(4));
        textFieldStartVid.setDocument(new IntegerDocument(4));
        textFieldEndVid.setDocument(new IntegerDocument(4));

    }

    /**
     * Shows only the rows and columns the element supports. HSL, Ethernet and LAG rows are hidden
     * first and then shown up to the element's counts; mode columns, GBE, EVC, isolated ports and
     * IGMP depend on the support values, where 3 shows an item and 1 hides it.
     * VLAN_TRAFFIC_STACK_UNTAGGED shows the HSL untagged column again at the end.
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        int i;
        AddVLANDialogModel model = (AddVLANDialogModel) this.model;

        // With a support value of 1 for the second Ethernet port, Eth 2 is removed from the source
        // combo when the model is attached, and from the peer combo otherwise.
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
        // Rows start at the first HSL index minus one, and the i < maxCpes test keeps the last row
        // index at HSL count minus one; for example first index 1 and count 24 show HSL 1 to 24.
        for (i = model.getMetaLightNE().getFirstIndexOfHSL() - 1; i <= model.getMetaLightNE().getHSLCount(); i++)
            if (i < maxCpes) {
                checkboxHsl[i].setVisible(true);
                radioButtonHslTagged[i].setVisible(true);
                // Within the visible rows, the stacked and untagged HSL columns appear only at
                // support level 3.
                radioButtonHslStacked[i].setVisible(sup.getVlanCpeStackingPortSupport() == 3);
                radioButtonHslUntagged[i].setVisible(sup.getVlanCpeUntaggedPortSupport() == 3);
            }

        // At stacking support level 1 the whole HSL stacked column is hidden, header included.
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
            // Ethernet rows are shown up to the element's port count, at most 10.
            int maxPorts = model.getMetaLightNE().getEthPortCount();
            for (i = 0; i < 10; i++)
                if (i < maxPorts) {
                    checkboxPort[i].setVisible(true);
                    radioButtonPortUntagged[i].setVisible(true);
                    radioButtonPortTagged[i].setVisible(true);
                    radioButtonPortStacked[i].setVisible(true);
                }
        }
        // LAG rows appear only at LAG support level 3 and only up to the element's LAG count.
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
        // The GBE row and its headers are hidden only at GBE support level 1; any other value
        // leaves them as jbInit built them.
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

        labelEvcAid.setVisible(sup.getEVCSupport() == 3);
        // The raw support value is also handed to the label and combo through setSupport.
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport() == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());


        // The isolated-port label, combo and note share the same support value and visibility
        // rule.
        labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
        labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
        comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
        noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);

        // This comes after the untagged support test above, so with VLAN_TRAFFIC_STACK_UNTAGGED
        // the HSL untagged column is shown even if that test hid it.
        if(model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
        {
            labelHslUntagged.setVisible(true);
            int hslCount= model.getMetaLightNE().getHSLCount();
            for(i=model.getMetaLightNE().getFirstIndexOfHSL()-1;i<hslCount;i++)
                radioButtonHslUntagged[i].setVisible(true);
        }
        // IGMP snooping controls are shown only at support level 3.
        labelIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
        comboIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);


    }


}

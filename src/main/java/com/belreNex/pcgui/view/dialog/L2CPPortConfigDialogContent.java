/*
 * Builds and drives a Swing dialog body that sets how a port handles one L2CP entry: a radio group
 * picks the handler type (discard, peer, transparent, tunnel by MAC, tunnel by tag, tunnel by MAC
 * plus VLAN), and each type enables its own text fields. getFromModel copies the model's current
 * type, MAC, tag, VLAN and egress port into the controls. radioButtonTransActionPerformed clears
 * every value control through resetControls and then refills only those of the newly chosen type.
 * With the CISCO_MAC_TRANSPARENCY_AUTO support item, egress ports are kept as a comma-separated
 * member list edited through a ports combo with Add and Remove buttons; without it a single egress
 * port combo is used. performEdit writes the chosen values back into the model and asks the model
 * to apply them.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2CPPortConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.Tokenizer;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * This is the content of L2CP Port Configuration dialog
 */
public class L2CPPortConfigDialogContent extends DialogContent {
    private String inputErrorMessage = null;
    /**
     * Set only by needWarning, and only when it returns true; getWarningMessage returns it, so it
     * holds the last warning text and stays null until the first warning.
     */
    private String warningMessage;
    private static final int MAX_VLAN_VALUE = 4094;
    private static final int MIN_TAG_VALUE = 1536;
    private static final int MIN_VLAN_VALUE = 1;
    /**
     * Separator of the egress member list in textFieldEgPort. performEdit swaps it for AMPERSENT
     * for the two tunnel types that carry a VLAN ID.
     */
    private static final String COMMA = ",";
    /**
     * Compared against text field contents to tell an empty member list from a filled one.
     */
    private static final String EMPTY = "";
    private static final String AMPERSENT = "&";
    /**
     * Limit on members in the egress list, checked by isPortPresent. Add stays enabled while the
     * list has fewer than 2 entries, or fewer than SDU_MAX_EGRESS_PORTS when the product support
     * reports isModelx300.
     */
    private static final int MAX_EGRESS_PORTS = 2;
    private static final int SDU_MAX_EGRESS_PORTS = 5;


    private final EnumerationRadioButton radioButtonMACTunnelVid = new EnumerationRadioButton();  //MAC+VID
    private final EnumerationRadioButton radioButtonMACTunnel = new EnumerationRadioButton();  //TUNNELBYMAC
    private final EnumerationRadioButton radioButtonTrans = new EnumerationRadioButton();  //TRANSP
    private final EnumerationRadioButton radioButtonDiscard = new EnumerationRadioButton();  //DISCARD
    private final EnumerationRadioButton radioButtonTAGTunnel = new EnumerationRadioButton();  //TUNNELBYTAG
    private final EnumerationRadioButton radioButtonPeer = new EnumerationRadioButton();  //PEER

    /**
     * Tag entry for tunnel by tag. The constructor limits it to four lowercase hex digits.
     */
    private final DialogTextField textFieldTag = new DialogTextField();
    /**
     * MAC entry for tunnel by MAC, limited to 12 lowercase hex digits. setVersionSupport always
     * hides it.
     */
    private final DialogTextField textFieldMac = new DialogTextField();
    /**
     * MAC entry for tunnel by MAC plus VLAN, limited to 12 hex digits of either case.
     */
    private final DialogTextField textFieldMacT = new DialogTextField();
    private final DialogPlainLabel tagVlanIdLabel = new DialogPlainLabel();
    private final DialogPlainLabel vlanIdLabel = new DialogPlainLabel();
    /**
     * VLAN ID for the tag tunnel. Like vlanIDTextField, it accepts at most four decimal digits.
     */
    private final DialogTextField tagVlanIDTextField = new DialogTextField();
    /**
     * VLAN ID for the MAC plus VLAN tunnel. It is enabled only when that radio button is chosen.
     */
    private final DialogTextField vlanIDTextField = new DialogTextField();
    /**
     * The label and the single egress combo are used only without CISCO_MAC_TRANSPARENCY_AUTO.
     * getFromModel hides both when the item is supported.
     */
    private final JLabel egPortLabel = new JLabel();
    private final DialogComboBox egPortComboBox = new DialogComboBox();

    /**
     * Holds the six handler radio buttons, their value fields and the notes in one grid.
     */
    private final SubGroupPanel subgroupPanel = new SubGroupPanel();
    /**
     * Holds the egress member list and its Add/Remove controls. getFromModel shows it only when
     * CISCO_MAC_TRANSPARENCY_AUTO is supported.
     */
    private final SubGroupPanel subgroupPanelPort = new SubGroupPanel();
    /**
     * Add and Remove are enabled and disabled by addPortToList, removePort and isPortPresent, so
     * their state is the only guard against duplicates and oversized lists.
     */
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DialogBoldLabel labelMemberPorts = new DialogBoldLabel();
    /**
     * Comma-separated member list. enabledPortPanel keeps it disabled, so it changes only through
     * Add and Remove.
     */
    private final DialogTextField textFieldEgPort = new DialogTextField();
    /**
     * Candidate port for Add or Remove, filled by initializeEgPortCombo from model.getEgressPorts.
     */
    private final DialogComboBox comboboxPorts = new DialogComboBox();
    private final DialogBoldLabel labelPorts = new DialogBoldLabel();
    /**
     * Notes under the transparent and tag rows. getFromModel shows them only with
     * CISCO_MAC_TRANSPARENCY_AUTO; node_byMAC is driven by setVersionSupport.
     */
    private final FieldLabel node_transparent = new FieldLabel();
    private final FieldLabel node_tagged = new FieldLabel();
    private final FieldLabel node_byMAC = new FieldLabel();

    /**
     * Set false in jbInit and set true in resetRadioButtons when the MAC plus VLAN button gets
     * enabled.
     */
    private boolean isInit;


    /**
     * Handles OK: in multiple selection mode the dialog is confirmed directly,
     * otherwise the dialog's own OK action is run.
     */
    public void performOKAction(ActionEvent ae) {
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        if (model.isMultipleSelectionMode()) {
            controlDialog.okPressed();
        } else {
            controlDialog.OK_ACTION.actionPerformed(ae);
        }

    }

    @Override
    public Action[] getActions() {
        // A new OK action is built on each call and routes to performOKAction, so the
        // multiple-selection check runs before the control dialog's own OK handling. Cancel is the
        // control dialog's own action.
        Action OK_ACTION = new AbstractAction("OK") {
            public void actionPerformed(ActionEvent ae) {
                performOKAction(ae);
            }
        };
        Action[] actions = {
                OK_ACTION,
                controlDialog.CANCEL_ACTION};

        return actions;
    }

    /**
     * Builds the layout first, then restricts the text field documents. Each cast assumes the
     * DialogTextField holds a TL1StringDocument; otherwise a ClassCastException ends construction.
     */
    public L2CPPortConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // A failure inside jbInit is only printed. Construction continues with whatever part of
        // the layout was built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();

        }
        ((TL1StringDocument) this.textFieldMac.getDocument()).setMaxLength(12);
        ((TL1StringDocument) this.textFieldMac.getDocument()).setAllowedChars(new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'});

        ((TL1StringDocument) this.textFieldMacT.getDocument()).setMaxLength(12);
        ((TL1StringDocument) this.textFieldMacT.getDocument()).setAllowedChars(new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f', 'A', 'B', 'C', 'D', 'E', 'F'});

        ((TL1StringDocument) this.textFieldTag.getDocument()).setMaxLength(4);
        ((TL1StringDocument) this.textFieldTag.getDocument()).setAllowedChars(new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'});

        ((TL1StringDocument) this.tagVlanIDTextField.getDocument()).setMaxLength(4);
        ((TL1StringDocument) this.tagVlanIDTextField.getDocument()).setAllowedChars(new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});

        ((TL1StringDocument) this.vlanIDTextField.getDocument()).setMaxLength(4);
        ((TL1StringDocument) this.vlanIDTextField.getDocument()).setAllowedChars(new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        // Every method here casts this.model to this class, so the model must be of this type.
        return L2CPPortConfigDialogModel.class;
    }


    /**
     * Method used by JBuilder to create complete gui
     */
    private void jbInit() throws Exception {
        this.isInit = false;
        // One group makes the six handler buttons mutually exclusive. The selection checks in
        // performEdit and radioButtonTransActionPerformed rely on at most one being selected.
        final EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();
        final GridBagLayout gridBagLayout = new GridBagLayout();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final GridBagLayout gridBagLayout2 = new GridBagLayout();
        final JPanel panelButtons = new JPanel();


        panelButtons.setOpaque(false);
        this.setBackground(Color.white);
        this.requestFocus();

        this.setLayout(gridBagLayout);
        this.subgroupPanel.setLayout(gridBagLayout1);

        this.subgroupPanelPort.setLayout(gridBagLayout2);
        this.subgroupPanelPort.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.subgroupPanelPort.Title"));

        // A fixed preferred size of 90 by 21 keeps both combos the same width whatever port names
        // they hold, since their cells use no fill.
        this.egPortComboBox.setPreferredSize(new Dimension(90, 21));
        this.comboboxPorts.setPreferredSize(new Dimension(90, 21));


        this.radioButtonMACTunnel.setText(
                GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnel"));
        // Each of the six buttons gets its own listener instance bound to this content.
        this.radioButtonMACTunnel.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.radioButtonTrans.setText(
                GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Transparent"));
        this.radioButtonTrans.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.radioButtonDiscard.setText(
                GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Discard"));

        this.radioButtonMACTunnelVid.setText(
                GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnelVid"));
        this.radioButtonMACTunnelVid.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.radioButtonDiscard.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.radioButtonTAGTunnel.setText(
                GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.TagTunnel"));
        this.radioButtonTAGTunnel.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.radioButtonPeer.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Peer"));
        this.radioButtonPeer.addActionListener(
                new BehaviourRadioButtonListener(this));

        this.textFieldTag.setColumns(10);
        this.textFieldMac.setColumns(10);
        this.textFieldMacT.setColumns(10);

        // Both VLAN labels use the same resource text. One sits in the tag row and one in the MAC
        // plus VLAN row.
        this.tagVlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
        this.vlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
        this.egPortLabel.setToolTipText("");
        this.egPortLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
        this.tagVlanIDTextField.setColumns(10);
        this.vlanIDTextField.setColumns(10);

        // The Add and Remove texts come from the Ethernet dialog's resource keys.
        this.buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
        this.buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
        this.labelPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
        this.labelMemberPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.PortMembers"));
        this.textFieldEgPort.setColumns(35);

        buttonGroup.add(this.radioButtonMACTunnel);
        buttonGroup.add(this.radioButtonTrans);
        buttonGroup.add(this.radioButtonDiscard);
        buttonGroup.add(this.radioButtonTAGTunnel);
        buttonGroup.add(this.radioButtonMACTunnelVid);
        buttonGroup.add(this.radioButtonPeer);

        panelButtons.add(this.comboboxPorts);
        panelButtons.add(this.buttonAdd);
        panelButtons.add(this.buttonRemove);

        this.node_transparent.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Transparent"));
        this.node_tagged.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Tagged"));
        this.node_byMAC.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.byMAC"));

        this.subgroupPanel.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.GroupPanel.Title"));
        // Grid rows inside subgroupPanel: Discard at row 1, Peer at 2, Transparent at 3 with its
        // note at 4, MAC tunnel at 5, and the tag tunnel at 6 with tag, label and VLAN field in
        // columns 1 to 3. The tag note is at row 7, MAC plus VLAN at 8 with MAC, label and VLAN
        // field, and its note at row 9.
        this.subgroupPanel.add(this.radioButtonDiscard,
                new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.radioButtonPeer,
                new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.radioButtonTrans,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.node_transparent,
                new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.radioButtonMACTunnel,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.textFieldMac,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
        this.subgroupPanel.add(this.radioButtonTAGTunnel,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // A weightx of 1.0 with horizontal fill lets the VLAN field take the panel's spare width.
        this.subgroupPanel.add(this.tagVlanIDTextField,
                new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST
                        , GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.subgroupPanel.add(this.tagVlanIdLabel,
                new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.textFieldTag,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST
                        , GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 83, 0));
        this.subgroupPanel.add(this.node_tagged,
                new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0, GridBagConstraints.WEST
                        , GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.radioButtonMACTunnelVid,
                new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
                        , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.textFieldMacT,
                new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
        this.subgroupPanel.add(this.vlanIdLabel,
                new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.subgroupPanel.add(this.vlanIDTextField,
                new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.subgroupPanel.add(this.node_byMAC,
                new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0, GridBagConstraints.WEST
                        , GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // The radio panel fills the top row across both outer columns. An ipadx of 52 widens it
        // beyond its preferred size.
        this.add(this.subgroupPanel,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 52, 0));
        // egPortLabel and egPortComboBox share outer row 1 with subgroupPanelPort. getFromModel
        // makes only one of the two sets visible, depending on CISCO_MAC_TRANSPARENCY_AUTO.
        this.add(this.egPortLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(this.egPortComboBox,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));

        this.add(this.subgroupPanelPort,
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Row counter for subgroupPanelPort: the member list is in row 0 and the button strip in
        // row 1.
        int index = 0;
        this.subgroupPanelPort.add(this.labelMemberPorts,
                new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The member field spans four columns and fills both ways, so it absorbs the panel's spare
        // space.
        this.subgroupPanelPort.add(this.textFieldEgPort,
                new GridBagConstraints(1, index, 4, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        index++;
        // The combo, Add and Remove sit in one right-aligned strip in column 4 under the list.
        this.subgroupPanelPort.add(panelButtons,
                new GridBagConstraints(4, index, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // Every selection change in the ports combo recomputes the Add/Remove state through
        // isPortPresent; the boolean result is dropped. In Swing, adding the first item to an
        // empty combo selects it, so refills in initializeEgPortCombo also trigger this.
        this.comboboxPorts.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        isPortPresent();
                    }
                });

        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPortToList();
            }
        });

        buttonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removePort();
            }
        });
    }

    /*
     * Appends the port selected in the ports combo to the egress port list
     *
     */
    private void addPortToList() {
        // Appends the selected port with a comma only when the list already has text. For example,
        // list "A" with "B" selected gives "A,B", while an empty list with "B" selected gives "B".
        String list = this.textFieldEgPort.getText();

        if (list.equalsIgnoreCase(EMPTY)) {
            // Assumes the combo has a selection; getSelectedItem returning null would throw here.
            this.textFieldEgPort.setText(this.comboboxPorts.getSelectedItem().toString());
        } else {
            this.textFieldEgPort.setText(list + COMMA + this.comboboxPorts.getSelectedItem().toString());
        }
        // The selected port is now a member, so Add is turned off and Remove on. The next combo
        // change recomputes both in isPortPresent.
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        // The tooltip mirrors the full list, which may be wider than the field.
        this.textFieldEgPort.setToolTipText(this.textFieldEgPort.getText());
    }

    /*
     * It is a listener for removing the port from Ports text field: by the tokenizer we extract the port name from the list
     *
     */
    private void removePort() {

        // Rebuilds the list from every token that differs from the selected port, so each
        // occurrence is dropped. For example, "A,B,C" with "B" selected becomes "A,C".
        String list = this.textFieldEgPort.getText();
        String listAfterRemove = "";

        if (!list.equals(EMPTY)) {
            // StringTokenizer skips empty tokens, so "A,,B" is read as the two members A and B.
            StringTokenizer st = new StringTokenizer(list, COMMA);

            while (st.hasMoreTokens()) {
                String strToken = st.nextToken();
                if (!strToken.equals(this.comboboxPorts.getSelectedItem().toString())) {
                    if (listAfterRemove.equalsIgnoreCase(EMPTY)) {
                        listAfterRemove = strToken;
                    } else {
                        listAfterRemove = listAfterRemove + COMMA + strToken;
                        continue;
                    }
                }
            }
        }
        // The selected port is no longer a member, so Add is turned on and Remove off.
        this.textFieldEgPort.setText(listAfterRemove);
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        this.textFieldEgPort.setToolTipText(this.textFieldEgPort.getText());
    }

    /*
     * It returns the egress ports of the list as AIDs, or null when the list is empty
     *
     */
    private CAid[] getEgPorts() {
        String list = this.textFieldEgPort.getText();
        int count = 0;
        ArrayList<CAid> arrayList = new ArrayList<>();
        CAid[] ethAid;

        if (!list.equals(EMPTY)) {
            StringTokenizer st = new StringTokenizer(list, COMMA);
            count = st.countTokens();
            while (st.hasMoreTokens()) {
                String strToken = st.nextToken();
                // Each comma-separated token is turned into an AID by CAid.valueOf, using this
                // class's package.
                arrayList.add(CAid.valueOf(this.getClass().getPackage(), strToken));
            }
            ethAid = new CAid[arrayList.size()];
            arrayList.toArray(ethAid);

            return ethAid;
        }
        return null;
    }

    /*
     * return true if the port is already exist in the port list
     *
     */
    private boolean isPortPresent() {
        // Walks the member list and sets the Add/Remove state for the port selected in the combo.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        String list = this.textFieldEgPort.getText();
        int count = 0;

        // With an empty list, Add is enabled and Remove disabled, and the result is false.
        if (!list.equals(EMPTY)) {
            StringTokenizer st = new StringTokenizer(list, COMMA);
            count = st.countTokens();
            while (st.hasMoreTokens()) {
                String strToken = st.nextToken();
                // A match returns at once with Remove enabled, so tokens after the match are not
                // examined.
                if (this.comboboxPorts.getSelectedItem() != null &&
                        strToken.equals(this.comboboxPorts.getSelectedItem().toString())) {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);
                    return true;
                } else {
                    // && binds tighter than ||, so the test is (isModelx300 and count < 5) or
                    // count < 2. For example, list "A,B" with "C" selected disables Add on other
                    // models, because 2 < 2 fails, but enables it on x300, because 2 < 5.
                    if (model.getProductSupport().isModelx300() && count < SDU_MAX_EGRESS_PORTS ||
                            count < MAX_EGRESS_PORTS) {
                        buttonAdd.setEnabled(true);
                        buttonRemove.setEnabled(false);
                    } else {
                        buttonAdd.setEnabled(false);
                        if (!strToken.equals(this.comboboxPorts.getSelectedItem().toString())) {
                            buttonRemove.setEnabled(false);
                        }
                    }
                }
            }
        } else {
            // No members means nothing to remove and room to add.
            buttonAdd.setEnabled(true);
            buttonRemove.setEnabled(false);
        }
        return false;
    }

    public String getTitleFormat() {
        // The title pattern comes from the resource bundle.
        return GlobalResources.getLocalString("L2CPPortConfigDialogContent.TitleFormat");
    }


    public boolean performEdit() {
        // Maps the selected radio button to a handler type, copies only that type's fields into
        // the model, then calls model.performEdit. It returns true in every case; with no button
        // selected, only model.performEdit runs.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        if (this.radioButtonDiscard.isSelected()) {
            // Discard and Peer set only the type; other model fields keep their previous values.
            model.setBehaviorType(L2CPHandlerType.DISCARD);
        } else if (this.radioButtonPeer.isSelected()) {
            model.setBehaviorType(L2CPHandlerType.PEER);
        } else if (this.radioButtonTrans.isSelected()) {
            model.setBehaviorType(L2CPHandlerType.TRANSP);
            // With CISCO_MAC_TRANSPARENCY_AUTO, the member list text is sent as it stands, or
            // "NONE" when empty. Without it, the single combo's selection is sent.
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = this.textFieldEgPort.getText();
                if (ports.equals(EMPTY)) {
                    model.setEgressPort("NONE");
                } else {
                    model.setEgressPort(ports);
                }
            } else {
                // Requires a selected item in egPortComboBox; with none, toString on null would
                // throw.
                model.setEgressPort(this.egPortComboBox.getSelectedItem().toString());
            }
        } else if (this.radioButtonMACTunnel.isSelected()) {
            model.setBehaviorType(L2CPHandlerType.TUNNELBYMAC);
            // The raw text of the MAC field is stored without further checks beyond the document
            // limits.
            model.setMacOutAddress(this.textFieldMac.getText());
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = this.textFieldEgPort.getText();
                if (ports.equals(EMPTY)) {
                    model.setEgressPort("NONE");
                } else {
                    model.setEgressPort(ports);
                }
            } else {
                model.setEgressPort(this.egPortComboBox.getSelectedItem().toString());
            }


        } else if (this.radioButtonTAGTunnel.isSelected()) {
            model.setBehaviorType(L2CPHandlerType.TUNNELBYTAG);
            // Tag and VLAN ID are passed as raw field text; the VLAN text can be empty.
            model.setTag(this.textFieldTag.getText());
            model.setVlanId(this.tagVlanIDTextField.getText());
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = this.textFieldEgPort.getText();
                // Tunnel types carrying a VLAN join members with "&" instead of ",". For example,
                // "A,B" becomes "A&B", while transparent and MAC tunnel keep commas.
                ports = ports.replace(COMMA, AMPERSENT);
                if (ports.equals(EMPTY)) {
                    model.setEgressPort("NONE");
                } else {
                    model.setEgressPort(ports);
                }
            } else {
                model.setEgressPort(this.egPortComboBox.getSelectedItem().toString());
            }
        } else if (this.radioButtonMACTunnelVid.isSelected()) {
            model.setBehaviorType(L2CPHandlerType.TUNNELBYMACANDVID);
            // The MAC comes from textFieldMacT and the VLAN from vlanIDTextField, not from the tag
            // tunnel's fields.
            model.setMacOutAddress(this.textFieldMacT.getText());
            model.setVlanId(this.vlanIDTextField.getText());
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = this.textFieldEgPort.getText();
                ports = ports.replace(COMMA, AMPERSENT);
                if (ports.equals(EMPTY)) {
                    model.setEgressPort("NONE");
                } else {
                    model.setEgressPort(ports);
                }
            } else {
                model.setEgressPort(this.egPortComboBox.getSelectedItem().toString());
            }

        }
        // The model applies the edit after all fields for the chosen type are set.
        model.performEdit();
        return true;
    }


    /**
     * Initialize controls
     */
    private void resetControls() {

        // Clears and disables every value control so that radioButtonTransActionPerformed can
        // enable just the chosen type's fields. The radio buttons' own enabled state is not
        // touched.
        this.textFieldTag.setText("");
        this.textFieldTag.setEnabled(false);

        this.textFieldMac.setText("");
        this.textFieldMac.setEnabled(false);

        this.textFieldMacT.setText("");
        this.textFieldMacT.setEnabled(false);

        this.tagVlanIDTextField.setText("");
        this.tagVlanIDTextField.setEnabled(false);

        this.tagVlanIDTextField.setText("");
        this.tagVlanIDTextField.setEnabled(false);

        // Both combos are emptied, so the next initializeEgPortCombo repopulates them from the
        // model.
        this.egPortComboBox.removeAllItems();
        this.egPortComboBox.setEnabled(false);
        this.egPortLabel.setEnabled(false);

        this.subgroupPanelPort.setEnabled(false);
        this.labelMemberPorts.setEnabled(false);
        // Clears the member list too; any Add/Remove edits not yet sent to the model are lost on a
        // type change.
        this.textFieldEgPort.setText("");
        this.textFieldEgPort.setEnabled(false);
        this.comboboxPorts.removeAllItems();

        this.buttonAdd.setEnabled(false);
        this.buttonRemove.setEnabled(false);
        this.comboboxPorts.setEnabled(false);

        // The MAC plus VLAN VLAN field is reset here alongside the others.
        this.vlanIDTextField.setEnabled(false);
        this.vlanIDTextField.setText("");
    }

    private void resetRadioButtons() {
        // Enables only the buttons for handler types that the model reports as enabled. This loop
        // never disables Discard, Transparent or the tag tunnel, so buttons absent from the array
        // keep their current state.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;

        L2CPHandlerType[] enabledTypes = model.getEnabledHandlerTypes();

        for (int i = 0; i < enabledTypes.length; i++) {

            if (enabledTypes[i].equals(L2CPHandlerType.DISCARD)) {
                radioButtonDiscard.setEnabled(true);
            } else if (enabledTypes[i].equals(L2CPHandlerType.PEER)) {
                // disable PEER for HSL MAC 01-80-C2-00-00-0E
                if (model.getMacAddress().equals("01-80-C2-00-00-0E") &&
                        model.getPortAidString().contains(AIDPrefix.HSL.toString())) {
                    // The existing MAC check is combined with a port AID containing the HSL
                    // prefix; both must hold to disable Peer.
                    radioButtonPeer.setEnabled(false);
                } else {
                    radioButtonPeer.setEnabled(true);
                }
            } else if (enabledTypes[i].equals(L2CPHandlerType.TRANSP)) {
                radioButtonTrans.setEnabled(true);

            } else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYTAG)) {
                // The tag tunnel and its label are enabled only for a single selection.
                if (!model.isMultipleSelectionMode()) {
                    radioButtonTAGTunnel.setEnabled(true);
                    tagVlanIdLabel.setEnabled(true);
                }

            } else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYMACANDVID)) {
                // MAC plus VLAN is enabled only when the NE supports L2CP_TUNNEL_BY_MAC, the
                // selection is single and the VLAN mode is DOT1Q. Otherwise it is disabled, and
                // without that support item its state is left alone.
                if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
                    if (model.isMultipleSelectionMode() || !model.isVlanModeDOT1Q()) {
                        radioButtonMACTunnelVid.setEnabled(false);
                        vlanIdLabel.setEnabled(false);
                    } else {
                        isInit = true;
                        radioButtonMACTunnelVid.setEnabled(true);
                        vlanIdLabel.setEnabled(true);
                    }
                }
            }
        }
        // A second check after the loop disables MAC plus VLAN and its MAC field whenever the mode
        // is not DOT1Q, even if the type was not in the enabled list.
        if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && !model.isVlanModeDOT1Q()) {
            radioButtonMACTunnelVid.setEnabled(false);
            vlanIdLabel.setEnabled(false);
            textFieldMacT.setEnabled(false);
        }

        //for SSM unknown L2CP profile
        if (model.isModelSupportSSM() && model.getMacAddress().equals("01-80-C2-00-00-02")) {
            // For the SSM profile at the compared MAC, an unknown protocol turns Peer off and the
            // tunnel and transparent types on, overriding the loop.
            if (model.isUnknownProtocl()) {
                radioButtonPeer.setEnabled(false);
                radioButtonMACTunnel.setEnabled(true);
                radioButtonMACTunnelVid.setEnabled(true);
                radioButtonTrans.setEnabled(true);
                radioButtonTAGTunnel.setEnabled(true);

            } else {
                //enable/disable peer per port configuration (SYNCE)
                if (model.isPortSynchE())
                    radioButtonPeer.setEnabled(true);
                // For a known protocol, the tunnel and transparent types are forced off. Peer is
                // enabled only on a SyncE port and otherwise keeps the state set by the loop.
                radioButtonMACTunnel.setEnabled(false);
                radioButtonMACTunnelVid.setEnabled(false);
                radioButtonTrans.setEnabled(false);
                radioButtonTAGTunnel.setEnabled(false);
            }

        }
    }

    private void initializeEgPortCombo(JComboBox combo, String selectedPort) {

        // Fills the combo from model.getEgressPorts in order and selects the entry whose toString
        // equals selectedPort. For example, ports P1, P2, P3 with selectedPort "P2" selects index
        // 1, while null or an unmatched name selects index 0. It expects a non-null array from the
        // model.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        this.labelMemberPorts.setEnabled(true);
        this.egPortLabel.setEnabled(true);
        // Enables the combo and both egress labels whichever combo is passed in.
        combo.setEnabled(true);
        // Earlier entries are dropped so the combo shows only the model's current ports.
        combo.removeAllItems();
        boolean selected = false;
        CAid[] ports = model.getEgressPorts();
        for (int i = 0; i < ports.length; i++) {

            combo.addItem(ports[i]);
            if (selectedPort != null && ports[i] != null &&
                    ports[i].toString().equals(selectedPort)) {
                // If several ports match, the last match stays selected.
                combo.setSelectedIndex(i);
                // If selection port is found set the flag to be true
                selected = true;
            }
        }
        // no matching port: fall back to the first one

        if (!selected && combo.getItemCount() > 0)
            combo.setSelectedIndex(0);


    }

    public void getFromModel() {
        // Selects the radio button for the model's current type and fills that type's fields.
        // Fields of other types are not cleared here.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        L2CPHandlerType currType = model.getBehaviorType();


        // Exactly one egress editor is visible: the single combo without
        // CISCO_MAC_TRANSPARENCY_AUTO, or the member panel and notes with it.
        egPortLabel.setVisible(!model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        egPortComboBox.setVisible(!model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        subgroupPanelPort.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        node_transparent.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        node_tagged.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));


        if (currType == L2CPHandlerType.DISCARD) {
            this.radioButtonDiscard.setSelected(true);

        } else if (currType == L2CPHandlerType.PEER) {
            this.radioButtonPeer.setSelected(true);

        } else if (currType == L2CPHandlerType.TRANSP) {
            this.radioButtonTrans.setSelected(true);
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = model.getEgressPort();
                this.textFieldEgPort.setText(ports);
                this.textFieldEgPort.setToolTipText(ports);
                // The whole member list text is passed as selectedPort; a value such as "A,B"
                // matches no single port, so the combo starts at its first entry.
                initializeEgPortCombo(this.comboboxPorts, model.getEgressPort());
                // Enables the member controls only after the combo is filled, with the list field
                // itself left read-only.
                enabledPortPanel();
            } else {
                initializeEgPortCombo(this.egPortComboBox, model.getEgressPort());
            }

        } else if (currType == L2CPHandlerType.TUNNELBYMAC) {
            this.radioButtonMACTunnel.setSelected(true);
            this.textFieldMac.setEnabled(true);
            this.textFieldMac.setText(model.getMacOutAddress());
            // This branch fills egPortComboBox whatever the support item.
            initializeEgPortCombo(this.egPortComboBox, model.getEgressPort());

        } else if (currType == L2CPHandlerType.TUNNELBYTAG) {
            this.radioButtonTAGTunnel.setSelected(true);
            this.tagVlanIdLabel.setEnabled(true);
            this.textFieldTag.setEnabled(true);
            this.textFieldTag.setText(model.getTag());
            this.tagVlanIDTextField.setEnabled(true);
            this.tagVlanIDTextField.setText(model.getVlanId());
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                String ports = model.getEgressPort();
                this.textFieldEgPort.setText(ports);
                this.textFieldEgPort.setToolTipText(ports);
                initializeEgPortCombo(this.comboboxPorts, model.getEgressPort());
                enabledPortPanel();
            } else {
                initializeEgPortCombo(this.egPortComboBox, model.getEgressPort());
            }
        } else if (currType == L2CPHandlerType.TUNNELBYMACANDVID) {
            // MAC plus VLAN is selected only in DOT1Q mode. Otherwise no radio button is selected,
            // and its fields stay disabled.
            if (model.isVlanModeDOT1Q()) {
                this.radioButtonMACTunnelVid.setSelected(true);
                this.vlanIdLabel.setEnabled(true);
                this.textFieldMacT.setEnabled(true);
                this.vlanIDTextField.setEnabled(true);
                this.textFieldMacT.setEnabled(true);
                this.textFieldMacT.setText(model.getMacOutAddress());
                this.vlanIDTextField.setText(model.getVlanId());
                if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                    String ports = model.getEgressPort();
                    this.textFieldEgPort.setText(ports);
                    this.textFieldEgPort.setToolTipText(ports);
                    initializeEgPortCombo(this.comboboxPorts, model.getEgressPort());
                    enabledPortPanel();
                } else {
                    initializeEgPortCombo(this.egPortComboBox, model.getEgressPort());
                }
            } else {
                this.vlanIdLabel.setEnabled(false);
                this.textFieldMacT.setEnabled(false);
                this.vlanIDTextField.setEnabled(false);
                this.textFieldMacT.setEnabled(false);
            }
        }
        // With the support item, the member field is refilled from the model for every type,
        // including Discard and Peer.
        if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
            String ports = model.getEgressPort();
            this.textFieldEgPort.setText(ports);
            this.textFieldEgPort.setToolTipText(ports);
        }

    }

    /**
     * Set the model object.
     */
    public void setModelObject(DialogModel model) {

        super.setModelObject(model);


    }

    public boolean hasInputErrors() {
        // Input is never rejected here; the only limits are the document restrictions set in the
        // constructor.
        return false;
    }

    public String getInputErrorMessage() {
        return "";
    }

    public boolean skipEditWhenNoUserInput() {
        // Returning false means an edit runs even when nothing was changed in the controls.
        return false;
    }

    public boolean needWarning() {
        // Warns whenever STP is enabled and any handler other than Peer is chosen, including when
        // no button is selected. A false result leaves the previous text in warningMessage.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        if (!this.radioButtonPeer.isSelected() && model.isStpEnabled()) {
            warningMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.WarningMessage.Stp");
            return true;
        }
        return false;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setFocusOnErrorField() {

    }

    public void radioButtonTransActionPerformed(ActionEvent ae) {
        // Reads the model's stored type before resetControls clears everything, then enables and
        // fills the fields of whichever button is now selected.
        L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
        L2CPHandlerType currType = model.getBehaviorType();
        resetControls();

        if (this.radioButtonDiscard.isSelected()) {
            // Re-selecting the already selected button changes nothing; Discard and Peer need no
            // fields, so they stay cleared.
            this.radioButtonDiscard.setSelected(true);

        } else if (this.radioButtonPeer.isSelected()) {
            this.radioButtonPeer.setSelected(true);

        } else if (this.radioButtonTrans.isSelected()) {
            this.radioButtonTrans.setSelected(true);
            String initEgPort;

            // Stored values are restored only when the chosen type equals the type saved in the
            // model. Switching to another type gives blank fields and a null initEgPort, which
            // makes initializeEgPortCombo select the first port.
            if (currType == L2CPHandlerType.TRANSP) {
                initEgPort = model.getEgressPort();
            } else {
                initEgPort = null;
            }
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                // A null initEgPort leaves the member field empty, because setText on a text
                // component treats null as empty text.
                this.textFieldEgPort.setText(initEgPort);
                this.textFieldEgPort.setToolTipText(initEgPort);
                initializeEgPortCombo(this.comboboxPorts, initEgPort);
            } else {
                initializeEgPortCombo(this.egPortComboBox, initEgPort);
            }
        } else if (this.radioButtonMACTunnel.isSelected()) {
            this.radioButtonMACTunnel.setSelected(true);
            this.textFieldMac.setEnabled(true);
            String initEgPort;
            if (currType == L2CPHandlerType.TUNNELBYMAC) {
                initEgPort = model.getEgressPort();
                this.textFieldMac.setText(model.getMacOutAddress());
            } else {
                initEgPort = null;
            }
            // This branch fills only the combo; the member field stays as resetControls left it,
            // empty.
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                initializeEgPortCombo(this.comboboxPorts, initEgPort);
            } else {
                initializeEgPortCombo(this.egPortComboBox, initEgPort);
            }

        } else if (this.radioButtonTAGTunnel.isSelected()) {
            this.radioButtonTAGTunnel.setSelected(true);
            this.textFieldTag.setEnabled(true);
            this.tagVlanIdLabel.setEnabled(true);

            String initEgPort;
            if (currType == L2CPHandlerType.TUNNELBYTAG) {
                initEgPort = model.getEgressPort();
                this.tagVlanIDTextField.setText(model.getVlanId());
                this.textFieldTag.setText(model.getTag());
            } else {
                initEgPort = null;
            }
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                this.textFieldEgPort.setText(initEgPort);
                this.textFieldEgPort.setToolTipText(initEgPort);
                initializeEgPortCombo(this.comboboxPorts, initEgPort);
            } else {
                initializeEgPortCombo(this.egPortComboBox, initEgPort);
            }
            // The VLAN field is enabled after the combo is filled, so it is usable whether or not
            // values were restored.
            this.tagVlanIDTextField.setEnabled(true);
        } else if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) &&
                this.radioButtonMACTunnelVid.isSelected()) {
            // Reached only when the NE supports L2CP_TUNNEL_BY_MAC. Without that support,
            // selecting this button leaves every control reset.
            this.radioButtonMACTunnelVid.setSelected(true);
            this.textFieldMacT.setEnabled(true);
            this.vlanIdLabel.setEnabled(true);
            this.vlanIDTextField.setEnabled(true);
            String initEgPort;
            if (currType == L2CPHandlerType.TUNNELBYMACANDVID) {
                initEgPort = model.getEgressPort();
                this.textFieldMacT.setText(model.getMacOutAddress());
                this.vlanIDTextField.setText(model.getVlanId());
            } else {
                initEgPort = null;
            }
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
                // This branch refills the member field and, unlike the others, enables the port
                // panel.
                this.textFieldEgPort.setText(initEgPort);
                this.textFieldEgPort.setToolTipText(initEgPort);
                initializeEgPortCombo(this.comboboxPorts, initEgPort);
                enabledPortPanel();
            } else {
                initializeEgPortCombo(this.egPortComboBox, initEgPort);
            }
        }
    }

    private void enabledPortPanel() {
        // Turns on the member list controls but keeps textFieldEgPort disabled, so the list
        // changes only through Add and Remove. Whether Add and Remove are enabled is left to
        // isPortPresent.
        this.subgroupPanelPort.setEnabled(true);
        this.labelMemberPorts.setEnabled(true);
        this.textFieldEgPort.setEnabled(false);
        this.labelPorts.setEnabled(true);
        this.comboboxPorts.setEnabled(true);
    }

    /**
     * Shows or hides the tunnel-by-MAC controls according to the version support.
     */
    public void setVersionSupport(MLSupport support) {
        //MAC in is always hidden
        this.textFieldMac.setVisible(false);
        // The MAC tunnel button is hidden along with its MAC field.
        this.radioButtonMACTunnel.setVisible(false);


        // Both get support level 1 whatever support object is passed.
        this.textFieldMac.setSupport(1);
        this.radioButtonMACTunnel.setSupport(1);

        //MAC+VID
        this.radioButtonMACTunnelVid.setSupport(support.getL2CPTunnelByMAC());
        // One getL2CPTunnelByMAC value sets the support level of every MAC plus VLAN control.
        this.textFieldMacT.setSupport(support.getL2CPTunnelByMAC());
        this.textFieldMacT.setVisible(support.getL2CPTunnelByMAC() == 3);
        this.node_byMAC.setSupport(support.getL2CPTunnelByMAC());
        this.vlanIDTextField.setSupport(support.getL2CPTunnelByMAC());

        // The MAC plus VLAN button, its note, its VLAN field and its label are visible only when
        // the value equals 3; vlanIdLabel gets visibility but no support level.
        this.radioButtonMACTunnelVid.setVisible(support.getL2CPTunnelByMAC() == 3);
        this.node_byMAC.setVisible(support.getL2CPTunnelByMAC() == 3);
        this.vlanIDTextField.setVisible(support.getL2CPTunnelByMAC() == 3);
        this.vlanIdLabel.setVisible(support.getL2CPTunnelByMAC() == 3);

    }


    private String[] getPortsList() {
        // Splits the member list with the project Tokenizer, filling the array from the last index
        // down. For example, "A,B" gives "A" at index 0 and "B" at index 1.
        String list = this.textFieldEgPort.getText();
        String[] ports;
        Tokenizer t = new Tokenizer(list, COMMA);

        ports = new String[t.countTokens()];
        int i = t.countTokens();
        while (i-- > 0) {
            ports[i] = t.getTokenAt(i);
        }

        return ports;
    }

    /*
     * getTl1OperationConmmands: returns the ED-L2CP command
     */
    public String[] getTl1OperationConmmands() {
        String[] cmds;

        // A single edit command is offered for this dialog.
        cmds = new String[]{getTl1Command()};
        return cmds;
    }

    public static String getTl1Command() {
        // Static so the command can be built without a dialog instance; it combines the ED verb
        // with the L2CP modifier.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2CP);
    }
}

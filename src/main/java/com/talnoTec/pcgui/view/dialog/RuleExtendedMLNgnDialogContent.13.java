package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * This Class is The View class for Dialog Box. It Contains all the GUI
 * parameters. Its GUI parameters are filled from the Dialog's Model. The Function getFromModel()
 * does it.
 */
@SuppressWarnings("serial")
public class RuleExtendedMLNgnDialogContent extends DialogContent {
    /**
     * BASIC and ADVANCE are the two captions of the size toggle. The caption names the mode the
     * button switches to, not the mode currently shown.
     */
    private static final String BASIC = GlobalResources
            .getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");

    private static final String ADVANCE = GlobalResources
            .getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");

    /**
     * Stays true while the dialog is being filled, so item listeners such as
     * comboIntCosMaskItemStateChanged ignore changes made by setup rather than by the user.
     */
    private boolean isInit = true;

    private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();

    private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

    private final DialogComboBox comboPort = new DialogComboBox();
    private final DialogComboBox comboL2Template = new DialogComboBox();
    private final DialogComboBox comboL3Template = new DialogComboBox();

    private final DialogComboBox comboIntCos = new DialogComboBox();
    private final DialogComboBox comboIntCosMask = new DialogComboBox();

    private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
    private final DialogComboBox comboIpTos = new DialogComboBox();
    private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
    private final DialogComboBox comboIpTosMask = new DialogComboBox();

    private final DialogComboBox comboProtDest = new DialogComboBox();

    private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
    private final DialogComboBox comboProtDestMask = new DialogComboBox();

    private final DialogComboBox comboProtSrc = new DialogComboBox();

    private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
    private final DialogComboBox comboProtSrcMask = new DialogComboBox();

    private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();
    private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();


    /**
     * True only while comboIntCosMaskItemStateChanged is itself changing comboIntCos. The mask
     * handler checks isIntCosCheBoxSelected so the two handlers do not keep triggering each other.
     */
    private boolean isIntCosCheBoxSelected = false;
    private boolean isIntCosMaskCheBoxSelected = false;
    private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
    private boolean isAdvance;
    private final DialogPlainLabel labelProtDestCustMask = new DialogPlainLabel();

    /**
     * Choosing ANY as the internal CoS mask forces the CoS value to ANY as well. Only the
     * mask-to-value direction is handled here.
     */
    void comboIntCosMaskItemStateChanged(final ItemEvent evt) {
        if(isInit) {
            return;
        }
        if (!(isIntCosCheBoxSelected)) {
            // Set before setSelectedItem and cleared afterwards, so any listener fired by that
            // call can tell the change came from this handler.
            isIntCosMaskCheBoxSelected = true;
            if (comboIntCosMask.getSelectedItem().toString()
                    .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboIntCos.setSelectedItem(AIDPrefix.ANY);
            }
            isIntCosMaskCheBoxSelected = false;
        }

    }

    /**
     * Enables the destination port mask only when a specific port is selected. ANY has no
     * meaningful mask. An empty combo returns early because getSelectedItem would have nothing to
     * test.
     */
    void comboDestPortsItemStateChanged() {
        if (comboProtDest.getItemCount() == 0) {
            return;
        }

        if ((comboProtDest.getSelectedItem() instanceof TCPProtocols)
                || (comboProtDest.getSelectedItem() instanceof UDPProtocols)) {
            // Compares by TL1 value, so a UDPProtocols entry whose TL1 value matches
            // TCPProtocols.ANY is also treated as ANY.
            if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equals(
                    TCPProtocols.ANY.getTl1value())) {
                comboProtDestMask.setEnabled(false);
                labelProtDestMask.setEnabled(false);
                labelProtDestCustMask.setEnabled(false);
            } else {
                comboProtDestMask.setEnabled(true);
                labelProtDestMask.setEnabled(true);
                labelProtDestCustMask.setEnabled(true);
            }
        } else if (comboProtDest.getSelectedItem() instanceof String
                && comboProtDest.getSelectedItem().toString()
                .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // A typed "any" string is replaced by the enumeration constant, so later reads see
            // TCPProtocols.ANY rather than free text.
            comboProtDest.setSelectedItem(TCPProtocols.ANY);// SetDefault value to any.
            labelProtDestMask.setEnabled(false);
            labelProtDestCustMask.setEnabled(false);
            comboProtDestMask.setEnabled(false);
        } else {
            comboProtDestMask.setEnabled(true);
            labelProtDestMask.setEnabled(true);
            labelProtDestCustMask.setEnabled(true);
        }
    }

    /**
     * Mirrors comboDestPortsItemStateChanged for the source port. The source side has no
     * custom-mask label to toggle.
     */
    void comboSrcPortsItemStateChanged() {
        if (comboProtSrc.getItemCount() == 0) {
            return;
        }

        if ((comboProtSrc.getSelectedItem() instanceof TCPProtocols)
                || (comboProtSrc.getSelectedItem() instanceof UDPProtocols)) {
            if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equals(
                    TCPProtocols.ANY.getTl1value())) {
                comboProtSrcMask.setEnabled(false);
                labelProtSrcMask.setEnabled(false);
            } else {
                labelProtSrcMask.setEnabled(true);
                comboProtSrcMask.setEnabled(true);
            }
        } else if (comboProtSrc.getSelectedItem() instanceof String
                && comboProtSrc.getSelectedItem().toString()
                .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            comboProtSrc.setSelectedItem(TCPProtocols.ANY);// SetDefault value to any.
            labelProtSrcMask.setEnabled(false);
            comboProtSrcMask.setEnabled(false);
        } else {
            labelProtSrcMask.setEnabled(true);
            comboProtSrcMask.setEnabled(true);
        }
    }

    /**
     * A new size action is built on each call so its caption matches the current mode.
     * b_advance_actionPerformed then renames whichever instance is current through putValue.
     */
    @Override
    public Action[] getActions() {
        final Action[] actions = new Action[3];
        if (isAdvance) {
            SIZE_ACTION = new AbstractAction(BASIC) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    b_advance_actionPerformed();
                }
            };
        } else {
            SIZE_ACTION = new AbstractAction(ADVANCE) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    b_advance_actionPerformed();
                }
            };
        }
        actions[0] = SIZE_ACTION;
        actions[1] = controlDialog.OK_ACTION;
        actions[2] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    private Action SIZE_ACTION = new AbstractAction(BASIC) {
        @Override
        public void actionPerformed(final ActionEvent e) {
            b_advance_actionPerformed();
        }
    };

    /**
     * Shows an Integer ECID as "5 (aid)" when the model maps it to a DS1 AID, and as "5"
     * otherwise. A null value shows the localized N/A text. Any other non-null value shows empty
     * text.
     */
    private class ComboPWECIDRenderer extends BasicComboBoxRenderer {
        final RuleMLNgnDialogModel model;

        public ComboPWECIDRenderer(final RuleMLNgnDialogModel model) {
            this.model = model;
        }

        @Override
        public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") final JList list,
                                                      final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            String id = "";
            if (value != null) {
                if (value instanceof Integer) {
                    final CAid aid = model.getDsx1AidOfECID((Integer) value);
                    if (aid != null) {
                        id = value + " (" + aid + ")";
                    } else {
                        id = value + "";
                    }
                }
                setText(id);
            } else {
                setText(GlobalResources.getLocalString("Rule.NA"));
            }
            return this;
        }

    }

    /**
     * Marks the "no conditional stacked VLAN" entry in red with a tooltip. All other entries are
     * drawn black. A null value leaves the renderer's previous text unchanged.
     */
    private class ComboExtTagRenderer extends BasicComboBoxRenderer {
        public ComboExtTagRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") final JList list,
                                                      final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            String id = "";
            if (value != null) {
                if (value.toString()
                        .equals(GlobalResources
                                .getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"))) {
                    setText(value.toString());
                    setToolTipText(GlobalResources.getLocalString(
                            "RuleExtendedMLNgnDialogContent.Combobox.ToolTip.RuleCannotBeconfigure"));
                    setForeground(Color.red);
                } else {
                    setText(value.toString());
                    setForeground(Color.BLACK);
                }
            }

            return this;
        }
    }

    /**
     * Toggles between the advanced layout (730x720) and the basic layout (730x432). When
     * expanding, the dialog moves up 150 px, or only 80 px if its top is above y=250, so the
     * taller window stays closer to the screen. When shrinking, it moves down 100 px, or 130 px if
     * its top is above y=110.
     */
    private void b_advance_actionPerformed() {
        if (!isAdvance) {
            final Point location = getControlDialog().getLocation();
            int extraHeight = 150;
            if (location.y < 250) {
                extraHeight = 80;
            }
            getControlDialog().setLocation(location.x, location.y - extraHeight);
            getControlDialog().setSize(new Dimension(730, 720));
            getControlDialog().setPreferredSize(new Dimension(730, 720));
            // isAdvance must be set before the init calls below, because the visibility and enable
            // logic that follows reads it.
            SIZE_ACTION.putValue(Action.NAME, BASIC);
            isAdvance = true;
            initExtComplexPanelGroup();
            initComplexFiltersGroupPanel();
            // Panels for TL1 8.2.0 and newer are used only when a model reports that support. With
            // no model, the older layouts are used.
            if (model != null) {
                if (model.getMetaLightNE().getIProductSupport()
                        .isTl1VerSupport_8_2_0andUp()) {
                    initL3NewGroupPanel();
                    initL4NewGroupPanel();
                } else {
                    initL3GroupPanel();
                    initL4GroupPanel();
                }
            } else {
                initL3GroupPanel();
                initL4GroupPanel();
            }

            panelComplexFilters.setVisible(isAdvance);
            panelBasicFilters.setVisible(!(isAdvance));
            // The CES over Ethernet and CES over PSN L2 templates carry no L3 template, so the L3
            // combo is locked for them.
            if (isCESOETHTemplate() || isCESPSNTemplate()) {
                comboL3Template.setEnabled(false);
            } else {
                comboL3Template.setEnabled(true);
            }
            // IP ToS controls are enabled only when both the L2 and L3 templates are known.
            // Otherwise their previous enable state is left unchanged.
            if (!(((L2Template) comboL2Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L2Template.UNKNOWN.toString()))
                    && !(((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.UNKNOWN.toString()))) {
                labelIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                comboIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                labelIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
                comboIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());

                labelDscpTosNote.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
            }

        } else {
            final Point location = getControlDialog().getLocation();
            int extraHeight = 100;
            if (location.y < 110) {
                extraHeight = 130;
            }
            getControlDialog().setLocation(location.x, location.y + extraHeight);
            getControlDialog().setSize(new Dimension(730, 432));
            getControlDialog().setPreferredSize(new Dimension(730, 432));
            SIZE_ACTION.putValue(Action.NAME, ADVANCE);
            isAdvance = false;
            initExtBasicPanelGroup();
            initBasicFiltersGroupPanel();
            panelComplexFilters.setVisible(isAdvance);
            panelBasicFilters.setVisible(!(isAdvance));
            comboL3Template.setEnabled(true);

            // In basic mode a rule is classified either by L2 or by L3. L3 is offered only for
            // non-CES templates with both templates known.
            radioButtonByL2.setEnabled(!isAdvance && !comboL2Template.getSelectedItem().equals(L2Template.CESOETH));
            radioButtonByL3.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN));
            labelIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !
                    comboL2Template.getSelectedItem().
                            equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            comboIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !
                    comboL2Template.getSelectedItem().
                            equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            labelIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            comboIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));
            labelDscpTosNote.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate() && !comboL2Template.getSelectedItem().
                    equals(L2Template.UNKNOWN)
                    && !comboL3Template.getSelectedItem().
                    equals(L3Template.UNKNOWN));

            // When both choices are possible, the radio selection follows the model. If both
            // external CoS and IP ToS are ANY, L2 is selected and the ToS combos follow the L3
            // radio. If a specific external CoS is set, L2 is selected. Otherwise L3 is selected.
            if (radioButtonByL2.isEnabled() && radioButtonByL3.isEnabled()) {
                if (AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleMLNgnDialogModel) model).getExtCos())
                        && AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleMLNgnDialogModel) model).getIpTos())) {
                    radioButtonByL2.setSelected(true);
                    comboIpTos.setEnabled(radioButtonByL3.isSelected());
                    comboIpTosMask.setEnabled(radioButtonByL3.isSelected());
                } else if ((((RuleMLNgnDialogModel) model).getExtCos() != null) && !((RuleMLNgnDialogModel) model).getExtCos()
                        .equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                    radioButtonByL2.setSelected(true);
                } else {
                    radioButtonByL3.setSelected(true);
                }
            } else if (radioButtonByL2.isEnabled()) {
                radioButtonByL2.setSelected(true);
            } else {
                radioButtonByL3.setSelected(true);
            }
        }

        // Child panels are revalidated before pack, so pack measures the newly shown panel group
        // rather than the stale one.
        final Component[] comps = this.getComponents();
        for (Component component : comps) {
            if (component instanceof JPanel) {
                component.revalidate();
                component.repaint();
            }

        }
        this.revalidate();
        this.repaint();
        getControlDialog().revalidate();
        getControlDialog().repaint();
        getControlDialog().pack();
    }

    /**
     * The paste flag is raised only for the duration of getFromModel, so the model serves the
     * copied AID's data just for this refill.
     */
    @Override
    public void buttonPasteApply_action() {
        final RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
        model.setPasteData(true);
        model.setCopyAid(comboPasteAid.getSelectedItem().toString());
        getFromModel();
        model.setPasteData(false);

    }

    /**
     * Text editor for editable combos. Every key press is passed to checkKey with the field name,
     * so input rules are applied per field.
     */
    class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {
        String comboField;

        public KeyComboBoxEditor(final String field, final DialogComboBox combo) {
            this.comboField = field;
            setEditable(true);
            setBorder(null);

            addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    combo.getEditor().getEditorComponent();
                    checkKey(e, comboField);
                }
            });
        }

        @Override
        public Component getEditorComponent() {
            return this;
        }

        @Override
        public void setItem(final Object object) {
            // A null item is ignored, so the current text is kept. Enumerations show their own
            // text. Other objects are looked up as resource keys, and on a missing key the object
            // itself is shown, which must then be a String.
            if (object == null) {
                return;
            } else {
                try {

                    if (object instanceof ITL1Enumeration) {
                        setText(object.toString());
                    } else {
                        setText(GlobalResources.getLocalString(object));
                    }

                } catch (final MissingResourceException e) {
                    setText((String) object);
                }
            }
        }

        @Override
        public Object getItem() {
            // Returned trimmed, so surrounding blanks never reach the value parsers.
            return this.getText().trim();
        }

        /**
         * Left empty so that focusing the combo does not select the typed text.
         */
        @Override
        public void selectAll() {

        }

        /**
         * Listeners are not registered, so the combo gets no action events from this editor. Input
         * is handled only through the key listener.
         */
        @Override
        public void addActionListener(final ActionListener actionListener) {

        }

    }

    /**
     * Converts the displayed combo text into the value to send. For comboTransport, "12 (name)"
     * becomes "12": the cut stops one character before "(" to drop the separating space. "-2" or
     * any form of "any" becomes AIDPrefix.ANY. Port combos use their own parsers.
     */
    public String getValueFromCombobox(final DialogComboBox combobox) {
        int index;
        String value = combobox.getSelectedItem().toString();

        if ("comboTransport".equals(combobox.getName())) {
            index = value.indexOf("(");
            if (index != -1) {
                return (value != null) ? value.substring(0, value.indexOf("(") - 1) : "";
            } else if (value.equals("-2") || value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                return AIDPrefix.ANY.toString();
            } else {
                return value;
            }

        } else if ("comboProtDest".equals(combobox.getName())) {
            return getValueDestPorts();
        } else if ("comboProtSrc".equals(combobox.getName())) {
            return getValueSrcPorts();
        } else {
            return value;
        }
    }

    /**
     * Extracts the port number from "name (80)" text: the part after "(" is "80)", and its first
     * token before ")" is "80". If nothing follows "(" except ")", that remainder is returned as
     * is. "-2" or "any" yields an empty string, meaning no destination port.
     */
    public String getValueDestPorts() {
        int index;
        StringTokenizer stToken;
        final String valueDestPortsStr = comboProtDest.getSelectedItem().toString();
        index = valueDestPortsStr.indexOf("(");
        if (index != -1) {
            final String temp = valueDestPortsStr.substring(index + 1);
            stToken = new StringTokenizer(temp, ")");
            String destProt = "";
            if (stToken.countTokens() >= 1) {

                destProt = stToken.nextToken();
                return destProt;
            }
            return temp;

        } else {
            if (valueDestPortsStr.equals("-2")
                    || valueDestPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())) {

                return "";
            } else {
                return valueDestPortsStr;
            }
        }
    }

    /**
     * Same parsing as getValueDestPorts, applied to the source port combo.
     */
    public String getValueSrcPorts() {
        String valueSrcPortsStr = comboProtSrc.getSelectedItem().toString();
        int index;
        StringTokenizer stToken;
        index = valueSrcPortsStr.indexOf("(");
        if (index != -1) {
            String temp = valueSrcPortsStr.substring(index + 1);
            stToken = new StringTokenizer(temp, ")");
            String destProt = "";
            if (stToken.countTokens() >= 1) {
                destProt = stToken.nextToken();
                return destProt;
            }
            return temp;

        } else {
            if (valueSrcPortsStr.equals("-2")
                    || valueSrcPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())) {

                return "";
            } else {
                return valueSrcPortsStr;
            }
        }
    }

    /**
     * Rebuilds the ToS mask choices from the selected ToS value, with 63 as the upper bound, the
     * largest 6-bit DSCP value. ANY allows only an ANY mask. Text containing "*****" leaves the
     * mask list as it was.
     */
    public void initComboIpTosMaskItem() {
        final RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
        if (comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
            comboIpTosMask.removeAllItems();
            comboIpTosMask.addItem(AIDPrefix.ANY);
        } else {
            if (!comboIpTos.getSelectedItem().toString().contains("*****")) {
                ArrayList<Integer> listTo;
                if ((comboIpTos.getSelectedItem() instanceof String)
                        && !(comboIpTos.getSelectedItem().equals(AIDPrefix.ANY))) {
                    // A typed string must parse as an integer here, or parseInt throws.
                    listTo = new ArrayList<>(myModel.getCalculateCombo(
                            Integer.parseInt((String) comboIpTos.getSelectedItem()), 63));
                    comboIpTosMask.removeAllItems();
                    for (int i = 0; i < listTo.size(); i++) {
                        comboIpTosMask.addItem(listTo.get(i));
                    }
                } else if (comboIpTos.getSelectedItem() instanceof DSCP) {
                    listTo = new ArrayList<>(myModel.getCalculateCombo(
                            Integer.valueOf(((DSCP) comboIpTos.getSelectedItem()).getTl1value()), 63));
                    comboIpTosMask.removeAllItems();
                    for (int i = 0; i < listTo.size(); i++) {
                        comboIpTosMask.addItem(listTo.get(i));
                    }
                }

            }
        }
    }

    /**
     * Shows the VLAN translation state and the stacked VID for the selected port. No selection,
     * ANY, or the "no conditional stacked VLAN" entry clears both labels. A port with no stacked
     * VID shows the localized NONE.
     */
    public void setPortVlanTranslationStatus() {
        final RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
        if (comboPort.getSelectedItem() == null) {
            labelVlanTranslationPortStatus.setText("");
            labelStackedVlanValue.setText("");
            return;
        }
        if (AIDPrefix.ANY.toString().equalsIgnoreCase((comboPort.getSelectedItem().toString()))
                || comboPort.getSelectedItem().toString().equalsIgnoreCase(GlobalResources
                .getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"))) {

            labelVlanTranslationPortStatus.setText("");
            labelStackedVlanValue.setText("");

        } else {
            BoolYN applied = myModel
                    .getVlanTranslationStateForPort(comboPort.getSelectedItem().toString());
            String appliedPort = "";
            appliedPort = GlobalResources.getLocalString("GeneralState.NotApplied");
            if (applied.booleanValue()) {
                appliedPort = GlobalResources.getLocalString("GeneralState.Applied");
            }

            labelVlanTranslationPortStatus.setText(appliedPort);
            Integer stackVid = myModel
                    .getStackedVidPort(comboPort.getSelectedItem().toString());
            if (stackVid == null) {
                labelStackedVlanValue.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
            } else {
                labelStackedVlanValue.setText(stackVid.toString());
            }
        }

    }

}

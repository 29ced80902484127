package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.dialog.BridgeTracerDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The Bridge tracer's Configure dialog (the Bridge and Bridge tracer views' buttons): the frame
 * trigger of the NE's bridge tracer; OK sets it on the NE (SET-TRIGGER) and reads the tracer's
 * counters again (BridgeTracerDialogModel). Written from its callers and its model. What the trigger
 * holds follows its type and the bridge's VLAN mode:
 * <ul>
 * <li>VLAN, 802.1Q bridge: the trigger VLAN (VID) and, optionally, a single inner VLAN (PATTERN);</li>
 * <li>VLAN, 802.1D bridge: the VLAN ID (PATTERN);</li>
 * <li>MAC source or destination: the MAC address, 12 hex digits (PATTERN), on all ports or on the
 * members of a VLAN (VID; 802.1Q only).</li>
 * </ul>
 */
public class BridgeTracerDialogContent extends DialogContent
{
    /**
     * A VID takes 0 to 0xfff, that is 0 to 4095.
     */
    private static final int MIN_VID = 0;
    private static final int MAX_VID = 0xfff;

    private final DialogComboBox cb_filter = new DialogComboBox(TraceTriggerType.class);
    private final DialogPlainLabel l_triggerType = new DialogPlainLabel();
    private final DialogPlainLabel l_up = new DialogPlainLabel();
    private final DialogPlainLabel l_down = new DialogPlainLabel();
    /** The MAC address (MAC trigger) or the VLAN ID (VLAN trigger, 802.1D bridge). */
    private final DialogTextField tf_up = new DialogTextField();
    /** The single inner VLAN (VLAN trigger, 802.1Q bridge). */
    private final DialogTextField tf_down = new DialogTextField();
    private final DialogComboBox cb_vlan = new DialogComboBox();
    private final EnumerationRadioButton rb_all = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_single = new EnumerationRadioButton();

    public BridgeTracerDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.TriggerType"));
        ButtonGroup group = new ButtonGroup();
        group.add(rb_all);
        group.add(rb_single);
        rb_all.setSelected(true);
        tf_up.setColumns(15);
        tf_down.setColumns(6);
        tf_down.setDocument(new IntegerDocument(4));
        // Events before the model is set are ignored, since the layout reads the VLAN mode from
        // the model. A new type clears both texts, because tf_up holds a MAC for one type and a
        // VID for another.
        cb_filter.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && model != null) {
                tf_up.setText("");
                tf_down.setText("");
                layoutTrigger();
            }
        });
        // A ButtonGroup deselects rb_single when rb_all is picked, so this one listener sees both
        // changes.
        rb_single.addItemListener(e -> enableChoice());
    }

    public Class<?> getModelClass()
    {
        return BridgeTracerDialogModel.class;
    }

    /** The NE's trigger: its type, VLAN and pattern where each goes for that type. */
    public void getFromModel()
    {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        // The list is filled before the layout so the trigger's VID is already selected.
        fillVlans();
        if (model.getTrigType() != null)
            cb_filter.setSelectedItem(model.getTrigType());
        // The layout comes before the texts because it gives tf_up a new document. That replaces
        // any text set earlier.
        layoutTrigger();
        String pattern = model.getPattern() == null ? "" : model.getPattern();
        if (isVlanTrigger() && isDot1q()) {
            // On 802.1Q a pattern means a single inner VLAN; an empty pattern means all (Don't
            // care).
            rb_single.setSelected(pattern.length() > 0);
            rb_all.setSelected(pattern.length() == 0);
            tf_down.setText(pattern);
        } else {
            tf_up.setText(pattern);
            // For a MAC trigger, a VID means the members of that VLAN. A VLAN trigger on 802.1D
            // never has the single choice.
            rb_single.setSelected(!isVlanTrigger() && model.getVid() != null);
            rb_all.setSelected(isVlanTrigger() || model.getVid() == null);
        }
        enableChoice();
    }

    public boolean performEdit()
    {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        model.setTrigType((TraceTriggerType) cb_filter.getSelectedItem());
        if (isVlanTrigger() && isDot1q()) {
            model.setVid((Integer) cb_vlan.getSelectedItem());
            // All sends no pattern, so only the trigger VLAN applies.
            model.setPattern(rb_single.isSelected() ? tf_down.getText().trim() : null);
        } else if (isVlanTrigger()) {
            // On 802.1D the VLAN ID goes as the pattern and no VID is sent.
            model.setVid(null);
            model.setPattern(tf_up.getText().trim());
        } else {
            // A MAC trigger on all ports sends no VID.
            model.setVid(rb_single.isSelected() ? (Integer) cb_vlan.getSelectedItem() : null);
            model.setPattern(tf_up.getText().trim());
        }
        return model.performEdit();
    }

    /** The trigger is sent as the dialog shows it, changed or not. */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public boolean hasInputErrors()
    {
        return getError() != null;
    }

    public String getInputErrorMessage()
    {
        String key = getError();
        if (key == null)
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        return GlobalResources.getLocalString(key);
    }

    public void setFocusOnErrorField()
    {
        if (getError() == null)
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        (isVlanTrigger() && isDot1q() ? tf_down : tf_up).requestFocus();
    }

    /**
     * The key of the first input error, or null: a VLAN trigger's VID (given, 0 to 4095; on an 802.1Q
     * bridge a single inner VLAN, whose trigger VLAN must have stacked ports), a MAC trigger's address.
     */
    private String getError()
    {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        if (!isVlanTrigger())
            return tf_up.getText().trim().length() == 0 ? "BridgeTracerDialogContent.ErrorMsg.MissingMAC" : null;
        // With All on 802.1Q there is no inner VLAN to check; the trigger VLAN comes from the
        // list.
        if (isDot1q() && !rb_single.isSelected())
            return null;
        String vid = (isDot1q() ? tf_down : tf_up).getText().trim();
        if (vid.length() == 0)
            return "BridgeTracerDialogContent.ErrorMsg.MissingVID";
        // 4096 or more gives InvalidVLAN.
        if (Integer.parseInt(vid) < MIN_VID || Integer.parseInt(vid) > MAX_VID)
            return "BridgeTracerDialogContent.ErrorMsg.InvalidVLAN";
        // On 802.1Q a single inner VLAN is refused when the trigger VLAN's ports are not stacked.
        if (isDot1q() && model.isVlanPortsNotStacked((Integer) cb_vlan.getSelectedItem()))
            return "BridgeTracerDialogContent.ErrorMsg.InvalidState";
        return null;
    }

    private boolean isVlanTrigger()
    {
        return TraceTriggerType.VLAN.equals(cb_filter.getSelectedItem());
    }

    private boolean isDot1q()
    {
        return VlanMode.DOT1Q.equals(((BridgeTracerDialogModel) model).getVlanMode());
    }

    /** The NE's VLANs in ascending order, the trigger's one selected. */
    private void fillVlans()
    {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        IVLAN[] vlans = model.getAllVlans();
        Integer[] vids = new Integer[vlans.length];
        for (int i = 0; i < vlans.length; i++)
            vids[i] = vlans[i].getVID();
        Arrays.sort(vids);
        cb_vlan.setItems(vids);
        // A trigger VID the NE no longer has is left unselected, and the list keeps its own
        // default.
        if (model.getVid() != null && model.isVlanExists(model.getVid()))
            cb_vlan.setSelectedItem(model.getVid());
    }

    /** Lays the rows out for the trigger type and the bridge's VLAN mode. */
    private void layoutTrigger()
    {
        // All rows are rebuilt on each type change, since which fields exist and where they sit
        // differ by type and mode.
        removeAll();
        add(l_triggerType, 0, 0, 1);
        add(cb_filter, 1, 0, 2);
        // texts of the rows: up label, and where the choice shows, down label, all, single
        String[] keys;
        if (isVlanTrigger() && isDot1q()) {
            keys = new String[] {"VlanUserDtUpLabel", "VlanUserDtDownLabel", "DontCare", "SingleTriggerValue"};
            add(cb_vlan, 1, 1, 1);
            add(tf_down, 2, 3, 1);
        } else if (isVlanTrigger()) {
            keys = new String[] {"VlanHubTrspUpLabel"};
            // A new document on every layout drops the field's text. getFromModel sets the pattern
            // only after this.
            tf_up.setDocument(new IntegerDocument(4));
            add(tf_up, 1, 1, 1);
        } else {
            keys = new String[] {"MacAddress", "Ports", "All", "MembersOfVlan"};
            tf_up.setDocument(new HexDocument());
            add(tf_up, 1, 1, 1);
            if (isDot1q())
                add(cb_vlan, 2, 3, 1);
        }
        l_up.setText(GlobalResources.getLocalString("BridgeTracerDialogContent." + keys[0]));
        add(l_up, 0, 1, 1);
        if (keys.length > 1) {
            l_down.setText(GlobalResources.getLocalString("BridgeTracerDialogContent." + keys[1]));
            rb_all.setText(GlobalResources.getLocalString("BridgeTracerDialogContent." + keys[2]));
            rb_single.setText(GlobalResources.getLocalString("BridgeTracerDialogContent." + keys[3]));
            rb_single.setEnabled(isVlanTrigger() || isDot1q());
            add(l_down, 0, 2, 1);
            add(rb_all, 1, 2, 1);
            add(rb_single, 1, 3, 1);
        }
        enableChoice();
        revalidate();
        repaint();
        // The row count changes with the type, so the dialog is packed again.
        packControlDialog();
    }

    /** The single VLAN's field or list takes input while the single choice is made. */
    private void enableChoice()
    {
        tf_down.setEnabled(rb_single.isSelected());
        // For a VLAN trigger the list holds the trigger VLAN, so it stays enabled whatever the
        // choice.
        cb_vlan.setEnabled(rb_single.isSelected() || isVlanTrigger());
    }

    private void add(Component c, int x, int y, int width)
    {
        // Labels in column 0 take no extra width and no left gap. Other columns share the width
        // and keep 5 px from their left neighbour.
        add(c, new GridBagConstraints(x, y, width, 1, x == 0 ? 0.0 : 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, x == 0 ? 0 : 5, 0, 0), 0, 0));
    }

    /** Up to 12 hexadecimal digits, a MAC address as the trigger's pattern takes it. */
    private static class HexDocument extends PlainDocument
    {
        public void insertString(int offs, String s, AttributeSet a) throws BadLocationException
        {
            String text = getText(0, getLength());
            // The text is checked as it would read after the insert, so a paste is judged whole.
            // 12 digits plus one more typed character beeps and is refused.
            text = text.substring(0, offs) + s + text.substring(offs);
            if (text.length() > 12 || !text.matches("[0-9a-fA-F]*"))
                Toolkit.getDefaultToolkit().beep();
            else
                super.insertString(offs, s, a);
        }
    }
}

/*
 * Edits a bridge's ageing time, scheduler, VLAN mode and WRED setting against a
 * BridgeConfigDialogModel. The ageing time is optional: when the checkbox is off it is stored as
 * 0, and getFromModel reads 0 back as unchecked with an empty field. createPeerContent pairs this
 * content with a second instance. Both VLAN combo boxes then notify this instance, which compares
 * the two modes and shows a mismatch note when the model says the peer is accessible. The edit
 * itself goes to the model and matches the ED command with the BRIGDE modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BridgeConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDualDialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Contains the Bridge Configuration Dialog controls.
 */

public class BridgeConfigDialogContent extends InnerDualDialogContent {
    //~ Static fields/initializers -------------------------------------------------------------------------------------

    /** Max aging time of the bridge */
    private static final int MAX_AGEING_TIME = 3600;

    /** Min aging time of the bridge */
    private static final int MIN_AGEING_TIME = 10;

    //~ Instance fields ------------------------------------------------------------------------------------------------

    //Dialog controls
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Holds the ageing time in seconds. It is only read when ch_aging is selected, and its valid
     * range is MIN_AGEING_TIME to MAX_AGEING_TIME.
     */
    DialogTextField tf_aging = new DialogTextField();
    DialogPlainLabel l_sec = new DialogPlainLabel();
    MultiValueCheckBox ch_aging = new MultiValueCheckBox();
    /**
     * A zero-height label with a fixed width of 250. It is placed in row 2 across three columns,
     * where it keeps those columns at least that wide.
     */
    JLabel jLabel1 = new JLabel();
    DialogBoldLabel scheduleLabel = new DialogBoldLabel();
    DialogComboBox cb_schedule = new DialogComboBox(SchedulerType.class);
    DialogBoldLabel vlanModeLabel = new DialogBoldLabel();
    DialogComboBox cb_vlanMode = new DialogComboBox(VlanMode.class);
    DialogBoldLabel wredLabel = new DialogBoldLabel();
    DialogComboBox cb_wred = new DialogComboBox(BoolYN.class);
    /**
     * Shows the VLAN mismatch note in red; an empty text means no mismatch.
     */
    DialogNoteLabel warningDialogNoteLabel = new DialogNoteLabel();

    /**
     * Displays BoolYN.YES as the localized "On" text and any other value as "Off"; it is installed
     * on cb_wred in the constructor.
     */
    ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setText((value == BoolYN.YES)
                    ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                    : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

            return label;
        }
    };

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new BridgeConfigDialogContent object.
     *
     * @param newControlDialog Bridge Configuration controls
     */
    public BridgeConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The document is set after jbInit, so it replaces the field's initial document before any
        // value is loaded.
        tf_aging.setDocument(new IntegerDocument(7));

        cb_wred.setRenderer(onoff_renderer);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Create content of other dialog for compare
     *
     *
     * @return  Compare Dialog Content inner
     */
    public InnerDualDialogContent createPeerContent() {
        // Builds the companion content for a side-by-side comparison. One BoxListener, an inner
        // instance bound to this object, is added to both VLAN combo boxes, so a change on either
        // side re-runs checkCompatibility here. The new instance is linked back through its
        // peerContent field.
        BridgeConfigDialogContent peerContent = new BridgeConfigDialogContent(controlDialog);
        ItemListener itemListener = new BoxListener();

        cb_vlanMode.addItemListener(itemListener);
        peerContent.cb_vlanMode.addItemListener(itemListener);
        peerContent.peerContent = this;

        return peerContent;
    }

    /**
     * Checks the compatibility of the content with the content of another dialog.
     * This method contains the rules by which two entities are checked. Only items
     * that should be checked, need be checked.
     */
    public void checkCompatibility() {
        // The combo boxes hold enum constants, so the != comparison checks for the same selected
        // mode. The note is cleared whenever the peer is not accessible.
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // vlan compatibility checking
        if (model.isPeerAccessible()
                && (cb_vlanMode.getSelectedItem()
                        != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())) {
            warningDialogNoteLabel.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));
        } else {
            warningDialogNoteLabel.setText("");
        }
    }

    /**
     * Checks for input errors
     *
     * @return  info that indicates an entry of data that is incorrect
     */
    public boolean hasInputErrors() {
        // The field is only validated while the checkbox is selected. For example, 5 and 3601 are
        // errors, 10 and 3600 pass, and an unchecked box never produces an error.
        if (ch_aging.isSelected()) {
            String time_str = tf_aging.getText();

            if (time_str.length() == 0) {
                return true;
            } else {
                int time = Integer.parseInt(time_str);

                if ((time < MIN_AGEING_TIME) || (time > MAX_AGEING_TIME)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns message where there are errors in the inputs
     *
     * @return  string containing an error message
     */
    public String getInputErrorMessage() {
        if (ch_aging.isSelected()) {
            // Trims before checking, then applies the same range rule as hasInputErrors to choose
            // between the empty-field message and the out-of-range message.
            String time_str = tf_aging.getText().trim();

            if (time_str.length() == 0) {
                return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing");
            } else {
                int time = Integer.parseInt(time_str);

                if ((time < MIN_AGEING_TIME) || (time > MAX_AGEING_TIME)) {
                    return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue");
                }
            }
        }

        return super.getInputErrorMessage();
    }

    /**
     * Checks if there are errors
     *
     * @return  info that indicates an error
     */
    public boolean hasComparingErrors() {
        return false;
    }

    /**
     * Checks if there are warnings
     *
     * @return  info that indicates that a warning exists
     */
    public boolean hasComparingWarnings() {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // Uses the same rule as checkCompatibility, applied to the current combo selections on
        // both sides.
        if (model.isPeerAccessible()
                && (cb_vlanMode.getSelectedItem()
                        != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())) {
            return true;
        }

        return false;
    }

    /**
     * Returns warning message
     *
     * @return  string containing a warning message
     */
    public String getComparingWarningMessage() {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        if (model.isPeerAccessible()
                && (cb_vlanMode.getSelectedItem()
                        != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())) {
            return GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.PeerVlanMis");
        }

        return null;
    }

    /**
     * Checks if there is a Warning.
     *
     * @return  info that indicates a warning
     */
    public boolean needWarning() {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // First case: the VLAN_MODE_UREST item is supported and the user switches from the model's
        // mode to DOT1Q. For example, a model in DOT1D with DOT1Q selected warns here.
        if (model.isSupported(SupportItem.VLAN_MODE_UREST) && !cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
                && cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q)) {
            return true;
        }

        // Second case: the peer cannot be reached and the mode differs from the model's, so the
        // peer's mode cannot be checked.
        if ((!model.isPeerAccessible()) && (cb_vlanMode.getSelectedItem() != model.getVlanMode())) {
            return true;
        }

        return false;
    }

    /**
     * Gets warning message
     *
     * @return  string containing a warning message
     */
    public String getWarningMessage() {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // The checks run in the same order as in needWarning, so the message always matches the
        // condition that raised the warning.
        if (model.isSupported(SupportItem.VLAN_MODE_UREST) && !cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
                && cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q)) {
            return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.ColanLoss");
        }

        if ((!model.isPeerAccessible()) && (cb_vlanMode.getSelectedItem() != model.getVlanMode())) {
            return GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.NoPeerVlanMis");
        }

        return null;
    }

    /**
     * Set focus on offending data if they are incorrectly entered
     *
     */
    public void setFocusOnErrorField() {
        // Focuses the ageing field whenever the checkbox is selected, whether or not its value is
        // wrong; only otherwise is the base class asked.
        if (ch_aging.isSelected()) {
            tf_aging.requestFocus(); // ageing time
        } else {
            super.setFocusOnErrorField();
        }
    }

    /**
     * Sends the new data of the Dialog Controls to the model using the method of edit.
     *
     * @return  info that indicates success
     */
    public boolean performEdit() {
        //get selected object
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // The field is parsed directly, so this depends on hasInputErrors having accepted the text
        // first. An unchecked box stores 0, which getFromModel later shows as unchecked.
        if (ch_aging.isSelected()) // value not null
        {
            model.setAgeingTime(Integer.parseInt(tf_aging.getText()));
        } else {
            model.setAgeingTime(0);
        }

        model.setSchedule((SchedulerType) cb_schedule.getSelectedItem());
        model.setVlanMode((VlanMode) cb_vlanMode.getSelectedItem());
        model.setWred((BoolYN) cb_wred.getSelectedItem());
        // All four values are set on the model before its performEdit runs.
        model.performEdit();

        return true;
    }

    /**
     * Returns the model class
     *
     * @return  Class that extends DialogModel
     */
    public Class<? extends DialogModel> getModelClass() {
        return com.talnoTec.pcgui.model.dialog.BridgeConfigDialogModel.class;
    }

    /**
     * Gets the model data and displays it on the controls.
     */
    public void getFromModel() {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // VLAN modes that the model does not support are removed from the combo box before the
        // model's mode is selected.
        if (!model.isSupported(SupportItem.VLAN_MODE_UREST)) {
            cb_vlanMode.removeItem(VlanMode.DOT1Q);
        }

        if (!model.isSupported(SupportItem.VLAN_MODE_USER)) {
            cb_vlanMode.removeItem(VlanMode.DOT1Q);
        }

        if (!model.isSupported(SupportItem.VLAN_MODE_DTAG)) {
            cb_vlanMode.removeItem(VlanMode.DOT1Q);
        }

        if (!model.isSupported(SupportItem.VLAN_MODE_HUB)) {
            cb_vlanMode.removeItem(VlanMode.DOT1D);
        }

        // An ageing time of 0 means none: the checkbox is cleared and the field left empty. For
        // example, 300 gives a checked box with "300".
        ch_aging.setSelected(model.getAgeingTime() != 0);
        tf_aging.setText((model.getAgeingTime() == 0)
                ? ""
                : String.valueOf(model.getAgeingTime()));
        cb_schedule.setSelectedItem(model.getSchedule());
        cb_vlanMode.setSelectedItem(model.getVlanMode());
        cb_wred.setSelectedItem(model.getWred());

        // On load, the note compares the model's own VLAN mode with the peer mode stored in the
        // model, not the combo selections.
        if (model.isPeerAccessible() && (model.getVlanMode() != model.getPeerVlanMode())) {
            warningDialogNoteLabel.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));
        } else {
            warningDialogNoteLabel.setText("");
        }
    } // end getFromModel

    /**
     * Components initialization
     *
     * @exception  Exception if an error occurs
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);

        // Check Box
        l_sec.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));

        ch_aging.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
        // The checkbox is selected before its listener is added, so this initial selection does
        // not run ch_aging_itemStateChanged while the object is still being built.
        ch_aging.setSelected(Boolean.TRUE);
        ch_aging.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    ch_aging_itemStateChanged(e);
                }
            });
        tf_aging.setMaximumSize(new Dimension(88, 21));
        tf_aging.setMinimumSize(new Dimension(88, 21));
        tf_aging.setColumns(8);

        jLabel1.setMaximumSize(new Dimension(250, 0));
        jLabel1.setMinimumSize(new Dimension(250, 0));
        jLabel1.setPreferredSize(new Dimension(250, 0));
        scheduleLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));

        warningDialogNoteLabel.setText("");
        warningDialogNoteLabel.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));
        add(tf_aging, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        add(l_sec, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        add(ch_aging, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // Shares row 2 with the scheduler controls and only widens columns 1 to 3.
        add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        add(scheduleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_schedule, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        vlanModeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
        add(vlanModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_vlanMode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        wredLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Wred"));
        // Row 3 has a vertical weight of 1, which takes up the spare height and keeps rows 0 to 3
        // at the top.
        add(wredLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        add(cb_wred, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        // Row 4 spans all three columns and fills horizontally so that long warning text has room.
        add(warningDialogNoteLabel,
            new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));
    }

    /**
     *
     * @param e ItemEvent
     */
    void ch_aging_itemStateChanged(ItemEvent e) {
        BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

        // Checking the box enables the field and fills it with the model's ageing time, or with
        // the model's default when that time is 0. Unchecking it disables the field and the
        // seconds label and clears the text.
        tf_aging.setEnabled(ch_aging.isSelected());
        tf_aging.setText(tf_aging.isEnabled()
            ? (((model.getAgeingTime() == 0)
                ? model.getDefaultAgeing().toString()
                : model.getAgeingTime().toString()))
            : "");
        l_sec.setEnabled(ch_aging.isSelected());
    }

    @Override
    public void changeEnabled(java.lang.Boolean aFlag) {}

    @Override
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    private class BoxListener implements ItemListener {
        /**
         * Description - relative to the interface ItemListener
         *
         * @param  e ItemEvent
         */
        public void itemStateChanged(ItemEvent e) {
            checkCompatibility();
        }
    }
	/**
     * Get the delay time to show the control dialog of the operation 
     */  
    @Override
    public int getUpdateDelay(){
        return 2000;
    }
      /**
     * Get the TL1 commands correlated with the operation of this dialog
     */
    @Override
    public String[] getTl1OperationConmmands(){
      return new String[]{getTl1Command()};
    }
      
    public static String getTl1Command() {         
        // The command is built from the ED verb and the BRIGDE modifier.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.BRIGDE);             
    }
}

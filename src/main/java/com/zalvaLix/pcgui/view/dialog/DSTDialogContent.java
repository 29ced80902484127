/*
 * Edits daylight saving settings on the dialog model. getFromModel fills the enable checkbox and
 * the start and end sequence, day, month and hour combo boxes, using the model's defaults for any
 * null value. performEdit writes the selections back, then runs the model's own performEdit. The
 * checkbox listener enables or disables all eight rule combos together. The only validation is
 * that the start and end months must differ; getInputErrorMessage and setFocusOnErrorField throw
 * unless that holds, so they must be called only after hasInputErrors has returned true.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.DSTDay;
import com.zalvaLix.mlenum.DSTMonth;
import com.zalvaLix.mlenum.DSTSeq;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DSTConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.PlainDocument;

public class DSTDialogContent extends DialogContent {

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel l_start = new DialogBoldLabel();
    private DialogBoldLabel l_end = new DialogBoldLabel();
    private DialogPlainLabel l_startText1 = new DialogPlainLabel();
    private DialogPlainLabel l_endText1 = new DialogPlainLabel();
    private DialogPlainLabel l_startText2 = new DialogPlainLabel();
    private DialogPlainLabel l_endText2 = new DialogPlainLabel();
    private DialogComboBox cb_startTime = new DialogComboBox();
    private DialogComboBox cb_endTime = new DialogComboBox();
    private DialogComboBox cb_startSeqOrder = new DialogComboBox(DSTSeq.class);
    private DialogComboBox cb_endSeqOrder = new DialogComboBox(DSTSeq.class);
    private DialogComboBox cb_startDay = new DialogComboBox(DSTDay.class);
    private DialogComboBox cb_endDay = new DialogComboBox(DSTDay.class);
    private DialogComboBox cb_startMonth = new DialogComboBox(DSTMonth.class);
    private DialogComboBox cb_endMonth = new DialogComboBox(DSTMonth.class);
    private MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
    private DialogBoldLabel l_bias = new DialogBoldLabel();
    private DialogTextField tf_bias = new DialogTextField();
    private DialogPlainLabel l_hour = new DialogPlainLabel();
    private JLabel jLabel1 = new JLabel();

    /**
     * constructor + initialization
     *
     * @param newControlDialog the controlling dialog
     */
    public DSTDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after jbInit, so the bias field gets a plain document once layout is done; the
        // text that getFromModel sets later goes into this document.
        tf_bias.setDocument(new PlainDocument());
        // The time combos hold Integer hours 0 to 23 added in jbInit, and TimeRenderer shows each
        // one as a localized short time instead of the bare number.
        cb_startTime.setRenderer(new TimeRenderer());
        cb_endTime.setRenderer(new TimeRenderer());
    }

    /**
     * the model class for this dialog
     */
    public Class<? extends DialogModel> getModelClass() {
        return DSTConfigDialogModel.class;
    }

    public void getFromModel() {
        DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
        // The checkbox listener fires only when the selection state actually changes, so if this
        // call leaves the checkbox as it was, the combos keep their current enabled state.
        ch_enabled.setSelected(model.isEnabled());
        // Each null model value falls back to the model's default, so every combo shows a
        // selection even when the model holds none for that field.
        cb_startSeqOrder.setSelectedItem((model.getStartSeq() != null) ? model.getStartSeq() : model.getDefaultSeq());
        cb_startDay.setSelectedItem((model.getStartDay() != null) ? model.getStartDay() : model.getDefaultDay());
        cb_startMonth.setSelectedItem((model.getStartMonth() != null) ? model.getStartMonth() : model.getDefaultMonth());
        cb_startTime.setSelectedItem((model.getStartTime() != null) ? model.getStartTime() : model.getDefaultTime());

        cb_endSeqOrder.setSelectedItem((model.getEndSeq() != null) ? model.getEndSeq() : model.getDefaultSeq());
        cb_endDay.setSelectedItem((model.getEndDay() != null) ? model.getEndDay() : model.getDefaultDay());
        cb_endMonth.setSelectedItem((model.getEndMonth() != null) ? model.getEndMonth() : model.getDefaultMonth());
        cb_endTime.setSelectedItem((model.getEndTime() != null) ? model.getEndTime() : model.getDefaultTime());
        // The bias text comes from resources, not from the model, and performEdit never reads it
        // back, so the bias is display only.
        tf_bias.setText(GlobalResources.getLocalString("DSTDialogContent.DSTBiasDefault"));
        tf_bias.setEnabled(false); //don't allow changing bias
    }

    public boolean performEdit() {
        DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
        // The checkbox's boolean is mapped to BoolYN: selected gives YES and cleared gives NO.
        model.setDSTEnabled(ch_enabled.isSelected()?BoolYN.YES:BoolYN.NO);
        model.setStartSeq((DSTSeq)cb_startSeqOrder.getSelectedItem());
        model.setStartDay((DSTDay)cb_startDay.getSelectedItem());
        model.setStartMonth((DSTMonth)cb_startMonth.getSelectedItem());
        // The cast holds because the time combos contain only the Integer hours added in jbInit.
        model.setStartTime((Integer)cb_startTime.getSelectedItem());
        model.setEndSeq((DSTSeq)cb_endSeqOrder.getSelectedItem());
        model.setEndDay((DSTDay)cb_endDay.getSelectedItem());
        model.setEndMonth((DSTMonth)cb_endMonth.getSelectedItem());
        model.setEndTime((Integer)cb_endTime.getSelectedItem());
        // All setters run before the model's performEdit, so the model applies a complete start
        // and end rule in one edit.
        model.performEdit();
        return true; //we always have (consider) user input entered...
    }

    /**
     * checks if input error was encountered in the model
     *
     * @return is input error found
     */
    public boolean hasInputErrors() {
        // This is the only rule checked: a rule starting and ending in the same month is rejected,
        // for example March to March, whatever the days, sequences or hours are.
        if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * return error message if error encountered
     *
     * @return error message
     */
    public String getInputErrorMessage() {
        // This uses the same test as hasInputErrors, and the two must stay in step, because any
        // other case throws here.
        if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())) {
            return GlobalResources.getLocalString("DSTDialogContent.Error.StartEndMonthEqual");
        }
        else
        throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
    }

    /**
     * set focus on last error field for user
     */
    public void setFocusOnErrorField() {
        // When the months clash, focus goes to the start month combo, not the end one; with no
        // clash the method throws.
        if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())) {
            cb_startMonth.requestFocus();
        }
        else
        throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
        return;
    }

    private void jbInit() throws Exception {
        ch_enabled.setText(GlobalResources.getLocalString("DSTDialogContent.Enable"));
        l_start.setText(GlobalResources.getLocalString("DSTDialogContent.StartDay"));
        l_end.setIconTextGap(4);
        l_end.setText(GlobalResources.getLocalString("DSTDialogContent.EndDay"));
        l_bias.setText(GlobalResources.getLocalString("DSTDialogContent.Bias"));
        l_hour.setText(GlobalResources.getLocalString("DSTDialogContent.HourLabel"));
        l_startText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
        l_endText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
        l_startText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));
        l_endText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));
        //initialize time c.b.'s
        for(int i=0; i<24; i++) {
            cb_startTime.addItem(new Integer(i));
            cb_endTime.addItem(new Integer(i));
        }

        this.setLayout(gridBagLayout1);
        tf_bias.setColumns(6);
        // The listener toggles only the eight rule combos; the bias field is left out because
        // getFromModel keeps it disabled.
        ch_enabled.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                cb_startDay.setEnabled(ch_enabled.isSelected());
                cb_startMonth.setEnabled(ch_enabled.isSelected());
                cb_startSeqOrder.setEnabled(ch_enabled.isSelected());
                cb_startTime.setEnabled(ch_enabled.isSelected());
                cb_endDay.setEnabled(ch_enabled.isSelected());
                cb_endMonth.setEnabled(ch_enabled.isSelected());
                cb_endSeqOrder.setEnabled(ch_enabled.isSelected());
                cb_endTime.setEnabled(ch_enabled.isSelected());
            }
        });

        // A non-opaque panel does not paint its own background, so the enclosing dialog's
        // background shows through.
        setOpaque(false);
        this.add(ch_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_start, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        this.add(cb_startSeqOrder, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startDay, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_startText1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startMonth, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_startText2, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The time combo is in the last column, and its weightx of 1.0 gives that column all the
        // extra width; HORIZONTAL fill lets the combo stretch with it.
        this.add(cb_startTime, new GridBagConstraints(6, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_end, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        this.add(cb_endSeqOrder, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endDay, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_endText1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endMonth, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_endText2, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endTime, new GridBagConstraints(6, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The weighty of 1.0 on row 3 sends all extra height to the bottom row, and the NORTHWEST
        // anchors keep the rows packed at the top.
        this.add(l_bias, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 16, 0, 0), 0, 0));
        this.add(tf_bias, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_hour, new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Set version supported items
     *
     * @param ver supported version attributes of the object.
     */
    public void setVersionSupport(MLSupport ver) {
    }

    // ============ inner classes ======================
    private static class TimeRenderer extends DefaultListCellRenderer
    {
        /**
         * This method is final, so subclasses cannot change how the hour values are displayed.
         */
        public final Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            JLabel label = (JLabel)super.getListCellRendererComponent(
                    list,
                    value,
                    index,
                    isSelected,
                    cellHasFocus);

            // It builds a time at the given hour with minute 0 on a fixed date; only the hour and
            // minute appear in the short time text. Calendar months start at 0, so 1 here is
            // February. For example, value 7 becomes 07:00 in local short time format. The value
            // must be one of the Integer hours in the list, or the cast fails.
            Calendar cal = GlobalResources.getCalendar(new Date());
            cal.set(2004, 1, 1, ((Integer)value).intValue(), 0);
            label.setText(GlobalResources.formatShortTime(cal.getTime()));
            return label;
        }
    }

}

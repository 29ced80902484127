/*
 * Edits the Daylight Saving Time rule of an NE. The panel pairs a start rule with an end rule, and
 * each rule is built from a sequence, a weekday, a month and an hour from 0 to 23. getFromModel
 * copies the DSTConfigDialogModel values into the widgets and uses the model's defaults wherever a
 * value is null; performEdit copies the widgets back and asks the model to send the edit.
 * Validation rejects one case only, equal start and end months. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each re-test that condition, so the last two must
 * only be called after hasInputErrors returns true.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.DSTMonth;
import com.talnoTec.mlenum.DSTSeq;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DSTConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupport;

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

/**
 * Dialog content panel aimed for configure the DST (Daylight Saving Time) dates
 * for the target NE.
 */
public class DSTDialogContent extends DialogContent
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel l_start = new DialogBoldLabel();
    private DialogBoldLabel l_end = new DialogBoldLabel();
    private DialogPlainLabel l_startText1 = new DialogPlainLabel();
    private DialogPlainLabel l_endText1 = new DialogPlainLabel();
    private DialogPlainLabel l_startText2 = new DialogPlainLabel();
    private DialogPlainLabel l_endText2 = new DialogPlainLabel();
    /**
     * Hold Integer hours 0 to 23, filled in jbInit and shown through TimeRenderer; performEdit
     * casts the selection back to Integer, so every item must stay an Integer.
     */
    private DialogComboBox cb_startTime = new DialogComboBox();
    private DialogComboBox cb_endTime = new DialogComboBox();
    /**
     * Typed combos listing the DSTSeq, DSTDay and DSTMonth values; performEdit casts their
     * selections back to those same enum types.
     */
    private DialogComboBox cb_startSeqOrder = new DialogComboBox(DSTSeq.class);
    private DialogComboBox cb_endSeqOrder = new DialogComboBox(DSTSeq.class);
    private DialogComboBox cb_startDay = new DialogComboBox(DSTDay.class);
    private DialogComboBox cb_endDay = new DialogComboBox(DSTDay.class);
    private DialogComboBox cb_startMonth = new DialogComboBox(DSTMonth.class);
    private DialogComboBox cb_endMonth = new DialogComboBox(DSTMonth.class);
    /**
     * Master switch: its item listener enables or disables all eight start and end combos, and its
     * state is written as BoolYN YES or NO on edit.
     */
    private MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
    private DialogBoldLabel l_bias = new DialogBoldLabel();
    /**
     * Shows a fixed bias text from resources and is disabled in getFromModel; performEdit never
     * reads it.
     */
    private DialogTextField tf_bias = new DialogTextField();
    private DialogPlainLabel l_hour = new DialogPlainLabel();
    private JLabel jLabel1 = new JLabel();

    /**
     * Constructor gets as parent a ControlDialog panel
     *
     * @param newControlDialog Owner ControlDialog panel
     */
    public DSTDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // jbInit builds and lays out the components; any exception it throws is only printed, so
        // the constructor still completes with a partly built panel.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs after jbInit: gives the bias field a plain document and gives both time combos the
        // renderer that shows the hours as clock times.
        tf_bias.setDocument(new PlainDocument());
        cb_startTime.setRenderer(new TimeRenderer());
        cb_endTime.setRenderer(new TimeRenderer());
    }

    /**
     * Get the relevant data class for this dialog
     *
     * @return Model data class
     */
    public Class<? extends DialogModel> getModelClass()
    {
        // The other methods cast this.model to this same class, so the two must match.
        return DSTConfigDialogModel.class;
    }

    /**
     * Read data from the NE model into the dialog
     */
    public void getFromModel()
    {
        DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
        ch_enabled.setSelected(model.isEnabled());
        // Each rule field falls back to the model's default when the NE value is null, so every
        // combo gets a selection; for example, a null start month shows getDefaultMonth().
        cb_startSeqOrder.setSelectedItem(model.getStartSeq() != null ? model
            .getStartSeq() : model.getDefaultSeq());
        cb_startDay.setSelectedItem(model.getStartDay() != null ? model
            .getStartDay() : model.getDefaultDay());
        cb_startMonth.setSelectedItem(model.getStartMonth() != null ? model
            .getStartMonth() : model.getDefaultMonth());
        cb_startTime.setSelectedItem(model.getStartTime() != null ? model
            .getStartTime() : model.getDefaultTime());
        cb_endSeqOrder.setSelectedItem(model.getEndSeq() != null ? model
            .getEndSeq() : model.getDefaultSeq());
        cb_endDay.setSelectedItem(model.getEndDay() != null ? model.getEndDay()
            : model.getDefaultDay());
        cb_endMonth.setSelectedItem(model.getEndMonth() != null ? model
            .getEndMonth() : model.getDefaultMonth());
        cb_endTime.setSelectedItem(model.getEndTime() != null ? model
            .getEndTime() : model.getDefaultTime());

        // The bias is always reset to a fixed localized default and disabled, whatever the model
        // holds, so it is display only.
        tf_bias.setText(GlobalResources.getLocalString("DSTDialogContent.DSTBiasDefault"));
        tf_bias.setEnabled(false);
    }

    /**
     * Write changes to the NE; call the edit function of the model relevant to
     * the dialog that is opened
     *
     * @return true
     */
    public boolean performEdit()
    {
        DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
        // Every combo is copied to the model even when DST is unchecked, so the start and end
        // values are written either way.
        model.setDSTEnabled(ch_enabled.isSelected() ? BoolYN.YES : BoolYN.NO);
        model.setStartSeq((DSTSeq) cb_startSeqOrder.getSelectedItem());
        model.setStartDay((DSTDay) cb_startDay.getSelectedItem());
        model.setStartMonth((DSTMonth) cb_startMonth.getSelectedItem());
        // The time combos hold Integer hours, so these casts yield values from 0 to 23.
        model.setStartTime((Integer) cb_startTime.getSelectedItem());
        model.setEndSeq((DSTSeq) cb_endSeqOrder.getSelectedItem());
        model.setEndDay((DSTDay) cb_endDay.getSelectedItem());
        model.setEndMonth((DSTMonth) cb_endMonth.getSelectedItem());
        model.setEndTime((Integer) cb_endTime.getSelectedItem());

        model.performEdit(); // DSTConfigDialogModel.java
        // This method always returns true once the model call returns.
        return true;
    }

    /**
     * @see DialogContent#hasInputErrors()
     */
    public boolean hasInputErrors()
    {
        // Equal start and end months is the only error; for example, start March and end March
        // fails, while different months pass whatever the sequence, day or hour.
        if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            return true;
        }
        return false;
    }

    /**
     * @see DialogContent#getInputErrorMessage()
     */
    public String getInputErrorMessage()
    {
        if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            return GlobalResources.getLocalString("DSTDialogContent.Error.StartEndMonthEqual");
        }
        // Reaching this means the method was called while hasInputErrors would return false.
        throw new InternalSoftwareException(
            "getInputErrorMessage called while no input errors encountered");
    }

    /**
     * @see DialogContent#setFocusOnErrorField()
     */
    public void setFocusOnErrorField()
    {
        if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            // Focus goes to the start month combo for the equal-month case; any other call state
            // throws.
            cb_startMonth.requestFocus();
        }
        else
        {
            throw new InternalSoftwareException(
                "setFocusOnErrorField called while no input errors encountered");
        }
    }

    /**
     * Specific initializations for the DST dialog
     */
    private void jbInit() throws Exception
    {
        // Actual component construction and initialization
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
        // Adds the Integer hours 0 through 23, 24 items, to each time combo; TimeRenderer formats
        // them for display.
        for (int i = 0; i < 24; i++)
        {
            cb_startTime.addItem(new Integer(i));
            cb_endTime.addItem(new Integer(i));
        }

        // Set Layout manager
        this.setLayout(gridBagLayout1);

        // General changes for all components
        tf_bias.setColumns(6);
        ch_enabled.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // Each toggle sets all eight rule combos to the check box state; the bias field is
                // left untouched.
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

        // Setting auxiliary properties
        this.setOpaque(false);

        // Arrange components within this dialog using a GridBagLayout
        this.add(ch_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        // Row 0 holds the check box. Rows 1 and 2 read left to right as row label, sequence, day,
        // "of" text, month, "at" text and hour, and the 16-pixel left inset indents the row labels
        // under the check box.
        this.add(l_start, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                16, 0, 0), 0, 0));
        this.add(cb_startSeqOrder, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        this.add(cb_startDay, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        this.add(l_startText1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startMonth, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_startText2, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        // Only the hour column has x weight 1.0 and horizontal fill, so any extra width goes to
        // column 6 on both rule rows.
        this.add(cb_startTime, new GridBagConstraints(6, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_end, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                16, 0, 0), 0, 0));
        this.add(cb_endSeqOrder, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        this.add(cb_endDay, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        this.add(l_endText1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endMonth, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_endText2, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endTime, new GridBagConstraints(6, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));

        // Row 3 has y weight 1.0 and NORTHWEST anchors, so spare height falls below the bias row
        // and the content stays at the top; the labels use a top inset of 8 against the field's 5.
        this.add(l_bias, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8,
                16, 0, 0), 0, 0));
        this.add(tf_bias, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        this.add(l_hour, new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5,
                0, 0), 0, 0));
        // An empty label spanning columns 0 and 1 of row 3, the same cells as the bias label and
        // field.
        this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * @see DialogContent#setVersionSupport(MLSupport)
     */
    public void setVersionSupport(MLSupport ver)
    {
        // No version-specific adjustments for this dialog
    }

    /**
     * User friendly renderer of the time value.
     */
    private static class TimeRenderer extends DefaultListCellRenderer
    {
        public final Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Keeps the default list label for colours and selection state, and replaces only its
            // text.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Calendar cal = GlobalResources.getCalendar(new Date());
            // Sets the chosen hour with minute 0 on a fixed date (month index 1 is February, since
            // Calendar months start at 0), so only the hour varies the text; for example, value 13
            // is formatted as 13:00 in GlobalResources' short time style. The value must be an
            // Integer.
            cal.set(2004, 1, 1, ((Integer) value).intValue(), 0);
            label.setText(GlobalResources.formatShortTime(cal.getTime()));
            return label;
        }
    }

    public String[] getTl1OperationConmmands()
    {
        // The single TL1 command this dialog issues.
        return new String[] { getTl1Command() };
    }

    public static String getTl1Command()
    {
        // Built from verb SET and modifier DST; static, so callers can get it without an instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.SET,
            CommandModifier.DST);
    }

}

/*
 * Builds a Swing dialog panel that collects a counter value and filter choices (counter type,
 * location, direction, period and date) for a register-initialize operation, and writes them into
 * a PMInitDialogModel. getFromModel fills the type list and the default date and time from the
 * model. checkAvailability runs on each type selection; it rebuilds the location list and enables
 * only the directions that type supports. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField apply the same checks in the same order, so they must be changed together.
 * performEdit copies the widgets into the model and then calls the model's own performEdit, and
 * getTl1Command lists the three INIT REG command forms behind the operation.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PMInitDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PMInitDialogContent extends DialogContent {

    /**
     * Counter value to write; the constructor gives it an IntegerDocument sized by the digit count
     * of Integer.MAX_VALUE, which is 10.
     */
    private final DialogTextField         tf_value          = new DialogTextField();
    /**
     * Counter types from the model, with MonType.ALL placed first by getFromModel; selecting an
     * entry reruns checkAvailability.
     */
    private final DialogComboBox          cb_type           = new DialogComboBox();
    /**
     * Built without an enum value; performEdit maps its selection to a null direction, and
     * checkAvailability never changes the enabled state of a button whose value is null.
     */
    private final EnumerationRadioButton  r_dir_all         = new EnumerationRadioButton();
    private final EnumerationRadioButton  r_dir_bth         = new EnumerationRadioButton(Direction.BTH);
    private final EnumerationRadioButton  r_dir_tx          = new EnumerationRadioButton(Direction.TRMT);
    private final EnumerationRadioButton  r_dir_rx          = new EnumerationRadioButton(Direction.RCV);
    /**
     * Holds the four direction buttons; getSelectedValue yields the Direction of the chosen
     * button.
     */
    private final EnumerationButtonGroup  bg_dir            = new EnumerationButtonGroup(Direction.class);
    private final EnumerationRadioButton  r_period_all      = new EnumerationRadioButton();
    private final EnumerationRadioButton  r_period_15m      = new EnumerationRadioButton(TimePer.MIN_15);
    private final EnumerationRadioButton  r_period_1day     = new EnumerationRadioButton(TimePer.DAY_1);
    /**
     * performEdit reads the period from this group's getSelectedEnumValue.
     */
    private final EnumerationButtonGroup  bg_period         = new EnumerationButtonGroup(TimePer.class);
    /**
     * The three date choices: all dates sends a null date, current date sets a flag only, and
     * manual uses the typed date and time.
     */
    private final EnumerationRadioButton  r_date_all        = new EnumerationRadioButton();
    private final EnumerationRadioButton  r_date_curr       = new EnumerationRadioButton();
    private final EnumerationRadioButton  r_date_manual     = new EnumerationRadioButton();
    /**
     * A plain ButtonGroup, since the date choices carry no enum values; code reads each button's
     * isSelected instead.
     */
    private final ButtonGroup             bg_date           = new ButtonGroup();
    private final DialogPlainLabel        l_date            = new DialogPlainLabel();
    private final DialogPlainLabel        l_time            = new DialogPlainLabel();
    /**
     * The date and time fields are enabled by updateDateFields only for the manual choice, and
     * getFromModel prefills them with the ML date floored to a quarter hour.
     */
    private final DialogTextField         tf_date               = new DialogTextField(false);
    private final DialogTextField         tf_time               = new DialogTextField(false);
    /**
     * Note that getFromModel fills with two example quarter-hour times.
     */
    private final DialogNoteLabel           l_Note       = new DialogNoteLabel();
    /**
     * Location choices, rebuilt by checkAvailability for each counter type.
     */
    private final DialogComboBox cb_loc      = new DialogComboBox();
    /**
     * Set only by the constructor argument and handed to the model in setModelObject.
     */
    private       boolean         initAll                                        = false;

    /**
     * Form without arguments, so initAll stays false.
     */
    public PMInitDialogContent(final ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    public PMInitDialogContent(final ControlDialog newControlDialog, final String[] arg) {
        super(newControlDialog);
        // Only a first argument equal to INITALL, ignoring case, sets the flag; a null or empty
        // array leaves it false.
        if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("INITALL")){
            initAll = true;
        }
        // Layout failures are printed and swallowed, so construction continues even if the layout
        // is incomplete.
        try  {
            jbInit();
        }
        catch (final Exception e)  {
            e.printStackTrace();
        }
        // Groups are filled and the 'all' options selected again after jbInit, so each group
        // starts on its 'all' button.
        bg_dir.add(r_dir_all);
        bg_dir.add(r_dir_bth);
        bg_dir.add(r_dir_rx);
        bg_dir.add(r_dir_tx);
        r_dir_all.setSelected(true);

        bg_period.add(r_period_all);
        bg_period.add(r_period_15m);
        bg_period.add(r_period_1day);
        r_period_all.setSelected(true);

        bg_date.add(r_date_all);
        bg_date.add(r_date_curr);
        bg_date.add(r_date_manual);
        r_date_all.setSelected(true);

        // A 10-character limit still admits values above Integer.MAX_VALUE, such as 9999999999,
        // which is why the validators parse with Long and check the range.
        tf_value.setDocument(new IntegerDocument(Integer.toString(Integer.MAX_VALUE).length()));

        // Only the SELECTED event is handled, so a type change runs checkAvailability once and not
        // again for the deselected item.
        cb_type.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED){
                    checkAvailability();
                }
            }
        });
        // Each date button reacts to both selection and deselection; updateDateFields only reads
        // the current selection, so repeated calls give the same result.
        r_date_all.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                updateDateFields();
            }
        });
        r_date_curr.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                updateDateFields();
            }
        });
        r_date_manual.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                updateDateFields();
            }
        });
    }

    /**
     * Always false: the untouched defaults from getFromModel (value 0 and every filter on 'all')
     * already form a complete request.
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Depends on hasInputErrors having passed, because a bad value or date here throws instead of
     * being reported.
     */
    @Override
    public boolean performEdit() {
        final PMInitDialogModel model = (PMInitDialogModel) this.model;
        // new Integer throws NumberFormatException on empty or out-of-range text; hasInputErrors
        // rejects both beforehand.
        model.setValue(new Integer(tf_value.getText()));
        model.setMonitorType((MonType) cb_type.getSelectedItem());
        // A null direction means every direction; otherwise the group's selected Direction is
        // used.
        model.setDirection(r_dir_all.isSelected() ? null : (Direction)bg_dir.getSelectedValue());
        model.setLocation((Location)cb_loc.getSelectedItem());
        // The 'all periods' button was built without an enum value, unlike the 15-minute and 1-day
        // buttons.
        model.setTimePeriod((TimePer)bg_period.getSelectedEnumValue());
        // For the current-date choice only this flag is set and setDate is not called, so the
        // model keeps whatever date it already holds.
        model.setIsCurrentDate(r_date_curr.isSelected());
        if (r_date_all.isSelected()) {
            model.setDate(null);
        }
        else if (r_date_manual.isSelected()) {
            try {
                // Date and time of day are parsed separately and added, plus the default zone's
                // raw offset. If the time is parsed against the epoch in local time, at UTC+2 a
                // time of 00:15 is -105 minutes, and adding the 120-minute offset leaves 15
                // minutes past midnight. The three validators build the same sum.
                model.setDate(new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime() +
                                       GlobalResources.parseShortTime(tf_time.getText().trim()).getTime() +
                                       TimeZone.getDefault().getRawOffset()));
            }
            catch (ParseException e) {
                // The validators have already checked both formats, so a parse failure here is
                // treated as an internal error and not as a user input error.
                throw new InternalSoftwareException("Failed to parse date", e);
            }
        }
        // The model's own edit runs last, after every field has been set.
        model.performEdit();
        return true;
    }

    /**
     * Names the model class that every method here casts this.model or getModelObject to.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return PMInitDialogModel.class;
    }

    /** Overrides <code>DialogContent.getFromModel</code>. */
    @Override
    public void getFromModel() {
        final PMInitDialogModel model = (PMInitDialogModel) this.model;
        // The array from the model is sorted in place before it backs the combo box.
        final MonType[] monTypes = model.getAvailableMonTypes();
        Arrays.sort(monTypes);
        cb_type.setModel(new DefaultComboBoxModel<Object>(monTypes));
        // ALL is removed from wherever the sort put it and reinserted at index 0, so it heads the
        // list and is the initial selection.
        cb_type.removeItem(MonType.ALL);
        cb_type.insertItemAt(MonType.ALL, 0);
        cb_type.setSelectedItem(MonType.ALL);
        // Called directly because setSelectedItem may fire no SELECTED event when ALL is already
        // selected, and the listener alone would then not refresh locations and directions.
        checkAvailability();
        // Default counter value is 0.
        tf_value.setText(String.valueOf(0));
        Calendar cal = GlobalResources.getCalendar(model.getMLDate());
        // Minutes are floored to the last quarter hour, so 10:37 becomes 10:30 and the prefilled
        // time lies on a quarter hour.
        cal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE)/15*15);
        final Date currDate = cal.getTime();
        final String time = GlobalResources.formatShortTime(currDate);
        String date = GlobalResources.formatDate(currDate);
        tf_date.setText(date);
        tf_time.setText(time);
        // Labels are reformatted with the default date and time, replacing the plain texts that
        // jbInit set.
        l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
        l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"),time));
        // The same calendar is reused to build two example times within its hour, such as 10:15
        // and 10:30, for the note's placeholders; this must follow the field setup because it
        // changes the minute.
        cal.set(Calendar.MINUTE,15);
        final String time1 = GlobalResources.formatShortTime(cal.getTime());
        cal.set(Calendar.MINUTE,30);
        final String time2 = GlobalResources.formatShortTime(cal.getTime());
        l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"),time1,time2));
    }

    /**
     * Rebuilds the location list for the selected counter type and enables only the directions
     * that type supports. Any change of type resets location to ALL and direction to "all".
     */
    public void checkAvailability() {
        final PMInitDialogModel model = (PMInitDialogModel) this.model;
        final MonType type = (MonType) cb_type.getSelectedItem();
        // The type's valid parameters decide both the offered locations and which direction
        // buttons are enabled.
        final MonTypeParams mtp =  model.getValidParams(type);
        // The list is rebuilt on every call; setEnumClass provides the starting list that the
        // branches below narrow or replace.
        cb_loc.removeAllItems();
        cb_loc.setEnumClass(Location.class);
        // Four cases. Without PM_REPEATER but with PM_REPEATER_P2MP, the starting list loses
        // LINE_9 to LINE_16. Without either, the list is ALL plus NEND and FEND where the type
        // allows them. With PM_REPEATER and a CFM MEP, it is ALL plus the type's own locations.
        // With PM_REPEATER and no CFM MEP, the starting list is kept.
        if (!model.isSupported(SupportItem.PM_REPEATER)) {
            if (model.isSupported(SupportItem.PM_REPEATER_P2MP)) {
                cb_loc.removeItem(Location.LINE_9);
                cb_loc.removeItem(Location.LINE_10);
                cb_loc.removeItem(Location.LINE_11);
                cb_loc.removeItem(Location.LINE_12);
                cb_loc.removeItem(Location.LINE_13);
                cb_loc.removeItem(Location.LINE_14);
                cb_loc.removeItem(Location.LINE_15);
                cb_loc.removeItem(Location.LINE_16);
            } else {
                // Clearing again drops the starting list, leaving ALL and whichever of NEND and
                // FEND the type's parameters contain.
                cb_loc.removeAllItems();
                cb_loc.addItem(Location.ALL);
                if (mtp.contains(Location.NEND))cb_loc.addItem(Location.NEND);
                if (mtp.contains(Location.FEND))cb_loc.addItem(Location.FEND);
            }
        } else {
            if (model.isCfmMEP()) {
                cb_loc.removeAllItems();
                cb_loc.addItem(Location.ALL);

                // Locations follow ALL in the order of mtp.locations.
                Location[] location = mtp.locations;
                for (int i = 0; i < location.length; i++) {
                    cb_loc.addItem(location[i]);

                }
                // The CFM list renderer is installed only when RMEP_AID_128_LIMIT is not
                // supported.
                if(!model.isSupported(SupportItem.RMEP_AID_128_LIMIT)){
                    cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());
                }
            }
        }
        cb_loc.setSelectedItem(Location.ALL);

        // Each button with a Direction is enabled only if the type's parameters contain that
        // Direction. For a type valid only for RCV, the receive button stays enabled while BTH and
        // TRMT are disabled.
        final Enumeration e = bg_dir.getElements();
        while (e.hasMoreElements()) {
            final EnumerationRadioButton erb = (EnumerationRadioButton)e.nextElement();
            final Direction dir = (Direction)erb.getEnumValue();
            if (dir != null) erb.setEnabled(mtp.contains(dir));
        }
        // Reselecting 'all' ensures that no direction which has just been disabled stays selected.
        r_dir_all.setSelected(true);

        // Date widgets are refreshed as well, since this method is the shared refresh path for the
        // type listener and getFromModel.
        updateDateFields();
    }

    /**
     * The note, labels and date and time fields are enabled only while the manual choice is
     * selected, because the other two choices use no typed date.
     */
    private void updateDateFields() {
        l_Note.setEnabled(r_date_manual.isSelected());
        l_date.setEnabled(r_date_manual.isSelected());
        tf_date.setEnabled(r_date_manual.isSelected());
        l_time.setEnabled(r_date_manual.isSelected());
        tf_time.setEnabled(r_date_manual.isSelected());
    }

    /** Overrides <code>DialogContent.hasInputErrors</code>. */
    @Override
    public boolean hasInputErrors() {
        long value;

        // An empty value is the first error, in the same order as in getInputErrorMessage and
        // setFocusOnErrorField.
        if (tf_value.getText().trim().length() == 0) return true;
        // Parsed as long because the 10-character field can hold values above Integer.MAX_VALUE.
        value = Long.parseLong(tf_value.getText().trim());
        // The accepted range is 0 to 2147483647, so 2147483648 is rejected although it fits the
        // field.
        if (value < 0 || value > Integer.MAX_VALUE) return true;
        // Only the manual choice needs more checks; the other two date choices are valid once the
        // value is.
        if (r_date_manual.isSelected()) {
            if (GlobalResources.checkDateFormat(tf_date.getText().trim()) &&
                GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                try {
                    final PMInitDialogModel model = (PMInitDialogModel) getModelObject();

                    // The typed date and time are combined as in performEdit, and the year is then
                    // replaced with the ML calendar's year, so any typed year does not affect the
                    // comparison.
                    final Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                    final Date date = GlobalResources.parseDate(tf_date.getText().trim());
                    final Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                    final Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() +
                                                        date.getTime() +
                                                        TimeZone.getDefault().getRawOffset()));
                    tf_cal.set(Calendar.YEAR,ml_cal.get(Calendar.YEAR));
                    // A time later than the ML date is an error: with an ML time of 10:37, 10:45
                    // on the same day fails while 10:30 passes.
                    if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) return true;
                    // Only quarter-hour minutes pass: 10:30 passes, while 10:20 fails because 20 %
                    // 15 is 5.
                    if (tf_cal.get(Calendar.MINUTE) % 15 == 0) return false;
                    return true;
                }
                catch (final Exception e) {
                    // A parse failure is printed, and the method falls through to report no error.
                    e.printStackTrace();
                }
            }
            else return true;
        }
        else return false;
        return false;
    }

    /** Overrides <code>DialogContent.getInputErrorMessage</code>. */
    @Override
    public String getInputErrorMessage() {
        long value;

        // Returns the message for the first failing check, in the same order as hasInputErrors;
        // both value messages take 0 and Integer.MAX_VALUE as arguments.
        if (tf_value.getText().trim().length() == 0) {
            return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
                                        new Integer(0), new Integer(Integer.MAX_VALUE));
        }
        value = Long.parseLong(tf_value.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
                                        new Integer(0), new Integer(Integer.MAX_VALUE));
        }
        // For the manual choice, an empty date, an empty time, a bad date format and a bad time
        // format are each reported in that order before the time itself is compared.
        if (r_date_manual.isSelected()) {
            final PMInitDialogModel model = (PMInitDialogModel) getModelObject();

            if (tf_date.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
            }
            else if (tf_time.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
            }
            else if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
            }
            else if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                // The time-format message suggests the ML time floored to the last quarter hour,
                // such as 10:30 for 10:37.
                Calendar cal = GlobalResources.getCalendar(model.getMLDate());
                cal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE)/15 * 15);
                final Date currDate = cal.getTime();
                return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
                                            GlobalResources.formatShortTime(currDate));
            }
            else {
                try {
                    // The same combination and year replacement as in hasInputErrors keep the
                    // future and quarter checks in agreement with it.
                    final Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                    final Date date = GlobalResources.parseDate(tf_date.getText().trim());
                    final Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                    final Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() +
                                                        date.getTime() +
                                                        TimeZone.getDefault().getRawOffset()));
                    tf_cal.set(Calendar.YEAR,ml_cal.get(Calendar.YEAR));
                    if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) {
                        return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInFuture");
                    }
                    // The off-quarter message also suggests the current quarter-hour time as an
                    // example of a valid entry.
                    if (tf_cal.get(Calendar.MINUTE)%15 != 0) {
                        Calendar cal = GlobalResources.getCalendar(model.getMLDate());
                        cal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE)/15 * 15);
                        final Date currDate = cal.getTime();
                        return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                                                    GlobalResources.formatShortTime(currDate));
                    }
                }
                catch (final Exception e) {
                }
            }
        }

        // When no specific error is found, including after a parse failure that was ignored above,
        // the base class message is returned.
        return super.getInputErrorMessage();
    }

    /** Overrides <code>DialogContent.setFocusOnErrorField</code>. */
    @Override
    public void setFocusOnErrorField() {
        long value;

        // Focuses the field behind the first failing check, in the same order as the other two
        // validators.
        if (tf_value.getText().trim().length() == 0) {
            tf_value.requestFocus();
            return;
        }
        value = Long.parseLong(tf_value.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            tf_value.requestFocus();
            return;
        }
        // An empty or badly formatted date or time moves focus to that field.
        if (r_date_manual.isSelected()) {
            if (tf_date.getText().trim().length() == 0) {
                tf_date.requestFocus();
                return;
            }
            else if (tf_time.getText().trim().length() == 0) {
                tf_time.requestFocus();
                return;
            }
            else if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
                tf_date.requestFocus();
                return;
            }
            else if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                tf_time.requestFocus();
                return;
            }
            else {
                try {
                    final PMInitDialogModel model = (PMInitDialogModel) getModelObject();
                    final Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                    final Date date = GlobalResources.parseDate(tf_date.getText().trim());
                    final Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                    final Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() +
                                                        date.getTime() +
                                                        TimeZone.getDefault().getRawOffset()));
                    tf_cal.set(Calendar.YEAR,ml_cal.get(Calendar.YEAR));
                    // A time in the future focuses the date field, while an off-quarter minute
                    // focuses the time field.
                    if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) {
                        tf_date.requestFocus();
                        return;
                    }
                    if (tf_cal.get(Calendar.MINUTE) % 15 != 0) {
                        tf_time.requestFocus();
                        return;
                    }
                }
                catch (final Exception e) {
                }
            }
        }

        // When no error is found here, focus handling is left to the base class.
        super.setFocusOnErrorField();
    }

    ////////////////////////////////////////////////////////////////
    // layout stuff

    private void jbInit() {
        // Lays out the value row at the top and a titled filter sub-panel below it holding type,
        // location, the direction and period grid, the three date choices and the note.
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel l_value = new DialogBoldLabel();
        final DialogBoldLabel l_type = new DialogBoldLabel();
        final DialogBoldLabel l_location = new DialogBoldLabel();
        final DialogBoldLabel l_direction = new DialogBoldLabel();
        final DialogBoldLabel l_period = new DialogBoldLabel();
        final DialogBoldLabel l_datetime = new DialogBoldLabel();
        final JPanel p_date = new JPanel();
        final JPanel p_grid = new JPanel();
        final GridBagLayout gridBagLayout2 = new GridBagLayout();
        final GridLayout gridLayout2 = new GridLayout();
        final JLabel l_dumb2 = new JLabel();
        final DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
        final DialogBoldLabel l_loc = new DialogBoldLabel();

        this.setLayout(gridBagLayout1);
        p_grid.setLayout(gridLayout2);

        l_value.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterValue"));
        l_type.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
        l_location.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
        l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
        l_direction.setText(GlobalResources.getLocalString("PMInitDialogContent.Direction"));
        l_period.setText(GlobalResources.getLocalString("PMInitDialogContent.Period"));
        l_datetime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
        r_period_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllPeriods"));
        r_date_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDates"));
        r_dir_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDirections"));
        r_date_curr.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.CurrDate"));
        r_date_manual.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));
        l_date.setText(GlobalResources.getLocalString("PMInitDialogContent.Date"));
        l_time.setText(GlobalResources.getLocalString("PMInitDialogContent.Time"));
        p_filter.setTitle(GlobalResources.getLocalString("PMInitDialogContent.FilterTitle"));

        p_date.setLayout(gridBagLayout2);
        tf_date.setColumns(5);
        tf_time.setColumns(5);
        p_date.setOpaque(false);

        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(2);
        gridLayout2.setHgap(20);
        tf_value.setColumns(7);

        l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
        p_grid.setOpaque(false);

        // Groups and default selections are also set here, before the constructor sets them again.
        bg_dir.add(r_dir_all);
        bg_dir.add(r_dir_rx);
        bg_dir.add(r_dir_tx);
        bg_dir.add(r_dir_bth);
        r_dir_all.setSelected(true);
        bg_period.add(r_period_all);
        bg_period.add(r_period_15m);
        bg_period.add(r_period_1day);
        r_period_all.setSelected(true);
        bg_date.add(r_date_all);
        bg_date.add(r_date_curr);
        bg_date.add(r_date_manual);
        r_date_all.setSelected(true);

        // The location combo has the same preferred, minimum and maximum size of 80 by 21 pixels,
        // so new entries or a new renderer do not resize it.
        cb_loc.setPreferredSize(new Dimension(80, 21));
        cb_loc.setMaximumSize(new Dimension(80, 21));
        cb_loc.setMinimumSize(new Dimension(80, 21));
        this.add(l_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The filter panel spans both columns of row 1 and takes all spare space in both
        // directions through its 1.0 weights.
        this.add(p_filter, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, -1, 0, 0), 0, 0));
        p_filter.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        p_filter.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_filter.add(l_loc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
        p_filter.add(cb_loc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

        // The option grid sits in column 1, starting at row 3 with a height of three rows, beside
        // the direction and period labels.
        p_filter.add(p_grid, new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        // The 2-by-4 grid fills row by row: the four direction buttons form the first row, and the
        // three period buttons plus an empty label form the second, so the options line up in
        // columns.
        p_grid.add(r_dir_all);
        p_grid.add(r_dir_tx);
        p_grid.add(r_dir_rx);
        p_grid.add(r_dir_bth);
        p_grid.add(r_period_all);
        p_grid.add(r_period_15m);
        p_grid.add(r_period_1day);
        // Filler that occupies the eighth grid cell.
        p_grid.add(l_dumb2);

        p_filter.add(l_direction, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
        p_filter.add(l_period, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
        p_filter.add(l_datetime, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
        p_filter.add(r_date_all, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        p_filter.add(r_date_curr, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
        // The manual choice shares one row inside p_date with its date and time labels and fields,
        // which updateDateFields enables together.
        p_filter.add(p_date, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        p_date.add(r_date_manual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_date.add(l_date, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        p_date.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_date.add(l_time, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // A horizontal weight of 1.0 gives the time field p_date's spare width, keeping the other
        // items packed to the left.
        p_date.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The note takes the remaining vertical space at the bottom of the filter panel and
        // stretches horizontally.
        p_filter.add(l_Note, new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 3), 0, 0));
    }

    @Override
    public void setModelObject(final DialogModel model) {
        // The flag is handed to the model right after the base class stores it; the cast relies on
        // the model being the class that getModelClass names.
        super.setModelObject(model);
        ((PMInitDialogModel)model).setInitAll(initAll);
    }

    @Override
    public String[] getTl1OperationConmmands() {
        // Delegates to the static list, which can also be read without a dialog instance.
        return PMInitDialogContent.getTl1Command();
    }

    public static String[] getTl1Command() {
        // Three INIT REG forms in this order: with the MLP modifier, with no extra modifier, and
        // with the DSX1 modifier.
        return(new String[] {Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.REG,
                                                          CommandModifier.MLP),
                             Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.REG),
                             Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.REG,
                                                          CommandModifier.DSX1)});
    }
}

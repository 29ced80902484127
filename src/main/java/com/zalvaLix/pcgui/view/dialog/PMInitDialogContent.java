/*
 * Builds a Swing dialog page that sets performance counters to a chosen integer value, filtered by
 * monitor type, location, direction, period and date. getFromModel fills the type list and date
 * fields from a PMInitDialogModel. checkAvailability narrows the locations and direction buttons
 * to what the selected type and the supported items allow, and performEdit copies every choice
 * into the model and calls its performEdit. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField run the same ordered checks, value first and then the manual date and time,
 * so each error has a matching message and focused field. The initAll flag from the constructor
 * reaches the model only through setModelObject.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PMInitDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/********************************************************************************************
* PMInitDialogContent implements the view for setting the counter value into the Monitoring
* Location counters.
********************************************************************************************/

public class PMInitDialogContent extends DialogContent
{
  /**
   * Counter value; the constructor gives it an IntegerDocument and getFromModel resets it to 0.
   */
  private final DialogTextField tf_value = new DialogTextField();
  private final DialogComboBox cb_type = new DialogComboBox();

  /**
   * Radio buttons built without an enum value stand for all; r_dir_all carries no Direction, which
   * is why checkAvailability skips it and performEdit maps its selection to a null direction.
   */
  private final EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
  private final EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
  private final EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
  private final EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
  private final EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);

  private final EnumerationRadioButton r_period_all = new EnumerationRadioButton();
  private final EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
  private final EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
  private final EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);

  /**
   * The three date choices carry no enum value, so they sit in the plain ButtonGroup bg_date and
   * are read through isSelected rather than a group value.
   */
  private final EnumerationRadioButton r_date_all = new EnumerationRadioButton();
  private final EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
  private final EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
  private final ButtonGroup bg_date = new ButtonGroup();

  private final DialogPlainLabel l_date = new DialogPlainLabel();
  private final DialogPlainLabel l_time = new DialogPlainLabel();
  /**
   * Date and time fields are enabled only while r_date_manual is selected; see updateDateFields.
   */
  private final DialogTextField tf_date = new DialogTextField(false);
  private final DialogTextField tf_time = new DialogTextField(false);
  private final DialogNoteLabel l_Note =  new DialogNoteLabel();

  private final DialogComboBox cb_loc = new DialogComboBox();

  /**
   * Set when the first constructor argument equals INITALL in any letter case; handed to the model
   * in setModelObject.
   */
  private boolean initAll = false;

  public PMInitDialogContent(ControlDialog newControlDialog)
  {
    // Delegates with no arguments, so initAll stays false.
    this(newControlDialog, null);
  }

  public PMInitDialogContent(ControlDialog newControlDialog, String[] arg)
  {
    super(newControlDialog);
    if(arg != null && arg.length > 0
        && arg[0].equalsIgnoreCase("INITALL"))
    {
      initAll = true;
    }
    try
    {
      // Any exception from building the layout is printed and construction continues with whatever
      // components were already added.
      jbInit();
    } catch(Exception e)
    {
      e.printStackTrace();
    }
    // Each group starts on its all button, so a fresh dialog means all directions, all periods and
    // all dates.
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

    // Text goes through an IntegerDocument built with 10; the range 0..Integer.MAX_VALUE is
    // enforced later by hasInputErrors.
    tf_value.setDocument(new IntegerDocument(10));

    cb_type.addItemListener(new ItemListener()
                            {
                              @Override
                              public void itemStateChanged(ItemEvent evt)
                              {
                                // Only SELECTED is handled: a combo change also fires DESELECTED
                                // for the old item, and reacting to both would rebuild the
                                // location list twice.
                                if(evt.getStateChange() == ItemEvent.SELECTED)
                                  checkAvailability();
                              }
                            }
        );

    // Each date radio fires on both select and deselect, so updateDateFields can run twice per
    // switch; it is repeatable, so this only repeats work.
    r_date_all.addItemListener(new ItemListener()
                                       {
                                         @Override
                                         public void itemStateChanged(ItemEvent evt)
                                         {
                                           updateDateFields();
                                         }
                                       }
    );

    r_date_curr.addItemListener(new ItemListener()
                                        {
                                          @Override
                                          public void itemStateChanged(ItemEvent evt)
                                          {
                                            updateDateFields();
                                          }
                                        }
    );

    r_date_manual.addItemListener(new ItemListener()
                                          {
                                            @Override
                                            public void itemStateChanged(ItemEvent evt)
                                            {
                                              updateDateFields();
                                            }
                                          }
    );
  }

  /**
   * Gets the flag indicating if performEdit() is called even if no user input was
   * received.
   */
  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  @Override
  public boolean performEdit()
  {
    // Reads every control into the model and then asks the model to apply the edit; returns true
    // whenever nothing throws.
    PMInitDialogModel model = (PMInitDialogModel)this.model;
    // new Integer throws NumberFormatException on empty text or values beyond int range, so this
    // relies on the value having passed the 0..Integer.MAX_VALUE check in hasInputErrors.
    model.setValue(new Integer(tf_value.getText()));
    model.setMonitorType((MonType)cb_type.getSelectedItem());
    // Null means all directions.
    model.setDirection(r_dir_all.isSelected() ? null : (Direction)bg_dir.getSelectedValue());
    model.setLocation((Location)cb_loc.getSelectedItem());
    model.setTimePeriod((TimePer)bg_period.getSelectedValue());
    // With the current-date choice setDate is not called here, so the model keeps whatever date it
    // already holds alongside the isCurrentDate flag.
    model.setIsCurrentDate(r_date_curr.isSelected());
    if(r_date_all.isSelected())
      model.setDate(null);
    else if(r_date_manual.isSelected())
    {
      try
      {
        // The timestamp is the parsed date's millis plus the parsed time's millis plus the default
        // zone's raw offset, which excludes daylight saving; with a raw offset of +1 h the result
        // is 3 600 000 ms later than date plus time alone. The validation methods build the same
        // sum, so the value checked there is the value stored here.
        model.setDate(new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime()
                               +
                               GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()
                               +
                               TimeZone.getDefault().getRawOffset() //time is local
            ));
      } catch(ParseException e)
      {
        // Wraps the ParseException in an unchecked InternalSoftwareException, which leaves
        // performEdit before model.performEdit is called.
        throw new InternalSoftwareException("Failed to parse date", e);
      }
    }

    model.performEdit();
    return true;
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    // The casts to PMInitDialogModel throughout this class match the model class declared here.
    return PMInitDialogModel.class;
  }

  @Override
  public void getFromModel()
  {
    PMInitDialogModel model = (PMInitDialogModel)this.model;

    // Replaces the type list with the model's available types.
    this.cb_type.setModel(new DefaultComboBoxModel<MonType>(model.getAvailableMonTypes()));
    // Removing then inserting keeps MonType.ALL exactly once and at index 0 whether or not the
    // model's list already held it, e.g. [A, ALL, B] becomes [ALL, A, B].
    this.cb_type.removeItem(MonType.ALL); //remove all from the list
    this.cb_type.insertItemAt(MonType.ALL, 0); //insert as an item, to get selectable
    this.cb_type.setSelectedItem(MonType.ALL);

    // Rebuilds the location and direction choices for ALL whether or not setSelectedItem raised an
    // item event.
    checkAvailability();

    tf_value.setText(String.valueOf(0));

    // Example: an ML time of 10:44 gives 44 / 15 = 2, times 15 = 30, so the fields show 10:30;
    // 10:07 becomes 10:00.
    java.util.Calendar cal = GlobalResources.getCalendar(model.getMLDate());
    //round the shown minutes down to the quarter hour
    cal.set(java.util.Calendar.MINUTE, (cal.get(java.util.Calendar.MINUTE) / 15) * 15);
    java.util.Date currDate = cal.getTime();
    String time = GlobalResources.formatShortTime(currDate);
    String date = GlobalResources.formatDate(currDate);
    tf_date.setText(date);
    tf_time.setText(time);

    // The date and time labels embed the rounded values through MessageFormat placeholders in the
    // localized strings.
    l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
    l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));


    // The following lines find the first and the second quarters of the current hour for the note
    cal.set(java.util.Calendar.MINUTE, 15);
    // cal still holds the rounded ML hour, so for 10:44 the note is formatted with 10:15 and
    // 10:30.
    String time1 = GlobalResources.formatShortTime(cal.getTime());
    cal.set(java.util.Calendar.MINUTE, 30);
    String time2 = GlobalResources.formatShortTime(cal.getTime());
    l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), time1, time2));
  }

  public void checkAvailability()
  {
    // Narrows the location list and direction buttons to what the selected type's params and the
    // model's supported items allow, then resets location, direction and the date-field states.
    PMInitDialogModel model = (PMInitDialogModel)this.model;
    MonType type = (MonType)cb_type.getSelectedItem();
    // mtp is consulted for NEND, FEND and each direction button below.
    MonTypeParams mtp = model.getValidParams(type);
    // The location list is rebuilt on every call, so a type change resets the
    // location to ALL.
    cb_loc.removeAllItems();
    // setEnumClass is given Location.class; the branches below prune or replace the resulting
    // entries.
    cb_loc.setEnumClass(Location.class);
    // Three cases: with PM_REPEATER nothing is removed; without it but with PM_REPEATER_P2MP,
    // LINE_9 to LINE_16 are removed; with neither, the list becomes ALL plus NEND and FEND where
    // mtp contains them. The else binds to the inner if.
    if (!model.isSupported(SupportItem.PM_REPEATER))
      if (model.isSupported(SupportItem.PM_REPEATER_P2MP))
      {
         cb_loc.removeItem(Location.LINE_9);
         cb_loc.removeItem(Location.LINE_10);
         cb_loc.removeItem(Location.LINE_11);
         cb_loc.removeItem(Location.LINE_12);
         cb_loc.removeItem(Location.LINE_13);
         cb_loc.removeItem(Location.LINE_14);
         cb_loc.removeItem(Location.LINE_15);
         cb_loc.removeItem(Location.LINE_16);
      }
      else
      {
        cb_loc.removeAllItems();
        cb_loc.addItem(Location.ALL);
        if (mtp.contains(Location.NEND))
          cb_loc.addItem(Location.NEND);
        if (mtp.contains(Location.FEND))
          cb_loc.addItem(Location.FEND);
      }
    // Selects ALL after every rebuild, so changing the type resets the location.
    cb_loc.setSelectedItem(Location.ALL);
    Enumeration e = bg_dir.getElements();
    while(e.hasMoreElements())
    {
      EnumerationRadioButton erb = (EnumerationRadioButton)e.nextElement();
      // Only buttons with a non-null enum value are toggled, so r_dir_all keeps its enabled state.
      Direction dir = (Direction)erb.getEnumValue();
      if(dir != null)
        erb.setEnabled(mtp.contains(dir));
    }
    // Selecting all directions means no button that was just disabled stays selected.
    r_dir_all.setSelected(true);
    updateDateFields();
  }

  private void updateDateFields()
  {
    // All five date controls follow r_date_manual; the method only reads selection state, so
    // calling it repeatedly is harmless.
    l_Note.setEnabled(r_date_manual.isSelected());
    l_date.setEnabled(r_date_manual.isSelected());
    tf_date.setEnabled(r_date_manual.isSelected());
    l_time.setEnabled(r_date_manual.isSelected());
    tf_time.setEnabled(r_date_manual.isSelected());
  }

  @Override
  public boolean hasInputErrors()
  {
    // Returns true on the first failed check in this order: empty value, value outside
    // 0..Integer.MAX_VALUE, and with a manual date, a bad date or time format, a moment after the
    // ML date, or minutes not on a quarter hour.
    if (tf_value.getText().trim().length() == 0)
      return true;
    // Parsing as long lets an input such as 3000000000 reach the range test instead of overflowing
    // int.
    long value = Long.parseLong(tf_value.getText().trim());
    if (value >= 0L && value <= Integer.MAX_VALUE) //value input range is 0..2147483647
      if (r_date_manual.isSelected())
      {
        if (GlobalResources.checkDateFormat(tf_date.getText().trim())
            &&
            GlobalResources.checkTimeShortFormat(tf_time.getText().trim())
           )
          try
          {
            PMInitDialogModel model = (PMInitDialogModel) getModelObject();
            Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
            Date date = GlobalResources.parseDate(tf_date.getText().trim());
            Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
            // Same date plus time plus raw offset sum as performEdit.
            Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + TimeZone.getDefault().getRawOffset()));
            // Only the year is replaced; month, day, hour and minute stay as entered, so the
            // future test below compares within the ML year.
            tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR)); //use the year of the ML date
            if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) //the entered date is in the future of the ML date
              return true;
            // Example: 10:40 gives 40 % 15 = 10 and is an error; 10:45 gives 0 and passes.
            if (tf_cal.get(Calendar.MINUTE) % 15 != 0) //manual date is not with quarter precision
              return true;
          }
          catch (Exception e)
          {
            // An exception while parsing or reading the model makes this method report no error.
            e.printStackTrace();
            return false;
          }
        else
          return true;
      }
      else
        return false;
    else
      return true;
    // Reached only for manual dates that passed every check.
    return false;
  }

  @Override
  public String getInputErrorMessage()
  {
    // Mirrors hasInputErrors check by check and returns the localized message for the first
    // failure; the empty-date and empty-time tests come before the format tests so an empty field
    // gets its own message.
    if (tf_value.getText().trim().length() == 0)
      return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue")
                     , new Object[]{new Integer(0)
                     , new Integer(Integer.MAX_VALUE)}
              );
    long value = Long.parseLong(tf_value.getText().trim());
    // Out-of-range values, e.g. 2147483648, go to the final else and get the ValueOutOfRange
    // message with both bounds.
    if (value >= 0L && value <= Integer.MAX_VALUE) //value input range is 0..2147483647
      if (r_date_manual.isSelected())
      {
        PMInitDialogModel model = (PMInitDialogModel)getModelObject();
        if (tf_date.getText().trim().length() == 0)
          return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
        else
        if (tf_time.getText().trim().length() == 0)
          return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
        else
        if (!GlobalResources.checkDateFormat(tf_date.getText().trim()))
          return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
        else
        if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
        {
          // The time-format message is given the current ML time rounded down to the quarter hour
          // as a sample value.
          Calendar cal = GlobalResources.getCalendar(model.getMLDate());
          //round the shown minutes down to the quarter hour
          cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
          Date currDate = cal.getTime();
          return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat")
                         , new Object[]{GlobalResources.formatShortTime(currDate)}
                  );
        }
        else
        {
          try
          {
            Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
            Date date = GlobalResources.parseDate(tf_date.getText().trim());
            Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
            Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + TimeZone.getDefault().getRawOffset()));
            tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR)); //use the year of the ML date
            if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) //the entered date is in the future of the ML date
              return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInFuture");
            if (tf_cal.get(Calendar.MINUTE) % 15 != 0) //manual date is not with quarter precision
            {
              Calendar cal = GlobalResources.getCalendar(model.getMLDate());
              //round the shown minutes down to the quarter hour
              cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
              Date currDate = cal.getTime();
              return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter")
                                 , new Object[]{GlobalResources.formatShortTime(currDate)}
                          );
            }
          }
          catch(Exception e){}
        }
      // With no error of its own found, the base class decides the message; parse or model
      // failures in the try above also end here.
      return super.getInputErrorMessage();
      }
      else
      return super.getInputErrorMessage();
    else
      return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange")
                     , new Object[]{new Integer(0)
                     , new Integer(Integer.MAX_VALUE)}
              );
  }

  @Override
  public void setFocusOnErrorField()
  {
    // Focuses the field behind the first error, in the same order as hasInputErrors; a moment in
    // the future focuses the date field and a non-quarter minute the time field.
    if (tf_value.getText().trim().length() == 0)
    {
      tf_value.requestFocus();
      return;
    }
    long value = Long.parseLong(tf_value.getText().trim());
    if (value >= 0L && value <= Integer.MAX_VALUE) //value input range is 0..2147483647
    {
      if (r_date_manual.isSelected())
      {
        if (tf_date.getText().trim().length() == 0)
        {
          tf_date.requestFocus();
          return;
        }
        else
        if (tf_time.getText().trim().length() == 0)
        {
          tf_time.requestFocus();
          return;
        }
        else
        if (!GlobalResources.checkDateFormat(tf_date.getText().trim()))
        {
          tf_date.requestFocus();
          return;
        }
        else
        if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
        {
          tf_time.requestFocus();
          return;
        }
        else
        {
          try
          {
            PMInitDialogModel model = (PMInitDialogModel) getModelObject();
            Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
            Date date = GlobalResources.parseDate(tf_date.getText().trim());
            Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
            Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + TimeZone.getDefault().getRawOffset()));
            tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR)); //use the year of the ML date
            if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) //the entered date is in the future of the ML date
            {
              tf_date.requestFocus();
              return;
            }
            if (tf_cal.get(Calendar.MINUTE) % 15 != 0) //manual date is not with quarter precision
            {
              tf_time.requestFocus();
              return;
            }
          }
          catch (Exception e){}
        }
      }
      // No error of its own: the base class chooses the focus.
      super.setFocusOnErrorField();
    }
    else
      tf_value.requestFocus();
    return;
  }

  //Component initialization
  private void jbInit()
  {
    // Builds the layout: the value row on top, then a filter sub-panel holding type, location, the
    // direction and period grid, the date choices and the note.
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_value = new DialogBoldLabel();
    DialogBoldLabel l_type = new DialogBoldLabel();
    DialogBoldLabel l_location = new DialogBoldLabel();
    DialogBoldLabel l_direction = new DialogBoldLabel();
    DialogBoldLabel l_period = new DialogBoldLabel();
    DialogBoldLabel l_datetime = new DialogBoldLabel();
    JPanel p_date = new JPanel();

    JPanel p_grid = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridLayout gridLayout2 = new GridLayout();
    JLabel l_dumb2 = new JLabel();
    DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
    DialogBoldLabel l_loc = new DialogBoldLabel();

    setLayout(gridBagLayout1);
    p_grid.setLayout(gridLayout2);
    // Both combo boxes get the same fixed 80 x 21 size.
    cb_type.setPreferredSize(new Dimension(80, 21));
    cb_type.setMaximumSize(new Dimension(80, 21));
    cb_type.setMinimumSize(new Dimension(80, 21));
    cb_loc.setPreferredSize(new Dimension(80, 21));
    cb_loc.setMaximumSize(new Dimension(80, 21));
    cb_loc.setMinimumSize(new Dimension(80, 21));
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
    // The 2 x 4 grid holds four direction buttons on the first row and three period buttons plus
    // the empty l_dumb2 on the second, filling all eight cells in add order.
    gridLayout2.setRows(2);
    gridLayout2.setColumns(4);
    gridLayout2.setVgap(2);
    gridLayout2.setHgap(20);
    tf_value.setColumns(7);
    l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
    p_grid.setOpaque(false);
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
    this.add(l_value,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tf_value,
             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // p_filter spans both columns and takes all extra space through weights of 1.0 and BOTH fill.
    this.add(p_filter,
             new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, -1, 0, 0), 0, 0));
    p_filter.add(l_type,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    p_filter.add(cb_type,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_filter.add(l_loc,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(cb_loc,
                 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    // p_grid spans three rows from row 3, beside the direction and period labels.
    p_filter.add(p_grid,
                 new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    p_grid.add(r_dir_all, null);
    p_grid.add(r_dir_tx, null);
    p_grid.add(r_dir_rx, null);
    p_grid.add(r_dir_bth, null);
    p_grid.add(r_period_all, null);
    p_grid.add(r_period_15m, null);
    p_grid.add(r_period_1day, null);
    p_grid.add(l_dumb2, null);
    p_filter.add(l_direction,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(l_period,
                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(l_datetime,
                 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(r_date_all,
                 new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    p_filter.add(r_date_curr,
                 new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
    p_filter.add(p_date,
                 new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    // The manual-date radio, the date and time labels and the two fields share one row in p_date.
    p_date.add(r_date_manual,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_date.add(l_date,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    p_date.add(tf_date,
               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(l_time,
               new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(tf_time,
               new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
                                      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The note takes the remaining vertical weight at the bottom of the filter panel.
    p_filter.add(l_Note,
                 new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 3), 0, 0));
  }

  @Override
  public void setModelObject(DialogModel model)
  {
    // initAll is passed after super.setModelObject so it goes to the model just set; the cast
    // expects a PMInitDialogModel, the class getModelClass declares.
    super.setModelObject(model);
    ((PMInitDialogModel)model).setInitAll(this.initAll);
  }
}

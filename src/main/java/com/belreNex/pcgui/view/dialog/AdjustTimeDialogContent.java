/*
 * Swing panel that edits a device's date, time and GMT offset through an AdjustTimeDialogModel.
 * getFromModel copies the model's date into the date and time fields and selects its offset.
 * hasInputErrors checks the typed text; getInputErrorMessage and setFocusOnErrorField repeat the
 * date checks in the same order to pick a message or a field. performEdit pads the time text,
 * parses it with the date, hands the result to the model, and then edits either the single element
 * or every selected element. TL1 timeout and error failures are gathered into one
 * OperationFailedException.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.SystemDate;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AdjustTimeDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.text.PlainDocument;

public class AdjustTimeDialogContent extends MultiDialogContent
{

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_time = new DialogBoldLabel();
  DialogTextField tf_time = new DialogTextField();
  DialogBoldLabel l_date = new DialogBoldLabel();
  DialogTextField tf_date = new DialogTextField();
  DialogBoldLabel l_gmtOffset = new DialogBoldLabel();
  /**
   * The combo box is built from the GMTOffset enum class, so its items are that enum's values.
   */
  DialogComboBox cb_gmtOffset = new DialogComboBox(GMTOffset.class);
  JLabel jLabel1 = new JLabel();

  public AdjustTimeDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      // A failure in jbInit is only printed, so construction continues and the panel may be partly
      // laid out.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Each text field gets a new PlainDocument after jbInit, replacing whatever document it held
    // before.
    this.tf_time.setDocument(new PlainDocument());
    this.tf_date.setDocument(new PlainDocument());
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return AdjustTimeDialogModel.class;
  }

  public void getFromModel()
  {
    AdjustTimeDialogModel model = (AdjustTimeDialogModel)this.model;
    // The single Date supplies both the date field and the time field.
    Date date = model.getDate();
    this.tf_date.setText(GlobalResources.formatDateYYMMDD(date));

    try
    {
      this.tf_time.setText(GlobalResources.formatTime(date));
    }
    catch (Exception e)
    {
      // If formatTime throws, the shorter time format is used instead, so the field is still
      // filled.
      this.tf_time.setText(GlobalResources.formatShortTime(date));
    }
    this.cb_gmtOffset.setSelectedItem(model.getGMTOffset());
    // Enabling only changes for a single selected element whose model supports SNTP. An autoSync
    // of true disables the manual fields, and null counts as off. With a multi-selection the
    // fields keep their previous state.
    if (this.isSingleSelection() && model.isSupported(SupportItem.SNTP))
    {
      if (model.getAutoSync() != null && model.getAutoSync().booleanValue())
      {
        this.tf_date.setEnabled(false);
        this.tf_time.setEnabled(false);
      }
      else
      {
        this.tf_date.setEnabled(true);
        this.tf_time.setEnabled(true);
      }

    }
  }

  public boolean performEdit()
  {
    AdjustTimeDialogModel model = (AdjustTimeDialogModel)this.model;

    LinkedList<Exception> excList = null;
    Date date = null;
    try
    {
      String time = this.tf_time.getText();
      // Each colon-separated part of one character is zero-padded and followed by a colon. The
      // trailing colon is then trimmed, and a two-part value gets ":00" seconds. Example: "9:5"
      // becomes "09:05:", then "09:05", then "09:05:00". Likewise "12:30:7" becomes "12:30:07".
      String[] split = time.split (":");
      StringBuilder build = new StringBuilder();
      for (String string : split)
      {
        if (string.length() == 1)
        {
          build.append("0" + string);
          build.append(":");
        }
        else
        {
          build.append(string);
          build.append(":");
        }

      }

      String temp = build.toString();
      if(build.toString().endsWith(":"))
      {
        temp = temp.substring(0, temp.length() - 1);
      }
      if (split.length == 2)
      {
        temp += ":00";
      }

      // If parsing throws, nothing is passed on to the model and the failure is reported.
      date = GlobalResources.yearParseDate(this.tf_date.getText(), temp);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      excList = new LinkedList<Exception>();
      excList.addLast(e);
      throw new OperationFailedException(excList, "Adjust Time failed");
    }

    // The offset from the combo box is sent only when the model supports TIMEZONE; otherwise the
    // model receives null.
    model.setParameters(date, model.isSupported(SupportItem.TIMEZONE) ? (GMTOffset)this.cb_gmtOffset.getSelectedItem()
        : null);

    try
    {
      // The model is told the selection mode before either edit path runs.
      model.setSingleSelection(this.isSingleSelection());
      if (this.isSingleSelection())
      {
        model.performEdit();
        // get can fail with TL1ErrorException or TimeoutException
      }
      else
      {
        this.performMultiEdit();
      }

      // accumulate exceptions and show them together
    }
    catch (TL1ErrorException exc)
    {
      // A parse failure has already thrown above, so the list is created here for the first time.
      if (excList == null) excList = new LinkedList<Exception>();
      excList.addLast(exc);
    }
    catch (TimeoutException exc)
    {
      if (excList == null) excList = new LinkedList<Exception>();
      excList.addLast(exc);
    }

    // Exception types other than the two caught above propagate unchanged, without being wrapped.
    if (excList != null)
    {
      throw new OperationFailedException(excList, "Adjust Time failed");
    }

    return true;
  }

  public boolean hasInputErrors()
  {
    // Returns true when any of these holds. The time fails parseTime, has no colon, and still
    // fails after ":00" is appended. The time fails and contains AM or PM. The date fails YY-MM-DD
    // parsing. The year lies outside SystemDate.MIN_YEAR to MAX_YEAR. A time that fails, has a
    // colon and has no AM/PM is not rejected here, so the date check decides.
    String date_str = this.tf_date.getText();
    String time = this.tf_time.getText();
    int year = -1;
    try
    {
      try
      {
        GlobalResources.parseTime(time);
      }
      catch (Exception e)
      {
        try
        {
          // Example: "14" becomes "14:00" and is parsed again.
          if (time.split(":").length == 1)
          {
            time += ":00";
            GlobalResources.parseTime(time);
          }
          else if (time.contains("AM") || time.contains("PM"))
          {
            return true;
          }
        }
        catch (Exception exc)
        {
          return true;
        }
      }
      Date date = GlobalResources.yearParseDateYYMMDD(date_str);
      Calendar cal = new GregorianCalendar();
      cal.setTime(date);
      year = cal.get(Calendar.YEAR);
    }
    catch (Exception exc)
    {
      return true;
    }
    // Both bounds are inclusive, so MIN_YEAR and MAX_YEAR themselves pass.
    return year < SystemDate.MIN_YEAR || year > SystemDate.MAX_YEAR;
  }

  public String getInputErrorMessage()
  {
    // Checks run in a fixed order: date format, then year range, then time. The first failing
    // check picks the message. Call this only after hasInputErrors returned true; if no check
    // matches, it throws InternalSoftwareException.
    String date_str = this.tf_date.getText();
    int year = -1;
    try
    {
      Date date = GlobalResources.yearParseDateYYMMDD(date_str);
      Calendar cal = new GregorianCalendar();
      cal.setTime(date);
      year = cal.get(Calendar.YEAR);
    }
    catch (Exception exc)
    {
      return GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidDateFormat") + " " + date_str;
    }
    if (year < SystemDate.MIN_YEAR || year > SystemDate.MAX_YEAR)
    {
      return GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidYear");
    }
    else
    {
      String time = this.tf_time.getText();
      try
      {
        // For a colon-less entry, ":00" is appended before parsing, mirroring the retry in
        // hasInputErrors.
        if (time.split(":").length == 1)
        {
          time += ":00";
          GlobalResources.parseTime(time);
        }
        else if (time.contains("AM") || time.contains("PM"))
        {
          return MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat"), this.tf_time.getText());
        }
      }
      catch (Exception exc)
      {
        // The MissingSec message is chosen only when the typed time is exactly five characters
        // long; other lengths get the general time-format message.
        if (this.tf_time.getText().length() == 5)
        {
          return MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat.MissingSec"),
              this.tf_time.getText());
        }
        return MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat"), this.tf_time.getText());
      }
    }
    throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
  }

  /**
   * Focuses the date field for a bad date format or a year out of range. Otherwise it focuses the
   * time field if the raw text fails parseTime; this uses no ":00" retry. If neither applies, it
   * throws.
   */
  public void setFocusOnErrorField()
  {
    String date_str = this.tf_date.getText();
    int year = -1;
    try
    {
      Date date = GlobalResources.yearParseDateYYMMDD(date_str);
      Calendar cal = new GregorianCalendar();
      cal.setTime(date);
      year = cal.get(Calendar.YEAR);
    }
    catch (Exception exc)
    {
      this.tf_date.requestFocus();
      return;
    }
    if (year < SystemDate.MIN_YEAR || year > SystemDate.MAX_YEAR)
    {
      this.tf_date.requestFocus();
      return;
    }
    else
    {
      try
      {
        GlobalResources.parseTime(this.tf_time.getText());
      }
      catch (Exception exc)
      {
        this.tf_time.requestFocus();
        return;
      }
    }
    throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
  }

  private void jbInit() throws Exception
  {

    // The time label shows the current time in the same format getFromModel uses. The date label
    // shows the literal pattern "YY-MM-DD".
    this.l_time.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.TimeLabelFormat"),
        GlobalResources.formatTime(new Date())));
    this.l_date.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.DateLabelFormat"), "YY-MM-DD"));

    this.l_gmtOffset.setText(GlobalResources.getLocalString("AdjustTimeDialogContent.GMTOffsetFormat"));

    this.setLayout(gridBagLayout1);
    this.tf_time.setColumns(10);
    // Grid rows: date in row 0, time in row 1, GMT offset in row 2, and a filler label in row 3.
    this.add(this.l_time, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(this.tf_time, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(this.l_date, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(this.tf_date, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(this.l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(this.cb_gmtOffset, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The empty filler has weighty 1.0 and a right inset of 250. This pushes the rows to the top
    // and keeps the panel at least that wide.
    this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 250), 0, 0));
  }

  public void setVersionSupport(MLSupport ver)
  {
    // The support level is passed to the label and the combo box, and both are visible only when
    // that level equals 3.
    this.l_gmtOffset.setSupport(ver.getTimeZoneSupport());
    this.cb_gmtOffset.setSupport(ver.getTimeZoneSupport());
    this.l_gmtOffset.setVisible(ver.getTimeZoneSupport() == 3);
    this.cb_gmtOffset.setVisible(ver.getTimeZoneSupport() == 3);
  }

  public void performMultiEdit()
  {
    // this method will call to getNetworkElement()->editAllSelected
    this.getNetworkElement().editAllSelected((IMultiDialogModel)this.model);
  }

  public String[] getTl1OperationConmmands()
  {
    // Returns a one-element array holding the SET DAT command. The static getTl1Command builds it,
    // so it is available without an instance.
    return new String[] {AdjustTimeDialogContent.getTl1Command()};
  }

  public static String getTl1Command()
  {
    return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.DAT);
  }

}

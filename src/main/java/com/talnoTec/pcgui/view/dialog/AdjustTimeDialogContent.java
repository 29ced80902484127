/*
 * Lets the user set a date and time and, where the element supports time zones, a GMT offset, then
 * applies them to one element or to every selected one. getFromModel copies the model's date and
 * offset into the calendar and offset combo. performEdit reads the calendar back, hands date and
 * offset to the model, and runs either the model's own edit or the multi-edit path. TL1 errors and
 * timeouts are wrapped in an OperationFailedException. getTl1Command supplies the SET DAT command
 * string that getTl1OperationConmmands reports.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.jcalendar.JCalendarCombo;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AdjustTimeDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;

import javax.swing.JLabel;

/**
 * This is the class for Adjust Time dialog.
 *
 */
public class AdjustTimeDialogContent
    extends MultiDialogContent {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_time = new DialogBoldLabel();
  DialogBoldLabel l_gmtOffset = new DialogBoldLabel();
  DialogComboBox cb_gmtOffset = new DialogComboBox(GMTOffset.class);
  JLabel jLabel1 = new JLabel();
  JCalendarCombo jCalendar = new JCalendarCombo(3,true);

  public AdjustTimeDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Class<? extends DialogModel> getModelClass() {
    return AdjustTimeDialogModel.class;
  }

  public void getFromModel() {
    AdjustTimeDialogModel model = (AdjustTimeDialogModel) this.model;
    Date date = model.getDate();
    jCalendar.setDate(date);
    cb_gmtOffset.setSelectedItem(model.getGMTOffset());

    // The calendar's enabled state is only touched for a single selection on an element that
    // supports SNTP; in every other case it keeps whatever state it already had.
    if(this.isSingleSelection()&&model.isSupported(SupportItem.SNTP)){
        // A null auto-sync flag counts as off, so the calendar stays editable; only an explicit
        // true locks manual time entry.
        if(model.getAutoSync()!=null&&model.getAutoSync().booleanValue()){
          this.jCalendar.setEnabled(false);
        }else{
          jCalendar.setEnabled(true);
        }
      }

  }

  public boolean performEdit() {
    AdjustTimeDialogModel model = (AdjustTimeDialogModel) this.model;
    LinkedList<Exception> excList = null;
    Date date=null;
    // If reading the calendar throws, the trace is printed and date stays null, and that null is
    // still passed to the model below.
    try{
        date=jCalendar.getDate();
    }catch(Exception e){
      e.printStackTrace();
    }
    // The offset is sent only when TIMEZONE is supported; otherwise null is passed, whatever the
    // combo shows.
    model.setParameters(date,
                        model.isSupported(SupportItem.TIMEZONE) ?
                        (GMTOffset) cb_gmtOffset.getSelectedItem() : null);

    try {
      // The model is told the selection mode before either edit path runs.
      model.setSingleSelection(isSingleSelection());
      if (this.isSingleSelection()) {
        model.performEdit();
      }
      else {
        this.performMultiEdit();
      }
    }
    catch (TL1ErrorException ex) {
      // The list is created lazily, so a non-null list is the failure signal; since one try block
      // can raise only one exception, it holds at most one entry.
      if (excList == null) {
        excList = new LinkedList<Exception> ();
      }
      excList.addLast(ex);
    }
    catch (TimeoutException ex) {
      if (excList == null) {
        excList = new LinkedList<Exception> ();
      }
      excList.addLast(ex);
    }

    if (excList != null) {
      // Only TL1 errors and timeouts are gathered here; any other exception from the edit
      // propagates unchanged.
      throw new OperationFailedException(excList, "Adjust Time failed");
    }

    return true;

  }

  private void jbInit() throws Exception {
    // The label embeds the current time as of construction, so it does not change while the dialog
    // stays open.
    l_time.setText(MessageFormat.format(GlobalResources.getLocalString(
        "AdjustTimeDialogContent.Label.TimeAndDate"),
        GlobalResources.formatTime(new Date())));
    l_gmtOffset.setText(GlobalResources.getLocalString(
        "AdjustTimeDialogContent.GMTOffsetFormat"));
    this.setLayout(gridBagLayout1);
    // Calendar text uses short date and time styles in the system locale, shown in the JVM's
    // default time zone.
    DateFormat formatter = DateFormat.getDateTimeInstance(
        DateFormat.SHORT, DateFormat.SHORT, com.dalmetro.pcgui.GlobalResources.getSystemLocale());
    formatter.setTimeZone(TimeZone.getDefault());
    jCalendar.setDateFormat(formatter);

    jCalendar.setLocale(com.dalmetro.pcgui.GlobalResources.getSystemLocale());
    jCalendar.setOpaque(true);
    jCalendar.setTimeFont(UIResources.getFontResource("MenuBar.FONT"));

    this.add(l_time,
             new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));

    this.add(jCalendar,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_gmtOffset,
                 new GridBagConstraints(0, 2, 1, 1, 0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 0, 0), 0, 0));

    this.add(cb_gmtOffset,
                 new GridBagConstraints(1, 2, 2, 1, 1.0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 0), 0, 0));

    // An empty filler with vertical weight 1.0 absorbs leftover height so the rows stay at the
    // top; its 250-pixel right inset widens the panel's minimum width.
    this.add(jLabel1,
                 new GridBagConstraints(0, 3, 2, 1, 0, 1.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 250), 0, 0));

  }

  /**
   * Override the inherited method in order to show the time zone controls
   * only when the device supports it.
   * @param ver MLSupport - the version support of the inspected NE
   */

  public void setVersionSupport(MLSupport ver){
    // Both offset controls get the element's time zone support level, but they are made visible
    // only when that level equals 3.
    l_gmtOffset.setSupport(
            ver.getTimeZoneSupport());
    cb_gmtOffset.setSupport(
            ver.getTimeZoneSupport());
    l_gmtOffset.setVisible(ver.getTimeZoneSupport() == 3);
    cb_gmtOffset.setVisible(ver.getTimeZoneSupport() == 3);

  }

  @Override
  public void performMultiEdit() {
	  // The model must implement IMultiDialogModel, or this cast throws ClassCastException.
	  getNetworkElement().editAllSelected((IMultiDialogModel)model);
  }

  @Override
  public String[] getTl1OperationConmmands() {
	return new String[]{getTl1Command()};
  }
  
  /**
   * Static, so the command string can be obtained without building the dialog.
   */
  public static String getTl1Command() {
	return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.DAT);
  }
}

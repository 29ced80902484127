package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.GMTOffset;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.dialog.AdjustTimeDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.text.PlainDocument;

/**
 * The Adjust time dialog (the System and SNTP views' buttons, the Multi menu's Date time): the NE's date
 * (yy-MM-dd), its time (as this program shows times) and, where the NE has time zones, its GMT offset;
 * OK sets them on the NE, or on each selected NE (SET-DAT, SET-TMZONE through AdjustTimeDialogModel).
 * Written from its callers and its model.
 */
public class AdjustTimeDialogContent extends MultiDialogContent
{
    private final DialogTextField tf_date = new DialogTextField();
    private final DialogTextField tf_time = new DialogTextField();
    private final DialogBoldLabel l_gmtOffset = new DialogBoldLabel();
    private final DialogComboBox cb_gmtOffset = new DialogComboBox(GMTOffset.class);

    public AdjustTimeDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        DialogBoldLabel l_date = new DialogBoldLabel();
        DialogBoldLabel l_time = new DialogBoldLabel();
        // The date label shows the expected pattern. The time label shows the current time as an
        // example of the time format.
        l_date.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.DateLabelFormat"), "yy-MM-dd"));
        l_time.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.TimeLabelFormat"),
                GlobalResources.formatTime(new Date())));
        l_gmtOffset.setText(GlobalResources.getLocalString("AdjustTimeDialogContent.GMTOffsetFormat"));
        // free text: the checks below tell what is wrong
        tf_date.setDocument(new PlainDocument());
        tf_time.setDocument(new PlainDocument());
        tf_time.setColumns(10);
        add(l_date, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(tf_date, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_time, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Only the time field stretches across the column.
        add(tf_time, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_gmtOffset, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    public Class<?> getModelClass()
    {
        return AdjustTimeDialogModel.class;
    }

    /**
     * The NE's date and time; its GMT offset where it has time zones. An NE of one selection that keeps
     * its time by SNTP (auto sync on) has its date and time shown, not editable.
     */
    public void getFromModel()
    {
        AdjustTimeDialogModel model = (AdjustTimeDialogModel) this.model;
        Date date = model.getDate();
        tf_date.setText(GlobalResources.formatDateYYMMDD(date));
        tf_time.setText(GlobalResources.formatTime(date));
        // The combo box's visibility records whether time zones are supported. performEdit reads
        // it and sends a null offset when the box is hidden.
        boolean timeZone = model.isSupported(SupportItem.TIMEZONE);
        l_gmtOffset.setVisible(timeZone);
        cb_gmtOffset.setVisible(timeZone);
        if (timeZone)
            cb_gmtOffset.setSelectedItem(model.getGMTOffset());
        // A null auto sync counts as off. With several NEs selected, the fields stay editable.
        // Disabled fields still hold the shown date and time, which OK sends.
        if (isSingleSelection() && model.isSupported(SupportItem.SNTP)) {
            boolean sync = model.getAutoSync() != null && model.getAutoSync().booleanValue();
            tf_date.setEnabled(!sync);
            tf_time.setEnabled(!sync);
        }
    }

    public boolean performEdit()
    {
        AdjustTimeDialogModel model = (AdjustTimeDialogModel) this.model;
        Date date;
        try {
            // getError has already accepted both texts. This combined parse must therefore reject
            // nothing that those separate checks accept, or a valid-looking input ends in an
            // internal error.
            date = GlobalResources.yearParseDate(tf_date.getText().trim(), tf_time.getText().trim());
        } catch (ParseException e) {
            throw new InternalSoftwareException("performEdit called with an input error", e);
        }
        model.setParameters(date, cb_gmtOffset.isVisible() ? (GMTOffset) cb_gmtOffset.getSelectedItem() : null);
        if (isSingleSelection())
            model.performEdit();
        else
            performMultiEdit();
        return true;
    }

    public void performMultiEdit()
    {
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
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
        // The key's suffix chooses the argument: InvalidDate gets the date text, InvalidTime the
        // time text, both untrimmed as typed. Renaming a key breaks this choice.
        return MessageFormat.format(GlobalResources.getLocalString(key),
                key.endsWith("Date") ? tf_date.getText() : tf_time.getText());
    }

    public void setFocusOnErrorField()
    {
        String key = getError();
        if (key == null)
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        (key.endsWith("Date") ? tf_date : tf_time).requestFocus();
    }

    /** The key of the first input error, or null: a date of yy-MM-dd, then a time as the label shows. */
    private String getError()
    {
        try {
            // The date is checked first, so when both are wrong only the date is reported and
            // focused.
            GlobalResources.yearParseDateYYMMDD(tf_date.getText().trim());
        } catch (ParseException e) {
            return "AdjustTimeDialogContent.ErrorMsg.InvalidDate";
        }
        try {
            GlobalResources.parseTime(tf_time.getText().trim());
        } catch (ParseException e) {
            return "AdjustTimeDialogContent.ErrorMsg.InvalidTime";
        }
        return null;
    }
}

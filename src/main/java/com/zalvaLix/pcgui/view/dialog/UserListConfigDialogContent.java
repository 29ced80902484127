/*
 * Edits an NE's security defaults for passwords and account locking. The constructor builds two
 * titled groups of fields, and getFromModel copies the model's values into them. getError is the
 * single validation routine: hasInputErrors, getInputErrorMessage and setFocusOnErrorField each
 * rerun it, and it records the failing field in errorField. performEdit parses the fields and
 * stores them in the model, then edits one NE through the model or applies the same model to the
 * selected NEs.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.dialog.UserListConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The user list's Configure dialog (its Configure button, the Multi menu's Users > Configure): the NE's
 * security defaults, password complexity, days until a password must change, days before it may change
 * again, invalid logins before a user is locked and how long (HH-mm-ss) the lock lasts; OK sets them on
 * the NE, or on each selected NE (SET-ATTR-SECUDFLT through UserListConfigDialogModel). Written from its
 * callers and its model.
 */
public class UserListConfigDialogContent extends MultiDialogContent
{
    /**
     * These limits only fill the placeholders {0} to {3} of the error texts in
     * getInputErrorMessage; getError itself does not compare against them.
     */
    private static final int MAX_DAYS = 999;
    private static final int MAX_TRIALS = 9;
    private static final String MIN_DURATION = "00-00-00";
    private static final String MAX_DURATION = "99-59-59";

    /**
     * Holds BoolYN values. The renderer below changes only the text shown, so getSelectedItem
     * still returns a BoolYN for performEdit.
     */
    private final DialogComboBox cb_complex = new DialogComboBox(new Object[] {BoolYN.YES, BoolYN.NO});
    private final DialogTextField tf_reqChange = new DialogTextField();
    private final DialogTextField tf_allowedChange = new DialogTextField();
    private final DialogTextField tf_trials = new DialogTextField();
    private final DialogTextField tf_period = new DialogTextField();

    /** The field of the first input error, set by getError. */
    private Component errorField;

    public UserListConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        tf_reqChange.setDocument(new IntegerDocument(3));
        tf_allowedChange.setDocument(new IntegerDocument(3));
        tf_trials.setDocument(new IntegerDocument(1));
        // The duration field has no document filter, so its HH-mm-ss form is checked only in
        // getError; 8 columns fit a value such as 99-59-59.
        tf_period.setColumns(8);
        // On and Off, as the user list shows complex passwords
        cb_complex.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, GlobalResources.getLocalString(
                        value == BoolYN.YES ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"), index, selected, focus);
            }
        });
        // The password group goes on row 0 and the account-lock group on row 1, 5 pixels below;
        // both stretch horizontally.
        add(panel("PasswordPanelTitle", new String[] {"Complex", "ReqChange", "AllowedChange"},
                new Component[] {cb_complex, tf_reqChange, tf_allowedChange}), new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(panel("AccountPanelTitle", new String[] {"Trials", "Period"}, new Component[] {tf_trials, tf_period}),
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /** A titled group of labelled fields (texts UserListConfigDialogContent.<key>). */
    private static SubGroupPanel panel(String title, String[] labels, Component[] fields)
    {
        // Rows are paired by index, so labels[row] names fields[row] and the two arrays must have
        // equal length. Every row but the first gets a 5 pixel top gap.
        SubGroupPanel panel = new SubGroupPanel();
        panel.setLayout(new GridBagLayout());
        panel.setTitle(GlobalResources.getLocalString("UserListConfigDialogContent." + title));
        for (int row = 0; row < labels.length; row++) {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString("UserListConfigDialogContent." + labels[row]));
            panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 5, 0, 0), 0, 0));
            panel.add(fields[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 5, 0, 0), 0, 0));
        }
        return panel;
    }

    public Class<?> getModelClass()
    {
        return UserListConfigDialogModel.class;
    }

    public void getFromModel()
    {
        UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;
        // BoolYN.valueOf maps the model's complexity flag onto the combo's YES or NO item so that
        // setSelectedItem finds it.
        cb_complex.setSelectedItem(BoolYN.valueOf(model.getPasswordComplex().booleanValue()));
        // getDeafultPasswordAging fills the days-until-change field and getDeafultPasswordFlip the
        // days-before-change field; the duration is shown as the text the model gives.
        tf_reqChange.setText(model.getDeafultPasswordAging().toString());
        tf_allowedChange.setText(model.getDeafultPasswordFlip().toString());
        tf_trials.setText(model.getMaxInvalid().toString());
        tf_period.setText(model.getDuration());
    }

    public boolean performEdit()
    {
        UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;
        // Arguments go in this order: days until change, days before change, trimmed duration,
        // trials, complexity. Integer.valueOf throws on empty text, so this step depends on
        // getError having found no error.
        model.updateParameters(Integer.valueOf(tf_reqChange.getText()), Integer.valueOf(tf_allowedChange.getText()),
                tf_period.getText().trim(), Integer.valueOf(tf_trials.getText()),
                ((BoolYN) cb_complex.getSelectedItem()).booleanValue());
        // With one NE the model sends its own edit. With several, performMultiEdit passes the same
        // model, already holding the new values, to editAllSelected.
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
        // Each error text is formatted with the four limits as {0} to {3}; for example, a text
        // that uses {0} reads 999.
        String key = getError();
        if (key == null)
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        return MessageFormat.format(GlobalResources.getLocalString(key), MAX_DAYS, MAX_TRIALS, MIN_DURATION, MAX_DURATION);
    }

    public void setFocusOnErrorField()
    {
        // getError is rerun here so that errorField points at the field of the current first error
        // before it takes focus.
        if (getError() == null)
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        errorField.requestFocus();
    }

    /**
     * The key of the first input error, or null: days to change given (0 never), days before a change
     * given and, where passwords age, not more than the days to change; trials given; lock duration
     * HH-mm-ss up to 99-59-59. errorField is set to the field in question.
     */
    private String getError()
    {
        // errorField is set before each group of checks so that it names the failing field at
        // whichever return is hit. Checks run top to bottom, so only the first error is reported.
        errorField = tf_reqChange;
        if (tf_reqChange.getText().length() == 0)
            return "UserListConfigDialogContent.ErrorMsg.NoReqChange";
        errorField = tf_allowedChange;
        if (tf_allowedChange.getText().length() == 0)
            return "UserListConfigDialogContent.ErrorMsg.NoAllowedChange";
        // Both day fields are known to be non-empty here. An aging of 0 lets any days-before value
        // pass; otherwise, for example, 30 with 45 fails and 30 with 30 passes. errorField still
        // points at the days-before field for this error.
        int aging = Integer.parseInt(tf_reqChange.getText());
        if (aging != 0 && aging < Integer.parseInt(tf_allowedChange.getText()))
            return "UserListConfigDialogContent.ErrorMsg.FlipingBiggerThanAging";
        errorField = tf_trials;
        if (tf_trials.getText().length() == 0)
            return "UserListConfigDialogContent.ErrorMsg.NoTrials";
        errorField = tf_period;
        // After trimming, the text must be two digits, a dash, 00 to 59, a dash and 00 to 59; so
        // "01-30-00" passes, while "1-30-00" and "01-60-00" fail. Hours may be 00 to 99.
        if (!tf_period.getText().trim().matches("\\d\\d-[0-5]\\d-[0-5]\\d"))
            return "UserListConfigDialogContent.ErrorMsg.InvalidDuration";
        return null;
    }
}

/*
 * Shows and edits a network element's default password and account security settings, then sends
 * them to the element through UserListConfigDialogModel. The constructor builds the layout and the
 * combo box renderers, and getFromModel fills the fields from the model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * first failing field decides both the message and the focus. performEdit copies the fields into
 * the model and applies them to one element (and optionally its peer) or to every selected
 * element. The product's TL1 version check picks between the newer parameter set (complexity
 * level, session limit, inactivity disable, login info) and the older one (on/off complexity).
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.mlenum.DisabledEnabled;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.UserListConfigDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Display content for configuration of user
 */
public class UserListConfigDialogContent extends MultiDialogContent {

    /**
     * Inclusive limits used by the validation methods and, as message arguments, by
     * getInputErrorMessage; aging and flip allow 0 to 999 and trials allow 0 to 9.
     */
    private static final int MIN_PASSWORD_AGING = 0;
    private static final int MAX_PASSWORD_AGING = 999;
    private static final int MIN_PASSWORD_FLIP = 0;
    private static final int MAX_PASSWORD_FLIP = 999;
    private static final int MIN_TRIALS = 0;
    private static final int MAX_TRIALS = 9;
    /**
     * These two strings are only shown in the duration error message; the numeric hour, minute and
     * second limits below do the actual range check, so a duration such as 99-59-59 passes and
     * 99-60-00 fails.
     */
    private static final String MIN_DURATION = "00-00-00";
    private static final String MAX_DURATION = "99-59-59";
    private static final int MIN_DURATION_HOUR = 0;
    private static final int MIN_DURATION_MIN = 0;
    private static final int MIN_DURATION_SEC = 0;
    private static final int MAX_DURATION_HOUR = 99;
    private static final int MAX_DURATION_MIN = 59;
    private static final int MAX_DURATION_SEC = 59;
    /**
     * Static and reassigned by every constructor, so all instances share whichever format was
     * created last; it is used only to check that the duration text has the hour-minute-second
     * shape before the tokenizer checks the ranges.
     */
    private static SimpleDateFormat time_format;
    private final DialogTextField v_reqChange = new DialogTextField();
    private final DialogTextField v_allowedChange = new DialogTextField();
    private final DialogTextField v_trials = new DialogTextField();
    private final DialogTextField v_period = new DialogTextField();
    /**
     * cb_complex holds the on/off complexity for older TL1 versions, while cb_complex_enum holds
     * the complexity level used from version 8.3.0 up; only one of them is read or written,
     * depending on the model's version check.
     */
    private final DialogComboBox cb_complex = new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_complex_enum = new DialogComboBox(PswdCmplx.class);
    /**
     * Untyped because it holds mixed items: the localized "unlimited" string followed by Integer
     * values, added in getFromModel.
     */
    private final DialogComboBox cb_userSessions = new DialogComboBox();
    private final FieldLabel l_daysAfterChange = new FieldLabel();
    /**
     * Visible only when setVersionSupport reports support level 3, and enabled only when
     * getFromModel finds the peer adminable; performEdit reads it only for a single selection.
     */
    private final MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    private final DialogTextField v_userDisable = new DialogTextField();
    private final DialogComboBox cb_logininfo = new DialogComboBox(DisabledEnabled.class);

    /**
     * The dialog controller lets this dialog access all the other dialogs we
     * can talk to.
     *
     * @param newControlDialog The controller for dialog management.
     */
    public UserListConfigDialogContent(ControlDialog newControlDialog) {
        // The parent constructor runs first, then jbInit lays out the fields; a failure in jbInit
        // is printed and construction continues with whatever layout was built.
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows localized names for the complexity levels instead of the enum's own text.
        final ListCellRenderer<Object> complex_enum_renderer = new DefaultListCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(
                    JList<?> list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);
                // Off and Basic get their own labels; any other value, including null when nothing
                // is selected, is shown with the enhanced label.
                if (value == PswdCmplx.Off) {
                    label.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.OFF"));
                } else if (value == PswdCmplx.Basic) {
                    label.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.BASIC"));
                } else
                    label.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.ENH"));

                return label;
            }
        };

        cb_complex_enum.setRenderer(complex_enum_renderer);

        // Shows YES as "On" and every other value, including NO and null, as "Off".
        final ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);
                label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                return label;
            }
        };

        cb_complex.setRenderer(onoff_renderer);

        // jbInit has already replaced the documents of the numeric fields but not of v_period, so
        // the cast below works on v_period's original document, limiting it to 8 characters (the
        // length of 00-00-00) and blocking the listed punctuation.
        time_format = new SimpleDateFormat("hh-mm-ss");

        ((TL1StringDocument) v_period.getDocument()).setMaxLength(8);
        ((TL1StringDocument) v_period.getDocument())
                .setForbiddenChars(new char[]{'!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '+', '/', ',', '.', '?', ';', '~'});
    }

    /**
     * Copies the field values into the model and then sends them; a TL1 error or timeout is
     * collected and rethrown as OperationFailedException, which must be unchecked since the method
     * declares no throws clause.
     */
    @Override
    public boolean performEdit() {
        // first update the Model's values in the Model
        UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;
        LinkedList<RuntimeException> excList = null;
        // From TL1 version 8.3.0 up the model takes the complexity level, session limit,
        // inactivity disable and login info flag; older versions take only the four common values
        // plus an on/off complexity.
        if (model.getIProductSupport().isTl1VerSupport_8_3_0andUp()) {
            int userSessions;
            // The "unlimited" entry is recognized by comparing with the same localized string
            // getFromModel added, and is sent as 0; every other entry is one of the Integer items
            // 1 to 5.
            if (cb_userSessions.getSelectedItem().equals(GlobalResources.getLocalString("UserListView.UserSessions.Unlimited"))) {
                userSessions = 0;
            } else {
                userSessions = (Integer) cb_userSessions.getSelectedItem();
            }
            boolean logininfo = false;
            // Any login info choice other than ENABLED, including DISABLED, is sent as false.
            if (cb_logininfo.getSelectedItem().equals(DisabledEnabled.ENABLED)) {
                logininfo = true;
            }
            // Each numeric field is trimmed and parsed with new Integer, which throws
            // NumberFormatException on empty or non-numeric text, so the fields are expected to
            // have passed hasInputErrors first.
            model.updateParametersNew(new Integer(v_reqChange.getText().trim()),
                    new Integer(v_allowedChange.getText().trim()),
                    v_period.getText(),
                    new Integer(v_trials.getText().trim()),
                    (PswdCmplx) cb_complex_enum.getSelectedItem(),
                    userSessions,
                    new Integer(v_userDisable.getText().trim()),
                    logininfo);
        } else {
            // The older parameter set passes the complexity as a boolean taken from the BoolYN
            // selection.
            model.updateParameters(new Integer(v_reqChange.getText().trim()),
                    new Integer(v_allowedChange.getText().trim()),
                    v_period.getText(), new Integer(v_trials.getText().trim()),
                    ((BoolYN) cb_complex.getSelectedItem()).booleanValue());
        }

        try {
            // see how many devices are selected and act accordingly
            if (isSingleSelection()) {
                // One item is selected; its peer gets the same values when apply-to-peer is ticked
                model.performEdit();
                // The peer edit runs only after the main edit returns; if the main edit throws,
                // the peer is never attempted. The peer is found through the element's pair
                // object.
                if (ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
                    model.initAndPerformEditIMetalighNE(model.getMetaLightNE().getPair().getPeer(model.getMetaLightNE()));
            } else {
                // Multiple elements are selected
                performMultiEdit();
            }
        } catch (TL1ErrorException e) {
            // Only one exception can reach these handlers, since the try block stops at the first
            // one, so the list ends up holding at most one entry.
            if (excList == null) excList = new LinkedList<RuntimeException>();
            excList.addLast(e);
        } catch (TimeoutException e) {
            if (excList == null) excList = new LinkedList<RuntimeException>();
            excList.addLast(e);
        }

        // A non-null list means an edit failed; otherwise the method reports success.
        if (excList != null)
            throw new OperationFailedException(excList,
                    "A failure occured during this operation");

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return UserListConfigDialogModel.class;
    }

    /**
     * Fills the fields from the model; the version check here matches the one in performEdit, so
     * only the controls for the active parameter set receive values.
     */
    @Override
    public void getFromModel() {

        UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;

        // The numeric values are turned into text with toString, so the model's getters must not
        // return null here.
        v_reqChange.setText(model.getDeafultPasswordAging().toString());
        v_allowedChange.setText(model.getDeafultPasswordFlip().toString());
        v_trials.setText(model.getMaxInvalid().toString());
        v_period.setText(model.getDuration());
        if (model.getIProductSupport().isTl1VerSupport_8_3_0andUp()) {
            cb_complex_enum.setSelectedItem(model.getPasswordComplexEnum());
            v_userDisable.setText(model.getInactUserDisable().toString());
            // The session list is the "unlimited" entry followed by 1 to 5; these items are
            // appended on each call to this method.
            cb_userSessions.addItem(GlobalResources.getLocalString("UserListView.UserSessions.Unlimited"));
            for (int i = 1; i < 6; i++) {
                cb_userSessions.addItem(new Integer(i));
            }
            cb_userSessions.setSelectedItem(model.getUserSessions());
            cb_logininfo.setSelectedItem(model.getLogininfo().booleanValue() ? DisabledEnabled.ENABLED : DisabledEnabled.DISABLED);

        } else {
            cb_complex.setSelectedItem(model.getPasswordComplex().booleanValue() ? BoolYN.YES : BoolYN.NO);
        }

        // When the peer can be administered, the check box text is formatted with the peer's
        // configuration and TID; otherwise the box is disabled and shows a fixed explanatory text.
        if (model.isPeerAdminable()) {
            ch_ApplyToPeer.setEnabled(true);
            ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ApplyToPeer"),
                    model.getPeerConfig(), model.getPeerTID()));
        } else {
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(GlobalResources.getLocalString("UserListConfigDialogContent.ApplyToPeer.Disabled"));
        }

    }

    /**
     * Get if this dialog thinks that it need to warn first and how ??
     *
     * @return true if need warning dialog
     * false otherwise
     * @see #getWarningMessage()
     */
    @Override
    public boolean needWarning() {
        // Always false, so the warning message below is not expected to be requested.
        return false;
    }

    /**
     * Get the Warning Message for this dialog
     * This function should be called only when the needWarning()
     * function returns true
     *
     * @return the warning message
     */
    @Override
    public String getWarningMessage() {
        // shouldn't come here ...
        return null;
    }

    /**
     * Check if the data in this dialog have errors and how ??
     *
     * @return true if we have errors
     * false otherwise
     */
    @Override
    public boolean hasInputErrors() {
        // Returns true at the first failing check; the order (aging, flip, aging against flip,
        // trials, duration) is the same order getInputErrorMessage and setFocusOnErrorField
        // follow.
        int aging;
        int flip;
        int trials;
        String time_str;
        if (v_reqChange.getText().length() == 0) {
            // text box empty
            return true;
        }
        // perform more strict test for matching value
        aging = Integer.parseInt(v_reqChange.getText());
        // Integer.parseInt is reached only with non-empty text; the field's IntegerDocument set in
        // jbInit is what keeps the text numeric.
        if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING) {
            // bad range
            return true;
        }
        if (v_allowedChange.getText().length() == 0) {
            // text box empty
            return true;
        }
        flip = Integer.parseInt(v_allowedChange.getText());
        if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP) {
            // bad range
            return true;
        }
        // check that aging greater or equal to flip
        if (aging < flip && aging != 0) {
            // Flip may not exceed aging unless aging is 0, so aging 30 with flip 45 fails, while
            // aging 0 with flip 45 passes.
            return true;
        }
        if (v_trials.getText().length() == 0) {
            // text box empty
            return true;
        }
        trials = Integer.parseInt(v_trials.getText());
        if (trials < MIN_TRIALS || trials > MAX_TRIALS) {
            // bad range
            return true;
        }
        time_str = v_period.getText();
        try {
            // Only the shape of the text is tested here; the parsed date is discarded. Text that
            // does not start with the pattern, such as "---" from jbInit, raises ParseException.
            time_format.parse(time_str);
        } catch (ParseException exc) {
            // not a valid time format
            return true;
        }
        try {
            // The tokenizer reads the first three dash-separated numbers and checks each range,
            // for example 12-75-00 fails because 75 minutes is above 59.
            StringTokenizer strtok = new StringTokenizer(time_str, "-");
            // this is the format, so strtok should have exactly 3 tokens
            int hour = Integer.parseInt(strtok.nextToken());
            int min = Integer.parseInt(strtok.nextToken());
            int sec = Integer.parseInt(strtok.nextToken());
            // check that the hour is in range
            if ((hour < MIN_DURATION_HOUR) || (hour > MAX_DURATION_HOUR)) {
                return true;
            }
            if ((min < MIN_DURATION_MIN) || (min > MAX_DURATION_MIN)) {
                return true;
            }
            if ((sec < MIN_DURATION_SEC) || (sec > MAX_DURATION_SEC)) {
                return true;
            }
        } catch (Exception e) {
            // Catches NoSuchElementException when fewer than three tokens exist and
            // NumberFormatException when a token is not a number.
            return true;
        } // try catch

        // All fields passed, including a duration such as 01-30-00 with hour 1, minute 30, second
        // 0.
        return false;
    }

    /**
     * Get the Error Message for this dialog
     * This function should be called only when the hasInputErrors()
     * function returns true
     *
     * @return the Error message
     */
    @Override
    public String getInputErrorMessage() {
        // Walks the same checks as hasInputErrors and returns the localized message of the first
        // failure, with the allowed range or the entered duration filled into it by MessageFormat.
        int aging;
        String time_str;
        int flip;
        int trials;
        if (v_reqChange.getText().length() == 0) {
            // empty password aging
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoReqChange"),
                    new Integer(MIN_PASSWORD_AGING),
                    new Integer(MAX_PASSWORD_AGING));
        }
        aging = Integer.parseInt(v_reqChange.getText());
        if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING) {
            // bad range of Password Aging
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidAging"),
                    new Integer(MIN_PASSWORD_AGING),
                    new Integer(MAX_PASSWORD_AGING));
        }
        if (v_allowedChange.getText().length() == 0) {
            // empty password flip
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoAllowedChange"),
                    new Integer(MIN_PASSWORD_FLIP),
                    new Integer(MAX_PASSWORD_FLIP));
        }
        flip = Integer.parseInt(v_allowedChange.getText());
        if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP) {
            // bad range of Password Flip
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidFliping"),
                    new Integer(MIN_PASSWORD_FLIP),
                    new Integer(MAX_PASSWORD_FLIP));
        }
        // Unlike hasInputErrors, aging 0 has no exemption here, so aging 0 with flip 5 returns the
        // flip message even if the first failing check lies further on.
        if (aging < flip) {
            return GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.FlipingBiggerThanAging");
        }
        if (v_trials.getText().length() == 0) {
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoTrials"),
                    new Integer(MIN_TRIALS),
                    new Integer(MAX_TRIALS));
        }
        trials = Integer.parseInt(v_trials.getText());
        if (trials < MIN_TRIALS || trials > MAX_TRIALS) {
            // bad range of Trials
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidTrials"),
                    new Integer(MIN_TRIALS),
                    new Integer(MAX_TRIALS));
        }
        // The duration message always gets three arguments: the text as entered, then the minimum
        // and maximum durations.
        time_str = v_period.getText();
        try {
            time_format.parse(time_str);
        } catch (ParseException exc) {
            // not a valid time format
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                    time_str,
                    MIN_DURATION,
                    MAX_DURATION);
        }
        try {
            StringTokenizer strtok = new StringTokenizer(time_str, "-");
            // this is the format, so strtok should have exactly 3 tokens
            int hour = Integer.parseInt(strtok.nextToken());
            int min = Integer.parseInt(strtok.nextToken());
            int sec = Integer.parseInt(strtok.nextToken());
            // check that the hour is in range
            if ((hour < MIN_DURATION_HOUR) || (hour > MAX_DURATION_HOUR)) {
                // invalid hour range
                return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,
                        MIN_DURATION,
                        MAX_DURATION);
            }
            if ((min < MIN_DURATION_MIN) || (min > MAX_DURATION_MIN)) {
                // invalid minutes range
                return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,
                        MIN_DURATION,
                        MAX_DURATION);
            }
            if ((sec < MIN_DURATION_SEC) || (sec > MAX_DURATION_SEC)) {
                // invalid seconds range
                return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,
                        MIN_DURATION,
                        MAX_DURATION);
            }
        } catch (Exception e) {
            // Fewer than three tokens or a non-numeric token lands here and yields the same
            // duration message as a range failure.
            return MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                    time_str,
                    MIN_DURATION,
                    MAX_DURATION);
        } // try catch

        // Reached only when no check here fails; the parent class supplies the message.
        return super.getInputErrorMessage();
    }

    /**
     * Get the correct field to focus on when error occur in the dialog.
     * This function should be called only when the hasInputErrors()
     * function returns true
     */
    @Override
    public void setFocusOnErrorField() {
        // Mirrors getInputErrorMessage, requesting focus on the field whose check fails first and
        // returning immediately.
        int aging;
        String time_str;
        int flip;
        int trials;
        if (v_reqChange.getText().length() == 0) {
            // empty password aging
            v_reqChange.requestFocus();
            return;
        }
        aging = Integer.parseInt(v_reqChange.getText());
        if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING) {
            // bad range of Password Aging
            v_reqChange.requestFocus();
            return;
        }
        if (v_allowedChange.getText().length() == 0) {
            // empty password flip
            v_allowedChange.requestFocus();
            return;
        }
        flip = Integer.parseInt(v_allowedChange.getText());
        if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP) {
            // bad range of Password Flip
            v_allowedChange.requestFocus();
            return;
        }
        // check that aging greater or equal to flip
        if (aging < flip) {
            // When flip exceeds aging the flip field gets the focus, not the aging field; as in
            // getInputErrorMessage, aging 0 has no exemption here.
            v_allowedChange.requestFocus();
            return;
        }
        if (v_trials.getText().length() == 0) {
            // text box empty
            v_trials.requestFocus();
            return;
        }
        trials = Integer.parseInt(v_trials.getText());
        if (trials < MIN_TRIALS || trials > MAX_TRIALS) {
            // bad range
            v_trials.requestFocus();
            return;
        }
        time_str = v_period.getText();
        try {
            time_format.parse(time_str);
        } catch (ParseException exc) {
            // not a valid time format
            v_period.requestFocus();
            return;
        }
        try {
            StringTokenizer strtok = new StringTokenizer(time_str, "-");
            // this is the format, so strtok should have exactly 3 tokens
            int hour = Integer.parseInt(strtok.nextToken());
            int min = Integer.parseInt(strtok.nextToken());
            int sec = Integer.parseInt(strtok.nextToken());
            // check that the hour is in range
            if ((hour < MIN_DURATION_HOUR) || (hour > MAX_DURATION_HOUR)) {
                // invalid hour range
                v_period.requestFocus();
                return;
            }
            if ((min < MIN_DURATION_MIN) || (min > MAX_DURATION_MIN)) {
                // invalid minutes range
                v_period.requestFocus();
                return;
            }
            if ((sec < MIN_DURATION_SEC) || (sec > MAX_DURATION_SEC)) {
                // invalid seconds range
                v_period.requestFocus();
                return;
            }
        } catch (Exception e) {
            // not a valid time format
            v_period.requestFocus();
            // A duration with too few tokens or a non-numeric token also puts the focus on the
            // duration field.
            return;
        } // try catch

    }

    /**
     * Builds two titled group panels stacked in this panel, the password panel at row 0 and the
     * account panel at row 1, with the apply-to-peer check box at row 2; called once from the
     * constructor.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        SubGroupPanel passwordPanel = new SubGroupPanel();
        SubGroupPanel accountPanel = new SubGroupPanel();
        FieldLabel l_reqChange = new FieldLabel();
        FieldLabel l_allowedChange = new FieldLabel();
        FieldLabel l_trials = new FieldLabel();
        FieldLabel l_period = new FieldLabel();
        FieldLabel l_complex = new FieldLabel();
        FieldLabel l_days = new FieldLabel();
        FieldLabel l_time = new FieldLabel();
        FieldLabel l_attempts = new FieldLabel();
        FieldLabel l_userSessions = new FieldLabel();
        FieldLabel l_userDisable = new FieldLabel();
        FieldLabel l_userDisableNote = new FieldLabel();
        FieldLabel l_logininfo = new FieldLabel();
        this.setLayout(gridBagLayout1);
        passwordPanel.setLayout(gridBagLayout2);
        accountPanel.setLayout(gridBagLayout3);
        passwordPanel.setTitle(GlobalResources.getLocalString("UserListConfigDialogContent.PasswordPanelTitle"));
        accountPanel.setTitle(GlobalResources.getLocalString("UserListConfigDialogContent.AccountPanelTitle"));
        l_reqChange.setText(GlobalResources.getLocalString("UserListConfigDialogContent.ReqChange"));
        l_allowedChange.setText(GlobalResources.getLocalString("UserListView.AllowedChange"));
        l_trials.setText(GlobalResources.getLocalString("UserListView.Trials"));
        l_period.setText(GlobalResources.getLocalString("UserListView.Period"));
        l_complex.setText(GlobalResources.getLocalString("UserListView.Complex"));
        l_days.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Days"));
        l_daysAfterChange.setText(GlobalResources.getLocalString("UserListConfigDialogContent.DaysAfterChange"));
        l_time.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Duration"));
        l_userSessions.setText(GlobalResources.getLocalString("UserListView.UserSessions"));
        l_userDisable.setText(GlobalResources.getLocalString("UserListView.UserDisable"));
        l_logininfo.setText(GlobalResources.getLocalString("UserListView.LogInInfo"));

        l_userDisableNote.setText(GlobalResources.getLocalString("UserListConfigDialogContent.UserDisable"));


        // The placeholder text is set before the numeric fields get new documents below; only
        // v_period keeps its original document and so keeps this text until getFromModel replaces
        // it.
        v_reqChange.setText("---");
        v_allowedChange.setText("---");
        v_trials.setText("---");
        v_period.setText("---");
        v_userDisable.setText("---");
        // The size arguments match the number of digits in each checked range: 3 for aging and
        // flip up to 999 and 1 for trials up to 9.
        v_reqChange.setDocument(new IntegerDocument(3));
        v_allowedChange.setDocument(new IntegerDocument(3));
        v_trials.setDocument(new IntegerDocument(1));
        v_userDisable.setDocument(new IntegerDocument(2));
        v_reqChange.setColumns(7);
        v_allowedChange.setColumns(7);
        v_trials.setColumns(7);
        v_period.setColumns(7);
        v_userDisable.setColumns(7);
        l_attempts.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Attempts"));
        // Both group panels get horizontal weight 1.0 and fill HORIZONTAL, so they stretch
        // together to the dialog's width.
        this.add(passwordPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(accountPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        passwordPanel.add(v_reqChange, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The account panel uses rows 0 to 4 for trials, duration, inactivity disable, sessions
        // and login info, with value fields in column 1 and unit or note labels in column 2.
        accountPanel.add(l_trials, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        accountPanel.add(v_trials, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        accountPanel.add(l_period, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(v_period, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        accountPanel.add(l_userDisable, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(v_userDisable, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The note spans two columns and carries the extra horizontal weight in its row.
        accountPanel.add(l_userDisableNote, new GridBagConstraints(2, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(l_userSessions, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(cb_userSessions, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        accountPanel.add(l_logininfo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(cb_logininfo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        accountPanel.add(l_time, new GridBagConstraints(2, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0), 0, 0));
        accountPanel.add(l_attempts, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        passwordPanel.add(l_allowedChange, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        passwordPanel.add(l_reqChange, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The password panel rows are complexity at 0, aging at 1 and flip at 2; only
        // cb_complex_enum is placed in the complexity row.
        passwordPanel.add(l_complex, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        passwordPanel.add(cb_complex_enum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        passwordPanel.add(v_allowedChange, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        passwordPanel.add(l_daysAfterChange, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        passwordPanel.add(l_days, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The check box spans two columns under both panels, with a small top inset separating it
        // from the account panel.
        this.add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

    }

    /**
     * Sets the apply-to-peer support level from the given version support;
     * the check box is shown only when the support level is 3.
     *
     * @param ver the version support
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        // The support level is passed on to the check box, and the box is shown only when that
        // level equals 3, which in turn lets performEdit consider a peer edit.
        ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
        ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport() == 3);
    }

    /**
     * Edit all selected elements on the interface after
     * extracting their data from the group
     */
    @Override
    public void performMultiEdit() {
        // The model is cast to IMultiDialogModel, so the model class returned by getModelClass
        // must implement it, or this throws ClassCastException.
        getNetworkElement().editAllSelected(
                (IMultiDialogModel) model
        );
    }

    /**
     * Get all possible/expected TL1 command that can be performed by this operation
     *
     * @return the commands for this operation
     */
    @Override
    public String[] getTl1OperationConmmands() {
        // This operation issues a single command, the same one getTl1Command builds.
        return new String[]{
                getTl1Command()
        };
    }

    /**
     * Get the TL1 command name that we SET
     *
     * @return this operation TL1 command string
     */
    public static String getTl1Command() {
        // Static so the command name can be obtained without a dialog instance; it is built from
        // the SET verb with the ATTR and SECUDFLT modifiers.
        return Tl1CommandBuilder.getCommand(
                CommandVerb.SET,
                CommandModifier.ATTR,
                CommandModifier.SECUDFLT
        );
    }

}

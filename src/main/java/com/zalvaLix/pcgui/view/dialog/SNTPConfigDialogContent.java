package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SNTPConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNTPConfigDialogContent extends DialogContent
{
    /**
     * The limits are in seconds, matching the seconds labels beside the polling and timeout
     * fields.
     */
    private static final int MIN_POLLING_INTERVAL = 60;     // 1 minute.
    private static final int MAX_POLLING_INTERVAL = 10800;  // 3 hours.
    /**
     * The timeout shares the polling minimum. Because the timeout must also exceed polling, the
     * smallest timeout that passes validation is 61.
     */
    private static final int MIN_TIMEOUT_INTERVAL = MIN_POLLING_INTERVAL;                   // 1 minute.
    private static final int MAX_TIMEOUT_INTERVAL = 86400;  // 1 day.

    /**
     * Represents an unset server address. Entered addresses are compared against it, and any
     * address equal to it is rejected as invalid.
     */
    private static IPAddress EMPTY_IP = new IPAddress("0.0.0.0");

    private final MultiValueCheckBox ch_autoSync = new MultiValueCheckBox();

    private final DialogBoldLabel l_mode = new DialogBoldLabel();
    private final DialogComboBox cb_mode = new DialogComboBox(BoolYN.class);

    private final DialogTextField tf_polling = new DialogTextField();
    private final DialogTextField tf_timeout = new DialogTextField();
    private final DialogTextField tf_IP = new DialogTextField();
    private final DialogTextField tf_backup1 = new DialogTextField();
    private final DialogTextField tf_backup2 = new DialogTextField();
    private final DialogTextField tf_backup3 = new DialogTextField();

    private final ListCellRenderer onoff_renderer = new DefaultListCellRenderer()
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
            // Maps YES to the broadcast text and anything else to the unicast text, so the combo
            // box shows a mode name instead of yes or no.
            label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Broadcast"):GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Unicast"));
            return label;
        }
    }; /* end onoff_renderer */

    /**
     * Creates a SNTPConfigDialogContent using the given ControlDialog.
     *
     * @param newControlDialog the ControlDialog that will be controlling this DialogContent and will
     *                         contain this DialogContent.
     */
    public SNTPConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            // A failure while building the layout is only printed. The constructor then goes on to
            // set up the documents and the renderer.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // max of chars in IP is of form 111.222.333.444 
        ((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup1.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup2.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup3.getDocument()).setMaxLength(15);

        cb_mode.setRenderer(onoff_renderer);

        // No point allowing the user to enter more than 5 chars, ie. 99999
        tf_polling.setDocument(new IntegerDocument(5));
        // A five-digit limit allows up to 99999, which is above MAX_TIMEOUT_INTERVAL of 86400, so
        // the range check still matters.
        tf_timeout.setDocument(new IntegerDocument(5));

    } // SNTPConfigDialogContent(ControlDialog)

    /**
     * Indicates whether or not the current input in this DialogContent has warnings that require
     * display.
     *
     * This will be called before the method <code>performEdit</code>, <code>performCreate</code>
     * or <code>performOther</code>. All warnings must be detected here before any action is taken,
     * i.e. performEdit() should never display any warnings.
     *
     * @return indicating whether or not a warning dialog needs to be displayed to the user in
     *         order for the action to continue.
     */
    public boolean needWarning()
    {
        return false;
    } // needWarning()

    /**
     * Returns the warning message that will be displayed to the user.
     *
     * @return the warning message that will be displayed to the user.
     * @see #needWarning()
     */
    public String getWarningMessage()
    {
        // needWarning always returns false, so this is never expected to be called; reaching it
        // signals an internal error.
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    } // getWarningMessage()

    /**
     * Indicates where or not errors exist in the current data in this DialogContent.
     *
     * This will be called before the method <code>performEdit</code>, <code>performCreate</code>
     * or <code>performOther</code>. All errors must be detected here before any action is taken,
     * i.e. performEdit() should never display any errors.
     *
     * @return indicating whether or not an error dialog needs to be displayed to the user in
     *         order for the action to continue.
     */
    public boolean hasInputErrors()
    {
        IPAddress ipAdd = null;

        // All checks below run only when auto sync is on and the mode is unicast (BoolYN NO). In
        // broadcast mode, or with auto sync off, the fields are not validated at all and
        // performEdit clears them in the model.
        if ((ch_autoSync.isSelected()) && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
        {
            String polling_str = tf_polling.getText();
            if (polling_str.length() == 0)
            {
                // The empty-text case is checked before parsing, so getInputErrorMessage can give
                // it a message separate from the non-numeric case.
                return true;
            } 

            int polling = 0;
            try
            {
                polling = Integer.parseInt(polling_str);
                if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
                {
                    return true;
                } 

            } // try block
            catch (NumberFormatException e)
            {
                return true;
            } 

            String timeout_str = tf_timeout.getText();
            if (timeout_str.length() == 0)
            {
                return true;
            } 

            int timeout = 0;
            try
            {
                timeout = Integer.parseInt(timeout_str);
                if ((timeout < MIN_TIMEOUT_INTERVAL) || (timeout > MAX_TIMEOUT_INTERVAL))
                {
                    return true;
                } 
            } // try block
            catch (NumberFormatException e)
            {
                return true;
            } 

            // Polling must be strictly shorter than the timeout: polling 600 with timeout 600 is
            // rejected, timeout 601 is accepted. Both values are already range-checked, so the
            // smallest accepted pair is polling 60, timeout 61.
            if (timeout <= polling)
            {
                return true;
            } 

            try
            {
                ipAdd = new IPAddress(tf_IP.getText().trim(), false);
            } 
            catch (Exception e)
            {
                return true;
            } 

            if (ipAdd.equals(EMPTY_IP))
            {
                return true;
            } 
        }
        return false;
    } // hasInputErrors()

    /**
     * Returns the error message that will be displayed to the user.
     *
     * @return the error message that will be displayed to the user.
     * @see #hasInputErrors()
     */
    public String getInputErrorMessage()
    {
        IPAddress ipAdd = null;

        // This method must follow the same order of checks as hasInputErrors, so the message shown
        // matches the first failure that hasInputErrors found. Adding, removing or reordering a
        // check in one of the three methods requires the same change in the other two.
        if ((ch_autoSync.isSelected()) && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
        {
            String polling_str = tf_polling.getText();
            if (polling_str.length() == 0)
            {
                return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyPolling");
            } 

            int polling = 0;
            try
            {
                polling = Integer.parseInt(polling_str);
            } 
            catch (NumberFormatException e)
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.PollingInvalid"),new Integer(MIN_POLLING_INTERVAL),new Integer(MAX_POLLING_INTERVAL));
            } 

            if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.PollingValue"),new Integer(MIN_POLLING_INTERVAL),new Integer(MAX_POLLING_INTERVAL));
            } 

            String timeout_str = tf_timeout.getText();
            if (timeout_str.length() == 0)
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyTimeout"),new Integer(MIN_TIMEOUT_INTERVAL),new Integer(MAX_TIMEOUT_INTERVAL));
            } 

            int timeout = 0;
            try
            {
                timeout = Integer.parseInt(timeout_str);
            } 
            catch (NumberFormatException e)
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutInvalid"),new Integer(MIN_TIMEOUT_INTERVAL),new Integer(MAX_TIMEOUT_INTERVAL));
            } 

            if ((timeout < MIN_TIMEOUT_INTERVAL) || (timeout > MAX_TIMEOUT_INTERVAL))
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutValue"),new Integer(MIN_TIMEOUT_INTERVAL),new Integer(MAX_TIMEOUT_INTERVAL));
            } 

            if (timeout <= polling)
            {
                return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutBiggerThanPolling");
            } 

            // An empty IP is reported with its own message here. hasInputErrors and
            // setFocusOnErrorField have no such check and rely on the IPAddress constructor
            // rejecting the empty text.
            if (tf_IP.getText().trim().length() == 0)
            {
                return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyIP");
            } 

            try
            {
                ipAdd = new IPAddress(tf_IP.getText().trim(), false);
            } 
            catch (Exception exc)
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),tf_IP.getText().trim());
            } 

            if (ipAdd.equals(EMPTY_IP))
            {
                return MessageFormat.format(GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),tf_IP.getText().trim());
            } 
        }
        // Once all unicast checks pass, or when they do not apply, the base class supplies the
        // message.
        return super.getInputErrorMessage();
    } // getInputErrorMessage()

    /**
     * Requests the keyboard focus for the field in the DialogContent which corresponds to the
     * input error.
     *
     * @see #hasInputErrors()
     */
    public void setFocusOnErrorField()
    {
        IPAddress ipAdd = null;

        // The checks repeat those in hasInputErrors in the same order, so focus lands on the field
        // whose error message was shown. A failed timeout-versus-polling comparison focuses the
        // timeout field.
        if ((ch_autoSync.isSelected()) && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
        {
            String polling_str = tf_polling.getText();
            if (polling_str.length() == 0)
            {
                tf_polling.requestFocus();
                return;
            } 

            int polling = 0;
            try
            {
                polling = Integer.parseInt(polling_str);
            } 
            catch (NumberFormatException e)
            {
                tf_polling.requestFocus();
                return;
            } 

            if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
            {
                tf_polling.requestFocus();
                return;
            } 

            String timeout_str = tf_timeout.getText();
            if (timeout_str.length() == 0)
            {
                tf_timeout.requestFocus();
                return;
            } 

            int timeout = 0;
            try
            {
                timeout = Integer.parseInt(timeout_str);
            } 
            catch (NumberFormatException e)
            {
                tf_timeout.requestFocus();
                return;
            } 

            if ((timeout < MIN_TIMEOUT_INTERVAL) || (timeout > MAX_TIMEOUT_INTERVAL))
            {
                tf_timeout.requestFocus();
                return;
            } 

            if (timeout <= polling)
            {
                tf_timeout.requestFocus();
                return;
            } 

            try
            {
                ipAdd = new IPAddress(tf_IP.getText().trim(), false);
            } 
            catch (Exception exc)
            {
                tf_IP.requestFocus();
                return;
            } 

            if (ipAdd.equals(EMPTY_IP))
            {
                tf_IP.requestFocus();
                return;
            } 
        }
        super.setFocusOnErrorField();
    } // setFocusOnErrorField()

    /**
     * Performs the edit action with the current data in the DialogContent. The model for this
     * DialogContent is guaranteed to be the same class as was returned by the last call to
     * <code>getModelClass</code>.
     *
     * @return indicating whether or not the action completed successfully.
     * @see #hasInputErrors()
     * @see #needWarning()
     */
    public boolean performEdit()
    {
        SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;
        IPAddress ipAdd = null;

        // Auto sync and mode are always stored. The unicast values are stored only when they are
        // in use, and otherwise set to null.
        model.setAutoSync(ch_autoSync.isSelected());
        model.setBroadcast((BoolYN)cb_mode.getSelectedItem());

        if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
        {
            // The same text passed hasInputErrors, so the parse is expected to succeed. Only the
            // primary address is stored; the backup fields are never written back to the model.
            ipAdd = new IPAddress(tf_IP.getText().trim(), false);
            model.setPrimIPAddr(ipAdd);
            // Parses the text without checking it. This relies on hasInputErrors having accepted
            // the polling and timeout text first.
            model.setPolling(new Integer(tf_polling.getText()));
            model.setTimeout(new Integer(tf_timeout.getText()));
        }
        else
        {
            // With auto sync off or in broadcast mode, null clears the address, polling and
            // timeout, so values left in the disabled fields are not saved.
            model.setPrimIPAddr(null);
            model.setPolling(null);
            model.setTimeout(null);
        }
        model.performEdit();
        return true;
    } // performEdit()

    /**
     * Returns the class of model that this DialogContent requires.
     *
     * @return the class of model that this DialogContent requires.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return SNTPConfigDialogModel.class;
    } // getModelClass()



    /**
     * Returns an indicator to tell if when there are no input fields that have been changed in 
     * this dialog's content ( <code>userInputExists == false</code>), the performEdit() on this 
     * content's model shouldn't be called
     *
     * @return when there no use input exists, tells if the dialog shouldn't perform the edit
     *         operation on the model or not (if not, it will only 'close')
     */
    public boolean skipEditWhenNoUserInput()
    {
        //TODO: possible remove? is it needed?
        boolean skipEditWhenNoUserInput = true;
        // Returns true, so when nothing was changed the dialog closes without calling performEdit.
        return skipEditWhenNoUserInput;
    }

    /**
     * If this is a edit mode dialog, tells the dialog to initialize its edit fields from the
     * edit model. After this call, the dialog's <code>userInputExists</code> class member should
     * be <code>false</code>, since it represent the edit fields that the user want to use to
     * perform the edit.
     */

    public void getFromModel()
    {
        SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;

        tf_IP.setText((model.getPrimIPAddr() != null)? model.getPrimIPAddr().toString(): "");
        tf_backup1.setText((model.getBackup1() != null)? model.getBackup1().toString(): "");
        tf_backup2.setText((model.getBackup2() != null)? model.getBackup2().toString(): "");
        tf_backup3.setText((model.getBackup3() != null)? model.getBackup3().toString(): "");
        ch_autoSync.setSelected((model.getAutoSync() != null)? model.getAutoSync().booleanValue() : false);
        // A missing mode defaults to NO (unicast), so the BoolYN cast in the validation methods
        // never meets a null selection.
        cb_mode.setSelectedItem((model.getBroadcast() != null) ? model.getBroadcast():BoolYN.NO);
        // When the model holds no polling or timeout value, the model's defaults are shown
        // instead. An empty field would otherwise fail validation once the user switches to
        // unicast.
        tf_polling.setText((model.getPolling() != null) ? model.getPolling().toString():model.getDefaultPolling().toString());
        tf_timeout.setText((model.getTimeout() != null) ? model.getTimeout().toString():model.getDefaultTimeout().toString());
        // Everything is first enabled or disabled to match auto sync. With auto sync on, the
        // unicast-only fields are then narrowed by the mode, the same as the item listeners do.
        cb_mode.setEnabled(ch_autoSync.isSelected());
        tf_polling.setEnabled(ch_autoSync.isSelected());
        tf_timeout.setEnabled(ch_autoSync.isSelected());
        tf_IP.setEnabled(ch_autoSync.isSelected());
        tf_backup1.setEnabled(ch_autoSync.isSelected());
        tf_backup2.setEnabled(ch_autoSync.isSelected());
        tf_backup3.setEnabled(ch_autoSync.isSelected());
        boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
        if (ch_autoSync.isSelected())
        {
            tf_polling.setEnabled(!isBroadcast);
            tf_timeout.setEnabled(!isBroadcast);
            tf_IP.setEnabled(!isBroadcast);
            tf_backup1.setEnabled(!isBroadcast);
            tf_backup2.setEnabled(!isBroadcast);
            tf_backup3.setEnabled(!isBroadcast);
        }
    }

    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_polling = new DialogBoldLabel();
        DialogBoldLabel l_timeout = new DialogBoldLabel();
        DialogBoldLabel l_ipAddr = new DialogBoldLabel();
        DialogBoldLabel l_backup1 = new DialogBoldLabel();
        DialogBoldLabel l_backup2 = new DialogBoldLabel();
        DialogBoldLabel l_backup3 = new DialogBoldLabel();
        JLabel jLabel1 = new JLabel();
        DialogPlainLabel l_sec1 = new DialogPlainLabel();
        DialogPlainLabel l_sec2 = new DialogPlainLabel();
        setLayout(gridBagLayout1);
        ch_autoSync.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent evt) 
            {
                // The mode is read before the auto sync state is applied. Turning auto sync on
                // restores each field's enabled state from the current mode rather than simply
                // enabling everything.
                boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
                cb_mode.setEnabled(ch_autoSync.isSelected());
                if (ch_autoSync.isSelected())
                {
                    tf_polling.setEnabled(!isBroadcast);
                    tf_timeout.setEnabled(!isBroadcast);
                    tf_IP.setEnabled(!isBroadcast);
                    tf_backup1.setEnabled(!isBroadcast);
                    tf_backup2.setEnabled(!isBroadcast);
                    tf_backup3.setEnabled(!isBroadcast);
                }
                else
                {
                    tf_polling.setEnabled(false);
                    tf_timeout.setEnabled(false);
                    tf_IP.setEnabled(false);
                    tf_backup1.setEnabled(false);
                    tf_backup2.setEnabled(false);
                    tf_backup3.setEnabled(false);
                }
            }
        } );
        cb_mode.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent evt) 
            {
                // The fields are only updated while auto sync is on; with it off they stay
                // disabled whatever the mode.
                boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
                if (ch_autoSync.isSelected())
                {
                    tf_polling.setEnabled(!isBroadcast);
                    tf_timeout.setEnabled(!isBroadcast);
                    tf_IP.setEnabled(!isBroadcast);
                    tf_backup1.setEnabled(!isBroadcast);
                    tf_backup2.setEnabled(!isBroadcast);
                    tf_backup3.setEnabled(!isBroadcast);
                }
            }
        } );
        ch_autoSync.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.AutoSync"));
        l_mode.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Mode"));
        l_polling.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Polling"));
        l_timeout.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Timeout"));
        l_ipAddr.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.PriServerIP"));
        l_backup1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.FirstServerIP"));
        l_backup2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.SecondServerIP"));
        l_backup3.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.ThirdServerIP"));
        l_sec1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
        l_sec2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
        // This zero-height label sets a 200-pixel preferred width. It is never added to the layout
        // in this method.
        jLabel1.setPreferredSize(new Dimension(200, 0));
        tf_IP.setMinimumSize(new Dimension(110, 21));
        tf_IP.setColumns(10);
        tf_backup1.setMinimumSize(new Dimension(110, 21));
        tf_backup1.setColumns(10);
        tf_backup2.setMinimumSize(new Dimension(110, 21));
        tf_backup2.setColumns(10);
        tf_backup3.setMinimumSize(new Dimension(110, 21));
        tf_backup3.setColumns(10);
        tf_polling.setMinimumSize(new Dimension(110, 21));
        tf_polling.setColumns(10);
        tf_timeout.setMinimumSize(new Dimension(110, 21));
        tf_timeout.setColumns(10);
        setMinimumSize(new Dimension(0, 0));
        add(ch_autoSync, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                new Insets(0, 0, 0, 0), 0, 0));
        // The left inset of 16 indents the settings under the auto sync check box, which has no
        // inset.
        add(l_mode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                           GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        add(cb_mode, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, 
                                                   GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
        add(l_polling, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        add(tf_polling, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                     GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
        add(l_sec1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                     GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
        add(l_timeout, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        add(tf_timeout, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                     GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
        add(l_sec2, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                     GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
        add(l_ipAddr, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                             GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        // Only the primary IP row is placed in the grid. The backup fields and their labels are
        // created and configured but not added here.
        add(tf_IP, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                                     GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));
    }
} // class SNTPConfigDialogContent

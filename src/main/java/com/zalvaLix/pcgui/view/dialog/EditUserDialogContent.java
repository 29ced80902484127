/*
 * Builds the Swing form for editing an existing user, fills it from an EditUserDialogModel and
 * sends the edited values back through that model. getFromModel loads the user name, privilege,
 * timeout range and peer options into the controls. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField check the password fields. performEdit then calls doEditUser and, only
 * after a local success with the peer box visible and ticked, doEditUserToPeer. Two checkboxes
 * enable or disable groups of controls through item listeners, and setVersionSupport sets the
 * password length limits. isTL1RespError, set in performEdit, feeds disposeAfterProcessEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EditUserDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JPanel;

public class EditUserDialogContent extends DialogContent {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel l_UserLabel = new DialogBoldLabel();
    private DialogPlainLabel l_User = new DialogPlainLabel();
    /**
     * When selected, the password stays unchanged: both password fields are disabled and cleared,
     * and performEdit passes null as the password.
     */
    private MultiValueCheckBox ch_pid = new MultiValueCheckBox();
    private DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
    private DialogPasswordField pf_Password = new DialogPasswordField();
    private DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();
    private DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
    private DialogBoldLabel l_AccessPrivilegeLabel = new DialogBoldLabel();
    private DialogComboBox cb_AccessPrivilege = new DialogComboBox();
    private DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();
    /**
     * Selected means the user gets no timeout: performEdit sends the model's no-timeout value and
     * the timeout combo is disabled.
     */
    private MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();
    private DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
    private DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
    private DialogComboBox cb_Timeout = new DialogComboBox();
    private MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    private JPanel jPanel1 = new JPanel();
    /**
     * Verifier field type used only by setFocusOnErrorField; it is assigned only in
     * setVersionSupport, so it is null until that method has run.
     */
    private TL1InputVerifier.FieldType tl1PasswordVerifier;
    /**
     * True when the last local edit failed with one of the three recognized password errors;
     * disposeAfterProcessEdit returns its negation.
     */
    private boolean isTL1RespError;
        
    public EditUserDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Layout errors are printed and swallowed, so construction goes on and the listeners
            // below are still attached.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        ch_SetDefaultTimeout.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evt) {
                    // The model may be null if the box changes before a model is attached; the
                    // combo selection then falls back to null.
                    EditUserDialogModel model=(EditUserDialogModel)EditUserDialogContent.this.model;
                    // A selected box means no timeout, so the timeout controls are enabled only
                    // when the box is deselected.
                    boolean    settimeout=evt.getStateChange()!=ItemEvent.SELECTED;
                    l_AutoTimeoutLabel.setEnabled(settimeout);
                    l_minutesLabel.setEnabled(settimeout);
                    cb_Timeout.setEnabled(settimeout);
                    // When enabling, the combo shows the user's timeout, or the model default if
                    // the stored timeout equals the no-timeout value. When disabling, the
                    // selection is cleared.
                    cb_Timeout.setSelectedItem(
                        settimeout && model!=null ? 
                        (model.getUserTimeout().intValue()==model.getNoTimeout().intValue() ?
                                                     model.getDefaultTimeout():
                                                     model.getUserTimeout()):
                        (Integer)null);
                }
            });

        ch_pid.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evt) {
                    // Deselecting the same-password box enables the password fields, and selecting
                    // it disables and clears them.
                    setChangingPassword(evt.getStateChange()==ItemEvent.DESELECTED);
                }
            });

            // Binds the privilege combo to UserPrivilege, which matches the cast of its selected
            // item in performEdit.
            cb_AccessPrivilege.setEnumClass(UserPrivilege.class);

            // Starts with the password fields disabled, which matches ch_pid being selected in
            // jbInit.
            setChangingPassword(false);
    }
    
    /**
     * Enables or disables both password labels and fields together; disabling also empties both
     * fields so the input checks compare two empty values.
     */
    private void setChangingPassword(boolean changing) {
        l_PasswordLabel.       setEnabled(changing);
        pf_Password.           setEnabled(changing);
        l_PasswordConfirmationLabel.setEnabled(changing);
        pf_PasswordConfirmation.    setEnabled(changing);
        
        if (!changing) {
            pf_Password.setText("");
            pf_PasswordConfirmation.setText("");
        }
    }
    
    /**
     * Returns true when no failure was collected. A null password means keep the current one, and
     * the timeout is the combo value unless no-timeout is selected. Recognized password errors are
     * shown in a dialog and not rethrown, while other TL1 errors and timeouts are wrapped in an
     * OperationFailedException.
     */
    public boolean performEdit() {
        EditUserDialogModel model=(EditUserDialogModel)this.model;
        LinkedList                           excList=null;
        boolean                              continueEdit=true;
        // Reset on each call so an earlier password error does not carry over to this attempt.
        isTL1RespError=false;
        continueEdit=true;
        try {
            model.doEditUser(l_User.getText().trim(),
                ch_pid.isSelected() ?
                             null : new String(pf_Password.getPassword()),
                             (UserPrivilege)cb_AccessPrivilege.getSelectedItem(),
                             !ch_SetDefaultTimeout.isSelected() ? 
                             (Integer)cb_Timeout.getSelectedItem() : 
                             model.getNoTimeout());
        }
        catch (TL1ErrorException e) {
            // Every local TL1 error blocks the peer edit, including the ones handled by a dialog
            // here.
            continueEdit=false;
            // Matched on the error description text after trimming and ignoring case; any other
            // text falls through to the collected failures.
            if (e.getTL1Error().
                getErrorDescription().trim().
                equalsIgnoreCase("Password already used")) {
                MessageDialog.showErrorDialog(
                    GlobalResources.getLocalString("EditUserDialogContent"+
                    ".ErrorMsg.PasswordAlreadyUsed")
                    );
                // Marks a recoverable error and clears both fields so the user must type and
                // confirm a new password again.
                isTL1RespError=true;
                pf_Password.         setText("");
                pf_PasswordConfirmation.setText("");
            } else if (e.getTL1Error().
                       getErrorDescription().trim().
                       equalsIgnoreCase("Invalid Password Format")) {
                MessageDialog.showErrorDialog(
                    GlobalResources.getLocalString("EditUserDialogContent"+
                    ".ErrorMsg.PasswordFormatInvalid")
                    );
                isTL1RespError=true;
                pf_Password.         setText("");
                pf_PasswordConfirmation.setText("");
            } else if (e.getTL1Error().
                       getErrorDescription().trim().
                       equalsIgnoreCase("Privilege Illegal User Identity")) {
                MessageDialog.showErrorDialog(
                    GlobalResources.getLocalString("EditUserDialogContent"+
                    ".ErrorMsg.PasswordInvalid")
                    );
                isTL1RespError=true;
                pf_Password.         setText("");
                pf_PasswordConfirmation.setText("");
            } else {
                // The list is created only on failure; being non-null at the end is what makes the
                // method throw.
                if (excList==null) excList=new LinkedList();
                excList.addLast(e);
            }
        }
        catch (TimeoutException e) {
            // A local timeout is collected and also stops the peer edit.
            if (excList==null) excList=new LinkedList();
            excList.addLast(e);
            continueEdit=false;
        }
        
        // The peer edit runs only after a local success, and only when the checkbox is both
        // visible and selected.
        if (continueEdit && ch_ApplyToPeer.isVisible() && 
            ch_ApplyToPeer.isSelected()) {
            try {
                // Uses the same user, password, privilege and timeout choices as the local edit.
                model.doEditUserToPeer(
                    l_User.getText().trim(),
                    ch_pid.isSelected() ?
                                 null : new String(pf_Password.getPassword()),
                                 (UserPrivilege)cb_AccessPrivilege.getSelectedItem(),
                                 !ch_SetDefaultTimeout.isSelected() ? (Integer)cb_Timeout.getSelectedItem() :
                                 model.getNoTimeout());
            }
            catch (TL1ErrorException e) {
                // These peer password errors get the Peer variants of the messages but leave
                // isTL1RespError and the password fields unchanged.
                if (e.getTL1Error().
                    getErrorDescription().trim().
                    equalsIgnoreCase("Password already used")) {
                    MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("EditUserDialogContent"+
                        ".ErrorMsg.PasswordAlreadyUsedPeer")
                        );
                } else if(e.getTL1Error().
                          getErrorDescription().trim().
                          equalsIgnoreCase("Privilege Illegal User Identity")) {
                    MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("EditUserDialogContent"+
                        ".ErrorMsg.PasswordInvalidPeer")
                        );
                } else if (e.getTL1Error().
                           getErrorDescription().trim().
                           equalsIgnoreCase("Invalid Password Format")) {
                    MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("EditUserDialogContent"+
                        ".ErrorMsg.PasswordFormatInvalidPeer")
                        );
                } else 
                {
                    // Peer failures are collected like local ones, so a local success followed by
                    // an unrecognized peer error still throws.
                    if (excList==null) excList=new LinkedList();
                    excList.addLast(e);
                }
            }
            catch (TimeoutException e) {
                if (excList==null) excList=new LinkedList();
                excList.addLast(e);
            }
        }
        // Example: a local timeout adds one entry and skips the peer, so the method throws instead
        // of returning true.
        if (excList != null)
            throw new OperationFailedException(
                excList, "A failure occured during this operation");
        else
            return true;
    }
    
    
    /**
     * Every cast of the model field to EditUserDialogModel in this content relies on this class.
     */
    public Class<? extends DialogModel> getModelClass() {
        return EditUserDialogModel.class;
    }
    
    /**
     * Copies the model's timeout range, current timeout, peer details, user name and privilege
     * into the controls.
     */
    public void getFromModel() {
        EditUserDialogModel model=(EditUserDialogModel)this.model;
        int                          max=model.getMaxTimeout();
        int                          min=model.getMinTimeout();
        // Adds one entry per minute from min to max inclusive; for example, min 1 and max 3 give
        // 1, 2 and 3. At the user's own value, the model's Integer object is added itself instead
        // of a new one.
        for (int i=min ; i<=max ; i++) {
            if (i==model.getUserTimeout().intValue())
                cb_Timeout.addItem(model.getUserTimeout());
            else 
                cb_Timeout.addItem(new Integer(i));
        }
        
        // Selected exactly when the stored timeout equals the no-timeout value.
        ch_SetDefaultTimeout.setSelected(
            model.getUserTimeout().intValue()==model.getNoTimeout().intValue());
        // Picks the combo value by the same rule as the checkbox listener when a timeout is set.
        if (!ch_SetDefaultTimeout.isSelected())
            cb_Timeout.setSelectedItem(
                model.getUserTimeout().intValue()==model.getNoTimeout().intValue() ?
                                         model.getDefaultTimeout() :
                                         model.getUserTimeout());
        
        if (model.isApplyToPeerAvailable()) {
            ch_ApplyToPeer.setEnabled(true);
            // The localized text receives the peer configuration as argument 0 and the peer TID as
            // argument 1.
            ch_ApplyToPeer.setText(MessageFormat.format(
                GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer"),
                new Object[] {model.getPeerConfig(),
                                         model.getPeerTID()}));
        } else {
            // Without peer support the box is disabled and shows the disabled-peer text.
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(
                GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
        }
        l_User.setText(model.getUserName());
        cb_AccessPrivilege.setSelectedItem(model.getUserPrivilege());
        // The privilege of the admin account cannot be changed here; the name test ignores case.
        if ("admin".equalsIgnoreCase(model.getUserName())) {
            cb_AccessPrivilege.setEnabled(false);
            l_AccessPrivilegeLabel.setEnabled(false);
        }

    }
    
    /**
     * An error exists when a new password is wanted but is blank after trimming, or when the two
     * fields differ. With ch_pid selected, both fields were emptied by setChangingPassword(false),
     * so they match.
     */
    public boolean hasInputErrors() {
        String password=new String(pf_Password.getPassword());
        if (password.trim().length() == 0 && !ch_pid.isSelected())
            return true;
        else if (!Arrays.equals(pf_Password.getPassword(), 
                                pf_PasswordConfirmation.getPassword()))
            return true;
        return false;
    }
    
    /**
     * Checks the same two conditions in the same order as hasInputErrors; calling it when neither
     * holds throws InternalSoftwareException.
     */
    public String getInputErrorMessage() {
        String password=new String(pf_Password.
                                           getPassword());
        if (password.trim().length() == 0 && !ch_pid.isSelected())
            return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.MissingPassword");
        else if (!Arrays.equals(pf_Password.getPassword(), 
                                pf_PasswordConfirmation.getPassword()))
            return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PwdConfNotMatch");
        else
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
    }
    
    /**
     * Focuses the password field if a new password is wanted and fails the TL1 verifier, or else
     * the confirmation field if the two differ; otherwise it throws InternalSoftwareException.
     */
    public void setFocusOnErrorField() {
        if (!TL1InputVerifier.getInstance().verify(tl1PasswordVerifier, 
                                     new String(pf_Password.getPassword())) && 
                                     !ch_pid.isSelected())
            pf_Password.requestFocus();
        else if (!Arrays.equals(pf_Password.getPassword(), 
                                pf_PasswordConfirmation.getPassword()))
            pf_PasswordConfirmation.requestFocus();
        else 
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
    }
    
    /**
     * If apply-to-peer is selected but the model reports the peer unavailable, it is deselected
     * and disabled, so performEdit skips the peer edit.
     */
    public void checkPeerAvailability() {
        if (ch_ApplyToPeer.getSelected()==Boolean.TRUE &&
            !model.isPeerAvailable()) {
            ch_ApplyToPeer.setSelected(false);
            ch_ApplyToPeer.setEnabled(false);
        }
    }

    /**
     * Lays out rows 0 to 5: user, same-password box, indented password sub-panel, privilege,
     * timeout group and peer box.
     */
    private void jbInit() throws Exception {
        l_UserLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.User"));
        this.setLayout(gridBagLayout1);
        jPanel1.setLayout(gridBagLayout1);
        l_PasswordLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.Password"));
        l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.PasswordConfirmation"));
        l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AccessPrivilege"));

        ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("EditUserDialogContent.SetNoTimeout"));
        l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AutoTimeout"));
        l_minutesLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.minutes"));
        ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
        ch_pid.setText(GlobalResources.getLocalString("EditUserDialogContent.SamePID"));
        // Starts in keep-password mode; the constructor's setChangingPassword(false) disables the
        // fields to match.
        ch_pid.setSelected(Boolean.TRUE);
        pf_Password.setColumns(20);
        pf_PasswordConfirmation.setColumns(20);
        // Placeholder until getFromModel sets the real user name.
        l_User.setText("---");
        jPanel1.setOpaque(false);
        this.add(l_UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_User, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(ch_pid, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(pf_Password, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel1.add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(pf_PasswordConfirmation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The left inset of 17 indents the password sub-panel under the same-password box.
        this.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
        this.add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // The left inset of 27 indents the timeout row under the no-timeout box.
        p_UserTimeout.add(l_AutoTimeoutLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
        p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_UserTimeout.add(l_minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
            
        p_UserTimeout.setTitle(GlobalResources.getLocalString("EditUserDialogContent.TitleUserTimeout"));
    }

    public void setVersionSupport(MLSupport support) {
        // Security support level 3 allows passwords of up to 20 characters, and every other level
        // caps both fields at 8. The cast requires both password fields to use a
        // TL1StringDocument.
        if (support.getSecuritySupport()==3) {
            ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).
                setMaxLength(20);
            tl1PasswordVerifier=TL1InputVerifier.LONG_PASSWORD_FIELD;
        } else {
            ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).
                setMaxLength(8);
            tl1PasswordVerifier=TL1InputVerifier.LONG_PASSWORD_FIELD;
        }
        // Passes the peer support value from the version support to the apply-to-peer box.
        ch_ApplyToPeer.setSupport(support.getRtAsPeerSupport());
    }

    public boolean disposeAfterEdit()
    {
	return false;
    }
    
    public boolean disposeAfterProcessEdit()
    {
	// False after a recognized local password error in performEdit, so the dialog is reported as
	// not to be disposed.
	return !isTL1RespError;
    }
    

}

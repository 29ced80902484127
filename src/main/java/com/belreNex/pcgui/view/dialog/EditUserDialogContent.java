/*
 * Builds a Swing form for editing one user's password, access privilege and idle timeout, and
 * sends the edit through an EditUserDialogModel. getFromModel fills the widgets from the model,
 * and two checkbox listeners switch the password fields and the timeout combo on or off.
 * performEdit calls doEditUser and then, if chosen, doEditUserToPeer. Recognised password
 * rejections from the main node are shown as messages and keep the dialog open through
 * isTL1RespError. Other TL1 errors and timeouts are gathered into one OperationFailedException.
 * setVersionSupport sets the password length limit and the verifier that setFocusOnErrorField
 * reads.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditUserDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class EditUserDialogContent extends DialogContent {

  /**
   * One GridBagLayout instance is installed by jbInit both on this panel and on jPanel1.
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel l_UserLabel = new DialogBoldLabel();
  private DialogPlainLabel l_User = new DialogPlainLabel();
  /**
   * While ch_pid is selected, the password fields are disabled and cleared, and both edit calls
   * get a null password. jbInit starts it selected.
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
   * When selected, both edit calls send model.getNoTimeout() instead of the value chosen in
   * cb_Timeout.
   */
  private MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();
  private DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
  private DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
  private DialogComboBox cb_Timeout = new DialogComboBox();
  /**
   * The peer edit in performEdit runs only while this box is both visible and selected.
   */
  private MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
  private JPanel jPanel1 = new JPanel();

  // Defines the format of the password
  private TL1InputVerifier.FieldType tl1PasswordVerifier;
  /**
   * Reset at the start of each performEdit. It is set only when the main node rejects the password
   * with one of three recognised descriptions, and disposeAfterProcessEdit reads it to keep the
   * dialog open.
   */
  private boolean isTL1RespError;


  /**
   * If jbInit throws, the stack trace is printed and construction goes on with the listeners and
   * privilege items. The closing setChangingPassword(false) matches the fields to ch_pid, which
   * jbInit left selected.
   */
  public EditUserDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    ch_SetDefaultTimeout.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent evt) {
        EditUserDialogModel model = (EditUserDialogModel) EditUserDialogContent.this.model;
        // True when the event is not a selection, so unticking the no-timeout box enables the
        // timeout widgets.
        boolean settimeout = evt.getStateChange() != evt.SELECTED;
        l_AutoTimeoutLabel.setEnabled(settimeout);
        l_minutesLabel.setEnabled(settimeout);
        cb_Timeout.setEnabled(settimeout);
        // On enabling with a model present, the user's own timeout is preselected, or the model
        // default if the user currently has the no-timeout value. On disabling, or with no model,
        // the selection is cleared with null.
        cb_Timeout.setSelectedItem(
          settimeout && model != null ?
          (model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ?
           model.getDefaultTimeout() :
           model.getUserTimeout()) :
          null);

      }
    });
    ch_pid.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent evt) {
        // Deselecting ch_pid opens the password fields for a new password, and selecting it closes
        // and clears them.
        setChangingPassword(evt.getStateChange() == evt.DESELECTED);
      }
    });
    // The privilege combo is first filled with the toString of each UserPrivilege value.
    // getFromModel later appends profile names from the model to the same combo.
    ObjectEnumerationType[] values = UserPrivilege.getValues(UserPrivilege.class);
    for (ObjectEnumerationType value : values) {
       cb_AccessPrivilege.addItem(value.toString());
    }
    setChangingPassword(false);
  }

  /**
   * The four password widgets are switched together. Clearing on disable means hasInputErrors sees
   * two empty, equal fields while no new password is being set.
   */
  private void setChangingPassword(boolean changing) {
    l_PasswordLabel.setEnabled(changing);
    pf_Password.setEnabled(changing);
    l_PasswordConfirmationLabel.setEnabled(changing);
    pf_PasswordConfirmation.setEnabled(changing);
    if (!changing) {
      pf_Password.setText("");
      pf_PasswordConfirmation.setText("");
    }
  }

  /**
   * Returns true whenever no exception is queued, including after a recognised main-node password
   * error. In that case the peer step is skipped and isTL1RespError keeps the dialog open.
   */
  public boolean performEdit() {
    EditUserDialogModel model = (EditUserDialogModel)this.model;
    LinkedList<RuntimeException> excList = null;
    boolean continueEdit = true;

    // Cleared here so that a rejection in an earlier attempt does not keep the dialog open after a
    // later attempt succeeds.
    isTL1RespError = false;
    continueEdit = true;
    try {
      String userPriv = "";
      // Either branch passes the selected item's string form to doEditUser.
      if(cb_AccessPrivilege.getSelectedItem() instanceof UserPrivilege)
        userPriv = ((UserPrivilege)cb_AccessPrivilege.getSelectedItem()).toString();
      else
        userPriv = cb_AccessPrivilege.getSelectedItem().toString();

      // Sends the trimmed user name, the new password or null to keep it, the privilege string,
      // and either the combo's Integer timeout or the no-timeout value.
      model.doEditUser(
        l_User.getText().trim(),
        ch_pid.isSelected() ? null : new String(pf_Password.getPassword()),
        userPriv,
        !ch_SetDefaultTimeout.isSelected() ?
        (Integer) cb_Timeout.getSelectedItem() :
        model.getNoTimeout());
    }
    catch (TL1ErrorException e) {
      // Any TL1 error from the main node, recognised or not, cancels the peer step below.
      continueEdit = false;
      //If the password was already used in the past, TL1 gives an error
      //In such a case - show an error message the user and return without closing the dialog
      if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
        isTL1RespError = true;
        pf_Password.setText("");
        pf_PasswordConfirmation.setText("");
      }
      else  if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
         MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalid"));
        isTL1RespError = true;
        pf_Password.setText("");
        pf_PasswordConfirmation.setText("");
      }
      else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalid"));
        isTL1RespError = true;
        pf_Password.setText("");
        pf_PasswordConfirmation.setText("");
      }
      else {
        // Unrecognised descriptions go into the list that is thrown at the end. The list is
        // created only on the first failure.
        if (excList == null)
          excList = new LinkedList<RuntimeException> ();
        excList.addLast(e);
      }
    }
    catch (TimeoutException e) {
      // A timeout also skips the peer step, but it leaves isTL1RespError false, so it is reported
      // only through the thrown exception.
      if (excList == null)
        excList = new LinkedList<RuntimeException> ();
      excList.addLast(e);
      continueEdit = false;
    }
    // Reached only when the main-node edit raised no TL1 error or timeout.
    if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
      try {
        // Same values as the main call, except the privilege goes through UserPrivilege.valueOf on
        // the selected item's string instead of being passed as a plain string.
        model.doEditUserToPeer(
          l_User.getText().trim(),
          ch_pid.isSelected() ? null : new String(pf_Password.getPassword()),
          UserPrivilege.valueOf(String.valueOf(cb_AccessPrivilege.getSelectedItem())),
          !ch_SetDefaultTimeout.isSelected() ?
          (Integer) cb_Timeout.getSelectedItem() :
          model.getNoTimeout());
      }
      catch (TL1ErrorException e) {
        //If the password was already used in the past,
        //TL1 gives an error while editing the user in the peer node
        //In such a case - show an error message and continue with the operation
        if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsedPeer"));
        } else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalidPeer"));
        }
        else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
          MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalidPeer"));
        }
        else { //Handling other errors
          // Other peer errors are queued after any main-node failure.
          if (excList == null)
            excList = new LinkedList<RuntimeException> ();
          excList.addLast(e);
        }
      }
      catch (TimeoutException e) {
        if (excList == null)
          excList = new LinkedList<RuntimeException> ();
        excList.addLast(e);
      }
    }
    // All queued failures are wrapped together, main node first and peer second.
    if (excList != null)
      throw new OperationFailedException(excList, "A failure occured during this operation");
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return EditUserDialogModel.class;
  }

  /**
   * Appends each timeout from min to max inclusive, using the model's own Integer for the user's
   * current value. For example, min 1, max 3 and user 2 give the items 1, the user's Integer, then
   * 3. If min is greater than max, nothing is added.
   */
  public void getFromModel() {
    EditUserDialogModel model = (EditUserDialogModel)this.model;
    int max = model.getMaxTimeout();
    int min = model.getMinTimeout();

    for (int i = min; i <= max; i++)
      if (i == model.getUserTimeout().intValue())
        cb_Timeout.addItem(model.getUserTimeout());
      else
        cb_Timeout.addItem(new Integer(i));
    List<UserDB.UsersProfiles> userProfiles = model.getUserProfiles();
    for(UserDB.UsersProfiles usersProfiles : userProfiles){
        cb_AccessPrivilege.addItem(usersProfiles.getProfileName());
    }
    // The box is ticked exactly when the user's stored timeout equals the model's no-timeout
    // value.
    ch_SetDefaultTimeout.setSelected(model.getUserTimeout().intValue() ==
      model.getNoTimeout().intValue());
    if (!ch_SetDefaultTimeout.isSelected())
      cb_Timeout.setSelectedItem(
        model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ?
        model.getDefaultTimeout() :
        model.getUserTimeout());
    // When the peer edit is available, the label is formatted with the peer configuration and TID.
    // Otherwise the checkbox is disabled and shows the disabled text.
    if (model.isApplyToPeerAvailable()) {
      ch_ApplyToPeer.setEnabled(true);
      ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer"),
        model.getPeerConfig(), model.getPeerTID()));
    }
    else {
      ch_ApplyToPeer.setEnabled(false);
      ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
    }

    l_User.setText(model.getUserName());
    // Selection succeeds only if an item already in the combo equals the model's privilege value.
    cb_AccessPrivilege.setSelectedItem(model.getUserPrivilege());
    // The privilege of the user admin cannot be changed,
    // so in any case the combobox will be greyed out.
    if("admin".equalsIgnoreCase(model.getUserName()))
    {
    	cb_AccessPrivilege.setEnabled(false);
    	l_AccessPrivilegeLabel.setEnabled(false);
    }
  }

  /**
   * Returns true for a blank or whitespace-only password while a new one is wanted, or for any
   * difference from the confirmation. The fields are compared character for character without
   * trimming, so "abc " and "abc" do not match.
   */
  public boolean hasInputErrors() {
    String password = new String(pf_Password.getPassword());

    if (password.trim().length() == 0 && !ch_pid.isSelected()) {
      return true;
    }
    if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
      return true;
    }
    return false;
  }

  /**
   * Checks the same two conditions in the same order as hasInputErrors. It throws if neither
   * holds, so it is meant to run only after hasInputErrors returned true.
   */
  public String getInputErrorMessage() {
    String password = new String(pf_Password.getPassword());

    if (password.trim().length() == 0 && !ch_pid.isSelected()) {
      return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.MissingPassword");
    }
    if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
      return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PwdConfNotMatch");
    }
    throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");

  }

  /**
   * The first check uses TL1InputVerifier with the verifier set by setVersionSupport, not the
   * blank test. Focus goes to the password field on failure, otherwise to the confirmation on a
   * mismatch, otherwise an exception is thrown.
   */
  public void setFocusOnErrorField() {
    if (!TL1InputVerifier.verify(tl1PasswordVerifier, new String(pf_Password.getPassword())) && !ch_pid.isSelected()) {
      pf_Password.requestFocus();
      return;
    }
    if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
      pf_PasswordConfirmation.requestFocus();
      return;
    }
    throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
  }

  /**
   * Acts only when the peer option is ticked and the model reports the peer unavailable. The box
   * is then unticked and disabled, and in every other case it is left as is.
   */
  public void checkPeerAvailability() {
    if (ch_ApplyToPeer.getSelected().booleanValue() == Boolean.TRUE.booleanValue() && !model.isPeerAvailable()) {
      ch_ApplyToPeer.setSelected(false);
      ch_ApplyToPeer.setEnabled(false);
    }
  }

  /**
   * Sets the localised texts and lays out rows 0 to 5: user, ch_pid, password subpanel, privilege,
   * timeout group, then the apply-to-peer box.
   */
  private void jbInit() throws Exception {
    l_UserLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.User"));
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout1);
    l_PasswordLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.Password"));
    l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString(
      "EditUserDialogContent.PasswordConfirmation"));
    l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString(
      "EditUserDialogContent.AccessPrivilege"));
    ch_SetDefaultTimeout.setText(GlobalResources.getLocalString(
      "EditUserDialogContent.SetNoTimeout"));
    l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AutoTimeout"));
    l_minutesLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.minutes"));
    ch_ApplyToPeer.setText(GlobalResources.getLocalString(
      "EditUserDialogContent.ApplyToPeer.Disabled"));
    ch_pid.setText(GlobalResources.getLocalString("EditUserDialogContent.SamePID"));
    // Starting selected means the default edit keeps the current password.
    ch_pid.setSelected(Boolean.TRUE);
    pf_Password.setColumns(20);
    pf_PasswordConfirmation.setColumns(20);
    l_User.setText("---");
    jPanel1.setOpaque(false);
    this.add(l_UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_User, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 0), 0, 0));
    this.add(ch_pid, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(pf_Password, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(pf_PasswordConfirmation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The password subpanel spans both columns with a 17-pixel left inset, so it sits indented
    // under ch_pid.
    this.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                             new Insets(5, 17, 0, 0), 0, 0));

    this.add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The timeout group has horizontal fill and weight 1.0, so it stretches across the dialog
    // width.
    this.add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    p_UserTimeout.add(l_AutoTimeoutLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
    p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_UserTimeout.add(l_minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    p_UserTimeout.setTitle(GlobalResources.getLocalString("EditUserDialogContent.TitleUserTimeout"));
  }

  /**
   * A security support level of 3 lets both password documents take 20 characters, and every other
   * level limits them to 8. Both documents are cast to TL1StringDocument. The peer checkbox
   * receives the RT-as-peer support setting.
   */
  public void setVersionSupport(MLSupport support) {
    if (support.getSecuritySupport() == 3) {
      ( (TL1StringDocument) pf_Password.getDocument()).setMaxLength(20);
      ( (TL1StringDocument) pf_PasswordConfirmation.getDocument()).setMaxLength(20);
      tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
    }
    else {
      ( (TL1StringDocument) pf_Password.getDocument()).setMaxLength(8);
      ( (TL1StringDocument) pf_PasswordConfirmation.getDocument()).setMaxLength(8);
      tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
    }
    ch_ApplyToPeer.setSupport(support.getRtAsPeerSupport());
  }

  /**
   * Returning false leaves the closing decision to disposeAfterProcessEdit.
   */
  @Override
  public boolean disposeAfterEdit() {
    return false;
  }

  /**
   * The dialog stays open only after a recognised main-node password rejection.
   */
  @Override
  public boolean disposeAfterProcessEdit() {
    //If no TL1 RESPONSE ERROR occurred and no other exception was thrown, the dialog is disposed
    //Otherwise, no action will be taken.
    return !isTL1RespError;
  }

  /**
   * Returns a single-element array holding the command from getTl1Command.
   */
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  /**
   * The command is built by Tl1CommandBuilder from the ED verb with the USER and SECU modifiers.
   */
  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.USER, CommandModifier.SECU);
  }
}

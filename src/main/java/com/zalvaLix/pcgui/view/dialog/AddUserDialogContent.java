package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.dialog.AddUserDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

/**
 * The user list's Add user dialog: user name, password and its confirmation, access privilege and
 * automatic logout timeout; OK adds the user to the NE (ENT-USER-SECU through AddUserDialogModel).
 * Written from its callers (UserListView's Add user button) with the labels of this part's edit user dialog.
 */
public class AddUserDialogContent extends DialogContent
{
    private final DialogTextField tf_User = new DialogTextField();
    private final DialogPasswordField pf_Password = new DialogPasswordField();
    private final DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
    private final DialogComboBox cb_AccessPrivilege = new DialogComboBox();
    private final DialogComboBox cb_Timeout = new DialogComboBox();

    /** The field of the first input error, set by getError. */
    private Component errorField;

    public AddUserDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        String[] labels = {"User", "Password", "PasswordConfirmation", "AccessPrivilege", "AutoTimeout"};
        Component[] fields = {tf_User, pf_Password, pf_PasswordConfirmation, cb_AccessPrivilege, cb_Timeout};
        for (int row = 0; row < labels.length; row++) {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString("EditUserDialogContent." + labels[row]));
            add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            add(fields[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        }
        tf_User.setColumns(20);
        pf_Password.setColumns(20);
        pf_PasswordConfirmation.setColumns(20);
        cb_AccessPrivilege.setEnumClass(UserPrivilege.class);
    }

    public Class<?> getModelClass()
    {
        return AddUserDialogModel.class;
    }

    public void getFromModel()
    {
        AddUserDialogModel model = (AddUserDialogModel) this.model;
        // The "no timeout" entry comes first, followed by each minute value. A minimum of 1 and a
        // maximum of 3 give four items: no timeout, 1, 2 and 3.
        cb_Timeout.addItem(model.getNoTimeout());
        for (int i = model.getMinTimeout(); i <= model.getMaxTimeout(); i++)
            cb_Timeout.addItem(Integer.valueOf(i));
        cb_Timeout.setSelectedItem(model.getDefaultTimeout());
    }

    public boolean performEdit()
    {
        ((AddUserDialogModel) this.model).doAddUser(tf_User.getText().trim(), new String(pf_Password.getPassword()),
                cb_AccessPrivilege.getSelectedItem().toString(), (Integer) cb_Timeout.getSelectedItem());
        return true;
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
        return GlobalResources.getLocalString(key);
    }

    public void setFocusOnErrorField()
    {
        if (getError() == null)
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        errorField.requestFocus();
    }

    /** As in the edit user dialog: passwords of up to 20 characters at security support level 3, else 8. */
    public void setVersionSupport(MLSupport support)
    {
        // Both password fields get the same limit, so a confirmation can always match. The format
        // check below uses the long-password rule at every level, and the document enforces the
        // length.
        int max = support.getSecuritySupport() == 3 ? 20 : 8;
        ((TL1StringDocument) pf_Password.getDocument()).setMaxLength(max);
        ((TL1StringDocument) pf_PasswordConfirmation.getDocument()).setMaxLength(max);
    }

    /**
     * The key of the first input error, or null: user given, of TL1 form and not on the NE yet; password
     * given and of TL1 form; confirmation equal to it. errorField is set to the field in question.
     */
    private String getError()
    {
        String user = tf_User.getText().trim();
        String password = new String(pf_Password.getPassword());
        // errorField moves ahead of each group of checks, so the field named matches the key
        // returned.
        errorField = tf_User;
        if (user.length() == 0)
            return "AddUserDialogContent.ErrorMsg.MissingUser";
        if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.USERNAME_FIELD, user))
            return "AddUserDialogContent.ErrorMsg.UserFormatInvalid";
        // The NE is asked only once the name has passed the format check.
        if (((AddUserDialogModel) this.model).isAlreadyExists(user))
            return "AddUserDialogContent.ErrorMsg.UserExists";
        errorField = pf_Password;
        // A password of only spaces counts as missing, but spaces around other characters are
        // kept.
        if (password.trim().length() == 0)
            return "EditUserDialogContent.ErrorMsg.MissingPassword";
        if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.LONG_PASSWORD_FIELD, password))
            return "AddUserDialogContent.ErrorMsg.PasswordFormatInvalid";
        errorField = pf_PasswordConfirmation;
        // Both passwords are compared untrimmed, character by character.
        if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword()))
            return "EditUserDialogContent.ErrorMsg.PwdConfNotMatch";
        return null;
    }
}

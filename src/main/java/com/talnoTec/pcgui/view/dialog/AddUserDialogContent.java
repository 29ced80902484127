package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddUserDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

/**
 * Dialog content that adds a user (ENT-USER-SECU): user name, password with its confirmation,
 * access privilege (a privilege level or a user profile) and the automatic logout timeout.
 */
public class AddUserDialogContent extends DialogContent {

	private final DialogBoldLabel l_User = new DialogBoldLabel();
	private final DialogTextField tf_User = new DialogTextField();
	private final DialogBoldLabel l_Password = new DialogBoldLabel();
	private final DialogPasswordField pf_Password = new DialogPasswordField();
	private final DialogBoldLabel l_PasswordConfirmation = new DialogBoldLabel();
	private final DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
	private final DialogBoldLabel l_AccessPrivilege = new DialogBoldLabel();
	private final DialogComboBox cb_AccessPrivilege = new DialogComboBox();
	private final DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();
	private final MultiValueCheckBox ch_NoTimeout = new MultiValueCheckBox();
	private final DialogPlainLabel l_AutoTimeout = new DialogPlainLabel();
	private final DialogComboBox cb_Timeout = new DialogComboBox();
	private final DialogPlainLabel l_minutes = new DialogPlainLabel();

	/**
	 * Starts with the short-password rule; setVersionSupport may switch it to the long one.
	 */
	private TL1InputVerifier.FieldType tl1PasswordVerifier = TL1InputVerifier.PASSWORD_FIELD;
	/** The field that holds the first input error, set by hasInputErrors. */
	private Component errorField;

	/**
	 * Privilege levels are listed first; user profiles are added after them in getFromModel, for a
	 * single NE only.
	 */
	public AddUserDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
		for (ObjectEnumerationType value : UserPrivilege.getValues(UserPrivilege.class)) {
			cb_AccessPrivilege.addItem(value.toString());
		}
		// Ticking No timeout greys out the timeout controls, and unticking enables them again.
		ch_NoTimeout.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				setTimeoutEnabled(evt.getStateChange() != ItemEvent.SELECTED);
			}
		});
	}

	private void setTimeoutEnabled(boolean enabled) {
		l_AutoTimeout.setEnabled(enabled);
		cb_Timeout.setEnabled(enabled);
		l_minutes.setEnabled(enabled);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return AddUserDialogModel.class;
	}

	@Override
	public void getFromModel() {
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		// Lists every value from the minimum to the maximum inclusive, so 1 to 5 gives five
		// entries.
		for (int i = model.getMinTimeout(); i <= model.getMaxTimeout(); i++) {
			cb_Timeout.addItem(Integer.valueOf(i));
		}
		cb_Timeout.setSelectedItem(model.getDefaultTimeout());
		// The profiles of one NE are offered only when the user is added to that NE alone.
		if (isSingleSelection()) {
			for (UserDB.UsersProfiles profile : model.getUserProfiles()) {
				cb_AccessPrivilege.addItem(profile.getProfileName());
			}
		}
		// The dialog always opens with a timeout set, whatever was shown before.
		ch_NoTimeout.setSelected(false);
		setTimeoutEnabled(true);
	}

	@Override
	public boolean performEdit() {
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		// The user name is trimmed but the password is passed exactly as typed; with No timeout
		// ticked, the model's no-timeout value replaces the chosen minutes.
		model.doAddUser(tf_User.getText().trim(), new String(pf_Password.getPassword()),
				cb_AccessPrivilege.getSelectedItem().toString(),
				ch_NoTimeout.isSelected() ? model.getNoTimeout() : (Integer) cb_Timeout.getSelectedItem());
		// From the Multi menu the model holds no NE's users: each selected NE takes the user in turn.
		if (!isSingleSelection()) {
			getNetworkElement().editAllSelected(model);
			return true;
		}
		// For a single NE the model applies the change itself and returns its result.
		return model.performEdit();
	}

	/**
	 * Checks, in order: user name given and of TL1 form, user not yet on the NE (one NE only), password given and
	 * of TL1 form, confirmation equal to the password.
	 */
	@Override
	public boolean hasInputErrors() {
		return getError() != null;
	}

	@Override
	public String getInputErrorMessage() {
		// The checks are run again, so the message matches what the fields hold now.
		String key = getError();
		if (key == null) {
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
		}
		return GlobalResources.getLocalString(key);
	}

	@Override
	public void setFocusOnErrorField() {
		if (getError() == null) {
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
		// errorField was set by the getError call just above.
		errorField.requestFocus();
	}

	/** The resource key of the first input error, or null; errorField is set to its field. */
	private String getError() {
		// Each check first points errorField at the field it tests, so focus goes to the first
		// field that fails.
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		String user = tf_User.getText().trim();
		String password = new String(pf_Password.getPassword());
		errorField = tf_User;
		if (user.length() == 0) {
			return "AddUserDialogContent.ErrorMsg.MissingUser";
		}
		if (!TL1InputVerifier.verify(TL1InputVerifier.USERNAME_FIELD, user)) {
			return "AddUserDialogContent.ErrorMsg.UserFormatInvalid";
		}
		// Whether the user exists is checked only for a single NE, because from Multi the model
		// holds no users.
		if (isSingleSelection() && model.isAlreadyExists(user)) {
			return "AddUserDialogContent.ErrorMsg.UserExists";
		}
		errorField = pf_Password;
		// A password of spaces only counts as missing, yet a non-blank password is kept untrimmed.
		if (password.trim().length() == 0) {
			return "AddUserDialogContent.ErrorMsg.MissingPassword";
		}
		if (!TL1InputVerifier.verify(tl1PasswordVerifier, password)) {
			return "AddUserDialogContent.ErrorMsg.PasswordFormatInvalid";
		}
		errorField = pf_PasswordConfirmation;
		// Compared as char arrays, so any difference in length or in a character fails.
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
			return "AddUserDialogContent.ErrorMsg.PwdConfNotMatch";
		}
		return null;
	}

	/**
	 * Both fields and the verifier are switched together, so the length limit and the format check
	 * follow the same support level.
	 */
	@Override
	public void setVersionSupport(MLSupport support) {
		// As in the edit user dialog: security support level 3 allows passwords of up to 20 characters.
		int max = support.getSecuritySupport() == 3 ? 20 : 8;
		((TL1StringDocument) pf_Password.getDocument()).setMaxLength(max);
		((TL1StringDocument) pf_PasswordConfirmation.getDocument()).setMaxLength(max);
		tl1PasswordVerifier = support.getSecuritySupport() == 3 ? TL1InputVerifier.LONG_PASSWORD_FIELD
				: TL1InputVerifier.PASSWORD_FIELD;
	}

	/**
	 * Lays out four label and field rows, then the timeout group below them spanning both columns.
	 */
	private void jbInit() {
		setLayout(new GridBagLayout());
		l_User.setText(GlobalResources.getLocalString("AddUserDialogContent.User"));
		l_Password.setText(GlobalResources.getLocalString("AddUserDialogContent.Password"));
		l_PasswordConfirmation.setText(GlobalResources.getLocalString("AddUserDialogContent.PasswordConfirmation"));
		l_AccessPrivilege.setText(GlobalResources.getLocalString("AddUserDialogContent.AccessPrivilege"));
		ch_NoTimeout.setText(GlobalResources.getLocalString("AddUserDialogContent.SetNoTimeout"));
		l_AutoTimeout.setText(GlobalResources.getLocalString("AddUserDialogContent.AutoTimeout"));
		l_minutes.setText(GlobalResources.getLocalString("AddUserDialogContent.minutes"));
		p_UserTimeout.setTitle(GlobalResources.getLocalString("AddUserDialogContent.TitleUserTimeout"));
		tf_User.setColumns(20);
		pf_Password.setColumns(20);
		pf_PasswordConfirmation.setColumns(20);

		Component[][] rows = { {l_User, tf_User}, {l_Password, pf_Password},
				{l_PasswordConfirmation, pf_PasswordConfirmation}, {l_AccessPrivilege, cb_AccessPrivilege} };
		for (int row = 0; row < rows.length; row++) {
			// Only the first row has no top gap; each later row sits 5 pixels below the one above
			// it.
			add(rows[row][0], new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 0, 0, 0), 0, 0));
			add(rows[row][1], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 5, 0, 0), 0, 0));
		}
		// gridy rows.length puts the timeout group in row 4, right after the four field rows.
		add(p_UserTimeout, new GridBagConstraints(0, rows.length, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_UserTimeout.add(ch_NoTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		// The 27 pixel left inset indents the timeout line further than the check box's 10.
		p_UserTimeout.add(l_AutoTimeout, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
		p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_UserTimeout.add(l_minutes, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	}

	/**
	 * The dialog sends one command, the one built by getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.USER, CommandModifier.SECU);
	}
}

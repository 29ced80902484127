/*
 * Edits the automatic software-configuration settings for CPE: an enable flag, a user name, and a
 * password entered twice. getFromModel copies the model's values into the widgets, replacing nulls
 * with NO or empty text. getInputErrorMessageIfNeeded checks the user, password and confirmation
 * only while the flag is YES. performEdit writes the widget values back to the model and calls the
 * model's own performEdit. The TL1 operation is a single command built from the ED verb with the
 * SYS and CPESW modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SWCPEConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

public class SWCPEConfigDialogContent extends DialogContent
{
	/**
	 * Document installed on tf_User, in jbInit and again in the constructor, so the user field's
	 * text is held here; it is created with a length argument of 20.
	 */
	private Document docUser = new TL1StringDocument(20);

	int passwordMaxLength;

	TL1InputVerifier.FieldType tl1PasswordVerifier;

	DialogBoldLabel l_EnableSw = new DialogBoldLabel();

	/**
	 * automatic SW configuration enable/disable
	 */
	DialogComboBox combo_EnableSw = new DialogComboBox(BoolYN.class);

	DialogBoldLabel l_UserLabel = new DialogBoldLabel();

	/**
	 * user name
	 */
	DialogTextField tf_User = new DialogTextField();

	DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();

	/**
	 * user password
	 */
	DialogPasswordField pf_Password = new DialogPasswordField();

	DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();

	/**
	 * user password confirmation
	 */
	DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();

	boolean isTL1RespError;

	/**
	 * renderer for enable/disable combo box
	 */
	private ListCellRenderer rendererEnableDisable = new BoolYesNoListCellRenderer(
			"GeneralState.Enabled", "GeneralState.Disabled");

	/**
	 * @param newControlDialog
	 */
	public SWCPEConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			// A failure inside jbInit is only printed, so the object is still constructed,
			// possibly with some labels or layout missing.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Runs after the try block, so the user field gets docUser even if jbInit threw before
		// reaching its own setDocument call.
		tf_User.setDocument(docUser);
	}

	@Override
	public void getFromModel()
	{
		SWCPEConfigDialogModel model = ((SWCPEConfigDialogModel)(this.model));

		String user = model.getUserName();
		String password = model.getPassword();
		BoolYN enable = model.getEnableSW();

		// A model with no enable value shows as NO, so the combo always has a BoolYN selected and
		// the YES check in validation can read it.
		combo_EnableSw.setSelectedItem(enable==null?BoolYN.NO:enable);
		tf_User.setText(user == null ? "" : user);
		pf_Password.setText(password == null ? "" : password);
		// The confirmation is seeded with the stored password, so opening and saving without
		// typing passes the match check.
		pf_PasswordConfirmation.setText(password == null ? "" : password);
	}

	@Override
	public boolean performEdit()
	{
		SWCPEConfigDialogModel model = ((SWCPEConfigDialogModel)(this.model));

		// Only the user name is trimmed; the password is taken unchanged from the field's char
		// array.
		String user = tf_User.getText().trim();
		String password = new String(pf_Password.getPassword());

		model.setUserName(user);
		model.setPassword(password);
		model.setEnableSW((BoolYN)combo_EnableSw.getSelectedItem());
		model.performEdit();
		// Returns true without looking at any result from the model's performEdit.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SWCPEConfigDialogModel.class;
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		// With the flag set to NO, none of the checks below run and null is returned, so any user
		// and password values are accepted.
		if (combo_EnableSw.getSelectedItem().equals(BoolYN.YES))
		{
			String password = new String(pf_Password.getPassword());

			// Exactly one of user and password being empty is an error; both empty passes these
			// two checks and then reaches the confirmation check.
			if (tf_User.getText().isEmpty() && !password.isEmpty()) // if user name is missing
			{
				InputErrorMessage errMessage = new InputErrorMessage();
				errMessage.setMessage(GlobalResources.getLocalString(
						"AddUserDialogContent.ErrorMsg.MissingUsername"));
				errMessage.setFocusComp(tf_User);
				return errMessage;
			}

			if (!tf_User.getText().isEmpty() && password.isEmpty()) // if password is missing
			{
				InputErrorMessage errMessage = new InputErrorMessage();
				errMessage.setMessage(GlobalResources.getLocalString(
						"AddUserDialogContent.ErrorMsg.MissingPassword"));
				errMessage.setFocusComp(pf_Password);
				return errMessage;
			}

			// if confirmation is not the same as password
			if (!Arrays
					.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword()))
			{
				InputErrorMessage errMessage = new InputErrorMessage();
				errMessage
						.setMessage(GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.PwdConfNotMatch"));
				errMessage.setFocusComp(pf_PasswordConfirmation);
				return errMessage;
			}
		}
		// Null tells the caller there is nothing to report; the first failed check wins and the
		// focus moves to its field.
		return null; // all good - no error
	}

	private void jbInit() throws Exception
	{
		l_UserLabel.setText(GlobalResources.getLocalString("SWCPEConfigDialogContent.Label.CPEUser"));
		this.setLayout(new GridBagLayout());
		l_PasswordLabel
				.setText(GlobalResources.getLocalString("SWCPEConfigDialogContent.Label.CPEPassword"));
		l_PasswordConfirmationLabel
				.setText(GlobalResources.getLocalString("SWCPEConfigDialogContent.Label.CPEPasswordConfirm"));
		l_EnableSw.setText(GlobalResources.getLocalString("SWCPEConfigDialogContent.Label.AutomaticSWConfig"));

		tf_User.setDocument(docUser);
		tf_User.setColumns(20);

		pf_Password.setColumns(20);

		pf_PasswordConfirmation.setColumns(20);

		combo_EnableSw.setRenderer(rendererEnableDisable);

		// One constraints object is reused: gridx alternates 0 (label) and 1 (control) while gridy
		// goes 0 to 3, giving four rows: enable, user, password, confirmation.
		GridBagConstraints grids = new GridBagConstraints(
						0, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new
						Insets(5, 5, 0, 0), 0, 0);
		this.add(l_EnableSw, grids);
		grids.gridx++;
		this.add(combo_EnableSw, grids);
		grids.gridx = 0;

		grids.gridy++;
		this.add(l_UserLabel, grids);
		grids.gridx++;
		this.add(tf_User, grids);
		grids.gridx = 0;

		grids.gridy++;
		this.add(l_PasswordLabel, grids);
		grids.gridx++;
		this.add(pf_Password, grids);
		grids.gridx = 0;

		grids.gridy++;
		this.add(l_PasswordConfirmationLabel, grids);
		grids.gridx++;
		this.add(pf_PasswordConfirmation, grids);
	}

	/**
	 * No required fields. Editing is allowed even when the fields are empty.
	 */
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	@Override
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command()
	{
		// Static, so the command string can be built without a dialog instance;
		// getTl1OperationConmmands wraps it in a one-element array.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS,
				CommandModifier.CPESW);
	}	
}

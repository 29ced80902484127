/*
 * Builds the Swing form for creating or editing an SNMPv3 user: username, security flags, auth
 * protocol, privacy protocol, passwords and privilege. The constructors lay out the widgets
 * through jbInit and cap text lengths. getFromModel then fills the widgets from the model, and the
 * combo and checkbox listeners enable, disable or clear fields to match the chosen flags and the
 * "keep password" checkboxes. getInputErrorMessageIfNeeded validates the entries, and performEdit
 * copies them back into the model and runs a single or multi edit. The isEdit flag is fixed at
 * construction and controls the username lock, the checkboxes and the title; super.model must be
 * set before getFromModel, performEdit or getTitle runs.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SNMPUsersConfigDialogModel;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/** Implements the SNMP Users Config dialog content.
 * 
 */

public class SNMPUsersConfigDialogContent extends MultiDialogContent {

	private static final long serialVersionUID = -8660314897391928477L;

	/**
	 * Username Label
	 */
	private final DialogBoldLabel l_username = new DialogBoldLabel();

	/**
	 * SNMPv3 flags Label
	 */
	private final DialogBoldLabel l_snmpV3Flags = new DialogBoldLabel() ;

	/**
	 * Authentication protocol Label
	 */
	private final DialogBoldLabel l_snmpV3Auth = new DialogBoldLabel();

	/**
	 * Auth password Label
	 */
	private final DialogBoldLabel l_snmpV3AuthPwd = new DialogBoldLabel() ;

	/**
	 * Auth password confirmation Label
	 */
	private final DialogBoldLabel l_snmpV3AuthPwdConfirm = new DialogBoldLabel();

	/**
	 * Privacy password Label
	 */
	private final DialogBoldLabel l_snmpV3PrivacyPwd = new DialogBoldLabel();

	/**
	 * Privacy password confirmation Label
	 */
	private final DialogBoldLabel l_snmpV3PrivacyPwdConfirm = new DialogBoldLabel() ;

	/**
	 * Label for the read-only privacy protocol row.
	 */
	private final DialogBoldLabel l_snmpV3PrivacyProtocl = new DialogBoldLabel() ;
	/**
	 * Label for the user privilege combo box.
	 */
	private final DialogBoldLabel l_SnmpV3Privileges = new DialogBoldLabel() ;

	/**
	 * Username Text Field
	 */
	private final DialogTextField tf_username = new DialogTextField();

	/**
	 * SNMPv3 flags combo box
	 */

	private final DialogComboBox comboSnmpV3Flags = new DialogComboBox(SNMPV3Flags.class);

	/**
	 * Authentication protocol combo box
	 */

	private final DialogComboBox comboSnmpV3AuthProtocl = new DialogComboBox(SNMPv3AuthProtocol.class);
	/**
	 * User privilege choice; performEdit casts the selected item to SNMPv3Privilege.
	 */
	private final DialogComboBox comboSnmpV3Privileges = new DialogComboBox(SNMPv3Privilege.class);

	/**
	 * Read-only privacy protocol text: getFromModel loads it from the model, and changeStateFlags
	 * blanks it and then sets "DES" only for AUTHPRIV.
	 */
	private final DialogPlainLabel v_snmpV3PrivacyProtocl = new DialogPlainLabel();
	/**
	 * The constructors cast the documents of these password fields to TL1StringDocument to cap
	 * them at 16 characters, so each field must use that document type or construction throws.
	 */
	private final DialogPasswordField tf_snmpV3AuthPwd = new DialogPasswordField();
	private final DialogPasswordField tf_snmpV3AuthPwdConfirm = new DialogPasswordField();
	private final DialogPasswordField tf_snmpV3PrivacyPwd = new DialogPasswordField();
	private final DialogPasswordField tf_snmpV3PrivacyPwdConfirm = new DialogPasswordField();

	/** When selected, the current auth password is kept. */
	private MultiValueCheckBox cbx_change_AuthPid = new MultiValueCheckBox();
	/** When selected, the current privacy password is kept. */
	private MultiValueCheckBox cbx_change_PrivPid = new MultiValueCheckBox();

	/**
	 * Set only by the constructors; true when the first argument is "EDIT". It locks the username,
	 * enables the keep-password checkboxes and picks the edit title.
	 */
	private boolean isEdit = false;


	/* Constructor
	 * 
	 * @param newControlDialog The control dialog of the content.
	 */
	public SNMPUsersConfigDialogContent(ControlDialog newControlDialog){
		super(newControlDialog);
		isEdit = false;
		//Initialize
		try {
			// An exception from jbInit is printed and swallowed, so the panel may be only partly
			// built. The constructor still goes on to cap the username at 32 characters and each
			// password field at 16, which match the upper bounds used in validation.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//Set max size
		((TL1StringDocument)tf_username.getDocument()).setMaxLength(32);
		((TL1StringDocument)tf_snmpV3AuthPwd.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3AuthPwdConfirm.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3PrivacyPwd.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3PrivacyPwdConfirm.getDocument()).setMaxLength(16);
	}

	/**
	 * Opens in edit mode when the first argument is "EDIT". Also sets maximum field length
	 */
	public SNMPUsersConfigDialogContent(ControlDialog newControlDialog, String[] arg){
		super(newControlDialog);
		// A null or empty array leaves isEdit false. Only the first element is examined, and it is
		// compared ignoring case, so "edit" also selects edit mode.
		if(arg!=null && arg.length>0)
			if(arg[0].equalsIgnoreCase("EDIT"))
				isEdit = true;
		//Initialize
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//Set max size
		((TL1StringDocument)tf_username.getDocument()).setMaxLength(32);
		((TL1StringDocument)tf_snmpV3AuthPwd.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3AuthPwdConfirm.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3PrivacyPwd.getDocument()).setMaxLength(16);
		((TL1StringDocument)tf_snmpV3PrivacyPwdConfirm.getDocument()).setMaxLength(16);
	}
	/**
	 * performEdit copies the dialog values to the model and executes the edit
	 * for the single or all selected elements
	 */
	@Override
	public boolean performEdit() {
		// Relies on the model being the type named by getModelClass; any other type makes the cast
		// throw.
		SNMPUsersConfigDialogModel model=(SNMPUsersConfigDialogModel)super.model;
		model.setIsEdit(isEdit);
		model.setSnmpV3UserName(tf_username.getText());
		model.setSnmpV3Auth((SNMPv3AuthProtocol)comboSnmpV3AuthProtocl.getSelectedItem());
		// A password is copied only when its keep checkbox is clear; otherwise the model keeps the
		// auth password it already held.
		if (!cbx_change_AuthPid.isSelected()) {
			model.setSnmpV3AuthPwd(new String(tf_snmpV3AuthPwd.getPassword()));
		}
		model.setSnmpV3Flags((SNMPV3Flags)comboSnmpV3Flags.getSelectedItem());
		
		if (!cbx_change_PrivPid.isSelected()) {
			String pass = new String(tf_snmpV3PrivacyPwd.getPassword());
			model.setSnmpV3PrivPwd(pass);
		}
		model.setSnmpV3UserPrivilege((SNMPv3Privilege)comboSnmpV3Privileges.getSelectedItem());
		// A single selection is edited by the model itself; several selections go through
		// performMultiEdit. The method returns true in both cases.
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();
		return true;
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
	    // Returns the first failing check and null when every check passes. The order is empty
	    // username, username length, then the auth password, then the privacy password; each
	    // failure focuses the offending field.
	    InputErrorMessage warnMessage = null;
		// An empty name gets its own message, though both username messages receive 6 and 32 as
		// format arguments.
		if (tf_username.getText().isEmpty()){
			warnMessage = new InputErrorMessage();
			warnMessage.setMessage(
					MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.UserNameMissingError"), 6, 32));
			warnMessage.setFocusComp(tf_username);

			return warnMessage;
		}	
		if (tf_username.isLengthInvalid(6, 32)){
			warnMessage = new InputErrorMessage();
			warnMessage.setMessage(
					MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.UserNameLengthError"), 6, 32));
			warnMessage.setFocusComp(tf_username);

			return warnMessage;
		}
		// Auth checks run only when the keep checkbox is clear and the field is enabled.
		// changeStateFlags disables the auth fields under NOAUTHNOPRIV, so no auth password is
		// demanded for that flag.
		if(!cbx_change_AuthPid.isSelected()){
			if (tf_snmpV3AuthPwd.isEnabled()) {
				if (tf_snmpV3AuthPwd.getPassword().length == 0) {

					warnMessage = new InputErrorMessage();
					warnMessage.setMessage(
							MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.AuthPassMissingError"), 8, 16));
					warnMessage.setFocusComp(tf_snmpV3AuthPwd);

					return warnMessage;
				} 
				if (tf_snmpV3AuthPwd.isNotInLength(8, 16)) {
					warnMessage = new InputErrorMessage();
					warnMessage.setMessage(
							MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.AuthPassLengthError"), 8, 16));
					warnMessage.setFocusComp(tf_snmpV3AuthPwd);

					return warnMessage;

				}
			}

			// Compares the password and its confirmation as strings; a mismatch focuses the
			// confirmation field. An empty password never reaches here while the field is enabled,
			// because the missing check above returns first.
			if (tf_snmpV3AuthPwd.isEnabled() && (!String.valueOf(tf_snmpV3AuthPwd.getPassword()).equals(String.valueOf(tf_snmpV3AuthPwdConfirm.getPassword())))) {

				warnMessage = new InputErrorMessage();
				warnMessage.setMessage(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.AuthPassConfirmError"));
				warnMessage.setFocusComp(tf_snmpV3AuthPwdConfirm);

				return warnMessage;
			}
		}
		// Mirrors the auth checks. Privacy fields are enabled only under AUTHPRIV, so AUTHNOPRIV
		// and NOAUTHNOPRIV skip these checks.
		if(!cbx_change_PrivPid.isSelected()){

			if (tf_snmpV3PrivacyPwd.isEnabled()) {
				if (tf_snmpV3PrivacyPwd.getPassword().length == 0) {

					warnMessage = new InputErrorMessage();
					warnMessage.setMessage(
							MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.PrivacyPassMissingError"), 8, 16));
					warnMessage.setFocusComp(tf_snmpV3PrivacyPwd);

					return warnMessage;
				} 
				if (tf_snmpV3PrivacyPwd.isNotInLength(8, 16)) {
					warnMessage = new InputErrorMessage();
					warnMessage.setMessage(
							MessageFormat.format(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.PrivacyPassLengthError"), 8, 16));
					warnMessage.setFocusComp(tf_snmpV3PrivacyPwd);

					return warnMessage;
				}
			}

			if (tf_snmpV3PrivacyPwd.isEnabled() && (!String.valueOf(tf_snmpV3PrivacyPwd.getPassword()).equals(String.valueOf(tf_snmpV3PrivacyPwdConfirm.getPassword())))) {

				warnMessage = new InputErrorMessage();
				warnMessage.setMessage(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Error.PrivacyPassConfirmError"));
				warnMessage.setFocusComp(tf_snmpV3PrivacyPwdConfirm);

				return warnMessage;
			}
		}
		// Reaching this point means warnMessage is still null, which signals valid input.
		return warnMessage;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The framework uses this class for the model, and performEdit, getFromModel and getTitle
		// all cast super.model to it.
		return SNMPUsersConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// With a null model the widgets keep their current contents.
		SNMPUsersConfigDialogModel model=(SNMPUsersConfigDialogModel)super.model;
		if (model != null){
			model.setIsEdit(isEdit);
			if (isEdit){
				// The username is loaded only in edit mode, with null shown as empty; in create
				// mode the field starts blank.
				String userName = model.getSnmpV3UserName();
				tf_username.setText(userName == null ? "" : userName);
			}
				// Each password field and its confirmation get the same stored value, so the
				// confirmation check passes until the user edits one of them.
				tf_snmpV3AuthPwd.setText(model.getSnmpV3AuthPwd());
				tf_snmpV3AuthPwdConfirm.setText(model.getSnmpV3AuthPwd());
				tf_snmpV3PrivacyPwd.setText(model.getSnmpV3PrivPwd());
				tf_snmpV3PrivacyPwdConfirm.setText(model.getSnmpV3PrivPwd());
				v_snmpV3PrivacyProtocl.setText(model.getSnmpV3PrivacyProtocl());

				// The keep-password checkboxes are usable only in edit mode, since a new user has
				// no existing password to keep.
				cbx_change_AuthPid.setEnabled(isEdit);
				cbx_change_PrivPid.setEnabled(isEdit);

				// The flags combo has an action listener that calls changeStateFlags, which
				// toggles fields and may rebuild the auth protocol list. The auth protocol is
				// selected from the model after the flags combo is set.
				comboSnmpV3Privileges.setSelectedItem(model.getSnmpV3UserPrivilege());
				comboSnmpV3Flags.setSelectedItem(model.getSnmpV3Flags());
				comboSnmpV3AuthProtocl.setSelectedItem(model.getSnmpV3Auth());
				if(isEdit){
					tf_username.setEnabled(false);
					// In edit mode both keep checkboxes start ticked unless the flags are
					// NOAUTHNOPRIV, so existing passwords are kept by default. The item listeners
					// added in jbInit then disable the password fields.
					cbx_change_AuthPid.setSelected(! SNMPV3Flags.NOAUTHNOPRIV.equals(comboSnmpV3Flags.getSelectedItem()));
					cbx_change_PrivPid.setSelected(! SNMPV3Flags.NOAUTHNOPRIV.equals(comboSnmpV3Flags.getSelectedItem()));
				}
				else 
				{
					// A new user defaults to MD5 whatever protocol the model held.
					comboSnmpV3AuthProtocl.setSelectedItem(SNMPv3AuthProtocol.MD5);
				}
		} 
	}

	/** Initialize the GUI
	 * @exception Exception
	 */
	private void jbInit() throws Exception {
		// Two-column grid with labels in column 0 (7-pixel top inset) and values in column 1
		// (filling horizontally, 5-pixel top and left inset), one row per field. The checkbox rows
		// use column 0 only.
		this.setLayout(new GridBagLayout());

		l_username.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.UserName"));
		l_snmpV3Flags.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3Flags"));
		l_snmpV3AuthPwd.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3AuthPwd"));
		l_snmpV3AuthPwdConfirm.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3AuthPwdConfirm"));
		l_snmpV3Auth.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3Auth"));
		l_snmpV3PrivacyPwd.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3PrivPwd"));
		l_snmpV3PrivacyPwdConfirm.setText(GlobalResources.getLocalString(("SNMPUsersConfigDialogContent.Label.snmpV3PrivPwdConfirm")));
		l_snmpV3PrivacyProtocl.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.SnmpV3PrivacyProtocl"));
		l_SnmpV3Privileges.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.Label.snmpV3UserPrivilege"));
		// Both checkboxes share one resource key, so they show the same text.
		cbx_change_AuthPid.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.cbx.SamePID"));
		cbx_change_PrivPid.setText(GlobalResources.getLocalString("SNMPUsersConfigDialogContent.cbx.SamePID"));

		// The fixed 352×21 size of the username field sets the width of the value column.
		tf_username.setMaximumSize(new Dimension(352, 21));
		tf_username.setMinimumSize(new Dimension(352, 21));
		tf_username.setPreferredSize(new Dimension(352, 21));

		cbx_change_AuthPid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setChangingAuthPassword();	
			}
		} );
		cbx_change_PrivPid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setChangingPrivacyPassword();	
			}
		} );
		// This name lets changeStateFlags tell events from this combo apart from events from the
		// flags combo. Events from this combo do not rebuild its own item list.
		comboSnmpV3AuthProtocl.setName("AuthProtocol");
		comboSnmpV3AuthProtocl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeStateFlags(e);
			}
		});
		Insets insetsLabels = new Insets(7,0,0,0);
		Insets insetsValues = new Insets(5,5,0,0);
		
		// A single constraints object is reused: each row resets gridx to 0, advances gridy, and
		// switches fill and insets between the label and value settings.
		GridBagConstraints grid = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insetsLabels,0,0);
		add(l_username, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(tf_username, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3Flags, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(comboSnmpV3Flags, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3Auth, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(comboSnmpV3AuthProtocl, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3PrivacyProtocl, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(v_snmpV3PrivacyProtocl, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(cbx_change_AuthPid, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3AuthPwd, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(tf_snmpV3AuthPwd, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3AuthPwdConfirm, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(tf_snmpV3AuthPwdConfirm, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(cbx_change_PrivPid, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3PrivacyPwd, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(tf_snmpV3PrivacyPwd, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_snmpV3PrivacyPwdConfirm, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(tf_snmpV3PrivacyPwdConfirm, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.fill=GridBagConstraints.NONE;
		grid.insets = insetsLabels;
		add(l_SnmpV3Privileges, grid);

		grid.gridx++;
		grid.fill=GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValues;
		add(comboSnmpV3Privileges, grid);
		
		// The flags listener is registered after the layout, so a flag change, including one made
		// by getFromModel, goes through changeStateFlags.
		comboSnmpV3Flags.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeStateFlags(e);
			}});
	}

	/**
	 * Replaces the auth protocol items with only MD5 and SHA, which drops the NONE entry that
	 * NOAUTHNOPRIV adds.
	 */
	private void removeAuthProtoclNone() {
		comboSnmpV3AuthProtocl.removeAllItems();
		comboSnmpV3AuthProtocl.addItem(SNMPv3AuthProtocol.MD5);
		comboSnmpV3AuthProtocl.addItem(SNMPv3AuthProtocol.SHA);
	}
	
	/**
	 * Called from both combos. It first re-enables the auth protocol combo and blanks the privacy
	 * protocol text, then adjusts fields by flag: AUTHNOPRIV enables only the auth fields and
	 * clears privacy; AUTHPRIV enables both according to their checkboxes and shows DES;
	 * NOAUTHNOPRIV disables and clears everything and selects NONE. Any other selection changes
	 * nothing more.
	 */
	private void changeStateFlags(ActionEvent e) {
		comboSnmpV3AuthProtocl.setEnabled(true);
		Object source = e.getSource();

		v_snmpV3PrivacyProtocl.setText("");
		if (SNMPV3Flags.AUTHNOPRIV.equals(comboSnmpV3Flags.getSelectedItem())) {
			tf_snmpV3AuthPwd.setEnabled(!cbx_change_AuthPid.isSelected());
			tf_snmpV3AuthPwdConfirm.setEnabled(!cbx_change_AuthPid.isSelected());
			tf_snmpV3PrivacyPwd.setEnabled(false);
			tf_snmpV3PrivacyPwdConfirm.setEnabled(false);
			tf_snmpV3PrivacyPwd.setText("");
			tf_snmpV3PrivacyPwdConfirm.setText("");
			cbx_change_AuthPid.setEnabled(isEdit);
			cbx_change_PrivPid.setEnabled(false);
			// Only a flags combo event rebuilds the protocol list; an event from the auth combo
			// itself, recognised by its name, leaves the list as is.
			if (source instanceof DialogComboBox) {
				if (!"AuthProtocol".equalsIgnoreCase(((DialogComboBox)source).getName())) {
					removeAuthProtoclNone();
				}
			}
		} else if (SNMPV3Flags.AUTHPRIV.equals(comboSnmpV3Flags.getSelectedItem())) {
			tf_snmpV3AuthPwd.setEnabled(!cbx_change_AuthPid.isSelected());
			tf_snmpV3AuthPwdConfirm.setEnabled(!cbx_change_AuthPid.isSelected());
			tf_snmpV3PrivacyPwd.setEnabled(! cbx_change_PrivPid.isSelected());
			tf_snmpV3PrivacyPwdConfirm.setEnabled(! cbx_change_PrivPid.isSelected());
			cbx_change_AuthPid.setEnabled(isEdit);
			cbx_change_PrivPid.setEnabled(isEdit);
			if (source instanceof DialogComboBox) {
				if (!"AuthProtocol".equalsIgnoreCase(((DialogComboBox)source).getName())) {
					removeAuthProtoclNone();
				}
			}
			v_snmpV3PrivacyProtocl.setText("DES");
		} else if (SNMPV3Flags.NOAUTHNOPRIV.equals(comboSnmpV3Flags.getSelectedItem())) {
			tf_snmpV3AuthPwd.setEnabled(false);
			tf_snmpV3AuthPwdConfirm.setEnabled(false);
			tf_snmpV3PrivacyPwd.setEnabled(false);
			tf_snmpV3PrivacyPwdConfirm.setEnabled(false);
			comboSnmpV3AuthProtocl.setEnabled(false);
			tf_snmpV3PrivacyPwd.setText("");
			tf_snmpV3PrivacyPwdConfirm.setText("");
			tf_snmpV3AuthPwd.setText("");
			tf_snmpV3AuthPwdConfirm.setText("");
			cbx_change_AuthPid.setEnabled(false);
			cbx_change_PrivPid.setEnabled(false);
			// This guard adds NONE only once, however many times NOAUTHNOPRIV is selected.
			if (!comboSnmpV3AuthProtocl.containsValue(SNMPv3AuthProtocol.NONE)) {
				comboSnmpV3AuthProtocl.addItem(SNMPv3AuthProtocol.NONE);
			}
			comboSnmpV3AuthProtocl.setSelectedItem(SNMPv3AuthProtocol.NONE);
		}
	}

	@Override
	public void performMultiEdit(){

		// Passes the shared model, cast to IMultiDialogModel, to the network element, which
		// applies it to all selected elements.
		this.getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}

	/**
	 * A ticked checkbox means keep the existing password, so the fields and labels are disabled.
	 * Unticking enables them and clears both, which also wipes the values loaded by getFromModel,
	 * so a new password and its confirmation must be typed.
	 */
	private void setChangingAuthPassword()
	{
		boolean changing = cbx_change_AuthPid.isSelected();
		this.tf_snmpV3AuthPwd.setEnabled(!changing);
		this.l_snmpV3AuthPwd.setEnabled(!changing);
		this.tf_snmpV3AuthPwdConfirm.setEnabled(!changing);
		this.l_snmpV3AuthPwdConfirm.setEnabled(!changing);
		
		if(!changing) {
			tf_snmpV3AuthPwd.setText("");
			tf_snmpV3AuthPwdConfirm.setText("");
		}
	}
	/**
	 * Same behaviour as setChangingAuthPassword, applied to the privacy password pair.
	 */
	private void setChangingPrivacyPassword()
	{
		boolean changing = cbx_change_PrivPid.isSelected();
		this.tf_snmpV3PrivacyPwd.setEnabled(!changing);
		this.l_snmpV3PrivacyPwd.setEnabled(!changing);
		this.tf_snmpV3PrivacyPwdConfirm.setEnabled(!changing);
		this.l_snmpV3PrivacyPwdConfirm.setEnabled(!changing);
		if(!changing) {
			tf_snmpV3PrivacyPwd.setText("");
			tf_snmpV3PrivacyPwdConfirm.setText("");
		}
	}
	@Override
	public String getTitle() {
		// In edit mode the username is inserted into the title format as argument {0}; otherwise
		// the format is returned unformatted.
		if (isEdit) {
			SNMPUsersConfigDialogModel model = ((SNMPUsersConfigDialogModel)super.model);
			Object newTitle[] = {model.getSnmpV3UserName()};

			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return getTitleFormat();

	}
	@Override
	public String getTitleFormat() {
		// Create mode picks the Multiple or Single key, built from the runtime class name,
		// according to the selection count; edit mode uses a fixed full key.
		if (!isEdit){
			if (!isSingleSelection()){
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
			} else {
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
			}
		}
		return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.SNMPUsersConfigDialogContent.TitleFormat.Edit");
	}
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * Static, so it can be called without an instance. It returns the ENT and ED commands for SNMP
	 * users, covering both create and edit.
	 */
	public static String[] getTl1Command() {
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.USER, CommandModifier.SNMP),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.USER, CommandModifier.SNMP)};
	}
}

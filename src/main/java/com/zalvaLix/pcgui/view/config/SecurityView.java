/*
 * Shows a network element's security settings as read-only grouped fields: login accounts, IP
 * access (ACL and SSH), SNMP trap hosts and logs. The constructor builds the layout once through
 * jbInit, with "---" placeholders. refreshFromModel then fills values from a SecurityModel and
 * shows or hides rows according to the element's SupportItem flags. setVersionSupport drives
 * visibility from version support levels and touches the same ACL, SSH and button components, so
 * whichever runs last decides what is visible. Link buttons carry "navigate:attached:<model
 * class>" action commands that name the detail model to open.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.SecurityModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class SecurityView extends ConfigView {
	/**
	 * Groups are fields because their visibility changes after layout; the login group and the
	 * dummy filler stay local to jbInit.
	 */
	private final GroupPanel p_ip = new GroupPanel();
	private final GroupPanel p_snmp = new GroupPanel();
	private final GroupPanel p_logs = new GroupPanel();

	/**
	 * Only labels whose visibility is toggled later are fields; the other captions are locals in
	 * jbInit.
	 */
	private final FieldLabel l_aclEnabled = new FieldLabel();
	private final ValueLabel v_aclEnabled = new ValueLabel();
	private final FieldLabel l_sshEnabled = new FieldLabel();
	private final ValueLabel v_sshEnabled = new ValueLabel();
	private final FieldLabel l_currentSessions = new FieldLabel();
	private final ValueLabel v_currentSessions = new ValueLabel();
	private final ValueLabel v_usedAccounts = new ValueLabel();
	private final ValueLabel v_freeAccounts = new ValueLabel();
	private final ValueLabel v_usersPasswordComplex = new ValueLabel();
	private final ValueLabel v_usersFailedAttempt = new ValueLabel();
	private final ValueLabel v_usedTrapHosts = new ValueLabel();
	private final ValueLabel v_freeTrapHosts = new ValueLabel();
	private final LinkButton b_viewSNMP = new LinkButton();
	private final LinkButton b_viewSSH = new LinkButton();
	private final LinkButton b_viewACL = new LinkButton();

	private final ValueLabel v_commandLogEnabled = new ValueLabel();
	private final FieldLabel l_auditLogEnabled = new FieldLabel();

	private final ValueLabel v_auditLogEnabled = new ValueLabel();

	/**
	 * Create a panel to display security configuration data.
	 */
	public SecurityView() {
		super(ConfigViewTypeSpecifier.SECURITY);
		// titleFormat and treeLabelFormat are inherited fields, set here from localized patterns
		// before the layout is built.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));

		// An exception from jbInit is printed and swallowed, so the view is still created with
		// whatever components were added before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refresh the contents of this panel's GUI components from the model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();

		// The cast assumes the attached model is a SecurityModel; any other model type throws
		// ClassCastException here.
		SecurityModel model = (SecurityModel) getModel();

		// Fetched once and reused for every boolean field below.
		String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
		String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");

		v_usersPasswordComplex.setText(model.getPasswordComplex() ? enabled : disabled);
		// A limit of zero is shown as "never locked"; otherwise, with a limit of 3, the value 3 is
		// passed as argument {0} to the AttemptsFormat pattern.
		if (model.getMaxInvalid().intValue() == 0) {
			v_usersFailedAttempt.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
		} else {
			v_usersFailedAttempt
					.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"),
							model.getMaxInvalid()));
		}
		// When ACL is unsupported the value label keeps its previous text and is only hidden.
		if (model.getMetaLightNE().isSupported(SupportItem.ACL)) {
			v_aclEnabled.setText((model.isACLEnabled()) ? enabled : disabled);
			l_aclEnabled.setVisible(true);
			v_aclEnabled.setVisible(true);
		} else {
			l_aclEnabled.setVisible(false);
			v_aclEnabled.setVisible(false);
		}
		// The SSH row shows isAuthEnabled, and the SSH link button follows the same support flag;
		// the ACL link button is not changed here.
		if (model.getMetaLightNE().isSupported(SupportItem.SSH)) {
			l_sshEnabled.setVisible(true);
			v_sshEnabled.setVisible(true);
			b_viewSSH.setVisible(true);
			v_sshEnabled.setText((model.isAuthEnabled()) ? enabled : disabled);
		} else {
			l_sshEnabled.setVisible(false);
			v_sshEnabled.setVisible(false);
			b_viewSSH.setVisible(false);
		}
		if (model.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)) {
			l_currentSessions.setVisible(true);
			v_currentSessions.setVisible(true);
			v_currentSessions.setText(model.getNumCurrentSessions());
		} else {
			l_currentSessions.setVisible(false);
			v_currentSessions.setVisible(false);
		}
		// Account counts are always updated, with no support check.
		v_usedAccounts.setText(model.getNumUsedAccounts());
		v_freeAccounts.setText(model.getNumFreeAccounts());

		// The whole SNMP group is hidden when unsupported, and the trap host counts are then left
		// as they were.
		if (model.getMetaLightNE().isSupported(SupportItem.SNMP)) {
			p_snmp.setVisible(true);
			v_usedTrapHosts.setText(model.getNumUsedTraps());
			v_freeTrapHosts.setText(model.getNumFreeTraps());
		} else {
			p_snmp.setVisible(false);
		}

		// The logs group is hidden on every refresh, whatever the model holds.
		p_logs.setVisible(false);
	}

	/**
	 * Builds the whole component tree once, from the constructor. Group rows in this panel are
	 * login (y=0), IP (y=1), SNMP (y=2), logs (y=3) and a filler (y=4), whatever order the add
	 * calls come in.
	 */
	private void jbInit() throws Exception {
		GroupPanel p_login = new GroupPanel();
		JPanel p_dummy = new JPanel();
		FieldLabel l_usedAccounts = new FieldLabel();
		FieldLabel l_freeAccounts = new FieldLabel();
		FieldLabel l_usersPasswordComplex = new FieldLabel();
		FieldLabel l_usersFailedAttempt = new FieldLabel();
		FieldLabel l_usedTrapHosts = new FieldLabel();
		FieldLabel l_freeTrapHosts = new FieldLabel();
		LinkButton b_viewUsers = new LinkButton();
		FieldLabel l_commandLogEnabled = new FieldLabel();
		LinkButton b_viewLogs = new LinkButton();
		GridLayout gridLayout1 = new GridLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		this.setLayout(gridBagLayout1);

		p_ip.setTitle(GlobalResources.getLocalString("SecurityView.Title.IP"));
		p_login.setTitle(GlobalResources.getLocalString("SecurityView.Title.Login"));
		p_snmp.setTitle(GlobalResources.getLocalString("SecurityView.Title.SNMP"));
		p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
		l_aclEnabled.setText(GlobalResources.getLocalString("SecurityView.ACL"));
		l_sshEnabled.setText(GlobalResources.getLocalString("SecurityView.SSH"));
		l_currentSessions.setText(GlobalResources.getLocalString("SecurityView.CurrentSessions"));
		l_usedAccounts.setText(GlobalResources.getLocalString("SecurityView.UsedAccounts"));
		l_freeAccounts.setText(GlobalResources.getLocalString("SecurityView.FreeAccounts"));
		l_usersPasswordComplex.setText(GlobalResources.getLocalString("SecurityView.Complex"));
		l_usersFailedAttempt.setText(GlobalResources.getLocalString("SecurityView.Trials"));
		l_usedTrapHosts.setText(GlobalResources.getLocalString("SecurityView.UsedTrapHosts"));
		l_freeTrapHosts.setText(GlobalResources.getLocalString("SecurityView.FreeTrapHosts"));
		l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
		l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));

		// Placeholders shown until the first refreshFromModel replaces them.
		v_usersPasswordComplex.setText("---");
		v_usersFailedAttempt.setText("---");
		v_aclEnabled.setText("---");
		v_sshEnabled.setText("---");

		// Each command is built from the prefix, "attached", the delimiter and a model class name,
		// e.g. "navigate:attached:com.zalvaLix.pcgui.model.config.UserListModel".
		String navigate = "navigate:";
		String delim = ":";
		String ne = "attached";
		b_viewUsers.setActionCommand(
				navigate + ne + delim + "com.zalvaLix.pcgui.model.config.UserListModel");
		b_viewSNMP.setActionCommand(
				navigate + ne + delim + "com.zalvaLix.pcgui.model.config.SNMPModel");
		b_viewSSH.setActionCommand(
				navigate + ne + delim + "com.zalvaLix.pcgui.model.config.SSHServerModel");
		b_viewACL.setActionCommand(
				navigate + ne + delim + "com.zalvaLix.pcgui.model.config.ACLModel");
		b_viewLogs.setActionCommand(
				navigate + ne + delim + "com.zalvaLix.pcgui.model.config.LogListModel");
		b_viewUsers.setText(GlobalResources.getLocalString("SecurityView.ViewUsers"));
		b_viewSNMP.setText(GlobalResources.getLocalString("SecurityView.ViewSNMP"));
		b_viewSSH.setText(GlobalResources.getLocalString("SecurityView.ViewSSH"));
		b_viewACL.setText(GlobalResources.getLocalString("SecurityView.ViewACL"));
		b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
		gridLayout1.setHgap(5);
		p_dummy.setOpaque(false);

		// gridwidth 0 is GridBagConstraints.REMAINDER, so each group fills the rest of its row;
		// weightx 1.0 stretches it across the full width.
		this.add(p_ip, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Captions go in column 0 with a 19-pixel left indent. Values go in column 1 with weightx
		// 1.0, so that column takes the spare width.
		p_ip.add(l_aclEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ip.add(v_aclEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_ip.add(l_sshEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ip.add(v_sshEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The SSH and ACL links share row 2 in columns 2 and 3, anchored bottom-right; only the
		// ACL link has the 10-pixel right margin.
		p_ip.add(b_viewSSH, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 0), 0, 0));
		p_ip.add(b_viewACL, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 10), 0, 0));

		this.add(p_login, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_login.add(l_currentSessions, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_currentSessions, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_login.add(l_usedAccounts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_usedAccounts, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_login.add(l_freeAccounts, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_freeAccounts, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// gridy 5 places the users link below the three data rows; the empty rows 3 and 4 take no
		// height.
		p_login.add(b_viewUsers, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 10), 0, 0));

		this.add(p_logs, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(b_viewLogs, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		this.add(p_snmp, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_snmp.add(l_usedTrapHosts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_snmp.add(v_usedTrapHosts, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_snmp.add(l_freeTrapHosts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_snmp.add(v_freeTrapHosts, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// weighty 1.0 lets the SNMP button's cell take extra height inside the SNMP group, keeping
		// the button at the bottom-right.
		p_snmp.add(b_viewSNMP, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));

		// The filler has weighty 1.0, so it takes all spare vertical space and the groups above
		// stay packed at the top.
		this.add(p_dummy, new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// Each label and value is given the raw support level, while visibility below is a test
		// for exactly 3.
		l_aclEnabled.setSupport(ver.getSecuritySupport());
		v_aclEnabled.setSupport(ver.getSecuritySupport());

		l_sshEnabled.setSupport(ver.getSshSupport());
		v_sshEnabled.setSupport(ver.getSshSupport());

		// 3 marks a feature as supported by the element version
		l_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
		v_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
		l_sshEnabled.setVisible(ver.getSshSupport() == 3);
		v_sshEnabled.setVisible(ver.getSshSupport() == 3);

		// The audit log row in the logs group is tied to the security support level, not to a
		// log-specific level.
		l_auditLogEnabled.setSupport(ver.getSecuritySupport());
		v_auditLogEnabled.setSupport(ver.getSecuritySupport());

		l_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);
		v_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);

		// These visibility settings can be overwritten by a later refreshFromModel, which sets the
		// SSH link and ACL rows from SupportItem flags instead.
		b_viewSNMP.setVisible(ver.getSnmpSupport() == 3);
		b_viewSSH.setVisible(ver.getSshSupport() == 3);
		b_viewACL.setVisible(ver.getSecuritySupport() == 3);

		// Hiding the IP group also hides its SSH row and link, even when the SSH support level
		// alone is 3.
		p_ip.setVisible(ver.getSecuritySupport() == 3);
		p_snmp.setSupport(ver.getSnmpSupport());
	}
}

/*
 * Swing configuration page that shows a SecurityModel's security settings in stacked titled
 * panels: login accounts, IP access (ACL, SSH, SFTP), SNMP trap hosts, a logs section and a banner
 * button. The constructor runs jbInit once to build the layout, with value labels showing "---".
 * refreshFromModel then fills the values and shows or hides rows by the SupportItem entries the
 * model's network element supports. setVersionSupport also sets the visibility of many of the same
 * components from MLSupport levels, so whichever of the two runs last decides what is shown.
 * initButtonsActions wires the banner button to its dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.SecurityModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BannerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class SecurityView extends ConfigView {
	/**
	 * Panels kept as fields because refreshFromModel or setVersionSupport toggles their visibility
	 * after layout; the login panel is a local in jbInit because nothing touches it later.
	 */
	private final GroupPanel p_ip = new GroupPanel();
	private final GroupPanel p_snmp = new GroupPanel();
	private final GroupPanel p_logs = new GroupPanel();
	private final GroupPanel p_banner=new GroupPanel();

	/**
	 * Labels and values that are refreshed or shown and hidden later are fields; static captions
	 * such as the used/free account labels stay local to jbInit.
	 */
	private final FieldLabel l_aclEnabled = new FieldLabel();
	private final ValueLabel v_aclEnabled = new ValueLabel();
	private final FieldLabel l_sshEnabled = new FieldLabel();
	private final ValueLabel v_sshEnabled = new ValueLabel();
	private final FieldLabel  l_currentSessions = new FieldLabel();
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
	private final LinkButton b_viewSFTP = new LinkButton();

	private final ValueLabel v_commandLogEnabled = new ValueLabel();
	private final FieldLabel  l_auditLogEnabled = new FieldLabel();
	private final ValueLabel v_auditLogEnabled = new ValueLabel();
	private final DynamicButton b_configBanner=new DynamicButton();
	private final FieldLabel  l_sftpEnabled = new FieldLabel();
	private final ValueLabel v_sftpEnabled = new ValueLabel();

	/**
	 * If jbInit throws, the stack trace is printed and construction still completes, so the view
	 * can be left with only part of its components added.
	 */
	public SecurityView() {
		super(ConfigViewTypeSpecifier.SECURITY);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The cast throws ClassCastException if the attached model is not a SecurityModel.
		SecurityModel model = (SecurityModel) getModel();
		String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
		String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");

		v_usersPasswordComplex.setText(model.getPasswordComplex() ? enabled : disabled);
		// A maximum of 0 invalid attempts shows the "never locked" text; any other value is put
		// into the attempts format, e.g. 3 fills the pattern's argument with 3.
		if (model.getMaxInvalid().intValue() == 0) {
			v_usersFailedAttempt.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
		} else {
			v_usersFailedAttempt.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"),model.getMaxInvalid()));
		}

		//aclEnabled
		if (model.getMetaLightNE().isSupported(SupportItem.ACL)) {
			v_aclEnabled.setText(model.isACLEnabled() ? enabled : disabled);
			l_aclEnabled.setVisible(true);
			v_aclEnabled.setVisible(true);
		} else {
			l_aclEnabled.setVisible(false);
			v_aclEnabled.setVisible(false);
		}
		//sftpEnabled
		if (model.getMetaLightNE().isSupported(SupportItem.SFTP)){
			l_sftpEnabled.setVisible(true);
			v_sftpEnabled.setVisible(true);
			v_sftpEnabled.setText(model.isAuthEnabled()? enabled:disabled);
			b_viewSFTP.setVisible(true);
		}else{
			l_sftpEnabled.setVisible(false);
			v_sftpEnabled.setVisible(false);
			b_viewSFTP.setVisible(false);
		}
		
		if (model.getMetaLightNE().isSupported(SupportItem.SSH)) {
			l_sshEnabled.setVisible(true);
			v_sshEnabled.setVisible(true);
			b_viewSSH.setVisible(true);
			v_sshEnabled.setText(model.isAuthEnabled() ? enabled : disabled);
		} else {
			l_sshEnabled.setVisible(false);
			v_sshEnabled.setVisible(false);
			b_viewSSH.setVisible(false);
		}
		
		if (model.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)){
			l_currentSessions.setVisible(true);
			v_currentSessions.setVisible(true);
			v_currentSessions.setText(model.getNumCurrentSessions());
		}else{
			l_currentSessions.setVisible(false);
			v_currentSessions.setVisible(false);
		}
		
		// Account counts are shown for every element, with no support check.
		v_usedAccounts.setText(model.getNumUsedAccounts());
		v_freeAccounts.setText(model.getNumFreeAccounts());

		// When SNMP is unsupported, the whole panel is hidden and the trap host values are left as
		// they were.
		if (model.getMetaLightNE().isSupported(SupportItem.SNMP)) {
			p_snmp.setVisible(true);
			v_usedTrapHosts.setText(model.getNumUsedTraps());
			v_freeTrapHosts.setText(model.getNumFreeTraps());
		} else {
			p_snmp.setVisible(false);
		}
		// don't present logs panel
		p_logs.setVisible(false);
		// The banner panel is shown or hidden on every refresh according to the TL1 version.
		p_banner.setVisible(model.getIProductSupport().isTl1VerSupport_7_0_5andUp());

	}

	/**
	 * Builds the component tree once; the six top-level panels are stacked by gridy (login 0, IP
	 * 1, SNMP 2, logs 3, banner 4, filler 5). Each uses gridwidth 0, which is
	 * GridBagConstraints.REMAINDER, so it spans the full row, and weightx 1.0 with HORIZONTAL fill
	 * so it stretches to the view's width.
	 */
	private void jbInit() throws Exception {
		GroupPanel p_login = new GroupPanel();
		JPanel p_dummy = new JPanel();
		FieldLabel l_usedAccounts = new FieldLabel();
		FieldLabel l_freeAccounts = new FieldLabel();
		FieldLabel  l_usersPasswordComplex = new FieldLabel();
		FieldLabel  l_usersFailedAttempt = new FieldLabel();
		FieldLabel  l_usedTrapHosts = new FieldLabel();
		FieldLabel  l_freeTrapHosts = new FieldLabel();
		LinkButton b_viewUsers = new LinkButton();
		FieldLabel  l_commandLogEnabled = new FieldLabel();
		LinkButton b_viewLogs = new LinkButton();
		GridLayout gridLayout1 = new GridLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);

		p_ip.setTitle(GlobalResources.getLocalString("SecurityView.Title.IP"));
		p_login.setTitle(GlobalResources.getLocalString("SecurityView.Title.Login"));
		p_snmp.setTitle(GlobalResources.getLocalString("SecurityView.Title.SNMP"));
		p_banner.setTitle(GlobalResources.getLocalString("SecurityView.Title.Banner"));
		p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
		l_aclEnabled.setText(GlobalResources.getLocalString("SecurityView.ACL"));
		l_sshEnabled.setText(GlobalResources.getLocalString("SecurityView.SSH"));
		l_sftpEnabled.setText(GlobalResources.getLocalString("SecurityView.SFTP"));
		l_currentSessions.setText(GlobalResources.getLocalString("SecurityView.CurrentSessions"));
		l_usedAccounts.setText(GlobalResources.getLocalString("SecurityView.UsedAccounts"));
		l_freeAccounts.setText(GlobalResources.getLocalString("SecurityView.FreeAccounts"));
		l_usersPasswordComplex.setText(GlobalResources.getLocalString("SecurityView.Complex"));
		l_usersFailedAttempt.setText(GlobalResources.getLocalString("SecurityView.Trials"));
		l_usedTrapHosts.setText(GlobalResources.getLocalString("SecurityView.UsedTrapHosts"));
		l_freeTrapHosts.setText(GlobalResources.getLocalString("SecurityView.FreeTrapHosts"));
		l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
		l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));
		b_configBanner.setText(GlobalResources.getLocalString("SecurityView.ConfigBanner"));
		b_configBanner.setDisableIfNotAdmin(true);

		// Placeholder text until the first refreshFromModel call replaces it.
		v_usersPasswordComplex.setText("---");
		v_usersFailedAttempt.setText("---");
		v_aclEnabled.setText("---");
		v_sshEnabled.setText("---");
		v_sftpEnabled.setText("---");
		// Each link button's action command has the form "navigate:attached:<model class name>".
		// For example, "navigate:attached:com.talnoTec.pcgui.model.config.SNMPModel". Renaming
		// a model class requires changing its string here.
		String navigate="navigate:";
		// Strings are joined as navigate + ne + delim + class name; the ":" after "navigate" comes
		// from the navigate string itself, not from delim.
		String delim=":";
		String ne="attached";
		b_viewUsers.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.UserListModel");
		b_viewSNMP.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.SNMPModel");
		b_viewSSH.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.SSHServerModel");
		b_viewACL.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.ACLModel");
		b_viewLogs.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.LogListModel");
		b_viewSFTP.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.SFTPServerModel");
		b_viewUsers.setText(GlobalResources.getLocalString("SecurityView.ViewUsers"));
		b_viewSNMP.setText(GlobalResources.getLocalString("SecurityView.ViewSNMP"));
		b_viewSSH.setText(GlobalResources.getLocalString("SecurityView.ViewSSH"));
		b_viewACL.setText(GlobalResources.getLocalString("SecurityView.ViewACL"));
		b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
		b_viewSFTP.setText(GlobalResources.getLocalString("SecurityView.ViewSFTP"));

		// The fill argument 0 used in the child constraints below is GridBagConstraints.NONE, so
		// labels and buttons keep their preferred size inside their cells.
		gridLayout1.setHgap(5);
		p_dummy.setOpaque(false);
		// Caption labels use a left inset of 19 and values use 5, which indents every panel's rows
		// by the same amount and keeps values just after the captions.
		this.add(p_ip,    new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_ip.add(l_aclEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_ip.add(v_aclEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_ip.add(l_sshEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_ip.add(v_sshEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_ip.add(l_sftpEnabled,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_ip.add(v_sftpEnabled,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		// The SFTP button shares cell (1,2) with the SFTP value but is anchored SOUTHEAST, while
		// the value is anchored NORTHWEST; the SSH and ACL buttons follow in columns 2 and 3 of
		// the same row.
		p_ip.add(b_viewSFTP,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, 0, new Insets(3, 5, 2, 0), 0, 0));
		p_ip.add(b_viewSSH,    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, 0, new Insets(3, 5, 2, 0), 0, 0));
		p_ip.add(b_viewACL,    new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, 0, new Insets(3, 5, 2, 10), 0, 0));

		this.add(p_login, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_login.add(l_currentSessions,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_currentSessions,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_login.add(l_usedAccounts,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_usedAccounts,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_login.add(l_freeAccounts,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_login.add(v_freeAccounts,     new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_login.add(b_viewUsers,        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, 0, new Insets(3, 5, 2, 10), 0, 0));

		this.add(p_logs, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(b_viewLogs,          new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, 0, new Insets(3, 5, 0, 10), 0, 0));

		this.add(p_snmp,  new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_snmp.add(l_usedTrapHosts,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_snmp.add(v_usedTrapHosts,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		p_snmp.add(l_freeTrapHosts,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 19, 0, 0), 0, 0));
		p_snmp.add(v_freeTrapHosts,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(3, 5, 0, 0), 0, 0));
		// Weighty 1.0 and a top inset of 10 push the SNMP link button to the bottom-right of its
		// panel, below the trap host rows.
		p_snmp.add(b_viewSNMP,          new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, 0, new Insets(10, 5, 0, 10), 0, 0));

		this.add(p_banner, new GridBagConstraints(0, 4, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_banner.add(b_configBanner, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, 0, new Insets(10, 19, 0, 0), 0, 0));
		//this add always at end:
		this.add(p_dummy, new GridBagConstraints(0, 5, 0, 1, 1.0, 1.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Every toggle here shows a component only when its support level equals 3; any other level,
	 * such as 2, hides it. The ACL, audit log and IP panel follow getSecuritySupport, the SSH and
	 * SFTP rows and buttons follow getSshSupport, and the SNMP button follows getSnmpSupport.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		l_aclEnabled.setSupport(ver.getSecuritySupport());
		v_aclEnabled.setSupport(ver.getSecuritySupport());
		l_sshEnabled.setSupport(ver.getSshSupport());
		v_sshEnabled.setSupport(ver.getSshSupport());
		l_sftpEnabled.setSupport(ver.getSshSupport());
		v_sftpEnabled.setSupport(ver.getSshSupport());
		l_aclEnabled.setVisible(ver.getSecuritySupport()==3);
		v_aclEnabled.setVisible(ver.getSecuritySupport()==3);
		l_sshEnabled.setVisible(ver.getSshSupport()==3);
		v_sshEnabled.setVisible(ver.getSshSupport()==3);
		l_sftpEnabled.setVisible(ver.getSshSupport()==3);
		v_sftpEnabled.setVisible(ver.getSshSupport()==3);
		l_auditLogEnabled.setSupport(ver.getSecuritySupport());
		v_auditLogEnabled.setSupport(ver.getSecuritySupport());
		l_auditLogEnabled.setVisible(ver.getSecuritySupport()==3);
		v_auditLogEnabled.setVisible(ver.getSecuritySupport()==3);
		b_viewSNMP.setVisible(ver.getSnmpSupport()==3);
		b_viewSSH.setVisible(ver.getSshSupport()==3);
		b_viewACL.setVisible(ver.getSecuritySupport()==3);
		b_viewSFTP.setVisible(ver.getSshSupport()==3);
		p_ip.setVisible(ver.getSecuritySupport()==3);
		// The SNMP panel gets only the support level and no visibility change here; its visibility
		// is set in refreshFromModel.
		p_snmp.setSupport(ver.getSnmpSupport());
	}

    @Override
    public void initButtonsActions() {
    	// Gives the banner button both the dialog class to open and the TL1 commands taken from
    	// BannerDialogContent.
    	b_configBanner.setDialogToInvoke(BannerDialogContent.class);
    	b_configBanner.setTl1Commands(BannerDialogContent.getTl1Command());    	
    }

}

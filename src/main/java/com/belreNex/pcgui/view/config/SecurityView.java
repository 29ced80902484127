/*
 * Shows a security summary page for a network element: login session and account counts, ACL and
 * SSH state, SNMP trap-host counts, a log group and a banner configuration button. The constructor
 * builds a fixed layout once through jbInit. refreshFromModel then fills the value labels from a
 * SecurityModel and shows or hides rows by the features the element reports. setVersionSupport
 * sets support levels and visibility from an MLSupport object. Both methods change the visibility
 * of the ACL and SSH rows and the SSH button, so whichever runs later decides what is shown.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.SecurityModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BannerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class SecurityView extends ConfigView{
  /**
   * Groups, labels and buttons whose text or visibility changes after construction are fields.
   * Labels set once in jbInit stay local variables there.
   */
  private final GroupPanel p_ip = new GroupPanel();
  private final GroupPanel p_snmp = new GroupPanel();
  private final GroupPanel p_logs = new GroupPanel();
  private final GroupPanel p_banner = new GroupPanel();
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
  private final DynamicButton b_configBanner = new DynamicButton();

  public SecurityView() {
    super(ConfigViewTypeSpecifier.SECURITY);
    // The title and tree label patterns come from localized resources and are stored in fields
    // inherited from ConfigView.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));
    // If jbInit throws, the stack trace is printed and construction still completes, with only the
    // components added before the failure in place.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void refreshFromModel() {
    // The base view is refreshed first, before this class reads its own model.
    super.refreshFromModel();
    // getModel must return a SecurityModel here; any other type throws ClassCastException.
    SecurityModel model = ((SecurityModel)getModel());
    String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
    String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");
    v_usersPasswordComplex.setText(model.getPasswordComplex()?enabled:disabled);
    // A limit of 0 shows the never-locked text; any other value, for example 3, is passed as
    // argument {0} to the AttemptsFormat pattern. getMaxInvalid must not return null, since
    // intValue is called on it.
    if (model.getMaxInvalid().intValue() == 0)
      v_usersFailedAttempt.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
    else
      v_usersFailedAttempt.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"),model.getMaxInvalid()));
    
    // Each feature block below asks the element's capability object and toggles a label together
    // with its value, so a label is never shown without its value.
    if (model.getMetaLightNE().isSupported(SupportItem.ACL)){
      v_aclEnabled.setText(model.isACLEnabled()?enabled:disabled);
      l_aclEnabled.setVisible(true);
      v_aclEnabled.setVisible(true);
    }
    else {
      l_aclEnabled.setVisible(false);
      v_aclEnabled.setVisible(false);
    }
    
    // When SSH is unsupported only visibility changes; the value text keeps whatever it held
    // before.
    if (model.getMetaLightNE().isSupported(SupportItem.SSH)){
      l_sshEnabled.setVisible(true);
      v_sshEnabled.setVisible(true);
      b_viewSSH.setVisible(true);
      v_sshEnabled.setText(model.isAuthEnabled()?enabled:disabled);
    } else {
      l_sshEnabled.setVisible(false);
      v_sshEnabled.setVisible(false);
      b_viewSSH.setVisible(false);
    }

    // The session count is set only when user channels are supported; otherwise the pair is hidden
    // and keeps its old text.
    if (model.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)){
      l_currentSessions.setVisible(true);
      v_currentSessions.setVisible(true);
      v_currentSessions.setText(model.getNumCurrentSessions());
    } else {
      l_currentSessions.setVisible(false);
      v_currentSessions.setVisible(false);
    }
    
    // Account counts are set on every refresh, unlike the feature-gated rows.
    v_usedAccounts.setText(model.getNumUsedAccounts());
    v_freeAccounts.setText(model.getNumFreeAccounts());
    // When SNMP is unsupported the whole group is hidden, and the trap-host values keep their
    // previous text.
    if (model.getMetaLightNE().isSupported(SupportItem.SNMP)){
      p_snmp.setVisible(true);
      v_usedTrapHosts.setText(model.getNumUsedTraps());
      v_freeTrapHosts.setText(model.getNumFreeTraps());
    }
    else
      p_snmp.setVisible(false);
    // The logs group is hidden on every refresh, whatever the model holds, so its rows are not
    // shown after any refresh.
    p_logs.setVisible(false);
    
    // The banner group is shown or hidden on every refresh according to the element's TL1
    // version.
    p_banner.setVisible(model.getIProductSupport().isTl1VerSupport_7_0_5andUp());
  }
  
  /**
   * Called once from the constructor. It sets texts, action commands and GridBagLayout constraints
   * for every group. Components that refreshFromModel or setVersionSupport must reach later are
   * fields.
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
    p_banner.setTitle(GlobalResources.getLocalString("SecurityView.Title.Banner"));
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
    
    b_configBanner.setText(GlobalResources.getLocalString("SecurityView.ConfigBanner"));
    b_configBanner.setDisableIfNotAdmin(true);
    
    // These placeholders stay until the first refresh replaces them. The session and account
    // values get no placeholder and start empty.
    v_usersPasswordComplex.setText("---");
    v_usersFailedAttempt.setText("---");
    v_aclEnabled.setText("---");
    v_sshEnabled.setText("---");
    
    // Action commands have the form "navigate:attached:<model class name>", for example
    // "navigate:attached:com.belreNex.pcgui.model.config.SNMPModel". The class name must match
    // the target model's fully qualified name, so renaming or moving that model breaks the link.
    String navigate = "navigate:";
    String delim = ":";
    String ne = "attached";
    b_viewUsers.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.UserListModel");
    b_viewSNMP.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SNMPModel");
    b_viewSSH.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SSHServerModel");
    b_viewACL.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.ACLModel");
    b_viewLogs.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.LogListModel");
    b_viewUsers.setText(GlobalResources.getLocalString("SecurityView.ViewUsers"));
    b_viewSNMP.setText(GlobalResources.getLocalString("SecurityView.ViewSNMP"));
    b_viewSSH.setText(GlobalResources.getLocalString("SecurityView.ViewSSH"));
    b_viewACL.setText(GlobalResources.getLocalString("SecurityView.ViewACL"));
    b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
    gridLayout1.setHgap(5);
    p_dummy.setOpaque(false);
    // Group panels use gridwidth 0, which is GridBagConstraints.REMAINDER, so each spans the whole
    // row. Rows are set by gridy, not by the order of the add calls: login 0, IP 1, SNMP 2, logs
    // 3, banner 4, spacer 5.
    this.add(p_ip, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Labels use a left inset of 19 and x-weight 0, while values use an inset of 5 and x-weight
    // 1.0. The value column therefore takes the extra width and the labels stay packed at the
    // left.
    p_ip.add(l_aclEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_ip.add(v_aclEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_ip.add(l_sshEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_ip.add(v_sshEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // The SSH and ACL buttons share row 2, in columns 2 and 3, to the right of the label and value
    // columns. They are anchored to the lower right.
    p_ip.add(b_viewSSH, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 0), 0, 0));
    p_ip.add(b_viewACL, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 10), 0, 0));
    this.add(p_login, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_login.add(l_currentSessions, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_currentSessions, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_login.add(l_usedAccounts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_usedAccounts, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_login.add(l_freeAccounts, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_freeAccounts, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // Rows 3 and 4 of this group hold nothing, and GridBagLayout gives empty rows no height. The
    // users button therefore sits directly below the free-accounts row.
    p_login.add(b_viewUsers, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 2, 10), 0, 0));

    this.add(p_logs, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_logs.add(b_viewLogs, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
    this.add(p_snmp, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_snmp.add(l_usedTrapHosts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_snmp.add(v_usedTrapHosts, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_snmp.add(l_freeTrapHosts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_snmp.add(v_freeTrapHosts, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_snmp.add(b_viewSNMP, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
    
    this.add(p_banner, new GridBagConstraints(0, 4, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The banner button spans two columns and has both weights at 1.0, so it fills the group's
    // cell and anchors to the lower right.
    p_banner.add(b_configBanner, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 19, 0, 0), 0, 0));
    // The spacer is the only top-level component with y-weight 1.0. It takes all the extra
    // vertical space and keeps the groups packed at the top.
    this.add(p_dummy, new GridBagConstraints(0, 5, 0, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Each support value is compared with 3: exactly 3 shows the item, and any other value hides it.
   * ACL, audit log, the ACL button and the whole IP group follow security support. The SSH rows
   * and button follow SSH support, and the SNMP button follows SNMP support. The SNMP group only
   * receives its level; its visibility is left to refreshFromModel.
   */
  @Override
  public void setVersionSupport(MLSupport ver) {
    l_aclEnabled.setSupport(ver.getSecuritySupport());
    v_aclEnabled.setSupport(ver.getSecuritySupport());
    l_sshEnabled.setSupport(ver.getSshSupport());
    v_sshEnabled.setSupport(ver.getSshSupport());
    l_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
    v_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
    l_sshEnabled.setVisible(ver.getSshSupport() == 3);
    v_sshEnabled.setVisible(ver.getSshSupport() == 3);
    l_auditLogEnabled.setSupport(ver.getSecuritySupport());
    v_auditLogEnabled.setSupport(ver.getSecuritySupport());
    l_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);
    v_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);
    b_viewSNMP.setVisible(ver.getSnmpSupport() == 3);
    b_viewSSH.setVisible(ver.getSshSupport() == 3);
    b_viewACL.setVisible(ver.getSecuritySupport() == 3);
    p_ip.setVisible(ver.getSecuritySupport() == 3);
    p_snmp.setSupport(ver.getSnmpSupport());
  }

  @Override
  public void initButtonsActions() {
    // Binds the banner button to the dialog class and to the TL1 command list that the dialog
    // class provides.
    b_configBanner.setDialogToInvoke(BannerDialogContent.class);
    b_configBanner.setTl1Commands(BannerDialogContent.getTl1Command());
  }
}

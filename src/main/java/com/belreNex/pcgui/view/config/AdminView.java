/*
 * Shows an administration screen with five titled group panels: time control, software release,
 * configuration backup, logs and alarms. Label/value rows and navigation link buttons are built
 * once by the constructor, and refreshFromModel then copies an AdminModel's state into the value
 * labels, which read "---" until the first refresh. Each link button carries an action command of
 * the form "navigate:attached:<model class name>". The software release link's target and whether
 * the logs panel is visible are decided again on every refresh from the model's network element.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.AdminModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class AdminView extends ConfigView {

  /**
   * Kept as a field, unlike the other panels, because refreshFromModel shows or hides it on each
   * refresh.
   */
  private final GroupPanel p_logs = new GroupPanel();
  private final ValueLabel v_autoSync = new ValueLabel();
  private final ValueLabel v_dstEnable = new ValueLabel();
  private final ValueLabel v_pmStart = new ValueLabel();
  private final ValueLabel v_runningSw = new ValueLabel();
  /**
   * Its text comes from a localized pattern looked up by the current SWStatus.
   */
  private final ValueLabel v_upgardeStatus = new ValueLabel();
  private final ValueLabel v_commandLogEnabled = new ValueLabel();
  private final ValueLabel v_auditLogEnabled = new ValueLabel();
  /**
   * Kept as a field because refreshFromModel picks its action command from the element's TL1
   * version support.
   */
  private final LinkButton b_viewSwRel = new LinkButton();

  /**
   * The tree label and title patterns are set before the components are built; any exception from
   * jbInit is printed and construction still returns.
   */
  public AdminView() {
    super(ConfigViewTypeSpecifier.ADMIN);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TitleFormat"));
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ignores the support object: the version-dependent choices in refreshFromModel read the model's
   * network element instead.
   */
  @Override
  public void setVersionSupport(MLSupport support) {
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
  }

  /**
   * The cast requires getModel() to return an AdminModel; the superclass refresh runs first.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    AdminModel model = (AdminModel)getModel();
    String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
    String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");

    // Only BoolYN.NO reads as disabled; any other value, null included, shows the enabled string.
    v_autoSync.setText(model.getAutoSync() == BoolYN.NO ? disabled : enabled);
    v_dstEnable.setText(model.isDSTEnabled() ? enabled : disabled);
    // A null hour skips both tests below, keeps hour12 null and takes the AM string.
    Integer hour24 = model.getPMStart();
    Integer hour12 = hour24;
    String AmPm;
    // Converts the model's 0-23 hour to a 12-hour clock. Hour 0, midnight, reads "12 AM" and hour
    // 12, noon, "12 PM"; 13-23 become 1-11 PM (for example 15 becomes 3 PM).
    if (hour24 != null && hour24.intValue() == 0) {
      hour12 = new Integer(12);
      AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
    }
    else if (hour24 != null && hour24.intValue() >= 12) {
      hour12 = new Integer(hour24.intValue() == 12 ? 12 : hour24.intValue() - 12);
      AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
    }
    else {
      AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
    }
    // The pattern gets the 12-hour value and the AM/PM string as its two arguments, so hour 15
    // gives (3, PM string) and hour 0 gives (12, AM string).
    v_pmStart.setText(MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"), hour12, AmPm));

    v_runningSw.setText(model.getRunningRelease());
    // One-slot argument array for the status pattern; statuses not tested below leave the slot
    // null.
    Object[] sw_args = new Object[1];
    SWStatus sw_status = model.getSWStatus();
    // LOADING reports progress. LOADED reports the pending release. CANC_INVOKE reports the backup
    // release.
    if (sw_status == SWStatus.LOADING) {
      sw_args[0] = model.getSWPercentDone();
    }
    else if (sw_status == SWStatus.LOADED) {
      sw_args[0] = model.getSWPending();
    }
    else if (sw_status == SWStatus.INVOKING) {
      // While invoking, the pending release is preferred and the running release is the fallback
      // when none is pending.
      sw_args[0] = model.getSWPending() != null ? model.getSWPending() : model.getRunningRelease();
    }
    else if (sw_status == SWStatus.CANC_INVOKE) {
      sw_args[0] = model.getSWBackup();
    }
    // The status object itself is passed to getLocalString to find its pattern; a null status
    // clears the label to an empty string.
    v_upgardeStatus.setText(sw_status != null ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args) : "");

    // The logs panel is shown only when the model permits the two retrieve commands built here
    // (command-log attributes and syslog hosts) and isRemoteAccessSupportAllTl1 is false.
    if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG), Tl1CommandBuilder
        .getCommand(CommandVerb.RTRV, CommandModifier.SYSLOG, CommandModifier.HOST)) && !model.isRemoteAccessSupportAllTl1()) {
      p_logs.setVisible(true);
      v_commandLogEnabled.setText(model.isCommandLogEnabled() ? enabled : disabled);
      // Without SECURITY support the audit log label is not updated and keeps its earlier text,
      // "---" before any supported refresh.
      if (model.getMetaLightNE().isSupported(SupportItem.SECURITY))
        v_auditLogEnabled.setText(model.isAuditLogEnabled() ? enabled : disabled);
    }
    else {
      // Hiding the panel leaves its value labels unchanged; they are rewritten only when it is
      // shown again.
      p_logs.setVisible(false);
    }

    // Elements without TL1 6.1-and-up support navigate to SWReleaseModel; the rest go to
    // SWReleaseMainModel.
    if (!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1andUp()) {
      b_viewSwRel.setActionCommand("navigate:attached:com.belreNex.pcgui.model.config.SWReleaseModel");
    }
    else {
      b_viewSwRel.setActionCommand("navigate:attached:com.belreNex.pcgui.model.config.SWReleaseMainModel");
    }
  }

  /**
   * Called only from the constructor. Apart from p_logs and b_viewSwRel, the panels, field labels
   * and buttons are locals, so after this method their text and action commands stay fixed.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_sysTime = new GroupPanel();
    GroupPanel p_swRel = new GroupPanel();
    GroupPanel p_configBackup = new GroupPanel();
    GroupPanel p_alarms = new GroupPanel();
    FieldLabel l_autoSync = new FieldLabel();
    FieldLabel l_dstEnable = new FieldLabel();
    FieldLabel l_pmStart = new FieldLabel();
    LinkButton b_viewTime = new LinkButton();
    FieldLabel l_runningSw = new FieldLabel();
    FieldLabel l_upgardeStatus = new FieldLabel();
    FieldLabel l_commandLogEnabled = new FieldLabel();
    FieldLabel l_auditLogEnabled = new FieldLabel();
    LinkButton b_viewLogs = new LinkButton();
    LinkButton b_viewConfigBackup = new LinkButton();
    LinkButton b_viewAlarms = new LinkButton();
    this.setLayout(gridBagLayout1);
    p_sysTime.setTitle(GlobalResources.getLocalString("AdminView.TimeControlSectionTitle"));
    p_swRel.setTitle(GlobalResources.getLocalString("AdminView.SwReleaseSectionTitle"));
    p_configBackup.setTitle(GlobalResources.getLocalString("AdminView.ConfigBackupSectionTitle"));
    p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
    p_alarms.setTitle(GlobalResources.getLocalString("AdminView.AlarmsSectionTitle"));
    // Placeholder text shown until refreshFromModel supplies real values.
    v_autoSync.setText("---");
    v_dstEnable.setText("---");
    v_pmStart.setText("---");
    v_runningSw.setText("---");
    v_upgardeStatus.setText("---");
    v_commandLogEnabled.setText("---");
    v_auditLogEnabled.setText("---");
    l_autoSync.setText(GlobalResources.getLocalString("AdminView.AutoSync"));
    l_dstEnable.setText(GlobalResources.getLocalString("AdminView.DSTEnabled"));
    l_pmStart.setText(GlobalResources.getLocalString("AdminView.PMStart"));
    b_viewTime.setText(GlobalResources.getLocalString("AdminView.ViewTime"));
    l_runningSw.setText(GlobalResources.getLocalString("AdminView.RunningSw"));
    l_upgardeStatus.setText(GlobalResources.getLocalString("AdminView.UpgradeStatus"));
    b_viewSwRel.setText(GlobalResources.getLocalString("AdminView.ViewSWRel"));
    l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
    l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));
    b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
    b_viewConfigBackup.setText(GlobalResources.getLocalString("AdminView.ViewConfigBackup"));
    b_viewAlarms.setText(GlobalResources.getLocalString("AdminView.ViewAlarms"));

    // Action commands join these parts, so the logs button gets
    // "navigate:attached:com.belreNex.pcgui.model.config.LogListModel".
    final String navigate = "navigate:";
    final String delim = ":";
    final String ne = "attached";
    b_viewLogs.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.LogListModel");
    b_viewTime.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SNTPModel");
    b_viewConfigBackup.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SetupBackupModel");
    b_viewAlarms.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.AlarmsModel");

    // The panels stack in column 0, rows 0 to 4, each filling the width with weightx 1.0; the
    // first two have a 5-pixel bottom gap.
    this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
        0, 5, 0), 0, 0));
    // Inside a panel, labels sit in column 0 with a 19-pixel left indent. Values sit in column 1
    // with weightx 1.0, so that column takes the extra width.
    p_sysTime.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
        19, 0, 0), 0, 0));
    p_sysTime.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
        3, 5, 0, 0), 0, 0));
    p_sysTime.add(l_dstEnable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
        3, 19, 0, 0), 0, 0));
    p_sysTime.add(v_dstEnable, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
        3, 5, 0, 0), 0, 0));
    p_sysTime.add(l_pmStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
        3, 19, 0, 0), 0, 0));
    p_sysTime.add(v_pmStart, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
        3, 5, 0, 0), 0, 0));
    // The link button sits in column 2, one row below the last field, anchored to the lower right
    // with a 10-pixel right inset.
    p_sysTime.add(b_viewTime, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3,
        5, 0, 10), 0, 0));
    this.add(p_swRel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
        0, 5, 0), 0, 0));
    p_swRel.add(l_runningSw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
        19, 0, 0), 0, 0));
    p_swRel.add(v_runningSw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
        5, 0, 0), 0, 0));
    p_swRel.add(l_upgardeStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 19, 0, 0), 0, 0));
    p_swRel.add(v_upgardeStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 5, 0, 0), 0, 0));
    // Same placement as the time button: column 2, the row after the status field.
    p_swRel.add(b_viewSwRel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3,
        5, 0, 10), 0, 0));
    this.add(p_configBackup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 0, 0, 0), 0, 0));
    // This panel holds only its button, so the button alone sets the panel's height.
    p_configBackup.add(b_viewConfigBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
        GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 10), 0, 0));
    this.add(p_logs, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0,
        0, 0), 0, 0));
    // The audit log row is added even when the element lacks SECURITY support; it then keeps its
    // placeholder.
    p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 5, 0, 0), 0, 0));
    p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 5, 0, 0), 0, 0));
    p_logs
        .add(b_viewLogs, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0,
            10), 0, 0));
    // Only the alarms panel has weighty 1.0, so it takes all extra vertical space and keeps the
    // panels above it packed at the top.
    this.add(p_alarms, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3,
        0, 0, 0), 0, 0));
    // The 10-pixel top inset separates the alarms button from the panel title.
    p_alarms.add(b_viewAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
        10, 5, 0, 10), 0, 0));
  }

}

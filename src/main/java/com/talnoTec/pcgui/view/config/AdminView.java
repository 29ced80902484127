/*
 * Shows a read-only administration summary for a network element in titled groups for time
 * control, software release, configuration backup, logs and alarms, with link buttons that
 * navigate to detail screens. The constructor builds the whole layout once through jbInit, with
 * "---" placeholder values. Later, refreshFromModel reads an AdminModel and rewrites those values,
 * decides whether the logs group is visible, and picks which software release screen the release
 * link opens. Components that refresh must touch are fields. Everything else stays local to
 * jbInit. The base class's model must be an AdminModel before refreshFromModel runs, because
 * refreshFromModel casts it.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.AdminModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class AdminView extends ConfigView
{
    /**
     * A field rather than a jbInit local because refreshFromModel shows or hides the whole logs
     * group on every refresh.
     */
    private final GroupPanel p_logs = new GroupPanel();
    /**
     * Value labels start as "---" in jbInit and are overwritten by refreshFromModel from the
     * current model.
     */
    private final ValueLabel v_autoSync = new ValueLabel();
    private final ValueLabel v_dstEnable = new ValueLabel();
    private final ValueLabel v_pmStart = new ValueLabel();

    private final ValueLabel v_runningSw = new ValueLabel();
    private final ValueLabel v_upgardeStatus = new ValueLabel();

    private final ValueLabel v_commandLogEnabled = new ValueLabel();
    private final ValueLabel v_auditLogEnabled = new ValueLabel();

    /**
     * A field because its action command is picked on each refresh from the element's TL1 version;
     * jbInit gives it only its text, so it has no navigation target until the first refresh.
     */
    private final LinkButton b_viewSwRel = new LinkButton();

    public AdminView()
    {
        super(ConfigViewTypeSpecifier.ADMIN);
        // Both formats are built from localized resource strings and assigned to fields inherited
        // from ConfigView.
        treeLabelFormat =
                new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
        titleFormat =
                new MessageFormat(GlobalResources.getLocalString("AdminView.TitleFormat"));
        try
        {
            // Layout failures are only printed, so construction still completes and the view may
            // show a partial layout.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the support bean; the version-dependent choices in refreshFromModel query the
     * model's network element instead.
     */
    @Override
    public void setVersionSupport(MLSupport supportBean)
    {
    }

    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
    }

    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        // Throws ClassCastException if the base class holds any model other than AdminModel.
        AdminModel model = (AdminModel)getModel();
        S_NTPClientType clientType = model.getClientType();
        if (clientType == null)
        {
            // A missing client type falls back to SNTP, so the auto-sync text always names a type
            // when sync is on.
            clientType = S_NTPClientType.SNTP;
        }
        String enabled =
                GlobalResources.getLocalString("PrimaryState.Enabled");
        String disabled =
                GlobalResources.getLocalString("PrimaryState.Disabled");
        // l_autoSync is the only field label whose text is set here instead of in jbInit, so it
        // stays blank until the first refresh.
        l_autoSync.setText(
                GlobalResources.getLocalString("AdminView.AutoSynch.S_NTP"));
        // Only an explicit NO shows the disabled text; any other value, including null, shows the
        // client type followed by the enabled text, for example "SNTP" plus a space plus the
        // enabled string.
        v_autoSync.setText((model.getAutoSync() == BoolYN.NO) ?
                disabled : (clientType + " " + enabled));
        v_dstEnable.setText(model.isDSTEnabled() ? enabled : disabled);
        // Convert the 24-hour PM start to a 12-hour value with an AM/PM suffix
        Integer hour24 = model.getPMStart();
        Integer hour12 = hour24;
        String AmPm;
        // Mapping rules: 0 becomes 12 with the AM suffix, 12 stays 12 with PM, and 13 to 23
        // become 1 to 11 with PM, so 15 shows as 3 PM. Values 1 to 11 and null keep their value
        // with the AM suffix.
        if (hour24 != null && hour24.intValue() == 0)
        {
        	hour12 = new Integer(12);
        	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
        }
        else if (hour24 != null && hour24.intValue() >= 12)
        {
        	hour12 = new Integer(hour24.intValue() == 12 ? 12 : hour24.intValue()-12);
        	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
        }
        else
        {
        	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
        }
        // The hour and suffix fill the first and second arguments of the localized pattern; when
        // the model has no PM start, hour12 is null and MessageFormat renders it as the text
        // "null" with the AM suffix.
        v_pmStart.setText(MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),
                hour12,AmPm));
        v_runningSw.setText(model.getRunningRelease());

        // A single format argument that stays null for any status not matched below.
        Object[] sw_args = new Object[1];
        SWStatus sw_status = model.getSWStatus();
        if (sw_status == SWStatus.LOADING)
        {
        	// While loading, the progress value is the argument, so a model reporting 40 passes 40
        	// into the LOADING pattern.
        	sw_args[0] = model.getSWPercentDone();
        }
        else if (sw_status == SWStatus.LOADED)
        {
            sw_args[0] = model.getSWPending();
        }
        else if (sw_status == SWStatus.INVOKING)
        {
            // While invoking, the pending release is preferred, and the running release stands in
            // when no pending release is known.
            sw_args[0] = (model.getSWPending() != null) ? model.getSWPending() : model.getRunningRelease();
        }
        else if (sw_status == SWStatus.CANC_INVOKE)
        {
            sw_args[0] = model.getSWBackup();
        }
        // The status itself is the resource lookup key, so each status has its own pattern; a null
        // status blanks the label instead of formatting.
        v_upgardeStatus.setText((sw_status != null) ? MessageFormat.format(
        		GlobalResources.getLocalString(sw_status), sw_args) : "");

        // The logs group appears only when both the attribute-log retrieval and the syslog-host
        // retrieval commands are permitted and the remote access mode is not all-TL1.
        if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG),
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SYSLOG, CommandModifier.HOST))
                && !model.isRemoteAccessSupportAllTl1())
        {
            p_logs.setVisible(true);

            v_commandLogEnabled.setText(model.isCommandLogEnabled() ? enabled : disabled);

            // On elements without security support the audit label is not rewritten, so it keeps
            // "---" or whatever an earlier refresh put there.
            if (model.getMetaLightNE().isSupported(SupportItem.SECURITY))
            {
                v_auditLogEnabled.setText(model.isAuditLogEnabled() ? enabled : disabled);
            }
        }
        else
        {
            // Hidden labels are not reset, so stale values return if a later refresh shows the
            // group again.
            p_logs.setVisible(false);
        }


        // Elements below TL1 6.1 open SWReleaseModel; newer ones open SWReleaseMainModel, using
        // the same navigate:attached: command format built in jbInit.
        if(!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1andUp()){
            b_viewSwRel.setActionCommand("navigate:attached:com.talnoTec.pcgui.model.config.SWReleaseModel");
        }else{
            b_viewSwRel.setActionCommand("navigate:attached:com.talnoTec.pcgui.model.config.SWReleaseMainModel");
        }
    }

    /**
     * Builds the static component tree, titles and navigation commands once per view;
     * refreshFromModel then changes only text, visibility and the release link's command.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_sysTime = new GroupPanel();
        GroupPanel p_swRel = new GroupPanel();
        GroupPanel p_configBackup = new GroupPanel();
        GroupPanel p_alarms = new GroupPanel();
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
        p_sysTime.setTitle(
                GlobalResources.getLocalString("AdminView.TimeControlSectionTitle"));
        p_swRel.setTitle(
                GlobalResources.getLocalString("AdminView.SwReleaseSectionTitle"));
        p_configBackup.setTitle(
                GlobalResources.getLocalString("AdminView.ConfigBackupSectionTitle"));
        p_logs.setTitle(
                GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
        p_alarms.setTitle(
                GlobalResources.getLocalString("AdminView.AlarmsSectionTitle"));

        // Placeholders shown until the first refreshFromModel call replaces them.
        v_autoSync.setText("---");
        v_dstEnable.setText("---");
        v_pmStart.setText("---");
        v_runningSw.setText("---");
        v_upgardeStatus.setText("---");
        v_commandLogEnabled.setText("---");
        v_auditLogEnabled.setText("---");

        l_dstEnable.setText(
                GlobalResources.getLocalString("AdminView.DSTEnabled"));
        l_pmStart.setText(
                GlobalResources.getLocalString("AdminView.PMStart"));
        b_viewTime.setText(
                GlobalResources.getLocalString("AdminView.ViewTime"));
        l_runningSw.setText(
                GlobalResources.getLocalString("AdminView.RunningSw"));
        l_upgardeStatus.setText(
                GlobalResources.getLocalString("AdminView.UpgradeStatus"));
        b_viewSwRel.setText(
                GlobalResources.getLocalString("AdminView.ViewSWRel"));
        l_commandLogEnabled.setText(
                GlobalResources.getLocalString("AdminView.CommandLog"));
        l_auditLogEnabled.setText(
                GlobalResources.getLocalString("AdminView.AuditLog"));
        b_viewLogs.setText(
                GlobalResources.getLocalString("AdminView.ViewLogs"));
        b_viewConfigBackup.setText(
                GlobalResources.getLocalString("AdminView.ViewConfigBackup"));
        b_viewAlarms.setText(
                GlobalResources.getLocalString("AdminView.ViewAlarms"));



        // Navigation commands have the form "navigate:attached:<model class>", for example
        // "navigate:attached:com.talnoTec.pcgui.model.config.LogListModel".
        final String navigate="navigate:";
        final String delim=":";
        final String ne="attached";


        b_viewLogs.setActionCommand(navigate+ne+delim+
        		"com.talnoTec.pcgui.model.config.LogListModel");
        b_viewTime.setActionCommand(navigate+ne+delim+
        		"com.talnoTec.pcgui.model.config.SNTPModel");
        b_viewConfigBackup.setActionCommand(navigate+ne+delim+
        		"com.talnoTec.pcgui.model.config.SetupBackupModel");
        b_viewAlarms.setActionCommand(navigate+ne+delim+
        		"com.talnoTec.pcgui.model.config.AlarmsModel");

        // The view is a single column of groups in rows 0 to 4, each stretched horizontally. The
        // first two groups keep a 5-pixel bottom gap, and the later ones use a 3-pixel top gap.
        this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // Inside each group, labels sit in column 0 with a 19-pixel left indent. Values sit in
        // column 1 and take the spare horizontal width.
        p_sysTime.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_sysTime.add(l_dstEnable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_dstEnable, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_sysTime.add(l_pmStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_pmStart, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The link sits in column 2, on the row below the last value, anchored to the bottom-right
        // with a 10-pixel right margin.
        p_sysTime.add(b_viewTime, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        this.add(p_swRel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        p_swRel.add(l_runningSw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_swRel.add(v_runningSw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_swRel.add(l_upgardeStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_swRel.add(v_upgardeStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_swRel.add(b_viewSwRel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        this.add(p_configBackup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        // VERTICAL fill lets this button take the group's full row height, unlike the other links,
        // which use no fill.
        p_configBackup.add(b_viewConfigBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 10), 0, 0));
        this.add(p_logs, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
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
        // The alarms group is the only row with vertical weight, so it absorbs any extra height
        // and keeps the groups above packed at the top.
        this.add(p_alarms, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        p_alarms.add(b_viewAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
    }
    /**
     * Declared after jbInit but still set up before jbInit runs, because instance field
     * initializers run before the constructor body; it has package access, unlike the other
     * fields.
     */
    final FieldLabel l_autoSync = new FieldLabel();


}

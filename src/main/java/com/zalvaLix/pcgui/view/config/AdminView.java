/*
 * Builds a configuration panel with five titled groups (system time, software release,
 * configuration backup, logs and alarms) stacked in one column with GridBagLayout. The constructor
 * loads two localized message formats and then calls jbInit, which creates every label and link
 * button and fills the value labels with "---" placeholders. refreshFromModel later casts the
 * current model to AdminModel and rewrites the value labels, shows or hides the log group, and
 * picks the software-release navigation target. A model must be set through setModelObject before
 * a refresh, because the refresh reads it through getModel.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.AdminModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * 
 * <p>Title: AdminView</p>
 * 
 * <p>Description: Shows operational settings for the card - Sync, Time, Log files</p>
 *
 */
public class AdminView extends ConfigView {
	
	
	/**
	 * Construct the admin view
	 *
	 */
	public AdminView() {
		// Field initializers run after this super call and before the rest of the constructor
		// body, so the groups and value labels declared below already exist when jbInit runs.
		super(ConfigViewTypeSpecifier.ADMIN);
		String tlf = GlobalResources.getLocalString("AdminView.TreeLabelFormat");
		treeLabelFormat = new MessageFormat(tlf);
		String tf = GlobalResources.getLocalString("AdminView.TitleFormat");
		titleFormat = new MessageFormat(tf);
		// If building the layout throws, the trace is printed and the view is still constructed,
		// possibly with only some components added.
		try {
			jbInit();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	fields
	
	private final GroupPanel p_logs = new GroupPanel();			//Log control Section Group Panel
	
	/**
	 * Value labels are fields because refreshFromModel rewrites their text. The field-name labels
	 * and the other link buttons are locals in jbInit, since nothing changes them after setup.
	 */
	private final ValueLabel v_autoSync = new ValueLabel();
	private final ValueLabel v_dstEnable = new ValueLabel();
	private final ValueLabel v_pmStart = new ValueLabel();
	private final ValueLabel v_runningSw = new ValueLabel();
	private final ValueLabel v_upgardeStatus = new ValueLabel();
	private final ValueLabel v_commandLogEnabled = new ValueLabel();
	private final ValueLabel v_auditLogEnabled = new ValueLabel();

	/**
	 * Kept as a field because its action command is chosen on each refresh from the network
	 * element's product support.
	 */
	private final LinkButton b_viewSwRel = new LinkButton();

	

	
	/**
	 * Takes no action with the given support object. The version-dependent choices in this view
	 * are made in refreshFromModel from the model's network element instead.
	 */
	@Override
	public void setVersionSupport(MLSupport mlSupport) {
	}
	
	/**
	 * Set the model object for the view
	 */
	@Override
	public void setModelObject(ConfigScreenModel model){
		// Only delegates to the base class and adds nothing for this view.
		super.setModelObject(model);
	}
	
	
	/**
	 * Refresh the view with data from the model
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// Throws ClassCastException if the model set on this view is not an AdminModel.
		AdminModel model = (AdminModel)getModel();

		String enable = GlobalResources.getLocalString("PrimaryState.Enabled");
		String disable = GlobalResources.getLocalString("PrimaryState.Disabled");

		// Only an explicit NO shows Disabled, so any other value, null included, shows Enabled.
		v_autoSync.setText(model.getAutoSync() == BoolYN.NO ?disable :enable);
		v_dstEnable.setText(model.isDSTEnabled() ?enable :disable);
		
		Integer p_time,p_time2;
		String sign;
		p_time = model.getPMStart();
		p_time2 = p_time;
		// PM start is stored as an hour on a 24-hour clock and shown as 12-hour with an AM/PM
		// suffix. Hour 0 is shown as 12 with the AM suffix, so 0 becomes "12 AM"; hour 12 keeps
		// its value and hour 15 becomes 3, both with the PM suffix; hours 1 to 11 keep their value
		// with the AM suffix.
		if(p_time == 0) {
			p_time2 = new Integer(12);
			sign = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
		} else if(p_time >= 12) {
			p_time2 = new Integer(p_time == 12 ? 12 : p_time.intValue() - 12);
			sign = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
		} else
			sign = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
		
		// The arguments are the 12-hour value and the localized suffix. For example, stored hour
		// 15 gives {3, PM suffix}, and these fill the localized PMStartFormat pattern.
		Object[] formatArgs = {p_time2, sign};
		String pttt = GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat");
		MessageFormat fmt = new MessageFormat(pttt);
		v_pmStart.setText(fmt.format(formatArgs));

		v_runningSw.setText(model.getRunningRelease());
		
		// The single argument depends on the software status: percent done while loading, the
		// pending release once loaded, and the pending release while invoking, falling back to the
		// running release if no release is pending. When an invoke is cancelled it is the backup
		// release. For any other status the slot stays null.
		Object[] sw_args = new Object[1];
		SWStatus sw_status = model.getSWStatus();	
		if(sw_status == SWStatus.LOADING) 
			sw_args[0] = model.getSWPercentDone();
		else if(sw_status == SWStatus.LOADED) 
			sw_args[0] = model.getSWPending();
		else if(sw_status == SWStatus.INVOKING)
			sw_args[0] = model.getSWPending() != null ?model.getSWPending() 
													:model.getRunningRelease();
		else if(sw_status == SWStatus.CANC_INVOKE) 
			sw_args[0] = model.getSWBackup();
		// The status value itself is the lookup key for a localized pattern, and a null status
		// gives an empty pattern, so the label becomes empty text.
		String strkey = (sw_status == null) ?"" :GlobalResources.getLocalString(sw_status);
		v_upgardeStatus.setText(MessageFormat.format(strkey,sw_args));

		// Log settings are shown only to RWA users on a local connection
		if(((MetaLightNE)model.getMetaLightNE()).getSession().getPrivilege().equals(UserPrivilege.RWA)
						&& (!model.isRemoteAccess())) { 
			// Making the group visible lets GridBagLayout give it its row again, because the
			// layout only places visible components.
			p_logs.setVisible(true);
			v_commandLogEnabled.setText(model.isCommandLogEnabled() ?enable :disable);
			// The audit log value is rewritten only when SECURITY is supported. Otherwise it keeps
			// its earlier text, which is "---" until then.
			if(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.SECURITY))
				v_auditLogEnabled.setText(model.isAuditLogEnabled() ?enable :disable);
		}
		else
			p_logs.setVisible(false);
		
		// Network elements without 6.1-and-up support navigate to SWReleaseModel, and all others
		// navigate to SWReleaseMainModel.
		if (!((MetaLightNE)model.getMetaLightNE()).getIProductSupport().isTl1VerSupport_6_1andUp())
			b_viewSwRel.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.SWReleaseModel");
		else 
		   b_viewSwRel.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.SWReleaseMainModel");

	}
	
	
	/**
	 * Define the view components 
	 */
	private void jbInit() throws Exception {

		// One layout for the outer panel. Each GroupPanel receives GridBagConstraints through add,
		// so it is expected to lay out its own children on a grid.
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		LinkButton b_viewTime = new LinkButton();

		GroupPanel p_sysTime = new GroupPanel();
		GroupPanel p_swRel = new GroupPanel();
		
		GroupPanel p_configBackup = new GroupPanel();

		GroupPanel p_alarms = new GroupPanel();

		FieldLabel l_autoSync = new FieldLabel();
		FieldLabel l_dstEnable = new FieldLabel();
		FieldLabel l_pmStart = new FieldLabel();

		FieldLabel l_runningSw = new FieldLabel();
		FieldLabel l_upgardeStatus = new FieldLabel();

		FieldLabel l_commandLogEnabled = new FieldLabel();
		FieldLabel l_auditLogEnabled = new FieldLabel();

		LinkButton b_viewLogs = new LinkButton();
		LinkButton b_viewConfigBackup = new LinkButton();
		LinkButton b_viewAlarms = new LinkButton();

		// Must be set before the add calls below, because each call passes GridBagConstraints that
		// only this layout interprets.
		this.setLayout(gridBagLayout1);

		p_sysTime.setTitle(GlobalResources.getLocalString("AdminView.TimeControlSectionTitle"));
		p_swRel.setTitle(GlobalResources.getLocalString("AdminView.SwReleaseSectionTitle"));
		p_configBackup.setTitle(GlobalResources.getLocalString("AdminView.ConfigBackupSectionTitle"));
		p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
		p_alarms.setTitle(GlobalResources.getLocalString("AdminView.AlarmsSectionTitle"));

		// Placeholders stay until the first refreshFromModel call replaces them.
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

		String navigate     = "navigate:";
		String delim        = ":";
		String ne           = "attached";
		// Each command has the form navigate, then attached, then a fully qualified model class
		// name, separated by colons. The software-release button is left out here because
		// refreshFromModel sets its command.
		b_viewLogs.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.LogListModel");
		b_viewTime.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.SNTPModel");
		b_viewConfigBackup.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.SetupBackupModel");
		b_viewAlarms.setActionCommand("navigate:attached:com.zalvaLix.pcgui.model.config.AlarmsModel");


		// The outer grid has one column of groups in rows 0 to 4: time, software release, config
		// backup, logs and alarms. Every group stretches horizontally and is spaced 5 pixels below
		// or 3 pixels above.
		this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// Inside each group, field labels sit in column 0 with weightx 0 and a 19-pixel left
		// inset. Values sit in column 1 with weightx 1.0, so the value column takes the spare
		// width.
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
		// Placed in column 2, row 3, below the three value rows and anchored to the bottom right,
		// so the link sits under and beyond the value column.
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
		p_configBackup.add(b_viewConfigBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 10), 0, 0));

		// This row collapses whenever refreshFromModel hides the log group.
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

		// Only this row has weighty 1.0, so the alarms group absorbs all extra vertical space and
		// the groups above keep their preferred heights at the top.
		this.add(p_alarms, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// The larger top inset of 10 and weighty 1.0 push the alarms link to the bottom right of
		// its group.
		p_alarms.add(b_viewAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
	}
}

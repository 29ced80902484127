/*
 * Shows the network element's time settings in three stacked sections: system time, SNTP
 * configuration and details, and daylight saving. jbInit builds the layout once, with "---"
 * placeholders in every value label. refreshFromModel overwrites those labels from an SNTPModel
 * and decides which of them are enabled. setModelObject hands the model to the base view and
 * refreshes the element's system date. setVersionSupport picks the support level for the PM day
 * button. Nothing is edited in this panel; the buttons' invokedialog action commands open dialogs
 * for that.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.SNTPStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SNTPModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Registered under the SNTP view type in the constructor. Value labels are fields because
 * refreshFromModel rewrites them, while field labels, panels and the other buttons exist only
 * inside jbInit.
 */
public class SNTPView extends ConfigView implements IMultiView 
{
	/**
	 * Value labels filled by refreshFromModel; each shows "---" from jbInit until the first
	 * refresh.
	 */
	private final ValueLabel v_currentTime = new ValueLabel();
	private final ValueLabel v_currentDate = new ValueLabel();
	private final ValueLabel v_gmtOffset = new ValueLabel();
	/**
	 * Kept as a field, unlike the other buttons, because the constructor and setVersionSupport
	 * adjust it after jbInit has placed it.
	 */
	private final DynamicButton b_setPMDay = new DynamicButton();
	private final ValueLabel v_autoSync = new ValueLabel();
	private final ValueLabel v_serverIP = new ValueLabel();
	private final ValueLabel v_lastsync = new ValueLabel();
	private final ValueLabel v_status = new ValueLabel();
	private final ValueLabel v_serverBackupIP1 = new ValueLabel();
	private final ValueLabel v_serverBackupIP2 = new ValueLabel();
	private final ValueLabel v_serverBackupIP3 = new ValueLabel();
	private final ValueLabel v_mode = new ValueLabel();
	private final ValueLabel v_pollingInterval = new ValueLabel();
	private final ValueLabel v_timeoutInterval = new ValueLabel();
	private final ValueLabel v_dstStart = new ValueLabel();
	private final ValueLabel v_dstEnd = new ValueLabel();
	private final ValueLabel v_dstBias = new ValueLabel();
	private final ValueLabel v_dstEnable = new ValueLabel();


	public SNTPView()
	{
		// The tree label and title patterns are localized and assigned before jbInit builds the
		// components.
		super(ConfigViewTypeSpecifier.SNTP);
		treeLabelFormat= new MessageFormat(GlobalResources.getLocalString("SNTPView.TreeLabelFormat"));
		titleFormat= new MessageFormat(GlobalResources.getLocalString("SNTPView.TitleFormat"));
		// A failure inside jbInit is only printed, so construction still finishes and the view may
		// be only partly built.
		try { jbInit(); } catch (Exception e) { e.printStackTrace(); }
		// Called after jbInit, which already set the read-only text, so that the PM day button
		// stays enabled when the user has only read permission.
		b_setPMDay.setEnabledOnReadOnly(true);
	}


	public void setVersionSupport(MLSupport support)
	{
		// The button gets level 3 only when system PM support reports 3 and peer support reports
		// 1; any other pair gives 1. For example, 3 and 0 gives 1.
		b_setPMDay.setSupport(support.getSysPMSupport() == 3 && support.getRtAsPeerSupport() == 1 ? 3 : 1);
	}


	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// Each link in the chain is checked for null, so a null model, a missing network element
		// or a missing system date skips the refresh. The base class always receives the model
		// first.
		if (model != null && model.getMetaLightNE() != null && ((MetaLightNE) model.getMetaLightNE()).getSystemDate() != null)
			((MetaLightNE) model.getMetaLightNE()).getSystemDate().refresh();
	}


	public void refreshFromModel()
	{
		super.refreshFromModel();
		// The cast requires that the model given to this view is an SNTPModel.
		final SNTPModel model = (SNTPModel) getModel();

		// SNTP IP
		v_serverIP.setText (model.getPriServerIp() != null ? (model.getPriServerIp().toString()) : (""));
		// A missing server address shows as blank text rather than the "---" placeholder.
		v_serverBackupIP1.setText (model.getFirstBackupServerIp() != null ? (model.getFirstBackupServerIp().toString()) : ("")); 
		v_serverBackupIP2.setText (model.getSecondBackupServerIp() != null ? (model.getSecondBackupServerIp().toString()) : ("")); 
		v_serverBackupIP3.setText (model.getThirdBackupServerIp() != null ? (model.getThirdBackupServerIp().toString()) : ("")); 

		// SNTP Interval
		v_pollingInterval.setText (model.getPollingInterval() != null ? (MessageFormat.format(GlobalResources.getLocalString("SNTPView.SecondsFormat"), model.getPollingInterval().toString())) : (""));
		// Both intervals use the same localized seconds pattern, with the value's string as its
		// only argument; a null value leaves the label blank.
		v_timeoutInterval.setText (model.getTimeoutInterval() != null ? (MessageFormat.format(GlobalResources.getLocalString("SNTPView.SecondsFormat"), model.getTimeoutInterval().toString())) : (""));

		// SNTP AutoSync/ Disable
		boolean isAutoSync = (model.getAutoSync() != null ? model.getAutoSync().booleanValue() : false);

		// SNTP Status
		if (model.getStatus() != null && isAutoSync)
		{
			// Status is shown only when auto sync is on. NA maps to blank text, and other statuses
			// are used as keys for their localized strings.
			if (model.getStatus().equals(SNTPStatus.NA))
				v_status.setText("");
			else
				v_status.setText(GlobalResources.getLocalString(model.getStatus()));

			// Only ALERT switches the text to the red label colour. Every other shown status
			// resets the normal value colour, so an earlier alert colour does not linger.
			v_status.setForeground(!model.getStatus().equals(SNTPStatus.ALERT) ? UIResources.getColorResource(
					"ObjectArea.ValueLabel.FG") : UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		}
		else
			v_status.setText("");

		// Only an explicit NO shows the NO text; any other value, null included, displays YES.
		v_autoSync.setText(model.getAutoSync() == BoolYN.NO ? GlobalResources.getLocalString("SNTPView.AutoSync.NO") : GlobalResources.getLocalString("SNTPView.AutoSync.YES"));
		// In the same way, NO reads as unicast and anything else, null included, reads as
		// broadcast.
		v_mode.setText (model.getMode() == BoolYN.NO ? GlobalResources.getLocalString("SNTPView.Mode.Unicast") : GlobalResources.getLocalString("SNTPView.Mode.Broadcast"));

		// System Time Section
		final Date date = model.getDate();
		// The date is read once, so the date and time labels come from the same value.
		v_currentDate.setText (GlobalResources.yearFormatDate(date));
		v_currentTime.setText (GlobalResources.formatShortTime(date));
		// The GMT offset value itself is the lookup key for its localized text.
		v_gmtOffset.setText (GlobalResources.getLocalString(model.getGMTOffset()));

		// DST Section
		v_dstEnable.setText (model.isEnabled() ? GlobalResources.getLocalString("SNTPView.AutoSync.YES") : GlobalResources.getLocalString("SNTPView.AutoSync.NO"));
		// A DST boundary is shown only when sequence, day, month and hour are all present; if any
		// one is null, the label is blank.
		if (model.getStartSeq() != null && model.getStartDay() != null && model.getStartMonth() != null && model.getStartTime() != null)
		{
			final Calendar cal = GlobalResources.getCalendar(new Date());
			// Only the hour matters for display, so a fixed calendar date is set with minute 0. A
			// start time of 2 is therefore formatted as the locale's short time for hour 2, minute
			// 0.
			cal.set(2004, 1, 1, model.getStartTime().intValue(), 0);
			final String startTime = GlobalResources.formatShortTime(cal.getTime()); //I18N
			// The DST pattern receives the localized sequence, day and month, then the formatted
			// time, as arguments 0 to 3 in that order.
			v_dstStart.setText (MessageFormat.format(
				GlobalResources.getLocalString("SNTPView.DSTFormat"),
				GlobalResources.getLocalString(model.getStartSeq()),
				GlobalResources.getLocalString(model.getStartDay()),
				GlobalResources.getLocalString(model.getStartMonth()),
				startTime) );
		}
		else
			v_dstStart.setText("");

		// The end boundary follows the same rules and the same fixed-date hour formatting as the
		// start.
		if (model.getEndSeq() != null && model.getEndDay() != null && model.getEndMonth() != null && model.getEndTime() != null)
		{
			final Calendar cal = GlobalResources.getCalendar(new Date());
			cal.set(2004, 1, 1, model.getEndTime().intValue(), 0);
			final String endTime = GlobalResources.formatShortTime(cal.getTime()); //I18N
			v_dstEnd.setText( MessageFormat.format(
				GlobalResources.getLocalString("SNTPView.DSTFormat"),
				GlobalResources.getLocalString(model.getEndSeq()),
				GlobalResources.getLocalString(model.getEndDay()),
				GlobalResources.getLocalString(model.getEndMonth()),
				endTime ) );
		}
		else
			v_dstEnd.setText("");

		// The bias shows a fixed localized default whenever at least one boundary is displayed.
		// This relies on the start and end labels having just been set above.
		if (v_dstStart.getText().length() > 0 || v_dstEnd.getText().length() > 0)
			v_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBiasDefault"));
		else
			v_dstBias.setText(""); // If no daylight times, should show empty fields

		// Disabled field alignment
		v_mode.setEnabled(isAutoSync);
		// With auto sync off, every SNTP label is greyed. Mode, last sync and status keep this
		// state, but the server and interval labels may be changed again further down.
		v_pollingInterval.setEnabled(isAutoSync);
		v_timeoutInterval.setEnabled(isAutoSync);
		v_serverIP.setEnabled(isAutoSync);
		v_serverBackupIP1.setEnabled(isAutoSync);
		v_serverBackupIP2.setEnabled(isAutoSync);
		v_serverBackupIP3.setEnabled(isAutoSync);
		v_lastsync.setEnabled(isAutoSync);
		v_status.setEnabled(isAutoSync);

		// SNTP last sync
		if (model.getLastsync() != null && isAutoSync)
		{
			// A value of -1 shows the never-synced text; any other value is treated as a number of
			// seconds.
			if (model.getLastsync().intValue() == -1)
				v_lastsync.setText(GlobalResources.getLocalString("SNTPView.LastsyncNever"));
			else
			{
				// Integer division runs before Math.round, so 150 seconds gives 150 / 60 = 2
				// minutes, and 59 seconds gives 0.
				final int lastSyncMinute = Math.round(model.getLastsync().intValue() / 60); // seconds to minutes
				// The minute count is passed as a string, so MessageFormat applies no number
				// grouping to it.
				v_lastsync.setText(MessageFormat.format(GlobalResources.getLocalString("SNTPView.LastsyncForamt"), "" + lastSyncMinute));
			}
		}
		else
			v_lastsync.setText("");

		// Disabled field alignment
		final boolean isBroadcast = (model.getMode() != null ? model.getMode().booleanValue() : false);
		// This block must follow the auto sync block because it overrides it. In broadcast mode
		// the polling, timeout and server address labels are greyed; in unicast mode they are
		// enabled. With auto sync off, the earlier disabled state stands.
		if (isAutoSync) //if auto sync is off, all settings are disabled
		{
			v_pollingInterval.setEnabled(!isBroadcast);
			v_timeoutInterval.setEnabled(!isBroadcast);
			v_serverIP.setEnabled(!isBroadcast);
			v_serverBackupIP1.setEnabled(!isBroadcast);
			v_serverBackupIP2.setEnabled(!isBroadcast);
			v_serverBackupIP3.setEnabled(!isBroadcast);
		}

		// DST fields follow the DST enable flag
		final boolean isDSTOn = model.isEnabled();
		// DST labels follow only the DST enable flag, whatever the auto sync setting; the enable
		// label itself is never disabled here.
		v_dstStart.setEnabled(isDSTOn);
		v_dstEnd.setEnabled(isDSTOn);
		v_dstBias.setEnabled(isDSTOn);
	}


	//-----------------------------------------------------------------------
	private void jbInit() throws Exception
	{
		// Builds the whole panel once. After this returns, only the value labels and the PM day
		// button are held in fields; everything else is reachable only through the component tree.
		GridBagLayout	gridBagLayout1 = new GridBagLayout();
		GroupPanel		p_sysTime = new GroupPanel();
		DynamicButton	b_sysTimeConfig = new DynamicButton();
		GroupPanel p_sntp = new GroupPanel();
		SubGroupPanel	p_sntp_config = new SubGroupPanel();
		SubGroupPanel	p_sntp_detail = new SubGroupPanel();
		FieldLabel l_currentTime = new FieldLabel();
		FieldLabel l_currentDate = new FieldLabel();
		FieldLabel l_gmtOffset = new FieldLabel();
		FieldLabel l_autoSync = new FieldLabel();
		FieldLabel l_serverIP = new FieldLabel();
		FieldLabel l_lastsync = new FieldLabel();
		FieldLabel l_status = new FieldLabel();
		FieldLabel l_serverBackupIP1 = new FieldLabel();
		FieldLabel l_serverBackupIP2 = new FieldLabel();
		FieldLabel l_serverBackupIP3 = new FieldLabel();
		FieldLabel l_mode = new FieldLabel();
		FieldLabel l_pollingInterval = new FieldLabel();
		FieldLabel l_timeoutInterval = new FieldLabel();
		FieldLabel l_dstEnd = new FieldLabel();
		FieldLabel l_dstBias = new FieldLabel();
		FieldLabel l_dstEnable = new FieldLabel();
		DynamicButton b_SNTPConfig = new DynamicButton();
		JPanel jPanel2 = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		DynamicButton b_daylightConfig = new DynamicButton();
		GroupPanel p_daylightSaving = new GroupPanel();
		FieldLabel l_dstStart = new FieldLabel();

		this.setLayout(gridBagLayout1);
		p_sysTime.setTitle(GlobalResources.getLocalString("SNTPView.SysTimeSectionTitle"));
		p_sntp.setTitle(GlobalResources.getLocalString("SNTPView.SNTPSectionTitle"));
		p_sntp_config.setTitle(GlobalResources.getLocalString("SNTPView.SNTPConfigSectionTitle"));
		p_sntp_detail.setTitle(GlobalResources.getLocalString("SNTPView.SNTPDetailsSectionTitle"));
		b_sysTimeConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
		// The PM day button's label and its text under read-only permission are both set here,
		// next to the dialog it opens.
		b_setPMDay.setDynamicRefreshEnabled(true);
		b_setPMDay.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMDayDialogContent");
		b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
		b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));
		// Every value label starts as "---" until refreshFromModel replaces it. After a refresh,
		// missing data shows as blank rather than "---".
		v_autoSync.setText("---");
		v_mode.setText("---");
		v_pollingInterval.setText("---");
		v_timeoutInterval.setText("---");
		v_serverIP.setText("---");
		v_lastsync.setText("---");
		v_status.setText("---");
		v_serverBackupIP1.setText("---");
		v_serverBackupIP2.setText("---");
		v_serverBackupIP3.setText("---");
		v_currentTime.setText("---");
		v_currentDate.setText("---");
		v_gmtOffset.setText("---");
		v_dstStart.setText("---");
		v_dstEnd.setText("---");
		v_dstBias.setText("---");
		v_dstEnable.setText("---");
		l_currentDate.setText(GlobalResources.getLocalString("SNTPView.CurrentDate"));
		l_currentTime.setText(GlobalResources.getLocalString("SNTPView.CurrentTime"));
		l_gmtOffset.setText(GlobalResources.getLocalString("SNTPView.GMTOffset"));
		l_autoSync.setText(GlobalResources.getLocalString("SNTPView.AutoSync"));
		l_serverIP.setText(GlobalResources.getLocalString("SNTPView.PriServerIP"));
		l_lastsync.setText(GlobalResources.getLocalString("SNTPView.Lastsync"));
		l_status.setText(GlobalResources.getLocalString("SNTPView.Status"));
		l_serverBackupIP1.setText(GlobalResources.getLocalString("SNTPView.FirstServerIP"));
		l_serverBackupIP2.setText(GlobalResources.getLocalString("SNTPView.SecondServerIP"));
		l_serverBackupIP3.setText(GlobalResources.getLocalString("SNTPView.ThirdServerIP"));
		l_mode.setText(GlobalResources.getLocalString("SNTPView.Mode"));
		l_pollingInterval.setText(GlobalResources.getLocalString("SNTPView.PollingInterval"));
		l_timeoutInterval.setText(GlobalResources.getLocalString("SNTPView.TimeoutInterval"));
		l_dstEnd.setText(GlobalResources.getLocalString("SNTPView.DSTStop"));
		l_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBias"));
		l_dstEnable.setText(GlobalResources.getLocalString("SNTPView.DSTEnabled"));
		b_SNTPConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setHgap(4);
		// Transparent, so the SNTP group panel's background shows through its grid cell.
		jPanel2.setOpaque(false);
		b_daylightConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
		p_daylightSaving.setTitle(GlobalResources.getLocalString("SNTPView.DaylightSavingSectionTitle"));
		// Each config button's action command is the invokedialog prefix followed by the class
		// name of the dialog content it opens. Renaming those classes means updating these
		// strings.
		b_sysTimeConfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.AdjustTimeDialogContent");
		b_daylightConfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.DSTDialogContent");
		b_SNTPConfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SNTPConfigDialogContent");
		l_dstStart.setText(GlobalResources.getLocalString("SNTPView.DSTStart"));

		// The three sections stack in rows 0, 1 and 2 of this view. Only the daylight section has
		// vertical weight, so it takes any extra height while the other two keep their preferred
		// height.
		this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 3, 0));
		p_sysTime.add(b_sysTimeConfig, new GridBagConstraints(3, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 3, 0, 3), 0, 0));
		// The PM day button sits in column 2 and the system time config button in column 3, both
		// in row 2, anchored bottom right and spanning two columns each.
		p_sysTime.add(b_setPMDay, new GridBagConstraints(2, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		p_sysTime.add(l_currentTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_currentDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentDate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_gmtOffset, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Label and value pairs in each section use a 19-pixel left inset for the label and 5
		// pixels for the value, so every section lines up on the same left edges.
		p_sntp_config.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_mode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_mode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_pollingInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_pollingInterval, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_timeoutInterval, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_timeoutInterval, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(v_serverIP, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_serverIP, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_detail.add(v_lastsync, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_detail.add(l_lastsync, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_detail.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_detail.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		this.add(p_sntp, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The config and details sub-panels stack in rows 0 and 1 of the SNTP section and stretch
		// horizontally across it.
		p_sntp.add(p_sntp_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp.add(p_sntp_detail, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp.add(jPanel2, new GridBagConstraints(1, 8, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		// The SNTP config button sits in column 2 of the primary server address row.
		p_sntp_config.add(b_SNTPConfig, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		this.add(p_daylightSaving, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// The daylight config button shares column 1 of row 2 with the end-boundary value and is
		// anchored to its top right.
		p_daylightSaving.add(b_daylightConfig, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstStart, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstEnd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnd, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		// The bias label and value share row 0 with the DST enable field. Instead of having their
		// own columns, they are pushed right by left insets of 220 and 302 pixels, so longer texts
		// may need these insets adjusted.
		p_daylightSaving.add(l_dstBias, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstBias, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 302, 0, 0), 0, 0));
	}
}

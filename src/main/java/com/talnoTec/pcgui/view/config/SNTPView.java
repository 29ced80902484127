/*
 * Shows a network element's system time, SNTP settings and status, and daylight saving time in one
 * Swing view built from an SNTPModel. The constructor lays out the labels, buttons and panels
 * through jbInit, each showing "---" until refreshFromModel copies the model's values into them.
 * refreshFromModel also enables or greys out fields by auto sync, broadcast mode, DST state and
 * client type. setModelObject sets the SNTP section title and, once per view, links the
 * auto-refresh check box to a 15-second Swing timer that asks the model to refresh its SNTP data.
 * setVersionSupport sets the PM day button's support level and shows or hides the client-type row,
 * and initButtonsActions ties each config button to its dialog and command list.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.SNTPStatus;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SNTPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AdjustTimeDialogContent;
import com.talnoTec.pcgui.view.dialog.DSTDialogContent;
import com.talnoTec.pcgui.view.dialog.PMDayDialogContent;
import com.talnoTec.pcgui.view.dialog.SNTPConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Defines the default view when the SNTP tree item is selected.
 * The view has the following sections:
 * <ol>
 * <li>System Time
 * <li>SNTP Config
 * <li>SNTP Details
 * <li>Daylight Saving Time
 * </ol>
 */
public class SNTPView extends ConfigView implements IMultiView {

	// system time section

	/** System Time Label */
	private final ValueLabel v_currentTime = new ValueLabel();

	/** System Date Label */
	private final ValueLabel v_currentDate = new ValueLabel();

	/** GMT Offset Label */
	private final ValueLabel v_gmtOffset = new ValueLabel();

	/**
	 * Button for the PM day dialog; setVersionSupport sets its support level and
	 * initButtonsActions leaves it enabled in read-only mode.
	 */
	private final DynamicButton b_setPMDay = new DynamicButton(); 

	/**
	 * Config button of the system time section, bound to the adjust-time dialog in
	 * initButtonsActions.
	 */
	private final DynamicButton b_sysTimeConfig = new DynamicButton();

	/**
	 * 	The config button in the SNTP config section.
	 */
	private final DynamicButton b_SNTPConfig = new DynamicButton();;


	/**
	 * 	The config button in the daylight saving time section.
	 */
	private final DynamicButton b_daylightConfig = new DynamicButton();;

	/**
	 * Shows the YES or NO auto sync text; unlike the other SNTP values it stays enabled when auto
	 * sync is off.
	 */
	private final ValueLabel v_autoSync = new ValueLabel();

	/**
	 * Primary and backup server address labels; each shows an empty string when the model has no
	 * address for it.
	 */
	private final ValueLabel v_serverIP = new ValueLabel();

	private final ValueLabel v_lastsync = new ValueLabel();

	private final ValueLabel v_status = new ValueLabel();

	private final ValueLabel v_serverBackupIP1 = new ValueLabel();

	private final ValueLabel v_serverBackupIP2 = new ValueLabel();

	private final ValueLabel v_serverBackupIP3 = new ValueLabel();

	/**
	 * Unicast or broadcast mode, chosen from the model's mode flag.
	 */
	private final ValueLabel v_mode = new ValueLabel();

	/**
	 * Polling and timeout intervals, formatted with the seconds pattern.
	 */
	private final ValueLabel v_pollingInterval = new ValueLabel();

	private final ValueLabel v_timeoutInterval = new ValueLabel();



	// daylight saving time section

	private final ValueLabel v_dstStart = new ValueLabel();

	/**
	 * DST end text, built like the start text from sequence, day, month and hour.
	 */
	private final ValueLabel v_dstEnd = new ValueLabel();

	/**
	 * Shows the localized default bias, and only while a start or end text is present.
	 */
	private final ValueLabel v_dstBias = new ValueLabel();

	/**
	 * Shows whether DST is enabled; this flag also enables or greys out the start, end and bias
	 * labels.
	 */
	private final ValueLabel v_dstEnable = new ValueLabel();

	/**
	 * SNTP group panel, kept as a field because setModelObject retitles it after the layout is
	 * built.
	 */
	final GroupPanel p_sntp = new GroupPanel();
	/**
	 * Client-type row label; setVersionSupport shows it together with v_clientType only at support
	 * level 3.
	 */
	private final FieldLabel l_clientType = new FieldLabel(
	                                        		GlobalResources.getLocalString("SNTPView.Label.ClientType"));
	private final ValueLabel v_clientType = new ValueLabel();
	
	/**
	 * Created once, by the first setModelObject whose network element has a system date, and
	 * reused afterwards.
	 */
	private javax.swing.Timer timer;
	/**
	 * Timer period in milliseconds, 15 * 1000 = 15000.
	 */
	public final int FIFTEEN_SECOND = 15 * 1000;

	/**
	 * Starts the timer when ticked and stops it when cleared, through the listener added in
	 * addRefresh15Listener.
	 */
	private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

	/**
	 * Constructor
	 */
	public SNTPView() {
		// Registers this view under the SNTP view type before the tree label and title formats are
		// set.
		super(ConfigViewTypeSpecifier.SNTP);

		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
			"SNTPView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString(
			"SNTPView.TitleFormat"));
						
		// A failure while building the layout is only printed, so the view is still created, with
		// whatever parts were added before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#setVersionSupport(com.talnoTec.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport support) {
		// Passes 3 only when PM support is 3 and RT-as-peer support is 1; any other pair, such as
		// 3 and 0, passes 1.
		b_setPMDay.setSupport((support.getSysPMSupport() == 3 && support
				.getRtAsPeerSupport() == 1) ? 3 : 1);

		// The same support value goes to both halves of the client-type row, so the label and its
		// value are shown or hidden together.
		int ntpClientSupport = support.getNtpClientSupport();
		v_clientType.setSupport(ntpClientSupport);
		v_clientType.setVisible(ntpClientSupport == 3);

		l_clientType.setSupport(ntpClientSupport);
		l_clientType.setVisible(ntpClientSupport == 3);

	}

	/**
	 * @see ConfigView#setModelObject(ConfigScreenModel)
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The base class stores the model first; the code below relies on it when the timer later
		// calls getModel.
		super.setModelObject(model);
		if (model != null) {

			// Uses the alternate section title when the model reports NTP client support, and the
			// default title otherwise.
			if (model.isSupported(SupportItem.NTP_CLIENT)) {
				p_sntp.setTitle(GlobalResources.getLocalString(
					"SNTPView.SNTPSection.Title.8_0"));
			} else {
				p_sntp.setTitle(GlobalResources.getLocalString(
					"SNTPView.SNTPSectionTitle"));
			}
		}
		// A timer and listener are set up only when the network element has a system date object,
		// once for this view, so a later call reuses them. Selecting the check box then starts the
		// timer through that listener (the box fires its events even when it is already ticked).
		if(model!= null  &&  model.getMetaLightNE()!= null  && model.getMetaLightNE().getISystemDate()!= null){
			// Requests a refresh of the system date commands each time a model with a system date
			// is set, before the timer is set up.
			model.getMetaLightNE().getISystemDate().refreshAllCommands();
			if (timer == null) {
				addRefresh15Listener();
				createTimer();
			}
			refreshEvery15CheckBox.setSelected(true);
		}else if(timer != null){
			// The model has no system date, so polling stops; the timer and listener stay in place
			// for a later model.
			timer.stop();
		}

	}

	/**
	 * The listener reads the timer field when an event fires, so createTimer must have run before
	 * the box changes state; setModelObject calls both before ticking the box.
	 */
	private void addRefresh15Listener(){
		refreshEvery15CheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				int sate = evt.getStateChange();
				if (sate == ItemEvent.SELECTED)
					timer.start();
				else
					timer.stop();
			}
		});
	}

	/**
	 * Builds a repeating Swing timer whose action runs on the event dispatch thread; each tick
	 * casts the current model to SNTPModel and calls refreshSntp on it.
	 */
	private void createTimer() {
		timer = new javax.swing.Timer(FIFTEEN_SECOND, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This test reads the view's inherited model field, and the timer stops itself
				// once that field is null; the local below shadows the field only inside this
				// branch.
				if (model != null) {
					SNTPModel model = (SNTPModel) (getModel());
					model.refreshSntp();
				}
				else
					timer.stop();
			}
		});
	}
	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel() {
		// Base class refresh runs first; then every label of the view is filled in from the SNTP
		// model.
		super.refreshFromModel();

		// Expects a non-null model of type SNTPModel; any other model type throws here.
		SNTPModel model =
			(SNTPModel) (getModel());

		// Each server address that is null becomes an empty string, so no stale address is left on
		// screen.
		v_serverIP.setText((model.getPriServerIp() != null) ? model.getPriServerIp().toString() : "");
		v_serverBackupIP1.setText((model.getFirstBackupServerIp() != null) ? model.getFirstBackupServerIp().toString() : "");
		v_serverBackupIP2.setText((model.getSecondBackupServerIp() != null) ? model.getSecondBackupServerIp().toString() : "");
		v_serverBackupIP3.setText((model.getThirdBackupServerIp() != null) ? model.getThirdBackupServerIp().toString() : "");
		// Fills the interval into the localized seconds pattern; a null interval gives an empty
		// label instead of the pattern.
		v_pollingInterval.setText((model.getPollingInterval() != null) ? 
			MessageFormat.format(
				GlobalResources.getLocalString("SNTPView.SecondsFormat"),
				new Object[]{model.getPollingInterval().toString() }) : "");
		v_timeoutInterval.setText( (model.getTimeoutInterval() != null) ? 
			MessageFormat.format(
				GlobalResources.getLocalString("SNTPView.SecondsFormat"),
				new Object[]{model.getTimeoutInterval().toString()}) : "");
				
		// A null auto sync value counts as off, which hides the status and last sync text further
		// down.
		boolean isAutoSync = (model.getAutoSync() != null) ? model.getAutoSync().booleanValue() : false;
		// verifying first that autoSync is true 
		if (model.getStatus() != null && isAutoSync) {
			//A status of n_a is not displayed.
			if (model.getStatus().equals(SNTPStatus.NA)) {
				// The NA status shows as empty text, while ALERT below also turns the label red.
				v_status.setText("");
			} else {	
				v_status.setText(GlobalResources.getLocalString(model.getStatus()));
			}
			// Only ALERT uses the red foreground, and every other status goes back to the normal
			// value colour, so a cleared alert does not stay red.
			v_status.setForeground(
				(model.getStatus().equals(SNTPStatus.ALERT))
					? UIResources.getColorResource("ObjectArea.RedLabel.FG")
					: UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		} else {
			v_status.setText("");
		}

		// Only BoolYN.NO gives the NO text; every other value, null included, shows the YES text.
		v_autoSync.setText(
			(model.getAutoSync() == BoolYN.NO) ? GlobalResources.getLocalString("SNTPView.AutoSync.NO")
			: GlobalResources.getLocalString("SNTPView.AutoSync.YES"));

		// Only BoolYN.NO gives Unicast; every other value, null included, shows Broadcast.
		v_mode.setText(
			(model.getMode() == BoolYN.NO) ? GlobalResources.getLocalString("SNTPView.Mode.Unicast")
			: GlobalResources.getLocalString("SNTPView.Mode.Broadcast"));

		// The model date gives both the date label and the short time label.
		Date date = model.getDate();

		v_currentDate.setText(GlobalResources.yearFormatDate(date));
		v_currentTime.setText(GlobalResources.formatShortTime(date));

		// The GMT offset text is shown as the model returns it.
		v_gmtOffset.setText(model.getGMTOffset());

		// The DST enable label reuses the auto sync YES and NO texts.
		v_dstEnable.setText(
			(model.isEnabled()) ? GlobalResources.getLocalString("SNTPView.AutoSync.YES")
			: GlobalResources.getLocalString("SNTPView.AutoSync.NO"));


		// The start text is built only when all four parts are present; if any part is null the
		// label is left empty.
		if ( (model.getStartSeq() != null) &&
			(model.getStartDay() != null) &&
			(model.getStartMonth() != null) &&
			(model.getStartTime() != null)) {

			// The calendar is pinned to a fixed date with the start hour and zero minutes, only so
			// the hour can be formatted; a start time of 2 gives the short-time form of 2:00.
			Calendar cal = GlobalResources.getCalendar(new Date());
			cal.set(2004, Calendar.FEBRUARY, 1,
					model.getStartTime().intValue(), 0);
			String startTime = GlobalResources.formatShortTime(cal.
				getTime());

			// Arguments fill the DST pattern in this order: {0} sequence, {1} day, {2} month, {3}
			// formatted hour.
			v_dstStart.setText(
				MessageFormat.format(
					GlobalResources.getLocalString("SNTPView.DSTFormat"),
					new Object[] {
						model.getStartSeq(),
						model.getStartDay(),
						model.getStartMonth(),
						startTime
					}));

		} else {
			v_dstStart.setText("");
		}


		// Same four-part test and format as the start text, applied to the end values.
		if ( (model.getEndSeq() != null) &&
			(model.getEndDay() != null) &&
			(model.getEndMonth() != null) &&
			(model.getEndTime() != null)) {

			// Fixed date again, so only the end hour, at zero minutes, shows in the formatted
			// time.
			Calendar cal = GlobalResources.getCalendar(new Date());
			cal.set(2004, Calendar.FEBRUARY, 1,
					model.getEndTime().intValue(), 0);
			String endTime = GlobalResources.formatShortTime(cal.
				getTime());

			v_dstEnd.setText(
				MessageFormat.format(
					GlobalResources.getLocalString("SNTPView.DSTFormat"),
					new Object[] {
						model.getEndSeq(),
						model.getEndDay(),
						model.getEndMonth(),
						endTime
					}));
		} else {
			v_dstEnd.setText("");
		}

		// Decided from the label texts set just above, so this step must stay after both DST texts
		// are built.
		if ( (v_dstStart.getText().length() > 0) || (v_dstEnd.getText().length() > 0)) {
			// the default bias is shown only when a DST period is set
			v_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBiasDefault"));
		} else {
			v_dstBias.setText("");
		}

		// First pass: every SNTP value except the auto sync label is greyed out when auto sync is
		// off; later steps may re-enable some of them.
		v_mode.setEnabled(isAutoSync);
		v_pollingInterval.setEnabled(isAutoSync);
		v_timeoutInterval.setEnabled(isAutoSync);
		v_serverIP.setEnabled(isAutoSync);
		v_serverBackupIP1.setEnabled(isAutoSync);
		v_serverBackupIP2.setEnabled(isAutoSync);
		v_serverBackupIP3.setEnabled(isAutoSync);
		v_lastsync.setEnabled(isAutoSync);
		v_status.setEnabled(isAutoSync);
		
		// A value of -1 shows the never text; any other value is divided by 60 and shown in the
		// last sync pattern.
		Integer lastSynch = model.getLastsync();
		if(lastSynch != null  &&  isAutoSync){
		      if(lastSynch.intValue() == -1) 
			v_lastsync.setText( GlobalResources.getLocalString("SNTPView.LastsyncNever"));
		      else{
				// Integer division truncates before rounding, so 119 gives 1 and 120 gives 2.
				int lastSyncMinute = Math.round(lastSynch.intValue()/60);
				v_lastsync.setText( 
					MessageFormat.format(GlobalResources.getLocalString("SNTPView.LastsyncForamt"), (new Object[]{""+lastSyncMinute})  ));
		      }
		}else	v_lastsync.setText("");
		
		// A null mode counts as unicast. With auto sync on, broadcast mode greys out the polling,
		// timeout and server fields that the first pass enabled.
		boolean isBroadcast = (model.getMode() != null) ? model.getMode().booleanValue() : false;
		if (isAutoSync) {
			v_pollingInterval.setEnabled(!isBroadcast);
			v_timeoutInterval.setEnabled(!isBroadcast);
			v_serverIP.setEnabled(!isBroadcast);
			v_serverBackupIP1.setEnabled(!isBroadcast);
			v_serverBackupIP2.setEnabled(!isBroadcast);
			v_serverBackupIP3.setEnabled(!isBroadcast);
		}
		
		// The DST start, end and bias labels follow the model's enabled flag, separately from auto
		// sync.
		boolean isDSTOn = model.isEnabled();
		v_dstStart.setEnabled(isDSTOn);
		v_dstEnd.setEnabled(isDSTOn);
		v_dstBias.setEnabled(isDSTOn);

		// A null client type shows as empty text.
		Object clientType = model.getClientType();
		v_clientType.setText(clientType == null ? "" : clientType);

		// Last word on the polling interval: the NTP client type greys it out, and any other type
		// enables it, overriding the auto sync and broadcast steps above.
		if (S_NTPClientType.NTP.equals(clientType)) {
			v_pollingInterval.setEnabled(false);
		} else {
			v_pollingInterval.setEnabled(true);
		}
	}

	/**
	 * Builds the layout of the view.
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Layout for the whole view: system time, SNTP and daylight saving panels stacked in rows
		// 0 to 2, with the check box in row 3.
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		//=========================================Sys Time Section panel begin===========================================
		GroupPanel p_sysTime = new GroupPanel();
		//=========================================Sys Time Section panel end===========================================

		//=======================================SNTP config section panel begin = SubGroupPanel===========================================
		SubGroupPanel p_sntp_config = new SubGroupPanel();
		//=======================================SNTP config section panel end===========================================

		//=======================================SNTP details section panel begin=========================================== 
		SubGroupPanel p_sntp_detail = new SubGroupPanel();
		//=======================================SNTP details section panel end===========================================

		//==SysTime Section labels ==//
		FieldLabel l_currentTime = new FieldLabel();
		// Field labels are local, since only the value labels and buttons are updated after the
		// layout is built.
		FieldLabel l_currentDate = new FieldLabel();
		FieldLabel l_gmtOffset = new FieldLabel();

		//==SNTP section labels ==//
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

		//==Daylight saving section labels ==//
		FieldLabel l_dstEnd = new FieldLabel();
		FieldLabel l_dstBias = new FieldLabel();
		FieldLabel l_dstEnable = new FieldLabel();

	    //=======================================SNTP panel empty right  panel begin===========================================
					JPanel jPanel2 = new JPanel();
					// Empty transparent filler panel, placed in the SNTP panel at column 1, row 8
					// with vertical weight.
					GridLayout gridLayout1 = new GridLayout();
					jPanel2.setLayout(gridLayout1);
					gridLayout1.setHgap(4);
					jPanel2.setOpaque(false);
					
	    //=======================================SNTP panel empty right  panel end===========================================
    
		//=======================================Daylight saving panel begin === GroupPanel ===========================================
		GroupPanel p_daylightSaving = new GroupPanel();
		//=======================================Daylight saving panel end ===========================================
		FieldLabel l_dstStart = new FieldLabel();

		// The view uses a GridBagLayout, matching the constraints passed to each add below.
		this.setLayout(gridBagLayout1);

		p_sysTime.setTitle(GlobalResources.getLocalString(
			"SNTPView.SysTimeSectionTitle"));
		p_sntp.setTitle(GlobalResources.getLocalString(
			"SNTPView.SNTPSectionTitle"));
		p_sntp_config.setTitle(GlobalResources.getLocalString(
			"SNTPView.SNTPConfigSectionTitle"));
		p_sntp_detail.setTitle(GlobalResources.getLocalString(
			"SNTPView.SNTPDetailsSectionTitle"));

		b_sysTimeConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
		// The PM day button has dynamic refresh enabled and a separate caption for read-only
		// permission.
		b_setPMDay.setDynamicRefreshEnabled(true);
		b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
		b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));

		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("ServiceTestListView.AutoRefresh"));
		
		// Placeholder text until the first refreshFromModel; the client type value gets none and
		// starts blank.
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

		l_currentDate.setText(GlobalResources.getLocalString(
			"SNTPView.CurrentDate"));
		l_currentTime.setText(GlobalResources.getLocalString(
			"SNTPView.CurrentTime"));
		l_gmtOffset.setText(GlobalResources.getLocalString("SNTPView.GMTOffset"));
		l_autoSync.setText(GlobalResources.getLocalString("SNTPView.AutoSync"));
		l_serverIP.setText(GlobalResources.getLocalString("SNTPView.PriServerIP"));
		l_lastsync.setText(GlobalResources.getLocalString("SNTPView.Lastsync"));
		l_status.setText(GlobalResources.getLocalString("SNTPView.Status"));
		l_serverBackupIP1.setText(GlobalResources.getLocalString(
			"SNTPView.FirstServerIP"));
		l_serverBackupIP2.setText(GlobalResources.getLocalString(
			"SNTPView.SecondServerIP"));
		l_serverBackupIP3.setText(GlobalResources.getLocalString(
			"SNTPView.ThirdServerIP"));
		l_mode.setText(GlobalResources.getLocalString("SNTPView.Mode"));
		l_pollingInterval.setText(GlobalResources.getLocalString(
			"SNTPView.PollingInterval"));
		l_timeoutInterval.setText(GlobalResources.getLocalString(
			"SNTPView.TimeoutInterval"));
		l_dstEnd.setText(GlobalResources.getLocalString("SNTPView.DSTStop"));
		l_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBias"));
		l_dstEnable.setText(GlobalResources.getLocalString("SNTPView.DSTEnabled"));

		b_SNTPConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));

		b_daylightConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));

		p_daylightSaving.setTitle(GlobalResources.getLocalString(
			"SNTPView.DaylightSavingSectionTitle"));

		l_dstStart.setText(GlobalResources.getLocalString("SNTPView.DSTStart"));

														//-------------------Sys Time Section panel begin-------------------------------------
		p_sysTime.add(b_sysTimeConfig, new GridBagConstraints(3, 2, 2, 1, 0.0, 1.0
			, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
			new Insets( 5, 3, 0, 3), 0, 0));
		// Both buttons sit in row 2, anchored south-east and two columns wide, with the PM day
		// button starting one column left of the config button.
		p_sysTime.add(b_setPMDay, new GridBagConstraints(2, 2, 2, 1, 0.0, 1.0
			, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
			new Insets( 5, 0, 0, 3), 0, 0));
		// Rows 0 to 2 hold label and value pairs; the value column's weight of 1.0 takes the spare
		// width.
		p_sysTime.add(l_currentTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_currentDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentDate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_gmtOffset, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 0), 0, 0));
														//==================Sys Time Section panel end=============================================

														//=======================================SNTP config section panel begin=========================================== 
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0);

		// One constraints object is changed between adds; this works because GridBagLayout keeps
		// its own copy at each add.
		p_sntp_config.add(l_autoSync, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_autoSync, grids);

		// Each row resets to column 0 with the label insets, then moves to column 1 with weight
		// 1.0 and the narrower value insets.
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 19, 0, 0);
		
		// The client-type row sits in row 1 whether or not setVersionSupport shows it.
		p_sntp_config.add(l_clientType, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_clientType, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 19, 0, 0);

		p_sntp_config.add(l_mode, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_mode, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 19, 0, 0);

		p_sntp_config.add(l_pollingInterval, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_pollingInterval, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 19, 0, 0);

		p_sntp_config.add(l_timeoutInterval, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_timeoutInterval, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 19, 0, 0);

		p_sntp_config.add(l_serverIP, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);

		p_sntp_config.add(v_serverIP, grids);

		// The config button goes in column 2 of the row after the server address; the south-east
		// anchor and new insets set here are the last changes to grids.
		grids.gridx = 2;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.anchor = GridBagConstraints.SOUTHEAST;
		grids.insets = new Insets(0, 0, 5, 0);

		p_sntp_config.add(b_SNTPConfig, grids);

		//=======================================SNTP detail section panel begin =========================================== 
		p_sntp_detail.add(v_lastsync, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 0), 0, 0));
		// Status is row 0 and last sync row 1 of the details panel, each a label in column 0 and
		// its value in column 1.
		p_sntp_detail.add(l_lastsync, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_detail.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_detail.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		//=======================================SNTP details section panel end =========================================== 

		p_sntp.add(p_sntp_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(3, 5, 0, 0), 0, 0));
			
		// The details panel goes under the config panel; both fill the SNTP panel's width.
		p_sntp.add(p_sntp_detail, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(3, 5, 0, 0), 0, 0));
								
		// The filler panel goes in column 1, row 8 of the SNTP panel.
		p_sntp.add(jPanel2, new GridBagConstraints(1, 8, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets( 5, 0, 0, 3), 0, 0));
	

		//=======================================Daylight saving panel begin =========================================== 
		p_daylightSaving.add(b_daylightConfig, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 3), 0, 0));
		// Rows 0 to 2 of the daylight panel hold the enabled, start and end pairs, with the config
		// button also in row 2.
		p_daylightSaving.add(l_dstEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstStart, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstEnd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnd, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(3, 5, 0, 3), 0, 0));
	    // The bias label and value share the enabled row's column 1, moved right by left insets of
	    // 220 and 302 pixels so they sit beside the enabled value.
	    p_daylightSaving.add(l_dstBias,new GridBagConstraints(1,0,2,1,0.0,0.0
	    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3,220,0,0),0,0)); 
	    p_daylightSaving.add(v_dstBias,new GridBagConstraints(1,0,1,1,0.0,0.0
	    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3,302,0,0),0,0));

	    //=======================================Daylight saving panel end =========================================== 

	    // add all three groupings to this view

	    this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	    		new Insets( 0, 0, 5, 0),3,0)); 
	    
	    // The SNTP panel sits between the system time and daylight panels and fills the view's
	    // width.
	    this.add(p_sntp, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
	    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	    		new Insets(0,0,0,0),0,0));
	    
	    // The daylight panel is the only one with vertical weight 1.0, so it takes the spare
	    // height and pushes the check box to the bottom.
	    this.add(p_daylightSaving, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
	    		,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
	    		new Insets( 3, 0, 0, 0),0,0)); 
	    
		// The auto-refresh box goes in row 3, anchored south and stretched across the view.
		this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
					, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
					new Insets( 3, 10 , 5, 0), 0, 0));
	    


	}

	/**
	 * Ties each button to its dialog class, and all but the PM day button to that dialog's command
	 * list; the PM day button stays enabled for read-only users.
	 */
	public void initButtonsActions() {
		b_setPMDay.setEnabledOnReadOnly(true);
		b_setPMDay.setDialogToInvoke(PMDayDialogContent.class);

		b_sysTimeConfig.setDialogToInvoke(
			AdjustTimeDialogContent.class);
		b_sysTimeConfig.setTl1Commands(AdjustTimeDialogContent.getTl1Command());

		b_daylightConfig.setDialogToInvoke(DSTDialogContent.class);
		
		b_daylightConfig.setTl1Commands(DSTDialogContent.getTl1Command());

		b_SNTPConfig.setDialogToInvoke(
			SNTPConfigDialogContent.class);
		
		b_SNTPConfig.setTl1Commands(SNTPConfigDialogContent.getTl1Command());
		
	}

	
}

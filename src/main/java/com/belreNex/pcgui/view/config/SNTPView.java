/*
 * Shows one configuration screen's system time, SNTP settings and daylight saving data as
 * read-only labels, with buttons that open edit dialogs. The constructor builds localized formats
 * and calls jbInit once, which lays out three stacked groups filled with "---" placeholders.
 * setModelObject attaches the model and asks its system date object to refresh its commands.
 * refreshFromModel then casts the model to SNTPModel, copies its values into the labels, and
 * enables or disables fields by auto sync, broadcast mode and DST state. initButtonsActions binds
 * the four buttons to their dialog classes, and setVersionSupport gates the PM day button.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.mlenum.SNTPStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SNTPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AdjustTimeDialogContent;
import com.belreNex.pcgui.view.dialog.DSTDialogContent;
import com.belreNex.pcgui.view.dialog.PMDayDialogContent;
import com.belreNex.pcgui.view.dialog.SNTPConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

/**
 * A class representing view of the SNTP data inside the configuration screen.
 *
 */
public class SNTPView extends ConfigView implements IMultiView{
    
    
    /**
     * Value labels of the system time group, filled from the model's date and GMT offset on every
     * refresh.
     */
    private final ValueLabel v_currentTime = new ValueLabel();
    private final ValueLabel v_currentDate = new ValueLabel();
    private final ValueLabel v_gmtOffset = new ValueLabel();
    /**
     * The buttons carry no dialog until initButtonsActions is called, so that call must follow
     * construction before they are useful.
     */
    private final DynamicButton b_setPMDay = new DynamicButton();
    private final DynamicButton b_sysTimeConfig = new DynamicButton();
    private final DynamicButton b_SNTPConfig = new DynamicButton();
    private final DynamicButton b_daylightConfig = new DynamicButton();
    
    
    /**
     * Shows the YES text unless auto sync is exactly BoolYN.NO, so a null auto sync value still
     * reads YES.
     */
    private final ValueLabel v_autoSync = new ValueLabel();
    
    private final ValueLabel v_serverIP = new ValueLabel();
    
    /**
     * Minutes since the last sync, the "never" text for the model value -1, or blank when auto
     * sync is off.
     */
    private final ValueLabel v_lastsync = new ValueLabel();
    
    /**
     * Status text, drawn in the red label color only when the status is ALERT.
     */
    private final ValueLabel v_status = new ValueLabel();
    
    /**
     * Backup server addresses, blank when the model value is null and enabled only while auto sync
     * is on in unicast mode.
     */
    private final ValueLabel v_serverBackupIP1 = new ValueLabel();
    private final ValueLabel v_serverBackupIP2 = new ValueLabel();
    private final ValueLabel v_serverBackupIP3 = new ValueLabel();
    
    /**
     * Mode, polling and timeout values of the SNTP config subgroup; polling and timeout are
     * enabled only in unicast auto sync.
     */
    private final ValueLabel v_mode = new ValueLabel();
    private final ValueLabel v_pollingInterval = new ValueLabel();
    private final ValueLabel v_timeoutInterval = new ValueLabel();

    /**
     * Daylight saving labels; start, end and bias are disabled while DST is off, but the enable
     * label itself stays active.
     */
    private final ValueLabel v_dstStart = new ValueLabel();
    private final ValueLabel v_dstEnd = new ValueLabel();
    private final ValueLabel v_dstBias = new ValueLabel();
    private final ValueLabel v_dstEnable = new ValueLabel();
    
    /**
     * Builds a new <code>SNTPView</code>, with it's UI components and tags.
     * Set the values of the <code>treeLabelFormat</code> and
     * <code>titleFormat</code> fields, implemented by it super class
     * <code>ConfigView</code>.
     */
    public SNTPView() {
        // The type specifier passed up tells ConfigView which configuration screen this view
        // serves.
        super(ConfigViewTypeSpecifier.SNTP);

        // treeLabelFormat and titleFormat are inherited fields, built here from localized pattern
        // strings so the superclass can format the tree label and title.
        this.treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString(
                    "SNTPView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(
                GlobalResources.getLocalString(
                    "SNTPView.TitleFormat"));
        // A layout failure is only printed, so the constructor still returns a view, possibly with
        // only part of its layout built.
        try {
            this.jbInit();
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Passes support level 3 only when the PM support value is 3 and the peer support value is 1,
     * otherwise 1; for example, PM 3 with peer 0 gives 1.
     */
    public void setVersionSupport(MLSupport support) {
    	// enabled only if support RT_PEER and PMDay support 
		b_setPMDay.setSupport(support.getSysPMSupport() == 3 
				&& support.getRtAsPeerSupport() == 1 ?
				3 : 1);
	}
    
    public void setModelObject(ConfigScreenModel model)
    {
    	// The superclass stores the model first; the system date refresh below reads the model
    	// through the argument, not the stored copy.
    	super.setModelObject(model);
    	// Each link of the chain is checked for null, so a missing model, network element or
    	// system date simply skips the command refresh.
    	if(model != null && model.getMetaLightNE() != null && model.getMetaLightNE().getISystemDate() != null){
    		model.getMetaLightNE().getISystemDate().refreshAllCommands();
    	}
    }
    /**
     * This method is invoked by the observed model object to notify
     * this view that it must refresh and update to display the current
     * state of the model.
     * This method assumes that the model object has been set and so,
     * cast it to the <code>SNTPModel</code> class and fill the view
     * with the correct data.
     */
    public void refreshFromModel() {
        // Superclass refresh runs first, then every field of this view is rewritten from the
        // current model state.
        super.refreshFromModel();
        
        // Precondition: the stored model must be an SNTPModel and must already be set, otherwise
        // the cast or the first getter fails.
        SNTPModel snmp = (SNTPModel)getModel();
        
        // server IPs
        this.v_serverIP.setText((snmp.getPriServerIp() != null) ? snmp.getPriServerIp().toString() : "");
        // Backup addresses follow the primary's rule: toString of the value, or an empty string
        // when the value is null.
        this.v_serverBackupIP1.setText((snmp.getFirstBackupServerIp() != null) ? snmp.getFirstBackupServerIp().toString() : "");
        this.v_serverBackupIP2.setText((snmp.getSecondBackupServerIp() != null) ? snmp.getSecondBackupServerIp().toString() : "");
        this.v_serverBackupIP3.setText((snmp.getThirdBackupServerIp() != null) ? snmp.getThirdBackupServerIp().toString() : "");
        
        // polling and timeout
        this.v_pollingInterval.setText((snmp.getPollingInterval() != null) ? MessageFormat.format( GlobalResources.getLocalString("SNTPView.SecondsFormat"), snmp.getPollingInterval().toString()) : "");
        // The interval's string form fills the localized seconds pattern; a null interval leaves
        // the field blank rather than showing "null".
        this.v_timeoutInterval.setText((snmp.getTimeoutInterval() != null) ? MessageFormat.format( GlobalResources.getLocalString("SNTPView.SecondsFormat"), snmp.getTimeoutInterval().toString()) : "");
        
        // sync status is shown only when auto sync is on
        boolean isAutoSync = snmp.getAutoSync() != null ? snmp.getAutoSync().booleanValue() : false;
        // Status appears only when it is non-null and auto sync is on; a null auto sync value
        // counts as off here.
        if (snmp.getStatus() != null && isAutoSync) {
            // The NA status is shown as an empty field rather than as localized text.
            if (snmp.getStatus().equals(SNTPStatus.NA))
            {
                v_status.setText("");
            }
            else
            {
                // The status value itself is the lookup argument for its localized text.
                v_status.setText(GlobalResources.getLocalString(snmp.getStatus()));
            }
            // The color is set on every refresh, so a label that was red for ALERT returns to the
            // normal color once the status changes.
            v_status.setForeground(!snmp.getStatus().equals(SNTPStatus.ALERT) ? UIResources.getColorResource("ObjectArea.ValueLabel.FG") : UIResources.getColorResource("ObjectArea.RedLabel.FG"));
        }
        else
        {
            // Only the text is cleared here; the foreground keeps whatever color the last shown
            // status set.
            v_status.setText("");
        }

        
        // enabled or disabled mode
        v_autoSync.setText((snmp.getAutoSync() == BoolYN.NO) ? GlobalResources.getLocalString("SNTPView.AutoSync.NO") : GlobalResources.getLocalString("SNTPView.AutoSync.YES"));
        
        // broadcast or unicast mode
        this.v_mode.setText((snmp.getMode() == BoolYN.NO) ? GlobalResources.getLocalString("SNTPView.Mode.Unicast") : GlobalResources.getLocalString("SNTPView.Mode.Broadcast"));
        
        // One Date feeds both the date and the time label, so the two always come from the same
        // instant.
        Date date = snmp.getDate();
        this.v_currentDate.setText(GlobalResources.yearFormatDate(date));
        this.v_currentTime.setText(GlobalResources.formatShortTime(date));
        // The GMT offset is already a string in the model and is shown as is.
        this.v_gmtOffset.setText(snmp.getGMTOffset());
        // DST enabled state reuses the auto sync YES/NO strings rather than having its own.
        this.v_dstEnable.setText((snmp.isEnabled() ? GlobalResources.getLocalString("SNTPView.AutoSync.YES") : GlobalResources.getLocalString("SNTPView.AutoSync.NO")));
        
        // Daylight saving data
        if (snmp.getStartSeq() != null && snmp.getStartDay() != null && snmp.getStartMonth() != null && snmp.getStartTime() != null )
        {
            // Calendar.set with month 1 means February because months are zero based; only the
            // hour comes from the model and minutes are forced to 0, while seconds and
            // milliseconds keep the current time's values. For example, start time 2 is formatted
            // as the 2:00 short time.
            Calendar cal = GlobalResources.getCalendar(new Date());
            cal.set(2004, 1, 1, snmp.getStartTime().intValue(), 0);
            String startTime =  GlobalResources.formatShortTime(cal.getTime());
            // DSTFormat receives sequence, day, month and the formatted time as arguments {0} to
            // {3}; all four values must be non-null, else the field is blank.
            this.v_dstStart.setText(MessageFormat.format(GlobalResources.getLocalString("SNTPView.DSTFormat"),
                    									snmp.getStartSeq(),
                    									snmp.getStartDay(),
                    									snmp.getStartMonth(),
                    									startTime));
        }
        else
        	this.v_dstStart.setText("");
        
        // End of DST uses the same rules and format as the start, with its own four model values.
        if (snmp.getEndSeq() != null && snmp.getEndDay() != null && snmp.getEndMonth() != null && snmp.getEndTime() != null )
        {
            Calendar cal = GlobalResources.getCalendar(new Date());
            cal.set(2004, 1, 1, snmp.getEndTime().intValue(), 0);
            String endTime =  GlobalResources.formatShortTime(cal.getTime());
            this.v_dstEnd.setText(MessageFormat.format(GlobalResources.getLocalString("SNTPView.DSTFormat"),
            										  snmp.getEndSeq(),
            										  snmp.getEndDay(),
            										  snmp.getEndMonth(),
            										  endTime));
        }
        else
            this.v_dstEnd.setText("");
        
        // only when start or end is set, show the time it will be added
        if ((this.v_dstStart.getText().length() > 0) || (this.v_dstEnd.getText().length() > 0))
        	this.v_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBiasDefault"));
        else
            this.v_dstBias.setText("");
        
        // enable all the fields related to enabled feature 
        // and disable unicast/broadcast related fields
        // at first enable all the fields
        this.v_mode.setEnabled(isAutoSync);
        // First pass: all SNTP fields follow auto sync; the broadcast block below may then disable
        // the unicast fields again. Mode, last sync and status keep the state set here.
        this.v_pollingInterval.setEnabled(isAutoSync);
        this.v_timeoutInterval.setEnabled(isAutoSync);
        this.v_serverIP.setEnabled(isAutoSync);
        this.v_serverBackupIP1.setEnabled(isAutoSync);
        this.v_serverBackupIP2.setEnabled(isAutoSync);
        this.v_serverBackupIP3.setEnabled(isAutoSync);
        // Last sync and status are enabled with auto sync, matching their text being blank when
        // auto sync is off.
        this.v_lastsync.setEnabled(isAutoSync);
        this.v_status.setEnabled(isAutoSync);
        
        // if auto sync is enabled, display last time synced with server (in minutes)
        if (snmp.getLastsync() != null && isAutoSync) {
            // The model value -1 means no sync has happened and selects the "never" text.
            if (snmp.getLastsync().intValue() == -1)
                this.v_lastsync.setText(GlobalResources.getLocalString("SNTPView.LastsyncNever"));
            else
            {
                // The model value is in seconds; integer division truncates before Math.round sees
                // it, so 119 seconds shows as 1 minute. The minute is passed as a string, so
                // MessageFormat adds no number grouping.
                int lastSyncMinute = Math.round(snmp.getLastsync().intValue()/60);
            	this.v_lastsync.setText(MessageFormat.format(GlobalResources.getLocalString("SNTPView.LastsyncForamt"), ""+lastSyncMinute));
            }
        }
        else
            this.v_lastsync.setText("");

        // then disable the unicast related fields, if in broadcast mode
        boolean isBroadcast = (snmp.getMode() != null) ? snmp.getMode().booleanValue() : false;
        // Runs only with auto sync on, so in broadcast mode the unicast-only fields end disabled;
        // a null mode counts as unicast here, though the mode label shows Broadcast for anything
        // but NO.
        if (isAutoSync)
        {
            this.v_pollingInterval.setEnabled(!isBroadcast);
            this.v_timeoutInterval.setEnabled(!isBroadcast);
            this.v_serverIP.setEnabled(!isBroadcast);
            this.v_serverBackupIP1.setEnabled(!isBroadcast);
            this.v_serverBackupIP2.setEnabled(!isBroadcast);
            this.v_serverBackupIP3.setEnabled(!isBroadcast);
        }
        
        // disable second part of Daylight Saving Time, if enabled is set to false
        boolean isDSTOn = snmp.isEnabled();
        // Start, end and bias depend on the DST enable flag; their text is still filled even when
        // they are disabled.
        this.v_dstStart.setEnabled(isDSTOn);
        this.v_dstEnd.setEnabled(isDSTOn);
        this.v_dstBias.setEnabled(isDSTOn);
        
    }
    
    /**
     * Initialize and lay out the UI components of the <code>SNTPView</code>
     * component.
     * This method is called exactly once from this object constructor.
     */
    private void jbInit() throws Exception {
        // Only labels and buttons that refreshFromModel or initButtonsActions use are fields;
        // group panels and field labels stay local to this method.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_sysTime = new GroupPanel();
        GroupPanel p_sntp = new GroupPanel();
        SubGroupPanel p_sntp_config = new SubGroupPanel();
        SubGroupPanel p_sntp_detail = new SubGroupPanel();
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
        JPanel jPanel2 = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        GroupPanel p_daylightSaving = new GroupPanel();
        FieldLabel l_dstStart = new FieldLabel();
        
        // The view stacks three groups in one column: system time in row 0, SNTP in row 1,
        // daylight saving in row 2.
        this.setLayout(gridBagLayout1);
        
        p_sysTime.setTitle(GlobalResources.getLocalString("SNTPView.SysTimeSectionTitle"));
        p_sntp.setTitle(GlobalResources.getLocalString("SNTPView.SNTPSectionTitle"));
        p_sntp_config.setTitle(GlobalResources.getLocalString("SNTPView.SNTPConfigSectionTitle"));
        p_sntp_detail.setTitle(GlobalResources.getLocalString("SNTPView.SNTPDetailsSectionTitle"));
        
        b_sysTimeConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
        // The PM day button gets dynamic refresh and a second, read-only-permission text, which
        // pairs with setEnabledOnReadOnly in initButtonsActions.
        b_setPMDay.setDynamicRefreshEnabled(true);
        b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
        b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay")); 
        
        // "---" placeholders stay visible until the first refreshFromModel replaces them.
        this.v_autoSync.setText("---");
        this.v_mode.setText("---");
        this.v_pollingInterval.setText("---");
        this.v_timeoutInterval.setText("---");
        this.v_serverIP.setText("---");
        this.v_lastsync.setText("---");
        this.v_status.setText("---");
        this.v_serverBackupIP1.setText("---");
        this.v_serverBackupIP2.setText("---");
        this.v_serverBackupIP3.setText("---");
        this.v_currentTime.setText("---");
        this.v_currentDate.setText("---");
        this.v_gmtOffset.setText("---");
        this.v_dstStart.setText("---");
        this.v_dstEnd.setText("---");
        this.v_dstBias.setText("---");
        this.v_dstEnable.setText("---");
        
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
        // jPanel2 uses a grid layout with a 4 pixel horizontal gap and is transparent; it is
        // placed at p_sntp cell (1,8) with vertical weight 1.
        jPanel2.setLayout(gridLayout1);
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        b_daylightConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
        p_daylightSaving.setTitle(GlobalResources.getLocalString("SNTPView.DaylightSavingSectionTitle"));
        l_dstStart.setText(GlobalResources.getLocalString("SNTPView.DSTStart"));
        // The system time group spans the width with 3 pixels of internal horizontal padding and a
        // 5 pixel gap below it.
        this.add(p_sysTime, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,5,0),3,0));
        // Both buttons sit in row 2 next to the GMT offset, anchored to the bottom right, with
        // vertical weight 1 pushing them down.
        p_sysTime.add(b_sysTimeConfig, new GridBagConstraints(3, 2, 2, 1, 0.0, 1.0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE, new Insets(5, 3, 0, 3), 0, 0));
        p_sysTime.add(b_setPMDay, new GridBagConstraints(2, 2, 2, 1, 0.0, 1.0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        // Labels go in column 0 with a 19 pixel left inset and values in column 1 with 5; every
        // group here repeats this two-column pattern.
        p_sysTime.add(l_currentTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_currentTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sysTime.add(l_currentDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_currentDate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sysTime.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_sysTime.add(v_gmtOffset, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        // Config subgroup rows 0 to 4 hold auto sync, mode, polling interval, timeout interval and
        // primary server address.
        p_sntp_config.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sntp_config.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_config.add(l_mode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sntp_config.add(v_mode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_config.add(l_pollingInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_sntp_config.add(v_pollingInterval, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_config.add(l_timeoutInterval, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_sntp_config.add(v_timeoutInterval, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_config.add(v_serverIP, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_config.add(l_serverIP, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        // Detail subgroup shows status in row 0 and last sync in row 1, anchored west rather than
        // northwest.
        p_sntp_detail.add(v_lastsync, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_detail.add(l_lastsync, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_sntp_detail.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp_detail.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        // The SNTP group holds the config subgroup above the detail subgroup, both stretched
        // horizontally.
        this.add(p_sntp, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
        p_sntp.add(p_sntp_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp.add(p_sntp_detail, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
        p_sntp.add(jPanel2, new GridBagConstraints(1, 8, 1, 1, 0.0, 1.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(5, 0, 0, 3), 0, 0));
        // The SNTP config button sits in column 2, on the same row as the primary server address.
        p_sntp_config.add(b_SNTPConfig, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,new Insets(0, 0, 5, 0), 0, 0));
        // Vertical weight 1 gives the daylight group the view's spare height, and the north anchor
        // keeps its content at the top.
        this.add(p_daylightSaving, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(3, 0, 0, 0), 0, 0));
        // The daylight config button is anchored top right in row 2, the end-of-DST row.
        p_daylightSaving.add(b_daylightConfig, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0, 0, 0, 3), 0, 0));
        p_daylightSaving.add(l_dstEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_daylightSaving.add(v_dstEnable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 3), 0, 0));

        p_daylightSaving.add(l_dstStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_daylightSaving.add(v_dstStart,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 3), 0, 0));
        p_daylightSaving.add(l_dstEnd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_daylightSaving.add(v_dstEnd, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 5, 0, 3), 0, 0));
        // Bias label and value share cell (1,0) with the DST enable value; left insets of 220 and
        // 302 pixels shift them right so they read as one row.
        p_daylightSaving.add(l_dstBias, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 220, 0, 0), 0, 0));
        p_daylightSaving.add(v_dstBias, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 302, 0, 0), 0, 0));
    }
    
    /**
     * Initialize invocation of dialog objects for various dialog to invoke
     */
    public void initButtonsActions(){
    	// The PM day button stays enabled under read-only access and, unlike the other three
    	// buttons, gets no command list.
    	b_setPMDay.setEnabledOnReadOnly(true);
    	b_setPMDay.setDialogToInvoke(PMDayDialogContent.class);
    	
        // Each remaining button gets its dialog class plus the command list from that dialog's
        // static getTl1Command.
        this.b_sysTimeConfig.setDialogToInvoke(AdjustTimeDialogContent.class);
        this.b_sysTimeConfig.setTl1Commands(AdjustTimeDialogContent.getTl1Command());
        
        this.b_daylightConfig.setDialogToInvoke(DSTDialogContent.class);
        this.b_daylightConfig.setTl1Commands(DSTDialogContent.getTl1Command());
        
        this.b_SNTPConfig.setDialogToInvoke(SNTPConfigDialogContent.class);
        this.b_SNTPConfig.setTl1Commands(SNTPConfigDialogContent.getTl1Command());
        
    }

}

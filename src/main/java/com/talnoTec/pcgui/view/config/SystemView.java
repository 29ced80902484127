/*
 * Shows the system configuration and runtime details of one network element in a Swing panel, with
 * the inherited alarms table between the configuration section and the details section. The
 * constructor builds the fixed layout with placeholder text. setModelObject then attaches the
 * SystemModel and adapts captions and optional buttons to the product. setVersionSupport shows or
 * hides rows and rebuilds the details button row from support levels, and refreshFromModel writes
 * localized values from the model into the value labels. Buttons either open dialog classes
 * registered in initButtonsActions or run a confirmed TL1 operation inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.COClockModel;
import com.talnoTec.pcgui.model.config.MgmtInterfacesModel;
import com.talnoTec.pcgui.model.config.SWReleaseModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.dialog.AdjustTimeDialogContent;
import com.talnoTec.pcgui.view.dialog.LicenseDialogContent;
import com.talnoTec.pcgui.view.dialog.PMDayDialogContent;
import com.talnoTec.pcgui.view.dialog.SysStatisticsDialogContent;
import com.talnoTec.pcgui.view.dialog.SystemConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SystemRebootDialogContent;
import com.talnoTec.pcgui.view.dialog.TIDConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Panel to view the system details.
 */
public class SystemView extends AlarmedConfigView
{
    /**
     * Name handed to PropertiesFileUtil for the settings file read by this view.
     */
    public static final String INI_FILE_NAME = "metaassist.ini";

    /**
     * Static, so every SystemView instance reads the same settings object; in this class only
     * isSupportDisableResetButton reads it.
     */
    private static PropertiesFileUtil iniFile = new PropertiesFileUtil(INI_FILE_NAME);

    /**
     * Software status caption; it is a field rather than a local in jbInit because
     * setVersionSupport toggles its visibility.
     */
    private final FieldLabel l_SWStatus = new FieldLabel();

    /**
     * Value labels start as "---" in jbInit and keep that text until refreshFromModel overwrites
     * them.
     */
    private final ValueLabel v_Model = new ValueLabel();
    private final ValueLabel v_LastBoot = new ValueLabel();
    private final ValueLabel v_SWStatus = new ValueLabel();
    /**
     * Right-aligned action button row of the details section; setVersionSupport empties it with
     * removeAll and re-adds only the buttons the support levels allow, so anything added before
     * that call is dropped.
     */
    private final JPanel panelButtonDetails = new JPanel();
    /**
     * Second right-aligned row, one grid row below panelButtonDetails; only b_DisableResetButton
     * is ever added to it, in setModelObject, and setVersionSupport never clears it.
     */
    private final JPanel panelButtonDetails1 = new JPanel();

    private final ValueLabel v_CTCMode = new ValueLabel();
    private final ValueLabel v_NodeType = new ValueLabel();
    /**
     * Its text comes from the SystemView.DRBMode key in setModelObject, not from jbInit, and the
     * row is visible only when the CTC support level equals 3.
     */
    private final FieldLabel l_CTCMode = new FieldLabel();
    private final FieldLabel l_RunningSW = new FieldLabel();
    private final ValueLabel v_RunningSW = new ValueLabel();
    private final FieldLabel l_MLUAutoProv = new FieldLabel();
    private final ValueLabel v_MLUAutoProv = new ValueLabel();
    private final FieldLabel l_OutRelays = new FieldLabel();
    private final FieldLabel l_IP = new FieldLabel();
    private final FieldLabel l_TimingRef = new FieldLabel();
    /**
     * Holds the link buttons b_SWRelease, b_MngIface and b_TimingRef; setVersionSupport shows it
     * only when getRtAsPeerSupport() equals 3.
     */
    private final JPanel jPanel6 = new JPanel();
    /**
     * Each link button gets a navigate: action command in refreshFromModel; b_TimingRef is also
     * hidden unless the node configuration is CO.
     */
    private final LinkButton b_TimingRef = new LinkButton();
    private final LinkButton b_SWRelease = new LinkButton();
    private final LinkButton b_MngIface = new LinkButton();

    private final ValueLabel v_IP = new ValueLabel();
    /**
     * Shows the selected timing reference; refreshFromModel fills it only when the NE supports
     * SupportItem.SYS_CLK.
     */
    private final ValueLabel v_TimingRef1 = new ValueLabel();

    private final FieldLabel l_CraftRate = new FieldLabel();
    private final ValueLabel v_CraftRate = new ValueLabel();

    private final GridBagLayout gridBagLayout5 = new GridBagLayout();

    private final FieldLabel l_SDUProt = new FieldLabel();
    /**
     * Its caption becomes the SystemView.Seal.ML700 text on non-CPE Model 700 units at TL1 7.1.4
     * and up; both setModelObject and setVersionSupport change its visibility, so the later call
     * wins.
     */
    private final FieldLabel l_Seal = new FieldLabel();
    
    private final FieldLabel l_SDUAutoUpgr = new FieldLabel();
	/**
	 * Placed in the same grid cells as the SDU auto-upgrade pair by setLeftPanelConfig; its value
	 * label is always set to the ON text.
	 */
	private final FieldLabel l_CPEAutoUpgr = new FieldLabel();

	private final FieldLabel l_MLUProt = new FieldLabel();

    private final ValueLabel v_MLUProt = new ValueLabel();
    private final ValueLabel v_SDUAutoUpgr = new ValueLabel();
    private final ValueLabel v_CPEAutoUpgr = new ValueLabel();
    private final ValueLabel v_SDUProt = new ValueLabel();
    private final ValueLabel v_Seal = new ValueLabel();

    private final ValueLabel v_OutRelays = new ValueLabel();
    private final ValueLabel v_TimingRef2 = new ValueLabel();

    private final FieldLabel l_clkLock = new FieldLabel();
    private final ValueLabel v_clkLock = new ValueLabel();

	/**
	 * The high-rates pair and the total-rate pair are alternatives: refreshFromModel hides one of
	 * them depending on SupportItem.TOTAL_RATE.
	 */
	private final FieldLabel l_hrates = new FieldLabel();
    private final ValueLabel v_hrates = new ValueLabel();

	private final FieldLabel l_totalrate = new FieldLabel();
    private final ValueLabel v_totalrate = new ValueLabel();

    private final FieldLabel l_preset = new FieldLabel();
	private final ValueLabel v_preset = new ValueLabel();

	/**
	 * The alarm LED value is the raw string from model.getAlarmLed(), not localized; the pair is
	 * shown unless the DIP-switch support level equals 1.
	 */
	private final FieldLabel l_alarmLed = new FieldLabel();
    private final ValueLabel v_alarmLed = new ValueLabel();


    /**
     * Localized from model.getStandard(), or empty when that is null; the caption text depends on
     * the product model and is chosen in setModelObject.
     */
    private final ValueLabel v_standard = new ValueLabel();
    private final FieldLabel l_standard = new FieldLabel();

    private final ValueLabel v_CPUUtilization = new ValueLabel();
    private final ValueLabel v_RAMUsed = new ValueLabel();

    /**
     * Visible, and appended to the button row, only when getCpuMemGraph() equals 3; it opens
     * SysStatisticsDialogContent.
     */
    private final DynamicButton b_MonitorUsage = new DynamicButton();

    /**
     * Package-private; opens SystemConfigDialogContent with that class's TL1 commands.
     */
    final DynamicButton b_Config = new DynamicButton();

    /**
     * Added to panelButtonDetails only in setModelObject when the SystemModel reports battery
     * turn-off support; its listener calls turnOffStorageBattery.
     */
    private final DynamicButton b_BatteryOff = new DynamicButton();
    
    /**
     * Added to panelButtonDetails1 only when isSupportDisableResetButton returns true; its
     * listener calls disableResetButton.
     */
    private final DynamicButton b_DisableResetButton = new DynamicButton();

    /**
     * Dynamic refresh is enabled in jbInit, and setVersionSupport gives it support level 3 only
     * when both the system PM and the RtAsPeer levels equal 3, otherwise 1.
     */
    private final DynamicButton b_setPMDay = new DynamicButton(); 

    /**
     * Its action command is chosen in setModelObject and its dialog or error message in
     * initButtonsActions, both from isDrbSupprotByHW; it stays enabled for non-admin users.
     */
    private final DynamicButton b_DRBLicense = new DynamicButton();
    
    /**
     * Its text is set in jbInit and again on every refreshFromModel pass that has an NE.
     */
    private final DynamicButton b_TID = new DynamicButton();

    private final DynamicButton b_Restart = new DynamicButton();

    /**
     * Kept in the rebuilt button row only when getSNTPSupport() equals 1.
     */
    private final DynamicButton b_DateTime = new DynamicButton();

    /**
     * Constructor.
     */
    public SystemView()
    {
        super(ConfigViewTypeSpecifier.SYSTEM);
        // Tree label and title patterns are localized strings stored in inherited MessageFormat
        // fields.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TitleFormat"));
        // Any exception from jbInit is printed and swallowed, so the view is still constructed,
        // possibly with only part of its layout.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * True only when the ini file sets DISABLE_RESET_BUTTON to true and the NE supports TL1 7.0.5
	 * and up; a missing property gives false. It reads the inherited model field, so a model must
	 * already be attached.
	 */
	private boolean isSupportDisableResetButton() {
		Boolean temp = iniFile.getBooleanProperty(MetaAssistIniProperties.DISABLE_RESET_BUTTON.getPropertyName());
		if (temp != null) {
			return temp.booleanValue() && model.getIProductSupport().isTl1VerSupport_7_0_5andUp();
		}
		return false;
	}

    /**
     * The model must be a SystemModel that also implements AlarmsContainer, because it is cast to
     * both types.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // The alarms table container is set before the null check, so passing null also detaches
        // the table; casting null does not throw.
        super.getAlarmsTable().setContainer((AlarmsContainer)model);
        if (model == null)
        {
            return;
        }
        l_CTCMode.setText(GlobalResources.getLocalString("SystemView.DRBMode"));
        // Caption for the standard row: 650S or SDU455G first, then other 650 units, then the
        // 68xxES, 69xxES and 69xxE families; any other product keeps the generic caption set in
        // jbInit.
        if (model.getMetaLightNE().getIProductSupport().isModel650S() || model.getMetaLightNE().getIProductSupport().isSDU455G())
        {
            l_standard.setText(GlobalResources.getLocalString("SystemView.label.StandardSSMDSX1"));
        }
        else if (model.getMetaLightNE().getIProductSupport().isModel650())
        {
            // Model DSX1 but not 650S
            l_standard.setText(GlobalResources.getLocalString("SystemView.label.StandardDSX1"));
        }
        else if ( model.getMetaLightNE().getIProductSupport().isModel68xxES()
        		|| model.getMetaLightNE().getIProductSupport().isModel69xxES() 
        		|| model.getMetaLightNE().getIProductSupport().isModel69xxE())
        {
            l_standard.setText(GlobalResources.getLocalString("SystemView.label.StandardSSM"));
        }

        // The DRB license button either opens LicenseDialogContent or shows the HwNotSupportDRB
        // error, matching what initButtonsActions registers for the same flag.
        boolean isHWSupport = ((SystemModel) model).isDrbSupprotByHW();
        b_DRBLicense.setActionCommand(isHWSupport
            ? "invokedialog:com.talnoTec.pcgui.view.dialog.LicenseDialogContent"
            : "showerror:SystemView.ErrorMsg.HwNotSupportDRB");
        
        // Appends the battery button to the details row; setVersionSupport empties that row, so
        // the button remains only if this runs after it.
        if ( ((SystemModel) model).isSupportTurnOffBattery())
        {
			panelButtonDetails.add(b_BatteryOff, null);
        }
        
        // isSupportDisableResetButton reads the model attached by super.setModelObject above.
        if (isSupportDisableResetButton()) {
        	panelButtonDetails1.add(b_DisableResetButton, null);
        }
             
        // On Model 700 at TL1 7.1.4 and up, CPE units hide the seal row completely and other units
        // get the ML700 caption.
        if ((model.getIProductSupport().isModel700()) && (model.getIProductSupport().isTl1VerSupport_7_1_4andUp())) {
        	if (model.getIProductSupport().isModel700CPE()) {
            	l_Seal.setVisible(false);
            	v_Seal.setVisible(false);
            } else {
            	l_Seal.setText(GlobalResources.getLocalString("SystemView.Seal.ML700"));
        	    }
        }

    }

    /**
     * Each support value is passed to its caption and value pair and then decides visibility. Most
     * optional rows are hidden only when their level equals 1, and a few are shown only when it
     * equals 3.
     */
    @Override
    public void setVersionSupport(MLSupport support)
    {
        v_CTCMode.setSupport(support.getCTCSupport());
        l_CTCMode.setSupport(support.getCTCSupport());
        // CTC mode is shown only at level 3, unlike the rows further down, which are hidden only
        // at level 1.
        v_CTCMode.setVisible(support.getCTCSupport() == 3);
        l_CTCMode.setVisible(support.getCTCSupport() == 3);
        v_OutRelays.setSupport(support.getExtCTRLSupport());
        l_OutRelays.setSupport(support.getExtCTRLSupport());
        v_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        l_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        v_MLUProt.setSupport(support.getMLUProtSupport());
        l_MLUProt.setSupport(support.getMLUProtSupport());
        v_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        v_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        l_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        l_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        v_SDUProt.setSupport(support.getSDUProtSupport());
        l_SDUProt.setSupport(support.getSDUProtSupport());
        v_TimingRef1.setSupport(support.getClockSrcSupport());
        v_TimingRef2.setSupport(support.getClockSrcSupport());
        l_TimingRef.setSupport(support.getClockSrcSupport());
        b_TimingRef.setSupport(support.getClockSrcSupport());
        l_clkLock.setSupport(support.getClockSrcSupport());
        v_clkLock.setSupport(support.getClockSrcSupport());
        // Two levels become one: system PM 3 with RtAsPeer 3 gives 3, while system PM 3 with any
        // other RtAsPeer value gives 1.
        b_setPMDay.setSupport(support.getSysPMSupport() == 3
				              && support.getRtAsPeerSupport() == 3
				              ? 3 : 1);
		// The seal pair gets level 3 only when the seal-current-in-HSL level is 3; any other value
		// becomes 1.
		l_Seal.setSupport((support.getSealCurrentInHslSupport() == 3) ? 3
				: 1);
		v_Seal.setSupport((support.getSealCurrentInHslSupport() == 3) ? 3
				: 1);

		l_alarmLed.setSupport(support.getDipSwitchSupport());
        v_alarmLed.setSupport(support.getDipSwitchSupport());
        l_preset.setSupport(support.getPresetSupport());
        v_preset.setSupport(support.getPresetSupport());

		l_hrates.setSupport(support.getMlpHRatesSupport());
		v_hrates.setSupport(support.getMlpHRatesSupport());

		l_totalrate.setSupport(support.getTotalRateSupport());
		v_totalrate.setSupport(support.getTotalRateSupport());

		// From here on, each optional pair is visible unless its level equals 1.
		v_OutRelays.setVisible(support.getExtCTRLSupport() != 1);
        l_OutRelays.setVisible(support.getExtCTRLSupport() != 1);
        v_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        l_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        v_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        v_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);
        l_SDUProt.setVisible(support.getSDUProtSupport() != 1);
        v_SDUProt.setVisible(support.getSDUProtSupport() != 1);
        l_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        l_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);
        l_alarmLed.setVisible(support.getDipSwitchSupport() != 1);
        v_alarmLed.setVisible(support.getDipSwitchSupport() != 1);
        l_MLUProt.setVisible(support.getMLUProtSupport() != 1);
        v_MLUProt.setVisible(support.getMLUProtSupport() != 1);
        l_preset.setVisible(support.getPresetSupport() != 1);
		v_preset.setVisible(support.getPresetSupport() != 1);
        // The seal pair uses the opposite test, visible only when RtAsPeer equals 1; the
        // seal-system branch below and setModelObject may hide it again.
        l_Seal.setVisible(support.getRtAsPeerSupport() == 1);
        v_Seal.setVisible(support.getRtAsPeerSupport() == 1);
        l_hrates.setVisible(support.getMlpHRatesSupport() != 1);
		// The h-rate value also needs total-rate level 1, so when both levels are above 1 the
		// caption shows without its value until refreshFromModel hides one pair.
		v_hrates.setVisible(support.getMlpHRatesSupport() != 1
				&& support.getTotalRateSupport() == 1);

		l_totalrate.setVisible(support.getTotalRateSupport() != 1);
		v_totalrate.setVisible(support.getTotalRateSupport() != 1);

		// The button row is rebuilt in a fixed order: PM day, date and time, restart, then monitor
		// usage. This also drops b_BatteryOff if setModelObject added it earlier.
		panelButtonDetails.removeAll();
        if (support.getSysPMSupport() != 1)
        {
            panelButtonDetails.add(b_setPMDay, null);
        }
        // Adjust-time is added only when the SNTP level equals 1, the reverse of the test used for
        // the PM day button.
        if (support.getSNTPSupport() == 1)
        {
            panelButtonDetails.add(b_DateTime, null);
        }
        // Restart is added whatever the support levels.
        panelButtonDetails.add(b_Restart, null);
        // RtAsPeer level 3 shows the running software, IP, timing, software status, craft rate and
        // clock lock rows plus the link panel. Otherwise they are hidden, and the seal-system
        // branch also hides the seal pair, overriding the visibility set above.
        if (support.getRtAsPeerSupport() == 3)
        {
            l_RunningSW.setVisible(true);
            v_RunningSW.setVisible(true);
            l_IP.setVisible(true);
            v_IP.setVisible(true);
            l_TimingRef.setVisible(true);
            v_TimingRef1.setVisible(true);
            v_TimingRef2.setVisible(true);
            l_SWStatus.setVisible(true);
            v_SWStatus.setVisible(true);
            l_CraftRate.setVisible(true);
            v_CraftRate.setVisible(true);
            l_clkLock.setVisible(true);
            v_clkLock.setVisible(true);
            jPanel6.setVisible(true);
        }
        else if (support.getSealSystemSupport() == 1)
        {
            l_RunningSW.setVisible(false);
            v_RunningSW.setVisible(false);
            l_IP.setVisible(false);
            v_IP.setVisible(false);
            l_TimingRef.setVisible(false);
            v_TimingRef1.setVisible(false);
            v_TimingRef2.setVisible(false);
            l_SWStatus.setVisible(false);
            v_SWStatus.setVisible(false);
            l_CraftRate.setVisible(false);
            v_CraftRate.setVisible(false);
            l_clkLock.setVisible(false);
            v_clkLock.setVisible(false);
            jPanel6.setVisible(false);
            v_Seal.setVisible(false);
            l_Seal.setVisible(false);
        }
        else
        {
            l_RunningSW.setVisible(false);
            v_RunningSW.setVisible(false);
            l_IP.setVisible(false);
            v_IP.setVisible(false);
            l_TimingRef.setVisible(false);
            v_TimingRef1.setVisible(false);
            v_TimingRef2.setVisible(false);
            l_SWStatus.setVisible(false);
            v_SWStatus.setVisible(false);
            l_CraftRate.setVisible(false);
            v_CraftRate.setVisible(false);
            l_clkLock.setVisible(false);
            v_clkLock.setVisible(false);
            jPanel6.setVisible(false);
        }
        l_standard.setSupport(support.getSysStandardSupport());
        v_standard.setSupport(support.getSysStandardSupport());
        // The standard row is shown only at level 3.
        l_standard.setVisible(support.getSysStandardSupport() == 3);
        v_standard.setVisible(support.getSysStandardSupport() == 3);
        b_DRBLicense.setVisible(support.getLicenseDRB() == 3);
        b_DRBLicense.setSupport(support.getLicenseDRB());
        b_MonitorUsage.setVisible(support.getCpuMemGraph() == 3);
        b_MonitorUsage.setSupport(support.getCpuMemGraph());
        // Appended last, so it sits at the right end of the right-aligned row.
        if (support.getCpuMemGraph() == 3)
        {
        	panelButtonDetails.add(b_MonitorUsage,null);
        }
    }

    /**
     * Registers the dialog each button opens and the TL1 commands passed to it; model is cast to
     * SystemModel and must already be set.
     */
    public void initButtonsActions()
    {
        b_DRBLicense.setDisableIfNotAdmin(false);
        boolean isHWSupport = ((SystemModel) model).isDrbSupprotByHW();
        // Without DRB hardware support the button gets only an error message key and no dialog or
        // commands.
        if (isHWSupport)
        {
            b_DRBLicense.setDialogToInvoke(LicenseDialogContent.class);
            b_DRBLicense.setTl1Commands(LicenseDialogContent.getTl1Command());
        }
        else
        {
            b_DRBLicense.setErrorMessage("SystemView.ErrorMsg.HwNotSupportDRB");
        }
        b_MonitorUsage.setDialogToInvoke(SysStatisticsDialogContent.class);
        b_Config.setDialogToInvoke(SystemConfigDialogContent.class);
        b_Config.setTl1Commands(SystemConfigDialogContent.getTl1Command());

        b_DateTime.setDialogToInvoke(AdjustTimeDialogContent.class);
        b_DateTime.setTl1Commands(AdjustTimeDialogContent.getTl1Command());

        // The PM day and monitor usage buttons are registered without TL1 commands.
        b_setPMDay.setDialogToInvoke(PMDayDialogContent.class);
        b_Restart.setDialogToInvoke(SystemRebootDialogContent.class);
        b_Restart.setTl1Commands(SystemRebootDialogContent.getTl1Command());
        b_TID.setDialogToInvoke(TIDConfigDialogContent.class);
        b_TID.setTl1Commands(TIDConfigDialogContent.getTl1Command());
    }

    /**
     * Copies the model state into the value labels as localized text; for most fields a null value
     * gives an empty string rather than the "---" placeholder.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        // This local shadows the inherited model field for the rest of the method.
        SystemModel model = (SystemModel)getModel();

        // Everything in this block needs an NE; without one, only the auto-provisioning caption
        // and the standard value are refreshed.
        if (model.getMetaLightNE() != null)
        {
            // Link buttons navigate to the related screen of the attached or the peer NE
            String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
            // For an attached NE this gives
            // navigate:attached:com.talnoTec.pcgui.model.config.SWReleaseModel; a peer NE gets
            // navigate:peer: with the same class name.
            b_SWRelease.setActionCommand(navigate + SWReleaseModel.class.getName());
            b_MngIface.setActionCommand(navigate + MgmtInterfacesModel.class.getName());
            b_TimingRef.setActionCommand(navigate + COClockModel.class.getName());

            b_TimingRef.setVisible(model.getNodeConfig() == NodeConfig.CO);

            // Default CTC text is ON or OFF from the Boolean, or empty when it is null; on TL1 7.0
            // and up every branch below replaces it.
            String ctc = (null != model.getCTC()) ? GlobalResources.getLocalString(model.getCTC().booleanValue() ? "SystemView.Value.Mode.ON"
                : "SystemView.Value.Mode.OFF")
                : "";

            if (model.getIProductSupport().isTl1VerSupport_7_0andUp())
            {
                boolean isHwSupported = model.isDrbSupprotByHW();
                boolean isSwSupported = model.isDrbSupprotBySW();

                // Order matters: a mixed CO and CPE site wins over a CPE-only site, and only
                // non-CPE sites look at the CTC value itself. For example, a non-CPE site with
                // hardware support but no software support shows CheckDrbHw.
                if (model.isSiteCoAndCPE())
                {
                    ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbMixedHsls");
                }
                else if (model.isSiteCPE())
                {
                    if (isHwSupported && isSwSupported)
                    {
                        ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbCpe");
                    }
                    else
                    {
                        ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.NonDrbCpe");
                    }
                }
                else if (isHwSupported && isSwSupported)
                {
                    // With both kinds of support present, a null CTC is shown as Off.
                    if (model.getCTC() != null)
                    {
                        ctc = (!model.getCTC().booleanValue()) ? GlobalResources.getLocalString("SystemConfigDialogContent.Off")
                            : GlobalResources.getLocalString("SystemConfigDialogContent.On");
                    }
                    else
                        ctc = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
                }
                else
                {
                    ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
                }
            }

            v_CTCMode.setText(ctc);

            // True shows the automatic text and false the manual text.
            v_MLUAutoProv.setText((model.getMLUAutoProv() != null)
                ? GlobalResources.getLocalString(model.getMLUAutoProv().booleanValue() ? "SystemConfigDialogContent.AutoProv.Auto"
                                                                        : "SystemConfigDialogContent.AutoProv.Manual")
                : "");
            v_MLUProt.setText(
                (model.getMLUProt() != null) ? GlobalResources.getLocalString(model.getMLUProt().booleanValue()
                    ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            v_Seal.setText(
                (model.getSealCurr() != null) ? GlobalResources.getLocalString(model.getSealCurr().booleanValue()
                    ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");

            v_SDUAutoUpgr.setText((model.getSDUAutoUpgrade() != null) ? GlobalResources
                .getLocalString(model.getSDUAutoUpgrade().booleanValue() ? "SystemView.Value.Mode.ON"
                    : "SystemView.Value.Mode.OFF") : "");
            // The CPE auto-upgrade value is always the ON text, whatever the model holds.
            v_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.Value.Mode.ON"));
            v_SDUProt.setText(
                (model.getSDUProt() != null) ? GlobalResources.getLocalString(model.getSDUProt().booleanValue()
                    ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");

            // True shows the external-control text and false the office-alarm text.
            v_OutRelays.setText((model.getExternalControl() != null)
                ? GlobalResources.getLocalString(model.getExternalControl().booleanValue()
                    ? "SystemView.Value.OutputRelay.ExtCtrl" : "SystemView.Value.OutputRelay.OfficeAlm")
                    : "");
			// The pair hidden here stays hidden until setVersionSupport runs again and resets
			// visibility.
			if (model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE)) {
				v_totalrate.setText(GlobalResources.getLocalString(model.getTotalRate()));
				l_hrates.setVisible(false);
				v_hrates.setVisible(false);
			} else {
				v_hrates.setText((model.getHRates() != null)
						? GlobalResources.getLocalString(model.getHRates().booleanValue() ? "SystemView.Value.HighRates.ON" : "SystemView.Value.HighRates.OFF")
						: "");
				l_totalrate.setVisible(false);
				v_totalrate.setVisible(false);
			}

            v_NodeType.setText(GlobalResources.getLocalString(model.getNodeConfig()));
            // getNodeIp() is dereferenced without a null check, so the model must supply an
            // address whenever an NE is present.
            v_IP.setText(model.getNodeIp().toString());
            CraftRate rate = model.getCraftRate();
            BoolYN craftState = model.getCraftEnabled();
            // The rate is shown when it is known and the craft port is either enabled or in an
            // unknown state. For example, a rate with craftState null shows the formatted rate,
            // while a rate with craftState false shows CraftPortOFF.
            if (rate != null && (craftState == null || craftState.booleanValue()))
            {
                v_CraftRate.setText(MessageFormat
                    .format(GlobalResources.getLocalString("SystemView.BaudRateValueFormat"), rate));
            }
            else
            {
                v_CraftRate.setText(GlobalResources.getLocalString("SystemView.CraftPortOFF"));
            }

            v_LastBoot.setText((model.getLastBootDate() != null)
                ? GlobalResources.fullFormatDate(model.getLastBootDate())
                : "");
            // Argument shown in the localized software status text
            Object[] sw_args = new Object[1];
            SWStatus sw_status = model.getSWStatus();
            if (sw_status == SWStatus.LOADING)
            {
                sw_args[0] = model.getSWPercentDone();
            }
            else if (sw_status == SWStatus.LOADED)
            {
                sw_args[0] = model.getSWPending();
            }
            else if (sw_status == SWStatus.INVOKING)
            {
                sw_args[0] = (model.getSWPending() != null ? model.getSWPending() : model.getRunningSWVersion());
            }
            else if (sw_status == SWStatus.CANC_INVOKE)
            {
                sw_args[0] = model.getSWBackup();
            }
            // The localized pattern for the status is filled with that argument; a null status
            // shows an empty string.
            v_SWStatus.setText((sw_status != null) ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args)
                                                   : "");
            v_RunningSW.setText(model.getRunningSWVersion());

            v_Model.setText(GlobalResources.getLocalString(model.getModel()));

            // Clock rows are filled only for NEs supporting SYS_CLK; otherwise they keep their
            // earlier text.
            if (model.getMetaLightNE().isSupported(SupportItem.SYS_CLK))
            {
                CAid pri = model.getPrimaryClock();
                CAid sec = model.getSecondaryClock();
                TimingReference selection = model.getSelectedClock();
                Object selectedEntity = null;
                // Only PRI and SEC map to an entity; any other selection, or a null clock AID,
                // falls back to the selection name alone.
                if (selection == TimingReference.PRI)
                {
                    selectedEntity = pri;
                }
                else if (selection == TimingReference.SEC)
                {
                    selectedEntity = sec;
                }
                if (selectedEntity == null)
                {
                    v_TimingRef1.setText(GlobalResources.getLocalString(selection));
                }
                else
                {
                    v_TimingRef1.setText(
                        MessageFormat
                            .format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
                                GlobalResources.getLocalString(selection), selectedEntity));
                }
                // Internal timing shows free-run. Any other selection shows normal only when the
                // lock flag is true, and a null flag counts as acquisition.
                if (selection == TimingReference.INT)
                {
                    v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
                }
                else
                {
                    if (model.getClkLock() != null && model.getClkLock())
                    {
                        v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
                    }
                    else
                    {
                        v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
                    }
                }
            }
			v_alarmLed.setText(model.getAlarmLed());
            v_preset.setText(
                    (model.getPreset() != null) ? GlobalResources.getLocalString(model.getPreset().booleanValue()
                        ? "SystemView.Preset.Mode.Enabled" : "SystemView.Preset.Mode.Disabled")
                        : "");
            b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));

        }
        // Runs even without an NE, so the model itself must be non-null here because getStandard
        // is called on it.
        l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv50"));
        v_standard.setText((model.getStandard() != null) ? GlobalResources.getLocalString(model.getStandard()) : "");
        }
        
    /**
     * Reports that the title of this view may not be changed.
     */
    @Override
	public boolean canChangeTitle()
    {
        return false;
    }

    /**
     * Detaches the alarms table from the model after the superclass cleanup, the reverse of what
     * setModelObject attached.
     */
    @Override
	public void destroy()
    {
        super.destroy();
        super.getAlarmsTable().setContainer(null);
    }
    
    /**
     * Asks for confirmation, then turns off the storage battery through the model inside a
     * ProcessWindow bound to the NE's network element.
     */
    private void turnOffStorageBattery()
	{
		// The ProcessWindow is built before the warning dialog, so it is created even when the
		// user declines.
		ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
		if (MessageDialog.showStandAloneWarningDialog(
				GlobalResources.getLocalString("SystemView.WarnMsg.TurnOffBattery"), null))
		{
			// The Runnable fetches the model again when it runs. A TL1ErrorException is shown as
			// an error dialog with the TL1 error description, and other exceptions are not caught
			// here.
			processWindow.start(new Runnable() {
				public void run()
				{
					SystemModel model = (SystemModel) getModel();
					try
					{
						model.turnOffStorageBattery();
					}
					catch (TL1ErrorException e)
					{
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}

	/**
	 * Follows the same confirmation and ProcessWindow pattern as turnOffStorageBattery, with its
	 * own warning text and the model's disableResetButton call.
	 */
	protected void disableResetButton() {
		ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
		if (MessageDialog.showStandAloneWarningDialog(
				GlobalResources.getLocalString("SystemView.WarnMsg.DisableResetButton"), null))
		{
			processWindow.start(new Runnable() {
				public void run()
				{
					SystemModel model = (SystemModel) getModel();
					try
					{
						model.disableResetButton();
					}
					catch (TL1ErrorException e)
					{
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}
    /**
     * Builds the layout once: the configuration section at grid row 0, the inherited alarms panel
     * at row 1 and the details section at row 3, with placeholder texts until the first refresh.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        GroupPanel jPanel1 = new GroupPanel();
        GroupPanel panelDetailsMain = new GroupPanel();
        FieldLabel l_LastBoot = new FieldLabel();
        FlowLayout flowLayout = new FlowLayout();
        JPanel panelConfiguration = new JPanel();
        GridLayout gridLayout2 = new GridLayout();
        JPanel panelConfigLeft = new JPanel();
        FieldLabel l_NodeType = new FieldLabel();
        JPanel jPanel10 = new JPanel();
        GridLayout gridLayout5 = new GridLayout();

        JPanel panelLeftDetails = new JPanel();
        JPanel panelRightDetails = new JPanel();

        GridBagLayout gridBagLayout7 = new GridBagLayout();
        GridBagLayout gridBagLayout8 = new GridBagLayout();
        FieldLabel l_Model = new FieldLabel();
        JPanel panelConfigRight = new JPanel();

        FieldLabel l_SWRelease = new FieldLabel();
        FieldLabel l_ConfigMNGIfaces = new FieldLabel();
        JPanel jPanel7 = new JPanel();

        // jPanel18 and jPanel7 both use the gridBagLayout5 field as their layout.
        JPanel jPanel18 = new JPanel(gridBagLayout5);
       
        JPanel panelConfigButton = new JPanel();

        b_setPMDay.setDynamicRefreshEnabled(true);

        setLayout(gridBagLayout1);
        // The alarms panel belongs to the superclass and is only positioned here.
        AlarmsTablePanel p_Alm = super.getAlaramsPanel();

        jPanel1.setTitle(GlobalResources.getLocalString("SystemView.ConfigurationSectionTitle"));
        panelDetailsMain.setTitle(GlobalResources.getLocalString("SystemView.DetailsSectionTitle"));
        l_LastBoot.setText(GlobalResources.getLocalString("SystemView.LastSystemReboot"));
        b_Config.setText(GlobalResources.getLocalString("SystemView.Config"));
        l_SWStatus.setText(GlobalResources.getLocalString("SystemView.SWStatus"));
        b_Restart.setText(GlobalResources.getLocalString("SystemView.RestartButton"));
		b_DateTime.setText(GlobalResources.getLocalString("SystemView.AdjustTime"));
		l_hrates.setText(GlobalResources.getLocalString("SystemView.HRates"));
        l_totalrate.setText(GlobalResources.getLocalString("SystemView.TotalRate"));
		b_DRBLicense.setText(GlobalResources.getLocalString("SystemView.Button.SetDRBLicense"));
		b_MonitorUsage.setText(GlobalResources.getLocalString("SystemView.Button.MonitorUsage"));
		b_BatteryOff.setText(GlobalResources.getLocalString("SystemView.Button.BatteryOff"));
		// The listeners call the confirmation methods directly; the two buttons are placed later,
		// in setModelObject, and only when supported.
		b_BatteryOff.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				turnOffStorageBattery();
			}
		});
		b_DisableResetButton.setText(GlobalResources.getLocalString("SystemView.Button.DisableResetButton"));
		b_DisableResetButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				disableResetButton();
			}
		});
		
        // Non-opaque panels do not paint a background, so the enclosing group panel shows through.
        panelButtonDetails.setOpaque(false);
        
        panelButtonDetails1.setOpaque(false);

        FlowLayout flowLayout1 = new FlowLayout();

        // Both button rows use right-aligned FlowLayouts with 3-pixel horizontal and 2-pixel
        // vertical gaps.
        flowLayout.setHgap(3);
        flowLayout.setVgap(2);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        panelButtonDetails.setLayout(flowLayout);
        
        flowLayout1.setHgap(3);
        flowLayout1.setVgap(2);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        panelButtonDetails1.setLayout(flowLayout1);
        v_Model.setText("---");
        v_LastBoot.setText("---");
        v_SWStatus.setText("---");
        panelConfiguration.setOpaque(false);
        panelConfiguration.setLayout(new GridBagLayout());
        panelConfigLeft.setLayout(new GridBagLayout());
        panelConfigRight.setLayout(new GridBagLayout());
        v_CTCMode.setText("---");
        v_NodeType.setText("---");
        l_NodeType.setText(GlobalResources.getLocalString("SystemView.NodeConfiguration"));
        panelConfigLeft.setOpaque(false);
        gridLayout2.setHgap(9);
        l_RunningSW.setText(GlobalResources.getLocalString("SystemView.RunningSW"));
        v_RunningSW.setText("---");
        jPanel10.setLayout(gridLayout5);
        jPanel10.setOpaque(false);
        panelLeftDetails.setLayout(gridBagLayout7);
        panelRightDetails.setLayout(gridBagLayout8);
        l_Model.setText(GlobalResources.getLocalString("SystemView.NetworkElementType"));
        panelRightDetails.setOpaque(false);
        panelLeftDetails.setOpaque(false);
        b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));
        v_MLUAutoProv.setText("---");
        // The 1 by 1 minimum size lets the layout shrink the PM day button as far as needed.
        b_setPMDay.setMinimumSize(new Dimension(1, 1));
        b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
        b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));
        l_OutRelays.setText(GlobalResources.getLocalString("SystemView.OutRelays"));
        l_IP.setText(GlobalResources.getLocalString("SystemView.NodeIP"));
        l_TimingRef.setPreferredSize(new Dimension(127, 15));
        l_TimingRef.setText(GlobalResources.getLocalString("SystemView.TimingRef"));
        b_TimingRef.setText(GlobalResources.getLocalString("SystemView.ConfigTmigRef"));
        b_SWRelease.setText(GlobalResources.getLocalString("SystemView.SWRelease"));
        b_MngIface.setText(GlobalResources.getLocalString("SystemView.ConfigMNGIfaces"));
        jPanel6.setOpaque(false);

        v_IP.setText("---");
        v_TimingRef1.setText("---");
        l_CraftRate.setText(GlobalResources.getLocalString("SystemView.SerialPortBaudRate"));
        v_CraftRate.setText("---");
        jPanel7.setOpaque(false);
        jPanel7.setLayout(gridBagLayout5);
        l_SDUProt.setText(GlobalResources.getLocalString("SystemView.SDUProt"));
        l_SDUAutoUpgr.setText(GlobalResources.getLocalString("SystemView.SDUAutoUpgr"));
        l_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.CPEAutoUpgr"));
        l_MLUProt.setText(GlobalResources.getLocalString("SystemView.MLUProt"));
        l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
        l_Seal.setText(GlobalResources.getLocalString("SystemView.Seal"));
        v_clkLock.setText("---");
        v_MLUProt.setText("---");
        v_SDUAutoUpgr.setText("---");
        v_SDUProt.setText("---");
        v_OutRelays.setText("---");
        v_TimingRef2.setText("---");
        v_Seal.setText("---");
		l_preset.setText(GlobalResources.getLocalString("SystemView.Preset"));
		v_preset.setText("---");
		l_alarmLed.setText(GlobalResources.getLocalString("SystemView.AlarmLed"));		
        v_alarmLed.setText("---");
		l_standard.setText(GlobalResources.getLocalString("SystemView.label.Standard"));

        jPanel18.setOpaque(false);
        panelConfigButton.setOpaque(false);
        panelConfigRight.setOpaque(false);

        // Config, TID and DRB license are added to the configuration button panel in that order.
        panelConfigButton.add(b_Config, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
        panelConfigButton.add(b_TID, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));
        panelConfigButton.add(b_DRBLicense, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));

        // The left column receives the rows from setLeftPanelConfig; no components are added to
        // panelConfigRight here.
        panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelConfiguration.add(panelConfigRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        setLeftPanelConfig(panelConfigLeft);
        
        // Initial button set; setVersionSupport replaces it through removeAll.
        panelButtonDetails.add(b_setPMDay, null);
        panelButtonDetails.add(b_DateTime, null);
        panelButtonDetails.add(b_Restart, null);
        panelButtonDetails.add(b_MonitorUsage, null);
        
        panelDetailsMain.add(jPanel10, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(4, 19, 0, 3), 0, 0));
        panelDetailsMain.add(panelButtonDetails, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelDetailsMain.add(panelButtonDetails1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
        // One constraints object is reused for every left-details row; GridBagLayout stores a copy
        // on each add, so later edits affect only later rows. Captions go in column 0 with weight
        // 0, and values in column 1 with weight 1.0 and a 5-pixel left inset.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0);
        panelLeftDetails.add(l_Model, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        panelLeftDetails.add(v_Model, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0.0;
        grids.insets = new Insets(3, 0, 0, 0);
        panelLeftDetails.add(l_RunningSW, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        panelLeftDetails.add(v_RunningSW, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0.0;
        grids.insets = new Insets(3, 0, 0, 0);
        panelLeftDetails.add(l_IP, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        panelLeftDetails.add(v_IP, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0.0;
        grids.insets = new Insets(3, 0, 0, 0);
        panelLeftDetails.add(l_TimingRef, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        panelLeftDetails.add(v_TimingRef1, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(3, 0, 0, 0);
		panelLeftDetails.add(l_preset, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(3, 5, 0, 0);
		panelLeftDetails.add(v_preset, grids);
        // A default GridLayout puts the left and right detail panels side by side in a single row
        // of equal-width cells.
        jPanel10.add(panelLeftDetails, null);
        jPanel10.add(panelRightDetails, null);
        // Right details rows 0 to 3 hold last boot, software status, craft rate and clock lock.
        panelRightDetails.add(l_LastBoot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelRightDetails.add(v_LastBoot, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelRightDetails.add(l_SWStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelRightDetails.add(v_SWStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelRightDetails.add(l_CraftRate, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelRightDetails.add(v_CraftRate, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelRightDetails.add(l_clkLock, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelRightDetails.add(v_clkLock, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelDetailsMain.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        // The link buttons appear in the order software release, management interfaces, timing
        // reference.
        jPanel6.add(b_SWRelease, null);
        jPanel6.add(b_MngIface, null);
        jPanel6.add(b_TimingRef, null);
        
        panelDetailsMain.add(jPanel18, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));
        panelDetailsMain.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(7, 19, 0, 0), 0, 0));
        jPanel1.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(4, 19, 0, 0), 0, 0));
        jPanel1.add(panelConfigButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        // Top level: configuration spans two columns at row 0, alarms fill row 1 with full weight,
        // and details sit at row 3.
        add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(4, 0, -5, 0), 0, 0));
        add(panelDetailsMain, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 1, 2, 0), 0, 0));

    }

    /**
     * Lays out the configuration rows from the top: auto-provisioning, output relays, seal, high
     * rates, total rate, auto-upgrade, SDU protection, MLU protection, standard and CTC mode, with
     * captions in column 0 and values in column 1.
     */
    private void setLeftPanelConfig(JPanel panelConfigLeft)
    {
        int rowIndex = 0;
        panelConfigLeft.add(l_MLUAutoProv, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_MLUAutoProv, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        panelConfigLeft.add(l_OutRelays, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_OutRelays, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        panelConfigLeft.add(l_Seal, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_Seal, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
		panelConfigLeft.add(l_hrates, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_hrates, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		rowIndex++;
		panelConfigLeft.add(l_totalrate, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_totalrate, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		rowIndex++;
        // The SDU and CPE auto-upgrade pairs are placed in the same cells of this row.
        panelConfigLeft.add(l_SDUAutoUpgr, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_SDUAutoUpgr, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigLeft.add(l_CPEAutoUpgr, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_CPEAutoUpgr, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        panelConfigLeft.add(l_SDUProt, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_SDUProt, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		// The alarm LED pair shares the cells of the SDU protection row.
		panelConfigLeft.add(l_alarmLed, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_alarmLed, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        panelConfigLeft.add(l_MLUProt, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_MLUProt, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        panelConfigLeft.add(l_standard, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_standard, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowIndex++;
        // The CTC caption is anchored WEST, while the other captions in this panel use NORTHWEST.
        panelConfigLeft.add(l_CTCMode, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigLeft.add(v_CTCMode, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    }

}

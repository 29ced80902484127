/*
 * Builds the Swing screen that shows a network element's system settings, details, alarms and
 * operation buttons, and fills it from a SystemModel. The constructor lays out every label and
 * panel through jbInit, with "---" placeholders. setModelObject binds the model and its alarms
 * table and adds buttons that depend on the hardware. setVersionSupport shows or hides rows and
 * rebuilds the details button bar from support levels, initButtonsActions wires each button to its
 * dialog and TL1 commands, and refreshFromModel turns model values into localized text.
 * panelButtonDetails is shared state: setVersionSupport clears it and setModelObject may append to
 * it, so their call order decides which buttons remain.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.COClockModel;
import com.belreNex.pcgui.model.config.MgmtInterfacesModel;
import com.belreNex.pcgui.model.config.SWReleaseModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.dialog.AdjustTimeDialogContent;
import com.belreNex.pcgui.view.dialog.LicenseDialogContent;
import com.belreNex.pcgui.view.dialog.PMDayDialogContent;
import com.belreNex.pcgui.view.dialog.SysStatisticsDialogContent;
import com.belreNex.pcgui.view.dialog.SystemConfigDialogContent;
import com.belreNex.pcgui.view.dialog.SystemRebootDialogContent;
import com.belreNex.pcgui.view.dialog.TIDConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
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
 * Extends AlarmedConfigView, which supplies the model, the alarms panel used in jbInit and the
 * title and tree label formats set in the constructor.
 */
public class SystemView 
extends AlarmedConfigView{

    //Attributes
	
    public final static String INI_FILE_NAME = "metaassist.ini";
    /**
     * Static, so one ini reader serves every SystemView instance; only isSupportDisableResetButton
     * reads it, once each time a model is set.
     */
    private static PropertiesFileUtil iniFile = new PropertiesFileUtil(INI_FILE_NAME);    
    
    /**
     * Labels that later methods change are fields rather than jbInit locals, because
     * setModelObject, setVersionSupport and refreshFromModel update their text and visibility
     * after construction.
     */
    private final FieldLabel l_SWStatus = new FieldLabel();
    private final ValueLabel v_Model = new ValueLabel();
    private final ValueLabel v_LastBoot = new ValueLabel();
    private final ValueLabel v_SWStatus = new ValueLabel();             
    /**
     * Right-aligned button bar in the details section. jbInit fills it with PM day, date/time,
     * restart and usage buttons, setVersionSupport rebuilds it, and setModelObject may append the
     * battery button.
     */
    private final JPanel panelButtonDetails = new JPanel();
    /**
     * Second button row below panelButtonDetails; it only ever receives the disable-reset button,
     * and only when isSupportDisableResetButton returns true.
     */
    private final JPanel panelButtonDetails1 = new JPanel();
    private final ValueLabel v_CTCMode = new ValueLabel();
    private final ValueLabel v_NodeType = new ValueLabel();
    private final FieldLabel l_CTCMode = new FieldLabel();
    private final FieldLabel l_RunningSW = new FieldLabel();
    private final ValueLabel v_RunningSW = new ValueLabel();
    private final FieldLabel l_MLUAutoProv = new FieldLabel();
    private final ValueLabel v_MLUAutoProv = new ValueLabel();
    private final FieldLabel l_OutRelays = new FieldLabel();
    private final FieldLabel l_DS3Mode = new FieldLabel();
    private final FieldLabel l_IP = new FieldLabel();
    private final FieldLabel l_TimingRef = new FieldLabel();
    /**
     * Holds the software release, management interfaces and timing reference link buttons, whose
     * navigate commands are set in refreshFromModel.
     */
    private final JPanel jPanel6 = new JPanel();
    private final LinkButton b_TimingRef = new LinkButton();
    private final LinkButton b_SWRelease = new LinkButton();
    private final LinkButton b_MngIface = new LinkButton();
    private final ValueLabel  v_IP = new ValueLabel();
    /**
     * Shows the selected timing reference, plus the chosen primary or secondary clock when one
     * applies, as composed in refreshFromModel.
     */
    private final ValueLabel  v_TimingRef1 = new ValueLabel();
    private final FieldLabel l_CraftRate = new FieldLabel();
    private final ValueLabel  v_CraftRate = new ValueLabel();
    private final GridBagLayout gridBagLayout5 = new GridBagLayout();
    private final FieldLabel l_SDUProt = new FieldLabel();
    private final FieldLabel l_Seal = new FieldLabel();
    private final FieldLabel l_SDUAutoUpgr = new FieldLabel();
    private final FieldLabel l_CPEAutoUpgr = new FieldLabel();
    private final FieldLabel l_MLUProt = new FieldLabel();
    private final ValueLabel  v_MLUProt = new ValueLabel();
    private final ValueLabel  v_SDUAutoUpgr = new ValueLabel();
    private final ValueLabel  v_CPEAutoUpgr = new ValueLabel();
    private final ValueLabel  v_SDUProt = new ValueLabel();
    private final ValueLabel  v_Seal = new ValueLabel();
    private final ValueLabel  v_OutRelays = new ValueLabel();
    private final ValueLabel  v_DS3Mode = new ValueLabel();
    private final ValueLabel  v_TimingRef2 = new ValueLabel();
    private final FieldLabel l_clkLock = new FieldLabel();
    private final ValueLabel v_clkLock = new ValueLabel();
    private final FieldLabel l_hrates = new FieldLabel();
    private final ValueLabel v_hrates = new ValueLabel();
    private final FieldLabel l_totalrate = new FieldLabel();
    private final ValueLabel v_totalrate = new ValueLabel();
    private final FieldLabel l_preset = new FieldLabel();
    private final ValueLabel v_preset = new ValueLabel();
    private final FieldLabel l_alarmLed = new FieldLabel();
    private final ValueLabel v_alarmLed = new ValueLabel();
    private final ValueLabel  v_standard = new ValueLabel();
    private final FieldLabel l_standard = new FieldLabel();
    private final ValueLabel v_CPUUtilization = new ValueLabel();
    private final ValueLabel v_RAMUsed = new ValueLabel();
    
    //Operation Buttons
    private final DynamicButton b_MonitorUsage = new DynamicButton();
    /**
     * Has no private modifier, so other classes in this package can reach it; like the other
     * operation buttons it gets its dialog and TL1 commands in initButtonsActions.
     */
    final DynamicButton b_Config = new DynamicButton();
    private final DynamicButton b_BatteryOff = new DynamicButton();		   
    private final DynamicButton b_DisableResetButton = new DynamicButton();
    private final DynamicButton b_setPMDay = new DynamicButton();
    private final DynamicButton b_DRBLicense = new DynamicButton();
    private final DynamicButton b_TID = new DynamicButton();
    private final DynamicButton b_Restart = new DynamicButton();
    private final DynamicButton b_DateTime = new DynamicButton();
    
    //Constructors
    public SystemView() {
        // The SYSTEM specifier identifies this view type to the superclass, and both MessageFormat
        // patterns are stored in inherited fields before the layout is built.
        super(ConfigViewTypeSpecifier.SYSTEM);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TitleFormat"));

        // Any exception from jbInit is printed and swallowed, so the view is still constructed,
        // possibly with only part of its layout in place.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Disable Reset button is shown only when the ini file enables it and the TL1 version is 7.0.5 or later.
     * @return true if the Disable Reset button should be shown
     */
    private boolean isSupportDisableResetButton() {	    	
        // The property read can yield null, and that case falls through to false below, so a
        // missing flag hides the button.
        Boolean temp = iniFile.getBooleanProperty(MetaAssistIniProperties.DISABLE_RESET_BUTTON.getPropertyName());
        
        if (temp != null) {
            // Because && stops at a false left side, the TL1 version check runs only when the ini
            // flag is true.
            return temp.booleanValue() && model.getIProductSupport().isTl1VerSupport_7_0_5andUp();
        }
        
        return false;
    }
	
    /**
     * Binds the model and its alarms table, then adjusts captions and adds the buttons that depend
     * on the model's hardware and TL1 version.
     */
    @Override
    public void setModelObject(ConfigScreenModel model){
        // The superclass call runs first so that the inherited model field is set before
        // isSupportDisableResetButton reads it below.
        super.setModelObject(model);
        // A null model casts to a null AlarmsContainer, so the alarms table is detached before the
        // early return. A non-null model must implement AlarmsContainer, or the cast throws
        // ClassCastException.
        super.getAlarmsTable().setContainer((AlarmsContainer)model);
        
        if(model == null)
            return;
        
        // l_CTCMode gets its caption only here, because jbInit gives it no text.
        this.l_CTCMode.setText(GlobalResources.getLocalString("SystemView.DRBMode"));
        
        // The 650S test comes first, so a node that answers true to both checks gets the SSM DSX1
        // caption. Models that are neither keep the generic standard caption from jbInit.
        if(model.getMetaLightNE().getIProductSupport().isModel650S())
            l_standard.setText(GlobalResources.getLocalString("SystemView.label.StandardSSMDSX1"));
        else
            if(model.getMetaLightNE().getIProductSupport().isModel650())
               l_standard.setText(GlobalResources.getLocalString("SystemView.label.StandardDSX1"));
        
        // This is the same hardware test as in initButtonsActions: with DRB hardware the command
        // opens the license dialog, otherwise it shows the hardware error message key.
        boolean isHWSupport = ((SystemModel)model).isDrbSupprotByHW();
        this.b_DRBLicense.setActionCommand(isHWSupport?
        		"invokedialog:com.belreNex.pcgui.view.dialog.LicenseDialogContent" : 
        			"showerror:SystemView.ErrorMsg.HwNotSupportDRB");
      
        // The battery button is appended after whatever setVersionSupport put in the bar. A later
        // setVersionSupport call clears the bar with removeAll and drops this button.
        if(((SystemModel)model).isSupportTurnOffBattery()){
           panelButtonDetails.add(this.b_BatteryOff, null);
       }
        
        // Each call adds the button again. Swing's add first removes a component from its current
        // parent, so the button is moved rather than duplicated.
        if (isSupportDisableResetButton()){
        	panelButtonDetails1.add(b_DisableResetButton, null);
       }
        
        // ML700: CPE hides the seal state, other nodes use the ML700 label
        if(model.getIProductSupport().isModel700() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
            // The seal visibility set here competes with setVersionSupport, which also sets l_Seal
            // and v_Seal visibility, so whichever of the two runs last decides.
            if(model.getIProductSupport().isModel700CPE()){
                l_Seal.setVisible(false);
                v_Seal.setVisible(false);
            }else
                l_Seal.setText(GlobalResources.getLocalString("SystemView.Seal.ML700"));
        }

    }

    /**
     * Maps each MLSupport level onto label support and visibility. For most rows a level of 1
     * hides the caption and value pair and any other level shows it; CTC mode, system standard,
     * the DRB license button and the usage button show only at level 3.
     */
    @Override
    public void setVersionSupport(MLSupport support) {
        
        this.v_CTCMode.setSupport(support.getCTCSupport());
        this.l_CTCMode.setSupport(support.getCTCSupport());
        
        // CTC mode needs exactly level 3; for example, level 2 hides it even though most other
        // rows would show at level 2.
        this.v_CTCMode.setVisible(support.getCTCSupport()==3);
        this.l_CTCMode.setVisible(support.getCTCSupport()==3);
        
        this.v_OutRelays.setSupport(support.getExtCTRLSupport());                
        this.l_OutRelays.setSupport(support.getExtCTRLSupport());
        
        // DS3 mode gets a fixed level of 1 and is hidden further down, whatever the element
        // reports.
        this.v_DS3Mode.setSupport(1);
        this.l_DS3Mode.setSupport(1);
        
        this.v_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        this.l_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());

        this.v_MLUProt.setSupport(support.getMLUProtSupport());
        this.l_MLUProt.setSupport(support.getMLUProtSupport());
        
        this.v_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        this.v_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        this.l_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        this.l_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        
        this.v_SDUProt.setSupport(support.getSDUProtSupport());
        this.l_SDUProt.setSupport(support.getSDUProtSupport());
        
        this.v_TimingRef1.setSupport(support.getClockSrcSupport());
        this.v_TimingRef2.setSupport(support.getClockSrcSupport());
        this.l_TimingRef.setSupport(support.getClockSrcSupport());
        this.b_TimingRef.setSupport(support.getClockSrcSupport());
        this.l_clkLock.setSupport(support.getClockSrcSupport());
        this.v_clkLock.setSupport(support.getClockSrcSupport());
        // The PM day button gets level 3 only when both system PM and RT-as-peer support are 3;
        // for example, PM 3 with peer 1 yields 1.
        this.b_setPMDay.setSupport(support.getSysPMSupport()==3 && support.getRtAsPeerSupport()==3 ? 3 : 1);
        
        // The seal pair's level inverts the HSL seal-current level: 1 becomes 3, and any other
        // value becomes 1.
        this.l_Seal.setSupport(support.getSealCurrentInHslSupport() == 1 ? 3 : 1);
        this.v_Seal.setSupport(support.getSealCurrentInHslSupport() == 1 ? 3 : 1);
        this.l_alarmLed.setSupport(support.getDipSwitchSupport());
        this.v_alarmLed.setSupport(support.getDipSwitchSupport());
        this.l_preset.setSupport(support.getPresetSupport());
        this.v_preset.setSupport(support.getPresetSupport());
        this.l_hrates.setSupport(support.getMlpHRatesSupport());
        this.v_hrates.setSupport(support.getMlpHRatesSupport());
        this.l_totalrate.setSupport(support.getTotalRateSupport());
        this.v_totalrate.setSupport(support.getTotalRateSupport());

        // hide not relevant labels

        this.v_OutRelays.setVisible(support.getExtCTRLSupport() != 1);
        this.l_OutRelays.setVisible(support.getExtCTRLSupport() != 1);

        this.v_DS3Mode.setVisible(false);
        this.l_DS3Mode.setVisible(false);

        this.v_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        this.l_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        
        this.v_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        this.v_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);
        this.l_SDUProt.setVisible(support.getSDUProtSupport() != 1);
        this.v_SDUProt.setVisible(support.getSDUProtSupport() != 1);
        this.l_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        this.l_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);
        this.l_alarmLed.setVisible(support.getDipSwitchSupport() != 1);
        this.v_alarmLed.setVisible(support.getDipSwitchSupport() != 1);

        this.l_MLUProt.setVisible(support.getMLUProtSupport() != 1);
        this.v_MLUProt.setVisible(support.getMLUProtSupport() != 1);
        
        this.l_preset.setVisible(support.getPresetSupport() != 1);
        this.v_preset.setVisible(support.getPresetSupport() != 1);
       
        // Unlike the other rows, the seal pair shows only when RT-as-peer support equals 1, and
        // the else branch below may hide it again.
        this.l_Seal.setVisible(support.getRtAsPeerSupport() == 1);
        this.v_Seal.setVisible(support.getRtAsPeerSupport() == 1);
        
        this.l_hrates.setVisible(support.getMlpHRatesSupport() != 1);
        // The high-rates value needs high-rates support other than 1 and total-rate support equal
        // to 1, while its caption needs only the first. refreshFromModel later overrides both
        // through the TOTAL_RATE support item.
        this.v_hrates.setVisible(support.getMlpHRatesSupport() != 1 && support.getTotalRateSupport() == 1);
        
        this.l_totalrate.setVisible(support.getTotalRateSupport() != 1);
        this.v_totalrate.setVisible(support.getTotalRateSupport() != 1);

        // Rebuilds the bar from scratch: PM day when system PM support is not 1, date/time only
        // when SNTP support equals 1, restart in every case, and the usage monitor last when graph
        // support is 3. For example, PM 3, SNTP 3 and graph 3 give PM day, restart, monitor.
        this.panelButtonDetails.removeAll();
        if(support.getSysPMSupport() != 1){
        	this.panelButtonDetails.add(this.b_setPMDay, null);
        }
		
        if(support.getSNTPSupport() == 1){
        	this.panelButtonDetails.add(this.b_DateTime, null);
        }
        
        this.panelButtonDetails.add(this.b_Restart, null);

        // When RT-as-peer support is 3, every detail row and the link panel are shown. Any other
        // level hides them.
        if(support.getRtAsPeerSupport()==3){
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
        else{
            // hide the rest of the labels and relevant panels, the seal state included
            if(support.getSealSystemSupport() == 1){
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
            	
            }else 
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
        }
        
        l_standard.setSupport(support.getSysStandardSupport());
        v_standard.setSupport(support.getSysStandardSupport());
        l_standard.setVisible(support.getSysStandardSupport()==3); 
        v_standard.setVisible(support.getSysStandardSupport()==3);
        
        // The license and usage buttons show only at level 3. The usage button is re-added to the
        // bar after restart because removeAll emptied it earlier.
        b_DRBLicense.setVisible(support.getLicenseDRB()==3);
        b_DRBLicense.setSupport(support.getLicenseDRB());
        b_MonitorUsage.setVisible(support.getCpuMemGraph()==3);
        b_MonitorUsage.setSupport(support.getCpuMemGraph());
        
        if (support.getCpuMemGraph()==3)
        	this.panelButtonDetails.add(this.b_MonitorUsage, null);
    }

    @Override
    public void initButtonsActions() {
        // Only the DRB license button passes false to setDisableIfNotAdmin; the other buttons
        // never call it here.
        b_DRBLicense.setDisableIfNotAdmin(false);

        // Mirrors the test in setModelObject. With DRB hardware the button opens
        // LicenseDialogContent with its TL1 commands; otherwise it carries only the error message
        // key. The cast needs a SystemModel to be set already.
        boolean isHWSupport = ((SystemModel)model).isDrbSupprotByHW();
        if(isHWSupport){
	        b_DRBLicense.setDialogToInvoke(LicenseDialogContent.class);
	        b_DRBLicense.setTl1Commands(LicenseDialogContent.getTl1Command());
        }
        else{
        	b_DRBLicense.setErrorMessage("SystemView.ErrorMsg.HwNotSupportDRB");
        }
        // Monitor usage and PM day get a dialog here but no TL1 commands.
        b_MonitorUsage.setDialogToInvoke(SysStatisticsDialogContent.class);
        
        b_Config.setDialogToInvoke(SystemConfigDialogContent.class);
        b_Config.setTl1Commands(SystemConfigDialogContent.getTl1Command());
        
        b_DateTime.setDialogToInvoke(AdjustTimeDialogContent.class);         
        b_DateTime.setTl1Commands(AdjustTimeDialogContent.getTl1Command());
        
        b_setPMDay.setDialogToInvoke(PMDayDialogContent.class);
        
        b_Restart.setDialogToInvoke(SystemRebootDialogContent.class);           
        b_Restart.setTl1Commands(SystemRebootDialogContent.getTl1Command());

        b_TID.setDialogToInvoke(TIDConfigDialogContent.class);           
        b_TID.setTl1Commands(TIDConfigDialogContent.getTl1Command());

    }
    
    /**
     * Copies model values into the value labels. Most Boolean settings become localized
     * ON/OFF-style strings, and a null value becomes an empty string, so an unknown value shows
     * blank instead of the "---" placeholder.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        SystemModel model = (SystemModel)getModel();
        
        // Almost all filling is guarded by a non-null network element; the MLU auto-provisioning
        // caption and the standard value at the end run even without one.
        if (model.getMetaLightNE()!=null) {
        
        // Builds navigation commands from the element's attachment state and the target model
        // class. For example, an attached element gives
        // "navigate:attached:com.belreNex.pcgui.model.config.SWReleaseModel" for the software
        // release link.
        String navigate = "navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
        b_SWRelease.setActionCommand(navigate + SWReleaseModel.class.getName());
        b_MngIface.setActionCommand(navigate + MgmtInterfacesModel.class.getName());
        b_TimingRef.setActionCommand(navigate + COClockModel.class.getName());
        
        // The timing reference link is offered only when the node configuration is CO.
        b_TimingRef.setVisible(model.getNodeConfig() == NodeConfig.CO);
        
        // Default DRB text, kept for TL1 versions below 7.0: ON or OFF from the CTC flag, or empty
        // when the flag is null.
        String ctc = model.getCTC() != null ? GlobalResources.getLocalString(model.getCTC().booleanValue()?"SystemView.Value.Mode.ON":"SystemView.Value.Mode.OFF") : "";
        if(model.getIProductSupport().isTl1VerSupport_7_0andUp()){ //drb
        	
        	// For TL1 7.0 and up the site type picks the text. A mixed CO and CPE site gets the
        	// mixed-HSL message. A CPE site gets the DRB-CPE message when hardware and software
        	// both support DRB, and the non-DRB-CPE message otherwise. Any other site shows On or
        	// Off from CTC (Off when null) if both support DRB, else the check-hardware message.
        	boolean isHwSupported = model.isDrbSupprotByHW();
        	boolean isSwSupported  = model.isDrbSupprotBySW();
        	
        	if( model.isSiteCoAndCPE() ){
        		ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbMixedHsls");
        	}
        	else{
	        	if (model.isSiteCPE()){
	        		if(isHwSupported && isSwSupported ){
	        			ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbCpe");
	        		} else{
	        			ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.NonDrbCpe");
	        		}
	        	} else {
	        		if ( isHwSupported && isSwSupported ){
	        			if (model.getCTC() != null){    		
	        				ctc = !model.getCTC().booleanValue() ? GlobalResources.getLocalString("SystemConfigDialogContent.Off") : GlobalResources.getLocalString("SystemConfigDialogContent.On");
	        			}
	        			else
	        				ctc = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
	        	
	        		} else {
	        			ctc = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
	        		}
	        	}//end else for site not cpe
        	}//end else for site not cpe and co
        }
        
        this.v_CTCMode.setText(ctc);
        
        this.v_MLUAutoProv.setText(model.getMLUAutoProv() != null ? GlobalResources.getLocalString(model.getMLUAutoProv().booleanValue()?"SystemConfigDialogContent.AutoProv.Auto":"SystemConfigDialogContent.AutoProv.Manual") : "");
        this.v_MLUProt.setText(model.getMLUProt() != null ? GlobalResources.getLocalString(model.getMLUProt().booleanValue()?"SystemView.Value.Mode.ON":"SystemView.Value.Mode.OFF") : "");		   
        this.v_Seal.setText(model.getSealCurr() != null ? GlobalResources.getLocalString(model.getSealCurr().booleanValue()?"SystemView.Value.Mode.ON":"SystemView.Value.Mode.OFF") : "");
        this.v_SDUAutoUpgr.setText(model.getSDUAutoUpgrade() != null ? GlobalResources.getLocalString(model.getSDUAutoUpgrade().booleanValue()?"SystemView.Value.Mode.ON":"SystemView.Value.Mode.OFF") : "");
        this.v_CPEAutoUpgr.setText( GlobalResources.getLocalString("SystemView.Value.Mode.ON"));  // always ON		   
        this.v_SDUProt.setText(model.getSDUProt() != null ? GlobalResources.getLocalString(model.getSDUProt().booleanValue()?"SystemView.Value.Mode.ON":"SystemView.Value.Mode.OFF") : "");
        this.v_OutRelays.setText(model.getExternalControl() != null ? GlobalResources.getLocalString(model.getExternalControl().booleanValue()?"SystemView.Value.OutputRelay.ExtCtrl":"SystemView.Value.OutputRelay.OfficeAlm") : "");

        // The TOTAL_RATE support item decides which rate row remains, overriding what
        // setVersionSupport chose. Either total rate shows and high rates are hidden, or high
        // rates show and total rate is hidden.
        if(model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE)) {
            this.v_totalrate.setText(GlobalResources.getLocalString(model.getTotalRate()));
            this.l_hrates.setVisible(false);
            this.v_hrates.setVisible(false);
        }
        else {
            this.v_hrates.setText(model.getHRates() != null ? GlobalResources.getLocalString(model.getHRates().booleanValue()?"SystemView.Value.HighRates.ON":"SystemView.Value.HighRates.OFF") : "");
            this.l_totalrate.setVisible(false);
            this.v_totalrate.setVisible(false);
        }

        // Node configuration and DS3 type enums go straight to the localizer, which picks their
        // display strings.
        this.v_NodeType.setText(GlobalResources.getLocalString(model.getNodeConfig()));
        this.v_DS3Mode.setText(GlobalResources.getLocalString(model.getDS3Type()));
        // toString is called without a guard, so this step requires the model to hold a non-null
        // node IP.
        this.v_IP.setText(model.getNodeIp().toString());
        CraftRate rate = model.getCraftRate();
        BoolYN craftState = model.getCraftEnabled();

        // The rate shows only when it is known and the craft port is enabled or its state is
        // unknown. For example, a rate with craft state false shows the port-off text, and a null
        // rate shows it whatever the state.
        if ((rate != null) && ((craftState == null) || craftState.booleanValue())) 
            this.v_CraftRate.setText(MessageFormat.format(GlobalResources.getLocalString("SystemView.BaudRateValueFormat"), rate));
        else
            this.v_CraftRate.setText(GlobalResources.getLocalString("SystemView.CraftPortOFF"));

        this.v_LastBoot.setText(model.getLastBootDate() != null ? GlobalResources.fullFormatDate(model.getLastBootDate()) : "");
        
        // The status pattern gets one argument, chosen by state: percent done while loading, the
        // pending version when loaded, the backup version on a cancelled invoke. Any other state
        // leaves the argument null.
        Object [] sw_args = new Object[1];
        SWStatus sw_status = model.getSWStatus();
        if (sw_status == SWStatus.LOADING)
            sw_args[0] = model.getSWPercentDone();
        else if (sw_status == SWStatus.LOADED)
            sw_args[0] = model.getSWPending();        
        else if (sw_status == SWStatus.INVOKING)
            // with no pending sw (e.g. after a download error) the running sw is shown
            sw_args[0] = model.getSWPending() != null ? model.getSWPending() : model.getRunningSWVersion();            
        else if (sw_status == SWStatus.CANC_INVOKE)
            sw_args[0]=model.getSWBackup();   
        // A null status clears the label instead of formatting the pattern.
        this.v_SWStatus.setText(sw_status != null ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args) : "");

        this.v_RunningSW.setText(model.getRunningSWVersion());

        this.v_Model.setText(GlobalResources.getLocalString(model.getModel()));
        
        // Timing reference and clock state are filled only when the element supports SYS_CLK;
        // otherwise the labels keep their earlier text.
        if(model.getMetaLightNE().isSupported(SupportItem.SYS_CLK)) {

            // Set timing reference
            CAid pri = model.getPrimaryClock();
            CAid sec = model.getSecondaryClock();
            TimingReference selection = model.getSelectedClock();

            // Only a PRI or SEC selection picks a clock entity. For example, SEC with a secondary
            // clock present shows the selected-clock format with the selection name and that
            // clock. INT, any other value, or a missing clock shows only the localized selection.
            Object selectedEntity = null;
            if (selection == TimingReference.PRI)
                selectedEntity = pri;
            else if (selection == TimingReference.SEC)
                selectedEntity = sec;
            if (selectedEntity == null)
                this.v_TimingRef1.setText(GlobalResources.getLocalString(selection));
            else {
                this.v_TimingRef1.setText(MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"), GlobalResources.getLocalString(selection), selectedEntity));
            }

            // Get clock state.
            if (selection == TimingReference.INT)
                this.v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
            else {
                // Internal timing never reaches here and shows free run. For other selections a
                // null lock state counts as unlocked and shows acquisition.
                if (model.getClkLock()!=null && model.getClkLock())
                    this.v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
                else
                    this.v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
            }
            
        }// end if of sys_clk support

        // The alarm LED value is shown as the model returns it, without localization.
        this.v_alarmLed.setText(model.getAlarmLed());
        this.v_preset.setText(model.getPreset() != null ? GlobalResources.getLocalString(model.getPreset().booleanValue()?"SystemView.Preset.Mode.Enabled":"SystemView.Preset.Mode.Disabled") : "");
        
        // Re-applies the TID button caption that jbInit already set.
        this.b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));
        }
        // Runs outside the network element guard, so these two are set on every refresh; a null
        // standard clears the value.
        this.l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv50"));
        this.v_standard.setText(model.getStandard() != null ? GlobalResources.getLocalString(model.getStandard()) : "");
    }

    /**
     * Builds the whole layout once. The configuration group sits at row 0 of this view's grid bag,
     * the alarms panel at row 1 and the details group at row 3.
     */
    private void jbInit() throws Exception{
        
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
        JPanel jPanel11 = new JPanel();
        JPanel panelDetails = new JPanel();
        GridBagLayout gridBagLayout7 = new GridBagLayout();
        GridBagLayout gridBagLayout8 = new GridBagLayout();
        FieldLabel l_Model = new FieldLabel();
        JPanel panelConfigRight = new JPanel();
        FieldLabel l_CPUUtilization = new FieldLabel();
        FieldLabel l_RAMUsed = new FieldLabel();
        JPanel jPanel7 = new JPanel();
        JPanel jPanel18 = new JPanel(gridBagLayout5);
        
        JPanel panelConfigButton = new JPanel();

        b_setPMDay.setDynamicRefreshEnabled(true);
        this.setLayout(gridBagLayout1);
        // The alarms panel comes from the superclass, so its table is the one that setModelObject
        // binds to the model.
        final AlarmsTablePanel p_Alm = super.getAlaramsPanel();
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
			
        this.b_BatteryOff.setText(GlobalResources.getLocalString("SystemView.Button.BatteryOff"));		   
        // The listener is attached once here, but the button enters a container only when
        // setModelObject finds battery turn-off supported.
        this.b_BatteryOff.addActionListener(new ActionListener()
        {
        	@Override
        	public void actionPerformed(ActionEvent e)
        	{
        		turnOffStorageBattery();
        	}
        });
        
        // The disable-reset button is likewise wired now but placed in panelButtonDetails1 only by
        // setModelObject.
        this.b_DisableResetButton.setText(GlobalResources.getLocalString("SystemView.Button.DisableResetButton"));		   
        this.b_DisableResetButton.addActionListener(new ActionListener(){			
			@Override
			public void actionPerformed(ActionEvent e) {
				disableResetButton();
				
			}
		});
        
        panelButtonDetails.setOpaque(false);
        panelButtonDetails1.setOpaque(false);
        // Each button bar gets its own right-aligned FlowLayout with a 3-pixel horizontal gap and
        // a 2-pixel vertical gap.
        final FlowLayout flowLayout1 = new FlowLayout();
        flowLayout.setHgap(3);
        flowLayout.setVgap(2);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        panelButtonDetails.setLayout(flowLayout);
        flowLayout1.setHgap(3);
        flowLayout1.setVgap(2);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        panelButtonDetails1.setLayout(flowLayout1);

         // The "---" placeholders stay until refreshFromModel writes real values or empty strings.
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
	       // The red background is not painted, because the panel is made non-opaque on the next
	       // line.
	       jPanel10.setBackground(Color.red);
	       jPanel10.setOpaque(false);
	       jPanel11.setLayout(gridBagLayout7);
	       panelDetails.setLayout(gridBagLayout8);
	       l_Model.setText(GlobalResources.getLocalString("SystemView.NetworkElementType"));
		   panelDetails.setOpaque(false);
	       jPanel11.setOpaque(false);
	       this.b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));
	       v_MLUAutoProv.setText("---");
	       this.b_setPMDay.setMinimumSize(new Dimension(1, 1));
	       this.b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
	       
	       this.b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));
	       l_OutRelays.setText(GlobalResources.getLocalString("SystemView.OutRelays"));
	       l_DS3Mode.setText(GlobalResources.getLocalString("SystemView.DS3Type"));
	       l_IP.setText(GlobalResources.getLocalString("SystemView.NodeIP"));
	       // The timing reference caption gets a fixed 127x15 preferred size, which feeds the
	       // width of the caption column in jPanel11.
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
	       v_DS3Mode.setText("---");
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
	       // The configuration buttons sit side by side in row 1, columns 0 to 2: configure, TID
	       // and DRB license.
	       panelConfigButton.add(b_Config, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
	       panelConfigButton.add(b_TID, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));		   
	       panelConfigButton.add(b_DRBLicense, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));
	       // Both halves of the configuration area have weight 1.0, so they share extra width
	       // equally.
	       panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	       panelConfiguration.add(panelConfigRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	       // The left column rows are placed by setLeftPanelConfig, whose row counter fixes their
	       // order.
	       this.setLeftPanelConfig(panelConfigLeft);
	       // Initial bar contents, which setVersionSupport later replaces according to support
	       // levels.
	       panelButtonDetails.add(this.b_setPMDay, null);
	       panelButtonDetails.add(this.b_DateTime, null);
	       panelButtonDetails.add(this.b_Restart, null);
		   
	       panelButtonDetails.add(this.b_MonitorUsage, null);
	       
	       // jPanel10 spans two columns at the top of the details group. Its default GridLayout
	       // has one row, so jPanel11 and panelDetails sit side by side.
	       panelDetailsMain.add(jPanel10, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
	               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 19, 0, 3), 0, 0));
	       panelDetailsMain.add(panelButtonDetails, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
	       panelDetailsMain.add(panelButtonDetails1, new GridBagConstraints(0, 3, 1, 1, 0, 0.0
	               ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
	       // jPanel11 is a caption/value grid with captions in column 0 and values in column 1.
	       // Its rows are model, running SW, IP, timing reference and preset.
	       jPanel11.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       jPanel11.add(l_RunningSW, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       jPanel11.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       jPanel11.add(v_RunningSW, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       jPanel11.add(l_IP, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       jPanel11.add(v_IP, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       jPanel11.add(l_TimingRef, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       jPanel11.add(v_TimingRef1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       jPanel11.add(l_preset, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       jPanel11.add(v_preset, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	       jPanel10.add(jPanel11, null);
	       jPanel10.add(panelDetails, null);
	       // panelDetails uses the same caption/value pattern, with rows for last boot, SW status,
	       // craft rate and clock state.
	       panelDetails.add(l_LastBoot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	       panelDetails.add(v_LastBoot, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	       panelDetails.add(l_SWStatus, new GridBagConstraints(0, 1, 1, 1, 0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       panelDetails.add(v_SWStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       panelDetails.add(l_CraftRate, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       panelDetails.add(v_CraftRate, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       panelDetails.add(l_clkLock, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
	       panelDetails.add(v_clkLock, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	       // The link panel takes column 0, row 2, the same cell given to panelButtonDetails. The
	       // panel is anchored west, and the button bar fills horizontally, anchored east.
	       panelDetailsMain.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	       jPanel6.add(b_SWRelease, null);
	       jPanel6.add(b_MngIface, null);
	       jPanel6.add(b_TimingRef, null);
	       panelDetailsMain.add(jPanel18, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));
		   
	       panelDetailsMain.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 19, 0, 0), 0, 0));
		   
	       jPanel1.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 19, 0, 0), 0, 0));
	       jPanel1.add(panelConfigButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	       this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	       
	       // The negative bottom inset lets the alarms panel extend 5 pixels past its cell toward
	       // the details group.
	       this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, -5, 0), 0, 0));
	       
	       // The configuration and details groups have zero vertical weight, so only the alarms
	       // panel grows when the view is taller.
	       this.add(panelDetailsMain, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 1, 2, 0), 0, 0));

    }
    
    /**
     * Asks for confirmation, then runs the model's disable-reset command inside a ProcessWindow
     * showing the editing message over the top frame.
     */
    protected void disableResetButton() {

        // The ProcessWindow is created before the warning dialog, so it exists even if the user
        // cancels; only a confirmed warning starts it.
        ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());

        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SystemView.WarnMsg.DisableResetButton"), null)) {
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    // The model is fetched again when the task runs. A TL1 failure is shown as an
                    // error dialog with the TL1 error's description, and other exceptions are not
                    // caught here.
                    SystemModel model = (SystemModel)getModel();
                    try {
						model.disableResetButton();
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
                }
            }
            ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
                ,GlobalResources.getComTopFrame());             
        }        
		
	}

	/**
	 * Places the configuration captions in column 0 and their values in column 1 of the left
	 * panel, advancing row after most pairs.
	 */
	private void setLeftPanelConfig(JPanel panelConfigLeft) {
    	int row = 0;

    	// Row trace: MLU auto-provisioning 0, output relays 1, seal 2, high rates 3, total rate 4,
    	// SDU and CPE auto-upgrade 5, SDU protection and alarm LED 6, MLU protection 7, standard
    	// 8, DRB mode 9.
    	panelConfigLeft.add(l_MLUAutoProv, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
    	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_MLUAutoProv, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
				  		
    	panelConfigLeft.add(l_OutRelays, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0
    	      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_OutRelays, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    	      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
    	
    	panelConfigLeft.add(l_Seal, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0
    	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_Seal, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    	               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
			  		
    	panelConfigLeft.add(l_hrates, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
    	      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_hrates, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    	      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
			  		
    	panelConfigLeft.add(l_totalrate, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
    		      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_totalrate, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    		      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
					  
			// row is not advanced after this pair, so the CPE auto-upgrade pair is placed in the
			// same grid row, 5.
			panelConfigLeft.add(l_SDUAutoUpgr, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
										,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			panelConfigLeft.add(v_SDUAutoUpgr, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
										,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
			

			panelConfigLeft.add(l_CPEAutoUpgr, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
										,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			panelConfigLeft.add(v_CPEAutoUpgr, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
										,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
			row++;
					  		
			// The SDU protection and alarm LED pairs are both placed in row 6, because row is
			// advanced only after the second pair.
			panelConfigLeft.add(l_SDUProt, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
						               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			panelConfigLeft.add(v_SDUProt, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
						               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

			panelConfigLeft.add(l_alarmLed, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
	                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			panelConfigLeft.add(v_alarmLed, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
	                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
			row++;
		
			panelConfigLeft.add(l_MLUProt, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
						               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			panelConfigLeft.add(v_MLUProt, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
						               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
			row++;

    	panelConfigLeft.add(l_standard, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0
    			               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_standard, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    			               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    	row++;
				
    	// The DRB mode caption is anchored west rather than northwest like the other captions.
    	panelConfigLeft.add(l_CTCMode, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0
    			               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    	panelConfigLeft.add(v_CTCMode, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
    			               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    }

    /**
     * Returns false, so the screen title cannot be changed from this view.
     */
    @Override
    public boolean canChangeTitle() {return false;}

    /**
     * Clears the alarms table's container after the superclass teardown, undoing the binding made
     * in setModelObject.
     */
    @Override
    public void destroy(){
    	super.destroy();
    	super.getAlarmsTable().setContainer(null);
    }

    /**
     * Follows the same pattern as disableResetButton: it builds a ProcessWindow and asks for
     * confirmation with the battery warning. Only on confirmation does it run the model's battery
     * turn-off, showing any TL1 error description in a dialog.
     */
    private void turnOffStorageBattery() {
        ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());

        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SystemView.WarnMsg.TurnOffBattery"), null)) {
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    SystemModel model = (SystemModel)getModel();
                    try {
						model.turnOffStorageBattery();
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
                }
            }
            ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
            ,GlobalResources.getComTopFrame());
        }
    }
    
}

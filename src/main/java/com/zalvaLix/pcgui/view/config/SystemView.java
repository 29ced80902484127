/*
 * Swing configuration screen for the system-level settings of a network element. It builds a fixed
 * layout of caption/value labels, dialog buttons and navigation link buttons once in the
 * constructor, then fills the values from a SystemModel whenever refreshFromModel runs.
 * setModelObject ties the inherited alarms table to the model, setVersionSupport shows or hides
 * fields from a support descriptor and rebuilds the button row, and destroy unties the alarms
 * table again. Both setVersionSupport and refreshFromModel write the visibility of the same
 * components, so whichever ran last decides what is shown. Every label starts as "---" until the
 * first refresh with a network element present.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.COClockModel;
import com.zalvaLix.pcgui.model.config.MgmtInterfacesModel;
import com.zalvaLix.pcgui.model.config.SWReleaseModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**Configuration screen, which refers to system-level configuration of a Network Element.
 * Shows also branch buttons to sub-configurations which refer also to a Network Element.
 */
public class SystemView extends AlarmedConfigView {
	/**
	 * Fields prefixed l_ hold captions and v_ hold values. Most pairs are shown, hidden and given
	 * support codes together, but l_hrates and v_hrates can differ (see setVersionSupport).
	 */
	private final FieldLabel l_SWStatus = new FieldLabel();
	private final ValueLabel v_Model = new ValueLabel();
	private final ValueLabel v_LastBoot = new ValueLabel();
	private final ValueLabel v_SWStatus = new ValueLabel();
	/**
	 * Row of action buttons in the details section. jbInit fills it with all three buttons, and
	 * setVersionSupport clears and refills it from the support descriptor.
	 */
	private final JPanel jPanel4 = new JPanel();
	private final DynamicButton b_Restart = new DynamicButton();
	private final DynamicButton b_DateTime = new DynamicButton();
	private final ValueLabel v_CTCMode = new ValueLabel();
	private final ValueLabel v_NodeType = new ValueLabel();
	private final FieldLabel l_CTCMode = new FieldLabel();
	private final FieldLabel l_RunningSW = new FieldLabel();
	private final ValueLabel v_RunningSW = new ValueLabel();
	private final DynamicButton b_TID = new DynamicButton();
	private final FieldLabel l_MLUAutoProv = new FieldLabel();
	private final ValueLabel v_MLUAutoProv = new ValueLabel();
	private final FieldLabel l_OutRelays = new FieldLabel();
	private final FieldLabel l_DS3Mode = new FieldLabel();
	private final FieldLabel l_IP = new FieldLabel();
	private final FieldLabel l_TimingRef = new FieldLabel();
	/**
	 * Holds the three navigation link buttons. setVersionSupport shows or hides the whole row
	 * together with the peer-only details.
	 */
	private final JPanel jPanel6 = new JPanel();
	private final LinkButton b_TimingRef = new LinkButton();
	private final LinkButton b_SWRelease = new LinkButton();
	private final LinkButton b_MngIface = new LinkButton();
	private final ValueLabel v_IP = new ValueLabel();
	private final ValueLabel v_TimingRef1 = new ValueLabel();
	private final FieldLabel l_CraftRate = new FieldLabel();
	private final ValueLabel v_CraftRate = new ValueLabel();
	private final GridBagLayout gridBagLayout5 = new GridBagLayout();
	private final FieldLabel l_SDUProt = new FieldLabel();
	private final FieldLabel l_Seal = new FieldLabel();
	private final FieldLabel l_SDUAutoUpgr = new FieldLabel();
	private final FieldLabel l_CPEAutoUpgr = new FieldLabel();
	private final FieldLabel l_MLUProt = new FieldLabel();
	private final ValueLabel v_MLUProt = new ValueLabel();
	private final ValueLabel v_SDUAutoUpgr = new ValueLabel();
	private final ValueLabel v_CPEAutoUpgr = new ValueLabel();
	private final ValueLabel v_SDUProt = new ValueLabel();
	private final ValueLabel v_Seal = new ValueLabel();
	private final ValueLabel v_OutRelays = new ValueLabel();
	private final ValueLabel v_DS3Mode = new ValueLabel();
	private final ValueLabel v_TimingRef2 = new ValueLabel();
	private final FieldLabel l_clkLock = new FieldLabel();
	private final ValueLabel v_clkLock = new ValueLabel();
	private final FieldLabel l_hrates = new FieldLabel();
	private final ValueLabel v_hrates = new ValueLabel();
	private final FieldLabel l_totalrate = new FieldLabel();
	private final ValueLabel v_totalrate = new ValueLabel();
	/**
	 * Opens the PM day dialog. It stays enabled under read-only permission, where it shows the
	 * read-only text set in jbInit.
	 */
	private final DynamicButton b_setPMDay = new DynamicButton();
	private final FieldLabel l_preset = new FieldLabel();
	private final ValueLabel v_preset = new ValueLabel();
	private final FieldLabel l_alarmLed = new FieldLabel();
	private final ValueLabel v_alarmLed = new ValueLabel();

	public SystemView() {
		super( ConfigViewTypeSpecifier.SYSTEM);
		// Both formats come from localized resources, so their patterns and argument order are set
		// by the resource bundle and not by this class.
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "SystemView.TreeLabelFormat"));
		titleFormat = new MessageFormat( GlobalResources.getLocalString( "SystemView.TitleFormat"));
		try {
			// If jbInit throws, the stack trace is printed and construction goes on, so the view
			// can exist with a partly built layout.
			jbInit();
		}
		catch( Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit so it applies to the button that jbInit has already configured.
		// Read-only users can still open the dialog to view the PM day.
		b_setPMDay.setEnabledOnReadOnly( true);
	}
	
	@Override
	public void setModelObject( ConfigScreenModel model) {
		// The superclass stores the model first, then the same object is handed to the alarms
		// table. The model must implement AlarmsContainer, or the cast throws ClassCastException.
		super.setModelObject( model);
		super.getAlarmsTable().setContainer( (AlarmsContainer)model);
	}
	
	@Override
	public void setVersionSupport( MLSupport support) {
		//Hide optional fields according to support descriptor
		v_CTCMode.setSupport( support.getCTCSupport());
		// First pass: each component gets the raw support code from the descriptor. A code of 1 is
		// the value this method pairs with hiding, as the DS3 lines show.
		l_CTCMode.setSupport( support.getCTCSupport());
		v_OutRelays.setSupport( support.getExtCTRLSupport()); 
		l_OutRelays.setSupport( support.getExtCTRLSupport());
		// The DS3 pair is forced to code 1 and made invisible below, whatever the descriptor says.
		v_DS3Mode.setSupport( 1);		//fixed setting, always hide
		l_DS3Mode.setSupport( 1);		//fixed setting, always hide
		v_MLUAutoProv.setSupport( support.getMLUAutoProvSupport());
		l_MLUAutoProv.setSupport( support.getMLUAutoProvSupport());
		v_MLUProt.setSupport( support.getMLUProtSupport());
		l_MLUProt.setSupport( support.getMLUProtSupport());
		v_SDUAutoUpgr.setSupport( support.getSDUAutoUpgSupport());
		v_CPEAutoUpgr.setSupport( support.getCPEAutoUpgSupport());
		l_SDUAutoUpgr.setSupport( support.getSDUAutoUpgSupport());
		l_CPEAutoUpgr.setSupport( support.getCPEAutoUpgSupport());
		v_SDUProt.setSupport( support.getSDUProtSupport());
		l_SDUProt.setSupport( support.getSDUProtSupport());
		v_TimingRef1.setSupport( support.getClockSrcSupport());
		v_TimingRef2.setSupport( support.getClockSrcSupport());
		l_TimingRef.setSupport( support.getClockSrcSupport());
		b_TimingRef.setSupport( support.getClockSrcSupport());
		l_clkLock.setSupport( support.getClockSrcSupport());
		v_clkLock.setSupport( support.getClockSrcSupport());
		// The PM day button gets 3 only when both the system PM and the peer codes are 3. For
		// example, SysPM 3 with RtAsPeer 1 gives 1.
		b_setPMDay.setSupport( (support.getSysPMSupport() == 3 && support.getRtAsPeerSupport() == 3)? 3 : 1);
		// The mapping for seal current is inverted: a descriptor value of 1 gives the seal row 3,
		// and any other value gives it 1.
		l_Seal.setSupport( support.getSealCurrentInHslSupport()==1 ? 3 : 1);
		v_Seal.setSupport( support.getSealCurrentInHslSupport()==1 ? 3 : 1);
		l_alarmLed.setSupport( support.getDipSwitchSupport());
		v_alarmLed.setSupport( support.getDipSwitchSupport());
		l_preset.setSupport( support.getPresetSupport());
		v_preset.setSupport( support.getPresetSupport());
		l_hrates.setSupport( support.getMlpHRatesSupport());
		v_hrates.setSupport( support.getMlpHRatesSupport());
		l_totalrate.setSupport( support.getTotalRateSupport());
		v_totalrate.setSupport( support.getTotalRateSupport());
		
		// Second pass: visibility is set directly, mostly as "code is not 1". This must follow the
		// setSupport calls so that these values win where both touch a component.
		v_OutRelays.setVisible( support.getExtCTRLSupport()!=1);
		l_OutRelays.setVisible( support.getExtCTRLSupport()!=1); 
		v_DS3Mode.setVisible( false);		//fixed setting, always hide
		l_DS3Mode.setVisible( false);		//fixed setting, always hide
		v_MLUAutoProv.setVisible( support.getMLUAutoProvSupport()!=1);
		l_MLUAutoProv.setVisible( support.getMLUAutoProvSupport()!=1);
		v_SDUAutoUpgr.setVisible( support.getSDUAutoUpgSupport()!=1);
		v_CPEAutoUpgr.setVisible( support.getCPEAutoUpgSupport()!=1);
		l_SDUProt.setVisible( support.getSDUProtSupport()!=1);
		v_SDUProt.setVisible( support.getSDUProtSupport()!=1);
		l_SDUAutoUpgr.setVisible( support.getSDUAutoUpgSupport()!=1);
		l_CPEAutoUpgr.setVisible( support.getCPEAutoUpgSupport()!=1);
		l_alarmLed.setVisible( support.getDipSwitchSupport()!=1);
		v_alarmLed.setVisible( support.getDipSwitchSupport()!=1);
		l_MLUProt.setVisible( support.getMLUProtSupport()!=1);
		v_MLUProt.setVisible( support.getMLUProtSupport()!=1);
		l_preset.setVisible( support.getPresetSupport()!=1);
		v_preset.setVisible( support.getPresetSupport()!=1);
		// Seal visibility depends on the peer code being exactly 1, not on the seal-current code
		// used for its support above.
		l_Seal.setVisible(support.getRtAsPeerSupport()==1);
		v_Seal.setVisible(support.getRtAsPeerSupport()==1);
		
		l_hrates.setVisible( support.getMlpHRatesSupport()!=1);
		// The high-rates value shows only when high rates are supported and total rate reports 1.
		// With both codes 3, the caption is visible but the value is not. refreshFromModel later
		// hides one of the two rate rows based on the network element's own TOTAL_RATE support.
		v_hrates.setVisible( support.getMlpHRatesSupport()!=1 && support.getTotalRateSupport()==1);
		l_totalrate.setVisible( support.getTotalRateSupport()!=1);
		v_totalrate.setVisible( support.getTotalRateSupport()!=1);
		
		//build buttons panel
		jPanel4.removeAll();
		// Clearing first lets this method run repeatedly without adding duplicate buttons. The
		// order is PM day, date/time, restart, and the restart button is always added.
		if( support.getSysPMSupport() != 1)
			jPanel4.add( b_setPMDay, null);
		// The date/time button is added only when the SNTP code is exactly 1, the reverse test of
		// the PM day button.
		if( support.getSNTPSupport() == 1)
			jPanel4.add( b_DateTime, null);
		jPanel4.add( b_Restart, null);
		
		// The whole details block, including the link row, is shown only when the peer code is 3.
		// Because this runs last, it overrides the timing and clock-lock visibility that came from
		// clock-source support a few lines earlier.
		if(support.getRtAsPeerSupport()==3) {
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
		}else {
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
	
	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first. This method then overwrites the labels it owns.
		super.refreshFromModel();
		
		// The screen requires a SystemModel. Any other model type makes this cast throw.
		SystemModel model = (SystemModel)getModel();
		// Without a network element, every value label keeps its previous text ("---" before the
		// first real refresh), and only the MLU auto-provisioning caption at the end is updated.
		if( model.getMetaLightNE() != null) {
			// Builds the navigation prefix. For an attached element the SW release link gets
			// "navigate:attached:com.zalvaLix.pcgui.model.config.SWReleaseModel", and otherwise
			// "peer" replaces "attached".
			String navigate = "navigate:" + ( model.getMetaLightNE().isAttached()? "attached" : "peer") + ":";
			b_SWRelease.setActionCommand( navigate + SWReleaseModel.class.getName());
			b_MngIface.setActionCommand( navigate + MgmtInterfacesModel.class.getName());
			b_TimingRef.setActionCommand( navigate + COClockModel.class.getName());
			// The timing-reference link appears only for a CO node configuration. This overrides
			// the visibility that setVersionSupport set for it.
			b_TimingRef.setVisible( model.getNodeConfig() == NodeConfig.CO);
			// Each Boolean setting has three states: null gives an empty label, true gives the ON
			// text and false gives the OFF text.
			v_CTCMode.setText( model.getCTC()==null? "" : GlobalResources.getLocalString( model.getCTC().booleanValue()?  "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"));
			v_MLUAutoProv.setText( model.getMLUAutoProv() == null? "" : GlobalResources.getLocalString( model.getMLUAutoProv().booleanValue()? "SystemConfigDialogContent.AutoProv.Auto" : "SystemConfigDialogContent.AutoProv.Manual"));
			v_MLUProt.setText( model.getMLUProt()==null? "" : GlobalResources.getLocalString( model.getMLUProt().booleanValue()?  "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"));
			v_Seal.setText( (model.getSealCurr()==null? "" : GlobalResources.getLocalString( model.getSealCurr().booleanValue()?  "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")));
			v_SDUAutoUpgr.setText( model.getSDUAutoUpgrade() == null? "" : GlobalResources.getLocalString( model.getSDUAutoUpgrade().booleanValue()? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"));
			// CPE auto-upgrade always shows the ON text. No model value is read for it.
			v_CPEAutoUpgr.setText( GlobalResources.getLocalString( "SystemView.Value.Mode.ON"));
			v_SDUProt.setText( model.getSDUProt()==null? "" : GlobalResources.getLocalString( model.getSDUProt().booleanValue()?  "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"));
			v_OutRelays.setText( model.getExternalControl()==null? "" : GlobalResources.getLocalString( model.getExternalControl().booleanValue()?  "SystemView.Value.OutputRelay.ExtCtrl" : "SystemView.Value.OutputRelay.OfficeAlm"));
			// Total rate and high rates are shown one at a time. This branch only ever hides the
			// other row, so a row hidden here stays hidden until setVersionSupport sets its
			// visibility again.
			if (model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE)){
				v_totalrate.setText(GlobalResources.getLocalString(model.getTotalRate()));
				l_hrates.setVisible(false);
				v_hrates.setVisible(false);
			}else{
				v_hrates.setText( model.getHRates()==null? "" : GlobalResources.getLocalString( model.getHRates().booleanValue()?  "SystemView.Value.HighRates.ON" : "SystemView.Value.HighRates.OFF"));
				l_totalrate.setVisible(false);
				v_totalrate.setVisible(false);
			}
			
			
			// The node configuration, DS3 type, model and alarm LED values are passed straight to
			// the localization lookup, not as fixed key strings.
			v_NodeType.setText( GlobalResources.getLocalString( model.getNodeConfig()));
			v_DS3Mode.setText( GlobalResources.getLocalString( model.getDS3Type()));
			// The node IP must be non-null here, since toString is called on it directly.
			v_IP.setText( model.getNodeIp().toString());
			CraftRate rate = model.getCraftRate();
			BoolYN craftState = model.getCraftEnabled();
			// The OFF text shows when there is no rate, or when the craft port is explicitly
			// disabled. A null enabled flag with a rate present counts as enabled: for example, a
			// rate with craftState null gives the formatted baud-rate text.
			if( rate == null || (craftState != null && !craftState.booleanValue()))
				v_CraftRate.setText( GlobalResources.getLocalString( "SystemView.CraftPortOFF"));
			else
				v_CraftRate.setText( MessageFormat.format( GlobalResources.getLocalString( "SystemView.BaudRateValueFormat"), rate));
			v_LastBoot.setText( GlobalResources.fullFormatDate( model.getLastBootDate()));
			// One argument slot feeds the localized pattern chosen by the status. For any status
			// other than the four handled below, the slot stays null.
			Object[] sw_args = new Object[1];
			SWStatus sw_status = model.getSWStatus();
			// Each status supplies its own argument: LOADING gives the percent done, LOADED gives
			// the pending version, and CANC_INVOKE gives the backup version.
			if( sw_status == SWStatus.LOADING)
				sw_args[0] = model.getSWPercentDone();
			else if( sw_status == SWStatus.LOADED)
				sw_args[0] = model.getSWPending();
			else if( sw_status == SWStatus.INVOKING)
				sw_args[0] = (model.getSWPending() != null)? model.getSWPending() :
								model.getRunningSWVersion();
			else if( sw_status == SWStatus.CANC_INVOKE)
				sw_args[0] = model.getSWBackup();
			// A null status clears the label. Otherwise the status object itself is the key for
			// the localized pattern.
			v_SWStatus.setText( (sw_status == null)? "" :
				MessageFormat.format( GlobalResources.getLocalString( sw_status), sw_args));
			v_RunningSW.setText( model.getRunningSWVersion());
			v_Model.setText( GlobalResources.getLocalString( model.getModel()));

			//Clock display
			if (model.getMetaLightNE().isSupported(SupportItem.SYS_CLK)) {
				CAid pri = model.getPrimaryClock();
				CAid sec = model.getSecondaryClock();
				TimingReference selection = model.getSelectedClock();
				Object selectedEntity = null;
				// An entity is attached only for PRI or SEC. Any other selection, or a null clock
				// for PRI or SEC, shows just the localized selection name.
				if (selection == TimingReference.PRI) {
					selectedEntity = pri;
				} else if (selection == TimingReference.SEC) {
					selectedEntity = sec;
				}

				if (selectedEntity == null) {
					v_TimingRef1.setText(GlobalResources.getLocalString(selection));
				} else {
					// For example, selection SEC with a secondary clock present formats the
					// SelectedClkFormat pattern with the localized "SEC" text and the secondary
					// CAid.
					v_TimingRef1.setText(MessageFormat.format(
							GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
							GlobalResources.getLocalString(selection), selectedEntity));
				}

				// INT always reads as free-run, whatever the lock flag says. For other selections,
				// the lock flag decides between normal and acquisition.
				if (selection == TimingReference.INT) {
					v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
				} else if ((model.getClkLock()!=null) && model.getClkLock()) {
					v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
				} else {
					v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
				}
			}

			v_alarmLed.setText(GlobalResources.getLocalString( model.getAlarmLed()));
			v_preset.setText( model.getPreset()==null? "" : GlobalResources.getLocalString( model.getPreset().booleanValue()?  "SystemView.Preset.Mode.Enabled" : "SystemView.Preset.Mode.Disabled"));
			// The TID button text is set on every refresh that has a network element. jbInit gives
			// it an action command but no text.
			b_TID.setText( GlobalResources.getLocalString( "SystemView.TIDEditButton"));
		}
		
		// This sits outside the network-element check, so the caption is set even when no element
		// is present. Before the first refresh the caption has no text.
		l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv50"));
	}

	//Component initialization
	private void jbInit() throws Exception {
		// These components are local because nothing reads them after layout. Only the fields are
		// updated later.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel jPanel1 = new GroupPanel();
		GroupPanel jPanel2 = new GroupPanel();
		FieldLabel l_LastBoot = new FieldLabel();
		DynamicButton b_Config = new DynamicButton();
		GridLayout gridLayout1 = new GridLayout();
		JPanel panelConfiguration = new JPanel();
		GridLayout gridLayout2 = new GridLayout();
		JPanel panelConfigLeft = new JPanel();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		FieldLabel l_NodeType = new FieldLabel();
		JPanel jPanel10 = new JPanel();
		GridLayout gridLayout5 = new GridLayout();
		JPanel jPanel11 = new JPanel();
		JPanel jPanel12 = new JPanel();
		GridBagLayout gridBagLayout7 = new GridBagLayout();
		GridBagLayout gridBagLayout8 = new GridBagLayout();
		FieldLabel l_Model = new FieldLabel();
		JPanel panelConfigRight = new JPanel();
		GridBagLayout gridBagLayout9 = new GridBagLayout();
		JPanel jPanel7 = new JPanel();
		JPanel jPanel18 = new JPanel( gridBagLayout5);
		JPanel panelConfigButton = new JPanel();

		// Lets the PM day button take part in dynamic refreshing.
		b_setPMDay.setDynamicRefreshEnabled(true);

		setLayout(gridBagLayout1);
		// The alarms panel is owned by the superclass and is only placed into this view's layout
		// here.
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
		jPanel1.setTitle( GlobalResources.getLocalString( "SystemView.ConfigurationSectionTitle"));
		jPanel2.setTitle( GlobalResources.getLocalString( "SystemView.DetailsSectionTitle"));
		l_LastBoot.setText( GlobalResources.getLocalString( "SystemView.LastSystemReboot"));
		b_Config.setText( GlobalResources.getLocalString("SystemView.Config"));
		// Each "invokedialog:" command carries the fully qualified class name of the dialog
		// content to open. Renaming or moving one of those classes means changing these strings.
		b_Config.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.SystemConfigDialogContent" );
		b_DateTime.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.AdjustTimeDialogContent" );
		b_setPMDay.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.PMDayDialogContent" );
		l_SWStatus.setText( GlobalResources.getLocalString( "SystemView.SWStatus"));
		b_Restart.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.SystemRebootDialogContent" );
		b_Restart.setText( GlobalResources.getLocalString( "SystemView.RestartButton"));
		b_DateTime.setText( GlobalResources.getLocalString( "SystemView.AdjustTime"));
		l_hrates.setText( GlobalResources.getLocalString( "SystemView.HRates"));
		l_totalrate.setText( GlobalResources.getLocalString( "SystemView.TotalRate"));
		
		jPanel4.setOpaque(false);
		jPanel4.setLayout( gridLayout1);
		// "---" is the placeholder each value shows until refreshFromModel writes real data.
		v_Model.setText( "---");
		v_LastBoot.setText( "---");
		v_SWStatus.setText( "---");
		gridLayout1.setHgap( 4);
		panelConfiguration.setOpaque(false);
		panelConfiguration.setLayout( new GridBagLayout());
		panelConfigLeft.setLayout( gridBagLayout4);
		panelConfigRight.setLayout( gridBagLayout9);
		v_CTCMode.setText( "---");
		v_NodeType.setText( "---");
		l_CTCMode.setText( GlobalResources.getLocalString( "SystemView.CTCMode"));
		l_NodeType.setText( GlobalResources.getLocalString( "SystemView.NodeConfiguration"));
		panelConfigLeft.setOpaque(false);
		gridLayout2.setHgap( 9);
		l_RunningSW.setText( GlobalResources.getLocalString( "SystemView.RunningSW"));
		v_RunningSW.setText( "---");
		jPanel10.setLayout( gridLayout5);
		jPanel10.setBackground( Color.red);
		jPanel10.setOpaque(false);
		jPanel11.setLayout( gridBagLayout7);
		jPanel12.setLayout( gridBagLayout8);
		l_Model.setText( GlobalResources.getLocalString( "SystemView.NetworkElementType"));
		jPanel12.setOpaque(false);
		jPanel11.setOpaque(false);
		b_TID.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.TIDConfigDialogContent");
		panelConfigRight.setLayout( gridBagLayout9);
		panelConfigRight.setOpaque(false);
		v_MLUAutoProv.setText( "---");
		b_setPMDay.setMinimumSize( new Dimension( 1, 1));
		b_setPMDay.setText( GlobalResources.getLocalString( "SystemView.SetPMDay"));
		b_setPMDay.setReadOnlyPermissionText( GlobalResources.getLocalString( "SystemView.ViewPMDay"));
		l_OutRelays.setText( GlobalResources.getLocalString( "SystemView.OutRelays"));
		l_DS3Mode.setText( GlobalResources.getLocalString( "SystemView.DS3Type"));
		l_IP.setText( GlobalResources.getLocalString( "SystemView.NodeIP"));
		// The fixed preferred width of 127 pixels widens the caption column of the left details
		// grid.
		l_TimingRef.setPreferredSize( new Dimension( 127, 15));
		l_TimingRef.setText( GlobalResources.getLocalString( "SystemView.TimingRef"));
		b_TimingRef.setText( GlobalResources.getLocalString( "SystemView.ConfigTmigRef"));
		b_SWRelease.setText( GlobalResources.getLocalString( "SystemView.SWRelease"));
		b_MngIface.setText( GlobalResources.getLocalString( "SystemView.ConfigMNGIfaces"));
		jPanel6.setOpaque(false);
		v_IP.setText( "---");
		v_TimingRef1.setText( "---");
		l_CraftRate.setText( GlobalResources.getLocalString( "SystemView.SerialPortBaudRate"));
		v_CraftRate.setText( "---");
		jPanel7.setOpaque(false);
		jPanel7.setLayout( gridBagLayout5);
		l_SDUProt.setText( GlobalResources.getLocalString( "SystemView.SDUProt"));
		l_SDUAutoUpgr.setText( GlobalResources.getLocalString( "SystemView.SDUAutoUpgr"));
		l_CPEAutoUpgr.setText( GlobalResources.getLocalString( "SystemView.CPEAutoUpgr"));
		l_MLUProt.setText( GlobalResources.getLocalString( "SystemView.MLUProt"));
		l_clkLock.setText( GlobalResources.getLocalString( "COClockView.ClkState"));
		l_Seal.setText(GlobalResources.getLocalString( "SystemView.Seal"));
		v_clkLock.setText( "---");
		v_MLUProt.setText( "---");
		v_SDUAutoUpgr.setText( "---");
		v_SDUProt.setText( "---");
		v_OutRelays.setText( "---");
		v_DS3Mode.setText( "---");
		v_TimingRef2.setText( "---");
		v_Seal.setText( "---");
		l_preset.setText( GlobalResources.getLocalString( "SystemView.Preset"));
		v_preset.setText( "---");
		l_alarmLed.setText( GlobalResources.getLocalString( "SystemView.AlarmLed"));
		v_alarmLed.setText( "---");

		jPanel18.setOpaque(false);
		panelConfigButton.setOpaque(false);
		panelConfigRight.setOpaque(false);
		// panelConfigButton keeps JPanel's default FlowLayout, so these constraint objects do not
		// place the buttons. Add order puts b_TID before b_Config.
		panelConfigButton.add( b_TID, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 4, 3, 0, 3), 0, 0));
		panelConfigButton.add( b_Config, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 5), 0, 0));
		panelConfiguration.add( panelConfigLeft, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));

		// Fills the configuration grid with its caption/value rows before the details section is
		// built.
		setLeftPanelConfig(panelConfigLeft);
		
		// Initial button row with all three buttons. setVersionSupport replaces it with the subset
		// the element supports.
		jPanel4.add( b_setPMDay, null);
		jPanel4.add( b_DateTime, null);
		jPanel4.add( b_Restart, null);
		
		// jPanel10 uses a default GridLayout of one row, so jPanel11 and jPanel12 sit side by side
		// in equal-width columns.
		jPanel2.add( jPanel10, new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 4, 19, 0, 3), 0, 0));
		jPanel2.add( jPanel4, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 3), 0, 0));
		// Left details column: model, running software, node IP and timing reference, at rows 0 to
		// 3.
		jPanel11.add( l_Model, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
		jPanel11.add( l_RunningSW, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel11.add( v_Model, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
		jPanel11.add( v_RunningSW, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel11.add( l_IP, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel11.add( v_IP, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel11.add( l_TimingRef, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel11.add( v_TimingRef1, new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel10.add( jPanel11, null);
		jPanel10.add( jPanel12, null);
		// Right details column: last boot, software status, craft port and clock lock. Only the
		// last two rows get vertical weight.
		jPanel12.add( l_LastBoot, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
		jPanel12.add( v_LastBoot, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
		jPanel12.add( l_SWStatus, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel12.add( v_SWStatus, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel12.add( l_CraftRate, new GridBagConstraints( 0, 2, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel12.add( v_CraftRate, new GridBagConstraints( 1, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel12.add( l_clkLock, new GridBagConstraints( 0, 3, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		jPanel12.add( v_clkLock, new GridBagConstraints( 1, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
		jPanel2.add( jPanel6, new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 0), 0, 0));
		// jPanel6 also keeps the default FlowLayout, so the link buttons appear in add order: SW
		// release, management interfaces, timing reference.
		jPanel6.add( b_SWRelease, null);
		jPanel6.add( b_MngIface, null);
		jPanel6.add( b_TimingRef, null);
		jPanel2.add( jPanel18, new GridBagConstraints( 0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 19, 0, 0), 0, 0));
		jPanel2.add( jPanel7, new GridBagConstraints( 0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 7, 19, 0, 0), 0, 0));
		jPanel1.add( panelConfiguration, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 4, 19, 0, 0), 0, 0));
		jPanel1.add( panelConfigButton, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 0), 0, 0));
		// Root layout: configuration section in row 0, alarms table in row 1 and details section
		// in row 3. Only the alarms row has vertical weight, so it takes any extra height.
		add( jPanel1, new GridBagConstraints( 0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 0, 0));
		add( p_Alm, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 4, 0, -5, 0), 0, 0));
		add( jPanel2, new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 6, 1, 2, 0), 0, 0));
	}
	
	/**
	 * Lays out caption/value rows in two columns, with rowIndex advancing once per logical row.
	 * GridBagLayout skips invisible components, so rows hidden by setVersionSupport or
	 * refreshFromModel take no space.
	 */
	private void setLeftPanelConfig(JPanel panelConfigLeft) {
		// The rows are: 0 auto-provisioning, 1 output relays, 2 seal, 3 high rates, 4 total rate,
		// 5 auto-upgrades, 6 SDU protection or alarm LED, 7 MLU protection, 8 CTC mode.
		int rowIndex=0;
		
		//MLU AutoProv
		panelConfigLeft.add( l_MLUAutoProv, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_MLUAutoProv, new GridBagConstraints( 1, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//Output relays
		panelConfigLeft.add( l_OutRelays, new GridBagConstraints( 0, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_OutRelays, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//Seal current
		panelConfigLeft.add( l_Seal, new GridBagConstraints( 0, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_Seal, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//High rates
		panelConfigLeft.add( l_hrates, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_hrates, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//Total Rate
		panelConfigLeft.add( l_totalrate, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_totalrate, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//AutoUpgrades
		panelConfigLeft.add( l_SDUAutoUpgr, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_SDUAutoUpgr, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		// CPE auto-upgrade uses the same cells as SDU auto-upgrade. If both are visible they are
		// drawn over each other in row 5.
		panelConfigLeft.add( l_CPEAutoUpgr, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_CPEAutoUpgr, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//SDU protection and alarm LED
		panelConfigLeft.add( l_SDUProt, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_SDUProt, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		// The alarm LED pair shares row 6's cells with SDU protection in the same way, and each is
		// shown by its own support code.
		panelConfigLeft.add( l_alarmLed, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_alarmLed, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));

		rowIndex++;
		
		//MLU protection
		panelConfigLeft.add( l_MLUProt, new GridBagConstraints( 0, rowIndex, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		panelConfigLeft.add( v_MLUProt, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 5, 0, 0), 0, 0));
		
		rowIndex++;
		
		//CTC mode
		panelConfigLeft.add( l_CTCMode, new GridBagConstraints( 0, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 0), 0, 0));
		// Unlike the other value labels, the CTC value does not fill horizontally.
		panelConfigLeft.add( v_CTCMode, new GridBagConstraints( 1, rowIndex, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0), 0, 0));
	}
	
	@Override
	public boolean canChangeTitle() {
		// This screen never lets its title be changed.
		return false;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Runs after the superclass cleanup and detaches the alarms table from the model bound in
		// setModelObject, so the table no longer refers to it.
		super.getAlarmsTable().setContainer( null);
	}
}

/*
 * Shows one MEP entity on a Swing screen. From top to bottom it stacks a configuration group, a
 * CSF trigger-port panel, an alarms panel with statistics and PM buttons, a remote-MEP table and
 * action buttons. setModelObject binds a CFMMepModel, chooses dialogs and field visibility from
 * isY1731() and the feature checks, fills the value labels and starts a background thread.
 * refreshFromModel later re-reads the model into the same labels. The thread polls the remote list
 * model every ten seconds and pushes its entities into the remote table, skipping a cycle while
 * isRefresh is set. The delete, init and details button handlers run their TL1 work inside a
 * ProcessWindow and show any TL1 error in a dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.CFMLinkTraceDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMLpbkDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepAddRemoteDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.CfmMEPAlarmsDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.CfmRmepConfigurationDialogContent;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The view is its own Runnable: run() is the remote-table poll loop that start() launches on a new
 * thread. The two performance-monitoring interfaces are satisfied by casting the bound model to
 * CFMMepModel and delegating to it.
 */
public class CFMMepView extends AlarmedConfigView implements Runnable, PerformanceMonitoredView, PerformanceMonitoredThresholdView{
	/**
	 * Remote-MEP table panel, built in the constructor with this view as its owner.
	 * initButtonsActions takes the inner table from it so the details and delete buttons can
	 * follow its selection.
	 */
	public CFMMepRemotePanel	tableMepRemoteNe;
	private final ValueLabel valueAid = new ValueLabel();
	private final ValueLabel valueCCMCos = new ValueLabel();
	private final ValueLabel valueCCMState = new ValueLabel();
	private final ValueLabel valueCCMInterval = new ValueLabel();
	private final ValueLabel valueDirection = new ValueLabel();
	private final ValueLabel valueVlan = new ValueLabel();
	private final ValueLabel valuePort = new ValueLabel();
	private final ValueLabel valueLowestPrio = new ValueLabel();
	private final ValueLabel valueFdMonitor = new ValueLabel();
	private final ValueLabel valueFlMonitor = new ValueLabel();
	private final ValueLabel valueUsedAsLLCF = new ValueLabel();
	private final FieldLabel labelSNMPAlarmLevel = new FieldLabel();
	private final FieldLabel labelFdMonitor = new FieldLabel();
	private final FieldLabel labelFlMonitor = new FieldLabel();
	private final FieldLabel labelCCMCos = new FieldLabel();
	private final FieldLabel labelCCMState = new FieldLabel();
	private final FieldLabel labelCCMInterval = new FieldLabel();
	private final FieldLabel labelUsedAsLLCF = new FieldLabel();
	private final FieldLabel labelCSFByCCM = new FieldLabel();
	private final ValueLabel valueCSFByCCM = new ValueLabel();
	private final FieldLabel labelCSFRxEnable = new FieldLabel();
	private final ValueLabel valueCSFRxEnable = new ValueLabel();
	private final FieldLabel labelCSFTxEnable = new FieldLabel();
	private final ValueLabel valueCSFTxEnable = new ValueLabel();
	private final FieldLabel labelLlcTrigOn = new FieldLabel();
	private final ValueLabel valueLlcTrigOn = new ValueLabel();
	private final FieldLabel labelTriggerAllPort = new FieldLabel();
	private final FieldLabel labelTriggerAnyPort = new FieldLabel();
	private final ValueLabel valueCSFTriggerAllPorts = new ValueLabel();
	private final ValueLabel valueCSFTriggerAnyPorts = new ValueLabel();
	/**
	 * These labels get their localized text when the field is initialized, unlike most other
	 * labels, which get theirs in init() or createPanelConfig().
	 */
	private final FieldLabel labelSlmFrequancy = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.SlmFrequancy"));
	private final ValueLabel valueSlmFrequancy = new ValueLabel();
	private final FieldLabel labelDdmFrequancy = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.DdmFrequancy"));
	private final ValueLabel valueDdmFrequancy = new ValueLabel();
	private final FieldLabel labelCosId = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.CosId"));
	private final ValueLabel valueCosId = new ValueLabel();
	private final FieldLabel labelLmmFreq = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.LmmFreq"));
	private final ValueLabel valueLmmFreq = new ValueLabel();
	private final FieldLabel labelColorInd = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.ColorInd"));
	private final ValueLabel valueColorInd = new ValueLabel();
	private final FieldLabel labelYellowByCos = new FieldLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.YellowByCos.From".replace(" From", "")));
	private final ValueLabel valueYellowByCos = new ValueLabel();
	private final DynamicButton buttonLpbk = new DynamicButton();
	private final DynamicButton buttonLinkTrace = new DynamicButton();
	private final DynamicButton buttonConfigure = new DynamicButton();
	private final DynamicButton buttonDetailsRMEP = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	private final DynamicButton buttonPMConfig = new DynamicButton();
	private final DynamicButton buttonPMInit = new DynamicButton();
	private final DynamicButton buttonPMView = new DynamicButton();
	private final DynamicButton buttonPMThreshold = new DynamicButton();
	private final DynamicButton buttonDetailsAlarm = new DynamicButton();
	private final DynamicButton buttonAddRMEP = new DynamicButton();
	/**
	 * The edit button gets its dialog and TL1 commands only where RMEP_FL_FD_MONITOR is supported.
	 * Elsewhere setModelObject hides it in isY1731() mode.
	 */
	private final DynamicButton buttonEditRMEP = new DynamicButton(GlobalResources.getLocalString("CFMMepRemoteView.Button.EditRMep"));
	private final DynamicButton buttonDeleteRMEP = new DynamicButton();
	private final DynamicButton buttonInitRMEP = new DynamicButton();
	/**
	 * Navigation link whose target view is set to the CFMMaModel screen in init().
	 */
	private final LinkButton linkToRmepFound = new LinkButton(GlobalResources.getLocalString("CFMMepView.Link.RmepFound"));
	private final GroupPanel panelconfig = new GroupPanel();
	/**
	 * Remote-MEP list taken from the model in setModelObject. It stays null until then, and the
	 * poll thread, loadTableData and the details dialog all read it.
	 */
	private transient CFMRemoteListModel					cfmRemoteListModel;
	/**
	 * Details dialog, created lazily by buttonDetailsNE_actionPerformed and released by
	 * destroyAdvance(). While it is non-null, a further click only brings it to the front.
	 */
	private transient CFMMepExtendRemoteDialogContent 		advanceRemoteDialog;
	/**
	 * The one thread allowed to run the poll loop. run() compares itself against this reference,
	 * and stop() clears it.
	 */
	private transient Thread mepRemoteThread;
	private transient boolean killThread = true;
	private AlarmsTablePanel panelAlarms;
	private final JPanel panelButtonsMEP = new JPanel(new FlowLayout());
	private final JPanel panelButtons = new JPanel(new FlowLayout());
	/**
	 * The panel created here receives setOpaque in init() and is then replaced by the one
	 * createPanelCSFTrigger() builds. The later visibility switches therefore act on the built
	 * panel.
	 */
	private JPanel panelCSFTriggerPort = new JPanel(new GridBagLayout());
	/**
	 * True while refreshFromModel or loadTableData is filling labels or the table. The poll loop
	 * skips its remote load in any cycle where it sees true.
	 */
	private boolean isRefresh = false;
	/**
	 * Passes CFM_SINGLE_MEP to the base view. Any exception while building the components is only
	 * printed, so the view can be left partly laid out.
	 */
	public CFMMepView(){
		super(ConfigViewTypeSpecifier.CFM_SINGLE_MEP);
		try{
			// init() places this panel into the grid, so it has to be built first.
			tableMepRemoteNe = new CFMMepRemotePanel(this);
			init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the fixed layout once. Labels and buttons get their localized texts, buttons are
	 * grouped into their flow panels, and each block is placed at its grid row.
	 */
	private void init()throws Exception	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelButtonsRemote = new JPanel(new FlowLayout());
		FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 1);
		// The alarms panel belongs to the base view. Its own buttons are right-aligned with
		// 2-pixel horizontal and 1-pixel vertical gaps.
		this.panelAlarms = super.getAlaramsPanel();
		this.panelAlarms.setButtonsLayout(alarmButtonsLayout);
		this.setLayout(gridBagLayout1);

		this.panelconfig.setLayout(new GridBagLayout());
		panelButtonsRemote.setOpaque(false);
		panelButtonsMEP.setOpaque(false);
		panelButtons.setOpaque(false);
		this.panelCSFTriggerPort.setOpaque(false);

		panelconfig .setTitle(GlobalResources.getLocalString("CFMMepView.Title.Config"));

		buttonConfigure 	.setText(GlobalResources.getLocalString("CFMMepView.Configure"));
		this.labelSNMPAlarmLevel.setText(GlobalResources.getLocalString("CFMMepView.LowestPrio"));
		labelCCMState.setText(GlobalResources.getLocalString("CFMMepView.CCMState"));
		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMepView.CCMInterval"));
		labelCCMCos.setText(GlobalResources.getLocalString("CFMMepView.CCMCos"));
		labelFdMonitor.setText(GlobalResources.getLocalString("CFMMepView.FdMonitor"));
		labelFlMonitor.setText(GlobalResources.getLocalString("CFMMepView.FlMonitor"));
		labelUsedAsLLCF.setText(GlobalResources.getLocalString("CFMMepView.UsedAsLLCF"));
		buttonPMConfig		.setText(GlobalResources.getLocalString("CFMMepView.Button.PMConfig"));
		buttonPMInit		.setText(GlobalResources.getLocalString("CFMMepView.Button.PMInit"));
		buttonPMView		.setText(GlobalResources.getLocalString("CFMMepView.Button.PMView"));
		buttonPMThreshold	.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
		buttonDetailsAlarm	.setText(GlobalResources.getLocalString("CFMMepView.Button.DetailsAlarm"));
		// These two buttons carry a second text, held by DynamicButton for read-only permission.
		buttonPMConfig.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPView.Button.ViewPMConfig"));		
		buttonPMThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));		

		this.panelAlarms.setTitle(GlobalResources.getLocalString("CFMMepView.TitleAlarms"));

		buttonDetailsRMEP	.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonAdvance"));
		buttonLinkTrace		.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLinkTrace"));
		buttonLpbk			.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLpbk"));
		buttonStatistics	.setText(GlobalResources.getLocalString("CFMMepView.Button.Statistics"));
		buttonInitRMEP		.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonInitRMep"));
		buttonAddRMEP		.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonAddRMep"));
		buttonDeleteRMEP	.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonDeleteRMep"));
		// Clicking the link navigates to the view for CFMMaModel.
		linkToRmepFound		.setNavigateToView(CFMMaModel.class);
		linkToRmepFound		.setEnabled(true);

		// The details button is left out of the button's dynamic refresh; initButtonsActions gives
		// it its own listener.
		buttonDetailsRMEP	.setDynamicRefreshEnabled(false);
		

		panelButtonsRemote	.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		panelButtonsMEP		.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));

		this.panelButtonsMEP.add(this.buttonLpbk);
		this.panelButtonsMEP.add(this.buttonLinkTrace);

		// FlowLayout ignores the null constraint, so this adds the button in order like a plain
		// add().
		this.panelButtons.add(this.buttonRemoveRestore,null);
		this.panelButtons.add(this.buttonConfigure);

		// Left-to-right order of the remote controls under the table: the link, then add, edit,
		// delete, details and init.
		panelButtonsRemote	.add(linkToRmepFound);
		panelButtonsRemote	.add(buttonAddRMEP);
		panelButtonsRemote	.add(buttonEditRMEP);
		panelButtonsRemote	.add(buttonDeleteRMEP);
		panelButtonsRemote	.add(buttonDetailsRMEP);
		panelButtonsRemote	.add(buttonInitRMEP);		

		createPanelConfig();	
		// Statistics and alarm details go on the alarms panel's first button row; the four PM
		// buttons go on its second row.
		this.panelAlarms	.addButton(buttonStatistics);
		this.panelAlarms	.addButton(buttonDetailsAlarm);
		this.panelAlarms	.addSecondPanelButton(buttonPMInit);
		this.panelAlarms	.addSecondPanelButton(buttonPMView);
		this.panelAlarms	.addSecondPanelButton(buttonPMConfig);
		this.panelAlarms	.addSecondPanelButton(buttonPMThreshold);
		
		// Rows skip numbers: the blocks land on rows 0, 2, 3, 4, 6, 7 and 8. GridBagLayout gives
		// empty rows no height, so the gaps do not show on screen.
		int	row = 0;
		this.add(this.panelconfig,				new GridBagConstraints(0, row, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		row += 2;
		// The assignment swaps the field to the built trigger panel before it is added, so later
		// setVisible calls reach the panel that is on screen.
		this.add(this.panelCSFTriggerPort = createPanelCSFTrigger(),		new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		row++;
		this.add(this.panelButtons,				new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		row++;
		// Both the alarms panel and the remote table have weighty 1.0, so they share any extra
		// height between them. The config and button rows keep their preferred height.
		this.add(this.panelAlarms,				new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		row += 2;
		this.add(this.tableMepRemoteNe,			new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		row++;
		this.add(panelButtonsRemote,			new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 0, 1, 2), 0, 0));
		row++;
		this.add(this.panelButtonsMEP,			new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
	}

	/**
	 * Fills panelconfig with three areas. Its own left column holds the AID, VLAN, CoS id, port,
	 * direction, CSF Rx, CSF Tx and LLC trigger rows. Nested panels hold the centre and right
	 * columns.
	 */
	private void createPanelConfig(){
		JPanel panelConfigCenter 	= new JPanel(new GridBagLayout());
		JPanel panelConfigRight 	= new JPanel(new GridBagLayout());
		FieldLabel 	labelAid 		= new FieldLabel();
		FieldLabel 	labelVlan 		= new FieldLabel();
		FieldLabel 	labelPort 		= new FieldLabel();
		FieldLabel 	labelDirection 	= new FieldLabel();


		panelConfigCenter		.setOpaque(false);
		panelConfigRight		.setOpaque(false);

		labelAid				.setText(GlobalResources.getLocalString("CFMMepView.Aid"));
		labelDirection			.setText(GlobalResources.getLocalString("CFMMepView.Direction"));
		labelVlan				.setText(GlobalResources.getLocalString("CFMMepView.VLAN"));
		labelPort				.setText(GlobalResources.getLocalString("CFMMepView.Port"));
		this.labelCSFRxEnable	.setText(GlobalResources.getLocalString("CFMMepView.Label.CSFRxState"));
		this.labelCSFByCCM		.setText(GlobalResources.getLocalString("CFMMepView.Label.CSFByCCMMsg"));
		this.labelCSFTxEnable	.setText(GlobalResources.getLocalString("CFMMepView.Label.CSFTxState"));
		this.labelLlcTrigOn		.setText(GlobalResources.getLocalString("CFMMepView.Label.LLCLTriggerOn"));
		
		// The label and value insets are equal (2, 5, 0, 0). They are kept as separate objects so
		// either can be changed alone.
		Insets					insetslabels	= new Insets(2, 5, 0, 0);
		Insets					insetsValues	= new Insets(2, 5, 0, 0);
		// One constraints object is reused and changed between adds. GridBagLayout stores a copy
		// of the constraints on each add, so the later edits do not move components already
		// placed.
		GridBagConstraints 		grids			= new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		// Each label and its value share one grid cell at gridx 0. The value's 100-pixel left
		// inset pushes it to the right of the label text.
		panelconfig.add(labelAid,		grids);
		grids.insets	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueAid,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;		
		panelconfig.add(labelVlan,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueVlan,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		panelconfig.add(this.labelCosId,	grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		this.panelconfig.add(this.valueCosId,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		panelconfig.add(labelPort,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valuePort,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		panelconfig.add(labelDirection,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueDirection,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		// weighty 1.0 applies from the CSF Rx row onward, so these rows take a share of any extra
		// height and the upper rows do not.
		grids.weighty	= 1.0;		
		panelconfig.add(this.labelCSFRxEnable,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueCSFRxEnable,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		grids.weighty	= 1.0;
		panelconfig.add(this.labelCSFTxEnable,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueCSFTxEnable,	grids);
		
		grids.gridy++;
		grids.insets	= insetslabels;
		grids.fill		= GridBagConstraints.NONE;
		grids.weighty	= 1.0;
		panelconfig.add(this.labelLlcTrigOn,		grids);
		grids.insets 	= new Insets(5, 100, 0, 0);
		grids.fill		= GridBagConstraints.HORIZONTAL;
		panelconfig.add(this.valueLlcTrigOn,	grids);
		
		// The centre and right panels sit in grid columns 2–3 and 4–5 and span rows 0–3. As a
		// result they line up beside the first four left-hand rows.
		panelconfig.add(panelConfigCenter,		new GridBagConstraints(2, 0, 2, 4, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelconfig.add(panelConfigRight, 		new GridBagConstraints(4, 0, 2, 4, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		/** center */
		
		grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0);
		// Centre column rows, in order: CSF-by-CCM, CCM state, CCM interval, CCM CoS and lowest
		// alarm level. Labels are in column 0 and values in column 1.
		panelConfigCenter.add(this.labelCSFByCCM, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridx++;
		panelConfigCenter.add(this.valueCSFByCCM, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetslabels;
		grids.gridx = 0;
		grids.gridy++;
		panelConfigCenter.add(this.labelCCMState, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		grids.gridx++;
		panelConfigCenter.add(this.valueCCMState, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetslabels;
		grids.gridx = 0;
		grids.gridy++;
		panelConfigCenter.add(this.labelCCMInterval, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		grids.gridx++;
		panelConfigCenter.add(this.valueCCMInterval, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetslabels;
		grids.gridx = 0;
		grids.gridy++;
		panelConfigCenter.add(this.labelCCMCos, grids);		
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		grids.gridx++;
		panelConfigCenter.add(this.valueCCMCos, grids);	
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetslabels;
		grids.gridx = 0;
		grids.gridy++;
		panelConfigCenter.add(this.labelSNMPAlarmLevel, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		grids.gridx++;
		panelConfigCenter.add(this.valueLowestPrio, grids);

		/** right */

		grids = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0);
		// The right panel starts at gridx 2 inside its own grid. Columns 0 and 1 of that grid are
		// empty and take no width.
		panelConfigRight.add(this.labelFlMonitor, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelConfigRight.add(this.valueFlMonitor, grids);

		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;
		panelConfigRight.add(this.labelFdMonitor, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		// From the FD value onward weighty drops to 0, so only the first right-hand row stretches
		// vertically.
		grids.weighty = 0;
		panelConfigRight.add(this.valueFdMonitor, grids);

		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;
		panelConfigRight.add(this.labelSlmFrequancy, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weighty = 0;
		panelConfigRight.add(this.valueSlmFrequancy, grids);
		
		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;		
		panelConfigRight.add(this.labelDdmFrequancy, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;	
		grids.weighty = 0;
		panelConfigRight.add(this.valueDdmFrequancy, grids);
		
		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;		
		panelConfigRight.add(this.labelLmmFreq, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;	
		grids.weighty = 0;
		panelConfigRight.add(this.valueLmmFreq, grids);
		
		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;		
		panelConfigRight.add(this.labelColorInd, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;	
		grids.weighty = 0;
		panelConfigRight.add(this.valueColorInd, grids);
		
		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;		
		panelConfigRight.add(this.labelYellowByCos, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;	
		grids.weighty = 0;
		panelConfigRight.add(this.valueYellowByCos, grids);
		
		grids.gridx = 2;
		grids.gridy++;
		grids.insets = insetslabels;
		grids.fill = GridBagConstraints.NONE;
		grids.weighty = 0;
		panelConfigRight.add(labelUsedAsLLCF, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelConfigRight.add(valueUsedAsLLCF, grids);
	}
	
	/**
	 * Builds the trigger-port block: the any-port row first, then the all-port row. Each value
	 * spans four columns and fills its cell, so long port lists have room. The returned panel
	 * replaces panelCSFTriggerPort.
	 */
	private JPanel createPanelCSFTrigger(){
		JPanel panelTrigger = new JPanel(new GridBagLayout());
		panelTrigger.setOpaque(false);
		GridBagConstraints	grid;
		this.labelTriggerAllPort.setText(GlobalResources.getLocalString("CFMMepView.Label.CSFAllTriggerPort"));
		this.labelTriggerAnyPort.setText(GlobalResources.getLocalString("CFMMepView.Label.CSFAnyTriggerPort"));
		Insets					insetslabels	= new Insets(2, 5, 0, 0);
		Insets					insetsValues	= new Insets(2, 5, 0, 0);
		grid = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0);
		panelTrigger.add(this.labelTriggerAnyPort, grid);
		grid.gridx++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 4;
		grid.insets = insetsValues;
		panelTrigger.add(this.valueCSFTriggerAnyPorts, grid);
		grid.gridx = 0;
		grid.gridy++;
		grid.fill = GridBagConstraints.NONE;
		grid.gridwidth = 1;
		grid.insets = insetslabels;
		panelTrigger.add(this.labelTriggerAllPort, grid);
		grid.gridx++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 4;
		grid.insets = insetsValues;
		panelTrigger.add(this.valueCSFTriggerAllPorts, grid);
		
		return panelTrigger;
	}
	
	/**
	 * Casts the bound model to CFMMepModel, so it throws ClassCastException for any other model
	 * type.
	 */
	public ICFMMep getCFMMep(){
		return ((CFMMepModel) this.getModel()).getCFMMep();
	}
	@Override
	public void refreshFromModel() {
		try {
			isRefresh = true;
			super.refreshFromModel();
			CFMMepModel thisModel = (CFMMepModel) this.getModel();
			Object obj;
			BoolYN csfTxOn = null;
			BoolYN csfRxState = null;
			BoolYN csfByCCM = null;
			BoolYN llcsTriggerOn = null;

			// Only in isY1731() mode is the remote table reloaded from the list model on each
			// refresh.
			if (thisModel.isY1731()) {

				this.loadTableData();
			}
			
			String allTriggerPorts;
			String anyTriggerPorts;
			// A null CoS priority shows as empty text.
			valueCCMCos.setText(thisModel.getMEPCosPrio() != null ? thisModel.getMEPCosPrio().toString() : "");
			// On refresh the CCM state reads Enabled/Disabled, replacing the Active/Passive
			// wording that setModelObject wrote. A null state leaves the previous text.
			if (thisModel.getMEPCCIState() != null)
				valueCCMState.setText(thisModel.getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
			
			if (thisModel.getMEPFDMonitor() != null)
				valueFdMonitor.setText(thisModel.getMEPFDMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			else
				valueFdMonitor.setText("");
			if (thisModel.getMEPFLMonitor() != null)
				valueFlMonitor.setText(thisModel.getMEPFLMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			else
				valueFlMonitor.setText("");
			// The model's lowest alarm value is used as the resource key for the displayed text.
			valueLowestPrio.setText(GlobalResources.getLocalString(thisModel.getMEPLowestAlarm()));

			// If canAddRMEP() is false, the add button gets the too-many-remotes message key
			// instead; a dialog set on it earlier is not cleared here.
			if (thisModel.canAddRMEP()){
				// model is the inherited field, the same object as thisModel, used here for its
				// feature checks.
				if (model.isSupported(SupportItem.RMEP_FL_FD_MONITOR)){
					this.buttonAddRMEP.setDialogToInvoke(CfmRmepConfigurationDialogContent.class);
					this.buttonAddRMEP.setTl1Commands(CfmRmepConfigurationDialogContent.getTl1Command());				
					this.buttonAddRMEP.setArgs( "ADD");
					this.buttonEditRMEP.setDialogToInvoke(CfmRmepConfigurationDialogContent.class);
					this.buttonEditRMEP.setTl1Commands(CfmRmepConfigurationDialogContent.getTl1Command());				
					this.buttonEditRMEP.setArgs("EDIT");
				}
				else {
					this.buttonAddRMEP.setDialogToInvoke(CFMMepAddRemoteDialogContent.class);				
					this.buttonAddRMEP.setTl1Commands(CFMMepAddRemoteDialogContent.getTl1Command());
				}
			}
			else
				this.buttonAddRMEP.setErrorMessage("CFMMepView.ErrorMSG.TooManyRemotesMep");				
			
			// The same text also goes into the tooltip. The fixed 120×14 preferred size keeps a
			// long value from widening the column.
			valueUsedAsLLCF.setText(thisModel.isUsedAsLlcf());
			valueUsedAsLLCF.setToolTipText(thisModel.isUsedAsLlcf());	
			valueUsedAsLLCF.setPreferredSize(new Dimension(120, 14));	
			csfRxState = thisModel.getCfmTriggerRxOn();
			// Null counts as disabled; any non-null value other than NO shows as enabled.
			if (csfRxState != null && !BoolYN.NO.equals(csfRxState)){
				this.valueCSFRxEnable.setText(GlobalResources.getLocalString("GeneralState.Enabled"));
			}
			else
				this.valueCSFRxEnable.setText(GlobalResources.getLocalString("GeneralState.Disabled"));	
			
			
			// UP direction hides the trigger-port panel and shows CSF Tx and LLC trigger; any
			// other direction does the opposite. A null direction throws here, and the outer catch
			// leaves the remaining labels unchanged.
			if (thisModel.getMEPDirection().equals(CCFMDirection.UP)){
				this.labelTriggerAllPort.setVisible(false);
				this.valueCSFTriggerAllPorts.setVisible(false);
				this.labelTriggerAnyPort.setVisible(false);
				this.valueCSFTriggerAnyPorts.setVisible(false);
				this.panelCSFTriggerPort.setVisible(false);
				csfTxOn = thisModel.getCsfTxOn();
				// Same rule as CSF Rx: only a non-null value other than NO shows as enabled.
				if (csfTxOn != null && !BoolYN.NO.equals(csfTxOn)){
					this.valueCSFTxEnable.setText(GlobalResources.getLocalString("GeneralState.Enabled"));
				}
				else
					this.valueCSFTxEnable.setText(GlobalResources.getLocalString("GeneralState.Disabled"));		
				
				llcsTriggerOn = thisModel.getLlcsTriggerOn();
				if (llcsTriggerOn != null && !BoolYN.NO.equals(llcsTriggerOn)){
					this.valueLlcTrigOn.setText(GlobalResources.getLocalString("GeneralState.Enabled"));
				}
				else
					this.valueLlcTrigOn.setText(GlobalResources.getLocalString("GeneralState.Disabled"));					
				
				this.labelCSFTxEnable.setVisible(true);
				this.valueCSFTxEnable.setVisible(true);
				this.labelLlcTrigOn.setVisible(true);
				this.valueLlcTrigOn.setVisible(true);
			}
			else{
				this.labelTriggerAllPort.setVisible(true);
				this.valueCSFTriggerAllPorts.setVisible(true);
				this.labelTriggerAnyPort.setVisible(true);
				this.valueCSFTriggerAnyPorts.setVisible(true);
				this.panelCSFTriggerPort.setVisible(true);
				this.labelCSFTxEnable.setVisible(false);
				this.valueCSFTxEnable.setVisible(false);
				this.labelLlcTrigOn.setVisible(false);
				this.valueLlcTrigOn.setVisible(false);
				
				// A port list that is null or matches AIDPrefix.NONE's string, ignoring case,
				// shows the localized none text. Otherwise each '&' becomes ',', so "P1&P2"
				// displays as "P1,P2" in both the text and the tooltip.
				allTriggerPorts = thisModel.getCSFTriggerAllPorts();
				anyTriggerPorts = thisModel.getCSFTriggerAnyPorts();
				if (allTriggerPorts != null){
					if (AIDPrefix.NONE.toString().equalsIgnoreCase(allTriggerPorts)){
						this.valueCSFTriggerAllPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
						this.valueCSFTriggerAllPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
					}
					else {
						this.valueCSFTriggerAllPorts.setText(allTriggerPorts.replaceAll("&", ","));
						this.valueCSFTriggerAllPorts.setToolTipText(allTriggerPorts.replaceAll("&", ","));
					}
				}
				else {
					this.valueCSFTriggerAllPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
					this.valueCSFTriggerAllPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));					
				}
				if (anyTriggerPorts != null){
					if (AIDPrefix.NONE.toString().equalsIgnoreCase(anyTriggerPorts)) {
						this.valueCSFTriggerAnyPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
						this.valueCSFTriggerAnyPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
					}
					else {
						this.valueCSFTriggerAnyPorts.setText(anyTriggerPorts.replaceAll("&", ","));
						this.valueCSFTriggerAnyPorts.setToolTipText(anyTriggerPorts.replaceAll("&", ","));						
					}
				}
				else {
					this.valueCSFTriggerAnyPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
					this.valueCSFTriggerAnyPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));					
				}
			}
			
			// true shows the ETHCC text and false the ETHCSF text; null clears the label.
			csfByCCM = thisModel.getCsfByCCM();
			if (csfByCCM != null)
				this.valueCSFByCCM.setText(csfByCCM.booleanValue() ? GlobalResources.getLocalString("CFMMepDialogContent.renderer.ETHCC") : GlobalResources.getLocalString("CFMMepDialogContent.renderer.ETHCSF"));
			else
				this.valueCSFByCCM.setText("");
			
			// SLM and DDM frequencies are written only when non-null; a null value leaves the text
			// from an earlier fill.
			obj = thisModel.getSlmFreq();
			if (obj != null)
				this.valueSlmFrequancy	.setText(obj.toString());
			
			obj = thisModel.getDdmFreq();
			if (obj != null)
				this.valueDdmFrequancy	.setText(obj.toString());
			
			// A CoS id equal to AIDPrefix.NONE's string, ignoring case, shows the localized none
			// text. Any other value goes to the label as an object.
			obj = thisModel.getCosId();
			if (obj != null)
				if (obj.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
					valueCosId.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
				else
					valueCosId.setText(obj);
			
			// The LMM, color and yellow fields are read only with CFM_LLM_R_COUNTERS support and
			// while labelLmmFreq is visible. setVersionSupport and setModelObject set that
			// visibility.
			if (model.isSupported(SupportItem.CFM_LLM_R_COUNTERS) && this.labelLmmFreq.isVisible()){
				obj = thisModel.getLmmFreq();
				if (obj != null)
					this.valueLmmFreq	.setText(obj.toString());
				obj = thisModel.getColorInd();
				if (obj != null)
					this.valueColorInd	.setText(obj);
				obj = thisModel.getYellowByCos();
				if (obj != null){
					if (AIDPrefix.NONE.toString().equalsIgnoreCase(obj.toString()))
						this.valueYellowByCos.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
					else {
						// The value is split on "&&" and shown as a range: "2&&5" becomes "2-5",
						// and "3" stays "3". Parts after the second are dropped.
						String[] cosSpliter = obj.toString().split("&&");
						StringBuilder builder = new StringBuilder();
						builder.append(cosSpliter[0]);
						if (cosSpliter.length > 1){
							builder.append("-");
							builder.append(cosSpliter[1]);
						}
						this.valueYellowByCos.setText(builder.toString());
					}
				}
				else
					this.valueYellowByCos.setText("");
			}
			// In this remote-access mode all four PM buttons are disabled on every refresh.
			if (model.isRemoteAccessSupportAllTl1()){
				this.buttonPMInit.setEnabled(false);
				this.buttonPMView.setEnabled(false);
				this.buttonPMConfig.setEnabled(false);
				this.buttonPMThreshold.setEnabled(false);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is reset outside the try, so it is cleared even after an exception.
		isRefresh = false;
	}

	@Override
	public void setModelObject(ConfigScreenModel model){
		super.setModelObject(model);
		try{
			if (model == null)
			{
				stop();
				return;
			}
			CFMMepModel thisModel = (CFMMepModel)this.getModel();
			// The add and edit dialogs are chosen as in refreshFromModel, but without the
			// canAddRMEP() check.
			if (model != null && model.isSupported(SupportItem.RMEP_FL_FD_MONITOR)){
				this.buttonAddRMEP.setDialogToInvoke(CfmRmepConfigurationDialogContent.class);
				this.buttonAddRMEP.setTl1Commands(CfmRmepConfigurationDialogContent.getTl1Command());				
				this.buttonAddRMEP.setArgs( "ADD");
				this.buttonEditRMEP.setDialogToInvoke(CfmRmepConfigurationDialogContent.class);
				this.buttonEditRMEP.setTl1Commands(CfmRmepConfigurationDialogContent.getTl1Command());				
				this.buttonEditRMEP.setArgs("EDIT");				
			}
			else {
				this.buttonAddRMEP.setDialogToInvoke(CFMMepAddRemoteDialogContent.class);				
				this.buttonAddRMEP.setTl1Commands(CFMMepAddRemoteDialogContent.getTl1Command());
			}
			
			if(!(thisModel.getMEPId() == null)){
				// The localized title pattern is filled with the MEP id, and the result becomes
				// the view's title format.
				setTitleFormat(new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("CFMMepView.TitleFormat"),thisModel.getMEPId())));
			}

			// The bound model serves as the alarms table's container, so it has to implement
			// AlarmsContainer.
			super.getAlarmsTable().setContainer((AlarmsContainer)model);
			
			// The list model is stored and given to the table before start(), because the poll
			// thread reads this field on its first cycle.
			this.cfmRemoteListModel = thisModel.getCfmRemoteListModel();
			this.tableMepRemoteNe.setColumnsTable(cfmRemoteListModel);
			
			this.buttonDetailsAlarm.setDialogToInvoke(CfmMEPAlarmsDetailsDialogContent.class);
			// Called on every bind. If a poll thread already exists, start() only sets the flag
			// and creates no second thread.
			this.start();
			// Outside isY1731() mode the CSF, CoS id, color, yellow and LMM fields are hidden and
			// the details button is shown. In isY1731() mode panelButtons is rebuilt with link
			// trace, loopback, remove/restore and configure. Swing moves a component out of its
			// previous parent when it is added, so panelButtonsMEP is left empty and hidden.
			if (!thisModel.isY1731()) {
				
				this.buttonDetailsRMEP	.setVisible(true);
				this.valueCSFRxEnable.setVisible(false);
				this.labelCSFRxEnable.setVisible(false);
				this.panelCSFTriggerPort.setVisible(false);
				this.labelCSFByCCM.setVisible(false);
				this.valueCSFByCCM.setVisible(false);
				this.labelCosId.setVisible(false);
				this.valueCosId.setVisible(false);
				this.labelColorInd.setVisible(false);
				this.valueColorInd.setVisible(false);
				this.labelYellowByCos.setVisible(false);
				this.valueYellowByCos.setVisible(false);
				this.labelLmmFreq.setVisible(false);
				this.valueLmmFreq.setVisible(false);

			}
			else {
				this.panelButtonsMEP.setVisible(false);
				this.panelButtons.removeAll();
				this.panelButtons.add(buttonLinkTrace);
				this.panelButtons.add(this.buttonLpbk);
				this.panelButtons.add(this.buttonRemoveRestore,null);
				this.panelButtons.add(buttonConfigure);
				this.loadTableData();
				this.buttonDetailsRMEP	.setVisible(false);
			}

			this.tableMepRemoteNe.repaint();
			valueAid				.setText(thisModel.getAid());
			valueCCMCos				.setText(thisModel.getMEPCosPrio() != null ? thisModel.getMEPCosPrio().toString() : "");
			// The interval is converted through ParseUtil.valueOfEnum with CCMInterval. If that
			// throws, the raw number is shown instead; a null interval shows empty.
			Integer cciInterval = thisModel.getMACCInterval();
			if (cciInterval == null)
				valueCCMInterval.setText("");
			else{
				try {
					valueCCMInterval.setText(ParseUtil.valueOfEnum(CCMInterval.class, cciInterval.toString()));						
				} catch (Exception e) {
					valueCCMInterval.setText(cciInterval.toString());
				}
			}
			// Active/Passive wording here; refreshFromModel replaces it with Enabled/Disabled.
			if (thisModel.getMEPCCIState() != null)
				valueCCMState.setText(thisModel.getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.Active") : GlobalResources.getLocalString("CFMMepDialogContent.Passive"));
			valueDirection.setText(GlobalResources.getLocalString(thisModel.getMEPDirection()));
			valueLowestPrio.setText(GlobalResources.getLocalString(thisModel.getMEPLowestAlarm()));
			if (thisModel.getMEPFDMonitor() != null)
				valueFdMonitor.setText(thisModel.getMEPFDMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			else
				valueFdMonitor.setText("");
			if (thisModel.getMEPFLMonitor() != null)
				valueFlMonitor.setText(thisModel.getMEPFLMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			else
				valueFlMonitor.setText("");
		
			// The VLAN label is written only when a primary VID exists; otherwise it keeps its
			// earlier text.
			if(!(thisModel.getMEPPrimaryVid() == null))
				valueVlan				.setText(thisModel.getMEPPrimaryVid().toString());
			valuePort				.setText(thisModel.getMEPPort());
			
			
			BoolYN csfByCCM = thisModel.getCsfByCCM();
			if (csfByCCM != null)
				this.valueCSFByCCM.setText(csfByCCM.booleanValue() ? GlobalResources.getLocalString("CFMMepDialogContent.renderer.ETHCC") : GlobalResources.getLocalString("CFMMepDialogContent.renderer.ETHCSF"));
			else
				this.valueCSFByCCM.setText("");
			
			// Second mode split. Outside isY1731() mode it hides CCM interval, FD/FL monitor, the
			// PM buttons, add/edit/delete RMEP and SLM/DDM. In isY1731() mode it hides init and,
			// without RMEP_FL_FD_MONITOR, edit.
			if (!thisModel.isY1731()) {
				
				labelCCMInterval	.setVisible(false);
				this.valueCCMInterval.setSupport(1);
				this.labelCCMInterval.setSupport(1);
				this.labelFdMonitor	.setVisible(false);
				this.labelFlMonitor	.setVisible(false);
				this.valueCCMInterval	.setVisible(false);
				this.valueFdMonitor	.setVisible(false);
				this.valueFlMonitor	.setVisible(false);
			
				this.buttonPMConfig	.setVisible(false);
				this.buttonPMInit	.setVisible(false);
				this.buttonPMThreshold	.setVisible(false);
				this.buttonPMView	.setVisible(false);
				this.buttonAddRMEP	.setVisible(false);
				this.buttonEditRMEP	.setVisible(false);
				this.buttonDeleteRMEP	.setVisible(false);
				this.labelDdmFrequancy	.setVisible(false);
				this.valueDdmFrequancy	.setVisible(false);
				this.labelSlmFrequancy	.setVisible(false);
				this.valueSlmFrequancy	.setVisible(false);				
			}
			else {
				this.buttonInitRMEP	.setVisible(false);
				if (!model.isSupported(SupportItem.RMEP_FL_FD_MONITOR)){
					this.buttonEditRMEP	.setVisible(false);
				}
				Object obj = thisModel.getSlmFreq();
				if (obj != null)
					this.valueSlmFrequancy	.setText(obj);
				obj = thisModel.getDdmFreq();
				if (obj != null)
					this.valueDdmFrequancy	.setText(obj);
			}
			// Link trace is shown, with support value 3, only when the NE and its product support
			// exist and report TL1 6.0 and up. Otherwise it is hidden with support value 1.
			if(thisModel.getMetaLightNE()!= null &&  (thisModel.getMetaLightNE().getIProductSupport() != null && thisModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp())){
				this.buttonLinkTrace.setSupport(3);
				this.buttonLinkTrace.setVisible(true);
			}
			else {
				this.buttonLinkTrace.setSupport(1);
				this.buttonLinkTrace.setVisible(false);
			}
		}
		catch (Exception exe){
			exe.printStackTrace();
		}
	}
	
	/**
		Returns the performance monitoring object of the model.
		@return a PerformanceMonitoring object belonging to the model
	*/
	@Override
	public PerformanceMonitoring getPerformanceMonitoring(){
		// Delegates to the bound model; it assumes a CFMMepModel is bound.
		return ((CFMMepModel)this.model).getPerformanceMonitoring();
	}
	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold(){
		// Threshold counterpart of getPerformanceMonitoring, delegating to the same model.
		return ((CFMMepModel)this.model).getPerformanceMonitoringThreshold();
	}
	/**
	 * Reloads the remote table entities in a ProcessWindow tied to the model's network element. It
	 * does nothing when no model is bound.
	 */
	public void setRemoteValuesAccordingNes(String key,int neIndex)
	{
		CFMMepModel model = (CFMMepModel) this.getModel();
		if (model == null)
			return;
		ProcessWindow processWindow = new ProcessWindow(model.getINetworkElement());
		processWindow.start(new Runnable(){
			@Override
			public void run() {
				cfmRemoteListModel.setEntitiesToTable();

			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	/**
	 * synchronized together with stop(), so checking and creating the thread reference cannot
	 * interleave with stop() clearing it.
	 */
	public synchronized void start()
	{
		// The flag is set even when a thread already exists. No second thread is made while the
		// reference is non-null; a thread dropped by stop() leaves its loop at its next check.
		killThread = true;
		if (this.mepRemoteThread == null)
		{
			this.mepRemoteThread = new Thread(this);
			this.mepRemoteThread.start();
		}
	}

	/**
	 * Only clears the flag and the reference. It neither interrupts nor waits for the thread,
	 * which finishes its sleep before it sees the change.
	 */
	public synchronized void stop()
	{
		this.killThread = false;
		this.mepRemoteThread = null;
	}

	/**
	 * Poll step. It returns without loading when the remote panel was never built.
	 */
	private void loadRemote(){
		if (tableMepRemoteNe == null)
			return;
		
		setRemoteValues();
	}

	/**
	 * Runs on the poll thread: it refreshes the remote list from the model, filters it, then
	 * pushes it into the table. On an exception it sets killThread true, which keeps polling, and
	 * clears isRefresh so the next cycle can load.
	 */
	private void setRemoteValues()
	{
		try
		{
			cfmRemoteListModel.refresh();
			cfmRemoteListModel.filterEntities();
			this.tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			killThread = true;
			isRefresh = false;
		}
	}
	
	/**
	 * Pushes the list model's current entities into the table while isRefresh is set, so the poll
	 * thread does not load at the same time. It needs cfmRemoteListModel, which setModelObject
	 * sets.
	 */
	public void loadTableData() {
		isRefresh = true;
		cfmRemoteListModel.setEntitiesToTable();
		this.tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
		isRefresh = false;
	}
	@Override
	public void run(){

		// Only the thread created by start() may run the loop; calling run() directly on any other
		// thread throws.
		if (Thread.currentThread() != mepRemoteThread) throw new RuntimeException("Can't call run from there!");

		// killThread works inverted: true means keep polling and false means stop. start() sets it
		// true and stop() sets it false, and the loop only checks it once every ten seconds, so
		// polling can go on for up to one more cycle after stop(). A thread that has been replaced
		// by a newer one also leaves the loop.
		while(killThread && Thread.currentThread() == mepRemoteThread)
		{
			// A cycle in which a refresh or table load is in progress is skipped, not queued.
			if (!isRefresh)
				loadRemote();
			try
			{
				// 10000 ms between polls. An interrupt is only printed, and the loop goes on to
				// its next check.
				Thread.sleep(10000);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}


	@Override
	public void destroy() {
		stop();

		if (model != null){
			((CFMMepModel)this.model).destroyPerformanceMonitoring();
			((CFMMepModel)this.model).destroyPerformanceMonitoringThreshold();
		}
		super.destroy();
	}
	/**
	 * Disposes the details dialog and clears the field, so the next details click builds a fresh
	 * one.
	 */
	public void destroyAdvance(){
		if (this.advanceRemoteDialog != null){
			advanceRemoteDialog.dispose();
			advanceRemoteDialog = null;
		}
	}
	
	/**
	 * Returns the first selected remote MEP only, or null when the selection is null or empty.
	 */
	public ICFMMepRemote getSelectedCfmRMEP(){
		if(tableMepRemoteNe.getSelectedEntities() != null && tableMepRemoteNe.getSelectedEntities().length > 0)
			return (ICFMMepRemote) tableMepRemoteNe.getSelectedEntities()[0];
		return null;
	}
	
	/**
	 * With RMEP_AID_128_LIMIT support, all selected remote MEPs are deleted in one model call
	 * after a multi-delete warning. Otherwise only the first selected MEP is deleted by its AID
	 * string. The model call runs inside a ProcessWindow.
	 */
	public void buttonDeleteRMEP_actionPerformed(ActionEvent e) {
		// The progress window is tied to the network element of the NE pair, not to
		// model.networkElement as in the init handler.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		if (model.isSupported(SupportItem.RMEP_AID_128_LIMIT)){
			
			// The selection is captured before the warning dialog, so the runnable deletes exactly
			// what was selected when the button was clicked.
			final IAgentEntity[] entities = tableMepRemoteNe.getSelectedEntities();
			if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("CFMMepView.DeleteCfmRMEP.WarnMsg.Multiple"),GlobalResources.getLocalString("MEFViewForAll.Delete")+" RMEPs")){
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						final CFMMepModel model = (CFMMepModel) CFMMepView.this.getModel();
						
						try {
							model.deleteCfmRMep(entities);
						} catch (TL1MultiErrorsException ex){
							MessageDialog.showErrorDialog(model.getTl1Error().toString());
						} catch (TL1ErrorException ex) {
							MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription());
						}
					}

				 }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			}
			
		}
		else if (model.isSupported(SupportItem.RMEP_AID_128_LIMIT)){
			return;
		}
		else {
			// The AID string is read once, so the warning message, the dialog title and the delete
			// call all use the same value.
			final String rmepAidStr = getSelectedCfmRMEP().getRemoteMepAIDStr();
			if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMepView.DeleteCfmRMEP.WarnMsg"),rmepAidStr), GlobalResources.getLocalString("MEFViewForAll.Delete")+ " " + rmepAidStr))
			{
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						final CFMMepModel model = (CFMMepModel) CFMMepView.this.getModel();
						
						try {
							model.deleteCfmRMep(rmepAidStr);
						} catch (TL1ErrorException ex){
							MessageDialog.showErrorDialog(ex.getTL1Error().getDescription());
						}
					}

				 }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			}
		}
	}

	public void buttonDetailsNE_actionPerformed(ActionEvent evt) {
		// Opens the details dialog for this MEP's NE TID with the shared remote list model, or
		// brings the open one to the front.
		CFMMepModel thisModel = (CFMMepModel) this.model;
		if (this.advanceRemoteDialog == null)
		{
			String neKey = thisModel.getMEPNeTID();
			this.advanceRemoteDialog = new CFMMepExtendRemoteDialogContent(this,this.cfmRemoteListModel,neKey);
			advanceRemoteDialog.show();		
		}
		else
			this.advanceRemoteDialog.toFront();
	}

	//initiates the action connected to the init button
	public void buttonInitRMEP_actionPerformed(ActionEvent evt)
	{
		// The model is looked up inside the runnable, so an unbind while the window starts makes
		// it a no-op. In isY1731() mode it deletes all remote MEPs; otherwise it runs the init
		// command.
		ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
		processWindow.start(new Runnable()
		{
			@Override
			public void run()
			{
				CFMMepModel model = (CFMMepModel) CFMMepView.this.getModel();
				if (model == null)
					return;
				try
				{
					if (model.isY1731())
						model.deleteAllCfmRMeps();
					else
						model.initCFMRMep();
				}
				catch (TL1ErrorException e)
				{
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
				}
			}

		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	
	@Override
	public void setVersionSupport(MLSupport sup){
		// Statistics is shown only when its support value is 3.
		this.buttonStatistics	.setSupport(sup.getCFMStatisticsSupport());
		this.buttonStatistics	.setVisible(sup.getCFMStatisticsSupport() == 3 ? true : false);
		
		int rmepFlFDSupport = sup.getRmepFLFDSupport();
		// The FD/FL monitor pair follows the inverse rule. With value 3 the four fields are hidden
		// and get support 1; with any other value they are shown with support 3.
		this.labelFdMonitor	.setVisible(rmepFlFDSupport != 3);
		this.labelFlMonitor	.setVisible(rmepFlFDSupport != 3);
		this.valueFlMonitor	.setVisible(rmepFlFDSupport != 3);
		this.valueFdMonitor	.setVisible(rmepFlFDSupport != 3);
		this.labelFdMonitor	.setSupport(rmepFlFDSupport == 3 ? 1 : 3);
		this.labelFlMonitor	.setSupport(rmepFlFDSupport == 3 ? 1 : 3);
		this.valueFlMonitor	.setSupport(rmepFlFDSupport == 3 ? 1 : 3);
		this.valueFdMonitor	.setSupport(rmepFlFDSupport == 3 ? 1 : 3);					
		
		// SLM/DDM, CoS id and the six LMM-related fields take the support value directly and are
		// shown only when it is 3. setModelObject also changes several of these visibilities, so
		// whichever method runs last decides.
		int slmDdmFrequancySupport = sup.getSlmDdmFrequancySupport();
		this.labelDdmFrequancy	.setVisible(slmDdmFrequancySupport == 3);
		this.labelSlmFrequancy	.setVisible(slmDdmFrequancySupport == 3);
		this.valueDdmFrequancy	.setVisible(slmDdmFrequancySupport == 3);
		this.valueSlmFrequancy	.setVisible(slmDdmFrequancySupport == 3);
		this.labelDdmFrequancy	.setSupport(slmDdmFrequancySupport);
		this.labelSlmFrequancy	.setSupport(slmDdmFrequancySupport);
		this.valueDdmFrequancy	.setSupport(slmDdmFrequancySupport);
		this.valueSlmFrequancy	.setSupport(slmDdmFrequancySupport);	
		
		int cosidSupport = sup.getCfmMepCosIdSupport();
		this.labelCosId			.setVisible(cosidSupport == 3);
		this.valueCosId			.setVisible(cosidSupport == 3);
		this.labelCosId			.setSupport(cosidSupport);
		this.valueCosId			.setSupport(cosidSupport);	
		
		int llmFreqSupport = sup.getLmmFreqSupport();
		this.labelLmmFreq		.setSupport(llmFreqSupport);
		this.labelLmmFreq		.setVisible(llmFreqSupport == 3);
		this.valueLmmFreq		.setSupport(llmFreqSupport);
		this.valueLmmFreq		.setVisible(llmFreqSupport == 3);
		this.labelColorInd		.setSupport(llmFreqSupport);
		this.labelColorInd		.setVisible(llmFreqSupport == 3);
		this.valueColorInd		.setSupport(llmFreqSupport);
		this.valueColorInd		.setVisible(llmFreqSupport == 3);
		this.labelYellowByCos	.setSupport(llmFreqSupport);
		this.labelYellowByCos	.setVisible(llmFreqSupport == 3);
		this.valueYellowByCos	.setSupport(llmFreqSupport);
		this.valueYellowByCos	.setVisible(llmFreqSupport == 3);
	}
	
	@Override
	public void initButtonsActions(){
		this.buttonLpbk					.setEnabledOnReadOnly(false);
		this.buttonLinkTrace			.setEnabledOnReadOnly(false);
		this.buttonConfigure			.setEnabledOnReadOnly(false);
		this.buttonRemoveRestore		.setEnabledOnReadOnly(false);
		this.buttonInitRMEP				.setEnabledOnReadOnly(false);
		this.buttonAddRMEP				.setEnabledOnReadOnly(false);
		this.buttonEditRMEP				.setEnabledOnReadOnly(false);
		this.buttonDeleteRMEP			.setEnabledOnReadOnly(false);
		this.buttonPMConfig				.setEnabledOnReadOnly(true);
		this.buttonDetailsAlarm			.setEnabledOnReadOnly(true);
		this.buttonPMView				.setEnabledOnReadOnly(true);
		this.buttonPMThreshold			.setEnabledOnReadOnly(true);
		this.buttonRemoveRestore		.setEnabledOnReadOnly(false);
		this.buttonLpbk					.setEnabledOnReadOnly(false);
		this.buttonLinkTrace			.setEnabledOnReadOnly(false);

		this.buttonRemoveRestore		.setEnabledWhenEntityDisabled(false);
		this.buttonLpbk					.setEnabledWhenEntityDisabled(false);
		this.buttonLinkTrace			.setEnabledWhenEntityDisabled(false);
		// The details and delete buttons are bound to the remote table; delete also gets enable
		// criterion 1 and stays off for a disabled entity.
		this.buttonDetailsRMEP			.setEntityTable(this.tableMepRemoteNe.getTableMepRemoteNe());
		this.buttonDeleteRMEP			.setEntityTable(this.tableMepRemoteNe.getTableMepRemoteNe());
		this.buttonDeleteRMEP			.setEnableCriterion(1);
		this.buttonDeleteRMEP			.setEnabledWhenEntityDisabled(false);
		
		buttonPMConfig		.setDialogToInvoke(PMConfigDialogContent.class);
		buttonPMConfig		.setTl1Commands(PMConfigDialogContent.getTl1Command());
		
		buttonPMInit		.setDialogToInvoke(PMInitDialogContent.class);
		buttonPMInit		.setTl1Commands(PMInitDialogContent.getTl1Command());
		
		buttonPMView		.setDialogToInvoke(PMViewDialogContent.class);
		
		// The threshold button opens a MultipleEntitiesDialogContent and passes the threshold
		// dialog's class name as its argument.
		buttonPMThreshold	.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		buttonPMThreshold	.setTl1Commands(PMViewThresholdDialogContent.getTl1Command());
		buttonPMThreshold.setArgs(PMViewThresholdDialogContent.class.getName());

		this.buttonConfigure.setDialogToInvoke(CFMMepDialogContent.class);
		this.buttonConfigure.setArgs("EDIT");
		this.buttonConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());
		
		this.buttonLpbk.setDialogToInvoke(CFMLpbkDialogContent.class);
		this.buttonLpbk.setTl1Commands(CFMLpbkDialogContent.getTl1Command());
		
		this.buttonStatistics.setDialogToInvoke(CFMMepStatsDialogContent.class);
		this.buttonLinkTrace.setDialogToInvoke(CFMLinkTraceDialogContent.class);
		this.buttonLinkTrace.setTl1Commands(CFMLinkTraceDialogContent.getTl1Command());
		
		// The init handler is attached only when the user passes the permission check for both
		// INIT CFMRMEP and DLT RMEP. Without that the button has no action.
		if (this.buttonInitRMEP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFMRMEP), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RMEP))){
			this.buttonInitRMEP.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					buttonInitRMEP_actionPerformed(evt);	
				}
			});
		}
		
		// The delete handler needs DLT RMEP permission; without it the button gets no listener.
		if (this.buttonDeleteRMEP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RMEP))){
			this.buttonDeleteRMEP.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					buttonDeleteRMEP_actionPerformed(e);
				}

			});
		}
		
		// The details handler is always attached; opening the dialog sends no TL1 command from
		// this view.
		this.buttonDetailsRMEP.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				buttonDetailsNE_actionPerformed(evt);
			}
		});
	}

	/**
	 * Delegates to the model; it assumes a CFMMepModel is bound.
	 */
	@Override
	public void destroyPerformanceMonitoring() {
		((CFMMepModel)this.model).destroyPerformanceMonitoring();		
	}
	
	/**
	 * Threshold counterpart, also delegating to the bound CFMMepModel.
	 */
	@Override
	public void destroyPerformanceMonitoringThreshold() {	
		((CFMMepModel)this.model).destroyPerformanceMonitoringThreshold();
	}
}

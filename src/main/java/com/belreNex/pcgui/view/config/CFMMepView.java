/*
 * Shows one CFM MEP as a Swing panel: its configuration values, its alarms and
 * performance-monitoring buttons, and a table of its remote MEPs (RMEPs) with buttons to add,
 * delete, initialise and inspect them. The constructor builds the fixed layout through init(), and
 * setModelObject binds a CFMMepModel, fills the labels and starts a background thread that reloads
 * the RMEP table every ten seconds until stop() is called. refreshFromModel re-reads the
 * changeable values, and the button handlers run TL1 operations on the model inside a
 * ProcessWindow. Whether the model reports Y.1731 decides which controls are visible and where the
 * loopback and link-trace buttons sit. The cfmRemoteListModel, the isRefresh flag and the
 * mepRemoteThread reference are shared between the Swing code and the polling thread.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.CFMLinkTraceDialogContent;
import com.belreNex.pcgui.view.dialog.CFMLpbkDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepAddRemoteDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepStatsDialogContent;
import com.belreNex.pcgui.view.dialog.CfmMEPAlarmsDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.belreNex.version.MLSupport;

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
 * Implements Runnable so the view itself is the body of the RMEP polling thread; the two
 * performance-monitoring interfaces are met by delegating to the PM objects of the bound
 * CFMMepModel.
 */
public class CFMMepView extends AlarmedConfigView implements Runnable, PerformanceMonitoredView, PerformanceMonitoredThresholdView
{
	/** panel holding the RMEP table */
	public CFMMepRemotePanel tableMepRemoteNe;
	/**
	 * Value labels are written by both setModelObject and refreshFromModel; the AID, VLAN, port
	 * and direction captions are locals in init(), while the captions below are fields because
	 * setModelObject hides some of them for non-Y.1731 MEPs.
	 */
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
	/**
	 * Despite its name, this caption shows the "CFMMepView.LowestPrio" text and sits beside
	 * valueLowestPrio in the centre grid.
	 */
	private final FieldLabel labelSNMPAlarmLevel = new FieldLabel();
	private final FieldLabel labelFdMonitor = new FieldLabel();
	private final FieldLabel labelFlMonitor = new FieldLabel();
	private final FieldLabel labelCCMCos = new FieldLabel();
	private final FieldLabel labelCCMState = new FieldLabel();
	private final FieldLabel labelCCMInterval = new FieldLabel();
	private final FieldLabel labelUsedAsLLCF = new FieldLabel();

	/**
	 * Dialogs, TL1 commands and read-only behaviour for these buttons are assigned in
	 * initButtonsActions, not where they are created.
	 */
	private final DynamicButton buttonLpbk = new DynamicButton();
	private final DynamicButton buttonLinkTrace = new DynamicButton();
	private final DynamicButton buttonConfigure = new DynamicButton();
	private final DynamicButton buttonDetailsRMEP = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	
	/**
	 * The PM buttons sit in the alarms panel's second button row; setModelObject hides them for
	 * non-Y.1731 MEPs, and refreshFromModel disables them when the model reports remote access
	 * supporting all TL1.
	 */
	private final DynamicButton buttonPMConfig = new DynamicButton();
	private final DynamicButton buttonPMInit = new DynamicButton();
	private final DynamicButton buttonPMView = new DynamicButton();
	private final DynamicButton buttonPMThreshold = new DynamicButton();
	private final DynamicButton buttonDetailsAlarm = new DynamicButton();
	/**
	 * What the add button does is decided on every refresh: it opens the add dialog while
	 * canAddRMEP() is true and is otherwise given an error-message key.
	 */
	private final DynamicButton buttonAddRMEP = new DynamicButton();
	private final DynamicButton buttonDeleteRMEP = new DynamicButton();
	private final DynamicButton buttonInitRMEP = new DynamicButton();
	/**
	 * Titled group holding the four label/value rows plus the centre and right sub-panels.
	 */
	private final GroupPanel panelconfig = new GroupPanel();

	/** models for tables */
	private transient CFMRemoteListModel cfmRemoteListModel;
	/**
	 * At most one advanced-remote dialog is kept; buttonDetailsNE_actionPerformed creates it once
	 * and afterwards only brings it to the front, and destroyAdvance disposes it and clears the
	 * reference so the next click builds a new one.
	 */
	private transient CFMMepExtendRemoteDialogContent advanceRemoteDialog;

	/**
	 * Identity of the current polling thread; run() compares the running thread against it, so
	 * replacing or clearing this reference ends an older loop.
	 */
	private transient Thread mepRemoteThread;
	/** determine if the monitoring thread should continue running */
	private transient boolean killThread = true;
	/**
	 * Taken from the superclass in init(), which then sets its button layout, title and extra
	 * buttons.
	 */
	private AlarmsTablePanel panelAlarms;
	/**
	 * Holds loopback and link trace for non-Y.1731 MEPs; for Y.1731 it is hidden and those two
	 * buttons are moved into panelButtons.
	 */
	private final JPanel panelButtonsMEP = new JPanel(new FlowLayout());

	/**
	 * Holds remove/restore and configure, and for Y.1731 also link trace and loopback.
	 */
	private final JPanel panelButtons = new JPanel(new FlowLayout());
	/** table is refreshed now flag */
	private boolean isRefresh = false;

	/** construct the entity view container */
	public CFMMepView()
	{
		// The type specifier passed up identifies this as the single-MEP configuration view.
		super(ConfigViewTypeSpecifier.CFM_SINGLE_MEP);
		// The remote panel is created before init() because init() places it in the grid; any
		// exception is only printed, so the constructor itself never throws.
		try
		{
			this.tableMepRemoteNe = new CFMMepRemotePanel(this);
			this.init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Initialize panel before it shows the data.
	 *
	 * @throws Exception if something events that cannot be caught
	 */
	private void init() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelButtonsRemote = new JPanel(new FlowLayout());
		JPanel panelConfigCenter = new JPanel(new GridBagLayout());
		JPanel panelConfigRight = new JPanel(new GridBagLayout());

		FieldLabel labelAid = new FieldLabel();
		FieldLabel labelVlan = new FieldLabel();
		FieldLabel labelPort = new FieldLabel();
		FieldLabel labelDirection = new FieldLabel();
		FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 1);

		// The alarms panel must be fetched from the superclass before its layout, title and
		// buttons can be set below.
		this.panelAlarms = super.getAlaramsPanel();
		this.panelAlarms.setButtonsLayout(alarmButtonsLayout);
		this.setLayout(gridBagLayout1);
		this.panelconfig.setLayout(new GridBagLayout());

		// set Opaque property of the panels
		panelButtonsRemote.setOpaque(false);
		this.panelButtonsMEP.setOpaque(false);
		this.panelButtons.setOpaque(false);
		panelConfigCenter.setOpaque(false);
		panelConfigRight.setOpaque(false);

		// set text for components
		this.panelconfig.setTitle(GlobalResources.getLocalString("CFMMepView.Title.Config"));
		this.buttonConfigure.setText(GlobalResources.getLocalString("CFMMepView.Configure"));
		labelAid.setText(GlobalResources.getLocalString("CFMMepView.Aid"));
		labelDirection.setText(GlobalResources.getLocalString("CFMMepView.Direction"));
		this.labelSNMPAlarmLevel.setText(GlobalResources.getLocalString("CFMMepView.LowestPrio"));
		this.labelCCMState.setText(GlobalResources.getLocalString("CFMMepView.CCMState"));
		this.labelCCMInterval.setText(GlobalResources.getLocalString("CFMMepView.CCMInterval"));
		this.labelCCMCos.setText(GlobalResources.getLocalString("CFMMepView.CCMCos"));
		this.labelFdMonitor.setText(GlobalResources.getLocalString("CFMMepView.FdMonitor"));
		this.labelFlMonitor.setText(GlobalResources.getLocalString("CFMMepView.FlMonitor"));
		this.labelUsedAsLLCF.setText(GlobalResources.getLocalString("CFMMepView.UsedAsLLCF"));
		labelVlan.setText(GlobalResources.getLocalString("CFMMepView.VLAN"));
		labelPort.setText(GlobalResources.getLocalString("CFMMepView.Port"));
		this.buttonPMConfig.setText(GlobalResources.getLocalString("CFMMepView.Button.PMConfig"));
		this.buttonPMInit.setText(GlobalResources.getLocalString("CFMMepView.Button.PMInit"));
		this.buttonPMView.setText(GlobalResources.getLocalString("CFMMepView.Button.PMView"));
		this.buttonPMThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
		this.buttonDetailsAlarm.setText(GlobalResources.getLocalString("CFMMepView.Button.DetailsAlarm"));
		this.buttonPMConfig.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPView.Button.ViewPMConfig"));
		this.buttonPMThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
		this.panelAlarms.setTitle(GlobalResources.getLocalString("CFMMepView.TitleAlarms"));
		this.buttonDetailsRMEP.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonAdvance"));
		this.buttonLinkTrace.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLinkTrace"));
		this.buttonLpbk.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLpbk"));
		this.buttonStatistics.setText(GlobalResources.getLocalString("CFMMepView.Button.Statistics"));
		this.buttonInitRMEP.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonInitRMep"));
		this.buttonAddRMEP.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonAddRMep"));
		this.buttonDeleteRMEP.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonDeleteRMep"));
		this.buttonDetailsRMEP.setDynamicRefreshEnabled(false);

		// set the layouts of panels
		panelButtonsRemote.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		this.panelButtonsMEP.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		this.panelButtonsMEP.add(this.buttonLpbk);
		this.panelButtonsMEP.add(this.buttonLinkTrace);
		// The null constraint is ignored by FlowLayout, so this is the same as a plain add.
		this.panelButtons.add(this.buttonRemoveRestore, null);
		this.panelButtons.add(this.buttonConfigure);

		panelButtonsRemote.add(this.buttonAddRMEP);
		panelButtonsRemote.add(this.buttonDeleteRMEP);
		panelButtonsRemote.add(this.buttonDetailsRMEP);
		panelButtonsRemote.add(this.buttonInitRMEP);

		// Both insets hold the same values; they are separate objects so label and value spacing
		// can be changed independently.
		Insets insetslabels = new Insets(2, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 0);

		// add to panelConfig
		this.panelconfig.add(labelAid, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.panelconfig.add(this.valueAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.panelconfig.add(labelVlan, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		this.panelconfig.add(this.valueVlan, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		this.panelconfig.add(labelPort, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		this.panelconfig.add(this.valuePort, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetslabels, 0, 0));
		this.panelconfig.add(labelDirection, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		this.panelconfig.add(this.valueDirection, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		this.panelconfig.add(panelConfigCenter, new GridBagConstraints(2, 0, 2, 4, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.panelconfig.add(panelConfigRight, new GridBagConstraints(4, 0, 2, 4, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		//add to panelConfigCenter
		panelConfigCenter.add(labelCCMState, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigCenter.add(this.valueCCMState, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		// Rows 1 and 2 have weighty 0 while rows 0 and 3 have 1, so any extra height is given to
		// the first and last rows of this sub-panel.
		panelConfigCenter.add(this.labelCCMInterval, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigCenter.add(this.valueCCMInterval, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		panelConfigCenter.add(this.labelCCMCos, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigCenter.add(this.valueCCMCos, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		panelConfigCenter.add(this.labelSNMPAlarmLevel, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigCenter.add(this.valueLowestPrio, new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		//add to panelConfigRight
		panelConfigRight.add(this.labelFlMonitor, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigRight.add(this.valueFlMonitor, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigRight.add(this.labelFdMonitor, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigRight.add(this.valueFdMonitor, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
		panelConfigRight.add(this.labelUsedAsLLCF, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabels, 0, 0));
		panelConfigRight.add(this.valueUsedAsLLCF, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));

		// Statistics and alarm details join the alarms panel's first button row; the four PM
		// buttons go into its second row.
		this.panelAlarms.addButton(this.buttonStatistics);
		this.panelAlarms.addButton(this.buttonDetailsAlarm);
		this.panelAlarms.addSecondPanelButton(this.buttonPMInit);
		this.panelAlarms.addSecondPanelButton(this.buttonPMView);
		this.panelAlarms.addSecondPanelButton(this.buttonPMConfig);
		this.panelAlarms.addSecondPanelButton(this.buttonPMThreshold);

		// put components in main panel
		int row = 0;
		this.add(this.panelconfig, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		row += 2;
		this.add(this.panelButtons, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		row++;
		this.add(this.panelAlarms, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		row += 2;
		this.add(this.tableMepRemoteNe, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		row++;
		this.add(panelButtonsRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 0, 1, 2), 0, 0));
		row++;
		this.add(this.panelButtonsMEP, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
	}

	/**
	 * get the MEP according the model.
	 *
	 * @return ICFMMep
	 */
	public ICFMMep getCFMMep()
	{
		// The bound model must be a CFMMepModel, otherwise the cast throws ClassCastException.
		return ((CFMMepModel)this.getModel()).getCFMMep();
	}

	/**
	 * refresh the view from the model.
	 */
	@Override
	public void refreshFromModel()
	{
		try
		{
			super.refreshFromModel();
			CFMMepModel thisModel = (CFMMepModel)this.getModel();
			// Only Y.1731 MEPs reload the RMEP table here, on top of the ten-second polling
			// thread.
			if (thisModel.isY1731())
			{
				this.loadTableData();
			}
			this.valueCCMCos.setText(thisModel.getMEPCosPrio() != null ? thisModel.getMEPCosPrio().toString() : "");

			// A null CCM state leaves the previous text in place, whereas null FD and FL monitor
			// states below blank their labels.
			if (thisModel.getMEPCCIState() != null)
			{
				this.valueCCMState.setText(thisModel.getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
			}
			if (thisModel.getMEPFDMonitor() != null)
			{
				this.valueFdMonitor.setText(thisModel.getMEPFDMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			}
			else
			{
				this.valueFdMonitor.setText("");
			}
			if (thisModel.getMEPFLMonitor() != null)
			{
				this.valueFlMonitor.setText(thisModel.getMEPFLMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			}
			else
			{
				this.valueFlMonitor.setText("");
			}
			// The model's lowest-alarm value is used as a resource key, so the label shows its
			// localised text.
			this.valueLowestPrio.setText(GlobalResources.getLocalString(thisModel.getMEPLowestAlarm()));
			if (thisModel.canAddRMEP())
			{
				this.buttonAddRMEP.setDialogToInvoke(CFMMepAddRemoteDialogContent.class);
			}
			else
			{
				this.buttonAddRMEP.setErrorMessage("CFMMepView.ErrorMSG.TooManyRemotesMep");
			}

			this.valueUsedAsLLCF.setText(thisModel.isUsedAsLlcf());
			this.valueUsedAsLLCF.setToolTipText(thisModel.isUsedAsLlcf());
			// A fixed 120 by 14 pixel preferred size is set, with the full text also available as
			// the tooltip.
			this.valueUsedAsLLCF.setPreferredSize(new Dimension(120, 14));
		// Reads the inherited model field rather than thisModel; this method only ever disables
		// the PM buttons and never re-enables them.
		if(model.isRemoteAccessSupportAllTl1())	{
			this.buttonPMInit.setEnabled(false);
			this.buttonPMView.setEnabled(false);
			this.buttonPMConfig.setEnabled(false);
			this.buttonPMThreshold.setEnabled(false);
		}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * set the model to this view.
	 *
	 * @param model of ConfigsscreenModel.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		// The superclass stores the model first so getModel() returns it below; a null model stops
		// the polling thread and returns before any label is touched.
		super.setModelObject(model);
		try
		{
			if(model == null)
			{
				this.stop();
				return;
			}
			CFMMepModel thisModel = (CFMMepModel)this.getModel();
			if(thisModel.getMEPId() != null)
			{
				// The MEP id is substituted into the localised pattern once, and the resulting
				// string becomes the view's title format.
				this.setTitleFormat(new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("CFMMepView.TitleFormat"), thisModel.getMEPId())));
			}
			// The model is also used as the alarms table's container, so it must implement
			// AlarmsContainer.
			super.getAlarmsTable().setContainer((AlarmsContainer)model);

			// The list model has to be assigned before start(), because the polling thread reads
			// cfmRemoteListModel on its first pass.
			this.cfmRemoteListModel = thisModel.getCfmRemoteListModel();
			this.tableMepRemoteNe.setColumnsTable(this.cfmRemoteListModel);
			this.buttonDetailsAlarm.setDialogToInvoke(CfmMEPAlarmsDetailsDialogContent.class);
			this.start();

			// Non-Y.1731 keeps the RMEP details button; Y.1731 hides the MEP button row, rebuilds
			// panelButtons as link trace, loopback, remove/restore, configure, and loads the table
			// at once.
			if (!thisModel.isY1731())
			{
				this.buttonDetailsRMEP.setVisible(true);
			}
			else
			{
				this.panelButtonsMEP.setVisible(false);
				// Clearing first keeps repeated calls from stacking duplicates; adding link trace
				// and loopback here also detaches them from panelButtonsMEP, since an AWT
				// component has only one parent.
				this.panelButtons.removeAll();
				this.panelButtons.add(this.buttonLinkTrace);
				this.panelButtons.add(this.buttonLpbk);
				this.panelButtons.add(this.buttonRemoveRestore, null);
				this.panelButtons.add(this.buttonConfigure);
				this.loadTableData();
				this.buttonDetailsRMEP.setVisible(false);
			}

			this.tableMepRemoteNe.repaint();
			this.valueAid.setText(thisModel.getAid());
			this.valueCCMCos.setText(thisModel.getMEPCosPrio() != null ? thisModel.getMEPCosPrio().toString() : "");
			this.valueCCMInterval.setText(thisModel.getMACCInterval() != null ? thisModel.getMACCInterval().toString() : "");
			if (thisModel.getMEPCCIState() != null)
			{
				// Here the CCM state reads Active/Passive, while refreshFromModel writes
				// Enabled/Disabled for the same label.
				this.valueCCMState.setText(thisModel.getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.Active") : GlobalResources.getLocalString("CFMMepDialogContent.Passive"));
			}
			this.valueDirection.setText(GlobalResources.getLocalString(thisModel.getMEPDirection()));
			this.valueLowestPrio.setText(GlobalResources.getLocalString(thisModel.getMEPLowestAlarm()));
			if (thisModel.getMEPFDMonitor() != null)
			{
				this.valueFdMonitor.setText(thisModel.getMEPFDMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			}
			else
			{
				this.valueFdMonitor.setText("");
			}
			if (thisModel.getMEPFLMonitor() != null)
			{
				this.valueFlMonitor.setText(thisModel.getMEPFLMonitor().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.On") : GlobalResources.getLocalString("CFMMepDialogContent.Off"));
			}
			else
			{
				this.valueFlMonitor.setText("");
			}
			if (thisModel.getMEPPrimaryVid() != null)
			{
				this.valueVlan.setText(thisModel.getMEPPrimaryVid().toString());
			}
			this.valuePort.setText(thisModel.getMEPPort());
			if (thisModel.isY1731())
			{
				// Y.1731 only hides the init button; for other MEPs the CCM interval, FD/FL
				// monitors, all PM buttons and the add/delete RMEP buttons are hidden, and the CCM
				// interval pair is also given support value 1.
				this.buttonInitRMEP.setVisible(false);
			}
			else
			{
				this.labelCCMInterval.setVisible(false);
				this.valueCCMInterval.setSupport(1);
				this.labelCCMInterval.setSupport(1);

				this.labelFdMonitor.setVisible(false);
				this.labelFlMonitor.setVisible(false);
				this.valueCCMInterval.setVisible(false);
				this.valueFdMonitor.setVisible(false);
				this.valueFlMonitor.setVisible(false);
				this.buttonPMConfig.setVisible(false);
				this.buttonPMInit.setVisible(false);
				this.buttonPMThreshold.setVisible(false);
				this.buttonPMView.setVisible(false);
				this.buttonAddRMEP.setVisible(false);
				this.buttonDeleteRMEP.setVisible(false);
			}

			// Link trace is shown only when the NE's product support reports TL1 version 6.0 and
			// up; a missing NE or product-support object takes the hidden branch.
			if ((thisModel.getMetaLightNE() == null) || (thisModel.getMetaLightNE().getIProductSupport() == null) || !thisModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp())
			{
				this.buttonLinkTrace.setSupport(1);
				this.buttonLinkTrace.setVisible(false);
			}
			else
			{
				this.buttonLinkTrace.setSupport(3);
				this.buttonLinkTrace.setVisible(true);
			}
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
		}
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Delegates to the bound model through the inherited field; the cast requires a
		// CFMMepModel.
		return ((CFMMepModel)this.model).getPerformanceMonitoring();
	}

	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
	{
		return ((CFMMepModel)this.model).getPerformanceMonitoringThreshold();
	}

	/**
	 * Set remote values according to the remote NE.
	 *
	 * @param key remote NE key.
	 * @param neIndex remote NE index.
	 */
	public void setRemoteValuesAccordingNes(String key, int neIndex)
	{
		// With no model bound the call does nothing; otherwise the RMEP rows are rebuilt from
		// cfmRemoteListModel inside a progress window shown over the top frame.
		CFMMepModel model = (CFMMepModel)this.getModel();
		if(model == null)
		{
			return;
		}

		ProcessWindow processWindow = new ProcessWindow(model.getINetworkElement());
		processWindow.start(new Runnable()
			{
				@Override
				public void run()
				{
					CFMMepView.this.cfmRemoteListModel.setEntitiesToTable();
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

	/**
	 * the method starts the monitoring thread.
	 * Call this method when you show the screen.
	 */
	public synchronized void start()
	{
		// Repeated calls only reset the flag; a new thread is created only while no thread
		// reference is held.
		killThread = true;
		if (this.mepRemoteThread == null)
		{
			this.mepRemoteThread = new Thread(this);
			this.mepRemoteThread.start();
		}
	}

	/**
	 * the method sets the monitoring thread to stop.
	 * Call this method when you hide the screen.
	 */
	public synchronized void stop()
	{
		// The flag is cleared and the reference dropped, but the thread is not interrupted; it
		// finishes its current sleep, sees the flag and exits. A start() inside that window
		// creates a new thread; the old one exits on its next check, since it is no longer the
		// current monitoring thread.
		killThread = false;
		this.mepRemoteThread = null;
	}

	/**
	 * calls setRemoteValues function.
	 */
	private void loadRemote()
	{
		// Guards the polling thread against a view whose remote panel was never created.
		if (this.tableMepRemoteNe == null)
		{
			return;
		}
		this.setRemoteValues();
	}

	/**
	 * set values according to the model in RMEP table.
	 */
	private void setRemoteValues()
	{
		try
		{
			// The list model is refreshed first so the rows built next reflect current data; this
			// runs on the polling thread, and any exception is printed so the loop keeps going.
			this.cfmRemoteListModel.refresh();
			this.cfmRemoteListModel.setEntitiesToTable();

			this.tableMepRemoteNe.setElemetnsInTable(this.cfmRemoteListModel);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/** refresh the table data. */
	public void loadTableData()
	{
		// The flag is set while the table is rebuilt so the polling loop skips its own reload
		// during this rebuild.
		this.isRefresh = true;
		this.cfmRemoteListModel.setEntitiesToTable();
		this.tableMepRemoteNe.setElemetnsInTable(this.cfmRemoteListModel);
		this.isRefresh = false;
	}

	/**
	 * System call to execute the thread at certain interval.
	 * It is call ones by the start method.
	 */
	@Override
	public void run()
	{
		// Only the thread created by start() may run the loop; calling run() directly from
		// anywhere else throws.
		if (Thread.currentThread() != this.mepRemoteThread)
		{
			throw new RuntimeException("Can't call run from there!");
		}
		// The loop keeps going while killThread is true; the name reads backwards, since start()
		// sets it to true and stop() sets it to false to end the loop. A thread that has been
		// replaced by a newer one also leaves the loop.
		while (killThread && Thread.currentThread() == this.mepRemoteThread)
		{
			// The first load happens as soon as the thread starts; later loads follow each sleep
			// unless loadTableData is mid-rebuild.
			if(!this.isRefresh)
			{
				this.loadRemote();
			}
			try
			{
				// Waits 10,000 ms, so the RMEP table is reloaded about every ten seconds.
				Thread.sleep(10000);
			}
			catch (InterruptedException ex)
			{
				// An interrupt is only printed and the loop continues, so only the flag or a
				// changed thread reference ends it.
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void destroy()
	{
		// Stopping the polling thread first keeps it from loading into a view the superclass is
		// tearing down.
		this.stop();
		super.destroy();
	}

	/** Dispose the advance remote dialog. */
	public void destroyAdvance()
	{
		// Safe to call repeatedly; after the first call the reference is null and nothing happens.
		if(this.advanceRemoteDialog != null)
		{
			this.advanceRemoteDialog.dispose();
			this.advanceRemoteDialog = null;
		}
	}

	/**
	 * get the selected CFM RMEP.
	 *
	 * @return ICFMMepRemote
	 */
	public ICFMMepRemote getSelectedCfmRMEP()
	{
	    // Only the first selected row is returned; an empty or null selection yields null.
	    if (this.tableMepRemoteNe.getSelectedEntities() != null && this.tableMepRemoteNe.getSelectedEntities().length > 0)
	    {
		return (ICFMMepRemote) this.tableMepRemoteNe.getSelectedEntities()[0];
	    }
	    return null;
	}

	/**
	 * Delete RMEP.
	 *
	 * @param e the action event
	 */
	public void buttonDeleteRMEP_actionPerformed(ActionEvent e)
	{
		// The RMEP AID is read before the warning appears, and the delete runs in the progress
		// window only if the user confirms; a TL1 failure is shown as its error description.
		ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
		final String rmepAidStr = this.getSelectedCfmRMEP().getRemoteMepAIDStr();
		if (MessageDialog.showStandAloneWarningDialog(
			      MessageFormat.format(
			        GlobalResources.getLocalString("CFMMepView.DeleteCfmRMEP.WarnMsg"), new Object[] { rmepAidStr }),
			      GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + rmepAidStr)
			    		  ) 
		{
	      processWindow.start(new Runnable()
	      {
	        @Override
	        public void run()
	        {
	          CFMMepModel model = (CFMMepModel)CFMMepView.this.getModel();
	          try
	          {
	            model.deleteCfmRMep(rmepAidStr);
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
	 * Opens a screen with Advance menu to Remote NE
	 *
	 * @param evt
	 */
	public void buttonDetailsNE_actionPerformed(ActionEvent evt)
	{
		// The dialog receives this view, the shared remote list model and the MEP's NE TID as its
		// key.
		CFMMepModel thisModel = (CFMMepModel)this.model;
		if (this.advanceRemoteDialog == null)
		{
			java.lang.String neKey = thisModel.getMEPNeTID();
			this.advanceRemoteDialog = new CFMMepExtendRemoteDialogContent(this, this.cfmRemoteListModel, neKey);
			this.advanceRemoteDialog.show();
		}
		else
		{
			this.advanceRemoteDialog.toFront();
		}
	}

	/**
	 * Init all RMEPs, or delete them all for Y.1731.
	 *
	 * @param evt
	 */
	public void buttonInitRMEP_actionPerformed(ActionEvent evt)
	{
		// The progress window is built from the model's networkElement field directly.
		ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
		processWindow.start(new Runnable()
			{
				@Override
				public void run()
				{
					CFMMepModel model = (CFMMepModel)CFMMepView.this.getModel();
					if(model == null)
					{
						return;
					}
					try
					{
						// The same button deletes every RMEP on Y.1731 MEPs and initialises the
						// RMEPs otherwise; setModelObject hides it for Y.1731.
						if (model.isY1731())
						{
							model.deleteAllCfmRMeps();
						}
						else
						{
							model.initCFMRMep();
						}
					}
					catch(TL1ErrorException e)
					{
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

	/**
	 * set version support.
	 *
	 * @param ver
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
		// Statistics is visible only when the reported CFM statistics support equals 3.
		this.buttonStatistics.setSupport(ver.getCFMStatisticsSupport());
		this.buttonStatistics.setVisible((ver.getCFMStatisticsSupport() == 3));
	}

	/** Assign properties to buttons. */
	@Override
	public void initButtonsActions()
	{
		// These operations are disabled for read-only users; the PM, alarm-details and threshold
		// buttons below stay enabled and show their read-only texts from init().
		this.buttonLpbk.setEnabledOnReadOnly(false);
		this.buttonLinkTrace.setEnabledOnReadOnly(false);
		this.buttonConfigure.setEnabledOnReadOnly(false);
		this.buttonRemoveRestore.setEnabledOnReadOnly(false);
		this.buttonInitRMEP.setEnabledOnReadOnly(false);
		this.buttonAddRMEP.setEnabledOnReadOnly(false);
		this.buttonDeleteRMEP.setEnabledOnReadOnly(false);

		this.buttonPMConfig.setEnabledOnReadOnly(true);
		this.buttonDetailsAlarm.setEnabledOnReadOnly(true);
		this.buttonPMView.setEnabledOnReadOnly(true);
		this.buttonPMThreshold.setEnabledOnReadOnly(true);
		this.buttonRemoveRestore.setEnabledOnReadOnly(false);
		this.buttonLpbk.setEnabledOnReadOnly(false);
		this.buttonLinkTrace.setEnabledOnReadOnly(false);
		
		// Remove/restore, loopback and link trace are also disabled while the MEP entity is
		// disabled.
		this.buttonRemoveRestore.setEnabledWhenEntityDisabled(false);
		this.buttonLpbk.setEnabledWhenEntityDisabled(false);
		this.buttonLinkTrace.setEnabledWhenEntityDisabled(false);

		// Binding to the RMEP table lets these buttons follow its selection; delete is enabled
		// only when at least one row is selected.
		this.buttonDetailsRMEP.setEntityTable(this.tableMepRemoteNe.getTableMepRemoteNe());

		this.buttonDeleteRMEP.setEntityTable(this.tableMepRemoteNe.getTableMepRemoteNe());
		this.buttonDeleteRMEP.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		this.buttonDeleteRMEP.setEnabledWhenEntityDisabled(false);
		

		this.buttonPMConfig.setDialogToInvoke(PMConfigDialogContent.class);
		this.buttonPMConfig.setTl1Commands(PMConfigDialogContent.getTl1Command());
		this.buttonPMInit.setDialogToInvoke(PMInitDialogContent.class);
		this.buttonPMInit.setTl1Commands(PMInitDialogContent.getTl1Command());
		this.buttonPMView.setDialogToInvoke(PMViewDialogContent.class);
		// The threshold button opens the generic multiple-entities dialog, passing the threshold
		// dialog's class name as its argument.
		this.buttonPMThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		this.buttonPMThreshold.setTl1Commands(PMViewThresholdDialogContent.getTl1Command());
		this.buttonPMThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
		this.buttonConfigure.setDialogToInvoke(CFMMepDialogContent.class);
		this.buttonConfigure.setArgs("EDIT");
		this.buttonConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());
		this.buttonLpbk.setDialogToInvoke(CFMLpbkDialogContent.class);
		this.buttonLpbk.setTl1Commands(CFMLpbkDialogContent.getTl1Command());
		this.buttonStatistics.setDialogToInvoke(CFMMepStatsDialogContent.class);
		// Add RMEP gets only its TL1 commands here; its dialog or error message is chosen on each
		// refreshFromModel.
		this.buttonAddRMEP.setTl1Commands(CFMMepAddRemoteDialogContent.getTl1Command());
		this.buttonLinkTrace.setDialogToInvoke(CFMLinkTraceDialogContent.class);
		this.buttonLinkTrace.setTl1Commands(CFMLinkTraceDialogContent.getTl1Command());
		

		// The init handler is attached only if checkPermission passes for INIT on CFMRMEP and DLT
		// on RMEP, the commands the handler can issue; otherwise clicking it runs none of this
		// view's actions.
		if(this.buttonInitRMEP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFMRMEP), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RMEP)))
		{
			this.buttonInitRMEP.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					CFMMepView.this.buttonInitRMEP_actionPerformed(evt);
				}
			});
		}
		// Delete is wired only when the DLT RMEP command passes the permission check.
		if(this.buttonDeleteRMEP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RMEP)))
		{
			this.buttonDeleteRMEP.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					CFMMepView.this.buttonDeleteRMEP_actionPerformed(e);
				}
			});
		}
		// The details button gets its listener with no permission check.
		this.buttonDetailsRMEP.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				CFMMepView.this.buttonDetailsNE_actionPerformed(evt);
			}
		});
	}
}

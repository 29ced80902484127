/*
 * Shows one LAG entity as three stacked group panels: configuration values with their buttons on
 * top, the alarms table in the middle, and status, MAC and port list details below. The
 * constructor builds the whole component tree once through jbInit and its panel helpers, leaving
 * placeholder texts. After setModelObject attaches a LAGModel and binds it to the alarms table,
 * refreshFromModel copies the model values into the value labels and sets each row's visibility
 * from feature checks on the model's network element and from the product type. setVersionSupport
 * separately shows or hides the rows and the button that depend on a support level, and
 * initButtonsActions wires the buttons to their dialogs. destroy detaches the alarms table from
 * the model that setModelObject bound to it.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.LAGModel;
import com.belreNex.pcgui.model.config.STPPortListModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ETHListDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.LAGDialogContent;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;
import com.belreNex.pcgui.view.logic.RedRenderer;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * Hold the LAG view
 * 
 */
public class LAGView extends AlarmedConfigView
{
	
	//---------------------------------------------------------------------------------
	//------------------------------   Constants    -----------------------------------
	//---------------------------------------------------------------------------------
	/** The comma in constant string. */
	private static final String COMMA = ",";
	
	/** The ampersent in constant string. */
	private static final String AMPERSENT = "&";

	//---------------------------------------------------------------------------------
	//------------------------------   Fields    --------------------------------------
	//---------------------------------------------------------------------------------
	
	/** The Alarms panel. */
	private AlarmsTablePanel panelAlarms;
	
	/** The Details panel*/
	private final JPanel panelDetailsLeft = new JPanel();
	
	/** The State field label.*/
	private final FieldLabel labelState = new FieldLabel();
	
	/** The State value label.*/
	private final ValueLabel valueState = new ValueLabel();
	
	/** The Configuration panel. */
	private final JPanel panelConfigurationLeft = new JPanel();;
	
	/** The Configuration panel. */
	private final JPanel panelConfigurationRight = new JPanel();;
	
	/** The remove/restore button.*/
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	
	/** The Configuration button. */
	private final DynamicButton buttonConfiguration = new DynamicButton();
	
	/** The Statistics button. */
	private final DynamicButton buttonStatistics = new DynamicButton();
	
	/** The Mode label. */
	private final FieldLabel labelMode = new FieldLabel();
	
	/** The Priority label. */
	private final FieldLabel labelPriority = new FieldLabel();
	
	/** The Mode value label. */
	private final ValueLabel valueMode = new ValueLabel();

	/** The Priority value label.*/
	private final ValueLabel valuePriority = new ValueLabel();
	
	/** The Flow Control label. */
	private final FieldLabel labelFlowControl = new FieldLabel();
	
	/** The LLCF label.*/
	private final FieldLabel labelLlcf = new FieldLabel();
	
	/** The LLCF value label.*/
	private final ValueLabel valueLlcf = new ValueLabel();
	
	/** The LLCF Trigger label.*/
	private final FieldLabel labelLlcfTrigger = new FieldLabel();
	
	/** The LLCF Trigger value label.*/
	private final ValueLabel valueLlcfTrigger = new ValueLabel();
	
	/** The Status label. */
	private final FieldLabel labelStatus = new FieldLabel();

	/** The Status value label.*/
	private final ValueLabel valueStatus = new ValueLabel();
	
	/** The STP link button.*/
	private final LinkButton linkButtonSTP = new LinkButton();
	
	/** The configuration buttons layout. */
	private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();

	/** The Ethernet Ports Details button. */
	private final DynamicButton buttonDetails = new DynamicButton();
	
	/** The MAC label. */
	private final FieldLabel labelMac = new FieldLabel();

	/** The MAC value label. */
	private final ValueLabel valueMac = new ValueLabel();
	
	/** The Port List label. */
	private final FieldLabel labelPortList = new FieldLabel();

	/** The Port List value label. */
	private final ValueLabel valuePortList = new ValueLabel();

	/** The Balance label. */
	private final FieldLabel labelBalance = new FieldLabel();

	/** The Balance value label. */
	private final ValueLabel valueBalance = new ValueLabel();
	
	/** The Weighted Random Early Detection label. */
	private final FieldLabel labelWred = new FieldLabel();

	/** The Weighted Random Early Detection value label. */
	private final ValueLabel valueWred = new ValueLabel();
	
	/** The Ethernet learning label. */
	private final FieldLabel labelEthLearning = new FieldLabel();

	/** The Ethernet learning value label. */
	private final ValueLabel valueEthLearning = new ValueLabel();
	
	/** The ifalias label. */
	private final FieldLabel labelEthIfalias = new FieldLabel();

	/** The ifalias value label. */
	private final ValueLabel valueEthIfalias = new ValueLabel();

	/** The management COS label.*/
	private final FieldLabel labelPvidCOS = new FieldLabel();

	/** The management COS value label.*/
	private final ValueLabel valuePvidCOS = new ValueLabel();
	
	/** Creates a new instance of LAGView. */
	public LAGView()
	{
		// Passes the LAG view type to the base class; the two formats below are then assigned to
		// fields the base class holds.
		super(ConfigViewTypeSpecifier.LAG);

		// Both formats come from localized patterns; getTitleFormat builds a fresh format from the
		// same title key once a model is attached.
		treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("LAGView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
			GlobalResources.getLocalString("LAGView.TitleFormat"));

		// A failure while building the layout is only printed, so the view is still constructed,
		// possibly with some components never added.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @see com.belreNex.pcgui.view.ConfigView#refreshFromModel()
	 */
	@Override
	public void refreshFromModel()
	{
		// The base class refresh runs first; the cast below requires the attached model to be a
		// LAGModel, and a null model fails on the first dereference.
		super.refreshFromModel();
		LAGModel myModel = (LAGModel) getModel();
		// Computed once and reused for the Wred and Ethernet learning rows; the balance and
		// priority rows further down repeat the same product check.
		final boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();

		// Only an enabled entity gets its configuration values written; a disabled one has its
		// field labels greyed and its value labels blanked instead.
		if (myModel.isEnabled())
		{
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			// The alias is written only when the network element supports it, so otherwise the
			// label keeps its earlier text; whether the row shows is decided in setVersionSupport.
			if(myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS))
			{
				valueEthIfalias.setText(myModel.getIfalias());
			}
			
			// Mode and status come from the model as resource keys and are translated before
			// display.
			valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));
			// EthPriorityLogic formats the priority from the LAG entity, given a flag telling
			// whether the element supports L2PRIO.
			valuePriority.setText(
				EthPriorityLogic.getPriority(myModel.getLAG(), 
					myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO)));
			// Shows On only for BoolYN.YES; any other value, including null, shows Off.
			valueLlcf.setText((myModel.getLLCF() == BoolYN.YES) ? 
				GlobalResources.getLocalString("SystemConfigDialogContent.On") :
					GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
			valueBalance.setText(myModel.getBalance());
			valueWred.setText(RedRenderer.getRedRenderer(myModel.getWred(), false));
		}
		else
		{
			// Labels are greyed before the texts are cleared. Fields written after this branch
			// (state, MAC, port list, LLCF trigger, Ethernet learning, management COS) are filled
			// in again afterwards, so they keep showing model values even for a disabled entity.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}
		
		// Re-enabled on every refresh because the disabled branch above greys every field label,
		// and the state row must stay readable to show Disabled or Suspended.
		labelState.setEnabled(true);
		// Suspended wins over Enabled/Disabled only when the element supports maintenance warnings
		// and the model reports maintenance as true; the null check comes before unboxing, so an
		// unknown flag falls through to the enabled check instead of throwing.
		if(myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING) 
			&& myModel.isMaintenance() != null
			&& myModel.isMaintenance())
		{
			valueState.setText(GlobalResources.getLocalString
				("PrimaryState.Suspended"));
		}
		else
		{
			valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString
				("PrimaryState.Enabled") : GlobalResources.getLocalString
					("PrimaryState.Disabled"));
		}
		
		// The configuration button and STP link are enabled whatever the entity state;
		// initButtonsActions likewise marks the configuration button as usable for a disabled
		// entity.
		buttonConfiguration.setEnabled(true);
		linkButtonSTP.setEnabled(true);
		valueMac.setText(myModel.getMac());

		// Ampersands in the port list are turned into commas, so a&b&c is shown as a,b,c. A null
		// list or the word NONE in any letter case sets null text.
		if ((myModel.getPorts() != null) && !(myModel.getPorts().equalsIgnoreCase("NONE")))
		{
			String ports = myModel.getPorts();
			ports = ports.replace(AMPERSENT, COMMA);
			valuePortList.setText(ports);
		}
		else
		{
			valuePortList.setText(null);
		}
		// The LLCF trigger follows the same NONE and ampersand rules as the port list and also
		// becomes the tooltip; when the feature is unsupported the label keeps its previous text.
		if(myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER))
		{
			if ((myModel.getLlcfTrigger() != null) && !(myModel.getLlcfTrigger().equalsIgnoreCase("NONE")))
			{
				String ports = myModel.getLlcfTrigger();
				ports = ports.replace(AMPERSENT, COMMA);
				valueLlcfTrigger.setText(ports);
				valueLlcfTrigger.setToolTipText(ports);
			}
			else
			{
				valueLlcfTrigger.setText(null);
			}
		}
		// Ethernet learning is translated as a resource key and fetched only under FRWDB_MACLIMIT,
		// the same check isEthLearningSupported uses for visibility.
		if(myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
		{
			valueEthLearning.setText(GlobalResources.getLocalString(myModel.getEthLearning()));
		}
		
		labelPortList.setVisible(true);
		valuePortList.setVisible(true);
				
		// For an entity whose AID prefix is HSL, the mode and flow control rows are hidden.
		final boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);		
		labelMode.setVisible(!isHSLView);
		valueMode.setVisible(!isHSLView);
		labelFlowControl.setVisible(!isHSLView);
	
		// The LLCF pair shares grid row 3 of the right configuration panel with the LLCF trigger
		// pair, so it shows only when LLCF is supported and the trigger is not; with both features
		// supported, the LLCF pair is hidden.
		labelLlcf.setVisible(isLLCFSupported()&& !isLLCFtriggerSupported());
		valueLlcf.setVisible(isLLCFSupported()&& !isLLCFtriggerSupported());
		valueLlcf.setEnabled(isLLCFSupported());
		labelWred.setVisible(isWredSupported() && !isSDU4xxCard);
		valueWred.setVisible(isWredSupported() && !isSDU4xxCard);
		valueWred.setEnabled(isWredSupported() && !isSDU4xxCard);
		// The trigger pair is hidden on every refresh regardless of support, while its text and
		// enabled state above are still kept current.
		labelLlcfTrigger.setVisible(false);
		valueLlcfTrigger.setVisible(false);

		valueLlcfTrigger.setEnabled(isLLCFtriggerSupported());
		labelEthLearning.setVisible(isEthLearningSupported() && !isSDU4xxCard);
		valueEthLearning.setVisible(isEthLearningSupported() && !isSDU4xxCard);
		valueEthLearning.setEnabled(isEthLearningSupported() && !isSDU4xxCard);
		// Balance and priority rows are hidden on SDU4xx products, the same condition held in
		// isSDU4xxCard.
		labelBalance.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
		valueBalance.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
		labelPriority.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
		valuePriority.setVisible(!myModel.getMetaLightNE().getIProductSupport().isSDU4xx());
		
		// The management COS value is written only when the model reports MGMTCOS support; whether
		// the row shows is decided in setVersionSupport.
		if(myModel.isSupported(SupportItem.MGMTCOS))
		{
			valuePvidCOS.setText(myModel.getPvidCOS());		
		}
		
	}
	
	/**
	 * @see com.belreNex.pcgui.view.ConfigView#setModelObject(com.belreNex.pcgui.model.ConfigScreenModel)
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		// The base class stores the model first; the cast then requires every model given to this
		// view to be an AlarmsContainer too, and a null model reaches the alarms table as a null
		// container.
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer) model);
		
		if (model != null)
		{
			// The link's action command is the navigate:attached: prefix followed by the
			// STPPortListModel class name; with a null model the previous command is left in
			// place.
			linkButtonSTP.setActionCommand("navigate:attached:" + STPPortListModel.class.getName());
		}		
	}
	
	/**
	 * @see com.belreNex.pcgui.view.ConfigView#setVersionSupport
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{		
		// Each gated component receives the raw support level and is visible only at level 3; any
		// other level, for example 1 or 2, hides the alias row, the remove/restore button or the
		// management COS row. A null ver throws here.
		labelEthIfalias.setSupport(ver.getIfaliasSupport());
		labelEthIfalias.setVisible(ver.getIfaliasSupport() == 3);	
		valueEthIfalias.setSupport(ver.getIfaliasSupport());
		valueEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
		buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() 
			== 3);
		
		labelPvidCOS.setSupport(ver.getMgmtCOSSupport());
		labelPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);	
		valuePvidCOS.setSupport(ver.getMgmtCOSSupport());
		valuePvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);	
	}
	
	/** Initialize the view. */
	private void jbInit() throws Exception
	{
		// Builds the whole component tree once; captions are set here, and value labels start as
		// --- until the first refreshFromModel.
		final GridBagLayout gridBagLayoutMain = new GridBagLayout();
		final JLabel labelDummyConfig = new JLabel();

		setLayout(gridBagLayoutMain);
		
		// The alarms panel comes from the base class and must be fetched before initPanelAlarms
		// below, which adds it to this view and would otherwise add null.
		panelAlarms = super.getAlaramsPanel();
		
		labelState.setText(GlobalResources.getLocalString("LAGView.State"));
		buttonConfiguration.setText(
			GlobalResources.getLocalString("LAGView.Button.Config"));
		buttonStatistics.setText(
			GlobalResources.getLocalString("LAGView.Button.Statistics"));

		valueState.setText("---");
		buttonDetails.setText(
			GlobalResources.getLocalString("LAGView.Button.EthernetPortsDetails"));
		labelMode.setText(GlobalResources.getLocalString("LAGView.Mode"));
		labelPriority.setText(GlobalResources.getLocalString("LAGView.Priority"));
		labelFlowControl.setText(GlobalResources.getLocalString("LAGView.FlowControl"));
		labelLlcf.setText(GlobalResources.getLocalString("LAGView.LLCF"));
		labelLlcfTrigger.setText(GlobalResources.getLocalString("LAGView.LlcfTrigger"));
		labelWred.setText(GlobalResources.getLocalString("LAGView.Wred"));
		valueMode.setText("---");
		valuePriority.setText("---");
		valueLlcf.setText("---");
		valueLlcfTrigger.setText("---");
		valueWred.setText("---");
		labelStatus.setText(GlobalResources.getLocalString("LAGView.Status"));
		valueStatus.setText("---");
		labelEthLearning.setText(GlobalResources.getLocalString("LAGView.EthLearning"));
		valueEthLearning.setText("---");
		
		// An empty border adds 15 pixels to the right of the STP link, separating it from the
		// buttons beside it in the configuration button row.
		linkButtonSTP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
		linkButtonSTP.setReadOnlyPermissionText(
			GlobalResources.getLocalString("LAGView.Link.ViewSTP"));
		// Gaps of 4 pixels horizontally and none vertically for the configuration button row built
		// in initPanelConfiguration.
		flowLayoutButtonsConfig.setHgap(4);
		flowLayoutButtonsConfig.setVgap(0);
		
		labelMac.setText(GlobalResources.getLocalString("LAGView.Mac"));
		labelPortList.setText(GlobalResources.getLocalString("LAGView.PortList"));
		labelBalance.setText(GlobalResources.getLocalString("LAGView.Balance"));
		
		labelEthIfalias.setText(
			GlobalResources.getLocalString("EthernetPortView.IfaliasHsl"));
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetPortView.PvidCOS"));
		
		labelDummyConfig.setText(" ");

		// Panels stack in the main grid bag in call order: configuration at row 0, alarms at row
		// 1, details at row 2; the post-increment passes the current row and then advances it.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow++);
		initPanelAlarms(panelsRow++);
		initPanelDetails(panelsRow);
	}
	
	/** Initialize the details panel.
	 * @param panelsRow The panels row in the layout.*/
	private void initPanelDetails(int panelsRow)
	{		
		// Details group: left and right column panels side by side, with a button row under the
		// right column.
		final GroupPanel panelDetails = new GroupPanel();
		final JPanel panelDetailsRight = new JPanel();
		final JPanel panelDetailsButtons = new JPanel();
		
		final GridBagLayout layoutDetailsLeft = new GridBagLayout();
		final GridBagLayout layoutDetailsRight = new GridBagLayout();
		final FlowLayout layoutDetailsButtons = new FlowLayout();
		
		panelDetails.setTitle(GlobalResources.getLocalString("LAGView.TitleDetails"));
		panelDetailsButtons.setOpaque(false);
		
		// The left panel's GridBagLayout must be set before initPanelDetailsLeft adds children
		// with GridBagConstraints, since a plain JPanel's default FlowLayout would not use them.
		panelDetailsLeft.setLayout(layoutDetailsLeft);
		panelDetailsRight.setLayout(layoutDetailsRight);
		panelDetailsButtons.setLayout(layoutDetailsButtons);
		
		panelDetailsLeft.setOpaque(false);
		panelDetailsRight.setOpaque(false);
		
		// Given horizontal weight only; the alarms panel is the only one of the three with
		// vertical weight, so spare height of the view goes to it.
		add(panelDetails, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
			, new Insets(2, 0, 0, 0), 0, 0));
		
		panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 
			1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)
			, 0, 0));
		
		panelDetails.add(panelDetailsRight, new GridBagConstraints(1, 0, 1, 1, 
			1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)
			, 0, 0));		
		
		// The button row sits at column 1, row 2, anchored east; its vertical weight of 1 takes
		// the group's spare height, and the -1 right inset lets it reach one pixel past the right
		// edge.
		panelDetails.add(panelDetailsButtons, new GridBagConstraints(1, 2, 1, 1
			, 0.0, 1, GridBagConstraints.EAST, GridBagConstraints.NONE
			, new Insets(5, 0, 0, -1), 0, 0));
			
		
		panelDetailsButtons.add(buttonDetails, null);	
		
		initPanelDetailsLeft();
	}
	
	/** Init the details panel left. */
	private void initPanelDetailsLeft()
	{		
		// Label/value pairs by row: labels in column 0 with a 19-pixel left indent and no weight,
		// values in column 1 with horizontal weight 1 to take the spare width; status, MAC and
		// port list land on rows 0, 1 and 2.
		int rowDetailsLeft = 0;

		panelDetailsLeft.add(labelStatus, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStatus, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1
			, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		rowDetailsLeft++;
		panelDetailsLeft.add(labelMac, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueMac, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		rowDetailsLeft++;
		panelDetailsLeft.add(labelPortList, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valuePortList, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

	}
	
	/** Initialize the Alarms panel.
	 * @param panelsRow The panels row in the layout.*/
	private void initPanelAlarms(int panelsRow)
	{				
		// The alarms panel is placed to fill both directions with weight 1.0, so it grows with the
		// view.
		panelAlarms.setTitle(GlobalResources.getLocalString("LAGView.TitleAlarms"));
		
		// initialize the panel
		add(panelAlarms, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH
			, new Insets(2, 0, 0, 0), 0, 0));
		
		// The Statistics button goes into the alarms panel's button area, not the configuration
		// button row.
		panelAlarms.addButton(buttonStatistics);		
	}
	
	/** Initialize the configuration panel.
	 * @param panelsRow The panels row in the layout.*/
	private void initPanelConfiguration(int panelsRow)
	{
		final GroupPanel panelConfiguration = new GroupPanel();
		final JPanel panelConfigurationButtons = new JPanel();
		final JPanel panelConfigurationValues = new JPanel();
		final GridBagLayout layoutConfigLeft = new GridBagLayout();
		final GridBagLayout layoutConfigRight = new GridBagLayout();
		
		panelConfiguration.setTitle(GlobalResources.getLocalString("LAGView.TitleConf"));
		// A default GridLayout places the left and right column panels in one row with equal
		// widths; the GridBagConstraints passed when adding them are not used by this layout.
		panelConfigurationValues.setLayout(new GridLayout());
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationRight.setLayout(layoutConfigRight);
		// Uses the shared flow layout whose gaps were set in jbInit.
		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
		panelConfigurationButtons.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);

		// init the panel
		add(panelConfiguration, new GridBagConstraints(0, panelsRow, 1, 1
			, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
			, new Insets(2, 0, 0, 0), 0, 0));
		
		panelConfiguration.add(panelConfigurationValues, new GridBagConstraints(0, 0, 1, 1
			, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)
			, 0, 0));
		
		// The button row sits below the values, anchored bottom-right without stretching, with the
		// same -1 right inset as the details group.
		panelConfiguration.add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1
			, 0.0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1)
			, 0, 0));		
	
		panelConfigurationValues.add(panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 1
			, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)
			, 0, 0));		
		panelConfigurationValues.add(panelConfigurationRight, new GridBagConstraints(1, 0, 1, 1, 1
			, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)
			, 0, 0));		
		
		// Added in this order, so from left to right the row shows the STP link, the
		// remove/restore button, then the configuration button.
		panelConfigurationButtons.add(linkButtonSTP, null);
		panelConfigurationButtons.add(buttonRemoveRestore, null);		
		panelConfigurationButtons.add(buttonConfiguration, null);	
		
		initPanelConfigurationLeft();
		initPanelConfigurationRight();
	}
	
	/** Init the configuration right panel. */
	private void initPanelConfigurationRight()
	{
		// Right-column rows: balance 0, Wred 1, priority 2, LLCF and LLCF trigger both at 3,
		// Ethernet learning 4; refreshFromModel keeps at most one of the two row-3 pairs visible.
		panelConfigurationRight.add(labelBalance, new GridBagConstraints(0, 0, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueBalance, new GridBagConstraints(1, 0, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelWred, new GridBagConstraints(0, 1, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueWred, new GridBagConstraints(1, 1, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Ethernet learning has its own row 4, below the LLCF row, so it never overlaps the Wred
		// pair.
		panelConfigurationRight.add(labelEthLearning, new GridBagConstraints(0, 4, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueEthLearning, new GridBagConstraints(1, 4, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The priority label carries the right panel's only vertical weight, so spare height in
		// this column goes to row 2.
		panelConfigurationRight.add(labelPriority, new GridBagConstraints(0, 2, 1, 1, 0, 1
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valuePriority, new GridBagConstraints(1, 2, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelLlcf, new GridBagConstraints(0, 3, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueLlcf, new GridBagConstraints(1, 3, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelLlcfTrigger, new GridBagConstraints(0, 3, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueLlcfTrigger, new GridBagConstraints(1, 3, 1, 1, 1, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}
	
	/** Init the configuration left panel. */
	private void initPanelConfigurationLeft()
	{
		// Left-column rows: state 0, mode 1, alias 2, management COS 3; unlike state and mode, the
		// alias and COS values carry no horizontal weight.
		panelConfigurationLeft.add(labelState, new GridBagConstraints(0, 0, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueState, new GridBagConstraints(1, 0, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelMode, new GridBagConstraints(0, 1, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueMode, new GridBagConstraints(1, 1, 1, 1, 1, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelEthIfalias, new GridBagConstraints(0, 2, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueEthIfalias, new GridBagConstraints(1, 2, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelPvidCOS, new GridBagConstraints(0, 3, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valuePvidCOS, new GridBagConstraints(1, 3, 1, 1, 0, 0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}
	
	/**
	 * Get the specific format for the title.
	 * @see com.belreNex.pcgui.view.ConfigView#getTitleFormat()
	 */
	@Override
	public MessageFormat getTitleFormat()
	{
		// Without a model the base-class format is used; otherwise each call builds a new format
		// from the LAG title pattern, so every caller gets its own instance.
		if (model == null)
		{
			return super.getTitleFormat();
		}
		return new MessageFormat(GlobalResources.getLocalString("LAGView.TitleFormat"));
	}

	/**
	 * returns selected LAG
	 */
	public CEthAid getSelectedLAG()
	{
		// Requires an attached model whose AID is a CEthAid; a null model throws
		// NullPointerException and any other AID type throws ClassCastException.
		LAGModel model = (LAGModel) getModel();
		return (CEthAid) model.getAid();
	}


	/**
	 * Check if LLCF is supported or not
	 * 
	 * @return true if supported, false else.
	 */
	private boolean isLLCFSupported()
	{
		// Reads the inherited model field directly and treats a missing model as unsupported
		// instead of throwing.
		LAGModel model = (LAGModel) this.model;
		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF);
	}

	/**
	 * Check if Wred is supported or not
	 *
	 * @return true if supported, false else.
	 */
	private boolean isWredSupported()
	{
		// Same null handling as isLLCFSupported, checking ETH_RED.
		LAGModel model = (LAGModel) this.model;
		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_RED);
	}

	/**
	 * Check if LLCF trigger is supported or not
	 * 
	 * @return true if supported, false else.
	 */
	private boolean isLLCFtriggerSupported()
	{
		// Same null handling, checking ETH_LLCF_TRIGGER; refreshFromModel uses it to hide the LLCF
		// pair and set the trigger value's enabled state.
		LAGModel model = (LAGModel) this.model;
		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER);
	}
	
	/**
	 * Check if Eth learning is supported or not
	 * 
	 * @return true if supported, false else.
	 */
	private boolean isEthLearningSupported()
	{
		// Same null handling, checking FRWDB_MACLIMIT, the feature that also gates writing the
		// Ethernet learning text.
		LAGModel model = (LAGModel) this.model;
		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT);
	}

	/**
	 * @see com.belreNex.pcgui.view.ConfigView#destroy()
	 */
	@Override
	public void destroy()
	{
		// Base teardown runs first, then the alarms table drops its container so it no longer
		// refers to the model bound in setModelObject.
		super.destroy();
		super.getAlarmsTable().setContainer(null);
	}
	
	/**
	 * @see com.belreNex.pcgui.view.AlarmedConfigView#initButtonsActions()
	 */
	@Override
	public void initButtonsActions()
	{
		// Keeps the configuration button usable even for a disabled entity, matching its
		// unconditional enable in refreshFromModel.
		buttonConfiguration.setEnabledWhenEntityDisabled(true);
		// The button opens the multiple-entities dialog, handing it the LAGDialogContent class
		// name as its argument together with that dialog's TL1 commands.
		buttonConfiguration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		buttonConfiguration.setArgs(LAGDialogContent.class.getName());
		buttonConfiguration.setTl1Commands(LAGDialogContent.getTl1Command());

		// Statistics and details buttons each open their Ethernet dialog with no extra arguments.
		buttonStatistics.setDialogToInvoke(ETHStatsDialogContent.class);

		buttonDetails.setDialogToInvoke(ETHListDetailsDialogContent.class);

		// The STP link stays usable for read-only users, whose link text was set through
		// setReadOnlyPermissionText in jbInit.
		linkButtonSTP.setEnabledOnReadOnly(true);
		
		
	}
}

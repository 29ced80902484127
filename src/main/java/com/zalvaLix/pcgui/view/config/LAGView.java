/*
 * A Swing view of one LAG that shows its configuration, alarms and details. The constructor calls
 * jbInit, which stacks three sections down one grid column: the configuration group, the alarms
 * panel supplied by the superclass, and the details group. Buttons and the STP link carry string
 * action commands ("invokedialog:<class>" or "navigate:attached:<class>") that name the dialog or
 * screen they open. setModelObject must run first: it attaches the model to the alarms table.
 * refreshFromModel then casts the model to LAGModel, fills the value labels and shows or hides
 * rows according to the network element's SupportItem flags. setVersionSupport sets the ifalias
 * rows, and destroy detaches the alarms table.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.LAGModel;
import com.zalvaLix.pcgui.model.config.STPPortListModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;
import com.zalvaLix.pcgui.view.logic.RedRenderer;
import com.zalvaLix.version.MLSupport;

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
 * A UI and a controller for a Link Aggregation form
 * <p> Title: LAGView</p>
 * <p> Description: An view of a Link Aggregation, which contain the configuration and alarms view of the LAG
 * </p>
 */

public class LAGView extends AlarmedConfigView
{
	/**
	 * Replacement separator: refreshFromModel turns the model's "&"-joined port strings into
	 * comma-separated text.
	 */
	private static final String COMMA = ",";
	private static final String AMPERSENT = "&";
	/**
	 * Taken from the superclass in jbInit and placed as the middle row of this view, with the
	 * statistics button added to it.
	 */
	private AlarmsTablePanel panelAlarms;
	/**
	 * Kept as a field, unlike the right-hand details panel, because initPanelDetailsLeft fills it
	 * after initPanelDetails has created the surrounding group.
	 */
	private final JPanel panelDetailsLeft = new JPanel();

	private final FieldLabel labelState = new FieldLabel();
	private final ValueLabel valueState = new ValueLabel();

	private final JPanel panelConfigurationLeft = new JPanel();
	private final JPanel panelConfigurationRight = new JPanel();
	private final DynamicButton buttonConfiguration = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();

	private final FieldLabel labelMode = new FieldLabel();
	private final FieldLabel labelPriority = new FieldLabel();
	private final ValueLabel valueMode = new ValueLabel();
	private final ValueLabel valuePriority = new ValueLabel();

	private final FieldLabel labelFlowControl = new FieldLabel();
	private final FieldLabel labelLlcf = new FieldLabel();
	private final ValueLabel valueLlcf = new ValueLabel();
	private final FieldLabel labelLlcfTrigger = new FieldLabel();
	private final ValueLabel valueLlcfTrigger = new ValueLabel();

	private final FieldLabel labelStatus = new FieldLabel();
	private final ValueLabel valueStatus = new ValueLabel();
	private final LinkButton linkButtonSTP = new LinkButton();
	private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();
	private final DynamicButton buttonDetails = new DynamicButton();

	private final FieldLabel labelMac = new FieldLabel();
	private final ValueLabel valueMac = new ValueLabel();
	private final FieldLabel labelPortList = new FieldLabel();
	private final ValueLabel valuePortList = new ValueLabel();
	private final FieldLabel labelBalance = new FieldLabel();
	private final ValueLabel valueBalance = new ValueLabel();
	private final FieldLabel labelWred = new FieldLabel();
	private final ValueLabel valueWred = new ValueLabel();

	private final FieldLabel labelEthLearning = new FieldLabel();
	private final ValueLabel valueEthLearning = new ValueLabel();
	private final FieldLabel labelEthIfalias = new FieldLabel();
	private final ValueLabel valueEthIfalias = new ValueLabel();

	/**
	 * the constructor of the class
	 */
	public LAGView()
	{
		// Passes the LAG view type to the superclass before the tree-label and title formats are
		// assigned.
		super(ConfigViewTypeSpecifier.LAG);
		// the formats of the tree label and of the title of the tab
		treeLabelFormat =
			new MessageFormat(GlobalResources.getLocalString("LAGView.TreeLabelFormat"));

		titleFormat =
			new MessageFormat(GlobalResources.getLocalString("LAGView.TitleFormat"));
		// If building the layout throws, the stack trace is printed and construction continues, so
		// the view may be only partly laid out.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Sets per-button flags that tell DynamicButton and LinkButton how to treat a disabled
		// entity or read-only access; the configuration button is flagged differently from the
		// statistics button and the STP link.
		buttonConfiguration.setEnabledWhenEntityDisabled(true);
		buttonConfiguration.setEnabledOnReadOnly(false);
		buttonStatistics.setEnabledOnReadOnly(true);
		linkButtonSTP.setEnabledOnReadOnly(true);
	}

	/**
	 * refresh the view with new details from the Model
	 */
	public void refreshFromModel()
	{
		// The superclass refresh runs first, so the code below overwrites whatever generic state
		// it sets on the labels.
		super.refreshFromModel();

		// The cast assumes setModelObject was given a LAGModel; any other model type throws
		// ClassCastException here.
		LAGModel myModel = (LAGModel) getModel();

		if (myModel.isEnabled())
		{
			// Only an enabled entity gets its configuration values filled in. A disabled one has
			// all field labels greyed and all value labels cleared in the else branch.
			super.setAllFieldLabelsEnabled(true, this);

			// modify the ifalias field if it's supported in the current version
			if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS))
			{
				valueEthIfalias.setText(myModel.getIfalias());
			}

			valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));
			// The priority text comes from EthPriorityLogic, which receives the LAG and whether
			// the product supports L2PRIO. The cast to MetaLightNE is needed to reach
			// getProductSupport.
			valuePriority.setText(EthPriorityLogic
				.getPriority(myModel.getLAG(),
					((MetaLightNE) myModel.getMetaLightNE()).getProductSupport()
						.isSupported(SupportItem.L2PRIO)));

			// Only BoolYN.YES shows "On". Any other value, including null, shows "Off".
			valueLlcf.setText(myModel.getLLCF() == BoolYN.YES
				? GlobalResources.getLocalString("SystemConfigDialogContent.On")
				: GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

			valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));

			valueBalance
				.setText(GlobalResources.getLocalString(myModel.getBalance()));

			valueWred.setText(RedRenderer.getRedRenderer(myModel.getWred(), true));
		}
		else
		{
			super.setAllFieldLabelsEnabled(false, this);
			// Clears every value label. The steps that follow still rewrite state, MAC, port list,
			// LLCF trigger and learning, so those show even for a disabled LAG.
			super.setAllValueLabelsText("", this);
		}

		// The state label stays enabled in both branches above, so the state row is never greyed.
		labelState.setEnabled(true);
		// check if the LAG is in maintenance mode
		if (myModel.getMetaLightNE().isSupported(SupportItem.MAINT_WARNING) &&
			myModel.isMaintenance() != null && myModel.isMaintenance())
		{
			valueState
				.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
		}
		else
		{
			valueState
				.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled")
					: GlobalResources.getLocalString("PrimaryState.Disabled"));
		}
		// The configuration button and the STP link are re-enabled on every refresh, whatever the
		// entity state.
		buttonConfiguration.setEnabled(true);
		linkButtonSTP.setEnabled(true);

		valueMac.setText(myModel.getMac());

		// The comparison is case-insensitive, so "NONE" or "none" clears the text, just as null
		// does. For example, "1&2&3" is shown as "1,2,3".
		if (myModel.getPorts() == null
			|| myModel.getPorts().equalsIgnoreCase("NONE"))
		{
			valuePortList.setText(null);
		}
		else
		{
			String ports = myModel.getPorts();
			// String.replace swaps every "&", not only the first one.
			ports = ports.replace(AMPERSENT, COMMA);
			valuePortList.setText(ports);
		}
		// Without ETH_LLCF_TRIGGER support the trigger value is not touched and keeps its "---"
		// placeholder from jbInit.
		if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER))
		{
			if (myModel.getLlcfTrigger() == null
				|| myModel.getLlcfTrigger().equalsIgnoreCase("NONE"))
			{
				valueLlcfTrigger.setText(null);
			}
			else
			{
				String ports = myModel.getLlcfTrigger();
				ports = ports.replace(AMPERSENT, COMMA);
				valueLlcfTrigger.setText(ports);
				// Uses the same comma-separated text as the tooltip, so a list too long for the
				// label can still be read in full.
				valueLlcfTrigger.setToolTipText(ports);
			}
		}
		if (myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
		{
			valueEthLearning
				.setText(GlobalResources.getLocalString(myModel.getEthLearning()));
		}

		labelPortList.setVisible(true);
		valuePortList.setVisible(true);
		// An AID with the HSL prefix hides the mode row and the flow-control label. All other
		// prefixes show them.
		boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		labelMode.setVisible(!isHSLView);
		valueMode.setVisible(!isHSLView);
		labelFlowControl.setVisible(!isHSLView);
		// The plain LLCF row shows only when LLCF is supported and the LLCF trigger is not. It
		// shares grid cell row 3 with the trigger row, so these visibility calls decide what fills
		// that cell.
		labelLlcf.setVisible(isLLCFSupported() && !isLLCFtriggerSupported());
		valueLlcf.setVisible(isLLCFSupported() && !isLLCFtriggerSupported());
		valueLlcf.setEnabled(isLLCFSupported());
		// Each is*Supported helper returns false for a null model, so a view without a model hides
		// the WRED and learning rows.
		labelWred.setVisible(isWredSupported());
		valueWred.setVisible(isWredSupported());
		valueWred.setEnabled(isWredSupported());
		labelLlcfTrigger.setVisible(false);
		valueLlcfTrigger.setVisible(false);
		valueLlcfTrigger.setEnabled(isLLCFtriggerSupported());
		labelEthLearning.setVisible(isEthLearningSupported());
		valueEthLearning.setVisible(isEthLearningSupported());
		valueEthLearning.setEnabled(isEthLearningSupported());
	}

	/**
	 * releases the view's resources, detaching the alarms table from its container
	 */
	public void destroy()
	{
		// The superclass cleanup runs before the alarms table is detached from its container by
		// passing null.
		super.destroy();

		super.getAlarmsTable().setContainer(null);
	}

	/**
	 * set the model of the view
	 *
	 * @param model
	 *            the model of the view
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		// Casting null to AlarmsContainer succeeds, so a null model simply detaches the alarms
		// table. A non-null model that is not an AlarmsContainer throws ClassCastException.
		super.setModelObject(model);

		super.getAlarmsTable().setContainer((AlarmsContainer) model);
		// The STP link only gets its navigation command, aimed at STPPortListModel, when a real
		// model is present.
		if (model != null)
			linkButtonSTP.setActionCommand(
				"navigate:attached:" + STPPortListModel.class.getName());
	}

	/**
	 * supply the support objects brought in the set version
	 *
	 * @param ver
	 *            the support object
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// modify the ifalias field if it's supported in the current version
		labelEthIfalias.setSupport(ver.getIfaliasSupport());
		// Both the label and the value receive the raw support level. Only a level of exactly 3
		// makes them visible; for example, a level of 2 is still passed to setSupport but hides
		// the row.
		labelEthIfalias.setVisible(ver
			.getIfaliasSupport() == 3);
		valueEthIfalias.setSupport(ver.getIfaliasSupport());
		valueEthIfalias.setVisible(ver
			.getIfaliasSupport() == 3);
	}

	/**
	 * Builds the whole component tree once, from the constructor. Labels get localized text, and
	 * value labels get a "---" placeholder that refreshFromModel replaces.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		JLabel labelDummyConfig = new JLabel();
		this.setLayout(gridBagLayoutMain);

		// The alarms panel belongs to the superclass. This view only titles it, places it and adds
		// the statistics button.
		panelAlarms = super.getAlaramsPanel();

		labelState.setText(GlobalResources.getLocalString("LAGView.State"));

		buttonConfiguration
			.setText(GlobalResources.getLocalString("LAGView.Button.Config"));
		buttonStatistics
			.setText(GlobalResources.getLocalString("LAGView.Button.Statistics"));

		// "---" is what the user sees until the first refresh, and what stays in rows whose
		// feature is not supported.
		valueState.setText("---");

		buttonDetails
			.setText(GlobalResources.getLocalString("LAGView.Button.EthernetPortsDetails"));

		// The action command names the statistics dialog class to open.
		buttonStatistics.setActionCommand(
			"invokedialog:" + "com.zalvaLix.pcgui.view.dialog." + "ETHStatsDialogContent");

		// The configuration command names two classes separated by ":", a multiple-entities dialog
		// and the LAG dialog content it hosts.
		buttonConfiguration.setActionCommand(
			"invokedialog:" + "com.zalvaLix.pcgui.view."
				+ "MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.LAGDialogContent");

		buttonDetails.setActionCommand(
			"invokedialog:" + "com.zalvaLix.pcgui.view.dialog."
				+ "ETHListDetailsDialogContent");
		labelMode.setText(GlobalResources.getLocalString("LAGView.Mode"));
		labelPriority.setText(GlobalResources.getLocalString("LAGView.Priority"));
		labelFlowControl
			.setText(GlobalResources.getLocalString("LAGView.FlowControl"));
		labelLlcf.setText(GlobalResources.getLocalString("LAGView.LLCF"));
		labelLlcfTrigger
			.setText(GlobalResources.getLocalString("LAGView.LlcfTrigger"));

		labelWred.setText(GlobalResources.getLocalString("LAGView.Wred"));

		valueMode.setText("---");
		valuePriority.setText("---");
		valueLlcf.setText("---");
		valueLlcfTrigger.setText("---");
		valueWred.setText("---");

		labelStatus.setText(GlobalResources.getLocalString("LAGView.Status"));
		valueStatus.setText("---");

		labelEthLearning
			.setText(GlobalResources.getLocalString("LAGView.EthLearning"));
		valueEthLearning.setText("---");

		// The 15-pixel empty right border separates the STP link from the configuration button
		// that follows it in the same flow panel.
		linkButtonSTP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
		linkButtonSTP
			.setReadOnlyPermissionText(GlobalResources.getLocalString("LAGView.Link.ViewSTP"));

		// A 4-pixel horizontal gap and no vertical gap keep the configuration buttons tight
		// against the group's bottom edge.
		flowLayoutButtonsConfig.setHgap(4);
		flowLayoutButtonsConfig.setVgap(0);

		labelMac.setText(GlobalResources.getLocalString("LAGView.Mac"));
		labelPortList.setText(GlobalResources.getLocalString("LAGView.PortList"));

		labelBalance.setText(GlobalResources.getLocalString("LAGView.Balance"));
		labelEthIfalias
			.setText(GlobalResources.getLocalString("EthernetPortView.Ifalias"));

		labelDummyConfig.setText(" ");

		// Row indexes 0, 1 and 2 of the main grid give the order configuration, alarms, details.
		// Reordering these calls reorders the sections.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow);
		panelsRow++;
		initPanelAlarms(panelsRow);
		panelsRow++;
		initPanelDetails(panelsRow);
	}

	private void initPanelDetails(int panelsRow)
	{
		GroupPanel panelDetails = new GroupPanel();
		JPanel panelDetailsRight = new JPanel();
		JPanel panelDetailsButtons = new JPanel();
		GridBagLayout layoutDetailsLeft = new GridBagLayout();
		GridBagLayout layoutDetailsRight = new GridBagLayout();
		FlowLayout layoutDetailsButtons = new FlowLayout();

		panelDetails
			.setTitle(GlobalResources.getLocalString("LAGView.TitleDetails"));

		panelDetailsButtons.setOpaque(false);
		panelDetailsLeft.setLayout(layoutDetailsLeft);
		panelDetailsRight.setLayout(layoutDetailsRight);
		panelDetailsButtons.setLayout(layoutDetailsButtons);
		panelDetailsLeft.setOpaque(false);
		panelDetailsRight.setOpaque(false);

		// Weighty 0 with horizontal fill keeps the details group at its preferred height, so extra
		// vertical space goes to the alarms row.
		this.add(panelDetails,
			new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsLeft,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsRight,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// The buttons sit in column 1, row 2, anchored east, with a -1 right inset that pushes
		// them one pixel past the group's right edge.
		panelDetails.add(panelDetailsButtons,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, -1), 0, 0));
		panelDetailsButtons.add(buttonDetails, null);

		// Runs after panelDetailsLeft has been added, filling its three label/value rows: status,
		// MAC, port list.
		initPanelDetailsLeft();
	}

	/**
	 * Each row pairs a label in column 0 (19-pixel left indent, no weight) with a value in column
	 * 1 (weightx 1), so values line up and take the spare width.
	 */
	private void initPanelDetailsLeft()
	{
		int rowDetailsLeft = 0;
		panelDetailsLeft.add(labelStatus,
			new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStatus,
			new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelMac,
			new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueMac,
			new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelPortList,
			new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valuePortList,
			new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
	}

	private void initPanelAlarms(int panelsRow)
	{
		panelAlarms
			.setTitle(GlobalResources.getLocalString("LAGView.TitleAlarms"));
		// Weightx and weighty of 1.0 with BOTH fill make the alarms panel the only section that
		// grows when the view is resized.
		this.add(panelAlarms,
			new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 0, 0, 0), 0, 0));

		panelAlarms.addButton(buttonStatistics);
	}

	private void initPanelConfiguration(int panelsRow)
	{
		GroupPanel panelConfiguration = new GroupPanel();

		JPanel panelConfigurationButtons = new JPanel();
		JPanel panelConfigurationValues = new JPanel();

		GridBagLayout layoutConfigLeft = new GridBagLayout();
		GridBagLayout layoutConfigRight = new GridBagLayout();

		panelConfiguration
			.setTitle(GlobalResources.getLocalString("LAGView.TitleConf"));

		// A GridLayout with no arguments gives one row with equal-width cells, so the left and
		// right config panels each get half the width. The GridBagConstraints passed when adding
		// to this panel are not used by GridLayout.
		panelConfigurationValues.setLayout(new GridLayout());
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationRight.setLayout(layoutConfigRight);

		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);

		panelConfigurationButtons.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);


		this.add(panelConfiguration,
			new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		panelConfiguration.add(panelConfigurationValues,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// Row 1 below the values, anchored south-east, holds the STP link followed by the
		// configuration button.
		panelConfiguration.add(panelConfigurationButtons,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, -1), 0, 0));

		panelConfigurationValues.add(panelConfigurationLeft,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelConfigurationValues.add(panelConfigurationRight,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelConfigurationButtons.add(linkButtonSTP, null);
		panelConfigurationButtons.add(buttonConfiguration, null);

		initPanelConfigurationLeft();
		initPanelConfigurationRight();

	}

	/**
	 * The right column uses rows 0 to 4 in this order: balance, WRED, priority, LLCF/LLCF-trigger
	 * (sharing row 3), learning. They are added out of row order, but only the grid indexes decide
	 * placement.
	 */
	private void initPanelConfigurationRight()
	{
		panelConfigurationRight.add(labelBalance,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueBalance,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelWred,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueWred,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelEthLearning,
			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueEthLearning,
			new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The priority label's weighty of 1.0 gives this panel's spare vertical space to row 2.
		panelConfigurationRight.add(labelPriority,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valuePriority,
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationRight.add(labelLlcf,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueLlcf,
			new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Same cell as the plain LLCF row, so refreshFromModel must keep at most one of the two
		// pairs visible.
		panelConfigurationRight.add(labelLlcfTrigger,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationRight.add(valueLlcfTrigger,
			new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * The left column holds state, mode and ifalias in rows 0 to 2. Unlike the other values, the
	 * ifalias value has weightx 0.
	 */
	private void initPanelConfigurationLeft()
	{
		panelConfigurationLeft.add(labelState,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueState,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelMode,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueMode,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelEthIfalias,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueEthIfalias,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * returns the view TitleFormat parameters for use by text resource and Message format objects.
	 *
	 * @return the format to be used (uses super instance parameters for an empty model)
	 */
	public MessageFormat getTitleFormat()
	{

		// With no model it defers to the superclass. Otherwise it builds a new MessageFormat from
		// the same resource key the constructor used, on every call.
		if (model == null)
		{
			return super.getTitleFormat();
		}
		else
		{
			return new MessageFormat(
				GlobalResources.getLocalString("LAGView.TitleFormat"));
		}
	}

	/**
	 * return the AID of the currently selected LAG of this View
	 *
	 * @return the AID of the currently selected LAG
	 */
	public CEthAid getSelectedLAG()
	{
		// Casts the model's AID to CEthAid, so the model must be a LAGModel whose AID is of that
		// type.
		LAGModel model = (LAGModel) this.getModel();
		return (CEthAid) model.getAid();
	}

	/**
	 * Reads the protected model field directly and answers false for a null model; otherwise it
	 * asks the network element about ETH_LLCF. The three helpers below follow the same pattern for
	 * ETH_RED, ETH_LLCF_TRIGGER and FRWDB_MACLIMIT.
	 */
	private boolean isLLCFSupported()
	{
		LAGModel model = (LAGModel) this.model;

		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF);
	}

	private boolean isWredSupported()
	{
		LAGModel model = (LAGModel) this.model;

		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_RED);
	}

	private boolean isLLCFtriggerSupported()
	{
		LAGModel model = (LAGModel) this.model;

		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER);
	}

	private boolean isEthLearningSupported()
	{
		LAGModel model = (LAGModel) this.model;

		if (model == null)
		{
			return false;
		}
		return model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT);
	}
}

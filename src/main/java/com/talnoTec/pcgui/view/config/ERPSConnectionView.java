/*
 * Shows the ERPS ring settings of the selected network element next to those of its west and east
 * neighbours, as three value columns beside a column of row labels. setModelObject takes the
 * current NE from the ERPSConnectionTreeModel, rebuilds the panels with setSetupTabPanel and
 * points the bridge link at that NE. refreshFromModel then fills the panels: NEs whose product
 * support reports TL1 8.2.0 and up go through setNewSetupValuesNe for the ring chosen in the combo
 * box, and other NEs go through setSetupValuesNe with per-NE values. A neighbour is found from the
 * current NE's east or west link, through the detected CPE IP for HSL links or the LLDP chassis id
 * for other ports. Neighbour VID and MEL values that differ from the current NE are painted
 * yellow, and the refresh button runs the model's ERPS refresh inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.ERPSConnectionTreeModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.JPanel;

/**
 * <p>
 * Description: The class represents a setup panel in the CONFIG screen.
 * </p>
 */
public class ERPSConnectionView extends ConfigView
{
	/**
	 * Number of NE panels built by setSetupTabPanel: one each for the current NE, the west
	 * neighbour and the east neighbour.
	 */
	public final int DEVICES_COUNT = 3;
	/**
	 * Each NE panel holds a single value column, which the fill methods address as column index 0.
	 */
	public final int ONE_COLUMN = 1;

	/**
	 * Background used on a neighbour's VID or MEL cell when its value differs from the current
	 * NE's value.
	 */
	private final Color colorMismatche = Color.yellow;

	// layouts
	public GridBagLayout gridBagLayout1 = new GridBagLayout();
	// models
	private IVersionNetworkElement currentNE;// the NE which currently selected
												// in the logical structure
												// tree

	// fields
	public ArrayList<LabelsToTablePanel> panelNEsParameters = new ArrayList<LabelsToTablePanel>();
	/**
	 * Replaced on every setSetupTabPanel call, like columnsPanel and panelNEsParameters, so it
	 * holds no state between models.
	 */
	public LabelsToTablePanel currentNEParamsPanel = new LabelsToTablePanel(this);
	/**
	 * Holds the header column panel at grid x 0 and the three NE panels at grid x 1, 3 and 5; it
	 * is the view inside the scroll pane.
	 */
	private final JPanel panelERPSParamaters = new JPanel(new FlowLayout());

	//buttons
	private final DynamicButton buttonRefresh = new DynamicButton();
	// labels
	private final DialogNoteLabel noteLabel = new DialogNoteLabel();
	/**
	 * Localized text written into a cell whenever the model has no value for it.
	 */
	private static final String NOT_AVAILIABLE = GlobalResources.getLocalString("GeneralState.NotAvailable");
	/**
	 * Set in setModelObject to navigate to the BridgeModel physical view of the current NE.
	 */
	private final LinkButton linkButtonBridgeCurrNe = new LinkButton();
	private final JPanel panelHead = new JPanel();
	private final DialogBoldLabel labelErpsId  =  new DialogBoldLabel();
	/**
	 * Lists ERPS ring ids; on NEs with TL1 8.2.0 and up its selection decides which ring
	 * setNewSetupValuesNe shows.
	 */
	private final DialogComboBox comboBoxErpsId = new DialogComboBox();
	// column table
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Row indices into the parameter panels; they match positions 1 to 13 of the header array
	 * built in setSetupTabPanel, where position 0 is an empty string, so COLUMN_IS_ALARMED is row
	 * 1 and COLUMN_MAJOR is row 13.
	 */
	private final int COLUMN_IS_ALARMED = 1;
	private final int COLUMN_NE_STATUS = 2;
	private final int COLUMN_ERING_ID = 3;
	private final int COLUMN_ERPS_STATUS = 4;
	private final int COLUMN_VID = 5;
	private final int COLUMN_MEL = 6;
	private final int COLUMN_EAST_LINK = 7;
	private final int COLUMN_WEST_LINK = 8;
	private final int COLUMN_RPL_PORT = 9;
	private final int COLUMN_WTR = 10;
	private final int COLUMN_GUARD = 11;
	private final int COLUMN_HOLD_OFF = 12;
	private final int COLUMN_MAJOR = 13;
	/**
	 * Width of the label column panel; its height is copied from the first NE panel so the rows
	 * line up.
	 */
	private final int WIDTH_COLUMN_PANEL = 90;

	protected boolean isSelectedVerIsCO = false;
	protected boolean isNewNELoggedIn = true;
	protected String neKey = "";

	/**
	 * Registers this view for connection status changes before building the layout; an exception
	 * from any of these steps is only printed, so the view is still created, possibly only partly
	 * laid out.
	 */
	public ERPSConnectionView()
	{
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		
		try
		{
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			jbInit();
			titleFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TitleFormat"));
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TreeLabelFormat"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lays the view out in four grid rows: the ring id header at row 0, the scrolled parameter
	 * panel at row 1, the link and refresh buttons at row 2 and the note label at row 3.
	 */
	public void jbInit() throws Exception
	{
		
		CustomScrollPane scrollMainPanel = new CustomScrollPane();

		this.setLayout(gridBagLayout1);

		noteLabel.setText(GlobalResources.getLocalString("ERPSConnectionView.Note"));
		linkButtonBridgeCurrNe.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.Bridge"));

		buttonRefresh.setText(GlobalResources.getLocalString("ERPSConnectionView.ButtonRefresh"));
		buttonRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				buttonRefresh_actionPerformed(e);
			}
		});

		// The header has to exist before it is added at grid row 0 below.
		InitPanelHead();
		panelERPSParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelERPSParamaters.setOpaque(true);
		panelERPSParamaters.setLayout(new GridBagLayout());
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		scrollMainPanel.getViewport().setOpaque(false);
		// The viewport is made transparent above so that the dialog background of
		// panelERPSParamaters shows through.
		scrollMainPanel.setViewportView(panelERPSParamaters);

		scrollMainPanel.getViewport().add(panelERPSParamaters);

		JPanel panelButtons = new JPanel();
		panelButtons.setOpaque(false);
		panelButtons.add(linkButtonBridgeCurrNe);
		panelButtons.add(buttonRefresh);
		this.add(panelHead, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.NORTH,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Only this row spans two grid columns and takes the remaining space, with 30 pixels of
		// top inset separating it from the header.
		add(scrollMainPanel, new GridBagConstraints(0, 1, 2, 1, 1d, 1d, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(30, 0, 0, 0), 0, 0));
		add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(noteLabel, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
	}

	/**
	 * Chooses the fill path by product support: for TL1 8.2.0 and up it reloads the ring id list
	 * and shows the selected ring, otherwise, and also when there is no model, it uses the per-NE
	 * values.
	 */
	@Override
	public void refreshFromModel()
	{
		
		super.refreshFromModel();
		ERPSConnectionTreeModel thisModel = (ERPSConnectionTreeModel) model;
		if (thisModel != null)
		{
			if (thisModel.getCurrentNE().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp())
			{	
				String key = thisModel.getCurrentNE().getKey();
				// The combo box is only repopulated when the model returns at least one ring id;
				// with an empty list the previous items and selection stay in place.
				ArrayList<String> erpslist = thisModel.getErpsRingList(key);
				if (!erpslist.isEmpty())
				{
					comboBoxErpsId.removeAllItems();
					comboBoxErpsId.addItems(erpslist);
					// Selecting the first ring makes it the default ring shown after every
					// refresh.
					comboBoxErpsId.setSelectedIndex(0);
				}
				setNewSetupValuesNe((String)comboBoxErpsId.getSelectedItem());
			}
			else
			{
				setSetupValuesNe();
			}
		}
		else
		{
			setSetupValuesNe();
		}
	}

	/**
	 * The model is stored by the superclass first, because the cast below reads it back from the
	 * model field.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		
		super.setModelObject(model);
		ERPSConnectionTreeModel thisModel = (ERPSConnectionTreeModel) this.model;
		if (thisModel != null)
		{
			// The NE is cached here because the combo box handler and both fill methods read
			// currentNE rather than asking the model again.
			currentNE = thisModel.getCurrentNE();
			// The panels are rebuilt for each new model, which also discards any values the
			// previous NE left in them.
			setSetupTabPanel();
			String navigatePhysical = "navigatePhysical:";
			String key = currentNE.getKey();
			currentNE.getTid();
			// The link takes the NE key so the bridge view opens on the same element.
			linkButtonBridgeCurrNe.setNavigateToPhysicalView(BridgeModel.class, key);
		}
	}

	@Override
	public void destroy()
	{
		
		super.destroy();
	}
	
	/**
	 * Blanks all 13 parameter rows of the given value column and resets their backgrounds to
	 * white, which also clears any yellow mismatch marking left from an earlier fill; the fill
	 * methods call it with column 0 when a neighbour cannot be resolved.
	 */
	public void clearValues(LabelsToTablePanel panelParameters ,int index)
	{
		panelParameters.setValueText(COLUMN_IS_ALARMED, index, "");
		panelParameters.setValueText(COLUMN_NE_STATUS, index, "");
		panelParameters.setValueText(COLUMN_ERING_ID, index, "");
		panelParameters.setValueText(COLUMN_VID, index, "");
		panelParameters.setValueText(COLUMN_MEL, index, "");
		panelParameters.setValueText(COLUMN_EAST_LINK, index, "");
		panelParameters.setValueText(COLUMN_WEST_LINK, index, "");
		panelParameters.setValueText(COLUMN_HOLD_OFF, index, "");
		panelParameters.setValueText(COLUMN_GUARD, index, "");
		panelParameters.setValueText(COLUMN_WTR, index, "");
		panelParameters.setValueText(COLUMN_RPL_PORT, index, "");
		panelParameters.setValueText(COLUMN_ERPS_STATUS, index, "");
		panelParameters.setValueText(COLUMN_MAJOR, index, "");
		panelParameters.setValueLabelBackground(COLUMN_IS_ALARMED, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_NE_STATUS, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_ERING_ID, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_VID, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_MEL, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_EAST_LINK, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_WEST_LINK, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_HOLD_OFF, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_GUARD, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_WTR, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_RPL_PORT, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_ERPS_STATUS, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_MAJOR, index, Color.white);
		
	}
	
	/**
	 * Clears every NE panel: for panel i it blanks the NE status tooltip, resets the panel heading
	 * to an empty string and blanks and whitens all 13 rows at value column i + 1.
	 */
	public void clearValues()
	{
		for (int i = 0; i < panelNEsParameters.size(); i++)
		{
			LabelsToTablePanel panelParameters = panelNEsParameters.get(i);
			panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, i + 1, "");
			panelParameters.setSecondLevelColumns(new String[]{""});
			panelParameters.setValueText(COLUMN_IS_ALARMED, i + 1, "");
			panelParameters.setValueText(COLUMN_NE_STATUS, i + 1, "");
			panelParameters.setValueText(COLUMN_ERING_ID, i + 1, "");
			panelParameters.setValueText(COLUMN_VID, i + 1, "");
			panelParameters.setValueText(COLUMN_MEL, i + 1, "");
			panelParameters.setValueText(COLUMN_EAST_LINK, i + 1, "");
			panelParameters.setValueText(COLUMN_WEST_LINK, i + 1, "");
			panelParameters.setValueText(COLUMN_HOLD_OFF, i + 1 , "");
			panelParameters.setValueText(COLUMN_GUARD, i + 1, "");
			panelParameters.setValueText(COLUMN_WTR, i + 1, "");
			panelParameters.setValueText(COLUMN_RPL_PORT, i + 1, "");
			panelParameters.setValueText(COLUMN_ERPS_STATUS, i + 1, "");
			panelParameters.setValueText(COLUMN_MAJOR, i + 1, "");
			panelParameters.setValueLabelBackground(COLUMN_IS_ALARMED, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_NE_STATUS, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_ERING_ID, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_VID, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_MEL, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_EAST_LINK, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_WEST_LINK, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_HOLD_OFF, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_GUARD, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_WTR, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_RPL_PORT, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_ERPS_STATUS, i + 1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_MAJOR, i + 1, Color.white);
		}
	}

	/**
	 * Builds the header column panel and the three NE panels from scratch; it must run before
	 * either fill method, since both index panelNEsParameters by 0, 1 and 2.
	 */
	public void setSetupTabPanel()
	{
		// The panels are recreated on each new model, and the old ones are removed from
		// panelERPSParamaters first so only the new ones are shown.
		panelERPSParamaters.removeAll();
		columnsPanel = new LabelsToTablePanel(this);
		panelNEsParameters = new ArrayList<LabelsToTablePanel>();

		// Without a model the parameter panel is left empty and panelNEsParameters holds no
		// panels.
		if (model == null)
		{
			return;
		}
		// The empty first entry occupies row 0 so that the localized labels fall on rows 1 to 13,
		// matching the COLUMN_ constants.
		String[] columnsSetupTable = new String[] { "",
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.IsAlarmed"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.NEStatus"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.EringID"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.ERPSSTATUS"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.VID"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.MEL"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.EASTLINK"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.WESTLINK"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.RPLPORT"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.WTR"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.GUARD"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.HOLDOFF"),
				GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.MAJOR"),};
		
		// This panel shows only the row labels and is placed at grid x 0 to the left of the NE
		// panels.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, true, true, true, true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// Each pass adds one NE panel at columnLocation 1, 3 and then 5, so panel 0 is the left
		// column, panel 1 the middle and panel 2 the right.
		int devices_count = DEVICES_COUNT;
		int columnLocation = 1;

		/*
		 * The first column is for the column fields at the left side of the
		 * panel.
		 */

		for (int i = 0; i < devices_count; i++)
		{

			panelNEsParameters.add(new LabelsToTablePanel(this));
			int width = 120;
			int height = 310;
			
			LabelsToTablePanel panel  = panelNEsParameters.get(i);
			// Each NE panel gets 14 rows, one value column and an empty main heading; the fill
			// methods later replace the heading with the NE key.
			panel.initLabelsInTables(columnsSetupTable.length, ONE_COLUMN, true, false,new String[]{""});

			panel.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
			panel.setPreferredSize(new Dimension(width, height));
			panel.setMinimumSize(new Dimension(width, height));

			panelERPSParamaters.add(
					panelNEsParameters.get(i),
					new GridBagConstraints(columnLocation, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			panel.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
			// The grey second heading row is where setSecondLevelColumns later shows the key of
			// the NE that the panel describes.
			panel.setSecondMainLabelBackground(Color.LIGHT_GRAY);

			columnLocation = columnLocation + 2;

		}

		// The left NE panel also receives the row labels, in addition to the separate
		// columnsPanel.
		panelNEsParameters.get(0).setColumnsFields(columnsSetupTable);
		panelNEsParameters.get(0).setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// Copying the NE panel's preferred height, 310 pixels as set above, keeps the label rows
		// aligned with the value rows.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNEsParameters.get(0).getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNEsParameters.get(0).getPreferredSize().height));

		/*
		 * Add the panel which contains the column fields to the ERPS parameters
		 * panel
		 */
		panelERPSParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Components were removed and added after the panel may already be visible, so the layout
		// and painting have to be redone here.
		panelERPSParamaters.revalidate();
		panelERPSParamaters.repaint();

	}
	
	/**
	 * Stacks the ring id label above the combo box, both centred at the top of the header with no
	 * stretching.
	 */
	public void InitPanelHead()
	{
		panelHead.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelHead.setOpaque(true);
		panelHead.setLayout(new GridBagLayout());
		// labelErpsId ErpsId comboBox
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.NONE;
		c.gridheight = 1;
		// REMAINDER makes each component take the whole row, so the label and the combo box sit on
		// separate lines.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridx = 0; // col
		c.gridy = 0; // row
		c.insets = new Insets(0, 0, 0, 0);
		c.ipadx = 0;
		c.ipady = 0;
		c.weightx = 0.0;
		c.weighty = 0.0;

		labelErpsId.setText(GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.Own"));
		panelHead.add(labelErpsId, c);		
		c.gridy = 1; // row                                                                                             
		panelHead.add(comboBoxErpsId, c);
		// Each selection change in the combo box is routed to comboBoxErpsId_actionPerformed.
		comboBoxErpsId.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboBoxErpsId_actionPerformed(e);
			}
		});
	}
	/**
	 * Redraws the panels for the newly selected ring, but only on NEs with TL1 8.2.0 and up; older
	 * NEs show a single ring id, so a selection change there triggers no refill.
	 */
	public void comboBoxErpsId_actionPerformed(ActionEvent e)
	{
		ERPSConnectionTreeModel model = (ERPSConnectionTreeModel) this.model;				
		if (currentNE.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp())
		{
			setNewSetupValuesNe((String)comboBoxErpsId.getSelectedItem());
		}
		LabelsToTablePanel panelParameters = panelNEsParameters.get(1);
				
	}
	
	/**
	 * Fills the three panels for one ERPS ring of the current NE: VID, MEL and the east and west
	 * links are read once for that ring and then used both for the current NE's panel and for
	 * finding and checking its neighbours.
	 */
	public void setNewSetupValuesNe(String erpsId)
	{
		
		ERPSConnectionTreeModel model = (ERPSConnectionTreeModel) this.model;

		// Loop positions: pass 0 is the current NE, pass 1 the west neighbour and pass 2 the east
		// neighbour.
		final  int CURRENT_NET = 0;
		final int WEST_NET = 1;
		final int EAST_NET = 2;

		String key = currentNE.getKey(); // the key of the current NE
		// These VID and MEL values of the selected ring are the reference against which each
		// neighbour's values are checked further down.
		Integer vid = model.getErpsVID(key ,erpsId);
		Integer mel = model.getErpsMEL(key, erpsId);
		int tableIndex = 0;

		CAid eastLink = model.getErpsEastLink(key,erpsId);
		CAid westLink = model.getErpsWestLink(key,erpsId);

		String secLable = "";

		for (int i = 0; i < panelNEsParameters.size(); i++)
		{
			
			// The key is reset each pass so that the neighbour key is looked up again from the
			// link rather than carried over from the previous pass.
			key = "";
			if (i == CURRENT_NET)
			{
				key = currentNE.getKey();
				// The current NE goes to panel 1, the middle column, so it sits between the west
				// neighbour in panel 0 and the east neighbour in panel 2.
				tableIndex = CURRENT_NET + 1;
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.Own");
				if (currentNE.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp())
				{
				}
			}
			else if (i == WEST_NET)
			{ // the neighbor on the west link
				tableIndex = WEST_NET - 1;
				// With no west link on this ring, the left panel is cleared, given an empty
				// heading and skipped.
				if (westLink == null)
				{
					clearValues(panelNEsParameters.get(tableIndex),0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
					continue;
				}
				// An HSL link identifies its neighbour through the detected CPE, and the CPE IP
				// then serves as the neighbour key; other links are matched through LLDP below.
				if (westLink.getPrefix().equals(AIDPrefix.HSL))
				{
					IDetectedCPE hslConnect = model.getNeByHsl(westLink);
					if (hslConnect == null)
					{
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = hslConnect.getDetectedCpeIp(); // the host connected to
															// this Bridge
				}
				else
				{
					// For a non-HSL port the neighbour is the LLDP-detected element on that port,
					// keyed by its chassis id; if none is detected the panel is cleared and
					// skipped.
					IDetectedEth lldpNE = model.getNeByPort(westLink);
					if (lldpNE == null)
					{
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = lldpNE.getChassisid(); // the host connected to this
													// Bridge
				}
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.WestNeighbor");
			}
			else if (i == EAST_NET)
			{ // the neighbor on the east link

				// Unlike the west neighbour, the east neighbour keeps its loop position as its
				// panel index: pass 2 goes to panel 2, the right column.
				tableIndex = EAST_NET;

				if (eastLink == null)
				{
					clearValues(panelNEsParameters.get(tableIndex),0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
					continue;
				}

				if (eastLink.getPrefix().equals(AIDPrefix.HSL))
				{ // if the east link is Hsl than there is IP to Send massage to


				    IDetectedCPE hslConnect = model.getNeByHsl(eastLink);
                    if (hslConnect == null) { // if null than there is no connection	
                    	clearValues(panelNEsParameters.get(tableIndex),0);
                    	panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
    							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
    					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
                    	continue;
                    }
                    key = hslConnect.getDetectedCpeIp(); // the host connected to
															// this Bridge
				}
				else
				{
					IDetectedEth lldpNE = model.getNeByPort(eastLink);
					if (lldpNE == null) { // if null than
											// there is no connection
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = lldpNE.getChassisid(); // the host connected to this
													// Bridge
				}
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.EastNeighbor");

			}
			// Only a pass that resolved a key reaches this block; a cleared neighbour has already
			// continued to the next pass.
			if (!key.isEmpty())
			{
				/*
				 * If the tid of this Bridge is like the tid of the Ne you take the
				 * displayed parameters from the NE elements and not from the bridge.
				 * For instance the VLAN Tagged parameter.
				 */
				if (key == GlobalResources.getFirstElemntkey())
				{
					vid = model.getErpsVID(key ,erpsId);
					mel = model.getErpsMEL(key, erpsId);
				}
				LabelsToTablePanel panelParameters = panelNEsParameters.get(tableIndex);
				// The resolved key, the current NE key, a CPE IP or a chassis id, becomes the
				// panel's grey heading.
				panelParameters.setSecondLevelColumns(new String[]{key});
				panelParameters.setMainColumnLabelText(secLable);

				// The alarm row shows the localized Yes or No depending on whether the model
				// reports an ERPS alarm for this key.
				boolean isAlarmed = model.isERPSAlarmed(key);
				panelParameters.setValueTextAndValueToolTip(COLUMN_IS_ALARMED, 0,
						isAlarmed ? GlobalResources.getLocalString(BoolYN.YES) : GlobalResources.getLocalString(BoolYN.NO));
				ObjectEnumerationType statusNe = model.getNEStatus(key);   
				
				if (i == CURRENT_NET)// not External NE
				{
					// For the current NE a logged-in status is shown as such only while the model
					// reports LLDP on; otherwise the LLDP-off text is shown in its place.
					if (NEConnectionStatus.LOGGED_IN.getValue().equals(statusNe.getValue()))
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.isLLDPOn() == BoolYN.YES) ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key))
								: GlobalResources.getLocalString("ERPSConnectionView.LLDPOff"));

					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
					}
					
					// Only the current NE's panel takes the selected ring id here; a neighbour's
					// ring id comes from the ring matched by VID further down.
					panelParameters.setValueTextAndValueToolTip(COLUMN_ERING_ID, 0, erpsId);
				}
				else
				{										
					panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0,  (model.getNEStatus(key) != null) ? GlobalResources
							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
				}
				
				// Decides how the VID and MEL rows are filled: from the selected ring for the
				// current NE, or by comparison with the ring's values for a neighbour.
				if (key != GlobalResources.getFirstElemntkey())
				{
					if (i == 0)
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0 ,model.getErpsVID(key,erpsId));
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0, model.getErpsMEL(key,erpsId));
					}
					//Other
					else
					{
						
						/*
						 * if the same erps id mismatch than id changes in vid
						 */
						if (model.getErpsRingFromVID(key, vid) != null)
						{
							panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0, vid);
							panelParameters.setValueLabelBackground(COLUMN_VID, 0, Color.white);
						}
						else
						{
							if ((model.getVID(key) != null && vid.intValue() != model.getVID(key).intValue()))
							{
								panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
										(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
								panelParameters.setValueLabelBackground(COLUMN_VID, 0, colorMismatche);
							}
							else
							{
								panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
										(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
								panelParameters.setValueLabelBackground(COLUMN_VID, 0, Color.white);
							}
							// The same check applies to MEL: a neighbour MEL different from the
							// ring's MEL is painted yellow, and a missing MEL is shown as not
							// available on white.
							if((model.getMEL(key) != null && mel != model.getMEL(key)))
							{
								panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
										(model.getMEL(key) != null) ? model.getMEL(key) : NOT_AVAILIABLE);
								panelParameters.setValueLabelBackground(COLUMN_MEL, 0, colorMismatche);	
							}
							else
							{
								panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
										(model.getMEL(key) != null) ? model.getMEL(key) : NOT_AVAILIABLE);
								panelParameters.setValueLabelBackground(COLUMN_MEL, 0, Color.white);
							}
						}
					}
				}
				else
				{ // Current NE
					if (i == 0)
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0 ,model.getErpsVID(key,erpsId));
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0, model.getErpsMEL(key,erpsId));
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
								(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
								(model.getMEL(key) != null) ? model.getMEL(key) : NOT_AVAILIABLE);
					}
				
				}	
				
				// The current NE's panel shows the selected ring's own data, while a neighbour's
				// panel shows the ring found at that neighbour by VID.
				if (i == 0)
				{
					IERPSRing currentErpsRing = model.getCurrentErpsRing(key,erpsId);
					if (currentErpsRing != null)
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK, 0, currentErpsRing.getEastLink());
						panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK, 0, currentErpsRing.getWestLink());
						// Hold-off and guard are scaled by 0.001 and printed with two decimals
						// plus the seconds unit, so a value of 500 is shown as 0.50 followed by
						// the localized seconds text.
						panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF, 0, getUnitParser(currentErpsRing.getHoldOff(),
								MeasurementUnit.SEC, 0.001, 2));
						panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD, 0,
								getUnitParser(currentErpsRing.getGuard(), MeasurementUnit.SEC, 0.001, 2));
						panelParameters.setValueTextAndValueToolTip(COLUMN_WTR, 0, currentErpsRing.getWtr());
						panelParameters.setValueTextAndValueToolTip(COLUMN_MAJOR, 0, currentErpsRing.getMajorRing() != null ? currentErpsRing.getMajorRing() :  NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT, 0, currentErpsRing.getRplPort() != null ? currentErpsRing.getRplPort() :NOT_AVAILIABLE );
						ITL1Enumeration erpsRpl = (ITL1Enumeration) currentErpsRing.getRplRole();
						// For a ring owner the role is appended to the status in parentheses; any
						// other role shows the status alone.
						if (erpsRpl != null && erpsRpl.equals(ERPSRole.OWNER))
						{
							panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, currentErpsRing.getErpsStatus() + "(" + erpsRpl + ")");
						}	
						else
						{
							panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, currentErpsRing.getErpsStatus());
						}
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_WTR, 0,NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_MAJOR, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, NOT_AVAILIABLE);
					}
				}
				// neighbor NE
				else
				{
					// The neighbour's ring is found by the selected ring's VID, not by ring id, so
					// a neighbour ring with a different id but the same VID still fills this
					// panel.
					IERPSRing otherErpsRing =  model.getErpsRingFromVID(key ,vid);
					if(otherErpsRing != null)
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_ERING_ID, 0, otherErpsRing.getErpsRingId());
						panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK, 0, otherErpsRing.getEastLink());
						panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK, 0, otherErpsRing.getWestLink());
						panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF, 0, getUnitParser(otherErpsRing.getHoldOff(),
								MeasurementUnit.SEC, 0.001, 2));
						panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD, 0, getUnitParser(otherErpsRing.getGuard(),
								MeasurementUnit.SEC, 0.001, 2));
						panelParameters.setValueTextAndValueToolTip(COLUMN_WTR, 0, otherErpsRing.getWtr());	
						panelParameters.setValueTextAndValueToolTip(COLUMN_MAJOR, 0, otherErpsRing.getMajorRing() != null ? otherErpsRing.getMajorRing() :  NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT, 0,  otherErpsRing.getRplPort() != null ? otherErpsRing.getRplPort() :NOT_AVAILIABLE);
						// With a matching ring the neighbour's VID and MEL are overwritten with
						// that ring's values, replacing what the comparison above wrote.
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0, otherErpsRing.getVid());
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0, otherErpsRing.getMel());
						
						ITL1Enumeration erpsRpl = (ITL1Enumeration) otherErpsRing.getRplRole();
						if (erpsRpl != null && erpsRpl.equals(ERPSRole.OWNER))
						{
							panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, otherErpsRing.getErpsStatus() + "(" + erpsRpl + ")");
						}	
						else
						{
							panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, otherErpsRing.getErpsStatus());
						}
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_ERING_ID, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_WTR, 0,NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_MAJOR, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0, NOT_AVAILIABLE);
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0, NOT_AVAILIABLE);
					}
				}
			}
		} // for
	}
	
	/**
	 * Fills the three panels from per-NE ERPS values instead of a selected ring; on the current
	 * NE's pass it also loads the ring id combo box, and it does nothing without a model or a
	 * current NE.
	 */
	public void setSetupValuesNe()
	{
		
		ERPSConnectionTreeModel model = (ERPSConnectionTreeModel) this.model;

		final  int CURRENT_NET = 0;
		final int WEST_NET = 1;
		final int EAST_NET = 2;

		if (model == null || currentNE == null)
		{
			return;
		}
		String key = currentNE.getKey(); // the key of the current NE
		// These per-NE VID and MEL values of the current NE are the reference for the mismatch
		// check on the neighbours.
		Integer vid = model.getVID(key);
		Integer mel = model.getMEL(key);
		int tableIndex = 0;

		CAid eastLink = model.getEastLink(key);
		CAid westLink = model.getWestLink(key);

		String secLable = "";

		for (int i = 0; i < panelNEsParameters.size(); i++)
		{
			key = "";
			if (i == CURRENT_NET)
			{
				key = currentNE.getKey();
				tableIndex = CURRENT_NET + 1;
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.Own");
				// The combo box is loaded here as well: the ring id list for TL1 8.2.0 and up, the
				// single ERing id for other NEs, or a not-available entry when the model has no
				// ring id.
				if (currentNE.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp())
				{
					ArrayList<String> erpslist =  model.getErpsRingList(key);	
					if(!erpslist.isEmpty())
					{
						comboBoxErpsId.removeAllItems();
						comboBoxErpsId.addItems(erpslist);
						comboBoxErpsId.setSelectedIndex(0);
					}
					
				}
				else if (model.getERingID(key) != null)
				{
					comboBoxErpsId.removeAllItems();
					comboBoxErpsId.addItem(model.getERingID(key));
				}
				else
				{
					comboBoxErpsId.addItem(NOT_AVAILIABLE);
				}
			}
			else if (i == WEST_NET)
			{ // the neighbor on the west link
				// West goes to panel 0 and east to panel 2, with the current NE in panel 1, as in
				// setNewSetupValuesNe.
				tableIndex = WEST_NET - 1;
				if (westLink == null)
				{
					clearValues(panelNEsParameters.get(tableIndex),0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
					continue;
				}
				// A neighbour on an HSL link is keyed by its detected CPE IP, and one on another
				// port by its LLDP chassis id; an unresolved neighbour gets a cleared panel and
				// the loop moves on.
				if (westLink.getPrefix().equals(AIDPrefix.HSL))
				{
					IDetectedCPE hslConnect = model.getNeByHsl(westLink);
					if (hslConnect == null)
					{
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = hslConnect.getDetectedCpeIp(); // the host connected to
															// this Bridge
				}
				else
				{
					IDetectedEth lldpNE = model.getNeByPort(westLink);
					if (lldpNE == null)
					{
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = lldpNE.getChassisid(); // the host connected to this
													// Bridge
				}
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.WestNeighbor");
			}
			else if (i == EAST_NET)
			{ // the neighbor on the east link

				tableIndex = EAST_NET;

				if (eastLink == null)
				{
					clearValues(panelNEsParameters.get(tableIndex),0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
							.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
					continue;
				}

				if (eastLink.getPrefix().equals(AIDPrefix.HSL))
				{ // if the east link is Hsl than there is IP to Send massage to

					IDetectedCPE hslConnect = model.getNeByHsl(eastLink);
					if (hslConnect == null)
					{ 
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;
					}
					key = hslConnect.getDetectedCpeIp(); // the host connected to
															// this Bridge
				}
				else
				{
					IDetectedEth lldpNE = model.getNeByPort(eastLink);
					if (lldpNE == null)
					{ // if null than there is no connection
						clearValues(panelNEsParameters.get(tableIndex),0);
						panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
						panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""});
						continue;

					}
					key = lldpNE.getChassisid(); // the host connected to this
													// Bridge
				}
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.EastNeighbor");
			}
			// From here every resolved panel, the current NE's included, is filled from per-NE
			// model lookups made with that panel's key.
			if (!key.isEmpty())
			{
				/*
				 * If the tid of this Bridge is like the tid of the Ne you take the
				 * displayed parameters from the NE elements and not from the bridge.
				 * For instance the VLAN Tagged parameter.
				 */
				if (key == GlobalResources.getFirstElemntkey())
				{
					vid = model.getVID(key);
					mel = model.getMEL(key);
				}
				LabelsToTablePanel panelParameters = panelNEsParameters.get(tableIndex);
				panelParameters.setSecondLevelColumns(new String[]{key});
				panelParameters.setMainColumnLabelText(secLable);

				boolean isAlarmed = model.isERPSAlarmed(key);
				panelParameters.setValueTextAndValueToolTip(COLUMN_IS_ALARMED, 0,
						isAlarmed ? GlobalResources.getLocalString(BoolYN.YES) : GlobalResources.getLocalString(BoolYN.NO));

				ObjectEnumerationType statusNe = model.getNEStatus(key);    

				if (i == CURRENT_NET)// not External NE
				{
					// For the current NE a logged-in status is replaced by the LLDP-off text while
					// the model reports LLDP off.
					if (NEConnectionStatus.LOGGED_IN.getValue().equals(statusNe.getValue()))
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.isLLDPOn() == BoolYN.YES) ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key))
								: GlobalResources.getLocalString("ERPSConnectionView.LLDPOff"));

					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
					}
				}
				else
				{
					if (key != null)
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, (model.getNEStatus(key) != null) ? GlobalResources
								.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS, 0, "");
					}
				}
				// Unlike the per-ring method, every panel here shows the ERing id the model holds
				// for its own key.
				panelParameters.setValueTextAndValueToolTip(COLUMN_ERING_ID, 0,
						(model.getERingID(key) != null) ? model.getERingID(key) : NOT_AVAILIABLE);

				// A neighbour's VID or MEL is painted yellow when it differs from the current NE's
				// value, for example VID 200 against the current NE's VID 100.
				if (key != GlobalResources.getFirstElemntkey())
				{

					/*
					 * if the same erps id mismatch than id changes in vid
					 */
					if ((model.getVID(key) != null && (vid.intValue() != model.getVID(key).intValue())))
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
								(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_VID, 0, colorMismatche);
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
								(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_VID, 0, Color.white);
					}
					if((model.getMEL(key) != null && (mel != model.getMEL(key))))
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
								(model.getMEL(key) != null) ?  model.getMEL(key) : NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_MEL, 0, colorMismatche);
					}
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
								(model.getMEL(key) != null) ?  model.getMEL(key) : NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_MEL, 0, Color.white);
					}
				
				}
				else
				{
					panelParameters.setValueTextAndValueToolTip(COLUMN_VID, 0,
							(model.getVID(key) != null) ? model.getVID(key) : NOT_AVAILIABLE);
					panelParameters.setValueTextAndValueToolTip(COLUMN_MEL, 0,
							(model.getMEL(key) != null) ? model.getMEL(key) : NOT_AVAILIABLE);
				}
					// The link, timer, RPL port and status rows are filled for every resolved
					// panel with that panel's own per-NE values, and not available where the model
					// returns null.
					panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK, 0,
						(model.getEastLink(key) != null) ? model.getEastLink(key) : NOT_AVAILIABLE);
					panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK, 0,
						(model.getWestLink(key) != null) ? model.getWestLink(key) : NOT_AVAILIABLE);
					// Hold-off and guard are scaled by 0.001 and shown with two decimals and the
					// seconds unit, as in the per-ring method.
					panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF, 0, model.getHoldOff(key) != null
						? getUnitParser(model.getHoldOff(key), MeasurementUnit.SEC, 0.001, 2) : NOT_AVAILIABLE);
					panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD, 0, model.getGuard(key) != null
						? getUnitParser(model.getGuard(key), MeasurementUnit.SEC, 0.001, 2) : NOT_AVAILIABLE);
					panelParameters.setValueTextAndValueToolTip(COLUMN_WTR, 0,
						(model.getWtr(key) != null ? model.getWtr(key) : NOT_AVAILIABLE));
					panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT, 0,
						(model.getRplPort(key) != null ? model.getRplPort(key) : NOT_AVAILIABLE));
										
					// An owner role is appended to the ERPS status in parentheses, and a missing
					// status is shown as not available whatever the role.
					ITL1Enumeration erpsRpl = model.getRplRole(key);
					if (erpsRpl != null && erpsRpl.equals(ERPSRole.OWNER))
					{
						panelParameters
								.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0,
										(model.getErpsStatus(key) != null ? model.getErpsStatus(key) + "(" + erpsRpl + ")"
												: NOT_AVAILIABLE));
					}	
					
					else
					{
						panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS, 0,
										(model.getErpsStatus(key) != null ? model.getErpsStatus(key)  :NOT_AVAILIABLE));
					}
			}

		} // for
	}

	/**
	 * Formats a value for display: an Integer is multiplied by multiple and printed with
	 * rightDigits decimals, for example 1500 with 0.001 and 2 gives 1.50, followed by the
	 * localized unit when one is given; any other object gives its trimmed string, and null gives
	 * an empty string.
	 */
	public String getUnitParser(Object value, MeasurementUnit measurementUnit, double multiple, int rightDigits)
	{
		String str = "";
		if (value != null)
		{
			if (value instanceof Integer)
			{
				int intVal = (Integer) value;
				double val = intVal;
				// Zero is kept as is, and it prints the same either way, for example 0.00 with two
				// decimals.
				if (intVal != 0)
					val = multiple * intVal;
				Formatter formatter = new Formatter();
				// Formatter without a locale uses the default format locale, so the decimal
				// separator follows the user's locale.
				str = formatter.format("%." + rightDigits + "f", val).toString();
				if (measurementUnit != null)
				{
					String unit = GlobalResources.getLocalString(measurementUnit);
					str = str + " " + unit;
				}
			}
			else
			{
				str = value.toString().trim();
			}
		}
		return str;
	}

	/**
	 * Runs the model's ERPS refresh in a ProcessWindow for the current NE with the editing
	 * message; a TL1ErrorException raised while setting it up or starting it is shown as an error
	 * dialog with the TL1 error description.
	 */
	public void buttonRefresh_actionPerformed(ActionEvent e)
	{
		try
		{

			ERPSConnectionTreeModel model = (ERPSConnectionTreeModel) getModel();

			ProcessWindow processWindow = new ProcessWindow(model.getCurrentNE());
			processWindow.start(new Runnable() {
				@Override
				public void run()
				{
					// The refresh runs inside the Runnable handed to the ProcessWindow, which
					// receives the editing message and this view as well.
					model.refreshERPS();
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
		}
		catch (TL1ErrorException ex)
		{
			MessageDialog.showErrorDialog(ex.getTL1Error().getDescription());
		}

	}
	
}

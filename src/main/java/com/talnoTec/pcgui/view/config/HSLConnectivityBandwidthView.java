/*
 * Shows the bandwidth figures of an HSL connection between two selected network elements side by
 * side: a fixed column of titles, a value panel for NE1, a pair of arrow icons and a value panel
 * for NE2, all inside one scroll pane with a note label below. Setting a model builds the columns:
 * five when the model reports DMT mode and six otherwise. Refreshing reads the selected NEs and
 * ports from the parent HSLConnectionView's logical view panel. It then asks the
 * MultiHSLConnectionTreeModel for modem counts, rates, bonded bandwidth and limits, and writes
 * them as text into row 0 of each panel. Where the two sides disagree, one side's cell turns
 * yellow, and the two Ethernet limit columns are compared a second time by parsing the text
 * already shown. Column indices are looked up through the model's DMT flag on every use, so the
 * layout and the filling always follow the same flag.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.comp.DialogNoteLabel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiHSLConnectionTreeModel;
import com.talnoTec.pcgui.model.MultiHSLConnectionTreeModel.Limitation;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class HSLConnectivityBandwidthView extends ConfigView

{
   /**
    * Holds the two arrow icons placed between the NE1 and NE2 value panels; jbInit replaces its
    * FlowLayout with a GridBagLayout so the arrows can be stacked with insets.
    */
   final JPanel panelArrows = new JPanel(new FlowLayout());
	/**
	* A panel containing the bottom parameters
	*/
	private final JPanel panelBottomBandwidthParamaters = new JPanel(new FlowLayout());
	/**
	 * Value panel for the first NE; only row 0 is filled, one cell per column of the current
	 * layout. destroy sets this public field to null.
	 */
	public LabelsToTablePanel panelNE1BandwidthParamaters = new LabelsToTablePanel(this);
	/**
	 * Value panel for the second NE. In the two Ethernet limit columns it shows NE2's side of the
	 * same traffic direction as NE1: its ingress figures under NE1's egress and its egress figures
	 * under NE1's ingress.
	 */
	public LabelsToTablePanel panelNE2BandwidthParamaters = new LabelsToTablePanel(this);
	/**
	 * Label-only panel holding the column titles, drawn to the left of both value panels.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	private final DialogNoteLabel labelNote = new DialogNoteLabel();
	/**
	 * Column indices of the six-column layout used when the model is not DMT: 0 enabled modems, 1
	 * active modems, 2 sum of rates, 3 EFM bonded bandwidth, and 4 and 5 the two Ethernet limits.
	 */
	private static final int COLUMN_ENABLED_MODEMS = 0;
	private static final int COLUMN_ACTIVE_MODEMS = 1;
	private static final int COLUMN_SUM_OF_RATES = 2;
	private static final int COLUMN_EFM_BONDED_BW = 3;
	private static final int COLUMN_EGRESS_LIMIT = 4;
	/**
	 * The DMT layout has no EFM bonded column, so its egress and ingress limits move up to 3 and
	 * 4. Because 3 also names COLUMN_EFM_BONDED_BW, the limit column is picked through
	 * getColumnEgressLimitIndex and getColumnIngressLimitIndex.
	 */
	private static final int COLUMN_EGRESS_DMT_LIMIT = 3;
	private static final int COLUMN_INGRESS_LIMIT = 5;
	private static final int COLUMN_INGRESS_DMT_LIMIT = 4;
	/**
	 * Every column of the six-column layout, walked when clearing text or resetting backgrounds.
	 */
	private static final int [] allColumnsArray = {COLUMN_ENABLED_MODEMS , COLUMN_ACTIVE_MODEMS , COLUMN_SUM_OF_RATES , COLUMN_EFM_BONDED_BW , COLUMN_EGRESS_LIMIT , COLUMN_INGRESS_LIMIT};	
   /**
    * Every column of the five-column DMT layout, returned by getColumnsArray in DMT mode.
    */
   private final int [] allDmtColumnsArray = {COLUMN_ENABLED_MODEMS , COLUMN_ACTIVE_MODEMS , COLUMN_SUM_OF_RATES , COLUMN_EGRESS_DMT_LIMIT , COLUMN_INGRESS_DMT_LIMIT};	
	/**
	 * Fixed width of the title panel; its height is copied from the NE2 panel so that titles and
	 * values line up.
	 */
	private static final int WIDTH_COLUMN_PANEL = 62;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 129;
	/**
	 * Background used to flag a cell whose value disagrees with the other side; cells are reset to
	 * colorWhite before each refresh.
	 */
	private final Color colorMismatche =  Color.YELLOW;
	private final Color colorWhite = Color.WHITE;
	/**
	 * Marks a value not read from the model. The mismatch checks skip it, and the display methods
	 * turn it into empty or unlimited text, depending on the overload.
	 */
	private final int NO_LIMIT = -1;
	private final int HW_LIMIT = 0;
	/**
	 * Extra text added to a limit cell in DMT mode when the model reports the hardware-limit
	 * reason.
	 */
	private final String hwLimitDmtStr = GlobalResources.getLocalString("HSLConnectivityBandwidthView.DMT.HWlimited");
	/**
	 * Parent view whose logicalViewPanel supplies the selected NEs and ports on every refresh.
	 */
	private final HSLConnectionView hslViewParanet;
	/**
	* Constructor
	*/
	public HSLConnectivityBandwidthView(HSLConnectionView newHSLViewParanet)
	{
		super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY);
		// The title pattern is read from localized resources and kept in the inherited
		// titleFormat.
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityBandwidthView.TitleFormat"));
		hslViewParanet = newHSLViewParanet;
		// Any exception from building the components is printed and not rethrown, so the view is
		// still constructed.
		try
		{
			this.jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	* initialize the panel
	*
	* @exception Exception
	*                in case of failure
	*/
	private void jbInit() throws Exception
	{
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelNote = new JPanel();
		JPanel panelInformationBottom = new JPanel(new FlowLayout());
		// The view is a two-row grid: the scrolling value area on top and the note label under it.
		this.setLayout(new GridBagLayout());
		labelNote.setText(GlobalResources.getLocalString("HSLConnectivityBandwidthView.Note"));
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelInformationBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomBandwidthParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelBottomBandwidthParamaters.setOpaque(true);
		panelArrows.setOpaque(false);
		// panelBottomBandwidthParamaters gets its GridBagLayout here; setSetupTabPanel later
		// places four cells in its grid row 0: titles, NE1, arrows, NE2.
		panelBottomBandwidthParamaters.setLayout(new GridBagLayout());
		panelArrows.setLayout(new GridBagLayout());
		// Keeps at least 240 by HEIGHT_SCROLL_COLUMN_PANEL pixels for the scroll area when
		// GridBagLayout shrinks the view.
		scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
		// A non-opaque viewport lets the background set on the view and panels show through.
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomBandwidthParamaters);
		scrollBottomPanel.getViewport().add(panelBottomBandwidthParamaters);
		panelNote.setLayout(new GridBagLayout());
		panelNote.setOpaque(false);
		// inserts the labels into the panels.
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The note sits in grid row 1, anchored top-left, with a five-pixel left inset.
		this.add(labelNote, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
	}
	/**
	 * Builds the column titles and empty value cells for the model's mode and lays the four parts
	 * out side by side. It runs from setModelObject on every model change and adds its components
	 * to panelBottomBandwidthParamaters and panelArrows each time it gets past the model check.
	 */
	public void setSetupTabPanel()
	{
		// Without a model the DMT flag cannot be read, so nothing is built.
		if(model == null)
			return;
		String [] columnsSetupTable;
		// Top inset of the right arrow. The DMT branch lowers it to 47, a 16-pixel difference that
		// goes with that layout having one column fewer.
		int heightRightArrow = 63;
		if(((MultiHSLConnectionTreeModel)model).isModelDMTML())
		{
			heightRightArrow = 47;
		   	// Five titles for DMT: rates are shown as downstream/upstream pairs, and no EFM bonded
		   	// column is included.
		   	columnsSetupTable = new String[]
		   	{	GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EnabledModems"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.ActiveModems"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.SumOfRatesDsUs"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW1"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW2")
			};
		}else
		{
			// Six titles, in the same order as allColumnsArray.
			columnsSetupTable = new String[]
			{	GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EnabledModems"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.ActiveModems"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.SumOfRates"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EFMBondedAvailableBW"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW1"),
					GlobalResources.getLocalString("HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW2")
			};
		}	
		// Both value panels get one row and as many columns as there are titles, so every column
		// constant used later must stay below columnsSetupTable.length.
		this.columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false,true, false,true);
		this.columnsPanel.setColumnsFields(columnsSetupTable);
		this.columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		this.panelNE1BandwidthParamaters.initLabelsInTables(columnsSetupTable.length, 1,false, false, null);
		this.panelNE2BandwidthParamaters.initLabelsInTables(columnsSetupTable.length, 1,false, false, null);
		// The titles take their height from the NE2 panel's preferred size, which exists only
		// after initLabelsInTables above, so this order must be kept.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE2BandwidthParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE2BandwidthParamaters.getPreferredSize().height));
		panelNE1BandwidthParamaters.setColumnsFields(columnsSetupTable);
		panelNE1BandwidthParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1BandwidthParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2BandwidthParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		
		
		panelBottomBandwidthParamaters.add(columnsPanel, new GridBagConstraints(0,0,1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		JLabel arrowLeftLabel = new JLabel();
		JLabel arrowRightLabel = new JLabel();
		arrowLeftLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);
		arrowRightLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
		
		// The right arrow goes in grid row 0 and the left arrow in row 1 below it, both in the
		// narrow middle cell between the NE panels.
		panelArrows.add(arrowRightLabel,new GridBagConstraints(0,0,1, 1, 0.0, 1.0,GridBagConstraints.NORTH, 
				GridBagConstraints.CENTER, new Insets(heightRightArrow, 5, 0, 2), 0, 0));
		panelArrows.add(arrowLeftLabel, new GridBagConstraints(0,1,1, 1, 0.0, 1.0,GridBagConstraints.NORTH, 
				GridBagConstraints.CENTER, new Insets(2, 5, 0, 2), 0, 0));
		// The NE1 panel goes in grid column 1; its right inset of -5 pulls the arrow cell five
		// pixels closer to it.
		panelBottomBandwidthParamaters.add(panelNE1BandwidthParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, -5), 0, 0));
		
		panelBottomBandwidthParamaters.add(panelArrows,new GridBagConstraints(2,0,1, 1, 0.0, 1.0,GridBagConstraints.NORTH, 
				GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0));
		// The NE2 panel goes in grid column 3, with a ten-pixel right margin.
		panelBottomBandwidthParamaters.add(panelNE2BandwidthParamaters, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
	}
	@Override
	public void refreshFromModel()
	{
		// Lets the base view update first, then redraws both value panels.
		super.refreshFromModel();
		refresh();
	}
	
	public void refresh()
	{
		// Both calls fill row 0. Each call re-reads both selections and fills whichever sides are
		// selected; neIndex only picks the panel that is emptied first.
		this.setSetupValuesNe((String) hslViewParanet.logicalViewPanel.getSelectedNE1(), 1,0);
		this.setSetupValuesNe((String) hslViewParanet.logicalViewPanel.getSelectedNE1(), 2, 0);
		
	}
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		// The base class stores the model first, because setSetupTabPanel reads it through the DMT
		// check.
		super.setModelObject(model);
		this.setSetupTabPanel();
	}	
	public IMetaLightNE getMetaLightNE() {
		// Delegates to the stored model, so a model must have been set.
		return this.model.getMetaLightNE();
	}
	/**
	 * Returns 3 in DMT mode and 4 otherwise. The model is fetched on each call, so the answer
	 * follows the current model.
	 */
	private int getColumnEgressLimitIndex()
	{
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return COLUMN_EGRESS_DMT_LIMIT;
		else
			return COLUMN_EGRESS_LIMIT;
	}
	/**
	 * Returns 4 in DMT mode and 5 otherwise.
	 */
	private int getColumnIngressLimitIndex()
	{
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return COLUMN_INGRESS_DMT_LIMIT;
		else
			return COLUMN_INGRESS_LIMIT;
	}
	/**
	 * Picks the column-index array of the current layout for loops that touch every cell.
	 */
	private int [] getColumnsArray()
	{
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return this.allDmtColumnsArray;
		else
			return this.allColumnsArray;
	}
	
	/*
	 *@param key
	 *                index of selected NEs
	 *@param neIndex
	 *                index of NE1 or NE2 
	 *@param locate
	 *                index of the setup of NE <br />
	 */
	public void setSetupValuesNe(String key, int neIndex,int locate)
	{
		// Fills row locate of both panels for the current selection. The NE1 block runs first and
		// also reads NE2's counts to colour mismatches. The NE2 block then repeats the shared
		// comparisons and compares the two Ethernet limit columns by their displayed text. Values
		// start at NO_LIMIT, so a side that is not read stays out of the comparisons.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		// neIndex only decides which panel is emptied here; the rest of the method works on both
		// panels according to the selection.
		clearValues(neIndex);
		if (model == null)
		{
			return;
		}
		/* clear all the SetupNeFields **/
		for (int columnIndex : getColumnsArray())
		{
			// Backgrounds of every column of both panels are reset to white before any mismatch is
			// coloured, so highlights from a previous refresh do not remain.
			panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorWhite);
			panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorWhite);
		}
		
		CAid hslKey1 = null;
		CAid hslKey2 = null;
		String neKey1 = "";
		String neKey2 = "";
		boolean isNe1Connected = false;
		boolean isNe2Connected = false;
		isNe2Connected = false;
		// NE1's port comes from getSelectedPort(1, 1) and NE2's from getSelectedPort(0, 1). An NE
		// with no selection has its panel cleared here, and its key stays empty.
		if(this.hslViewParanet.logicalViewPanel.getSelectedNE1() != null)
		{
			isNe1Connected = true;
			neKey1 =(String)this.hslViewParanet.logicalViewPanel.getSelectedNE1();
			hslKey1 = this.hslViewParanet.logicalViewPanel.getSelectedPort(1, 1);
		}else
		{
			clearValues(1);
		}
		if(this.hslViewParanet.logicalViewPanel.getSelectedNE2() != null)
		{
			isNe2Connected = true;
			neKey2 =(String)this.hslViewParanet.logicalViewPanel.getSelectedNE2();
			hslKey2 = this.hslViewParanet.logicalViewPanel.getSelectedPort(0, 1);
		}else
		{
			clearValues(2);
		}
		// NO_LIMIT (-1) means not read; ColorMismatch ignores any pair where either side is -1.
		int enabledModems1 = NO_LIMIT;
		int enabledModems2 = NO_LIMIT;
		int activeModems1 = NO_LIMIT;
		int activeModems2 = NO_LIMIT;
		int sumOfRates1 = NO_LIMIT;
		int sumOfRates2 = NO_LIMIT;
		int efmBondedBW1 = NO_LIMIT;
		int efmBondedBW2 = NO_LIMIT;
		int egressLimitSize1 = NO_LIMIT;
		int egressLimitSize2 = NO_LIMIT;
		int ingressLimitSize1 = NO_LIMIT;
		int ingressLimitSize2 = NO_LIMIT;
		// The NE1 block runs only when both an NE and a port are selected on that side.
		if(isNe1Connected && hslKey1 != null)
		{	
			/*enable modems**/
			enabledModems1 = model.getEnabledModems(neKey1, hslKey1);
			enabledModems2 = model.getEnabledModems(neKey2, hslKey2);
			setValueColumn(locate, enabledModems1 , COLUMN_ENABLED_MODEMS , panelNE1BandwidthParamaters,null);
			// Example: 4 enabled modems on NE1 and 2 on NE2 colour NE2's cell, the lower side;
			// equal counts colour nothing.
			ColorMismatch(locate, enabledModems1, enabledModems2,COLUMN_ENABLED_MODEMS);
			/*active modems**/
			activeModems1 = model.getActiveModems(neKey1, hslKey1);
			activeModems2 = model.getActiveModems(neKey2, hslKey2);
			setValueColumn(locate, activeModems1, COLUMN_ACTIVE_MODEMS , panelNE1BandwidthParamaters,null);
			ColorMismatch(locate, activeModems1, activeModems2,COLUMN_ACTIVE_MODEMS);
			/*sum of rates**/
			if(model.isModelDMTML())
			{
				// In DMT mode the cell shows downstream/upstream, for instance 2000/500 followed
				// by the format text, and this column gets no mismatch colouring.
				sumOfRates1 = model.getSumOfRatesDS(neKey1, hslKey1);
				int sumOfRatesUs = model.getSumOfRatesUS(neKey1, hslKey1);
				setValueColumn(locate, sumOfRates1 , sumOfRatesUs, COLUMN_SUM_OF_RATES , panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
			}else
			{
				sumOfRates1 = model.getSumOfRates(neKey1, hslKey1);
				sumOfRates2 = model.getSumOfRates(neKey2, hslKey2);
				setValueColumn(locate, sumOfRates1 , COLUMN_SUM_OF_RATES , panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, sumOfRates1, sumOfRates2,COLUMN_SUM_OF_RATES);
			}
			/*efm bonded bw**/
			int efmBondedBW1Us = 0;
			// In DMT mode the downstream and upstream bonded bandwidth are kept only for the limit
			// checks below, since that layout has no EFM bonded column.
			if(model.isModelDMTML())
			{
				efmBondedBW1 = model.getEFMbondedBWDS(neKey1, hslKey1);
				efmBondedBW1Us = model.getEFMbondedBWUS(neKey1, hslKey1);
			}
			else 
			{
				efmBondedBW1 = model.getEFMbondedBW(neKey1, hslKey1);
				efmBondedBW2 = model.getEFMbondedBW(neKey2, hslKey2);
				setValueColumn(locate, efmBondedBW1 , COLUMN_EFM_BONDED_BW , panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, efmBondedBW1, efmBondedBW2,COLUMN_EFM_BONDED_BW);
		
			}
			/*egress limits**/
			egressLimitSize1 = model.getEgressLimitSize(neKey1, hslKey1);
			// The egress column holds the NE1-to-NE2 direction, so the figure paired with NE1's
			// egress size is NE2's ingress size.
			egressLimitSize2 = model.getIngressLimitSize(neKey2, hslKey2);
			// The maximum limit is looked up by the first index of the port key, so getIndexes
			// must return at least one element.
			Limitation limitEg1 = model.getMaxLimitEgress(neKey1, hslKey1.getIndexes()[0]);
			Limitation limitEg2 = null;
			if(hslKey2 != null)
				limitEg2 = model.getMaxLimitEgress(neKey2, hslKey2.getIndexes()[0]);
			// availBW starts as NE1's bonded bandwidth; it is what the software-limit branch shows
			// and what getLimitReason receives.
			int availBW = efmBondedBW1;
			// The model's limit applies when the configured size is 0 or above the limit value
			// times 1000, and the limit is not _UNLIMITED. Example: a limit value of 100 gives
			// 100000, so a configured size of 0 or 120000 enters this branch, while 90000 does not
			// and is shown as configured.
			if(limitEg1 != null && (egressLimitSize1 == 0 || egressLimitSize1 > (limitEg1.getVal()*1000)) && !Limitation._UNLIMITED.equals(limitEg1))
			{
				boolean isHwLimit = false;
				if(model.isModelDMTML())
				{
					// In DMT mode the downstream bonded bandwidth decides; availBW is set to the
					// value it already holds.
					if(efmBondedBW1 >= (limitEg1.getVal()*1000))
					{
						isHwLimit = true;
						availBW = efmBondedBW1;
					}
				}
				else
				{
					if(efmBondedBW1 >= (limitEg1.getVal()*1000))
						isHwLimit = true;
				}
				// Example: with a limit of 100000 and bonded bandwidth of 150000, it is a hardware
				// limit and shows the limitation's localized text. Bonded 80000 shows 80000
				// instead, and a bonded value of 0 or -1 shows the unlimited text.
				if(isHwLimit)
				{
					setValueColumn(locate,GlobalResources.getLocalString(limitEg1),this.getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg1);
				}
				else
				{//software limit
					setValueColumn(locate, availBW , this.getColumnEgressLimitIndex() , panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",null);
				}
			}else
			{//this is not HW limit so it is don't care if it is dmt or not
				// The configured size is shown as is; this overload turns both 0 and NO_LIMIT into
				// the unlimited text.
				setValueColumn(locate, egressLimitSize1, this.getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg1);
			}
			// The reason string is computed from availBW and the configured size, with true passed
			// for this side.
			String limitReasonEgress1 = model.getLimitReason(neKey1, hslKey1, availBW, egressLimitSize1, true);
			// A hardware limit whose limitation string ends in HD gets the half-duplex note added
			// as additional text to the same cell.
			if(limitReasonEgress1.equals(MultiHSLConnectionTreeModel.HW_LIMIT) && limitEg1 != null && limitEg1.getStr().endsWith("HD"))
				this.setAdditionalValue(locate,this.getColumnEgressLimitIndex(), panelNE1BandwidthParamaters, " ("+GlobalResources.getLocalString("GeneralState.HalfDuplex")+")");
			model.getLimitReason(neKey2, hslKey2, availBW, egressLimitSize2, false);
			// In DMT mode a hardware-limit reason is replaced by hwLimitDmtStr; otherwise the
			// reason itself is added. setAdditionalValue ignores the reason when it is null or
			// empty.
			if(model.isModelDMTML() && limitReasonEgress1.equals(MultiHSLConnectionTreeModel.HW_LIMIT))
			{
				this.setAdditionalValue(locate,this.getColumnEgressLimitIndex(), panelNE1BandwidthParamaters, this.hwLimitDmtStr);
			}
			else
				this.setAdditionalValue(locate,this.getColumnEgressLimitIndex(), panelNE1BandwidthParamaters, limitReasonEgress1);
			/*ingress limits**/
			ingressLimitSize1 = model.getIngressLimitSize(neKey1, hslKey1);
			// The ingress column holds the NE2-to-NE1 direction, so NE1's ingress size is paired
			// with NE2's egress size.
			ingressLimitSize2 = model.getEgressLimitSize(neKey2, hslKey2);
			Limitation limitIng1 = model.getMaxLimitInress(neKey1, hslKey1.getIndexes()[0]);
			Limitation limitIng2 = null;
			if(hslKey2 != null)
				limitIng2 = model.getMaxLimitInress(neKey2, hslKey2.getIndexes()[0]);
			// Reset to NE1's downstream bonded value, because the egress checks above may have
			// changed availBW.
			availBW = efmBondedBW1;//efm bonded available of this side
			if(limitIng1 != null && (ingressLimitSize1 == 0 || ingressLimitSize1 > (limitIng1.getVal()*1000))&& !Limitation._UNLIMITED.equals(limitIng1))
			{
				boolean isHwLimit = false;
				if(model.isModelDMTML())
				{
					// DMT ingress compares the upstream bonded bandwidth strictly, and availBW
					// becomes the upstream value whether or not the limit is hit.
					if(efmBondedBW1Us > (limitIng1.getVal()*1000))
					{
						isHwLimit = true;
					}
					availBW = efmBondedBW1Us;
				}
				else
				{
					if(efmBondedBW1 >= (limitIng1.getVal()*1000))
						isHwLimit = true;
				}
				if(isHwLimit)
				{//HW limit
					// Unlike egress, a hardware ingress limit is shown as the number: the limit
					// value times 1000, so a value of 100 shows as 100000 with the format text.
					setValueColumn(locate, (limitIng1.getVal()*1000),this.getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng1);
				}
				else
				{//software limit
					setValueColumn(locate, availBW , this.getColumnIngressLimitIndex() , panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng1);
				}
			}else
			{//this is not HW limit so it is don't care if it is dmt or not
				setValueColumn(locate, ingressLimitSize1,this.getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng1);
			}
			String limitReasonIngress1 = model.getLimitReason(neKey1, hslKey1, availBW, ingressLimitSize1, false);
			if(limitReasonIngress1.equals(MultiHSLConnectionTreeModel.HW_LIMIT) && limitIng1 != null && limitIng1.getStr().endsWith("HD"))
				this.setAdditionalValue(locate,getColumnIngressLimitIndex(), panelNE1BandwidthParamaters, " ("+GlobalResources.getLocalString("GeneralState.HalfDuplex")+")");
			if(model.isModelDMTML() && limitReasonEgress1.equals(MultiHSLConnectionTreeModel.HW_LIMIT))
			{
				this.setAdditionalValue(locate,this.getColumnIngressLimitIndex(), panelNE1BandwidthParamaters, this.hwLimitDmtStr);
			}
			else
			{
				this.setAdditionalValue(locate,getColumnIngressLimitIndex(), panelNE1BandwidthParamaters, limitReasonIngress1);
			}
		}
		
		// The NE2 block mirrors NE1's. It reads NE1's counts again, so ColorMismatch receives them
		// in the same left/right order and colours the lower side.
		if(isNe2Connected && hslKey2 != null)
		{
			/*enable modems**/
			enabledModems2 = model.getEnabledModems(neKey2, hslKey2);
			enabledModems1 = model.getEnabledModems(neKey1, hslKey1);
			setValueColumn(locate, enabledModems2, COLUMN_ENABLED_MODEMS , panelNE2BandwidthParamaters,null);
			ColorMismatch(locate, enabledModems1, enabledModems2,COLUMN_ENABLED_MODEMS);
			/*active modems**/
			activeModems2 = model.getActiveModems(neKey2, hslKey2);
			activeModems1 = model.getActiveModems(neKey1, hslKey1);
			setValueColumn(locate, activeModems2, COLUMN_ACTIVE_MODEMS , panelNE2BandwidthParamaters,null);
			ColorMismatch(locate, activeModems1, activeModems2,COLUMN_ACTIVE_MODEMS);
			/*sum of rates**/
			if(model.isModelDMTML())
			{
				sumOfRates2 = model.getSumOfRatesDS(neKey2, hslKey2);
				int sumOfRatesUs = model.getSumOfRatesUS(neKey2, hslKey2);
				setValueColumn(locate, sumOfRates2 ,sumOfRatesUs, COLUMN_SUM_OF_RATES , panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
			}
			else
			{
				sumOfRates2 = model.getSumOfRates(neKey2, hslKey2);
				sumOfRates1 = model.getSumOfRates(neKey1, hslKey1);
				setValueColumn(locate, sumOfRates2 , COLUMN_SUM_OF_RATES , panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, sumOfRates1, sumOfRates2,COLUMN_SUM_OF_RATES);
			}
			/*efm bonded bw**/
			int efmBondedBW2Us = 0;
			if(model.isModelDMTML())
			{
				efmBondedBW2 = model.getEFMbondedBWDS(neKey2, hslKey2);
				efmBondedBW2Us = model.getEFMbondedBWUS(neKey2, hslKey2);
			}
			else
			{
				efmBondedBW2 = model.getEFMbondedBW(neKey2, hslKey2);
				efmBondedBW1 = model.getEFMbondedBW(neKey1, hslKey1);
				setValueColumn(locate, efmBondedBW2 , COLUMN_EFM_BONDED_BW , panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, efmBondedBW1, efmBondedBW2,COLUMN_EFM_BONDED_BW);
			
			}
			/*egress limits**/
			egressLimitSize2 = model.getIngressLimitSize(neKey2, hslKey2);
			// egressLimitSize2 comes from NE2's ingress size, because this column holds the
			// NE1-to-NE2 direction.
			egressLimitSize1 = model.getEgressLimitSize(neKey1, hslKey1);
			int outIndexNe2 = 0;
			// outIndexNe2 is 0, so the first index of NE2's port key is used, as on the NE1 side.
			Limitation limitEg2 = model.getMaxLimitInress(neKey2, hslKey2.getIndexes()[outIndexNe2]);
			Limitation limitEg1 = null;
			if(hslKey1 != null)
			{
				int outEgIndexNe1 = 0;
				limitEg1 = model.getMaxLimitEgress(neKey1, hslKey1.getIndexes()[outEgIndexNe1]);
			}
			int availBW = efmBondedBW2;
			// Same entry rule as for NE1: the limit applies when the size is 0 or above the value
			// times 1000 and not _UNLIMITED. In DMT mode the upstream bonded value decides, and it
			// becomes availBW only on a hardware limit.
			if(limitEg2 != null && (egressLimitSize2 == 0 || egressLimitSize2 > (limitEg2.getVal()*1000))&& !Limitation._UNLIMITED.equals(limitEg2))
			{
				boolean isHwLimit = false;
				if(model.isModelDMTML())
				{
					if(efmBondedBW2Us >= (limitEg2.getVal()*1000))
					{
						isHwLimit = true;
						availBW = efmBondedBW2Us;
					}
				}
				else
				{
					if(efmBondedBW2 >= (limitEg2.getVal()*1000))
						isHwLimit = true;
				}
				if(isHwLimit)
				{
					setValueColumn(locate,GlobalResources.getLocalString(limitEg2),this.getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg2);
				}
				else
				{//software limit
					setValueColumn(locate, availBW , this.getColumnEgressLimitIndex() , panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg2);
				}
			}else
			{
				setValueColumn(locate, egressLimitSize2,this.getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg2);
			}
			String limitReasonEgress2 = model.getLimitReason(neKey2, hslKey2, availBW, egressLimitSize2, false);
			if(limitReasonEgress2.equals(MultiHSLConnectionTreeModel.HW_LIMIT) && limitEg2 != null  && limitEg2.getStr().endsWith("HD"))
				this.setAdditionalValue(locate,getColumnEgressLimitIndex(), panelNE2BandwidthParamaters, " ("+GlobalResources.getLocalString("GeneralState.HalfDuplex")+")");
			if(model.isModelDMTML() && limitReasonEgress2.equals(MultiHSLConnectionTreeModel.HW_LIMIT))
			{
				this.setAdditionalValue(locate,getColumnEgressLimitIndex(), panelNE2BandwidthParamaters, this.hwLimitDmtStr);
			}
			else
				this.setAdditionalValue(locate,getColumnEgressLimitIndex(), panelNE2BandwidthParamaters, limitReasonEgress2);

			/*ingress limits**/
			ingressLimitSize2 = model.getEgressLimitSize(neKey2, hslKey2);
			// NE2's cell in the ingress column uses its egress limit, the NE2-to-NE1 direction.
			Limitation limitIng2 = model.getMaxLimitEgress(neKey2, hslKey2.getIndexes()[outIndexNe2]);
			Limitation limitIng1 = null;
			if(hslKey1 != null)
			{
				int outIngIndexNe1 = 0;
				limitIng1 = model.getMaxLimitInress(neKey1, hslKey1.getIndexes()[outIngIndexNe1]);
			}
			availBW = efmBondedBW2;
			// Here the DMT check compares the upstream value non-strictly and takes it as availBW
			// whether or not the limit is hit.
			if(limitIng2 != null && (ingressLimitSize2 == 0 || ingressLimitSize2 > (limitIng2.getVal()*1000))&& !Limitation._UNLIMITED.equals(limitIng2))
			{
				boolean isHwLimit = false;
				if(model.isModelDMTML())
				{
					if(efmBondedBW2Us >= (limitIng2.getVal()*1000))
					{
						isHwLimit = true;
					}
					availBW = efmBondedBW2Us;
				}
				else
				{
					if(efmBondedBW2 >= (limitIng2.getVal()*1000))
						isHwLimit = true;
				}
				if(isHwLimit)
				{
					setValueColumn(locate, (limitIng2.getVal()*1000),this.getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng2);
				}
				else
				{//software limit
					setValueColumn(locate, availBW , this.getColumnIngressLimitIndex() , panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng2);
				}
			}else
			{//this is not HW limit so it is don't care if it is dmt or not
				setValueColumn(locate, ingressLimitSize2,this.getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitIng2);
			}
			String limitReasonIngress2 = model.getLimitReason(neKey2, hslKey2, availBW, ingressLimitSize2, true);
			model.getLimitReason(neKey1, hslKey1, availBW, ingressLimitSize1, false);
			if(limitReasonIngress2.equals(MultiHSLConnectionTreeModel.HW_LIMIT)&& limitIng2 != null && limitIng2.getStr().endsWith("HD"))
				this.setAdditionalValue(locate,getColumnIngressLimitIndex(), panelNE2BandwidthParamaters, " ("+GlobalResources.getLocalString("GeneralState.HalfDuplex")+")");
			if(model.isModelDMTML() && limitReasonEgress2.equals(MultiHSLConnectionTreeModel.HW_LIMIT))
			{
				this.setAdditionalValue(locate,getColumnIngressLimitIndex(), panelNE2BandwidthParamaters, this.hwLimitDmtStr);
			}
			else
			{
						this.setAdditionalValue(locate,getColumnIngressLimitIndex(), panelNE2BandwidthParamaters, limitReasonIngress2);
			}
			
			// The egress-column comparison reads back the text just written into both panels
			// rather than the numbers, so it sees exactly what is displayed, including the
			// limitation text for hardware limits.
			String eg1LimitStr = this.panelNE1BandwidthParamaters.getValueText(this.getColumnEgressLimitIndex(), locate);
			String ing2LimitStr = this.panelNE2BandwidthParamaters.getValueText(this.getColumnEgressLimitIndex(), locate);
			// Only the first space-separated token is parsed, with commas removed: 100,000
			// followed by the format text yields 100000. An empty cell splits into one empty
			// token.
			String [] eg1LimitSplit = eg1LimitStr.trim().split(" ");
			String [] ing2LimitSplit = ing2LimitStr.trim().split(" ");
			int eg1LimitInt = 0;
			int ing2LimitInt = 0;
			if((eg1LimitSplit != null) && (eg1LimitSplit.length > 0))
			{
				try
				{
					String temp1 = eg1LimitSplit[0].trim().replaceAll(",", "");
					// The unlimited string and an empty token both count as 0, meaning nothing to
					// compare. A token that is not a number, such as a limitation label, makes
					// parseInt throw; the exception is printed and the value stays 0.
					if(Limitation._UNLIMITED.getStr().equals(temp1) || temp1.equals(""))
					{//limit unlimited so no need to compare
						eg1LimitInt = 0;
					}
					else
						eg1LimitInt = Integer.parseInt(temp1);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			if((ing2LimitSplit != null) && (ing2LimitSplit.length > 0))
			{
				try
				{
					String temp2 = ing2LimitSplit[0].trim().replaceAll(",", "");
					// An empty NE2 token is not matched here, but parseInt throws on it, so the
					// value still stays 0.
					if(Limitation._UNLIMITED.getStr().equals(temp2))
					{//limit unlimited so no need to compare
						ing2LimitInt = 0;
					}
					else
						ing2LimitInt = Integer.parseInt(temp2);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			// Example: NE1 80000 against NE2 100000 colours NE1's cell. The next branch is reached
			// only with equal non-zero values; then the side whose text carries the half-duplex
			// note is coloured.
			if(eg1LimitInt < ing2LimitInt && eg1LimitInt != 0 )
			{
				this.panelNE1BandwidthParamaters.setValueLabelBackground(this.getColumnEgressLimitIndex(), locate, this.colorMismatche);
			}else if(ing2LimitInt >= eg1LimitInt && eg1LimitInt != 0 ) 
			{
				if( (ing2LimitInt == eg1LimitInt ))
				{
						if((eg1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))&&
							!(ing2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))))
					{//different limits but check if one of the modems is limited HD
						this.panelNE1BandwidthParamaters.setValueLabelBackground(this.getColumnEgressLimitIndex(), locate, this.colorMismatche);
					}else if(!(eg1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))) &&
							(ing2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))))
					{
						this.panelNE2BandwidthParamaters.setValueLabelBackground(this.getColumnEgressLimitIndex(), locate, this.colorMismatche);
					}
				}
			}else
			{
				// Reached when NE1 is 0 or larger than NE2, for example 100000 against 80000.
				// NE2's cell is coloured unless either text contains the literal Unlimited.
				if(!(eg1LimitStr.contains("Unlimited")) && !(ing2LimitStr.contains("Unlimited")))	
				{
					this.panelNE2BandwidthParamaters.setValueLabelBackground(this.getColumnEgressLimitIndex(), locate, this.colorMismatche);
				}
			}
			// The same read-back comparison for the ingress column: NE1's ingress against NE2's
			// egress, with the same parsing rules and colours.
			String ing1LimitStr = this.panelNE1BandwidthParamaters.getValueText(this.getColumnIngressLimitIndex(), locate);
			String eg2LimitStr = this.panelNE2BandwidthParamaters.getValueText(this.getColumnIngressLimitIndex(), locate);
			String [] ing1LimitSplit = ing1LimitStr.trim().split(" ");
			String [] eg2LimitSplit = eg2LimitStr.trim().split(" ");
			int ing1LimitInt = 0;
			int eg2LimitInt = 0;
			if((ing1LimitSplit != null) && (ing1LimitSplit.length > 0))
			{
				try
				{
					String temp1 = ing1LimitSplit[0].trim().replaceAll(",", "");
					if(Limitation._UNLIMITED.getStr().equals(temp1) ||temp1.equals(""))
					{//limit unlimited so no need to compare
						ing1LimitInt = 0;
					}
					else
						ing1LimitInt = Integer.parseInt(temp1);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			if((eg2LimitSplit != null) && (eg2LimitSplit.length > 0))
			{
				try
				{
					String temp2 = eg2LimitSplit[0].trim().replaceAll(",", "");
					if(Limitation._UNLIMITED.getStr().equals(temp2) ||temp2.equals(""))
					{//limit unlimited so no need to compare
						eg2LimitInt = 0;
					}
					else
						eg2LimitInt = Integer.parseInt(temp2);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			// Example: NE1 50000 against NE2 50000, with the half-duplex note only on NE2, reaches
			// the equal branch and colours NE2's cell.
			if(ing1LimitInt < eg2LimitInt && ing1LimitInt != 0)
			{	
				this.panelNE1BandwidthParamaters.setValueLabelBackground(this.getColumnIngressLimitIndex(), locate, this.colorMismatche);
			}
			else if(eg2LimitInt >= ing1LimitInt && ing1LimitInt != 0)
			{
				if( (eg2LimitInt == ing1LimitInt ))
				{
					if( (ing1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))&&
						!(eg2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))))
					{//different limits but check if one of the modems is limited HD
						this.panelNE1BandwidthParamaters.setValueLabelBackground(this.getColumnIngressLimitIndex(), locate, this.colorMismatche);
					}else if(!(ing1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))) &&
							(eg2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex"))))
					{
						this.panelNE2BandwidthParamaters.setValueLabelBackground(this.getColumnIngressLimitIndex(), locate, this.colorMismatche);
					}
				}
			}
			else
			{
				if(!(ing1LimitStr.contains("Unlimited"))&&
					!(eg2LimitStr.contains("Unlimited")))
				{
					this.panelNE2BandwidthParamaters.setValueLabelBackground(this.getColumnIngressLimitIndex(), locate, this.colorMismatche);
				}
			}
		}
	}
	/**
	 * Writes a ready-made value followed by the localized format text; the callers pass the
	 * localized text of a Limitation as the value for hardware egress limits.
	 */
	private void setValueColumn(int locate,String value, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format,Limitation limit)
	{
		String columnText = "";
		columnText = value + " " + GlobalResources.getLocalString(format);

		panelNEBandwidthParamaters.setValueText(columnIndex, locate, columnText);
	
	}
	/**
	 * Writes the localized number and the format text. Both 0 and NO_LIMIT mean no limit here and
	 * show the localized unlimited text instead; the limit columns use this overload.
	 */
	private void setValueColumn(int locate,int intValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format,Limitation limit)
	{
		String columnText = GlobalResources.getLocalString(intValue) + " " + GlobalResources.getLocalString(format);
		if(intValue == -1 || intValue == 0)
		{
			columnText = GlobalResources.getLocalString("HSLConnectivityBandwidthView.unlimited");
		}
		panelNEBandwidthParamaters.setValueText(columnIndex, locate, columnText);
	}
	/**
	 * For counts, rates and bandwidth: NO_LIMIT leaves the cell empty, while 0 is shown as a
	 * number with the format text.
	 */
	private void setValueColumn(int locate,int intValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format)
	{
		String columnText = GlobalResources.getLocalString(intValue) + " " + GlobalResources.getLocalString(format);
		if(intValue == -1)
		{
			columnText = "";
		}
		panelNEBandwidthParamaters.setValueText(columnIndex, locate, columnText);
	}
	/**
	 * Shows downstream/upstream, for example 2000/500 plus the format text. The cell is empty only
	 * when both values are NO_LIMIT, so a single -1 is shown as a number.
	 */
	private void setValueColumn(int locate,int intDsValue,int intUsValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format)
	{
		String columnText = GlobalResources.getLocalString(intDsValue)+"/"+GlobalResources.getLocalString(intUsValue)+ " " + GlobalResources.getLocalString(format);
		if(intDsValue == -1 && intUsValue == -1)
		{
			columnText = "";
		}
		panelNEBandwidthParamaters.setValueText(columnIndex, locate, columnText);
	}
	/**
	 * Writes the string as given, without the format text, and leaves the cell unchanged when the
	 * string is null.
	 */
	private void setValueColumn(int locate,String strValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format)
	{
		if(strValue != null)
			panelNEBandwidthParamaters.setValueText(columnIndex, locate, strValue);
	}
	/**
	 * Null or empty text is ignored, so callers can pass a reason string directly without checking
	 * it.
	 */
	private void setAdditionalValue(int locate,int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String strValue)
	{
		if(strValue != null && !strValue.isEmpty())
			panelNEBandwidthParamaters.setAdditionalValueText(columnIndex, locate, strValue);
	}
	
	/**
	 * Colours one side when the two limits differ and are not both NO_LIMIT. A side at 0 is
	 * coloured first, checking right before left; otherwise the lower side is coloured. Example:
	 * left 0 and right 50000 colours NE1, and left -1 and right 50000 also colours NE1, as the
	 * lower value.
	 */
	private void setEgressLimitColorMismatch(int locate,int leftValue, int rightValue, int columnIndex)
	{
		if((rightValue != leftValue)  && (rightValue != NO_LIMIT || leftValue != NO_LIMIT)) 
		{
			if(rightValue == 0 || leftValue == 0)
			{
				if(rightValue == 0)
					this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
				else if(leftValue == 0)
				this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
			}else
				if(leftValue > rightValue)
				{
					this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
				}else if(leftValue < rightValue)
				{
					this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
				}
		}
	}
	/**
	 * Applies the same rule as setEgressLimitColorMismatch to the ingress column.
	 */
	private void setIngressLimitColorMismatch(int locate,int leftValue, int rightValue, int columnIndex)
	{
		if((rightValue != leftValue) && (rightValue != NO_LIMIT || leftValue != NO_LIMIT)) 
		{
			if(rightValue == 0 || leftValue == 0)
			{
				if(rightValue == 0)
				this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
				else if(leftValue == 0)
					this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
			}else
			{
				if(leftValue > rightValue)
				{
					this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
				}else
					if(leftValue < rightValue)
					{
						this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);	
					}
			}
		}
	}
	/**
	 * Dispatches on the column. Limit columns of the current layout go to the egress or ingress
	 * rule; any other column colours the lower of the two values when neither is NO_LIMIT. The DMT
	 * switch uses the DMT constants, since index 3 is the EFM column in the other layout.
	 */
	private void ColorMismatch(int locate,int leftValue, int rightValue,int columnIndex)
	{
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
		{
			switch(columnIndex)
			{
				case COLUMN_EGRESS_DMT_LIMIT: this.setEgressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);break;
				case COLUMN_INGRESS_DMT_LIMIT : this.setIngressLimitColorMismatch(locate, leftValue, rightValue, columnIndex); break;
				default: if((rightValue != NO_LIMIT) && (leftValue != NO_LIMIT)) 
							{
									if(leftValue > rightValue)
									{
										this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
									}else if(leftValue < rightValue)
									{
										this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);	
									}
							}break;
			}
		}else
		{
				switch(columnIndex)
				{
					case COLUMN_EGRESS_LIMIT: this.setEgressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);break;
					case COLUMN_INGRESS_LIMIT: this.setIngressLimitColorMismatch(locate, leftValue, rightValue, columnIndex); break;
					default: if((rightValue != NO_LIMIT) && (leftValue != NO_LIMIT)) 
								{
									if(leftValue > rightValue)
									{
										this.panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);
									}else if(leftValue < rightValue)
									{
										this.panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, this.colorMismatche);	
									}
						}break;
		}
	}
}	
	/**
	 * Empties row 0 of every column of the current layout: in NE1's panel for neIndex 1, and in
	 * NE2's panel for any other value. It also sets that panel's own background to white; per-cell
	 * backgrounds are reset in setSetupValuesNe.
	 */
	public void clearValues(int neIndex){
		if (neIndex == 1){
			
			for(int columnIndex : this.getColumnsArray())
			{
				this.panelNE1BandwidthParamaters.setValueText(columnIndex, 0, "");	
			}
			this.panelNE1BandwidthParamaters.setBackground(this.colorWhite);
		}
		else{
			
			for(int columnIndex : this.getColumnsArray())
			{
				this.panelNE2BandwidthParamaters.setValueText(columnIndex, 0, "");	
			}
			this.panelNE2BandwidthParamaters.setBackground(this.colorWhite);
		}
		
	}
	
	@Override
	public void destroy()
	{
		// The base teardown runs first, then both value panels are released. Nothing in this class
		// recreates them, so methods that touch the panels must not be called after destroy.
		super.destroy();

		if (this.panelNE1BandwidthParamaters != null)
			this.panelNE1BandwidthParamaters = null;
		
		if (this.panelNE2BandwidthParamaters != null)
			this.panelNE2BandwidthParamaters = null;		
	}
}

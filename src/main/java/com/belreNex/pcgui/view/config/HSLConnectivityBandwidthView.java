/*
 * Builds a Swing tab that lays out bandwidth figures for two NEs side by side: a strip of column
 * labels, the NE1 value panel, two arrow icons, then the NE2 value panel, all in a scroll pane
 * with a note underneath. The constructor lays out the outer frame. setModelObject stores the
 * model and then builds the label and value tables, whose column set depends on
 * MultiHSLConnectionTreeModel.isModelDMTML. refresh and refreshFromModel call setSetupValuesNe,
 * which reads the NEs and ports selected in the parent view's logicalViewPanel and pulls modem
 * counts, rates, bonded bandwidth and egress/ingress limits from the model. It writes them as
 * formatted text into the two panels and paints a cell yellow where the two sides disagree. The
 * column-index helpers cast getModel(), so setModelObject must run before any refresh.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.comp.DialogNoteLabel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiHSLConnectionTreeModel;
import com.belreNex.pcgui.model.MultiHSLConnectionTreeModel.Limitation;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** view to Bandwidth Paramaters tab.
 * */
public class HSLConnectivityBandwidthView extends ConfigView {

	/**
	 * Holds the right and left arrow icons placed between the NE1 and NE2 panels; jbInit swaps its
	 * FlowLayout for a GridBagLayout because setSetupTabPanel adds the arrows with
	 * GridBagConstraints.
	 */
	final JPanel panelArrows = new JPanel(new FlowLayout(FlowLayout.CENTER));
	/** panel botom, includes Bandwidth tab paramaters 
	 *  */
	private final JPanel panelBottomBandwidthParamaters = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	/** panel NE1 Bandwidth paramaters structure */
	public LabelsToTablePanel panelNE1BandwidthParamaters = new LabelsToTablePanel(this);
	/** panel NE2 Bandwidth paramaters structure */
	public LabelsToTablePanel panelNE2BandwidthParamaters = new LabelsToTablePanel(this);
	/** panel includes Bandwidth tab paramater fields names */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	/** Note text */ 
	private final DialogNoteLabel labelNote = new DialogNoteLabel();
			
	/** Columns index 
	 * */
	private final static int COLUMN_ENABLED_MODEMS = 0;
	/**
	 * Indices are positions inside each LabelsToTablePanel, in the same order as the label strings
	 * built in setSetupTabPanel.
	 */
	private final static int COLUMN_ACTIVE_MODEMS = 1;
	private final static int COLUMN_SUM_OF_RATES = 2;
	private final static int COLUMN_EFM_BONDED_BW = 3;
	private final static int COLUMN_EGRESS_LIMIT = 4;
	/**
	 * DMT models have no EFM bonded column, so both limit columns shift back by one: egress
	 * becomes 3 and ingress becomes 4. These equal COLUMN_EFM_BONDED_BW and COLUMN_EGRESS_LIMIT,
	 * which is why ColorMismatch keeps separate switch cases for each mode.
	 */
	private final static int COLUMN_EGRESS_DMT_LIMIT = COLUMN_EGRESS_LIMIT -1;
	private final static int COLUMN_INGRESS_LIMIT = 5;
	private final static int COLUMN_INGRESS_DMT_LIMIT = COLUMN_INGRESS_LIMIT-1;
	/**
	 * Six columns (0 to 5) for non-DMT models, matching the six labels; returned by
	 * getColumnsArray to reset or clear every cell.
	 */
	private final static int[] allColumnsArray = {COLUMN_ENABLED_MODEMS,COLUMN_ACTIVE_MODEMS,COLUMN_SUM_OF_RATES,COLUMN_EFM_BONDED_BW, COLUMN_EGRESS_LIMIT,COLUMN_INGRESS_LIMIT};
	/**
	 * Five columns (0 to 4) for DMT models, matching the five DMT labels; index 4 here is the DMT
	 * ingress limit column.
	 */
	private final int[] allDmtColumnsArray = {COLUMN_ENABLED_MODEMS,COLUMN_ACTIVE_MODEMS,COLUMN_SUM_OF_RATES,COLUMN_EFM_BONDED_BW, COLUMN_EGRESS_LIMIT};
	
	/** width in pix of columnsPanel*/
	private final static int WIDTH_COLUMN_PANEL = 62; 
	/**
	 * Minimum height of the scroll pane set in jbInit; its minimum width is 240.
	 */
	private final static int HEIGHT_SCROLL_COLUMN_PANEL = 129;
	
	/** colors */
	private final Color colorMismatche = Color.yellow;
	/**
	 * Cells are reset to white at the start of each setSetupValuesNe pass, and yellow
	 * (colorMismatche) is painted only where the comparisons find a difference.
	 */
	private final Color colorWhite = Color.white;
	
	/** EFM available bandwidth limit mode without value */
	private final int NO_LIMIT = -1;
	/** EFM available bandwidth limit mode HW mode */
	private final int HW_LIMIT = 0;
	
	/** HW limit DMT string */
	private final String hwLimitDmtStr = GlobalResources.getLocalString(
						"HSLConnectivityBandwidthView.DMT.HWlimited");
	
	/** ref to HSLConnection GUI*/
	private final HSLConnectionView hslViewParanet;

	/** ctor 
	 * @param newHSLViewParanet ref to HSLConnection GUI
	 */
	public HSLConnectivityBandwidthView(HSLConnectionView newHSLViewParanet) {
		// Registers this view with the base class as the HSL_CONNECTIVITY config type; titleFormat
		// is then filled from the localized pattern.
		super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY);

		// define title: 
		titleFormat = new MessageFormat (GlobalResources.getLocalString(
						"HSLConnectivityBandwidthView.TitleFormat"));

		// Must be assigned before any refresh, since setSetupValuesNe reads the selected NEs and
		// ports through hslViewParanet.logicalViewPanel.
		hslViewParanet = newHSLViewParanet;
		// Any exception from jbInit is printed and swallowed, so the constructor always returns,
		// even if the layout was only partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}

	/** GUI create aid 
	 * @throws Exception */
	@SuppressWarnings("deprecation")
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		// The scroll pane wraps panelBottomBandwidthParamaters; setSetupTabPanel later fills that
		// panel with the label strip, the NE panels and the arrows.
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelNote = new JPanel();
		
		JPanel panelInformationBottom = new JPanel(new FlowLayout());
		setLayout(new GridBagLayout());
		
		labelNote.setText(GlobalResources.getLocalString(
								"HSLConnectivityBandwidthView.Note"));
		
		// The view, the bottom parameter panel and panelInformationBottom all share the
		// Dialog.Window.BG resource color.
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelInformationBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		panelBottomBandwidthParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelBottomBandwidthParamaters.setOpaque(true);
		// The arrows panel and the viewport are made transparent so the dialog background shows
		// through them, while the parameter panel stays opaque.
		panelArrows.setOpaque(false);
		// Both panels get GridBagLayout here, replacing the FlowLayouts they were created with,
		// because every later add into them passes GridBagConstraints.
		panelBottomBandwidthParamaters.setLayout(new GridBagLayout());
		panelArrows.setLayout(new GridBagLayout());
		// Gives the scroll pane a floor of 240 by HEIGHT_SCROLL_COLUMN_PANEL pixels when the
		// GridBagLayout shares space with the note row.
		scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomBandwidthParamaters);
		scrollBottomPanel.getViewport().add(panelBottomBandwidthParamaters);
		panelNote.setLayout(new GridBagLayout());
		panelNote.setOpaque(false);
		// Scroll pane sits at grid (0,0) and fills both ways with weight 1,1; the note label goes
		// at (0,1), stretched horizontally and indented 5 pixels from the left.
		add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		add(labelNote, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5, 0, 0), 0, 0));
	}

	/** initial Bandwidth tab (initOnlyColumnsLabelsInTables)   */
	public void setSetupTabPanel(){
		// Returns quietly without a model, since the DMT check below needs one; setModelObject
		// calls this right after the base class stores the model.
		if(model== null)
			return;
		
		// Top inset of the right arrow: 63 pixels for the six-label layout and 47 for the
		// five-label DMT layout.
		int heightRightArrow = 63;
		String columnsSetupTable[];
		// DMT models get five labels, with a combined DS/US sum-of-rates label and no EFM bonded
		// label. Other models get six labels; both lists end with the two Ethernet
		// available-bandwidth labels.
		if(((MultiHSLConnectionTreeModel)model).isModelDMTML()){
			heightRightArrow = 47;
			columnsSetupTable = new String[]{GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EnabledModems"), 
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.ActiveModems"), 
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.SumOfRatesDsUs"),
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW1"),
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW2")};
		}else{
			 columnsSetupTable = new String[]{GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EnabledModems"), 
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.ActiveModems"), 
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.SumOfRates"),
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EFMBondedAvailableBW"),
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW1"),
					GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.ColumnsHSLSystemTable.EthernetAvailableBW2")};
		}
		

		// The label strip is sized to the number of labels and holds only column captions, with no
		// values.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false,true,false,true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1);

		// Each NE panel gets one cell per label and a size of 1 in the second dimension; locate
		// index 0 is the only one setSetupValuesNe and clearValues use.
		panelNE1BandwidthParamaters.initLabelsInTables(columnsSetupTable.length,
				 1,false,false,null);
		panelNE2BandwidthParamaters.initLabelsInTables(columnsSetupTable.length,
				 1,false,false,null);
		// The label strip takes its height from the NE2 panel's preferred height, which is only
		// meaningful after initLabelsInTables above, and a fixed width of WIDTH_COLUMN_PANEL (62).
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE2BandwidthParamaters.getPreferredSize().height ));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE2BandwidthParamaters.getPreferredSize().height ));
		// Only NE1 receives column captions and a caption border; NE2 gets just the value border.
		panelNE1BandwidthParamaters.setColumnsFields(columnsSetupTable);
		
		panelNE1BandwidthParamaters.setValueLabelBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		panelNE1BandwidthParamaters.setColumnLabelBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2BandwidthParamaters.setValueLabelBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1);
		

		// Grid columns of the bottom panel: 0 label strip, 1 NE1 panel, 2 arrows, 3 NE2 panel, all
		// anchored to the top.
		panelBottomBandwidthParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		JLabel arrowLeftLabel = new JLabel();
		JLabel arrowRightLabel = new JLabel();
		arrowLeftLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);
		arrowRightLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
		// Right arrow sits in grid row 0, pushed down by heightRightArrow; the left arrow is
		// directly below it with a 2-pixel top inset.
		panelArrows.add(arrowRightLabel,  new GridBagConstraints(0, 0, 1, 1, 0,1.0,
				GridBagConstraints.NORTH, GridBagConstraints.CENTER, new Insets(heightRightArrow,5, 0, 2), 0, 0));
		panelArrows.add(arrowLeftLabel,  new GridBagConstraints(0, 1, 1, 1, 0,1.0,
				GridBagConstraints.NORTH, GridBagConstraints.CENTER, new Insets(2,5, 0, 2), 0, 0));
		// The -5 right inset lets the NE1 panel extend 5 pixels into the arrows column; NE2 keeps
		// a 10-pixel margin on its right.
		panelBottomBandwidthParamaters.add(panelNE1BandwidthParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, -5), 0, 0));
		
		panelBottomBandwidthParamaters.add(panelArrows, new GridBagConstraints(2, 0, 1, 1, 0,1.0
				,GridBagConstraints.NORTH, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomBandwidthParamaters.add(panelNE2BandwidthParamaters, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,10), 0, 0));
		
	}

	/** refresh from model */
	@Override
	public void refreshFromModel() {
		// The base class refresh runs first, then the NE1 and NE2 values are redrawn from the
		// model.
		super.refreshFromModel();
		refresh();
	}
	
	/** refresh */
	public void refresh(){
		// setSetupValuesNe reads both selected NEs and ports from the logical view panel on its
		// own, so each call redraws both sides at locate 0; neIndex only decides which side
		// clearValues blanks first.
		setSetupValuesNe((String)hslViewParanet.logicalViewPanel.getSelectedNE1(),1,0); //NE1 
		setSetupValuesNe((String)hslViewParanet.logicalViewPanel.getSelectedNE1(),2,0); //NE2
	}
	
	/** set model */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The base class must store the model first, because setSetupTabPanel returns early when
		// model is null.
		super.setModelObject(model);
		setSetupTabPanel();

	}
	
	/** @return current MetaLightNE */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}
	
	/** @return egress limit column index */
	private int getColumnEgressLimitIndex(){
		// Egress column is 3 for DMT models and 4 otherwise; requires a model to be set.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return COLUMN_EGRESS_DMT_LIMIT;
		return COLUMN_EGRESS_LIMIT;
	}
	
	/** @return ingress limit column index  */
	private int getColumnIngressLimitIndex(){
		// Ingress column is 4 for DMT models and 5 otherwise.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return COLUMN_INGRESS_DMT_LIMIT;
		
		return COLUMN_INGRESS_LIMIT;
	}
	
	/** @return Columns array  */
	private int[] getColumnsArray(){
		// Returns the shared field array itself, so callers must not modify it.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML())
			return allDmtColumnsArray;
		
		return allColumnsArray;
	}
	
	
	/** sets the Bandwidth tab values 
	 * @param key NE key
	 * @param neIndex NE index (1 NE1, otherwise NE2)
	 * @param locate local index
	 */
	public void setSetupValuesNe(String key, int neIndex,int locate){
		// Fills both NE panels for row locate and marks mismatches. Each block below also reads
		// the opposite side's values, so comparisons work whichever block runs.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		// Blanks the requested side before anything else; this goes through getColumnsArray, which
		// casts getModel().
		clearValues(neIndex);
		if(model == null)
			return;
		
		// Clears earlier yellow marks on every column of both panels, since the code below only
		// ever paints yellow and never resets a cell itself.
		for(int columnIndex : getColumnsArray()){
			panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorWhite);
			panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorWhite);
		}
		
		// Defaults for an unselected side: an empty NE key and a null port. These are still passed
		// to the model when the other side reads its counterpart's values.
		CAid hslKey1=null , hslKey2= null;
		String neKey1 = "", neKey2 = "";
		boolean isNe1Connected = false;
		boolean isNe2Connected = false;
		isNe2Connected = false;
		// NE1's port comes from getSelectedPort(1,1) and NE2's from getSelectedPort(0,1); a side
		// with no selected NE is blanked instead.
		if (hslViewParanet.logicalViewPanel.getSelectedNE1() != null )
		{
			isNe1Connected = true;
			neKey1 = (String)hslViewParanet.logicalViewPanel.getSelectedNE1();
			hslKey1 = hslViewParanet.logicalViewPanel.getSelectedPort(1,1);
			
		} else {
			clearValues(1);
		}
		if (hslViewParanet.logicalViewPanel.getSelectedNE2() !=null)
		{
			isNe2Connected = true;
			neKey2 = (String)hslViewParanet.logicalViewPanel.getSelectedNE2();
			hslKey2 = hslViewParanet.logicalViewPanel.getSelectedPort(0,1);
			
			
		} else {
			clearValues(2);
		}
		// Every figure starts at NO_LIMIT (-1). A figure that is never read stays -1, and
		// ColorMismatch's default branch then skips the comparison.
		int enabledModems1 = this.NO_LIMIT;
		int enabledModems2 = this.NO_LIMIT;
		int activeModems1 = this.NO_LIMIT;
		int activeModems2 = this.NO_LIMIT;
		int sumOfRates1 = this.NO_LIMIT;
		int sumOfRates2 = this.NO_LIMIT;
		int efmBondedBW1 = this.NO_LIMIT;
		int efmBondedBW2 = this.NO_LIMIT;
		int egressLimitSize1 = this.NO_LIMIT; 
		int egressLimitSize2 = this.NO_LIMIT; 
		
		int ingressLimitSize1 = this.NO_LIMIT; 
		int ingressLimitSize2 = this.NO_LIMIT; 
		
		// NE1 block: runs only when NE1 is selected and its port resolved. For each figure it
		// shows NE1's value and compares it with NE2's, for example NE1 has 4 enabled modems and
		// NE2 has 2, so the NE2 cell (the lower value) turns yellow.
		if(isNe1Connected && hslKey1!=null ){
			enabledModems1 = model.getEnabledModems(neKey1, hslKey1);
			enabledModems2 = model.getEnabledModems(neKey2, hslKey2);
			// The five-argument overload shows -1 as an empty cell and any other value, including
			// 0, as a number.
			setValueColumn(locate, enabledModems1, COLUMN_ENABLED_MODEMS, panelNE1BandwidthParamaters,null);
			ColorMismatch(locate, enabledModems1, enabledModems2, COLUMN_ENABLED_MODEMS);
		
			activeModems1 = model.getActiveModems(neKey1, hslKey1);
			activeModems2 = model.getActiveModems(neKey2, hslKey2);
			setValueColumn(locate, activeModems1, COLUMN_ACTIVE_MODEMS, panelNE1BandwidthParamaters,null);
			ColorMismatch(locate, activeModems1, activeModems2, COLUMN_ACTIVE_MODEMS);
		
			//Check for DMT models
			if(model.isModelDMTML()){
				sumOfRates1 = model.getSumOfRatesDS(neKey1, hslKey1);
				int sumOfRatesUs = model.getSumOfRatesUS(neKey1, hslKey1);
				setValueColumn(locate, sumOfRates1, sumOfRatesUs, COLUMN_SUM_OF_RATES, panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
			}else{
				sumOfRates1 = model.getSumOfRates(neKey1, hslKey1);
				sumOfRates2 = model.getSumOfRates(neKey2, hslKey2);
				setValueColumn(locate, sumOfRates1, COLUMN_SUM_OF_RATES, panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, sumOfRates1, sumOfRates2, COLUMN_SUM_OF_RATES);
			}
			// US bonded bandwidth is read only for DMT models and stays 0 otherwise. DMT models
			// have no EFM bonded column, so neither DMT value is displayed here.
			int efmBondedBW1Us = 0;
			if(model.isModelDMTML()){
				efmBondedBW1 = model.getEFMbondedBWDS(neKey1, hslKey1);
				efmBondedBW1Us = model.getEFMbondedBWUS(neKey1, hslKey1);
			}else{
				
			
				efmBondedBW1 = model.getEFMbondedBW(neKey1, hslKey1);
				efmBondedBW2 = model.getEFMbondedBW(neKey2, hslKey2);
				setValueColumn(locate, efmBondedBW1, COLUMN_EFM_BONDED_BW, panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, efmBondedBW1, efmBondedBW2, COLUMN_EFM_BONDED_BW);
			}
		
			
			//EFM limit NE1
			egressLimitSize1 = model.getEgressLimitSize(neKey1, hslKey1);
			// NE1's egress row is paired with NE2's ingress limit size.
			egressLimitSize2 = model.getIngressLimitSize(neKey2, hslKey2);
			// The maximum egress Limitation is looked up by NE key and the first index of the
			// port's CAid.
			Limitation limitEg1 = model.getMaxLimitEgress(neKey1, hslKey1.getIndexes()[0]);
			Limitation limitEg2 = null;
			if(hslKey2!=null)
				limitEg2 = model.getMaxLimitEgress(neKey2, hslKey2.getIndexes()[0]);
			// Starting point for the egress figure and the availBW later handed to getLimitReason:
			// NE1's bonded bandwidth (DS for DMT models).
			int availBW =efmBondedBW1;
			// The configured size is replaced when it is 0 or above the Limitation value times
			// 1000 and the Limitation is not _UNLIMITED. Example: a Limitation value of 100 gives
			// 100000, and a configured 150000 is above it. If bonded bandwidth is 120000 (at least
			// 100000), it is a HW limit and 100000 is shown; if bonded bandwidth is 80000, then
			// 80000 is shown.
			if(limitEg1!=null && (egressLimitSize1 == 0 || egressLimitSize1 > limitEg1.getVal() * 1000) &&
				! Limitation._UNLIMITED.equals(limitEg1)){
				boolean isHwLimit = false;
				if(model.isModelDMTML()){
					if(efmBondedBW1 >= limitEg1.getVal() * 1000){
						isHwLimit = true;
						availBW = efmBondedBW1;
					}
				}else if(efmBondedBW1 >= limitEg1.getVal() * 1000){
					isHwLimit = true;
				}
				
				if(isHwLimit)
					setValueColumn(locate, limitEg1.getVal() * 1000,getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg1);	 
				else
					setValueColumn(locate, availBW,getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",null);
			}
			else
				setValueColumn(locate, egressLimitSize1, getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg1);	
			
			// The model classifies the limit from NE1's key, port, available bandwidth and
			// configured size with flag true; the string result is compared against the model's
			// own HW_LIMIT constant, not this class's int HW_LIMIT.
			String limitReasonEgress1 = model.getLimitReason(neKey1, hslKey1, availBW, egressLimitSize1, true);
			if(limitReasonEgress1.equals(model.HW_LIMIT))
			{
				// With a HW-limit reason, a Limitation whose string ends in "HD" adds a localized
				// half-duplex suffix to the cell.
				if (limitEg1 != null)
					if (limitEg1.getStr().endsWith("HD"))
						setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,
								" (" + GlobalResources.getLocalString("GeneralState.HalfDuplex") + ")");
			}

			model.getLimitReason(neKey2, hslKey2, availBW, egressLimitSize2, false);
			// For DMT models a HW-limit reason shows hwLimitDmtStr; otherwise the reason string
			// itself is added, and setAdditionalValue skips it when empty.
			if (model.isModelDMTML() && limitReasonEgress1.equals(model.HW_LIMIT))
				setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,hwLimitDmtStr);
			else
				setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE1BandwidthParamaters,limitReasonEgress1);
			
			
			
			// Ingress row: NE1's ingress size is paired with NE2's egress size, mirroring the
			// egress row.
			ingressLimitSize1 = model.getIngressLimitSize(neKey1, hslKey1);
			ingressLimitSize2 = model.getEgressLimitSize(neKey2, hslKey2);
			Limitation limitIng1 = model.getMaxLimitInress(neKey1, hslKey1.getIndexes()[0]);
			Limitation limitIng2 = null;
			if(hslKey2!=null)
				limitIng2 = model.getMaxLimitInress(neKey2, hslKey2.getIndexes()[0]);
			// availBW is reset to NE1's bonded bandwidth, because the egress step above may have
			// changed it.
			availBW =efmBondedBW1;
			if(limitIng1!=null && ((ingressLimitSize1 == 0) || (ingressLimitSize1 > limitIng1.getVal()*1000)) &&
					!Limitation._UNLIMITED.equals(limitIng1)){
				boolean isHwLimit = false;
				// In DMT models availBW becomes the US bonded value, and HW is set only when it
				// strictly exceeds the limit. Example: with US 50000 and a limit value of 40,
				// 50000 > 40000, so 40000 is shown; with US exactly 40000, the non-HW path also
				// shows 40000.
				if(model.isModelDMTML()){
					if(efmBondedBW1Us > limitIng1.getVal() * 1000)
						isHwLimit = true;
					availBW =efmBondedBW1Us;
				}else if( efmBondedBW1 >= limitIng1.getVal()*1000)
					isHwLimit = true;
			
				if(isHwLimit)
					setValueColumn(locate, limitIng1.getVal()*1000, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitIng1);
				else 
					setValueColumn(locate, availBW, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitIng1);	
			}
			else
				setValueColumn(locate, ingressLimitSize1, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters, "HSLConnectivityBandwidthView.Conns.Format", limitIng1);

			
			// The ingress reason is requested with flag false, while NE1's egress reason above
			// used true.
			String limitReasonIngress1 =  model.getLimitReason(neKey1, hslKey1, availBW, ingressLimitSize1, false);
			if(limitReasonIngress1.equals(model.HW_LIMIT) && limitIng1 != null)
			{
				if (limitIng1.getStr().endsWith("HD"))
					setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,
							" (" + GlobalResources.getLocalString("GeneralState.HalfDuplex") + ")");
			}
			
			if(model.isModelDMTML() && limitReasonEgress1.equals(model.HW_LIMIT))
				setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters,hwLimitDmtStr);
			else
				setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE1BandwidthParamaters, limitReasonIngress1);
		}
		
		
		// NE2 block: mirrors the NE1 block for the NE2 panel, rereading NE1's values so each
		// shared column is compared again from this side.
		if(isNe2Connected && hslKey2!=null){
		
			enabledModems2 = model.getEnabledModems(neKey2, hslKey2);
		
			enabledModems1 = model.getEnabledModems(neKey1, hslKey1);
			setValueColumn(locate, enabledModems2, COLUMN_ENABLED_MODEMS, panelNE2BandwidthParamaters,null);
			ColorMismatch(locate, enabledModems1, enabledModems2, COLUMN_ENABLED_MODEMS);
		
			
			activeModems2 = model.getActiveModems(neKey2, hslKey2);
			activeModems1 = model.getActiveModems(neKey1, hslKey1);
			setValueColumn(locate, activeModems2, COLUMN_ACTIVE_MODEMS, panelNE2BandwidthParamaters,null);
			ColorMismatch(locate, activeModems1, activeModems2, COLUMN_ACTIVE_MODEMS);
		
			
			//Check for DMT models
			if(model.isModelDMTML()){
				sumOfRates2 = model.getSumOfRatesDS(neKey2, hslKey2);
				int sumOfRatesUs = model.getSumOfRatesUS(neKey2, hslKey2);
				setValueColumn(locate, sumOfRates2, sumOfRatesUs, COLUMN_SUM_OF_RATES, panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
			}else{
				sumOfRates2 = model.getSumOfRates(neKey2, hslKey2);
				sumOfRates1 = model.getSumOfRates(neKey1, hslKey1);
				setValueColumn(locate, sumOfRates2, COLUMN_SUM_OF_RATES, panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, sumOfRates1, sumOfRates2, COLUMN_SUM_OF_RATES);
			}
			int efmBondedBW2Us = 0;
			if(model.isModelDMTML()){
				efmBondedBW2 = model.getEFMbondedBWDS(neKey2, hslKey2);
				efmBondedBW2Us = model.getEFMbondedBWUS(neKey2, hslKey2);
			}else{
				
				// Non-DMT only: NE1's bonded value is reread here, so the comparison still has
				// data when the NE1 block did not run.
				efmBondedBW2 = model.getEFMbondedBW(neKey2, hslKey2);
				efmBondedBW1 = model.getEFMbondedBW(neKey1, hslKey1);
				setValueColumn(locate, efmBondedBW2, COLUMN_EFM_BONDED_BW, panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format");
				ColorMismatch(locate, efmBondedBW1, efmBondedBW2, COLUMN_EFM_BONDED_BW);
			}
		
			
			//EFM limit NE2
			egressLimitSize2 = model.getIngressLimitSize(neKey2, hslKey2);
			// NE2's egress column is built from NE2's ingress size and its maximum ingress
			// Limitation (getMaxLimitInress), so this row compares NE1 egress with NE2 ingress.
			egressLimitSize1 = model.getEgressLimitSize(neKey1, hslKey1);
			Limitation limitEg2 = model.getMaxLimitInress(neKey2, hslKey2.getIndexes()[0]);
			Limitation limitEg1 = null;
			if(hslKey1!=null)
				limitEg1 = model.getMaxLimitEgress(neKey1, hslKey1.getIndexes()[0]);
			// Same replacement rule as NE1, with NE2's bonded bandwidth; in DMT models HW applies
			// when the US value is at least the limit times 1000, and availBW then becomes that US
			// value.
			int availBW =efmBondedBW2;
			if(limitEg2!=null  && (egressLimitSize2 == 0 || egressLimitSize2 > limitEg2.getVal() * 1000) &&
					!Limitation._UNLIMITED.equals(limitEg2)){
				boolean isHwLimit = false;
				if(model.isModelDMTML()){
					if(efmBondedBW2Us >= limitEg2.getVal() * 1000){
						isHwLimit = true;
						availBW =efmBondedBW2Us;
					}
				}else if( efmBondedBW2 >= limitEg2.getVal()*1000)
					isHwLimit = true;
			
				if(isHwLimit)
					setValueColumn(locate, limitEg2.getVal() * 1000,getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg2);	
				else
					setValueColumn(locate, availBW ,getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format",limitEg2);	
			}else
				setValueColumn(locate, egressLimitSize2, getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitEg2);
			
			// NE2's egress-column reason uses flag false, the reverse of NE1's egress reason.
			String limitReasonEgress2 = model.getLimitReason(neKey2, hslKey2, availBW, egressLimitSize2, false);
			
			if(limitReasonEgress2.equals(model.HW_LIMIT))
			{
				if (limitEg2 != null)
					if (limitEg2.getStr().endsWith("HD"))
						setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,
								" (" + GlobalResources.getLocalString("GeneralState.HalfDuplex") + ")");
			}

			if(model.isModelDMTML() && limitReasonEgress2.equals(model.HW_LIMIT))
				setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE2BandwidthParamaters,hwLimitDmtStr);
			else
				setAdditionalValue(locate, getColumnEgressLimitIndex(), panelNE2BandwidthParamaters, limitReasonEgress2);
			
			
			// NE2's ingress column uses NE2's egress size and maximum egress Limitation, so this
			// row compares NE1 ingress with NE2 egress.
			ingressLimitSize2 = model.getEgressLimitSize(neKey2, hslKey2);
			Limitation limitIng2 = model.getMaxLimitEgress(neKey2, hslKey2.getIndexes()[0]);
			Limitation limitIng1 = null;
			if(hslKey1 !=null)
				limitIng1 = model.getMaxLimitInress(neKey1, hslKey1.getIndexes()[0]);
			// availBW is reset to NE2's bonded bandwidth before the ingress rule; in DMT models it
			// becomes the US value whether or not the limit applies.
			availBW =efmBondedBW2;
			if(limitIng2!=null && (ingressLimitSize2 == 0 || ingressLimitSize2 > limitIng2.getVal() * 1000) &&
				!Limitation._UNLIMITED.equals(limitIng2)){
				boolean isHwLimit = false;
				if(model.isModelDMTML()){
					if(efmBondedBW2Us >= limitIng2.getVal() * 1000)
						isHwLimit = true;
					availBW =efmBondedBW2Us;
				}else if(efmBondedBW2 >= limitIng2.getVal()*1000)
					isHwLimit = true;
			
				if(isHwLimit)
					setValueColumn(locate, limitIng2.getVal()*1000, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitIng2);	
				else
					setValueColumn(locate, availBW, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitIng2);	
			}else
				setValueColumn(locate, ingressLimitSize2, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,"HSLConnectivityBandwidthView.Conns.Format", limitIng2);

			// NE2's ingress-column reason uses flag true.
			String limitReasonIngress2 =  model.getLimitReason(neKey2, hslKey2, availBW, ingressLimitSize2, true);
			model.getLimitReason(neKey1, hslKey1, availBW, ingressLimitSize1, false);
			if(limitReasonIngress2.equals(model.HW_LIMIT)){
				if (limitIng2 != null)
					if (limitIng2.getStr().endsWith("HD"))
						setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,
								" (" + GlobalResources.getLocalString("GeneralState.HalfDuplex") + ")");
			}
			
			if(model.isModelDMTML() && limitReasonEgress2.equals(model.HW_LIMIT))
				setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters,hwLimitDmtStr);
			else
				setAdditionalValue(locate, getColumnIngressLimitIndex(), panelNE2BandwidthParamaters, limitReasonIngress2);
			
			// compare the limits shown on both sides and mark the lower one
			String eg1LimitStr = panelNE1BandwidthParamaters.getValueText(getColumnEgressLimitIndex(), locate);
			// NE2's cell in the egress column, which holds the figure derived from NE2's ingress
			// values.
			String ing2LimitStr = panelNE2BandwidthParamaters.getValueText(getColumnEgressLimitIndex(), locate);
			
			// Only the first space-separated token of each cell is used: commas are removed and
			// the rest parsed, so "100,000 <unit>" gives 100000. The _UNLIMITED string keeps 0.
			String eg1LimitSplit []=eg1LimitStr.trim().split(" ");
			String ing2LimitSplit []=ing2LimitStr.trim().split(" ");
			
			int eg1LimitInt =0;
			int ing2LimitInt =0;
			
			if(eg1LimitSplit!=null && eg1LimitSplit.length >0)
			{
				try
				{
					String temp1 =eg1LimitSplit[0].trim().replaceAll(",", ""); 
					if(!Limitation._UNLIMITED.getStr().equals(temp1) && !"".equals(temp1))
						eg1LimitInt = Integer.parseInt(temp1);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			if(ing2LimitSplit!=null && ing2LimitSplit.length >0)
			{
				try
				{
					String temp2 =ing2LimitSplit[0].trim().replaceAll(",", "");
					// Unlike the NE1 side, an empty token is not filtered out here; parseInt then
					// throws NumberFormatException, which is printed and leaves the value 0.
					if(!Limitation._UNLIMITED.getStr().equals(temp2))
						ing2LimitInt = Integer.parseInt(temp2); 
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			
			// A value of 0 on either side falls through to the final branch, which marks NE2 only
			// when NE2 has a limit.
			if(eg1LimitInt < ing2LimitInt && eg1LimitInt!=0)
				panelNE1BandwidthParamaters.setValueLabelBackground(getColumnEgressLimitIndex(),locate,colorMismatche);
			
			else if(ing2LimitInt >= eg1LimitInt && eg1LimitInt!=0)
			{
				// Only equal nonzero values reach this point, because the branch above already
				// took every case where NE1 is lower. For example, 100000 vs 80000 falls to the
				// last branch and marks NE2, and 0 vs 80000 also marks NE2.
				if(ing2LimitInt==eg1LimitInt)
				{// do color mismatch in case of the same value but one in half duplex and the second is not.
					if(eg1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")) &&
							!	ing2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))
							panelNE1BandwidthParamaters.setValueLabelBackground(getColumnEgressLimitIndex(),locate,colorMismatche);
					else	if(!eg1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")) &&
							ing2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))
							panelNE2BandwidthParamaters.setValueLabelBackground(getColumnEgressLimitIndex(),locate,colorMismatche);
					
					
				}
			}else if(ing2LimitInt != 0)
				panelNE2BandwidthParamaters.setValueLabelBackground(getColumnEgressLimitIndex(),locate,colorMismatche);
			
			
			// Ingress row comparison: NE1's ingress text against NE2's text in the same column,
			// parsed the same way, except that both sides here skip empty tokens.
			String ing1LimitStr = panelNE1BandwidthParamaters.getValueText(getColumnIngressLimitIndex(), locate);
			String eg2LimitStr = panelNE2BandwidthParamaters.getValueText(getColumnIngressLimitIndex(), locate);
			
			String ing1LimitSplit []=ing1LimitStr.trim().split(" ");
			String eg2LimitSplit []=eg2LimitStr.trim().split(" ");
			
			int ing1LimitInt =0;
			int eg2LimitInt =0;
			if(ing1LimitSplit!=null && ing1LimitSplit.length >0)
			{
				try
				{
					String temp1 =ing1LimitSplit[0].trim().replaceAll(",", ""); 
					if(!Limitation._UNLIMITED.getStr().equals(temp1) && !"".equals(temp1))
						ing1LimitInt =Integer.parseInt(temp1); 
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			
			if(eg2LimitSplit!=null && eg2LimitSplit.length >0)
			{
				try
				{
					String temp2 =eg2LimitSplit[0].trim().replaceAll(",", "");
					if(!Limitation._UNLIMITED.getStr().equals(temp2) && !"".equals(temp2))
						eg2LimitInt = Integer.parseInt(temp2); 
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			
			// Marking works as above: the lower nonzero NE1 value is marked, equal values are
			// marked only when exactly one side is half duplex, and otherwise NE2 is marked when it
			// has a limit.
			if(ing1LimitInt < eg2LimitInt && ing1LimitInt != 0)
				panelNE1BandwidthParamaters.setValueLabelBackground(getColumnIngressLimitIndex(),locate,colorMismatche);
			
			else if( eg2LimitInt>= ing1LimitInt && ing1LimitInt != 0)
			{
				// As in the egress row, only equal nonzero values arrive here. For example, both
				// cells read 50000 but only NE2's text contains the half-duplex word, so NE2 is
				// marked.
				if(eg2LimitInt==ing1LimitInt)
				{// do color mismatch in case of the same value but one in half duplex and the second is not.
					if(ing1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")) &&
							!	eg2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))
							panelNE1BandwidthParamaters.setValueLabelBackground(getColumnIngressLimitIndex(),locate,colorMismatche);
					else	if(!ing1LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")) &&
							eg2LimitStr.contains(GlobalResources.getLocalString("GeneralState.HalfDuplex")))
							panelNE2BandwidthParamaters.setValueLabelBackground(getColumnIngressLimitIndex(),locate,colorMismatche);
					
				}
			}
			else if(eg2LimitInt != 0)
				panelNE2BandwidthParamaters.setValueLabelBackground(getColumnIngressLimitIndex(),locate,colorMismatche);

		}
	}


	/** set value column 
	 * @param locate local index
	 * @param intValue int value to set
	 * @param columnIndex column index
	 * @param panelNEBandwidthParamaters Bandwidth panel structure
	 * @param format format
	 * @param limit MultiHSLConnectionTreeModel.Limitation
	 */
	@SuppressWarnings("deprecation")
	private void setValueColumn(int locate, int intValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format,MultiHSLConnectionTreeModel.Limitation limit){
		// Text is the localized number, a space, and the localized format suffix; NO_LIMIT (-1)
		// and 0 both become the localized "unlimited" text instead.
		String columnText = GlobalResources.getLocalString(Integer.valueOf(intValue))+ " "+ 
				GlobalResources.getLocalString(format);
		if(intValue == NO_LIMIT || intValue==0)
			columnText =GlobalResources.getLocalString(
					"HSLConnectivityBandwidthView.unlimited");	
		
		panelNEBandwidthParamaters.setValueText(columnIndex,
				locate, columnText);
	}
	
	/** set value column 
	 * @param locate local index
	 * @param intValue int value to set
	 * @param columnIndex column index
	 * @param panelNEBandwidthParamaters Bandwidth panel structure
	 * @param format format
	 */
	@SuppressWarnings("deprecation")
	private void setValueColumn(int locate, int intValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format){
		// Here only NO_LIMIT blanks the cell, so 0 is shown as a number, for example "0 <suffix>"
		// for a side with no active modems.
		String columnText = GlobalResources.getLocalString(Integer.valueOf(intValue))+ " "+
				GlobalResources.getLocalString(format);
		if(intValue == NO_LIMIT )
			columnText ="";
		
		panelNEBandwidthParamaters.setValueText(columnIndex,
				locate,columnText);
	}
	
	/** set DS&US value column 
	 * @param locate local index
	 * @param intDsValue DS int value to set
	 * @param intUsValue US int value to set
	 * @param columnIndex column index
	 * @param panelNEBandwidthParamaters Bandwidth panel structure
	 * @param format format
	 */
	@SuppressWarnings("deprecation")
	private void setValueColumn(int locate, int intDsValue, int intUsValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format){

		// Builds "DS/US suffix", for example "8000/2000 <suffix>". The cell is blanked only when
		// both values are NO_LIMIT; if just one is, the pair is still shown.
		String columnText = GlobalResources.getLocalString(Integer.valueOf(intDsValue))+ "/"+
				GlobalResources.getLocalString(Integer.valueOf(intUsValue))+" "+ 
				GlobalResources.getLocalString(format);
		
		if(intDsValue == NO_LIMIT && intUsValue== NO_LIMIT )
			columnText ="";
		
		panelNEBandwidthParamaters.setValueText(columnIndex,
				locate,columnText);
	}
	
	/** set value column 
	 * @param locate local index
	 * @param strValue String value to set
	 * @param columnIndex column index
	 * @param panelNEBandwidthParamaters Bandwidth panel structure
	 * @param format format
	 */
	private void setValueColumn(int locate, String strValue, int columnIndex, LabelsToTablePanel panelNEBandwidthParamaters,String format){

		// A null value leaves the cell's current text unchanged.
		if(strValue !=null)
			panelNEBandwidthParamaters.setValueText(columnIndex,
				locate,strValue);
	}
	
	/** set Additional Value 
	 * @param locate local index
	 * @param columnIndex column index
	 * @param panelNEBandwidthParamaters Bandwidth panel structure
	 * @param strValue String value to set
	 */
	private void setAdditionalValue(int locate,int columnIndex,LabelsToTablePanel panelNEBandwidthParamaters, String strValue){

		// Null or empty text leaves the cell's additional text as it was.
		if(strValue !=null && !strValue.isEmpty())
			panelNEBandwidthParamaters.setAdditionalValueText(columnIndex,locate,strValue);
	}
	
	/** set egress Limit field mismatch 
	 * @param locate local index
	 * @param leftValue NE1 value
	 * @param rightValue  NE2 value
	 * @param columnIndex column index
	 */
	private void setEgressLimitColorMismatch(int locate, int leftValue, int rightValue, int columnIndex){	
		// Equal values, or both NO_LIMIT, mark nothing. When both are nonzero, the lower side is
		// marked, and -1 counts as a number here: -1 against 5000 marks NE1. Otherwise the side
		// that is 0 (HW_LIMIT) is marked, checking NE2 first; for example, left -1 and right 0
		// marks NE2.
		if(leftValue != rightValue)
			if(rightValue != NO_LIMIT || leftValue != NO_LIMIT){
				if(rightValue != 0 && leftValue != 0){
					if(leftValue > rightValue)
						panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorMismatche);
					else if(leftValue < rightValue)
						panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
				}else if(rightValue == HW_LIMIT)
					panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
				else if(leftValue == HW_LIMIT)
					panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
			}
		
	}
	
	/** set ingress Limit field mismatch 
	 * @param locate local index
	 * @param leftValue NE1 value
	 * @param rightValue  NE2 value
	 * @param columnIndex column index
	 */
	private void setIngressLimitColorMismatch(int locate, int leftValue, int rightValue, int columnIndex){	
		// Same rule as the egress variant: the lower nonzero side is marked, or else the side
		// whose value is 0, checking NE2 first.
		if(leftValue != rightValue)
			if(rightValue != NO_LIMIT || leftValue != NO_LIMIT){
				if(rightValue != 0 && leftValue != 0){
					if(leftValue > rightValue)
						panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorMismatche);
					else if(leftValue < rightValue)
						panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
				}else if(rightValue == HW_LIMIT)
					panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
				else if(leftValue == HW_LIMIT)
					panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
			}
		
	}

	/** check if value fields in NE's panels colors  
	 * @param locate local index
	 * @param leftValue NE1 value
	 * @param rightValue  NE2 value
	 * @param columnIndex column index
	 * */
	private void ColorMismatch(int locate, int leftValue, int rightValue, int columnIndex){
		// Routes limit columns (3 and 4 for DMT, 4 and 5 otherwise) to the limit-specific rules.
		// Any other column is compared only when neither side is NO_LIMIT, and the lower side is
		// marked; for example, NE1 at 6 and NE2 at 8 marks NE1.
		MultiHSLConnectionTreeModel model = (MultiHSLConnectionTreeModel)getModel();
		if(model.isModelDMTML()){
			switch(columnIndex){
			case COLUMN_EGRESS_DMT_LIMIT : 
				setEgressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);
				break;
			case COLUMN_INGRESS_DMT_LIMIT : 
				setIngressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);
				break;
			default :
				if(rightValue !=NO_LIMIT && leftValue !=NO_LIMIT )
					if(leftValue > rightValue)
						panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorMismatche);
					else if(leftValue < rightValue)
						panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
			}
		}else{
			switch(columnIndex){
			case COLUMN_EGRESS_LIMIT : 
				setEgressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);
				break;
			case COLUMN_INGRESS_LIMIT : 
				setIngressLimitColorMismatch(locate, leftValue, rightValue, columnIndex);
				break;
			default :
				if(rightValue !=NO_LIMIT && leftValue !=NO_LIMIT )
					if(leftValue > rightValue){
						panelNE2BandwidthParamaters.setValueLabelBackground(columnIndex,locate,colorMismatche);
					}
					else if(leftValue < rightValue)
						panelNE1BandwidthParamaters.setValueLabelBackground(columnIndex, locate, colorMismatche);
			}
		}
	}

	
	/** clear Bandwidth paramaters values 
	 * @param neIndex ne index (1 NE1, otherwise NE2)
	 */
	public void clearValues(int neIndex){
		// Blanks every current-mode column at locate 0 of the chosen side and sets that panel's
		// own background to white; cell backgrounds are left as they are.
		if(neIndex == 1){ //NE1
			for(int columnIndex : getColumnsArray())
				panelNE1BandwidthParamaters.setValueText(columnIndex,0,"");
			panelNE1BandwidthParamaters.setBackground(colorWhite);
			
		}else{  //NE2
				 
			for(int columnIndex : getColumnsArray())
				panelNE2BandwidthParamaters.setValueText(columnIndex,
					0,"");
			panelNE2BandwidthParamaters.setBackground(colorWhite);
		}
	}
	
	/**
	 * Drops the NE1 and NE2 panel references after the base class teardown; columnsPanel and the
	 * other panels are left in place.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (panelNE1BandwidthParamaters != null)
			panelNE1BandwidthParamaters = null;
		if (panelNE2BandwidthParamaters != null)
			panelNE2BandwidthParamaters = null;
	}

}

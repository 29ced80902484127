/*
 * Shows system-level DSX1 settings (DSX1 type and CES load size) side by side for up to two
 * selected network elements, read from a MultiNeDSx1ConnectionTreeModel. The constructor runs
 * jbInit, which uses setSetupTabPanel to build one scrollable GridBag row: a header column panel
 * followed by one value table per element. refreshFromModel calls refresh, which reads the current
 * selection from the parent view's logicalViewPanel. It then calls setSetupValuesNe for element 1
 * and, when a second element is selected, for element 2. setSetupValuesNe first blanks that
 * element's cells, then refills them from the model unless the model knows the element and it
 * lacks CES support.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivityDSX1SystemView extends ConfigView {
	/**
	 * Holds the header panel and both element tables in one row; its FlowLayout is replaced with a
	 * GridBagLayout in jbInit.
	 */
	private final JPanel panelBottomDSX1SysParamaters = new JPanel(new FlowLayout());
	/**
	 * Value table for the first selected element; cells are addressed by column index and row 0.
	 */
	public LabelsToTablePanel panelNE1DSX1SysParamaters = new LabelsToTablePanel(this);
	/**
	 * Value table for the second selected element, filled only when a second element is selected.
	 */
	public LabelsToTablePanel panelNE2DSX1SysParamaters = new LabelsToTablePanel(this);
	/**
	 * Header panel showing only the column titles, kept at WIDTH_COLUMN_PANEL wide.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Column indexes into the value tables; they must match the order of the titles built in
	 * setSetupTabPanel, with DSX1 type first and load size second.
	 */
	private static final int COLUMN_DSX1_TYPE = 0;
	private static final int COLUMN_CES_LOAD_TYPE = 1;
	private static final int HEIGHT_DESCRIPTION = 30;
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	/**
	 * Parent view whose logicalViewPanel supplies the selected element keys; refresh and
	 * setSetupValuesNe read it on every call.
	 */
	private final DSX1ConnectionView logicalViewParanet;
    /**
     * Unit labels shown in parentheses after the load size number.
     */
    private static final String FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
    private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");
	/*************************************************************************
	 * DESCRIPTION: 
	 * 
	 * Constructor - performs inits (graphical & others) for connectivity panel
	 * 
	 *************************************************************************/
	public LogicalConnectivityDSX1SystemView(DSX1ConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		// Localized pattern used for this view's title.
		this.titleFormat = new MessageFormat(GlobalResources
				.getLocalString("LogicalConnectivityDSX1SystemView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;
		try {
			// Any exception during layout is printed and swallowed, so construction always
			// completes, possibly with a partly built panel.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************************************************************
	 * DESCRIPTION: 
	 * 
	 * component initialization
	 * 
	 *************************************************************************/
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		this.setLayout(new GridBagLayout());  
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));  
		panelBottomDSX1SysParamaters.setBackground(UIResources
 				.getColorResource("Dialog.Window.BG"));  
		flowLayout1.setHgap(10);
		panelBottomDSX1SysParamaters.setOpaque(true);
		panelBottomDSX1SysParamaters.setLayout(new GridBagLayout());  
		// Fills panelBottomDSX1SysParamaters before it is placed into the scroll pane below.
		setSetupTabPanel();
		// A minimum of 240 by 130 keeps the table visible when the GridBag cell shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(240,
				HEIGHT_SCROLL_COLUMN_PANEL));
		// A non-opaque viewport lets the dialog background show around the tables.
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomDSX1SysParamaters);
		scrollBottomPanel.getViewport().add(panelBottomDSX1SysParamaters);  
		// The scroll pane is the view's only child and fills it in both directions (weights 1.0,
		// fill BOTH).
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
	
 
	/*************************************************************************
	 * DESCRIPTION: 
	 * 
	 * Initializes the DSX1 system setup table
	 * 
	 *************************************************************************/
	public void setSetupTabPanel() {
		// The number of titles (two) sets the column count of all three tables.
		String[] columnsSetupTable = {
	 	 		GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
			    GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize")};
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,
				false,
				true,
				false,
				true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(
				UIResources
						.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);

		// Both value tables are built with the same column count as the header so that the column
		// indexes stay aligned.
		panelNE1DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length,
				1,
				false,
				false,
				null);
		panelNE2DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length,
				1,
				false,
				false,
				null);

		// The header height copies the NE1 table's preferred height, which exists only after
		// initLabelsInTables has run above, so the header and values line up.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
				panelNE1DSX1SysParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,
				panelNE1DSX1SysParamaters.getPreferredSize().height));
		// Only the NE1 table gets column titles and a column label border; the NE2 table gets only
		// value borders.
		panelNE1DSX1SysParamaters.setColumnsFields(columnsSetupTable);
		panelNE1DSX1SysParamaters.setValueLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		panelNE1DSX1SysParamaters.setColumnLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		panelNE2DSX1SysParamaters.setValueLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		// Grid columns 0, 1 and 2 place the header, NE1 and NE2 left to right in a single row.
		panelBottomDSX1SysParamaters.add(columnsPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelBottomDSX1SysParamaters.add(panelNE1DSX1SysParamaters,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		// The 20-pixel left inset visually separates the second element's values from the first.
		panelBottomDSX1SysParamaters.add(panelNE2DSX1SysParamaters,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0), 0, 0));
	}
	
	/*************************************************************************
	 * DESCRIPTION:  
	 * 
	 * refresh the DSX1 system screen from model.
	 * 
	 *  NOTE:
	 *  
	 *  This method overrides the <code>ConfigView</code> implementation.
	 * 
	 * @see com.belreNex.pcgui.view.ConfigView#refreshFromModel()
	 *
	 *************************************************************************/
	@Override
	public void refreshFromModel() {
		// The base class refresh runs first, then the cells are refilled from the model.
		super.refreshFromModel();
		refresh();
	}
	
	/*************************************************************************
	 * DESCRIPTION: 
	 * 
	 *  Shows the system values of the selected net elements
	 *
	 *************************************************************************/
	public void refresh() {
		// getModel must return a MultiNeDSx1ConnectionTreeModel or the cast fails; with no model,
		// nothing is changed.
		MultiNeDSx1ConnectionTreeModel model = ((MultiNeDSx1ConnectionTreeModel)this.getModel());
		if (model == null) return;

			// Element 1 is refreshed even when nothing is selected, in which case the cast gives a
			// null key.
			setSetupValuesNe((String)this.logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
		    
			// When no second element is selected, setSetupValuesNe is not called for it, so the
			// NE2 cells keep whatever they showed before.
			if (this.logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {				
				String selectedNeTid = (String)this.logicalViewParanet.logicalViewPanel.getSelectedNE2();
				GlobalResources.convertNeTidToVerKey(selectedNeTid);
				setSetupValuesNe((String)this.logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
			}
	}

	/*************************************************************************
	 * DESCRIPTION: 
	 * 
	 * sets the model of this view
	 * 
	 * NOTE:
	 * 
	 * This method overrides the com.belreNex.pcgui.view.ConfigView implementation 
	 *************************************************************************/
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * <b>description:</b> <br>
	 * Returns the meta light net element that this panel is associated with
	 * 
	 *************************************************************************/

	public IMetaLightNE getMetaLightNE() {
		// Reads the inherited model field directly, not getModel.
		return model.getMetaLightNE();
	}

	/**
	 * Empty override: version support does not change this view.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	//set values for one net element 
	public void setSetupValuesNe(String key, int neIndex, int locate) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)this.getModel();
		// Clearing happens before the null-model check, so the element's cells are blanked even
		// when there is no model.
		clearValues(neIndex);
		if (model == null) return;
		
		// Keys start empty; a missing selection leaves "" as the key passed to the model lookups.
		String neKey1 = "";
		String neKey2 = "";
		if (this.logicalViewParanet.logicalViewPanel.getSelectedNE1() != null)
		{
			neKey1 =(String) 
				this.logicalViewParanet.logicalViewPanel.getSelectedNE1();
			GlobalResources.convertNeTidToVerKey(neKey1);
		}
			
		if (this.logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
		{
			neKey2 = (String)this.logicalViewParanet.logicalViewPanel.getSelectedNE2();
		}
			
		if (neKey2 != null) {
			GlobalResources.convertNeTidToVerKey(neKey2);
		}
		
		// Both branches allow an element the model does not know.
		if (neIndex == 1) {
			//if a known NE does not support CES do nothing
			if (model.getNE(neKey1) != null) {
            // Returning here leaves both cells blank, as cleared above; an element the model does
            // not know skips this check and is still filled.
            if (!model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES)) {
                return;
            }    			
			}
			// The model's DSX1 type value is shown through its localized string.
			Object dsx1Type = model.getDSX1TypeSystem(neKey1);
			this.panelNE1DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE, locate, 
					GlobalResources.getLocalString(dsx1Type));	//DSX1 type
			

            // If only bytes is set, for example 64, the cell shows "64(" + BYTES_STRING + ")"; if
            // neither bytes nor frames is set, the cell is set to "".
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
			//set value for CES load size in bytes
			if (loadSizeBytes != null) 
				this.panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, 
						loadSizeBytes.intValue()+ "(" + BYTES_STRING + ")");
			
			//set value for CES load size in frames
			if (loadSizeFrames != null) {
							// Frames are written last into the same cell as bytes, so the cell
							// ends up holding the frames text when frames is set. For
							// example, 8 frames shows as "8(" + FRAMES_STRING + ")".
							this.panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, 
						loadSizeFrames.intValue() + "(" + FRAMES_STRING + ")");
			}
			else if (loadSizeBytes == null) this.panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");				
		} 
		else {					
			//if a known NE does not support CES do nothing
			if (model.getNE(neKey2) != null) {
	            if (!model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES))
	                return;
			}
			// Mirrors the NE1 branch, writing into the NE2 table.
			Object dsx1Type = model.getDSX1TypeSystem(neKey2);
			this.panelNE2DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE, locate, 
					GlobalResources.getLocalString(dsx1Type));	//DSX1 type

        	//set value for CES load size in bytes
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
            // The same precedence as NE1 applies: frames text wins over bytes, and if both are
            // null the cell is set to "".
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
			if (loadSizeBytes != null) 
				this.panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, 
						loadSizeBytes.intValue()+ "(" + BYTES_STRING + ")");
			
			//set value for CES load size in frames
			if (loadSizeFrames != null) {
					// As for NE1, the frames text replaces any bytes text written just
					// before.
					this.panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, 
						loadSizeFrames.intValue() + "(" + FRAMES_STRING + ")");
			}
			else if (loadSizeBytes == null) this.panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");			
		}
	}  

	// clear values for one net element 
	public void clearValues(int neIndex) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)this.getModel();

		// Only row 0 is cleared, the same row that refresh fills through locate 0; any neIndex
		// other than 1 clears NE2.
		if (neIndex == 1) {
			this.panelNE1DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
			this.panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
		}
		else {
			this.panelNE2DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
			this.panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
		}
	} 
}

/*
 * A Swing configuration view that shows the PWE and CES setup of two selected NEs side by side and
 * marks differing values in yellow. The constructor calls jbInit, which lays out a scroll area and
 * a bottom strip, then calls setSetupTabPanel to build one column-label panel and one value panel
 * for each NE. On refreshFromModel, refresh fills NE2 and then NE1 through setSetupValuesNe. Each
 * pass reads values from the MultiNeDSx1ConnectionTreeModel, keyed by the NE strings currently
 * selected in the parent's logicalViewPanel, and compares some of them with the other NE's values.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;


/**
 * The view depends on the parent TDMConnectionView's logicalViewPanel for the current NE1 and NE2
 * selection, and on getModel() returning a MultiNeDSx1ConnectionTreeModel, because refresh and
 * setSetupValuesNe cast to that type.
 */
public class LogicalConnectivityDSX1PWESetupView  extends ConfigView {
	
	/**
	 * The scrolled content panel; setSetupTabPanel places the column labels, the NE1 panel and the
	 * NE2 panel in its first grid row.
	 */
	private final javax.swing.JPanel panelBottomDsx1PweSetup = new javax.swing.JPanel(new FlowLayout());
	/**
	 * Height in pixels shared by the three bottom strip panels.
	 */
	private static final int HEIGHT_DESCRIPTION = 30;
	/**
	 * Value panel for NE1, filled by setSetupValuesNe when neIndex is 1; the NE2 panel below is
	 * filled for any other index.
	 */
	public  LabelsToTablePanel  panelNE1SetupParamaters = new LabelsToTablePanel(this);
	public  LabelsToTablePanel  panelNE2SetupParamaters = new LabelsToTablePanel(this);;
	/**
	 * Holds only the column header labels, shown to the left of the two value panels.
	 */
	public  LabelsToTablePanel  columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Background given to a value cell when the two NEs disagree on that parameter.
	 */
	private Color colorMismatche = Color.yellow; 
	/**
	 * Background that setSetupValuesNe restores on the compared cells before it re-evaluates them.
	 */
	private final Color colorWhite = Color.white;

	/**
	 * Fixed width of the header label column; its height is copied from the NE1 panel in
	 * setSetupTabPanel.
	 */
	private static final int WIDTH_COLUMN_PANEL=65;
	/**
	 * Minimum height of the scroll area built in jbInit.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL=130;
	/**
	 * Columns in the panel
	 */
	private static final int COLUMN_PWE_PROTOCOL = 0;
	/**
	 * These indices must match the order of the label array in setSetupTabPanel; for example, the
	 * seventh label, untagged members, is addressed by index 6.
	 */
	private static final int COLUMN_CES_LOAD_TYPE = 1;
	private static final int COLUMN_CES_JBUF_SIZE = 2;
	private static final int COLUMN_PWE_RETIMING = 3;
	private static final int COLUMN_PWE_VLAN_ID = 4;
	private static final int COLUMN_PWE_VLAN_TAGGED_MEMBERS = 5;
	private static final int COLUMN_PWE_VLAN_UNTAGGED_MEMBERS = 6;
	private static final int COLUMN_PWE_COS = 7;
	private static final int COLUMN_PWE_TOS = 8;
	private static final int COLUMN_PWE_OWN_IP = 9;
	private static final int COLUMN_OWN_MAC = 10;
	private static final int COLUMN_UDP_SA   = 11;
	
	
	/**
	 * Unit suffixes for the CES load cell, resolved once when the class loads, e.g. "256 (" +
	 * BYTES_STRING + ")".
	 */
	private static final String FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames"); //$NON-NLS-1$
	private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes"); //$NON-NLS-1$
	/**
	 * Parent view whose logicalViewPanel supplies the selected NE keys read in refresh and
	 * setSetupValuesNe.
	 */
	private final TDMConnectionView	logicalViewParanet;
	
	
	/**
	 * The parent must be non-null and expose logicalViewPanel by the time refresh runs, because
	 * refresh and setSetupValuesNe dereference it without a check.
	 */
	public  LogicalConnectivityDSX1PWESetupView(TDMConnectionView newLogicalViewParanet) {
		
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
		// titleFormat is set before jbInit, so it is in place even if building the layout fails.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.TitleFormat")); //$NON-NLS-1$
		this.logicalViewParanet=newLogicalViewParanet;
		// If jbInit throws, the trace is printed and the constructor still returns, leaving only
		// the components added so far.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the outer layout: the scroll area sits in grid row 0, the bottom strip in row 2, and
	 * setSetupTabPanel then fills the scrolled content.
	 */
	private void jbInit() throws Exception {

		FlowLayout flowLayout = new FlowLayout();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();

		CustomScrollPane scrollBottomPanel=new CustomScrollPane();

		// GridBagLayout on the view itself lets the scroll area and the bottom strip be stacked
		// with separate weights.
		this.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		panelBottomDsx1PweSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		flowLayout.setHgap(10);
		panelBottomDsx1PweSetup.setOpaque(true);
		panelBottomDsx1PweSetup.setLayout(new GridBagLayout());
		
		// The minimum size keeps the table area at least 240 by 130 pixels when the dialog
		// shrinks, before the scroll bars take over.
		scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomDsx1PweSetup);
		scrollBottomPanel.getViewport().add(panelBottomDsx1PweSetup);

		
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		
		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());
		
		// Fixed widths of 120, 240 and 240 pixels, all HEIGHT_DESCRIPTION high, divide the bottom
		// strip into three cells in grid columns 0 to 2.
		panelButton0.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton1.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		
		panelButtonBottom.add(panelButton0,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panelButtonBottom.add(panelButton1,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panelButtonBottom.add(panelButton2,new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// weighty 1.0 gives the scroll area all extra vertical space, while the strip below has
		// weighty 0.0 and keeps its preferred height.
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Anchored SOUTH in grid row 2, so the strip stays under the scroll area.
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Must run after the scroll area is attached, because it adds its panels into
		// panelBottomDsx1PweSetup, which is already the scroll viewport's view.
		setSetupTabPanel();
	}

	/**
	 * Builds the PWE setup table panel: the column labels and one value panel per NE <p>
	 */
	public void setSetupTabPanel() {

		// There are twelve labels; the array length sets the column count of every panel, and each
		// position must agree with the COLUMN_ constants.
		String[] columnsSetupTable  = {
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEProtocol"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.CESPayload"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.CESJitterBuffer"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWERetiming"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanID"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanTaggedMembers"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanUnTaggedMembers"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWECos"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWETos"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEOwnIp"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEOwnMAC"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEUdspSa"),
		};
		
		// The header panel gets labels only, with no value cells, so it can sit to the left of
		// both NE panels as a shared legend.
		this.columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false, true, false, true);
		this.columnsPanel.setColumnsFields(columnsSetupTable);
		this.columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
					1);
		
		// Both NE panels get the same column count and 1 as the second argument; setSetupValuesNe
		// and clearValues write to position 0 in each column.
		this.panelNE1SetupParamaters.initLabelsInTables(columnsSetupTable.length,1,false,false,null);
		this.panelNE2SetupParamaters.initLabelsInTables(columnsSetupTable.length,1,false,false,null);
	
		this.columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		// The NE1 panel must be initialised first, because its preferred height is copied here so
		// that the header labels line up with the value rows.
		this.columnsPanel.setPreferredSize(new  Dimension(WIDTH_COLUMN_PANEL,panelNE1SetupParamaters.getPreferredSize().height));
		this.columnsPanel.setMinimumSize(new  Dimension(WIDTH_COLUMN_PANEL,panelNE1SetupParamaters.getPreferredSize().height));

		
		this.panelNE1SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		// Each value panel receives the same column names as the header panel, so a column index
		// refers to the same parameter in all three.
		this.panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		this.panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		this.panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		
		this.panelNE2SetupParamaters.setColumnsFields(columnsSetupTable);
		this.panelNE2SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		this.panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);

		
		// Grid columns 0, 1 and 2 hold the header, NE1 and NE2 panels in that order, all anchored
		// NORTH in one row.
		panelBottomDsx1PweSetup.add(columnsPanel,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panelBottomDsx1PweSetup.add(panelNE1SetupParamaters,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
		        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// The 20-pixel left inset separates the NE2 column from the NE1 column.
		panelBottomDsx1PweSetup.add(panelNE2SetupParamaters,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
		        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
		
	}
	
	/**
	 * Refreshes the inherited state first, then repopulates both NE panels from the updated model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		refresh();
	}
	
	/**
	 * Fills NE2 before NE1. Filling NE2 with neIndex 2 resets NE2's compared cells to white, while
	 * filling NE1 can mark NE2 cells yellow, so running NE1 last keeps those NE2 marks. If the
	 * order were reversed, the NE2 pass would wipe them.
	 */
	public void refresh(){
		// A null model means nothing has been bound yet, so both panels keep their current
		// contents.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		if (model==null){
			return;
		}
    
    // NE2 is filled only when something is selected; NE1 is always filled, even when its selection
    // is null.
    if (this.logicalViewParanet.logicalViewPanel.getSelectedNE2()!=null)
    {
       	setSetupValuesNe((String)this.logicalViewParanet.logicalViewPanel.getSelectedNE2(),2,COLUMN_PWE_PROTOCOL);
    }
    // COLUMN_PWE_PROTOCOL is 0 and is passed as the locate position, the same position 0 that
    // clearValues and the white resets use.
    setSetupValuesNe((String)this.logicalViewParanet.logicalViewPanel.getSelectedNE1(),1,COLUMN_PWE_PROTOCOL);
    
	}
	
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

	}
	
	/**
	 * Delegates to the model field inherited from ConfigView; this is not the cast tree model used
	 * by refresh.
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();

	}
	
	@Override
	public void setVersionSupport(MLSupport ver) {
		
	}
	
	
	/**
	 * Builds a display identifier only for Integer input, for example 3 becomes "3(DSX1-1-3)";
	 * null or any other type yields the empty string.
	 */
	public String setECIDValue(Object value) {
		String id="";
		if (value!=null && value instanceof Integer){
			
			id=value+"(DSX1-1-"+value+")";
		}
	
		return id;
	}
	
	
	/**
	 * Fills the panel chosen by neIndex (1 for NE1, anything else for NE2) at position locate. The
	 * NE keys are read from the parent's current selection, not from the key argument, and each
	 * compared value is checked against the same field of the other NE.
	 */
	public void setSetupValuesNe(String key,int neIndex,int locate ) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		// The target panel is blanked before the model check, so a null model still leaves it
		// empty rather than stale.
		clearValues(neIndex);
		if (model==null){
			return;
		}
		
		// An unselected NE becomes the empty key "", and that empty string is what the model
		// lookups below receive for it.
		String neKey1 = "";
		String neKey2 = "";
		// An NE1 with no selection is blanked even when NE2 is the one being filled.
		if (this.logicalViewParanet.logicalViewPanel.getSelectedNE1()!=null){
			neKey1=(String)this.logicalViewParanet.logicalViewPanel.getSelectedNE1();
		}
		else {
			clearValues(1);
		}
		
        if (this.logicalViewParanet.logicalViewPanel.getSelectedNE2()!=null){
        	neKey2=(String)this.logicalViewParanet.logicalViewPanel.getSelectedNE2();
		}
        else {
			clearValues(2);
		}
        // The PWE protocol (0), CES load type (1), jitter buffer (2), retiming (3) and UDP SA cells
        // are reset to white here on the panel being filled, and on NE2 also when none is selected.
        // Highlights in the other cells are not reset in this method.
        if (neIndex==1){
        panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,0,colorWhite);
        panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PWE_PROTOCOL,0,colorWhite);
        panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PWE_RETIMING,0,colorWhite);
        panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,0,colorWhite);
        panelNE1SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,0,colorWhite);
        }
        // NE2's compared cells are whitened on its own pass, and also on the NE1 pass when no NE2
        // is selected, so that no mismatch marks stay next to an empty NE2 column.
        if (neIndex!=1 || neKey2.length()==0){
        panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,0,colorWhite);
        
        panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PWE_PROTOCOL,0,colorWhite);
        
        panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PWE_RETIMING,0,colorWhite);
        panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,0,colorWhite);
        panelNE2SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,0,colorWhite);
        }
       
        // NE1 branch: every model value is read with neKey1 and, where compared, checked against
        // the neKey2 value.
        if (neIndex==1){
		 	// A CES load is expressed either in bytes or in frames; when both are null, the cell
		 	// is written empty.
		 	Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
		 	Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
		 	 if (loadSizeBytes==null && loadSizeFrames==null) {
		 		panelNE1SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");
		 	 }
		 	 else if (loadSizeBytes!=null){
				 panelNE1SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, loadSizeBytes+" ("+BYTES_STRING+")");
				 // A bytes mismatch is compared only when NE2 also reports bytes; for example, 256
				 // against 512 marks the NE1 cell.
				 Integer otherLoadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
				 if (otherLoadSizeBytes!=null &&  !loadSizeBytes.equals(otherLoadSizeBytes))
				 {
					 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
				 }
			 }
		  	// This test is independent of the bytes branch, so when both values exist the frames
		  	// text is the one left in the cell.
		  	if (loadSizeFrames!=null){
		  		 panelNE1SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, loadSizeFrames+ " ("+FRAMES_STRING+")");
				 Integer otherLoadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
				 if (otherLoadSizeFrames!=null &&  !loadSizeFrames.equals(otherLoadSizeFrames))
				 {
					 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
					 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
				 }
		  	 }
	

	        // The jitter buffer value is localised and followed by the localised millisecond
	        // label, for example "<text> <ms label>".
	        Object cesJBufsize =  model.getCESJBufSize(neKey1);
	        panelNE1SetupParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate,(cesJBufsize==null)?"":GlobalResources.getLocalString(cesJBufsize)+" "+GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
	        // Marks both panels whenever NE2 has a value that differs from NE1's, including when
	        // NE1's value is null.
	        Object otherCesJBufsize =  model.getCESJBufSize(neKey2);
			if (otherCesJBufsize!=null && ! otherCesJBufsize.equals(cesJBufsize))
			{
				panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate, colorMismatche);
				panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate, colorMismatche);
			}
	        
		 	// The protocol and retiming values are model objects passed to getLocalString for
		 	// display; the comparison uses equals on the raw objects, not on the localised text.
		 	Object pweProtocol =  model.getPweProtocol(neKey1);
		 	panelNE1SetupParamaters.setValueText(COLUMN_PWE_PROTOCOL,locate,(pweProtocol==null)?"":GlobalResources.getLocalString(pweProtocol));
		 	// On the NE1 side, only the NE1 cell is marked, and a null NE1 value still counts as a
		 	// mismatch when NE2 has one.
		 	Object otherPweProtocol = model.getPweProtocol(neKey2);
			if (otherPweProtocol!=null && !otherPweProtocol.equals(pweProtocol))
			{
				 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PWE_PROTOCOL,locate, colorMismatche);
			}
			
		 	// The retiming cell is compared with the same rule as the protocol cell and marks only
		 	// NE1.
		 	Object pweRetiming =  model.getPweRetiming(neKey1);
		 	panelNE1SetupParamaters.setValueText(COLUMN_PWE_RETIMING,locate,(pweRetiming==null)?"":GlobalResources.getLocalString(pweRetiming));
		 	Object otherPweRetiming = model.getPweRetiming(neKey2);
			if (otherPweRetiming!=null && !otherPweRetiming.equals(pweRetiming))
			{
				 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PWE_RETIMING,locate, colorMismatche);
			}
			
			// CoS, ToS, own IP and own MAC are shown but never compared, so they never turn
			// yellow.
			Integer pweCos =  model.getPweCos(neKey1);
			panelNE1SetupParamaters.setValueText(COLUMN_PWE_COS,locate,(pweCos==null)?"":pweCos);
			
			
			Integer pweTos =  model.getPweTos(neKey1);
			panelNE1SetupParamaters.setValueText(COLUMN_PWE_TOS,locate,(pweTos==null)?"":pweTos);
			
			String pweOwnIp =  model.getPweOwnIp(neKey1);
			panelNE1SetupParamaters.setValueText(COLUMN_PWE_OWN_IP,locate,(pweOwnIp==null)?"":pweOwnIp);
			
			String pweOwnMac =  model.getPweOwnAMac(neKey1);
			panelNE1SetupParamaters.setValueText(COLUMN_OWN_MAC,locate,(pweOwnMac==null)?"":pweOwnMac);
			
			// The UDP SA cell is compared on both sides of the null check.
			Integer pweUdpSa =  model.getPweUdpSa(neKey1);
			panelNE1SetupParamaters.setValueText(COLUMN_UDP_SA,locate,(pweUdpSa==null)?"":pweUdpSa);
			// The cell is marked when exactly one NE has a value, or when both have different
			// values; for example, 5 against null marks it, while null against null does not.
			Integer otherPweUdpSa = model.getPweUdpSa(neKey2);
			if (pweUdpSa!=null && otherPweUdpSa!=null){
				if (!pweUdpSa.equals(otherPweUdpSa))
				{
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
				}
			}
			else if (pweUdpSa!=null && otherPweUdpSa==null){
				panelNE1SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
			}
			else if (pweUdpSa==null && otherPweUdpSa!=null){
				panelNE1SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
			 }
				
		 	// The VLAN ID cell is empty when the model has no PWE VLAN for this NE.
		 	IVLAN  vlanPwe = model.getPWEVLAN(neKey1);
		 	panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_ID,locate,(vlanPwe==null)?"":vlanPwe.getVID());
		 	    
		 	// The tagged and untagged member lists are written only when a VLAN exists; otherwise
		 	// they keep the blanks written by clearValues.
		 	if (vlanPwe!=null){
		 		CAid [] portTag =  vlanPwe.getPorts();
			 	CAid [] portUnTag =  vlanPwe.getUntaggedPorts();
			
		 		panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_TAGGED_MEMBERS,locate,(portTag==null)?"":getPortListAsRenderer(portTag));
		 		panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_UNTAGGED_MEMBERS,locate,(portUnTag==null)?"":getPortListAsRenderer(portUnTag));
		 	}
        }
        else {
			
			// NE2 branch: mirrors the NE1 branch with neKey2 as the own key and neKey1 as the
			// other key.
			Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
		 	Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
		 	// Bytes take precedence over frames here; frames are shown only when bytes are null,
		 	// and the cell is empty when both are null.
		 	if (loadSizeBytes!=null){
				 this.panelNE2SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, loadSizeBytes+" ("+BYTES_STRING+")");
				 Integer otherLoadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
				 if (otherLoadSizeBytes!=null &&  !loadSizeBytes.equals(otherLoadSizeBytes)){
					 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
					 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
				 }
			 } 
		 	else if (loadSizeFrames!=null){
		 		 this.panelNE2SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, loadSizeFrames+ " ("+FRAMES_STRING+")");
				 Integer otherLoadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
				 if (otherLoadSizeFrames!=null &&  !loadSizeFrames.equals(otherLoadSizeFrames))
				 {
					this. panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
					this. panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
				 }
		 	}
			else {
				panelNE2SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");
			}
			
		 	
			

	        // A jitter buffer mismatch is raised whenever NE1 has a value that differs from NE2's,
	        // including when NE2's value is null.
	        Object cesJBufsize =  model.getCESJBufSize(neKey2);
	        this.panelNE2SetupParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate,(cesJBufsize==null)?"":GlobalResources.getLocalString(cesJBufsize)+" "+GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
	        Object otherCesJBufsize =  model.getCESJBufSize(neKey1);
			if (otherCesJBufsize!=null && !  otherCesJBufsize.equals(cesJBufsize))
			{
				this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate, colorMismatche);
				this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate, colorMismatche);
			}
	        
		 	
			// On the NE2 side, the protocol is marked only when both values are non-null and
			// differ, so a missing value on either NE does not mark it.
			Object pweProtocol =  model.getPweProtocol(neKey2);
		 	this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_PROTOCOL,locate,(pweProtocol==null)?"":GlobalResources.getLocalString(pweProtocol));
		 	Object otherPweProtocol = model.getPweProtocol(neKey1);
			// For example, if NE1 reports a value and NE2 reports null, this test fails and the
			// NE2 cell stays white, while the NE1 pass marks its own cell.
			if (otherPweProtocol!=null && pweProtocol!=null && !otherPweProtocol.equals(pweProtocol))
			{
				 this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PWE_PROTOCOL,locate, colorMismatche);
			}
			
			Object pweRetiming =  model.getPweRetiming(neKey2);
		 	this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_RETIMING,locate,(pweRetiming==null)?"":GlobalResources.getLocalString(pweRetiming));
		 	Object otherPweRetiming = model.getPweRetiming(neKey1);
			if (otherPweRetiming!=null && pweRetiming!=null && !otherPweRetiming.equals(pweRetiming))
			{
				 this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PWE_RETIMING,locate, colorMismatche);
			}
			
			
			// As on NE1, CoS, ToS, IP and MAC are displayed without comparison.
			Integer pweCos =  model.getPweCos(neKey2);
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_COS,locate,(pweCos==null)?"":pweCos);
			
			Integer pweTos =  model.getPweTos(neKey2);
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_TOS,locate,(pweTos==null)?"":pweTos);
			
			
			String pweOwnIp =  model.getPweOwnIp(neKey2);
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_OWN_IP,locate,(pweOwnIp==null)?"":pweOwnIp);
			
			String pweOwnMac =  model.getPweOwnAMac(neKey2);
			this.panelNE2SetupParamaters.setValueText(COLUMN_OWN_MAC,locate,(pweOwnMac==null)?"":pweOwnMac);
			
			// The UDP SA rule is the same as on NE1: a value on only one side, or two unequal
			// values, marks the NE2 cell.
			Integer pweUdpSa =  model.getPweUdpSa(neKey2);
			panelNE2SetupParamaters.setValueText(COLUMN_UDP_SA,locate,(pweUdpSa==null)?"":pweUdpSa);
			Integer otherPweUdpSa = model.getPweUdpSa(neKey1);
			if (otherPweUdpSa!=null && pweUdpSa!=null){
				if (!otherPweUdpSa.equals(pweUdpSa))
				{
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
				}
			}
			else if (otherPweUdpSa!=null && pweUdpSa==null){
				panelNE2SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
			}
			else if (otherPweUdpSa==null && pweUdpSa!=null){
				panelNE2SetupParamaters.setValueLabelBackground(COLUMN_UDP_SA,locate, colorMismatche);
			 }
			
		 	// The VLAN handling matches the NE1 branch, with member lists written only when the
		 	// VLAN is present.
		 	IVLAN  vlanPwe = model.getPWEVLAN(neKey2);
		 	this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_ID,locate,(vlanPwe==null)?"":vlanPwe.getVID());
		 	    
		 	if (vlanPwe!=null){
		 		CAid [] portTag =  vlanPwe.getPorts();
			 	CAid [] portUnTag =  vlanPwe.getUntaggedPorts();
			
		 		this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_TAGGED_MEMBERS,locate,(portTag==null)?"":getPortListAsRenderer(portTag));
		 		this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_UNTAGGED_MEMBERS,locate,(portUnTag==null)?"":getPortListAsRenderer(portUnTag));
		 	}
			
		}
		
	}

	/**
	 * Joins the non-null AIDs with ", " using each AID's toString; for example, [A, null, B] gives
	 * "A, B", and an array of only nulls gives "".
	 */
	private String getPortListAsRenderer(CAid[] aids) {
		CAid hsl = null;
		StringBuffer buff = new StringBuffer();
		// The caller passes a non-null array; a null array would fail on aids.length.
		for (int i=0;i<aids.length;i++){
						
			// Null entries are skipped, so they add neither text nor a separator.
			if (aids[i]==null){
				continue;
			}
			// A separator is added only after the first written entry, which avoids a leading ",
			// ".
			if (buff.length()>0){
				buff.append(", ");
			}
			buff.append(aids[i].toString());
		}
		
		if (hsl!=null && buff.length()>0){
			return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports")
					, buff, hsl);
		}
		else if (hsl!=null){
			return "("+hsl+")";
		}
		else {
			return buff.toString();
		}
		
		
	}
	
	/**
	 * Blanks all twelve value cells of one panel at position 0: index 1 selects NE1, and any other
	 * value selects NE2.
	 */
	public void clearValues(int neIndex){
		if (neIndex==1){
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_PROTOCOL,0, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_CES_JBUF_SIZE,0, "");
			// The retiming cell is cleared through setValueTextAndValueToolTip rather than
			// setValueText, unlike the other cells.
			this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PWE_RETIMING,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_ID,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_TAGGED_MEMBERS,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_VLAN_UNTAGGED_MEMBERS,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_COS,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_TOS,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_OWN_IP,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_OWN_MAC,0,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_UDP_SA,0,"");
			// Only the panel background is set to white here; cell backgrounds, including yellow
			// mismatch marks, are left as they are until setSetupValuesNe resets them.
			this.panelNE1SetupParamaters.setBackground(Color.white);
		}
		else {
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_PROTOCOL,0, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
		 	this.panelNE2SetupParamaters.setValueText(COLUMN_CES_JBUF_SIZE,0, "");
		 	this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PWE_RETIMING,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_ID,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_TAGGED_MEMBERS,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_VLAN_UNTAGGED_MEMBERS,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_COS,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_TOS,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_OWN_IP,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_OWN_MAC,0,"");
			this.panelNE2SetupParamaters.setValueText(COLUMN_UDP_SA,0,"");
			this.panelNE2SetupParamaters.setBackground(Color.white);
		}
	}
	
	
	
	
	
}

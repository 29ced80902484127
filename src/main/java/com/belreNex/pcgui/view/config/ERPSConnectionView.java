/*
 * Shows a three-column ERPS comparison table: the west neighbor, the selected network element and
 * the east neighbor, each described by twelve rows of ring settings and status. setModelObject
 * takes the current element from an ERPSConnectionTreeModel and rebuilds the empty panels through
 * setSetupTabPanel. refreshFromModel then fills them through setSetupValuesNe, which finds each
 * neighbor by looking up the element on the own element's west or east link. Neighbor VID and MEL
 * cells that differ from the own element's values are highlighted. The Refresh button runs the
 * model's ERPS refresh inside a ProcessWindow and reports TL1 errors in a dialog.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.ERPSConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;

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

public class ERPSConnectionView extends ConfigView{
	/**
	 * Number of element panels built: the own element plus its west and east neighbors, matching
	 * the three branches in setSetupValuesNe.
	 */
	public final int DEVICES_COUNT = 3;
	public final int ONE_COLUMN = 1;
	/**
	 * Background given to a neighbor's VID or MEL cell when it differs from the own element's
	 * value.
	 */
	private final Color colorMismatche = Color.yellow;
	public GridBagLayout gridBagLayout1 = new GridBagLayout();
	private IVersionNetworkElement currentNE;
	/**
	 * One panel per shown element, indexed 0 to 2. setSetupTabPanel replaces this list on every
	 * model change, so entries must not be cached elsewhere.
	 */
	public ArrayList<LabelsToTablePanel> panelNEsParameters = new ArrayList<LabelsToTablePanel>();
    public LabelsToTablePanel currentNEParamsPanel = new LabelsToTablePanel(this);; // Displays parameters in a table
	private final JPanel panelERPSParamaters = new JPanel(new FlowLayout());
    private final DynamicButton buttonRefresh = new DynamicButton();
    private final DialogNoteLabel noteLabel = new DialogNoteLabel();
	/**
	 * Text shown in a cell when the model has no value for that field.
	 */
	private static final String NOT_AVAILIABLE = GlobalResources.getLocalString("GeneralState.NotAvailable");
	/**
	 * Left-hand panel that only holds the row captions. It is recreated in setSetupTabPanel
	 * together with the element panels.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	/**
	 * Row indices into each panel. They match the positions of the captions in columnsSetupTable,
	 * where index 0 is a blank header, so reordering one requires reordering the other.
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
	/**
	 * Pixel width of the caption panel. Its height is copied from the first element panel so the
	 * rows line up.
	 */
	private final int WIDTH_COLUMN_PANEL = 90;
	protected boolean isSelectedVerIsCO = false;
	protected boolean isNewNELoggedIn = true;
	protected String neKey = "";

	/**
	 * Registers for connection status events before building the layout. Any exception during
	 * setup is only printed, which can leave the view partly built.
	 */
	public ERPSConnectionView() {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		try {
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			jbInit();
			// The title and tree label patterns are inherited fields of ConfigView, filled from
			// localized format strings.
			this. titleFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TitleFormat"));    
			this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TreeLabelFormat"));    
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the fixed frame. Row 0 holds the scrollable parameter area across two grid columns
	 * and takes all the extra space. Row 1 holds the Refresh button, aligned bottom-right. Row 2
	 * holds the note text.
	 */
	public void jbInit() throws Exception{
		CustomScrollPane scrollMainPanel = new CustomScrollPane();      
		this.setLayout(gridBagLayout1);
		noteLabel.setText(GlobalResources.getLocalString("ERPSConnectionView.Note"));
		buttonRefresh.setText(GlobalResources.getLocalString("ERPSConnectionView.ButtonRefresh"));
		buttonRefresh.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent e)  {
	    		   buttonRefresh_actionPerformed(e);
	           }
	    	});
		panelERPSParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelERPSParamaters.setOpaque(true);
		panelERPSParamaters.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollMainPanel.getViewport().setOpaque(false);
		scrollMainPanel.setViewportView(panelERPSParamaters);
		scrollMainPanel.getViewport().add(panelERPSParamaters);
		this.add(scrollMainPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(30, 0, 0, 0), 0, 0));
		JPanel panelButtons = new JPanel();
		panelButtons.setOpaque(false);
		panelButtons.add(buttonRefresh);
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(noteLabel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, 
				GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), 0, 0));
	}
	
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		setSetupValuesNe();
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		ERPSConnectionTreeModel thisModel = (ERPSConnectionTreeModel)this.model;
		if(thisModel != null){
			currentNE = thisModel.getCurrentNE();
			setSetupTabPanel();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * Resets the twelve value cells at one index of a single panel to empty text and a white
	 * background. setSetupValuesNe calls it with index 0 when a neighbor cannot be found.
	 */
	public void clearValues(LabelsToTablePanel panelParameters, int index )
	{
		panelParameters.setValueText(COLUMN_IS_ALARMED  ,index,"");
		panelParameters.setValueText(COLUMN_NE_STATUS,index,"");
		panelParameters.setValueText(COLUMN_ERING_ID,index,"");
		panelParameters.setValueText(COLUMN_VID,index,"");
		panelParameters.setValueText(COLUMN_MEL,index,"");
		panelParameters.setValueText(COLUMN_EAST_LINK,index,"");
		panelParameters.setValueText(COLUMN_WEST_LINK,index,"");
		panelParameters.setValueText(COLUMN_HOLD_OFF,index,"");
		panelParameters.setValueText(COLUMN_GUARD,index,"");
		panelParameters.setValueText(COLUMN_WTR,index,"");
		panelParameters.setValueText(COLUMN_RPL_PORT,index,"");
		panelParameters.setValueText(COLUMN_ERPS_STATUS,index,"");
		//Panel Backgrounds


		panelParameters.setValueLabelBackground(COLUMN_IS_ALARMED, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_NE_STATUS, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_ERING_ID,index,Color.white);
		panelParameters.setValueLabelBackground(COLUMN_VID, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_MEL, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_EAST_LINK, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_WEST_LINK, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_HOLD_OFF, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_GUARD, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_WTR, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_RPL_PORT, index, Color.white);
		panelParameters.setValueLabelBackground(COLUMN_ERPS_STATUS, index, Color.white);
	}

	/**
	 * Resets every element panel, using index i+1 for panel i. It also clears each panel's NE
	 * status tooltip and its second-level header.
	 */
	public void clearValues()
	{
		for (int i =0; i < panelNEsParameters.size();i++)
		{
			LabelsToTablePanel panelParameters = panelNEsParameters.get(i);
			panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS,i+1,"");
			panelParameters.setSecondLevelColumns(new String[]{""} );

			panelParameters.setValueText(COLUMN_IS_ALARMED,i+1,"");
			panelParameters.setValueText(COLUMN_NE_STATUS,i+1,"");
			panelParameters.setValueText(COLUMN_ERING_ID,i+1,"");
			panelParameters.setValueText(COLUMN_VID,i+1,"");
			panelParameters.setValueText(COLUMN_MEL,i+1,"");
			panelParameters.setValueText(COLUMN_EAST_LINK,i+1,"");
			panelParameters.setValueText(COLUMN_WEST_LINK,i+1,"");
			panelParameters.setValueText(COLUMN_HOLD_OFF,i+1,"");
			panelParameters.setValueText(COLUMN_GUARD,i+1,"");
			panelParameters.setValueText(COLUMN_WTR,i+1,"");
			panelParameters.setValueText(COLUMN_RPL_PORT,i+1,"");
			panelParameters.setValueText(COLUMN_ERPS_STATUS,i+1,"");
			//Panel Backgrounds

			panelParameters.setValueLabelBackground(COLUMN_IS_ALARMED, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_NE_STATUS, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_ERING_ID,i+1,Color.white);
			panelParameters.setValueLabelBackground(COLUMN_VID, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_MEL, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_EAST_LINK, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_WEST_LINK, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_HOLD_OFF, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_GUARD, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_WTR, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_RPL_PORT, i+1, Color.white);
			panelParameters.setValueLabelBackground(COLUMN_ERPS_STATUS, i+1, Color.white);
		}
	}

	/**
	 * Rebuilds the table from scratch. It always empties the container and the panel list first,
	 * so a null model leaves an empty area rather than stale data.
	 */
	public void setSetupTabPanel() {
		// The old panels of a previous model are removed, so only the new ones are shown.
		panelERPSParamaters.removeAll();
		columnsPanel = new LabelsToTablePanel(this);
		panelNEsParameters = new ArrayList<LabelsToTablePanel>();
		if(model == null)
			return;
		String[] columnsSetupTable = { "", 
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
				 GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.HOLDOFF")
		};
		// The caption panel gets only the column labels, sized to the full caption array of 13
		// entries including the blank header.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, true, true, true, true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		int columnLocation = 1;
		// Element panels go to grid columns 1, 3 and 5 (columnLocation starts at 1 and advances by
		// 2), leaving column 0 for the captions. Panel 0 is therefore leftmost and panel 2
		// rightmost.
		for(int i = 0; i < DEVICES_COUNT; i++) {
			panelNEsParameters.add(new LabelsToTablePanel(this));
			int width = 120;
			int height = 310; 
			LabelsToTablePanel panel = panelNEsParameters.get(i);
			// Each element panel has one value column with as many rows as there are captions. Its
			// second-level header starts blank until setSetupValuesNe puts the element key there.
			panel.initLabelsInTables(columnsSetupTable.length, ONE_COLUMN, true, false, new String[]{""});
			panel.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
			panel.setPreferredSize(new Dimension(width, height ));
			panel.setMinimumSize(new Dimension(width, height ));
			panelERPSParamaters.add(panel, new GridBagConstraints(
		            columnLocation, 0, ONE_COLUMN, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			panel.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
			panel.setSecondMainLabelBackground(Color.LIGHT_GRAY);
			columnLocation+=2;
		}
		// Only the first element panel also receives the caption fields and their border.
		panelNEsParameters.get(0).setColumnsFields(columnsSetupTable);
		panelNEsParameters.get(0).setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		// Matches the caption panel's height to the first element panel's preferred height, which
		// is computed after its rows were initialized above.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNEsParameters.get(0).getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNEsParameters.get(0).getPreferredSize().height));
		panelERPSParamaters.add(columnsPanel, new GridBagConstraints(
	            0, 0, ONE_COLUMN, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Needed because components were removed and added after the container was shown.
		panelERPSParamaters.revalidate();
		panelERPSParamaters.repaint();
	}

	/**
	 * Fills the three panels from the model. Loop index 0 is the own element, shown in panel 1
	 * (the middle). Index 1 is the west neighbor, shown in panel 0, and index 2 is the east
	 * neighbor, shown in panel 2, so the display reads west, own, east.
	 */
	public void setSetupValuesNe() {
		ERPSConnectionTreeModel model = (ERPSConnectionTreeModel)this.model;
		if(model == null || currentNE == null)
			return;
		// The own element's VID, MEL and link ports are read once before the loop. The VID and MEL
		// serve as the reference values for highlighting neighbor mismatches.
		String key =  currentNE.getKey();
		Integer vid = model.getVID(key);
		Integer mel = model.getMEL(key);
		int tableIndex=0;
		CAid eastLink = model.getEastLink(key);
		CAid westLink = model.getWestLink(key);
		String secLable = "";
		for (int i =0; i < panelNEsParameters.size();i++) {
			// Key is reset on every pass. Neighbor passes replace it with the chassis id of the
			// element found on the port, and the isEmpty check below skips filling when no key was
			// set.
			key =  "";
			if (i==0){
				key =  currentNE.getKey(); //CurrentNe
				tableIndex=1;
				secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.Own");
			}
			else if (i==1){
				// The west neighbor is the detected Ethernet element that the model reports on the
				// own element's west link port.
				IDetectedEth lldpNE = model.getNeByPort(westLink);
				tableIndex=0;
				if (lldpNE == null){
					// When no neighbor is detected, the panel's value cells at index 0 are
					// cleared. Its status shows the model status looked up for the current key,
					// which is still the empty string here, and the header is blanked before
					// moving to the next element.
					clearValues(panelNEsParameters.get(tableIndex), 0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,model.getNEStatus(key)!=null ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""} );
					continue;
				}
				else {
					key = lldpNE.getChassisid();
					secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.WestNeighbor");
				}
			}
			else if (i==2){

				IDetectedEth lldpNE = model.getNeByPort(eastLink);
				tableIndex=2;
				if (lldpNE == null){
					clearValues(panelNEsParameters.get(tableIndex), 0);
					panelNEsParameters.get(tableIndex).setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,model.getNEStatus(key)!=null ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : "");
					panelNEsParameters.get(tableIndex).setSecondLevelColumns(new String[]{""} );
					continue;
				}
				else {
					key = lldpNE.getChassisid();
					secLable = GlobalResources.getLocalString("ERPSConnectionView.ColumnsTable.EastNeighbor");
				}
			}
			if (!key.isEmpty())
			{ 
				// When the key is the same String object as the global first element key, the
				// reference VID and MEL are reloaded for that key. The later != test on that key
				// also skips mismatch highlighting.
				if (key == GlobalResources.getFirstElemntkey())
				{
					vid = model.getVID(key);
					mel = model.getMEL(key);
				}
				LabelsToTablePanel panelParameters = panelNEsParameters.get(tableIndex);
				// The element key becomes the panel's second-level header, under a main label
				// reading Own, West neighbor or East neighbor.
				panelParameters.setSecondLevelColumns(new String[]{key});
				panelParameters.setMainColumnLabelText(secLable);
				boolean isAlarmed   = model.isERPSAlarmed(key);
				panelParameters.setValueTextAndValueToolTip(COLUMN_IS_ALARMED  ,0,isAlarmed?GlobalResources.getLocalString(BoolYN.YES):GlobalResources.getLocalString(BoolYN.NO));
				ObjectEnumerationType statusNe = model.getNEStatus(key);
				// For the own element, a logged-in status is shown as the localized status only
				// when LLDP is on. Otherwise an LLDP-off message is shown. Any other status is
				// shown as its localized text, or as unknown when there is none.
				if (i==0){
					if (statusNe != null && NEConnectionStatus.LOGGED_IN.getValue().equals(statusNe.getValue()) )
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,model.isLLDPOn()==BoolYN.YES? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key)):GlobalResources.getLocalString("ERPSConnectionView.LLDPOff"));
					else
						panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,model.getNEStatus(key)!=null ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
				}
				else if (key != null)
					panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,model.getNEStatus(key)!=null ? GlobalResources.getLocalString("NEConnectionStatus."+model.getNEStatus(key)) : GlobalResources.getLocalString("GeneralState.UNKNOWN"));
				else
					panelParameters.setValueTextAndValueToolTip(COLUMN_NE_STATUS,0,"");

				panelParameters.setValueTextAndValueToolTip(COLUMN_ERING_ID,0,model.getERingID(key)!=null ? model.getERingID(key):NOT_AVAILIABLE);
				if (key != GlobalResources.getFirstElemntkey())
				{
					// A neighbor VID is highlighted only when both it and the own VID exist and
					// their int values differ. For example, own VID 100 and neighbor VID 200 gives
					// a yellow cell, while a missing own VID leaves the cell white.
					if(model.getVID(key) != null && vid != null && vid.intValue() != model.getVID(key).intValue()) {
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID,0,model.getVID(key)!=null ? model.getVID(key):NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_VID, 0, colorMismatche);
					}
					else{
						panelParameters.setValueTextAndValueToolTip(COLUMN_VID,0,model.getVID(key)!=null ? model.getVID(key):NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_VID, 0, Color.white);
					}
					// A neighbor MEL cell turns yellow when it exists and the != test against the
					// own MEL object succeeds. Otherwise the background is reset to white, so a
					// highlight from an earlier refresh does not linger.
					if(model.getMEL(key) != null && mel != model.getMEL(key)) {
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL,0,model.getMEL(key)!=null ? model.getMEL(key):NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_MEL, 0, colorMismatche);
					}
					else{
						panelParameters.setValueTextAndValueToolTip(COLUMN_MEL,0,model.getMEL(key)!=null ? model.getMEL(key):NOT_AVAILIABLE);
						panelParameters.setValueLabelBackground(COLUMN_MEL, 0, Color.white);
					}
				}
				else {
					// The reference element shows its VID and MEL without any comparison or
					// background change.
					panelParameters.setValueTextAndValueToolTip(COLUMN_VID,0,model.getVID(key)!=null ? model.getVID(key):NOT_AVAILIABLE);
					panelParameters.setValueTextAndValueToolTip(COLUMN_MEL,0,model.getMEL(key)!=null ? model.getMEL(key):NOT_AVAILIABLE);
				}
				panelParameters.setValueTextAndValueToolTip(COLUMN_EAST_LINK,0,model.getEastLink(key)!=null ? model.getEastLink(key):NOT_AVAILIABLE);
				panelParameters.setValueTextAndValueToolTip(COLUMN_WEST_LINK,0,model.getWestLink(key)!=null ? model.getWestLink(key):NOT_AVAILIABLE);
				// Hold-off and guard values are scaled by 0.001 and shown with two decimals in
				// seconds. WTR and the other fields are shown as the model returns them.
				panelParameters.setValueTextAndValueToolTip(COLUMN_HOLD_OFF,0,model.getHoldOff(key)!=null ? getUnitParser(model.getHoldOff(key),MeasurementUnit.SEC,0.001,2) :NOT_AVAILIABLE);
				panelParameters.setValueTextAndValueToolTip(COLUMN_GUARD,0,model.getGuard(key) !=null ? getUnitParser(model.getGuard(key),MeasurementUnit.SEC,0.001,2):NOT_AVAILIABLE);
				panelParameters.setValueTextAndValueToolTip(COLUMN_WTR,0,model.getWtr(key)!=null ? model.getWtr(key):NOT_AVAILIABLE);
				panelParameters.setValueTextAndValueToolTip(COLUMN_RPL_PORT,0,model.getRplPort(key)!=null ? model.getRplPort(key):NOT_AVAILIABLE);
				// When an RPL role is known, it is appended in parentheses to the ERPS status,
				// giving text of the form status(role).
				ITL1Enumeration erpsRpl = model.getRplRole(key);
				if (erpsRpl!=null){
					panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS,0,model.getErpsStatus(key)!=null ? model.getErpsStatus(key)+ "("+erpsRpl+")":NOT_AVAILIABLE);
				}
				else {
					panelParameters.setValueTextAndValueToolTip(COLUMN_ERPS_STATUS,0,model.getErpsStatus(key)!=null ? model.getErpsStatus(key):NOT_AVAILIABLE);
				}
			}
		}
	}

	/**
	 * Formats a value for display. A null value gives an empty string. A non-Integer value gives
	 * its trimmed toString with no unit. An Integer is multiplied by the multiple, formatted with
	 * rightDigits decimals and followed by the localized unit when one is given. For example, 1500
	 * with 0.001 and 2 digits gives "1.50" plus the seconds unit.
	 */
	public String getUnitParser(
			Object value, MeasurementUnit measurementUnit, double multiple, int rightDigits) {
		// "measurementUnit" is the result MeasurementUnit.

		String str = "";

		if(value != null) {
			if(!(value instanceof Integer)) {
				str = value.toString().trim();
			}
			else {
				int intVal = ((Integer)value).intValue();
				double val = intVal;
				// check for zero so clean zero can be displayed (avoid 0.0
				// "problem")
				if(intVal != 0)
					val = multiple * intVal;
				// use a formatter to avoid long IEEE trash as in .6000000002
				Formatter formatter = new Formatter();
				// A format string such as "%.2f" rounds the product to the requested number of
				// decimals.
				str = formatter.format("%." + rightDigits + "f", val).toString();
				if(measurementUnit != null) {
					String unit = GlobalResources.getLocalString(measurementUnit);
					str += " " + unit;
				}
			}
		}
		return str;
	}

	/**
	 * Runs the model's ERPS refresh through a ProcessWindow showing the editing message. A TL1
	 * error raised while setting up the window is shown as an error dialog instead of being
	 * propagated.
	 */
	public void buttonRefresh_actionPerformed(ActionEvent e)  {
		try {
			ERPSConnectionTreeModel model = (ERPSConnectionTreeModel)getModel();
			// The ProcessWindow is built for the model's current element, which is read here
			// rather than from the currentNE field.
			ProcessWindow processWindow = new ProcessWindow(model.getCurrentNE());
			processWindow.start(new Runnable() {
				public void run() {
					model.refreshERPS();
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
		} catch (TL1ErrorException ex) {
			MessageDialog.showErrorDialog(ex.getTL1Error().getDescription());
		}
    }
}

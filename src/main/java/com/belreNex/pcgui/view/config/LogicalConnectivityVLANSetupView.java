/*
 * Shows and edits the VLAN setup of two network elements side by side: a header column of field
 * names, one table for the left element and one for the right, and an add/edit/delete button group
 * under each table. refreshFromModel rebuilds the columns through setSetupTabPanel before refresh
 * fills them, because the optional isolated-port and IGMP columns and their indexes are decided
 * there. refresh reads the selected element, VLAN and ports from the parent LogicalConnectionView,
 * checks the element's VLAN mode, and writes one row per port through
 * setSetupValuesNeAccordingVLAN. The button handlers first require DOT1Q mode. They then place the
 * chosen VLAN on the element's top frame as the connectivity object and open a dialog. Listeners
 * exist only after initButtonsActions has been called.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A ConfigView for the logical-connectivity screen. Its only outside source of selections is the
 * parent view passed to the constructor.
 */
public class LogicalConnectivityVLANSetupView extends ConfigView
{
	/**
	 * Holds the three left-side buttons. jbInit puts it in grid column 1 of the button strip,
	 * under the left table.
	 */
	private JPanel panelNE1ConfigureVLAN = new JPanel(new FlowLayout());
	private DynamicButton editLeftButton = new DynamicButton();
	private DynamicButton deleteLeftButton = new DynamicButton();
	private DynamicButton addLeftButton = new DynamicButton();
	
	/**
	 * Holds the three right-side buttons, placed in grid column 2 of the button strip, under the
	 * right table.
	 */
	private JPanel panelNE2ConfigureVLAN = new JPanel(new FlowLayout());
	private DynamicButton editRightButton = new DynamicButton();
	private DynamicButton deleteRightButton = new DynamicButton();
	private DynamicButton addRightButton = new DynamicButton();
	/**
	 * The VLAN taken from the parent's left or right panel by the most recent add, edit or delete
	 * handler. It is also the object handed to the dialog through setConnectivityObject.
	 */
	private IVLAN selectedVlan;

	
	private JPanel panelBottomVLANSetup = new JPanel(new FlowLayout());
	/**
	 * The left element's table. refresh writes two rows into it: locate 0 for the external port
	 * and locate 1 for the internal port.
	 */
	public LabelsToTablePanel panelNE1VLANSetupParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2VLANSetupParamaters = new LabelsToTablePanel(this);
	/**
	 * The header column of field names, laid out to the left of both value tables.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	private static final int WIDTH_COLUMN_PANEL = 67;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 40;
	/**
	 * Fixed column indexes for the three columns that are always present, in the order
	 * setSetupTabPanel adds their labels.
	 */
	private static final int COLUMN_VLAN_VID = 0; 
	private static final int COLUMN_VLAN_MEMBERSHIP = 1;
	private static final int COLUMN_VLAN_TYPE = 2;
	/**
	 * The isolated-ports column, when present, is always the fourth column (index 3).
	 */
	private static int COLUMN_ISOLATED_PORTS_INDEX = 3;	
	/**
	 * Recomputed by setSetupTabPanel. It becomes 4 when the isolated-ports column is present and 3
	 * when it is not. It is static, so the last value computed is shared by every instance.
	 */
	private static int COLUMN_IGMP_SNOOPING_INDEX = 4;
	
	private static final String UNTAGGED = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.Untagged"); 
	private static final String TAGGED = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.Tagged"); 
	private static final String STACKED = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.Stacked"); 
	private static final String ISOLATED_PORTS_COLUMN = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.IsolatedPorts");
	private static final String IGMP_SNOOPING_COLUMN = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.IGMPSnooping");

	
	/**
	 * Parent view that supplies the selected element keys, the selected VLANs, the selected
	 * internal and external ports, the CPE check and the VLAN combo handlers.
	 */
	private final LogicalConnectionView logicalViewParanet;
	/**
	 * Set only by setSetupTabPanel. Read before writing or clearing the optional cells, so an
	 * absent column is never addressed.
	 */
	private boolean isIsolatedPortColumnExist = false;
	private boolean isIGMPColumnExist = false;

	/**
	 * The title is a MessageFormat pattern from the localized resources. A failure inside jbInit
	 * is printed and swallowed, so the view can still be built with a partial layout.
	 */
	public LogicalConnectivityVLANSetupView(LogicalConnectionView newLogicalViewParanet)
	{
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);

		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.TitleFormat"));
		
		this.logicalViewParanet = newLogicalViewParanet;
		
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
	 * Lays out the view as a two-row grid: a scroll pane on row 0 holding panelBottomVLANSetup,
	 * and a button strip on row 2. The tables are not built here; setSetupTabPanel adds them
	 * later, once the model is known.
	 */
	private void jbInit() throws Exception
	{
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();

		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setLayout(new GridBagLayout());
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomVLANSetup.setLayout(new GridBagLayout());
		scrollBottomPanel.setMinimumSize(new Dimension(220, 40));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomVLANSetup);
		scrollBottomPanel.getViewport().add(panelBottomVLANSetup);
		initLeftButtonPanel();
		initRightButtonPanel();

		// Weight 1.0 in both directions with horizontal fill lets the table area take the width
		// and any extra height. The 10-pixel right inset keeps it off the view's edge.
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// A fixed 105x30 filler in column 0 of the button strip, so the two button groups start in
		// columns 1 and 2.
		panelButton0.setPreferredSize(new Dimension(105, 30));
		panelButton0.setMinimumSize(new Dimension(105, 30));
		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
		panelButtonBottom.add(panelNE1ConfigureVLAN, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
		panelButtonBottom.add(panelNE2ConfigureVLAN, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
	}
	
	/**
	 * Sets the localized labels and narrow margins on the right add/edit/delete buttons and adds
	 * them to their flow panel in that order. The listeners are attached separately by
	 * initButtonsActions.
	 */
	public void initRightButtonPanel()
	{
		panelNE2ConfigureVLAN.setOpaque(false);
	
		addRightButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
		editRightButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		deleteRightButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
		
		addRightButton.setMargin(new Insets(1, 2, 1, 2));	
		editRightButton.setMargin(new Insets(1, 2, 1, 2));
		deleteRightButton.setMargin(new Insets(1, 2, 1, 2));

		panelNE2ConfigureVLAN.add(addRightButton, null);
		panelNE2ConfigureVLAN.add(editRightButton, null);
		panelNE2ConfigureVLAN.add(deleteRightButton, null);
	}
	

	/**
	 * Same as initRightButtonPanel, but for the left element's buttons.
	 */
	public void initLeftButtonPanel()
	{
		panelNE1ConfigureVLAN.setOpaque(false);

		addLeftButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
		editLeftButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		deleteLeftButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
		
		addLeftButton.setMargin(new Insets(1, 2, 1, 2));	
		editLeftButton.setMargin(new Insets(1, 2, 1, 2));
		deleteLeftButton.setMargin(new Insets(1, 2, 1, 2));

		panelNE1ConfigureVLAN.add(addLeftButton, null);
		panelNE1ConfigureVLAN.add(editLeftButton, null);
		panelNE1ConfigureVLAN.add(deleteLeftButton, null);

	}

	/**
	 * Rebuilds the header column and both value tables from scratch, so it is safe to call on
	 * every model refresh. The column list always starts with VID, membership and type. Isolated
	 * ports and IGMP snooping are added only when the model reports support for them, and the
	 * matching flags and index are updated to agree.
	 */
	public void setSetupTabPanel()
	{
		// The three panels are emptied first so that repeated refreshes do not stack old labels on
		// top of the new ones.
		columnsPanel.removeAll();
		panelNE1VLANSetupParamaters.removeAll();
		panelNE2VLANSetupParamaters.removeAll();
		String[] columnsSetupTable = {GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.VID"),
										GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Membership"),
										GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Type")};
		
		ArrayList<Object> tempCol= new ArrayList<Object>();
		for (int i = 0 ; i < columnsSetupTable.length ; i++)
		{
			tempCol.add(columnsSetupTable[i]);
		}

		
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel)getModel());
		// Support is checked once on the model here. setSetupValuesNeAccordingVLAN later checks
		// each element separately and writes a not-available string when an element lacks the
		// feature while the column exists.
		if (model.isSupportedFeat(SupportItem.VLAN_ISOLATED_PORT))
		{	
			tempCol.add(ISOLATED_PORTS_COLUMN);
			setIsolatedPortColumnExist(true);
		}
		else{
			setIsolatedPortColumnExist(false);
		}
		
		if (model.isSupportedFeat(SupportItem.IGMP))
		{
			tempCol.add(IGMP_SNOOPING_COLUMN);
			setIGMPColumnExist(true);
			// The IGMP column is always the last column added. Example: with isolated ports
			// supported the list has 5 entries and the index is 4; without it the list has 4
			// entries and the index is 3.
			COLUMN_IGMP_SNOOPING_INDEX = tempCol.size()-1;
		}
		else{
			setIGMPColumnExist(false);
		}

		columnsSetupTable = new String[tempCol.size()];
		tempCol.toArray(columnsSetupTable);
		
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false,true,false,true);


		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);

		// Both element tables get the same column count as the header. refresh writes locate
		// positions 0 and 1 into them.
		panelNE1VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length,2,false,false,null);
		panelNE2VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length,2,false,false,null);
		
		
		// The header column is pinned to 67 pixels wide. Its height is copied from the left
		// table's preferred height, which is only meaningful after initLabelsInTables has run.
		columnsPanel.setPreferredSize(new Dimension(67,panelNE1VLANSetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(67,panelNE1VLANSetupParamaters.getPreferredSize().height));
		panelNE1VLANSetupParamaters.setColumnsFields(columnsSetupTable);
		panelNE1VLANSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		panelNE1VLANSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);			
		panelNE2VLANSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);

			
		panelBottomVLANSetup.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomVLANSetup.add(panelNE1VLANSetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The right table gets a 20-pixel left inset, so the two element tables are visibly
		// separated.
		panelBottomVLANSetup.add(panelNE2VLANSetupParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

	}

	/**
	 * Runs the base refresh, then rebuilds the column layout. Cell values are filled only while
	 * the view is on screen.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		setSetupTabPanel();
		if (isShowing())
		{
			refresh();
		}
	}
	
	/**
	 * Fills both tables from the current selections. The left element is processed first. If its
	 * VLAN mode is DOT1Q, its buttons are enabled and both port rows are written. If the mode is
	 * DOT1D, its buttons are disabled. If there is no mode, both are left unchanged. The right
	 * element is processed only when the parent reports a CPE and its mode is known. Otherwise, an
	 * empty right-hand element combo disables the right buttons.
	 */
	public void refresh()
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if (model == null)
		{
			return;
		}

		VlanMode vlanMode= model.getVlanMode((String)logicalViewParanet.logicalViewPanel.getSelectedNE1());
			
		// Setting panel values
		if (vlanMode !=null && vlanMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
		{
			setVlansNE1ButtonsState(true);
			// locate 0 takes the external port and locate 1 takes the internal port. The right
			// element below uses the same mapping, with the two calls in the opposite order.
			setSetupValuesNeAccordingVLAN((String)logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1,0, logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(), logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedExtPort());
			setSetupValuesNeAccordingVLAN((String)logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1,1, logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(), logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedIntPort());
		}
		else if (vlanMode !=null && vlanMode.getTl1value().equals(VlanMode.DOT1D.getTl1value()))
			{
				setVlansNE1ButtonsState(false);
			}
	
		vlanMode= model.getVlanMode((String)logicalViewParanet.logicalViewPanel.getSelectedNE2());
			//Setting panel value
		if (logicalViewParanet.hasCpe() && vlanMode !=null)
		{
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null && vlanMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
			{
				setVlansNE2ButtonsState(true);
				setSetupValuesNeAccordingVLAN((String)logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 1, logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan(), logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedIntPort());
				setSetupValuesNeAccordingVLAN((String)logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0, logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan(), logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedExtPort());
			}
			else if(logicalViewParanet.logicalViewPanel.getSelectedNE2() != null && vlanMode.getTl1value().equals(VlanMode.DOT1D.getTl1value()))
				{
					setVlansNE2ButtonsState(false);
				}
		}
		else if (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount()<1)
		{
			setVlansNE2ButtonsState(false);
		}

	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
	}

	
	/**
	 * Delegates to the model field inherited from ConfigView rather than calling getModel().
	 */
	public IMetaLightNE getMetaLightNE()
	{
		return model.getMetaLightNE();
	}

	public void setVersionSupport(MLSupport ver)
	{
	
	}
	
	/**
	 * Writes one row (locate) of one element's table (neIndex 1 means left, any other value means
	 * right). key identifies the element in the model, vlan must be an IVLAN and aid a CAid port.
	 * If the model, VLAN or port is missing, the row is blanked through clearValues instead.
	 */
	public void setSetupValuesNeAccordingVLAN(String key, int neIndex, int locate, Object vlan, Object aid)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if (model == null || vlan == null || aid == null)
		{
			clearValues(neIndex,locate);
		}
		else
		{
			// The VID is read once and used for every model lookup below, so all cells in the row
			// describe the same VLAN.
			Integer vid= ((IVLAN) vlan).getVID();
			CAid ethAid =(CAid)aid;
			if (neIndex==1)
			{
				panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid);
				if (aid!=null)
				{
					String membership = null;
					// The first matching membership wins, checked in the order tagged, untagged,
					// stacked. A port matching none of them shows the model's not-available
					// string.
					if (model.isPortTagged(key, vid, ethAid))
					{
						membership = TAGGED;
					}
					else if (model.isPortUnTagged(key, vid, ethAid))
					{
						membership = UNTAGGED;
					}
					else if (model.isPortStacked(key, vid, ethAid))
					{
						membership = STACKED;
					}
					panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, membership ==null?model.getNotAvailableString():membership);
				}
				StringEnumeration type = model.getVLANType(key, vid);
				// A VLAN whose type prints as MGMT cannot be deleted from this view, so the left
				// delete button is disabled. Any other type, or no type, enables it. Because each
				// refresh call updates the button, the state follows the most recently written
				// row.
				if (type!=null && type.toString().equals("MGMT"))
				{
					deleteLeftButton.setEnabled(false);
				}
				else
				{
					deleteLeftButton.setEnabled(true);
				}
				panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE,locate,type==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, type));
				panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, type==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, type));
				// Per-element support is checked here, while the column itself exists when the
				// model-wide check in setSetupTabPanel passed. This lets one element show
				// not-available while the other shows a real value.
				if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.VLAN_ISOLATED_PORT))
				{
					BoolYN isIsolatedPort = model.getVLANIsolatedPort(key, vid);
					String isolatedPortStr = "";
					// A true flag shows the localized all-HSL text and a false flag shows the
					// localized AIDPrefix.NONE text. An unknown flag leaves the cell as an empty
					// string.
					if (isIsolatedPort!=null)
					{
						if (isIsolatedPort.booleanValue())
						{
							isolatedPortStr = GlobalResources.getLocalString("GeneralState.AllHSL");
						}
						else
						{
							isolatedPortStr = GlobalResources.getLocalString(AIDPrefix.NONE);
						}					
					}
					if (isIsolatedPortColumnExist())
					{
						panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, isolatedPortStr);
					}
				}
				else if (isIsolatedPortColumnExist())
						{
							panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, model.getNotAvailableString());
						}

				if (model.isSupportedFeat(SupportItem.IGMP))
				{
					BoolYN isIgmp = model.getIGMPSnoopingOnVLAN(key, vid);
					// Defaults to the localized Disabled text, so a VLAN with no IGMP snooping
					// value reads as disabled rather than blank.
					String strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");

					if (isIgmp!=null)
					{
						if (isIgmp.booleanValue())
						{
							strIgmp = GlobalResources.getLocalString("GeneralState.Enabled");
						}
						else
						{
							strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");
						}
					}
					if (isIGMPColumnExist())
					{
						panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,strIgmp);
					}
			}
			else if (isIGMPColumnExist())
				{
					panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,model.getNotAvailableString());
				}
			}
			else
			{
				panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid);
				if (aid!=null)
				{
					String membership = null;
					// Membership uses the same tagged, untagged, stacked order as the left side.
					if (ethAid!=null)
					{
						if (model.isPortTagged(key, vid, ethAid))
						{
							membership = TAGGED;
						}
						else if (model.isPortUnTagged(key, vid, ethAid))
						{
							membership = UNTAGGED;
						}
						else if (model.isPortStacked(key, vid, ethAid))
						{
							membership = STACKED;
						}
					}
					panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP,locate,membership ==null?model.getNotAvailableString():membership);
				}
				StringEnumeration type = model.getVLANType(key, vid);
				// On the right side a null type leaves the delete button unchanged. A non-MGMT
				// type enables it and an MGMT type disables it.
				if (type!=null)
				{
					if (type!=null && type.toString().equals(VLANType.MGMT.toString()))
					{
						deleteRightButton.setEnabled(false);
					}
					else
					{
						deleteRightButton.setEnabled(true);
					}
				}
				
				panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE,locate,type==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, type));
				if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.VLAN_ISOLATED_PORT))
				{
					BoolYN isIsolatedPort = model.getVLANIsolatedPort(key, vid);
					String isolatedPortStr = "";
					if (isIsolatedPort!=null)
					{
						if (isIsolatedPort.booleanValue())
						{
							isolatedPortStr = GlobalResources.getLocalString("GeneralState.AllHSL");
						}
						else
						{
							isolatedPortStr = GlobalResources.getLocalString(AIDPrefix.NONE);
						}					
					}
					if (isIsolatedPortColumnExist())
					{
						panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, isolatedPortStr);
					}
				}
				else if (isIsolatedPortColumnExist())
					{
						panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, model.getNotAvailableString());	
					}

				if (model.isSupportedFeat(SupportItem.IGMP))
				{
					BoolYN isIgmp = model.getIGMPSnoopingOnVLAN(key, vid);
					String strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");
																										
					if (isIgmp!=null)
					{
						if (isIgmp.booleanValue())
						{
							strIgmp = GlobalResources.getLocalString("GeneralState.Enabled");
						}
						else
						{
							strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");
						}
					}
					if (isIGMPColumnExist())
					{
						panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,strIgmp);	
					}
				}
				else if (isIGMPColumnExist())
					{
						panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,model.getNotAvailableString());
					}				
			}
			// Without a CPE all three right buttons are disabled after every row update. This
			// overrides the delete-button state set above when the right side was written.
			if (!logicalViewParanet.hasCpe())
			{
				editRightButton.setEnabled(false);
				deleteRightButton.setEnabled(false);
				addRightButton.setEnabled(false);
			}
		}
	}
		
	/**
	 * Blanks one row of one table, using the same neIndex convention as
	 * setSetupValuesNeAccordingVLAN. The optional cells are cleared only when their columns exist,
	 * because their indexes are valid only then.
	 */
	public void clearValues(int neIndex, int locate)
	{
		if(neIndex==1)
		{
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, "");
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, "");
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, "");
			
			if (isIGMPColumnExist())
			{
				panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,"");	
			}
			if (isIsolatedPortColumnExist())
			{
				panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, "");	
			}
		}
		else
		{
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, "");
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, "");
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, "");
			if (isIGMPColumnExist())
			{
				panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate,"");	
			}
			if (isIsolatedPortColumnExist())
			{
				panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, "");	
			}

		}
			
	}
	
	private String getPortsAsString(CAid [] value)
	{
		if(value!=null)
		{
			CAid aids[]= value;
			CAid hsl = null;
			StringBuffer buff= new StringBuffer();
			for(int i=0; i<aids.length; i++)
			{
				if(buff.length()>0)
					buff.append(", ");
				buff.append(aids[i].toString());
			}
			if(hsl!=null && buff.length()>0)
			{
				return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"), buff, hsl);
			}		
			else if(hsl!=null)
			{
				return("("+hsl+")");
			}
			return buff.toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * Returns the VLAN currently selected in the parent's left panel, cast to IVLAN. It is null
	 * when nothing is selected.
	 */
	public IVLAN getLeftVlan()
	{
		IVLAN leftVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan();
		return leftVlan;
	}

	public IVLAN getRightVlan()
	{
		IVLAN rightVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan();
		return rightVlan;
	}
	
	/**
	 * The left element key comes from the left panel's own selection, while refresh uses the
	 * parent panel's getSelectedNE1.
	 */
	public String getLeftNEKey()
	{
		return (String) (logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedNE());
	}
	
	public String getRightNEKey()
	{	
		return (String) (logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedNE());
	}
	
	/**
	 * Returns true only when the element's VLAN mode prints the same as DOT1Q. When the mode is
	 * unknown, an error dialog is shown and false is returned. Any other known mode returns false
	 * with no dialog.
	 */
	public boolean checkVlanModeAsDOT1Qbridge(String neKey)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if (model.getVlanMode(neKey)!=null)
		{
			if (model.getVlanMode(neKey).toString().equals(VlanMode.DOT1Q.toString()))
			{
				return true;
			}
		}
		else
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ErrorMsg.DOT1D"));
		}
		return false;
	}

	
	/**
	 * Chooses the base dialog name for add and edit. An element whose jar version is "Ver5" (case
	 * ignored) gets VLANConfigurationDialogContent; all others get AddVLANDialogContent. The name
	 * is then passed through getDialogVersionToLoad.
	 */
	public String getVlanDialog(String neKey)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if ("Ver5".equalsIgnoreCase(model.getJarVersion(neKey)))
		{
			return "VLANConfigurationDialogContent";
		}
		else
		{
			return "AddVLANDialogContent";			
		}		
	}
	
	/**
	 * Opens the add-VLAN dialog for the left or right element. It refuses, and disables that
	 * side's buttons, unless the element is in DOT1Q mode. The selected VLAN, possibly null, is
	 * set as the top frame's connectivity object for the dialog to read, then cleared again once
	 * the dialog call returns. The parent's VLAN combo handler then reloads that side.
	 */
	public void addButton_actionPerformed(ActionEvent evt, boolean isRight)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		String dialogToLoad = "";
		if (isRight)
		{
			if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
			{
				setVlansNE2ButtonsState(false);
				// This early return also skips clearDialogVertionToLoad, which is needed only
				// after getDialogVersionToLoad has been called.
				return;
			}
			else
			{
				setVlansNE2ButtonsState(true);
			}
			selectedVlan = getRightVlan();
			String neKey = getRightNEKey();

			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey)); 
			model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
			doInvokeDialog(neKey, model.getNE(neKey), true, new String[]{dialogToLoad} , this);
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
			logicalViewParanet.comboBoxNE2VLAN_actionPerformed();
				
		}
		else
		{
			if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
			{
				setVlansNE1ButtonsState(false);
				return;
			}
			else
			{
				setVlansNE1ButtonsState(true);
			}
			selectedVlan = getLeftVlan();			
			String neKey = getLeftNEKey();
			
			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey)); 
			model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
			doInvokeDialog(neKey, model.getNE(neKey), false,  new String[]{dialogToLoad}, this);
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
			logicalViewParanet.comboBoxNE1VLAN_actionPerformed();
		}
		// Runs after either branch, so the dialog version chosen by getDialogVersionToLoad does
		// not carry over to the next dialog.
		model.clearDialogVertionToLoad();
	}

	/**
	 * Opens the edit dialog for the selected VLAN on one side, after the same DOT1Q check as add.
	 * Nothing happens when no VLAN is selected. ERPS VLANs use VLANERPSDialogContent; other VLANs
	 * use the dialog from getVlanDialog. "EDIT" is passed as a second dialog argument, and the
	 * side's VLAN combo is reloaded afterwards.
	 */
	public void editButton_actionPerformed(ActionEvent evt, boolean isRight)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		String dialogToLoad = "";
		if (isRight)
		{
			if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
			{
				setVlansNE2ButtonsState(false);
				return;
			}
			else
			{
				setVlansNE2ButtonsState(true);
			}
			
			selectedVlan = getRightVlan();
			
			String neKey = getRightNEKey();

			// The null check must come before the type check, because selectedVlan.getType() is
			// dereferenced next.
			if (selectedVlan == null)
			{
				return;
			}
			if (VLANType.ERPS.getValue().equals(selectedVlan.getType().getValue()))
			{
				dialogToLoad = model.getDialogVersionToLoad(neKey, "VLANERPSDialogContent");				
			}
			else
			{
				dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey)); 				
			}
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
			doInvokeDialog(neKey, model.getNE(getRightNEKey()), true,  new String[]{dialogToLoad,"EDIT"}, this);
			logicalViewParanet.comboBoxNE2VLAN_actionPerformed();
		}
		else
		{
			if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
			{
				setVlansNE1ButtonsState(false);
				return;
			}
			else
			{
				setVlansNE1ButtonsState(true);
			}

			String neKey = getLeftNEKey();
			selectedVlan = getLeftVlan();
			if (selectedVlan == null)
			{
				return;
			}
			if (VLANType.ERPS.getValue().equals(selectedVlan.getType().getValue()))
			{
				dialogToLoad = model.getDialogVersionToLoad(neKey, "VLANERPSDialogContent");				
			}
			else
			{
				dialogToLoad = model.getDialogVersionToLoad(getLeftNEKey(), getVlanDialog(neKey)); 				
			}
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);	
			doInvokeDialog(getLeftNEKey(), model.getNE(neKey), false,  new String[]{dialogToLoad,"EDIT"}, this);
			logicalViewParanet.comboBoxNE1VLAN_actionPerformed();
		}
		model.clearDialogVertionToLoad();
	}

	/**
	 * Opens DeleteVLANDialogContent for the selected VLAN on one side, after the DOT1Q check. The
	 * connectivity object is set before the dialog and reset to null after it. Unlike add and
	 * edit, this handler does not call the parent's combo handler afterwards.
	 */
	public void deleteButton_actionPerformed(ActionEvent evt, boolean isRight)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		String dialogToLoad = "";
		if (isRight)
		{
			if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
			{
				setVlansNE2ButtonsState(false);
				return;
			}
			else
			{
				setVlansNE2ButtonsState(true);
			}
			
			selectedVlan = getRightVlan();
			
			dialogToLoad = model.getDialogVersionToLoad(getRightNEKey(), "DeleteVLANDialogContent"); 				
			model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);	
			doInvokeDialog(getRightNEKey(), model.getNE(getRightNEKey()), true, new String[]{dialogToLoad}, this);
			model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
		}
		else
		{
			if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
			{
				setVlansNE1ButtonsState(false);
				return;
			}
			else
			{
				setVlansNE1ButtonsState(true);
			}
			
			selectedVlan = getLeftVlan();

			dialogToLoad = model.getDialogVersionToLoad(getLeftNEKey(), "DeleteVLANDialogContent"); 				
			model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
			doInvokeDialog(getLeftNEKey(), model.getNE(getLeftNEKey()), false,  new String[]{dialogToLoad}, this);
			model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
		}
		model.clearDialogVertionToLoad();
	}
	
	/**
	 * Enables or disables all three left buttons together. refresh, the DOT1Q check in each
	 * handler and the caller all use it.
	 */
	public void setVlansNE1ButtonsState(boolean isEnable)
	{
		addLeftButton.setEnabled(isEnable);
		editLeftButton.setEnabled(isEnable);
		deleteLeftButton.setEnabled(isEnable);
	}
	
	public void setVlansNE2ButtonsState(boolean isEnable)
	{
		addRightButton.setEnabled(isEnable);
		editRightButton.setEnabled(isEnable);
		deleteRightButton.setEnabled(isEnable);
	}


	/**
	 * After the base cleanup, drops this view's references to the header column and the two
	 * tables.
	 */
	public void destroy()
	{
		super.destroy();
		if (panelNE1VLANSetupParamaters != null)
		{
			panelNE1VLANSetupParamaters =null;
		}
		if (panelNE2VLANSetupParamaters != null)
		{
			panelNE2VLANSetupParamaters = null;
		}
		if (columnsPanel != null)
		{
			columnsPanel = null;
		}
	}

	public boolean isIsolatedPortColumnExist() {
		return isIsolatedPortColumnExist;
	}

	public void setIsolatedPortColumnExist(boolean isIsolatedPortColumnExist) {
		this.isIsolatedPortColumnExist = isIsolatedPortColumnExist;
	}

	public boolean isIGMPColumnExist() {
		return isIGMPColumnExist;
	}

	public void setIGMPColumnExist(boolean isIGMPColumnExist) {
		this.isIGMPColumnExist = isIGMPColumnExist;
	}


	/**
	 * Attaches one listener to each of the six buttons. Each listener forwards to the shared add,
	 * edit or delete handler with the side flag: false for the left buttons and true for the
	 * right.
	 */
	public void initButtonsActions()
	{
		boolean isErpsLeft = false;
		// A VLAN is treated as ERPS when its type value equals VLANType.ERPS's value. A side with
		// no selection counts as not ERPS.
		if (getLeftVlan()!=null)
		{
			isErpsLeft = VLANType.ERPS.getValue().equals(getLeftVlan().getType().getValue());
		}

		boolean isErpsRight = false;
		if (getRightVlan()!=null)
		{
			isErpsRight = VLANType.ERPS.getValue().equals(getRightVlan().getType().getValue());
		}
		
		String editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN);
		String addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN);
		String deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN);
	
		if (isErpsLeft)
		{
			addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS);
			editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS);
			deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
		}
	
		
		editLeftButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editButton_actionPerformed(e, false);
			}
		});
		
		deleteLeftButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteButton_actionPerformed(e, false);
			}
		});
		
		addLeftButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addButton_actionPerformed(e, false);
			}
		});

		editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN);
		addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN);
		deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN);
		if (isErpsRight)
		{
			addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS);
			editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS);
			deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
		}
	
		
		editRightButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editButton_actionPerformed(e, true);
			}
		});
		
		deleteRightButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteButton_actionPerformed(e, true);
			}
		});

		addRightButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addButton_actionPerformed(e, true);
			}
		});
	}
	

}

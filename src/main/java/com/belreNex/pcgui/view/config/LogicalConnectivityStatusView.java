package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivityStatusView extends ConfigView 
{
	//bottom block
	private final JPanel panelBottomSetup = new JPanel(new FlowLayout());
	/**
	 * a Labels To Table Panel for setup in NE1 in the logical connection view
	 */
	public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);
	
	/**
	 * a Labels To Table Panel for setup in NE2 in the logical connection view
	 */
	public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this);
	

	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_COLUMN_PANEL = 230;
	private static final int COLUMN_SETUP_PORT = 0;
	private static final int COLUMN_SETUP_VLAN = 1;
	private static final int COLUMN_SETUP_PORT_TAG = 2;
	private static final int COLUMN_SETUP_PORT_SPEED = 3;
	private static final int COLUMN_SETUP_PORT_MODE = 4;
	
	/**
	 * Constructor
	 */
	public LogicalConnectivityStatusView() 
	{
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		// The tab title pattern is read from the localized resources once, at construction.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabStatus"));
		
		try 
		{
			// A failure while building the layout is only printed, so the view is still
			// constructed, possibly with a partial layout.
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		FlowLayout flowLayout1 = new FlowLayout();
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		
		//bottom block setup (NE setup info)
		panelBottomSetup.setOpaque(true);
		panelBottomSetup.setLayout(new GridBagLayout());
		panelBottomSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		setSetupTabPanel();
		
		add(panelBottomSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * sets the Setup tab entities
	 */
	public void setSetupTabPanel()
	{
		// The order of these headers must match the COLUMN_SETUP_* indexes, from port at 0 to port
		// mode at 4. The third header reuses the Port text for the port tag column.
		String[] columnsSetupTable = {
				GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Port"),
				GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Vlan"),
				GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Port"),
				GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.PortSpeed"),
				GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.PortMode"),							
		};
		
		//NE1
		panelNE1SetupParamaters.initLabelsInTables(5,2,false,true,null);
		
		// NE2 gets the same 5 by 2 grid as NE1 but with the fourth flag false, and no column
		// header texts are set on it below, so its values line up beside the NE1 headers.
		panelNE2SetupParamaters.initLabelsInTables(5,2,false,false,null);
		
		//align setup columns
		panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		
		//make the value label has a border in a diffrent color from "back ground" color
		panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		//paint in the boarder a diffrent color in the name list
		panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		//paint in the boarder a diffrent color in the NE2 value labels
		panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		//add the column setup panels
		panelBottomSetup.add(panelNE1SetupParamaters,  
								new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
							     ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// The 5 pixel left inset keeps a gap between the NE1 and NE2 panels placed side by side in
		// one row.
		panelBottomSetup.add(panelNE2SetupParamaters,
								new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
							     ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	}
	
	/**
	 * sets the Status tab entities
	 */
	public void setStatusTabPanel()
	{
		
	}
	
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
	}
	
	public void refresh()
	{
		// The returned model is discarded, so this call has no visible effect here.
		getModel();
	}
	
	/**
	 * set the model object
	 * @param model object
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) 
	{
		super.setModelObject(model);
	}
	
	public IMetaLightNE getMetaLightNE()
	{
		return model.getMetaLightNE();
	}

	/**
	 * To view a relevant graphical interface,
	 * according to the software version, perform upgrade here
	 */
	@Override
	public void setVersionSupport(MLSupport ver) 
	{
		
	}

	/**
	 * To view a setup VLAN value of a NE value in the network
	 * @param neIndex NE index, value is either 1 or 2
	 * @param locate value of the row from where the value has located
	 * @param vlan value of a VLAN name,
	 */
	public void setSetupValuesNeAccordingVlan(int neIndex, int locate, VLAN vlan)
	{
		if (neIndex==1)
		{
			// Any neIndex other than 1 fills the NE2 panel, so 2 and any out-of-range index both
			// land here.
			panelNE1SetupParamaters.setValueText(LogicalConnectivityStatusView.COLUMN_SETUP_VLAN, locate, vlan);
		}
		else
		{
			panelNE2SetupParamaters.setValueText(LogicalConnectivityStatusView.COLUMN_SETUP_VLAN, locate, vlan);
		}
	}
	
	/**
	 * Sets the port value of a NE in the given row; only NE1 is filled
	 * @param verNetworkElement the version NE
	 * @param neIndex being 1 or 2
	 */
	public void setSetupValuesNeAccordingPort(VersionNetworkElement verNetworkElement, int neIndex, int locate, CAid ethernetPort)
	{
		// The cast assumes this view's model is a MultiNeConnectionTreeModel; another
		// ConfigScreenModel type would throw ClassCastException here.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		// With no model yet set, the port cell is left untouched rather than failing.
		if (model == null)
		{
			return;
		}
		
		// Only NE1 gets the port value; a call with neIndex 2 clears nothing and returns having
		// written nothing.
		if (neIndex==1)
		{
			// ethernetPort must be non-null, since toString is called on it directly.
			panelNE1SetupParamaters.setValueText(LogicalConnectivityStatusView.COLUMN_SETUP_PORT, locate, ethernetPort.toString());
		}
	}
}

/*
 * Shows clock-synchronization and SSM parameters for the ports picked in a parent connection view,
 * laid out as one row-label column beside two value panels, NE1 and NE2. Construction builds the
 * label column and both value panels. refresh then reads the selected NE and ports from the
 * parent's combo boxes and calls setSetupValuesNeAccordingPort for each NE and position. That
 * method either blanks one value position through clearValues or fills it from the
 * MultiNeDSx1ConnectionTreeModel. Position 1 holds the internal-port selection and position 0 the
 * external-port selection, so each panel shows two ports side by side.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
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

public class LogicalConnectivityDSX1SyncESSMView  extends ConfigView{

    /**
     * The FlowLayout given here is replaced by a GridBagLayout in jbInit. setSetupTabPanel then
     * places the label column and the two value panels in grid columns 0, 1 and 2 of this panel.
     */
    private final JPanel panelBottomSyncESSMParamaters = new JPanel(new FlowLayout());
    public LabelsToTablePanel panelNE1SyncESSMParamaters = new LabelsToTablePanel(this);
    public LabelsToTablePanel panelNE2SyncESSMParamaters = new LabelsToTablePanel(this);
    /**
     * Holds only the row labels. It is shared by both value panels, so its rows must line up with
     * theirs.
     */
    public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
    
    /**
     * Each index must equal the position of its label in the array built by setSetupTabPanel. For
     * example, index 7 must stay "ssmQLOut" and index 8 "ssmQOutState". The status cell is written
     * with the literal 1, so that value must not move either.
     */
    private static final int COLUMN_STATE = 0;				// General state, enabled or disabled.
    private static final int COLUMN_STATUS = 1;
    private static final int COLUMN_ETHERNET_RX = 2;
    private static final int COLUMN_ETHERNET_TX = 3;
    private static final int COLUMN_CLOCK_SOURCE = 4;		// Is the DSX1 used as the primary/secondary source of external clock.
    private static final int COLUMN_SSM_QALITY_LEVEL = 5;	// The configured SSM quality level.
    private static final int COLUMN_SSM_QL_ACTUAL_INPUT = 6;// Current SSM input status.
    private static final int COLUMN_SSM_QL_OUTPUT = 7;		// Is SSM info allowed to be transmitted over the connected port.
    private static final int COLUMN_SSM_QL_ACTUAL_OUTPUT = 8;// Current SSM output status.
    
	private static final int HEIGHT_DESCRIPTION = 20;
	/**
	 * Fixes the label column at 65 pixels wide for its preferred, minimum and maximum size. Its
	 * height comes from the NE1 panel.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 20;
	/**
	 * Source of the NE and port selections. refresh skips every update when this is null, but the
	 * fill methods read it without a check.
	 */
	private final ClockSynchConnectionView logicalViewParanet;
	 
    /**
     * jbInit exceptions are printed and not rethrown, so construction finishes even if layout
     * stops partway.
     */
    public LogicalConnectivityDSX1SyncESSMView(ClockSynchConnectionView newLogicalViewParanet){
    	super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.TitleFormat"));
    	logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        FlowLayout flowLayout1 = new FlowLayout();    
    	JPanel panelButton0 = new JPanel(); 
    	JPanel panelButton1	= new JPanel();
    	JPanel panelButton2	= new JPanel();
        JPanel panelButtonBottom = new JPanel(new FlowLayout());
        setLayout(new GridBagLayout());
    	panelButtonBottom.setLayout(new GridBagLayout());
        setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomSyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        flowLayout1.setHgap(10);
        panelBottomSyncESSMParamaters.setOpaque(true);
        panelBottomSyncESSMParamaters.setLayout(new GridBagLayout());
        
        // Must run before the holder panel is added to this view below, because it fills that
        // panel with the label column and both value panels.
        this.setSetupTabPanel();
        panelButton0.setPreferredSize(new Dimension(45, 20));
        panelButton0.setMinimumSize(new Dimension(45, 20));
        panelButton1.setPreferredSize(new Dimension(120, 20));
        panelButton1.setMinimumSize(new Dimension(120, 20));
        panelButton2.setPreferredSize(new Dimension(120, 20));
        panelButton2.setMinimumSize(new Dimension(120, 20));
        panelButton0.setLayout(new GridBagLayout());
        panelButton1.setLayout(new GridBagLayout());
        panelButton2.setLayout(new GridBagLayout());
        
        panelButtonBottom.add(panelButton0,     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,  new Insets(0, 0, 0, 0),0,0));        
        panelButtonBottom.add(panelButton1,     new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,  new Insets(0, 8, 0, 0),0,0));
        panelButtonBottom.add(panelButton2,     new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,  new Insets(0, 20, 0, 20),0,0));
        
        // This is the only component this method adds to the view: the holder panel at grid row 2,
        // anchored north and stretched horizontally.
        this.add(panelBottomSyncESSMParamaters,new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));
    }
    
    /**
     * Reads the nine localized row labels in the order the COLUMN_ constants expect, then sizes,
     * borders and places the three panels.
     */
    public void setSetupTabPanel()
    {        
    	String[] columnsSetupTable = new String[]{GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.State"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.Status"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.synchRX"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.synchTX"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.clockSource"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQalityLevel"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQLInActual"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQLOut"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQOutState"),
    	};	
    	// Each value panel gets one entry per label and 2 as its second argument, matching the
    	// locate values 0 and 1 that refresh passes.
    	panelNE1SyncESSMParamaters.initLabelsInTables(columnsSetupTable.length,2, false, false, null);
    	panelNE2SyncESSMParamaters.initLabelsInTables(columnsSetupTable.length,2, false, false, null);    

    	columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false, true, false, true);    	

    	columnsPanel.setColumnsFields(columnsSetupTable);
    	columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
    	// The label column copies the NE1 panel's preferred height so its rows line up with the
    	// values. NE1 must already be initialized above, or this height would not match the filled
    	// panel.
    	columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1SyncESSMParamaters.getPreferredSize().height));
    	columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1SyncESSMParamaters.getPreferredSize().height));
    	columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1SyncESSMParamaters.getPreferredSize().height));
 	
     	panelNE1SyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
     	panelNE1SyncESSMParamaters.setColumnsFields(columnsSetupTable);
     	panelNE1SyncESSMParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
     	panelNE1SyncESSMParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
     	
     	// NE2 gets only the value border, with no setColumnsFields or column label border, unlike
     	// NE1.
     	panelNE2SyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    	panelNE2SyncESSMParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
   	
     	panelBottomSyncESSMParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));
     	panelBottomSyncESSMParamaters.add(panelNE1SyncESSMParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));
     	// The 20-pixel left inset separates the NE2 values from the NE1 values.
     	panelBottomSyncESSMParamaters.add(panelNE2SyncESSMParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,  GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0),0,0));
    }

    /**
     * The base class runs first, then refresh reads the port values through getModel.
     */
    public void refreshFromModel() {    	
            super.refreshFromModel();
            refresh();
    }
    
    /**
     * Makes four fills. NE1's internal port goes to position 1 and its external port to position
     * 0, and NE2 follows the same pattern. NE2 is filled only when NE1's NE combo holds more than
     * one item. Otherwise the NE2 panel is neither filled nor cleared and keeps whatever it showed
     * before.
     */
    public void refresh() {
     	if (logicalViewParanet!=null)
         	this.setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),1,1, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
     	if (logicalViewParanet!=null)
         	this.setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),1,0, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
 	
     	if ((logicalViewParanet!=null)&&(logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount()>1)){
     		this.setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),2,1, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
    	 	this.setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),2,0, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
     	}
   }
    
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
     }

    /**
     * Delegates to the model field held by ConfigView.
     */
    public IMetaLightNE getMetaLightNE() {
        return(model.getMetaLightNE());
    }	

	/**
	 * The version support argument is accepted and ignored.
	 */
	public void setVersionSupport(MLSupport ver) {}
	
    /**
     * A null model or a null port blanks that position. For example, neIndex 2, locate 0 and a
     * null port call clearValues(2, 0), which empties NE2 position 0. Otherwise a neIndex of 1
     * routes to NE1 and any other value routes to NE2.
     */
    public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid port){
		// getModel must return this model type, or the cast throws ClassCastException.
		MultiNeDSx1ConnectionTreeModel model =(MultiNeDSx1ConnectionTreeModel)getModel();
		if ((model==null)||(port==null)){
			clearValues(neIndex, locate);
			return;
		}
		if (neIndex==1)
			setNe1PortsValues(locate, port, model);
		else
			setNe2PortsValues(locate, port, model);

	}
    
	/**
	 * Fills all nine cells of position locate on the NE1 panel. The NE key is read again from
	 * NE1's NE combo, and every model query uses that key together with the port.
	 */
	private void setNe1PortsValues(int locate, CAid port, MultiNeDSx1ConnectionTreeModel model){
		String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem();
		boolean state = model.getPortAdminState(key2, port);
		// The admin state shows as the localized Enabled or Disabled text.
		panelNE1SyncESSMParamaters.setValueText(COLUMN_STATE, locate, (state)?(GlobalResources.getLocalString("PrimaryState.Enabled")):(GlobalResources.getLocalString("PrimaryState.Disabled")));
		state = model.getPortAdminState(key2, port);	
		
		StringEnumeration portStatus = model.getPortStatus(key2, port);
		// For DSX1 ports whose status equals DOWN, the SST is appended after ": ", giving
		// "description: sst". Any other status shows its description alone. A null status shows
		// the model's not-available string. The text and the tooltip are identical.
		if (port.getPrefix().equals(AIDPrefix.DSX1)){
			if ((portStatus!=null)&&((portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())))){//if DOWN, show also the SST.
				String sst = model.getPortSST(key2, port);
				panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():model.getStringEnumerationDescription(key2, portStatus)+": "+sst);
			}else
				panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():model.getStringEnumerationDescription(key2, portStatus));
		}
		else
			panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():model.getStringEnumerationDescription(key2, portStatus));
		
        // Each capability is a BoolYN. A null value leaves the cell empty, true shows Capable and
        // false shows Uncapable.
        Object synchRx = model.getPortSynceincap(key2, port);
        Object synchTx = model.getPortSynceoutcap(key2, port);
		if (synchRx!=null){
			String strSynchEInCap = (synchRx==null)?GlobalResources.getLocalString("GeneralState.Uncapable"): (((BoolYN)synchRx).booleanValue())?GlobalResources.getLocalString("GeneralState.Capable"):GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, strSynchEInCap);
		}
		else
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, "");
		if (synchTx!=null){
			String strSynchEoutCap = (synchTx==null)?GlobalResources.getLocalString("GeneralState.Uncapable"): (((BoolYN)synchTx).booleanValue())?GlobalResources.getLocalString("GeneralState.Capable"):GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, strSynchEoutCap);
		}
		else
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, "");

		// The actual SSM output comes from getClockSsmQualityOut with only the NE key, not the
		// port. So both positions of one panel show the same actual output for that NE.
		Object ssmQl = model.getPortSsmql(key2, port);
		Object ssmQlIn = model.getPortAssmqlin(key2, port);
		Object ssmQlActOut = model.getClockSsmQualityOut(key2);		
		Object ssmQlOutput = model.getPortAllowssmout(key2, port);
		// For a DSX1 port or an external clock entity, the quality level is passed as argument {0}
		// to the localized ForcedTo pattern. For other entities it is shown as its localized form.
		// The tooltip below always uses the plain localized value.
		if ((model.getNE(key2).getMetaLightNE().getEntity(port) instanceof  IDSX1Port) || (model.getNE(key2).getMetaLightNE().getEntity(port) instanceof  IExteranlClock))
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"),ssmQl));
		else
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":GlobalResources.getLocalString(ssmQl));
		panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":GlobalResources.getLocalString(ssmQl));

		// The cell shows the raw actual-input value, while its tooltip shows the localized form.
		panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, (ssmQlIn==null)?"":ssmQlIn);
		panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_INPUT, locate, (ssmQlIn==null)?"":GlobalResources.getLocalString(ssmQlIn));
		
		panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, (ssmQlActOut==null)?"":ssmQlActOut);
		panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, (ssmQlActOut==null)?"":GlobalResources.getLocalString(ssmQlActOut));
		
		// Allow-SSM-out is a BoolYN. True shows Allowed, false shows NotAllowed and null leaves
		// the cell empty.
		panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, (ssmQlOutput==null)?"":((BoolYN)ssmQlOutput).booleanValue()?GlobalResources.getLocalString("GeneralState.Allowed"):GlobalResources.getLocalString("GeneralState.NotAllowed"));
		
		// The label starts as NotInUse. When the port is used in the clock, it becomes Secondary
		// if the port matches the secondary source, then Primary if it matches the primary source.
		// Because primary is checked last, a port matching both shows Primary. A port used in the
		// clock that matches neither source keeps NotInUse.
		boolean isClkSource=model.isDSX1UsedInClock(key2, port);
		String clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.NotInUse");
		if (isClkSource){
			CAid aid  = model.getCESClkSecondarySource(key2);
			if ((aid!=null)&&(aid.equals(port)))
				clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Secondary");
			aid  = model.getCESClkPrimarySource(key2);
			if ((aid!=null)&&(aid.equals(port)))
				clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Primary");
		}
		panelNE1SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate, clkSource);


	}
	
	
	/**
	 * Mirrors setNe1PortsValues but reads NE2's NE combo and writes the NE2 panel, so a change to
	 * either method must be repeated in the other. Unlike NE1, the admin state is read only once.
	 */
	private void setNe2PortsValues(int locate, CAid port, MultiNeDSx1ConnectionTreeModel model){
		String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem();
		boolean state = model.getPortAdminState(key2, port);
		panelNE2SyncESSMParamaters.setValueText(COLUMN_STATE, locate, (state)?(GlobalResources.getLocalString("PrimaryState.Enabled")):(GlobalResources.getLocalString("PrimaryState.Disabled")));
		
		StringEnumeration portStatus = model.getPortStatus(key2, port);
		// Same DOWN-plus-SST rule as for NE1.
		if (port.getPrefix().equals(AIDPrefix.DSX1)){
			if ((portStatus!=null)&&((portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())))){//if DOWN, show also the SST.
				String sst = model.getPortSST(key2, port);
				panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():model.getStringEnumerationDescription(key2, portStatus)+": "+sst);
			}else
				panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():(model.getStringEnumerationDescription(key2, portStatus)));
		}else
			panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, (portStatus==null)?model.getNotAvailableString():(model.getStringEnumerationDescription(key2, portStatus)));
		
        Object synchRx = model.getPortSynceincap(key2, port);
        Object synchTx = model.getPortSynceoutcap(key2, port);
		// Same null, Capable and Uncapable mapping as for NE1.
		if (synchRx!=null){
			String strSynchEInCap = (synchRx==null)?GlobalResources.getLocalString("GeneralState.Uncapable"): (((BoolYN)synchRx).booleanValue())?GlobalResources.getLocalString("GeneralState.Capable"):GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, strSynchEInCap);
		}
		else
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, "");
		if (synchTx!=null){
			String strSynchEoutCap = (synchTx==null)?GlobalResources.getLocalString("GeneralState.Uncapable"): (((BoolYN)synchTx).booleanValue())?GlobalResources.getLocalString("GeneralState.Capable"):GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, strSynchEoutCap);
		}
		else
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, "");

		Object ssmQl = model.getPortSsmql(key2, port);
		Object ssmQlIn = model.getPortAssmqlin(key2, port);
		Object ssmQlOutput = model.getPortAllowssmout(key2, port);
		// This value is per NE, so it is the same for both NE2 positions.
		Object ssmQlActOut = model.getClockSsmQualityOut(key2);		
		
		// Same ForcedTo choice as for NE1, based on the entity type found for the port.
		if ((model.getNE(key2).getMetaLightNE().getEntity(port) instanceof  IDSX1Port) || (model.getNE(key2).getMetaLightNE().getEntity(port) instanceof  IExteranlClock))
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"),ssmQl));
		else
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":GlobalResources.getLocalString(ssmQl));
		panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL, locate, (ssmQl==null)?"":GlobalResources.getLocalString(ssmQl));

		panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, (ssmQlIn==null)?"":ssmQlIn);
		panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_INPUT, locate, (ssmQlIn==null)?"":GlobalResources.getLocalString(ssmQlIn));
		
		panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, (ssmQlActOut==null)?"":ssmQlActOut);
		panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, (ssmQlActOut==null)?"":GlobalResources.getLocalString(ssmQlActOut));
		
		panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, (ssmQlOutput==null)?"":((BoolYN)ssmQlOutput).booleanValue()?GlobalResources.getLocalString("GeneralState.Allowed"):GlobalResources.getLocalString("GeneralState.NotAllowed"));
		
		// Same clock-source rule as for NE1: the primary match is applied last and wins.
		boolean isClkSource=model.isDSX1UsedInClock(key2, port);
		String clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.NotInUse");
		if (isClkSource){
			CAid aid  = model.getCESClkSecondarySource(key2);
			if ((aid!=null)&&(aid.equals(port)))
				clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Secondary");
			aid  = model.getCESClkPrimarySource(key2);
			if ((aid!=null)&&(aid.equals(port)))
				clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Primary");
		}
		panelNE2SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate, clkSource);

	}
	
	
    /**
     * Blanks one value column of one panel. A neIndex of 1 means NE1 and any other value means
     * NE2. Both panels blank every cell, state and status included.
     */
    public void clearValues(int neIndex, int locate){
		if (neIndex==1){
			panelNE1SyncESSMParamaters.setValueText(COLUMN_STATE, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_STATUS, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, "");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, "");
		}
		else{
			panelNE2SyncESSMParamaters.setValueText(COLUMN_STATE, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_STATUS, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, "");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, "");
		}
	}
}

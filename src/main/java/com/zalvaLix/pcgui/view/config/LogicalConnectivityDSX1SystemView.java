/*
 * Compares the DSX1 system settings of two network elements side by side: a fixed-width label
 * column followed by one value column per element, inside a horizontally stretched scroll pane.
 * The parent DSX1ConnectionView supplies which elements are selected. refresh fills the first
 * element's column and, when a second is selected, the second. setSetupValuesNe clears one
 * element's cells, then writes its DSX1 type and CES load size from the
 * MultiNeDSx1ConnectionTreeModel unless the element is known not to support CES. The value panels
 * must be built by setSetupTabPanel before any values are written.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public  class LogicalConnectivityDSX1SystemView extends ConfigView
{
    /* this panel is the bottom panel and shows the system DSX1 parameters that affect logical connectivity between 2 NEs */
    private final JPanel panelBottomDSX1SysParamaters = new JPanel(new FlowLayout());
    /**
     * Value cells for the first element; the second panel holds the other element and columnsPanel
     * holds only the row labels.
     */
    public LabelsToTablePanel panelNE1DSX1SysParamaters = new
            LabelsToTablePanel(this);

    public LabelsToTablePanel panelNE2DSX1SysParamaters = new
            LabelsToTablePanel(this);
    public LabelsToTablePanel columnsPanel = 
    		new LabelsToTablePanel(this);
    /**
     * Row indexes into the value panels, matching the order of the labels built in
     * setSetupTabPanel.
     */
    private static final int COLUMN_DSX1_TYPE = 0;
    private static final int COLUMN_CES_LOAD_TYPE = 1;
    private static final int HEIGHT_DESCRIPTION = 30;       
    /**
     * Fixed width of the label column, in pixels.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;       
    /**
     * Minimum height of the scroll pane, in pixels.
     */
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;         
    
    /**
     * Parent view whose logicalViewPanel provides the selected element keys; refresh and
     * setSetupValuesNe read it on every call.
     */
    private final DSX1ConnectionView logicalViewParanet;    
    
    // used in the table of the CES system setup parameters
    private static final String FRAMES_STRING = GlobalResources.
    		getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
    private static final String BYTES_STRING = GlobalResources.
    		getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");
    
    /**
     * Builds the view.
     */
    public LogicalConnectivityDSX1SystemView(DSX1ConnectionView newLogicalViewParanet)
    {
        // Only the title format is set; no tree label format is defined for this view.
        super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);

        // Initialize the component.
        titleFormat = new MessageFormat(
        GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.TitleFormat"));
        
        logicalViewParanet = newLogicalViewParanet;       
        
        try {

            // A layout failure is printed and construction continues.
            jbInit();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    private void jbInit()
            throws Exception
    {
        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();

        this.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomDSX1SysParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(10);
        panelBottomDSX1SysParamaters.setOpaque(true);
        // The bottom panel starts with a FlowLayout but is switched to GridBagLayout here, because
        // setSetupTabPanel places its children with GridBagConstraints.
        panelBottomDSX1SysParamaters.setLayout(new GridBagLayout());
        setSetupTabPanel();

        scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomDSX1SysParamaters);
        scrollBottomPanel.getViewport().add(panelBottomDSX1SysParamaters);
        // Anchor 10 is GridBagConstraints.CENTER; the vertical weight of 0.0 keeps the scroll pane
        // at its needed height.
        this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0, 0, 0, 0), 0, 0));
     }
    
    
    
    
    /**
     * Displays the Setup tab panel.
     */
    public void setSetupTabPanel()
    {
        // The array order fixes the row indexes: DSX1 type is row 0 and load size is row 1.
        String[] columnsSetupTable = new String[]
        {
                GlobalResources.getLocalString(
                		"LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
                GlobalResources.getLocalString(
                        "LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize"),
        };    
     
        columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false,true);
        columnsPanel.setColumnsFields(columnsSetupTable);
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        
        // Each element's panel gets one value column per label, which is the value column written
        // through locate 0.
        panelNE1DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length,1,false,false,null);
        panelNE2DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length,1,false,false,null);
  
        // The label column takes the first element's panel's preferred height so its rows line up;
        // this needs panelNE1DSX1SysParamaters to be initialized first.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1DSX1SysParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1DSX1SysParamaters.getPreferredSize().height));
        columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1DSX1SysParamaters.getPreferredSize().height));
        panelNE1DSX1SysParamaters.setColumnsFields(columnsSetupTable);
        
        panelNE1DSX1SysParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1DSX1SysParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelNE2DSX1SysParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        // Label column at grid x 0 and the elements at x 1 and 2, with 20 pixels between the two
        // element columns.
        panelBottomDSX1SysParamaters.add(columnsPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        panelBottomDSX1SysParamaters.add(panelNE1DSX1SysParamaters,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        panelBottomDSX1SysParamaters.add(panelNE2DSX1SysParamaters,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 20, 0, 0), 0, 0));
    }
    
 
    public Class getModelClass()
    {
        // The model handed to this view is cast to this class in refresh, setSetupValuesNe and
        // clearValues.
        return MultiNeDSx1ConnectionTreeModel.class;
    }
    
    /*
     * Refreshes the entities in this view.
     */
    public void refreshFromModel()
    {
        // Repopulates both element columns after the base view refreshes.
        super.refreshFromModel();
        refresh();


    }
    
    /* Fills the setup values of the selected NEs.
     */
    public void refresh()
    {
        
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)getModel();

        // Without a model nothing is cleared or filled.
        if (model == null)
            return;

        
        // The first element's column is always filled; the second is filled only when a second
        // element is selected.
        setSetupValuesNe((String)logicalViewParanet.logicalViewPanel.getSelectedNE1(),1,0);

        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
        {
            setSetupValuesNe((String)logicalViewParanet.logicalViewPanel.getSelectedNE2(),2,0);
        }
        

    }
    
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);

    }
    public IMetaLightNE getMetaLightNE()
    {
        // Uses the base view's model, so a model must be set before this is called.
        return model.getMetaLightNE();
    }

    public void setVersionSupport(MLSupport ver)
    {

    }    
    
    /**
     * neIndex 1 selects the first element's panel and any other value the second; locate is the
     * value column that is written. The element keys are read from the parent's current selection.
     */
    public void setSetupValuesNe(String key, int neIndex, int locate)
    {       
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)getModel();
        // Blanking happens before the model check, so a missing model still leaves the element's
        // cells empty.
        clearValues(neIndex);
        if (model == null)
            return;
        
        // An element that is not selected stays keyed by an empty string when the model is
        // queried.
        String neKey1 = "";
        String neKey2 = "";
        
        if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null)
        {
            neKey1 = (String)logicalViewParanet.logicalViewPanel.getSelectedNE1();
            GlobalResources.convertNeTidToVerKey(neKey1);
        }
        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
        {
            neKey2 = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
        }       
        
        if (neIndex == 1)
        {
            // As for the second NE, a first NE missing from the model is not rejected here.
            if (model.getNE(neKey1) != null && 
                    !model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES))
            {// nothing to show when the NE does not support CES
                return;
            }            
            
            Object dsx1Type = model.getDSX1TypeSystem(neKey1);           
            
            // The DSX1 type is written even when the element is missing from the model.
            panelNE1DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE,locate,GlobalResources.getLocalString(dsx1Type));
            
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
            // When both sizes exist, the frame count is written last and is the one shown; the
            // cell is blanked only when neither is set.
            if(loadSizeBytes != null)
            {
                 // For example, a byte size of 256 with no frame size shows 256 followed by the
                 // localized bytes label in parentheses.
                 panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                         locate,
                         loadSizeBytes + "(" + BYTES_STRING + ")");                
            }
            if(loadSizeFrames != null)
            {
                panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                         locate,
                         loadSizeFrames + "(" + FRAMES_STRING + ")");
            }
            else if (loadSizeBytes == null)
            {
                panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                        locate,
                        "");
            }                    
        }
        else
        {
            // Mirrors the first element's branch for the second element's key and panel.
            if (model.getNE(neKey2) != null && 
                    !model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES))
            {// nothing to show when the NE does not support CES
                return;
            }            
            Object dsx1Type = model.getDSX1TypeSystem(neKey2);           
            
            panelNE2DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE,locate, GlobalResources.getLocalString(dsx1Type));
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
            if(loadSizeBytes != null)
            {
                 panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                         locate,
                         loadSizeBytes + "(" + BYTES_STRING + ")");                
            }            
            
            if(loadSizeFrames != null)
            {
                // As for the first element, a frame size overwrites any byte size already written
                // to this cell.
                panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                         locate,
                         loadSizeFrames + "(" + FRAMES_STRING + ")");
            }
            else if (loadSizeBytes == null)
            {
                panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,
                        locate,
                        "");
            }            
        }         
        
    }   
    
    /**
     * Blanks both cells in value column 0 of the chosen element's panel; neIndex 1 means the first
     * element and any other value the second.
     */
    public void clearValues(int neIndex)
    { 
        MultiNeDSx1ConnectionTreeModel model = 
        		(MultiNeDSx1ConnectionTreeModel)getModel();
        
        
        if (neIndex == 1)
        {
            panelNE1DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE,0,"");
            panelNE1DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,0,"");
        }
        else
        {
            panelNE2DSX1SysParamaters.setValueText(COLUMN_DSX1_TYPE,0,"");
            panelNE2DSX1SysParamaters.setValueText(COLUMN_CES_LOAD_TYPE,0,"");
        }         
        
    }    
           
}

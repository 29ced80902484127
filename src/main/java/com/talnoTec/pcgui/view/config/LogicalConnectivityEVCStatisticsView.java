/*
 * Shows per-service statistics for two network elements side by side, inside the logical
 * connectivity view, and opens bandwidth graph dialogs or resets counters for the chosen services.
 * jbInit and setStatisticsTabPanel build a header column plus one value column per element;
 * setServices fills the two service combos from the multi-agent service data and enables the
 * buttons. A background thread started by start() calls loadStatistics every 4 seconds, which
 * reads the selected elements from the parent view and writes values through
 * setStatisticsValuesNeAccordingService, setStatisticsNEtoNE and getStatisticsValuesColumns. The
 * itemSelected field marks when the combos or panels are being rewritten, so the NE1 combo handler
 * can ignore events raised during that time.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.model.dialog.BWServMonitorDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BWServMonitorDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This panel is used to show the logical connectivity statistics.
 * This panel is used in LogicalConnectionView
 */
public class LogicalConnectivityEVCStatisticsView extends ConfigView implements Runnable {

    /**
     * Holds the header column panel and the two value panels side by side; it is the view inside
     * the scroll pane built in jbInit.
     */
    private final JPanel panelBottomStatistics = new JPanel(new FlowLayout());
    /**
     * Each combo lists the services of one element: NE1 drives panelNE1StatisticsParamaters and
     * NE2 drives panelNE2StatisticsParamaters. AIDPrefix.NONE is added as a placeholder item when
     * there is nothing to choose.
     */
    private final DialogComboBox comboBoxNE1Service = new DialogComboBox();
    private final DialogComboBox comboBoxNE2Service = new DialogComboBox();
    private final DynamicButton buttonReset = new DynamicButton();
    private final DynamicButton buttonGraph = new DynamicButton();
    /**
     * The only thread allowed to run the refresh loop; run() compares itself against this field,
     * so nulling it in stop() ends the loop.
     */
    private volatile Thread statisticsThread;
    /**
     * The refresh loop keeps going only while this is true; start() sets it to true and stop()
     * sets it to false. It is volatile because the loop thread and the callers of start/stop read
     * and write it.
     */
    private volatile boolean killThread = true;
    /**
     * Parent view that supplies the names of the two selected network elements (getSelectedNE1 /
     * getSelectedNE2), cast to String before they are used as keys into the model.
     */
    private final LogicalConnectionView logicalViewParanet;
    /**
     * The header column panel gets this fixed width; its height is copied from the NE1 value panel
     * in setStatisticsTabPanel.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

    private static final int HEIGHT_DESCRIPTION = 30;

    
    /**
     * Value columns for the first and second element, each with one row per ServStatistics entry;
     * destroy() sets both to null.
     */
    public LabelsToTablePanel panelNE1StatisticsParamaters;
    public LabelsToTablePanel panelNE2StatisticsParamaters;
    public LabelsToTablePanel columnsPanel;
    /**
     * Takes NO_SELECTION normally and PROGRESS while clearValues or setServices rewrites the UI.
     */
    private int itemSelected = -1;
    /**
     * Marker for a rewrite in progress; comboBoxNE1Service_actionPerformed returns early when this
     * is set and its combo is empty.
     */
    public static final int PROGRESS = -2;
    public static final int NO_SELECTION = -1;


    /**
     * Any exception from jbInit is printed and swallowed, so the view is still constructed even if
     * its layout was only partly built.
     */
    public LogicalConnectivityEVCStatisticsView(LogicalConnectionView newLogicalViewParanet) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
        logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the view out in three GridBag rows: the service label and the two combos at the top,
     * the scrolled statistics tables in the middle, and the Graph/Reset buttons at the bottom
     * right. Only the combo listeners are attached here; the button listeners are attached later
     * in initButtonsActions.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        JPanel panelDescription = new JPanel();
        JPanel panelButtonBottom = new JPanel();
        JPanel panelServiceLabel = new JPanel();
        JPanel panelServiceCombo1 = new JPanel();
        JPanel panelServiceCombo2 = new JPanel();
        FieldLabel labelService = new FieldLabel();
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        this.panelBottomStatistics.setLayout(new GridBagLayout());
        panelButtonBottom.setLayout(new GridBagLayout());
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        this.panelBottomStatistics.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setLayout(new GridBagLayout());
        panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // These three sizes are set first; the minimum size is then replaced by 220 x
        // HEIGHT_SCROLL_COLUMN_PANEL before the layout is used.
        scrollBottomPanel.setPreferredSize(new Dimension(100, 85));
        scrollBottomPanel.setMinimumSize(new Dimension(100, 85));
        scrollBottomPanel.setMaximumSize(new Dimension(100, 85));
        panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        setStatisticsTabPanel();

        labelService.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));

        scrollBottomPanel.setMinimumSize(new Dimension(220, HEIGHT_SCROLL_COLUMN_PANEL));

        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(this.panelBottomStatistics);
        scrollBottomPanel.getViewport().add(this.panelBottomStatistics);
        panelServiceLabel.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceLabel.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        this.comboBoxNE1Service.setMinimumSize(new Dimension(120, 19));
        this.comboBoxNE2Service.setMinimumSize(new Dimension(120, 19));
        panelServiceLabel.setLayout(new GridBagLayout());
        panelServiceCombo1.setLayout(new GridBagLayout());
        panelServiceCombo2.setLayout(new GridBagLayout());
        panelServiceLabel.add(labelService,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 5, 0, 1), 0, 0));
        panelServiceCombo1.add(this.comboBoxNE1Service,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 1), 0, 0));
        panelServiceCombo2.add(this.comboBoxNE2Service,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 1), 0, 0));
        panelDescription.add(panelServiceLabel , 
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo1,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 8, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo2,
                new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 20, 0, 17), 0, 0));
        // The top row has weighty 0, so it keeps its preferred height, and any extra vertical
        // space goes to the scroll pane in row 1, which has weighty 1 and fills BOTH.
        this.add(panelDescription , 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        panelButtonBottom.add(this.buttonReset,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 2), 0, 0));
        panelButtonBottom.add(this.buttonGraph,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 2), 0, 0));
        // Row 1 holds the statistics tables.
        this.add(scrollBottomPanel, 
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        // Row 2 holds the buttons. Inside panelButtonBottom, Graph is at gridx 0 and Reset at
        // gridx 1, so Reset ends up on the right.
        this.add(panelButtonBottom,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));


        this.buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));

        this.buttonGraph.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.buttonGraph"));


        // Selection changes in either combo immediately refresh that element's column, without
        // waiting for the 4-second loop.
        this.comboBoxNE1Service.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1Service_actionPerformed();
            }
        });

        this.comboBoxNE2Service.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2Service_actionPerformed();
            }
        });


    }

  
   /**
    * Builds one header column and two value columns, each sized from the ServStatistics entries,
    * so row i of every panel refers to the same statistic. It is called from jbInit before the
    * panel is placed in the scroll pane.
    */
   public void setStatisticsTabPanel()
   {
    // The row set comes from the ServStatistics enumeration. Its length sets the number of rows,
    // and each entry's getColumnsValue() gives the index used both for the cell and for the switch
    // in getStatisticsValuesColumns.
    ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
    panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
    panelNE2StatisticsParamaters = new LabelsToTablePanel(this);

    // add column 
    columnsPanel = new LabelsToTablePanel(this);
    // The header panel carries only the labels taken from the enumeration values and has no data
    // cells.
    columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);
    columnsPanel.setColumnsFields(values);
    columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

    // Each value panel has values.length entries and a second dimension of 1, which matches the
    // fixed 0 that every setValueText call in this class passes.
    panelNE1StatisticsParamaters.initLabelsInTables(values.length, 1, false, false, null);
    panelNE2StatisticsParamaters.initLabelsInTables(values.length, 1, false, false, null);
    
    // The header width is fixed, and its height is copied from the NE1 panel's preferred height so
    // the header rows line up with the value rows.
    this.columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, this.panelNE1StatisticsParamaters.getPreferredSize().height));
    this.columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, this.panelNE1StatisticsParamaters.getPreferredSize().height));

    this.panelNE1StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    this.panelNE1StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    this.panelNE2StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    this.panelNE2StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

    // Grid x 0, 1 and 2 place header, NE1 and NE2 in that order. The extra left inset of 20 on NE2
    // separates the two element columns.
    this.panelBottomStatistics.add(this.columnsPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
    this.panelBottomStatistics.add(this.panelNE1StatisticsParamaters,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
    this.panelBottomStatistics.add(this.panelNE2StatisticsParamaters,
            new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 20, 0, 10), 0, 0));

   }
   
    
    public void refreshFromModel() {
        super.refreshFromModel();
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }     
    
    /**
     * Delegates to the model, so it needs setModelObject to have been called first.
     */
    public IMetaLightNE getMetaLightNE() {
    return model.getMetaLightNE();
}
    public void setVersionSupport(MLSupport ver) {
    }

    public void setSecondLevelColumns() {
        if (comboBoxNE1Service.getSelectedItem() != null) {
        }


        if (panelNE2StatisticsParamaters != null) {

            comboBoxNE2Service.getItemCount();
     
        }
    }


    /**
     * Writes an empty string into every statistic cell of one element's panel. neIndex 1 selects
     * the NE1 panel and any other value selects NE2. itemSelected is PROGRESS during the loop and
     * is set back to NO_SELECTION afterwards, even if it held another value before.
     */
    public void clearValues(int neIndex) {
        ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
        itemSelected = PROGRESS;

        for (int i = 0; i < values.length; i++) {

            if (values[i] != null) {

                // For example, clearValues(2) or clearValues(0) both clear the NE2 panel, because
                // only 1 is tested.
                if(neIndex == 1)
                {
                     this.panelNE1StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, "");
                }
                else
                {
                    this.panelNE2StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, "");
                }
       
            }
        }
        itemSelected = NO_SELECTION;
    }

        /**
         * Fetches the service statistics for one element and service, refreshes them, and writes
         * each row into the panel chosen by neIndex (1 = NE1, else NE2). A missing model clears
         * the panel. A failed refresh fills it with the model's not-available string. Statistics
         * that are null fill it with not-available text; otherwise each cell gets the value from
         * getStatisticsValuesColumns.
         */
        public void setStatisticsNEtoNE(String actNENumber, int neIndex, IService service) {
        
        IServiceStatistics serviceStat;
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        
        // Without a model there is nothing to query, so the panel is blanked instead of left
        // showing old values.
        if (model == null) {
            clearValues(neIndex);
            return;
        }
        
         // Both branches look up the statistics the same way, by the element's number and the
         // service id.
         if(service.getIMetaLightNE().getIProductSupport().isSDU4xx()){
            serviceStat = model.getServiceStatistics(actNENumber, service.getServiceId());    
         }else
         {
           serviceStat = model.getServiceStatistics(actNENumber, service.getServiceId());
         }
        
        // If refresh throws, the not-available string is written into the panel selected by
        // neIndex and the method returns.
        try {
            // Refresh is only attempted on a non-null object; a null result is handled below by
            // writing not-available into every row.
            if (serviceStat != null ) {
                serviceStat.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
            for (int i = 0; i < values.length; i++) {
                ((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, model.getNotAvailableString());
            }
            return;
        }
         try {
             ObjectEnumerationType[]  values = ServStatistics.getValues(ServStatistics.class);
             
             // Each ServStatistics entry is mapped to its display value by its column index. For
             // example, an entry with getColumnsValue() 2 goes through the model's
             // getRFramesDropp.
             if(neIndex == 1)
             {
                for (int i = 0; i < values.length; i++) 
                {
                    if(serviceStat != null)
                    {
                         panelNE1StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, getStatisticsValuesColumns(((ServStatistics)values[i]).getColumnsValue(), serviceStat));
                    }
                    else
                    {
                        panelNE1StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, model.getNotAvailableString());
                    }
                }
             }  
             else
             {
                for (int i = 0; i < values.length; i++) {
                    if(serviceStat != null)
                    {
                        this.panelNE2StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, getStatisticsValuesColumns(((ServStatistics)values[i]).getColumnsValue(),serviceStat));
                    }
                    else
                     {
                      panelNE2StatisticsParamaters.setValueText(((ServStatistics)values[i]).getColumnsValue(), 0, model.getNotAvailableString());
                     }
                }
             }
                
           

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
        
 /**
  * Maps a column index to one counter read from the model for the given statistics object. Indices
  * 0 to 5 each call a different model getter, and any other index falls to the default. A null
  * counter becomes the model's not-available string; a non-null one is converted to display text
  * through GlobalResources.getLocalString.
  */
 public String getStatisticsValuesColumns(int Column , IServiceStatistics serviceStat) {
     
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
        
        // With no model, the fallback text comes from the resource key directly, because
        // model.getNotAvailableString() cannot be called.
        if (model == null ) {
            return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
        }
        
        // The case numbers must match the getColumnsValue() values of the ServStatistics entries.
        // A row whose index has no case shows not-available text.
        switch(Column)
        {
            case 0:
                Long txFrames = model.getYGFramePass(serviceStat);
                return txFrames != null ? GlobalResources.getLocalString(txFrames): model.getNotAvailableString();
                
            case 1:
                Long txUFrames = model.getYGBytePass(serviceStat);
                return txUFrames != null ? GlobalResources.getLocalString(txUFrames): model.getNotAvailableString();
                
            case 2:
                Long txBFrame = model.getRFramesDropp(serviceStat);
               return txBFrame != null ? GlobalResources.getLocalString(txBFrame): model.getNotAvailableString();    
             
            case 3:
                Long txMFrames = model.getRByteDropp(serviceStat);
                return txMFrames != null ? GlobalResources.getLocalString(txMFrames): model.getNotAvailableString();

            case 4:
                Long txBytes = model.getYGFramesDropp(serviceStat);
               return txBytes != null ? GlobalResources.getLocalString(txBytes): model.getNotAvailableString();  
                
            case 5:
                Long txDiscards = model.getYGByteDropp(serviceStat);
                return txDiscards!= null ? GlobalResources.getLocalString(txDiscards): model.getNotAvailableString();
                
            // Reached for any index other than 0 to 5, such as -1.
            default:
                return model.getNotAvailableString();
        }
    }
 

   /**
    * Checks the preconditions and then delegates to setStatisticsNEtoNE. It returns without
    * touching the panel when the model or service is null, or when the model has no statistics for
    * the service, so the panel keeps its previous values in those cases. The globalAlesAct
    * argument is not read here.
    */
   public void setStatisticsValuesNeAccordingService(String actNENumber, int neIndex, int globalAlesAct,IService service) {
       
       MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
       
       // loadStatistics passes a null service when NE1's combo shows NONE, so this return leaves
       // the NE1 panel unchanged in that case.
       if (model == null || service == null ) {
            return;
        }

         // Both product branches run the same steps: look up the statistics, return if they are
         // null, otherwise fill the panel. setStatisticsNEtoNE then looks up the statistics again
         // itself.
         if (service.getIMetaLightNE().getIProductSupport().isSDU4xx()){
         IServiceStatistics serStat = model.getServiceStatistics(actNENumber, service.getServiceId());
         if(serStat == null)
         {
             return;
         }
         
          setStatisticsNEtoNE(actNENumber, neIndex, service);
         }else
         {
          IServiceStatistics serStat = model.getServiceStatistics(actNENumber, service.getServiceId());
          if(serStat == null)
         {
             return;
         }
           setStatisticsNEtoNE(actNENumber, neIndex, service);
            
         }
     }
    

    /**
     * Start the Thread that will update the Data displayed in the dialog.
     */
    public synchronized void start() {
        // Only one refresh thread is created per running period. Calling start again while the
        // thread field is set only resets the flag.
        killThread = true;
        if (statisticsThread == null) {
            statisticsThread = new Thread(this);
            statisticsThread.start();
        }
    }

    /**
     * Stop the Thread.
     */
    public synchronized void stop() {
        // Clearing the flag and the thread field makes the loop's condition false after its
        // current sleep ends. The thread is not interrupted, so one more loadStatistics call can
        // still happen if one is in progress.
        killThread = false;
        statisticsThread = null;
    }

   /**
    * Fills the NE1 or NE2 combo (chosen by neIndex) with that element's services and then sets the
    * Graph/Reset enabled state from both combos. When evc is the NONE placeholder, services not
    * attached to any EVC are used; otherwise the services of that EVC are used. Unsupported
    * products or a missing model reset both combos to a disabled NONE and disable both buttons.
    */
   public void setServices(String actNENumber, Object evc, int neIndex)
    {
        IService[] services;
        // Service lists come from the MEF multi-agent; its map of service sets is keyed by the
        // element number passed in as actNENumber.
        IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        IMetaLightNE me = model != null ? model.getMetaLightNE() : null;

        // Only these product families are filled from the multi-agent data. Any other product, or
        // a null model, takes the else branch at the end.
        if (model != null && (me.getIProductSupport().isModel640() || me.getIProductSupport().isModel658SameAs640() || (me.getIProductSupport().isSDU() && !me.getIProductSupport().isSDU318()) || me.getIProductSupport().isModelNgn()))
        {
            // Marks a rewrite in progress while the combos are emptied and refilled; it is set
            // back to NO_SELECTION at the end of this branch.
            itemSelected = PROGRESS;
            
            // The NONE placeholder as evc means no EVC is selected, so the element's non-EVC
            // services are listed instead.
            if(evc != null && evc.toString().equals(AIDPrefix.NONE.toString()))
            {
              
              if( evc.toString().equals(AIDPrefix.NONE.toString()) )  //not under EVC
              {
                Map<String, IServiceSet> evcService = mef.getServiceAgentsMap();
                IServiceSet serSet = evcService.get(actNENumber);
                // The selection is kept before removeAllItems so it can be restored after
                // refilling. setSelectedItem is called with the old object, which the combo can
                // only select if it is present in the new list.
                Object tempSelected = comboBoxNE1Service.getSelectedItem(); // remember previously selected
                if(neIndex == 1)
                {
                  if (serSet != null)
                  {
                    services = serSet.getServicesWithNotEVC();                 
                    comboBoxNE1Service.removeAllItems();

                    // An empty service array leaves the combo empty here; the item-count checks
                    // further down then add NONE and disable it.
                    if (services.length != 0)
                    {
                        comboBoxNE1Service.setEnabled(true);

                        for (int i = 0; i < services.length; i++)
                        {
                            comboBoxNE1Service.addItem(services[i]);
                        }
                    }
                  }
                  else
                  {
                    comboBoxNE1Service.removeAllItems();
                  }      
              
                  if(tempSelected != null){ // restore previously selected
                     comboBoxNE1Service.setSelectedItem(tempSelected);
                  }
                }
                else
                {
                  if(serSet != null)
                  {
                     services = serSet.getServicesWithNotEVC();
                     tempSelected = comboBoxNE2Service.getSelectedItem();
                     comboBoxNE2Service.removeAllItems();
                     if (services.length != 0)
                     {
                         comboBoxNE2Service.setEnabled(true);

                         for (int i = 0; i < services.length; i++)
                         {
                             comboBoxNE2Service.addItem(services[i]);
                         }
                     }
                  }
                  else
                  {
                      comboBoxNE2Service.removeAllItems();
                  }
                  if(tempSelected != null){  // restore previously selected
                     comboBoxNE2Service.setSelectedItem(tempSelected);
                  }
                }
              }
            }  
            else     // under EVC
            {
               // Under an EVC a null array means no services, so the combo gets a disabled NONE
               // entry. A non-null empty array leaves it empty for the later checks.
               services = mef.getServicesOfEVC(actNENumber, (IEVC)evc);
               if(neIndex == 1)
               {
                Object tempSelected = comboBoxNE1Service.getSelectedItem(); 
                comboBoxNE1Service.removeAllItems();
                if (services != null)
                {
                    comboBoxNE1Service.setEnabled(true);

                    for (int i = 0; i < services.length; i++)
                    {
                        comboBoxNE1Service.addItem(services[i]);
                    }
                }
                else
                {
                    comboBoxNE1Service.addItem(AIDPrefix.NONE);
                    comboBoxNE1Service.setEnabled(false);
                }
                if(tempSelected != null){ // restore previously selected
                    comboBoxNE1Service.setSelectedItem(tempSelected);
                 }
               }
               else
               {
                   Object tempSelected = comboBoxNE2Service.getSelectedItem();
                comboBoxNE2Service.removeAllItems();
                if (services != null)
                {
                    comboBoxNE2Service.setEnabled(true);

                    for (int i = 0; i < services.length; i++)
                    {
                        comboBoxNE2Service.addItem(services[i]);
                    }
                }
                else
                {
                    comboBoxNE2Service.addItem(AIDPrefix.NONE);
                    comboBoxNE2Service.setEnabled(false);
                }
                if(tempSelected != null){  // restore previously selected
                    comboBoxNE2Service.setSelectedItem(tempSelected);
                 }
               }
            }
            
            // Both combos are checked, not only the one refilled, so a combo that has never been
            // filled also shows a disabled NONE.
            if(comboBoxNE1Service.getItemCount() == 0)
            {
                comboBoxNE1Service.addItem(AIDPrefix.NONE);
                comboBoxNE1Service.setEnabled(false);
            }
            
             if(comboBoxNE2Service.getItemCount() == 0)
            {
                comboBoxNE2Service.addItem(AIDPrefix.NONE);
                comboBoxNE2Service.setEnabled(false);
            }

            // Both buttons are disabled only when every non-null selection is NONE. Reset is
            // enabled as soon as one side has a real service.
            if( comboBoxNE1Service.getSelectedItem() != null && comboBoxNE2Service.getSelectedItem() != null )
            {  
                if (comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()) && comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
                {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                }
                else
                {
                    // Graph is enabled when either element's current monitor count is at or below
                    // the model's maximum. For example, with a maximum of 10 and counts of 12 and
                    // 10, it is enabled. If the test fails, Graph keeps whatever state it already
                    // had.
                    if(model.getCurrNumberOfMonitorsInSystem((String)logicalViewParanet.getSelectedNE2()) <= model.getMaxNumberOfServMonitors() || model.getCurrNumberOfMonitorsInSystem((String)logicalViewParanet.getSelectedNE1()) <= model.getMaxNumberOfServMonitors())
                    {
                        buttonGraph.setEnabled(true);
                    }
                    buttonReset.setEnabled(true);
                }
            }
            else if( comboBoxNE1Service.getSelectedItem() == null && comboBoxNE2Service.getSelectedItem() != null )
            {
                if(comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
                {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                } 
                else 
                {
                  if(model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE2()) <= model.getMaxNumberOfServMonitors())
                  {
                     buttonGraph.setEnabled(true);
                  }
                 buttonReset.setEnabled(true);
                } 
            } else if( comboBoxNE1Service.getSelectedItem() != null && comboBoxNE2Service.getSelectedItem() == null )
            {
                if(comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
                {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                }
                 else 
                {
                  if(model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE1()) <= model.getMaxNumberOfServMonitors())
                  {
                     buttonGraph.setEnabled(true);
                  }
                 buttonReset.setEnabled(true);
                }  
            }
            
            itemSelected = NO_SELECTION; 
        }
        else
        {
            // Fallback for a null model or an unsupported product: both combos hold a single
            // disabled NONE and no graph or reset can be started.
            this.comboBoxNE1Service.removeAllItems();
            comboBoxNE1Service.addItem(AIDPrefix.NONE);
            comboBoxNE1Service.setEnabled(false);

            this.comboBoxNE2Service.removeAllItems();
            comboBoxNE2Service.addItem(AIDPrefix.NONE);
            comboBoxNE2Service.setEnabled(false);

            this.buttonGraph.setEnabled(false);
            this.buttonReset.setEnabled(false);
        }
    }

   /**
    * Called every 4 seconds by run(). It updates NE1 and then NE2 from their current combo
    * selections and the parent view's selected elements. A side whose element does not support
    * service statistics is cleared. For NE1, a NONE selection goes through
    * setStatisticsValuesNeAccordingService with a null service, which returns at once and leaves
    * the panel as it was; for NE2, NONE clears the panel.
    */
   public void loadStatistics(){
          MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        
           // The NE1 block depends on NE1 being selected in the parent; the NE2 block below checks
           // NE2's selection only after testing its combo.
           if(logicalViewParanet.getSelectedNE1()!=null)
           {
             if(!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE1().toString()))
           {
                clearValues(1);
            }
            else if(comboBoxNE1Service.getSelectedItem() != null)
            {
              // NONE is recognised by comparing toString() text, because the combo can hold either
              // an IService or the AIDPrefix.NONE placeholder.
              if(AIDPrefix.NONE.toString().equals(comboBoxNE1Service.getSelectedItem().toString()))
              {
                  setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0, null);
              }
              else
              {
                 setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0,(IService)comboBoxNE1Service.getSelectedItem());
              }
            }
        }
        if(comboBoxNE2Service.getSelectedItem() != null)
           {
                 if(AIDPrefix.NONE.toString().equals(comboBoxNE2Service.getSelectedItem().toString()))
              {
                  clearValues(2);
              }
              else if (logicalViewParanet.getSelectedNE2() != null)
              {
               if(!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE2().toString()))
                {
                 clearValues(2);
                } 
                else {
                       setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE2(), 2, 0,(IService)comboBoxNE2Service.getSelectedItem());

                     }
            }
        }
    }
    /**
     * Update the data displayed in the screen.
     */
    public void run() {
          
        // Only the thread created in start() may run this loop, so a direct call to run() from any
        // other thread throws.
        if (Thread.currentThread() != statisticsThread)
        {
            throw new RuntimeException("Can't call run from there!");
        }

        // Both conditions are needed: stop() clears the flag, and a newer start() may have set a
        // different thread, which ends this one.
        while (killThread && Thread.currentThread() == statisticsThread) {
            loadStatistics();
            try {
                // The refresh period is 4000 ms. An interrupt is printed and the loop continues,
                // so interrupting does not stop it; stop() is the way to end it.
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ends the refresh loop before dropping the value panels and calling the superclass destroy.
     */
    public void destroy() {
        stop();
        if (panelNE1StatisticsParamaters != null ) 
        {
              panelNE1StatisticsParamaters=null;
        }
        if (panelNE2StatisticsParamaters != null) 
        {  
                panelNE2StatisticsParamaters=null;
        }        
        super.destroy();
    }

    /**
     * Handles a change of NE1's service: NONE or no selection clears the NE1 panel, and a real
     * service refreshes it at once. Events are ignored while the view is not showing.
     */
    private void comboBoxNE1Service_actionPerformed() {

        if (!this.isShowing()) { // none active panels shall not react
            return;
        }
         // Ignores events raised while setServices has emptied the combo during a rewrite.
         if (itemSelected == PROGRESS &&  this.comboBoxNE1Service.getItemCount() == 0)
         {
           return;   
         }

        if (this.comboBoxNE1Service.getSelectedItem() == null || this.comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())  )
        {
           this.clearValues(1);
        } else{
              // Both calls run. When the model has no statistics for the service, the first call
              // returns without writing, and the second call then fills every NE1 row with
              // not-available text.
              setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(),1,0,(IService)comboBoxNE1Service.getSelectedItem());
              setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE1(), 1, (IService)comboBoxNE1Service.getSelectedItem());
        }
    }


    /**
     * Same as the NE1 handler for NE2, except that a null selection returns without clearing the
     * panel and there is no PROGRESS check.
     */
    private void comboBoxNE2Service_actionPerformed() {

        if (!this.isShowing()) { // none active panels shall not react
            return;
        }

        if (this.comboBoxNE2Service.getSelectedItem() == null) {
            return;
        }

        if (this.comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))  {
          this.clearValues(2);
        } 
        else{
              setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE2(),2,0,(IService)comboBoxNE2Service.getSelectedItem());
              setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE2(), 2, (IService)comboBoxNE2Service.getSelectedItem());
        }
        
        
    }

    /**
     * Opens one bandwidth-monitor dialog per side whose combo holds a real service, NE1 first and
     * then NE2. A side is skipped when the model has no key for the element, when the element's
     * MetaLight object is null, or when the model returns no graph model for the service.
     */
    public void buttonGraph_actionPerformed(ActionEvent e)
     {
        if(!(this.comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))){
       
            IService service = null;
            // The element name from the parent view is the key both for the existence check and
            // for model.getNE.
            if( ((MultiNeConnectionTreeModel)model).isKeyExist(logicalViewParanet.getSelectedNE1().toString())){
            IVersionNetworkElement verNet = model.getNE(logicalViewParanet.getSelectedNE1().toString());
            IMetaLightNE ne = verNet.getMetaLightNE();   
             if (ne!=null)
             {
 
                 BWServMonitorDialogModel dialogModel;

                // Both product branches take the selected IService and ask the model for the graph
                // model by the element name and the service id.
                if(ne.getIProductSupport().isSDU4xx()){
                   service = (IService)this.comboBoxNE1Service.getSelectedItem();
                   dialogModel = ( (MultiNeConnectionTreeModel)model).getGraphModel(logicalViewParanet.getSelectedNE1().toString(), service.getServiceId());
                }else
                {
                   service = (IService)this.comboBoxNE1Service.getSelectedItem();
                   dialogModel = ( (MultiNeConnectionTreeModel)model).getGraphModel(logicalViewParanet.getSelectedNE1().toString(),service.getServiceId());
                }

                if(dialogModel != null)
                {
                     // The dialog's element comes from GlobalResources by the element's TID, and
                     // its data comes from the graph model.
                     BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources.getNEByTID(logicalViewParanet.getSelectedNE1().toString()), dialogModel);
                    dialog.setModelObject(dialogModel);

                  if  (ne.getIProductSupport().isSDU4xx())
                   {
                       // The title format gets the service description, the service id, and the
                       // element name followed by its NE key in brackets, e.g. "NE-A(3)" for
                       // element NE-A with key 3.
                       dialog.setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"), service.getDescription(), service.getServiceId(), logicalViewParanet.getSelectedNE1().toString() + "(" + ne.getNEKey() + ")"));
                   }
                  else 
                   {
                      dialog.setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"), service.getDescription() , service.getServiceId(),logicalViewParanet.getSelectedNE1().toString() + "(" + ne.getNEKey() + ")"));
                   }                

                     dialog.setVisible(true);
                     dialog.pack();
                 }
             }
            }
        } 
        
        // Second side: the same lookups and dialog steps as above, using NE2's combo and element.
        if(!(this.comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))){
              IService service = null;
              if( ((MultiNeConnectionTreeModel)model).isKeyExist(logicalViewParanet.getSelectedNE2().toString())){
                IVersionNetworkElement verNet = model.getNE(logicalViewParanet.getSelectedNE2().toString());
                IMetaLightNE ne = verNet.getMetaLightNE();   
                if (ne!=null)
                {
                  BWServMonitorDialogModel dialogModel;
                  if(ne.getIProductSupport().isSDU4xx()){
                   service = (IService)this.comboBoxNE2Service.getSelectedItem();
                   dialogModel = ( (MultiNeConnectionTreeModel)model).getGraphModel(logicalViewParanet.getSelectedNE2().toString(), service.getServiceId());
                }else
                {
                   service = (IService)this.comboBoxNE2Service.getSelectedItem();
                   dialogModel = ( (MultiNeConnectionTreeModel)model).getGraphModel(logicalViewParanet.getSelectedNE2().toString(),service.getServiceId());
                }

                if(dialogModel != null)
                 {
                     BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources.getNEByTID(logicalViewParanet.getSelectedNE2().toString()), dialogModel);
                    dialog.setModelObject(dialogModel);
                    
                   if  (ne.getIProductSupport().isSDU4xx())
                   {
                       dialog.setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"), service.getDescription(), service.getServiceId(), logicalViewParanet.getSelectedNE2().toString() + "(" + ne.getNEKey() + ")"));
                      
                   }
                  else 
                   {
                      dialog.setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"), service.getDescription() , service.getServiceId(),logicalViewParanet.getSelectedNE2().toString() + "(" + ne.getNEKey() + ")"));
                   }

                     // The NE2 dialog is placed relative to the application's top frame before it
                     // is shown.
                     dialog.setLocationRelativeTo(GlobalResources.getComTopFrame());
                     dialog.setVisible(true);
                     dialog.pack();
                 }
             }
        }
        }
     }
    
    /**
     * Asks for confirmation, then clears the statistics counters for each side whose combo holds a
     * real service. The clearing runs inside a ProcessWindow on the view's network element, with
     * the top frame as parent.
     */
    public void buttonReset_actionPerformed(ActionEvent e)
     {
        if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.WarningMessage.Reset")))
        {
            return;
        }
         // The selections are read inside the Runnable, so they are the values current when the
         // ProcessWindow runs it, not when the button was pressed.
         ProcessWindow processWindow = new ProcessWindow(model.networkElement);
         processWindow.start(new Runnable() {
              public void run() 
                { 
                // Each side is cleared independently by element name and service id; a side
                // showing NONE is left alone.
                if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
                {
                    IService serv1 = (IService)comboBoxNE1Service.getSelectedItem();

                    ((MultiNeConnectionTreeModel)model).clearServiceStatistics((String)logicalViewParanet.getSelectedNE1(), serv1.getServiceId());
                }

                if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
                {
                    IService serv2 = (IService)comboBoxNE2Service.getSelectedItem();

                    ((MultiNeConnectionTreeModel)model).clearServiceStatistics((String)logicalViewParanet.getSelectedNE2(), serv2.getServiceId());
                    }
                }        
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 500);
       
     }

      @Override
    public void initButtonsActions() {
 
    // Reset is wired only when the button's permission check passes for the TL1 command built from
    // INIT, STATS and SERVICE; otherwise pressing it does nothing.
    if(this.buttonReset.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE)))
    {
       this.buttonReset.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonReset_actionPerformed(e);
                }
            });
    }
      // Graph is wired without a permission check.
      this.buttonGraph.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonGraph_actionPerformed(e);
                }
            });
    
    }
      
      
}

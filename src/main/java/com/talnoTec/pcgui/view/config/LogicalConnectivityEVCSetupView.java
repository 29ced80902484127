/*
 * Shows the setup parameters of the services on a selected EVC for up to two network elements side
 * by side. Each NE gets a one-row table of eleven cells, placed under a shared column-header panel
 * inside a scroll pane. A parent logical connection view supplies the selected NEs and EVC.
 * setServices fills the two service combo boxes, and refresh, triggered by the model or by a combo
 * selection, either fills each NE's cells from the MultiNeConnectionTreeModel or blanks them. An
 * AIDPrefix.NONE item means "no service": an empty combo gets it as its only, disabled entry, and
 * selecting it clears that side, while two rule link buttons carry a "navigatePhysical:" command
 * rebuilt on each refresh.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.EVC;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.ConfigView;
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
 * The View that describe EVC Setup in Multi NE.
 */
public class LogicalConnectivityEVCSetupView extends ConfigView {
	
	/**
	 * Holds the header column and both NE value tables in one GridBag row, and serves as the view
	 * of the scroll pane.
	 */
	private final JPanel panelBottomEVCSetup = new JPanel(new FlowLayout());
	/**
	 * Rule navigation link for the first NE. It starts disabled, is enabled once a first NE key is
	 * known, and is hidden when that NE has no rule support.
	 */
	private final LinkButton buttonRuleLinkNE1=new LinkButton();
	private final LinkButton buttonRuleLinkNE2=new LinkButton();
	/**
	 * One-row value table for the first NE, addressed by a COLUMN_ constant and row 0. It is
	 * public and set to null in destroy, so any use after destroy meets null.
	 */
	public LabelsToTablePanel panelNE1EVCSetupParamaters=new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2EVCSetupParamaters=new LabelsToTablePanel(this);
	/**
	 * Header-only panel holding the names of the eleven columns, placed to the left of both value
	 * tables.
	 */
	public LabelsToTablePanel columnsPanel=new LabelsToTablePanel(this);
	/**
	 * Service choices for the first NE. Its listener either refreshes both rows or clears row 1,
	 * depending on the selection.
	 */
	private final DialogComboBox comboBoxNE1Service = new DialogComboBox();
	private final DialogComboBox comboBoxNE2Service = new DialogComboBox();
	/**
	 * Cell indices into both value tables. They must follow the order of the header names built in
	 * setSetupTabPanel: 0 is the EVC ID and 10 the rules text, eleven columns in all.
	 */
	private static final int COLUMN_EVC_ID = 0;
	private static final int COLUMN_SERV_DESCRIPTION = 1;
	private static final int COLUMN_SERV_AID = 2;
	private static final int COLUMN_SERV_BWPROFILE_CIR = 3;
	private static final int COLUMN_SERV_BWPROFILE_CBS = 4;
	private static final int COLUMN_SERV_BWPROFILE_EIR = 5;
	private static final int COLUMN_SERV_BWPROFILE_EBS = 6;
	private static final int COLUMN_SERV_BWPROFILE_QUEUE_ID = 7;
	private static final int COLUMN_SERV_BWPROFILE_WEIGHT = 8;
	private static final int COLUMN_SERV_BWPROFILE_SHAPER = 9;
	private static final int COLUMN_SERV_BWPROFILE_RULES = 10;
	/**
	 * Pixel height shared by the label, combo and button holder panels, so the top and bottom rows
	 * have the same height.
	 */
	private static final int HEIGHT_DESCRIPTION = 30;
	/**
	 * Width of the header column. Its height is copied from the first NE table's preferred height,
	 * so header and value rows line up.
	 */
	private static final int WIDTH_COLUMN_PANEL=65;
	/**
	 * Minimum height of the scroll pane, so the table area keeps room for its rows when the window
	 * shrinks.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL=130;

	/**
	 * Parent view that supplies the selected NE keys (through its logicalViewPanel) and the
	 * selected EVC. Every refresh path reads it without a null check, so it must be non-null.
	 */
	private final LogicalConnectionView logicalViewParanet;

    /**
     * Sets the view type and a localized title pattern, stores the parent, then builds the layout.
     * An exception in jbInit is printed and swallowed, so the object is still created, possibly
     * without all of its components.
     */
    public LogicalConnectivityEVCSetupView(LogicalConnectionView  newLogicalViewParanet) {  	
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        titleFormat = new MessageFormat(GlobalResources
                    .getLocalString("LogicalConnectivityEVCSetupView.TitleFormat"));      
        logicalViewParanet=newLogicalViewParanet;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks three rows in this view: service label and combos on top, the scrolling parameter
     * table in the middle taking all spare height, and the rule link buttons at the bottom. The
     * top and bottom cells use matching left/right insets (0, 8, 20/20), so each NE's combo sits
     * in the same column as that NE's rule button.
     */
    private void jbInit() throws Exception {
  
    	FlowLayout flowLayout1 = new FlowLayout();
   	 	final CustomScrollPane scrollBottomPanel=new CustomScrollPane();
   	 	final JPanel panelDescription=new JPanel();
    	final JPanel panelServiceLabel=new JPanel();
    	final JPanel panelServiceCombo1=new JPanel();
    	final JPanel panelServiceCombo2=new JPanel();
    	final JPanel panelRulesButton0=new JPanel();
    	final JPanel panelRulesButton1=new JPanel();
    	final JPanel panelRulesButton2=new JPanel();
		final JPanel panelButtonBottom=new JPanel(new FlowLayout());
		final FieldLabel labelService=new FieldLabel();

		this.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setLayout(new GridBagLayout());
        panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
        panelBottomEVCSetup.setOpaque(true);
        panelBottomEVCSetup.setLayout(new GridBagLayout());
        // Both links share one localized caption; only their action commands tell which NE they
        // open.
        buttonRuleLinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
        buttonRuleLinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
		labelService.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));
        // Runs before the scroll pane takes panelBottomEVCSetup, so the panel already holds its
        // header and both value tables when it becomes the viewport view.
        setSetupTabPanel();
        scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomEVCSetup);
		scrollBottomPanel.getViewport().add(panelBottomEVCSetup);
		panelServiceLabel.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelServiceLabel.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelServiceCombo1.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
		panelServiceCombo1.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));		
		panelServiceCombo2.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
		panelServiceCombo2.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));		
		panelRulesButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelRulesButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelRulesButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelRulesButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelRulesButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelRulesButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		comboBoxNE1Service.setMinimumSize(new Dimension(120, 50));
		comboBoxNE2Service.setMinimumSize(new Dimension(120, 19));
		panelServiceLabel.setLayout(new GridBagLayout());
		panelServiceCombo1.setLayout(new GridBagLayout());
		panelServiceCombo2.setLayout(new GridBagLayout());
		panelRulesButton0.setLayout(new GridBagLayout());
		panelRulesButton1.setLayout(new GridBagLayout());
		panelRulesButton2.setLayout(new GridBagLayout());
		// Both links stay disabled until initLeftButtonLink or initRightButtonLink finds a
		// non-empty NE key.
		buttonRuleLinkNE1.setEnabled(false);
		buttonRuleLinkNE2.setEnabled(false);
		// Anchor 10 is GridBagConstraints.CENTER; each holder panel stretches its single child
		// horizontally within the fixed row height.
		panelServiceLabel.add(labelService,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	            ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelServiceCombo1.add(comboBoxNE1Service,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	            ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelServiceCombo2.add(comboBoxNE2Service,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	            ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelRulesButton1.add(buttonRuleLinkNE1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	            ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelRulesButton2.add(buttonRuleLinkNE2,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	            ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
		panelDescription.add( panelServiceLabel,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelDescription.add( panelServiceCombo1,  new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
		 		,10, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
		panelDescription.add( panelServiceCombo2,  new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
			 	,10, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
		panelButtonBottom.add(panelRulesButton0,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelRulesButton1,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
	                ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
		panelButtonBottom.add(panelRulesButton2,  new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
	                ,10, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
		// The top and bottom rows have weighty 0, so all vertical slack goes to the scroll pane in
		// row 1, which fills in both directions.
		this.add(panelDescription,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(scrollBottomPanel,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,10, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Anchor 14 is GridBagConstraints.SOUTHEAST, which keeps the button row at the lower right
		// of its cell.
		this.add(panelButtonBottom,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,14, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
		// Both combos forward their events to handlers that do nothing while the view is not
		// showing.
		comboBoxNE1Service.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE1Service_actionPerformed();
			}
		});
		comboBoxNE2Service.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE2Service_actionPerformed();
			}
		});
    }
    
	/**
	 * Builds the eleven localized column names and makes columnsPanel a header-only column. Both
	 * NE panels become one-row value tables of the same width, and the three are added left to
	 * right into panelBottomEVCSetup. Only the first NE table gets the column names and a
	 * column-label border; the second gets just the value border.
	 */
	public void setSetupTabPanel(){
    	String [] columnsSetupTable=new String[]{GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.EVCID"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServDescription"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServAid"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CIR"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CBS"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EIR"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EBS"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.QueueId"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Weight"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Shaper"),
    			GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Rules")};
    	columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false,true,false,true);
    	columnsPanel.setColumnsFields(columnsSetupTable);
    	columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
	  	panelNE1EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
	  	panelNE2EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
	    // The header takes its height from the first NE table's preferred size, so this must
	    // follow initLabelsInTables. Otherwise the header would not match the rows it labels.
	    columnsPanel.setPreferredSize( new Dimension(WIDTH_COLUMN_PANEL,panelNE1EVCSetupParamaters.getPreferredSize().height));
	    columnsPanel.setMinimumSize( new Dimension(WIDTH_COLUMN_PANEL,panelNE1EVCSetupParamaters.getPreferredSize().height));
    	panelNE1EVCSetupParamaters.setColumnsFields(columnsSetupTable);
    	panelNE1EVCSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    	panelNE1EVCSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    	panelNE2EVCSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelBottomEVCSetup.add(columnsPanel,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,11, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomEVCSetup.add(panelNE1EVCSetupParamaters,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,11, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// A left inset of 20 sets the second NE table apart from the first, matching the 20 used
		// for the second combo and second rule button.
		panelBottomEVCSetup.add(panelNE2EVCSetupParamaters,  new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				,11, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
	}
	
    /**
     * The rows are rebuilt only while the view is on screen. While it is hidden, only the
     * superclass refresh runs, and the cells can lag behind the model until refresh runs again.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        
        if (isShowing()) {
            refresh();
        }
    }
    
    /**
     * Render the relevant services in the combo box according to the EVC type.
     *
     * @param key - The selected NE.
     * @param evc - The selected evc.
     * @param neIndex - The NE index (1-First NE, 2-Second NE).
     */
    public void setServices(String key, Object evc, int neIndex) {
		// The MEF agent is looked up from the package jar on each call. It supplies both the
		// per-NE service-set map and the list of services on a given EVC.
		IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
    	// An EVC whose text equals AIDPrefix.NONE means no EVC: the combo then lists the NE's
    	// services that are not bound to an EVC. Any other value, null included, takes the else
    	// branch and is cast to IEVC for getServicesOfEVC.
    	if (evc != null && evc.toString().equals(AIDPrefix.NONE.toString())) {
    		Map<String, IServiceSet> evcService = mef.getServiceAgentsMap();
			IServiceSet servSet = evcService.get(key);
			// neIndex 1 fills the first combo. Any other value, not only 2, fills the second.
			if (neIndex == 1) {
				if (servSet != null) {
					IService[] services = servSet.getServicesWithNotEVC();
					comboBoxNE1Service.removeAllItems();
					// An empty array leaves the combo emptied with its earlier enabled state,
					// until the checks at the end add NONE and disable it.
					if (services.length != 0) {
						comboBoxNE1Service.setEnabled(true);
						comboBoxNE1Service.setItems(services);
					}
	                // Only the first combo has its first item selected explicitly here. The second
	                // keeps whatever selection the combo holds after setItems.
	                if (comboBoxNE1Service.getItemCount() > 0) {
	        			comboBoxNE1Service.setSelectedIndex(0);
	                }        			
				} else {
					comboBoxNE1Service.setEnabled(false);
					comboBoxNE1Service.removeAllItems();
				}
			} else {
				if (servSet != null) {
					IService[] services = servSet.getServicesWithNotEVC();
					comboBoxNE2Service.removeAllItems();
					if (services.length != 0) {
						comboBoxNE2Service.setEnabled(true);
						comboBoxNE2Service.setItems(services);
					}	
				} else {
					comboBoxNE2Service.setEnabled(false);
					comboBoxNE2Service.removeAllItems();
				}
			}
    	} else {
			// A null result leaves the chosen combo empty, so the checks after the branches give
			// it the NONE placeholder.
			IService[] services = mef.getServicesOfEVC(key, (IEVC) evc);
        	if (neIndex == 1) {
        		comboBoxNE1Service.removeAllItems();
            	if (services != null) {
            		comboBoxNE1Service.setEnabled(true);
               		for (int i = 0; i < services.length; i++) {
               			comboBoxNE1Service.addItem(services[i]);
           			}
            	}
        	} else {
           		comboBoxNE2Service.removeAllItems();
            	if (services != null) {
            		comboBoxNE2Service.setEnabled(true);
               		for (int i = 0; i < services.length; i++) {
               			comboBoxNE2Service.addItem(services[i]);
           			}
            	}
        	}   		
    	}
       	// These checks run for both combos whatever neIndex was. For example, neIndex 1 on an NE
       	// with no free services leaves the first combo holding only NONE, disabled. The second
       	// combo changes here only if it is already empty.
       	if (comboBoxNE1Service.getItemCount() == 0) {
       		comboBoxNE1Service.addItem(AIDPrefix.NONE);
       		comboBoxNE1Service.setEnabled(false);
       	}
       	if (comboBoxNE2Service.getItemCount() == 0) {
       		comboBoxNE2Service.addItem(AIDPrefix.NONE);
       		comboBoxNE2Service.setEnabled(false);
       	}
    }

    /**
     * Refresh all relevant data after selecting an other entity.
     */
    public void refresh() {
    	// Returns without clearing anything when there is no model or no selected EVC, so the
    	// cells keep their previous text.
    	MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    	if (model == null || logicalViewParanet.getSelectedEVC() == null) {
    		return;
    	}
    	// The second link is rebuilt only when a second NE is selected; otherwise it keeps its
    	// earlier command and enabled state.
    	initLeftButtonLink();
    	if(logicalViewParanet.logicalViewPanel.getSelectedNE2()!=null) {
    		initRightButtonLink();
    	}     
        
        // Both selections are taken before any filling, because filling the first row can empty
        // and refill the second combo and change the enabled state of both. They are put back at
        // the end.
        Object tempServ1 = comboBoxNE1Service.getSelectedItem();
    	// A null or NONE selection blanks row 1. Any other item is cast to IService, so the combo
    	// must hold only services besides NONE.
    	if (tempServ1 == null) {
			clearValues(1);
    	} else if (tempServ1 != null && tempServ1.toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(1);
	    } else {
	    	// Row 0 is always the target. The key is the first NE from the parent's
	    	// logicalViewPanel, cast to String.
	    	setSetupValuesNeAccordingService(
	    	(String)logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0,
	    	logicalViewParanet.getSelectedEVC(), (IService) tempServ1);
	    }
    	Object tempServ2 = comboBoxNE2Service.getSelectedItem();
    	if (comboBoxNE2Service.getSelectedItem() == null) {
			clearValues(2);
    	} else if (comboBoxNE2Service.getSelectedItem() != null && !comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
	       	setSetupValuesNeAccordingService(
	        (String)logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0,
	        logicalViewParanet.getSelectedEVC(), (IService) comboBoxNE2Service.getSelectedItem());
       	} else {
			clearValues(2);
    	}
		// Restores the captured selections. Per JComboBox, an item no longer in an uneditable list
		// leaves the current selection unchanged.
		comboBoxNE1Service.setSelectedItem(tempServ1);
		comboBoxNE2Service.setSelectedItem(tempServ2);
    }

    /**
     * While showing, rebuilds the first link, then either refreshes both rows for a real service
     * or clears row 1 for NONE. A null selection, as seen while items are being removed, stops
     * after the link update.
     */
    private void comboBoxNE1Service_actionPerformed() {
    	if (isShowing()) {
    		initLeftButtonLink();
    		if (comboBoxNE1Service.getSelectedItem() == null) {
    			return;
    		}
        	if (comboBoxNE1Service.getSelectedItem() != null && !comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
        		refresh();
        	} else {
        		clearValues(1);
        	}
    	}
    }

	/**
	 * Builds the command "navigatePhysical:<converted key>:attached:<version>" from the first NE
	 * key. The version is the one the model reports for loading RuleListModel on that NE; for
	 * converted key K and version V the command is "navigatePhysical:K:attached:V". A null or
	 * empty key disables the link instead.
	 */
	private void initLeftButtonLink() {
		String navigate="navigatePhysical:";
		
    	String neKey = (String)logicalViewParanet.logicalViewPanel.getSelectedNE1();
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
		if (neKey != null && !neKey.isEmpty()) {
			buttonRuleLinkNE1.setEnabled(true);
			// Clears the link's current command before the new one is set.
			buttonRuleLinkNE1.resetCurrentCommand();
			buttonRuleLinkNE1.setActionCommand(new StringBuilder()
					.append("navigatePhysical:").append(tidToKey).append(":").append("attached").append(":")
					.append(model.getModelVersionToLoad(neKey,RuleListModel.class.getSimpleName())).toString());
		} else {
			buttonRuleLinkNE1.setEnabled(false);
		}        		
	}
	
    /**
     * Mirror of the first-combo handler for the second NE: it rebuilds the second link, then
     * refreshes for a real service or clears row 2 for NONE.
     */
    private void comboBoxNE2Service_actionPerformed() {
    	if (isShowing()) {
    		initRightButtonLink();
    		if (comboBoxNE2Service.getSelectedItem() == null) {
    			return;
    		}
        	if (comboBoxNE2Service.getSelectedItem() != null && !comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
        		refresh();
        	} else {   
        		clearValues(2);		
        	}
    	}
    }

	/**
	 * Same command layout as initLeftButtonLink, built from the second NE key. A null or empty key
	 * disables the second link.
	 */
	private void initRightButtonLink() {
    	String neKey2 = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
		String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
		if (neKey2 != null && !neKey2.isEmpty()) {
			buttonRuleLinkNE2.setEnabled(true);
			buttonRuleLinkNE2.resetCurrentCommand();
			buttonRuleLinkNE2.setActionCommand(new StringBuilder()
				.append("navigatePhysical:").append(tidToKey2).append(":").append("attached").append(":")
				.append(model.getModelVersionToLoad(neKey2,RuleListModel.class.getSimpleName())).toString());
		} else {
			buttonRuleLinkNE2.setEnabled(false);
		}
	}
    
    /**
     * Adds nothing to the superclass. The rest of the view reads the model back through getModel
     * or the inherited model field.
     */
    public void setModelObject(ConfigScreenModel model){
        super.setModelObject(model);
  
    }
        
    /**
     * Reads the inherited model field, so it throws NullPointerException if no model has been set.
     */
    public IMetaLightNE getMetaLightNE(){
        return model.getMetaLightNE();
    }


    public void setVersionSupport(MLSupport ver){
   
    }
    
	/**
	 * Fill in the relevant JTextFields with information from services table.
	 *
	 * @param key - NE entity.
	 * @param neIndex - The NE index (1-First NE, 2-Second NE)
	 * @param locate - The location that will be reset in the selected service.
	 * @param serv - The selected service.
	 */		    
	public void setSetupValuesNeAccordingService(String key,int neIndex,int locate,Object evc, IService serv){          
    	// Fills the given NE's row from the service and the tree model, both looked up by NE key.
    	// Along the way it rewrites both link commands and the enabled state of both combos
    	// whatever neIndex is. locate picks the row; refresh always passes 0.
    	MultiNeConnectionTreeModel model=((MultiNeConnectionTreeModel)getModel());
    	String navigate="navigatePhysical:";

        // Without a model or a service, only that NE's row is blanked and nothing else changes.
        if (model == null || serv == null) {
        	clearValues(neIndex);
        	return;
        }
		// The first NE's link command is rewritten even when this call fills the second NE.
		String neKey = (String)logicalViewParanet.logicalViewPanel.getSelectedNE1();
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
		buttonRuleLinkNE1.setActionCommand(new StringBuilder()
			.append("navigatePhysical:").append(tidToKey).append(":").append("attached").append(":")
			.append(model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName())).toString());
		
		// A combo showing NONE is disabled, so the placeholder cannot be reopened; a real service
		// enables it.
		if (AIDPrefix.NONE.equals(comboBoxNE1Service.getSelectedItem())) {
			comboBoxNE1Service.setEnabled(false);
		} else {
			comboBoxNE1Service.setEnabled(true);
		}
       	if(logicalViewParanet.logicalViewPanel.getSelectedNE2()!=null) {
       		String neKey2 = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
    		String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
    		buttonRuleLinkNE2.setActionCommand(new StringBuilder()
    			.append("navigatePhysical:").append(tidToKey2).append(":").append("attached").append(":")
    			.append(model.getModelVersionToLoad(neKey2,RuleListModel.class.getSimpleName())).toString());

    		if (AIDPrefix.NONE.equals(comboBoxNE2Service.getSelectedItem())) {
    			comboBoxNE2Service.setEnabled(false);
    		} else {
    			comboBoxNE2Service.setEnabled(true);
    		}
    	} else {
    		// With no second NE, the second combo is reduced to a single disabled NONE and row 2
    		// is blanked, even when this call fills row 1.
    		comboBoxNE2Service.removeAllItems();
    		comboBoxNE2Service.addItem(AIDPrefix.NONE);
    		comboBoxNE2Service.setEnabled(false);
    		clearValues(2);
    	}

       	if(neIndex==1) {
        	buttonRuleLinkNE1.setVisible(model.isNESupportRule(
        	logicalViewParanet.getSelectedNE1().toString()));
        	// The EVC ID cell is written only for a real EVC, which must be an EVC for the cast.
        	// For NONE the cell keeps its earlier text.
        	if (!evc.equals(AIDPrefix.NONE)) {
	            String evcId = ((EVC)evc).getEvcId();
	            panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);
        	}
        	String description = serv.getDescription();
        	// A missing description is shown as an empty cell rather than the text "null".
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, description == null ? "" : description);
        	String servAid = serv.getServiceId();
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, locate, servAid);
			// The model returns -1 for an unavailable value, which is shown as the model's
			// not-available string. Other values go through setBWProfileValue: 999999 shows the
			// localized unlimited text, and 5000 shows "5000".
			int cbs = model.getBWProfileCBS(key, serv);
			if (cbs == -1) {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
	        			model.getNotAvailableString());
			} else {
	        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
	        			setBWProfileValue(cbs));
			}
			int cir = model.getBWProfileCIR(key, serv);
			if (cir == -1) {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
	        			setBWProfileValue(cir));        	
			}
			int eir = model.getBWProfileEIR(key, serv);
			if (eir == -1) {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
	        			setBWProfileValue(eir));        	
			}
			int ebs = model.getBWProfileEBS(key, serv);
			if (ebs == -1) {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
	        			setBWProfileValue(ebs));        
			}
			// Three cases: null shows not-available, YES shows the localized On text, and any
			// other value shows Off.
			BoolYN shaper = model.getServiceShaper(key, serv);
			String boolShaper = "";
			if (shaper == null) {
				boolShaper = model.getNotAvailableString();
			} else if (shaper == BoolYN.YES) {
	            boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
			} else {
				boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");				
			}
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, locate, boolShaper);
			String queueId = model.getServiceQueueID(key, serv);
			if (queueId == null) {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
						model.getNotAvailableString());
			} else {
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
						queueId);				
			}
        	// The weight cell always shows not-available; no model value is read for it.
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate, model.getNotAvailableString());
        	// Rules text and its tooltip are written only for NEs that support rules. Otherwise
        	// the link is disabled and the rules cell keeps its earlier text.
        	if(model.isNESupportRule(key)) {
    			String rules = model.getServiceRulesAsString(key,  serv);
        		buttonRuleLinkNE1.setEnabled(true);
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES,locate,rules);
                panelNE1EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
            } else {
        		buttonRuleLinkNE1.setEnabled(false);
            }
       	} else {
       		// The second link's visibility is set only when the parent reports a second NE.
       		if(logicalViewParanet.getSelectedNE2() != null) {
	        	buttonRuleLinkNE2.setVisible(model.isNESupportRule(
	        		logicalViewParanet.getSelectedNE2().toString()));
       		}
        	if (!evc.equals(AIDPrefix.NONE)) {
	            String evcId = ((EVC)evc).getEvcId();
	            panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);
        	}
        	String description = serv.getDescription();
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, description == null ? "" : description);
        	String servAid = serv.getServiceId();
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID,locate, servAid);
			int cbs = model.getBWProfileCBS(key, serv);
			if (cbs == -1) {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
	        			model.getNotAvailableString());
			} else {
	        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
	        			setBWProfileValue(cbs));
			}
			int cir = model.getBWProfileCIR(key, serv);
			if (cir == -1) {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
	        			setBWProfileValue(cir));        	
			}
			int eir = model.getBWProfileEIR(key, serv);
			if (eir == -1) {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
	        			setBWProfileValue(eir));        	
			}
			int ebs = model.getBWProfileEBS(key, serv);
			if (ebs == -1) {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
						model.getNotAvailableString());
			} else {
	        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
	        			setBWProfileValue(ebs));       
			}
			BoolYN shaper = model.getServiceShaper(key, serv);
			String boolShaper = "";
			if (shaper == null) {
				boolShaper = model.getNotAvailableString();
			} else if (shaper == BoolYN.YES) {
	            boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
			} else {
				boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");				
			}
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER,locate, boolShaper);
			String queueId = model.getServiceQueueID(key, serv);
			if (queueId == null) {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
						model.getNotAvailableString());
			} else {
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
						queueId);				
			}
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate, model.getNotAvailableString());
        	// For the second NE, missing rule support leaves both the link's enabled state and the
        	// rules cell as they were.
        	if(model.isNESupportRule(key)) {
    			String rules = model.getServiceRulesAsString(key, serv);
        		buttonRuleLinkNE2.setEnabled(true);
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES,locate,rules);
                panelNE2EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
            }
		}
	}
    
    /**
     * Blanks every value cell in row 0 of the given NE (1 is the first; any other value is the
     * second). Link visibility follows the selected NE's rule support, and the link is hidden when
     * no NE is selected. Row 0 is cleared whatever locate was used when filling, and a selected NE
     * with no model set throws NullPointerException.
     */
    public void clearValues(int neIndex) {
    	MultiNeConnectionTreeModel model=((MultiNeConnectionTreeModel)getModel());
    	if(neIndex == 1) {
       		if(logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) {
        		buttonRuleLinkNE1.setVisible(model.isNESupportRule(
        			(String)logicalViewParanet.logicalViewPanel.getSelectedNE1()));
       		} else {
       			buttonRuleLinkNE1.setVisible(false);
       		}
       		panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
        	panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");
    	} else {
       		if(logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
	        	buttonRuleLinkNE2.setVisible(model.isNESupportRule(
	        		logicalViewParanet.getSelectedNE2().toString()));
       		} else {
       			buttonRuleLinkNE2.setVisible(false);
       		}
       		panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
        	panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");
    	}
	}
	
    /**
     * Turns a bandwidth-profile number into cell text: 999999 gives the localized unlimited
     * string, any other Integer gives its decimal text (2048 gives "2048"), and null gives "". A
     * non-Integer argument fails the cast with ClassCastException.
     */
    public String setBWProfileValue(Object value){
    	if(value != null) {
    		Integer integerValue= (Integer) value;
    		if (integerValue == 999999) {
    			return GlobalResources.getLocalString("BWProfileView.Unlimited");
    		}
    		return value.toString();
		}
		return "";
    }

    /**
     * After superclass teardown, drops the three public table panels. Any later refresh, fill or
     * clear that reaches them meets null.
     */
    public void destroy() {
    	super.destroy();
    	if (panelNE1EVCSetupParamaters != null) {
    		panelNE1EVCSetupParamaters = null;
    	}
    	if (panelNE2EVCSetupParamaters != null) {
    		panelNE2EVCSetupParamaters = null;
    	}
    	if (columnsPanel != null) {
    		columnsPanel = null;
    	}
    }

}

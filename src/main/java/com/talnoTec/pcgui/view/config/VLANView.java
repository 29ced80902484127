/*
 * Shows the network element's VLANs in a sortable, filterable single-selection table, with rows of
 * action buttons that open add, edit, delete and change dialogs. setVersionSupport picks the table
 * columns and shows or hides buttons by support level. setModelObject attaches the VLAN model,
 * installs a selection listener bound to it and rebuilds the port filter list. refreshFromModel
 * fills the mode and count labels, arms the add buttons or gives them limit errors, and re-applies
 * the filter. After that, a filter choice reruns the filter inside a process window, and a row
 * selection retargets the edit, delete, change and set buttons to suit the selected VLAN's type
 * and the user's permissions.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.EVCListModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ChangeEringVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.DeleteERPSVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.DeletePWEVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.DeleteVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.SetMgmtVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANCSListDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANConfigurationDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANERPSDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANPWEDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * isTransp and isVlanMis gate which buttons refreshFromModel and the selection listener enable,
 * and selectedAidFilter remembers the model's chosen port so a rebuilt filter list can reselect
 * it.
 */
public class VLANView extends ConfigView
{
   /**
    * Every column key is built from this prefix, so VID_COLUMN is "VLANTable.VID"; the same keys
    * bind renderers in the constructor and column descriptors in setVersionSupport and
    * setModelObject.
    */
   private static final String TABLE_NAME = "VLANTable";

   private static final String VID_COLUMN = TABLE_NAME+".VID";

   private static final String TYPE_COLUMN = TABLE_NAME+".Type";
   private static final String NAME_COLUMN = TABLE_NAME+".Name";

   private static final String PORT_COLUMN = TABLE_NAME+".Ports";

   private static final String UNTAGGED_PORT_COLUMN = TABLE_NAME+".UntaggedPorts";

   private static final String STACKED_PORT_COLUMN = TABLE_NAME+".StackedPorts";

   /**
    * Only present when conditional stacking support is level 3, in which case setVersionSupport
    * inserts it with addColumnWithIndex rather than appending it.
    */
   private static final String CONDITIONAL_STACKED_PORT_COLUMN = TABLE_NAME+".ConditionalStackPorts";

   private static final String EVCAID_COLUMN = TABLE_NAME + '.' + "EvcAid";

   private static final String ISOLATEDPORT_COLUMN = TABLE_NAME + '.' + "IsolatedPorts";

   private static final String IGMP_SNOOP_COLUMN = TABLE_NAME + '.' + "IgmpSnooping";

   /**
    * This key and RULE_CONDITION_COLUMN_700 never both appear: setVersionSupport adds at most one
    * of them, and neither when conditional stacking support is level 3.
    */
   private static final String RULE_CONDITION_COLUMN = TABLE_NAME + '.' + "RuleNewExtTagVid";

   private static final String DOUBLESTACKED_PORT_COLUMN = TABLE_NAME + '.' + "DoubleStackedPorts";

   private static final String ERING_COLUMN = TABLE_NAME + '.' + "EringAid";

   private static final String AERING_COLUMN = TABLE_NAME + '.' + "AEringAid";

	   private static final String RULE_CONDITION_COLUMN_700 = TABLE_NAME + '.' + "RuleNewExtTagVid_700";
	    
   /**
    * Starts as ALL and is replaced in setModelObject by the model's filter port when it has one,
    * then used to reselect the matching combo entry.
    */
   private CEthAid selectedAidFilter = CEthAid.ALL();
   private final LinkButton linkToEVC = new LinkButton();
   private final LinkButton linkToRule = new LinkButton();
   private final DialogNoteLabel noteLabelRules = new DialogNoteLabel();

   /** Orders by VID; entries without a VID compare as smaller. */
   private static final Comparator<Object> VID_COMPARATOR =
   new Comparator<Object>()
   {
      // Returns -1 as soon as either entry or either VID is null; only when both VIDs exist does
      // it delegate to their own compareTo.
      public int compare(Object o1, Object o2)
      {
         if((o2 == null) || (o1 == null) || (((VLAN)o2).getVID() == null) || (((VLAN) o1).getVID() == null))
         {
           return -1;
         }
         else
         {
         return (((VLAN)o1).getVID() .compareTo( ((VLAN)o2).getVID()));
         }
      }
      public boolean equals(Object obj) { return false; }
   };

   /**
    * Compares the string form of each VLAN's type, so the sort order is alphabetical on that text.
    */
   private static final Comparator<Object> TYPE_COMPARATOR =
   new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
         return (((VLAN)o1).getType().toString()).compareTo(((VLAN)o2).getType().toString());
      }

      public boolean equals(Object obj) { return false; }
   };

	
   /**
    * Goes through NameRenderer.toString, so a null name compares as the empty string and sorts
    * before any non-empty name.
    */
   private static final Comparator<Object> NAME_COMPARATOR =
   new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
        return (NameRenderer.toString(((VLAN)o1).getName()).compareTo(NameRenderer.toString(((VLAN)o2).getName())));
      }

      public boolean equals(Object obj) { return false; }
   };

   /**
    * Compares the same comma-joined text PortListRenderer shows in the cell, so sorting matches
    * what the user sees; empty arrays and non-array values both render as "" and sort first.
    */
   private static final Comparator<Object> PORT_COMPARATOR =
   new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
        return (PortListRenderer.toString(((VLAN)o1).getPorts()).compareTo(PortListRenderer.toString(((VLAN)o2).getPorts())));
      }

      public boolean equals(Object obj) { return false; }
   };

   /**
    * Same text comparison as PORT_COMPARATOR, applied to the untagged port list.
    */
   private static final Comparator<Object> UPORT_COMPARATOR =
   new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
         return (PortListRenderer.toString(((VLAN)o1).getUntaggedPorts()).compareTo(PortListRenderer.toString(((VLAN)o2).getUntaggedPorts())));
      }

      public boolean equals(Object obj) { return false; }
   };

   /**
    * Same text comparison as PORT_COMPARATOR, applied to the stacked port list.
    */
   private static final Comparator<Object> SPORT_COMPARATOR =
   new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
         return (PortListRenderer.toString(((VLAN)o1).getStackedPorts()).compareTo(PortListRenderer.toString(((VLAN)o2).getStackedPorts())));
      }

      public boolean equals(Object obj) { return false; }
   };

   /**
    * Base column set chosen by setVersionSupport whenever EVC support is not level 3; optional
    * columns are later added on top of it.
    */
   private static final EntityTable.ColumnDescriptor columnsWithStacked[] = {
      new EntityTable.ColumnDescriptor(VID_COLUMN,50,VID_COMPARATOR),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN,55,TYPE_COMPARATOR),
      new EntityTable.ColumnDescriptor(NAME_COLUMN,80,NAME_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN,129,PORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN,121,UPORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN,110,SPORT_COMPARATOR)
   };

   private static final EntityTable.ColumnDescriptor columnsWithoutStacked[] = {
      new EntityTable.ColumnDescriptor(VID_COLUMN,50,VID_COMPARATOR),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN,101,TYPE_COMPARATOR),
      new EntityTable.ColumnDescriptor(NAME_COLUMN,139,NAME_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN,179,PORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN,111,UPORT_COMPARATOR),
   };

   private static final EntityTable.ColumnDescriptor columnsWithStackedAndEvc[] = {
      new EntityTable.ColumnDescriptor(VID_COLUMN,49,VID_COMPARATOR),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN,80,TYPE_COMPARATOR),
      new EntityTable.ColumnDescriptor(NAME_COLUMN,80,NAME_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN,161,PORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN,136,UPORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN,107,SPORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(EVCAID_COLUMN,66)
   };

   /**
    * Base column set chosen when EVC support is level 3; its EVC column has no comparator.
    */
   private static final EntityTable.ColumnDescriptor columnsWithStackedAndEvcAndERPS[] = {
       new EntityTable.ColumnDescriptor(VID_COLUMN,49,VID_COMPARATOR),
       new EntityTable.ColumnDescriptor(TYPE_COLUMN,80,TYPE_COMPARATOR),
       new EntityTable.ColumnDescriptor(NAME_COLUMN,80,NAME_COMPARATOR),
       new EntityTable.ColumnDescriptor(PORT_COLUMN,161,PORT_COMPARATOR),
       new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN,136,UPORT_COMPARATOR),
       new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN,107,SPORT_COMPARATOR),
       new EntityTable.ColumnDescriptor(EVCAID_COLUMN,66),
    };

    /** Re-filters the table in a process window when a new port filter is selected. */
    private final ItemListener listener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            // Only SELECTED events act; a combo box change also fires DESELECTED for the previous
            // item, which would otherwise run the filter a second time.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                Runnable process = new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // The half-second wait runs inside the process window's task; an
                            // interrupt only cuts the wait short, and filtering still runs.
                            Thread.sleep(500);
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        filter();
                    }
                };

                // The window is built from the current model's network element, so a model must be
                // set before a filter change fires this listener.
                ProcessWindow processWindow = new ProcessWindow(model.networkElement);
                processWindow.start(process,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),null,200);
            }
        }
    };

   private final EntityTable table = new EntityTable();

   /**
    * Read together with isVlanMis in refreshFromModel; if either is true, updateButtonsVisibility
    * disables the action buttons.
    */
   private boolean isTransp;

   /**
    * Set true when setModelObject receives a null model and reset to false on each
    * refreshFromModel; while true, the selection listener keeps delete, change and delete-all
    * disabled.
    */
   private boolean isVlanMis;
   /**
    * Kept so setModelObject can unhook the previous listener before installing one bound to the
    * new model; without the removal each model switch would add another listener.
    */
   private ListSelectionListener selectionListener;

   private final DynamicButton editButton = new DynamicButton();

   private final DynamicButton deleteButton = new DynamicButton();

   private final DynamicButton deleteERPSButton = new DynamicButton();
    
   private final DynamicButton addButton = new DynamicButton();
   
   private final DynamicButton addERPSButton = new DynamicButton();
   
   private final DynamicButton addPWEButton = new DynamicButton();
   
   private final DynamicButton deletePWEButton = new DynamicButton();

   private final DynamicButton setButton = new DynamicButton();

   private final DynamicButton deleteAllButton = new DynamicButton();

   private final DynamicButton viewConditionButton = new DynamicButton();

   /**
    * Shows "---" until the first refreshFromModel fills in the VLAN mode.
    */
   private final ValueLabel v_vlanMode = new ValueLabel();

   private final ValueLabel v_vlanCount = new ValueLabel();

   private final LinkButton b_viewBridgeLink = new LinkButton();
    
   private final ValueLabel l_warning = new ValueLabel();

   /**
    * Index 0 is ALL and index 1 is COLAN, both added in jbInit; setModelObject keeps those two and
    * rebuilds the port entries after them, and getSelectedPortFilter treats index 0 as no filter.
    */
   private final DialogComboBox cb_filter = new DialogComboBox();

   private final DynamicButton changeButton = new DynamicButton();

   /**
    * Renderers are registered for every column key this view may show, including the ones that
    * only setVersionSupport or setModelObject add.
    */
   public VLANView()
   {
      super(ConfigViewTypeSpecifier.VLAN);
      this.b_viewBridgeLink.setEnabledOnReadOnly(false);
      
      this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));        
      this.titleFormat     = new MessageFormat(GlobalResources.getLocalString("VLANView.TitleFormat"));

      this.table.setColumnRenderer(PORT_COLUMN,new PortListRenderer());
      this.table.setColumnRenderer(NAME_COLUMN,new NameRenderer());
      this.table.setColumnRenderer(UNTAGGED_PORT_COLUMN,new PortListRenderer());
      this.table.setColumnRenderer(STACKED_PORT_COLUMN,new PortListRenderer());
      this.table.setColumnRenderer(CONDITIONAL_STACKED_PORT_COLUMN,new PortListRenderer());
      this.table.setDefaultSortingColumn(VID_COLUMN);
      this.table.setColumnRenderer(ISOLATEDPORT_COLUMN, new IsolatedPortRenderer());
      this.table.setColumnRenderer(IGMP_SNOOP_COLUMN, new VlanRenderer());
      this.table.setColumnRenderer(DOUBLESTACKED_PORT_COLUMN,new PortListRenderer());
      // SerialServicePortRenderer casts the cell value to VLAN, so the Type column's cell value
      // must be the whole VLAN entity rather than its type.
      this.table.setColumnRenderer(TYPE_COLUMN, new SerialServicePortRenderer());
      this.table.setColumnRenderer(ERING_COLUMN, new ErpsRingRenderer());
      this.table.setColumnRenderer(AERING_COLUMN, new AErpsRingRenderer());

      // A layout failure is printed and swallowed, leaving the view constructed but possibly
      // without some of its components.
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      
      // Single selection matches the listeners and getters below, which only ever read the first
      // selected entity.
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   }

  


  /**
   * Runs on the event thread via invokeLater. When visible and a model exists, it turns dynamic
   * refresh back on for add, edit and add-ERPS and refreshes those plus add-PWE so they recompute
   * their own state; otherwise it disables eight action buttons and stops their dynamic refresh so
   * a later refresh cannot turn them back on. Set, delete-all and view-conditions are left alone
   * by both branches.
   */
  public void updateButtonsVisibility(final boolean isVisibile) {
	  
		  SwingUtilities.invokeLater(new Runnable() {

			  	@Override
			  	public void run() {
					  if(isVisibile && getModel()!= null)
					  {
									
							addButton.setDynamicRefreshEnabled(true);
							editButton.setDynamicRefreshEnabled(true);
							addERPSButton.setDynamicRefreshEnabled(true);
							
							editButton.refresh();
							addButton.refresh();
							addERPSButton.refresh();
							addPWEButton.refresh();
						
					  }else
					  {
									editButton.setEnabled(false);
									deleteButton.setEnabled(false);
									changeButton.setEnabled(false);
				
									addButton.setEnabled(false);
									addERPSButton.setEnabled(false);
									deleteERPSButton.setEnabled(false);
									addPWEButton.setEnabled(false);
									deletePWEButton.setEnabled(false);
				
									addButton.setDynamicRefreshEnabled(false);
									editButton.setDynamicRefreshEnabled(false);
									deleteButton.setDynamicRefreshEnabled(false);
									addERPSButton.setDynamicRefreshEnabled(false);
									deleteERPSButton.setDynamicRefreshEnabled(false);
									addPWEButton.setDynamicRefreshEnabled(false);
									deletePWEButton.setDynamicRefreshEnabled(false);
									changeButton.setDynamicRefreshEnabled(false);
						}
			  	}
		  });		
		
	}


   /** @inheritDoc */
   public void refreshFromModel()
   {
      // Returns before calling super when no model is set. The steps then run as labels,
      // add-button limits, button visibility, delete-all, the read-only edit label, the navigation
      // links and finally filter(), which applies the port filter and selects the first row.
      try
      {
	      if (this.model == null) return;
	
	      super.refreshFromModel();
	      VLANModel model = (VLANModel)super.getModel();
	      // The navigation command depends on whether the element is attached or a peer, giving
	      // "navigate:attached:" or "navigate:peer:" followed by BridgeModel's class name.
	      this.b_viewBridgeLink.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+BridgeModel.class.getName());
	      
	      VlanMode vlanMode = ((VLANModel)super.getModel()).getVlanMode();
	      
	      //set val - vlan mode
	      this.v_vlanMode.setText(vlanMode);
	      
	      //set val - number of vlans
	      this.v_vlanCount.setText(""+((VLANModel)super.getModel()).getVLANsCount());
	      
	      // Clearing isVlanMis here lets a model that arrives after a null model re-enable the
	      // buttons that the null state disabled.
	      this.isVlanMis = false;
	      this.l_warning.setText("");
	      this.isVlanMis = false;
      
 	      // Only on a 700 model running TL1 8.2.1 or later are the view-conditions text and the
 	      // rules note replaced with their 700 wording.
 	      if (model.getMetaLightNE().getIProductSupport().isModel700() && model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_1andUp()) {
 	    	 this.viewConditionButton.setText(GlobalResources.getLocalString("VLANView.700.ViewConditions")); 
 	    	 this.noteLabelRules.setText(GlobalResources.getLocalString("VLANView.Note700.RulesForModification"));
 	      }
	      
	      // Each add button is either armed with its dialog and the "ADD" argument or given an
	      // error message once its count reaches the limit; for example, with a maximum of 4 ERPS
	      // VLANs and 4 already present, clicking add-ERPS shows the too-many error instead of
	      // opening the dialog.
	      if (model.getVLANsErpsCount() >= model.getMaxVlanErps()) {
		      this.addERPSButton.setErrorMessage("ErpsRingView.ErrorMSG.TooManyVLANs");
	      } else {
		      this.addERPSButton.setDialogToInvoke(VLANERPSDialogContent.class);
		      this.addERPSButton.setArgs("ADD");
	      }
	      
	      // The PWE limit uses the same error key as the ERPS limit.
	      if (model.getVLANsPweCount() >= model.getMaxVlanPwe()) {
		      this.addPWEButton.setErrorMessage("ErpsRingView.ErrorMSG.TooManyVLANs");
	      } else {
		      this.addPWEButton.setDialogToInvoke(VLANPWEDialogContent.class);
		      this.addPWEButton.setArgs("ADD");
	      }
	      
	      if (model.getVLANsCount() >= model.getMaxVLAN()) {
	    	  this.addButton.setErrorMessage("VLANView.ErrorMSG.TooManyVLANs");
	      } else {
	    	  if ((model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)) &&	    			  
	    			  (model.isLimit()) &&
	    			  (model.getVLANsCount() >= model.getMaxVLAN())){
	    		  this.addButton.setErrorMessage("VLANView.ErrorMSG.TooManyVLANs");
	    	  } else{
	    		  this.addButton.setDialogToInvoke(VLANConfigurationDialogContent.class);
	    		  this.addButton.setArgs("ADD"); 
	    	  }
	      }      



		  // Both flags false is the normal case; the actual button changes run later on the event
		  // thread.
		  updateButtonsVisibility(!isTransp && !isVlanMis);

		  // Delete-all needs an editable model and a count other than exactly 1; with one VLAN it
		  // stays disabled.
		  if(!model.isEditable())
			  this.deleteAllButton.setEnabled(false);
		  else if(((VLANModel)super.getModel()).getVLANsCount() == 1)
		  		this.deleteAllButton.setEnabled(false);
		  else
		      this.deleteAllButton.setEnabled(!isVlanMis);
	      
	      // For a read-only model the edit button becomes a view button that issues RTRV; because
	      // invokeLater runs tasks in order, this runs after the task queued by
	      // updateButtonsVisibility just above.
	      if(!model.isEditable())
	      {
	      SwingUtilities.invokeLater(new Runnable()
	      {
	        public void run()
	        {
		        VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
		        VLANView.this.editButton.setEnabled(true);
						VLANView.this.editButton.setTl1Commands("RTRV");
	        }
	      });
	      }
	      
	      this.linkToEVC.setNavigateToView(EVCListModel.class);
          this.linkToEVC.setEnabled(true);
          
	      this.linkToRule.setNavigateToView(RuleListModel.class);
          this.linkToRule.setEnabled(true);
          
	      
    	  // Applies the current combo selection to the model and selects the first row.
    	  filter();
      }
      catch (Exception e)
      {
         // Any failure here is printed and swallowed, so the view keeps whatever partial state was
         // set before it.
         e.printStackTrace();
      }

   }

   /** @inheritDoc */
   public void setModelObject(ConfigScreenModel model)
   {
      // super runs first so getModel() already returns the new model in the steps below.
      super.setModelObject(model);
      // Removing the old listener first means only one listener, bound to the current model,
      // handles selections.
      if (selectionListener != null) {
         this.table.getSelectionModel().removeListSelectionListener(selectionListener);
         selectionListener = null;
      }
      
      // A null model marks the view as VLAN-missing and returns before the table data or the
      // filter entries are touched.
      if (model == null) {
    	  isVlanMis = true;
    	  isTransp = false;
    	  return;
      }

      // Optional columns appear only when the model supports isolated ports or multi-instance
      // ERPS.
      if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
        this.table.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(ISOLATEDPORT_COLUMN,110) });
      }
      
      if(model.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
          this.table.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(AERING_COLUMN,110) });
        }

      // Recomputes the action buttons for the newly selected VLAN; it captures the model
      // parameter, which is why it is replaced on every model change.
      selectionListener = new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            // Skips intermediate events while the selection is still adjusting, and skips
            // selections that leave nothing selected.
            if(e.getValueIsAdjusting() || (VLANView.this.table.getSelectedEntities().length == 0))
            {
               return;
            }
            
            // ignore selection changes while a VLAN range is being added
            if (model.getMetaLightNE().getIVLANSet().isAddingInRange())
            {
            	return;
            }
            
            if (VLANView.this.table.getSelectedEntities().length == 0)
            	return;
            
            VLAN vlan = (VLAN)VLANView.this.table.getSelectedEntities()[0];

            // Delete/change rules: a read-only model disables both; an MGMT or PWE VLAN allows
            // change only; an ERPS VLAN allows delete only; any other type allows both. isVlanMis
            // disables whatever would otherwise be allowed.
            if(!model.isEditable())
            {
               VLANView.this.deleteButton.setEnabled(false);
               VLANView.this.changeButton.setEnabled(false);
            }
            else if(vlan.isTypeMGMTorPWE())
            {
               VLANView.this.deleteButton.setEnabled(false);
               VLANView.this.changeButton.setEnabled(!VLANView.this.isVlanMis);
            }
            else if (vlan.isTypeERPS()){
            	VLANView.this.deleteButton.setEnabled(!VLANView.this.isVlanMis);
            	VLANView.this.changeButton.setEnabled(false);
            }
            else
            {
               VLANView.this.deleteButton.setEnabled(!VLANView.this.isVlanMis);
               VLANView.this.changeButton.setEnabled(!VLANView.this.isVlanMis);
            }
            
            // Same delete-all rule as in refreshFromModel, reapplied on each selection.
            if(!model.isEditable())
            {
               VLANView.this.deleteAllButton.setEnabled(false);
            }
            else if(((VLANModel)model).getVLANsCount() == 1) {
                  VLANView.this.deleteAllButton.setEnabled(false);
           }        
            else
            {
               VLANView.this.deleteAllButton.setEnabled(!VLANView.this.isVlanMis);
            }

            // The edit target follows the VLAN type. ERPS uses the ERPS dialog, PWE uses the PWE
            // dialog only when the element supports the MLE16E card, and every other case uses the
            // general dialog. In each branch an editable model with permission for the matching ED
            // VLAN command keeps EDIT mode; otherwise the button is reset and reopens the same
            // dialog with "VIEW" and RTRV.
            if(VLANType.ERPS.equals(vlan.getType())) {
            	VLANView.this.editButton.setDialogToInvoke(VLANERPSDialogContent.class);
            	VLANView.this.editButton.setArgs("EDIT");
            	VLANView.this.editButton.setTl1Commands(VLANERPSDialogContent.getTl1Command());
                VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
              
                if (model.isEditable() &&
                        VLANView.this.editButton.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, 
                                                                                              CommandModifier.ERPS)))
                  {
                     if(model.isEditable())
                     {
                         VLANView.this.editButton.setTl1Commands(VLANERPSDialogContent.getTl1Command());
                     }
                  }
                  else
                  {
                	  VLANView.this.editButton.resetCurrentCommand();
                	  VLANView.this.editButton.setDialogToInvoke(VLANERPSDialogContent.class);
                  	      VLANView.this.editButton.setArgs("VIEW");
                          VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                          VLANView.this.editButton.setTl1Commands("RTRV");
                  }
            	
            } else if((VLANType.PWE.equals(vlan.getType())) && (model.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD))) {
                VLANView.this.editButton.setDialogToInvoke(VLANPWEDialogContent.class);
                VLANView.this.editButton.setArgs("EDIT");
                VLANView.this.editButton.setTl1Commands(VLANPWEDialogContent.getTl1Command());
                VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
                
              if (model.isEditable() &&
                      VLANView.this.editButton.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, 
                                                                                            CommandModifier.PWE))) 
                {
                   if(model.isEditable())
                   {
                       VLANView.this.editButton.setTl1Commands(VLANPWEDialogContent.getTl1Command());
                   }
                }
                else
                {
              	  VLANView.this.editButton.resetCurrentCommand();
              	  VLANView.this.editButton.setDialogToInvoke(VLANPWEDialogContent.class);
                	  VLANView.this.editButton.setArgs("VIEW");
                          VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                          VLANView.this.editButton.setTl1Commands("RTRV");
                }            	
            }
            else {
            	VLANView.this.editButton.setDialogToInvoke(VLANConfigurationDialogContent.class);
                VLANView.this.editButton.setArgs("EDIT");
                VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));

                if (model.isEditable() &&
                        VLANView.this.editButton.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN))) 
                   {
                      if(model.isEditable())
                      {
                    	  VLANView.this.editButton.setTl1Commands(VLANConfigurationDialogContent.getTl1Command());
                      }
                   }
                   else
                   {
                 	  VLANView.this.editButton.resetCurrentCommand();
                 	  VLANView.this.editButton.setDialogToInvoke(VLANConfigurationDialogContent.class);
                   	  VLANView.this.editButton.setArgs("VIEW");
                             VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                             VLANView.this.editButton.setTl1Commands("RTRV");
                   }            	
            }

            // Runs after the type branches so it takes precedence: a PWE VLAN on a model without
            // PWE support gets an error message instead of its edit setup.
            if(VLANType.PWE.equals(vlan.getType()) && (!model.isSupported(SupportItem.PWE)))
            {
            	VLANView.this.editButton.setErrorMessage("VLANView.ErrorMsg.IllegalVLANForCES");
            }

            // Set is enabled only for a TRFC VLAN in DOT1Q mode on a model that is editable.
            VLANView.this.setButton.setEnabled(
            ((((VLANModel)model).getVlanMode()== VlanMode.DOT1Q) &&
              (vlan.getType() == VLANType.TRFC) && model.isEditable()));
         }
      };
      this.table.getSelectionModel().addListSelectionListener(selectionListener);

      this.table.setEntityTableData(model == null ? null : ((VLANModel)model).getTableData());
      if(model != null)
      {
      	VLANModel vlanModel = (VLANModel) model;
      	// A null filter port means the model holds no stored filter, so ALL is restored.
      	if (vlanModel.getFilterPort() == null)
      		this.selectedAidFilter = CEthAid.ALL();
      	else
      		this.selectedAidFilter = vlanModel.getFilterPort();

      	// Keep the first two entries (ALL, COLAN), rebuild the port entries
      	for (int i = cb_filter.getItemCount()-1; i >= 2; i--)
      		cb_filter.removeItemAt(i);
      	// Adds one Eth entry per Ethernet port, numbered from 1; for example, 4 ports give Eth(1)
      	// through Eth(4).
      	int maxEth = model.getMetaLightNE().getEthPortCount();
      	for (int i = 1; i <= maxEth; i++) {
      		cb_filter.addItem(CEthAid.Eth(i));
      	}
      	// add LAG as well
      	if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {      		      		
      		int maxLag = model.getMetaLightNE().getLAGCount();
      		for (int i = 1; i <= maxLag; i++) {
      			cb_filter.addItem(CEthAid.Lag(i));
      		}
      	}
  	  	// The loop runs once, so exactly one GBE entry, GBE(1), is added when GBE ports are
  	  	// supported.
  	  	if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
  	  		for (int i = 0; i < 1; i++)
  	  			cb_filter.addItem(CEthAid.GBE(i+1));
  	  	}
  	  	
  	  	// HSL entries run from the element's first HSL index up to the CPE count inclusive; for
  	  	// example, a first index of 3 and 6 CPEs gives Hsl(3) through Hsl(6), and a first index
  	  	// above the count adds none.
  	  	int maxCpes = model.getMetaLightNE().getCPECount();
  	  	int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
  	  	for (int i =  hslFirst; i <= maxCpes; i++)
      		cb_filter.addItem(CEthAid.Hsl(i));
     	
      	// If selecting the stored filter throws, the first entry, ALL, is selected instead; a
      	// selection that changes the combo fires the item listener and starts the delayed filter.
      	try {
      		this.cb_filter.setSelectedItem(this.selectedAidFilter);
      	}
      	catch(Exception e){
			this.cb_filter.setSelectedIndex(0);
      	}
      	
      }
   }

   /** @inheritDoc */
   public void setVersionSupport(MLSupport ver)
   {
    // setColumns replaces the whole column set, so it must run before the optional columns below
    // are added.
    if (ver.getEVCSupport() == 3) {
    	table.setColumns(columnsWithStackedAndEvcAndERPS);
    }
    else {
    	table.setColumns(columnsWithStacked);
    }
    
    // The IGMP snooping column is appended only at IGMP support level 3, and VlanRenderer shows it
    // as enabled or disabled.
    if(ver.getIGMPSupport() == 3)  {
      table.addColumns(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(IGMP_SNOOP_COLUMN, 93)});
    }
    
    if(ver.getDoubleStackingVlanSupport() == 3)  {
        table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(DOUBLESTACKED_PORT_COLUMN, 93)}, new int[]{6, 7, 8});
      }

    int vlanModificationSupport = (ver.getVlanModificationStackingSupport());
    int conditionalStackSupport = (ver.getConditionalStackVlanSupport());
    
    if(conditionalStackSupport == 3)  {
    	table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(CONDITIONAL_STACKED_PORT_COLUMN, 93)}, new int[]{6});
    }

    // The rule-condition column is added only when VLAN modification support is 3 and conditional
    // stacking is not; an element with a 700 card on 8.2.1 or later gets the _700 variant.
    if (vlanModificationSupport == 3) {
    	if (conditionalStackSupport != 3) {		    	
    		if (ver.getMl700CardSupport() == 3 && ver.getVerSupport_8_2_1AndUpSupport() == 3) {
    			table.addColumns(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(RULE_CONDITION_COLUMN_700, 93)});
    		}
    		else {
    			table.addColumns(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(RULE_CONDITION_COLUMN, 93)});
    		}
    	}
    }
    
    // Each button receives its raw support level and is made visible only at level 3; delete-PWE
    // follows the MLE level and change follows the multi-instance ERPS level, while setButton only
    // receives its level and its visibility is left as it is.
    this.setButton.setSupport(ver.getVlanModeUrestSupport());
    this.deleteAllButton.setSupport(ver.getVlanDeleteAllSupport());
    this.deleteAllButton.setVisible(ver.getVlanDeleteAllSupport() == 3);
    addERPSButton.setSupport(ver.getERPSSupport());
    addERPSButton.setVisible(ver.getERPSSupport() == 3);    
    deleteERPSButton.setSupport(ver.getERPSMultiInstanceSupport());
    deleteERPSButton.setVisible(ver.getERPSMultiInstanceSupport() == 3);
    addPWEButton.setSupport(ver.getMLESupport());
    addPWEButton.setVisible(ver.getMLESupport() == 3);
    deletePWEButton.setSupport(ver.getMLESupport());
    deletePWEButton.setVisible(ver.getMLESupport() == 3);
    changeButton.setSupport(ver.getERPSMultiInstanceSupport());
    changeButton.setVisible(ver.getERPSMultiInstanceSupport() == 3);
    noteLabelRules.setVisible(vlanModificationSupport == 3);
    noteLabelRules.setSupport(vlanModificationSupport);
    linkToRule.setVisible(vlanModificationSupport == 3);
    linkToRule.setSupport(vlanModificationSupport);
    viewConditionButton.setVisible(vlanModificationSupport == 3);
    viewConditionButton.setSupport(vlanModificationSupport);
   }

   /**
    * Builds the layout once, from the constructor. It stacks a config group with the VLAN mode and
    * bridge link, a details group with the filter and VLAN count, the table's scroll pane, two
    * right-aligned button rows, a row of navigation links and the rules note into grid rows 0 and
    * 2 through 7.
    */
   private void jbInit()
      throws Exception
   {
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
      JPanel panelButtons1 = new JPanel();
      JPanel panelButtons2 = new JPanel();
      FlowLayout flowLayout1 = new FlowLayout();
      FlowLayout flowLayout2 = new FlowLayout();
      FlowLayout flowLayout3 = new FlowLayout(FlowLayout.RIGHT);
      GroupPanel p_config = new  GroupPanel();
      GroupPanel p_details = new  GroupPanel();
      FieldLabel l_vlanMode = new FieldLabel();
      FieldLabel l_vlanCount = new FieldLabel();
      JPanel p_details_links = new JPanel();
      FieldLabel l_filter = new FieldLabel();

      // The scroll pane keeps at least an 840 by 80 area for the table.
      jScrollPane1.setPreferredSize(new Dimension(840,80));
      jScrollPane1.setMinimumSize(new Dimension(840,80));
	  // ALL at index 0 and COLAN at index 1; setModelObject and getSelectedPortFilter rely on
	  // these two staying first.
	  this.cb_filter.addItem(CEthAid.ALL());
	  this.cb_filter.addItem(CEthAid.COLAN());
      this.cb_filter.setSelectedItem(CEthAid.ALL());
      // The listener is added after the initial entries and selection, so building the combo does
      // not start a filter run.
      this.cb_filter.addItemListener(listener);
      this.selectedAidFilter = CEthAid.ALL();
      this.setLayout(gridBagLayout1);
      this.table.setBackground(Color.white);
      this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Below 855 pixels wide the table keeps fixed column widths and scrolls horizontally inside
      // its pane; at 855 or more, for example 900, it switches to AUTO_RESIZE_ALL_COLUMNS and
      // calls setColumnsWidth(30).
      this.addComponentListener(new ComponentAdapter() {
          public void componentResized(ComponentEvent e) {
              if(VLANView.this.table == null)
                  return;
              int width = VLANView.this.getWidth();
              if (width < 855){
                  VLANView.this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
              }else
              {
                  VLANView.this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                  VLANView.this.table.setColumnsWidth(30);
              }
    }
    } );
      jScrollPane1.setViewportView(table);
      panelButtons1.setLayout(flowLayout1);
      panelButtons1.setOpaque(false);
      panelButtons2.setLayout(flowLayout2);
      panelButtons2.setOpaque(false);
      p_details_links.setOpaque(false);
      p_details_links.setLayout(flowLayout3);


      p_details.setOpaque(false);
      p_details.setLayout(new GridBagLayout());
      this.cb_filter.setMinimumSize(new Dimension(70, 20));
      p_config.setLayout(new GridBagLayout());
      p_config.setTitle(GlobalResources.getLocalString("VLANView.ConfigPanelTitle"));
      p_details.setTitle(GlobalResources.getLocalString("VLANView.DetailsPanelTitle"));
      l_vlanMode.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
      l_vlanCount.setText(GlobalResources.getLocalString("BridgeView.VlanCountLabel"));
      l_filter.setText(GlobalResources.getLocalString("VLANView.Filter"));

      this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
      this.editButton.setWritePermissionText(GlobalResources.getLocalString("VLANView.EditVLAN"));
      this.changeButton.setText(GlobalResources.getLocalString("VLANView.ChangeVLAN"));
      this.deleteButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
      this.deleteAllButton.setText(GlobalResources.getLocalString("VLANView.DeleteAllVLAN"));
      this.addButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
      this.addERPSButton.setText(GlobalResources.getLocalString("VLANView.AddERPSVLAN"));
      this.deleteERPSButton.setText(GlobalResources.getLocalString("VLANView.DeleteERPSVLAN"));
      this.addPWEButton.setText(GlobalResources.getLocalString("VLANView.AddPWEVLAN"));
      this.deletePWEButton.setText(GlobalResources.getLocalString("VLANView.DeletePWEVLAN"));
      this.setButton.setText(GlobalResources.getLocalString("VLANView.SetVLAN"));
      this.viewConditionButton.setText(GlobalResources.getLocalString("VLANView.ViewConditions"));

      this.b_viewBridgeLink.setText(GlobalResources.getLocalString("VLANView.ViewBridge"));
      this.linkToEVC.setText(GlobalResources.getLocalString("VLANView.AssignToEVC"));
      this.linkToRule.setText(GlobalResources.getLocalString("VLANView.AssignToRule"));
      this.noteLabelRules.setText(GlobalResources.getLocalString("VLANView.Note.RulesForModification"));
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      flowLayout1.setHgap(2);
      flowLayout1.setVgap(0);

      flowLayout2.setAlignment(FlowLayout.RIGHT);
      flowLayout2.setHgap(2);
      flowLayout2.setVgap(0);

      flowLayout3.setHgap(2);
      flowLayout3.setVgap(0);
      this.v_vlanMode.setToolTipText("");
      this.v_vlanMode.setText("---");
      this.v_vlanCount.setText("---");
      this.l_warning.setText("---");
      this.l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
      
      // Row one holds the ERPS, PWE and change buttons; row two holds the general add, edit,
      // delete, delete-all and view-conditions buttons.
      panelButtons1.add(addPWEButton, null);
      panelButtons1.add(deletePWEButton, null);
      panelButtons1.add(addERPSButton, null);
      panelButtons1.add(deleteERPSButton, null);
      panelButtons1.add(changeButton, null);
      panelButtons2.add(addButton, null);
      panelButtons2.add(editButton, null);
      panelButtons2.add(deleteButton, null);
      panelButtons2.add(deleteAllButton, null);
      panelButtons2.add(viewConditionButton, null);
      p_details_links.add(linkToEVC, null);
      p_details_links.add(linkToRule, null);
      p_config.add(l_vlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      p_config.add(v_vlanMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
      p_config.add(b_viewBridgeLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
      
      p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, making the combo the last cell of
      // its row.
      p_details.add(cb_filter, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
      p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      
      this.add(p_config, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      this.add(p_details, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
      this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 5, 3), 0, 0));
      this.add(panelButtons1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
         ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
      this.add(panelButtons2, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
      this.add(p_details_links, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
      this.add(this.noteLabelRules, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 2), 0, 0));

   }

   /** Returns the selected table entities, or null when the table holds no data. */
   public IAgentEntity [] getSelctedEntities()
   {
      // Both missing data and a zero entity count return null rather than an empty array, so
      // callers must check for null before indexing.
      if (this.table.getEntityTableData() == null)
         return null;
      if (this.table.getEntityTableData().getEntityCount() == 0)
         return null;

      return this.table.getSelectedEntities();
   }

   /** @inheritDoc */
   public Object getSelectedTreeNode()
   {
      // Yields the first selected VLAN's VID, or null when the table is empty or nothing is
      // selected.
      if((getSelctedEntities() != null) && (getSelctedEntities().length > 0))
      {
        return ((VLAN)getSelctedEntities()[0]).getVID();
      }

      return null;
   }

   /**
    * Index 0, ALL, maps to null, which filter() passes to the model as no port filter; every other
    * entry, COLAN included, is passed as the port itself.
    */
   private CEthAid getSelectedPortFilter()
   {
       if (this.cb_filter.getSelectedIndex() == 0)
           return null ;
       else
           return (CEthAid)this.cb_filter.getSelectedItem();
   }

   /** Applies the selected port filter to the model and selects the first row. */
   public void filter()
   {
      VLANModel model = (VLANModel)super.getModel();
      if (model!=null)
      {
         model.filter(getSelectedPortFilter());
		 // Selecting row 0 lets the selection listener recompute the buttons for the first VLAN
		 // the filter leaves; the listener ignores the event when nothing ends up selected.
		 this.table.getSelectionModel().setSelectionInterval(0,0);
      }
   }

   /**
    * Returns the first selected entity in the table.
    */
   protected Object getSelectedTableAid()
   {
      // Requires a table with data and a selection: getSelctedEntities returns null for an empty
      // table, and the index needs at least one selected entity.
      return this.getSelctedEntities()[0];
   }

   @Override
    public boolean useProcessWindowWithCancelButton()
    {
    	// Always true, so this view's process windows show a cancel button.
    	return true;
    }
   
   /**
    * Renders a port array as comma-separated text and sets a wrapped HTML tooltip for non-empty
    * arrays; a non-array value gives empty text and leaves the tooltip as it was.
    */
   private static class PortListRenderer extends DefaultTableCellRenderer
   {
      /** @inheritDoc */
      public void setValue(Object value)
      {
         try
         {
            this.setText(toString(value));

            if(value instanceof Object[])
            {
               if(((Object[])value).length > 0)
               {
                 this.setToolTipText(toolTipString(value));
               }
               else
               {
                 this.setToolTipText("");
               }
            }
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }

      /** Joins the non-null port ids with ", ". */
      private static String toString(Object value)
      {
         if((value instanceof Object[]) && (value != null))
         {
            Object aids[] = (Object[])value;
            StringBuffer buff = new StringBuffer();
            for(int i = 0;i < aids.length;i++)
            {
               // Null slots are skipped, and the separator is added only once text exists, so an
               // array holding a, null and b renders as "a, b".
               if(aids[i] != null)
               {
                  if(buff.length() > 0) buff.append(", ");
                  buff.append(aids[i].toString());
               }
            }

            return buff.toString();
         }

         return "";
      }


      /** Builds an HTML tooltip with a line break after every five ports. */
      private static String toolTipString(Object value)
      {
         String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
         if((value != null) && (value instanceof Object[]))
         {
            Object aids[] = (Object[])value;
            int shown = 0;
            for(int i = 0;i < aids.length;i++)
            {
               if(aids[i] == null)
                  continue;
               // shown counts the ports already printed; before the 6th, 11th and so on, a line
               // break follows the comma, so seven ports give five on the first line and two on
               // the second.
               if(shown > 0)
               {
                  tooltip += ", ";
                  if((shown % 5) == 0)
                     tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
               }
               tooltip += aids[i].toString();
               shown++;
            }
            return tooltip+"</FONT></BODY></HTML>";
         }
         return "";
      }
   }

   /**
    * Shows the name as given, with null shown as empty; the value must be a String, since it is
    * cast.
    */
   private static class NameRenderer extends DefaultTableCellRenderer
   {
      /** @inheritDoc */
      public void setValue(Object value)
      {
         this.setText(toString(value));
      }

      private static String toString(Object value)
      {
         if(value == null)
         {
          return "";
         }

         return (String)value;
      }


      private static String toolTipString(Object value)
      {
         String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
         if(value != null)
         {
            tooltip += (String)value;
            return tooltip+"</FONT></BODY></HTML>";
         }
         return "";
      }
   }

   /**
    * A BoolYN of YES shows the localized all-HSL text and NO shows the text for AIDPrefix.NONE;
    * any other value shows nothing.
    */
   private static class IsolatedPortRenderer extends DefaultTableCellRenderer {
       /** @inheritDoc */
       public void setValue(Object value) {
           try {
               this.setText(toString(value));
          }catch(Exception e) {
               e.printStackTrace();
           }
       }

       private static String toString(Object value) {
           if((value instanceof BoolYN) && (value != null)) {
               BoolYN temp = (BoolYN)value;
               
               if (temp.booleanValue()) {
                   return GlobalResources.getLocalString("GeneralState.AllHSL");
               }
               return GlobalResources.getLocalString(AIDPrefix.NONE);
           }
           return "";
       }
   }
   
   /**
    * Used for the IGMP snooping column: YES shows Enabled, while NO, null or any other value shows
    * Disabled.
    */
   private static class VlanRenderer extends DefaultTableCellRenderer {
	   /** @inheritDoc */
	   public void setValue(Object value) {
		   try {
			   this.setText(toString(value));
		   }catch(Exception e) {
			   e.printStackTrace();
		   }
	   }

	   private static String toString(Object value) {
		    if ((value instanceof BoolYN) && (value != null)) {
		        BoolYN temp = (BoolYN)value;
		      
		        if (temp.booleanValue()) {
		            return GlobalResources.getLocalString("GeneralState.Enabled");
		        } else {
		            return GlobalResources.getLocalString("GeneralState.Disabled");
		        }
		    }
		    return GlobalResources.getLocalString("GeneralState.Disabled");
	   }
   }
   
   /**
    * Shows the VLAN's type and appends the localized serial suffix when the serial-service flag is
    * YES; for example, a TRFC VLAN with serial service shows "TRFC, " followed by that suffix.
    */
   private static class SerialServicePortRenderer extends DefaultTableCellRenderer {
	   public void setValue(Object value) {
	       String text = "";
	       if (value != null) {         
           VLAN vlan = ((VLAN)value);      
           VLANType type =  vlan.getType();
           BoolYN serialServ =  vlan.getSerialServ();	   		
           if (type != null) {
        	   text = type.toString();
           }
           if (  (serialServ != null) && BoolYN.YES.equals(serialServ) ) {
        	   text = type + ", " + GlobalResources.getLocalString("VLANView.Renderer.Serial");
           }
       }      
         setText(text);
	   }
   }
   /**
    * Shows the value's text, or nothing for null; an empty string already gives empty text.
    */
   private static class ErpsRingRenderer extends DefaultTableCellRenderer {
	   public void setValue(Object value) {
		   String text =  "";
		   if (value != null && !value.toString().isEmpty()) {
			   text =  value.toString();
		   }
		   setText(text);
	   }
   }

   /**
    * Same handling as ErpsRingRenderer, applied to the multi-instance ring column.
    */
   private static class AErpsRingRenderer extends DefaultTableCellRenderer {
	   public void setValue(Object value) {
		   String text =  "";
		   if (value != null && !value.toString().isEmpty()) {
			   text =  value.toString();
		   }
		   setText(text);
	   }
   }


   
   public void destroy()
   {
      super.destroy();
      // Clearing the table data after super.destroy releases the table's hold on the model's rows.
      this.table.setEntityTableData(null);
   }

   /**
    * Sets the fixed wiring: the edit, delete, set, change and delete-ERPS buttons get enable
    * criterion 0, and each button gets its dialog, argument and TL1 command. The add buttons only
    * get their command here, since refreshFromModel decides their dialog or limit error, and the
    * edit button's dialog is chosen on each selection.
    */
   public void initButtonsActions()
   {
      this.editButton.setEnableCriterion(0);
      this.deleteButton.setEnableCriterion(0);
      this.setButton.setEnableCriterion(0);
      this.changeButton.setEnableCriterion(0);
      this.deleteERPSButton.setEnableCriterion(0);

      this.addButton.setTl1Commands(VLANConfigurationDialogContent.getTl1Command());

      this.deleteAllButton.setDialogToInvoke(DeleteVLANDialogContent.class);
      this.deleteAllButton.setArgs("DELETEALL");
      this.deleteAllButton.setTl1Commands(DeleteVLANDialogContent.getTl1Command());

      this.deleteButton.setDialogToInvoke(DeleteVLANDialogContent.class);
      this.deleteButton.setArgs("DELETE");
      this.deleteButton.setTl1Commands(DeleteVLANDialogContent.getTl1Command());    
      
      this.changeButton.setDialogToInvoke(ChangeEringVLANDialogContent.class);
      this.changeButton.setArgs("EDIT");
      this.changeButton.setTl1Commands(ChangeEringVLANDialogContent.getTl1Command());
      
      this.setButton.setDialogToInvoke(SetMgmtVLANDialogContent.class);
      this.setButton.setTl1Commands(SetMgmtVLANDialogContent.getTl1Command());
      
      this.addERPSButton.setTl1Commands(VLANERPSDialogContent.getTl1Command());
      
      this.deleteERPSButton.setDialogToInvoke(DeleteERPSVLANDialogContent.class);
      this.deleteERPSButton.setArgs("DELETE");
      this.deleteERPSButton.setTl1Commands(DeleteERPSVLANDialogContent.getTl1Command());
      
      this.addPWEButton.setTl1Commands(VLANPWEDialogContent.getTl1Command());
      
      this.deletePWEButton.setDialogToInvoke(DeletePWEVLANDialogContent.class);
      this.deletePWEButton.setArgs("DELETE");
      this.deletePWEButton.setTl1Commands(DeletePWEVLANDialogContent.getTl1Command());
      
      // View-conditions gets a dialog but no argument or TL1 command.
      this.viewConditionButton.setDialogToInvoke(VLANCSListDetailsDialogContent.class);
   }
}

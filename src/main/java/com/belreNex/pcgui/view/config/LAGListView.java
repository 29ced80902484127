/*
 * Shows LAG entries, which are Ethernet ports, in a single-selection EntityTable, with action
 * buttons above and navigation links beside it. The constructor installs cell renderers, builds
 * the layout in jbInit and adds a selection listener that changes the configuration button's
 * enabling when the selected port is COLAN or has the HSL prefix. setVersionSupport picks the
 * column set and decides which buttons and links are visible from the agent's support levels.
 * setModelObject loads the table and sets the VLAN link's target. refreshFromModel casts the
 * current model to LAGListModel, so a model must be set before it runs. initButtonsActions ties
 * the buttons to the table and to their dialogs.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.mlenum.EthMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.bandwidthProfile.view.BwProfileDialogContent;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.LAGListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.LAGDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The LAG Configuration/List View in the PC GUI
 */

public class LAGListView extends ConfigView implements IMultiView
{
   /**
    * Every column key below starts with this table name, and the constructor looks up renderers by
    * the same keys, so a renamed key must change in both places.
    */
   private static final String s_tableName     = "LAGListTable";
   private static final String LAG_AID_COLUMN        = s_tableName + ".Aid";
   private static final String LAG_STATE_COLUMN      = s_tableName + ".Enabled";
   private static final String LAG_STATUS_COLUMN     = s_tableName + ".Status";
   private static final String LAG_MODE_COLUMN       = s_tableName + ".Mode";
   private static final String LAG_CONNSTATUS_COLUMN = s_tableName + ".ConnStatus";
   private static final String LAG_PRIO_COLUMN       = s_tableName + ".Priority";
   private static final String LAG_STPSTATE_COLUMN   = s_tableName + ".StpState";
   private static final String LAG_PORTLIST_COLUMN    = s_tableName + ".PortList";


   // Version Specific Column Descriptors
   ////////////////////////////////////////////////////////
	private static final EntityTable.ColumnDescriptor []  columns1300 = {
				                      new EntityTable.ColumnDescriptor(LAG_AID_COLUMN, 44)
				                     ,new EntityTable.ColumnDescriptor(LAG_STATE_COLUMN, 66)
				                     ,new EntityTable.ColumnDescriptor(LAG_STATUS_COLUMN, 64)
				                     ,new EntityTable.ColumnDescriptor(LAG_STPSTATE_COLUMN, 90) 
				                     ,new EntityTable.ColumnDescriptor(LAG_MODE_COLUMN, 69)
				                     ,new EntityTable.ColumnDescriptor(LAG_PRIO_COLUMN, 95)
				                     ,new EntityTable.ColumnDescriptor(LAG_PORTLIST_COLUMN, 60)};
	
	/**
	 * Chosen by setVersionSupport only when peer support and Mlxx card support are not 3 and
	 * SDU4xx support is 3; unlike the other sets, it has no priority column.
	 */
	private static final EntityTable.ColumnDescriptor []  columnsSDU4xx = {
		                      new EntityTable.ColumnDescriptor(LAG_AID_COLUMN, 40)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATE_COLUMN, 66)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATUS_COLUMN, 63)
		                     ,new EntityTable.ColumnDescriptor(LAG_STPSTATE_COLUMN, 116) 
		                     ,new EntityTable.ColumnDescriptor(LAG_MODE_COLUMN, 73)
		                     ,new EntityTable.ColumnDescriptor(LAG_PORTLIST_COLUMN, 251)};
	
	/**
	 * Chosen when peer support is not 3 and Mlxx card support is 3, whatever the SDU4xx level is.
	 */
	private static final EntityTable.ColumnDescriptor [] columns50 = {
		                      new EntityTable.ColumnDescriptor(LAG_AID_COLUMN, 45)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATE_COLUMN, 66)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATUS_COLUMN, 66)
		                     ,new EntityTable.ColumnDescriptor(LAG_STPSTATE_COLUMN, 95) 
		                     ,new EntityTable.ColumnDescriptor(LAG_MODE_COLUMN, 88)
		                     ,new EntityTable.ColumnDescriptor(LAG_PRIO_COLUMN, 73)
		                     ,new EntityTable.ColumnDescriptor(LAG_PORTLIST_COLUMN, 60)};	
    
	/**
	 * Chosen first whenever peer support is 3. It is the only set with the connection-status
	 * column, and it has no STP-state or priority column.
	 */
	private static final EntityTable.ColumnDescriptor [] columnsPTP = {
		                      new EntityTable.ColumnDescriptor(LAG_AID_COLUMN, 50)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATE_COLUMN, 66)
		                     ,new EntityTable.ColumnDescriptor(LAG_STATUS_COLUMN, 46)
		                     ,new EntityTable.ColumnDescriptor(LAG_MODE_COLUMN, 88)
		                     ,new EntityTable.ColumnDescriptor(LAG_CONNSTATUS_COLUMN, 103)
		                     ,new EntityTable.ColumnDescriptor(LAG_PORTLIST_COLUMN, 60)};	
   ////////////////////////////////////////////////////////

   private final EntityTable table = new EntityTable();

   /**
    * Opens the multiple-entities dialog with LAG content; the selection listener and updateButtons
    * also change its enabling.
    */
   private final DynamicButton b_editConf = new DynamicButton();
   private final DynamicButton b_stat     = new DynamicButton();
   /**
    * Visible only when HSL PM stats support and peer support are both 3.
    */
   private final DynamicButton b_hslstat  = new DynamicButton();

   private final AlarmProvisioningButton b_alarms   = new AlarmProvisioningButton();

   /**
    * Navigation links take action commands of the form "navigate:<side>:<model class>";
    * setVersionSupport shows them only when peer support is 3.
    */
   private final LinkButton b_viewpeer     = new LinkButton();
   private final LinkButton b_viewvlans    = new LinkButton();
   private final LinkButton b_viewconns    = new LinkButton();
   /**
    * Visible only when bandwidth profile support is 3; it opens the bandwidth profile dialog.
    */
   private final DynamicButton bwProfileButton = new DynamicButton();
   /**
    * Visible only when peer support and Ml50 card support are both 1; clicking it navigates to
    * getNavModel().
    */
   private final LinkButton link_cpePortList = new LinkButton();

   //------------------------------------------------------------------------------
   public LAGListView()
   {
      // The tree label and title formats are built from localized patterns and stored in fields
      // inherited from ConfigView.
      super(ConfigViewTypeSpecifier.LAGLIST);

      this.treeLabelFormat = new java.text.MessageFormat(GlobalResources.getLocalString("LAGListView.TreeLabelFormat"));
      this.titleFormat    = new java.text.MessageFormat(GlobalResources.getLocalString("LAGListView.TitleFormat"));

      this.table.setColumnRenderer(LAGListView.LAG_STATE_COLUMN, EntityTable.stateRenderer);
      // The mode cell's value is the port itself, not a mode. AUTO with a known auto mode shows
      // both through the ModeFormat pattern, AUTO with a null auto mode or any other mode shows
      // only the localized mode, and null shows empty text.
      this.table.setColumnRenderer(LAG_MODE_COLUMN,   new DefaultTableCellRenderer(){
          public void setValue(Object value)
          {
         	 String text = "";
         	 if (value != null){
         		 IEthernetPort port = (IEthernetPort)value;
         		 EthMode mode = (EthMode)port.getMode();
         		 EthMode amode = (EthMode)port.getAutoMode();
         		 if(mode == EthMode.AUTO){
      			  if (amode == null){
      				  text = GlobalResources.getLocalString(mode);
      			  } else {
      				  text = MessageFormat.format(GlobalResources.getLocalString("LAGListView.ModeFormat")
						                , GlobalResources.getLocalString(mode), GlobalResources.getLocalString(amode));
      			  }
      		    } else {
      			  text = GlobalResources.getLocalString(mode);
      		    }
         	 }
             this.setText(text);
          }});
     // Expects CEthAid[] cell values; see PortListRenderer.
     this.table.setColumnRenderer(LAGListView.LAG_PORTLIST_COLUMN, new PortListRenderer());
     // Single selection matters because getSelectedPort, the listener and updateButtons look only
     // at element 0.
     this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // A failure in jbInit is printed and construction carries on, so the layout may be
      // incomplete.
      try
      {
         this.jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
         public void valueChanged(ListSelectionEvent listSelectionEvent)
         {
        	// Each selected entity is cast to EthernetPort. When COLAN is selected, the
        	// configuration button's enabled-when-disabled flag follows the model's preset flag;
        	// any other selection, or an empty one, sets it to true.
        	if (table.getSelectedEntities().length > 0 
        			&& ((EthernetPort)table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN()))
           		   LAGListView.this.setConfigurationStateWhenColanIsSelected();
        	else
        		LAGListView.this.b_editConf.setEnabledWhenEntityDisabled(true);

        	// Any selected port whose AID prefix is HSL lets the edit button be enabled only when
        	// the entity is enabled.
        	if(table.getSelectedEntities().length > 0
        			&& ((EthernetPort)table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL)
        			){
         	  LAGListView.this.updateButtons(true);
        	} else {
         	  LAGListView.this.updateButtons(false);
        	}
         }
      });
   }
  
   /**
    * Runs later on the event thread and reads the selection when it runs, not when it is queued.
    * With isHSL true, the edit button is enabled only if the first selected entity is enabled and
    * the model is editable; with false it does nothing.
    */
   private void updateButtons(final boolean isHSL){
	   SwingUtilities.invokeLater(new Runnable(){
		   public void run(){
				if(isHSL)
					LAGListView.this.b_editConf.setEnabled(((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled() && model.isEditable());
		   }
	   });
   }

   //------------------------------------------------------------------------------
   public EthernetPort getSelectedPort(){
      // Returns null for an empty selection or for more than one selected entity.
      IAgentEntity[] entities = table.getSelectedEntities();

      if(entities.length == 1) {
         return (EthernetPort)entities[0];
      }
      return null;
   }

   // From ConfigView
   //------------------------------------------------------------------------------
   public void setModelObject(ConfigScreenModel model)
   {
      super.setModelObject(model);

      // A null model clears the table; any other model must be a LAGListModel.
      this.table.setEntityTableData(model == null ? null : ((LAGListModel)model).getTableData());
      if(model != null){
         // The VLAN link points at the same side as the element, so an attached element gives
         // "navigate:attached:...VLANModel" and any other gives "peer".
         b_viewvlans.setActionCommand("navigate:"
					                 +(model.getMetaLightNE().isAttached()?"attached":"peer")
					                 +":com.belreNex.pcgui.model.config.VLANModel");
      }
   }

   public void refreshFromModel()
   {
      super.refreshFromModel();
      LAGListModel model = (LAGListModel)this.model;
      // The peer link's current state is kept as it is.
      this.b_viewpeer.setEnabled(this.b_viewpeer.isEnabled());
      // The connections link stays enabled only if it already was and the entity is in the CO.
      this.b_viewconns.setEnabled(this.b_viewconns.isEnabled() && model.isEntityInCO());
      this.table.refresh();
      if(b_viewpeer.isEnabled()){
         // The peer link targets the opposite side: an attached element gives
         // "navigate:peer:...EthernetPortListModel".
         b_viewpeer.setActionCommand("navigate:"
                 +(model.getMetaLightNE().isAttached()?"peer":"attached")
                 +":com.belreNex.pcgui.model.config.EthernetPortListModel");
      }
      // The VLAN link is always disabled in DOT1D bridge mode; otherwise it keeps its current
      // state.
      if(b_viewvlans.isEnabled() && model.getMetaLightNE().getIBridge().getVlanMode() != VlanMode.DOT1D){
         b_viewvlans.setEnabled(true);
      } else {
         b_viewvlans.setEnabled(false);
      }
      b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
   }

   //------------------------------------------------------------------------------
   private void jbInit() throws Exception
   {
      JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
      JPanel jPanel1 = new JPanel();
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      JPanel p_buttons = new JPanel();
      BorderLayout borderLayout1 = new BorderLayout();
      FlowLayout flowLayout2 = new FlowLayout();
      JPanel p_links = new JPanel();

      // Grid bag layout: the table is at row 0 across two columns and takes all extra space, the
      // buttons span rows 1–2 anchored north-east, and the links sit in row 2 anchored north-west
      // with a 30-pixel top inset.
      this.setLayout(gridBagLayout1);

      p_buttons.setLayout(flowLayout2);
      b_viewpeer.setText    (GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
      b_viewconns.setText   (GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
      b_viewvlans.setText   (GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));


      b_editConf.setText  (GlobalResources.getLocalString("LAGListView.Button.Config"));
      b_stat.setText      (GlobalResources.getLocalString("LAGListView.Button.Statistics"));
      b_hslstat.setText   (GlobalResources.getLocalString("LAGListView.Button.HSLEthStat"));

      p_buttons.setOpaque(false);

      jPanel1.setBorder(BorderFactory.createLineBorder(
    		  UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")
    		  ));
      
      jPanel1.setOpaque(false);
      jPanel1.setLayout(borderLayout1);
      // The connections link's target is always the "co" side; only its enabling changes later.
      b_viewconns.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.ConnectionsModel");
      b_viewpeer.setEnabled(false);
      link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
      this.bwProfileButton.setText(GlobalResources.getLocalString("LAGListView.Button.BandwidthProfile"));
      
      flowLayout2.setAlignment(FlowLayout.RIGHT);
      flowLayout2.setHgap(4);
      flowLayout2.setVgap(0);
      p_links.setOpaque(false);

      this.add(p_buttons, new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
      this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));

      // With a right-aligned FlowLayout, the order of adding sets the order left to right, so the
      // configuration button ends up rightmost.
      p_buttons.add(bwProfileButton, null);
      p_buttons.add(b_hslstat, null);
      p_buttons.add(b_stat, null);
      p_buttons.add(b_alarms, null);
      p_buttons.add(b_editConf, null);

      p_links.add(b_viewpeer, null);
      p_links.add(b_viewvlans, null);
      p_links.add(b_viewconns, null);
      jScrollPane1.setViewportView(table);
      this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
    

      link_cpePortList.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Navigates through the model's network element top frame to whatever getNavModel
				// returns.
				LAGListView.super.getModel().getNetworkElement().getTopFrame().navigate(getNavModel());
			}});
   }

   /**
    * Calls init and then refresh on the selected port in a ProcessWindow showing the editing
    * message; exactly one port must be selected, because getSelectedPort returns null otherwise.
    */
   void b_restart_actionPerformed(ActionEvent e)
   {
      final EthernetPort port     = this.getSelectedPort();
      final ProcessWindow processWindow = new ProcessWindow(this.model.getNetworkElement());
      processWindow.start(new Runnable(){
                          public void run(){
                             port.init();
                             port.refresh();
                          }}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
   }

   public void setVersionSupport(MLSupport ver)
   {
	   
	  // Order of checks: peer support 3 gives columnsPTP; otherwise Mlxx 3 gives columns50, then
	  // SDU4xx 3 gives columnsSDU4xx, else columns1300. For example, peer 1, Mlxx 3 and SDU4xx 3
	  // gives columns50.
	  if ( ver.getRtAsPeerSupport() == 3 )  
	  {
		 table.setColumns(columnsPTP);		  
	  } 
	  else 
	  {
		  if ( ver.getMlxxCardSupport() == 3 ) {
			 table.setColumns(columns50);		  
		  }
		  else if ( ver.getSDU4xxSupport()== 3){
			  table.setColumns(columnsSDU4xx);
		  }
		  else{
			 table.setColumns(columns1300);
		  }
	  }
	  
      this.b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3 );
      this.b_viewvlans.setVisible(ver.getRtAsPeerSupport() == 3 );
      this.b_viewconns.setVisible(ver.getRtAsPeerSupport() == 3 );
      // The CPE port list link needs peer support and Ml50 support both at level 1.
      if( ver.getRtAsPeerSupport() == 1 && ver.getMl50CardSupport()==1 ){
    	  link_cpePortList.setVisible(true);
      }else {
    	  link_cpePortList.setVisible(false);
      }
      // The button receives the raw support level, but it is visible only when that level and peer
      // support are both 3.
      this.b_hslstat.setSupport(ver.getHSLPMStatsSupport());
      this.b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3);
      this.bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
      this.bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);
   }

   private void setConfigurationStateWhenColanIsSelected()
   {
      LAGListModel model = (LAGListModel)this.model;
      // With COLAN selected, the configuration button works on disabled entities only when the
      // model's preset is enabled.
      this.b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
   }
   
	public ConfigScreenModel getNavModel() {
		// Returns null, and the CPE port list link passes that value to navigate.
		return null;
	}
	
	private ConfigScreenModel findModel (ConfigScreenModel node){
		// Visits children from last to first, recursing depth-first, and stops at the first child
		// whose subtree returns non-null; a node with no children gives null.
		for(int i = node.getChildCount(); i-- > 0;){
			ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(i);
			ConfigScreenModel ret = findModel(child);
			if (ret != null){
				return ret;
			}
		}
		return null;
	}

   
   private static class PortListRenderer extends DefaultTableCellRenderer{
      public void setValue(Object value){
         // Tooltip cases: a non-empty CEthAid[] gets the HTML list, an empty array gets empty
         // text, any other value gets its toString, and null gets empty text.
         this.setText(toString(value));
         if (value instanceof CEthAid[])
         {
           if (((CEthAid[])value).length > 0)
              this.setToolTipText(toolTipString(value));
           else
              this.setToolTipText("");
         } 
         else
         {
           this.setToolTipText(value == null ? "" : value.toString());
         }

      }
      
      private static String toString(Object value){
         // Null, or a value whose text is "None" in any case, gives empty text; any other value is
         // cast to CEthAid[] and joined with ", ", so three AIDs a, b, c give "a, b, c".
         if(value == null || value.toString().equalsIgnoreCase("None")) {
            return "";
         }
         CEthAid[] aids   = (CEthAid[])value;
         StringBuffer buff   = new StringBuffer();
         for(int i=0; i<aids.length; i++) {
            if(buff.length() > 0) {
               buff.append(", ");
            }
            buff.append(aids[i].toString());
         }
         return buff.toString();
      }
      
      private static String toolTipString(Object value ){
         String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
         if (value != null && value instanceof CEthAid[] ){
            CEthAid[] aids = (CEthAid[])value;
            for(int i=0;i<aids.length;++i){
               if(i>0){
                  tooltip += ", ";
                  // A line break goes before every fifth AID after the first: with 7 AIDs, indices
                  // 0–4 are on line one and 5–6 on line two, with the comma kept before the break.
                  if((i%5) == 0 ) {
                     tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                  }
               }
               tooltip += aids[i].toString();
            }
            // The closing tags are added only in the array case; any other value gives an empty
            // tooltip.
            tooltip += "</FONT></BODY></HTML>";            
         }else{
            tooltip = "";
         }
         return tooltip;    
      } 

   }

   public void destroy(){
      super.destroy();
      // Clears the table data after the superclass teardown.
      this.table.setEntityTableData(null);
   }

	public void initButtonsActions(){
	      // Only the alarms, configuration and statistics buttons get the table here; the HSL
	      // statistics and bandwidth profile buttons get only their dialogs.
	      this.b_alarms.setEntityTable(this.table);
	      this.b_viewpeer.setEnabledOnReadOnly(true);

	      this.b_editConf.setEntityTable(table);
	      // The configuration button needs at least one selected row, while the statistics button
	      // below needs exactly one.
	      this.b_editConf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
	      this.b_editConf.setEnabledWhenEntityDisabled(true);
	      this.b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
	      this.b_editConf.setTl1Commands(LAGDialogContent.getTl1Command());
	      // The LAG dialog content class name is passed as the argument to the multiple-entities
	      // dialog.
	      this.b_editConf.setArgs(LAGDialogContent.class.getName());

	      this.b_stat.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
	      this.b_stat.setEntityTable(table);
	      this.b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
	      // The statistics and HSL statistics buttons open the same dialog class and differ only
	      // in the AID type argument, ETH or HSL.
	      this.b_stat.setArgs(AIDType.ETH.toString());

	      this.b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
	      this.b_hslstat.setArgs(AIDType.HSL.toString());
	      this.bwProfileButton.setDialogToInvoke(BwProfileDialogContent.class);
	      this.bwProfileButton.setTl1Commands(BwProfileDialogContent.getTl1Command());
	   }
}

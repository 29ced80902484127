/*
 * Shows the detected Ethernet entries of a config screen model in a table that allows one selected
 * row at a time, with Login and Details buttons placed below it. setModelObject fills the table
 * from the model's table data. Columns are applied only in setVersionSupport; the constructor only
 * registers the cell renderers. Each selection change reads the first selected entity and updates
 * the buttons from its state: they are disabled when the entry cannot be configured, its port is
 * not up, or it is already logged in. destroy clears the table data.
 */
package com.belreNex.pcgui.detectedEths.view;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;
import com.belreNex.pcgui.detectedEths.model.DetectedEthsListModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedEthsListView extends ConfigView {
   
   /**
    * Enterprise value that the enterprise column shows as a localized name instead of the raw
    * number.
    */
   private final static Integer DALMETRO_NETWORKS = new Integer(5468);

   private final static String TABLE_NAME = "DetectedEthListTable";
   private final static String PORTTYPE_COLUMN = TABLE_NAME+".Porttype";
   private final static String PORTID_COLUMN = TABLE_NAME+".Portid";
   private final static String CHASSISTYPE_COLUMN = TABLE_NAME+".Chassistype";
   private final static String CHASSISID_COLUMN = TABLE_NAME+".Chassisid";
   private final static String SYSNAME_COLUMN = TABLE_NAME+".Sysname";
   private final static String ENTERPRISE_COLUMN = TABLE_NAME+".Enterprise";
   private final static String ETH_AID_COLUMN = TABLE_NAME+".EthAid";

   /**
    * Column descriptors handed to the table in setVersionSupport; the keys are built from
    * TABLE_NAME and must match the keys the renderers are registered under in the constructor.
    */
   private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {   
      
      new EntityTable.ColumnDescriptor(ETH_AID_COLUMN, 71),
      new EntityTable.ColumnDescriptor(PORTTYPE_COLUMN,82),
      new EntityTable.ColumnDescriptor(PORTID_COLUMN,64),
      new EntityTable.ColumnDescriptor(CHASSISTYPE_COLUMN,88),
      new EntityTable.ColumnDescriptor(CHASSISID_COLUMN,80),
      new EntityTable.ColumnDescriptor(SYSNAME_COLUMN,110),
      new EntityTable.ColumnDescriptor(ENTERPRISE_COLUMN,100)
   };

   /**
    * jbInit adds only bLogin and bDetails to the button panel; all five buttons are still bound to
    * the table and enabled or disabled in code.
    */
   private final transient DynamicButton bConfigureIP = new DynamicButton();
   private final transient DynamicButton bRestart = new DynamicButton();
   private final transient DynamicButton bLogin = new DynamicButton();
   private final transient DynamicButton bCommitSoftware = new DynamicButton();
   private final transient DynamicButton bDetails = new DynamicButton();
   private final transient EntityTable table = new EntityTable();
   
   public DetectedEthsListView() {
      super(ConfigViewTypeSpecifier.DETECTEDETHLIST);
     
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TreeLabelFormat"));
      titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TitleFormat"));
      
      // The port id column also uses ChassisRenderer, so long port ids get the same 40-character
      // wrapped tooltip.
      table.setColumnRenderer(CHASSISID_COLUMN, new ChassisRenderer());
      table.setColumnRenderer(PORTID_COLUMN, new ChassisRenderer());
      // An exception from jbInit is printed and construction continues, so the layout can be
      // partly built while the renderers and button bindings below are still set up.
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // A null value shows empty text. Any other value is cast to Integer, so a non-Integer value
      // throws ClassCastException while rendering. Values equal to DALMETRO_NETWORKS, compared
      // with equals, show localized text, and all others show their toString.
      table.setColumnRenderer(ENTERPRISE_COLUMN, new DefaultTableCellRenderer() {
         public void setValue(Object value) {
            if (value == null) {
               this.setText("");
            } else {
               if ( ((Integer)value).equals(DALMETRO_NETWORKS)) {
                  this.setText(GlobalResources.getLocalString("DetectedEthsListView.DALMETRO_NETWORKS"));
               } else {
                  this.setText(value.toString());
               }
              
            }
         }
      });
      // set up configure IP button
      bConfigureIP.setEntityTable(table);
      // Each of the five buttons is bound to the table with the same SINGLE_SELECTION criterion.
      bConfigureIP.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
     
      bRestart.setEntityTable(table);
      bRestart.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      
      bLogin.setEntityTable(table);
      bLogin.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      
      bCommitSoftware.setEntityTable(table);
      bCommitSoftware.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      
      bDetails.setEntityTable(table);
      bDetails.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
     
   }
   private void jbInit() throws Exception {
      this.setLayout(new GridBagLayout());

      
      // Single selection means the first element that getSelectedDetectedEth reads is the only
      // selected row.
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // When the selection is cleared, the listener gets null and leaves the buttons as they were.
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent listSelectionEvent) {
            DetectedEth selectedEth = getSelectedDetectedEth();
            if (selectedEth != null )
               setButtonAccessAccordingToCPECondition(selectedEth);
         }
      });
      
      
      bConfigureIP.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
      // Buttons that open a dialog use an action command of "invokedialog:" followed by the class
      // name of the dialog content.
      bConfigureIP.setActionCommand("invokedialog:com.belreNex.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent");
     
      bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart"));
      bRestart.setActionCommand("invokedialog:com.belreNex.pcgui.detectedCpes.view.DetectedCPERebootDialogContent");
      
      bLogin.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            bLoginActionPerformed();
         }
      });
      bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin"));
      
      
      bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware"));
      bCommitSoftware.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            bCommitSoftwareActionPerformed();
         }
      });
      
      bDetails.setText(GlobalResources.getLocalString("DetectedEthsListView.button.Details"));
      bDetails.setActionCommand("invokedialog:com.belreNex.pcgui.detectedEths.view.DetectedEthDetailsDialogContent");
 
      // Buttons are laid out in a row with no vertical gap and 2 pixels between them.
      JPanel jPanelButtons = new JPanel();
      jPanelButtons.setOpaque(false);
      FlowLayout flowLayout1 = new FlowLayout();
      jPanelButtons.setLayout(flowLayout1);
      flowLayout1.setVgap(0);
      flowLayout1.setHgap(2);
     
      table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
      // The scroll pane spans two grid columns and takes all extra width and height. The button
      // panel below it, in row 1, has no vertical weight, so it keeps its preferred height.
      this.add(jScrollPane1,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
      this.add(jPanelButtons,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
      
      jPanelButtons.add(bLogin);
      jPanelButtons.add(bDetails);
     
      jScrollPane1.setViewportView(table);
   }

   /**
    * A null model clears the table. Any other model must be a DetectedEthsListModel, or the cast
    * throws ClassCastException. Login stays usable in read-only mode, while configure IP, restart
    * and commit software are marked admin-only.
    */
   public void setModelObject(ConfigScreenModel model) {
      super.setModelObject(model);
      table.setEntityTableData(model == null ? null : ((DetectedEthsListModel)model).getTableData());
      bLogin.setEnabled(true);
      bLogin.setEnabledOnReadOnly(true);
      
      bConfigureIP.setDisableIfNotAdmin(true);
      bRestart.setDisableIfNotAdmin(true);
      bCommitSoftware.setDisableIfNotAdmin(true);
      
   }
   /**
    * support must be non-null because getSWBackupSupport is called on it. The login button is
    * hidden here even though setModelObject enables it.
    */
   public void setVersionSupport(MLSupport support) {
      bRestart.setVisible(true);
      bConfigureIP.setVisible(true);
      bLogin.setVisible(false);
      bCommitSoftware.setVisible(true);
      bCommitSoftware.setSupport(support.getSWBackupSupport());
      table.setColumns(columns);
   }
   
   
   
   public IAgentEntity[] getSelectedEntities() {
      return table.getSelectedEntities();
   }
  
     
   /**
    * Returns the first selected entity cast to DetectedEth, or null when nothing is selected. The
    * cast throws if the table holds another entity type.
    */
   public DetectedEth getSelectedDetectedEth() {
      IAgentEntity[] selectedEntities =  table.getSelectedEntities();
      if (selectedEntities.length > 0)
         return (DetectedEth)selectedEntities[0];
      else
         return null;
   }
   private void bLoginActionPerformed() {
      DetectedEth selectedEth = getSelectedDetectedEth();
      if (selectedEth != null) {
      }
   }
   /**
    * Re-enables the table and redraws it from its current data after the superclass refresh.
    */
   public void refreshFromModel() {
      super.refreshFromModel();
      table.setEnabled(true);
      table.refresh();
   }
   
   private void setButtonAccessAccordingToCPECondition(DetectedEth selectedEth){
      if (!selectedEth.canBeConfigured()) {
         disableAllButtons();
         return;
      }
      if (selectedEth.isPortUP() && (!selectedEth.isIPLoggedIn())) {
         super.refreshFromModel();        
         // getChassisid and the getMetaLightNE().getPair() chain must be non-null, or a
         // NullPointerException is thrown. The chassis id check uses string equality.
         if (   (selectedEth.isIPTryingToConnect()) || (selectedEth.getChassisid().equals("0.0.0.0")) || (selectedEth.getMetaLightNE().getPair().isSerialConnection()))
            bLogin.setEnabled(false);
         else
            bLogin.setEnabled(bLogin.isEnabled());
      } else {
         disableAllButtons();
      }
         
   }
   /**
    * bDetails is left out, so it stays governed only by its selection criterion.
    */
   private void disableAllButtons(){
      bConfigureIP.setEnabled(false);
      bRestart.setEnabled(false);
      bLogin.setEnabled(false);
      bCommitSoftware.setEnabled(false);
   }
   
   /**
    * Sends the commit only when a row is selected; with no selection the click does nothing.
    */
   private void bCommitSoftwareActionPerformed(){
      DetectedEth selectedEth = getSelectedDetectedEth();
      if (selectedEth != null) {
          selectedEth.sendCommitSoftware();
      }
   }
   /**
    * Shows the string value as text and builds an HTML tooltip that breaks it into 40-character
    * lines. The tooltip is inserted as the argument of the localized format. The value is cast to
    * String, so other types throw.
    */
   private static class ChassisRenderer extends DefaultTableCellRenderer {
      public void setValue(Object value) {
         if (value != null) {
            setText((String)value);
            int count = ((String)value).length()/40;
            String toolTip = "<HTML><BODY><FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
            int i=0;
            if (count == 0){
               toolTip += ((String)value).substring(i,((String)value).length());
            } else {
               // break the tooltip into lines of 40 characters
               for(int j=0;j<count;j++){

                  toolTip += ((String)value).substring(i,i+40);
                  toolTip += "&nbsp;&nbsp;<BR>&nbsp;&nbsp;";
                  i +=40;
               }
               toolTip += ((String)value).substring(i,((String)value).length());
            }
             toolTip += "&nbsp;&nbsp;</FONT></BODY></HTML>";

             setToolTipText(MessageFormat.format(GlobalResources.getLocalString("DetectedEthsListView.ChassisTooltipFormat"), toolTip));
                  	 
         } else {
            // The renderer instance is reused for many cells, so a null value must clear both text
            // and tooltip, or the previous cell's values would show.
            setText("");
            setToolTipText("");
         }
       
      }
   }
   
   private static class PortIdRenderer extends DefaultTableCellRenderer {
      public void setValue(Object value) {
         if (value != null) {
            setText((String)value);
            setToolTipText((String)value);
            
         } else{
            setText("");
            setToolTipText("");
         }
       
      }
      
   }

   /**
    * Runs the superclass teardown first, then drops the table data so the view holds no entities.
    */
   public void destroy()
   {
      super.destroy();
      table.setEntityTableData(null);
   }
}

/*
 * Builds a panel for one network element: a device picture with a name caption on top, a stack of
 * combo boxes for element, VLAN and external/internal port with two DirectionPanels beneath, and
 * an empty bottom area that callers fill through addComponentToBottom. jbInit lays everything out
 * at construction, and the public fields, getters and setters let owning views fill and read the
 * combos. setIconModel chooses the picture and caption from the device model, and
 * selectTrafficVLAN moves a VLAN combo off a management VLAN. NavigatePath keeps a bounded history
 * of ConfigView entries.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class NeViewPanel
    extends JPanel
{
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    public JPanel devicePane1 = new JPanel();
    public JLabel labelGraphics = new JLabel();
    /**
     * Holds two panels created in jbInit; index 0 sits under the external port column and index 1
     * under the internal port column.
     */
    public DirectionPanel[] directionPanel_NE = new DirectionPanel[2];;
    public FieldLabel labelName = new FieldLabel();
    public FieldLabel labelNE = new FieldLabel();
    public JPanel panelTop = new JPanel();
    public DialogComboBox comboBoxNE = new DialogComboBox();
    public DialogComboBox comboBoxNEVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNEIntPort = new DialogComboBox();
    public DialogComboBox comboBoxNEExtPort = new DialogComboBox();
    public FieldLabel labelNEExtVLAN = new FieldLabel();
    public FieldLabel labelNEExtPort = new FieldLabel();
    /**
     * These localized texts are looked up once when the class loads and are shared by every
     * instance.
     */
    public static final String MEP = 
        GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MEP");
    public static final String MIP = 
        GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MIP");
    public static final String DROP = 
        GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.Drop");
    public boolean isSelectedVerIsCO = false;
    public JPanel panelBottom = new JPanel();
    public int selectedTab = 0;
    /**
     * Applied only when setBorder() is called; otherwise the panel has no border.
     */
    private Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                                             java.awt.Color.black,
                                                             Color.black,
                                                             new Color(118, 118, 122),
                                                             new Color(169, 170, 175));

    public NeViewPanel()
    {
        try
        {
            // Any exception from jbInit is printed and swallowed, which leaves a partly built
            // panel.
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void jbInit()
        throws Exception
    {

        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));

        panelTop.setLayout(new GridBagLayout());
        panelTop.setOpaque(false);
        panelBottom.setLayout(new GridBagLayout());
        panelBottom.setOpaque(false);
        
        // Each combo keeps its natural width but gets a fixed height of 19 pixels; the two port
        // combos get half their width because they share one row side by side.
        comboBoxNE.setPreferredSize(new Dimension(comboBoxNE.getPreferredSize().width, 19));
        comboBoxNEVLAN.setPreferredSize(new Dimension(comboBoxNEVLAN.getPreferredSize().width, 19));
        
        comboBoxNEIntPort.setPreferredSize(new Dimension(comboBoxNEIntPort.getPreferredSize().width/2, 19));
        comboBoxNEExtPort.setPreferredSize(new Dimension(comboBoxNEExtPort.getPreferredSize().width/2, 19));
        
        labelNEExtVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
        labelNEExtPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));
        
        for(int i=0; i < directionPanel_NE.length; i++)
        {
          directionPanel_NE[i] = new DirectionPanel();
        }
      
        devicePane1.setOpaque(false);
        devicePane1.setLayout(new GridBagLayout());
        labelName.setHorizontalTextPosition(JLabel.CENTER);
        
        
        labelNEExtVLAN.setHorizontalTextPosition(JLabel.CENTER);
        labelNEExtPort.setHorizontalTextPosition(JLabel.CENTER);
        devicePane1.add(labelGraphics,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 3, 0), 0, 0));

        // This shares cell (0,0) with labelGraphics, so the two overlap; the 50-pixel top inset
        // moves the name down within that cell.
        devicePane1.add(labelName,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(50, 0, 0, 0), 0, 0));

      // Row counter for panelTop: 0 element label, 1 element combo, 2 VLAN label, 3 VLAN combo, 4
      // port label, 5 external and internal port combos, 6 the two direction panels.
      int GridY = 0;

      panelTop.add(labelNE,
                      new GridBagConstraints(0, GridY, 2, 1, 1.0, 1.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(2, 5, 0, 0), 0, 0));
      GridY++;



      
      
      panelTop.add(comboBoxNE,
          new GridBagConstraints(0, GridY, 2, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(2, 5, 0, 5), 0, 0));
      GridY++;
      
      panelTop.add(labelNEExtVLAN,
                      new GridBagConstraints(0, GridY, 3, 1, 1.0, 1.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(2, 5, 0, 0), 0, 0));
      GridY++;
      
      panelTop.add(comboBoxNEVLAN,
                      new GridBagConstraints(0, GridY, 2, 1, 1.0, 1.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(2, 5, 0, 5), 0, 0));
      GridY++;
      
      panelTop.add(labelNEExtPort,
          new GridBagConstraints(0, GridY, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE,
                                 new Insets(2, 5, 0, 0), 0, 0));
      GridY++;
      
      // The external port goes in column 0 and the internal port in column 1 of the same row,
      // matching the order getSelectedPort uses for element numbers 0 and 1.
      panelTop.add(comboBoxNEExtPort,
          new GridBagConstraints(0, GridY, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 5, 0, 5), 0, 0));
      
      panelTop.add(comboBoxNEIntPort,
          new GridBagConstraints(1, GridY, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 5, 0, 5), 0, 0));
      GridY++;
      
      panelTop.add(directionPanel_NE[0],
                  new GridBagConstraints(0, GridY, 1, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(1, 5, 0, 5), 0, 0));
      
      panelTop.add(directionPanel_NE[1],
          new GridBagConstraints(1, GridY, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(1, 5, 0, 5), 0, 0));
      
      GridY++;
      
      
      // Stacks the three subpanels in rows 0 to 2; only panelBottom has vertical weight, so it
      // takes any extra height.
      this.add(devicePane1,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0,0,0,0), 0, 0));
      this.add(panelTop,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0,0,5,0), 0, 0));
      this.add(panelBottom,
              new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 5, 0), 0, 0));                                
     
        
    }

    /**
     * The constraints refer to panelBottom's own GridBagLayout, which jbInit leaves empty.
     */
    public void addComponentToBottom(Component component,
                                     GridBagConstraints constraints){
      panelBottom.add(component, constraints);  
    }
    
    public void setBorder()
    {
        setBorder(border1);
    }

    public void setLabelNEText(String neName)
    {
      labelNE.setText(neName);
    }

  
    /**
     * Acts only for a CO element with table 1, where it selects neModelCombo in the VLAN combo;
     * every other case leaves the combos unchanged.
     */
    public void setCombosVlanSelection(boolean isCO, int table, Object neModelCombo)
    {
        if (isCO)
        {
          switch(table){
          case 1 : {
              comboBoxNEVLAN.setSelectedItem(neModelCombo);
              break;
          }
          default : break;
          } 
        }
    }

    /**
     * Resolves the VLAN ID sel_vlan through the element's MetaLight VLAN set.
     */
    public IVLAN getSelectedVLAN(VersionNetworkElement verElement, Integer sel_vlan)
    {
        return verElement.getMetaLightNE().getIVLANSet().getVLAN(sel_vlan);
    }

    /**
     * For table 1, element 0 maps to the external port combo and element 1 to the internal one;
     * any other table or element number also reads the internal port combo.
     */
    public CAid getSelectedPort(int table, int neNumber)
    {
      
      if (table == 1)
      {
          switch (neNumber)
          {
              case 0:
                  return (CAid)comboBoxNEExtPort.getSelectedItem();
              case 1:
                  return (CAid)comboBoxNEIntPort.getSelectedItem();
          }
      }
        return (CAid)comboBoxNEIntPort.getSelectedItem();
    }

    public void setVersionSupport(MLSupport version)
    {
    }

    public Object getSelectedNE(){
      return comboBoxNE.getSelectedItem();
    }
    
    public void setSelectedNE(String selectedNE) {
      // selectTrafficVLAN casts the selected item to String to look up the element, so this combo
      // is expected to hold element names.
      comboBoxNE.setSelectedItem(selectedNE);;
    }
    
    public Object getSelectedExtPort(){
      return  comboBoxNEExtPort.getSelectedItem();
    }
    
    public Object getSelectedIntPort(){
       return comboBoxNEIntPort.getSelectedItem();
    };
    
    public Object getSelectedVlan(){
       return comboBoxNEVLAN.getSelectedItem();
    }

    public DialogComboBox getComboBoxNE()
    {
      return comboBoxNE;
    }
    
    public DialogComboBox getComboBoxNEVLAN()
    {
      return comboBoxNEVLAN;
    }
    
    public DialogComboBox getComboBoxNEIntPort()
    {
      return comboBoxNEIntPort;
    }

    public DialogComboBox getComboBoxNEExtPort()
    {
      return comboBoxNEExtPort;
    }


    /**
     * Leaves vlanCombo unchanged unless the selected element resolves to a VersionNetworkElement
     * with a pair and the combo holds a VLAN ID. If that VLAN has type MGMT, the first VLAN in the
     * set whose type is not MGMT is selected instead; when every VLAN is MGMT, the selection
     * stays.
     */
    public void selectTrafficVLAN(final JComboBox vlanCombo, boolean direction)
    {
      if(!(GlobalResources.getNE((String)getSelectedNE()) instanceof VersionNetworkElement))
        return;
      VersionNetworkElement verElement = 
          (VersionNetworkElement)GlobalResources.
          getNE((String)getSelectedNE() );
      
      if(verElement == null || verElement.getPairModel() == null || verElement.getPairModel().
          getPair() == null)
        return;
      
      IVLAN vlan=null;
      if(vlanCombo.getSelectedItem() != null){
        vlan = getSelectedVLAN(verElement, (Integer)vlanCombo.getSelectedItem());
        if(vlan.getType() == VLANType.MGMT)
        {
          // Example: a set ordered MGMT 1, traffic 100, traffic 200 selects 100, because the loop
          // stops at the first match.
          IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
          for(int i=0; i<vlans.length; i++){
            if(vlans[i].getType() != VLANType.MGMT){
              vlanCombo.setSelectedItem(vlans[i].getVID());
              break;
            }
          }
        }
      }
    }

    /**
     * Sets the device name label and the device icon
     * @param currentNEModel the NE model
     */
    public void setIconModel(NEModel currentNEModel, boolean isBPL, boolean isCO, boolean is_CPE)
    {
      NEModel neModel = currentNEModel;
      boolean isBPL23 = isBPL;
      // Picks the number in the picture file name for the four ML models below: 23 when isBPL is
      // set, otherwise 19, giving for example Metalight1300-23-Topology.gif.
      int bpl = (isBPL23)?23:19;
        // A null model gets the Unknown caption here and, further down, the inaccessible-element
        // picture.
        if (neModel == null)
        {
          labelName.setText(GlobalResources.getLocalString("NeViewPanel.labelDevice.Unknown"));
        }
        else
        {
          // Caption suffix: CO alone gives the CO text, CO together with CPE gives the CO-or-CPE
          // text, and any element not marked CO gets the CPE text whatever is_CPE says.
          if(isCO && !is_CPE)
            labelName.setText(GlobalResources.getLocalString(neModel)+" - "+GlobalResources.getLocalString("NeViewPanel.labelDevice.CO"));
          else if(isCO && is_CPE)
            labelName.setText(GlobalResources.getLocalString(neModel)+" - "+GlobalResources.getLocalString("NeViewPanel.labelDevice.COorCPE"));
          else          
            labelName.setText(GlobalResources.getLocalString(neModel)+" - "+GlobalResources.getLocalString("NeViewPanel.labelDevice.CPE"));            
        }

        // For these four models the picture and caption are added straight to this panel at cell
        // (0,0). A Swing component has one parent, so this removes them from devicePane1, and they
        // then share that cell with devicePane1. The model tests that follow run in order, the
        // first match wins, and the 100E icon is the fallback.
        if (neModel == NEModel.ML3000 || neModel == NEModel.ML1300 || 
            neModel == NEModel.ML1300_OLD || neModel == NEModel.ML2300)
        {
            String file = "Metalight1300-"+bpl+"-Topology.gif";
            labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource(file)));
            this.add(labelGraphics,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(3, 0, 10, 0), 0, 0));
            this.add(labelName,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(50, 0, 0, 0), 0, 0));
        }
        else if (neModel == null)
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY_INACCESSIBLE);
        else if (NEModel.isModel50(neModel))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_TOPOLOGY);
        else if (NEModel.isModel58R(neModel))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_TOPOLOGY);
        else if (NEModel.isModel650(neModel))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_TOPOLOGY);
        else if (NEModel.isModel60(neModel))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY);
	    else if (neModel == NEModel.ML130) {
         // ML130 uses a fixed picture file with no BPL number.
         String file = "Metalight130-Topology.gif";
         labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource("Metalight130-Topology.gif")));  
      }                                   
        else 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
    }
    
    public void setComboxVLANRenderer(ListCellRenderer renderer)
    {
      comboBoxNEVLAN.setRenderer(renderer);
    }

    public void navigateBack() {
        
    }

    /**
     * A bounded back-history of ConfigView entries: models holds at most MAX_STEPS views, and
     * selectedTab indexes the current one, or is -1 when empty. addToPath appends at the end,
     * drops the oldest entry when the list is full, or replaces everything after the current entry
     * when selectedTab points before the end.
     */
    public static class NavigatePath{
        
      public int MAX_STEPS = 11;  
      public int selectedTab = -1;  
      private java.util.ArrayList models = new java.util.ArrayList();
      private ConfigView viewPanel;
      
      void setSelectedTab(ConfigView tab){
        this.viewPanel = tab;
      }
      
      void addToPath(ConfigView tab){
        
        // Adding the entry that is already current does nothing; the comparison is by reference.
        if(models.size() > 0 && tab == (ConfigView)models.get(selectedTab))
          return;
        
        // Example from empty: selectedTab -1 equals size-1, so the first view is appended and
        // selectedTab becomes 0.
        if(models.size() < MAX_STEPS && selectedTab == models.size()-1){
          models.add(tab);
          selectedTab = models.size()-1;
        }else if(models.size() >= MAX_STEPS && selectedTab == models.size()-1){
          // At MAX_STEPS (11) entries the oldest is dropped and the new view appended; selectedTab
          // stays 10, which is still the last index.
          models.remove(0);
          models.add(tab);
        }else if(selectedTab < models.size()-1){
          // Example: [A,B,C] with selectedTab 0 becomes [A,D] with selectedTab 1 when D is added;
          // the loop removes index selectedTab+1 once for each trailing entry.
          models.set(++selectedTab, tab);
          int size = models.size();
          for(int j=selectedTab+1; j<size; j++){
            models.remove(selectedTab+1);
          }
        }
      }
      
      /**
       * Returns the view last given to setSelectedTab; it neither reads models nor changes
       * selectedTab.
       */
      ConfigView back(){
        
        return this.viewPanel;
      }
      
      boolean isBackAvailable(){
        // True when at least one entry comes before the current one, that is, when selectedTab is
        // 1 or more.
        return selectedTab-1 >= 0;
      }
      
      void reset(){
        selectedTab = -1;
        models = new java.util.ArrayList();
      }
      
    }
}

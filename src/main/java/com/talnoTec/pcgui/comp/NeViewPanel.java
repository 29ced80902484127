/*
 * Builds a header panel for one network element: a device picture and model caption, then stacked
 * selectors for the element, its VLAN and its external and internal ports, two direction panels,
 * and a bottom area that callers fill through addComponentToBottom. The element combo holds TID
 * strings and shows each one as the title that GlobalResources returns for it. The same selected
 * TID drives the picture choice in setIconModel and the VLAN correction in selectTrafficVLAN, so
 * the element must be selected before either runs. NavigatePath is a separate bounded back-history
 * of ConfigView panels.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 *NE top panel.
 */
public class NeViewPanel extends JPanel {
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    public JPanel devicePane1 = new JPanel();
    public JLabel labelGraphics = new JLabel();

    /**
     * Both slots are created in jbInit and placed side by side in the last row of panelTop, in
     * columns 0 and 1.
     */
    public DirectionPanel[] directionPanel_NE = new DirectionPanel[2];

    public FieldLabel labelName = new FieldLabel();
    public FieldLabel labelNE = new FieldLabel();
    public JPanel panelTop = new JPanel();
    public DialogComboBox comboBoxNE = new DialogComboBox();
    /**
     * Private unlike the other combos, so callers reach the VLAN selector only through the
     * accessors and setters below.
     */
    private DialogComboBox comboBoxNEVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNEIntPort = new DialogComboBox();
    public DialogComboBox comboBoxNEExtPort = new DialogComboBox();
    public FieldLabel labelNEExtVLAN = new FieldLabel();
    public FieldLabel labelNEExtPort = new FieldLabel();

    public static final String MEP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MEP");
    public static final String MIP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MIP");
    public static final String DROP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.Drop");
    public static final String PASS = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.Pass");
    public boolean isSelectedVerIsCO = false;
    public JPanel panelBottom = new JPanel();
    public int selectedTab = 0;
    /**
     * Applied only when setBorder() is called.
     */
    private Border border1 = BorderFactory.createBevelBorder(0, Color.black, Color.black, new Color(118, 118, 122),
            new Color(169, 170, 175));


    /**
     * Items must be TID Strings, since each is cast without a check. When no element is found for
     * a TID, the default text for the item is kept.
     */
    ListCellRenderer metalight_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)  {
            JLabel recordTypeRenderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if ((value != null)) {
                IVersionNetworkElement ver = GlobalResources.getNEByTID((String) value);
                if (ver != null) {
                    String s = ver.getTitle();
                    recordTypeRenderer.setText(s);
                }
            }
            return recordTypeRenderer;

        }
    };

    /**
     * Exceptions from jbInit are printed and swallowed, so a failed build leaves a partly
     * assembled panel instead of failing construction.
     */
    public NeViewPanel() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public void jbInit() throws Exception {

        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));

        panelTop.setLayout(new GridBagLayout());
        panelTop.setOpaque(false);
        panelBottom.setLayout(new GridBagLayout());
        panelBottom.setOpaque(false);
        // Every selector is fixed at 19 pixels high. The two port combos also get half their
        // default width so both fit in one row under a single label.
        comboBoxNE.setPreferredSize(new Dimension(comboBoxNE.getPreferredSize().width, 19));
        comboBoxNEVLAN.setPreferredSize(new Dimension(comboBoxNEVLAN.getPreferredSize().width, 19));
        comboBoxNEIntPort.setPreferredSize(new Dimension(comboBoxNEIntPort.getPreferredSize().width / 2, 19));
        comboBoxNEExtPort.setPreferredSize(new Dimension(comboBoxNEExtPort.getPreferredSize().width / 2, 19));
        comboBoxNE.setRenderer(metalight_renderer);
        labelNEExtVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
        labelNEExtPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));

        

           
        // Must run before the layout code below, which adds both array slots; adding a slot that
        // is still null would fail.
        for (int i=0; i<directionPanel_NE.length; i++) { 
            directionPanel_NE[i] = new DirectionPanel(); 
        }
        
        
        devicePane1.setOpaque(false);
        devicePane1.setLayout(new GridBagLayout());

        labelName.setHorizontalTextPosition(SwingConstants.CENTER);
        labelNEExtVLAN.setHorizontalTextPosition(SwingConstants.CENTER);
        labelNEExtPort.setHorizontalTextPosition(SwingConstants.CENTER);

        // Reads the element combo's preferred width after its height was fixed above, so the
        // picture area is as wide as that selector and 60 pixels tall.
        Dimension dim = new Dimension(comboBoxNE.getPreferredSize().width , 60);
        labelGraphics.setMinimumSize(dim);
        labelGraphics.setMaximumSize(dim);
        labelGraphics.setPreferredSize(dim);

        devicePane1.add(labelGraphics, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 3, 0), 0, 0));
        devicePane1.add(labelName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 60, 0, 0), 0, 0));

        // Rows of panelTop are 0 caption, 1 element combo, 2 VLAN label, 3 VLAN combo, 4 port
        // label, 5 external port in column 0 and internal port in column 1, and 6 the direction
        // panels. The negative top inset on row 0 pulls the caption up toward the device picture.
        int row = 0;
        panelTop.add(labelNE, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-20, 5, 0, 0), 0, 0));
        row++;
        panelTop.add(comboBoxNE, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0));
        row++;
        panelTop.add(labelNEExtVLAN, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        row++;
        panelTop.add(comboBoxNEVLAN, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0));
        row++;
        panelTop.add(labelNEExtPort, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        row++;
        panelTop.add(comboBoxNEExtPort, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
        panelTop.add(comboBoxNEIntPort, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
        row++;
        panelTop.add(directionPanel_NE[0], new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0));
        panelTop.add(directionPanel_NE[1], new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0));
        row++;

        this.add(devicePane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Only panelTop has zero vertical weight, so extra height goes to the device area and the
        // bottom panel.
        this.add(panelTop, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.add(panelBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        
       
    }

    public void addComponentToBottom(Component comp, GridBagConstraints gridBag) {
        panelBottom.add(comp, gridBag);
    }

    public void setBorder() {
        this.setBorder(border1);
    }


    public void setLabelNEText(String text) {
        labelNE.setText(text);
    }

    /**
     * Only a CO element with locate 1 changes the VLAN selection; every other combination leaves
     * the combo unchanged.
     */
    public void setCombosVlanSelection(boolean isCO, int locate, Object aid) {
        if (isCO) {
            switch (locate) {
            case 1:
                comboBoxNEVLAN.setSelectedItem(aid);
                break;
            default:
                break;
            }
        }

    }

    /**
     * Reads no panel state and looks the VLAN up by id in the element's own VLAN set.
     */
    public IVLAN getSelectedVLAN(VersionNetworkElement ver,Integer vid) {
        return ver.getMetaLightNE().getIVLANSet().getVLAN(vid);
    }
    
     /**
      * Table 1 with locate 0 returns the external port. Every other pair returns the internal
      * port, for example table 2 with any locate. Items must be CAid values or null, since they
      * are cast directly.
      */
     public CAid getSelectedPort(int table, int locate) {
            if (table == 1 ) {
                switch (locate) {
                case 0: {
                    return (CAid) comboBoxNEExtPort.getSelectedItem();
                }
               
                case 1: {
                    return  (CAid) comboBoxNEIntPort.getSelectedItem(); 
                }
                default:
                    break;
                }
            } 
               return (CAid) comboBoxNEIntPort.getSelectedItem(); 
        }

    /**
     * Bounded history with a cursor, selectedTab, on the current entry; -1 with an empty list
     * means no history.
     */
    public static class NavigatePath {

        public int MAX_STEPS = 11;
        public int selectedTab = -1;
        private  ArrayList<ConfigView> models = new ArrayList();
        private ConfigView viewPanel;
        /**
         * Only stores the panel that back() returns and changes neither the list nor the cursor.
         */
        void setSelectedTab(ConfigView panel){
            viewPanel = panel;
        }

        /**
         * A panel identical to the current entry is ignored. On an empty history the cursor -1
         * equals size-1, so the first panel goes to index 0. At the end of a list below MAX_STEPS
         * the panel is appended and the cursor follows. At the end of a full list the oldest entry
         * is dropped and the cursor stays on the last slot. Inside the list the next slot is
         * overwritten and later entries dropped: with [A,B,C,D] and cursor 1, adding E gives
         * [A,B,E,D] with cursor 2, then [A,B,E].
         */
        void addToPath(ConfigView panel){
            if(models.size() > 0 && panel == models.get(selectedTab))
                return;
            if(models.size()<MAX_STEPS&&selectedTab == models.size()-1){
                models.add(panel);
                selectedTab = models.size()-1;
            }else if(models.size()>=MAX_STEPS&&selectedTab==models.size()-1){
                models.remove(0);
                models.add(panel);
            }else if(selectedTab<models.size()-1){
                models.set(++selectedTab, panel);
                int siz = models.size();
                // Removes at the same index siz-selectedTab-1 times, each removal shifting the
                // next trailing entry into place until the list ends at the cursor.
                for (int i =selectedTab+1; i < siz; i++) {
                     models.remove(selectedTab+1);
                }
            }
        }

        ConfigView back(){
            return viewPanel;
        }
        /**
         * True once the cursor is at index 1 or later, so an earlier entry exists.
         */
        boolean isBackAvailable(){
            return selectedTab-1>=0;
        }
        /**
         * Returns to the empty state, where the next addToPath puts its panel at index 0.
         */
        void reset() {
            selectedTab = -1;
            models = new ArrayList();
        }
    }




    public void setVersionSupport(MLSupport ver) {

    }

    public void navigateBack() {
    }

    
    /**
     * The TID String that the renderer, setIconModel and selectTrafficVLAN look up.
     */
    public Object getSelectedNE() {
        return comboBoxNE.getSelectedItem();       
    }

    public void setSelectedNE(String tid) {
        comboBoxNE.setSelectedItem(tid);       
    }

    public DialogComboBox getComboBoxNEExtPort() {
        return comboBoxNEExtPort;
    }
    
     public Object getSelectedExtPort() {
        return comboBoxNEExtPort.getSelectedItem();       
    }

    public void setSelectedExtPort(Object o) {
        comboBoxNEExtPort.setSelectedItem(o);       
    }

    /**
     * The index is unboxed, so a null argument throws NullPointerException; the other index
     * setters behave the same way.
     */
    public void setSelectedExtPortIndex(Integer i) {
        comboBoxNEExtPort.setSelectedIndex(i);       
    }
    
    public void setEnabledComboExtPort(boolean value) {
        comboBoxNEExtPort.setEnabled(value);       
    }
    
    public void setComboExtPortVisible(boolean value) {
        comboBoxNEExtPort.setVisible(value);       
    }
    
    public int getComboExtPortItemCount() {
        return comboBoxNEExtPort.getItemCount();       
    }

    public DialogComboBox getComboBoxNEIntPort() {
        return comboBoxNEIntPort;
    }
    
     public Object getSelectedIntPort() {
        return comboBoxNEIntPort.getSelectedItem();       
    }

    public void setSelectedIntPort(Object o) {
        comboBoxNEIntPort.setSelectedItem(o);       
    }

    public void setSelectedIntPortIndex(Integer i) {
        comboBoxNEIntPort.setSelectedIndex(i);       
    }
    
    public void setEnabledComboIntPort(boolean value) {
        comboBoxNEIntPort.setEnabled(value);       
    }
    
    public void setComboIntPortVisible(boolean value) {
        comboBoxNEIntPort.setVisible(value);       
    }
    
    public int getComboIntPortItemCount() {
        return comboBoxNEIntPort.getItemCount();       
    }
    
    public Object getSelectedVlan() {
        return comboBoxNEVLAN.getSelectedItem();       
    }

    public void setSelectedVlan(Object o) {
        comboBoxNEVLAN.setSelectedItem(o);       
    }

    public void setSelectedVlanIndex(Integer i) {
        comboBoxNEVLAN.setSelectedIndex(i);       
    }
    
    public void setComboVlanEnable(boolean value) {
        comboBoxNEVLAN.setEnabled(value);       
    }
    
    public void setComboVlanVisible(boolean value) {
        comboBoxNEVLAN.setVisible(value);       
    }

    public int getComboVLANItemCount() {
        return comboBoxNEVLAN.getItemCount();       
    }
  
    public DialogComboBox getComboBoxNE() {
        return comboBoxNE;
    }
    
	public DialogComboBox getComboBoxNEVLAN() {
		return comboBoxNEVLAN;
	}

    /**
     * If the VLAN selected in box is one whose isTypeMGMTorPWE() is true, it is replaced with the
     * first VLAN in the element's set whose isTypeTraffic() is true. Nothing happens unless the
     * selected element is a VersionNetworkElement with a pair model and a pair, and box has a
     * selection. Box items must be Integer VIDs. If no such VLAN exists, box keeps its selection.
     */
    public void selectTrafficVLAN(JComboBox box, boolean nae) {
        VersionNetworkElement selected = null;
        if(GlobalResources.getNE((String)getSelectedNE()) instanceof VersionNetworkElement)
            selected = (VersionNetworkElement) GlobalResources.getNE((String)getSelectedNE());

        if(selected == null || selected.getPairModel() == null || selected.getPairModel().getPair() ==  null)
            return;

        IVLAN[] array = null;
        IVLAN chosen = null;

        if(box.getSelectedItem()!=null)
        {
            chosen = getSelectedVLAN(selected, (Integer)box.getSelectedItem());
            if((chosen.isTypeMGMTorPWE())){
                chosen = null;
                array =selected.getMetaLightNE().getIVLANSet().getVLANs();
                for (int i = 0; i < array.length; i++)
                {
                    // The null check keeps the first match and passes over later ones.
                    if(chosen==null && array[i].isTypeTraffic())
                        chosen = array[i];
                }
                if(chosen!=null)
                    box.setSelectedItem(chosen.getVID());
            }
        }
    }

    /**
     * Caption: a null model gives the unknown text. Otherwise it is the model name plus CO when
     * isCO is true and isCPE is false, COorCPE when both are true, and CPE in every other case,
     * for example when both are false.
     */
    public void setIconModel(NEModel model, boolean bpl23, boolean isCO, boolean isCPE) {
        boolean mlbpl = bpl23;
        if (model == null) {
            labelName.setText(GlobalResources.getLocalString("NeViewPanel.labelDevice.Unknown"));
        }
        else if (isCO && !isCPE) {
            if (model == NEModel.ML3000) 
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.CO")); 
            else     
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.CO")); 
        }
        else if (isCO && isCPE) {
            if (model == NEModel.ML3000) 
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.COorCPE")); 
            else     
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.COorCPE")); 
        }
        else {
            if (model == NEModel.ML3000) 
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.CPE")); 
            else     
                labelName.setText(GlobalResources.getLocalString(model) + " - " + GlobalResources.getLocalString("NeViewPanel.labelDevice.CPE")); 
        }

       // The picture depends on the element currently selected in comboBoxNE as well as on model,
       // so that selection must be made first.
       VersionNetworkElement verNE = null;
        if(GlobalResources.getNEByTID((String)getSelectedNE()) instanceof  VersionNetworkElement)
               verNE = (VersionNetworkElement)GlobalResources.getNEByTID((String)getSelectedNE());
      
        // An element whose product support reports isSDU4xx() gets the 400 icon before any model
        // test, even when model is null. Model families are then tested in this order and the
        // first match wins; models that match none fall through to the 100E icon.
        if (verNE != null && verNE.getMetaLightNE().getIProductSupport().isSDU4xx()) {
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_TOPOLOGY_NE_400);
        }           
        else if (model == NEModel.ML3000 || model == NEModel.ML1300 || model == NEModel.ML1300_OLD || model == NEModel.ML2300) {
           // bpl23 true loads Metalight1300-23-Topology.gif, false loads
           // Metalight1300-19-Topology.gif, both through ResourceLoader.
           String iconName ="Metalight1300-" + (mlbpl ? "23" : "19") + "-Topology" + ".gif";
            labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
           
        }
        else if (model == null) 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY_INACCESSIBLE);

        else if (NEModel.isModel50(model)) 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_TOPOLOGY);

        else if (NEModel.isModel58R(model)) 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_TOPOLOGY);            
        
        else if ((NEModel.isModel650(model)) || NEModel.isModel750(model))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_TOPOLOGY);
        
        else if (NEModel.isModel62xi(model))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_TOPOLOGY);
        
        else if (NEModel.isModelICPE(model))
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_ICPE_TOPOLOGY);
            
        else if (NEModel.isModel60(model)) 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY);

        else if (NEModel.isModel740(model)) 
            labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY);
            
        else if (model == NEModel.ML130 || model == NEModel.ML230){
            String iconName ="Metalight130-Topology.gif";
            labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        } 
        else
           labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
    }

    /**
     * Replaces only the VLAN combo's renderer; comboBoxNE keeps metalight_renderer.
     */
    public void setComboxVLANRenderer(ListCellRenderer tid) {
        this.comboBoxNEVLAN.setRenderer(tid);
    }
    
}

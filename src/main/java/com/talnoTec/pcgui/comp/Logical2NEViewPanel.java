/*
 * Builds a Swing panel for a logical link between two network elements. A left column holds the
 * Automatic check box, a titled note and an EVC combo, followed by one NeViewPanel per element and
 * an arrow label for the link direction. Callers drive it through thin methods that read or set
 * the NE, VLAN and port combos of either side, move the highlight border, switch the arrow
 * direction and grey out the second element. The int codes for the two sides overlap in value, so
 * a code's meaning depends on which method receives it. A selection code and an in-progress flag
 * are only stored and returned here, as state for callers.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.view.config.LogicalView;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class Logical2NEViewPanel extends JPanel {
  /**
   * Number of element panels shown, one for each end of the link (panelNE1 and panelNE2).
   */
  public static final int DEVICES_COUNT = 2;

  // Graphic devices and layouts
  public JLabel labelNe1TowardNe2Arrow       = new JLabel();
  public GridBagLayout gridBagLayout1       = new GridBagLayout();
  public FlowLayout    flowLayout1          = new FlowLayout();
  public JPanel       panelNEs             = new JPanel();
  public JPanel       panelAutomatic       = new JPanel();
  /**
   * The left (grid column 1) and right (grid column 2) element panels; the port and enable methods
   * below read their NE, port and VLAN combos directly.
   */
  private final NeViewPanel panelNE1             = new NeViewPanel();
  private final NeViewPanel panelNE2             = new NeViewPanel();
  private final DialogNoteLabel labelNote       = new DialogNoteLabel();
  /**
   * Public so callers can attach their own listeners; the constructor ticks it after layout, so
   * Automatic starts switched on.
   */
  public final MultiValueCheckBox checkBoxLinkAutomatic  = new MultiValueCheckBox();
  private final com.talnoTec.pcgui.comp.DialogComboBox comboBoxEVC = new com.talnoTec.pcgui.comp.DialogComboBox();
  private final FieldLabel labelEVC = new FieldLabel() ;

  /**
   * Port-combo indices for each side as used by getSelectedPort: on NE1, 0 is the external and 1
   * the internal port, while on NE2 the order flips to 0 internal and 1 external. EXTERNAL_NE2
   * equals INTERNAL_NE1, so setBorder treats both as the NE1 side.
   */
  public static final int EXTERNAL_NE1  = 0;
  public static final int INTERNAL_NE1  = 1;
  public static final int EXTERNAL_NE2  = 1;
  public static final int INTERNAL_NE2  = 0;

  /**
   * Selection codes kept in itemSelected: PROGRESS and NO_SELECTION are negative sentinels, and
   * each NE2 code is the matching NE1 code plus 4, e.g. NE1_PORT_SELECTION 2 pairs with
   * NE2_PORT_SELECTION 6.
   */
  public static final int PROGRESS          = -2;
  public static final int NO_SELECTION      = -1;

  public static final int NE1_SELECTION      = 0;
  public static final int NE1_VLAN_SELECTION = 1;
  public static final int NE1_PORT_SELECTION = 2;
  public static final int NE1_HSL_SELECTION  = 3;
  public static final int NE2_SELECTION      = 4;
  public static final int NE2_VLAN_SELECTION = 5;
  public static final int NE2_PORT_SELECTION = 6;
  public static final int NE2_HSL_SELECTION = 7;

  public boolean        isSelectedVerIsCO    = false;

  /**
   * Starts at NO_SELECTION; only setItemSelected changes it, and no range is checked, so any int
   * is stored.
   */
  private int  itemSelected = NO_SELECTION;

  boolean isInProgress = false;

  /**
   * jbInit uses these as both preferred and minimum size, so GridBagLayout keeps the element
   * panels at least 205x170 and the left column at least 120x150.
   */
  public static final int WIDTH_NE_PANEL          = 205;
  public static final int HEIGHT_NE_PANEL         = 170;
  public static final int WIDTH_AUTOMAIC_PANEL    = 120;
  public static final int HEIGHT_AUTOMAIC_PANEL   = 150;

  /**
   * Defaults to the NE1 external-port index 0; the class itself never reads it.
   */
  public int selectedTab = EXTERNAL_NE1;
  public boolean tempMouseSelection = true;

  /**
   * A failure during layout is printed and swallowed, leaving a partly built panel; the Automatic
   * check box is ticked only when jbInit completes.
   */
  public Logical2NEViewPanel() {
    try {
      jbInit();
      checkBoxLinkAutomatic.setSelected(true);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * initialize all the visual components and build all the layouts
   */
  public void jbInit() throws Exception {
    // general attributes of this panel
    this.setLayout(new GridBagLayout());
    this.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

    panelNEs.setLayout(new GridBagLayout());

    panelAutomatic.setLayout(new GridBagLayout());

    //------------ attributes of the all NE componenets
    panelNEs.setOpaque(false);
    //--------------------------------------------------

    //------------ attributes of the automatic panel componenets
    comboBoxEVC.setPreferredSize(new Dimension(90, 19));
    panelAutomatic.setMinimumSize(new Dimension(100, 19));
    panelAutomatic.setPreferredSize(new Dimension(WIDTH_AUTOMAIC_PANEL, HEIGHT_AUTOMAIC_PANEL));
    panelAutomatic.setMinimumSize(new Dimension(WIDTH_AUTOMAIC_PANEL, HEIGHT_AUTOMAIC_PANEL));
    panelNE1.setPreferredSize(new Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
    panelNE1.setMinimumSize(new Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
    panelNE2.setPreferredSize(new Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
    panelNE2.setMinimumSize(new Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
    panelAutomatic.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
    checkBoxLinkAutomatic.setText(GlobalResources.getLocalString("LogicalConnectionView.Automatic"));
    // Routes clicks to checkBoxLinkAutomatic_actionPerformed, which re-applies the current EVC
    // selection.
    checkBoxLinkAutomatic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBoxLinkAutomatic_actionPerformed(e);
      }
    });
    labelEVC.setText(GlobalResources.getLocalString("LogicalConnectionView.EVC"));
    // The border is built with a placeholder title and then retitled with the localized note text
    // through a cast, which relies on the label still returning this TitledBorder.
    labelNote.setBorder(new TitledBorder(BorderFactory.createLineBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1), "Title",
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, com.talnoTec.pcgui.UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
            com.talnoTec.pcgui.UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
    ((TitledBorder)labelNote.getBorder()).setTitle(GlobalResources.getLocalString("LogicalConnectionView.Note"));
    //--------------------------------------------------

    //-------------attributes of the check box and combo box
    checkBoxLinkAutomatic.setOpaque(false);
    comboBoxEVC.addToolTipRenderer();
    //--------------------------------------------------

    //-------------attributes of the all jLabel
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
    //--------------------------------------------------

    // Adding all the components to the graphical universe
    // adding all the labels that are belongs to the panelAutomatic
    panelAutomatic.add(checkBoxLinkAutomatic,    new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    panelAutomatic.add(labelNote,       new GridBagConstraints(0, 1, 2, 3, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 3, 0, 1), 0, 0));
    panelAutomatic.add(labelEVC,       new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0));
    panelAutomatic.add(comboBoxEVC,       new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 0, 1), 0, 0));

    //adding all Panels to this Panel
    add(panelAutomatic,     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0, 0, 2), 0, 0));
    add(panelNE1,          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    add(panelNE2,          new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0,20), 0, 0));
    add(labelNe1TowardNe2Arrow,  new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
    // Re-applies the right-pointing icon and makes the arrow visible, then validates so the first
    // layout already includes it.
    setNe1TowardsNe2Icon();
  }

  public NeViewPanel getPanelNe1(){
    return panelNE1;
  }
  public NeViewPanel getPanelNe2(){
    return panelNE2;
  }
  /**
   * Also forces the arrow visible, so it undoes setArrowIconVisible(false) and the hiding done by
   * setPanelN2GreyOut.
   */
  public void setNe1TowardsNe2Icon(){
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
    labelNe1TowardNe2Arrow.setVisible(true);
    validate();
    repaint();
  }
  /**
   * Unlike setNe1TowardsNe2Icon, this keeps the current visibility, so a hidden arrow stays hidden
   * after switching to the left icon.
   */
  public void setNe2TowardsNe1Icon(){
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);
    validate();
    repaint();
  }
  public void setArrowIconVisible(boolean visible){
    labelNe1TowardNe2Arrow.setVisible(visible);
  }
  public void setNe1PanelPrefferedSize(Dimension dime){
    panelNE1.setPreferredSize(dime);
  }
  public void setNe2PanelPrefferedSize(Dimension dime){
    panelNE2.setPreferredSize(dime);
  }
  public void setNe1PanelMinimumSize(Dimension dime){
    panelNE1.setMinimumSize(dime);
  }
  public void setNe2PanelMinimumSize(Dimension dime){
    panelNE2.setMinimumSize(dime);
  }
  public void setNoteMessage(String message){
    labelNote.setText(message);
  }
  public void addNe1ComponentToBottom(Component comp, GridBagConstraints gridBag){
    panelNE1.addComponentToBottom(comp,gridBag);
  }
  public void addNe2ComponentToBottom(Component comp, GridBagConstraints gridBag){
    panelNE2.addComponentToBottom(comp,gridBag);
  }
  public DialogComboBox getEVCComboBox(){
    return comboBoxEVC;
  }
  public Object getSelectedEVC(){
    return comboBoxEVC.getSelectedItem();
  }
  public void addItemToEVCCombo(Object obj){
    comboBoxEVC.addItem(obj);
  }
  public void insertItemToEVCCombo(Object obj,int row) {
    comboBoxEVC.insertItemAt(obj,row);
  }
  /**
   * Highlights one side: only the value 1 (INTERNAL_NE1, also EXTERNAL_NE2) gives NE1 the border
   * and clears NE2's; any other value, e.g. 0, does the reverse.
   */
  public void setBorder(int neIndex){
    if(neIndex==INTERNAL_NE1){
      getPanelNe1().setBorder();
      getPanelNe2().setBorder(null);
    }
    else {
      getPanelNe2().setBorder();
      getPanelNe1().setBorder(null);
    }
  }
  /**
   * A CO choice sets the VLAN on NE1, and anything else sets it on NE2.
   */
  public void setCombosVlanSelection(boolean isCO, Object aid){
    if(isCO) {
      panelNE1.setSelectedVlan(aid);
    }else {
      panelNE2.setSelectedVlan(aid);
    }
  }
  /**
   * Looks the VLAN up by id in the given element's meta-light VLAN set; the verElement argument
   * picks the element, not the NE currently selected in the panel.
   */
  public IVLAN getSelectedVLAN(VersionNetworkElement verElement,Integer vid) {
    return verElement.getMetaLightNE().getIVLANSet().getVLAN(vid);
  }
  /**
   * table 1 reads NE1 and any other value reads NE2; locate picks the combo using the per-side
   * indices above, e.g. (2, 1) returns NE2's external port. An empty selection gives null, and a
   * locate other than 0 or 1 drops to the last line, which returns NE1's internal port for either
   * table.
   */
  public CAid getSelectedPort(int table, int locate){
    if(table == 1){
      switch(locate){
        case EXTERNAL_NE1: {
          if(panelNE1.comboBoxNEExtPort.getSelectedItem() != null)
              return (CAid) panelNE1.comboBoxNEExtPort.getSelectedItem();
            else {
              return null;
          }
        }
        case INTERNAL_NE1:
          if(panelNE1.comboBoxNEIntPort.getSelectedItem() != null)
              return (CAid) panelNE1.comboBoxNEIntPort.getSelectedItem();
          else return null;
      }
    }
    else {
      switch(locate){
        case INTERNAL_NE2: {
          if(panelNE2.comboBoxNEIntPort.getSelectedItem() != null)
            return (CAid) panelNE2.comboBoxNEIntPort.getSelectedItem();
          else return null;
        }
        case EXTERNAL_NE2: {
          if(panelNE2.comboBoxNEExtPort.getSelectedItem() != null)
              return (CAid) panelNE2.comboBoxNEExtPort.getSelectedItem();
            else
              return null;
          }
      }
    }

    return (CAid) panelNE1.comboBoxNEIntPort.getSelectedItem();
  }
  public void setVersionSupport(MLSupport ver) {
  }
  public Object getSelectedNE1(){
    return panelNE1.getComboBoxNE().getSelectedItem();
  }
  public Object getSelectedNE2(){
    return panelNE2.getComboBoxNE().getSelectedItem();
  }
  public void setSelectedNE1VLAN(Object obj){
    panelNE1.setSelectedVlan(obj);
  }
  public Object getSelectedNE1VLAN(){
    return panelNE1.getSelectedVlan();
  }
  public void setSelectedNE2VLAN(Object obj){
    panelNE2.setSelectedVlan(obj);
  }
  public Object getSelectedNE2VLAN(){
    return panelNE2.getSelectedVlan();
  }
  public boolean isCheckBoxLinkAutomaticSelected(){
    return checkBoxLinkAutomatic.isSelected();
  }
  /**
   * When each side offers exactly one NE, the NE2 combos are disabled because there is nothing to
   * choose. Otherwise they are re-enabled and NE2's icon is refreshed from the element found by
   * the TID string selected in its NE combo. That refresh happens only when the element has a pair
   * model with a pair and a meta-light NE, and isBpl32Port is passed straight through to the icon.
   */
  public void setComponentsEnable(boolean isBpl32Port) {
    if(panelNE1.comboBoxNE.getItemCount() == 1 && panelNE2.comboBoxNE.getItemCount() == 1) {
      panelNE2.comboBoxNE.setEnabled(false);
      panelNE2.comboBoxNEExtPort.setEnabled(false);
      panelNE2.comboBoxNEIntPort.setEnabled(false);
      panelNE2.setComboVlanEnable(false);
    } else {
      panelNE2.comboBoxNE.setEnabled(true);
      panelNE2.comboBoxNEExtPort.setEnabled(true);
      panelNE2.comboBoxNEIntPort.setEnabled(true);
      panelNE2.setComboVlanEnable(true);
      IVersionNetworkElement verElement =
              GlobalResources.getNEByTID((String)panelNE2.comboBoxNE.
              getSelectedItem());
        if(verElement!=null && verElement.getPairModel()!=null && verElement.getPairModel().getPair()!=null) {
          if(verElement.getMetaLightNE()==null) return;
          panelNE2.setIconModel(verElement.getMetaLightNE().getModel(), isBpl32Port,
                  LogicalView.isNeCO(verElement.getMetaLightNE())
                 ,LogicalView.isNeCPE(verElement.getMetaLightNE()));
       }
     }
   }
   /**
    * With unGrey false, every NE2 combo is emptied, its icon cleared, the arrow hidden, and NE2's
    * direction texts blanked while their left arrows are shown. withDirection then shows or hides
    * the direction panels of both sides; when it is true and addDirectionData is false, NE2's
    * direction texts are blanked again.
    */
   public void setPanelN2GreyOut(boolean unGrey, boolean withDirection, boolean addDirectionData) {
     if(!unGrey){
       panelNE2.comboBoxNE.removeAllItems();
       panelNE2.comboBoxNEIntPort.removeAllItems();
       panelNE2.getComboBoxNEVLAN().removeAllItems();
       panelNE2.comboBoxNEExtPort.removeAllItems();
       panelNE2.setIconModel(null, false, false, false);

       // The arrow is not shown again when ungreying; setNe1TowardsNe2Icon or
       // setArrowIconVisible(true) does that.
       setArrowIconVisible(false);
       for(int i=0;i<panelNE2.directionPanel_NE.length;i++){
         panelNE2.directionPanel_NE[i].setDirectionText("");
         panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!unGrey);
       }
     }
     // Each combo is enabled only if unGrey is true and it still has items; after the clearing
     // above the counts are 0, so a greyed panel always ends disabled.
     panelNE2.comboBoxNE.setEnabled(unGrey && panelNE2.comboBoxNE.getItemCount()>0);
     panelNE2.setComboVlanEnable(unGrey && panelNE2.getComboVLANItemCount()>0);
     panelNE2.comboBoxNEIntPort.setEnabled(unGrey && panelNE2.comboBoxNEIntPort.getItemCount()>0);
     panelNE2.comboBoxNEExtPort.setEnabled(unGrey && panelNE2.comboBoxNEExtPort.getItemCount()>0);
     if(withDirection){
       for(int i=0;i<panelNE1.directionPanel_NE.length;i++){
         panelNE1.directionPanel_NE[i].setVisible(true);
       }
       for(int i=0;i<panelNE2.directionPanel_NE.length;i++){
         panelNE2.directionPanel_NE[i].setVisible(true);
       }
       if (addDirectionData == false) {
         for (int i = 0; i < panelNE2.directionPanel_NE.length; i++) {
           panelNE2.directionPanel_NE[i].setDirectionText("");
           panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!unGrey);
         }
       }
     }else {
       for(int i=0;i<panelNE1.directionPanel_NE.length;i++){
         panelNE1.directionPanel_NE[i].setVisible(false);
       }
       for(int i=0;i<panelNE2.directionPanel_NE.length;i++){
         panelNE2.directionPanel_NE[i].setVisible(false);
       }
     }
   }
   public void setLabelNoteVisible(boolean visible){
       labelNote.setVisible(false);
   }
   public void setComboBoxEvcVisible(boolean visible){
       comboBoxEVC.setVisible(false);
       labelEVC.setVisible(false);
   }
   public void setAutoCheckBoxVisible(boolean visible){
       checkBoxLinkAutomatic.setVisible(false);
   }
  //geters and setters
  public void setItemSelected(int selection){
    itemSelected = selection;
  }
  public int getItemSelected(){
    return itemSelected;
  }
  public boolean isInProgress(){
    return isInProgress;
  }
  /**
   * Plain flag with no synchronization; callers set it here and read it back through isInProgress.
   */
  public void setIsInProgress(boolean progress){
    isInProgress = progress;
  }
  /**
   * Shows or hides the VLAN combo and its label on NE1 and NE2 together.
   */
  public void setComboBoxVlanVisible(boolean visible,int neIndex) {
      panelNE1.setComboVlanVisible(visible);
      panelNE1.labelNEExtVLAN.setVisible(visible);
      panelNE2.setComboVlanVisible(visible);
      panelNE2.labelNEExtVLAN.setVisible(visible);
  }

  /**
   * Re-selects the EVC combo's current index after each Automatic toggle, so the combo's selection
   * handling runs again for the unchanged item; with nothing selected, the index is -1 and stays
   * -1.
   */
  private void checkBoxLinkAutomatic_actionPerformed(ActionEvent e) {
    comboBoxEVC.setSelectedIndex(comboBoxEVC.getSelectedIndex());
  }

}

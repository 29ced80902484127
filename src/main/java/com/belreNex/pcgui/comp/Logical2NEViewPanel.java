/*
 * Builds a Swing panel with three parts: a left column holding an automatic-link check box, a
 * titled note label and an EVC combo box; two NeViewPanel instances for a first and a second
 * network element; and an arrow label between them. The constructor runs jbInit and then ticks the
 * check box. Callers then fill the combos, read the selected NE, VLAN, port and EVC through the
 * getters, and switch the arrow direction, the highlighted NE border and the enabled state of the
 * second NE's controls. itemSelected is a plain selection code that callers store and read back
 * with setItemSelected and getItemSelected.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.view.config.LogicalView;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class Logical2NEViewPanel extends JPanel{

  /**
   * Number of NE panels this view holds, matching panelNE1 and panelNE2.
   */
  public static final int DEVICES_COUNT = 2;

  public JLabel labelNe1TowardNe2Arrow = new JLabel();
  public GridBagLayout gridBagLayout1 = new GridBagLayout();
  public FlowLayout flowLayout1 = new FlowLayout();
  public JPanel panelNEs = new JPanel();
  public JPanel panelAutomatic = new JPanel();

  private final NeViewPanel panelNE1 = new NeViewPanel();
  private final NeViewPanel panelNE2 = new NeViewPanel();
  private final DialogNoteLabel labelNote = new DialogNoteLabel();
  public final MultiValueCheckBox checkBoxLinkAutomatic = new MultiValueCheckBox();
  private final DialogComboBox comboBoxEVC = new DialogComboBox();
  private final FieldLabel labelEVC = new FieldLabel();

  /**
   * These index values overlap by number: EXTERNAL_NE1 and INTERNAL_NE2 are both 0, and
   * INTERNAL_NE1 and EXTERNAL_NE2 are both 1. setBorder and getSelectedPort therefore compare
   * numbers, not names, so setBorder(EXTERNAL_NE2) highlights NE1 just as setBorder(INTERNAL_NE1)
   * does.
   */
  public static final int EXTERNAL_NE1 = 0;
  public static final int INTERNAL_NE1 = 1;
  public static final int EXTERNAL_NE2 = 1;
  public static final int INTERNAL_NE2 = 0;

  /**
   * Selection codes held in itemSelected. The two negative values mark no real item, NE1 items use
   * 0 to 3, and each NE2 code is the matching NE1 code plus 4 (NE1_VLAN_SELECTION 1 maps to
   * NE2_VLAN_SELECTION 5).
   */
  public static final int PROGRESS = -2;
  public static final int NO_SELECTION = -1;
  public static final int NE1_SELECTION = 0;
  public static final int NE1_VLAN_SELECTION = 1;
  public static final int NE1_PORT_SELECTION = 2;
  public static final int NE1_HSL_SELECTION = 3;
  public static final int NE2_SELECTION = 4;
  public static final int NE2_VLAN_SELECTION = 5;
  public static final int NE2_PORT_SELECTION = 6;
  public static final int NE2_HSL_SELECTION = 7;

  public boolean isSelectedVerIsCO = false;
  /**
   * Stays NO_SELECTION until a caller stores one of the codes above; the panel itself never
   * changes it.
   */
  private int itemSelected = NO_SELECTION;


  /**
   * jbInit repeats these sizes as literal numbers rather than reading the constants.
   */
  public static final int WIDTH_NE_PANEL = 205;
  public static final int HEIGHT_NE_PANEL = 170;
  public static final int WIDTH_AUTOMAIC_PANEL = 120;
  public static final int HEIGHT_AUTOMAIC_PANEL = 150;

  public int selectedTab = 0;
  public boolean tempMouseSelection = true;

  /**
   * Any exception from jbInit is printed and swallowed, so construction still returns a panel even
   * if its build stopped partway. The check box is ticked only after jbInit has attached its
   * action listener.
   */
  public Logical2NEViewPanel(){
    try {
      jbInit();
      checkBoxLinkAutomatic.setSelected(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the whole component tree in one pass and must run once, from the constructor. Each
   * child gets its sizes, colours and texts before it is added to a GridBagLayout cell.
   */
  public void jbInit() throws Exception{

    this.setLayout(new GridBagLayout());

    this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    panelNEs.setLayout(new GridBagLayout());
    panelAutomatic.setLayout(new GridBagLayout());

    panelNEs.setOpaque(false);


    comboBoxEVC.setPreferredSize(new Dimension(90,19));
    // The later setMinimumSize call below replaces this one, so panelAutomatic's minimum ends up
    // 120x150.
    panelAutomatic.setMinimumSize(new Dimension(100,19));
    panelAutomatic.setPreferredSize(new Dimension(120,150));
    panelAutomatic.setMinimumSize(new Dimension(120,150));

    panelNE1.setPreferredSize(new Dimension(205,170));
    panelNE1.setMinimumSize(new Dimension(205,170));
    panelNE2.setPreferredSize(new Dimension(205,170));
    panelNE2.setMinimumSize(new Dimension(205,170));

    panelAutomatic.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    checkBoxLinkAutomatic.setText(GlobalResources.getLocalString("LogicalConnectionView.Automatic"));

    // Clicks on the check box are routed to checkBoxLinkAutomatic_actionPerformed, which re-fires
    // the EVC combo's current selection.
    checkBoxLinkAutomatic.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        checkBoxLinkAutomatic_actionPerformed(e);
      }
    });

    labelEVC.setText(GlobalResources.getLocalString("LogicalConnectionView.EVC"));
    // The border is built with a fixed placeholder title, and the next line replaces that title
    // with the localized note title.
    labelNote.setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1),"Title",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
    ((TitledBorder)labelNote.getBorder()).setTitle(GlobalResources.getLocalString("LogicalConnectionView.Note"));

    checkBoxLinkAutomatic.setOpaque(false);

    comboBoxEVC.addToolTipRenderer();
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);

    // Left column grid: the check box fills row 0 across two columns, the note takes rows 1 to 3,
    // and the EVC label and combo share row 4 in columns 0 and 1.
    panelAutomatic.add(
      checkBoxLinkAutomatic,
      new GridBagConstraints(0,
                             0,
                             2,
                             1,
                             1.0,
                             0.0,
                             GridBagConstraints.NORTH,
                             GridBagConstraints.BOTH,
                             new Insets(0, 5, 0, 0),
                             0,
                             0));

    panelAutomatic.add(
      labelNote,
      new GridBagConstraints(0,
                             1,
                             2,
                             3,
                             1.0,
                             0.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH,
                             new Insets(1, 3, 0, 1),
                             0,
                             0));

    panelAutomatic.add(
      labelEVC,
      new GridBagConstraints(0,
                             4,
                             1,
                             1,
                             1.0,
                             0.0,
                             GridBagConstraints.WEST,
                             GridBagConstraints.NONE,
                             new Insets(5, 2, 0, 0),
                             0,
                             0));

    panelAutomatic.add(
      comboBoxEVC,
      new GridBagConstraints(1,
                             4,
                             1,
                             1,
                             1.0,
                             0.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(5, 1, 0, 1),
                             0,
                             0));

    // Top-level row: panelAutomatic sits in column 0 and NE1 in column 1, while NE2 and the arrow
    // label are both placed in column 2.
    add(
      panelAutomatic,
      new GridBagConstraints(0,
                             0,
                             1,
                             1,
                             1.0,
                             1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 0, 0, 2),
                             0,
                             0));

    add(
      panelNE1,
      new GridBagConstraints(1,
                             0,
                             1,
                             1,
                             1.0,
                             1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 8, 0, 0),
                             0,
                             0));

    add(
      panelNE2,
      new GridBagConstraints(2,
                             0,
                             1,
                             1,
                             1.0,
                             1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 20, 0, 20),
                             0,
                             0));

    add(
      labelNe1TowardNe2Arrow,
      new GridBagConstraints(2,
                             0,
                             1,
                             1,
                             1.0,
                             1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 2, 0, 2),
                             0,
                             0));

    // Leaves the arrow pointing from NE1 toward NE2 and visible, whatever jbInit set before.
    setNe1TowardsNe2Icon();

  }

  public NeViewPanel getPanelNe1(){
    return panelNE1;
  }

  public NeViewPanel getPanelNe2(){
    return panelNE2;
  }

  /**
   * Unlike setNe2TowardsNe1Icon, this also makes the arrow visible again. validate and repaint
   * apply the icon change at once.
   */
  public void setNe1TowardsNe2Icon(){
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
    labelNe1TowardNe2Arrow.setVisible(true);
    validate();
    repaint();
  }

  /**
   * Visibility is left unchanged, so an arrow hidden through setArrowIconVisible(false) stays
   * hidden after this call.
   */
  public void setNe2TowardsNe1Icon(){
    labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);
    validate();
    repaint();
  }

  /**
   * No validate or repaint follows here, so the change takes effect on the next layout or paint.
   */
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

  /**
   * The row is a zero-based position in the EVC combo, and later items shift down by one.
   */
  public void insertItemToEVCCombo(Object obj, int row){
    comboBoxEVC.insertItemAt(obj, row);
  }

  /**
   * Only INTERNAL_NE1 (1) selects NE1. Any other value, including 0, draws the border on NE2 and
   * clears NE1's border, so exactly one panel has a border after the call.
   */
  public void setBorder(int neIndex){
    if(neIndex == INTERNAL_NE1){
      getPanelNe1().setBorder();
      getPanelNe2().setBorder(null);
    }
    else{
      getPanelNe2().setBorder();
      getPanelNe1().setBorder(null);
    }
  }

  /**
   * true targets NE1's VLAN combo and false targets NE2's, so NE1 plays the CO side here.
   */
  public void setCombosVlanSelection(boolean isCO, Object aid){
    if(isCO){
      panelNE1.setSelectedVlan(aid);
    }
    else{
      panelNE2.setSelectedVlan(aid);
    }
  }

  /**
   * Reads from the element's metaLight VLAN set and not from the panel's combos. verElement and
   * its metaLight NE must be non-null, or the chained calls throw.
   */
  public IVLAN getSelectedVLAN(VersionNetworkElement verElement, Integer vid){
    return verElement.getMetaLightNE().getIVLANSet().getVLAN(vid);
  }

  /**
   * table 1 (INTERNAL_NE1) reads NE1 and any other table reads NE2. For NE1, locate 0 is the
   * external port and 1 the internal one; for NE2 it is the reverse, so getSelectedPort(0, 1)
   * returns NE2's external port. Each selected combo item is cast to CAid.
   */
  public CAid getSelectedPort(int table, int locate){
    if(table==INTERNAL_NE1){
      switch(locate){
        case EXTERNAL_NE1:
          if(panelNE1.comboBoxNEExtPort.getSelectedItem()!= null){
            return (CAid)panelNE1.comboBoxNEExtPort.getSelectedItem();			
          }else{
            return null;
          }

        case INTERNAL_NE1:
          if(panelNE1.comboBoxNEIntPort.getSelectedItem()!= null)
            return (CAid)panelNE1.comboBoxNEIntPort.getSelectedItem();
          else
            return null;
      }
    }
    else{
      switch(locate){
        case INTERNAL_NE2:
          if(panelNE2.comboBoxNEIntPort.getSelectedItem()!= null)
            return (CAid)panelNE2.comboBoxNEIntPort.getSelectedItem();
          else
            return null;

        case EXTERNAL_NE2:
          if(panelNE2.comboBoxNEExtPort.getSelectedItem() != null)
            return (CAid)panelNE2.comboBoxNEExtPort.getSelectedItem();
          else
            return null;
      }
    }
    // Reached only when locate is neither 0 nor 1. It then falls back to NE1's internal port,
    // whatever table was.
    return (CAid)panelNE1.comboBoxNEIntPort.getSelectedItem();
  }

  public void setVersionSupport(MLSupport ver){
  }

  public Object getSelectedNE1(){
    return panelNE1.getComboBoxNE().getSelectedItem();
  }

  public Object getSelectedNE2(){
    return panelNE2.getComboBoxNE().getSelectedItem();
  }

  public Object getSelectedNE1VLAN(){
    return panelNE1.getComboBoxNEVLAN().getSelectedItem();
  }

  public Object getSelectedNE2VLAN(){
    return panelNE2.getComboBoxNEVLAN().getSelectedItem();
  }

  public boolean isCheckBoxLinkAutomaticSelected(){
    return checkBoxLinkAutomatic.isSelected();
  }

  /**
   * When both NE combos hold exactly one item, NE2's controls are locked. Otherwise they are
   * enabled, and NE2's icon is refreshed from the element looked up by its selected TID.
   */
  public void setComponentsEnable(boolean isBpl32Port){
    if((panelNE1.comboBoxNE.getItemCount() == 1 && panelNE2.comboBoxNE.getItemCount() == 1)){
      panelNE2.comboBoxNE.setEnabled(false);
      panelNE2.comboBoxNEExtPort.setEnabled(false);
      panelNE2.comboBoxNEIntPort.setEnabled(false);
      panelNE2.setComboVlanEnable(false);
    }
    else{
      panelNE2.comboBoxNE.setEnabled(true);
      panelNE2.comboBoxNEExtPort.setEnabled(true);
      panelNE2.comboBoxNEIntPort.setEnabled(true);
      panelNE2.setComboVlanEnable(true);

      // The selected NE2 item is cast to String as a TID, so the NE combo must hold strings.
      IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)panelNE2.comboBoxNE.getSelectedItem());
      if(verElement==null)
        return;
      // Only NEs with a pair configuration are handled.
      if(verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)
        return;

      // Each early return leaves NE2's controls enabled but its icon model unchanged.
      if(verElement.getMetaLightNE()==null)
        return;
      panelNE2.setIconModel(
        verElement.getMetaLightNE().getModel(),
        isBpl32Port,
        LogicalView.isNeCO(verElement.getMetaLightNE()),
        LogicalView.isNeCPE(verElement.getMetaLightNE()));

    }
  }

  /**
   * With unGrey false, NE2 is emptied and locked. With unGrey true, its contents stay and each
   * combo is enabled only if it has items. withDirection shows or hides the direction panels of
   * both NEs.
   */
  public void setPanelN2GreyOut(boolean unGrey, boolean withDirection, boolean addDirectionData){
    if(!unGrey){
      // clear panel NE2's combos before disabling it
      panelNE2.comboBoxNE.removeAllItems();
      panelNE2.comboBoxNEIntPort.removeAllItems();
      panelNE2.getComboBoxNEVLAN().removeAllItems();
      panelNE2.comboBoxNEExtPort.removeAllItems();
      panelNE2.setIconModel(null, false, false, false);
      setArrowIconVisible(false);
      // Because unGrey is false inside this branch, !unGrey is true, so each NE2 direction panel
      // ends with blank text and its left arrow shown.
      for(int i = 0; i < panelNE2.directionPanel_NE.length; i++ ){
        panelNE2.directionPanel_NE[i].setDirectionText("");
        panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!unGrey);
      }
    }
    // Every combo is enabled only if unGrey is true and it has at least one item. After the
    // clearing above, all four end up disabled.
    panelNE2.comboBoxNE.setEnabled(unGrey && panelNE2.comboBoxNE.getItemCount() > 0);
    panelNE2.setComboVlanEnable(unGrey && panelNE2.getComboBoxNEVLAN().getItemCount() > 0);
    panelNE2.comboBoxNEIntPort.setEnabled(unGrey && panelNE2.comboBoxNEIntPort.getItemCount() > 0);
    panelNE2.comboBoxNEExtPort.setEnabled(unGrey && panelNE2.comboBoxNEExtPort.getItemCount() > 0);

    if(withDirection){
      for(int i = 0; i < panelNE1.directionPanel_NE.length; i++ )
        panelNE1.directionPanel_NE[i].setVisible(true);
      for(int i = 0; i < panelNE2.directionPanel_NE.length; i++ )
        panelNE2.directionPanel_NE[i].setVisible(true);
      // When no direction data is to be added, NE2's direction texts are blanked. The left arrows
      // are then shown only while the panel is greyed out.
      if(!addDirectionData){
        for(int i = 0; i < panelNE2.directionPanel_NE.length; i++ ){
          panelNE2.directionPanel_NE[i].setDirectionText("");
          panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!unGrey);
        }
      }	
    }
    else{
      for(int i = 0; i < panelNE1.directionPanel_NE.length; i++ )
        panelNE1.directionPanel_NE[i].setVisible(false);
      for(int i = 0; i < panelNE2.directionPanel_NE.length; i++ )
        panelNE2.directionPanel_NE[i].setVisible(false);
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

  /**
   * No range check is made, so any int is stored as given.
   */
  public void setItemSelected(int selection){
    itemSelected = selection;
  }

  public int getItemSelected(){
    return itemSelected;
  }

  /**
   * Shows or hides the VLAN combo and its external VLAN label on both NE panels alike.
   */
  public void setComboBoxVlanVisible(boolean visible, int neIndex){
    panelNE1.setComboVlanVisible(visible);
    panelNE1.labelNEExtVLAN.setVisible(visible);
    panelNE2.setComboVlanVisible(visible);
    panelNE2.labelNEExtVLAN.setVisible(visible);
  }
  
  /**
   * Re-selecting the current index makes JComboBox fire its action listeners again, so whatever
   * listens on the EVC combo re-runs with the same choice. On an empty combo the index is -1,
   * which leaves nothing selected.
   */
  private void checkBoxLinkAutomatic_actionPerformed(ActionEvent e) {

    comboBoxEVC.setSelectedIndex(comboBoxEVC.getSelectedIndex());
  }

}

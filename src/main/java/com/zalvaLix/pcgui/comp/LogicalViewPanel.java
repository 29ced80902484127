/*
 * Builds a Swing panel for setting up a logical link between two network elements, with labels
 * taken from the CO and CPE resource keys. Each element has a name combo plus VLAN and port combos
 * for an external and an internal side. jbInit must run first: it creates the direction panels and
 * device panes, wires the listeners and lays everything into panelNETop and panelTop.
 * addComponentsToMain then places those panels into this panel. Callers read and set choices
 * through the accessors, where isCO or table picks NE1 or NE2 and locate then picks the side; the
 * nested NavigatePath keeps a bounded history of config views.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Every widget is a public field, so outside code fills the combo items and reads their state
 * directly; the methods here cover selection, placement and the reaction to the automatic-link
 * box.
 */
public class LogicalViewPanel extends javax.swing.JPanel
{
  public LogicalViewPanel()
  {
    // Any exception from jbInit is printed and swallowed, so the constructor still returns a
    // panel; the automatic-link box is checked only if jbInit completes.
    try {
      jbInit();
      checkBoxLinkAutomatic.setSelected(true);
    }
    catch (Exception e) { 
      e.printStackTrace(); 
    }
  }

  public void jbInit() throws Exception
  {
    // Only the child panels are filled here; nothing is added to this panel itself until
    // addComponentsToMain runs.
    setLayout(gridBagLayout1);
    panelTop.setLayout(new GridBagLayout());
    panelNETop.setLayout(new GridBagLayout());
    this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    flowLayout1.setHgap(25);
    panelImages.setLayout(flowLayout1);
    panelImages.setOpaque(false);
    panelTop.setOpaque(false);
    panelNETop.setOpaque(false);
    // GridBagLayout falls back to minimum sizes when preferred sizes do not fit, so these keep the
    // panels from collapsing in a narrow window.
    panelNETop.setMinimumSize(new Dimension(220, 60));
    panelTop.setMinimumSize(new Dimension(240, 180));
    panelImages.setMinimumSize(new Dimension(240, 100));
    panelAutomatic.setPreferredSize(new Dimension(240, 20));

    panelImages.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelAutomatic.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelTop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelNETop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    // The two name combos get only a minimum width, while the eight VLAN and port combos share a
    // fixed 80x21 preferred size so the side columns line up.
    comboBoxNE1.setMinimumSize(new Dimension(130, 21));
    comboBoxNE2.setMinimumSize(new Dimension(130, 21));

    comboBoxNE1ExtVLAN.setPreferredSize(new Dimension(80, 21));
    comboBoxNE1IntVLAN.setPreferredSize(new Dimension(80, 21));
    comboBoxNE2ExtVLAN.setPreferredSize(new Dimension(80, 21));
    comboBoxNE2IntVLAN.setPreferredSize(new Dimension(80, 21));
    comboBoxNE1ExtPort.setPreferredSize(new Dimension(80, 21));
    comboBoxNE1IntPort.setPreferredSize(new Dimension(80, 21));
    comboBoxNE2ExtPort.setPreferredSize(new Dimension(80, 21));
    comboBoxNE2IntPort.setPreferredSize(new Dimension(80, 21));

    labelNE1.setBorder(null);
    
    labelNE1.setText(GlobalResources.getLocalString("LogicalConnectionView.label.CO"));
    labelNE2.setText(GlobalResources.getLocalString("LogicalConnectionView.label.CPE"));
    labelNE1ExtVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
    labelNE1ExtPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));

    labelNE2IntVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
    labelNE2IntPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));

    checkBoxLinkAutomatic.setText(GlobalResources.getLocalString("LogicalConnectionView.Automatic"));
    checkBoxLinkAutomatic.setOpaque(false);
    checkBoxLinkAutomatic.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent evt)
        {
          checkBoxLinkAutomaticActionPerformed();
        }
      });

    // Each VLAN and port combo gets its own listener instance, and a press on any of them records
    // the automatic-link state through setMouseReleased.
    comboBoxNE1ExtVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2ExtVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE1IntVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2IntVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE1ExtPort.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2ExtPort.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE1IntPort.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2IntPort.addMouseListener(new ComboBoxMouseListener());

    // The direction panels must exist before the grid placement further down adds
    // directionPanel_NE[0] to [3].
    for (int i = 0; i < directionPanel_NE.length; i++)
      directionPanel_NE[i] = new DirectionPanel();

    // Builds one pane per device with the graphic label above the name label; labelNE entries are
    // created here but not added to any pane.
    for (int i = 0; i < devicePane1.length; i++) {
      devicePane1[i] = new JPanel();
      devicePane1[i].setOpaque(false);
      devicePane1[i].setLayout(new GridBagLayout());

      labelGraphics[i] = new JLabel();
      labelName[i] = new FieldLabel();
      labelNE[i] = new FieldLabel();
      labelName[i].setHorizontalTextPosition(
        SwingConstants.CENTER);
      labelNE[i].setHorizontalTextPosition(
        SwingConstants.CENTER);

      // Both branches stack the graphic label in row 0 above the name label in row 1, with a
      // 25-pixel left inset on the name.
      if (i == 0) {
        labelNE[i].setHorizontalTextPosition(
          SwingConstants.CENTER);
        labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CO"));

        devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));

        devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 5, 0), 0, 0));
      }
      else {
        if (i == 1) {
          labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CPE"));
          labelGraphics[i].setHorizontalTextPosition(
            SwingConstants.CENTER);
          devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));

          devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 5, 0), 0, 0));
        }
      }
    }

    labelNE1.setHorizontalTextPosition(
      SwingConstants.CENTER);
    labelNE2.setHorizontalTextPosition(
      SwingConstants.CENTER);

    panelAutomatic.setLayout(new GridBagLayout());
    panelAutomatic.add(checkBoxLinkAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    // NE1's label and combo sit in column 1 and NE2's in column 6; GridBagLayout gives the empty
    // columns between them zero width, so the two groups only spread apart through their weights.
    panelNETop.add(labelNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelNETop.add(comboBoxNE1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelNETop.add(labelNE2, new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelNETop.add(comboBoxNE2, new GridBagConstraints(6, 1, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // panelTop grid: row 2 holds VLANs, row 3 ports, row 4 direction panels and row 5 device
    // panes. Columns 0-1 are NE1 external, 3 is NE1 internal, 4-5 are NE2 internal and 7 is NE2
    // external, so each device pane sits between its outer and inner controls.
    panelTop.add(labelNE1ExtVLAN, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE1ExtVLAN, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(comboBoxNE1IntVLAN, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(labelNE1ExtPort, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE1ExtPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[0], new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // The device pane spans columns 1-2 and fills both ways, so its image and name can use the gap
    // up to the internal column.
    panelTop.add(devicePane1[0], new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 30, 0, 0), 0, 0));

    panelTop.add(comboBoxNE1IntPort, new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[1], new GridBagConstraints(3, 4, 1, 1, 1.0, 1.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(labelNE2IntVLAN, new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(labelNE2IntPort, new GridBagConstraints(4, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE2IntVLAN, new GridBagConstraints(5, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2IntPort, new GridBagConstraints(5, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[2], new GridBagConstraints(5, 4, 1, 1, 1.0, 1.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(devicePane1[1], new GridBagConstraints(5, 5, 2, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 30, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2ExtVLAN, new GridBagConstraints(7, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2ExtPort, new GridBagConstraints(7, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[3], new GridBagConstraints(7, 4, 1, 1, 1.0, 1.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

  }

  /**
   * The three panels are removed first so the method can be called again with a new inset and the
   * new constraints take effect. They are stacked in rows 0-2. For example, inset 40 gives
   * panelNETop a 60-pixel left inset and panelTop 30; an inset below 10 makes panelTop's left
   * inset negative. withDirection shows or hides all four direction panels together.
   */
  public void addComponentsToMain(int inset, boolean withDirection)
  {
    this.remove(panelAutomatic);
    this.remove(panelNETop);
    this.remove(panelTop);
    add(panelAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(panelNETop, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, inset + 20, 0, 0), 0, 0));
    add(panelTop, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, inset - 10, 0, 0), 0, 0));

    for (int i = 0; i < directionPanel_NE.length; i++)
      directionPanel_NE[i].setVisible(withDirection);

  }

  /**
   * isCO picks NE1 (true) or NE2, then locate picks the side. EXTERNAL_NE1 and INTERNAL_NE2 are
   * both 0, so locate 0 means external for NE1 but internal for NE2. A locate matching neither
   * case changes nothing, and for a non-editable JComboBox an aid that is not in the list leaves
   * the selection as it was.
   */
  public void setCombosVlanSelection(boolean isCO, int locate, Object aid)
  {

    if (isCO) {
      switch (locate) {
      case EXTERNAL_NE1:
        comboBoxNE1ExtVLAN.setSelectedItem(aid);
        break;
      case INTERNAL_NE1:
        comboBoxNE1IntVLAN.setSelectedItem(aid);
        break;
      }
    }
    else {
      switch (locate) {
      case INTERNAL_NE2:
        comboBoxNE2IntVLAN.setSelectedItem(aid);
        break;
      case EXTERNAL_NE2:
        comboBoxNE2ExtVLAN.setSelectedItem(aid);
        break;
      }
    }

  }
  /**
   * No combo is read here: vid is looked up directly in verElement's VLAN set.
   */
  public IVLAN getSelectedVLAN(VersionNetworkElement verElement, Integer vid)
  {
    return verElement.getMetaLightNE().getIVLANSet().getVLAN(vid);
  }

  /**
   * table 1 means NE1 and any other value means NE2, with the same locate mapping as
   * setCombosVlanSelection. A locate matching no case falls through to NE1's internal port combo.
   * Each result is cast to CAid, so these combos must hold CAid items or be empty.
   */
  public CAid getSelectedPort(int table, int locate)
  {
    if(table == 1){
      switch (locate) {
      case EXTERNAL_NE1:
        return (CAid) comboBoxNE1ExtPort.getSelectedItem();
      case INTERNAL_NE1:
        return (CAid) comboBoxNE1IntPort.getSelectedItem();
      }
    }else{
        switch (locate) {
       case INTERNAL_NE2:
          return (CAid) comboBoxNE2IntPort.getSelectedItem();
        case EXTERNAL_NE2:
          return (CAid) comboBoxNE2ExtPort.getSelectedItem();
        }
    }

    return (CAid) comboBoxNE1IntPort.getSelectedItem();

  }
  public void setVersionSupport(MLSupport ver)
  {

  }

  /**
   * The raw selected item is returned; selectTrafficVLAN casts it to String to look the element up
   * by name.
   */
  public Object getSelectedNE1()
  {
    return comboBoxNE1.getSelectedItem();
  }

  public Object getSelectedNE2()
  {
    return comboBoxNE2.getSelectedItem();
  }

  /**
   * Runs only when the box is cleared. For each side whose port combo is empty, it re-selects that
   * side's current VLAN. That leaves the choice unchanged, but under JComboBox's base behaviour it
   * still fires an action event, so listeners on that VLAN combo run again.
   */
  public void checkBoxLinkAutomaticActionPerformed()
  {
    if (!checkBoxLinkAutomatic.isSelected()) {
      if (comboBoxNE1ExtPort.getItemCount() == 0)
        comboBoxNE1ExtVLAN.setSelectedItem(comboBoxNE1ExtVLAN.getSelectedItem());
      if (comboBoxNE1IntPort.getItemCount() == 0)
        comboBoxNE1IntVLAN.setSelectedItem(comboBoxNE1IntVLAN.getSelectedItem());
      if (comboBoxNE2ExtPort.getItemCount() == 0)
        comboBoxNE2ExtVLAN.setSelectedItem(comboBoxNE2ExtVLAN.getSelectedItem());
      if (comboBoxNE2IntPort.getItemCount() == 0)
        comboBoxNE2IntVLAN.setSelectedItem(comboBoxNE2IntVLAN.getSelectedItem());
    }

  }

  /**
   * ne1 chooses which name combo identifies the element in LogicalResource. The method returns
   * early unless that element is a VersionNetworkElement with a pair model and a pair. If the VLAN
   * id selected in combo belongs to a MGMT VLAN, the combo moves to the first non-MGMT VLAN's id.
   */
  public void selectTrafficVLAN(JComboBox combo, boolean ne1)
  {

    IVersionNetworkElement ver = null;
    if(ne1)
      ver = LogicalResource.getInstance().getNE((String)getSelectedNE1());
    else
      ver = LogicalResource.getInstance().getNE((String)getSelectedNE2());

    if(ver == null) return;
    if(ver instanceof VersionNetworkElement){
        VersionNetworkElement verElement = (VersionNetworkElement)ver;
        if ((verElement == null) || (verElement.
                getPairModel() == null) || (verElement.getPairModel().getPair() == null)) {
          return;
        }

      IVLAN vlan = null;
      if (combo.getSelectedItem() != null) {
        vlan = getSelectedVLAN(verElement, (Integer) combo.getSelectedItem());
        // Example: VLANs [vid 1 MGMT, vid 100 data] with 1 selected gives the result 100. If every
        // VLAN is MGMT, the selection stays.
        if (vlan.getType() == VLANType.MGMT) {
          IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
          for (int i = 0; i < vlans.length; i++)
            if (vlans[i].getType() != VLANType.MGMT) {
              combo.setSelectedItem(vlans[i].getVID());
              return;
            }
      }

    }
    }
  }



  /**
   * Reports the automatic-link state recorded by ComboBoxMouseListener at the last press on a VLAN
   * or port combo.
   */
  public boolean isMouseReleased() { return mouseRelease; }
  public void setMouseReleased(boolean released) { mouseRelease = released; }

  public GridBagLayout gridBagLayout1 = new GridBagLayout();
  public FlowLayout flowLayout1 = new FlowLayout();


  /**
   * Sizes the four per-device arrays; the branches in jbInit only place components in panes 0 and
   * 1.
   */
  public static final int DEVICES_COUNT = 2;

  public JPanel[] devicePane1 = new JPanel[DEVICES_COUNT];
  public JLabel[] labelGraphics = new JLabel[DEVICES_COUNT];
  public JPanel panelImages = new JPanel(new FlowLayout());
  public JPanel panelAutomatic = new JPanel();

  /**
   * By grid column: NE1 external, NE1 internal, NE2 internal, NE2 external.
   */
  public DirectionPanel[] directionPanel_NE = new DirectionPanel[4];

  public FieldLabel[] labelName = new FieldLabel[DEVICES_COUNT];
  public FieldLabel[] labelNE = new FieldLabel[DEVICES_COUNT];

  public JPanel panelTop = new JPanel();
  public JPanel panelNETop = new JPanel();
  public MultiValueCheckBox checkBoxLinkAutomatic = new MultiValueCheckBox();


  public DialogComboBox comboBoxNE1 = new DialogComboBox();
  public DialogComboBox comboBoxNE1IntVLAN = new DialogComboBox();
  public DialogComboBox comboBoxNE1IntPort = new DialogComboBox();
  public DialogComboBox comboBoxNE1ExtVLAN = new DialogComboBox();
  public DialogComboBox comboBoxNE1ExtPort = new DialogComboBox();

  public DialogComboBox comboBoxNE2 = new DialogComboBox();
  public DialogComboBox comboBoxNE2IntVLAN = new DialogComboBox();
  public DialogComboBox comboBoxNE2IntPort = new DialogComboBox();
  public DialogComboBox comboBoxNE2ExtVLAN = new DialogComboBox();
  public DialogComboBox comboBoxNE2ExtPort = new DialogComboBox();

  public FieldLabel labelNE1 = new FieldLabel();
  public FieldLabel labelNE1ExtVLAN = new FieldLabel();
  public FieldLabel labelNE1ExtPort = new FieldLabel();

  public FieldLabel labelNE2 = new FieldLabel();
  public FieldLabel labelNE2IntVLAN = new FieldLabel();
  public FieldLabel labelNE2IntPort = new FieldLabel();

  /**
   * The values repeat between the two elements, so locate only makes sense together with the isCO
   * or table argument.
   */
  public static final int EXTERNAL_NE1 = 0, INTERNAL_NE1 = 1,INTERNAL_NE2 = 0, EXTERNAL_NE2 = 1;


  public boolean isSelectedVerIsCO =  false;
  /**
   * Written by ComboBoxMouseListener on each press; true means the automatic-link box was checked
   * at that moment.
   */
  public boolean mouseRelease = false;
  public int selectedTab = 0;
  public boolean tempMouseSelection = false;


  /**
   * A history of config views with a cursor, selectedTab, where -1 means empty; back() returns the
   * view last stored by setSelectedTab, not an entry from the history.
   */
  public static class NavigatePath{
    /**
     * Upper bound on entries kept; once it is reached, the oldest entry is dropped for each new
     * one.
     */
    public int MAX_STEPS = 11;
    public int selectedTab = -1;

    private java.util.ArrayList models = new java.util.ArrayList();
    private com.zalvaLix.pcgui.view.ConfigView viewPanel;

    void setSelectedTab(com.zalvaLix.pcgui.view.ConfigView view){
      this.viewPanel = view;
    }

    /**
     * Adding the view already under the cursor is ignored. From an empty history (cursor -1 equals
     * size-1), the view is appended and the cursor becomes 0. At 11 entries with the cursor at the
     * end, entry 0 is dropped and the view appended, and the cursor stays 10. With the cursor
     * behind the end, for example 3 of 6, the view overwrites index 4, the cursor moves to 4 and
     * the one later entry is removed, leaving 5.
     */
    void addToPath(com.zalvaLix.pcgui.view.ConfigView view){
      if(models.size() > 0 && view == models.get(selectedTab))
        return;

      if(models.size() < MAX_STEPS && selectedTab == models.size()-1){
        models.add(view);
        selectedTab =  models.size() -1 ;
      }
      else if(models.size() >= MAX_STEPS && selectedTab == models.size()-1){
        models.remove(0);
        models.add(view);
      }
      else if(selectedTab < models.size()-1){
        models.set(++selectedTab, view);
        int size = models.size();
        for(int i = selectedTab + 1; i <  size; i++)
          models.remove(selectedTab + 1);
      }

    }

    com.zalvaLix.pcgui.view.ConfigView back(){
      return viewPanel;
    }

    /**
     * True only when there is an entry before the cursor, that is, the cursor is 1 or more.
     */
    boolean isBackAvailable(){
      return selectedTab - 1 >= 0;
    }

     /**
      * Empties the history and sets the cursor back to -1; viewPanel is kept.
      */
     void reset(){
      selectedTab = -1;
      models = new java.util.ArrayList();
    }
  }

  /**
   * Only presses matter: each press copies the automatic-link state into mouseRelease, and release
   * does nothing.
   */
  class ComboBoxMouseListener extends MouseAdapter{
    public void mousePressed(MouseEvent evt){
      setMouseReleased(checkBoxLinkAutomatic.isSelected());
    }

    public void mouseReleased(MouseEvent evt){
    }

  }


}

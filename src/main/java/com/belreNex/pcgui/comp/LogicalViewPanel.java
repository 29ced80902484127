/*
 * Builds a Swing form for linking two network elements: each side has an element selector, VLAN
 * and port combo boxes for an external and an internal side, a device pane and direction panels,
 * with a checkbox row above. jbInit fills three inner containers, and addComponentsToMain must run
 * afterwards to place them in this panel; it can run again with a new indent. Setters and getters
 * map a side flag and a locate code to one of the eight VLAN or port combos. A combo mouse
 * listener copies the checkbox state into mouseRelease on each press, and NavigatePath keeps a
 * bounded history of config views.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LogicalViewPanel extends javax.swing.JPanel {

  /**
   * Sets the length of the per-device arrays: index 0 is the first element (NE1), index 1 the
   * second (NE2).
   */
  public static final int DEVICES_COUNT = 0x02;
  public GridBagLayout gridBagLayout1 = new GridBagLayout();
  public FlowLayout flowLayout1 = new FlowLayout();
  public JPanel[] devicePane1 = new JPanel[DEVICES_COUNT];
  public JLabel labelGraphics[] = new JLabel[DEVICES_COUNT];
  public JPanel panelImages = new JPanel(new FlowLayout());
  public JPanel panelAutomatic = new JPanel();
  /**
   * Holds four panels, two per device: 0 sits under the NE1 external combos (grid column 1), 1
   * under NE1 internal (column 3), 2 under NE2 internal (column 5) and 3 under NE2 external
   * (column 7).
   */
  public DirectionPanel[] directionPanel_NE = new DirectionPanel[DEVICES_COUNT * 2];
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
   * Locate codes are read per side, and NE2 swaps them. Code 0 means external for NE1 but internal
   * for NE2. For example, setCombosVlanSelection(false, 0, aid) changes comboBoxNE2IntVLAN.
   */
  public static final int EXTERNAL_NE1 = 0x00, INTERNAL_NE1 = 0x01;
  public static final int EXTERNAL_NE2 = 0x01, INTERNAL_NE2 = 0x00;
  public boolean isSelectedVerIsCO = false;
  public int selectedTab = 0;

  /**
   * The checkbox starts selected. An exception thrown while building is only printed, so the panel
   * is left as far as jbInit got.
   */
  public LogicalViewPanel() {
    try {
      jbInit();
      checkBoxLinkAutomatic.setSelected(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds and fills panelAutomatic, panelNETop and panelTop but does not add them to this panel;
   * addComponentsToMain does that.
   */
  public void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    panelTop.setLayout(new GridBagLayout());
    panelNETop.setLayout(new GridBagLayout());
    setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    flowLayout1.setHgap(25);
    panelImages.setLayout(flowLayout1);
    panelImages.setOpaque(false);

    panelTop.setOpaque(false);
    panelNETop.setOpaque(false);

    panelNETop.setMinimumSize(new Dimension(220, 60));
    panelTop.setMinimumSize(new Dimension(240, 180));
    panelImages.setMinimumSize(new Dimension(240, 100));
    panelAutomatic.setPreferredSize(new Dimension(240, 20));

    panelImages.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelAutomatic.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelTop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelNETop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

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
    // Runs only on a user toggle. The setSelected call in the constructor does not fire an
    // ActionEvent, so the handler does not run at startup.
    checkBoxLinkAutomatic.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        checkBoxLinkAutomaticActionPerformed();
      }
    });

    // Each VLAN and port combo gets its own listener instance. On a press, the listener only
    // records the checkbox state.
    comboBoxNE1ExtVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2ExtVLAN.addMouseListener(new ComboBoxMouseListener());

    comboBoxNE1IntVLAN.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2IntVLAN.addMouseListener(new ComboBoxMouseListener());

    comboBoxNE1ExtPort.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2ExtPort.addMouseListener(new ComboBoxMouseListener());

    comboBoxNE1IntPort.addMouseListener(new ComboBoxMouseListener());
    comboBoxNE2IntPort.addMouseListener(new ComboBoxMouseListener());

    // The direction panels must exist before the panelTop rows below add them.
    for (int i = 0; i < directionPanel_NE.length; i++) {
      directionPanel_NE[i] = new DirectionPanel();
    }

    // Each device pane stacks its graphic label in row 0 above its name label in row 1.
    for (int i = 0; i < devicePane1.length; i++) {
      devicePane1[i] = new JPanel();
      devicePane1[i].setOpaque(false);
      devicePane1[i].setLayout(new GridBagLayout());
      labelGraphics[i] = new JLabel();
      labelName[i] = new FieldLabel();
      labelNE[i] = new FieldLabel();
      labelName[i].setHorizontalTextPosition(JLabel.CENTER);
      labelNE[i].setHorizontalTextPosition(JLabel.CENTER);
      if (i == 0) {
        labelNE[i].setHorizontalTextPosition(JLabel.CENTER);
        labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CO"));
        devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
        devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, .0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 5, 0), 0, 0));
      } else if (i == 1) {
        labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CPE"));
        labelGraphics[i].setHorizontalTextPosition(JLabel.CENTER);
        devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
        devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, .0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 5, 0), 0, 0));

      }
    }

    labelNE1.setHorizontalTextPosition(JLabel.CENTER);
    labelNE2.setHorizontalTextPosition(JLabel.CENTER);
    // The checkbox is anchored to the west, with weightx 1.0, so extra width goes to its right.
    panelAutomatic.setLayout(new GridBagLayout());
    panelAutomatic.add(checkBoxLinkAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // In the NE header, NE1's title and selector take column 1 and NE2's take column 6, each with
    // the title in row 0 and the combo in row 1.
    panelNETop.add(labelNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelNETop.add(comboBoxNE1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    panelNETop.add(labelNE2, new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelNETop.add(comboBoxNE2, new GridBagConstraints(6, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // panelTop rows are 2 for VLAN, 3 for port, 4 for direction and 5 for the device pane. Columns
    // are 0 for NE1 labels, 1 for NE1 external, 3 for NE1 internal, 4 for NE2 labels, 5 for NE2
    // internal and 7 for NE2 external. Device panes span two columns from 1 and 5.
    panelTop.add(labelNE1ExtVLAN, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE1ExtVLAN, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(comboBoxNE1IntVLAN, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    panelTop.add(labelNE1ExtPort, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE1ExtPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    panelTop.add(directionPanel_NE[0], new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    panelTop.add(devicePane1[0], new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 30, 0, 0), 0, 0));
    panelTop.add(comboBoxNE1IntPort, new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[1], new GridBagConstraints(3, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(labelNE2IntVLAN, new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(labelNE2IntPort, new GridBagConstraints(4, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    panelTop.add(comboBoxNE2IntVLAN, new GridBagConstraints(5, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2IntPort, new GridBagConstraints(5, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[2], new GridBagConstraints(5, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelTop.add(devicePane1[1], new GridBagConstraints(5, 5, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 30, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2ExtVLAN, new GridBagConstraints(7, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelTop.add(comboBoxNE2ExtPort, new GridBagConstraints(7, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelTop.add(directionPanel_NE[3], new GridBagConstraints(7, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

  }

  /**
   * Removing first lets a repeated call place the three containers again with a new inset. With
   * inset 30, the NE header is indented 50 pixels and panelTop 20 pixels. Passing false hides all
   * four direction panels.
   */
  public void addComponentsToMain(int inset, boolean withDirection) {
    remove(panelAutomatic);
    remove(panelNETop);
    remove(panelTop);
    add(panelAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(panelNETop, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, inset + 20, 0, 0), 0, 0));
    add(panelTop, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, inset - 10, 0, 0), 0, 0));

    for (int i = 0; i < directionPanel_NE.length; i++) {
      directionPanel_NE[i].setVisible(withDirection);
    }
  }

  /**
   * isCO chooses the NE1 combos when true and the NE2 combos otherwise. A locate value other than
   * 0 or 1 changes nothing.
   */
  public void setCombosVlanSelection(boolean isCO, int locate, Object aid) {
    if (isCO) {
      switch (locate) {
        case EXTERNAL_NE1:
          comboBoxNE1ExtVLAN.setSelectedItem(aid);
          break;
        case INTERNAL_NE1:
          comboBoxNE1IntVLAN.setSelectedItem(aid);
          break;
      }
    } else {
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
   * Looks the VID up in the element's own VLAN set and does not read any combo. The caller
   * supplies the VID, as selectTrafficVLAN does from a combo's selected item.
   */
  public IVLAN getSelectedVLAN(VersionNetworkElement verElement, Integer vid) {
    return verElement.getMetaLightNE().getIVLANSet().getVLAN(vid);
  }

  /**
   * @return the selected port at the specific NE and at the locate
   */
  public CAid getSelectedPort(int table, int locate) {
    // A table value of 1 selects the NE1 combos, and any other value selects the NE2 combos. A
    // locate value outside 0 and 1 falls through to the final return, which reads the NE1 internal
    // port whatever the table is. The result is null when nothing is selected.
    if (table == 1) {
      switch (locate) {
        case EXTERNAL_NE1:
          return (CAid) comboBoxNE1ExtPort.getSelectedItem();
        case INTERNAL_NE1:
          return (CAid) comboBoxNE1IntPort.getSelectedItem();
      }
    } else {
      switch (locate) {
        case INTERNAL_NE2:
          return (CAid) comboBoxNE2IntPort.getSelectedItem();
        case EXTERNAL_NE2:
          return (CAid) comboBoxNE2ExtPort.getSelectedItem();
      }
    }
    return (CAid) comboBoxNE1IntPort.getSelectedItem();

  }

  public void setVersionSupport(MLSupport ver) {
  }

  /**
   * @return the selected NE in the panel
   */
  public Object getSelectedNE1() {
    return comboBoxNE1.getSelectedItem();
  }

  public Object getSelectedNE2() {
    return comboBoxNE2.getSelectedItem();
  }

  /**
   * Written by ComboBoxMouseListener on every press of a VLAN or port combo. It is true only if
   * the checkbox was selected at that moment.
   */
  public boolean mouseRelease = false;

  /**
   * Acts only when the checkbox has just been cleared. For each VLAN and port pair whose port
   * combo has no entries, it sets the VLAN combo to its current item. On a JComboBox that call
   * fires an ActionEvent even though the value does not change.
   */
  public void checkBoxLinkAutomaticActionPerformed() {
    if (!checkBoxLinkAutomatic.isSelected()) {

      if (comboBoxNE1ExtPort.getItemCount() == 0) {
        comboBoxNE1ExtVLAN.setSelectedItem(comboBoxNE1ExtVLAN.getSelectedItem());
      }

      if (comboBoxNE1IntPort.getItemCount() == 0) {
        comboBoxNE1IntVLAN.setSelectedItem(comboBoxNE1IntVLAN.getSelectedItem());
      }

      if (comboBoxNE2ExtPort.getItemCount() == 0) {
        comboBoxNE2ExtVLAN.setSelectedItem(comboBoxNE2ExtVLAN.getSelectedItem());
      }

      if (comboBoxNE2IntPort.getItemCount() == 0) {
        comboBoxNE2IntVLAN.setSelectedItem(comboBoxNE2IntVLAN.getSelectedItem());
      }

    }
  }

  /**
   * The element is found by the selected NE name, so that selector's item must be a String. The
   * method returns without change if no element is found, if the element is not a
   * VersionNetworkElement, or if it has no pair model or pair.
   */
  public void selectTrafficVLAN(JComboBox combo, boolean ne1) {
    IVersionNetworkElement ver = null;
    if (ne1) {
      ver = LogicalResource.getInstance().getNE((String) getSelectedNE1());
    } else {
      ver = LogicalResource.getInstance().getNE((String) getSelectedNE2());
    }

    if (ver == null) {
      return;
    }

    if (!(ver instanceof VersionNetworkElement)) {
    } else {
      VersionNetworkElement verElement = (VersionNetworkElement) ver;
      if ((verElement == null) || (verElement.getPairModel() == null) || (verElement.getPairModel().getPair() == null)) {
        return;
      }
      IVLAN vlan = null;
      // The combo's item must be an Integer VID. If that VID names a management or PWE VLAN, the
      // selection moves to the first traffic VLAN in the element's set order. Any other VLAN is
      // left as it is, and so is the selection when no traffic VLAN exists.
      if (combo.getSelectedItem() != null) {
        vlan = getSelectedVLAN(verElement, (Integer) combo.getSelectedItem());
        if (vlan.isTypeMGMTorPWE()) {
          IVLAN vlans[] = verElement.getMetaLightNE().getIVLANSet().getVLANs();
          for (int i = 0; i < vlans.length; i++) {
            if (vlans[i].isTypeTraffic()) {
              combo.setSelectedItem(vlans[i].getVID());
              return;
            }
          }
        }

      }

    }
  }

  public boolean tempMouseSelection = false;

  public boolean isMouseReleased() {
    return mouseRelease;
  }

  public void setMouseReleased(boolean released) {
    mouseRelease = released;
  }

  /**
   * On a press, the listener stores whether the checkbox is selected; release does nothing. So
   * isMouseReleased reports the checkbox state as of the last press on any VLAN or port combo.
   */
  class ComboBoxMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent evt) {
      setMouseReleased(checkBoxLinkAutomatic.isSelected());

    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }
  }

  /**
   * Keeps up to MAX_STEPS (11) config views. selectedTab indexes the current entry and is -1 when
   * the list is empty.
   */
  public static class NavigatePath {

    public int MAX_STEPS = 0x0B;
    public int selectedTab = -1;
    private ArrayList<ConfigView> models = new ArrayList<ConfigView>();

    /**
     * Set by setSelectedTab and returned by back. It is kept apart from the models list and is not
     * changed by addToPath or reset.
     */
    private ConfigView viewPanel;

    void setSelectedTab(ConfigView view) {
      viewPanel = view;
    }

    /**
     * Views are compared by reference, so adding the current view again does nothing. With 3
     * entries and selectedTab 2, the view is appended and selectedTab becomes 3. With 11 entries
     * at the end, the oldest is dropped and the view appended, so the size stays 11 and
     * selectedTab stays 10. With 5 entries and selectedTab 1, index 2 is overwritten, selectedTab
     * becomes 2, and indexes 3 and 4 are removed, leaving 3 entries.
     */
    void addToPath(ConfigView view) {
      if (models.size() > 0 && view == models.get(selectedTab)) {
        return;
      }
      //Add the view to the end if we are not at maximum/ or to the selected tab +1 if it is at the end
      // and the tab index is not == to the size of the models
      if (models.size() < MAX_STEPS && selectedTab == models.size() - 1) {
        models.add(view);
        selectedTab = models.size() - 1;
      } //If it is at the end , remove the first model and add the view to make sure this process is
      // cyclic
      else if (models.size() >= MAX_STEPS && selectedTab == models.size() - 1) {
        models.remove(0);
        models.add(view);
      } else if (selectedTab < models.size() - 1) {
        models.set(++selectedTab, view);
        int size = models.size();
        // Each pass removes the entry just after selectedTab, so the loop runs size - selectedTab
        // - 1 times and cuts off every later entry.
        for (int i = selectedTab + 1; i < size; i++) {
          models.remove(selectedTab + 1);
        }
      }
    }

    /**
     * Returns the view last given to setSelectedTab, not an entry from the list, and does not move
     * selectedTab.
     */
    ConfigView back() {
      return viewPanel;
    }

    /**
     * True once selectedTab is at least 1, meaning an earlier entry exists in the list.
     */
    boolean isBackAvailable() {
      return (selectedTab - 1) >= 0;
    }

    /**
     * Empties the history and sets selectedTab back to -1, which makes the next addToPath append
     * at index 0.
     */
    void reset() {
      selectedTab = -1;
      models = new ArrayList<ConfigView>();
    }

  }

}

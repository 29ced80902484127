/*
 * Shows a read-only grid of bridge and port setup values for two network elements: bridge mode,
 * MAC learning, MAC aging, classification, scheduler, queue management, multicast/broadcast limit,
 * and ingress and egress rate. A narrow title panel on the left holds the column names, and one
 * LabelsToTablePanel per element holds its values in rows 0 and 1. refresh reads the selected
 * element key and the internal and external ports from the parent view's combo boxes. It then
 * calls setSetupValuesNeAccordingPort once per element and row, which pulls each value from a
 * MultiNeConnectionTreeModel and writes either its text or the model's not-available string. The
 * clearValues overloads blank one row, or a whole element's panel, when the model, port or key is
 * missing.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.logic.RedRenderer;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivitySetupView extends ConfigView {

  /**
   * Holds the title panel and both element panels side by side. jbInit replaces its FlowLayout
   * with a GridBagLayout before setSetupTabPanel adds anything to it.
   */
  private final JPanel panelBottomConnectivitySetup = new JPanel(new FlowLayout());
  public LabelsToTablePanel panelNE1ConnectivitySetupParamaters = new LabelsToTablePanel(this);
  public LabelsToTablePanel panelNE2ConnectivitySetupParamaters = new LabelsToTablePanel(this);
  /**
   * Shows only the column titles. Its width is pinned to WIDTH_COLUMN_PANEL and its height is
   * taken from the NE1 panel, so the titles line up with the value rows.
   */
  public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
  private static final int WIDTH_COLUMN_PANEL = 65;
  private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
  // Define table's columns
  private final static int
          COLUMN_BRDIGEMODE = 0,
          COLUMN_MAC_LEARNING = 1,
          COLUMN_MAC_AGING = 2,
          COLUMN_CLASSIFICATION = 3,
          COLUMN_SCHEDULER_TYPE = 4,
          COLUMN_QUEUE_MGMT = 5,
          COLUMN_MULTI_BROAD_CAST = 6,
          COLUMN_INGRESS_RATE = 7,
          COLUMN_EGRESS_RATE = 8;
  /**
   * The source of the element and port selections that refresh reads. When it is null, refresh
   * does nothing and the panels keep whatever they last showed.
   */
  private final LogicalConnectionView logicalViewParanet;

  /**
   * Registers the view as the logical connectivity config view and loads its title pattern. Any
   * exception from jbInit is printed and swallowed, so construction always completes, but the
   * layout may be left partly built.
   */
  public LogicalConnectivitySetupView(LogicalConnectionView newLogicalViewParanet) {
    super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivitySetupView.TitleFormat"));
    logicalViewParanet = newLogicalViewParanet;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The scroll pane sits at grid row 0 with horizontal fill and no vertical weight. The empty
   * panel at row 2 has weighty 1 and takes up all spare height, which keeps the table pinned to
   * the top.
   */
  private void jbInit() throws Exception {
    CustomScrollPane scrollBottomPanel = new CustomScrollPane();
    JPanel panelButtonBottom = new JPanel();
    this.setLayout(new GridBagLayout());
    this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelBottomConnectivitySetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelBottomConnectivitySetup.setOpaque(true);
    panelBottomConnectivitySetup.setLayout(new GridBagLayout());
    // GridBagLayout falls back to the minimum size when space is short, so this keeps the scroll
    // area from collapsing below 240 by 130.
    scrollBottomPanel.setMinimumSize(new Dimension(240, 130));
    scrollBottomPanel.getViewport().setOpaque(false);
    scrollBottomPanel.setViewportView(panelBottomConnectivitySetup);
    scrollBottomPanel.getViewport().add(panelBottomConnectivitySetup);
    // This call must come after panelBottomConnectivitySetup receives its GridBagLayout, because
    // setSetupTabPanel adds children with GridBagConstraints.
    setSetupTabPanel();
    add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Builds the three label panels and places them in the scroll content. jbInit calls it once, and
   * every value write later addresses cells by the COLUMN_* indices.
   */
  public void setSetupTabPanel() {
    // The order of these titles must match the COLUMN_* constants: index 0 is bridge mode and
    // index 8 is egress rate. Reordering this list without renumbering the constants would put
    // values under the wrong titles.
    String columnsLogicalSetupTable[] = new String[]{GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.BridgeMode"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACLearning"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACAging"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Classification"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.SchedulerType"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.QueueSizeControl"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Multicast_Broadcast"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.IngressRate"),
      GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.EgressRate")};
    // set the column titles of the tables

    columnsPanel.initOnlyColumnsLabelsInTables(columnsLogicalSetupTable.length, false, true, false,
            true);
    // The title panel and both element panels all get the same nine titles, so all three have the
    // same column count.
    columnsPanel.setColumnsFields(columnsLogicalSetupTable);
    columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

    // Both element panels are built with the same column count as the titles (9). setSetupTabPanel
    // and clearValues later write their values at locate 0 and 1.
    panelNE1ConnectivitySetupParamaters.initLabelsInTables(columnsLogicalSetupTable.length, 2, false, false, null);
    panelNE1ConnectivitySetupParamaters.setColumnsFields(columnsLogicalSetupTable);
    panelNE2ConnectivitySetupParamaters.initLabelsInTables(columnsLogicalSetupTable.length, 2, false, false, null);
    panelNE2ConnectivitySetupParamaters.setColumnsFields(columnsLogicalSetupTable);

    //for column panel init size.
    columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
    // This reads the NE1 panel's preferred height, so it must run after that panel is initialised
    // above. Setting preferred, minimum and maximum to the same size fixes the title panel at 65
    // pixels wide.
    columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
    columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1ConnectivitySetupParamaters.getPreferredSize().height));

    // All borders use the same entity-table frame colour. Only NE1 also gets a column-label border
    // here, besides the one set on the title panel.
    panelNE1ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    panelNE1ConnectivitySetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    panelNE2ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

    // The three panels occupy grid columns 0, 1 and 2 of a single row, each with a 1-pixel bottom
    // inset.
    panelBottomConnectivitySetup.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
    panelBottomConnectivitySetup.add(panelNE1ConnectivitySetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
    // The 20-pixel left inset visually separates the second element's values from the first's.
    panelBottomConnectivitySetup.add(panelNE2ConnectivitySetupParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 1, 0), 0, 0));

  }

  public void setStatusTabPanel() {

  }

  /**
   * setSetupValuesNeAccordingPort casts getModel() to this type, so the model given to this view
   * must be a MultiNeConnectionTreeModel.
   */
  public Class getModelClass() {
    return MultiNeConnectionTreeModel.class;
  }

  /**
   * Refreshes the displayed values from the model
   */
  @Override
  public void refreshFromModel() {
    // Runs the inherited refresh first, then rereads all four value rows from the parent's current
    // selections.
    super.refreshFromModel();
    refresh();
  }

  /**
   * The selected combo items must be a String key and CAid ports, or the casts below throw. If a
   * key is unknown to the model, the first call for that element clears its whole panel and the
   * second clears it again. A null port blanks only its own row.
   */
  public void refresh() {
    if (logicalViewParanet == null) {
      return;
    }
    // row 1 shows the internal port, row 0 the external port
    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
  }

  @Override
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
  }

  /**
   * Delegates to the inherited model field, so it can only be called after a model has been set.
   */
  public IMetaLightNE getMetaLightNE() {
    return model.getMetaLightNE();
  }

  @Override
  public void setVersionSupport(MLSupport ver) {
  }

  /**
   * neIndex 1 writes to the NE1 panel, and any other value writes to NE2. vid is unboxed by
   * Integer.toString, so it must not be null. The text goes into the cell at index
   * COLUMN_MAC_AGING in row locate.
   */
  public void setSetupValuesNeAccordingVlan(int neIndex, int locate, Integer vid) {
    if (panelNE1ConnectivitySetupParamaters == null || panelNE2ConnectivitySetupParamaters == null) {
      return;//there is nothing to update
    }
    if (neIndex == 1) {
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, Integer.toString(vid));
    } else {
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, Integer.toString(vid));
    }
  }

  /**
   * key selects an element in the model, neIndex 1 picks the NE1 panel and any other value picks
   * NE2, and locate is the row written. A null model or port blanks only this row, while a key the
   * model does not know clears the element's whole panel. Each cell shows the model value, or the
   * model's not-available string when the getter returns null.
   */
  public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort) {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    if (model == null || ethernetPort == null) {
      clearValues(neIndex, locate);
      return;
    }
    if (neIndex == 1) {
      // NE1
      if (!model.isKeyExist(key)) {
        clearValues(1);//clear NE1 setup panel
        return;
      }
      // Bridge mode is taken per element, not per port, so rows 0 and 1 of one element always show
      // the same mode.
      VlanMode vlanMode = model.getVlanMode(key);

      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate,
              vlanMode == null ? model.getNotAvailableString() : vlanMode.toString());
      // When the element supports FRWDB_MACLIMIT, learning is read per port as an enumeration.
      // Otherwise the bridge-wide yes/no setting is shown, which is the same in both rows.
      if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)) {
        StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, ethLearningType == null ? model.getNotAvailableString()
                : (model.getStringEnumerationDescription(key, ethLearningType)));
      } else {
        BoolYN macLearning = model.getBridgeMACLearning(key);
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, macLearning == null ? model.getNotAvailableString() : (model.getStringEnumerationDescription(key, macLearning)));
      }
      // Aging time is also bridge-wide and is passed as the Integer itself rather than as
      // preformatted text.
      Integer agingTime = model.getBridgeAgeingTime(key);
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, agingTime == null ? model.getNotAvailableString() : agingTime);
      // The port's ingress limit type fills the multicast/broadcast column, shown through the
      // model's enumeration description for this key.
      Object ethInLimitType = model.getIngressLimitType(key, ethernetPort);
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate,
              ethInLimitType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, ethInLimitType));

      String portPriority = model.getPortPriority(key, ethernetPort);
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate,
              portPriority == null ? model.getNotAvailableString() : portPriority);

      // The scheduler type is bridge-wide. The same description is also set as the cell's tooltip,
      // so clearValues must blank both.
      StringEnumeration schedType = model.getBridgeScheduleType(key);
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate,
              schedType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType));
      panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate,
              schedType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType));

      // RED is a per-port yes/no value rendered through RedRenderer rather than through the
      // model's enumeration description.
      BoolYN red = model.getRandomEarlyDrop(key, ethernetPort);
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate,
              red == null ? model.getNotAvailableString() : RedRenderer.getRedRenderer(red, false));

      // A null size shows the not-available string, 0 shows the localized Unlimited text, and any
      // other size fills the Kbps pattern. For example, 2000 is passed as a Number, so a plain {0}
      // in the pattern formats it with the locale's grouping, such as 2,000.
      Integer ingresSize = model.getIngressLimitSize(key, ethernetPort);
      if (ingresSize != null) {
        String ingressStr = "";
        if (ingresSize == 0) {
          ingressStr = (GlobalResources.getLocalString("EthernetPortView.Unlimited"));
        } else {
          ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), ingresSize);
        }
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, ingressStr);
      } else {
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, model.getNotAvailableString());
      }
      // Same rule as ingress: null gives not-available, 0 gives Unlimited, and other values use
      // the Kbps pattern.
      Integer egresSize = model.getEgressLimitSize(key, ethernetPort);
      if (egresSize != null) {
        String egresStr = "";
        if (egresSize == 0) {
          egresStr = (GlobalResources.getLocalString("EthernetPortView.Unlimited"));
        } else {
          egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), egresSize);
        }
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, egresStr);
      } else {
        panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, model.getNotAvailableString());
      }
    } else {
      // NE2
      if (!model.isKeyExist(key)) {
        clearValues(2);//clear NE2 setup panel
        return;
      }
      VlanMode vlanMode = model.getVlanMode(key);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate,
              vlanMode == null ? model.getNotAvailableString() : vlanMode.toString());
      if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)) {
        StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, ethLearningType == null ? model.getNotAvailableString()
                : (model.getStringEnumerationDescription(key, ethLearningType)));
      } else {
        // Unlike the NE1 branch, this yes/no fallback is turned into text by
        // GlobalResources.getLocalString instead of the model's enumeration description.
        BoolYN macLearning = model.getBridgeMACLearning(key);
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, macLearning == null ? model.getNotAvailableString() : (GlobalResources.getLocalString(macLearning)));
      }
      Integer agingTime = model.getBridgeAgeingTime(key);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, agingTime == null ? model.getNotAvailableString() : agingTime);
      Object ethInLimitType = model.getIngressLimitType(key, ethernetPort);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate,
              ethInLimitType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, ethInLimitType));

      String portPriority = model.getPortPriority(key, ethernetPort);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate,
              portPriority == null ? model.getNotAvailableString() : portPriority);

      // The scheduler text is again written to both the cell and its tooltip.
      StringEnumeration schedType = model.getBridgeScheduleType(key);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate,
              schedType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType));
      panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate,
              schedType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType));

      BoolYN red = model.getRandomEarlyDrop(key, ethernetPort);
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate,
              red == null ? model.getNotAvailableString() : RedRenderer.getRedRenderer(red, false));

      // Null gives not-available, 0 gives Unlimited, and other values fill the Kbps pattern, as
      // for NE1.
      Integer ingresSize = model.getIngressLimitSize(key, ethernetPort);
      if (ingresSize != null) {
        String ingressStr = "";
        if (ingresSize == 0) {
          ingressStr = (GlobalResources.getLocalString("EthernetPortView.Unlimited"));
        } else {
          ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), ingresSize);
        }
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, ingressStr);
      } else {
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, model.getNotAvailableString());
      }
      // The egress rate uses the same three cases as ingress.
      Integer egresSize = model.getEgressLimitSize(key, ethernetPort);
      if (egresSize != null) {
        String egresStr = "";
        if (egresSize == 0) {
          egresStr = (GlobalResources.getLocalString("EthernetPortView.Unlimited"));
        } else {
          egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), egresSize);
        }
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, egresStr);
      } else {
        panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, model.getNotAvailableString());
      }
    }
  }

  /**
   * Empties every value cell of one element's panel through clearAllValuesText, covering both
   * rows. Any neIndex other than 1 clears NE2.
   */
  public void clearValues(int neIndex) {
    if (neIndex == 1) {
      panelNE1ConnectivitySetupParamaters.clearAllValuesText();
    } else {
      panelNE2ConnectivitySetupParamaters.clearAllValuesText();
    }
  }

  /**
   * Blanks a single row, covering the nine columns plus the scheduler tooltip that
   * setSetupValuesNeAccordingPort fills. If a column is added there, add it here as well, or stale
   * text remains when the port or model goes away.
   */
  public void clearValues(int neIndex, int locate) {
    if (neIndex == 1) {
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, "");
      panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, "");
      panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, "");
    } else {
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, "");
      panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, "");
      panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, "");
    }
  }
}

/*
 * Draws a network diagram for a node pair. On the left are a PC or laptop icon, a connection line
 * and the central device; on the right are up to 128 CPE slots, each with an icon and a link
 * label. The constructor builds and lays out every slot. setModelObject decides which slots are
 * visible, and refreshFromModel recomputes link targets, icons, tooltips, enabled states and texts
 * from the NetworkModel. Slot index i stands for HSL number i + 1, and the per-slot loops run from
 * the attached node's first HSL index minus one up to its CPE count. A combo box filter hides
 * slots by state and stores its choice in the model, and destroy releases the listener and
 * components and nulls the slot arrays.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.NotificationCode;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.LinesBorder;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.ActionLabel;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

/**
 * Fields used here but not declared, such as model, titleFormat and treeLabelFormat, are inherited
 * from ConfigView; the view type handed up is NETWORK.
 */
public class NetworkView extends ConfigView {

  /**
   * Border in the enabled title background color. Static initializers and blocks run in textual
   * order, so the block right below configures its drawn lines before any instance can use it.
   */
  public static final LinesBorder borderEnabled = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);

  static {
    borderEnabled.drawLine(2);
    borderEnabled.drawLine(3);
    borderEnabled.drawLine(1);
  }

  /**
   * Counterpart of borderEnabled in the disabled title background color, with the same three
   * drawLine calls.
   */
  public static final LinesBorder borderDisabled = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2);

  static {
    borderDisabled.drawLine(2);
    borderDisabled.drawLine(3);
    borderDisabled.drawLine(1);
  }

  /**
   * White border with only drawLine(1) applied.
   */
  public static final LinesBorder borderLinkWhite = new LinesBorder(Color.white, 2);

  static {
    borderLinkWhite.drawLine(1);
  }

  /**
   * Same color key as borderEnabled but a different line set. This and the next two are separate
   * instances, so each keeps its own drawLine choices.
   */
  public static final LinesBorder borderLinkGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);

  static {
    borderLinkGray.drawLine(1);
  }

  public static final LinesBorder borderTableGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
  static {
    borderTableGray.drawLine(0);
  }

  public static final LinesBorder borderPanelGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
  static {
    borderPanelGray.drawLine(1);
    borderPanelGray.drawLine(2);
    borderPanelGray.drawLine(3);
  }

  /**
   * bgCPELink, bgTitleEnabled and several borders above read the same resource key, so they all
   * resolve to one color.
   */
  public static final Color bgCPELink =
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");

  public static final Color fgTitleEnabled =
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");

  public static final Color fgTitleDisabled =
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");

  public static final Color bgTitleEnabled =
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
  public static final Color bgTitleDisabled =
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");

  public static final Color color_FieldLabelEnabled =
      UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

  /**
   * Held in a field so destroy can remove exactly this listener from the filter combo box.
   */
  private NetworkView_filter_actionAdapter networkViewFilterActionAdapter;

  /**
   * Maps a notification severity to the small alarm icon shown next to the CO label. A code with
   * no entry gives null from get, which clears the icon.
   */
  private HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  private JPanel p_graphics = new JPanel();

  private JPanel p_system = new JPanel();

  /**
   * Views p_CPEs, which holds p_CPEList while the node has more than one CPE; setCPEPanel switches
   * between the two placements.
   */
  private CustomScrollPane scroll = new CustomScrollPane();

  private JPanel p_CPEs = new JPanel();

  private JPanel p_CPEList = new JPanel();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();

  private ActionLabel l_GraphicsPCLabelCO = new ActionLabel();

  private FieldLabel l_CO = new FieldLabel();
  private ActionLabel l_GraphicsLineCO = new ActionLabel();
  /**
   * Per-slot component arrays, all sized 128 and indexed by HSL number minus one. The constructor
   * fills every element, and destroy empties and nulls them.
   */
  private ActionLabel[] l_GraphicsCPEDevices = new ActionLabel[128];
  private LinkLabel[] l_CPELinks = new LinkLabel[128];
  private ValueLabel[] l_types = new ValueLabel[128];
  private ValueLabel[] l_pairs = new ValueLabel[128];
  private FieldLabel[] l_linkStatus = new FieldLabel[128];
  private JPanel[] p_BorderPanel = new JPanel[128];
  private JPanel[] p_LabelPanel = new JPanel[128];
  private JLabel[] l_cpeAlarmIcon = new JLabel[128];
  /**
   * Alarm icon for the CO, placed beside l_CO in p_labelPanel and cleared whenever the CO is not
   * accessible.
   */
  private JLabel l_coAlarmIcon = new JLabel();
  private JPanel p_labelPanel = new JPanel();
  private ActionLabel l_GraphicsCODevice = new ActionLabel();

  /**
   * Data panel for the CO node; it also hosts the filter combo box.
   */
  private NetworkNodePanel p_COData = new NetworkNodePanel(NodeConfig.CO);
  /**
   * One GridBagLayout is shared by p_CPEs, p_system and every slot panel. GridBagLayout stores
   * constraints per component, so sharing works as long as each child is added with its own
   * constraints.
   */
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private FlowLayout flowLayout2 = new FlowLayout();
  /**
   * Filter over the CPE slots. Its item indices are stored in the model as the filter value.
   */
  private DialogComboBox filter = new DialogComboBox();
  /**
   * isCOAttached controls whether the PC and line icons show. isTCPConnect selects PC and line
   * icons for TCP, or laptop and serial icons for a serial connection.
   */
  private boolean isCOAttached = true;
  private boolean isTCPConnect = true;
  /**
   * Device model used to pick the CO icon. setInitState replaces this initial value with ML1300
   * during construction.
   */
  private NEModel iconModel = NEModel.ML3000;
  /**
   * Both flags shape the 1300 and 130 icon file names. They change only in
   * setAttachedGraphicsConnectionState, and only in one direction.
   */
  private boolean isBPL23 = false;
  private boolean isSupportGigaEth = true;

  /**
   * Slot components must exist before jbInit and addLinksImages place them, and before initLabels
   * and setAllFieldLabelsDisabledColor walk the finished component tree.
   */
  public NetworkView() {
    super(ConfigViewTypeSpecifier.NETWORK);
    // Each slot gets a transparent border panel using the shared grid bag layout, plus a
    // transparent label panel for its link.
    for (int i = 0; i < 128; i++) {
      p_BorderPanel[i] = new JPanel();
      p_LabelPanel[i] = new JPanel();
      p_LabelPanel[i].setOpaque(false);

      l_CPELinks[i] = new LinkLabel();
      l_GraphicsCPEDevices[i] = new ActionLabel();
      l_types[i] = new ValueLabel();
      l_pairs[i] = new ValueLabel();
      l_cpeAlarmIcon[i] = new JLabel();
      l_linkStatus[i] = new FieldLabel();

      l_CPELinks[i].setOpaque(false);
      p_BorderPanel[i].setLayout(gridBagLayout4);
      p_BorderPanel[i].setOpaque(false);
    }

    // CL, NA and SC share the neutral table icon; CR, MG and MN each get their own.
    icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
    icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
    icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
    icons.put(NotificationCode.CL, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
    icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
    icons.put(NotificationCode.SC, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);

    // jbInit adds four items and only three rows are allowed, so the popup shows three entries at
    // a time and scrolls to reach the fourth.
    filter.setMaximumRowCount(3);
    // The empty title format stays in use until setModelObject switches to
    // NetworkView.TitleFormat.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
    // A failure while building the layout is only printed. Construction continues, and the view
    // keeps whatever had been added before the failure.
    try {
      jbInit();
      addLinksImages();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after the tree is built, so the recursive walk reaches every FieldLabel already placed
    // in it, including l_CO.
    setAllFieldLabelsDisabledColor(bgTitleDisabled, this);

    // initLabels colors and fonts the links; setInitState then hides all slots and disables the CO
    // graphics until a model arrives.
    initLabels();
    setInitState();
  }

  @Override
  public void setVersionSupport(MLSupport ver) {
    p_COData.setVersionSupport(ver);
  }

  @Override
  public void refreshFromModel() {
    super.refreshFromModel();
    NetworkModel model = (NetworkModel) getModel();
    // getModel is null before setModelObject has run or after it was given null; nothing is
    // touched then.
    if (model == null) return;
    setLinksActionCommand(model);
    setCpesIconsAndToolTip(model);
    setAttachedGraphicsConnectionState(model);
    setNEsGraphicsEnabledState(model);
    // Rechecks the wizard mode, so link clicking follows the current top frame state on every
    // refresh.
    setLinksStatus();
    p_COData.refreshFromModel();
    // With the CO reachable, the slots from the first HSL up to the CPE count are relabelled.
    // Otherwise every slot is blanked and hidden.
    if (model.isNodeAccessible(NodeConfig.CO)) {
      // More than one CPE selects the scrolling list; one or none puts the list straight into the
      // view.
      setCPEPanel(model.getPair().getAttached().getCPECount() > 1);
      l_coAlarmIcon.setIcon(icons.get(NotificationCode.fromAgentEntityStatus(model.getCoAlarmSeverity())));
      filter.setEnabled(true);
      // getFirstIndexOfHSL is one-based. For example, a first index of 1 and a CPE count of 4 give
      // i = 0 to 3, which covers HSL 1 to 4 through CEthAid.Hsl(i + 1).
      int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
      int maxHsl = model.getPair().getAttached().getCPECount();

      for (int i = firstHsl; i < maxHsl; i++) {
        try {
          CEthAid hslAid = CEthAid.Hsl(i + 1);
          // Enabled but inactive: the icon is enabled and the link shows the HSL name with a
          // (Down) suffix. Active: the link shows NE-via- plus the HSL name and a connected status
          // in the link color. Anything else greys the link and clears the slot's alarm icon,
          // type, pairs and status.
          if (model.isCPEEnabled(i + 1) && !model.isCPEHslActive(i + 1)) {
            l_GraphicsCPEDevices[i].setEnabled(true);
            l_CPELinks[i].setText(hslAid.toString() + "(Down)");
          } else if ((l_CPELinks[i] != null) && model.isCPEHslActive(i + 1) && (hslAid != null)) {
            l_CPELinks[i].setText("NE-via-" + hslAid.toString());
            l_linkStatus[i].setText(GlobalResources.getLocalString("NetworkView.Label.Conn"));
            l_GraphicsCPEDevices[i].setEnabled(true);
            l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
          } else {
            // cpe does not exist or is disabled
            l_GraphicsCPEDevices[i].setEnabled(false);
            l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("Tree.Disabled.FG"));
            l_cpeAlarmIcon[i].setIcon(null);
            l_types[i].setText(null);
            l_pairs[i].setText(null);
            l_linkStatus[i].setText(null);
          }
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      // Restores the choice that filter_actionPerformed saved, so the combo box matches the model
      // after each refresh.
      filter.setSelectedIndex(model.getFilterValue());
    } else {
      // Blanks with empty strings and hides all 128 slots, not just the attached node's range.
      setCPEPanel(false);
      for (int i = 0; i < 128; i++) {
        l_types[i].setText("");
        l_pairs[i].setText("");
        l_linkStatus[i].setText("");
        p_BorderPanel[i].setVisible(false);
      }
      filter.setEnabled(false);
      l_coAlarmIcon.setIcon(null);
    }
  }

  /**
   * Despite its name, the flag is true when the attached node has more than one CPE. In that case
   * the scrolling list is shown and p_CPEList is moved back into p_CPEs. Otherwise the scroll
   * pane is hidden and p_CPEList is placed directly in grid cell (1,0).
   */
  private void setCPEPanel(boolean isCO) {
    scroll.setVisible(isCO);
    // Container.add first removes a component from its current parent, so p_CPEList is moved
    // between p_CPEs and this view rather than shown twice.
    if (isCO) p_CPEs.add(p_CPEList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(11, 0, 0, 0), 0, 0));
    else add(p_CPEList, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 0, 0));
  }

  @Override
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    titleFormat =
        new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));
    if (model == null)
      return;
    // p_COData receives the model before setLinksStatus reads it through this.model.
    p_COData.setModelObject(model);
    setLinksStatus();

    if (model == null || ((NetworkModel) model).getPair() == null
        || ((NetworkModel) model).getPair().getAttached() == null)
      return;

    // setInitState resets the CO graphics and hides all slots before the visible range is
    // recomputed below.
    setInitState();
    for (int i = 0; i < 128; i++) {// set visibility off by default
      p_BorderPanel[i].setVisible(false);
    }
    int maxCpes = ((NetworkModel) model).getPair().getAttached().getCPECount();
    int firstHsl = ((NetworkModel) model).getPair().getAttached().getFirstIndexOfHSL() - 1;
    // Loops to 128, but the i < maxCpes test limits visible slots to the node's range. For
    // example, first index 1 and CPE count 2 make only slots 0 and 1 visible.
    for (int i = firstHsl; i < 128; i++) {
      if (i < maxCpes)
        p_BorderPanel[i].setVisible(true);
    }

  }

  /**
   * Places each slot whose HSL id exists. The device icon goes in row 0 and the link label panel
   * in row 1, both spanning two columns. A slot whose CEthAid.Hsl returns null is never added to
   * p_CPEList, so later visibility changes on it have no on-screen effect.
   */
  private void addLinksImages() {
    for (int i = 0; i < 128; i++) {
      if (CEthAid.Hsl(i + 1) != null) {
        l_CPELinks[i].setText(CEthAid.Hsl(i + 1).toString());
        // Pinning maximum, minimum, preferred and current size gives every slot the same 77 by 45
        // footprint in p_CPEList's flow layout.
        p_BorderPanel[i].setMaximumSize(new Dimension(77, 45));
        p_BorderPanel[i].setMinimumSize(new Dimension(77, 45));
        p_BorderPanel[i].setPreferredSize(new Dimension(77, 45));
        p_BorderPanel[i].setSize(new Dimension(77, 45));
        p_CPEList.add(p_BorderPanel[i], null);
        p_LabelPanel[i].add(l_CPELinks[i], null);
        p_BorderPanel[i].add(l_GraphicsCPEDevices[i], new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_BorderPanel[i].add(p_LabelPanel[i], new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      }
    }
  }

  /**
   * Link clicks are allowed only when the model, its network element and its top frame all exist
   * and the frame is not in wizard mode; otherwise isLink stays false. The CO device never links,
   * whatever the state.
   */
  private void setLinksStatus() {
    NetworkModel model = (NetworkModel) this.model;
    boolean isLink = false;
    if ((model != null) && (model.getNetworkElement() != null)
        && (model.getNetworkElement().getTopFrame() != null)) {
      isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
    }
    l_GraphicsCODevice.setLinkingEnabled(false);
    for (int i = 0; i < 128; i++) {
      if (l_GraphicsCPEDevices[i] != null)
        l_GraphicsCPEDevices[i].setLinkingEnabled(isLink);
      if (l_CPELinks[i] != null)
        l_CPELinks[i].setLinkingEnabled(isLink);
    }
  }

  /**
   * Gives each slot's link and icon an action command in one of three forms. A disabled or
   * inactive HSL gets navigate:<side>:<HSL aid>. A detected CPE logged in over IP gets
   * navigateToLink:<identifier>. Anything else gets navigate:<side>:<detected CPE list model class
   * name>.
   */
  private void setLinksActionCommand(NetworkModel model) {
    String navigateTo;
    String navigate = "navigate:";
    String delim = ":";
    String ne;
    if (model.isNodeAccessible(NodeConfig.CO)) {
      // A CO local node makes the side attached, and any other local config makes it peer. For
      // example, an inactive HSL whose aid prints as X on a CO local node yields
      // navigate:attached:X.
      ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer";
      int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
      int hslCount = model.getPair().getAttached().getCPECount();
      IHSL hsl;
      for (int i = firstHsl; i < hslCount; i++) {
        // The loop bounds come from the attached node, but HSL state is read from the CO side of
        // the pair.
        if ((model.getPair().getCO().getIHSL(i + 1).isDisabled())
            || !model.getPair().getCO().getIHSL(i + 1).isActive())
          navigateTo = navigate + ne + delim + model.getPair().getCO().getIHSL(i + 1).getAid().toString();
        else
        {
          // A logged-in detected CPE is addressed by its own identifier, with no side prefix.
          if ((model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(
              model.getPair().getCO().getIHSL(i + 1)) != null)
              && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(
                  model.getPair().getCO().getIHSL(i + 1)).isIPLoggedIn())
            navigateTo = "navigateToLink" + delim
                + model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(
                    model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIdentifier();
          else {
            try {
              model.getPair();
              model.getPair().getCO();
              model.getPair().getCO().getIDetectedCPEsList();
              model.getPair().getCO().getIHSL(i + 1);
            } catch (Exception e) {
              e.printStackTrace();
            }

            // ML40 or OneAccess detection is tested before 3rd party. A missing HSL, a missing
            // detection or any other CPE falls back to the generic DetectedCPEsListModel.
            hsl = model.getPair().getCO().getIHSL(i + 1);
            if (hsl != null) {
              IDetectedCPE detectedCPe = model.getPair().getCO().getIDetectedCPEsList()
                  .getDetectedCPEByHSL(hsl);
              if ((detectedCPe != null) && detectedCPe.isML40OrOneAccessCpe())
                navigateTo = navigate + ne + delim
                    + "com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPEListModel";
              else if ((detectedCPe != null) && detectedCPe.is3RDPartyCpe() && !detectedCPe.isML40OrOneAccessCpe())
                navigateTo = navigate + ne + delim
                    + "com.talnoTec.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel";
              else
                navigateTo = navigate + ne + delim
                    + "com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel";
            } else
              navigateTo = navigate + ne + delim
                  + "com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel";
          }
        }

        // The link label and the device icon get the same command, so either one targets the same
        // place.
        l_CPELinks[i].setActionCommand(navigateTo);
        l_GraphicsCPEDevices[i].setActionCommand(navigateTo);
      }
    }
  }

  /**
   * Sets each slot's icon and tooltip from the CO side's HSL and detected CPE. Icons are picked
   * first by card model and then overridden by the detected CPE kind. The tooltip format depends
   * on which CPE features the NE supports.
   */
  private void setCpesIconsAndToolTip(NetworkModel model) {
    try {
      // Without an accessible CO nothing is updated; the existing icons and tooltips stay.
      if (!model.isNodeAccessible(NodeConfig.CO))
        return;
      String tip = "";
      String tip3RdParty = "";
      String tid = "";
      String ip = "";
      String alarms = "";
      Integer hslBw;
      NEModel cardModel = null;
      COHSL hsl;
      String repeater = "";
      String ip3RdParty = "";
      String url3RdParty = "";
      String desc3RdParty = "";

      String tipML40Cpe = "";
      String tidML40Cpe = "";
      String ipML40Cpe = "";
      String cardTypeML40Cpe = "";

      // Same one-based to zero-based range as refreshFromModel: slot i reads HSL i + 1.
      int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
      int hslCount = model.getPair().getAttached().getCPECount();
      for (int i = firstHsl; i < hslCount; i++) {
        // The cast relies on the CO side handing out COHSL objects; any other type throws and ends
        // the method through the catch below.
        hsl = (COHSL) model.getPair().getCO().getIHSL(i + 1);

        // Only an active HSL with a detected CPE gets a full tooltip. Otherwise the tooltip is
        // cleared and only the icon is chosen.
        if (hsl.isActive() && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl) != null) {
          hslBw = hsl.getBWAvailable();
          // A non-repeater HSL shows NO. A repeater shows the HSL's own cofedrepn, but only when
          // the model's value is non-null.
          if (!model.isRepeater(hsl)) {
            repeater = COfedRepeatersType.NO.toString();
          } else if (model.getCoFedrepn() != null) {
            repeater = hsl.getCofedrepn().toString();
          }
          tid = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
              .getDetectedCpeTid();
          ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
              .getDetectedCpeIp();
          // The first matching model test wins, and 650 and 750 share one icon. A null or
          // unmatched card model gets the 60 icon.
          cardModel = model.getCpeCardType(i + 1);
          if (cardModel != null) {
            if (NEModel.isModel50(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE);
            }
            else if (NEModel.isModel58R(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE);
            } else if (NEModel.isModel1000(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE);
            }

            else if (NEModel.isModel650(cardModel) || NEModel.isModel750(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_SMALL_INACCESSIBLE);
            }
            else if (NEModel.isModel62xi(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_SMALL_INACCESSIBLE);
            } else if (NEModel.isModelICPE(cardModel)) {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_ICPE_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_ICPE_SMALL_INACCESSIBLE);
            }
            else {
              l_GraphicsCPEDevices[i]
                  .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
              l_GraphicsCPEDevices[i].setDisabledIcon(
                  com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
            }
          } else {
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
          }
          // detected CPE is ML40 , icon need to be changed
          if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
              .isML40OrOneAccessCpe()) {
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
          }
          // detected CPE is 3rd party , icon need to be changed
          else if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
              .is3RDPartyCpe()) {
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
          }

          // Severity comes from the NE registry, keyed by the detected CPE's IP. alarms is
          // reassigned only when the registry knows that IP.
          if (NeMng.getInstance().getNe(ip) != null) {
            alarms = NeMng.getInstance().getNe(ip).getSeverity();
          }
          // A null card model shows as an empty card type in the tooltip.
          String cType = cardModel == null
              ? ""
              : cardModel.toString();

          // The argument order maps to placeholders {0} to {5} of NetworkView.CpeTooltipFormat:
          // tid, IP, card type, repeater, available bandwidth and alarm severity.
          tip = MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormat"),
              tid, ip, cType, repeater, hslBw, alarms);

          // ************************* CPE 3rd Party *****************
          if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {

            url3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpe3RdPartyUrl();
            ip3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpe3RdPartyIP();
            if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpe3RdPartyDescription() != null) {
              desc3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                  .getDetectedCpe3RdPartyDescription();
            }
          }

          // ***************** ML40 CPE *****************
          if (model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            tidML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpeML40Tid();
            ipML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpeML40IP();
            cardTypeML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .getDetectedCpeML40CardType();
          }

          // With either feature supported, an ML40/OneAccess CPE gets the ML40 format, a 3rd-party
          // CPE gets the 3rd-party format and any other CPE gets the generic tip. With neither
          // feature, every CPE gets the generic tip.
          if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)
              || model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .isML40OrOneAccessCpe()) {
              tipML40Cpe = MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormatML40Cpe.ML40Cpe"), tidML40Cpe, ipML40Cpe, cardTypeML40Cpe);
              l_CPELinks[i].setToolTipText(tipML40Cpe);
              l_GraphicsCPEDevices[i].setToolTipText(tipML40Cpe);
            } else if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                .is3RDPartyCpe()) {
              tip3RdParty = MessageFormat.format(
                  GlobalResources.getLocalString("NetworkView.CpeTooltipFormat3RdParty.3RdParty"),
                  ip3RdParty, url3RdParty, desc3RdParty);

              l_CPELinks[i].setToolTipText(tip3RdParty);
              l_GraphicsCPEDevices[i].setToolTipText(tip3RdParty);
            } else {
              l_CPELinks[i].setToolTipText(tip);
              l_GraphicsCPEDevices[i].setToolTipText(tip);
            }
          } else {
            l_CPELinks[i].setToolTipText(tip);
            l_GraphicsCPEDevices[i].setToolTipText(tip);
          }
        } else {
          // Inactive HSL or no detected CPE: the tooltips are removed, and the icon depends only
          // on the detection kind, defaulting to the 60 icons.
          l_CPELinks[i].setToolTipText(null);
          l_GraphicsCPEDevices[i].setToolTipText(null);
          if ((model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl) != null)
              && (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                  .isML40OrOneAccessCpe())) {
            // detected CPE is ML40 , icon need to be changed
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
          } else if ((model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl) != null)
              && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                  .is3RDPartyCpe()) {
            // detected CPE is 3rd party , icon need to be changed
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
          } else {
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
          }
        }
      }
    } catch (RuntimeException e) {
      // Any runtime failure is logged and ends the method, so the remaining slots keep their
      // previous icons and tooltips.
      System.out.println("NetworkView.setCpesIconsAndToolTip() error");
      e.printStackTrace();
      return;
    }
  }

  /**
   * Copies the device model and connection kind into fields, then redraws the left-hand icons from
   * those fields.
   */
  private void setAttachedGraphicsConnectionState(NetworkModel model) {
    if ((model != null) && (model.getPair() != null)) {
      // Only a logged-in attached NE updates iconModel, isBPL23 and isSupportGigaEth. Otherwise
      // the values from earlier calls or setInitState stay in place.
      if (model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
        // get attached LS ,the real one can be gigabit
        // check what type SHDSLxx or MLxx
        iconModel = model.getPair().getAttached().getIProductSupport().getModel();
        // Without MLxx card support, any inventory card type other than the three CHS types listed
        // sets isBPL23, which later selects the 23 variant of the 1300 icon name. Nothing in this
        // class sets it back to false.
        if (!model.getPair().getAttached().getIProductSupport()
            .isSupported(SupportItem.MLxx_CARD)) {
          if (model.getPair().getAttached().getIBPL().getCTypeInventory() != null) {
            if (!model.getPair().getAttached().getIBPL().getCTypeInventory()
                .equals(CardType.CHS1000_19)
                && !model.getPair().getAttached().getIBPL().getCTypeInventory()
                    .equals(CardType.CHS1000_19MT)
                && !model.getPair().getAttached().getIBPL().getCTypeInventory()
                    .equals(CardType.CHS2000_19)) {
              isBPL23 = true;
            }
          }
        }
        // isSupportGigaEth starts true and can only turn false here. That drops the G suffix from
        // the 1300 and 130 icon names.
        if (!model.getPair().getAttached().getIProductSupport().isSupported(SupportItem.SFP_CARD)) {
          isSupportGigaEth = false;
        }
      }
    }

    // get if RT yes then the first icon should be line else take the first pc
    if (model != null) {
      // A local config other than CO or RT leaves isCOAttached unchanged.
      if (model.getLocalNodeConfig() == NodeConfig.CO) {
        isCOAttached = true;
      } else if (model.getLocalNodeConfig() == NodeConfig.RT) {
        isCOAttached = false;
      }
      // get if it is SERIAL or TCP
      if (model.isSerialConnection() && model.isConnected()) {
        isTCPConnect = false;

      } else if (model.isTCPConnection() && model.isConnected()) {
        isTCPConnect = true;

      }
    }
    // put the icon pc or line depending on the type
    setIconsByConnectionType(isTCPConnect);

    // The PC and line icons appear only when the CO is the local node.
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);

    // enable or disable the icons
    if (model != null) {
      // Both the PC and the line icon follow the model's connected state.
      l_GraphicsPCLabelCO.setEnabled(model.isConnected());
      l_GraphicsLineCO.setEnabled(model.isConnected());
    }
  }

  /**
   * The CO device icon and label are enabled exactly when the model reports the CO accessible; the
   * caller has already ruled out a null model.
   */
  private void setNEsGraphicsEnabledState(NetworkModel model) {
    l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
  }

  /**
   * Resets the left-hand graphics and hides every slot. iconModel becomes ML1300, so the CO shows
   * the 1300 image until a logged-in refresh. isCOAttached and isTCPConnect keep their last
   * values.
   */
  private void setInitState() {
    iconModel = NEModel.ML1300;
    l_GraphicsLineCO.setEnabled(false);
    l_GraphicsCODevice.setEnabled(false);
    l_CO.setEnabled(false);
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);
    for (int i = 0; i < 128; i++) {
      p_BorderPanel[i].setVisible(false);
    }
    setIconsByConnectionType(isTCPConnect);
    filter.setEnabled(false);
  }

  /**
   * The parameter shadows the field of the same name; both callers pass the field, so the two
   * agree.
   */
  private void setIconsByConnectionType(boolean isTCPConnect) {
    NetworkModel model = (NetworkModel) this.getModel();
    try {

      // Fills only CPE icons that are still null, so icons set by setCpesIconsAndToolTip are not
      // replaced here. With no model, the defaults are the 60 icons.
      for (int i = 0; i < 128; i++) {
        if (l_GraphicsCPEDevices[i].getEnabledIcon() == null) {
          if ((model != null) && model.getPair().getCO().getIDetectedCPEsList()
              .getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) {
            // detected CPE is ML40 , icon need to be changed
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
          } else if ((model != null) && model.getPair().getCO().getIDetectedCPEsList()
              .getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) {
            // detected CPE is 3rd party , icon need to be changed
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
          } else {
            l_GraphicsCPEDevices[i]
                .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
          }
        }
        if (l_GraphicsCPEDevices[i].getDisabledIcon() == null) {
          if ((model != null) && model.getPair().getCO().getIDetectedCPEsList()
              .getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) {
            // detected CPE is ML40 , icon need to be changed
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
          } else if ((model != null) && model.getPair().getCO().getIDetectedCPEsList()
              .getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) {
            // detected CPE is 3rd party , icon need to be changed
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
          } else {
            l_GraphicsCPEDevices[i].setDisabledIcon(
                com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
          }
        }
      }
      // The first matching branch wins. ML1500 is tested before the SDU4xx check, and that check
      // excludes ML230.
      String iconName = "";
      String iconNameDis = "";
      if (iconModel == NEModel.ML1500) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
      } else if ((model != null) && (model.getMetaLightNE() != null)
          && (model.getMetaLightNE().getIProductSupport() != null)
          && (model.getMetaLightNE().getIProductSupport().isSDU4xx())
          && (iconModel != NEModel.ML230)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_400);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_400);
      } else if ((iconModel == NEModel.ML3000) || (iconModel == NEModel.ML1300)
          || (iconModel == NEModel.ML1300_OLD) || (iconModel == NEModel.ML2300)) {
        // The 1300 family builds a file name. For example, isBPL23 true with giga support gives
        // Metalight1300-23G.gif and Metalight1300-23G_dis.gif; neither flag set gives
        // Metalight1300-19.gif.
        int bpl = 19;
        if (isBPL23)
          bpl = 23;
        String giga = "";
        if (isSupportGigaEth)
          giga = "G";
        iconName = "Metalight1300-" + bpl + giga + ".gif";
        iconNameDis = "Metalight1300-" + bpl + giga + "_dis" + ".gif";
        l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));

      } else if ((iconModel == NEModel.ML100E_E1)
          || (iconModel == NEModel.ML100E1)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
        l_GraphicsCODevice
            .setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
      }
      else if (NEModel.isModel50(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
      } else if (NEModel.isModel58R(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
      } else if (NEModel.isModel650(iconModel) || NEModel.isModel750(iconModel)) {
        l_GraphicsCODevice
            .setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_BIG_INACCESSIBLE);
      }

      else if (NEModel.isModel62xi(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG);
        l_GraphicsCODevice
            .setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG_INACCESSIBLE);
      } else if (NEModel.isModelICPE(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_ICPE_BIG);
        l_GraphicsCODevice
            .setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_ICPE_BIG_INACCESSIBLE);
      } else if (NEModel.isModel60(iconModel) || NEModel.isModel740(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
        l_GraphicsCODevice
            .setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
      } else if (iconModel == NEModel.ML130) {
        // ML130 gives Metalight130G.gif with giga support, or Metalight130.gif without it, each
        // with a _dis counterpart.
        String giga = "";
        if (isSupportGigaEth)
          giga = "G";
        iconName = "Metalight130" + giga + ".gif";
        iconNameDis = "Metalight130" + giga + "_dis" + ".gif";
        l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
      }

      else if (NEModel.isModel500(iconModel)) {
        // Only the enabled icon is set for the 500 family; the disabled icon stays whatever an
        // earlier call or jbInit left.
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_530_BIG);
      }

      else {
        l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
        l_GraphicsCODevice.setDisabledIcon(
            com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
      }

      // TCP shows a PC icon with a PC line, where the 1500 and 1300 family share one line icon and
      // other models get the 100E line. Serial shows a laptop with a serial line, using a separate
      // variant for ICPE.
      if (isTCPConnect) {
        l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);

        if (iconModel == NEModel.ML1500) {
          l_GraphicsLineCO.setEnabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
          l_GraphicsLineCO.setDisabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
        } else if ((iconModel == NEModel.ML3000) || (iconModel == NEModel.ML1300)
            || (iconModel == NEModel.ML1300_OLD) || (iconModel == NEModel.ML2300)) {
          l_GraphicsLineCO.setEnabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
          l_GraphicsLineCO.setDisabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
        } else {
          l_GraphicsLineCO.setEnabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
          l_GraphicsLineCO.setDisabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
        }
      } else {
        l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
        if (NEModel.isModelICPE(iconModel)) {
          l_GraphicsLineCO.setEnabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON_ICPE);
          l_GraphicsLineCO.setDisabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF_ICPE);
        } else {
          l_GraphicsLineCO.setEnabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
          l_GraphicsLineCO.setDisabledIcon(
              com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
        }
      }

    } catch (Exception exc) {
      // Any failure is logged, and icons after the failing step in this call stay as they were.
      DebugUtil.printStackTrace(exc, 2);
    }
  }

  /**
   * p_COData gets the enabled and disabled link colors and the link font, while p_CPEList gets
   * only the disabled color. This must run after jbInit and addLinksImages so both trees are
   * populated.
   */
  private void initLabels() {
    setAllLinkLabelsEnabledFG(
        UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COData);
    setAllLinkLabelsDisabledFG(
        UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);
    setAllLinkLabelsDisabledFG(
        UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_CPEList);
    setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"),
        p_COData);
  }

  /**
   * Builds the fixed layout. Column 0 holds p_system, with p_graphics (PC icon, line, CO device,
   * alarm icon and label) above p_COData. Column 1 holds the scroll pane over p_CPEs, which
   * contains p_CPEList.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    p_graphics.setOpaque(false);
    p_graphics.setLayout(gridBagLayout2);
    p_CPEs.setOpaque(false);

    p_CPEs.setLayout(gridBagLayout4);

    p_CPEList.setOpaque(false);
    flowLayout2.setHgap(2);

    p_CPEList.setLayout(flowLayout2);
    scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setOpaque(false);
    scroll.setPreferredSize(new Dimension(395, 350));
    scroll.setMinimumSize(new Dimension(395, 350));
    p_CPEs.setPreferredSize(new Dimension(230, 1300));
    p_CPEs.setMinimumSize(new Dimension(230, 300));
    // Left alignment makes CPE slots fill from the left edge and wrap onto new rows.
    flowLayout2.setAlignment(FlowLayout.LEFT);
    scroll.setViewportView(p_CPEs);
    scroll.getViewport().add(p_CPEs);
    scroll.getViewport().setOpaque(false);
    p_system.setOpaque(false);
    l_GraphicsPCLabelCO.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);

    l_GraphicsPCLabelCO.setLinkingEnabled(false);
    l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));
    l_GraphicsLineCO.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
    l_GraphicsLineCO.setActionCommand("");
    l_GraphicsLineCO.setLinkingEnabled(false);
    l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
    l_GraphicsCODevice.setDisabledIcon(
        com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
    p_system.setLayout(gridBagLayout4);
    p_labelPanel.setOpaque(false);
    // The item order fixes indices 0 to 3, which the model stores as the filter value through
    // getSelectedIndex.
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"));

    p_COData.setOpaque(false);
    filter.setMinimumSize(new Dimension(122, 19));
    p_COData.setRequestFocusEnabled(true);
    // The adapter forwards selection changes to filter_actionPerformed.
    networkViewFilterActionAdapter = new NetworkView_filter_actionAdapter(this);
    filter.addActionListener(networkViewFilterActionAdapter);

    p_system.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Hands the combo box to p_COData before that panel is placed.
    p_COData.addFilterCpe(filter);
    p_system.add(p_COData, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    p_graphics.add(p_labelPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_labelPanel.add(l_coAlarmIcon, null);
    p_labelPanel.add(l_CO, null);

    p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_graphics.add(l_GraphicsCODevice, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Initial parent of p_CPEList; setCPEPanel may later move it directly into this view.
    p_CPEs.add(p_CPEList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(11, 0, 0, 0), 0, 0));
    this.add(p_system, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.VERTICAL, new Insets(10, 8, 2, 6), 0, 0));
    // The negative left inset pulls the scroll pane 5 pixels toward p_system.
    this.add(scroll, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(7, -5, 0, 0), 0, 0));
  }

  /**
   * Walks children from last to first. A FieldLabel gets the color and the walk does not descend
   * into it; any other container is searched recursively.
   */
  public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
    for (int i = c.getComponentCount(); i-- > 0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof FieldLabel) {
        ((FieldLabel) comp).setDisabledForeground(color);
      } else if (comp instanceof Container) {
        setAllFieldLabelsDisabledColor(color, (Container) comp);
      }
    }
  }

  /**
   * Same walk, enabling or disabling every ActionLabel found.
   */
  public static void setAllActionLabelsEnabled(boolean b, Container c) {
    for (int i = c.getComponentCount(); i-- > 0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof ActionLabel) {
        ((ActionLabel) comp).setEnabled(b);
      } else if (comp instanceof Container) {
        setAllActionLabelsEnabled(b, (Container) comp);
      }
    }
  }

  /**
   * Same walk, setting the enabled foreground of every LinkLabel found.
   */
  public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
    for (int i = c.getComponentCount(); i-- > 0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        ((LinkLabel) comp).setEnabledForeground(color);
      } else if (comp instanceof Container) {
        setAllLinkLabelsEnabledFG(color, (Container) comp);
      }
    }
  }

  /**
   * Same walk, setting the disabled foreground of every LinkLabel found.
   */
  private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
    for (int i = c.getComponentCount(); i-- > 0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        ((LinkLabel) comp).setDisabledForeground(color);
      } else if (comp instanceof Container) {
        setAllLinkLabelsDisabledFG(color, (Container) comp);
      }
    }
  }

  /**
   * Same walk, applying one font to every LinkLabel found.
   */
  public static void setAllLinkLabelsFont(Font font, Container c) {
    for (int i = c.getComponentCount(); i-- > 0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        ((LinkLabel) comp).setFont(font);
      } else if (comp instanceof Container) {
        setAllLinkLabelsFont(font, (Container) comp);
      }
    }
  }

  @Override
  public boolean canChangeTitle() {
    // The network view's title is fixed and cannot be changed by the user.
    return false;
  }

  /**
   * Recomputes slot visibility from the selected filter text. A slot is considered only when its
   * HSL is disabled or its site is not STU_R; otherwise it stays hidden. For example, with
   * ViewEnabled chosen, an enabled CPE on HSL 3 at another site makes slot 2 visible.
   */
  void filter_actionPerformed(ActionEvent e) {
    NetworkModel model = (NetworkModel) this.getModel();
    boolean visible = false;
    if (model == null || model.getPair() == null ||
        model.getPair().getAttached() == null)return;
    int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
    int hslCount = model.getPair().getAttached().getCPECount();
    for (int i = firstHsl; i < hslCount; i++) {
      visible = false;
      if (!((COHSL) model.getPair().getCO().getIHSL(i + 1)).isEnabled() || !((COHSL) model.getPair()
          .getCO().getIHSL(i + 1)).getSite().equals(Site.STU_R)) {
        // get hsl status
        if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"))) {
          if (model.isCPEEnabled(i + 1)) visible = true;
        } else if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"))) {
          if (!model.isCPEEnabled(i + 1)) visible = true;
        } else if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"))) {
          visible = true;
        } else if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"))) {
          if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(
              model.getPair().getCO().getIHSL(i + 1)) != null) {
            String alarms = null;
            String ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(
                model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIp();
            if (NeMng.getInstance().getNe(ip) != null) {
              alarms = NeMng.getInstance().getNe(ip).getSeverity();
            }
            // A severity counts as alarmed when it is present, non-empty and not NonAlarmed,
            // ignoring case.
            if ((alarms != null) && (alarms.length() > 0) && (alarms.compareToIgnoreCase("NonAlarmed") != 0))
              visible = true;
          }
        } else if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewUp"))) {
          if (model.isCPEHslUp(i + 1)) visible = true;
        } else if (filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewDown"))) {
          if (model.isCPEHslDown(i + 1)) visible = true;
        }
      }
      p_BorderPanel[i].setVisible(visible);
    }
    // Saves the index so refreshFromModel can restore the same choice.
    model.setFilterValue(filter.getSelectedIndex());
  }

  /**
   * Removes the filter listener and releases the child components.
   */
  @Override
  public void destroy() {

    // The listener is removed first, so no filter event reaches the view once its arrays are
    // nulled.
    this.filter.removeActionListener(this.networkViewFilterActionAdapter);
    this.networkViewFilterActionAdapter = null;

    // Each array is emptied element by element before its field is nulled. Both helpers skip a
    // null array, so a second destroy passes through them.
    destroyLabelArray(this.l_GraphicsCPEDevices);
    this.l_GraphicsCPEDevices = null;
    destroyLabelArray(this.l_CPELinks);
    this.l_CPELinks = null;
    destroyLabelArray(this.l_types);
    this.l_types = null;
    destroyLabelArray(this.l_pairs);
    this.l_pairs = null;
    destroyLabelArray(this.l_linkStatus);
    this.l_linkStatus = null;

    destroyPanelArray(this.p_BorderPanel);
    this.p_BorderPanel = null;
    destroyPanelArray(this.p_LabelPanel);
    this.p_LabelPanel = null;

    destroyLabelArray(this.l_cpeAlarmIcon);
    this.l_cpeAlarmIcon = null;

    if (p_COData != null) {
      this.p_COData.removeAll();
      this.p_COData = null;
    }

    // The superclass is destroyed last, after this view has released its own components.
    super.destroy();
  }

  /**
   * Every element must be non-null, as the constructor guarantees for all 128. Each label's
   * children are removed before its slot is cleared.
   */
  private void destroyLabelArray(JLabel[] array) {
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        array[i].removeAll();
        array[i] = null;
      }
    }
  }

  /**
   * Same contract as destroyLabelArray, for the slot panels.
   */
  private void destroyPanelArray(JPanel[] array) {
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        array[i].removeAll();
        array[i] = null;
      }
    }
  }

  /**
   * Forwards combo box actions to the package-private filter_actionPerformed and keeps a reference
   * to the view.
   */
  class NetworkView_filter_actionAdapter implements ActionListener {
    NetworkView adaptee;

    NetworkView_filter_actionAdapter(NetworkView adaptee) {
      this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      adaptee.filter_actionPerformed(e);
    }

  }

}

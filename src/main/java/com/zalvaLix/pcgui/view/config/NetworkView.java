/*
 * Draws a network diagram panel with a PC, a link line and a CO device stacked above a CO detail
 * panel on the left, and a grid of up to 100 CPE tiles on the right, each showing a device icon
 * and a link label. The constructor creates all 100 tile slots and lays out the view, then adds a
 * tile for each slot whose CEthAid.Hsl value exists. setModelObject decides which tiles are shown
 * for the attached node's HSL range. refreshFromModel then rebuilds navigation commands, icons,
 * tooltips and enabled states from the NetworkModel. The filter combo hides tiles by state and
 * saves its index into the model, and refreshFromModel restores it from there. Several instance
 * flags (attachment side, TCP or serial, device model, BPL and gigabit support) are set during
 * refresh and read by setIconsByConnectionType to choose the CO, PC and line icons.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.NotificationCode;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.LinesBorder;
import com.zalvaLix.pcgui.comp.ActionLabel;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LinkLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.util.DebugUtil;
import com.zalvaLix.version.MLSupport;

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
import javax.swing.JScrollPane;

public class NetworkView
    extends ConfigView {
  /**
   * Shared static borders; the static initializer below picks which edges each one draws through
   * drawLine, and every NetworkView instance uses these same objects.
   */
  public final static LinesBorder borderEnabled = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),
      2);
  public final static LinesBorder borderDisabled = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"),
      2);

  public final static LinesBorder borderLinkWhite = new LinesBorder(
      Color.white, 2);
  public final static LinesBorder borderLinkGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),
      2);

  public final static LinesBorder borderTableGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),
      2);

  public final static LinesBorder borderPanelGray = new LinesBorder(
      UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),
      2);

  /**
   * Colours read once from UI resources when the class loads; several share the Title.Enabled.BG
   * key, so they hold equal colours.
   */
  public final static Color bgCPELink = com.zalvaLix.pcgui.UIResources.getColorResource(
      "ObjectArea.NetworkView.Title.Enabled.BG");

  public final static Color fgTitleEnabled = com.zalvaLix.pcgui.UIResources.getColorResource(
      "ObjectArea.NetworkView.Title.Enabled.FG");
  public final static Color fgTitleDisabled = com.zalvaLix.pcgui.UIResources.getColorResource(
      "ObjectArea.NetworkView.Title.Disabled.FG");

  public final static Color bgTitleEnabled = com.zalvaLix.pcgui.UIResources.getColorResource(
      "ObjectArea.NetworkView.Title.Enabled.BG");
  public final static Color bgTitleDisabled = com.zalvaLix.pcgui.UIResources.getColorResource(
      "ObjectArea.NetworkView.Title.Disabled.BG");

  public final static Color color_FieldLabelEnabled = com.zalvaLix.pcgui.UIResources.
      getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

  /**
   * Kept as a field so destroy can remove exactly this listener from the filter combo.
   */
  private NetworkView_filter_actionAdapter networkViewFilterActionAdapter;

  /**
   * Maps a NotificationCode to the alarm icon shown beside the CO label; CL, NA and SC share one
   * icon, and a severity with no entry gives a null icon, so no icon is shown.
   */
  private HashMap icons = new HashMap();
  
  /**
   * Layout Manager.
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * p_graphics holds the PC, line and CO device pictures with the CO label; p_system stacks
   * p_graphics above the CO detail panel.
   */
  private JPanel p_graphics = new JPanel();
  private JPanel p_system = new JPanel();

  /**
   * The scroll pane's viewport shows p_CPEs, which holds p_CPEList, the left-aligned flow of CPE
   * tiles.
   */
  private CustomScrollPane scroll = new CustomScrollPane();
  private JPanel p_CPEs = new JPanel();
  private JPanel p_CPEList = new JPanel();

  /**
   * Layout Manager.
   */
  private GridBagLayout gridBagLayout2 = new GridBagLayout();

  private ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
  private FieldLabel l_CO = new FieldLabel();
  private ActionLabel l_GraphicsLineCO = new ActionLabel();
  /**
   * Parallel per-slot arrays: slot i in each of them belongs to HSL number i + 1, so every loop
   * converts with i + 1 when it asks the model or CEthAid.
   */
  private ActionLabel[] l_GraphicsCPEDevices = new ActionLabel[100];
  private LinkLabel[] l_CPELinks = new LinkLabel[100];
    private ValueLabel[] l_types = new ValueLabel[100];
    private ValueLabel[] l_pairs = new ValueLabel[100];
    private FieldLabel[] l_linkStatus = new FieldLabel[100];
  private JPanel[] p_BorderPanel = new JPanel[100];
  private JPanel[] p_LabelPanel = new JPanel[100];
  private JLabel[] l_cpeAlarmIcon = new JLabel[100];
  private JLabel l_coAlarmIcon = new JLabel();

  private JPanel p_labelPanel = new JPanel();

  private ActionLabel l_GraphicsCODevice = new ActionLabel();

  /**
   * CO detail panel; the filter combo is placed inside it by addFilterCpe in jbInit.
   */
  private NetworkNodePanel p_COData = new NetworkNodePanel(NodeConfig.CO);

  /**
   * One GridBagLayout instance is used by p_CPEs, p_system and every tile panel.
   */
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private FlowLayout flowLayout2 = new FlowLayout();

  /**
   * Holds four choices added in jbInit in a fixed order; its selected index is what the model
   * stores as the filter value.
   */
  private DialogComboBox filter = new DialogComboBox();

  /**
   * Set from the model's local node config; controls whether the PC and line pictures are visible.
   */
  private boolean isCOAttached = true;
  /**
   * True for a TCP connection and false for a serial one; a disconnected model leaves the last
   * value in place.
   */
  private boolean isTCPConnect = true;
  /**
   * Device model used to pick the CO icon; setInitState replaces this starting value with ML1300
   * during construction.
   */
  private NEModel iconModel = NEModel.ML3000;
  /**
   * Chooses the 23 or 19 variant of the 1300-family CO icon; code in this class only ever sets it
   * to true.
   */
  private boolean isBPL23 = false;
  /**
   * Adds the G suffix to the CO icon file name; code in this class only ever sets it to false.
   */
  private boolean isSupportGigaEth = true;

  static {
    // Runs once per class load, so edge choices are fixed before any view uses these borders.
    borderEnabled.drawLine(2);
    borderEnabled.drawLine(3);
    borderEnabled.drawLine(1);
    borderDisabled.drawLine(2);
    borderDisabled.drawLine(3);
    borderDisabled.drawLine(1);

    borderLinkWhite.drawLine(1);
    borderLinkGray.drawLine(1);

    borderTableGray.drawLine(0);

    borderPanelGray.drawLine(1);
    borderPanelGray.drawLine(2);
    borderPanelGray.drawLine(3);
  }

  /**
   * Default Contructor of the NetworkView class.
   */
  public NetworkView() {
    // Registers this view as the NETWORK config view type with the base class.
    super(ConfigViewTypeSpecifier.NETWORK);

    // Every slot gets its components up front, so later loops over all 100 slots can dereference
    // them without null checks.
    for (int i = 0; i < 100; i++) {
      p_BorderPanel[i] = new JPanel();
      p_LabelPanel[i] = new JPanel();
      // Tile panels and link labels are transparent so the view background shows through the
      // tiles.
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

    // Fills the severity-to-icon table read by refreshFromModel.
    icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
    icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
    icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
    icons.put(NotificationCode.CL, UIResources.ICON_ALARM_NA_TABLE);
    icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
    icons.put(NotificationCode.SC, UIResources.ICON_ALARM_NA_TABLE);

    // With four filter items, the popup shows three rows and scrolls to reach the fourth.
    filter.setMaximumRowCount(3);

    // Starts with the empty title format; setModelObject swaps in the normal format once a model
    // arrives.
    titleFormat = new MessageFormat(GlobalResources.getLocalString(
        "NetworkView.TitleFormatEmpty"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
        "NetworkView.TreeLabelFormat"));

    // jbInit must run before addLinksImages, which adds tiles into p_CPEList that jbInit has
    // configured; an exception is only printed, so construction continues with a partly built
    // view.
    try {
      jbInit();
      addLinksImages();
    }

    catch (Exception e) {
      e.printStackTrace();
    }
    // Walks the whole component tree, so it must follow layout building to reach the labels inside
    // it.
    setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
    // Link colours and fonts are applied after tiles exist in p_CPEList so their LinkLabels are
    // reached.
    initLabels();
    // Hides every tile and disables the CO graphics until a model arrives.
    setInitState();
  }
  
  @Override
  public void setVersionSupport(MLSupport ver) {
  	// Version support is passed only to the CO detail panel.
  	p_COData.setVersionSupport(ver);
  }

  /**
   * Refresh the component from the Data model.
   */
  @Override
  public void refreshFromModel() {
    // The base refresh runs first; with no model the view keeps whatever it last showed.
    super.refreshFromModel();
    NetworkModel model = (NetworkModel)getModel();
    if (model == null) {
      return;
    }

    // Commands and per-model CPE icons are set before setAttachedGraphicsConnectionState, whose
    // icon pass only fills icons that are still null, so the model-based icons are not
    // overwritten.
    setLinksActionCommand(model);
    setCpesIconsAndToolTip(model);

    setAttachedGraphicsConnectionState(model);
    setNEsGraphicsEnabledState(model);
    setLinksStatus();

    p_COData.refreshFromModel();

    // CPE details are only shown when the CO node is accessible; otherwise the else branch blanks
    // the tile area.
    if (model.isNodeAccessible(NodeConfig.CO)) {
      // With more than one CPE the list goes into the scroll pane; with one, for example, it is
      // placed directly in the view.
      setCPEPanel(model.getPair().getAttached().getCPECount() > 1);

      model.getCoAlarmSeverity();
      // Maps the CO severity to a NotificationCode and looks up its icon; an unmapped code leaves
      // the CO without an alarm icon.
      l_coAlarmIcon.setIcon( (Icon) icons.get(NotificationCode.
          fromAgentEntityStatus(model.getCoAlarmSeverity())));

      filter.setEnabled(true);
      // Visits slots from getFirstIndexOfHSL() - 1 up to CPE count - 1; with a first index of 1
      // and four CPEs, slots 0 to 3 (HSL 1 to 4) are refreshed.
      for (int i = model.getPair().getAttached().getFirstIndexOfHSL() - 1; i < model.getPair().getAttached().getCPECount(); i++) {
        // An enabled but inactive HSL keeps its tile clickable and marks the label with a (Down)
        // suffix.
        if (model.isCPEEnabled(i + 1) && !model.isCPEHslActive(i + 1)) {
          l_GraphicsCPEDevices[i].setEnabled(true);
          l_CPELinks[i].setText(CEthAid.Hsl(i + 1).toString() + "(Down)");

        }
        else {
          // An active HSL with a known aid gets the NE-via label, the connected status text and
          // the link foreground colour.
          if(model.isCPEHslActive(i + 1) && (CEthAid.Hsl(i+1) != null)){
          	l_CPELinks[i].setText("NE-via-" + CEthAid.Hsl(i + 1).toString());
	          l_linkStatus[i].setText(GlobalResources.getLocalString("NetworkView.Label.Conn"));
	          l_GraphicsCPEDevices[i].setEnabled(true);
	          l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));

          }
          else {
          	// Any other slot is greyed and its alarm icon and text labels are cleared.
          	l_GraphicsCPEDevices[i].setEnabled(false);
          	l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("Tree.Disabled.FG"));

          	l_cpeAlarmIcon[i].setIcon(null);
          	l_types[i].setText(null);
          	l_pairs[i].setText(null);
          	l_linkStatus[i].setText(null);
          }
        }

      }

      // Restores the filter choice saved by filter_actionPerformed.
      filter.setSelectedIndex(model.getFilterValue());
    }
    else {
      // CO not reachable: the list leaves the scroll pane, every tile is hidden and cleared, and
      // the filter is disabled.
      setCPEPanel(false);
      for (int i = 0; i < 100; i++) {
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
   * Swaps how the CPE list is shown. When true, the scroll pane is made visible and the list is
   * moved back into p_CPEs. When false, the scroll pane is hidden and the list is added
   * directly at grid cell (1,0).
   */
  private void setCPEPanel(boolean isCO) {
    scroll.setVisible(isCO);
    if (isCO) {
      // A Swing component has only one parent, so this add takes p_CPEList out of this view,
      // where the else branch put it, and back into the scroll content.
      p_CPEs.add(p_CPEList,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(11, 0, 0, 0), 0, 0));
    }
    else {
      // Cell (1,0) is the scroll pane's cell from jbInit; with the scroll pane hidden, the list
      // takes its place with no vertical weight.
      add(p_CPEList, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(7, 0, 0, 0), 0, 0));
    }
  }

  @Override
  public void setModelObject(ConfigScreenModel model) {
    // The base class stores the model first; setLinksStatus below reads that stored field.
    super.setModelObject(model);
    // Switches to the normal title format even when the new model is null.
    titleFormat = new MessageFormat(GlobalResources.getLocalString(
        "NetworkView.TitleFormat"));
    if (model == null) return;
    p_COData.setModelObject(model);
    
    // Recomputes whether tiles may act as links before the tile visibility is reset.
    setLinksStatus();

    if ( (model != null)) {
      if ( ( (NetworkModel) model).getPair() != null) {
        if ( ( (NetworkModel) model).getPair().getAttached() != null) {
          // Resets graphics and hides all tiles, then shows only the tiles inside the attached
          // node's HSL range.
          setInitState();
          for (int i = 0; i < 100; i++) {
            p_BorderPanel[i].setVisible(false);
          }
          int maxCpes = ( (NetworkModel) model).getPair().getAttached().getCPECount();
          // With a first index of 2 and five CPEs, slots 1 to 4 become visible and slot 0 stays
          // hidden.
          for (int i = ( (NetworkModel) model).getPair().getAttached().getFirstIndexOfHSL() -
              1; i < 100; i++) {
            if (i < maxCpes) {
              p_BorderPanel[i].setVisible(true);
            }
          }
        }
      }
    }
  }

  /**
   * Builds one fixed 72x35 tile per slot whose CEthAid.Hsl value exists, adding them to p_CPEList
   * in slot order; slots without an aid are never added, so their visibility never shows on
   * screen.
   */
  private void addLinksImages() {
    for (int i = 0; i < 100; i++) {
      if (CEthAid.Hsl(i+1) != null) {
      	// The link label starts with the aid text; refreshFromModel later replaces it with the
      	// Down or NE-via form.
      	l_CPELinks[i].setText(CEthAid.Hsl(i+1).toString());
	      p_BorderPanel[i].setMaximumSize(new Dimension(72, 35));
	      p_BorderPanel[i].setMinimumSize(new Dimension(72, 35));
	      p_BorderPanel[i].setPreferredSize(new Dimension(72, 35));
	      p_BorderPanel[i].setSize(new Dimension(72, 35));
	
	
	      p_CPEList.add(p_BorderPanel[i], null);
	      p_LabelPanel[i].add(l_CPELinks[i], null);
	
	      // Device icon on row 0 and the label panel on row 1, each spanning both columns of the
	      // tile grid.
	      p_BorderPanel[i].add(l_GraphicsCPEDevices[i],
	                           new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
	                                                  GridBagConstraints.CENTER,
	                                                  GridBagConstraints.NONE,
	                                                  new Insets(0, 0, 0, 0), 0, 0));
	      p_BorderPanel[i].add(p_LabelPanel[i],
	                           new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
	                                                  GridBagConstraints.CENTER,
	                                                  GridBagConstraints.NONE,
	                                                  new Insets(0, 0, 0, 0), 0, 0));
      }
    }
  }

  /**
   * Tiles act as links only when the model's network element has a top frame that is not in wizard
   * mode; any null along that chain leaves linking off.
   */
  private void setLinksStatus() {
    NetworkModel model = (NetworkModel) this.model;
    boolean isLink = false;
    if (model != null) {
      if (model.getNetworkElement() != null) {
        if (model.getNetworkElement().getTopFrame()!=null) {
          isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
        }
      }
    }
    // The CO device picture never acts as a link, whatever the model says.
    l_GraphicsCODevice.setLinkingEnabled(false);
    for (int i=0; i<100; i++) {
      // Null checks guard against slots cleared by destroy.
      if (l_GraphicsCPEDevices[i] != null) {
        l_GraphicsCPEDevices[i].setLinkingEnabled(isLink);
      }

      if (l_CPELinks[i] != null) {
        l_CPELinks[i].setLinkingEnabled(isLink);
      }
    }
  }

  /**
   * Builds the navigation command that both the link label and the device icon of each slot fire
   * when clicked.
   */
  private void setLinksActionCommand(NetworkModel model) {
    String navigate = "navigate:";
    String delim = ":";
    int i;

    if (model.isNodeAccessible(NodeConfig.CO)) {
      // The NE part of the command is attached when the local node is the CO, and peer otherwise.
      String ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" :
          "peer";
      // Same slot range as refreshFromModel; nothing is set when the CO is not accessible, so old
      // commands stay.
      for (i = model.getPair().getAttached().getFirstIndexOfHSL() - 1; i < model.getPair().getAttached().getCPECount(); i++) {
      	String navigateTo;
      	// A disabled or inactive HSL navigates to its own aid, for example navigate:attached:
      	// followed by the aid text.
      	if(model.getPair().getCO().getIHSL(i+1).isDisabled() || 
      			!model.getPair().getCO().getIHSL(i+1).isActive() ){
          navigateTo =  navigate +
                ne + delim + model.getPair().getCO().getIHSL(i + 1).getAid().toString();          
      	}
      	else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null
      			&& model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isIPLoggedIn()){          	
          // A detected CPE that is IP logged in opens its link by identifier; this form has no NE
          // part and wins over the type checks that follow.
          navigateTo = 
          	"navigateToLink" +  delim + model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIdentifier();          
      	}
        else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null
        		&& model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()){          
        	// ML40 or OneAccess CPEs open the ML42 detected-CPE list model for this NE.
        	navigateTo =  navigate +
              ne + delim + "com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPEListModel";          
      	}
        else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null
        		&& model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe() &&
        				!model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()){          
          	// Third-party CPEs that are not ML40 or OneAccess open the third-party list model.
          	navigateTo =  navigate +
                ne + delim + "com.zalvaLix.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel";          
        	}
        else{
          	// Every other case opens the generic detected-CPE list model.
          	navigateTo =  navigate +
                ne + delim + "com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEsListModel";          
      	}
      	
        l_CPELinks[i].setActionCommand(navigateTo);
        l_GraphicsCPEDevices[i].setActionCommand(navigateTo);
      }
    }
  }

  /**
   * Sets each CPE tile's icon pair and tooltip from the detected CPE on its HSL; nothing is done
   * when the CO is not accessible.
   */
  private void setCpesIconsAndToolTip(NetworkModel model) {
  	if(!model.isNodeAccessible(NodeConfig.CO))
  			return;
  	
    String tip = "";
    String tip3RdParty = "";
    String tid = "";
    String ip = "";
    String alarms ="";
    NEModel cardModel = null;
    String repeater = "";
    String ip3RDPartyCpe = "";
    String url3RDPartyCpe = "";
    String description3RDPartyCpe = "";
    String tipML40Cpe = "";
		String tidML40Cpe = "";
		String ipML40Cpe = "";
		String cardTypeML40Cpe = "";

  	// The lower bound comes from the attached node and the upper bound from the CO's CPE count.
  	for (int i = model.getPair().getAttached().getFirstIndexOfHSL() - 1; i < model.getPair().getCO().getCPECount(); i++) {
      // Active HSLs with a detected CPE get full tooltips; all others fall to the else branch,
      // which clears tooltips and sets only icons.
      if (model.isCPEHslActive(i + 1) && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1))!= null) {
      	// Available bandwidth of this HSL, shown in the general tooltip.
      	Integer hslBw = ((COHSL)model.getPair().getCO().getIHSL(i + 1)).getBWAvailable();
      	// Non-repeater HSLs show the NO repeater text; repeaters use the CO's repeater type name
      	// when getCoFedrepn is not null.
      	if(!model.isRepeater(model.getPair().getCO().getIHSL(i+1)))
      		repeater = GlobalResources.getLocalString(COfedRepeatersType.NO);
      	else if(model.getCoFedrepn() != null)
            repeater = GlobalResources.getLocalString(COfedRepeatersType.valueOf(((COHSL)model.getPair().getCO().getIHSL(i + 1)).getCofedrepn()));
        tid = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeTid();
        ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIp();
        // Icon family follows the CPE card model: 50, 58R, 1000 (which uses the 130 icons), 650,
        // or the 60 icons for anything else or a null model.
        cardModel = model.getCpeCardType(i + 1);
        if (cardModel != null) {
          if (NEModel.isModel50(cardModel)) {
            l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE);
          }
          else if (NEModel.isModel58R(cardModel)) {
            l_GraphicsCPEDevices[i].setEnabledIcon(
                UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.
                ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE);
          }
          else if (NEModel.isModel1000(cardModel)) {
            l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.
                                                   ICON_NETWORK_VIEW_NE_130_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.
                ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE);
          }
          else if (NEModel.isModel650(cardModel)) {
            l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.	ICON_NETWORK_VIEW_NE_650_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_650_SMALL_INACCESSIBLE);
          }
          else {
          	l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.	ICON_NETWORK_VIEW_NE_60_SMALL);
            l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
          }
        }
        else {
        	l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
          l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
        }

        // ML40/OneAccess and third-party CPEs override the card-model icon; third-party CPEs use
        // the same picture for enabled and disabled.
        if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()){
          l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
          l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
        }
        else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()){
          l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
          l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
        }

        // Alarm severity comes from the NE manager entry keyed by the CPE's IP, if one exists.
        if (NeMng.getInstance().getNe(ip)!= null) {
          alarms = NeMng.getInstance().getNe(ip).getSeverity();
        }

            // General tooltip fields in order: TID, IP, card type (empty when unknown), repeater,
            // bandwidth and alarms.
            String cType = cardModel == null ? "" :
                cardModel.toString();
              tip = MessageFormat.format(GlobalResources.getLocalString(
                  "NetworkView.CpeTooltipFormat"), tid, ip, cType,  repeater, hslBw, alarms);
            
       // Third-party details are read only when the NE supports that feature.
       if(model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)){
         url3RDPartyCpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyUrl();
         ip3RDPartyCpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyIP();
         if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyDescription() != null){
            description3RDPartyCpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyDescription();
         }
       }
       	// ML40 details are read only when the NE supports ML40 CPEs.
       	if(model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)){
          tidML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40Tid();
          ipML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40IP();
          cardTypeML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40CardType();
        }
			
			 	// With either feature supported, ML40/OneAccess and third-party CPEs get their own
			 	// tooltip and others get the general one; with neither supported, every CPE gets
			 	// the general tooltip.
			 	if(model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY) || model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)){
	        if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()){
			        tipML40Cpe = MessageFormat.format(GlobalResources.getLocalString(
			            "NetworkView.CpeTooltipFormatML40Cpe.ML40Cpe"), tidML40Cpe, ipML40Cpe, cardTypeML40Cpe);
			
			        l_CPELinks[i].setToolTipText(tipML40Cpe);
			        l_GraphicsCPEDevices[i].setToolTipText(tipML40Cpe);
			      }
			      else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()){ 
			      	tip3RdParty = MessageFormat.format(GlobalResources.getLocalString(
					      	   "NetworkView.CpeTooltipFormat3RdParty.3RdParty"), ip3RDPartyCpe, url3RDPartyCpe,  description3RDPartyCpe);
					
					      l_CPELinks[i].setToolTipText(tip3RdParty);
					      l_GraphicsCPEDevices[i].setToolTipText(tip3RdParty);
					    }
			      	else{
			      		l_CPELinks[i].setToolTipText(tip);
			            l_GraphicsCPEDevices[i].setToolTipText(tip);
			      	}	
            }
            else{
            	 l_CPELinks[i].setToolTipText(tip);
                 l_GraphicsCPEDevices[i].setToolTipText(tip);
            }
			
		}
  		else {
             // No tooltip without an active HSL and detected CPE; the icon still follows the
             // detected CPE type, defaulting to the 60 pair.
             l_CPELinks[i].setToolTipText(null);
             l_GraphicsCPEDevices[i].setToolTipText(null);

             if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null && 
            		 model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()){
               l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
               l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
             }
             else if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null && 
            		 model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()){
            	   l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                   l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
             }
             else{
            	 l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
                 l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
             }
    	}
     }
  }

  /**
   * Reads connection details from the model into the instance flags, then re-applies the CO, PC
   * and line icons.
   */
  private void setAttachedGraphicsConnectionState(NetworkModel model) {
    if(model != null && model.getPair() != null){
    // Device model and card-support flags are only updated while the attached node is logged in.
    if (model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
      iconModel = model.getPair().getAttached().getIProductSupport().getModel();
    	// The 23 variant is chosen when MLxx cards are unsupported and the inventory card type is
    	// none of the three listed CHS types.
    	if (!model.getPair().getAttached().getIProductSupport().isSupported(SupportItem.MLxx_CARD ) && 
        		(!model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19) && 
        		!model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) && 
        		!model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19)))
      	isBPL23 = true;
    	if(!model.getPair().getAttached().getIProductSupport().isSupported(SupportItem.SFP_CARD ))
    		isSupportGigaEth = false;
    }
    }
    // Any local config other than CO or RT leaves the previous attachment value.
    if (model.getLocalNodeConfig() == NodeConfig.CO) {
      isCOAttached = true;
    }
    else if (model.getLocalNodeConfig() == NodeConfig.RT) {
      isCOAttached = false;
    }
    // A serial connection switches to laptop and serial-line icons; a disconnected model keeps the
    // last choice.
    if (model.isSerialConnection() && model.isConnected()) {
      isTCPConnect = false;
    }
    else if (model.isTCPConnection() && model.isConnected()) {
      isTCPConnect = true;
    }
    setIconsByConnectionType(isTCPConnect);

    // PC and line pictures appear only when the CO is the attached side and are greyed while
    // disconnected.
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);

    l_GraphicsPCLabelCO.setEnabled(model.isConnected() );
    l_GraphicsLineCO.setEnabled(model.isConnected() );
  }

  private void setNEsGraphicsEnabledState(NetworkModel model) {
    // CO picture and label follow whether the CO node is accessible.
    l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
  }

  private void setInitState() {
    // Resetting to ML1300 makes the CO icon use the Metalight1300 files built from the current BPL
    // and gigabit flags.
    iconModel = NEModel.ML1300;
    l_GraphicsLineCO.setEnabled(false);
    l_GraphicsCODevice.setEnabled(false);
    l_CO.setEnabled(false);
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);
    for (int i = 0; i < 100; i++) {
      p_BorderPanel[i].setVisible(false);
    }
    setIconsByConnectionType(isTCPConnect);
    filter.setEnabled(false);
  }

  /**
   * The parameter shadows the field of the same name; callers pass the field.
   */
  private void setIconsByConnectionType(boolean isTCPConnect) {
    NetworkModel model = (NetworkModel) getModel();

    try {
      for (int i = 0; i < 100; i++) {
        // Only CPE icons that are still null are filled here, so icons chosen by
        // setCpesIconsAndToolTip stay in place; with no model, the 60 icons are used.
        if (l_GraphicsCPEDevices[i].getEnabledIcon() == null) {
        if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i +
            1)).isML40OrOneAccessCpe()) {
        	l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
        }
        else if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i +
            1)).is3RDPartyCpe()) {
        	l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
        }
        else{
          l_GraphicsCPEDevices[i].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
        }
        }

        if (l_GraphicsCPEDevices[i].getDisabledIcon() == null) {
        	if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i +
                    1)).isML40OrOneAccessCpe()) {
          l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
        	}
        	else if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i +
                    1)).is3RDPartyCpe()) {
                l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                	}
          else{
          l_GraphicsCPEDevices[i].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
        }
        }
      }

      // CO icon selection by device model; ML1500 uses the generic NE icons.
      if (iconModel == NEModel.ML1500) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
      }
      else if (iconModel == NEModel.ML3000 ||
               iconModel == NEModel.ML1300 ||
					iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300) {
      	// File names are built from the flags: with isBPL23 true and no gigabit support,
      	// Metalight1300-23.gif and Metalight1300-23_dis.gif are loaded.
      	int bpl = (isBPL23) ? 23 : 19;
      	String giga = (isSupportGigaEth) ? "G" : "";
    		String iconName = "Metalight1300-" + bpl + giga +".gif";
    		String iconNameDis = "Metalight1300-" + bpl + giga + "_dis" + ".gif";
        l_GraphicsCODevice.setEnabledIcon(new ImageIcon(com.dalmetro.pcgui.graphics.ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(com.dalmetro.pcgui.graphics.ResourceLoader.getResource(iconNameDis)));
      }

      else if(iconModel == NEModel.ML100E_E1 || iconModel == NEModel.ML100E1)
      {	
    	 l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
         l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
      }
      else if (NEModel.isModel50(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.
                                          ICON_NETWORK_VIEW_NE_50_BIG);
        l_GraphicsCODevice.setDisabledIcon(UIResources.
                                           ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
      }
      else if (NEModel.isModel58R(iconModel)) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.
                                          ICON_NETWORK_VIEW_NE_58R_BIG);
        l_GraphicsCODevice.setDisabledIcon(UIResources.
             ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
      }
      else if (NEModel.isModel650(iconModel)){
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_650_BIG_INACCESSIBLE);
      }
      // ML 60 CO-attached
      else if (NEModel.isModel60(iconModel) ) {
           	  l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
      }
      else if (iconModel == NEModel.ML130) {
      	// ML130 uses Metalight130 with an optional G, for example Metalight130G.gif when gigabit
      	// is supported.
      	String giga = (isSupportGigaEth) ? "G" : "";
    		String iconName = "Metalight130" + giga + ".gif";
    		String iconNameDis = "Metalight130" + giga + "_dis" + ".gif";
    		l_GraphicsCODevice.setEnabledIcon(new ImageIcon(com.dalmetro.pcgui.graphics.ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(com.dalmetro.pcgui.graphics.ResourceLoader.getResource(iconNameDis)));
      }
      else {
        // Any model not matched above gets the 100E icons.
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
      }

      // TCP shows desktop PC icons; the line icon is the standard pair for ML1500 and the 1300
      // family, and the 100E pair for other models.
      if (isTCPConnect) {
        l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);

        if (iconModel == NEModel.ML1500) {
          l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
          l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
        }
        else if (iconModel == NEModel.ML3000 ||
                 iconModel == NEModel.ML1300  ||
						iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300) {
          l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
          l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
        }
        else {
          l_GraphicsLineCO.setEnabledIcon(UIResources.
                                          ICON_NETWORK_VIEW_PC_LINE_ON_100E);
          l_GraphicsLineCO.setDisabledIcon(UIResources.
                                           ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
        }
      }
      else {
        // Serial connections show laptop and serial-line icons for every device model.
        l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);

        l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
        l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
      }
    }
    catch (Exception exc) {
      // Any exception thrown while choosing icons ends this pass and is only logged, so icons
      // after that point keep their previous values.
      DebugUtil.printStackTrace(exc, 2);
    }
  }

  private void initLabels() {
    // Enabled colour and font are applied to link labels in the CO panel; the disabled colour is
    // applied there and to the CPE tiles.
    setAllLinkLabelsEnabledFG(UIResources.getColorResource(
      "ObjectArea.NetworkView.LinkLabel.FG"), p_COData);
    setAllLinkLabelsDisabledFG(UIResources.getColorResource(
      "ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource(
		   "ObjectArea.NetworkView.LabelDisabled.FG"), p_CPEList);
    setAllLinkLabelsFont(UIResources.getFontResource(
      "ObjectArea.NetworkView.LinkLabel.FONT"), p_COData);
  }

  /**
   * Component initialization.
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // The view grid puts p_system in column 0 and the CPE area in column 1, which takes all extra
    // width.
    this.setLayout(gridBagLayout1);
    p_graphics.setOpaque(false);
    p_graphics.setLayout(gridBagLayout2);
    p_CPEs.setOpaque(false);

    p_CPEs.setLayout(gridBagLayout4);
    p_CPEList.setOpaque(false);
    p_CPEList.setLayout(flowLayout2);
    scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    // No horizontal scrolling, so tiles stay inside the 385-pixel preferred width and the flow
    // layout wraps them into rows.
    scroll.setHorizontalScrollBarPolicy(JScrollPane.
                                        HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setViewportView(p_CPEs);
    scroll.getViewport().setOpaque(false);
    scroll.setOpaque(false);
    p_CPEs.setPreferredSize(new Dimension(385, 340));
    flowLayout2.setAlignment(FlowLayout.LEFT);
    p_system.setOpaque(false);

    l_GraphicsPCLabelCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
    l_GraphicsPCLabelCO.setLinkingEnabled(false);

    l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));

    l_GraphicsLineCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
    l_GraphicsLineCO.setActionCommand("");

    l_GraphicsLineCO.setLinkingEnabled(false);
    l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
    l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);

    p_system.setLayout(gridBagLayout4);
    p_labelPanel.setOpaque(false);

    // Item order defines the filter index saved in the model, and the texts are the strings
    // filter_actionPerformed compares against.
    filter.addItem(GlobalResources.getLocalString(
        "NetworkView.Filter.ViewAll"));
    filter.addItem(GlobalResources.getLocalString(
        "NetworkView.Filter.ViewEnabled"));
    filter.addItem(GlobalResources.getLocalString(
        "NetworkView.Filter.ViewDisabled"));
    filter.addItem(GlobalResources.getLocalString(
        "NetworkView.Filter.ViewAlarmed"));

    p_COData.setOpaque(false);

    filter.setMinimumSize(new Dimension(122, 19));

    p_COData.setRequestFocusEnabled(true);

    // The filter reacts through the adapter, which calls back into filter_actionPerformed.
    networkViewFilterActionAdapter = new NetworkView_filter_actionAdapter(this);
    filter.addActionListener(networkViewFilterActionAdapter);

    p_system.add(p_graphics,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
    p_COData.addFilterCpe(filter);
    p_system.add(p_COData,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));

    // p_graphics rows: PC picture at the top, the line below it, the CO device next, then the
    // alarm icon and CO label.
    p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0,
        0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(2, 0, 0, 0), 0, 0));
    p_graphics.add(p_labelPanel,
                   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 0, 0, 0), 0, 0));
    p_labelPanel.add(l_coAlarmIcon, null);
    p_labelPanel.add(l_CO, null);

    p_graphics.add(l_GraphicsLineCO,
                   new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
                                          GridBagConstraints.EAST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
    p_graphics.add(l_GraphicsCODevice,
                   new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTH,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));

    // The negative left inset pulls the CPE area 5 pixels toward the CO column.
    this.add(scroll,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(7, -5, 0, 0), 0, 0));
    // Initial placement of the list in the scroll content; setCPEPanel moves it between here and
    // the view.
    p_CPEs.add(p_CPEList,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(11, 0, 0, 0), 0, 0));
    this.add(p_system,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.VERTICAL,
                                    new Insets(10, 8, 19, 6), 0, 0));
  }

  /**
   * Recursively sets the disabled colour on every FieldLabel under c, visiting children from last
   * to first; a matched label is not searched further.
   */
  public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
    Component comp;

    int i = c.getComponentCount();
    while (i-- > 0) {
      comp = c.getComponent(i);
      if (comp instanceof FieldLabel) {
        ( (FieldLabel) comp).setDisabledForeground(color);
      }
      else if (comp instanceof Container) {
        setAllFieldLabelsDisabledColor(color, (Container) comp);
      }
    }
  }

  /**
   * Same recursive walk, enabling or disabling every ActionLabel found.
   */
  public static void setAllActionLabelsEnabled(boolean enabled, Container c) {
    Component comp;

    int i = c.getComponentCount();
    while (i-- > 0) {
      comp = c.getComponent(i);
      if (comp instanceof ActionLabel) {
        ( (ActionLabel) comp).setEnabled(enabled);
      }
      else if (comp instanceof Container) {
        setAllActionLabelsEnabled(enabled, (Container) comp);
      }
    }
  }

  /**
   * Same recursive walk, setting the enabled foreground of every LinkLabel.
   */
  public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
    Component comp;

    int i = c.getComponentCount();
    while (i-- > 0) {
      comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        ( (LinkLabel) comp).setEnabledForeground(color);
      }
      else if (comp instanceof Container) {
        setAllLinkLabelsEnabledFG(color, (Container) comp);
      }
    }
  }

  /**
   * Same recursive walk, setting the disabled foreground of every LinkLabel.
   */
  private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
    Component comp;

    int i = c.getComponentCount();
    while (i-- > 0) {
      comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        ( (LinkLabel) comp).setDisabledForeground(color);
      }
      else if (comp instanceof Container) {
        setAllLinkLabelsDisabledFG(color, (Container) comp);
      }
    }
  }

  /**
   * Same recursive walk, setting the font of every LinkLabel.
   */
  public static void setAllLinkLabelsFont(Font font, Container c) {
    Component comp;

    int i = c.getComponentCount();
    while (i-- > 0) {
      comp = c.getComponent(i);
      if (comp instanceof LinkLabel) {
        comp.setFont(font);
      }
      else if (comp instanceof Container) {
        setAllLinkLabelsFont(font, (Container) comp);
      }
    }
  }

  /**
   * This method can be overriden in child classes to prevent title change on
   * selection from the tree
   *
   * @return <code>boolean</code> whether the View Title can be changed.
   */
  @Override
  public boolean canChangeTitle() {
    // The view title stays fixed when the tree selection changes.
    return false;
  }

  /**
   * Re-applies tile visibility for the attached node's HSL range from the selected filter text,
   * then saves the filter index in the model.
   */
  void filter_actionPerformed(ActionEvent e) {
    NetworkModel model = (NetworkModel) getModel();
    boolean visible = false;

    if (model != null) {
      if (model.getPair() != null) {
        if (model.getPair().getAttached() != null) {
          for (int i = model.getPair().getAttached().getFirstIndexOfHSL() - 1; i < model.getPair().getAttached().getCPECount(); i++) {
            visible = false;
            // Only HSLs that are disabled or whose site is not STU_R can pass; the rest stay
            // hidden under every filter.
            if (!( (COHSL) model.getPair().getCO().getIHSL(i + 1)).isEnabled() ||
              !( (COHSL) model.getPair().getCO().getIHSL(i + 1)).getSite().equals(
                Site.STU_R)) {
              if (filter.getSelectedItem().equals(GlobalResources.
                  getLocalString("NetworkView.Filter.ViewEnabled"))) {
                if (model.isCPEEnabled(i + 1)) {
                  visible = true;
                }
              }
              else if (filter.getSelectedItem().equals(GlobalResources.
                  getLocalString("NetworkView.Filter.ViewDisabled"))) {
                if (!model.isCPEEnabled(i + 1)) {
                  visible = true;
                }
              }
              else if (filter.getSelectedItem().equals(GlobalResources.
                  getLocalString("NetworkView.Filter.ViewAll"))) {
                visible = true;
              }
              else if (filter.getSelectedItem().equals(GlobalResources.
                      getLocalString("NetworkView.Filter.ViewAlarmed"))) {
                // The alarmed filter needs a detected CPE whose NE entry reports a non-empty
                // severity other than NonAlarmed, compared without case; a severity of nonalarmed
                // keeps the tile hidden.
                if(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null){
                  String ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIp();
                  String alarms =null;
                  if (NeMng.getInstance().getNe(ip)!= null) {
                    alarms = NeMng.getInstance().getNe(ip).getSeverity();
                  }
                  if((alarms != null) && (alarms.length()>0) && alarms.compareToIgnoreCase("NonAlarmed") != 0) {
                    visible = true;
                  }
                }
              }
              else if (filter.getSelectedItem().equals(GlobalResources.
                  getLocalString("NetworkView.Filter.ViewUp"))) {
                if (model.isCPEHslUp(i + 1)) {
                  visible = true;
                }
              }
              else if (filter.getSelectedItem().equals(GlobalResources.
                  getLocalString("NetworkView.Filter.ViewDown"))) {
                if (model.isCPEHslDown(i + 1)) {
                  visible = true;
                }
              }
            }
            // Slots outside the HSL range are not touched by this loop.
            p_BorderPanel[i].setVisible(visible);
          }
          // Saved so refreshFromModel can restore this choice.
          model.setFilterValue(filter.getSelectedIndex());
        }
      }
    }
  }
  
  @Override
public void destroy() {
  	// The listener is removed first, so no filter event can reach arrays that are being cleared.
  	filter.removeActionListener(networkViewFilterActionAdapter);
  	networkViewFilterActionAdapter = null;
  	destroyLabelArray(l_GraphicsCPEDevices);
  	l_GraphicsCPEDevices = null;
  	destroyLabelArray(l_CPELinks);
  	l_CPELinks = null;
  	destroyLabelArray(l_types);
  	l_types = null;
  	destroyLabelArray(l_pairs);
  	l_pairs = null;
  	destroyLabelArray(l_linkStatus);
  	l_linkStatus = null;
  	destroyPanelArray(p_BorderPanel);
  	p_BorderPanel = null;
  	destroyPanelArray(p_LabelPanel);
  	p_LabelPanel = null;
  	destroyLabelArray(l_cpeAlarmIcon);
  	l_cpeAlarmIcon = null;
  	if(p_COData != null){
  		p_COData.removeAll();
  		p_COData = null;
  	}
  	// The base class is torn down last, after this view's own components.
  	super.destroy();
  }
  
  /**
   * Empties each label and clears its slot; each element must be non-null, as the constructor
   * makes them.
   */
  private void destroyLabelArray(JLabel[] array){
  	if(array != null){
  		for(int i=0; i< array.length; i++){
  			array[i].removeAll();
  			array[i] = null;
  		}
  	}
  }
  
  /**
   * Empties each panel and clears its slot, on the same non-null assumption.
   */
  private void destroyPanelArray(JPanel[] array){
  	if(array != null){
  		for(int i=0; i< array.length; i++){
  			array[i].removeAll();
  			array[i] = null;
  		}
  	}
  }

  /**
   * Forwards combo box actions to the owning view's filter handler.
   */
  class NetworkView_filter_actionAdapter
      implements ActionListener {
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

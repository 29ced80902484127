/*
 * Draws a network diagram for one node pair: on the left a PC or laptop icon, a connection line
 * and the CO device with its alarm icon and data panel; on the right a list of up to 128 CPE
 * tiles, one per HSL. A filter combo box hides tiles. The constructor creates every tile and lays
 * the screen out once. setModelObject then shows the tiles in the attached node's HSL range, and
 * refreshFromModel rewrites icons, tooltips, navigation commands, texts and enabled state from the
 * NetworkModel. Array index i always stands for HSL number i + 1. The icon flags set during a
 * refresh persist between calls. destroy nulls the arrays, so no tile-looping method may run after
 * it.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.NotificationCode;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.LinesBorder;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.ActionLabel;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.NetworkModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.MLSupport;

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

public class NetworkView extends ConfigView {

    /**
     * Shared static borders built once per class from color resources. The static block below
     * picks, by index, which of their lines each one draws. Several use the same color but are
     * separate objects, so each can keep its own set of drawn lines. Because they are static,
     * changing one affects every NetworkView.
     */
    public final static LinesBorder borderEnabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2); // Gray
    public final static LinesBorder borderDisabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2); // White
    public final static LinesBorder borderLinkWhite = new LinesBorder(Color.white, 2);
    public final static LinesBorder borderLinkGray = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
    public final static LinesBorder borderTableGray = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
    public final static LinesBorder borderPanelGray = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);

    /**
     * Static colors read once from the resource table. bgCPELink and bgTitleEnabled come from the
     * same key, so they always match.
     */
    public final static Color bgCPELink = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
    public final static Color fgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
    public final static Color fgTitleDisabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
    public final static Color bgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
    public final static Color bgTitleDisabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
    public final static Color color_FieldLabelEnabled = UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

    /**
     * Kept as a field so destroy can remove the exact listener instance that jbInit registered on
     * the filter.
     */
    private NetworkView_filter_actionAdapter networkViewFilterActionAdapter;

    /**
     * Maps an alarm notification code to its table icon; CL, NA and SC all share the NA icon. A
     * code that is not a key returns null, and setting that null on a label clears its icon.
     */
    private HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel p_graphics = new JPanel();
    private JPanel p_system = new JPanel();
    private CustomScrollPane scroll = new CustomScrollPane();
    private JPanel p_CPEs = new JPanel();
    private JPanel p_CPEList = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
    private FieldLabel l_CO = new FieldLabel();
    private ActionLabel l_GraphicsLineCO = new ActionLabel();
    /**
     * Parallel arrays of 128 entries: index i holds the widgets for HSL i + 1. One tile is
     * p_BorderPanel[i], holding the device label above p_LabelPanel[i], which holds the link
     * label. All entries are created in the constructor, so later loops index them without null
     * checks.
     */
    private ActionLabel[] l_GraphicsCPEDevices = new ActionLabel[128];
    private LinkLabel[] l_CPELinks = new LinkLabel[128];
    private ValueLabel[] l_types = new ValueLabel[128];
    private ValueLabel[] l_pairs = new ValueLabel[128];
    private FieldLabel[] l_linkStatus = new FieldLabel[128];
    private JPanel[] p_BorderPanel = new JPanel[128];
    private JPanel[] p_LabelPanel = new JPanel[128];
    private JLabel[] l_cpeAlarmIcon = new JLabel[128];
    private JLabel l_coAlarmIcon = new JLabel();
    private JPanel p_labelPanel = new JPanel();
    private ActionLabel l_GraphicsCODevice = new ActionLabel();
    /**
     * Data panel for the CO side; jbInit hands it the filter combo box through addFilterCpe, so
     * the filter appears inside this panel.
     */
    private NetworkNodePanel p_COData = new NetworkNodePanel(NodeConfig.CO);
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private FlowLayout flowLayout2 = new FlowLayout();
    private DialogComboBox filter = new DialogComboBox();
    /**
     * Connection-state flags kept across refreshes. setAttachedGraphicsConnectionState writes them
     * and setIconsByConnectionType and setInitState read them. When the model gives no clear
     * answer, the last value stays.
     */
    private boolean isCOAttached = true;
    private boolean isTCPConnect = true;
    /**
     * Product family used to pick the CO device icon. setInitState resets it to ML1300, and a
     * refresh with a logged-in attached node replaces it with the attached product's model.
     */
    private NEModel iconModel = NEModel.ML3000;
    /**
     * In the shown class these two flags change in one direction only: isBPL23 can become true and
     * isSupportGigaEth can become false. Neither is reset afterwards, so the chosen icon variant
     * stays for the life of the view.
     */
    private boolean isBPL23 = false;
    private boolean isSupportGigaEth = true;

    static {
        // Runs once when the class loads, before any view exists, so every instance sees the same
        // border sides.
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

    public NetworkView() {
        super(ConfigViewTypeSpecifier.NETWORK);

        // All 128 widgets of every array must exist before jbInit and addLinksImages, which add
        // them to containers. Every border panel shares the single gridBagLayout4 instance, which
        // also lays out p_system and p_CPEs. GridBagLayout keys its constraints by component, so
        // the sharing works.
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

        // Create icons for alarms table.
        icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
        icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
        icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
        icons.put(NotificationCode.CL, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE); // Cleared
        icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE); // N/A
        icons.put(NotificationCode.SC, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE); // Status Change

        // The filter gets four items in jbInit, so with three visible rows its popup scrolls.
        filter.setMaximumRowCount(3);

        // The empty title format is used until a model arrives; setModelObject swaps in the
        // TitleFormat resource.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));

        // Layout comes first, then the tiles. An exception from either is printed and construction
        // continues, so the view may be only partly built.
        try {
            jbInit();
            addLinksImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the component tree is built, because it reaches only FieldLabels already
        // inside this container tree. The disabled foreground becomes the disabled title
        // background color.
        setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
        initLabels();

        // At this point there is no model, so setIconsByConnectionType gives every tile the
        // default small icons. With iconModel set to ML1300, isBPL23 false and isSupportGigaEth
        // true, the CO gets the 1300-family image whose name ends in -19G.gif.
        setInitState();
    }

    /**
     * Only the CO data panel receives version support; the tile list does not use it.
     */
    public void setVersionSupport(MLSupport ver) {
        p_COData.setVersionSupport(ver);
    }

    /**
     * Order matters here. setCpesIconsAndToolTip sets tile icons first, and
     * setAttachedGraphicsConnectionState then calls setIconsByConnectionType, which fills only
     * icons that are still null, so the type-specific icons survive.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        NetworkModel model = (NetworkModel)getModel();

        // With no model, only the superclass refresh has run and every widget keeps its previous
        // state.
        if (model == null) {
            return;
        }
        setLinksActionCommand(model);
        setCpesIconsAndToolTip(model);
        setAttachedGraphicsConnectionState(model);
        setNEsGraphicsEnabledState(model);
        setLinksStatus();

        p_COData.refreshFromModel();

        if (model.isNodeAccessible(NodeConfig.CO)) { // Don't get data from disabled node !

            // More than one CPE puts the tile list inside the scroll pane. Otherwise the list is
            // placed directly in the view, which hides the scroll pane.
            setCPEPanel(model.getPair().getAttached().getCPECount() > 1);

            // The CO severity is first converted to a NotificationCode and then looked up in
            // icons; a code missing from the map yields null and clears the icon.
            l_coAlarmIcon.setIcon(icons.get(NotificationCode.fromAgentEntityStatus(model.getCoAlarmSeverity())));

            filter.setEnabled(true);

            // The range runs from the one-based first HSL index minus one up to, but not
            // including, the CPE count, so the count acts as the highest HSL number. Example: a
            // first index of 1 and a count of 8 visit i = 0 to 7, which is HSL 1 to 8. A first
            // index of 5 with a count of 8 visits only HSL 5 to 8.
            int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1; // zero-based index of the first HSL
            int maxHsl = model.getPair().getAttached().getCPECount(); // HSL count

            for (int i = firstHsl; i < maxHsl; i++) {
                try {
                    // The AID is built per HSL number. A RuntimeException for one HSL is printed
                    // and the loop moves on to the next tile.
                    CEthAid hslAid = CEthAid.Hsl(i + 1); // i:0 ==> HSL:1

                    // There are three cases. Enabled but not active shows the AID with a "(Down)"
                    // suffix and keeps the device enabled. Active shows "NE-via-" plus the AID,
                    // the connected text and the link color. Anything else disables the device,
                    // greys the link and clears the tile's icon and texts.
                    if (model.isCPEEnabled(i+1) && !model.isCPEHslActive(i + 1)) { // CPE enabled, but link down
                        l_GraphicsCPEDevices[i].setEnabled(true);
                        l_CPELinks[i].setText(hslAid.toString() + "(Down)");
                    } else if (l_CPELinks[i] != null && model.isCPEHslActive(i+1) && hslAid != null) {
                        l_CPELinks[i].setText("NE-via-" + hslAid.toString());

                        l_linkStatus[i].setText(GlobalResources.getLocalString("NetworkView.Label.Conn"));

                        l_GraphicsCPEDevices[i].setEnabled(true);
                        l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
                    } else {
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

            // Restores the filter choice saved in the model by filter_actionPerformed, so the
            // user's selection survives a refresh.
            filter.setSelectedIndex(model.getFilterValue());
        } else {
            // With the CO inaccessible, every tile, not only those in the HSL range, is emptied
            // and hidden, and the list leaves the scroll pane.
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
     * The parameter decides where p_CPEList lives. True shows the scroll pane, which wraps p_CPEs,
     * and moves p_CPEList back into p_CPEs. False adds p_CPEList to this view at grid cell (1,0),
     * the same cell the scroll pane uses. A Swing component has only one parent, so that add takes
     * it out of p_CPEs.
     */
    private void setCPEPanel(boolean isCO) {
        scroll.setVisible(isCO);

        if (isCO) {
            p_CPEs.add(p_CPEList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 0, 0, 0), 0, 0));
        } else {
            // Unlike the scroll pane, which sits in the same cell, the list gets no vertical
            // weight and no negative left inset. It therefore keeps its preferred height when
            // placed directly in the view.
            add(p_CPEList, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 0, 0));
        }
    }

    /**
     * Sets the model before touching child panels, because setLinksStatus and later refreshes read
     * it back through the superclass.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        // The real title format is installed even when the new model is null. The early return
        // then skips the child panels.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));

        if (model == null) {
            return;
        }

        p_COData.setModelObject(model);
        setLinksStatus();

        // Tiles are hidden first and then shown only for indexes from the first HSL up to the CPE
        // count. Example: a first index of 1 and a count of 4 show tiles 0 to 3. The loop stops at
        // 128, so a larger count cannot overrun the arrays.
        if (model != null && ((NetworkModel) model).getPair() != null && ((NetworkModel) model).getPair().getAttached() != null) {
            setInitState();
            for (int i = 0; i < 128; i++) {
                p_BorderPanel[i].setVisible(false);
            }

            int maxCpes = (((NetworkModel) model).getPair().getAttached()).getCPECount();
            int firstHsl = ((NetworkModel) model).getPair().getAttached().getFirstIndexOfHSL() - 1;
            for (int i = firstHsl; i < 128; i++) {
                if (i < maxCpes) {
                    p_BorderPanel[i].setVisible(true);
                }
            }
        }
    }

    /**
     * Only HSL numbers for which CEthAid.Hsl returns an AID get a tile in the list. Other indexes
     * keep their widgets, but those are never added, so showing or hiding them changes nothing on
     * screen. Tiles are added in HSL order, and the left-aligned FlowLayout keeps that order.
     */
    private void addLinksImages() {
        for (int i = 0; i < 128; i++) {
            if (CEthAid.Hsl(i + 1) != null) {
                l_CPELinks[i].setText(CEthAid.Hsl(i + 1).toString());

                // Each tile is given a fixed 77 by 35 size on every size property, so the flow
                // layout wraps them into an even grid.
                p_BorderPanel[i].setMaximumSize(new Dimension(77, 35));
                p_BorderPanel[i].setMinimumSize(new Dimension(77, 35));
                p_BorderPanel[i].setPreferredSize(new Dimension(77, 35));
                p_BorderPanel[i].setSize(new Dimension(77, 35));

                p_CPEList.add(p_BorderPanel[i], null);
                p_LabelPanel[i].add(l_CPELinks[i], null);

                // The device icon sits in row 0 and the link label panel in row 1; both span two
                // columns and are centred without stretching.
                p_BorderPanel[i].add(l_GraphicsCPEDevices[i], new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                                     GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                p_BorderPanel[i].add(p_LabelPanel[i], new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            }
        }
    }

    /**
     * CPE labels can be clicked only when the top frame exists and is not in wizard mode. A
     * missing model, network element or frame leaves isLink false.
     */
    private void setLinksStatus() {
        NetworkModel model = (NetworkModel)this.model;
        boolean isLink = false;

        if (model != null && model.getNetworkElement() != null && model.getNetworkElement().getTopFrame() != null) {
            isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
        }

        // The CO device label is never a link, whatever the frame mode.
        l_GraphicsCODevice.setLinkingEnabled(false);

        for (int i = 0; i < 128; i++) {
            if (l_GraphicsCPEDevices[i] != null) {
                l_GraphicsCPEDevices[i].setLinkingEnabled(isLink);
            }

            if (l_CPELinks[i] != null) {
                l_CPELinks[i].setLinkingEnabled(isLink);
            }
        }
    }

    /**
     * Builds one navigation command per HSL and gives the same string to both the link label and
     * the device label. The form is "navigate:" followed by "attached" or "peer", a colon and a
     * target, or "navigateToLink:" followed by a detected CPE identifier. When the CO is not
     * accessible, nothing is written and the labels keep their old commands.
     */
    private void setLinksActionCommand(NetworkModel model) {
        String navigate            = "navigate:";
        String delim               = ":";
        String ne                  = null;
        String navigateTo          = null;
        int firstHsl;

        if (model.isNodeAccessible(NodeConfig.CO)) {
            // "attached" is used when the local node is the CO, otherwise "peer".
            ne = ((model.getLocalNodeConfig() == NodeConfig.CO)
                  ? "attached"
                  : "peer");

            firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
            int hslCount = model.getPair().getAttached().getCPECount();

            for (int i = firstHsl; i < hslCount; i++) {
                // A disabled or inactive HSL navigates to its own AID. An active HSL whose
                // detected CPE is logged in over IP navigates by that CPE's identifier. All others
                // navigate to a detected-CPE list model chosen by CPE type.
                if ((model.getPair().getCO().getIHSL(i + 1).isDisabled()) || (!model.getPair().getCO().getIHSL(i + 1).isActive()))
                {
                    navigateTo = navigate + ne + delim + model.getPair().getCO().getIHSL(i + 1).getAid().toString();
                } else if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isIPLoggedIn()) {
                    navigateTo = "navigateToLink" + delim + model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIdentifier();
                } else {
                    try {
                        model.getPair();
                        model.getPair().getCO();
                        model.getPair().getCO().getIDetectedCPEsList();
                        model.getPair().getCO().getIHSL(i + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: local CO, HSL 2 active, its detected CPE not IP-logged-in and
                    // third-party. The command becomes "navigate:attached:" followed by the
                    // Detected3RdPartyCPEsListModel class name. No detected CPE, or no HSL object,
                    // falls back to DetectedCPEsListModel.
                    IHSL hsl = model.getPair().getCO().getIHSL(i + 1);
                    if (hsl != null) {
                        IDetectedCPE detectedCPe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl);
                        if (detectedCPe != null && detectedCPe.isML40OrOneAccessCpe()) {
                            navigateTo =
                                    navigate +
                                    ne +
                                    delim +
                                    "com.belreNex.pcgui.detectedCpes.model.DetectedML42CPEListModel";
                        } else if (detectedCPe != null && detectedCPe.is3RDPartyCpe() && !detectedCPe.isML40OrOneAccessCpe()) {
                            navigateTo =
                                    navigate +
                                    ne +
                                    delim +
                                    "com.belreNex.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel";
                        } else {
                            navigateTo =
                                    navigate +
                                    ne +
                                    delim +
                                    "com.belreNex.pcgui.detectedCpes.model.DetectedCPEsListModel";
                        }
                    } else {
                        navigateTo =
                                navigate +
                                ne +
                                delim +
                                "com.belreNex.pcgui.detectedCpes.model.DetectedCPEsListModel";
                    }
                }

                l_CPELinks[i].setActionCommand(navigateTo);
                l_GraphicsCPEDevices[i].setActionCommand(navigateTo);
            }
        }
    }

    /**
     * Sets each tile's device icons and tooltips for the HSL range. The whole loop sits in one
     * try, so a RuntimeException at any HSL stops the remaining HSLs as well, unlike the per-tile
     * catch in refreshFromModel.
     */
    private void setCpesIconsAndToolTip(NetworkModel model) {
        try {
            if (!model.isNodeAccessible(NodeConfig.CO)) // Doesn't get data from disabled node!
            {
                return;
            }

            // These values are declared outside the loop. A value that is not reassigned for an
            // HSL keeps the previous HSL's value; alarms, repeater and the third-party description
            // can carry over this way.
            String tip = "";
            String tip3RdParty = "";
            String tid = "";
            String ip = "";
            String alarms = "";
            NEModel cardModel = null;
            String repeater = "";
            String ip3RdParty = "";
            String url3RdParty = "";
            String desc3RdParty = "";

            String tipML40Cpe = "";
            String tidML40Cpe = "";
            String ipML40Cpe = "";
            String cardTypeML40Cpe = "";

            int firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
            int hslCount = model.getPair().getAttached().getCPECount();

            for (int i = firstHsl; i < hslCount; i++) {
                // The full tooltip is built only for an active HSL that has a detected CPE; every
                // other HSL goes to the branch further down.
                if (model.isCPEHslActive(i + 1) && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null) {
                    // Casting to COHSL means the CO's HSL objects must be COHSL instances; any
                    // other type throws, ending the whole loop.
                    Integer hslBw = ((COHSL) model.getPair().getCO().getIHSL(i + 1)).
                                    getBWAvailable();

                    // A non-repeater HSL gets the NO repeater type. A repeater takes its type from
                    // the HSL only when the model also reports a CO fed repeater.
                    if (!model.isRepeater(model.getPair().getCO().getIHSL(i + 1))) {
                        repeater = (COfedRepeatersType.NO).toString();
                    } else if (model.getCoFedrepn() != null) {
                        repeater = ((COHSL) model.getPair().getCO().getIHSL(i + 1)).getCofedrepn().toString();
                    }

                    tid = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeTid();
                    ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIp();

                    // The icon pair is first chosen by the CPE card model, with the 60 icons as
                    // the fallback, including for a null model.
                    cardModel = model.getCpeCardType(i + 1);
                    if (cardModel != null) {
                        if (NEModel.isModel50(cardModel)) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE);
                        } else if (NEModel.isModel58R(cardModel)) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE);
                        } else if (NEModel.isModel1000(cardModel)) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE);
                        } else if (NEModel.isModel650(cardModel) || NEModel.isModel750(cardModel)) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_SMALL_INACCESSIBLE);
                        } else if (NEModel.isModel62xi(cardModel)) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_SMALL_INACCESSIBLE);
                        
                        } else {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
                        }
                    } else {
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
                    }

                    // Runs after the card-model choice, so a detected CPE type overrides it.
                    // isML40OrOneAccessCpe is checked before is3RDPartyCpe, and the third-party
                    // icon is used for both the enabled and disabled states.
                    if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) {
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
                    } else {
                        if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                        }

                    }


                    // The CPE's severity string is found through the network element manager,
                    // keyed by the detected CPE's IP.
                    if (NeMng.getInstance().getNe(ip) != null) {
                        alarms = NeMng.getInstance().getNe(ip).getSeverity();
                    }

                    // A null card model appears as an empty card type in the tooltip.
                    String cType = (cardModel == null) ? "" : cardModel.toString();

                    // Arguments map to format placeholders 0 to 5 in this order: TID, IP, card
                    // type, repeater, available bandwidth, alarms.
                    tip = MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormat"), new Object[] {
                                               tid, ip, cType, repeater, hslBw, alarms});


                    // Third-party and second-CPE-type fields are read only when the network
                    // element supports those items.
                    if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {
                        url3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyUrl();
                        ip3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyIP();
                        if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyDescription() != null) {
                            desc3RdParty = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpe3RdPartyDescription();
                        }
                    }

                    if (model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
                        tidML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40Tid();

                        ipML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40IP();

                        cardTypeML40Cpe = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeML40CardType();
                    }


                    // If either support item is present, an isML40OrOneAccessCpe CPE gets its own
                    // format with TID, IP and card type, and a third-party CPE gets IP, URL and
                    // description. Any other CPE, or an element supporting neither item, gets the
                    // standard tooltip.
                    if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY) || model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
                        if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) { //ML4.0 CPE
                            tipML40Cpe = MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormatML40Cpe.ML40Cpe"), new Object[] {
                                                              tidML40Cpe, ipML40Cpe, cardTypeML40Cpe});
                            l_CPELinks[i].setToolTipText(tipML40Cpe);
                            l_GraphicsCPEDevices[i].setToolTipText(tipML40Cpe);
                        } else { //3RDPARTY CPE
                            if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) {
                                tip3RdParty = MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormat3RdParty.3RdParty"), new Object[] {
                                                                   ip3RdParty, url3RdParty, desc3RdParty});
                                l_CPELinks[i].setToolTipText(tip3RdParty);
                                l_GraphicsCPEDevices[i].setToolTipText(tip3RdParty);
                            } else {
                                l_CPELinks[i].setToolTipText(tip);
                                l_GraphicsCPEDevices[i].setToolTipText(tip);
                            }
                        }
                    } else {
                        l_CPELinks[i].setToolTipText(tip);
                        l_GraphicsCPEDevices[i].setToolTipText(tip);
                    }

                }
                // link down / null
                else {
                    // An inactive HSL or one without a detected CPE loses both tooltips. Its icon
                    // still follows the detected CPE type when one exists, otherwise the 60 icons.
                    l_CPELinks[i].setToolTipText(null);
                    l_GraphicsCPEDevices[i].setToolTipText(null);

                    if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) //ML40 Cpe
                    {
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
                    } else if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) //3RdParty
                    {
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                    } else {
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.out.println("NetworkView.setCpesIconsAndToolTip() error");
            e.printStackTrace();
        }
    }

    // Set PCCO and CO status
    private void setAttachedGraphicsConnectionState(NetworkModel model) {
        // Product model and card flags are read only while the attached node is logged in;
        // otherwise the previous values stay.
        if (model != null && model.getPair() != null && model != null && model.getPair() != null && model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
            iconModel = model.getPair().getAttached().getIProductSupport().getModel();

            // isBPL23 is set when the attached product lacks MLxx_CARD support and its backplane
            // inventory type is known and is none of the three listed chassis types.
            if (!model.getPair().getAttached().getIProductSupport().isSupported(SupportItem.MLxx_CARD)) {
                if (model.getPair().getAttached().getIBPL().getCTypeInventory() != null) {
                    if (!model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19) && !model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) && !model.getPair().getAttached().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19)) {
                        isBPL23 = true;
                    }
                }
            }

            if (!model.getPair().getAttached().getIProductSupport().isSupported(SupportItem.SFP_CARD)) {
                isSupportGigaEth = false;
            }
        }

        // Only CO and RT change isCOAttached. Only a connected serial or TCP link changes
        // isTCPConnect; a disconnected model leaves the last value.
        if (model != null) {
            if (model.getLocalNodeConfig() == NodeConfig.CO) {
                isCOAttached = true;
            } else if (model.getLocalNodeConfig() == NodeConfig.RT) {
                isCOAttached = false;
            }

            if (model.isSerialConnection() && model.isConnected()) {
                isTCPConnect = false;
            } else if (model.isTCPConnection() && model.isConnected()) {
                isTCPConnect = true;
            }
        }

        // Icons must be chosen before visibility and enabled state, which decide which of the
        // chosen icons is shown.
        setIconsByConnectionType(isTCPConnect);

        // The PC icon and line are shown only when the CO is the local node, and are enabled by
        // the model's connection state.
        l_GraphicsPCLabelCO.setVisible(isCOAttached);
        l_GraphicsLineCO.setVisible(isCOAttached);

        if (model != null) {
            l_GraphicsPCLabelCO.setEnabled(model.isConnected());
            l_GraphicsLineCO.setEnabled(model.isConnected());
        }
    }

    // Set enabled state of the CO graphics
    private  void setNEsGraphicsEnabledState(NetworkModel model) {
        // Both the CO device icon and its label follow the CO's accessibility.
        l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
        l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    }

    // Sets the graphics view to its default state: CO line, icon and label
    // disabled, all CPE panels hidden, filter disabled.
    private void setInitState() {

        // Resetting to ML1300 means the CO shows the 1300-family image until a refresh with a
        // logged-in attached node. isCOAttached and isTCPConnect are kept, not reset.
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
     * Tile icons are filled only where still null, so type-specific icons set earlier are kept.
     * With no model, every tile gets the 60 icons. Any exception skips all later steps, including
     * the CO and PC icons, and is only printed.
     */
    private void setIconsByConnectionType(boolean isTCPConnect) {

        NetworkModel model = (NetworkModel) this.getModel();

        try {
            for (int i = 0; i < 128; i++) {
                if (l_GraphicsCPEDevices[i].getEnabledIcon() == null) {
                    if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) { //ML40 CPE
                        l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL);
                    } else {
                        if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) { //3RD Party
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                        } else {
                            l_GraphicsCPEDevices[i].setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL);
                        }
                    }
                }

                if (l_GraphicsCPEDevices[i].getDisabledIcon() == null) {
                    if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).isML40OrOneAccessCpe()) { //ML40 CPE
                        l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE);
                    } else {
                        if (model != null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).is3RDPartyCpe()) { //3RD Party
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL);
                        } else {
                            l_GraphicsCPEDevices[i].setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE);
                        }
                    }
                }
            }

            // CO device icon
            if (iconModel == NEModel.ML1500) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
            } else if (model != null && model.getMetaLightNE() != null && model.getMetaLightNE().getIProductSupport() != null && model.getMetaLightNE().getIProductSupport().isSDU4xx() && iconModel != NEModel.ML230) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_400);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_400);
            } else if (iconModel == NEModel.ML3000 || iconModel == NEModel.ML1300 || iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300) {
                // The file name is built from the flags. Example: isBPL23 false and no gigabit
                // support give BPL 19 and an empty suffix, so the names end in -19.gif and
                // -19_dis.gif.
                int BPL = isBPL23 ? 23 : 19;

                String giga = isSupportGigaEth ? "G" : "";

                String iconName = "Metalight1300-" + BPL + giga + ".gif"; // example: [Metalight1300-23G.gif]
                String iconNameDis = "Metalight1300-" + BPL + giga + "_dis" + ".gif"; // example: [Metalight1300-23G_dis.gif]
                l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));

                l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
            } else if (iconModel == NEModel.ML100E_E1 || iconModel == NEModel.ML100E1) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
            } else if (NEModel.isModel50(iconModel)) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
            } else if (NEModel.isModel58R(iconModel)) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
            } else if (NEModel.isModel650(iconModel) || NEModel.isModel750(iconModel)) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_BIG_INACCESSIBLE);
            }else if (NEModel.isModel62xi(iconModel)) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG_INACCESSIBLE);    
            } else if (NEModel.isModel60(iconModel) || NEModel.isModel740(iconModel)) {
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
            } else if (iconModel == NEModel.ML130) {
                String giga = isSupportGigaEth ? "G" : "";
                
                // The same scheme without a backplane number: with gigabit support the names end
                // in 130G.gif and 130G_dis.gif, otherwise in 130.gif and 130_dis.gif.
                String iconName = "Metalight130" + giga +".gif"; 
                String iconNameDis = "Metalight130" + giga + "_dis" + ".gif";
       
                l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
                l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
            } else if (NEModel.isModel500(iconModel)) {
                // Only the enabled icon is replaced here; the disabled icon keeps whatever was set
                // before.
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_530_BIG);
            } else {
                // Default icons
                l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
                l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
            }

            // PC-Link on CO
            if (isTCPConnect) {
                // A TCP link shows the PC icon; its line icon depends on the product family, with
                // the 100E pair as the fallback. A serial link always shows the laptop and serial
                // line.
                l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
                l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);

                if (iconModel == NEModel.ML1500) {
                    l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                    l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
                } else if (iconModel == NEModel.ML3000 || iconModel == NEModel.ML1300 || iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300) {
                    l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                    l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
                } else {
                    l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
                    l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
                }
            } else {
                l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
                l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);

                l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
                l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
            }
        } catch (Exception exc) {
            DebugUtil.printStackTrace(exc, 2);
        }
    }

    /**
     * Link label colors and font are applied only to the CO data panel. The CPE list gets only the
     * disabled foreground, since its labels are enabled per tile by the model.
     */
    private void initLabels() {

        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COData);

        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);
        // Controlled by 'Model' -> not enabled at Attached View!
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_CPEList);

        setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COData);

    }

    /**
     * Builds the fixed layout. p_system sits in cell (0,0) and keeps its width. The scroll pane
     * sits in cell (1,0), takes all extra space and overlaps p_system by 5 pixels. Inside
     * p_graphics, the rows from the top are the PC icon, the line, the CO device, and the alarm
     * icon with the CO label.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        p_graphics.setOpaque(false);
        p_graphics.setLayout(gridBagLayout2);
        p_CPEs.setOpaque(false);
        p_CPEs.setLayout(gridBagLayout4);
        p_CPEList.setOpaque(false);
        flowLayout2.setHgap(2);
        p_CPEList.setLayout(flowLayout2);
        scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setOpaque(false);
        scroll.setPreferredSize(new Dimension(395, 350));
        scroll.setMinimumSize(new Dimension(395, 350));
        // The tall preferred height of the CPE panel gives the scroll pane room for many rows of
        // tiles.
        p_CPEs.setPreferredSize(new Dimension(230, 1300));
        p_CPEs.setMinimumSize(new Dimension(230, 300));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        scroll.setViewportView(p_CPEs);
        // Adding p_CPEs to the viewport again replaces its view with the same panel, so the
        // viewport still holds only p_CPEs.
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
        l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);

        p_system.setLayout(gridBagLayout4);
        p_labelPanel.setOpaque(false);
        // Item order sets the indexes stored in the model by filter_actionPerformed: 0 all, 1
        // enabled, 2 disabled, 3 alarmed.
        filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"));
        filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"));
        filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"));
        filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"));

        p_COData.setOpaque(false);
        filter.setMinimumSize(new Dimension(122, 19));
        p_COData.setRequestFocusEnabled(true);
        networkViewFilterActionAdapter = new  NetworkView_filter_actionAdapter(this);
        filter.addActionListener(networkViewFilterActionAdapter);
        p_system.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_COData.addFilterCpe(filter);
        p_system.add(p_COData, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                                  , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        p_graphics.add(p_labelPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                           , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_labelPanel.add(l_coAlarmIcon, null);
        p_labelPanel.add(l_CO, null);
        p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
                                                               , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsCODevice, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                                                 , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_CPEs.add(p_CPEList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 0, 0, 0), 0, 0));
        this.add(p_system, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10, 8, 2, 6), 0, 0));
        this.add(scroll, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, -5, 0, 0), 0, 0));
    }

    /**
     * Walks the container tree depth-first, children in reverse order. A FieldLabel gets the color
     * and is not searched further; any other container is searched recursively.
     */
    public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
        Component comp = null;
        int i = c.getComponentCount();
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof FieldLabel) {
                ((FieldLabel)comp).setDisabledForeground(color);
            } else if (comp instanceof Container) {
                setAllFieldLabelsDisabledColor(color, (Container)comp);
            }
        }
    }

    /**
     * Same walk as the helper above, setting the enabled state of every ActionLabel found; a
     * matched label's own children are not visited.
     */
    public static void setAllActionLabelsEnabled(boolean b, Container c) {
        Component comp = null;
        int i = c.getComponentCount();
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof ActionLabel) {
                ((ActionLabel)comp).setEnabled(b);
            } else if (comp instanceof Container) {
                setAllActionLabelsEnabled(b, (Container)comp);
            }
        }
    }

    /**
     * Same walk, setting the enabled foreground of each LinkLabel under the given container.
     */
    public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
        Component comp = null;
        int i = c.getComponentCount();
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel)comp).setEnabledForeground(color);
            } else if (comp instanceof Container) {
                setAllLinkLabelsEnabledFG(color, (Container)comp);
            }
        }
    }

    /**
     * Same walk, setting the disabled foreground of each LinkLabel under the given container.
     */
    private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
        Component comp = null;
        int i = c.getComponentCount();
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel)comp).setDisabledForeground(color);
            } else if (comp instanceof Container) {
                setAllLinkLabelsDisabledFG(color, (Container)comp);
            }
        }
    }

    /**
     * Same walk, setting the font of each LinkLabel found.
     */
    public static void setAllLinkLabelsFont(Font font, Container c) {
        Component comp = null;
        int i = c.getComponentCount();
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel)comp).setFont(font);
            } else if (comp instanceof Container) {
                setAllLinkLabelsFont(font, (Container)comp);
            }
        }
    }

    public boolean canChangeTitle() {
        return false;
    }

    /**
     * Runs on every filter action and sets visibility only for tiles in the HSL range; tiles
     * outside it are left as they are. Choices are matched by comparing the selected item with the
     * localized strings, so item texts and lookups must come from the same resources.
     */
    void filter_actionPerformed(ActionEvent e) {
        NetworkModel model = (NetworkModel)this.getModel();
        boolean visible = false;
        int firstHsl, hslCount;

        if (model != null && model.getPair() != null && model.getPair().getAttached() != null) {
            firstHsl = model.getPair().getAttached().getFirstIndexOfHSL() - 1;
            hslCount = model.getPair().getAttached().getCPECount();

            for (int i = firstHsl; i < hslCount; i++) { // Enabled HSLs at the STU_R site are never shown
                visible = false;

                // A tile can become visible only if its HSL is disabled or not at the STU_R site;
                // otherwise it stays hidden under every choice.
                if ((!((COHSL) model.getPair().getCO().getIHSL(i + 1)).isEnabled()) ||
                    (!((COHSL) model.getPair().getCO().getIHSL(i + 1)).getSite().equals(Site.STU_R))) {
                    if (filter.getSelectedItem().
                            equals(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"))) {
                        if (model.isCPEEnabled(i+1))
                        {
                            visible = true;
                        }
                    } else if (filter.getSelectedItem().
                               equals(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"))) {
                        if (!model.isCPEEnabled(i+1))
                        {
                            visible = true;
                        }
                    } else if (filter.getSelectedItem().
                               equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"))) {
                        visible = true;
                    } else if (filter.getSelectedItem().
                               equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"))) {
                        if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)) != null) {
                            String ip = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i + 1)).getDetectedCpeIp();
                            String alarms = null;

                            if (NeMng.getInstance().getNe(ip) != null) {
                                alarms = NeMng.getInstance().getNe(ip).getSeverity();
                            }

                            // Alarmed means the CPE's severity string exists, is not empty and is
                            // not "NonAlarmed", ignoring case. A CPE that is not detected, or not
                            // known to the manager, stays hidden.
                            if (alarms != null && (alarms.length() > 0) && (alarms.compareToIgnoreCase("NonAlarmed") != 0)) {
                                visible = true;
                            }
                        }

                    }
                    else if (filter.getSelectedItem().
                             equals(GlobalResources.getLocalString("NetworkView.Filter.ViewUp"))) {
                        if (model.isCPEHslUp(i + 1)) {
                            visible = true;
                        }
                    } else if (filter.getSelectedItem().
                               equals(GlobalResources.getLocalString("NetworkView.Filter.ViewDown"))) {
                        if (model.isCPEHslDown(i + 1)) {
                            visible = true;
                        }
                    }
                }

                p_BorderPanel[i].setVisible(visible);
            }

            // Saved so refreshFromModel can restore the same choice later.
            model.setFilterValue(filter.getSelectedIndex());
        }
    }

    /**
     * The listener is removed first so no filter event can reach the arrays after they are nulled.
     * The superclass cleanup runs last.
     */
    public void destroy() {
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
        
        if (p_COData != null) {
            p_COData.removeAll();
            p_COData = null;
        }
                
        super.destroy();
    }
    
    /**
     * Clears each label's children and drops the reference. Every entry must be non-null, which
     * the constructor ensures for all 128.
     */
    private void destroyLabelArray(JLabel[] array)
    {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i].removeAll();
				array[i] = null;
			}
		}
    }
    
    /**
     * Same cleanup for panels: removeAll detaches each panel's children, such as a tile's device
     * label and label panel.
     */
    private void destroyPanelArray(JPanel[] array)
    {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i].removeAll();
				array[i] = null;
			}
		}
    }

    /**
     * Forwards filter combo box actions to filter_actionPerformed on the view it was built with.
     */
    class  NetworkView_filter_actionAdapter implements ActionListener {
        NetworkView adaptee;

        NetworkView_filter_actionAdapter(NetworkView adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.filter_actionPerformed(e);
        }
    }
    
}

package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Configuration view that shows the PWE/CES setup of the two selected PE devices, NE1 and NE2,
 * side by side. A shared label column sits on the left and one value column for each NE sits
 * beside it. Where the two NEs differ, the value cell is painted colorMismatche.
 */
public class LogicalConnectivityDSX1PWESetupView extends ConfigView {

    /**
     * Holds the label column and both NE value panels. It is the viewport content of the scroll
     * pane, so all three scroll together.
     */
    private final JPanel panelBottomDsx1PweSetup = new JPanel( new FlowLayout() );

    public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);

    public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this);

    private static final int HEIGHT_DESCRIPTION = 30;

    public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

    private Color colorMismatche = Color.yellow;

    private final Color colorWhite = Color.white;

    private static final int WIDTH_COLUMN_PANEL = 65;

    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

    // PWE Protocol
    private static final int COLUMN_PWE_PROTOCOL = 0;

    // CES load type
    private static final int COLUMN_CES_LOAD_TYPE = 1;

    // CES Jitter buffer size
    private static final int COLUMN_CES_JBUF_SIZE = 2;

    // PWE Re-timing
    private static final int COLUMN_PWE_RETIMING = 3;

    // PWE VID
    private static final int COLUMN_PWE_VLAN_ID = 4;

    // PWE VLAN TAGGED
    private static final int COLUMN_PWE_VLAN_TAGGED_MEMBERS = 5;

    // PWE VLAN UNTAGGED
    private static final int COLUMN_PWE_VLAN_UNTAGGED_MEMBERS = 6;

    // PWE COS
    private static final int COLUMN_PWE_COS = 7;

    // PWE TOS
    private static final int COLUMN_PWE_TOS = 8;

    // PWE MANAGEMENT IP
    private static final int COLUMN_PWE_OWN_IP = 9;

    // PWE MANAGEMENT MAC
    private static final int COLUMN_OWN_MAC = 10;

    // PWE MANAGEMENT UDP SA
    private static final int COLUMN_UDP_SA = 11;

    // Java reference to Logical Connectivity view it self
    private final TDMConnectionView logicalViewParanet;

    /**
     * These are resolved once, when the class loads, so a locale change after that is not
     * reflected in the "(Frames)" and "(Bytes)" suffixes.
     */
    private static final String FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
    private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");

    /**
     * @param newLogicalViewParanet the parent logical connectivity view
     */
    public LogicalConnectivityDSX1PWESetupView(TDMConnectionView newLogicalViewParanet) {
        // Any exception from jbInit is only printed. The view is still constructed, possibly with
        // a partly built layout.
        super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.TitleFormat"));
        this.logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the outer layout: the scroll pane at grid row 0 takes all extra height (weighty 1.0),
     * and the button strip at grid row 2 keeps its preferred height (weighty 0.0).
     * setSetupTabPanel must run last, because it fills panelBottomDsx1PweSetup, which is already
     * inside the scroll pane.
     */
    private void jbInit() throws Exception {

        FlowLayout flowLayout1 = new FlowLayout();
        JPanel panelButtonBottom = new JPanel();
        JPanel panelButton0 = new JPanel();
        JPanel panelButton1 = new JPanel();
        JPanel panelButton2 = new JPanel();

        CustomScrollPane scrollBottomPanel = new CustomScrollPane();

        this.setLayout(new GridBagLayout());
        panelButtonBottom.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomDsx1PweSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(10);
        panelBottomDsx1PweSetup.setOpaque(true);
        panelBottomDsx1PweSetup.setLayout(new GridBagLayout());

        // Initiate the scroll panel
        scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
        // The viewport is made transparent so that the dialog background set on
        // panelBottomDsx1PweSetup shows through.
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomDsx1PweSetup);
        scrollBottomPanel.getViewport().add(panelBottomDsx1PweSetup);

        panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButton0.setLayout(new GridBagLayout());
        panelButton1.setLayout(new GridBagLayout());
        panelButton2.setLayout(new GridBagLayout());

        // Grid size dimensions
        panelButton0.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelButton0.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelButton1.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
        panelButton1.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
        panelButton2.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
        panelButton2.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));

        // Add the controls to the bottom button panel
        panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Add the scroll panel
        this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Add the bottom panel
        this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Initiate all components
        setSetupTabPanel();
    }

    /**
     * Functioon that we use to set up the layout of the panels.
     * Those come with the labels and visual interface.
     * Note: It does not fill up the panels with values.
     *         when a new table was pressed, the setSetupValuesNe() is invoked to do so.
     */
    public void setSetupTabPanel() {

        //----------------------------------------------------------------------------------------------
        // Initiate all the right column panel
        String[] columnsSetupTable = { GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEProtocol"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.CESPayload"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.CESJitterBuffer"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWERetiming"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanID"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanTaggedMembers"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEVlanUnTaggedMembers"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWECos"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWETos"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEOwnIp"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEOwnMAC"),
                GlobalResources.getLocalString("LogicalConnectivityDSX1PWESetupView.ColumnsTable.PWEUdspSa") };

        // Set the label of the columns panel
        columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
        // The row positions of these labels are the row indices used by setValueText and
        // setValueLabelBackground in setSetupValuesNe and clearValues. Reordering the array moves
        // the labels but not the values.
        columnsPanel.setColumnsFields(columnsSetupTable);
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        // Initiate the two sub panels as values table
        panelNE1SetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
        // Each NE panel gets one value column (index 0) with one row per label. That is why the
        // callers pass column 0 as locate.
        panelNE2SetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);

        // Set all panel of label options
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        // The label column takes its height from the NE1 panel so that the label rows line up with
        // the value rows. This only works after initLabelsInTables has sized NE1, so these lines
        // must stay below it. The width 65 is the same number as WIDTH_COLUMN_PANEL.
        columnsPanel.setPreferredSize(new Dimension(65, panelNE1SetupParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(65, panelNE1SetupParamaters.getPreferredSize().height));
        panelNE1SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
        panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelNE2SetupParamaters.setColumnsFields(columnsSetupTable);
        panelNE2SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        //----------------------------------------------------------------------------------------------

        // Add the column paneland two sub panels for NE1 and NE2
        panelBottomDsx1PweSetup.add(columnsPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBottomDsx1PweSetup.add(panelNE1SetupParamaters,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The 20-pixel left inset visually separates the NE2 column from the NE1 column.
        panelBottomDsx1PweSetup.add(panelNE2SetupParamaters,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    }

    /**
     * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Re-reads both NE columns from the model after the base class has refreshed.
        refresh();
    }

    public void refresh() {
        // The model is cast without a check, so it must be a MultiNeDSx1ConnectionTreeModel or
        // this throws ClassCastException. With no model nothing is redrawn and the old values
        // stay.
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
        if (model == null)
            return;

        // Set the values of the panels correspondingly
        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
            setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
        // locate 0 is the only value column the panels were built with.
        setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
    }

    /**
     * @see com.talnoTec.pcgui.view.ConfigView#setModelObject()
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }

    public IMetaLightNE getMetaLightNE() {
        // Reads the model field directly rather than through getModel, so it throws
        // NullPointerException if no model has been set.
        return model.getMetaLightNE();
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Formats a DSX1 id label, for example 3 becomes "3(DSX1-1-3)". A null or non-Integer value
     * returns "".
     */
    public String setECIDValue(Object value) {
        String id = "";
        if (value != null && value instanceof Integer)
            id = value + "(DSX1-1-" + value + ")";
        return id;
    }

    /**
     * @param key - NE1/NE2 PE device in the node selected
     * @param neIndex 1 to fill the NE1 panel, otherwise the NE2 panel is filled
     * @param locate What column to update in the panel
     */
    public void setSetupValuesNe(String key, int neIndex, int locate) {
        // Fills one NE column and colours the cells that differ from the other NE. The other NE's
        // values are read only for comparison; the only cells of the other panel that change are
        // row 1 (frames, NE1 pass) and row 2 (jitter buffer, NE1 pass).
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
        // The target column is emptied before the model check, so with no model the column is left
        // blank rather than stale.
        clearValues(neIndex);

        if (model == null)
            return;

        // Get the names of the NE1 & NE2 PE devices
        String neKey1 = "";
        String neKey2 = "";
        if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null)
            neKey1 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
        else
            clearValues(1);
        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
            neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
        else
            clearValues(2);

        // Set the color of the column being filled back to white (NE2 also when none is selected)
        if (neIndex == 1) {
            panelNE1SetupParamaters.setValueLabelBackground(1, 0, this.colorWhite);
            panelNE1SetupParamaters.setValueLabelBackground(0, 0, this.colorWhite);
            panelNE1SetupParamaters.setValueLabelBackground(3, 0, this.colorWhite);
            panelNE1SetupParamaters.setValueLabelBackground(2, 0, this.colorWhite);
            panelNE1SetupParamaters.setValueLabelBackground(11, 0, this.colorWhite);
        }
        if (neIndex != 1 || neKey2.length() == 0) {
            panelNE2SetupParamaters.setValueLabelBackground(1, 0, this.colorWhite);
            panelNE2SetupParamaters.setValueLabelBackground(0, 0, this.colorWhite);
            panelNE2SetupParamaters.setValueLabelBackground(3, 0, this.colorWhite);
            panelNE2SetupParamaters.setValueLabelBackground(2, 0, this.colorWhite);
            panelNE2SetupParamaters.setValueLabelBackground(11, 0, this.colorWhite);
        }

        // Check what NE1/NE2 chosen
        if (neIndex == 1) {

            //----------------------------------------------------------------------------------------
            // From model get the parameters of the first ces loadSize:
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
            // Row 1 shows either bytes or frames. On the NE1 side, when both are present, the
            // frames text is written second and is the one displayed.
            if (loadSizeBytes == null && loadSizeFrames == null)
                panelNE1SetupParamaters.setValueText(1, locate, "");
            else if (loadSizeBytes != null) {
                panelNE1SetupParamaters.setValueText(1, locate, loadSizeBytes.intValue() + " (" + this.BYTES_STRING + ")");

                // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
                Integer loadSizeBytes2 = model.getCESSystemLoadSizeBytes(neKey2);
                // A byte-size difference colours only the NE1 cell. A frame-size difference
                // colours the row-1 cell in both panels.
                if (loadSizeBytes2 != null && !loadSizeBytes.equals(loadSizeBytes2))
                    panelNE1SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
            }
            if (loadSizeFrames != null) {
                panelNE1SetupParamaters.setValueText(1, locate, loadSizeFrames.intValue() + " (" + this.FRAMES_STRING + ")");

                // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
                Integer loadSizeFrames2 = model.getCESSystemLoadSizeFrames(neKey2);
                if (loadSizeFrames2 != null && !loadSizeFrames.equals(loadSizeFrames2)) {
                    panelNE1SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                    panelNE2SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                }
            }

            // Get the parameter of the CES Jitter buffer size
            Object cesJBufsize = model.getCESJBufSize(neKey1);
            // The jitter buffer value is localised and followed by the localised unit label. null
            // gives an empty cell.
            panelNE1SetupParamaters.setValueText(2, locate, ((cesJBufsize == null) ? "" : GlobalResources.getLocalString(cesJBufsize) + " " + GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs")));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object cesJBufsize2 = model.getCESJBufSize(neKey2);
            // A jitter buffer mismatch is flagged only when both NEs report a value.
            if (cesJBufsize2 != null && cesJBufsize != null && !cesJBufsize.equals(cesJBufsize2)) {
                this.panelNE2SetupParamaters.setValueLabelBackground(2, locate, this.colorMismatche);
                this.panelNE1SetupParamaters.setValueLabelBackground(2, locate, this.colorMismatche);
            }

            // From model get the parameters PWE Protocol
            Object pweProtocol = model.getPweProtocol(neKey1);
            panelNE1SetupParamaters.setValueText(0, locate, (pweProtocol == null) ? "" : GlobalResources.getLocalString(pweProtocol));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object pweProtocol2 = model.getPweProtocol(neKey2);
            // Here the NE2 value is compared against NE1 without a null check on NE1. If NE1 has
            // no protocol but NE2 has one, the cell is coloured; if NE2 has none, it is not.
            if (pweProtocol2 != null && !pweProtocol2.equals(pweProtocol)) {
                panelNE1SetupParamaters.setValueLabelBackground(0, locate, this.colorMismatche);
            }

            // From model get the parameters PWE Re-timing
            Object pweRetiming = model.getPweRetiming(neKey1);
            panelNE1SetupParamaters.setValueText(3, locate, (pweRetiming == null) ? "" : GlobalResources.getLocalString(pweRetiming));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object pweRetiming2 = model.getPweRetiming(neKey2);
            if (pweRetiming2 != null && !pweRetiming2.equals(pweRetiming)) {
                panelNE1SetupParamaters.setValueLabelBackground(3, locate, this.colorMismatche);
            }

            // PWE COS
            Integer pweCos = model.getPweCos(neKey1);
            // COS, TOS, IP and MAC are displayed only and are never compared between the NEs.
            panelNE1SetupParamaters.setValueText(7, locate, (pweCos == null) ? "" : pweCos);

            // PWE TOS
            Integer pweTos = model.getPweTos(neKey1);
            panelNE1SetupParamaters.setValueText(8, locate, (pweTos == null) ? "" : pweTos);

            // PWE Own IP
            String pweOwnIp = model.getPweOwnIp(neKey1);
            panelNE1SetupParamaters.setValueText(9, locate, (pweOwnIp == null) ? "" : pweOwnIp);

            // PWE Own MAC
            String pweOwnMac = model.getPweOwnAMac(neKey1);
            panelNE1SetupParamaters.setValueText(10, locate, (pweOwnMac == null) ? "" : pweOwnMac);

            // PWE UDP SA
            Integer pweUdpSa = model.getPweUdpSa(neKey1);
            panelNE1SetupParamaters.setValueText(11, locate, (pweUdpSa == null) ? "" : pweUdpSa);

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Integer pweUdpSa2 = model.getPweUdpSa(neKey2);
            // For the UDP source address, a value present on only one NE counts as a mismatch, as
            // does a different value. When both are null, the cell is not coloured.
            if (pweUdpSa != null && pweUdpSa2 != null) {
                if (!pweUdpSa.equals(pweUdpSa2))
                panelNE1SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }
            else if (pweUdpSa != null && pweUdpSa2 == null) {
                panelNE1SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }
            else if (pweUdpSa == null && pweUdpSa2 != null) {
                panelNE1SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }

            // Get the PWE VLAN ID
            IVLAN vlanPwe = model.getPWEVLAN(neKey1);
            panelNE1SetupParamaters.setValueText(4, locate, (vlanPwe == null) ? "" : vlanPwe.getVID());

            // Check the VLAN Tagged members of the pweVLAN
            // Check the VLAN Un-Tagged members of the pweVLAN
            if (vlanPwe != null) {
                CAid[] portTag = vlanPwe.getPorts();
                CAid[] portUnTag = vlanPwe.getUntaggedPorts();
                // A null port array shows as empty. A non-null array is rendered as a
                // comma-separated list.
                panelNE1SetupParamaters.setValueText(5, locate, (portTag == null) ? "" : getPortListAsRenderer(portTag));
                panelNE1SetupParamaters.setValueText(6, locate, (portUnTag == null) ? "" : getPortListAsRenderer(portUnTag));
            }
            //----------------------------------------------------------------------------------------
        }
        else {

            //----------------------------------------------------------------------------------------
            // From model get the parameters of the first ces loadSize:
            Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
            Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
            // On the NE2 side bytes take precedence over frames, because of the else-if; on the
            // NE1 side frames win.
            if (loadSizeBytes != null) {
                panelNE2SetupParamaters.setValueText(1, locate, loadSizeBytes.intValue() + " (" + this.BYTES_STRING + ")");

                // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
                Integer loadSizeBytes1 = model.getCESSystemLoadSizeBytes(neKey1);
                // A byte-size difference found from NE2 colours the row-1 cell in both panels.
                if (loadSizeBytes1 != null && !loadSizeBytes.equals(loadSizeBytes1)) {
                    panelNE2SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                    panelNE1SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                }
            }
            else if (loadSizeFrames != null) {
                panelNE2SetupParamaters.setValueText(1, locate, loadSizeFrames.intValue() + " (" + this.FRAMES_STRING + ")");

                // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
                Integer loadSizeFrames1 = model.getCESSystemLoadSizeFrames(neKey1);
                // A frame-size difference found from NE2 colours only the NE2 cell.
                if (loadSizeFrames1 != null && !loadSizeFrames.equals(loadSizeFrames1)) {
                    panelNE2SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                    panelNE2SetupParamaters.setValueLabelBackground(1, locate, this.colorMismatche);
                }
            }
            else {
                panelNE2SetupParamaters.setValueText(1, locate, "");
            }

            // Get the parameter of the CES Jitter buffer size
            Object cesJBufsize = model.getCESJBufSize(neKey2);
            panelNE2SetupParamaters.setValueText(2, locate, ((cesJBufsize == null) ? "" : GlobalResources.getLocalString(cesJBufsize) + " " + GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs")));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object cesJBufsize1 = model.getCESJBufSize(neKey1);
            // Both sides must have a jitter buffer value for the mismatch colour to be applied;
            // only the NE2 cell is coloured.
            if (cesJBufsize1 != null && cesJBufsize != null && !cesJBufsize.equals(cesJBufsize1)) {
                panelNE2SetupParamaters.setValueLabelBackground(2, locate, this.colorMismatche);
                panelNE2SetupParamaters.setValueLabelBackground(2, locate, this.colorMismatche);
            }

            // From model get the parameters PWE Protocol
            Object pweProtocol = model.getPweProtocol(neKey2);
            panelNE2SetupParamaters.setValueText(0, locate, (pweProtocol == null) ? "" : GlobalResources.getLocalString(pweProtocol));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object pweProtocol1 = model.getPweProtocol(neKey1);
            // On the NE2 side, protocol and re-timing are flagged only when both NEs have a value,
            // unlike the NE1 side.
            if (pweProtocol1 != null && (pweProtocol != null) && !pweProtocol.equals(pweProtocol1)) {
                panelNE2SetupParamaters.setValueLabelBackground(0, locate, this.colorMismatche);
            }

            // From model get the parameters PWE Re-timing
            Object pweRetiming = model.getPweRetiming(neKey2);
            panelNE2SetupParamaters.setValueText(3, locate, (pweRetiming == null) ? "" : GlobalResources.getLocalString(pweRetiming));

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Object pweRetiming1 = model.getPweRetiming(neKey1);
            if (pweRetiming1 != null && (pweRetiming != null) && !pweRetiming.equals(pweRetiming1)) {
                panelNE2SetupParamaters.setValueLabelBackground(3, locate, this.colorMismatche);
            }

            // PWE COS
            Integer pweCos = model.getPweCos(neKey2);
            panelNE2SetupParamaters.setValueText(7, locate, (pweCos == null) ? "" : pweCos);

            // PWE TOS
            Integer pweTos = model.getPweTos(neKey2);
            panelNE2SetupParamaters.setValueText(8, locate, (pweTos == null) ? "" : pweTos);

            // PWE Own IP
            String pweOwnIp = model.getPweOwnIp(neKey2);
            panelNE2SetupParamaters.setValueText(9, locate, (pweOwnIp == null) ? "" : pweOwnIp);

            // PWE Own MAC
            String pweOwnMac = model.getPweOwnAMac(neKey2);
            panelNE2SetupParamaters.setValueText(10, locate, (pweOwnMac == null) ? "" : pweOwnMac);

            // PWE UDP SA
            Integer pweUdpSa2 = model.getPweUdpSa(neKey2);
            panelNE2SetupParamaters.setValueText(11, locate, (pweUdpSa2 == null) ? "" : pweUdpSa2);

            // In case that the values we see, are on the both panels of NE1 & NE2, compare their values
            Integer pweUdpSa1 = model.getPweUdpSa(neKey1);
            // Same rule as on the NE1 side: a UDP source address on only one NE, or different on
            // both, colours the NE2 cell.
            if (pweUdpSa1 != null && pweUdpSa2 != null) {
                if (!pweUdpSa1.equals(pweUdpSa2))
                panelNE2SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }
            else if (pweUdpSa1 != null && pweUdpSa2 == null) {
                panelNE2SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }
            else if (pweUdpSa1 == null && pweUdpSa2 != null) {
                panelNE2SetupParamaters.setValueLabelBackground(11, locate, this.colorMismatche);
            }

            // Get the PWE VLAN ID
            IVLAN vlanPwe = model.getPWEVLAN(neKey2);
            panelNE2SetupParamaters.setValueText(4, locate, (vlanPwe == null) ? "" : vlanPwe.getVID());

            // Check the VLAN Tagged members of the pweVLAN
            // Check the VLAN Un-Tagged members of the pweVLAN
            if (vlanPwe != null) {
                CAid[] portTag = vlanPwe.getPorts();
                CAid[] portUnTag = vlanPwe.getUntaggedPorts();
                panelNE2SetupParamaters.setValueText(5, locate, (portTag == null) ? "" : getPortListAsRenderer(portTag));
                panelNE2SetupParamaters.setValueText(6, locate, (portUnTag == null) ? "" : getPortListAsRenderer(portUnTag));
            }
            //----------------------------------------------------------------------------------------
        }
        // End of switching and selecting NE1 / NE2
    }

    /**
     *          GET THE PORT LIST IN EXTERNAL PORT FORMAT AS A STRING
     * @return The string message representing the list of ports
     */
    private String getPortListAsRenderer(CAid[] aids) {
        // hsl is never assigned, so only the last return is reached. The result is the non-null
        // port AIDs joined by ", ", for example [a, null, b] gives "a, b", and an array of nulls
        // gives "".
        CAid hsl = null;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < aids.length; i++) {
            if (aids[i] == null) continue;
            if (buff.length() > 0) buff.append(", ");
            buff.append(aids[i].toString());
        }
        if (hsl != null && buff.length() > 0)
            return (MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"), new Object[] { buff, hsl }));
        if (hsl != null) return "(" + hsl.toString() + ")";
        return buff.toString();
    }

    /**
     * Empty the values of a specific panel on the view of the frame.
     * This is for a specific panel, that match the NE1/NE2 that was sent as parameter to the function.
     * @param neIndex
     */
    public void clearValues(int neIndex) {
        if (neIndex == 1) {
            panelNE1SetupParamaters.setValueText(0, 0, "");
            panelNE1SetupParamaters.setValueText(1, 0, "");
            panelNE1SetupParamaters.setValueText(2, 0, "");
            // Row 3 (re-timing) also has its tooltip cleared, unlike the other rows.
            panelNE1SetupParamaters.setValueTextAndValueToolTip(3, 0, "");
            panelNE1SetupParamaters.setValueText(4, 0, "");
            panelNE1SetupParamaters.setValueText(5, 0, "");
            panelNE1SetupParamaters.setValueText(6, 0, "");
            panelNE1SetupParamaters.setValueText(7, 0, "");
            panelNE1SetupParamaters.setValueText(8, 0, "");
            panelNE1SetupParamaters.setValueText(9, 0, "");
            panelNE1SetupParamaters.setValueText(10, 0, "");
            panelNE1SetupParamaters.setValueText(11, 0, "");

            // Set the color of the column back to white
            panelNE1SetupParamaters.setBackground(Color.white);
        }
        else {
            panelNE2SetupParamaters.setValueText(0, 0, "");
            panelNE2SetupParamaters.setValueText(1, 0, "");
            panelNE2SetupParamaters.setValueText(2, 0, "");
            panelNE2SetupParamaters.setValueTextAndValueToolTip(3, 0, "");
            panelNE2SetupParamaters.setValueText(4, 0, "");
            panelNE2SetupParamaters.setValueText(5, 0, "");
            panelNE2SetupParamaters.setValueText(6, 0, "");
            panelNE2SetupParamaters.setValueText(7, 0, "");
            panelNE2SetupParamaters.setValueText(8, 0, "");
            panelNE2SetupParamaters.setValueText(9, 0, "");
            panelNE2SetupParamaters.setValueText(10, 0, "");
            panelNE2SetupParamaters.setValueText(11, 0, "");

            // Set the color of the column back to white
            panelNE2SetupParamaters.setBackground(Color.white);
        }
    }

}

/*
 * Fills a one-column table of labelled values that describes one MLP, the PFU port that powers it
 * and that PFU unit, for the topology test dialog. The constructor builds the table once, with a
 * header label for each column constant, inside a scroll pane. setValues then takes an MLP AID and
 * reads the MLP from the dialog model, its near-end line from the model or the network element,
 * and the matching PFU and PFU monitoring line from the network element. It writes each value into
 * its row, with "N/A" for missing data. clearValues resets every row when there is no MLP or no
 * line data to show.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A Swing panel that the topology test dialog refreshes through setValues or clearValues. Every
 * write goes to value column 0 of panelMLPParameters.
 */
public class TopologyMLPTablePanel extends JPanel {

    /**
     * Inner panel that holds the label table and is set as the scroll pane's view, so the table
     * scrolls as one block.
     */
    private final JPanel panelMLP = new JPanel(new FlowLayout());

    private ConfigView parentView=new ConfigView();

    /**
     * The label table itself. Its rows are indexed by the COLUMN_ constants below, and it has one
     * value column.
     */
    public LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);

    /**
     * Placeholder for any missing value. The three section header rows (0, 11 and 26) get an empty
     * string instead, so they stay blank rather than showing "N/A".
     */
    private final static String EMPTY = "N/A";

    /**
     * Used both as the grid row when the table is added to panelMLP and as the value column index
     * in some setValueText calls. It has the same value as the literal 0 used elsewhere.
     */
    private static final int LOCATE = 0;

    /**
     * Each COLUMN_ constant is a row index into the header array built in setMLPTablel, so their
     * order must match that array exactly. Indices 0 to 10 describe the MLP and its near-end line.
     */
    private static final int COLUMN_MLP_PORT_INFO = 0;

    private static final int COLUMN_MLP_AID = 1;

    private static final int COLUMN_OPER_STATE = 2;

    private static final int COLUMN_MLP_STATUS = 3;

    private static final int COLUMN_MLP_DUO = 4;

    private static final int COLUMN_MLP_ADUO = 5;

    private static final int COLUMN_MLP_SNR = 6;

    private static final int COLUMN_MLP_EWL = 7;

    private static final int COLUMN_MLP_ATTN = 8;

    private static final int COLUMN_MLP_ERR = 9;

    private static final int COLUMN_MLP_PBO = 10;

    /**
     * Indices 11 to 25 describe the PFU port that feeds this MLP, starting with a section header
     * row.
     */
    private static final int COLUMN_PFU_PORT_INFO = 11;

    private static final int COLUMN_PFU_PORT = 12;

    private static final int COLUMN_PFU_PORT_STATUS = 13;

    private static final int COLUMN_PFU_PORT_PWR_STATUS = 14;

    private static final int COLUMN_PFU_PORT_PWR_REQUEST = 15;

    private static final int COLUMN_PFU_PORT_PWR_DS = 16;

    private static final int COLUMN_PFU_RC_DS = 17;

    private static final int COLUMN_PFU_PORT_CURR = 18;

    private static final int COLUMN_CURRENT_DURING_TEST = 19;

    private static final int COLUMN_PFU_PORT_VO = 20;

    private static final int COLUMN_PFU_PORT_VOP = 21;

    private static final int COLUMN_PFU_PORT_VON = 22;

    private static final int COLUMN_PFU_PORT_UNB = 23;

    private static final int COLUMN_PFU_PORT_FLT = 24;

    private static final int COLUMN_PFU_PORT_FLTIME = 25;

    /**
     * Indices 26 to 39 describe the PFU unit, starting with a section header row.
     * COLUMN_PFU_DESCRIPTION is the last index and bounds the clearing loops.
     */
    private static final int COLUMN_PFU_UNIT_INFO = 26;

    private static final int COLUMN_PFU = 27;

    private static final int COLUMN_PFU_STATUS_LED = 28;

    private static final int COLUMN_PFU_UP_TIME = 29;

    private static final int COLUMN_PFU_CARD_TYPE = 30;

    private static final int COLUMN_PFU_HW_VER = 31;

    private static final int COLUMN_PFU_SW_VER = 32;

    private static final int COLUMN_PFU_VOLTAGE = 33;

    private static final int COLUMN_PFU_POWER_A = 34;

    private static final int COLUMN_PFU_POWER_B = 35;

    private static final int COLUMN_PFU_REFERENCE_VOLTAGE = 36;

    private static final int COLUMN_PFU_TEMPERATURE = 37;

    private static final int COLUMN_PFU_FAN_SPEED = 38;

    private static final int COLUMN_PFU_DESCRIPTION = 39;

    /**
     * Maps a status letter from the PFU (status LED or per-port status) to an alarm icon for the
     * table. A letter outside these four keys yields a null icon from get.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    /**
     * Nominal voltage text per PFU card type, looked up with the inventory card type. Card types
     * outside this map give a null value in the voltage row.
     */
    private static final HashMap<CardType, String> type;
    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);

        type = new HashMap<CardType, String>();
        type.put(CardType.PFU_8, "120V");
        type.put(CardType.PFU_8E, "60V");
    }

    /**
     * Any exception from building the layout is only printed, so the panel may then be shown
     * partly built.
     */
    public TopologyMLPTablePanel() {
        try {
            jbInit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout: panelMLP uses GridBagLayout with the dialog background colour, gets the
     * table added, and is wrapped in a scroll pane with a 130x130 minimum size.
     */
    private void jbInit() throws Exception {
        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        this.setLayout(new GridBagLayout());
        panelMLP.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(10);
        panelMLP.setOpaque(true);
        panelMLP.setLayout(new GridBagLayout());

        // Adds the header labels and the table into panelMLP before panelMLP is placed in the
        // scroll pane.
        setMLPTablel(); // fill table with columns

        scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);
        scrollBottomPanel.getViewport().add(panelMLP);
        // The scroll pane sits in grid row 1 with weight 1.0 in both directions but fills only
        // horizontally.
        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                           , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                                           , new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Creates one labelled row per entry of the header array. The array index of each entry is the
     * row that the matching COLUMN_ constant addresses, so adding or moving a row means changing
     * both together.
     */
    public void setMLPTablel() {

        String columnsSetupTable[] = {
        		  GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAID"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnOperState"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPStatus"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPDuo"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAduo"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPSnr"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPEql"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAttn"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPErr"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPPbo"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_STATUS"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_STATUS"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_REQUEST"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_DS"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_RC_DS"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_CURR"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_CURRENT_DURING_TEST"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VOP"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VON"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_UNB"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLT"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLTIME"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_STATUS_LED"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_UP_TIME"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_CARD_TYPE"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_HW_VER"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_SW_VER"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_VOLTAGE"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_A"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_B"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_REFERENCE_VOLTAGE"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_TEMPERATURE"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_FAN_SPEED"),
                  GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_DESCRIPTION")
        };

        // Sizes the table from the array length (40 rows) with one value column.
        panelMLPParameters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);

        panelMLPParameters
                .setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));
        panelMLPParameters.setColumnsFields(columnsSetupTable);

        // Gives the section header rows a light grey background. The label text is compared with a
        // leading space added to the localized name, which matches how the header text is compared
        // here. The XR239 keys from the HOP panel are also checked; they only match if their
        // localized text equals a row's header text.
        for (int i = 0; i < panelMLPParameters.getLabelsColumns().length; i++) {
            if (panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"))
                  ||  panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"))
                  ||  panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"))
                  ||  panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))
                  ||  panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))) {
                panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
            }
        }
        // Both value labels and header labels get a 1-pixel border in the entity table frame
        // colour.
        panelMLPParameters.setValueLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                                               1);
        panelMLPParameters.setColumnLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                                                1);
        // The table goes in grid column 1, row LOCATE, and stretches horizontally.
        panelMLP.add(panelMLPParameters, new GridBagConstraints(1, LOCATE, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Shows the MLP whose AID is value2, which must be a CAid or the cast throws. If the model has
     * no MLP for it, or no line data can be found, every row is cleared. Otherwise the MLP rows
     * are written first, then the PFU rows, which depend on the PFU port string held by the MLP.
     */
    public void setValues(MetaLightNE ne, TopologyTestDialogModel model, Object value2) {

        String mlpStatus;
        int j;
        int port = 0;
        SRULine line = null;
        PFU pfu = null;

        // Looks up the MLP in the dialog model. A null result sends control to clearValues at the
        // end.
        MLP mlp = model.getMlp((CAid) value2);
        if (mlp != null) {
            String operState = EMPTY;
            // Starting status text, which is the localized operational status. It is replaced
            // below when a current rate exists or the MLP is syncing.
            mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));

            // Line data cached in the model is preferred. The network element is asked only when
            // the model has none.
            SRULine lines[] = model
                    .getLineData(mlp.getAid()); /// obtain line from the Model, or from NE
            if (lines == null) {

                // Refreshes the network element's line data for just this AID, then reads the
                // lines back. If they are still null, the whole table is cleared.
                ne.getSruLineSet().refreshLineData(new CAid[]{(CAid) value2}, true, false);
                lines = ne.getSruLineSet().getSRULine(mlp.getAid());

            }
            if (lines != null) {
                // Keeps the near-end entry and skips null slots. If several entries are near-end,
                // the last one wins. If none is, line stays null and rows 6 to 10 show N/A.
                for (int count = 0; count < lines.length; count++) {
                    if (lines[count] != null) {
                        if (lines[count].getLocation().equals(TerminationPoint.NEND)) {
                            line = lines[count];
                        }
                    }
                }

                //// ---------------------For Displaying in 'MLP Panel' ---------------------------
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PORT_INFO, 0, "");

                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, 0, mlp.getAid() != null ? mlp.getAid() : EMPTY);

                // The first matching state wins in this order: test, loopback, tone, test access,
                // TDR, maintenance, then enabled or disabled. So an MLP under test shows the test
                // state even if it is also in loopback.
                if (mlp.isTested()) {
                    operState = "TopologyTestDialogContent.Suspended_Test";
                } else if (mlp.isLoopbackOperated()) {
                    operState = "TopologyTestDialogContent.Suspended_Lpbk";
                } else if (mlp.isToneOperated()) {
                    operState = "TopologyTestDialogContent.Suspended_Tone";
                } else if (mlp.isInTestAccess()) {
                    operState = "TopologyTestDialogContent.Suspended_TestAccess";
                } else if (mlp.isTDROperated()) {
                    operState = "TopologyTestDialogContent.Suspended_TDR";
                } else if (mlp.isMaintenance()) {
                    operState = "PrimaryState.Suspended";
                } else if (mlp.isEnabled()) {
                    operState = "MLPView.PrimaryStateEnabled";
                } else {
                    operState = "MLPView.PrimaryStateDisabled";
                }

                // operState holds a resource key, which is localized only here.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, 0, GlobalResources.getLocalString(operState));


                // With a known rate, the operational status text is used as a format pattern with
                // the rate filled in. That result is then wrapped in the MLU status format, with 1
                // if the MLP is protected and 0 if not.
                if (mlp.getCurrentRate() != null) {
                    String status = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp))
                            , mlp.getCurrentRate());
                    mlpStatus = MessageFormat
                            .format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status,
                                    MLPStatus.isProtected(mlp) ? new Integer(1) : new Integer(0));
                } else {
                    // Without a rate, the SYNC and TRYSYNC states both show the
                    // try-sync-without-rate text. Other states keep the plain localized status set
                    // at the start.
                    if (MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) || MLPStatus.getOperationalStatus(mlp)
                            .equals(MLPStatus.TRYSYNC)) {
                        mlpStatus = GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE);
                    }
                }
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, 0, mlpStatus);

                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, 0, mlp.getDuo() != null ? mlp.getDuo() : EMPTY);

                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, 0, mlp.getAduo() != null ? mlp.getAduo() : EMPTY);

                // Clears the PFU port section header so it reads as a heading, not a value.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, 0, "");

                // Shows the raw PFU port string from the MLP. The same string is parsed below and
                // compared with the PFU monitoring lines.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, 0,  mlp.getPFUPort() != null ? mlp.getPFUPort() : EMPTY);

                if (line != null) {

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, 0,  line.getSnrm()!= null ? line.getSnrm() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, 0, line.getEwl()!= null ? line.getEwl() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, 0, line.getAttn()!= null ? line.getAttn() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, 0,  line.getCrc()!= null ? line.getCrc() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PBO, 0,  line.getPbo()!= null ? line.getPbo() : EMPTY);

                } else {

                    // No near-end line, so the line rows from SNR through PBO (6 to 10) are set to
                    // N/A.
                    for (j = COLUMN_MLP_SNR; j <= COLUMN_MLP_PBO; j++) {
                        panelMLPParameters.setValueText(j, LOCATE, EMPTY);
                    }
                }

                /////////// ------------------ PFU Line ----------------------
                int number = 0;

                // Parses the PFU port string as dash-separated parts, where part 1 is the PFU
                // number and part 2 is the port. For example "P-2-5" gives number 2 and port 5. A
                // null string or "NONE" in any case leaves both at 0, which means no PFU. The
                // string needs at least three parts, and the Integer constructor throws on a part
                // that is not a number.
                String st_pfu = mlp.getPFUPort();
                if (st_pfu != null && !(st_pfu.equalsIgnoreCase("NONE"))) {
                    String[] splitPFU = st_pfu.split("-");
                    String pfuNumber = splitPFU[1];
                    String pfuPort = splitPFU[2];
                    number = new Integer(pfuNumber);
                    port = new Integer(pfuPort);
                }
                // Number 0 skips the search, so pfu stays null and the whole PFU section shows
                // N/A.
                if (number != 0) {
                    int pfuCount = ne.getPFUCount();
                    for (int i = 1; i <= pfuCount; i++) {
                        PFU pfu1 = ne.getPFU(i);
                        // The PFU is taken only if slot i matches the parsed number and that PFU
                        // is enabled. A disabled PFU is treated the same as no PFU.
                        if (pfu1 != null && pfu1.isEnabled() && i == number) {
                            pfu = pfu1;
                        }
                    }
                }

                ///// ---------------------For Displaying in 'PFU Panel' ---------------------------

                if (pfu != null) {

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, 0, pfu.getAID() != null ? pfu.getAID() : EMPTY);

                    // The remote-control dipswitch value is turned into a string and mapped to a
                    // BoolOnOff display value.
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, 0, pfu.getRemoteControlDipswitch() != null ?
                                    ParseUtil.valueOfEnum(BoolOnOff.class, String.valueOf(pfu.getRemoteControlDipswitch())) : EMPTY);

                    // The status LED letter picks an icon from the icons map. A null letter shows
                    // the not-available icon.
                    panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, 0, pfu.getStatusLED() != null ? icons.get(pfu.getStatusLED()): UIResources.ICON_ALARM_NA_TABLE);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, 0,
                    pfu.getCTypeInventory() != null ? pfu.getCTypeInventory() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, 0, pfu.getUpTime() != null ? pfu.getUpTime() : EMPTY);

                    // The voltage row is taken from the inventory card type through the type map,
                    // for example PFU_8 gives "120V".
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_VOLTAGE, 0,
                            pfu.getCTypeInventory() != null ? type.get(pfu.getCTypeInventory()) : EMPTY);


                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, 0, pfu.getPowerA() != null ? pfu.getPowerA() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, 0, pfu.getPowerB() != null ? pfu.getPowerB() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_REFERENCE_VOLTAGE, 0, pfu.getReferenceVoltage() != null ? pfu.getReferenceVoltage() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, 0, pfu.getTemperature() != null ? pfu.getTemperature() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_FAN_SPEED, 0, pfu.getFanSpeed() != null ? pfu.getFanSpeed() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, 0, pfu.getDescription() != null ? pfu.getDescription() : EMPTY);

                    // Empty hardware or software version strings count as missing and show N/A,
                    // like null.
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, 0,
                    pfu.getHWVersion() != null && !pfu.getHWVersion().equals("") ? pfu.getHWVersion() : EMPTY);

                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, 0,  pfu.getSWVersion() != null && !pfu.getSWVersion().equals("") ? pfu.getSWVersion() : EMPTY);


                    /////-------------------------   pfu port----------------

                    if (port != 0) {
                        // Per-port rows are filled only when a port number was parsed. They read
                        // the port status icon and the operational, command and dipswitch values
                        // as BoolOnOff text.
                        panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, 0, pfu.getStatus(port)!= null ? icons.get (pfu.getStatus(port)) : UIResources.ICON_ALARM_NA_TABLE);

                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, 0, pfu.getOperational (port)!= null ?
                                ParseUtil.valueOfEnum(BoolOnOff.class,pfu.getOperational (port)) : EMPTY);

                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, 0, pfu.getCommands( port)!= null ?
                                ParseUtil.valueOfEnum(BoolOnOff.class,pfu.getCommands( port)) : EMPTY);

                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, 0, pfu.getDipswitches(port) != null ?
                                ParseUtil.valueOfEnum(BoolOnOff.class,pfu.getDipswitches(port)) : EMPTY);
                    } else {
                        // No port number, so rows 13 to 16 are cleared. The port status row is an
                        // icon row, so it gets the not-available icon and the rest get N/A.
                        for (int i = COLUMN_PFU_PORT_STATUS; i <= COLUMN_PFU_PORT_PWR_DS; i++) {
                            if (i == COLUMN_PFU_PORT_STATUS) {
                                panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, 0, UIResources.ICON_ALARM_NA_TABLE);
                            } else {
                                panelMLPParameters.setValueText(i, 0, EMPTY);
                            }
                        }
                    }

                    /////-------------------PFU Port Monitoring ---------
                    PFULine pfuLines[] = pfu.getLineMonitoring().getLineData();
                    // Monitoring rows 18 to 25 are set to N/A first, so they stay N/A when no
                    // monitoring line matches the port.
                    for (j = COLUMN_PFU_PORT_CURR; j <= COLUMN_PFU_PORT_FLTIME; j++) {
                        panelMLPParameters.setValueText(j, 0, EMPTY);
                    }
                    if (pfuLines != null) {
                        for (int i = 0; i < pfuLines.length; i++) {
                            // Matches on the full port string from the MLP, not on the parsed port
                            // number, so the two must use the same text form. If no entry matches,
                            // the monitoring columns stay N/A.
                            if ((pfuLines[i].getPort().toString()).equals(mlp.getPFUPort())) {

                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, 0, pfuLines[i].getCurr() != null ? pfuLines[i].getCurr() : EMPTY);

                                // Once the MLP's test has completed, the current measured on this
                                // port is stored in the MLP's current history under its test
                                // source. So this call changes the MLP object as well as the
                                // display.
                                if (mlp.isTestCompleted()){
                                    mlp.setCurrentHistory(mlp.getLntestsrc(),pfuLines[i].getCurr());
                                }
                                // The current-during-test row is always set to N/A here, even when
                                // a matching line is found.
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, 0, EMPTY);

                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VOP, 0, pfuLines[i].getVop() != null ? pfuLines[i].getVop() : EMPTY);

                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VON, 0, pfuLines[i].getVon() != null ? pfuLines[i].getVon() : EMPTY);

                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO, 0, pfuLines[i].getVo() != null ? pfuLines[i].getVo() : EMPTY);

                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_UNB, 0, pfuLines[i].getUnb()!= null ? pfuLines[i].getUnb() : EMPTY);

                                //- Display Value ACT(LST): OFF(CLR) / OFF(CLR)--------
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT, 0,  GlobalResources.getLocalString(pfuLines[i].getFlt()) +"/"+ GlobalResources.getLocalString(pfuLines[i].getLastFlt()));

                                // The last fault time is passed through localization when present,
                                // and shows N/A when null.
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLTIME, 0, pfuLines[i].getLastTime() != null ?  GlobalResources.getLocalString(pfuLines[i].getLastTime()) : EMPTY);
                            }

                        }
                    } else {
                        for (j = COLUMN_PFU_PORT_CURR; j <= COLUMN_PFU_PORT_FLTIME; j++) {
                            panelMLPParameters.setValueText(j, 0, EMPTY);
                        }
                    }

                    // The configured card type, compared by its TL1 value, chooses which pair of
                    // numbers goes into the VO row's label text. Card types other than PFU_8 and
                    // PFU_8E leave that label as it was.
                    if (pfu.getCTypeConfig() != null) {
                        if (pfu.getCTypeConfig().getTl1value().equals(CardType.PFU_8.getTl1value())) {
                            panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO, MessageFormat.format(GlobalResources
                                    .getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"), "228"
                                    , "257"));
                        } else if (pfu.getCTypeConfig().getTl1value().equals(CardType.PFU_8E.getTl1value())) {
                            panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO, MessageFormat.format(GlobalResources
                                    .getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"), "104"
                                    , "122"));
                        }
                    }


                } else {

                    // No PFU was found, so rows 13 to 39 are reset. Rows 11 and 12 were already
                    // written from the MLP above. The two icon rows get the not-available icon,
                    // the unit header is blanked, and the rest show N/A.
                    for (int i = COLUMN_PFU_PORT_STATUS; i <= COLUMN_PFU_DESCRIPTION; i++) {
                        if (i == COLUMN_PFU_PORT_STATUS) {
                            panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, 0, UIResources.ICON_ALARM_NA_TABLE);
                        } else if (i == COLUMN_PFU_STATUS_LED) {
                            panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, 0, UIResources.ICON_ALARM_NA_TABLE);
                        } else if (i == COLUMN_PFU_UNIT_INFO) {
                            panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UNIT_INFO, 0, "");
                        } else {
                            panelMLPParameters.setValueText(i, 0, EMPTY);
                        }
                    }
                }

            } else {
                // The MLP exists but no line data came from the model or the network element, so
                // nothing is shown for it.
                clearValues();
            }
        } else {
            // value2 did not name an MLP in the model.
            clearValues();
        }
    }

    /**
     * Resets all 40 rows. It is used by setValues when there is nothing to show and can also be
     * called directly.
     */
    public void clearValues() {
        for (int i = COLUMN_MLP_PORT_INFO; i <=COLUMN_PFU_DESCRIPTION  ; i++) {
            // Rows 14 and 28 in this loop? No: rows 13 and 28 hold icons, not text, so they get
            // the not-available icon instead of "N/A".
            if (i == COLUMN_PFU_PORT_STATUS) {
                panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, 0, UIResources.ICON_ALARM_NA_TABLE);
            } else if (i == COLUMN_PFU_STATUS_LED) {
                panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, 0, UIResources.ICON_ALARM_NA_TABLE);
            } else {
                // The three section header rows are blanked, and every other row shows N/A.
                if (i == COLUMN_MLP_PORT_INFO || i == COLUMN_PFU_PORT_INFO || i == COLUMN_PFU_UNIT_INFO) {
                    panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE, "");
                } else{
                    panelMLPParameters.setValueText(i, 0, EMPTY);
                }
            }
        }
    }

}

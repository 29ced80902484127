/*
 * Shows one MLP, its PFU power port and its PFU unit as forty labelled rows in a single value
 * table inside a scroll pane. The table is built once at construction from localized headers, and
 * three section-header rows are shaded gray. setValues finds the MLP by access identifier in the
 * test dialog model and picks its near-end line data. It then parses the MLP's PFU port string to
 * locate the PFU unit and port on the network element, and writes each value or "N/A" into the row
 * named by a COLUMN_ constant. clearValues resets every row; setValues falls back to it when the
 * MLP or its line data cannot be found.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.BoolOnOff;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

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
 * The panel's own state is the table and its holder panel; setValues and clearValues write only
 * into panelMLPParameters, and the static maps are read-only after class loading.
 */
public class TopologyMLPTablePanel extends JPanel {

    private final JPanel panelMLP = new JPanel(new FlowLayout());
    private ConfigView parentView;
    /**
     * Created while the field initialisers run, before parentView has been assigned, so the table
     * receives null; parentView is not set anywhere in this class. The field is public, so outside
     * code can reach the table directly.
     */
    public LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);
    /**
     * Written to any row whose value is absent; the three section-header rows get an empty string
     * instead.
     */
    private static final String EMPTY = "N/A";
    /**
     * Zero. It is both the first row index of the COLUMN_ chain and the value-slot index passed as
     * the second argument of every set call.
     */
    private static final int LOCATE = 0;

    /**
     * Row indexes for the MLP section, 0 to 10. Each constant is the previous one plus one, so
     * their order must equal the header array in setMLPTablel; a new row needs its constant and
     * its header inserted at the same position.
     */
    private static final int COLUMN_MLP_PORT_INFO = LOCATE;
    private static final int COLUMN_MLP_AID = COLUMN_MLP_PORT_INFO + 1;
    private static final int COLUMN_OPER_STATE = COLUMN_MLP_AID + 1;
    private static final int COLUMN_MLP_STATUS = COLUMN_OPER_STATE + 1;
    private static final int COLUMN_MLP_DUO = COLUMN_MLP_STATUS + 1;
    private static final int COLUMN_MLP_ADUO = COLUMN_MLP_DUO + 1;
    /**
     * SNR through PBO are five contiguous rows, reset together by a range loop in setValues when
     * there is no near-end line.
     */
    private static final int COLUMN_MLP_SNR = COLUMN_MLP_ADUO + 1;
    private static final int COLUMN_MLP_EWL = COLUMN_MLP_SNR + 1;
    private static final int COLUMN_MLP_ATTN = COLUMN_MLP_EWL + 1;
    private static final int COLUMN_MLP_ERR = COLUMN_MLP_ATTN + 1;
    private static final int COLUMN_MLP_PBO = COLUMN_MLP_ERR + 1;

    /**
     * PFU port section, rows 11 to 25. The range loops in setValues over PORT_STATUS..PWR_DS and
     * CURR..FLTIME rely on these staying contiguous.
     */
    private static final int COLUMN_PFU_PORT_INFO = COLUMN_MLP_PBO + 1;
    private static final int COLUMN_PFU_PORT = COLUMN_PFU_PORT_INFO + 1;
    private static final int COLUMN_PFU_PORT_STATUS = COLUMN_PFU_PORT + 1;
    private static final int COLUMN_PFU_PORT_PWR_STATUS = COLUMN_PFU_PORT_STATUS + 1;
    private static final int COLUMN_PFU_PORT_PWR_REQUEST = COLUMN_PFU_PORT_PWR_STATUS + 1;
    private static final int COLUMN_PFU_PORT_PWR_DS = COLUMN_PFU_PORT_PWR_REQUEST + 1;
    private static final int COLUMN_PFU_RC_DS = COLUMN_PFU_PORT_PWR_DS + 1;
    private static final int COLUMN_PFU_PORT_CURR = COLUMN_PFU_RC_DS + 1;
    private static final int COLUMN_CURRENT_DURING_TEST = COLUMN_PFU_PORT_CURR + 1;
    private static final int COLUMN_PFU_PORT_VO = COLUMN_CURRENT_DURING_TEST + 1;
    private static final int COLUMN_PFU_PORT_VOP = COLUMN_PFU_PORT_VO + 1;
    private static final int COLUMN_PFU_PORT_VON = COLUMN_PFU_PORT_VOP + 1;
    private static final int COLUMN_PFU_PORT_UNB = COLUMN_PFU_PORT_VON + 1;
    private static final int COLUMN_PFU_PORT_FLT = COLUMN_PFU_PORT_UNB + 1;
    private static final int COLUMN_PFU_PORT_FLTIME = COLUMN_PFU_PORT_FLT + 1;

    /**
     * PFU unit section, rows 26 to 39. COLUMN_PFU_DESCRIPTION is the last row and the upper bound
     * of every reset loop, so a new last row has to take its place in those bounds.
     */
    private static final int COLUMN_PFU_UNIT_INFO = COLUMN_PFU_PORT_FLTIME + 1;
    private static final int COLUMN_PFU = COLUMN_PFU_UNIT_INFO + 1;
    private static final int COLUMN_PFU_STATUS_LED = COLUMN_PFU + 1;
    private static final int COLUMN_PFU_UP_TIME = COLUMN_PFU_STATUS_LED + 1;
    private static final int COLUMN_PFU_CARD_TYPE = COLUMN_PFU_UP_TIME + 1;
    private static final int COLUMN_PFU_HW_VER = COLUMN_PFU_CARD_TYPE + 1;
    private static final int COLUMN_PFU_SW_VER = COLUMN_PFU_HW_VER + 1;
    private static final int COLUMN_PFU_VOLTAGE = COLUMN_PFU_SW_VER + 1;
    private static final int COLUMN_PFU_POWER_A = COLUMN_PFU_VOLTAGE + 1;
    private static final int COLUMN_PFU_POWER_B = COLUMN_PFU_POWER_A + 1;
    private static final int COLUMN_PFU_REFERENCE_VOLTAGE = COLUMN_PFU_POWER_B + 1;
    private static final int COLUMN_PFU_TEMPERATURE = COLUMN_PFU_REFERENCE_VOLTAGE + 1;
    private static final int COLUMN_PFU_FAN_SPEED = COLUMN_PFU_TEMPERATURE + 1;
    private static final int COLUMN_PFU_DESCRIPTION = COLUMN_PFU_FAN_SPEED + 1;

    /**
     * Maps a PFU status letter to the alarm icon shown for it. A letter other than R, G, Y or O
     * makes get return null, and that null is what reaches setIcon.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();

    /**
     * Voltage label per inventoried card type, used for the PFU voltage row; any card type besides
     * the two listed gives null from get.
     */
    private static final HashMap<CardType, String> type;

    /**
     * Localized hop names keyed by the even-numbered line termination points 2 to 16, filled once
     * when the class loads.
     */
    private static final HashMap<TerminationPoint, String> evenLines;

    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }
    static {
        type = new HashMap<CardType, String>();
        type.put(CardType.PFU_8, "120V");
        type.put(CardType.PFU_8E, "60V");
    }
    static {
        evenLines = new HashMap<TerminationPoint, String>();
        evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop1"));
        evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop2"));
        evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop3"));
        evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop4"));
        evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop5"));
        evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop6"));
        evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop7"));
        evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop8"));
    }    

    /**
     * Builds the table immediately; an exception from jbInit is only printed, and the panel is
     * left as far as construction got.
     */
    public TopologyMLPTablePanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        FlowLayout flowLayout1 = new FlowLayout();

        CustomScrollPane scrollBottomPanel = new CustomScrollPane();

        this.setLayout(new GridBagLayout());

        panelMLP.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        flowLayout1.setHgap(10);
        panelMLP.setOpaque(true);
        // panelMLP must have GridBagLayout before setMLPTablel runs, because that method adds the
        // table with GridBagConstraints.
        panelMLP.setLayout(new GridBagLayout());
        setMLPTablel();
        // Keeps the scroll area at least 130 by 130 pixels when the outer GridBagLayout has little
        // room.
        scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);
        scrollBottomPanel.getViewport().add(panelMLP);
        // Grid row 1 with full weight in both directions, stretched horizontally only.
        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Defines the forty header texts, sizes the table to them, shades the section-header rows and
     * borders every cell. The header order must equal the COLUMN_ constant order, because
     * setValues and clearValues address rows only by those indexes.
     */
    public void setMLPTablel() {
        //build table   
        String[] columnsSetupTable = {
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

        // Sized from the header count, so a header added without a matching constant, or the
        // reverse, shifts every later row.
        panelMLPParameters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);

        panelMLPParameters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));
        panelMLPParameters.setColumnsFields(columnsSetupTable);
        // Each header label is compared case-insensitively with a section title preceded by a
        // space; a match shades both the label and its value cell light gray, marking MLP port,
        // PFU port and PFU unit as section headers.
        for (int i = 0; i < panelMLPParameters.getLabelsColumns().length; i++) {
            if (panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"))
                    || panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"))
                    || panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"))
                    || panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))
                    || panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))) {
                panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
                panelMLPParameters.setValueLabelBackground(i, 0, Color.lightGray);
            }
        }

        // Value labels and header labels both get a one-pixel border in the entity table frame
        // colour.
        panelMLPParameters.setValueLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelMLPParameters.setColumnLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        // Placed at grid column 1, row 0 of panelMLP, filling horizontally.
        panelMLP.add(panelMLPParameters,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Fills every row for the MLP whose AID equals aid, using the model for MLPs and cached line
     * data and ne for the PFU units. It resets the whole table through clearValues when no MLP
     * matches or when neither the model nor the MLP supplies line data.
     */
    public void setValues(MetaLightNE ne, TopologyTestDialogModel model, Object aid) {
        // number and port stay 0 unless a PFU port string is parsed; 0 then means there is no PFU,
        // or no port, to show.
        int number = 0;
        int port = 0;
        MLP mlp = null;
        SRULine line = null;
        PFU pfu = null;
        PFULine[] pfuLines = null;
        // get MLP        
        MLP[] mlps = model.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
            // aid is cast to CAid for the comparison, so a non-null aid of another type throws
            // ClassCastException. If several MLPs share the AID, the last one in the array wins.
            if (mlps[i].getAid().equals((CAid) aid)) {
                mlp = mlps[i];
            }
        }
        if (mlp != null) {
            String operState = EMPTY;
            // Default status text, kept when the MLP has no current rate and its status is neither
            // SYNC nor TRYSYNC.
            String mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));
            //get line
            SRULine lines[] = model.getLineData(mlp.getAid());
            if (lines == null) {
                lines = mlp.getLineMonitoring().getLineData();
            }
            if (lines != null) {
                // Keeps the last non-null near-end (NEND) line; when none exists, line stays null
                // and the SNR..PBO rows show N/A.
                for (int count = 0; count < lines.length; count++) {
                    if (lines[count] != null && lines[count].getLocation().equals(TerminationPoint.NEND)) {
                        line = lines[count];
                    }
                }
                // mlp
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PORT_INFO, LOCATE, "");
                // The section-header row above was emptied; the AID row shows the AID or N/A.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, LOCATE, mlp.getAid() != null ? mlp.getAid() : EMPTY);
                //operational state
                if (mlp.isTested()) {
                    // Flags are checked in a fixed priority: test, loopback, tone, test access,
                    // TDR, maintenance, then enabled. An MLP both under test and in loopback
                    // therefore shows the test state. Each branch stores a resource key that is
                    // localized when written.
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
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, LOCATE, GlobalResources.getLocalString(operState));
                //status
                if (mlp.getCurrentRate() != null) {
                    // With a known rate, the localized status pattern takes the rate as its
                    // argument, and that result is wrapped in the MLU status format together with
                    // 1 for a protected MLP or 0 otherwise.
                    String status = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)),
                            mlp.getCurrentRate());
                    mlpStatus = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),
                            status, (MLPStatus.isProtected(mlp)
                            ? new Integer(1) : new Integer(0)));
                } else if (MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)
                        || (MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.TRYSYNC))) {
                    // Without a rate, SYNC and TRYSYNC both show the same try-sync-without-rate
                    // text.
                    mlpStatus = GlobalResources.getLocalString("com.zalvaLix.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE");
                }
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, LOCATE, mlpStatus);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, LOCATE, mlp.getDuo() != null ? mlp.getDuo() : EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, LOCATE, mlp.getAduo() != null ? mlp.getAduo() : EMPTY);

                // pfu mlp info
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, LOCATE, "");
                // Shows the raw PFU port string, including NONE, even when no PFU unit is found
                // afterwards.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, LOCATE, mlp.getPFUPort() != null ? mlp.getPFUPort() : EMPTY);

                if (line != null) {
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, LOCATE, line.getSnrm() != null ? line.getSnrm() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, LOCATE, line.getEwl() != null ? line.getEwl() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, LOCATE, line.getAttn() != null ? line.getAttn() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, LOCATE, line.getCrc() != null ? line.getCrc() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PBO, LOCATE, line.getPbo() != null ? line.getPbo() : EMPTY);
                } else {
                    // No near-end line: the five line measurement rows show N/A.
                    for (int i = COLUMN_MLP_SNR; i <= COLUMN_MLP_PBO; i++) {
                        panelMLPParameters.setValueText(i, LOCATE, EMPTY);
                    }
                }

                //get pfu
                String st_pfu = mlp.getPFUPort();
                // NONE in any letter case, or a null string, skips parsing. The unit number is the
                // single character right after the first dash, and the port is everything after
                // the last dash: for "X-2-5", the first dash is at index 1, giving "2", and the
                // last at index 3, giving "5". Non-numeric text throws NumberFormatException from
                // the Integer constructor.
                if (st_pfu != null && !st_pfu.equalsIgnoreCase("NONE")) {
                    int shiftNumber = st_pfu.indexOf("-");
                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                    int shiftPort = st_pfu.lastIndexOf("-");
                    String pfuPort = st_pfu.substring(shiftPort + 1);
                    number = new Integer(pfuNumber);
                    port = new Integer(pfuPort);
                }

                if (number != 0) {
                    // PFUs are numbered from 1 to getPFUCount; only a non-null, enabled PFU whose
                    // index equals the parsed number is taken. A number of 0 skips the search, so
                    // pfu stays null.
                    for (int i = 1; i <= ne.getPFUCount(); i++) {
                        if (ne.getPFU(i) != null && ne.getPFU(i).isEnabled() && i == number) {
                            pfu = ne.getPFU(i);
                        }
                    }
                }

                // With a PFU found, the unit rows are filled from it and the remote-control
                // dipswitch is shown through BoolOnOff.
                if (pfu != null) {
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, LOCATE, pfu.getAID() != null ? pfu.getAID() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, LOCATE, (pfu.getRemoteControlDipswitch() != null ? BoolOnOff.valueOf(pfu.getRemoteControlDipswitch()) : EMPTY));
                    // A missing status LED shows the not-available icon.
                    panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, (pfu.getStatusLED() != null ? icons.get(pfu.getStatusLED()) : UIResources.ICON_ALARM_NA_TABLE));


                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, LOCATE, pfu.getCTypeInventory() != null ? pfu.getCTypeInventory() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, LOCATE, pfu.getUpTime() != null ? pfu.getUpTime() : EMPTY);
                    
                    // The voltage row maps the inventoried card type through the type table, so a
                    // card type not in that table yields null.
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_VOLTAGE, LOCATE, (pfu.getCTypeInventory() != null ? type.get(pfu.getCTypeInventory()) : EMPTY));
                    
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, LOCATE, pfu.getPowerA() != null ? pfu.getPowerA() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, LOCATE, pfu.getPowerB() != null ? pfu.getPowerB() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_REFERENCE_VOLTAGE, LOCATE, pfu.getReferenceVoltage() != null ? pfu.getReferenceVoltage() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, LOCATE, pfu.getTemperature() != null ? pfu.getTemperature() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_FAN_SPEED, LOCATE, pfu.getFanSpeed() != null ? pfu.getFanSpeed() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, LOCATE, pfu.getDescription() != null ? pfu.getDescription() : EMPTY);
                    // A version that is null or empty shows N/A.
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, LOCATE, (pfu.getHWVersion() != null && !pfu.getHWVersion().equals("")) ? pfu.getHWVersion() : EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, LOCATE, (pfu.getSWVersion() != null && !pfu.getSWVersion().equals("")) ? pfu.getSWVersion() : EMPTY);

                    // A parsed port of 0 leaves the three per-port value rows at N/A and puts the
                    // not-available icon on the port status row.
                    if (port != 0) {
                        panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, (pfu.getStatus(port) != null ? icons.get(pfu.getStatus(port)) : UIResources.ICON_ALARM_NA_TABLE));
                        // Each per-port value is wrapped in an Integer before BoolOnOff.valueOf
                        // turns it into the on/off text.
                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, LOCATE, (pfu.getOperational(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getOperational(port))) : EMPTY));
                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, LOCATE, (pfu.getCommands(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getCommands(port))) : EMPTY));
                        panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, LOCATE, (pfu.getDipswitches(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getDipswitches(port))) : EMPTY));
                    } else {
                        for (int i = COLUMN_PFU_PORT_STATUS; i <= COLUMN_PFU_PORT_PWR_DS; i++) {
                            if (i == COLUMN_PFU_PORT_STATUS) {
                                panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
                            } else {
                                panelMLPParameters.setValueText(i, LOCATE, EMPTY);
                            }
                        }
                    }

                    pfuLines = pfu.getLineMonitoring().getLineData();
                    for (int j = COLUMN_PFU_PORT_CURR; j <= COLUMN_PFU_PORT_FLTIME; j++) {
                        panelMLPParameters.setValueText(j, LOCATE, EMPTY);
                    }

                    if (pfuLines != null) {
                        for (int i = 0; i < pfuLines.length; i++) {
                            // A PFU line is matched by comparing its port's string form with the
                            // MLP's PFU port string. If no line matches, the CURR..FLTIME rows
                            // show N/A.
                            if (pfuLines[i].getPort().toString().equals(mlp.getPFUPort())) {
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, LOCATE, (pfuLines[i].getCurr() != null ? pfuLines[i].getCurr() : EMPTY));
                                // When the MLP's test has completed, displaying the values also
                                // stores this port current into the MLP's current history under
                                // its test source, so every refresh with a completed test calls
                                // setCurrentHistory again.
                                if (mlp.isTestCompleted()) {
                                    mlp.setCurrentHistory(mlp.getLntestsrc(), pfuLines[i].getCurr());
                                }
                                // The during-test current row always shows N/A here.
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, LOCATE, (EMPTY));
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VOP, LOCATE, (pfuLines[i].getVop() != null ? pfuLines[i].getVop() : EMPTY));
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VON, LOCATE, (pfuLines[i].getVon() != null ? pfuLines[i].getVon() : EMPTY));
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO, LOCATE, (pfuLines[i].getVo() != null ? pfuLines[i].getVo() : EMPTY));
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_UNB, LOCATE, (pfuLines[i].getUnb() != null ? pfuLines[i].getUnb() : EMPTY));
                                // Fault and last fault are localized separately and joined as
                                // "fault/last fault".
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT, LOCATE, GlobalResources.getLocalString(pfuLines[i].getFlt()) + "/" + GlobalResources.getLocalString(pfuLines[i].getLastFlt()));
                                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLTIME, LOCATE, pfuLines[i].getLastTime() != null ? GlobalResources.getLocalString(pfuLines[i].getLastTime()) : EMPTY);
                            }
                        }
                    } else {
                        // With no PFU line data at all, the same rows are reset as before the
                        // scan.
                        for (int j = COLUMN_PFU_PORT_CURR; j <= COLUMN_PFU_PORT_FLTIME; j++) {
                            panelMLPParameters.setValueText(j, LOCATE, EMPTY);
                        }
                    }
                    //output voltage range label depends on the configured card type
                    if (pfu.getCTypeConfig() != null) {
                        // Card types are compared by getValue(). PFU_8 formats the VO row label
                        // with 228 and 257, PFU_8E with 104 and 122; any other configured type
                        // leaves whatever label an earlier call set.
                        if (pfu.getCTypeConfig().getValue().equals(CardType.PFU_8.getValue())) {
                            panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO,
                                    MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"), "228", "257"));
                        } else if (pfu.getCTypeConfig().getValue().equals(CardType.PFU_8E.getValue())) {
                            panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO,
                                    MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"), "104", "122"));
                        }
                    }
                } else {
                    // No PFU: every row from port status to description is reset, the unit section
                    // header emptied and both status rows given the not-available icon. The port
                    // section header and PFU port string written earlier are kept.
                    for (int i = COLUMN_PFU_PORT_STATUS; i <= COLUMN_PFU_DESCRIPTION; i++) {
                        if (i == COLUMN_PFU_PORT_STATUS) {
                            panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
                        } else if (i == COLUMN_PFU_STATUS_LED) {
                            panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
                        } else if (i == COLUMN_PFU_UNIT_INFO) {
                            panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UNIT_INFO, LOCATE, "");
                        } else {
                            panelMLPParameters.setValueText(i, LOCATE, EMPTY);
                        }
                    }
                }

            } else {// if lines == null
                // Nothing has been written yet at this point, so the whole table is simply reset.
                clearValues();
            }
        } else {// if mlp == null
            // No MLP carries this AID, so the whole table is reset.
            clearValues();
        }

    }// set values

    /**
     * Resets all forty rows: the two icon rows get the not-available icon, the three
     * section-header rows an empty string and every other row N/A. Data rows are reset with
     * setValueText, not with the tooltip variant used when values are written.
     */
    public void clearValues() {
        for (int i = COLUMN_MLP_PORT_INFO; i <= COLUMN_PFU_DESCRIPTION; i++) {
            if (i == COLUMN_PFU_PORT_STATUS) {
                panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
            } else if (i == COLUMN_PFU_STATUS_LED) {
                panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
            } else if (i == COLUMN_MLP_PORT_INFO || i == COLUMN_PFU_PORT_INFO || i == COLUMN_PFU_UNIT_INFO) {
                panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE, "");
            } else {
                panelMLPParameters.setValueText(i, LOCATE, EMPTY);
            }
        }
    }// clear

}// end class

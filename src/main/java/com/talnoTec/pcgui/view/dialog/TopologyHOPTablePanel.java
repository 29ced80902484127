/*
 * Builds and fills a scrollable two-column table that shows unit details and port line
 * measurements for one entity on a network element. The constructor wraps an inner panel in a
 * scroll pane and calls setMLPTablel, which writes 26 row labels whose positions match the row
 * constants. setValues looks the entity up by its identifier, refreshes and reads its SRU line
 * array, and picks one entry for the unit and network-side rows and possibly a different one for
 * the customer-side rows. It then writes each value, or N/A, into the value column, and
 * clearValues resets every row with the two section header rows left blank.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.view.ConfigView;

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
 * The table holds one value column, at index LOCATE, and that is the only column setValues and
 * clearValues write to.
 */
@Deprecated
public class TopologyHOPTablePanel extends JPanel {

    /**
     * Inner panel that holds the table; jbInit gives it a GridBagLayout and sets it as the scroll
     * pane's view.
     */
    private final JPanel panelMLP = new JPanel(new FlowLayout());
    /**
     * Declared before the table field so it is already assigned when the table's initializer
     * passes it in; placed below that field, the table would receive null.
     */
    private ConfigView parentView = new ConfigView();
    /**
     * Public, so callers can reach the table directly; rows are addressed by the row constants and
     * the value column by LOCATE.
     */
    public LabelsToTablePanel panelMLPParamaters = new LabelsToTablePanel(parentView);

    /*
         * Local strings
     */
    private static final String EMPTY = "N/A";

    /**
     * Base offset added to row counts, column indexes and grid cells; at 0 the values go to column
     * 0 and the table is added at gridx 1.
     */
    private static final int LOCATE = 0;

    /**
     * Row indexes into the table. Each must equal the position of its label in the array built by
     * setMLPTablel, so inserting a row means renumbering every constant after it. Rows 0 and 10
     * are section headers that hold an empty string instead of a value.
     */
    private static final int XR239_UNIT_INFO = 0;
    private static final int COLUMN_HOP = 1;
    private static final int COLUMN_DATAVALIDITY = 2;
    private static final int COLUMN_SERIALID = 3;
    private static final int COLUMN_MODEL = 4;
    private static final int COLUMN_CLEICODE = 5;
    private static final int COLUMN_HWVER = 6;
    private static final int COLUMN_SWVER = 7;
    private static final int COLUMN_LBREASON = 8;
    private static final int COLUMN_LBTIME = 9;
    private static final int XR239_PORT_INFO = 10;
    private static final int COLUMN_PORTID = 11;
    private static final int COLUMN_APOWERACT = 12;
    private static final int COLUMN_ATWINPOWERACT = 13;
    private static final int COLUMN_DS1 = 14;
    private static final int COLUMN_DS2 = 15;
    private static final int COLUMN_DS3 = 16;
    private static final int COLUMN_DS4 = 17;
    private static final int COLUMN_SNRM_NET = 18;
    private static final int COLUMN_EWL_NET = 19;
    private static final int COLUMN_ATTN_NET = 20;
    private static final int COLUMN_CRC_NET = 21;
    private static final int COLUMN_SNRM_CUST = 22;
    private static final int COLUMN_EWL_CUST = 23;
    private static final int COLUMN_ATTN_CUST = 24;
    private static final int COLUMN_CRC_CUST = 25;

    /**
     * Maps one-letter keys to alarm table icons; filled once in the static block.
     */
    private static final HashMap<String, Icon> icons = new HashMap<>();
    /**
     * Each ds map turns a Y or N code, in either case, into its localized display text; setValues
     * looks the raw code up here.
     */
    private static final HashMap<String, String> ds1;
    private static final HashMap<String, String> ds2;
    private static final HashMap<String, String> ds3;
    private static final HashMap<String, String> ds4;

    static {
        // Runs once when the class loads, so the localized strings are read from GlobalResources
        // then and are not reread for later panels.
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);

        ds1 = new HashMap<String, String>();
        ds1.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
        ds1.put("y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
        ds1.put("N", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
        ds1.put("n", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));

        ds2 = new HashMap<String, String>();
        ds2.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
        ds2.put("y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
        ds2.put("N", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
        ds2.put("n", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));

        ds3 = new HashMap<String, String>();
        ds3.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
        ds3.put("y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
        ds3.put("N", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
        ds3.put("n", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));

        ds4 = new HashMap<String, String>();
        ds4.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
        ds4.put("y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
        ds4.put("N", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
        ds4.put("n", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));

    }

    /**
     * Default Constructor
     *
     */
    public TopologyHOPTablePanel() {
        // Any exception thrown while building the layout is printed and swallowed, so construction
        // still returns, possibly with a partly built panel.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jbInit - initialize the panel
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {

        FlowLayout flowLayout = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();

        setLayout(new GridBagLayout());

        // The inner panel paints itself opaquely with the dialog background, while the scroll
        // pane's viewport is made non-opaque below.
        panelMLP.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        flowLayout.setHgap(10);
        panelMLP.setOpaque(true);
        panelMLP.setLayout(new GridBagLayout());
        // The table is built and added to the inner panel before that panel becomes the scroll
        // pane's view.
        setMLPTablel();

        // GridBagLayout falls back to this 100 by 130 pixel minimum when there is not room for the
        // preferred size.
        scrollBottomPanel.setMinimumSize(new Dimension(100, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);

        // Placed at gridx 0, gridy 1 with weights of 1.0 and horizontal fill, so it widens with
        // this panel but keeps its own height.
        add(scrollBottomPanel, new GridBagConstraints(LOCATE, LOCATE + 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * setMLPTablel - set the MLP table
     *
     *
     */
    public void setMLPTablel() {

        // Labels are in row order: element i becomes row i, matching the constants, so the array
        // has 26 elements indexed 0 to 25.
        String[] columnsSetupTable = {

                /*
                 * xr_239 unit table info
                 */
            GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HOP"), //r1,c0 - 1
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DATAVALIDITY"), //r2,c0 - 2
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SERIALID"), //r3,c0 - 3
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_MODEL"), //r4,c0 - 4
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CLEICODE"), //r5,c0 - 5
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HWVER"), //r6,c0 - 6
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SWVER"), //r7,c0 - 7
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBREASON"), //r8,c0 - 8
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBTIME"), //r9,c0 - 9
                /*
                 * xr_239 port table info
                 */
                GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"), //r10,c0 - 10
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_PORTID"), //r11,c0 - 11
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_APOWERACT"), //r12,c0 - 12
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATWINPOWERACT"), //r13,c0 - 13
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS1"), //r14,c0 - 14
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS2"), //r15,c0 - 15
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS3"), //r16,c0 - 16
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS4"), //r17,c0 - 17
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_NET"), //r18,c0 - 18
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_NET"), //r19,c0 - 19
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_NET"), //r20,c0 - 20
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_NET"), //r21,c0 - 21
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_CUST"), //r22,c0 - 22
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_CUST"), //r23,c0 - 23
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_CUST"), //r24,c0 - 24
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST") //r25,c0 - 25
        };

        // The row count is the label count plus LOCATE, here 26 + 0 = 26.
        panelMLPParamaters.initLabelsInTables(columnsSetupTable.length + LOCATE, LOCATE + 1, true, true, null);
        panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
        panelMLPParamaters.setColumnsFields(columnsSetupTable);
        // Both borders use the same entity-table frame colour and are given index LOCATE + 1.
        panelMLPParamaters.setValueLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), LOCATE + 1);
        panelMLPParamaters.setColumnLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), LOCATE + 1);

        // The table goes at gridx 1, gridy 0 of the inner panel; a later call adds the same
        // component again, and Swing removes it from its current parent first.
        panelMLP.add(panelMLPParamaters, new GridBagConstraints(LOCATE + 1, LOCATE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Setting MLP table values
     *
     * @param ne - the containing NE
     * @param extra - not used - keep empty
     * @param aid - the MLP aid
     */
    public void setValues(MetaLightNE ne, Object extra, Object aid) {

        // aid must be a CAid, or the cast throws ClassCastException; a null entity sends control
        // to clearValues.
        MLP mlp = (MLP) ne.getEntity((CAid) aid);
        SRULine sruLine = null;

        if (mlp != null) {

            // The refresh for this one identifier runs before getSRULine, so the array read next
            // comes after it.
            ne.getSruLineSet().refreshLineData(new CAid[]{(CAid) aid}, true, false);

            // Port text stays N/A unless a branch below builds one.
            String port_st = EMPTY;
            SRULine lines[] = ne.getSruLineSet().getSRULine(mlp.getAid());

            // With LOCATE at 0 this is the last index: an array of 3 entries gives 2.
            int length = lines.length - LOCATE - 1;

            // Requires at least two entries (last index above 0) and a non-null last entry;
            // otherwise only the customer rows are reset here.
            if (length > 0 && lines[length] != null) {

                // Even termination point: the last entry fills the customer rows and the entry
                // before it fills the rest. Example: with 3 entries, index 2 gives the customer
                // values and index 1 the unit and network rows.
                if (!TerminationPoint.isOddNumber(lines[length].getTerPoint())) { // terminationPoint is even
                
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, LOCATE, lines[length].getSnrm() != null ? lines[length].getSnrm() : EMPTY);
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, LOCATE, lines[length].getEwl() != null ? lines[length].getEwl() : EMPTY);
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, LOCATE, lines[length].getAttn() != null ? lines[length].getAttn() : EMPTY);
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, LOCATE, lines[length].getCrc() != null ? lines[length].getCrc() : EMPTY);
                   
                    sruLine = lines[length - 1];
                } else {
                    // FEND: the customer rows come from the second-to-last entry, and the rest
                    // from the entry before that when one exists. With 2 entries, length is 1, so
                    // both come from index 0.
                    if (lines[length].getTerPoint().equals(TerminationPoint.FEND)) {

                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, LOCATE, lines[length - 1].getSnrm() != null ? lines[length - 1].getSnrm() : EMPTY);
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, LOCATE, lines[length - 1].getEwl() != null ? lines[length - 1].getEwl() : EMPTY);
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, LOCATE, lines[length - 1].getAttn() != null ? lines[length - 1].getAttn() : EMPTY);
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, LOCATE, lines[length - 1].getCrc() != null ? lines[length - 1].getCrc() : EMPTY);

                        if (length >= 2) {
                            sruLine = lines[length - 2];
                        } else {
                            sruLine = lines[length - 1];
                        }
                    } else {
                        // An odd termination point other than FEND resets the customer-side rows
                        // and takes every other row from this same entry.
                        for (int r = COLUMN_SNRM_CUST; r <= COLUMN_CRC_CUST; r++) {
                            panelMLPParamaters.setValueTextAndValueToolTip(r, LOCATE, EMPTY);
                        }
                        sruLine = lines[length];
                    }
                }

            } else {

                // Neither header row falls in 22 to 25, so all four customer rows get N/A as text
                // only, without a tooltip.
                for (int r = COLUMN_SNRM_CUST; r <= COLUMN_CRC_CUST; r++) {

                    if (r != XR239_PORT_INFO && r != XR239_UNIT_INFO) {
                        panelMLPParamaters.setValueText(r, LOCATE, EMPTY);

                    } else {
                        panelMLPParamaters.setValueTextAndValueToolTip(r, LOCATE, "");
                    }

                }

            }

            // The unit header row is blanked on every path that reaches this point.
            panelMLPParamaters.setValueTextAndValueToolTip(XR239_UNIT_INFO, LOCATE, "");

            if (sruLine != null) {

                // Hop text is the localized Hop pattern with the hop name for the entry's
                // termination point filled in, or N/A when the point is null.
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HOP, LOCATE, //r1,c0 - 1
                        sruLine.getTerPoint() != null ? MessageFormat.format(GlobalResources.getLocalString("com.talnoTec.mlenum.TerminationPoint.Hop"), TerminationPoint.getHopName(sruLine.getTerPoint())) : EMPTY);

                if (sruLine.getTerPoint() != null) {

                    // Port text depends on the end: NEND formats the entry's identifier, FEND its
                    // port id, and any other point parses the port id.
                    if (sruLine.getTerPoint().equals(TerminationPoint.NEND)) {
                        if (sruLine.getAid() != null) {
                            port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), sruLine.getAid());
                        }
                    } else if (sruLine.getTerPoint().equals(TerminationPoint.FEND)) {
                        if (sruLine.getPortId() != null) {
                            port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), sruLine.getPortId());
                        }
                    } else {

                        if (sruLine.getPortId() != null) {
                            // Takes the text before the first dash as the index and the third
                            // character as the side. Example: "1-C" gives index "1" and side "C".
                            // A port id with no dash, or shorter than three characters, makes
                            // substring throw StringIndexOutOfBoundsException.
                            String index = sruLine.getPortId().substring(0, sruLine.getPortId().indexOf("-"));
                            String side = sruLine.getPortId().substring(2, 3);

                            // A side other than C or N leaves the port text at N/A.
                            if (side.equals("C")) {
                                port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
                            } else if (side.equals("N")) {
                                port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
                            }
                        }

                    }

                }

                // Rows 1 to 21 other than the port header each get a value or N/A from the chosen
                // entry; the header itself is blanked.
                panelMLPParamaters.setValueTextAndValueToolTip(XR239_PORT_INFO, LOCATE, "");
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_PORTID, LOCATE, port_st);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_NET, LOCATE, sruLine.getSnrm() != null ? sruLine.getSnrm() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_NET, LOCATE, sruLine.getAttn() != null ? sruLine.getAttn() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_NET, LOCATE, sruLine.getCrc() != null ? sruLine.getCrc() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_NET, LOCATE, sruLine.getEwl() != null ? sruLine.getEwl() : EMPTY);
                // Lb time and reason values are used as keys for GlobalResources.getLocalString
                // instead of being shown as they are.
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBTIME, LOCATE, sruLine.getLbTime() != null ? GlobalResources.getLocalString(sruLine.getLbTime()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBREASON, LOCATE, sruLine.getLbReason() != null ? GlobalResources.getLocalString(sruLine.getLbReason()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SERIALID, LOCATE, sruLine.getSerialNumber() != null ? sruLine.getSerialNumber() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CLEICODE, LOCATE, sruLine.getCleiCode() != null ? sruLine.getCleiCode() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_MODEL, LOCATE, sruLine.getModel() != null ? sruLine.getModel() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HWVER, LOCATE, sruLine.getHwVersion() != null ? sruLine.getHwVersion() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SWVER, LOCATE, sruLine.getSwVersion() != null ? sruLine.getSwVersion() : EMPTY);
                // DS codes go through the ds maps; a code other than Y, y, N or n has no entry, so
                // HashMap.get returns null for it.
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS1, LOCATE, sruLine.getDs1() != null ? ds1.get(sruLine.getDs1()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS2, LOCATE, sruLine.getDs2() != null ? ds2.get(sruLine.getDs2()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS3, LOCATE, sruLine.getDs3() != null ? ds3.get(sruLine.getDs3()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS4, LOCATE, sruLine.getDs4() != null ? ds4.get(sruLine.getDs4()) : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_APOWERACT, LOCATE, sruLine.getAPowerAct() != null ? sruLine.getAPowerAct() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATWINPOWERACT, LOCATE, sruLine.getATwinPowerAct() != null ? sruLine.getATwinPowerAct() : EMPTY);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DATAVALIDITY, LOCATE, sruLine.getDataValidity() != null ? sruLine.getDataValidity() : EMPTY);
            } else {

                // No entry was chosen: rows 0 to 21 are reset, headers blank and the others N/A,
                // while the customer rows 22 to 25 keep what the branches above wrote.
                for (int r = 0; r <= COLUMN_CRC_NET; r++) {

                    if (r != XR239_PORT_INFO && r != XR239_UNIT_INFO) {
                        panelMLPParamaters.setValueText(r, LOCATE, EMPTY);
                    } else {
                        panelMLPParamaters.setValueTextAndValueToolTip(r, LOCATE, "");
                    }

                }

            }

        } else {
            // The entity was not found on the element, so every row is reset.
            clearValues();
        }
    }

    /**
     * clear values - set them to '' & 'N/A' according to their sub title
     */
    public void clearValues() {

        // Walks all 26 rows: headers 0 and 10 get an empty string with a tooltip, the others N/A
        // as text only.
        for (int r = 0; r <= COLUMN_CRC_CUST; r++) {

            if (r != XR239_PORT_INFO && r != XR239_UNIT_INFO) {
                panelMLPParamaters.setValueText(r, LOCATE, EMPTY);
            } else {
                panelMLPParamaters.setValueTextAndValueToolTip(r, LOCATE, "");
            }

        }

    }

}

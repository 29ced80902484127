/*
 * Builds and fills a read-only, one-column label table that shows unit, port and line-quality data
 * for one SRU line chain. The constructor lays the table out inside a scroll pane, with one row
 * per label from setMLPTablel. setValues looks up the entity for an aid, asks the line set to
 * refresh that aid, and reads the lines back. It then uses the last line's termination point to
 * choose which lines feed the network rows and which feed the customer rows, writing each value or
 * "N/A". The row-index constants tie the label array to every setter call, and clearValues resets
 * all rows.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.view.ConfigView;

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
 * Shows SRU XR 239 line data
 * This class is NOT supported any more
 * @deprecated
 */
@Deprecated
public class TopologyHOPTablePanel extends JPanel {
    /**
     * Created with a FlowLayout, but jbInit replaces that with a GridBagLayout before anything is
     * added.
     */
    private final JPanel panelMLP = new JPanel(new FlowLayout());
    /**
     * This must stay declared above panelMLPParamaters, because field initializers run in textual
     * order; otherwise the table would receive a null view.
     */
    private ConfigView parentView = new ConfigView();
    public LabelsToTablePanel panelMLPParamaters = new LabelsToTablePanel(parentView);
    /**
     * Placeholder written into value rows when data is absent; the two section-header rows get an
     * empty string instead.
     */
    private static final String EMPTY = "N/A";


    /**
     * Same index as XR239_UNIT_INFO, so writing LOCATE blanks the unit-info header row.
     */
    private static final int LOCATE = 0;

    //FOR XR239  UNIT INFORMATION
    private static final int XR239_UNIT_INFO = 0;
    /**
     * Rows 1 to 9 hold unit details. Each constant must equal the position of its label in the
     * array built in setMLPTablel, because the setters address rows by these numbers.
     */
    private static final int COLUMN_HOP = 1;
    private static final int COLUMN_DATAVALIDITY = 2;
    private static final int COLUMN_SERIALID = 3;
    private static final int COLUMN_MODEL = 4;
    private static final int COLUMN_CLEICODE = 5;
    private static final int COLUMN_HWVER = 6;
    private static final int COLUMN_SWVER = 7;
    private static final int COLUMN_LBREASON = 8;
    private static final int COLUMN_LBTIME = 9;

    //FOR XR239 PORT INFORMATION
    private static final int XR239_PORT_INFO = 10;
    /**
     * Rows 11 to 17 hold port details, 18 to 21 the network-side line metrics, and 22 to 25 the
     * customer-side metrics. The reset loops depend on these ranges being contiguous: 0 to 21 for
     * the network part, 22 to 25 for the customer part, and 0 to 25 for everything.
     */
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

    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    /**
     * Each ds map turns a one-letter Y/N flag, in either case, into its localized text. Any other
     * letter maps to null, and that null is what reaches the table.
     */
    private static final HashMap<String, String> ds1;
    private static final HashMap<String, String> ds2;
    private static final HashMap<String, String> ds3;
    private static final HashMap<String, String> ds4;

    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);

        // Upper and lower case keys share one localized string, so "y" and "Y" display the same
        // way.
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
     * Any exception from jbInit is printed and swallowed, so the panel can end up only partly
     * built without the caller knowing.
     */
    public TopologyHOPTablePanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout in a fixed order: panelMLP gets its GridBagLayout, the table is created
     * and added to it, and only then is panelMLP placed in the scroll pane.
     */
    private void jbInit() throws Exception {
        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();

        this.setLayout(new GridBagLayout());
        panelMLP.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        flowLayout1.setHgap(10);
        panelMLP.setOpaque(true);
        // setMLPTablel adds the table with GridBagConstraints, which need this layout rather than
        // the FlowLayout set at construction.
        panelMLP.setLayout(new GridBagLayout());

        setMLPTablel();


        // Keeps the scroll pane at least 100 by 130 pixels, so the table stays visible when the
        // surrounding layout is tight.
        scrollBottomPanel.setMinimumSize(new Dimension(100, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);

        // Grid row 1 with both weights at 1.0 and HORIZONTAL fill: the scroll pane stretches
        // across the width but keeps its preferred height.
        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }


    /**
     * Creates one labelled row per array entry, styles the borders and adds the table to panelMLP.
     * Calling it again re-initialises the same table object.
     */
    public void setMLPTablel() {
        // Array position is the row index: entry 0 is the unit-info header, entry 10 the port-info
        // header and entry 25 the last customer metric, 26 entries in all.
        String[] columnsSetupTable = {
                GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HOP"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DATAVALIDITY"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SERIALID"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_MODEL"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CLEICODE"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HWVER"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SWVER"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBREASON"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBTIME"),

                GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_PORTID"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_APOWERACT"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATWINPOWERACT"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS1"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS2"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS3"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS4"),

                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_NET"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_NET"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_NET"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_NET"),

                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_CUST"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_CUST"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_CUST"),
                GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST"),
        };
        // The row count comes from the array length, so adding a label means adding a matching
        // constant. Every setter in this class writes to value column 0.
        panelMLPParamaters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);
        panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
        panelMLPParamaters.setColumnsFields(columnsSetupTable);
        panelMLPParamaters.setValueLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelMLPParamaters.setColumnLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        // Placed at grid column 1 with horizontal fill, so the table widens with the viewport.
        panelMLP.add(panelMLPParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Fills the table for the line chain that belongs to aid. aid must be a CAid and the entity it
     * resolves to an MLP, or the casts throw. The extra argument is not read.
     */
    public void setValues(MetaLightNE ne, Object extra, Object aid) {


        MLP mlp = null;
        // A null result means there is nothing to show, and the final else clears every row.
        mlp = (MLP) ne.getEntity((CAid) aid);
        SRULine line = null;
        if (mlp != null) {
            //--------update xr239 info if not received so far----------//
            ne.getSruLineSet().refreshLineData(new CAid[]{(CAid) aid}, true, false);

            String port_st = EMPTY;
            // The lines are read right after the refresh request for the same aid.
            SRULine[] lines = ne.getSruLineSet().getSRULine(mlp.getAid());
            // length is the index of the last line, so length > 0 needs at least two lines; with 3
            // lines, length is 2. Zero or one line, or a null last entry, takes the else branch
            // below.
            int length = lines.length - 1;
            if (length > 0 && lines[length] != null) {
                // When the last line's termination point is not odd, that line supplies the
                // customer rows and the line before it becomes the network and unit source.
                if (!TerminationPoint.isOddNumber(lines[length].getTerPoint())) {

                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, 0, (lines[length].getSnrm() != null ? lines[length].getSnrm() : EMPTY));
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, 0, (lines[length].getEwl() != null ? lines[length].getEwl() : EMPTY));
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, 0, (lines[length].getAttn() != null ? lines[length].getAttn() : EMPTY));
                    panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, 0, (lines[length].getCrc() != null ? lines[length].getCrc() : EMPTY));
                    // With 3 lines, the customer rows come from lines[2] and the network rows from
                    // lines[1].
                    line = lines[length - 1];
                } else {
                    // When the last line is odd and is FEND, the second-to-last line supplies the
                    // customer rows.
                    if (lines[length].getTerPoint().equals(TerminationPoint.FEND)) {

                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, 0, (lines[length - 1].getSnrm() != null ? lines[length - 1].getSnrm() : EMPTY));
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, 0, (lines[length - 1].getEwl() != null ? lines[length - 1].getEwl() : EMPTY));
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, 0, (lines[length - 1].getAttn() != null ? lines[length - 1].getAttn() : EMPTY));
                        panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, 0, (lines[length - 1].getCrc() != null ? lines[length - 1].getCrc() : EMPTY));

                        // length >= 2 means three or more lines. With 3 lines, the customer rows
                        // come from lines[1] and the network rows from lines[0]. With 2 lines,
                        // both come from lines[0].
                        if (length >= 2)
                            line = lines[length - 2];
                        else
                            line = lines[length - 1];
                    } else {
                        // Odd termination point other than FEND: the last line is shown as the net
                        // line, and the customer rows are reset.
                        for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++)
                            panelMLPParamaters.setValueTextAndValueToolTip(i, 0, EMPTY);
                        line = lines[length];
                    }


                }
            } else {
                // Only customer rows 22 to 25 are reset here; the header test never matches in
                // this range. line stays null, so the block further down resets rows 0 to 21.
                for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++) {
                    if (i == XR239_UNIT_INFO || i == XR239_PORT_INFO)
                        panelMLPParamaters.setValueTextAndValueToolTip(i, 0, "");
                    else
                        panelMLPParamaters.setValueText(i, 0, EMPTY);
                }
            }
            // Row 0 is the unit-info header, and it is written blank on every pass.
            panelMLPParamaters.setValueTextAndValueToolTip(LOCATE, 0, "");
            if (line != null) {
                // The hop name comes from the chosen line's termination point and is inserted into
                // a localized pattern; a missing point shows "N/A".
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HOP, 0, ((line.getTerPoint() != null ? MessageFormat.format(GlobalResources.getLocalString("com.belreNex.mlenum.TerminationPoint.Hop"), TerminationPoint.getHopName(line.getTerPoint())) : EMPTY)));
                if (line.getTerPoint() != null) {
                    // The port text depends on the termination point: NEND formats the line's aid,
                    // FEND formats its port id, and any other point parses the port id. When the
                    // needed field is null, port_st stays "N/A".
                    if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                        if (line.getAid() != null)
                            port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid());
                    } else {
                        if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                            if (line.getPortId() != null)
                                port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId());
                        } else {
                            if (line.getPortId() != null) {
                                // index is the text before the first '-', and side is the single
                                // character at position 2. For "3-C", index is "3" and side is
                                // "C", which gives the SRU customer-side pattern. For "12-N", side
                                // is "-", which matches neither case, so port_st stays "N/A". A
                                // port id with no '-' or shorter than three characters makes
                                // substring throw.
                                String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
                                String side = line.getPortId().substring(2, 3);
                                if (side.equals("C")) {
                                    port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
                                } else if (side.equals("N")) {
                                    port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
                                }
                            }
                        }

                    }
                }

                // The port-info header row stays blank, just like row 0.
                panelMLPParamaters.setValueTextAndValueToolTip(XR239_PORT_INFO, 0, "");
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_PORTID, 0, port_st);
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_NET, 0, (line.getSnrm() != null ? line.getSnrm() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_NET, 0, (line.getAttn() != null ? line.getAttn() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_NET, 0, (line.getCrc() != null ? line.getCrc() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_NET, 0, (line.getEwl() != null ? line.getEwl() : EMPTY));
                // The loopback time and reason are stored as resource keys and are localized here,
                // unlike the other fields, which are shown as they are.
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBTIME, 0, (line.getLbTime() != null ? GlobalResources.getLocalString(line.getLbTime()) : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBREASON, 0, (line.getLbReason() != null ? GlobalResources.getLocalString(line.getLbReason()) : EMPTY));

                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SERIALID, 0, (line.getSerialNumber() != null ? line.getSerialNumber() : EMPTY));

                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CLEICODE, 0, (line.getCleiCode() != null ? line.getCleiCode() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_MODEL, 0, (line.getModel() != null ? line.getModel() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HWVER, 0, (line.getHwVersion() != null ? line.getHwVersion() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SWVER, 0, (line.getSwVersion() != null ? line.getSwVersion() : EMPTY));

                // The four ds flags go through their maps; for example, "n" in ds1 shows the DS1_N
                // text.
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS1, 0, (line.getDs1() != null ? ds1.get(line.getDs1()) : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS2, 0, (line.getDs2() != null ? ds2.get(line.getDs2()) : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS3, 0, (line.getDs3() != null ? ds3.get(line.getDs3()) : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS4, 0, (line.getDs4() != null ? ds4.get(line.getDs4()) : EMPTY));

                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_APOWERACT, 0, (line.getAPowerAct() != null ? line.getAPowerAct() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATWINPOWERACT, 0, (line.getATwinPowerAct() != null ? line.getATwinPowerAct() : EMPTY));
                panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DATAVALIDITY, 0, (line.getDataValidity() != null ? line.getDataValidity() : EMPTY));

            } else {
                // No usable line was chosen, so rows 0 to 21 are reset with blank headers. The
                // customer rows keep whatever was written above.
                for (int i = XR239_UNIT_INFO; i <= COLUMN_CRC_NET; i++) {
                    if (i == XR239_UNIT_INFO || i == XR239_PORT_INFO)
                        panelMLPParamaters.setValueTextAndValueToolTip(i, 0, "");
                    else
                        panelMLPParamaters.setValueText(i, 0, EMPTY);
                }
            }
        } else {
            // With no MLP for this aid, the whole table is reset rather than showing values from
            // an earlier call.
            clearValues();
        }

    }

    /**
     * Resets all 26 rows: the two section headers (0 and 10) become empty, and every other row
     * shows "N/A".
     */
    public void clearValues() {
        for (int i = XR239_UNIT_INFO; i <= COLUMN_CRC_CUST; i++) {
            if (i == XR239_UNIT_INFO || i == XR239_PORT_INFO)
                panelMLPParamaters.setValueTextAndValueToolTip(i, 0, "");
            else
                panelMLPParamaters.setValueText(i, 0, EMPTY);
        }
    }
}

/*
 * Shows repeater line records (SRULine) in an EntityTable inside a fixed-size scroll pane, with
 * one comparator per column. The constructor installs a default column set and the cell renderers
 * that turn termination points, port IDs, locations, PBO values and loop-back times into localized
 * text. When a model arrives, setModelObject picks one of six column layouts from the features the
 * model supports, then reloads the rows. Loading runs under a ProcessWindow started with a
 * preparing message. A timeout stops that window and shows an error dialog on the event thread,
 * and the Refresh and Close actions reload the rows or dispose the owning dialog.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LineViewDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the status of the repeater lines in a table.
 *
 * @see LineViewDialogModel
 * @see ControlDialog
 *
 */
public class LineViewDialogContent extends DialogContent {

    /**
     * Prefix for every column key, giving keys such as "LineViewTable.Snrm"; the same constants
     * are passed to setColumnRenderer, so a descriptor and its renderer must share the identical
     * key.
     */
    private static final String TABLE_NAME = "LineViewTable";
    private static final String HTML_TYPE = ".html";

    private final static String TERMINATION_POINT_COLUMN = TABLE_NAME
            + ".TerPoint";
    private final static String LOCATION_COLUMN = TABLE_NAME
            + ".Location";
    private final static String PORT_ID_COLUMN = TABLE_NAME
            + ".PortId";
    private final static String SNRM_COLUMN = TABLE_NAME
            + ".Snrm";
    private final static String ATTN_COLUMN = TABLE_NAME
            + ".Attn";
    private final static String CRC_COLUMN = TABLE_NAME
            + ".Crc";
    private final static String EWL_COLUMN = TABLE_NAME
            + ".Ewl";
    private final static String PBO_COLUMN = TABLE_NAME
            + ".Pbo";
    private final static String LBTIME_COLUMN = TABLE_NAME
            + ".LbTime";
    private final static String LBREASON_COLUMN = TABLE_NAME
            + ".LbReason";
    /**
     * Orders rows by the string form of their termination points, so the order is by characters: a
     * numeric suffix "10" sorts before "2". Both rows must have a non-null termination point.
     */
    private static final Comparator TERMINATION_POINT_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((SRULine) obj1).getTerPoint().toString().compareTo(((SRULine) obj2).getTerPoint().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Compares locations by their string form; a null location on either row would throw, because
     * there is no null branch here.
     */
    private static final Comparator LOCATION_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((SRULine) obj1).getLocation().toString().compareTo(((SRULine) obj2).getLocation().toString());

        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Null port IDs sort after present ones and two nulls are equal. For example, rows with IDs
     * "A", null and "B" sort as "A", "B", null; present IDs are compared as text.
     */
    private static final Comparator PORT_ID_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            if ((((SRULine) obj1).getPortId() == null) && (((SRULine) obj2).getPortId() == null))
                return 0;
            if ((((SRULine) obj1).getPortId() != null) && (((SRULine) obj2).getPortId() == null))
                return -1;
            if ((((SRULine) obj1).getPortId() == null) && (((SRULine) obj2).getPortId() != null))
                return 1;
            return ((SRULine) obj1).getPortId().toString().compareTo(((SRULine) obj2).getPortId().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Uses the natural ordering of the value returned by getSnrm; there is no null handling, so
     * both rows need a value.
     */
    private static final Comparator SNRM_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((SRULine) obj1).getSnrm().compareTo(((SRULine) obj2).getSnrm());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same pattern as the SNRM comparator, applied to the attenuation value.
     */
    private static final Comparator ATTN_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((SRULine) obj1).getAttn().compareTo(((SRULine) obj2).getAttn());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same pattern as the SNRM comparator, applied to the CRC value.
     */
    private static final Comparator CRC_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((SRULine) o1).getCrc().compareTo(((SRULine) o2).getCrc());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same pattern as the SNRM comparator, applied to the EWL value.
     */
    private static final Comparator EWL_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((SRULine) obj1).getEwl().compareTo(((SRULine) obj2).getEwl());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Only compares when both PBO values are present; if either row lacks one, the pair counts as
     * equal and keeps no defined order.
     */
    private static final Comparator PBO_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            if ((((SRULine) obj1).getPbo() != null) && (((SRULine) obj2).getPbo() != null))
                return ((SRULine) obj1).getPbo().compareTo(((SRULine) obj2).getPbo());
            return 0;
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Loop-back times go null-last, as with port IDs, and present times are compared by their
     * string form, not chronologically.
     */
    private static final Comparator LBTIME_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            if ((((SRULine) obj1).getLbTime() == null) && (((SRULine) obj2).getLbTime() == null))
                return 0;
            if ((((SRULine) obj1).getLbTime() != null) && (((SRULine) obj2).getLbTime() == null))
                return -1;
            if ((((SRULine) obj1).getLbTime() == null) && (((SRULine) obj2).getLbTime() != null))
                return 1;
            return ((SRULine) obj1).getLbTime().toString().compareTo(((SRULine) obj2).getLbTime().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same null-last, string-form ordering as the loop-back time comparator, applied to the
     * loop-back reason.
     */
    private static final Comparator LBREASON_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {

            if ((((SRULine) obj1).getLbReason() == null) && (((SRULine) obj2).getLbReason() == null))
                return 0;
            if ((((SRULine) obj1).getLbReason() != null) && (((SRULine) obj2).getLbReason() == null))
                return -1;
            if ((((SRULine) obj1).getLbReason() == null) && (((SRULine) obj2).getLbReason() != null))
                return 1;
            return ((SRULine) obj1).getLbReason().toString().compareTo(((SRULine) obj2).getLbReason().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Smallest layout: termination point, location, port ID, SNRM and attenuation. It is chosen
     * when the model supports none of PBO, EWL or line CRC.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithoutCrc = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 117, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 117, ATTN_COMPARATOR)};

    /**
     * Basic layout plus a CRC column, with no EWL or loop-back columns. It is chosen when line CRC
     * is supported but EWL and PBO are not.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithoutEwl = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 127, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 117, ATTN_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    CRC_COLUMN, 117, CRC_COMPARATOR)};

    /**
     * Full layout without PBO, including EWL and both loop-back columns. The constructor uses it
     * as the default before any model is set, and setModelObject uses it when EWL is supported
     * without PBO.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 125, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 103, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 99, ATTN_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    CRC_COLUMN, 105, CRC_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    EWL_COLUMN, 75, EWL_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LBTIME_COLUMN, 125, LBTIME_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LBREASON_COLUMN, 137, LBREASON_COMPARATOR)};

    /**
     * Basic layout with PBO inserted between SNRM and attenuation; the PBO position differs from
     * one PBO layout to the next.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithoutCrcWithPbo = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 117, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PBO_COLUMN, 35, PBO_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 117, ATTN_COMPARATOR)};

    /**
     * CRC layout with PBO appended as the last column.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithoutEwlWithPbo = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 127, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 117, ATTN_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    CRC_COLUMN, 117, CRC_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PBO_COLUMN, 35, PBO_COMPARATOR)};

    /**
     * Full layout with PBO placed after EWL and before the loop-back columns; it is chosen when
     * both PBO and EWL are supported.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithPbo = {
            new EntityTable.ColumnDescriptor(
                    TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, 125, PORT_ID_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    SNRM_COLUMN, 103, SNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    ATTN_COLUMN, 99, ATTN_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    CRC_COLUMN, 105, CRC_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    EWL_COLUMN, 75, EWL_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    PBO_COLUMN, 35, PBO_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LBTIME_COLUMN, 125, LBTIME_COMPARATOR),
            new EntityTable.ColumnDescriptor(
                    LBREASON_COLUMN, 137, LBREASON_COMPARATOR)};

    /**
     * The single table that the renderers, setModelObject and setEntityTableData all work on;
     * changing the layout replaces its columns in place.
     */
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The scroll pane comes from the EntityTable factory, and jbInit later puts the table into it
     * as the viewport.
     */
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Creates a new <code>LineViewDialogContent</code> instance.
     *
     * @param newControlDialog <code>ControlDialog</code>
     */
    public LineViewDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Sets the default layout so the table has columns before a model exists; setModelObject
        // replaces them once the model's features are known.
        table.setColumns(columns);
        // Row selection is turned off, so the table works as a read-only status view.
        table.setRowSelectionAllowed(false);
        // Layout errors are only printed, so construction goes on and the renderers below are
        // still installed.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Renders a termination point. NEND and FEND use their own resource patterns. Any other
        // point is parsed as an integer from the characters after the first five: an even index
        // selects the CUST pattern and an odd one the NET pattern. For example, suffix "4" gives
        // CUST and suffix "3" gives NET. Those strings must be longer than five characters and
        // numeric after that, or parsing throws.
        table
                .setColumnRenderer(
                        TERMINATION_POINT_COLUMN,
                        new DefaultTableCellRenderer() {
                            public void setValue(Object value) {
                                if (value == null)
                                    setText("");
                                else {
                                    int index;
                                    TerminationPoint port = (TerminationPoint) value;
                                    if (port != null) {
                                        if (port.equals(TerminationPoint.NEND)) {
                                            setText(MessageFormat.format(GlobalResources
                                                            .getLocalString("LineViewDialogContent.PortIDForCo.Nend"),
                                                    value.toString()));
                                        } else if (port
                                                .equals(TerminationPoint.FEND)) {
                                            setText(MessageFormat.format(GlobalResources
                                                            .getLocalString("LineViewDialogContent.PortIDForCPEMLP.Fend"),
                                                    value.toString()));
                                        } else {
                                            index = Integer.parseInt(port.toString()
                                                    .substring(
                                                            5,
                                                            port.toString()
                                                                    .length()));
                                            if (index % 2 == 0) {
                                                setText(MessageFormat.format(GlobalResources
                                                                .getLocalString("LineViewDialogContent.PortIDForCOMLP.CUST"),
                                                        value.toString()));
                                            } else {
                                                setText(MessageFormat.format(GlobalResources
                                                                .getLocalString("LineViewDialogContent.PortIDForCOMLP.NET"),
                                                        value.toString()));
                                            }
                                        }
                                    } else
                                        setText("");
                                }
                            }
                        });

        // The cell value here is the whole SRULine, not a port ID. A near-end row shows its aid, a
        // far-end row shows its port ID, and a missing value on either side gives an empty cell.
        table.setColumnRenderer(
                PORT_ID_COLUMN, new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        if (value == null)
                            setText("");
                        else {
                            SRULine line = (SRULine) value;
                            if (line.getTerPoint() != null) {
                                if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                    if (line.getAid() != null)
                                        setText(MessageFormat.format(GlobalResources
                                                .getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                                    else
                                        setText("");
                                } else if (line.getTerPoint()
                                        .equals(TerminationPoint.FEND)) {
                                    if (line.getPortId() != null) {
                                        setText(MessageFormat.format(GlobalResources
                                                        .getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                                line.getPortId()));
                                    } else
                                        setText("");
                                } else {
                                    // For other rows, index1 is the text before the first "-" and
                                    // side is the third character. For example, port ID "01C-5"
                                    // gives index1 "01C" and side "C", which selects the SRUCPE
                                    // pattern; "N" selects the network pattern and any other
                                    // letter gives an empty cell. A port ID without "-" or shorter
                                    // than three characters throws.
                                    if (line.getPortId() != null) {
                                        String index1 = line.getPortId()
                                                .substring(
                                                        0,
                                                        line.getPortId().indexOf("-"));
                                        String side = line.getPortId()
                                                .substring(2, 3);
                                        if (side.equals("C")) {
                                            setText(MessageFormat.format(GlobalResources
                                                            .getLocalString("LineViewDialogContent.PortIDForSRUCPE"),
                                                    index1));
                                        } else if (side.equals("N")) {
                                            setText(MessageFormat.format(GlobalResources
                                                            .getLocalString("LineViewDialogContent.PortIDForSRUNet"),
                                                    index1));
                                        } else
                                            setText("");
                                    } else
                                        setText("");
                                }
                            } else
                                setText("");
                        }
                    }
                });
        // Like the port ID column, this one receives the whole SRULine. A null or empty location
        // gives an empty cell.
        table.setColumnRenderer(
                LOCATION_COLUMN, new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        if (value == null)
                            setText("");
                        else {
                            TerminationPoint location;
                            int index;
                            SRULine line = (SRULine) value;
                            location = line.getLocation();
                            if (location != null
                                    && location.toString().length() > 0) {
                                if (location.equals(TerminationPoint.NEND)) {
                                    // A near-end row resolves its MLP entity by aid, takes the
                                    // first index of that entity's HSL aid and loads that HSL as a
                                    // COHSL. Both casts must hold. The near-end label is shown
                                    // only when that HSL's site is STU_C; otherwise the near-end
                                    // row is labelled far end.
                                    HSLAid hslAid = ((MLP) line
                                            .getMetaLightNE().getEntity(
                                                    line.getAid()))
                                            .getHSL();

                                    if (((COHSL) line.getMetaLightNE()
                                            .getHSL(hslAid.getIndexes()[0]))
                                            .getSite().equals(Site.STU_C))
                                        setText(GlobalResources
                                                .getLocalString("LineViewDialogContent.LocationNend"));
                                    else
                                        setText(GlobalResources
                                                .getLocalString("LineViewDialogContent.LocationFend"));
                                } else if (location
                                        .equals(TerminationPoint.FEND))
                                    setText(GlobalResources
                                            .getLocalString("LineViewDialogContent.LocationFend"));
                                else {
                                    // Hop locations parse the integer after the first five
                                    // characters and map it to a hop number with (index + 1) / 2
                                    // in integer division, so indexes 1 and 2 become hop 1, and 3
                                    // and 4 become hop 2.
                                    index = Integer.parseInt(location.toString()
                                            .substring(
                                                    5,
                                                    location.toString().length()));
                                    setText(MessageFormat.format(GlobalResources
                                                    .getLocalString("LineViewDialogContent.LocationLine.Hop"),
                                            new Integer((index + 1) / 2)));
                                }
                            } else
                                setText("");
                        }
                    }
                });

        // Hands the raw loop-back time value to GlobalResources.getLocalString as the lookup
        // argument, and shows an empty cell when the value is null.
        table.setColumnRenderer(
                LBTIME_COLUMN, new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        if (value == null)
                            setText("");
                        else
                            setText(GlobalResources.getLocalString(value));
                    }
                });

        // Puts the PBO value into the localized PBO pattern with MessageFormat; a null value shows
        // an empty cell.
        table.setColumnRenderer(PBO_COLUMN,
                new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        if (value == null)
                            setText("");
                        else {
                            setText(MessageFormat.format(GlobalResources
                                            .getLocalString("LineViewDialogContent.RendererColumn.PBO"),
                                    value));
                        }
                    }
                });
    }

    /**
     * Lays out the single scroll pane at grid cell 0,0 with full weight and BOTH fill.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jScrollPane1.setViewportView(table);
        // Minimum, maximum and preferred sizes are all set to 960 by 250.
        jScrollPane1.setMinimumSize(new java.awt.Dimension(960, 250));
        jScrollPane1.setMaximumSize(new java.awt.Dimension(960, 250));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(960, 250));
        this.add(
                jScrollPane1, new GridBagConstraints(
                        0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The super call comes first so that the inherited model is set before setEntityTableData
     * reads it. A null model keeps the current columns and rows unchanged.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (model != null) {
            // EWL support is checked first, and when it holds the CRC column is shown whatever the
            // line CRC flag says. The PBO and CRC checks are reached only when EWL is unsupported.
            // For example, PBO on with EWL and CRC off gives columnsWithoutCrcWithPbo, and only
            // CRC on gives columnsWithoutEwl.
            if (model.isSupported(SupportItem.PBO_REPEATER) && model.isSupported(SupportItem.EWL_REPEATER))
                table.setColumns(columnsWithPbo);
            else if (model.isSupported(SupportItem.EWL_REPEATER))
                table.setColumns(columns);
            else
            if (model.isSupported(SupportItem.PBO_REPEATER) && model.isSupported(SupportItem.MLP_LINE_CRC))
                table.setColumns(columnsWithoutEwlWithPbo);
            else if (model.isSupported(SupportItem.MLP_LINE_CRC))
                table.setColumns(columnsWithoutEwl);
            else if (model.isSupported(SupportItem.PBO_REPEATER))
                table.setColumns(columnsWithoutCrcWithPbo);
            else
                table.setColumns(columnsWithoutCrc);
        }
        // The table is reloaded on every model change that brings a model.
        if (model != null)
            setEntityTableData();
    }

    /**
     * Does nothing; the rows reach the table only through setEntityTableData.
     */
    public void getFromModel() {
    }

    /**
     * setEntityTableData casts the model to this class, so the model set on this content must be a
     * LineViewDialogModel.
     */
    public Class<? extends DialogModel> getModelClass() {
        return LineViewDialogModel.class;
    }

    /**
     * Delegates to the model without touching the table; a model must already be set.
     */
    public boolean performEdit() {
        return model.performEdit();
    }

    /**
     * Each call builds a new array with two new actions, Refresh first and Close second.
     */
    public Action[] getActions() {
        Action[] actions = new Action[2];
        actions[0] = new AbstractAction(
                GlobalResources.getLocalString("LineViewDialogContent.Button.Refresh")) {
            public void actionPerformed(ActionEvent evt) {
                // Refresh reloads through the same path as a model change, so a model must already
                // be set.
                setEntityTableData();
            }
        };
        actions[1] = new AbstractAction(
                GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
            public void actionPerformed(ActionEvent evt) {
                // controlDialog is the owning dialog inherited from DialogContent; disposing it
                // closes the whole dialog, not just this panel.
                controlDialog.dispose();
            }
        };
        return actions;
    }

    public void destroy() {
    }

    /**
     * Requires a model holding a MetaLight network element, which is used to build the
     * ProcessWindow; calling this before any model is set fails when that element is looked up.
     */
    public void setEntityTableData() {

        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair()
                .getNetworkElement());
        processWindow.start(
                new Runnable() {
                    public void run() {

                        try {
                            // The model fetches the rows and the table replaces its data with
                            // them; a TimeoutException from the fetch is handled below, and any
                            // other exception is not caught here.
                            table.setEntityTableData(((LineViewDialogModel) model).getEntityTableData());
                        } catch (TimeoutException ex) {
                            // On timeout the progress window is stopped here, before the error is
                            // queued, so it does not stay open behind the error dialog.
                            processWindow.stop();
                            // The error dialog is queued with invokeLater, so it opens on the
                            // event dispatch thread whichever thread runs this task. It is
                            // parented to the top frame from GlobalResources.
                            SwingUtilities.invokeLater(
                                    new Runnable() {
                                        public void run() {
                                            MessageDialog.showErrorDialog(
                                                    GlobalResources.getComTopFrame(), GlobalResources
                                                            .getLocalString("ControlDialog.Error.Timeout"));
                                        }
                                    });
                        }
                    }
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }
}

/*
 * Shows the priority queue rows of an L2 priority model in a table, with init and configure
 * buttons that open dialogs and are bound to the table. setModelObject picks one of three column
 * layouts from the element's support and product, hands the model's table data to the table and
 * sizes the scroll pane to fit the row count. refreshFromModel redraws the table and selects the
 * first row when nothing is selected. The priority columns use a priority list renderer, and the
 * ports column joins its list of ports into comma-separated text.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2Prio;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.PriorityListRenderer;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.L2PrioModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class L2PrioView extends ConfigView {
    /**
     * Column ids are the table name plus a suffix; the Eqpt id is used only as the default sort
     * key and appears in none of the three layouts.
     */
    private static final String TABLE_NAME = "L2PrioTable";
    private static final String EQPT_COLUMN = TABLE_NAME + ".Eqpt";
    private static final String HIGHEST_COLUMN = TABLE_NAME + ".Highest";
    private static final String HIGH_COLUMN = TABLE_NAME + ".High";
    private static final String MEDIUM_COLUMN = TABLE_NAME + ".Medium";
    private static final String LOW_COLUMN = TABLE_NAME + ".Low";
    private static final String PORTS_COLUMN = TABLE_NAME + ".Ports";
    private static final String QUEUE_ID_COLUMN = TABLE_NAME + ".QueueId";

    /**
     * Eight-level ids used by the two MEF layouts; the four-level ids above serve the plain
     * layout.
     */
    private static final String HHH_COLUMN = TABLE_NAME + ".HHH";
    private static final String HH_COLUMN = TABLE_NAME + ".HH";
    private static final String H_COLUMN = TABLE_NAME + ".H";
    private static final String MH_COLUMN = TABLE_NAME + ".MH";
    private static final String ML_COLUMN = TABLE_NAME + ".ML";
    private static final String L_COLUMN = TABLE_NAME + ".L";
    private static final String LL_COLUMN = TABLE_NAME + ".LL";
    private static final String LLL_COLUMN = TABLE_NAME + ".LLL";


    /**
     * Rows with a null equipment sort first. Rows with an SDU, ML50 or ML60 prefix come before
     * other rows; rows in the same group use the equipment's own ordering.
     */
    public static final Comparator AID_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        // Example: an SDU row compared with a row of another prefix returns -1, so the SDU row
        // goes first whatever the equipment values; two SDU rows fall through to the equipment's
        // compareTo.
        public int compare(Object o1, Object o2) {
            if (((L2Prio) o1).getEqpt() == null && ((L2Prio) o2).getEqpt() == null) {
                return 0;
            } else if (((L2Prio) o1).getEqpt() != null && ((L2Prio) o2).getEqpt() == null)
                return 1;
            else if (((L2Prio) o1).getEqpt() == null && ((L2Prio) o2).getEqpt() != null)
                return -1;
            else if (sortsFirst(o1) != sortsFirst(o2))
                return sortsFirst(o1) ? -1 : 1;
            else
                return ((L2Prio) o1).getEqpt().compareTo(((L2Prio) o2).getEqpt());
        }

        // Reached only once both equipment values are known to be non-null; the equipment's prefix
        // must also be non-null for the equals calls.
        private boolean sortsFirst(Object o) {
            AIDPrefix p = ((L2Prio) o).getEqpt().getPrefix();
            return p.equals(AIDPrefix.SDU) || p.equals(AIDPrefix.ML50) || p.equals(AIDPrefix.ML60);
        }
    };

    /**
     * Plain layout: queue id, four priority levels and ports, 580 pixels wide.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 80),
            new EntityTable.ColumnDescriptor(HIGHEST_COLUMN, 80),
            new EntityTable.ColumnDescriptor(HIGH_COLUMN, 80),
            new EntityTable.ColumnDescriptor(MEDIUM_COLUMN, 80),
            new EntityTable.ColumnDescriptor(LOW_COLUMN, 80),
            new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
    };

    /**
     * Layout for model 60 products with the MEF feature: four of the eight levels, without HHH, H,
     * ML and LL.
     */
    private static final EntityTable.ColumnDescriptor columns600[] = {
            new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 80),
            new EntityTable.ColumnDescriptor(HH_COLUMN, 80),
            new EntityTable.ColumnDescriptor(MH_COLUMN, 80),
            new EntityTable.ColumnDescriptor(L_COLUMN, 80),
            new EntityTable.ColumnDescriptor(LLL_COLUMN, 80),
            new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
    };

    /**
     * Layout for other MEF products: all eight levels at 40 pixels each, so the total width stays
     * 580 pixels like the other layouts.
     */
    private static final EntityTable.ColumnDescriptor columns1300[] = {
            new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 80),
            new EntityTable.ColumnDescriptor(HHH_COLUMN, 40),
            new EntityTable.ColumnDescriptor(HH_COLUMN, 40),
            new EntityTable.ColumnDescriptor(H_COLUMN, 40),
            new EntityTable.ColumnDescriptor(MH_COLUMN, 40),
            new EntityTable.ColumnDescriptor(ML_COLUMN, 40),
            new EntityTable.ColumnDescriptor(L_COLUMN, 40),
            new EntityTable.ColumnDescriptor(LL_COLUMN, 40),
            new EntityTable.ColumnDescriptor(LLL_COLUMN, 40),
            new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
    };


    /**
     * Kept as a field because setModelObject resizes it after the data arrives.
     */
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final EntityTable table = new EntityTable();
    private final DynamicButton b_conf = new DynamicButton();
    private final DynamicButton b_init = new DynamicButton();

    /**
     * Sets the formats and the default sort before jbInit; if jbInit fails, the exception is
     * printed and setup goes on.
     */
    public L2PrioView() {
        super(ConfigViewTypeSpecifier.L2PRIO);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TitleFormat"));
        table.setDefaultSortingColumn(EQPT_COLUMN);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The configure button is disabled for read-only users while the init button keeps its
        // default; both are bound to the table with enable criterion 1, so their enabled state
        // follows the table as DynamicButton defines.
        b_conf.setEnabledOnReadOnly(false);
        b_conf.setEntityTable(table);
        b_init.setEntityTable(table);
        b_conf.setEnableCriterion(1);
        b_init.setEnableCriterion(1);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
                    return;
                } else {
                    if (model.getMetaLightNE() == null) return;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (table.getSelectedEntities().length == 0) return;

                            if (model != null && model.getMetaLightNE() != null) return;
                        }
                    });
                }
            }
        });
        // Renderers are registered by column id for all twelve priority ids, whichever layout
        // setModelObject later picks.
        table.setColumnRenderer(HIGHEST_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(HIGH_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(MEDIUM_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(LOW_COLUMN, new PriorityListRenderer());

        table.setColumnRenderer(HHH_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(HH_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(H_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(MH_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(ML_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(L_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(LL_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(LLL_COLUMN, new PriorityListRenderer());
        table.setColumnRenderer(PORTS_COLUMN, new PortsRenderer());
    }

    /**
     * After redrawing, selects row 0 when nothing is selected, so a row is selected after each
     * refresh.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        if (table.getSelectedEntities().length == 0) {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    }  

    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Picks the layout before setting the data: without the MEF feature it uses the four-level
     * columns, and with it columns600 for model 60 products and columns1300 otherwise; a null
     * model clears the data and leaves the columns and size unchanged.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
                // The cast assumes the element is a MetaLightNE.
                if (((MetaLightNE) model.getMetaLightNE()).getProductSupport().isModel60()) {
                    table.setColumns(columns600);
                } else {
                    table.setColumns(columns1300);
                }
            }
            else {
                table.setColumns(columns);
            }
        }

        table.setEntityTableData(model == null ? null : ((L2PrioModel) model).getTableData());

        // The height fits every row plus one more row and 6 pixels, e.g. 4 rows 16 pixels high
        // give (4 + 1) * 16 + 6 = 86 pixels, at a fixed width of 452.
        if (model != null)
            jScrollPane1.setPreferredSize(new Dimension(452, ((table.getModel().getRowCount() + 1) * table.getRowHeight() + 6)));
    }

    /**
     * Puts the table on row 0 across both grid columns, taking all spare space, and puts the init
     * and configure buttons, in that order, in a flow panel at the right of row 1; the negative
     * right inset lets that panel extend 2 pixels past the edge.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        this.setLayout(gridBagLayout1);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        b_init.setText(GlobalResources.getLocalString("L2PrioView.Button.Init"));
        b_conf.setText(GlobalResources.getLocalString("L2PrioView.Button.Conf"));
        b_conf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2PrioConfigDialogContent");
        b_init.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2PrioInitDialogContent");

        this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        jPanel1.add(b_init, null);
        jPanel1.add(b_conf, null);
        jScrollPane1.setViewportView(table);
    }

    /**
     * Shows the ports list as comma-separated text and uses the same text as the tooltip; the
     * value must be a Vector whose elements are CAid, or the casts fail.
     */
    private static class PortsRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(convertVectorToString((Vector) value));
            setToolTipText(convertVectorToString((Vector) value));
        }

        private String convertVectorToString(Vector value) {
            String resp = "";
            // An empty list gives None; otherwise the elements are joined with a comma between
            // each pair and none after the last, e.g. three ports a, b and c give a,b,c.
            if (value.size() == 0) return "None";
            for (int i = 0; i < value.size() - 1; i++) {
                resp += (CAid) value.elementAt(i) + ",";
            }
            resp += (CAid) value.elementAt(value.size() - 1);
            return resp;

        }
    }
    
    /**
     * Detaches the table data after the base cleanup so the table no longer refers to the model's
     * data.
     */
    @Override
    public void destroy() {
        super.destroy();
        table.setEntityTableData(null); 
    }
}

/*
 * Shows remote MEP entries in a single-selection table. The constructor sets the panel's layout
 * and background, installs the eight column descriptors and a renderer for the ID column, then
 * refreshes. Data arrives later through setElemetnsInTable, which takes the rows from a
 * CFMRemoteListModel, or clears them with null, and repaints.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;

import java.awt.GridBagLayout;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class CFMMepRemoteTableView extends EntityTable {

    private final static String TABLE_NAME = "MEPRemoteTable";
    private final static String CFM_RMEP_ID_COLUMN = TABLE_NAME + ".RemoteMepID";
    private final static String CFM_RMEP_STATE_COLUMN = TABLE_NAME + ".RemoteState";
    private final static String CFM_RMEP_MAC_ADDR_COLUMN = TABLE_NAME + ".RemoteMACAddress";
    private final static String CFM_RMEP_FLT_TO_TIME_COLUMN = TABLE_NAME + ".RemoteFltToKTime";
    private final static String CFM_RMEP_RRDI_COLUMN = TABLE_NAME + ".RemoteRDI";
    private final static String CFM_RMEP_PORT_STATUS_COLUMN = TABLE_NAME + ".RemotePortStateTLV";
    private final static String CFM_RMEP_IF_STATUS_COLUMN = TABLE_NAME + ".RemoteIFStateTlv";
    private final static String CFM_RMEP_CHSID_TYPE_COLUMN = TABLE_NAME + ".RemoteCHSType";
    private final static String CFM_RMEP_CHSID_COLUMN = TABLE_NAME + ".RemoteCHSID";
    private final static String CFM_RMEP_MAN_ADDR_COLUMN = TABLE_NAME + ".RemoteManAdd";
    private final static String CFM_RMEP_MAN_ADDR_TYPE_COLUMN = TABLE_NAME + ".RemoteManAddType";

    /**
     * The array order is the column order on screen. Each key is prefixed with TABLE_NAME, so all
     * keys share the "MEPRemoteTable." prefix.
     */
    private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(CFM_RMEP_ID_COLUMN, 47),
        new EntityTable.ColumnDescriptor(CFM_RMEP_STATE_COLUMN, 47),
        new EntityTable.ColumnDescriptor(CFM_RMEP_RRDI_COLUMN, 44),
        new EntityTable.ColumnDescriptor(CFM_RMEP_MAC_ADDR_COLUMN, 88),
        new EntityTable.ColumnDescriptor(CFM_RMEP_PORT_STATUS_COLUMN, 70),
        new EntityTable.ColumnDescriptor(CFM_RMEP_IF_STATUS_COLUMN, 99),
        new EntityTable.ColumnDescriptor(CFM_RMEP_MAN_ADDR_COLUMN, 84),
        new EntityTable.ColumnDescriptor(CFM_RMEP_CHSID_COLUMN, 99)
    };

    /**
     * jbInit runs before setColumns. setColumnRenderer runs after setColumns because it names a
     * column by the key just registered. Any exception is printed and swallowed, so a failure
     * leaves a partly configured table.
     */
    public CFMMepRemoteTableView() {
        try {
            jbInit();
            setColumns(columns);
            setColumnRenderer(CFM_RMEP_ID_COLUMN, new MepNameRenderer());

            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a cell as the plain toString of its value, so the value must be non-null.
     */
    class MepNameRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            return value.toString();
        }
    }

    /**
     * The model must be a CFMRemoteListModel or null; any other ConfigScreenModel throws
     * ClassCastException. Null passes null on to setEntityTableData.
     */
    public void setElemetnsInTable(ConfigScreenModel model) {
        setEntityTableData((model == null) ? null : ((CFMRemoteListModel) model).getTableData());
        repaint();
    }

    @Override
    public IAgentEntity[] getSelectedEntities() {
        return super.getSelectedEntities();
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Only one remote MEP row can be selected at a time.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    }
}

/*
 * Shows the NE entries held by the NEPersistencyManager singleton in a two-column table of IP
 * address and TID, with a row count, a text filter and buttons to export, import, delete selected
 * rows, delete all rows and close. Every path that changes the shown rows ends in initData.
 * initData sorts the given list by IP address, loads it into the shared table data, selects the
 * first row and enables the Delete, Delete All and Export buttons from that selection. The filter
 * listener rebuilds its list from the manager's full list on each key press. Deletions pass on the
 * list returned by removeNE, and imports reload the manager's list.
 */
package com.dalmetro.pcgui.view;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.ObjectTable;
import com.dalmetro.pcgui.comp.ObjectTableData;
import com.dalmetro.util.FileUtil;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class NEListControlDialog extends JFrame {

    /**
     * The two column ids are these prefixed strings, "NeListControlTable.IpAddress" and
     * "NeListControlTable.Tid". jbInit looks up the same strings to label the two combobox
     * choices.
     */
    private static final String TABLE_NAME = "NeListControlTable";
    private static final String IP_DOMAIN_COLUMN = TABLE_NAME + ".IpAddress";
    private static final String TID_COLUMN = TABLE_NAME + ".Tid";
    /**
     * Position of the IP column in the columns array, used as the initial sort column.
     */
    private static final int IP_DOMAIN_COLUMN_INDEX = 0;
    private DialogBoldLabel labelSum = new DialogBoldLabel(GlobalResources.getLocalString("NEListControlDialog.Label.RowCount"));
    private final DialogPlainLabel valueSum = new DialogPlainLabel();
    private DialogComboBox combobox = new DialogComboBox();
    private DialogTextField txtSearch = new DialogTextField();

    /**
     * Orders by TID, with null or empty TIDs placed after all non-empty ones, and null entries
     * after everything else. For example, an entry with TID "A" against one with TID "" gives -1,
     * so "A" comes first.
     */
    private static final Comparator<NEPersistency> TID_COMPERATOR = new Comparator<NEPersistency>() {
        @Override
        public int compare(NEPersistency o1, NEPersistency o2) {

            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            // A null TID and an empty TID are treated alike, so two such entries compare equal.
            if ((o1.getTid() == null || o1.getTid().equals("")) && (o2.getTid() == null || o2.getTid().equals(""))) {
                return 0;
            }
            if (o2.getTid() == null || o2.getTid().equals("")) {
                return -1;
            }
            if (o1.getTid() == null || o1.getTid().equals("")) {
                return 1;
            }

            return o1.getTid().compareTo(o2.getTid());
        }
    };

    /**
     * Each descriptor pairs a column id with a width of 100 and the comparator used when sorting
     * by that column.
     */
    private static final ObjectTable.ColumnDescriptor[] columns = {
        new ObjectTable.ColumnDescriptor(IP_DOMAIN_COLUMN, 100, NEPersistencyManager.IP_ADDRESS_COMPERATOR),
        new ObjectTable.ColumnDescriptor(TID_COLUMN, 100, TID_COMPERATOR)
    };

    private final ObjectTable table = new ObjectTable();
    /**
     * Holds the entities currently shown. initData replaces its contents, and deleteAllNEs reads
     * them back.
     */
    private ObjectTableData tableData = new ObjectTableData();

    /**
     * These buttons are fields because initData switches them on or off whenever the rows change.
     */
    final DialogButton btnDelete = new DialogButton();
    final DialogButton btnDeleteAll = new DialogButton();
    final DialogButton btnExportFile = new DialogButton();

    // an empty or null TID cell is shown as "Unknown"
    private static final DefaultTableCellRenderer TID_RENDERER = new DefaultTableCellRenderer() {
        @Override
        public void setValue(Object value) {
            if (value != null && !"".equals(value)) {
                super.setText(value.toString());
            } else {
                super.setText(GlobalResources.getLocalString("LoginDialog.tid.Unknown"));
            }
        }
    };

    /**
     * Any exception thrown while building or filling the window is printed and swallowed, so the
     * frame is still returned, possibly incomplete.
     */
    public NEListControlDialog() {
        try {
            jbInit();
            initData(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the filter panel, the table and the button row, and wires each button to its action.
     * Only the search field gets a filter listener.
     */
    private void jbInit() throws Exception {
        JPanel panelFilter = new JPanel();
        panelFilter.setOpaque(false);
        panelFilter.setLayout(new GridBagLayout());

        combobox.addItem(GlobalResources.getLocalString("NeListControlTable.IpAddress"));
        combobox.addItem(GlobalResources.getLocalString("NeListControlTable.Tid"));
        // The listener reads the combobox's selection at each key press. The item passed here is
        // only stored.
        txtSearch.addKeyListener(new UpdateTableFilter(combobox.getSelectedItem().toString()));

        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
        // The count label and its value share grid cell (0,0). The larger left inset of 40 on the
        // value moves it to the right of the label instead of on top of it.
        panelFilter.add(labelSum, gridBag);
        gridBag.insets = new Insets(3, 40, 3, 0);
        panelFilter.add(valueSum, gridBag);

        gridBag.gridx = 0;
        gridBag.gridy++;
        gridBag.insets = new Insets(3, 5, 3, 0);
        panelFilter.add(combobox, gridBag);
        // The search field likewise shares the combobox's cell, and the left inset of 190 places
        // it beside the combobox.
        gridBag.insets = new Insets(3, 190, 3, 5);
        gridBag.fill = GridBagConstraints.HORIZONTAL;
        gridBag.gridwidth = 1;
        panelFilter.add(txtSearch, gridBag);

        // The scroll pane comes from ObjectTable so the table sits in the container that class
        // sets up for entity tables.
        final JScrollPane scrollPane = ObjectTable.createScrollPaneForEntityTable();

        table.setColumns(columns);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);//allow multi selection
        table.setEntityTableData(tableData);

        // Empty or null TIDs are rendered through TID_RENDERER rather than as blank cells.
        table.setColumnRenderer(TID_COLUMN, TID_RENDERER);

        //sort by the IP address column
        table.setSoringColumn(IP_DOMAIN_COLUMN_INDEX);

        scrollPane.getViewport().setOpaque(false);
        scrollPane.setViewportView(table);
        scrollPane.setPreferredSize(new Dimension(170, 300));

        DialogButton btnImportFile = new DialogButton();
        DialogButton btnClose = new DialogButton();

        btnDelete.setText(GlobalResources.getLocalString("NEListControlDialog.Button.Delete"));
        btnDeleteAll.setText(GlobalResources.getLocalString("NEListControlDialog.Button.DeleteAll"));
        btnExportFile.setText(GlobalResources.getLocalString("NEListControlDialog.Button.ExportFile"));
        btnImportFile.setText(GlobalResources.getLocalString("NEListControlDialog.Button.ImportFile"));
        btnClose.setText(GlobalResources.getLocalString("NEListControlDialog.Button.Close"));

        btnDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                deleteSelectedNEs();
            }
        });

        btnDeleteAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                deleteAllNEs();
            }
        });

        btnExportFile.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                exportFile();
            }
        });

        btnImportFile.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                importFile();
            }
        });

        btnClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing only disposes this window. The NE list in the manager is left as it is.
                dispose();
            }
        });

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new FlowLayout());
        buttonsPanel.add(btnExportFile);
        buttonsPanel.add(btnImportFile);

        buttonsPanel.add(btnDeleteAll);
        buttonsPanel.add(btnDelete);
        buttonsPanel.add(btnClose);

        //layout 
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(((ImageIcon) UIResources.ICON_TOPFRAME).getImage());
        setTitle(GlobalResources.getLocalString("NEListControlDialog.Title"));

        setLayout(new GridBagLayout());
        add(panelFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonsPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        pack();
    }

    /**
     * A null argument means "show everything" and reloads the full list from the manager. Any
     * other list, such as a filtered one, is shown as given. The list is sorted in place, so the
     * caller's list is reordered.
     */
    private void initData(List<NEPersistency> neList) {
        if (neList == null) {
            neList = NEPersistencyManager.getInstance().getNEList();
        }

        Collections.sort(neList, NEPersistencyManager.IP_ADDRESS_COMPERATOR);
        tableData.setEntities(neList.toArray());
        table.refresh();
        table.validate();
        table.repaint();

        // Row 0 is selected after every reload. The three buttons are then enabled only if the
        // table reports at least one selected entity afterwards.
        table.getSelectionModel().setSelectionInterval(0, 0);
        boolean enabled = true;
        if (table.getSelectedEntities() == null || table.getSelectedEntities().length == 0) {
            enabled = false;
        }
        btnDelete.setEnabled(enabled);
        btnDeleteAll.setEnabled(enabled);
        btnExportFile.setEnabled(enabled);
        // The count is the number of rows now in the table, so it reflects the active filter.
        valueSum.setText(table.getRowCount());
    }

    /**
     * Removes every entity currently held in tableData, not every NE the manager knows. While a
     * filter is active, only the filtered rows are deleted.
     */
    private void deleteAllNEs() {
        boolean delete = MessageDialog.showWarningDialogOnJFrame(this, GlobalResources.getLocalString("NEListControlDialog.WarnMsg.DeleteAll"));
        if (delete) {
            Object[] rows = tableData.getEntities();
            // Each removeNE call returns a list, and only the one from the last call is kept. If
            // the table was empty the loop never runs, neList stays null, and initData reloads the
            // manager's full list.
            List<NEPersistency> neList = null;
            for (Object object : rows) {
                neList = NEPersistencyManager.getInstance().removeNE((NEPersistency) object);
            }
            initData(neList);
        }
    }

    /**
     * FileUtil.exportFile returns null when nothing was written, for example when the user
     * cancels. In that case no notification is shown.
     */
    private void exportFile() {
        File file = FileUtil.exportFile(this, GlobalResources.getLocalString("NEListControlDialog.ExportFile.Title"),
                MetaAssistFiles.NELIST_TXT.getAbsouluteName(), FileUtil.FileFilter.TXT);
        if (file != null) {
            MessageDialog.showNotificationOnJFrame(this, GlobalResources.getLocalString("NEListControlDialog.NotificationMsg.ExportSuccess"));
        }
    }

    /**
     * The user is asked to confirm only when the table has a selected row. With nothing selected
     * the import starts without a warning.
     */
    private void importFile() {
        boolean importFile = true;

        if (table.getSelectedEntities() != null && table.getSelectedEntities().length > 0) {
            importFile = MessageDialog.showWarningDialogOnJFrame(this, GlobalResources.getLocalString("NEListControlDialog.WarnMsg.ImportFile"));
        }

        if (importFile) {
            File file = FileUtil.importFile(this, GlobalResources.getLocalString("NEListControlDialog.ImportFile.Title"),
                    MetaAssistFiles.NELIST_TXT.getAbsouluteName(), FileUtil.FileFilter.TXT);
            // The table is reloaded from the manager even when the import returned no file, so any
            // active filter is dropped.
            initData(null);
            if (file != null) {
                MessageDialog.showNotificationOnJFrame(this, GlobalResources.getLocalString("NEListControlDialog.NotificationMsg.ImportSuccess"));
            }
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise it confirms with the user, removes each
     * selected NE through the manager and shows the list returned by the last removal.
     */
    private void deleteSelectedNEs() {
        Object[] selectedRows = table.getSelectedEntities();
        if (selectedRows != null && selectedRows.length > 0) {
            String msg;
            // A single selection names its IP address in the warning through MessageFormat's {0}
            // slot. Several rows get a generic message.
            if (selectedRows.length == 1) {
                String ip = ((NEPersistency) selectedRows[0]).getIpAddress();
                msg = MessageFormat.format(GlobalResources.getLocalString("NEListControlDialog.WarnMsg.DeleteNE"), ip);
            } else {
                msg = GlobalResources.getLocalString("NEListControlDialog.WarnMsg.DeleteNEs");
            }

            boolean delete = MessageDialog.showWarningDialogOnJFrame(this, msg);
            if (delete) {
                List<NEPersistency> neList = null;
                for (Object object : selectedRows) {
                    neList = NEPersistencyManager.getInstance().removeNE((NEPersistency) object);
                }
                initData(neList);
            }
        }
    }

    /**
     * The window is built on the calling thread. Positioning over the top frame, showing it and
     * setting the content background are queued on the Swing event thread.
     */
    public static void showDialog() {
        final NEListControlDialog dialog = new NEListControlDialog();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                dialog.setLocationRelativeTo(GlobalResources.getTopFrame());
                dialog.setVisible(true);
                dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            }
        });
    }

    /**
     * Filters the table by the search text against the column chosen in the combobox. It acts on
     * key presses, and on combobox action events when registered for them.
     */
    class UpdateTableFilter implements ActionListener, KeyListener {

        private final String filterKey;

        public UpdateTableFilter(String filterKey) {
            this.filterKey = filterKey;
        }

        private void updateTable(Object selectedItem) {
            updateTable(selectedItem, txtSearch.getText());
        }

        /**
         * Always filters the manager's full list, not the rows already shown, so shortening the
         * search text brings hidden rows back. If the selected item is the localized TID label,
         * TIDs are matched case-insensitively, with a null TID counting as "". Any other item
         * matches the IP address as a case-sensitive substring.
         */
        private void updateTable(Object selectedItem, String searchText) {

            List<NEPersistency> neList = NEPersistencyManager.getInstance().getNEList();
            List<NEPersistency> tempList = new ArrayList<>();
            for (NEPersistency nePersistency : neList) {

                if (selectedItem.equals(GlobalResources.getLocalString("NeListControlTable.Tid"))) {
                    String tid = nePersistency.getTid() == null ? "" : nePersistency.getTid();
                    if (tid.toLowerCase().contains(searchText.toLowerCase())) {
                        tempList.add(nePersistency);
                    }
                } else {
                    // An empty search text matches every IP address, because every string contains
                    // "".
                    if (nePersistency.getIpAddress().contains(searchText)) {
                        tempList.add(nePersistency);
                    }
                }
            }

            initData(tempList);

        }

        /**
         * Filters again with the combobox item named in the event and the field's current text.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof DialogComboBox) {
                DialogComboBox comboBox = (DialogComboBox) e.getSource();
                updateTable(comboBox.getSelectedItem());
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {

        }

        /**
         * keyPressed runs before the field has applied the key, so the text the field is about to
         * hold is predicted here.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getSource() instanceof DialogTextField) {
                DialogTextField textFiled = (DialogTextField) e.getSource();
                String text;

                // Backspace, Clear and Delete are all treated as removing the last character. For
                // example, "abc" becomes "ab", and "a" or "" becomes "".
                if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                        || (e.getKeyCode() == KeyEvent.VK_CLEAR)
                        || (e.getKeyCode() == KeyEvent.VK_DELETE)) {
                    text = textFiled.getText();
                    if (text.length() - 1 > 0) {
                        text = text.substring(0, text.length() - 1);
                    } else {
                        text = "";
                    }
                    updateTable(combobox.getSelectedItem(), text);
                } else if (((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.isAltDown())) && !textFiled.getText().isEmpty()) {
                    updateTable(combobox.getSelectedItem(), textFiled.getText().trim());
                } else if (((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.isAltDown())) && textFiled.getText().isEmpty()) {
                    updateTable(combobox.getSelectedItem(), "");
                } else {
                    // For other keys, the typed character is appended to the text before the field
                    // gets it, if the key has one.
                    text = textFiled.getText() + (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED ? String.valueOf(e.getKeyChar()) : "");
                    updateTable(combobox.getSelectedItem(), text);
                }

            }

        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    }
}

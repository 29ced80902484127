/*
 * Shows a list of agent entities as a Swing table whose rows come from an EntityTableData and
 * whose columns come from ColumnDescriptor entries. The inner model reads each cell as a named
 * entity property. It can pad the grid with blank rows up to a minimum count, and the renderers,
 * selection model and rowAtPoint keep those padding rows blank and unselectable. A header click
 * sorts the entities inside the data object through the column's comparator, so view row indexes
 * stay equal to entity indexes. The table can also print itself scaled to the page width, and can
 * export its rendered cell text as HTML or CSV.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.AlarmCondition;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.Writer;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Implement a JTable for EntityPanels
 *
 */
public class EntityTable extends JTable implements SortableTable, EntityListListener, Printable {
    /**
     * Field separator used by the CSV export.
     */
    public static final String COMMA = ",";

    /**
     * These renderers are static, so every EntityTable shares the same instances and each setValue
     * must reset all the state it uses.
     */
    public static final TableCellRenderer alarmStatusRenderer = new AlarmStatusRenderer();
    public static final TableCellRenderer primaryStateRenderer = new PrimaryStateRenderer();
    public static final TableCellRenderer emptyRenderer = new EmptyRenderer();
    /**
     * True only while clearSelection runs on a table that has at least one entity; read through
     * isFakeClearSeleation.
     */
    private boolean clearSeleation;
    
    /**
     * This renderer is used when the row is beyond the table size ( data.getEntityCount() ). In this case we must show only an
     * empty string.
     */
    private static final class EmptyRenderer extends DefaultTableCellRenderer {
        /**
         * Doing nothing here means the label text is never set and stays blank for every padding
         * row.
         */
        protected void setValue(Object value) {
        }
    }
    
    
	/**
	 * A comparator to sort agent entities by AID
	 */
	public static final Comparator<Object> AID_COMPARATOR = new Comparator<Object>(){
		// Both arguments must be ConfigurableAgentEntity instances; entities are ordered by
		// comparing their AIDs.
		public int compare(Object obj1, Object obj2){
			return ((ConfigurableAgentEntity) obj1).getAid().compareTo(((ConfigurableAgentEntity) obj2).getAid());
		}
		
		// Reports this comparator as unequal to every object, itself included.
		public boolean equals(Object obj){
			return false;
		}
	};
	
	/**
	 * A comparator to sort enabled agents by ENABLED flag
	 */
	public static final Comparator<Object> ENABLED_COPARATOR = new Comparator<Object>(){
		// Disabled entities sort before enabled ones, and entities with the same flag compare as
		// equal.
		public int compare(Object obj1, Object obj2){
			if (((EnabledAgentEntity) obj1).isEnabled() != ((EnabledAgentEntity) obj2).isEnabled()){
				return ((EnabledAgentEntity) obj1).isEnabled() ? 1 
												             : -1;
			}

			return 0;
		}
	};
	
    /**
     * A comparator to sort agents by alarm status
     */
    public static final Comparator<Object> ALM_COMPARATOR = new Comparator<Object>() {
        // Entities with no alarm sort before alarmed ones, and two unalarmed entities compare
        // equal. Otherwise the notification codes of their highest alarms are compared.
        public int compare(Object obj1, Object obj2) {
            IAlarmCondition alm1 = ((AlarmedAgentEntity) obj1).getMaxAlarm();
            IAlarmCondition alm2 = ((AlarmedAgentEntity) obj2).getMaxAlarm();
            if ((alm1 != null) && (alm2 == null)) {
                return 1;
            }
            if ((alm1 == null) && (alm2 != null)) {
                return -1;
            }
            if ((alm1 == null) && (alm2 == null)) {
                return 0;
            }
            return (alm1.getNotificationCode().compareTo(alm2.getNotificationCode()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
	
	
	/**
	 * Created once in the constructor and registered on each data object as its agent listener, so
	 * agent changes repaint the table.
	 */
	private EntityTableModel model;
	/**
	 * Source of the entities and the sort state; null until setEntityTableData is called.
	 */
	private EntityTableData data;
	/**
	 * Per-column renderers, keyed by the full ColumnDescriptor name.
	 */
	private HashMap renderers;
	private HashMap editors;
	/**
	 * Indexed by model column; the view order can differ after the user drags columns.
	 */
	private ColumnDescriptor[] columns;
	/**
	 * Parallel to columns, and holds the property key that getValueAt looks up for each model
	 * column.
	 */
	private String[] properties;
	/**
	 * Lower bound on the row count; rows beyond the entity count are drawn blank.
	 */
	private int minRows=0;
	/**
	 * Full descriptor name of the column to sort by when new data has no sort column yet.
	 */
	private String defaultSortingColumn = null;
	/**
	 * Model index of the sorted column, or -1 when unsorted.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;
	
	/**
	 * This is a table model for the EntityTable
	 */
	private class EntityTableModel extends AbstractTableModel implements AgentChangeListener {
		/**
		 * Used wherever the whole table must be redrawn after data or sort changes.
		 */
		void dataChanged() {
			fireTableDataChanged();
		}
		
		/////////////////////////AgentChangeListener//////////////////////
		public void agentChanged(AgentChangeEvent evt) {
			// Any agent change refreshes the whole table; row-level events are not used.
			fireTableDataChanged();
		}

		/////////////////////////TableModel//////////////////////////////
		
		public int getRowCount() {
			// Example: with 3 entities and minRows 10 this returns 10, and rows 3 to 9 are
			// padding.
			return (EntityTable.this.data == null) ? EntityTable.this.minRows : Math.max(EntityTable.this.data.getEntityCount() , EntityTable.this.minRows);
		}

		public int getColumnCount() {
			// With no columns set, the table has no columns.
			return EntityTable.this.columns == null ? 0 : EntityTable.this.columns.length;
		}
		
		public String getColumnName(int i) {
			// Header text is the localized form of the full descriptor name.
			return GlobalResources.getLocalString(EntityTable.this.columns[i].name);
		}
		
		public Object getValueAt(int row, int column) {
			// Padding rows yield null; other rows read the property mapped to this model column.
			return row < EntityTable.this.data.getEntityCount() ? EntityTable.this.data.getEntityProperty(row,EntityTable.this.properties[column]) : null;
		}

	    public void setValueAt(Object aValue, int row, int column) {
	    	// Writes the edited value back to the entity property that belongs to this model
	    	// column.
	    	EntityTable.this.data.getEntityAt(row);
	    	EntityTable.this.data.setEntityProperty(aValue,row,EntityTable.this.properties[column]);
	    }
	}
	
	
	/**
	 * A descriptor for the entity table column.
	 * Contains a property name, initial column size and a comparator.
	 * If the comparator is <code>null</code> - donn't allow ro sort such column within a table
	 */
	public static final class ColumnDescriptor {
		/**
		 * Full column name; the part after the first dot becomes the property key, e.g.
		 * "Agent.aid" gives "aid". A name without a dot is used whole.
		 */
		private String name;
		/**
		 * Preferred width in pixels, or -1 to leave the default; updated from the live width when
		 * a header mouse button is released.
		 */
		private int size;
		/**
		 * Last saved view position, which setColumns uses to restore the user's column order. It
		 * is 0 until saved.
		 */
		private int indexInView;
		/**
		 * Null makes the column unsortable: header clicks on it are ignored.
		 */
		private Comparator comparator;

		public ColumnDescriptor(String name,int size,Comparator comparator) {
			this.name = name;
			this.size = size;
			this.comparator = comparator;

		}
	
		/**
		 * Leaves the comparator null, so the column cannot be sorted.
		 */
		public ColumnDescriptor(String name,int size) {
			this.name = name;
			this.size = size;
		}
        
        public ColumnDescriptor(String name) {
            // Size -1 keeps the default column width.
            this(name, -1);
        }

		
		public String toString() {
			return this.name;
		}
	}	

    public EntityTable() {
        // The steps below install the custom renderers, the clamping selection model and the
        // header listeners, then replace the default model with the entity model.
        super();

        // This renderer is used for many columns. It just gets the localized text according to the obtained object.
        setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            // StringEnumeration and Integer values are shown through their localized text; other
            // values use their plain string form.
            public void setValue(Object value) {
                if (value instanceof StringEnumeration || value instanceof Integer) {
                    setText(GlobalResources.getLocalString(value));
                } else {
                    super.setValue(value);
                }
            }
        });

        // Keeps selections inside the real entity rows so padding rows can never be selected.
        setSelectionModel(new EntitySelectionModel());

        setOpaque(false);
        setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));

        ((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        ((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        MLTableHeaderRenderer r;
        // The header renderer is kept in r so its colour, font and border resources can be set
        // below.
        getTableHeader().setDefaultRenderer(r=new MLTableHeaderRenderer());
        setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG"));
        r.setBGResource("ObjectArea.EntityTable.Heading.BG");
        r.setFGResource("ObjectArea.EntityTable.Heading.FG");
        r.setFontResource("ObjectArea.EntityTable.Heading.FONT");
        r.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
        r.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");

        // The listener persists column layout, prints debug widths and sorts on click.
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                // A release can end a column resize or drag, so the widths and view positions are
                // saved into the descriptors here.
                saveCurrentColumnsSizes();
            }

            public void mousePressed(MouseEvent evt) {
                // Only with both Alt and Shift held are the current view column widths printed to
                // standard output.
                if(!evt.isAltDown() || !evt.isShiftDown())
                    return;

                for(int i = 0; i < getColumnCount(); i++)
                    System.out.print(getColumnModel().getColumn(i).getWidth() + ", ");

                System.out.println();
            }

            public void mouseClicked(MouseEvent evt) {
                // columnAtPoint returns -1 outside any column, and -1 passes through conversion,
                // so such clicks do not sort.
                int viewColumn = columnAtPoint(evt.getPoint());
                int modelColumn = convertColumnIndexToModel(viewColumn);
                setSoringColumn(modelColumn);
            }
        });

        // The entity model replaces the default model, so the model events that JTable fires from
        // then on refer to it.
        model = new EntityTableModel();
        super.setModel(model);

        // Both maps are keyed by full descriptor name.
        this.renderers = new HashMap();
        editors = new HashMap();
    }

    /**
     * Must match a ColumnDescriptor name exactly, not its property suffix.
     */
    public void setDefaultSortingColumn(String columnName) {
        this.defaultSortingColumn = columnName;
    }

    public Boolean getColumnAscending(int column) {
        // Takes a view column. The result is TRUE or FALSE only for the current sort column, and
        // null for every other column.
        int modelColumn = convertColumnIndexToModel(column);
        if (currentSortingColumn == modelColumn) {
            return isAscending ? Boolean.TRUE : Boolean.FALSE;
        }
        return null;
    }

    public void setSoringColumn(int columnIdx) {
        // Clicking a new sortable column makes it current in ascending order, and clicking the
        // current column again flips the direction. Example: two clicks on column 2 give
        // ascending, then descending.
        if (currentSortingColumn != columnIdx) {
            if (columnIdx != -1 && columns[columnIdx].comparator != null) {
                currentSortingColumn = columnIdx;
                isAscending = true;
            }
        } else {
            isAscending = !isAscending;
        }
        // The entities are sorted inside the data object, so row indexes still map straight to
        // entities; the header is repainted so it shows the new sort state.
        if (columnIdx != -1 && data != null && columns[columnIdx].comparator != null) {
            data.sortEntities(columns[columnIdx].comparator,currentSortingColumn, isAscending);
            model.fireTableDataChanged();
            getTableHeader().repaint();
        }
    }

    public void setSupport(String name, int support) {
        // Columns are matched by localized header name. A support of 2 adds the column to the
        // renderer's support list, 3 removes it, and any other value is ignored.
        name = GlobalResources.getLocalString(name);
        MLTableHeaderRenderer renderer = (MLTableHeaderRenderer) getTableHeader().getDefaultRenderer();
        switch (support) {
            case 2:
                renderer.addColumnSupportList(name);
                break;
            case 3:
                renderer.removeColumnSupportList(name);
                break;
        }
    }

    public int print(Graphics graph, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2D = (Graphics2D) graph;
        g2D.setColor(Color.black);

        // One text line of height is kept free at the bottom for the page number.
        int fontHeight = g2D.getFontMetrics().getHeight();
        int fontDesent = g2D.getFontMetrics().getDescent();

//leave room for page number
        double pageHeight = pageFormat.getImageableHeight() - fontHeight;
        // A table wider than the page is shrunk to fit, and a narrower one is printed at scale 1.
        double pageWidth = pageFormat.getImageableWidth();
        double tableWidth = (double) this.getColumnModel().getTotalColumnWidth();
        double scale = 1;
        if (tableWidth >= pageWidth) {
            scale = pageWidth / tableWidth;
        }

        double headerHeightOnPage = getTableHeader().getHeight() * scale;
        double tableWidthOnPage = tableWidth * scale;

        // Example at scale 1: page height 708, header 20 and row 17 give (708 - 20) / 17 = 40 rows
        // per page, and 95 rows then take ceil(95 / 40) = 3 pages.
        double oneRowHeight = (getRowHeight() + getRowMargin()) * scale;
        int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage) / oneRowHeight);
        double pageHeightForTable = oneRowHeight * numRowsOnAPage;
        // Padding rows are counted, because getRowCount includes them.
        int totalNumPages = (int) Math.ceil(((double) getRowCount()) / numRowsOnAPage);
        if (pageIndex >= totalNumPages) {
            return NO_SUCH_PAGE;
        }

        // The origin moves to the printable area before the page number is drawn at the bottom
        // centre.
        g2D.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2D.drawString("Page: " + (pageIndex + 1), (int) pageWidth / 2 - 35, (int) (pageHeight + fontHeight - fontDesent));//bottom center
        // Shifts the table below the header and up by the rows already printed, so this page's
        // slice lands under the header.
        g2D.translate(0f, headerHeightOnPage);
        g2D.translate(0f, -pageIndex * pageHeightForTable);

        // The clip is in the shifted coordinates, so only the rows that belong to this page get
        // painted.
        g2D.setClip(0,
                (int) (pageHeightForTable * pageIndex),
                (int) Math.ceil(tableWidthOnPage),
                (int) Math.ceil(pageHeightForTable));

        // The table is painted scaled; the scale and translations are then undone in reverse order
        // to get back to the top of the page.
        g2D.scale(scale, scale);
        paint(g2D);
        g2D.scale(1 / scale, 1 / scale);
        g2D.translate(0f, pageIndex * pageHeightForTable);
        g2D.translate(0f, -headerHeightOnPage);
        // The header is clipped to its scaled strip at the top and painted there on every page.
        g2D.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
        g2D.scale(scale, scale);
        getTableHeader().paint(g2D);//paint header at top
        return Printable.PAGE_EXISTS;
    }

    public void writerTableToHtml(Writer fw, String title) throws IOException {
        // Writes every row, padding included, using each cell renderer's text, so the output
        // matches what the grid shows, localized values included.
        fw.write("<html><body><TABLE BORDER='1'><caption >");
        fw.write(title);
        fw.write("</caption>");
        fw.write("<TR> <TH>");
        int hadearSide = this.getTableHeader().getColumnModel().getColumnCount();
        for (int i = 0; i < hadearSide; i++) {
            // Header cells use the view column order and the header values.
            fw.write(this.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
            if (hadearSide - 1 != i) {
                fw.write(" <TH>");
            }


        }

        fw.write(" </TH> </TR>");

        int rowCount = this.getModel().getRowCount();

        for (int i = 0; i < rowCount; i++) {

            fw.write(" <TR> <TD>");
            for (int j = 0; j < hadearSide; j++) {


                // Both calls take view indexes; JTable maps the column to the model, so the export
                // follows the on-screen column order.
                Object object = this.getValueAt(i, j);
                // The cast assumes every renderer is a JLabel, as DefaultTableCellRenderer
                // subclasses are.
                JLabel renderer = (JLabel) this.getCellRenderer(i, j).
                        getTableCellRendererComponent(this, object, false, false, i, j);

                String value = renderer.getText();

                // Blank cells get a non-breaking space.
                if (value == null || value.trim().length() == 0) {
                    value = "&nbsp";
                }

                fw.write(value);

                if (hadearSide - 1 != j) {

                    fw.write("</TD>   <TD>");

                } else {
                    fw.write("</TH> </TR>");

                }

            }
        }


        fw.write("</TABLE></body></html>");
    }

    /** Quotes a CSV field that holds a separator, a quote or a line break. */
    private static String escapeCsv(String text) {
        // Text with no comma, quote or line break is returned unchanged.
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0)
            return text;
        // Embedded quotes are doubled inside the surrounding quotes, e.g. say "hi" becomes "say
        // ""hi""".
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }

    /**
     * Headers and cells are separated by commas, and each row ends with a line separator. An
     * empty cell other than the last writes the comma itself, so no extra separator follows it.
     */
    public void writerTableToCsv(Writer fw) throws IOException {
        // Rows end with the platform line separator.
        String lineSep = System.getProperty("line.separator");
        int hadearSide = this.getTableHeader().getColumnModel().getColumnCount();
        for (int i = 0; i < hadearSide; i++) {
            fw.write(escapeCsv(this.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString()));
            if (hadearSide - 1 != i) {
                fw.write(COMMA);
            }


        }
        fw.write(lineSep);
        int rowCount = this.getModel().getRowCount();

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < hadearSide; j++) {


                Object object = this.getValueAt(i, j);
                JLabel renderer = (JLabel) this.getCellRenderer(i, j).getTableCellRendererComponent(this, object, false, false, i, j);
                String value = renderer.getText();
                // Example with three columns holding a, blank and b: a is followed by a comma, the
                // blank writes one comma, and b ends the line, giving a,,b.
                if (value == null || value.trim().length() == 0) {
                    value = hadearSide - 1 != j ? COMMA : "";
                } else {
                    value = escapeCsv(value);
                }
                fw.write(value);
                if (hadearSide - 1 != j) {
                    // Prevents a second comma after a blank cell, which has already written its
                    // own.
                    if (!value.equals(COMMA)) {
                        fw.write(COMMA);
                    }

                } else {
                    fw.write(lineSep);
                }

            }
        }
        fw.write(COMMA);
        fw.write(COMMA);

    }

    public int rowAtPoint(Point point) {
        // A hit on a padding row is reported as no row, so clicks there never resolve to an
        // entity.
        int ret = super.rowAtPoint(point);
        if (ret != -1) {
            if (data != null) {
                if (ret >= data.getEntityCount()) {
                    ret = -1;
                }
            }
        }
        return ret;
    }

    public void setEntityTableData(EntityTableData data) {
        // Listeners are detached from the old data so it no longer drives this table.
        if (this.data != null) {
            this.data.removeAgentListener(model);
            this.data.removeEntityListListener(this);
        }
        this.data = data;
        if (this.data != null) {
            // The sort state belongs to the data object, so shared data keeps its sort across
            // tables. columns must already be set before this runs.
            currentSortingColumn = this.data.getCurrentSortingColumn();
            if (currentSortingColumn == -1 && defaultSortingColumn != null) {
                // With no stored sort, the first descriptor whose full name matches the default is
                // sorted ascending.
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].name.equals(defaultSortingColumn)) {
                        currentSortingColumn = i;
                        this.data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, true);
                        break;
                    }
                }
            } else if (currentSortingColumn != -1 && !this.data.isSorted()) {
                // The stored sort column is applied again when the data reports that it is no
                // longer sorted.
                this.data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, this.data.isAscending());
            }
            // The direction comes from the data when a sort column exists; otherwise it resets to
            // ascending.
            isAscending = currentSortingColumn != -1 ? this.data.isAscending() : true;
            this.data.addAgentListener(model);
            this.data.addEntityListListener(this);
            // A table with no selection gets its first row selected later on the event thread.
            // With zero entities the selection model ignores that request.
            if (getSelectionModel().isSelectionEmpty()) {
                getSelectionModel().clearSelection();
                // Deferred so that the selection is made after the current event work has
                // finished.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        EntityTable.this.getSelectionModel().setSelectionInterval(0, 0);
                    }
                });
            }
        }
        getTableHeader().repaint();
        model.dataChanged();
    }

    public void tableChanged(TableModelEvent evt) {
        // The selection is captured first, because JTable drops it when the whole data changes.
        int[] selectedRows = getSelectedRows();
        // Any model event passes through here, so the restore step below applies to all of them.
        super.tableChanged(evt);
        if (data != null) {
            int rowcount = data.getEntityCount();
            for (int i = 0; i < selectedRows.length; i++) {
                // Rows still in range are selected again by index, without tracking which entity
                // they held.
                if (selectedRows[i] < rowcount) {
                    getSelectionModel().addSelectionInterval(selectedRows[i], selectedRows[i]);
                } else {
                    // A row past the new end becomes row 0, as long as any entities remain.
                    if (rowcount > 0) {
                        getSelectionModel().addSelectionInterval(0, 0);
                    }
                }
            }
        }
    }

    public EntityTableData getEntityTableData() {
        return this.data;
    }

    public void refresh() {
        // Redraws all cells and repaints the header, so the sort state shows again.
        model.dataChanged();
        model.fireTableDataChanged();
        getTableHeader().repaint();
    }

    public void setColumns(ColumnDescriptor[] columns) {
        // The descriptor array is kept as given, so later width and position saves write into the
        // caller's descriptors.
        this.columns = columns;

        // The property keys are derived from the names and kept in the same order as the columns.
        properties = new String[columns.length];
        int i = columns.length;
        while (i-- > 0)
            properties[i] = columns[i].name.substring(columns[i].name.indexOf('.') + 1,columns[i].name.length());

        // The structure event rebuilds the view columns in model order.
        model.fireTableStructureChanged();
        // The view order is then restored from the saved indexInView values.
        sortColumns(0,columns.length - 1);
        // Saved widths are applied by view position, because the columns may have just moved.
        for (int i2 = 0; i2 < this.columns.length; i2++) {
            if (this.columns[i2].size != -1) {
                getColumnModel().getColumn(convertColumnIndexToView(i2)).setPreferredWidth(this.columns[i2].size);
            }      
        }
    }

    private void sortColumns(int from, int to) {
        // Ranges of zero or one column are already in order.
        if (to <= from) {
            return;
        }
        int tmp_from = from;
        int tmp_to = to;
        // Quicksort over view positions. Each position is keyed by the indexInView of the
        // descriptor shown there, and the pivot is the descriptor at from.
        ColumnDescriptor pivot = columns[super.convertColumnIndexToModel(from)];

        while (true) {
            // Scans inward from both ends to find one column on each side of the pivot that is in
            // the wrong place.
            while (tmp_to > tmp_from && pivot.indexInView <= columns[super.convertColumnIndexToModel(tmp_to)].indexInView) {
                tmp_to--;
            }
            while (tmp_to > tmp_from && pivot.indexInView > columns[super.convertColumnIndexToModel(tmp_from)].indexInView) {
                tmp_from++;
            }
            if (tmp_from >= tmp_to) {
                break;
            }
            // Together these swap the columns at the two positions, e.g. [A,B,C] becomes [C,A,B]
            // and then [C,B,A].
            moveColumn(tmp_to, tmp_from);
            moveColumn(tmp_from + 1, tmp_to);
        }
        // Recurses on each side of the position where the scans met.
        sortColumns(from, tmp_to);
        sortColumns(tmp_to + 1, to);
    }

    private void saveCurrentColumnsSizes() {
        // Records each model column's live width and view position so setColumns can rebuild the
        // layout later.
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                // Uses getWidth, the width after any user resize, rather than the preferred width.
                columns[i].size = getColumnModel().getColumn(convertColumnIndexToView(i)).getWidth();
                columns[i].indexInView = convertColumnIndexToView(i);              

            }
        }    
    }
	public void setColumnRenderer(String column,TableCellRenderer renderer) {
		// getCellRenderer looks up this renderer by the full descriptor name.
		renderers.put(column,renderer);
		// Also resets the table's own colours to the entity-table colour resources.
		if (renderer instanceof DefaultTableCellRenderer) {
			setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
		}
	}
	
	public void setColumnEditor(String column,TableCellEditor editor) {
		// The editor is stored by name for getCellEditor, and is also set directly on the first
		// view column.
		editors.put(column,editor);
		getColumnModel().getColumn(0).setCellEditor(editor);
	}
	
	public IAgentEntity[] getSelectedEntities() {
		IAgentEntity[] ret = null;
		
		if (data!=null) {
			// The view rows equal the entity indexes, because sorting happens inside the data.
			int[] idxs = super.getSelectedRows();
			ret = new IAgentEntity[idxs.length];
			
			for (int i=0;i<idxs.length;i++)
				ret[i] = data.getEntityAt(idxs[i]);

		}
		else ret = new IAgentEntity[0];
		
		return ret;
	}
	
	public TableCellRenderer getCellRenderer(int row,int column) {
		TableCellRenderer renderer = null;

		if (data!=null) {
            // Padding rows always use the shared blank renderer.
            if (row >= data.getEntityCount()) {
                renderer = emptyRenderer;
            } else {
                // Renderers are found by the descriptor name of the model column; otherwise
                // JTable's class-based default is used.
                renderer = (TableCellRenderer) renderers.get(columns[super.convertColumnIndexToModel(column)].name);
                if(renderer==null) {
                    renderer = super.getCellRenderer(row,column);
                }
            }
		}
		
		return renderer;
	}
	
	public TableCellEditor getCellEditor(int row,int column) {
		TableCellEditor editor = null;
		if (data != null) {
			// Padding rows get a new plain text editor on each call.
			if (row >= data.getEntityCount()) {
				editor = new DefaultCellEditor(new JTextField());	
			} else {
				// Editors are looked up the same way as renderers, by descriptor name.
				editor = (TableCellEditor) editors.get(columns[super.convertColumnIndexToModel(column)].name);
				if (editor == null) {
					editor = super.getCellEditor(row,column);
				}
			}
		}
		return editor;
	}
	
	public static JScrollPane createScrollPaneForEntityTable() {
		// Builds a scroll pane with the entity-table colours and frame border, for wrapping this
		// table.
		CustomScrollPane ret  = new CustomScrollPane();

		ret.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		ret.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		ret.getViewport().setBackground(ret.getBackground());
		ret.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
		ret.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		
		return ret;	
	}
	
	public void entityListChanged(IAgentEntity[] oldEntities,IAgentEntity[] newEntities) {
		// Only replacements of an earlier list re-sort and refresh here; when oldEntities is null,
		// nothing happens.
		if (oldEntities!=null) {
			// The new list is sorted again by the current column and direction so the sort order
			// the user sees is kept.
			if (currentSortingColumn != -1 && columns[currentSortingColumn].comparator != null) {
				data.sortEntities(columns[currentSortingColumn].comparator,currentSortingColumn,isAscending);
			}
			model.fireTableDataChanged();
		}
	}
	
	/**
	 * Shows disabled entities in a dedicated foreground color.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		// The foreground is reset on each call, because renderers are shared and would otherwise
		// keep the disabled colour for later cells.
		Color enabledFGColor = Color.black;
		// Padding rows and entities that are not EnabledAgentEntity instances always get the
		// default colour.
		if (row < data.getEntityCount() && data.getEntityAt(row) instanceof EnabledAgentEntity
				&& !((EnabledAgentEntity) data.getEntityAt(row)).isEnabled()) {
			c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
		} else {
			c.setForeground(enabledFGColor);
		}
		return c;
	}

	/**
	 * A special ML-like renderer for alarm status
	 */
	private static final class AlarmStatusRenderer extends DefaultTableCellRenderer {
        /**
         * Maps each notification code to its table icon; any code not in the map shows no icon.
         */
        private static HashMap icons = new HashMap();

        static {
            icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
		}
		
		
		protected void setValue(Object value) {

            Icon icon = null;
            String text = "";

            // An alarm shows its code followed by the condition type text.
            if (value instanceof AlarmCondition) {
                AlarmCondition cond = (AlarmCondition) value;
                NotificationCode code = cond.getNotificationCode();
                icon = (Icon) icons.get(code);
                text = code.toString() + " " + cond.getConditionTypeString();
            } else if(value instanceof Boolean) {
                // A Boolean is read as a maintenance flag: true shows the maintenance text and
                // icon, false shows nothing.
                boolean isMaintenance = ((Boolean)value).booleanValue();
                text = isMaintenance ? GlobalResources.getLocalString("AlarmStatus.Maintenance") : "";
                icon = isMaintenance ? com.dalmetro.pcgui.UIResources.ICON_ALARM_MAINTENANCE_TABLE : null;
            }

            // Text and icon are set on every call, clearing leftovers from the previous cell; any
            // other value type shows blank.
            setText(text);
            setIcon(icon);
		}
		
		
	}

    
	private static final class PrimaryStateRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {   
            // Null shows blank; any other value is read as a Boolean and shown as localized
            // enabled or disabled text.
            if(value ==null) {
                setText("");
            } else {
                setText((((Boolean)value).booleanValue()) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
            }
		}
	}
	
	public void setMinimumRows(int rows) {
		// No event is fired here, so a new minimum takes effect at the next model change.
		this.minRows = rows;
	}
	
	private class EntitySelectionModel  extends DefaultListSelectionModel {
		
		public EntitySelectionModel() {
			super();
		}
		
		/**
		 * The selection is cut off at the last entity. Example: with 5 entities, (2,8) selects 2
		 * to 4, and (6,8) selects nothing.
		 */
		public void addSelectionInterval(int index0,int index1) {
			if (data!=null) {
				// Intervals that start past the last entity are ignored, and so are all intervals
				// while there is no data.
				if (index1 >= data.getEntityCount()) {
					if (index0 < data.getEntityCount())
						super.addSelectionInterval(index0,data.getEntityCount() - 1);
				} else super.addSelectionInterval(index0,index1);

			}
		}
		
		public void setAnchorSelectionIndex(int anchorIndex) {
			// An anchor past the end is moved to the last entity.
			if ( (data!=null) && (anchorIndex >= data.getEntityCount()))
				super.setAnchorSelectionIndex(data.getEntityCount() - 1);
			else super.setAnchorSelectionIndex(anchorIndex);
		}
		
		public void setLeadSelectionIndex(int leadIndex) {
			// A lead past the end is moved to the last entity; with no data, lead changes are
			// ignored.
			if (data!=null)
				if (leadIndex >= data.getEntityCount()) 
					super.setLeadSelectionIndex(data.getEntityCount() - 1);
				else super.setLeadSelectionIndex(leadIndex);
		}
		
		public void insertIndexInterval(int index,int length,boolean before) {
			// Delegates unchanged to the default behaviour.
			super.insertIndexInterval(index,length,before);

		}
		
		public void setSelectionInterval(int index0,int index1) {
			if (data!=null) {
				// Uses the same clamping rules as addSelectionInterval, applied to a replacing
				// selection.
				if (index1 >= data.getEntityCount()) {
					if (index0 < data.getEntityCount())
						super.setSelectionInterval(index0,data.getEntityCount()-1);
				} else super.setSelectionInterval(index0,index1);
			}
		}
		
	}

    /**
     * Lets selection listeners tell when the selection is cleared while there are still entities
     * in the table.
     */
    public boolean isFakeClearSeleation() {
        return clearSeleation;
    }

    public void clearSelection() {
        // The flag is raised only around the call to super.clearSelection, so listeners that run
        // during that call see true, and it is false again afterwards.
        if (getEntityTableData() != null && getEntityTableData().getEntityCount() >  0) {
            clearSeleation = true;
        }
        super.clearSelection();
        clearSeleation = false;
    }

}

package com.belreNex.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.AlarmCondition;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * PC-GUI agents table.
 */
public class EntityTable extends JTable implements SortableTable, EntityListListener, Printable {
	private static final long	serialVersionUID	= 1459697960771256923L;
	
	public static final String										COMMA					= ",";
	/** Alarm status renderer. */
	public static final TableCellRenderer							alarmStatusRenderer			= new AlarmStatusRenderer();
	
	/** Primary state renderer. */
	public static final TableCellRenderer							primaryStateRenderer	= new PrimaryStateRenderer();
	/** Empty renderer. */
	public static final TableCellRenderer							emptyRenderer			= new EmptyRenderer();
	public static final TableCellRenderer							stateRenderer			= new StateRenderer();
	


	MouseAdapter	mouseAdapter				= new MouseAdapter() {
			// Called whenever the user releases the mouse
			public void mouseReleased(MouseEvent evt) {
				saveCurrentColumnsSizes();
			
		   	}
			public void mousePressed(MouseEvent evt) {
				if (evt.isAltDown() && evt.isShiftDown()) {
					// prints the current column widths
					for (int i = 0; i < getColumnCount(); i++) {
						System.out.print(getColumnModel().getColumn(i).getWidth() + ", ");
					}
					System.out.println();
				}

			}
			// Called whenever a mouse button is clicked (pressed and released)
			//This is called after mousePressed and mouseReleased are called
			public void mouseClicked(MouseEvent evt) {
				int viewColumn = columnAtPoint(evt.getPoint());
				int modelColumn = convertColumnIndexToModel(viewColumn);
				// Sorts even when data is null. The constructor's header listener checks data
				// before sorting.
				setSoringColumn(modelColumn);
			}
		};
	
	/** Agents id comparator. */
	public static final Comparator<Object>							AID_COMPARATOR			= new Comparator<Object>() {
																								@Override
																								public int compare(Object obj1, Object obj2) {
																									// The ids are compared with their own compareTo. A
																									// null id throws.
																									return ((ConfigurableAgentEntity) obj1).getAid()
																											.compareTo(((ConfigurableAgentEntity) obj2).getAid());
																								}
																								
																								@Override
																								public boolean equals(Object obj) {
																									return false;
																								}
																							};
	
	/** Enabled attribute comparator. */
	public static final Comparator<Object>							ENABLED_COPARATOR		= new Comparator<Object>() {
																								@Override
																								public int compare(Object obj1, Object obj2) {
																									// Disabled entities sort before enabled ones when
																									// ascending.
																									if (((EnabledAgentEntity) obj1).isEnabled() != ((EnabledAgentEntity) obj2)
																											.isEnabled())
																										return ((EnabledAgentEntity) obj1).isEnabled() ? 1 : -1;
																									return 0;
																								}
																							};
	
	/** Alarms comparator. */
	public static final Comparator<Object>							ALM_COMPARATOR			= new Comparator<Object>() {
																								@Override
																								public int compare(Object obj1, Object obj2) {
																									IAlarmCondition alm1 = ((AlarmedAgentEntity) obj1).getMaxAlarm();
																									IAlarmCondition alm2 = ((AlarmedAgentEntity) obj2).getMaxAlarm();
																									// Entities with no alarm sort first. Otherwise they
																									// are ordered by the notification code of their
																									// highest alarm.
																									if (alm1 != null && alm2 == null)
																										return 1;
																									else if (alm1 == null && alm2 != null)
																										return -1;
																									else if (alm1 == null && alm2 == null)
																										return 0;
																									else
																										return alm1.getNotificationCode().compareTo(alm2.getNotificationCode());
																								}
																								
																								@Override
																								public boolean equals(Object obj) {
																									return false;
																								}
																							};
	
	public static DefaultTableCellRenderer	TOOLTIP_RENDERER	= new DefaultTableCellRenderer() {
																	public String getValue(Object value) {
																		if (value != null)
																			return value.toString();
																		
																		return "";
																	}
																	
																	@Override
																	protected void setValue(Object value) {
																		if (value != null) {
																			setText(value.toString());
																			setToolTipText(value.toString());
																		} else {
																			setText("");
																			setToolTipText("");
																		}
																	}
																};
	
	/** Table data model. */
	private EntityTableModel								model;
	
	/** Data holder. */
	private EntityTableData					data;
	
	/** Renderers initialization container. */
	private HashMap<String, TableCellRenderer>	renderers;
	
	/** Editors initialization container. */
	private HashMap<String, TableCellEditor>		editors;
	
	/** Table columns descriptors. */
	private ColumnDescriptor[]								columns;
	
	/** Entity property names of the columns. */
	private String[]										properties;
	
	/** Columns names. */
	private String[]										columnsName;
	
	/** Columns tool tips. */
	private String[]										headerToolTips;
	
	/** Minimum number of displayed rows. Lower number of entities will be supplemented with null value entities. */
	private int												minRows					= 0;
	
	/** Default sorting column. */
	private String											defaultSortingColumn	= null;
	
	/** Current sorting column. */
	private int									currentSortingColumn	= -1;
	
	/** <code>true</code> - the sorting is by increasing, <code>false</code> - decreasing. */
	private boolean									isAscending				= true;
	/**
	 * Constructs an instance.
	 */
	@SuppressWarnings("serial")
	public EntityTable() {
		// using hash to make the table general - suitable to all types of entities
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			public void setValue(Object obj) {
				// Enumerations and Integers are shown as localized strings. Other values use the
				// default text.
				if (obj instanceof StringEnumeration || obj instanceof Integer) {
					setText(GlobalResources.getLocalString(obj));
				} else
					super.setValue(obj);
			}
		});
		
		setSelectionModel(new EntitySelectionModel());
		
		setOpaque(false);
		// setting graphic properties
		setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
		((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
		setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		MLTableHeaderRenderer headerRenderer;
		getTableHeader().setDefaultRenderer(headerRenderer = new MLTableHeaderRenderer());
		setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG"));
		
		headerRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG");
		headerRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG");
		headerRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT");
		headerRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
		headerRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");
		
		// setting sorting
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				saveCurrentColumnsSizes();
			}
			public void mousePressed(MouseEvent evt) {
				if (evt.isAltDown() && evt.isShiftDown()) {
					// prints the current column widths
					for (int i = 0; i < getColumnCount(); i++) {
						System.out.print(getColumnModel().getColumn(i).getWidth() + ", ");
					}
					System.out.println();
				}

			}
			// Called whenever a mouse button is clicked (pressed and released)
			//This is called after mousePressed and mouseReleased are called
			@Override
			public void mouseClicked(MouseEvent evt) {
				int viewColumn = columnAtPoint(evt.getPoint());
				int modelColumn = convertColumnIndexToModel(viewColumn);
				if (data != null) {
					setSoringColumn(modelColumn);
				}
			}
		});
		
		// rest of initialization
		model = new EntityTableModel();
		super.setModel(model);
		
		renderers = new HashMap<String, TableCellRenderer>();
		editors = new HashMap<String, TableCellEditor>();
	}
	
	public void setDefaultSortingColumn(String defaultSortingColumn) {
		this.defaultSortingColumn = defaultSortingColumn;
	}
	
	public Boolean getColumnAscending(int column) {
		int modelColumn = convertColumnIndexToModel(column);
		if (currentSortingColumn == modelColumn) {
			return isAscending ? Boolean.TRUE : Boolean.FALSE;
		}
		return null;
	}
	
	public void setSoringColumn(int column) {
		if (currentSortingColumn != column) {
			// A column with no comparator cannot become the sort column. A click on the current
			// sort column only flips the direction.
			if (column != -1 && columns[column].comparator != null) {
				currentSortingColumn = column;
				isAscending = true;
			}
		} else
			isAscending = !isAscending;
		
		// Sorts again and repaints only for a column with a comparator. The header repaint updates
		// the arrow from getColumnAscending.
		if (data != null && column != -1 && columns[column].comparator != null) {
			data.sortEntities(columns[column].comparator, currentSortingColumn, isAscending);
			model.fireTableDataChanged();
			getTableHeader().repaint();
		}
	}
	
	public void setSupport(String column, int supportType) {
		String columnName = GlobalResources.getLocalString(column);
		MLTableHeaderRenderer header = (MLTableHeaderRenderer)getTableHeader().getDefaultRenderer();
		switch (supportType) {
		case 2:
			header.addColumnSupportList(columnName);
			break;
		case 3:
			header.removeColumnSupportList(columnName);
			break;
		default:
			break;
		}
	}
	
	public int print(Graphics graph, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g2D = (Graphics2D) graph;
		g2D.setColor(Color.black);
		int fontHeight = g2D.getFontMetrics().getHeight();
		int fontDesent = g2D.getFontMetrics().getDescent();

		// leave room for page number
		double pageHeight = pageFormat.getImageableHeight() - fontHeight;
		double pageWidth = pageFormat.getImageableWidth();
		double tableWidth = getColumnModel().getTotalColumnWidth();
		double scale = 1;
		// Only shrinks the table to the page width and never enlarges it. A table narrower than
		// the page prints at scale 1.
		if (tableWidth >= pageWidth) {
			scale =  pageWidth / tableWidth;
		}

		double headerHeightOnPage = getTableHeader().getHeight() * scale;
		double tableWidthOnPage = tableWidth * scale;

		double oneRowHeight = (getRowHeight() + getRowMargin()) * scale;
		// Rows that fit on one page after the header, in scaled units. Example: a 700 high
		// printable area, a 20 high header and 25 high rows at scale 1 give (700 - 20) / 25 = 27
		// rows per page. If one row is taller than the space left, this is 0 and the page count
		// below divides by zero.
		int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage) / oneRowHeight);
		double pageHeightForTable = oneRowHeight * numRowsOnAPage;
		// Number of pages, rounded up so that a partial last page is still printed. Example: 60
		// rows at 27 rows per page give 3 pages. Pages from this count on return NO_SUCH_PAGE,
		// which ends the print job.
		int totalNumPages = (int) Math.ceil(((double) getRowCount())
				/ numRowsOnAPage);
		if (pageIndex >= totalNumPages) {
			return NO_SUCH_PAGE;
		}

		g2D.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// page number at the bottom center
		g2D.drawString("Page: " + (pageIndex + 1), (int) pageWidth/2 - 35, (int) (pageHeight + fontHeight - fontDesent));

		// Shifts the origin down past the header, then up by the height of all earlier pages. The
		// rows of this page then start just below the header.
		g2D.translate(0,headerHeightOnPage);
		g2D.translate(0, -pageIndex * pageHeightForTable);

		// clip to the area of the rows of this page
		g2D.setClip(0, (int) (pageHeightForTable * pageIndex),
				(int) Math.ceil(tableWidthOnPage),
				(int) Math.ceil(pageHeightForTable));

		g2D.scale(scale, scale);
		paint(g2D);
		// Undoes the row scaling and translations in reverse order, then clips to the header strip
		// at the top. The header is drawn last, so it repeats on every page.
		g2D.scale(1 / scale, 1 / scale);
		g2D.translate(0, pageIndex * pageHeightForTable);
		g2D.translate(0, -headerHeightOnPage);
		g2D.setClip(0, 0, (int) Math.ceil(tableWidthOnPage),
				(int) Math.ceil(headerHeightOnPage));
		g2D.scale(scale, scale);
		getTableHeader().paint(g2D);
		return Printable.PAGE_EXISTS;
	}
	
	public void writerTableToHtml(Writer writer, String title) throws IOException {
		writer.write("<html><body><TABLE BORDER='1'><caption >");
		writer.write(title);
		writer.write("</caption>");
		writer.write("<TR> <TH>");
		int hadearSide = this.getTableHeader().getColumnModel().getColumnCount();
		for (int i = 0; i < hadearSide; i++) {
			writer.write(escapeHtml(this.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString()));
			if (hadearSide - 1 != i) {
				writer.write(" <TH>");
			}
		}
		writer.write(" </TH> </TR>");
		int rowCount = this.getModel().getRowCount();
		for (int i = 0; i < rowCount; i++) {
			writer.write(" <TR> <TD>");
			for (int j = 0; j < hadearSide; j++) {
				Object object = this.getValueAt(i, j);
				// Exports the text the renderer shows, not the raw value. This assumes every
				// renderer returns a JLabel.
				String value = ((JLabel) this.getCellRenderer(i, j).getTableCellRendererComponent(this, object, false,
						false, i, j)).getText();
				if (value == null || value.trim().length() == 0) {
					// Blank cells are written as a non-breaking space, so the HTML cell keeps its
					// borders.
					value = "&nbsp";
				} else {
					value = escapeHtml(value);
				}
				writer.write(value);
				if (hadearSide - 1 != j) {
					writer.write("</TD>   <TD>");
				} else {
					writer.write("</TH> </TR>");
				}
			}
		}
		writer.write("</TABLE></body></html>");
	}
	
	/** Escapes HTML special characters of a header or cell text. */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/** Quotes a CSV field that holds a separator, a quote or a line break. */
	private static String escapeCsv(String text) {
		if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0)
			return text;
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}
	
	public void writerTableToCsv(Writer writer) throws IOException {
		String lineSep = System.getProperty("line.separator");
		int hadearSide = this.getTableHeader().getColumnModel().getColumnCount();
		for (int i = 0; i < hadearSide; i++) {
			writer.write(escapeCsv(this.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString()));
			if (hadearSide - 1 != i) {
				writer.write(COMMA);
			}
		}
		writer.write(lineSep);
		int rowCount = this.getModel().getRowCount();
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < hadearSide; j++) {
				Object object = this.getValueAt(i, j);
				String value = ((JLabel) this.getCellRenderer(i, j).getTableCellRendererComponent(this, object, false,
						false, i, j)).getText();
				// A blank cell other than the last becomes a lone comma, and no separator is added
				// after it, so the column count stays the same. A blank last cell is written empty.
				if (value == null || value.trim().length() == 0) {
					value = hadearSide - 1 != j ? COMMA : "";
				} else {
					value = escapeCsv(value);
				}
				writer.write(value);
				if (hadearSide - 1 != j) {
					if (!value.equals(COMMA)) {
						writer.write(COMMA);
					}
				} else {
					writer.write(lineSep);
				}
			}
		}
		// The file always ends with two commas.
		writer.write(",,");
	}
	
	@Override
	public int rowAtPoint(Point point) {
		int ret = super.rowAtPoint(point);
		// Padding rows past the last entity are reported as no row (-1), so clicks on them select
		// nothing.
		if (ret != -1) {
			if (data != null)
				if (ret >= data.getEntityCount())
					ret = -1;
		}
		return ret;
	}
	
	/**
	 * Sets a data holder for the table.
	 * 
	 * @param newData
	 *            data container object (<code>&lt;EntityT&gt;[]</code>)
	 */
	public void setEntityTableData(EntityTableData newData) {
		if (data != null) {
			data.removeAgentListener(model);
			data.removeEntityListListener(this);
		}
		
		data = newData;
		
		if (data != null) {
			currentSortingColumn = data.getCurrentSortingColumn();
			
			// With no sort order kept in the data, the first column whose name equals
			// defaultSortingColumn is sorted ascending. columns must already be set, or this loop
			// throws.
			if (currentSortingColumn == -1 && defaultSortingColumn != null) {
				// no sorting data in model - use default sorting (sort by given column name)
				for (int i = 0; i < columns.length; i++) {
					if (columns[i].name.equals(defaultSortingColumn)) {
						currentSortingColumn = i;
						data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, true);
						break;
					}
				}
			} else if (currentSortingColumn != -1 && !data.isSorted())
				data.sortEntities(columns[this.currentSortingColumn].comparator, this.currentSortingColumn, data.isAscending());
			
			isAscending = currentSortingColumn != -1 ? data.isAscending() : true;
			
			data.addAgentListener(model);
			data.addEntityListListener(this);
			// Selects the first row after pending events run, so the selection is made once the
			// model change below has taken effect. EntitySelectionModel ignores it when there are
			// no entities.
			if (getSelectionModel().isSelectionEmpty()) {
				getSelectionModel().clearSelection();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getSelectionModel().setSelectionInterval(0, 0);					}
				});
				
			}
		}
		getTableHeader().repaint();
		model.dataChanged();
	}
	
	/**
	 * Handles the table changed.
	 * 
	 * @param evt
	 *            event
	 */
	public void tableChanged(TableModelEvent evt) {
		// The selection is read before super.tableChanged, because JTable may clear it. Indexes
		// that are still within the entity count are selected again. A row past the end selects
		// row 0 instead, when any rows exist.
		int selectedRows[] = getSelectedRows();
		super.tableChanged(evt);
		if (data != null) {
			int rowcount = data.getEntityCount();
			for (int i = 0; i < selectedRows.length; i++) {
				if (selectedRows[i] < rowcount)
					getSelectionModel().addSelectionInterval(selectedRows[i], selectedRows[i]);
				else if (rowcount > 0) {
					getSelectionModel().addSelectionInterval(0, 0);
				}
			}
		}
	}
	
	/**
	 * Returns a data holder for the table.
	 * 
	 * @return data container object (<code>&lt;EntityT&gt;[]</code>)
	 */
	public EntityTableData getEntityTableData() {
		return data;
	}
	
	/**
	 * Updates the table.
	 */
	public void refresh() {
		model.dataChanged();
		model.fireTableDataChanged();
		getTableHeader().repaint();
	}
	
	/**
	 * Sets the table columns.
	 * 
	 * @param newColumns
	 *            columns descriptors
	 */
	public void setColumns(ColumnDescriptor[] newColumns) {
		columns = newColumns;
		properties = new String[columns.length];
		columnsName = new String[columns.length];
		headerToolTips = new String[columns.length];
		for (int i = columns.length; i-- > 0;) {
			// The property is the text after the last '.' of the column name. Example:
			// "Agent.Status" gives "Status". A name with no dot is used whole.
			properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
			columnsName[i] = columns[i].name;
			if ((columns[i].description != null) && (!columns[i].description.isEmpty())) {
				headerToolTips[i] = columns[i].description;
			} else {
				headerToolTips[i] = columns[i].name;
			}
			
		}
		
		// rebuild the column model before the columns are accessed
		model.fireTableStructureChanged();
		
		// restore the saved view order of the columns
		int lastIndex = columns.length - 1;
		// Puts the view columns back in the order saved in indexInView. New descriptors keep
		// indexInView at 0.
		sortColumns(0, lastIndex);
		setColumnsToolTip();
		for (int i = 0; i < columns.length; i++) {
			// A size of -1 means no width was given. Such a column keeps the default width and its
			// header tooltip is not set here.
			if (columns[i].size != -1) {
				int indexToview = convertColumnIndexToView(i);
				getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
				setHeaderTooltip(indexToview, headerToolTips[i]);
			}
		}
	}
	
	/**
	 * Adds the table columns.
	 * 
	 * @param addColumns
	 *            columns descriptors
	 */
	public void addColumns(ColumnDescriptor[] addColumns) {
		ColumnDescriptor[] tempColumns = new ColumnDescriptor[addColumns.length + columns.length];
		int j = -1;
		for (int i = 0; i < columns.length; i++) {
			tempColumns[i] = columns[i];
			// j ends at the last old index. When there are no old columns it stays -1 and the
			// first added column goes to index 0.
			j = i;
		}
		for (int i = 0; i < addColumns.length; i++) {
			++j;
			tempColumns[j] = addColumns[i];
		}
		columns = tempColumns;

		properties = new String[columns.length];
		columnsName = new String[columns.length];
		headerToolTips = new String[columns.length];
		for (int i = columns.length; i-- > 0;) {
			properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
			columnsName[i] = columns[i].name;
			if ((columns[i].description != null) && (!columns[i].description.isEmpty())) {
				headerToolTips[i] = columns[i].description;
			} else {
				headerToolTips[i] = columns[i].name;
			}

		}

		// rebuild the column model before the columns are accessed
		model.fireTableStructureChanged();

		setColumnsToolTip();
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].size != -1) {
				int indexToview = convertColumnIndexToView(i);
				getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
				setHeaderTooltip(indexToview, headerToolTips[i]);
			}
		}
	}

	public void addColumnWithIndex(ColumnDescriptor[] addColumns, int[] indexes) {
		ColumnDescriptor[] tempColumns = new ColumnDescriptor[addColumns.length + columns.length];

		List<ColumnDescriptor> columnDes = Arrays.asList(columns);
		ArrayList<ColumnDescriptor> temp = new ArrayList<ColumnDescriptor>(columnDes);
		temp.ensureCapacity(addColumns.length + columns.length);
		for (int i = 0; i < addColumns.length; i++) {
			// Each insert index applies to the list as it is after the earlier inserts, so later
			// indexes count the columns already added.
			temp.add(indexes[i], addColumns[i]);
		}
		temp.toArray(tempColumns);
		columns = tempColumns;

		properties = new String[columns.length];
		columnsName = new String[columns.length];
		headerToolTips = new String[columns.length];
		for (int i = columns.length; i-- > 0;) {
			properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
			columnsName[i] = columns[i].name;
			if ((columns[i].description != null) && (!columns[i].description.isEmpty())) {
				headerToolTips[i] = columns[i].description;
			} else {
				headerToolTips[i] = columns[i].name;
			}

		}

		// rebuild the column model before the columns are accessed
		model.fireTableStructureChanged();

		setColumnsToolTip();
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].size != -1) {
				int indexToview = convertColumnIndexToView(i);
				getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
				setHeaderTooltip(indexToview, headerToolTips[i]);
			}
		}
	}

	public void editColumnsWithIndex(ColumnDescriptor[] addColumns, int[] indexes) {
		for (int i = 0; i < addColumns.length; i++) {
			// Replaces descriptors in place. The column count does not change.
			columns[indexes[i]] = addColumns[i];
		}
		properties = new String[columns.length];
		columnsName = new String[columns.length];
		headerToolTips = new String[columns.length];
		for (int i = columns.length; i-- > 0;) {
			properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
			columnsName[i] = columns[i].name;
			if ((columns[i].description != null) && (!columns[i].description.isEmpty())) {
				headerToolTips[i] = columns[i].description;
			} else {
				headerToolTips[i] = columns[i].name;
			}

		}
		// rebuild the column model before the columns are accessed
		model.fireTableStructureChanged();
		sortColumns(0, columns.length - 1);
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].size != -1) {
				int indexToview = convertColumnIndexToView(i);
				getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
				setHeaderTooltip(indexToview, headerToolTips[i]);
			}
		}
	}

	/**
	 * Remove the table columns.
	 * 
	 * @param removeColumns
	 *            columns keys
	 */
	public void removeColumns(String[] removeColumns) {
		List<ColumnDescriptor> columnDes = Arrays.asList(columns);
		ArrayList<ColumnDescriptor> temp = new ArrayList<ColumnDescriptor>(columnDes);
		for (int i = 0; i < removeColumns.length; i++) {
			for (ColumnDescriptor columnDescriptor : columnDes) {
				// Descriptors are matched by name, ignoring case. The view columns below are
				// matched by the localized header text instead.
				if (columnDescriptor.name.equalsIgnoreCase(removeColumns[i])) {
					temp.remove(columnDescriptor);
				}

			}

		}
		columns = new ColumnDescriptor[temp.size()];
		temp.toArray(columns);

		// Goes backwards, because removeColumn shifts the view indexes of the columns after it.
		for (int c = getColumnCount() - 1; c >= 0; c--) {
			TableColumn col = getColumnModel().getColumn(c);
			for (int removeIndex = 0; removeIndex < removeColumns.length; removeIndex++) {
				if (col.getHeaderValue().toString().equals(GlobalResources.getLocalString(removeColumns[removeIndex]))) {
					removeColumn(col);
				}
			}
		}

		properties = new String[columns.length];
		columnsName = new String[columns.length];
		headerToolTips = new String[columns.length];

		for (int i = columns.length; i-- > 0;) {
			properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
			columnsName[i] = columns[i].name;
			if ((columns[i].description != null) && (!columns[i].description.isEmpty())) {
				headerToolTips[i] = columns[i].description;
			} else {
				headerToolTips[i] = columns[i].name;
			}

		}

		setColumnsToolTip();
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].size != -1) {
				int indexToview = convertColumnIndexToView(i);
				// View indexes may no longer match the shrunk column model until the structure is
				// rebuilt at the end. Exceptions here are only printed.
				try {
					getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
						setHeaderTooltip(indexToview, headerToolTips[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Rebuilding the structure brings back all columns from the remaining descriptors.
		model.fireTableStructureChanged();
	}
    
	public void setHeaderTooltip(int columnIndex, String toolTipText)     {
		    JTableHeader header = getTableHeader();
		    header.setTable(this);
		    if (header!=null && header instanceof ToolTipHeader){
		    	ToolTipHeader toolTipHeader = (ToolTipHeader) header;
		    	String [] toolTipStr = toolTipHeader.getToolTipStrings();
	    	    // The check is columnIndex <= length, so an index equal to the length throws.
	    	    if (toolTipStr!=null && columnIndex<=toolTipStr.length){
	    	    	toolTipStr[columnIndex]=toolTipText; 
	    	    }  
		    }
    }
	
	public void setColumnsToolTip() {
		JTableHeader header = this.getTableHeader();
		if(header!=null && this.getTableHeader() instanceof ToolTipHeader){
			header = (ToolTipHeader) this.getTableHeader();
			header.setColumnModel(this.getColumnModel());
		}else{
		 // A plain JTableHeader is replaced by a ToolTipHeader on the same column model.
		 header = new ToolTipHeader(this.getColumnModel());
		}
	    ((ToolTipHeader) header).setToolTipStrings(headerToolTips);
	    header.setToolTipText("");
	    // Removes the listener before adding it, so repeated calls do not register it twice.
	    header.removeMouseListener(mouseAdapter);
	    this.setTableHeader(header);
	    if(header.getTable()==null){
	    	header.setTable(this);
	    }
	    this.getTableHeader().addMouseListener(mouseAdapter);
	}
	
	/** Quick-sorts the view columns between the given view indexes by their saved view index. */
	private void sortColumns(int from, int to) {
		if (to <= from)
			return;
		int tmp_from = from;
		int tmp_to = to;
		// The pivot and every comparison look up the descriptor through the current view to model
		// mapping. Each moveColumn changes that mapping, so the lookups stay correct while columns
		// move. The sort key is the saved indexInView.
		ColumnDescriptor pivot = columns[super.convertColumnIndexToModel(from)];
		while (true) {
			while (tmp_to > tmp_from) {
				if (pivot.indexInView > columns[super.convertColumnIndexToModel(tmp_to)].indexInView)
					break;
				tmp_to--;
			}
			
			while (tmp_to > tmp_from) {
				if (pivot.indexInView <= columns[super.convertColumnIndexToModel(tmp_from)].indexInView)
					break;
				tmp_from++;
			}
			if (tmp_from < tmp_to) {
				// A single JTable.moveColumn shifts the columns in between. The second move puts
				// the displaced column back one place after tmp_from, which makes the pair act as
				// a swap.
				moveColumn(tmp_to, tmp_from);
				moveColumn( tmp_from + 1, tmp_to);
			} else {
				// Recurses on both sides of the final split point. Both calls end when to <= from.
				sortColumns(from, tmp_to);
				sortColumns(tmp_to + 1, to);
				return;
			}
		}
		
	}
	
	/** Save current columns sizes in columns descriptors. */
	private void saveCurrentColumnsSizes() {
		if (columns != null)
			for (int i = 0; i < columns.length; i++) {
				// Saves the width and view position of each column for sortColumns and later
				// layouts. It runs when the mouse is released on the header.
				columns[i].size = getColumnModel().getColumn(convertColumnIndexToView(i)).getWidth();
				columns[i].indexInView = convertColumnIndexToView(i);
			}
	}
	
	/**
	 * Sets a cell renderer for specified table column.
	 * 
	 * @param column
	 *            column name
	 * @param renderer
	 *            renderer object
	 */
	public void setColumnRenderer(String column, TableCellRenderer renderer) {
		renderers.put(column, renderer);
		// Sets the colors on the table, not on the renderer.
		if(renderer instanceof DefaultTableCellRenderer) {
			setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			
		}
	}
	
	/**
	 * Sets a cell editor for specified table column.
	 * 
	 * @param column
	 *            column name
	 * @param columnIndex
	 *            column index in the view
	 * @param editor
	 *            editor object
	 */
	public void setColumnEditor(String column, int columnIndex, TableCellEditor editor) {
		editors.put(column, editor);
		// columnIndex is a view index, while the map key is the column name.
		this.getColumnModel().getColumn(columnIndex).setCellEditor(editor);
	}
	
	/**
	 * Returns selected entities.
	 * 
	 * @return array of selected entities (<code>&lt;EntityT&gt;[]</code>)
	 */
	public IAgentEntity[] getSelectedEntities() {
		IAgentEntity[] ret = null;
		
		if (data != null) {
			int idxs[] = super.getSelectedRows();
			ret = new IAgentEntity[idxs.length];
			for (int i = 0; i < idxs.length; i++)
				ret[i] = data.getEntityAt(idxs[i]);
		} else
			ret = new AgentEntity[0];
		
		return ret;
	}
	
	/**
	 * Returns a cell renderer for specified cell.
	 * 
	 * @param row
	 *            row index
	 * @param column
	 *            column index
	 * @return cell renderer
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = null;
		if (data != null) {
			// Padding rows get emptyRenderer, so they draw blank. With no data this returns null.
			if (row >= data.getEntityCount())
				renderer = emptyRenderer;
			else {
				renderer = renderers.get(columns[super.convertColumnIndexToModel(column)].name);
				if (renderer == null)
					renderer = super.getCellRenderer(row, column);
			}
		}
		return renderer;
	}
	
	/**
	 * Returns a cell editor for specified cell.
	 * 
	 * @param row
	 *            row index
	 * @param column
	 *            column index
	 * @return cell editor
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor editor = null;
		if (data != null) {
			// Padding rows get a throwaway text editor. Edits there do not reach an entity.
			if (row >= data.getEntityCount())
				editor = new DefaultCellEditor(new JTextField());
			else {
				editor = editors.get(columns[super.convertColumnIndexToModel(column)].name);
				if (editor == null)
					editor = super.getCellEditor(row, column);
			}
		}
		return editor;
	}
	
	/**
	 * Creates a scroll pane for this table.
	 * 
	 * @return created scroll pane.
	 */
	public static JScrollPane createScrollPaneForEntityTable() {
		CustomScrollPane pane = new CustomScrollPane();
		pane.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		pane.setScrollArrowButtonsColor((UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR")));
		pane.getViewport().setBackground(pane.getBackground());
		pane.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(
				UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
		pane.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		return pane;
	}
	
	/**
	 * Callback function called upon entities list changing. The main purpose of this method is table update.
	 * 
	 * @param oldEntities
	 *            array of old entities
	 * @param newEntities
	 *            array of new entities
	 */
	public void entityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities) {
		if (oldEntities != null) {
			// Sorts again only after a real change, meaning the old list is not null.
			if (currentSortingColumn != -1 && columns[currentSortingColumn].comparator != null)
				data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, isAscending);
			model.fireTableDataChanged();
		}
	}
	
	/** Shows rows of disabled entities in the disabled foreground color. */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		try {
			// If rendering fails, the headers are printed and null is returned.
			Component c = super.prepareRenderer(renderer, row, column);
			Color enabledFGColor = Color.black;
			if (data != null && data.getEntityCount() > 0 && row < data.getEntityCount()) {
				// Rows of disabled entities use the disabled color. All other rows are drawn in
				// black.
				if (data.getEntityAt(row) instanceof EnabledAgentEntity && !((EnabledAgentEntity) data.getEntityAt(row)).isEnabled())
					c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
				else
					c.setForeground(enabledFGColor);
			} else
				c.setForeground(enabledFGColor);

			return c;
		} catch (Exception e) {
			for (int i = 0; i < getColumnCount(); i++) {
				System.out.print(getColumnModel().getColumn(i).getHeaderValue() + ", "
						+ getColumnModel().getColumn(i).toString() + " ");
			}
			return null;
		}

	}
	
	/**
	 * Sets minimum number of displayed rows, lower number of entities will be supplemented with null value entities.
	 * 
	 * @param minRows
	 *            number
	 */
	public void setMinimumRows(int minRows) {
		this.minRows = minRows;
	}
	
	/**
	 * Entity table model.
	 */
	private class EntityTableModel extends AbstractTableModel implements AgentChangeListener {
		private static final long	serialVersionUID	= -7382364197872706385L;
		
		/**
		 * Updates the data.
		 */
		void dataChanged() {
			fireTableDataChanged();
		}
		
		/**
		 * This method is called after the agent's data structure is changed.
		 * 
		 * @param evt
		 *            event with changed agent's data
		 */
		public void agentChanged(AgentChangeEvent evt) {
			fireTableDataChanged();
		}
		
		/**
		 * Returns the number of rows.
		 * 
		 * @return the number of rows
		 */
		public int getRowCount() {
			// Extra rows pad the table up to minRows. Rows past the entity count return null
			// values, show emptyRenderer, and cannot be hit by rowAtPoint.
			return data == null ? minRows : Math.max(data.getEntityCount(), minRows);
		}
		
		/**
		 * Returns the number of columns.
		 * 
		 * @return the number of columns
		 */
		public int getColumnCount() {
			return columns == null ? 0 : columns.length;
		}
		
		/**
		 * Returns a column name.
		 * 
		 * @param i
		 *            column index
		 * @return column name
		 */
		public String getColumnName(int i) {
			// Headers prefer the localized description. The shorter constructors set the
			// description to the name.
			if(columns[i].description != null) {
				return GlobalResources.getLocalString(columns[i].description);
			}
			else {
				return GlobalResources.getLocalString(columns[i].name);
			}
		}
		
		/**
		 * Returns value of specified cell.
		 * 
		 * @param row
		 *            row index
		 * @param column
		 *            column index
		 * @return value of specified cell
		 */
		public Object getValueAt(int row, int column) {
			if (data != null) {
				// Values are looked up by the property name taken from the column name.
				return row < data.getEntityCount() && data.getEntityCount() > 0 ? data.getEntityProperty(row, properties[column]) : null;
			} else
				return null;
		}

		/**
		 * Sets value of specified cell.
		 * @param aValue property value.
		 * @param row row index
		 * @param column column index
		 */

		public void setValueAt(Object aValue, int row, int column) {
			if(column > -1 && row > -1) {
				// data is not checked here. This relies on padding rows and a null data never
				// being edited.
				data.setEntityProperty(aValue, row, properties[column]);
			}
			
		}

		

		
	}
	
	/** Alarm status table renderer. */
	private static final class AlarmStatusRenderer extends DefaultTableCellRenderer {
		/** Renderer icons. */
		private static HashMap<NotificationCode, Icon>	icons;
		static {
			icons = new HashMap<NotificationCode, Icon>();
			icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
			icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
			icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
		}
		
		
		/**
		 * Called when renderer should show new value. Accepts two types of objects: {@link AlarmCondition} and {@link Boolean} (for
		 * maintenance). The first one will be shown according to its notification code, the second one will be blank or 'maintenance
		 * active'.
		 * 
		 */
		protected void setValue(Object value) {
			Icon icon = null;
			String text = "";
			if (value instanceof AlarmCondition) {
				AlarmCondition cond = (AlarmCondition) value;
				NotificationCode code = cond.getNotificationCode();
				icon = icons.get(code);
				// The text joins the notification code and the condition type. Codes without an
				// entry in the table get no icon.
				text = code.toString() + " " + cond.getConditionTypeString();
			} else if (value instanceof Boolean) {
				boolean isMaintenance = ((Boolean) value).booleanValue();
				// Boolean true means maintenance is active. False shows a blank cell.
				text = isMaintenance ? GlobalResources.getLocalString("AlarmStatus.Maintenance") : "";
				icon = isMaintenance ? com.dalmetro.pcgui.UIResources.ICON_ALARM_MAINTENANCE_TABLE : null;
			}
			setText(text);
			setIcon(icon);
		}
		
		
	}
	
	/** Primary state table renderer. */
	private static final class PrimaryStateRenderer extends DefaultTableCellRenderer {
		
		
		/**
		 * Called when renderer should show new value ({@link Boolean}).
		 * 
		 */
		protected void setValue(Object value) {
			if(value == null ) {
				setText("");
			} else {
				// A value that is not a Boolean throws ClassCastException. StateRenderer also
				// handles other types.
				setText(((Boolean) value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources
						.getLocalString("PrimaryState.Disabled"));
			}
			
		}
		
		
	}
	
	private static final class StateRenderer extends DefaultTableCellRenderer {
		
		
		/**
		 * Called when renderer should show new value ({@link Boolean} or any other object).
		 * 
		 */
		protected void setValue(Object value) {
			if(value == null ) {
				setText("");
			} else if (value instanceof Boolean) {
				setText(((Boolean) value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources
						.getLocalString("PrimaryState.Disabled"));
			} else {
				setText(value.toString());
			}
			
		}
		
		
	}
	
	/** Empty table renderer. */
	private static final class EmptyRenderer extends DefaultTableCellRenderer {
		/**
		 * Does nothing (used to show empty column).
		 */
		protected void setValue(Object value) {
			
		}
	}
	
	public final static class ColumnDescriptor {
		/** Column name. */
		private String			name;
		
		/** Column size. */
		private int				size;
		
		/** Column index in view. */
		private int	indexInView;
		
		/** Column description. */
		private String								description;
		
		/** Comparator used in sorting. */
		private Comparator<?>						comparator;
		
		/**
		 * Constructs an instance.
		 * 
		 * @param name
		 *            name
		 * @param size
		 *            size
		 * @param comparator
		 *            comparator
		 */
		public ColumnDescriptor(String name, int size, Comparator<?> comparator) {
			this.name = name;
			this.size = size;
			this.comparator = comparator;
			this.description = name;
		}

		/**
		 * Constructs an instance.
		 * @param name column's name
		 * @param description column's description
		 * @param size column's size
		 * @param comparator comparator
		 */
		public ColumnDescriptor(String name, String description, int size, Comparator<?> comparator) {
			this.name = name;
			this.description = description;
			this.size = size;
			this.comparator = comparator;
		}

		/**
		 * Constructs an instance.
		 * 
		 * @param name
		 *            name
		 * @param size
		 *            size
		 */
		public ColumnDescriptor(String name, int size) {
			this.name = name;
			this.size = size;
			this.description = name;
		}
		
		/**
		 * Constructs an instance.
		 * 
		 * @param name
		 *            name
		 * @param size
		 *            size
		 * @param description
		 *            description
		 */
		public ColumnDescriptor(String name, int size, String description) {
			this.name = name;
			this.size = size;
			this.description = description;
		}
		
		
		/**
		 * Constructs an instance.
		 * 
		 * @param name
		 *            column name
		 */
		public ColumnDescriptor(String name) {
			// A size of -1 marks a column that keeps its default width.
			this(name, -1);
		}
		
		/**
		 * Returns a string representation of the descriptor (name).
		 * 
		 * @return a string representation of the descriptor
		 */
		public String toString() {
			return name;
		}

		public void setDescription(String newDescription) {
			this.description = newDescription;
		}
		
			}
	
	/**
	 * Entity table selection model. Support selections with respect to current entities list.
	 */
	private class EntitySelectionModel extends DefaultListSelectionModel {
		/**
		 * Selects an interval. Removes all occurrences of the selected intervals which belongs to the non-existing entities.
		 * 
		 * @param index0
		 *            interval first index
		 * @param index1
		 *            interval last index.
		 */
		public void addSelectionInterval(int index0, int index1) {
			// Selections are clipped to the last entity. An interval that starts past the end is
			// dropped. When data is null, nothing is selected at all.
			if (data != null)
				if (index1 >= data.getEntityCount()) {
					if (index0 < data.getEntityCount()) {
						super.addSelectionInterval(index0, data.getEntityCount() - 1);
					}
				} else
					super.addSelectionInterval(index0, index1);
		}
		
		/**
		 * Sets anchor selection index. Support selections with respect to current entities list.
		 * 
		 * @param anchorIndex
		 *            new anchor index
		 */
		public void setAnchorSelectionIndex(int anchorIndex) {
			// The anchor is clamped to the last entity. With no entities this passes -1.
			if (data != null && anchorIndex >= data.getEntityCount())
				super.setAnchorSelectionIndex(data.getEntityCount() - 1);
			
			else
				super.setAnchorSelectionIndex(anchorIndex);
		}
		
		/**
		 * Sets lead selection index. Support selections with respect to current entities list.
		 * 
		 * @param leadIndex
		 *            new lead index
		 */
		public void setLeadSelectionIndex(int leadIndex) {
			// The lead is clamped to the last entity, like the anchor. Unlike the anchor, when
			// data is null the lead is not set at all.
			if (data != null)
				if (leadIndex >= data.getEntityCount())
					super.setLeadSelectionIndex(data.getEntityCount() - 1);
				else
					super.setLeadSelectionIndex(leadIndex);
		}
		
		/**
		 * Adjusts the selection when entities are inserted.
		 * 
		 * @param index
		 *            index of first inserted entity
		 * @param length
		 *            number of inserted entities
		 * @param before
		 *            if true, insert before the index, otherwise after
		 */
		public void insertIndexInterval(int index, int length, boolean before) {
			super.insertIndexInterval(index, length, before);
		}
		
		/**
		 * Sets selection. Support selections with respect to current entities list.
		 * 
		 * @param index0
		 *            interval first index
		 * @param index1
		 *            interval last index.
		 */
		public void setSelectionInterval(int index0, int index1) {
			if (data != null)
				if (index1 >= data.getEntityCount()) {
					if (index0 < data.getEntityCount()) {
						super.setSelectionInterval(index0, data.getEntityCount() - 1);
					}
				} else
					super.setSelectionInterval(index0, index1);
		}
	}

	private boolean	clearSeleation;

	public boolean isFakeClearSeleation() {
		return clearSeleation;
	}
	
	public void setColumnName(int column, String columnDescription) {
		// Only checks the upper bound, and fires a structure change so the header is rebuilt.
		if (columns.length > column) {
			columnsName[column] = columnDescription;
			columns[column].description = columnDescription;
			model.fireTableStructureChanged();
		}
	}
	
	public int getColumnIndex(String columnName) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].toString().equals(columnName))
				return i;
		}
		// An unknown name returns -1.
		return -1;
	}

	/**
	 * Clears the selection. While the table holds entities, {@link #isFakeClearSeleation()} returns <code>true</code> during the
	 * clearing, so selection listeners can ignore it.
	 */
	@Override
	public void clearSelection() {
		// The flag is set only while entities exist. It is always reset afterwards, so listeners
		// see true only during this call.
		if (getEntityTableData() != null && getEntityTableData().getEntityCount() > 0) {
			clearSeleation = true;
		}
		super.clearSelection();
		clearSeleation = false;
	}

	class ToolTipHeader extends JTableHeader {
		private String[] toolTips;

		public ToolTipHeader(TableColumnModel model) {
			super(model);

			MLTableHeaderRenderer headerRenderer;
			setDefaultRenderer(headerRenderer = new MLTableHeaderRenderer());

			headerRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG");
			headerRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG");
			headerRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT");
			headerRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
			headerRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");
		}

		public String getToolTipText(MouseEvent e) {
			try {
				int col = columnAtPoint(e.getPoint());
				int modelCol = getTable().convertColumnIndexToModel(col);
				String retStr;
				try {
					// A missing or out-of-range tooltip falls back to the header's own tooltip.
					retStr = GlobalResources.getLocalString(this.toolTips[modelCol]);
				} catch (NullPointerException ex) {
					retStr = "";
				} catch (ArrayIndexOutOfBoundsException ex) {
					retStr = "";
				}
				if (retStr.length() < 1) {
					retStr = super.getToolTipText(e);
				}
				return retStr;
			} catch (Exception e2) {
				e2.printStackTrace();

				return null;
			}
		}

		public void setToolTipStrings(String[] toolTips) {
			this.toolTips = toolTips;
		}

		public String[] getToolTipStrings() {
			return toolTips;
		}
	}
}

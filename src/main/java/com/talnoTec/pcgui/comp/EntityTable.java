/*
 * Shows the entities of an EntityTableData as a Swing table, one row per entity and one column per
 * ColumnDescriptor; each cell reads the property named by the part of the descriptor's name after
 * its last dot. The inner EntityTableModel reads the outer table's data, columns and properties
 * fields and listens to the data for agent changes, while the table itself listens for entity list
 * changes and re-sorts. Clicking a header sorts through that column's comparator and toggles the
 * direction on repeated clicks, and header mouse releases save widths and view order back into the
 * descriptors. Renderers and editors are looked up by column name, rows past the entity count
 * render blank and cannot be selected, and the table can be printed or exported as HTML or CSV.
 * setColumns must run before setEntityTableData, because the latter indexes the columns array when
 * it restores or picks a sorting column.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.DebugUtil;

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
 * The EntityTable is a list of entities. </br> The data is presented as a table; entity properties
 * are presented as columns. </br> The EntityTabel receives all the entities from the
 * EntityTableData and display them, sorting them by a user-defined Comparator.
 * The EntityTable uses the column's name as keys to look for renderers.
 *
 */
public class EntityTable extends JTable implements SortableTable, EntityListListener, Printable
{
    private static final long serialVersionUID = -2006417452371320578L;
    public static final String COMMA = ","; //$NON-NLS-1$
    /**
     * These renderers are static, so a single instance serves every EntityTable, and component
     * state set on them while painting one table is visible to all the others.
     */
    public static final TableCellRenderer alarmStatusRenderer = new AlarmStatusRenderer();
    public static final TableCellRenderer primaryStateRenderer = new PrimaryStateRenderer();
    /**
     * getCellRenderer returns this renderer for padding rows beyond the entity count; its setValue
     * does nothing, so the value is never turned into text.
     */
    public static final TableCellRenderer emptyRenderer = new EmptyRenderer();
    public static final TableCellRenderer stateRenderer = new StateRenderer();
    /**
     * True only while clearSelection runs on a table whose data holds at least one entity, so
     * selection listeners reached from inside that call can tell it apart through
     * isFakeClearSeleation.
     */
    private boolean clearSeleation;

	/**
	 * Attached to whichever header setColumnsToolTip installs, which removes it before adding it
	 * again so it is registered once. Unlike the listener added in the constructor, its click
	 * handler sorts without first checking that data is set.
	 */
	MouseAdapter mouseAdapter = new MouseAdapter(){
		
		public void mouseReleased(MouseEvent evt) {
			// Saving on release records the layout after a column drag or resize has finished, so
			// the descriptors hold the widths and order the user left.
			saveCurrentColumnsSizes();
		}
		
        public void mousePressed(MouseEvent evt)
        {
            // An Alt+Shift press prints the current width of every view column, comma-separated,
            // to standard output.
            if(evt.isAltDown() && evt.isShiftDown())
            {
                for (int i=0; i<getColumnCount(); i++) {
                    System.out.print(getColumnModel().getColumn(i).getWidth()+", ");
                }
                System.out.println();
            }
        }
       
		
		public void mouseClicked(MouseEvent evt) {
			// The click position gives a view index; sorting state and the columns array are in
			// model order, so it is converted first.
			int viewColumn = columnAtPoint(evt.getPoint());
			int modelColumn = convertColumnIndexToModel(viewColumn);
			setSoringColumn(modelColumn);
		}
	};
    /**
     * Compare agent entities by their aid.
     */
    public static final Comparator<Object> AID_COMPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            // Both arguments are cast to ConfigurableAgentEntity, so this comparator works only on
            // such entities and orders them by the natural ordering of what getAid returns.
            return ((ConfigurableAgentEntity) obj1).getAid().compareTo(
                    ((ConfigurableAgentEntity) obj2).getAid());
        }

        // Returns false for every argument, itself included, so this comparator never reports
        // being equal to another object.
        public boolean equals(Object comp) {
            return false;
        }
    };

    /**
     * Compare agent entities by theris enabled state.
     */
    public static final Comparator<Object> ENABLED_COPARATOR = new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            // Equal enabled states compare as 0; otherwise the enabled entity sorts after the
            // disabled one, e.g. (enabled, disabled) gives 1 and (disabled, enabled) gives -1.
            if (((EnabledAgentEntity) obj1).isEnabled() != ((EnabledAgentEntity) obj2).isEnabled())
            {
            	return ((EnabledAgentEntity) obj1).isEnabled()? 1 : -1;
            }
            return 0;
        }
    };

    /**
     * Compare alarmed agent entities by the max alarm state.
     */
    public static final Comparator<Object> ALM_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object obj1, Object obj2) {
            IAlarmCondition alm1 = ((AlarmedAgentEntity) obj1).getMaxAlarm();
            IAlarmCondition alm2 = ((AlarmedAgentEntity) obj2).getMaxAlarm();
            // An entity with any max alarm ranks above one with none and two without alarms are
            // equal; only when both have one are their notification codes compared by the code
            // type's own ordering.
            if(alm1!=null && alm2==null)
            {
                return 1;
            }
            if(alm1==null && alm2!=null)
            {
                return -1;
            }
            if(alm1==null && alm2 ==null)
            {
                return 0;
            }
            
            return alm1.getNotificationCode().compareTo(alm2.getNotificationCode());
        }

        public boolean equals(Object comp) {
            return false;
        }
    };
  

    /**
     * Also copies the cell text into the tooltip, so a value cut off by a narrow column can be
     * read on hover; a null value gives empty text and an empty tooltip.
     */
    public static DefaultTableCellRenderer TOOLTIP_RENDERER = new DefaultTableCellRenderer(){
    	
    	protected void setValue(Object value)
    	{
    		if(value!=null)
        	{
        		setText(value.toString());
        		setToolTipText(value.toString());
        	}
        	else
        	{
        		setText("");
            	setToolTipText("");
        	}
    	}
    };

    
    private EntityTableModel model;                    // The tbale model
    private EntityTableData data;                      // The data
    /**
     * Keys are full ColumnDescriptor names; getCellRenderer checks this map before falling back to
     * the JTable default.
     */
    private HashMap<String, TableCellRenderer> renderers; // Column name->renderer association
    private HashMap<String, TableCellEditor> editors; // Column name->editor association
    private ColumnDescriptor[] columns;                // The columns descriptors
    /**
     * properties[i] is the part of columns[i].name after the last '.', e.g. "Agent.Aid" gives
     * "Aid", and a name without a dot is used whole. It, columnsName and headerToolTips are
     * rebuilt together with columns on every column change, so they always have columns.length
     * entries.
     */
    private String[] properties;                       // The properties to get data from
    private String[] columnsName;                       // The column names
	/**
	 * Each entry is the descriptor's description when non-empty, otherwise its name;
	 * setColumnsToolTip hands this same array to the ToolTipHeader by reference.
	 */
	private String[] headerToolTips;
	/**
	 * The model's row count never drops below this, so an empty or short table still shows blank
	 * padding rows.
	 */
	private int minRows = 0;
	private String defaultSortingColumn = null;
    /**
     * Model index of the sorted column, or -1 when no column is sorted.
     */
    private int currentSortingColumn = -1;                  // The current sorting columns
    private boolean isAscending = true;                // Is the current sorting ascending?
    /**
     * When true, prepareRenderer leaves the renderer's foreground color as the renderer set it.
     */
    private boolean overrideRendererColor;

	/**
     * Constructs a new EntityTable
     */
    public EntityTable() {
    	// By default prepareRenderer chooses the foreground color of every cell.
    	this(false);
    }
    
    public EntityTable(boolean overrideRendererColor)
    {
       // Values of type StringEnumeration or Integer are shown through GlobalResources' localized
       // text; all others get the standard toString text.
       setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
            public void setValue(Object obj)
            {
                if(obj instanceof StringEnumeration || obj instanceof Integer)
                {
                    setText(GlobalResources.getLocalString(obj));
                }
                else
                {
                    super.setValue(obj);
                }
            }
        });
        this.overrideRendererColor  = overrideRendererColor;
        // EntitySelectionModel keeps selections within the real entity rows, so padding rows added
        // for minRows cannot be selected.
        setSelectionModel(new EntitySelectionModel());
        setOpaque(false);
        setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR")); //$NON-NLS-1$
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG")); //$NON-NLS-1$
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG")); //$NON-NLS-1$

        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT")); //$NON-NLS-1$

        MLTableHeaderRenderer headerRenderer;
        // The renderer is kept in a local so its color, font and border resource keys can be set
        // after it is installed.
        getTableHeader().setDefaultRenderer(headerRenderer = new MLTableHeaderRenderer());
        // Get the colors from the properties
        setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG")); //$NON-NLS-1$
        setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG")); //$NON-NLS-1$
        headerRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG"); //$NON-NLS-1$
        headerRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG"); //$NON-NLS-1$
        headerRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT"); //$NON-NLS-1$
        headerRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR"); //$NON-NLS-1$
        headerRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR"); //$NON-NLS-1$
        
        
        // Sorting
        getTableHeader().addMouseListener(new MouseAdapter() {
        	public void mouseReleased(MouseEvent evt) {
        		saveCurrentColumnsSizes();
        	}
        	
            public void mousePressed(MouseEvent evt)
            {
                if(evt.isAltDown() && evt.isShiftDown())
                {
                    for (int i=0; i<getColumnCount(); i++) {
                        System.out.print(getColumnModel().getColumn(i).getWidth()+", ");
                    }
                    System.out.println();
                }
            }
           
        	
            public void mouseClicked(MouseEvent evt)
            {
                int viewColumn = columnAtPoint(evt.getPoint());
                int modelColumn = convertColumnIndexToModel(viewColumn);
                // Without data there are no entities to sort, so the click is ignored.
                if (data != null)
                {
                    setSoringColumn(modelColumn);
                }
            }
        });
        // The renderer and editor maps are created after setModel, which works because
        // getCellRenderer and getCellEditor only consult them once data has been set.
        model = new EntityTableModel();
        super.setModel(model);
        renderers = new HashMap<String, TableCellRenderer>();
        editors = new HashMap<String, TableCellEditor>();
    }
    
    
    
    /**
     * Sets the default SortingColumn
     * @param defaultSortingColumn name
     */
    public void setDefaultSortingColumn(String defaultSortingColumn)
    {
        // The name is matched against ColumnDescriptor.name in setEntityTableData, and only when
        // the data reports no sorting column of its own.
        this.defaultSortingColumn = defaultSortingColumn;
    }



	public Boolean getColumnAscending(int column)
    {
        // Takes a view index; returns TRUE or FALSE for the sorted column's direction and null for
        // any other column.
        int modelColumn = convertColumnIndexToModel(column);
        return (currentSortingColumn == modelColumn) ? (isAscending? Boolean.TRUE : Boolean.FALSE) : null ;
    }
    
    /**
     * Gets current sorting column.
     * @return the current sorting column
     */
    public int getCurrentSortingColumn()
    {
        return currentSortingColumn;
    }

    /**
     * Sets current sorting column.
     * @param currentSortingColumn the currently sorted column
     */
    public void setCurrentSortingColumn(int currentSortingColumn)
    {
        this.currentSortingColumn = currentSortingColumn;
    }


    /**
     * Sets the sorting column
     * @param column index of column.
     */
    public void setSoringColumn(int column)
    {
        // Choosing a different column resets to ascending, while choosing the current one flips
        // the direction. A column without a comparator, or -1, leaves the sorting column
        // unchanged. Example: column 2 ascending, click 2 gives descending; then click 4 with a
        // comparator gives column 4 ascending.
        if(currentSortingColumn != column)
        {
            if(column != -1 && columns[column].comparator != null)
            {
                currentSortingColumn = column;
                isAscending = true;
            }
        }
        else
        {
            isAscending = !isAscending;
        }
        
        // The data reorders its own entities given the comparator, column and direction; the full
        // data change and header repaint then show the new order.
        if (data != null && column != -1 && columns[column].comparator != null)
        {
            data.sortEntities(columns[column].comparator, currentSortingColumn, isAscending);
            model.fireTableDataChanged();
            getTableHeader().repaint();
        } 
    }

    /**
     * Sets the supported of the table.
     * @param column on which supported changed.
     * @param supportType the supported
     */
    public void setSupport(String column, int supportType)
    {
        // The column key is localized first, so the header renderer's support list holds display
        // names. supportType 2 adds the column, 3 removes it, and any other value does nothing.
        String columnName = GlobalResources.getLocalString(column);
        MLTableHeaderRenderer header = (MLTableHeaderRenderer)getTableHeader().getDefaultRenderer();
        switch(supportType)
        {
        case 2:
            header.addColumnSupportList(columnName);
            break;
            
        case 3:
            header.removeColumnSupportList(columnName);
            break;
        }
    }
    
 
    
    /**
     * The print method to print the EntityTable.
     * @param graph Graphics object
     * @param pageFormat PageFormat object
     * @param pageIndex the page index
     * 
     * @return PAGE_EXISTS/NO_SUCH_PAGE
     * 
     * @exception PrinterException
     */
    public int print(Graphics graph, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        Graphics2D g2D = (Graphics2D) graph;
        g2D.setColor(Color.black);
        
        int fontHeight=g2D.getFontMetrics().getHeight();
        int fontDesent=g2D.getFontMetrics().getDescent();

        // One font height is held back at the bottom of the page for the page number line.
        double pageHeight = pageFormat.getImageableHeight()-fontHeight;
        double pageWidth = pageFormat.getImageableWidth();
        double tableWidth = (double) getColumnModel().getTotalColumnWidth();
        // calculate scale
        double scale = 1;
        // The table is only scaled down to fit the width, never up; e.g. a table 1000 wide on a
        // 500-wide page gives scale 0.5.
        if (tableWidth >= pageWidth) 
        {
            scale = pageWidth / tableWidth;
        }
        
        double headerHeightOnPage = getTableHeader().getHeight()*scale;
        double tableWidthOnPage = tableWidth*scale;
    
        // Rows per page are floored from the space left under the header. Example: pageHeight 700,
        // scaled header 20, scaled row 17 give 40 rows and 680 of table height per page, and 95
        // rows give ceil(95/40) = 3 pages.
        double oneRowHeight = (getRowHeight()+getRowMargin())*scale;
        int numRowsOnAPage = (int)((pageHeight-headerHeightOnPage)/oneRowHeight);
        double pageHeightForTable = oneRowHeight*numRowsOnAPage;
        // getRowCount includes padding rows from minRows, so those are printed too; with zero rows
        // there are zero pages and page 0 returns NO_SUCH_PAGE.
        int totalNumPages =(int) Math.ceil((double)getRowCount()/numRowsOnAPage);
        if(pageIndex>=totalNumPages)
        {
            return NO_SUCH_PAGE;
        }
       
        // The page number is drawn after moving to the imageable origin but before the table
        // offsets and scaling, so it sits at the bottom center in page units.
        g2D.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2D.drawString("Page: "+(pageIndex+1), ((int)pageWidth/2)-35, (int)(pageHeight+fontHeight-fontDesent));//bottom center
        
        // Moving down by the header height and then up by all earlier pages' table height puts
        // this page's first row right under the header.
        g2D.translate(0f,headerHeightOnPage);  //start at top margin
        g2D.translate(0f,-pageIndex*pageHeightForTable);

        // The clip is set in the shifted coordinates to exactly this page's band of rows, so rows
        // belonging to other pages are not drawn.
        g2D.setClip(0, (int)(pageHeightForTable*pageIndex), (int)Math.ceil(tableWidthOnPage), (int)Math.ceil(pageHeightForTable));
          
        g2D.scale(scale, scale);
        paint(g2D);  //paint the table 
        
        // Scale and row offset are undone in reverse order to return to the top margin, then the
        // clip is narrowed to the header band and the header is painted at the same scale.
        g2D.scale(1/scale, 1/scale);
        g2D.translate(0f,pageIndex*pageHeightForTable);
        g2D.translate(0f, -headerHeightOnPage);
        g2D.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
        g2D.scale(scale, scale);
        getTableHeader().paint(g2D);  //paint header at top

        return Printable.PAGE_EXISTS;
    }
    
    
    /**
     * Convert the current table to Html.
     * @param writer the writer which the output will be written to
     * @throws IOException
     */
    public void writerTableToHtml(Writer writer, String title) throws IOException
    {
        // Header text comes from the view column model and cell text from each cell's renderer, so
        // the file shows columns in their current view order with the same localized text as the
        // screen.
        writer.write("<html><body><TABLE BORDER='1'><caption >"); //$NON-NLS-1$
        writer.write(title);
        writer.write("</caption>"); //$NON-NLS-1$
        writer.write("<TR> <TH>"); //$NON-NLS-1$
        
        // This count is taken from the view column model, so columns removed from the view are
        // left out of the export.
        int hadearSide = getTableHeader().getColumnModel().getColumnCount();
        for(int i = 0; i<hadearSide; i++)
        {
            
            writer.write(getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
            if((hadearSide-1)!=i)
            {
                writer.write(" <TH>"); //$NON-NLS-1$
            }
        }
        writer.write(" </TH> </TR>"); //$NON-NLS-1$
       
        // The model's row count includes padding rows from minRows, and those rows are rendered
        // through emptyRenderer.
        int rowCount = getModel().getRowCount();
        for(int i=0; i<rowCount; i++)
        {
            
            writer.write(" <TR> <TD>"); //$NON-NLS-1$
            for(int j = 0; j<hadearSide; j++)
            {
                Object object = getValueAt(i, j);
                // The renderer is asked with isSelected and hasFocus false, so selection state
                // does not change the exported text; the cast requires a JLabel component, which
                // every DefaultTableCellRenderer subclass provides.
                String value = ((JLabel)getCellRenderer(i, j).getTableCellRendererComponent(this, object, false, false, i, j)).getText();
                if(value == null || value.trim().length() == 0)
                {
                    // An entity for a non-breaking space keeps blank cells from collapsing in the
                    // HTML table.
                    value = "&nbsp"; //$NON-NLS-1$
                }
                writer.write(value);
                if((hadearSide-1)!=j)
                {
                    writer.write("</TD>   <TD>"); //$NON-NLS-1$
                }
                else
                {
                    writer.write("</TH> </TR>"); //$NON-NLS-1$
                }
            }
        }
        writer.write("</TABLE></body></html>"); //$NON-NLS-1$
    }
    
    
    /**
     * Convert the current table to CSV.
     * @param writer the writer which the output will be written to
     * @throws IOException
     */
    public void writerTableToCsv(Writer writer) throws IOException
    {
        // The platform line separator ends the header line and each row.
        String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$
       
        // Header values are joined with commas without quoting.
        int hadearSide = getTableHeader().getColumnModel().getColumnCount();
        for(int i = 0; i<hadearSide; i++)
        {
            writer.write(getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
            if((hadearSide-1)!=i)
            {
                writer.write(COMMA);
            }
        }
        writer.write(lineSep);
       
        int rowCount = getModel().getRowCount();
        for(int i=0; i<rowCount; i++)
        {
            for(int j = 0; j<hadearSide; j++)
            {
                Object object = getValueAt(i, j);
                String value = ((JLabel)getCellRenderer(i, j).getTableCellRendererComponent(this, object, false, false, i, j)).getText();
                // A blank cell other than the last is written as a single comma, and the separator
                // after it is skipped below. A blank last cell is written empty.
                if(value == null || value.trim().length() == 0)
                    value = (hadearSide-1)!=j ? COMMA : "";
                
                // Numbers and blanks are written as they are; any other text is written as
                // ="text", which spreadsheets read as a text formula, so e.g. "007" keeps its
                // leading zeros. Example row "a", blank, Integer 5 becomes ="a",,5 and then a line
                // separator.
                if(value.equals(COMMA) || value.length() == 0 || object instanceof Integer || object instanceof Long || object instanceof Double)
                {
                    writer.write(value);
                }
                else
                {
                    writer.write("="+"\""+value+"\"");
                }
                if((hadearSide-1)!=j)
                {
                    if(!value.equals(COMMA))
                    {
                        writer.write(COMMA);
                    }
                }
                else
                {
                    writer.write(lineSep);
                }
            }
        }
        writer.write(",,");
    }
    
    @Override
    public int rowAtPoint(Point point)
    {
    	// Points over padding rows report -1, so clicks there behave as if on empty space below
    	// the table.
    	int ret =  super.rowAtPoint(point);
    	if (ret!= -1 && this.data!=null && ret >= data.getEntityCount())
    	{
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Sets th EntityTableData.
     */
    public void setEntityTableData(EntityTableData data)
    {
        // Both listeners are removed from the previous data so it stops driving this table's model
        // and sorting.
        if (this.data != null)
        {
            this.data.removeAgentListener(model);
            this.data.removeEntityListListener(this);
        }
        this.data = data;
        if(this.data!=null)
        {
            // The sorting column is taken from the data first, so data shown before keeps its
            // column. With none stored and a default name set, the first descriptor with that name
            // is sorted ascending; if no name matches, the column stays -1.
            this.currentSortingColumn = data.getCurrentSortingColumn();
            if(currentSortingColumn==-1 && defaultSortingColumn !=null)
            {
                for(int i = 0; i<columns.length; i++)
                {
                    if (columns[i].name.equals(defaultSortingColumn))
                    {
                        this.currentSortingColumn = i;
                        data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, true);
                        break;
                    }
                }
                
            }
            else if(currentSortingColumn!=-1 && !this.data.isSorted())
            {
                // Stored column but unsorted data: sort with the data's stored direction and mark
                // it sorted so the next table that shows it does not sort again.
                data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, data.isAscending());
                data.setSorted(true);
            }
            // The direction follows the data when a column is set and is ascending otherwise.
            isAscending = currentSortingColumn != -1 ? data.isAscending() : true;
            
            this.data.addAgentListener(model);                    // Add the model as agent change listener in order to be notified of changes
            this.data.addEntityListListener(this);
            // Selecting the first row is deferred so it runs after the full data-changed event
            // fired below, which clears the JTable selection; with no entities
            // EntitySelectionModel ignores the request.
            if(getSelectionModel().isSelectionEmpty())
            {
                getSelectionModel().clearSelection();
                SwingUtilities.invokeLater(new Runnable()
                {

                	public void run()
                	{
                		getSelectionModel().setSelectionInterval(0, 0);
                	}
                });
                
            }
                 
        }
        getTableHeader().repaint();
        model.dataChanged();                                 // Tell the model that the data has changed
    }
    

    public void tableChanged(TableModelEvent evt)
    {
        // A full data change makes JTable clear the selection, so the selected rows are captured
        // first and added back afterwards. Rows beyond the new entity count collapse to row 0
        // while any entities remain; e.g. rows {1,5} with 3 entities left become {1,0}. Rows are
        // kept by position, so after a re-sort the same row numbers stay selected.
        int[] selectedRows = getSelectedRows();
        super.tableChanged(evt);
        if(data !=null)
        {
            int rowcount = data.getEntityCount();
            for(int i=0; i<selectedRows.length; i++)
            {
                if(selectedRows[i]<rowcount)
                {
                    getSelectionModel().addSelectionInterval(selectedRows[i], selectedRows[i]);
                }
                else if(rowcount>0)
                {
                    getSelectionModel().addSelectionInterval(0, 0);
                }
            }
        }
    }
    
    public EntityTableData getEntityTableData()
    {
        return data;
    }
    
    //Public methods
    public void refresh()
    {
        // dataChanged itself fires a full data change, so listeners see two of them here before
        // the header repaints.
        model.dataChanged();
        model.fireTableDataChanged();
        getTableHeader().repaint();
    }

    /**
     * Sets the columns to be displayed
     */
    public void setColumns(ColumnDescriptor[] newColumns)
    {
        // Order matters here: the structure change makes JTable rebuild its TableColumns in model
        // order, sortColumns then moves them to each descriptor's saved indexInView, and only
        // after that are widths applied by view index. Descriptors with size -1 keep the default
        // width and also get no per-column tooltip update.
        columns = newColumns;
        properties = new String[columns.length];
        columnsName = new String[columns.length];
        headerToolTips =new String[columns.length];
        // Counts down from the last index; each index is handled independently, so the direction
        // does not change the result.
        for(int i=columns.length; i-->0;)
        {
            properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
            columnsName[i] = columns[i].name;
            if(columns[i].description!=null && !columns[i].description.isEmpty())
            {
            	headerToolTips[i]=columns[i].description;
            }
            else
            {
            	headerToolTips[i]=columns[i].name;
            }
        }
        model.fireTableStructureChanged();
        // An empty descriptor array gives sortColumns(0, -1), which returns at once.
        sortColumns(0, columns.length-1);
        setColumnsToolTip();
        // Set preffered column sizes
        
        for(int i=0; i<columns.length; i++)
        {
            if(columns[i].size!=-1)
            {
                int indexToview = convertColumnIndexToView(i);
                getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
                setHeaderTooltip(indexToview, headerToolTips[i]);
            }
        }
    }

    public ColumnDescriptor[] getColumns() {
        return columns;
    }

    public String getColumnProperty(int column)
    {
        return properties[column];
    }
    
    public String getColumnPropertyInView(int column)
    {
    	// Takes a view index and converts it, so indexInView in fact holds a model index.
    	int indexInView = convertColumnIndexToModel(column);
        return properties[indexInView];
    }
    
    public void addColumns(ColumnDescriptor[] addColumns)
    {
        ColumnDescriptor[] tempColumns = new ColumnDescriptor[addColumns.length+columns.length];
        // j tracks the last filled slot, starting at -1 so with no existing columns the added ones
        // begin at index 0.
        int j=-1;
        for(int i=0;i<columns.length;i++)
        {
            tempColumns[i]=columns[i];
            j=i;
        }
        for(int i=0;i<addColumns.length;i++)
        {
            j++;
            tempColumns[j]=addColumns[i];
        }

        columns=tempColumns;
        
        properties = new String[columns.length];
        columnsName = new String[columns.length];
        headerToolTips =new String[columns.length];
        for(int i=columns.length; i-->0;)
        {
            properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
            columnsName[i] = columns[i].name;
            if(columns[i].description!=null && !columns[i].description.isEmpty())
            {
            	headerToolTips[i]=columns[i].description;
            }
            else
            {
            	headerToolTips[i]=columns[i].name;
            }
        }
        // No sortColumns call follows, so after this structure change all columns, old and new,
        // appear in model order rather than at their saved view positions.
        model.fireTableStructureChanged();
        setColumnsToolTip();
        // Set preffered column sizes
        
        for(int i=0; i<columns.length; i++)
        {
            if(columns[i].size!=-1)
            {
            	int indexToview = convertColumnIndexToView(i);
                getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
                setHeaderTooltip(indexToview, headerToolTips[i]);
            }
        }
    }
    
    public void addColumnWithIndex(ColumnDescriptor[] addColumns, int[] indexes)
    {
        ColumnDescriptor[] tempColumns = new ColumnDescriptor[addColumns.length+columns.length];
        List<ColumnDescriptor> columnDes=Arrays.asList(columns);
		// Each index applies to the list as it stands after the earlier insertions, e.g. [A,B,C]
		// with [X,Y] at [1,3] gives [A,X,B,Y,C]; an index beyond the current size makes
		// ArrayList.add throw IndexOutOfBoundsException.
		ArrayList<ColumnDescriptor> temp = new ArrayList<ColumnDescriptor>(columnDes);
		temp.ensureCapacity(addColumns.length+columns.length);
        for(int i=0;i<addColumns.length;i++)
        {
        	temp.add(indexes[i],addColumns[i]);
        }
        temp.toArray(tempColumns);
        columns = tempColumns;
        
        properties = new String[columns.length];
        columnsName = new String[columns.length];
        headerToolTips =new String[columns.length];
        for(int i=columns.length; i-->0;)
        {
            properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
            columnsName[i] = columns[i].name;
            if(columns[i].description!=null && !columns[i].description.isEmpty())
            {
            	headerToolTips[i]=columns[i].description;
            }
            else
            {
            	headerToolTips[i]=columns[i].name;
            }
        }
        model.fireTableStructureChanged();
        setColumnsToolTip();
        // Set preffered column sizes
        
        for(int i=0; i<columns.length; i++)
        {
            if(columns[i].size!=-1)
            {
            	int indexToview = convertColumnIndexToView(i);
                getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
                setHeaderTooltip(indexToview, headerToolTips[i]);
            }
        }
    }
    
    public void editColumnsWithIndex(ColumnDescriptor[] addColumns, int[] indexes)
    {
    	// Descriptors are replaced in place, so the column count stays the same and each index
    	// must be a valid model index.
    	for(int i=0;i<addColumns.length;i++)
        {
        	columns[indexes[i]] = addColumns[i];
        }
        
        properties = new String[columns.length];
        columnsName = new String[columns.length];
        headerToolTips =new String[columns.length];
        for(int i=columns.length; i-->0;)
        {
            properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
            columnsName[i] = columns[i].name;
            if(columns[i].description!=null && !columns[i].description.isEmpty())
            {
            	headerToolTips[i]=columns[i].description;
            }
            else
            {
            	headerToolTips[i]=columns[i].name;
            }
        }
        // Unlike the other column methods this one does not call setColumnsToolTip; header tips
        // change only through setHeaderTooltip for sized columns, which writes into the array the
        // header already holds.
        model.fireTableStructureChanged();
        sortColumns(0, columns.length-1);
        // Set preffered column sizes
        
        for(int i=0; i<columns.length; i++)
        {
            if(columns[i].size!=-1)
            {
            	int indexToview = convertColumnIndexToView(i);
                getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
                setHeaderTooltip(indexToview, headerToolTips[i]);
            }
        }
    }
    
    public void removeColumns(String removeColumns[])
    {
        // Descriptors are matched by name ignoring case, but view columns below are matched by
        // exact comparison of their header text with the localized removal name.
        List<ColumnDescriptor> columnDes=Arrays.asList(columns);
        ArrayList<ColumnDescriptor> temp=new ArrayList<ColumnDescriptor>(columnDes);
        for(int i=0;i<removeColumns.length;i++)
        {
            for (ColumnDescriptor columnDescriptor : columnDes) {
                if(columnDescriptor.name.equalsIgnoreCase(removeColumns[i]))
                {
                    temp.remove(columnDescriptor);
                }
            }
        }
        columns=new ColumnDescriptor[temp.size()];
        temp.toArray(columns);
        TableColumn col = null;
        // Iterating from the last view column down keeps the indexes of the columns not yet
        // visited valid after each removeColumn.
        for (int c = getColumnCount() - 1; c >= 0; c--) 
        {
            col = getColumnModel().getColumn(c);
            for(int removeIndex=0; removeIndex<removeColumns.length;removeIndex++)
            {
                if(col.getHeaderValue().toString().equals(GlobalResources.getLocalString(removeColumns[removeIndex])))
                    removeColumn(col);                
            }
        }
        
        properties = new String[columns.length];
        columnsName = new String[columns.length];
        headerToolTips =new String[columns.length];
        for(int i=columns.length; i-->0;)
        {
            properties[i] = columns[i].name.substring(columns[i].name.lastIndexOf('.') + 1, columns[i].name.length());
            columnsName[i] = columns[i].name;
            if(columns[i].description!=null && !columns[i].description.isEmpty())
            {
            	headerToolTips[i]=columns[i].description;
            }
            else
            {
            	headerToolTips[i]=columns[i].name;
            }
        }
        setColumnsToolTip();
        for(int i=0; i<columns.length; i++)
        {
            if(columns[i].size!= -1)
            {
            	int indexToview = convertColumnIndexToView(i);
                try {
                    // convertColumnIndexToView returns -1 for a model column with no view column,
                    // and such descriptors are skipped.
                    if (indexToview != -1) {
                        getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size);
                        setHeaderTooltip(indexToview, headerToolTips[i]);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        model.fireTableStructureChanged();
    }
    
    
    public void setHeaderTooltip(int columnIndex, String toolTipText)
    {
        // Out-of-range indexes and headers that are not a ToolTipHeader are ignored. After
        // setColumnsToolTip the header's array is the headerToolTips array itself, so writes here
        // change both.
        JTableHeader header = getTableHeader();
        header.setTable(this);
        if(header!=null &&header instanceof ToolTipHeader)
        {
        	ToolTipHeader toolTipHeader = (ToolTipHeader) header;
        	String[] toolTipStr = toolTipHeader.getToolTipStrings();
        	if(toolTipStr!=null && columnIndex < toolTipStr.length)
        		toolTipStr[columnIndex]=toolTipText;
        }
    }
    
    public void setColumnsToolTip()
	{
    	JTableHeader header = getTableHeader();
    	// An existing ToolTipHeader is reused and rebound to the current column model; otherwise a
    	// new one replaces the default header.
    	if(header!=null && getTableHeader() instanceof ToolTipHeader)
    	{
    		header = (ToolTipHeader)getTableHeader();
    		((ToolTipHeader) header).setColumnModel(getColumnModel());
    	}
		else
		{
			header = new ToolTipHeader(getColumnModel());
		}
		((ToolTipHeader)header).setToolTipStrings(headerToolTips);
		// Setting a non-null tooltip text registers the header with Swing's ToolTipManager, so its
		// getToolTipText(MouseEvent) is consulted on hover.
		header.setToolTipText("");
		// Removing before adding keeps mouseAdapter registered once, even when the same header is
		// reused on repeated calls.
		header.removeMouseListener(mouseAdapter);
		setTableHeader(header);
		if(header.getTable()==null)
			header.setTable(this);
		getTableHeader().addMouseListener(mouseAdapter);
	}

    /**
     * Reorders the view columns between the given view indexes according to the
     * indexInView stored in their descriptors (quicksort).
     */
    private void sortColumns(int from, int to)
    {
        // Quicksort over view positions from..to, keyed by each descriptor's indexInView. A pair
        // is swapped with two moves: e.g. on [a,b,c,d], moveColumn(3,1) gives [a,d,b,c] and
        // moveColumn(2,3) gives [a,d,c,b], which is b and d exchanged. When all indexInView values
        // are equal, as for new descriptors, no column moves.
        if (to <= from) 
        {
            return;
        }
        
        int tmp_from = from;
        int tmp_to = to;
        // Positions are view indexes, so each one is converted to reach its descriptor, which is
        // stored in model order.
        ColumnDescriptor pivot = columns[super.convertColumnIndexToModel(from)];
        while (true) 
        {
            while (tmp_to > tmp_from && pivot.indexInView <= columns[super.convertColumnIndexToModel(tmp_to)].indexInView)
            {
                tmp_to--;
            } 
            
            while (tmp_to > tmp_from && pivot.indexInView > columns[super.convertColumnIndexToModel(tmp_from)].indexInView)
            {
                tmp_from++;
            }
            
            if (tmp_from < tmp_to)
            {
                moveColumn(tmp_to, tmp_from);
                moveColumn(tmp_from+1, tmp_to);
            } 
            else 
            {
                sortColumns(from, tmp_to);
                sortColumns(tmp_to + 1, to);
                break;
            }
        }
    }

    /**
     * Keeps the current columns widths in the columns descriptors.
     */
    private void saveCurrentColumnsSizes()
    {
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                // Each descriptor records its view column's current width and view position;
                // descriptors are shared objects, so callers holding getColumns see the new
                // values, and every saved size is then not -1, so later column methods apply a
                // width to every column.
                columns[i].size = getColumnModel().getColumn(convertColumnIndexToView(i)).getWidth();
                columns[i].indexInView = convertColumnIndexToView(i);
            }
        }
    }

    /**
     * Associates the specified renderer to a column, identified by the column name.<br> If the
     * renderer is an instance of DefaultTableCellRenderer (or any of it's sub-classes), the table
     * background and foreground colors are initiated.
     */
    public void setColumnRenderer(String column, TableCellRenderer renderer)
    {
        // The key must equal ColumnDescriptor.name exactly, since getCellRenderer looks renderers
        // up by that name; the colors set here are the table's own, not the renderer's.
        renderers.put(column, renderer);
        if(renderer instanceof DefaultTableCellRenderer)
        {
            setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG")); //$NON-NLS-1$
            setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG")); //$NON-NLS-1$
        }
    }
     /**
      * Associates the specified editor to a column, identified by the column name, and sets it
      * as the cell editor of the column at the given index.
      */
    public void setColumnEditor(String column,int columnIndex, TableCellEditor editor)
    {
        // columnIndex is a view index; the editor is also set on the TableColumn, but
        // getCellEditor returns the map entry first.
        editors.put(column, editor);
        getColumnModel().getColumn(columnIndex).setCellEditor(editor); 
    }

    
    /**
     * Returns an array of the selected entities
     */
    public IAgentEntity[] getSelectedEntities()
    {
        IAgentEntity[] ret = null;
        if (data != null)
        {
            // Selected row numbers are used directly as entity positions in the data, and the
            // selection model keeps them below the entity count. Without data the result is an
            // empty array rather than null.
            int[] idxs = super.getSelectedRows();
            ret = new IAgentEntity[idxs.length];
            for(int i=0; i<idxs.length; i++)
            {
                ret[i] = data.getEntityAt(idxs[i]);
            }
        }
        else
        {
            ret = new AgentEntity[0];
        }
        return ret;
    }
    
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer renderer = null;
        if(data!=null)
        {
            // Padding rows get emptyRenderer; without data this method returns null.
            if (row >= data.getEntityCount())
            {
                renderer = emptyRenderer;
            }
            else
            {
                // The descriptor's name is found through the model index, so a renderer keeps
                // following its column after the user reorders columns.
                renderer = renderers.get(columns[super.convertColumnIndexToModel(column)].name);
                if(renderer==null)
                {
                    renderer =  super.getCellRenderer(row, column);
                }
            }
        }
        return renderer;
    }
    
    public TableCellEditor getCellEditor(int row, int column)
    {
        TableCellEditor editor = null;
        if(data!=null)
        {
            // Padding rows get a new text-field editor on each call; without data this method
            // returns null.
            if (row >= data.getEntityCount())
            {
                editor = new DefaultCellEditor(new JTextField());
            }
            else
            {
                editor = editors.get(columns[super.convertColumnIndexToModel(column)].name);
                if(editor==null)
                {
                    editor = super.getCellEditor(row, column);
                }
            }
        }
        return editor;
    }
    
    /**
     * Creates and return a scroll pane designed for ml table 
     * @return the scroll pane
     */
    public static JScrollPane createScrollPaneForEntityTable()
    {
        CustomScrollPane pane = new CustomScrollPane();
        // Colors come from UIResources keys, and the viewport uses the pane's background so the
        // area below the rows matches it.
        pane.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG")); //$NON-NLS-1$
        pane.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR")); //$NON-NLS-1$
        pane.getViewport().setBackground(pane.getBackground());
        pane.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR")); //$NON-NLS-1$
        pane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
        return pane;
    }

    public void entityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities)
    {
        // A notification with a null old list does nothing; otherwise the new list is re-sorted
        // with the table's current column and direction so new entities follow the shown order.
        if(oldEntities!=null)
        {
            if(currentSortingColumn!=-1 && columns[currentSortingColumn].comparator !=null) // Some columns are not sortable
            {
                data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, isAscending);
            }
            model.fireTableDataChanged();
        }
    }

    /**
     * Prepare the renderer. Changes the foreground color of disabled entities.
     * <br>Note that the row is before conversion
     */
    public Component prepareRenderer(TableCellRenderer renderer,int row, int column)
    {
    	try {
    		convertRowIndexToModel(row);
    		// The row is used directly as an entity position in the data.
    		Component c = super.prepareRenderer(renderer, row, column);
    		Color enabledFGColor = Color.black;
    		// Disabled entities get the resource color, while enabled entities, padding rows and
    		// entities that are not EnabledAgentEntity get black; when overrideRendererColor is
    		// true the foreground is left alone.
    		if(data!=null && data.getEntityCount()>0 && row<data.getEntityCount() && data.getEntityAt(row) instanceof EnabledAgentEntity)
    		{
    			if(!((EnabledAgentEntity)data.getEntityAt(row)).isEnabled())
    			{
    				// Disabled entity
    				if(!isOverrideRendererColor())
    					c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG")); //$NON-NLS-1$
    			}
    			else if(!isOverrideRendererColor())
    				c.setForeground(enabledFGColor);
    		}
    		else if(!isOverrideRendererColor())
    			c.setForeground(enabledFGColor);
    		return c;
    	} catch (Exception e) {
    		// Any failure while preparing a cell is logged with its indexes and header, and null
    		// is returned.
    		e.printStackTrace();
    		DebugUtil.println("Entity Table# prepareRenderer exception column Index "+column+" Row Index "+row+" "+e.getMessage());
    		System.out.print(getColumnModel().getColumn(column).getHeaderValue()+", "+getColumnModel().getColumn(column).toString()+" ");
    		return null;
    	}
    }

    /**
     * Sets the minimum display rows, even though there is no data to display.<br>
     * Same rows will be displayed and the columns will be displayed, allowing to print tables with 
     * no data.
     * @param minRows Minimum rows to display
     */
    public void setMinimumRows(int minRows) {
        // No change event is fired, so a new minimum shows on the next model event; e.g. minRows
        // 10 with 3 entities gives 10 rows, the last 7 blank.
        this.minRows = minRows;
    }


	public void setColumnsWidth(int increase)
	{
		if(columns!=null)
        {
			for(int i=0; i<columns.length; i++)
		        {
		            if(columns[i].size!=-1)
		            {
		            	int indexToview = convertColumnIndexToView(i);
		                // The increase is added to the saved size without being stored, so
		                // repeated calls do not add up: saved 80 with increase 20 gives 100 each
		                // time. The tooltip set here is the column name, not its description.
		                getColumnModel().getColumn(indexToview).setPreferredWidth(columns[i].size+increase);
		                setHeaderTooltip(indexToview, columnsName[i]);
		            }
		        }
        }
	}
    
    //Structures
    private class EntityTableModel extends AbstractTableModel implements AgentChangeListener
    {
        /**
         * The model holds no state of its own; every answer is read from the outer table's data,
         * columns, properties and minRows fields.
         */
        void dataChanged()
        {
            fireTableDataChanged();
        }

        // Implement change listener: Whenever the value of the entity as changed- this method will be called
        public void agentChanged(AgentChangeEvent evt)
        {
            fireTableDataChanged();
        }

        public int getRowCount()
        {
            // Row count is the larger of the entity count and minRows, e.g. 3 entities with
            // minRows 10 give 10.
            return data == null ? minRows : Math.max(data.getEntityCount(), minRows);
        }

        public int getColumnCount()
        {
            return columns == null ? 0 : columns.length;
        }

        public String getColumnName(int i)
        {
            // Header text is the localized description, or the localized name when the description
            // is null, as it may be after the (name, size, description) constructor.
            if(columns[i].description!=null)
            {
                return GlobalResources.getLocalString(columns[i].description);
            }
            return GlobalResources.getLocalString(columns[i].name);
        }

        public Object getValueAt(int row, int column)
        {
        	if(data!=null)
        	{
	        	// Cells in padding rows, and every cell without data, are null; otherwise the
	        	// entity's value is read by the column's property name.
	        	return row < data.getEntityCount() && data.getEntityCount()>0 ? data.getEntityProperty(row, properties[column]) : null;
        	}
        	return null;
        }
        
        public void setValueAt(Object aValue, int row, int column) {
        	// Negative indexes are ignored; other values are written back to the entity through
        	// the data by property name.
        	if(column > -1 && row > -1){
        		data.setEntityProperty(aValue, row, properties[column]);
        	}
        }
    }

    /**
     * Alarm conditions show their code's icon and the text "<code> <condition type>"; Boolean true
     * shows the localized maintenance text and icon; false and any other value show no text and no
     * icon. Codes with no map entry get no icon.
     */
    private static final class AlarmStatusRenderer extends DefaultTableCellRenderer {
        private static HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();
        static {
            icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
        }

        protected void setValue(Object value) {
            Icon icon = null;
            String text = ""; //$NON-NLS-1$
            if (value instanceof IAlarmCondition) {
                IAlarmCondition cond = (IAlarmCondition) value;
                NotificationCode code = cond.getNotificationCode();
                icon = icons.get(code);
                 text = code.toString()+" "+cond.getConditionTypeString(); //$NON-NLS-1$
            }
            else  if (value instanceof Boolean) {
                boolean isMaintenance = ((Boolean)value).booleanValue();
                text = isMaintenance?GlobalResources.getLocalString("AlarmStatus.Maintenance"): ""; //$NON-NLS-1$ //$NON-NLS-2$
                icon = isMaintenance ?com.dalmetro.pcgui.UIResources.ICON_ALARM_MAINTENANCE_TABLE :null;
            }
            setText(text);
            setIcon(icon);
        }
    }

    /**
     * Null shows empty text; any other value is cast to Boolean, so a value of another type throws
     * ClassCastException.
     */
    private static final class PrimaryStateRenderer extends DefaultTableCellRenderer  {
        protected void setValue(Object value) {
            if(value==null)
            {
                setText(""); //$NON-NLS-1$
            }
            else
            {
                setText(((Boolean)value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /**
     * Same localized Enabled and Disabled text for Booleans as PrimaryStateRenderer, but any other
     * non-null value shows its toString text.
     */
    private static final class StateRenderer extends DefaultTableCellRenderer  {
        protected void setValue(Object value) {
            if(value==null)
            {
                setText(""); //$NON-NLS-1$
            }
            else if(value instanceof Boolean)
            {
                setText(((Boolean)value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                setText(value.toString());
            }
        }
    }
    
    /**
     * Nothing is set, so the component keeps whatever text it last held.
     */
    private static final class EmptyRenderer extends DefaultTableCellRenderer  {
        protected void setValue(Object value) {
        }
    }

    
    /**
     * The outer table reads and writes these private fields directly; saveCurrentColumnsSizes
     * overwrites size and indexInView. A null comparator makes a column unsortable, size -1 means
     * no preferred width is applied, and indexInView starts at 0, so a fresh set keeps model order
     * in sortColumns.
     */
    public static final class ColumnDescriptor
    {
        private String name;
        private int size;
        private int indexInView;
        private String description;
        private Comparator comparator;

        public ColumnDescriptor(String name, int size, Comparator comparator)
        {
            this.name=name;
            this.description=name;
            this.size=size;
            this.comparator = comparator;
        }
        
        public ColumnDescriptor(String name, String description, int size, Comparator comparator)
        {
            this.name=name;
            this.description=description;
            this.size=size;
            this.comparator = comparator;
        }
        
        public ColumnDescriptor(String name,int size)
        {
            this.name=name;
            this.size=size;
            this.description=name;
        }
        public ColumnDescriptor(String name,int size, String description)
        {
            this.name=name;
            this.size=size;
            this.description=description;
        }

        public ColumnDescriptor(String name)
        {
            this(name, -1);
        }
        
        /**
         * getColumnIndex matches on this text, which is the name, not the description.
         */
        public String toString()
        {
            return name;
        }
        
        public void setDescription(String description)
        {
            this.description=description;
        }
    }
    
    
    /**
     * Clamps every selection to real entity rows. Example with 5 entities:
     * setSelectionInterval(3,8) selects 3..4 and (6,8) selects nothing. Without data, selection
     * and lead changes are ignored while the anchor passes through unchanged.
     */
    private class EntitySelectionModel extends DefaultListSelectionModel
    {
        public void addSelectionInterval(int index0,int index1){
            if(data!=null)
            {
                if(index1>=data.getEntityCount())
                {
                    if(index0<data.getEntityCount())
                    {
                        super.addSelectionInterval(index0, data.getEntityCount()-1);
                    }
                }
                else
                {
                    super.addSelectionInterval(index0,index1);
                }
            }
        }
        public void setAnchorSelectionIndex(int anchorIndex){
            if(data!=null && anchorIndex>=data.getEntityCount())
            {
                // With zero entities the anchor becomes -1.
                super.setAnchorSelectionIndex(data.getEntityCount()-1);
            }
            else
            {
                super.setAnchorSelectionIndex(anchorIndex);
            }
        }
        public void setLeadSelectionIndex(int leadIndex){
            if(data!=null)
            {
                if(leadIndex>=data.getEntityCount())
                {
                    // With zero entities the lead becomes -1.
                    super.setLeadSelectionIndex(data.getEntityCount()-1);
                }
                else
                {
                    super.setLeadSelectionIndex(leadIndex);
                }
            }
        }
        public void insertIndexInterval(int index, int length, boolean before){
            super.insertIndexInterval(index, length, before);

        }
        public void setSelectionInterval(int index0,int index1)
        {
            if(data!=null)
            {
                if(index1>=data.getEntityCount())
                {
                    if(index0<data.getEntityCount())
                    {
                        super.setSelectionInterval(index0,data.getEntityCount()-1);
                    }
                }
                else
                {
                    super.setSelectionInterval(index0,index1);
                }
            }
        }
    }
    
    class ToolTipHeader extends JTableHeader
	{
        private String[] toolTips;

        public ToolTipHeader(TableColumnModel model)
		{
			super(model);
            MLTableHeaderRenderer headerRenderer;
            setDefaultRenderer(headerRenderer = new MLTableHeaderRenderer());
            // Get the colors from the properties
            headerRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG"); //$NON-NLS-1$
            headerRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG"); //$NON-NLS-1$
            headerRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT"); //$NON-NLS-1$
            headerRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR"); //$NON-NLS-1$
            headerRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR"); //$NON-NLS-1$
		}

		//Implement table header tool tips.
        public String getToolTipText(MouseEvent e)
        {
            // Tips are looked up by model column, since the array is in descriptor order while the
            // pointer gives a view column.
            try {                
                String retStr;
                int col = columnAtPoint(e.getPoint());
                int modelCol = getTable().convertColumnIndexToModel(col);
                
                // A null array, an index outside it, or a lookup that throws NullPointerException
                // all yield empty text.
                try
                {
                    retStr = GlobalResources.getLocalString(toolTips[modelCol]);
                }
                catch(NullPointerException ex)
                {
                    retStr = ""; //$NON-NLS-1$
                    
                }
                catch(ArrayIndexOutOfBoundsException ex)
                {
                    retStr = ""; //$NON-NLS-1$
                }
                
                // Empty text falls back to JTableHeader's default, which asks the column's header
                // renderer.
                if(retStr.length() < 1)
                {
                    retStr = super.getToolTipText(e);
                }

                return retStr;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }

        /**
         * The array is kept by reference, so later writes through setHeaderTooltip show up without
         * another call.
         */
        public void setToolTipStrings(String[] tips)
        { this.toolTips = tips; }

        public String[] getToolTipStrings()
        { return this.toolTips; }

	}

	/**
	 * @return the clearSeleation
	 */
	public boolean isFakeClearSeleation() {
		// Reads true only during clearSelection on a table whose data holds entities.
		return clearSeleation;
	}

	public boolean isOverrideRendererColor() {
		return overrideRendererColor;
	}

	public void setOverrideRendererColor(boolean overrideRendererColor) {
		this.overrideRendererColor = overrideRendererColor;
	}

	/**
	 * Column renaming	
	 * 
	 * @param column the column index
	 * @param columnDescription the new column description
	 */
	public void setColumnName(int column, String columnDescription)
	{
		// column is a model index, and a negative value throws. The structure change makes JTable
		// recreate its columns, so the header picks up the new description through getColumnName.
		if(columns.length > column)
		{
			columnsName[column] = columnDescription;
			columns[column].description = columnDescription;

			headerToolTips[column] = columns[column].description;
			model.fireTableStructureChanged();
		}
		
	}

	public int getColumnIndex(String columnName)
	{
		// Returns the model index of the first descriptor whose name equals columnName exactly, or
		// -1 when none does.
		int n =  - 1;
		for(int i=0; i < columns.length; i++)
		{
			if(columns[i].toString().equals(columnName))
			{
				n = i;
				break;
			}
		}
		return n;
	}
	
	public int getColumnIndexToModel(int column)
	{
		// Takes a view index and returns the model index of that column.
		return super.convertColumnIndexToModel(column);
	}
    
	
    @Override
    public void clearSelection()
    {
    	// The flag is raised only when entities exist and is lowered right after the superclass
    	// call, so it reads true only while listeners are notified from inside it.
    	if(getEntityTableData()!=null && getEntityTableData().getEntityCount()>0)
    		clearSeleation = true;
    	super.clearSelection();
    	clearSeleation = false;
    }
}

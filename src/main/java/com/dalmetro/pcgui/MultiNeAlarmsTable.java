/*
 * Draws the main multi-NE alarm list as a JTable. The constructor applies colours, fonts, a styled
 * header renderer and a NotificationCode cell renderer. setTableModel installs a model and then
 * sets nine preferred column widths plus the row height. setContainer does not keep its argument;
 * it passes the status model on to the top frame's shared alarm table model. The static columns
 * array pairs each localized heading with an integer and is exposed through getColumns.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.comp.ColumnDescription;
import com.dalmetro.pcgui.comp.MLTableHeaderRenderer;
import com.dalmetro.pcgui.comp.NotificationCodeCellRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/***************************************************
 * alarm table for the whole summary.
 *
 ***************************************************/
public class MultiNeAlarmsTable extends JTable
{
    /**
     * Headings are looked up once, when the class loads. Array order is display order; the integer
     * paired with each heading is stored in ColumnDescription and is not read in this class.
     */
    private static final ColumnDescription[] columns =
    {
                new ColumnDescription(
                        GlobalResources.getLocalString("MultiNeAlarmsTable.NotificationTID"),
                        1),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.NotificationCode"),
                    0),
                new ColumnDescription(
                        GlobalResources.getLocalString("MultiNeAlarmsTable.ConditionType"),
                        2),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.AID"),
                    9),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.ServiceAffect"),
                    3),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.Date"),
                    4),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.Description"),
                    7),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.Location"),
                    5),
                new ColumnDescription(
                    GlobalResources.getLocalString("MultiNeAlarmsTable.Direction"),
                    6)
    };

    private AbstractTableModel model;

    public MultiNeAlarmsTable()
    {
        setOpaque(false);
        // The next lines recolour the shared default Object renderer, which affects every column
        // that has no class-specific renderer.
        setGridColor(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setBackground(
            UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setForeground(
            UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));

        setFont(UIResources.getFontResource("NetworkAlarms.AlarmsTable.FONT"));

        MLTableHeaderRenderer headRenderer;
        // Installing the renderer and keeping a reference in one step lets the resource settings
        // below apply to the installed header renderer.
        getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());

        setSelectionBackground(UIResources.getColorResource(
            "NetworkAlarms.AlarmsTable.Selection.BG"));
        setSelectionForeground(UIResources.getColorResource(
            "NetworkAlarms.AlarmsTable.Selection.FG"));

        headRenderer.setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("NetworkAlarms.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR");

        // Cells whose column class is NotificationCode use this renderer instead of the recoloured
        // default.
        setDefaultRenderer(NotificationCode.class, new NotificationCodeCellRenderer());
    }

    /********************************************
    * 		Data Management
    *
    *********************************************/
    public ColumnDescription[] getColumns()
    {
        return columns;
    }

    public void setTableModel(AbstractTableModel newModel)
    {
        // setModel comes before initColumns, because the column model is rebuilt from the new
        // model.
        model = newModel;
        super.setModel(model);
        initColumns();
    }

    public void initColumns()
    {
        int col = 0;

        // An empty column model skips all sizing, including the row height and the header
        // listener. Otherwise at least nine columns are needed, with widths 100, 83, 90, 54, 50,
        // 100, 152, 55 and 60 in order.
        if (getColumnModel().getColumnCount() == 0)
        {
            return;
        }

        TableColumn column = getColumnModel().getColumn(col);
        column.setPreferredWidth(100);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(83);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(90);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(54);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(50);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(100);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(152);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(55);

        col++;
        column = getColumnModel().getColumn(col);
        column.setPreferredWidth(60);
        // Row height is set only on this path, so it stays at JTable's default until a model with
        // columns is installed.
        setRowHeight(17);

		// Alt+Shift click on the header prints the current column widths
		getTableHeader().addMouseListener(new MouseAdapter(){
			// initColumns adds a new listener on each call, so after n calls one Alt+Shift press
			// prints the widths n times. Output looks like "100, 83, 90, " followed by a newline.
			public void mousePressed(MouseEvent evt)
			{
				if(evt.isAltDown() && evt.isShiftDown())
				{
					for(int i = 0; i < getColumnCount(); i++)
					{
						System.out.print(getColumnModel().getColumn(i).getWidth()+", ");
					}
					System.out.println();
				}
			}
		});
    }

    /*********************************************************
    * 		Methods
    *
    *********************************************************/
    public void setContainer(IMultiNeAlarmsStatusModel multiNeStatus)
    {
    	// Leaves this table untouched and hands the status model, or null to clear it, to the top
    	// frame's table model. GlobalResources must therefore already have a top frame with a
    	// model.
    	GlobalResources.getTopFrame().getMultiNeAlarmsTableModel().setContainer(multiNeStatus);
    }
}

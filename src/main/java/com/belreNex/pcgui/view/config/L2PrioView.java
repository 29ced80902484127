/*
 * Shows one table row per L2Prio entry, backed by the L2PrioModel's table data, plus two buttons
 * that open a configure dialog and an init dialog for the selected rows. setModelObject chooses
 * one of three column layouts from what the network element supports, inserts a queue-id column at
 * index 0, then binds the data. The data must be bound after that choice so it lands on the final
 * columns. The priority columns use PriorityListRenderer, and the ports column uses a nested
 * renderer that joins the port list. refreshFromModel re-reads the table and selects row 0 when
 * nothing is selected.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2Prio;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.PriorityListRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L2PrioModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.L2PrioConfigDialogContent;
import com.belreNex.pcgui.view.dialog.L2PrioInitDialogContent;
import com.belreNex.version.MLSupport;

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

public class L2PrioView extends ConfigView
{
    /**
     * Every column key is this table name plus a suffix, such as "L2PrioTable.High". The
     * constructor uses these keys to attach renderers, and setModelObject uses them to choose
     * columns.
     */
    private static final String TABLE_NAME      		= "L2PrioTable";
    private static final String EQPT_COLUMN       		= TABLE_NAME + ".Eqpt";
    private static final String HIGHEST_COLUMN      	= TABLE_NAME + ".Highest";
    private static final String HIGH_COLUMN       		= TABLE_NAME + ".High";
    private static final String MEDIUM_COLUMN        	= TABLE_NAME + ".Medium";
    private static final String LOW_COLUMN       		= TABLE_NAME + ".Low";
    private static final String PORTS_COLUMN       		= TABLE_NAME + ".Ports";
    private static final String QUEUE_ID_COLUMN     	= TABLE_NAME + ".QueueId";
    
    /**
     * Eight finer priority keys, used only by the columns600 and columns1300 layouts. columns600
     * uses four of them and columns1300 uses all eight.
     */
    private static final String HHH_COLUMN       		= TABLE_NAME + ".HHH";
    private static final String HH_COLUMN       		= TABLE_NAME + ".HH";
    private static final String H_COLUMN       	 		= TABLE_NAME + ".H";
    private static final String MH_COLUMN        		= TABLE_NAME + ".MH";
    private static final String ML_COLUMN       		= TABLE_NAME + ".ML";
    private static final String L_COLUMN       	 		= TABLE_NAME + ".L";
    private static final String LL_COLUMN       		= TABLE_NAME + ".LL";
    private static final String LLL_COLUMN       		= TABLE_NAME + ".LLL";
    
    /**
     * Orders rows by equipment. A row with null equipment sorts before one with equipment. For
     * example, compare(nullRow, ml50Row) returns -1 at the third check. Both arguments must be
     * L2Prio, because each check casts them.
     */
    public static final Comparator<Object> 				AID_COMPARATOR            					= new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
        	// The null cases are settled before hasLeadingPrefix runs, because that helper
        	// dereferences the equipment. Two null-equipment rows compare equal.
        	if (((L2Prio) o1).getEqpt() == null && ((L2Prio) o2).getEqpt() == null) 
        	{
        		return 0;
        	}
        	if (((L2Prio) o1).getEqpt() != null && ((L2Prio) o2).getEqpt() == null) 
        	{
        		return 1;
        	} 
        	if (((L2Prio) o1).getEqpt() == null && ((L2Prio) o2).getEqpt() != null) 
        	{
        		return -1;
        	}
        	
        	// Rows whose equipment prefix is SDU, ML50 or ML60 come before rows with any other
        	// prefix. Both arguments are looked at.
        	if (hasLeadingPrefix(o1) != hasLeadingPrefix(o2))
        	{
				return hasLeadingPrefix(o1) ? -1 : 1;
        	}
        	else 
        	{
				// Rows in the same prefix group are ordered by the equipment's own compareTo.
				return ((L2Prio) o1).getEqpt().compareTo(((L2Prio) o2).getEqpt());
        	}
        }

        // Only reached once both equipments are known to be non-null, which the null checks above
        // guarantee.
        private boolean hasLeadingPrefix(Object o)
        {
            AIDPrefix p = ((L2Prio) o).getEqpt().getPrefix();
            return p.equals(AIDPrefix.SDU) || p.equals(AIDPrefix.ML50) || p.equals(AIDPrefix.ML60);
        }

        public boolean equals(Object obj)
        {
            return false;
        }
    };
    /**
     * Default layout, used when the element lacks MEF_ETH_PRIORITY support. It has four priority
     * columns and a wider ports column.
     */
    private static final EntityTable.ColumnDescriptor[]   columns =
    {
        new EntityTable.ColumnDescriptor(HIGHEST_COLUMN, 80),
        new EntityTable.ColumnDescriptor(HIGH_COLUMN, 80),
        new EntityTable.ColumnDescriptor(MEDIUM_COLUMN, 80),
        new EntityTable.ColumnDescriptor(LOW_COLUMN, 80),
        new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
    };
    /**
     * Layout for elements that support MEF_ETH_PRIORITY and whose product support reports a P2P
     * model.
     */
    private static final EntityTable.ColumnDescriptor[]   columns600 =
    {
        new EntityTable.ColumnDescriptor(HH_COLUMN, 80),
        new EntityTable.ColumnDescriptor(MH_COLUMN, 80),
        new EntityTable.ColumnDescriptor(L_COLUMN, 80),
        new EntityTable.ColumnDescriptor(LLL_COLUMN, 80),
        new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
    };
	/**
	 * Layout for other elements that support MEF_ETH_PRIORITY. It shows all eight finer keys, each
	 * with 40 instead of 80 as the second argument.
	 */
	private static final EntityTable.ColumnDescriptor[] columns1300 =
    {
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
	
    private final JScrollPane           jScrollPane1        = EntityTable.createScrollPaneForEntityTable();
    private final EntityTable           table           	= new EntityTable();
    private final DynamicButton        	b_conf          	= new DynamicButton();
    private final DynamicButton        	b_init          	= new DynamicButton();

    /**
     * If jbInit throws, the exception is only printed and construction goes on, so the view can
     * exist with an incomplete layout.
     */
    public L2PrioView()
    {
        super(ConfigViewTypeSpecifier.L2PRIO);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TitleFormat"));

        // The default sort key is Eqpt, which none of the three layout arrays includes. Sorting is
        // still keyed to it.
        table.setDefaultSortingColumn(EQPT_COLUMN);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                {
                    return;
                }

				if(model.getMetaLightNE() == null)
					return;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (table.getSelectedEntities().length == 0)
                        {
                            return;
                        }
                        
                        if (model != null && model.getMetaLightNE() != null)
                        {
                            return;
                        }
                    }
                });
            }
        });
        
        // A renderer is registered up front for every priority key of all three layouts, because
        // the layout is only chosen later, in setModelObject.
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
     * After the inherited refresh and the table reload, row 0 is selected when the selection is
     * empty. Both buttons use NONEMPTY_SELECTION as their enable criterion.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();

        table.refresh();

        if (table.getSelectedEntities().length == 0)
        {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
    
    public void setVersionSupport(MLSupport ver)
    {
    }
    
    /**
     * super.setModelObject runs first so the inherited model field is set. The columns are then
     * fixed before setEntityTableData binds rows to them. Example: with MEF support and a P2P
     * model, the columns become QueueId, HH, MH, L, LLL, Ports.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);

        if (model != null)
        {
            if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY))
            {
				if(model.getMetaLightNE().getIProductSupport().isModelP2P())
					table.setColumns(columns600);
				else
					table.setColumns(columns1300);
            }
			else
			{
				table.setColumns(columns);
			}
            // The queue-id column is added at index 0 after any of the three layouts, so it always
            // comes first.
            table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 80)}, new int[] {0});
        }

        // A null model clears the table's data, and the column layout is left as it was.
        table.setEntityTableData(model == null ? null : ((L2PrioModel) model).getTableData());

        if (model != null)
        {
            // The height leaves room for one row beyond the data rows, plus 6. Example: 4 rows
            // with a row height of 16 give (4+1)*16+6 = 86. The width is fixed at 452.
            jScrollPane1.setPreferredSize(new Dimension(452, (table.getModel().getRowCount() + 1) * table.getRowHeight() + 6));
        }
    }

    /**
     * Places the scroll pane at grid cell (0,0), spanning two columns and taking all extra space.
     * The button panel sits below it in cell (1,1), anchored northeast.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout          	gridBagLayout1  	= new GridBagLayout();
        JPanel                 	jPanel1         	= new JPanel();
        FlowLayout             	flowLayout1     	= new FlowLayout();
    
        setLayout(gridBagLayout1);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        b_init.setText(GlobalResources.getLocalString("L2PrioView.Button.Init"));
        b_conf.setText(GlobalResources.getLocalString("L2PrioView.Button.Conf"));
        add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        jPanel1.add(b_init, null);
        jPanel1.add(b_conf, null);        
        // The table becomes the viewport of the scroll pane made by the EntityTable helper, so it
        // scrolls inside the bordered frame.
        jScrollPane1.setViewportView(table);
    }
    
    /**
     * Renders a Vector<CAid> as a comma-joined string with no spaces and uses the same text as the
     * tooltip. The value is cast unchecked, so this renderer must only be set on the ports column.
     */
    private static class PortsRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText(convertVectorToString((Vector<CAid>) value));
            setToolTipText(convertVectorToString((Vector<CAid>) value));
        }

        private String convertVectorToString(Vector<CAid> value)
        {
            String resp = "";
            // An empty port list is shown as "None" rather than an empty cell.
            if(value.size() == 0)
            	return "None";

			// Every element except the last gets a trailing comma, and the last is appended bare.
			// For example, [a,b,c] gives "a,b,c" and [a] gives "a".
			for(int i= 0; i < value.size()-1; i++)
				resp += value.elementAt(i) + ",";
			resp += value.elementAt(value.size() - 1);
			
			return resp;
        }
    }

    /**
     * Detaches the table data after the inherited cleanup.
     */
    public void destroy()
    {
        super.destroy();
        table.setEntityTableData(null);
    }
    
    /**
     * Both buttons act on this table, are enabled by a non-empty selection, and take their dialog
     * class and TL1 commands from the matching dialog content class.
     */
    public void initButtonsActions()
    {
        b_conf.setEntityTable(table);
        b_conf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_conf.setDialogToInvoke(L2PrioConfigDialogContent.class);
        b_conf.setTl1Commands(L2PrioConfigDialogContent.getTl1Command());
        b_init.setEntityTable(table);
        b_init.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        b_init.setDialogToInvoke(L2PrioInitDialogContent.class);
        b_init.setTl1Commands(L2PrioInitDialogContent.getTl1Command());
    }
}

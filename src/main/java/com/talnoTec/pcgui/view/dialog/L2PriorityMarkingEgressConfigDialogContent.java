/*
 * Shows a two-column From/To table for editing egress layer-2 priority marking, filled from an
 * L2PriorityMarkingEgressDialogModel in getFromModel. Only To cells can be edited, and only while
 * the model reports the ED QUEUEL2OUTPRIO command as editable. Those cells use a combo of the
 * values 0 to 7 both to draw and to edit. The OK action comes from the ControlDialog and
 * performEdit hands the edit to the model, while Cancel and closing the window both call destroy
 * on the model. The title fills the model's title parameters into a localized format.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2PriorityMarkingEgressDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class L2PriorityMarkingEgressConfigDialogContent extends DialogContent {
	
	/**
	 * Model index of the To column. getPriorityToColumnIndex maps it to the current view index, so
	 * editability follows that column even if the view order differs.
	 */
	private static final int RPIORITY_OUT_INDEX = 1;

	private static final String TABLE_NAME = "L2PriorityMarkingEgressTable";
	
	private static final String FROM_QUEUE = "FromPriority"; 
	private static final String PRIO_TO = "ToPriority"; 
	

	/**
	 * Column keys join the table and column names, for example
	 * "L2PriorityMarkingEgressTable.FromPriority". getFromModel uses the same keys to attach
	 * renderers.
	 */
	private static final String FROM_QUEUE_COLUMN = TABLE_NAME+ "." + FROM_QUEUE;
	private static final String PRIO_TO_COLUMN = TABLE_NAME+ "." + PRIO_TO;
	/**
	 * The eight choices offered by both the cell editor and the cell renderer, so a cell shows the
	 * same set it can be edited to.
	 */
	private static final Integer[] priorityValues = { 
													Integer.valueOf("0"), 
													Integer.valueOf("1"), 
													Integer.valueOf("2"), 
													Integer.valueOf("3"), 
													Integer.valueOf("4"), 
													Integer.valueOf("5"), 
													Integer.valueOf("6"), 
													Integer.valueOf("7") 
													};

	
	private final EntityTable.ColumnDescriptor[] columns =
	{
	new EntityTable.ColumnDescriptor(
		FROM_QUEUE_COLUMN,103),
	new EntityTable.ColumnDescriptor(
			PRIO_TO_COLUMN,145)	
	};

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogNoteLabel noteAllHsls = new DialogNoteLabel();

	/**
	 * Draws From cells as text, adding a localized note in parentheses when the value matches
	 * EthPriority.HHH or LLL.
	 */
	private class PriorityFromRenderer extends DefaultTableCellRenderer {
		/**
		 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
		 */
		public void setValue(Object value) {
			// A null cell value is drawn as empty text rather than passed to toString.
			if (value != null)
				setText(toString(value));
			else
				setText("");
		}

		private String toString(Object value) {
			// Matching is a case-insensitive string comparison, so any value whose toString equals
			// the enum's string gets the note. For example, the HHH match yields the value
			// followed by the text under L2PrioTable.Highest in parentheses.
			if (value.toString().equalsIgnoreCase(EthPriority.HHH.toString()))
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Highest") + ")";
			else if (value.toString().equalsIgnoreCase(EthPriority.LLL.toString()))
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Lowest") + ")";
			else
				return value.toString();
		}

	}
			

	/**
	 * Table whose editor and editability are tied to the To column and to the model's answer for
	 * the edit command.
	 */
	private EntityTable table = new EntityTable() {
		// Returns a new combo editor for every column class. Since isCellEditable allows only the
		// To column, that is the only place it is used.
		public TableCellEditor getDefaultEditor(Class columnClass) 
		{
			return new PriorityToCellEditor();
		}

		public boolean isCellEditable(int row, int column) 
		{

			// Both conditions are checked on every call, so a change in the model's answer takes
			// effect without rebuilding the table.
			if( isPrioOutColumn(column) &&
				L2PriorityMarkingEgressConfigDialogContent.this.model.isEditable(getTl1Command()))
				return true;
			else
				return false;

		}

		// ======================================================
		//	priority out column cell
		// ======================================================
		private boolean isPrioOutColumn(int column) {
			// Recomputed each time. It is -1 when no column has the To model index, and then no
			// cell is editable.
			return column == getPriorityToColumnIndex();
		}

	};

	// ================================================================
	//	Constructor
	// =================================================================
	public L2PriorityMarkingEgressConfigDialogContent(ControlDialog controlDialog) 
	{
		super(controlDialog);
		// Failures while building the layout are printed and swallowed, so the constructor still
		// returns an object.
		try 
		{	
			jbInit();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		// Closing the window from its frame destroys the model, the same cleanup the Cancel action
		// does.
		getControlDialog().addWindowListener(
		new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				((L2PriorityMarkingEgressDialogModel)model).destroy();
			}
		});
    	setPreferredSize(new Dimension(290,208));
		noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
		// Weights of 1.0 with BOTH fill let the scroll pane take all the space in the single grid
		// cell.
		this.add(jScrollPane1,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        jScrollPane1.setViewportView(table);
        
        // Row selection is off, while the table stays enabled so the editable To cells can still
        // be changed.
        table.setRowSelectionAllowed(false);
        table.setEnabled(true);
        table.setRowHeight(20);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(250, 160));
        table.setIntercellSpacing(new java.awt.Dimension(0, 1));
        table.setBackground(Color.white);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
	}
	
    public Class<? extends DialogModel> getModelClass() {
        return L2PriorityMarkingEgressDialogModel.class;
    }
    
	// ==========================================================
	//	whenever OK button was pressed
	// ==========================================================
	 public boolean performEdit()
	{
    	// The model performs the edit, and its result is returned unchanged to the caller.
    	return model.performEdit();
	}

    public String getTitle() {
        L2PriorityMarkingEgressDialogModel model = (L2PriorityMarkingEgressDialogModel) this.model;
        Object[] newTitle = model.getTitleParams();
        // MessageFormat puts the model's title parameters into the numbered places of the
        // localized single-item format.
        return MessageFormat.format(getTitleFormat(), newTitle);
    }
 
 	public String 	getTitleFormat()
	{
		// The key is the fully qualified class name plus ".TitleFormat.Single".
		return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
	}
	
	public void getFromModel() 
	{
		// Columns are set before the data and the renderers, since the renderers are attached by
		// the column keys these descriptors define.
		table.setColumns(columns);
		table.setEntityTableData(((L2PriorityMarkingEgressDialogModel)model).getTableData());

		// Result is not used; the query on the table model is made on purpose
		table.getModel().isCellEditable(2,3);
		// One combo renderer instance draws all To cells, and the From column gets the text
		// renderer.
		table.setColumnRenderer(PRIO_TO_COLUMN,new PriorityToBoxRenderer());
        table.setColumnRenderer(FROM_QUEUE_COLUMN,new PriorityFromRenderer());

	}

	private int	getPriorityToColumnIndex()
	{
		// Walks the view columns and returns the first whose model index is RPIORITY_OUT_INDEX.
		// For example, if the To column were moved to the far left, this returns 0.
		for(int c=0;c<table.getColumnCount();c++){  
			TableColumn col=table.getColumnModel().getColumn(c);  
			if(col.getModelIndex()==RPIORITY_OUT_INDEX) 
					return c;  
		}  
		return -1;
	}


//	Priority To cell editor
	private static final class PriorityToCellEditor extends DefaultCellEditor 
	{

		public PriorityToCellEditor() 
		{
			// The combo is built from the shared priority values, so an edit can only pick 0 to 7.
			super(new JComboBox(priorityValues));
		}

	}

//	Priority To cell renderer
	private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer 
	{

		private PriorityToBoxRenderer() 
		{
			super(priorityValues);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			// One instance is reused for every cell. Its selection is set to this cell's value
			// before it is returned for painting.
			setSelectedItem(value);
			return this;
		}
	}
    
	public String[] getTl1OperationConmmands() 
	{
        // The one command this dialog runs, the same one isCellEditable checks.
        return new String[]{ getTl1Command() };
	}

	public static String getTl1Command() 
	{
		// Built from the ED verb and the QUEUEL2OUTPRIO modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
	}

    public Action[] getActions() {
        // Index 0 holds the dialog's shared OK action and index 1 a Cancel built here.
        Action[] actions = new Action[2];

        final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton")) 
        {
            public void actionPerformed(ActionEvent evt) 
            {
				// The dialog is disposed first and the model destroyed after.
				controlDialog.dispose();
				((L2PriorityMarkingEgressDialogModel)model).destroy();
            }
        };

        actions[0] = controlDialog.OK_ACTION;
        actions[1] = CANCEL_ACTION;
        return actions;
    }
}

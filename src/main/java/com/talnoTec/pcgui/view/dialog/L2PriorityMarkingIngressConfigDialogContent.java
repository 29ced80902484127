/*
 * Shows a two-column From/To table for ingress layer-2 priority marking, filled from an
 * L2PriorityMarkingIngressDialogModel in getFromModel. Only To cells are editable, and only while
 * the model reports the ED L2INOUT command as editable. They use a combo of 0 to 7 for drawing and
 * editing. On OK, performEdit first copies the table data into the model with setMultiValues, then
 * lets the model perform the edit. Cancel and window closing both destroy the model, and the title
 * depends on per-HSL translation support and on multi-selection.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2PriorityMarkingIngressDialogModel;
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

public class L2PriorityMarkingIngressConfigDialogContent extends DialogContent {
	
	/**
	 * Model index that identifies the To column. getPriorityToColumnIndex turns it into a view
	 * index each time editability is asked.
	 */
	private static final int RPIORITY_OUT_INDEX = 1;

	private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
	
	private static final String PRIO_FROM = "FromPriority"; 
	private static final String PRIO_TO = "ToPriority"; 
	

	/**
	 * Keys look like "L2PriorityMarkingIngressDialogTable.ToPriority" and are reused when setting
	 * the column renderer.
	 */
	private static final String PRIO_FROM_COLUMN = TABLE_NAME+ "." + PRIO_FROM;
	private static final String PRIO_TO_COLUMN = TABLE_NAME+ "." + PRIO_TO;
	/**
	 * Shared by the editor and the renderer, so both offer the same eight values.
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
		PRIO_FROM_COLUMN,93),
	new EntityTable.ColumnDescriptor(
			PRIO_TO_COLUMN,83)	
	};

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogNoteLabel noteAllHsls = new DialogNoteLabel();
			

	/**
	 * Table that limits edits to the To column, and to times when the model allows the edit
	 * command.
	 */
	private EntityTable table = new EntityTable() {
		// Every column class gets a new combo editor, but only To cells ever pass isCellEditable.
		public TableCellEditor getDefaultEditor(Class columnClass) 
		{
			return new PriorityToCellEditor();
		}

		public boolean isCellEditable(int row, int column) 
		{

			// The model is asked on each call, so its current answer decides editability.
			if( isPrioOutColumn(column) &&
				L2PriorityMarkingIngressConfigDialogContent.this.model.isEditable(getTl1Command()))
				return true;
			else
				return false;

		}

		// ======================================================
		//	priority out column cell
		// ======================================================
		private boolean isPrioOutColumn(int column) {
			// Yields -1 when no view column has the To model index, and then every cell stays
			// read-only.
			return column == getPriorityToColumnIndex();
		}

	};

	// ================================================================
	//	Constructor
	// =================================================================
	public L2PriorityMarkingIngressConfigDialogContent(ControlDialog controlDialog) 
	{
		super(controlDialog);
		// Exceptions from jbInit are only printed, and the object is still constructed.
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
		// Closing the frame destroys the model, just as Cancel does.
		getControlDialog().addWindowListener(
		new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				((L2PriorityMarkingIngressDialogModel)model).destroy();
			}
		});
    	setPreferredSize(new Dimension(290,208));
		noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
		// A single grid cell with full weight and BOTH fill, so the scroll pane stretches with the
		// dialog.
		this.add(jScrollPane1,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        jScrollPane1.setViewportView(table);
        
        // Row selection is turned off, while the table stays enabled for To cell editing.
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
        return L2PriorityMarkingIngressDialogModel.class;
    }
    
	// ==========================================================
	//	whenever OK button was pressed
	// ==========================================================
	 public boolean performEdit()
	{
		((L2PriorityMarkingIngressDialogModel)model).setMultiValues(table.getEntityTableData());
        
    	// setMultiValues above hands the current table data to the model first, so performEdit
    	// works on the values chosen in the combo cells. The model's result is returned unchanged.
    	return model.performEdit();
	}

    public String getTitle() {
        L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel) this.model;
        // Three cases. With per-HSL translation and several items selected, the format is returned
        // without substitution. With one item selected, the HSL AID fills it. Without that
        // support, the model's title parameters fill the format.
        if(model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
		{
			if(model.isMultiSelection())
			{
				return getTitleFormat();
			}
			else
			{
				// Only the HslcAid goes in, as the sole format argument.
				Object[] newTitle = {model.getHslcAid()};
		
				return MessageFormat.format(getTitleFormat(), newTitle);
			}
		}
		else
		{
			Object[] newTitle = model.getTitleParams();
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
    }
 
	public String 	getTitleFormat()
	{
		L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel) this.model;
		// Picks one of four keys, each the class name plus a suffix: MultipleTranslation or
		// SingleTranslation when per-HSL translation is supported, Multiple or Single otherwise.
		if(model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
		{
			if(model.isMultiSelection())
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.MultipleTranslation");
			else
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.SingleTranslation");
		}
		else
		{
			if(model.isMultiSelection())
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
			else
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
		}
	}
	
	public void getFromModel() 
	{
		// Columns are set before the data and the renderer, so the To key used below names an
		// existing column.
		table.setColumns(columns);
		table.setEntityTableData(((L2PriorityMarkingIngressDialogModel)model).getTableData());

		// Result is not used; the query on the table model is made on purpose
		table.getModel().isCellEditable(2,3);
		// Only the To column gets a custom renderer, and From cells keep the table's default
		// rendering.
		table.setColumnRenderer(PRIO_TO_COLUMN,new PriorityToBoxRenderer());

	}

	private int	getPriorityToColumnIndex()
	{
		// Returns the view position of the first column whose model index matches. For example, if
		// the To column is shown second, this returns 1.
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
			// Editing is limited to the shared values 0 to 7.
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
			// The single renderer instance is reset to each cell's value before it is painted.
			setSelectedItem(value);
			return this;
		}
	}
    
	public String[] getTl1OperationConmmands() 
	{
        // Wraps the one edit command, which isCellEditable also checks, in an array.
        return new String[]{ getTl1Command() };
	}

	public static String getTl1Command() 
	{
		// Uses the ED verb with the L2INOUT modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2INOUT);
	}

    public Action[] getActions() {
        // Slot 0 holds the dialog's shared OK action and slot 1 the local Cancel.
        Action[] actions = new Action[2];

        final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton")) 
        {
            public void actionPerformed(ActionEvent evt) 
            {
				// Disposes the dialog before destroying the model.
				controlDialog.dispose();
				((L2PriorityMarkingIngressDialogModel)model).destroy();
            }
        };

        actions[0] = controlDialog.OK_ACTION;
        actions[1] = CANCEL_ACTION;
        return actions;
    }
}

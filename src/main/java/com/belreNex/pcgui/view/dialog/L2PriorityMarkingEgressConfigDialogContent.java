/*
 * Builds the body of a dialog with a two-column table that maps each source priority to an
 * outgoing priority, loaded from L2PriorityMarkingEgressDialogModel. getFromModel fills the table
 * and installs its renderers. After that, only the outgoing-priority column can be edited, through
 * a combo box of 0 to 7, and only while the model reports the ED QUEUEL2OUTPRIO command as
 * editable. OK comes from the owning ControlDialog and performEdit hands the work to the model.
 * Cancel and closing the window both call destroy on the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2PriorityMarkingEgressDialogModel;
import com.belreNex.pcgui.view.DialogContent;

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

public class L2PriorityMarkingEgressConfigDialogContent extends DialogContent{
	
	
	/**
	 * Model index of the outgoing-priority column, the second descriptor in columns;
	 * getPriorityToColumnIndex turns it into a view index.
	 */
	private static final int    RPIORITY_OUT_INDEX = 1;
	private static final String TABLE_NAME = "L2PriorityMarkingEgressTable";
	private static final String FROM_QUEUE="FromPriority";
	private static final String PRIO_TO = "ToPriority";
	/**
	 * Column keys join the table name and column name with a dot, giving
	 * "L2PriorityMarkingEgressTable.FromPriority" here; getFromModel uses the same keys to pick
	 * each column's renderer.
	 */
	private static final String FROM_QUEUE_COLUMN = TABLE_NAME +"."+ FROM_QUEUE;
	private static final String PRIO_TO_COLUMN = TABLE_NAME +"."+PRIO_TO;
	
	/**
	 * Choices offered by both the outgoing-priority renderer and its editor: the integers 0
	 * through 7.
	 */
	private static final Integer[] priorityValues = { Integer.valueOf("0"),	
		Integer.valueOf("1"),	
		Integer.valueOf("2"),	
		Integer.valueOf("3"),	
		Integer.valueOf("4"),	
		Integer.valueOf("5"),	
		Integer.valueOf("6"),	
		Integer.valueOf("7") };	
	
	
	private final EntityTable.ColumnDescriptor[] columns = { new EntityTable.ColumnDescriptor(	FROM_QUEUE_COLUMN,103),
		new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN,145) };

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogNoteLabel noteAllHsls = new DialogNoteLabel();
	private EntityTable table = new EntityTable() {
		// Ignores the column class and builds a fresh combo box editor on each call, so every
		// editable cell offers the 0 to 7 choices.
		public TableCellEditor getDefaultEditor(Class columnClass)	{
			return new PriorityToCellEditor();
		}
		
		// Both the column and the model's permission are checked on every call, so a change in
		// what the model allows takes effect without rebuilding the table.
		public boolean isCellEditable(int row, int column){
			if( isPrioOutColumn(column) && 
				model.isEditable( getTl1Command())){
				return true;
			}
			else {
				return false;
			}
		}
		
		private boolean isPrioOutColumn(int column){
			// Comparing against the view index stays correct after the user drags columns around;
			// when no column has the expected model index the result is -1, which matches no
			// column, so nothing is editable.
			return column == getPriorityToColumnIndex();
		}
	};
	
	public L2PriorityMarkingEgressConfigDialogContent(ControlDialog controlDialog){
		super(controlDialog);
		// A failure while laying out is printed and swallowed, so the content object is still
		// created even if its layout is incomplete.
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void jbInit()throws Exception{
		setLayout(this.gridBagLayout1);
		// Releases the model when the window is closed from its frame, the same cleanup the Cancel
		// action performs.
		getControlDialog().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
			((L2PriorityMarkingEgressDialogModel)model).destroy();
			}
		});
		
		setPreferredSize(new Dimension(290, 208));
		this.noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
		// The scroll pane is the only component added, and it fills the whole content area in both
		// directions.
		add(this.jScrollPane1,
			new GridBagConstraints(
				0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(0, 0, 0, 0), // insets
				0, // ipadx
				0)); // ipady
		
		this.jScrollPane1.getViewport().setBackground(Color.white);
		this.jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		this.jScrollPane1.setViewportView(this.table);
		this.table.setRowSelectionAllowed(false);
		this.table.setEnabled(true);
		this.table.setRowHeight(20);

		this.table.setPreferredScrollableViewportSize(new Dimension(250,
															160));

		this.table.setIntercellSpacing(new Dimension(0, 1));
		this.table.setBackground(Color.white);
		
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
	}
	
	public Class<? extends DialogModel> getModelClass(){
		return L2PriorityMarkingEgressDialogModel.class;
	}

	public boolean performEdit(){
		return this.model.performEdit();
	}
	
	/**
	 * Fills the localized title format with the model's title parameters; MessageFormat replaces
	 * {0}, {1} and so on with the array entries in order.
	 */
	public String getTitle(){
		L2PriorityMarkingEgressDialogModel model = (L2PriorityMarkingEgressDialogModel)this.model;
		Object[] newTitle = model.getTitleParams();
		return MessageFormat.format( getTitleFormat(),newTitle);
	}
	
	public String getTitleFormat(){
			// The resource key is the fully qualified class name followed by
			// ".TitleFormat.Single", so moving or renaming the class also means renaming the
			// resource key.
			return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Single");
	}
	
	public void getFromModel(){
		// Columns are set before the data so the rows line up with these descriptors; the
		// renderers are attached afterwards, looked up by column key.
		table.setColumns(columns);
		this.table.setEntityTableData(((L2PriorityMarkingEgressDialogModel)this.model).getTableData());
        table.getModel().isCellEditable(2,3);
		table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
		table.setColumnRenderer(FROM_QUEUE_COLUMN, new PriorityFromRenderer());
	}
	/**
	 * Scans the view columns for the one whose model index is RPIORITY_OUT_INDEX and returns its
	 * view position, or -1 if no such column exists, for example before columns are set.
	 */
	private int getPriorityToColumnIndex(){
		for (int c=0; c< table.getColumnCount(); c++){
			TableColumn col = table.getColumnModel().getColumn(c);
			if( col.getModelIndex()==RPIORITY_OUT_INDEX ){
				return c;
			}
		}
		return -1;
	}
	
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }
    
	/**
	 * Builds the ED command with the QUEUEL2OUTPRIO modifier; the table uses it for its
	 * edit-permission check and getTl1OperationConmmands reports it.
	 */
	public static String getTl1Command()
	{
	    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
	}
	
	/**
	 * Returns OK first and Cancel second; Cancel disposes the dialog before destroying the model.
	 */
	public Action[] getActions(){
		Action[] actions = new Action[2];
		Action CANCEL_ACTION = new AbstractAction( GlobalResources.getLocalString("ControlDialog.CancelButton")) {
			public void actionPerformed(ActionEvent evt)
			{
				controlDialog.dispose();
				((L2PriorityMarkingEgressDialogModel)model).destroy();
			}
		};
		
		actions[0] = this.controlDialog.OK_ACTION;
		actions[1] = CANCEL_ACTION;
		return actions;
	}
	
	/**
	 * A single combo box instance draws every cell in the column: each call only moves its
	 * selection to that cell's value and returns itself.
	 */
	private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer{
		private PriorityToBoxRenderer(){
			super(priorityValues);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			      int row, int column){
			setSelectedItem( value);
			return this;
		}
	}
	
	private static final class PriorityToCellEditor extends DefaultCellEditor{
		public PriorityToCellEditor(){
			super(new JComboBox(priorityValues));
		}
	}
	
	/**
	 * Shows the source priority as text; null becomes empty text.
	 */
	private class PriorityFromRenderer extends DefaultTableCellRenderer{
		@Override
		public void setValue(Object value) {
			if( value!=null){
				setText(toString(value));
			}
			else {
				setText("");
			}
		}
		private String toString(Object value){
			// Values that match EthPriority.HHH or LLL, ignoring case, get a localized note in
			// parentheses, so "hhh" becomes "hhh(" plus the L2PrioTable.Highest text plus ")"; any
			// other value is shown unchanged.
			if( value.toString().equalsIgnoreCase(EthPriority.HHH.toString())){
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Highest") + ")";
			}
			else if ( value.toString().equalsIgnoreCase(EthPriority.LLL.toString())){
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Lowest") + ")";
			}
			return value.toString();
		}
	}
}

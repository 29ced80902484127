/*
 * Builds the body of a dialog with a two-column table that maps each incoming priority to a target
 * priority, loaded from L2PriorityMarkingIngressDialogModel. getFromModel fills the table and puts
 * a combo box of 0 to 7 on the target column. That column alone can be edited, and only while the
 * model reports the ED L2INOUT command as editable. On OK, performEdit writes the table's rows
 * back into the model before asking the model to apply them. The title depends on whether the
 * model supports COS_TRANSLATION_PER_HSL and whether several items are selected; Cancel and
 * closing the window both call destroy on the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2PriorityMarkingIngressDialogModel;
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

public class L2PriorityMarkingIngressConfigDialogContent extends DialogContent{
	
	
	/**
	 * Model index of the target-priority column, the second descriptor in columns;
	 * getPriorityToColumnIndex turns it into a view index.
	 */
	private static final int    RPIORITY_OUT_INDEX = 1;
	private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
	private static final String PRIO_FROM="FromPriority";
	private static final String PRIO_TO = "ToPriority";
	/**
	 * Column keys join the table name and column name with a dot, as in
	 * "L2PriorityMarkingIngressDialogTable.ToPriority"; getFromModel uses the same key to attach
	 * the renderer.
	 */
	private static final String PRIO_FROM_COLUMN = TABLE_NAME +"."+ PRIO_FROM;
	private static final String PRIO_TO_COLUMN = TABLE_NAME +"."+PRIO_TO;
	
	/**
	 * Choices offered by both the target-priority renderer and its editor: the integers 0 through
	 * 7.
	 */
	private static final Integer[] priorityValues = { Integer.valueOf("0"),	
		Integer.valueOf("1"),	
		Integer.valueOf("2"),	
		Integer.valueOf("3"),	
		Integer.valueOf("4"),	
		Integer.valueOf("5"),	
		Integer.valueOf("6"),	
		Integer.valueOf("7") };	
	
	private final EntityTable.ColumnDescriptor[] columns = { new EntityTable.ColumnDescriptor( PRIO_FROM_COLUMN,93),
		new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN,83) };

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogNoteLabel noteAllHsls = new DialogNoteLabel();
	private EntityTable table = new EntityTable() {
		// Ignores the column class and builds a new combo box editor on every call, so each
		// editable cell offers the 0 to 7 choices.
		public TableCellEditor getDefaultEditor(Class columnClass)	{
			return new PriorityToCellEditor();
		}
		
		// Column position and model permission are both checked on each call, so editability
		// follows the model without rebuilding the table.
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
			// Uses the view index, so the check stays correct after columns are reordered; a
			// result of -1 matches no column and leaves every cell read-only.
			return column == getPriorityToColumnIndex();
		}
	};
	
	public L2PriorityMarkingIngressConfigDialogContent(ControlDialog controlDialog){
		super(controlDialog);
		// A layout failure is printed and swallowed, so construction still completes even if the
		// layout is incomplete.
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void jbInit()throws Exception{
		setLayout(this.gridBagLayout1);
		// Closing the window from its frame releases the model, the same cleanup as Cancel.
		getControlDialog().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				((L2PriorityMarkingIngressDialogModel)model).destroy();
			}
		});
		
		setPreferredSize(new Dimension(290, 208));
		this.noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
		// The scroll pane is the only component added, and it takes the whole content area.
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
		return L2PriorityMarkingIngressDialogModel.class;
	}

	/**
	 * The table's current rows go to setMultiValues before performEdit runs, so the model acts on
	 * what the user sees in the table.
	 */
	public boolean performEdit(){
		((L2PriorityMarkingIngressDialogModel)this.model).setMultiValues(this.table.getEntityTableData());
		return this.model.performEdit();
	}
	
	/**
	 * With COS_TRANSLATION_PER_HSL supported, a multiple selection gets the format text back
	 * without any arguments, and a single selection has {0} filled with getHslcAid(). Without that
	 * support, the model's title parameters fill the format.
	 */
	public String getTitle(){
		L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel)this.model;
		if( model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
			if( model.isMultiSelection()) {
				 return  getTitleFormat(); 
			}
			else {
				Object[] newTitle ={model.getHslcAid()};
				return MessageFormat.format( getTitleFormat(),newTitle);
			}
		}
		else {
			Object[] newTitle = model.getTitleParams();
			return MessageFormat.format( getTitleFormat(),newTitle);
		}	
	}
	
	public String getTitleFormat(){
		// Chooses one of four keys after the class name: with COS_TRANSLATION_PER_HSL,
		// ".TitleFormat.MultipleTranslation" or ".TitleFormat.SingleTranslation"; otherwise
		// ".TitleFormat.Multiple" or ".TitleFormat.Single".
		L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel)this.model;
		if( model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
			if( model.isMultiSelection()) {
				return GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat.MultipleTranslation");
			}
			else {
				return GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat.SingleTranslation");
			}
		}
		else if ( model.isMultiSelection()) {
			// This key has a "." before "TitleFormat", like the other keys built here.
			return GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat.Multiple");
		}
		else {
			return GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat.Single");
		}
	}
	
	public void getFromModel(){
		// Columns are set before the data so the rows match these descriptors; only the target
		// column gets a custom renderer, and the source column keeps the table's default one.
		table.setColumns(columns);
		this.table.setEntityTableData(((L2PriorityMarkingIngressDialogModel)this.model).getTableData());
        table.getModel().isCellEditable(2,3);
		table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
	}
	
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }
    
	/**
	 * Builds the ED command with the L2INOUT modifier, used both for the edit-permission check and
	 * as this dialog's operation command.
	 */
	public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2INOUT);
    }
	
	/**
	 * Returns the view position of the column whose model index is RPIORITY_OUT_INDEX, or -1 when
	 * no column has it.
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

	/**
	 * Returns OK first and Cancel second; Cancel disposes the dialog and then destroys the model.
	 */
	public Action[] getActions(){
		Action[] actions = new Action[2];
		Action CANCEL_ACTION = new AbstractAction( GlobalResources.getLocalString("ControlDialog.CancelButton")) {
			public void actionPerformed(ActionEvent evt)
			{
				controlDialog.dispose();
				((L2PriorityMarkingIngressDialogModel)model).destroy();
			}
		};
		
		actions[0] = this.controlDialog.OK_ACTION;
		actions[1] = CANCEL_ACTION;
		return actions;
	}
	
	/**
	 * One shared combo box draws every target cell: each call only moves its selection to the cell
	 * value and returns itself.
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
}

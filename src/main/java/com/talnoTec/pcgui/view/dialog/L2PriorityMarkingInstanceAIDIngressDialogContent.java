/*
 * Shows and edits a mapping from incoming L2 priority to outgoing priority as a two-column table,
 * plus a description field, for one instance AID. getFromModel fills the table, its renderer and
 * the description from the dialog model. performEdit writes the table data and description back
 * and returns the model's own performEdit result. Cells are editable only when the model accepts
 * the commands from getTl1Command. Both closing the window and Cancel call destroy on the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2PriorityMarkingInstanceAIDIngressDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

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

/**
 * This is a specific instance dialog content for editing the L2 priority to priority mapping.
 * 
 */
public class L2PriorityMarkingInstanceAIDIngressDialogContent extends DialogContent {
	/** index for PriorityOut */
	private static final int RPIORITY_OUT_INDEX = 1;
	/** The table name */
	private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
		/** Resource for PrioIn column */
		private static final String PRIO_FROM="FromPriority";
		/**
		 * Resource key for the second column, the outgoing priority; combined with TABLE_NAME to
		 * form its column title.
		 */
		private static final String PRIO_TO="ToPriority";
	/** Column title for PrioIn column */
	private static final String PRIO_FROM_COLUMN = TABLE_NAME + "." + PRIO_FROM;
	/** Column title for PrioOut column */
	private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
	/** a list of priorities */
	private static final Integer[] priorityValues = {
			Integer.valueOf("0"),
			Integer.valueOf("1"),
			Integer.valueOf("2"),
			Integer.valueOf("3"),
			Integer.valueOf("4"),
			Integer.valueOf("5"),
			Integer.valueOf("6"),
			Integer.valueOf("7")};
	/** this class entity table column titles */
	private final EntityTable.ColumnDescriptor columns[] = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(PRIO_FROM_COLUMN, 93),
			new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN, 83)};
	/** Manager of the panel, represent the panel components and logic */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/** Frame for the table panel */
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/** description label */
	private DialogBoldLabel l_desc = new DialogBoldLabel();
	/** description box */
	private DialogTextField tf_desc = new DialogTextField();
	{
		// The priority mapping table, only the PriorityOut column is editable
		table = new EntityTable() {
			// Every column class gets a fresh 0–7 combo editor, but isCellEditable below limits
			// editing to the outgoing column.
			@Override
			public TableCellEditor getDefaultEditor(Class<?> columnClass) {
				return new PriorityToCellEditor();
			}
			public boolean isCellEditable(int row, int column) {
				// Both conditions are required: the column must be the one whose model index is 1,
				// and the model must report the ED commands as editable.
				if (isPrioOutColumn(column) && model.isEditable(getTl1Command())) {
					return true;
				}
				return false;
			}
			private boolean isPrioOutColumn(int column) {
				// Compares against a view index; when no column has model index 1 the lookup
				// returns -1, so no column matches and nothing is editable.
				return (column==getPriorityToColumnIndex());
			}
		};
	}
	/**
	 * The field has no initializer, so the table assigned in the instance block above survives;
	 * adding "= null" here would run after that block and wipe it out.
	 */
	private EntityTable table;
	/**
	 * constructor
	 * @param dialog
	 * 					The associated control dialog, should be passed to super class as it is.
	 */
	public L2PriorityMarkingInstanceAIDIngressDialogContent(ControlDialog dialog) {
		super(dialog);
		// Any exception from jbInit is only printed, so the object is still built, possibly with a
		// partly laid out panel.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** initialize the panel components */
	private void jbInit() throws Exception {
		// Layout setup
		this.setLayout(gridBagLayout1);
		// The listener goes on the owning dialog, so closing the window by its frame also releases
		// the model.
		getControlDialog().addWindowListener(new WindowAdapter()  {
			/** Notify model when closing */
			public void windowClosing(WindowEvent e) {
				((L2PriorityMarkingInstanceAIDIngressDialogModel)model).destroy();
			}
		});
		this.setPreferredSize(new Dimension(310, 231));
		
		tf_desc.setColumns(32);
		// setColumns only sets the preferred width; the replacement TL1StringDocument is what
		// governs the text entered.
		tf_desc.setDocument(new TL1StringDocument(32));
		
		l_desc.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.Desc"));
		
		// The label and field share row 0; the table below spans both grid columns and has weight
		// 1.0, so it takes any extra space.
		this.add(l_desc,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		this.add(tf_desc,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		
		this.add(jScrollPane1,
				new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().setBackground(java.awt.Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1));
		jScrollPane1.setViewportView(table);
		table.setRowSelectionAllowed(false);
		table.setEnabled(true);
		table.setRowHeight(20);
		table.setPreferredScrollableViewportSize(new Dimension(250, 160));
		table.setIntercellSpacing(new Dimension(0, 1));
		table.setBackground(java.awt.Color.white);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(java.awt.Color.white);
	}
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return L2PriorityMarkingInstanceAIDIngressDialogModel.class;
	}
	/**
	 *       This method will need to pass the data in the table to
	 * the receiving model in a format unique to it.
	 * @see DialogContent#performEdit()
	 */
	public boolean performEdit() {
		// Returns false without touching anything when no model is attached.
		L2PriorityMarkingInstanceAIDIngressDialogModel myModel=(L2PriorityMarkingInstanceAIDIngressDialogModel)model;
		if (myModel!=null) {
			myModel.setMultiValues(table.getEntityTableData());
			if (tf_desc.getText().length()>0) {
				myModel.setDescription(tf_desc.getText());
			} else {
				myModel.setDescription("");
			}
			return myModel.performEdit();
		} else {
			return false;
		}
	}
	/** This method provide title with the instance AID synthesized to it. */
	public String getTitle() {
		// The instance AID fills placeholder {0} of the localized title format.
		L2PriorityMarkingInstanceAIDIngressDialogModel model = (L2PriorityMarkingInstanceAIDIngressDialogModel) this.model;
		Object src[] = new Object[] { (model.getInstanceAID())};
		return MessageFormat.format(getTitleFormat(), src);}
	/** Return the title format of this dialog. */
	public String getTitleFormat() {
		// The key is the full class name plus ".TitleFormat.SingleTranslation".
		return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.SingleTranslation");
	}
	/** Collect data from the model */
	public void getFromModel() {
		L2PriorityMarkingInstanceAIDIngressDialogModel myModel = (L2PriorityMarkingInstanceAIDIngressDialogModel) model;
		// Columns are set first so the data fits them and the renderer can then be found by the
		// column title PRIO_TO_COLUMN.
		table.setColumns(columns);
		
		table.setEntityTableData(((L2PriorityMarkingInstanceAIDIngressDialogModel) model).getTableData());
		table.getModel().isCellEditable(2, 3);
		// renderers
		table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
		tf_desc.setText(myModel.getDesc());
	}
	/** get column number for PriorityOut column */
	private int getPriorityToColumnIndex() {
		// Scans view columns for model index 1, so the result follows column moves: if ToPriority
		// is dragged to the front, this returns 0 rather than 1.
		for (int c=0; c<table.getColumnCount(); c++) {
			TableColumn col = table.getColumnModel().getColumn(c);
			if (col.getModelIndex()==RPIORITY_OUT_INDEX) {
				return c;
			}
		}
		return -1;
	}
	@Override
	public void setVersionSupport(MLSupport ver) {
		// The same support value goes to the label and the field, and both are shown only when it
		// equals 3.
		l_desc.setSupport(ver.getL2InOutDescSupport());
		tf_desc.setSupport(ver.getL2InOutDescSupport());
		l_desc.setVisible(ver.getL2InOutDescSupport()==3);
		tf_desc.setVisible(ver.getL2InOutDescSupport()==3);
	}
	@Override
	public Action[] getActions() {
		// Holds exactly two actions: the dialog's shared OK action first, then Cancel.
		Action actions[]=new Action[2];
		Action CANCEL_ACTION = new AbstractAction(GlobalResources
				.getLocalString("ControlDialog.CancelButton")) {
					public void actionPerformed(ActionEvent evt) {
						// Cancel disposes the dialog before releasing the model, the same cleanup
						// that windowClosing performs.
						L2PriorityMarkingInstanceAIDIngressDialogContent.this.controlDialog.dispose();
						((L2PriorityMarkingInstanceAIDIngressDialogModel)model).destroy();
					}
				};
		actions[0] = controlDialog.OK_ACTION;
		actions[1] = CANCEL_ACTION;
		return actions;
	}
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/** Return the TL1 message for this tl1 operation */
	public static String[] getTl1Command() {
		// Two ED commands, one with the INST modifier and one without. The same array feeds the
		// editability check and getTl1OperationConmmands.
		return new String[] {
				Tl1CommandBuilder.getCommand(
						CommandVerb.ED, CommandModifier.L2INOUT, CommandModifier.INST),
				Tl1CommandBuilder.getCommand(
						CommandVerb.ED, CommandModifier.L2INOUT)};
	}
	/**
	 * One combo box instance draws every outgoing-priority cell. Each call only selects the cell's
	 * value, so a cell holding 5 appears as a closed combo showing 5.
	 */
	private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer {
		private PriorityToBoxRenderer() {
			// Uses the shared 0–7 list, so the renderer offers the same choices as the editor.
			super(priorityValues);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setSelectedItem(value);
			return this;
		}
	}
	/** Editor for cells in the table */
	private static final class PriorityToCellEditor extends DefaultCellEditor {
		public PriorityToCellEditor() {
			// The chosen Integer from the 0–7 list becomes the new cell value, which
			// table.getEntityTableData later hands to the model.
			super(new JComboBox(priorityValues));
		}
	}
}

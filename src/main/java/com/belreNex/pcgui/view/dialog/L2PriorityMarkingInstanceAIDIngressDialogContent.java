/*
 * Swing dialog panel for editing a two-column priority mapping table and a free-text description,
 * backed by L2PriorityMarkingInstanceAIDIngressDialogModel. getFromModel loads the column layout,
 * the rows and the description from the model. performEdit pushes the table data and the
 * description back and returns the model's own edit result. Only the "to" priority column can be
 * edited, and only when the model accepts the command array from getTl1Command; that column is
 * drawn and edited with combo boxes holding 0 to 7. Closing the window or pressing Cancel destroys
 * the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2PriorityMarkingInstanceAIDIngressDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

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

public class L2PriorityMarkingInstanceAIDIngressDialogContent extends DialogContent  {
	/**
	 * Model index of the "to" priority column. getPriorityToColumnIndex maps it to the current
	 * view index, so the editability check still finds the column if the columns are reordered.
	 */
	private static final int RPIORITY_OUT_INDEX = 1;
	private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
	
	private static final String PRIO_FROM = "FromPriority";
	private static final String PRIO_TO = "ToPriority";
	
	private static final String PRIO_FROM_COLUMN = TABLE_NAME + "." + PRIO_FROM;
	private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
 
	/**
	 * The eight values 0 through 7, shared by the renderer and editor combo boxes.
	 */
	private static final Integer[] priorityValues = {Integer.valueOf("0"), Integer.valueOf("1"), Integer.valueOf("2"), Integer.valueOf("3"),
													  Integer.valueOf("4"), Integer.valueOf("5"), Integer.valueOf("6"), Integer.valueOf("7")};
	
	/**
	 * Column keys join the table name and field name, for example
	 * "L2PriorityMarkingIngressDialogTable.FromPriority", with widths 93 and 83. PRIO_TO_COLUMN is
	 * also the key used to attach the combo renderer.
	 */
	private final EntityTable.ColumnDescriptor[] columns = {

			new EntityTable.ColumnDescriptor(PRIO_FROM_COLUMN, 93),
			new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN, 83),
	};			
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogBoldLabel l_desc = new DialogBoldLabel();
	private DialogTextField tf_desc = new DialogTextField();

	
	private EntityTable table = new EntityTable() {
		// Every column class gets a new PriorityToCellEditor. Because isCellEditable admits only
		// the "to" column, that is the only column ever edited with it.
		public TableCellEditor getDefaultEditor(Class<?> columnClass)
		{
			return new PriorityToCellEditor();
		}
		
		@Override
		public boolean isCellEditable(int row, int column) {
			// Both conditions must hold: the view column is the "to" column, and the model accepts
			// the ED command array. If getPriorityToColumnIndex returns -1, no column matches.
			if (isPrioOutColumn(column) && L2PriorityMarkingInstanceAIDIngressDialogContent.this.model.isEditable(getTl1Command()))
				return true;
			return false;
		}

		private boolean isPrioOutColumn(int column) {
			return column == getPriorityToColumnIndex();
		}
	}; 

	
	public L2PriorityMarkingInstanceAIDIngressDialogContent(ControlDialog controlDialog) {
		super(controlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception  {
		this.setLayout(gridBagLayout1);

		
		
		// Closing the window destroys the model, the same cleanup that the Cancel action performs.
		getControlDialog().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				((L2PriorityMarkingInstanceAIDIngressDialogModel) model).destroy();
			}    
		});
	
    setPreferredSize(new Dimension(310, 231));
    tf_desc.setColumns(32);
    // The field shows 32 columns, and its document is built with the same 32.
    tf_desc.setDocument(new TL1StringDocument(32));
    l_desc.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.Desc"));
    this.add(this.l_desc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
    this.add(this.tf_desc, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    // The table's scroll pane spans both grid columns in row 1 and takes all extra space through
    // its 1.0 weights.
    this.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    jScrollPane1.setViewportView(this.table);
    this.table.setRowSelectionAllowed(false);
		this.table.setEnabled(true);
		this.table.setRowHeight(20);   
		this.table.setPreferredScrollableViewportSize(new Dimension(250, 160));
    this.table.setIntercellSpacing(new Dimension(0, 1));
    this.table.setBackground(Color.white);
    ((DefaultTableCellRenderer) this.table.getDefaultRenderer(Object.class)).setOpaque(true);
    ((DefaultTableCellRenderer) this.table.getDefaultRenderer(Object.class)).setBackground(Color.white);

    }
	
	public Class<? extends DialogModel> getModelClass() {
		return L2PriorityMarkingInstanceAIDIngressDialogModel.class;
	}

	
	/**
	 * Returns false when no model is attached. Otherwise it copies the table rows and the
	 * description into the model and returns the model's performEdit result.
	 */
	public boolean performEdit() {
		L2PriorityMarkingInstanceAIDIngressDialogModel myModel = (L2PriorityMarkingInstanceAIDIngressDialogModel) model; 

		if (myModel != null) {
			myModel.setMultiValues(this.table.getEntityTableData());
			if (tf_desc.getText().length()>0)
			    myModel.setDescription(tf_desc.getText());
			else
			    myModel.setDescription("");
			return myModel.performEdit();
		} else
			return false;
	}
	
	 /**
	  * The model's instance AID fills argument {0} of the localized format from getTitleFormat.
	  */
	 public String getTitle()
	  {
		L2PriorityMarkingInstanceAIDIngressDialogModel model = (L2PriorityMarkingInstanceAIDIngressDialogModel)this.model;
	    Object[] newTitle = {model.getInstanceAID()};
	    return MessageFormat.format(getTitleFormat(), newTitle);
	  }
	  public String getTitleFormat()
	  {
	    // The resource key is the class's full name plus ".TitleFormat.SingleTranslation".
	    return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.SingleTranslation");
	  }

	
	/**
	 * Columns are set before the data, and the "to" renderer is attached after both, so it has a
	 * column to bind to.
	 */
	public void getFromModel() {
		L2PriorityMarkingInstanceAIDIngressDialogModel myModel = (L2PriorityMarkingInstanceAIDIngressDialogModel) model; 

		table.setColumns(columns);
		table.setEntityTableData(((L2PriorityMarkingInstanceAIDIngressDialogModel) model).getTableData());
		table.getModel().isCellEditable(2, 3);
		table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
		tf_desc.setText(myModel.getDesc());
	}
	
	
	/**
	 * Scans the view columns for the one whose model index is 1 and returns its view position. It
	 * returns -1 when no column matches, for example before setColumns has run.
	 */
	private int getPriorityToColumnIndex() {
		for (int c=0; c<table.getColumnCount(); c++) {
			TableColumn col = table.getColumnModel().getColumn(c);
			if (col.getModelIndex() == RPIORITY_OUT_INDEX) {
				return c;
			}
		}
		return -1;
	}
	

	/**
	 * The label and the field both receive the support level, but they are visible only when that
	 * level equals 3.
	 */
	public void setVersionSupport(MLSupport ver) {
	  l_desc.setSupport(ver.getL2InOutDescSupport());
	  tf_desc.setSupport(ver.getL2InOutDescSupport());
	  l_desc.setVisible(ver.getL2InOutDescSupport() == 3);
	  tf_desc.setVisible(ver.getL2InOutDescSupport() == 3);
	}

	  /**
	   * One combo instance is reused for every cell. It selects the cell's value and returns
	   * itself, so each "to" cell is drawn as a combo showing its priority.
	   */
	  private static final class PriorityToBoxRenderer extends DialogComboBox
	                              implements TableCellRenderer
	  {
	    private PriorityToBoxRenderer()
	    {
	      super(priorityValues);
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	    {
	      setSelectedItem(value);
	      return this;
	    }
	  }
	  /**
	   * Edits a cell with a combo of the eight priority values. The selected Integer becomes the
	   * committed cell value.
	   */
	  private static final class PriorityToCellEditor extends DefaultCellEditor
	  {
	    public PriorityToCellEditor()
	    {
	      super(new JComboBox(priorityValues));
	    }
	  }
	

  /**
   * Returns OK first, then Cancel. Cancel disposes the dialog and then destroys the model.
   */
  public Action[] getActions()
  {
    Action[] actions = new Action[2];
    Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton"))
    {
      public void actionPerformed(ActionEvent evt)
      {
        L2PriorityMarkingInstanceAIDIngressDialogContent.this.controlDialog.dispose();
        ((L2PriorityMarkingInstanceAIDIngressDialogModel)L2PriorityMarkingInstanceAIDIngressDialogContent.this.model).destroy();
      }
    };
    actions[0] = controlDialog.OK_ACTION;
    actions[1] = CANCEL_ACTION;

    return actions;
  }
  
  /**
   * The operation commands are the same pair that isCellEditable passes to the model.
   */
  public String[] getTl1OperationConmmands() {
	  return getTl1Command();
  }
  
  /**
   * Builds two ED commands: one with the L2INOUT and INST modifiers, one with L2INOUT only. Being
   * static, it is also callable from the anonymous table.
   */
  public static String[] getTl1Command() {
	  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2INOUT, CommandModifier.INST),
			  Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2INOUT)};
  }
	
}

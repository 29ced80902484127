/*
 * Swing dialog content that lists the remote MEP entities of a CfmRmepConfigurationModel in a
 * four-column table (AID, remote MEP id, FL monitor, FD monitor) and returns the user's changes to
 * that model. getFromModel copies each entity's values into three parallel arrays indexed by model
 * row, then installs the table model, sorter, column widths and renderers; the inner table model
 * reads and writes those arrays directly. getInputErrorMessageIfNeeded checks the arrays: an
 * enabled monitor needs an id, and at most five rows may enable each monitor. performEdit compares
 * the arrays with the model, splits the changed rows into two maps and calls the model's
 * performEdit. getFromModel must run first, because it creates the arrays the other methods read.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.LinesBorder;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CfmRmepConfigurationModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class CfmRmepConfigurationDialogContent extends DialogContent
{
    /**
     * Preferred pixel widths for columns 0 to 3, applied by index in getFromModel, so the length
     * must match the table model's four columns.
     */
    private static final int[]      column_sizes = {65,66,90,90};


    final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Parallel to flMonitor and fdMonitor and to the entity order of the model's entity table
     * data, so index i always means model row i; null means the entity has no value for that
     * column.
     */
    private Integer[] rmepId;
    private BoolYN[] flMonitor, fdMonitor;






	/**
	 * Combo box over the BoolYN values that serves as the table's renderer and, inside a
	 * DefaultCellEditor, as its editor for BoolYN columns; list items show localized text instead
	 * of toString.
	 */
	private final class BoolYNBox extends DialogComboBox implements TableCellRenderer
	{
	    private final JLabel dumbRenderer = new JLabel();

		BoolYNBox()
		{
			super(BoolYN.class);
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			setRenderer(new DefaultListCellRenderer()
			{
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                {
                     JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                     ret.setText(GlobalResources.getLocalString(value));
                     return ret;
                }});
		}

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
           // One component paints every BoolYN cell, so the cell's value is selected just before
           // it is returned; without that, every row would show whatever was selected last.
           setSelectedItem(value);
           return this;
        }
	}


    /**
     * White label renderer with a grid-colored border and a "type here" tooltip, used for the id
     * column and, when the ENT-RMEP command is not editable, for the BoolYN columns.
     */
    private static final class TableCellLabel extends DefaultTableCellRenderer
    {
       /**
        * A single static border is shared by all instances, and the static block below configures
        * it once, when the class loads.
        */
       private static LinesBorder border = new LinesBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
        static{
            border.drawLine(0);
        }
        TableCellLabel(){
            super();
            setOpaque(true);
            setBackground(Color.white);
        }

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component com1 = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Runs after super, which sets the selection background on selected cells, so cells
            // stay white whether or not they are selected.
            com1.setBackground(Color.white);

            setToolTipText(GlobalResources.getLocalString("CellTable.ToolTip.TypeHere"));


            ((DefaultTableCellRenderer)com1).setBorder(border);
            // DefaultTableCellRenderer returns itself, so com1 and this are the same label and the
            // border set on com1 is the one returned.
            return this;
        }

    }


    private JTable table;
    private CFMRMEPTableModel tableModel;

	private JPanel jPanel1;

	/**
	 * Set only from the constructor arguments; it chooses the add or edit title and whether
	 * getFromModel sizes the dialog from the row count.
	 */
	boolean isEdit = false;

	public CfmRmepConfigurationDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);
	 	jPanel1 = new JPanel();
		tableModel = new CFMRMEPTableModel();
		table =  new JTable()
		{
        public Component prepareRenderer(TableCellRenderer rend, int row, int col)
        {
            Component ret = super.prepareRenderer(rend, row, col);
            return ret;
        }
		};


		// Exceptions from layout setup are printed and not rethrown, so the constructor still
		// finishes and styles the header below.
		try
		{
			// Only a first argument equal to "EDIT", ignoring case, selects edit mode; null or
			// empty arguments leave add mode.
			if(arg!=null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			   isEdit = true;

			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setShowHorizontalLines(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setBackground(Color.white);
		table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		((DefaultCellEditor)table.getDefaultEditor(Object.class)).setClickCountToStart(0);
	}

	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 *             Throws exception
	 */
	private void jbInit() throws Exception
	{
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		setLayout(new GridBagLayout());
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setOpaque(false);
		Dimension dime = new Dimension(330, 480);
		jPanel1.setMaximumSize(dime);
		jScrollPane1.setMaximumSize(dime);
		jScrollPane1.setMinimumSize(dime);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")));



		// The table sits in a panel rather than directly in the scroll pane's viewport, so JTable
		// does not add its header to the scroll pane itself; the header is placed in the panel's
		// north slot by hand.
		jPanel1.add(table.getTableHeader(), BorderLayout.NORTH);
		setResizable(false);

		jPanel1.add(table, BorderLayout.CENTER);

		jScrollPane1.setViewportView(jPanel1);
		// Grid row 1 with both weights 1.0 and horizontal fill: the scroll pane takes the full
		// width while its height follows the minimum and maximum sizes set above.
		add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}


    /**
     * Add mode returns a fixed 330x380; edit mode returns row count times row height plus 50,
     * capped at 480. With 20-pixel rows, 5 rows give 5*20+50 = 150 and 30 rows give 650, capped to
     * 480.
     */
    private Dimension calculateDialogSize(){
        Dimension dime = new Dimension(330, 380);
        if(isEdit){
            int height = table.getRowCount() * table.getRowHeight() + 50;
            if (height > 480){
                height = 480;
            }else if (height == 0)
                 height = 40;
            dime = new Dimension(330, height);
        }
        return dime;

    }



    /**
     * Returns true once the model's performEdit has been called; rows with no changed column go
     * into neither map.
     */
    public boolean performEdit()
    {

    CfmRmepConfigurationModel model = (CfmRmepConfigurationModel)this.model;

    // Stops any edit in progress first, so the value still in the editor reaches the arrays
    // through setValueAt before they are compared.
    if(table.isEditing())
        table.getDefaultEditor(table.getColumnClass(table.getEditingColumn())).stopCellEditing();



    // Changed rows that enable FL or FD monitoring are kept apart from the others
    Map<String, Properties> mapConfigWithFLFDMOnitor = new HashMap<String, Properties>();
    Map<String, Properties> mapConfigWithoutFLFDMOnitor = new HashMap<String, Properties>();
     // Walks the model rows from last to first; i is a model index, matching both the arrays and
     // the entity order.
     int i = rmepId.length;
     while (i-- > 0)
     {
         String aid = ((CFMMepRemote)model.getEntityTableData().getEntityAt(i)).getRemoteMepAidStr();
         boolean isRmepIdChanged = false;
         // Null-safe change test, repeated for each column: when the model value is non-null,
         // equals decides; when it is null, any non-null edited value counts as a change. For
         // example, model FL null with edited FL Y is a change, and both null is not.
         if (model.getRmepId(aid) != null) {
             if (!model.getRmepId(aid).equals(rmepId[i])) {
                 isRmepIdChanged = true;
             }
         } else {
             if (model.getRmepId(aid) != rmepId[i])
                 isRmepIdChanged = true;
         }

         boolean isFlMonitor = false;
         if (model.getFlMonitor(aid) != null) {
             if (!model.getFlMonitor(aid).equals(flMonitor[i])) {
                 isFlMonitor = true;
             }
         } else {
             if (model.getFlMonitor(aid) != flMonitor[i])
                 isFlMonitor = true;
         }

         boolean isFdMonitor = false;
         if (model.getFdMonitor(aid) != null) {
             if (!model.getFdMonitor(aid).equals(fdMonitor[i])) {
                 isFdMonitor = true;
             }
         } else {
             if (model.getFdMonitor(aid) != fdMonitor[i])
                 isFdMonitor = true;
         }

         boolean withMonitor = false;

         // A row counts if any of its three columns changed, and then all of its non-null values
         // go into the properties, not just the changed ones; a value cleared to null is left out
         // and not sent as empty.
         if (isFdMonitor || isFlMonitor || isRmepIdChanged) {
             Properties myMap = new Properties();
             if (rmepId[i] != null) {
                 myMap.put(CFMMEPProperty.RMEPID, rmepId[i]);
             }
             if (flMonitor[i] != null) {
                 myMap.put(CFMMEPProperty.FLMONITOR, flMonitor[i]);
                 if (flMonitor[i].booleanValue())
                     withMonitor = true;
             }

             if (fdMonitor[i] != null) {
                 myMap.put(CFMMEPProperty.FDMONITOR, fdMonitor[i]);
                 if (fdMonitor[i].booleanValue())
                     withMonitor = true;
             }
             // Rows where FL or FD is non-null and true go to the "with monitor" map; for example
             // FL=Y, FD=N lands there, while FL=N, FD=N with only a new id lands in the other map.
             // Both maps are keyed by the row's AID.
             if (withMonitor) {
                 // tableModel.getValueAt takes a model row, as i is, so the key does not
                 // depend on how the table is sorted.
                 mapConfigWithFLFDMOnitor.put((String) tableModel.getValueAt(i, 0), myMap);
             } else{
                 mapConfigWithoutFLFDMOnitor.put((String) tableModel.getValueAt(i, 0), myMap);
             }
         }
     }

      // Both maps are passed even when empty, and they are set before model.performEdit, which is
      // called afterwards.
      model.setMapConfigWithFdFlMonitor(mapConfigWithFLFDMOnitor);
      model.setMapConfigWithoutFdFlMonitor(mapConfigWithoutFLFDMOnitor);

      model.performEdit();
      return true;
     }


    public Class<? extends DialogModel> getModelClass()
    {
        return CfmRmepConfigurationModel.class;
    }

    public void getFromModel()
    {
       // Any failure below is printed, and the table stays as far as configuration had reached.
       try
       {
           ((JTextField)((DefaultCellEditor)table.getDefaultEditor(Object.class)).getComponent()).setDocument(new TL1StringDocument(40, new char[]{'?', '"', '\n'}));
           CfmRmepConfigurationModel model = (CfmRmepConfigurationModel)this.model;
           // More than five remote entries gives a taller preferred size; in edit mode the size is
           // replaced below from calculateDialogSize.
           if(model.getMaxCFMRemote() > 5)
            setPreferredSize(new Dimension(380, 500));
            else  setPreferredSize(new Dimension(380, 130));

           // Arrays are sized to the entity count and filled by each entity's AID, so array index
           // i and entity i refer to the same row.
           rmepId = new Integer[model.getEntityTableData().getEntityCount()];
           fdMonitor = new BoolYN[model.getEntityTableData().getEntityCount()];
           flMonitor = new BoolYN[model.getEntityTableData().getEntityCount()];

           for(int i = 0; i < rmepId.length; i++)
            {
                String aid = ((CFMMepRemote)model.getEntityTableData().getEntityAt(i)).getRemoteMepAidStr();
                rmepId[i] = model.getRmepId(aid);
                fdMonitor[i] = model.getFdMonitor(aid);
                flMonitor[i] = model.getFlMonitor(aid);
            }


           // The model is installed only after the arrays exist, because getValueAt reads them.
           // The sorter reorders only the view, and JTable converts view rows to model rows before
           // calling the table model, so the arrays stay in model order.
           table.setModel(tableModel);
           RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tableModel);
           table.setRowSorter(sorter);

           if(isEdit)
           {
             // Example: 3 rows give 330x110 from calculateDialogSize, so the preferred size
             // becomes 380x130.
             Dimension dialogSize = calculateDialogSize();
             jScrollPane1.setMaximumSize(dialogSize);
             jScrollPane1.setMinimumSize(dialogSize);
             setPreferredSize(new Dimension(dialogSize.width + 50, dialogSize.height + 20));
             jPanel1.setMaximumSize(dialogSize);
           }

           // Column objects exist here because setModel creates them from the table model's four
           // columns.
           for (int i = 0; i < column_sizes.length; i++) {
              table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
           }

           table.getColumnModel().getColumn(1).setCellRenderer(new TableCellLabel());

           // The editability check uses the ENT-RMEP command: when it is editable, BoolYN cells
           // are shown and edited with combo boxes; otherwise they are plain labels, and no combo
           // editor is installed.
           if(model.isEditable(getTl1Command())) {
               table.setDefaultRenderer(BoolYN.class, new BoolYNBox());
               table.setDefaultEditor(BoolYN.class, new DefaultCellEditor(new BoolYNBox()));
           }
           else
               table.setDefaultRenderer(BoolYN.class, new TableCellLabel());

            // Notifies the table that every cell may differ, since the arrays behind it were just
            // replaced.
            tableModel.fireTableDataChanged();
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }



    private static final Comparator<Object> FL_MONITOR_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
            if (o1 == null || o2 == null)
                return 1;
            if (o1 instanceof CFMMepRemote)
            {
                if ((CFMMepRemote)o1 != null && (CFMMepRemote)o2 != null) {
                    if (((CFMMepRemote) o1).getFlMonitor() == null || ((CFMMepRemote) o2).getFlMonitor() == null)
                        return 1;

                    return ((((CFMMepRemote) o1).getFlMonitor().booleanValue()+"").compareTo(((((CFMMepRemote) o2).getFlMonitor().booleanValue()+""))));
                } else
                    return 1;
            }
            return 1;
        }
        public boolean equals(Object obj)
        {
            return false;
        }
    };




    private static final Comparator<Object> FD_MONITOR_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
            if (o1 == null || o2 == null)
                return 1;
            if (o1 instanceof CFMMepRemote)
            {
                if ((CFMMepRemote)o1 != null && (CFMMepRemote)o2 != null) {
                    if (((CFMMepRemote) o1).getFdMonitor() == null || ((CFMMepRemote) o2).getFdMonitor() == null)
                        return 1;

                    return ((((CFMMepRemote) o1).getFdMonitor().booleanValue()+"").compareTo(((((CFMMepRemote) o2).getFdMonitor().booleanValue()+""))));
                } else
                    return 1;
            }
            return 1;
        }
        public boolean equals(Object obj)
        {
            return false;
        }
    };

    /**
     * Reads through to the outer arrays and the dialog model's entity data; the row count comes
     * from the entity data, so it equals the array length that getFromModel set from the same
     * count.
     */
    private class CFMRMEPTableModel extends AbstractTableModel
    {
        public CFMRMEPTableModel()
        {
        }

        public int getColumnCount()
        {
            return 4;
        }

        /**
         * These classes choose the renderers and editors: BoolYN selects the renderer and editor
         * installed in getFromModel, and Integer makes JTable edit column 1 with its number
         * editor, so setValueAt receives an Integer.
         */
        public Class<?> getColumnClass(int c)
        {
            switch (c) {
                case 0: return Object.class;
                case 1: return Integer.class;
                case 2: return BoolYN.class;
                case 3: return BoolYN.class;
                default: return Object.class;
            }
        }

        public String getColumnName(int c)
        {
            switch (c)
            {
                case 0:  return GlobalResources.getLocalString("RMEPTable.remoteMepAidStr");
                case 1:  return GlobalResources.getLocalString("RMEPTable.rmepID");
                case 2:  return GlobalResources.getLocalString("RMEPTable.flMonitor");
                case 3:  return GlobalResources.getLocalString("RMEPTable.fdMonitor");
                default: return "";
            }
        }


        public int getRowCount()
        {
            return  ((CfmRmepConfigurationModel)model).getEntityTableData().getEntityCount();
        }

         @Override
         public boolean isCellEditable(int row, int col)
         {
            // Uses the dialog model's edit flag, not this class's isEdit: in edit mode the AID and
            // id columns are read-only, otherwise only the AID column is.
            if(model.isEdit())
             return col != 0 && col != 1;
            else
               return col != 0;
         }

        /**
	 * Returns object values of cells.
	 *
	 * @return Object values of cells
	 */
   	public Object getValueAt(int row, int col)
        {
	    CfmRmepConfigurationModel model = (CfmRmepConfigurationModel)CfmRmepConfigurationDialogContent.this.model;
            try
            {
                // Rows past the entity count return null instead of indexing the arrays.
                if(row >= model.getEntityTableData().getEntityCount())
                   return null;
 	        switch (col)
 	        {
                    case 0: return ((CFMMepRemote)model.getEntityTableData().getEntityAt(row)).getRemoteMepAidStr();
                    case 1: return rmepId[row];
                    case 2: return flMonitor[row];
                    case 3: return fdMonitor[row];
 	            default: return null;
 	        }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        public void setValueAt(Object obj, int row, int col)
        {
            // AbstractTableModel's setValueAt does nothing, so the switch below is what stores the
            // value; edits to column 0 are dropped.
            super.setValueAt(obj,row,col);
           try
           {
                switch(col)
                {
                  // The casts follow getColumnClass; a value of another type throws, is printed in
                  // the catch, and leaves the array unchanged.
                  case 1: rmepId[row] = (Integer)obj;
                          break;
                  case 2: flMonitor[row] = (BoolYN)obj;
                          break;
                  case 3: fdMonitor[row] = (BoolYN)obj;
                          break;
                  default: break;
                }
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
       }
    }

    /**
     * Checks FL over all rows before FD. The first enabled monitor without an id returns an error
     * naming that row's AID, in model order. Otherwise, more than five enabled rows fails; for
     * example, six FL=Y rows that all have ids give count 6 > 5 and an error. Only if both checks
     * pass does it defer to the superclass.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        int count = 0;
        for (int i = 0; i < flMonitor.length; i++)
        {
             if (flMonitor[i] != null && flMonitor[i].booleanValue() && rmepId[i] == null)
             {
                 InputErrorMessage errMsg = new InputErrorMessage();
                 errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.ErrMsg.FlMonitorMissingRmepID"), tableModel.getValueAt(i, 0)));
                 return errMsg;
             } else if (flMonitor[i] != null && flMonitor[i].booleanValue()) {
                 count++;
             }
         }

         if (count > 5){
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.ErrMsg.FlMonitorMoreThan5"));
                return errMsg;
         }

         count = 0;
        for (int i = 0; i < fdMonitor.length; i++)
        {
             if (fdMonitor[i] != null && fdMonitor[i].booleanValue() && rmepId[i] == null)
             {
                 InputErrorMessage errMsg = new InputErrorMessage();
                 errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.ErrMsg.FdMonitorMissingRmepID"), tableModel.getValueAt(i, 0)));
                 return errMsg;
             } else if (fdMonitor[i] != null && fdMonitor[i].booleanValue()) {
                 count++;
             }
         }

         if (count > 5){
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.ErrMsg.FdMonitorMoreThan5"));
                return errMsg;
        }
        return super.getInputErrorMessageIfNeeded();
    }

    /**
     * The format depends on isEdit, and the model supplies the values placed into it.
     */
    public String getTitle()
    {
        CfmRmepConfigurationModel model = (CfmRmepConfigurationModel)this.model;
        return MessageFormat.format(getTitleFormat(), model.getTitleParams() );
    }

    public String getTitleFormat()
    {
        if (isEdit)
        {
          return GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.Edit.TitleFormat");
        }
        else
        {
            return GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.Add.TitleFormat");
        }
    }


    /**
     * The same localized message is returned whatever errors the exception carries.
     */
    public String getOutputErrorMessage(TL1MultiErrorsException error)
    {
        return GlobalResources.getLocalString("CfmRmepConfigurationDialogContent.ErrMgm.Multiple");
    }


   /**
    * A single ENT-RMEP command; the same command decides editability in getFromModel.
    */
   public String[] getTl1OperationConmmands()
   {
     return new String[]{getTl1Command()};
   }

    public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RMEP);
    }

}

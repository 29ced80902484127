/*
 * Shows layer 3 priority rows in an entity table, with Init and Config buttons that open dialogs
 * for the selected row. The constructor sets the titles, builds the layout in jbInit, makes the
 * equipment column the default sort and installs a renderer for every column key. setModelObject
 * then picks a column set from what the network element supports, may insert a queue id column,
 * loads the rows and sizes the scroll pane to fit them. refreshFromModel reloads the rows and
 * keeps one selected, and destroy drops the table data. Subclasses change titles and priority
 * renderers through the two hooks the constructor calls.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L3Prio;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.PriorityListRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L3PrioModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.L3PrioConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.L3PrioInitDialogContent;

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

/**
 * This class is designed to provide a UI for the Metalight Layer 3 Priority 
 * feature.
 */
public class L3PrioView extends ConfigView {
	/**
	 * Each column key is this prefix plus a suffix, e.g. "L3PrioTable.Eqpt"; the same keys are
	 * used for column descriptors, renderers and the default sort.
	 */
	private static final String TABLE_NAME = "L3PrioTable";

	private static final String EQPT_COLUMN = TABLE_NAME + ".Eqpt";
	private static final String HIGHEST_COLUMN = TABLE_NAME + ".Highest";
	private static final String HIGH_COLUMN = TABLE_NAME + ".High";
	private static final String MEDIUM_COLUMN = TABLE_NAME + ".Medium";
	private static final String LOW_COLUMN = TABLE_NAME + ".Low";
	private static final String PORTS_COLUMN = TABLE_NAME + ".Ports";
	private static final String QUEUE_ID_COLUMN = TABLE_NAME + ".QueueId";
	private static final String HHH_COLUMN = TABLE_NAME + ".HHH";
	private static final String HH_COLUMN = TABLE_NAME + ".HH";
	private static final String H_COLUMN = TABLE_NAME + ".H";
	private static final String MH_COLUMN = TABLE_NAME + ".MH";
	private static final String ML_COLUMN = TABLE_NAME + ".ML";
	private static final String L_COLUMN = TABLE_NAME + ".L";
	private static final String LL_COLUMN = TABLE_NAME + ".LL";
	private static final String LLL_COLUMN = TABLE_NAME + ".LLL";

	/**
	 * Orders rows by equipment AID. Rows without equipment sort first. SDU, ML50 and ML60
	 * equipment sorts before other equipment; rows within the same group are ordered by AID.
	 */
	public final static Comparator<Object> AID_COMPARATOR = new Comparator<Object>() {
		/**
		 * Compare the slot AIDs given as parameters.
		 * Entries without equipment sort first; SDU, ML50 and ML60
		 * equipment is always placed before the other entry.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			// Both arguments are cast to L3Prio, so passing any other type throws
			// ClassCastException; two rows without equipment compare as equal.
			if ((((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() == null))
				return 0;

			if ((((L3Prio)o1).getEqpt() != null) && (((L3Prio)o2).getEqpt() == null))
				return 1;				// ((L3Prio)o2).getEqpt() is null - so first is higher
			if ((((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() != null))
				return -1;				// ((L3Prio)o1).getEqpt() is null - so second is higher

			// Both rows have equipment from here on; f1 and f2 mark SDU, ML50 or ML60 equipment,
			// so an SDU row against any other prefix gives f1 true, f2 false and returns -1.
			AIDPrefix p1 = ((L3Prio)o1).getEqpt().getPrefix();
			AIDPrefix p2 = ((L3Prio)o2).getEqpt().getPrefix();
			boolean f1 = AIDPrefix.SDU.equals(p1) || AIDPrefix.ML50.equals(p1) || AIDPrefix.ML60.equals(p1);
			boolean f2 = AIDPrefix.SDU.equals(p2) || AIDPrefix.ML50.equals(p2) || AIDPrefix.ML60.equals(p2);
			if (f1 != f2)
				return f1 ? -1 : 1;
			
			// Only reached when both rows carry equipment of the same group.
			return ((L3Prio)o1).getEqpt().compareTo(((L3Prio)o2).getEqpt()); 
				
		}

		/**
		 * Determines whether object are identical.
		 * @param obj - the reference object with which to compare.
		 * @return false - since we never compare
		 */
		public boolean equals(Object obj) {
			// Returns false even when given this same comparator instance.
			return false;
		}
	};


	/**
	 * Used when the network element lacks MEF_ETH_PRIORITY support: four priority columns plus the
	 * ports column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = { 
		new EntityTable.ColumnDescriptor(HIGHEST_COLUMN, 80),
		new EntityTable.ColumnDescriptor(HIGH_COLUMN, 80),
		new EntityTable.ColumnDescriptor(MEDIUM_COLUMN, 80),
		new EntityTable.ColumnDescriptor(LOW_COLUMN, 80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180)
	};
	
	/**
	 * Used for MEF-capable model 60 or model 700 elements.
	 */
	private static final EntityTable.ColumnDescriptor[] columns600 = { 
		new EntityTable.ColumnDescriptor(HH_COLUMN, 80),
		new EntityTable.ColumnDescriptor(MH_COLUMN, 80),
		new EntityTable.ColumnDescriptor(L_COLUMN, 80),
		new EntityTable.ColumnDescriptor(LLL_COLUMN, 80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180)
	};

	/**
	 * Used for all other MEF-capable elements: eight priority columns at 40 px each, which keeps
	 * the total narrow.
	 */
	private static final EntityTable.ColumnDescriptor[] columns640 = { 
		new EntityTable.ColumnDescriptor(HHH_COLUMN, 40),
		new EntityTable.ColumnDescriptor(HH_COLUMN, 40),
		new EntityTable.ColumnDescriptor(H_COLUMN, 40),
		new EntityTable.ColumnDescriptor(MH_COLUMN, 40),
		new EntityTable.ColumnDescriptor(ML_COLUMN, 40),
		new EntityTable.ColumnDescriptor(L_COLUMN, 40),
		new EntityTable.ColumnDescriptor(LL_COLUMN, 40),
		new EntityTable.ColumnDescriptor(LLL_COLUMN, 40),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180)
	};

	/**
	 * Its preferred size is recomputed in setModelObject from the row count.
	 */
	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private final EntityTable table = new EntityTable();
	private final DynamicButton buttonConfig = new DynamicButton();
	private final DynamicButton buttonInit = new DynamicButton();

	public L3PrioView() {
	   this(ConfigViewTypeSpecifier.L3PRIO);
    }
	protected L3PrioView(ConfigViewTypeSpecifier typeSpecifier){
		super(typeSpecifier);
	   // setTitles and getPriorityListRenderer are overridable and run from this constructor, so
	   // overrides run before any subclass field initializers and must not rely on them.
	   setTitles();
		// Layout failures are printed and swallowed, so the view is still built without its
		// layout.
		try	{
			jbInit();
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
      // Set default sorting order
		table.setDefaultSortingColumn(EQPT_COLUMN);

		// The listener ignores events while the selection is still adjusting, when nothing is
		// selected, or when there is no network element; the deferred runnable checks the same
		// conditions again on the event thread.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || 
					table.getSelectedEntities().length == 0) {
					return;
				}

				if ( model.getMetaLightNE() == null)
					{
					return;
				}

				SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (table.getSelectedEntities().length == 0) {
						return;
					}
					if ((model == null) || 
						(model.getMetaLightNE() == null)) {
						return;
					}
				}});
			}
		});

		// Each column key gets its own renderer from the hook, so a subclass override applies to
		// all twelve priority keys; renderers are set for keys outside the current column set as
		// well.
		table.setColumnRenderer(HIGHEST_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(HIGH_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(MEDIUM_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(LOW_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(HHH_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(HH_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(H_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(MH_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(ML_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(L_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(LL_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(LLL_COLUMN, getPriorityListRenderer());
		table.setColumnRenderer(PORTS_COLUMN, new PortsRenderer());
	}
	protected DefaultTableCellRenderer getPriorityListRenderer(){
		return new PriorityListRenderer();
	}
   protected void setTitles(){
	   treeLabelFormat = new MessageFormat(
		   GlobalResources.getLocalString("L3PrioView.TreeLabelFormat")); 
	   titleFormat = new MessageFormat(
		   GlobalResources.getLocalString("L3PrioView.TitleFormat"));
   }

	/**
	 * When nothing is selected after the reload, row 0 is selected.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		table.refresh();

      // if no row is selected, select the first
		if(table.getSelectedEntities().length == 0) {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	/**
	 * Example: an element with MEF_ETH_PRIORITY that is model 60 gets columns600, one with MEF
	 * support but neither model 60 nor 700 gets columns640, and one without MEF support gets
	 * columns.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	   if (model != null){
			if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY)){
			   if (model.getMetaLightNE().getIProductSupport().isModel60() ||
				   model.getMetaLightNE().getIProductSupport().isModel700()){
					table.setColumns(columns600);
			   } else {
					table.setColumns(columns640);
			   }
			} else {
				table.setColumns(columns);
			}
			// For elements with TL1 6.2.0 and up, the queue id column is inserted at index 0,
			// ahead of the priority columns.
			if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp()) {
				table.addColumnWithIndex(
					   new EntityTable.ColumnDescriptor[]{
			                new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 80),
		                },
					    new int[]{
								  0,
								  } );
			}
		}
		// A null model clears the table; any other model is cast to L3PrioModel and must be of
		// that type.
		table.setEntityTableData(
			model == null ? null : 
			((L3PrioModel)model).getTableData());
	    // Height is one row more than the data rows plus 6 px: 4 rows at 16 px give 5 * 16 + 6 =
	    // 86, with a fixed width of 452.
	    if (model != null)
			jScrollPane1.setPreferredSize(new Dimension(452, (table.getModel().getRowCount() + 1) * table.getRowHeight() + 6));
	}

	/**
	 * Places the scroll pane at grid cell 0,0, spanning two columns and taking all extra space,
	 * with the button panel below it at the right.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();

		setLayout(gridBagLayout1);

		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

		buttonInit.setText(GlobalResources.getLocalString("L3PrioView.Button.Init"));
		buttonConfig.setText(GlobalResources.getLocalString("L3PrioView.Button.Conf"));

		// The negative right inset pulls the button panel 2 px past the right edge of its cell.
		add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 , GridBagConstraints.NORTHEAST , 
						GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));

		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setVgap(0);

		add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
												 ,GridBagConstraints.WEST
												 , GridBagConstraints.BOTH
												 , new Insets(9, 9, 0, 3), 0, 0));

		jPanel1.add(buttonInit, null);
		jPanel1.add(buttonConfig, null);

		jScrollPane1.setViewportView(table);
	}
	/**
	 * Shows a ports cell as its AIDs joined by commas, or "None" when the vector is empty.
	 */
	private static class PortsRenderer extends DefaultTableCellRenderer{
		public void setValue(Object value){
			setText(convertVectorToString((Vector)value));
		}
		private String convertVectorToString(Vector<CAid> value){
			CAid aid;
			String resp = "";

			if (value.size() == 0){
				return "None";
			}
			// Appends a comma after every AID except the last, which is added after the loop:
			// three AIDs a, b and c give "a,b,c" and a single AID gives just that AID.
			for (int i=0; i<value.size()-1; i++){
				aid = value.elementAt(i);
				resp += aid + ",";
			}
			aid = value.elementAt(value.size()-1);
			resp += aid;
			return resp;
		}
	}
   public void destroy(){
		super.destroy();
      // Free resources used by the table data
		table.setEntityTableData(null);
	}

    /**
     * Binds both buttons to this table with enable criterion 1, each with its own dialog class and
     * the TL1 commands taken from that dialog.
     */
    public void initButtonsActions()
    {
        buttonConfig.setEntityTable(table);
        buttonConfig.setEnableCriterion(1);
        buttonConfig.setDialogToInvoke(L3PrioConfigDialogContent.class);
        buttonConfig.setTl1Commands(L3PrioConfigDialogContent.getTl1Command() );

        buttonInit.setEntityTable(table);
        buttonInit.setEnableCriterion(1);
        buttonInit.setDialogToInvoke(L3PrioInitDialogContent.class);
        buttonInit.setTl1Commands(L3PrioInitDialogContent.getTl1Command());
    }
}

/*
 * Shows per-equipment layer-3 priority settings as a table inside a configuration view, with Init
 * and Config buttons that open dialogs for the selected rows. The constructor builds the layout
 * through jbInit, sets the default sort column and installs a renderer on every priority column
 * key. setModelObject then picks one of three column sets from the network element's feature
 * support, may insert a queue-id column at the front, loads the rows and sizes the scroll pane to
 * fit them. initButtonsActions binds both buttons to the table, and subclasses change titles and
 * priority rendering through the protected hooks.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L3Prio;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.PriorityListRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L3PrioModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.L3PrioConfigDialogContent;
import com.belreNex.pcgui.view.dialog.L3PrioInitDialogContent;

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
 * L3PriorityView
 */
public class L3PrioView extends ConfigView {
	/**
	 * Every column key below is this prefix plus a suffix, so all keys share one resource
	 * namespace.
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
	 * Orders entries with a null equipment first, then those whose equipment prefix is SDU, ML50
	 * or ML60, then all others, and uses the AID's own compareTo within each group; for example,
	 * an SDU entry sorts before a non-SDU entry whatever their AIDs are.
	 */
	public static final Comparator<Object> AID_COMPARATOR = new Comparator<Object>() {
		/** 
		 * Compare two L3Prio entries according to their equipment AIDs
		 */
        public int compare(Object o1, Object o2) {
			if (((L3Prio) o1).getEqpt() == null && ((L3Prio) o2).getEqpt() == null) { //both are null
				return 0;
			}
			else if (((L3Prio) o1).getEqpt() != null && ((L3Prio) o2).getEqpt() == null) { //null is the smallest 
				return 1;
			}
			else if (((L3Prio) o1).getEqpt() == null && ((L3Prio) o2).getEqpt() != null) { //null is the smallest
				return -1;
			}
			else if (sortsFirst((L3Prio) o1) != sortsFirst((L3Prio) o2)) //SDU, ML50 and ML60 equipment sorts first
				return sortsFirst((L3Prio) o1) ? -1 : 1;
			else
				return ((L3Prio) o1).getEqpt().compareTo(((L3Prio) o2).getEqpt()); // otherwise use AID comparison
		}

		private boolean sortsFirst(L3Prio p) {
			return p.getEqpt().getPrefix().equals(AIDPrefix.SDU)
				|| p.getEqpt().getPrefix().equals(AIDPrefix.ML50)
				|| p.getEqpt().getPrefix().equals(AIDPrefix.ML60);
		}

		public boolean equals(Object obj) {
            return false;
        }
	};

	/**
	 * Used when the element lacks MEF_ETH_PRIORITY support: four priority columns plus ports.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(HIGHEST_COLUMN,80),
		new EntityTable.ColumnDescriptor(HIGH_COLUMN,80),
		new EntityTable.ColumnDescriptor(MEDIUM_COLUMN,80),
		new EntityTable.ColumnDescriptor(LOW_COLUMN,80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};

	/**
	 * Used for model 60 or 700 elements that support MEF_ETH_PRIORITY.
	 */
	private static final EntityTable.ColumnDescriptor[] columns600 = {
		new EntityTable.ColumnDescriptor(HH_COLUMN,80),
		new EntityTable.ColumnDescriptor(MH_COLUMN,80),
		new EntityTable.ColumnDescriptor(L_COLUMN,80),
		new EntityTable.ColumnDescriptor(LLL_COLUMN,80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};
	/**
	 * Eight priority columns at 40 pixels each, so 8*40+180 = 500 pixels in total, the same total
	 * as the other two sets (4*80+180).
	 */
	private static final EntityTable.ColumnDescriptor[] columns640 = {
		new EntityTable.ColumnDescriptor(HHH_COLUMN,40),
		new EntityTable.ColumnDescriptor(HH_COLUMN,40),
		new EntityTable.ColumnDescriptor(H_COLUMN,40),
		new EntityTable.ColumnDescriptor(MH_COLUMN,40),
		new EntityTable.ColumnDescriptor(ML_COLUMN,40),
		new EntityTable.ColumnDescriptor(L_COLUMN,40),
		new EntityTable.ColumnDescriptor(LL_COLUMN,40),
		new EntityTable.ColumnDescriptor(LLL_COLUMN,40),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};
	private final	JScrollPane 	jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	private final EntityTable		table = new EntityTable();
	private final DynamicButton buttonConfig = new DynamicButton();
	private final DynamicButton buttonInit = new DynamicButton();
	
	/**
	 * Constructor
	 */
	public L3PrioView() {
		this(ConfigViewTypeSpecifier.L3PRIO);	
	}


	/**
	 * setTitles and getPriorityListRenderer are overridable and run here during superclass
	 * construction, so an override must not rely on instance fields of its own subclass.
	 */
	protected L3PrioView(ConfigViewTypeSpecifier typeSpecifier) {
		super(typeSpecifier);	
		setTitles();
		// A layout failure is printed and construction goes on with the table left partly set up.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.setDefaultSortingColumn(EQPT_COLUMN);
		
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0) {
					if (model.getMetaLightNE() == null)
						return;					
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (table.getSelectedEntities().length == 0) // nothing selected
								return;
							if (model == null || model.getMetaLightNE() == null)
								return;
						}
				    });
				}
			}
		});
		
		// Renderers go on all twelve priority keys up front, so whichever column set
		// setModelObject picks later already has them; each call gives a new renderer instance.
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


	/**
	 * Hook for subclasses; it is called once per priority column and must return a new renderer
	 * each time.
	 */
	protected DefaultTableCellRenderer getPriorityListRenderer() {
		return new PriorityListRenderer();
	}

	protected void setTitles() {
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TitleFormat"));
   	}

	public void refreshFromModel() {
 		super.refreshFromModel();
 		table.refresh();
 		// If the refresh leaves nothing selected, the first row is selected.
 		if (table.getSelectedEntities().length == 0) {
 			table.getSelectionModel().setSelectionInterval(0,0);
 		}
}

	/**
	* set the model object for this view and perform L3Prio specific initializations
	* @param model model object to be attached to this view
	*/
	public void setModelObject (ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null) {
			// Chooses the columns: MEF support on model 60 or 700 gives columns600, MEF support on
			// other models gives columns640, and no MEF support gives columns.
			if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
				if (model.getMetaLightNE().getIProductSupport().isModel60() || model.getMetaLightNE().getIProductSupport().isModel700()) {
					table.setColumns(columns600);
				}
				else { 
					table.setColumns(columns640);
				}			
			} else {
				table.setColumns(columns);
			}
			// On TL1 6.2.0 and later, a queue-id column is inserted at index 0, in front of the
			// chosen set.
			if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp()) {
				table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN,80)}, new int[] {0});
			}
		}
		
		// A null model clears the table; otherwise the model must be an L3PrioModel for the cast
		// to succeed.
		table.setEntityTableData((model == null) ? null : ((L3PrioModel) model).getTableData());
		// The height allows one row more than the data plus 6 pixels: 4 rows at 16 pixels give
		// (4+1)*16+6 = 86.
		if (model != null)
			jScrollPane1.setPreferredSize(new Dimension(452,(table.getModel().getRowCount()+1)*table.getRowHeight()+6));
	}

	/**
	 * init the visual components
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout	 ();
		JPanel jPanel1 = new JPanel  ();
		FlowLayout flowLayout1 = new FlowLayout	 ();
		
		setLayout(gridBagLayout1);
		
		jScrollPane1.getViewport().setBackground(Color.white);
  	jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		
		buttonInit.setText(GlobalResources.getLocalString("L3PrioView.Button.Init"));
		buttonConfig.setText(GlobalResources.getLocalString("L3PrioView.Button.Conf"));
		
		// The button panel sits at cell (1,1), top right, under the table, which spans both
		// columns of row 0.
		add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setVgap(0);			

		add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));

		jPanel1.add(buttonInit, null);
		jPanel1.add(buttonConfig, null);

		jScrollPane1.setViewportView(table);
	}
	
	/**
	 * Shows a vector of CAid ports as a comma-separated list, or "None" when the vector is empty.
	 */
	private static class PortsRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
	        setText(convertVectorToString((Vector) value));
	    }
	    private String  convertVectorToString(Vector<CAid> value) {
			String resp = "";
			if (value.size() == 0) 
				return "None";
			// The loop stops one element early so the last port is added without a trailing comma;
			// [a, b, c] becomes "a,b,c".
			for (int i=0; i< value.size()-1; i++) {
				resp += value.elementAt(i) + ",";
			}
			resp += value.elementAt(value.size()-1);
			return  resp;
	    }
	}

	/**
	 * Clears the table data after the superclass teardown so the table keeps no rows from the old
	 * model.
	 */
	public void destroy() {
		super.destroy();
		table.setEntityTableData(null);
	}
	
	/**
	 * Each button works on the table's selection, is enabled only while the selection is
	 * non-empty, and opens its own dialog with that dialog's TL1 command.
	 */
	public void initButtonsActions() {
		buttonConfig.setEntityTable(table);
		buttonConfig.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonConfig.setDialogToInvoke(L3PrioConfigDialogContent.class);
		buttonConfig.setTl1Commands(L3PrioConfigDialogContent.getTl1Command());
		
		buttonInit.setEntityTable(table);
		buttonInit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonInit.setDialogToInvoke(L3PrioInitDialogContent.class);
		buttonInit.setTl1Commands(L3PrioInitDialogContent.getTl1Command());		
	}
}

/*
 * Shows per-equipment priority settings from an L3PrioModel as a sortable table, with Init and
 * Config buttons that open dialogs. The constructor builds the layout, ties both buttons to the
 * table and registers cell renderers for every priority key. setModelObject then picks one of
 * three column sets from what the network element supports, loads the table data and sizes the
 * scroll pane to the row count. Subclasses change the titles, the priority-cell renderer and the
 * Config dialog through protected hooks that this class's constructor calls.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L3Prio;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.PriorityListRenderer;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.L3PrioModel;
import com.zalvaLix.pcgui.view.ConfigView;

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

public class L3PrioView extends ConfigView {

  /**
   * All column keys share this prefix. EQPT_COLUMN appears in none of the three column arrays
   * below and is only used as the default sort column.
   */
  private static final String  TABLE_NAME = "L3PrioTable";
  private static final String  EQPT_COLUMN = TABLE_NAME + ".Eqpt"; 
  private static final String  HIGHEST_COLUMN = TABLE_NAME + ".Highest";
  private static final String  HIGH_COLUMN = TABLE_NAME + ".High";
  private static final String  MEDIUM_COLUMN = TABLE_NAME + ".Medium";
  private static final String  LOW_COLUMN = TABLE_NAME + ".Low";
  private static final String  PORTS_COLUMN = TABLE_NAME + ".Ports";
  private static final String  HHH_COLUMN = TABLE_NAME + ".HHH";
  private static final String  HH_COLUMN = TABLE_NAME + ".HH";
  private static final String  H_COLUMN = TABLE_NAME + ".H";
  private static final String  MH_COLUMN = TABLE_NAME + ".MH";
  private static final String  ML_COLUMN = TABLE_NAME + ".ML";
  private static final String  L_COLUMN = TABLE_NAME + ".L";
  private static final String  LL_COLUMN = TABLE_NAME + ".LL";
  private static final String  LLL_COLUMN = TABLE_NAME + ".LLL";
  
  
  // Rows without equipment come first; SDU, ML50 and ML60 equipment is placed before the rest
  public static final Comparator AID_COMPARATOR=new Comparator(){

	// Rows with no equipment sort first. Otherwise rows whose equipment has the SDU, ML50 or ML60
	// prefix come before the rest; rows in the same group fall back to the equipment's own
	// ordering.
	public int compare(Object o1, Object o2) {
		if ((((L3Prio)o1).getEqpt()==null) &&
			(((L3Prio)o2).getEqpt()==null))
			return 0;
		if ((((L3Prio)o1).getEqpt()!=null) &&
			(((L3Prio)o2).getEqpt()==null))
			return 1;
		if ((((L3Prio)o1).getEqpt()==null) &&
			(((L3Prio)o2).getEqpt()!=null))
			return -1;
		if(sortsFirst(o1) != sortsFirst(o2))
			return sortsFirst(o1) ? -1 : 1;
		return ((L3Prio)o1).getEqpt().compareTo(((L3Prio)o2).getEqpt());
	}
	private boolean sortsFirst(Object o) {
		AIDPrefix p = ((L3Prio)o).getEqpt().getPrefix();
		return p.equals(AIDPrefix.SDU) || p.equals(AIDPrefix.ML50) || p.equals(AIDPrefix.ML60);
	}
	public boolean equals(Object obj) {
		return false;
	}
  };
  /**
   * Used when the network element does not support MEF_ETH_PRIORITY: four named priority columns
   * plus Ports.
   */
  private static final EntityTable.ColumnDescriptor[] columns = 
          new EntityTable.ColumnDescriptor[] 
                                           {
    new EntityTable.ColumnDescriptor(HIGHEST_COLUMN, 80), 
        new EntityTable.ColumnDescriptor(HIGH_COLUMN, 80),
        new EntityTable.ColumnDescriptor(MEDIUM_COLUMN, 80),
        new EntityTable.ColumnDescriptor(LOW_COLUMN, 80),
        new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
  };
  /**
   * Used for MEF_ETH_PRIORITY elements whose product is model 60: four of the eight short priority
   * keys plus Ports.
   */
  private static final EntityTable.ColumnDescriptor[] columns600 = 
          new EntityTable.ColumnDescriptor[] 
                                           {
                   new EntityTable.ColumnDescriptor(HH_COLUMN, 80), 
                   new EntityTable.ColumnDescriptor(MH_COLUMN, 80), 
                   new EntityTable.ColumnDescriptor(L_COLUMN, 80),
                   new EntityTable.ColumnDescriptor(LLL_COLUMN, 80),
                   new EntityTable.ColumnDescriptor(PORTS_COLUMN, 180),
  };
  /**
   * Used for every other MEF_ETH_PRIORITY element: all eight priority keys from HHH down to LLL,
   * each given 40 rather than 80, plus Ports.
   */
  private static final EntityTable.ColumnDescriptor[] columns640 = 
          new EntityTable.ColumnDescriptor[] 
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
  /**
   * Created once per view and kept across model changes; setModelObject only swaps the columns and
   * the data they show.
   */
  private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  private final EntityTable table = new EntityTable();
  private final DynamicButton buttonConfig = new DynamicButton();
  private final DynamicButton buttonInit = new DynamicButton();

  public L3PrioView() {
    this(ConfigViewTypeSpecifier.L3PRIO);
  }

  /**
   * setTitles runs first so the title formats exist before anything else. An exception from jbInit
   * is printed and construction goes on. Renderers are set for all twelve priority keys whatever
   * column set is chosen later, so any of the three sets renders.
   */
  protected L3PrioView(ConfigViewTypeSpecifier typeSpecifier) {
    super(typeSpecifier);
    setTitles();
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    table.setDefaultSortingColumn(EQPT_COLUMN);
    buttonConfig.setEnabledOnReadOnly(false);
    buttonConfig.setEntityTable(table);
    buttonInit.setEntityTable(table);
    buttonConfig.setEnableCriterion(1);
    buttonInit.setEnableCriterion(1);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

        public void valueChanged(ListSelectionEvent e){
          if(e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
              return;
          }
          if (((MetaLightNE)model.getMetaLightNE())==null)
          {
          	return; //do nothing
          }
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                if(table.getSelectedEntities().length == 0) {
                  return;
                }
                if(model!=null && model.getMetaLightNE()!=null) {
                   return;
                }
              }
          });
        }
    });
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
   * Hook returning a new renderer on each call, so every priority column gets its own instance;
   * subclasses override it to change how priority cells look.
   */
  protected DefaultTableCellRenderer getPriorityListRenderer() {
	    return new PriorityListRenderer();
  }

  protected void setTitles() {
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TitleFormat"));
	}

  /**
   * After the base refresh, reloads the rows and, when nothing is selected, selects row 0 so the
   * first row becomes the selection.
   */
  public void refreshFromModel() {
	super.refreshFromModel();
    table.refresh();
    if(table.getSelectedEntities().length == 0) {
      table.getSelectionModel().setSelectionInterval(0,0);
    }
  }
  
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if(model!=null)
    {
    	// The inner if-else is a complete statement, so the last else binds to the outer support
    	// check. Without MEF_ETH_PRIORITY the element gets the four-column set; with it, a model
    	// 60 product gets columns600 and any other product gets columns640.
    	if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.MEF_ETH_PRIORITY))
	    	if (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isModel60())
	    		table.setColumns(columns600);
	    	else
	    		table.setColumns(columns640);
    	else
	    	table.setColumns(columns);
    }
    // A null model clears the table data; columns and scroll size are left as they were.
    table.setEntityTableData(model == null? null: ((L3PrioModel)model).getTableData());
    if(model!=null)
    {
        // Height fits every row plus one extra row height and 6 pixels. For example, 10 rows at
        // height 16 give (10+1)*16+6 = 182; the width is fixed at 452.
        jScrollPane1.setPreferredSize(new Dimension(452,((table.getModel().getRowCount()+1)*table.getRowHeight())+6));
    }
  }

  /**
   * The scroll pane fills grid cell (0,0), spans two columns and takes all extra space. The button
   * panel sits below it at (1,1), anchored northeast with a right inset of -2, holding Init before
   * Config.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    this.setLayout(gridBagLayout1);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    buttonInit.setText(GlobalResources.getLocalString("L3PrioView.Button.Init"));
    buttonConfig.setText(GlobalResources.getLocalString("L3PrioView.Button.Conf"));
    // Config's command comes from an overridable hook so subclasses can open another dialog; Init
    // always opens the same dialog.
    buttonConfig.setActionCommand(getConfigActionCommand());
    buttonInit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L3PrioInitDialogContent");
    this.add(jPanel1,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    this.add(jScrollPane1,                        new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    jPanel1.add(buttonInit, null);
    jPanel1.add(buttonConfig,null);
    jScrollPane1.setViewportView(table);
  }

  protected String getConfigActionCommand()
  {
	  return "invokedialog:com.zalvaLix.pcgui.view.dialog.L3PrioConfigDialogContent";
  }
  /**
   * Renders a Vector of ports as comma-separated CAid text, or "None" when it is empty. The loop
   * stops one short of the end and the last element is added separately, so there is no trailing
   * comma: three entries a, b and c give "a,b,c".
   */
  private static class PortsRenderer extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      setText(convertVectorToString((Vector)value));
 
    }
    private String convertVectorToString(Vector value){
         String resp="";
         if(value.size()==0)
            return "None";

         for (int i=0; i<value.size()-1; i++){
              resp = resp + (CAid) value.elementAt(i)+",";
         }
         resp = resp + (CAid) value.elementAt(value.size()-1);
         return resp;
    }
  }
  
  /**
   * Runs the base cleanup, then clears the table data.
   */
  public void destroy()
  {
	  super.destroy();
	  table.setEntityTableData(null);
  }

}

/*
 * Shows the PFU entities of a network element in an EntityTable, with alarm, config and details
 * buttons, a peer-navigation link and a note area below. setModelObject sets the columns and table
 * data from a PFUListModel. In dual SDU mode with an SDU mate, it also gives the state column a
 * StateRenderer and starts a thread that calls refreshDetectedSDUPFU every ten seconds. The
 * table's selection listener sets the config button's action command for each finished selection
 * and, in that dual-SDU case, disables the buttons for a PFU in the detected SDU. refreshFromModel
 * redraws the table, note and peer link, and destroy stops the thread and clears the table data.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.NoteLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.PFUListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class PFUListView extends ConfigView implements Runnable{

	/**
	 * Each column key is TABLE_NAME plus a suffix, giving keys such as "PFUListTable.AID"; the
	 * same constants later attach renderers to the alarm and state columns.
	 */
	private static final String TABLE_NAME = "PFUListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".AID";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String CTYPECONF_PROPERTY = TABLE_NAME + 
	".CTypeConfig";
	private static final String CTYPEINV_PROPERTY = TABLE_NAME + 
	".CTypeInventory";
	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
	private static final String SWVER_COLUMN = TABLE_NAME + ".SWVersion";

	/**
	 * Column order and widths as passed to EntityTable; setModelObject installs this array again
	 * for every non-null model.
	 */
	private static EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 53),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 79),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 80),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 105),			
		new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 69),
		new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 106),
		new EntityTable.ColumnDescriptor(SWVER_COLUMN, 103),
	};
  
  private final DynamicButton b_config = new DynamicButton();
  private final DynamicButton b_details = new DynamicButton();
  private final LinkButton b_viewpeer = new LinkButton();
  private final AlarmProvisioningButton b_alarms = 
    new AlarmProvisioningButton();
  private final EntityTable table = new EntityTable();
  /**
   * Note area under the button rows; refreshFromModel fills it when any MLU row has entered fake
   * modems and empties it otherwise.
   */
  private final NoteLabel note_fakemlu = new NoteLabel(3,30);
  /**
   * Typed view of the inherited model, set in setModelObject and refreshFromModel; the selection
   * listener, StateRenderer and run read it, so none of them may run before a model is set.
   */
  private PFUListModel pfuListModel;
  /**
   * Background refresh thread, null while not running; start and stop are synchronized on this
   * view so at most one thread is created at a time.
   */
  private Thread thread=null;

	/** Returns an error message for the selected entities, or null if
	 * there is none. No checks are made at present.
	 */
	private String checkConfig(IAgentEntity[] sel) {
		return null;
	}

	/** Creates a new instance of PFUListView */
	public PFUListView() {
		// Both formats are loaded before jbInit, so the getters return them even if layout fails;
		// a jbInit exception is only printed and construction goes on.
		super(ConfigViewTypeSpecifier.PFULIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("PFUListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("PFUListView.TitleFormat"));
		
		try {
			jbInit();
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		// Runs on each finished selection change and does nothing while the selection is still
		// adjusting, before a model is set, or when no row is selected.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || model == null)
				return;
				IAgentEntity[] sel = table.getSelectedEntities();
				if (sel.length == 0)
				return;
				// A non-null message would make the config button show that error instead of
				// opening a dialog.
				String msg = checkConfig(sel);
				if (msg == null) {
					// Only the first selected entity picks the dialog: a PFU gets the EQPT config
					// dialog, any other entity the MLU config dialog, each wrapped in the
					// multiple-entities dialog content.
					if(sel[0] instanceof PFU){
						// buttons are disabled for a PFU in use by the detected SDU
						if(((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupportedDualSDU() && 
								((MetaLightNE)model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue() &&
								((MetaLightNE)model.getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue()){
							// Reached only when the element supports dual SDU, is in dual SDU mode
							// and has an SDU mate; otherwise this listener leaves the three
							// buttons' enabled state unchanged.
							boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU((Aid)sel[0].getAid());
							if(ispfuInSecondSDU){
								b_config.setEnabled(false);
								b_details.setEnabled(false);	
								b_alarms.setEnabled(false);
							}else{
								b_config.setEnabled(true);
								b_details.setEnabled(true);	
								b_alarms.setEnabled(true);
							}
						}
						// The command has the form "invokedialog:<outer content class>:<inner
						// content class>".
						b_config.setActionCommand("invokedialog:"
														+ "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:"
														+ "com.zalvaLix.pcgui.view.dialog.EQPTConfigDialogContent");	
					}
				else
				b_config.setActionCommand("invokedialog:"
				+ "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:"
				+ "com.zalvaLix.pcgui.view.dialog.MLUConfigDialogContent"); 
				}
				else
				b_config.setActionCommand("showerror:"
				+ msg);
			}}
		);
		// Only the alarm column renderer is fixed here; the state column renderer is chosen in
		// setModelObject because it depends on the element's dual-SDU state.
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		// The config and alarm buttons are bound to the table so they follow its selection;
		// b_details is not bound, so only the listener's dual-SDU branch changes its enabled
		// state.
		b_config.setEntityTable(table);
		b_config.setEnableCriterion(1);
		b_config.setEnabledWhenEntityDisabled(true);
		b_alarms.setEntityTable(table);
		b_alarms.setEnableCriterion(1);
		b_alarms.setEnabledWhenEntityDisabled(true);
		// The peer link stays enabled in read-only mode; refreshFromModel further ANDs its state
		// with peer accessibility.
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	/**
	 * Overrides @link{ConfigView#setModelObject}. Sets up the entity table
	 * model and column model.
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The cast below reads the inherited model field rather than the parameter; a model of
		// another type throws ClassCastException there.
		super.setModelObject(model);	
		// For a null model, columns, renderers, table data and any running thread are left as they
		// were.
		if (model == null)
		return;
		table.setColumns(columns);
		pfuListModel = (PFUListModel)this.model;
		// Same three-part dual-SDU test as in the selection listener; start does nothing if the
		// thread already runs, so repeated model changes never add a second thread.
		if(((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupportedDualSDU() && 
				((MetaLightNE)model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue() &&
				((MetaLightNE)model.getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue() ){
			table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
			start();
		}else
			table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		// Table data is set only after columns and renderers are in place.
		table.setEntityTableData(model == null
			? null
				: ((PFUListModel)model).getTableData());
			}

	

	public void setVersionSupport(MLSupport support) {
		b_viewpeer.setSupport(support.getRtAsPeerSupport());
		// Multi-row selection is allowed only when SDU protection support equals 3; any other
		// value limits the table to a single row.
		table.setSelectionMode(support.getSDUProtSupport() != 3
		? ListSelectionModel.SINGLE_SELECTION
		: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
	/**
	 * Overrides @link{ConfigView#refreshFromModel}. Refreshes the contents
	 * of the view components from contents (properties) of the model.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		// The typed model is read again so the listener and StateRenderer use the current model.
		pfuListModel = (PFUListModel)model;
		table.refresh();
		note_fakemlu.setText("");
		// Stops at the first MLU with entered fake modems; if none is found, the note stays empty
		// from the reset above. The note text key is shared with EQPTListView.
		for(int i=0; i < table.getEntityTableData().getEntityCount(); i++)
		{
			IAgentEntity ent=table.getEntityTableData().getEntityAt(i);
			if((ent instanceof com.zalvaLix.metalight.MLU) && ((MLU)ent).hasEnteredFakeModems())
			{
				note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
				break;
			}
		}

		// The current enabled state is part of the AND, so this line can only keep or clear it,
		// never enable it.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		// The target is "peer" for an attached element and "attached" otherwise, e.g.
		// "navigate:peer:com.zalvaLix.pcgui.model.config.EQPTListModel" when attached.
		if(b_viewpeer.isEnabled())
		  b_viewpeer.setActionCommand("navigate:"
			+ (((MetaLightNE)model.getMetaLightNE()).isAttached()
			? "peer" : "attached")
			+ ":com.zalvaLix.pcgui.model.config.EQPTListModel");
		b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));

	}

	public IAgentEntity[] getSelectedEntities() {
		// The listener's length check relies on this array being empty, not null, when no row is
		// selected.
		return table.getSelectedEntities();
	}

	/**
	 * Grid rows are: 0, the bordered table spanning two columns; 1, the button panel aligned east;
	 * 2, the peer link; 3, the note. Only the note has vertical weight, so it takes any extra
	 * height.
	 */
	private void jbInit() throws Exception {
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		JTableHeader header = table.getTableHeader();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();

		setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder
		(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);

		b_config.setText(GlobalResources.getLocalString("PFUListView.b_config"));
		b_details.setText(GlobalResources.getLocalString("PFUListView.b_details"));
		jPanel2.setOpaque(false);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jPanel1.add(table, BorderLayout.CENTER);
		// The header goes in its own NORTH slot because the table sits directly in a panel, not in
		// a scroll pane that would place the header itself.
		jPanel1.add(header, BorderLayout.NORTH);
		add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 2), 0, 0));
		add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		add(note_fakemlu, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(1, 9, 4, 2), 0, 0));
		// Buttons appear left to right as alarms, config, details.
		jPanel2.add(b_alarms);
		jPanel2.add(b_config);
		jPanel2.add(b_details);
		// The details command is fixed here, while the config command is reset on each selection.
		b_details.setActionCommand("invokedialog:"
							+ "com.zalvaLix.pcgui.view.dialog.PfuListDetailsViewDialogContent");
    }

  /**
   * Returns the title format used to display the current view in objects area.
   * The format must parametrize at least by one argument which is the label
   * (title) of the corresponding object in the tree
   */
  public MessageFormat getTitleFormat() {
    return(titleFormat);
  }
  
  /**
   * Returns the format for label used to display the current view in tree view
   */
  public MessageFormat getTreeLabelFormat() {
    return(treeLabelFormat);
  }
  
	  // =========== the class specifying a cell rendered for the column 'STATE'
  /**
   **************************************************************************
   * The cell renderer for the column 'State' in the EntityTable displaying 
   *  table entries.
   **************************************************************************
   */
  private final class StateRenderer extends DefaultTableCellRenderer {
    /**
     * Ignores the passed value and reads the entity by row index from pfuListModel's table data,
     * so rowIndex must match that data's order and each row must be a Card or the cast fails.
     */
    public Component getTableCellRendererComponent(JTable table, Object value
      , boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

      JLabel lbl = (JLabel)super.getTableCellRendererComponent(
       table, value, isSelected, hasFocus, rowIndex, vColIndex);
	  // Selected cells also reset the table's selection background and set the table font;
	  // unselected cells are forced to white.
	  if(isSelected)
	  {
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	  }
	  else
	  {lbl.setBackground(Color.white);}
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	  Card pfuModel= (Card)pfuListModel.getTableData().getEntityAt(rowIndex);
	  // Detected-SDU membership is queried each time a state cell is painted.
	  boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU(pfuModel.getAid());
      setText(toString(pfuModel, ispfuInSecondSDU));
      return(this);
    }    
    /**
     * Enabled PFUs show the enabled text. Disabled PFUs show either the in-use message formatted
     * with the detected SDU's aid as its one argument, or the disabled text. Null and non-PFU
     * values show "".
     */
    private String toString(Object value, boolean ispfuInSecondSDU) {
      if ((value != null) && (value instanceof PFU)){
    	  if(((PFU)value).isEnabled()){
    		  return (GlobalResources.getLocalString("PrimaryState.Enabled"));
    	  }else{
	            if(ispfuInSecondSDU)
	              return  MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"),  
	                                 ((PFU)value).getMetaLightNE().getDetectedSDU().getSDUAid());
	            else
	            	return (GlobalResources.getLocalString("PrimaryState.Disabled"));
    	  }
      }
      return ("");
    }
	} 

	/**
	 * The null check under the lock keeps a single thread; the thread runs this view's run method.
	 */
	public synchronized void start() {
		if( thread == null){
			thread = new Thread(this);
			thread.start();
		}
	}

	public synchronized void stop() {
		// Clearing the reference lets a later start create a new thread.
		if (thread != null) { 
			thread.stop();
			thread = null;
		}
	}
	public void run() {
		// Stops run from being called directly, since the endless loop would then block the
		// caller.
		if (Thread.currentThread() != thread) {
		  throw new RuntimeException("Can't call run from there!");
		}
		// Loops until stop ends the thread: each pass refreshes the detected-SDU PFU data, then
		// sleeps 10,000 ms, and an interrupt only cuts that sleep short.
		while(true) {
	    ((PFUListModel)model).refreshDetectedSDUPFU();
	      
	      try{
	      Thread.sleep(10000);
	      }catch(InterruptedException ex){}
	      
	    }	
	}
	
	public void destroy() {
		// The refresh loop is stopped before the superclass teardown, and the table data is
		// detached last.
		stop();
		super.destroy();
		table.setEntityTableData(null);
	}
}

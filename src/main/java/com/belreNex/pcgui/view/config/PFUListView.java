/*
 * Shows the network element's PFU and MLU entities in an entity table with alarm, config and
 * details buttons. setModelObject installs the columns and picks the state renderer. When
 * isSupportedDualSDU, isDualSDU and hasSDUMate all hold, it also starts a background thread that
 * calls refreshDetectedSDUPFU every ten seconds until stop or destroy. The selection listener
 * points b_config at a dialog for the selected entity type and, in that same dual-SDU case, turns
 * the buttons off for a PFU that isPFUInDetectedSDU reports. StateRenderer and the listener's
 * dual-SDU branch both read pfuListModel, so setModelObject must have set it first.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.PFU;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.PFUListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.EQPTConfigDialogContent;
import com.belreNex.pcgui.view.dialog.MLUConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PfuListDetailsViewDialogContent;
import com.belreNex.version.MLSupport;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/** View for PFU List. */
@SuppressWarnings("serial")
public class PFUListView extends ConfigView implements Runnable{

  /**
   * The table name doubles as the prefix of every column key, so each key is this name, a dot and
   * a suffix, e.g. PFUListTable.AID.
   */
  private	static	final	String		TABLE_NAME = "PFUListTable";
  private	static	final	String AID_COLUMN	   = TABLE_NAME + ".AID";
  private static	final	String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
  private static final  String STATE_COLUMN  = TABLE_NAME + ".Enabled";
  private static final String CTYPECONF_PROPERTY 	 = TABLE_NAME + ".CTypeConfig";
  private static	final	String	CTYPEINV_PROPERTY	   = TABLE_NAME + ".CTypeInventory";
  private static	final	String	STATUS_COLUMN	       = TABLE_NAME + ".Status";
  private static final	String	SWVER_COLUMN	   = TABLE_NAME + ".SWVersion";


  /**
   * Column keys in display order, each paired with the number EntityTable takes for that column;
   * setModelObject installs this array whenever it gets a non-null model.
   */
  private static 	EntityTable.ColumnDescriptor[]	columns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(AID_COLUMN, 49),
      new EntityTable.ColumnDescriptor(STATE_COLUMN, 72),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 73),
      new EntityTable.ColumnDescriptor(STATUS_COLUMN, 69),
      new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 70),
      new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 104),
      new EntityTable.ColumnDescriptor(SWVER_COLUMN, 104),
  };


  private final DynamicButton			b_config = new DynamicButton();
  private final DynamicButton b_details = new DynamicButton();
  private final LinkButton b_viewpeer = new LinkButton();
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  private final EntityTable table = new EntityTable();
  /**
   * Holds the fake-modem note, which refreshFromModel sets when any MLU row hasEnteredFakeModems
   * and clears otherwise.
   */
  private final NoteLabel	note_fakemlu = new NoteLabel(3, 30);
  private PFUListModel pfuListModel;

  /**
   * Handle of the polling thread; it is non-null only between start and stop, which keeps start
   * from launching a second thread.
   */
  private Thread thread = null;
  /**
   * Loop flag read by run; stop clears it so the loop ends after its current sleep.
   */
  private boolean isRunning = false;


  /** Construct the view. */
  public PFUListView() {
    super(ConfigViewTypeSpecifier.PFULIST);
    // Both formats come from localized resource strings and are what getTreeLabelFormat and
    // getTitleFormat return.
    treeLabelFormat	= new MessageFormat(GlobalResources.getLocalString("PFUListView.TreeLabelFormat"));
    titleFormat		= new MessageFormat(GlobalResources.getLocalString("PFUListView.TitleFormat"));

    try {
      jbInit();
    }
    catch (Exception e) {
      // A jbInit failure is printed rather than thrown, so the view is still built with whatever
      // layout was reached.
      e.printStackTrace();
    }
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while a selection is being dragged are skipped; only the settled
        // selection reconfigures the buttons.
        if (e.getValueIsAdjusting())
          return;
        // Before setModelObject there is no model to query, so selection changes are ignored.
        if (model == null)
          return;
        IAgentEntity[] entities = table.getSelectedEntities();
        // An empty selection leaves the buttons' dialog setup as it was.
        if (entities.length == 0)
          return;
        // A non-null message from checkConfig goes to b_config as its error instead of a dialog
        // setup.
        String confError = checkConfig(entities);
        if (confError == null)
        {
          // Only the first selected entity's type picks the dialog, so a mixed selection is set up
          // by whichever row comes first.
          if( entities[0] instanceof PFU )
          {
            // These three checks match those in setModelObject; outside that dual-SDU case this
            // listener leaves the buttons' enabled state alone.
            if( model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
                model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
                model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue() )
            {
              // A PFU that isPFUInDetectedSDU reports disables config, details and alarms
              // together; any other PFU re-enables all three.
              boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU((Aid) entities[0].getAid());
              if( ispfuInSecondSDU )
              {
                b_config.setEnabled(false);
                b_details.setEnabled(false);
                b_alarms.setEnabled(false);
              }
              else
              {
                b_config.setEnabled(true);
                b_details.setEnabled(true);
                b_alarms.setEnabled(true);
              }
            }

            // PFUs open the multiple-entity dialog with EQPTConfigDialogContent as its content
            // class; the other branch differs only in passing MLUConfigDialogContent, and both
            // send the EQPT TL1 command.
            b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
            b_config.setArgs(EQPTConfigDialogContent.class.getName());
            b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
          }
          else
          {
            b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
            b_config.setArgs(MLUConfigDialogContent.class.getName());
            b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
          }
        }
        else
          b_config.setErrorMessage(confError);
      }
    });
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    b_config.setEntityTable(table);
    // Config and alarm buttons follow the table selection and stay usable for disabled entities;
    // b_details is set up separately in initButtonsActions.
    b_config.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_config.setEnabledWhenEntityDisabled(true);
    b_alarms.setEntityTable(table);
    b_alarms.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_alarms.setEnabledWhenEntityDisabled(true);

    b_viewpeer.setEnabledOnReadOnly(true);
  }

  /**
   * Returns the error text for a selection, or null when it may be configured; the listener sets
   * up the dialog only on null.
   */
  private String checkConfig(IAgentEntity[] entities) {
    return null;
  }


  /** Set the view model and fill the table from it.
   @param	model		the view model, or null
   */
  public void setModelObject(ConfigScreenModel model) {
    // The superclass call stores the model in the inherited field that the cast below and the
    // selection listener read.
    super.setModelObject(model);
    // A null model leaves the table's columns and data as they were.
    if (model == null)
      return;
    table.setColumns(columns);
    this.pfuListModel = (PFUListModel)this.model;
    // In the dual-SDU-with-mate case the state column uses StateRenderer and polling starts;
    // otherwise the plain primary-state renderer applies and no thread runs.
    if( model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
        model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
        model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue() )
    {
      table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
      // start does nothing while a thread already exists, so setting a model twice does not spawn
      // a second poller.
      start();
    }
    else
      table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);

    // Data is loaded after the columns and renderers are in place, so the table shows it with
    // them.
    table.setEntityTableData(((model==null)?null:((PFUListModel)model).getTableData()));
  }

  /** Enable or disable behavior specific to Metalight version.
   @param	support		an object representing the version support
   */
  public void setVersionSupport(MLSupport support) {
    b_viewpeer.setSupport(support.getRtAsPeerSupport());
    // Multi-interval selection is allowed only when getSDUProtSupport returns 3; any other value
    // limits the table to one row.
    table.setSelectionMode((support.getSDUProtSupport()!=3)?ListSelectionModel.SINGLE_SELECTION:ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  /**
   * Re-reads the model field, redraws the table, then rebuilds the fake-modem note and the peer
   * navigation command.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    pfuListModel = (PFUListModel)model;
    table.refresh();
    note_fakemlu.setText("");
    // The scan stops at the first MLU with fake modems, since one such row is enough to show the
    // note.
    for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++) {
      IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
      if (ent instanceof MLU && ((MLU)ent).hasEnteredFakeModems()) {
        note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
        break;
      }
    }
    b_viewpeer.setEnabled(b_viewpeer.isEnabled());
    // The command names peer when the NE is attached and attached otherwise, always with
    // EQPTListModel as the target; an attached NE gives
    // navigate:peer:com.belreNex.pcgui.model.config.EQPTListModel.
    if (b_viewpeer.isEnabled())
      b_viewpeer.setActionCommand("navigate:"+((model.getMetaLightNE().isAttached()) ? "peer" : "attached")+":com.belreNex.pcgui.model.config.EQPTListModel");
    // The link label is taken from the EQPTListView resources.
    b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
  }

  /** Get the entities corresponding to the selected rows in the entity
   table.
   @return      the entities corresponding to the selected rows
   */
  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }

  /**
   * Places the table's scroll pane across two columns and three rows of a grid bag, taking all
   * spare space, and the button row in row 4 aligned east, with buttons ordered alarms, config,
   * details.
   */
  private void	jbInit() throws Exception {
    JPanel			jPanel1 = new JPanel();
    JPanel			jPanel2 = new JPanel();
    JScrollPane		jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    BorderLayout	borderLayout2 = new BorderLayout();
    table.getTableHeader();
    GridBagLayout	gridBagLayout1 = new GridBagLayout();
    FlowLayout		flowLayout1 = new FlowLayout();

    this.setLayout(gridBagLayout1);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    b_config.setText(GlobalResources.getLocalString("PFUListView.b_config"));
    b_details.setText(GlobalResources.getLocalString("PFUListView.b_details"));
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    jScrollPane1.setViewportView(table);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    this.add(jScrollPane1,  new GridBagConstraints(0, 0, 2, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanel2,				new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
    jPanel2.add(b_alarms);
    jPanel2.add(b_config);
    jPanel2.add(b_details);
  }

  /** Get the message format for the title. The view title may take
   parameters like one of the tested entities.
   @return       the title template
   */
  public MessageFormat getTitleFormat() {
    return(titleFormat);
  }

  /**
   * Get the message format for the corresponding label in the view
   * tree. The view tree label may take parameters like one of the
   * tested entities.
   * @return       the tree label template
   */
  public MessageFormat getTreeLabelFormat() {
    return treeLabelFormat;
  }

  /**
   * Shows each row's PFU as Enabled or Disabled, or, when it is disabled and isPFUInDetectedSDU
   * holds, as a formatted note naming the detected SDU's AID. The entity is looked up by rowIndex
   * in pfuListModel's table data, so view rows are taken to match model order.
   */
  private final class StateRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent( JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int rowIndex,
        int vColIndex)
    {
      // cells are by default rendered as a JLabel.
      JLabel lbl = (JLabel)super.getTableCellRendererComponent(table,
                                                               value,
                                                               isSelected,
                                                               hasFocus,
                                                               rowIndex,
                                                               vColIndex);

      // set the color and font of the label
      if (isSelected)
      {
        // Selected cells use the selection colour from resources; unselected cells are white.
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      }
      else
        lbl.setBackground(Color.white);
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

      //This obtains the card shown in this row.
      final Card pfuModel = (Card)pfuListModel.getTableData().getEntityAt(rowIndex);
      boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU(pfuModel.getAid());

      // The renderer returns itself, with this text replacing what super set from the cell value.
      setText(toString(pfuModel,ispfuInSecondSDU));
      return this;
    }

    private String toString(Object value,boolean ispfuInSecondSDU)
    {
      if( value!= null && value instanceof PFU )
      {
        // Enabled is checked first, so only a disabled PFU can show the detected-SDU note.
        if( ((PFU)value).isEnabled() )
          return GlobalResources.getLocalString("PrimaryState.Enabled");
        else if( ispfuInSecondSDU )
          return MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"),
              ((PFU)value).getMetaLightNE().getDetectedSDU().getSDUAid());
        else
          return GlobalResources.getLocalString("PrimaryState.Disabled");
      }
      // Non-PFU rows, such as MLUs, get an empty state cell.
      return "";
    }
  }//StateRenderer

  // ========================================= START ==================================

  public synchronized void start() {
    // Guarded by the thread field so repeated calls start only one poller; start and stop are
    // synchronized against each other.
    if( thread == null ) {
      thread = new Thread( this );
      isRunning = true;
      thread.start();
    }
  }//end start


  // ========================================= STOP ==================================

  public synchronized void stop() {
    // stop only clears the flag and the handle; the thread finishes its current sleep of up to ten
    // seconds before it leaves the loop.
    if( thread != null ) {
      isRunning = false;
      thread = null;
    }
  }//end stop


  // ===================================== RUN ==================================

  public void run() {
    // run refuses any caller but the thread made by start, so calling it directly on the view
    // throws.
    if( Thread.currentThread() != thread )
      throw new RuntimeException( "Can't call run from there!" );
    // Each pass refreshes detected-SDU PFU data through the model, then sleeps 10000 ms; an
    // interrupt just ends that sleep early, and looping goes on while isRunning holds.
    while( isRunning ) {
      ((PFUListModel)model).refreshDetectedSDUPFU();

      //wait some time before next check
      try{ Thread.sleep(10000); }catch (InterruptedException ex) {}
    }
  }//end run


  /**
   * Stops polling before the superclass tears down, then drops the table data.
   */
  public void destroy()
  {
    this.stop();
    super.destroy();
    table.setEntityTableData(null);
  }


  /**
   * Sets b_details to open PfuListDetailsViewDialogContent and to stay enabled on read-only
   * access; no entity table is attached to it here.
   */
  public void initButtonsActions() {
    //path for details per pfu
    b_details.setEnabledOnReadOnly(true);
    b_details.setDialogToInvoke(PfuListDetailsViewDialogContent.class );
  }


}//end PFUListView

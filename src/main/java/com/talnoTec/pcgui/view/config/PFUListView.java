/*
 * Shows the PFU list of one network element as an entity table, with alarm, configure and details
 * buttons beneath it. setModelObject installs the columns, casts the screen model to PFUListModel
 * and loads its table data; refreshFromModel later redraws the table, the fake-modem note and the
 * peer link. When the element supports dual SDU, is set up for it and has an SDU mate, the state
 * column switches to StateRenderer and a background thread starts polling the model. In that mode
 * the selection listener also disables the buttons for a PFU that the model places in the detected
 * SDU, and destroy stops the thread before releasing the table data.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.PFU;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.PFUListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.EQPTConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.MLUConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PfuListDetailsViewDialogContent;
import com.talnoTec.version.MLSupport;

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

public class PFUListView extends ConfigView implements Runnable {
    private static final String TABLE_NAME = "PFUListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String CTYPECONF_PROPERTY = TABLE_NAME + ".CTypeConfig";
    private static final String CTYPEINV_PROPERTY = TABLE_NAME + ".CTypeInventory";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String SWVER_COLUMN = TABLE_NAME + ".SWVersion";
    /**
     * Shared by every instance and handed to the table in setModelObject; the same keys are used
     * when the alarm and state column renderers are installed.
     */
    private static EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 49),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 72),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 73),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 69),
            new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 70),
            new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 104),
            new EntityTable.ColumnDescriptor(SWVER_COLUMN, 104)
    };
    /**
     * Configure and alarm buttons are tied to the table in the constructor, details gets its
     * dialog in initButtonsActions, and the peer link only gets its text and command in
     * refreshFromModel.
     */
    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_details = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();

    private final EntityTable table = new EntityTable();
    private final NoteLabel note_fakemlu = new NoteLabel(3, 30);
    /**
     * Typed view of the inherited model, set in setModelObject and again in refreshFromModel; the
     * selection listener and StateRenderer both read it.
     */
    private PFUListModel pfuListModel;

    public PFUListView() {
        super(ConfigViewTypeSpecifier.PFULIST);
        // Both formats come from localized resources and are returned unchanged by getTitleFormat
        // and getTreeLabelFormat.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("PFUListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("PFUListView.TitleFormat"));

        // A failure while building the layout is only printed, so construction goes on and the
        // view may come up without some of its components.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while a selection is still being dragged, and any
                // event before a model is attached, since the checks below read the model.
                if (e.getValueIsAdjusting() || model == null) return;
                IAgentEntity[] entities = table.getSelectedEntities();
                // An empty selection leaves the button setup from the previous selection in place.
                if (entities.length != 0) {
                    // A null result lets the selection be configured; any other value becomes
                    // b_config's error message instead of a dialog setup.
                    String confError = checkConfig(entities);
                    if (confError == null) {
                        // Only the first selected entity decides the dialog, so with several rows
                        // selected the type of the first one wins.
                        if (entities[0] instanceof PFU) {
                            // Same three dual-SDU conditions as in setModelObject; outside that
                            // mode the buttons keep whatever enabled state they already have.
                            if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
                                    model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
                                    model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()) {
                                boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU((Aid) entities[0].getAid());
                                // A PFU that the model reports in the detected SDU gets configure,
                                // details and alarms all disabled; any other PFU turns them back
                                // on.
                                if (ispfuInSecondSDU) {
                                    b_config.setEnabled(false);
                                    b_details.setEnabled(false);
                                    b_alarms.setEnabled(false);
                                } else {
                                    b_config.setEnabled(true);
                                    b_details.setEnabled(true);
                                    b_alarms.setEnabled(true);
                                }
                            }
                            // Both branches open the multiple-entities dialog and pass the inner
                            // dialog class by name: EQPT configuration for a PFU, MLU
                            // configuration otherwise, each with the EQPT TL1 command.
                            b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                            b_config.setArgs(EQPTConfigDialogContent.class.getName());
                            b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
                        } else {
                            b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                            b_config.setArgs(MLUConfigDialogContent.class.getName());
                            b_config.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
                        }
                    } else {
                        b_config.setErrorMessage(confError);
                    }
                }
            }
        });
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        // Tying the buttons to the table lets them act on its current selection.
        b_config.setEntityTable(table);
        b_config.setEnableCriterion(1);
        b_config.setEnabledWhenEntityDisabled(true);
        b_alarms.setEntityTable(table);
        b_alarms.setEnableCriterion(1);
        b_alarms.setEnabledWhenEntityDisabled(true);
        // The peer link stays usable on read-only access.
        b_viewpeer.setEnabledOnReadOnly(true);
    }


    /**
     * Returns null for every input, so each non-empty selection reaches the dialog setup in the
     * listener.
     */
    private String checkConfig(IAgentEntity[] entities) {
        return null;
    }


    @Override
  	public void setModelObject(ConfigScreenModel model) {
      // The cast below reads the inherited model field rather than the parameter, so it relies on
      // this superclass call having stored the model.
      super.setModelObject(model);
      if (model == null)
          return;
      table.setColumns(columns);
      // Throws ClassCastException if the screen model is not a PFUListModel.
      pfuListModel = (PFUListModel) this.model;
      if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
              model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
              model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()) {
          table.setColumnRenderer(STATE_COLUMN, new StateRenderer());
          // start only creates a thread while none exists, so a repeated setModelObject call does
          // not start a second poller.
          start();
      } else {
          table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
      }
      table.setEntityTableData((model == null) ? null : ((PFUListModel) model).getTableData());
  	}


    @Override
  	public void setVersionSupport(MLSupport support) {
  		b_viewpeer.setSupport(support.getRtAsPeerSupport());
  		// Multiple-interval selection is allowed only when the SDU protection support value is
  		// exactly 3; any other value limits the table to one selected row.
  		table.setSelectionMode((support.getSDUProtSupport() == 3) ?
                  ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
  	}

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Re-cast on each refresh so the listener and StateRenderer use the model currently held
        // by the view.
        pfuListModel = (PFUListModel) model;
        table.refresh();
        // Cleared first so the note vanishes when no MLU has fake modems any more; the loop stops
        // at the first MLU that has them.
        note_fakemlu.setText("");
        for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++) {
            IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
            if ((ent instanceof MLU) && ((MLU) ent).hasEnteredFakeModems()) {
                note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
                break;
            }
        }
        b_viewpeer.setEnabled(b_viewpeer.isEnabled());
        if (b_viewpeer.isEnabled()) {
         // The target flips with attachment: an attached element gives
         // navigate:peer:…EQPTListModel, a non-attached one navigate:attached:…EQPTListModel.
         b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.talnoTec.pcgui.model.config.EQPTListModel");
        }
        b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * The table scroll pane fills grid cell (0,0), spanning two columns and three rows and taking
     * all spare space; the button row sits at grid row 4, right-aligned and unstretched, where
     * FlowLayout places alarms, configure and details left to right with 4-pixel gaps.
     */
    private void jbInit() throws Exception {
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        BorderLayout borderLayout2 = new BorderLayout();
        table.getTableHeader();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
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
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(jPanel2, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
        jPanel2.add(b_alarms);
        jPanel2.add(b_config);
        jPanel2.add(b_details);
    }

    @Override
    public MessageFormat getTitleFormat() {
        return titleFormat;
    }

    @Override
    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat;
    }


    /**
     * Installed only in dual-SDU mode; it ignores the cell value and builds the text from the
     * entity that the model's table data holds at the row index passed in.
     */
    private final class StateRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected) {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            } else {
                lbl.setBackground(Color.white);
            }
            this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            // The cast to Card expects every row of this table to hold a Card.
            Card pfuModel = (Card) pfuListModel.getTableData().getEntityAt(rowIndex);
            boolean ispfuInSecondSDU = pfuListModel.isPFUInDetectedSDU(pfuModel.getAid());
            this.setText(toString(pfuModel,ispfuInSecondSDU));
            // Returns this renderer, the same label the superclass call returned and coloured
            // above.
            return this;
        }

        /**
         * An enabled PFU shows the enabled text; a disabled one in the detected SDU shows the
         * in-use message with the detected SDU's AID filled in as its first argument; any other
         * disabled PFU shows the disabled text; null or a non-PFU value gives an empty string.
         */
        private String toString(Object value,boolean ispfuInSecondSDU) {
            if (value != null && value instanceof PFU) {
                if (((PFU) value).isEnabled())
                    return GlobalResources.getLocalString("PrimaryState.Enabled");
                else{
                    if (ispfuInSecondSDU){
                        return MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUIsBeenUsed"), ((PFU)value).getMetaLightNE().getDetectedSDU().getSDUAid());
                    }
                    return GlobalResources.getLocalString("PrimaryState.Disabled");
                }
            } else
                return "";
        }
    }

    /**
     * Poller state, changed only in the synchronized start and stop; run reads isRunning before
     * each pass.
     */
    private Thread thread = null;
    private boolean isRunning = false;

    public synchronized void start() {
        if ( thread == null ) {
            thread = new Thread( this );
            isRunning = true;
            thread.start();
        }
    }

    /**
     * Clears the flag and the reference without interrupting, so the poller leaves its loop only
     * after its current sleep ends, up to 10 seconds later.
     */
    public synchronized void stop() {
        if ( thread != null ) {
            isRunning = false;
            thread = null;
        }
    }

    @Override
    public void run() {
        // Rejects any thread other than the one start created, such as a direct call to run from
        // the UI.
        if ( Thread.currentThread() != thread )
            throw new RuntimeException("Can't call run from there!");

        // Poll the detected-SDU PFU state every 10 seconds until stopped
        while ( isRunning) {
            ((PFUListModel) model).refreshDetectedSDUPFU();
            // An interrupt only ends the wait early; the loop then checks isRunning again.
            try {
                Thread.sleep( 10000 );
            }
            catch ( InterruptedException ex ) {}
        }
    }

    @Override
	public void destroy() {
        // Polling is stopped before the superclass teardown, and the table data is detached last.
        stop();
		super.destroy();
		table.setEntityTableData(null);
	}

    @Override
	public void initButtonsActions() {
        // The details button opens its dialog even on read-only access.
        b_details.setEnabledOnReadOnly(true);
        b_details.setDialogToInvoke(PfuListDetailsViewDialogContent.class);
    }
}

/*
 * Shows a network element's bridge tracer settings and a per-port counter table, and lets the user
 * configure the trigger, refresh or reset the counters, and turn on a refresh every 15 seconds.
 * The constructor builds the layout through jbInit. setModelObject then binds the table and, on
 * its first call, registers the check-box listener and creates the timer. refreshFromModel copies
 * the BridgeTracerModel's trigger type, VLAN id, pattern, status and time stamp into the labels,
 * and its extra-refresh flag into the check box, which starts or stops the timer.
 * initButtonsActions reads the model's session privilege, so a model must be set before it is
 * called.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.BridgeTracer;
import com.belreNex.mlenum.TraceTriggerStatus;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BridgeTracerModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BridgeTracerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

/**
 * View for displaying the bridge tracer configuration and per-port counters.
 * 
 * @see com.belreNex.pcgui.view.ConfigView
 */
public class BridgeTracerView extends ConfigView {
    /**
     * The objects it compares are cast to BridgeTracer.TracerEntry, so the column it sorts must
     * hold such entries; rows are ordered by the natural compareTo of getPort().
     */
    private final static Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
	public int compare(Object o1, Object o2) {
	    return ((BridgeTracer.TracerEntry) o1).getPort().compareTo(
		    ((BridgeTracer.TracerEntry) o2).getPort());
	}

	public boolean equals(Object obj) {
	    return false;
	}
    };

    /**
     * Each column id is this table name plus a suffix, so PORTS_COLUMN is TABLE_NAME followed by
     * ".Port"; PORTS_COLUMN also names the default sort column set in the constructor.
     */
    private final static String TABLE_NAME = "BridgeTracerTable";
    private final static String PORTS_COLUMN = TABLE_NAME + ".Port";
    private final static String TXFMTRIG_COLUMN = TABLE_NAME + ".TxfmTrig";
    private final static String TXFMTOTAL_COLUMN = TABLE_NAME + ".TxfmTotal";
    private final static String TX_PRS_COLUMN = TABLE_NAME + ".TxPrs";
    private final static String RXFMTRIG_COLUMN = TABLE_NAME + ".RxfmTrig";
    private final static String RXFMTOTAL_COLUMN = TABLE_NAME + ".RxfmTotal";
    private final static String RX_PRS_COLUMN = TABLE_NAME + ".RxPrs";

    /**
     * Seven columns in display order: the port, then the three Tx ids, then the three Rx ids; only
     * the port column gets a comparator.
     */
    private final static EntityTable.ColumnDescriptor[] columns = {
	new EntityTable.ColumnDescriptor(PORTS_COLUMN, 80, PORT_COMPARATOR),
	new EntityTable.ColumnDescriptor(TXFMTRIG_COLUMN, 120),
	new EntityTable.ColumnDescriptor(TXFMTOTAL_COLUMN, 110),
	new EntityTable.ColumnDescriptor(TX_PRS_COLUMN, 50),
	new EntityTable.ColumnDescriptor(RXFMTRIG_COLUMN, 120),
	new EntityTable.ColumnDescriptor(RXFMTOTAL_COLUMN, 110),
	new EntityTable.ColumnDescriptor(RX_PRS_COLUMN, 50) };

    /**
     * Holds the counter table; refreshFromModel rewrites its title to include the model's time
     * stamp when there is one.
     */
    private final GroupPanel p_Data = new GroupPanel();

    private final DynamicButton b_Config = new DynamicButton();

    private final DynamicButton b_refresh = new DynamicButton();
    private final DynamicButton b_clear = new DynamicButton();

    private final EntityTable table = new EntityTable();

    private final FieldLabel l_up = new FieldLabel();
    private final ValueLabel v_up = new ValueLabel();
    private final FieldLabel l_down = new FieldLabel();
    private final ValueLabel v_down = new ValueLabel();
    /**
     * Shows the trigger type, or a none or blank text when the model has no trigger type.
     */
    private final ValueLabel v_filter = new ValueLabel();

    /**
     * Red note that is filled only when the model's status is INVALID and a trigger type is set; a
     * null status leaves its previous text in place.
     */
    private final DialogPlainLabel l_notValidNote = new DialogPlainLabel();

    /**
     * Toggling it starts or stops the timer through the listener added in addRefresh15Listener;
     * refreshFromModel sets it from the model's extra-refresh flag.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

    /**
     * Stays null until setModelObject is first called, which creates it together with the
     * check-box listener.
     */
    private Timer timer;
    /**
     * Delay given to the javax.swing.Timer in milliseconds: 15000 ms is 15 seconds between
     * automatic refreshes.
     */
    public final int FIFTEEN_SECOND = 15000;

    /**
     * Creates a BridgeTracerView.
     */
    public BridgeTracerView() {
	super(ConfigViewTypeSpecifier.BRIDGETRACER);
	titleFormat = new MessageFormat(GlobalResources
		.getLocalString("BridgeTracerView.TitleFormat"));
	treeLabelFormat = new MessageFormat(GlobalResources
		.getLocalString("BridgeTracerView.TreeLabelFormat"));
	// setDefaultSortingColumn below refers to PORTS_COLUMN, one of the columns set here.
	table.setColumns(columns);

	// A failure while building the layout is printed and construction carries on, so the view can
	// end up only partly laid out.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// Reset is tied to the table and enabled only for a single selected row; jbInit also limits
	// the table's selection model to single selection.
	b_clear.setEntityTable(table);
	b_clear.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

	table.setDefaultSortingColumn(PORTS_COLUMN);
	b_refresh.setEnabledOnReadOnly(true);

    }

    /**
     * Selecting the box starts the timer and deselecting stops it. The timer field is read when
     * the event arrives, so the event must not come before createTimer has run.
     */
    private void addRefresh15Listener() {
	refreshEvery15CheckBox.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent evt) {
		int sate = evt.getStateChange();
		if (sate == ItemEvent.SELECTED) {
		    timer.start();
		} else {
		    timer.stop();
		}
	    }
	});
    }

    /**
     * The cast means the model set on this view must be a BridgeTracerModel.
     */
    public void refreshFromModel() {
	super.refreshFromModel();
	BridgeTracerModel model = (BridgeTracerModel) getModel();

	// With no trigger type, the filter shows the NONE text on SDU45x products and is blank
	// otherwise, both value labels are cleared and Refresh is disabled.
	if (model.getTrigType() != null) {
	    v_filter.setText(GlobalResources.getLocalString(model
		    .getTrigType()));

	    b_refresh.setEnabled(true);

	} else {
	    boolean isSDU45x = model.getIProductSupport().isSDU45x();
	    if (isSDU45x == true) {
		v_filter.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
	    } else {
		v_filter.setText("");
	    }

	    v_up.setText("");
	    v_down.setText("");

	    b_refresh.setEnabled(false);
	}

	table.setEntityTableData(model.getEntityTableData());

	// Selects the first row after each reload, so the single-selection Reset button has a row to
	// act on.
	table.getSelectionModel().setSelectionInterval(0, 0);

	// The INVALID note appears only when a trigger type also exists; a null status skips this
	// block and keeps whatever note was shown before.
	if (model.getStatus() != null) {
	    if (model.getStatus().equals(TraceTriggerStatus.INVALID) == true
		    && model.getTrigType() != null) {
		l_notValidNote.setText(GlobalResources
			.getLocalString("BridgeTracerView.NotValidNote"));
	    } else {
		l_notValidNote.setText("");
	    }
	}

	if (model.getTimeStamp() != null) {
	    p_Data.setTitle(MessageFormat.format(GlobalResources
		    .getLocalString("BridgeTracerView.DataPanelTitleWithDate"),
		    GlobalResources.fullFormatDate(model.getTimeStamp())));
	} else {
	    p_Data.setTitle(GlobalResources
		    .getLocalString("BridgeTracerView.DataPanelTitle"));
	}
	p_Data.repaint();

	// The caption for the lower row is the end-user text, or the inner custom VLAN text on SDU45x
	// products; it is used only when the trigger type is VLAN or absent.
	String endUserLabel = GlobalResources
		.getLocalString("BridgeTracerView.EndUser");

	if (model.getIProductSupport().isSDU45x() == true) {
	    endUserLabel = GlobalResources
		    .getLocalString("BridgeTracerView.Label.InnerCustomVlan");
	}

	// The meaning of the rows depends on the trigger type. With none or VLAN, the upper row is the
	// VLAN and the lower row is the pattern. For any other type, the upper row is the pattern
	// under a MAC caption and the lower row is the member VLAN. Example: a VLAN trigger with a
	// null vid and pattern "x" shows All above and x below.
	if (model.getTrigType() == null) {
	    v_up.setText("");
	    v_down.setText("");
	    l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
	    l_down.setText(endUserLabel);

	} else if (model.getTrigType().equals(TraceTriggerType.VLAN)) {
	    l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
	    l_down.setText(endUserLabel);

	    if (model.getVid() == null) {
		v_up.setText(GlobalResources.getLocalString("BridgeTracerView.All"));

	    } else {
		v_up.setText(GlobalResources.getLocalString(model.getVid()));

	    }
	    v_down.setText(model.getPattern() != null ? model.getPattern()
		    : GlobalResources.getLocalString("BridgeTracerView.All"));

	} else {
	    l_up.setText(GlobalResources.getLocalString("BridgeTracerView.MAC"));
	    l_down.setText(GlobalResources
		    .getLocalString("BridgeTracerView.PortsMember"));

	    // Here the VLAN id moves to the lower row, and a null vid reads as all VLANs rather than
	    // All.
	    v_down
		    .setText(model.getVid() != null ? GlobalResources
			    .getLocalString(model.getVid())
			    : GlobalResources
				    .getLocalString("BridgeTracerView.AllVLANs"));

	    v_up.setText(model.getPattern() != null ? model.getPattern()
		    : GlobalResources.getLocalString("BridgeTracerView.All"));

	}

	// Setting the box from the model can fire the item listener, which then starts or stops the
	// timer to match.
	refreshEvery15CheckBox.setSelected(model.isExtraRefreshNeeded());

    }

    /**
     * Binds the table to the new model's data, or clears it for null. The timer and its check-box
     * listener are created only on the first call, while the timer is still null, so the listener
     * is registered once.
     */
    public void setModelObject(ConfigScreenModel model) {
	super.setModelObject(model);

	table
		.setEntityTableData(model == null ? null
			: ((BridgeTracerModel) model).getEntityTableData());

	if (timer == null) {
	    addRefresh15Listener();
	    createTimer();
	}
    }

    /**
     * Each tick asks the current model to refresh from the network element; if the model has
     * become null, the timer stops itself instead. A javax.swing.Timer repeats by default and
     * fires on the event dispatch thread.
     */
    private void createTimer() {
	timer = new Timer(FIFTEEN_SECOND, new ActionListener() {

	    public void actionPerformed(ActionEvent evt) {
		if (model != null) {
		    model.doRefreshFromNE();
		} else {
		    timer.stop();
		}
	    }
	});
    }

    public void setVersionSupport(MLSupport sup) {

    }

    /**
     * Initialize GUI Components
     */
    private void jbInit() throws Exception {
	// The view uses a GridBagLayout with four rows. Row 0 holds p_Config across the remaining
	// width. Row 1 holds p_Data with the table and takes the extra space. Row 2 holds the check
	// box and the Refresh/Reset buttons at opposite corners, and row 3 holds the red note.
	GroupPanel p_Config = new GroupPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel3 = new JPanel();

	GridBagLayout noteLayout = new GridBagLayout();

	JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
	FlowLayout flowLayout2 = new FlowLayout();
	FieldLabel l_triggerType = new FieldLabel();

	JPanel p_notValidNote = new JPanel();

	setLayout(gridBagLayout1);
	jPanel2.setOpaque(false);
	jPanel2.setLayout(new GridLayout());

	refreshEvery15CheckBox.setText(GlobalResources
		.getLocalString("BridgeTracerView.AutoRefresh"));
	p_Config.setTitle(GlobalResources
		.getLocalString("BridgeTracerView.ConfigPanelTitle"));

	l_triggerType.setText(GlobalResources
		.getLocalString("BridgeTracerView.TriggerType"));
	b_Config.setText(GlobalResources.getLocalString("BridgeTracerView.Configure"));
	p_Config.setOpaque(false);
	flowLayout1.setHgap(7);
	p_Data.setOpaque(false);
	p_Data.setTitle(GlobalResources
		.getLocalString("BridgeTracerView.DataPanelTitle"));
	b_refresh.setText(GlobalResources.getLocalString("BridgeTracerView.Refresh"));
	b_clear.setText(GlobalResources.getLocalString("BridgeTracerView.Reset"));
	l_notValidNote
		.setForeground(UIResources
			.getColorResource("ObjectArea.RedLabel.FG"));
	jPanel3.setOpaque(false);
	jPanel3.setLayout(flowLayout2);
	flowLayout2.setAlignment(FlowLayout.CENTER);
	flowLayout2.setVgap(0);
	scroll.setPreferredSize(new Dimension(452, 198));

	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel spans every remaining
	// column.
	this.add(p_Config, new GridBagConstraints(0, 0, 0, 1, 1, 0,
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));

	p_notValidNote.setLayout(noteLayout);
	p_notValidNote.setOpaque(false);
	p_notValidNote.add(l_notValidNote, new GridBagConstraints(0, 0, 2, 1,
		1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 100), 1,
		0));

	// Inside p_Config, row 0 holds the trigger type, and rows 1 and 2 hold the upper and lower
	// value pairs whose captions refreshFromModel rewrites; the Configure button sits at column 3,
	// row 3, anchored south-east.
	p_Config.add(l_up, new GridBagConstraints(0, 1, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			3, 19, 0, 0), 0, 0));
	p_Config.add(v_up, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			3, 5, 0, 0), 0, 0));

	p_Config.add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
			19, 0, 0), 0, 0));
	p_Config.add(v_filter, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
			5, 0, 0), 0, 0));
	p_Config.add(l_down, new GridBagConstraints(0, 2, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
			19, 0, 0), 0, 0));
	p_Config.add(v_down, new GridBagConstraints(1, 2, 1, 1, 1.0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
			5, 0, 0), 0, 0));

	// A gridheight of 0 is REMAINDER, so the note takes the last row.
	this.add(p_notValidNote, new GridBagConstraints(0, 3, 1, 0, 1.0, 0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(5, 0, 0, 0), 0, 0));

	p_Config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,
			0, 0, 3), 0, 0));

	this.add(p_Data, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		new Insets(5, 0, 0, 0), 0, 0));

	p_Data.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
		GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
		new Insets(5, 9, 6, 3), 0, 0));

	this.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1, 1,
		GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));

	jPanel3.add(b_refresh, null);
	jPanel3.add(b_clear, null);

	// The check box and jPanel3 both start at cell (0, 2); the NORTHWEST and NORTHEAST anchors
	// keep them on opposite sides.
	this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1,
		0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(3, 9, 0, 0), 0, 0));

	scroll.setViewportView(table);
	table.setBackground(UIResources
		.getColorResource("ObjectArea.EntityTable.BG"));
	table.getSelectionModel().setSelectionMode(
		ListSelectionModel.SINGLE_SELECTION);

    }

    /**
     * Runs the model's refreshTable through a ProcessWindow for the model's network element,
     * showing the editing message with this view as the last argument; the cast needs a
     * BridgeTracerModel.
     */
    private void refreshCounters() {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    public void run() {
		((BridgeTracerModel) model).refreshTable();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

    }

    /**
     * Same pattern as refreshCounters but calls deleteAll; Reset is wired to it only when the
     * permission check in initButtonsActions passes.
     */
    public void resetCounters() {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    public void run() {
		((BridgeTracerModel) model).deleteAll();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

    }

    /**
     * Stops automatic refreshes; the timer exists only after setModelObject has run once.
     */
    public void dispose() {
	timer.stop();
    }

    /**
     * Configure opens BridgeTracerDialogContent with that dialog's TL1 commands, and Refresh
     * always gets its action.
     */
    public void initButtonsActions() {
	b_Config.setDialogToInvoke(BridgeTracerDialogContent.class);
	b_Config.setTl1Commands(BridgeTracerDialogContent.getTl1Command());
	
	 Action refreshNow = new AbstractAction(GlobalResources
			.getLocalString("BridgeTracerView.Refresh")) {
		 
		public void actionPerformed(ActionEvent e) {
		    refreshCounters();
		}
	    };
	    
	    Action resetAction = new AbstractAction(GlobalResources
	            .getLocalString("BridgeTracerView.Reset")) {
	    	  public void actionPerformed(ActionEvent e) {
			    resetCounters();
			}
	        };


	        b_refresh.setAction(refreshNow);

	 // Reset gets its action only if the session may run the command built from the INIT verb with
	 // the TRIGGER and STAT modifiers; otherwise it only carries the not-permitted error key.
	 if (model.getSessionPrivilege().isTl1CommandPermitted(
		   Tl1CommandBuilder
		   .getCommand(CommandVerb.INIT, CommandModifier.TRIGGER,
			   CommandModifier.STAT)) == true) {
	       b_clear.setAction(resetAction);
	   } else {
	       b_clear.setErrorMessage("DynamicButton.ErrorMsg.CommandIsNotPermitted");
	   }
}
}

/*
 * Shows the ports of a PFU in a sortable table and lets the user switch their state, reset their
 * faults and refresh them, either on demand or from a timer. setModelObject fills the table
 * through setEntityTableData, which runs the model's refresh in a ProcessWindow and installs
 * retrieve logic that hands each renderer the whole PFULine entity. The column renderers then read
 * per-PFU values from that line and convert them to BoolOnOff text or status icons. The on/off
 * actions first check TL1 permission, then go through setPfuState and setStatus, which pause the
 * shared timer, stage the new state in the model, send it and reload the table.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PfuPortViewDialogModel;
import com.talnoTec.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog content whose model must be a PfuPortViewDialogModel, as getModelClass declares and every
 * model cast in this class assumes.
 */
public class PfuPortViewDialogContent extends DialogContent {

    /**
     * Number of PFU Port column index
     */
    private static final int PFU_PORT_ID_COLUMN_INDEX = 0;

    /**
     * Prefix for every column label key below, so each label reads as the table name, a dot and a
     * column name.
     */
    private static final String TABLE_NAME = "PfuPortViewTable";

    // labels
    private static final String PORT_COLUMN = TABLE_NAME + ".Port";

    private static final String STATUS_COLUMN = TABLE_NAME + ".PfuStatus";

    private static final String COMMANDS_COLUMN = TABLE_NAME + ".Commands";

    private static final String DIPSWITCHES_COLUMN = TABLE_NAME
	    + ".Dipswitches";

    private static final String OPERATIONAL_COLUMN = TABLE_NAME
	    + ".Operational";

    private static final String CURRENT_FLT_COLUMN = TABLE_NAME + ".Flt";

    private static final String LAST_FLT_COLUMN = TABLE_NAME + ".LastFlt";

    private static final String LAST_TIME_COLUMN = TABLE_NAME + ".LastTime";

    // column sizes
    private static final int PORT_COLUMN_SIZE = 65;

    private static final int STATUS_COLUMN_SIZE = 67;

    private static final int COMMANDS_COLUMN_SIZE = 85;

    private static final int DIPSWITCHES_COLUMN_SIZE = 91;

    private static final int OPERATIONAL_COLUMN_SIZE = 86;

    private static final int CURRENT_FLT_COLUMN_SIZE = 91;

    private static final int LAST_FLT_COLUMN_SIZE = 91;

    private static final int LAST_TIME_COLUMN_SIZE = 102;

    private static final String TURN_OFF = "0";

    private static final String TURN_ON = "1";

    /**
     * Drives the shared refresh timer: selecting it starts the timer and clearing it stops it,
     * through addRefresh15Listener.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

    /**
     * Period of the Swing refresh timer in milliseconds, so 60000 fires setEntityTableData once a
     * minute.
     */
    public static final int REFRESH_INTERVAL = 60000;

    /**
     * Created in createTimer during setModelObject, so it is null before a model is set; setStatus
     * and dispose check for null, but the checkbox listener does not.
     */
    private Timer timer;

    /**
     * Equals the sum of the eight column sizes: 65 + 67 + 85 + 91 + 86 + 91 + 91 + 102 = 678, so
     * the scroll pane fits the table exactly at its set widths.
     */
    private static final int MAX_TABLE_WIDTH = 678;

    // value comparators

    private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
	// Sorts by the text of the port, not by its number, so a port shown as "12" sorts before "3".
	// The comparators below compare text in the same way.
	public int compare(Object obj1, Object obj2) {
	    return ((PFULine) obj1).getPort().toString()
		    .compareTo(((PFULine) obj2).getPort().toString());
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    private static final Comparator<Object> PFU_COMPARATOR = new Comparator<Object>() {
	public int compare(Object obj1, Object obj2) {
	    return ((PFULine) obj1).getPfuStatus().toString()
		    .compareTo(((PFULine) obj2).getPfuStatus().toString());
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    private static final Comparator<Object> CURRENT_FLT_COMPARATOR = new Comparator<Object>() {

	public int compare(Object obj1, Object obj2) {
	    return ((PFULine) obj1).getFlt().toString()
		    .compareTo(((PFULine) obj2).getFlt().toString());
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    private static final Comparator<Object> LAST_FLT_COMPARATOR = new Comparator<Object>() {
	public int compare(Object obj1, Object obj2) {
	    return ((PFULine) obj1).getLastFlt().toString()
		    .compareTo(((PFULine) obj2).getLastFlt().toString());
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    private static final Comparator<Object> LAST_TIME_COMPARATOR = new Comparator<Object>() {

	public int compare(Object obj1, Object obj2) {
	    return ((PFULine) obj1).getLastTime().toString()
		    .compareTo(((PFULine) obj2).getLastTime().toString());
	}

	@Override
	public boolean equals(Object obj) {
	    return false;
	}
    };

    /**
     * Columns in display order. The renderers installed in the constructor are keyed by these
     * label keys. Operational, Commands and Dipswitches have no comparator, because their cells
     * hold a whole PFULine rather than a comparable value.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {

	    new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_COLUMN_SIZE,
		    PORT_COMPARATOR),

	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE,
		    PFU_COMPARATOR),

	    new EntityTable.ColumnDescriptor(OPERATIONAL_COLUMN,
		    OPERATIONAL_COLUMN_SIZE),

	    new EntityTable.ColumnDescriptor(COMMANDS_COLUMN,
		    COMMANDS_COLUMN_SIZE),

	    new EntityTable.ColumnDescriptor(DIPSWITCHES_COLUMN,
		    DIPSWITCHES_COLUMN_SIZE),

	    new EntityTable.ColumnDescriptor(CURRENT_FLT_COLUMN,
		    CURRENT_FLT_COLUMN_SIZE, CURRENT_FLT_COMPARATOR),

	    new EntityTable.ColumnDescriptor(LAST_FLT_COLUMN,
		    LAST_FLT_COLUMN_SIZE, LAST_FLT_COMPARATOR),

	    new EntityTable.ColumnDescriptor(LAST_TIME_COLUMN,
		    LAST_TIME_COLUMN_SIZE, LAST_TIME_COMPARATOR), };

    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();

    static {
	// Map the HashMap with icons
	icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
	// Maps each status letter returned by getPfuStatus to its alarm icon; a letter not in this map
	// yields a null icon, so the cell shows neither icon nor text.
	icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
	icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
	icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    private final EntityTable table = new EntityTable();

    /**
     * The trailing space makes these names differ from any plain label; setModelObject and
     * getFromModel find the on/off actions by comparing action names with these exact strings.
     */
    private static final String ACTION_PFU_ON = GlobalResources
	    .getLocalString("PfuPortViewDialogContent.Button.PFUStateOn")
	    + " ";

    private static final String ACTION_PFU_OFF = GlobalResources
	    .getLocalString("PfuPortViewDialogContent.Button.PFUStateOff")
	    + " ";

    private AbstractAction actionPfuStateOn = new AbstractAction(
	    ACTION_PFU_ON) {
	public void actionPerformed(ActionEvent evt) {
	    // The On action passes false, meaning "do not turn off", so setStatus stages TURN_ON; the
	    // Off action below passes true and stages TURN_OFF. Both are gated on the ED-PFU command
	    // from getTl1Command.
	    if (model.isTl1CommandPermmited(getTl1Command())) {
		setPfuState(false);
	    } else {
		MessageDialog
			.showErrorDialog(GlobalResources
				.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

	    }
	}
    };

    private AbstractAction actionPfuStateOff = new AbstractAction(
	    ACTION_PFU_OFF) {
	public void actionPerformed(ActionEvent evt) {
	    if (model.isTl1CommandPermmited(getTl1Command())) {
		setPfuState(true);
	    } else {
		MessageDialog
			.showErrorDialog(GlobalResources
				.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

	    }
	}
    };

    private AbstractAction actionReset = new AbstractAction(GlobalResources
	    .getLocalString("PfuPortViewDialogContent.Button.Reset")) {
	public void actionPerformed(ActionEvent evt) {
	    // Reset is gated on the INIT-FLT-PFU command, not on the ED-PFU command that the on/off
	    // actions check.
	    if (model
		    .isTl1CommandPermmited(Tl1CommandBuilder.getCommand(
			    CommandVerb.INIT, CommandModifier.FLT,
			    CommandModifier.PFU))) {
		init();
	    } else {
		MessageDialog
			.showErrorDialog(GlobalResources
				.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

	    }
	}
    };

    private AbstractAction actionRefresh = new AbstractAction(GlobalResources
	    .getLocalString("PfuPortViewDialogContent.Button.Refresh")) {
	public void actionPerformed(ActionEvent evt) {
	    // Reloads the table at once, whatever the state of the timer.
	    setEntityTableData();
	}
    };

    private AbstractAction actionClose = new AbstractAction(GlobalResources
	    .getLocalString("PfuPortViewDialogContent.Button.Close")) {
	public void actionPerformed(ActionEvent evt) {
	    controlDialog.dispose();
	}
    };

    /**
     * Each call builds a new array, but the array holds the same action fields, so enabling an
     * element of the result changes the shared action. The on/off actions appear only when the
     * element supports TL1 version 6.0 and up.
     */
    public Action[] getActions() {
	Action[] action = new Action[] { actionReset, actionRefresh,
		actionClose };
	// Ver 6.0 and up
	Action actionVer6[] = new Action[] { actionPfuStateOn,
		actionPfuStateOff, actionReset, actionRefresh, actionClose };
	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
	    return actionVer6;
	else
	    return action;
    }

    public PfuPortViewDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);

	// Columns must be set before jbInit places the table in the scroll pane and before the
	// renderers below are attached by label.
	table.setColumns(columns);

	try {
	    // A failure while building the layout is only printed, so the content is still created.
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// The last-time value is used as a localization key, so its displayed text comes from
	// GlobalResources; a null value shows an empty cell.
	table.setColumnRenderer(LAST_TIME_COLUMN,
		new DefaultTableCellRenderer() {
		    @Override
		    public void setValue(Object value) {
			if (value == null) {
			    setText("");
			} else {
			    setText(GlobalResources.getLocalString(value));
			}
		    }
		});

	// Each value here is a whole PFULine supplied by the PfuStatus retrieve logic. With
	// PFU_IN_P2MP the PFU number comes from the port; otherwise PFU 1 is used. A disabled PFU
	// shows the Disabled text, an enabled one with a null or empty status shows the Off text, and
	// any other status shows its icon.
	table.setColumnRenderer(this.STATUS_COLUMN,
		new DefaultTableCellRenderer() {
		    @Override
		    public void setValue(Object value) {

			if (value == null) {
			    setIcon(null);
			    setText("");
			    return;
			} else {

			    if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
				// In this version pfu status is a String
				// (R/G/O/Y/"") or ""
				PFULine pfuLine = ((PFULine) value);
				int number = pfuLine.getPort().getPfu();
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(number);
				if (pfu.isEnabled()) {
				    if (pfuLine.getPfuStatus(number) == null
					    || pfuLine.getPfuStatus(number)
						    .equals("")) {
					setIcon(null);
					setText(GlobalResources
						.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
				    } else {
					setText("");
					setIcon(icons.get(pfuLine
						.getPfuStatus(number)));
				    }
				} else {
				    setIcon(null);
				    setText(GlobalResources
					    .getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
				}

			    } else {
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(1);
				PFULine pfuLine = ((PFULine) value);

				if (pfu.isEnabled()) {
				    if (pfuLine.getPfuStatus() == null
					    || pfuLine.getPfuStatus().equals("")) {
					setIcon(null);
					setText(GlobalResources
						.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
				    } else {
					setText("");
					setIcon(icons.get(pfuLine
						.getPfuStatus()));
				    }
				} else {
				    setIcon(null);
				    setText(GlobalResources
					    .getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
				}
			    }
			}
		    }
		});

	// Converts the line's command value to BoolOnOff text for the PFU the line belongs to, or for
	// PFU 1 without P2MP support; a disabled PFU leaves the cell blank.
	table.setColumnRenderer(this.COMMANDS_COLUMN,
		new DefaultTableCellRenderer() {
		    @Override
		    public void setValue(Object value) {
			if (value == null) {
			    setText("");
			} else {
			    if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
				PFULine pfuLine = ((PFULine) value);
				int number = pfuLine.getPort().getPfu();
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(number);
				if (pfu.isEnabled()) {
				    setText(ParseUtil.valueOfEnum(
					    BoolOnOff.class,
					    pfuLine.getCommands(number))
					    .toString());
				} else {
				    setText("");
				}
			    } else {
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(1);
				PFULine pfuLine = ((PFULine) value);

				if (pfu.isEnabled()) {
				    setText(ParseUtil.valueOfEnum(
					    BoolOnOff.class,
					    pfuLine.getCommands(1)).toString());
				} else {
				    setText("");
				}
			    }

			}

		    }
		});

	// Same PFU selection as the commands column, but a null dipswitch value leaves the cell blank
	// rather than being converted.
	table.setColumnRenderer(this.DIPSWITCHES_COLUMN,
		new DefaultTableCellRenderer() {
		    @Override
		    public void setValue(Object value) {
			if (value == null) {
			    setText("");
			} else {
			    if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
				PFULine pfuLine = ((PFULine) value);
				int number = pfuLine.getPort().getPfu();
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(number);
				if (pfu.isEnabled()) {
				    String dipSwitch = pfuLine
					    .getDipswitches(number);
				    if (dipSwitch != null) {
					setText(ParseUtil
						.valueOfEnum(BoolOnOff.class,
							dipSwitch)
						.toString());
				    } else {
					setText("");
				    }
				} else {
				    setText("");
				}
			    } else {
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(1);
				PFULine pfuLine = ((PFULine) value);

				if (pfu.isEnabled()) {
				    String dipSwitch = pfuLine.getDipswitches(1);
				    if (dipSwitch != null) {
					setText(ParseUtil
						.valueOfEnum(BoolOnOff.class,
							dipSwitch)
						.toString());
				    } else {
					setText("");
				    }
				} else {
				    setText("");
				}
			    }

			}

		    }
		});

	table.setColumnRenderer(this.OPERATIONAL_COLUMN,
		new DefaultTableCellRenderer() {
		    @Override
		    public void setValue(Object value) {
			if (value == null) {
			    setText("");
			} else {

			    if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
				PFULine pfuLine = ((PFULine) value);
				int number = pfuLine.getPort().getPfu();
				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(number);
				if (pfu.isEnabled()) {
				    // A NumberFormatException here is printed and not rethrown, so this cell gets
				    // no new text during this render.
				    try {
					String operate = pfuLine
						.getOperational(number);
					if (operate != null) {
					    setText(ParseUtil
						    .valueOfEnum(BoolOnOff.class,
							    operate)
						    .toString());
					} else {
					    setText("");
					}
				    } catch (NumberFormatException e) {
					e.printStackTrace();
				    }
				} else {
				    setText("");
				}
			    } else {

				PFU pfu = ((PFULine) value).getMetaLightNE()
					.getPFU(1);
				PFULine pfuLine = ((PFULine) value);

				// On this path a null operational value leaves the cell blank.
				if (pfu.isEnabled()) {
				    String operate = pfuLine.getOperational(1);
				    setText(operate == null ? "" : ParseUtil.valueOfEnum(
					    BoolOnOff.class,
					    operate).toString());
				} else {
				    setText("");
				}
			    }
			}

		    }
		});
	// Several ports may be selected at once; setStatus applies the chosen state to every selected
	// row.
	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    private void jbInit() throws Exception {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	this.setLayout(gridBagLayout1);
	jScrollPane1.setViewportView(table);
	// Minimum, maximum and preferred sizes are all the same, so the table area keeps 678 by 250
	// pixels under the GridBagLayout.
	jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
	jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
	jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));
	this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 0, 0, 0), 0, 0));

	// Row 1 sits under the table with no vertical weight, so any extra height goes to the table.
	this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0,
		0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 5, 0, 0), 0, 0));
	refreshEvery15CheckBox.setText(GlobalResources
		.getLocalString("PfuPortViewDialogContent.RefreshEvery15sec"));
    }

    /**
     * Order matters here. The listener is added before the timer exists, and createTimer must run
     * before setSelected(true), because that call fires the SELECTED event whose handler calls
     * timer.start() without a null check.
     */
    public void setModelObject(DialogModel model) {
	super.setModelObject(model);

	table.setColumns(columns);
	this.setEntityTableData();
	addRefresh15Listener();
	createTimer();
	refreshEvery15CheckBox.setSelected(true);

	// Runs after pending events so the table's selection is settled. With no selection, only the
	// on/off actions are disabled; the reset, refresh and close actions keep their state.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		if (table.getSelectedEntities().length > 0) {
		    for (int i = 0; i < getActions().length; i++) {
			getActions()[i].setEnabled(true);
		    }
		} else {
		    for (int i = 0; i < getActions().length; i++) {
			if (ACTION_PFU_ON.equals(getActions()[i]
				.getValue(AbstractAction.NAME))
				|| ACTION_PFU_OFF.equals(getActions()[i]
					.getValue(AbstractAction.NAME)))
			    getActions()[i].setEnabled(false);
		    }

		}

	    }
	});
    }

    public void getFromModel() {
	// The selection listener is registered only for version 6.0 and up, where getActions includes
	// the on/off actions.
	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()){
	table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent evt) {
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;

			// A non-empty selection enables every action and repacks the dialog; an empty one
			// disables only the two actions whose names match ACTION_PFU_ON or ACTION_PFU_OFF.
			if (table.getSelectedEntities().length > 0) {
			    for (int i = 0; i < getActions().length; i++) {
				if (!ACTION_PFU_ON
					.equals(getActions()[i]
						.getValue(AbstractAction.NAME))
					&& !ACTION_PFU_OFF
						.equals(getActions()[i]
							.getValue(AbstractAction.NAME))) {
				    getActions()[i].setEnabled(true);
				}

				else {
				    getActions()[i].setEnabled(true);
				}

			    }

			    packControlDialog();
			} else {
			    for (int i = 0; i < getActions().length; i++) {
				if (ACTION_PFU_ON
					.equals(getActions()[i]
						.getValue(AbstractAction.NAME))
					|| ACTION_PFU_OFF
						.equals(getActions()[i]
							.getValue(AbstractAction.NAME)))
				    getActions()[i].setEnabled(false);

			    }

			}

		    }

		});
	    }
	});
	}
    }

    public Class<? extends DialogModel> getModelClass() {
	return PfuPortViewDialogModel.class;
    }

    public boolean performEdit() {
	return model.performEdit();
    }

    /**
     * The model's init runs inside a ProcessWindow tied to the network element; the table is then
     * reloaded so the reset faults show.
     */
    private void init() {
	ProcessWindow processWindow = new ProcessWindow(model
		.getMetaLightNE().getPair().getNetworkElement());

	processWindow.start(new Runnable() {
	    public void run() {
		((PfuPortViewDialogModel) model).init();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	setEntityTableData();
    }

    /**
     * Disposes this content.
     */
    public void destroy() {
	// Stops the refresh timer through dispose.
	dispose();
    }

    /**
     * Runs inside a ProcessWindow. A timeout stops the window and shows the error later on the
     * event thread, so the dialog is not called from the worker.
     */
    public void setEntityTableData() {

	ProcessWindow processWindow = new ProcessWindow(model
		.getMetaLightNE().getPair().getNetworkElement());

	processWindow.start(new Runnable() {
	    public void run() {
		try {
		    if (model.isSupported(SupportItem.PFU_IN_P2MP)) {

			// The PFU number is the second dash-separated field of the aid text; for example, a
			// text of "A-2" gives "2" and then refresh(2). Without P2MP support, PFU 1 is always
			// refreshed.
			CAid aid = ((PfuPortViewDialogModel) model).getAid();
			String str_aid = aid.toString();
			String[] splitPFU = str_aid.split("-");
			String pfuNumber = splitPFU[1];
			int number = new Integer(pfuNumber).intValue();
			((PfuPortViewDialogModel) model).refresh(number);
			table
				.setEntityTableData(((PfuPortViewDialogModel) model)
					.getEntityTableData());
		    } else {
			((PfuPortViewDialogModel) model).refresh(1);
			table
				.setEntityTableData(((PfuPortViewDialogModel) model)
					.getEntityTableData());
		    }

		    // These retrieve logics return the entity itself, not a property, because the status,
		    // commands, dipswitch and operational renderers cast their value to PFULine. A null
		    // entity stays null, which the renderers show as an empty cell.
		    table.getEntityTableData().setRetrieveLogic("PfuStatus",
			    new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
				    if (ent == null) {
					return null;
				    } else {
					return ent;
				    }
				}
			    });
		    table.getEntityTableData().setRetrieveLogic("Commands",
			    new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
				    if (ent == null) {
					return null;
				    } else {
					return ent;
				    }
				}
			    });

		    table.getEntityTableData().setRetrieveLogic("Dipswitches",
			    new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
				    if (ent == null) {
					return null;
				    } else {
					return ent;
				    }
				}
			    });

		    table.getEntityTableData().setRetrieveLogic("Operational",
			    new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
				    if (ent == null) {
					return null;
				    } else {
					return ent;
				    }
				}
			    });
		} catch (TimeoutException ex) {
		    processWindow.stop();
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    MessageDialog
				    .showErrorDialog(
					    GlobalResources.getComTopFrame(),
					    GlobalResources
						    .getLocalString("ControlDialog.Error.Timeout"));
			}
		    });
		}
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this,
		6000);
    }

    /**
     * Nothing is done unless a row is selected. When the model reports a remote-control dipswitch
     * of 1, the change is applied at once; otherwise the user must confirm a warning first, and a
     * false result from the dialog cancels it.
     */
    private void setPfuState(boolean turnOff) {
	PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;

	if (table.getSelectedRow() == -1)
	    return;

	if (thisModel.getRemoteControlDipswitch() != null
		&& thisModel.getRemoteControlDipswitch().intValue() == 1) {
	    setStatus(turnOff);
	} else {
	    if (MessageDialog
		    .showWarningDialog(
			    this,
			    GlobalResources
				    .getLocalString("PfuPortViewDialogContent.Warning"))) {
		setStatus(turnOff);
	    }
	}
    }

    /**
     * The timer is stopped first so no periodic refresh runs while the new states are staged and
     * sent. It is restarted at the end only if the checkbox is still selected.
     */
    private void setStatus(boolean turnOff) {
	final PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;
	int[] selectedRows = table.getSelectedRows();
	boolean errMsg = false;
	boolean needToSend = false;
	try {
	    if (timer != null) {
		timer.stop();
	    }
	} catch (RuntimeException e1) {
	    e1.printStackTrace();
	}

	for (int i = 0; i < selectedRows.length; i++) {
	    // Column 0 holds the port aid; its second index is the port number that the model methods
	    // take.
	    PFUPortAid pfuPortId = (PFUPortAid) table.getValueAt(
		    selectedRows[i], PFU_PORT_ID_COLUMN_INDEX);

	    if (pfuPortId != null) {
		int port = pfuPortId.getIndexes()[1];
		thisModel.getDipswitches(port);
		String command = thisModel.getCommands(port);
		// Only ports whose current command differs from the target are staged. For example,
		// turning off two ports with commands "1" and "0" stages "0" for the first only.
		// needToSend records whether any port was staged.
		if (turnOff) {
		    if (!command.equals(TURN_OFF)) {
			needToSend = true;
			thisModel.setPfuStatus(port, TURN_OFF);
		    }

		} else {
		    if (!command.equals(TURN_ON)) {
			needToSend = true;
			thisModel.setPfuStatus(port, TURN_ON);
		    }
		}

	    }

	}

	if (errMsg) {
	    MessageDialog
		    .showErrorDialog(
			    GlobalResources.getComTopFrame(),
			    GlobalResources
				    .getLocalString("PfuPortViewDialogContent.Error.Status"));
	} else if (needToSend) {
	    ProcessWindow processWindow = new ProcessWindow(model
		    .getMetaLightNE().getPair().getNetworkElement());
	    processWindow.start(new Runnable() {
		public void run() {
		    try {
			thisModel.sendCommandPFUPortStatus();
		    } catch (TimeoutException ex) {
			processWindow.stop();
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				MessageDialog
					.showErrorDialog(
						GlobalResources
							.getComTopFrame(),
						GlobalResources
							.getLocalString("ControlDialog.Error.Timeout"));
			    }
			});
		    }

		}
	    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
		    this);
	}
	// The table is reloaded whether or not anything was sent, so the shown state comes from the
	// model.
	setEntityTableData();
	try {
	    if (timer != null && refreshEvery15CheckBox.isSelected()) {
		timer.start();
	    }
	} catch (RuntimeException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Combo box of BoolOnOff values, also used as a cell renderer. It finds the MLP whose aid
     * matches the row's line and derives ON or OFF from that MLP's PFU port text.
     */
    private class StateBox extends DialogComboBox implements TableCellRenderer {
	private StateBox() {
	    super(BoolOnOff.class);
	}

	public Component getTableCellRendererComponent(JTable jTable,
		Object value, boolean selected, boolean hasFocus, int row,
		int column) {

	    if (value == null) {
		setSelectedItem(BoolOnOff.OFF);
	    } else {
		RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
		 SRULine line = (SRULine) value;  
		if( line.getAid() != null ) {
		    MLP[] mlps = thisModel.getAssignedMlps();
		    for (int i = 0; i < mlps.length; i++) {
			if (mlps[i].getAid().equals(line.getAid())) {
			    try{
				String st_pfu = mlps[i].getPFUPort();
				// "NONE", in any case, means the MLP has no PFU port, so the box shows OFF.
				if(st_pfu.equalsIgnoreCase("NONE")){
				    setSelectedItem(BoolOnOff.OFF);
				}else{
				    // The port text is split on dashes: field 1 is the PFU number and field 2 the
				    // port. For example, "P-2-5" reads PFU 2, port 5.
				    String[] splitPFU = st_pfu.split("-");
				    String pfuNumber = splitPFU[1];
				    String pfuPort = splitPFU[2]; 
				    int number = new Integer(pfuNumber).intValue();
				    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
					if(pfu != null){
					    if(pfu.isEnabled()){
						// A dipswitch status of "1" shows ON and any other status shows OFF. This
						// is checked only when the remote-control dipswitch is 1; otherwise the
						// box keeps the item it showed last.
						if(thisModel.getRemoteControlDipswitch(pfuNumber) != null 
							&& thisModel.getRemoteControlDipswitch(pfuNumber) == 1){
						    String status = thisModel.getDipswitches(pfuNumber,pfuPort);
						    if (status.equals("1")) {
							setSelectedItem(BoolOnOff.ON);
						    } else {
							setSelectedItem(BoolOnOff.OFF);
						    }
						}
					    }else {
						setSelectedItem(BoolOnOff.OFF);
					    }
					}
				}
			    }catch(  StringIndexOutOfBoundsException e  )
			    {
				setSelectedItem(BoolOnOff.OFF);
			    }
			}
		    }
		}   
	    }
	    return this;
	}

    }

    /**
     * Cell editor that shows a StateBox; the edited value is the box's selected item, and editing
     * ends when the box loses focus.
     */
    private final class PfuStateToCellEditor extends AbstractCellEditor
	    implements TableCellEditor, FocusListener {

	private final StateBox editorField;

	public PfuStateToCellEditor() {
	    editorField = new StateBox();
	    editorField.addFocusListener(this);

	    // Any selection in the box reloads the whole table from the model.
	    editorField.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    setEntityTableData();
		}
	    });

	}

	public Object getCellEditorValue() {
	    return editorField.getSelectedItem();
	}

	public Component getTableCellEditorComponent(JTable jTable,
		Object value, boolean selected, int row, int column) {

	    setCellEditorValue(value);

	    return editorField;
	}

	private void setCellEditorValue(Object value) {
	    editorField.getSelectedItem();
	}

	/**
	 * A mouse event starts editing once its click count is at least 1, so a single click is
	 * enough; other events always start editing.
	 */
	public boolean isCellEditable(EventObject evt) {
	    if (evt instanceof MouseEvent)
		return ((MouseEvent) evt).getClickCount() >= 1;
	    return true;
	}

	public void focusGained(FocusEvent focusEvent) {
	}

	public void focusLost(FocusEvent focusEvent) {
	    stopCellEditing();
	}
    }

    private void createTimer() {
	// A Swing timer, so setEntityTableData is called on the event thread every REFRESH_INTERVAL
	// milliseconds until the timer is stopped.
	timer = new Timer(REFRESH_INTERVAL, new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setEntityTableData();
	    }
	});
    }

    /**
     * The handler uses the timer field directly, so the timer must already exist before the
     * checkbox changes state; setModelObject keeps this order.
     */
    private void addRefresh15Listener() {
	refreshEvery15CheckBox.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
		    timer.start();
		} else {
		    timer.stop();
		}
	    }
	});
    }

    /**
     * Only the timer is stopped here; after that the table is reloaded only by explicit actions.
     */
    public void dispose() {
	if (timer != null) {
	    timer.stop();
	}
    }

    /**
     * Return cmd TL1 for Dialog Commander
     */
    public String[] getTl1OperationConmmands() {
	return new String[] { getTl1Command() };
    }

    /**
     * Return cmd TL1 for Dialog Commander
     */
    public static String getTl1Command() {
	// ED-PFU is the command that the on/off actions check permission for, and the only entry
	// returned by getTl1OperationConmmands.
	return Tl1CommandBuilder.getCommand(CommandVerb.ED,
		CommandModifier.PFU);
    }

}

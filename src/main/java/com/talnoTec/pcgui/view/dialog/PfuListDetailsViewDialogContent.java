/*
 * Lists every PFU of a network element in an EntityTable, one row each, with power A and B,
 * reference voltage, temperature, fan speed and description. The constructor sets fixed-width
 * columns, lays out a scroll pane sized to the sum of those widths and installs renderers that add
 * a localized unit. setModelObject and the Refresh action both call setEntityTableData. That
 * method, inside a ProcessWindow, refreshes the network element's data and then loads the rows
 * from the model. getFromModel does nothing, because data reaches the table only through
 * setEntityTableData.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PfuListDetailsViewDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PfuListDetailsViewDialogContent extends DialogContent {

	// Container
	private final EntityTable	table					= new EntityTable();

	// Resources to table
    private static final String TABLE_NAME = "PfuDetailsViewTable"; //$NON-NLS-1$
    /**
     * Column keys are the table name plus a suffix, for example "PfuDetailsViewTable.Aid". The
     * same keys pick the column in setColumnRenderer.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid"; //$NON-NLS-1$
    private static final String POWERA_COLUMN = TABLE_NAME + ".PowerA"; //$NON-NLS-1$
    private static final String POWERB_COLUMN = TABLE_NAME + ".PowerB"; //$NON-NLS-1$
    private static final String VOLTAGE_COLUMN = TABLE_NAME + ".ReferenceVoltage"; //$NON-NLS-1$
    private static final String TEMPERATURE_COLUMN = TABLE_NAME + ".Temperature"; //$NON-NLS-1$
    private static final String SPEED_COLUMN = TABLE_NAME + ".FanSpeed"; //$NON-NLS-1$
    private static final String FLT_COLUMN = TABLE_NAME + ".Description"; //$NON-NLS-1$

    // Column size for each column
    private static final int AID_COLUMN_SIZE = 48;
    /**
     * Each width goes to its ColumnDescriptor, and all of them add up to MAX_TABLE_WIDTH.
     */
    private static final int POWERA_COLUMN_SIZE = 85;
    private static final int POWERB_COLUMN_SIZE = 87;
    private static final int VOLTAGE_COLUMN_SIZE = 119;
    private static final int TEMPERATURE_COLUMN_SIZE = 89;
    private static final int SPEED_COLUMN_SIZE = 90;
    private static final int FLT_COLUMN_SIZE = 113;
    /**
     * 48+85+87+119+89+90+113 = 631, used below as the fixed width of the scroll pane.
     */
    private static final int MAX_TABLE_WIDTH = AID_COLUMN_SIZE+POWERA_COLUMN_SIZE+POWERB_COLUMN_SIZE+VOLTAGE_COLUMN_SIZE+TEMPERATURE_COLUMN_SIZE+SPEED_COLUMN_SIZE+FLT_COLUMN_SIZE;

    // Column Descriptor
    private static final EntityTable.ColumnDescriptor[]	columns					= {
            new EntityTable.ColumnDescriptor(AID_COLUMN,AID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(POWERA_COLUMN,POWERA_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(POWERB_COLUMN,POWERB_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(VOLTAGE_COLUMN,VOLTAGE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(TEMPERATURE_COLUMN,TEMPERATURE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SPEED_COLUMN,SPEED_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(FLT_COLUMN,FLT_COLUMN_SIZE),
    };

	/**
	 * Formats an Integer with the default locale's number style; in a locale that groups thousands
	 * with commas, 3200 becomes "3,200".
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}"); //$NON-NLS-1$

	/**
	 * @param newControlDialog
	 */
	public PfuListDetailsViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// The columns are set before layout and again in setModelObject, so each new model starts
		// from the same column set.
		table.setColumns(columns);
		// Rows cannot be selected.
		table.setRowSelectionAllowed(false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The three voltage renderers work the same way: null shows as empty, and any other value
		// shows as its toString, a space and the localized Volt text, so 48 becomes "48 " followed
		// by that text.
		table.setColumnRenderer(POWERA_COLUMN, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else
					setText(value + " " +
							GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
			}
		});
        table.setColumnRenderer(POWERB_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null)
                    setText("");
                else
                    setText(value + " " +
                            GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
            }
        });
        table.setColumnRenderer(VOLTAGE_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null)
                    setText("");
                else
                    setText(value + " " +
                            GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
            }
        });
		// Same rule as the voltage columns, but with the localized Celsius unit.
		table.setColumnRenderer(TEMPERATURE_COLUMN, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else
					setText(value + " " +
							GlobalResources.getLocalString("PfuDetailsViewDialogContent.Celsius"));
			}
		});
		// Only Integer values go through integerFormat for digit grouping; any other non-null
		// value uses toString. Either way, a space and the localized Rpm unit follow.
		table.setColumnRenderer(SPEED_COLUMN, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else if (value instanceof Integer) {
					setText(integerFormat.format(new Object[] {
							value
					}) + " " +
							GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm"));
				} else
					setText(value + " " +
							GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm"));
			}
		});
		// Description cells are cast to String, so this column expects String values or null.
		table.setColumnRenderer(FLT_COLUMN, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else
					setText((String) value);
			}
		});
	}

	/**
	 * Setup the given parts of the GUI
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Panel Layouts
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);

		jScrollPane1.setViewportView(table);
		// Minimum and preferred size are both 631 by 250.
		jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
		jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
		jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));

		// Weights of 1.0 with BOTH fill let the scroll pane take any extra space this content is
		// given.
		this.add(
				jScrollPane1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Connect new data to the table
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#setModelObject(com.talnoTec.pcgui.model.DialogModel)
	 */
	@Override
	public void setModelObject(DialogModel model) {
		// The base class runs first, then the columns are reset and the rows reloaded for the new
		// model.
		super.setModelObject(model);

		table.setColumns(columns);
		setEntityTableData();
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
		// do nothing
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass() {
		// Matches the cast used in setEntityTableData.
		return PfuListDetailsViewDialogModel.class;
	}

	/**
	 * simply operate the delegated performEdit()
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		// Editing is left entirely to the model.
		return model.performEdit();
	}

	/**
	 * Refresh reloads the rows through setEntityTableData, unlike the details dialog, which
	 * refreshes its model directly. Close disposes the owning dialog.
	 */
	@Override
	public Action[] getActions() {
		return new Action[] {
				new AbstractAction(GlobalResources
						.getLocalString("PfuDetailsViewDialogContent.Button.Refresh")) {
					public void actionPerformed(ActionEvent evt) {
						setEntityTableData();
					}
				},
				new AbstractAction(GlobalResources
						.getLocalString("PfuDetailsViewDialogContent.Button.Close")) {
					public void actionPerformed(ActionEvent evt) {
						controlDialog.dispose();
					}
				}
		};
	}

	public void destroy() {

	}

	/**
	 * reloads the tabular data
	 */
	public void setEntityTableData() {
		// Each reload builds a new ProcessWindow for the network element of the model's pair. The
		// work itself is done in the Runnable passed to start.
		ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair()
						.getNetworkElement());

		processWindow.start(new Runnable() {
			public void run() {
				try {
					// PFU indices run from 1 to count inclusive, and the loop stops at the first
					// enabled PFU. With a count of 0, enabled stays false.
					boolean enabled = false;
					int count = model.getMetaLightNE().getPFUCount();
					for (int i = 1; i <= count; i++) {
						if (model.getMetaLightNE().getPFU(i).isEnabled()) {
							enabled = true;
							break;
						}
					}

					// PFUs are refreshed only when at least one is enabled. The EQPT alarmed
					// entities are refreshed in both cases, but with a different second argument.
					if (enabled) {
						model.getMetaLightNE().refreshPFUs(false);
						model.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT, true, false);
					} else {
						model.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT, false, false);
					}
					// The rows are read from the model only after the refresh calls above, so the
					// table shows the refreshed data.
					table.setEntityTableData(
							((PfuListDetailsViewDialogModel) model).getEntityTableData());
				} catch (TimeoutException e) {
					// On timeout the process window is stopped and the table is left unchanged.
					// The error dialog is queued with invokeLater so that it is shown on the event
					// dispatch thread.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(
									GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout")); //$NON-NLS-1$
						}
					});
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this); //$NON-NLS-1$
	}
}

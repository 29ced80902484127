/*
 * Shows a read-only table of per-band values for a DMT line, with an AID column, a band ID column
 * and three columns shown in dB. The constructor builds the layout, then sets the columns, the dB
 * renderers and the default sort on the band ID column. Setting a non-null model calls
 * setEntityTableData, which asks the model for the rows while a ProcessWindow is shown. A
 * TimeoutException stops that window and posts an error dialog. The single action closes the
 * dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.MLPDMTBandId;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTBandDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 *
 * DMTBandDetailsDialogContent is the content panel for DMTBandDetailsDialog
 *
 */
public class DMTBandDetailsDialogContent extends DialogContent {

	/**
	 * Entity table internal name.
	 */
	private static final String TABLE_NAME = "DMTBandTable";

	/**
	 * MLP's AID column internal name.
	 */
	private static final String MLP_AID_COLUMN = TABLE_NAME + ".MLPAid";

	/**
	 * BandId column internal name.
	 */
	private static final String BANDID_COLUMN = TABLE_NAME + ".BandID";

	/**
	 * LNATTN column internal name.
	 */
	private static final String LNATTN_COLUMN = TABLE_NAME + ".BandLineAtten";

	/**
	 * SIGATTN column internal name.
	 */
	private static final String SIGATTN_COLUMN = TABLE_NAME + ".BandSignalAtten";

	/**
	 * SNRM column internal name.
	 */
	private static final String SNRM_COLUMN = TABLE_NAME + ".BandSnrMargin";

	/**
	 * MLPDMTBandId comparator, used by BANDID column
	 */
	private static final Comparator<Object> BANDID_COMPARATOR = new Comparator<Object>() {
		// Orders band IDs by the text of getBandID(), ignoring case, so "b2" and "B2" compare
		// equal; if either argument is null it returns 1 without comparing.
		public int compare(Object o1, Object o2) {
			if (o1 == null || o2 == null || (MLPDMTBandId) o1 == null || (MLPDMTBandId) o2 == null) {
				return 1;
			}
			return (((MLPDMTBandId) o1).getBandID().toString()
					.compareToIgnoreCase(((MLPDMTBandId) o2).getBandID().toString()));
		}

		// Returns false for every argument, including this comparator itself.
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * The table columns
	 */
	private static final EntityTable.ColumnDescriptor[] columns = { //
			new EntityTable.ColumnDescriptor(MLP_AID_COLUMN, 63), //
			new EntityTable.ColumnDescriptor(BANDID_COLUMN, 87, BANDID_COMPARATOR), //
			new EntityTable.ColumnDescriptor(LNATTN_COLUMN, 91), //
			new EntityTable.ColumnDescriptor(SIGATTN_COLUMN, 85), //
			new EntityTable.ColumnDescriptor(SNRM_COLUMN, 73), };

	/**
	 * The one table in this panel; the constructor configures it after jbInit has placed it in the
	 * scroll pane.
	 */
	private EntityTable table = new EntityTable();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The scroll pane comes from EntityTable's factory method, and jbInit puts the table in its
	 * viewport.
	 */
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Creates new panel
	 * 
	 * @param newControlDialog
	 */
	public DMTBandDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Rows cannot be selected, so the table works only as a display.
		table.setRowSelectionAllowed(false);

		// A failure in jbInit is printed and construction goes on, so the columns, renderers and
		// sort below are still applied to the table.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		table.setColumns(columns);

		// Each dB column gets its own DecimalValueRenderer built with the same unit and arguments.
		table.setColumnRenderer(LNATTN_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 1));
		table.setColumnRenderer(SIGATTN_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 1));
		table.setColumnRenderer(SNRM_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 1));

		// Sorting by band ID uses BANDID_COMPARATOR, which the band ID column descriptor carries.
		table.setDefaultSortingColumn(BANDID_COLUMN);
	}

	private void jbInit() throws Exception {
		this.setLayout(this.gridBagLayout1);
		this.jScrollPane1.setViewportView(this.table);
		this.table.setAutoscrolls(false);
		this.setPreferredSize(new Dimension(750, 200));
		// The scroll pane is the only child and has weights 1.0 and fill BOTH, so the table takes
		// all the space the dialog gives it.
		this.add(this.jScrollPane1,
				new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#setModelObject(DialogModel)
	 */
	public void setModelObject(DialogModel model) {
		// The superclass call comes first so that this.model is set before setEntityTableData
		// reads it; a null model loads nothing.
		super.setModelObject(model);
		if (model == null) {
			return;
		}
		setEntityTableData();
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
		// The table is filled from setModelObject, so this method only casts the model and reads
		// nothing back.
		DMTBandDetailsDialogModel thisModel = (DMTBandDetailsDialogModel) this.model;
		if (thisModel == null) {
			return;
		}
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass() {
		return DMTBandDetailsDialogModel.class;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		// Delegates the edit to the model and returns its result.
		return this.model.performEdit();
	}

	public Action[] getActions() {
		Action[] actions = new Action[1];

		// The button text uses LineViewDialogContent's resource key, and pressing it disposes the
		// owning dialog.
		actions[0] = new AbstractAction(
				GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {

			public void actionPerformed(ActionEvent evt) {
				controlDialog.dispose();
			}
		};
		return actions;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#destroy()
	 */
	public void destroy() {
	}

	public void setEntityTableData() {
		// The ProcessWindow is built for the network element of the model's MetaLight NE pair;
		// start runs the loader with the localized "preparing" message and this panel.
		final ProcessWindow processWindow = new ProcessWindow(
				this.model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.setEntityTableData(
							((DMTBandDetailsDialogModel) model).getEntityTableData());
				}

				catch (TimeoutException ex) {
					// The process window is stopped before the error is shown; the dialog is
					// posted with invokeLater so that it opens on the Swing event thread.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				}

			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	}
}

/*
 * Shows a two-column grid with a bold header row and then one row per subcarrier count reported by
 * the model. The constructor only installs the grid bag layout; rows appear when getFromModel runs
 * createTablePanel. Each label of a row is kept in one of two lists, which getFromModel clears
 * with the panel so that a repeated call leaves only the new rows.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTCurrentPSDMaskDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class DMTCurrentPSDMaskDialogContent extends DialogContent {

	/**
	 * Index and value labels of the rows now shown, in row order; getFromModel empties both before
	 * rebuilding.
	 */
	private final List<DialogPlainLabel> listLblIndex = new ArrayList<DialogPlainLabel>();
	private final List<DialogPlainLabel> listLblValue = new ArrayList<DialogPlainLabel>();

	public DMTCurrentPSDMaskDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Only the layout is set here, because the rows depend on the model, which is not yet
		// known when the constructor runs.
		this.setLayout(new GridBagLayout());

	}

	private void createTablePanel() {
		// This local casts the stored model to its expected type and shadows the inherited field.
		DMTCurrentPSDMaskDialogModel model = (DMTCurrentPSDMaskDialogModel) this.model;

		DialogBoldLabel lblIndex = new DialogBoldLabel();
		DialogBoldLabel lblValue = new DialogBoldLabel();
		lblIndex.setText(GlobalResources.getLocalString("DMTCurrentPSDMaskDialogContent.Label.Index"));
		lblValue.setText(GlobalResources.getLocalString("DMTCurrentPSDMaskDialogContent.Label.Value"));

		Insets insetsInd = new Insets(5, 50, 0, 0);
		Insets insetsVal = new Insets(5, 30, 0, 50);

		// A count of zero or less leaves only the header row.
		int subCarriersCount = model.getSubCarriesCount();

		int row = 0;
		this.add(lblIndex, new GridBagConstraints(0, row, 1, 1, 0.0d, 0d, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 45, 5, 0), 0, 0));
		this.add(lblValue, new GridBagConstraints(1, row, 1, 1, 0d, 0d, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 30, 5, 50), 0, 0));
		row++;

		// Data rows start below the header: for i = 0 the labels read "breakpoint 1" and "value 1"
		// and go to grid row 1.
		for (int i = 0; i < subCarriersCount; i++) {
			final DialogPlainLabel lblIndexVal = new DialogPlainLabel();
			lblIndexVal.setText("breakpoint " + (i + 1));
			this.listLblIndex.add(lblIndexVal);

			final DialogPlainLabel lblValueVal = new DialogPlainLabel();
			this.listLblValue.add(lblValueVal);
			lblValueVal.setText("value " + (i + 1));

			// Index labels use 50 pixels of left inset and value labels 30 on the left and 50 on
			// the right, close to the header insets of 45 and 30/50.
			this.add(lblIndexVal, new GridBagConstraints(0, i + row, 1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetsInd, 0, 0));
			this.add(lblValueVal, new GridBagConstraints(1, i + row, 1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetsVal, 0, 0));
		}

	}

	public void getFromModel() {
		// Each call builds the rows anew, in place of those of an earlier call.
		this.removeAll();
		this.listLblIndex.clear();
		this.listLblValue.clear();
		createTablePanel();
	}

	public Class<? extends DialogModel> getModelClass() {
		return DMTCurrentPSDMaskDialogModel.class;
	}

	public String getTitle() {
		return GlobalResources.getLocalString("DMTCurrentPSDMaskDialogContent.Title");
	}

}

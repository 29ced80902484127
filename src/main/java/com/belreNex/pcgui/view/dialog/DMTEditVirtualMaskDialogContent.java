/*
 * Builds the body of a dialog for editing a PSD mask as a grid of index and value text fields. The
 * constructor reads the arguments to fix the direction, and jbInit sizes the component and adds an
 * empty grid panel. getFromModel later fills that panel from the model, so the model must already
 * be set. getTitle uses the direction to format a localized title, and performEdit passes straight
 * to the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTEditVirtualMaskDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The body of Edit PSD Mask dialog. The only difference between US an DS is
 * different text label
 * 
 */
public class DMTEditVirtualMaskDialogContent extends DialogContent {
	/**
	 * The panel which holds all the masks items (index and values)
	 */
	private JPanel tablePanel = new JPanel();
	/**
	 * Kept in step with listTxtValue: position i in both lists holds the index and value fields
	 * shown on grid row i + 1.
	 */
	private List<DialogTextField> listTxtIndex = new ArrayList<DialogTextField>();
	private List<DialogTextField> listTxtValue = new ArrayList<DialogTextField>();

	final DialogBoldLabel lblIndex = new DialogBoldLabel();

	final DialogBoldLabel lblValue = new DialogBoldLabel();

	/**
	 * Set once in the constructor and read only by getTitle.
	 */
	private final boolean isUpstream;
	
	/**
	 * Constructor.
	 * 
	 * @param newControlDialog
	 *            the control dialog
	 * @param args
	 *            dialog arguments; "upstream" as the first one selects the upstream mask
	 */
	public DMTEditVirtualMaskDialogContent(ControlDialog newControlDialog,
			String[] args) {
		super(newControlDialog);
		// Null or empty arguments, or a first argument other than "upstream" (in any letter case),
		// leave the dialog in downstream mode.
		if (args != null && args.length > 0
				&& args[0].equalsIgnoreCase("upstream")) {
			isUpstream = true;
		} else {
			isUpstream = false;
		}
		// Layout failures are printed and swallowed, so the dialog is still created, possibly with
		// an incomplete layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DMTEditVirtualMaskDialogModel.class;
	}

	private void jbInit() throws Exception {
		this.setPreferredSize(new Dimension(265, 380));
		lblIndex.setText(GlobalResources
				.getLocalString("DMTEditVirtualMaskDialog.Label.Index"));
		lblValue.setText(GlobalResources
				.getLocalString("DMTEditVirtualMaskDialog.Label.Value"));

		tablePanel.setOpaque(false);
		tablePanel.setLayout(new GridBagLayout());

		this.setLayout(new GridBagLayout());

		this.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						5, 5, 2, 5), 0, 0));
	}

	@Override
	public void getFromModel() {
		// The cast relies on the model being the class that getModelClass returns.
		DMTEditVirtualMaskDialogModel model = (DMTEditVirtualMaskDialogModel) this.model;

		final Insets insets1 = new Insets(1, 3, 0, 0);
		final Insets insets2 = new Insets(1, 30, 0, 3);

		int row = 0;

		// Row 0 holds the two header labels, so the text field pairs start at row 1.
		tablePanel.add(lblIndex, new GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 3, 5, 0), 0, 0));
		// The header and the value fields use weightx 1.0, so column 1 takes any extra width.
		tablePanel.add(lblValue, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 30, 5, 3), 0, 0));
		row++;
		// The loop runs from 1 to the count inclusive, so a count of 3 adds grid rows 1 to 3. A
		// count of zero or less leaves only the header.
		for (int i = 1; i <= model.getMaskValuesCount(); i++) {
			final DialogTextField txtIndex = new DialogTextField();
			txtIndex.setDocument(new IntegerDocument(4));
			listTxtIndex.add(txtIndex);

			final DialogTextField txtValue = new DialogTextField();
			txtValue.setDocument(new IntegerDocument(4));
			listTxtValue.add(txtValue);

			tablePanel.add(txtIndex, new GridBagConstraints(0, row, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					insets1, 0, 0));
			tablePanel.add(txtValue, new GridBagConstraints(1, row, 1, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					insets2, 0, 0));
			row++;
		}
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public String getTitle() {
		// The format receives 1 for upstream and 0 for downstream as its first argument.
		return MessageFormat.format(
				GlobalResources
						.getLocalString("DMTEditVirtualMaskDialog.TitleFormat"),
				isUpstream ? 1 : 0);
	}
}

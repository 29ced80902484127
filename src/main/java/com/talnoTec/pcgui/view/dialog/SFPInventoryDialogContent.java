/*
 * Shows read-only inventory details of an SFP in a two-column grid of bold captions and plain
 * value labels. The constructor builds the grid through jbInit, which hides the OK button and
 * relabels Cancel so the dialog can only be closed; all value labels start empty. getFromModel
 * then casts the shared model field to SFPInventoryDialogModel, the class reported by
 * getModelClass. It fills each value label whose model field is not null, localizing distance,
 * type and speed, and mapping the numeric length onto one of three resource keys.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFPInventoryDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * SFP Inventory dialog content.
 * 
 */
public class SFPInventoryDialogContent extends DialogContent {

	/**
	 * Constructor.
	 * 
	 * @param newControlDialog
	 *            parent dialog.
	 */
	public SFPInventoryDialogContent(ControlDialog newControlDialog) {
		// jbInit runs after the base constructor; any exception from it is only printed, so
		// construction still succeeds with whatever components were already added.
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get a reference to the model class.
	 * 
	 * @return model class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The returned class must match the cast in getFromModel, which throws ClassCastException
		// for any other non-null model type.
		return SFPInventoryDialogModel.class;
	}

	/**
	 * Get the SFP inventory data from model and convert it to String.
	 */
	@Override
	public void getFromModel() {
		SFPInventoryDialogModel model = (SFPInventoryDialogModel) this.model;
		// Each field is written only when it is non-null, so a null field keeps the label's
		// previous text: empty on first load, or the value from an earlier call.
		if (model.getDist() != null)
			v_dist.setText(GlobalResources.getLocalString(model.getDist()));

		if (model.getTxType() != null)
			v_txType.setText(GlobalResources.getLocalString(model.getTxType()));

		// Media is shown through toString without localization, unlike distance and type.
		if (model.getTxMedia() != null)
			v_txMedia.setText(model.getTxMedia().toString());
		if (model.getSpeed() != null) {
			// The value UNKNOWN, in any letter case, is localized on its own; any other speed is
			// passed by MessageFormat as the first argument of the localized SpeedValue pattern.
			if (model.getSpeed().toString().equalsIgnoreCase("UNKNOWN")) {
				v_speed.setText(GlobalResources.getLocalString(model.getSpeed()));
			} else {
				v_speed.setText(MessageFormat.format(GlobalResources.getLocalString("SFPInventoryDialogContent.SpeedValue"), model.getSpeed()));
			}
		}
		if (model.getLength() != null) {
			// The null check above keeps this unboxing from throwing.
			int lenght = model.getLength();

			// The ranges are 1 to 2550, 2551 to 25500 and 25501 to 255000, each including its
			// upper end. For example, 3000 fails the first test and passes the second, which
			// selects the second key. Zero, negative values and values above 255000 match no
			// branch and leave the label unchanged.
			if (lenght > 0 && lenght <= 2550)
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_254km"));
			else if (lenght > 2550 && lenght <= 25500)
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_25.4km"));
			else if (lenght > 25500 && lenght <= 255000)
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContentmoreThen_2.54km"));

		}

	}

	/** Distance of the selected sfp */
	private final DialogBoldLabel l_dist = new DialogBoldLabel();

	/** Distance of the selected sfp */
	private final DialogPlainLabel v_dist = new DialogPlainLabel();

	/** Type of the selected sfp */
	private final DialogBoldLabel l_txType = new DialogBoldLabel();

	/** Type of the selected sfp */
	private final DialogPlainLabel v_txType = new DialogPlainLabel();

	/** Media type of the selected sfp */
	private final DialogBoldLabel l_txMedia = new DialogBoldLabel();

	/** Media type of the selected sfp */
	private final DialogPlainLabel v_txMedia = new DialogPlainLabel();

	/** Speed of the selected sfp */
	private final DialogBoldLabel l_speed = new DialogBoldLabel();

	/** Speed of the selected sfp */
	private final DialogPlainLabel v_speed = new DialogPlainLabel();

	/** l_lenght of the selected sfp */
	private final DialogBoldLabel l_lenght = new DialogBoldLabel();

	/** v_lenght of the selected sfp */
	private final DialogPlainLabel v_lenght = new DialogPlainLabel();

	/**
	 * initial panel.
	 * 
	 * @throws Exception
	 *             exception
	 */
	private void jbInit() throws Exception {
		// Column 0 holds the captions and column 1 the values; every row has a 5-pixel top gap,
		// and each value has a 5-pixel left gap and fills its cell horizontally.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		setLayout(gridBagLayout1);

		// Set buttons labels.
		setCancelButtonLabel(GlobalResources.getLocalString("SFPInventoryDialogContent.Close"));
		// With OK hidden and Cancel renamed, the dialog offers only a close action, since nothing
		// here is edited.
		setOkButtonVisible(false);

		// AlocLabel.
		l_dist.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.dist"));
		l_txType.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.TxType"));
		l_txMedia.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.TxMedia"));
		l_speed.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Speed"));
		l_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Lenght"));

		// AlocValue
		v_dist.setText("");
		v_txType.setText("");
		v_txMedia.setText("");
		v_speed.setText("");
		v_lenght.setText("");

		// Only l_dist, v_dist and l_txType carry weightx 1.0; GridBagLayout uses each column's
		// largest weight, so both columns share extra width equally.
		add(l_dist, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(v_dist, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		add(l_txType, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(v_txType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		add(l_txMedia, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(v_txMedia, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		add(l_speed, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(v_speed, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(l_lenght, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(v_lenght, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Set content model object.
	 * 
	 * @param model
	 *            Model
	 */
	@Override
	public void setModelObject(DialogModel model) {
		// This override adds nothing; the labels in this class are filled by getFromModel.
		super.setModelObject(model);
	}

	/**
	 * Is supportEnabledCheckBox
	 * 
	 * @return true if supportEnabledCheckBox
	 */
	public boolean isSupportEnabledCheckBox() {
		// Always false: this content has no enabled checkbox.
		return false;
	}

	/**
	 * Change Enabled.
	 * 
	 * @param enabled
	 *            e
	 */
	public void changeEnabled(Boolean enabled) {
	}
}

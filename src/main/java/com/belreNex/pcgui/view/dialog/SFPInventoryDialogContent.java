/*
 * Builds a read-only panel that shows SFP inventory as five label/value rows on a GridBagLayout,
 * and fills the value labels from an SFPInventoryDialogModel. The constructor lays out the rows
 * through jbInit with empty values. Later, getFromModel copies each non-null model field into its
 * value label, passing some of them through GlobalResources for localisation. The OK button is
 * hidden, so only the Cancel button, relabelled Close, remains.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SFPInventoryDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Show SFP Inventory.
 */
public class SFPInventoryDialogContent extends DialogContent {

	
	/**
	 * Each row pairs a bold caption label (l_) with a plain value label (v_); captions are set
	 * once in jbInit, and values are rewritten by getFromModel.
	 */
	private final DialogBoldLabel l_dist = new DialogBoldLabel();
	private final DialogPlainLabel v_dist = new DialogPlainLabel();


	private final DialogBoldLabel l_txType = new DialogBoldLabel();
	private final DialogPlainLabel v_txType = new DialogPlainLabel();


	private final DialogBoldLabel l_txMedia = new DialogBoldLabel();
	private final DialogPlainLabel v_txMedia = new DialogPlainLabel();


	private final DialogBoldLabel l_speed = new DialogBoldLabel();
	private final DialogPlainLabel v_speed = new DialogPlainLabel();

	
	private final DialogBoldLabel l_lenght = new DialogBoldLabel();
	private final DialogPlainLabel v_lenght = new DialogPlainLabel();

	/**
	 * Construct the dialog content.
	 * 
	 */
	public SFPInventoryDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Layout failures are only printed, so the content can still be built with some rows
		// missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning false means this content does not offer an enabled check box, so changeEnabled
	 * below has nothing to toggle.
	 */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public void changeEnabled(Boolean enabled) {

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SFPInventoryDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// The model field is cast here, so the model set on this content must be an
		// SFPInventoryDialogModel, the class that getModelClass reports.
		SFPInventoryDialogModel model = (SFPInventoryDialogModel) this.model;

		// A null model value leaves the label as it was, which is the empty text from jbInit on
		// first fill.
		if (model.getDist() != null) {
			v_dist.setText(GlobalResources.getLocalString(model.getDist()));
		}


		if (model.getTxType() != null) {
		v_txType.setText(GlobalResources.getLocalString(model.getTxType()));
		}

		// The transmission media value is shown through its toString, without localisation.
		if (model.getTxMedia() != null) {
			v_txMedia.setText(model.getTxMedia().toString());
		}

		if (model.getSpeed() != null) {
			// A speed whose text is UNKNOWN in any case is shown as its own localised string; any
			// other speed is inserted into the SpeedValue pattern by MessageFormat.
			if(model.getSpeed().toString().equalsIgnoreCase("UNKNOWN"))
			{
				v_speed.setText(GlobalResources.getLocalString(model.getSpeed()));
			}
			else
			{
				v_speed.setText(MessageFormat.format(GlobalResources.getLocalString("SFPInventoryDialogContent.SpeedValue"), model.getSpeed()));
			}
		}
		
		if (model.getLength() != null) {
			// The Integer is unboxed only after the null check above, so this line cannot throw on
			// a missing length.
			int lenght = model.getLength();
			// The length falls into one of three ranges, each with its own resource key, for
			// example 2000 selects moreThen_254km and 30000 selects the third key. A value of 0, a
			// negative value or one above 255000 matches no range and leaves the label unchanged.
			if( (lenght > 0) && (lenght <=2550 )) // up to 254 km setpoint is 100m
			{
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_254km"));
			}
			else if( (lenght > 2550) && (lenght <=25500 ))
			{
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_25.4km"));
			}
			else if( (lenght > 25500) && (lenght <=255000 ))
			{
				v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContentmoreThen_2.54km"));
			}
		}

		
	}


	/**
	 * creates the dialog inner UI.
	 * 
	 * @throws Exception
	 *             if something wasn't initialized.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		// The Cancel button is relabelled Close and the OK button is hidden, since nothing here
		// can be edited.
		this.setCancelButtonLabel(GlobalResources
				.getLocalString("SFPInventoryDialogContent.Close"));
		this.setOkButtonVisible(false);
	
		l_dist.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.dist"));
		l_txType.setText(GlobalResources
				.getLocalString("SFPInventoryDialogContent.TxType"));
		l_txMedia.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.TxMedia"));
		l_speed.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Speed"));
		l_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Lenght"));

		// Value labels start empty, so rows whose model field is null stay blank after
		// getFromModel.
		v_dist.setText("");
		v_txType.setText("");
		v_txMedia.setText("");
		v_speed.setText("");
		v_lenght.setText("");
	
		
		// Column 0 holds the captions and column 1 the values; each row after the first adds a
		// 5-pixel top inset, and the value column adds a 5-pixel left gap.
		this.add(
				l_dist,
				new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(
				v_dist,
				new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		

		
		
		this.add(
				l_txType,
				new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		// Only the first row's value label has weightx 1; the captions of the first two rows also
		// have weightx 1, so those cells share the extra width.
		this.add(
				v_txType,
				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		

		this.add(
				l_txMedia,
				new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(
				v_txMedia,
				new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		

		this.add(
				l_speed,
				new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(
				v_speed,
				new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(
				l_lenght,
				new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(
				v_lenght,
				new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

	}
	
	/**
	 * Nothing is added beyond the superclass behaviour.
	 */
	@Override
	public void setModelObject(DialogModel model) {

		super.setModelObject(model);

	}

}

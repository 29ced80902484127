/*
 * Shows the details of one SFP channel as a two-column grid of bold captions and plain values
 * inside a DialogContent. jbInit sets the caption texts and places ten caption/value rows once.
 * getFromModel relies on super.model already holding an SFPChannelDetailsDialogModel; it fills the
 * values, hides the length rows that have no data and picks the preferred size. Length values pass
 * through getLengthString, which swaps the ABOVE and UPTO markers for the model's wording.
 * getTitle formats the localized title with the card SFP's AID, and getModelClass names the model
 * type the dialog expects.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFPChannelDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SFPChannelDetailsDialogContent extends DialogContent {

	private final DialogPlainLabel v_distanceType = new DialogPlainLabel();
	private final DialogPlainLabel v_transmitterType = new DialogPlainLabel();
	private final DialogPlainLabel v_transmitterMedia = new DialogPlainLabel();
	private final DialogPlainLabel v_encoding = new DialogPlainLabel();
	private final DialogPlainLabel v_bitRate = new DialogPlainLabel();
	private final DialogPlainLabel v_allowedLength = new DialogPlainLabel();
	private final DialogPlainLabel v_smfLength = new DialogPlainLabel();
	private final DialogPlainLabel v_50mmfLength = new DialogPlainLabel();
	private final DialogPlainLabel v_62mmfLength = new DialogPlainLabel();
	final DialogPlainLabel v_copperLength = new DialogPlainLabel();
	private final DialogBoldLabel l_distanceType = new DialogBoldLabel();
	private final DialogBoldLabel l_transmitterType = new DialogBoldLabel();
	private final DialogBoldLabel l_transmitterMedia = new DialogBoldLabel();
	final DialogBoldLabel l_encoding = new DialogBoldLabel();
	final DialogBoldLabel l_bitRate = new DialogBoldLabel();
	private final DialogBoldLabel l_allowedLength = new DialogBoldLabel();
	private final DialogBoldLabel l_smfLength = new DialogBoldLabel();
	private final DialogBoldLabel l_50mmfLength = new DialogBoldLabel();
	private final DialogBoldLabel l_62mmfLength = new DialogBoldLabel();
	private final DialogBoldLabel l_copperLength = new DialogBoldLabel();

	/**
	 * Base preferred height and width in pixels; each row for a known length adds to the height,
	 * and WIDTH_LENGTH replaces the width when any value is long.
	 */
	private final int HEIGHT = 160;
	private final int WIDTH = 260;
	private final int WIDTH_LENGTH = 420;
	/**
	 * A value text longer than this many characters counts as long and selects the wider dialog
	 * width.
	 */
	private final int VALUE_LENGTH = 30;

	public SFPChannelDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception exc) {
			// Layout errors go to the shared exception handler instead of escaping the
			// constructor, so the content object is still created.
			new ExcHandler().handle(exc);
		}
	}
	
	
	/**
	 * Sets the label texts and lays out the label/value rows.
	 */
	private void jbInit() throws Exception {
		l_distanceType.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.DistanceType"));
		l_transmitterType.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.TransmitterType"));
		l_transmitterMedia.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.TransmitterMedia"));
		l_allowedLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.AllowedLength"));
		l_encoding.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.Encoding"));
		l_bitRate.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.BitRate"));
		
		l_smfLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.SMFLength"));
		l_50mmfLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.50MMFLength"));
		l_62mmfLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.62MMFLength"));
		l_copperLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.CopperLength"));
		
		
		// Rows are placed top to bottom in this order, which differs from the order in which the
		// captions were set above. Each caption sits in column 0 with no fill, and each value sits
		// in column 1, filling horizontally and indented 5 pixels.
		this.setLayout(new GridBagLayout());
		int row=0;
		this.add(l_transmitterType,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		this.add(v_transmitterType,
				new GridBagConstraints(1, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_transmitterMedia,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		this.add(v_transmitterMedia,
				new GridBagConstraints(1, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_distanceType,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		this.add(v_distanceType,
				new GridBagConstraints(1, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_encoding,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		this.add(v_encoding,
				new GridBagConstraints(1, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_bitRate,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		this.add(v_bitRate,
				new GridBagConstraints(1, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		// The allowed-length row and the four specific length rows are alternatives: getFromModel
		// shows either this single row or some of the four below it.
		this.add(l_allowedLength,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		
		this.add(v_allowedLength,
				new GridBagConstraints(1, row, 1, GridBagConstraints.REMAINDER, 1, 0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_smfLength,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		
		this.add(v_smfLength,
				new GridBagConstraints(1, row, 1, 1, 1, 0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_50mmfLength,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		
		this.add(v_50mmfLength,
				new GridBagConstraints(1, row, 1, 1, 1, 0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_62mmfLength,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		
		this.add(v_62mmfLength,
				new GridBagConstraints(1, row, 1, 1, 1, 0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
		
		row += 1;
		this.add(l_copperLength,
				new GridBagConstraints(0, row, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
						0));
		
		this.add(v_copperLength,
				new GridBagConstraints(1, row, 1, 1, 1, 0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
								0), 0, 0));
	}

	/**
	 * isLonDes records whether any value written below is longer than VALUE_LENGTH characters;
	 * fields whose model value is null keep their current text.
	 */
	public void getFromModel() {
		SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel) super.model;
		
		boolean isLonDes = false;
	
		if (model.getTxType() != null) {
			v_transmitterType.setText(model.getTxType());
			if (v_transmitterType.getText().length() > VALUE_LENGTH)
				isLonDes = true;
		}
			
		if (model.getTxMedia() != null) {
			v_transmitterMedia.setText(model.getTxMedia());
			if (v_transmitterMedia.getText().length() > VALUE_LENGTH)
				isLonDes = true;
		}
			

		
		if (model.getDist() != null) {
			// The distance value is used as a resource key and shown localized, while transmitter
			// type, media and encoding are shown as delivered.
			v_distanceType.setText(GlobalResources.getLocalString(model.getDist()));
			if (v_distanceType.getText().length() > VALUE_LENGTH)
				isLonDes = true;
		}
		if (model.getEncoding() != null) {
			v_encoding.setText(model.getEncoding());
			if (v_encoding.getText().length() > VALUE_LENGTH)
				isLonDes = true;
		}
		if (model.getBitRate() != null){
			// The bit-rate text "UNKNOWN" is matched ignoring case and replaced with the localized
			// general unknown state; any other value is shown unchanged.
			if(model.getBitRate().equalsIgnoreCase("UNKNOWN"))
				v_bitRate.setText(GlobalResources.getLocalString("GeneralState.UNKNOWN"));
			else
				v_bitRate.setText(model.getBitRate().toString());
			if (v_bitRate.getText().length() > VALUE_LENGTH)
				isLonDes = true;
		}
		
		// With no length data at all, a single "unknown" allowed-length line replaces all four
		// length rows, and the size is fixed at 260 by 160 whatever isLonDes says.
		if (model.getSMFLength()== null && model.get_50MMFLength()== null &&
				model.get_62MMFLength()== null && model.getCopperLength()== null)
		{
			v_allowedLength.setText(GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Label.AllowedLength.Unknown"));
			l_smfLength.setVisible(false);
			v_smfLength.setVisible(false);
			l_50mmfLength.setVisible(false);
			v_50mmfLength.setVisible(false);
			l_62mmfLength.setVisible(false);
			v_62mmfLength.setVisible(false);
			l_copperLength.setVisible(false);
			v_copperLength.setVisible(false);
			setPreferredSize(new Dimension(WIDTH,HEIGHT));
		}else{
			l_allowedLength.setVisible(false);
			v_allowedLength.setVisible(false);
			// count tracks how many length rows stay visible, so the height grows by one row for
			// each.
			int count = 0;
			if (model.getSMFLength()!= null)
			{
				v_smfLength.setText(getLengthString(model.getSMFLength().toString()));
				if (v_smfLength.getText().length() > VALUE_LENGTH)
					isLonDes = true;
				count += 1;
			}
			else{
				l_smfLength.setVisible(false);
				v_smfLength.setVisible(false);
			}
				
			if (model.get_50MMFLength()!= null)
			{
				v_50mmfLength.setText(getLengthString(model.get_50MMFLength().toString()));
				if (v_50mmfLength.getText().length() > VALUE_LENGTH)
					isLonDes = true;
				count += 1;
			}
			else{
				l_50mmfLength.setVisible(false);
				v_50mmfLength.setVisible(false);
			}	
				
			if (model.get_62MMFLength()!= null)
			{
				v_62mmfLength.setText(getLengthString(model.get_62MMFLength().toString()));
				if (v_62mmfLength.getText().length() > VALUE_LENGTH)
					isLonDes = true;
				count += 1;
			}else{
				l_62mmfLength.setVisible(false);
				v_62mmfLength.setVisible(false);
			}

			// The copper text is not compared with VALUE_LENGTH, so it never selects the wider
			// width.
			if(model.getCopperLength()!= null)
			{
				v_copperLength.setText(getLengthString(model.getCopperLength().toString()));
				count += 1;
			}else{
				l_copperLength.setVisible(false);
				v_copperLength.setVisible(false);
			}
			
			// Each visible length row adds the preferred height of the hidden allowed-length
			// caption plus 4 pixels. For example, two known lengths with a caption height of 15
			// give (int)(2 * 19) = 38, so the height becomes 198 and the width 280, or 420 if a
			// value was long.
			int additionalHight = (int)(count *
					(l_allowedLength.getPreferredSize().getHeight()+4));
			if (isLonDes){
				setPreferredSize(
					new Dimension(WIDTH_LENGTH, HEIGHT + additionalHight));
			}else{
				setPreferredSize(
					new Dimension(WIDTH+20, HEIGHT + additionalHight));
			}
		}
	}
	
	/**
	 * Replaces every occurrence of "ABOVE" with the model's ABOVE wording plus a space. UPTO is
	 * handled the same way only when no ABOVE is present, so a string never gets both replaced.
	 * str must not be null, and it is returned unchanged when neither marker occurs.
	 */
	public String getLengthString(String str){
		SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel) super.model;
		
		if (str.contains("ABOVE"))
			str = str.replace("ABOVE", model.ABOVE + " ");
		else if (str.contains("UPTO")){
			str = str.replace("UPTO", model.UP_TO + " ");
		}
		 return str;
	}

	public Class<? extends DialogModel> getModelClass() {
		return SFPChannelDetailsDialogModel.class;
	}

	/**
	 * Returns true without reading any field back into the model.
	 */
	@Override
	public boolean performEdit() {
		return true;
	}

	/**
	 * Inserts the AID of the model's card SFP as argument {0} of the localized title pattern; like
	 * getFromModel, it needs super.model to be an SFPChannelDetailsDialogModel whose card SFP is
	 * not null.
	 */
	public String getTitle() {
		SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel) super.model;
		Object[] newTitle = { model.getCardSFP().getAid() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	public String getTitleFormat() {
		return GlobalResources
				.getLocalString("SFPChannelDetailsDialogContent.Title");
	}

}

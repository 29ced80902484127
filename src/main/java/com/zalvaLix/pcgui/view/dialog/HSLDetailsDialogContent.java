/*
 * Builds and fills a read-only Swing panel that shows the details of one HSL line group: modem
 * counts, bandwidth and spectral settings, and calibration results. The constructor runs jbInit
 * once to lay out three titled sub-panels in a GridBagLayout. getFromModel later copies values
 * from an HSLDetailsDialogModel into the value labels, colours shortfalls red, and enables, hides
 * or removes rows by CO/CPE role and by what the network element supports. setVersionSupport also
 * reads the model, so the model must be set before it is called. Two combo boxes choose the unit
 * and the source of the equivalent work length (EWL). Their listeners recompute the shown length,
 * sharing the foot/meters fields, and store the chosen indexes back in the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.HSLDetailsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.AllowEratesRenderer;
import com.zalvaLix.pcgui.view.logic.RateAdjustmentRenderer;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;

/**
 * Dialog content whose inherited model field must hold an HSLDetailsDialogModel, because every
 * method that reads the model casts it to that type.
 */
public class HSLDetailsDialogContent extends DialogContent
{
	/**
	 * Value labels of the modems panel. They start as dash placeholders and getFromModel
	 * overwrites them; their row labels are locals in jbInit because nothing changes them
	 * afterwards.
	 */
	private final ValueLabel v_mlpEnabled = new ValueLabel();
	private final ValueLabel v_mlpQual = new ValueLabel();
	private final ValueLabel v_mlpSync = new ValueLabel();
	
	/**
	 * Kept as a field, unlike the other modem labels, because setVersionSupport,
	 * setEnableComponenets and setPanelsCpe all change it after layout.
	 */
	private final DialogPlainLabel l_sumRate = new DialogPlainLabel(); 
	private final ValueLabel v_sumRate = new ValueLabel();
	/**
	 * Titled panel for the bandwidth and line-setting rows. setEnableComponenets enables it only
	 * for CO, and setPanelsCpe hides it.
	 */
	private final SubGroupPanel p_bw = new SubGroupPanel();
	private final DialogPlainLabel l_bwtarget2 = new DialogPlainLabel();
	private final ValueLabel v_bwtarget2 = new ValueLabel();
	private final DialogPlainLabel l_smode = new DialogPlainLabel();
	private final ValueLabel v_smode = new ValueLabel();
	private final DialogPlainLabel l_snr = new DialogPlainLabel();
	private final ValueLabel v_snr = new ValueLabel();
	
	/**
	 * l_ewl and v_ewl are first added to p_bw and then to p_conns100e. A Swing component has one
	 * parent, so they end up in the calibration panel.
	 */
	private final DialogPlainLabel l_ewl = new DialogPlainLabel();
	private final ValueLabel v_ewl = new ValueLabel();
	private final DialogPlainLabel l_lnkEratesCap = new DialogPlainLabel();
	private final ValueLabel v_lnkEratesCap = new ValueLabel();
	/**
	 * Unit selector. Items are added in jbInit in the order feet then meters, so index 0 means
	 * feet and index 1 means meters; the model's EWL index restores this choice.
	 */
	private final DialogComboBox cb_ewl = new DialogComboBox();
	/**
	 * foot and meters hold the current EWL in both units so the display can follow the unit combo.
	 * getFromModel, both combo listeners and the TL1 worker Runnables all write them.
	 */
	private Integer foot;
	private Integer meters;
	/**
	 * EWL source selector. Its first item is the length used for calibration; getFromModel inserts
	 * the total-length item at index 1 only when a repeater is reported.
	 */
	private final DialogComboBox cb_ewlMethod = new DialogComboBox();
	
	private final DialogPlainLabel l_minpbo = new DialogPlainLabel();
	private final ValueLabel v_minpbo = new ValueLabel();
	
	private final DialogPlainLabel l_sf = new DialogPlainLabel();
	private final ValueLabel v_sf = new ValueLabel();
	
	private final DialogPlainLabel l_CircuitType = new DialogPlainLabel();
	private final ValueLabel v_CircuitType = new ValueLabel();
	
	private final DialogPlainLabel l_rateAdjustment = new DialogPlainLabel();
	private final ValueLabel v_rateAdjustment = new ValueLabel();
	
	private final DialogPlainLabel l_allowerates = new DialogPlainLabel();
	private final ValueLabel v_allowerates = new ValueLabel();
	
	/**
	 * Titled calibration panel with available and achieved bandwidth, EWL, link erates capability,
	 * calibration failure and vendor rows; setPanelsCpe hides it.
	 */
	private final SubGroupPanel p_conns100e = new SubGroupPanel();
	private final DialogPlainLabel  l_bwavail = new DialogPlainLabel();
	private final ValueLabel v_bwavail = new ValueLabel();
	private final DialogPlainLabel  l_bwcalib = new DialogPlainLabel();
	private final ValueLabel v_bwcalib = new ValueLabel();
	private final DialogPlainLabel l_calibrateFailed = new DialogPlainLabel();
	private final ValueLabel v_calibrateFailed = new ValueLabel();
	
	private final DialogPlainLabel l_vendor = new DialogPlainLabel();
	private final ValueLabel v_vendor = new ValueLabel();
	
	/**
	 * Note text that spans three columns under the calibration rows.
	 */
	private DialogNoteLabel l_EWL1Note = new DialogNoteLabel();

	private final SubGroupPanel p_modems = new SubGroupPanel();


	/**
	 * Compared as decimal strings against the localized link erates capability, and passed
	 * directly to equals on the system Erates value.
	 */
	private static final int DS0x200=12800;
	private static final int DS0x238=15232;


	/**
	 * Any exception thrown by jbInit is printed and swallowed, so construction never fails, but
	 * the panel can be left partly built.
	 */
	public HSLDetailsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try{
		 jbInit();
		}catch(Exception e) {e.printStackTrace(); } 
	}

	public void jbInit() throws Exception
	{
		final DialogPlainLabel l_mlpEnabled = new DialogPlainLabel();
		final DialogPlainLabel l_mlpQual = new DialogPlainLabel();
		final DialogPlainLabel l_mlpSync = new DialogPlainLabel();
		
		this.setOpaque(false);
		// This panel stacks the modems, bandwidth and calibration sub-panels in grid rows 0, 1 and
		// 2.
		this.setLayout(new GridBagLayout());
		p_conns100e.setLayout(new GridBagLayout());
		
		// Modems
		p_modems.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Modems"));
		l_mlpEnabled.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsEnabled"));
		v_mlpEnabled.setText("--");
		l_mlpQual.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsQual"));
		v_mlpQual.setText("---");
		l_mlpSync.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsSync"));
		v_mlpSync.setText("---");
		l_sumRate.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SumRate"));
		v_sumRate.setText("---");

		// Modem rows place labels in column 0 with a 9-pixel left inset and values in column 1
		// with a 145-pixel inset. The values take weightx 1.0, so column 1 absorbs any extra
		// width.
		p_modems.add(l_mlpEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 145, 0, 0), 0, 0));
		p_modems.add(l_mlpQual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpQual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 145, 0, 0), 0, 0));

		p_modems.add(l_mlpSync, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpSync, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 145, 0, 0), 0, 0));
		p_modems.add(l_sumRate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
		p_modems.add(v_sumRate, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 145, 3, 0), 0, 0));

		// weighty 1.0 lets the modems panel share extra height with the calibration panel; the
		// bandwidth panel gets weighty 1.0 too but weightx 0.0.
		this.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
		
		p_bw.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.BW"));
	
		l_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BWTarget2"));
		v_bwtarget2.setText("---");
		l_smode.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SMode"));
		l_snr.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SNR"));
		l_ewl.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWL"));
		l_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.LnkEratesCap"));
		l_minpbo.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.MINPBO"));
		l_sf.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SF"));
		
		l_CircuitType.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CKTType"));
		
		l_rateAdjustment.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.RateAdjustment"));
		l_allowerates.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Allowerates"));
			
		// The order of these two addItem calls fixes the index meaning used by getEwlIndex and
		// setEwlIndex. They run before the listener is attached, so the automatic selection of the
		// first item does not call cb_ewl_actionPerformed.
		cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
		cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
		cb_ewl.addActionListener(new COHSLView_cb_ewl_actionAdapter(this));
			

		cb_ewlMethod.addItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"));
		// Anonymous listener that forwards to cb_ewlMethod_actionPerformed. It is added after the
		// first item, so the initial selection does not trigger it.
		cb_ewlMethod.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
						cb_ewlMethod_actionPerformed(e);
			}
		});		
		
		// In p_bw each label and its value share the grid cell in column 0. The value is pushed
		// right by a 220-pixel left inset, so both appear on one line.
		p_bw.add(l_bwtarget2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_bwtarget2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 220, 0, 0), 0, 0));
		p_bw.add(l_smode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_smode, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));
		p_bw.add(l_snr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_snr, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));
		
		p_bw.add(l_ewl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_ewl, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));

		// Minimum PBO takes grid row 3, which the EWL row leaves empty once l_ewl and v_ewl move
		// to the calibration panel.
		p_bw.add(l_minpbo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_minpbo, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_bw.add(l_sf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_sf, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_bw.add(l_CircuitType, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_CircuitType, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_bw.add(l_rateAdjustment, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_rateAdjustment, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
			
		// The last row gets a 3-pixel bottom inset, which closes the panel's padding.
		p_bw.add(l_allowerates, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 3, 0), 0, 0));
		p_bw.add(v_allowerates, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 3, 0), 0, 0));
	
		this.add(p_bw, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
	
		
		p_conns100e.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Calibration"));
		l_bwavail.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AvailableBW"));
		v_bwavail.setText("---");
		l_bwcalib.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AchievedBW"));
		v_bwcalib.setText("---");
		
		l_calibrateFailed.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed"));
		v_calibrateFailed.setText("");
		
		l_vendor.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Vendor"));
		v_vendor.setText("");
		
		l_EWL1Note.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWLEqulivent"));
		
		// Calibration rows each span two grid rows (gridheight 2), so they sit at rows 0, 2, 4, 6,
		// 8 and 10, and the note uses row 12.
		p_conns100e.add(l_bwcalib, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_bwcalib, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_conns100e.add(l_bwavail, new GridBagConstraints(0, 2, 1, 2, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_bwavail, new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		// This second add moves the EWL label and value out of p_bw into row 4 of this panel.
		p_conns100e.add(l_ewl, new GridBagConstraints(0, 4, 1, 2, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_ewl, new GridBagConstraints(0, 4, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));
		
		// Both combos sit in the EWL value's cell, offset by left insets of 295 and 385. The -5
		// top and bottom insets let each combo extend five pixels past its cell without making the
		// row taller.
		p_conns100e.add(cb_ewl, new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 295, -5, 70), 0, 0));
		
		p_conns100e.add(cb_ewlMethod, new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 385, -5, 70), 0, 0));
		
		p_conns100e.add(l_lnkEratesCap, new GridBagConstraints(0, 6, 1, 2, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_lnkEratesCap, new GridBagConstraints(0, 6, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_conns100e.add(l_calibrateFailed, new GridBagConstraints(0, 8, 1, 2, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_calibrateFailed, new GridBagConstraints(0, 8, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_conns100e.add(l_vendor, new GridBagConstraints(0, 10, 1, 2, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_conns100e.add(v_vendor, new GridBagConstraints(0, 10, 1, 2, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 220, 0, 0), 0, 0));
		
		p_conns100e.add(l_EWL1Note, new GridBagConstraints(0, 12, 3, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));

		
		this.add(p_conns100e, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		
		// With the OK button hidden, the only button is the cancel button, relabelled as Close.
		setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
		
		setOkButtonVisible(false);
	}

	/**
	 * Only delegates to the superclass; filling the widgets happens in getFromModel.
	 */
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}
	
	/**
	 * Refreshes every value label from the model. The cast throws ClassCastException for any other
	 * model type. When this runs, the listeners on cb_ewl and cb_ewlMethod can also run and
	 * recompute the EWL display.
	 */
	public void getFromModel()
	{
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel)model;
	
		int count;

		// A null line count is treated as zero, and zero is shown with the localized ZeroValue
		// text instead of "0".
		if(myModel.getLines()!=null)
		{
			count=(myModel.getLines()).intValue();
		}
		else
		{
			count=0;
		}
		v_mlpEnabled.setText(count==0? GlobalResources.getLocalString("ZeroValue") :(String.valueOf(count)) );
		Integer value=null;
		
		value = myModel.getLinesQsual();
		// Qualified modems show ZeroValue when null or zero. They turn red when below the required
		// count; for example, 2 qualified with 4 required is red. Synchronized modems turn red
		// when below the qualified count.
		v_mlpQual.setText((value == null) || (value.intValue() == 0)?  GlobalResources.getLocalString("ZeroValue") : value.toString());
		v_mlpQual.setForeground(((value != null) && (myModel.getLinesRequired() != null) && (value.intValue() < myModel.getLinesRequired().intValue()))
				? UIResources.getColorResource("ObjectArea.RedLabel.FG")
				: UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		value = myModel.getLinesSync();
		v_mlpSync.setText((value == null) || (value.intValue() == 0)?  GlobalResources.getLocalString("ZeroValue") : value.toString());
		v_mlpSync.setForeground(((value != null) && (myModel.getLinesQual() != null) && (value.intValue() < myModel.getLinesQual().intValue()))
				? UIResources.getColorResource("ObjectArea.RedLabel.FG")
				: UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
	
		// The summed rate is shown only for CO. In that branch getBruttoBW must be non-null,
		// because intValue is called on it.
		if (myModel.isCo())
		{
			v_sumRate.setText(MessageFormat.format(
					GlobalResources.getLocalString("HSLDetailsDialogContent.Conns.Format"), new Object[] { new Integer(myModel.getBruttoBW().intValue()) }));
		}
		else
			v_sumRate.setText("");
		
		
		// A target of 999999 with no forced rate shows best effort. Any other non-null target
		// shows the qualified-rate format when the element supports HSL_QUAL_ENABLE and adapt is
		// YES. Otherwise it shows the forced rate if one is set, or else the plain target. A
		// 999999 target with a forced rate also takes the else-if path.
		if ((myModel.getBWTarget() != null) && (myModel.getBWTarget().intValue() == 999999) && (myModel.getForceRate() == null))
		{
			// Best effort
			v_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BestEffort"));
			
		}
		else if (myModel.getBWTarget() != null)
		{
			if (model.getMetaLightNE().isSupported(SupportItem.HSL_QUAL_ENABLE)
				&& ((myModel.getAdapt() != null) && myModel.getAdapt().equals(BoolYN.YES)))
			{
				v_bwtarget2.setText(MessageFormat.format(
					GlobalResources.getLocalString("HSLDetailsDialogContent.BWQual.Format"), new Object[] { myModel.getBWTarget() }));
			}
			else if ((myModel.getBWTarget() != null) && (myModel.getForceRate() != null))
			{
				v_bwtarget2.setText(MessageFormat.format(
					GlobalResources.getLocalString("HSLDetailsDialogContent.ForcedRate"), new Object[] { myModel.getForceRate() }));
			}
			else
			{
				v_bwtarget2.setText(MessageFormat.format(
					GlobalResources.getLocalString("HSLDetailsDialogContent.Target.Bandwidth"), new Object[] { myModel.getBWTarget() }));
			}
		}
		else
		{
			v_bwtarget2.setText(null);
		}



		// Uses the spectral mode's localized text when it has one; otherwise the mode object
		// itself is passed to the ValueLabel.
		if ((myModel.getSpectralMode() != null) && (myModel.getSpectralMode().getLocalString() != null))
		{

			v_smode.setText(myModel.getSpectralMode().getLocalString());
		}
		else
		{
			v_smode.setText(myModel.getSpectralMode());
		}
		
		// The SNR margin is localized and inserted into the SNR format; a null margin clears the
		// label.
		Integer snr = myModel.getSnrMarginReq();
		if ( null != snr)
		{
			v_snr.setText( MessageFormat.format( 
							GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"), 
							new Object[] { GlobalResources.getLocalString( snr )}));
		}
		else
		{
			v_snr.setText("");
		}


		// Derives both units from the EWL and its unit; a null unit falls back to LengthUnit's
		// default. For example, 1000 in feet gives meters (int)(1000 / 3.281) = 304, and 100 in
		// meters gives foot (int)(328.1) = 328.
		Integer ewl = myModel.getEquivalentWorkLength();
		if (ewl != null)
		{
			LengthUnit unit = myModel.getEWLLengthUnit();
			
			if (unit == null)
				unit = (LengthUnit)LengthUnit.getDefaultValue();
			if (unit == LengthUnit.FOOT)
			{
				foot = ewl;
				meters = new Integer((int)(ewl.intValue() / 3.281));
			}
			else
			{
				foot = new Integer((int) (ewl.intValue() * 3.281));
				meters = ewl;
			}
			// Restoring the stored unit index notifies cb_ewl's action listener, as JComboBox does
			// on every selection call. cb_ewl_actionPerformed therefore also runs here and may
			// rewrite v_ewl.
			cb_ewl.setSelectedIndex(myModel.getEwlIndex());
			if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
			{
				v_ewl.setText(foot);
			}
			else
			{
				v_ewl.setText(meters);
			}
	
		}
		else
		{
			// The unit index is restored even with no EWL, so the combo keeps the user's unit.
			cb_ewl.setSelectedIndex(myModel.getEwlIndex());
			v_ewl.setText("");
		}

		
		try
		{
			// The unit combo is usable only when a length is shown: blank text or the NoLines text
			// disables it. Any exception, for example from trimming null text, also disables it.
			if ((v_ewl.getText().trim().equals("")) || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines"))))
			{
				cb_ewl.setEnabled(false);
			}else
			{
				cb_ewl.setEnabled(true);
			}
		} 
		catch (Exception e)
		{
			cb_ewl.setEnabled(false);
			e.printStackTrace();
		}
			
	
		// Minimum PBO is written only when the element supports it; otherwise the label keeps its
		// earlier text.
		if (model.getMetaLightNE().isSupported(SupportItem.HSL_MIN_PBO))
		{
			Integer pbo = myModel.getMinPbo();
			if ( null != pbo)
			{
				v_minpbo.setText( MessageFormat.format( 
								GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"), 
								new Object[] { GlobalResources.getLocalString( pbo )}));
			}
			else
			{
				v_minpbo.setText("");
			}
		}
		
		v_sf.setText(GlobalResources.getLocalString( myModel.getSf()));
		
		
		// A missing circuit type is shown as AUTO, but only on elements that support the circuit
		// type item.
		if (model.getMetaLightNE().isSupported(SupportItem.ANFP_CKTTYPE))
		{
			if(myModel.getCircuitType() == null)
			{
				v_CircuitType.setText(GlobalResources.getLocalString(CKTType.AUTO));
			}
			else
			{
				v_CircuitType.setText(GlobalResources.getLocalString(myModel.getCircuitType()));
			}
		}
		
		
		if (model.getMetaLightNE().isSupported(SupportItem.HSL_RATE_ADJUSTMENT)){
			
			
			v_rateAdjustment.setText(RateAdjustmentRenderer.getRateAdjustmentRenderer(myModel.getRateadjust()));
			
		}
		
		BoolYN repeaterAvailable = myModel.getRepeater();
		
		// On elements that support the total EWL, the total item is inserted at index 1 when a
		// repeater is reported. comboContainsValue keeps repeated refreshes from adding it twice.
		// Without a repeater the item is removed; removing an item that is absent changes nothing.
		if (model.getMetaLightNE().isSupported(SupportItem.EWL_TOTAL))
		{
			if ((repeaterAvailable != null) && repeaterAvailable.booleanValue())
			{	
				if (!comboContainsValue(cb_ewlMethod, GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal")))
					cb_ewlMethod.insertItemAt(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"), 1);
			}
			else
			{   
				cb_ewlMethod.removeItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"));
			}
		}
				
			
		// Missing available bandwidth is shown as 0. The value turns red only when both available
		// and required are known and available is smaller.
		if (myModel.getBWAvailable() != null)
		{
			v_bwavail.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"), new Object[] { myModel.getBWAvailable() }));
		}
		else
			v_bwavail.setText(MessageFormat.format(
				GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"), new Object[] { new Integer(0) }));

		v_bwavail.setForeground(((myModel.getBWAvailable() != null) && (myModel.getBWRequired() != null) && (myModel.getBWAvailable().intValue() < myModel.getBWRequired().intValue()))
				? UIResources.getColorResource("ObjectArea.RedLabel.FG") : UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

		
		// Achieved bandwidth turns red when below the target, except when the target is 999999,
		// the same value that the best-effort branch tests.
		if (myModel.getBWCalibration() != null)
		{
			v_bwcalib.setText(MessageFormat.format(
				GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"), new Object[] { myModel.getBWCalibration() }));
		}
		else
			v_bwcalib.setText(null);
		v_bwcalib.setForeground(((myModel.getBWCalibration() != null) && (myModel.getBWTarget() != null) && (myModel.getBWTarget().intValue() != 999999)
				&& (myModel.getBWCalibration().intValue() < myModel.getBWTarget().intValue()))
				? UIResources.getColorResource("ObjectArea.RedLabel.FG") : UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		
		
		// The link erates capability, allowed erates and calibration failure rows are filled only
		// when the element's TL1 version check passes.
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
		{
			// With a link capability, its localized text is matched against "None" and the decimal
			// strings of DS0x200 and DS0x238. A "None" capability gets a separate message when the
			// system erates is set and not NONE. Text that matches none of these leaves the label
			// unchanged.
			if (myModel.isLnkEratesCap())
			{
				
				if(GlobalResources.getLocalString(myModel.getLnkEratesCap()).equals("None"))
				{
					if (((myModel.getMetaLightNE().getSystemParams()!=null) && 
							( myModel.getMetaLightNE().getSystemParams().getErates() != null)) && 
							( !myModel.getMetaLightNE().getSystemParams().getErates().equals( Erates.NONE)))
					{
				    	v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.None.EratesNotNone"));
					}
					else
						v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.None"));
					
				}
				else if(GlobalResources.getLocalString(myModel.getLnkEratesCap()).equals(String.valueOf(DS0x200)))
				{
					v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.200xDS0"));
				}else
					if(GlobalResources.getLocalString(myModel.getLnkEratesCap()).equals(String.valueOf(DS0x238)))
					{
						v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.238xDS0"));
					}
				
				
			}else
				if((myModel.getMetaLightNE().getSystemParams()!=null) && ( myModel.getMetaLightNE().getSystemParams().getErates() != null))
				{
					if(myModel.getMetaLightNE().getSystemParams().getErates().equals( Erates.NONE))
					{
						v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.None"));
					}else
						if(myModel.getMetaLightNE().getSystemParams().getErates().equals(DS0x200))
						{
							v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.200xDS0"));
						}else
							if(myModel.getMetaLightNE().getSystemParams().getErates().equals(DS0x238))
							{
								v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.238xDS0"));
							}
				}
		

			v_allowerates.setText(AllowEratesRenderer.getAllowEratesRenderer(myModel.getAllowErates(), myModel));
		
			// getCalibrateFailed must return a non-null array here. The first state chooses the
			// wording: EQPTMIS shows alone, or as "A / B" with the second state. NOTRFC shows only
			// when it is the sole state. Any other single state reads "X is not supported".
			HSLSecondaryState[] hslSSTArray = myModel.getCalibrateFailed();
			if(hslSSTArray.length > 0)
			{
				if(hslSSTArray[0].equals(HSLSecondaryState.EQPTMIS))
				{
					if(hslSSTArray.length == 1)
					{
						v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
					}
					else{
						v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]) + " / " + GlobalResources.getLocalString(hslSSTArray[1]));
					}
				}
				else if(hslSSTArray[0].equals(HSLSecondaryState.NOTRFC))
				{
					if(hslSSTArray.length == 1)
					{
						v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
					}
				}
				else
				{
					if(hslSSTArray.length == 1)
					{
						v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]) + " " + GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed.Label.IsNotSupported"));
					}
					else{
						// Several other states are joined with commas before the plural suffix:
						// [X, Y, Z] builds "X, " then "X, Y, " and ends as "X, Y, Z" followed by
						// the not-supported label.
						String str = "";
						for(int i=0 ; i<hslSSTArray.length-1 ; i++){
							str += GlobalResources.getLocalString(hslSSTArray[i]) + ", ";
						}
						str += GlobalResources.getLocalString(hslSSTArray[hslSSTArray.length-1]) + " " + GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed.Label.AreNotSupported");
						v_calibrateFailed.setText(str);
					}
				}
			}
			else
				v_calibrateFailed.setText("");
			
		}
		
		// When the product supports this SupportItem, the link erates row is shown only on a model
		// 60 whose repeater is explicitly false. This overrides the visibility set in
		// setVersionSupport.
		if (myModel.getProductSupport().isSupported(SupportItem.R6_1_FIX))
		{
			
			if(myModel.getProductSupport().isModel60() && myModel.getRepeater() != null && !myModel.getRepeater().booleanValue())
			{
					l_lnkEratesCap.setVisible(true);
					v_lnkEratesCap.setVisible(true);
			}
			else
			{
					l_lnkEratesCap.setVisible(false);
					v_lnkEratesCap.setVisible(false);
				
			}
		}
		
		
		// The vendor code "ATNW" is replaced by a localized vendor name; any other vendor object
		// is shown as given, and a null vendor leaves the label unchanged.
		if(myModel.getCpeVendor() != null)
		{
			if(myModel.getCpeVendor().toString().equals("ATNW"))
			{
				v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
			}
			else
			{		
					v_vendor.setText(myModel.getCpeVendor());
			}
		}
		
		
		
		// The order matters. setEnableComponenets overwrites v_bwavail with "N/A" for CPE after
		// the bandwidth text was set above, and setPanelsCpe then hides the panels and shrinks the
		// dialog.
		setEnableComponenets();
		if(myModel.isCpe())
			setPanelsCpe();
		
	}
	/**
	 * This method will return the local DialogModel class.  The class
	 * is used for validating that the injected DialogModel is correct.
	 * @return the local DialogModel class.
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return HSLDetailsDialogModel.class;
	}
	
	/**
	 * Set the version appropriate features in the panel.
	 *
	 * @param ver the MLSupport instance representing this Metalight.
	 */
	public void setVersionSupport( MLSupport ver)
	{
		// Each row receives its support level, and most rows are made visible only when that level
		// equals 3. The minimum PBO and SF rows get a support level but keep their visibility. The
		// TL1 version rows read the model, so setModelObject must come first.
		l_sumRate.setSupport( ver.getMLPSumRateSupport());
		v_sumRate.setSupport( ver.getMLPSumRateSupport());
		l_sumRate.setVisible( (ver.getMLPSumRateSupport() == 3));
		v_sumRate.setVisible( (ver.getMLPSumRateSupport() == 3));
		
		
		l_ewl.setSupport( ver.getRepeaterTopologySupport());
		v_ewl.setSupport( ver.getRepeaterTopologySupport());
		l_ewl.setVisible( (ver.getRepeaterTopologySupport() == 3));
		v_ewl.setVisible( (ver.getRepeaterTopologySupport() == 3));
	
		l_minpbo.setSupport( ver.getHslMinPboSupport());
		v_minpbo.setSupport( ver.getHslMinPboSupport());
		
		l_sf.setSupport(ver.getHSlSFSupport());
		v_sf.setSupport(ver.getHSlSFSupport());
		
		
		l_CircuitType.setVisible((ver.getHslCktTypeSupport() == 3));
		v_CircuitType.setVisible((ver.getHslCktTypeSupport()== 3));
		
		l_CircuitType.setSupport( ver.getHslCktTypeSupport());
		v_CircuitType.setSupport( ver.getHslCktTypeSupport());

		 l_rateAdjustment.setVisible( (ver.getRateAdjustmentSupport() == 3));
		 v_rateAdjustment.setVisible( (ver.getRateAdjustmentSupport() == 3));
		
		cb_ewlMethod.setVisible( (ver.getEWLTotalSupport() == 3));
		cb_ewlMethod.setSupport(ver.getEWLTotalSupport());
	
		
		l_allowerates.setVisible( (ver.getSmodesWithEratesSupport() == 3));
		l_allowerates.setSupport(ver.getSmodesWithEratesSupport());
		v_allowerates.setVisible( (ver.getSmodesWithEratesSupport() == 3));
		v_allowerates.setSupport(ver.getSmodesWithEratesSupport());
		
		l_lnkEratesCap.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
		v_lnkEratesCap.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
		
		
		l_calibrateFailed.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
		v_calibrateFailed.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
		
		
		l_vendor.setSupport(ver.getVendorSupport());
		l_vendor.setVisible( (ver.getVendorSupport() == 3));
		v_vendor.setSupport(ver.getVendorSupport());
		v_vendor.setVisible( (ver.getVendorSupport() == 3));
	}
	
	/**
	 * CPE view: hides both detail panels and removes the summed-rate row, leaving only the modem
	 * counts in a 250 by 80 preferred size. Removing components that are already gone does
	 * nothing, so repeated calls do no harm.
	 */
	private void setPanelsCpe()
	{
		
		p_bw.setVisible(false);
		p_conns100e.setVisible(false);
		
		this.setPreferredSize( new Dimension( 250, 80));
		p_modems.remove(l_sumRate);
		p_modems.remove(v_sumRate);
	}
	
	
	/**
	 * Every row except the modem counts is enabled only for a CO model. cb_ewl is not touched
	 * here; its enabled state comes from the EWL text checks.
	 */
	private void setEnableComponenets()
	{
		HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
		boolean isCo = model.isCo();
		boolean isCpe = model.isCpe();
		
		// CPE has no available bandwidth figure, so the value set in getFromModel is replaced with
		// N/A.
		if (isCpe) {// this is cpe
			v_bwavail.setText("N/A");
		}
		// enable or disable the panels and their components 
		l_sumRate.setEnabled(isCo);
		v_sumRate.setEnabled(isCo);
		
		p_bw.setEnabled(isCo);
		l_bwtarget2.setEnabled(isCo);
		v_bwtarget2.setEnabled(isCo);
		l_smode.setEnabled(isCo);
		v_smode.setEnabled(isCo);
		l_snr.setEnabled(isCo);
		v_snr.setEnabled(isCo);
		l_ewl.setEnabled(isCo);
		v_ewl.setEnabled(isCo);
		l_minpbo.setEnabled(isCo);
		v_minpbo.setEnabled(isCo);
		l_sf.setEnabled(isCo);
		v_sf.setEnabled(isCo);
		l_CircuitType.setEnabled(isCo);
		v_CircuitType.setEnabled(isCo);
		l_rateAdjustment.setEnabled(isCo);
		v_rateAdjustment.setEnabled(isCo);
		cb_ewlMethod.setEnabled(isCo);
		
		p_conns100e.setEnabled(isCo);
		l_bwavail.setEnabled(isCo);
		v_bwavail.setEnabled(isCo);
		l_bwcalib.setEnabled(isCo);
		v_bwcalib.setEnabled(isCo);
		l_lnkEratesCap.setEnabled(isCo);
		v_lnkEratesCap.setEnabled(isCo);
		l_allowerates.setEnabled(isCo);
		v_allowerates.setEnabled(isCo);
		l_calibrateFailed.setEnabled(isCo);
		v_calibrateFailed.setEnabled(isCo);
		
		l_vendor.setEnabled(isCo);
		v_vendor.setEnabled(isCo);
	
	}
	
	/**
	 * Handles a unit change. It records the current method index first, then recomputes the EWL
	 * for the selected method and stores the unit index in the model.
	 */
	void cb_ewl_actionPerformed(ActionEvent e)
	{
		HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
		
		
		model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
		
		// Calibration method: the same conversion as in getFromModel, except that a length of zero
		// in both units is shown blank.
		if( (cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"))) )
		{
			
			Integer ewl = model.getEquivalentWorkLength();
			if (ewl != null)
			{
				LengthUnit unit = model.getEWLLengthUnit();
				if (unit == null)
					unit = (LengthUnit)LengthUnit.getDefaultValue();
				if (unit == LengthUnit.FOOT)
				{
					foot = ewl;
					meters = new Integer((int)(ewl.intValue() / 3.281));
				}
				else
				{
					foot = new Integer((int) (ewl.intValue() * 3.281));
					meters = ewl;
				}
				if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
				{
					v_ewl.setText(foot);
				}
				else
				{
					v_ewl.setText(meters);
				}
				
				if((foot.intValue() == 0) && (meters.intValue() == 0))
					v_ewl.setText("");
				
				model.setEwlIndex(cb_ewl.getSelectedIndex());
			}
			else
				v_ewl.setText("");
		}else
		{
			// the total EWL is fetched from the network element on the TL1 worker
			model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					int ewlTotal = model.getEWLTotal();
					if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
					{
						meters = ewlTotal;
						foot = meters;
						v_ewl.setText(foot);
					}
					else
					{
						meters = new Integer((int) (ewlTotal / 3.281));
						foot = ewlTotal;
						v_ewl.setText(meters);
					
					}
				
					if(ewlTotal == 0)
						v_ewl.setText("");
					
				model.setEwlIndex(cb_ewl.getSelectedIndex());
				}
			});
        }
			
	}
	
	/**
	 * Linear scan that compares each item with equals. The items must be non-null; a null value
	 * simply never matches.
	 */
	public boolean comboContainsValue( JComboBox combo, Object value)
	{
		int items = combo.getItemCount();
		for( int i = 0; i < items; ++i)
		{
			if( combo.getItemAt( i).equals(value))
			return true;
		}
		return false;
	}
	
	
	/**
	 * Handles a method change, including selection changes caused by insertItemAt or removeItem in
	 * getFromModel. An empty combo has no selected item to compare, so it returns at once.
	 */
	private void cb_ewlMethod_actionPerformed(ActionEvent e)
	{
		
		if(cb_ewlMethod.getItemCount() == 0)
			return;
		
		HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;

		if ((cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"))))
		{
			Integer ewl = model.getEquivalentWorkLength();
			if (ewl != null)
			{
				LengthUnit unit = model.getEWLLengthUnit();
				if (unit == null)
					unit = (LengthUnit)LengthUnit.getDefaultValue();
				if (unit == LengthUnit.FOOT)
				{
					foot = ewl;
					meters = new Integer((int)(ewl.intValue() / 3.281));
				}
				else
				{
					foot = new Integer((int) (ewl.intValue() * 3.281));
					meters = ewl;
				}
				// Restoring the stored unit index fires cb_ewl's listener, which recomputes v_ewl
				// with the unit index the model already holds.
				cb_ewl.setSelectedIndex(model.getEwlIndex());
				if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
				{
					v_ewl.setText(foot);
				}
				else
				{
					v_ewl.setText(meters);
				}
				
				model.setEwlIndex(cb_ewl.getSelectedIndex());	
			}
			else
				v_ewl.setText("");
			
			try
			{
				// The unit combo is disabled when the label holds a single space or the NoLines
				// text, and also if reading the text throws.
				if(  (v_ewl.getText().equals(" ") ) || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines"))))
				{
 					cb_ewl.setEnabled(false);
				}else
				{
					cb_ewl.setEnabled(true);
				}
			} 
			catch (Exception ex)
			{
					cb_ewl.setEnabled(false);
			}
		}
		else
		{
			
			// The total is fetched on the TL1 worker. A total of 0 shows the NoLines text, which
			// the check that follows turns into a disabled unit combo.
			model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					int ewlTotal = model.getEWLTotal();
					if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
					{
						meters = ewlTotal;
						foot = meters;
						v_ewl.setText(foot);
					}
					else
					{
						meters = new Integer((int) (ewlTotal / 3.281));
						foot = ewlTotal;
						v_ewl.setText(meters);
					
					}

				if(ewlTotal == 0)
					v_ewl.setText(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines"));
				
				model.setEwlIndex(cb_ewl.getSelectedIndex());
				try
				{
					if(  (v_ewl.getText().equals(" ") ) || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines"))))
					{
	 					cb_ewl.setEnabled(false);
					}else
					{
						cb_ewl.setEnabled(true);
					}
				} 
				catch (Exception ex)
				{
						cb_ewl.setEnabled(false);
				}
				
				}
			});
				
		}	
		// Runs right after the Runnable is queued, so the method index can be stored before the
		// total has been fetched.
		model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
	}
	
	
	/**
	 * Forwards unit-combo events to cb_ewl_actionPerformed on the content passed to the
	 * constructor.
	 */
	class COHSLView_cb_ewl_actionAdapter implements ActionListener
	{
		private HSLDetailsDialogContent adaptee;

		COHSLView_cb_ewl_actionAdapter(HSLDetailsDialogContent adaptee)
		{
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e)
		{
			adaptee.cb_ewl_actionPerformed(e);
		}
	}	
	
}

/*
 * Builds and fills a read-only details panel for one HSL, stacked as four titled sections: modem
 * counts, bandwidth settings, calibration results and additional state text. The constructor runs
 * jbInit once to place labels and value fields. getFromModel then casts the dialog model to
 * HSLDetailsDialogModel and writes each value, choosing texts, red warning colors and visibility
 * from model flags and TL1 version checks. setVersionSupport separately shows, hides and marks
 * fields by per-feature support values, so it and getFromModel both touch the visibility of some
 * rows. Two combos pick the EWL unit and method; their handlers recompute the shown EWL through
 * the shared foot and meters fields, and the total method is fetched through the TL1 worker.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxPBO;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.AllowEratesRenderer;
import com.belreNex.pcgui.view.logic.AllowedNotAllowedRenderer;
import com.belreNex.pcgui.view.logic.RateAdjustmentRenderer;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;

/**
 * Content that only displays values. The OK button is hidden and the cancel button gets the Close
 * label. The only writes back to the model are the EWL unit index and the EWL method index, which
 * the combo handlers store.
 */
public class HSLDetailsDialogContent extends DialogContent
{
	/**
	 * Builds the component tree at construction. An exception in jbInit is printed and swallowed,
	 * so the object is still created with whatever layout was added before the failure.
	 */
	public HSLDetailsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * getModelClass
	 * 
	 * @return Class
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		// Reports HSLDetailsDialogModel as the model type. getFromModel, setEnableComponenets and
		// both combo handlers cast this.model to that class, so any other model class makes those
		// casts throw ClassCastException.
		return HSLDetailsDialogModel.class;
	}
	
	/**
	 * Creates the layout once, using three local labels for the modem rows plus the fields
	 * declared at the end of the class. They are placed with GridBagConstraints into p_modems,
	 * p_bw, p_calibrationPanel and p_additionalInfo, and those four sections are stacked in rows 0
	 * to 3 of this panel. Value fields start with placeholder dashes or empty text until
	 * getFromModel fills them.
	 */
	public void jbInit() throws Exception
	{
		  DialogPlainLabel l_mlpEnabled = new DialogPlainLabel();
		  DialogPlainLabel l_mlpQual = new DialogPlainLabel();
		  DialogPlainLabel l_mlpSync = new DialogPlainLabel();

		setOpaque(false);
		this.setLayout(new GridBagLayout());
		p_calibrationPanel.setLayout(new GridBagLayout());
        
        p_modems.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Modems"));
        l_mlpEnabled.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsEnabled"));
        v_mlpEnabled.setText("--");
        
        l_mlpQual.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsQual"));
        v_mlpQual.setText("---");
        l_mlpSync.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsSync"));
        v_mlpSync.setText("---");
        l_sumRate.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SumRate"));
        v_sumRate.setText("---");
        
        // The unit and method combos get equal minimum, preferred and maximum sizes (70 by 21 and
        // 160 by 21 pixels), so GridBagLayout neither stretches nor shrinks them where they
        // overlay the EWL row.
        cb_ewl.setPreferredSize(new Dimension(70, 21));
        cb_ewl.setMinimumSize(new Dimension(70, 21));
        cb_ewl.setMaximumSize(new Dimension(70, 21));
        
        cb_ewlMethod.setPreferredSize(new Dimension(160, 21));
        cb_ewlMethod.setMinimumSize(new Dimension(160, 21));
        cb_ewlMethod.setMaximumSize(new Dimension(160, 21));
		
		// In p_modems each label sits in column 0 and its value in column 1. The value's left
		// inset of 115 pixels sets the gap, and only the value column has weightx 1.0, so it takes
		// any extra width.
		p_modems.add(l_mlpEnabled,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpEnabled,
                     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                            new Insets(0, 115, 0, 0), 0, 0));
		
		p_modems.add(l_mlpQual,
                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpQual,
                     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                            ,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(3, 115, 0, 0), 0, 0));
		
		p_modems.add(l_mlpSync,
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpSync,
                     new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                            new Insets(3, 115, 0, 0), 0, 0));
		
		// The sum-rate row has a 3 pixel bottom inset to close the section. setPanelsCpe removes
		// these two components from p_modems for CPE models.
		p_modems.add(l_sumRate,
                     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
		p_modems.add(v_sumRate,
                     new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                            new Insets(3, 115, 3, 0), 0, 0));
        
		// The four sections take rows 0 to 3 of this panel. All have weighty 1.0 and fill BOTH;
		// p_bw alone has weightx 0.0.
		this.add(p_modems,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
        
		// For most p_bw rows only the label text is set here; the value fields stay empty until
		// getFromModel writes them.
		p_bw.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.BW"));
        l_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BWTarget2"));
        v_bwtarget2.setText("---");
        l_drb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRB"));
        v_drb.setText("");
        l_CpeDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CPEDRB"));
        v_CpeDrb.setText("");
        l_smode.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SMode"));
        l_snr.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SNR"));
        l_ewl.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWL"));
        l_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.LnkEratesCap"));
        l_maxpbo.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.MAXPBO"));
        
        l_sf.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SF"));
        l_CircuitType.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CKTType"));
        l_rateAdjustment.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.RateAdjustment"));
        l_allowerates.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Allowerates"));

        // Item order matters: index 0 is meters and index 1 is feet. The EWL code picks feet
        // either by comparing the selected text with the feet label or, in cb_ewl_actionPerformed,
        // by comparing the index with LengthUnit.FEET.getIndexValue(). Both checks depend on this
        // order matching that enum index.
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
        // Unit changes reach cb_ewl_actionPerformed through the named adapter class. Method
        // changes use the anonymous listener below. Both paths end in the EWL recompute code.
        cb_ewl.addActionListener(new COHSLView_cb_ewl_actionAdapter(this));

        // Only the calibration method is added here, at index 0. getFromModel inserts the total
        // method at index 1 when the NE supports it and a repeater is present.
        cb_ewlMethod.addItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"));
    	cb_ewlMethod.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(ActionEvent e) 
    		{
    			cb_ewlMethod_actionPerformed(e);
    		}
		});
        
      	// In p_bw and p_calibrationPanel each label and its value share the same cell in column 0.
      	// The value is pushed right by the 200 pixel left inset of insetsValue rather than placed
      	// in its own column. The first p_bw value repeats that inset with a top of 0.
      	Insets insetsValue = new Insets(3, 200, 0, 0);
      	// row advances by one after each label and value pair, giving p_bw rows 0 through 7.
      	int row = 0;
      	p_bw.add(l_bwtarget2,
                 new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(0, 9, 0, 0), 0, 0));
      	p_bw.add(v_bwtarget2,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(0, 200, 0, 0), 0, 0));
      	++row;
      	
	    p_bw.add(l_drb,
                 new GridBagConstraints(0,row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(3, 9, 0, 0), 0, 0));
	    p_bw.add(v_drb,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        insetsValue, 0, 0));
      	++row;
	    
	    p_bw.add(l_CpeDrb,
                 new GridBagConstraints(0,row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(3, 9, 0, 0), 0, 0));
	    p_bw.add(v_CpeDrb,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        insetsValue, 0, 0));
      	++row;
	    
		p_bw.add(l_snr,
                 new GridBagConstraints(0,row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_snr,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        insetsValue, 0, 0));
      	++row;
	
		p_bw.add(l_smode,
                 new GridBagConstraints(0,row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_smode,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                        insetsValue, 0, 0));
      	++row;
	
      	p_bw.add(l_CircuitType,
                 new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_CircuitType,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
        ++row;

		p_bw.add(l_maxpbo,
                 new GridBagConstraints(0,row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		p_bw.add(v_maxpbo,
                 new GridBagConstraints(0,row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
     	++row;
	
        p_bw.add(l_sf,
        		 new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0)); 
        p_bw.add(v_sf, 
        		 new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
		
		// row is still 7 after the SF pair because no increment follows it. The rate-adjustment
		// and allow-erates rows therefore use the literal indexes 8 and 9 to continue the
		// sequence.
		p_bw.add(l_rateAdjustment,
                 new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0)); 
        p_bw.add(v_rateAdjustment, 
        		 new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
		
		// The last p_bw row has a 3 pixel bottom inset, matching the closing row of p_modems.
		p_bw.add(l_allowerates,
                 new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 3, 0), 0, 0)); 
        p_bw.add(v_allowerates, 
        		 new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
      	
	    this.add(p_bw,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                               , GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
	    
	    p_calibrationPanel.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Calibration"));
        l_bwavail.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AvailableBW"));

        v_bwavail.setText("---");
        l_bwcalib.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AchievedBW"));
        v_bwcalib.setText("---");
        l_calibrateFailed.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed"));
        v_calibrateFailed.setText("");
        l_vendor.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Vendor"));
        v_vendor.setText("");

        l_EWL1Note.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWLEqulivent"));


      // Calibration rows each span two grid rows (gridheight 2), so their indexes step by two: 0,
      // 2, 4, 6, 8 and 10, with the note at row 12. Only the labels carry weighty 1.0.
      p_calibrationPanel.add(l_bwcalib,
                                   new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
      p_calibrationPanel.add(v_bwcalib,
                                   new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0 ,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                   insetsValue, 0, 0));
      p_calibrationPanel.add(l_bwavail,
                                   new GridBagConstraints(0, 2, 1, 2, 0.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
      p_calibrationPanel.add(v_bwavail,
                                   new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                          insetsValue, 0, 0));
      p_calibrationPanel.add(l_ewl,
                                   new GridBagConstraints(0, 4, 1, 2, 0.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
      p_calibrationPanel.add(v_ewl,
                                   new GridBagConstraints(0, 4, 1, 2, 1.0, 0,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                          insetsValue, 0, 0));
        // Both combos overlay the EWL row cell. Left insets of 260 and 335 pixels place them to
        // the right of the value at 200. The bottom inset of -5 lets their display area reach
        // slightly below the cell.
        p_calibrationPanel.add(cb_ewl,
                                   new GridBagConstraints(0,
                                                          4, 1, 2, 0.0, 0,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                          new Insets(0, 260, -5, 70), 0, 0));
        
        p_calibrationPanel.add(cb_ewlMethod,
                new GridBagConstraints(0,
                                       4, 1, 2, 0.0, 0,
                                       GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 335 , -5, 70), 0, 0));
      
      p_calibrationPanel.add(l_lnkEratesCap,
                                   new GridBagConstraints(0, 6, 1, 2, 1.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
      p_calibrationPanel.add(v_lnkEratesCap,
                                   new GridBagConstraints(0, 6, 1, 2, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        insetsValue, 0, 0));
      p_calibrationPanel.add(l_calibrateFailed,
                                   new GridBagConstraints(0, 8, 1, 2, 1.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(3, 9, 0, 0), 0, 0));
      p_calibrationPanel.add(v_calibrateFailed,
                                    new GridBagConstraints(0, 8, 1, 2, 1.0, 0.0,
                                         GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                         insetsValue, 0, 0));
      
      p_calibrationPanel.add(l_vendor,
                                    new GridBagConstraints(0, 10, 1, 2,1.0, 1.0,
                                            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                            new Insets(3, 9, 0, 0), 0, 0));
       p_calibrationPanel.add(v_vendor,
                                    new GridBagConstraints(0, 10, 1, 2, 1.0, 0.0,
                                         GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                         insetsValue, 0, 0));
       
       // The EWL note spans three columns across the bottom of the calibration section. Its text
       // is set once here and never changed by getFromModel.
       p_calibrationPanel.add(l_EWL1Note,
                                    new GridBagConstraints(0,12,3, 1,1.0, 0.0,
                                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(3, 9, 0, 0), 0, 0));

        this.add(p_calibrationPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                            , GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        
        p_additionalInfo.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.AdditionalInfo"));
        
        this.add(p_additionalInfo, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST,
GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        
        // The additional-info value spans three columns and fills horizontally. getFromModel
        // writes the joined secondary states here and shows this section only on TL1 7.0 and
        // later.
        p_additionalInfo.add(v_additionalInfo, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(3, 9, 0, 0), 0, 0));
        
        // With the OK button hidden, the close button is the dialog's only action.
        setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
        setOkButtonVisible(false);
	}

	/**
	 * setModelObject
	 * 
	 * @param model DialogModel
	 */
	public void setModelObject(DialogModel model)
	{
		// Delegates unchanged to DialogContent. The widgets here are filled by getFromModel, not
		// by this call.
		super.setModelObject(model);
	}

	/**getFromModel
	 */
	public void getFromModel()
	{
   		// Copies every displayed value out of the model in a fixed order. Some fields are
   		// rewritten later in the same pass, so the order matters. setEnableComponenets replaces
   		// v_bwavail with N/A for CPE models. The 7.0 block replaces the CPE size set by
   		// setPanelsCpe. Visibility set here can be changed again by setVersionSupport.
   		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) this.model;
   		
   		String sstStr = myModel.getSST();
   		// The SST string holds '&'-separated secondary-state values and must be non-null, since
   		// split is called on it directly. Each value except AINS is translated and joined with
   		// commas. For example, A&AINS&C becomes localized A, a comma, then localized C. The two
   		// DRB capability-mismatch states use getDrbMistmatch instead of the plain translation.
   		String[] sstStrArr = sstStr.split("&");
   		sstStr = "";
   		StringBuilder builder = new StringBuilder();

        for (int i = 0; i < sstStrArr.length; i++) {
			if (!(HSLSecondaryState.AINS.getValue().equals(sstStrArr[i])))
				{
                String sstString = sstStrArr[i];
                
                boolean isDrbMis = false;
                
                // getByValue maps the raw text to an enum constant, so these tests compare
                // constants, not strings. Text that maps to neither mismatch state takes the plain
                // path.
                if (HSLSecondaryState.DRBCAPMIS.equals(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class)) ||
                		HSLSecondaryState.DRBFRNDCAPMIS.equals(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class))
                		) {
                	isDrbMis = true;
                }
                
                // On the plain translation path only non-final elements get a separating comma.
                if  (i != sstStrArr.length - 1)
				{
                	if (isDrbMis) {
                		builder.append(getDrbMistmatch(sstString)).append(",");
                	} else {
                		builder.append(GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class)));
                		builder.append(",");
                	}
				}
                else {
                	if (isDrbMis) {
                		builder.append(getDrbMistmatch(sstString)).append(",");
                	} else {
                		builder.append(GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class)));
                	}
                }
			
				}
		}
		
        // The same joined text goes to the tooltip, so a list too long for the label can still be
        // read in full.
        v_additionalInfo.setText(builder.toString());
        v_additionalInfo.setToolTipText(builder.toString());
        
		// A null line count is treated as zero, and zero is shown with the localized ZeroValue
		// text instead of the digit.
		int count = 0;
		if (myModel.getLines() != null)
		{
			count = myModel.getLines().intValue();
		}
		v_mlpEnabled.setText(count == 0 ? GlobalResources.getLocalString("ZeroValue") : String.valueOf(count));

		Integer value = myModel.getLinesQsual();
		// Qualified lines show ZeroValue when null or 0. The value turns red only when both it and
		// the required count are known and it is smaller; for example, 2 qualified against 4
		// required is red.
		v_mlpQual.setText(value == null || value.intValue() == 0 ? GlobalResources.getLocalString("ZeroValue") : value.toString());
		//change the color of the value to be red
		v_mlpQual.setForeground(value != null && myModel.getLinesRequired() != null &&
				(value.intValue() < myModel.getLinesRequired().intValue()) 
				? UIResources.getColorResource("ObjectArea.RedLabel.FG")
				: UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

			 // Synced lines follow the same pattern but are compared with the qualified count from
			 // getLinesQual. For example, 3 synced against 4 qualified shows 3 in red.
			 value = myModel.getLinesSync();

			 v_mlpSync.setText(value == null || value.intValue() == 0 ? GlobalResources.getLocalString("ZeroValue") : value.toString());
		        //change the color of the value to be red
		        v_mlpSync.setForeground(value != null && myModel.getLinesQual() != null &&
		            (value.intValue() < myModel.getLinesQual().intValue()) 
		                                ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
		                                  : UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		        
		        // Sum rate is filled only for CO models, using the Conns.Format pattern with the
		        // brutto bandwidth. getBruttoBW must be non-null here because intValue is called
		        // on it. Other models get empty text, and CPE models later lose the row in
		        // setPanelsCpe.
		        if(myModel.isCo())
		        {
			          v_sumRate.setText(MessageFormat.format(GlobalResources.getLocalString(
			              "HSLDetailsDialogContent.Conns.Format"), new Integer(myModel.getBruttoBW().intValue())));
		        }
		        else
		        	v_sumRate.setText("");
		
        // The target text is chosen in this order. A target of 999999 with no forced rate shows
        // best effort. Otherwise, if HSL_QUAL_ENABLE is supported and adapt is YES, the qualified
        // format is used. Otherwise a forced rate, when present, replaces the target, and failing
        // that the plain target format is used. A null target clears the text. So 999999 with a
        // forced rate shows the forced-rate text unless the qualified branch applies first.
        if (myModel.getBWTarget() != null && myModel.getBWTarget().intValue() == 999999 && myModel.getForceRate()==null) {
            v_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BestEffort"));  //set it as best effort if target is the 999999.
        } else if (myModel.getBWTarget() != null){
            if (model.getMetaLightNE().isSupported(SupportItem.HSL_QUAL_ENABLE) &&
                    myModel.getAdapt() != null && myModel.getAdapt().equals(BoolYN.YES)) {
                v_bwtarget2.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.BWQual.Format"),
                    myModel.getBWTarget()));
            } else if(myModel.getBWTarget() != null && myModel.getForceRate()!=null) { 
            	v_bwtarget2.setText(MessageFormat.format(GlobalResources.
                        getLocalString("HSLDetailsDialogContent.ForcedRate"), myModel.getForceRate()));
            }else{
                v_bwtarget2.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.Target.Bandwidth"),
                    myModel.getBWTarget()));
            }
        } else {
            v_bwtarget2.setText(null);
        }
        

		// When atLeastOneMLNotSupportDRB is true, the DRB row shows a not-available text.
		// isModel60 products choose between a hardware and a software message by isDrbSupprotByHW;
		// other products show DRBLevel.NA_HW_MODEL. Otherwise the row reflects the model's DRB
		// level.
		if (myModel.atLeastOneMLNotSupportDRB()) {
			if (myModel.getMetaLightNE().
					getProductSupport().isModel60()) {
				if (!myModel.isDrbSupprotByHW()) {
					v_drb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_HW_MODEL.ML600"));
				} else {
					v_drb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_SW_MODEL.ML600"));
				}
			} else {
				v_drb.setText(DRBLevel.NA_HW_MODEL);
			}
		} else {
			// A null level leaves v_drb unchanged. Missing hardware or software support both show
			// DRB_NOT_SUPPORTED and are checked before the level. Level H uses its own H_BP
			// resource text, and any other level is passed to setText as the enum object.
			DRBLevel drbLevel = myModel.getDrbLvl();
			if (drbLevel != null) {
				if (!myModel.isDrbSupprotByHW()) {
					v_drb.setText(DRBLevel.DRB_NOT_SUPPORTED);
				} else if (!myModel.isDrbSupprotBySW()) {
					v_drb.setText(DRBLevel.DRB_NOT_SUPPORTED);
				} else if (DRBLevel.H.equals(drbLevel)) {
					v_drb.setText(GlobalResources.getLocalString("com.belreNex.mlenum.DRBLevel.H_BP"));
				} else {
					v_drb.setText(drbLevel);
				}

			}
		}

		// CPE DRB is written only on TL1 7.3.0 and later. The ternary mixes a String and a
		// CPEDRBLevel, and the Object cast gives it one type for setText; a null level shows as
		// empty text.
		if(model.getIProductSupport().isTl1VerSupport_7_3_0andUp()){
        	CPEDRBLevel cpeDrbLevel = myModel.getLowestCPEDrbLevel();
        	this.v_CpeDrb.setText(cpeDrbLevel == null ? "" : (Object) cpeDrbLevel);
        }
        
        // Uses the spectral mode's localized string when one exists. Otherwise the mode object
        // itself, which may be null, is passed straight to setText.
        if(myModel.getSpectralMode()!=null && myModel.getSpectralMode().getLocalString()!=null) {
        	v_smode.setText(myModel.getSpectralMode().getLocalString());
        } else {
        	v_smode.setText(myModel.getSpectralMode());
        }
        
        // SNR margin uses the HSLParamsDialogContent SNRFormat pattern with a localized number; a
        // null margin clears the text.
        Integer snr = myModel.getSnrMarginReq();
        if(snr!=null) {
        	v_snr.setText(MessageFormat.format(GlobalResources
                .getLocalString("HSLParamsDialogContent.SNRFormat"),
                GlobalResources.getLocalString(snr)));
        } else {
        	v_snr.setText("");
        }
        
        // The model stores EWL in one unit, taken from LengthUnit.getDefaultValue when the unit is
        // null. The other unit is derived with the factor 3.281 and truncated by the int cast. For
        // example, 100 meters gives 328 feet, and 100 feet gives 30 meters. Both results are kept
        // in foot and meters.
        Integer ewl = myModel.getEquivalentWorkLength();
        if (ewl!=null) {
        	LengthUnit unit = myModel.getEWLLengthUnit();
        	if (unit==null) unit=LengthUnit.getDefaultValue();
        	
        	if (unit==LengthUnit.FEET) {
        		foot = ewl;
        		meters = new Integer((int)(ewl.intValue()/3.281));
        	} else {
        		foot = new Integer((int)(ewl.intValue()*3.281));
        		meters = ewl;
        	}
        	
            // The unit selection is restored from the stored index before the text is chosen. The
            // feet value is shown only when the selected item's text equals the feet label.
            cb_ewl.setSelectedIndex(myModel.getEwlIndex());

            if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString(
                    "HSLParamsDialogContent.EWLFeet"))) {
            	v_ewl.setText(foot);
            } else {
            	v_ewl.setText(meters);
            }
        } else {
        	// With no EWL the unit index is still restored, but the value is blank, which leads
        	// the check below to disable the unit combo.
        	cb_ewl.setSelectedIndex(myModel.getEwlIndex());
        	v_ewl.setText("");
        }
        
        // the unit combo is enabled only when an EWL value is shown
        try
        {
          if (!v_ewl.getText().trim().equals("") &&  !v_ewl.getText().equals(GlobalResources.getLocalString(
                  "HSLParamsDialogContent.NoLines")))
          {
              cb_ewl.setEnabled(true);
          }
          else
          {
              cb_ewl.setEnabled(false);
          }
        } catch (Exception e)
        {
          // Any exception while reading or comparing the EWL text also disables the unit combo.
          cb_ewl.setEnabled(false);
        }

        // CKT Type
        if (myModel.getMetaLightNE().isSupported(SupportItem.ANFP_CKTTYPE)) {
        	
        	// On NEs supporting ANFP_CKTTYPE a missing circuit type is shown as CKTType.AUTO.
        	// Without that support the field keeps its previous text.
        	if (myModel.getCircuitType() == null) {
        	  v_CircuitType.setText(CKTType.AUTO);
        	} else {
        	  v_CircuitType.setText(myModel.getCircuitType());
        	}
        }
        
        // RATEADJUSTMENT
        if (model.getMetaLightNE().isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
        	// The renderer gets the raw rate-adjust value plus a flag for TL1 7.0 or later, so the
        	// same value can render differently by version.
        	v_rateAdjustment.setText(RateAdjustmentRenderer
                .getRateAdjustmentRenderer(myModel
                    .getRateadjust(), model.getProductSupport()
                    .isTl1VerSupport_7_0andUp()));
        }

        // EWL TOTAL
        BoolYN repeaterAvailable = myModel.getRepeater();
        // The total method is offered only when EWL_TOTAL is supported and the repeater flag is
        // true. comboContainsValue prevents a second insert when getFromModel runs again. Index 1
        // keeps the total item after the calibration item that jbInit placed at index 0.
        if (model.getMetaLightNE().isSupported(SupportItem.EWL_TOTAL)) {        	
        	if (repeaterAvailable != null && repeaterAvailable.booleanValue() == true) {
                if (!comboContainsValue(cb_ewlMethod, GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"))) {
                   cb_ewlMethod.insertItemAt(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"), 1);
                }
        	}
        	else {
                // Without a true repeater flag the total item is removed, leaving the calibration
                // method alone in the combo.
                cb_ewlMethod.removeItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"));
        	}
        }

        // A null available bandwidth is shown as 0 through the same BW format rather than as
        // blank. Red marks available below required only when both are known.
        if (myModel.getBWAvailable() != null) {
            v_bwavail.setText(MessageFormat.format(
                              GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                              myModel.getBWAvailable()));
        } else {
            v_bwavail.setText(MessageFormat.format(
                              GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                              new Integer(0)));
        }
        //if less then the requested rate , mark the color of this value as red.
        v_bwavail.setForeground(myModel.getBWAvailable() != null && myModel.getBWRequired() != null
        		&&
            (myModel.getBWAvailable().intValue() <
             myModel.getBWRequired().intValue())
             ?
                                UIResources.
                                getColorResource("ObjectArea.RedLabel.FG")
                                : UIResources.
                                getColorResource("ObjectArea.ValueLabel.FG"));


        // A null calibrated bandwidth clears the text. Red marks a calibration below the target,
        // except when the target is the best-effort value 999999, where no comparison is made. For
        // example, 8000 against a target of 10000 turns red.
        if (myModel.getBWCalibration() != null) {
            v_bwcalib.setText(MessageFormat.format(
                              GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                              myModel.getBWCalibration()));
        } else {
            v_bwcalib.setText(null);
        }
		        //if less then the target rate , mark the color of this value as red.
		        v_bwcalib.setForeground(myModel.getBWCalibration() != null && myModel.getBWTarget() != null && myModel.getBWTarget().intValue() != 999999 &&
		            (myModel.getBWCalibration().intValue() <
		             myModel.getBWTarget().intValue())
		             ?
		                                UIResources.
		                                getColorResource("ObjectArea.RedLabel.FG")
		                                : UIResources.
		                                getColorResource("ObjectArea.ValueLabel.FG"));
		        
		                        // Everything up to the closing brace before the vendor block runs
		                        // only on TL1 6.1 and later. That covers the erates capability
		                        // text and its visibility, the DRB row visibility, allow erates
		                        // and the calibration-failure text. On earlier versions those
		                        // fields keep their previous values.
		                        if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
		                        {
		                        // When isLnkEratesCap is true, the link capability maps to one of
		                        // four texts. Capability NONE gets a distinct message when the
		                        // system-wide erates value is set to something other than NONE. A
		                        // null capability or an unlisted value leaves the text unchanged.
		                        if(myModel.isLnkEratesCap())
		                        {
		                          if (myModel.getLnkEratesCap() != null)
		                          {
		                            if (myModel.getLnkEratesCap().equals(
		                                Erates.NONE))
		                            {
		                              if (myModel.getMetaLightNE().getSystemParams() != null &&
		                                  myModel.getMetaLightNE().getSystemParams().
		                                  getErates() != null &&
		                                  !myModel.getMetaLightNE().getSystemParams().
		                                  getErates().equals(Erates.NONE))
		                              {
		                                v_lnkEratesCap.setText(GlobalResources.
		                                    getLocalString(
		                                    "HSLDetailsDialogContent.Capability.None.EratesNotNone"));
		                              }
		                              else
		                              {
		                                v_lnkEratesCap.setText(GlobalResources.
		                                    getLocalString(
		                                    "HSLDetailsDialogContent.Capability.None"));
		                              }
		                            }
		                            else if (myModel.getLnkEratesCap().equals(
		                                Erates.E_200xDS0))
		                            {
		                              v_lnkEratesCap.setText(GlobalResources.
		                                  getLocalString(
		                                      "HSLDetailsDialogContent.Capability.200xDS0"));
		                            }
		                            else if (myModel.getLnkEratesCap().equals(
		                                Erates.E_238xDS0))
		                            {
		                              v_lnkEratesCap.setText(GlobalResources.
		                                  getLocalString(
		                                      "HSLDetailsDialogContent.Capability.238xDS0"));
		                            }
		                            else if (myModel.getLnkEratesCap().equals(
		                                Erates.E_11008xDS0))
		                            {
		                              v_lnkEratesCap.setText(GlobalResources.
		                                  getLocalString(
		                                      "HSLDetailsDialogContent.Capability.11008xDS0"));
		                            }
		                          }
		                        }
		                        else 
		                        { //if local param is not enabled
		                          // Without the link flag the system erates setting is shown
		                          // instead, using the Erates resource keys rather than the
		                          // Capability ones. Null system parameters or null erates leave
		                          // the text unchanged.
		                          if (myModel.getMetaLightNE().getSystemParams() != null
		                              && myModel.getMetaLightNE().getSystemParams().
		                              getErates() != null)
		                          {
		                            if(myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
		                      		   v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.None"));
		                      		else if(myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_200xDS0))
		                      		   v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.200xDS0"));
		                      		else if(myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_238xDS0))
		                      		   v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.238xDS0"));
		                      		else if(myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_11008xDS0))
		                      		   v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.11008xDS0"));
		                          }
		                        }
		                        // The erates capability row is visible only for isModel60 products
		                        // whose repeater flag is known and false, below TL1 7.0. Every
		                        // other case hides it.
		                        if(myModel.getProductSupport().isModel60() && myModel.getRepeater() != null && !myModel.getRepeater().booleanValue() && !myModel.getProductSupport().isTl1VerSupport_7_0andUp())
		                        {
		                          l_lnkEratesCap.setVisible(true);
		                          v_lnkEratesCap.setVisible(true);
		                        }
		                        else
		                        {
		                          l_lnkEratesCap.setVisible(false);
		                          v_lnkEratesCap.setVisible(false);
		                        }
		                          // The DRB and CPE DRB rows are hidden whenever
		                          // atLeastOneMLNotSupportDRB is true, so on 6.1 and later the
		                          // not-available texts set above stay hidden. setVersionSupport
		                          // also sets the CPE DRB visibility, and whichever runs last
		                          // decides.
		                          if( !myModel.atLeastOneMLNotSupportDRB() )
		                          {
		                            l_drb.setVisible(true);
		                            v_drb.setVisible(true);
		                            l_CpeDrb.setVisible(true);
		                            v_CpeDrb.setVisible(true);
		                          }
		                          else
		                          {
		                            l_drb.setVisible(false);
		                            v_drb.setVisible(false);
		                            l_CpeDrb.setVisible(false);
		                            v_CpeDrb.setVisible(false);
		                          }
		                          // The allow-erates renderer receives the whole model along with
		                          // the raw value.
		                          v_allowerates.setText(AllowEratesRenderer.
		                              getAllowEratesRenderer(myModel.
		                                                     getAllowErates(),myModel));

		                        // The calibration-failure array must be non-null because its
		                        // length is read. Text appears only when there is at least one
		                        // entry and isSSTConatinsFlt is true; otherwise the field is
		                        // cleared.
		                        HSLSecondaryState[] hslSSTArray = myModel.getCalibrateFailed();
		                        
		                        if(hslSSTArray.length > 0 && myModel.isSSTConatinsFlt())
		                        {
		                          // When the first state is EQPTMIS, a single entry is shown
		                          // alone. Two or more entries show the first two joined by ' / ',
		                          // and the rest are not shown.
		                          if(hslSSTArray[0].equals(HSLSecondaryState.EQPTMIS))
		                          {
		                            if(hslSSTArray.length == 1)
		                            v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
		                            else
		                            v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0])+" / "+GlobalResources.getLocalString(hslSSTArray[1]));
		                          }
		                          else if(hslSSTArray[0].equals(HSLSecondaryState.NOTRFC))
		                          {
		                            // When NOTRFC comes first, text is set only when it is the
		                            // single entry.
		                            if(hslSSTArray.length == 1)
		                            v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
		                          }
		                          else
		                          {
		                            
		                            // Other lists join all but the last entry with ', ' and then
		                            // add the last one. The not-supported phrase is added unless
		                            // the joined text already contains the localized
		                            // GeneralState.support string. For example, [A, B, C] without
		                            // that string gives 'A, B, C', a space, then the not-supported
		                            // label.
		                            if(hslSSTArray.length == 1)
		                		        v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
		                            else
		                            {
		                              String str = "";
		                              for (int i = 0; i < hslSSTArray.length-1; i++)
		            	              {
		                    	          str += GlobalResources.getLocalString(hslSSTArray[i]) + ", ";
		            	              }
	                                  if(str.contains(GlobalResources.getLocalString("GeneralState.support")))
		                                str+=GlobalResources.getLocalString(hslSSTArray[hslSSTArray.length-1]);
		                              else
		                                str+=GlobalResources.getLocalString(hslSSTArray[hslSSTArray.length-1])+" "+GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed.Label.AreNotSupported");

		                              v_calibrateFailed.setText(str);
		                            }
		                          }
		                        }
		                        else
		                        {
		                          v_calibrateFailed.setText("");
		                        }
		                        }
		                      // Vendor text is set only when a vendor is known. A value whose
		                      // string form starts with the ATNW prefix is replaced by a localized
		                      // vendor name; any other value is shown as it is.
		                      if (myModel.getCpeVendor() != null)
		                      {
		                        if (myModel.getCpeVendor().toString().
		                            startsWith("ATNW"))
		                        {
		                          v_vendor.
		                              setText(GlobalResources.
		                                      getLocalString(
		                                          "COHSLView.Vendor.Dalmetro"));
		                        }
		                        else
		                        {
		                          v_vendor.
		                              setText(myModel.getCpeVendor());
		                        }
		                      }
		                      // SF goes through AllowedNotAllowedRenderer on every version. The
		                      // MAXPBO row is filled only in the version branches below.
		                      v_sf.setText(AllowedNotAllowedRenderer.getRenderer(myModel.getSf()));
		                      //7.1
		            		 if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
		            			 // From TL1 7.1.0 the PBO and SF rows are relabeled with the DSS
		            			 // resource keys. The widgets and their positions stay the same.
		            			 l_maxpbo.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DSSLevel"));
		            			 l_sf.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.VoluntaryDSS"));
		            			 
		            			 try{
		            				 // The PBO integer is first mapped to a MaxPBO constant and
		            				 // shown by its localized name. If no constant comes back, or
		            				 // the lookup throws, the integer is shown through PBOFormat
		            				 // instead, and a null PBO clears the field.
		            				 MaxPBO selectPbo=MaxPBO.valueOf(myModel.getMaxPbo()); 
		                             if (selectPbo != null ){
		                                  v_maxpbo.setText(GlobalResources.getLocalString( selectPbo));
		                             }else{
		                            		Integer pbo = myModel.getMaxPbo();
		                            		if(pbo!=null)
		                                 	   v_maxpbo.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
		                                                 		GlobalResources.getLocalString(pbo)));
		                                    else 
		                                       v_maxpbo.setText("");
		                             }
		            			 }catch(Exception e){
		            				 Integer pbo = myModel.getMaxPbo();
		               				if(pbo!=null)
		                          	   v_maxpbo.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
		                                            		GlobalResources.getLocalString(pbo)));
		                               else 
		                                  v_maxpbo.setText("");
		            			}
		            			
		            		  }else if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
		            			// On 7.0 without 7.1 the PBO is shown only as a formatted number.
		            			// Versions before 7.0 leave the row as it was.
		            			Integer pbo = myModel.getMaxPbo();
		               	        if(pbo!=null)
		                           	   v_maxpbo.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
		                                            		GlobalResources.getLocalString(pbo)));
		                        else 
		                              v_maxpbo.setText("");
		            		  }
		            		  
        // Enablement runs after all values are set because it overwrites v_bwavail with N/A for
        // CPE models.
        setEnableComponenets();
        // CPE models then hide the bandwidth and calibration sections and drop the sum-rate row.
        if (myModel.isCpe())
        {
          setPanelsCpe();
        }
        
        // On 7.0 and later the additional-info section is shown and allow erates is hidden. For
        // CPE models the 280 by 130 size set here replaces the 280 by 80 size from setPanelsCpe,
        // leaving room for that section.
        if (myModel.getProductSupport().isTl1VerSupport_7_0andUp()) {
			p_additionalInfo.setVisible(true);
			v_allowerates.setVisible(false);
			l_allowerates.setVisible(false);
			if (myModel.isCpe()) {
				this.setPreferredSize(new Dimension(280, 130));
			}
		} else {
			p_additionalInfo.setVisible(false);			
		}

	}

	  /**
	   * Chooses the text for a DRB capability-mismatch state. When isCPESupportDRB is false, a
	   * fixed critical message is returned whatever sst holds. Otherwise sst is translated like
	   * any other secondary state. getFromModel calls this from its SST loop.
	   */
	  public String getDrbMistmatch(String sst)
	  {
		  	HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) this.model;
		  
	        if(!myModel.isCPESupportDRB())
	        {
	        	return GlobalResources.getLocalString("com.belreNex.mlenum.HSLSecondaryState.DRBCAPMIS.CRITICAL");
	          
	        } else {
	        	return GlobalResources.getLocalString(HSLSecondaryState.getByValue(sst, HSLSecondaryState.class));
	        }
	          
	  }
		
	/**
	 * Reduces the view to the modem section for CPE models. The bandwidth and calibration sections
	 * are hidden and the preferred size shrinks to 280 by 80. The sum-rate pair is removed from
	 * p_modems rather than hidden, so later setVisible calls from setVersionSupport cannot show it
	 * inside that panel.
	 */
	private void setPanelsCpe()
	{
	        p_bw.setVisible(false);
		
        this.p_calibrationPanel.setVisible(false);
        this.setPreferredSize(new Dimension(280, 80));
        //this removes the sumrate paramm from CPE
        this.p_modems.remove(l_sumRate);
        this.p_modems.remove(v_sumRate);
	}

    
    /**
     * Enables the CO-side fields when isCo is true and disables them otherwise. CPE models get N/A
     * for available bandwidth regardless of the model value. The enabled, qualified and synced
     * modem rows are not touched here. The local model variable shadows the field of the same
     * name.
     */
    private void setEnableComponenets()
    {
        HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;

        boolean isCo = model.isCo();

        boolean isCpe = model.isCpe();
        if(isCpe)
          v_bwavail.setText("N/A");

        l_sumRate.setEnabled(isCo);
        v_sumRate.setEnabled(isCo);

        // Disabling a Swing container does not disable its children, so each label and value below
        // is set one by one as well as the section panel.
        p_bw.setEnabled(isCo);

        l_bwtarget2.setEnabled(isCo);
        v_bwtarget2.setEnabled(isCo);
        l_smode.setEnabled(isCo);
        v_smode.setEnabled(isCo);

        l_snr.setEnabled(isCo);
        v_snr.setEnabled(isCo);

        l_ewl.setEnabled(isCo);
        v_ewl.setEnabled(isCo);

        l_sf.setEnabled(isCo);
        v_sf.setEnabled(isCo);
        
        l_CircuitType.setEnabled(isCo);
        v_CircuitType.setEnabled(isCo);

        l_rateAdjustment.setEnabled(isCo); 	// Rate Adjustment
        v_rateAdjustment.setEnabled(isCo);

        // Only the method combo is set here. cb_ewl's enabled state comes from the EWL text checks
        // in getFromModel and the method handler.
        cb_ewlMethod.setEnabled(isCo);	// EWL Total
        
        p_calibrationPanel.setEnabled(isCo);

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

        l_maxpbo.setEnabled(isCo);
        v_maxpbo.setEnabled(isCo);
    }

    /**
     * setVersionSupport - sets the components according to the supported
     * support items
     *  
     * @param ver MLSupport
     */
    public void setVersionSupport(MLSupport ver)
    {
      // Applies per-feature support values from ver. Each pair gets the raw support value through
      // setSupport, and most rows are made visible only when that value equals 3. this.model must
      // already be set, since the calibration-failure rows read its product support.
      l_sumRate.setSupport(ver.getMLPSumRateSupport());
      v_sumRate.setSupport(ver.getMLPSumRateSupport());
      l_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);
      v_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);

      l_ewl.setSupport(ver.getRepeaterTopologySupport());
      v_ewl.setSupport(ver.getRepeaterTopologySupport());
      l_ewl.setVisible(ver.getRepeaterTopologySupport() == 3);
      v_ewl.setVisible(ver.getRepeaterTopologySupport() == 3);

      // SF only receives its support value; its visibility is not changed here.
      l_sf.setSupport(ver.getHSlSFSupport());
      v_sf.setSupport(ver.getHSlSFSupport());

      l_CircuitType.setVisible(ver.getHslCktTypeSupport() == 3);
      v_CircuitType.setVisible(ver.getHslCktTypeSupport() == 3);
      l_CircuitType.setSupport(ver.getHslCktTypeSupport());
      v_CircuitType.setSupport(ver.getHslCktTypeSupport());
      //RATE ADJUSTMENT
      l_rateAdjustment.setVisible(ver.getRateAdjustmentSupport() == 3);
      v_rateAdjustment.setVisible(ver.getRateAdjustmentSupport() == 3);
      //EWL TOTAL
      cb_ewlMethod.setVisible(ver.getEWLTotalSupport() == 3);
      cb_ewlMethod.setSupport(ver.getEWLTotalSupport());

      // Allow erates is shown only when its support value is 3 and the 7.0.0 support value is not
      // 3. getFromModel hides the same pair again on 7.0 and later.
      l_allowerates.setVisible(ver.getSmodesWithEratesSupport() == 3 
    		  //ADDITIONAL INFO SHOULD HIDE THIS FIELD
    		  && ver.getVerSupport_7_0_0Support() != 3);
      l_allowerates.setSupport(ver.getSmodesWithEratesSupport());
      v_allowerates.setVisible(ver.getSmodesWithEratesSupport() == 3
    		  //ADDITIONAL INFO SHOULD HIDE THIS FIELD
    		  && ver.getVerSupport_7_0_0Support() != 3);
      v_allowerates.setSupport(ver.getSmodesWithEratesSupport());
      
      // Calibration-failure visibility follows the NE's TL1 6.1 check, the same check that guards
      // the block in getFromModel that fills it.
      l_calibrateFailed.setVisible(this.model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
      v_calibrateFailed.setVisible(this.model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());

      l_vendor.setSupport(ver.getVendorSupport());
      l_vendor.setVisible(ver.getVendorSupport() == 3);
      v_vendor.setSupport(ver.getVendorSupport());
      v_vendor.setVisible(ver.getVendorSupport() == 3);
      //MAXPBO
      l_maxpbo.setSupport(ver.getVerSupport_7_0_0Support());
      // The PBO row is tied to the 7.0.0 support value; getFromModel fills it only on 7.0 and
      // later.
      v_maxpbo.setSupport(ver.getVerSupport_7_0_0Support());
      l_maxpbo.setVisible(ver.getVerSupport_7_0_0Support() == 3);
      v_maxpbo.setVisible(ver.getVerSupport_7_0_0Support() == 3);
      
      // The CPE DRB pair follows the 7.3.0 support value. getFromModel may hide it again through
      // its DRB check, so the later of the two calls decides.
      v_CpeDrb.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
      l_CpeDrb.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
      
      v_CpeDrb.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
      l_CpeDrb.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
      
    }

	/**
	 * cb_ewl_actionPerformed - shows the EWL value in the selected length unit
	 * 
	 * @param e ActionEvent
	 */
	void cb_ewl_actionPerformed(ActionEvent e)
	{
	    // Runs when the unit combo fires. It stores the current method index first, then either
	    // recomputes the calibration EWL in the selected unit or schedules the total lookup.
	    // Unlike the method handler, it picks feet by comparing the selected index with
	    // LengthUnit.FEET.getIndexValue() rather than by item text.
	    HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
        model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
	    
        //EWL used for calibration
        if (cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString(
                "HSLDetailsDialogContent.EwlMethodUsedForCalibration"))) {
		// Same conversion as getFromModel: the stored unit's value is kept, and the other is
		// derived with 3.281 and truncated toward zero.
		Integer ewl = model.getEquivalentWorkLength();
		if (ewl!=null) {
			LengthUnit unit = model.getEWLLengthUnit();
        	if (unit==null) unit=LengthUnit.getDefaultValue();
        	
        	if (unit==LengthUnit.FEET) {
        		foot = ewl;
        		meters = new Integer((int)(ewl.intValue()/3.281));
        	} else {
        		foot = new Integer((int)(ewl.intValue()*3.281));
        		meters = ewl;
        	}
			
			if (cb_ewl.getSelectedIndex()==LengthUnit.FEET.getIndexValue()) {
				v_ewl.setText(foot);
			} else {
				v_ewl.setText(meters);
			}
			
			// The text is cleared only when both derived values are zero. A stored 0 in either
			// unit gives 0 in the other and is cleared. A stored 1 foot gives 0 meters but 1 foot,
			// so it is not cleared and shows 0 when meters is selected.
			if (foot.intValue()==0&&meters.intValue()==0) v_ewl.setText("");
			
        	// The chosen unit index is written back with setEwlIndex; getFromModel reads
        	// getEwlIndex to restore the selection.
        	model.setEwlIndex(cb_ewl.getSelectedIndex());
		} else {
			v_ewl.setText("");
		}
        }
                else {
                	// For the total method the lookup is passed to the TL1 worker's invokeLater.
                	// The runnable reads getEWLTotal, treats it as feet, and converts it when
                	// meters is selected; for example, 1000 becomes 304. A total of 0 clears the
                	// text. The runnable writes foot, meters and v_ewl, the same state the other
                	// handlers use.
                	model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
            			public void run(){
                            int ewlTotal = model.getEWLTotal();

                            if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString(
                                    "HSLParamsDialogContent.EWLFeet"))) {
                                meters = ewlTotal;
                                foot = ewlTotal;
                                v_ewl.setText(foot);
                            } else {
                                meters = new Integer((int)(ewlTotal/3.281));
                                foot = ewlTotal;
                                v_ewl.setText(meters);
                            }

                            if (ewlTotal == 0) {
                                v_ewl.setText("");
                            }

                            model.setEwlIndex(cb_ewl.getSelectedIndex());
            			}
            		});
         	}
	}

	   /**
	    * Returns true on the first item equal to value and false when no item matches, including
	    * for an empty combo. getFromModel uses it to avoid inserting the total method twice.
	    */
	   public boolean comboContainsValue(JComboBox combo, Object value) {
		   for (int i = 0; i < combo.getItemCount(); i++) {
			   if (combo.getItemAt(i).equals(value)) {
				   return true;
			   }
		   }
		   return false;
	   }

    /**
     * Handles method changes. It returns at once on an empty combo, where getSelectedItem would be
     * null and the comparison below would throw. The method index is stored at the very end, right
     * after the calibration path finishes or after the total lookup is scheduled, so storing it
     * does not wait for the TL1 result.
     */
    private void cb_ewlMethod_actionPerformed(ActionEvent e) {
        if (cb_ewlMethod.getItemCount()==0) return;
        
        HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
        
        // Calibration path: converts the stored EWL as getFromModel does, shows it in the unit
        // chosen by item text, stores the unit index, and then re-evaluates whether the unit combo
        // may be enabled.
        if (cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString(
                "HSLDetailsDialogContent.EwlMethodUsedForCalibration"))) {
        	Integer ewl = model.getEquivalentWorkLength();
        	if (ewl != null) {
        		LengthUnit unit = model.getEWLLengthUnit();
        		if (unit == null) {
        			unit = LengthUnit.getDefaultValue();
        		}

        		if (unit == LengthUnit.FEET) {
        			foot = ewl;
        			meters = new Integer((int) (ewl.intValue() / 3.281));
        		} else {
        			foot = new Integer((int) (ewl.intValue() * 3.281));
        			meters = ewl;
        		}

        		if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString(
        				"HSLParamsDialogContent.EWLFeet"))) {
        			v_ewl.setText(foot);
        		} else {
        			v_ewl.setText(meters);
        		}
                        model.setEwlIndex(cb_ewl.getSelectedIndex());
        	} else {
        		v_ewl.setText("");					
        	}           
        	try
                {
                  if (!v_ewl.getText().trim().equals("") &&  !v_ewl.getText().equals(GlobalResources.getLocalString(
                          "HSLParamsDialogContent.NoLines")))
                  {
                      cb_ewl.setEnabled(true);
                  }
                  else
                  {
                      cb_ewl.setEnabled(false);
                  }
                } catch (Exception ex)
                {
                  cb_ewl.setEnabled(false);
                }
        }
        else { //EWLTotal 
        	// Total path: unlike the unit handler, a total of 0 shows the localized NoLines text
        	// instead of blank, and the enable check then disables the unit combo because that
        	// text is excluded. For example, a total of 0 gives NoLines and a disabled unit combo,
        	// while 500 with meters selected shows 152 and enables it.
        	model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
    			public void run(){
                    int ewlTotal = model.getEWLTotal();

                    if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString(
                            "HSLParamsDialogContent.EWLFeet"))) {
                        meters = ewlTotal;
                        foot = ewlTotal;
                        v_ewl.setText(foot);
                    } else {
                        meters = new Integer((int)(ewlTotal/3.281));
                        foot = ewlTotal;
                        v_ewl.setText(meters);
                    }

                    if (ewlTotal == 0) {
                        v_ewl.setText(GlobalResources.getLocalString(
                                "HSLParamsDialogContent.NoLines"));
                    }

                    try
                    {
                            if (!v_ewl.getText().trim().equals("") &&  !v_ewl.getText().equals(GlobalResources.getLocalString(
                                    "HSLParamsDialogContent.NoLines")))
                            {
                                cb_ewl.setEnabled(true);
                            }
                            else
                            {
                                cb_ewl.setEnabled(false);
                            }
                    } catch (Exception ex)
                    {
                      cb_ewl.setEnabled(false);
                    }
    			}
    		});
        }
        model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
    }

    /**
     * COHSLView_cb_ewl_actionAdapter - forwards EWL unit combo actions
     */
    class COHSLView_cb_ewl_actionAdapter implements ActionListener {
      /**
       * The content whose package-private cb_ewl_actionPerformed receives the events. At its one
       * creation site in jbInit this is the enclosing instance itself.
       */
      private HSLDetailsDialogContent adaptee;

      COHSLView_cb_ewl_actionAdapter(HSLDetailsDialogContent adaptee) {
        this.adaptee = adaptee;
      }

      /**
       * actionPerformed
       *
       * @param e ActionEvent
       */
      public void actionPerformed(ActionEvent e) {
        adaptee.cb_ewl_actionPerformed(e);
      }
    }

	/**
	 * All widgets are created at field initialization, before the constructor calls jbInit.
	 * Prefixes follow the types: p_ fields are SubGroupPanels, l_ labels, v_ ValueLabels and cb_
	 * DialogComboBoxes.
	 */
	private final SubGroupPanel p_modems = new SubGroupPanel();
	private final DialogPlainLabel l_sumRate = new DialogPlainLabel();
	private final ValueLabel v_sumRate = new ValueLabel();
	private final ValueLabel v_mlpEnabled = new ValueLabel();
	private final ValueLabel v_mlpQual = new ValueLabel();
	private final ValueLabel v_mlpSync = new ValueLabel();

	/**
	 * Bandwidth section, hidden for CPE models by setPanelsCpe and disabled by
	 * setEnableComponenets for non-CO models.
	 */
	private final SubGroupPanel p_bw = new SubGroupPanel();

	private final DialogPlainLabel l_bwtarget2 = new DialogPlainLabel();
	private final ValueLabel v_bwtarget2 = new ValueLabel();
	private final DialogPlainLabel l_drb = new DialogPlainLabel();
	private final ValueLabel v_drb = new ValueLabel();
	private final DialogPlainLabel l_CpeDrb = new DialogPlainLabel();
	private final ValueLabel v_CpeDrb = new ValueLabel();

	private final DialogPlainLabel l_smode = new DialogPlainLabel();
	private final ValueLabel v_smode = new ValueLabel();
	private final DialogPlainLabel l_snr = new DialogPlainLabel();
	private final ValueLabel v_snr = new ValueLabel();
	private final DialogPlainLabel l_ewl = new DialogPlainLabel();

	private final ValueLabel v_ewl = new ValueLabel();
	private final DialogPlainLabel l_lnkEratesCap = new DialogPlainLabel();
	private final ValueLabel v_lnkEratesCap = new ValueLabel();
  /**
   * Fixed-size unit combo holding meters at index 0 and feet at index 1.
   */
  private final DialogComboBox cb_ewl = new DialogComboBox();
  /**
   * foot and meters hold the last computed EWL in each unit. getFromModel, both handlers and the
   * scheduled runnables each write them before reading, so no path depends on a value left by an
   * earlier call.
   */
  private Integer foot;
  private Integer meters;
  /** EWL combo method */
  private final DialogComboBox cb_ewlMethod = new DialogComboBox();

	private final DialogPlainLabel l_sf = new DialogPlainLabel();
	private final ValueLabel v_sf = new ValueLabel();

  private final DialogPlainLabel l_CircuitType = new DialogPlainLabel();
  private final ValueLabel v_CircuitType = new ValueLabel();

  private final DialogPlainLabel l_rateAdjustment = new DialogPlainLabel();
  private final ValueLabel v_rateAdjustment = new ValueLabel();
    
	private final DialogPlainLabel l_allowerates = new DialogPlainLabel();
	private final ValueLabel v_allowerates = new ValueLabel();

	/**
	 * Calibration section, the only section whose layout jbInit sets explicitly. It is hidden for
	 * CPE models and disabled for non-CO models.
	 */
	private final SubGroupPanel p_calibrationPanel = new SubGroupPanel();

	private final DialogPlainLabel l_bwavail = new DialogPlainLabel();
	private final ValueLabel v_bwavail = new ValueLabel();
	private final DialogPlainLabel l_bwcalib = new DialogPlainLabel();
	private final ValueLabel v_bwcalib = new ValueLabel();
	private final DialogPlainLabel l_calibrateFailed = new DialogPlainLabel();
	private final ValueLabel v_calibrateFailed = new ValueLabel();
	private final DialogPlainLabel l_vendor= new DialogPlainLabel();
	private final ValueLabel v_vendor = new ValueLabel();
  private DialogNoteLabel l_EWL1Note = new DialogNoteLabel();

  private final DialogPlainLabel l_maxpbo = new DialogPlainLabel();
  private final ValueLabel v_maxpbo = new ValueLabel();

  //ADDITIONAL INFO
  private final SubGroupPanel p_additionalInfo = new SubGroupPanel();
  
  /**
   * Shows the comma-joined secondary-state list built by getFromModel, with the same text as its
   * tooltip.
   */
  private final ValueLabel v_additionalInfo = new ValueLabel();

}

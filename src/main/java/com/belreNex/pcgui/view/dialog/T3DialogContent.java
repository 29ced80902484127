/*
 * Builds a Swing panel for editing a DS3 port's framing, line code and line build-out, plus two
 * ATM-only check boxes, and moves those values between the widgets and a T3DialogModel.
 * getFromModel prunes the framing choices by DS3 type and fills the widgets, and performEdit
 * writes the selections back. The warning and input-error methods read the selections together
 * with the enabled field, which stays null until changeEnabled runs. createPeerContent makes a
 * second instance flagged as peer and linked back to this one. The comparing methods set this
 * panel's enabled state, DS3 type, framing and HEC coset against that peer, so peerContent must be
 * set before they run.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.mlenum.DS3FormatSignal;
import com.belreNex.mlenum.DS3LBO;
import com.belreNex.mlenum.DS3LineCode;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.T3DialogModel;
import com.belreNex.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * 
 *  T3DialogContent creates a dialog window for editing 
 *  T3 parameters in T3 ports.
 */
@Deprecated
public class T3DialogContent extends InnerDualDialogContent

{

	private final DialogBoldLabel l_framing = new DialogBoldLabel();
	private final DialogComboBox  cb_framing = new DialogComboBox(DS3FormatSignal.class);
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();
	private final DialogComboBox cb_linecode = new DialogComboBox(DS3LineCode.class);
	private final DialogBoldLabel l_lbo = new DialogBoldLabel();
	private final DialogComboBox cb_lbo = new DialogComboBox(DS3LBO.class);
	/**
	 * Plain label placed in column 2 next to the LBO combo; it shows the localized unit text set
	 * in jbInit.
	 */
	private final DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	/**
	 * Holds the DS3 type incompatibility note; getFromModel shows or hides it.
	 */
	private final DialogNoteLabel ta_note = new DialogNoteLabel();
	
    /**
     * Three-valued: null until changeEnabled is called. The warning and comparing checks need an
     * explicit TRUE or FALSE, so while it is null none of the disabled-port branches apply.
     */
    private Boolean enabled;
    /**
     * True only for content built through the two-argument constructor with true, as
     * createPeerContent does. It hides the incompatibility note and makes changeEnabled also
     * recheck the peer.
     */
    private boolean isPeer;
    
	private final DialogPlainLabel l_ds3mode = new DialogPlainLabel();
	/**
	 * These two check boxes are meaningful only for the ATM DS3 type; both changeEnabled and
	 * getFromModel disable them for other types.
	 */
	private final MultiValueCheckBox cb_atmscrambler = new MultiValueCheckBox();
	private final MultiValueCheckBox cb_atmheccoset = new MultiValueCheckBox();
	
	 public T3DialogContent(ControlDialog newControlDialog, boolean isPeer) {
		 this(newControlDialog);
	     // Set after this(newControlDialog) has finished building the widgets; jbInit does not
	     // read it.
	     this.isPeer = isPeer;
	   }

	/**
	 *  Construct the dialog.
	 */
	public T3DialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// Any exception from jbInit is printed and swallowed, so construction still completes with
		// whatever layout was added before the failure.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public InnerDualDialogContent createPeerContent() {
		// The new peer shares the same ControlDialog. Only the peer's link back to this instance
		// is set here.
		T3DialogContent peerContent = new T3DialogContent(controlDialog, true);
		peerContent.peerContent = this;
		return peerContent;
	}

	/**
	 * Empty, so the calls from changeEnabled, the peer branch and BoxListener have no effect in
	 * this class.
	 */
	@Override
	public void checkCompatibility() {
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		T3DialogModel model = (T3DialogModel) this.model;
		DS3Type type = model.getDS3Type();
		
		this.enabled = enabled;
		// A null argument is treated as disabled for the widgets, but the raw value is kept in the
		// enabled field. For example, type CHANN with TRUE enables every field except the two ATM
		// check boxes.
		boolean isEnabled = enabled != null && enabled;
		
		this.setEnabled(isEnabled);
		l_framing.setEnabled(isEnabled);
		cb_framing.setEnabled(isEnabled);
		l_linecode.setEnabled(isEnabled);
		cb_linecode.setEnabled(isEnabled);
		l_lbo.setEnabled(isEnabled);
		cb_lbo.setEnabled(isEnabled);
		fieldLabel4.setEnabled(isEnabled);
		fieldLabel1.setEnabled(isEnabled);
		cb_atmscrambler.setEnabled(type == DS3Type.ATM && isEnabled);
		cb_atmheccoset.setEnabled(type == DS3Type.ATM && isEnabled);
		
		checkCompatibility();
		
		// Only a peer instance forwards to the other side, which relies on peerContent having been
		// linked.
		if(isPeer)
			peerContent.checkCompatibility();
	}

	/**
	 *  Loads the values from the model into the fields
	 */
	@Override
	public void getFromModel()
	{
	    T3DialogModel model = (T3DialogModel) this.model;
	    DS3Type type = model.getDS3Type();

		// Framing options are pruned by type: ATM removes UNFR and M13, CHANN defaults to M13 and
		// removes UNFR, and UNCHANN defaults to UNFR and removes M13. No item is ever added back
		// here.
		if (type == DS3Type.ATM)
		{
			cb_framing.removeItem(DS3FormatSignal.UNFR);
			cb_framing.removeItem(DS3FormatSignal.M13);
		}
		else if (type == DS3Type.CHANN)
		{
			cb_framing.setDefaultValue(DS3FormatSignal.M13);
			cb_framing.removeItem(DS3FormatSignal.UNFR);
		}
		else if (type == DS3Type.UNCHANN)
		{
			cb_framing.setDefaultValue(DS3FormatSignal.UNFR);
			cb_framing.removeItem(DS3FormatSignal.M13);
		}
		
		// For non-ATM types the check boxes are disabled and their model values are not loaded;
		// performEdit likewise saves them only for ATM.
		if (type != DS3Type.ATM)
		{
			cb_atmscrambler.setEnabled(false);
			cb_atmheccoset.setEnabled(false);
		}
		else
		{
			cb_atmscrambler.setSelected(model.getATMScrambler());
			cb_atmheccoset.setSelected(model.getATMHECCOSet());
		}
		
		l_ds3mode.setText(GlobalResources.getLocalString(type));
		
		// A disabled model shows default selections, which were set just above for CHANN and
		// UNCHANN, rather than the stored values.
		if (model.getEnabled())
		{
			DS3FormatSignal framing = (DS3FormatSignal)model.getEnumObjectValue("FTM");
			cb_framing.setSelectedItem(framing);
			
			DS3LineCode code = (DS3LineCode)model.getEnumObjectValue("LineCode");
			cb_linecode.setSelectedItem(code);
			
			DS3LBO lbo = (DS3LBO)model.getEnumObjectValue("LBOSet");
			cb_lbo.setSelectedItem(lbo);
		
		}
		else
		{
			cb_framing.setDefaultValueSelected();
			cb_linecode.setDefaultValueSelected();
			cb_lbo.setDefaultValueSelected();
		}
		
		// The note appears only on the non-peer side, and only when a peer exists whose DS3 type
		// differs from this one.
		if(!isPeer && getModelObject().isPeerAvailable() && model.getDS3Type() != model.getPeerDS3Type()) {
	        ta_note.setText(GlobalResources.getLocalString("T3DialogContent.DS3IncompatibilityNote"));
	        ta_note.setVisible(true);	            
	    } else {
	        ta_note.setVisible(false);
	    }
	}

    /*
    * Returns T3DialogModel as the dialog model
    */
   @Override
   public Class<? extends DialogModel> getModelClass() {
       return T3DialogModel.class;
   }

	/**
	 *  True if a warning has to be shown
	 */
	@Override
	public boolean needWarning()
	{
	    T3DialogModel model = (T3DialogModel) this.model;
	    // Because && binds tighter than ||, the expression has five alternatives: disabled CO port
	    // with any clock source selected, disabled CO port with connections, disabled non-CO port
	    // with active connections, a line code change that affects traffic, or a framing change
	    // that affects traffic. The first three require enabled to be exactly FALSE, and clks
	    // needs at least two entries.
	    CAid[] clks = model.getSelectedClockSources();
	    
		return 
		    (enabled != null && enabled == false) 
            && (model.isCO()
            && (clks[0] != null || clks[1] != null))

            || (enabled != null && enabled == false) && model.isCO()
            && model.hasConnections()

            || (enabled != null && enabled == false) && !model.isCO()
            && model.hasActiveConnections()

		    || model.willAffectByLineCodeChange((DS3LineCode)cb_linecode.getSelectedItem())
		    || model.willAffectByFramingChange((DS3FormatSignal)cb_framing.getSelectedItem());
	}

	@Override
	public String getWarningMessage()
	{
	    T3DialogModel model = (T3DialogModel) this.model;
	    CAid[] clks = model.getSelectedClockSources();

	    // The four inner cases cover every mix in which at least one of the two clock sources is
	    // set, so this branch always returns. For example, clks = {A, null} with secondary source
	    // B gives the DeletePriSwitchSecClk text filled with A and B.
	    if (enabled != null && (enabled == false) && model.isCO()
               && (clks[0] != null || clks[1] != null)) {
	        if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null)
	            return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
	        else if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null)
	            return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getClock().getSecondarySource());
	        else if (clks[0] == null && clks[1] != null)
	            return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
	        else if (clks[0] != null && clks[1] != null)
	            return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
	    } else {
	    
		    // Priority outside the clock case is active connections on a non-CO port, then the
		    // line code effect, then the framing effect, then connections on a CO port. The last
		    // uses the channelized text only for the CHANN type.
		    if(enabled != null && enabled.equals(Boolean.FALSE) && !model.isCO() && model.hasActiveConnections())
		        return GlobalResources.getLocalString("T3DialogContent.WarnMsg.HasActiveConnections");
		    if(((T3DialogModel) this.model).willAffectByLineCodeChange((DS3LineCode)cb_linecode.getSelectedItem()))
		        return GlobalResources.getLocalString("T3DialogContent.WarnMsg.LineCodeChanged");
		    else if(((T3DialogModel) this.model).willAffectByFramingChange((DS3FormatSignal)cb_framing.getSelectedItem()))
		        return GlobalResources.getLocalString("T3DialogContent.WarnMsg.FramingChanged");
		    else if(enabled == Boolean.FALSE && model.isCO() && model.hasConnections()) {
		        return model.getDS3Type() == DS3Type.CHANN ? 
		            GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection.Channelized") :
		            GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection");
	        } 
	    }
	    
	    // Reached when no case above yields a message.
	    return super.getWarningMessage();
	}

	/**
	 *  True if there are missing values in the editable fields
	 */
	@Override
	public boolean hasInputErrors()
	{
		// Any empty combo counts as an error. getInputErrorMessage and setFocusOnErrorField test
		// framing, line code and LBO in the same order, so the message and the focused field refer
		// to the same combo.
		return cb_lbo.getSelectedItem() == null || cb_framing.getSelectedItem() == null
		    || cb_linecode.getSelectedItem() == null;
	}

    @Override
    public String getInputErrorMessage()
    {
        if(cb_framing.getSelectedItem() == null )
            return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingFieldEmpty");
        if(cb_linecode.getSelectedItem() == null )
            return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LineCodeFieldEmpty");
        if(cb_lbo.getSelectedItem() == null )
            return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LBOFieldEmpty");

        return super.getInputErrorMessage();
    }

	@Override
	public void setFocusOnErrorField()
	{
	    if(cb_framing.getSelectedItem() == null )
            cb_framing.requestFocus();
	    else if(cb_linecode.getSelectedItem() == null )
            cb_linecode.requestFocus();
	    else if(cb_lbo.getSelectedItem() == null )
            cb_lbo.requestFocus();
	    else
	        super.setFocusOnErrorField();
	}

	@Override
	public boolean performEdit()
	{
	    T3DialogModel model = (T3DialogModel) this.model;
	    
		// The three combo values are written without null checks. The ATM flags are written only
		// for the ATM type, and the result is whatever the model's own performEdit returns.
		model.setFMT((DS3FormatSignal)cb_framing.getSelectedItem());
		model.setLineCode((DS3LineCode)cb_linecode.getSelectedItem());
		model.setLBO((DS3LBO)cb_lbo.getSelectedItem());

		if (model.getDS3Type() == DS3Type.ATM)
		{
			model.setATMScrambler(cb_atmscrambler.getSelected());
			model.setATMHECCOSet(cb_atmheccoset.getSelected());
		}
		
		return model.performEdit();
	}

    /**
     * Reports a mismatch in enabled state, DS3 type, framing or HEC coset, in that order, with the
     * peer panel's widgets read directly.
     */
    @Override
    public boolean hasComparingWarnings() {
        // A known state differs from a peer state that is still null. The HEC coset is compared
        // only when both sides show the check
        // box.
        return enabled != null && !enabled.equals(((T3DialogContent) peerContent).enabled) 
            || ((T3DialogModel) model).getDS3Type() != ((T3DialogModel) peerContent.getModelObject()).getDS3Type() 
            || cb_framing.getSelectedItem() != null && !cb_framing.getSelectedItem().equals(((T3DialogContent) peerContent).cb_framing.getSelectedItem())
            || cb_atmheccoset.isVisible() && ((T3DialogContent) peerContent).cb_atmheccoset.isVisible() && cb_atmheccoset.getSelected() != null && !cb_atmheccoset.getSelected().equals(((T3DialogContent) peerContent).cb_atmheccoset.getSelected());
    }
    
    @Override
    public boolean hasComparingErrors() {
        // Comparison with the peer only ever produces warnings, never blocking errors.
        return false;
    }

   @Override
    public String getComparingWarningMessage() {
       // Checked in the same priority as hasComparingWarnings. The combined framing-and-ATM text
       // is chosen only when both framing and a visible HEC coset differ. Otherwise framing alone
       // is reported before the coset; for example, the same framing but coset true against false
       // gives ATMHECCOSETIncompatible.
       if(enabled != null && !enabled.equals(((T3DialogContent) peerContent).enabled))
           return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.StateIncompatible");
       if(((T3DialogModel) model).getDS3Type() != ((T3DialogModel) peerContent.getModelObject()).getDS3Type())
           return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ConfigIncompatible");
       
       if(cb_framing.getSelectedItem() != null && !cb_framing.getSelectedItem().equals(((T3DialogContent) peerContent).cb_framing.getSelectedItem())
               && cb_atmheccoset.isVisible() && ((T3DialogContent) peerContent).cb_atmheccoset.isVisible() && cb_atmheccoset.getSelected() != null && !cb_atmheccoset.getSelected().equals(((T3DialogContent) peerContent).cb_atmheccoset.getSelected()))
           return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingAndATMIncompatible");
       else if(cb_framing.getSelectedItem() != ((T3DialogContent) peerContent).cb_framing.getSelectedItem())
           return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingIncompatible");
       else if(cb_atmheccoset.isVisible() && ((T3DialogContent) peerContent).cb_atmheccoset.isVisible() && cb_atmheccoset.getSelected() != ((T3DialogContent) peerContent).cb_atmheccoset.getSelected())
           return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ATMHECCOSETIncompatible");

       // No difference found here, so the base class decides.
       return super.getComparingWarningMessage();
    }
    
    @Override
    public String getComparingErrorMessage() {
         return super.getComparingErrorMessage();
    }
	
	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception {
		// Grid rows: 0 holds the DS3 mode title and value, 1 the port parameters heading, 2 to 4
		// the label and combo pairs with the unit label beside LBO, 5 the scrambler, 6 the HEC
		// coset and 7 the note spanning three columns. Field labels are indented 19 pixels.
		GridBagLayout gridBagLayout = new GridBagLayout();
		DialogBoldLabel l_ds3modeTitle = new DialogBoldLabel();

		l_framing.setText(GlobalResources.getLocalString("T3DialogContent.FramingLabel"));
		this.setLayout(gridBagLayout);
		l_linecode.setText(GlobalResources.getLocalString("T3DialogContent.LineCodeLabel"));
		l_lbo.setText(GlobalResources.getLocalString("T3DialogContent.LBOLabel"));
		fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
		fieldLabel1.setText(GlobalResources.getLocalString("T3DialogContent.PortParametersLabel"));
		ta_note.setRows(3);
        l_ds3modeTitle.setText(GlobalResources.getLocalString("T3DialogContent.DS3Mode"));
		// Placeholder shown until getFromModel replaces it with the localized DS3 type.
		l_ds3mode.setText("---");
		cb_atmscrambler.setText(GlobalResources.getLocalString("T3DialogContent.ATMScrambler"));
		cb_atmheccoset.setText(GlobalResources.getLocalString("T3DialogContent.ATMHECCoset"));

        add(l_framing, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_framing, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_linecode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_linecode, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_lbo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_lbo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(fieldLabel4, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(fieldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        add(l_ds3modeTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(l_ds3mode, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        
		// Weighty 1.0 lets this row take the spare vertical space, and the NORTHWEST anchor keeps
		// the check box directly under the scrambler.
		add(cb_atmheccoset, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_atmscrambler, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(ta_note, new GridBagConstraints(0, 7, 3, 1, 1.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Forwards every item change to checkCompatibility, which is empty in this class.
	 */
	private class BoxListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			checkCompatibility();
		}
	}
	
    @Override
    public String[] getTl1OperationConmmands() {
        // Returns an array of length one holding the result of getTl1Command.
        return new String[] {getTl1Command()};
    }

    /**
     * Get TL1 command for dialog
     *
     * @return tl1 command
     */
    public static String getTl1Command() {
        return null;
    }

}

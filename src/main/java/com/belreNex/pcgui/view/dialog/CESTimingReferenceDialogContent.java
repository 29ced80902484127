/*
 * Edits a CES port's timing references through primary and secondary source combo boxes, a clock
 * source quality choice and a system SSM on/off choice, backed by a CESTimingReferenceDialogModel.
 * The constructor runs jbInit to lay out the components. getFromModel then fills the combos and
 * selects the model's values, and performEdit copies the selections back before calling the
 * model's performEdit. hasInputErrors, getInputErrorMessage and setFocusOnErrorField test the same
 * source rules in parallel, so a change to one rule must be made in all three. Quality values are
 * listed in PWE form when the model supports PWE and are converted back to plain form before they
 * are stored.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CESTimingReferenceDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListCellRenderer;

/**
 * Dialog for retrieval and setting the timing reference for a CES port. Can configure
 * primary and secondary CES. Also CES type of clock source and system SSM state.
 */
public class CESTimingReferenceDialogContent extends DialogContent {
	
    private final DialogBoldLabel l_pri = new DialogBoldLabel();
    private final DialogComboBox cb_pri = new DialogComboBox();
    private final DialogBoldLabel l_sec = new DialogBoldLabel();
    private final DialogComboBox cb_sec = new DialogComboBox();
    private final MultiValueCheckBox ch_internal = new MultiValueCheckBox();
    private final DialogComboBox cb_ClkSrcQuality = new DialogComboBox();
    private final DialogBoldLabel l_ClkSrcQuality = new DialogBoldLabel();
    private final DialogNoteLabel l_ClkNote = new DialogNoteLabel();
    private final DialogBoldLabel l_ssm = new DialogBoldLabel();
    /**
     * Holds BoolYN values, shown as localized On/Off text through rendererOnOff, which jbInit
     * installs.
     */
    private final DialogComboBox cb_ssm = new DialogComboBox(BoolYN.class);
    
    private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("GeneralState.On", "GeneralState.Off");

	/**
	 * jbInit lays out the panel. An exception there is only printed, so the dialog still opens
	 * with whatever was built.
	 */
	public CESTimingReferenceDialogContent(ControlDialog newControlDialog) {
	   super(newControlDialog);
	   try {
	     jbInit();
	   }
	   catch(Exception e) {
	     e.printStackTrace();
	   }
	}

	/**
	 * Maps each of E1, T1, SMC and ST3 to its PWE form; any other value yields ST3_PWE. A null
	 * argument throws NullPointerException at the first equals.
	 */
	private ClkSourceQuality convertClkSourceQualityToPWE(ClkSourceQuality clkSrc){
		if (clkSrc.equals(ClkSourceQuality.E1)) return ClkSourceQuality.E1_PWE;
		if (clkSrc.equals(ClkSourceQuality.T1)) return ClkSourceQuality.T1_PWE;
		if (clkSrc.equals(ClkSourceQuality.SMC)) return ClkSourceQuality.SMC_PWE;
		if (clkSrc.equals(ClkSourceQuality.ST3)) return ClkSourceQuality.ST3_PWE;
		
		return ClkSourceQuality.ST3_PWE;
	}
	
	/**
	 * Reverse mapping: each PWE quality becomes its plain form, for example SMC_PWE gives SMC. A
	 * value outside the four PWE forms comes back as ST3_PWE.
	 */
	private ClkSourceQuality convertClkSourceQualityFromPWE(ClkSourceQuality clkSrc){
		if (clkSrc.equals(ClkSourceQuality.E1_PWE)) return ClkSourceQuality.E1;
		if (clkSrc.equals(ClkSourceQuality.T1_PWE)) return ClkSourceQuality.T1;
		if (clkSrc.equals(ClkSourceQuality.SMC_PWE)) return ClkSourceQuality.SMC;
		if (clkSrc.equals(ClkSourceQuality.ST3_PWE)) return ClkSourceQuality.ST3;
		
		return ClkSourceQuality.ST3_PWE;
	}
	
	@Override
	public boolean performEdit() {
	  CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
	  // Entry 0 of each combo is the NONE prefix that getFromModel inserts, and it is stored as
	  // Aid.NONE(). Every other entry is one of the model's CAid values.
	  model.setPrimarySource(cb_pri.getSelectedItem() instanceof AIDPrefix ?
	                Aid.NONE() : (CAid) cb_pri.getSelectedItem());
	  model.setSecondarySource(cb_sec.getSelectedItem() instanceof AIDPrefix ?
	                Aid.NONE() : (CAid) cb_sec.getSelectedItem());
	  
	  // The quality combo is read only when enabled. setCobmoBoxesEnabled disables it for
	  // non-site-CO models, and also when a site-CO model has no port AIDs. In those cases the
	  // model's stored quality is left as it was.
	  if (cb_ClkSrcQuality.isEnabled()) {
		  ClkSourceQuality clkSrc = (ClkSourceQuality) cb_ClkSrcQuality.getSelectedItem();
		  // With PWE the combo lists PWE forms (see getFromModel), so the choice is turned back to
		  // plain form before storing, for example T1_PWE becomes T1.
		  if (model.isSupported(SupportItem.PWE))
			  clkSrc = convertClkSourceQualityFromPWE(clkSrc);
		  model.setCesClkSrcQual(clkSrc);
	  }
	  
	  // The on/off choice goes to the model only under SSM support, the same condition under which
	  // getFromModel selects it.
	  if (model.isSupported(SupportItem.SSM))
	  	model.getSysSSM((BoolYN)cb_ssm.getSelectedItem());
	  	
	  
	  return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
	  return CESTimingReferenceDialogModel.class;
	}
	@Override
	  public boolean hasInputErrors() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
		// Only site-CO models are validated; for any other model every selection passes.
		if (!model.isSiteCo()) return false;
		
	    // Rules are tested in order: a missing primary; a NONE primary with a non-NONE secondary;
	    // identical sources, unless both are NONE or the text contains the HSL prefix; and, for T1
	    // models, DSX1 paired with EXTCLK in either order. The last two rules match on the items'
	    // toString text.
	    if(cb_pri.getSelectedItem() == null)
	      return true;
	    else if(cb_pri.getSelectedItem().equals(AIDPrefix.NONE) &&
	            !(cb_sec.getSelectedItem().equals(AIDPrefix.NONE)))
	      return true;
	    else if(cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) &&
	            !(cb_pri.getSelectedItem().equals(AIDPrefix.NONE)) &&
	      	        !(cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString())))
	      return true;
	   
	    else if(model.isTypeT1() && (((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString())) &&
                (cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))) || 
                ((cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString())) &&
                 (cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString())))) ) 	            	            
        	return true;

	 	else
	      return false;
	  }

	/**
	* Specify the error message reported in the presence of input errors
	*/
	@Override
	public String getInputErrorMessage() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
		// Repeats the hasInputErrors rules in the same order so each rule gets its own message.
		// Unlike hasInputErrors, it does not test isSiteCo.
		if(cb_pri.getSelectedItem() == null)
		  return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		else if(cb_pri.getSelectedItem().equals(AIDPrefix.NONE) &&
		        !(cb_sec.getSelectedItem().equals(AIDPrefix.NONE)))
		  return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		else if(cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) &&
		        !(cb_pri.getSelectedItem().equals(AIDPrefix.NONE)) &&
		        !(cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString())))
		  return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.SameReference");
		else if( model.isTypeT1() && (((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString())) &&
                (cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))) || 
                ((cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString())) &&
                 (cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()))) ) )
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.Dsx1AndExtclk");
		
		// When no rule matches, the base class message is returned.
		return super.getInputErrorMessage();
	}
	
	  /**
     * If there is an input error sets the focus on the field which is 
     * responisble for that error
     */
    @Override
    public void setFocusOnErrorField() {
      CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
      
      // This chain focuses the primary combo for a missing primary or a NONE primary with a set
      // secondary, and focuses the secondary combo for duplicate sources.
      if(cb_pri.getSelectedItem() == null)
    	  cb_pri.requestFocus();
      else if(cb_pri.getSelectedItem().equals(AIDPrefix.NONE) &&
              !(cb_sec.getSelectedItem().equals(AIDPrefix.NONE)))
    	  cb_pri.requestFocus();
      else if(cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) &&
              !(cb_pri.getSelectedItem().equals(AIDPrefix.NONE))&&
              !(cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString())))
    	  cb_sec.requestFocus();
      
	    	  
      // A second check runs after the first chain and may move the focus again. It focuses the
      // secondary when the HSL prefix text contains the primary's text but not the secondary's.
      // For T1 models it focuses the primary when DSX1 and EXTCLK are paired. Both items must be
      // non-null because their toString is used.
      if ((cb_pri.getSelectedItem() != null) && (cb_sec.getSelectedItem() != null)){
	      if (AIDPrefix.HSL.toString().contains(cb_pri.getSelectedItem().toString()) && !AIDPrefix.HSL.toString().contains(cb_sec.getSelectedItem().toString()))
	    	  cb_sec.requestFocus();      
	      else if(model.isTypeT1() && (((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString())) &&
	                (cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))) || 
	                ((cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString())) &&
	                 (cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()))) ) )	
	    	  cb_pri.requestFocus();
      }
    }

	@Override
	public void getFromModel() {
	  CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
	  CAid[] aids = model.getAvailablePortAIDs();
	  
	  // A site-CO model with no port AIDs gets disabled combos, and the method returns before any
	  // list or selection is set.
	  if (aids.length == 0 && model.isSiteCo()) {
		  setCobmoBoxesEnabled(false);
		  return;
	  }
	  else{
		  setCobmoBoxesEnabled(true);
	  }
	  
	  // Entry 0 is the NONE prefix and the AIDs follow, so three AIDs give four entries. The same
	  // array backs both combo models, so primary and secondary offer identical choices.
	  Object[] objs = new Object[1 + aids.length];
	  objs[0] = AIDPrefix.NONE;
	  System.arraycopy(aids, 0, objs, 1, aids.length);
	  cb_pri.setModel(new DefaultComboBoxModel<Object>(objs));
	  cb_sec.setModel(new DefaultComboBoxModel<Object>(objs));

	  // PWE support lists all four PWE forms. Otherwise the list is ST3 and SMC plus T1 or E1,
	  // chosen by the model's line type.
	  if(model.isSupported(SupportItem.PWE)) {
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.ST3_PWE);
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.SMC_PWE);
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.T1_PWE);
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.E1_PWE);
	  }
	  else {
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.ST3);
		  cb_ClkSrcQuality.addItem(ClkSourceQuality.SMC);
		  if (model.isTypeT1())
			  cb_ClkSrcQuality.addItem(ClkSourceQuality.T1);
		  else
			  cb_ClkSrcQuality.addItem(ClkSourceQuality.E1);
	  }
	  
	  if (model.getCesClkSrcQual() != null )
		  cb_ClkSrcQuality.setSelectedItem(model.getCesClkSrcQual());
		  
	  // Source selections are made only after both combo models have been filled.
	  setComboValuesFromModel();
	  
	  // The note text depends on site type, and for site CO also on whether the NE supports the
	  // ML650S card.
	  if (model.isSiteCo()){
		  if (model.getMetaLightNE().isSupported(SupportItem.ML650S_CARD))
			  l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ML650S.Note"));
		  else 
			  l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ML650.Note"));
		  
	  }
	  else{
		  l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.CPE.Note"));
	  }
	  
	  if (model.isSupported(SupportItem.SSM) && model.getSysSSM() != null)
		  cb_ssm.setSelectedItem(model.getSysSSM());
	  
	  // Under PWE the quality label's text from jbInit is replaced with the failure criteria
	  // caption.
	  if (model.isSupported(SupportItem.PWE))
		  l_ClkSrcQuality.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ClkSrcFailureCriteria"));
	  
	}
	
	private void setCobmoBoxesEnabled(boolean bool){
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
		// Non-site-CO models on TL1 7.0 and up get a fixed view whatever the argument. Sources and
		// quality are disabled, quality is hidden, the model's sources are selected, and E1_PWE is
		// added and selected as the quality.
		if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp() && !model.isSiteCo()){
			cb_pri.setEnabled(false);
			cb_sec.setEnabled(false);
			l_pri.setEnabled(false);
			l_sec.setEnabled(false);
			cb_ClkSrcQuality.setEnabled(false);		
			l_ClkSrcQuality.setEnabled(false);
			 cb_ClkSrcQuality.setVisible(model.isSiteCo());
			 l_ClkSrcQuality.setVisible(model.isSiteCo());
			cb_sec.setSelectedItem(model.getSecondarySource());
			cb_pri.setSelectedItem(model.getPrimarySource());
			cb_ClkSrcQuality.addItem(ClkSourceQuality.E1_PWE);
			cb_ClkSrcQuality.setSelectedItem(ClkSourceQuality.E1_PWE);
		}
		else{
			// Otherwise the argument drives the source combos. The quality combo and its label are
			// enabled only when the argument is true and the model is site CO, and are visible
			// only for site CO.
			cb_pri.setEnabled(bool);
			cb_sec.setEnabled(bool);
			l_pri.setEnabled(bool);
			l_sec.setEnabled(bool);
			cb_ClkSrcQuality.setEnabled(bool && model.isSiteCo());
			l_ClkSrcQuality.setEnabled(bool && model.isSiteCo());
			cb_ClkSrcQuality.setVisible(model.isSiteCo());
			l_ClkSrcQuality.setVisible(model.isSiteCo());
		}
	}
	  private void jbInit() throws Exception {
	    l_pri.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));

	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	    this.setLayout(gridBagLayout1);
	    // sizing is done to fit the note in the GUI
	    l_ClkNote.setPreferredSize(new Dimension(370,40));
	    l_sec.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
	    l_ClkSrcQuality.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ClkSrcQuality"));
	    l_ssm.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.SysSSM"));
	    // Gives the SSM combo the On/Off renderer declared with the fields.
	    cb_ssm.setRenderer(rendererOnOff);

	    //(int _gridx, int _gridy, int _gridwidth, int _gridheight, double _weightx,
	    //double _weighty, int _anchor, int _fill, Insets _insets, int _ipadx, int _ipady)
	    this.add(l_pri, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
	    // The primary, secondary and quality combos carry weightx 1.0, so extra width goes to
	    // column 1. The labels sit in column 0 with a 17-pixel left inset.
	    this.add(cb_pri, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(l_sec, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
	    this.add(cb_sec, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(l_ClkSrcQuality, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
	    this.add(cb_ClkSrcQuality, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(l_ssm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
	    // The SSM combo spans two columns with no horizontal weight.
	    this.add(cb_ssm, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
	  	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    // The note spans both columns in row 5, with a larger top inset to set it apart from the
	    // controls.
	    this.add(l_ClkNote, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
	      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 17, 0, 0), 0, 0));
	    
	  }
	  
	  private void setComboValuesFromModel() {
	        CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;

		    // Each source first takes the model's value. Failing that, with SSM support and a
		    // first HSL that is not CO, it takes that HSL's AID. Otherwise it takes entry 0, the
		    // NONE prefix.
		    if(model.getPrimarySource() != null)
		      cb_pri.setSelectedItem(model.getPrimarySource());
		    else if(model.isSupported(SupportItem.SSM) && model.getMetaLightNE().getHSL(1) != null
		    		&& !model.getMetaLightNE().getHSL(1).isCo())
		      cb_pri.setSelectedItem(model.getMetaLightNE().getHSL(1).getAid());
		    else 
		      cb_pri.setSelectedItem(cb_pri.getItemAt(0));
		    // The secondary follows the same fallbacks, so both sources can land on the same HSL
		    // AID. hasInputErrors lets that pass only if the AID's text contains the HSL prefix.
		    if(model.getSecondarySource() != null)
		      cb_sec.setSelectedItem(model.getSecondarySource());
		    else if(model.isSupported(SupportItem.SSM) && model.getMetaLightNE().getHSL(1) != null
		    		&& !model.getMetaLightNE().getHSL(1).isCo())
		      cb_sec.setSelectedItem(model.getMetaLightNE().getHSL(1).getAid());
		    else 
		      cb_sec.setSelectedItem(cb_sec.getItemAt(0));
		  }
	  
	/**
	 * Set version support
	 * @param ver
	 */
	  @Override
	  public void setVersionSupport(MLSupport ver){
		  // The note and the SSM controls are shown only when their support level equals 3. Each
		  // component also receives its level through setSupport.
		  l_ClkNote.setSupport(ver.getVerSupport_6_20Support());
		  l_ClkNote.setVisible(ver.getVerSupport_6_20Support() == 3); 
		  l_ssm.setVisible(ver.getSSMSupport() == 3);
		  l_ssm.setSupport(ver.getSSMSupport()); 
		  cb_ssm.setVisible(ver.getSSMSupport() == 3);
		  cb_ssm.setSupport(ver.getSSMSupport());
		  	  
	  }

		@Override
		public String[] getTl1OperationConmmands() {
			// The dialog issues one TL1 command, the one built by getTl1Command.
			return new String[] { getTl1Command() };
		}

		public static String getTl1Command() {
			// Built from the SET verb and the CLK modifier. It is static, so the command string
			// can be obtained without a dialog instance.
			return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);
		}
}

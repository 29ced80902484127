/*
 * Shows and edits a CES clock reference setup: primary and secondary source ports, a clock source
 * quality and a system SSM on/off choice, all backed by a CESTimingReferenceDialogModel.
 * getFromModel fills the reference combo boxes with the model's port AIDs behind a leading
 * AIDPrefix.NONE entry, picks the quality items from the model's support flags, and then selects
 * the model's current values. performEdit writes the selections back, mapping the NONE entry to
 * Aid.NONE() and PWE quality variants to their plain forms, and then delegates to the model. The
 * three error methods check primary and secondary in the same order, so the message and the
 * focused field follow the first failed check. setVersionSupport hides the note and the SSM row by
 * version, and the TL1 command is a SET with the CLK modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CESTimingReferenceDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ListCellRenderer;

/**
 * This class is responsible for displaying and getting data for the
 * CES Timing Reference Dialog.
 */
public class CESTimingReferenceDialogContent extends DialogContent{
	
	//Private __________________________________________________
	private final DialogBoldLabel l_pri	= new DialogBoldLabel();
	/**
	 * Holds AIDPrefix.NONE at index 0 followed by the model's port AIDs, set in getFromModel.
	 */
	private final DialogComboBox cb_pri = new DialogComboBox();
	private final DialogBoldLabel l_sec = new DialogBoldLabel();

	/**
	 * Gets the same item array as cb_pri, so either reference can be any port or NONE.
	 */
	private final DialogComboBox cb_sec = new DialogComboBox();
	/**
	 * Items are added in getFromModel; which ones depend on the PWE and EXTCLOCK_SDU support flags
	 * and on the T1 type.
	 */
	private final DialogComboBox cb_ClkSrcQuality = new DialogComboBox(); 

	private final DialogBoldLabel l_ClkSrcQuality= new DialogBoldLabel();
	
	/**
	 * Text is picked in getFromModel from the site type and product; visibility is set in
	 * setVersionSupport.
	 */
	private final DialogNoteLabel l_ClkNote = new DialogNoteLabel();
	
	private final DialogBoldLabel l_ssm = new DialogBoldLabel();
	
	/**
	 * Built from BoolYN and drawn through rendererOnOff, so values show as on/off text.
	 */
	private final DialogComboBox cb_ssm = new DialogComboBox(BoolYN.class);

	private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("GeneralState.On", "GeneralState.Off");
	
	/**
	 * Creates CESTimingReferenceDialogContent <code>DialogContent</code> instance. 
	 * 
	 * @param newOwner	<code>ControlDialog</code> which 
	 * is responsible for displaying this component
	 */
	public CESTimingReferenceDialogContent(ControlDialog newOwner) {
		// Exceptions thrown while laying out components are printed and construction still
		// completes.
		super(newOwner);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a plain quality to its PWE variant, e.g. T1 gives T1_PWE; any other value, including an
	 * existing PWE variant such as SMC_PWE, falls through to ST3_PWE.
	 */
	private ClkSourceQuality convertClkSourceQualityToPWE(ClkSourceQuality clkSrc)
	{
      		if (clkSrc.equals(ClkSourceQuality.E1))
				return ClkSourceQuality.E1_PWE;
			else if (clkSrc.equals(ClkSourceQuality.T1))
				return ClkSourceQuality.T1_PWE;
			else if (clkSrc.equals(ClkSourceQuality.SMC))
				return ClkSourceQuality.SMC_PWE;
			else if (clkSrc.equals(ClkSourceQuality.ST3))
				return ClkSourceQuality.ST3_PWE;
		return ClkSourceQuality.ST3_PWE;
	}

	/**
	 * Inverse of the PWE mapping, e.g. E1_PWE gives E1; values that are not PWE variants, such as
	 * ST3, come back unchanged.
	 */
	private ClkSourceQuality convertClkSourceQualityFromPWE(ClkSourceQuality clkSrc)
	{
      		if (clkSrc.equals(ClkSourceQuality.E1_PWE))
				return ClkSourceQuality.E1;
			else if (clkSrc.equals(ClkSourceQuality.T1_PWE))
				return ClkSourceQuality.T1;
			else if (clkSrc.equals(ClkSourceQuality.SMC_PWE))
				return ClkSourceQuality.SMC;
			else if (clkSrc.equals(ClkSourceQuality.ST3_PWE))
				return ClkSourceQuality.ST3;
		return clkSrc;
	}

	/** 
	 * Performs modifications to the underlying CESTimingReferenceDialogModel 
	 * component.
	 * 
	 * @return	<code>true</code> if the component modifications succeeded. 
	 * <code>false</code> otherwise 
	 * @see DialogModel#performEdit()
	 */
	@Override
	public boolean performEdit() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// The placeholder at index 0 is an AIDPrefix, not a CAid, so it is sent to the model as
		// Aid.NONE(); any other item is cast to CAid.
		model.setPrimarySource(cb_pri.getSelectedItem() instanceof AIDPrefix ? Aid.NONE() : (CAid)cb_pri.getSelectedItem());
		model.setSecondarySource(cb_sec.getSelectedItem() instanceof AIDPrefix ? Aid.NONE() : (CAid)cb_sec.getSelectedItem());
		// The quality is read only while its combo is enabled; when it is disabled and
		// EXTCLOCK_SDU is supported, ST3 is forced, and otherwise the model keeps its existing
		// value.
		if(cb_ClkSrcQuality.isEnabled())
		{
			ClkSourceQuality clkSrc= (ClkSourceQuality)cb_ClkSrcQuality.getSelectedItem();
			// With PWE or EXTCLOCK_SDU the combo lists PWE variants, so a choice such as T1_PWE is
			// stored as T1.
			if(model.isSupported(SupportItem.PWE) || model.isSupported(SupportItem.EXTCLOCK_SDU))
				clkSrc = convertClkSourceQualityFromPWE(clkSrc);
			model.setCesClkSrcQual(clkSrc);
		}else if(model.isSupported(SupportItem.EXTCLOCK_SDU)){
			model.setCesClkSrcQual(ClkSourceQuality.ST3);
		}
		// The SSM choice reaches the model only when SSM is supported.
		if (model.isSupported(SupportItem.SSM))
			model.getSysSSM((BoolYN)cb_ssm.getSelectedItem());
		// The model's own performEdit decides the returned success flag.
		return model.performEdit();
	}
	
	/** 
	 * Returns a class object associated with the underlying 
	 * CESTimingReferenceDialogModel component.
	 * 
	 * @return	class Object associated with the underlying CESTimingReferenceDialogModel
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CESTimingReferenceDialogModel.class;
	}
	
	/** 
	 * Checks if the underlying CESTimingReferenceDialog component has any input
	 * error. If the data is not valid, will return <code>true</code>.
	 * 
	 * @return	<code>true</code> if the data in the component is not valid. Otherwise 
	 * 			<code>false</code>
	 */
	@Override
	public boolean hasInputErrors() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// Reference checks apply only at a site CO; every other site reports no errors.
		if (!model.isSiteCo())
			return false;
		if (cb_pri.getSelectedItem()==null)
			return true;
		// A secondary reference without a primary is rejected.
		if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			return true;
		// Picking the same port twice is an error unless both are NONE or the port text contains
		// the HSL prefix.
		if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString()))
			return true;
		// On a T1 type, a DSX1 port cannot be paired with an external clock, in either order.
		if(model.isTypeT1() && ((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()) && cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))
				|| (cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()) && cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()))))
			return true;
			
		return false;
	}
	
	/** 
	 * Returns the error message of underlying component. 
	 * 
	 * @return the error message of underlying CESTimingReferenceDialog component.
	 */
	@Override
	public String getInputErrorMessage() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// Checks follow hasInputErrors' order so the message matches the first failing rule; both
		// a null primary and a NONE primary with a set secondary give the missing-primary text.
		if (cb_pri.getSelectedItem()==null)
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString()))	
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.SameReference");
		if(model.isTypeT1() && ((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()) && cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))
				|| (cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()) && cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()))))
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.Dsx1AndExtclk");  
		// When no rule here matches, the base class message is returned.
		return super.getInputErrorMessage();
	}

	/**
	 * Puts the focus on the first field that contains input error
	 */
	@Override
	public void setFocusOnErrorField() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// Focus moves only when CES is supported.
		if (!model.isSupported(SupportItem.CES))
			return;

		if (cb_pri.getSelectedItem()==null)
			cb_pri.requestFocus();
		else if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			cb_pri.requestFocus();
		else if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_pri.getSelectedItem().toString().contains(AIDPrefix.HSL.toString()))	
				cb_sec.requestFocus();

		// This block runs after the one above, so a focus request here can replace the earlier
		// one.
		if(cb_pri.getSelectedItem()!=null && cb_sec.getSelectedItem()!= null){

			// Tests whether the primary's text occurs within the HSL prefix text, the reverse of
			// the containment used in the other checks; if the secondary's text does not, focus
			// goes to the secondary.
			if(AIDPrefix.HSL.toString().contains(cb_pri.getSelectedItem().toString())&& !AIDPrefix.HSL.toString().contains(cb_sec.getSelectedItem().toString()))
				cb_sec.requestFocus();
			else if(model.isTypeT1() && ((cb_pri.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()) && cb_sec.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()))
					|| (cb_pri.getSelectedItem().toString().contains(AIDType.EXTCLK.toString()) && cb_sec.getSelectedItem().toString().contains(AIDPrefix.DSX1.toString()))))
				cb_pri.requestFocus();
		}
	}
				
	/** 
	 * Invokes the underlying CESTimingReferenceDialog component for 
	 * displaying the data of the model.
	 */
	@Override
	public void getFromModel() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// With no ports at a site CO the boxes are disabled and the method returns before the
		// lists, quality, note and SSM are filled.
		CAid[] aids = model.getAvailablePortAIDs();
		if (aids.length==0 && model.isSiteCo()){
			 setCobmoBoxesEnabled(false);
			 return;
		}
		// Runs before setItems, so lists cleared here when all HSLs are disabled are refilled just
		// below.
		setCobmoBoxesEnabled(true);
		// Slot 0 is the NONE placeholder and the ports follow, e.g. three AIDs give a four-item
		// array.
		Object[] objs = new Object[1+aids.length];
		objs[0]=AIDPrefix.NONE;
		System.arraycopy(aids, 0, objs, 1, aids.length);
		cb_pri.setItems(objs);
		cb_sec.setItems(objs);
		// With PWE all four PWE variants are listed; otherwise ST3 and SMC plus either T1_PWE and
		// E1_PWE (EXTCLOCK_SDU) or the plain T1 or E1 that matches the type.
		if(model.isSupported(SupportItem.PWE))
		{
			cb_ClkSrcQuality.addItem(ClkSourceQuality.ST3_PWE);
			cb_ClkSrcQuality.addItem(ClkSourceQuality.SMC_PWE);
			cb_ClkSrcQuality.addItem(ClkSourceQuality.T1_PWE);
			cb_ClkSrcQuality.addItem(ClkSourceQuality.E1_PWE);
		}else{
			cb_ClkSrcQuality.addItem(ClkSourceQuality.ST3);
			cb_ClkSrcQuality.addItem(ClkSourceQuality.SMC);
			if(model.isSupported(SupportItem.EXTCLOCK_SDU))
			{
				cb_ClkSrcQuality.addItem(ClkSourceQuality.T1_PWE);
				cb_ClkSrcQuality.addItem(ClkSourceQuality.E1_PWE);
			}else{ 
				if(model.isTypeT1())
					cb_ClkSrcQuality.addItem(ClkSourceQuality.T1);
				else
					cb_ClkSrcQuality.addItem(ClkSourceQuality.E1);
			}		
		} 
		// The model value is mapped to the form the list holds: always through getPweClkSource
		// with PWE, and with EXTCLOCK_SDU only for the T1 and E1 family, since ST3 and SMC stay
		// plain there.
		ClkSourceQuality clkSource = model.getCesClkSrcQual();	
		if (clkSource != null){
			if(model.isSupported(SupportItem.PWE))
				cb_ClkSrcQuality.setSelectedItem(ClkSourceQuality.getPweClkSource(clkSource));
			else{ 
				if(model.isSupported(SupportItem.EXTCLOCK_SDU)){
					if ((ClkSourceQuality.T1_PWE.equals(clkSource)) || (ClkSourceQuality.E1_PWE.equals(clkSource))
					|| (ClkSourceQuality.T1.equals(clkSource)) || (ClkSourceQuality.E1.equals(clkSource)))
						cb_ClkSrcQuality.setSelectedItem(ClkSourceQuality.getPweClkSource(clkSource));// the combo box lists T1 and E1 only as their PWE variants
					else
						cb_ClkSrcQuality.setSelectedItem(clkSource);
					}
				else
			  		cb_ClkSrcQuality.setSelectedItem(clkSource);
			}
		}
		// The references are selected only after both combo boxes have their items.
		setComboValuesFromModel();
		// The note wording depends on the site type and, at a site CO, on the card or product,
		// checked in this order.
		if (model.isSiteCo()){
			if (model.getMetaLightNE().isSupported(SupportItem.ML650S_CARD))    
				l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ML650S.Note"));
			else if (model.isSupported(SupportItem.EXTCLOCK_SDU))
				l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.SDU455G.Note"));
			else if (model.getProductSupport().isModel69xxES())
				l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ML69xxES.Note"));
			else
				l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ML650.Note"));
		}
		else
			l_ClkNote.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.CPE.Note"));
		
		// An SSM value of null leaves the SSM combo's selection unchanged.
		if(model.isSupported(SupportItem.SSM) && model.getSysSSM()!=null)
			cb_ssm.setSelectedItem(model.getSysSSM());
		// With PWE or EXTCLOCK_SDU the quality row is relabelled as clock source failure criteria.
		if(model.isSupported(SupportItem.PWE) || model.isSupported(SupportItem.EXTCLOCK_SDU))
			l_ClkSrcQuality.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ClkSrcFailureCriteria"));
			
	}
	
	private void setCobmoBoxesEnabled(boolean enabled){
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// At TL1 7.0 and up on a non-site-CO unit every field is disabled whatever the enabled
		// argument says, and the quality row is hidden because isSiteCo is false here.
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp() && !model.isSiteCo())
		{
			cb_pri.setEnabled(false);
			cb_sec.setEnabled(false);
			l_pri.setEnabled(false);
			l_sec.setEnabled(false);
			cb_ClkSrcQuality.setEnabled(false);
			l_ClkSrcQuality.setEnabled(false);
			cb_ClkSrcQuality.setVisible(model.isSiteCo());
			l_ClkSrcQuality.setVisible(model.isSiteCo());
			// The model's saved references are reselected while the fields are read-only.
			cb_sec.setSelectedItem(model.getSecondarySource());
			cb_pri.setSelectedItem(model.getPrimarySource());
			// Except on the 2316 and 6916EN models, E1_PWE is added and selected as the fixed
			// quality.
			if(!model.getMetaLightNE().getIProductSupport().isModel2316() && ! model.getMetaLightNE().getIProductSupport().isModel6916EN()){
				cb_ClkSrcQuality.addItem(ClkSourceQuality.E1_PWE);
				cb_ClkSrcQuality.setSelectedItem(ClkSourceQuality.E1_PWE);
			}
		}
		else
		{
			cb_pri.setEnabled(enabled);
			cb_sec.setEnabled(enabled);
			l_pri.setEnabled(enabled);
			l_sec.setEnabled(enabled);
			// The quality can be edited only at a site CO, even when the reference boxes are
			// enabled.
			cb_ClkSrcQuality.setEnabled(enabled && model.isSiteCo());
			l_ClkSrcQuality.setEnabled(enabled && model.isSiteCo());
			cb_ClkSrcQuality.setVisible(model.isSiteCo());
			l_ClkSrcQuality.setVisible(model.isSiteCo());
		}
		// Applied after the branches above, so EXTCLOCK_SDU without the MLE16E card always leaves
		// the quality combo disabled.
		if(model.isSupported(SupportItem.EXTCLOCK_SDU) && !model.isSupported(SupportItem.MLE16E_CARD))
			cb_ClkSrcQuality.setEnabled(false);
		//69xxES, 2316 and 6916EN: when all HSLs are disabled, the clock fields are editable and the source lists are cleared
		if(model.getMetaLightNE().getIProductSupport().isModel69xxES() || model.getMetaLightNE().getIProductSupport().isModel2316() 
				|| model.getMetaLightNE().getIProductSupport().isModel6916EN()){
			// isClockEdit is always true, so on these models the all-HSL-disabled case enables and
			// shows every clock field.
			boolean isClockEdit =true;
			if(model.isAllHslDisable())	{
				cb_pri.setEnabled(isClockEdit);
				cb_sec.setEnabled(isClockEdit);
				l_pri.setEnabled(isClockEdit);
				l_sec.setEnabled(isClockEdit);
				// Both reference lists are emptied here; within getFromModel the later setItems
				// call fills them again.
				cb_sec.removeAllItems();
				cb_pri.removeAllItems();
				cb_ClkSrcQuality.setEnabled(isClockEdit);
				l_ClkSrcQuality.setEnabled(isClockEdit);
				cb_ClkSrcQuality.setVisible(isClockEdit);
				l_ClkSrcQuality.setVisible(isClockEdit);
			}	
		}	
	}		
	
	/** 
	 * Initializes the GUI components 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {		
		//Init content components
		l_pri.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
		// Rows 1 to 5 put each label in column 0 and its field in column 1.
		GridBagLayout gridBagLayout = new GridBagLayout();
		this.setLayout(gridBagLayout);
		
		// Fixed preferred size so the note text has room for its wording.
		l_ClkNote.setPreferredSize(new Dimension(370,40));
		
		l_sec.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
		
		l_ClkSrcQuality.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ClkSrcQuality"));
		
		l_ssm.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.SysSSM"));
		
		// The renderer shows the BoolYN values with the on/off resource strings.
		cb_ssm.setRenderer(rendererOnOff);
		
		//Add components to the content panel
		this.add(l_pri, new GridBagConstraints(0, 	1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0)  );
		// Weight 1.0 gives column 1 the extra width while the combo itself keeps its preferred
		// size.
		this.add(cb_pri, new GridBagConstraints(1, 	1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
       	this.add(l_sec, new GridBagConstraints(0, 	2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0)  );
		this.add(cb_sec, new GridBagConstraints(1, 	2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       
       	this.add(l_ClkSrcQuality, new GridBagConstraints(0, 	3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0)  );
		this.add(cb_ClkSrcQuality, new GridBagConstraints(1, 	3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       	
		this.add(l_ssm, new GridBagConstraints(0, 	4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0)  );
		// The SSM combo spans two columns and has no horizontal weight.
		this.add(cb_ssm, new GridBagConstraints(1, 	4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       	
		// The note spans both columns with a larger top inset of 10.
		this.add(l_ClkNote, new GridBagConstraints(0, 	5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 17, 0, 0), 0, 0)  );
	}
	  
	private void setComboValuesFromModel(){
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel)this.model;
		// Selection order: the model's source, else the AID of HSL 1 when SSM is supported and
		// that HSL exists and is not a CO, else item 0, which is the NONE placeholder once the
		// list is filled.
		if (model.getPrimarySource()!=null)
			cb_pri.setSelectedItem(model.getPrimarySource());
		else if (model.isSupported(SupportItem.SSM) && model.getMetaLightNE().getHSL(1)!=null && !model.getMetaLightNE().getHSL(1).isCo())
			cb_pri.setSelectedItem(model.getMetaLightNE().getHSL(1).getAid());
		else
			cb_pri.setSelectedItem(cb_pri.getItemAt(0));
		// Same fallback order as the primary reference, applied separately, so both can end up on
		// HSL 1.
		if (model.getSecondarySource()!=null)
			cb_sec.setSelectedItem(model.getSecondarySource());
		else if (model.isSupported(SupportItem.SSM) && model.getMetaLightNE().getHSL(1)!=null && !model.getMetaLightNE().getHSL(1).isCo())
			cb_sec.setSelectedItem(model.getMetaLightNE().getHSL(1).getAid());
		else
			cb_sec.setSelectedItem(cb_sec.getItemAt(0));
	}
	
	/**
	 * Sets the version support to the GUI component. Presents the GUI component as allowed
	 * to the user when the ML version is suitable to this component. Presents the GUI as not
	 * allowed when the ML version is not suitable to this component.
	 * @param ver ML version support
	 */
	@Override
	public void setVersionSupport(MLSupport ver){
		// The note is shown only when the 6.20 support value equals 3.
		l_ClkNote.setSupport(ver.getVerSupport_6_20Support());
		l_ClkNote.setVisible(ver.getVerSupport_6_20Support()==3);
		
		// The SSM label and combo are shown only when the SSM support value equals 3, and they
		// also receive that value.
		l_ssm.setVisible(ver.getSSMSupport()==3);
		l_ssm.setSupport(ver.getSSMSupport());
		cb_ssm.setVisible(ver.getSSMSupport()==3);
		cb_ssm.setSupport(ver.getSSMSupport());
	}
	
	@Override
	public String[] getTl1OperationConmmands(){
		// The dialog issues exactly one TL1 operation, the clock SET command.
		return new String[]{getTl1Command()};
	}

    /**
     * Static, so the command text can be built without a dialog instance.
     */
    static public String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);
    }
}

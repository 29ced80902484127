package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.jcalendar.JCalendarCombo;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import java.text.MessageFormat;
import javax.swing.JLabel;

/**
 * Swing content of the HSL configuration dialog. Enabled and visible state is derived from the
 * selected site (STU_C is the CO side), DMT mode, the model's supported items and diagnostic mode.
 * The handlers below recompute state from the current selections, so they have to run again after
 * any of those selections change.
 */
public class HSLConfigDialogContent  extends InnerDialogContent
{
	private DialogComboBox cb_site = new DialogComboBox(Site.class);
	private DialogTextField tf_lowbw = new DialogTextField();
	private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
	private JLabel l_lowbwRange = new JLabel();
	
	private DialogComboBox autoCalibrationComboBox= new DialogComboBox(BoolYN.class);
	private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();
	
	
	private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
	private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel repeaterLabel = new DialogBoldLabel();
		
	private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
	private final DialogTextField tf_llcfTrght = new DialogTextField();
	private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
	private final JLabel l_llcfTrghtRange = new JLabel();
	private DialogComboBox cofedrepnComboBox = new  DialogComboBox(COfedRepeatersType.class);

	private final MultiValueCheckBox cb_isRestoreBw = new  MultiValueCheckBox();
	private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_noTriggerBwTh = new  EnumerationRadioButton();
	private final DialogTextField tf_restoreBwTh = new  DialogTextField();
	private final DialogBoldLabel l_kbps2 = new  DialogBoldLabel();
	private final JLabel l_restoreBwTh = new JLabel();
	private final DialogComboBox cb_restoreBwDay = new  DialogComboBox(DSTDay.class);
	private final JLabel l_restoreBwTimeAt = new JLabel();
	private final JLabel l_restoreBwTimeFormat = new JLabel();
	private final DialogTextField tf_restoreBwHours = new  DialogTextField();
	private final DialogTextField tf_restoreBwMinutes = new  DialogTextField();
	private final DialogBoldLabel l_thresholdBWTitle = new  DialogBoldLabel();

	private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();
	JCalendarCombo jCalendarRestoreBwTime = new JCalendarCombo(2, true);
	private final EnumerationRadioButton rb_restoreBwImm = new  EnumerationRadioButton();
	private final EnumerationRadioButton rb_restoreBwTime = new  EnumerationRadioButton();

	private final MultiValueCheckBox cb_isRestoreBw2 = new  MultiValueCheckBox();
	private final EnumerationRadioButton rb_restoreBwTh2 = new  EnumerationRadioButton();
	private final EnumerationRadioButton rb_noTriggerBwTh2 = new  EnumerationRadioButton();
	private final DialogBoldLabel l_thresholdBW2Title = new DialogBoldLabel();
	private final DialogBoldLabel l_timeBW2Title = new DialogBoldLabel();
	private final DialogTextField tf_restoreBwTh2 = new  DialogTextField();
	private final DialogBoldLabel l_kbpsBWth2nd = new DialogBoldLabel();
	private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();
		
	
	private final MultiValueCheckBox  cb_BBA = new  MultiValueCheckBox();
	private final MultiValueCheckBox  cb_quarentine = new  MultiValueCheckBox();
	private Boolean enabled;
	private boolean canBeEnabled;;
		
	  
	void rbRestoreBwTh2Selected()
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		 
		// The second threshold controls are enabled only when both the second restore checkbox and
		// its threshold radio button are selected.
		l_restoreBwTh2.setEnabled(rb_restoreBwTh2.isSelected() && cb_isRestoreBw2.isSelected() );
		tf_restoreBwTh2.setEnabled(rb_restoreBwTh2.isSelected()  && cb_isRestoreBw2.isSelected());
		tf_restoreBwTh2.requestFocus();
		l_kbpsBWth2nd.setEnabled(rb_restoreBwTh2.isSelected() && cb_isRestoreBw2.isSelected());
		
		// With no model, or no stored second threshold, the field is cleared.
		if(model==null || model.getRestoreBwTh2() == null)
		{
				tf_restoreBwTh2.setText("");
		} 
		else
		{
			// The field is refilled only when it is editable; a read-only field keeps the text it
			// already has.
			if (tf_restoreBwTh2.isEditable())
			{
				// Stored values of 0 and 999999 are both shown as an empty field; any other value
				// is shown as its number.
				if(model.getRestoreBwTh2() == 0 || model.getRestoreBwTh2() == 999999)
				{
					tf_restoreBwTh2.setText("");
				}
				else 
				{
					tf_restoreBwTh2.setText(model.getRestoreBwTh2().toString());
				}
			}
		}
	}
	
	 /**
	  * The time-based restore controls are enabled only when restore is on and the time option is
	  * chosen. Focus is requested on the calendar and then on the hours field, so the later
	  * request on hours is the one that counts.
	  */
	 void rbRestoreBwDateSelected()
	{
			 
		cb_restoreBwDay.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		l_restoreBwTimeFormat.setEnabled(rb_restoreBwTime.isSelected() && cb_isRestoreBw.isSelected() );
		l_restoreBwTimeAt.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		jCalendarRestoreBwTime.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		jCalendarRestoreBwTime.requestFocus();
		tf_restoreBwHours.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		tf_restoreBwHours.requestFocus();
	 
	}
	
	 /**
	  * Rebuilds the range labels from the model limits; a null maximum shows as empty text. The
	  * model is cast without a null check, so it must be set before this runs. Both threshold
	  * labels use the same minimum and maximum.
	  */
	 void cbCoFedRepActionPreformed()
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		int misRestor = new Integer(getMinRestoreBwTh());
		Integer maxRestoreBwTh = model.getMaxRestoreBwTh();
		
		l_restoreBwTh.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), misRestor  ,  (maxRestoreBwTh!=null)?new Integer(maxRestoreBwTh):""));
		l_restoreBwTh2.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), misRestor  ,  (maxRestoreBwTh!=null)?new Integer(maxRestoreBwTh):""));
		l_lowbwRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowbwRange"), new Integer(getMinLowBw()),  (model.getMaxLowBw()!=null)?new Integer(model.getMaxLowBw()):""));
		l_llcfTrghtRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"), new Integer(getMinLlcfTrght()), (model.getMaxLlcftrgth()!=null)?new Integer(model.getMaxLlcftrgth()):"")); 
	}
	
	 /**
	  * Does nothing unless DMT is on. In DMT mode the site is locked. A CO site disables the
	  * bandwidth and repeater inputs, and a CPE site also clears and deselects every restore and
	  * threshold control.
	  */
	 void setAccordingDMT()
	{
		boolean isDmt = isDMTOn();
		if(isDmt)
		{
			// Assumes a site is always selected; a null selection throws NullPointerException on
			// this cast chain.
			boolean isCO = ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
			cb_site.setEnabled(false);
			autoCalibrationComboBox.setVisible(false);
			autoCalibrationLabel.setVisible(false);
			if(isCO)
			{
				
				cb_lowbw.setEnabled(false);
				tf_lowbw.setEnabled(false);
				tf_lowbw.setText("");
				cofedrepnComboBox.setEnabled(false);
				repeaterComboBox.setEnabled(false);
				autoCalibrationComboBox.setEnabled(false);
				cofedrepnComboBox.setSelectedItem(null);
				repeaterComboBox.setSelectedItem(null);
				cb_isRestoreBw.setEnabled(false);
			}
			else // CPE
			{
				cb_BBA.setVisible(false);
				cb_quarentine.setVisible(false);
				repeaterComboBox.setEnabled(false);
				repeaterComboBox.setSelectedItem(null);
				cofedrepnComboBox.setEditable(false);
				cofedrepnComboBox.setSelectedItem(null);
				repeaterLabel.setEnabled(false);
				cb_lowbw.setEnabled(false);
				tf_lowbw.setEnabled(false);
				l_kbpsLowBW.setEnabled(false);
				l_lowbwRange.setEnabled(false);
				tf_lowbw.setText("");
				cb_lowbw.setSelected(false);
				cb_llcfTrght.setEnabled(false);
				cb_llcfTrght.setSelected(false);
				tf_llcfTrght.setEnabled(false);
				l_llcfTrghtRange.setEnabled(false);
				tf_llcfTrght.setText("");
				l_kbps3.setEnabled(false);
				cb_isRestoreBw.setEnabled(false);
				rb_noTriggerBwTh.setSelected(false);
				rb_restoreBwTh.setSelected(false);
				tf_restoreBwTh.setText("");
				cb_isRestoreBw.setEnabled(false);;
				cb_isRestoreBw.setSelected(false);;
				l_kbps2.setEnabled(false);;
				l_restoreBwTh.setEnabled(false);
				rb_restoreBwImm.setSelected(false);
				rb_restoreBwTime.setSelected(false);
				cb_restoreBwDay.setEnabled(false);
				l_restoreBwTimeAt.setEnabled(false);
				tf_restoreBwHours.setText("");;
				tf_restoreBwMinutes.setText("");;
				tf_restoreBwHours.setEnabled(false);
				tf_restoreBwMinutes.setEnabled(false);
				jCalendarRestoreBwTime.setEnabled(false);
				l_restoreBwTimeFormat.setEnabled(false);
				l_thresholdBWTitle.setEnabled(false);
				l_timeBWTitle.setEnabled(false);
				l_thresholdBW2Title.setEnabled(false);
				l_timeBW2Title.setEnabled(false);
				cb_isRestoreBw2.setEnabled(false);
				rb_restoreBwTh2.setEnabled(false);
				tf_restoreBwTh2.setText("");;
				l_kbpsBWth2nd.setEnabled(false);
				l_restoreBwTh2.setEnabled(false);
				 
			}	
		} // if DMT
	}
	
	 void cbSiteActionPreformed()
	{
		 
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
				
		// Same assumption here: the site combo must hold a Site value.
		boolean isCo = ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
		// A null enabled flag counts as false.
		boolean enabledLocal = enabled!=null && enabled.booleanValue();
		
		// Leaving the CO site unchecks low bandwidth; staying on CO keeps the user's current
		// choice.
		cb_lowbw.setSelected(isCo? cb_lowbw.isSelected() :  false);
		cb_lowbw.setEnabled(isCo);
		tf_lowbw.setEnabled( !isCo ? false : cb_lowbw.isSelected());
		l_lowbwRange.setEnabled( !isCo? false : cb_lowbw.isSelected());
		// A disabled field is emptied so that no stale value remains in it.
		if(!tf_lowbw.isEnabled())
		{
			tf_lowbw.setText("");
		}
		l_kbpsLowBW.setEnabled( !isCo? false : cb_lowbw.isSelected()); 
		
		 
		autoCalibrationComboBox.setEnabled(isAutoCalibEnabledBasedOnSite());    
		autoCalibrationLabel.setEnabled(isAutoCalibEnabledBasedOnSite());
		
		// Everything in this block runs only when HSL_REPEATER is supported; the second restore
		// checkbox after the block is set either way.
		if(model.isSupported(SupportItem.HSL_REPEATER))
		{ 
			if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
			{
				if(model.getRepeater()==null)
				{
					// The repeater combo and the CO-fed combo are mutually exclusive, chosen by
					// whether CO_FED_REPEATERS is supported.
					repeaterComboBox.setEnabled(enabledLocal && !model.isSupported(SupportItem.CO_FED_REPEATERS));
					cofedrepnComboBox.setEnabled(enabledLocal && (model.isSupported(SupportItem.CO_FED_REPEATERS) && !model.isMLU16()));
	
				}
				else
				{
					repeaterComboBox.setEnabled(enabledLocal && isDiagnosticMode() && !model.isSupported(SupportItem.CO_FED_REPEATERS));
					cofedrepnComboBox.setEnabled(enabledLocal && isDiagnosticMode() && model.isSupported(SupportItem.CO_FED_REPEATERS) && !model.isMLU16());

				}
			}
			// These calls override the enablement set just above, since later calls win. The
			// repeater combo ends up enabled exactly on CO, and the CO-fed combo is set again
			// below.
			repeaterLabel.setEnabled(isCo);
			repeaterComboBox.setEnabled(isCo);
		if(model.isSupported(SupportItem.CO_FED_REPEATERS))
		{
				//CoFedrepn
				cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16() );
				cofedrepnComboBox.setSelectedItem(model.getCofedrepn());				
		
				
				if(isCo)
				{
					// An empty selection falls back to the first entry, before the model-driven
					// defaults below apply.
					if(cofedrepnComboBox.getSelectedItem()==null)
						cofedrepnComboBox.setSelectedIndex(0);
						
					if(model.getRepeater() == null ||  model.getRepeater().equals(BoolYN.NO))
					{
						// On x300 models MLU16 forces ANY and locks the combo; every other x300
						// variant gets NO and stays editable.
						if(model.getMetaLightNE().getIProductSupport().isModelx300())
						{
							if(model.isMLU16())
							{
									cofedrepnComboBox.setSelectedItem(COfedRepeatersType.ANY);
									cofedrepnComboBox.setEnabled(false);
							}
							else if(model.isMLU32())
							{
								cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
								cofedrepnComboBox.setEnabled(true);
							}
							else
							{
								cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
								cofedrepnComboBox.setEnabled(true);
							}
						}
						else
						{
							cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
						}
					}
				}
				else
				{
					cofedrepnComboBox.setSelectedItem(null);
				}
			
			}
			
			else // !model.isSupported(SupportItem.CO_FED_REPEATERS)
			{
				
				repeaterComboBox.setEnabled(isCo && isDiagnosticMode());
				repeaterComboBox.setSelectedItem(model.getRepeater()) ;
				
				if(isCo)
				{
					// On CO the entry at index 1 is always selected, which replaces the model
					// value loaded just before.
					repeaterComboBox.setSelectedIndex(1);
					if(model.getRepeater()==null)
						{
							repeaterComboBox.setEnabled(true);
						}
				}
				else
				{
					repeaterComboBox.setSelectedItem(null);
				}
			}
			//restore BW 
			
			cb_isRestoreBw.setSelected(!isCo ? false : ((model.getRestoreBwTh()!=null) && (model.getRestoreBwTh()!=0))? true:false);
			// The restore checkbox was just derived from a non-null, non-zero stored threshold;
			// the dependent controls here follow it and the radio selections.
			l_kbps2.setEnabled(!isCo? false : rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
			l_restoreBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected() );
			cb_isRestoreBw.setEnabled(isCo);
			cb_isRestoreBw2.setEnabled(isCo);
			rb_noTriggerBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			rb_restoreBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			tf_restoreBwTh.setEnabled(!isCo? false : rb_restoreBwTh.isSelected()  && cb_isRestoreBw.isSelected() );
			l_restoreBwTh.setEnabled(!isCo? false : rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
			rb_noTriggerBwTh2.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			rb_restoreBwTh2.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			// A disabled threshold field is emptied so that no value survives there.
			if(!tf_restoreBwTh.isEnabled())
			{
				tf_restoreBwTh.setText("");
			}
			rb_restoreBwImm.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			rb_restoreBwTime.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			cb_restoreBwDay.setEnabled(!isCo? false : rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
			l_restoreBwTimeAt.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			jCalendarRestoreBwTime.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			tf_restoreBwHours.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_restoreBwTimeFormat.setEnabled(!isCo? false : rb_restoreBwTime.isSelected() && cb_isRestoreBw.isSelected());
			if(model.isSupported(SupportItem.HSL_LLCFTRGTH))
			{
				 cb_llcfTrght.setSelected(isCo? cb_llcfTrght.isSelected():false);
				 cb_llcfTrght.setEnabled(isCo);
				 tf_llcfTrght.setEnabled(!isCo? false: cb_llcfTrght.isSelected());
				 // Same rule for the LLCF field: when disabled it is emptied.
				 if(!tf_llcfTrght.isEnabled())
				 {
				 	tf_llcfTrght.setText("");
				 }
			}
			l_thresholdBWTitle.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_timeBWTitle.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_thresholdBW2Title.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			l_timeBW2Title.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			// Quarantine can be enabled only on CO and only while it is visible; DMT CPE mode
			// hides it.
			cb_quarentine.setEnabled(!isCo? false :  cb_quarentine.isVisible());	
		
		}//if HSL repeater supported
		// A null or zero second threshold leaves the second restore option unchecked; any CPE site
		// always unchecks it.
		cb_isRestoreBw2.setSelected(!isCo ? false : ((model.getRestoreBwTh2()!=null) && (model.getRestoreBwTh2()!=0))? true:false);
		if(!tf_restoreBwTh2.isEnabled())
		{
			tf_restoreBwTh2.setText("");
		}
		
		
	}
	private boolean isDiagnosticMode() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		return model.isDiagnostic();
	}

	/**
	 * A Model60 device on a CO site always allows auto-calibration. Otherwise it needs PRESET
	 * support, preset off, at least one assigned MLP, and a CO site. With no model it returns
	 * false.
	 */
	private boolean isAutoCalibEnabledBasedOnSite() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		if(model != null)
		{
			if(model.getProductSupport().isModel60() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C) )
			{
				return true;
			}
			return model.isSupported(SupportItem.PRESET) && !model.isPresetOn() && model.getNumOfAssignMlp() > 0 
														 && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
		}
		return false;
	}

	@Override
	public boolean isSupportEnabledCheckBox() 
	{
		return canBeEnabled;
	}

	/**
	 * Deleting is allowed when the HSL is disabled, in diagnostic mode, or on a CPE site.
	 */
	@Override
	protected boolean canDelete() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		if(!model.isEnabled())
		{
			return true;
		}
		if(model.isDiagnostic())
		{
			return true;
		}
		return model.isSiteCpe(model.getHslId());
	}
	/**
	 * Each matching check overwrites the message of earlier ones, so the last applicable condition
	 * decides the text.
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		WarningMessage warnMessage = new WarningMessage(); 
		  if(!model.isSetEnabled())
		  {
			  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP"));
		  }
		  
		  // Switching an existing CO site to STU_R warns according to sealing current and CPE-site
		  // support; Model68D skips the 50 warning.
		  if(model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
		  {
			  if(model.isSealingCurrent())
			  {
				  if(model.isMLSupportCPESite())
				  {
					  if (! model.isModel68D())
					  {
						  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe"));
					  }
				  }
				  else
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo")); 
				  }
			  }
			  else
			  {
				  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe")); 
			  }
		  }
		  
		  // Converting a CPE site to CO has its own warning.
		  if(model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
		  {
			  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo"));
		  }
		  
		  if(model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
		  {
			  
			  if(model.isMLSupportCPESite() && !model.isModel688Or689())
			  {
				  if (! model.isModel68D())
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HHSLConfigDialogContent.Warning.Seal50OnCp"));
				  }
			  }
			  else
			  {
				  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo")); 
			  }
		  }

		  // The BBA warning applies only on Model700CO with TL1 7.1.4 support. It fires when the
		  // checkbox differs from the device state, BBA is being turned on, and sealing current is
		  // off.
		  if(model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp())
		  {
			  BoolYN bbaState = model.getBBAState();
			  if((bbaState!= null) && (bbaState.booleanValue() != cb_BBA.isSelected()))
			  {
				  if(cb_BBA.isSelected() && (!model.isSealingCurrent()))
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.BBAOn.SealOff"));
				  }
			  }
		  }
		  
		 return null;
	}

	
}

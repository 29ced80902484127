package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.TL1InputVerifier;
import java.text.MessageFormat;

/**
 * Dialog page for one HSL's settings. getInputErrorMessage returns the first failing rule's
 * localized message, and falls back to the superclass check only when every rule here passes.
 */
public class HSLConfigDialogContent extends InnerDialogContent {

	private DialogTextField tf_lnkid = new DialogTextField();


	private DialogComboBox cb_site = new DialogComboBox(Site.class);

	private DialogTextField tf_lowbw = new DialogTextField();

	private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
	
	private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
	
	private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
	
	private final DialogTextField tf_llcfTrght = new DialogTextField();
	
	private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);

	private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
	private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
	private final DialogTextField tf_restoreBwTh = new DialogTextField();
	private final DialogTextField tf_restoreBwHours = new DialogTextField();
	private final DialogTextField tf_restoreBwMinutes = new DialogTextField();

	private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();
	private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
	private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
	
	private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
	private final DialogTextField tf_lowBwThDS = new DialogTextField();
	private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
	private final DialogTextField tf_lowBwThUS = new DialogTextField();
	
	private final DialogTextFieldDecimal tf_DpboEsel = new DialogTextFieldDecimal(3, 0.5, 1);

	private final DialogTextArea ta_LongDescr = new DialogTextArea();


	/**
	 * The checks run in a fixed order and the first failure wins, so reordering them changes which
	 * message the user sees when several fields are wrong at once.
	 */
	@Override
	public String getInputErrorMessage() {
		// Checks compare the unsaved dialog widgets (cb_site and the rest) with the model's stored
		// values (getSite and others), so a rule can tell a change such as CO to CPE from a value
		// that was already set.
		HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

		//verify field
		if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			// From TL1 7.1.0 the link id follows the SNMP alias format rules. Older versions use
			// the circuit id rules. Both cases share one error message.
			if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, this.tf_lnkid.getText().trim())) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
			}
		} else {
			if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, this.tf_lnkid.getText().trim())) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
			}
		}



		if (cb_lowbw.isSelected()) {
			String lowbw_str = tf_lowbw.getText().trim();
			if (lowbw_str.length() == 0) {
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw"), 
						new Integer(getMinLowBw()), 
						new Integer(model.getMaxLowBw().intValue()));
			}
			// Only emptiness is checked before parsing, so non-numeric text throws
			// NumberFormatException here instead of returning a message. The same applies to every
			// parseInt and new Integer below.
			int lowbw = Integer.parseInt(lowbw_str);
			if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw().intValue()) {
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue"), 
						new Integer(getMinLowBw()), 
						new Integer(model.getMaxLowBw().intValue()));
			}
		}		
	
		//CPE checks:
		//if there is any system which is not CPE and there is a ML698 hsl1 (trunk)
		if(model.getProductSupport().isModel698() && model.getHslIndex() == 1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()){
			// A null stored site counts as CO. The message applies only when the user changes this
			// HSL to CPE while some HSL is still enabled.
			if(
					model.notAllHSLDisabled() && 
					(model.getSite() != null && model.getSite().equals(Site.STU_C) ||
							model.getSite() == null) && 
					cb_site.getSelectedItem().equals(Site.STU_R)) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE");
				
			}
		}
		else if (model.getProductSupport().isModel698() && model.getHslIndex() != 1 && 
				!model.getProductSupport().isTl1VerSupport_7_0_5andUp()){//if hsl not index 1 - hsl1 should stay as CO
			// For any HSL other than index 1, an existing CPE HSL blocks the input no matter which
			// site is selected now.
			if (model.isAtLeastOneHslIsCPE())
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE");
		}		
		
		if(model.getProductSupport().isModel230()){
			//if an HSL is already CPE -> this one may not be set as CPE too
			if(model.isAtLeastOneHslIsCPE() && cb_site.getSelectedItem().equals(Site.STU_R)){
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML230AsCPE");
			}
		}
		
		if(model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			// The null test comes first because getCTC returns a Boolean that would fail to unbox
			// when null.
			if(model.getCTC() != null && model.getCTC()){
				if (model.hasSiteCo()){
					if(cb_site.getSelectedItem().equals(Site.STU_R))
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCPEDRB");
				}
				if (model.hasSiteCpe()){
					if(cb_site.getSelectedItem().equals(Site.STU_C))
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCODRB");
				}
			}
		}
		
		if (model.isSupported(SupportItem.HSL_REPEATER)){
			if (model.isSupported(SupportItem.CO_FED_REPEATERS)){
				// A CO site needs a repeater choice. The cast assumes cb_site always has a
				// selection, otherwise equals throws on null.
				if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null)
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
				if (!model.getIProductSupport().isTl1VerSupport_7_2_5andUp())//DRB cannot be combined with repeaters
				{
					if(cofedrepnComboBox.getSelectedItem() !=null && !cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) && model.isSystemCTC())
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotRepeatersWithDrb");
				}
			}
			else{
				if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null)
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
			}
		}

		if (model.isSupported(SupportItem.CLOCK)) {
			//if a CES clock source is not none
			CESClock cesClock = model.getMetaLightNE().getCesClock();

			// If either source is null while the other is not, the prefix comparison below
			// dereferences the null source and throws.
			if ((cesClock.getSecondarySource() != null ||cesClock.getPrimarySource() != null) &&
					!(cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE) &&
					cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE))){
				//if one CESClock is not none and the HSL is changed from CO to CPE
				if(model.getSite() != null && model.getSite().equals(Site.STU_C) &&
						cb_site.getSelectedItem().equals(Site.STU_R)){
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CESClockNotNone");
				}
			}
		}
		
		//HSL LLCF trigger checks
		if (model.isSupported(SupportItem.HSL_LLCFTRGTH) && cb_llcfTrght.isSelected()) {
			if(tf_llcfTrght.getText().equals(""))
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLlcf"), 
						new Integer(getMinLlcfTrght()), 
						new Integer(model.getMaxLlcftrgth().intValue()));
			
			int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
			if(llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth()){
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.llcfTrght"), 
						new Integer(getMinLlcfTrght()), 
						new Integer(model.getMaxLlcftrgth().intValue()));
				
			}
		}
		
		// This sentinel stands for the first threshold when it is not trigger by traffic. The
		// second-threshold check must stay strictly below it, so any in-range value passes against
		// 999999.
		int restoreBwTh = 999999; // By default RestoreBwTh is 999999 meaning no trigger by traffic
		//Check restoreBwTh
		if (cb_isRestoreBw.isSelected()) {
			if (rb_restoreBwTh.isSelected()){
				String restoreBwTh_str = tf_restoreBwTh.getText().trim();
				int minRestore = getMinRestoreBwTh();
				int maxRestore = model.getMaxRestoreBwTh();
				if (restoreBwTh_str.length() == 0) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) 
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledEmptyRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					else
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
				}
				restoreBwTh = Integer.parseInt(restoreBwTh_str);
				// When traffic triggering is off, restoreBwTh keeps the sentinel and is not range
				// checked.
				if(restoreBwTh < minRestore || restoreBwTh > model.getMaxRestoreBwTh()){
					if (model.isSupported(SupportItem.RESTOREBWTH2)) 
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					else
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
				}
            }
			// Both time fields must be non-empty, otherwise the TimeEmpty message is returned.
			// Only the hours are validated, against the range 0 to 23, and the minutes are never
			// parsed.
			if (tf_restoreBwHours.getText().length() > 0 && tf_restoreBwMinutes.getText().length() > 0) {
				Integer hours = new Integer(tf_restoreBwHours.getText().trim());
				if(hours.intValue() < 0 || hours.intValue() > 23) {
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.HoursAndMinutes");
				}
				// This repeats the previous condition, so this return can never be reached.
				if(hours.intValue() < 0 || hours.intValue() > 23){
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Hours");
				}
			} else
			{
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.TimeEmpty");	
			}
		}

		//Check restoreBwTh2
		if (model.isSupported(SupportItem.RESTOREBWTH2)) {
			// The second threshold is checked only when the first-threshold block above has
			// already passed, because any failure there returns earlier.
			if (cb_isRestoreBw2.isSelected()) {
				if (rb_restoreBwTh2.isSelected()){
					String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
					int minRestore = getMinRestoreBwTh();
					int maxRestore = model.getMaxRestoreBwTh();
					if (restoreBwTh2_str.length() == 0) {
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh2"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					}
					int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
					if(restoreBwTh2 < minRestore || restoreBwTh2 > maxRestore){
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh2"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					}
					// The second threshold must be strictly below the first. For example, with a
					// first threshold of 50, a second value of 50 is rejected and 49 is accepted.
					if(restoreBwTh2 >= restoreBwTh){
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndThresholdHighThen1stThreshold");
					}
				}
				//did not choose restore BW TH (1st and 2nd)
				else if(cb_isRestoreBw.isSelected()){
					if (rb_noTriggerBwTh.isSelected())
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndAnd1stThresholdUnlimited");
					else
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Config1stAnd2ndThresholdUnlimited");
				}
			}
		}
		
		// The description is limited to 1300 characters, and the same number fills the message
		// placeholder.
		if(this.ta_LongDescr.getText().length() > 1300)
		{
			return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LongDescription"), 
					Integer.valueOf(1300));
		}
		
		if (model.isSupported(SupportItem.DMT)){
			
			// A disabled or empty field is skipped. The decimal value is cut down to an int before
			// the range check.
			if ( (tf_DpboEsel.isEnabled()) && (tf_DpboEsel.getText().length() > 0) ) {
				int dpboEsel = Integer.valueOf(tf_DpboEsel.getValue().intValue());
				// Zero is always accepted, so it bypasses the min/max range.
				if ( ( dpboEsel != 0) && (dpboEsel < model.getMinDpboEsel() || dpboEsel > model.getMaxDpboEsel()) ) {
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.DPBOEselInvalid");
					}
			}
			
			//Check low downstream channel throughput threshold
			if (cb_lowBwThDS.isSelected()) {
				String lowbw_str = tf_lowBwThDS.getText().trim();
				// The empty case reuses the out-of-range message, so the user is shown the allowed
				// range.
				if (lowbw_str.length() <= 0) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
							model.getMinLowBWThDS(), 
							model.getMaxLowBWThDS());	
				}
				int lowbw = Integer.parseInt(lowbw_str);
				if (lowbw < model.getMinLowBWThDS() || lowbw > model.getMaxLowBWThDS()) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
							model.getMinLowBWThDS(),
							model.getMaxLowBWThDS());
				}
			}
			//Check low upstream channel throughput threshold
			if (cb_lowBwThUS.isSelected()) {
				String lowbw_str = tf_lowBwThUS.getText().trim();
				if (lowbw_str.length() <= 0) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
							model.getMinLowBWThUS(), 
							model.getMaxLowBWThUS());	
				}
				int lowbw = Integer.parseInt(lowbw_str);
				if (lowbw < model.getMinLowBWThUS() || lowbw > model.getMaxLowBWThUS()) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
							model.getMinLowBWThUS(), 
							model.getMaxLowBWThUS());
				}
			}
		}
        // Runs only after every HSL-specific rule has passed.
        return super.getInputErrorMessage();
	}
}

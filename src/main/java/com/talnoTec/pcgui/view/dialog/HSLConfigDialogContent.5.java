package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.TL1InputVerifier;

/**
 * Content of the HSL configuration dialog.
 */
public class HSLConfigDialogContent extends InnerDialogContent {
	
	private DialogTextField tf_lnkid = new DialogTextField();

	private DialogComboBox cb_site = new DialogComboBox(Site.class);

	private DialogTextField tf_lowbw = new DialogTextField();
	private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox(); // cb for

	// low
	// bandwidth
	
	private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);

	private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox(); // cb for

	// LLCF
	// trigger
	// threshold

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

	
	@Override
	public void setFocusOnErrorField() {
		// This cast relies on getModelClass returning HSLConfigDialogModel.
		HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
		// From TL1 7.1.0 the link id follows the SNMP alias rule; earlier versions use the
		// MLPCKTID rule.
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, tf_lnkid.getText().trim())) {
				tf_lnkid.requestFocus();
			}
		} else
		if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
			tf_lnkid.requestFocus();
		}

		// Checks do not return after requesting focus, so one pass may request focus on several
		// fields.
		if (cb_lowbw.isSelected()) {
			String lowbw_str = tf_lowbw.getText().trim();
			if (lowbw_str.length() == 0) {
				tf_lowbw.requestFocus();
			}
			int lowbw = Integer.parseInt(lowbw_str);
			if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw()) {
				tf_lowbw.requestFocus();
			}

		}
		
		if (model.getProductSupport().isModel698() && (model.getHslIndex() == 1)
				&& !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
			// On model 698 before TL1 7.0.5, HSL index 1 may not be switched to STU_R while its
			// current site is STU_C or unset, unless every HSL is disabled.
			if (model.notAllHSLDisabled() && 
					((((model.getSite() != null) && (model.getSite().equals(Site.STU_C)))
							|| (model.getSite() == null))) &&
					(cb_site.getSelectedItem().equals(Site.STU_R))) {
					cb_site.requestFocus();
				}
			}
		else if (model.getProductSupport().isModel698() && (model.getHslIndex() != 1)
				&& !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
		
			// On model 698 before 7.0.5, HSL indexes other than 1 are flagged when any HSL is
			// already CPE.
			if (model.isAtLeastOneHslIsCPE()) {
				cb_site.requestFocus();
			}
			
		}
		//check for M230
		if (model.getProductSupport().isModel230() && 
				model.isAtLeastOneHslIsCPE() &&
				cb_site.getSelectedItem().equals(Site.STU_R)) {
			cb_site.requestFocus();
		}
	
		// With CTC on model 698 at TL1 7.1.0 or later, the chosen site must match the side already
		// in use. A CO side rules out STU_R and a CPE side rules out STU_C.
		if (model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getCTC() !=null && model.getCTC()) {
			if ((model.hasSiteCo()) && cb_site.getSelectedItem().equals(Site.STU_R)) {
				cb_site.requestFocus();
			} else if ((model.hasSiteCpe()) && cb_site.getSelectedItem().equals(Site.STU_C)) {
				cb_site.requestFocus();
			}
		}

		if (model.isSupported(SupportItem.HSL_REPEATER)) {
			if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
				// An STU_C site with CO-fed repeaters needs a repeater type chosen.
				if ((((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
						&& (cofedrepnComboBox.getSelectedItem() == null)) {
					cofedrepnComboBox.requestFocus();
				}

				// Before TL1 7.2.5, any CO-fed repeater type other than NO is flagged on a CTC
				// system.
				if (!model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
					if ((cofedrepnComboBox.getSelectedItem() != null)
							&& !(cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO))
							&& model.isSystemCTC()) {
						cofedrepnComboBox.requestFocus();
					}
				}
			} else {
				// Without CO-fed repeater support, the plain repeater choice is required for
				// STU_C, and focus goes to the site box.
				if ((((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
						&& (repeaterComboBox.getSelectedItem() == null)) {
					cb_site.requestFocus();
				}
			}
		}

		if (model.isSupported(SupportItem.CES)) {
			CESClock cesClock = model.getMetaLightNE().getCesClock();
			// If a CES clock source is set, a site now at STU_C may not be changed to STU_R.
			if (((cesClock.getSecondarySource() != null) || (cesClock.getPrimarySource() != null))
					&& (!cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE)
							|| !cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE))
					&& (model.getSite() != null) && model.getSite().equals(Site.STU_C)
					&& (cb_site.getSelectedItem().equals(Site.STU_R))) {
				cb_site.requestFocus();
			}
		}

		//-- check LLCF Trigger Threshold
		if (model.isSupported(SupportItem.HSL_LLCFTRGTH) && cb_llcfTrght.isSelected()) {
			if (tf_llcfTrght.getText().equals("")) {
				tf_llcfTrght.requestFocus();
			}
			int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
			if (llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth()) {
				tf_llcfTrght.requestFocus();
			}
		}
		// Starts above any valid threshold so that the second-threshold check below passes when
		// the first threshold was not entered in this pass.
		int restoreBwTh = 999999;
		//-- Check Restore Bandwidth Threshold
		if (cb_isRestoreBw.isSelected()) {
			if (rb_restoreBwTh.isSelected()) {
				String restoreBwTh_str = tf_restoreBwTh.getText().trim();			
				int minRestore = getMinRestoreBwTh();
				int maxRestore = (int) model.getMaxRestoreBwTh();
				if (restoreBwTh_str.length() == 0) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) {
						tf_restoreBwTh.requestFocus();
					} else {
					tf_restoreBwTh.requestFocus();
					}
				}
				restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if (restoreBwTh < minRestore || restoreBwTh > model.getMaxRestoreBwTh()) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) {
						tf_restoreBwTh.requestFocus();
					} else {
					tf_restoreBwTh.requestFocus();
					}
				}
			}
			// A restore time needs both hours and minutes. Only hours are range-checked here, from
			// 0 to 23, so 24 is flagged.
			if ((tf_restoreBwHours.getText().length() > 0) && (tf_restoreBwMinutes.getText().length() > 0)) {
				Integer temp = new Integer(tf_restoreBwHours.getText().trim());
				if( temp >=0 && temp <= 23) {
				} else {
					if (temp<0 || temp >23) {
						tf_restoreBwHours.requestFocus();
					}
				}
			}else {
				tf_restoreBwTh2.requestFocus();
			}
		}

		
		//-- Check second Restore Bandwidth Threshold
		if (model.isSupported(SupportItem.RESTOREBWTH2) && cb_isRestoreBw2.isSelected()) {
			if(rb_restoreBwTh2.isSelected()) {
			String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
			int minRestore = getMinRestoreBwTh();
			int maxRestore = (int) model.getMaxRestoreBwTh();
			if (restoreBwTh2_str.length() == 0) {
				tf_restoreBwTh2.requestFocus();
			}
			int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
			if (restoreBwTh2 < minRestore || restoreBwTh2 > maxRestore) {
				tf_restoreBwTh2.requestFocus();
			}
			// The second restore threshold must be strictly below the first. For example, a first
			// threshold of 2000 accepts 1999 but flags 2000.
			if (restoreBwTh2 >= restoreBwTh) {
				tf_restoreBwTh2.requestFocus();
			}
			} else if(cb_isRestoreBw.isSelected()) {
				if(rb_noTriggerBwTh.isSelected()) {
					rb_noTriggerBwTh.requestFocus();
				}else {
					rb_noTriggerBwTh.requestFocus();
					
				}
			}
		}

		// Long descriptions over 1300 characters are flagged.
		if (ta_LongDescr.getText().length() > 1300) {
			ta_LongDescr.requestFocus();
		}

		if (model.isSupported(SupportItem.DMT)) {
			if (tf_DpboEsel.getText().length() > 0) {
				int dpboEsel = tf_DpboEsel.getValue().intValue();
				// A DPBO ESEL value of 0 skips the range check. Any other value must lie between
				// the model's minimum and maximum.
				if (dpboEsel != 0) {
					if (dpboEsel < model.getMinDpboEsel() || dpboEsel > model.getMaxDpboEsel()) {
						tf_DpboEsel.requestFocus();
					}
				}
			}
	
			// When the downstream low-bandwidth threshold is enabled, an empty value is flagged,
			// and so is one outside the model's downstream range.
			if (cb_lowBwThDS.isSelected()) {
				String lowbw_str = tf_lowBwThDS.getText().trim();
				if ((lowbw_str.length() > 0)) {
					int lowbw = Integer.parseInt(lowbw_str);
					if (lowbw < (model.getMinLowBWThDS()) || lowbw > model.getMaxLowBWThDS()) {
						tf_lowBwThDS.requestFocus();
					}
				} else {
					tf_lowBwThDS.requestFocus();
				} 
			}
			// The same rule applies upstream, with the upstream limits.
			if (cb_lowBwThUS.isSelected()) {

				String lowbw_str = tf_lowBwThUS.getText().trim();
				if ((lowbw_str.length() > 0)) {
					int lowbw = Integer.parseInt(lowbw_str);
					if (lowbw < (model.getMinLowBWThUS()) || lowbw > model.getMaxLowBWThUS()) {
						tf_lowBwThUS.requestFocus();
					}
				} else {
					tf_lowBwThUS.requestFocus();
				} 

			}
		}
		// The base class checks run after the HSL-specific ones.
		super.setFocusOnErrorField();
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass(){
		return HSLConfigDialogModel.class;
	}
}

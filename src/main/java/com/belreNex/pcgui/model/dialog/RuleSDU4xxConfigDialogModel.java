/*
 * Edits one destination rule on the network element from the values entered in the dialog.
 * initFromView takes the first selected rule from a RuleViewSDU4XX view, if there is one, and
 * caches the element's service set. Each setter stores its value in a field and, when a rule was
 * selected, also copies it onto that rule, while the getters read back from the rule itself.
 * performEdit then either sends the stored fields through the rule set's updateRule when
 * RULE_SDU_4xx is supported, or pushes the selected rule with updateAgent otherwise. initFromView
 * must run before any setter or getter.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.RuleViewSDU4XX;

import java.text.MessageFormat;

/**
 * The model for a destination Rule configuration dialog for Rule SDU 4.xx.
 */

public class RuleSDU4xxConfigDialogModel extends DialogModel {

	/**
	 * These fields are the values passed to updateRule on the RULE_SDU_4xx path, so the setters
	 * must have filled them before performEdit runs.
	 */
	private CAid destRuleAid;
	private String portAid;
	private String description;
	private String vid;
	private String cos;
	private BoolYN remarking;
	private Integer cosout;
	private Integer ruleAid;

	@Override
	public boolean needsInitialization() {
		return true;
	}

	protected Rule rule;

	protected IServiceSet serviceSet;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof RuleViewSDU4XX) {
			// A rule is taken only when the view has at least one selected entity; otherwise rule
			// stays null and the setters update only the fields.
			if(((RuleViewSDU4XX) view).getSelectedEntities()!=null && ((RuleViewSDU4XX) view).getSelectedEntities().length>0){
				rule = ((RuleViewSDU4XX) view).getSelectedRule();
			}
		}
		// The service set is read whatever the view type, so it is available even when no rule was
		// selected.
		serviceSet = ne.getMEFSet().getServiceSet(); 
	}

	@Override
	/**
	 * Updates through the rule set when RULE_SDU_4xx is supported, otherwise updates the selected rule directly.
	 */
	public boolean performEdit() {
		if (ne.isSupported(SupportItem.RULE_SDU_4xx)) {
			try {

				// The rule index argument is the first entry of destRuleAid's indexes, converted
				// by Integer.valueOf, and isEdit() is passed through so updateRule knows whether
				// the dialog is editing.
				ne.getMEFSet().getARuleSet().updateRule(destRuleAid,Integer.valueOf(destRuleAid.getIndexes()[0]), description, portAid, vid, cos, remarking, cosout, isEdit());
			} catch (TL1ErrorException e) {
				// A TL1 error is reported to the user and then returns true, as a success does;
				// when the error has no description nothing is shown.
				if(e.getTL1Error().getErrorDescription()!=null){
					String descr = e.getTL1Error().getErrorDescription();
					// With at least one colon in the description, only the second colon-separated
					// segment goes into the localized message, e.g. "X:bad vid" shows "bad vid".
					String[] desc = descr.split(":");
					if(desc.length>1){
						MessageDialog.showErrorDialog(MessageFormat
								.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"),
										desc[1]) ,true);
					}else{
						MessageDialog.showErrorDialog(MessageFormat
								.format(descr,
										true));}
				}
				return true;
			} catch (Exception e) {
				// Any other failure reloads the rule set from the element so the view matches the
				// device, and returns false.
				ne.getMEFSet().getARuleSet().refresh();
				return false;
			}
		} else {
			try {
				// On this path the values reach the element through the rule, which the setters
				// already updated, so a selected rule is needed.
				rule.updateAgent();
			} catch (Exception e) {
				ne.getMEFSet().getARuleSet().refresh();
				return false;
			}
			// The rule is refreshed only after updateAgent succeeded.
			rule.refresh();
		}

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}

	@Override
	public void setIsEdit(boolean edit) {
		// The edit flag is mirrored onto the selected rule, if any, as the setters do.
		super.setIsEdit(edit);
		if (rule != null) {
			rule.setEdit(edit);
		}
	}

	public void setEnable(boolean isEnable) {
		if (rule != null) {
			rule.setEnabled(isEnable);
		}
	}

	public void setDestRuleAid(CAid destRuleAid) {
		this.destRuleAid = destRuleAid;
		if (rule != null) {
			rule.setDestRuleAid(destRuleAid);
		}
	}


	public void setPortAid(String portAid) {
		this.portAid = portAid;
		if (rule != null) {
			rule.setPortAid(portAid);
		}
	}

	public void setDescription(String description) {
		this.description = description;
		if (rule != null) {
			rule.setDescription(description);
		}
	}

	public void setVid(String vid) {
		this.vid = vid;
		if (rule != null) {
			rule.setVid(vid);
		}
	}

	public void setCos(String cos) {
		this.cos = cos;
		if (rule != null) {
			rule.setCos(cos);
		}
	}

	public void setRemarking(BoolYN remarking) {
		this.remarking = remarking;
		if (rule != null) {
			rule.setRemarking(remarking);
		}
	}

	public void setCosout(Integer cosout) {
		this.cosout = cosout;
		if (rule != null) {
			rule.setCosout(cosout);
		}
	}

	public void setRuleAid(Integer ruleAid) {
		this.ruleAid = ruleAid;
		if (rule != null) {
			rule.setRuleAid(ruleAid);
		}
	}

	/**
	 * The getters read from the rule, not from the stored fields, so they need a selected rule.
	 */
	public CAid getDestRuleAid() {
		return rule.getDestRuleAid();
	}

	public CEthAid getPortAid() {
		return rule.getPortAid();
	}

	public String getDescr() {
		return rule.getDescr(); 
	}

	public String[] getVidsAsString() {
		return rule.getVid();
	}

	public String[] getCos() {
		return rule.getCos();
	}

	public BoolYN getRemarking() {
		return rule.getRemarking();
	}

	public Integer getCosout() {
		return rule.getCosout();
	}

	public Integer getRuleAid() {
		return rule.getRuleAid();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * Both rule-set queries go to the element's rule set on every call rather than to cached data.
	 */
	public IRule[] getAllRule(){
		return ne.getMEFSet().getARuleSet().getARules();
	}

	public int getMaxRule(){
		return ne.getMEFSet().getARuleSet().getMaxRules();
	}

	public IServiceSet getServiceSet() {
		return serviceSet;
	}

	public Rule getRule() {
		return rule;
	}

}

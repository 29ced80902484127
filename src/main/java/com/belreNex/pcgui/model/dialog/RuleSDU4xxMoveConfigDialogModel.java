/*
 * Moves one selected rule to a new destination on the network element. initFromView takes the
 * first selected rule from a RuleViewSDU4XX view, registers this model for change notifications on
 * the element's rule set, and builds two tables from the rule set's entity lists for that rule.
 * The view supplies the target through setNewDestination, and performEdit then asks the rule set
 * to move the rule from its current destination aid to that target. Nothing is sent when
 * RULE_SDU_4xx is unsupported.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.RuleSet;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.RuleViewSDU4XX;

import java.text.MessageFormat;

/**
 * The model for the Rule move configuration dialog.<br>
 * The move is being performed only if RULE_SDU_4xx is supported by the connected NE.
 */
public class RuleSDU4xxMoveConfigDialogModel extends DialogModel{
	public static final String RULE_AID_PROPERTY = "DestRuleAid";
	public static final String DESCRIPTION_ARULE_PROPERTY = "Descr";
	protected boolean isEditable;
	@Override
	public boolean needsInitialization() {
		return true;
	}
	protected Rule rule;
	private AgentEntity[] entities;
	private EntityTableData tableData;
	private EntityTableData tableData2;
	private RuleSet ruleSet;
	private CAid newRuleAid;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof RuleViewSDU4XX) {
			if(((RuleViewSDU4XX) view).getSelectedEntities()!=null && ((RuleViewSDU4XX) view).getSelectedEntities().length>0){
				rule = ((RuleViewSDU4XX) view).getSelectedRule();
			}
		}
		ruleSet = ne.getMEFSet().getARuleSet();
		// This model is registered on the rule set so it receives agent change notifications while
		// the dialog is open.
		ruleSet.addAgentChangeListener(this);
		// entities is reused: the first array builds tableData and is then replaced by the second
		// array, which builds tableData2, so the field ends up holding the second list.
		entities = (AgentEntity[]) ruleSet.getRulesToMoveAsAgentEntity(rule);
		tableData = new EntityTableData(entities);
		entities = (AgentEntity[]) ruleSet.getRuleFromMoveAsAgentEntity(rule);
		tableData2 = new EntityTableData(entities);
		}
	
	@Override
	/**
	 * Move is being performed only if RULE_SDU_4xx is supported
	 */
	public boolean performEdit() {
		try {
			// When the item is unsupported no call is made and the method falls through to return
			// true.
			if (ne.isSupported(SupportItem.RULE_SDU_4xx)) {
				// The source is the selected rule's destination aid and the target is whatever
				// setNewDestination last stored, so that setter must be called first.
				ne.getMEFSet().getARuleSet().moveRule(rule.getDestRuleAid(), newRuleAid);
			} 
		} catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorDescription()!=null){
				String descr = e.getTL1Error().getErrorDescription();
				// The error text is split on colons and shown with the same localized key as the
				// rule configuration dialog, using the second segment when there is one.
				String[] desc = descr.split(":");
				desc[0].replace("ARULE", "Rule");
				if(desc.length>1){
					MessageDialog.showErrorDialog(MessageFormat
							.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"),
									desc[1]) ,true);
				}else{
					MessageDialog.showErrorDialog(MessageFormat
							.format(descr,
									true));}
			}
			// A TL1 error still returns true after the message is shown; other failures reload the
			// rule set and return false.
			return true;
		} catch (Exception e) {
			ne.getMEFSet().getARuleSet().refresh();
			return false;
		}

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
	}


	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public Rule getRule(){
		return rule;
	}

	public CAid getDestRuleAid(){
		return rule.getDestRuleAid();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public EntityTableData getTableData2() {
		return tableData2;
	}

	/**
	 * Stores the target used by the next performEdit.
	 */
	public void setNewDestination(CAid newDestination){
		newRuleAid = newDestination;
	}

	public RuleSet getRuleSet(){
		return ruleSet;
	}


	public String[] getVidsAsString() {
		return rule.getVid();
	}

	public String[] getCos() {
		return rule.getCos();
	}

}

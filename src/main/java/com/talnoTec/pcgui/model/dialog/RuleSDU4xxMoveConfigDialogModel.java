/*
 * Backs the dialog that moves the selected rule to a new position in the rule set. initFromView
 * takes the rule selected in any of three rule views, registers this model for agent change events
 * on the rule set, and builds two tables from the rule set's move candidates for that rule. The
 * dialog supplies the target through setNewDestination, and performEdit asks the rule set to move
 * the rule from its current AID to that target.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.RuleSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.RuleViewExtendedMLNgn;
import com.talnoTec.pcgui.view.config.RuleViewSDU45x;
import com.talnoTec.pcgui.view.config.RuleViewSDU4XX;

import java.text.MessageFormat;

/**
 * GUI model for Move Rule dialog
 *
 */
public class RuleSDU4xxMoveConfigDialogModel extends DialogModel {

    public static final String RULE_AID_PROPERTY = "DestRuleAid";
    protected boolean isEditable;
    protected Rule rule;
    private AgentEntity[] entities;
    private EntityTableData tableData;
    private EntityTableData tableData2;
    private RuleSet ruleSet;
    private CAid newRuleAid;

    public RuleSDU4xxMoveConfigDialogModel() {
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    /**
     * Initializes the model using a ConfigView object.
     *
     * @param view The view to init from.
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        if (view instanceof RuleViewSDU4XX) {
            if (((RuleViewSDU4XX) view).getSelectedEntities() != null && ((RuleViewSDU4XX) view).getSelectedEntities().length > 0) {
                rule = ((RuleViewSDU4XX) view).getSelectedRule();
            }
        }
        else if (view instanceof RuleViewExtendedMLNgn) {
            if (((RuleViewExtendedMLNgn) view).getSelectedEntities() != null && ((RuleViewExtendedMLNgn) view).getSelectedEntities().length > 0) {
                rule = ((RuleViewExtendedMLNgn) view).getSelectedRule();
            }
        }
        else if (view instanceof RuleViewSDU45x) {
            if (((RuleViewSDU45x) view).getSelectedEntities() != null && ((RuleViewSDU45x) view).getSelectedEntities().length > 0) {
                rule = ((RuleViewSDU45x) view).getSelectedRule();
            }
        }

        // Cast to the concrete RuleSet, which provides the move-candidate queries used for the
        // tables.
        ruleSet = (RuleSet) ne.getMEFSet().getRuleSet();
        ruleSet.addAgentChangeListener(this);

        // entities is assigned twice, so after both lines it holds the second array. Both queries
        // take rule, which is still null if the view had no selection.
        tableData = new EntityTableData(entities = (AgentEntity[]) ruleSet.getRulesToMoveAsAgentEntity(rule));
        tableData2 = new EntityTableData(entities = (AgentEntity[]) ruleSet.getRuleFromMoveAsAgentEntity(rule));

    }

    /**
     * Performs the edit operation.
     *
     * @return true if succeeded
     */
    @Override
    public boolean performEdit() {
        try {
            // Nothing is moved unless the element supports SDU 4xx rules or is an Ngn model, and
            // in that case the method still returns true. newRuleAid must have been set through
            // setNewDestination beforehand.
            if (ne.isSupported(SupportItem.RULE_SDU_4xx) || ne.getIProductSupport().isModelNgn()) {
                ne.getMEFSet().getRuleSet().moveRule(rule.getDestRuleAid(), newRuleAid);
            }
        } catch (TL1ErrorException e) {
            if (e.getTL1Error().getErrorDescription() != null) {
                String descr = e.getTL1Error().getErrorDescription();
                String[] desc = descr.split(":");
                desc[0].replace("ARULE", "Rule");

                // The dialog shows the second colon-separated part of the error text in the
                // localized message, or the whole text as the pattern when there is no colon.
                if (desc.length > 1) {
                    MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"), desc[1]), true);
                } else {
                    MessageDialog.showErrorDialog(MessageFormat.format(descr, true));
                }
            }
            // Device errors return true after the dialog; other exceptions refresh the rule set
            // and return false.
            return true;
        } catch (Exception e) {
            ne.getMEFSet().getRuleSet().refresh();
            return false;
        }

        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
    }

    /**
     * @return an instance of MetaLightNE that encapsulates the NE configuration.
     */
    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public Rule getRule() {
        return rule;
    }

    /**
     * Requires rule to be set; it throws when the view had no selection.
     */
    public CAid getDestRuleAid() {
        return rule.getDestRuleAid();
    }

    public EntityTableData getTableData() {
        return tableData;
    }

    public EntityTableData getTableData2() {
        return tableData2;
    }

    public void setNewDestination(CAid newDestination) {
        this.newRuleAid = newDestination;
    }

    public RuleSet getRuleSet() {
        return ruleSet;
    }

    public String[] getVidsAsString() {
        return rule.getVid();
    }

    public String[] getCos() {
        return rule.getCos();
    }
}

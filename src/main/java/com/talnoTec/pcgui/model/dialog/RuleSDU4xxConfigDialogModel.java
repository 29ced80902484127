/*
 * Backs the dialog that creates or edits a classification rule on the network element.
 * initFromView picks the rule selected in either supported rule view and caches the service set.
 * The dialog's basic setters store each value here and, when a rule exists, copy it onto that rule
 * too. The outer and inner tag setters only keep the value here. performEdit then sends the values
 * to the agent: on elements with SDU 4xx rule support it packs the stored fields into a Properties
 * map for the rule set's update call, and otherwise it pushes the rule object itself. Most getters
 * read straight from the rule, so one must be set first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.RuleProperty;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.VLANTranslation;
import com.talnoTec.metalight.VLANTranslationSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.RuleViewSDU45x;
import com.talnoTec.pcgui.view.config.RuleViewSDU4XX;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Model class for the MLNgn Rule (SDU 4xx) configure in Rules folder dialog
 */
public class RuleSDU4xxConfigDialogModel extends DialogModel {

    /**
     * Target rule AID; its first index becomes the RULE_AID property, and the whole AID addresses
     * the update call.
     */
    private CAid destRuleAid;
    private String portAid;
    private String description;
    private String vid;
    private String cos;
    private BoolYN remarking;
    private Integer cosout;
    private Integer ruleAid;
    private BoolYN passToMeter;
    /**
     * The outer and inner match fields from here on are sent only when the element also supports
     * SDU 45x, and their setters never copy them onto the rule.
     */
    private String outerVid;
    private String outerVidMask;
    private String outerCos;
    private String outerCosMask;
    private String innerTag;
    private String innerTagMask;
    private String innerVid;
    private String innerVidMask;
    private String innerCos;
    private String innerCosMask;
    /**
     * Rule under edit; it stays null when the view had no selection, and the getters that read
     * from it then throw NullPointerException.
     */
    protected Rule rule;
    protected IServiceSet serviceSet;

    public RuleSDU4xxConfigDialogModel() {
    }

    @Override
    public boolean needsInitialization() {
        // Always requests initFromView, so rule and serviceSet are filled before the dialog reads
        // them.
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
            // Only a non-empty selection replaces rule; a null or empty selection leaves it as it
            // was, which is null for a fresh model.
            if (((RuleViewSDU4XX) view).getSelectedEntities() != null && ((RuleViewSDU4XX) view).getSelectedEntities().length > 0) {
                rule = ((RuleViewSDU4XX) view).getSelectedRule();
            }
        }
        else if (view instanceof RuleViewSDU45x) {
            IAgentEntity[] entities = ((RuleViewSDU45x) view).getSelectedEntities();
            if (entities != null && entities.length > 0) {
                rule = ((RuleViewSDU45x) view).getSelectedRule();
            }
        }
        // Fetched for every view type, with or without a selection.
        serviceSet = ne.getMEFSet().getServiceSet();
    }

    /**
     * Performs the edit operation.
     *
     * @return true if succeeded
     */
    @Override
    public boolean performEdit() {
        // With SDU 4xx support the stored fields, not the rule object, are sent; the else branch
        // relies on the setters having already copied values into rule.
        if (ne.isSupported(SupportItem.RULE_SDU_4xx)) {
            try {
                // Properties is a Hashtable and rejects null values, so each optional field is
                // added only when set. A null portAid or destRuleAid throws here instead and ends
                // in the generic catch, which refreshes and returns false.
                Properties props = new Properties();
                props.put(com.talnoTec.formatter.properties.RuleProperty.RULE_AID, destRuleAid.getIndexes()[0]);
                props.put(com.talnoTec.formatter.properties.RuleProperty.PORT_AID, portAid);
                if (cos != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.COS, cos);
                }
                if (cosout != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.COSOUT, cosout);
                }
                if (description != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.DESCRIPTION, description);
                }
                if (remarking != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.REMARKING, remarking);
                }
                if (passToMeter != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.PASSTOMETER_SDU4XX, passToMeter);
                }
                if (vid != null) {
                    props.put(com.talnoTec.formatter.properties.RuleProperty.VID, vid);
                }

                // Tag and mask fields are added on top of the 4xx set only for SDU 45x elements;
                // any left null are omitted.
                if (ne.isSupported(SupportItem.RULE_SDU_45x)) {
                    if (outerCos != null) {
                        props.put(RuleProperty.OUTERCOS, outerCos);
                    }
                    if (outerCosMask != null) {
                        props.put(RuleProperty.OUTERCOSMASK, outerCosMask);
                    }
                    if (outerVid != null) {
                        props.put(RuleProperty.OUTERVID, outerVid);
                    }
                    if (outerVidMask != null) {
                        props.put(RuleProperty.OUTERVIDMASK, outerVidMask);
                    }
                    if (innerCos != null) {
                        props.put(RuleProperty.INNERCOS, innerCos);
                    }
                    if (innerCosMask != null) {
                        props.put(RuleProperty.INNERCOSMASK, innerCosMask);
                    }
                    if (innerTag != null) {
                        props.put(RuleProperty.INNERTAG, innerTag);
                    }
                    if (innerTagMask != null) {
                        props.put(RuleProperty.INNERTAGMASK, innerTagMask);
                    }
                    if (innerVid != null) {
                        props.put(RuleProperty.INNERVID, innerVid);
                    }
                    if (innerVidMask != null) {
                        props.put(RuleProperty.INNERVIDMASK, innerVidMask);
                    }
                }
                ne.getMEFSet().getRuleSet().updateRule(destRuleAid, props, isEdit());
            } catch (TL1ErrorException e) {
                if (e.getTL1Error().getErrorDescription() != null) {
                    String descr = e.getTL1Error().getErrorDescription();
                    // Shows the second colon-separated part inside the localized message, so
                    // "X:bad value" displays "bad value"; text without a colon is used whole as
                    // the message pattern.
                    String[] desc = descr.split(":");
                    if (desc.length > 1) {
                        MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"), desc[1]), true);
                    } else {
                        MessageDialog.showErrorDialog(MessageFormat.format(descr, true));
                    }
                }
                // A device-reported error still returns true after the user has seen the dialog.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure refreshes the rule set and reports false.
                ne.getMEFSet().getRuleSet().refresh();
                return false;
            }
        } else {
            try {
                // Pushes the rule object, which the setters have already updated, and refreshes it
                // only after a successful push.
                rule.updateAgent();
            } catch (Exception e) {
                ne.getMEFSet().getRuleSet().refresh();
                return false;
            }
            rule.refresh();

        }
        return true;

    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
    }

    @Override
    public void setIsEdit(boolean edit) {
        super.setIsEdit(edit);
        // Keeps the rule's own edit flag in step with the dialog's.
        if (rule != null) {
            rule.setEdit(edit);
        }
    }

    /**
     * No field is kept for this flag; it lives only on the rule, so the call has no effect until a
     * rule is set.
     */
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

    public CAid getDestRuleAid() {
        // In paste mode the rule is reloaded from the copied AID and becomes the model's rule, so
        // later getters read the copied rule; any failure, including a non-Rule result, yields
        // null.
        if (this.isPasteData()) {
            try {
                rule = (Rule) getRule(this.getCopyAid().toString());
                return CAid.valueOf(this.getClass().getPackage(), this.getCopyAid());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        if (rule == null) {
            return null;
        }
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

    public BoolYN getPassToMeter() {
        // A new rule defaults to YES; only edits read the rule's stored value.
        if (isEdit == false) {
            return BoolYN.YES;
        }
        return rule.getPassToMeterSDU();
    }

    public void setPassToMeter(BoolYN passToMeter) {
        this.passToMeter = passToMeter;
        if (rule != null) {
            rule.setPassToMeterSDU(passToMeter);
        }
    }

    public Integer getRuleAid() {
        return rule.getRuleAid();
    }

    /**
     * Comes from the bridge's tag type, not from the rule.
     */
    public String getOuterTag() {
        return ne.getBridge().getTagType();
    }

    public String getOuterVid() {
        return rule.getOuterVid();
    }

    public String getOuterVidMask() {
        return rule.getOuterVidMask();
    }

    public String getOuterCos() {
        return rule.getOuterCos();
    }

    public String getOuterCosMask() {
        return rule.getOuterCosMask();
    }

    public String getInnerTag() {
        return rule.getInnerTag();
    }

    public String getInnerTagMask() {
        return rule.getInnerTagMask();
    }

    public String getInnerVid() {
        return rule.getInnerVid();
    }

    public String getInnerVidMask() {
        return rule.getInnerVidMask();
    }

    public String getInnerCos() {
        return rule.getInnerCos();
    }

    public String getInnerCosMask() {
        return rule.getInnerCosMask();
    }

    public void setOuterVid(String outerVid) {
        this.outerVid = outerVid;
    }

    public void setOuterVidMask(String outerVidMask) {
        this.outerVidMask = outerVidMask;
    }

    public void setOuterCos(String outerCos) {
        this.outerCos = outerCos;
    }

    public void setOuterCosMask(String outerCosMask) {
        this.outerCosMask = outerCosMask;
    }

    public void setInnerTag(String innerTag) {
        this.innerTag = innerTag;
    }

    public void setInnerTagMask(String innerTagMask) {
        this.innerTagMask = innerTagMask;
    }

    public void setInnerVid(String innerVid) {
        this.innerVid = innerVid;
    }

    public void setInnerVidMask(String innerVidMask) {
        this.innerVidMask = innerVidMask;
    }

    public void setInnerCos(String innerCos) {
        this.innerCos = innerCos;
    }

    public void setInnerCosMask(String innerCosMask) {
        this.innerCosMask = innerCosMask;
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public IRule[] getAllRule() {
        return ne.getMEFSet().getRuleSet().getRules();
    }

    public IRule getRule(String ruleId) {
        return ne.getMEFSet().getRuleSet().getRule(ruleId);
    }

    public int getMaxRule() {
        return ne.getMEFSet().getRuleSet().getMaxRules();
    }

    /**
     * Inner VIDs range over 0 to 4094 and outer VIDs over 1 to 4094, so 0 is accepted only for the
     * inner tag.
     */
    public int getMinInnerVid() {
        return 0;
    }

    public int getMaxInnerVid() {
        return 4094;
    }

    public int getMinOuterVid() {
        return 1;
    }

    public int getMaxOuterVid() {
        return 4094;
    }

    public IServiceSet getServiceSet() {
        return serviceSet;
    }

    public Rule getRule() {
        return rule;
    }

    public ArrayList<Integer> getCalculateCombo(int fromX, int toX) {
        return rule.getCalculateCombo(fromX, toX);
    }

    /**
     * Builds a result as long as fromValue; for example "0110" against "0101" yields "1100".
     * toValue must be at least as long as fromValue, or indexing it throws.
     */
    public String doCalculationXORandNOT(String fromValue, String toValue) {
        String newValueStr = "";
        char[] byteFrom = new char[fromValue.length()];
        char[] byteTo = new char[toValue.length()];

        fromValue.getChars(0, fromValue.length(), byteFrom, 0);
        toValue.getChars(0, toValue.length(), byteTo, 0);

        // per character: equal bits give 1, differing bits give 0
        for (int i = 0; i < byteFrom.length; i++) {
            // With x = from ^ to, ~(-x) equals x - 1, so matching chars give -1, whose absolute
            // value is 1, while '0' against '1' gives x = 1 and then 0.
            int newResult = ~((byteFrom[i] ^ byteTo[i]) * -1);
            newValueStr += Math.abs(newResult);
        }

        return newValueStr;
    }

    public boolean isValueInRange(String fromValue, int valueMaxRange, int Tl1MaskValue, int calValue) {
        return rule.isValueInRange(fromValue, valueMaxRange, Tl1MaskValue, calValue);
    }

    /**
     * Returns YES if any VLAN translation entry sits on the given port, matching the port AID text
     * case-insensitively; returns NO when none match or the set is empty.
     */
    public BoolYN getVlanTranslationStateForPort(String caid) {
        VLANTranslationSet vlanTranslationSet = getMetaLightNE().getVLANTranslationSet();
        ArrayList<IAgentEntity> vlanTransSet = vlanTranslationSet.getEntitiesAsList();
        for (IAgentEntity iAgentEntity : vlanTransSet) {
            if (caid.equalsIgnoreCase(((VLANTranslation) iAgentEntity).getPortAid().toString())) {
                return BoolYN.YES;
            }
        }
        return BoolYN.NO;
    }

    public Object[] getVidOfStackedOrDSPort(String caid) {
        return getMetaLightNE().getVLANSet().getVidOfStackedOrDSPort(caid);
    }

    /**
     * The stacked and double-stacked answers come from the VLAN set for the given port AID.
     */
    public boolean isStackedVidPort(CAid caid) {
        return getMetaLightNE().getVLANSet().isStacked(caid);
    }

    public boolean isDoubleStackedVidPort(CAid caid) {
        return getMetaLightNE().getVLANSet().isDoubleStacked(caid);
    }
}

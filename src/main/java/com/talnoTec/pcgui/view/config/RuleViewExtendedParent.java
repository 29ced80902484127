/*
 * Keeps at most one range calculator dialog for this view: the first call to
 * b_rangeCalculator_actionPerformed creates and shows it, and later calls bring it to the front.
 * destroyDialogRangeCalculator disposes it and clears the field, so the next call creates a new
 * one.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.RuleCalculateDialogContent;

public class RuleViewExtendedParent extends ConfigView {
    private RuleCalculateDialogContent dialogRuleCalculate;
    
    public RuleViewExtendedParent(ConfigViewTypeSpecifier type) {
        super(type);

    }

    public void destroyDialogRangeCalculator() {
        if (dialogRuleCalculate != null)
            dialogRuleCalculate.dispose();
        dialogRuleCalculate = null;
    }

    public void b_rangeCalculator_actionPerformed() {
        if (dialogRuleCalculate == null) {
            dialogRuleCalculate = new RuleCalculateDialogContent(this);
            dialogRuleCalculate.show();
        } else
            dialogRuleCalculate.toFront();
    }

}

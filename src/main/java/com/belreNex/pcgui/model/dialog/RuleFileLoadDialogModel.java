/*
 * Rule file-load dialog model adding no behaviour to FileLoadDialogModel.
 */
package com.belreNex.pcgui.model.dialog;

public class RuleFileLoadDialogModel extends FileLoadDialogModel {

    public RuleFileLoadDialogModel() {
        super();
    }

}

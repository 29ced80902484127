/*
 * Declares a rule file-load dialog model that inherits all its behavior unchanged.
 */
package com.talnoTec.pcgui.model.dialog;

public class RuleFileLoadDialogModel extends FileLoadDialogModel {

}

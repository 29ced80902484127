package com.talnoTec.pcgui.comp;

/**
 * This version part's name for the tree node with a check box: the logic stands in
 * {@link com.belreNex.pcgui.comp.CheckboxNode}.
 */
public class CheckboxNode extends com.belreNex.pcgui.comp.CheckboxNode {

	public CheckboxNode(Object userObject) {
		super(userObject);
	}
}

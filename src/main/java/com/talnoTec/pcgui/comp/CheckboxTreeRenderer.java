package com.talnoTec.pcgui.comp;

/**
 * This version part's name for the tree renderer that draws a CheckboxNode's check box: the logic
 * stands in {@link com.belreNex.pcgui.comp.CheckboxTreeRenderer}.
 */
public class CheckboxTreeRenderer extends com.belreNex.pcgui.comp.CheckboxTreeRenderer {
}

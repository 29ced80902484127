package com.talnoTec.pcgui.comp;

/**
 * This version part's name for the renderer that turns a field's value into its label text: the member
 * stands in {@link com.belreNex.pcgui.comp.LabelRenderer}.
 */
public interface LabelRenderer extends com.belreNex.pcgui.comp.LabelRenderer {
}

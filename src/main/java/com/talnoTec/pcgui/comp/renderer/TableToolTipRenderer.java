package com.talnoTec.pcgui.comp.renderer;

/**
 * This version part's name for the table cell renderer that shows the value's text as its tool tip
 * too: the logic stands in {@link com.belreNex.pcgui.comp.renderer.TableToolTipRenderer}.
 */
public class TableToolTipRenderer extends com.belreNex.pcgui.comp.renderer.TableToolTipRenderer {
}

package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.comp.renderer.TableToolTipRenderer;

/**
 * Renders a CFM MA name in its table column, with the name as its tool tip (the text and tool tip
 * renderer of this part).
 */
class MaNameRenderer extends TableToolTipRenderer {
}

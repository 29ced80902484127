package com.talnoTec.pcgui.comp;

/**
 * This version part's name for the titled group panel: the logic stands in
 * {@link com.belreNex.pcgui.comp.GroupPanel} (the common one does not give its title back).
 */
public class GroupPanel extends com.belreNex.pcgui.comp.GroupPanel {
}

package com.talnoTec.pcgui;

/**
 * This version part's name for the common UI resources (colours, fonts, icons): the members stand in
 * {@link com.dalmetro.pcgui.UIResources}.
 */
public class UIResources extends com.dalmetro.pcgui.UIResources {
}

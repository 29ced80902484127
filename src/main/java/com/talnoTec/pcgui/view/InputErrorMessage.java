package com.talnoTec.pcgui.view;

/**
 * This version part's name for the input error a dialog content hands to ControlDialog: the logic stands
 * in {@link com.belreNex.pcgui.view.InputErrorMessage}.
 */
public class InputErrorMessage extends com.belreNex.pcgui.view.InputErrorMessage {
}

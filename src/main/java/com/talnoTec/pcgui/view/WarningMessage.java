package com.talnoTec.pcgui.view;

/**
 * This version part's name for the warning a dialog content hands to ControlDialog: the logic stands in
 * {@link com.belreNex.pcgui.view.WarningMessage}.
 */
public class WarningMessage extends com.belreNex.pcgui.view.WarningMessage {
}

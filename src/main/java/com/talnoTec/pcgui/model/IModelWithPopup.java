package com.talnoTec.pcgui.model;

public interface IModelWithPopup {

    /**
     * Checks the condition and decides whether to show the popup or not.
     */
    void callShowPopup();                           //check if need to show popup message
    /**
     * Set from popupWindowClosed with the state of the popup's check box, and read back through
     * getIgnoreFuturePopups.
     */
    void setIgnoreFuturePopups(boolean ignoreFuturePopups);
    boolean getIgnoreFuturePopups();
    String getPopupMessage();
    String getPopupCheckBoxMessage();
    void popupWindowClosed(boolean ignoreFuturePopups);
    String getTitle();
}

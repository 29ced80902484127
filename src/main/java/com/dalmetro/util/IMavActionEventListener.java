/*
 * Listener contract: receives a MavActionEvent and supplies its MavActionCommand.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;

public interface IMavActionEventListener {
    public void initMavEvent(MavActionEvent event);

    public MavActionCommand getMavActionCommand();
}

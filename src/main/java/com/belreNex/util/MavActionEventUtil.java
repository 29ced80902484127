/*
 * Bridges a plain ActionEvent into a MavActionEvent tied to its source, then hands that wrapped
 * event to the source's own action listeners.
 */
package com.belreNex.util;

import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MavActionEventUtil {
	/**
	 * The MavActionEvent is initialised only when the source has a command set. It is delivered to
	 * listeners only when the source is an AWT Component, because listeners are looked up through
	 * Component.getListeners.
	 */
	public static void fireActionPerformed(IMavActionEventListener actionSource, ActionEvent e){
		MavActionEvent be = new MavActionEvent(e,actionSource);
		if(actionSource.getMavActionCommand()!=null)
			actionSource.initMavEvent(be);
		if(actionSource instanceof Component) {
			Component source = (Component)actionSource;
			Object[] listeners = source.getListeners(ActionListener.class);
			if(listeners!=null){
				for (Object listener : listeners) {
					if(listener instanceof ActionListener) {
						((ActionListener)listener).actionPerformed(be);				
					}	
				}
			}
		}
	}
}

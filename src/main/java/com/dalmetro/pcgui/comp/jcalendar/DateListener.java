package com.dalmetro.pcgui.comp.jcalendar;

import java.util.EventListener;

/** Date listener */
public interface DateListener extends EventListener {
	/**
	 * Date change method
	 * @param event Date event
	 */
	public void dateChanged(DateEvent event);
}

/*
 * Each event is dispatched normally; then, when it is a mouse popup trigger over a showing text
 * component, a new Cut / Copy / Paste / Select All menu is built for that component and shown at
 * the mouse position.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * System event queue that gives every text component a Cut / Copy / Paste / Select All popup
 * menu on the platform's popup trigger (the right mouse button).
 */
public class TCPopupEventQueue extends EventQueue {

	protected void dispatchEvent(AWTEvent event) {
		// The event is dispatched first, so the component has already handled the click before the
		// menu opens.
		super.dispatchEvent(event);
		if (!(event instanceof MouseEvent))
			return;
		MouseEvent me = (MouseEvent) event;
		if (!me.isPopupTrigger())
			return;
		// The event's component may be a container, so the menu serves the deepest child under the
		// point.
		Component comp = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
		if (!(comp instanceof JTextComponent) || !comp.isShowing())
			return;
		final JTextComponent tc = (JTextComponent) comp;
		boolean hasSelection = tc.getSelectionStart() != tc.getSelectionEnd();
		// Cut needs a selection and an editable, enabled field, Copy only a selection, and Paste
		// only editability.
		boolean editable = tc.isEditable() && tc.isEnabled();

		JPopupMenu menu = new JPopupMenu();
		menu.add(new AbstractAction(GlobalResources.getLocalString("TCPopupEventQueue.Cut")) {
			public void actionPerformed(ActionEvent e) {
				tc.cut();
			}
		}).setEnabled(hasSelection && editable);
		menu.add(new AbstractAction(GlobalResources.getLocalString("TCPopupEventQueue.Copy")) {
			public void actionPerformed(ActionEvent e) {
				tc.copy();
			}
		}).setEnabled(hasSelection);
		menu.add(new AbstractAction(GlobalResources.getLocalString("TCPopupEventQueue.Paste")) {
			public void actionPerformed(ActionEvent e) {
				tc.paste();
			}
		}).setEnabled(editable);
		menu.addSeparator();
		menu.add(new AbstractAction(GlobalResources.getLocalString("TCPopupEventQueue.SelectAll")) {
			public void actionPerformed(ActionEvent e) {
				tc.selectAll();
			}
		}).setEnabled(tc.getDocument().getLength() > 0);

		// Mouse coordinates are relative to the event's component and must be converted to the
		// text component's space.
		Point p = SwingUtilities.convertPoint(me.getComponent(), me.getPoint(), tc);
		menu.show(tc, p.x, p.y);
	}
}

package com.dalmetro.pcgui.comp.tree;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hover border action. Used to highlight hovered button with a different border.
 */
public class HoverBorderAction extends MouseAdapter implements ChangeListener {
	/** Boolean value whether mouse button was pressed */
	private boolean mousePressed=false;
	/** Selected border */
	private Border selectedBorder;
	/** Down border */
	private Border downBorder=BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0,0, 1, 1,Color.white)
            ,BorderFactory.createMatteBorder(1, 1, 0, 0,new Color(128,128,128)));
	/** Up border */
	private Border upBorder=BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1,1, 0, 0,Color.white)
            ,BorderFactory.createMatteBorder(0,0,1, 1,new Color(128,128,128)));
	/** Hover color */
	private Color hoverColor = null;
	/** Original border */
	private Border origBorder = null;
	/** Original color */
	private Color origColor = null;

	/**
	 * Component entered mouse event.
	 * @param e Mouse event
	 */
	public void mouseEntered(MouseEvent e) {
		// The event source is cast to AbstractButton, so this listener must be attached only to
		// buttons; any other source throws ClassCastException.
		AbstractButton origButton = (AbstractButton)e.getSource();
		if(origButton.isEnabled()) {
			// An empty border as wide as the button margin sits inside the outer border, so the
			// content keeps its margin spacing while the hover border is shown.
			Border emptyBorder = BorderFactory.createEmptyBorder(origButton.getMargin().top,
					origButton.getMargin().left, origButton.getMargin().bottom, origButton.getMargin().right);
			if(hoverColor != null) {
				// The background is saved only on the first entry and cleared on exit, so repeated
				// entries never save the hover color as the original.
				if(origColor == null)
					origColor = ((AbstractButton)e.getSource()).getBackground();
				((AbstractButton)e.getSource()).setBackground(hoverColor);
			}
			// Selection wins over the pressed state, which wins over the plain up border.
			if(origButton.isSelected())
				((JComponent)e.getSource()).setBorder(BorderFactory.createCompoundBorder(selectedBorder, emptyBorder));
			else if(mousePressed)
				((JComponent)e.getSource()).setBorder(BorderFactory.createCompoundBorder(downBorder, emptyBorder));
			else
				((JComponent)e.getSource()).setBorder(BorderFactory.createCompoundBorder(upBorder, emptyBorder));
		}
	}

	/**
	 * Press button mouse event
	 */
	public void mousePressed(MouseEvent e) {
		// The flag makes a later re-entry show the down border while the button is still held.
		mousePressed=true;
		AbstractButton origButton = (AbstractButton)e.getSource();
		Border emptyBorder = BorderFactory.createEmptyBorder(origButton.getMargin().top, origButton.getMargin().left,
				origButton.getMargin().bottom, origButton.getMargin().right);
		((JComponent)e.getSource()).setBorder(BorderFactory.createCompoundBorder(downBorder, emptyBorder));
	}

	/**
	 * Component exited mouse event
	 */
	public void mouseExited(MouseEvent e) {
		// Exit restores origBorder, not the border seen on entry, so setOriginalBorder must be
		// called before use or the border ends up null.
		if(((AbstractButton)e.getSource()).isEnabled()) {
			if(((AbstractButton)e.getSource()).isSelected())
				((JComponent)e.getSource()).setBorder(selectedBorder);
			else
				((JComponent)e.getSource()).setBorder(origBorder);
			// With no hover color set, no background was saved on entry, so there is nothing to
			// restore.
			if((origColor != null) && (hoverColor != null)) {
				((AbstractButton)e.getSource()).setBackground(origColor);
				origColor = null;
			}
		}
	}

	//getters n setters


	/**
	 * Get down border.
	 * @return Down border
	 */
	public Border getDownBorder() {
		return downBorder;
	}

	/**
	 * Get up border.
	 * @return Up border
	 */
	public Border getUpBorder() {
		return upBorder;
	}

	/**
	 * Mouse release event.
	 */
	public void mouseReleased(MouseEvent e) {
		// Release clears the flag even outside the button, so the next entry shows the up border.
		mousePressed=false;
		if(((AbstractButton)e.getSource()).isSelected())
			((JComponent)e.getSource()).setBorder(selectedBorder);
		else
			((JComponent)e.getSource()).setBorder(origBorder);
	}

	/**
	 * Set down border
	 * @param downBorder Down border
	 */
	public void setDownBorder(Border downBorder) {
		this.downBorder = downBorder;
	}

	/**
	 * Set hover color
	 * @param hoverColor Hover color
	 */
	public void setHoverColor(Color hoverColor) {
		this.hoverColor = hoverColor;
	}

	/**
	 * Set up border
	 * @param upBorder Up border
	 */
	public void setUpBorder(Border upBorder) {
		this.upBorder = upBorder;
	}

	/**
	 * Get selected border
	 * @return Selected border
	 */
	public Border getSelectedBorder() {
		return selectedBorder;
	}

	/**
	 * Set selected border
	 * @param selectedBorder Selected border
	 */
	public void setSelectedBorder(Border selectedBorder) {
		this.selectedBorder = selectedBorder;
	}

	/**
	 * State changed
	 * @param ce Change event
	 */
	public void stateChanged(ChangeEvent ce) {
		// Keeps the border in step with selection changes made in code; takes effect only if
		// registered as the button's change listener.
		if(((AbstractButton)ce.getSource()).isSelected())
			((JComponent)ce.getSource()).setBorder(selectedBorder);
		else
			((JComponent)ce.getSource()).setBorder(origBorder);
	}

	/**
	 * Get original border
	 * @return Original border
	 */
	public Border getOriginalBorder() {
		return origBorder;
	}

	/**
	 * Set original border
	 * @param origBorder Original border
	 */
	public void setOriginalBorder(Border origBorder){
		this.origBorder = origBorder;
	}
}

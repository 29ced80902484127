/*
 * Check box with three states (checked, unchecked and mixed), exposed as a Boolean in which null
 * means mixed. The mixed state is selected in the button model but shows a different selected
 * icon. A custom toggle model keeps the Boolean in step when the user clicks and resets the icon
 * to the plain checked one. Enabling and painting depend on a support type handled through
 * MLSupportUtil, and a type of 1 skips painting entirely.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class MultiValueCheckBox extends JCheckBox implements MLSupportable {
	
	private int supportType = 3;
	
	int iconWidth = 16;
	int iconHeight = 16;
	private static final Icon checked = UIResources.ICON_CHECKBOX_SELECTED;
	private static final Icon unchecked = UIResources.ICON_CHECKBOX_UNSELECTED;
    private static final Icon mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;
	
    /**
     * null means mixed; it starts unchecked to match the default icon.
     */
    private Boolean selection = Boolean.FALSE;
    
    public MultiValueCheckBox() {
		super();
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		// default value
		setIcon(unchecked);
		setSelectedIcon(checked);
		setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
		setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
        setMargin(new Insets(-3, -2, -3, -2));
        setFocusPainted(false);
		setModel(new JToggleButton.ToggleButtonModel() {
			@Override
			public void setSelected(boolean b) {
                    MultiValueCheckBox.this.setSelectedIcon(checked);
                    // a mixed (null) selection is kept when the box is checked
                    if ((MultiValueCheckBox.this.selection != null) || !b) {
                    	MultiValueCheckBox.this.selection = b ? Boolean.TRUE : Boolean.FALSE;
                    }
                    super.setSelected(b);
			}
		});
	}
    
    public Boolean getSelected() {
    	return this.selection;
    }
    
    public void setSelected(Boolean b) {
    	// Stored before the model call so the model callback sees null and keeps the mixed state.
    	this.selection = b;
    	if (b != null) {
    		this.setSelected(b.booleanValue());
    	} else {
            this.setSelected(true);
            // Must follow setSelected(true), because the model's setSelected resets the selected
            // icon to the checked one.
            this.setSelectedIcon(mixed);    		
    	}
    }
	
	public static void main(String[] args) {
		// Shows a mixed box in a frame and prints the Boolean state on each item change.
		final MultiValueCheckBox box = new MultiValueCheckBox();
		box.setSelected(null);
		box.setText("check");
		JFrame f = new JFrame();
		f.getContentPane().add(box);
		f.setBounds(100, 100, 200, 70);
		f.setVisible(true);
		box.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				System.out.println("selected = " + box.getSelected());
			}
		});
	}
	
	public int getSupport() {
		return supportType;
	}

        @Override
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

        @Override
	public void paint(Graphics g) {
		// Support type 1 hides the box by skipping painting, though it still takes its layout
		// space.
		if (supportType != 1) {
			super.paint(g);			
		}
	}

        @Override
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
        // Set after the enable routing; the disabled look-and-feel label color is used when
        // disabled.
        super.setForeground(enabled ? UIResources.getColorResource("Dialog.PlainLabel.FG"): (Color)UIManager.get("Label.disabledForeground"));
	}

        @Override
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
}

/*
 * A check box with three states: checked, unchecked and mixed, where mixed is held as a null
 * selection while the Swing model still reports selected and the mixed icon is shown.
 * setSelected(Boolean) writes selection and then drives the replaced toggle model. That model
 * keeps selection in step with clicks and resets the selected icon to the plain check. Enabling
 * and painting depend on supportType and MLSupportUtil, and doEnable is the route to
 * JCheckBox.setEnabled.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * MetaView Enhanced (UI) CheckBox
 */

public class MultiValueCheckBox extends JCheckBox implements MLSupportable {

	private int supportType = 3;

	int iconWidth = 16, iconHeight = 16;
	
	private static final Icon checked = UIResources.ICON_CHECKBOX_SELECTED,
			unchecked = UIResources.ICON_CHECKBOX_UNSELECTED,
			mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;
	/**
	 * TRUE, FALSE or null for mixed; getSelected returns it unchanged, so callers must handle
	 * null.
	 */
	private Boolean selection = Boolean.FALSE;

	private boolean isBold = false;

	public MultiValueCheckBox() {
		super();
		setFont(com.belreNex.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		setIcon(unchecked);
		setSelectedIcon(checked);
		setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
		setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
		setMargin(new Insets(-3, -2, -3, -2));
		setFocusPainted(false);
		// Every model change passes through here, including user clicks: a click on a mixed box
		// calls setSelected(false), which sets selection to FALSE.
		setModel(new JToggleButton.ToggleButtonModel() {
			@Override
			public void setSelected(boolean b) {
				MultiValueCheckBox.this.setSelectedIcon(checked);

				// a mixed (null) selection is only left when the box gets unchecked
				if ((selection != null) || !b) {
					selection = b ? Boolean.TRUE : Boolean.FALSE;
				}
				// The model fires events only when its state changes, so flipping to !b and back
				// lets listeners see every call, e.g. mixed to TRUE where the model was already
				// selected.
				super.setSelected(!b);
				super.setSelected(b);
			}

		});
	}
	
	/**
	 * The bold flag picks the BoldLabel font and colour, and isBold makes setEnabled restore that
	 * colour.
	 */
	public MultiValueCheckBox(boolean bold) {
		super();
		isBold = bold;
        if (!isBold) {
            setFont(com.belreNex.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
            setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));
        } else {
            setFont(com.belreNex.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT"));
            setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.BoldLabel.FG"));
        }
		setOpaque(false);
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

				if ((selection != null) || !b) {
					selection = b ? Boolean.TRUE : Boolean.FALSE;
				}
				super.setSelected(!b);
				super.setSelected(b);
			}

		});
	}

	
	public Boolean getSelected() {
		return selection;
	}

	public void setSelected(Boolean b) {
		selection = b;
		if (b != null) {
			// A primitive argument resolves to the inherited setSelected(boolean), which goes
			// through the model above.
			setSelected(b.booleanValue());
		} else {
			// The model leaves selection null because b is true, but it resets the selected icon
			// to checked, so the mixed icon must be set after this call.
			setSelected(true);
			setSelectedIcon(mixed);
		}
	}

	/*
	 * Testing support...
	 */
	public static void main(String[] args) {
		MultiValueCheckBox cb = new MultiValueCheckBox();
		cb.setSelected(null);
		cb.setText("check");
		JFrame frame = new JFrame();
		frame.getContentPane().add(cb);
		frame.setBounds(100, 100, 200, 70);
		frame.setVisible(true);

	}

    public int getSupport() {
        return supportType;
    }

    @Override
    public void setSupport(int type) {
        this.supportType = type;
        MLSupportUtil.setSupport(this, type);
    }

    @Override
    public void paint(Graphics g) {
        // When supportType is 1 nothing is drawn.
        if(supportType != 1) {
            super.paint(g);
        }
    }
    
    @Override
    public void setEnabled(boolean enable) {
        // super.setEnabled is not called here: the state change goes through MLSupportUtil with
        // supportType. Disabled text takes the look-and-feel's Label.disabledForeground.
        MLSupportUtil.setEnabled(this, supportType, enable);
        if (isBold) {
            super.setForeground(enable ? com.belreNex.pcgui.UIResources.getColorResource("Dialog.BoldLabel.FG")
                    : (Color) UIManager.get("Label.disabledForeground"));
        } else {
            super.setForeground(enable ? com.belreNex.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG")
                    : (Color) UIManager.get("Label.disabledForeground"));
        }
    }

    @Override
    public void doEnable(boolean enable) {
        super.setEnabled(enable);
    }

}

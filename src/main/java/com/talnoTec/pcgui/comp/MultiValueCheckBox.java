/*
 * A Swing check box that holds three states in a nullable Boolean: TRUE, FALSE, or null for a
 * mixed value drawn with its own icon. A replacement toggle model keeps that field in step with
 * clicks and programmatic changes, and setSelected(Boolean) drives the model, so the field and the
 * icon are updated in a fixed order. Enabling goes through MLSupportUtil with the support type,
 * and painting is skipped for one support value.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * Specialized checkBox that enables using three states instead of a boolean.
 */

public class MultiValueCheckBox extends JCheckBox implements MLSupportable {

    /**
     * Support level handed to MLSupportUtil; paint draws nothing while it is 1, and any other
     * value, including the default 3, paints normally.
     */
    private int supportType = 3;
    int iconWidth =16;
    int iconHeight=16;
    private static final Icon checked = UIResources.ICON_CHECKBOX_SELECTED;
    
    private static final Icon unchecked = UIResources.ICON_CHECKBOX_UNSELECTED;
    private static final Icon mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;    
    
    /**
     * TRUE or FALSE mirror the model, and null means mixed. Selecting through the model leaves a
     * null here untouched, so the mixed state survives the model being set to true.
     */
    private Boolean selection = Boolean.FALSE;
    private boolean isBold = false;
    private boolean needToCompare=true;
    
    public MultiValueCheckBox() {
        
        this.setFont(com.talnoTec.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        this.setForeground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));

        this.setOpaque(false);
       
        this.setIcon(unchecked);
        this.setSelectedIcon(checked);
        
        this.setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
        this.setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
        
        this.setMargin(new Insets(-3,-2,-3,-2)); 
        this.setFocusPainted(false);
        
        // Runs on every selection change, including user clicks. A click on a mixed box calls
        // setSelected(false), because the model reads as selected, so the field becomes FALSE and
        // the checked icon is restored.
        this.setModel(new JToggleButton.ToggleButtonModel() {
            public void setSelected(boolean selected) {
                setSelectedIcon(checked);
                // this will allow multi - value for a single boolean value
                if (selection != null || !selected) {
                    selection = selected ? Boolean.TRUE : Boolean.FALSE;                    
                }
                // Flipping to the opposite value first makes the standard model see a real change,
                // so listeners and repaint fire even when the value is unchanged; listeners
                // therefore get two notifications per call.
                super.setSelected(!selected);
                super.setSelected(selected);
            }
        });
    }

    public MultiValueCheckBox(String text) {
        this();
        this.setText(text);
    }

    public MultiValueCheckBox(String text, boolean isBold1) {
        // The boolean constructor repeats the full setup of the no-argument one instead of calling
        // it.
        this(isBold1);
        this.setText(text);
    }

    public MultiValueCheckBox(boolean isBold1) {

        this.isBold = isBold1;

        if (isBold) {
            this.setFont(com.talnoTec.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT"));
            this.setForeground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.BoldLabel.FG"));
        } else {
            this.setFont(com.talnoTec.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
            this.setForeground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));
        }

        this.setOpaque(false);

        this.setIcon(unchecked);
        this.setSelectedIcon(checked);

        this.setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
        this.setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);

        this.setMargin(new Insets(-3, -2, -3, -2));
        this.setFocusPainted(false);

        this.setModel(new JToggleButton.ToggleButtonModel() {
            public void setSelected(boolean selected) {
                setSelectedIcon(checked);
                // this will allow multi - value for a single boolean value
                if (selection != null || !selected) {
                    selection = selected ? Boolean.TRUE : Boolean.FALSE;
                }
                super.setSelected(!selected);
                super.setSelected(selected);
            }
        });
    }

    public Boolean getSelected(){
        return this.selection;
    }

    /**
     * Null gives mixed: the model is set to true while the field is already null, so the field
     * stays null. The mixed icon is set afterwards because the model call has just reset the
     * selected icon to checked.
     */
    public void setSelected(Boolean bool){
        this.selection = bool;
        if(bool != null)
            this.setSelected(bool.booleanValue());
        else {
            this.setSelected(true);
            this.setSelectedIcon(mixed);
        }
    }
    
    public static void main(String[] args){
        MultiValueCheckBox box = new MultiValueCheckBox();
        box.setSelected(null);
        box.setText("check");
        JFrame frame = new JFrame();
        frame.getContentPane().add(box);
        frame.setBounds(100,100,200,70);
        frame.setVisible(true);
    }
    
    public int getSupport() {
        return this.supportType;
    }

    public void setSupport(int type) {
        this.supportType = type;
        MLSupportUtil.setSupport(this, type);
    }

    public void paint(Graphics g) {
        if (this.supportType != 1)
            super.paint(g);
    }

    /**
     * The enabled state itself is handed to MLSupportUtil; only the text colour is set here, from
     * the bold or plain theme colour, or from the look-and-feel disabled label colour.
     */
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, this.supportType, enabled);
        if (isBold) {
            super.setForeground(enabled ? com.talnoTec.pcgui.UIResources.getColorResource("Dialog.BoldLabel.FG") : (Color) UIManager.get("Label.disabledForeground"));
        } else {
            super.setForeground(enabled ? com.talnoTec.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG") : (Color) UIManager.get("Label.disabledForeground"));
        }
    }

    /**
     * Sets the Swing enabled state directly, without the support-type handling in setEnabled.
     */
    public void doEnable(boolean enable) {
        super.setEnabled(enable);
    }

    public boolean isNeedToCompare() {
        return needToCompare;
    }

    public void setNeedToCompare(boolean needToCompare) {
        this.needToCompare = needToCompare;
    }
}

package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import java.awt.Color;

/**
 * Multi-line note label whose font and color come from the note or bold resource keys.
 */
public class DialogNoteLabel extends MultiLineLabel {
	private boolean isBoldLabel = false;
	private Color customForegroundColor;
	
    /**
     * this constructor will generate a multi line label
     * which displays an empty note label
     */
    public DialogNoteLabel() {
        // Zero rows and columns are passed to MultiLineLabel unchanged.
        super(null, 0, 0);
    }
    
    /**
     * Constructor for  DialogNoteLabel
     * @param text the text to display in label.
     */
    public DialogNoteLabel(String text) {
        super(text, 0, 0);
    }

    /**
     * this constructor will generate a multi line label
     * which displays an empty note label
     */
    public DialogNoteLabel(int rows, int columns) {
        super(null, rows, columns);
    }
    
	/**
	 * this constructor will generate a multi line label
     * which displays a note label with specified rows, colums and text
     */
    public DialogNoteLabel(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    
    /** 
     * Constructor for  DialogNoteLabel with an empty text,
     * using the bold label font and color if isBoldText is set.
     */
    public DialogNoteLabel(boolean isBoldText) {
        super(null, 0, 0);
        isBoldLabel = isBoldText;
    }
	
	/**
	 * override this method so that our font and colors will be set
	 * and will appear in the resource file definitions
	 */
	public void setLabelFontAndForeground() {
        // change the font
        if (!isBoldLabel) {
        	setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));	
        }
        else {
        	setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        }        
        setForeground(getColor());
	}
	
    /**
     * returns the foreground color of the component.
     */
    private Color getColor() {
    	Color color = null;
    	// A custom color set through setCustomForegroundColor takes precedence over both resource
    	// colors; null restores them.
    	if (customForegroundColor == null) {
        	if (!isBoldLabel) {
        		color = UIResources.getColorResource("Dialog.NoteLabel.FG");
        	}
        	else {
        		color = UIResources.getColorResource("Dialog.BoldLabel.FG");
        	}
    	}
    	else {
    		color = customForegroundColor;
    	}
    	return color;
    }
    
    /**
     * sets a new color on this component.
     */
    public void setCustomForegroundColor(Color customColor) {
    	customForegroundColor = customColor;
    	// addNotify is called so the new color gets applied to the label.
    	addNotify();
    }
    
}

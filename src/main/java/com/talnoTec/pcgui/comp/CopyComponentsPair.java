package com.talnoTec.pcgui.comp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This class accepts a pair of components (usually labels or text fileds for
 * displaying some valuse).
 * This class plays the role of mirror: the left component (this component
 * called as main component) with all its properties is copied into the
 * right component (this is a mirror component).
 * Changes of main component properties always reflects in the mirror component state.
 */
public class CopyComponentsPair {
	
	/** The main component which performs for mirroring process */
	private final Component mainComp; 

	/** The mirror component, copying the properties of <code>mainComp</code> */
	private final Component comp; 
	
	/** The listener to update the text of the parent component */
	private ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			copyValue();
		}
	};
	
	/** The key listener associated with this <code>CopyComponents</code>.
	 * This listener is activated only when the left component 
	 * (specified in <code>CopyComponentsPair</code> constructor)
	 *  is displaying the <code>String</code> value, for example, <code>JTextComponent</code> */
	private KeyListener keyListener = new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
			copyValue();
		}
	};
	
	/** The document listener to update the text when the main text field document changes */
	private DocumentListener documentListener = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			copyValue();
		}
		public void removeUpdate(DocumentEvent e) {
			copyValue();
		}
		public void changedUpdate(DocumentEvent e) {
			copyValue();
		}
	};
	
	/** The property listener to update the property of the parent component,
	 * for example, the text <code>JLabel</code> component */
	private PropertyChangeListener propertyListener = new PropertyChangeListener() {	
		public void propertyChange(PropertyChangeEvent evt) {
			copyValue();
		}
	};

	/**
     * Creates <code>CopyComponentsPair</code>
     * @param mainComp The component which acts as the parent, copied property changes of this component
     * will update properties of a mirroring component (see <code>comp</code>)
     * @param comp The component to update the properties of which is set
     * by properties of the parent component (see <code>mainComp</code>)
     * @throws MismatchComponentsPairException if components of different types were passed
     * @throws NullPointerException if one of the components is <code>null</code>
     */
    public CopyComponentsPair(Component mainComp, Component comp)
    throws MismatchComponentsPairException, NullPointerException {
    	
    	// Both components are checked before the class comparison, which would fail with a null.
    	if (mainComp == null || comp == null) throw new NullPointerException();
    	
    	// checks the classes of specified components
    	if (!(mainComp.getClass().equals(comp.getClass()))) 
    		throw new MismatchComponentsPairException(mainComp.getClass(), comp.getClass());

    	this.mainComp = mainComp;
    	this.comp = comp;
    }
    
    /** 
     * Activates the copy operation, that is copies the property of <code>mainComp</code>
     * into the property <code>comp</code> on each changing of the corresponding property of
     * <code>mainComp</code>. The second component is disabled, only the first 
     * is enabled which can change the value of the parent component.
     */
    public void applyCopy() {
    	// The mirror is synchronised once immediately, so it matches even before the first change
    	// event.
    	copyValue();
    	comp.setEnabled(false);
    	// Text fields are tracked on key release and on document changes, so programmatic
    	// setText() on the main field is mirrored too.
    	if(mainComp instanceof JTextField){
    		((JTextField) mainComp).addKeyListener(keyListener);
    		((JTextField) mainComp).getDocument().addDocumentListener(documentListener);
    	} else if (mainComp instanceof JLabel) {
    		((JLabel) mainComp).addPropertyChangeListener("text", propertyListener);
    	} else if (mainComp instanceof JComboBox) {
    		((JComboBox) mainComp).addActionListener(actionListener);
    	} else if (mainComp instanceof JCheckBox) {
    		((JCheckBox) mainComp).addActionListener(actionListener);
    	}
    	
    }
    
    /** The property of the first component is set as property of the second one. */
    private void copyValue() {
    	try {
	    	// The mirror is disabled again on every copy so it stays read-only while copying is
	    	// active.
	    	comp.setEnabled(false);    	
	    	if(mainComp instanceof JTextField){
	    		((JTextField)comp).setText(((JTextField)mainComp).getText());
	    	}else if (mainComp instanceof JLabel) {
	    		((JLabel) comp).setText(((JLabel) mainComp).getText());
	    	} else if (mainComp instanceof JComboBox) {
	    		((JComboBox) comp).setSelectedItem(((JComboBox) mainComp).getSelectedItem());
	    	} else if (mainComp instanceof JCheckBox) {
	    		((JCheckBox) comp).setSelected(((JCheckBox) mainComp).isSelected());
	    	}
    	} catch (RuntimeException e) {
    		// Runtime errors during copying are printed and swallowed so a listener callback never
    		// throws.
    		e.printStackTrace();
    	}
    }
    
    /** Stops the copy operation. After that the second component is enabled. */
    public void stopCopy() {
    	comp.setEnabled(true);
    	// The same listener instances are removed as were added, so calling stopCopy() without
    	// applyCopy() does nothing harmful.
    	if(mainComp instanceof JTextField){
    		((JTextField) mainComp).removeKeyListener(keyListener);
    		((JTextField) mainComp).getDocument().removeDocumentListener(documentListener);
    	} else if (mainComp instanceof JLabel) {
    		((JLabel) mainComp).removePropertyChangeListener("text", propertyListener);
    	} else if (mainComp instanceof JComboBox) {
    		((JComboBox) mainComp).removeActionListener(actionListener);
    	} else if (mainComp instanceof JCheckBox) {
    		((JCheckBox) mainComp).removeActionListener(actionListener);
    	}
    }
    
    /**
     * Accepting components of two different classes in
     * <code>CopyComponents</code> results in throwing this exception
     */
    public static class MismatchComponentsPairException extends Exception {
    	
		private final Class<?> compClass1;
		
		private final Class<?> compClass2;
    	
		/**
		 * Construct an instance of <code>MismatchComponentsPairException</code>
		 * @param compClass1 one of the classes which unmatches the other class
		 * @param compClass2 one of the classes which unmatches the other class
		 */
	    public MismatchComponentsPairException(Class<?> compClass1, Class<?> compClass2) {
	    	this.compClass1 = compClass1;
	    	this.compClass2 = compClass2;
	    }
	    
	    public String getMessage() {
	    	return "Mismatch Components Pair Exception: (component 1: " + compClass1.getSimpleName() +
	    		" component 2: " + compClass2.getSimpleName() + ")";
	    }
    	
    }
}

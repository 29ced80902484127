/*
 * Swing combo box that lists the constants of an enum, or the values ObjectEnumerationType reports
 * for a class, and shows them through localized strings. It can also select a default value.
 * setEnumClass stores the class and the value array, then setItems swaps in a fresh
 * DefaultComboBoxModel. indexOf and setDefaultValue look only at that stored array, not at the
 * live model. The box listens to its own key and focus events to jump to the first item matching a
 * typed prefix, and the prefix restarts each time focus is gained. Painting and enabling depend on
 * supportType, which setSupport passes to MLSupportUtil.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class DialogComboBox extends JComboBox implements MLSupportable, KeyListener, FocusListener {
	
	private static final long serialVersionUID = 1L;
	
	private Class<?> enumClass;
	private Object defValue;
	/**
	 * Filled only by setEnumClass or the array constructor; setItems and addItems leave it as is,
	 * so indexOf can miss items added later.
	 */
	private Object[] values;
	/**
	 * Support type passed to MLSupportUtil by setSupport and setEnabled; starts at 3.
	 */
	private int supportType = 3;

	/**
	 * Type-ahead prefix built by keyPressed and cleared by focusGained.
	 */
	String autocompleteText = "";
	
	
	public DialogComboBox(Class<?> enumsType) {
		this();
		setEnumClass(enumsType);
	}
	
	
	public DialogComboBox(Class<?> enumType, boolean sorted) {
		this();
		setEnumClass(enumType, sorted);
	}
	
	
	/**
	 * The model constructor leaves values null, so indexOf returns -1 for everything and
	 * setDefaultValue accepts only null.
	 */
	public DialogComboBox(ComboBoxModel model) {
		super(model);
		fixSelectionMgr();
		setEditable(false);
	    putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
	    setRenderer(new EnumComboBoxRenderer());
	}
	
	
	public DialogComboBox(Object[] values) {
		super(values);
		this.values = values;
		fixSelectionMgr();
		setEditable(false);
	    putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
	    setRenderer(new EnumComboBoxRenderer());
	}
	
	
	public DialogComboBox() {
		setEditable(false);
		fixSelectionMgr();
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer());
	}
	
	
	public void setEnumClass(Class<?> enumClass) {
		this.enumClass = enumClass;
		if(enumClass.isEnum()) {
			values = enumClass.getEnumConstants();
		}
		else {
			values = ObjectEnumerationType.getValues(enumClass);
		}
		setItems(values);
	}
	
	
	/**
	 * Enum classes ignore sorted and keep declaration order; other classes are sorted by their
	 * localized strings through GlobalResources when sorted is true.
	 */
	public void setEnumClass(Class<?> enumClass, boolean sorted) {
		this.enumClass = enumClass;
		if(enumClass.isEnum()) {
			values = enumClass.getEnumConstants();
		}
		else if(sorted) {
			values = GlobalResources.getSortedEnumByLocalString((Class) enumClass);
		}
		else {
			values = ObjectEnumerationType.getValues(enumClass);			
		}
		setItems(values);
	}
	
	
	public Class<?> getEnumClass() {
		if(enumClass == null) {
			throw new InternalSoftwareException("EnumerationJComboBox is not initialized");
		}
		return enumClass;
	}
	
	
	/**
	 * Returns the name from the last dot on, dot included: com.x.Color gives ".Color".
	 */
	public String getEnumClassName() {
		String name = enumClass.getName();
		return name.substring(name.lastIndexOf('.'));
	}
	
	
	/**
	 * With no explicit default, the enum class must have a static no-argument getDefaultValue,
	 * invoked reflectively with a null receiver; a missing method or any other failure is rethrown
	 * as InternalSoftwareException.
	 */
	public void setDefaultValueSelected() {
		try {
			setSelectedItem(defValue == null? getEnumClass().getMethod("getDefaultValue").invoke(null) : defValue);
		} 
		catch(NoSuchMethodException e) {
			throw new InternalSoftwareException("Method getDefaultValue() not found in " + enumClass.getName());
		} 
		catch (Exception e) {
			throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + enumClass.getName());
		}
	}
	
	
	public void setDefaultValue(Object value) {
		// Null clears the explicit default so setDefaultValueSelected falls back to
		// getDefaultValue; any other value must be the very same object as an entry in values.
		if(indexOf(value) == -1 && value != null) {
			throw new InternalSoftwareException("Value doesn't match the enumeration type");
		}
		defValue = value;
	}
	
	
	/**
	 * Compares by reference, not equals, so an equal but distinct object gives -1; also -1 when
	 * values was never set.
	 */
	public int indexOf(Object value) {
		if(values != null) {
			for(int i = 0; i<values.length; i++) {
				if(values[i] == value) {
					return i;
				}
			}
		}
		return -1;
	}
	
	
	public ObjectEnumerationType getEnumValue() {
		// Throws ClassCastException if the selected item is of another type; a null selection
		// comes back as null.
		return (ObjectEnumerationType)getSelectedItem();
	}
	
	
	private class EnumComboBoxRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			// ObjectEnumerationType and Integer values get their localized string; if that lookup
			// throws, the trace is printed and the plain string form is shown. Other non-null
			// values use toString, and null keeps the superclass text.
			if( (value != null && value instanceof ObjectEnumerationType) || value instanceof Integer) {
				try {
					label.setText(GlobalResources.getLocalString(value));
				} catch(Exception e) {
					e.printStackTrace();
					label.setText(value+"");
				}
			}
			else if(value != null) {
				label.setText(value.toString());
			}
			
			
			return label;
		}
		
	}
	
	
	
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }
    
    
    public void paint(Graphics graph) {
    	// Support type 1 hides the control by filling its bounds with the dialog background color
    	// instead of drawing the box.
    	if (supportType!=1) {
    		super.paint(graph);
    	}
        else {
        	graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
        	graph.fillRect(0, 0, getSize().width, getSize().height);
        }
    }
    
	
    
    public void setEnabled(boolean enabled) {
        // Enabling goes through MLSupportUtil with the current support type rather than straight
        // to JComboBox; doEnable is the method that reaches the superclass, and it switches double
        // buffering with the same flag.
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
        super.setDoubleBuffered(enabled);
    }
    
    
    public void setItems(Object[] items) {
    	// Each call replaces the whole model; the new DefaultComboBoxModel selects its first item,
    	// or nothing for an empty array.
    	setModel(new DefaultComboBoxModel<>(items));
    }
    
    
    public void setItems(Object[] items, Comparator comparator) {
    	try {
			// Sorts the caller's array in place before building the model; if the comparator
			// throws, the trace is printed and the array is used in whatever order it is left.
			Arrays.sort(items, (Comparator<? super Object>)comparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	setModel(new DefaultComboBoxModel<>(items));
    }
    
    
    public void setItems(List<?> items) {
    	// Copies the list into an array and goes through setItems, so an empty list gives an empty
    	// model.
    	Object[] objs = new Object[items.size()];
    	items.toArray(objs);
    	setItems(objs);
    }
    
    
    public void addItems(List<?> items) {
    	// Appends to the current model one by one, keeping existing items.
    	for(Object object: items) {
    		addItem(object);
    	}
    }

    
    public int getSupport() {
       return supportType;
    }
    
    
	protected void fixSelectionMgr()
	{ 
		this.addKeyListener(this);
		addFocusListener(this);
	} 
	
	
	public boolean containsValue(Object value){
		for(int i = 0; i < getItemCount(); i++){
			// Matches by equals on each item, unlike the identity check in indexOf and the
			// case-insensitive text match in isItemExists.
			if(getItemAt(i).equals(value)) return true;
		}
		return false;
	}
	
	
	/**
	 * This method is used to check for "equals" in strings in a non-Case sensitive fashion. <br>
	 * Since the user types input himself, this is the intuitive manner for managing his inputs. <br>
	 * @param item string to compare
	 * @return true if found
	 */
	public boolean isItemExists(Object item)
	{
		if(item != null) {
			ComboBoxModel model = getModel();
			for(int i=0; i < model.getSize(); i++) {
				Object obj = model.getElementAt(i);
				if(item.equals(obj) ||
						((obj != null) && (item.toString().equalsIgnoreCase(obj.toString())))) {
		    		return true;
		    	}
		    }
		}
		return false;
	}
	
	
	public static void main(String[] args)
	{
		DialogComboBox box = new DialogComboBox(AIDType.class);
		box = new DialogComboBox(AIDType.class);
		box.setDefaultValueSelected();
		JFrame frame = new JFrame();
		frame.getContentPane().add(box);
		frame.setBounds(100, 100, 200, 70);
		frame.setVisible(true);
	}
	
	
	public void addToolTipRenderer()
	{
		// Replaces the localizing renderer, so items then show their toString text.
		setRenderer(new ToolTipComboBoxRenderer());
	}
	
	class ToolTipComboBoxRenderer extends BasicComboBoxRenderer
	{
		public  Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
		 
		    if (isSelected)
		    {
		        setBackground(list.getSelectionBackground());
		        setForeground(list.getSelectionForeground());
		        // Index -1 is the call for the closed box's display area; only rows of the open
		        // list set the list tooltip, using the selected row's text.
		        if  (-1 < index)
		        { 
		        	Object selectedValue = list.getSelectedValue();
		        	if(selectedValue != null) {
		        		list.setToolTipText(selectedValue.toString());
		        	}
		        }
		    }
		    else
		    {
		        setBackground(list.getBackground());
		        setForeground(list.getForeground());
		    }
		 
		    setFont(list.getFont());
		    setText((value == null) ? "" : value.toString());
		    return this;
        }
	}
	
   
	/**
     * Called when a key has been typed.
     * implementation of the KeyListener interface member
     */
	@Override
    public void keyTyped(KeyEvent e)
    {
	}
	/**
     * Called when a key has been pressed.
     * implementation of the KeyListener interface member
     */
	@Override
    public void keyPressed(KeyEvent ke) {
    	// Non-character keys such as Shift or an arrow have no key char and leave the prefix as is.
    	if(ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
    		return;
    	}
    	// The prefix only grows; with no match the selection stays but the character is kept.
    	// Example: typing b then l gives "bl", which selects the first item whose lowercase text
    	// starts with "bl", such as "Blue".
    	autocompleteText = autocompleteText+(ke.getKeyChar());
    	
    	for(int x=0; x<this.getItemCount(); x++) {
    		Object lbls = this.getItemAt(x);
    		if(lbls.toString().toLowerCase().
    				startsWith(autocompleteText.toLowerCase())){
    			this.setSelectedIndex(x);
    			return;
    		}
    	}
    }
    /**
     * Called when a key has been released.
     * implementation of the KeyListener interface member
     */
	@Override
    public void keyReleased(KeyEvent e)
    {
	}
	
	
	
	/**
     * Called when focus is acquired by this component .
     * implementation of the FocusListener interface member
     */
	@Override
    public void focusGained(FocusEvent e)
	{
		// Starting from an empty prefix on each focus gain lets a new round of typing search from
		// scratch.
		autocompleteText="";
	}
    /**
     * Called when focus is lost by this component.
     * implementation of the FocusListener interface member
     */
	@Override
    public void focusLost(FocusEvent e){
    }
	
	
}

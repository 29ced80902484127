package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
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

/**
 * ComboBox for the enumeration items that has all the functionality of a JComboBox - 
 * displays Enumeration objects according to their locale
 */

public class DialogVlanComboBox extends JComboBox implements MLSupportable,KeyListener {

	private static final long serialVersionUID = 1L;
	private Class<?> enumClass;
	private Object defValue;
	/**
	 * Values loaded by setEnumClass; indexOf searches only these, not items added later through
	 * setItems or addItems.
	 */
	private Object[] values;
	private KeySelectionManager oldKSM;
	/**
	 * Same default support type as the other dialog components; a value of 1 changes how paint
	 * behaves.
	 */
	private int supportType = 3;
	
	/**
	 * Constructs new object from given Enumeration Class 
	 * @param enumsType type of enumeration class
	 */
	public DialogVlanComboBox(Class<?> enumsType)
	{
		this();
		this.setEnumClass(enumsType);
	}

	/**
	 * Constructs new object from given Enumeration Class and sort this list
	 * @param enumsType type of enumeration class
	 * @param sorted if true then it sort the enum according to localStrings 
	 */
	public DialogVlanComboBox(Class<?> enumsType, boolean sorted)
	{
		this();
		this.setEnumClass(enumsType, sorted);
	}
	
	/**
	 * Construct object from a saved model
	 * @param model Combobox model
	 */
	public DialogVlanComboBox(ComboBoxModel model)
	{
		super(model);
		// Installs the VID autocompletion key listener, which casts every item to VLAN[] on each
		// key press.
		fixSelectionMgr();
		this.setEditable(false);
		// Stored only as a client property; it does not change the background the combo box
		// paints.
		this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        this.setRenderer(new EnumComboBoxRenderer());

	}
	
	/**
	 * Construct object from given values
	 * @param model Combobox values model
	 */
	public DialogVlanComboBox(Object[] model)
	{
		super(model);
		fixSelectionMgr();
		this.setEditable(false);
		this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        this.setRenderer(new EnumComboBoxRenderer());

	}
	

	/** Constructs new object without enumeration */
	public DialogVlanComboBox()
	{
		super();
		this.setEditable(false);
		fixSelectionMgr();
		this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        this.setRenderer(new EnumComboBoxRenderer());

	}
	  
	
	/**
	 * Set given Enumeration Class in enum combo box and fills all possible values
	 * according to its locale language
	 * @param enumClass enumeration class
	 */
	public void setEnumClass(Class<?> enumClass)
	{
		this.enumClass = enumClass;
		// Java enums supply their constants directly; other classes are read through
		// ObjectEnumerationType.getValues.
		if(enumClass.isEnum())
		{
			values = enumClass.getEnumConstants();
		}
		else
			values = ObjectEnumerationType.getValues(enumClass);
		setItems(values);
	}
	
	 /**
	 * Set given Enumeration Class in enum combo box and fills all possible values
	 * according to its locale language
	 * @param enumClass enumeration class
	 * @param sort true if to sort this enum list
	 */
	@SuppressWarnings("unchecked")
	public void setEnumClass(Class<?> enumClass,boolean sort)
	{
		this.enumClass = enumClass;
		// Java enums are never sorted, even when sort is true; only non-enum types use the
		// locale-sorted list.
		if(enumClass.isEnum())
		{
			values = enumClass.getEnumConstants();
		}
		else if(sort)
			values = GlobalResources.getSortedEnumByLocalString((Class )enumClass);
		
		else
			values = ObjectEnumerationType.getValues(enumClass);
		setItems(values);
	}
	  
	  

	/** @return Enumeration class type */
	public Class<?> getEnumClass()
	{
		// Only this getter checks for null; getEnumClassName and the error paths of
		// setDefaultValueSelected use the field directly and throw NullPointerException if it is
		// unset.
		if (enumClass == null)
		{
			throw new InternalSoftwareException("EnumerationJComboBox is not initialized");
		}
		return enumClass;
	}

	/**
	 * Return the enumeration class name without package prefix
	 * @return the name of the enumeration class */
	public String getEnumClassName()
	{
		String name = enumClass.getName(); 
		// The result keeps the leading dot, for example "a.b.DS3Type" gives ".DS3Type"; a name
		// without a dot is returned whole because lastIndexOf returns -1.
		return name.substring(name.lastIndexOf('.'));
	}
	
	/** Set the default value */
	@SuppressWarnings("unchecked")
	public void setDefaultValueSelected() 
	{
		try
		{
			Object obj = defValue; 
			if (defValue == null)
			{
				// Falls back to a static no-argument getDefaultValue on the enumeration class; it
				// is invoked with a null target, so it must be static.
				Method method = this.getEnumClass().getMethod("getDefaultValue",new Class[]{});
				obj = method.invoke(null,new Object[]{});
			}
			setSelectedItem(obj);
		}
		catch (NoSuchMethodException e)
		{
			throw new InternalSoftwareException("Method getDefaultValue() not found in "+enumClass.getName());
		}
		catch (Exception e)
		{
			throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in "+enumClass.getName());
		}
	}

	/**
	 * by Set method may set default value in setSelectedItem that's why this method 
	 * has been written to be called by outer setter method 
	 * @param value given Enumeration object to set as default value
	 */
	public void setDefaultValue(Object value)
	{
		// Null is always accepted and clears the default, so setDefaultValueSelected falls back to
		// getDefaultValue again.
		if (indexOf(value) == -1 && value != null)
		{
			throw new InternalSoftwareException("Value doesn't match the enumeration type");
		}
		defValue = value;
	}

	/**
		 * @param value Object that may belong to the enumeration class
		 * @return index of given value in all possible enumeration values of this class. It
		 * returns -1 if given object doesn't belong to the enumeration type. */
	
	public int indexOf(Object value)
	{
		if (values != null)
		{
			for (int i=0;i< values.length;i++)
			{
				// Matches by identity, not equals, so an equal but distinct object returns -1.
				if (values[i] == value)
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 *@return enum value that was set in combo box 
	 */
	public ObjectEnumerationType getEnumValue()
	{
		// Throws ClassCastException when the selected item is not an ObjectEnumerationType, for
		// example a VLAN[] row.
		return (ObjectEnumerationType)getSelectedItem();
	}

	/**
	 * Render for a combo box */
	private class EnumComboBoxRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list,Object value,int index,
				boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,isSelected, cellHasFocus);
			// Integers and enumeration values are localized; if the lookup throws, the plain
			// toString text is shown instead.
			if (value != null && ((value instanceof ObjectEnumerationType) || (value instanceof Integer)))
			{
				try
				{
					label.setText(
							GlobalResources.getLocalString(value));
				}
				catch(Exception ex)
				{
					label.setText(value.toString());
				}
			}
			else if(value != null)
			{
				label.setText(value.toString());
			}
			return label;
		}
	}

	/**
	 * @see com.talnoTec.version.MLSupportable#setSupport(int)
	 */
	@Override
	public void setSupport(int supportType){
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}
	
	/**
	 * @see javax.swing.JComponent#paint(Graphics g)
	 */
	@Override
	public void paint(Graphics g)
	{
		if (supportType != 1)
			super.paint(g);
		else // support type 1: fill with the window background
		{
			g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			g.fillRect(0, 0, getSize().width, getSize().height);

		}
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// Only routes through MLSupportUtil; unlike the text components the background is left
		// unchanged.
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	
	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void doEnable(boolean enabled)
	{
		super.setEnabled(enabled);
		// Double buffering follows the enabled state.
		super.setDoubleBuffered(enabled);
	}
	
	/**
	 * This method inserts all items from Object[] 
	 * @param items Object[] to be included in a model
	 */
	public void setItems(Object[] items)
	{
		setModel(new DefaultComboBoxModel<>(items));
	}

	/**
	 * This method inserts all items from Object[] 
	 * @param items Object[] to be included in a model
	 * @param sorter comapare object 
	 */
	
	@SuppressWarnings("unchecked")
	public void setItems(Object[] items,@SuppressWarnings("rawtypes") Comparator sorter)
	{
		try
		{
			// A failed sort is only printed; the model is still built from the array in whatever
			// order it was left.
			Arrays.sort(items,sorter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		setModel(new DefaultComboBoxModel<>(items));
	}
	
	/**
	 * This method inserts all items from list 
	 * @param items list to be included in a model
	 */
	public void setItems(List<?> items)
	{
		// Copies into a new array so the model does not keep a reference to the list.
		Object objs[] = new Object[items.size()];
		items.toArray(objs);
		setItems(objs);
	}
	
	/**
	 * This method adds all items from list 
	 * @param items list to be added to model
	 */
	public void addItems(List<?> items)
	{
		for (Object object : items)
			addItem(object);
	}
	
	
	public int getSupport(){
		return this.supportType;
	}

	/**
	 * Registers this combo box as its own key listener for VID autocompletion. */

	protected void fixSelectionMgr()
	{
		this.addKeyListener(this);
	}
	
	public boolean containsValue(Object value)
	{
		int numOfItems = getItemCount();

		for (int i=0;i<numOfItems;i++)
		{
			// Throws NullPointerException if any item in the model is null.
			if (getItemAt(i).equals(value))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * @param item Object to check if it is existing in this combo box 
	 * @return true if there is an item that is equal to the given object 
	 */
	public boolean isItemExists(Object item)
	{
		if (item != null) 
		{
			final ComboBoxModel model = this.getModel();
			for (int i = 0; i < model.getSize(); i++) 
			{
				final Object obj = model.getElementAt(i);
				// Matches by equals or by case-insensitive toString text, so "abc" counts as
				// present when "ABC" is listed.
				if (item.equals(obj) || (obj != null && item.toString().equalsIgnoreCase( obj.toString() ) ) ) 
					return true;
			}
		}
		return false;
	}
	
	
	public static void main(String[] args)
	{
		DialogComboBox box = new DialogComboBox(DS3Type.class);
		box = new DialogComboBox(NodeConfig.class);
		
		box.setDefaultValueSelected();
		JFrame frame = new JFrame();
		frame.getContentPane().add(box);
		frame.setBounds(100, 100, 200, 70);
		frame.setVisible(true);
	}
	
	/** This method add a ToolTip support to the combo box */
	public void addToolTipRenderer()
	{
		setRenderer(new ToolTipComboBoxRenderer());
	}
	
	
	class ToolTipComboBoxRenderer extends BasicComboBoxRenderer
	{
		
		/** @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean) */
		@Override
		public Component getListCellRendererComponent(JList list,Object value,int index,
				boolean isSelected, boolean cellHasFocus)
		{
			
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				 // Index -1 is the closed combo box display, so the tooltip is updated only for
				 // rows in the open list.
				 if ( -1 < index ) {
		                Object selected = list.getSelectedValue();
		                if (selected != null) {
		                  list.setToolTipText(selected.toString());
		                }
		              }
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			setFont(list.getFont());
			setText( (value == null) ? "" : value.toString() );
			return this;
		}
		
	}
	
	
	
	@Override
	public void keyTyped(KeyEvent e) 
	{
	}

	
	String autocompleteText = "";
	@Override
	public void keyPressed(KeyEvent ke) 
	{
		 // Characters accumulate until no item matches; then the typed text starts over.
		 if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
			 return;
		 autocompleteText = autocompleteText+ke.getKeyChar();
		 boolean found = false;
		 
		 VLAN[] labels;
		 
		  // select the first item whose VID starts with the typed text
		  for(int x = 0; x< this.getItemCount(); x++)
		  {
			  // Only VLAN array items are matched; the first element supplies the VID.
			  if (!(this.getItemAt(x) instanceof VLAN[]))
				  continue;
			  labels = (VLAN[]) this.getItemAt(x);
			  if(labels[0].getVID().toString().startsWith(autocompleteText))
			  {
				  this.setSelectedIndex(x);
				  found = true;
				  // Only the first matching item is selected; typing "1" matches VID 1 before VID
				  // 10.
				  break;
			  }
		  }
		  if (!found)
			  autocompleteText = "";

	}

	@Override
	public void keyReleased(KeyEvent e) 
	{
	}
}

package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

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

/**
 * Combo box over enumeration values. It is its own key and focus listener, so typing selects the
 * first item whose text starts with the keys typed since focus was gained.
 */
public class DialogComboBox extends JComboBox<Object> implements MLSupportable, KeyListener, FocusListener {
    // == Private Fields ============================================

    // Class of enumeration type that is used in combo box
	private Class<?> enumClass;

    // Held user's value of default value for the combo
    private Object defValue;

    // Rendering all enumeration values of a given type
	private Object[] values;

    /**
     * Value 1 makes paint draw only the dialog background instead of the combo. Any other value
     * paints normally.
     */
    private int supportType = 3;
    /**
     * Type-ahead prefix. It grows with every key press and is only reset when focus is gained.
     */
    String autocompleteText = "";

    // == Constructors ============================================

    /**
     * Constructs a new instance of this class setting corresponding values
     * for the combo box.
     * 
     * @param enumsType
     *            Enumeration type to be used in this combo box.
     * 
     * @pre. enumsType != null
     */
    public DialogComboBox(Class<?> enumsType) {
        // The no-arg constructor must run first so the renderer and listeners exist before
        // setItems replaces the model.
        this();
        setEnumClass(enumsType);
    }

    public DialogComboBox(Class<?> enumType, boolean sorted) {
        this();
        setEnumClass(enumType, sorted);
    }

    /**
     * Constructs a new instance of this class using specified data model for
     * the combo box.
     * 
     * @param model
     *            Combo box data model to be used in this combo box.
     * 
     * @pre. model != null
     */
    public DialogComboBox(ComboBoxModel model) {
        super(model);
        fixSelectionMgr();
        setEditable(false);
        putClientProperty("background", UIResources
                .getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        setRenderer(new EnumComboBoxRenderer());
    }

    /**
     * Constructs a new instance of this class using specified array of objects
     * for the combo box.
     * 
     * @param values
     *            Combo box values to be used in this combo box.
     * 
     * @pre. values != null
     */
    public DialogComboBox(Object[] values) {
        super(values);
        this.values = values;
        fixSelectionMgr();
        setEditable(false);
        putClientProperty("background", UIResources
                .getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        setRenderer(new EnumComboBoxRenderer());
    }

    /**
     * Constructs a new instance of this class using default data model for the
     * combo box.
     */
    public DialogComboBox() {
        super();
        setEditable(false);
        fixSelectionMgr();
        putClientProperty("background", UIResources
                .getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        setRenderer(new EnumComboBoxRenderer());
    }

    // == Public Method ============================================

    /**
     * Sets the new instance of enumeration class in order to generate default
     * rendering of combo box items.
     * 
     * @param enumClass
     *            The given enumeration class.
     * 
     * @pre. enumClass != null.
     */
    public void setEnumClass(Class<?> enumClass) {
        this.enumClass = enumClass;
        // Java enums supply their own constants. Other classes are asked through
        // ObjectEnumerationType.getValues.
        if (enumClass.isEnum())
        	values = enumClass.getEnumConstants();
        else
        	values = ObjectEnumerationType.getValues(enumClass);
        // Replaces the whole model, so any earlier selection and added items are discarded.
        setItems(values);
    } // setEnumClass(enumClass)
    
    public void setEnumClass(Class<?> enumClass, boolean sorted) {
        this.enumClass = enumClass;
        // Java enums are never sorted here, even when sorted is true. Only non-enum types use the
        // localized sort.
        if (enumClass.isEnum())
        	values = enumClass.getEnumConstants();
        else if (sorted) 
            values = GlobalResources.getSortedEnumByLocalString((Class) enumClass);
        else
            values = ObjectEnumerationType.getValues(enumClass);
        setItems(values);
    } // setEnumClass(enumClass,sorted)

    /**
     * Returns the instance of enumeration class that is used by default
     * rendering of this combo box.
     * 
     * @return
     *            The given enumeration class.
     * 
     * @pre. enumClass != null.
     */
    public Class<?> getEnumClass() {
        if (enumClass == null) {
            throw new InternalSoftwareException(
                    "EnumerationJComboBox is not initialized");
        }

        return enumClass;
    } // getEnumClass()

    /**
     * Returns the name of enumeration class that is used by default rendering
     * of this combo box.
     * 
     * @return
     *            String representation of the given enumeration class name.
     * 
     * @pre. enumClass != null.
     */
    public String getEnumClassName() {
        String name = enumClass.getName();

        // The result keeps the leading dot, e.g. "a.b.Color" gives ".Color". With no package,
        // lastIndexOf returns -1 and substring(-1) throws.
        return name.substring(name.lastIndexOf('.'));
    } // getEnumClassName()

    /**
     * Sets the default value of this combo box. <br>
     * 1. If user's value of default value exists then set it. <br>
     * 2. Otherwise it tries to invoke getDefaultValue() from corresponding
     * enumeration class, and sets its result as default value for this combo
     * box.
     * 
     * @pre. enumClass != null AND Class has method getDefaultValue(), or user's
     *       default value != null
     */
    public void setDefaultValueSelected() {
        // An explicit defValue wins. Otherwise a static no-arg getDefaultValue() on the enum class
        // is called reflectively, and any failure becomes InternalSoftwareException.
        try {
            // invoking method from corresponding enumeration class
            setSelectedItem(defValue == null ? getEnumClass().getMethod(
                    "getDefaultValue").invoke(null) : defValue);
        } catch (NoSuchMethodException e) {
            throw new InternalSoftwareException("Method getDefaultValue() "
                    + "not found in " + enumClass.getName());
        } catch (Exception e) {
            throw new InternalSoftwareException("Method getDefaultValue() "
                    + "failed to invoke in " + enumClass.getName());
        }
    }

    /**
     * Sets the new default value. <br>
     * 1. If <b>value</b> is an enumeration <br>
     * indexOf will return it's position. <br>
     * 2. If <b>value</b> is null <br>
     * it wil be chosen a default value from corresponding enumeration class. <br>
     * In case of any other <b>value</b> exception will be thrown.
     * 
     * @pre. value == enumeration instance OR value == null
     */
    public void setDefaultValue(Object value) {
        // Null is accepted and clears the user default. Any other value must be identical to one
        // of the loaded values.
        if (indexOf(value) == -1 && value != null) {
            throw new InternalSoftwareException("Value doesn't match the "
                    + "enumeration type");
        }

        defValue = value;
    }

    /**
     * Compares <b>Object</b> to each value from enumeration and returns
     * corresponding position.
     * 
     * @return
     *         <ul>
     *         <li>Position (value >= 0); or
     *         <li>-1.
     *         </ul>
     */
    public int indexOf(Object value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Compares by identity, not equals, so an equal but distinct instance gives -1.
                if (values[i] == value)
                    return i;
            }
        }

        return -1;
    }

    public ObjectEnumerationType getEnumValue() {
        // Throws ClassCastException when the selection is not an ObjectEnumerationType, e.g. the
        // Integer or String items other constructors allow.
        return (ObjectEnumerationType) getSelectedItem();
    }

    // == Private Inner Classes ============================================

    private class EnumComboBoxRenderer extends DefaultListCellRenderer {
        // Constructor
        public EnumComboBoxRenderer() {
            super();
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);

            if (value == null)
                return label;

            // Enumeration values and Integers get localized text. If the lookup throws, plain
            // toString is the fallback.
            if ((value instanceof ObjectEnumerationType) || (value instanceof Integer)) {
                try {
                    label.setText(GlobalResources.getLocalString(value));
                } catch (Exception e) {
                    label.setText(value.toString());
                }
            } else { // value is Object or String!
                if (value != null) {
                    label.setText(value.toString());
                }
            }

            return label;
        }

    } // class EnumComboBoxRenderer

    /**
     * Sets different look to this combobox
     */
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }



    public void paint(Graphics graph) {
        // Support type 1 hides the combo by filling its bounds with the dialog background.
        if (supportType != 1)
            super.paint(graph);
        else {
            graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            graph.fillRect(0, 0, getSize().width, getSize().height);
        }
    }

    public void setEnabled(boolean enabled) {
        // Enabling is routed through MLSupportUtil. Use doEnable to reach JComboBox.setEnabled
        // directly.
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    /**
     * returns original setEnabled()
     */
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
        // Double buffering is turned on and off together with the enabled state.
        super.setDoubleBuffered(enabled);
    }



    public void setItems(Object[] items) {
        setModel(new DefaultComboBoxModel<Object>(items));
    }

    /**
     * Sets new items data and sort these items.
     * 
     * @param items
     *            Items data.
     */
    public void setItems(Object[] items, Comparator comparator) {
        try {
            // The caller's array is sorted in place. If sorting fails, the trace is printed and
            // the items are used in their original order.
            Arrays.sort(items, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setModel(new DefaultComboBoxModel<Object>(items));
    }

    /**
     * Sets new values (items) of the combo box.
     * 
     * @param items
     *            New values.
     */
    public void setItems(List<?> items) {
        Object[] objs = new Object[items.size()];
        items.toArray(objs);
        setItems(objs);
    }

    /**
     * Adds new values (items) to the combo box.
     * 
     * @param items
     *            New values.
     */
    public void addItems(List<?> items) {
        for (Object object : items) {
            addItem(object);
        }
    }

    public int getSupport() {
        return supportType;
    }

    /**
     * Registers this combo box as its own key and focus listener for
     * type-ahead selection.
     */
    protected void fixSelectionMgr() {
        addKeyListener(this);
        addFocusListener(this);
    }

    public boolean containsValue(Object value) {
        for (int i = 0; i < getItemCount(); i++) {
            // Uses equals on the stored item, so a null item in the model throws
            // NullPointerException.
            if (getItemAt(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    public boolean isItemExists(Object item) {

        if (item != null) {
            ComboBoxModel model = getModel();
            for (int i = 0; i < model.getSize(); i++) {
                Object obj = model.getElementAt(i);
                // Matches by equals, or by toString ignoring case, so "abc" matches an item shown
                // as "ABC".
                if (item.equals(obj) || (obj != null && item.toString().equalsIgnoreCase(obj.toString()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void main(String[] args) {
        // The second construction replaces the first box, which is never added to the frame.
        DialogComboBox box = new DialogComboBox(AIDType.class);
        box = new DialogComboBox(AIDType.class);
        box.setDefaultValueSelected();

        JFrame frame = new JFrame();
        frame.getContentPane().add(box);
        frame.setBounds(100, 100, 200, 70);
        frame.setVisible(true);
    }

    public void addToolTipRenderer() {
        setRenderer(new ToolTipComboBoxRenderer());
    } // addToolTipRenderer

    class ToolTipComboBoxRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());

                // Index -1 is the closed combo's display cell, so the tooltip is only set for
                // cells in the open list.
                if (-1 < index) {
                    Object selectedValue = list.getSelectedValue();
                    if (selectedValue != null)
                        list.setToolTipText(selectedValue.toString());
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());
            return this;
        }
    } // class ToolTipComboBoxRenderer

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // Non-character keys such as Shift or an arrow have no key char and leave the prefix as is.
        if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
            return;
        }
        autocompleteText = autocompleteText + ke.getKeyChar();
        for (int x = 0; x < this.getItemCount(); x++) {
            Object lbls = this.getItemAt(x);

            // Prefix match is case-sensitive and selects the first match in model order.
            if (lbls != null && lbls.toString().startsWith(autocompleteText)) {
                this.setSelectedIndex(x);
                return;
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {}
    
    @Override
    public void focusGained(FocusEvent e) {
        autocompleteText = "";
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
}

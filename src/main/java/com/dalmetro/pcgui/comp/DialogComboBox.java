/*
 * Drop-down list whose items are the constants of an enum class, the values
 * ObjectEnumerationType.getValues returns for a class, or a caller-supplied array or model. Every
 * constructor makes it non-editable, installs the localizing renderer and adds a key-selection
 * manager that turns Enter into an Enter press on the root pane. The values array is filled by
 * setEnumClass or the array constructor, and indexOf and setDefaultValue search it, while setItems
 * swaps only the Swing model. Enabling and painting follow the supportType level: setEnabled hands
 * off to MLSupportUtil, doEnable changes the real Swing state, and level 1 paints a plain
 * background instead of the box.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.mlenum.DS3Type;
import com.dalmetro.mlenum.NodeConfig;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Represents a drop-down list for enumeration types, creates items that represent Enumerations constants. Usually used
 * with classes that implement ObjectEnumerationType interface.
 */
@SuppressWarnings ({"rawtypes", "unchecked"})
public class DialogComboBox extends JComboBox implements MLSupportable {
    // Set only by setEnumClass; getEnumClass and setDefaultValueSelected need it to be non-null.
    private Class enumClass;
    // Explicit default from setDefaultValue; while it is null, setDefaultValueSelected asks the
    // enum class for its default instead.
    private Object defValue;
    // Search list for indexOf; it stays null with the model constructor, so indexOf then returns
    // -1 for every value.
    private Object[] values;
    // The default key selection manager, kept so that keys other than Enter keep their usual item
    // selection.
    KeySelectionManager oldKSM;

    // Starts from the empty-model constructor, then fills the items from the class.
    public DialogComboBox(Class enumType) {
        this();
        setEnumClass(enumType);
    }

    public DialogComboBox(ComboBoxModel model) {
        super(model);
        fixSelectionMgr();
        this.setEditable(false);
        putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        setRenderer(new EnumComboBoxRenderer());
    }

    public DialogComboBox(Object[] values) {
        super(values);
        this.values = values;
        fixSelectionMgr();
        this.setEditable(false);
        putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        setRenderer(new EnumComboBoxRenderer());
    }

    public DialogComboBox() {
        super();
        this.setEditable(false);
        fixSelectionMgr();
        putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));

        setRenderer(new EnumComboBoxRenderer());
    }

    /**
     * set the enum class
     */
    public void setEnumClass(Class c) {
        // Items are appended with addItem, so a second call leaves both sets in the list, while
        // values keeps only the last set.
        enumClass = c;
        
        // Java enums supply their constants directly; any other class goes through
        // ObjectEnumerationType.getValues.
        if (enumClass.isEnum() == true) {
        	values = (enumClass).getEnumConstants();
        }
        else {
        	values = ObjectEnumerationType.getValues(c);
        }

        for (int i = 0; i < values.length; i++) {
            this.addItem(values[i]);
        }
    }

    /**
     * @return the enum class
     */
    public Class getEnumClass() {
        if (enumClass == null)
            throw new InternalSoftwareException("EnumerationJComboBox is not initialized");

        return enumClass;
    }

    /**
     * @return a name of the enum class
     */
    public String getEnumClassName() {
        String name = enumClass.getName();

        return name.substring(name.lastIndexOf('.'));
    }

    /**
     * Select the default value from the list. A method getDefaultValue() ( Including parenthesis, must be static)
     * should be implemented in the enumeration class.
     */
    public void setDefaultValueSelected() {
        try {
            // Uses defValue when one was set; otherwise it calls the class's static no-argument
            // getDefaultValue reflectively, with a null receiver as static methods allow. A
            // missing method becomes a not-found error and any other failure becomes a
            // failed-to-invoke error.
            setSelectedItem(defValue == null ? getEnumClass().getMethod("getDefaultValue").invoke(null) : defValue);
        } catch (NoSuchMethodException e) {
            throw new InternalSoftwareException("Method getDefaultValue() not found in " + enumClass.getName());
        } catch (Exception e) {
            throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + enumClass.getName());
        }
    }

    /**
     * set the default value
     */
    public void setDefaultValue(Object value) {
        // Null is accepted and clears the explicit default; a non-null value must be in values, so
        // a constant of another enum gets -1 from indexOf and throws.
        if (indexOf(value) == -1 && value != null) {
            throw new InternalSoftwareException("Value doesn't match the enumeration type");
        }
        defValue = value;
    }

    /**
     * @return the index for value or -1 if object not found
     */
    public int indexOf(Object value) {
        if (values != null)
            for (int i = 0; i < values.length; i++) {

                // Compares with equals, so a null argument never matches and the method returns
                // -1.
                if (values[i].equals(value)) {
                    return i;
                }
            }

        return -1;

    }

    /**
     * @return an ObjectEnumerationType class representing the selected value of the combo box
     */
    public ObjectEnumerationType getEnumValue() {
        // Returns null when nothing is selected; throws ClassCastException when the selected item
        // is not an ObjectEnumerationType, for example after setItems with strings.
        return (ObjectEnumerationType)getSelectedItem();
    }

    // Copies the list into an array of the same size and replaces the model with it.
    public void setItems(List<?> items) {
    	
    	Object[] objs = new Object[items.size()];
    	items.toArray(objs);
    	
    	setItems(objs);
    }
    
    // sets the items to the combo.
    public void setItems(Object[] items) {

    	// Replaces the whole model and drops the old items; values is not updated, so indexOf and
    	// setDefaultValue still check the earlier set.
    	setModel (new DefaultComboBoxModel<Object>(items));
    }

    public void addItems(List<?> items) {
    	// Appends to the current model without touching values.
    	for (Object object : items) {
			addItem(object);
		}
    }

    // Shows localized text for ObjectEnumerationType and Integer values and toString text for
    // other non-null values; for null, the text set by DefaultListCellRenderer stays.
    private class EnumComboBoxRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {

            JLabel label = (JLabel)super.getListCellRendererComponent(
                    list,
                    value,
                    index,
                    isSelected,
                    cellHasFocus);
            if (value != null && (value instanceof ObjectEnumerationType || value instanceof Integer))
                try {
                    // If the lookup throws, the raw toString text is shown and the stack trace is
                    // printed, so a missing resource does not stop rendering.
                    label.setText(GlobalResources.getLocalString(value));
                } catch (Exception e) {
                    label.setText(value.toString());
                    e.printStackTrace();
                }
            else if (value != null) {
                label.setText(value.toString());
            }
            return label;
        }
    }

    // Support level: 3 until setSupport changes it, and 1 makes paint draw only the dialog
    // background.
    private int supportType = 3;

    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        // At level 1 the combo box itself is not drawn; its area is filled with the dialog
        // background colour, which hides it.
        if (supportType != 1)
            super.paint(g);
        else {
            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
    }

    public void setEnabled(boolean enabled) {
        // Does not call super; MLSupportUtil receives the support level together with the
        // requested state.
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    public void doEnable(boolean enabled) {
        // The direct path to Swing's enabled state, needed because setEnabled is overridden;
        // double buffering follows the same flag.
        super.setEnabled(enabled);
        super.setDoubleBuffered(enabled);
    }

    public int getSupport() {
        return supportType;
    }

    protected void fixSelectionMgr() {
        // Captured before the replacement is installed so that the anonymous manager can delegate
        // to it.
        oldKSM = createDefaultKeySelectionManager();
        setKeySelectionManager(new KeySelectionManager() {
            public int selectionForKey(char key, ComboBoxModel model) {
                // Enter and return do not select items. A synthetic KEY_PRESSED VK_ENTER event
                // goes to the root pane when the box is inside one, and -1 leaves the selection
                // unchanged.
                if (key == '\n' || key == '\r') {
                    JRootPane root = SwingUtilities.getRootPane(DialogComboBox.this);
                    if (root != null)
                        root.dispatchEvent(new KeyEvent(
                                DialogComboBox.this,
                                KeyEvent.KEY_PRESSED,
                                0,
                                0,
                                KeyEvent.VK_ENTER,
                                '\n'));

                    return -1;
                }

                return oldKSM.selectionForKey(key, model);
            }
        });
    }

    public static void main(String[] args) {
        // Demo: the first box is replaced at once; the second selects NodeConfig's default and is
        // shown in a frame.
        DialogComboBox box = new DialogComboBox(DS3Type.class);

        box = new DialogComboBox(NodeConfig.class);
        box.setDefaultValueSelected();
        JFrame f = new JFrame();

        f.getContentPane().add(box);
        f.setBounds(100, 100, 200, 70);
        f.setVisible(true);
    }
}

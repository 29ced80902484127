package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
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
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**This component is based on JComboBox.
 */
public class DialogComboBox extends JComboBox implements MLSupportable {

  private Class<?> enumClass;
  private Object defValue;
  private Object[] values;

  private JComboBox.KeySelectionManager oldKSM;

  private int supportType = 3;

  public DialogComboBox(Class<?> enumsType) {
    this();
    setEnumClass( enumsType);
  }

  public DialogComboBox(Class<?> enumType, boolean sorted) {
      this();
      setEnumClass(enumType, sorted);
  }

  public DialogComboBox(ComboBoxModel model) {
      super(model);
      // The key selection manager is replaced before any key input arrives, so Enter reaches the
      // root pane and not item selection.
      fixSelectionMgr();
      setEditable(false);
      this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
      this.setRenderer(new EnumComboBoxRenderer());
  }

  public DialogComboBox(Object[] values) {
    super(values);
    this.values = values;
    fixSelectionMgr();
    setEditable(false);
    this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
    this.setRenderer(new EnumComboBoxRenderer());
  }

  public DialogComboBox() {
    setEditable(false);
    fixSelectionMgr();

    this.putClientProperty("background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
    this.setRenderer(new EnumComboBoxRenderer());
  }

  public void setEnumClass(Class<?> enumClass) {
    this.enumClass = enumClass;
    // Java enums give their constants in declaration order; other classes are asked for their
    // values through ObjectEnumerationType.
    if (enumClass.isEnum())
      values = enumClass.getEnumConstants();
    else
      values = ObjectEnumerationType.getValues(enumClass);
    setItems(values);
  }

  /**
   * The sorted flag is ignored here; the items are kept in the order the values are returned.
   */
  public void setEnumClass(Class<?> enumClass, boolean sorted) {
    this.enumClass = enumClass;
    if (enumClass.isEnum())
      values = enumClass.getEnumConstants();
    else
      values = ObjectEnumerationType.getValues(enumClass);
    setItems(values);
  }

  public Class getEnumClass() {
    // Throws when no enumeration class has been set, for example after the model or array
    // constructors.
    if (enumClass == null) throw new InternalSoftwareException("EnumerationJComboBox is not initialized");
    return enumClass;
  }

  public String getEnumClassName() {
    String name = enumClass.getName();
    // The result keeps the leading dot, so "a.b.Foo" gives ".Foo"; a name without a dot is
    // returned whole, since lastIndexOf gives -1.
    return name.substring( name.lastIndexOf('.') );
  }

  /** If a saved default value exists, select it, else select the default from the Enumeration subclass */
  public void setDefaultValueSelected() {
      try {
          // The saved default wins; otherwise a static no-argument getDefaultValue() is invoked on
          // the enumeration class.
          setSelectedItem(defValue == null ? getEnumClass().getMethod("getDefaultValue").invoke(null) : defValue);
      }
      catch (NoSuchMethodException nsme) {
          throw new InternalSoftwareException("Method getDefaultValue() not found in " + enumClass.getName());
      }
      catch (Exception e) {
          throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + enumClass.getName());
      }
  }

  /** Sets the value selected by default; it must be one of the enumeration values or null */
  public void setDefaultValue(Object value){
      // Null is allowed and clears the saved default, so setDefaultValueSelected falls back to the
      // class default.
      if(indexOf(value) == -1 && value != null){
          throw new InternalSoftwareException("Value doesn't match the enumeration type");
      }
      defValue = value;
  }

  /**
   * The match uses identity (==) and not equals(), so a value only matches the same enumeration
   * instance.
   */
  public int indexOf(Object value) {
    if (values != null)
      for (int i = 0; i < values.length; i++)
        if (values[i] == value)
          return i;
    return -1;
  }

  public ObjectEnumerationType getEnumValue() {
    return (ObjectEnumerationType)getSelectedItem();   // ( and possibly an Exception )
  }

  private class EnumComboBoxRenderer
    extends DefaultListCellRenderer {

    public EnumComboBoxRenderer() {
      super();
    }

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      JLabel label = (JLabel) super.
          getListCellRendererComponent(list,
                                       value, index, isSelected, cellHasFocus);
      // Because && binds tighter than ||, any Integer (and any non-null ObjectEnumerationType) is
      // looked up as a localized string.
      if (value != null && value instanceof ObjectEnumerationType || value instanceof Integer) {
          try{
            label.setText(GlobalResources.getLocalString(value));
          }catch(Exception exp){label.setText(value.toString());exp.printStackTrace();}
      }else if(value != null){
        label.setText(value.toString());
      }
      return label;
    }
  }
  
    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this,type);
    }

     /**
      * Support type 1 fills the whole area with the dialog background so the combo looks absent.
      */
     public void paint(Graphics graph) {
        if(supportType != 1)
            super.paint(graph);
        else{
            graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            graph.fillRect(0,0,getSize().width, getSize().height);
        }
    }
    
    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }
    
    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
        // Double buffering follows the enabled state.
        super.setDoubleBuffered(enabled);
    }

    public void setItems(Object[] items) {
        this.setModel(new DefaultComboBoxModel(items));
    }

    /**
     * Sorts the received objects and puts them to ComboBox
     * Based on the given <code>Comparator</code>, so if none is
     * given use this with default <code>Comparator</code>
     * @param items the items to set.
     * @param comparator the <code>Comparator</code> to sort by. If
     * null, default <code>Comparator</code> will be used.
     */
    public void setItems(Object[] items, Comparator comparator) {
        try{
            // If sorting fails, for example on incomparable items, the exception is only printed
            // and the items stay in their current order.
            Arrays.sort(items, comparator);
        }catch(Exception exp){
            exp.printStackTrace();
        }
        this.setModel(new DefaultComboBoxModel(items));
    }
    
    public void setItems(List items) {
        Object[] objs = new Object[items.size()];
        items.toArray(objs);
        setItems(objs);
    }
    
    public int getSupport(){
        return supportType;
    }
    
    /**
     * Forwards Enter to the root pane instead of using it for
     * item selection; other keys select items as usual.
     */
    protected void fixSelectionMgr(){
        oldKSM = createDefaultKeySelectionManager();
        
        setKeySelectionManager(new JComboBox.KeySelectionManager(){
            public int selectionForKey(char key, ComboBoxModel model){
                // Enter is re-dispatched to the root pane as a KEY_PRESSED VK_ENTER event so the
                // dialog's default action runs; returning -1 leaves the selection unchanged.
                if(key == '\n' || key == '\r'){
                    //if enter is pressed - send to the dialog root pane
                    JRootPane rootPane = SwingUtilities.getRootPane(DialogComboBox.this);
                    if(rootPane != null){
                        rootPane.dispatchEvent(new KeyEvent(DialogComboBox.this,KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
                    }
                    return -1;
                }else{
                    return oldKSM.selectionForKey(key,model);
                }
            }
        });
    }
    
    /**
     * Indicates if the given value is contained in the
     * <code>DialogComboBox</code> as item.
     * @param value the value to search for.
     * @return true if contained else false.
     */
    public boolean containsValue(Object value){
        for(int ind = 0; ind < getItemCount(); ind++){
            // This throws if an item is null; the comparison is done from the item's side.
            if(getItemAt(ind).equals(value)){
                return true;
            }
        }
        return false;
    }    
    
	/**
	 * checks if the item exists in the combo box
	 * @param item to check
	 * @return true if the item is exists otherwise false
	 */
	public boolean isItemExists(Object item){
		if (item==null)
			return false;
		ComboBoxModel model = this.getModel();
		for (int i=0; i<model.getSize(); i++){
			Object o=model.getElementAt(i);
			if (item.equals(o))
				return true;
			// supporting int also
			if (o!=null && item.toString().equalsIgnoreCase(o.toString()))
				return true;
		}
		return false;

	}
    
    public static void main(String[] args) {
	DialogComboBox combo = new DialogComboBox(DS3Type.class);
	combo = new DialogComboBox(NodeConfig.class);
	combo.setDefaultValueSelected();
	JFrame frame = new JFrame();
	frame.getContentPane().add(combo);
	frame.setBounds(100, 100, 200, 70);
	frame.setVisible(true);
 }

}

package com.taldaTia.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EnumerationButtonGroup extends ButtonGroup {

/**
 * The enumeration type used by this button group
 */
private Class enumClass;

/**
 * Constructor with the enumeration class argument
 * @param the enum class this button group operates on
 */
public EnumerationButtonGroup(Class enumClass) {
  super();

  this.enumClass = enumClass;
}

/**
 * The parameterless Constructor
 */
public EnumerationButtonGroup() {
  super();
}

/**
 * @param the button to be added to this group
 */
public void add(AbstractButton b) {
  // Only EnumerationRadioButton is accepted, since the group reads the enum value from each
  // button.
  if (!(b instanceof EnumerationRadioButton)) {
    throw new InternalSoftwareException("Not an EnumerationRadioButton");
  }

  EnumerationRadioButton button = (EnumerationRadioButton)b;
  ObjectEnumerationType value = button.getEnumValue();

  // A button with a null value is always allowed; otherwise its value's class must equal enumClass
  // exactly, so a subclass is rejected.
  if (value!=null) {
    Class valueClass = value.getClass();
    if (enumClass != valueClass) {
      throw new InternalSoftwareException("Incompatible enumeration type");
    }
  }

  // really add the button to the group
  super.add(b);
}

/**
 * Sets the default value selected
 */
public void setDefaultValueSelected() {
  try {
    // getDefaultValue is called as a static method of enumClass; this fails when the group was
    // built with the parameterless constructor, leaving enumClass null.
    Object value = enumClass.getMethod("getDefaultValue").invoke(null);
    EnumerationRadioButton b = null;

    for(Enumeration enumurator = super.getElements(); enumurator.hasMoreElements(); ) {
      b = (EnumerationRadioButton)enumurator.nextElement();
      // Values are compared by identity, so the buttons must hold the same enumeration instances
      // that getDefaultValue returns.
      if (b.getEnumValue() == value) {
        b.setSelected(true);
        break;
      }
    }

    // select the matching button, or the last one if none matched
    if (b != null) {
      b.setSelected(true);
    }
  }
  catch (NoSuchMethodException e) {
    throw new InternalSoftwareException("Method getDefaultValue() not found in "+enumClass.getName());
  }
  catch (Exception e) {
    throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in "+enumClass.getName());
  }
}

/**
 * Sets the button representing the specified value selected
 * @param value the value of the button to select
 */
public void setSelected(ObjectEnumerationType value) {
  if (value != null && value.getClass() != enumClass) {
    throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: " + value.getClass());
  }

  // A null value selects the default; a value without a matching button leaves the current
  // selection unchanged.
  if (value != null) {
    EnumerationRadioButton b = null;
    for(Enumeration enumurator = super.getElements(); enumurator.hasMoreElements(); ) {
      b = (EnumerationRadioButton)enumurator.nextElement();
      if (b.getEnumValue() == value) {
        b.setSelected(true);
        break;
      }
    }
  } else {
    setDefaultValueSelected();
  }
}

/**
 * @return the selected button enumerator value
 */
public ObjectEnumerationType getSelectedValue() {
  // Returns the value of the first selected button, or null when none is selected.
  for(Enumeration enumurator = super.getElements(); enumurator.hasMoreElements(); ) {
    EnumerationRadioButton b = (EnumerationRadioButton)enumurator.nextElement();
    if (b.isSelected()) {
      return b.getEnumValue();
    }
  }

  return null;
}

/** FOR TEST ONLY */
public static void main(String args[]) {
  JFrame frame = new JFrame();

  final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
  EnumerationRadioButton b1 = new EnumerationRadioButton(BootPhase.COLD);
  EnumerationRadioButton b2 = new EnumerationRadioButton(BootPhase.FACTORY);
  EnumerationRadioButton b3 = new EnumerationRadioButton(BootPhase.UPGRADE);

  group.add(b1);
  group.add(b2);
  group.add(b3);

  group.setDefaultValueSelected();

  JButton check = new JButton(new AbstractAction("Check") {
    public void actionPerformed(ActionEvent evt) {
      System.out.println(group.getSelectedValue());
    }
  });

  JPanel panel = new JPanel();
  panel.add(b1);
  panel.add(b2);
  panel.add(b3);

  frame.getContentPane().add(panel);
  frame.getContentPane().add(check, BorderLayout.SOUTH);
  frame.setLocation(200, 200);
  frame.pack();
  frame.setVisible(true);
}

}

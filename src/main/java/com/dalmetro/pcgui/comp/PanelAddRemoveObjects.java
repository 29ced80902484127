/*
 * A form row for building a list of items: the user picks an item in a combo box and adds it to,
 * or removes it from, a comma-separated list shown in a read-only text field. Changing the combo
 * selection enables Add or Remove depending on whether the selected item is already listed, and
 * each add or remove sets the buttons the same way. Callers supply the label texts, the combo
 * items and any starting list, then read the result with '&' in place of commas.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class PanelAddRemoveObjects extends JPanel 
{
   /**
    * COMMA separates entries in the text field, both when appending and when splitting the list
    * back into tokens.
    */
   private final String COMMA = ",";
   private final String EMPTY = "";
  
   private final DynamicButton buttonAddObj = new DynamicButton();
   private final DynamicButton buttonRemoveObj = new DynamicButton();
   private final DialogPlainLabel labelObj = new DialogPlainLabel();
   private final DialogComboBox comboboxObj = new DialogComboBox();
   private final DialogPlainLabel labelMemberObj = new DialogPlainLabel();
   private final DialogTextField textFieldObjMembers = new DialogTextField();
  
   public PanelAddRemoveObjects() 
   {
    try 
    {
    	jbInit();
    }
    catch (Exception ex) 
    {
    }
   }

   private void jbInit() 
   {
    this.setLayout(new GridBagLayout());
    this.setOpaque(false);
    buttonAddObj.setText(GlobalResources.getLocalString("Button.Add"));
	buttonRemoveObj.setText(GlobalResources.getLocalString("Button.Remove"));
	
	Insets insetsLabels = new Insets(  0, 5, 0, 0 );
    Insets insetsValues = new Insets(  2, 5, 0, 0);  
    // A single constraints object is reused and changed before each add, so every field set for
    // one widget carries over to the next until it is reset; the order of these assignments
    // matters.
    GridBagConstraints gridbag = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels, 0 ,0);
	
    this.add(labelMemberObj, gridbag);    
    gridbag.gridx ++;
    gridbag.insets = new Insets(5, 5, 0, 10);
    gridbag.fill = GridBagConstraints.BOTH;
    // The member list spans four columns with weightx 1.0, so on the first row it takes all extra
    // width, above the buttons, the label and the combo.
    gridbag.gridwidth = 4;
    gridbag.weightx = 1.0;
    gridbag.anchor = GridBagConstraints.CENTER;
    this.add(textFieldObjMembers, gridbag); 
    
    gridbag.gridx = 0;
	gridbag.gridy++;
    gridbag.insets = insetsValues;
	gridbag.fill = GridBagConstraints.NONE;
    gridbag.gridwidth = 1 ;
	gridbag.weightx = 0.0;
	// The second row holds Add at column 0 and Remove at column 1, the combo label at column 2,
	// and the combo at column 3 spanning two columns with horizontal fill.
	this.add(buttonAddObj, gridbag);    
	gridbag.gridx ++;
	gridbag.gridwidth = 1;
	this.add(buttonRemoveObj, gridbag);
	
	gridbag.gridx ++;
	gridbag.insets = insetsLabels;
	gridbag.fill = GridBagConstraints.NONE;
	this.add(labelObj, gridbag);    
	gridbag.gridx ++;
	gridbag.insets = new Insets(2, 5, 0, 10);
	gridbag.fill = GridBagConstraints.HORIZONTAL;
	gridbag.gridwidth =2; 
	this.add(comboboxObj, gridbag);
    
	// Any selection change re-evaluates the buttons; the boolean returned by isPortPresent is not
	// used here.
	comboboxObj.addItemListener(new ItemListener() 
	{ 
		public void itemStateChanged(ItemEvent e) 
		{
			isPortPresent();
		}
	 });
    
    buttonAddObj.addActionListener(new ActionListener() 
    { 
        public void actionPerformed(ActionEvent evt) 
        {
        	addToList();
        }
     });
    
    buttonRemoveObj.addActionListener(new ActionListener() 
    { 
        public void actionPerformed(ActionEvent evt) 
        {
        	removeFromList();
        }
     });
    
    // The user cannot edit the list directly; it changes only through the buttons or
    // setTextMembersObj.
    textFieldObjMembers.setEnabled(false);
  }

  /**
   * Appends the selected item, adding a comma only when the list already has text, so "A" plus "B"
   * gives "A,B". There is no duplicate check, and a selected item must exist or toString fails.
   */
  protected void addToList()
  {
	String list = textFieldObjMembers.getText();
	if (list.equalsIgnoreCase(EMPTY))
	{
		textFieldObjMembers.setText(comboboxObj.getSelectedItem().toString());
	}
	else
	{	
	textFieldObjMembers.setText(list+COMMA+comboboxObj.getSelectedItem().toString());
	}
	 // The item just added is now listed, so the buttons take the state isPortPresent would give
	 // for it.
	 buttonAddObj.setEnabled(false);
	 buttonRemoveObj.setEnabled(true);
	 textFieldObjMembers.setToolTipText(textFieldObjMembers.getText());	 
  }
  
  /**
   * Every token equal to the selected item is dropped, so "A,B,A,C" with "A" selected becomes
   * "B,C"; listAfterRemove only records whether a token has been written yet, so commas go between
   * kept tokens only.
   */
  protected void removeFromList()
  {
	String list = textFieldObjMembers.getText();
	String listAfterRemove = EMPTY;
	StringBuilder strBuild = new StringBuilder();
	if(!list.equals(EMPTY))
	{
        String[] listSplit = list.split(COMMA);
    	for (String strToken : listSplit) 
        {
    		if(!strToken.equals(comboboxObj.getSelectedItem().toString()))
    		{
    			if(listAfterRemove.equalsIgnoreCase(EMPTY))
    			{
    				listAfterRemove = strToken;
    				strBuild.append(strToken);
    			}
    			else
    			{
    				strBuild.append(COMMA);
    				strBuild.append(strToken);
    			}
            }
        }
	}
	textFieldObjMembers.setText(strBuild.toString());
	buttonAddObj.setEnabled(true);
	buttonRemoveObj.setEnabled(false);
	textFieldObjMembers.setToolTipText(textFieldObjMembers.getText());	 
  }  
  
  /**
   * Tokens are checked in order: a match enables Remove, disables Add and returns true at once,
   * and each non-match sets the opposite state. With no match, Add ends enabled and Remove
   * disabled; for an empty list only Remove is disabled and Add keeps its state.
   */
  private boolean isPortPresent()
  {
  	String list = textFieldObjMembers.getText();
  	String strToken = null;
  	StringTokenizer str;
  	if(!list.isEmpty())
  	{
          str = new StringTokenizer(list, COMMA);
          while (str.hasMoreTokens()) 
          {
          	strToken = str.nextToken();
              if(strToken.equals(comboboxObj.getSelectedItem().toString()))
              {
                  buttonAddObj.setEnabled(false);
                  buttonRemoveObj.setEnabled(true);
                  return true;
              }
              else
              {
                  buttonAddObj.setEnabled(true);
                  buttonRemoveObj.setEnabled(false);
              }
          }
  	}
  	else
  	{
          buttonRemoveObj.setEnabled(false);
  	}
  	return false;
  }
  
  /**
   * For example, "p1,p2" is returned as "p1&p2".
   */
  public String getSelectedObjects()
  {
	  String obj = textFieldObjMembers.getText();
	  obj = obj.replace(COMMA, "&");
	  return obj;
  }
  
  public void setTextButtonAdd(String text)
  {
	  buttonAddObj.setText(text);
  }
  
  public void setEnableButtonAdd(boolean enabled)
  {	  
	  buttonAddObj.setEnabled(enabled);
  }
  
  public void setTextButtonRemove(String text)
  {
	  buttonRemoveObj.setText(text);
  }
  
  public void setEnableButtonRemove(boolean enabled)
  {	  
	  buttonRemoveObj.setEnabled(enabled);
  }
  
  public void setTextLabelObj(String text)
  {
	 labelObj.setText(text);
  }
  
  public void setTextLabelMembersObj(String text)
  {
	 labelMemberObj.setText(text);
  }
  
  public void setEnableComboBox(boolean enabled)
  {
	 comboboxObj.setEnabled(enabled);
  }
  
  /**
   * This covers every direct child, including the member field, which is therefore enabled again
   * when enabled is true.
   */
  public void setEnableAllComponents(boolean enabled)
  {
	 Component[] subComponents = this.getComponents();
     for (Component subComp : subComponents) 
     {
    	 subComp.setEnabled(enabled);
     }
  }
  
  public void setTextMembersObj(String text)
  {
	 textFieldObjMembers.setText(text);
	 textFieldObjMembers.setToolTipText(text);
  }
  
  public void setItemsToCombobox(List<?> items)
  {
	 comboboxObj.setItems(items);
	 // An empty list disables the combo, but a non-empty one does not re-enable it.
	 if (items.size()==0)
	 {
		comboboxObj.setEnabled(false);
	 }
  }
  
  public void setSelectedItemObj(Object anObject)
  {
	  comboboxObj.setSelectedItem(anObject);
  }
  
  private boolean isObjectExists()
  {
	String list = textFieldObjMembers.getText();
	if(!list.equals(EMPTY))
	{
		String[] listSplit = list.split(COMMA);
        for (String strToken : listSplit) 
        {
              if(!strToken.equals(comboboxObj.getSelectedItem().toString()))
              {
            	  if(comboboxObj.getSelectedItem() != null)
                  {
            		   if(strToken.equals(comboboxObj.getSelectedItem().toString()))
                       {
                           buttonAddObj.setEnabled(false);
                           buttonRemoveObj.setEnabled(true);
                           return true;
                       } 
                       else
                       {
                    	   buttonAddObj.setEnabled(true);
                    	   buttonRemoveObj.setEnabled(false);
                       }
                  } 
              }
        }
	}
	else
	{
		buttonRemoveObj.setEnabled(false);
	}
    return false;
  }
}

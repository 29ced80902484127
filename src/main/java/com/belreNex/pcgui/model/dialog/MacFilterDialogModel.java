package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.MacFilter;
import com.belreNex.metalight.MacFilterSet;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MacFilteringView;

/**
 * The MacFilterDialogModel is the model of the configuration dialog of a MacFilter. This dialog is
 * used both for add and edit operations. The field that can be seen in this dialog are: 
 *  	- MAC Address
 *  	- Mask
 * 
 */
public class MacFilterDialogModel extends DialogModel
{
  private MacFilter macFilter;
  private String macAddress;
  private String mask;
  private boolean isEdit = false;

  @Override
  public void initFromView(ConfigView view) 
  {
    super.initFromView(view);
    
    // The exact class is compared, so a subclass of MacFilteringView leaves macFilter null and the
    // getters return null.
    if(view.getClass().equals(MacFilteringView.class))
    {
      this.macFilter = ((MacFilteringView)view).getSelectedMacFilter();
    }
  }
  
  /**
   * perform Edit using the input of the dialog.
   */
  @Override
  public boolean performEdit() throws TL1ErrorException
  {
    MacFilterSet macFilterSet = ne.getMacFilterSet();
    macFilterSet.updateMacFilter(macAddress, mask, isEdit);
    return true;
  }
  
  /**
   * Returns the selected filter's address for prefilling; null when adding.
   */
  public final String getMacAddress()
  {
    return (this.macFilter != null) ? this.macFilter.getMacAddress():null;
  }
  
  public final void setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
  }
  
  public final String getMask()
  {
    return (this.macFilter != null) ? this.macFilter.getMask():null;
  }  
  
  /**
   * Twelve hex digits of F, a mask that matches every bit of the address.
   */
  public final String getDefaultMask(){
      return "FFFFFFFFFFFF";
  }
  public final void setMask(String mask)
  {
    this.mask = mask;
  }
  
  @Override
  public void setIsEdit(boolean isEdit) 
  {
    this.isEdit = isEdit;
  }
}

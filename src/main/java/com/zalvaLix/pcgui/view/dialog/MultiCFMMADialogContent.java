/*
 * Builds the panel for adding or editing a CFM maintenance association (MA) across several network
 * elements (NEs), with the mode chosen by the first constructor argument. The MA name is a number
 * typed into an integer field, and the CCM interval comes from a combo box. NEs move between an
 * available list on the left and a participating list on the right. getFromModel fills the lists
 * from the model, and in add mode hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * repeat the same checks. performEdit then sends the model to each participating NE and, when
 * editing, deletes the MA from NEs left in the available list.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiNeDialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Multi CFM MA edit dialog.
 */
public class MultiCFMMADialogContent extends MultiNeDialogContent
{
   /**
    * Upper bound for the MA name, with 1 as the lower bound; both bounds are also passed as the
    * two arguments of the range error messages.
    */
   private static final int MAX_VLAN = 4094;
   private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
   private final DialogTextField textFieldMAName = new DialogTextField();
   /**
    * Set once in the constructor and read by every mode-dependent branch; a null, empty or
    * unrecognised argument leaves it false, which means edit mode.
    */
   private boolean isAdd = false;


   public MultiCFMMADialogContent(ControlDialog newControlDialog,String[] arg)
   {
      super(newControlDialog);
      if (arg !=null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
         isAdd = false;
      else
      if (arg !=null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD"))
         isAdd = true;
      // Layout failures are printed and swallowed, so the dialog can still be shown partly built.
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Puts the name label, the name field and the range label in columns 0 to 2 of the general
    * panel, and the interval label and combo in the bottom panel. Both NE lists get a minimum and
    * preferred size of 110 by 180.
    */
   private void jbInit() throws Exception
   {
      super.setPreferredSize(new Dimension(300,280));
      // init labels
      final DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
      final DialogPlainLabel labelMAName = new DialogPlainLabel();
      final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
      final DialogPlainLabel labelMAVlans = new DialogPlainLabel();
      // set sizes of the lists
      getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
      getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));
      getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
      getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));
      labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.CCMInterval"));
      labelMAName.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAName"));
      labelMAVlans.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.VLANs"));
      labelMANameRange.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MANameRange"));
      textFieldMAName.setColumns(4);
      // Text entry is handled by IntegerDocument with argument 4; the numeric range 1 to MAX_VLAN
      // is checked later, in add mode only.
      textFieldMAName.setDocument( new IntegerDocument(4));
      // button init
      getListsPanel().addButtonLeftActionPerformed(true);
      getListsPanel().addButtonRightActionPerformed(true);
      // set labels
      getListsPanel().setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
      getListsPanel().setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.AvailableNEs"));
      getListsPanel().addButtonLeftActionPerformed(true);
      getListsPanel().addButtonRightActionPerformed(true);
      // set components on panels
      super.setComponenetsOnGeneralPanel(labelMAName,0,0,1,0);
      super.setComponenetsOnGeneralPanel(textFieldMAName,1,0,1,2);
      super.setComponenetsOnGeneralPanel(labelMANameRange,2,0,1,0);
      super.setComponenetsOnBottomPanel(labelCCMInterval,0,0,1,0);
      super.setComponenetsOnBottomPanel(comboBoxCCMInterval,1,0,1,0);
      // add values to combos
      comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
      comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
      comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
      comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
      comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
   }

   /**
    * Get the data from the model
    */
   public void getFromModel()
   {
      // The superclass model field is cast here, so a model of any other class throws
      // ClassCastException.
      MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel)model;
      if (!isAdd)
         initEditData(thisModel);
      else
         initData(thisModel);
   }

   /**
    * Shows the stored name and interval and disables both, so only membership can change while
    * editing. The left list gets every NE of the domain, then each NE already in the MA is added
    * on the right and removed on the left. Example: domain NEs A, B and C with B in the MA give A
    * and C on the left and B on the right. Any exception, such as a null name, is printed and
    * leaves the lists partly filled.
    */
   private void initEditData(MultiCFMMaConfigDialogModel model)
   {
      try
      {
         // The model's interval is converted through its string form, so that text must be a name
         // CCMInterval.valueOf accepts; otherwise the exception skips the rest of the method.
         comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
         textFieldMAName.setText(model.getCfmMAName().toString());
         textFieldMAName.setEnabled(false);
         comboBoxCCMInterval.setEnabled(false);
         // refresh the lists
         getListsPanel().getRightListModel().removeAllElements();
         getListsPanel().getLeftListModel().removeAllElements();
         String[] particepateNes = model.getCfmDomainParticepateNes();
         String[] particepateNesInMA = model.getCFMMAParticepateNEs();
         if (particepateNes!=null)
            for (int i=0;i<particepateNes.length;i++)
               getListsPanel().getLeftListModel().addElement(particepateNes[i]);

         if (particepateNesInMA!=null)
            for (int i=0;i<particepateNesInMA.length;i++)
            {
               getListsPanel().getRightListModel().addElement(particepateNesInMA[i]);
               getListsPanel().getLeftListModel().removeElement(particepateNesInMA[i]);
            }

         getListsPanel().setLeftModelInList(true);
         getListsPanel().setRightModelInList(true);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Add mode: every NE of the domain starts on the left. A null model returns without changes,
    * while a null NE array raises an exception that is caught and printed, leaving the left list
    * empty.
    */
   private void initData(MultiCFMMaConfigDialogModel model)
   {
      if (model==null) return;
      try
      {
         String[] particepateNes = model.getCfmDomainParticepateNes();
         getListsPanel().getLeftListModel().removeAllElements();
         for (int i=0;i<particepateNes.length;i++)
         {
            getListsPanel().getLeftListModel().addElement(particepateNes[i]);
            // Each domain NE is also removed from the right list, so it is listed only on the
            // left.
            getListsPanel().getRightListModel().removeElement(particepateNes[i]);
         }
         getListsPanel().setLeftModelInList(true);
         getListsPanel().setRightModelInList(true);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Get the class of the model associated to this dialog. <i>(Abstract
    * method)</i>
    *
    * @return the corresponding model class
    */
   public Class<? extends DialogModel> getModelClass() {
      return MultiCFMMaConfigDialogModel.class;
   }

   /**
    * Check if a warning is needed
    *
    * @return <b>true</b> if a warning is needed, <b>false</b> otherwise
    */
   public boolean needWarning()
   {
      // warn when editing and all NEs were removed from the MA
      if (!isAdd && getListsPanel().getRightListElements().length == 0)
         return true;
      return false;
   }

   /**
    * Get the warning message
    *
    * @return the warning message
    */
   public String getWarningMessage()
   {
      // warn when editing and all NEs were removed from the MA
      if (!isAdd && getListsPanel().getRightListElements().length == 0)
         return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
      // In add mode, or while at least one NE remains participating, the superclass supplies the
      // message.
      return super.getWarningMessage();
   }

   /**
    * Get the message to display in the options confirmation message box
    *
    * @return option message
    */
   public String getOptionMessage() {
      return null;
   }

   public void performOptionalEdit()
   { }

   /**
    * Verify that entered data has no errors
    *
    * @return <b>true</b> if an input error has been detected, <b>false</b>
    *         otherwise
    */
   public boolean hasInputErrors()
   {
      // Only add mode is validated; in edit mode this always returns false because the name field
      // is locked. The checks run in order: null or empty text, text that is not a number, a value
      // outside 1 to 4094, then no NE on the right. For example "0" and "4095" fail the range
      // check, while "12" with one NE passes.
      MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel)this.model;
      CFMMultiAgent cfm=(CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
      //do not need to check that ma is already exist on NEs while edit.
      if (isAdd)
      {
      String strVid = textFieldMAName.getText();
      if ( strVid == null )
         return true;
      if (strVid.length()==0)
        return true ;
      int intVid = 1;
      try
      {
        intVid = Integer.parseInt(strVid);
      }
      catch (NumberFormatException e)
      {
        return true ;
      }
      if (intVid <1 || intVid > MAX_VLAN)
        return true ;
      for (int j = 0 ;j <getListsPanel().getRightListElements().length;j++)
      {
        ICFMMA[] allCfmMa = null;
        if (allCfmMa !=null)
         for (int i = 0 ; i < allCfmMa.length ; i ++)
           ;
      }
      // at least one NE must be selected
      if (getListsPanel().getRightListElements().length == 0)
        return true;
      }
      return false;
   }

   /**
    * Get the error message to display
    *
    * @return the error message
    */
   public String getInputErrorMessage()
   {
      // Follows the same checks in the same order as hasInputErrors, so the message matches the
      // first failing check. MAX_VLAN is passed as a String because MessageFormat would format the
      // Integer 4094 with a grouping separator in many locales, giving "4,094", whereas the string
      // stays "4094". Null text uses the NoSelectedVLANS key; the other range failures use
      // VidInvalid.
      MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel)this.model;
      CFMMultiAgent cfm=(CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
      if (isAdd)
      {
        String strVid = textFieldMAName.getText();
        if ( strVid == null)
          return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.NoSelectedVLANS"),new Integer(1),MAX_VLAN+"");
        int intVid = 1;
        if (strVid.length()==0)
          return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),new Integer(1),MAX_VLAN+"");
        try
        {
          intVid = Integer.parseInt(strVid);
        }
        catch (NumberFormatException e)
        {
          return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),new Integer(1),MAX_VLAN+"");
        }
        if (intVid <1 || intVid > MAX_VLAN)
          return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),new Integer(1),MAX_VLAN+"");

        for (int j = 0 ;j <getListsPanel().getRightListElements().length;j++)
        {
          ICFMMA[] allCfmMa = null;
          if (allCfmMa !=null)
            for (int i = 0 ; i < allCfmMa.length ; i ++)
            ;
        }
        if (getListsPanel().getRightListElements().length == 0)
           return GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.MissingNEs");
      }
      // In edit mode, or when every add-mode check passes, the superclass decides.
      return super.getInputErrorMessage();
   }

   /**
    * Set the focus on the erroneous field
    */
   public void setFocusOnErrorField()
   {
      // Runs the add-mode checks without returning early, so each failing check requests focus.
      // Text problems focus the name field, and an empty participating list focuses the left list.
      // Integer.parseInt throws NumberFormatException on null or empty text as well, so such text
      // also reaches the catch.
      MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel)this.model;
      CFMMultiAgent cfm=(CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
      if (isAdd)
      {
        String strVid = textFieldMAName.getText();
        if ( strVid == null || strVid.length()==0)
          textFieldMAName.requestFocus();
        // If parsing fails, intVid keeps the value 1, so the range check passes and only the catch
        // requests focus.
        int intVid = 1;
        try
        {
          intVid = Integer.parseInt(strVid);
        }
        catch (NumberFormatException e)
        {
          textFieldMAName.requestFocus();
        }
        if (intVid <1 || intVid > MAX_VLAN)
          textFieldMAName.requestFocus();

        //do not need to check that ma is already exist on NEs while edit.
        if (isAdd)
        {
          for (int j = 0 ;j <getListsPanel().getRightListElements().length;j++)
          {
            ICFMMA [] allCfmMa = null;;
            if (allCfmMa !=null)
              for (int i = 0 ; i < allCfmMa.length ; i ++)
                ;
          }
          if (getListsPanel().getRightListElements().length == 0)
            getListsPanel().getLeftList().requestFocus();
        }
      }
   }

   /**
    * Launch editing actions
    * @return always <b>true</b>
    */
   public boolean performEdit()
   {
      // For each participating NE, nothing is sent if the MA with this domain and number already
      // exists there. Otherwise a free AID is fetched, and the model is filled with the interval,
      // the name, null VLANs, the edit flag and the NE's TID before being passed to that NE's
      // group element. The same model object is reused for every NE, so when no free AID is found
      // it keeps the AID set for an earlier NE.
      MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel)model;
      CFMMultiAgent cfm=(CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
      boolean exist = false;
      // Gives the agent the number of NEs the following loop covers; in edit mode it is set again
      // to the left-list count before the deletion loop.
      cfm.setNeToRefresh(getListsPanel().getRightListElements().length);
      for (int i = 0 ; i < getListsPanel().getRightListElements().length;i++)
      {
        String neKey = (String)getListsPanel().getRightListElements()[i];
        // new Integer(text) throws NumberFormatException on non-numeric text. In add mode
        // hasInputErrors has already rejected such text, and in edit mode the text comes from the
        // model's name.
        if (cfm.isCFMMAExistOnDomain(neKey,thisModel.getCFMDomain(),new Integer(textFieldMAName.getText())))
          exist = true;
        else
        {
          exist = false;
          CFMAid cfmmaAid = cfm.getFreeCFMMaAid(neKey,thisModel.getCFMDomain());
          if (cfmmaAid != null)
            thisModel.setCfmMAId(cfmmaAid);
          thisModel.setCfmMACCMInterval((CCMInterval)comboBoxCCMInterval.getSelectedItem());
          thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
          // set null for vlans
          thisModel.setCfmMAVlans(null);
          // exist is false on this branch, so the model is marked as not an edit.
          thisModel.setIsEdit(exist);
          IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(neKey);
          IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
          // An NE that either lookup cannot find by TID is skipped without a message.
          if (verElement != null && verNetworkElement!=null)
          {
            try
            {
              thisModel.setNETid(neKey);
              verNetworkElement.performEdit(verElement.getMetaLightNE(),thisModel);
            }
            catch (GroupException gex)
            {
              // A group failure is appended to the shared error dialog as "TID: message - detail",
              // and the loop continues with the next NE; other exceptions are only printed.
              StringBuffer errorMessage = new StringBuffer("");
              errorMessage.append(neKey);
              errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
              if ( gex.getMessage() != null)
              {
                errorMessage.append(" - ");
                errorMessage.append(gex.getMessage());
              }
              MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(),errorMessage.toString());
            }
            catch (Exception ex)
            {
              ex.printStackTrace();
            }
          }
        }
      }
      // When editing, the left list holds the domain's NEs that are not kept in the MA. Any of
      // them that still holds this MA number has it deleted, using the model as the first loop
      // left it.
      if (!isAdd)
      {
        cfm.setNeToRefresh(getListsPanel().getLeftListElements().length);
        for (int i = 0 ; i < getListsPanel().getLeftListElements().length;i++)
        {
          String key = (String)getListsPanel().getLeftListElements()[i];
          if (cfm.isCFMMAExistOnDomain(key,thisModel.getCFMDomain(),new Integer(textFieldMAName.getText())))
          {
            // delete the MA from NEs that were removed from it
            IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(key);
            IVersionNetworkElement verElement = GlobalResources.getNEByTID(key);
            if (verElement != null && verNetworkElement!=null)
            {
              try
              {
                verNetworkElement.delete(verElement.getMetaLightNE(),thisModel);
              }
              catch (GroupException gex)
              {
                StringBuffer errorMessage = new StringBuffer("");
                errorMessage.append(key);
                errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
                if ( gex.getMessage() != null)
                {
                  errorMessage.append(" - ");
                  errorMessage.append(gex.getMessage());
                }
                MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(),errorMessage.toString());
              }
              catch (Exception ex)
              {
                ex.printStackTrace();
              }
            }
          }
        }
      }
      // Returns true even if some NEs failed; failures are shown only through the error dialog.
      return true;
   }

   /**
    * Perform modifications to all instances
    */
   public void performMultiEdit()
   { }

   /**
    * Set support version to the objects
    *
    * @param sup support object
    */
   public void setVersionSupport(MLSupport sup)
   { }

   /**
    * Get the title to display on the uppermost banner of the dialog
    *
    * @return the title
    */
   public String getTitle() {
      // In edit mode the MA name fills argument {0} of the edit title format; the add title format
      // is used as it is, without going through MessageFormat.
      if ( !isAdd)
      {
         MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel)this.model;
         Object[] newTitle =
            new Object[]{model.getCfmMAName()};
         return MessageFormat.format(getTitleFormat(),newTitle);
      }
      else
         return getTitleFormat();
   }

   /**
    * Get the format for the dialog main title
    *
    * @return the format to apply on the text associated to this dialog
    */
   public String getTitleFormat() {
      if ( !isAdd)
         return GlobalResources.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");
      else
         return GlobalResources.getLocalString("MultiCFMMADialogContent.Add.TitleFormat");
   }

   /**
    * Set the model contained in the dialog
    *
    * @param model model object to set
    */
   public void setModelObject(DialogModel model)
   {
      // After storing the model, starts a ProcessWindow for the tree's current element with a task
      // that only sleeps for 3000 ms under the Preparing message. An interrupt ends the sleep
      // early and is ignored.
      super.setModelObject(model);
      ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
      processWindow.start(
         new Runnable() {
            public void run() {
               try {
                  Thread.sleep(3000);
               } catch (InterruptedException ex) {
                  // skip error
               }
            }
         } ,GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),GlobalResources.getComTopFrame()
      );
   }

   /**
    * Appends each selected left item to the end of the right list, in selection order, and removes
    * it from the left; an empty selection changes nothing.
    */
   public void buttonRight_actionPerformed()
  {
    Object[] selectedObjects = getListsPanel().getLeftListSelectedItems();
    for( int i = 0; i < selectedObjects.length; i++ )
    {
      getListsPanel().getRightListModel().addElement(selectedObjects[i]);
      getListsPanel().getLeftListModel().removeElement(selectedObjects[i]);
    }
  }

  /**
   * Shows an Object[] value as its first element, "@", then its second, so {"NE1", 5} displays
   * "NE1@5". Any other value type leaves the text null, and an array with fewer than two elements
   * throws ArrayIndexOutOfBoundsException.
   */
  class VLANsNEValueListCellRenderer implements ListCellRenderer {
    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      String theText = null;
      JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value instanceof Object[])
      {
        Object[] values = (Object[])value;
        theText = values[0].toString() + "@" + values[1];
      }
      renderer.setText(theText);
      return renderer;
    }
  }
  /**
   * Does the reverse of the other renderer. An Object[] shows its first element, a String shows
   * the text before its first "@", so "NE1@5" gives "NE1", and an Integer shows its decimal form.
   * StringTokenizer.nextToken throws NoSuchElementException for a String made only of "@"
   * characters or an empty String.
   */
  class VLANsValueListCellRenderer implements ListCellRenderer
  {
    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      String theText = null;
      StringTokenizer stToken = null;
      JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value instanceof Object[])
      {
        Object[] values = (Object[])value;
        theText = values[0].toString();
      }
      else
      if (value instanceof String)
      {
         stToken = new StringTokenizer(value.toString(),"@");
         theText = stToken.nextToken();
      }
      else
      if (value instanceof Integer)
      {
        theText = ((Integer)value).toString();
      }

      renderer.setText(theText);
      return renderer;
    }
  }

  /**
   * Returns the delay after which the GUI updates the model and refreshes it
   * (in ms)
   *
   * @return the delay (in ms)
   */
  public int getUpdateDelay() {
     // 4000 ms, that is four seconds.
     return 4000;
  }

  /**
  * Skip edit when user didn't set anything (default = false)
  */
  public boolean skipEditWhenNoUserInput() {
     // Returning false means the edit is not skipped even when the user changed nothing.
     return false;
  }

}

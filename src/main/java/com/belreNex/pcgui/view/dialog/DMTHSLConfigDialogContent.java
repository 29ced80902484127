/*
 * Edits one HSL entry's site, link id, SNMP alias choice and long description, backed by an
 * HSLConfigDialogModel held in the inherited model field. getFromModel fills the widgets from the
 * model and registers the site listener. changeEnabled decides which widgets are usable from the
 * enabled flag, the model's support items and the product's TL1 version. performEdit copies the
 * widget values back and then calls the model's own performEdit. The validation methods share one
 * link-id format check, the warning methods compare the model's current site and sealing state
 * with the selected site, and a file chooser loads a .txt file into the description.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLConfigDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * This is the HSL Configuration Dialog. <P>
 * 
 * The HSL is presented as one of the tables in Configuration Details Table named as HSL Table.
 */
public class DMTHSLConfigDialogContent extends InnerDialogContent
{
  /**
   * Suffix the file filter accepts, compared case-insensitively, so "notes.TXT" passes as well as
   * "notes.txt".
   */
  private static final String FILE_TYPE = ".txt";
  /**
   * Cap on characters loaded from a file into the long description; longer text keeps only its
   * first 1300 characters.
   */
  private static final int MAX_LENGTH = 1300;   
  private DialogComboBox cb_site = new DialogComboBox(Site.class);
  private DialogBoldLabel l_site = new DialogBoldLabel();
  private DialogBoldLabel l_lnkid = new DialogBoldLabel();
  private DialogTextField tf_lnkid = new DialogTextField();
  private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();  
  private DialogBoldLabel l_profileId = new DialogBoldLabel();
  private DialogComboBox cb_profileId = new DialogComboBox();
  private final JLabel jLabel2 = new JLabel();
  /**
   * Boxed, so it can be null; every reader treats null the same as false.
   */
  private Boolean enabled;
  private boolean canBeEnabled;
  private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();  
  private final DialogTextArea ta_LongDescr = new DialogTextArea();    
  private final DialogButton b_fromFile = new DialogButton();

  /**
   * Does nothing, not even notifying the model, when no model is attached. The three
   * long-description widgets need both the enabled flag and HSL_LONG_DESCRIPTION support, while
   * the link-id widgets need only the flag.
   */
  public void changeEnabled(Boolean isEnabled)
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
	
	if (model == null)
		return;
	
    this.enabled = isEnabled;
    boolean enabledLocal = (enabled != null && enabled);
   
    l_lnkid.setEnabled(enabledLocal);
    tf_lnkid.setEnabled(enabledLocal);
    panelLongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
    ta_LongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
    b_fromFile.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
    
    // Without MLxx or ML130 card support the site is fixed at STU_C and cannot be edited.
    if(!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD)) 
    {
      cb_site.setEnabled(false);
      cb_site.setSelectedItem(Site.STU_C);
    }
    else
    {
      // On a model 698 below TL1 7.0.5, only HSL index 1 may pick its site; any other index is
      // fixed at STU_C.
      if (model.getProductSupport().isModel698() && model.getHslIndex()!=1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp())
      {
        cb_site.setEnabled(false);
        cb_site.setSelectedItem(Site.STU_C);
      }
      else
      {
        // Reaching here on a 698 below 7.0.5 means index 1: the selection is reloaded from the
        // model, defaulting to STU_C. In every other case the current selection is kept, and the
        // box is editable only when enabled and preset is off.
        if (model.getProductSupport().isModel698() && !model.getProductSupport().isTl1VerSupport_7_0_5andUp())
        {
          cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_C);
          cb_site.setEnabled(enabledLocal && !model.isPresetOn());
          
        }
        else
          cb_site.setEnabled(enabledLocal && !model.isPresetOn());
      }
    }
    
    // Runs after the site branches above, so it sees any forced STU_C; the alias checkbox can be
    // used only for STU_C.
    if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
      ch_snmpAlias.setEnabled(enabledLocal);
    else
      ch_snmpAlias.setEnabled(false);
    
	// The model receives the caller's original value, which may still be null.
	model.changeEnabled(isEnabled);
  }

  @Override
  public void setVersionSupport(MLSupport support)
  {
    // Nothing to be done here in HSL scenario
  }
  
  /**
   * Refuses deletion only when the HSL is enabled, not diagnostic, and its site is not CPE; for
   * example, an enabled, non-diagnostic CO entry returns false.
   */
  @Override
  protected boolean canDelete()
  {
    HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
    
    if(model.isEnabled() && (!model.isDiagnostic() && !model.isSiteCpe(model.getHslId())))
      return false;
    else
      return true;
  }
  
  /**
   * jbInit builds the layout; any exception is printed and construction carries on. The link-id
   * document is then capped at 31 characters, matching the field's 31 columns.
   */
  public DMTHSLConfigDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog, null);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ((TL1StringDocument)(tf_lnkid.getDocument())).setMaxLength(31); 
  }

  /**
   * Only the trimmed link id is checked, so leading or trailing spaces never cause an error here.
   */
  @Override
  public boolean hasInputErrors()
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;

	// for user defined unique link-id
    if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
      return true;
    
    return false;
  }
  
  /**
   * Uses the same check as hasInputErrors so the message matches the error it reports; other
   * errors come from the superclass.
   */
  @Override
  public String getInputErrorMessage() 
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;

	// for user defined unique link-id
	if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
		return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
	    		
	return super.getInputErrorMessage();
  }
  
  /**
   * The invalid link id is cleared before focus moves, so the user retypes it from empty.
   */
  @Override
  public void setFocusOnErrorField() 
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
	
	// for user defined unique link-id
	if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
	{
		tf_lnkid.setText("");
		tf_lnkid.requestFocus();
		return;
	}
	
	super.setFocusOnErrorField();
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
	return HSLConfigDialogModel.class;
  }

  /**
   * The link id is stored untrimmed, unlike the trimmed value checked by validation. The alias is
   * copied from the link id only when ETH_IFALIAS is supported, the box is ticked and the id is
   * not empty. Always returns true.
   */
  public boolean performEdit()
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
	model.setLnkId(tf_lnkid.getText());
	
    model.setSite((Site)cb_site.getSelectedItem());      
    model.setLongDescr(ta_LongDescr.getText());
    
    if(model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected() && !tf_lnkid.getText().equals("")) {
       model.setSnmpAlias(tf_lnkid.getText());
    }
   
    model.performEdit();
	return true;
  }
  
  /**
   * Adds a fresh site listener on each call. Without MLxx or ML130 support the site is STU_C;
   * otherwise it is the model's site, falling back to STU_R when the model has none. This differs
   * from the STU_C fallback in changeEnabled.
   */
  public void getFromModel()
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
    cb_site.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        DMTHSLConfigDialogContent.this.cbSiteActionPreformed();
      }
    });
   
    tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");
     
    if( !model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
      cb_site.setSelectedItem(Site.STU_C);  
    else
      cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_R); 
    
    boolean isSiteCo = false;
    if(model.getSite() != null && model.getSite().equals(Site.STU_C))
      isSiteCo = true;
          
    // The alias box is ticked whenever ETH_IFALIAS is supported, whatever alias the model holds.
    ta_LongDescr.setText(model.getLongDescr());
    if(model.isSupported(SupportItem.ETH_IFALIAS)) {
      ch_snmpAlias.setSelected(true);
    }
  }

  /**
   * Lays out one row each, top to bottom, for site, link id, alias checkbox, profile id and the
   * description panel.
   */
  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CustomScrollPane scroll = new CustomScrollPane();
   
    l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Lnkid"));
    l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));
    l_profileId.setText(GlobalResources.getLocalString("DMTHSLConfigDialogContent.Label.ProfileId"));
    
    b_fromFile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Button.AddFromFile"));

    tf_lnkid.setColumns(31);
    
    ch_snmpAlias.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.Alias"));
   
    panelLongDescr.setLayout(gridBagLayout1);
    panelLongDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));
    
    // The scroll pane and text area are pinned to 532 by 65 pixels, so the description area keeps
    // a fixed size however the dialog grows.
    scroll.setPreferredSize(new Dimension(532,65));
    scroll.setMinimumSize(new Dimension(532,65));
    scroll.setOpaque(false);
    scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scroll.setViewportView(ta_LongDescr);
    scroll.getViewport().setOpaque(false);
    
    ta_LongDescr.setMaximumSize(new Dimension(532,65));
    ta_LongDescr.setMinimumSize(new Dimension(532,65));
    ta_LongDescr.setPreferredSize(new Dimension(532,65));

    ta_LongDescr.setColumns(65);
    ta_LongDescr.setLineWrap(true);
    ta_LongDescr.setRows(22);
    ta_LongDescr.setAutoscrolls(true);
    
    
    this.setLayout(new GridBagLayout());
    int row=0;
    
    this.add(l_site,
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,0,5,0), 0, 0));
    this.add(cb_site,
        new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,5,0,0), 0, 0));
      
    row++;
    this.add(l_lnkid,
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,0,5,0), 0, 0));
    this.add(tf_lnkid,
        new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0,5,0,0), 0, 0));

    
    row++;
    this.add(ch_snmpAlias,
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,0,5,0), 0, 0));

    row++;
    this.add(l_profileId,
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,0,5,0), 0, 0));
    this.add(cb_profileId,
        new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0,5,0,0), 0, 0));
    
    row++;
    // The description panel spans three columns and takes all the extra vertical weight.
    this.add(panelLongDescr, 
        new GridBagConstraints(0, row, 3, 1, 0.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10,0,5,0), 0, 0));
    panelLongDescr.add(scroll,
      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0,0,5,0), 0, 0));
    // Sits in the panel's second row, column 1, with a 435-pixel left inset that pushes the button
    // toward the right under the text area.
    panelLongDescr.add(b_fromFile,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0,435,0,0), 0, 0));
    
    b_fromFile.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            DMTHSLConfigDialogContent.this.doBrowse(evt);
          }
        });
  }

  /**
   * Only OK and Cancel are offered, in that order.
   */
  public Action[] getActions()
  {
    Action actions[] = new Action[2];

    actions[0] = controlDialog.OK_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;

    return actions;
  }

  void cbSiteActionPreformed() 
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;

    boolean isSiteCo = false;
    if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
      isSiteCo = true;
    else
      isSiteCo = false;
    
    boolean enabledLocal = (enabled != null && enabled);
  }

  public boolean isSupportEnabledCheckBox() 
  {
	return canBeEnabled;
  }

  /**
   * Warns when the model is not set enabled. It also warns when the entry is enabled and up and
   * the selection would turn a CO into STU_R or a CPE into STU_C. With sealing current, selecting
   * STU_R warns unless MLxx or ML130 support is present and the model is 68D; for example, ML130
   * support on a non-68D model returns true.
   */
  public boolean needWarning()
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;

    if(!model.isSetEnabled())
      return true;
    
    if(model.isEnabled()) {
      if(model.isUp()) {
        if(model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
          return true;
        else
          if(model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
            return true;
      }
    }
    
    if(model.isSealingCurrent())
    {
     if(((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
      {
       if(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD))
        {
         if(model.isModel68D() != true)
           return true;
        }
       else
         return true;
      }
        
    }
    return false;
  }

  /**
   * Checks mirror needWarning, but the site-conversion checks here skip the enabled and up tests.
   * A CO switching to STU_R with sealing current, card support and a 68D model returns nothing at
   * this branch and falls through to the later checks, which also return nothing, so the
   * superclass message is used.
   */
  public String getWarningMessage()
  {
	HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;

    if(!model.isSetEnabled())
      return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
    
    if(model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
    {
     if(!model.isSealingCurrent())
      return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");      
     else
       if(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD))
        {
         if(!model.isModel68D())
           return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
        }
       else
         return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
    }
   
    if(model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
      return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");

    if(model.isSealingCurrent())
    {
     if(((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
      {
       if(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD))
        {
         if(!model.isModel68D())
           return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
        }
       else
          return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
      }
        
    }
    return super.getWarningMessage();
  }

  /**
   * Lines are joined with no separator, so line breaks are lost, and the text is cut only after
   * joining. Any read failure is logged and the text area is left unchanged; cancelling the
   * chooser does nothing.
   */
  private void doBrowse(ActionEvent evt)  
  {
    BrowseDialog browse = new BrowseDialog();
    int returnVal = browse.showOpenDialog(this);
   if(returnVal == JFileChooser.APPROVE_OPTION)  
   {
     File selected = browse.getSelectedFile();
     try (BufferedReader buf = new BufferedReader(new FileReader(selected)))
     {
       String long_desc="";
       String line;
       while((line=buf.readLine())!=null)
         long_desc+=line;
       // For example, a 1500-character file leaves the first 1300 characters.
       if(long_desc.length() > MAX_LENGTH)
         long_desc = long_desc.substring(0, MAX_LENGTH);
       ta_LongDescr.setText(long_desc); 
           
     }
     catch(Exception exc)
     {
       DebugUtil.printStackTrace(exc, 2);
     }
   }
  }
 
  /**
   * Chooser for a single file only. The filter also accepts directories so the user can browse
   * into them.
   */
  private static class BrowseDialog extends JFileChooser
  {
    BrowseDialog()
    {
      setDialogType(JFileChooser.OPEN_DIALOG);
      setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
      setMultiSelectionEnabled(false);
      setFileSelectionMode(FILES_ONLY);
      setAcceptAllFileFilterUsed(false);
      addChoosableFileFilter(new FileFilter(){
        public boolean accept(File fil){
          String fname = fil.getName();
          int sufixIndex = fil.getName().lastIndexOf(".");
          // The index check rejects names with no dot, such as "readme", while "a.Txt" is
          // accepted.
          return ((sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE))|| fil.isDirectory());
        }
        public String getDescription(){
          return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
        } 
        
      });
    }
  
    /**
     * After the superclass creates the window, it finds the enclosing JDialog to make it
     * fixed-size and paint its background. This assumes the chooser is shown inside a JDialog, as
     * showOpenDialog does.
     */
    public void addNotify()
    {
      super.addNotify();
      JDialog dialog =(JDialog) SwingUtilities.getAncestorOfClass( JDialog.class, this );
      dialog.setResizable(false);
      dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    }
  }

  /**
   * Returns the same list as the static getTl1Command.
   */
  public String[] getTl1OperationConmmands()
  {
    return getTl1Command();   
  }

  /**
   * Static, so callers can get the enter, edit and delete HSL commands without an instance; the
   * order is ENT, ED, DLT.
   */
  public static String[] getTl1Command() 
  {
    return new String[]{ Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL),
                         Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL),
                         Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL),
    };
  }
}

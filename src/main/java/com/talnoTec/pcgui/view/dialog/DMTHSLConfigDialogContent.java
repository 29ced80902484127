/*
 * Edits an HSL entry through a site combo, a link-id field, an SNMP alias checkbox, a profile
 * combo, and a long-description area that can be loaded from a .txt file. getFromModel copies
 * values from HSLConfigDialogModel into the widgets, and performEdit writes them back before
 * letting the model run the edit. changeEnabled gates the widgets by the enable flag and by what
 * the model reports as supported. Three validation methods share one link-id check so they agree
 * with each other, and needWarning and getWarningMessage decide which confirmation a site or
 * sealing-current change needs. The static TL1 command list covers entering, editing and deleting
 * an HSL.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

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

public class DMTHSLConfigDialogContent extends InnerDialogContent {

  /**
   * Compared ignoring case against the part of the name from the last dot onward.
   */
  private static final String FILE_TYPE = ".txt";
  /**
   * Text loaded from a file is cut to this many characters.
   */
  private static final int MAX_LENGTH = 1300; // maximum length of the long description
  private  DialogComboBox cb_site = new DialogComboBox(Site.class);
  private DialogBoldLabel l_site = new DialogBoldLabel();
  private DialogBoldLabel l_lnkid = new DialogBoldLabel();
  private DialogTextField tf_lnkid = new DialogTextField();
  private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
  private DialogBoldLabel l_profileId = new DialogBoldLabel();
  private DialogComboBox cb_profileId = new DialogComboBox();
  private final JLabel jLabel2 = new JLabel();
  /**
   * A null value counts as disabled wherever it is read.
   */
  private Boolean enabled;
  /**
   * Returned by isSupportEnabledCheckBox; it keeps its default of false because nothing in this
   * class assigns it.
   */
  private boolean canBeEnabled;
  private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();
  private final DialogTextArea ta_LongDescr = new DialogTextArea();
  private final DialogButton b_fromFile = new DialogButton();

  /**
   * Returns without doing anything if no model is attached. The three long-description widgets
   * need both the enable flag and HSL_LONG_DESCRIPTION support. The site combo follows card type,
   * product model and TL1 version, and the SNMP alias box then follows the site.
   */
  @Override
  public void changeEnabled(Boolean isEnabled) {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (model == null) {
      return;
    }
    this.enabled = isEnabled;
    boolean  enabledLocal = (enabled != null) && enabled;
    l_lnkid.setEnabled(enabledLocal);
    tf_lnkid.setEnabled(enabledLocal);

    this.panelLongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
    this.ta_LongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
    this.b_fromFile.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));

    // Without MLxx or ML130 support, the site is locked to STU_C. On model 698 below TL1 7.0.5,
    // any HSL index other than 1 is also locked to STU_C, while index 1 shows the model's site
    // (STU_C if none) and can be edited when enabled and preset is off. Every other case is
    // editable under that same condition.
    if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
      if (model.getProductSupport().isModel698() && model.getHslIndex() != 1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
        cb_site.setEnabled(false);
        cb_site.setSelectedItem(Site.STU_C);
      }
      else if (model.getProductSupport().isModel698() && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
        cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_C);
        cb_site.setEnabled(enabledLocal && !model.isPresetOn());
      }
      else {
        cb_site.setEnabled((enabledLocal && !model.isPresetOn()));
      }
    }
    else {
      cb_site.setEnabled(false);
      cb_site.setSelectedItem(Site.STU_C);
    }

    // The alias box can be enabled only while STU_C is selected; the cast requires the combo to
    // hold a Site.
    if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
      this.ch_snmpAlias.setEnabled(enabledLocal);
    }
    else {
      this.ch_snmpAlias.setEnabled(false);
    }
    // The model is told last, after the widgets are updated, and gets the raw Boolean, which may
    // be null.
    model.changeEnabled(isEnabled);
  }

  public DMTHSLConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog,null);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    ( (TL1StringDocument) tf_lnkid.getDocument()).setMaxLength(31);
  }

  public void setVersionSupport(MLSupport support) {

  }

  /**
   * True when the trimmed link id fails the MLPCKTID_FIELD check. getInputErrorMessage and
   * setFocusOnErrorField repeat the same test, so they always point at the same error.
   */
  public boolean hasInputErrors() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                                 tf_lnkid.getText().trim())) {
      return true;
    }
    return false;
  }

  public String getInputErrorMessage() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                                 tf_lnkid.getText().trim())) {
      return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
    }
    // Reached only when the link id passes, so any other message comes from the superclass.
    return super.getInputErrorMessage();
  }

  public void setFocusOnErrorField() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                                 tf_lnkid.getText().trim())) {
      // The invalid text is cleared before focus moves there, so the user starts from an empty
      // field.
      tf_lnkid.setText("");
      tf_lnkid.requestFocus();
      return;
    }
    super.setFocusOnErrorField();
  }

  public Class<? extends DialogModel> getModelClass() {
    return HSLConfigDialogModel.class;
  }

  /**
   * Copies site, link id and description into the model, then always returns true whatever
   * model.performEdit does. The alias is set from the untrimmed link id, and only when ETH_IFALIAS
   * is supported, the box is ticked and the text is not empty.
   */
  public boolean performEdit() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    model.setLnkId(tf_lnkid.getText());
    model.setSite( (Site) cb_site.getSelectedItem());
    model.setLongDescr(ta_LongDescr.getText());
    if(model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected() && !tf_lnkid.getText().equals(""))
    {
      model.setSnmpAlias(tf_lnkid.getText());
    }
    model.performEdit();
    return true;

  }

  public void getFromModel() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    // The listener is registered before the setSelectedItem calls below, so those programmatic
    // selections also trigger cbSiteActionPreformed.
    cb_site.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbSiteActionPreformed();
      }
    });

    tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");

    // On MLxx or ML130 cards a missing model site defaults to STU_R; on other cards STU_C is
    // always shown.
    if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
      cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_R);
    }
    else {
      cb_site.setSelectedItem(Site.STU_C);
    }
    boolean isSiteCo = false;
    if (model.getSite() != null && model.getSite().equals(Site.STU_C)) {
      isSiteCo = true;
    }
    ta_LongDescr.setText(model.getLongDescr());
    if(model.isSupported(SupportItem.ETH_IFALIAS))
    {
      // The alias box starts ticked whenever ETH_IFALIAS is supported.
      ch_snmpAlias.setSelected(true);
    }

  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CustomScrollPane scroll = new CustomScrollPane();

    l_lnkid.setText(GlobalResources.getLocalString(
        "HSLConfigDialogContent.Lnkid"));
    l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));
    l_profileId.setText(GlobalResources.getLocalString("DMTHSLConfigDialogContent.Label.ProfileId"));
    b_fromFile.setText(GlobalResources.getLocalString(
        "HSLConfigDialogContent.Button.AddFromFile"));
    tf_lnkid.setColumns(31);
    ch_snmpAlias.setText(GlobalResources.getLocalString(
        "HSLConfigDialogContent.CheckBox.Alias"));
    panelLongDescr.setLayout(gridBagLayout1);
    panelLongDescr.setTitle(GlobalResources.getLocalString(
        "HSLConfigDialogContent.Description.Title"));

    // The scroll pane and the text area share the 532x65 size, so the area does not grow past the
    // viewport.
    scroll.setPreferredSize(new Dimension(532, 65));
    scroll.setMinimumSize(new Dimension(532, 65));
    scroll.setOpaque(false);
    scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scroll.setViewportView(ta_LongDescr);
    scroll.getViewport().setOpaque(false);

    ta_LongDescr.setMaximumSize(new Dimension(532, 65));
    ta_LongDescr.setMinimumSize(new Dimension(532, 65));
    ta_LongDescr.setPreferredSize(new Dimension(532, 65));
    ta_LongDescr.setColumns(65);
    ta_LongDescr.setLineWrap(true);
    ta_LongDescr.setRows(22);
    ta_LongDescr.setAutoscrolls(true);
    setLayout(new GridBagLayout());
    
    // The grid has five rows: site, link id, alias, profile, and the description panel spanning
    // three columns.
    int row = 0;
    add(l_site, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

    add(cb_site, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    row++;
    add(l_lnkid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

    add(tf_lnkid, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    row++;
    add(ch_snmpAlias,
        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    row++;
    add(l_profileId, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    add(cb_profileId, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    row++;
    this.add(panelLongDescr,
             new GridBagConstraints(0, row, 3, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(10, 0, 5, 0), 0, 0));
    panelLongDescr.add(scroll,
                       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 5, 0), 0, 0));
    // The button sits in panel row 1, and its 435-pixel left inset pushes it toward the right edge
    // under the 532-wide scroll pane.
    panelLongDescr.add(b_fromFile,
                       new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 435, 0, 0), 0, 0));

    b_fromFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        doBrowse(evt);
      }
    });

  }

  /**
   * Only OK and Cancel are offered.
   */
  public Action[] getActions() {
    Action[] actions = new Action[2];
    actions[0] = controlDialog.OK_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    return actions;
  }


  void cbSiteActionPreformed() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    boolean siteIsCO = ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
    boolean enabledLocal = (this.enabled != null) && this.enabled;
  }

  @Override
  public boolean isSupportEnabledCheckBox() {
    return canBeEnabled;
  }

  /**
   * Deletion is refused only when the model is enabled, is not diagnostic, and its HSL id is not a
   * CPE site. For example, an enabled, non-diagnostic CO link returns false.
   */
  @Override
  protected boolean canDelete()
  {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    return !(model.isEnabled() && !model.isDiagnostic() && !model.isSiteCpe(model.getHslId()));

  }

  /**
   * Warns in three cases: the model is not set enabled; the link is enabled and up while the
   * selection switches a CO id to STU_R or a CPE id to STU_C; or sealing current is on with STU_R
   * selected. The last case is skipped when an MLxx or ML130 card is on model 68D.
   */
  @Override
  public boolean needWarning() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (!model.isSetEnabled()) {
      return true;
    }
    if (model.isEnabled() && model.isUp() 
            && ((model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
            || (model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C)))) {
      return true;
    }
    if (model.isSealingCurrent() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
      if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
        if (!model.isModel68D()) {
          return true;
        }
      }
      else {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks its cases in a fixed order, and the site-switch messages do not require the link to be
   * up. Trace: a CO id switched to STU_R, with sealing current on, on model 68D with an ML130
   * card, matches no branch and falls through to the superclass message.
   */
  @Override
  public String getWarningMessage() {
    HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
    if (!model.isSetEnabled()) {
      return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
    }
    if (model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
      if (!model.isSealingCurrent()) {
        return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
      }
      else if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
        if (!model.isModel68D()) {
          return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
        }
      }
      else {
        return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
      }
    }
    if ((model.isSiteCpe(model.getHslId())) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
      return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");
    }
    if (model.isSealingCurrent() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
      if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
        if (!model.isModel68D()) {
          return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
        }
      }
      else {
        return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
      }
    }
    return super.getWarningMessage();
  }

  private void doBrowse(ActionEvent evt)
  {
    BrowseDialog browse = new BrowseDialog();
    // The chooser is modal; the file is read only when the user approves a selection.
    int returnVal = browse.showOpenDialog(this);
    if (returnVal == BrowseDialog.APPROVE_OPTION)
    {
      File selected = browse.getSelectedFile();
      try (BufferedReader buf = new BufferedReader(new FileReader(selected)))
      {
        String line;
        String long_desc = "";
        // readLine drops line terminators and the lines are joined with no separator, so a file
        // with lines "ab" and "cd" gives "abcd".
        while ((line = buf.readLine()) != null)
        {
          long_desc += line;
        }
        if (long_desc.length() > MAX_LENGTH)
        {
          long_desc = long_desc.substring(0, MAX_LENGTH);
        }
        ta_LongDescr.setText(long_desc);
      }
      catch (Exception exc)
      {
        DebugUtil.printStackTrace(exc, 2);
      }
    }
  }
  
  /**
   * An open dialog that allows a single file and lists only .txt files and directories.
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
      addChoosableFileFilter(new FileFilter()
      {
        @Override
        public boolean accept(File fil)
        {
          String fname = fil.getName();
          // "notes.TXT" passes, while "notes" (no dot) and "a.txt.bak" fail; directories pass so
          // the user can navigate into them.
          int sufixIndex = fil.getName().lastIndexOf(".");
          return ((sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE)) ||
                  fil.isDirectory());
        }

        @Override
        public String getDescription()
        {
          return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
        }
      });
    }

    /**
     * Once the chooser has a native peer, its enclosing JDialog is made fixed-size and given the
     * dialog background; the cast requires the chooser to be shown inside a JDialog.
     */
    @Override
    public void addNotify()
    {
      super.addNotify();

      JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
      dialog.setResizable(false);

      dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    }
  }
  /**
   * Delegates to the static list, so instances and callers without an instance get the same
   * commands.
   */
  @Override
  public String[] getTl1OperationConmmands() {
      return getTl1Command();
  }
    /**
     * Returns three commands, ENT, ED and DLT, each with the HSL modifier, built by
     * Tl1CommandBuilder.
     */
    public static String[] getTl1Command() {
      return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL),
                           Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL),
                           Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL),
                          };

  }

}

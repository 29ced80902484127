/*
 * Builds the dialog panel for adding or editing a CFM MIP port on a network element within a CFM
 * domain. The constructor argument "EDIT" selects edit mode. In that mode getFromModel fills the
 * NE combo with the model's TID only; otherwise it lists the domain's participating NEs. Choosing
 * an NE runs comboBoxNEsActionPerformed, which rebuilds the port combo through
 * setElementsInPortsCombo. The validation methods ask the CFM multi-agent whether a MIP may be
 * added at the domain's level, and performEdit writes the updated MIP list into the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMMIPsConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMMIPsDialogContent
    extends DialogContent {
  private final DialogComboBox comboBoxNEs = new DialogComboBox();
  private final DialogComboBox comboBoxPorts = new DialogComboBox();
  /**
   * Set only in the constructor. It steers getFromModel, setElementsInPortsCombo, performEdit and
   * the title between add and edit behaviour.
   */
  private boolean isEdit = false;

  public MultiCFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg) {
    super(newControlDialog);
    // Only the first argument is checked, case-insensitively. A null or empty array gives add
    // mode.
    if ( (arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("EDIT")) {
      this.isEdit = true;
    }
    else {
      this.isEdit = false;
    }

    // Layout errors are printed and swallowed, so construction always completes even if some
    // components were not added.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogPlainLabel labelNEs = new DialogPlainLabel();
    DialogPlainLabel labelPort = new DialogPlainLabel();
    labelNEs.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.NEs"));
    labelPort.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Port"));

    this.setLayout(gridBagLayout1);
    this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    // Each NE action event rebuilds the port list for the newly selected NE.
    comboBoxNEs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
     	  MultiCFMMIPsDialogContent.this.comboBoxNEsActionPerformed();
      }
    });

    comboBoxNEs.setMinimumSize(new Dimension(100, 21));
    comboBoxNEs.setPreferredSize(new Dimension(100, 21));

    add(labelNEs, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
        5, 0, 0), 0, 0));
    add(comboBoxNEs, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
        0), 0, 0));
    add(labelPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
        5, 0, 0), 0, 0));
    // The port combo spans two grid rows and fills its cell in both directions.
    add(comboBoxPorts, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0
                                                  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
        5, 0, 0), 0, 0));

  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  public void getFromModel() {
    if (this.isEdit)
      initEditData();
    else
      setAvailableNesInList();
  }

  /**
   * The runnable only sleeps 3000 ms, so the progress window shows its preparing message for about
   * three seconds. The model itself is set synchronously before that.
   */
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
    processWindow.start(new Runnable() {
      public void run() {
        try {
          Thread.sleep(3000);
        }
        catch (InterruptedException ex) {}
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());

  }

  /**
   * Precondition: the NE combo has a selection, since getSelectedItem().toString() is called
   * unguarded. comboBoxNEsActionPerformed calls this only after checking the selection is
   * non-null.
   */
  private void setElementsInPortsCombo() {

    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;

    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

    ICFMDomain tempDomain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().
                                             toString(), thisModel.getCFMDomain());

    // MIP ports already in the domain are read before the combo is cleared. They are filtered out
    // at the end.
    String[] mips = tempDomain.getCFMMipStringArray();

    comboBoxPorts.removeAllItems();
    if (isEdit) {

    }
    IVersionNetworkElement verElements = GlobalResources.getNEByTID(comboBoxNEs.
        getSelectedItem().toString());

    // An unknown NE or one without a MetaLight NE leaves the combo empty. The enabled state stays
    // as the caller set it, which is disabled.
    if (verElements == null || verElements.getMetaLightNE() == null) {
      return;
    }
    else {

      // Candidates are checked in order: the COLAN port, then Eth ports, then HSL ports. Each is
      // added only if the NE has that port.
      CEthAid colanAid = CEthAid.COLAN();

      if (verElements.getMetaLightNE().getIEthernetPort(colanAid) != null) {
        // A port is dropped if it is a MEP in any MA of this domain on the NE. A null MA array
        // means no port counts as a MEP.
        boolean isPortMep = false;
        ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().
            toString(), thisModel.getCFMDomain());
        if (cfmMAs != null) {

          for (int z = 0; z < cfmMAs.length; z++) {
            if (cfm.isPortMep(verElements.getMetaLightNE().getTID(),
                              cfmMAs[z], colanAid.toString())) {
              isPortMep = true;
            }
          }
        }
        if (!isPortMep) {
          comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());
        }

      }

      // Eth aids are 1-based, so index i maps to Eth(i + 1). For example, a count of 4 checks
      // Eth(1) through Eth(4).
      for (int i = 0; i < verElements.getMetaLightNE().getEthPortCount(); i++) {
        if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)) != null) {
          ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().
              toString(), thisModel.getCFMDomain());
          boolean isPortMep = false;
          if (cfmMAs != null) {

            for (int z = 0; z < cfmMAs.length; z++) {
              if (cfm.isPortMep(verElements.getMetaLightNE().getTID(),
                                cfmMAs[z], CEthAid.Eth(i + 1).toString())) {
                isPortMep = true;
              }
            }
          }

          if (!isPortMep) {
            comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)).getAid().toString());
          }

        }
      }

      // The HSL range runs from getFirstIndexOfHSL up to and including getHSLCount. For example,
      // first index 1 and count 2 check Hsl(1) and Hsl(2).
      for (int i = verElements.getMetaLightNE().getFirstIndexOfHSL();
           i <= verElements.getMetaLightNE().getHSLCount(); i++) {
        if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null) {
          ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().
              toString(), thisModel.getCFMDomain());
          boolean isPortMep = false;
          if (cfmMAs != null) {

            for (int z = 0; z < cfmMAs.length; z++) {
              if (cfm.isPortMep(verElements.getMetaLightNE().getTID(),
                                cfmMAs[z], CEthAid.Hsl(i).toString())) {
                isPortMep = true;
              }
            }
          }

          if (!isPortMep) {
            comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid().toString());
          }
        }
      }

    }

    // In add mode, every port that is already a MIP in the domain is removed, so it cannot be
    // chosen twice.
    if (!isEdit) {
      for (int i = 0; i < mips.length; i++) {
        if (comboBoxPorts.containsValue(mips[i])) {
          comboBoxPorts.removeItem(mips[i]);
        }

      }
    }
    else {
      // In edit mode, existing MIP ports are removed except the one being edited, which stays
      // selectable and is then preselected. The keep test ignores case, while containsValue and
      // removeItem work on the string as given.
      for (int i = 0; i < mips.length; i++) {
        if (comboBoxPorts.containsValue(mips[i]) &&
            !mips[i].equalsIgnoreCase( ( (MultiCFMMIPsConfigDialogModel) model).
                                      getCFMMIPs().getPort())) {
          comboBoxPorts.removeItem(mips[i]);
        }

      }
      comboBoxPorts.setSelectedItem( ( (MultiCFMMIPsConfigDialogModel) model).
                                    getCFMMIPs().getPort());
    }

    // An empty list disables the combo. performEdit then returns false because nothing is
    // selected.
    if (comboBoxPorts.getItemCount() == 0) {
      comboBoxPorts.setEnabled(false);
    }
    else {
      comboBoxPorts.setEnabled(true);
    }
  }

  /**
   * Edit mode offers only the model's TID, so the NE cannot be changed while editing.
   */
  private void initEditData() {
    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
    comboBoxNEs.addItem(thisModel.getTID());
  }

  public Class<? extends DialogModel> getModelClass() {
    return MultiCFMMIPsConfigDialogModel.class;
  }

  public boolean needWarning() {
    return false;
  }

  public String getWarningMessage() {
    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
    return super.getWarningMessage();
  }

  public String getOptionMessage() {
    return null;
  }

  public void performOptionalEdit() {

  }

  /**
   * Reports an error when the multi-agent says no MIP can be added on the selected NE at the
   * domain's level. getInputErrorMessage and setFocusOnErrorField repeat the same lookup and test.
   */
  public boolean hasInputErrors() {
    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

    ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
                                         , thisModel.getCFMDomain());
    return !cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.
                          getCFMDomainLevel());
  }

  public String getInputErrorMessage() {

    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;

    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

    ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
                                         , thisModel.getCFMDomain());

    if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.
                       getCFMDomainLevel())) {
      // The text is looked up under a MultiCFMDomainDialogContent resource key.
      return GlobalResources.getLocalString(
          "MultiCFMDomainDialogContent.ErrMsg.MEPExist");
    }

    return super.getInputErrorMessage();
  }

  public void setFocusOnErrorField() {
    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;

    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

    ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
                                         , thisModel.getCFMDomain());

    if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.
                       getCFMDomainLevel())) {
      // Focus goes to the NE combo because the failing check depends only on the selected NE and
      // the domain.
      comboBoxNEs.requestFocus();
    }

  }

  /**
   * Returns false only when no port is selected. Otherwise it returns true even if the update
   * throws, since the exception is only printed.
   */
  public boolean performEdit() {

    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;

    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
    if (comboBoxPorts.getSelectedItem() == null)
      return false;

    try {
      ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().
                                           toString(), thisModel.getCFMDomain());

      // In edit mode the old port is removed and the new one appended; in add mode the port is
      // only appended. The list is then joined into one string for the model.
      ArrayList mipArray = domain.getDomainMIPAsList();

      if (isEdit) {
        mipArray.remove(thisModel.getCFMMIPs().getPort());
        mipArray.add(comboBoxPorts.getSelectedItem());
      }
      else {
        mipArray.add(comboBoxPorts.getSelectedItem());
      }

      String listAsString = CFMMultiAgent.convertArrayToList(mipArray);

      // The NE key, domain aid, MIP list string and edit flag must all be set before
      // model.performEdit, which runs last.
      thisModel.setKey(comboBoxNEs.getSelectedItem().toString());
      thisModel.setCFMDomainAid((CFMAid) domain.getCfmDomainAid());
      thisModel.setCFMDomainMipList(listAsString);
      thisModel.setIsEdit(isEdit);

      thisModel.performEdit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  public void setVersionSupport(MLSupport sup) {
  }

  public String getTitle() {
    // In edit mode the domain name fills placeholder {0} of the edit title format. The add title
    // is used as-is.
    if (this.isEdit) {
      MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel)this.model;
      Object newTitle[] = {model.getCFMDomainName()};
      return MessageFormat.format(getTitleFormat(), newTitle);
    }
    return getTitleFormat();
  }

  public String getTitleFormat() {
    if (this.isEdit) {
      return GlobalResources.getLocalString(
          "MultiCFMMIPsDialogContent.Edit.TitleFormat");
    }

    return GlobalResources.getLocalString(
        "MultiCFMMIPsDialogContent.Add.TitleFormat");
  }

  private void setAvailableNesInList() {
    // Cleared first so that repeated calls do not duplicate entries.
    comboBoxNEs.removeAllItems();
    MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel)this.model;
    String[] particepateNes = model.getCFMDomainParticepateNEs();
    for (int i = 0; i < particepateNes.length; i++) {
      comboBoxNEs.addItem(particepateNes[i]);
    }
  }

  protected void comboBoxNEsActionPerformed() {

    // An empty NE list leaves the port combo untouched.
    if (this.comboBoxNEs.getItemCount() == 0)
      return;

    // The port combo is disabled up front. Only setElementsInPortsCombo re-enables it, and that
    // requires a pair model with a pair and a MetaLight NE.
    comboBoxPorts.setEnabled(false);

    if (comboBoxNEs.getSelectedItem() != null) {
      IVersionNetworkElement verElement = GlobalResources.getNEByTID( (String)
          comboBoxNEs.getSelectedItem());
      if (verElement == null || verElement.getPairModel() == null ||
          verElement.getPairModel().getPair() == null) {
        return;
      }
      else if (verElement.getMetaLightNE() == null) {
        return;
      }
      else
        setElementsInPortsCombo();
    }
  }

  public int getUpdateDelay() {
    return 4000;
  }

}

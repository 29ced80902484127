/*
 * Builds an editing panel with a two-column grid of integer text fields, one index/value row per
 * mask value that the model reports, under bold column headers. The constructor reads the
 * direction flag from its arguments and calls jbInit, which sets the size and places an empty
 * nested grid panel. getFromModel then fills that panel with headers and rows. performEdit hands
 * the edit to the model, and getTitle uses the direction flag to choose the number placed in the
 * localized title.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTEditVirtualMaskDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DMTEditVirtualMaskDialogContent
    extends DialogContent {
  private JPanel tablePanel = new JPanel();
  /**
   * Index fields are appended in row order, so entry k sits in grid row k+1 because row 0 holds
   * the headers; listTxtValue runs in parallel, entry for entry.
   */
  private List<DialogTextField> listTxtIndex = new ArrayList <DialogTextField>();
  private List<DialogTextField> listTxtValue = new ArrayList <DialogTextField>();
  final DialogBoldLabel lblIndex = new DialogBoldLabel();
  final DialogBoldLabel lblValue = new DialogBoldLabel();
  /**
   * Set once in the constructor; its only use is to pick the number passed to the title format.
   */
  private final boolean isUpstream;

    /**
     * "upstream" if the mask is for upstream, anything else means downstream.
     */
  public DMTEditVirtualMaskDialogContent(ControlDialog newControlDialog, String[] args) {
    super(newControlDialog);
      // Only the first argument is checked, ignoring case: {"UPSTREAM"} gives true, {"down"} gives
      // false, and a null or empty array also gives false.
      if (args != null && args.length > 0)
      {
          if (args[0].equalsIgnoreCase("upstream"))
              isUpstream = true;
          else
              isUpstream = false;
      }
      else
          isUpstream = false;
    // A layout exception is printed and swallowed, so the object is still constructed even if
    // jbInit stops partway.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public Class<? extends DialogModel> getModelClass() {
    return DMTEditVirtualMaskDialogModel.class;
  }



  private void jbInit() throws Exception {
    this.setPreferredSize(new Dimension(265, 380));
    lblIndex.setText(GlobalResources.getLocalString(
        "DMTEditVirtualMaskDialog.Label.Index"));
    lblValue.setText(GlobalResources.getLocalString(
        "DMTEditVirtualMaskDialog.Label.Value"));
    tablePanel.setOpaque(false);
    tablePanel.setLayout(new GridBagLayout());
    this.setLayout(new GridBagLayout());
    // The table panel fills its single cell horizontally; it stays empty until getFromModel adds
    // rows to it.
    this.add(tablePanel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 2, 5), 0, 0));


  }



  @Override
  public void getFromModel() {
    // The cast relies on the model being the class that getModelClass returns.
    DMTEditVirtualMaskDialogModel model = (DMTEditVirtualMaskDialogModel) this.model;


      Insets insetsInd = new Insets(1, 3, 0, 0);
      // The 30-pixel left inset on value cells matches the value header's inset, so the values
      // line up under their header.
      Insets insetsVal = new Insets(1, 30, 0, 3);

    int row = 0;

    tablePanel.add(lblIndex, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5,3,5,0), 0, 0));
    // Weight 1.0 on column 1 gives any extra width to the value column, while the index column
    // keeps its preferred width.
    tablePanel.add(lblValue, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5,30,5,3), 0, 0));

    row++;

    // Counts from 1 to the count inclusive: a count of 3 adds grid rows 1 to 3, and a count of 0
    // leaves only the header row.
    for (int i = 1; i <= model.getMaskValuesCount(); i ++){
    final DialogTextField txtIndex = new DialogTextField();
    txtIndex.setDocument(new IntegerDocument(4));
    listTxtIndex.add(txtIndex);
    final DialogTextField txtValue = new DialogTextField();
    txtValue.setDocument(new IntegerDocument(4));
    listTxtValue.add(txtValue);

    tablePanel.add(txtIndex, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsInd, 0, 0));
    tablePanel.add(txtValue, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsVal, 0, 0));

    row++;

    }



  }




  @Override
  public boolean performEdit() {
    return model.performEdit();
  }

    @Override
    public String getTitle()
    {
        // The ternary boxes 1 for upstream and 0 for downstream, and that value fills argument {0}
        // of the localized title pattern.
        return MessageFormat.format(GlobalResources.getLocalString("DMTEditVirtualMaskDialog.TitleFormat"), isUpstream ? (Integer)1 : (Integer)0);
    }
}

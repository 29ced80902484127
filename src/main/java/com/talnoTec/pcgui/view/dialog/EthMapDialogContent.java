/*
 * Shows a Swing grid that maps each of up to ten Eth rows to one of six columns in each of two
 * groups, titled SDU1 and SDU2, and writes the choices back through EthMapDialogModel. jbInit
 * builds every component disabled. getFromModel copies the model's current maps into the check
 * boxes and attaches listeners: a row check box enables or clears its row, and a column check box
 * keeps at most one column selected per row within its group. hasInputErrors rejects a column
 * chosen by two rows of the same group. performEdit first resets every port and then sends one
 * edit per selected row. The flag1 and flag2 fields are shared by the listeners to stop them
 * re-running while they change other check boxes.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthMapDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class EthMapDialogContent extends DialogContent {

   /**
    * Row check boxes, one per Eth index 1 to 10; index i carries the text of CEthAid.Eth(i + 1)
    * and controls row i of both grids.
    */
   private final MultiValueCheckBox[] checkboxPortSdu4xx = new MultiValueCheckBox[10];

   /**
    * Per-row buttons, enabled and disabled together with their row check box.
    */
   private final DialogButton[] buttonPortSdu4xx = new DialogButton[10];

   /**
    * SDU1 grid addressed as [row][column], where row is the Eth index minus one and column is the
    * port number minus one.
    */
   private final MultiValueCheckBox[][] checkBoxPortSdu1 = new MultiValueCheckBox[10][6];

   /**
    * SDU2 grid with the same [row][column] addressing as the SDU1 grid.
    */
   private final MultiValueCheckBox[][] checkBoxPortSdu2 = new MultiValueCheckBox[10][6];

   private final DialogNoteLabel l_Note = new DialogNoteLabel();

   private final GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * While false, the SDU1 column listeners return at once, so the setSelected calls they make
    * themselves do not re-enter the exclusive-selection logic.
    */
   private boolean flag1 = true;

   /**
    * Guard for the SDU2 column listeners, used the same way as flag1.
    */
   private boolean flag2 = true;

   /**
    * Builds all components through jbInit; an exception there is printed and not rethrown, so the
    * dialog can open partly built.
    */
   public EthMapDialogContent(ControlDialog newControlDialog) {
      super(newControlDialog);

      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void getFromModel() {
      EthMapDialogModel thisModel = (EthMapDialogModel) model;

      for (int i = 0; i < 10; i++) {
         // Row check boxes are reset first, so only rows present in the model end up selected.
         checkboxPortSdu4xx[i].setSelected(false);
      }

      for (int i = 0; i < ((thisModel.getEthMaps().length)); i++) {
         CEthAid eth = thisModel.getEthMaps()[i].getEth();
         // Eth index 3 maps to row 2; an index outside 1 to 10 throws
         // ArrayIndexOutOfBoundsException.
         int index = eth.getIndexes()[0] - 1;
         checkboxPortSdu4xx[index].setSelected(true);
         // A mapped row gets its twelve column check boxes and its button enabled, matching what
         // the row listener does on select.
         for (int j = 0; j < 6; j++) {
            checkBoxPortSdu1[index][j].setEnabled(true);
            checkBoxPortSdu2[index][j].setEnabled(true);
            buttonPortSdu4xx[index].setEnabled(true);
         }
         for (int j = 0; j < thisModel.getEthMaps()[i].getOldSdu1Ports().length; j++) {
            String sdu1Port = thisModel.getEthMaps()[i].getOldSdu1Ports()[j];
            // Entries whose upper-cased text contains AIDType.NONE are skipped; for any other
            // entry, the text after the first hyphen is parsed as the port number, so a second
            // part of 4 selects column 3. A non-numeric part throws NumberFormatException.
            if (!sdu1Port.toUpperCase().contains(AIDType.NONE.toString())) {
               int portNumber = Integer.parseInt(sdu1Port.split("-")[1]);
               checkBoxPortSdu1[index][portNumber - 1].setSelected(true);
            }
         }

         for (int j = 0; j < thisModel.getEthMaps()[i].getOldSdu2Ports().length; j++) {
            String sdu2Port = thisModel.getEthMaps()[i].getOldSdu2Ports()[j];
            // Same parsing for SDU2; both groups are filled independently for the same row.
            if (!sdu2Port.toUpperCase().contains(AIDType.NONE.toString())) {
               int portNumber = Integer.parseInt(sdu2Port.split("-")[1]);
               checkBoxPortSdu2[index][portNumber - 1].setSelected(true);
            }
         }
      }

      for (int i = 0; i < 10; i++) {
         final int row = i;

         // Deselecting a row clears and disables its columns and button, and selecting it enables
         // them. Both flags are lowered so that the column listeners ignore the events this
         // causes.
         checkboxPortSdu4xx[i].addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
               flag1 = false;
               flag2 = false;

               for (int j = 0; j < 6; j++) {
                  if (e.getStateChange() != ItemEvent.SELECTED) {
                     checkBoxPortSdu1[row][j].setSelected(false);
                     checkBoxPortSdu2[row][j].setSelected(false);
                  }
                  // Enabled state follows the row state, so columns can be picked only while their
                  // row is selected.
                  checkBoxPortSdu1[row][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                  checkBoxPortSdu2[row][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                  buttonPortSdu4xx[row].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
               }

               flag1 = true;
               flag2 = true;
            }
         });
      }

      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            final int row = i;
            final int column = j;

            // Selecting an SDU1 column deselects every other column in the same row, which leaves
            // at most one SDU1 choice per row. Deselect events change nothing.
            checkBoxPortSdu1[i][j].addItemListener(new ItemListener() {
               @Override
               public void itemStateChanged(ItemEvent e) {
                  if (!flag1) {
                     return;
                  }

                  // Lowered before the loop, so the DESELECTED events fired by the
                  // setSelected(false) calls below return immediately.
                  flag1 = false;

                  for (int j = 0; j < 6; j++) {
                     if (e.getStateChange() == ItemEvent.SELECTED && j != column) {
                        checkBoxPortSdu1[row][j].setSelected(false);
                     }
                  }

                  flag1 = true;
               }
            });

            // Same exclusive rule for SDU2, guarded by flag2, so the two groups never block each
            // other.
            checkBoxPortSdu2[i][j].addItemListener(new ItemListener() {
               @Override
               public void itemStateChanged(ItemEvent e) {
                  if (!flag2) {
                     return;
                  }

                  flag2 = false;

                  for (int j = 0; j < 6; j++) {
                     if (e.getStateChange() == ItemEvent.SELECTED && j != column) {
                        checkBoxPortSdu2[row][j].setSelected(false);
                     }
                  }

                  flag2 = true;
               }
            });
         }
      }
   }

   @Override
   public void setModelObject(DialogModel model) {
      // Calls super first so that this.model is the new model before it is cast below.
      super.setModelObject(model);
      // Registers this panel for agent change events; agentChanged ignores them.
      model.addAgentListener(this);

      EthMapDialogModel thisModel = (EthMapDialogModel) this.model;

      // Rows below the NE's Eth port count are shown; a count above 10 would index past the
      // arrays.
      for (int i = 0; i < thisModel.getMetaLightNE().getEthPortCount(); i++) {
         checkboxPortSdu4xx[i].setVisible(true);
         for (int j = 0; j < 6; j++) {
            checkBoxPortSdu1[i][j].setVisible(true);
            checkBoxPortSdu2[i][j].setVisible(true);
         }
      }

      // Remaining rows up to 10 are hidden, but their row buttons keep their visibility.
      for (int i = thisModel.getMetaLightNE().getEthPortCount(); i < 10; i++) {
         checkboxPortSdu4xx[i].setVisible(false);
         for (int j = 0; j < 6; j++) {
            checkBoxPortSdu1[i][j].setVisible(false);
            checkBoxPortSdu2[i][j].setVisible(false);
         }
      }

      for (int i = 0; i < 10; i++) {
         final int row = i;

         // Row listener with the same enable and clear behaviour as the one in getFromModel, but
         // it leaves flag1 and flag2 unchanged.
         checkboxPortSdu4xx[i].addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
               for (int j = 0; j < 6; j++) {
                  if (e.getStateChange() != ItemEvent.SELECTED) {
                     checkBoxPortSdu1[row][j].setSelected(false);
                     checkBoxPortSdu2[row][j].setSelected(false);
                  }
                  checkBoxPortSdu1[row][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                  checkBoxPortSdu2[row][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                  buttonPortSdu4xx[row].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
               }
            }
         });
      }

      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            final int row = i;
            final int column = j;

            // Exclusive-selection listener for SDU1, identical to the one in getFromModel.
            checkBoxPortSdu1[i][j].addItemListener(new ItemListener() {
               @Override
               public void itemStateChanged(ItemEvent e) {
                  if (!flag1) {
                     return;
                  }

                  flag1 = false;

                  for (int j = 0; j < 6; j++) {
                     if (e.getStateChange() == ItemEvent.SELECTED && j != column) {
                        checkBoxPortSdu1[row][j].setSelected(false);
                     }
                  }

                  flag1 = true;
               }
            });

            // Exclusive-selection listener for SDU2, identical to the one in getFromModel.
            checkBoxPortSdu2[i][j].addItemListener(new ItemListener() {
               @Override
               public void itemStateChanged(ItemEvent e) {
                  if (!flag2) {
                     return;
                  }

                  flag2 = false;

                  for (int j = 0; j < 6; j++) {
                     if (e.getStateChange() == ItemEvent.SELECTED && j != column) {
                        checkBoxPortSdu2[row][j].setSelected(false);
                     }
                  }

                  flag2 = true;
               }
            });
         }
      }
   }

   public Action[] getActions() {
      // Action order is default-all, then OK, then Cancel.
      Action[] actions = new Action[3];

      actions[0] = new AbstractAction(
         GlobalResources.getLocalString("EthMapDialogContent.buttoonDefaultAll")) {
         public void actionPerformed(ActionEvent evt) {
            setDefaultAllEthMap();
         }
      };

      actions[1] = controlDialog.OK_ACTION;
      actions[2] = controlDialog.CANCEL_ACTION;

      return actions;
   }

   public Class<? extends DialogModel> getModelClass() {
      return EthMapDialogModel.class;
   }

   // Override the function to generate new warning message.
   public boolean needWarning() {
      // Set when any SDU1 or SDU2 check box in any row is selected; the method returns true only
      // when none are.
      boolean flag = false;

      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            if (checkBoxPortSdu1[i][j].isSelected() ||
                checkBoxPortSdu2[i][j].isSelected()) {
               flag = true;
            }
         }
      }

      if (!flag) {
         return true;
      } else {
         return false;
      }
   }

   // Override the function to generate new warning message.
   public String getWarningMessage() {
      boolean flag = false;

      // The flag carries over from earlier rows and is tested after each row. The warning is
      // therefore returned at the first row where neither that row nor any earlier row has a
      // column selected; otherwise the superclass message is returned.
      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            if (checkBoxPortSdu1[i][j].isSelected() ||
                checkBoxPortSdu2[i][j].isSelected()) {
               flag = true;
            }
         }
         if (!flag) {
            return GlobalResources.getLocalString("EthMapDialogContent.WrrMsg");
         }
      }
      return super.getWarningMessage();
   }

   /**
    * Scans column by column: the method returns true as soon as a second row is found selecting
    * the same column in the same group. For example, rows 0 and 3 both on SDU1 column 2 give true,
    * while row 0 on SDU1 column 2 and row 3 on SDU2 column 2 are allowed.
    */
   public boolean hasInputErrors() {
      for (int i = 0; i < 6; i++) {
         // These locals shadow the listener guard fields and only track whether the current column
         // already has a selected row.
         boolean flag1 = false;
         boolean flag2 = false;
         for (int j = 0; j < 10; j++) {
            if (checkBoxPortSdu1[j][i].isSelected()) {
               if (flag1) {
                  return true;
               } else {
                  flag1 = true;
               }
            }

            if (checkBoxPortSdu2[j][i].isSelected()) {
               if (flag2) {
                  return true;
               } else {
                  flag2 = true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Repeats the scan of hasInputErrors and fills the message with CEthAid.Eth(column + 1) for the
    * first clashing column, so column 2 reports Eth(3). With no clash it falls back to the
    * superclass message.
    */
   public String getInputErrorMessage() {
      for (int i = 0; i < 6; i++) {
         boolean flag1 = false;
         boolean flag2 = false;
         for (int j = 0; j < 10; j++) {
            if (checkBoxPortSdu1[j][i].isSelected()) {
               if (flag1) {
                  return MessageFormat.format(
                     GlobalResources.getLocalString("EthMapDialogContent.ErrMsg"),
                     CEthAid.Eth(i + 1));
               } else {
                  flag1 = true;
               }
            }

            if (checkBoxPortSdu2[j][i].isSelected()) {
               if (flag2) {
                  return MessageFormat.format(
                     GlobalResources.getLocalString("EthMapDialogContent.ErrMsg"),
                     CEthAid.Eth(i + 1));
               } else {
                  flag2 = true;
               }
            }
         }
      }

      return super.getInputErrorMessage();
   }

   public void setFocusOnErrorField() {
   }

   public boolean performEdit() {
      EthMapDialogModel thisModel = (EthMapDialogModel) model;
      // success &= keeps false after any failed edit, while the remaining edits still run.
      boolean success = true;

      // First pass sets both groups of every existing port to NONE, so every port starts unmapped
      // before the selected rows are written. Rows left unselected stay NONE.
      for (int i = 0; i < thisModel.getMetaLightNE().getEthPortCount(); i++) {
         thisModel.setOldSdu1Ports(AIDType.NONE.toString());
         thisModel.setOldSdu2Ports(AIDType.NONE.toString());
         thisModel.setEth(CEthAid.Eth(i + 1));
         success &= thisModel.performEdit();
      }

      for (int i = 0; i < 10; i++) {
         if (checkboxPortSdu4xx[i].isSelected()) {
            // Selected column names are concatenated; the listeners normally leave at most one per
            // group, and an empty result is sent as NONE.
            String oldSdu1 = "";
            String oldSdu2 = "";
            for (int j = 0; j < 6; j++) {
               if (checkBoxPortSdu1[i][j].isSelected()) {
                  oldSdu1 += CEthAid.Eth(j + 1).toString();
               }

               if (checkBoxPortSdu2[i][j].isSelected()) {
                  oldSdu2 += CEthAid.Eth(j + 1).toString();
               }
            }

            if (!oldSdu1.equals("")) {
               thisModel.setOldSdu1Ports(oldSdu1);
            } else {
               thisModel.setOldSdu1Ports(AIDType.NONE.toString());
            }

            if (!oldSdu2.equals("")) {
               thisModel.setOldSdu2Ports(oldSdu2);
            } else {
               thisModel.setOldSdu2Ports(AIDType.NONE.toString());
            }
            // The model's old-port and Eth setters are all applied before each performEdit, which
            // sends one edit per row.
            thisModel.setEth(CEthAid.Eth(i + 1));
            success &= thisModel.performEdit();
         }
      }

      return success;
   }

   private void jbInit() {
      DialogSubGroupPanel panelPortSdu4xx = new DialogSubGroupPanel();
      DialogSubGroupPanel panelButtonSdu4xx = new DialogSubGroupPanel();
      DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
      DialogSubGroupPanel panelPort2 = new DialogSubGroupPanel();
      DialogBoldLabel labelEthPortSdu1[] = new DialogBoldLabel[6];
      DialogBoldLabel labelEthPortSdu2[] = new DialogBoldLabel[6];

      // A single GridBagLayout instance serves this panel and all four sub-panels.
      setLayout(gridBagLayout1);
      panelPortSdu4xx.setLayout(gridBagLayout1);
      panelButtonSdu4xx.setLayout(gridBagLayout1);
      panelPort.setLayout(gridBagLayout1);
      panelPort2.setLayout(gridBagLayout1);

      panelPort.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU1"));
      panelPort2.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU2"));
      panelPortSdu4xx.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU4xx"));
      panelButtonSdu4xx.setTitle("");

      l_Note.setText(GlobalResources.getLocalString("EthMapDialogContent.Note"));

      // --------------------Generate check boxes----------------------------------------------------
      for (int i = 0; i < 10; i++) {
         checkboxPortSdu4xx[i] = new MultiValueCheckBox();
         buttonPortSdu4xx[i] = new DialogButton();

         for (int j = 0; j < 6; j++) {
            checkBoxPortSdu1[i][j] = new MultiValueCheckBox();
            checkBoxPortSdu2[i][j] = new MultiValueCheckBox();
         }
      }

      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            // Column check boxes start disabled until their row is selected.
            checkBoxPortSdu1[i][j].setEnabled(false);
            checkBoxPortSdu2[i][j].setEnabled(false);
            checkBoxPortSdu1[i][j].setPreferredSize(new Dimension(20, 20));
            checkBoxPortSdu2[i][j].setPreferredSize(new Dimension(20, 20));
         }
      }

      for (int i = 0; i < 10; i++) {
         checkboxPortSdu4xx[i].setText(CEthAid.Eth(i + 1).toString());
         checkboxPortSdu4xx[i].setPreferredSize(new Dimension(60, 20));

         buttonPortSdu4xx[i].setText(GlobalResources.getLocalString("EthMapDialogContent.button"));
         buttonPortSdu4xx[i].setPreferredSize(new Dimension(80, 20));
         // Row buttons also start disabled.
         buttonPortSdu4xx[i].setEnabled(false);
      }

      // --------------------Generate labels----------------------------------------------------
      for (int i = 0; i < 6; i++) {
         labelEthPortSdu1[i] = new DialogBoldLabel(CEthAid.Eth(i + 1).toString());
         labelEthPortSdu2[i] = new DialogBoldLabel(CEthAid.Eth(i + 1).toString());
      }

      for (int i = 0; i < 6; i++) {
         // Row 0 of each SDU panel holds the six column labels, and check box rows occupy grid
         // rows 1 to 10.
         panelPort.add(labelEthPortSdu1[i], new GridBagConstraints(i, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
         panelPort2.add(labelEthPortSdu2[i], new GridBagConstraints(i, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
      }

      // An empty label fills row 0 of the row-check-box column, so rows 1 to 10 line up with the
      // SDU grids beside them.
      panelPortSdu4xx.add(new DialogBoldLabel(""), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
      panelButtonSdu4xx.add(new DialogBoldLabel(""), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

      for (int i = 0; i < 10; i++) {
         panelPortSdu4xx.add(checkboxPortSdu4xx[i], new GridBagConstraints(0, i + 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
         panelButtonSdu4xx.add(buttonPortSdu4xx[i], new GridBagConstraints(0, i + 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 3, 0), 0, 0));
      }

      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 6; j++) {
            checkBoxPortSdu1[i][j].setText(" ");
            // The single-space text keeps each check box without a visible label; the column
            // headers name the ports instead.
            panelPort.add(checkBoxPortSdu1[i][j], new GridBagConstraints(j, i + 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
            checkBoxPortSdu2[i][j].setText(" ");
            panelPort2.add(checkBoxPortSdu2[i][j], new GridBagConstraints(j, i + 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
         }
      }

      // The row check boxes, the SDU1 grid and the SDU2 grid sit side by side in columns 0, 1 and
      // 2.
      add(panelPortSdu4xx, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(panelPort, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(panelPort2, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      // The note spans all three columns beneath the grids.
      add(l_Note, new GridBagConstraints(0, 1, 3, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
   }

   private void setDefaultAllEthMap() {
      final EthMapDialogModel thisModel = (EthMapDialogModel) model;
      // The progress window is tied to the network element of the model's NE pair.
      ProcessWindow processWindow = new ProcessWindow(
         model.getMetaLightNE().getPair().getNetworkElement());
      processWindow.start(new Runnable() {
         @Override
         public void run() {
            // The model restores the default maps first, and getFromModel then reloads the check
            // boxes from the result.
            thisModel.setDefaultAllEthMap();
            getFromModel();
         }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this,
         0);
   }

   public void agentChanged(AgentChangeEvent evt) {
   }

   @Override
   public boolean skipEditWhenNoUserInput() {
      return false;
   }

   @Override
   public String[] getTl1OperationConmmands() {
      return new String[] { getTl1Command() };
   }

   public static String getTl1Command() {
      // Builds the command from the SET verb and the ETHMAP modifier.
      return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ETHMAP);
   }

}

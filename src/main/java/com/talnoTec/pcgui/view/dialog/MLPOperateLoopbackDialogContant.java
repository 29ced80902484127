/*
 * Builds a modal dialog that sets up and starts a loopback on the MLP model shown in an MLPView.
 * The constructor lays out the controls in jbInit, then setVersionSupport fills the location combo
 * box and sizes the dialog from the network element's support flags, and then the model's current
 * loopback state preselects the direction checkbox and the location radio buttons. OK starts a
 * ProcessWindow whose Runnable closes the dialog and calls performEdit, which writes the location
 * and direction into the model and calls activateLoopback. Every close goes through dispose, which
 * also calls the view's disposeDialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.LoopbackDirection;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.view.config.MLPView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class MLPOperateLoopbackDialogContant extends ModalDialog {

  /**
   * Passed as the last argument to ProcessWindow.start in buttonOKActionPerformed.
   */
  private static final int OPERATE_TIME = 3000;

  private final EnumerationRadioButton radioNend = new EnumerationRadioButton();
  private final EnumerationRadioButton radioFend = new EnumerationRadioButton();
  /**
   * Holds radioNend, radioFend and a repeater radio created in jbInit, so at most one of the three
   * is selected; subclasses reach it through getButtonGroup.
   */
  private final EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();
  private final DialogComboBox comboboxLpbkLocation = new DialogComboBox();
  /**
   * In performEdit, selected maps to TOWARDS_NETWORK and unselected to TOWARDS_CUSTOMER;
   * setVersionSupport shows and enables it only when MLP_SRU_LOOPBACK is supported.
   */
  private final MultiValueCheckBox checkboxTowardsNetwork = new MultiValueCheckBox();
  private final MLPModel model;
  /**
   * Told through disposeDialog when the dialog closes, and refreshed after the OK processing
   * finishes.
   */
  private MLPView mlpView;

  /**
   * Adds unique components programmatically
   */
  public MLPOperateLoopbackDialogContant(MLPView mlpView) {
    super(GlobalResources.getComTopFrame());
    this.mlpView = mlpView;
    // mlpView.getModel() must return an MLPModel, or this cast throws ClassCastException.
    model = (MLPModel) mlpView.getModel();
    // Layout errors are only printed; construction goes on with whatever jbInit had built.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after jbInit so it can hide the direction checkbox that jbInit has already made, and so
    // that the combo box it fills is already in the layout.
    setVersionSupport();
    // Centering is repeated here because setVersionSupport has just set the final size; the same
    // call in jbInit ran before any size was set.
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    // Compares toString values ignoring case. A null direction keeps the checkbox selected from
    // jbInit; any direction other than TOWARDS_NETWORK clears it.
    if (model.getLoopbackDirection() != null) {
    	if (model.getLoopbackDirection().toString().equalsIgnoreCase(LoopbackDirection.TOWARDS_NETWORK.toString())) {
    		checkboxTowardsNetwork.setSelected(true);
    	}
    	else {
    		checkboxTowardsNetwork.setSelected(false);
    	}
   }
    // FEND selects radioFend and NEND selects radioNend. Any other location, such as a LINE_
    // value, or null keeps radioNend from jbInit. The combo box is not set from the model here.
    if (model.getLoopbackLocation() != null) {
    	if (model.getLoopbackLocation().toString().equalsIgnoreCase(Location.FEND.toString())) {
    		this.radioFend.setSelected(true);
    	}
    	else if (model.getLoopbackLocation().toString().equalsIgnoreCase(Location.NEND.toString())) {
    		radioNend.setSelected(true);
    	}
    }
  }

  /**
   * The combo box holds only Location items added by setVersionSupport, and every branch there
   * adds at least FEND, so the cast receives a Location. Only TL1ErrorException is caught and
   * shown as a localized error; other exceptions go up to the caller, which is the ProcessWindow
   * Runnable.
   */
  public void performEdit() {
    try {
      model.setLocation((Location) comboboxLpbkLocation.getSelectedItem());
      model.setDirection(checkboxTowardsNetwork.isSelected() ? LoopbackDirection.TOWARDS_NETWORK : LoopbackDirection.TOWARDS_CUSTOMER);
      model.activateLoopback();
    } catch (TL1ErrorException exc) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPView.Error.OprLpb.TDR"));
    }
  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  /**
   * Adds components programatically
   */
  private void jbInit() throws Exception {
    JPanel mainPanel = new JPanel();
	  JPanel panelButtons = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DynamicButton buttonOK = new DynamicButton();
    DynamicButton buttonClose = new DynamicButton();
    FieldLabel labelLocation = new FieldLabel();
    FieldLabel labelDiraction = new FieldLabel();
    ValueLabel labelTowarCo = new ValueLabel();
    DialogNoteLabel l_Note = new DialogNoteLabel();
    // Kept only as a local: it exists so the button group holds three mutually exclusive choices.
    EnumerationRadioButton radioRepeater =  new  EnumerationRadioButton();

    panelButtons.setLayout(new FlowLayout());
    getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
    panelButtons.setOpaque(false);
    mainPanel.setOpaque(false);
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    mainPanel.setLayout(gridBagLayout1);
    mainPanel.setOpaque(false);
    getContentPane().add(mainPanel, BorderLayout.WEST);
    getContentPane().add(panelButtons, BorderLayout.SOUTH);
    buttonOK.setText(GlobalResources.getLocalString("ControlDialog.OKButton"));
    buttonClose.setText(GlobalResources.getLocalString("ControlDialog.CancelButton"));
    panelButtons.add(buttonOK, null);
    panelButtons.add(buttonClose, null);
    buttonClose.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonCloseActionPerformed(evt);
      }
    });
    buttonOK.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonOKActionPerformed(evt);
      }
    });
    checkboxTowardsNetwork.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TowardsNetwork"));
    radioRepeater.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Repeater"));
    radioNend.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.NearEnd"));
    radioFend.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.FarEnd"));
    labelLocation.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Location"));
    labelDiraction.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Direction"));
    labelTowarCo.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TowardCo"));
    l_Note.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Note"));
    l_Note.setRows(1);
    l_Note.setSize(460, 22);
    comboboxLpbkLocation.setSize(100, 22);
    radioNend.setSelected(true);
    checkboxTowardsNetwork.setSelected(true);
    buttonGroup1.add(radioNend);
    buttonGroup1.add(radioFend);
    buttonGroup1.add(radioRepeater);
    
    // Rows: 1 holds the direction label, fixed text and checkbox; 2 holds the location label and
    // combo box; 3 holds the note spanning two columns.
    int rowIndex=1;
    mainPanel.add(labelDiraction,      new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    mainPanel.add(labelTowarCo,        new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    mainPanel.add(checkboxTowardsNetwork,        new GridBagConstraints(2, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    rowIndex++;
    mainPanel.add(labelLocation,        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    mainPanel.add(comboboxLpbkLocation,      new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    rowIndex++;
    mainPanel.add(l_Note,           new GridBagConstraints(0, rowIndex, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 0, 0), 0, 0));
    // Runs last, after the controls are built; the title comes from the model's AID.
    setTitle(getTitleFormat());
  }

  public void setVersionSupport() {
    if (model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK)) {
      this.setSize(new Dimension(400, 160));
      if (model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_LOOPBACK)) {
        if (model.hasRepeaters()) {
          comboboxLpbkLocation.addItem(Location.LINE_1);
          comboboxLpbkLocation.addItem(Location.LINE_2);
          comboboxLpbkLocation.addItem(Location.LINE_3);
          comboboxLpbkLocation.addItem(Location.LINE_4);
          comboboxLpbkLocation.addItem(Location.LINE_5);
          comboboxLpbkLocation.addItem(Location.LINE_6);
          comboboxLpbkLocation.addItem(Location.LINE_7);
          comboboxLpbkLocation.addItem(Location.LINE_8);
          comboboxLpbkLocation.addItem(Location.LINE_9);
          comboboxLpbkLocation.addItem(Location.LINE_10);
          comboboxLpbkLocation.addItem(Location.LINE_11);
          comboboxLpbkLocation.addItem(Location.LINE_12);
          comboboxLpbkLocation.addItem(Location.LINE_13);
          comboboxLpbkLocation.addItem(Location.LINE_14);
          comboboxLpbkLocation.addItem(Location.LINE_15);
          comboboxLpbkLocation.addItem(Location.LINE_16);
          comboboxLpbkLocation.addItem(Location.FEND);
        }
        else {
          comboboxLpbkLocation.addItem(Location.FEND);
        }
        // The renderer is installed only in this branch; its constructor also selects the first
        // item.
        comboboxLpbkLocation.setRenderer(new LocationComboBoxRenderer());
      }
      else {
        if (model.hasRepeaters()) {
          comboboxLpbkLocation.addItem(Location.LINE_2);
          comboboxLpbkLocation.addItem(Location.LINE_4);
          comboboxLpbkLocation.addItem(Location.LINE_6);
          comboboxLpbkLocation.addItem(Location.LINE_8);
          comboboxLpbkLocation.addItem(Location.LINE_10);
          comboboxLpbkLocation.addItem(Location.LINE_12);
          comboboxLpbkLocation.addItem(Location.LINE_14);
          comboboxLpbkLocation.addItem(Location.LINE_16);
          comboboxLpbkLocation.addItem(Location.FEND);
        }
        else {
          comboboxLpbkLocation.addItem(Location.FEND);
        }
      }
    }
    else {
      this.setSize(new Dimension(360, 100));
      comboboxLpbkLocation.addItem(Location.FEND);
    }
    // This happens on every path that adds FEND alone, so the user cannot open a choice that has
    // only one option.
    if (comboboxLpbkLocation.getItemCount() == 1) {
      comboboxLpbkLocation.setEnabled(false);
    }
    checkboxTowardsNetwork.setEnabled(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
    checkboxTowardsNetwork.setVisible(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
  }

  /**
   * The AID string is the format argument of the localized title pattern.
   */
  public String getTitleFormat() {
    return MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TitleFormat"), model.getAid().toString());
  }

  protected EnumerationButtonGroup getButtonGroup() {
    return buttonGroup1;
  }

  /**
   * Cancel and the OK Runnable both close through here, so the view is told each time the dialog
   * goes away.
   */
  public void dispose() {
    super.dispose();
    mlpView.disposeDialog();
  }

  public void buttonCloseActionPerformed(ActionEvent evt) {
    this.dispose();
  }

  /**
   * The Runnable disposes the dialog before calling performEdit, so the dialog is already closed
   * while the loopback command runs and any TL1 error dialog appears.
   */
  public void buttonOKActionPerformed(ActionEvent evt) {
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(
                new Runnable() {
                  public void run() {
                    dispose();
                    performEdit();

                  }
                },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getComTopFrame(),
                OPERATE_TIME);
    // The process window is modal, so start() returns only once the Runnable above has run and the
    // window has closed; the view is refreshed after that.
    mlpView.refreshFromModel();
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  /**
   * Static, so the command can be built without a dialog; getTl1OperationConmmands returns it as
   * its only entry.
   */
  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.LPBK);
  }

  /**
   * An inner class because its constructor reaches the enclosing dialog's combo box.
   */
  class LocationComboBoxRenderer extends BasicComboBoxRenderer {

    public LocationComboBoxRenderer() {
      // Selects the first location, if there is one, when the renderer is created.
      if (comboboxLpbkLocation.getItemAt(0) != null) {
        comboboxLpbkLocation.setSelectedIndex(0);
      }
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // Sets the colors itself from the list's selection state and does not call the superclass
      // method.
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      if (value instanceof Location) {
        if (!((Location) value).equals(Location.FEND)) {
          // Takes the line number from the sixth character of toString onward; for example, if the
          // text is "LINE_12", substring(5) gives "12".
          int line = Integer.parseInt(value.toString().substring(5));
          if (line % 2 == 0) {
            setText(value.toString() + "  " + MessageFormat.format(
                            GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descEQP"),
                            (line + 1) / 2));
          }
          else {
            setText(value.toString() + "  " + MessageFormat.format(
                            GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descNET"),
                            (line + 1) / 2));
          }
        }
        else {
          // FEND is followed by three spaces and its localized description instead of a number.
          setText(value.toString() + "   " + GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Fend"));
        }
      }
      // A value that is not a Location, such as null, leaves the text from the previous cell in
      // place.
      return this;
    }
  }
}

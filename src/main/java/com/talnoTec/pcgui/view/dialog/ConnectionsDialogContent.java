/*
 * Edits one or more connections in a dialog and picks controls by connection type. ATM uses a
 * bandwidth combo filled with fixed kbps steps, Ethernet uses a five-digit text field checked
 * against step and range limits from the model, and non-Ethernet types also edit priority.
 * setVersionSupport sets control support and visibility, getFromModel loads the values and the
 * Ethernet maximum, and addNotify retitles Ethernet dialogs. changeEnabled records the enabled
 * state that validation and refresh read. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField repeat the same checks, and performEdit writes the chosen values to the
 * model before asking it to apply them.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.Connection;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.ConnPriority;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ConnectionsDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Content of the connection edit dialog. ATM connections pick bandwidth from a combo, Ethernet
 * connections type it into a text field, and other connections edit only priority.
 */
public class ConnectionsDialogContent extends InnerDialogContent
{
  /**
   * Stays null until changeEnabled is called. hasInputErrors unboxes it and would throw before
   * then, and getUpdateDelay treats null as "no refresh".
   */
  private Boolean enabled;

  //  Work variables:
  private int maxEthBW;

  /**
   * One grid holds all the controls: priority in row 0, bandwidth in row 1, the note in row 2 and
   * a spacer in row 3.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_priority = new DialogBoldLabel();
  /**
   * Built over the ConnPriority enum, so getEnumValue in performEdit returns a ConnPriority.
   */
  DialogComboBox cb_priority = new DialogComboBox(ConnPriority.class);
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel l_BWReq = new DialogBoldLabel();
  DialogComboBox cb_BWReq = new DialogComboBox();
  /**
   * Unit label in column 2. Its visibility follows Ethernet support only.
   */
  DialogPlainLabel l_kbps = new DialogPlainLabel();
  /**
   * Holds the Ethernet bandwidth in kbps and shares grid cell (1,1) with cb_BWReq.
   * Only one of the two is shown, and cb_BWReq is the one used for ATM connections.
   */
  DialogTextField tf_BWReq = new DialogTextField();
  /**
   * Explains the Ethernet limits. getFromModel sets its text and hides it for non-Ethernet
   * connections, and jbInit gives it two rows.
   */
  DialogNoteLabel l_bwNote = new DialogNoteLabel();

  /* @mbgen (method="ConnectionsDialogContent")
   * Default Constructor
   */
  public ConnectionsDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);

    try
    {
      // A failure while building the layout is only printed, so the renderer and document below
      // are still installed.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Each combo entry is an Integer in kbps, shown together with its cell count. For example, 500
    // is rendered with Connection.kbps2cells(500).
    cb_BWReq.setRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
      {
        // The superclass call supplies the selection colours and the focus border, and only the
        // text is replaced.
        JLabel label =
          (JLabel) super.getListCellRendererComponent(
            list,
            value,
            index,
            isSelected,
            cellHasFocus);

        // The renderer can be called with a null value when nothing is selected. In that case the
        // default label is kept.
        if (value != null)
        {
          // The cast holds because getFromModel only adds Integer items.
          Integer bwreq = (Integer) value;

          label.setText(
            MessageFormat.format(
              GlobalResources.getLocalString(
                "ConnectionsDialogContent.ATMBWFormat"),
              bwreq,
              new Integer(Connection.kbps2cells(bwreq.intValue()))));
        }

        return label;
      }
    });

    // The IntegerDocument limits typed input to 5 characters, so values stay within five digits.
    tf_BWReq.setDocument(new IntegerDocument(5));
  }

  /* @mbgen (method="setVersionSupport")
   * Set Ver4 version support in all controls of this content
   *
   * @param ver	to set
   */
  public void setVersionSupport(MLSupport ver)
  {
    // The text field and its unit label share the Ethernet support level.
    tf_BWReq.setSupport(ver.getEthernetSupport());
    l_kbps.setSupport(ver.getEthernetSupport());
    // The ATM combo is always marked as supported. Its visibility is decided separately from
    // version support.
    cb_BWReq.setSupport(1);

    // Both priority controls take the connection-priority support level.
    l_priority.setSupport(ver.getConnPrioritySupport());
    cb_priority.setSupport(ver.getConnPrioritySupport());

    // A support level of 1 hides the control, so Ethernet bandwidth entry only appears on versions
    // whose level is not 1.
    cb_BWReq.setVisible(
      model != null && ((ConnectionsDialogModel) model).isATMConnection());
    // For example, an ATM connection on a version whose Ethernet support is not 1 shows the combo,
    // so the text field is hidden while l_kbps stays visible.
    tf_BWReq.setVisible(ver.getEthernetSupport() != 1 && !cb_BWReq.isVisible());
    l_kbps.setVisible(ver.getEthernetSupport() != 1);

    l_priority.setVisible(
      ver.getConnPrioritySupport() != 1);

    cb_priority.setVisible(
      ver.getConnPrioritySupport() != 1);

  }

  /* @mbgen (method="getUpdateDelay")
   * Return the period in milliseconds for refreshing a dialog of this type
   *
   * @return delay in mS
   */
  public int getUpdateDelay()
  {
    // A null enabled state means no periodic refresh. Otherwise the dialog refreshes every 3
    // seconds.
    if (enabled == null)
    {
      return 0;
    }

    return 3000;
  }

  public Class<? extends DialogModel> getModelClass()
  {
    // Names the model type. Every cast of this.model to ConnectionsDialogModel in this class
    // depends on it.
    return ConnectionsDialogModel.class;
  }

  /* @mbgen (method="getFromModel")
   * Get the model parameters and update the content controls accordingly
   */
  public void getFromModel()
  {
    // The local variable shadows the inherited field, so the code below reads it without casting
    // again.
    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    // Priority is read by name as an enumeration value and selected in the combo for every
    // connection type.
    ConnPriority priority =
      (ConnPriority) (model.getEnumerationValue("Priority"));

    cb_priority.setSelectedItem(priority);

    if (!model.isATMConnection())
    {
      // Only the label and the combo are hidden here. The text field keeps the visibility
      // setVersionSupport gave it.
      l_BWReq.setVisible(false);
      cb_BWReq.setVisible(false);
    }
    else
    {
      cb_BWReq.setVisible(true);
      // An ATM connection always hides the text field, whatever the version support.
      tf_BWReq.setVisible(false);
      // The combo is filled once with 500..44000 kbps in steps of 500, which gives 88 entries.
      if (cb_BWReq.getItemCount() == 0)
      {
        // Items are appended only while the combo is empty, so refreshes keep a single set.
        for (int i = 500; i <= 44000; i += 500)
        {
          cb_BWReq.addItem(new Integer(i));
        }
      }

      // A disabled connection shows the first entry, 500, instead of its stored bandwidth.
      if (model.getEnabled().booleanValue() == Boolean.FALSE.booleanValue())
      {
        cb_BWReq.setSelectedIndex(0);
      }
      else
      {
        // Otherwise the combo is asked to select the model's stored bandwidth among its Integer
        // items.
        cb_BWReq.setSelectedItem(model.getRequierdBandwidth());
      }
    }

    // getEthConnection() is dereferenced for every connection type, not only Ethernet.
    maxEthBW = model.getEthConnection().getETH_MAX_BW();

    if (model.isEthConnection())
    {
      // For Ethernet, the stored bandwidth goes into the text field as plain digits.
      tf_BWReq.setText(String.valueOf(model.getRequierdBandwidth()));
    }
    else
    {
      l_bwNote.setVisible(false);
    }

    // The note always receives min, max and step. It stays hidden for non-Ethernet connections.
    l_bwNote.setText(
      MessageFormat.format(
        GlobalResources.getLocalString(
          "ConnectionSdialogContent.ETHBandwidthNote"),
        new Integer(model.getEthConnection().ETH_MIN_BW),
        new Integer(maxEthBW),
        new Integer(model.getEthConnection().ETH_BW_JUMP)));
  }

  public void addNotify()
  {
    super.addNotify();

    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    // For Ethernet connections, the first title parameter that matches the TID (ignoring case) is
    // blanked, and the Ethernet title template is applied. This needs the dialog window, so it
    // runs after super.addNotify() has attached this component.
    if (model.isEthConnection())
    {

      //      Change the template title for ethernet connection:
      Object[] newTitle = model.getTitleParams();

      // For example, if the second parameter equals the TID in another case, it becomes an empty
      // string. Later matches keep their value because of the break.
      for (int i = 0; i < newTitle.length; i++)
      {
        if (newTitle[i] instanceof String
          && ((String) (newTitle[i]))
            .equalsIgnoreCase(model.getTID()))
        {
          newTitle[i] = "";
          break;
        }  //end if
      }  //end for

      // This cast assumes the window ancestor is a JDialog.
      JDialog parent =
        (JDialog) SwingUtilities.getWindowAncestor(this);

      // The Ethernet title pattern is filled with the adjusted parameters and replaces the
      // dialog's title.
      parent.setTitle(
        MessageFormat.format(
          GlobalResources.getLocalString(
            "ConnectionsDialogContent.EthernetTitle"),
          newTitle));
    }  //end if is eth connection
  }

  /* @mbgen (method="performEdit")
   * Perform entity edit operation
   */
  public boolean performEdit()
  {
    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    // Priority is not written for Ethernet connections, which matches priority validation being
    // skipped for them.
    if (!model.isEthConnection())
    {
      model.setPriority((ConnPriority) cb_priority.getEnumValue());
    }

    if (model.isATMConnection())
    {
      // The selected Integer is written directly. When the content is enabled, hasInputErrors has
      // already rejected a null selection.
      model.setRequiredBandwidth((Integer) cb_BWReq.getSelectedItem());
    }
    else if (model.isEthConnection() && tf_BWReq.getText().length() != 0)
    {
      // The text is not trimmed here, unlike in validation, so this relies on IntegerDocument
      // keeping out spaces.
      model.setRequiredBandwidth(new Integer(tf_BWReq.getText()));
    }

    // Applies the values set above. The method returns true whatever model.performEdit does.
    model.performEdit();

    return true;
  }

  /* @mbgen (method="hasInputErrors")
   * Check for UI input errors
   */
  public boolean hasInputErrors()
  {
    // When the content is disabled no input is checked, so the edit always passes validation.
    if (enabled.booleanValue() != Boolean.TRUE.booleanValue())
    {
      return false;
    }

    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    if (model.isEthConnection())
    {
      try
      {
        // Surrounding spaces are trimmed before parsing. Empty or non-numeric text throws
        // NumberFormatException and is caught below.
        int bwreq = Integer.parseInt(tf_BWReq.getText().trim());

        // The value must be a multiple of ETH_BW_JUMP and lie within [ETH_MIN_BW, maxEthBW].
        if ((bwreq % model.getEthConnection().ETH_BW_JUMP != 0)
          || bwreq < model.getEthConnection().ETH_MIN_BW
          || bwreq > maxEthBW)
        {
          // With a step of 100, a minimum of 100 and a maximum of 1000, for example, 250 fails the
          // step test, 1100 fails the upper bound and 0 fails the lower bound.
          return true;
        }
      }  //end try
      catch (NumberFormatException exc)
      {
        return true;
      }
    }
    else
    {
      //      Make sure that the source device are provisioned:
      for (int i = 0; i < model.getEntities().length; i++)
      {
        // Each selected connection's source entity must be enabled before it can be edited.
        MetaLightNE ne = model.getMetaLightNE();
        // Each entity is cast to Connection and its source aid is looked up in the network
        // element. The cast to EnabledAgentEntity below assumes that lookup returns one, and the
        // first disabled source ends the check with an error.
        CAid srcAid = ((Connection) model.getEntities()[i]).getSource();

        if (!((EnabledAgentEntity) ne.getEntity(srcAid))
          .isEnabled())
        {
          return true;
        }
      }  //end for all entities
    }

    // After the per-type checks, priority is required for non-Ethernet connections and a bandwidth
    // selection is required for ATM connections.
    return ((!model.isEthConnection() && cb_priority.getSelectedItem() == null)
      || (model.isATMConnection()
        && cb_BWReq.getSelectedItem() == null));

  }

  /**
   * This must check in the same order as hasInputErrors so the message matches the failing check.
   * Unlike hasInputErrors, it does not first check the enabled state.
   */
  public String getInputErrorMessage()
  {

    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    if (!model.isEthConnection())
    {
      //      Make sure that the source device are provisioned:
      for (int i = 0; i < model.getEntities().length; i++)
      {
        MetaLightNE ne = model.getMetaLightNE();
        CAid srcAid = ((Connection) model.getEntities()[i]).getSource();

        if (!((EnabledAgentEntity) ne.getEntity(srcAid))
          .isEnabled())
        {
          return GlobalResources.getLocalString(
            "ConnectionsDialogContent.ErrorMsg.PortNotProvisioned");
        }
      }  //end for all entities
    }
    else
    {
      //      Check the bandwidth request:
      String bwreq_str = tf_BWReq.getText().trim();

      // An empty field gives the same MissingBWReq message used for an ATM connection with no
      // selection.
      if (bwreq_str.length() == 0)
      {
        return GlobalResources.getLocalString(
          "ConnectionsDialogContent.ErrorMsg.MissingBWReq");
      }

      // An empty string was handled above, but non-numeric text would throw NumberFormatException
      // here.
      int bwreq = Integer.parseInt(bwreq_str);

      if ((bwreq % model.getEthConnection().ETH_BW_JUMP != 0)
        || bwreq < model.getEthConnection().ETH_MIN_BW
        || bwreq > maxEthBW)
      {
        return GlobalResources.getLocalString(
          "ConnectionsDialogContent.ErrorMsg.BWReqValue");
      }
    }

    if (!model.isEthConnection() && cb_priority.getSelectedItem() == null)
    {
      return GlobalResources.getLocalString(
        "ConnectionsDialogContent.ErrorMsg.MissingPriority");
    }
    else if (model.isATMConnection() && cb_BWReq.getSelectedItem() == null)
    {
      return GlobalResources.getLocalString(
        "ConnectionsDialogContent.ErrorMsg.MissingBWReq");
    }

    // When no check here fails, the base class supplies the message.
    return super.getInputErrorMessage();
  }

  /* @mbgen (method="setFocusOnErrorField")
   * Set focus on a field that describes a detected error in the UI input
   */
  public void setFocusOnErrorField()
  {
    // This follows the same order as getInputErrorMessage. For an unprovisioned source it returns
    // without moving focus.
    ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;

    if (!model.isEthConnection())
    {
      //      Make sure that the source device are provisioned:
      for (int i = 0; i < model.getEntities().length; i++)
      {
        MetaLightNE ne = model.getMetaLightNE();
        CAid srcAid = ((Connection) model.getEntities()[i]).getSource();

        if (!((EnabledAgentEntity) ne.getEntity(srcAid))
          .isEnabled())
        {
          return;
        }
      }  //end for all entities
    }
    else
    {
      //      Check the bandwidth request:
      String bwreq_str = tf_BWReq.getText().trim();

      if (bwreq_str.length() == 0)
      {
        // Empty or out-of-range Ethernet input moves focus to the text field.
        tf_BWReq.requestFocus();
        return;
      }

      int bwreq = Integer.parseInt(bwreq_str);

      if ((bwreq % model.getEthConnection().ETH_BW_JUMP != 0)
        || bwreq < model.getEthConnection().ETH_MIN_BW
        || bwreq > maxEthBW)
      {
        tf_BWReq.requestFocus();
        return;
      }
    }

    if (!model.isEthConnection() && cb_priority.getSelectedItem() == null)
    {
      cb_priority.requestFocus();
    }
    else if (model.isATMConnection() && cb_BWReq.getSelectedItem() == null)
    {
      cb_BWReq.requestFocus();
    }
    else
    {
      // When no local error is found, focus handling falls back to the base class.
      super.setFocusOnErrorField();
    }
  }

  /* @mbgen (method="changeEnabled")
   * Handle enable/disable change
   */
  public void changeEnabled(Boolean enabled)
  {
    // The caller must pass a non-null value, because it is unboxed directly. tf_BWReq is not
    // enabled or disabled here.
    this.enabled = enabled;

    // All five controls get the same flag, so they are enabled or disabled together.
    l_priority.setEnabled(enabled.booleanValue() == Boolean.TRUE.booleanValue());
    cb_priority.setEnabled(enabled.booleanValue() == Boolean.TRUE.booleanValue());
    l_BWReq.setEnabled(enabled.booleanValue() == Boolean.TRUE.booleanValue());
    cb_BWReq.setEnabled(enabled.booleanValue() == Boolean.TRUE.booleanValue());
    l_kbps.setEnabled(enabled.booleanValue() == Boolean.TRUE.booleanValue());
  }

  /**
   * Ethernet connections cannot be deleted from this dialog.
   */
  protected boolean canDelete()
  {
    return !((ConnectionsDialogModel) model).isEthConnection();
  }

  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  /* @mbgen (method="jbInit")
   * private methods -----------------------------------------------------------------------
   */
  private void jbInit() throws Exception
  {

    // Sets the localized label texts and lays out the grid. The note in row 2 and the spacer in
    // row 3 both span three columns.
    this.l_priority.setText(
      GlobalResources.getLocalString(
        "ConnectionSdialogContent.Priority"));
    this.setLayout(gridBagLayout1);
    this.l_BWReq.setText(
      GlobalResources.getLocalString(
        "ConnectionSdialogContent.Bandwidth"));
    this.l_kbps.setText(
      GlobalResources.getLocalString(
        "ConnectionSdialogContent.BandwidthLabel"));
    this.l_bwNote.setRows(2);
    this.add(
      l_priority,
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 5, 0),
        0,
        0));
    this.add(
      cb_priority,
      new GridBagConstraints(
        1,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 5, 5, 0),
        0,
        0));
    // This empty label spans the three columns and carries a 450 px right inset, which sets the
    // dialog's minimum width.
    this.add(
      jLabel1,
      new GridBagConstraints(
        0,
        3,
        3,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 450),
        0,
        0));
    this.add(
      l_BWReq,
      new GridBagConstraints(
        0,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0,
        0));
    this.add(
      cb_BWReq,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0),
        0,
        0));
    // The text field fills its cell horizontally, unlike the combo placed in the same cell.
    this.add(
      tf_BWReq,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0),
        0,
        0));
    // The unit label has weightx 1.0, so extra width in row 1 goes to column 2.
    this.add(
      l_kbps,
      new GridBagConstraints(
        2,
        1,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0),
        0,
        0));
    this.add(
      l_bwNote,
      new GridBagConstraints(
        0,
        2,
        3,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 0),
        0,
        0));
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    // Wraps the static command in a one-element array.
    return new String[] { getTl1Command() };
  }

  public static String getTl1Command()
  {
    // There is no TL1 command, so getTl1OperationConmmands returns an array holding one null.
    return null;
  }

}

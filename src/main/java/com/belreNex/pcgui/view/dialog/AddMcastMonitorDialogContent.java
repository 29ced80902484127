/*
 * Builds a two-row form for entering a multicast IP address and choosing a VLAN ID, validates the
 * entry against the bound AddMcastMonitorDialogModel, and passes both values to that model to
 * perform the edit. The inherited model field is cast to AddMcastMonitorDialogModel in each method
 * that uses it, so a model of another type raises ClassCastException. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each run the same four checks in the same order:
 * empty text, unparseable address, address outside the model's min/max range, and an IP/VID pair
 * the model reports as existing.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.util.IPAddress;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddMcastMonitorDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class AddMcastMonitorDialogContent extends DialogContent
{

    /**
     * Free-text IP field; the constructor replaces its document to cap the input length.
     */
    private final DialogTextField tf_ip = new DialogTextField();
    /**
     * Holds Integer VLAN IDs added by fillVlanComboBox; performEdit and the duplicate checks cast
     * the selected item back to Integer.
     */
    private final DialogComboBox cb_vid = new DialogComboBox();

    public AddMcastMonitorDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            // The layout is built before the length-limited document is set; if jbInit throws, the
            // exception is printed and the next line is skipped, so the field keeps its default
            // document.
            jbInit();
            tf_ip.setDocument(new TL1StringDocument(15));// max IP length of "xxx.xxx.xxx.xxx"
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean performEdit()
    {
        AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
        // The IP is read from the raw field text with valueOf, and the model's own performEdit
        // result becomes this method's result.
        myModel.setIP(IPAddress.valueOf(tf_ip.getText()));
        myModel.setVID((Integer) cb_vid.getSelectedItem());
        return myModel.performEdit();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return AddMcastMonitorDialogModel.class;
    }

    public void getFromModel()
    {
        // Reading from the model only rebuilds the VLAN list; the IP field keeps whatever text it
        // already had.
        fillVlanComboBox();
    }

    private void jbInit() throws Exception
    {
        DialogBoldLabel l_ip = new DialogBoldLabel();
        DialogBoldLabel l_vid = new DialogBoldLabel();

        setLayout(new GridBagLayout());
        l_ip.setText(GlobalResources.getLocalString("AddMcastMonitorDialogContent.Label.IP"));
        l_vid.setText(GlobalResources.getLocalString("AddMcastMonitorDialogContent.Label.VID"));

        this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(6, 5, 0, 0), 0, 0));
        this.add(tf_ip, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(6, 5, 0, 5), 0, 0));
        this.add(l_vid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_vid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 0, 5), 0, 0));
        // With fill NONE the grid uses this preferred size, so the combo box width stays at 90
        // regardless of the VIDs it holds.
        cb_vid.setPreferredSize(new Dimension(90, 22));
    }

    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }

    public boolean hasInputErrors()
    {
        AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
        // These checks must stay in the same order as in getInputErrorMessage and
        // setFocusOnErrorField so the message and focused field match the failure found here;
        // empty text fails before any parsing is tried.
        if (tf_ip.getText().length() == 0)
            return true;
        try
        {
            new IPAddress(tf_ip.getText());
        }
        catch (Exception e)
        {
            return true;
        }
        // The model's bounds are converted with the same getAsInt as the input, so both sides of
        // the comparison use one numeric form; an address equal to either bound is accepted.
        long ipLong = IPAddress.getAsInt(tf_ip.getText());
        // Check the range of IP
        if (ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) ||
            ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
            return true;
        // The duplicate test pairs the address with the selected VID, so the same address on a
        // different VLAN passes.
        if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
            return true;
        return false;
    }

    public String getInputErrorMessage()
    {
        AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
        if (tf_ip.getText().length() == 0)
            return GlobalResources.getLocalString("AddMcastMonitorDialogContent.ErrorMsg.IPMissing");
        try
        {
            new IPAddress(tf_ip.getText());
        }
        catch (Exception e)
        {
            // The localized pattern receives the min and max range as arguments {0} and {1}, as
            // the out-of-range message below does.
            return MessageFormat.format(GlobalResources.getLocalString("AddMcastMonitorDialogContent.ErrorMsg.InvalidIP"),
                                        myModel.getMinIpRange(),
                                        myModel.getMaxIpRange());
        }
        long ipLong = IPAddress.getAsInt(tf_ip.getText());
        // Check the range of IP
        if (ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) ||
            ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
            return MessageFormat.format(GlobalResources.getLocalString("AddMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"),
                                        myModel.getMinIpRange(),
                                        myModel.getMaxIpRange());
        if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
            return GlobalResources.getLocalString("AddMcastMonitorDialogContent.ErrorMsg.EntryIsExist");
        // With every check passed, the base class message is returned.
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField()
    {
        AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
        if (tf_ip.getText().length() == 0)
        {
            tf_ip.requestFocus();
            return;
        }
        try
        {
            new IPAddress(tf_ip.getText());
        }
        catch (Exception e)
        {
            tf_ip.requestFocus();
            // An unparseable address is cleared as well as focused; the empty, out-of-range and
            // duplicate cases leave the text in place.
            tf_ip.setText("");
            return;
        }
        long ipLong = IPAddress.getAsInt(tf_ip.getText());
        // Check the range of IP
        if (ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) ||
            ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
        {
            tf_ip.requestFocus();
            return;
        }
        if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
        {
            tf_ip.requestFocus();
            return;
        }
    }

    private void fillVlanComboBox()
    {
        IVLAN vlans[] = ((AddMcastMonitorDialogModel) model).getAllVlans();
        cb_vid.removeAllItems();
        // Walks the array from last to first, so the combo box lists VIDs in reverse array order;
        // null entries and VLANs whose isTypeTraffic is false are skipped, and the removeAllItems
        // call above stops a reload from adding repeats.
        for (int i = vlans.length - 1; i >= 0; --i)
            if (vlans[i] != null && vlans[i].isTypeTraffic())
                cb_vid.addItem(vlans[i].getVID());
    }
}

package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import javax.swing.DefaultComboBoxModel;

public class EthernetDialogContent extends InnerDialogContent  implements IIPv6FormatsChanges {

    private static final Integer NULL_SELECTION_OBJECT = new Integer(-1);

    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private ArrayList<Object> inLimitSizeList = new ArrayList<>();

    private final DialogComboBox comboboxPorts = new DialogComboBox();
    private final DynamicButton buttonAddMep = new DynamicButton();
    private final DynamicButton buttonRemoveMep = new DynamicButton();
    private final DialogComboBox comboboxMeps = new DialogComboBox();
    private final DialogTextField textFieldMepMembers = new DialogTextField();

    /**
     * Offers every port except the one being edited, and only if its trigger is disabled and it is
     * not a mirror destination. Items are appended and never cleared first, so repeated calls add
     * duplicates.
     */
    public void addEthPortsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;

        if (!myModel.getAid().equals(CEthAid.COLAN())
                && myModel.isTriggerDisabled(CEthAid.COLAN())
                && !myModel.isAssignedAsDstMirrorPort(CEthAid.COLAN())) {
            comboboxPorts.addItem(CEthAid.COLAN());
        }
        int maxEth = myModel.getMetaLightNE().getEthPortCount();
        for (int i = 0; i < maxEth; i++) {
            // Port numbers start at 1, so loop index i maps to Eth(i + 1).
            if (!myModel.getAid().equals(CEthAid.Eth(i + 1))
                    && myModel.isTriggerDisabled(CEthAid.Eth(i + 1))
                    && !myModel.isAssignedAsDstMirrorPort(CEthAid.Eth(i + 1))) {
                comboboxPorts.addItem(CEthAid.Eth(i + 1));
            }
        }

        // Only GBE(1) is a candidate, and the mirror destination check is not applied to it.
        if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 0; i < 1; i++) {
                if (!myModel.getAid().equals(CEthAid.GBE(i + 1))
                        && myModel.isTriggerDisabled(CEthAid.GBE(i + 1))) {
                    comboboxPorts.addItem(CEthAid.GBE(i + 1));
                }
            }
        }
    }

    /**
     * Members are kept as one comma-separated string, with no leading comma for the first entry. A
     * selected MEP is required, since its toString() is called.
     */
    private void addMepToList() {
        String list = textFieldMepMembers.getText();
        if (list.isEmpty()) {
            textFieldMepMembers.setText(comboboxMeps.getSelectedItem().toString());
        } else {
            textFieldMepMembers.setText(list + "," + comboboxMeps.getSelectedItem().toString());
        }
        buttonAddMep.setEnabled(false);
        buttonRemoveMep.setEnabled(true);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
    }

    /**
     * Drops every token equal to the selected MEP, duplicates included. StringTokenizer skips
     * empty tokens, so stray commas disappear from the rebuilt text.
     */
    private void removeMep() {
        String list = textFieldMepMembers.getText();
        String listAfterRemove = "";
        StringBuilder strBuild = new StringBuilder();
        if (!list.isEmpty()) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    // listAfterRemove is only a marker that the first kept token has been written,
                    // so later tokens get a leading comma.
                    if (listAfterRemove.isEmpty()) {
                        listAfterRemove = strToken;
                        strBuild.append(strToken);
                    } else {
                        strBuild.append(",");
                        strBuild.append(strToken);
                    }
                }
            }
        }
        textFieldMepMembers.setText(strBuild.toString());
        buttonAddMep.setEnabled(true);
        buttonRemoveMep.setEnabled(false);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
    }

    /**
     * Button state follows the last token compared. A match enables Remove and disables Add.
     * Otherwise Add is enabled and Remove disabled. An empty list only disables Remove and leaves
     * Add as it was.
     */
    private boolean isMepPresent() {
        String list = textFieldMepMembers.getText();
        if (!list.isEmpty()) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                // A null selection never matches, so the method returns false.
                if (comboboxMeps.getSelectedItem() != null && strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    buttonAddMep.setEnabled(false);
                    buttonRemoveMep.setEnabled(true);
                    return true;
                } else {
                    buttonAddMep.setEnabled(true);
                    buttonRemoveMep.setEnabled(false);
                }
            }
        } else {
            buttonRemoveMep.setEnabled(false);
        }
        return false;
    }

    public void addMepsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        List<String> meps = myModel.getMeps();
        comboboxMeps.setItems(meps);
        // The combo is disabled when there are no MEPs but never re-enabled here.
        if (meps.size() == 0) {
            comboboxMeps.setEnabled(false);
        }
    }

    public boolean isAutoSep() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        // With no model set, auto SEP is reported as off.
        if (myModel != null) {
            if (myModel.isAutoSep()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any VLAN has all but one of its ports protected. A VLAN with 3
     * ports, 2 of them protected, gives 3 - 1 == 2. With no VLAN list, or when no VLAN matches, it
     * returns false.
     */
    public boolean allProtected() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        IVLAN[] vlans = myModel.getPortAssignVLANs();
        if (vlans != null) {
            for (int i = 0; i < vlans.length; i++) {
                int sum = 0;
                CAid[] ports = vlans[i].getAllPorts();
                for (int j = 0; j < ports.length; j++) {
                    if (myModel.getProtectedAtPort(ports[j])) {
                        sum++;
                    }
                }
                // A VLAN with no ports gives -1, which never equals the count.
                if ((ports.length - 1) == sum) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setIngressHSLCombo(EthernetDialogModel myModel) {
        // The list is rebuilt from scratch on every call so sizes from an earlier product check do
        // not pile up.
        comboboxIngressLimitSize.removeAllItems();
        inLimitSizeList = new ArrayList<>();

        if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
            if (model.getProductSupport().isModel700()) {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, false);
                int maxLimit = 200000;
                if (model.getProductSupport().isModel700CPE()) {
                    maxLimit = 180000;
                }
                // The 742 check runs after the CPE check and overrides it. A 742 CPE gets 200000,
                // a plain 742 gets 100000 (so the next range adds only 100000), and any other CPE
                // gets 180000.
                if (model.getProductSupport().isModel742()) {
                    maxLimit = 100000;
                    if (model.getProductSupport().isModel700CPE()) {
                        maxLimit = 200000;
                    }
                }
                // Inclusive, so maxLimit is the largest size offered.
                setLimitSizeStepOfxxx(inLimitSizeList, 100000, maxLimit, 10000, true);

            } else if (myModel.getProductSupport().isModel6416()) {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 9000, 1000, true);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 200000, 10000, true);
            } else if (myModel.getIProductSupport().isModelICpe()) {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 10000, true);
                if (model.getProductSupport().isModel684D()) {
                    setLimitSizeStepOfxxx(inLimitSizeList, 40000, 60000, 10000, true);
                }
            } else {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 100000, 200000, 10000, true);
            }
        } else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
            // Each range stops short of its end whenever the next range starts at that value, so
            // no size is listed twice.
            setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 30000, 60000, 10000, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 60000, 80000, 20000, true);
            // Inclusive doubling from 125000 to 250000 adds exactly 125000 and 250000.
            setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 125000, 250000, 2, true);
        } else {
            // When system params exist but report no Erates, a fixed list is built and the method
            // returns early, skipping the shared model setup at the end.
            if (myModel.getMetaLightNE().getSystemParams() != null &&
                myModel.getMetaLightNE().getSystemParams().getErates() == null) {
                // The -1 entry leads the list only in these non-M97, non-640 branches. The M97 and
                // 640 lists start with a real size.
                inLimitSizeList.add(NULL_SELECTION_OBJECT);
                setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
                inLimitSizeList.add(new Integer(35000));
                inLimitSizeList.add(new Integer(40000));
                inLimitSizeList.add(new Integer(50000));
                inLimitSizeList.add(new Integer(60000));
                inLimitSizeList.add(new Integer(70000));
                inLimitSizeList.add(new Integer(80000));
                inLimitSizeList.add(new Integer(125000));
                inLimitSizeList.add(new Integer(250000));
                Object[] inLimitSize = new Object[inLimitSizeList.size()];
                inLimitSizeList.toArray(inLimitSize);
                comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
                comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
                return;
            } else {
                inLimitSizeList.add(NULL_SELECTION_OBJECT);
                // NGN units skip the 0 to 900 sizes.
                if (!myModel.getProductSupport().isModelNgn()) {
                    setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
                }
                if (myModel.getMetaLightNE().getSystemParams().getErates()
                    .equals(Erates.NONE)) {
                    if (myModel.getMetaLightNE().getProductSupport().isML621()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 5000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML624() ||
                        myModel.getMetaLightNE().getProductSupport().isML688()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 20000, 2500, true);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
                        || myModel.getMetaLightNE().getProductSupport().isML638() || myModel.getMetaLightNE()
                        .getProductSupport().isML648() || myModel.getMetaLightNE().getProductSupport().isModel58R()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                    } else {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(new Integer(35000));
                        inLimitSizeList.add(new Integer(40000));
                        inLimitSizeList.add(new Integer(50000));
                        inLimitSizeList.add(new Integer(60000));
                        inLimitSizeList.add(new Integer(70000));
                        inLimitSizeList.add(new Integer(80000));
                        inLimitSizeList.add(new Integer(125000));
                        inLimitSizeList.add(new Integer(250000));
                    }
                } else {
                    if (myModel.getMetaLightNE().getProductSupport().isML621()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 5000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML624() ||
                        myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE()
                        .getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport()
                        .isTl1VerSupport_6_8_0andUp())) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                        inLimitSizeList.add(Integer.valueOf(50000));
                    } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
                        || myModel.getMetaLightNE().getProductSupport().isModel698() || myModel.getMetaLightNE()
                        .getProductSupport().isML638() || myModel.getMetaLightNE().getProductSupport().isML688()
                        || myModel.getMetaLightNE().getProductSupport().isModel58R()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                        inLimitSizeList.add(Integer.valueOf(50000));
                        inLimitSizeList.add(Integer.valueOf(60000));
                        inLimitSizeList.add(Integer.valueOf(80000));
                    } else if (myModel.getMetaLightNE().getProductSupport().isModelNgn()) {
                        // With 0 sizes skipped for NGN, 0 is added alone before setIngressNgnPorts
                        // adds its entries.
                        inLimitSizeList.add(new Integer(0));
                        setIngressNgnPorts(myModel);
                    } else {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(new Integer(35000));
                        inLimitSizeList.add(new Integer(40000));
                        inLimitSizeList.add(new Integer(50000));
                        inLimitSizeList.add(new Integer(60000));
                        inLimitSizeList.add(new Integer(70000));
                        inLimitSizeList.add(new Integer(80000));
                        inLimitSizeList.add(new Integer(125000));
                        inLimitSizeList.add(new Integer(250000));
                    }
                }
            }
        }

        // The combo gets a new model built from a copy of the list, replacing all earlier items.
        Object[] inLimitSize = new Object[inLimitSizeList.size()];
        inLimitSizeList.toArray(inLimitSize);

        comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
        comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
    }

    /**
     * Arithmetic series from fromLimit, adding steps each time. equalToLimit decides whether
     * toLimit itself is added, e.g. 10000 to 30000 by 2500 gives 10000 to 27500, or up to 30000
     * when inclusive. Needs steps > 0 so the loop ends.
     */
    private void setLimitSizeStepOfxxx(ArrayList<Object> arrLimitSize, int fromLimit, int toLimit, int steps,
        boolean equalToLimit) {
        if (equalToLimit) {
            for (int j = fromLimit; j <= toLimit; j = j + steps) {
                arrLimitSize.add(new Integer(j));
            }
        } else {
            for (int j = fromLimit; j < toLimit; j = j + steps) {
                arrLimitSize.add(new Integer(j));
            }
        }
    }

    /**
     * Geometric series: each value is the previous one times steps, so 64 to 1000 exclusive with
     * steps 2 gives 64, 128, 256, 512. Needs fromLimit > 0 and steps > 1, otherwise j never grows
     * and the loop does not end.
     */
    private void setLimitSizeMutlipleStepOfxxx(ArrayList<Object> arrLimitSize, int fromLimit, int toLimit, int steps,
        boolean equalToLimit) {
        if (equalToLimit) {
            for (int j = fromLimit; j <= toLimit; j = j * steps) {
                arrLimitSize.add(new Integer(j));
            }
        } else {
            for (int j = fromLimit; j < toLimit; j = j * steps) {
                arrLimitSize.add(new Integer(j));
            }
        }
    }

}

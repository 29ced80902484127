/*
 * Modal dialog in which the user chooses the CPE a wizard works on. Construction fills the combo
 * box through initializeCPEs from the links tree, lays out the dialog and shows it, blocking until
 * it is disposed. OK maps the selected entry to its NE and checks that the NE is connected and,
 * for the service wizard, that isModel60 holds. It then stores the NE's version network element as
 * the WizardManager's current CPE; Cancel stores null. Closing the window does nothing, so only OK
 * and Cancel end the dialog.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class WizardCPEDialog extends JDialog {

    //--- Instance Members ------------------------------------------------------
    private final TopFrame commonFrame;
    /**
     * Maps each combo entry text built in initializeCPEs to the attached NE it came from; entries
     * added as bare link IPs have no mapping.
     */
    private HashMap<Object, IMetaLightNE> comboBoxMap;

    /**
     * Construct the dialog
     */
    public WizardCPEDialog(final Frame frame) {
        super(frame);

        this.commonFrame = (TopFrame) frame;
        // jbInit shows the modal dialog, so the constructor returns only after OK or Cancel
        // disposes it; exceptions while building are printed and not rethrown.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void doOK() {
        IMetaLightNE elem = null;
        // A mapped entry is swapped for its NE, while an unmapped one stays a String and takes the
        // last branch. With nothing selected, selectedItem is null, neither branch runs and the
        // dialog stays open.
        Object selectedItem = detectedCPEComboBox.getSelectedItem();
        if (!comboBoxMap.isEmpty()) {
            elem = comboBoxMap.get(selectedItem);
            if (elem instanceof IMetaLightNE) {
                selectedItem = elem;
            }
        }
        if (selectedItem instanceof IMetaLightNE) {
            IMetaLightNE ne = (IMetaLightNE) selectedItem;
            if (ne != null) {
                // An NE that is not connected gets an error, and the dialog stays open for another
                // choice.
                if (ne.isConnected() == false) {
                    MessageDialog.showErrorDialog(commonFrame,
                            GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.CPELodaing"));

                } else {
                    // The service wizard accepts only NEs whose product support reports isModel60;
                    // other wizards accept any connected NE.
                    if (WizardManager.getInstance().getCurrentWizardName().equals("ServiceWizard") &&
                            (!ne.getIProductSupport().isModel60())) {

                        MessageDialog.showErrorDialog(commonFrame,
                                GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.ServiceWizardUnsupported"));
                        return;
                    } else {
                        // The NE is looked up again in the links tree by its key, and that
                        // element's version network element is stored as the current CPE before
                        // the dialog closes.
                        WizardManager.getInstance().setCurrentCPE(
                                commonFrame.getLinksTreePanel().getElementByKey(
                                        ne.getNEKey()).getVerNetworkElement());
                        this.dispose();
                    }

                }
            }
        } else if (selectedItem instanceof String) {
            // Bare-IP entries are refused with the service-wizard message whatever the current
            // wizard is, and the dialog stays open.
            MessageDialog.showErrorDialog(commonFrame,
                    GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.ServiceWizardUnsupported"));
            return;
        }
    }

    public void doCancel() {
        // A null current CPE records the cancel before the dialog closes.
        WizardManager.getInstance().setCurrentCPE(null);
        this.dispose();
    }

    /**
     * Walks every node of the links tree and recreates the map. A Link whose NE has a pair model
     * with an attached NE adds one entry per HSL of that attached NE whose site is STU_R, written
     * as the NE text, " / " and the peer HSL AID. Each such entry maps to the same NE. Other links
     * add their IP only when their connection parameters report isML40Cpe.
     */
    public void initializeCPEs() {
        detectedCPEComboBox.setEditable(false);
        final DefaultMutableTreeNode[] linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().getAllElementsOnTree();
        comboBoxMap = new HashMap<Object, IMetaLightNE>();
        for (int j = 0; j < linkObj.length; j++) {
            if (linkObj[j].getUserObject() instanceof Link) {
                final Link link = (Link) linkObj[j].getUserObject();
                IVersionNetworkElement versionNetworkElement = NeMng.getInstance().getNe(link.getName()).getVerNetworkElement();
                if (versionNetworkElement != null &&
                        versionNetworkElement.getPairModel() != null &&
                        versionNetworkElement.getPairModel().getAttached() != null) {
                    IMetaLightNE ne = versionNetworkElement.getPairModel().getAttached();
                    // Runs from getFirstIndexOfHSL up to and including getHSLCount; for example, a
                    // first index of 1 and a count of 4 visit HSLs 1 to 4.
                    for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {

                        // HSLs with no site are skipped, and sites are compared by value.
                        if ((ne.getIHSL(i).getSite() != null) &&
                                ne.getIHSL(i).getSite().getValue().equals(Site.STU_R.getValue())) {
                            String key = ne + " / " + ne.getIHSL(i).getPeerHslAid();
                            comboBoxMap.put(key, ne);
                            detectedCPEComboBox.addItem(key);
                        }
                    }

                }else{
                	 if(link.getConnectionParameters().isML40Cpe()){
                         detectedCPEComboBox.addItem(link.getIP());
                 }
             }
    	}
}
}

    /**
     * Creates the actions, fills the combo box and lays out the panels before pack, so the combo
     * is sized with its entries. setModal(true) comes before setVisible(true), which then blocks.
     */
    private void jbInit() throws Exception {
	final Action OKAction = new AbstractAction(GlobalResources.getLocalString("WizardCPEDialog.Buttons.OK")) {

        public void actionPerformed(final ActionEvent evt) {
            doOK();
        }
    };
    final Action CancelAction = new AbstractAction(GlobalResources.getLocalString("WizardCPEDialog.Buttons.Cancel")) {

        public void actionPerformed(final ActionEvent evt) {
            doCancel();
        }
    };
	final JPanel jPanel1 = new JPanel(new GridBagLayout());
        final GridBagLayout gridBagLayout3 = new GridBagLayout();
        final DialogButton okButton = new DialogButton();
        final DialogButton cancelButton = new DialogButton();
        final JLabel guideLabel = new JLabel();
        final JPanel jPanel2 = new JPanel();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();

        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.setPreferredSize(new Dimension(180, 50));

        // Closing through the window frame is ignored, so only dispose in doOK or doCancel closes
        // the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        setTitle(GlobalResources.getLocalString("WizardCPEDialog.Title"));
        getContentPane().setLayout(gridBagLayout3);
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.setOpaque(true);
        // okButton gets both the adapter listener and OKAction: the action runs doOK, and the
        // adapter calls okButtonActionPerformed.
        okButton.addActionListener(new WizardCPEDialog_okButton_actionAdapter(this));
        okButton.setAction(OKAction);
        cancelButton.setAction(CancelAction);
        initializeCPEs();
        guideLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        guideLabel.setOpaque(true);
        guideLabel.setText(GlobalResources.getLocalString("WizardCPEDialog.Label.SelectCPELabel"));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(gridBagLayout1);
        // In the content pane, row 1 holds the label-and-combo panel, which fills and stretches
        // horizontally, and row 2 holds the centered button panel.
        getContentPane().add(jPanel2,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(jPanel1,           new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        jPanel1.add(guideLabel,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 5), 0, 0));
        jPanel1.add(detectedCPEComboBox,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
        // Cancel sits in column 3, right of OK, which spans columns 1 and 2 and is padded 20
        // pixels wider.
        jPanel2.add(cancelButton,               new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        jPanel2.add(okButton,                   new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 20, 0));

        pack();

        setResizable(false);
        setLocationRelativeTo(commonFrame);
        setModal(true);
        this.setVisible(true);
    }

    public void okButtonActionPerformed(final ActionEvent evt) {
    }

    /**
     * Field initialisers run before the constructor body, so the combo exists when jbInit and
     * initializeCPEs use it, even though it is declared last.
     */
    private final JComboBox detectedCPEComboBox = new JComboBox();
}

/*
 * Lets the user pick a CPE from a combo box of those found in the links tree and stores the chosen
 * element in WizardManager as the current CPE. The constructor builds the dialog, fills the list
 * through initializeCPEs and shows it modally, so it returns only after doOK or doCancel disposes
 * it. initializeCPEs fills both the combo box and comboBoxMap, which ties each entry's text to its
 * network element. doOK resolves the selection through that map and checks it before accepting it.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogButton;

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

    private final TopFrame commonFrame;

    public WizardCPEDialog(Frame frame) {
        super(frame);
        commonFrame = (TopFrame) frame;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resolves the selected text to a network element through comboBoxMap. A disconnected element,
     * or a non-model-60 element while the current wizard is "ServiceWizard", shows an error and
     * keeps the dialog open. An entry that is not in the map, such as a plain IP address, stays a
     * String and gets the unsupported error. With nothing selected, no branch runs.
     */
    public void doOK() {
    	IMetaLightNE key = null;
    	Object selectedItem = detectedCPEComboBox.getSelectedItem();
    	if (!comboBoxMap.isEmpty()) {
    		key = comboBoxMap.get(selectedItem);
    		if (key instanceof IMetaLightNE) {
    			selectedItem = key;
    		}
    	}
        if (selectedItem instanceof IMetaLightNE) {
        	IMetaLightNE ne = (IMetaLightNE) selectedItem;
            if (ne != null) {
                if (!ne.isConnected()) {
                    MessageDialog.showErrorDialog(commonFrame, GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.CPELodaing"));
                } else {
                    if (WizardManager.getInstance().getCurrentWizardName().equals("ServiceWizard")) {
                    	if (!ne.getIProductSupport().isModel60()) {
                            MessageDialog.showErrorDialog(commonFrame, GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.ServiceWizardUnsupported"));
                            return;
                    	}
                    	
                    }
                    
                    // Stores the tree's version network element looked up by this NE key, not the
                    // selected element itself.
                    WizardManager.getInstance().setCurrentCPE(commonFrame.getLinksTreePanel().getElementByKey(ne.getNEKey()).getVerNetworkElement());
                    
                    dispose();
                }
            }
        } else if (selectedItem instanceof String) {
        	MessageDialog.showErrorDialog(commonFrame, GlobalResources.getLocalString("WizardCPEDialog.ErrorMessage.ServiceWizardUnsupported"));
        }
    }
    

    public void doCancel() {
        // Leaving the current CPE null makes the cancellation visible through WizardManager once
        // the modal constructor returns.
        WizardManager.getInstance().setCurrentCPE(null);
        dispose();
    }

	/**
	 * Maps combo entry text to its network element and holds only the STU-R HSL entries; it is
	 * null until initializeCPEs runs, and doOK needs it filled.
	 */
	private HashMap<Object, IMetaLightNE> comboBoxMap;


    /**
     * A link whose pair model has an attached element yields one entry, "ne / peerHslAid", for
     * each of that element's HSLs whose site is STU_R. A link without an attached element that is
     * an ML40 CPE adds only its IP, which doOK then refuses. A second call starts a new map but
     * appends to the existing combo items.
     */
    public void initializeCPEs() {
    	detectedCPEComboBox.setEditable(false);
        DefaultMutableTreeNode[] linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().getAllElementsOnTree();
        comboBoxMap = new HashMap<Object, IMetaLightNE>();

        for (int j = 0; j < linkObj.length; j++) {
        	if (linkObj[j].getUserObject() instanceof Link) {
        		Link link = (Link)linkObj[j].getUserObject();
        		IVersionNetworkElement versionNetworkElement = NeMng.getInstance().getNe(link.getName()).getVerNetworkElement();
        		if (versionNetworkElement != null && versionNetworkElement.getPairModel() != null
        				&& versionNetworkElement.getPairModel().getAttached() != null) {
        			IMetaLightNE ne = versionNetworkElement.getPairModel().getAttached();
        			// The upper bound is inclusive: with a first index of 1 and a count of 4, HSLs
        			// 1 to 4 are checked.
        			for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
        				if (ne.getIHSL(i).getSite() != null) {
        					if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_R.getValue())) {
            					String key = ne + " / " + ne.getIHSL(i).getPeerHslAid();
            		            comboBoxMap.put(key, ne);
            		            detectedCPEComboBox.addItem(key);
        					}
        				}
        			}
        		}
        		else if (link.getConnectionParameters().isML40Cpe()) {
        			detectedCPEComboBox.addItem(link.getIP());
        		}
        	}
        }
    }

    private void jbInit() throws Exception {

        Action OKAction = new AbstractAction(GlobalResources.getLocalString("WizardCPEDialog.Buttons.OK")) {
            public void actionPerformed(ActionEvent evt) {
                doOK();
            }
        };
        Action CancelAction = new AbstractAction(GlobalResources.getLocalString("WizardCPEDialog.Buttons.Cancel")) {
            public void actionPerformed(ActionEvent evt) {
                doCancel();
            }
        };

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        DialogButton okButton = new DialogButton();
        DialogButton cancelButton = new DialogButton();

        JLabel guideLabel = new JLabel();

        JPanel jPanel2 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        jPanel1.setPreferredSize(new Dimension(180, 50));
        // 0 is DO_NOTHING_ON_CLOSE, so the window close control does nothing and OK or Cancel has
        // to end the dialog.
        setDefaultCloseOperation(0);
        setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        setTitle(GlobalResources.getLocalString("WizardCPEDialog.Title"));

        getContentPane().setLayout(gridBagLayout3);
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.setOpaque(true);

        // setAction below adds the Action as a further listener without removing this one, so
        // pressing OK notifies both the adapter and doOK.
        okButton.addActionListener(new WizardCPEDialog_okButton_actionAdapter(this));

        okButton.setAction(OKAction);
        cancelButton.setAction(CancelAction);

        // Filled before pack so that the combo box's preferred width reflects its entries.
        initializeCPEs();

        guideLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        guideLabel.setOpaque(true);
        guideLabel.setText(GlobalResources.getLocalString("WizardCPEDialog.Label.SelectCPELabel"));

        jPanel2.setOpaque(false);
        jPanel2.setLayout(gridBagLayout1);


        getContentPane().add(jPanel2, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));


        jPanel1.add(guideLabel, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 5), 0, 0));

        jPanel1.add(detectedCPEComboBox, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));

        jPanel2.add(cancelButton, new GridBagConstraints(3, 1, 1, 1,
                0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        jPanel2.add(okButton, new GridBagConstraints(1, 1, 2, 1,
                0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 20, 0));

        pack();
        setResizable(false);
        setLocationRelativeTo(commonFrame);

        // Modal before visible, so setVisible blocks the constructor until doOK or doCancel
        // disposes the dialog.
        setModal(true);
        setVisible(true);
    }
    
    /**
     * Declared after jbInit, but field initialisers run before the constructor body, so jbInit and
     * initializeCPEs already see this combo box.
     */
    private final JComboBox detectedCPEComboBox = new JComboBox();
    public void okButtonActionPerformed(ActionEvent evt) {
    }
}

/*
 * Sets up a DynamicButton that opens the alarm-edit dialog for entities selected in its table. In
 * single-NE mode, refresh encodes the dialog as an "invokedialog:" action command, with the
 * alternate aid type and prefix appended when both are set. In multi-NE mode it attaches a
 * listener that calls button_actionPerformed, which asks the multi-NE view for the dialog version
 * and invokes it directly. refresh then checks the selection and reports an error for mixed entity
 * classes or a disabled entity. A BPL aid on an NE without CHS_ALARM support replaces the command
 * with a "showerror:" one. setAlternateAid and setIsMultiNE must run before refresh, which reads
 * what they store.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AlarmProvisioningButton extends DynamicButton
{
    private String aidType;
    private String aidPrefix;
    
    /**
     * The entity handed to doInvokeDialog in multi-NE mode, as set by setIsMultiNE.
     */
    IAgentEntity entity;
    private boolean isMultiNE;
    private ConfigView multiNEView;
    private ActionListener multiNEListener;

    public AlarmProvisioningButton()
    {
        super();
    
        enableCriterion = 1;
        enabledOnReadOnly = true;
        
        writePermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.WriteAccessText");
        readOnlyPermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.ReadOnlyText");
        
        // The label starts as the write-access text.
        setText(writePermissionText);
           
        if (!BrowserControl.isWindowsPlatform())
        {
            // Keeps the computed width but fixes the height at 17 pixels on platforms other than
            // Windows.
            this.setPreferredSize(new Dimension(this.getPreferredSize().width, 17));
        }
    }

    public void refresh()
    {
        super.refresh();
        if (! isMultiNE)
        {
            // The aid suffix is appended only when both aidType and aidPrefix are set; one alone
            // is ignored.
            if (aidType != null && aidPrefix != null)
            {
                setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.AlarmEditDialogContent:" + aidType + ":" + aidPrefix );
            }
            else
            {
                setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.AlarmEditDialogContent");
            }
        }
        else
        {
            try
            {

                // The listener is added once and kept, so one click calls button_actionPerformed
                // once.
                if (multiNEListener == null)
                {
                    multiNEListener = new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            button_actionPerformed(e);
                        }
                    };
                    this.addActionListener(multiNEListener);
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }

        }

        // Selection checks run only while the button is enabled and a table is attached.
        if (isEnabled() && entityTable != null)
        {
            IAgentEntity[] entities = entityTable.getSelectedEntities();
            // A null or empty selection stops here.
            if (entities == null || entities.length == 0)
            {
                return;
            }
            Class<?> entClass = (entities != null ? (entities[0] != null ? entities[0].getClass() : null) : null);
            for (int i = 0; i < entities.length; i++)
            {
                // Every entity is compared with the first one's class, and each must be enabled.
                // The first failure sets a single error message and ends the loop.
                if (!entClass.equals(entities[i].getClass()))
                {
                    setErrorMessage("AlarmProvisioningButton.ErrorMsg.EntityDiff");
                    break;
                }
                if (!((AlarmedAgentEntity) entities[i]).isEnabled())
                {
                    setErrorMessage("AlarmProvisioningButton.ErrorMsg.EntityDisabled");
                    break;
                }
            }
            // This check runs even after an error message above. Its "showerror:" command replaces
            // the invokedialog command set earlier in this refresh.
            if (entities[0] != null
                && ((ConfigurableAgentEntity) entities[0]).getAid() == EQPTAid.BPL()
                && !((ConfigurableAgentEntity) entities[0]).getMetaLightNE().getProductSupport()
                        .isSupported(SupportItem.CHS_ALARM))
            {
                setActionCommand("showerror:AlarmProvisioningButton.ErrorMsg.BPL");
            }
            
            
        }
    }

    public void setAlternateAid(String aidType, String aidPrefix)
    {
        this.aidType = aidType;
        this.aidPrefix = aidPrefix;
    }

    /**
     * @param isMultiNE
     *            The isMultiNE to set.
     */
    public void setIsMultiNE(boolean isMultiNE, ConfigView multiNEView,
            IAgentEntity entity)
    {
        this.isMultiNE = isMultiNE;
        this.multiNEView = multiNEView;
        this.entity = entity;
    }

    /**
     * Needs setIsMultiNE to have supplied a view first, because every branch calls multiNEView.
     */
    public void button_actionPerformed(ActionEvent evt)
    {
        String dialogToLoad;
        if (aidType != null && aidPrefix != null)
        {
            // The alternate-aid branch looks up the dialog version by NE key and the other branch
            // by TID. Both pass a one-element argument array and this button as the source.
            dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(
                multiNEView.getModel().getMetaLightNE().getNEKey(),
                "AlarmEditDialogContent")
                    + ":" + aidType + ":" + aidPrefix;
            multiNEView.doInvokeDialog(multiNEView.getModel().getMetaLightNE()
                    .getTID(), multiNEView.getModel().getNE(
                multiNEView.getModel().getMetaLightNE().getTID()), entity,
                new String[]
                { dialogToLoad }, this);
        }
        else
        {
            dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(
                multiNEView.getModel().getMetaLightNE().getTID(),
                "AlarmEditDialogContent");
            multiNEView.doInvokeDialog(multiNEView.getModel().getMetaLightNE()
                    .getTID(), multiNEView.getModel().getNE(
                multiNEView.getModel().getMetaLightNE().getTID()), entity,
                new String[]
                { dialogToLoad }, this);
        }
    }

}

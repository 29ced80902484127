/*
 * Displays the bit error rate from an MLPLoopbackStatisticsDialogModel in a single label, and lets
 * the user refresh or reset it. The label is filled when a model is attached through
 * setModelObject and again whenever getFromModel runs. performRefresh only asks the model to
 * reload and does not update the label itself. performEdit resets the model's statistics.
 * needWarning returns true, and getWarningMessage supplies its text from the model's title
 * parameters.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPLoopbackStatisticsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 *
 * MLPLoopbackStatisticsDialog shows loopback statistics for a MLP port. The dialog
 * shows the Bit Error Rate value.
 */
public class MLPLoopbackStatisticsDialogContent extends DialogContent {

    /**
     * Holds the text of the model's BER value. getBer must not return null, because both
     * setModelObject and getFromModel call toString on its result.
     */
    private final FieldLabel labelBerValue = new FieldLabel();

    public MLPLoopbackStatisticsDialogContent(final ControlDialog newControlDialog)
    {
        super(newControlDialog);


        try
        {
            jbInit();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

   @Override
    public void performRefresh()
    {

        ((MLPLoopbackStatisticsDialogModel) this.model).refreshLoopbackStatisticsData();
      
    }


   @Override
    public boolean performEdit()
    {
        ((MLPLoopbackStatisticsDialogModel) this.model).resetStatistics();

        // Reports success whatever the reset did, and the dialog stays open because
        // disposeAfterEdit returns false.
        return true;
    }

    
    @Override
    public void setModelObject(final DialogModel model)
    {
        // The superclass call comes first so that this.model is set before anything else reads it.
        // The label is then filled from the passed model directly.
        super.setModelObject(model);
        this.labelBerValue.setText(((MLPLoopbackStatisticsDialogModel) model).getBer().
                                    toString());
    }

 
    @Override
    public Class< ? extends DialogModel> getModelClass()
    {
       
            return MLPLoopbackStatisticsDialogModel.class;
        } // What class do we use for the model.

  
   @Override
    public void getFromModel()
    {
        final MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel) this.model;
        this.labelBerValue.setText(model.getBer().
                                    toString());

        
    }

    /**
     * Builds the GUI for the dialog.
     * @throws Exception if there is an error in the dialog GUI building.
     */
    private void jbInit() throws Exception
    {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel labelBer = new DialogBoldLabel();
        
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(170, 50));
        labelBer.setText(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.Ber"));

        // The BER caption sits in grid column 0 with weight 1, so it takes all spare space. The
        // value label sits in column 1 with weight 0, so it keeps its natural size.
        this.add(labelBer, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5, 0,
                                                                             0),
                0, 0));
        this.add(this.labelBerValue,
                 new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, -300, 0, 0), 0, 0));
        
     	/* Button labels */
		 this.setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
         // Like the OK caption, these button captions reuse the ServiceStatisticsDialogContent
         // resource keys rather than keys of this class.
         this.setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
         this.setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
    }

   @Override
    public String getTitle()
    {
       final MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel) this.model;
       final Object[] newTitle = model.getTitleParams();

        // MessageFormat fills the placeholders of the localized format from the model's title
        // parameters. For example, the format "Loopback {0}" with parameters ["1-1"] yields
        // "Loopback 1-1".
        return MessageFormat.format(this.getTitleFormat(), newTitle);
    }

   @Override
    public String getTitleFormat() 
    {
        return GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.TitleFormat");
    }

   @Override
    public boolean isRefreshEnabled() { return true; }
    
   @Override
    public boolean disposeAfterEdit() { return false; }

    /**
     * Warning shown before the loopback statistics are cleared.
     */
   @Override
    public String getWarningMessage() 
    {
        // Fills the localized warning text with the same title parameters that getTitle uses.
        return MessageFormat.format(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.ClearServiceStats.WarnMSG"), this.model.getTitleParams());
    }

  @Override
  public boolean needWarning()
  {
    return true;
    }

}

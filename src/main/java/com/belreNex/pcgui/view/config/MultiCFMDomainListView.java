/*
 * A multi-element configuration screen that shows only a bold note, using the CFMDomainListView
 * resource keys for its tree label and title. setModelObject and refreshFromModel only call
 * ConfigView, and setVersionSupport ignores its argument, so the view holds no data of its own.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class MultiCFMDomainListView extends ConfigView implements IMultiView
{

    public MultiCFMDomainListView()
    {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST);

        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));

        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("CFMDomainListView.TitleFormat"));

        // A layout failure is printed to standard error and not rethrown, so the view is still
        // created.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
    }

    public void setVersionSupport(MLSupport mlSupport)
    {
    }


    public void refreshFromModel()
    {
        super.refreshFromModel();
    }


    private void jbInit() throws Exception
    {
    	
        DialogBoldLabel noteLabel = new DialogBoldLabel();
        noteLabel.setText(GlobalResources.getLocalString("CFMDomainListView.Note.RemoveToPhysical"));

        this.setLayout(new GridBagLayout());
        // The note spans two columns and has both weights set to 1.0, so it fills the view. Its
        // 99-pixel left inset indents the text.
        this.add(noteLabel,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(9, 99, 0, 3), 0, 0));
    }

}

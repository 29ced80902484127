/*
 * Builds a page with two titled groups, each holding one link button: one leads to the DS1 CES
 * view and the other to the DS1 port list view. The layout is built once in the constructor.
 * refreshFromModel gives each button an action command of the form navigate:attached or peer:model
 * class name, choosing attached or peer by whether the model's network element is attached. Until
 * refreshFromModel runs with a non-null model, the buttons carry no navigation command set by this
 * class.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.config.CESDsx1Model;
import com.zalvaLix.pcgui.model.config.DSx1PortListModel;
import com.zalvaLix.pcgui.model.config.TDMMainModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class TDMMainView extends ConfigView
{
  private final GroupPanel p_dsx1Ces=new GroupPanel();  
  private final GroupPanel p_dsx1PortsList=new GroupPanel();  
  private final LinkButton b_dsx1Ces=new LinkButton();
  private final LinkButton b_dsx1PortsList=new LinkButton();
  
  
  
  public TDMMainView()
  {
    super(ConfigViewTypeSpecifier.TDMMAIN);
    titleFormat=new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat"));
    treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
    // Exceptions thrown while building the layout are printed and swallowed, so construction still
    // completes.
    try
    {
      jbinit();
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
  }
  
  public void jbinit()
  {
    setLayout(new GridBagLayout());  
    p_dsx1Ces.setLayout(new GridBagLayout());
    p_dsx1PortsList.setLayout(new GridBagLayout());  
    p_dsx1Ces.setOpaque(false);
    p_dsx1PortsList.setOpaque(false);  
    b_dsx1Ces.setText(GlobalResources.getLocalString("TDMMainView.LinkButton.Dsx1Ces"));
    b_dsx1PortsList.setText(GlobalResources.getLocalString("TDMMainView.LinkButton.Dsx1PortsList"));  
    p_dsx1Ces.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1CESPanel"));
    p_dsx1PortsList.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1PortsListPanel"));
    // Each link button sits at the east edge of its group without stretching, 15 pixels below the
    // group top and 5 from its right side.
    p_dsx1Ces.add(b_dsx1Ces,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets( 15, 0, 0, 5), 0, 0 ));  
    p_dsx1PortsList.add(b_dsx1PortsList,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,  
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets( 15, 0, 0, 5), 0, 0 )); 
    // Both groups stretch horizontally; only the second has weighty 1.0, so it absorbs the
    // leftover height and both groups stay pinned to the top.
    add(p_dsx1Ces, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets( 5, 0, 0, 0), 0, 0 ));  
    add(p_dsx1PortsList, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,  
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets( 20, 0, 0, 0), 0, 0 ));    
  }
  
  public void refreshFromModel()
  {
    super.refreshFromModel();  
    // getModel may return null before a model is set, so the command update below is skipped in
    // that case.
    TDMMainModel myModel=(TDMMainModel)getModel();  
    if(myModel!=null)
    {  
      // For an attached element this yields navigate:attached: followed by CESDsx1Model's fully
      // qualified class name; otherwise the middle part is peer.
      b_dsx1Ces.setActionCommand("navigate:"+
          (myModel.getMetaLightNE().isAttached()?"attached":"peer")+":"+CESDsx1Model.class.getName());  
      b_dsx1PortsList.setActionCommand("navigate:"+
          (myModel.getMetaLightNE().isAttached()?"attached":"peer")+":"+DSx1PortListModel.class.getName());
    }
  }
}

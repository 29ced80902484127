/*
 * Exposes the properties of one SFP card for display in a dialog. initFromView must run first: it
 * treats the view as a CardView and its card as an SFP, and every getter then reads straight from
 * that SFP, returning null when a property is unset. performEdit changes nothing and returns
 * false.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SFP;
import com.zalvaLix.mlenum.Dist;
import com.zalvaLix.mlenum.Encoding;
import com.zalvaLix.mlenum.Speed;
import com.zalvaLix.mlenum.TxMedia;
import com.zalvaLix.mlenum.TxType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CardView;

public class SFPInventoryDialogModel extends DialogModel
{
  private CardView cardView;
  private SFP sfp;

  public SFPInventoryDialogModel()
  {
  }

  public void initFromView(ConfigView aView)
  {
    super.initFromView(aView);
    // Both casts throw ClassCastException if the view is not a CardView or its card is not an SFP;
    // sfp stays null until they succeed, so any getter called earlier throws NullPointerException.
    cardView = (CardView) aView;
    sfp = (SFP) cardView.getCard();
  }

  public Dist getDist()
  {
    if (sfp.getDist() != null)
    {
      return sfp.getDist();
    }
    else
      return null;
  }

  public TxType getTxType()
  {
    if (sfp.getTxType() != null)
    {
      return sfp.getTxType();
    }
    else
      return null;
  }

  public TxMedia getTxMedia()
  {
    if (sfp.getTxMedia() != null)
    {
      return sfp.getTxMedia();
    }
    else
      return null;
  }

  public Speed getSpeed()
  {
    if (sfp.getSpeed() != null)
    {
      return sfp.getSpeed();
    }
    else
      return null;
  }

  public Encoding getEncoding()
  {
    if (sfp.getEncoding() != null)
    {
      return sfp.getEncoding();
    }
    else
      return null;
  }

  public String getBitrate()
  {
    if (sfp.getBitrate() != null)
    {
      return sfp.getBitrate();
    }
    else
      return null;
  }

  public Integer getLength()
  {
    if (sfp.getLength() != null)
    {
      return sfp.getLength();
    }
    else
      return null;
  }

  public SFP getCardSFP()
  {
    return sfp;
  }

  public MetaLightNE getMetaLightNE()
  {
    // ne is the element field inherited from DialogModel.
    return ne;
  }

  public boolean performEdit()
  {
    // Nothing is written to the card, and false reports that no edit was applied.
    return false;
  }
}

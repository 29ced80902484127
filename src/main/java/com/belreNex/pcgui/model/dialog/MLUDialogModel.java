/*
 * Backs the dialog that configures one or more MLU cards. initFromView collects the selected MLUs,
 * builds an MLPsGroup holding every MLP AID on them, and captures the configured card type and the
 * first MLU's slot. performEdit first disables and updates those MLPs when the requested enable
 * state or card type calls for it, then hands off to the inherited edit. The remaining queries
 * read system parameters, product support and chassis inventory from the NE so the view can decide
 * which options and card types to offer.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLUDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Group over every MLP AID of the selected MLUs; filled in initFromView and used by
     * performEdit to disable them in one update.
     */
    private MLPsGroup handler;
    private CardType ctype;
    /**
     * Set to true by performEdit once the MLP-deletion step is passed, before the inherited edit
     * runs; stays false if that step rethrows.
     */
    private boolean modemDelitionSucceded= false;
    /**
     * Slot number of the first selected MLU, read by isSlotsUnSupported and isMLUEnabled.
     */
    private int mluId;
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler= new MLPsGroup(ne);
        int mlpCount= ne.getMLPCount();
        // One entry per MLP per MLU, laid out MLU by MLU: with 4 MLPs per MLU, the third MLP of
        // the second selected MLU goes to index 1*4+2 = 6. MLP numbers are 1-based, hence j+1.
        CAid[] mlps= new CAid[entities.length*mlpCount];
        for(int i = entities.length; i-- > 0;) {
            for(int j= mlpCount; j-- > 0;) {
                mlps[i*mlpCount+j]= MLPAid.MLP(((MLU)entities[i]).getSlotNumber(), j+1);
            }
        }
        handler.setAIDs(mlps);
        // Captures the card type as configured when the dialog opens; setCType may replace it, and
        // performEdit compares against it.
        ctype= getCType();
        mluId=  ((MLU)entities[0]).getSlotNumber();
    }

    public boolean isMLUProtectedSystem()	 {
        return ne.getSystemParams().getMLUProt() == BoolYN.YES;
    }
    
    public int getMLPCountInMLU4() {
        // Always reads the MLU at index 4, whichever MLUs are selected.
        return ne.getMLU(4).getMLPCount();
    }

    public boolean performEdit() {
        // The null check keeps an untouched enable state from being unboxed; MLPs are disabled
        // only when isDeleteMLPsAction reports enabled MLPs that clash with the new enable state
        // or card type.
        if(enabled != null && isDeleteMLPsAction( enabled, ctype )) {
            try {
                handler.setEnabled(false);
                handler.update();
            } catch(TL1ErrorException exc) {
                // TL1 errors from the disable step are swallowed unless an SNVS code is present,
                // either as the single code or among several; any other failure still lets the
                // edit go on.
                if(exc.getTL1Error().isMultipleError()) {
                    ErrorCode[] codes= exc.getTL1Error().getErrorCodes();
                    for(int i= codes.length; i-- > 0;) {
                        if(codes[i] == ErrorCode.SNVS) throw exc;
                    }
                } else if( exc.getTL1Error().getErrorCode() == ErrorCode.SNVS ) throw exc;

            }
        }
        // Reached whether the MLP step ran, was skipped, or failed without SNVS.
        modemDelitionSucceded= true;
        boolean perform= true;
        try {
             perform= super.performEdit();
            return perform;
        } catch (TL1ErrorException e) {
            throw e;
        }
    }

    public boolean isEquipped() {
        // False as soon as MLUStatus reports any selected MLU unequipped; an empty selection gives
        // true.
        for(int i = entities.length; i-- > 0;) {
            if( MLUStatus.isUnequipped((MLU)entities[i]) ) return false;
        }
        return true;
    }

    public boolean isModemDelitionSucceded() {
        return modemDelitionSucceded;
    }

    /**
     * Stores the requested enable state read by performEdit, which skips the MLP step while it is
     * null.
     */
    public void changeEnabled(Boolean enabled) {
        this.enabled= enabled;
    }

    public BoolYN getCTC() {
        return ne.getSystemParams().getCTC();
    }

    /**
     * Returns the selected MLUs whose own enabled flag is set, in reverse selection order because
     * the loop counts down.
     */
    private MLU[] getEnteredMLUs() {
        ArrayList<IAgentEntity> list = new ArrayList<IAgentEntity>();

        for( int i = entities.length; i-->0; ) {
            if( ((MLU)entities[i]).isEnabled() ) {
                list.add( entities[i] );
            }
        }

        MLU[] ret = new MLU[ list.size() ];
        list.toArray( ret );
        return ret;
    }

    /**
     * With enabled false, returns true if any MLP on any enabled selected MLU is still enabled.
     * With enabled true, returns true only if some enabled selected MLU has an enabled MLP and a
     * configured card type different from ctype. Example: disabling an MLU whose MLP 2 is enabled
     * gives true; enabling with an unchanged card type gives false.
     */
    public boolean isDeleteMLPsAction(boolean enabled, CardType ctype) {
        MLU[] mlus= getEnteredMLUs();
        if(!enabled) {
            int mlpCount= ne.getMLPCount();
            for(int i= 0 ; i< mlus.length; i++) {
                for (int j= 0; j<mlpCount; j++) {
                    int mluSlot= mlus[i].getSlotNumber();
                    MLP mlp= (MLP)ne.getEntity(MLPAid.MLP(mluSlot, j+1));
                    if(mlp.isEnabled()) return true;
                }
            }
        } else if(enabled && mlus.length > 0) {
            for (int i=0; i<mlus.length; i++)
            {
            	if (hasDefinedMLPs(mlus[i])== true)
            	{
            	   if(!mlus[i].getCTypeConfig().equals(ctype)) return true;
            	}
    
            }
        }

        return false;
    }
    
    /**
     * A disabled MLU gives false without its MLPs being looked at; otherwise true on the first
     * enabled MLP found.
     */
    private boolean hasDefinedMLPs(MLU mlu) 
    {
    	if(mlu.isEnabled() == true) 
    	{
    		int mlpCount= ne.getMLPCount();
    		for (int j= 0; j<mlpCount; j++) 
    		{
    			int mluSlot= mlu.getSlotNumber();
    			MLP mlp= (MLP)ne.getEntity(MLPAid.MLP(mluSlot, j+1));
    			if(mlp.isEnabled()) return true;	
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Looks at every MLP of the enabled selected MLUs, enabled or not, and returns true on the
     * first whose Qual is OK or EXEC.
     */
    public boolean hasQualifiedMLPs() 
    {
    	MLU[] mlus= getEnteredMLUs();
    	int mlpCount= ne.getMLPCount();
    	
    	for(int i=0;i<mlus.length;i++)	
    		for (int j= 0; j<mlpCount; j++) 
    		{
    			int mluSlot= mlus[i].getSlotNumber();
    			MLP mlp= (MLP)ne.getEntity(MLPAid.MLP(mluSlot, j+1));
    			if (mlp.getQual()==Qual.OK || mlp.getQual()==Qual.EXEC) 
    				return true;
    		}
    	
    	return false;
    }
    
    public CardType getCType() {
        // Reads the CTypeConfig enum value through the inherited value lookup.
        return (CardType)super.getEnumObjectValue("CTypeConfig");
    }
    

   public void setCType(CardType ctype) {
        // Updates both the field performEdit compares against and each selected MLU's card type.
        this.ctype= ctype;
        for(int i= entities.length; i-->0;) {
            ((MLU)entities[i]).setCType(ctype);
        }
    }
   
   public boolean isSlotsUnSupported() 
   {
	   // A supported and active dual SDU setting allows every slot; otherwise slots 3 and 4 are
	   // unsupported unless the product is SDU4xx. Example: mluId 3 on a non-SDU4xx product
	   // without dual SDU gives true.
	   if(getMetaLightNE().getProductSupport().isSupportedDualSDU() &&
           getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
       {
           return false;
       }
       else if(!getMetaLightNE().getProductSupport().isSDU4xx() && (mluId == 3 || mluId == 4))
       {
           return true;
       }
	   
	   return false;
   }
   
   public boolean isMLU32Present() 
   {
       try
       {
    	   // Scans MLU indexes from the first MLU index up to and including getMLUsCount, but the
    	   // first enabled MLU decides: true if its configured type is MLU-32 or MLU-64, false
    	   // otherwise. A NullPointerException during the scan is printed and yields false.
    	   for (int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++)
    	   {
               if(ne.getMLU(i).isEnabled())
               {
                   CardType card = ne.getMLU(i).getCTypeConfig();
                   if(CardType.isMLU32(card) || CardType.isMLU64(card))
                   {
                       return true ;
                   }
                   else
                   {
                       return false;
                   }
    	      }
    	  }

          return false;
       }
       catch(NullPointerException e)
       {
           e.printStackTrace();
           return false;
       }
   }
   
   public boolean isMLU16Present() 
   {
       try
       {
    	   // Same scan as isMLU32Present, testing the first enabled MLU's configured type for
    	   // MLU-16.
    	   for (int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++)
    	   {
               if(ne.getMLU(i).isEnabled())
               {
                   CardType card = ne.getMLU(i).getCTypeConfig();
                   if(CardType.isMLU16(card))
                   {
                       return true;
                   }
                   else
                   {
                       return false;
                   }
    	      }
    	  }
          return false;

       }
       catch(NullPointerException e)
       {
           e.printStackTrace();
           return false;
       }
   }
   
   

   public boolean isMLU32InventoryPresent() 
   {
       try
       {
    	   // Like isMLU32Present but tests the inventory card type, and MLU-32 only.
    	   for (int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++)
    	   {
               if(ne.getMLU(i).isEnabled())
               {
                   CardType card = ne.getMLU(i).getCTypeInventory();
                   if(CardType.isMLU32(card))
                   {
                       return true ;
                   }
                   else
                   {
                       return false;
                   }
    	      }
    	  }

          return false;
       }
       catch(NullPointerException e)
       {
           e.printStackTrace();
           return false;
       }
   }


   public boolean isMLU16InventoryPresent() 
   {
       try
       {
    	   // Only the MLU at the first index is inspected, enabled or not; an empty index range
    	   // gives false.
    	   int i= ne.getFirstIndexOfMLU();
    	   if(i > ne.getMLUsCount())
    	       return false;
            CardType card = ne.getMLU(i).getCTypeInventory();
            if(CardType.isMLU16(card))
            {
                return true ;
            }
            else
            {
                return false;
            }
       }
       catch(NullPointerException e)
       {
           e.printStackTrace();
           return false;
       }
   }

   public boolean isMLUEnabled() 
   {
       try
       {
    	   int countEnabled=0;
    	   for (int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++)
    	   {
               if(ne.getMLU(i).isEnabled())
               {
               		countEnabled++;
               }

    	   }
    	   
    	   // Enabled MLUs are counted over the whole index range; the result is true only for two
    	   // or more, and false for exactly one or none.
    	   if(countEnabled > 0 && countEnabled != 1)
    	   {
    	       return true;
    	   }
    	   else
    	   {
    	       if(countEnabled == 1 && ne.getMLU(mluId).isEnabled())
    	       {
    	           //TBD need to implement for 1 MLU which declared by user.
    	           return false;
    	       }
    	   }
   
          return false;
       }
       catch(NullPointerException e)
       {
           e.printStackTrace();
           return false;
       }
   }
   
   public boolean isTotalRateNotMatchCard()
   {
       // True only when the NE supports a total-rate setting and it is set to 64x89.
       if(getMetaLightNE().isSupported(SupportItem.TOTAL_RATE))   
       {
           return getMetaLightNE().getSystemParams().getTotalRate().equals(TotalRateType._64x89);
       }
       else
       {
           return false;
       }
   }
   
   public boolean isChassiSupportMLU64DR() 
   {
       // The backplane's inventory type identifies the chassis; CHS2000B_19 or any CHS200 type
       // qualifies.
       CardType chassis = this.getMetaLightNE().getBPL().getCTypeInventory();
       if(CardType.CHS2000B_19.equals(chassis) || CardType.isCHS200(chassis))
       {
           return true;
       }
       
       return false;
   }
   
   public ArrayList<CardType> getMLU32Cards() 
   {
       //MLU-32DR is supported from TL1 version 7.2.5.
       ArrayList<CardType> cards = new ArrayList<CardType>();
       
       // Any product other than model 2300 gets an empty list.
       if(this.getMetaLightNE().getProductSupport().isModel2300()) 
       {
           
           if(!getProductSupport().isTl1VerSupport_7_2_0andUp())
           {
               cards.add(CardType.MLU_32ER);
           }
           else if(getProductSupport().isTl1VerSupport_7_2_0andUp())
           {
               CardType chassis = this.getMetaLightNE().getBPL().getCTypeInventory();
               if(getProductSupport().isSDU44x())
               {
                   // On SDU44x a CHS200 chassis returns at once with an empty list, so the SDU45x
                   // branch and the version filter below are skipped.
                   if(CardType.isCHS200(chassis))
                   {
                       return cards;
                   }
                   
                   if(!CardType.CHS2000_ETSI.equals(chassis))
                   {
                       cards.add(CardType.MLU_32ER);
                   }
                   
                   if(CardType.CHS2000B_19.equals(chassis) || CardType.CHS2000_19.equals(chassis))
                   {
                       if(getProductSupport().isTl1VerSupport_7_3_0andUp())
                       {
                           cards.add(CardType.MLU_32DF);
                       }
                       cards.add(CardType.MLU_32DR);
                   }
               }
               
                
               if(getProductSupport().isSDU45x())
               {
                   cards.add(CardType.MLU_32ER);
                   if(getProductSupport().isTl1VerSupport_7_3_0andUp())
                   {
                       cards.add(CardType.MLU_32DF);
                   }
                   cards.add(CardType.MLU_32DR);
                   
                   // On an ETSI chassis the DF and DR types are taken out again after being added.
                   if(CardType.CHS2000_ETSI.equals(chassis))
                   {
                       cards.remove(CardType.MLU_32DF);
                       cards.remove(CardType.MLU_32DR);
                   }
               }
           }
           
           // Final version filter: below 7.2.5 the DR type is dropped, and below 7.3.0 so is DF.
           // Example: SDU45x on CHS2000_19 at 7.2.0 adds ER and DR, then loses DR, leaving only
           // MLU_32ER.
           if(!getProductSupport().isTl1VerSupport_7_2_5andUp())
           { 
               if(!getProductSupport().isTl1VerSupport_7_3_0andUp())
               {
                   cards.remove(CardType.MLU_32DF);
               }
               cards.remove(CardType.MLU_32DR);
           }
           
       }

       return cards;
   }
   
   public ArrayList<CardType> getMLU64Cards() 
   {
       //MLU-64DF is supported from TL1 version 7.3.0.
       ArrayList<CardType> cards = new ArrayList<CardType>();
       
       // Offered only for model 2300 at TL1 7.2.0 or later and only on SDU45x: DF and DR on
       // CHS2000B_19 or CHS200 chassis, DF alone on CHS2000_ETSI.
       if(this.getMetaLightNE().getProductSupport().isModel2300() && getProductSupport().isTl1VerSupport_7_2_0andUp()) 
       {
           CardType chassis = this.getMetaLightNE().getBPL().getCTypeInventory();
           if(getProductSupport().isSDU45x())
           {
               if(CardType.CHS2000B_19.equals(chassis) || CardType.isCHS200(chassis))
               {
                   cards.add(CardType.MLU_64DF);
                   cards.add(CardType.MLU_64DR);
               }
               else if(CardType.CHS2000_ETSI.equals(chassis))
               {
                   cards.add(CardType.MLU_64DF);
               }
           }
       }
   
       // Runs outside the product check; below 7.3.0 DF is removed. Example: SDU45x on
       // CHS2000_ETSI at 7.2.x first adds DF, then drops it, giving an empty list.
       if(!getProductSupport().isTl1VerSupport_7_3_0andUp())
       {
           cards.remove(CardType.MLU_64DF);
       }
       
       return cards;
   }

}

package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.metalight.T1Port;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class T1DialogModel extends DualDialogModel
{
    PortsGroup handler;
    
    @Override
    public void initFromView( ConfigView view )
    {
        super.initFromView(view);
        handler = new PortsGroup(ne);
        // The handler collects the settings for the edited ports; they are applied only when
        // performEdit calls update.
        handler.setEntities(entities);
    }
    
    @Override
    public void initPeerModel( DualDialogModel peermodel )
    {
        // The peer model gets its own handler bound to the peer NE, so peer edits are applied to
        // the peer and not to this NE.
        super.initPeerModel(peermodel);
        ((T1DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
        ((T1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
    }

    @Override
    public void setEnabled( Boolean b )
    {
        handler.setEnabled(b);
        // The value is also stored in the model so that isSetEnabled reflects the pending choice.
        enabled=b;
    }
    
    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.model.DualDialogModel#performEdit()
     */
    @Override
    public boolean performEdit()
    {
        handler.update();
        return true;
    }
    

    public void setLBO(DS1LBO lbo)
    {
        handler.setLBO(lbo);
    }
    
    public void setFMT ( DS1FormatSignal fs )
    {
        handler.setFMT(fs);
    }
    
    public void setLineCode( DS1LineCode lc )
    {
        handler.setLineCode(lc);
    }

    /**
     * check if any enabled port of the edited ports has active connections
     * @return true if there are active connections, false otherwise
     */
    public boolean hasActiveConnections()
    {
       for ( int i=0; i<entities.length; i++) 
       {
           T1Port port = (T1Port)entities[i];
           if(port.isEnabled() && hasActiveConnections(port) )
           {
               return true;
           }
       }
       return false;    
    }
    
    /**
     * check if any enabled port of the edited ports has connections
     * @return true if there are connections, false otherwise
     */
    public boolean hasConnections()
    {
        
        // Connections are looked up on the CO side, so a non-CO model always reports none.
        if(!isCO())
            return false;
       else for ( int i=0; i<entities.length; i++) 
       {
           T1Port port = (T1Port)entities[i];
           if(port.isEnabled() && hasConnections(port) )
           {
               return true;
           }
       }
       return false; 
    }
    
    

    /**
     * @return CAid [0] is the primary Clock source if it is on this port.
     *         CAid [1] is the secondary Clock source if it is on this port.
     */
    public CAid[] getSelectedClockSources()
    {
        TimingReference tr;
        // Slots left null mean that reference is not on any edited port; if several ports share a
        // reference, the last one in order wins.
        CAid[] refs=new CAid[2]; 
        if(isCO())
        for (int i=0; i<entities.length; i++) 
        {
            T1Port port = (T1Port)entities[i];
            if((tr=usedByClock(port))!=null)
            {
                // Any reference other than PRI is stored in the secondary slot.
                if(tr==TimingReference.PRI)
                    refs[0]=port.getAid();
                 else
                     refs[1]=port.getAid();
            }
        }
        
        return refs;    
    }
    
    public Clock getClock()
    {
        return ne.getClock();
    }

    
    /**
     * Check if the new line code will erase existing connections
     * @param newCode
     * @return Return true if the new line code will erase active connections, and false otherwise
     */
    public boolean willAffectByLineCodeChange(DS1LineCode newCode)
    {
        for (int i = 0; i < entities.length; i++)
        {
            T1Port port = (T1Port) entities[i];
            // Ports are affected only when they are being set enabled, the line code actually
            // differs and they have an unsuspended connection.
            if (isSetEnabled() != null && isSetEnabled() && ((newCode != port.getLineCode())) && hasActiveConnections(port))
                return true;
        }
        return false;
    }
    
    /**
     * Check if the new framing will erase existing connections
     * @param newFraming
     * @return Return true if the new framing will erase active connections, and false otherwise
     */
    public boolean willAffectByFramingChange(DS1FormatSignal newFraming)
    {
        for (int i = 0; i < entities.length; i++)
        {
            T1Port port = (T1Port) entities[i];
            if (isSetEnabled() != null && isSetEnabled() && ((newFraming != port.getFTM()) && hasActiveConnections(port)))
                return true;
        }
        return false;
    }
    
    /**
     * check if there are active connections on the given port
     * @param port
     * @return true if there are active connections, false otherwise
     */
    public boolean hasActiveConnections(T1Port port)
    {
        ICOMetaLightNE co = ne.getPair().getCO();
        // Connection data is read only from a logged-in CO; otherwise the port is reported as
        // having no connections.
        if (co != null && co.getConnectionStatus()== NEConnectionStatus.LOGGED_IN)
        {
            IConnection conn =co.getConnection((DSFacilityAid)port.getAid());
            // Compared by reference with Boolean.FALSE, so a null suspended flag does not count as
            // active.
            if(conn!=null && conn.isEnabled() && conn.getIsSuspended()==Boolean.FALSE)
            return true;
        }
        return false;
    }
    
    /**
     * check if there are connections on the given port, even if they are suspended
     * @param port
     * @return true if there are connections, false otherwise
     */
    private boolean hasConnections(T1Port port)
    {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus()== NEConnectionStatus.LOGGED_IN)
        {
            IConnection conn =co.getConnection((DSFacilityAid)port.getAid());
            return conn!=null && conn.isEnabled();
        }
        return false;
    }
    
    private TimingReference usedByClock(T1Port port)
    {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus()== NEConnectionStatus.LOGGED_IN)
        {
            COClock clock =(COClock) co.getIClock();
            return (clock!=null)?clock.getReferenceType((DSFacilityAid)port.getAid()): null;
        }
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getInnerTitleParams()
    {
        // A single-port edit adds that port's aid to the title; a multi-port edit shows only the
        // TID.
        return isMultiple()?
                new Object[]{ne.getTID()}:
                new Object[]{ne.getTID(), entities[0].getAid()};
    
    
    }
}

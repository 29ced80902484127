package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *         Represents statistic specific to Service
 * @see com.dalmetro.metalight.IServiceStatistics
 */
public class ServiceStatistics extends ConfigurableAgentEntity implements IServiceStatistics
{
    /**
     * Static and mutable, so every instance returns this same map from getProperties().
     */
    static protected Map properties = new HashMap();

    private String serviceId;


    /**
     * These stay null until a refresh fills them; the getters return null until then.
     */
    protected Long  r_framesDropp;
    protected Long  r_bytesDropp;
    protected Long  yg_framesDropp;
    protected Long  yg_bytesDropp;
    protected Long  yg_framesPass;
    protected Long  yg_bytesPass;

    /**
     * The field names below must match the declared fields exactly; renaming a field breaks class
     * loading with InternalSoftwareException.
     */
    static
    {
        try
        {
            associateProperty(ServiceProperty.RFRAMESDROP, "r_framesDropp");
            associateProperty(ServiceProperty.RBYTESDROP, "r_bytesDropp");
            associateProperty(ServiceProperty.YGFRAMESDROP, "yg_framesDropp");
            associateProperty(ServiceProperty.YGBYTESDROP, "yg_bytesDropp");
            associateProperty(ServiceProperty.YGFRAMESPASS, "yg_framesPass");
            associateProperty(ServiceProperty.YGBYTESPASS,  "yg_bytesPass");
        }
        catch(NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the ServiceStatistics fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field = ServiceStatistics.class.getDeclaredField(fieldName);

        // The counters are protected, so access has to be opened up for reflection.
        field.setAccessible(true);
        properties.put(prop, field);
    }

     /**
     * Get number of red frames dropped.
     * @return Number of red frames dropped or <CODE>null</CODE> if not supported.
     *
     */
    public Long getRFramesDropp()
    {
        return r_framesDropp;
    }

    /**
     * Get number of red bytes dropped.
     * @return Number of red bytes dropped or <CODE>null</CODE> if not supported.
     *
     */
    public Long getRByteDropp()
    {
        return r_bytesDropp;
    }

    /**
     * Get number of yellow and green frames dropped.
     * @return Number of yellow and green frames dropped or <CODE>null</CODE> if not supported.
     *
     */
    public Long getYGFramesDropp()
    {
        return yg_framesDropp;
    }

    /**
     * Get number of yellow and green bytes dropped.
     * @return Number of yellow and green bytes dropped or <CODE>null</CODE> if not supported.
     *
     */
    public Long getYGByteDropp()
    {
        return yg_bytesDropp;
    }

    /**
     * Get number of yellow and green frames passed.
     * @return Number of yellow and green frames passed or <CODE>null</CODE> if not supported.
     *
     */
    public Long getYGFramePass()
    {
        return yg_framesPass;
    }


    /**
     * Get number of yellow and green bytes passed.
     * @return Number of yellow and green bytes passed or <CODE>null</CODE> if not supported.
     *
     */
    public Long getYGBytePass()
    {
        return yg_bytesPass;
    }

    /**
     * Constructor.
     * @param serviceId the service ID.
     * @param ne the network element.
     */
    public ServiceStatistics(String serviceId, MetaLightNE ne)
    {
        // No AID is passed, so getAid() in toString starts out null.
        super(null, ne);

        this.serviceId = serviceId;
    }

    /**
     * Statistics cannot be updated.
     * @return <CODE>null</CODE>.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        return null;
    }

    /**
     * Get the TL1 RTRV-STATS command.
     * @return command used for retrieve for statistic (RTRV-).
     */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.SERVICE);

        cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);

        return cmd;
    }

    /**
     * Initialize the statistics (INIT-)
     */
    public void initStatistics()
    {
        // The blocking TL1 call is moved off the Swing event thread onto the TL1 worker.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    initStatistics();
                }
            });
            return;
        }

        MetaLightCommand  command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS,
                                                         CommandModifier.SERVICE);

        // There is no catch here, so a failed INIT reaches the caller. The finally still re-reads
        // the counters.
        try
        {
            command.setProperty(ServiceProperty.SERVICE_ID, serviceId);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }


    /**
     * Initialize the statistics of all services (INIT-)
     */
    public void initAllStatistics()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    initAllStatistics();
                }
            });
            return;
        }

        // Same command as initStatistics but with no SERVICE_ID, so it applies to every service.
        // It does not refresh afterwards.
        MetaLightCommand  command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS,
                                                         CommandModifier.SERVICE);

        try
        {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch (Exception exception)
        {
          new ExcHandler().handle(exception);
        }
    }

    /**
     * Get the value->properties map
     */
    public Map getProperties()
    {
        return properties;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("ServiceStatistics for ").append(getAid()).append(": ").
           append(" RFRAMESDROP ='").append(r_framesDropp).append("'").
           append(" RBYTESDROP ='").append(r_bytesDropp).append("'").
           append(" YGFRAMESDROP ='").append(yg_framesDropp).append("'").
           append(" YGBYTESDROP ='").append(yg_bytesDropp).append("'").
           append(" YGFRAMESPASS='").append(yg_framesPass).append("'").
           append(" YGBYTESPASS='").append(yg_bytesPass).append("'");


        return(sb.toString());
    }

   /**
    * These two return 0 rather than null, so callers see a zero count, not "not supported".
    */
   public Long getFromHslRxBytes()
   {
      return Long.valueOf(0);
   }

   public Long getFromHslRxFrames()
   {
      return Long.valueOf(0);
   }

   public Long getGrxBytes()
   {
      return null;
   }

   public Long getGtxBytes()
   {
      return null;
   }

   public Long getYrxBytes()
   {
      return null;
   }

   public Long getYtxBytes()
   {
      return null;
   }

   public Long getRrxBytes()
   {
      return null;
   }

   public Long getTotalRxFrames()
   {
      return null;
   }

   public Long getTotalTxFrames()
   {
      return null;
   }

   public Long getTotalRxBytes()
   {
      return null;
   }

   public Long getTotalTxBytes()
   {
      return null;
   }

}

package com.talnoTec.util;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesFileUtil
{
    private Properties properties;
    private String fileName;


    public PropertiesFileUtil(String file)
    {
        this.fileName = file;
        load();
    }


    public void setProperty(NetworkElement networkElement, String name, String value)
    {
        properties.setProperty(networkElement.getKey() + name, (value == null) ? "" : value);
    }

    public void setProperty(NetworkElement networkElement, String name, boolean value)
    {
        properties.setProperty(networkElement.getKey() + name, String.valueOf(value));
    }

    public void setProperty(NetworkElement networkElement, String name, int value)
    {
        properties.setProperty(networkElement.getKey() + name, String.valueOf(value));
    }

    public void setProperty(String name, String value)
    {
        properties.setProperty(name, (value == null) ? "" : value);
    }

    public void setProperty(String name, boolean value)
    {
        properties.setProperty(name, String.valueOf(value));
    }

    public void setProperty(String name, int value)
    {
        properties.setProperty(name, String.valueOf(value));
    }

    public void setProperty(String name, long value)
    {
        properties.setProperty(name, String.valueOf(value));
    }


    public String getProperty(NetworkElement networkElement, String name)
    {
        try
        {
            String prop = properties.getProperty(networkElement.getKey() + name);
            if (prop != null && prop.trim().length() > 0)
                return prop;
        }
        catch (Exception jex)
        {
            (new ExcHandler()).handle(jex);
        }

        return null;
    }

    public String getProperty(String name)
    {
        try
        {
            String prop = properties.getProperty(name);
            if (prop != null && prop.trim().length() > 0)
                return prop;
        }
        catch (Exception jex)
        {
            (new ExcHandler()).handle(jex);
        }

        return null;
    }

    public Boolean getBooleanProperty(NetworkElement networkElement, String name)
    {
        Boolean ret = null;

        String ret_str = properties.getProperty(networkElement.getKey() + name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                if (ret_str.equalsIgnoreCase(Boolean.TRUE.toString()))
                    ret = Boolean.valueOf(true);
                else if (ret_str.equalsIgnoreCase(Boolean.FALSE.toString()))
                    ret = Boolean.valueOf(false);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }

    public Boolean getBooleanProperty(String name)
    {
        Boolean ret = null;

        String ret_str = properties.getProperty(name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                if (ret_str.equalsIgnoreCase(Boolean.TRUE.toString()))
                    ret = Boolean.valueOf(true);
                else if (ret_str.equalsIgnoreCase(Boolean.FALSE.toString()))
                    ret = Boolean.valueOf(false);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }

    public Integer getIntegerProperty(NetworkElement networkElement, String name)
    {
        Integer ret = null;

        String ret_str = properties.getProperty(networkElement.getKey() + name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                ret = Integer.valueOf(ret_str);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }

    public Integer getIntegerProperty(String name)
    {
        Integer ret = null;
        String ret_str = properties.getProperty(name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                ret = Integer.valueOf(ret_str);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }

    public Long getLongProperty(String name)
    {
        Long ret = null;

        String ret_str = properties.getProperty(name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                ret = Long.valueOf(ret_str);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }

    public BoolYN getBoolYNProperty(String name)
    {
        BoolYN ret = null;

        String ret_str = properties.getProperty(name);
        if (ret_str != null && !ret_str.equals(""))
        {
            try
            {
                ret = BoolYN.valueOf(ret_str);
            }
            catch (Exception exc)
            {
                DebugUtil.printStackTrace(exc, 3);
                ret = null;
            }
        }

        return ret;
    }



    public void save()
    {
        BufferedOutputStream out = null;
        try
        {

            out = new BufferedOutputStream(new FileOutputStream(fileName));
            properties.store(out, "Sample Vendor. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
        }
        catch (Exception exc)
        {
            DebugUtil.printStackTrace(exc, 3);
        }
        finally
        {
            if ( out != null )
            {
                try
                {
                    out.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void save(String path)
    {
        BufferedOutputStream out = null;

        try
        {
            out = new BufferedOutputStream(new FileOutputStream(path + fileName));
            properties.store(out, "Sample Vendor. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
        }
        catch (Exception exc)
        {
        	DebugUtil.printStackTrace(exc, 3);
        }
        finally
        {
            if ( out != null )
            {
                try
                {
                    out.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }


    public void load()
    {
        BufferedInputStream in = null;
        properties = new Properties();

        try
        {
            File propFile = new File(fileName);
            if (propFile != null && propFile.exists())
            {
                in = new BufferedInputStream(new FileInputStream(fileName));
                properties.load(in);
            }
        }
        catch (Exception exc)
        {
        	DebugUtil.printStackTrace(exc, 3);
        }
        finally
        {
            if ( in != null )
            {
                try
                {
                    in.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }


    private void propertiesPrint()
    {
        properties.list(System.out);
    }

}

package com.belreNex.util;

import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.FileUtil;
import com.dalmetro.util.MetaAssistFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Persistency
{
	private Persistency() {};
	
	static
	{
		Persistency.load();
	}
	
	private static Properties properties;
	
	public static void setProperty(String property, String value)
	{
		properties.setProperty(property, value == null ? "" : value);
		
	}

	public static void setProperty(String property, boolean value)
	{
		properties.setProperty(property, String.valueOf(value));
		
	}

	public static void setProperty(String property, int value)
	{
		properties.setProperty(property, String.valueOf(value));
		
	}

	public static String getProperty(String property)
	{
		return properties.getProperty(property);
	}
	
	public static Boolean getBooleanProperty(String property)
	{
		Boolean ret = null;
		
		String ret_str = properties.getProperty(property);
		if (ret_str != null)
		{
			try
			{
				ret = Boolean.valueOf(ret_str);
			}
			catch(Exception exc)
			{
			}
		}
		
		return ret;
	}

	public static Integer getIntegerProperty(String property)
	{
		Integer ret = null;
		
		String ret_str = properties.getProperty(property);
		if (ret_str != null)
		{
			try
			{
				ret = Integer.valueOf(ret_str);
			}
			catch(Exception exc)
			{
			}
		}
		
		return ret;
	}

	public static void save()
	{
		BufferedOutputStream out = null;
		
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(getFileName()));

			properties.store(out, "Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		}
		catch(Exception exc)
		{
			DebugUtil.printStackTrace(exc,DebugUtil.HIGH);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public static void save(String path)
	{
		BufferedOutputStream out = null;
		
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(new File(path, MetaAssistFiles.PERSISTENCY.getFileName())));

			properties.store(out, "Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		}
		catch(Exception exc)
		{
			DebugUtil.printStackTrace(exc,DebugUtil.HIGH);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public static String getFileName()
	{
		return MetaAssistFiles.PERSISTENCY.getAbsouluteName();
	}
	
	public static void load()
	{
		BufferedInputStream in = null;
		properties = new Properties();
		
		try
		{
			upgradeFromOldFile();
			File propFile = new File(getFileName());
			
			if(propFile != null && propFile.exists())
			{
				in = new BufferedInputStream(new FileInputStream(getFileName()));
				
				properties.load(in);
			}
		}
		catch(Exception exc)
		{
			DebugUtil.printStackTrace(exc,DebugUtil.HIGH);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	// moves a persistency file from the old location to the current one
	private static void upgradeFromOldFile()
	{
		File oldFile = new File(MetaAssistFiles.PERSISTENCY.getFileName());
		
		if(oldFile.exists())
		{
			File curFile = new File(getFileName());
			
			if(curFile.exists())
			{
				oldFile.delete();
			}
			else
			{
				FileUtil.copyFile(oldFile, curFile);
				
				oldFile.delete();
			}
		}
	}

	public static final String DMT_MODE_CSV_KEY = ".dmtModeCsv.FileName";
}

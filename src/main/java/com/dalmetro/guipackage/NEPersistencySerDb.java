/*
 * Serializable holder for string-keyed connection parameters, kept in a ConcurrentHashMap.
 */
package com.dalmetro.guipackage;

import com.dalmetro.pcgui.ConnectionParameters;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NEPersistencySerDb implements Serializable 
{

	private static final long serialVersionUID = 27766688L;
	private ConcurrentHashMap<String, ConnectionParameters> db;
	
	NEPersistencySerDb(HashMap<String, ConnectionParameters>  hashMap)
	{
		// Copies into a new map; ConcurrentHashMap rejects null keys and values with
		// NullPointerException.
		db= new ConcurrentHashMap<String, ConnectionParameters>(hashMap);
	}
	NEPersistencySerDb (ConcurrentHashMap<String, ConnectionParameters> hashTable)
	{
		// Keeps the caller's map itself, so changes on either side are shared.
		db=hashTable;
	}
	public HashMap<String, ConnectionParameters>  getNeDbMap()
	{
		// Returns a fresh snapshot, whereas getNeDb returns the live map.
		HashMap<String, ConnectionParameters>  mapDb =new HashMap<String, ConnectionParameters>() ;
		for (Map.Entry <String, ConnectionParameters>entry : db.entrySet() )
		{
			mapDb.put(entry.getKey(), entry.getValue());
		}
		return mapDb;
	}
	public ConcurrentHashMap<String, ConnectionParameters> getNeDb()
	{
		return db;
	}

}

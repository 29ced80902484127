package com.dalmetro.util;

/**
 * Source of CSV values looked up by key.
 */
public interface IParseCSVData {
    
    /**
     * Gets CSV info
     * @param key
     * @return the data for the key
     */
    public String getData(String key);
}

package com.dalmetro.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of strings, one row a line, in the files of MetaAssistFiles (e.g. the recently
 * used loopback addresses).
 */
public class FileStringPersistencyManager {

	private static FileStringPersistencyManager instance;

	private FileStringPersistencyManager() {
	}

	/**
	 * Lazy singleton. As every method locks this one instance, reads and writes of the files never
	 * overlap within this process.
	 */
	public static synchronized FileStringPersistencyManager getInstance() {
		if (instance == null) {
			instance = new FileStringPersistencyManager();
		}
		return instance;
	}

	/**
	 * The rows of the file, or null when the file does not exist. A read error keeps the rows
	 * read before it.
	 */
	public synchronized List<String> getRowsList(MetaAssistFiles file) {
		File f = new File(file.getAbsouluteName());
		if (!f.exists()) {
			// Null, unlike an empty list, tells a missing file from an empty one.
			return null;
		}
		List<String> rows = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
			String line;
			while ((line = reader.readLine()) != null) {
				rows.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(reader);
		}
		return rows;
	}

	/**
	 * Overwrites the file with the given rows; a null row is written as an empty line.
	 */
	public synchronized void replaceAllRows(MetaAssistFiles file, List<String> rows) {
		BufferedWriter writer = null;
		try {
			File f = new File(file.getAbsouluteName());
			// A bare file name has no parent; mkdirs lets the first save create the folder.
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			// false truncates. Rows end in CRLF on every platform, which readLine takes as one
			// line break, so the rows read back unchanged.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, false)));
			for (String row : rows) {
				writer.write(row == null ? "" : row);
				writer.write("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(writer);
		}
	}

	/**
	 * Empties the file; a file that does not exist stays absent.
	 */
	public synchronized void deleteAllRows(MetaAssistFiles file) {
		if (new File(file.getAbsouluteName()).exists()) {
			// The file is kept at zero bytes, so getRowsList then gives an empty list, not null.
			replaceAllRows(file, new ArrayList<String>());
		}
	}

	private static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

package net.brirodor.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ReadOnlyMap;
import net.brirodor.util.ShieldableLinkedHashMap;

/** 
 * Utility class for loading configuration files in "INI format".
 * 
 * <p>This implementation knows only groups and items. Groups with the same
 *   name are merged; an item with the same name as an earlier one in the same
 *   group replaces it.</p>
 *   
 * <p>An INI file may look like this:</p>
 * <pre>
 *     ; any amount of Comment lines
 * 
 *     [ Group 1 ]
 *     
 *     name.1 = value.1 
 *     name.2 = value.2
 *     
 *     [ Group 2 ]
 *     
 *     name.1 = value.1
 *     name.2 = value.2
 * </pre>
 * 
 * <p>All leading and trailing whitespace is removed. Within the square brackets
 *    however any sign is allowed, allthough this may lead to hard to read 
 *    group names.</p>
 * 
 * <p>Multiline values are NOT supported. The files are read with the default
 *    file encoding from the system. If an equals sign is missing, or the line
 *    starts with it, the whole line is taken as name part and the value is an 
 *    empty string. Items before the first group are put into the group
 *    named '[]'.</p>
 */
public class IniFileData {

	private static final Logger logger = 
		Logger.getLogger(IniFileData.class);

	/**
	 * Group name to items, both kept in insertion order, so groups and items iterate in file
	 * order.
	 */
	private final ShieldableLinkedHashMap<
			String,ShieldableLinkedHashMap<String,String>
		> groups = new ShieldableLinkedHashMap<
				String,ShieldableLinkedHashMap<String,String>
			>();

	public IniFileData() {
		super();
	}

	public IniFileData(String pFileName) throws IOException {
		super();
		load(pFileName);
	}

	public IniFileData(File pFile) throws IOException {
		super();
		load(pFile);
	}

	public IniFileData(InputStream pIn) throws IOException {
		super();
		load(pIn);
	}

	public IniFileData(Reader pIn) throws IOException {
		super();
		load(pIn);
	}

	/**
	 * Returns null when no group of that name exists.
	 */
	public ReadOnlyMap<String,String> getGroup(String pGroupName) {
		return groups.get(pGroupName);
	}

	public String getItem(String pGroupName, String pItemName) {
		ShieldableLinkedHashMap<String,String> lGroup = groups.get(pGroupName);
		return (lGroup != null) ? lGroup.get(pItemName) : null;
	}

	public void setItem(
			String pGroupName, 
			String pItemName, 
			String pItemValue
		) {
		ShieldableLinkedHashMap<String,String> lGroup = groups.get(pGroupName);
		if (lGroup == null) {
			lGroup = new ShieldableLinkedHashMap<String,String>();
			groups.put(
					ArgumentTool.nonEmptyWhenTrimmed(pGroupName, "pGroupName"), 
					lGroup
				);
		}
		lGroup.put(
				ArgumentTool.nonEmptyWhenTrimmed(pItemName, "pItemName"), 
				ArgumentTool.nonNullArgument(pItemValue, "pItemValue")
			);
	}

	public void load(String pFileName) throws IOException {
		load(new File(pFileName));
	}

	public void load(File pFile) throws IOException {
		load(new FileReader(pFile));
	}

	public void load(InputStream pIn) throws IOException {
		load(new InputStreamReader(pIn));
	}

	/**
	 * Repeated loads add to the existing groups rather than replacing them.
	 */
	public void load(Reader pIn) throws IOException {
		
		// An already buffered reader is used directly instead of being wrapped a second time.
		BufferedReader lReader = (pIn instanceof BufferedReader) 
			? (BufferedReader) pIn 
			: new BufferedReader(pIn);
			
		try {

			ShieldableLinkedHashMap<String,String> lGroup = null;
				
			String lLine = lReader.readLine();
			while (lLine != null) {
				String lTrimmedLine = lLine.trim();
				// Blank lines and lines starting with ';' are skipped.
				if (lTrimmedLine.length() > 0 && !lTrimmedLine.startsWith(";")) {
					if (lTrimmedLine.startsWith("[") && lTrimmedLine.endsWith("]")) {
						String lGroupName = lTrimmedLine.substring(1, lTrimmedLine.length()-1).trim();
						// An empty name such as "[]" falls back to the trimmed line itself, so it
						// becomes group "[]".
						if (lGroupName.length() == 0) {
							logger.warn("found empty group name, using '[]' as group name");
							lGroupName = lTrimmedLine;
						}
						// A repeated header reopens the same map, so its items merge with the
						// earlier ones.
						lGroup = groups.get(lGroupName);
						if (lGroup == null) {
							lGroup = new ShieldableLinkedHashMap<String,String>();
							groups.put(lGroupName, lGroup);
							if (logger.isDebugEnabled())
								logger.debug("starting group '" + lGroupName + "'");
						} else {
							logger.warn("merging double groups: '" + lGroupName + "'");
						}
						
					} else { 
						
						String lItemName = lTrimmedLine;
						String lItemValue = "";
						int lEqualsIndex = lTrimmedLine.indexOf('=');
						// Only an '=' after the first character splits the line: "a = b" gives "a"
						// and "b", while "=x" gives name "=x" and an empty value.
						if (lEqualsIndex > 0) {
							lItemName = lTrimmedLine.substring(0, lEqualsIndex).trim();
							lItemValue = lTrimmedLine.substring(lEqualsIndex+1).trim();
						}
						
						// This only happens before the first header; a later "[]" header merges
						// into this group.
						if (lGroup == null) {
							lGroup = groups.get("[]");
							if (lGroup == null) {
								lGroup = new ShieldableLinkedHashMap<String,String>();
								groups.put("[]", lGroup);
							}
							logger.warn("adding items to syntetic group '[]'");
						}
						
						if (logger.isDebugEnabled())
							logger.debug("adding item '" + lItemName + "' = '" + lItemValue + "'");
						// A repeated item name overwrites the earlier value.
						lGroup.put(lItemName, lItemValue);
						
					}
					
				}
				lLine = lReader.readLine();
			}
				
		} finally {
			// The caller's reader is closed even when reading fails.
			pIn.close();
		}
	}
	
}

/*
 * Translates text keys per language from translations registered at run time, and falls back to
 * the key itself when none matches. The three vectors are static, so all instances share one
 * table. setExternLanguage appends to all three in step, so that one index describes one entry.
 */
package com.ralvinix.opsb;

import java.util.Vector;

public class OpsbText {

	public static String[] textKeys = {"instr_not_set",
										"instr_ok",
										"instr_not_ok",
										"instr_mandatory",
										"instr_too_long",
										"instr_ip_addr",
										"instr_number",
										"instr_bool",
										"instr_mac",
										"instr_2byte",
										"sequence_not_found1",
										"sequence_not_found2",
										"sequence_check_file",
										"parse_section",
										"sequence_corrupt_lines1",
										"sequence_corrupt_lines2",
										"sequence_corrupt_lines3",
										"parse_instr",
										"parse_result",
										"records_error",
										"parse_fields",
										"parse_line",
										"store_headline",
										"configuration_headline",
										"records_mac_existing",
										"records_ip_existing",
										"records_added"
										};
	
	// text is languageId - langString
	private static Vector<String>  sysTexts = new Vector<String>();
	private static Vector<Integer> textLang = new Vector<Integer>();
	private static Vector<String>  translation = new Vector<String>();
	
	public void setExternLanguage(String text, int lang, String translatedText) {
		sysTexts.add(text);
   		textLang.add(new Integer(lang));
   		translation.add(translatedText);
	}
	
	public String getCurrentLang(String textNo, int lang) {
		
		// Scans from index 0 and returns the first match, so if a key and language were registered
		// twice the earlier translation wins. For example, after setExternLanguage("instr_ok", 1,
		// "OK"), lang 1 gives "OK" and lang 2 gives "instr_ok".
		for (int pos = 0; pos < OpsbText.sysTexts.size(); pos++) {
			String selText 	  		= OpsbText.sysTexts.elementAt(pos);
			int    selLang 	  		= OpsbText.textLang.elementAt(pos).intValue();
			String translatedText 	= OpsbText.translation.elementAt(pos);
			
			if ((textNo.equals(selText)) && (lang == selLang)) {				
				return translatedText;
			}	
		}
		return textNo;
	}
}

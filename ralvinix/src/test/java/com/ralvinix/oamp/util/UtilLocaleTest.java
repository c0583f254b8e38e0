/*
 * Checks the message bundles against the sources. keysOfTheCode collects quoted TXT_ literals from
 * every .java file under src/main/java and adds the TXT_OPSB_ keys formed from OpsbText.textKeys.
 * The first test requires each key to resolve in every offered language with as many %s
 * placeholders as the root text. The second test requires each offered locale to load a bundle of
 * exactly that locale.
 */
package com.ralvinix.oamp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.ralvinix.opsb.OpsbText;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class UtilLocaleTest
{
	/**
	 * Group 1 is the key without its quotes; for example, "TXT_A" yields TXT_A.
	 */
	private static final Pattern KEY = Pattern.compile("\"(TXT_[^\"]*)\"");

	// Every "TXT_..." literal of the sources of OMP, plus the keys built from OpsbText
	private static Set<String> keysOfTheCode() throws IOException
	{
		Set<String> keys = new TreeSet<String>();
		// The path is relative, so the test must run with the module directory as its working
		// directory.
		for (String root : new String[] {"src/main/java"})
		{
			List<Path> files;
			try (Stream<Path> walk = Files.walk(Paths.get(root)))
			{
				files = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
			}
			for (Path file : files)
			{
				Matcher m = KEY.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
				while (m.find())
				{
					keys.add(m.group(1));
				}
			}
		}
		// The bare prefix is dropped and replaced by full keys, each with its OpsbText name
		// upper-cased after the prefix.
		keys.remove("TXT_OPSB_");
		for (String key : OpsbText.textKeys)
		{
			keys.add("TXT_OPSB_" + key.toUpperCase());
		}
		return keys;
	}

	@Test
	void everyKeyOfTheCodeIsFoundInEveryOfferedLanguageWithItsPlaceholders() throws IOException
	{
		for (String key : keysOfTheCode())
		{
			String base = UtilLocale.getStringLanguage(key, Locale.ROOT);
			for (UtilLocale.Languages language : UtilLocale.languages)
			{
				String text = UtilLocale.getStringLanguage(key, language.getLocale());
				assertNotEquals("!" + key + "!", text, language.getStrLanguage());
				// a translation keeps the placeholders String.format fills
				assertEquals(base.split("%s", -1).length, text.split("%s", -1).length, key + " " + language.getStrLanguage());
			}
		}
	}

	@Test
	void everyOfferedLanguageHasItsOwnTextFile()
	{
		// otherwise UtilLocale falls back to another language and stores that one
		for (UtilLocale.Languages language : UtilLocale.languages)
		{
			assertEquals(language.getLocale(), ResourceBundle.getBundle("com.ralvinix.oamp.txt.messages", language.getLocale()).getLocale());
		}
	}
}

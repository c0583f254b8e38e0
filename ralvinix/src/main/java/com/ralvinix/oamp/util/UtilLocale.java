package com.ralvinix.oamp.util;

import com.ralvinix.util.UtilSpy;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Provides functionality for localization (Locale support). The class is the
 * centralized language control within the application. The class handles language
 * requests, initialization and language changes.
 *
 */
public class UtilLocale
{
    public enum LanguageType
    {
        en, de, fr, es
    }

    public enum RegionType
    {
        US, DE, FR, ES
    }

    private static final String BUNDLE_NAME = "com.ralvinix.oamp.txt.messages";

    private static ResourceBundle resourceBundle;

    public static class Languages
    {
        private String strLanguage;
        private Locale locale;

        public Languages(String strLanguage, Locale locale)
        {
            this.strLanguage = strLanguage;
            this.locale = locale;
        }

        public String getStrLanguage()
        {
            return strLanguage;
        }
        
        public Locale getLocale()
        {
            return locale;
        }
    }
    
    public static int English = 0;
    public static int German = 1;
    public static int French = 2;
    public static int Spanish = 3;
    
    /**
     * Array order must match the English, German, French and Spanish index constants above.
     */
    public static Languages[] languages = {
    	new Languages("English",new Locale(LanguageType.en.toString(), RegionType.US.toString())),
    	new Languages("Deutsch",new Locale(LanguageType.de.toString(), RegionType.DE.toString())),
    	new Languages("Français",new Locale(LanguageType.fr.toString(), RegionType.FR.toString())),
    	new Languages("Español",new Locale(LanguageType.es.toString(), RegionType.ES.toString())),
    };
    
    public static void initLocale()
    {
        // set user locale
        Locale localeUser = UtilPreferences.getLocale();

        // try to init with localeUser
        resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, localeUser);
        // getBundle falls back to another locale when no bundle matches, and getLocale reports the
        // one actually loaded.
        Locale locale = resourceBundle.getLocale();
        if(localeUser.equals(locale))
        {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Locale initialized to '" + locale.toString() +"'");
        }        
        else
        {
            // no definitions with localeUser, keep the locale the bundle fell back to
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Locale '" + localeUser.toString() +"' not found and set to '" + locale.toString() +"'");
            // The stored preference is replaced by the fallback so later starts request a locale
            // that exists.
            UtilPreferences.setLocale(locale);
        }
    }

    public static void setLocale(Locale locale)
    {
        resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        Locale localeSet = resourceBundle.getLocale();
        if(localeSet.equals(locale))
        {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Locale set to '" + localeSet.toString() +"'"); 
            // Both branches store the locale actually loaded, not the one requested.
            UtilPreferences.setLocale(localeSet);
        }
        else
        {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Locale not found and set to '" + localeSet.toString() +"'");
            UtilPreferences.setLocale(localeSet);
        }
        
    }

    /** Returns the text string for the requested text parameter regarding the 
     * current set locale.
     * @param key String identifier for the wanted resource.
     * @return localized string for current set locale or wrapped '!' signs in
     * case of failure. */
    public static String getString(String key)
    {
        try
        {
            // resourceBundle is only set by initLocale or setLocale; one of them must run before
            // the first lookup.
            String sod = resourceBundle.getString(key);
            
            // we want do identify not defined language resources BEGIN
            // some resources indented to start with '!'
            // the resource file makes extra-defined resources (not yet spec.) with '!!'
            if (sod.length() > 2 && sod.charAt(0) == '!' && sod.charAt(1) == '!')
            {
                sod = sod.substring(2);
            }
            // we want do identify not defined language resources END
            
            return sod;
        }
        catch (MissingResourceException e)
        {
            // A missing key is returned as "!key!", e.g. "!TXT_FOO!", so it stays visible in the
            // GUI.
            return '!' + key + '!';
        }
    }

    /**
     * Method retrieves the string for the given key from the resource bundle of the given locale.
     * @param sod
     * @param l
     * @return localized string for given language <i>l</i> (as Locale).
     */
    public static String getStringLanguage(String sod, Locale l)
    {
        // Loads a separate bundle for this call; the current locale and resourceBundle are not
        // changed.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, l);
        if(resourceBundle != null)
        {
            try
            {
                sod = resourceBundle.getString(sod);
            
                // we want do identify not defined language resources BEGIN
                // some resources indented to start with '!'
                // the resource file makes extra-defined resources (not yet spec.) with '!!'
                if (sod.length() > 2 && sod.charAt(0) == '!' && sod.charAt(1) == '!')
                {
                    sod = sod.substring(2);
                }
                // we want do identify not defined language resources END
            
                return sod;
            }
            catch (MissingResourceException e)
            {
                return '!' + sod + '!';
            }
        }
        else
        {
            return '!' + sod + '!';
        }
    }
    
}

/*
 * Supplies the product version string and a private-production flag, and loads the End User
 * License Agreement text. The EULA is taken from the classpath resource /resources/eula.txt when
 * present; otherwise a readme file relative to the working directory is read as ISO-8859-1. Every
 * read failure is logged through UtilSpy.spyError, and the caller then gets null.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class UtilProdInfo
{
    /**
     * Fixed in code; getVersion returns it unchanged.
     */
    private static String version = "SIP-DECT 7.1SP1-DI02";
    private static String prodType = "";

    public static String getVersion()
    {
        return version;
    }

    /**
     * True only for a non-empty prodType; with the empty initial value this returns false.
     */
    public static boolean isPrivateProduction()
    {
        return (prodType.length() > 0);
    }


    /* get the text of the End User License Agreement */
    public static String getEula(Class<?> cxmMain)
    {
        String eula = null;
        InputStream bis;

        // The leading slash makes the lookup absolute on the classpath instead of relative to the
        // package of the class passed in.
        if((bis  = cxmMain.getResourceAsStream("/resources/eula.txt")) != null)
        {
            try {
                // On IOException the error is logged and eula stays null.
                eula = UtilConvert.Stream2String(bis);
            } catch (IOException ex) {
                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "Reading file '/resources/eula.txt' failed");
            }
        }
        else
        {
            File fname = new File("./src/resources/readme.txt");
            // File.length returns 0 both for a missing file and an empty one, so both cases go to
            // the else branch and are logged as not found.
            if(fname.length() > 0)
            {
                // ISO-8859-1 maps each byte to exactly one char, so a buffer sized to the file's
                // byte length holds the whole text.
                char[] text = new char[(int)fname.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(fname);
                    InputStreamReader in = new InputStreamReader(fis, Charset.forName("ISO-8859-1"));
                    int off = 0;
                    int n;
                    // A single read may return fewer chars than asked, so the loop keeps filling
                    // from off until the buffer is full or read signals end; for example a
                    // 1000-byte file read as 512 then 488 ends with off at 1000, and only chars 0
                    // to off-1 become the string.
                    while (off < text.length && (n = in.read(text, off, text.length - off)) > 0)
                    {
                        off += n;
                    }
                    in.close();
                    eula = new String(text, 0, off);
                } catch (FileNotFoundException ex) {
                    UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "File './src/resources/readme.txt' not found");
                } catch (IOException ex) {
                    UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "Reading file './src/resources/readme.txt' failed");
                } finally {
                    // Closes the file stream on every path, including when reading throws before
                    // in.close() is reached.
                    if (fis != null)
                    {
                        try {
                            fis.close();
                        } catch (IOException ex) {
                            // already closed or not closable; nothing more to do
                        }
                    }
                }
            }
            else
            {
                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "File './src/resources/readme.txt' not found");
            }
        }
        // Null when neither source could be read.
        return (eula);
    }
}

/*
 * Filters a Swing file chooser so that it shows directories and files whose path ends in a dot
 * followed by one of the given extensions. The match is case-sensitive.
 */
package com.ralvinix.oamp.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class UtilExtensionFilter
    extends FileFilter {
  //~ Instance fields

  private String[] extensions;
  private String description;

  //~ Constructors

  public UtilExtensionFilter(String description_in,
                             String extension_in) {
    this(description_in,
         new String[]
         {extension_in});
  }

  public UtilExtensionFilter(String description_in,
                             String[] extensions_in) {
    description = description_in;
    // Copies the array, so later changes to the caller's array do not change the filter.
    extensions = extensions_in.clone();
  }

  //~ Methods

  public boolean accept(File file_in) {
    if (file_in.isDirectory()) {
      return true;
    }
    else {
      int count = extensions.length;
      String path = file_in.getAbsolutePath();
      for (int i = 0; i < count; i++) {
        String extension = extensions[i];
        // The dot check rejects paths that merely end in the letters: with extension xml, a.xml
        // passes and axml does not.
        if (
            (
             path.endsWith(extension)) &&
            path.charAt(path.length() - extension.length() - 1) == '.') {
          return true;
        }
      }
      return false;
    }
  }

  public String getDescription() {
    // Without a description, the first extension is shown instead.
    return description == null ? extensions[0] : description;
  }
}

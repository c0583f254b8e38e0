package com.ralvinix.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads resources that lie beside a class (relative to its package).
 */
public class UtilResource
{
	/**
	 * Returns the image of the given name in the package of the class, or null if it is missing.
	 */
	public static ImageIcon createImageIcon(Class<?> cls, String name)
	{
		URL url = cls.getResource(name);
		if (url == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GEN_INFO, cls, "Resource '" + name + "' not found");
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * Returns the image scaled to width and height, or null if it is missing.
	 */
	public static ImageIcon createImageIcon(Class<?> cls, String name, int width, int height)
	{
		ImageIcon icon = createImageIcon(cls, name);
		if (icon == null)
		{
			return null;
		}
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}
}

package com.ralvinix.oamp.guiutil;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class GuiUtilIconTest
{
	@Test
	void everyGetterFindsItsImageInEverySize() throws Exception
	{
		for (Method getter : GuiUtilIcon.class.getDeclaredMethods())
		{
			if (!Modifier.isPublic(getter.getModifiers()))
			{
				continue;
			}
			Object[][] calls = getter.getParameterCount() == 0 ? new Object[][] {{}}
					: new Object[][] {{GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall},
							{GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium}, {GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge}};
			for (Object[] args : calls)
			{
				Object result = getter.invoke(null, args);
				ImageIcon[] icons = result instanceof ImageIcon[] ? (ImageIcon[]) result : new ImageIcon[] {(ImageIcon) result};
				for (ImageIcon icon : icons)
				{
					assertNotNull(icon, getter.getName());
				}
			}
		}
	}
}

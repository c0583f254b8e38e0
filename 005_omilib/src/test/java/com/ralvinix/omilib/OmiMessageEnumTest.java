package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class OmiMessageEnumTest
{
	@Test
	void guiTextSetAndReadBack()
	{
		OmiMessage.GlobalOnOffType.On.setGuiValue("Ein");
		try
		{
			assertEquals("Ein", OmiMessage.GlobalOnOffType.On.toString());
			assertSame(OmiMessage.GlobalOnOffType.On, OmiMessage.GlobalOnOffType.guiValueToEnum("Ein"));
			assertNull(OmiMessage.GlobalOnOffType.guiValueToEnum("On"), "the name is no longer the text");
			assertEquals("On", OmiMessage.GlobalOnOffType.On.name());
		}
		finally
		{
			OmiMessage.GlobalOnOffType.On.setGuiValue("On");
		}
	}
}

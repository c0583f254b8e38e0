package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OmiFileTransferTest
{
	@Test
	void noTransferBeforeTheLogin()
	{
		new OmiManagement("127.0.0.1", "u", "p", false, false);
		assertEquals(OmiFileTransfer.StartFileTransferReturnEnum.NO_LINK_TO_OMM,
				OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.GetFile, OmiFileTransfer.OmiFileTransferLogicalName.EULA.toString(), "eula.txt", (r, e, m, p) -> { }));
	}
}

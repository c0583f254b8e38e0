package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiFileTransfer.OmiFileTransferEvents;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage.elemIds;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * OmiFileTransfer against the stand-in: a file of several chunks put and got back.
 */
class OmmFileTransferTest
{
	@TempDir
	File dir;

	@Test
	void filePutAndGotBackByteForByte() throws Exception
	{
		OmmStandIn omm = OmmStandIn.start(0, new File(dir, "omm"));
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = new OmiManagement("127.0.0.1", "omm", "omm", false, false, omm.getPort());
		m.registerManagementEventListener(events::add);
		m.startOMI();
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, events.poll(10, TimeUnit.SECONDS));

		byte[] data = new byte[40000];
		new Random(1).nextBytes(data);
		File put = new File(dir, "put.bin");
		File got = new File(dir, "got.bin");
		Files.write(put.toPath(), data);
		BlockingQueue<OmiFileTransferEvents> ends = new LinkedBlockingQueue<OmiFileTransferEvents>();
		OmiFileTransfer.FileTransferNotificationInterface l = (remote, event, msg, progress) -> {
			if (event != OmiFileTransferEvents.TRANSFER_PROGRESS) ends.add(event);
		};
		String ima = OmiFileTransfer.OmiFileTransferLogicalName.IMA.toString();

		assertEquals(OmiFileTransfer.StartFileTransferReturnEnum.FILETRANSFER_START_OK, OmiFileTransfer.startFileTransfer(elemIds.PutFile, ima, put.getPath(), l));
		assertEquals(OmiFileTransferEvents.TRANSFER_COMPLETED, ends.poll(10, TimeUnit.SECONDS));
		assertEquals(OmiFileTransfer.StartFileTransferReturnEnum.FILETRANSFER_START_OK, OmiFileTransfer.startFileTransfer(elemIds.GetFile, ima, got.getPath(), l));
		assertEquals(OmiFileTransferEvents.TRANSFER_COMPLETED, ends.poll(10, TimeUnit.SECONDS));
		assertArrayEquals(data, Files.readAllBytes(got.toPath()));
		m.release();
		omm.stop();
	}
}

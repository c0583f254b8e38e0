package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Moves one file at a time between this computer and the OMM, in chunks:
 * - GetFile name offset len, answered by GetFileResp name offset size data (data: Hex of the
 *   bytes from offset, size: length of the whole file); the next request asks from the end of
 *   the bytes received, until size is reached.
 * - PutFile name offset size data, answered by PutFileResp name offset (bytes stored so far).
 *   A PutFile without data deletes the remote file.
 * name is a logical name (OmiFileTransferLogicalName) or another remote name such as
 * ":license". The listener that started a transfer gets its progress and its end on the thread
 * that delivers the OMM's messages.
 */
public class OmiFileTransfer implements OmiMessageInterface, OmiManagementEventInterface
{
	// bytes per GetFile/PutFile chunk
	static final int CHUNK_SIZE = 16384;

	public enum StartFileTransferReturnEnum
	{
		FILETRANSFER_START_OK,
		FILETRANSFER_ACTIVE,			// another transfer is still running
		WRONG_PARAM,
		FILE_TRANSFER_NOT_INITIALIZED,	// no OmiManagement exists yet
		LOCAL_FILE_ERROR,
		NO_LINK_TO_OMM
	}

	public enum OmiFileTransferEvents
	{
		TRANSFER_PROGRESS,		// a chunk went through; the int is the percentage done
		TRANSFER_COMPLETED,
		TRANSFER_ERROR,			// the OMM answered errCode, or the link was lost
		ERROR_NAME_CONFLICT,	// the answer names another file
		ERROR_OFFSET_MISMATCH	// the answer does not continue where this side stands
	}

	/**
	 * Remote files with a fixed meaning; toString gives the name sent to the OMM.
	 */
	public enum OmiFileTransferLogicalName
	{
		CONFIG, EULA, IMA, PARK, SYSDUMP;

		@Override
		public String toString()
		{
			return ":" + name().toLowerCase();
		}

		/**
		 * true when a remote name is this logical file.
		 */
		public boolean isOfType(String remoteFile)
		{
			return toString().equals(remoteFile);
		}
	}

	public interface FileTransferNotificationInterface
	{
		void omiFileTransferNotification(String remoteFile, OmiFileTransferEvents event, OmiMessage omiMessage, int progressPercentage);
	}

	private static final OmiFileTransfer instance = new OmiFileTransfer();
	private static OmiManagement omiManagement = null;

	// the running transfer; remoteFile null when none runs
	private elemIds operation = null;
	private String remoteFile = null;
	private FileTransferNotificationInterface listener = null;
	private OutputStream out = null;	// GetFile: local file being written
	private byte[] data = null;			// PutFile: whole local file
	private int offset = 0;				// bytes moved so far
	private int progress = 0;

	private OmiFileTransfer()
	{
		elemIds.GetFileResp.registerDataNotificationListener(this);
		elemIds.PutFileResp.registerDataNotificationListener(this);
	}

	/**
	 * Called by every new OmiManagement: transfers then go over its link.
	 */
	static synchronized void setOmiManagement(OmiManagement mgmt)
	{
		if (omiManagement != null) omiManagement.deregisterManagementEventListener(instance);
		omiManagement = mgmt;
		mgmt.registerManagementEventListener(instance);
	}

	/**
	 * Starts a GetFile (remote file into localFile) or PutFile (localFile to the remote file; a
	 * null localFile deletes the remote file).
	 */
	public static StartFileTransferReturnEnum startFileTransfer(elemIds operation, String remoteFile, String localFile, FileTransferNotificationInterface listener)
	{
		OmiManagement mgmt;
		synchronized (OmiFileTransfer.class)
		{
			mgmt = omiManagement;
		}
		if (mgmt == null) return StartFileTransferReturnEnum.FILE_TRANSFER_NOT_INITIALIZED;
		if ((operation != elemIds.GetFile && operation != elemIds.PutFile) || remoteFile == null || remoteFile.isEmpty() || listener == null
				|| (operation == elemIds.GetFile && localFile == null))
		{
			return StartFileTransferReturnEnum.WRONG_PARAM;
		}
		synchronized (instance)
		{
			if (instance.remoteFile != null) return StartFileTransferReturnEnum.FILETRANSFER_ACTIVE;
			if (!mgmt.getOmiLinkState()) return StartFileTransferReturnEnum.NO_LINK_TO_OMM;
			return instance.start(operation, remoteFile, localFile, listener);
		}
	}

	private StartFileTransferReturnEnum start(elemIds op, String remote, String localFile, FileTransferNotificationInterface l)
	{
		out = null;
		data = null;
		try
		{
			if (op == elemIds.GetFile) out = new FileOutputStream(localFile);
			else if (localFile != null) data = Files.readAllBytes(new File(localFile).toPath());
		}
		catch (IOException | SecurityException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Local file '" + localFile + "' not usable: " + e.getMessage());
			return StartFileTransferReturnEnum.LOCAL_FILE_ERROR;
		}
		operation = op;
		remoteFile = remote;
		listener = l;
		offset = 0;
		progress = 0;
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, op.name() + " " + remote + " started");
		sendNext();
		return StartFileTransferReturnEnum.FILETRANSFER_START_OK;
	}

	private void sendNext()
	{
		OmiMessage m = new OmiMessage(operation);
		m.addAttrib(attribIds.name.name(), remoteFile);
		m.addAttrib(attribIds.offset.name(), offset);
		if (operation == elemIds.GetFile)
		{
			m.addAttrib(attribIds.len.name(), CHUNK_SIZE);
		}
		else
		{
			m.addAttrib(attribIds.size.name(), data == null ? 0 : data.length);
			if (data != null)
			{
				int n = Math.min(CHUNK_SIZE, data.length - offset);
				byte[] chunk = new byte[n];
				System.arraycopy(data, offset, chunk, 0, n);
				m.addAttrib(attribIds.data.name(), new String(Hex.encodeHex(chunk)));
			}
		}
		omiManagement.getOmiHandler().sendOmiMessage(m);
	}

	public synchronized void processOmiMessage(OmiMessage m)
	{
		if (remoteFile == null) return;
		if ((m.id == elemIds.GetFileResp) != (operation == elemIds.GetFile)) return;
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			end(OmiFileTransferEvents.TRANSFER_ERROR, m);
			return;
		}
		if (!remoteFile.equals(m.getAttribVal(attribIds.name.name())))
		{
			end(OmiFileTransferEvents.ERROR_NAME_CONFLICT, m);
			return;
		}
		if (operation == elemIds.GetFile) processGetFileResp(m);
		else processPutFileResp(m);
	}

	private void processGetFileResp(OmiMessage m)
	{
		Integer respOffset = m.getAttribValIntNotMandatory(attribIds.offset.name());
		Integer size = m.getAttribValIntNotMandatory(attribIds.size.name());
		if (respOffset == null || respOffset != offset || size == null)
		{
			end(OmiFileTransferEvents.ERROR_OFFSET_MISMATCH, m);
			return;
		}
		String hex = m.getAttribVal(attribIds.data.name());
		byte[] chunk;
		try
		{
			chunk = Hex.decodeHex(hex == null ? new char[0] : hex.toCharArray());
			out.write(chunk);
		}
		catch (IllegalArgumentException | IOException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetFile " + remoteFile + ": " + e.getMessage());
			end(OmiFileTransferEvents.TRANSFER_ERROR, m);
			return;
		}
		offset += chunk.length;
		if (offset >= size)
		{
			end(OmiFileTransferEvents.TRANSFER_COMPLETED, m);
		}
		else if (chunk.length == 0)
		{
			// the OMM sends nothing more before the end
			end(OmiFileTransferEvents.ERROR_OFFSET_MISMATCH, m);
		}
		else
		{
			progress(size);
			sendNext();
		}
	}

	private void processPutFileResp(OmiMessage m)
	{
		int total = (data == null) ? 0 : data.length;
		int expected = Math.min(total, offset + CHUNK_SIZE);
		Integer respOffset = m.getAttribValIntNotMandatory(attribIds.offset.name());
		if (respOffset == null || respOffset != expected)
		{
			end(OmiFileTransferEvents.ERROR_OFFSET_MISMATCH, m);
			return;
		}
		offset = expected;
		if (offset >= total)
		{
			end(OmiFileTransferEvents.TRANSFER_COMPLETED, m);
		}
		else
		{
			progress(total);
			sendNext();
		}
	}

	private void progress(int size)
	{
		progress = (int) (100L * offset / size);
		listener.omiFileTransferNotification(remoteFile, OmiFileTransferEvents.TRANSFER_PROGRESS, null, progress);
	}

	/**
	 * Ends the running transfer, then tells its listener (which may start the next one).
	 */
	private void end(OmiFileTransferEvents event, OmiMessage m)
	{
		String remote = remoteFile;
		FileTransferNotificationInterface l = listener;
		if (event == OmiFileTransferEvents.TRANSFER_COMPLETED) progress = 100;
		if (out != null)
		{
			try
			{
				out.close();
			}
			catch (IOException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Closing local file failed: " + e.getMessage());
				if (event == OmiFileTransferEvents.TRANSFER_COMPLETED) event = OmiFileTransferEvents.TRANSFER_ERROR;
			}
		}
		out = null;
		data = null;
		remoteFile = null;
		listener = null;
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, operation.name() + " " + remote + ": " + event.name());
		l.omiFileTransferNotification(remote, event, m, progress);
	}

	/**
	 * A transfer that loses its link ends with TRANSFER_ERROR.
	 */
	public synchronized void processManagementEvent(OmiManagementEventEnum event)
	{
		if (remoteFile != null && event == OmiManagementEventEnum.LINK_CLOSED)
		{
			end(OmiFileTransferEvents.TRANSFER_ERROR, null);
		}
	}
}

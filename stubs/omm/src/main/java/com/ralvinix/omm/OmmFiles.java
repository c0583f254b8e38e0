// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.Hex;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DbTransferStateSelectType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * GetFile and PutFile (the chunk protocol of omilib's OmiFileTransfer) on the files of a folder:
 * the remote name without its leading ':' is the file name. Three names are no plain files:
 * :config is the store (read: its export; written: imported, then the stand-in restarts),
 * :sysdump is a dump of the store, and :license takes no file: an uploaded licence file is always
 * refused (ELicenseFile). A :park file written sets the PARK (see OmmMaintenance.park).
 */
public class OmmFiles
{
	static final String CONFIG = ":config";
	static final String SYSDUMP = ":sysdump";
	static final String LICENSE = ":license";
	static final String EULA = ":eula";
	static final String PARK = ":park";
	// largest chunk sent for one GetFile
	private static final int MAX_CHUNK = 65536;

	private final OmmStandIn omm;
	private final File dir;

	/**
	 * Creates the folder; a folder without EULA file gets the placeholder text.
	 */
	OmmFiles(OmmStandIn omm, File dir) throws IOException
	{
		this.omm = omm;
		this.dir = dir;
		Files.createDirectories(dir.toPath());
		File eula = new File(dir, EULA.substring(1));
		if (!eula.exists())
		{
			try (InputStream in = OmmFiles.class.getResourceAsStream("eula.txt"))
			{
				Files.copy(in, eula.toPath());
			}
		}
	}

	// the file of a plain remote name
	private File file(String name) throws OmmError
	{
		String n = name.startsWith(":") ? name.substring(1) : name;
		if (!n.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) throw new OmmError(errorCodes.EInval, attribIds.name.name());
		return new File(dir, n);
	}

	// the whole content of a remote file
	private byte[] read(String name) throws OmmError
	{
		if (name.equals(CONFIG)) return lines(omm.getStore().export());
		if (name.equals(SYSDUMP)) return omm.systemDump();
		File f = file(name);
		if (name.equals(LICENSE) || !f.isFile()) throw new OmmError(errorCodes.ENoEnt, attribIds.name.name());
		try
		{
			return Files.readAllBytes(f.toPath());
		}
		catch (IOException e)
		{
			throw new OmmError(errorCodes.EFailed, attribIds.name.name(), null, e.getMessage());
		}
	}

	static byte[] lines(Iterable<String> lines)
	{
		StringBuilder sb = new StringBuilder();
		for (String l : lines) sb.append(l).append('\n');
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * GetFile name offset len: answers GetFileResp name offset size data with up to len bytes.
	 */
	void getFile(OmmLink link, OmiMessage req) throws OmmError
	{
		String name = mandatory(req, attribIds.name.name());
		byte[] all = read(name);
		int offset = number(req, attribIds.offset.name(), 0);
		int len = Math.min(number(req, attribIds.len.name(), MAX_CHUNK), MAX_CHUNK);
		if (offset < 0 || offset > all.length) throw new OmmError(errorCodes.EInval, attribIds.offset.name());
		if (len < 0) throw new OmmError(errorCodes.EInval, attribIds.len.name());
		byte[] chunk = Arrays.copyOfRange(all, offset, offset + Math.min(len, all.length - offset));
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(attribIds.name.name(), name);
		a.addAttrib(attribIds.offset.name(), offset);
		a.addAttrib(attribIds.size.name(), all.length);
		a.addAttrib(attribIds.data.name(), new String(Hex.encodeHex(chunk)));
		link.send(a);
	}

	/**
	 * PutFile name offset size data: appends the chunk and answers PutFileResp name offset with
	 * the bytes received so far; the last chunk stores the file. A chunk that does not continue
	 * the running upload gets the running name and count back. Without data and size 0 the file
	 * is deleted.
	 */
	void putFile(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		String name = mandatory(req, attribIds.name.name());
		int offset = number(req, attribIds.offset.name(), 0);
		int size = number(req, attribIds.size.name(), 0);
		String hex = req.getAttribVal(attribIds.data.name());
		OmiMessage a = OmmStandIn.answer(req);
		if (hex == null && size == 0 && offset == 0)
		{
			delete(name);
			a.addAttrib(attribIds.name.name(), name);
			a.addAttrib(attribIds.offset.name(), 0);
			link.send(a);
			return;
		}
		if (offset == 0)
		{
			link.putName = name;
			link.putData = new ByteArrayOutputStream();
		}
		if (link.putData == null || !name.equals(link.putName) || offset != link.putData.size())
		{
			a.addAttrib(attribIds.name.name(), link.putName == null ? name : link.putName);
			a.addAttrib(attribIds.offset.name(), link.putData == null ? 0 : link.putData.size());
			link.send(a);
			return;
		}
		try
		{
			link.putData.write(Hex.decodeHex(hex == null ? new char[0] : hex.toCharArray()));
		}
		catch (IllegalArgumentException | IOException e)
		{
			link.putData = null;
			throw new OmmError(errorCodes.EInval, attribIds.data.name());
		}
		int received = link.putData.size();
		if (received > size)
		{
			link.putData = null;
			throw new OmmError(errorCodes.EInval, attribIds.size.name());
		}
		if (received == size)
		{
			byte[] all = link.putData.toByteArray();
			link.putName = null;
			link.putData = null;
			store(name, all);
		}
		a.addAttrib(attribIds.name.name(), name);
		a.addAttrib(attribIds.offset.name(), received);
		link.send(a);
	}

	private void store(String name, byte[] all) throws OmmError
	{
		if (name.equals(LICENSE)) throw new OmmError(errorCodes.ELicenseFile, null, null, "the OMM stand-in accepts no licence file");
		if (name.equals(SYSDUMP)) throw new OmmError(errorCodes.EPerm, attribIds.name.name());
		if (name.equals(PARK)) omm.maintenance.park(all);
		if (name.equals(CONFIG))
		{
			try
			{
				omm.getStore().importLines(Arrays.asList(new String(all, StandardCharsets.UTF_8).split("\n")));
			}
			catch (OmmError e)
			{
				omm.maintenance.transferred(DbTransferStateSelectType.manualRestore, "", e);
				throw e;
			}
			omm.maintenance.transferred(DbTransferStateSelectType.manualRestore, "", null);
			omm.restart();
			return;
		}
		try
		{
			Files.write(file(name).toPath(), all);
		}
		catch (IOException e)
		{
			throw new OmmError(errorCodes.EFailed, attribIds.name.name(), null, e.getMessage());
		}
	}

	private void delete(String name) throws OmmError
	{
		if (name.equals(CONFIG) || name.equals(SYSDUMP) || name.equals(LICENSE)) throw new OmmError(errorCodes.EPerm, attribIds.name.name());
		File f = file(name);
		if (!f.isFile()) throw new OmmError(errorCodes.ENoEnt, attribIds.name.name());
		if (!f.delete()) throw new OmmError(errorCodes.EFailed, attribIds.name.name());
	}

	private static String mandatory(OmiMessage req, String attrib) throws OmmError
	{
		String v = req.getAttribVal(attrib);
		if (v == null || v.isEmpty()) throw new OmmError(errorCodes.EMissing, attrib);
		return v;
	}

	private static int number(OmiMessage req, String attrib, int def) throws OmmError
	{
		if (req.getAttribVal(attrib) == null) return def;
		Integer i = req.getAttribValIntNotMandatory(attrib);
		if (i == null) throw new OmmError(errorCodes.EInval, attrib);
		return i;
	}
}

/*
 * Checks how OpsbRfpStorageBase reads an RFP import file. Each test writes instruction lines, the
 * data_sequence tag and semicolon-separated data lines, reads the file, then inspects the stored
 * records and the instruction protocol file. The read helper creates opsb, so it must run before
 * protocol or any assertion on opsb. Good lines fill empty fields from the instructions, a
 * repeated MAC stops storing at the repeat, and a malformed MAC leaves no record stored.
 */
package com.ralvinix.opsb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads RFP import files the way RfpImportPanel does. No translation is registered, so the
 * protocol holds the OpsbText keys themselves.
 */
class OpsbRfpStorageBaseTest {

	/**
	 * The two MACs differ in separator and letter case, and the first test shows both are stored
	 * exactly as written.
	 */
	static final String MAC1 = "00-01-3E-00-00-01";
	static final String MAC2 = "00:01:3e:00:00:02";

	@TempDir
	Path dir;

	OpsbRfpStorageBase opsb;

	/** Writes the import file (instructions, data_sequence tag, data lines) and reads it as the panel does. */
	private boolean read(String... dataLines) throws IOException {
		List<String> lines = new ArrayList<>();
		lines.add("# RFP import test file");
		lines.add("active = 1");
		lines.add("cluster = 2");
		// The lines above the tag are instructions: active 1 and cluster 2 become the values of
		// those fields whenever a data line leaves them empty.
		lines.add(OpsbPreStorageBase.STR_DATA_SEQENCE);
		lines.addAll(List.of(dataLines));
		Path file = dir.resolve("rfps.csv");
		Files.write(file, lines, StandardCharsets.UTF_8);
		// The second argument ends with a separator, so the protocol and result files are written
		// into the temp dir that protocol and the result check read from.
		opsb = new OpsbRfpStorageBase(file.toString(), dir.toString() + File.separator);
		opsb.setLanguage(0);
		return opsb.opsb_rfp_read_conf_file();
	}

	private String protocol() throws IOException {
		return Files.readString(dir.resolve(opsb.getInstrProtFileName()), StandardCharsets.UTF_8);
	}

	@Test
	void readsTwoRecordsWithInstructionAndFieldDefaults() throws IOException {
		assertTrue(read(MAC1 + ";Hall A",
				MAC2 + ";Lab;0;7;unassigned;1;0;3;B1;F2;R3;;;;;;34"));

		// empty fields take the instruction value (active, cluster) or the field's default
		assertArrayEquals(new String[] {MAC1, "Hall A", "1", "2", "0", "", "", "", "", "", "",
				"1", "", "", "", "0", "0", "", ""}, opsb.getRecord(0));
		assertArrayEquals(new String[] {MAC2, "Lab", "0", "7", "unassigned", "1", "0", "3", "B1", "F2", "R3",
				"1", "", "", "", "0", "34", "", ""}, opsb.getRecord(1));
		assertEquals("Lab", opsb.getField(1, OpsbRfpField.LOCATION.ordinal()));
		// Asking for a record past the last stored one gives an empty string, not an error.
		assertEquals("", opsb.getField(2, OpsbRfpField.MAC.ordinal()));
		// the result file is deleted once stored
		assertFalse(Files.exists(dir.resolve("locRfpInstrResult.txt")));
	}

	@Test
	void repeatedMacIsNotStoredAndFailsTheRead() throws IOException {
		assertFalse(read(MAC1 + ";Hall A", MAC2 + ";Lab", MAC1 + ";Copy"));

		// the lines before the repeat stay stored, the repeat does not
		assertEquals(MAC1, opsb.getField(0, OpsbRfpField.MAC.ordinal()));
		assertEquals("Hall A", opsb.getField(0, OpsbRfpField.LOCATION.ordinal()));
		assertEquals(MAC2, opsb.getField(1, OpsbRfpField.MAC.ordinal()));
		assertNull(opsb.getRecord(2));
		// The number before records_error is the zero-based index of the failing data line, here
		// the third.
		assertTrue(protocol().contains("2 : records_error : records_mac_existing: " + MAC1));
	}

	@Test
	void badMacRejectsTheLineAndNothingIsStored() throws IOException {
		assertFalse(read(MAC1 + ";Hall A", MAC2 + ";Lab", "00-01-3E-00-00;Short"));

		// Unlike a repeated MAC, a malformed one also leaves the valid lines before it unstored.
		assertNull(opsb.getRecord(0));
		assertEquals("", opsb.getField(0, OpsbRfpField.MAC.ordinal()));
		String prot = protocol();
		assertTrue(prot.contains(": 2 : records_error: parse_fields 1 :  instr_mac"));
		assertTrue(prot.contains(": 2 : records_error: parse_line"));
	}

	@Test
	void overLongLastMacGroupRejectsTheLine() throws IOException {
		// The MAC still has six groups, but the fifth has one digit and the last has three, and
		// the read rejects the line.
		assertFalse(read(MAC1 + ";Hall A", "00-01-3E-00-0-011;Long"));

		assertNull(opsb.getRecord(0));
		String prot = protocol();
		assertTrue(prot.contains(": 1 : records_error: parse_fields 1 :  instr_mac"), prot);
	}
}

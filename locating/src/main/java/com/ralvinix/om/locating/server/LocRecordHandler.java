package com.ralvinix.om.locating.server;

import com.ralvinix.omilib.OmiHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessageInterface;

import org.apache.log4j.Logger;

/**
 * Keeps the OMM's records of one kind X that the locating server shows: on LINK_READY the old
 * ones are dropped, EventXCnf is subscribed and GetX reads all; GetXResp and EventXCnf carry
 * records as sub-elements, EventXCnf deleted="true" id the removal of one.
 */
abstract class LocRecordHandler implements OmiMessageInterface, OmiManagementEventInterface {
	protected final Logger logger = Logger.getLogger(getClass().getName());
	final OmiHandler omiHandler;
	private final String kind;

	LocRecordHandler(OmiManagement omiManagement, String kind) {
		this.omiHandler = omiManagement.getOmiHandler();
		this.kind = kind;
		elemIds.valueOf("Get" + kind + "Resp").registerDataNotificationListener(this);
		elemIds.valueOf("Event" + kind + "Cnf").registerDataNotificationListener(this);
		omiManagement.registerManagementEventListener(this);
	}

	public void processManagementEvent(OmiManagementEventEnum event) {
		if (event == OmiManagementEventEnum.LINK_READY) {
			clear();
			OmiMessage.sendSetEventSubscription(omiHandler, EventType.valueOf(kind + "Cnf"), null, null);
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.valueOf("Get" + kind)));
		}
	}

	public void processOmiMessage(OmiMessage msg) {
		String err = msg.getAttribVal(attribIds.errCode.name());
		if (err != null) {
			logger.error(msg.getElemName() + " refused: " + err);
			return;
		}
		if (Boolean.TRUE.equals(msg.getAttribValBoolNotMandatory(attribIds.deleted.name()))) {
			remove(msg.getAttribValInt(attribIds.id.name()));
		} else {
			for (OmiMessage e = msg.getSubElement(); e != null; e = e.getNext()) {
				Integer id = e.getAttribValIntNotMandatory(attribIds.id.name());
				if (id != null) {
					put(id, e);
				}
			}
		}
		changed();
	}

	// every record is dropped before a new read
	abstract void clear();

	// a record was read or changed
	abstract void put(int id, OmiMessage rec);

	// a record was deleted
	abstract void remove(int id);

	// called once after each message that added, changed or removed records
	void changed() {
	}

	/**
	 * The value of an integer attribute, dflt when it is missing or no number.
	 */
	static int intAttrib(OmiMessage rec, String name, int dflt) {
		Integer v = rec.getAttribValIntNotMandatory(name);
		return (v == null) ? dflt : v;
	}

	/**
	 * The value of an attribute, "" when it is missing.
	 */
	static String attrib(OmiMessage rec, String name) {
		String v = rec.getAttribVal(name);
		return (v == null) ? "" : v;
	}

	/**
	 * A MAC address without separators (12 hex digits).
	 */
	static String mac(String ethAddr) {
		return ethAddr.replaceAll("[^0-9A-Fa-f]", "");
	}
}

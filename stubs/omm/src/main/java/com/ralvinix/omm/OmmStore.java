// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The stand-in's data: the records of every kind under their ids, and the settings items.
 *
 * Requests for a kind X (OmmKind; its records are elements such as <rfp id="3" .../>):
 * - CreateX seq <rec .../>: stores the record. Without an id it gets the lowest free one from
 *   the kind's first id; a given id must be free (EExist). Answer CreateXResp seq <rec/>.
 * - SetX seq <rec id .../>: the given attributes replace the stored ones, given sub-elements
 *   replace all stored ones; an unknown id gets ENoEnt. Answer SetXResp seq <rec/> (whole record).
 * - GetX seq: all records; with id: that record (ENoEnt); with id and maxRecords: up to
 *   maxRecords records from id on; every other attribute selects the records with that value.
 *   Answer GetXResp seq <rec/>... in id order.
 * - DeleteX seq id, or with <rec id/> sub-elements: answer DeleteXResp seq (id) <rec id/>...
 * - GetXSummary for a kind with a summary: GetXSummaryResp seq with its counters.
 * After a change, EventXCnf <rec/> (whole record) or, for a deleted one, EventXCnf deleted="true"
 * id goes to the subscribed links, and EventXSummary when the kind has a summary.
 * Settings items (any other GetX/SetX): the item is what SetX carried, attributes and
 * sub-elements without seq; what SetX leaves out stays (see mergeItem). SetXResp seq and GetXResp
 * seq carry the whole item but its certificates and private key, EventXCnf with it goes to the
 * subscribed links. Read-only items refuse SetX (EPerm).
 * Every write needs the account's AllCnfWrite permission (EPerm).
 */
public class OmmStore
{
	// GetX attribute: number of records asked for from id on
	public static final String MAX_RECORDS = "maxRecords";
	// attribute of the change event of a deleted record
	public static final String DELETED = "deleted";

	private static final Set<String> NONE = Collections.emptySet();
	private static final Set<String> SEQ = Collections.singleton(attribIds.seq.name());
	// what answers and events of items leave out: seq and the private key stored
	private static final Set<String> ITEM_HIDDEN = new HashSet<String>(Arrays.asList(attribIds.seq.name(), "privateKey",
			"privateKeyPassword"));
	// and in their sub-elements: the certificates stored too, which are sub-elements of these names
	// (the attributes of these names of certificate server items are file names and stay)
	private static final Set<String> CERTS_HIDDEN = new HashSet<String>(Arrays.asList(attribIds.seq.name(), "privateKey",
			"privateKeyPassword", "trustedCertificates", "localCertificates"));

	/**
	 * The change event of a created record; on the wire it is the same as that of a changed one.
	 */
	static class CreatedEvent extends OmiMessage
	{
		CreatedEvent(String name)
		{
			super(name);
		}
	}

	private final OmmStandIn omm;
	private final Map<String, OmmKind> kinds = new LinkedHashMap<String, OmmKind>();
	private final Map<String, TreeMap<Integer, OmiMessage>> records = new HashMap<String, TreeMap<Integer, OmiMessage>>();
	private final Map<String, OmiMessage> items = new LinkedHashMap<String, OmiMessage>();
	private final Map<String, List<OmmKind.Check>> itemChecks = new HashMap<String, List<OmmKind.Check>>();
	private final Set<String> readOnlyItems = new HashSet<String>();
	private final Map<String, String> itemEvents = new HashMap<String, String>();

	OmmStore(OmmStandIn omm)
	{
		this.omm = omm;
	}

	//#######################
	//# registration
	//#######################

	public void addKind(OmmKind k)
	{
		kinds.put(k.name, k);
		records.put(k.name, new TreeMap<Integer, OmiMessage>());
		addFixed(k);
	}

	public OmmKind getKind(String name)
	{
		return kinds.get(name);
	}

	/**
	 * A rule for SetX of an item; old is the stored item, null before the first.
	 */
	public void addItemCheck(String item, OmmKind.Check c)
	{
		List<OmmKind.Check> l = itemChecks.get(item);
		if (l == null) itemChecks.put(item, l = new ArrayList<OmmKind.Check>());
		l.add(c);
	}

	/**
	 * An item clients may read but not set; only the stand-in itself sets it.
	 */
	public void readOnlyItem(String item)
	{
		readOnlyItems.add(item);
	}

	/**
	 * The change event of an item, when it is not EventXCnf.
	 */
	public void itemEvent(String item, String event)
	{
		itemEvents.put(item, event);
	}

	private void addFixed(OmmKind k)
	{
		for (int i = 0; i < k.fixedCount; i++)
		{
			OmiMessage r = new OmiMessage(k.fixedElem);
			r.addAttrib(k.idAttrib, i);
			records.get(k.name).put(i, r);
		}
	}

	/**
	 * The requests and events of the kinds (Create and Delete not for fixed slots), their
	 * summaries and the items known (stored, read-only, checked or with their own event).
	 */
	Set<String> servedMessages()
	{
		Set<String> s = new HashSet<String>();
		for (OmmKind k : kinds.values())
		{
			s.add("Get" + k.name);
			s.add("Set" + k.name);
			if (k.fixedCount == 0)
			{
				s.add("Create" + k.name);
				s.add("Delete" + k.name);
			}
			s.add(k.cnfEvent);
			if (k.summaryName != null)
			{
				s.add("Get" + k.summaryName);
				s.add("Event" + k.summaryName);
			}
		}
		Set<String> known = new HashSet<String>(items.keySet());
		known.addAll(readOnlyItems);
		known.addAll(itemChecks.keySet());
		known.addAll(itemEvents.keySet());
		for (String i : known)
		{
			s.add("Get" + i);
			if (readOnlyItems.contains(i)) continue;
			s.add("Set" + i);
			s.add(eventOf(i));
		}
		return s;
	}

	/**
	 * Drops all records and items; fixed slots come back empty.
	 */
	void clear()
	{
		items.clear();
		for (OmmKind k : kinds.values())
		{
			records.get(k.name).clear();
			addFixed(k);
		}
	}

	//#######################
	//# reading
	//#######################

	/**
	 * The stored records of a kind in id order (not to be changed by the caller).
	 */
	public Collection<OmiMessage> getRecords(String kind)
	{
		return Collections.unmodifiableCollection(records.get(kind).values());
	}

	public OmiMessage getRecord(String kind, int id)
	{
		return records.get(kind).get(id);
	}

	/**
	 * The stored record named by the kind's id attribute of m; ENoEnt when there is none.
	 */
	OmiMessage existing(String kindName, OmiMessage m) throws OmmError
	{
		String idAttrib = kinds.get(kindName).idAttrib;
		Integer id = m.getAttribValIntNotMandatory(idAttrib);
		OmiMessage r = (id == null) ? null : records.get(kindName).get(id);
		if (r == null) throw new OmmError(errorCodes.ENoEnt, idAttrib);
		return r;
	}

	/**
	 * The stored item (not to be changed by the caller), null when it was never set.
	 */
	public OmiMessage getItem(String name)
	{
		return items.get(name);
	}

	/**
	 * Sets an item as the stand-in itself, without checks and events; given attributes and
	 * sub-elements replace the stored ones.
	 */
	public void putItem(OmiMessage item)
	{
		items.put(item.getElemName(), merge(items.get(item.getElemName()), item, item.getElemName(), NONE));
	}

	/**
	 * Sets an item as the stand-in itself, as putItem, and sends its change event.
	 */
	public void changeItem(OmiMessage item)
	{
		putItem(item);
		omm.sendEvent(itemMessage(eventOf(item.getElemName()), items.get(item.getElemName())));
	}

	// the change event of an item
	private String eventOf(String item)
	{
		return itemEvents.containsKey(item) ? itemEvents.get(item) : "Event" + item + "Cnf";
	}

	// a message with the item's attributes and sub-elements but those hidden
	private static OmiMessage itemMessage(String name, OmiMessage item)
	{
		OmiMessage m = new OmiMessage(name);
		copyAttribs(item, m, ITEM_HIDDEN);
		copyChildren(item, m, CERTS_HIDDEN);
		return m;
	}

	/**
	 * Stores a record as the stand-in itself (seeds), without checks and events.
	 */
	void seedRecord(String kind, OmiMessage rec)
	{
		records.get(kind).put(rec.getAttribValInt(kinds.get(kind).idAttrib), rec);
	}

	//#######################
	//# changes
	//#######################

	/**
	 * Stores a new record after the kind's checks, sends the events; returns the stored record.
	 */
	public OmiMessage create(String kindName, OmiMessage rec) throws OmmError
	{
		OmmKind k = kinds.get(kindName);
		if (k.fixedCount > 0) throw new OmmError(errorCodes.EPerm, null, null, kindName + " has fixed slots");
		TreeMap<Integer, OmiMessage> recs = records.get(kindName);
		Integer id = rec.getAttribValIntNotMandatory(k.idAttrib);
		if (id != null && recs.containsKey(id)) throw new OmmError(errorCodes.EExist, k.idAttrib);
		if (recs.size() >= k.maxCount) throw new OmmError(errorCodes.EAreaFull, null);
		if (id == null)
		{
			id = k.firstId;
			while (recs.containsKey(id)) id++;
		}
		// the id comes first, then the record as given
		OmiMessage r = new OmiMessage(rec.getElemName());
		r.addAttrib(k.idAttrib, id);
		copyAttribs(rec, r, Collections.singleton(k.idAttrib));
		copyChildren(rec, r, NONE);
		check(k, r, null);
		recs.put(id, r);
		changed(k, r, new CreatedEvent(k.cnfEvent));
		return r;
	}

	/**
	 * Merges a change into the stored record after the kind's checks, sends the events; returns
	 * the stored record.
	 */
	public OmiMessage set(String kindName, OmiMessage rec) throws OmmError
	{
		OmmKind k = kinds.get(kindName);
		OmiMessage old = existing(kindName, rec);
		OmiMessage r = merge(old, rec, old.getElemName(), NONE);
		check(k, r, old);
		records.get(kindName).put(rec.getAttribValInt(k.idAttrib), r);
		changed(k, r, new OmiMessage(k.cnfEvent));
		return r;
	}

	/**
	 * Removes a record, sends the events; returns the removed record.
	 */
	public OmiMessage delete(String kindName, int id) throws OmmError
	{
		OmmKind k = kinds.get(kindName);
		if (k.fixedCount > 0) throw new OmmError(errorCodes.EPerm, null, null, kindName + " has fixed slots");
		OmiMessage old = records.get(kindName).remove(id);
		if (old == null) throw new OmmError(errorCodes.ENoEnt, k.idAttrib);
		OmiMessage ev = new OmiMessage(k.cnfEvent);
		ev.addAttrib(DELETED, true);
		ev.addAttrib(k.idAttrib, id);
		omm.sendEvent(ev);
		summaryChanged(k);
		return old;
	}

	private void check(OmmKind k, OmiMessage r, OmiMessage old) throws OmmError
	{
		for (Map.Entry<String, Integer> e : k.maxLen.entrySet()) OmmError.checkLen(r, e.getKey(), e.getValue());
		String id = r.getAttribVal(k.idAttrib);
		for (String a : k.unique)
		{
			String v = r.getAttribVal(a);
			if (v == null) continue;
			for (OmiMessage o : records.get(k.name).values())
			{
				if (v.equals(o.getAttribVal(a)) && !o.getAttribVal(k.idAttrib).equals(id)) throw new OmmError(errorCodes.EExist, a);
			}
		}
		for (OmmKind.Check c : k.checks) c.check(this, r, old);
	}

	// change event ev of a created or changed record, then the summary event
	private void changed(OmmKind k, OmiMessage r, OmiMessage ev)
	{
		copyInto(ev, r, k.hidden);
		omm.sendEvent(ev);
		summaryChanged(k);
	}

	private void summaryChanged(OmmKind k)
	{
		if (k.summaryName != null) omm.sendEvent(summary(k, new OmiMessage("Event" + k.summaryName)));
	}

	private OmiMessage summary(OmmKind k, OmiMessage s)
	{
		k.counter.count(getRecords(k.name), s);
		return s;
	}

	//#######################
	//# requests
	//#######################

	/**
	 * Serves a Create/Set/Get/Delete of a kind, a summary or a settings item; false for any
	 * other request.
	 */
	boolean handle(OmmLink link, OmiMessage req) throws OmmError
	{
		String name = req.getElemName();
		for (String op : new String[] { "Create", "Set", "Get", "Delete" })
		{
			if (!name.startsWith(op)) continue;
			String rest = name.substring(op.length());
			OmmKind k = kinds.get(rest);
			if (k != null)
			{
				handleRecords(link, req, op, k);
				return true;
			}
			if (op.equals("Get") && rest.endsWith("Summary"))
			{
				for (OmmKind s : kinds.values())
				{
					if (!rest.equals(s.summaryName)) continue;
					link.send(summary(s, OmmStandIn.answer(req)));
					return true;
				}
			}
			if (op.equals("Get") || op.equals("Set"))
			{
				handleItem(link, req, op, rest);
				return true;
			}
		}
		return false;
	}

	private void handleRecords(OmmLink link, OmiMessage req, String op, OmmKind k) throws OmmError
	{
		OmiMessage a = OmmStandIn.answer(req);
		if (op.equals("Get"))
		{
			for (OmiMessage r : select(k, req)) copyInto(a, r, k.hidden);
			link.send(a);
			return;
		}
		link.needPermission(PermissionType.AllCnfWrite);
		if (op.equals("Delete"))
		{
			String id = req.getAttribVal(k.idAttrib);
			if (id != null)
			{
				a.addAttrib(k.idAttrib, id);
				OmiMessage old = delete(k.name, idOf(k, req));
				a.addSubElement(old.getElemName()).addAttrib(k.idAttrib, id);
			}
			for (OmiMessage rec = req.getSubElement(); rec != null; rec = rec.getNext())
			{
				delete(k.name, idOf(k, rec));
				a.addSubElement(rec.getElemName()).addAttrib(k.idAttrib, rec.getAttribVal(k.idAttrib));
			}
			link.send(a);
			return;
		}
		OmiMessage rec = record(req.getSubElement(), req);
		OmiMessage r = op.equals("Create") ? create(k.name, rec) : set(k.name, rec);
		copyInto(a, r, k.hidden);
		link.send(a);
	}

	/**
	 * rec, a record the request carries; EMissing when it is null.
	 */
	static OmiMessage record(OmiMessage rec, OmiMessage req) throws OmmError
	{
		if (rec == null) throw new OmmError(errorCodes.EMissing, null, null, "no record in " + req.getElemName());
		return rec;
	}

	private int idOf(OmmKind k, OmiMessage rec) throws OmmError
	{
		Integer id = rec.getAttribValIntNotMandatory(k.idAttrib);
		if (id == null) throw new OmmError(errorCodes.EMissing, k.idAttrib);
		return id;
	}

	private List<OmiMessage> select(OmmKind k, OmiMessage req) throws OmmError
	{
		TreeMap<Integer, OmiMessage> recs = records.get(k.name);
		Integer id = req.getAttribValIntNotMandatory(k.idAttrib);
		Integer max = req.getAttribValIntNotMandatory(MAX_RECORDS);
		List<OmiMessage> out = new ArrayList<OmiMessage>();
		if (id != null && max == null)
		{
			OmiMessage r = recs.get(id);
			if (r == null) throw new OmmError(errorCodes.ENoEnt, k.idAttrib);
			out.add(r);
			return out;
		}
		Collection<OmiMessage> from = (id == null) ? recs.values() : recs.tailMap(id, true).values();
		for (OmiMessage r : from)
		{
			if (max != null && out.size() >= max) break;
			if (matches(r, req, k)) out.add(r);
		}
		return out;
	}

	// every attribute of the request but seq, id and maxRecords must have the record's value
	private static boolean matches(OmiMessage r, OmiMessage req, OmmKind k)
	{
		for (String a = req.getFirstAttribName(); a != null; a = req.getNextAttribName())
		{
			if (a.equals(attribIds.seq.name()) || a.equals(k.idAttrib) || a.equals(MAX_RECORDS)) continue;
			if (!req.getAttribVal(a).equals(r.getAttribVal(a))) return false;
		}
		return true;
	}

	void handleItem(OmmLink link, OmiMessage req, String op, String item) throws OmmError
	{
		if (op.equals("Set"))
		{
			link.needPermission(PermissionType.AllCnfWrite);
			if (readOnlyItems.contains(item)) throw new OmmError(errorCodes.EPerm, null, null, item + " is read-only");
			OmiMessage old = items.get(item);
			OmiMessage n = mergeItem(old, req, item);
			List<OmmKind.Check> checks = itemChecks.get(item);
			if (checks != null) for (OmmKind.Check c : checks) c.check(this, n, old);
			items.put(item, n);
			omm.sendEvent(itemMessage(eventOf(item), n));
		}
		OmiMessage n = items.get(item);
		OmiMessage a = (n == null) ? OmmStandIn.answer(req) : itemMessage(req.getElemName() + "Resp", n);
		if (req.getAttribVal(attribIds.seq.name()) != null) a.addAttrib(attribIds.seq.name(), req.getAttribVal(attribIds.seq.name()));
		link.send(a);
	}

	//#######################
	//# export and import (:config)
	//#######################

	/**
	 * The whole store but the read-only items, one line each: <rec kind="X"><rec .../></rec>
	 * and <item><Item .../></item>.
	 */
	List<String> export()
	{
		List<String> lines = new ArrayList<String>();
		for (OmmKind k : kinds.values())
		{
			for (OmiMessage r : records.get(k.name).values())
			{
				OmiMessage l = new OmiMessage("rec");
				l.addAttrib("kind", k.name);
				copyInto(l, r, NONE);
				lines.add(l.getXmlString());
			}
		}
		for (OmiMessage i : items.values())
		{
			if (readOnlyItems.contains(i.getElemName())) continue;
			OmiMessage l = new OmiMessage("item");
			copyInto(l, i, NONE);
			lines.add(l.getXmlString());
		}
		return lines;
	}

	/**
	 * Replaces records and items by the lines of export(); a line that is no such record or item
	 * refuses the whole import (EInval) and leaves the store as it was. Read-only items stay.
	 */
	void importLines(List<String> lines) throws OmmError
	{
		List<OmiMessage> parsed = new ArrayList<OmiMessage>();
		for (String line : lines)
		{
			if (line.trim().isEmpty()) continue;
			OmiMessage l = OmiMessage.convertXmlString(line);
			boolean ok = l != null && l.getSubElement() != null
					&& ((l.getElemName().equals("rec") && kinds.containsKey(l.getAttribVal("kind")) && l.getSubElement().getAttribVal(kinds.get(l.getAttribVal("kind")).idAttrib) != null)
						|| (l.getElemName().equals("item") && !readOnlyItems.contains(l.getSubElement().getElemName())));
			if (!ok) throw new OmmError(errorCodes.EInval, null, null, "not a configuration line: " + line);
			parsed.add(l);
		}
		Map<String, OmiMessage> keep = new HashMap<String, OmiMessage>();
		for (String i : readOnlyItems) if (items.containsKey(i)) keep.put(i, items.get(i));
		clear();
		items.putAll(keep);
		for (OmiMessage l : parsed)
		{
			OmiMessage e = l.getSubElement();
			if (l.getElemName().equals("item")) putItem(e);
			else records.get(l.getAttribVal("kind")).put(e.getAttribValInt(kinds.get(l.getAttribVal("kind")).idAttrib), e);
		}
	}

	//#######################
	//# element copies
	//#######################

	static void copyAttribs(OmiMessage from, OmiMessage to, Set<String> skip)
	{
		for (String a = from.getFirstAttribName(); a != null; a = from.getNextAttribName())
		{
			if (!skip.contains(a)) to.addAttrib(a, from.getAttribVal(a));
		}
	}

	static void copyChildren(OmiMessage from, OmiMessage to, Set<String> skip)
	{
		for (OmiMessage c = from.getSubElement(); c != null; c = c.getNext()) if (!skip.contains(c.getElemName())) copyInto(to, c, skip);
	}

	/**
	 * Adds a copy of src (attributes but skip, and all sub-elements) as sub-element of parent.
	 */
	public static OmiMessage copyInto(OmiMessage parent, OmiMessage src, Set<String> skip)
	{
		OmiMessage c = parent.addSubElement(src.getElemName());
		copyAttribs(src, c, skip);
		copyChildren(src, c, skip);
		return c;
	}

	/**
	 * A new item: old's attributes overwritten by upd's (but seq); upd's sub-elements replace old's
	 * of the same name, where both have one of a name it is merged in the same way; old's other
	 * sub-elements stay.
	 */
	static OmiMessage mergeItem(OmiMessage old, OmiMessage upd, String name)
	{
		if (old == null) return merge(null, upd, name, SEQ);
		OmiMessage n = new OmiMessage(name);
		copyAttribs(old, n, NONE);
		copyAttribs(upd, n, SEQ);
		Set<String> names = new LinkedHashSet<String>();
		for (OmiMessage c = old.getSubElement(); c != null; c = c.getNext()) names.add(c.getElemName());
		for (OmiMessage c = upd.getSubElement(); c != null; c = c.getNext()) names.add(c.getElemName());
		for (String e : names)
		{
			List<OmiMessage> o = children(old, e);
			List<OmiMessage> u = children(upd, e);
			if (o.size() == 1 && u.size() == 1) copyInto(n, mergeItem(o.get(0), u.get(0), e), NONE);
			else for (OmiMessage c : u.isEmpty() ? o : u) copyInto(n, c, NONE);
		}
		return n;
	}

	// the sub-elements of m named e
	private static List<OmiMessage> children(OmiMessage m, String e)
	{
		List<OmiMessage> l = new ArrayList<OmiMessage>();
		for (OmiMessage c = m.getSubElement(); c != null; c = c.getNext()) if (c.getElemName().equals(e)) l.add(c);
		return l;
	}

	/**
	 * A new element: old's attributes overwritten by upd's (but skip), and upd's sub-elements
	 * when it has any, old's otherwise.
	 */
	static OmiMessage merge(OmiMessage old, OmiMessage upd, String name, Set<String> skip)
	{
		OmiMessage n = new OmiMessage(name);
		if (old != null) copyAttribs(old, n, NONE);
		copyAttribs(upd, n, skip);
		copyChildren((upd.getSubElement() != null || old == null) ? upd : old, n, NONE);
		return n;
	}
}

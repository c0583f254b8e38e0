// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.EventLogEntryLevelType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.StatisticType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * What the stand-in records of its own work: the event log, with an entry for each record
 * created, changed or deleted (of a kind X whose change event is EventXCnf) and for each refused
 * login (the same entry again in a row counts up), and the system statistic counters of logins,
 * requests and their processing time.
 */
class OmmActivityLog implements OmmStandIn.Observer
{
	static final int MAX_ENTRIES = 500;
	static final String ENTRY_ELEM = "eventLogEntry";
	static final long HOUR_MS = 3600L * 1000L;
	// periods (hours) a counter keeps
	static final int MAX_PERIODS = 24;
	// bounds of the processing time distribution in microseconds
	static final int[] TIME_BOUNDS = { 10, 100, 1000, 10000, 100000 };

	// counter ids
	static final int LOGINS = 1;
	static final int FAILED_LOGINS = 2;
	static final int REQUESTS = 3;
	static final int REFUSED_REQUESTS = 4;
	static final int PROCESSING_TIME = 5;

	/**
	 * One counter: per hour since its reset how often it counted, and for a min/max counter the
	 * smallest, largest and summed value of that hour.
	 */
	static class Counter
	{
		final int id;
		final String name;
		final String unit;
		long start = System.currentTimeMillis();
		// per hour since start: { occurrences, min, max, sum }
		final ArrayList<long[]> hours = new ArrayList<long[]>();
		final int[] distribution = new int[TIME_BOUNDS.length + 1];

		// unit null: an occurrence counter
		Counter(int id, String name, String unit)
		{
			this.id = id;
			this.name = name;
			this.unit = unit;
		}

		void count(long value)
		{
			int hour = (int)((System.currentTimeMillis() - start) / HOUR_MS);
			while (hours.size() <= hour) hours.add(new long[] { 0, Long.MAX_VALUE, Long.MIN_VALUE, 0 });
			long[] h = hours.get(hour);
			h[0]++;
			h[1] = Math.min(h[1], value);
			h[2] = Math.max(h[2], value);
			h[3] += value;
			if (unit == null) return;
			int b = 0;
			while (b < TIME_BOUNDS.length && value >= TIME_BOUNDS[b]) b++;
			distribution[b]++;
		}

		void reset()
		{
			start = System.currentTimeMillis();
			hours.clear();
			Arrays.fill(distribution, 0);
		}

		// the periods shown, the current one first
		List<long[]> periods()
		{
			int now = (int)((System.currentTimeMillis() - start) / HOUR_MS);
			List<long[]> p = new ArrayList<long[]>();
			for (int h = now; h >= 0 && p.size() < MAX_PERIODS; h--) p.add((h < hours.size()) ? hours.get(h) : new long[] { 0, Long.MAX_VALUE, Long.MIN_VALUE, 0 });
			return p;
		}

		// i of { occurrences, min, max, sum } over all periods
		long total(int i)
		{
			long t = (i == 1) ? Long.MAX_VALUE : (i == 2) ? Long.MIN_VALUE : 0;
			for (long[] h : hours) t = (i == 1) ? Math.min(t, h[1]) : (i == 2) ? Math.max(t, h[2]) : t + h[i];
			return (t == Long.MAX_VALUE || t == Long.MIN_VALUE) ? 0 : t;
		}

		/**
		 * The time attributes: seconds since the reset, periods, seconds in the current and in
		 * the oldest period shown.
		 */
		void addTimes(OmiMessage m)
		{
			long elapsed = (System.currentTimeMillis() - start) / 1000;
			int n = periods().size();
			m.addAttrib(attribIds.age.name(), (int)elapsed);
			m.addAttrib(attribIds.numOfRecords.name(), n);
			m.addAttrib(attribIds.currMeasuredTime.name(), (int)(elapsed % 3600));
			m.addAttrib(attribIds.oldMeasuredTime.name(), (n > 1) ? 3600 : 0);
		}

		// the vector of i of { occurrences, min, max, sum } per period, the current one first
		String vector(int i)
		{
			StringBuilder sb = new StringBuilder();
			for (long[] h : periods())
			{
				if (sb.length() > 0) sb.append(',');
				sb.append((h[0] == 0) ? 0 : h[i]);
			}
			return sb.toString();
		}
	}

	private final OmmStandIn omm;
	// the entries, oldest first
	private final LinkedList<OmiMessage> entries = new LinkedList<OmiMessage>();
	private int nextId = 1;
	private final Counter[] counters = new Counter[]
	{
		new Counter(LOGINS, "Logins", null),
		new Counter(FAILED_LOGINS, "Refused logins", null),
		new Counter(REQUESTS, "Requests", null),
		new Counter(REFUSED_REQUESTS, "Refused requests", null),
		new Counter(PROCESSING_TIME, "Request processing time", "us")
	};

	private OmmActivityLog(OmmStandIn omm)
	{
		this.omm = omm;
	}

	static void register(OmmStandIn omm)
	{
		final OmmActivityLog log = new OmmActivityLog(omm);
		omm.addObserver(log);
		omm.addHandler("GetEventLogBuffer", (link, req) -> {
			OmiMessage a = OmmStandIn.answer(req);
			for (OmiMessage e : log.entries) OmmStore.copyInto(a, e, Collections.<String>emptySet());
			link.send(a);
		});
		omm.addHandler("DeleteEventLogBuffer", log::deleteBuffer);
		omm.addHandler("GetSysStatisticConfig", log::config);
		omm.addHandler("GetSysStatisticOccurrence", log::occurrence);
		omm.addHandler("GetSysStatisticMinMax", log::minMax);
		omm.addHandler("GetSysStatisticMinMaxSummary", log::minMaxSummary);
		omm.addHandler("ResetSysStatistic", log::reset);
		omm.sendsEvents(OmiMessage.elemIds.EventEventLogEntry.name(), OmiMessage.elemIds.EventEventLogBufferDelete.name());
	}

	//#######################
	//# event log
	//#######################

	/**
	 * Counts the request, and a login refused goes into the log.
	 */
	public void served(OmmLink link, OmiMessage req, OmmError err, long nanos)
	{
		counter(REQUESTS).count(1);
		if (err != null) counter(REFUSED_REQUESTS).count(1);
		counter(PROCESSING_TIME).count(nanos / 1000);
		if (!req.getElemName().equals(OmiMessage.elemIds.Open.name())) return;
		if (link.account != null)
		{
			counter(LOGINS).count(1);
			return;
		}
		counter(FAILED_LOGINS).count(1);
		add(EventLogEntryLevelType.MinorErr, "Login", "Login of user '" + req.getAttribVal(attribIds.username.name()) + "' refused");
	}

	/**
	 * A change event of a record of kind X (EventXCnf with the record, created or changed, or
	 * deleted and its id) goes into the log.
	 */
	public void eventSent(OmiMessage ev)
	{
		String name = ev.getElemName();
		if (!name.startsWith("Event") || !name.endsWith("Cnf")) return;
		String kind = name.substring("Event".length(), name.length() - "Cnf".length());
		OmmKind k = omm.getStore().getKind(kind);
		if (k == null) return;
		boolean deleted = Boolean.parseBoolean(ev.getAttribVal(OmmStore.DELETED));
		OmiMessage rec = deleted ? ev : ev.getSubElement();
		if (rec == null) return;
		add(EventLogEntryLevelType.Event, kind, kind + " " + rec.getAttribVal(k.idAttrib) + (deleted ? " deleted" : (ev instanceof OmmStore.CreatedEvent) ? " created" : " changed"));
	}

	private void add(EventLogEntryLevelType level, String subsystem, String text)
	{
		String time = OmmStandIn.now();
		OmiMessage last = entries.peekLast();
		if (last != null && level.name().equals(last.getAttribVal("level")) && subsystem.equals(last.getAttribVal("subsystem")) && text.equals(last.getAttribVal("text")))
		{
			last.addAttrib("count", last.getAttribValInt("count") + 1);
			last.addAttrib("time", time);
		}
		else
		{
			last = new OmiMessage(ENTRY_ELEM);
			last.addAttrib(attribIds.id.name(), nextId++);
			last.addAttrib("time", time);
			last.addAttrib("level", level.name());
			last.addAttrib("subsystem", subsystem);
			last.addAttrib("count", 1);
			last.addAttrib("text", text);
			entries.add(last);
			if (entries.size() > MAX_ENTRIES) entries.removeFirst();
		}
		OmiMessage ev = new OmiMessage(OmiMessage.elemIds.EventEventLogEntry);
		OmmStore.copyInto(ev, last, Collections.<String>emptySet());
		omm.sendEvent(ev);
	}

	private void deleteBuffer(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		entries.clear();
		link.send(OmmStandIn.answer(req));
		omm.sendEvent(new OmiMessage(OmiMessage.elemIds.EventEventLogBufferDelete));
	}

	//#######################
	//# statistics
	//#######################

	private Counter counter(int id)
	{
		for (Counter c : counters) if (c.id == id) return c;
		return null;
	}

	// the counter named by elemId; ENoEnt for any other id
	private Counter counter(OmiMessage req) throws OmmError
	{
		Integer id = req.getAttribValIntNotMandatory(attribIds.elemId.name());
		Counter c = (id == null) ? null : counter(id);
		if (c == null) throw new OmmError(errorCodes.ENoEnt, attribIds.elemId.name());
		return c;
	}

	private void config(OmmLink link, OmiMessage req)
	{
		OmiMessage a = OmmStandIn.answer(req);
		for (Counter c : counters)
		{
			OmiMessage e = a.addSubElement(OmiMessage.elemIds.sysStatName);
			e.addAttrib(OmiMessage.SysStatNameType.elemId.name(), c.id);
			e.addAttrib(OmiMessage.SysStatNameType.type.name(), ((c.unit == null) ? StatisticType.occurrence : StatisticType.minmax).name());
			e.addAttrib(OmiMessage.SysStatNameType.resolution.name(), "1h");
			if (c.unit != null) e.addAttrib(OmiMessage.SysStatNameType.unit.name(), c.unit);
			e.addAttrib(attribIds.name.name(), c.name);
			e.addAttrib(attribIds.duration.name(), MAX_PERIODS);
			e.addAttrib(attribIds.sum.name(), (int)c.total(0));
			c.addTimes(e);
		}
		link.send(a);
	}

	private void occurrence(OmmLink link, OmiMessage req) throws OmmError
	{
		Counter c = counter(req);
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(attribIds.elemId.name(), c.id);
		a.addAttrib(attribIds.sum.name(), (int)c.total(0));
		c.addTimes(a);
		a.addAttrib(attribIds.counter.name(), c.vector(0));
		link.send(a);
	}

	private void minMax(OmmLink link, OmiMessage req) throws OmmError
	{
		Counter c = counter(req);
		StatisticType t = OmmError.enumOf(StatisticType.class, req, attribIds.type.name());
		int i = (t == StatisticType.min) ? 1 : (t == StatisticType.max) ? 2 : (t == StatisticType.sum) ? 3 : 0;
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(attribIds.elemId.name(), c.id);
		a.addAttrib(attribIds.type.name(), t.name());
		c.addTimes(a);
		a.addAttrib(attribIds.counter.name(), c.vector(i));
		link.send(a);
	}

	private void minMaxSummary(OmmLink link, OmiMessage req) throws OmmError
	{
		Counter c = counter(req);
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(attribIds.elemId.name(), c.id);
		c.addTimes(a);
		a.addAttrib(attribIds.min.name(), (int)c.total(1));
		a.addAttrib(attribIds.max.name(), (int)c.total(2));
		a.addAttrib(attribIds.sum.name(), (int)c.total(3));
		a.addAttrib(attribIds.occurrence.name(), (int)c.total(0));
		StringBuilder units = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int b = 0; b < c.distribution.length; b++)
		{
			if (b < TIME_BOUNDS.length) units.append((b > 0) ? "," : "").append(TIME_BOUNDS[b]);
			values.append((b > 0) ? "," : "").append(c.distribution[b]);
		}
		a.addAttrib(attribIds.freqDistUnits.name(), units.toString());
		a.addAttrib(attribIds.freqDistValues.name(), values.toString());
		link.send(a);
	}

	/**
	 * ResetSysStatistic elemId: clears that counter, -1 all; the answer's seq tells which.
	 */
	private void reset(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		if (Integer.valueOf(-1).equals(req.getAttribValIntNotMandatory(attribIds.elemId.name())))
		{
			for (Counter c : counters) c.reset();
		}
		else
		{
			counter(req).reset();
		}
		link.send(OmmStandIn.answer(req));
	}
}

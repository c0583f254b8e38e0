// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One kind of record the stand-in keeps (RFP, PPUser, Account …) and its specifics. The name is
 * the part after Create/Set/Get/Delete in the request names; see OmmStore for the requests.
 * Built with the chained setters, e.g.
 * new OmmKind("RFP").unique("mac").summary("RFPSummary", counter).
 */
public class OmmKind
{
	/**
	 * A rule on a record about to be stored; old is the stored record on a change and null on a
	 * create. Throws the error to answer.
	 */
	public interface Check
	{
		void check(OmmStore store, OmiMessage rec, OmiMessage old) throws OmmError;
	}

	/**
	 * Writes the counters of a summary, counted from the records, into summary.
	 */
	public interface Counter
	{
		void count(Collection<OmiMessage> recs, OmiMessage summary);
	}

	public final String name;
	String idAttrib = "id";
	String cnfEvent;
	String summaryName = null;
	Counter counter = null;
	int firstId = 1;
	int maxCount = Integer.MAX_VALUE;
	String fixedElem = null;
	int fixedCount = 0;
	final Set<String> hidden = new HashSet<String>();
	final List<String> unique = new ArrayList<String>();
	final Map<String, Integer> maxLen = new LinkedHashMap<String, Integer>();
	final List<Check> checks = new ArrayList<Check>();

	public OmmKind(String name)
	{
		this.name = name;
		this.cnfEvent = "Event" + name + "Cnf";
	}

	/**
	 * The attribute holding the record id (default id).
	 */
	public OmmKind idAttrib(String a)
	{
		idAttrib = a;
		return this;
	}

	/**
	 * The change event, when it is not EventXCnf.
	 */
	public OmmKind cnfEvent(String e)
	{
		cnfEvent = e;
		return this;
	}

	/**
	 * Serves GetXSummary and sends EventXSummary after each change; name is XSummary.
	 */
	public OmmKind summary(String name, Counter c)
	{
		summaryName = name;
		counter = c;
		return this;
	}

	/**
	 * Lowest id given to a new record (default 1).
	 */
	public OmmKind firstId(int id)
	{
		firstId = id;
		return this;
	}

	/**
	 * Most records the kind holds; one more gets EAreaFull.
	 */
	public OmmKind maxCount(int n)
	{
		maxCount = n;
		return this;
	}

	/**
	 * The kind has n fixed slots with ids 0..n-1, present from the start as empty elements.
	 */
	public OmmKind fixed(String elem, int n)
	{
		fixedElem = elem;
		fixedCount = n;
		return this;
	}

	/**
	 * Attributes that are stored but never sent (passwords).
	 */
	public OmmKind hidden(String... attribs)
	{
		for (String a : attribs) hidden.add(a);
		return this;
	}

	/**
	 * Attributes no two records may share (EExist with bad).
	 */
	public OmmKind unique(String... attribs)
	{
		for (String a : attribs) unique.add(a);
		return this;
	}

	/**
	 * Longest value of an attribute (ETooLong with bad and maxLen).
	 */
	public OmmKind maxLen(String attrib, int len)
	{
		maxLen.put(attrib, len);
		return this;
	}

	public OmmKind check(Check c)
	{
		checks.add(c);
		return this;
	}

	/**
	 * For a summary: the records whose attribute a has the value v (null: records without it).
	 */
	static int count(Collection<OmiMessage> recs, String a, String v)
	{
		int n = 0;
		for (OmiMessage r : recs)
		{
			String x = r.getAttribVal(a);
			if ((v == null) ? x == null : v.equals(x)) n++;
		}
		return n;
	}
}

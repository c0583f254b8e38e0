/*
 * Keeps the OMM's user accounts as Account records and converts them to and from OMI elements for
 * the record handler it extends. readRecord fills an Account from a received element, taking only
 * the attributes present. writeRecord adds either every non-null field or only the fields the
 * setters marked changed. Passwords are write-only: readRecord clears both, so a password exists
 * only after setPassword or setPasswordOld. Registered listeners receive data and error
 * notifications for an account id through the two generate methods.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.AccountType;
import com.ralvinix.omilib.OmiMessage.BuiltInAccountType;
import com.ralvinix.omilib.OmiMessage.PasswordAgingType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;

/**
 * The OMM's user accounts (GetAccount, CreateAccount, SetAccount, DeleteAccount, EventAccountCnf).
 * The built-in accounts carry their BuiltInAccountType name as comment.
 */
public class AccountDataHandler extends RecordHandler<AccountDataHandler.Account>
{
	/**
	 * Callbacks per account id; the error variant also gets the OMM's answer.
	 */
	public interface AccountDataNotificationInterface
	{
		public void processDataNotification(int id, DataNotificationEnum dne);

		public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	/**
	 * Header texts indexed by the IDX constants and handed to the base class in the constructor;
	 * the array is static, so setTableHeaderText renames a column for every handler.
	 */
	private static String[] fieldNames = new String[] { "id", "active", "username", "password", "oldPassword", "permissions", "aging", "passwordState", "passwordChanged", "comment" };

	/**
	 * One account. The setters mark the fields they change, and SetAccount sends only those; the
	 * passwords are never read from the OMM, so a password set here counts as changed.
	 */
	public static class Account extends DataRecord
	{
		/**
		 * Each index is a column of fieldNames and a case of getField and putField, so the three
		 * must keep the same order.
		 */
		public static final int IDX_ID = 0;
		public static final int IDX_ACTIVE = 1;
		public static final int IDX_USERNAME = 2;
		public static final int IDX_PASSWORD = 3;
		public static final int IDX_PASSWORD_OLD = 4;
		public static final int IDX_PERMISSIONS = 5;
		public static final int IDX_AGING = 6;
		public static final int IDX_PASSWORD_STATE = 7;
		public static final int IDX_PASSWORD_CHANGED = 8;
		public static final int IDX_COMMENT = 9;

		/**
		 * Stays -1 until readRecord sets it from the element's id attribute.
		 */
		public int id = -1;
		/**
		 * Null means not known yet; getActive reads it as false and writeRecord leaves it out.
		 */
		private Boolean active = null;
		private String username = null;
		private String password = null;
		private String passwordOld = null;
		/**
		 * Never null: it starts empty and is only replaced by whole arrays, never changed in
		 * place.
		 */
		private PermissionType[] permissions = new PermissionType[0];
		private PasswordAgingType pwAging = null;
		private OmiMessage.AccountPasswordStateType passwordState = null;
		private String comment = "";

		/**
		 * Texts for the table: the aging and the built-in type in their translated form.
		 */
		public Object getField(int idx)
		{
			// Unknown indexes return null. For aging and comment the result is display text, not
			// the stored field, which is why setField does not compare against it.
			switch (idx)
			{
				case IDX_ID: return Integer.valueOf(id);
				case IDX_ACTIVE: return active;
				case IDX_USERNAME: return username;
				case IDX_PASSWORD: return password;
				case IDX_PASSWORD_OLD: return passwordOld;
				case IDX_PERMISSIONS: return permissions;
				case IDX_AGING: return (pwAging == null) ? null : pwAging.getTranslatedString();
				case IDX_PASSWORD_STATE: return passwordState;
				case IDX_PASSWORD_CHANGED: return Boolean.valueOf(getPasswordChanged());
				case IDX_COMMENT:
					// A comment that names a built-in type shows that type's translated name; any
					// other comment shows as it is.
					BuiltInAccountType t = BuiltInAccountType.getValFromTxt(comment);
					return (t == null) ? comment : t.getTranslatedString();
			}
			return null;
		}

		/**
		 * Compares with the stored value (arrays by content), not with the table text.
		 */
		@Override
		public void setField(int idx, Object val)
		{
			// Comparing with getField would set a PasswordAgingType against its translated text
			// and always see a change. Equal values return early, so setting the current value
			// again marks nothing changed; deepEquals makes a permission array with the same
			// entries count as equal.
			Object stored = (idx == IDX_AGING) ? pwAging : (idx == IDX_COMMENT) ? comment : getField(idx);
			if (Objects.deepEquals(stored, val)) return;
			super.setField(idx, val);
		}

		protected void putField(int idx, Object val)
		{
			switch (idx)
			{
				// The cast must match the field's type or a ClassCastException follows; indexes
				// not listed here go to the base class.
				case IDX_ACTIVE: active = (Boolean)val; break;
				case IDX_USERNAME: username = (String)val; break;
				case IDX_PASSWORD: password = (String)val; break;
				case IDX_PASSWORD_OLD: passwordOld = (String)val; break;
				case IDX_PERMISSIONS: permissions = (PermissionType[])val; break;
				case IDX_AGING: pwAging = (PasswordAgingType)val; break;
				default: super.putField(idx, val);
			}
		}

		public Account clone()
		{
			Account a = new Account();
			a.id = id;
			a.active = active;
			a.username = username;
			a.password = password;
			a.passwordOld = passwordOld;
			// The permission array is copied so the clone owns its own array; change marks are not
			// copied here.
			a.permissions = permissions.clone();
			a.pwAging = pwAging;
			a.passwordState = passwordState;
			a.comment = comment;
			return a;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			// An index out of range is ignored.
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}

		public boolean getActive()
		{
			return Boolean.TRUE.equals(active);
		}

		public void setActive(boolean active)
		{
			setField(IDX_ACTIVE, Boolean.valueOf(active));
		}

		public String getUsername()
		{
			return username;
		}

		public void setUsername(String username)
		{
			setField(IDX_USERNAME, username);
		}

		/**
		 * The new password; null leaves it unchanged.
		 */
		public void setPassword(String password)
		{
			setField(IDX_PASSWORD, password);
		}

		public void setPasswordOld(String passwordOld)
		{
			setField(IDX_PASSWORD_OLD, passwordOld);
		}

		public boolean getPasswordChanged()
		{
			// True once any non-null password was set; readRecord resets it to false.
			return password != null;
		}

		public PasswordAgingType getPwAging()
		{
			// Unknown aging reads as none here, although writeRecord still leaves a null aging
			// out.
			return (pwAging == null) ? PasswordAgingType.none : pwAging;
		}

		public void setPwAging(PasswordAgingType pwAging)
		{
			setField(IDX_AGING, pwAging);
		}

		public PermissionType[] getPermissions()
		{
			return permissions;
		}

		public void deletePermissions()
		{
			// An account that already has no permissions stays unchanged, since the two empty
			// arrays compare equal.
			setField(IDX_PERMISSIONS, new PermissionType[0]);
		}

		public void addPermission(PermissionType p)
		{
			// Builds a longer copy rather than changing the stored array, so setField sees the
			// difference; the same permission added twice is kept twice.
			PermissionType[] n = Arrays.copyOf(permissions, permissions.length + 1);
			n[permissions.length] = p;
			setField(IDX_PERMISSIONS, n);
		}

		public String getComment()
		{
			return comment;
		}

		public boolean isBuiltinAccount()
		{
			// Built-in exactly when the comment parses as a BuiltInAccountType name.
			return BuiltInAccountType.getValFromTxt(comment) != null;
		}

		public boolean isBuiltinUserAccount()
		{
			return BuiltInAccountType.user == BuiltInAccountType.getValFromTxt(comment);
		}

		public boolean isBuiltinAdminAccount()
		{
			return BuiltInAccountType.admin == BuiltInAccountType.getValFromTxt(comment);
		}
	}

	// listener list
	private LinkedList<AccountDataNotificationInterface> listenerList = new LinkedList<AccountDataNotificationInterface>();

	public AccountDataHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "Account", "account", fieldNames);
	}

	public void registerDataNotificationListener(AccountDataNotificationInterface l)
	{
		// No duplicate check: a listener added twice is notified twice.
		listenerList.add(l);
	}

	public void deregisterDataNotificationListener(AccountDataNotificationInterface l)
	{
		listenerList.remove(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		// Only logs when nobody listens; the loop walks a copy, so a listener may deregister
		// inside its callback.
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Account data notification - no listener");
		for (AccountDataNotificationInterface l : new ArrayList<AccountDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Account error notification - no listener");
		for (AccountDataNotificationInterface l : new ArrayList<AccountDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public Account getAccountByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public Account getAccountByAccountId(int id)
	{
		return getRecordById(id);
	}

	public void sendCreateAccount(Account a)
	{
		sendCreate(a);
	}

	/**
	 * Sends the id and the fields changed on this account object (a new object: the fields set).
	 */
	public void sendSetAccount(Account a)
	{
		sendSet(a);
	}

	public void sendDeleteAccount(Integer id)
	{
		sendDelete(id);
	}

	Account newRecord()
	{
		return new Account();
	}

	void readRecord(Account a, OmiMessage e)
	{
		String s;
		// The id is always overwritten; every other field keeps its current value when its
		// attribute is missing.
		a.id = e.getAttribValInt(attribIds.id.name());
		if ((s = e.getAttribVal(AccountType.active.name())) != null) a.active = Boolean.valueOf(s);
		if ((s = e.getAttribVal(AccountType.username.name())) != null) a.username = s;
		// valueOf throws IllegalArgumentException for a name the enum lacks.
		if ((s = e.getAttribVal(AccountType.aging.name())) != null) a.pwAging = PasswordAgingType.valueOf(s);
		if ((s = e.getAttribVal(AccountType.comment.name())) != null) a.comment = s;
		if ((s = e.getAttribVal(attribIds.passwordState.name())) != null) a.passwordState = OmiMessage.AccountPasswordStateType.valueOf(s);
		if ((s = e.getAttribVal(AccountType.permissions.name())) != null)
		{
			ArrayList<PermissionType> list = new ArrayList<PermissionType>();
			// The list is comma-separated and blank entries are skipped, so "a, ,b" yields two
			// permissions.
			for (String p : s.split(","))
			{
				if (!p.trim().isEmpty()) list.add(PermissionType.valueOf(p.trim()));
			}
			a.permissions = list.toArray(new PermissionType[0]);
		}
		a.password = null;
		a.passwordOld = null;
	}

	void writeRecord(Account a, OmiMessage e, boolean all)
	{
		// With all, every non-null field is sent, otherwise only the fields marked changed; a null
		// field is never sent.
		if (a.active != null && (all || a.getFieldChanged(Account.IDX_ACTIVE))) e.addAttrib(AccountType.active.name(), a.active);
		if (a.username != null && (all || a.getFieldChanged(Account.IDX_USERNAME))) e.addAttrib(AccountType.username.name(), a.username);
		if (a.pwAging != null && (all || a.getFieldChanged(Account.IDX_AGING))) e.addAttrib(AccountType.aging.name(), a.pwAging.name());
		// Permissions are sent even when the array is empty, as an empty text.
		if (all || a.getFieldChanged(Account.IDX_PERMISSIONS))
		{
			StringBuilder sb = new StringBuilder();
			for (PermissionType p : a.permissions)
			{
				// Joined with commas and no spaces, the format readRecord splits.
				if (sb.length() > 0) sb.append(',');
				sb.append(p.name());
			}
			e.addAttrib(AccountType.permissions.name(), sb.toString());
		}
		// Passwords ignore both all and the change marks: any non-null one is sent, the old
		// password first.
		if (a.passwordOld != null) e.addAttrib(AccountType.oldPassword.name(), a.passwordOld);
		if (a.password != null) e.addAttrib(AccountType.password.name(), a.password);
	}
}

package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AccountDataHandler.Account;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * AccountDataHandler against the stand-in, with the calls of the account screens and of the
 * change password dialog.
 */
class AccountDataHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();

	// an admin link with an account handler that has read all accounts
	AccountDataHandler handler() throws InterruptedException
	{
		return handler(link -> {
			AccountDataHandler h = new AccountDataHandler(link);
			h.registerDataNotificationListener(new AccountDataHandler.AccountDataNotificationInterface()
			{
				public void processDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
				}
			});
			return h;
		}, data, "DATA_BULK_READY -1");
	}

	OmiManagementEventEnum login(String user, String password) throws InterruptedException
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link(user, password, events);
		OmiManagementEventEnum e = start(m, events);
		m.release();
		return e;
	}

	// an account as the account screen creates it
	static Account newAccount(String user, String password)
	{
		Account a = new Account();
		a.setActive(true);
		a.setUsername(user);
		a.setPwAging(OmiMessage.PasswordAgingType.none);
		a.setPassword(password);
		a.deletePermissions();
		a.addPermission(OmiMessage.PermissionType.AllCnfRead);
		return a;
	}

	@Test
	void createdAccountLogsIn() throws Exception
	{
		AccountDataHandler h = handler();
		h.sendCreateAccount(newAccount("alice", "Garden-Path-7"));
		await(data, "NEW_DATA 3");
		Account a = h.getAccountByAccountId(3);
		assertEquals("alice", a.getUsername());
		assertEquals(OmiMessage.PermissionType.AllCnfRead, a.getPermissions()[0]);
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, login("alice", "Garden-Path-7"));
	}

	@Test
	void passwordChangedByTheDialogCountsAtTheNextLogin() throws Exception
	{
		AccountDataHandler h = handler();
		// the change password dialog: id and passwords only, the old one for the admin
		Account a = new Account();
		a.id = OmiMessage.BuiltInAccountType.admin.ordinal();
		a.setPasswordOld("omm");
		a.setPassword("Blue-River-42");
		h.sendSetAccount(a);
		await(data, "DATA_CHANGED 1");
		assertEquals(OmiManagementEventEnum.LOGIN_FAILED, login("omm", "omm"));
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, login("omm", "Blue-River-42"));
	}
}

/*
 * Keeps login accounts, groups and group membership in three SQL tables, all reached through one
 * Statement created from the connection given to the constructor. The constructor creates each
 * missing table and seeds it: an admin account, an administrators and a users group, and one
 * membership row. Later methods prepare statements on that same connection. Passwords are stored
 * and compared only as md5_crypt hashes under one fixed salt, so addAccount, editUserEntry and
 * checkPassword must all hash the same way. SQL errors are logged and turned into null or false
 * results instead of being thrown, and a static set shared by every instance tracks logged-in user
 * names.
 */
package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.beans.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.log4j.Logger;

public class LocAcessDB {

	// statement on the sql db
	private Statement stmt;
	Logger logger = Logger.getLogger(LocAcessDB.class.getName());
	// fixed salt for the password hashes
	private static String salt = new String("12401");

	/**
	 * These values are written to GROUPRIGHTS for the two seeded groups and come back through
	 * getUserInfo and getAccessDataList as the rights of a user's group.
	 */
	public static final int IDX_GROUP_RIGHT_ADMIN = 1;
	public static final int IDX_GROUP_RIGHT_USER = 2;
	
	/**
	 * Static, so all instances share one set; a name logged in twice is held once, and a single
	 * logout removes it.
	 */
	static HashSet<String> loggedInUser = new HashSet<String>();
	
	/**
	 * Each table gets its own try, so a failure on one is logged and the next is still attempted;
	 * GROUP_PASSWD comes last because its foreign keys reference the other two tables.
	 */
	public LocAcessDB(Connection con) {

		try {
			stmt = con.createStatement();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// PASSWD
		try {
			if (LocHSQLDB.tableExist("PASSWD") != true) {
				// the first password of admin: system property locating.adminPassword, else OpenMob
				String adminPassword = System.getProperty("locating.adminPassword");
				// An unset and an empty property both fall back to the default; the seed runs only
				// when PASSWD is missing, so changing the property later leaves an existing admin
				// hash untouched.
				String password_hash = Crypto.md5_crypt((adminPassword == null || adminPassword.isEmpty()) ? "OpenMob" : adminPassword, salt);
				stmt.execute(	"CREATE TABLE PASSWD ( " +
								"idPasswd identity NOT NULL, " +
								"username VARCHAR(40) ," +
								"password VARCHAR(40)," +
								"phone  VARCHAR(40)"  +
								")");
				stmt.execute("INSERT INTO PASSWD ( username , password)  VALUES (  'admin', '" + password_hash + "')");
				stmt.executeQuery("COMMIT");
			}
			
			
		} catch (SQLException e) {
			logger.debug("Problem with PASSWD: " + e.getLocalizedMessage());
		}

		// GROUP_TB
		try {
			if (LocHSQLDB.tableExist("GROUP_TB") != true) {
				stmt.execute("CREATE TABLE GROUP_TB ( " +
						"idGroup identity NOT NULL," +
						"GROUPNAME VARCHAR(40)," +
						"GROUPRIGHTS INT)");
				
				stmt.execute("INSERT INTO GROUP_TB ( GROUPNAME, GROUPRIGHTS )  VALUES ( 'administrators','" + IDX_GROUP_RIGHT_ADMIN + "')");
				stmt.execute("INSERT INTO GROUP_TB ( GROUPNAME, GROUPRIGHTS )  VALUES ( 'users','" + IDX_GROUP_RIGHT_USER + "')");
				stmt.execute("COMMIT");
			}

		} catch (SQLException e) {
			logger.error("Problem with GROUP_TB: " + e.getLocalizedMessage());
		}

		// GROUP_PASSWD
		try {
			if (LocHSQLDB.tableExist("GROUP_PASSWD") != true) {
				String cmd = ("CREATE TABLE GROUP_PASSWD (" + 
								"fk_idPasswd INT," +
								"fk_idGroup INT," +
								"CONSTRAINT fk_passwd_id    FOREIGN KEY ( fk_idPasswd )    REFERENCES "
								+ " PASSWD ( idPasswd )           ON DELETE CASCADE            ON UPDATE CASCADE," 
								+ "CONSTRAINT fk_group_id    FOREIGN KEY ( fk_idGroup )    REFERENCES "
								+ " GROUP_TB ( idGroup )           ON DELETE CASCADE            ON UPDATE CASCADE)");
				stmt.execute(cmd);
				// Links the PASSWD row with id 0 to the GROUP_TB row with id 0; it is written only
				// when GROUP_PASSWD itself is new, whether or not the other tables were just
				// created.
				stmt.execute("INSERT INTO GROUP_PASSWD ( fk_idPasswd,fk_idGroup )  VALUES ( '0','0' )");
			}

		} catch (SQLException e) {
			logger.error("Problem with GROUP_PASSWD: " + e.getLocalizedMessage());
		}

		
	}

	/**
	 * Joins PASSWD to GROUP_TB through GROUP_PASSWD for one user name; an unknown user gives an
	 * empty list, a failed query gives null, and editUserEntry treats the first entry as the
	 * current group.
	 */
	public ArrayList<String> getUserGroups(String name) {
		ResultSet rs = null;

		ArrayList<String> groups = null;

		try {
			// get actual Objectlist
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("SELECT  GROUP_TB."
					+ "'GROUPNAME' FROM PASSWD JOIN GROUP_PASSWD "
					+ " ON  PASSWD.idPasswd=GROUP_PASSWD.fk_idPasswd "
					+ "JOIN GROUP_TB ON GROUP_TB.idGroup = GROUP_PASSWD.fk_idGroup  WHERE PASSWD."
					+ "'USERNAME' = ?");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();

			// getFetchSize is only a capacity hint here; the list grows as rows are read.
			groups = new ArrayList<String>(rs.getFetchSize());
			while (rs.next()) {
				groups.add((String) rs.getObject("GROUPNAME"));
			}

		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
		return groups;
	}

	/**
	 * Returns every group name, or null if the query fails.
	 */
	public ArrayList<String> getGroups() {
		ResultSet rs = null;

		ArrayList<String> groups = null;

		try {
			// get actual Objectlist
			rs = stmt.executeQuery("SELECT  GROUP_TB.GROUPNAME as GN FROM GROUP_TB ");
			groups = new ArrayList<String>(rs.getFetchSize());
			while (rs.next()) {
				groups.add((String) rs.getObject("GN"));
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
		return groups;
	}

	/**
	 * Because of the inner joins, each entry stands for one membership: a user in two groups
	 * appears twice and a user with no group not at all; rows run by user name descending, and a
	 * failed query returns null.
	 */
	public ArrayList<String[]> getAccessDataList() {
		ArrayList<String[]> accessData = null;
		String[] access_string_array = null;

		ResultSet rs = null;

		String stm = "SELECT PASSWD.USERNAME as UN,PASSWD.PHONE as PO,GROUP_TB.GROUPNAME GN,GROUP_TB.GROUPRIGHTS GR  " 
					+ "from GROUP_PASSWD INNER JOIN PASSWD on  PASSWD.\"IDPASSWD\" =  GROUP_PASSWD.\"FK_IDPASSWD\" INNER JOIN GROUP_TB on GROUP_TB.\"IDGROUP\" = GROUP_PASSWD.\"FK_IDGROUP\" ORDER BY USERNAME DESC";
		try {
			// get actual Objectlist
			rs = stmt.executeQuery(stm);

			// now copy it to array
			accessData = new ArrayList<String[]>(rs.getFetchSize());
			while (rs.next()) {
				// Element order is name, group, phone, rights, not the SELECT order; a null
				// GROUPRIGHTS becomes the text "null", since String.valueOf(Object) is the
				// overload chosen for an Integer.
				access_string_array = new String[]{
						(String) rs.getObject("UN"),
						(String) rs.getObject("GN"),
						(String) rs.getObject("PO"),
						String.valueOf((Integer) rs.getObject("GR"))
						};
				accessData.add(access_string_array);
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}

		return accessData;
	}

	/**
	 * Deletes membership rows whose user name and group name both match; returns true whenever the
	 * statement runs without an SQLException, including when no row matched.
	 */
	public boolean delGroupUser(String user, String group) {
		boolean ret = false;

		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(	"DELETE FROM GROUP_PASSWD WHERE EXISTS ( " +
								"(SELECT * from PASSWD,  GROUP_TB WHERE  PASSWD.IDPASSWD =  GROUP_PASSWD.FK_IDPASSWD AND  " +
								"PASSWD.USERNAME = ? AND " +
								"GROUP_TB.IDGROUP = GROUP_PASSWD.FK_IDGroup AND GROUP_TB.GROUPNAME = ?) )");
			pstmt.setString(1, user);
			pstmt.setString(2, group);
			ret = pstmt.execute();

			ret = true;
		} catch (SQLException e) {
			logger.error("Problem with " + getClass().getEnclosingMethod() + "delGroupUser: " + e.getLocalizedMessage());
		}
		
		return ret;
	}

	/**
	 * INSERT ... SELECT adds one row per matching user and group pair, so an unknown user or group
	 * inserts nothing and returns false; an existing membership is added again, as GROUP_PASSWD
	 * has no unique key.
	 */
	public boolean addGroupUser(String user, String group) {
		boolean ret = false;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("INSERT INTO GROUP_PASSWD (fk_idPasswd, fk_idGroup) "
					+ "select IDPASSWD,IDGROUP from PASSWD INNER JOIN GROUP_TB ON GROUPNAME = ? "
					+ "where USERNAME = ?");
			pstmt.setString(1, group);
			pstmt.setString(2, user);
			if (pstmt.executeUpdate() > 0) {
				ret = true;
			}
			
		} catch (SQLException e) {
			logger.error("Problem with addGroupUser: " + e.getLocalizedMessage());
		}
		return ret;
	}

	/**
	 * Returns true only if at least one PASSWD row was removed.
	 */
	public boolean delAccount(String name) {
		boolean ret = false;

		// group relations are removed by ON DELETE CASCADE
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("DELETE from PASSWD where " + "(USERNAME = ?)");
			pstmt.setString(1, name);
			if (pstmt.executeUpdate() > 0) {
				ret = true;
			}
		} catch (SQLException e) {
			logger.error("Problem with " + getClass().getEnclosingMethod() + "delAccount: " + e.getLocalizedMessage());
		}
		
		return ret;
	}

	/**
	 * Returns the stored hash, never a plain password, or null for an unknown name or a failed
	 * query; if names repeat, the first row returned wins.
	 */
	public String getAccount(String name) {
		ResultSet rs = null;
		String password;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("SELECT * from PASSWD where (USERNAME = ?)");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			if (rs.next() != true) {
				return null;
			}
			// get password
			password = (String) rs.getObject("PASSWORD");
		} catch (SQLException e) {
			logger.error(e.getMessage());
			return null;
		}
		return password;
	}

	/**
	 * Delegates with an empty phone number.
	 */
	public boolean addAccount(String name, String password) throws SQLException {
		return addAccount(name,password,"");
	}

	/**
	 * Inserts only when the name is absent, so an existing name returns false and keeps its
	 * password; the new account has no membership row, so getAccessDataList and getUserInfo do not
	 * see it until addGroupUser runs.
	 */
	public boolean addAccount(String name, String password, String telno) {
		boolean ret = false;
		ResultSet rs = null;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("SELECT * from PASSWD where USERNAME = ?");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			if (rs.next() != true) {
				PreparedStatement insert = stmt.getConnection().prepareStatement(
						"INSERT INTO PASSWD ( username , password, phone)  VALUES ( ?,?,?)");
				insert.setString(1, name);
				insert.setString(2, Crypto.md5_crypt(password, salt));
				insert.setString(3, telno);
				insert.execute();
				ret = true;
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
		return ret;
	}

	/**
	 * Hashes the candidate with the shared salt and compares it to the stored hash; an unknown
	 * user or a failed query leaves password null, so the result is false.
	 */
	public boolean checkPassword(String user, String passwd) {
		ResultSet rs = null;
		String password = null;
		String test_hash = null;
		boolean ret = false;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("SELECT * from PASSWD where (USERNAME = ?)");
			try {
				pstmt.setString(1, user);
				rs = pstmt.executeQuery();
				if (rs.next() == true) {
					password = (String) rs.getObject("PASSWORD");
				}
			} finally {
				// Closing the statement also closes its result set, so nothing is read from rs
				// after this.
				pstmt.close();
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
		test_hash = Crypto.md5_crypt(passwd, salt);
		if (test_hash.equals(password) && password != null) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Both phone and password hash are always overwritten, so callers must pass the current
	 * password to keep it; ret ends as the update result when the group is unchanged, otherwise as
	 * addGroupUser's result.
	 */
	public boolean editUserEntry(String user, String group, String passwd, String telno) {
		boolean ret = false;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(	"UPDATE PASSWD set " + 
									"PHONE=?," +
									" PASSWORD= ? " + 
									"where  (USERNAME = ?)");
			pstmt.setString(1, telno);
			pstmt.setString(2, Crypto.md5_crypt(passwd, salt));
			pstmt.setString(3, user);
			if (pstmt.executeUpdate() > 0) {
				ret = true;
			}
			
			// group change on the m-n table:
			// first delete group account relations
			// second add new relation
			ArrayList<String> oldgroups = getUserGroups(user);
			// With no membership or a failed lookup oldgroup is null and the new group is added
			// without a delete; e.g. moving a user from users to administrators first deletes the
			// users row, then adds the administrators row.
			String oldgroup = (oldgroups == null || oldgroups.isEmpty()) ? null : oldgroups.get(0);
			if(oldgroup == null || oldgroup.equals(group) != true) {
				// If the delete fails, the add is skipped and ret keeps the update result.
				if(oldgroup == null || delGroupUser(user, oldgroup)) {
					ret = addGroupUser(user, group);
				}			
			}
			
			
		} catch (SQLException e) {
			logger.fatal("Error edit user: " + e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Returns null for a user without any membership as well as for an unknown one, because of the
	 * inner joins; with several groups only the first row is read.
	 */
	public User getUserInfo(String user) {
		User userInfo = null;
		ResultSet rs = null;
		String stm = "SELECT PASSWD.IDPASSWD as UID, PASSWD.USERNAME as UN,PASSWD.PHONE as PO,GROUP_TB.GROUPNAME GN,GROUP_TB.GROUPRIGHTS GR  " 
			+ "from GROUP_PASSWD INNER JOIN PASSWD on  PASSWD.\"IDPASSWD\" =  GROUP_PASSWD.\"FK_IDPASSWD\" INNER JOIN GROUP_TB on GROUP_TB.\"IDGROUP\" = GROUP_PASSWD.\"FK_IDGROUP\" "
			+ "where  (USERNAME = ?)";
		
		try {
			// get actual Objectlist
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(stm);
			pstmt.setString(1, user);
			rs = pstmt.executeQuery();

			// now copy it 
			if (rs.next()) {
				userInfo = new User();
				userInfo.setUser((String) rs.getObject("UN"));
				userInfo.setUserId((Integer) rs.getObject("UID"));
				userInfo.setGroupRights((Integer) rs.getObject("GR"));
				userInfo.setTelno((String) rs.getObject("PO"));
				userInfo.setGroup((String) rs.getObject("GN"));				
			}
			pstmt.close();
		} catch (SQLException e) {
			logger.fatal("Error getUserInfo: " + e.getMessage());
		}
		
		return userInfo;
	}

	public void loginNotification(String userName, boolean login) {
		// registers or remove user from logged in users hash set
		if(login)
			loggedInUser.add(userName);
		else
			loggedInUser.remove(userName);
	}

	/**
	 * toArray returns a new array, so later logins and logouts do not change a list already handed
	 * out.
	 */
	public String[] getLoggedInList() {
		return loggedInUser.toArray(new String[0]);
	}
	
}

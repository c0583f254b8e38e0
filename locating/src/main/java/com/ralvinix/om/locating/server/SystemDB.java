package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.beans.ConfigData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * The system's settings: the OMM configuration, kept in table OMM_CONFIG (one row), and the
 * locating licence state the OMM last reported (not stored; none until the OMM reported one).
 */
public class SystemDB {
	private final Logger logger = Logger.getLogger(SystemDB.class.getName());
	private final Connection con;
	private volatile boolean locatingLicense = false;
	private ConfigData ommData = null;

	public SystemDB(Connection con) {
		this.con = con;
		try {
			if (!LocHSQLDB.tableExist("OMM_CONFIG")) {
				Statement stmt = con.createStatement();
				stmt.execute("CREATE TABLE OMM_CONFIG (ommHost VARCHAR(255), ommPort INT, ommUser VARCHAR(40), "
						+ "ommPassword VARCHAR(64), showAllPPs BOOLEAN)");
				stmt.close();
			}
		} catch (SQLException e) {
			logger.error("Problem with OMM_CONFIG: " + e.getMessage());
		}
	}

	/**
	 * true when the OMM reported a valid locating licence.
	 */
	public boolean getLocatingLicenseState() {
		return locatingLicense;
	}

	public void setLocatingLicenseState(boolean state) {
		locatingLicense = state;
	}

	/**
	 * The stored OMM configuration; null before one was stored.
	 */
	public synchronized ConfigData getOMMData() {
		if (ommData == null && con != null) {
			try {
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT * FROM OMM_CONFIG");
				if (rs.next()) {
					ConfigData d = new ConfigData();
					d.setOmmHost(rs.getString("ommHost"));
					d.setOmmPort(rs.getInt("ommPort"));
					d.setOmmUser(rs.getString("ommUser"));
					d.setOmmPassword(rs.getString("ommPassword"));
					d.setShowAllPPs(rs.getBoolean("showAllPPs"));
					ommData = d;
				}
				stmt.close();
			} catch (SQLException e) {
				logger.error("Problem reading OMM_CONFIG: " + e.getMessage());
			}
		}
		return ommData;
	}

	/**
	 * Replaces the stored OMM configuration in one transaction; false, with the old one kept, when
	 * that failed.
	 */
	public synchronized boolean setOMMData(ConfigData d) {
		try {
			con.setAutoCommit(false);
			Statement del = con.createStatement();
			del.execute("DELETE FROM OMM_CONFIG");
			del.close();
			PreparedStatement insert = con.prepareStatement("INSERT INTO OMM_CONFIG (ommHost, ommPort, ommUser, ommPassword, showAllPPs) VALUES (?,?,?,?,?)");
			insert.setString(1, d.getOmmHost());
			insert.setInt(2, d.getOmmPort());
			insert.setString(3, d.getOmmUser());
			insert.setString(4, d.getOmmPassword());
			insert.setBoolean(5, d.isShowAllPPs());
			insert.execute();
			insert.close();
			con.commit();
			ommData = d;
			return true;
		} catch (SQLException e) {
			logger.error("Problem writing OMM_CONFIG: " + e.getMessage());
			try {
				con.rollback();
			} catch (SQLException r) {
				logger.error("Problem restoring OMM_CONFIG: " + r.getMessage());
			}
			return false;
		} finally {
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				logger.error("Problem with OMM_CONFIG: " + e.getMessage());
			}
		}
	}
}

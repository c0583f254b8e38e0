/*
 * Serves the distress log as a CSV attachment to GET requests. Without an existing session, a user
 * in it or a distress database, the answer is 403; otherwise the database writes the log straight
 * to the response stream.
 */
package com.ralvinix.om.locating.server;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The distress log (every state of every distress event) as a CSV download, for a logged in user.
 */
public class DistressLogServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// false means no new session is created, so a request without one is refused.
		HttpSession s = req.getSession(false);
		if (s == null || s.getAttribute(LocatingServiceImpl.SESSION_USER) == null || LocatingServiceImpl.getDistressDB() == null) {
			resp.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		resp.setContentType("text/csv; charset=UTF-8");
		resp.setHeader("Content-Disposition", "attachment; filename=\"distress-log.csv\"");
		LocatingServiceImpl.getDistressDB().exportDistressLog(resp.getOutputStream());
	}
}

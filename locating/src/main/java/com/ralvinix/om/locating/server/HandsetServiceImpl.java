/*
 * Serves XML screens to handsets over HTTP and pushes an XML screen to a handset as a SIP NOTIFY
 * over UDP. doGet chooses by path. The alert path hands a fixed locating alert to the shared
 * messaging handler. The menu path returns a text menu whose items link back to the alert path or
 * dial a number. Any other path returns a fixed text screen. Each GET also records whether the
 * container is Jetty in a static flag, and push2OMM reads that flag to pick the host and port of
 * the links it embeds, so a push follows whatever the most recent GET saw. push2OMM wraps its
 * screen in a hand-built NOTIFY and sends one datagram to port 5060 of the target server.
 */
package com.ralvinix.om.locating.server;

import com.ralvinix.omilib.MessagingHandler;
import com.ralvinix.omilib.OmiMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class HandsetServiceImpl extends HttpServlet {

	private static final long serialVersionUID = -6649215332179584418L;

	// last development mode seen by doGet, used for links pushed to the handset
	private static volatile boolean developMode = false;

	/**
	 * POST and PUT fall through to HttpServlet's defaults, which reject the request; only GET is
	 * answered with content.
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		super.doPost(req, resp);
	}

	@Override
	protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		super.doPut(req, resp);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 
		String outStr ="";
		response.setContentType("text/xml");	 
		// getSession() creates a session when the request has none, so every GET opens one just to
		// reach the ServletContext.
		ServletContext serv = request.getSession().getServletContext();
		Boolean deveolpMode = false;
		
		// running in Jetty means development mode
		String serverInfo = serv.getServerInfo();
		// String.matches must match the whole string, so only server info that begins with
		// lowercase "jetty" turns development mode on.
		if(serverInfo != null && serverInfo.matches("jetty.*")) deveolpMode = true; 
		// Copied to the static flag on every GET, so the last request decides how push2OMM builds
		// its links; before any GET the flag stays false.
		developMode = deveolpMode;

		ServletOutputStream out = response.getOutputStream();
				
		// This branch never assigns outStr, so after the message is handed to the messaging
		// handler the client gets an empty text/xml body.
		if (request.getPathInfo() != null && request.getPathInfo().matches("/alert*")) {
			MessagingHandler.Message message = new MessagingHandler.Message();
			message.alwaysIndirect = true;
			message.sendTime = 0;
			message.id = 815;
			message.ppn = null;
			message.fromAddr = "Loc:0815";
			message.fromName = null;
			message.toAddr = "tel:4202";
			message.toName = null;
			message.callbackAddr = null;
			message.callbackName = null;
			message.priority = OmiMessage.PriorityType.LocatingAlert;
			message.folder = OmiMessage.FolderType.Inbox;
			message.noReply = null;
			message.autoDelete = null;
			message.popUp = null;
			message.encoding = null;
			message.contentType = OmiMessage.ContentType.text_plain;
			message.content = "Jetzt kommts dicke";
			
			LocatingServiceImpl.getMessagingHandler().SendMessage(message);
			
		} else if (request.getPathInfo() != null && request.getPathInfo().matches("/menu*")) {

			request.getReader();

			outStr = "<RalvinixIPPhoneTextMenu " + 
						 "destroyOnExit=\"yes\" " + 
						 "Beep=\"yes\" " +
						 "Timeout=\"20\" " +
						 "LockIn=\"no\" " +
						 "allowAnswer=\"no\" " +
						 "allowDrop=\"no\" " +
						 "allowXfer=\"no\" " +
						 "allowConf=\"no\" " +
						 "allowDTMF=\"no\" " +
						 "scrollUp=\"\" " + 
						 "scrollDown=\"\" " + 
						 "scrollLeft=\"\" " +
						 "scrollRight=\"\"> " + 
						 "<Title wrap=\"no\">Locating</Title>";
	
			outStr += "<MenuItem base=\"\"><Prompt>Send Alert</Prompt>" +
						 "<URI>http://" +
						 request.getLocalAddr() + ":" + request.getLocalPort();
			
			if(!deveolpMode){
				outStr += "/OML";
			}
			outStr += "/PPService/alert?key=1/selection=442-2</URI><Selection>442-2</Selection></MenuItem>";
			
			outStr += "<MenuItem base=\"\"><Prompt>Call</Prompt>" + 
						 "<URI>Dial:4202</URI>" +
						 "<Dial>4202</Dial>" +
						 "<Selection>442-2</Selection></MenuItem>";
				
			outStr += "<Text>Sende Alert!</Text></RalvinixIPPhoneTextMenu>";			
		
		} else {

			outStr = "<RalvinixIPPhoneTextScreen " + 
					 "destroyOnExit=\"yes\" " + 
					 "Beep=\"yes\" " +
					 "Timeout=\"20\" " +
					 "LockIn=\"no\" " +
					 "allowAnswer=\"no\" " +
					 "allowDrop=\"no\" " +
					 "allowXfer=\"no\" " +
					 "allowConf=\"no\" " +
					 "allowDTMF=\"no\" " +
					 "scrollUp=\"\" " + 
					 "scrollDown=\"\" " + 
					 "scrollLeft=\"\" " +
					 "scrollRight=\"\"> " + 
					 "<Title wrap=\"no\">Locating</Title>" + 
					 "<Text>Testausgabe</Text></RalvinixIPPhoneTextScreen>";
		}
		// The whole document is written in one print, and flushBuffer then commits status, headers
		// and body together.
		out.print(outStr);

		response.flushBuffer();		

		
	}
	
	public static void push2OMM(String userNumber, String toServer, MessagingHandler.Message message) {
		Date now = new Date();
		final Logger logger = Logger.getLogger(HandsetServiceImpl.class.getName());
		String xmlLinkPrefix = "http://";
		
		try {
            InetAddress thisIp =InetAddress.getLocalHost();
            if(!developMode) {
            	xmlLinkPrefix += thisIp.getHostAddress() + ":8080/OML/";
            } else {
            	xmlLinkPrefix += "127.0.0.1:8888/"; 
            }
            // doneAction links to the menu path and the Alert soft key to the done path, both
            // under xmlLinkPrefix; doGet answers the done path with its fallback text screen,
            // since it matches neither alert nor menu.
            String xmlString = "<RalvinixIPPhoneTextScreen destroyOnExit=\"yes\"  cancelAction=\"\"  Beep=\"yes\"  Timeout=\"20\"  LockIn=\"no\"  allowAnswer=\"no\"  allowDrop=\"no\"  allowXfer=\"no\"  allowConf=\"no\"  allowDTMF=\"no\" scrollUp=\"\" scrollDown=\"\" scrollLeft=\"\" scrollRight=\"\" doneAction=\"" + xmlLinkPrefix + "PPService/menu?key=1\"><Title wrap=\"no\">Locating</Title>" +
            				"<Text>" + message.content + "</Text>"
            +  "<SoftKey index=\"1\"><Label>Alert</Label>"
            +  "<URI>"+ xmlLinkPrefix + "PPService/done?key=2</URI></SoftKey>"
            + "</RalvinixIPPhoneTextScreen>\r\n";
            
            // SIP NOTIFY carrying the XML screen to the handset
        	String sendString = "NOTIFY sip:" + userNumber + "@" + toServer + ":5060;transport=udp SIP/2.0\r\n";
        	// Branch and tag both reuse the current time in milliseconds, so two pushes within the
        	// same millisecond carry identical values.
        	sendString += "Via: SIP/2.0/UDP " + toServer + ":5060;branch=" + now.getTime() + "\r\n";
        	sendString += "From: Locating <sip:" + userNumber + "@" + toServer + ":5060;tag=" + now.getTime() + ">\r\n";
        	sendString += "To: <sip:" + userNumber + "@" + thisIp.getHostAddress() + ">\r\n";
        	sendString += "Contact: <sip:" + thisIp.getHostAddress() + ">\r\n";
        	sendString += "Call-ID: 59638f5d95c9d301\r\n";
			sendString += "CSeq: 1 NOTIFY\r\n";
        	sendString += "Max-Forwards: 70\r\n";
        	sendString += "Event: ralvinix-xml\r\n";
        	sendString += "User-Agent: Locating server\r\n";
        	sendString += "Content-Type: application/xml\r\n";
        	// Content-Length must count bytes, not characters; both this count and the datagram
        	// payload use the default charset, so they agree even for non-ASCII content.
        	sendString += "Content-Length: " + xmlString.getBytes().length + "\r\n\r\n";
        	sendString += xmlString;
        	
        	// A new socket on an ephemeral local port is opened for each push, and the finally
        	// closes it even when name lookup or send throws.
        	DatagramSocket clientSocket = new DatagramSocket();
        	try {
            logger.fatal("push2omm: " + toServer + " " + clientSocket.getLocalSocketAddress() + "\u00a0localIP: " +  thisIp.getHostAddress());
        	InetAddress IPAddress = InetAddress.getByName(toServer);
        	byte[] sendData = sendString.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, 5060);
            clientSocket.send(sendPacket);
        	} finally {
            clientSocket.close();        	
        	}
			
		} catch (IOException e) {
			System.out.println(e);
			logger.fatal(e);
		}

	}
		
}

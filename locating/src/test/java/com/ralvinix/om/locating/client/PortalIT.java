/*
 * Drives the compiled web client end to end. start() fills the OMM with one handset user, its
 * device and two video cameras, then writes the data folder and the system properties the server
 * reads for its OMM link. It then starts the war in Jetty and opens headless Chromium. Before each
 * test the browser reloads the page and logs in as admin. The tests cover the handset grid,
 * sending a message, an alarm pushed by the OMM, stored messages across reloads and the camera
 * search, and an observer on the OMM collects each SendMessage request so tests can read what the
 * server sent.
 */
package com.ralvinix.om.locating.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omm.OmmStandIn;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The screens of the compiled client in headless Chromium, against the war in Jetty on 127.0.0.1
 * with the OMM stand-in, which knows one locatable handset (Olga, 2000) that may raise alarms.
 */
class PortalIT
{
	static OmmStandIn omm;
	static Server jetty;
	static WebDriver browser;
	static String url;
	/**
	 * Filled from the observer callback and read by the tests; a copy-on-write list lets both
	 * sides use it without locking.
	 */
	static final CopyOnWriteArrayList<OmiMessage> sentMessages = new CopyOnWriteArrayList<OmiMessage>();

	@BeforeAll
	static void start() throws Exception
	{
		// Each run gets a fresh folder under locating.itDir for the OMM's files, the server's data
		// and Chromium's profile, so no state carries over between runs.
		File dir = Files.createTempDirectory( new File( System.getProperty( "locating.itDir" ) ).toPath(), "portal" ).toFile();
		// The port the OMM ends up on is read back with getPort when the server's properties are
		// set.
		omm = OmmStandIn.start( 0, new File( dir, "omm" ) );
		omm.addObserver( new OmmStandIn.Observer()
		{
			public void served( com.ralvinix.omm.OmmLink link, OmiMessage req, com.ralvinix.omm.OmmError err, long nanos )
			{
				if ( req.id == OmiMessage.elemIds.SendMessage )
				{
					sentMessages.add( req );
				}
			}

			public void eventSent( OmiMessage event )
			{
			}
		} );
		OmiMessage user = new OmiMessage( "user" );
		user.addAttrib( "num", "2000" );
		user.addAttrib( "name", "Olga" );
		user.addAttrib( "locatable", true );
		user.addAttrib( "ppn", 1 );
		user.addAttrib( "relType", "Fixed" );
		// The store assigns the uid, which the device record below needs to tie ppn 1 to this
		// user.
		int uid = omm.getStore().create( "PPUser", user ).getAttribValInt( "uid" );
		OmiMessage pp = new OmiMessage( "pp" );
		pp.addAttrib( "ppn", 1 );
		pp.addAttrib( "uid", uid );
		pp.addAttrib( "relType", "Fixed" );
		omm.getStore().create( "PPDev", pp );
		// Two cameras whose names share no prefix, so the search test can hide one by typing
		// "Gar".
		for ( String name : new String[] { "Entrance camera", "Garage camera" } )
		{
			OmiMessage camera = new OmiMessage( "videoDev" );
			camera.addAttrib( "name", name );
			camera.addAttrib( "enable", true );
			camera.addAttrib( "resolution", "VGA" );
			omm.getStore().create( "VideoDev", camera );
		}

		File data = new File( dir, "data" );
		data.mkdirs();
		// The whitelist holds call number 2000, the number the distress test's alarm uses.
		Files.writeString( new File( data, "distress-events-whitelist.txt" ).toPath(), "2000\n" );
		// System properties are shared with the war running in this JVM, and they are set before
		// it starts.
		System.setProperty( "locating.dataDir", data.getPath() );
		System.setProperty( "locating.ommHost", "127.0.0.1" );
		System.setProperty( "locating.ommPort", Integer.toString( omm.getPort() ) );
		System.setProperty( "locating.ommUser", "omm" );
		System.setProperty( "locating.ommPassword", "omm" );

		// Port 0 on the loopback address takes any free port; the port actually bound is read from
		// the connector once Jetty has started.
		jetty = new Server( new InetSocketAddress( "127.0.0.1", 0 ) );
		WebAppContext war = new WebAppContext();
		war.setContextPath( "/" );
		war.setWar( System.getProperty( "locating.war" ) );
		jetty.setHandler( war );
		jetty.start();
		url = "http://127.0.0.1:" + ( (ServerConnector) jetty.getConnectors()[0] ).getLocalPort() + "/";

		ChromeOptions options = new ChromeOptions();
		// Fixed paths: Chromium and chromedriver must be installed under /usr/bin.
		options.setBinary( "/usr/bin/chromium" );
		// The profile folder inside the run's folder keeps browser state per run; the background,
		// component-update and sync flags stop Chromium from contacting outside services during
		// the test.
		options.addArguments( "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1400,900",
				"--user-data-dir=" + new File( dir, "chromium" ).getPath() );
		ChromeDriverService service = new ChromeDriverService.Builder().usingDriverExecutable( new File( "/usr/bin/chromedriver" ) )
				.usingAnyFreePort().build();
		browser = new ChromeDriver( service, options );
	}

	@AfterAll
	static void stop() throws Exception
	{
		// Each part is stopped only if start got that far, so a failed start shows its own error
		// rather than a NullPointerException here.
		if ( browser != null )
			browser.quit();
		if ( jetty != null )
			jetty.stop();
		if ( omm != null )
			omm.stop();
	}

	static WebElement waitFor( By by )
	{
		// Polls for up to 30 seconds until the element exists and is displayed; returning null
		// keeps polling, and WebDriverWait ignores the NoSuchElementException findElement throws
		// meanwhile.
		return new WebDriverWait( browser, Duration.ofSeconds( 30 ) ).until( d -> {
			WebElement e = d.findElement( by );
			return e.isDisplayed() ? e : null;
		} );
	}

	static void waitForText( By by, String text )
	{
		// Waits up to 30 seconds for the element's visible text to contain the given text, and
		// fails with a timeout otherwise.
		new WebDriverWait( browser, Duration.ofSeconds( 30 ) ).until( d -> d.findElement( by ).getText().contains( text ) );
	}

	@BeforeEach
	void login()
	{
		// Loading the url again restarts the client, so every test begins at the login form; tests
		// also call this method to force a reload.
		browser.get( url );
		waitFor( By.id( "login-user" ) ).sendKeys( "admin" );
		browser.findElement( By.id( "login-password" ) ).sendKeys( "OpenMob" );
		browser.findElement( By.id( "login-button" ) ).click();
	}

	@Test
	void loggedInUserSeesTheHandsetsOfTheOmm()
	{
		waitForText( By.id( "pp-grid" ), "Olga" );
		assertTrue( browser.findElement( By.id( "pp-grid" ) ).getText().contains( "2000" ) );
		assertTrue( browser.findElement( By.id( "my-logout-id" ) ).getText().contains( "admin" ) );
	}

	@Test
	void messageToAHandsetIsSentAndItsConfirmationShown()
	{
		waitFor( By.id( "nav-messages" ) ).click();
		waitForText( By.id( "msg-recipients" ), "Olga" );
		// Clicks the grid cell whose text is exactly Olga, picking her as the recipient.
		browser.findElement( By.xpath( "//*[@id='msg-recipients']//td[text()='Olga']" ) ).click();
		browser.findElement( By.id( "msg-text" ) ).sendKeys( "Meet at the lobby" );
		new Select( browser.findElement( By.id( "msg-confirmation" ) ) ).selectByValue( "2" );
		browser.findElement( By.id( "msg-send" ) ).click();
		// the handset accepts at once: the task's row shows it and the task is finished
		waitForText( By.id( "msg-tasks" ), "Accepted" );
		assertTrue( browser.findElement( By.id( "msg-tasks" ) ).getText().contains( "Olga" ) );
		waitFor( By.className( "message-task-completed" ) );
		// The last SendMessage the OMM received must carry the typed text as its content
		// attribute.
		assertEquals( "Meet at the lobby", sentMessages.get( sentMessages.size() - 1 ).getSubElement().getAttribVal( "content" ) );
	}

	@Test
	void distressEventOfTheOmmAppearsInTheOpenList()
	{
		waitForText( By.id( "pp-grid" ), "Olga" );
		waitFor( By.id( "nav-distress" ) ).click();
		waitFor( By.id( "distress-grid" ) );
		// Alarm for ppn 1 and number 2000, the handset created in start() and listed in the
		// whitelist.
		OmiMessage alarm = new OmiMessage( OmiMessage.elemIds.EventAlarmTrigger );
		alarm.addAttrib( "ppn", 1 );
		alarm.addAttrib( "num", "2000" );
		alarm.addAttrib( "triggerId", "FIRE" );
		alarm.addAttrib( "id", 90 );
		omm.sendEvent( alarm );
		// listed through the server's event, without a refresh
		waitForText( By.id( "distress-grid" ), "FIRE" );
		assertTrue( browser.findElement( By.id( "distress-grid" ) ).getText().contains( "Olga" ) );
	}

	@Test
	void storedMessagesReturnAfterAReloadShowTheirDetailsAndAreDeletedWithTheirTile() throws Exception
	{
		// Sends without choosing a confirmation, then reloads: the task must come back as a stored
		// message.
		waitFor( By.id( "nav-messages" ) ).click();
		waitForText( By.id( "msg-recipients" ), "Olga" );
		browser.findElement( By.xpath( "//*[@id='msg-recipients']//td[text()='Olga']" ) ).click();
		browser.findElement( By.id( "msg-text" ) ).sendKeys( "Bring the keys" );
		browser.findElement( By.id( "msg-send" ) ).click();
		waitForText( By.id( "msg-tasks" ), "Olga" );

		login();
		waitFor( By.id( "nav-messages" ) ).click();
		waitForText( By.id( "msg-tasks" ), "Stored messages" );
		browser.findElement( By.xpath( "//*[@id='msg-tasks']//td[text()='Olga']" ) ).click();
		// Expands the collapsed panel so the selected message's details show, naming the recipient
		// as name and number.
		browser.findElement( By.cssSelector( ".x-panel-collapsed .x-tool-toggle" ) ).click();
		waitForText( By.tagName( "body" ), "Olga - 2000" );

		// Closing the tile asks for confirmation first; clicking Yes deletes it.
		browser.findElement( By.cssSelector( "#msg-tasks .x-tool-close" ) ).click();
		waitFor( By.xpath( "//*[contains(@class,'x-msg-box')]//*[text()='Yes']" ) ).click();
		// Fixed pause so the deletion reaches the server before the page is reloaded.
		Thread.sleep( 1000 );
		login();
		waitFor( By.id( "nav-messages" ) ).click();
		waitForText( By.id( "msg-recipients" ), "Olga" );
		// A second pause lets stored messages load after the recipients appear; only then does
		// empty task text prove the deletion.
		Thread.sleep( 1000 );
		assertEquals( "", browser.findElement( By.id( "msg-tasks" ) ).getText() );
	}

	@Test
	void cameraSearchFiltersByNameAndClearShowsAll()
	{
		waitFor( By.id( "nav-cameras" ) ).click();
		waitForText( By.tagName( "body" ), "Entrance camera" );
		// The selector matches either an input inside an element with that id or an input carrying
		// the id itself.
		browser.findElement( By.cssSelector( "#camera-search input, input#camera-search" ) ).sendKeys( "Gar" );
		browser.findElement( By.id( "camera-filter" ) ).click();
		// Waits until Entrance camera is gone, after which Garage camera must still be shown.
		new WebDriverWait( browser, Duration.ofSeconds( 30 ) ).until( d -> !d.findElement( By.tagName( "body" ) ).getText().contains( "Entrance camera" ) );
		assertTrue( browser.findElement( By.tagName( "body" ) ).getText().contains( "Garage camera" ) );
		// Clearing the filter must bring the hidden camera back.
		browser.findElement( By.id( "camera-clear" ) ).click();
		waitForText( By.tagName( "body" ), "Entrance camera" );
	}
}

package com.ralvinix.om.locating.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class UtilTest
{
	@Test
	void serverUsesUtilWithTheWarsLibrariesOnly() throws Throwable
	{
		// the application's classes and gwt-servlet, as in the war: no GWT-Ext, no GWT client library
		URL classes = Util.class.getProtectionDomain().getCodeSource().getLocation();
		URL gwtServlet = null;
		for ( URL u : Collections.list( getClass().getClassLoader().getResources( "com/google/gwt/user/server/rpc/RemoteServiceServlet.class" ) ) )
		{
			if ( u.getPath().contains( "gwt-servlet" ) )
			{
				gwtServlet = new URL( u.getPath().substring( 0, u.getPath().indexOf( "!/" ) ) );
			}
		}
		try ( URLClassLoader server = new URLClassLoader( new URL[] { classes, gwtServlet }, ClassLoader.getPlatformClassLoader() ) )
		{
			Class<?> util = server.loadClass( Util.class.getName() );
			// a call as the server's code makes it (reflection would load the types of every member)
			MethodHandle map = MethodHandles.publicLookup().findStatic( util, "mapPPListFieldnameToDBColumn",
					MethodType.methodType( String.class, String.class ) );
			assertEquals( "userName", (String) map.invoke( "name_field" ) );
		}
	}
}

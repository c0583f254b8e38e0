// Stand-in for GWT-Ext: a callback without arguments.
package com.gwtext.client.core;

public interface Function
{
	void execute();
}

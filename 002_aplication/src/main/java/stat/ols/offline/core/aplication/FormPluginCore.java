/*
 * Plugin class for the framework; its start and stop hooks do nothing.
 */
package stat.ols.offline.core.aplication;

import org.java.plugin.Plugin;

public class FormPluginCore extends Plugin {

	@Override
	protected void doStart() throws Exception {
	}

	@Override
	protected void doStop() throws Exception {
	}

}

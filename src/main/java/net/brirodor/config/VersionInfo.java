package net.brirodor.config;

import net.brirodor.util.VersionInfoBase;

/**
 * Singleton main class to obtain or print version information.
 */
public final class VersionInfo extends VersionInfoBase {
	
	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	public static final VersionInfo INSTANCE = new VersionInfo();

	/**
	 * Call {@link VersionInfoBase#doMain(String[])} on {@link #INSTANCE}.
	 * @param pArgs Command line arguments.
	 */
	public static void main(String[] pArgs) {
		INSTANCE.doMain(pArgs);
	}
	
	private VersionInfo() {
		super(
			"Alex Sample (private), Switzerland",
			"0.18.745",
			"alpha"
		);
	}
	
}

package com.selvoro.particle.virtualtorch;

import com.selvoro.marketing.Kaufcom;
import com.selvoro.marketing.VideoAdEmpty;
import com.selvoro.marketing.YuMe;

/**
 * Ad configuration.
 */
public class Options {

	// AdMob ID
	public static final String ADMOB_ID = "YOUR_ADMOB_ID";

	// YuMe video ad settings
	public static final String YUME_DOMAINID = "YOUR_YUME_DOMAIN_ID";
	/**
	 * Extra query-string parameters for YuMe, written in key=value form.
	 */
	public static final String YUME_QSPARAMS = "pubchannel=talkingcat";
	/**
	 * Base URL of the YuMe ad server, using plain http and ending with a slash.
	 */
	public static final String YUME_ADSERVERURL = "http://plg1.yumenetworks.com/";	
	// class names of the local video ad providers
	public static final String[] VIDEOAD_PROVIDER_LOCAL = {
		YuMe.class.getName(),
		Kaufcom.class.getName(),
		VideoAdEmpty.class.getName()
	};

}

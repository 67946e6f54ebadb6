/* Stand-in for the widget framework's UI helpers: makes a media URL usable as a ZK image source. */
package com.hybris.cockpitng.util;

public final class UITools
{
	private UITools()
	{
	}

	/**
	 * Media URLs are paths in the web application; ZK resolves a URL starting with "/" against the web app's context.
	 */
	public static String adjustURL(final String url)
	{
		return url.startsWith("/") || url.contains("://") ? url : "/" + url;
	}
}

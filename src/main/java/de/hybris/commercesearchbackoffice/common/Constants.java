/*
 * Holds the shared global category name and its lowercase key; not instantiable.
 */
package de.hybris.commercesearchbackoffice.common;

public class Constants
{
	public static final String GLOBAL_CATEGORY="GLOBAL";
	public static final String GLOBAL_CATEGORY_KEY="global";
	private Constants()
	{
		//empty
	}
}

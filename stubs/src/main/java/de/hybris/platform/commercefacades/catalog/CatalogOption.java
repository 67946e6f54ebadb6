/* Stand-in for the commerce platform's catalog options: what a catalog version data bean is filled with */
package de.hybris.platform.commercefacades.catalog;

public enum CatalogOption
{
	/**
	 * Only two of the platform enum's options are declared here.
	 */
	CATEGORIES, SUBCATEGORIES
}

/* Stand-in for the commerce platform's indexed property types */
package de.hybris.platform.solrfacetsearch.enums;

public enum SolrPropertiesTypes
{
	STRING, TEXT, SORTABLETEXT, DOUBLE
}

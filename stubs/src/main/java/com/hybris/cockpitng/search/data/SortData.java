/* Stand-in for the widget framework's search sort description; the project only passes it around (and never sorts). */
package com.hybris.cockpitng.search.data;

/**
 * Unlike the framework class, this stub holds no sort attribute or direction.
 */
public class SortData
{
	// no members are used
}

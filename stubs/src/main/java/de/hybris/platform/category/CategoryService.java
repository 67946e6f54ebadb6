/* Stand-in for the commerce platform's category service (the code only holds a reference to it) */
package de.hybris.platform.category;

/**
 * Declares none of the platform service's methods.
 */
public interface CategoryService
{
}

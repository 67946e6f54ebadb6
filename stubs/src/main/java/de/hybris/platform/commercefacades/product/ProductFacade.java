/* Stand-in for the commerce platform's product facade (the code only holds a reference to it) */
package de.hybris.platform.commercefacades.product;

/**
 * Declares none of the platform facade's methods.
 */
public interface ProductFacade
{
}

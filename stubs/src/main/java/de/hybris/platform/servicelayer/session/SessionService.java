/* Stand-in for the commerce platform's session service (the code only holds a reference to it) */
package de.hybris.platform.servicelayer.session;

public interface SessionService
{
}

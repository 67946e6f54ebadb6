/* Stand-in for the widget framework's user service: who is signed in. */
package com.hybris.cockpitng.core.user;

public interface CockpitUserService
{
	String getCurrentUser();
}

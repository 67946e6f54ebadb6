/* Stand-in for the widget framework's user service, in place of a sign-in: the user name is set in the Spring XML. */
package com.hybris.cockpitng.core.user.impl;

import com.hybris.cockpitng.core.user.CockpitUserService;


public class DefaultCockpitUserService implements CockpitUserService
{
	private String currentUser;

	@Override
	public String getCurrentUser()
	{
		return currentUser;
	}

	public void setCurrentUser(final String currentUser)
	{
		this.currentUser = currentUser;
	}
}

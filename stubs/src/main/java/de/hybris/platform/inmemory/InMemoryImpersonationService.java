/* Stand-in for the commerce platform's impersonation service: runs the executor with the context's site, catalog
 * versions and language current, and restores the previous ones afterwards. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commerceservices.impersonation.ImpersonationContext;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;

public class InMemoryImpersonationService implements ImpersonationService
{
	@Override
	public <R, T extends Throwable> R executeInContext(final ImpersonationContext context, final Executor<R, T> wrapper)
			throws T
	{
		final PlatformSession previous = PlatformSession.enter(context.getSite(), context.getCatalogVersions(),
				context.getLanguage());
		try
		{
			return wrapper.execute();
		}
		finally
		{
			PlatformSession.restore(previous);
		}
	}
}

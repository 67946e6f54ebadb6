/* Stand-in for the commerce platform's impersonation service: runs code with a context's site, catalog versions and
 * language made current */
package de.hybris.platform.commerceservices.impersonation;

public interface ImpersonationService
{
	<R, T extends Throwable> R executeInContext(ImpersonationContext context, Executor<R, T> wrapper) throws T;

	/**
	 * Code to run in a context; T is what it may throw ({@link Nothing} for nothing checked).
	 */
	interface Executor<R, T extends Throwable>
	{
		R execute() throws T;
	}

	/**
	 * Marks an executor that throws no checked exception.
	 */
	final class Nothing extends RuntimeException
	{
		private Nothing()
		{
			super();
		}
	}
}

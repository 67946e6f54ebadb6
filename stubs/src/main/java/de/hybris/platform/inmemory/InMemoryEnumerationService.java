/* Stand-in for the commerce platform's enumeration service: an enum value's readable name, made from its code
 * (EQUAL_TO gives "equal to"). */
package de.hybris.platform.inmemory;

import de.hybris.platform.enumeration.EnumerationService;

import java.util.Locale;

public class InMemoryEnumerationService implements EnumerationService
{
	@Override
	public String getEnumerationName(final Enum<?> enumValue)
	{
		return enumValue.name().toLowerCase(Locale.ROOT).replace('_', ' ');
	}
}

/* Stand-in for the commerce platform's enumeration service: the readable name of an enum value */
package de.hybris.platform.enumeration;

public interface EnumerationService
{
	String getEnumerationName(Enum<?> enumValue);
}

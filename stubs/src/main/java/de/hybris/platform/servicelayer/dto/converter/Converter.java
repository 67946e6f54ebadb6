/* Stand-in for the commerce platform's converter: turns a source object into a new target object */
package de.hybris.platform.servicelayer.dto.converter;

public interface Converter<SOURCE, TARGET>
{
	TARGET convert(SOURCE source);
}

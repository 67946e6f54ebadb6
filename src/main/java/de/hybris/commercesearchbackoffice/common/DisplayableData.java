package de.hybris.commercesearchbackoffice.common;

/**
 * A value together with the name a list shows for it, e.g. an enumeration value and its localized name.
 *
 * @param <T>
 *           type of the value
 */
public class DisplayableData<T>
{
	private final T value;
	private final String displayName;

	/**
	 * Neither value nor displayName is checked, so either may be null.
	 */
	public DisplayableData(final T value, final String displayName)
	{
		this.value = value;
		this.displayName = displayName;
	}

	public T getValue()
	{
		return value;
	}

	public String getDisplayName()
	{
		return displayName;
	}
}

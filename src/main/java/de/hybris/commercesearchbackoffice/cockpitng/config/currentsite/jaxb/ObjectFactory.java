package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB uses to create instances of this package's classes.
 */
@XmlRegistry
public class ObjectFactory {


	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link CurrentSite }
	 * 
	 */
	public CurrentSite createCurrentSite() {
		// Plain constructors, so every attribute starts out null.
		return new CurrentSite();
	}

	/**
	 * Create an instance of {@link Site }
	 * 
	 */
	public Site createSite() {
		return new Site();
	}
}

/*
 * Root element named current-site for the stored configuration. With field access, its one field
 * is written as a nested currentSite child holding a Site, and it stays null until setCurrentSite
 * is called.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
	{ "currentSite" })
@XmlRootElement(name = "current-site")
public class CurrentSite {

	protected Site currentSite;

	public Site getCurrentSite() {
		return currentSite;
	}

	public void setCurrentSite(final Site value) {
		this.currentSite = value;
	}

}

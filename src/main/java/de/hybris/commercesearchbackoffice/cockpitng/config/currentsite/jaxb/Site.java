/*
 * Holds the stored site choice as five string attributes on one XML element. Field access means
 * JAXB reads and writes the fields directly, so the getters and setters serve Java callers only,
 * and renaming a field leaves the XML unchanged while the annotation names stay.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "site")
public class Site {

	/**
	 * Every attribute is declared required in the mapping. The attribute names here, not the Java
	 * field names, form the persisted format, so changing one changes what is stored.
	 */
	@XmlAttribute(name = "siteId", required = true)
	protected String siteId;

	@XmlAttribute(name = "catalogId", required = true)
	protected String catalogId;

	@XmlAttribute(name = "catalogVersionName", required = true)
	protected String catalogVersionName;

	@XmlAttribute(name = "languageIsoCode", required = true)
	protected String languageIsoCode;

	@XmlAttribute(name = "languageName", required = true)
	protected String languageName;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(final String value) {
		this.siteId = value;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(final String value) {
		this.catalogId = value;
	}

	public String getCatalogVersionName() {
		return catalogVersionName;
	}

	public void setCatalogVersionName(final String value) {
		this.catalogVersionName = value;
	}

	public String getLanguageIsoCode() {
		return languageIsoCode;
	}

	public void setLanguageIsoCode(String languageIsoCode) {
		this.languageIsoCode = languageIsoCode;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
}

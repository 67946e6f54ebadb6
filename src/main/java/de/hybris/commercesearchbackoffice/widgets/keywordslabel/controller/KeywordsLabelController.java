package de.hybris.commercesearchbackoffice.widgets.keywordslabel.controller;

import com.hybris.cockpitng.annotations.SocketEvent;

import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;

import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;

/**
 * Controller responsible for updating keywords value on socket event
 */
public class KeywordsLabelController extends AbstractImpersonationController
{

	/* Socket ids */
	public static final String SOCKET_IN_KEYWORDS = "keywords";

	/* UI components */
	public static final String KEYWORDS_LABEL_COMPONENT = "keywordsValue";

	/**
	 * Injected by ZK wiring by field name, which must stay equal to KEYWORDS_LABEL_COMPONENT;
	 * renaming the field breaks the wiring and updateKeywords then throws a NullPointerException.
	 */
	@Wire
	private Label keywordsValue;

	/**
	 * Socket event listener that updates keywords label with new text. If value is null or empty, 'none' is set as a
	 * value.
	 *
	 * @param keywords
	 */
	@SocketEvent(socketId = SOCKET_IN_KEYWORDS)
	public void updateKeywords(final String keywords)
	{
		if (keywords == null || keywords.isEmpty())
		{
			// Null and "" both show the localized "none" label, so the label is never left blank;
			// a whitespace-only string is not empty and is shown as is.
			this.keywordsValue.setValue(getLabel("none"));
		}
		else
		{
			this.keywordsValue.setValue(keywords);
		}
	}
}

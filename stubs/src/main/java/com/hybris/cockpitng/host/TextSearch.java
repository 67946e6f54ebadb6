/* Stand-in for the widget framework's plain text search widget: a textbox and a button that send the typed text on
 * its output "text". */
package com.hybris.cockpitng.host;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 * {@code <textsearch id="textsearch"/>}: the button or Enter in the textbox sends the text as it is.
 */
public class TextSearch extends Window
{
	public static final String OUTPUT = "text";

	private final Textbox textbox = new Textbox();

	public TextSearch()
	{
		final Hlayout layout = new Hlayout();
		layout.setValign("middle");
		textbox.setId("searchText");
		textbox.setPlaceholder("Search products");
		textbox.setWidth("260px");
		final Button button = new Button("Search");
		button.setId("searchButton");
		layout.appendChild(textbox);
		layout.appendChild(button);
		appendChild(layout);

		final EventListener<Event> send = new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				Connections.send(TextSearch.this, OUTPUT, textbox.getValue());
			}
		};
		button.addEventListener(Events.ON_CLICK, send);
		textbox.addEventListener(Events.ON_OK, send);
	}
}

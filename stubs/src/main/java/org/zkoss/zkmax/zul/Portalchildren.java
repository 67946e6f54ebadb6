/*
 * Stand-in for the zkmax portal column: a container of panels. When a panel is dropped on another one it moves to that
 * panel's place and an onPortalMove PortalMoveEvent goes to the container's parent (the portal layout).
 * In a ZUL view: <div id="..." use="org.zkoss.zkmax.zul.Portalchildren"/>.
 */
package org.zkoss.zkmax.zul;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zkmax.ui.event.PortalMoveEvent;
import org.zkoss.zul.Div;


public class Portalchildren extends Div
{
	private static final long serialVersionUID = 1L;

	public static final String ON_PORTAL_MOVE = "onPortalMove";

	private final EventListener<DropEvent> dropListener = new EventListener<DropEvent>()
	{
		@Override
		public void onEvent(final DropEvent event)
		{
			movePanel(event.getDragged(), event.getTarget());
		}
	};

	/**
	 * Any component is taken as a child here, while zkmax Portalchildren accepts only panels.
	 */
	@Override
	public void onChildAdded(final Component child)
	{
		super.onChildAdded(child);
		// once per panel: moving a panel within the container does not add it again
		child.addEventListener(Events.ON_DROP, dropListener);
	}

	protected void movePanel(final Component dragged, final Component target)
	{
		// the dragged panel takes the target's place: after it when moved down, before it when moved up
		final boolean downwards = getChildren().indexOf(dragged) < getChildren().indexOf(target);
		insertBefore(dragged, downwards ? target.getNextSibling() : target);
		Events.sendEvent(new PortalMoveEvent(ON_PORTAL_MOVE, getParent(), dragged, getChildren().indexOf(dragged)));
	}
}

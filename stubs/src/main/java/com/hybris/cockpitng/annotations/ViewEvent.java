/* Stand-in for the widget framework's view event annotation: marks the controller method that a view component's event calls. */
package com.hybris.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewEvent
{
	String componentID();

	String eventName();
}

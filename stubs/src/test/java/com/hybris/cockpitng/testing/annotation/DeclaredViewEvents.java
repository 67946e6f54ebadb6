/* Stand-in for the widget framework's test harness declaration of the view events the widget under test handles. */
package com.hybris.cockpitng.testing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeclaredViewEvents
{
	DeclaredViewEvent[] value();
}

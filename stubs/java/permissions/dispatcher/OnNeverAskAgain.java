// Replacement for PermissionsDispatcher's @OnNeverAskAgain (the served 4.x needs androidx). Marks a method
// for the hand-written dispatcher; it has no effect by itself.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}

// Replacement for PermissionsDispatcher's @RuntimePermissions (the served 4.x needs androidx).
// Marks a class that has a dispatcher; it has no effect by itself.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}

// Replacement for PermissionsDispatcher's PermissionRequest (the served 4.x needs androidx): what
// a rationale dialog does next.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}

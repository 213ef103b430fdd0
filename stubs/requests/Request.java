// Stands in for a library request passed to each Listener.
package requests;

public interface Request {
}

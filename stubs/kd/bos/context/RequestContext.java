/*
 * Plain stand-in for the host platform's request context: the host sets the current user.
 */
package kd.bos.context;

public class RequestContext {

    private static final RequestContext CURRENT = new RequestContext();

    private long currUserId;

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return this.currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}

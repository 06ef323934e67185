package unnamed;

import java.util.EventObject;

/**
 * Event carrying a <code>ServletRequest</code> and its <code>ServletContext</code>.
 */
public class ServletRequestEvent extends EventObject {


    /**
     * The current ServletRequest for this ServletRequestEvent
     */
    private ServletRequest request;

    /**
     * Construct a ServletRequestEvent for the given ServletContext and ServletRequest.
     *
     * @param sc      The ServletContext for this web application
     * @param request The current Servlet Request
     */
    public ServletRequestEvent(ServletContextFacade sc, ServletRequest request) {
        // The context becomes the EventObject source, which is why getServletContext casts it
        // back. EventObject rejects a null source with IllegalArgumentException.
        super(sc);
        this.request = request;
    }


    /**
     * Get the ServletContext for this web application.
     */
    public ServletContextFacade getServletContext() {
        return (ServletContextFacade) super.getSource();
    }


    /**
     * Get the Servlet Request for this Event.
     */
    public ServletRequest getServletRequest() {
        return (this.request);
    }


}

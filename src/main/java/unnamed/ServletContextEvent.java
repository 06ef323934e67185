/*
 * Event whose source is a servlet context facade; getServletContext returns that source cast back
 * to its type.
 */
package unnamed;

import java.util.EventObject;

public class ServletContextEvent extends EventObject {
    public ServletContextEvent(ServletContextFacade servletContextFacade) {
        super(servletContextFacade);
    }

    public ServletContextFacade getServletContext() {
        return (ServletContextFacade) super.getSource();
    }
}
